/*
 * Opens a page that displays a local HTML file from the app's assets in a `WebView`. JavaScript is
 * enabled, zoom support is turned off, and the view takes focus before the page loads.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnolia.toa.trainoffice2.R;

/**
 * 信息显示界面
 */
public class WebMainActivity extends BaseActivity {
    /**
     * Set once in `onCreate`; `loadHtmlOnWebView` relies on this already being found in the
     * layout.
     */
    private WebView mWebView =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_main);
        super.onCreate(savedInstanceState,"信息显示界面");


        mWebView = (WebView) findViewById(R.id.webview_show);
        try {
            WebSettings settings = mWebView.getSettings();
            //设置WebView属性,运行执行js脚本
            settings.setJavaScriptEnabled(true);
            //不支持缩放
            settings.setSupportZoom(false);
            mWebView.requestFocus(); //如果不设置，则在点击网页文本输入框时，不能弹出软键盘及不响应其他的一些事件。
            loadHtmlOnWebView("file:///android_asset/yanzheng/yanzheng.html");
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    private void loadHtmlOnWebView(String s) {
        mWebView.loadUrl(s);
    }
}
