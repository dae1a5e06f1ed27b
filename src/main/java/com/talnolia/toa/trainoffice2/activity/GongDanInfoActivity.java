/*
 * Shows one work order, loaded from the local database by the intent's "msgid" extra, and lets the
 * user advance it by posting sign-in, pickup-name, feedback and completion requests through async
 * tasks. initView must run before initData, because initData writes the stored record into the
 * views; initData parses the record's JSON into object, turns its status code into btn_state and
 * prepares type-specific choices, and UpUI shows or hides panels from btn_state and type. Each
 * submit's success callback updates entity and object, saves them, changes btn_state and calls
 * UpUI again, so these fields are the screen's shared state.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.GongDanInfoAdapter;
import com.talnolia.toa.trainoffice2.async.GongDanQianshouAsync;
import com.talnolia.toa.trainoffice2.async.GongDanXRAsync;
import com.talnolia.toa.trainoffice2.async.GongDanXRChuLiAsync;
import com.talnolia.toa.trainoffice2.async.GongDanYSchuliAsync;
import com.talnolia.toa.trainoffice2.async.GongDanZDChuliAsync;
import com.talnolia.toa.trainoffice2.async.GongDanZDJiechengAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GongDanInfoActivity extends BaseActivity {

    /**
     * find_tv displays find_str, the readable form of the search result whose code travels to the
     * server as find_code.
     */
    TextView luju_tv = null, danwei_tv = null, find_tv = null;
    /**
     * find_code and find_str always change together: initData sets them from the stored JSON or a
     * default, findBtn sets them from the same list index, and fankui_YS and fankui_XR send
     * find_code. tpl_kind is paired with type to pick the detail label set.
     */
    String msg_id = "", title = "", kind = "", type = "", find_code = "", find_str = "",tpl_kind="";
    String jiecheng_name = "", btn_state = "0", cause = "", sumary = "", endtime = "";// btn_state 0:签收 1:反馈 2:驳回 3:完工
    // sumary 处理信息 cause 驳回信息 jiecheng_name 接乘人姓名

    TextView diaoling_detail_reportid, diaoling_detail_fltime, diaoling_detail_msg, fangshi_tv, haoma_tv;
    EditText chuli_detail_msg, et_jiecheng, bohui_detail_msg;
    LinearLayout chuli_ll, jiecheng_ll, fangshi_ll, haoma_ll, ll_view, bohui_ll, find_ll;
    Button qianshou_Btn, fankui_Btn, bohui_Btn, jiecheng_Btn;
    /**
     * entity is the database row for msg_id; success callbacks mutate it and write it back with
     * UpdateGongDanMessageEntity.
     */
    GongDanMessageEntity entity = null;
    /**
     * list holds the detail labels passed to GongDanInfoAdapter. list_find and list_find_code are
     * parallel lists, readable text and code at the same index, read together in findBtn. They
     * stay null unless type is "20" or "21".
     */
    List<String> list,  list_find, list_find_code;
    /**
     * object is the parsed JSON of entity.getObject(); submit callbacks put new keys into it and
     * store object.toString() back on entity, so it stays the in-memory copy of the record's
     * detail fields.
     */
    JSONObject object = null;
    LinearLayout ll_show_detail = null, ll_cancel_detail = null;
    /**
     * adapter is rebuilt on each showLL_view call and only used there to produce row views.
     */
    GongDanInfoAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated here, ahead of the base class onCreate, and the views it contains
        // are looked up later in initView.
        setContentView(R.layout.activity_new_message_info);
        try {
            // Three string extras drive the screen: "msgid" selects the database row, "title" sets
            // the header, and "kind" selects which detail label set initData builds.
            msg_id = getIntent().getStringExtra("msgid");
            title = getIntent().getStringExtra("title");
            kind = getIntent().getStringExtra("kind");
            // showDialogFinish does not stop this method; the remaining setup still runs after the
            // dialog is requested.
            if (!isStrNotEmpty(msg_id)) {
                showDialogFinish("数据传输异常，即将关闭本界面。。。");
            }
            // The base class onCreate takes a title; an empty or missing "title" extra falls back
            // to the fixed header text.
            if (isStrNotEmpty(title)) {
                super.onCreate(savedInstanceState, title);
            } else {
                super.onCreate(savedInstanceState, "工单信息");
            }
            // The soft keyboard stays hidden on entry even though the layout contains editable
            // fields.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            btn_main_menu.setVisibility(View.GONE);

            // initView must come first: initData writes into the views it looks up, and a missing
            // view would throw into the catch below.
            initView();

            initData();

        } catch (Exception e) {
            // Any setup failure, such as a missing view or bad JSON that escaped initData, closes
            // the screen instead of leaving it half-built.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);

        diaoling_detail_reportid = (TextView) findViewById(R.id.diaoling_detail_reportid);
        diaoling_detail_fltime = (TextView) findViewById(R.id.diaoling_detail_fltime);
        diaoling_detail_msg = (TextView) findViewById(R.id.diaoling_detail_msg);
        fangshi_tv = (TextView) findViewById(R.id.fangshi_tv);
        haoma_tv = (TextView) findViewById(R.id.haoma_tv);
        chuli_detail_msg = (EditText) findViewById(R.id.chuli_detail_msg);
        et_jiecheng = (EditText) findViewById(R.id.et_jiecheng);
        bohui_detail_msg = (EditText) findViewById(R.id.bohui_detail_msg);
        chuli_ll = (LinearLayout) findViewById(R.id.chuli_ll);
        bohui_ll = (LinearLayout) findViewById(R.id.bohui_ll);
        fangshi_ll = (LinearLayout) findViewById(R.id.fangshi_ll);
        haoma_ll = (LinearLayout) findViewById(R.id.haoma_ll);
        fankui_Btn = (Button) findViewById(R.id.fankui_Btn);
        qianshou_Btn = (Button) findViewById(R.id.qianshou_Btn);
        bohui_Btn = (Button) findViewById(R.id.bohui_Btn);
        jiecheng_Btn = (Button) findViewById(R.id.jiecheng_Btn);
        find_ll = (LinearLayout) findViewById(R.id.find_ll);
        jiecheng_ll = (LinearLayout) findViewById(R.id.jiecheng_ll);
        find_tv = (TextView) findViewById(R.id.find_tv);
        ll_show_detail = (LinearLayout) findViewById(R.id.ll_show_detail);
        ll_cancel_detail = (LinearLayout) findViewById(R.id.ll_cancel_detail);

        // The two toggles swap visibility so exactly one of ll_show_detail and ll_cancel_detail is
        // visible at a time.
        ll_show_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view.setVisibility(View.VISIBLE);
                ll_show_detail.setVisibility(View.GONE);
                ll_cancel_detail.setVisibility(View.VISIBLE);
                // The rows are rebuilt on every expand, so they reflect any keys that submit
                // callbacks put into object since the last expand.
                showLL_view();
            }
        });

        // Collapsing only hides ll_view; the rows it holds stay until the next showLL_view
        // replaces them.
        ll_cancel_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view.setVisibility(View.GONE);
                ll_show_detail.setVisibility(View.VISIBLE);
                ll_cancel_detail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // A null result means no row for msg_id; the dialog is shown and none of the fields
            // below are filled.
            entity = dbFunction.getGongDanMessageEntity(msg_id);
            if (entity == null) {
                showDialogFinish("数据库读取异常，即将关闭本页面。。。");
            } else {
                // entity.getObject() must be valid JSON text; a parse error skips the rest of this
                // block, including UpUI, and is only printed by the catch below.
                object = new JSONObject(entity.getObject());
                type = entity.getType();
                tpl_kind = entity.getTpl_kind();
                diaoling_detail_reportid.setText(entity.getId());// 详细中的工单编号
                diaoling_detail_fltime.setText(object.optString("createtime"));// 创建时间
                diaoling_detail_msg.setText(entity.getContent());// 简述内容
                // optString returns an empty string for a missing key, so an absent "reply_way" or
                // "reply_no" hides that row instead of showing "null".
                String fangshi = object.optString("reply_way");// 获取反馈方式
                String haoma = object.optString("reply_no");// 获取反馈方式联系号码
                // The row is hidden but the text is still set below, which is harmless because it
                // is empty.
                if (!isStrNotEmpty(fangshi)) {
                    fangshi_ll.setVisibility(View.GONE);
                }
                if (!isStrNotEmpty(haoma)) {
                    haoma_ll.setVisibility(View.GONE);
                }
                fangshi_tv.setText(fangshi);// 反馈方式
                haoma_tv.setText(haoma);// 联系号码
                // Stored feedback and rejection texts are shown read-only; when absent their
                // panels are hidden, though UpUI may show the feedback panel again.
                sumary = entity.getSummary();
                cause = entity.getCause();
                if (!isStrNotEmpty(sumary)) {
                    chuli_ll.setVisibility(View.GONE);
                } else {
                    chuli_detail_msg.setText(sumary);
                    chuli_detail_msg.setEnabled(false);
                }

                // The rejection panel is shown only when a cause is stored; nothing later in this
                // class makes it visible again.
                if (!isStrNotEmpty(cause)) {
                    bohui_ll.setVisibility(View.GONE);
                } else {
                    bohui_detail_msg.setText(cause);
                    bohui_detail_msg.setEnabled(false);
                }

                // Status maps to btn_state: "A04" gives "0" (awaiting sign-in), "A05" gives "1"
                // (signed, awaiting feedback), and "A06", "A07", "A08" and "A00" all give "3". Any
                // other status keeps the initial "0", so the sign-in button is offered.
                String status = entity.getStatus();
                if ("A04".equals(status)) {
                    btn_state = "0";
                } else if ("A05".equals(status)) {
                    btn_state = "1";
                } else if ("A06".equals(status)) {
                    btn_state = "3";
                }else if("A07".equals(status)){
                    btn_state = "3";
                }else if("A08".equals(status)){
                    btn_state = "3";
                }else if("A00".equals(status)){
                    btn_state = "3";
                }


                // Type "19" uses the pickup-name input; a name already stored under "f39" is shown
                // locked so it cannot be submitted again.
                if ("19".equals(type)) { // 接乘
                    find_ll.setVisibility(View.GONE);
                    jiecheng_ll.setVisibility(View.VISIBLE);
                    jiecheng_name = object.optString("f39");
                    if (isStrNotEmpty(jiecheng_name)) {
                        et_jiecheng.setText(jiecheng_name);
                        et_jiecheng.setEnabled(false);
                    }
                } else if ("20".equals(type)) {// 寻人
                    // Type "20" offers two result choices; their order must match list_find_code
                    // so findBtn picks the right code for a tapped row.
                    find_ll.setVisibility(View.VISIBLE);
                    jiecheng_ll.setVisibility(View.GONE);
                    // The choices for findBtn are built in every state. Before completion (states
                    // 0 and 1) the result defaults to notfind; after it the stored result is shown.
                    list_find = new ArrayList<String>();
                    list_find_code = new ArrayList<String>();
                    list_find.add("找到");
                    list_find.add("未找到");
                    list_find_code.add("find");
                    list_find_code.add("notfind");
                    // Before completion the result starts as "notfind", matching the "未找到" label
                    // UpUI writes for state "1", so an unchanged choice submits that code.
                    if ("1".equals(btn_state) || "0".equals(btn_state)) {
                        // 未反馈前默认显示未找到
                        find_code = "notfind";
                        find_str = "未找到";
                        find_tv.setText(find_str);
                    } else {
                        // Once complete, the stored result is read from "f13" for type "20", the
                        // key fankui_XR writes; an unknown code leaves find_str at its current
                        // value.
                        find_code = object.optString("f13");
                        if (isStrNotEmpty(find_code)) {
                            if ("find".equals(find_code)) {
                                find_str = "找到";
                            } else if ("notfind".equals(find_code)) {
                                find_str = "未找到";
                            }
                        } else {
                            find_code = "";
                            find_str = "";
                        }
                    }
                } else if ("21".equals(type)) {// 移送
                    // Type "21" adds a third choice, "partlyfind", at index 2 of both lists.
                    find_ll.setVisibility(View.VISIBLE);
                    jiecheng_ll.setVisibility(View.GONE);
                    // The choice lists are built the same way in both branches; only where
                    // find_code comes from differs.
                    if ("1".equals(btn_state) || "0".equals(btn_state)) {
                        // 未反馈前默认显示未找到
                        find_code = "notfind";
                        find_str = "未找到";
                        find_tv.setText(find_str);
                        list_find = new ArrayList<String>();
                        list_find_code = new ArrayList<String>();
                        list_find.add("找到");
                        list_find.add("未找到");
                        list_find.add("部分找到");
                        list_find_code.add("find");
                        list_find_code.add("notfind");
                        list_find_code.add("partlyfind");
                    } else {
                        list_find = new ArrayList<String>();
                        list_find_code = new ArrayList<String>();
                        list_find.add("找到");
                        list_find.add("未找到");
                        list_find.add("部分找到");
                        list_find_code.add("find");
                        list_find_code.add("notfind");
                        list_find_code.add("partlyfind");
                        // For type "21" the stored result lives under "f12", the key fankui_YS
                        // writes. Example: "partlyfind" gives find_str "部分找到", which UpUI shows in
                        // state "3".
                        find_code = object.optString("f12");
                        if (isStrNotEmpty(find_code)) {
                            if ("find".equals(find_code)) {
                                find_str = "找到";
                            } else if ("notfind".equals(find_code)) {
                                find_str = "未找到";
                            } else if ("partlyfind".equals(find_code)) {
                                find_str = "部分找到";
                            }
                        } else {
                            find_code = "";
                            find_str = "";
                        }
                    }
                }
            }
            // UpUI runs after all fields above are set, because it reads btn_state, type,
            // jiecheng_name and find_str.
            UpUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // list is created before any branch, so it is empty rather than null when kind, type
            // and tpl_kind match no case below, and showLL_view still has a list to pass.
            list = new ArrayList<String>();
            // 详细信息的标题列表
            if ("4".equals(kind)) {
                // 21 移送 LostAndFound 20 寻人 PeopleSearch 19 接乘 SpecialPassenger
                if ("21".equals(type) && "LostAndFound".equals(tpl_kind)) {
                    // Each label set is chosen by kind together with a type and tpl_kind pair; the
                    // list holds labels only, and GongDanInfoAdapter receives it with object to
                    // build the rows.
                    list.add("遗失车站");
                    list.add("车站具体位置");
                    list.add("乘车时间");
                    list.add("下车时间");
                    list.add("车次");
                    list.add("车厢号");
                    list.add("席位号");
                    list.add("车次具体位置");
                    list.add("遗失时间");
                    list.add("数量");
                    list.add("包装及品名");
                    list.add("查找结果");
                    list.add("发站");
                    list.add("到站");
                    list.add("数量");
                    list.add("包装及品名");
                    list.add("遗失物品者姓名");
                    list.add("性别");
                    list.add("购票证件类型");
                    list.add("购票证件号");
                    list.add("车站/列车");
                    list.add("遗失地点简述");
                    list.add("12306用户名");
                    list.add("接收角色");
                    list.add("客服中心处理建议");
                } else if ("19".equals(type) && "SpecialPassenger".equals(tpl_kind)) {
                    // Label set for kind "4", type "19" and tpl_kind "SpecialPassenger", in the
                    // order the adapter receives it.
                    list.add("购票证件类型");
                    list.add("购票证件号码");
                    list.add("购票站");
                    list.add("乘车时间");
                    list.add("票面乘车站");
                    list.add("实际乘车站");
                    list.add("到站");
                    list.add("车厢号");
                    list.add("席位号");
                    list.add("车次");
                    list.add("重点旅客姓名");
                    list.add("性别");
                    list.add("联系电话");
                    list.add("服务需求");
                    list.add("同行人数");
                    list.add("是否进站自备");
                    list.add("是否出站自备");
                    list.add("下车时间");
                    list.add("同行人电话");
                    list.add("伤残状况");
                    list.add("需要辅助器材");
                    list.add("进站提供器具");
                    list.add("出站提供器具");
                    list.add("服务地点");
                    list.add("辅助器具");
                    list.add("辅助器具其他");
                    list.add("需要导盲犬");
                    list.add("12306用户名");
                    list.add("接收角色");
                    list.add("旅客类型");
                    list.add("服务人数");
                    list.add("始发车次");
                    list.add("始发日期");
                    list.add("上站-是否接到");
                    list.add("列车-是否接到");
                    list.add("下站-是否接到");
                    list.add("下站-是否完成");
                    list.add("上站员工姓名");
                    list.add("列车员工姓名");
                    list.add("下站员姓名");
                    list.add("列车长姓名");
                } else if ("20".equals(type) && "PeopleSearch".equals(tpl_kind)) {
                    // Label set for kind "4", type "20" and tpl_kind "PeopleSearch".
                    list.add("车站");
                    list.add("车站具体位置");
                    list.add("乘车时间");
                    list.add("下车时间");
                    list.add("车次");
                    list.add("车厢号");
                    list.add("席位号");
                    list.add("车次具体位置");
                    list.add("走失时间");
                    list.add("走失人姓名");
                    list.add("特征");
                    list.add("性别");
                    list.add("查找结果");
                    list.add("走失人年龄");
                    list.add("与来电人关系");
                    list.add("发站");
                    list.add("到站");

                }
            } else if ("2".equals(kind)) {
                // kind "2" covers three other templates, each again needing both type and tpl_kind
                // to match.
                if ("12".equals(type) && "PassengerTransport".equals(tpl_kind)) {
                    list.add("乘车时间");
                    list.add("车次");
                    list.add("乘车站");
                    list.add("发站");
                    list.add("到站");
                    list.add("投诉车站");
                    list.add("投诉发生时间");
                    list.add("涉事车次");
                } else if ("215".equals(type) && "NetSaleComp".equals(tpl_kind)) {
                    // Several labels repeat in this set; each entry is one position in the list
                    // handed to the adapter, so entries are kept in place rather than merged.
                    list.add("订票日期");
                    list.add("铁路订单号");
                    list.add("银行订单号");
                    list.add("乘车人姓名");
                    list.add("乘车人证件类型");
                    list.add("乘车人证件号");
                    list.add("乘车日期");
                    list.add("车次");
                    list.add("发站");
                    list.add("到站");
                    list.add("支付票款");
                    list.add("支付银行代码");
                    list.add("支付途径");
                    list.add("订票人证件类型");
                    list.add("订票人证件号");
                    list.add("退票日期");
                    list.add("应退票款");
                    list.add("改签日期");
                    list.add("应退票款");
                    list.add("退票日期");
                    list.add("退票车站");
                    list.add("应退票款");
                    list.add("改签日期");
                    list.add("退票车站");
                    list.add("应退票款");
                    list.add("性别");
                    list.add("联系电话");
                    list.add("车厢号");
                    list.add("席位号");
                    list.add("退改签方式");
                    list.add("12306用户名");
                    list.add("流转角色");
                } else if ("216".equals(type) && "PosTvm".equals(tpl_kind)) {
                    // The passenger, refund and change labels repeat in groups of three, one group
                    // per entry.
                    list.add("购票日期");
                    list.add("购票车站");
                    list.add("购票张数");
                    list.add("乘车日期");
                    list.add("车次");
                    list.add("发站");
                    list.add("到站");
                    list.add("支付票款（元）");
                    list.add("支付银行");
                    list.add("乘车人姓名");
                    list.add("乘车人证件类型");
                    list.add("乘车人证件号码");
                    list.add("乘车人姓名");
                    list.add("乘车人证件类型");
                    list.add("乘车人证件号码");
                    list.add("乘车人姓名");
                    list.add("乘车人证件类型");
                    list.add("乘车人证件号码");
                    list.add("退票日期");
                    list.add("退票车站");
                    list.add("退票张数");
                    list.add("退票乘车人姓名");
                    list.add("退票证件类型");
                    list.add("退票证件号");
                    list.add("退票乘车人姓名");
                    list.add("退票证件类型");
                    list.add("退票证件号");
                    list.add("退票乘车人姓名");
                    list.add("退票证件类型");
                    list.add("退票证件号");
                    list.add("改签日期");
                    list.add("改签车站");
                    list.add("改签张数");
                    list.add("改签后车次");
                    list.add("改签后发站");
                    list.add("改签后到站");
                    list.add("应退票款");
                    list.add("改签乘车人姓名");
                    list.add("改签证件类型");
                    list.add("改签证件号");
                    list.add("改签乘车人姓名");
                    list.add("改签证件类型");
                    list.add("改签证件号");
                    list.add("改签乘车人姓名");
                    list.add("改签证件类型");
                    list.add("改签证件号");
                    list.add("改签应退票款");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies btn_state to the buttons and panels; it is called after initData and after every
     * successful submit, so it is where each state's layout is defined.
     */
    public void UpUI() {
        // State "0" offers only sign-in; type "20" still shows the feedback panel, which fankuiBtn
        // ignores in this state because it routes to sign-in.
        if ("0".equals(btn_state)) {
            // 签收;
            chuli_ll.setVisibility(View.GONE);
            find_ll.setVisibility(View.GONE);
            qianshou_Btn.setVisibility(View.VISIBLE);
            fankui_Btn.setVisibility(View.GONE);
            jiecheng_ll.setVisibility(View.GONE);
            jiecheng_Btn.setVisibility(View.GONE);
            if ("20".equals(type)) {
                chuli_ll.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(btn_state)) {
            // 反馈，驳回;
            chuli_ll.setVisibility(View.VISIBLE);
            // State "1" shows the feedback button and the feedback text panel for every type; the
            // extra controls depend on type.
            qianshou_Btn.setVisibility(View.GONE);
            fankui_Btn.setVisibility(View.VISIBLE);
            jiecheng_Btn.setVisibility(View.GONE);
            // The pickup input and its button appear only while no name is known; after
            // jiechengBtn succeeds, jiecheng_name is non-empty, so this branch leaves the button
            // hidden.
            if ("19".equals(type) && !isStrNotEmpty(jiecheng_name)) {
                jiecheng_ll.setVisibility(View.VISIBLE);
                jiecheng_Btn.setVisibility(View.VISIBLE);
            } else if ("20".equals(type)) {
                // The label is forced to "未找到" here, matching the "notfind" default initData sets
                // for states "0" and "1".
                find_ll.setVisibility(View.VISIBLE);
                find_tv.setText("未找到");
            } else if ("21".equals(type)) {
                find_ll.setVisibility(View.VISIBLE);
                find_tv.setText("未找到");
            }
        } else if ("3".equals(btn_state)) {
            // 完工;
            qianshou_Btn.setVisibility(View.GONE);
            // This runs after initData, so it re-enables the feedback text that initData locked
            // when a summary was stored.
            chuli_detail_msg.setEnabled(true);
            fankui_Btn.setVisibility(View.VISIBLE);
            jiecheng_Btn.setVisibility(View.GONE);
            // Completed types "20" and "21" show the stored result text rather than the default.
            if ("21".equals(type)) {
                find_ll.setVisibility(View.VISIBLE);
                find_tv.setText(find_str);
            } else if ("20".equals(type)) {
                find_ll.setVisibility(View.VISIBLE);
                find_tv.setText(find_str);
            }
        }
    }

    /**
     * 签收按钮
     *
     * @param v
     */
    public void qianshouBtn(View v) {
        // Called from the layout's button, from fankuiBtn in state "0", and from the retry button
        // of qianshou's failure dialog.
        qianshou();
    }

    /**
     * 接乘按钮
     *
     * @param v
     */
    public void jiechengBtn(View v) {
        try {
            // The name is re-read from the input on each call, so a retry sends whatever the field
            // holds at that moment.
            jiecheng_name = et_jiecheng.getText().toString();
            if (isStrNotEmpty(jiecheng_name)) {
                hide();
                // webModel "3", "6" or "7" gets a SubmitReceiver for code 407 that is handed to
                // the task; any other value passes null. A null webModel skips the submit
                // entirely, with no message.
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    if (webModel.equals("3") || webModel.equals("6")
                            || webModel.equals("7")) {
                        // 注册广播接收器
                        submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                    } else {
                        submitReciver = null;
                    }
                    // The listener runs when the task finishes; it reads the jiecheng_name field
                    // at that moment, not a copy taken at submit time.
                    GongDanZDJiechengAsync task = new GongDanZDJiechengAsync(GongDanInfoActivity.this,
                            new ResultListener<String>() {
                                @Override
                                public void success(String result) {
                                    try {
                                        if (result != null && result.length() > 0) {
                                            // optString falls back to "407" when "result" is
                                            // missing, so only an explicit "0000" counts as
                                            // success; any other code, or an empty body, changes
                                            // nothing and shows nothing.
                                            String re_result = new JSONObject(result).optString("result", "407");
                                            if (re_result != null && re_result.equals("0000")) {
                                                entity.setName(jiecheng_name);
                                                try {
                                                    // The JSON update has its own try, so a failure here
                                                    // still lets the entity name be saved and the UI
                                                    // updated below.
                                                    object.put("f39", jiecheng_name);
                                                    object.put("f35", "是");
                                                    entity.setObject(object.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The database row is updated before the UI so the
                                                // saved name survives leaving the screen.
                                                dbFunction.UpdateGongDanMessageEntity(entity);
                                                et_jiecheng.setEnabled(false);
                                                showLL_view();
                                                // btn_state is unchanged here, so the screen stays
                                                // in state "1" and feedback is still needed to
                                                // complete.
                                                UpUI();
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failure(ResultStatus status) {
                                    try {
                                        // The dialog shows the failure code and error text; "重试"
                                        // re-runs the same handler, which re-reads the input and
                                        // builds a new receiver and task.
                                        String tishi = status.getResult() + ":" + status.getError();
                                        CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, "重试", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        jiechengBtn(null);
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, submitReciver, 407);
                    // The task receives the order id and the entered name; the string passed to
                    // execute is the progress message.
                    task.setParam(msg_id, jiecheng_name);
                    task.execute("正在提交接乘信息。。。");
                }
            } else {
                showDialog("请填写接乘人姓名。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈按钮
     *
     * @param v
     */
    public void fankuiBtn(View v) {
        try {
            // In state "0" the feedback button acts as sign-in, so no feedback text is needed yet.
            if ("0".equals(btn_state)) {
                qianshouBtn(null);
            } else {
                // The text is stored in sumary, which the success callbacks read later to save it
                // with the record.
                sumary = chuli_detail_msg.getText().toString();
                if (isStrNotEmpty(sumary)) {
                    hide();
                    // Straight quotes are swapped for typographic ones before sending. Example: He
                    // said "ok" becomes He said “ok“, with both double quotes turned into the left
                    // form “.
                    sumary = sumary.replaceAll("\"", "“");
                    sumary = sumary.replaceAll("'", "‘");
                    // Dispatch is by type only; any type other than "19", "20" or "21" submits
                    // nothing after the checks above.
                    if ("19".equals(type))// 接乘
                    {
                        fankui_ZD();
                    } else if ("21".equals(type))// 移送
                    {
                        fankui_YS();
                    } else if ("20".equals(type))// 寻人
                    {
                        fankui_XR();
                    }

                } else {
                    showDialog("请填写处理信息。。。");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void qianshou() {
        try {
            // Same webModel handling as jiechengBtn: only "3", "6" or "7" get a receiver, and a
            // null webModel sends nothing.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    // 注册广播接收器
                    submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                } else {
                    submitReciver = null;
                }
                GongDanQianshouAsync task = new GongDanQianshouAsync(GongDanInfoActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        String re_result = new JSONObject(result).optString("result", "407");
                                        if (re_result != null && re_result.equals("0000")) {
                                            // After a sign-in returns "0000", btn_state moves to
                                            // "1" and the row status to "A05", the pair initData
                                            // maps back to state "1" on the next open.
                                            btn_state = "1";
                                            dbFunction.UpdateGongDanMessageEntityStatus(msg_id, "A05");
                                            UpUI();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    String tishi = status.getResult() + ":" + status.getError();
                                    CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Retry goes through qianshouBtn, which calls this
                                                    // method again with a fresh task and receiver.
                                                    qianshouBtn(null);
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // Sign-in needs only the order id.
                task.setParam(msg_id);
                task.execute("正在提交签收信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接乘 反馈
     */
    public void fankui_ZD() {
        try {
            jiecheng_name = et_jiecheng.getText().toString();
            // The flag sent with the feedback is "是" when a pickup name is present and "否"
            // otherwise; it is computed again in the success callback from the same field.
            String jiecheng = "否";
            if (isStrNotEmpty(jiecheng_name)) {
                jiecheng = "是";
            }
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    // 注册广播接收器
                    submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                } else {
                    submitReciver = null;
                }
                // Completing type "19" sends the summary, the name and the flag together, whether
                // or not the name was already submitted by jiechengBtn.
                GongDanZDChuliAsync task = new GongDanZDChuliAsync(GongDanInfoActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        // Only "0000" applies the completion; the record then gets
                                        // "f39", "f35", "summary", the current employee under
                                        // "f41", and status "A07".
                                        String re_result = new JSONObject(result).optString("result", "407");
                                        if (re_result != null && re_result.equals("0000")) {
                                            entity.setName(jiecheng_name);
                                            entity.setSummary(sumary);
                                            object.put("f39", jiecheng_name);
                                            String jiecheng = "否";
                                            if (isStrNotEmpty(jiecheng_name)) {
                                                jiecheng = "是";
                                            }
                                            object.put("f35", jiecheng);
                                            object.put("summary", sumary);
                                            object.put("f41", sharePrefBaseData.getCurrentEmployeeName());// 完工：姓名
                                            object.put("status", "A07");// status
                                            // "A07" on both entity and object makes initData map
                                            // this record to state "3" the next time it opens.
                                            entity.setStatus("A07");
                                            entity.setObject(object.toString());
                                            dbFunction.UpdateGongDanMessageEntity(entity);
                                            et_jiecheng.setEnabled(false);
                                            chuli_detail_msg.setEnabled(false);
                                            // Both inputs are locked before the state moves to
                                            // "3", because UpUI's state-"3" branch does not lock
                                            // them again.
                                            btn_state = "3";
                                            showLL_view();
                                            UpUI();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    String tishi = status.getResult() + ":" + status.getError();
                                    CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    fankui_ZD();
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // sumary already holds the quote-replaced text from fankuiBtn.
                task.setParam(msg_id, sumary, jiecheng_name, jiecheng);
                task.execute("正在提交处理信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 移送 反馈
     */
    public void fankui_YS() {
        try {
            // Completion for type "21": sends the chosen find_code with the summary and stores it
            // under "f12", the key initData reads for this type.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    // 注册广播接收器
                    submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                } else {
                    submitReciver = null;
                }
                GongDanYSchuliAsync task = new GongDanYSchuliAsync(GongDanInfoActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        String re_result = new JSONObject(result).optString("result", "407");
                                        if (re_result != null && re_result.equals("0000")) {
                                            entity.setSummary(sumary);
                                            object.put("status", "A07");// status
                                            // find_code is read when the callback runs, so a
                                            // choice changed in findBtn while the request is
                                            // pending is what gets saved.
                                            object.put("f12", find_code);
                                            object.put("summary", sumary);
                                            object.put("endtime ", endtime);
                                            object.put("f41", sharePrefBaseData.getCurrentEmployeeName());// 完工：姓名
                                            entity.setStatus("A07");
                                            entity.setObject(object.toString());
                                            dbFunction.UpdateGongDanMessageEntity(entity);
                                            // A success dialog is shown for this type only; the
                                            // other submit callbacks update the screen without
                                            // one.
                                            btn_state = "3";
                                            showLL_view();
                                            UpUI();
                                            showDialog("提交成功");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    String tishi = status.getResult() + ":" + status.getError();
                                    CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    fankui_YS();
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }, submitReciver, 407);
                // endtime is taken from the database helper before execute, so the field already
                // holds it when the success callback writes it into object.
                endtime = dbFunction.getTimeNowEndBySecond();
                // The server receives the id, summary and result code; endtime is only stored
                // locally on success.
                task.setParam(msg_id, sumary, find_code);
                task.execute("正在提交处理信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 寻人 反馈
     */
    public void fankui_XR() {
        try {
            // Completion for type "20": same flow as fankui_YS, but the result code is stored
            // under "f13", the key initData reads for this type.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    // 注册广播接收器
                    submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                } else {
                    submitReciver = null;
                }
                GongDanXRChuLiAsync task = new GongDanXRChuLiAsync(GongDanInfoActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        String re_result = new JSONObject(result).optString("result", "407");
                                        if (re_result != null && re_result.equals("0000")) {
                                            entity.setSummary(sumary);
                                            object.put("status", "A07");// status
                                            // Writing "f13" keeps the chosen result visible after
                                            // reopening, since initData reads it for type "20" in
                                            // state "3".
                                            object.put("f13", find_code);
                                            object.put("summary", sumary);
                                            object.put("endtime ", endtime);
                                            object.put("f41", sharePrefBaseData.getCurrentEmployeeName());// 完工：姓名
                                            entity.setStatus("A07");
                                            entity.setObject(object.toString());
                                            dbFunction.UpdateGongDanMessageEntity(entity);
                                            btn_state = "3";
                                            showLL_view();
                                            UpUI();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    String tishi = status.getResult() + ":" + status.getError();
                                    CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    fankui_XR();
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // Set before execute, as in fankui_YS, so the success callback has a value to
                // store.
                endtime = dbFunction.getTimeNowEndBySecond();
                task.setParam(msg_id, sumary, find_code);
                task.execute("正在提交处理信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 寻人 状态提交
     *
     * @param status
     * @param content
     */
    public void fankui_XR(final String status, final String content) {
        // Sends a status change with extra text for type "20" orders; the status argument decides
        // what success does: "A05" signs in, "A07" completes, and any other status changes nothing
        // locally.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    // 注册广播接收器
                    submitReciver = new SubmitReceiver(407, GongDanInfoActivity.this);
                } else {
                    submitReciver = null;
                }
                GongDanXRAsync task = new GongDanXRAsync(GongDanInfoActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                String re_result = new JSONObject(result).optString("result", "407");
                                if (re_result != null && re_result.equals("0000")) {
                                    // The "A05" path matches qianshou's success: state "1" and
                                    // status "A05" saved in the database.
                                    if ("A05".equals(status)) {// 签收
                                        btn_state = "1";
                                        dbFunction.UpdateGongDanMessageEntityStatus(msg_id, "A05");
                                        UpUI();
                                    } else if ("A07".equals(status)) {// 完工
                                        // The "A07" path saves the summary and completion fields
                                        // but, unlike fankui_XR, does not write "f13".
                                        entity.setSummary(sumary);
                                        object.put("status", "A07");// status
                                        object.put("summary", sumary);
                                        object.put("endtime ", endtime);
                                        object.put("f41", sharePrefBaseData.getCurrentEmployeeName());// 完工：姓名
                                        entity.setStatus("A07");
                                        entity.setObject(object.toString());
                                        dbFunction.UpdateGongDanMessageEntity(entity);
                                        btn_state = "3";
                                        showLL_view();
                                        UpUI();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status1) {
                        try {
                            String tishi = status1.getResult() + ":" + status1.getError();
                            CommonUtil.showDialog(GongDanInfoActivity.this, tishi, false, "关闭",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // status and content are final so the retry can resend
                                            // the same values.
                                            fankui_XR(status, content);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, submitReciver, 407);
                // endtime is set even when status is "A05", where the callback never uses it.
                endtime = dbFunction.getTimeNowEndBySecond();
                // The date is sent as "yyyy-MM-dd", taken from the device clock at submit time.
                String shijian = DateUtil.dateToString(new Date(), "yyyy-MM-dd");
                // Parameter order is id, status, date, then content.
                task.setParam(msg_id, status, shijian, content);
                task.execute("正在提交处理信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查找结果 按钮
     *
     * @param view
     */
    public void findBtn(View view) {
        try {
            // list_find is only built for types "20" and "21"; for other types the dialog gets a
            // null list and any resulting exception is printed by the catch below.
            showHalfDialogLv(list_find, "返回");
            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            // The adapter shares list_find, so the tapped position indexes list_find and
            // list_find_code alike. Example: for type "21", position 2 gives "部分找到" and
            // "partlyfind".
            ArrayAdapter<String> listAdapter = new ArrayAdapter(GongDanInfoActivity.this,
                    android.R.layout.simple_list_item_1, list_find);

            lv.setAdapter(listAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a row only updates the fields and label; nothing is sent until
                    // feedback is submitted.
                    find_str = list_find.get(position);
                    find_code = list_find_code.get(position);
                    find_tv.setText(find_str);
                    half_dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 驳回按钮
     *
     * @param view
     */
    public void bohuiBtn(View view) {
        try {
            // State "0" sets the database status to "A05", which initData maps back to state "1",
            // not "2", on the next open.
            if ("0".equals(btn_state)) {
                // 驳回 需要更新状态为A05
                btn_state = "2";
                dbFunction.UpdateGongDanMessageEntityStatus(msg_id, "A05");
                UpUI();
            } else if ("1".equals(btn_state)) {
                // UpUI has branches only for "0", "1" and "3", so with "2" it leaves every view as
                // it was.
                btn_state = "2";
                UpUI();
            } else {
                // In any other state a rejection reason is required; with text present only the
                // keyboard is hidden.
                if (isStrNotEmpty(bohui_detail_msg.getText().toString())) {
                    hide();
                } else {
                    showDialog("请填写驳回原因。。。");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the screen; no state is saved here, because each successful submit already updated
     * the database.
     */
    public void callBackBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        try {
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught, and the keyboard is simply left as it is.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将详细信息逐条加入ll_view
    public void showLL_view() {
        // The adapter gets the current label list and object, so rows reflect whatever keys the
        // latest success callback added.
        adapter = new GongDanInfoAdapter(GongDanInfoActivity.this, list, object);
        int count = adapter.getCount();
        // Old rows are removed first, so repeated calls replace the rows instead of appending
        // duplicates.
        ll_view.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Passing no reusable view makes the adapter build a fresh row each time, and each row
            // is added at its list index, keeping label order.
            View temp = adapter.getView(i, null, null);
            ll_view.addView(temp, i);
        }
    }
}
