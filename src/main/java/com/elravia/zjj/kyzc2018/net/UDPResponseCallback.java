/*
 * Callback that receives a UDP response string together with a flag for whether the thread has
 * been killed.
 */
package com.elravia.zjj.kyzc2018.net;

public interface UDPResponseCallback {
    void onResponse(String response, boolean threadIsKill);
}
