/*
 * Shows the conversation attached to one train-ground system message and sends replies to it,
 * either as typed text or as an attached picture or video file. The "msgid" intent extra selects
 * the message: on resume it is marked read, and its local replies are loaded into the list. Every
 * send goes through the Handler. Text goes straight to a background thread that posts a JSON
 * request to the server. A file is first uploaded by PostImgHttp, and the token it returns is then
 * sent as the file URL. thisMyFilePath and thisMyMsgType carry the pending file from the camera or
 * picker callback through upload and send, and the success and failure cases reset them.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.adapter.MsgDetailAdapter;
import com.talnolia.toa.trainoffice2.dao.MyMsgDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityMyMsg;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in init() to the most recently created instance of this screen.
	 */
	public static MsgDetailActivity instence = null;
	String tag = "MsgDetailActivity";
	private ImageView back;// 返回按钮
	private Button btn_ok;
	private EditText myinput_text;
	private Button btn_msg_type;
	private Button btn_find_pic;
	private Button btn_take_pic;
	private Button btn_take_video;
	private ListView listView;// 列表控件
	private MsgDetailAdapter listAdapter;// listview的adapter
	/**
	 * Id of the system message this conversation belongs to, read from the "msgid" extra in
	 * onResume; -1 when the extra is absent, which skips the read-state update.
	 */
	private int id_2 = -1;
	String fromID = "";
	String fromCode = "";
	
	private TableRow add_pic;
	/**
	 * 带列表显示的数据
	 */
	private ArrayList<EntityMyMsg> dataList;


	/**
	 * 需要刷新列表
	 */
	public static final int NEED_REFRESH_LIST = 99;

	/**
	 * 当前没有网络
	 */
	public static final int NOTNETCONN = 8;
	
	private static final int SEND_FAILED_ERR = 100;
	private static final int SEND_MESSAGE = 96;
	private static final int SEND_SUCCESS = 97;
	private static final int SEND_FAILED = 98;
	/**
	 * SEND_FILE_SUCCESS and SEND_FAILED are handed to PostImgHttp as the codes it sends back to
	 * this handler when an upload ends.
	 */
	private static final int SEND_FILE_MESSAGE = 95;
	private static final int SEND_FILE_SUCCESS = 94;
	
	/**
	 * 0 for text, 1 for a picture from the camera or the gallery, 2 for a video returned with
	 * request code 12; sent as the "type" field.
	 */
	private int thisMyMsgType = 0;//Msg类型
	/**
	 * Path of the file waiting to be uploaded; for the camera it is chosen before launch so the
	 * result can be checked against it.
	 */
	private String thisMyFilePath = null;
	
	PostImgHttp postImg = null;
	DBFunction dbf = null;
	/**
	 * 创建时处理事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.msg_detail);
		super.onCreate(savedInstanceState, "车地信息交互");
		// mHandler is created here so it exists when onResume posts the first refresh.
		initHandler();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The id is read on every resume, so a new intent value is picked up before the list
		// refresh runs.
		this.id_2=this.getIntent().getIntExtra("msgid",-1);
		// The first refresh builds the adapter from the database; later ones only notify, because
		// dataList is then changed in place.
		mHandler.sendEmptyMessage(NEED_REFRESH_LIST);
		Log.e(tag, "id:"+id_2);
		if (id_2!=-1) {
			// dbf is created in init(), which onCreate runs before the first resume.
			EntitySysMsgDb db= dbf.getSysMsgById(id_2);
			dbf.changeMsgState(db);//设定某一条车地消息为已阅读状态
		}
	}

	/**
	 * 销毁时处理事件
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any upload progress still shown so it does not outlive the screen.
		dismessProgress();
	}

	/**
	 * 暂停时处理事件
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dismessProgress();
	}

	/**
	 * 初始化数据部分
	 */
	private void init() {
		instence = this;
		// Uploader bound to the base class context; its SendFileThread is driven by
		// SEND_FILE_MESSAGE.
		postImg = new PostImgHttp(thisContext);
		dbf =new DBFunction(this.getApplicationContext());
		TextView header_str = (TextView) findViewById(R.id.top_tv_function);
		back =  (ImageView) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		// 以下三个按钮为消息发送
		btn_ok = (Button) findViewById(R.id.btn_ok);
		myinput_text = (EditText) findViewById(R.id.myinput_text);
		btn_ok.setOnClickListener(this);
		btn_msg_type = (Button) findViewById(R.id.btn_msg_type);
		add_pic = (TableRow) findViewById(R.id.add_pic);

		btn_msg_type.setOnClickListener(this);
		btn_find_pic = (Button) findViewById(R.id.btn_find_pic);
		btn_find_pic.setOnClickListener(this);
		btn_take_pic = (Button) findViewById(R.id.btn_take_pic);
		btn_take_pic.setOnClickListener(this);
		btn_take_video = (Button) findViewById(R.id.btn_take_video);
		btn_take_video.setOnClickListener(this);
		
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		try {
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					switch (msg.what) {

					// Upload finished: the bundle's "DownToken" references the uploaded file on
					// the server. A blank token, or an exception because none was set, becomes
					// SEND_FAILED. Otherwise the local path is sent as content, so the local
					// record keeps the path while the request carries the token as file_url.
					case SEND_FILE_SUCCESS:
						String DownToken = null;
						// 获取filePath//post之后的文件路径
						try {
							Bundle bundle = msg.getData();
							DownToken = bundle.getString("DownToken").trim();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if (DownToken==null||DownToken.length()<=0) {
							mHandler.sendEmptyMessage(SEND_FAILED);
						}else{
							sendMsgThread(thisMyFilePath, thisMyMsgType,DownToken);
						}
						break;

					case SEND_FILE_MESSAGE:
						showProgress("正在上传中...");
						// PostImgHttp uploads with the department, bureau, employee and server URL
						// from preferences, and reports back with SEND_FILE_SUCCESS or
						// SEND_FAILED.
						postImg.SendFileThread(thisMyFilePath,thisMyMsgType,mHandler,sharePrefBaseData
								.getDeptCode(),sharePrefBaseData.getBureauCode(),
								sharePrefBaseData.getCurrentEmployee(),sharePrefBaseData.getServerUrl(),
								SEND_FILE_SUCCESS, SEND_FAILED,"CHAT");
						break;

					case SEND_MESSAGE:
						Bundle bl = msg.getData();
						// The text was already trimmed and checked non-empty in onClick.
						String content = bl.getString("content").trim();
						showProgress("正在上传中...");
						// Type 0 with no file token, so the request carries the text and empty
						// file URLs.
						sendMsgThread(content, 0,null);
						break;
					case SEND_SUCCESS:
						dismessProgress();
						// Clearing the pending file keeps the next text send or capture from
						// reusing it.
						thisMyFilePath = null;
						thisMyMsgType = 0;
						Toast.makeText(MsgDetailActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
						myinput_text.setText("");
						// insertCommand posted its list append to this handler before SEND_SUCCESS
						// was sent, so by this refresh the new row is already in dataList.
						mHandler.sendEmptyMessage(NEED_REFRESH_LIST);
						break;
					case SEND_FAILED_ERR:
						dismessProgress();
						thisMyFilePath = null;
						thisMyMsgType = 0;
						// msg.obj carries the server's "error" text, or the fallback text when
						// none was returned.
						showDialog("提交失败, 请稍候重试!\n" + (String) msg.obj);
						break;
					case SEND_FAILED:
						dismessProgress();
						thisMyFilePath = null;
						thisMyMsgType = 0;
						Toast.makeText(MsgDetailActivity.this,"发送失败，请稍候重试", Toast.LENGTH_SHORT).show();
						break;
					// Unlike the failure cases, this leaves the pending file path and type as they
					// were.
					case NOTNETCONN:// 没有网络连接
						dismessProgress();
						Toast.makeText(
								MsgDetailActivity.this,
								MsgDetailActivity.this.getResources().getString(
										R.string.no_net), Toast.LENGTH_SHORT).show();
						break;
					// On first display, the replies stored for id_2 and the current employee are
					// copied into a new list, which is empty when none exist, and bound to a new
					// adapter.
					case NEED_REFRESH_LIST:
						// ==========更新列表start================
						if (dataList != null) {// 此时列表收到新消息，需要更新显示数据
							listAdapter.notifyDataSetChanged();
						} else { // 第一次显示此时没有数据
							List<EntityMyMsg> tempList = getMessages(id_2);
							if (tempList != null && tempList.size() > 0) {
								// 取出指定SysMsgid
								dataList = new ArrayList<EntityMyMsg>();
								dataList.addAll(tempList);
							} else {
								dataList = new ArrayList<EntityMyMsg>();
							}
							listAdapter = new MsgDetailAdapter(MsgDetailActivity.this, dataList,id_2);
							listView.setAdapter(listAdapter);
							listAdapter.notifyDataSetChanged();
						}
						
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取本地保存的消息列表
	 * 
	 * @return
	 */
	private List<EntityMyMsg> getMessages(int SmsgID) {
		// Queries MyMsgDAO by system message id and the current employee from preferences; a null
		// result is handled by the caller.
		List<EntityMyMsg> tempList = null;
		SharePrefBaseData sp = new SharePrefBaseData(getApplicationContext());
		MyMsgDAO myMsgDAO = new MyMsgDAO(this.getApplicationContext());
		tempList = myMsgDAO.querySmsgList(SmsgID, sp.getCurrentEmployee());
		return tempList;
	}

	/**
	 * Content is the text for type 0, or the local file path otherwise; from is the upload token,
	 * used for both file_url and small_file_url. Runs off the UI thread and reports through
	 * mHandler: SEND_SUCCESS after the local insert, SEND_FAILED_ERR with the server error,
	 * SEND_FAILED on a null response or an IO or parse error, and NOTNETCONN when not connected.
	 */
	private void sendMsgThread(final String Content,final int my_type,final String from) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (TrainOfficeApplication.instance
						.isMobileConnected(getApplicationContext())) {
					SharePrefBaseData sp = new SharePrefBaseData(
							getApplicationContext());
					String error = null;
					
					// 添加需提交的json串
					JSONObject object = new JSONObject();
					try {
						object.put("flag", "flag_chat");
						object.put("DeptCode", sp.getDeptCode());
						object.put("BureauCode", sp.getBureauCode());
						// The device id comes from the base class preferences object, not the
						// local sp.
						object.put("my_device",sharePrefBaseData.getdevID());
						object.put("user_id", sp.getCurrentEmployee());
						object.put("apkkey", ConstantsUtil.apkkey(3));
						// The reply is addressed to the sender of the original system message,
						// taken from this record.
						EntitySysMsgDb db = dbf.getSysMsgById(id_2);
						
						object.put("type", my_type);
						if (my_type==0) {//消息内容
							object.put("content", Content);
							object.put("file_url", "");
							object.put("small_file_url", "");
						}else{//文件
							object.put("content", "");
							object.put("file_url", from);
							object.put("small_file_url", from);
						}
						JSONObject object2 = new JSONObject();
						object2.put("id", db.getFrom_peopleid());
						object2.put("DeptCode", db.getFrom_people_deptcode());
						object2.put("BureauCode", db.getFrom_people_bureaucode());
						object.put("to_peoples", object2);

					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.logException(getClass(), e);
					}

					String url = null;
					try {
						url = sharePrefBaseData.getServerUrl();
					} catch (Exception e) {
						e.printStackTrace();
						// If reading the URL from preferences throws, the address is built from
						// the current server configuration's HTTP IP.
						url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
					}
					try {
						String json = HttpConnectionUtil.getResponse(url,
								object.toString());
						
						if (json == null) {
							// 网络获取失败
							mHandler.sendEmptyMessage(SEND_FAILED);
						} else {
							// 解析json串
							JSONObject jsonobject = new JSONObject(json);
							// A response without "result" defaults to "404", so only an explicit
							// "0000" counts as success.
							String res = jsonobject.optString("result", "404");
							if (res.equalsIgnoreCase("0000")) {

								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								// 插入到数据库本地消息列表
								insertCommand(Content, id_2,
										format.format(new Date()),
										sp.getCurrentEmployee(),
										my_type);
								
								mHandler.sendEmptyMessage(SEND_SUCCESS);
							} else {
								// Server-side rejection: the "error" text, or a fallback, travels
								// to the handler in msg.obj.
								error = jsonobject.optString("error", "未知错误···");
								Message mes = mHandler.obtainMessage(SEND_FAILED_ERR,
										error);
								mes.sendToTarget();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						// 网络获取失败
						mHandler.sendEmptyMessage(SEND_FAILED);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.logException(getClass(), e);
						// 返回数据解析失败
						mHandler.sendEmptyMessage(SEND_FAILED);
					}
				} else {
					mHandler.sendEmptyMessage(NOTNETCONN);
				}
			}
		}).start();
		

	}
	
	/**
	 * Stores a sent message locally with its send time, system message id, user and type. It is
	 * called on the worker thread, so when the insert returns a positive row id, the append to
	 * dataList is posted to the handler and the adapter's list changes only on the UI thread.
	 * Returns whether the insert succeeded.
	 */
	private boolean insertCommand(String msgContext, int SMsgID,
			String sendTime, String UserID, int msgType) {

		MyMsgDAO myMsgDAO = new MyMsgDAO(getApplicationContext());
		final EntityMyMsg command = new EntityMyMsg();
		command.setMsgContext(msgContext);
		command.setSendTime(sendTime);
		command.setToSMsgID(SMsgID);
		command.setUserID(UserID);
		command.setMsgType(msgType);
		long id = myMsgDAO.insert(command);
		if (id > 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dataList.add(command);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Blank input after trimming only shows a toast; otherwise the text goes to the handler as
		// SEND_MESSAGE in the "content" extra.
		if (viewId == R.id.btn_ok) {// 发送文本信息
			try {
				String content = myinput_text.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(MsgDetailActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Message message =new Message();
					Bundle bundle=new Bundle();
					message.what = SEND_MESSAGE;
					bundle.putString("content", content);
					message.setData(bundle);
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.btn_msg_type) {// 显示附加列表
			// Toggles the attachment row that holds the picture, camera and video buttons.
			if (add_pic.getVisibility() == View.VISIBLE) {
				add_pic.setVisibility(View.GONE);
			} else {
				add_pic.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.btn_find_pic) {// 选择图片
			try {
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
			    // Request code 11 is handled by the gallery branch of onActivityResult, which
			    // sends the picture as type 1.
			    startActivityForResult(intent, 11);// 打开系统图片选择
					} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.btn_take_pic) {// 拍照
			try {
				Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Timestamped name in the media folder, so each capture gets a distinct file.
				thisMyFilePath = ConstantsUtil.FilePath.MEDIA_FOLDER + "/"
						+ "B" + System.currentTimeMillis() + ".jpg";
				// The folder must exist before the camera app writes to EXTRA_OUTPUT.
				File fo = new File(ConstantsUtil.FilePath.MEDIA_FOLDER);
				if (!fo.exists()) {
					fo.mkdirs();
				}
				localIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(thisMyFilePath)));
				// Request code 10 is matched in onActivityResult, which checks that this file now
				// exists.
				this.startActivityForResult(localIntent, 10);//拍照
			} catch (ActivityNotFoundException anf) {
				anf.printStackTrace();
			}
		} else if (viewId == R.id.btn_take_video) {// 拍摄视频
			jump(VideoMainActivity.class, false);
		} else if (viewId == R.id.btn_back) {// 返回
			finish();
			onBackPressed();
		}

	}

	/**
	 * 拍照和选择图片回调事件处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of -1 is Activity.RESULT_OK. Code 11 resolves the picked URI through
		// getRealPath, code 10 uses the file chosen before the camera launched, and code 12 reads
		// a "path" extra as a video. Other results, and cancelled ones, send nothing.
		try {
			// 选择的图片
			if (resultCode == -1 && requestCode == 11) {
				// A gallery result with no intent carries nothing to send.
				if (data == null) {
					return;
				}
				try {
					Uri uri = data.getData();
					String filePath = null;
					if (uri != null) {
						filePath = getRealPath(uri);
					}
					if (filePath != null) {
						thisMyFilePath = filePath;
						thisMyMsgType = 1;
						mHandler.sendEmptyMessage(SEND_FILE_MESSAGE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (resultCode == -1 && requestCode == 10) {
					// The camera writes to the EXTRA_OUTPUT path, so an existing file confirms the
					// capture.
					if (thisMyFilePath != null && new File(thisMyFilePath).exists()) {
						thisMyMsgType = 1;
						mHandler.sendEmptyMessage(SEND_FILE_MESSAGE);
					}
				} else  if (resultCode == -1 && requestCode == 12) {
					try {
						// The "path" extra gives the video file, which is sent as type 2 only if
						// it exists.
						String path = data.getStringExtra("path");
						thisMyFilePath = path;
						if (thisMyFilePath != null && new File(thisMyFilePath).exists()) {
							thisMyMsgType = 2;
							mHandler.sendEmptyMessage(SEND_FILE_MESSAGE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
