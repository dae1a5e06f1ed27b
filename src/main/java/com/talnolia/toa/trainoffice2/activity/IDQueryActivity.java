/*
 * Looks up an ID number typed by the user, asks the server for the matching card data through
 * IDQueryAsync, and lists which certificates the local database then holds for that number.
 * queryClick stores the input in idCordStr and calls loadWebJson. Its listener turns the server
 * reply into a load_yes or load_no message on mHandler. On load_yes the handler calls showList,
 * which reads the stored data back through DBFunction and fills IDClassList. Tapping a row opens
 * IDQueryDetailActivity or TrainPassMainActivity, passing idCordStr along.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.IDCardsAdapter;
import com.talnolia.toa.trainoffice2.async.IDQueryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;
import com.talnolia.toa.trainoffice2.entity.IDClassEntity;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IDQueryActivity extends BaseActivity {


	EditText idQueryEdit = null;
	LinearLayout LinearLayout_list = null;
	/**
	 * The number from the last queryClick call, set before the request starts. showList reads it
	 * to query the database, and interActivity passes it on, so the list and the detail screens
	 * always match the last number submitted.
	 */
	String idCordStr = "";
	String model = "";
	DBFunction dbf = null;
	Button show_btn = null;

	SubmitReceiver submitReciver = null;

	List<IDCardsEntity> list = null;
	/**
	 * Rebuilt on every showList call and handed to the adapter, so a ListView position is also an
	 * index into this list in the row click listener.
	 */
	List<IDClassEntity> IDClassList = null;
	ListView idClassList = null;

	String resultID = "";

	/**
	 * These two labels are both the text shown in a row and the tag the row click listener
	 * compares against to pick the target screen, so changing one changes both.
	 */
	String kyjczStr = "客运监察证";
	String cczStr = "乘车证";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_idquery);
		super.onCreate(savedInstanceState,"证件查询");
		// mHandler has to exist before any query can post to it, so initHandle runs before
		// initView wires up the controls.
		initHandle();
		initView();
	}

	public void open(View v) {
		try {
			jump(TrainPassMainActivity.class,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandle(){
		try {
			// Created with no looper argument while onCreate runs on the main thread, so
			// handleMessage runs there and may touch views, even though the network listener posts
			// from elsewhere.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what){
						// load_no messages carry the text to display in msg.obj; every sender in
						// loadWebJson puts a String there.
						case WhatHandler.load_no:
							try {
								String errorMsg = (String) msg.obj;
								CommonUtil.showDialog(IDQueryActivity.this, errorMsg,false, "关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, null, null, "提示信息");
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.load_yes:
							try {
								showList();
							} catch (Exception e) {
								e.printStackTrace();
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
	 * The extra key "idcard" must match the key IDQueryDetailActivity reads with getStringExtra.
	 */
	private  void interActivity(Class<?> cls){
		try {
			Intent intent = new Intent();
			intent.putExtra("idcard",idCordStr);
			intent.setClass(this, cls);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds at most two rows, each from only the first database match. An IDCardsEntity gives a
	 * kyjczStr row numbered by getBianhao, and a TrainPassEntity gives a cczStr row numbered by
	 * getWorkID. If neither query finds anything, the list is hidden and a failure dialog is
	 * shown.
	 */
	private  void showList(){
		try {
			IDClassList = new ArrayList<IDClassEntity>();
			List<IDCardsEntity> list = dbf.getIDCardsEntity(idCordStr, null);
			if (list != null && list.size() > 0){
				IDCardsEntity entity = list.get(0);
				if (entity != null) {
					IDClassEntity idClass = new IDClassEntity();
					idClass.setCls(kyjczStr);
					idClass.setCardNum(entity.getBianhao());
					idClass.setName(entity.getName());
					IDClassList.add(idClass);
				}
			}
			List<TrainPassEntity> passEnttiyList = dbf.getTrainPassEntity(idCordStr, null);
			if (passEnttiyList != null && passEnttiyList.size() > 0){
				TrainPassEntity entity = passEnttiyList.get(0);
				if (entity != null) {
					IDClassEntity idClass = new IDClassEntity();
					idClass.setCls(cczStr);
					idClass.setCardNum(entity.getWorkID());
					idClass.setName(entity.getName());
					IDClassList.add(idClass);
				}
			}

			// IDClassList was just created, so it is never null here and only the size decides
			// between showing the list and showing the dialog.
			if (IDClassList != null && IDClassList.size() > 0){
				IDCardsAdapter adapter = new IDCardsAdapter(IDQueryActivity.this,IDClassList);
				idClassList.setAdapter(adapter);
				goneView(false);
			} else{
				goneView(true);
				showDialog("获取此人信息失败···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true hides both the container and the ListView; false shows both.
	 */
	private void goneView(boolean isFlag){
		try {
			if (isFlag){
				LinearLayout_list.setVisibility(View.GONE);
				idClassList.setVisibility(View.GONE);
			} else {
				LinearLayout_list.setVisibility(View.VISIBLE);
				idClassList.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		try {

			dbf = new DBFunction(getApplicationContext());
			model = sharePrefBaseData.getWebModel();

			show_btn = (Button)findViewById(R.id.show_btn);
			// show_btn is shown only when ConstantsUtil.isLoadLocal is set.
			if (ConstantsUtil.isLoadLocal){
				show_btn.setVisibility(View.VISIBLE);
			} else {
				show_btn.setVisibility(View.GONE);
			}
			idQueryEdit = (EditText) findViewById(R.id.idQueryEdit);

			LinearLayout_list = (LinearLayout) findViewById(R.id.LinearLayout_list);
			idClassList = (ListView) findViewById(R.id.idClassList);
			idClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// position indexes IDClassList, the same list given to the adapter in
						// showList; a row whose label matches neither string does nothing.
						IDClassEntity entity = IDClassList.get(position);
						if (entity != null){
							String cls = entity.getCls();
							if (cls != null){
								if (cls.equals(kyjczStr)){
									interActivity(IDQueryDetailActivity.class);
								} else if (cls.equals(cczStr)){
									interActivity(TrainPassMainActivity.class);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});

			// The list stays hidden until a query succeeds and showList switches it on.
			goneView(true);



		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void loadWebJson() {
		try {
			// The same code 405 is given to the receiver and to IDQueryAsync below.
			submitReciver = new SubmitReceiver(405, this);
			IDQueryAsync loginAsync = new IDQueryAsync(this, new ResultListener<String>() {
				@Override
				public void success(String s) {
					try {
						if (s != null && s.length() > 0){
							JSONObject jsonResult = new JSONObject(s);
							// A reply without a "result" key yields "404", which falls into the
							// error branch. For example, {"result":"0000"} saves the data and
							// sends load_yes, while {"result":"1","error":"x"} shows "x".
							String result = jsonResult.optString("result","404");
							if (result != null){
								if (result.equals("0000")){
									//1.记录json
									dbf.saveIDQueryJson(result,idCordStr);
									dbf.saveTrainPassJson(result,idCordStr);
									// Must be sent only after both save calls, because showList
									// rereads the database rather than the reply.
									mHandler.sendEmptyMessage(WhatHandler.load_yes);
								} else {
									String error = jsonResult.optString("error","服务端未知错误···");
									Message msg = new Message();
									msg.what = WhatHandler.load_no;
									msg.obj = error;
									mHandler.sendMessage(msg);
								}
							} else {
								Message msg = new Message();
								msg.what = WhatHandler.load_no;
								msg.obj = "服务端反馈数据有误，未知错误···";
								mHandler.sendMessage(msg);
							}
						} else{
							Message msg = new Message();
							msg.what = WhatHandler.load_no;
							msg.obj = "返回的数据为空···";
							mHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						// A JSON parse failure or a database error is turned into a load_no
						// message, so the user sees the exception text instead of nothing.
						e.printStackTrace();
						String err= "异常信息："+e.getMessage();
						Message msg = new Message();
						msg.what = WhatHandler.load_no;
						msg.obj = err;
						mHandler.sendMessage(msg);
					}
				}

				@Override
				public void failure(ResultStatus resultStatus) {
					try {
						String error = "服务连接失败："+resultStatus.getResult()+":"+resultStatus.getError();
						Message msg = new Message();
						msg.what = WhatHandler.load_no;
						msg.obj = error;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},submitReciver,405);
			// The parameter is set before execute, so the request uses the number captured in
			// queryClick.
			loginAsync.setParam(idCordStr);
			loginAsync.execute("正在加载证件信息···");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * Message codes for mHandler; the two values must stay distinct for the switch in initHandle.
	 */
	private static final class WhatHandler{
		public static final int load_no = 1;
		public static final int load_yes = 2;
	}


	public void queryClick(View v){
		try {
			// getText().toString() gives a non-null string, so in practice only empty input is
			// rejected, and then no request is made.
			idCordStr = idQueryEdit.getText().toString();
			if (idCordStr != null && idCordStr.length() > 0) {
				loadWebJson();
			} else {
				CommonUtil.showDialog(IDQueryActivity.this, "输入信息为空，请检查···", true, null, null, "关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				},"信息提示");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}







	//-----------------------弹出菜单--------------------------
	public void showMenu(View view) {
		try {
			// A new PopMenu is created on every tap; the item listener is attached after
			// showAsDropDown.
			menu = new PopMenu(this);
			String[] items = {"操作步骤", "注意事项", "常见票证真伪辨别"};
			menu.addItems(items);
			menu.showAsDropDown(view);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					menu.dismiss();
					System.out.println(position);
					// Positions follow the order of the items array: 0 shows the steps dialog, 1
					// the notes dialog, and 2 opens WebMainActivity. Reordering the array requires
					// changing these cases too.
					switch (position){
						case 0:
							showLocationInfo();
							break;
						case 1:
							showProblemInfo();
							break;

						case 2:
							jump(WebMainActivity.class,false);
							break;

						default:
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
}

	/**
	 * Builds the help text by appending lines joined with \n and shows it in a dialog with a
	 * single close button.
	 */
	public void showProblemInfo(){
		String info = "";
		info +="问题1：错误信息提示9999:null；";
		info +="\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		info +="\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		info +="\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		info +="\n问题3：其它错误提示；";
		info +="\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		info +="\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		CommonUtil.showDialog(IDQueryActivity.this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		},"注意事项");
	}

	/**
	 * Same pattern as showProblemInfo, with the usage steps as text.
	 */
	public void showLocationInfo(){
		String info = "";
		info +="步骤1：填写证件号，目前是身份证号；";
		info +="\n步骤2：点击查询按钮，将检索与之相关的所有的证件信息；";
		info +="\n步骤3：如果信息存在，则会显示证件列表，点击相应的数据，即可查看详细信息；";
		info += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
		CommonUtil.showDialog(IDQueryActivity.this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "操作步骤");
	}

}
