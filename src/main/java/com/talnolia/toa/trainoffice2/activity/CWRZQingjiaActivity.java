/*
 * Shows and edits a list of entries, each with a name, an ID and a reason, for the report
 * identified by the launching Intent's extras. onCreate reads those extras and calls getInfo,
 * which fetches the list asynchronously; on success the JSON array is stored through dbFunction,
 * and ListShow reads it back into the adapter. A row menu opened by next drives Dialog_btn_0 to
 * Dialog_btn_3, which change the shared list and hand it back to the adapter. saveData turns the
 * adapter's list into JSON, and saveTrainlist submits it. A suoding value of "0" is the editable
 * mode: it keeps the save button, fills an empty list with blank rows and asks before leaving.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZQingjiaAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveQingjiaAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZQingjiaActivity extends BaseActivity implements
		CWRZItemListener {
	private ListView list_Qingjia_info;
	private Button btn_save;
	private String reportid = "";
	private String dcps_flag = "";
	private String teamid = "";
	private String groupid = "";
	private String name = "";
	private String funcflag ="";
	private String ccdate = "";
	private String tcdate = "";
	private String teamname = "";
	private String groupname = "";
	private JSONArray array = new JSONArray();
	private List<CWRZQingjiaEntity> list = null;
	/**
	 * Every blank row this class inserts is this one instance; no new entity is created per row.
	 */
	private CWRZQingjiaEntity en = new CWRZQingjiaEntity("", "", "", "");
	private CWRZQingjiaAdapter adapter;
	private String code = "";//登录值勤干部工号
	private String name1 = "";//登录值勤干部名字
	/**
	 * Position of the row whose menu was last opened by next; Dialog_btn_0 to Dialog_btn_2 use it
	 * as the insert or remove position.
	 */
	private int itemIndex;
	/**
	 * "0" means editable; any other value, including null when the extra is absent, is treated as
	 * read-only.
	 */
	private String suoding = "";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_cwrzqingjia);
		try
		{
			Intent in = getIntent();
			reportid = in.getStringExtra("reportid");
			dcps_flag = in.getStringExtra("dcflag");
			teamid = in.getStringExtra("teamid");
			groupid = in.getStringExtra("groupid");
			name = in.getStringExtra("name");
			funcflag = in.getStringExtra("funcflag");
			ccdate = in.getStringExtra("ccdate");
			tcdate = in.getStringExtra("tcdate");
			teamname = in.getStringExtra("teamname");
			groupname = in.getStringExtra("groupname");
			suoding=in.getStringExtra("suoding");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The title is built from reportid, so the extras must be read before this call; a missing
		// reportid appears as "null" in the title.
		super.onCreate(savedInstanceState, "乘务日志编号—"+reportid);
		initView();
		try 
		{
			Intent intent = getIntent();
			code = intent.getStringExtra("code");
			name1 = intent.getStringExtra("name1");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":"
				+ groupid + ":" + name + ":" + funcflag);
		// code and name1, read just above, are not used for the fetch; they are only sent later by
		// saveTrainlist.
		getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
	}

	private void initView() 
	{
		try 
		{
			list_Qingjia_info = (ListView) findViewById(R.id.list_qingjia_info);
			btn_back.setOnClickListener(new Button.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					
					// Confirmation is asked only in editable mode, where unsaved edits are
					// possible; read-only mode closes at once.
					if ("0".equals(suoding))
					{
						new AlertDialog.Builder(thisContext).setTitle("提示")// 设置对话框标题
								.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")// 设置显示的内容
								.setPositiveButton("确定",// 添加确定按钮
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {// 确定按钮的响应事件
												dialog.dismiss();
												finish();
											}

										}).setNegativeButton("取消",// 添加返回按钮
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {// 响应事件
												dialog.dismiss();
											}

										}).show();// 在按键响应事件中显示此对话框
					} 
					else 
					{
						finish();
					}
				}
			});
			btn_main_menu.setVisibility(View.GONE);
			btn_save = (Button) findViewById(R.id.btn_save);
			// Any value other than "0", null included, hides the save button, so saveData cannot
			// be triggered from it.
			if (!"0".equals(suoding)) {
				btn_save.setVisibility(View.GONE);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void getInfo(String reportId, String dcpsFlag, String teamId,
			String groupId, String funcFlag) 
	{
		try 
		{
			String webModel = sharePrefBaseData.getWebModel();
			// Without a web model no request is made, so ListShow never runs and no adapter is
			// created.
			if (webModel == null)
				return;
			// Models "3", "6" and "7" get a SubmitReceiver with code 406; every other model passes
			// null to the async task.
			if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
				submitReciver = new SubmitReceiver(406, this);
			} else {
				submitReciver = null;
			}
			CWRZDetailAsync async = new CWRZDetailAsync(this,
					new ResultListener<String>() {

						@Override
						public void success(String message) 
						{
							try {
								if (message != null && message.length() > 0) 
								{
									JSONObject jb = new JSONObject(message);
									// A missing "result" becomes "407", so only an explicit "0000"
									// counts as success; other results are dropped without a
									// message.
									String result = jb.optString("result","407");
									if (result != null && result.equals("0000")) 
									{
										array = jb
												.optJSONArray("qingjialist");
										// The array is written to local storage first, and
										// ListShow reads the rows back from there rather than from
										// array.
										dbFunction.saveCWRZQingjiaArray(array);
										ListShow();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								showDialog(status.getResult() + ":"
										+ status.getError());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, submitReciver, 406);
			async.setParam(reportId, dcpsFlag, teamId, groupId, funcFlag);
			async.execute("");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void saveTrainlist(String reportId, String dcpsFlag,
			String ccDate, String tcDate, final String teamId,
			String teamName, final String groupId, String groupName,
			JSONArray array) 
	{
		try 
		{
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel == null)
				return;
			if (webModel.equals("3") || webModel.equals("6")  || webModel.equals("7")) {
				submitReciver = new SubmitReceiver(406, this);
			} else {
				submitReciver = null;
			}
			CWRZSaveQingjiaAsync async = new CWRZSaveQingjiaAsync(this,
					new ResultListener<String>() {
						@Override
						public void success(String message) {
							Log.e("cc12345--",message);
							if (message != null)
							{
								try 
								{
									if (message.length() > 0) 
									{
										JSONObject jb = new JSONObject(message);
										String result = jb.optString("result","407");
										if (result != null && result.equals("0000")) {
											// Only a "0000" result gives the user feedback here;
											// an empty or other result shows nothing.
											showDialogFinish("提交保存成功");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								showDialog(status.getResult() + ":"
										+ status.getError());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, submitReciver, 406);
			// code and name1, the logged-in user taken from the Intent in onCreate, are sent
			// together with the rows.
			async.setParam(reportId, dcpsFlag, ccDate, tcDate, teamId,
					teamName, groupId, groupName, array,code,name1);
			async.execute("");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void ListShow() 
	{
		try 
		{
			list = dbFunction.getCWRZQingjiaList();
			// An empty result gives two blank rows to fill in editable mode; in read-only mode it
			// shows a closing dialog instead.
			if (list == null || list.size() < 1) 
			{
				list = new ArrayList<CWRZQingjiaEntity>();
				if ("0".equals(suoding))
				{
					list.add(en);
					list.add(en);
				}
				else
				{
					showDialogFinish("当前获取列表内容内容为空");
				}
				
			} 
			// The adapter is created once and then reused through setList, so later reloads keep
			// the same ListView binding.
			if (adapter == null) 
			{
				adapter = new CWRZQingjiaAdapter(list, this, this,suoding);
				list_Qingjia_info.setAdapter(adapter);
			} 
			else
			{
				adapter.setList(list);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void saveData(View view) 
	{
		try {
			if (adapter != null) {
				// The adapter's list is read back because row edits are made through the adapter.
				list = adapter.getList();
			}
			if(list!=null&&list.size()>0)
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < list.size(); i++)
				{
					CWRZQingjiaEntity entity = list.get(i);
					JSONObject json = new JSONObject();
					json.put("QJE_Name", entity.getQJE_Name());
					json.put("QJE_ID", entity.getQJE_ID());
					json.put("QJ_ShiYou", entity.getQJ_ShiYou());
					// OrderID is the zero-based position as text; for example, the third row sends
					// "2", so the saved order follows the screen order.
					json.put("OrderID", ""+i);
					array.put(json);
				}
				if(array.length()>0)
				{
					saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid,
							teamname, groupid, groupname, array);
				}
				else
				{
					Toast.makeText(CWRZQingjiaActivity.this, "当前提交信息为空", Toast.LENGTH_SHORT).show();
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void next(View v,int index) 
	{
		// The index is kept in a field because the chosen menu action arrives later, in a separate
		// Dialog_btn callback.
		this.itemIndex = index;
		try
		{
			list = adapter.getList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The order of these labels matches Dialog_btn_0 to Dialog_btn_3, by index.
		String[] str=new String[]{"向上添加一条","向下添加一条","删除当前数据","删除本页全部数据"};
		showHalfDialog(str,null,"返回继续编辑");
	}

	/**
	 * 向上添加一条
	 */
	@Override
	public void Dialog_btn_0(View v) 
	{
		super.Dialog_btn_0(v);
		try
		{
			// Inserting at the selected index pushes the selected row down; with three rows and
			// index 1, the blank becomes row 1 and the old row 1 moves to row 2.
			list.add(itemIndex,en);
			adapter.setList(list);
			half_dialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 向下添加一条
	 */
	@Override
	public void Dialog_btn_1(View v)
	{
		super.Dialog_btn_1(v);
		try
		{
			// For the last row, say index 2 of 3, the check 3 < 3 fails and the blank is appended
			// at the end.
			if((itemIndex+1)<list.size())
			{
				list.add(itemIndex+1,en);
			}
			else
			{
				list.add(en);
			}
			adapter.setList(list);
			half_dialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 删除当前数据
	 */
	@Override
	public void Dialog_btn_2(View v) {
		super.Dialog_btn_2(v);
		try
		{
			list.remove(itemIndex);
			Toast.makeText(CWRZQingjiaActivity.this,"删除当前数据成功",Toast.LENGTH_SHORT).show();
			// Removing the only row refills the list with two blank rows, so the screen never
			// shows an empty list.
			if(list.size()<1)
			{
				list.add(en);
				list.add(en);
			}
			adapter.setList(list);
			half_dialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 删除本页全部数据
	 */
	@Override
	public void Dialog_btn_3(View v)
	{
		super.Dialog_btn_3(v);
		try
		{
			// This clears the stored rows as well as the in-memory list, then resets the list to
			// two blank rows.
			dbFunction.delCWRZQingjiaList();
			Toast.makeText(CWRZQingjiaActivity.this,"删除本页全部数据成功",Toast.LENGTH_SHORT).show();
			list.clear();
			list.add(en);
			list.add(en);
			adapter.setList(list);
			half_dialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		try 
		{
			// The back key is consumed here, returning true, whether the activity asks first or
			// closes directly; other keys go to super.
			if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) 
			{
				if ("0".equals(suoding)) 
				{
					new AlertDialog.Builder(thisContext).setTitle("提示")// 设置对话框标题
							.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")// 设置显示的内容
							.setPositiveButton("确定",// 添加确定按钮
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) 
										{// 确定按钮的响应事件
											dialog.dismiss();
											finish();
										}

									}).setNegativeButton("取消",// 添加返回按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which)
										{// 响应事件
											dialog.dismiss();
										}

									}).show();// 在按键响应事件中显示此对话框
				}
				else 
				{
					finish();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}


}
