/*
 * Callback interface: daka receives a status and a jiaoluid string, while showFunMenu receives a
 * policeId and a currentStaffid.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface DakaClickListener {
    public void daka(View v, String status, String jiaoluid);

    public void showFunMenu(View view, String policeId, String currentStaffid);
}
