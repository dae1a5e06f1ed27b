package com.talnolia.toa.trainoffice2.wd;

/**
 * 首页按钮的点击回调
 */
public interface HomeClickListener {
    void onclick();
}
