/*
 * Hosts a speed-report form in a JavaScript-enabled WebView and sends what it submits to the
 * server. onCreate builds mHandler and then calls init, which loads the tip page and posts
 * WHAT_TIP_UPDATE. If the template directory SMS_PATH is empty, that step offers to download
 * templates; otherwise, or after the download or a cancel, WHAT_SHOW_MESSAGE_NOW lists the
 * template files into the pop-up menu. The page calls the "submit" bridge to pick a station or
 * train number or to send a report. Results come back as mHandler messages, which show dialogs,
 * save the sent content through TrainSpeedService and reload the tip page.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.service.BaseDataService;
import com.talnolia.toa.trainoffice2.service.TrainSpeedService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.io.File;
import java.util.List;

public class TrainSpeedActivity extends BaseActivity {

	/**
	 * Hides the base class's tag field, so log lines here carry this class's name.
	 */
	private String tag = "TrainSpeedActivity";
	
	
	private WebView mWebView;
	/**
	 * Filled in init for the current train and replaced when a train number is chosen in
	 * callJsTrainNum; used as the item list in callJsMethodWithParam.
	 */
	private String[] stations;
	private String[] trainNums;
	
	/**
	 * Last text sent from the page; saveMsg stores it once the server reports success.
	 */
	private String content;
	
	/**
	 * Message codes for the switch in mHandler; each value must differ from the others, or two
	 * cases would collide.
	 */
	private static class WhatHandler {

		public static final int WHAT_CALL_JS_METHOD = 1;
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		public static final int WHAT_SUBMIT_FAILURE = 258;

		public static final int WHAT_TIP_UPDATE = 260;
		public static final int WHAT_STR_TIP = 261;
		public static final int WHAT_SHOW_MESSAGE_NOW = 262;

	}
	/**
	 * 上传数据访问服务器的类
	 */
	MessageUpdate messageUpdate;
	
	/**
	 * Exposed to page JavaScript under the name "submit", so the page calls
	 * submit.postContent(...), submit.getValue(...) and submit.getTrainNum(...). These methods run
	 * on the WebView's background thread, not the UI thread, so each hands its dialog or request
	 * to the UI thread.
	 */
	class JavaScriptObjectInterface {
		@JavascriptInterface
		public void postContent(final String content){
			LogUtil.logDebug(getClass(), "Content:" + content);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					submit(content);
				}
			});
		}

		/**
		 * functionName names the page function that later receives the chosen station as its
		 * single quoted argument.
		 */
		@JavascriptInterface
		public void getValue(final String functionName) {
			LogUtil.logDebug(getClass(), "functionName:" + functionName);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callJsMethodWithParam(functionName);
				}
			});
		}
		
		@JavascriptInterface
		public void getTrainNum(final String functionName) {
			LogUtil.logDebug(getClass(), "functionName:" + functionName);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callJsTrainNum(functionName);
				}
			});
		}

	}

	/**
	 * tel: links start a phone call; any other link is loaded in this same WebView, and
	 * setTrainNum is armed so the new page gets the train number.
	 */
	private final class MyWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if ("tel".equalsIgnoreCase(uri.getScheme())) {
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
				return true;
			}
			view.loadUrl(url);
			setTrainNum();
			return true;
		}
	}
	
	/**
	 * Written by the download thread in showSmsDialog and read when WHAT_STR_TIP is handled.
	 */
	private String toastStr = "";
	private boolean isFileExist = false;


	private void initHandler(){
		try {
			// A Handler created without a Looper binds to the creating thread, here the UI thread
			// in onCreate, so background threads and the JavaScript bridge reach the views only
			// through these messages.
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WhatHandler.WHAT_CALL_JS_METHOD:
						callJsInterface((String)msg.obj);
						break;

					case WhatHandler.WHAT_STR_TIP:
						try {
							Toast.makeText(TrainSpeedActivity.this, toastStr + "", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.WHAT_TIP_UPDATE:
						try {
							// An existing non-empty template directory skips the download prompt
							// and goes straight to building the menu; an empty or missing one
							// shows the prompt.
							isFileExist = isHaveFiles(ConstantsUtil.FilePath.SMS_PATH);
							String strMsg = "";

							if(isFileExist) {
								isNeedShow = false;
								strMsg = "基础文件存在，是否继续更新？";
							} else {
								isNeedShow = true;
								strMsg = "基础文件不存在，请点击确定按钮进行更新！";
							}

							if(isNeedShow){
								showSmsDialog(strMsg);
							} else {
								mHandler.sendEmptyMessage(WhatHandler.WHAT_SHOW_MESSAGE_NOW);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
						try {
							// showMenu indexes this array by list position, so it must be set
							// before the menu button becomes visible.
							listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
							initWeb();

							btn_main_menu.setVisibility(View.VISIBLE);
							btn_main_menu.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showMenu(v);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Success stores the sent content and reloads the tip page, which replaces the
					// filled form.
					case WhatHandler.WHAT_SUBMIT_SUCCESS:
						showDialog("速报消息提交成功,请返回!");
						saveMsg();
						initWeb();						
						break;
					case WhatHandler.WHAT_SUBMIT_FAILURE:
						// msg.obj carries the "result:error" text built in submit's failure
						// callback.
						showDialog("速报消息提交失败, 请稍候重试!" +"\n" + (String)msg.obj);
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
		setContentView(R.layout.train_speed_report);
		super.onCreate(savedInstanceState,"列车速报");
		
		// initHandler must run first, because init posts WHAT_TIP_UPDATE through mHandler.
		initHandler();
		init();
	}

	private void init() {
		try {
			dealFile = new DealFile();
			getJsonFromHttp = new GetJsonFromHttp(getApplicationContext());

			btn_back.setVisibility(View.VISIBLE);
			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			mWebView = (WebView) findViewById(R.id.webview_crew);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.setWebViewClient(new MyWebviewClient());

			mWebView.requestFocus();
			mWebView.addJavascriptInterface(new JavaScriptObjectInterface(),
					"submit");
			new BaseDataService(this);
			
			stations = dbFunction.getTrainStations(sharePrefBaseData
					.getCurrentTrain());

			initWeb();
			
			// Queued after the tip page load, so the template check runs once the current handler
			// work ends.
			mHandler.sendEmptyMessage(WhatHandler.WHAT_TIP_UPDATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWeb() {
		try {
			loadHtmlOnWebView("file:///android_asset/speed_report/speedreport_tip_info.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断指定文件夹下是否存在文件
	 * @param filePath
	 * @return true 存在 false 不存在
	 */
	private boolean isHaveFiles(String filePath) {
		// True only for an existing directory with at least one entry; a missing path, a plain
		// file or an empty directory give false, as does a list() failure caught below.
		try {
			File newFiles = new File(filePath);
			if (newFiles.exists() && newFiles.isDirectory()) {
				if (newFiles.list().length > 0) {
					return true;
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	GetJsonFromHttp getJsonFromHttp = null;
	/**
	 * 更新报文信息
	 */
	protected void showSmsDialog(String strMsg) {
		try {
			CommonUtil.showDialog(this, strMsg, false, "确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The server URL comes from preferences; if reading it throws, it
								// falls back to the current server config's HTTP address with a
								// fixed port and service path.
								String url = null;
								try {
									url = sharePrefBaseData.getServerUrl();
								} catch (Exception e1) {
									e1.printStackTrace();
									url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
								}
								try {
									// Runs on the new thread. Its returned text becomes the toast,
									// and the two messages queue in order: toast, then menu. If
									// the call throws, neither is sent and the menu button stays
									// hidden.
									toastStr = getJsonFromHttp.UpdateSMSList(url);
									dialog.dismiss();
									mHandler.sendEmptyMessage(WhatHandler.WHAT_STR_TIP);
									mHandler.sendEmptyMessage(WhatHandler.WHAT_SHOW_MESSAGE_NOW);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel skips the download and builds the menu from whatever files already
					// exist.
					dialog.dismiss();
					mHandler.sendEmptyMessage(WhatHandler.WHAT_SHOW_MESSAGE_NOW);
				}
			}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存提交到服务器的信息
	 */
	private void saveMsg() {
		if(content==null){
			return;
		}
		TrainSpeedService service=new TrainSpeedService(TrainSpeedActivity.this);
		service.save(content);
	}

	PopMenu mPopMenu;
	String[] listFiles = null;
	DealFile dealFile = null;

	/**
	 * 显示泡泡窗体
	 * 
	 * @param parent
	 *            弹出菜单的锚点控件
	 */
	public void showMenu(View parent) {
		try {
			// A new menu is built on each tap from the current listFiles.
			mPopMenu = new PopMenu(this);
			mPopMenu.addItems(listFiles);
			mPopMenu.showAsDropDown(parent);
			mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mPopMenu.dismiss();
					try {
						String fileName = listFiles[position];
						if(fileName == null){
							return;
						}
						if(fileName.equals("历史数据")){
							jump(HistoryTrainSpeedActivity.class, false);
						}else if(fileName.equals("更新短信模板")) {
							isNeedShow = true;
							mHandler.sendEmptyMessage(WhatHandler.WHAT_TIP_UPDATE);
						}else if(!fileName.equals("")){
							String filePath = "file://" + ConstantsUtil.FilePath.SMS_PATH + "/" + fileName + ".html";
							Log.e(tag, "filePath:"+filePath);
							
							loadHtmlOnWebView(filePath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each load is followed by setTrainNum, so the train number is pushed into whichever page
	 * finishes loading.
	 */
	private void loadHtmlOnWebView(String htmlFilePath) {
		mWebView.loadUrl(htmlFilePath);
		setTrainNum();
	}

	private boolean isNeedShow = false;

	/**
	 * 输出内容日志
	 * 
	 * @param content
	 */
	private void updateMsg(String content) {
		LogUtil.logDebug(getClass(), "content" + content);
	}

	/**
	 * 调用js方法
	 * 
	 * @param url
	 *            准备调用的url
	 */
	private void callJsInterface(String url) {
		if (mWebView != null) {
			LogUtil.logDebug(getClass(), "Call url:" + url);
			mWebView.loadUrl(url);
			setTrainNum();
		}
	}

	/**
	 * Joins escaped arguments with commas inside one quoted string: ("A'B") gives ('A\'B'), and
	 * ("a","b") gives ('a,b'), one argument, not two.
	 */
	private String genericMethodParam(String... args) {
		int length = args.length;
		String p1 = "('";
		for (int i = 0; i < length; i++) {
			p1 += escapeJsString(args[i]) + ",";
		}
		if (args != null && args.length > 0)
			p1 = p1.substring(0, p1.length() - 1);
		p1 += "')";
		return p1;
	}

	/**
	 * Backslashes are doubled first, so the backslashes added for quotes and line breaks are not
	 * doubled again; null becomes the text "null".
	 */
	private String escapeJsString(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * The chosen station becomes "javascript:" + functionName + "('station')", sent as
	 * WHAT_CALL_JS_METHOD, which loads it through callJsInterface.
	 */
	public void callJsMethodWithParam(final String functionName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("请选择车站");
		builder.setItems(stations, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mHandler.obtainMessage(
						WhatHandler.WHAT_CALL_JS_METHOD,
						"javascript:" + functionName
								+ genericMethodParam(stations[which]))
						.sendToTarget();
			}
		});
		builder.create();
		builder.show();
	}

	SubmitReceiver submitReciver=null;
	/**
	 * 提交数据到服务器
	 * 
	 * @param content
	 *            要提交到服务器的消息
	 */
	private void submit(String content) {
		// Stored before the request starts, so saveMsg can store the same text once success
		// arrives.
		this.content=content;
		String webModel = sharePrefBaseData.getWebModel();
		if(webModel!=null){
			// Web models "3", "6" and "7" get a SubmitReceiver with code 123 for MessageUpdate;
			// other models pass null. A null model leaves the receiver from an earlier submit in
			// place.
			if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
				submitReciver = new SubmitReceiver(123, TrainSpeedActivity.this);
			} else {
				submitReciver = null;
			}	
		}
	
		messageUpdate = new MessageUpdate(this,
				new ResultListener<String>() {
					@Override
					public void success(String result) {
						mHandler.obtainMessage(
								WhatHandler.WHAT_SUBMIT_SUCCESS).sendToTarget();
					}

					@Override
					public void failure(ResultStatus resultStatus) {
						mHandler.obtainMessage(
								WhatHandler.WHAT_SUBMIT_FAILURE, resultStatus.getResult()+ ":"
										+ resultStatus.getError())
								.sendToTarget();
					}
				}, submitReciver, 123);
		// Device ID, department code, current employee and the content must be set before execute
		// starts the request.
		messageUpdate.setParem(sharePrefBaseData.getdevID(),
				sharePrefBaseData.getDeptCode(),
				sharePrefBaseData.getCurrentEmployee(), content);
		messageUpdate.execute("正在提交 速报消息, 请稍候...");
	}

	private void setTrainNum() {
		// Replaces whatever client was set before, including MyWebviewClient, with one that calls
		// the page's setTrainNum with the escaped current train after each page finishes.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:setTrainNum('"
						+ escapeJsString(sharePrefBaseData.getCurrentTrain()) + "')");
			}
		});
	}

	public void callJsTrainNum(final String functionName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("请选择车次");
		List<TrainNumEntity> list = dbFunction.getTrainNumList();
		// Starts as an empty array, so setItems gets an empty list rather than null when no train
		// numbers are stored.
		trainNums = new String[0];
		if (list != null && list.size() > 0) {
			trainNums = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				trainNums[i] = list.get(i).getTrainNum();
			}
		}
		builder.setItems(trainNums, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				dialog.dismiss();
				mHandler.obtainMessage(
						WhatHandler.WHAT_CALL_JS_METHOD,
						"javascript:" + functionName
								+ genericMethodParam(trainNums[position]))
						.sendToTarget();
				// After a choice, the station list is reloaded for the chosen train, so the next
				// station dialog offers that train's stations.
				new BaseDataService(TrainSpeedActivity.this);
				stations = dbFunction
						.getTrainStations(trainNums[position]);
				if (stations == null || stations.length < 0) {
					Intent intent = new Intent(getApplicationContext(),
							TrainSpeedActivity.class);
					intent.setAction("getOneTrainStation");
					intent.putExtra("nums", trainNums[position]);
					startActivity(intent);
				}
			}
		});
		builder.create();
		builder.show();
	}

}
