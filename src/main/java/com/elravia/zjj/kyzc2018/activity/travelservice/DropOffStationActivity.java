/*
 * Shows the staff on a train which passengers leaving at a chosen station can book a
 * pick-up/drop-off service, and lets them create or cancel such bookings. Rows come from the local
 * passenger database and are merged with bookings cached from the server. Each server call runs on
 * a worker thread through ZcService.web_exec and posts a Message to mHandler, with the RpcResponse
 * stored in a Bundle under "data". On the main thread, mHandler parses the reply, stores it
 * through DBUtil and triggers the next step. Calls must run in order: the service-station list,
 * then the booking download, then queryData, because judgeCanReceptionNew reads mServiceStations.
 * The table click position indexes into mBusinessDropOffList, which queryData rebuilds.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.DropOffTabAdapter;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.BusinessDropOffData;
import com.elravia.zjj.kyzc2018.bean.DropOffBaseBean;
import com.elravia.zjj.kyzc2018.bean.DropOffBean;
import com.elravia.zjj.kyzc2018.bean.ServiceStationBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述: 接送站
 */
public class DropOffStationActivity extends AppCompatActivity {
    private static final String TAG = "DropOffStationActivity";
    /**
     * Message.what codes that tell mHandler which request a worker is answering; any call that
     * throws is posted as HANDLE_ERROR whatever its request was.
     */
    private static final int HANDLE_CANCEL_REQUEST = 5;
    private static final int HANDLE_RECEPTION_REQUEST = 3;
    /**
     * Passed as the method argument of every web_exec call in this class.
     */
    private static final String HTTP_METHOD_POST = "2";
    private static final int HANDLE_STATION_REQUEST_NEW = 11;
    private static final int HANDLE_QUERY_REQUEST = 1;
    private static final int HANDLE_ERROR = 0;
    /**
     * Command numbers for web_exec's query, cancel and create requests; the service-station
     * request passes 37 directly.
     */
    private static final int WEB_COMMAND_QUERY = 30;        //接送
    private static final int WEB_COMMAND_CANCEL = 31;
    private static final int WEB_COMMAND_CREATE = 32;

    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.tv_currentStation)
    TextView tvCurrentStation;

    /**
     * Filled by mDropOffTabAdapter from mBusinessDropOffList; a tap on a row reports that row's
     * index in the list.
     */
    @BindView(R.id.tf_dropOff)
    TableFixHeaders tfDropOff;

    /**
     * Station names in stop order, read from the stop-time table in init; the current-station,
     * boarding-station and arrival-station pickers all list these.
     */
    private final ArrayList<String> mStations = new ArrayList<>();
    /**
     * Set in onCreate and set to null in onDestroy; mHandler checks it to tell whether the views
     * still exist before touching them.
     */
    private Unbinder mBind;
    @BindView(R.id.tv_trainNo)
    TextView tvTrainNo;
    @BindView(R.id.tv_actionTitle)
    TextView tvActionTitle;

    @BindView(R.id.ll_currentStation)
    LinearLayout llCurrentStation;
    private DropOffTabAdapter mDropOffTabAdapter;

    /**
     * Rows of the table, rebuilt by queryData; click listeners and the reception reply look rows
     * up by their position in this list.
     */
    private final List<BusinessDropOffData> mBusinessDropOffList = new ArrayList<>();
    /**
     * Created once in init with five threads and shut down in onDestroy; booking creation uses its
     * own thread instead.
     */
    private ExecutorService mExecutorService;

    /**
     * 基础数据，证件类型与证件类型码映射
     */
    private final Map<String, String> passengerIDTypeMap = new HashMap<>();

    /**
     * Options for the sex picker in showOrderDialog; makeAppointment turns the first into "M" and
     * the second into "F".
     */
    private final List<String> mSexList = new ArrayList<>();

    /**
     * Options for the ticket-type picker in the custom appointment dialog; makeCustomAppointment
     * converts the chosen name with StaticCode.getTicketTypeIdByName.
     */
    private final List<String> tickTypeList = new ArrayList<>();
    /**
     * Shown by downloadDropOff and dismissed by mHandler on every reply, including errors.
     */
    private CustomProgressDialog mDialog;
    /**
     * Stop list of the train in stop order; null means the stops were never downloaded, and init
     * then stops before wiring the table.
     */
    private List<StopTimeBean> mStopTimeBeans;
    private User mUser;
    private String mLastStationName;  //终点站
    /**
     * Built with serializeNulls and used to turn reply arrays into bean lists.
     */
    private Gson mGson;
    /**
     * Service stations with their booking and cancel time limits; judgeCanReceptionNew scans it
     * for each row's arrival station code.
     */
    private List<ServiceStationBean> mServiceStations = new ArrayList<>();
    /**
     * Runs on the main thread and gets every reply posted by the worker threads, so database
     * writes and view updates happen here in arrival order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the views were unbound are dropped.
            if (mBind == null) {
                return;
            }
            // Dismissed before any parsing, so an error or an odd reply never leaves the progress
            // dialog showing.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            RpcResponse response = (RpcResponse) bundle.get("data");
            // Every worker stores the response under "data"; null means the call threw, and errMsg
            // then holds that exception's message.
            if (response == null || msg.what == HANDLE_ERROR) {
                String errMsg = bundle.getString("errMsg");
                ToastUtils.show(DropOffStationActivity.this, errMsg);
                return;
            }

            if (response.getErrorMsg() != null) {
                // An error text containing "-90010" ends handling with a server-configuration
                // toast before the body is read.
                if (response.getErrorMsg().indexOf("-" + 90010) >= 0) {
                    ToastUtils.show(DropOffStationActivity.this, "服务器异常，请检查服务器配置");
                    return;
                }
            }
            JSONArray array = null;
            switch (msg.what) {
                case HANDLE_QUERY_REQUEST:
                    // All replies share one shape: a JSON array whose first element has a "data"
                    // object whose "returnCode" is "1" on success.
                    array = JSONArray.parseArray(response.getResponseBody().toString());
                    if (array != null && array.size() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0).getJSONObject("data");
                        if (TextUtils.equals(jsonObject.getString("returnCode"), "1")) {
                            // Booking records sit one level deeper, under data.data.records.
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");

                            if (jsonArray != null && jsonArray.size() > 0) {
                                List<DropOffBean> dropOffBeans = mGson.fromJson(jsonArray.toJSONString(),
                                        new TypeToken<List<DropOffBean>>() {
                                        }.getType());
                                // A non-empty record list is saved to the booking cache; an empty
                                // one deletes every cached booking, so bookings gone from the
                                // server stop showing.
                                DBUtil.saveDropOffBeans(dropOffBeans);
                            } else {
                                DBUtil.deleteAllDropOffs();
                            }
                        }
                    }
                    // queryData runs even when returnCode isn't "1" or the array is empty, so the
                    // table is rebuilt from whatever the cache holds now.
                    queryData();
                    break;
                case HANDLE_RECEPTION_REQUEST:
                    array = JSONArray.parseArray(response.getResponseBody().toString());
                    if (array != null && array.size() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0).getJSONObject("data");
                        if (TextUtils.equals(jsonObject.getString("returnCode"), "1")) {

                            // uploadAppointmentInfo always posts -1, which makes a successful
                            // creation re-download all bookings; any other position patches only
                            // that row with the first returned reception id.
                            int position = bundle.getInt("position");
                            if (position == -1) {
                                downloadDropOff();
                            } else {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("receptionIdList");
                                List<String> receptionList = mGson.fromJson(jsonArray.toJSONString(), new TypeToken<List<String>>() {
                                }.getType());

                                if (receptionList != null && receptionList.size() > 0) {
                                    mBusinessDropOffList.get(position).setReceptionId(receptionList.get(0));
                                    mBusinessDropOffList.get(position).setState("待接单");
                                }
                                mDropOffTabAdapter.setDataArr(mBusinessDropOffList);
                                com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(DropOffStationActivity.this, "接送站服务预约成功!");
                            }
                        } else {
                            // On failure, the server's errorMessage is shown, and neither the
                            // table nor the cache changes.
                            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(DropOffStationActivity.this, jsonObject.getString("errorMessage"));
                        }
                    }
                    break;
                case HANDLE_CANCEL_REQUEST:
                    array = JSONArray.parseArray(response.getResponseBody().toString());
                    if (array != null && array.size() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0).getJSONObject("data");
                        if (TextUtils.equals(jsonObject.getString("returnCode"), "1")) {
                            // A successful cancel re-downloads bookings, which rebuilds the table;
                            // the toast shows the reply's data string.
                            downloadDropOff();
                            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(DropOffStationActivity.this, jsonObject.getString("data"));
                        } else {
                            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(DropOffStationActivity.this, jsonObject.getString("errorMessage"));
                        }
                    }
                    break;
                case HANDLE_STATION_REQUEST_NEW:
                    array = JSONArray.parseArray(response.getResponseBody().toString());
                    Log.i(TAG, "handleMessage: " + response.getResponseBody().toString());
                    if (array != null && array.size() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0).getJSONObject("data");
                        if (TextUtils.equals(jsonObject.getString("returnCode"), "1")) {
                            // Unlike the booking query, the station list is the data array itself,
                            // with no records wrapper.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            DBUtil.saveDropStations(mGson.fromJson(jsonArray.toJSONString(),
                                    new TypeToken<List<ServiceStationBean>>() {
                                    }.getType()));

                            // The stations are read back from the database rather than taken from
                            // the parsed list; the booking download then follows, so the can-book
                            // column uses the new limits.
                            mServiceStations = DBUtil.queryDropStations();
                            downloadDropOff();
                        } else {
                            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(DropOffStationActivity.this, jsonObject.getString("errorMessage"));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_off_station);
        // Binding must come before init, which writes to the bound views.
        mBind = ButterKnife.bind(this);
        init();
    }

    /**
     * Base data, the executor and the progress dialog are set up before anything that may
     * download, because downloadDropOff shows mDialog and submits to mExecutorService.
     */
    private void init() {
        initBaseData();
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(5);
        }

        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
        mStopTimeBeans = DBUtil.queryAllStopTimes();
        if (mStopTimeBeans == null) {
            MessageDialog.show(this, "提示", "停靠站信息未下载，不能使用引导服务相关功能");
            return;
        }
        // Collects every stop name; the last stop's name is kept as the terminal station for
        // queryBusinessPsr.
        for (int i = 0, size = mStopTimeBeans.size(); i < size; i++) {
            mStations.add(mStopTimeBeans.get(i).getStationName());
            if (i == mStopTimeBeans.size() - 1) {
                mLastStationName = mStopTimeBeans.get(i).getStationName();
            }
        }
        tvStartStation.setText(mStations.get(0));
        tvEndStation.setText(mStations.get(mStations.size() - 1));

        // getCurrentStop returns an index into the stop list, and the label shows the stop after
        // it. When the index is already at or past the last stop, the label shows the last stop.
        // With stops at indexes 0 to 4, an index of 2 shows stop 3 and an index of 4 shows stop 4.
        int currentIndex = TrainUtil.getCurrentStop(mStopTimeBeans);
        String nextStation = "";
        if (mStopTimeBeans != null && mStopTimeBeans.size() > 0) {
            if (currentIndex < mStopTimeBeans.size() - 1) {
                nextStation = mStopTimeBeans.get(currentIndex + 1).getStationName();
            } else {
                nextStation = mStopTimeBeans.get(mStopTimeBeans.size() - 1).getStationName();
            }
        }
        tvCurrentStation.setText(nextStation);

        mUser = SharedPCache.getInstance().readLoginUser_init();
        if (mUser != null) {
            tvTrainNo.setText(TrainUtil.fixTrainCode(mUser.getTrainNo()));
        }

        mDropOffTabAdapter = new DropOffTabAdapter(this);
        // Of the texts judgeCanReceptionNew returns, the three refusal texts contain "不" and "是"
        // and "已预约" don't, so refused rows only pop up that text. Booked rows within the cancel
        // limit are refused too.
        mDropOffTabAdapter.setOnItemClickListener(position -> {
            String canReception = mBusinessDropOffList.get(position).getCanReception();
            if (!TextUtils.isEmpty(canReception) && canReception.contains("不")) {
                MessageDialog.show(DropOffStationActivity.this, "提示", "对不起，\n" + canReception);
                return;
            }

            String receptionState = mBusinessDropOffList.get(position).getReceptionState();
            // Reception states "0", "1", "8" and "9" count as booked here, as in
            // judgeCanReceptionNew and both dialogs; booked rows get the cancel dialog, and all
            // others get the order dialog.
            if ("0".equals(receptionState) || "1".equals(receptionState)
                    || "8".equals(receptionState) || "9".equals(receptionState)) {
                showCancelDialog(mBusinessDropOffList.get(position), position);
            } else {
                showOrderDialog(mBusinessDropOffList.get(position));
            }
        });
        mDropOffTabAdapter.setDataArr(mBusinessDropOffList);
        tfDropOff.setAdapter(mDropOffTabAdapter);
        if (mGson == null) {
            // Replies reach mHandler only after init returns on the main thread, so mGson is set
            // before any reply is parsed.
            mGson = new GsonBuilder().serializeNulls().create();
        }
        // Cached stations lead straight to the booking download; with none cached, the stations
        // are fetched first, and their reply starts the booking download.
        mServiceStations = DBUtil.queryDropStations();
        if (!mServiceStations.isEmpty()) {
            downloadDropOff();
        } else {
            downloadServiceStationBean();
        }
    }

    /**
     * 加载基础数据
     */

    private void initBaseData() {
        // Maps ID-type codes to names; the ID-type picker lists the values, and the chosen name is
        // converted back by StaticCode.getPaperIdByName.
        passengerIDTypeMap.clear();
        passengerIDTypeMap.put("1", "二代居民身份证");
        passengerIDTypeMap.put("B", "护照");
        passengerIDTypeMap.put("C", "港澳同乡回乡证");
        passengerIDTypeMap.put("G", "台湾内地通行证");
        passengerIDTypeMap.put("Z", "其他证件");
        tickTypeList.add("孩");
        tickTypeList.add("学");
        tickTypeList.add("军");
        tickTypeList.add("免");
        tickTypeList.add("全");
        mSexList.add("男");
        mSexList.add("女");
    }

    /**
     * Requests the service-station list with command 37 and a one-byte body; the reply comes back
     * as HANDLE_STATION_REQUEST_NEW, or as HANDLE_ERROR if the call throws.
     */
    private void downloadServiceStationBean() {
        mExecutorService.execute(() -> {
            byte[] paramsBytes = new byte[1];
            Message msg = new Message();
            Bundle bundle = new Bundle();
            RpcResponse response;
            try {
                ZcService zcService = new ZcService();
                response = zcService.web_exec(37, paramsBytes, HTTP_METHOD_POST, "V2.002.00");
                msg.what = HANDLE_STATION_REQUEST_NEW;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = HANDLE_ERROR;
                bundle.putString("errMsg", e.getMessage());
                response = null;
            }
            // "data" is put even on failure, as null, which is how mHandler spots the error case.
            bundle.putSerializable("data", response);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        });
    }

    /**
     * 根据乘车站查询接乘车人
     */
    public void queryData() {
        // The table is emptied first, so a blank current station leaves an empty table instead of
        // stale rows.
        mBusinessDropOffList.clear();
        mDropOffTabAdapter.setDataArr(mBusinessDropOffList);
        if (TextUtils.isEmpty(tvCurrentStation.getText())) {
            return;
        }
        // Passengers come from the local database for the trimmed current-station text and the
        // terminal station.
        List<ZcPsrBean> zcPsrBeanList = DBUtil.queryBusinessPsr(tvCurrentStation.getText().toString().trim(),
                mLastStationName);
        for (int i = 0; i < zcPsrBeanList.size(); i++) {
            BusinessDropOffData businessDropOffData = new BusinessDropOffData();
            ZcPsrBean zcPsrBean = zcPsrBeanList.get(i);
            businessDropOffData.setCoachNo(zcPsrBean.getCoachNo());
            businessDropOffData.setSeatNo(zcPsrBean.getSeatNo());
            businessDropOffData.setIdcardNo(zcPsrBean.getIDNumber());

            businessDropOffData.setArriveDate(zcPsrBean.getArriveDate());
            businessDropOffData.setArriveTime(zcPsrBean.getArriveTime());
            businessDropOffData.setStartTime(zcPsrBean.getStartTime());
            businessDropOffData.setToStationName(zcPsrBean.getToStationName());
            businessDropOffData.setToTeleCode(zcPsrBean.getToStationCode());
            businessDropOffData.setTrainDate(zcPsrBean.getTrainDate());
            businessDropOffData.setFromStationName(zcPsrBean.getFromStationName());
            businessDropOffData.setFromTeleCode(zcPsrBean.getFromStationCode());
            businessDropOffData.setBoardTrainCode(zcPsrBean.getBoardTrainCode());
            businessDropOffData.setTrainCode(TrainUtil.fixTrainCode(zcPsrBean.getTrainNo()));
            businessDropOffData.setStartTrainDate(zcPsrBean.getStartDate());
            businessDropOffData.setIdcardNo(zcPsrBean.getIDNumber());
            businessDropOffData.setIdcardType(zcPsrBean.getIDType());
            businessDropOffData.setPassengerName(zcPsrBean.getIDName());
            businessDropOffData.setTicketNo(zcPsrBean.getEticketNO());
            businessDropOffData.setTrainNo(mUser.getTrainNo());
            businessDropOffData.setTicketType(zcPsrBean.getTicketTypeCode());
            businessDropOffData.setSeatTypeCode(zcPsrBean.getSeatTypeCode());
            // Cached bookings match on coach, seat, passenger name and boarding station; when
            // several match, the last one in the returned list supplies the channel, state and
            // reception id.
            List<DropOffBean> dropOffBeans = DBUtil.queryDropOffByName(zcPsrBean.getCoachNo(), zcPsrBean.getSeatNo(),
                    zcPsrBean.getIDName(), zcPsrBean.getFromStationName());
            if (dropOffBeans != null && dropOffBeans.size() > 0) {
                int index = dropOffBeans.size() - 1;
                businessDropOffData.setSalesChannels(dropOffBeans.get(index).getSalesChannels());
                businessDropOffData.setReceptionState(dropOffBeans.get(index).getReceptionState());
                businessDropOffData.setReceptionId(dropOffBeans.get(index).getReceptionId());
            }
            // judgeHowLongBeforeArrive gives the time left until this passenger's arrival, in
            // milliseconds, for comparison with the station limits.
            businessDropOffData.setCanReception(judgeCanReceptionNew(businessDropOffData,
                    TimeUtil.judgeHowLongBeforeArrive(zcPsrBean.getArriveDate(), zcPsrBean.getArriveTime())));
            mBusinessDropOffList.add(businessDropOffData);
        }
        mDropOffTabAdapter.setDataArr(mBusinessDropOffList);
    }

    /**
     * @param maxReservationTime 距到站的剩余时间（毫秒）
     */
    private String judgeCanReceptionNew(BusinessDropOffData businessDropOffData, Long maxReservationTime) {
        for (int i = 0; i < mServiceStations.size(); i++) {
            ServiceStationBean serviceStationBean = mServiceStations.get(i);
            if (TextUtils.equals(serviceStationBean.getStationCode(), businessDropOffData.getToTeleCode())) {
                String receptionState = businessDropOffData.getReceptionState();
                if ("0".equals(receptionState) || "1".equals(receptionState)
                        || "8".equals(receptionState) || "9".equals(receptionState)) {
                    if (serviceStationBean.getLimitCancelTime() * 60 * 1000 < maxReservationTime) {
                        return "已预约";

                    } else {
                        return "时间不足" + serviceStationBean.getLimitCancelTime() + "分钟,不可取消";
                    }
                }

                if (serviceStationBean.getLimitBookTime() * 60 * 1000 < maxReservationTime) {
                    return "是";
                } else {
                    return "时间不足" + serviceStationBean.getLimitBookTime() + "分钟,不可预约";
                }
            }
        }
        return "到站暂不支持预约";
    }

    @OnClick({R.id.iv_back, R.id.tv_makeAppointment, R.id.tv_update, R.id.ll_currentStation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_currentStation:  //选择当前站
                // Choosing a station rebuilds the table from the cache only; no server call is
                // made.
                showDialog("请选择当前站", mStations, (parent, view1, position, id) -> {
                    tvCurrentStation.setText(mStations.get(position));
                    queryData();
                });
                break;
            case R.id.tv_makeAppointment:
                showAppointmentDialog();
                break;
            case R.id.tv_update: //更新预约信息
                // Clears the table, then refreshes stations; the station reply downloads bookings,
                // and that reply rebuilds the rows.
                mBusinessDropOffList.clear();
                mDropOffTabAdapter.setDataArr(mBusinessDropOffList);
                downloadServiceStationBean();
                break;
            default:
                break;
        }
    }

    /**
     * 下载预约信息
     */
    private void downloadDropOff() {
        // Without a logged-in user, nothing is fetched and the progress dialog is never shown.
        if (mUser == null) {
            return;
        }
        mDialog.show();
        // The true argument keeps keys in insertion order. The filter asks for channel "L"
        // bookings of this train and start date, with an empty state, and only the first page of
        // up to 40 records.
        JSONObject object = new JSONObject(true);
        object.put("salesChannels", "L");
        object.put("receptionState", "");
        object.put("trainNo", mUser.getTrainNo());
        object.put("startTrainDate", mUser.getStartDate());
        object.put("pageNo", "1");
        object.put("pageSize", "40");
        final String jsonData = object.toString();
        mExecutorService.submit(() -> {
            RpcResponse response;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            try {
                ZcService zcService = new ZcService();
                // The body is sent as UTF-8 bytes; an encoding or network exception lands in the
                // catch and becomes HANDLE_ERROR.
                response = zcService.web_exec(WEB_COMMAND_QUERY, jsonData.getBytes("UTF-8"),
                        HTTP_METHOD_POST, "V2.002.00");
                msg.what = HANDLE_QUERY_REQUEST;
            } catch (Exception e) {
                e.printStackTrace();
                bundle.putString("errMsg", e.getMessage());
                msg.what = HANDLE_ERROR;
                response = null;
            }
            bundle.putSerializable("data", response);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        });
    }

    private void showAppointmentDialog() {
        // seatMap maps each seat label shown in the seat picker to its raw seat number. It is
        // cleared here, refilled each time the seat picker opens, and read on confirm.
        Infos.seatMap.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.make_appointment_dialog, null);
        AlertDialog dialog = builder.create();

        TextView tvCoachNo = view.findViewById(R.id.tv_coachNo);
        TextView tvSeatNo = view.findViewById(R.id.tv_seatNo);
        TextView tvBoardStation = view.findViewById(R.id.tv_boardStation);
        TextView tvArrStation = view.findViewById(R.id.tv_arrStation);
        EditText etPasName = view.findViewById(R.id.et_pasName);
        EditText etIdNo = view.findViewById(R.id.et_idNo);
        EditText etPasPhone = view.findViewById(R.id.et_pasPhone);
        EditText etTicketNo = view.findViewById(R.id.et_ticketNo);
        TextView tvIdType = view.findViewById(R.id.tv_idType);
        TextView tvTicketType = view.findViewById(R.id.tv_ticketType);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);

        tvCoachNo.setOnClickListener(v -> {
            // Coach numbers come from queryDiningCoachnos and are re-read on every tap.
            final ArrayList<String> names = DBUtil.queryDiningCoachnos();
            showDialog("请选择车厢", names, (parent, view1, position, id) -> tvCoachNo.setText(names.get(position)));
        });

        tvSeatNo.setOnClickListener(v -> {
            // The seat picker needs a coach, because seats and the seat type used for labelling
            // are looked up by coach number.
            if (TextUtils.isEmpty(tvCoachNo.getText())) {
                ToastUtils.show(this, "请先选择车厢");
                return;
            }
            List<TrainSeatBean> trainSeatBeans = DBUtil.queryTrainSeats(tvCoachNo.getText().toString());
            List<String> tempList = new ArrayList<>();
            String seatType = DBUtil.querySeatTypeInTrainSeat(tvCoachNo.getText().toString());
            if (trainSeatBeans != null && trainSeatBeans.size() > 0) {
                for (TrainSeatBean trainSeatBean : trainSeatBeans) {
                    Infos.seatMap.put(TrainUtil.fixSeatNo(trainSeatBean.getSeatNo(), seatType),
                            trainSeatBean.getSeatNo());
                    tempList.add(TrainUtil.fixSeatNo(trainSeatBean.getSeatNo(), seatType));
                }
            }
            showDialog("请选择席位", tempList, (parent, view1, position, id) ->
                    tvSeatNo.setText(tempList.get(position)));
        });

        tvTicketType.setOnClickListener(v -> showDialog("请选择票种", tickTypeList, (parent, view1, position, id) -> tvTicketType.setText(tickTypeList.get(position))));

        tvBoardStation.setOnClickListener(v -> showDialog("请选择发站", mStations, (parent, view1, position, id) -> tvBoardStation.setText(mStations.get(position))));

        tvArrStation.setOnClickListener(v -> showDialog("请选择到站", mStations, (parent, view1, position, id) -> tvArrStation.setText(mStations.get(position))));

        tvIdType.setOnClickListener(v -> {
            ArrayList<String> names = new ArrayList<>();
            // Names come from the HashMap's values, so the picker's order follows the map's
            // iteration order, not insertion order.
            for (String key : passengerIDTypeMap.keySet()) {
                names.add(passengerIDTypeMap.get(key) + "");
            }
            showDialog("请选择证件类型", names, (parent, view1, position, id) -> tvIdType.setText(names.get(position)));
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Fields are checked in on-screen order, and the first empty one stops the submit with a
        // toast. ID type "1" also needs exactly 18 characters after trimming. Phone and ticket
        // number are checked last.
        btnConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tvCoachNo.getText())) {
                ToastUtils.show(this, "请先选择车厢号");
                return;
            } else if (TextUtils.isEmpty(tvSeatNo.getText())) {
                ToastUtils.show(this, "请先选择席位");
                return;
            } else if (TextUtils.isEmpty(tvBoardStation.getText())) {
                ToastUtils.show(this, "请先选择发站");
                return;
            } else if (TextUtils.isEmpty(tvArrStation.getText())) {
                ToastUtils.show(this, "请先选择到站");
                return;
            } else if (TextUtils.isEmpty(etPasName.getText())) {
                ToastUtils.show(this, "请先输入旅客姓名");
                return;
            } else if (TextUtils.isEmpty(tvIdType.getText())) {
                ToastUtils.show(this, "请先选择证件类型");
                return;
            } else if (TextUtils.isEmpty(etIdNo.getText())) {
                ToastUtils.show(this, "请先输入证件号");
                return;
            } else {
                if ("1".equals(StaticCode.getPaperIdByName(tvIdType.getText().toString()))) {
                    if (etIdNo.getText().toString().trim().length() != 18) {
                        ToastUtils.show(this, "身份证长度有误");
                        return;
                    }
                }
            }

            if (TextUtils.isEmpty(etPasPhone.getText())) {
                ToastUtils.show(this, "请先输入电话号码");
                return;
            } else if (TextUtils.isEmpty(etTicketNo.getText())) {
                ToastUtils.show(this, "请先输入票号");
                return;
            }
            dialog.dismiss();
            // The seat label is turned back into the raw seat number through seatMap; the ID type
            // and ticket type go as names and are converted inside makeCustomAppointment.
            makeCustomAppointment(tvCoachNo.getText().toString(),
                    Infos.seatMap.get(tvSeatNo.getText().toString()),
                    tvBoardStation.getText().toString(),
                    tvArrStation.getText().toString(),
                    etPasName.getText().toString(),
                    tvIdType.getText().toString(),
                    etIdNo.getText().toString(),
                    etPasPhone.getText().toString(),
                    etTicketNo.getText().toString(),
                    tvTicketType.getText().toString());
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Shows a single-choice list dialog built on SimpleAdapter. Tapping an item calls the listener
     * with that item's position and then closes the dialog; the close button dismisses it without
     * a callback.
     */
    private void showDialog(String title,
        List<String> list, AdapterView.OnItemClickListener itemClickListener) {
        List<Map<String, String>> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            // Concatenating with "" turns a null entry into the text "null", so SimpleAdapter
            // never gets a null value.
            map.put("text1", list.get(i) + "");
            listData.add(map);
        }
        // A null title is shown as an empty title.
        if (title == null) {
            title = "";
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this,
                listData, R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tvTitle.setText(title);
        ibtnClose.setOnClickListener(v -> dialog.dismiss());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view1, position, id);
            }
            dialog.dismiss();
        });
    }

    /**
     * @param dropOffData 人工预约接送站服务的乘车人信息
     */
    private void showOrderDialog(BusinessDropOffData dropOffData) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.drop_off_order, null);
        TextView tvCoachNo = view.findViewById(R.id.tv_coachNo);
        TextView tvSeatNo = view.findViewById(R.id.tv_seatNo);
        TextView tvIdName = view.findViewById(R.id.tv_idName);
        TextView tvState = view.findViewById(R.id.tv_state);
        TextView tvBoardStation = view.findViewById(R.id.tv_boardStation);
        TextView tvArriveStation = view.findViewById(R.id.tv_arriveStation);
        TextView tvSexTitle = view.findViewById(R.id.tv_sexTitle);

        EditText etNoteInfo = view.findViewById(R.id.et_noteInfo);
        etNoteInfo.setVisibility(View.VISIBLE);

        TextView tvSex = view.findViewById(R.id.tv_sex);
        tvSex.setVisibility(View.VISIBLE);
        tvSexTitle.setVisibility(View.VISIBLE);
        tvSex.setOnClickListener(v -> showDialog("请选择性别", mSexList, (parent, view1, position, id) -> tvSex.setText(mSexList.get(position))));

        EditText etPhoneNo = view.findViewById(R.id.et_phoneNo);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tvSex.getText())) {
                ToastUtils.show(this, "请先选择性别");
                return;
            }
            if (TextUtils.isEmpty(etPhoneNo.getText())) {
                ToastUtils.show(this, "请先输入电话号码");
                return;
            }
            if (TextUtils.isEmpty(etNoteInfo.getText())) {
                ToastUtils.show(this, "请先输入备注信息");
                return;
            }
            if (!TextUtils.isEmpty(etPhoneNo.getText())) {
                if (etPhoneNo.getText().toString().trim().length() != 11) {
                    MessageDialog.show(DropOffStationActivity.this,
                            "提示", "电话号码输入有误，请输入11位电话号码");
                    return;
                }
            }
            // The dialog closes before the request is sent; the result arrives later as a toast
            // from mHandler.
            dialog.dismiss();
            makeAppointment(dropOffData,
                    etPhoneNo.getText().toString(),
                    tvSex.getText().toString(),
                    etNoteInfo.getText().toString());
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        tvArriveStation.setText(dropOffData.getToStationName());
        // The label uses the same four booked states as the row click listener.
        String receptionState = dropOffData.getReceptionState();
        if ("0".equals(receptionState) || "1".equals(receptionState)
                || "8".equals(receptionState) || "9".equals(receptionState)) {
            tvState.setText("已预约");
        } else {
            tvState.setText("未预约");
        }
        tvCoachNo.setText(dropOffData.getCoachNo() + "车");
        tvSeatNo.setText(TrainUtil.fixSeatNo(dropOffData.getSeatNo(),
                dropOffData.getSeatTypeCode()));
        tvBoardStation.setText(dropOffData.getFromStationName());
        tvIdName.setText(dropOffData.getPassengerName());
        dialog.setView(view);
        dialog.show();
    }

    /**
     * 自定义预约，供不在上下车人信息列表的旅客实现引导
     */
    private void makeCustomAppointment(String coachNo, String seatNo, String boardStation,
        String arrStation, String pasName, String idType, String idNo, String phone,
        String ticketNo, String ticketType) {
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("salesChannels", "L");
        jsonObject.put("buyTicketFlag", "0");
        jsonObject.put("startTrainDate", mUser.getStartDate());
        jsonObject.put("trainCode", mUser.getTrainCode());
        jsonObject.put("trainNo", TrainUtil.fixTrainCode(mUser.getTrainNo()));

        for (int i = 0; i < mStopTimeBeans.size(); i++) {
            jsonObject.put("startStationCode", mStopTimeBeans.get(0).getStationCode());
            jsonObject.put("startStationName", mStopTimeBeans.get(0).getStationName());
            jsonObject.put("endStationName", mStopTimeBeans.get(mStopTimeBeans.size() - 1).getStationName());
            jsonObject.put("endStationCode", mStopTimeBeans.get(mStopTimeBeans.size() - 1).getStationCode());
            if (TextUtils.equals(mStopTimeBeans.get(i).getStationName(), boardStation)) {
                jsonObject.put("boardTrainCode", mStopTimeBeans.get(i).getTrainCode());
                jsonObject.put("startTime", mStopTimeBeans.get(i).getStartTime());
                // The stop's start train date and departure time are joined and shifted by the
                // stop's adjust value; the first 8 characters of the result are sent as the date.
                String runTime = TimeUtil.adjustTime(mStopTimeBeans.get(i).getStartTraindate() + mStopTimeBeans.get(i).getStartTime(), mStopTimeBeans.get(i).getAdjustTime());
                jsonObject.put("trainDate", runTime.substring(0, 8));
            }

            if (TextUtils.equals(mStopTimeBeans.get(i).getStationName(), arrStation)) {
                String runTime = TimeUtil.adjustTime(mStopTimeBeans.get(i).getStartTraindate() + mStopTimeBeans.get(i).getArriveTime(), mStopTimeBeans.get(i).getAdjustTime());
                jsonObject.put("arriveDate", runTime.substring(0, 8));
                jsonObject.put("arriveTime", mStopTimeBeans.get(i).getArriveTime());
            }
        }

        // Station codes are looked up by name through TrainUtil.nameToCode rather than taken from
        // the stop list.
        jsonObject.put("fromTeleCode", TrainUtil.nameToCode(boardStation));
        jsonObject.put("fromStationName", boardStation);
        jsonObject.put("toTeleCode", TrainUtil.nameToCode(arrStation));
        jsonObject.put("toStationName", arrStation);
        final List<DropOffBaseBean.PassengerInfo> passengerInfoList = new ArrayList<>();
        DropOffBaseBean.PassengerInfo passengerInfo = new DropOffBaseBean.PassengerInfo();
        passengerInfo.setCoachNo(coachNo);
        passengerInfo.setSeatNo(seatNo);
        passengerInfo.setCheckTicketNo("");
        passengerInfo.setIdcardNo(idNo);
        passengerInfo.setIdcardType(StaticCode.getPaperIdByName(idType));
        passengerInfo.setPassengerName(pasName);
        passengerInfo.setPassengerPhone(phone);
        passengerInfo.setTicketNo(ticketNo);
        passengerInfo.setTicketType(StaticCode.getTicketTypeIdByName(ticketType));
        // The seat type comes from the coach's seats in the local database, not from the dialog.
        passengerInfo.setSeatTypeCode(DBUtil.querySeatTypeInTrainSeat(coachNo));

        passengerInfoList.add(passengerInfo);
        jsonObject.put("pageNo", "1");
        jsonObject.put("pageSize", "5");
        jsonObject.put("passengerInfoList", passengerInfoList);
        uploadAppointmentInfo(jsonObject);
    }

    /**
     * 上传内容给预约后台
     *
     * @param jsonObject jsonObject内容
     */
    private void uploadAppointmentInfo(JSONObject jsonObject) {
        final String json = jsonObject.toString();
        new Thread(() -> {
            RpcResponse response;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            try {
                ZcService zcService = new ZcService();
                response = zcService.web_exec(WEB_COMMAND_CREATE, json.getBytes("UTF-8"),
                        HTTP_METHOD_POST, "V2.002.00");
                msg.what = HANDLE_RECEPTION_REQUEST;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = HANDLE_ERROR;
                bundle.putString("errMsg", e.getMessage());
                response = null;
            }
            bundle.putInt("position", -1);
            bundle.putSerializable("data", response);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }).start();
    }

    /**
     * Builds a booking from a table row; route and times come from the row, and the start and end
     * stations come from the stop list when it is non-empty.
     */
    private void makeAppointment(BusinessDropOffData businessDropOffData,
        String phone, String sex, String remark) {
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("startTrainDate", mUser.getStartDate());
        jsonObject.put("trainCode", businessDropOffData.getTrainCode());
        jsonObject.put("trainNo", mUser.getTrainNo());
        jsonObject.put("boardTrainCode", businessDropOffData.getBoardTrainCode());
        jsonObject.put("fromTeleCode", businessDropOffData.getFromTeleCode());
        jsonObject.put("fromStationName", businessDropOffData.getFromStationName());
        jsonObject.put("trainDate", businessDropOffData.getTrainDate());
        jsonObject.put("startTime", businessDropOffData.getStartTime());
        jsonObject.put("toTeleCode", businessDropOffData.getToTeleCode());
        jsonObject.put("toStationName", businessDropOffData.getToStationName());
        jsonObject.put("arriveDate", businessDropOffData.getArriveDate());
        jsonObject.put("arriveTime", businessDropOffData.getArriveTime());
        jsonObject.put("salesChannels", "L");
        jsonObject.put("userName", mUser.getUserNanme());
        jsonObject.put("buyTicketFlag", "0");

        if (mStopTimeBeans != null && mStopTimeBeans.size() > 0) {
            jsonObject.put("startStationCode", mStopTimeBeans.get(0).getStationCode());
            jsonObject.put("startStationName", mStopTimeBeans.get(0).getStationName());
            jsonObject.put("endStationCode", mStopTimeBeans.get(mStopTimeBeans.size() - 1).getStationCode());
            jsonObject.put("endStationName", mStopTimeBeans.get(mStopTimeBeans.size() - 1).getStationName());
        }

        final List<DropOffBaseBean.PassengerInfo> passengerInfoList = new ArrayList<>();
        DropOffBaseBean.PassengerInfo passengerInfo = new DropOffBaseBean.PassengerInfo();
        passengerInfo.setCoachNo(businessDropOffData.getCoachNo());
        passengerInfo.setSeatNo(businessDropOffData.getSeatNo());
        passengerInfo.setSeatTypeCode(businessDropOffData.getSeatTypeCode());
        passengerInfo.setTicketType(businessDropOffData.getTicketType());
        String ticketNo = businessDropOffData.getTicketNo();
        if (!TextUtils.isEmpty(ticketNo)) {
            // A 25-character ticket number is cut to the 7 characters at indexes 14 to 20
            // (substring(14, 21)); other lengths are sent unchanged.
            if (ticketNo.length() == 25) {
                ticketNo = ticketNo.substring(ticketNo.length() - 11, ticketNo.length() - 4);
            }
        }
        passengerInfo.setTicketNo(ticketNo);
        passengerInfo.setCheckTicketNo("");
        passengerInfo.setPassengerName(businessDropOffData.getPassengerName());
        passengerInfo.setPassengerPhone(phone);
        passengerInfo.setIdcardType(businessDropOffData.getIdcardType());
        passengerInfo.setIdcardNo(businessDropOffData.getIdcardNo());
        passengerInfo.setMainFlag("1");
        // Only the two picker values are mapped; any other text leaves sex unset.
        if (!TextUtils.isEmpty(sex)) {
            if (TextUtils.equals(sex, "男")) {
                passengerInfo.setSex("M");
            } else if (TextUtils.equals(sex, "女")) {
                passengerInfo.setSex("F");
            }
        }
        passengerInfo.setoRemarkUser(remark);
        passengerInfoList.add(passengerInfo);
        jsonObject.put("pageNo", "1");
        jsonObject.put("pageSize", "5");
        jsonObject.put("passengerInfoList", passengerInfoList);
        uploadAppointmentInfo(jsonObject);
    }

    /**
     * Reuses the order layout, with the phone and note fields hidden, as a yes/no confirmation
     * that shows the row's details.
     */
    private void showCancelDialog(BusinessDropOffData dropOffData, final int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.drop_off_order, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCoachNo = view.findViewById(R.id.tv_coachNo);
        TextView tvSeatNo = view.findViewById(R.id.tv_seatNo);
        TextView tvIdName = view.findViewById(R.id.tv_idName);
        TextView tvState = view.findViewById(R.id.tv_state);
        TextView tvBoardStation = view.findViewById(R.id.tv_boardStation);
        TextView tvArriveStation = view.findViewById(R.id.tv_arriveStation);
        TextView tvPhoneTitle = view.findViewById(R.id.tv_phoneTitle);
        EditText etPhoneNo = view.findViewById(R.id.et_phoneNo);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        EditText etNoteInfo = view.findViewById(R.id.et_noteInfo);
        TextView tvNoteTitle = view.findViewById(R.id.tvNoteTitle);
        etNoteInfo.setVisibility(View.GONE);
        tvNoteTitle.setVisibility(View.GONE);
        tvTitle.setText("是否取消接送站服务预约？");
        tvPhoneTitle.setVisibility(View.GONE);
        etPhoneNo.setVisibility(View.GONE);
        tvState.setText(dropOffData.getState());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            cancelAppointment(dropOffData, position);
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        tvArriveStation.setText(dropOffData.getToStationName());
        tvCoachNo.setText(dropOffData.getCoachNo() + "车");
        String seatNo = dropOffData.getSeatNo();
        if (!TextUtils.isEmpty(seatNo)) {
            // A three-character seat number gets a leading 0 before fixSeatNo formats it for
            // display; the request itself still sends the unpadded seat from the row.
            if (seatNo.length() == 3) {
                seatNo = String.format("0%s", seatNo);
            }
        }
        tvSeatNo.setText(TrainUtil.fixSeatNo(seatNo, dropOffData.getSeatTypeCode()));
        String receptionState = dropOffData.getReceptionState();

        if ("0".equals(receptionState) || "1".equals(receptionState)
                || "8".equals(receptionState) || "9".equals(receptionState)) {
            tvState.setText("已预约");
        } else {
            tvState.setText("未预约");
        }

        tvBoardStation.setText(dropOffData.getFromStationName());
        tvIdName.setText(dropOffData.getPassengerName());
        dialog.setView(view);
        dialog.show();
    }

    /**
     * 取消预订
     */
    private void cancelAppointment(BusinessDropOffData businessDropOffData, final int position) {
        if (!TextUtils.isEmpty(businessDropOffData.getSalesChannels())) {
            if (!TextUtils.equals(businessDropOffData.getSalesChannels(), "L")) {
                ToastUtils.show(this, "非站车渠道预约服务，暂不支持取消");
                return;
            }
        }
        JSONObject object = new JSONObject(true);
        object.put("salesChannels", "L");
        object.put("userName", mUser.getUserNanme());
        List<DropOffBaseBean.DropOffCancelInfo> list = new ArrayList<>();
        DropOffBaseBean.DropOffCancelInfo dropOffCancelInfo = new DropOffBaseBean.DropOffCancelInfo();
        dropOffCancelInfo.setBoardTrainCode(businessDropOffData.getBoardTrainCode());
        dropOffCancelInfo.setCancelReason("2");
        dropOffCancelInfo.setCoachNo(businessDropOffData.getCoachNo());
        dropOffCancelInfo.setSeatNo(businessDropOffData.getSeatNo());
        // The server identifies the booking to cancel by the reception id stored on the row,
        // together with train, coach, seat and station codes.
        dropOffCancelInfo.setReceptionId(businessDropOffData.getReceptionId());
        dropOffCancelInfo.setTrainDate(businessDropOffData.getTrainDate());
        dropOffCancelInfo.setFromTeleCode(businessDropOffData.getFromTeleCode());
        dropOffCancelInfo.setToTeleCode(businessDropOffData.getToTeleCode());
        list.add(dropOffCancelInfo);
        object.put("cancelInfoList", list);
        final String jsonData = object.toString();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                RpcResponse response;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                try {
                    ZcService zcService = new ZcService();
                    response = zcService.web_exec(WEB_COMMAND_CANCEL, jsonData.getBytes("UTF-8"),
                            HTTP_METHOD_POST, "V2.002.00");
                    msg.what = HANDLE_CANCEL_REQUEST;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = HANDLE_ERROR;
                    bundle.putString("errMsg", e.getMessage());
                    response = null;
                }
                bundle.putSerializable("data", response);
                bundle.putInt("position", position);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
            mBind = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }
}
