/*
 * Lets an employee file a document-retention record made of a type chosen from a server-supplied
 * list, a train, a date, remarks and the URLs of uploaded files. onCreate fills team and group
 * from shared preferences, builds the Handler, then loads the type list with GetWorkTypeAsync and
 * selects its first entry by default. nextBtn reads the form, and submitAsync sends it with
 * SubmitLiucunPictureAsync after joining the file URLs into one string. The Handler reacts to
 * upload failure (201), retry (210) and a picked date (296). types, IDarray, typename and typeId
 * are state shared between the type loader, the type picker and the submit call.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetWorkTypeAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitLiucunPictureAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PictureUrlSelectEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDFileSaveActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_team, txt_banzu,txt_type,txt_time;
    private EditText edt_train, edt_remarks;

	/**
	 * Name of the file handed to PostImgHttp on retry; it is set to null when the user declines a
	 * retry.
	 */
	private String fileName = "";    //要上传的文件名
	/**
	 * Message type sent along with the file; it starts at 1 and becomes 0 when a retry is
	 * declined.
	 */
	private int thisMyMsgType = 1;
    public  PostImgHttp postImg = null;
    /**
     * Uploaded file entries whose getUrl values are joined into the submitted file list.
     */
    List<PictureUrlSelectEntity> imgPathUrlList = new ArrayList<>();
    private String typename="";
    private String typeId="";
    private String remarks="";
    private String time="";
    private String train="";
    /**
     * Type names in the same order as IDarray, so a dialog index maps straight to the code in
     * IDarray. It stays null until getType succeeds, and while null the type dialog does not open.
     */
    private String[] types=null;
    /**
     * Starts as an empty array, so length checks made before loading see zero. getType replaces it
     * with the server's data array, or with null when that key is missing.
     */
    private JSONArray IDarray=new JSONArray();

    private void initHandler(){
        try {
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        // Upload failure: hides the progress and offers cancel, which forgets the
                        // file name and message type, or retry, which posts 210.
                        case 201:	// 发送失败
                            try
                            {
                                dismessProgress();
                                CommonUtil.showDialog(ZDFileSaveActivity.this, "发送失败，是否重新发送···", false, "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface arg0, int arg1) {
                                                fileName = null;
                                                thisMyMsgType = 0;
                                                arg0.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface arg0, int arg1) {
                                                mHandler.sendEmptyMessage(210);
                                                arg0.dismiss();
                                            }
                                        }, "提示");
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        // Restarts the upload through PostImgHttp with the stored file name and
                        // type, plus department, bureau, employee and server URL from preferences.
                        // It is given 202 as the success code and 201 as the failure code, and 201
                        // leads back to the failure case above.
                        case 210:	// 重新发送
                            try
                            {
                                showProgress("开始上传多媒体文件···");
                                postImg.SendFileThread(fileName,thisMyMsgType,mHandler,
                                        sharePrefBaseData.getDeptCode(),
                                        sharePrefBaseData.getBureauCode(),
                                        sharePrefBaseData.getCurrentEmployee(),
                                        sharePrefBaseData.getServerUrl(),
                                        202,
                                        201,"LiuCun");
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            break;
                        case 296:	// 日期选择结果
                            // msg.obj carries the picked date as text.
                            String pickedDate=msg.obj.toString();


                            // When DateUtil.compareDateofString returns true for the picked date
                            // against today, the toast reports a future date and the field falls
                            // back to today; otherwise the picked date is kept. Either way the
                            // value goes into time, which nextBtn submits.
                            if(DateUtil.compareDateofString(pickedDate,DateUtil.getToday())){
                                Toast.makeText(ZDFileSaveActivity.this,
                                        "所选日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                                time=DateUtil.getToday();
                            }
                            else {
                                time=pickedDate;
                            }
                            txt_time.setText(time);

                            break;
                    }
                }

            };
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zdfile_save);
		super.onCreate(savedInstanceState,"文档留存上报");
		// RESULT_OK is set at once, so the caller receives it however the screen ends; onDestroy
		// sets it again.
		setResult(RESULT_OK);
        // initView runs first because it finds txt_type and creates postImg, which getType's
        // success handler and the retry case use. initHandler must run before any date or upload
        // message arrives.
        initView();
		initHandler();
		getType();
	}

	private void initView() {
		try {
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);
            txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());

            txt_type = (TextView) findViewById(R.id.txt_type);
            txt_type.setOnClickListener(this);
            txt_time = (TextView) findViewById(R.id.txt_time);
            time=DateUtil.getToday();
            txt_time.setText(time);
            txt_time.setOnClickListener(this);
            edt_train = (EditText) findViewById(R.id.edt_train);
            edt_remarks = (EditText) findViewById(R.id.edt_remarks);
			btn_main_menu.setVisibility(View.GONE);
            // postImg is created here; in this class it is used only by the handler's retry case.
            postImg=new PostImgHttp(thisContext);
		} catch (Exception e) {
            Log.e("initView_error",e.getMessage());
			e.printStackTrace();
		}
	}


	public void nextBtn(View v) {
		try {
			// Train and remarks are also kept in fields, and a failed submit's retry reads the
			// latest remarks from its field.
			train = edt_train.getText().toString().trim();
			String temp_remarks=edt_remarks.getText().toString().trim();
			if (temp_remarks != null && temp_remarks.length() > 0) {
				//替换掉双引号，单引号
				remarks = temp_remarks.replaceAll("\"", "“")
						.replaceAll("'", "‘");
			}
			else{
				remarks="";
			}

			submitAsync(typename, typeId, train, time, remarks);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交文档留存信息及已上传文件地址
	 */
	private void submitAsync(String typename,String typeId,String train,String time,String remarks) {
		try {
            // URLs are joined with the separator #@ and no leading separator: entries a, b, c give
            // a#@b#@c, and an empty list gives an empty string.
            StringBuffer fileurl = new StringBuffer();
            for(int j=0;j<imgPathUrlList.size();j++)
            {
                if (j==0){
                    fileurl.append(imgPathUrlList.get(j).getUrl());
                }
                else{
                    fileurl.append("#@"+imgPathUrlList.get(j).getUrl());
                }
            }
            String myfiles=fileurl.toString();
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				// Same web-model rule as getType: a receiver with code 406 only for models 3, 6
				// and 7, null otherwise, and nothing is sent when the model is null.
				if (webModel.equals("3") || webModel.equals("6") ||webModel.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {
					submitReciver = null;
				}
				SubmitLiucunPictureAsync liucunPicAsync = new SubmitLiucunPictureAsync(
						this, new ResultListener<String>() {
					@Override
					public void success(String str) {
						try {
							Log.e("cc1234", str);
							if(str !=null && str.length()>0)
							{
								JSONObject obj = new JSONObject(str);
								// A reply without a result key reads as 407; only 0000 counts as
								// success and calls showDialogFinish.
								String result = obj.optString("result","407");
								if(result !=null && result.equals("0000"))
								{
									showDialogFinish("提交保存成功");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							CommonUtil.showDialog(ZDFileSaveActivity.this, status.getResult() + ":" + status.getError(),
									false, "关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									}, "重试", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface arg0, int arg1) {
											// The retry reuses this call's typename, train and
											// time but reads typeId and remarks from the fields,
											// so those two pick up later changes. The file list is
											// rebuilt from imgPathUrlList.
											submitAsync(typename,ZDFileSaveActivity.this.typeId,train,time, ZDFileSaveActivity.this.remarks);
											arg0.dismiss();
										}
									}, "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 406);
				// Parameter order is type name, type code, train, date, joined file URLs, remarks.
				liucunPicAsync.setParam(typename,typeId,train,time,myfiles,remarks);
				liucunPicAsync.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
        try {
            int _id = v.getId();
            switch (_id) {
                case R.id.txt_type:
                    // The picker opens only after getType has filled types; a tap does nothing
                    // before that.
                    if (types != null && types.length > 0) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setTitle("请选择所属类型");

                        builder1.setItems(types, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    typename = types[which];
                                    txt_type.setText(typename);
                                    // typeId comes from the IDarray entry at the same index as the
                                    // tapped name, which relies on types having been built from
                                    // IDarray in order.
                                    if(IDarray!=null && IDarray.length()>0){
                                        JSONObject obj=IDarray.optJSONObject(which);
                                        typeId=obj.optString("code");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder1.create();
                        builder1.show();
                    }
                    break;
                case R.id.txt_time:
                    // 296 matches the handler's date case, where the picked date is checked and
                    // stored.
                    changeDate(296, 3);
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Requests the document type list for the dictionary key flag_kydsc_liucun_dic.
     */
    public void getType() {
        try {

			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				if (webModel.equals("3") || webModel.equals("6") ||webModel.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {
					submitReciver = null;
				}
				GetWorkTypeAsync wupinAsync = new GetWorkTypeAsync(this, new ResultListener<String>() {

					@Override
					public void success(String results) {
						try {
							Log.e("cc1234", results);
							if (results != null && results.length() > 0) {
								JSONObject object = new JSONObject(results);
								// A missing result key reads as 407; only 0000 is processed, and
								// any other code leaves the type list unloaded without a message.
								String result_CODE = object.optString("result","407");
								if(result_CODE!=null && result_CODE.equals("0000"))
								{
									 IDarray = object.optJSONArray("data");
									if (IDarray != null && IDarray.length() > 0) {
										// Names are copied in IDarray order; an entry that is not
										// an object leaves a null name at that index.
										types = new String[IDarray.length()];
										for (int i = 0; i < IDarray.length(); i++) {
											JSONObject obj = IDarray.optJSONObject(i);
											if(obj!=null){
												types[i]= obj.optString("name");
											}
										}
										// The first entry is selected by default, so a submit made
										// without touching the picker still carries a type name
										// and code.
										typename = types[0];
										txt_type.setText(typename);
										typeId=IDarray.optJSONObject(0).optString("code");
									} else {
										// An empty type list ends the screen through
										// showDialogFinish.
										showDialogFinish("当前获取文档所属类型为空");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							CommonUtil.showDialog(ZDFileSaveActivity.this, status.getResult() + ":" + status.getError(),
									false, "关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface arg0, int arg1) {
											arg0.dismiss();
											// Closing the failure dialog also finishes the
											// activity; retry reruns getType, which builds a new
											// receiver and request.
											finish();
										}
									}, "重试", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface arg0, int arg1) {
											getType();
											arg0.dismiss();
										}
									}, "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 406);
				wupinAsync.setParam("flag_kydsc_liucun_dic");
				wupinAsync.execute("");
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
		// RESULT_OK is set again on destroy, the same value set in onCreate.
		setResult(RESULT_OK);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
