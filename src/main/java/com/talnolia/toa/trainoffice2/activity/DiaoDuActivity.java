/*
 * Shows one dispatch order looked up by msgid, lets the user review, sign, forward or send
 * feedback on it, and keeps a local record's status in step with the server. onCreate reads the
 * intent extras and marks the screen as opened from the reminder list when dlType is 6 to 9. It
 * then binds the views and calls getDiaoLingDetail. That method and dealDiaoLingBtn both run
 * DiaoLingGetDetailAsync with msgid, a class code, isTiXingStr and dlType: the fetch passes 0 and
 * the actions pass 1 or 3. The fetch response decides which buttons appear and which status code
 * dbFunction stores. In reminder mode the local row is deleted instead.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.DiaoLingGetDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调度信息详情
 */
public class DiaoDuActivity extends BaseActivity {

    /**
     * 提交信息广播;
     */
    SubmitReceiver submitReciver = null;

    /**
     * Set only in onCreate; when true, no local status is written and the reminder row is deleted
     * once the detail has been shown.
     */
    boolean isTiXing = false;//是否是通过提醒列表查看详情
    /**
     * Becomes "2" together with isTiXing and is sent as the third argument of every setNewParam
     * call.
     */
    String isTiXingStr = "1";
    /**
     * getStringExtra gives null when the extra is absent, and that null is passed on to the async
     * request and the database calls.
     */
    String msgid = "";//当前调令id,通过msgid去获取完整的调令的详细信息;
    /**
     * Passed to every request and used as the second key when the reminder row is deleted.
     */
    String dlType = "";
    TextView diaoling_detail_reportid = null;     //报告号
    TextView diaoling_detail_type = null;         //调令类型
    TextView diaoling_detail_fltime = null;       //发令时间
    TextView diaoling_detail_zxtime = null;       //执行时间
    TextView diaoling_detail_jztime = null;
    EditText diaoling_detail_msg = null;           //调令内容
    TextView diaoling_detail_dltype = null;       //情况
    Button shenhe_Btn = null;         //审核
    Button qianshou_Btn = null;     //签收
    Button zhuanfa_Btn = null;     //转发
    Button qianshou_list_Btn = null;        //签收列表

    /**
     * Replaced on each successful fetch; the zxtime click listener reads it later, not at the time
     * of binding.
     */
    JSONObject detailObj = null;//完整调令的json

    /**
     * Set by the button handlers just before dealDiaoLingBtn; the same codes appear as local
     * status values in the fetch handler.
     */
    int qianshouType = 0; //签收类型 1审核 3签收 5转发
    /**
     * Compared with "list".equals(from), so a missing extra simply falls through to finish() in
     * callBackBtn.
     */
    String from = "";//来源，"list"表示从调度列表进入

