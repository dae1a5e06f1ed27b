/*
 * Edits a crew log's list of zhongdian text entries, one radio-button tab per entry, sharing a
 * single EditText across all tabs. onCreate reads the intent extras and then either fetches the
 * entries from the server through getInfo or, when isAdd is true, parses the cached JSON from
 * sharePrefBaseData. Both paths pass a JSONArray to ListShow, which fills list and builds the
 * tabs. tabIndex marks which list entry the editor holds; the editor text is copied back into that
 * entry on every tab change and in saveData, which sends the whole list through saveZDWork. Only
 * suoding equal to "0" allows editing, clearing and saving, and it also makes leaving ask for
 * confirmation first.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZZhongdianEntity;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 描述：新增重点工作界面
 **/
public class NewCWRZZhongdianActivity extends BaseActivity {
    /**
     * Single editor shared by every tab; it always shows the entry at tabIndex, and other entries
     * live only in list.
     */
    private EditText edt_content;
    /**
     * Tab buttons in the same order as list, so index 0 is the first tab and the one the checked
     * listener unchecks explicitly.
     */
    private List<RadioButton>rbList=new ArrayList<>();
    /**
     * One entity per tab, appended by ListShow and serialized as a whole by saveData.
     */
    List<CWRZZhongdianEntity> list=new ArrayList<>();
    private RadioGroup cwrz_zd_rg;
    /**
     * Index into list of the entry currently in the editor; ListShow resets it to 0 and each newly
     * checked tab sets it to its own index.
     */
    private int tabIndex;
    private Button btn_save,btn_cancel;
    /**
     * Selects cached data over a server fetch in onCreate and picks the success message wording in
     * saveZDWork.
     */
    private boolean isAdd=false;
    private String reportid="";
    private String dcps_flag="";
    private String teamid="";
    private String groupid="";
    private String name="";
    private String funcflag="";
    private String ccdate="";
    private String tcdate="";
    private String teamname="";
    private String groupname="";
    /**
     * getStringExtra returns null for a missing extra, so these defaults are overwritten; a null
     * suoding counts as locked, since only "0" unlocks editing.
     */
    private String suoding="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_c_w_r_z_zhongdian);
        try{
            Intent intent=getIntent();
            reportid=intent.getStringExtra("reportid");
            dcps_flag=intent.getStringExtra("dcflag");
            teamid=intent.getStringExtra("teamid");
            groupid=intent.getStringExtra("groupid");
            name=intent.getStringExtra("name");
            funcflag=intent.getStringExtra("funcflag");
            ccdate=intent.getStringExtra("ccdate");
            tcdate=intent.getStringExtra("tcdate");
            teamname=intent.getStringExtra("teamname");
            groupname=intent.getStringExtra("groupname");
            suoding=intent.getStringExtra("suoding");
            isAdd=intent.getBooleanExtra("isAdd",false);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Extras are read before the base setup so reportid can go into the title; a missing
        // reportid shows as "null".
        super.onCreate(savedInstanceState,"乘务日志编号—"+reportid);
        // initView must follow the extra reading because it hides the save and cancel buttons
        // based on suoding.
        initView();
        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // An existing log is loaded from the server; a new one starts from the cached array.
        if(!isAdd) {
            getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
        }else{
            try{
                String zhongdian = sharePrefBaseData.getCWRZZhongdian();
                // If the cached string is empty or fails to parse, array keeps its empty initial
                // value and ListShow then creates one blank placeholder tab.
                if(isStrNotEmpty(zhongdian)){
                    array = new JSONArray(zhongdian);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListShow(array);
        }
    }
    /**
     * Most recently loaded entries; it is initialized when the activity is constructed, before
     * onCreate, and may be replaced by the server response in getInfo.
     */
    private JSONArray array=new JSONArray();
    private void initView() {
        try {
            edt_content=findViewById(R.id.edt_content);
            cwrz_zd_rg=findViewById(R.id.cwrz_zd_rg);
            // Leaving an editable screen asks first, because unsaved edits in list are lost on
            // finish; a locked screen closes directly.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder( BaseActivity.thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int whichButton) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        finish();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_save=findViewById(R.id.btn_save);
            btn_cancel=findViewById(R.id.btn_cancel);
            // Locked screens hide both actions and disable the editor, so list is never changed
            // from the user's side.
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
     * Clears only the editor after confirmation; the entity keeps its old text until a tab change
     * or save copies the empty editor into it. A locked screen does nothing.
     */
    public void cancel(View view) {
        try {
            if ("0".equals(suoding)){
                new AlertDialog.Builder( this)
                        .setTitle("提示")
                        .setMessage("是否清空当前界面内容")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int whichButton) {
                                edt_content.setText("");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the current tab needs copying here, because every other tab was copied when the user
     * left it.
     */
    public void saveData(View view) {
        try {
            String content=edt_content.getText().toString().trim();
            if (isStrNotEmpty(content)) {
                // Straight quotes are swapped for curly ones, e.g. say "hi" becomes say “hi“ and
                // it's becomes it‘s.
                content = content.replaceAll("\"", "“").replaceAll("'","‘");
                // If list is empty, this get throws IndexOutOfBoundsException, the catch logs it,
                // and nothing is sent.
                list.get(tabIndex).setZD_Connect(content);
            }else{
                list.get(tabIndex).setZD_Connect("");
            }
            if(list!=null&&list.size()>0){
                saveZDWork(new Gson().toJson(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the log's entries with CWRZDetailAsync under request code 406 and hands them to
     * ListShow; nothing is requested when getWebModel returns null.
     */
    public void getInfo(final String reportid,final String dcflag,final String teamid,final String groupid,final String funcflag) {
        try {
            String mWebModel = sharePrefBaseData.getWebModel();
            if (mWebModel != null) {
                // A SubmitReceiver is attached only for web models "3", "6" and "7"; any other
                // model passes null to the task.
                if (mWebModel.equals("3") || mWebModel.equals("6") || mWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406,this);
                }else{
                    submitReciver=null;
                }
                CWRZDetailAsync getData=new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if(data!=null&&data.length()>0) {
                                JSONObject object = new JSONObject(data);
                                // A missing result field defaults to "407", so only an explicit
                                // "0000" shows data; any other code leaves the screen unchanged
                                // without a message.
                                String result = object.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    array = object.optJSONArray("zdwork");
                                    // An absent or empty zdwork array ends in a message dialog
                                    // instead of an empty tab list.
                                    if (array != null && array.length() > 0) {
                                        ListShow(array);
                                    } else {
                                        showDialogFinish("当前获取乘务日志重点工作信息为空,请联系管理员");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // The failure dialog offers closing the screen or retrying with the
                            // same five parameters.
                            CommonUtil.showDialog(NewCWRZZhongdianActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            finish();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Retry starts a fresh request, which builds a new
                                            // SubmitReceiver and task.
                                            getInfo(reportid, dcflag, teamid, groupid, funcflag);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 406);
                getData.setParam(reportid, dcflag, teamid, groupid, funcflag);
                getData.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All entries go as one JSON string under "zdwork", with ccdate and tcdate sent as stime and
     * etime. "0000" gives feedback whose wording depends on isAdd; any other result is shown.
     */
    public void saveZDWork(String saveData){
        try{
            Map<String, String> map = new HashMap<>();
            map.put("flag", "flag_cwrz_save_zdworklist10");
            map.put("dcps_flag", this.dcps_flag);
            map.put("reportid", this.reportid);
            map.put("stime", this.ccdate);
            map.put("etime", this.tcdate);
            map.put("teamid", this.teamid);
            map.put("teamname", this.teamname);
            map.put("groupid", this.groupid);
            map.put("groupname", this.groupname);
            map.put("zdwork", saveData);
            CommonUtil.http(1, this, map, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    // An empty response body gives no feedback at all.
                    if (!TextUtils.isEmpty(result)) {
                        SendBackBean bean = JSON.parseObject(result, SendBackBean.class);
                        String res = bean.getResult();
                        if(!TextUtils.isEmpty(res)&&"0000".equals(res)){
                            if(isAdd){
                                showDialogFinish("提交成功，乘务日志创建完成");
                            }else {
                                showDialogFinish("提交保存成功");
                            }
                        }else {
                            // The response is parsed a second time as generic JSON to read its
                            // error text next to the code.
                            showDialog(res + ":" + JSON.parseObject(result).getString("error"));
                        }
                    }
                }
                @Override
                public void failure(String msg) {
                    showDialog("" + msg);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 功能：列表展示
     */
    private void ListShow(JSONArray zhongdian) {
        try {
            // Only the buttons are cleared; list is not, so a second call appends its entries
            // after the earlier ones.
            cwrz_zd_rg.removeAllViews();
            // Null or empty input becomes one blank entry dated ccdate, which guarantees
            // list.get(0) below has an element.
            if (zhongdian == null || zhongdian.length()<1) {
                zhongdian=new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("zdwork", "");
                obj.put("CreateDate",ccdate);
                zhongdian.put(obj);
            }
            for (int i = 0; i < zhongdian.length(); i++) {
                JSONObject object = zhongdian.optJSONObject(i);
                CWRZZhongdianEntity entity=new CWRZZhongdianEntity();
                // optString yields "" when CreateDate is missing, so that tab gets an empty label.
                entity.setCreateDate(object.optString("CreateDate"));
                entity.setCwrz_flag("APP");
                entity.setPSDC_Flag(dcps_flag);
                // A missing or empty zdwork becomes "", so the entity never holds null text.
                entity.setZD_Connect(isStrNotEmpty(object.optString("zdwork"))?object.optString("zdwork"):"");
                list.add(entity);
            }
            tabIndex=0;
            // The editor starts on the first entry to match the first button being checked below.
            edt_content.setText(list.get(0).getZD_Connect());
            if(list!=null&&list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, cwrz_zd_rg,false);
                    radioButton.setText(list.get(i).getCreateDate());
                    if (i == 0){
                        radioButton.setChecked(true);
                    }
                    // Copied into a final local so each listener keeps its own tab index.
                    final int finalI = i;
                    // Each call, for the button being checked or unchecked, first copies the
                    // editor into the entry at tabIndex; only the newly checked button then moves
                    // tabIndex and loads its own text.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // 切换前先保存当前标签页的内容
                            String content=edt_content.getText().toString().trim();
                            if (isStrNotEmpty(content)) {
                                content = content.replaceAll("\"", "“").replaceAll("'","‘");
                                list.get(tabIndex).setZD_Connect(content);
                            }else{
                                list.get(tabIndex).setZD_Connect("");
                            }
                            if (isChecked) {
                                // Choosing any other tab also unchecks the first button
                                // explicitly.
                                if (finalI!=0){
                                    rbList.get(0).setChecked(false);
                                }
                                tabIndex=finalI;
                                edt_content.setText(list.get(finalI).getZD_Connect());
                            }
                        }
                    });
                    // Added in the loop order, so rbList indexes line up with list.
                    rbList.add(radioButton);
                    cwrz_zd_rg.addView(radioButton);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key's press-down event repeats the back button's logic and is consumed by returning
     * true; other keys, and any exception thrown here, fall through to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ("0".equals(suoding)) {
                    new AlertDialog.Builder(thisContext)
                            .setTitle("提示")
                            .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int whichButton) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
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
