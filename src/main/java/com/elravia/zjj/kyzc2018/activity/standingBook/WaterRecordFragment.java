/*
 * Shows a table of water-refill records for the current train, one row per coach, with columns for
 * the chosen water stations. onCreateView binds the views, registers for EventBus events and calls
 * init. init fills the header from stored stop times and the logged-in user, builds the adapter
 * with the column list mChooseStations, then asks a remote service for the station list. lazyData
 * leads to queryData, which runs an RPC on a single-thread executor and hands the result to
 * mHandler; resolveData then saves the records to the local database. Each table refresh passes
 * through resolvWaterInfos, which reads records back from the database per coach using the coach
 * filter text in tvCoachNos.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.WaterRecordStnAdatpter;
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
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*上水记录*/
public class WaterRecordFragment extends LazyFragment {


    /**
     * Holds the ButterKnife binding; onDestroy releases it.
     */
    private Unbinder mBind;
    @BindView(R.id.tv_trainNo)
    TextView tvTrainNo;
    @BindView(R.id.tv_waterStation)
    TextView tvWaterStation;
    @BindView(R.id.tv_coachNos)
    TextView tvCoachNos;
    @BindView(R.id.tf_water)
    TableFixHeaders tfWater;
    @BindView(R.id.tv_corTitle)
    TextView tvCorTitle;
    @BindView(R.id.tv_conductor)
    TextView tvConductor;
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    private Context mContext;
    /**
     * Records from the last RPC reply; queryData clears it and resolveData replaces it with the
     * parsed list.
     */
    private ArrayList<WaterRecodeInfo> mWaterInfos = new ArrayList<>();
    private ArrayList<WaterStatistics> mWaterStatistics = new ArrayList<>();
    private Gson mGson;
    /**
     * Stop names in the order DBUtil returns them; init shows the first as the start station and
     * the last as the end station.
     */
    private ArrayList<String> mStations = new ArrayList<>();
    /**
     * A single worker thread, so queued RPC queries run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mExecutorService;
    private WaterRecordStnAdatpter mWaterTabAdapter;
    private CustomProgressDialog mDialog;
    /**
     * Water stations for this train; first read from DataUtil, then cleared and refilled in place
     * by parseStationResult. The station popup and the column list both copy from it.
     */
    private List<String> mDefinedWaterStations;
    private User mUser;
    /**
     * Column headers handed to the adapter: a fixed leading label, the selected stations, then a
     * fixed trailing label. It is rebuilt whenever the station list or the station choice changes.
     */
    private List<String> mChooseStations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waterreord, container, false);
        // Binding must happen before init, because init writes into the bound views.
        mBind = ButterKnife.bind(this, view);
        mContext = getContext();
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    /**
     * Expects a JSON array whose first element holds an object at data, which in turn holds the
     * record array at data. Both filter branches below save the records and rebuild the table;
     * they differ only in the message, chosen by whether the list is empty. Any exception,
     * including a null response body, is printed and otherwise ignored.
     */
    private void resolveData(RpcResponse r) {
        try {
            JSONArray jsonArray1 = JSONArray.parseArray(r.getResponseBody().toString());
            if (jsonArray1.size() > 0) {
                JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
                // A missing inner array leaves the saved data, the table and the dialogs
                // untouched.
                if (jsonArray2 != null) {
                    // The TypeToken makes Gson build a List of WaterRecodeInfo; an empty JSON
                    // array gives an empty list.
                    mWaterInfos = mGson.fromJson(jsonArray2.toJSONString(), new TypeToken<List<WaterRecodeInfo>>() {
                    }.getType());
                    String s =tvWaterStation.getText().toString();
                    // Compares against the same label that init writes as the station filter's
                    // default.
                    if(TextUtils.isEmpty(s)||TextUtils.equals("\u5168\u90e8",tvWaterStation.getText().toString())){
                        if (mWaterInfos.size()==0){
                            MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u672a\u67e5\u5230\u4e0a\u6c34\u8bb0\u5f55!");
                            DBUtil.saveWaterInfoList(mWaterInfos);
                            mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                        }else {
                            MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u4e0a\u6c34\u8bb0\u5f55\u66f4\u65b0\u6210\u529f!");
                            DBUtil.saveWaterInfoList(mWaterInfos);
                            mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                        }

                    }else {
                        if (mWaterInfos!=null){
                            // Saves a copy, so the list handed to DBUtil is separate from the
                            // field that queryData later clears.
                            ArrayList<WaterRecodeInfo> temp = new ArrayList<>(mWaterInfos);
                            if (temp.size()==0){
                                MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u672a\u67e5\u5230\u4e0a\u6c34\u8bb0\u5f55!");
                                DBUtil.saveWaterInfoList(temp);
                                mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                            }else {
                                MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u4e0a\u6c34\u8bb0\u5f55\u66f4\u65b0\u6210\u529f!");
                                DBUtil.saveWaterInfoList(temp);
                                mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                            }
                        }else {
                            MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u672a\u67e5\u5230\u4e0a\u6c34\u8bb0\u5f55!");
                             DBUtil.saveWaterInfoList(mWaterInfos);
                            mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                        }

                    }
                }
            } else {
                // When reached through queryData, mWaterInfos was cleared there, so an empty list
                // is saved. The adapter is not refreshed in this branch.
                MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u672a\u67e5\u5230\u4e0a\u6c34\u8bb0\u5f55!");
                resolvWaterInfos();
                DBUtil.saveWaterInfoList(mWaterInfos);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs once, from onCreateView. Without stored stop times it only shows a dialog and never
     * sets the table adapter, so the table stays empty.
     */
    public void init() {
        tvCoachNos.setText("\u5168\u90e8");
        tfWater.setVisibility(View.VISIBLE);
        // Gson is built with serializeNulls, so null fields are written out if this instance ever
        // serializes.
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mUser = SharedPCache.getInstance().readLoginUser_init();
        mDefinedWaterStations = DataUtil.getDefinedWaterStation();

        StringBuilder a = new StringBuilder();
        if (mDefinedWaterStations != null && mDefinedWaterStations.size() > 0) {
            for (int i = 0; i < mDefinedWaterStations.size(); i++) {
                a.append(mDefinedWaterStations.get(i));
                a.append(",");
            }
        }
        if (!TextUtils.isEmpty(a) && a.toString().endsWith(",")) {
            tvWaterStation.setText(a.toString().substring(0, a.toString().length() - 1));
        }

        // The station filter starts at the label that resolveData treats as having no station
        // filter.
        tvWaterStation.setText("\u5168\u90e8");
        // Initial columns: the leading label, every locally defined water station, and the
        // trailing label.
        mChooseStations.clear();
        mChooseStations.add("\u8f66\u53a2");
        mChooseStations.addAll(mDefinedWaterStations);
        mChooseStations.add("\u63d0\u4ea4\u4eba");
        mWaterTabAdapter = new WaterRecordStnAdatpter(mContext,mChooseStations);

        // The header and the table both depend on downloaded stop-time data.
        List<StopTimeBean> pms = DBUtil.queryAllStopTimes();
        if (pms != null && !pms.isEmpty()) {
            int size = pms.size();
            for (int i = 0; i < size; i++) {
                mStations.add(pms.get(i).getStationName());
            }
            String jobTypeName = FinalKit.fetchString("jobTypeName", "");
            tvCorTitle.setText("\u503c\u4e58"+jobTypeName);
            if (mStations != null) {
                // pms is not empty here, so mStations holds at least one name for get(0) and the
                // last index.
                tvStartStation.setText(mStations.get(0));
                tvEndStation.setText(mStations.get(mStations.size() - 1));
            }
            User user = SharedPCache.getInstance().readLoginUser_init();
            if (user != null) {
                // The train code is normalised by TrainUtil before it is shown.
                String trainNo = TrainUtil.fixTrainCode(user.getTrainNo());
                tvTrainNo.setText(trainNo);
                tvConductor.setText(user.getUserNanme());
            }
            // Shows what the database already holds before any network reply comes back.
            mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
            tfWater.setAdapter(mWaterTabAdapter);
            // Without a logged-in user, the remote station refresh is skipped and the local
            // station list is kept.
            if (mUser == null) return;
            SharePrefBaseData baseData =new SharePrefBaseData(mContext);
            // On success, the columns are rebuilt from the refreshed station list. A failure
            // leaves the columns as they were.
            KGApiUtil.getInstance().getWaterStation(baseData.getDeptCode(), baseData.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String result) {
                    parseStationResult(result);
                    mChooseStations.clear();
                    mChooseStations.add("\u8f66\u53a2");
                    mChooseStations.addAll(mDefinedWaterStations);
                    mChooseStations.add("\u63d0\u4ea4\u4eba");
                    mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);

                }

                @Override
                public void onFailed(Exception e, String error) {

                }
            });

        } else {
            MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", "\u505c\u9760\u7ad9\u6570\u636e\u672a\u4e0b\u8f7d\uff0c\u6682\u4e0d\u652f\u6301\u53f0\u8d26\u76f8\u5173\u64cd\u4f5c\uff0c\u8bf7\u60a8\u5f85\u505c\u9760\u7ad9\u6570\u636e\u4e0b\u8f7d\u5b8c\u6210\u540e\u91cd\u8bd5");
        }
    }

    /**
     * Accepts only a reply whose result code is "0000". Station names are copied into the existing
     * mDefinedWaterStations list object. A null data list leaves the old names; an empty one
     * clears them.
     */
    private void parseStationResult(String result) {
        BaseWaterBean.WaterStationInfo info = JSON.parseObject(result, BaseWaterBean.WaterStationInfo.class);
        if (info != null && TextUtils.equals(info.getResult(), "0000")) {
            List<BaseWaterBean.WaterStation> stations = info.getData();
            if (stations != null) {
                mDefinedWaterStations.clear();
                for (int j = 0; j < stations.size(); j++) {
                    mDefinedWaterStations.add(stations.get(j).getName());
                }
            }
        }
    }


    /**
     * Each filter label opens its own selection popup.
     */
    @OnClick({R.id.tv_waterStation, R.id.tv_coachNos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_waterStation:
                stationWindow(view);
                break;
            case R.id.tv_coachNos:
                coachnoPopupWindow(view);
                break;
        }
    }

    /**
     * Clears the in-memory records and redraws the table from the database, then starts the RPC in
     * the background. It returns early when init has not yet created the adapter. With train T and
     * date D, the request body is {"data":[{"trainNo":"T","trainDate":"D"}]}.
     */
    public void queryData() {
        mWaterInfos.clear();
        if(mWaterTabAdapter==null){
            return;
        }
        mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
        if (mUser == null) return;
        final String str = "{\"data\":[{\"trainNo\":\"" + mUser.getTrainNo() + "\",\"trainDate\":\"" + mUser.getStartDate() + "\"}]}";
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    RpcResponse r = null;
                    try {
                        ZcService service = new ZcService();
                        // The request body is sent as UTF-8 bytes.
                        r = service.web_exec(26, str.getBytes("UTF-8"), "2", "V2.002.00");
                        // what=1 means web_exec returned; errCode then carries the response's own
                        // error text. If web_exec throws, what=0, errCode carries the exception
                        // message and r stays null.
                        msg.what = 1;
                        bundle.putString("errCode", r.getErrorMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 0;
                        bundle.putString("errCode", e.getMessage());
                    }
                    // putSerializable compiles only because RpcResponse is Serializable; a null r
                    // is stored as a null entry.
                    bundle.putSerializable("data", r);
                    msg.setData(bundle);
                    // mHandler uses the looper of the thread that built the fragment, so
                    // resolveData and the dialogs run there rather than on the executor thread.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message codes: 1 passes the RPC reply to resolveData, 0 shows the error text, and 3 (posted
     * by update after a station refresh) restarts queryData. The progress dialog is dismissed
     * first, whatever the code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Bundle data = msg.getData();
            // A what=3 message carries no bundle; getData then returns an empty Bundle, so respon
            // is null and goes unused.
            RpcResponse respon = (RpcResponse) data.get("data");
            switch (msg.what) {
                case 1:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    resolveData(respon);//解析数据
                    break;
                case 0:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    String errorCode = data.getString("errCode");
                    MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", errorCode);
                    break;
                case 3:
                    queryData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. It acts only on update type 1 and only when a user is logged
     * in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(StadingBookEvent event) {
        if (event != null) {
            int updateType = event.getUpdateType();
            if (updateType == 1 && mUser != null) {
                // The progress dialog is created once and reused for later events.
                if (mDialog == null) {
                    mDialog = CustomProgressDialog.createDialog(mContext).setMessage("\u6b63\u5728\u67e5\u8be2\u4e2d...");
                    mDialog.setCanceledOnTouchOutside(false);
                }
                mDialog.show();
                SharePrefBaseData baseData =new SharePrefBaseData(mContext);
                KGApiUtil.getInstance().getWaterStation(baseData.getDeptCode(), baseData.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        parseStationResult(result);
                        Message msg =new Message();
                        msg.what=3;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed(Exception e, String error) {
                        // A failed station request closes the dialog and shows the error, without
                        // querying records.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a", error);

                    }
                });
            }
        }

    }

    /**
     * The options are a copy of Infos.waterCoachNos plus the catch-all label, shown in a
     * three-column grid. The adapter callback replaces coachnoList with the current selection each
     * time it fires.
     */
    private void coachnoPopupWindow(View view) {
        List<String> coachs = new ArrayList<>(Infos.waterCoachNos);
        coachs.add("\u5168\u90e8");
        final List<String> coachnoList = new ArrayList<>();
        View popView = LayoutInflater.from(mContext).inflate(R.layout.answer_carriage, null); //引入弹窗布局
        RecyclerView rlv = popView.findViewById(R.id.rlv);
        Button btnCommit = popView.findViewById(R.id.btn_commit);
        Button btnCancle = popView.findViewById(R.id.btn_cancle);
        rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        MRecycylerView mAdapter = new MRecycylerView(mContext, coachs, "");
        rlv.setAdapter(mAdapter);
        mAdapter.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> Coachno) {
                coachnoList.clear();
                coachnoList.addAll(Coachno);
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the chosen coaches with commas; for example, "1" and "3" give "1,3," and
                // the trailing comma is cut to "1,3". If the catch-all label is chosen, it alone
                // is shown. An empty selection leaves the label unchanged.
                StringBuilder a = new StringBuilder();
                if (coachnoList.size() > 0) {
                    for (int i = 0; i < coachnoList.size(); i++) {
                        a.append(coachnoList.get(i));
                        a.append(",");
                    }

                }
                String tempStr = a.toString();
                if (tempStr.contains("\u5168\u90e8")) {
                    tvCoachNos.setText("\u5168\u90e8");

                } else {
                    if (!TextUtils.isEmpty(a) && a.toString().endsWith(",")) {
                        tvCoachNos.setText(a.toString().substring(0, a.toString().length() - 1));
                    }

                }
                // resolvWaterInfos reads tvCoachNos, so the label has to be updated before this
                // refresh.
                mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                popupWindow.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The screen behind is dimmed while the popup is open; the dismiss listener restores full
        // opacity, whether the popup closes by commit, cancel or a touch outside.
        ViewUtil.setBackgroundAlpha(0.5f, mContext);
        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, mContext);
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Offers the defined stations plus the catch-all label, which is added only if it is not
     * already present. On commit the chosen stations replace the middle of mChooseStations.
     */
    private void stationWindow(View view) {

        final List<String> waterStations = new ArrayList<>();
        View popView = LayoutInflater.from(mContext).inflate(R.layout.answer_carriage, null); //引入弹窗布局
        RecyclerView rlv = popView.findViewById(R.id.rlv);
        Button btnCommit = popView.findViewById(R.id.btn_commit);
        Button btnCancle = popView.findViewById(R.id.btn_cancle);
        rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<String> stationOptions = new ArrayList<>(mDefinedWaterStations);
        if (!stationOptions.contains("\u5168\u90e8")){
            stationOptions.add("\u5168\u90e8");
        }
        MRecycylerView mAdapter = new MRecycylerView(mContext, stationOptions, "");
        rlv.setAdapter(mAdapter);
        mAdapter.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> Coachno) {
                waterStations.clear();
                waterStations.addAll(Coachno);
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder a = new StringBuilder();
                if (waterStations.size() > 0) {
                    for (int i = 0; i < waterStations.size(); i++) {
                        a.append(waterStations.get(i));
                        a.append(",");
                    }
                }
                // The columns are rebuilt from scratch: the leading label, then either every
                // defined station (catch-all chosen) or the chosen stations in selection order,
                // then the trailing label. With nothing chosen, the label text stays the same but
                // only the two fixed columns remain.
                mChooseStations.clear();
                String tempStr = a.toString();
                if (tempStr.contains("\u5168\u90e8")) {
                    tvWaterStation.setText("\u5168\u90e8");
                    mChooseStations.add("\u8f66\u53a2");
                    mChooseStations.addAll(mDefinedWaterStations);
                }else {
                    if (!TextUtils.isEmpty(a) && a.toString().endsWith(",")) {
                        tvWaterStation.setText(a.toString().substring(0, a.toString().length() - 1));
                    }
                    mChooseStations.add("\u8f66\u53a2");
                    mChooseStations.addAll(waterStations);
                }
                mChooseStations.add("\u63d0\u4ea4\u4eba");

                mWaterTabAdapter.setDataArr(resolvWaterInfos(),mChooseStations);
                popupWindow.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ViewUtil.setBackgroundAlpha(0.5f, mContext);
        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, mContext);
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Unbinds the views and stops EventBus delivery before the fragment goes away. shutdown
     * refuses new tasks but lets a query that is already submitted finish.
     */
    @Override
    public void onDestroy() {
        if (mBind != null) {
            mBind.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The LazyFragment hook; each call starts a fresh record query.
     */
    @Override
    protected void lazyData() {
        queryData();
    }

    /**
     * Builds one table row per coach from the database. A specific coach filter is split on
     * commas; an empty filter or the catch-all label uses every coach in Infos.waterCoachNos. The
     * totals label is then appended once as the last row; for example, "1,3" gives rows 1, 3 and
     * the totals row, each filled by DBUtil.getWaterInfoFromCoach.
     */
    public List<WaterStatistics> resolvWaterInfos(){
        String coachNo = tvCoachNos.getText().toString();
        List<String>  coachList = new ArrayList<>();
        if(!TextUtils.isEmpty(coachNo) && !coachNo.contains("\u5168\u90e8")){
            coachList.addAll(Arrays.asList(coachNo.split(",")));
        }else{
            coachList.addAll(Infos.waterCoachNos);
        }

        if (!coachList.contains("\u5408\u8ba1")){
            coachList.add("\u5408\u8ba1");
        }

        List<WaterStatistics>  tempInfos= new ArrayList<>();
        if (coachList.isEmpty()){
            return tempInfos;
        }
        for (int i = 0; i <coachList.size() ; i++) {
            WaterStatistics bean = new WaterStatistics();
            bean.setCoachNo(coachList.get(i));
            bean.setWaterRecodeInfos(DBUtil.getWaterInfoFromCoach(coachList.get(i)));
            tempInfos.add(bean);
        }
        return  tempInfos;
    }
}
