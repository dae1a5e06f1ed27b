/*
 * Shows the handover ledger for the logged-in user's train as a fixed-header table, with one row
 * per coach and a final "合计" row. When the view is created, it reads the login user and the stop
 * times from local storage to fill the header, then builds a first table from the statistics
 * already in the database. queryData fetches handover records from the server and passes them to
 * resolveData. resolveData keeps the newest record per coach, writes the statistics and the focus,
 * attention and hard-package items to the database, and rebuilds the rows through
 * resolveSuccRecord. A StadingBookEvent with update type 0 runs the fetch again.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.adapter.SuccRecodeTabAdapter;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccRecordSts;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccessionBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.StadingBookEvent;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuccRecordFragment extends LazyFragment{
    /**
     * These views are set by SuccRecordFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroy, so they are only usable between
     * those two points.
     */
    TextView tvEndStation;
    TextView tvTrainNo;
    TextView tvConductor;
    TextView tvCorTitle;
    TextView tvStartStation;
    TableFixHeaders tfSuccssion;
    private Unbinder mBind;
    private Context mContext;
    private Gson mGson;
    private ExecutorService mExecutorService;
    private SuccRecodeTabAdapter mSuccTabAdapter;
    private CustomProgressDialog mDialog;
    private List<StopTimeBean> mStopTimeBeans;
    /**
     * Station names in stop-time order, so index 0 is the start station and the last index is the
     * end station.
     */
    private List<String> mStations = new ArrayList<>();
    private User mUser;
    /**
     * resolveData replaces this list with the parsed and sorted server records instead of filling
     * it.
     */
    private List<SuccessionBean> mSuccesionbeans = new ArrayList<>();
    private String mJobName;//当前岗位名称
    /**
     * These three lists hold the items from the last resolveData call, and resolveSuccRecord reads
     * them to give each coach row its items. They start empty, so a table built before any fetch
     * has no items in its rows.
     */
    private List<JjbFocusInfo> mJjbFocusInfos = new ArrayList<>();//关注
    private List<JjbAttentionInfo> mJjbAttentionInfos = new ArrayList<>();//注意
    private List<JjbHardPkeInfo> mJjbHardInfos = new ArrayList<>();//硬包
    private ArrayList<String> mCoachNos;

    public SuccRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = mInflater.inflate(R.layout.fragment_succrecord, container, false);
        // Binding has to happen before init, because init writes into the bound TextViews and the
        // table.
        mBind = ButterKnife.bind(this,mView);
        mContext = getContext();
        // The guard matters because the view can be created again on the same fragment while it is
        // still registered, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
        return mView;
    }

    private void init() {
        // Clearing first keeps a recreated view from adding the station names twice.
        mStations.clear();
        mCoachNos = DBUtil.queryDiningCoachnos();
        // "全部" is appended as an extra entry after the coach numbers read from the database.
        mCoachNos.add("全部");
        mJobName = FinalKit.fetchString("jobTypeName", "");
        tvCorTitle.setText("值乘"+mJobName);
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // A missing login user leaves the train number and name blank here, and queryData then
        // skips the query.
        mUser = SharedPCache.getInstance().readLoginUser_init();
        if(mUser != null){
            tvTrainNo.setText(TrainUtil.fixTrainCode(mUser.getTrainNo()));//车次
            tvConductor.setText(mUser.getUserNanme());//乘务员姓名
        }
        mSuccTabAdapter = new SuccRecodeTabAdapter(mContext);
        // Without stop times, the header stations stay empty, the table never gets its adapter,
        // and only the prompt below is shown.
        mStopTimeBeans = DBUtil.queryAllStopTimes();
        if(null != mStopTimeBeans && !mStopTimeBeans.isEmpty()){
            for (int i = 0, len = mStopTimeBeans.size(); i < len; i++) {
                mStations.add(mStopTimeBeans.get(i).getStationName());
            }
            if(null != mStations && !mStations.isEmpty()){
                tvStartStation.setText(mStations.get(0));//代表车头站点始发站
                tvEndStation.setText(mStations.get(mStations.size()-1));//代表车尾站点
            }
            //1、从数据库加载台账内容
            List<SuccRecordSts> list = resolveSuccRecord("");
            mSuccTabAdapter.setDataArr(list);
            //1.1 tab设置adapter
            tfSuccssion.setAdapter(mSuccTabAdapter);
        }else {
            // The cast requires the hosting activity to be an AppCompatActivity; otherwise it
            // throws ClassCastException.
            MessageDialog.show((AppCompatActivity) mContext, "提示", "停靠站数据未下载，暂不支持台账相关操作，请您待停靠站数据下载完成后重试");
        }
    }

    /**
     * Does nothing while mUser is null. The train number and start date are pasted into the JSON
     * unescaped, so a quote or backslash in either makes the request body invalid. The progress
     * dialog is created once and reused on later calls.
     */
    public void queryData(){
        if (mUser == null) {
            return;
        }
        // Earlier records are dropped before the request, so a failed query leaves this list
        // empty.
        mSuccesionbeans.clear();
        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在查询中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog stays up until one of the two callbacks below dismisses it.
        mDialog.show();
        ApiUtil.web(24,"{\"data\":[{\"trainNo\":\""+mUser.getTrainNo()+"\"," +
                "\"trainDate\":\""+mUser.getStartDate()+"\"}]}",new ApiUtil.OnCallBack(){
            @Override
            public void onSucceed(String result) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                //获取参数并解析
                mSuccesionbeans.clear();
                resolveData(result);
            }

            @Override
            public void onFailed(Exception e, String msg) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // On failure, the message from the callback is shown as it is, and neither the
                // database nor the table is touched.
                MessageDialog.show((AppCompatActivity) mContext, "提示", msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(StadingBookEvent event){
        // Any update type other than 0 is ignored.
        if(event!= null){
            int type = event.getUpdateType();
            if (type == 0){
                queryData();
            }
        }
    }

    /**
     * 解析交接班记录数据
     * @param result
     */
    private void resolveData(String result){
        try {
            List<String> coachNos = new ArrayList<>();
            JSONObject json = JSON.parseObject(result);
            // The response counts as good only when "status" is the string "0". Any other value,
            // or a missing value, shows the server's "msg" and stops before anything is parsed or
            // saved.
            if(!"0".equals(json.getString("status"))){
                MessageDialog.show((AppCompatActivity) mContext, "提示", json.getString("msg"));
                return;
            }
            JSONArray array = json.getJSONArray("data");
            if(null != array){
                mSuccesionbeans = mGson.fromJson(array.toJSONString(),new TypeToken<List<SuccessionBean>>(){}.getType());
                // Records are sorted by charge coach number ascending, and within one coach by
                // acceptTime descending, both compared as strings. For example, (03, 08:00), (01,
                // 09:00), (01, 10:00) becomes (01, 10:00), (01, 09:00), (03, 08:00). A null coach
                // number or acceptTime throws here, and the catch at the end leaves the database
                // and table unchanged.
                Collections.sort(mSuccesionbeans, new Comparator<SuccessionBean>() {
                    @Override
                    public int compare(SuccessionBean o1, SuccessionBean o2) {
                        // 先按车厢排序
                        if(o1.getChargeCoachNo().compareTo(o2.getChargeCoachNo())  > 0){
                            return 1;
                        }else if(o1.getChargeCoachNo().equals(o2.getChargeCoachNo())){
                            // A larger acceptTime sorts earlier, so the newest record of each
                            // coach comes first.
                            if(o1.getAcceptTime().compareTo(o2.getAcceptTime()) > 0){
                                return -1;
                            }else if(o1.getAcceptTime().equals(o2.getAcceptTime())){
                                return 0;
                            }
                            return 1;
                        }
                        return -1;
                    }
                });
                // An empty data array writes nothing to the database and keeps the current table.
                if(null != mSuccesionbeans && !mSuccesionbeans.isEmpty()){
                    List<SuccStatistics> mStatisticsList = new ArrayList<>();
                    List<JjbFocusInfo> fsInfos = new ArrayList<>();
                    List<JjbAttentionInfo> attentionInfos = new ArrayList<>();
                    List<JjbHardPkeInfo> jjbHardPkeInfos = new ArrayList<>();
                    //录乘结束获取的数据插入数据库
                    for (int i = 0; i < mSuccesionbeans.size(); i++) {
                        SuccessionBean suc = mSuccesionbeans.get(i);
                        SuccStatistics sts = new SuccStatistics();
                        // Because of the sort, the first record seen for each coach is its newest.
                        // Only that record adds a statistics row and its focus, announcement and
                        // hard-package items; older records of the same coach are skipped. In the
                        // example above, (01, 10:00) and (03, 08:00) are kept.
                        if (!coachNos.contains(suc.getChargeCoachNo())) {
                            sts.setCoachNo(suc.getChargeCoachNo());//车厢
                            sts.setDutyBoard(suc.getBoardStation());//上车点
                            sts.setDutyArrive(suc.getArriveStation());//下车点
                            sts.setDutyName(suc.getUserName());//当班乘务员
                            sts.setDutyTime(suc.getAcceptTime());//当班时间

                            coachNos.add(suc.getChargeCoachNo());
                            mStatisticsList.add(sts);
                            fsInfos.addAll(suc.getFocusInfo());//关注表
                            attentionInfos.addAll(suc.getAnnouncements());//注意表
                            jjbHardPkeInfos.addAll(suc.getHardPackage());//硬包台账
                        }
                    }
                    // The in-memory lists are cleared here, so after this point they hold only the
                    // items from this response.
                    mJjbFocusInfos.clear();
                    mJjbHardInfos.clear();
                    mJjbAttentionInfos.clear();
                    // Because && binds tighter than ||, this branch runs when the simple-version
                    // flag is set and the job is "列车员", or whenever the job is "值班员", whatever the
                    // flag.
                    if(WalletUtils.isSimpleVersion&& TextUtils.equals(mJobName,"列车员")||TextUtils.equals(mJobName,"值班员")){
                        //逐条保存
                        if(!fsInfos.isEmpty()){
                            mJjbFocusInfos.addAll(fsInfos);
                            for (int i=0;i<fsInfos.size();i++){
                                DBUtil.saveFocusInfo(fsInfos.get(i));
                            }
                        }
                        if(!jjbHardPkeInfos.isEmpty()){
                            mJjbHardInfos.addAll(jjbHardPkeInfos);
                            for(int i=0;i<jjbHardPkeInfos.size();i++){
                                DBUtil.saveHardInfo(jjbHardPkeInfos.get(i));
                            }
                        }
                        if(!attentionInfos.isEmpty()){
                            mJjbAttentionInfos.addAll(attentionInfos);
                            for(int i=0;i<attentionInfos.size();i++){
                                DBUtil.saveAttentionInfo(attentionInfos.get(i));
                            }
                        }
                    }else {
                        // In this branch, an empty list deletes every stored item of that kind,
                        // and a non-empty list is saved as a whole.
                        if(fsInfos.isEmpty()){
                            DBUtil.deleteAllFocus();
                        }else {
                            mJjbFocusInfos.addAll(fsInfos);
                            DBUtil.saveFocusList(mJjbFocusInfos);
                        }
                        if(jjbHardPkeInfos.isEmpty()){
                            DBUtil.deleteJjbHardAll();
                        }else {
                            mJjbHardInfos.addAll(jjbHardPkeInfos);
                            DBUtil.saveHardList(jjbHardPkeInfos);
                        }
                        if(attentionInfos.isEmpty()){
                            DBUtil.deleteAllAtte();
                        }else {
                            mJjbAttentionInfos.addAll(attentionInfos);
                            DBUtil.saveAtteList(attentionInfos);
                        }
                    }
                    // The statistics are saved first, because resolveSuccRecord reads them back
                    // from the database to rebuild the rows.
                    DBUtil.saveSuccessionBeanList(mStatisticsList);
                    List<SuccRecordSts> list = resolveSuccRecord("");
                    mSuccTabAdapter.setDataArr(list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        // Unregistering before the views are unbound keeps a main-thread update event from
        // reaching a fragment whose views are null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(mBind != null){
            mBind.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void lazyData() {
        // The server query runs from this LazyFragment hook, not from onCreateView.
        queryData();
    }
    /**
     * Builds one row per coach number in Infos.waterCoachNos, plus a "合计" row, and returns an
     * empty list if that source is empty. For example, ["01","02"] gives the rows "01", "02" and
     * "合计". Each row gets the stored statistics for its coach and the in-memory items whose coach
     * number matches.
     */
    public List<SuccRecordSts> resolveSuccRecord(String where){//查询数据组装SuccRecordStsList
        List<SuccStatistics> mSuccstsbeans = DBUtil.getSuccStatistics(where);

        List<SuccRecordSts> list = new ArrayList<>();
        // Copying the list keeps the "合计" entry out of Infos.waterCoachNos itself.
        List<String> coachNos = new ArrayList<>(Infos.waterCoachNos);
        if(coachNos.isEmpty()){
            return list;
        }
        coachNos.add("合计");
        for (int i = 0; i < coachNos.size(); i++) {
            SuccRecordSts sr = new SuccRecordSts();
            sr.setCoachNo(coachNos.get(i));
            SuccStatistics sc = new SuccStatistics();
            // A coach with no stored statistics gets this blank record with an empty duty time.
            sc.setDutyTime("");
            //台账S按车厢分类
            for (int j = 0; j <mSuccstsbeans.size(); j++) {//台账信息
                // If several stored records share a coach number, the last one in the query result
                // wins.
                if (TextUtils.equals(mSuccstsbeans.get(j).getCoachNo(),coachNos.get(i))) {
                    sc = mSuccstsbeans.get(j);
                }
            }
            //关注信息S按车厢分类
            List<JjbFocusInfo> fsInfos = new ArrayList<>();
            if(null != mJjbFocusInfos ){
                for (int a = 0; a < mJjbFocusInfos.size(); a++) {
                    if (TextUtils.equals(sr.getCoachNo(), mJjbFocusInfos.get(a).getFsCoachNo())) {
                        fsInfos.add(mJjbFocusInfos.get(a));
                    }
                }

            }
            //硬包信息S按车厢分类
            List<JjbHardPkeInfo> hardPkeInfos = new ArrayList<>();
            if(null != mJjbHardInfos ){
                for (int b = 0; b < mJjbHardInfos.size(); b++) {
                    if (TextUtils.equals(sr.getCoachNo(), mJjbHardInfos.get(b).getHpCoachNo())) {
                        hardPkeInfos.add(mJjbHardInfos.get(b));
                    }
                }

            }
            //注意信息S按车厢分类
            List<JjbAttentionInfo> mAttentionInfoList = new ArrayList<>();
            if(null != mJjbAttentionInfos ){
                for (int i1 = 0; i1 < mJjbAttentionInfos.size(); i1++) {
                    if (TextUtils.equals(sr.getCoachNo(), mJjbAttentionInfos.get(i1).getACoachNo())) {
                        mAttentionInfoList.add(mJjbAttentionInfos.get(i1));
                    }
                }

            }
            sr.setSuccStatistic(sc);//交接班台账信息
            sr.setJjbFocusInfos(fsInfos);//关注
            sr.setJjbAttentionInfos(mAttentionInfoList);//注意
            sr.setJjbHardPkeInfos(hardPkeInfos);//硬包
            list.add(sr);
        }
        return list;
    }
}
