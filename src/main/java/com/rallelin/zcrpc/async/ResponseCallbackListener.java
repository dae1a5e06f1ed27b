/*
 * Contract shared by the command and file listeners: callers wait in getResponse while the
 * transport delivers results through onResponse.
 */
package com.rallelin.zcrpc.async;

import com.rallelin.zcrpc.context.RpcContext;

/**
 * 响应回调监听
 */
public interface ResponseCallbackListener {
    public void setDefault_outtime(int outtime);

    public Object getResponse(RpcContext context) throws InterruptedException;

    public void onTimeout() throws RuntimeException;

    public void onResponse(Object response);

    public void onException(RuntimeException e);
}