    PopMenu menu;
    private TextView txt_fankui;
    private Button fankui_Btn;
    private LinearLayout ll_fankui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diao_du);
        super.onCreate(savedInstanceState, "调度信息签收");
        try {
            // The menu button is hidden, but its listener is still attached, so showMenu only runs
            // if the button is made visible again.
            btn_main_menu.setVisibility(View.GONE);

            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showMenu(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Intent intent = this.getIntent();
            msgid = intent.getStringExtra("msgid");

            dlType = intent.getStringExtra("dlType");

            from = intent.getStringExtra("from");//list


            // The empty check comes first, so a null dlType never reaches equals and the screen
            // stays in normal list mode.
            if (isStrNotEmpty(dlType)) {
                if (dlType.equals("6")
                        || dlType.equals("7")
                        || dlType.equals("8")
                        || dlType.equals("9")) {
                    isTiXing = true;
                    isTiXingStr = "2";
                }
            }

            initView();

            getDiaoLingDetail();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, including a failed view lookup, closes the screen
            // instead of leaving it half built.
            finish();
        }
    }

    private void initView() {
        diaoling_detail_reportid = (TextView) findViewById(R.id.diaoling_detail_reportid);
        diaoling_detail_type = (TextView) findViewById(R.id.diaoling_detail_type);
        diaoling_detail_fltime = (TextView) findViewById(R.id.diaoling_detail_fltime);
        diaoling_detail_zxtime = (TextView) findViewById(R.id.diaoling_detail_zxtime);
        diaoling_detail_jztime = (TextView) findViewById(R.id.diaoling_detail_jztime);
        diaoling_detail_msg = (EditText) findViewById(R.id.diaoling_detail_msg);
        diaoling_detail_dltype = (TextView) findViewById(R.id.diaoling_detail_dltype);
        shenhe_Btn = (Button) findViewById(R.id.shenhe_Btn);
        qianshou_Btn = (Button) findViewById(R.id.qianshou_Btn);
        zhuanfa_Btn = (Button) findViewById(R.id.zhuanfa_Btn);
        qianshou_list_Btn = (Button) findViewById(R.id.qianshou_list_Btn);

        txt_fankui = findViewById(R.id.txt_fankui);
        fankui_Btn = findViewById(R.id.fankui_Btn);
        ll_fankui = findViewById(R.id.ll_fankui);

    }

    /**
     * A new PopMenu is built on every call. Position 0 opens DiaoDuHistoryActivity (jump with
     * false) and position 1 shows the help dialog.
     */
    public void showMenu(View v) {
        menu = new PopMenu(DiaoDuActivity.this);
        String[] str = { "历史查询", "功能介绍" };
        menu.addItems(str);
        menu.showAsDropDown(v);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.dismiss();
                System.out.println(position);

                switch (position) {
                    case 0:
                        try {
                            jump(DiaoDuHistoryActivity.class, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        showProblemInfo();
                        break;
                }
            }
        });
    }

    /**
     * A fixed help text in a non-cancel dialog whose only button closes it.
     */
    public void showProblemInfo() {
        CommonUtil.showDialog(DiaoDuActivity.this, "查询当天的调度信息；" + "\n查询是按照日期为条件；" +
                "\n如果界面没有显示数据，可能是定位信息被阻拦，导致数据无法查询，可在历史数据中按照选定的日期进行查询；",
                true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "功能介绍");
    }

    /**
     * 获取调令的详情信息
     */
    private void getDiaoLingDetail() {
        try {
            // When webModel is null, no request is made and the screen keeps its empty layout.
            // Values 3, 6 and 7 turn location off and hand a SubmitReceiver(303) to the async
            // task. Any other value turns location on and passes a null receiver.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")
                        ) {

                    sharePrefBaseData.setIsNeedLocation(false);

                    submitReciver = new SubmitReceiver(303, this);

                } else {

                    submitReciver = null;

                    sharePrefBaseData.setIsNeedLocation(true);
                }

                // The sign list button starts hidden here and is shown only by the response
                // branches below.
                qianshou_list_Btn.setVisibility(View.GONE);

                DiaoLingGetDetailAsync diaoLingGetDetailAsync = new DiaoLingGetDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        // A null or empty response leaves every view untouched and writes nothing
                        // locally.
                        if (t != null
                                && t.length() > 0) {

                            try {

                                detailObj = new JSONObject(t);

                                // optString returns an empty string for a missing key, so the null
                                // checks never match. Only "1" yields the done labels, and only
                                // "0" brings up the action buttons.
                                String strReturnSign = detailObj.optString("sign");//是否已签收
                                String strReturnQueren = detailObj.optString("queren");//是否已审核确认
                                String strReturnZhuanfa = detailObj.optString("zhuanfa");//是否已转发

                                String strReturnSignMsg = strReturnSign != null && strReturnSign.equals("1") ? "已签收" : "未签收";
                                String strReturnQuerenMsg = strReturnQueren != null && strReturnQueren.equals("1") ? "已审核" : "未审核";
                                String strReturnZhuanfaMsg = strReturnZhuanfa != null && strReturnZhuanfa.equals("1") ? "已转发" : "未转发";
                                // Keeps "1" only on the eidPosition_pb branch when queren is not
                                // "0"; every other branch overwrites it.
                                String tempMsg = "1";
                                //如果是副司机,只显示已签收或未签收状态
                                int temp_cdz = sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_cdz);
                                int temp_pb = sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb);

                                // On this branch only the review state is shown. The review button
                                // appears while queren is "0" (local status "0"); otherwise the
                                // sign list appears and the status stays "1".
                                if(temp_pb != -1){
                                    diaoling_detail_dltype.setText(strReturnQuerenMsg);
                                    if (strReturnQueren == null || strReturnQueren.equals("0")) {
                                        shenhe_Btn.setVisibility(View.VISIBLE);
                                        tempMsg = "0";
                                    } else {
                                        qianshou_list_Btn.setVisibility(View.VISIBLE);
                                    }
                                    //更新本地的状态;

                                    if (!isTiXing) {
                                        dbFunction.updateDiaoDuMsgEntity(msgid, tempMsg);
                                    }

                                } else {
                                    // Taken when the position contains eidPosition_cdz or the user
                                    // class is anything but "0". Example: sign "1" and zhuanfa "0"
                                    // give "已签收/未转发", show the forward and sign list buttons, and
                                    // store "3". With zhuanfa "1" they store "5" instead.
                                    if((temp_cdz != -1)  || (!"0".equals(sharePrefBaseData.getUserCls()))){//非副司机可以显示转发按钮
                                        diaoling_detail_dltype.setText(strReturnSignMsg+"/"+strReturnZhuanfaMsg);

                                        if (strReturnSign == null || strReturnSign.equals("0")) {
                                            qianshou_Btn.setVisibility(View.VISIBLE); //未签收需提供签收功能
                                            tempMsg = "2";
                                        } else {
                                            zhuanfa_Btn.setVisibility(View.VISIBLE);
                                            qianshou_list_Btn.setVisibility(View.VISIBLE);

                                            if (strReturnZhuanfa == null || strReturnZhuanfa.equals("0")) {
                                                tempMsg = "3";
                                            } else {
                                                tempMsg = "5";
                                            }
                                        }

                                        //更新本地的状态;
                                        if (!isTiXing) {
                                            dbFunction.updateDiaoDuMsgEntity(msgid, tempMsg);
                                        }
                                    } else {//副司机
                                        // Users on this branch see only the sign state and never
                                        // get a forward button. The status is "2" when unsigned
                                        // and "3" otherwise.
                                        diaoling_detail_dltype.setText(strReturnSignMsg);//副司机
                                        tempMsg = "3";
                                        if (strReturnSign == null || strReturnSign.equals("0")) {
                                            qianshou_Btn.setVisibility(View.VISIBLE); //未签收需提供签收功能
                                            tempMsg = "2";
                                        }
                                        //更新本地的状态;
                                        if (!isTiXing) {
                                            dbFunction.updateDiaoDuMsgEntity(msgid, tempMsg);
                                        }
                                    }
                                }

                                // The fields are filled after the status block, so a parse
                                // exception above leaves them blank.
                                diaoling_detail_reportid.setText(detailObj.optString("reportid"));
                                diaoling_detail_type.setText(detailObj.optString("msgtype"));
                                diaoling_detail_fltime.setText(detailObj.optString("fltime"));
                                diaoling_detail_zxtime.setText(detailObj.optString("zxtime"));
                                // A fresh listener is attached on each fetch. It shows the full
                                // execution time in a dialog, read from the current detailObj.
                                diaoling_detail_zxtime.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            showDialog(detailObj.optString("zxtime"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                diaoling_detail_jztime.setText(detailObj.optString("jztime"));
                                diaoling_detail_msg.setText(detailObj.optString("detail"));

                                //如果是提醒列表，则详情界面显示了之后，需要从提醒列表中删除该记录；如果是列表，则无需删除处理
                                if (isTiXing) {
                                    // Deleted only after the detail has been displayed, so a
                                    // failed or empty fetch keeps the reminder row.
                                    dbFunction.delDiaoDuMsgEntityByMsgid(msgid, dlType);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        // A fetch failure uses showDialogFinish, while action failures in
                        // dealDiaoLingBtn use showDialog.
                        showDialogFinish(error.getResult() + ":" + error.getError());
                    }
                }, submitReciver, 303);

                // The 0 in the second slot separates this plain fetch from the action calls, which
                // pass 1 or 3 there.
                diaoLingGetDetailAsync.setNewParam(msgid, 0, isTiXingStr, dlType);

                diaoLingGetDetailAsync.execute("正在获取调令的详细信息···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 审核，签收，转发处理接口;
     */
    private void dealDiaoLingBtn(final int dlCls, String msg) {//dlCls: 1审核 3签收

        // Repeats the webModel setup from getDiaoLingDetail. The submitReciver field is replaced
        // on every call, so only the latest request's receiver is kept.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")
                        ) {

                    sharePrefBaseData.setIsNeedLocation(false);

                    submitReciver = new SubmitReceiver(303, this);

                } else {

                    submitReciver = null;

                    sharePrefBaseData.setIsNeedLocation(true);
                }
                DiaoLingGetDetailAsync diaoLingGetDetailAsync = new DiaoLingGetDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        if (t != null
                                && t.length() > 0) {

                            try {
                                //更新本地的状态;
                                if (!isTiXing) {
                                    // Stores the action code as the local status: signing stores
                                    // "3" and review stores "1", the same values a later fetch
                                    // would compute for those states.
                                    dbFunction.updateDiaoDuMsgEntity(msgid, "" + dlCls);
                                }
                                // "取消" only closes the dialog and keeps this screen; "关闭" jumps to
                                // DiaoDuMsgListActivity with true.
                                CommonUtil.showDialog(DiaoDuActivity.this, "操作成功，即将关闭当前界面···"
                                        , false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        jump(DiaoDuMsgListActivity.class, true);
                                    }
                                }, "提示");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        // A failed action keeps the screen open, so the user can press the button
                        // again.
                        showDialog(error.getResult() + ":" + error.getError());
                    }
                }, submitReciver, 303);

                // dlCls goes where the fetch passes 0; msg is the text this action gives to
                // execute.
                diaoLingGetDetailAsync.setNewParam(msgid, dlCls, isTiXingStr, dlType);

                diaoLingGetDetailAsync.execute(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 返回按钮事件;
     */
    public void callBackBtn(View v) {
        // Only an exact "list" origin goes back to the dispatch list; a null or any other value
        // just finishes.
        if("list".equals(from)){
            jump(DiaoDuMsgListActivity.class, true);//返回调度列表
        }else{
            finish();
        }

    }

    /**
     * 审核确认;
     */
    public void shenheBtn(View v) {
        // Code 1 is sent to dealDiaoLingBtn as the review action.
        qianshouType = 1;
        dealDiaoLingBtn(qianshouType, "正在提交审核确认信息，请稍等···");
    }

    /**
     * 签收处理;
     */
    public void qianshouBtn(View v) {
        // Code 3 is sent as the sign action; on success it becomes the local "signed, not
        // forwarded" status.
        qianshouType = 3;
        dealDiaoLingBtn(qianshouType, "正在提交签收信息，请稍等···");
    }

    private void sendSign() {

    }


    /**
     * 转发处理;
     */
    public void zhuanfaBtn(View v) {
        qianshouType = 5;


        // Sends the msgtype text the fetch put on screen. It is an empty string if the fetch has
        // not filled it yet.
        String dltype = diaoling_detail_type.getText().toString();

        //跳转到转发界面
        Intent intent = new Intent();
        intent.setClass(this, DiaoDuZhuanFaActivity.class);
        intent.putExtra("dltype",dltype);
        intent.putExtra("msgid",msgid);
        startActivity(intent);

        // This screen closes right after the forward screen is started.
        finish();
    }

    /**
     * 查看调令的签收情况;
     */
    public void getSingBtn(View v) {
        // Opens DiaoDuSignListActivity for the same msgid; any failure to start it is only
        // printed.
        try {
            Intent intent = new Intent();
            intent.putExtra("msgid", msgid);
            intent.setClass(this, DiaoDuSignListActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签收情况-反馈
     */
    public void FankuiBtn(View v) {
        // Reuses the dialog_input_or_select layout, hiding its select control so that only the
        // text box is left.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View tmpView = inflater.inflate(R.layout.dialog_input_or_select, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setView(tmpView);
            final EditText wandian_shichang = (EditText) tmpView.findViewById(R.id.wandian_shichang);
            TextView btn_select_wandian = (TextView) tmpView.findViewById(R.id.btn_select_wandian);
            btn_select_wandian.setVisibility(View.GONE);
            wandian_shichang.setHint("请输入反馈信息");
            dialog.setTitle("命令执行反馈");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Input is trimmed, so whitespace alone counts as empty. That case shows a
                    // toast and sends nothing, and the dialog closes either way.
                    String content = wandian_shichang.getText().toString().trim();
                    if(TextUtils.isEmpty(content)) {
                        Toast.makeText(DiaoDuActivity.this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
                    }else{
                        FankuiAsync(msgid,content);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FankuiAsync(final String msgid, final String content) {//反馈接口
        // The request carries the flag_dl_fankui flag, the order id and the feedback text.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_dl_fankui");
        params.put("msgid", msgid);
        params.put("fankui", content);
        CommonUtil.http(1, this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String t) {
                try {
                    if(!TextUtils.isEmpty(t)){
                        JSONObject json = new JSONObject(t);
                        // Only the result "0000" hides the feedback button and shows the submitted
                        // text; any other result leaves the screen unchanged.
                        if("0000".equals(json.optString("result"))){
                            Toast.makeText(DiaoDuActivity.this,"提交反馈信息成功",Toast.LENGTH_SHORT).show();
                            fankui_Btn.setVisibility(View.GONE);
                            txt_fankui.setText(content);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // A transport failure shows the error text in a dialog and keeps the feedback
                // button visible, so the user can submit again.
                showDialog(error);

            }
        });

    }
}
