/*
 * Backs a ViewPager whose pages are each a vertical RecyclerView list of menu entries, one page
 * per inner list of mData. Tapping an entry opens the activity class it carries and records an
 * analytics event keyed by the entry's title. Entries on the second page (index 1) need a stored
 * user id. Without one, the adapter shows a progress dialog and logs in with account details read
 * from PreferenceUtils. On success it makes sure the current train's stop stations are in the
 * local database, downloading and saving them when none are stored.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talterex.ApiUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryInfosActivity;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.MobclickAgent;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryInfoPagerAdapter extends PagerAdapter {

    private static final String TAG = "MyViewPagerAdapter";
    /**
     * Held as the concrete activity rather than a plain Context because it is used to start
     * activities, build dialogs and post work to the UI thread with runOnUiThread.
     */
    private QueryInfosActivity mContext;

    /**
     * Created on the first login attempt and reused for later ones.
     */
    private CustomProgressDialog dialog = null;
    /**
     * The outer index is the pager page and the inner list holds the entries on that page;
     * getCount and instantiateItem both read it, so a null list yields zero pages.
     */
    private List<ArrayList<InforListAdapter.InforItem>> mData;
    private DBFunction dbFunction;

    public QueryInfoPagerAdapter(QueryInfosActivity context, List<ArrayList<InforListAdapter.InforItem>> data) {
        this.mContext = context;
        this.mData = data;
        if (dbFunction == null) {
            dbFunction = new DBFunction(context);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as moved makes the ViewPager destroy and re-instantiate all pages
        // on notifyDataSetChanged, so changes to mData appear; otherwise existing pages would keep
        // their old lists.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int vpPosition) {
        Log.e(TAG, "instantiateItem: "+vpPosition );
        View view = LayoutInflater.from(mContext).
                        inflate(R.layout.vp_layout,container, false);
        RecyclerView recyclerView = view.findViewById(R.id.myRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false));
        // Each page gets its own InforListAdapter over its inner list, and the page index is also
        // captured by the click listener below.
        InforListAdapter adapter = new InforListAdapter(
                mData.get(vpPosition),vpPosition);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(new InforListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Page index 1 is gated on login: with no stored user id the tap starts a login
                // and returns, so the tapped entry is not opened and the user has to tap again
                // after logging in.
                if(vpPosition == 1 && TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())){
                    //第二页的功能需先登录
                    showLoginZCDialog();
                    return;
                }
                InforListAdapter.InforItem item = mData.get(vpPosition).get(position);
                // Entries without a target class do nothing on tap and are not counted.
                if(item.getClazz() != null) {
                    Intent intent = new Intent(mContext, item.getClazz());
                    mContext.startActivity(intent);
                    // The event is recorded only after the activity has been started, keyed by the
                    // entry's display title.
                    countEvent(item.getTitle());
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        container.addView(view);
        return view;
    }

    /**
     * Maps a fixed set of entry titles to analytics event ids. A title not listed here falls
     * through the switch and sends no event, so the strings must match the page data's titles
     * exactly.
     */
    private void countEvent(String title){
        switch (title){
            case "余票查询":
                MobclickAgent.onEvent("yupiaochaxun");
                break;
            case "中铁银通卡查询":
                MobclickAgent.onEvent("yintongka");
                break;
            case "席位置换查询":
                MobclickAgent.onEvent("xiweizhihuan");
                break;
            case "联网电子票查询":
                MobclickAgent.onEvent("lianwnagdianzipiao");
                break;
            case "乘车证查询":
                MobclickAgent.onEvent("chengchezheng");
                break;
            case "实名制查询":
                MobclickAgent.onEvent("shimingzhichaxun");
                break;
            case "保险查询":
                MobclickAgent.onEvent("chengyixian");
                break;
            case "中转查询":
                MobclickAgent.onEvent("zhongzhuanchaxun");
                break;
            case "会员信息查询":
                MobclickAgent.onEvent("huiyuanxinxi");
                break;
            case "重点人员查询":
                MobclickAgent.onEvent("zhongdianrenyuan");
                break;
            case "遗失物品":
                MobclickAgent.onEvent("yishiwupin");
                break;
            case "铁路公安报警电话":
                MobclickAgent.onEvent("baojingdianhua");
                break;
            case "查看经停通讯录":
                MobclickAgent.onEvent("jingtingzhandianhua");
                break;
            case "遗失物品查询":
                MobclickAgent.onEvent("yishiwupinchaxun");
                break;
            case "本机办公文件查询":
                MobclickAgent.onEvent("bangongwenjian");
                break;
            case "调令历史数据查询":
                MobclickAgent.onEvent("diaolingchaxun");
                break;

        }
    }

    private void showLoginZCDialog() {
        if(dialog == null){
            // Not cancelable by touching outside, so the dialog stays until one of the login
            // callbacks dismisses it.
            dialog = CustomProgressDialog.createDialog(mContext).setMessage("正在登录...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // Every credential and train detail comes from stored preferences; the start date has its
        // dashes removed, so a value in yyyy-MM-dd form is passed as yyyyMMdd.
        LoginUtil.loginByAccount(
                PreferenceUtils.getInstance().getTrainCode(),
                PreferenceUtils.getInstance().getStartDate().replace("-", ""),
                PreferenceUtils.getInstance().getBureauName(),
                PreferenceUtils.getInstance().getBureauCode(),
                PreferenceUtils.getInstance().getDeptName(),
                PreferenceUtils.getInstance().getDeptCode(),
                PreferenceUtils.getInstance().getName(),
                PreferenceUtils.getInstance().getUserPhone(),
                PreferenceUtils.getInstance().getKgLoginUserId(),
                PreferenceUtils.getInstance().getKgLoginUserPsw(),
                new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        if (dialog != null) dialog.dismiss();
                        // A succeeded callback alone is not taken as a login: the code checks that
                        // a user id is now stored in preferences, and only then loads station
                        // data.
                        if(!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())){
                            ToastUtils.showToast(mContext, "登录成功");
                            initStationData();
                        }else{
                            ToastUtils.showToast(mContext, "登录失败");
                        }
                    }

                    @Override
                    public void onFailed(Exception e, String result) {
                        if (dialog != null) dialog.dismiss();
                        // Shows the returned result text in a dialog that cannot be dismissed with
                        // back.
                        MessageDialog.show(mContext, "登录失败", result).setCancelable(false);
                    }
                });
    }


    /**
     * Returns true when the local database already has stop stations for the stored train code.
     * Otherwise it starts an asynchronous download and returns false at once; the rows are saved
     * later in the listener.
     */
    private boolean initStationData() {
        List<TimeOnlineEntity> timeOnlinList = dbFunction.getTrainStationsList(
                PreferenceUtils.getInstance().getTrainCode());
        if(timeOnlinList == null || timeOnlinList.size() < 1){
            GetTrainStationAsync getTrainStationAsync =
                    new GetTrainStationAsync(mContext, new ResultListener<String>() {

                        @Override
                        public void success(String result) {
                            try {
                                if(result != null && result.length() > 0){
                                    JSONObject json = new JSONObject(result);
                                    // Only a result code of "0000" counts as success; any other
                                    // code, an empty body or an empty data array leaves the
                                    // database untouched.
                                    if (json.getString("result").equals("0000")) {
                                        JSONArray arr = json.getJSONArray("data");
                                        if(arr != null && arr.length() > 0){
                                            List<TimeOnlineEntity> timeOnlineList = new ArrayList<TimeOnlineEntity>();
                                            for (int i = 0; i < arr.length(); i++) {
                                                JSONObject obj = arr.getJSONObject(i);
                                                TimeOnlineEntity top = new TimeOnlineEntity();
                                                top.setBureauCode(obj.getString("BureauShortName"));
                                                String stationID = obj.getString("StationID");
                                                // Station ids are left-padded with zeros to three
                                                // characters: "7" becomes "007" and "42" becomes
                                                // "042", while longer ids are kept as they are.
                                                if(stationID != null && stationID.length() > 0){
                                                    if(stationID.length() == 2){
                                                        stationID = "0" + stationID;
                                                    }else if(stationID.length() == 1){
                                                        stationID = "00" + stationID;
                                                    }
                                                }
                                                top.setStationID(stationID);
                                                top.setStationName(obj.getString("StationName"));
                                                // Every row is tagged with the current train code,
                                                // so the database lookup at the top of this method
                                                // finds the rows on the next call.
                                                top.setTrainName(PreferenceUtils.getInstance().getTrainCode());
                                                timeOnlineList.add(top);
                                            }
                                            if(timeOnlineList.size() > 0){
                                                dbFunction.saveTimeOnlineEntity(timeOnlineList, null);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A JSON parse error is only printed; nothing is saved and the
                                // user sees no message.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            // The toast is posted with runOnUiThread so it is shown on the main
                            // thread, whatever thread delivers the failure.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(mContext, "加载途经站失败!");
                                }
                            });
                        }
                    }, null, 10);
            // Parameters are set before execute; the request uses the stored user id, train code
            // and department code.
            getTrainStationAsync.setParam(
                    PreferenceUtils.getInstance().getUserId(),
                    PreferenceUtils.getInstance().getTrainCode(),
                    PreferenceUtils.getInstance().getDeptCode());
            getTrainStationAsync.execute("正在加载车次信息···");
            return false;
        }
        return true;
    }

}
