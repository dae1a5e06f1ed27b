/*
 * Shows lost-item reports for a train and date, and lets the user sign for each report and then
 * send back a find result. A query runs on a worker thread through ZcService.web_exec. The result
 * goes to the main-thread handler as a Message, and handleRes1 then rebuilds mDataLostList, which
 * is the same list the adapter draws. Tapping an unsigned row opens a confirm dialog, and qs posts
 * the signature. Tapping a signed row opens a popup form whose three result buttons post feedback,
 * and handleRes2 applies the returned status to the row at the saved position. All requests are
 * GB2312-encoded "key=value" bodies, and the sign and feedback bodies carry "rows=" plus a
 * one-element JSON array.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.LostItemBean;
import com.elravia.zjj.kyzc2018.bean.LostItemResult;
import com.elravia.zjj.kyzc2018.bean.LostItemSignStatus;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 遗失物品
public class LostThingsActivity extends AppCompatActivity {
    /**
     * 遗失物品功能码：1：查询 2：反馈
     */
    private static final int TRANSTYPE_YSWP_QUERY = 1;
    /**
     * Passed as the function code to web_exec by the three popup result buttons; the query passes
     * TRANSTYPE_YSWP_QUERY, while signing passes a literal 3 instead of a constant.
     */
    private static final int TRANSTYPE_YSWP_REQUEST = 2;
    private static final String TAG = "LostThingsActivity";

    @BindView(R.id.btn_query)
    Button btn_query;
    /**
     * Starts with the login user's start date; the query removes every "-" from this text before
     * sending it, and onActivityResult can replace it with digits only.
     */
    @BindView(R.id.eticket_query_traindate)
    TextView eticket_query_traindate;
    /**
     * Starts with the login user's train code; the query sends nothing while this is empty, and
     * the popup copies it as the default transfer train.
     */
    @BindView(R.id.eticket_query_trainno)
    EditText eticket_query_trainno;
    /**
     * lv_lostthing and tv_no_lostthing are toggled together by handleRes1; a network failure
     * (handler case 0) hides both, so neither list nor empty notice shows.
     */
    @BindView(R.id.lv_lostthing)
    ListView lv_lostthing;
    @BindView(R.id.tv_no_lostthing)
    TextView tv_no_lostthing;

    @BindView(R.id.tv_t0)
    TextView tv_t0;

    /**
     * Created lazily by the first query click and then reused, so later queries only show it
     * again.
     */
    private CustomProgressDialog dialog;
    private DetailsAdapter mDetailsAdapter;
    /**
     * Shared by reference with mDetailsAdapter, so clearing or filling it changes what the list
     * draws once notifyDataSetChanged is called.
     */
    private ArrayList<LostItemBean> mDataLostList = new ArrayList<LostItemBean>();

    /**
     * Read once in init, which dereferences it directly, so a stored login user must exist before
     * this screen opens.
     */
    private User loginUser = null;
    private List<StopTimeBean> stoplist = new ArrayList<StopTimeBean>();
    /**
     * Filled in init with one station name per stop time, in the order DBUtil returns them.
     */
    private List<String> mStopStations = new ArrayList<String>();
    /**
     * Besides prefilling the train field, this is the transfer train sent by the "not found"
     * button, whatever the popup's train field holds.
     */
    private String mTrainCode = "";
    private String mStartDate = "";

    /**
     * 接口请求方式，1：GET 2：POST
     */
    private static final String HTTP_METHODNAME_GET = "1";
    /**
     * GET is used only for the query; signing and all feedback requests use POST.
     */
    private static final String HTTP_METHODNAME_POST = "2";
    /**
     * Built during activity construction on the main thread, so the worker threads below hand
     * results back here and the list is only touched on the UI thread. The what values used are 0
     * for a query failure, 1 for a query result and 2 for a feedback result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://异常
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(LostThingsActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    // Clearing the shared list and notifying the adapter drops rows left from an
                    // earlier query, so stale reports are not shown after a failure.
                    mDataLostList.clear();
                    mDetailsAdapter.setData(mDataLostList);
                    mDetailsAdapter.notifyDataSetChanged();
                    lv_lostthing.setVisibility(View.GONE);
                    tv_no_lostthing.setVisibility(View.GONE);
                    break;
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The worker stored the response as a Serializable under "data"; on a what of
                    // 0 no bundle is set, which is why only this branch reads it.
                    RpcResponse rpcResponse1 = (RpcResponse) msg.getData().get("data");
                    // Any parse error (wrong body type, missing key) is printed and swallowed so
                    // it never reaches the main looper; rows added before the error stay in the
                    // list.
                    try {
                        handleRes1(rpcResponse1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // findType is the find code the request sent ("0", "1" or "2"), and position
                    // is the row index captured when the popup opened.
                    Bundle data = msg.getData();
                    RpcResponse rpcResponse2 = (RpcResponse) data.get("data");
                    String findFlag = data.getString("findType");
                    int position = data.getInt("position");
                    handleRes2(rpcResponse2, position, findFlag);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_things);
        // Views must be bound before init, because init writes to the bound fields right away.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        tv_t0.setText("遗失物品");
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        mTrainCode = loginUser.getTrainCode();
        mStartDate = loginUser.getStartDate();
        //初始化默认时间
        eticket_query_traindate.setText(mStartDate);

        eticket_query_trainno.setText(mTrainCode);
        // Puts the cursor after the prefilled train code so the user can edit from the end.
        eticket_query_trainno.setSelection(mTrainCode.length());

        // The adapter gets mDataLostList itself, not a copy; later setData calls pass the same
        // list again.
        mDetailsAdapter = new DetailsAdapter(LostThingsActivity.this, mDataLostList);
        lv_lostthing.setAdapter(mDetailsAdapter);
        lv_lostthing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving while the list is empty, such as right after a
                // failure cleared it.
                if (mDataLostList == null || mDataLostList.size() <= 0) {
                    return;
                }
                // Only the exact value "Y" counts as signed; any other flag, such as "N", leads to
                // the sign dialog first, so feedback is offered only for signed reports.
                if (!mDataLostList.get(position).getSignFlag().equals("Y")) {
                    //未签收，弹窗询问是否签收
                    showGetDialog(position);
                } else {
                    //已签收，显示反馈窗口
                    showPopupWindowCancelConfirm(view, mDataLostList.get(position), position);
                }
            }
        });
        //初始化车站数据
        stoplist = DBUtil.queryAllStopTimes();
        // Each StopTimeBean contributes its station name; an empty table leaves mStopStations
        // empty.
        if (stoplist.size() > 0) {
            for (int i = 0; i < stoplist.size(); i++) {
                mStopStations.add(stoplist.get(i).getStationName());
            }
        }
    }

    // 签收确认弹窗
    public void showGetDialog(int position) {
        // Confirming sets the row's flag to "Y" and redraws before qs sends the request, so the
        // row shows as signed no matter how the server answers. Cancelling only closes the dialog.
        new AlertDialog.Builder(LostThingsActivity.this).setTitle("遗失物品")
                .setMessage("请确认是否签收？")
                .setPositiveButton("确认签收", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //签收
                        mDataLostList.get(position).setSignFlag("Y");
                        mDetailsAdapter.notifyDataSetChanged();
                        //调用web_exec方法请求服务端
                        qs(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    // 遗失物品签收
    public void qs(int position) {
        String data = "";
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The sign time sent to the server is the current local time in this pattern; the bean's
        // stored signTime is copied into lostItemSignStatus but is not what goes into the JSON.
        String currenttime = dateFormat.format(System.currentTimeMillis());

        LostItemSignStatus lostItemSignStatus = new LostItemSignStatus();
        lostItemSignStatus.setTicketId(mDataLostList.get(position).getTicketId());
        lostItemSignStatus.setTicketNo(mDataLostList.get(position).getTicketNo());
        lostItemSignStatus.setSignFlag("Y");
        lostItemSignStatus.setSignTime(mDataLostList.get(position).getSignTime());
        lostItemSignStatus.setOrgId("");

        JSONArray jsonArray = new JSONArray();
        // fastjson's JSONObject(true) keeps keys in insertion order, which holds the field order
        // named below; the feedback buttons use the default constructor, which does not keep that
        // order.
        JSONObject jsonObject1 = new JSONObject(true);
        try {
            //按照ticketId,ticketNo,signFlag,signTime,orgId先后顺序
            jsonObject1.put("ticketId", lostItemSignStatus.getTicketId());
            jsonObject1.put("ticketNo", lostItemSignStatus.getTicketNo());
            jsonObject1.put("signFlag", lostItemSignStatus.getSignFlag());
            jsonObject1.put("signTime", currenttime);
            jsonObject1.put("orgId", lostItemSignStatus.getOrgId());
            jsonArray.add(jsonObject1);
            data = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a form-style "rows=" followed by a JSON array holding one object, for
        // example rows=[{"ticketId":...,"orgId":""}].
        final String content = "rows=" + data;
        // Network calls cannot run on Android's main thread, so the request goes on its own
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 功能码 3：签收
                    RpcResponse rpcResponse = new ZcService().web_exec(3, content.getBytes("GB2312"),
                            HTTP_METHODNAME_POST, "V2.002.00");
                    rpcResponse.getResponseBody();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 点击事件
    @OnClick({
            // iv_t0 has no @BindView field, but ButterKnife still attaches this click by id; it
            // closes the screen.
            R.id.btn_query, R.id.eticket_query_traindate,R.id.iv_t0
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query://查询
                // Reusing one dialog avoids stacking a new progress window on each tap.
                if (null == dialog) {
                    dialog = CustomProgressDialog.createDialog(LostThingsActivity.this).setMessage("正在查询...");
                }
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // An empty train number stops the query here; no message is sent, so the
                        // list keeps its previous contents.
                        if (TextUtils.isEmpty(eticket_query_trainno.getText())) {
                            dialog.dismiss();
                            return;
                        }
                        try {
                            //yyyy-mm-dd--YYYYMMDD
                            String content = "kptrainno=" + eticket_query_trainno.getText().toString() +
                                    "&kpstartdate=" + eticket_query_traindate.getText().toString().replaceAll("-", "");
                            LogUtil.e(TAG, "run: content=" + content);
                            RpcResponse rpcResponse = new ZcService().web_exec(TRANSTYPE_YSWP_QUERY, content.getBytes("GB2312"),
                                    HTTP_METHODNAME_GET, "V2.002.00");
                            // what starts as 1 and drops to 0 when the retcode is -991 or any
                            // exception is thrown. In those cases the handler ignores the body and
                            // shows the network error.
                            msg.what = 1;
                            data.putSerializable("data", rpcResponse);
                            msg.setData(data);
                            if (rpcResponse.getRetcode() == -991) {
                                msg.what = 0;
                            }
                        } catch (Exception e) {
                            msg.what = 0;
                            e.printStackTrace();
                        }
                        handler.sendMessage(msg);
                    }
                }).start();
                break;
            case R.id.eticket_query_traindate://起始时间
                // Request code 200 is matched in onActivityResult, together with result code 2, to
                // accept the picked date.
                Intent intent = new Intent(LostThingsActivity.this, CustomTileDimensionsActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_t0:
                finish();
                break;
        }
    }

    //  遗失物品查询处理返回结果
    public void handleRes1(RpcResponse rpcResponse) {
        LogUtil.e(TAG, "handleRes1: " + rpcResponse.getRetcode() + "，" + rpcResponse.getErrorMsg());
        LogUtil.e(TAG, "handleRes1: " + rpcResponse.getResponseBody());
        // Clearing first makes each query replace the list instead of adding to it.
        mDataLostList.clear();//清空数据源
        JSONArray responseBody = (JSONArray) rpcResponse.getResponseBody();
        if (responseBody.size() > 0) {
            for (int i = 0; i < responseBody.size(); i++) {
                JSONObject jsonObject = responseBody.getJSONObject(i);
                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("rows");
                if (array.size() > 0) {
                    for (int j = 0; j < array.size(); j++) {
                        JSONObject jsonObject1 = array.getJSONObject(j);
                        LostItemBean bean = new LostItemBean();
                        bean.setStartDate(jsonObject1.getString("startDate").trim());
                        bean.setStartStation(jsonObject1.getString("startStation").trim());
                        bean.setTicketContent(jsonObject1.getString("ticketContent").trim());
                        bean.setTicketId(jsonObject1.getString("ticketId").trim());
                        bean.setTicketNo(jsonObject1.getString("ticketNo").trim());
                        bean.setTicketTime(jsonObject1.getString("ticketTime").trim());
                        bean.setTrainNo(jsonObject1.getString("trainNo").trim());//车次
                        bean.setTrainPosition(jsonObject1.getString("trainPosition").trim());
                        bean.setCaller(jsonObject1.getString("caller").trim());
                        bean.setCallTel(jsonObject1.getString("callTel").trim());
                        bean.setFindFlag(jsonObject1.getString("findFlag").trim());
                        bean.setSeatNo(jsonObject1.getString("seatNo").trim());
                        bean.setCustPhone(jsonObject1.getString("custPhone").trim());
                        bean.setSignFlag(jsonObject1.getString("signFlag").trim());
                        bean.setSignTime(jsonObject1.getString("signTime").trim());
                        mDataLostList.add(bean);
                    }
                    lv_lostthing.setVisibility(View.VISIBLE);
                    tv_no_lostthing.setVisibility(View.GONE);
                    mDetailsAdapter.setData(mDataLostList);
                    mDetailsAdapter.notifyDataSetChanged();
                } else {
                    lv_lostthing.setVisibility(View.GONE);
                    tv_no_lostthing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            lv_lostthing.setVisibility(View.GONE);
            tv_no_lostthing.setVisibility(View.VISIBLE);
        }
    }

    // 遗失物品反馈处理返回结果
    public void handleRes2(RpcResponse rpcResponse, int position, String findFlag) {
        JSONArray responseBody = (JSONArray) rpcResponse.getResponseBody();
        if (responseBody.size() > 0) {
            for (int i = 0; i < responseBody.size(); i++) {
                JSONObject jsonObject = responseBody.getJSONObject(i);
                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("rows");
                if (array.size() > 0) {
                    //retMsg：success，faile
                    String retMsg = array.getJSONObject(i).getString("retMsg");
                    if (retMsg.equals("success")) {
                        //修改findFlag的值,重绘列表
                        mDataLostList.get(position).setFindFlag(findFlag);
                        mDetailsAdapter.setData(mDataLostList);
                        mDetailsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date picker signals success with result code 2. Its int year and string month and
        // day are joined with no separator, so the field then holds digits only, in the form the
        // query already sends.
        if (resultCode == 2 && requestCode == 200) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            eticket_query_traindate.setText(year + month + day);
        }
    }

    /**
     * 填写遗失物品反馈单popup
     */
    PopupWindow popupWindow_cancelconfirm = null;
    /**
     * Holds the transfer station last read by a popup result button, and is overwritten on each
     * press.
     */
    private String mNowStation = "";
    /**
     * Opens the feedback form for one signed report. The transfer date and train are prefilled
     * from the query fields. btn1, btn3 and btn4 send find codes "1", "0" and "2", and btn2 only
     * closes the popup. Each sending button closes the popup before its request starts and passes
     * position to handleRes2 through the handler.
     */
    private void showPopupWindowCancelConfirm(View parents, final LostItemBean tRecord, final int position) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.lostitemdlg2, null);
        TextView cancelconfirm_info = (TextView) popupView.findViewById(R.id.tv_title_cancelconfirm_popup);
        TextView tv_result_cancelconfirm_popup = (TextView) popupView.findViewById(R.id.tv_result_cancelconfirm_popup);
        final TextView btnyjrq = (TextView) popupView.findViewById(R.id.btn_yjrq);
        final TextView yjcc = (TextView) popupView.findViewById(R.id.et_yjcc);
        Button btn1 = (Button) popupView.findViewById(R.id.btn1_cancelconfirm_popup);
        Button btn2 = (Button) popupView.findViewById(R.id.btn2_cancelconfirm_popup);
        Button btn3 = (Button) popupView.findViewById(R.id.btn3_cancelconfirm_popup);
        Button btn4 = (Button) popupView.findViewById(R.id.btn4_cancelconfirm_popup);
        final EditText ed_content = (EditText) popupView.findViewById(R.id.tv_bz);
        final EditText textViewYjStation = (EditText) popupView.findViewById(R.id.tv_yj_station);

        btnyjrq.setText(eticket_query_traindate.getText());
        // The listener is empty, so the transfer date stays the text copied from the query date
        // field.
        btnyjrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        yjcc.setText(eticket_query_trainno.getText());
        // The empty checks run before the length checks, so a blank field shows the "empty"
        // message, not the "too long" one. Limits are 16 characters for the station and 8 for the
        // train; the user's typing is not checked for format.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部找到
                final LostItemBean eticketinfo = tRecord;
                mNowStation = textViewYjStation.getText().toString();
                final String stationName = mNowStation;
                String content = "";
                if (stationName.equals("")) {
                    Toast.makeText(getApplicationContext(), "转交站不能为空，请填写转交站", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yjcc.getText())) {
                    Toast.makeText(getApplicationContext(), "移交车次不能为空，请填写移交车次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (stationName.length() > 16) {
                    Toast.makeText(getApplicationContext(), "转交站输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                // TextView.length() is the length of the displayed text, so this counts the
                // characters of the train entered.
                if (yjcc.length() > 8) {
                    Toast.makeText(getApplicationContext(), "移交车次输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }

                LostItemResult result = new LostItemResult();
                result.setTicketId(eticketinfo.getTicketId());
                result.setTicketNo(eticketinfo.getTicketNo());
                result.setFindFlag("1");
                result.setHandleContent(ed_content.getText().toString());
                result.setFeedbackTime(getTimeString("yyyy-MM-dd HH:mm:ss"));
                result.setTransferStation(mNowStation);
                result.setTransferTrain(yjcc.getText().toString());
                result.setTransferDate(btnyjrq.getText().toString());
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("ticketId", result.getTicketId());
                    jsonObject1.put("ticketNo", result.getTicketNo());
                    jsonObject1.put("findFlag", result.getFindFlag());
                    jsonObject1.put("handleContent", result.getHandleContent());
                    jsonObject1.put("feedbackTime", result.getFeedbackTime());
                    jsonObject1.put("transferStation", result.getTransferStation());
                    jsonObject1.put("transferTrain", result.getTransferTrain());
                    jsonObject1.put("transferDate", result.getTransferDate());
                    jsonArray.add(jsonObject1);
                    content = jsonArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Once dismissed, a failed request reports nothing to the user; the exception is
                // only printed.
                popupWindow_cancelconfirm.dismiss();

                final String data = "rows=" + content;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The outer "data" string is used here before the Bundle named data is
                            // declared below, which shadows it for the rest of run(); moving the
                            // declaration above this line would make getBytes resolve to the
                            // Bundle.
                            RpcResponse rpcResponse = new ZcService().web_exec(TRANSTYPE_YSWP_REQUEST,data.getBytes("GB2312"),
                                    HTTP_METHODNAME_POST, "V2.002.00");
                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putSerializable("data", rpcResponse);
                            data.putInt("position", position);
                            // Must equal the findFlag placed in the request, because handleRes2
                            // writes this value into the row when the server answers "success".
                            data.putString("findType", "1");
                            msg.setData(data);
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_cancelconfirm.dismiss();
            }
        });
        // For "not found" the station and train may be empty, and only their lengths are checked.
        // The train sent is mTrainCode rather than the popup's train text, although that text's
        // length is still checked.
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未找到
                final LostItemBean eticketinfo = tRecord;
                mNowStation = textViewYjStation.getText().toString();
                final String stationName = mNowStation;
                if (stationName.length() > 16) {
                    Toast.makeText(getApplicationContext(), "转交站输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yjcc.length() > 8) {
                    Toast.makeText(getApplicationContext(), "移交车次输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(getApplicationContext(), eticketinfo.getTicketId() + "未找到" + stationName, Toast.LENGTH_SHORT).show();
                LostItemResult result = new LostItemResult();
                result.setTicketId(eticketinfo.getTicketId());
                result.setTicketNo(eticketinfo.getTicketNo());
                result.setFindFlag("0");
                result.setHandleContent(ed_content.getText().toString());
                result.setFeedbackTime(getTimeString("yyyy-MM-dd HH:mm:ss"));
                result.setTransferStation(stationName);
                result.setTransferTrain(mTrainCode);
                result.setTransferDate(btnyjrq.getText().toString());
                String data = "";
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("ticketId", result.getTicketId());
                    jsonObject1.put("ticketNo", result.getTicketNo());
                    jsonObject1.put("findFlag", result.getFindFlag());
                    jsonObject1.put("handleContent", result.getHandleContent());
                    jsonObject1.put("feedbackTime", result.getFeedbackTime());
                    jsonObject1.put("transferStation", result.getTransferStation());
                    jsonObject1.put("transferTrain", result.getTransferTrain());
                    jsonObject1.put("transferDate", result.getTransferDate());
                    jsonArray.add(jsonObject1);
                    data = jsonArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupWindow_cancelconfirm.dismiss();
                final String requestContent = "rows=" + data;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RpcResponse rpcResponse = new ZcService().web_exec(TRANSTYPE_YSWP_REQUEST,requestContent.getBytes("GB2312"),
                                    HTTP_METHODNAME_POST, "V2.002.00");
                            Message msg = Message.obtain();
                            // If the body is null, toString() throws here, so the catch runs and
                            // no handler message is sent.
                            Log.i(TAG, "btn3========rpcResponse======" + rpcResponse.getResponseBody().toString());
                            Bundle data = new Bundle();
                            data.putSerializable("data", rpcResponse);
                            data.putInt("position", position);
                            data.putString("findType", "0");
                            msg.setData(data);
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        // Uses the same checks as btn1 and differs only in sending find code "2" in both the
        // request and the handler bundle.
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //部分找到
                final LostItemBean eticketinfo = tRecord;
                mNowStation = textViewYjStation.getText().toString();
                String content = "";
                final String stationName = mNowStation;
                if (stationName.equals("")) {
                    Toast.makeText(getApplicationContext(), "转交站不能为空，请填写转交站", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yjcc.getText())) {
                    Toast.makeText(getApplicationContext(), "移交车次不能为空，请填写移交车次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (stationName.length() > 16) {
                    Toast.makeText(getApplicationContext(), "转交站输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yjcc.length() > 8) {
                    Toast.makeText(getApplicationContext(), "移交车次输入字数过多，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), eticketinfo.getTicketId() + "部分找到" + stationName, Toast.LENGTH_SHORT).show();

                LostItemResult result = new LostItemResult();
                result.setTicketId(eticketinfo.getTicketId());
                result.setTicketNo(eticketinfo.getTicketNo());
                result.setFindFlag("2");
                result.setHandleContent(ed_content.getText().toString());
                result.setFeedbackTime(getTimeString("yyyy-MM-dd HH:mm:ss"));
                result.setTransferStation(mNowStation);
                result.setTransferTrain(yjcc.getText().toString());
                result.setTransferDate(btnyjrq.getText().toString());
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("ticketId", result.getTicketId());
                    jsonObject1.put("ticketNo", result.getTicketNo());
                    jsonObject1.put("findFlag", result.getFindFlag());
                    jsonObject1.put("handleContent", result.getHandleContent());
                    jsonObject1.put("feedbackTime", result.getFeedbackTime());
                    jsonObject1.put("transferStation", result.getTransferStation());
                    jsonObject1.put("transferTrain", result.getTransferTrain());
                    jsonObject1.put("transferDate", result.getTransferDate());
                    jsonArray.add(jsonObject1);
                    content = jsonArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                popupWindow_cancelconfirm.dismiss();
                final String data = "rows=" + content;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RpcResponse rpcResponse = new ZcService().web_exec(TRANSTYPE_YSWP_REQUEST,data.getBytes("GB2312"),
                                    HTTP_METHODNAME_POST, "V2.002.00");
                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putSerializable("data", rpcResponse);
                            data.putInt("position", position);
                            data.putString("findType", "2");
                            msg.setData(data);
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        // The popup takes 9/10 of the display width and 6/8 of its height. On a 1080x1920 display
        // that is 972x1440, placed 54 pixels from the left (width/20) and 200 pixels from the top.
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // The focusable flag lets the form's EditTexts take keyboard input.
        popupWindow_cancelconfirm = new PopupWindow(popupView, width * 9 / 10, height * 6 / 8, true);
        popupWindow_cancelconfirm.setFocusable(true);
        popupWindow_cancelconfirm.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the mode set on the line above, so its value is the one in
        // effect.
        popupWindow_cancelconfirm.setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow_cancelconfirm.showAtLocation(parents, Gravity.NO_GRAVITY, width / 20, 200);
    }

    /**
     * 获取时间字符串
     *
     * @return 字符串时间
     */
    public static String getTimeString(String dateFomate) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat(dateFomate);
        return dateFormat.format(new Date(System.currentTimeMillis())).trim();
    }

    /**
     * Holds one inflated row's views so getView looks them up only once per row, not on each
     * rebind; it is stored as the row view's tag.
     */
    final class ViewHolder {
        public TextView tv_msg;
        public TextView tv_ticketId;
        public TextView tv_ticketNo;
        public TextView tv_startDate;
        public TextView tv_startStation;
        public TextView tv_trainNo;
        public TextView tv_trainPosition;
        public TextView tv_ticketContent;
        public TextView tv_ticketTime;
        public TextView tv_ldr;
        public TextView tv_lddh;
        public TextView tv_hfdh;
        public TextView tv_qsxx;
        public TextView tv_fkxx;
        public LinearLayout lLayout_lostitemBlock;
        public TextView tv_fkxw;
    }

    /**
     * Draws each LostItemBean as one row, with sign and find status turned into colored text.
     */
    private class DetailsAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<LostItemBean> mLostItemList;

        /**
         * Only swaps the reference; the caller still has to call notifyDataSetChanged for the list
         * to redraw.
         */
        public void setData(ArrayList<LostItemBean> list) {
            mLostItemList = list;
        }

        public DetailsAdapter(Context context, ArrayList<LostItemBean> list) {
            mInflater = LayoutInflater.from(context);
            mLostItemList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mLostItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLostItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row is inflated and its views cached; otherwise the
            // recycled row's holder is reused and only the texts below are rewritten.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.lostitem, null);
                holder.tv_ticketId = (TextView) convertView.findViewById(R.id.tv_lostitemcart_id_nr);
                holder.tv_ticketNo = (TextView) convertView.findViewById(R.id.tv_lostitemcart_slgdh_nr);
                holder.tv_startDate = (TextView) convertView.findViewById(R.id.tv_lostitemcart_rq_nr);
                holder.tv_startStation = (TextView) convertView.findViewById(R.id.tv_lostitemcart_ccz_nr);
                holder.tv_trainNo = (TextView) convertView.findViewById(R.id.tv_lostitemcart_cc_nr);
                holder.tv_trainPosition = (TextView) convertView.findViewById(R.id.tv_lostitemcart_yswz_nr);
                holder.tv_ticketContent = (TextView) convertView.findViewById(R.id.tv_lostitemcart_slnr_nr);
                holder.tv_ticketTime = (TextView) convertView.findViewById(R.id.tv_lostitemcart_slsj_nr);
                holder.tv_ldr = (TextView) convertView.findViewById(R.id.tv_lostitemcart_ldr);
                holder.tv_lddh = (TextView) convertView.findViewById(R.id.tv_lostitemcart_lddh);
                holder.tv_hfdh = (TextView) convertView.findViewById(R.id.tv_lostitemcart_hfdh);
                holder.tv_qsxx = (TextView) convertView.findViewById(R.id.tv_lostitemcart_qszt);
                holder.tv_fkxx = (TextView) convertView.findViewById(R.id.tv_lostitemcart_fkzt);
                holder.tv_fkxw = (TextView) convertView.findViewById(R.id.tv_lostitemcart_cc_xw);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LostItemBean lostItem = mLostItemList.get(position);
            String position_s = position + "";
            holder.tv_ticketId.setText(lostItem.getTicketId());//工单号
            holder.tv_ticketNo.setText(lostItem.getTicketNo());//受理工单号
            holder.tv_startDate.setText(lostItem.getStartDate());//受理日期
            holder.tv_startStation.setText(lostItem.getStartStation());//车次站
            holder.tv_trainNo.setText(lostItem.getTrainNo());//车次
            holder.tv_trainPosition.setText(lostItem.getTrainPosition());//遗失物位置
            holder.tv_ticketContent.setText(lostItem.getTicketContent());//受理内容
            holder.tv_ticketTime.setText(lostItem.getTicketTime());//受理时间
            holder.tv_ldr.setText(lostItem.getCaller());//旅客姓名
            holder.tv_lddh.setText(lostItem.getCallTel());//旅客电话
            holder.tv_hfdh.setText(lostItem.getCustPhone());//回复电话

            //签收状态 Y :已签收 N :未签收
            String sign;
            String sign_time = "";
            // Only "Y" counts as signed and shows the sign time in green; any other value shows
            // the red prompt with no time.
            if (lostItem.getSignFlag().equals("Y")) {
                sign_time = lostItem.getSignTime();
                holder.tv_qsxx.setTextColor(Color.GREEN);
                sign = "已签收  ";
            } else {
                holder.tv_qsxx.setTextColor(Color.RED);
                sign = "未签收  请先进行签收";
            }
            //反馈状态 0 :未找到  1 :全部找到  2 :部分找到  3 正在查找
            holder.tv_fkxx.setTextColor(Color.GREEN);
            String findFlag = "状态未知 ";
            if (lostItem.getFindFlag().equals("0")) {
                findFlag = "未找到  ";
            } else if (lostItem.getFindFlag().equals("1")) {
                findFlag = "全部找到  ";
            } else if (lostItem.getFindFlag().equals("2")) {
                findFlag = "部分找到 ";
            } else if (lostItem.getFindFlag().equals("3")) {
                holder.tv_fkxx.setTextColor(Color.RED);
                findFlag = "查找中 ";
            }
            // The status label is followed by spaces, then the sign time, so an unsigned row shows
            // just the prompt.
            String sign_s = sign + sign_time;
            holder.tv_qsxx.setText(sign_s);//签收状态
            holder.tv_fkxx.setText(findFlag);//反馈状态
            holder.tv_fkxw.setText(lostItem.getSeatNo());//车厢席位
            return convertView;
        }
    }

}
