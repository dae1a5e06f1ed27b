/*
 * Shows per-coach seat statistics for a chosen station of the current train, and runs the download
 * chain that refreshes the locally stored PSR, seat and seat-check data. On each resume, init
 * rebuilds the station maps from stored stop times and picks the current station. initData then
 * aggregates DBUtil counts into TrainBoxCount rows plus a "sum" row, which getTable hands to the
 * table adapter, and getCount fills the boarding counters. updateNew starts either the paged chain
 * updatePSRData → updateSeat → updateSeatCheck or the per-coach chain updatePSRData2 →
 * updateSeatAndPsr → updateSeatCheck. Both chains run off the UI thread, report through handler
 * codes 1, 2 and 3, and end by re-running init.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GoToRegisterFragment extends BaseFragment {

    private static final String TAG = "GoToRegisterFragment";
    /**
     * 站名
     */
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * 车厢号
     */
    private ArrayList<String> coachNos = new ArrayList<>();
    /**
     * Stop-time rows in stored order; init replaces the list, and each row's position is the index
     * used as the key in stopMapI2N and as the position in stations.
     */
    private List<StopTimeBean> list = new ArrayList<>();

    private TrainBoxRegAdapter myAdapter;

    /**
     * Per-coach counters keyed by coach number, plus one "sum" entry holding the column totals;
     * rebuilt from scratch by each initData call.
     */
    private Map<String, TrainBoxCount> dataMap = new HashMap<>();
    // 途经站的映射
    private Map<Integer, String> stopMapI2N = new HashMap<>();
    /**
     * Reverse of stopMapI2N; initData uses it to turn the selected station number into a position
     * in stations so it can look up the station name.
     */
    private Map<String, Integer> stopMapN2I = new HashMap<>();

    // 车厢号映射数据
    private Map<Integer, String> coachMapI2N = new HashMap<>();
    /**
     * Reverse of coachMapI2N; both also carry a "sum" key whose index equals the number of
     * coaches, so the totals column is always last.
     */
    private Map<String, Integer> coachMapN2I = new HashMap<>();

    // 站序号和站码的映射
    private Map<String, String> stopMapC2No = new HashMap<>();
    private Context mContext;
    /**
     * Rows handed to the table adapter, rebuilt by getTable in column-index order with the totals
     * row last.
     */
    private List<TrainBoxCount> trainBoxCountList;
    /**
     * Number of the station whose statistics are shown; it stays "" when no stop times are stored,
     * and in that case init skips initData.
     */
    private String stationNo = "";
    /**
     * Telecode of stationNo, looked up through stopMapC2No at the start of each update path and
     * used in query strings and download records.
     */
    private String stationCode = "";
    /**
     * Train number and location code stay null until the first successful lookup in
     * updateSeatAndPsr, then stay cached so later runs skip that query.
     */
    private String trainNo = null;
    private String locationCode = null;
    /**
     * Coach whose seat download was started most recently; a new run of updateSeatAndPsr resumes
     * from this coach, and the success branch of the handler clears it.
     */
    private String currentUpdateCoachNo = "";
    /**
     * Selects the paged download chain in updateNew when true, and the per-coach chain otherwise.
     */
    private boolean isNewUpdate = false;
    /**
     * Paging state of the paged PSR chain: pageNo counts up from 1, totalPage comes from the
     * server reply, and pageSize drops to 20 on a GSM-R network in init.
     */
    private int pageNo = 1;
    private int pageSize = 2000;
    private int totalPage = 1;
    /**
     * Five-thread pool created lazily by init or updatePSRData2 and shut down in onDestroy;
     * updateSeatAndPsr assumes it already exists.
     */
    private ExecutorService mExecutorService;
    /**
     * One progress dialog shared by every update step; whichever step runs first creates it, and
     * later steps only change its text and show it again.
     */
    private CustomProgressDialog dialog;
    /**
     * PSR rows gathered across all pages of the paged chain; they are saved together once the last
     * page arrives, and updateNew clears them before a fresh run.
     */
    private final List<ZcPsrBean> zcPsrBeanList = new ArrayList<>();
    private Unbinder unbinder;

    @BindView(R.id.table_fix_headers)
    TableFixHeaders tableFixHeaders;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_bzsc)
    TextView tv_bzsc;
    @BindView(R.id.tv_xzxc)
    TextView tv_xzxc;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_cnrs)
    TextView tv_cnrs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and the bound views must be set before the adapter is built, because init,
        // initData and getTable all use them later.
        View view = inflater.inflate(R.layout.fragment_go_to_register, container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        myAdapter = new TrainBoxRegAdapter(mContext);
        tableFixHeaders.setAdapter(myAdapter);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume, so returning to the fragment always reloads the station list,
        // the table and the counters from the local database.
        init();
    }

    /**
     * Public entry point for a data refresh; the paged chain first resets pageNo and the gathered
     * rows, so a repeat update does not append to pages from an earlier run.
     */
    public void updateNew() {
        if (isNewUpdate) {
            pageNo = 1;
            zcPsrBeanList.clear();
            updatePSRData();
        } else {
            updatePSRData2();
        }

    }

    /**
     * 更新选中车站各车厢的席位数据
     */
    public void updateSeatAndPsr() {
        if (getActivity() == null) return;
        // The task captures the list reference held now; initData assigns a new list to the field
        // instead of clearing it, so a reload during the download does not change the coaches
        // being walked.
        final List<String> coachNos = GoToRegisterFragment.this.coachNos;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Dates are stored as yyyy-MM-dd and sent without dashes; the train code and date
                // together form the key for the base-info lookup.
                String trainDate = PreferenceUtils.getInstance().getStartDate().replace("-", "");
                String trainCode = PreferenceUtils.getInstance().getTrainCode();
                stationCode = stopMapC2No.get(stationNo);
                String params = trainDate + "\t" + trainCode;
                int transType = 2;
                // The base-info query runs only while trainNo or locationCode is missing; fields 3
                // and 4 of the first tab-separated "data" string become those two values.
                if (TextUtils.isEmpty(trainNo) || TextUtils.isEmpty(locationCode)) {
                    try {
                        ZcService zcService = new ZcService();
                        RpcResponse response = zcService.univers_command_query_loc(transType, params, "2", "AD", "V2.002.00");

                        if (response.getRetcode() != 0) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = response.getErrorMsg();
                            handler.sendMessage(msg);
                            return;
                        }

                        JSONArray jsonArray = JSON.parseArray(response.getResponseBody().
                                toString());
                        if (jsonArray.size() == 0) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = "获取基础数据失败";
                            handler.sendMessage(msg);
                            return;
                        }
                        JSONObject baseInfoObj = jsonArray.getJSONObject(0);
                        String baseInfo = baseInfoObj.getString("data");
                        String[] baseInfoArr = baseInfo.split("\t");
                        trainNo = baseInfoArr[3];
                        locationCode = baseInfoArr[4];
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e.getMessage();
                        handler.sendMessage(msg);
                        return;
                    }
                }


                // An empty coach list is reported as a failure, which dismisses the dialog, so the
                // chain never reaches updateSeatCheck.
                if (coachNos == null || coachNos.size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = "暂无车厢信息";
                    handler.sendMessage(msg);
                    return;
                }
                // Resume point: if an earlier run stopped at a coach, the loop restarts at that
                // coach's index. For example, with coaches [01, 02, 03] and a failure at "02", the
                // next run starts at index 1 and downloads "02" again.
                int updateStart = 0;
                if (!TextUtils.isEmpty(currentUpdateCoachNo)) {
                    for (int k = 0; k < coachNos.size(); k++) {
                        if (currentUpdateCoachNo.equals(coachNos.get(k))) {
                            updateStart = k;
                            break;
                        }
                    }
                }
                final int start = updateStart;
                for (int i = start; i < coachNos.size(); i++) {
                    final String coachNo = coachNos.get(i);
                    // The marker is set before the query, so a coach that fails stays recorded and
                    // is retried first on the next run.
                    currentUpdateCoachNo = coachNo;
                    try {
                        Message msg2 = Message.obtain();
                        msg2.what = 3;
                        msg2.obj = "正在更新" + coachNo + "号车厢席位数据";
                        handler.sendMessage(msg2);
                        // The trailing "*" asks for the whole coach at once; if the server cannot
                        // compress that reply, the request is repeated with the station telecode
                        // in place of "*".
                        String params2 = trainDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachNo + "\t" + "*";
                        LogUtil.i(TAG, "正在更新" + coachNo + "号车厢席位数据：" + params2);

                        ZcService zcService2 = new ZcService();
                        RpcResponse response2 = zcService2.univers_command_query_loc(7, params2, "7", locationCode, "V2.002.00");
                        if (response2.getRetcode() != 0) {
                            if (response2.getErrorMsg().contains("-90020 compress failed")) {
                                // 数据大，按车站分表查询
                                List<SeatAreaBean> seatAreaBeen = new ArrayList<>();
                                String params3 = trainDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachNo + "\t" + stationCode;
                                Log.e(TAG, "按车站更新: " + params3);
                                ZcService zcService3 = new ZcService();
                                RpcResponse response3 = zcService3.univers_command_query_loc(7, params3, "7", locationCode, "V2.002.00");
                                Log.i(TAG, "getRetcode: " + response3.getRetcode() + ",getErrorMsg: " + response3.getErrorMsg());
                                if (response3.getRetcode() != 0) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.obj = response3.getErrorMsg();
                                    handler.sendMessage(msg);
                                    return;
                                }
                                JSONArray jsonArray3 = JSON.parseArray(response3.getResponseBody().
                                        toString());
                                if (jsonArray3.size() > 0) {
                                    JSONObject jsonObject3 = jsonArray3.getJSONObject(0);
                                    String seatInfo = jsonObject3.getString("data");
                                    if (!TextUtils.isEmpty(seatInfo)) {
                                        // Each line holds tab-separated columns: 1 coach, 2 seat,
                                        // 3 seat type, 4 boarding station, 5 limit station, 6
                                        // arrival station, 7 ticket type, 8 a marker.
                                        String[] seatInfos = seatInfo.split("\n");
                                        for (String s : seatInfos) {
                                            Log.e(TAG, "run: " + s);
                                            String[] seats = s.split("\t");
                                            SeatAreaBean seatBean1 = new SeatAreaBean();
                                            seatBean1.setCoachNo(seats[1].trim());
                                            seatBean1.setSeatNo(seats[2].trim());
                                            seatBean1.setSeatType(seats[3].trim());
                                            seatBean1.setBoardStation(seats[4].trim());
                                            seatBean1.setArriveStation(seats[6].trim());
                                            seatBean1.setLimitStation(seats[5].trim());
                                            String ticketT = seats[7].trim();
                                            // A ticket type of "0" is stored as "-1"; the marker
                                            // "0J" then overrides both fields, setting the arrival
                                            // station to the limit station and the ticket type to
                                            // "1".
                                            if ("0".equals(ticketT)) {
                                                seatBean1.setTicketType("-1");
                                            } else {
                                                seatBean1.setTicketType(ticketT);
                                            }
                                            if ("0J".equals(seats[8].trim())) {
                                                seatBean1.setArriveStation(seats[5].trim());
                                                seatBean1.setTicketType("1");
                                            }

                                            seatAreaBeen.add(seatBean1);
                                        }
                                    }
                                }
                                if (seatAreaBeen.size() > 0) {
                                    Log.e(TAG, "run: 查询到：" + seatAreaBeen.size());
                                    DBUtil.updateSeatAreaListsByCoachNo(coachNo, seatAreaBeen);
                                }
                                Log.e(TAG, coachNo + "车厢按车站更新成功");
                                // Only the pass over the last coach in the list chains into
                                // updateSeatCheck, so the seat-check download starts once every
                                // coach has been written.
                                if (i == coachNos.size() - 1) {

                                    updateSeatCheck();
                                }
                            } else {
                                Message msg4 = Message.obtain();
                                msg4.what = 2;
                                msg4.obj = response2.getErrorMsg();
                                handler.sendMessage(msg4);
                                return;
                            }
                        } else {
                            // 数据量较小，全部查询
                            JSONArray jsonArray2 = JSON.parseArray(response2.getResponseBody().
                                    toString());
                            // Same row layout as the per-station path above, except these rows
                            // also record the selected station's number and telecode.
                            List<SeatAreaBean> seatAreaBeen = new ArrayList<>();
                            if (jsonArray2.size() > 0) {
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                                String seatInfo = jsonObject2.getString("data");
                                String[] seatInfos = seatInfo.split("\n");
                                for (String s : seatInfos) {
                                    String[] seats = s.split("\t");
                                    SeatAreaBean seatBean = new SeatAreaBean();
                                    seatBean.setCoachNo(seats[1].trim());
                                    seatBean.setSeatNo(seats[2].trim());
                                    seatBean.setSeatType(seats[3].trim());
                                    seatBean.setBoardStation(seats[4].trim());
                                    seatBean.setArriveStation(seats[6].trim());
                                    seatBean.setLimitStation(seats[5].trim());
                                    String ticketType = seats[7].trim();
                                    if ("0".equals(ticketType)) {
                                        seatBean.setTicketType("-1");
                                    } else {
                                        seatBean.setTicketType(ticketType);
                                    }
                                    if ("0J".equals(seats[8].trim())) {
                                        seatBean.setArriveStation(seats[5].trim());
                                        seatBean.setTicketType("1");
                                    }

                                    seatBean.setFileStationNo(stationNo.trim());
                                    seatBean.setFileStationTelecode(stationCode.trim());
                                    seatAreaBeen.add(seatBean);
                                }
                            }
                            if (seatAreaBeen.size() > 0) {
                                DBUtil.updateSeatAreaListsByCoachNo(coachNo, seatAreaBeen);
                            }
                            // Any error before this point returns early with a code-2 message, so
                            // updateSeatCheck runs only when every coach from the resume point
                            // onward succeeded.
                            if (i == coachNos.size() - 1) {
                                updateSeatCheck();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Message msg5 = Message.obtain();
                        msg5.what = 2;
                        msg5.obj = e2.getMessage();
                        handler.sendMessage(msg5);
                        return;
                    }
                }
            }
        });

    }

    /**
     * 处理更新结果：1 成功，2 失败，3 更新进度提示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only a true result reloads the fragment; the update time is stored and the
                    // resume marker is cleared, so the next seat download starts from the first
                    // coach.
                    boolean isSuccess = (boolean) msg.obj;
                    if (isSuccess) {
                        if (getActivity() != null) {
                            if (dialog != null)
                                dialog.dismiss();
                            PreferenceUtils.getInstance().setSeatUpdateTime();
                            currentUpdateCoachNo = "";
                            try {
                                init();
                                PreferenceUtils.getInstance().setSeatUpdateTime();
                                Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 2:
                    if (dialog != null)
                        dialog.dismiss();
                    try {
                        // Showing the dialog needs the host activity to be an AppCompatActivity;
                        // if showing it throws, the same text falls back to a toast.
                        MessageDialog.show((AppCompatActivity) getActivity(), "更新失败", "更新失败：" + msg.obj);
                    } catch (Exception e) {
                        ToastUtils.showToast(getActivity(), "更新失败:" + msg.obj);
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    if (dialog != null) {
                        // Progress text only; the -1 argument is passed through to
                        // CustomProgressDialog unchanged.
                        dialog.setMessage(msg.obj.toString(), -1);
                    }
                    break;
            }
        }
    };

    /**
     * 解析查询结果，返回结果码及PSR列表
     *
     * @param response 查询的响应
     */
    public List<Object> makeResListWithCode(RpcResponse response) {
        // Element 0 of the result is always the return code as a string, "3" when the reply parses
        // to null or an empty list, otherwise the first bean's retCode. Element 1, the parsed
        // list, exists only in the second case.
        List<ZcPsrBean> list = JSON.parseArray(response.getResponseBody().toString(), ZcPsrBean.class);
        List<Object> result = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            result.add("3");
        } else {
            result.add(String.valueOf(list.get(0).getRetCode()));
            result.add(list);
        }
        return result;
    }

    //----------------------------------------新接口逻辑------------------------------------------------

    /*
    * 根据psr后台指令下载PSR数据 */
    private void updatePSRData() {
        LogUtil.i(TAG, "updatePSRData: start");
        // Each page request goes through this method again, so the telecode lookup and the dialog
        // set-up repeat per page; the dialog is created only on the first call.
        stationCode = stopMapC2No.get(stationNo);
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在更新...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage("正在下载psr数据");
        dialog.show();
        ZcPsrUtils.updatePsr(stationCode, pageNo, pageSize, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                List<ZcPsrBean> list = JSON.parseArray(result, ZcPsrBean.class);

                // An empty page ends PSR paging early without saving the rows gathered so far, and
                // the chain moves on to the seat download.
                if (list == null || list.size() == 0) {
                    updateSeat();
                    return;
                }

                ZcPsrBean bean = list.get(0);
                String[] info = bean.getRetInfo().split("#");
                LogUtil.i(TAG, "updatePSRData: 分页信息：" + Arrays.toString(info));
                // The first "#"-separated field of the first bean's retInfo is the total page
                // count. For example, "3#…" makes pages 1, 2 and 3 be requested one after another
                // before all rows are saved in one call.
                totalPage = Integer.parseInt(info[0]);
                zcPsrBeanList.addAll(list);

                if (pageNo >= totalPage) {
                    DBUtil.saveZcPsrBean1(zcPsrBeanList, "", "");
                    LogUtil.i(TAG, "updatePSRData: end：" + zcPsrBeanList.size());
                    updateSeat();
                } else {
                    pageNo++;
                    // Each success callback starts the request for the next page, so pages are
                    // fetched one at a time and in order.
                    updatePSRData();
                }
            }

            @Override
            public void onFailed(Exception e, String msg2) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // A PSR failure ends the chain here: the seat and seat-check downloads are not
                    // started.
                    MessageDialog.show((AppCompatActivity) getActivity(), "更新psr失败", "更新失败：" + msg2);
                } catch (Exception es) {
                    ToastUtils.showToast(getActivity(), "更新psr失败:" + msg2);
                    e.printStackTrace();
                }
            }
        });

    }

    /*
     * 下载全部席位数据并更新到本地 */
    private void updateSeat() {
        LogUtil.i(TAG, "updateSeat: start");
        // Start time taken only to log how long the full seat download took.
        final long startTime = System.currentTimeMillis();
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在更新...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage("正在更新席位数据");
        dialog.show();
        ZcPsrUtils.updateAllSeat(new ApiUtil.OnCallBack() {

            @Override
            public void onSucceed(String result) {
                List<SeatAreaBean> list = JSON.parseArray(result, SeatAreaBean.class);
                if (list.size() > 0) {
                    Log.e(TAG, "更新席位数量:" + list.size() + "，耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                    // Replaces the stored seat areas with the downloaded list; an empty reply
                    // leaves the stored data unchanged.
                    DBUtil.updateSeatAreaLists(list);
                }
                updateSeatCheck();
            }

            @Override
            public void onFailed(Exception e, String msg2) {
                if (dialog != null)
                    dialog.dismiss();
                try {
                    MessageDialog.show((AppCompatActivity) getActivity(), "更新席位失败", "更新失败：" + msg2);
                } catch (Exception es) {
                    ToastUtils.showToast(getActivity(), "更新席位失败:" + msg2);
                    e.printStackTrace();
                }
                // The seat-check download runs whether the seat download succeeded or failed, so a
                // failure dialog may be followed by a reload.
                updateSeatCheck();
            }
        });

    }

    //----------------------------------------新接口逻辑------------------------------------------------

    //----------------------------------------老接口逻辑------------------------------------------------
    /*
    * 根据psr后台指令按车厢分页下载PSR数据 */
    private void updatePSRData2() {
        LogUtil.i(TAG, "updatePSRData: start");
        stationCode = stopMapC2No.get(stationNo);
        // This path can run before init has created the pool, so the pool is created here as well.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(5);
        }
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在更新...");
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
        final List<String> coachNos = this.coachNos;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                List<PsrDwonloadBean> psrDownloadBeans = DBUtil.queryPsrAllDwonloadBean(stationCode);
                // A stored record with state 1 means an earlier download of that coach failed at
                // this station; one such record is enough to switch to the selective mode below.
                boolean isAllDownloaded = true;
                for (int i = 0; i < psrDownloadBeans.size(); i++) {
                    if (psrDownloadBeans.get(i).getDownloadState() == 1) {
                        isAllDownloaded = false;
                        break;
                    }
                }

                Message msg1 = Message.obtain();
                msg1.what = 3;
                msg1.obj = "正在更新PSR数据";
                handler.sendMessage(msg1);
                for (int j = 0; j < coachNos.size(); j++) {
                    final List<ZcPsrBean> zcPsrBeanList = new ArrayList<>();
                    final String coachno = coachNos.get(j);

                    // Rows per PSR page: 40 normally, 20 on a GSM-R network.
                    int rowCount = 40;
                    if (ZcMgr.getInstance().isGsmrNetType()) {
                        rowCount = 20;
                    }
                    // 下载PSR数据
                    // 如果之前没有下载失败的车厢，重新下载所有数据
                    // 否则只下载失败或超过30分钟的车厢，其余跳过
                    if (!isAllDownloaded) {
                        PsrDwonloadBean psrDwonloadBean = DBUtil.queryPsrDwonloadBean(coachno, stationCode);
                        if (psrDwonloadBean != null && psrDwonloadBean.getDownloadState() == 0) {
                            // 30 * 60 * 1000 ms is 30 minutes. A coach downloaded successfully 10
                            // minutes ago is skipped, but if it is the last coach it still starts
                            // updateSeatAndPsr so the chain goes on.
                            if (TimeUtil.juageHowLongToNow(psrDwonloadBean.getDownloadTime()) < 30 * 60 * 1000) {
                                if (j == coachNos.size() - 1) {
                                    updateSeatAndPsr();
                                }
                                continue;
                            }

                        }
                    }
                    // pageCount stays 0 until a page succeeds and its retInfo gives the real
                    // count; the local pageNo shadows the field used by the paged chain.
                    int pageCount = 0;
                    boolean isdown = true;
                    int pageNo = 1;
                    int rowCount1 = rowCount;
                    while (isdown) {

                        final String queryString = queryStringDB(pageNo, rowCount1, coachno);
                        try {
                            ZcService zcService = new ZcService();
                            RpcResponse response = zcService.univers_command_query(15, queryString, "0", "V2.002.00");

                            // A request error marks the coach as failed (state 1) and ends its
                            // loop, because isdown is false when the continue is reached; the next
                            // coach is then tried.
                            if (response.getRetcode() != 0) {
                                isdown = false;
                                DataUtil.addPsrDownloadBean(coachno, 1, stationCode);
                                Message msg = Message.obtain();
                                msg.what = 3;
                                msg.obj = coachno + "车PSR数据下载失败" + response.getErrorMsg();
                                handler.sendMessage(msg);
                                if (j == coachNos.size() - 1) {
                                    updateSeatAndPsr();
                                }

                                continue;
                            }

                            List<Object> resultList = makeResListWithCode(response);
                            String resultCode = resultList.get(0).toString();

                            Log.d(TAG, "run: ======================== " + coachno + "           " + resultCode);

                            if (resultCode.equals("0")) {

                                List<ZcPsrBean> list = (List<ZcPsrBean>) resultList.get(1);
                                String retinfo = list.get(0).getRetInfo();
                                Log.i(TAG, "run: =============单次=========== " + list.size());

                                zcPsrBeanList.addAll(list);
                                String[] infoList = retinfo.split("#");
                                pageCount = Integer.parseInt(infoList[0]);
                                Message msg = Message.obtain();
                                msg.what = 3;

                                // Progress as a share of pages, computed before pageNo advances:
                                // page 2 of 5 gives (int)(2 * 100 / 5.0) = 40%.
                                int percent = (int) ((double) pageNo * 100 / (double) pageCount);
                                msg.obj = "正在更新" + coachno + "车PSR数据(" + percent + "%)";
                                pageNo++;
                                handler.sendMessage(msg);

                                if (pageNo > pageCount) {
                                    isdown = false;
                                    Log.d(TAG, "run: ============该车厢合计============ "  + zcPsrBeanList.size());
                                    // Once the last page has been read, all of the coach's rows
                                    // are saved together and the coach is recorded as downloaded
                                    // (state 0) with the current time.
                                    DBUtil.saveZcPsrBean1(zcPsrBeanList, coachno, "");
                                    DataUtil.addPsrDownloadBean(coachno, 0, stationCode);
                                    LogUtil.i(TAG, stationCode + " " + coachno + "车updatePSRData: end");
                                    // The seat update is chained when the last coach in the list
                                    // is finished, failed or skipped.
                                    if (j == coachNos.size() - 1) {
                                        updateSeatAndPsr();
                                    }
                                }
                            } else {
                                // 本页无数据时查下一页，没有后续页则结束该车厢的下载
                                pageNo++;
                                // Because pageCount is still 0 when the very first page fails,
                                // that case falls straight through and ends the coach. With
                                // pageCount 5, a failing page 3 moves on to page 4.
                                if (pageNo <= pageCount) {
                                    continue;
                                }
                                Message msg = Message.obtain();
                                msg.what = 3;
                                msg.obj = "正在更新" + coachno + "车PSR数据(100%)";
                                pageNo++;
                                handler.sendMessage(msg);
                                // Rows from earlier successful pages are still saved, and the
                                // coach counts as downloaded even though one page returned no
                                // data.
                                if (zcPsrBeanList.size() > 0) {
                                    DBUtil.saveZcPsrBean1(zcPsrBeanList, coachno, "");
                                }
                                DataUtil.addPsrDownloadBean(coachno, 0, stationCode);
                                if (j == coachNos.size() - 1) {
                                    updateSeatAndPsr();
                                }
                                isdown = false;
                            }
                        } catch (final Exception e) {

                            // An exception aborts the whole task, so updateSeatAndPsr is never
                            // reached; the user is shown a dialog on the UI thread instead.
                            DataUtil.addPsrDownloadBean(coachno, 1, stationCode);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        MessageDialog.show((AppCompatActivity) mContext, "提示", "更新失败" + e.getMessage() + "，请稍后重试");

                                    }
                                });
                            }

                            e.printStackTrace();

                            // 后面所有的车厢下载标识都置为失败
                            int pos = coachNos.indexOf(coachno);
                            for (int i = 0; i < coachNos.size(); i++) {
                                if (pos < i){
                                    DataUtil.addPsrDownloadBean(coachNos.get(i), 1, stationCode);
                                }
                            }


                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * 下载验座数据，成功后刷新界面
     */
    private void updateSeatCheck() {
        // No-op once the fragment is detached, so a chain that ends after the user has left the
        // screen does not reload anything.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null)
                        dialog.dismiss();
                    // The progress dialog is dismissed before the seat-check download starts; only
                    // its success sends code 1, which reloads the screen through init.
                    SeatCheckDownloadUtil.getSingleInstance().downLoadInfo(mContext, "", "", new SeatCheckDownloadUtil.OnDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = true;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(String error) {

                            // An error here only shows a toast; nothing else in the chain is
                            // signalled, so the screen keeps its old data.
                            Toast.makeText(mContext, "刷新失败" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onTime() {

                        }
                    });
                }
            });
        }
    }

    public String queryStringDB(int pagerIdx, int pagerSize, String coachno) {
        // Builds the tab-separated PSR query: leading 3, empty fields, train code, station
        // telecode, start date without dashes, coach, page index, page size and the operator
        // constant. It reads the field stationCode, so the caller must set it first.
        String queryString = 3 + "\t" + "" + "\t" + "" + "\t" + "" +
                "\t" + "" + PreferenceUtils.getInstance().getTrainCode() + "\t" + "" +
                "\t" + stationCode + "\t" + "" + "\t" + "" + "\t" + PreferenceUtils.getInstance().getStartDate().replace("-", "") +
                "\t" + coachno + "\t" + "" + "\t" + "" + "\t" + pagerIdx + "\t" + pagerSize + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
        LogUtil.i(TAG, "queryStringDB: " + queryString);
        return queryString;
    }

    private void init() {
        try {

            // Also shrinks the page size used by the paged PSR chain, matching the smaller
            // per-coach row count on GSM-R.
            if (ZcMgr.getInstance().isGsmrNetType()) {
                pageSize = 20;
            }
            // 初始化线程池
            if (mExecutorService == null) {
                mExecutorService = Executors.newFixedThreadPool(5);
            }

            stations.clear();

            //查询当前时刻表
            list.clear();
            stopMapI2N.clear();
            stopMapN2I.clear();
            stopMapC2No.clear();
            // All three station maps are cleared above and rebuilt from this list, so they always
            // describe the stops now stored.
            list = DBUtil.queryAllStopTimes();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    StopTimeBean sb = list.get(i);
                    String no = sb.getStationNo();
                    String name = sb.getStationName();
                    String code = sb.getStationCode();
                    stopMapI2N.put(i, no);
                    stopMapN2I.put(no, i);
                    stopMapC2No.put(no, code);
                    stations.add(name);
                }
                // Extra entry after the last stop, keyed by the stop count, marking the "sum"
                // position.
                stopMapI2N.put(list.size(), "sum");
            }
            if (stopMapI2N.size() > 0) {
                // The first stop is the default station; the current stop reported by DbService
                // replaces it below when one is available.
                stationNo = stopMapI2N.get(0) == null ? "" : stopMapI2N.get(0);
            }
            if (stations.size() > 0) {
                //当前站
                String stationName = "";
                try {
                    InterfaceParam.IStopTime stopTime = DbService.getInstance().getConcurStopTime();
                    if (stopTime != null) {
                        stationName = stopTime.getName();
                        tvType.setText(stationName);
                        stationNo = stopTime.getNo();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Without a current stop, the label shows the first station, which matches the
                // default stationNo chosen above.
                if (TextUtils.isEmpty(stationName))
                    tvType.setText(stations.get(0));
            }

            if (!TextUtils.isEmpty(stationNo)) {
                initData(stationNo);
            }
            // Re-attached on each init; it lists the station names as "text1" rows for showDialog.
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<HashMap<String, Object>> listdata = new ArrayList<>();
                    if (stations.size() > 0) {
                        for (int i = 0; i < stations.size(); i++) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("text1", "" + stations.get(i));
                            listdata.add(map);
                        }
                    }
                    showDialog("车站", listdata);
                }
            });

            // getCount runs even when stationNo is empty; in that case it just sets every counter
            // to zero.
            getCount(stationNo);
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    private void initData(String stationNo) {
        dataMap.clear();
        // A new list instead of clear(), so a download task that captured the old list keeps a
        // stable snapshot.
        coachNos = new ArrayList<>();
        coachMapI2N.clear();
        coachMapN2I.clear();
        List<Map<String, Object>> list = DBUtil.querySumByCoachno();
        // 查询餐车
        List<Map<String, Object>> list2 = DBUtil.queryAllTrainDiningSeats();
        Log.i("餐车数据", "initData: " + list2.size());
        if (list2.size() > 0) {
            // Dining-car rows are appended after the seat coaches, so they take the column indices
            // after all regular coaches.
            list.addAll(list2);
        }
        int columns = 0;

        for (Map<String, Object> map : list) {
            String coachno = (String) map.get("coachno");
            int all = (int) map.get("count");
            TrainBoxCount trainBoxCount = new TrainBoxCount();
            // Capacity starts out as fully free; the sales query below lowers it.
            trainBoxCount.setAll(all);
            trainBoxCount.setFree(all);
            coachNos.add(coachno);
            coachMapI2N.put(columns, coachno);
            // The column index rises in query order, so a coach's table position follows the order
            // DBUtil returns the rows in.
            coachMapN2I.put(coachno, columns++);

            dataMap.put(coachno, trainBoxCount);

            int registration = DBUtil.querySeatCheckBean(stationNo, coachno).size();
            trainBoxCount.setRegistration(registration);
        }


        // 查询当前站点的售票张数
        List<Map<String, Object>> list2_1 = DBUtil.querySellDiningSumByCoach(stationNo);
        for (Map<String, Object> map : list2_1) {
            String coachNo = (String) map.get("coachno");
            int sell = (int) map.get("count");
            if (dataMap.get(coachNo) != null) {
                TrainBoxCount tbc = dataMap.get(coachNo);
                // Free seats are capacity minus sold tickets, never below zero: capacity 118 with
                // 100 sold gives 18 free, and with 120 sold gives 0.
                int cur = tbc.getAll() - sell;
                if (sell > tbc.getAll()) {
                    tbc.setFree(0);
                } else {
                    tbc.setFree(cur);
                }
                tbc.setReal(sell);
            }
        }
        // 网络及网络导入数量
        String stationName = stations.get(stopMapN2I.get(stationNo));

        // Which table counts as network data depends on VersonConfig.PASSENGER_INFO_TYPE: 1 reads
        // PSR records, 2 reads e-ticket records, and any other value leaves the count at its
        // default.
        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            List<Map<String, Object>> list3 = DBUtil.queryPsrSumByCoachnoStationName(stationName);
            for (Map<String, Object> map : list3) {
                String coachNo = (String) map.get("coachno");
                int net = (int) map.get("count");
                if (dataMap.get(coachNo) != null) {
                    TrainBoxCount tbc = dataMap.get(coachNo);
                    tbc.setNet(net);
                }
            }

        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            List<Map<String, Object>> list3 = DBUtil.queryEticketSumByCoachnoStationName(stationName);
            for (Map<String, Object> map : list3) {
                String coachNo = (String) map.get("coachno");
                int net = (int) map.get("count");
                if (dataMap.get(coachNo) != null) {
                    TrainBoxCount tbc = dataMap.get(coachNo);
                    tbc.setNet(net);
                }
            }
        }

        // 查询当前所有站点的挂失张数
        List<Map<String, Object>> list4 = DBUtil.queryGSTicketSumByCoachno();
        for (Map<String, Object> map : list4) {
            String coachNo = (String) map.get("coachno");
            int lost = (int) map.get("count");
            if (dataMap.get(coachNo) != null) {
                TrainBoxCount tbc = dataMap.get(coachNo);
                tbc.setLoss(lost);
            }
        }
        // 查询当前站点各车厢的重点旅客数量
        List<Map<String, Object>> list5 = DBUtil.querySpecialDiningSumByCoach(stationNo);
        for (Map<String, Object> map : list5) {
            String coachNo = (String) map.get("coachno");
            int special = (int) map.get("count");
            if (dataMap.get(coachNo) != null) {
                TrainBoxCount tbc = dataMap.get(coachNo);
                tbc.setSpecial(special);
            }
        }

        // 查询当前站点各车厢的无座人数
        for (int i = 0; i < coachNos.size(); i++) {
            String coachNo = coachNos.get(i);
            List<CoachnoSeatBean> data = DBUtil.querySeatss(stationNo, coachNo);
            TrainBoxCount dataTBC = dataMap.get(coachNo);
            if (dataTBC != null) {
                dataTBC.setNoSeat(data.size());
            }
        }

        //计算合计
        int all = 0, real = 0, free = 0, net = 0, lost = 0, special = 0, registration = 0, noseat = 0;
        // Coach numbers are read by column index, so dining cars are included in the totals.
        for (int s = 0; s < coachNos.size(); s++) {
            String no = coachMapI2N.get(s);
            TrainBoxCount dataTBC = dataMap.get(no);
            if (dataTBC != null) {
                all += dataTBC.getAll();
                real += dataTBC.getReal();
                free += dataTBC.getFree();
                net += dataTBC.getNet();
                lost += dataTBC.getLoss();
                special += dataTBC.getSpecial();
                registration += dataTBC.getRegistration();
                noseat += dataTBC.getNoSeat();
            }
        }

        TrainBoxCount dataTBC2 = new TrainBoxCount();
        dataTBC2.setAll(all);
        dataTBC2.setReal(real);
        dataTBC2.setFree(free);
        dataTBC2.setNet(net);
        dataTBC2.setLoss(lost);
        dataTBC2.setSpecial(special);
        dataTBC2.setRegistration(registration);
        dataTBC2.setNoSeat(noseat);
        // The totals entry takes the next free index, so getTable's index loop reaches it last.
        coachMapI2N.put(coachNos.size(), "sum");
        coachMapN2I.put("sum", coachNos.size());
        dataMap.put("sum", dataTBC2);

        getTable(dataMap);
    }


    private void showDialog(String title, List<HashMap<String, Object>> list) {
        // Null arguments become an empty title and an empty list, so the dialog still opens.
        title = title == null ? "" : title;
        list = list == null ? new ArrayList<HashMap<String, Object>>() : list;
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton iBtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);

        SimpleAdapter sa = new SimpleAdapter(mContext, list, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});


        tvTitle.setText("" + title);
        iBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(sa);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row index matches both stations and stopMapI2N, because init fills
                // them with the same loop; choosing a station rebuilds the table and the counters
                // for it.
                if (i < stopMapI2N.size()) {
                    tvType.setText(stations.get(i));
                    stationNo = stopMapI2N.get(i);
                    initData(stationNo);
                    getCount(stationNo);
                }
                dialog.dismiss();
            }
        });
    }

    private void getTable(Map<String, TrainBoxCount> dataMap) {
        String[][] data_tmp = new String[dataMap.size()][7];
        trainBoxCountList = new ArrayList<>();
        int sum = 0;
        // Rows come out in column-index order through coachMapI2N, not in HashMap iteration order,
        // so the totals row is always the last one.
        for (int k = 0; k < dataMap.size(); k++) {

            String coachNo = coachMapI2N.get(k);
            TrainBoxCount dataTBC = dataMap.get(coachNo);
            if (dataTBC != null) {
                if (!coachNo.equals("sum")) {
                    data_tmp[k][0] = coachNo + "车";
                    dataTBC.setCarriage(coachNo + "车");
                } else {
                    data_tmp[k][0] = "合计";
                    dataTBC.setCarriage("合计");
                }
                dataTBC.setStation(stationNo);
                dataTBC.setAll(dataTBC.getAll());
                dataTBC.setReal(dataTBC.getReal());
                dataTBC.setFree(dataTBC.getFree());
                dataTBC.setNet(dataTBC.getNet());
                dataTBC.setSpecial(dataTBC.getSpecial());
                dataTBC.setLoss(dataTBC.getLoss());
                data_tmp[k][1] = String.valueOf(dataTBC.getAll());//定员
                data_tmp[k][2] = String.valueOf(dataTBC.getReal());//售票
                data_tmp[k][3] = String.valueOf(dataTBC.getFree());//空铺
                data_tmp[k][4] = String.valueOf(dataTBC.getNet());//网络
                data_tmp[k][5] = String.valueOf(dataTBC.getSpecial());//重点
                data_tmp[k][6] = String.valueOf(dataTBC.getLoss());//挂失
                trainBoxCountList.add(dataTBC);
                // sum also adds the totals row, so each coach's capacity is counted twice. Coaches
                // of 60 and 40 add 60 + 40 + 100 = 200, and the label shows 200 / 2 = 100.
                sum += dataTBC.getAll();
            }

        }
        // data is the transpose of data_tmp, with one row per statistic and one column per coach.
        String[][] data = new String[7][data_tmp.length];
        for (int i = 0; i < data_tmp.length; i++) {
            for (int j = 0; j < data_tmp[i].length; j++) {
                data[j][i] = data_tmp[i][j];
            }
        }

        if (tvType != null) {
            String str = tvType.getText().toString();
            // The adapter gets the row objects together with the station label currently shown.
            myAdapter.setDataArr(trainBoxCountList, str);
            if (tv_all != null) {
                tv_all.setText("定员:" + sum / 2);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings; the bound TextViews must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // shutdown stops new tasks from being accepted but lets tasks already submitted
            // finish.
            mExecutorService.shutdown();
        }
    }

    public void getCount(String stationNo) {
        if (TextUtils.isEmpty(stationNo)) {
            tv_bzsc.setText("本站上车:" + 0);
            tv_xzxc.setText(" 下站下车:" + 0);
            tv_cnrs.setText(" 车内人数:" + 0);
            return;
        }

        List<SeatAreaBean> seats = DBUtil.queryAllSeatAreas();
        List<StopTimeBean> stops = DBUtil.queryAllStopTimes();
        int boardNum = 0;
        int arriveNum = 0;
        int curBoard = 0;
        String staSel = "";
        // Picks the next station: the first stop, in stored order, whose number is greater than
        // the selected one. From station 3 with stops 1, 2, 3, 5, this gives "5".
        for (int i = 0; i < stops.size(); i++) {
            StopTimeBean stopTimeBean = stops.get(i);
            String stationNo2 = stopTimeBean.getStationNo();
            if (TextUtils.isEmpty(stationNo2))
                continue;
            int stat = Integer.valueOf(stationNo);
            int stat2 = Integer.valueOf(stationNo2);
            if (stat < stat2) {
                staSel = stopTimeBean.getStationNo();
                if (!TextUtils.isEmpty(staSel)) {
                    break;
                }

            }
        }
        try {
            for (int j = 0; j < seats.size(); j++) {
                SeatAreaBean seatArea = seats.get(j);
                String arriveStation = seatArea.getArriveStation();
                String boardStation = seatArea.getBoardStation();
                if (TextUtils.isEmpty(arriveStation) || TextUtils.isEmpty(boardStation))
                    continue;

                int arriveStation2 = Integer.valueOf(arriveStation);
                int boardStation2 = Integer.valueOf(boardStation);
                // Only rows whose boarding number is lower than their arrival number count; all
                // three counters compare station numbers as integers.
                if (boardStation2 < arriveStation2) {

                    int staIndex1 = Integer.valueOf(stationNo);
                    int staIndex2 = Integer.valueOf(boardStation);
                    int staIndex3 = Integer.valueOf(arriveStation);
                    // On board at the selected station means boarding at or before it and arriving
                    // after it: board 2, arrive 5 counts for station 3, but board 2, arrive 3 does
                    // not.
                    if (staIndex1 < staIndex3 && staIndex1 >= staIndex2) {
                        curBoard++;
                    }
                    if (stationNo.equals(seatArea.getBoardStation())) {
                        boardNum++;
                    }

                    if (!TextUtils.isEmpty(staSel))
                        if (staSel.equals(arriveStation)) {
                            arriveNum++;
                        }
                }
            }
        } catch (NumberFormatException es) {
        }

        tv_bzsc.setText(String.valueOf("本站上车:" + boardNum));
        tv_xzxc.setText(String.valueOf(" 下站下车:" + arriveNum));
        tv_cnrs.setText(String.valueOf(" 车内人数:" + curBoard));
    }


}
