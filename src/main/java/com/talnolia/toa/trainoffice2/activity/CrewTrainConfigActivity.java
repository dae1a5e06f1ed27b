/*
 * Shows the bundled crew train configuration HTML page in a WebView with JavaScript enabled. Its
 * WebViewClient sends tel: links to the dialer as call intents and keeps every other link in the
 * same view.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

public class CrewTrainConfigActivity extends BaseActivity{
	
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_speed_report);
		init();
		// Must follow init, which assigns the WebView used here.
		loadHtmlOnWebView();
	}
	
	private void init() {
		mWebView = (WebView) findViewById(R.id.webview_crew);
	}
	
	private void loadHtmlOnWebView(){
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loading, so links followed from the first page also go through
		// it.
		mWebView.setWebViewClient(new MyWebviewClient());
		mWebView.loadUrl("file:///android_asset/crew_train_config.html");
		// Gives the WebView input focus so key input reaches the page.
		mWebView.requestFocus();
	}
	
	SubmitReceiver submitReciver = null;
	
	
	private final class  JavaScriptObject{
		public void submitInfo(String msg){
			mWebView.loadUrl("javascript:get(8888)");
			System.out.println("html传值："+msg);
		}
		
	}

	private final class MyWebviewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A tel: URL is sent as an ACTION_CALL intent; any other URL loads in this WebView.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));  
				startActivity(intent);
				return true;
			}
			view.loadUrl(url);
			// true tells the WebView the URL was handled; the loadUrl above is what actually opens
			// it.
			return true;
		}
	}
}
