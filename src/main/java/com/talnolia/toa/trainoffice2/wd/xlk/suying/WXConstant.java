package com.talnolia.toa.trainoffice2.wd.xlk.suying;

/**
 * 微信（或替代的应用）包名，打开前由 WXActivity 设定
 */
public class WXConstant {

    public static String WXPackegName = "com.tencent.mm";
}
