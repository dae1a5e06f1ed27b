/*
 * Shows a web page inside an X5 web view with a progress bar. onCreate sets the layout and title,
 * then init binds the views, applies webViewSetting and checks url; only a non-empty url starting
 * with "http" reaches loadUrl, and anything else goes to showDialogFinish. loadUrl attaches a page
 * client that keeps every navigation in this view and a chrome client that drives progressBar.
 * onDestroy releases the web view.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talnolia.toa.trainoffice2.view.X5WebView;

//X5webview帮助与反馈界面

public class FreedBackActivity extends BaseActivity {

    private X5WebView webView;
    private Context context;
    private String title = "";
    private String url = "";
    private ProgressBar progressBar;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_freed_back);
        super.onCreate(savedInstanceState,"帮助与反馈");
        try {
            context = FreedBackActivity.this;
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void init() {
        try {

            //h5
            webView = (X5WebView) findViewById(R.id.web_view);
            // webViewSetting reads webView.getSettings(), so it must run after the view is found;
            // it also runs before the url check, so the settings are in place before any page
            // loads.
            webViewSetting();
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            if (TextUtils.isEmpty(url)) {
                showDialogFinish("网址错误");
            } else if (!url.startsWith("http")) {
                showDialogFinish("网址错误");
            } else {
                loadUrl(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //webview设置
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void webViewSetting() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            // LOAD_NO_CACHE makes every load go to the network instead of a cached copy.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int mDensity = metrics.densityDpi;
            // Maps screen density to a default zoom: 240 dpi, DENSITY_XHIGH and DENSITY_TV get
            // FAR, 160 dpi gets MEDIUM, 120 dpi gets CLOSE, and any other density falls back to
            // MEDIUM.
            if (mDensity == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == DisplayMetrics.DENSITY_TV) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
        //监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // Every link is loaded in this same view, and returning true tells the view the
                // navigation was handled here.
                v.loadUrl(url);
                return  true;
            }
            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                // The bar is hidden on error so it does not stay on screen at the last progress
                // value.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FreedBackActivity.this, "网页加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs from 0 to 100: at 40 the bar is shown with progress 40, and at 100
                // it is hidden.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is still null if onCreate failed before init found the view.
        if (webView != null) {
            webView.destroy();
        }
    }
}
