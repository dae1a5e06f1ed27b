/*
 * Shows one 交路认领 record and lets the crew member sign for it. The "from" extra picks the input: 0
 * passes the record as a JSON string, which is drawn at once with signing hidden; 1 passes ids,
 * and GetJialuRenLingData fetches the record before ShowContentDetail draws it with a signed or
 * unsigned header. ShowContentDetail also stores the record's nested 调令 rows locally under msgid,
 * and both it and onResume count the rows at state "0" into a badge. JiaoluRenLingSign posts the
 * signature and marks the message signed in the local database.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetJiaoLuRenLingDetailAsync;
import com.talnolia.toa.trainoffice2.async.JiaoLuRenLingSignAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.BadgeView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 交路认领
 */
public class JiaoLuRenLingActivity extends BaseActivity {
    /**
     * Filled from the record's JSON keys in ShowContentDetail; btn_sign is a TextView used as the
     * sign button and is shown only for an unsigned record opened by ids.
     */
    private TextView txt_train,
            txt_chedi,
            txt_time,
            txt_station,
            txt_platform,
            txt_zhongdian,
            txt_jlrl_cd_title,
            btn_sign;

    /**
     * ll_diaoling is the view the count badge attaches to; ll_jiaolu_state is made visible when
     * the record's state is "-1".
     */
    private LinearLayout ll_diaoling,
            ll_jiaolu_state,
            ll_jl_footer;
    /**
     * Created by ShowContentDetail or onResume, whichever runs first, and then reused, so only one
     * badge is attached to ll_diaoling.
     */
    private BadgeView badge_dl = null;


    //接收的页面参数
    private String msgid = "",
            mainMsgid = "",
            type = "",
            status = "0";

    //接收页面跳转来源（0 直接传入json；1 按msgid查询）
    private int from = 0;

    //交路认领详情（json）
    private JSONObject jsonObject;
    /**
     * Local 调令 rows for msgid whose state is "0"; its size is the badge number and it is reloaded
     * on every resume.
     */
    private List<JiaoluDiaolingEntity> list;

    private String json = "";

    /**
     * The layout is set before the base onCreate and initView so that the findViewById calls in
     * initView find this layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiao_lu_ren_ling);
        super.onCreate(savedInstanceState, "交路认领详情");
        initView();
        try {
            Intent intent = getIntent();
            // A missing extra counts as 0, so a "json" extra is then expected; any value other
            // than 0 or 1 loads nothing.
            from = intent.getIntExtra("from", 0);
            if (from == 0) {
                json = intent.getStringExtra("json");
                // If the "json" extra is missing or is not a JSON object, the exception lands in
                // the catch below and the fields stay empty.
                jsonObject = new JSONObject(json);
                // The run's own id keys its order list, as the query path's msgid does.
                msgid = jsonObject.optString("msgid");
                ShowContentDetail();
            } else if (from == 1) {
                // mainMsgid and type pick the local message row that signing updates, and status
                // ("0" unsigned, "1" signed) picks the header label; a missing status extra leaves
                // status null, so neither label branch in ShowContentDetail runs.
                msgid = intent.getStringExtra("msgid");
                mainMsgid = intent.getStringExtra("mainMsgid");
                type = intent.getStringExtra("type");
                status = intent.getStringExtra("status");
                // Both ids are required: msgid keys the fetch and mainMsgid keys the local sign
                // update, so if either is empty nothing is requested.
                if (isStrNotEmpty(msgid) && isStrNotEmpty(mainMsgid)) {
                    //根据msgid 查询详情
                    GetJialuRenLingData();
                } else {
                    showDialogFinish("数据传输异常，请联系管理员");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        try {

            // btn_main_menu and btn_main_zc are inherited header controls; this screen hides the
            // menu button and later uses btn_main_zc as the sign-state label.
            btn_main_menu.setVisibility(View.GONE);
            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_chedi = (TextView) findViewById(R.id.txt_chedi);
            txt_time = (TextView) findViewById(R.id.txt_time);
            txt_station = (TextView) findViewById(R.id.txt_station);
            txt_platform = (TextView) findViewById(R.id.txt_platform);
            txt_zhongdian = (TextView) findViewById(R.id.txt_zhongdian);
            btn_sign = (TextView) findViewById(R.id.btn_sign);
            ll_diaoling = (LinearLayout) findViewById(R.id.ll_diaoling);
            ll_jiaolu_state = (LinearLayout) findViewById(R.id.ll_jiaolu_state);
            ll_jl_footer = (LinearLayout) findViewById(R.id.ll_jl_footer);
            txt_jlrl_cd_title = (TextView) findViewById(R.id.txt_jlrl_cd_title);

            // indexOf searches the whole string, not just the first letter: "K123" has no G, D or
            // C and gets the 编组 title and hint, while "G101" gets the 车底号 pair. A null train value
            // throws here and leaves the layout's own titles.
            String team = sharePrefBaseData.getCurrentTrain();
            if (team.indexOf("G") == -1 && team.indexOf("D") == -1 && team.indexOf("C") == -1) {
                txt_jlrl_cd_title.setText("编       组：");
                txt_chedi.setHint("编组");
            } else {
                txt_jlrl_cd_title.setText("车  底  号：");
                txt_chedi.setHint("车底序列号");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签收
     *
     * @param view
     */
    public void SignClick(View view) {
        JiaoluRenLingSign();
    }

