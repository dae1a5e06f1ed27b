/*
 * Shows the logged-in user's train code and date above a list of download progress per station.
 * getBmData builds one map per stop except the last, holding progress records for four file kinds
 * read from DbService. A Timer started in onStart fires every two seconds and posts message 1 to
 * the Handler, which rebuilds that list and hands it to the adapter on the Handler's thread.
 * onStop and onDestroyView cancel the timer. isDataFinish combines the progress of the last listed
 * station with the stop task flags into a single completion check.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.BmDownloadAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class BusinessDataFragment extends BaseFragment {
    private static final String TAG = "BusinessDataFragment";

    /**
     * Empty defaults keep initView's setText and getStr8Date working when no login user is stored.
     */
    private String traindate = "";
    private String traincode = "";

    private Unbinder unbinder;
    private Context context;
    @BindView(R.id.tv_traincode)
    TextView tv_traincode;
    @BindView(R.id.tv_traindate)
    TextView tv_traindate;

    @BindView(R.id.bm_recycler_View)
    RecyclerView bmRecyclerView;

    private RecyclerView.LayoutManager bmLayoutManager;
    private BmDownloadAdapter bmAdapter;

    /**
     * Non-null means polling is running; onStart checks this so a repeated onStart does not start
     * a second timer.
     */
    private Timer timer;
    private TimerTask task;

    private User loginUser = null;

    @Nullable
    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_businessdata, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initData();
        initView();
        return view;
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the fragment, so
     * adapter updates run there and not on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (getActivity() ==null||getActivity().isFinishing()){
                return;
            }
            switch (msg.what) {
                case 1://update banmiandownloaddata
                    // If rebuilding fails, the stack trace is printed and the adapter keeps its
                    // previous data.
                    try {
                        bmAdapter.updateData(getBmData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @BindView(R.id.title_staion_name_tv)
    TextView title_staion_name_tv;
    @BindView(R.id.title_staion_seat_tv)
    TextView title_staion_seat_tv;
    @BindView(R.id.title_staion_pass_tv)
    TextView title_staion_pass_tv;
    @BindView(R.id.title_staion_eticket_tv)
    TextView title_staion_eticket_tv;
    @BindView(R.id.title_staion_gsticket_tv)
    TextView title_staion_gsticket_tv;
    @BindView(R.id.title_staion_isDown_tv)
    TextView title_staion_isDown_tv;
    @BindView(R.id.download_md_title_area)
    LinearLayout download_md_title_area;


    /**
     * Starts false, becomes true only if the last station map has every value non-null and equal
     * to 已完成, and then any later check can only turn it back to false.
     */
    private boolean isDataFinish() {
        boolean flag = false;
        try {
            ArrayList<HashMap<String, FileProgress>> bmData = getBmData();
            // An empty list, meaning at most one stop, leaves the result false unless an exception
            // occurs.
            if (bmData.size() > 0) {
                // Because getBmData skips the final stop, this entry belongs to the second-to-last
                // stop.
                HashMap<String, FileProgress> hashMap = bmData.get(bmData.size() - 1);
                if (hashMap != null) {
                    flag = true;
                    Iterator<String> iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        FileProgress fileProgress = hashMap.get(key);
                        // A missing progress record counts as unfinished.
                        if (fileProgress == null || !"已完成".equals(fileProgress.getPercenta())) {
                            flag = false;
                            break;
                        }
                    }
                }else {
                    LogUtil.i(TAG,"hashMap == null: ");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // A failure while reading progress counts as finished, but the task check below can
            // still return false.
            flag = true;
        }

        //判断是否下载完成！
        try {
            List<StopTimeTaskBean> stopTimeTaskBeanList = DBUtil.QueryAllStopTimeTask();
            if (stopTimeTaskBeanList !=null && stopTimeTaskBeanList.size()>0){
                // Every task except the last must have flag 0; any other value, such as 1, makes
                // the result false.
                for (int i = 0;i<stopTimeTaskBeanList.size()-1;i++){
                    if (!"0".equals(stopTimeTaskBeanList.get(i).getFlag())){
                        flag = false;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (timer == null) {
            timer = new Timer();
            task = new BaseTimerTask();
            // The first run comes after 2000 ms and then every 2000 ms, on the Timer's own thread,
            // which is why run only posts a message.
            timer.schedule(task, 2000, 2000);
        }
    }

    // ↓Fragment 可见不可见对应Activity的onStart和onStop函数
    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            // A cancelled Timer cannot be reused, so it is set to null to let the next onStart
            // create a new one.
            timer.cancel();
            timer = null;
        }
    }

    class BaseTimerTask extends TimerTask {
        @Override
        public void run() {
            // Skips posting once the activity is gone, because the task keeps firing until the
            // timer is cancelled.
            if (getActivity() ==null||getActivity().isFinishing()){
                return;
            }
            handler.sendEmptyMessage(1);// 更新bmAdapter
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is also cancelled here, since the view-bound adapter and views are no longer
        // valid after this point.
        unbinder.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initData() {
        try {
            // Any failure reading the user is swallowed, leaving the train code and date empty.
            loginUser = SharedPCache.getInstance().readLoginUser_init();
            if (loginUser != null) {
                traincode = loginUser.getTrainCode();
                traindate = loginUser.getStartDate();
            }
        }catch (Exception E){

        }
        // The layout manager is created here but attached in initView, so initData must run before
        // initView.
        bmLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        bmRecyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // The adapter starts with the current progress snapshot, and the timer then replaces that
        // data every two seconds.
        bmAdapter = new BmDownloadAdapter(getBmData());

    }

    private void initView() {
        tv_traindate.setText(getStr8Date(traindate));
        tv_traincode.setText( traincode + "");
        bmRecyclerView.setLayoutManager(bmLayoutManager);
        bmRecyclerView.setAdapter(bmAdapter);
        title_staion_name_tv.setText("站  名");
        title_staion_seat_tv.setText("席  位");
        title_staion_pass_tv.setText("通知单");
        title_staion_eticket_tv.setText("电子票");
        title_staion_gsticket_tv.setText("挂失票");

        // Type 1 shows the column labelled PSR, type 3 shows it labelled 实名制, type 2 hides it, and
        // any other value leaves the layout's own setting.
        if(VersonConfig.PASSENGER_INFO_TYPE == 1){
            title_staion_isDown_tv.setText("PSR");
            title_staion_isDown_tv.setVisibility(View.VISIBLE);
        }else if (VersonConfig.PASSENGER_INFO_TYPE == 2){
            title_staion_isDown_tv.setVisibility(View.GONE);
        }else if(VersonConfig.PASSENGER_INFO_TYPE == 3){
            title_staion_isDown_tv.setText("实名制");
            title_staion_isDown_tv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    private ArrayList<HashMap<String, FileProgress>> getBmData() {
        ArrayList<HashMap<String, FileProgress>> list = new ArrayList<HashMap<String, FileProgress>>();
        DbService dbService = DbService.getInstance();
        List<InterfaceParam.IStopTime> stopTime = dbService.getStopTimes();
        // Stops at size minus 1, so the last stop gets no entry; each map always holds the four
        // keys, and a value is null when no progress record exists.
        for (int i = 0; i < stopTime.size() - 1; i++) {
            HashMap<String, FileProgress> hashMap = new HashMap<>();
            InterfaceParam.IStopTime iStopTime = stopTime.get(i);
            // Each record is looked up by a key built from the file kind name and the stop.
            FileProgress file_update_seat_area = (FileProgress) dbService.getFileDownloadFprog(StopTime.getFpKey("update_seat_area", iStopTime));
            FileProgress file_pass_infor_2011_07 = (FileProgress) dbService.getFileDownloadFprog(StopTime.getFpKey("pass_infor_2011_07", iStopTime));
            FileProgress file_eticket_seat = (FileProgress) dbService.getFileDownloadFprog(StopTime.getFpKey("eticket_seat", iStopTime));
            FileProgress file_gs_info = (FileProgress) dbService.getFileDownloadFprog(StopTime.getFpKey("gs_info", iStopTime));
            hashMap.put("update_seat_area", file_update_seat_area);
            hashMap.put("pass_infor_2011_07", file_pass_infor_2011_07);
            hashMap.put("eticket_seat", file_eticket_seat);
            hashMap.put("gs_info", file_gs_info);
            list.add(hashMap);
        }
        return list;
    }


    public String getStr8Date(String str8Date) {
        // An eight-character YYYYMMDD string becomes YYYY-MM-DD; strings of any other length,
        // including empty ones, are returned unchanged.
        if (str8Date.length() == 8) {
            String year = str8Date.substring(0, 4);
            String month = str8Date.substring(4, 6);
            String day = str8Date.substring(6, 8);
            return year + "-" + month + "-" + day;
        } else {
            return str8Date;
        }
    }
}
