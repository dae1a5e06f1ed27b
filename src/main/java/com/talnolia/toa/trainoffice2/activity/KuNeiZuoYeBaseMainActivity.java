/*
 * Shows the in-depot job menu and picks which screen each button opens from a job ID and job type
 * kept in shared preferences. onCreate and onResume reload both values, so state stored by another
 * screen is seen when this one returns. The job stream code and name come from the launching
 * intent's "code" and "name" extras, fall back to the PS_CW_RUKU defaults, and are passed to every
 * child screen. An empty type or type "3", which the end screen stores after a successful end,
 * lets a new job start; any other type means starting is refused and ending is allowed.
 * GetKuNeiIsStart asks the server for the current state, stores the reply in the preferences and
 * then applies the same start rule as addBtn.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetKuNeiStartAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

/**
 * @ClassName: KuNeiZuoYeBaseMainActivity
 * @Description: 库内接发作业表单（库内作业）主界面
 */
public class KuNeiZuoYeBaseMainActivity extends BaseActivity {

    /**
     * Cached copies of the preference values, refreshed in onCreate, onResume and after a
     * successful server query, and read by the button handlers.
     */
    String MsgID = "";
    String MsgType = "";
    /**
     * Defaults used when the launching intent has no usable code or name; onCreate overwrites
     * them.
     */
    private String JobStreamCode = "PS_CW_RUKU";
    private String JobStreamName = "车底入库管理";
    private String MainMsgID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ku_nei_zuo_ye_main);
        super.onCreate(savedInstanceState, "普速库内作业");
        MsgID = sharePrefBaseData.getKuNeiZuoYeMsgID();
        MsgType = sharePrefBaseData.getKuNeiZuoYeType();
        // getStringExtra returns null for a missing extra, so each value is checked and replaced
        // by its default; an intent carrying only "code" keeps that code and gets the default
        // name.
        try {
            JobStreamCode = getIntent().getStringExtra("code");
            if(!isStrNotEmpty(JobStreamCode)){
                JobStreamCode = "PS_CW_RUKU";
            }
            JobStreamName=getIntent().getStringExtra("name");
            if(!isStrNotEmpty(JobStreamName)){
                JobStreamName = "车底入库管理";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded because child screens change the stored state: after the end screen succeeds it
        // stores type "3", and without this reload addBtn would still refuse to start and EndBtn
        // would still offer to end.
        MsgID = sharePrefBaseData.getKuNeiZuoYeMsgID();
        MsgType = sharePrefBaseData.getKuNeiZuoYeType();
    }

    /**
     * A new job may start only when the type is empty or "3"; both cases open the entry screen
     * with the stream code and name, and any other type shows a dialog instead.
     */
    public void addBtn(View view) {
        try {
            if (isStrNotEmpty(MsgType)) {
                if ("3".equals(MsgType)) {
                    Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                            KuNeiZuoYeActivity.class);
                    intent.putExtra("JobStreamCode",JobStreamCode);
                    intent.putExtra("JobStreamName",JobStreamName);
                    startActivity(intent);
                } else {
                    showDialog("已开始库内看车作业");
                }
            } else {
                Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                        KuNeiZuoYeActivity.class);
                intent.putExtra("JobStreamCode",JobStreamCode);
                intent.putExtra("JobStreamName",JobStreamName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail screen only when a job ID is cached; the ID sent on is read again from the
     * preferences, together with the cached type.
     */
    public void EditBtn(View view) {
        try {
            if (isStrNotEmpty(MsgID)) {
                String id = sharePrefBaseData.getKuNeiZuoYeMsgID();
                Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                        KuNeiZuoYeInfoActivity.class);
                intent.putExtra("MsgID", id);
                intent.putExtra("MsgType", MsgType);
                intent.putExtra("JobStreamCode",JobStreamCode);
                intent.putExtra("JobStreamName",JobStreamName);
                startActivity(intent);
            } else {
                showDialog("请先开始库内作业");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse of addBtn: ending is offered only when a type is stored and it is not "3"; an
     * empty type and "3" both show the same not-started dialog.
     */
    public void EndBtn(View view) {
        try {
            if (isStrNotEmpty(MsgType)) {
                if (!"3".equals(MsgType)) {
                    String id = sharePrefBaseData.getKuNeiZuoYeMsgID();
                    Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                            KuNeiZuoYeEndActivity.class);
                    intent.putExtra("MsgID", id);
                    intent.putExtra("JobStreamCode",JobStreamCode);
                    intent.putExtra("JobStreamName",JobStreamName);
                    startActivity(intent);
                } else {
                    showDialog("未开始库内看车作业");
                }
            } else {
                showDialog("未开始库内看车作业");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No job state is checked, so the history list opens whether or not a job is running.
     */
    public void queryBtn(View view) {
        try {
            jump(KuNeiZuoYeHistoryActivity.class,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is requested when the web model preference is null; otherwise a SubmitReceiver with
     * code 407 is made only for models 3, 6 and 7, and that receiver, possibly null, is handed to
     * the task.
     */
    public void GetKuNeiIsStart() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                GetKuNeiStartAsync openInfo = new GetKuNeiStartAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            // Only a non-empty JSON reply whose result is "0000" changes state; a
                            // reply without a result key falls back to "407" and, like any other
                            // result or a parse error, is dropped without a message.
                            if (response != null && response.length() > 0) {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("result", "407");
                                if (result != null) {
                                    if (result.equals("0000")) {
                                        // ID, type and date are stored before navigating, so
                                        // onResume and the end screen, which builds its main ID
                                        // from the stored date, see the server's state.
                                        MsgID = jsonObject.optString("MsgID");
                                        sharePrefBaseData.setKuNeiZuoYeMsgID(MsgID);
                                        MsgType = jsonObject.optString("MsgType");
                                        sharePrefBaseData.setKuNeiZuoYeTpye(MsgType);
                                        String MsgDate = jsonObject.optString("MsgDate");
                                        sharePrefBaseData.setZuoYeDate(MsgDate);
                                        // Same decision as addBtn, made on the type just received.
                                        if (isStrNotEmpty(MsgType)) {
                                            if ("3".equals(MsgType)) {
                                                Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                                                        KuNeiZuoYeActivity.class);
                                                intent.putExtra("JobStreamCode",JobStreamCode);
                                                intent.putExtra("JobStreamName",JobStreamName);
                                                startActivity(intent);
                                            } else {
                                                showDialog("已开始库内看车作业");
                                            }
                                        } else {
                                            Intent intent = new Intent(KuNeiZuoYeBaseMainActivity.this,
                                                    KuNeiZuoYeActivity.class);
                                            intent.putExtra("JobStreamCode",JobStreamCode);
                                            intent.putExtra("JobStreamName",JobStreamName);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The dialog text is the status result and error joined by a colon;
                            // Retry calls this method again, which builds a new task and receiver.
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(KuNeiZuoYeBaseMainActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetKuNeiIsStart();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                openInfo.setParam();
                String[] params = {""};
                openInfo.execute(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
