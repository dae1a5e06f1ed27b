/*
 * Shows the water-filling (上水) ledger for the logged-in user's train as a fixed-header table, with
 * one row per coach and one column per chosen water station, bracketed by a "车厢" column and a
 * "提交人" column. Records are fetched from ZcService on a single-thread executor, and mHandler
 * passes them back to the looper thread. There they are stored with DBUtil, and the table is
 * rebuilt by resolvWaterInfos, which reads back from the local DB filtered by the coach label and
 * mChooseStations. A StadingBookEvent of type 2 refreshes the station list through KGApiUtil and
 * then re-runs queryData. Two popup pickers change the coach label or the column list, and each
 * commit redraws from the DB without a network call.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talterex.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.WaterRecordTabAdatpter;
import com.elravia.zjj.kyzc2018.adapter.coachno.MRecycylerView;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.water.BaseWaterBean;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;
import com.elravia.zjj.kyzc2018.bean.water.WaterStatistics;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.StadingBookEvent;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 台账值乘-上水
 */

public class WaterRecordFragment1 extends LazyFragment {
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    /**
     * Its text is the coach filter read by resolvWaterInfos: empty or containing "全部" means every
     * coach in Infos.waterCoachNos, otherwise a comma-joined coach list.
     */
    @BindView(R.id.tv_coachNos)
    TextView tvCoachNos;
    @BindView(R.id.tv_conductor)
    TextView tvConductor;
    @BindView(R.id.tv_trainNo)
    TextView tvTrainNo;
    /**
     * resolveData reads this label to choose its branch, and the station popup rewrites it on
     * commit.
     */
    @BindView(R.id.tv_waterStation)
    TextView tvWaterStation;
    @BindView(R.id.tv_cor_title)
    TextView tvCorTitle;
    @BindView(R.id.tf_water)
    TableFixHeaders tfWater;
    private Context mContext;
    /**
     * Holds the records from the latest response; queryData empties it before each request.
     */
    private ArrayList<WaterRecodeInfo> mWaterInfos = new ArrayList<>();
    private ArrayList<WaterStatistics> mWaterStatistics = new ArrayList<>();
    /**
     * Station names from the stored stop times, in stored order; the first and last fill the start
     * and end station labels.
     */
    private ArrayList<String> mStations = new ArrayList<>();
    private Unbinder mBind;
    private List<StopTimeBean> mStopTimeBeans;
    /**
     * A single thread, so submitted queries run one at a time in submission order.
     */
    private ExecutorService mExecutorService;
    private Gson mGson;
    private WaterRecordTabAdatpter mWaterTabAdapter;
    /**
     * Column headers and station filter together: "车厢" first, "提交人" last, and the chosen stations
     * in between; resolvWaterInfos queries the DB once per entry.
     */
    private List<String> mChooseStations = new ArrayList<>();
    private User mUser;
    /**
     * Shared by init, parseStationResult and the station popup, which all change its contents in
     * place.
     */
    private List<String> mDefinedWaterStations;
    /**
     * Created on the first type-2 event and reused; mHandler dismisses it when a query result or
     * error arrives.
     */
    private CustomProgressDialog mDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_waterreord1, container, false);
        mBind = ButterKnife.bind(this, inflate);
        mContext = getContext();
        // The check matters because the view can be recreated on the same fragment instance, and
        // EventBus throws if an already-registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init();
        return inflate;
    }

    /**
     * Called only from mHandler on a successful RPC, so it runs on the handler's thread and may
     * show dialogs and touch views.
     */
    private void resolveData(RpcResponse responseData) {
        try {
            // The body must be a JSON array whose first element holds data.data. Any parse or cast
            // failure is caught below and reported in a dialog.
            JSONArray jsonArray = JSONArray.parseArray(responseData.getResponseBody().toString());
            // An empty array counts as no records: it saves mWaterInfos, which queryData cleared
            // before sending, and redraws the table.
            if (jsonArray.size() > 0) {
                JSONArray responseBody = jsonArray.getJSONObject(0).getJSONObject("data").getJSONArray("data");
                // If the inner data array is absent, neither dialog appears and the table is left
                // as it was, although the progress dialog is already dismissed.
                if (responseBody != null) {
                    mWaterInfos = mGson.fromJson(responseBody.toJSONString(), new TypeToken<List<WaterRecodeInfo>>() {
                    }.getType());
                    // Both branches do the same work: they report whether any record came back,
                    // store the list and rebuild the table. The station filter is applied when
                    // reading back from the DB, not to the downloaded list.
                    if (TextUtils.isEmpty(tvWaterStation.getText().toString()) || TextUtils.equals("全部", tvWaterStation.getText().toString())) {
                        if (mWaterInfos.size() == 0) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "未查到上水记录!");
                        } else {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "上水记录更新成功!");
                        }
                        // Saving must come before resolvWaterInfos, because that method reads rows
                        // only from DBUtil and never from mWaterInfos.
                        DBUtil.saveWaterInfoList(mWaterInfos);
                        mWaterTabAdapter.setDataArr(resolvWaterInfos(), mChooseStations);
                    } else {//根据下拉选择的上水站刷新
                        if (mWaterInfos != null) {
                            ArrayList<WaterRecodeInfo> waterRecodeInfos = new ArrayList<>(mWaterInfos);
                            if (waterRecodeInfos.size() == 0) {
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "未查到上水记录!");
                            } else {
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "上水记录更新成功!");
                            }
                            DBUtil.saveWaterInfoList(waterRecodeInfos);
                            mWaterTabAdapter.setDataArr(resolvWaterInfos(), mChooseStations);
                        } else {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "未查到上水记录!");
                            DBUtil.saveWaterInfoList(mWaterInfos);
                            mWaterTabAdapter.setDataArr(resolvWaterInfos(), mChooseStations);
                        }


                    }
                }
            } else {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "未查到上水记录!");
                DBUtil.saveWaterInfoList(mWaterInfos);
                mWaterTabAdapter.setDataArr(resolvWaterInfos(), mChooseStations);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.show((AppCompatActivity) mContext, "提示", "上水记录更新失败!");
        }
    }

    /**
     * Called from onCreateView. It must create the adapter before queryData does anything, since
     * queryData returns early while mWaterTabAdapter is null.
     */
    public void init() {
        tvCoachNos.setText("全部");
        tfWater.setVisibility(View.VISIBLE);
        // Gson and the executor are created only when absent, so a repeated init on a recreated
        // view reuses them.
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        mUser = SharedPCache.getInstance().readLoginUser_init();
        mDefinedWaterStations = DataUtil.getDefinedWaterStation();
        StringBuilder stringBuilder = new StringBuilder();
        if (mDefinedWaterStations != null && mDefinedWaterStations.size() > 0) {
            for (int i = 0; i < mDefinedWaterStations.size(); i++) {
                stringBuilder.append(mDefinedWaterStations.get(i));
                stringBuilder.append(",");
            }
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            if (stringBuilder.toString().endsWith(",")) {
                tvWaterStation.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
            }
        }
        // The label always starts as "全部", which resolveData treats as the unfiltered case.
        tvWaterStation.setText("全部");
        mChooseStations.clear();
        // Initial columns: "车厢", then every locally defined water station, then "提交人".
        mChooseStations.add("车厢");
        mChooseStations.addAll(mDefinedWaterStations);
        mChooseStations.add("提交人");
        // The adapter exists before the stop-time check below. An early return therefore still
        // lets queryData run, but tfWater only receives the adapter at the end of this method.
        mWaterTabAdapter = new WaterRecordTabAdatpter(mContext, mChooseStations);

        mStopTimeBeans = DBUtil.queryAllStopTimes();
        // Without stop times the method stops here: no header labels are filled, the station list
        // is not fetched, and the table gets no adapter.
        if (mStopTimeBeans == null || mStopTimeBeans.isEmpty()) {
            MessageDialog.show((AppCompatActivity) mContext, "提示", "停靠站数据未下载，暂不支持台账相关操作，请您待停靠站数据下载完成后重试");
            return;
        }
        for (int i = 0, size = mStopTimeBeans.size(); i < size; i++) {
            mStations.add(mStopTimeBeans.get(i).getStationName());
        }

        // The title becomes "值乘" followed by the stored job type name, or just "值乘" when none is
        // stored.
        String jobTypeName = FinalKit.fetchString("jobTypeName", "");
        tvCorTitle.setText("值乘" + jobTypeName);
        if (mStations != null && !mStations.isEmpty()) {
            tvStartStation.setText(mStations.get(0));
            tvEndStation.setText(mStations.get(mStations.size() - 1));
        }
        User user = SharedPCache.getInstance().readLoginUser_init();
        if (user != null) {
            tvTrainNo.setText(TrainUtil.fixTrainCode(user.getTrainNo()));
            tvConductor.setText(user.getUserNanme());
        }
        mDefinedWaterStations = DataUtil.getDefinedWaterStation();
        SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(mContext);
        // A successful reply replaces mDefinedWaterStations in place and failures are ignored.
        // mChooseStations keeps the columns built above until the user commits in the station
        // popup.
        if (mUser != null)
        KGApiUtil.getInstance().getWaterStation(sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                parseStationResult(result);
            }

            @Override
            public void onFailed(Exception e, String result) {

            }
        });

        // The table is first drawn from whatever the local DB already holds, before any network
        // reply.
        List<WaterStatistics> waterStatistics = resolvWaterInfos();
        mWaterTabAdapter.setDataArr(waterStatistics, mChooseStations);
        tfWater.setAdapter(mWaterTabAdapter);
    }


    /**
     * Only a reply whose result field equals "0000" is used. Any other code, or a null data list,
     * leaves the station list untouched.
     */
    private void parseStationResult(String result) {
        BaseWaterBean.WaterStationInfo waterStationInfo = JSON.parseObject(result, BaseWaterBean.WaterStationInfo.class);
        if (waterStationInfo != null && TextUtils.equals(waterStationInfo.getResult(), "0000")) {
            List<BaseWaterBean.WaterStation> stations = waterStationInfo.getData();
            if (stations != null) {
                // Clearing in place keeps the same list object that the station popup adapter is
                // built from; it also removes a "全部" entry the popup added, and the next popup
                // adds it back.
                mDefinedWaterStations.clear();
                for (int i = 0; i < stations.size(); i++) {
                    mDefinedWaterStations.add(stations.get(i).getName());
                }
            }
        }
    }


    /**
     * shutdown accepts no new tasks but lets a request that was already submitted run to
     * completion.
     */
    @Override
    public void onDestroy() {
        if (mBind != null)
            mBind.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Each lazy load re-queries the server for the user's train.
     */
    @Override
    protected void lazyData() {
        queryData();
    }

    @OnClick({R.id.tv_coachNos, R.id.tv_waterStation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coachNos:
                coachnoPopupWindow(v);
                break;
            case R.id.tv_waterStation:
                stationPopupWindow(v);
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * resolveData and the dialogs run there rather than on the executor thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // On case 0 this is null, because the request threw before a response was assigned.
            RpcResponse responseData = (RpcResponse) bundle.get("data");

            switch (msg.what) {
                // Case 0 carries an exception message from queryData, case 1 a response for
                // resolveData, and case 3 is sent after a station refresh to start a new query.
                case 0:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    String errCode = bundle.getString("errCode");
                    MessageDialog.show((AppCompatActivity) mContext, "提示", errCode);
                    break;
                case 1:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    resolveData(responseData);
                    break;
                case 3:
                    queryData();
                    break;
            }
        }

    };

    /**
     * Empties the cached records, redraws the table from the DB, then sends the RPC; the reply
     * comes back through mHandler as message 1 or 0.
     */
    public void queryData() {
        mWaterInfos.clear();
        if (mWaterTabAdapter == null) {
            return;
        }
        List<WaterStatistics> waterStatistics = resolvWaterInfos();
        mWaterTabAdapter.setDataArr(waterStatistics, mChooseStations);
        // Without a logged-in user the table is still redrawn from the DB, but no request is sent.
        if (mUser == null) return;

        String trainDate = mUser.getStartDate();
        String trainNo = mUser.getTrainNo();
        // For trainNo T and start date D the payload is
        // {"data":[{"trainNo":"T","trainDate":"D"}]}. Both values are inserted as-is.
        final String cms = "{\"data\":[{\"trainNo\":\"" + trainNo + "\",\"trainDate\":\"" + trainDate + "\"}]}";
        // 提交线程，将请求发给服务端
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    //接收服务器端的返回
                    RpcResponse response = null;
                    try {
                        // If web_exec returns null, getErrorMsg throws a NullPointerException. The
                        // catch below then reports message 0 with that exception's message.
                        response = new ZcService().web_exec(26, (cms).getBytes("UTF-8"), "2", "V2.002.00");
                        message.what = 1;
                        bundle.putString("errCode", response.getErrorMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.what = 0;
                        bundle.putString("errCode", e.getMessage());
                    }
                    // The response is stored even on failure, where it is null.
                    bundle.putSerializable("data", response);
                    message.setData(bundle);
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs on the main thread. Only update type 2 with a logged-in user starts the chain: refresh
     * stations, then message 3, then queryData, then message 1 or 0 dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(StadingBookEvent event) {
        if (event != null) {
            if (event.getUpdateType() == 2 && mUser != null) {
                if (mDialog == null) {
                    mDialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在查询中...");
                    mDialog.setCanceledOnTouchOutside(false);
                }
                mDialog.show();
                SharePrefBaseData sharedPCache = new SharePrefBaseData(mContext);
                KGApiUtil.getInstance().getWaterStation(sharedPCache.getDeptCode(), sharedPCache.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        parseStationResult(result);
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailed(Exception e, String result) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        MessageDialog.show((AppCompatActivity) mContext, "提示", result);
                    }
                });
            }
        }

    }

    /**
     * 上水车厢的筛选窗口
     */
    private void coachnoPopupWindow(View view) {
        // Copies the shared coach list so that adding "全部" never changes Infos.waterCoachNos.
        List<String> coachNo = new ArrayList<>(Infos.waterCoachNos);
        coachNo.add("全部");
        final List<String> coachnoList = new ArrayList<>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.answer_carriage, null);
        RecyclerView rlv = (RecyclerView) contentView.findViewById(R.id.rlv);
        Button btnCommit = (Button) contentView.findViewById(R.id.btn_commit);
        Button btnCancle = (Button) contentView.findViewById(R.id.btn_cancle);
        rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        final MRecycylerView adapter = new MRecycylerView(mContext, coachNo, "");
        rlv.setAdapter(adapter);
        adapter.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> list) {
                coachnoList.clear();
                coachnoList.addAll(list);
            }
        });
        // Focusable is true so the popup takes input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                if (coachnoList.size() > 0) {
                    for (int i = 0; i < coachnoList.size(); i++) {
                        stringBuilder.append(coachnoList.get(i));
                        stringBuilder.append(",");
                    }
                }
                // Any selection that includes "全部" resets the filter to all coaches. For example,
                // choosing "01" and "全部" gives the label "全部".
                if (stringBuilder.toString().contains("全部")) {
                    tvCoachNos.setText("全部");
                } else {
                    // An empty selection leaves the label unchanged, but the table is still
                    // redrawn.
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        if (stringBuilder.toString().endsWith(",")) {
                            tvCoachNos.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                        }
                    }
                }
                List<WaterStatistics> waterStatistics = resolvWaterInfos();
                mWaterTabAdapter.setDataArr(waterStatistics, mChooseStations);
                popupWindow.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dims the window behind the popup to half opacity; the dismiss listener restores it
        // whether the popup closes through commit, cancel or an outside touch.
        ViewUtil.setBackgroundAlpha(0.5f, mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1.0f, mContext);
            }
        });
        //设置位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Works like the coach picker, but it changes the table columns (mChooseStations) instead of
     * the row filter.
     */
    private void stationPopupWindow(View view) {
        final List<String> stationList = new ArrayList<>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.answer_carriage, null);
        RecyclerView rlv = (RecyclerView) contentView.findViewById(R.id.rlv);
        Button btnCommit = (Button) contentView.findViewById(R.id.btn_commit);
        Button btnCancle = (Button) contentView.findViewById(R.id.btn_cancle);
        rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // "全部" is added to the shared station list itself, so the adapter below and any later
        // commit see it.
        if (!mDefinedWaterStations.contains("全部")) {
            mDefinedWaterStations.add("全部");
        }
        final MRecycylerView adapter = new MRecycylerView(mContext, mDefinedWaterStations, "");
        rlv.setAdapter(adapter);
        adapter.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> list) {
                stationList.clear();
                stationList.addAll(list);
            }
        });
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                if (stationList.size() > 0) {
                    for (int i = 0; i < stationList.size(); i++) {
                        stringBuilder.append(stationList.get(i) + ",");
                    }
                }
                // The columns are rebuilt from scratch on every commit, so earlier choices never
                // carry over.
                mChooseStations.clear();
                if (stringBuilder.toString().contains("全部")) {
                    tvWaterStation.setText("全部");
                    mChooseStations.add("车厢");
                    // Because "全部" was appended to mDefinedWaterStations above, it is removed from
                    // the columns again here.
                    mChooseStations.addAll(mDefinedWaterStations);
                    mChooseStations.remove("全部");
                    mChooseStations.add("提交人");
                } else {
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        if (stringBuilder.toString().endsWith(",")) {
                            tvWaterStation.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                        }
                    }
                    // If nothing was selected, the columns become just "车厢" and "提交人", while the
                    // label keeps its previous text.
                    mChooseStations.add("车厢");
                    mChooseStations.addAll(stationList);
                    mChooseStations.add("提交人");
                }
                List<WaterStatistics> waterStatistics = resolvWaterInfos();
                mWaterTabAdapter.setDataArr(waterStatistics, mChooseStations);
                popupWindow.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ViewUtil.setBackgroundAlpha(0.5f, mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1.0f, mContext);
            }
        });
        //设置位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds one WaterStatistics per filtered coach, sorted by coach number. Each one holds the DB
     * records for that coach across every entry in mChooseStations, and all screens redraw through
     * it.
     */
    public List<WaterStatistics> resolvWaterInfos() {
        String text = tvCoachNos.getText().toString();//点击筛选的上水车厢
        List<String> mCoachNos = new ArrayList<>();
        if (!TextUtils.isEmpty(text) && !text.contains("全部")) {
            mCoachNos.addAll(Arrays.asList(text.split(",")));
        } else {
            // Uses the shared list directly; it is only read here.
            mCoachNos = Infos.waterCoachNos;
        }
        //统计的所有车厢的上水记录

        List<WaterStatistics> waterStatisticsAll = new ArrayList<>();
        if (mCoachNos != null && !mCoachNos.isEmpty()) {
            for (int i = 0; i < mCoachNos.size(); i++) {
                WaterStatistics waterRecodeInfos = new WaterStatistics();
                waterRecodeInfos.setCoachNo(mCoachNos.get(i));
                //每个车厢的上水记录
                List<WaterRecodeInfo> waterRecodeInfos1 = new ArrayList<>();
                // Every column entry, including "车厢" and "提交人", is passed to DBUtil as a station.
                // With coaches "03" and "05" and columns [车厢, A, 提交人], that makes six queries.
                for (int j = 0; j < mChooseStations.size(); j++) {
                    waterRecodeInfos1.addAll(DBUtil.getWaterInfoFromCoach(mCoachNos.get(i), mChooseStations.get(j)));
                }
                waterRecodeInfos.setWaterRecodeInfos(waterRecodeInfos1);
                waterStatisticsAll.add(waterRecodeInfos);
            }
            // The order is plain string order, so coaches "2", "10" and "1" sort as "1", "10",
            // "2"; zero-padded numbers keep numeric order.
            Collections.sort(waterStatisticsAll, new Comparator<WaterStatistics>() {
                @Override
                public int compare(WaterStatistics o1, WaterStatistics o2) {
                    if (o1.getCoachNo().compareTo(o2.getCoachNo()) > 0) {
                        return 1;
                    } else if (o1.getCoachNo().compareTo(o2.getCoachNo()) == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return waterStatisticsAll;
    }


}
