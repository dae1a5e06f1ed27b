/*
 * Lets the crew pick a start date and train, obtain a GPS position, and send them to the server
 * through GetTrainLocation. getMapBtn sends mode "2" with a ten-minute timeout. submitBtn sends
 * mode "1", and the reply's "msg" fills the station field. onActivityResult feeds the shared lat
 * and lng fields: request code 0 sets the position, time and address, and code 1 sets the start
 * date. Submit and map loading both read these fields. A hidden WebView exposes a JavaScript
 * bridge named "submit", whose postContent triggers loadMap. A handler refreshes the train field
 * after changeTrainNum.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GetTrainLocation;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.GetLocation;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import org.json.JSONObject;

public class TrainLocationSearchActivity extends BaseActivity {

	TextView water_serach_time=null;//始发时间

	TextView train_num_text=null;//车次

	TextView water_serach_lat=null;//经纬度
	TextView water_serach_lattime=null;//位置获取时间
	EditText water_serach_zhan=null;//车站
	TextView water_serach_dizhi=null;//地址    currentAddress

	private JSONObject obj = null;// 位置信息
	private GetLocation getLocation = null;// 获取实时经纬度


	private String lat="";
	private String lng="";

	private WebView mWebView;


	boolean isFirst=false;
	/**
	 * Assigned in onCreate to the most recently created instance of this activity.
	 */
	public static TrainLocationSearchActivity instence = null;

	private void initHandler(){
		try {
			// The handler acts on one message code, WHAT_MODEL_REFERSH, and reloads the stored
			// current train into the train field.
			mHandler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case WhatHandler.WHAT_MODEL_REFERSH:
							try{
								train_num_text.setText(sharePrefBaseData.getCurrentTrain());
							}catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_train_location_search);
		super.onCreate(savedInstanceState,"车次位置查询");
		instence = this;
		activityCls = 39;
		initHandler();

		try{
			getLocation = new GetLocation(this.getApplicationContext(), 0);

			water_serach_time=(TextView)this.findViewById(R.id.water_serach_time);
			water_serach_lat=(TextView)this.findViewById(R.id.water_serach_lat);
			water_serach_lattime=(TextView)this.findViewById(R.id.water_serach_lattime);
			water_serach_zhan=(EditText)this.findViewById(R.id.water_serach_zhan);
			train_num_text=(TextView)this.findViewById(R.id.train_num_text);
			train_num_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping the train field passes WHAT_MODEL_REFERSH, the code the handler
					// answers by refreshing this field.
					changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
				}
			});
			train_num_text.setText(sharePrefBaseData.getCurrentTrain());
			water_serach_dizhi=(TextView)this.findViewById(R.id.water_serach_dizhi);//currentAddress

			obj = getLocation.init();// 经纬度

			mWebView = (WebView) findViewById(R.id.webview_crew);
			mWebView.setVisibility(View.GONE);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(false);// 设置不允许缩放
			mWebView.setWebViewClient(new MyWebviewClient());
			mWebView.requestFocus();
			// Page scripts reach the inner class's annotated methods as submit.postContent() and
			// the like.
			mWebView.addJavascriptInterface(
					new JavaScriptObjectInterface(), "submit");

			// Position starts empty, so submit refuses to send and loadMap waits until a position
			// arrives.
			lat="";
			lng="";
		}catch(Exception e ){
			e.printStackTrace();
		}
	}

	private void loadWebData(){}

	/**
	 * 在网络地图文件中，增加一个接口
	 */
	class JavaScriptObjectInterface {
		@JavascriptInterface
		public void postContent() {
			try{

				loadMap();

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void getValue(String functionName) {
			LogUtil.logDebug(getClass(), "functionName:" + functionName);
		}

		@JavascriptInterface
		public void getTrainNum(String functionName) {

			LogUtil.logDebug(getClass(), "functionName:" + functionName);
		}

		@JavascriptInterface
		public void getTrainCls(String functionCls) {
			LogUtil.logDebug(getClass(), "functionCls:" + functionCls);
		}
	}

	/**
	 * Waits until both lat and lng are non-empty, then installs a client that calls the page's
	 * loadMap(lat, lng) when the next page finishes. The values are read at page-finish time. This
	 * replaces MyWebviewClient, so its tel: handling no longer applies after that.
	 */
	private void loadMap(){
		try{
			// 等待经纬度可用后设置一次地图加载
			while(true){
				if(lat!=null && lat.length()>0 && lng!=null && lng.length()>0){
					mWebView.setWebViewClient(new WebViewClient() {

						@Override
						public void onPageFinished(WebView webView, String url) {
							try{
								webView.loadUrl("javascript:loadMap('"+lat+"','"+lng+"')");
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Parameters arrive as (lng, lat), but geoParse receives lat first. Like loadMap, this
	 * replaces the WebView client, so only the last one installed runs on page finish.
	 */
	private void setAddress(final String lngStr, final String latStr){
		try{

			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView webView, String url) {
					webView.loadUrl("javascript:geoParse('"+latStr+"','"+lngStr+"')");
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * webview客户端
	 *
	 */
	private final class MyWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// A tel: link starts a phone call, and any other URL loads in this same WebView.
			// Returning true stops the default handling.
			if ("tel".equalsIgnoreCase(uri.getScheme())) {
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			} else {
				// 在自己的webview中处理
				view.loadUrl(url);
			}
			return true;
		}
	}



	public void getMapBtn(View v){//获取地图
		try{


			String sftime = water_serach_time.getText().toString();
			String trainCode = train_num_text.getText().toString();

			// Checks run in order: the start date, then the train field. Only the first missing
			// item is reported.
			if(sftime==null || sftime.length()<=0){
				showDialog("请选择始发日期");
			}else{
				if(trainCode==null || trainCode.length()<=0){
					showDialog("请选择车次信息···");
				}else{

					String webModel =sharePrefBaseData.getWebModel();
					if (webModel == null) {
					} else {
						if (webModel.equals("3")
								|| webModel.equals("6")
								|| webModel.equals("7")) {
							submitReciver = new SubmitReceiver(
									506, this);
						} else {
							submitReciver = null;
						}

						// The global service timeout is raised to 600000 ms for this long
						// initialisation. Both callbacks set it back to 60000.
						ConstantsUtil.SERVICE_TIMOUT=600000;
						GetTrainLocation getTrainLocation=new GetTrainLocation(this, new ResultListener<String>() {
							@Override
							public void success(String result) {
								try{
									ConstantsUtil.SERVICE_TIMOUT=60000;
									showDialog("初始化完毕···");
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							@Override
							public void failure(ResultStatus resultStatus) {
								try{
									ConstantsUtil.SERVICE_TIMOUT=60000;
									showDialog("网络服务失败！\n" + resultStatus.getResult()+":"+resultStatus.getError());
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						},submitReciver, 506);
						// The train sent is the stored current train, not the field text, which is
						// only checked for being non-empty. Mode "2" is sent even when lat and lng
						// are still empty.
						getTrainLocation.setParam(sharePrefBaseData.getCurrentTrain(),sftime,lat,lng,"2");
						getTrainLocation.execute("正在初始化数据信息，请稍等……");
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void gong_sftimeBtn(View v){//发车日期
		try{

			// The date picked here is later copied into the start-date field by case 1 of
			// onActivityResult.
			tuZhongDateCls=1;
			showDialog(DATE_DIALOG);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// If data is null, or lat or lng is empty, the label keeps "请更新地理位置". Otherwise, lat
			// "30.5" and lng "114.3" give "北纬30.5 东经114.3". Missing extras set lat and lng to
			// null, which the later checks treat as empty.
			case 0:
				try{
					String str ="请更新地理位置";
					if(data!=null){
						try{
							lat = data.getStringExtra("lat");
							lng = data.getStringExtra("lng");
							String lattime = data.getStringExtra("time");
							String address = data.getStringExtra("address");

							Log.e(tag,"lat:"+lat+"      lng:"+lng);

							if(lat!=null && lat.length()>0 && lng!=null && lng.length()>0){
								str = "北纬"+lat+" 东经"+lng;
								Log.e(tag,"str:"+str);

								try{
									if(isFirst==true){
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}

							// Called even when the position is empty, so the page may receive
							// empty coordinates.
							setAddress(lng,lat);//地址

							water_serach_lattime.setText(lattime);
							water_serach_dizhi.setText(address);

						}catch(Exception e){
							e.printStackTrace();
						}
					}
					water_serach_lat.setText(str);

				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 1:
				try{
					// Copies the shared date_Str into the start-date field.
					water_serach_time.setText(date_Str);

				}catch(Exception e){
					e.printStackTrace();
				}
				break;
		}
	}



	public void updateBtn(View v){// 获取实时地理信息
		try{
			// Re-initialises location tracking and replaces the stored location object.
			obj = getLocation.init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}



	public void submitBtn(View v){//  提交地理信息
		try{

			String sftime = water_serach_time.getText().toString();
			String lattime = water_serach_lattime.getText().toString();
			String trainCode = train_num_text.getText().toString();
			// Sending requires a start date, then a position with its fetch time, then a train,
			// checked in that order.
			if(sftime==null || sftime.length()<=0){
				showDialog("请选择始发日期");
			}else{
				if(lattime==null || lattime.length()<=0||(lat==null ||lat.length()<=0)||(lng==null ||lng.length()<=0)){
					showDialog("请更新地理位置信息···");
				}else{
					if(trainCode==null || trainCode.length()<=0){
						showDialog("请选择车次信息···");
					}else{

						String webModel =sharePrefBaseData.getWebModel();
						if (webModel == null) {
						} else {
							if (webModel.equals("3")
									|| webModel.equals("6")
									|| webModel.equals("7")) {
								submitReciver = new SubmitReceiver(
										506, this);
							} else {
								submitReciver = null;
							}



							GetTrainLocation getTrainLocation=new GetTrainLocation(this, new ResultListener<String>() {
								@Override
								public void success(String result) {
									// A null reply is ignored, and a reply without "msg" puts an
									// empty string in the station field.
									if (result != null ) {
										try {
											JSONObject sObj = new JSONObject(result);

											String msg=sObj.optString("msg");
											water_serach_zhan.setText(msg);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								@Override
								public void failure(ResultStatus resultStatus) {
									try{
										showDialog("网络服务失败！\n" + resultStatus.getResult()+":"+resultStatus.getError());
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							},submitReciver, 506);
							// Mode "1" uses the default timeout, unlike the mode "2" request in
							// getMapBtn.
							getTrainLocation.setParam(sharePrefBaseData.getCurrentTrain(),sftime,lat,lng,"1");
							getTrainLocation.execute("正在获取信息，请稍等……");
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Message codes for the handler; of these, only WHAT_MODEL_REFERSH is matched there.
	 */
	private static class WhatHandler {
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		public static final int WHAT_TIP_UPDATE_UNITS = 52;
		public static final int WHAT_CHECK_BASEDATA = 50;
		public static final int WHAT_STR_TIP = 53;
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		public static final int WHAT_SUBMIT_FAILURE = 258;
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		public static final int WHAT_SELECTED_MODEL = 57;
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		public static final int WHAT_MODEL_REFERSH = 59;
		public static final int MODEL_NO = 61;
	}
}
