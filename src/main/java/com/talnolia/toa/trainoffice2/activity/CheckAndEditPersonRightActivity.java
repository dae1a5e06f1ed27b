/*
 * Shows one employee's permissions in two lists, granted and not granted, and lets the user edit
 * and upload the sub-permissions of a granted entry. onCreate reads the employee id, role text and
 * edit flag from the Intent, then starts the fetch. The fetch callback parses the reply into the
 * shared lists and posts message 100, and the handler then builds the adapters and attaches the
 * click listeners. Tapping an entry opens a half-screen dialog of its sub-permissions. When
 * editing is allowed, its submit button calls upDateFromWeb, whose success replaces that entry's
 * list and posts UpadteasyncSuccess. The fetch starts before initView and initHandle run, so
 * handling the result relies on mHandler and the views existing by the time the callback fires.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.FunctionRightsAdapter;
import com.talnolia.toa.trainoffice2.adapter.SwitchRightsAdapter;
import com.talnolia.toa.trainoffice2.async.GetPersonPermissionAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UpdatePersonPermissionAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.FuncEntity;
import com.talnolia.toa.trainoffice2.entity.MainfuncEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看和设置人员权限
 * */
public class CheckAndEditPersonRightActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView person_no_rights_lv,person_rights_lv;	//người không có quyền hạn， Có quyền hạ
	/**
	 * Handler message code for a successful upload; a successful load uses the literal 100
	 * instead.
	 */
	public static final int UpadteasyncSuccess = 102;	//更新网络请求返回成功消息
	private String new_eid="";	//员工姓名
	private TextView user_right;	//nguòi dùngQuyền hạn
	/**
	 * Filled during parsing with main permissions whose useTag is "1".
	 */
	private List<MainfuncEntity> main_rights_list = new ArrayList<MainfuncEntity>(); //有权限的主权限结合
	/**
	 * Main permissions with any other useTag, including an empty string when the key is missing.
	 */
	private List<MainfuncEntity> main_no_rights_list = new ArrayList<MainfuncEntity>(); //无权限的主权限结合
	/**
	 * Every parsed sub-permission; each main permission later takes the entries from here that
	 * share its functionValue.
	 */
	private List<FuncEntity> son_rights_list = new ArrayList<FuncEntity>(); //总权限集合
	private List<FuncEntity> son_show_rights_list = new ArrayList<FuncEntity>(); //显示用子权限
	/**
	 * Role text from the Intent; it is shown in user_right and sent with both the fetch and the
	 * upload.
	 */
	private String userRight = "";
	private FunctionRightsAdapter adapter_1 = null;	//quyền hạn adapter
	private FunctionRightsAdapter adapter_2 = null;	//quyền hạn adapter
	/**
	 * Recomputed on every item click and passed to the dialog adapter to decide whether switches
	 * can change.
	 */
	private boolean isEditable = false;	//权限是否可编辑
	private boolean userIsEditable = false;	//cấp dướinguòi ta权限是否可编辑
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			setContentView(R.layout.activity_check_and_edit_person_right);;
			super.onCreate(savedInstanceState, "用户权限信息");
			Intent intent = getIntent();
			// Missing extras leave new_eid and userRight null and userIsEditable false.
			new_eid = intent.getStringExtra("new_eid");
			userRight = intent.getStringExtra("userRight");
			userIsEditable = intent.getBooleanExtra("userIsEditable", false);
			getDataFromWeb();
			initView();
			initHandle();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	// Gắn giá trị
	private void initView(){
		try {
			user_right = (TextView) findViewById(R.id.user_right);
			person_rights_lv = (ListView) findViewById(R.id.person_rights_lv);
			person_no_rights_lv = (ListView) findViewById(R.id.person_no_rights_lv);
			// btn_main_menu belongs to BaseActivity; this screen has no use for it, so it is
			// hidden.
			btn_main_menu.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**初始化mHandle,对Msg进行处理*/
	private void initHandle(){
		try{
			mHandler = new Handler(){

				public void handleMessage(Message msg){
					switch(msg.what){
						// Posted only after a "0000" reply. The adapters wrap the live field
						// lists, and click listeners are attached only here, so items cannot be
						// clicked before data arrives.
						case 100:
							user_right.setText(userRight);
							adapter_1 = new FunctionRightsAdapter(CheckAndEditPersonRightActivity.this, main_rights_list);
							adapter_2 = new FunctionRightsAdapter(CheckAndEditPersonRightActivity.this, main_no_rights_list);
							person_rights_lv.setAdapter(adapter_1);
							person_no_rights_lv.setAdapter(adapter_2);
							person_rights_lv.setOnItemClickListener(CheckAndEditPersonRightActivity.this);
							person_no_rights_lv.setOnItemClickListener(CheckAndEditPersonRightActivity.this);
							break;
						
						// adapter_1 exists only after message 100, so this case depends on a
						// completed load. Only the granted list is refreshed because only granted
						// entries can be edited and uploaded.
						case UpadteasyncSuccess:
							adapter_1.setList(main_rights_list);
							Toast.makeText(thisContext, "权限更改上传成功。。。", Toast.LENGTH_LONG).show();
							break;
						
					}
				}
			};
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**从网站获取数据*/
	public void getDataFromWeb(){
		try{
			// With a null web model no request is made and the screen stays empty. Models "3", "6"
			// and "7" get a SubmitReceiver with code 407; all others pass null to the task.
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
					this.submitReciver = new SubmitReceiver(407, this);
				}else {
					this.submitReciver = null;
				}
				GetPersonPermissionAsync task = new GetPersonPermissionAsync(this, new ResultListener<String>() {
					
					@Override
					public void success(String result) {
						try {
							if(result!=null && result.length()>0){
								JSONObject obj = new JSONObject(result);
								// optString with a fallback returns "407" when the key is absent,
								// so re is non-null and only "0000" counts as success.
								String re = obj.optString("result","407");
								if(re != null){
									if(re.equals("0000")){
										JSONArray allPermissionArray = obj.optJSONArray("mainfunclist");//所有权限的二级array
										JSONArray auxiliaryArray = obj.optJSONArray("funclist");//所有权限的三级array
										
										// If either array is missing or empty, both lists stay
										// empty, but message 100 is still posted, so empty lists
										// are shown.
										if(allPermissionArray != null && auxiliaryArray != null && allPermissionArray.length()>0 && auxiliaryArray.length()>0){
											for(int i=0; i<auxiliaryArray.length(); i++){//获取所有子权限（三级权限）
												JSONObject child = auxiliaryArray.optJSONObject(i);
												FuncEntity child_entity = null;
												if(child != null){
													child_entity = new FuncEntity();
													child_entity.setRoleValue(child.optString("roleValue"));
													child_entity.setUseTag(child.optString("useTag"));
													child_entity.setFunctionName(child.optString("functionName"));
													child_entity.setFunctionValue(child.optString("functionValue"));
													child_entity.setFunctionListName(child.optString("functionListName"));
													child_entity.setFunctionListValue(child.optString("functionListValue"));
												}
												son_rights_list.add(child_entity);
											}
											// Example: a main entry with functionValue "A" and
											// funclist entries valued "A", "A", "B" ends up with
											// the two "A" children as its list.
											for(int i=0; i<allPermissionArray.length(); i++){//结合主权限（二级权限）与三级权限
												JSONObject main = allPermissionArray.optJSONObject(i);
												MainfuncEntity fe = null;
												if(main != null){
													List<FuncEntity> son_rights_list_1 = new ArrayList<FuncEntity>();
													fe = new MainfuncEntity();
													fe.setRoleValue(main.optString("roleValue"));
													fe.setUseTag(main.optString("useTag"));
													fe.setFunctionName(main.optString("functionName"));
													fe.setFunctionValue(main.optString("functionValue"));
													for(int j=0; j<son_rights_list.size(); j++){
														if(son_rights_list.get(j).getFunctionValue().equals(fe.getFunctionValue())){
															son_rights_list_1.add(son_rights_list.get(j));
														}
													}
													fe.setList(son_rights_list_1);
												}
												// Sorting uses the main entry's own useTag; its
												// children keep their own useTag values.
												if(fe.getUseTag().equals("1")){
													main_rights_list.add(fe);
												}else{
													main_no_rights_list.add(fe);
												}
											}
										}
										mHandler.sendEmptyMessage(100);
									}else{
										// Same choices as showRetryDialog: 关闭 closes the screen
										// and 重试 fetches again, with the server code prefixed to
										// the message.
										String message = re+":权限数据获取异常，请重试···";
										CommonUtil.showDialog(CheckAndEditPersonRightActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												finish();
												dialog.dismiss();
											}
										} , "重试", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												getDataFromWeb();
												dialog.dismiss();
											}
										} ,"提示");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse or processing error is reported with the same retry-or-close
							// dialog as a server error.
							showRetryDialog("权限数据获取异常，请重试···");
						}
					}
					
					@Override
					public void failure(ResultStatus error) {
						try {
							// The transport failure is shown as result:error text with the same
							// retry-or-close choices.
							String message = error.getResult()+":"+error.getError();
							showRetryDialog(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} , submitReciver, 407);
				// The employee id and role text form the request; the execute argument is the
				// progress message shown while it runs.
				task.setParam(new_eid, userRight);
				task.execute("正在获取权限信息，请稍等···");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** 关闭 closes the screen; 重试 asks for the rights again. */
	private void showRetryDialog(String message) {
		CommonUtil.showDialog(CheckAndEditPersonRightActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				dialog.dismiss();
			}
		} , "重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getDataFromWeb();
				dialog.dismiss();
			}
		} , "提示");
	}
	
	/**上传人员权限修改
	 * @param rights_entity_1 子权限集合（new_list）*/
	public void upDateFromWeb(final List<FuncEntity> rights_entity_1){
		try{
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				// The receiver choice is the same as in getDataFromWeb and also uses code 407.
				if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) { 
					this.submitReciver = new SubmitReceiver(407, this);
				}else {
					this.submitReciver = null;
				}
				UpdatePersonPermissionAsync task = new UpdatePersonPermissionAsync(this, new ResultListener<String>() {
					
					@Override
					public void success(String result) {
						try {
							if(result!=null && result.length()>0){
								JSONObject obj = new JSONObject(result);
								String re = obj.optString("result","407");
								if(re != null){
									if(re.equals("0000")){
										// Finds the granted main entry whose functionValue equals
										// that of the first submitted child and gives it the
										// submitted list; only the first match is changed.
										for(int i=0; i<main_rights_list.size(); i++){
											if(rights_entity_1.get(0).getFunctionValue().equals(main_rights_list.get(i).getFunctionValue())){
												MainfuncEntity main_en = main_rights_list.get(i);
												main_en.setList(rights_entity_1);
												main_rights_list.set(i, main_en);
												break;
											}
										}
										// The handler refreshes adapter_1 and shows a success
										// toast.
										mHandler.sendEmptyMessage(UpadteasyncSuccess);
									}else{
										// Unlike a load failure, closing this dialog keeps the
										// screen open; 重试 resends the same list.
										String message = re+":权限设置上传失败，请重试···";
										CommonUtil.showDialog(CheckAndEditPersonRightActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												
												dialog.dismiss();
											}
										} , "重试", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												upDateFromWeb(rights_entity_1);
												dialog.dismiss();
											}
										} ,"提示");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void failure(ResultStatus error) {
						try {
							// Transport failures offer the same close-or-resend choice, with the
							// error appended on a new line.
							String message = "上传数据失败，请重试···"+"\n"+error.getResult()+":"+error.getError();
							CommonUtil.showDialog(CheckAndEditPersonRightActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									dialog.dismiss();
								}
							} , "重试", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									upDateFromWeb(rights_entity_1);
									dialog.dismiss();
								}
							} , "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} , submitReciver, 407);
				
				JSONObject obj = new JSONObject();
				// Each child sends only useTag and functionListValue. Example: two children give
				// [{"useTag":"1","functionListValue":"x"},{"useTag":"0","functionListValue":"y"}].
				JSONArray child_array = new JSONArray();
				int length = rights_entity_1.size();
				for(int i=0; i<length; i++){
					JSONObject child_Obj = new JSONObject();
					child_Obj.put("useTag", rights_entity_1.get(i).getUseTag());
					child_Obj.put("functionListValue", rights_entity_1.get(i).getFunctionListValue());
					child_array.put(child_Obj);
				}
				String mainfunclist = child_array.toString();
				// The main permission's name and value are read from the first child. An empty
				// list throws here, the outer catch swallows it, and no request is sent.
				String mainfuncListName = rights_entity_1.get(0).getFunctionName();
				String mainfuncList = rights_entity_1.get(0).getFunctionValue();
				task.setParam(new_eid, userRight, mainfuncListName, mainfuncList, mainfunclist);
				task.execute("正在上传人员信息，请稍等···");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**点击有权限按钮*/
	public void Rights(View v){
		// Shows the granted list and hides the other; noRights below does the reverse.
		try{
			person_no_rights_lv.setVisibility(View.GONE);
			person_rights_lv.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**点击无权限按钮*/
	public void noRights(View v){
		try{
			person_rights_lv.setVisibility(View.GONE);
			person_no_rights_lv.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This empty list is used only if the click comes from neither of the two lists.
		List<FuncEntity> new_list = new ArrayList<FuncEntity>();
		switch(parent.getId()){
		case R.id.person_rights_lv:
			new_list = main_rights_list.get(position).getList(); //三级权限集合
			// Granted entries are editable only when the caller allowed it; entries in the
			// not-granted list are always read-only.
			if(userIsEditable){
				isEditable = true;
			}else{
				isEditable = false;
			}
			break;
			
		case R.id.person_no_rights_lv:
			new_list = main_no_rights_list.get(position).getList(); //三级权限集合
			isEditable = false;
			break;
			
		}

		// showHalfDialogLv creates half_dialog, so the lookups that follow must come after this
		// call.
		showHalfDialogLv(new_list, "返回");
		ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
		final SwitchRightsAdapter adapter = new SwitchRightsAdapter(this,new_list, isEditable);
		dialog_lv.setAdapter(adapter);
		// The submit button appears only when editing is allowed, and it uploads the adapter's
		// current list.
		if(isEditable){
			Button dialog_btn_2 = (Button) half_dialog.findViewById(R.id.dialog_btn_2);
			dialog_btn_2.setText("提交");
			dialog_btn_2.setVisibility(View.VISIBLE);
			dialog_btn_2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					upDateFromWeb(adapter.getList());
				}
			});
		}
	}
	
}
