package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.net.URL;

/**
 * 网页浏览：在应用内打开客运服务器（服务器地址设置 ServerUrl 的主机）的网站首页，
 * 页面内的链接也在本界面打开，返回键先回到上一页
 */
public class WebScanMainActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("网页浏览");
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        try {
            URL url = new URL(new SharePrefBaseData(this).getServerUrl());
            webView.loadUrl(url.getProtocol() + "://" + url.getAuthority() + "/");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "服务器地址未设置或格式不正确", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
