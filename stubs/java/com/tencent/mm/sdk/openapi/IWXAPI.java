package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry
 * serves. WXAPIFactory returns one that hands each call on to the served OpenSDK
 * (com.tencent.mm.opensdk.openapi.IWXAPI).
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean openWXApp();
}
