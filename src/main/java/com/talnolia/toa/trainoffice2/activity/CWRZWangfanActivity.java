/*
 * Screen for viewing and editing one crew log's round-trip work notes. onCreate copies the
 * identifying values from the launching Intent into fields, builds the view, then calls getInfo,
 * whose async request fills the text box from the response's "wfwork" value. saveData cleans the
 * typed text and passes it with the stored fields to saveTrainlist, which posts it and shows a
 * finishing dialog on success. The suoding field decides the whole mode: only the value "0" keeps
 * the editor, save and clear buttons active and makes the back button and back key ask for
 * confirmation; any other value, null included, gives a read-only screen that closes at once.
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
import com.talnolia.toa.trainoffice2.async.CWRZSaveWangfanAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class CWRZWangfanActivity extends BaseActivity {
    private EditText edt_content;
    /**
     * Each field starts as "" but is replaced by getStringExtra in onCreate, which gives null for
     * an extra the Intent lacks, so any of these can be null later; every suoding check uses
     * "0".equals(...) so null simply means read-only.
     */
    private String reportid = "",dcps_flag ="", teamid = "", groupid = "", name = "",
            funcflag = "", ccdate = "", tcdate = "", teamname ="", groupname ="", suoding = "";
    private Button btn_save, btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwrzwangfan);
        try {
            //从上个页面取到的值
            Intent intent = getIntent();
            // Extras are read before super.onCreate because the title passed to it includes
            // reportid; reversing the order would show the "" default in the title.
            reportid = intent.getStringExtra("reportid");
            // The extra key is "dcflag", not the field name; callers must use that key.
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name");
            funcflag = intent.getStringExtra("funcflag");
            ccdate = intent.getStringExtra("ccdate");
            tcdate = intent.getStringExtra("tcdate");
            teamname = intent.getStringExtra("teamname");
            groupname = intent.getStringExtra("groupname");
            suoding = intent.getStringExtra("suoding");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState,"乘务日志编号—"+reportid);
        initView();

        Log.e("train_info",reportid+":"+dcps_flag+":"+teamid+":"+groupid+":"+name+":"+funcflag);

        // Loading starts only after initView, because the success callback writes into
        // edt_content, which initView looks up.
        getInfo(reportid,dcps_flag,teamid,groupid, funcflag);

    }


    /**
     * 初始化数据
     */
    private void initView() {
        try {
            edt_content = (EditText) findViewById(R.id.edt_content);
            // btn_back and btn_main_menu are inherited from BaseActivity, not declared here; this
            // listener replaces the back button's action with the same confirm-or-finish logic as
            // onKeyDown.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With suoding "0" the screen may hold unsaved edits, so leaving asks first:
                    // "确定" dismisses and finishes, "取消" only dismisses.
                    if("0".equals(suoding)){
                        new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();

                            }
                        }).show();
                    }else{
                        finish();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_save = (Button) findViewById(R.id.btn_save);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);

            // Any suoding other than "0" (null included) hides save and clear and disables the
            // text box, so the loaded notes can only be read.
            if(!"0".equals(suoding)){
                btn_save.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                edt_content.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清空当前界面的内容
     *
     * @param v
     */
    public void cancel(View v){
        try{
            // Clearing is offered only in editable mode; in other modes the button is hidden
            // anyway and this method does nothing. Only the text box is emptied, and nothing is
            // sent to the server.
            if("0".equals(suoding)) {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否清空当前界面内容")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                edt_content.setText("");
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 整个界面内容的保存
     * @param v
     */
    public void saveData(View v) {
        try {
            String content = edt_content.getText().toString().trim();
            // isStrNotEmpty is inherited; the text is checked after trim, so input of only spaces
            // counts as empty and shows the toast instead of saving.
            if (isStrNotEmpty(content)) {
                // Straight quotes become typographic ones before sending, for example He said "ok"
                // becomes He said “ok“, and it's becomes it‘s.
                content = content.replaceAll("\"", "“").replaceAll("'", "‘");
                // ccdate, tcdate, teamname and groupname come only from the Intent extras; the
                // screen never lets the user change them.
                saveTrainlist(reportid,dcps_flag,ccdate,tcdate,teamid,teamname,groupid,groupname,content);
            } else {
                Toast.makeText(this, "当前提交内容为空，请填写往返主要工作记事", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用接口给界面赋值
     *
     * @param reportid   乘务日志编号
     * @param dcps_flag DCS标志
     * @param teamid        车组号
     * @param groupid       车间区段号
     * @param funcflag      操作标志
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String groupid, String funcflag) {
        try {
            // No request is made when no web model is stored. Models "3", "6" and "7" get a
            // SubmitReceiver built with code 406; any other model passes null to the async task.
            // submitReciver is an inherited shared field, so each call overwrites it.
            String netModel = sharePrefBaseData.getWebModel();
            if(netModel==null){
                return;
            }else if(netModel.equals("3") || netModel.equals("6") || netModel.equals("7")){
                submitReciver = new SubmitReceiver(406,this);
            }else {
                submitReciver = null;
            }

            ResultListener<String> listener = new ResultListener<String>() {
                @Override
                public void success(String value) {
                    Log.e("cc12345--", value);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONObject object = new JSONObject(value);
                            // A response without "result" defaults to "407" and is ignored, so
                            // only "0000" counts. For {"result":"0000","wfwork":"abc"} the box
                            // shows abc; for {"wfwork":"abc"} it stays unchanged. Bad JSON is
                            // caught and logged with no message to the user.
                            String result = object.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                String wfwork = object.optString("wfwork");
                                edt_content.setText(wfwork);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // Network or server failures show the status code and error text joined by
                        // a colon in a dialog from BaseActivity.
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // 将监听器传入异步操作类，以进行相应的异步操作
            CWRZDetailAsync cwrzDetailAsync = new CWRZDetailAsync(this,listener,submitReciver, 406);
            // 以下是对该公共方法的调用；
            cwrzDetailAsync.setParam(reportid, dcps_flag, teamid,groupid,funcflag);
            // The empty string passed to execute carries no data; all request values were given
            // through setParam just before.
            cwrzDetailAsync.execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存提交车组往返主要工作记事接口
     * @param ccdate     乘车日期
     * @param tcdate     退出时间
     * @param teamid        车组id
     * @param teamname        车组名称
     * @param groupid       车间区段id
     * @param groupname       车间区段名称
     * @param content       往返主要工作内容
     */
    public void saveTrainlist(String reportid, String dcps_flag,String ccdate,String tcdate,String teamid,
                              String teamname,String groupid,String groupname,String content) {
        try {
            // Same web-model check as getInfo: a null model silently skips the save, so pressing
            // save gives no feedback in that case.
            String netModel = sharePrefBaseData.getWebModel();
            if(netModel==null){
                return;
            }else if(netModel.equals("3") || netModel.equals("6") || netModel.equals("7")){
                submitReciver = new SubmitReceiver(406,this);
            }else {
                submitReciver = null;
            }

            ResultListener<String> listener2 = new ResultListener<String>() {
                @Override
                public void success(String value) {
                    Log.e("cc12345--", value);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONObject object = new JSONObject(value);
                            String result = object.optString("result", "407");
                            // Only result "0000" reports success through showDialogFinish. Any
                            // other result code, including the "407" default for a missing field,
                            // leaves the screen as it is with no message.
                            if (result != null && result.equals("0000")) {
                                showDialogFinish("提交保存成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // 将监听器传入异步操作类，以进行相应的异步操作
            CWRZSaveWangfanAsync cwrzSaveResultAsync = new CWRZSaveWangfanAsync(this,listener2,submitReciver, 406);
            // 以下是对该公共方法的调用；
            cwrzSaveResultAsync.setParam(reportid, dcps_flag, ccdate, tcdate,teamid,teamname,groupid,groupname,content);
            // The request runs in the background; the listener's callbacks, not this method,
            // decide what the user sees next.
            cwrzSaveResultAsync.execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Checking ACTION_DOWN reacts once per press. The branch returns true so the system
            // does not also close the activity, leaving the dialog in control of finishing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if("0".equals(suoding)){
                    new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                            .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();

                        }
                    }).show();
                }else{
                    finish();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys other than back, and any exception in the handling above, fall through to the
        // default behaviour.
        return super.onKeyDown(keyCode, event);
    }

}