    /**
     * 调令 查看调令 签收
     *
     * @param view
     */
    public void DiaolingSign(View view) {
        // The list screen reads the 调令 rows that ShowContentDetail saved under msgid; on return,
        // onResume recounts the state "0" rows so the badge reflects changes made there.
        Intent intent = new Intent(JiaoLuRenLingActivity.this, JiaoluDiaolingListActivity.class);
        intent.putExtra("msgid", msgid);
        startActivity(intent);
    }

    /**
     * 根据msgid 获取交路认领详情
     */
    public void GetJialuRenLingData() {
        try {
            // With no web model stored, nothing is requested. Models "3", "6" and "7" hand the
            // task a SubmitReceiver built with code 406; every other model hands it null.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetJiaoLuRenLingDetailAsync asyncTask = new GetJiaoLuRenLingDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null) {
                                if (result.length() > 0) {
                                    JSONObject json = new JSONObject(result);
                                    // A reply without "result" defaults to "407" and so counts as
                                    // unsuccessful; only "0000" with a non-empty "list" fills the
                                    // screen, and only the first element is used. Any other code
                                    // or an empty list is ignored without a message.
                                    String str_result = json.optString("result", "407");
                                    if (str_result != null && str_result.equals("0000")) {
                                        JSONArray array = json.optJSONArray("list");
                                        if (array != null && array.length() > 0) {
                                            jsonObject = array.optJSONObject(0);
                                            ShowContentDetail();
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
                            // The dialog shows "code:error"; 关闭 finishes the screen because it has
                            // nothing to show, while 重试 starts a new request with the same msgid.
                            CommonUtil.showDialog(
                                    JiaoLuRenLingActivity.this,
                                    resultStatus.getResult() + ":"
                                            + resultStatus.getError(),
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            JiaoLuRenLingActivity.this.finish();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            GetJialuRenLingData();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The id fills the first parameter and the second stays empty; the history screen
                // does the reverse and sends an empty id with a date.
                asyncTask.setParam(msgid, "");
                asyncTask.execute("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签收
     */
    public void JiaoluRenLingSign() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                JiaoLuRenLingSignAsync asyncTask = new JiaoLuRenLingSignAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null) {
                                if (result.length() > 0) {
                                    JSONObject json = new JSONObject(result);
                                    String str_result = json.optString("result", "407");
                                    // Only "0000" counts as success; the local row is found by
                                    // mainMsgid, type and the current employee and set to "1", and
                                    // the header label turns green.
                                    if (str_result != null && str_result.equals("0000")) {
                                        //签收成功 记录下（更新本地状态）
                                        dbFunction.updateMainMsgSignStateById(mainMsgid, type, sharePrefBaseData.getCurrentEmployee(), "1");
                                        btn_sign.setVisibility(View.GONE);
                                        btn_main_zc.setText("已签收");
                                        btn_main_zc.setTextColor(getResources().getColor(R.color.green));

                                        Toast.makeText(JiaoLuRenLingActivity.this, "认领交路成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        // Code "1009" is treated as a success locally: the row is marked signed,
                        // the button is hidden and the server's message is shown. Any other code
                        // offers 关闭, which only dismisses and keeps the screen, or 重试, which
                        // resends.
                        try {
                            //签收失败
                            if ("1009".equals(resultStatus.getResult())) {
                                dbFunction.updateMainMsgSignStateById(mainMsgid, type, sharePrefBaseData.getCurrentEmployee(), "1");
                                btn_sign.setVisibility(View.GONE);
                                showDialog(resultStatus.getError() + "");
                            } else {
                                CommonUtil.showDialog(
                                        JiaoLuRenLingActivity.this,
                                        resultStatus.getResult() + ":"
                                                + resultStatus.getError(),
                                        false,
                                        "关闭",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        },
                                        "重试",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                JiaoluRenLingSign();
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Signing sends mainMsgid as the second parameter. In the JSON path mainMsgid
                // stays "", but the sign button is hidden there.
                asyncTask.setParam(msgid, mainMsgid);
                asyncTask.execute("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 详情
     */
    private void ShowContentDetail() {
        try {
            // A first list element that is not an object gives null here, and nothing is drawn.
            if (jsonObject != null) {
                //车次 车底 时间 地点 站台 终点 调令
                txt_train.setText(jsonObject.optString("train"));
                txt_chedi.setText(jsonObject.optString("chedi"));
                txt_time.setText(jsonObject.optString("time"));
                txt_station.setText(jsonObject.optString("address"));
                txt_platform.setText(jsonObject.optString("zhantai"));
                txt_zhongdian.setText(jsonObject.optString("zhongdian"));

                if ("-1".equals(jsonObject.optString("state"))) {
                    ll_jiaolu_state.setVisibility(View.VISIBLE);
                }
                JSONArray diaolingArray = jsonObject.optJSONArray("list");
                // The nested array is written under msgid first and then read back filtered to
                // state "0", so the badge counts stored rows rather than the array length. For
                // example, if 2 stored rows have state "0", the badge reads 2; an empty result
                // does not hide the badge here.
                dbFunction.saveJiaoluDiaoLingList(diaolingArray, msgid);
                list = dbFunction.getDiaolingListByMsgidAndState(msgid, "0");
                if (badge_dl == null) {
                    badge_dl = new BadgeView(JiaoLuRenLingActivity.this, ll_diaoling);
                }
                if (list != null && list.size() > 0) {
                    Log.e("ql_dl_list", list.toString());
                    badge_dl.setText(list.size() + "");
                    badge_dl.show();
                } else {
                    Log.e("ql_dl_list", "------------");
                }

                // The JSON path never offers signing. In the id path, status "0" shows a red 未签收
                // label with the sign button, and "1" shows a green 已签收 label without it.
                if (from == 0) {
                    //隐藏签收按钮
                    btn_sign.setVisibility(View.GONE);
                } else if (from == 1) {
                    btn_main_zc.setVisibility(View.VISIBLE);
                    btn_main_zc.setTextSize(16);
                    //调整签收字样
                    if ("0".equals(status)) {
                        btn_main_zc.setText("未签收");
                        btn_main_zc.setTextColor(Color.parseColor("#ff6364"));
                        btn_sign.setVisibility(View.VISIBLE);
                    } else if ("1".equals(status)) {
                        btn_main_zc.setText("已签收");
                        btn_main_zc.setTextColor(getResources().getColor(R.color.green));
                        btn_sign.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first count can come before a fetched
        // record arrives. The count is redone on each return, and the badge is hidden when no row
        // is at state "0".
        list = dbFunction.getDiaolingListByMsgidAndState(msgid, "0");
        if (badge_dl == null) {
            badge_dl = new BadgeView(JiaoLuRenLingActivity.this, ll_diaoling);
        }
        if (list != null && list.size() > 0) {
            badge_dl.setText(list.size() + "");
            badge_dl.show();
        } else {
            badge_dl.hide();
        }
    }
}
