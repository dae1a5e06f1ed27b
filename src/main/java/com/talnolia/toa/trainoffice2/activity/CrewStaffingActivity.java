/*
 * Shows a bundled HTML page in a WebView with JavaScript on, and lets the page call back into Java
 * through an object named "dhl". Through that bridge the page can pass a message and receive a
 * call to its get function, or start a phone call. A custom WebViewClient turns tel: links into
 * call intents and opens every other link in the same view.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnolia.toa.trainoffice2.R;

public class CrewStaffingActivity extends BaseActivity{
	
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_speed_report);
		// init must run first because loadHtmlOnWebView uses the mWebView field it sets.
		init();
		loadHtmlOnWebView();
	}
	
	private void init() {
		mWebView = (WebView) findViewById(R.id.webview_crew);
	}
	
	private void loadHtmlOnWebView(){
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the @JavascriptInterface methods below as dhl.submitInfo(msg) and
		// dhl.call().
		mWebView.addJavascriptInterface(new JavaScriptObject(), "dhl");
		mWebView.setWebViewClient(new MyWebviewClient());
		mWebView.loadUrl("file:///android_asset/crew_staffing.html");
	}
	
	
	private final class  JavaScriptObject{
		@JavascriptInterface
		public void submitInfo(String msg){
			// Calls the page's get function with 8888 on the UI thread, then logs the message
			// passed in.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:get(8888)");
				}
			});
			System.out.println("html传值："+msg);
		}
		
		@JavascriptInterface
		public void call(){
			// ACTION_CALL dials right away and needs the CALL_PHONE permission; without it
			// startActivity throws.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345"));  
			startActivity(intent);
		}
	}

	private final class MyWebviewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView does not handle the URL itself, so non-tel links
			// must be loaded explicitly below to stay in this view.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));  
				startActivity(intent);
				return true;
			}
			view.loadUrl(url);
			return true;
		}
	}
}
