/*
 * Collects water-filling records for one or more coaches and sends them to a remote service.
 * onCreateView binds the views, registers with EventBus and calls init. init fills the submitter
 * from the cached login user, loads stop stations and a default water-station list, then refreshes
 * that list over the network. An EventBus event of update type 5 repeats that refresh behind a
 * progress dialog. Clicks open pickers that fill tvCoachNo, tvStation and tvIsAddWater. The add
 * action turns those fields into one record per coach, sends them on a worker thread, and reports
 * the outcome through mHandler.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.coachno.MRecycylerView;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.water.BaseWaterBean;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.StadingBookEvent;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind and released in onDestroy; releasing it clears the four bound
     * view fields and their click listeners.
     */
    private Unbinder mBind;
    private Context mContext;
    private Gson mGson;
    /**
     * One progress dialog, created lazily and shared by the station refresh in update and by
     * record submission; the refresh callbacks and mHandler dismiss it.
     */
    private CustomProgressDialog mDialog;
    public static ArrayList<WaterRecodeInfo> mWaterRecodeInfo = new ArrayList<>();
    private User mUser;
    TextView tvStation;
    TextView tvCoachNo;
    TextView tvIsAddWater;
    EditText tvName;
    private List<StopTimeBean> stopTimeBeans;
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * The two fixed choices offered by the tv_isAddWater picker; init clears the list first so
     * repeated calls do not duplicate the entries.
     */
    private List<String> operateTypeNameList = new ArrayList<>();
    /**
     * Water stations offered by the tv_station picker. Starts as the list from DataUtil;
     * parseStationResult empties and refills it in place after a successful fetch.
     */
    private List<String> mDefinedWaterStations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_water, container, false);
        // Binding must happen before init, because init writes to tvName, which only the binding
        // assigns.
        mBind = ButterKnife.bind(this, view);
        // Guarded so a second onCreateView on the same instance does not register twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    public void init() {

        operateTypeNameList.clear();
        operateTypeNameList.add("已上水");
        operateTypeNameList.add("未上水");
        // serializeNulls makes Gson write fields left null as explicit null values in the
        // submitted JSON instead of omitting them.
        if (null == mGson) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        mContext = getContext();
        mUser = SharedPCache.getInstance().readLoginUser_init();
        //提交人
        if (mUser != null) {
            tvName.setText(mUser.getUserNanme());
        }
        //停靠站
        stopTimeBeans = DBUtil.queryAllStopTimes();
        // Collects each stored stop's station name into stations, in query order.
        for (int j = 0; j < stopTimeBeans.size(); j++) {

            StopTimeBean bean = stopTimeBeans.get(j);
            stations.add(bean.getStationName());

        }

        // The default list is loaded before the network call, so the station picker has entries
        // even if the fetch fails or no user is cached.
        mDefinedWaterStations = DataUtil.getDefinedWaterStation();
        // Without a cached login user there is no start date or train code to query with, so the
        // refresh is skipped.
        if (mUser == null) return;
        //联网重新获取上水站列表
        SharePrefBaseData sp = new SharePrefBaseData(mContext);
        // On success the response goes to parseStationResult. On failure only the error message is
        // shown, and the default list stays in place.
        KGApiUtil.getInstance().getWaterStation(sp.getDeptCode(), sp.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String response) {
                parseStationResult(response);
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                // The cast assumes the fragment is attached to an AppCompatActivity.
                MessageDialog.show((AppCompatActivity) mContext, "提示", errorMsg);
            }
        });
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly. Only events with update
     * type 5 trigger a refresh, and nothing happens while no user is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(StadingBookEvent event) {
        if (event == null || mUser == null)
            return;
        if (event.getUpdateType() == 5) {

            // Created once and reused; later refreshes and submissions show the same instance
            // again.
            if (null == mDialog) {
                mDialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在查询中...");
                mDialog.setCanceledOnTouchOutside(false);
            }
            mDialog.show();
            SharePrefBaseData sp = new SharePrefBaseData(mContext);
            KGApiUtil.getInstance().getWaterStation(sp.getDeptCode(), sp.getBureauCode(), mUser.getStartDate(), mUser.getTrainCode(), new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String response) {
                    parseStationResult(response);
                    // The list is updated before the dialog closes, so a picker opened afterwards
                    // sees the new stations. The success message appears even if
                    // parseStationResult found no usable data.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "上水站列表更新成功");
                }

                @Override
                public void onFailed(Exception e, String errorMsg) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    MessageDialog.show((AppCompatActivity) mContext, "提示", errorMsg);
                }
            });
        }
    }

    private void parseStationResult(String response) {
        // The response is accepted only when it parses and its result code equals "0000". Any
        // other code, or a null data list, leaves mDefinedWaterStations unchanged; an empty data
        // list clears it.
        BaseWaterBean.WaterStationInfo info = JSON.parseObject(response, BaseWaterBean.WaterStationInfo.class);
        if (info != null && TextUtils.equals(info.getResult(), "0000")) {
            List<BaseWaterBean.WaterStation> data = info.getData();
            if (data != null) {
                // Cleared and refilled in place, so the server's names replace the previous
                // stations in the order received.
                mDefinedWaterStations.clear();
                for (int i = 0; i < data.size(); i++) {
                    mDefinedWaterStations.add(data.get(i).getName());
                }
            }
        }
    }

    /**
     * Click handler for the four views wired in WaterFragment_ViewBinding; it dispatches on the
     * view ID.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_waterAdd://添加上水记录
                addWaterRecode();
                break;
            case R.id.tv_coachNo:
                coachnoPopupWindow(view);
                break;
            case R.id.tv_isAddWater:
                // The picker's item index points back into the same list, so the chosen label is
                // copied into tvIsAddWater.
                showDialog("请选择是否上水", operateTypeNameList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        tvIsAddWater.setText(operateTypeNameList.get(i));
                    }
                });
                break;
            case R.id.tv_station:
                // Reads mDefinedWaterStations when the click happens, so the picker reflects the
                // latest successful refresh.
                showDialog("请选择上水站", mDefinedWaterStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        tvStation.setText(mDefinedWaterStations.get(i));
                    }
                });
                break;
            default:
                break;
        }
    }

    /*添加上水记录*/
    private void addWaterRecode() {

        // All three picker fields must be non-empty; otherwise a toast asks for complete
        // information and nothing is sent.
        if (!TextUtils.isEmpty(tvCoachNo.getText())
                && !TextUtils.isEmpty(tvStation.getText())
                && !TextUtils.isEmpty(tvIsAddWater.getText())) {
            List<WaterRecodeInfo> waterRecodeInfos = new ArrayList<>();
            String coachno = tvCoachNo.getText().toString();
            // Coach numbers arrive comma-joined from coachnoPopupWindow. For example, "2,5"
            // becomes two records with coach numbers "2" and "5" that share the same train, date,
            // station, status and submitter.
            String[] split = coachno.split(",");
            if (split != null && split.length > 0) {
                for (int j = 0; j < split.length; j++) {
                    WaterRecodeInfo info = new WaterRecodeInfo();
                    info.setTrainNo(mUser.getTrainNo());
                    info.setTrainDate(mUser.getStartDate());
                    info.setCoachNo(split[j]);
                    info.setWaterStation(tvStation.getText().toString());
                    // The before and after levels are always sent as empty strings.
                    info.setBeforeWater("");
                    info.setAfterWater("");
                    info.setIsFillWater(tvIsAddWater.getText().toString().trim());
                    // An empty submitter name stops the whole submission with a toast before any
                    // request is made, even partway through the loop.
                    if (TextUtils.isEmpty(tvName.getText())) {
                        com.linsh.utilseverywhere.ToastUtils.show(mContext, "请输入提交人");
                        return;
                    }
                    info.setUserName(tvName.getText().toString());
                    waterRecodeInfos.add(info);
                }
            }
            if (waterRecodeInfos.size() <= 0)
                return;
            // Wraps the record array under a data key, for example {data:[{...},{...}]}. The
            // string is final so the worker thread can read it.
            final String strF = "{data:" + mGson.toJson(waterRecodeInfos) + "}";
            Log.i("water", "onClick: " + mGson.toJson(waterRecodeInfos));
            if (null == mDialog) {
                mDialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在查询中...");
                mDialog.setCanceledOnTouchOutside(false);
            }
            mDialog.show();
            // The remote call runs off the UI thread, and its outcome is passed to mHandler as a
            // Message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    RpcResponse response = null;
                    try {
                        ZcService zcService = new ZcService();
                        // what is 1 only when web_exec returns without throwing. Any exception
                        // sets it to 0 and leaves response null.
                        response = zcService.web_exec(27, strF.getBytes("UTF-8"), "2", "V2.002.00");
                        message.what = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.what = 0;
                    }
                    // The response, possibly null, travels in the message Bundle under the key
                    // data, where handleMessage reads it.
                    bundle.putSerializable("data", response);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }).start();
        } else {
            ToastUtils.showToast(mContext, "请补全上水信息后再提交");
        }
    }

    private void showDialog(String title, List<String> list, final AdapterView.OnItemClickListener listen) {
        // Each string is wrapped in a one-entry map under text1, which the SimpleAdapter maps onto
        // R.id.text1 in each row.
        List<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("text1", "" + list.get(i));
            data1.add(maps);
        }
        // A null title is shown as an empty title instead.
        if (title == null) {
            title = "";
        }
        final String finalTitle = title;
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.select_dialog_list, null);
        alertDialog.setView(view);
        alertDialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, data1, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText(finalTitle);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        lv.setAdapter(simpleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The caller's listener runs first with the clicked index, then the dialog closes;
                // with a null listener the dialog just closes.
                if (listen != null)
                    listen.onItemClick(adapterView, view, i, l);
                alertDialog.dismiss();
            }
        });
    }


    /*多选车厢弹窗*/
    private void coachnoPopupWindow(View v) {

        // Holds the latest selection reported by the adapter; each callback replaces the whole
        // list.
        final List<String> coachnos = new ArrayList<>();
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.answer_carriage, null);
        RecyclerView rlv = (RecyclerView) v1.findViewById(R.id.rlv);
        Button btn_commit = (Button) v1.findViewById(R.id.btn_commit);
        Button btn_cancle = (Button) v1.findViewById(R.id.btn_cancle);
        // The coach options from Infos.waterCoachNos are laid out three per row.
        rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        MRecycylerView mRecycylerView = new MRecycylerView(mContext, Infos.waterCoachNos, "车厢");
        rlv.setAdapter(mRecycylerView);
        mRecycylerView.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> coachno) {
                coachnos.clear();
                coachnos.addAll(coachno);
            }
        });
        final PopupWindow p = new PopupWindow(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        p.setBackgroundDrawable(new BitmapDrawable());
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts a comma after each selected item, then strips the last character. For
                // example, ["2","5"] becomes "2,5," and then "2,5".
                StringBuilder builder = new StringBuilder();
                if (coachnos != null && coachnos.size() > 0) {
                    for (int i = 0; i < coachnos.size(); i++) {
                        builder.append(coachnos.get(i) + ",");
                    }
                }
                // With nothing selected the builder is empty, so tvCoachNo keeps its previous
                // text.
                if (TextUtils.isEmpty(builder) || !builder.toString().endsWith(",")) {

                } else {
                    tvCoachNo.setText(builder.toString().substring(0, builder.toString().length() - 1));
                }
                p.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p.dismiss();
            }
        });
        // The window behind the popup is dimmed to half opacity; the dismiss listener restores
        // full opacity on every dismissal, including commit and cancel.
        ViewUtil.setBackgroundAlpha(0.5f, mContext);
        p.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, mContext);
            }
        });
        p.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and the EventBus registration. The guard keeps unregister
        // from running for an instance that was never registered.
        if (mBind != null)
            mBind.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //处理上水记录提交结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed for both outcomes before the result is inspected.
            if (null != mDialog) {
                mDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            RpcResponse responseBody = (RpcResponse) bundle.get("data");
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(mContext, "网络请求异常");
                    break;
                case 1:
                    try {
                        // For what 1 the body is expected to be a JSON array. The success dialog
                        // appears only when the first element has a data object with a non-empty
                        // msg; any other shape, or a parse error, ends with the stack trace
                        // printed and nothing shown.
                        JSONArray array = JSONArray.parseArray(responseBody.getResponseBody().toString());
                        if (array.size() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            JSONObject data = object.getJSONObject("data");
                            if (data != null) {
                                String string = data.getString("msg");
                                if (!TextUtils.isEmpty(string)) {
                                    MessageDialog.show((AppCompatActivity) mContext, "提示", "上水记录提交成功!");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
