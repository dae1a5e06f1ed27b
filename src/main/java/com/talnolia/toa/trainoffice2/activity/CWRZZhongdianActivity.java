/*
 * Shows one text box of key-work content for a crew log and submits it to the server. onCreate
 * reads the report fields from intent extras, builds the title, wires the views, and loads the
 * existing text through CWRZDetailAsync unless isAdd is set. The suoding extra locks the screen:
 * any value other than "0" hides save and cancel, disables editing, and lets back exit with no
 * prompt. saveData checks and escapes the text, then hands it with the stored extras to
 * saveZDWork, which posts it through CWRZSaveZhongdianAsync. Both requests set the inherited
 * submitReciver field from the stored web model before they start.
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
import android.widget.EditText;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveZhongdianAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class CWRZZhongdianActivity extends BaseActivity {
    private Button btn_save;
    private Button btn_cancel;
    private EditText edt_content;
    /**
     * True when the intent opens a new record; it skips the first load and picks the success text
     * after saving.
     */
    private boolean isAdd = false;

    /**
     * Each field below is overwritten in onCreate, and getStringExtra gives null for a missing
     * extra, so these "" defaults only last if reading the intent throws.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String teamid = "";
    private String groupid = "";
    private String name = "";
    private String funcflag = "";
    private String ccdate = "";
    private String tcdate = "";
    private String teamname = "";
    private String groupname = "";
    /**
     * "0" means editable; any other value, including null, locks the screen, because every check
     * is written as "0".equals(suoding).
     */
    private String suoding = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before the base onCreate because the title passed to it contains
        // reportid.
        setContentView(R.layout.activity_cwrzzhongdian);
        try {
            Intent intent = getIntent();
            this.reportid = intent.getStringExtra("reportid");
            this.dcps_flag = intent.getStringExtra("dcflag");
            this.teamid = intent.getStringExtra("teamid");
            this.groupid = intent.getStringExtra("groupid");
            this.name = intent.getStringExtra("name");
            this.funcflag = intent.getStringExtra("funcflag");
            this.ccdate = intent.getStringExtra("ccdate");
            this.tcdate = intent.getStringExtra("tcdate");
            this.teamname = intent.getStringExtra("teamname");
            this.groupname = intent.getStringExtra("groupname");

            this.suoding = intent.getStringExtra("suoding");
            // A missing isAdd extra means edit mode.
            isAdd = intent.getBooleanExtra("isAdd", false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // For reportid "R1" the title is the fixed prefix followed by "R1"; a null reportid shows
        // as the text "null".
        super.onCreate(savedInstanceState, "乘务日志编号—" + this.reportid);
        initView();
        Log.e("train_info", this.reportid + ":" + this.dcps_flag + ":" + this.teamid + ":" + this.groupid + ":" + this.name + ":" + this.funcflag);


        // A new record has nothing stored yet, so the text box starts empty.
        if (!isAdd) {
            getInfo(this.reportid, this.dcps_flag, this.teamid, this.groupid, this.funcflag);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        try {

            edt_content = (EditText) findViewById(R.id.edt_content);
            // The title-bar back button acts like the hardware back key in onKeyDown: it asks for
            // confirmation only while the screen is editable.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    } else {
                        finish();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_save = (Button) findViewById(R.id.btn_save);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            // A locked record stays read-only: with no save or cancel button and the text box
            // disabled, no save can start from this screen.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                edt_content.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the text box after confirmation, but only in editable mode; when locked it does
     * nothing.
     */
    public void cancel(View v) {
        try {
            if ("0".equals(suoding)) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否清空当前界面内容")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Only the local text is cleared; nothing is sent to the
                                        // server.
                                        edt_content.setText("");
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveData(View v) {
        try {
            // The text is trimmed before the check, so input of only spaces counts as empty and
            // shows the toast.
            String content = edt_content.getText().toString().trim();
            if (isStrNotEmpty(content)) {

                // Straight quotes become full-width curly ones, e.g. He said "ok" it's becomes He
                // said “ok“ it‘s; both the opening and the closing double quote turn into “.
                String temp1 = content.replaceAll("\"", "“");
                String temp2 = temp1.replaceAll("'", "‘");
                // Dates, team and group values come unchanged from the intent extras read in
                // onCreate.
                saveZDWork(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, temp2);
            } else {
                Toast.makeText(this, "当前提交内容为空，请填写重点工作内容", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载信息
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String groupid, String funcflag) {

        try {
            // With no stored web model the method returns without a request or any message.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {

                // Web models "3", "6" and "7" get a SubmitReceiver built with code 406; any other
                // model passes null to the async task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                // On success the text box is filled only when the JSON result is "0000"; any other
                // result, or a body that is not JSON, leaves it unchanged without a message.
                CWRZDetailAsync async = new CWRZDetailAsync(this, new ResultListener<String>() {

                    @Override
                    public void success(String res) {
                        Log.e("cc12345--", res);
                        if (res != null) {
                            try {
                                if (res.length() > 0) {
                                    JSONObject jsonObject1 = new JSONObject(res);
                                    // A response with no result key defaults to "407", so it is
                                    // never treated as success.
                                    String result = jsonObject1.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        String zdwork= jsonObject1.optString("zdwork");
                                        edt_content.setText(zdwork);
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
                            // Shows the task's result code and error joined by a colon, e.g.
                            // "500:timeout".
                            showDialog(status.getResult() + ":" + status.getError());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);

                // Parameters must be set before execute, which starts the request; the string
                // passed to execute is not read by the code shown here.
                async.setParam(reportid, dcps_flag, teamid, groupid, funcflag);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送报单
     */
    public void saveZDWork(String reportid, String dcps_flag, String ccdate, String tcdate,
                          String teamid, String teamname, String groupid, String groupname, String zdwork) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {

                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                // Success here is also result "0000"; the finishing dialog's text depends on
                // isAdd, and any other result shows nothing.
                CWRZSaveZhongdianAsync async = new CWRZSaveZhongdianAsync(this, new ResultListener<String>() {

                    @Override
                    public void success(String res) {
                        Log.e("cc12345--", res);
                        if (res != null) {
                            try {
                                if (res.length() > 0) {
                                    JSONObject jsonObject1 = new JSONObject(res);
                                    String result = jsonObject1.optString("result", "407");
                                    if (result != null && result.equals("0000")) {

                                        if (isAdd) {
                                            showDialogFinish("提交成功，乘务日志创建完成");
                                        } else {
                                            showDialogFinish("提交保存成功");
                                        }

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
                            showDialog(status.getResult() + ":" + status.getError());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);


                // The escaped text travels as zdwork together with every field taken from the
                // intent.
                async.setParam(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, zdwork);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {

            // keyCode==4 ，触发了返回键
            if (keyCode == 4) {
                // Only the key-down event is handled; it always returns true so the base back
                // handling never runs, and the screen either asks first (editable) or closes at
                // once (locked).
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    } else {
                        finish();
                    }
                    return true; // 屏蔽手机的返回响应处理返回键
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys other than back, and failures in the handling above, fall through to the default
        // behavior.
        return super.onKeyDown(keyCode, event);
    }
}
