/*
 * Shows the bundled study.html page in a WebView with JavaScript and the app cache turned on. A
 * progress bar stays up until loading reaches 100 percent, and then the page is revealed. Any link
 * tapped inside the page opens in the same view.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class StudyActivity extends BaseActivity {

	WebView mWebView = null;
	ProgressBar pBar = null;
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_study);
		super.onCreate(savedInstanceState,"");
		mWebView = (WebView) findViewById(R.id.webview);
		pBar = (ProgressBar) findViewById(R.id.progress_wait);
		initViews();
	}
	private void initViews(){
		//设置应用程序的缓存 
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);

		mWebView.setWebChromeClient(new WebChromeClient(){  
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a complete load swaps the views. Lower progress values leave the progress
				// bar in place.
				if (newProgress == 100) {					
					pBar.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				} 
			}  
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps every followed link inside this
				// WebView, not in an outside browser.
				view.loadUrl(url);
				return true;
			}
		});

		String mHtmlPath = "file:///android_asset/study.html";
		mWebView.loadUrl(mHtmlPath);
	}

}
