/*
 * Shows the "实际情况" entry screen for one carriage and sends its production records. Module and
 * carriage extras come from the launching intent. The areas for that module are loaded through
 * dbFunction, the first area is selected by default, and its address entries are shown in the
 * list. The area choice dialog replaces the selected area and reloads the list, and commit sends
 * that same loaded list as JSON through SendDeptScAsync. The shared fields quyuName, quyuValue and
 * addressList carry state between these steps, so initListView must run before commitBtn has
 * anything to send.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.DeptScShiJiAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SendDeptScAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeptScShijiActivity extends BaseActivity {

	TextView dept_sc_bz_cls=null;//视图组件
	ListView dept_sc_bz_list=null;
	
	DeptScShiJiAdapter adapter=null;
	
	/**
	 * Address entries of the selected area, set by initListView and read by commitBtn; while it is
	 * null or empty, commit does nothing.
	 */
	List<DeptShengChanAddressEntity> addressList=null;
	
	List<DeptShengChanQuyuEntity> quyuList=null;

	String  functionValue="";
	String  functionName="";
	String  functionType="";
	String  functionIsChedi="";
	
	/**
	 * Selected area, taken from the first database entry on load and replaced by choose_QuyuBtn.
	 */
	String quyuValue="";
	String quyuName="";
	
	String cxh="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dept_sc_shiji);
		super.onCreate(savedInstanceState, "实际情况");
		initView();
	}
	
	private void initView() {
		try {
			dept_sc_bz_cls=(TextView) findViewById(R.id.dept_sc_bz_cls);
			dept_sc_bz_list=(ListView) findViewById(R.id.dept_sc_bz_list);
			Intent intent=getIntent();
			if (intent!=null) {
				functionValue=intent.getStringExtra("functionValue");
				functionName=intent.getStringExtra("functionName");
				functionType=intent.getStringExtra("functionType");
				functionIsChedi=intent.getStringExtra("functionIsChedi");
				cxh=intent.getStringExtra("cxh");
				// Required extras are checked in this order and the first missing one shows its
				// own message, leaving the list unloaded; functionName is only checked later, at
				// commit.
				if (functionValue!=null&&functionValue.length()>0) {
					if (cxh!=null&&cxh.length()>0) {
						if (functionType!=null&&functionType.length()>0) {
							if (functionIsChedi!=null&&functionIsChedi.length()>0) {
								// Areas are looked up by functionValue, and the first one becomes
								// the default selection.
								quyuList=dbFunction.getDeptShengChanQuyuEntityList(functionValue);
								if (quyuList!=null&&quyuList.size()>0) {
									DeptShengChanQuyuEntity cyEntity=quyuList.get(0);
									quyuName=cyEntity.getName();
									quyuValue=cyEntity.getValue();
									dept_sc_bz_cls.setText(quyuName);
									this.initListView();
								}else {
									this.showDialogFinish("未查询到该功能模块下的字典数据，请重试或联系管理员··· ···");
								}
							}else {
								showDialog("功能模块车底属性为空，请检查···");
							}
						}else {
							showDialog("功能模块所属类型为空，请检查···");
						}
					}else {
						showDialog("车厢号为空，请检查···");
					}
				}else {
					showDialog("功能模块为空，请检查···");
				}
			}else {
				this.showDialogFinish("数据传输异常，请重试··· ···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListView(){
		try {
         	// Guards against an area whose value is null or empty, which happens when the area
         	// list has no usable entry.
         	if (isStrNotEmpty(quyuValue)) {
         		addressList=dbFunction.getDeptShengChanAddressEntityList(quyuValue);
        		adapter=new DeptScShiJiAdapter(DeptScShijiActivity.this, addressList,1);
    			dept_sc_bz_list.setAdapter(adapter);
			}else {
				showDialog("尚未维护该模块字典表，请重试或联系管理员···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void cancelBtn(View view) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void commitBtn(View view) {
		try {
			// With no loaded entries the method returns silently without a message.
			if (addressList!=null&&addressList.size()>0) {
				JSONArray jsonArray=new JSONArray();
				for (int i = 0; i < addressList.size(); i++) {
					JSONObject jsonObject=new JSONObject();
					DeptShengChanAddressEntity adEntity=addressList.get(i);
					// Each entry becomes one object with its value, name, its type under "fen" and
					// an empty "bz"; three entries give a three-element array in list order.
					jsonObject.put("value",adEntity.getValue());
					jsonObject.put("name",adEntity.getName());
					jsonObject.put("fen",adEntity.getType());
					jsonObject.put("bz","");
					jsonArray.put(jsonObject);
				}
				if (isStrNotEmpty(cxh)) {
					if (isStrNotEmpty(functionName)&&isStrNotEmpty(functionValue)) {
		    	         if (isStrNotEmpty(quyuName)&&isStrNotEmpty(quyuValue)) {
		    	        	 if (!isStrNotEmpty(jsonArray.toString())) {
								showDialog("生产数据为空，请重试···");
							}else {
								String webModel=sharePrefBaseData.getWebModel();
								if(webModel!=null){
									// Only web models "3", "6" and "7" get a SubmitReceiver
									// created with code 112, the same code passed to the task; any
									// other model passes a null receiver.
									if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) 
										submitReciver=new SubmitReceiver(112,DeptScShijiActivity.this);
									else
										submitReciver=null;
									SendDeptScAsync asysc=new SendDeptScAsync(DeptScShijiActivity.this, new ResultListener<String>() {
					    	        	 
					    				@Override
					    				public void success(String result) {
					    					try {
					    						// After a successful send, "继续" keeps the screen
					    						// open for another submission, while "取消" closes the
					    						// activity.
					    						CommonUtil.showDialog(DeptScShijiActivity.this,"数据发送成功，是否继续当前操作···",false,
					    								"继续",new DialogInterface.OnClickListener() {
							    									@Override
							    									public void onClick(DialogInterface dialog, int which) {
							    										dialog.dismiss();
							    										
							    									}
							    								},"取消",new DialogInterface.OnClickListener() {
							    									@Override
							    									public void onClick(DialogInterface dialog, int which) {
							    										dialog.dismiss();
							    										finish();
							    									}
															},"提示");
					    					} catch (Exception e) {
					    						e.printStackTrace();
					    					}
					    				}
					    				
					    				@Override
					    				public void failure(ResultStatus errorResult) {
					    					try {
												// Failure text is the status result and error joined
												// by a colon.
												showDialog(errorResult.getResult()+":"+ errorResult.getError());
											} catch (Exception e) {
												e.printStackTrace();
											}
					    				}
					    			},submitReciver,112);
									// Arguments are positional: the stored msg id, checi, time,
									// bianzhi and chedihao from shared preferences, then carriage,
									// module and area fields, six empty strings, and the JSON
									// array last, so their order must match setParam.
									asysc.setParam(sharePrefBaseData.getDeptBjglMsgid(), sharePrefBaseData.getDeptBjglCheci(),
											sharePrefBaseData.getDeptBjglTime(),sharePrefBaseData.getDeptBjglBianzhi(),
    										sharePrefBaseData.getDeptBjglChedihao(), cxh, functionValue, functionName,functionType,
    										functionIsChedi, quyuValue, quyuName, "", "", "", "","","",jsonArray.toString());
									// The string passed to execute is the waiting text shown while
									// submitting.
									asysc.execute("正在提交数据，请稍等···");
								}
							}	
		    	         }else {
		    	        	 showDialog("缺少工作区域，请选择···");
		    	         }
					}else {
						 showDialog("缺少功能模块标志，请返回上一页···");
					}
				}else {
         			 showDialog("缺少车厢号，请返回上一页···");
         		}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void choose_QuyuBtn(View view){
		try {
			// Areas are re-queried on every tap, so the dialog reflects the current database
			// contents.
			quyuList=dbFunction.getDeptShengChanQuyuEntityList(functionValue);
		  	if (quyuList!=null&&quyuList.size()>0) {
		        // Parallel arrays: the same index maps a displayed name to its value.
		        final String[] webName=new String[quyuList.size()];
		        final String[] webValue=new String[quyuList.size()];
				for (int i = 0; i < quyuList.size(); i++) {
					DeptShengChanQuyuEntity cyEntity=quyuList.get(i);
					webName[i] =cyEntity.getName();
					webValue[i]=cyEntity.getValue();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(DeptScShijiActivity.this);	
				builder.setIcon(android.R.drawable.ic_menu_more);
			    builder.setTitle("请选择功能模块");
				builder.setItems(webName, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The index "which" picks from both arrays, so the selected name and
							// value always belong to the same area.
							quyuName=webName[which];
							quyuValue=webValue[which];
							dept_sc_bz_cls.setText(quyuName);
							initListView();    	
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				builder.create();
				builder.show();     	
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
