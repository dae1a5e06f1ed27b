/*
 * Shows the login header and a live list of base-data download progress, and reacts when the
 * download finishes. onCreateView binds the views, registers for EventBus, reads the login user
 * and builds the adapter from getBaseData. onStart checks the last progress entry; if it is not
 * finished, a Timer posts message 1 to the handler every 500 ms, and each message rebuilds the
 * list and refreshes the adapter. The finish event does one last refresh and stops the timer. It
 * may open a settings screen, and it sets a function-list flag from the train code and its seat
 * types. onStop and onDestroyView undo the timer, the EventBus registration and the bindings.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.adapter.BdDownloadAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventBaseDataFinish;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.mater.DownSelectPopup;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDataFragment extends BaseFragment {
    private final static String TAG = "BaseDataFragment";
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_server_time) TextView tv_serverTime;
    @BindView(R.id.tv_traindate) TextView tv_traindate;
    @BindView(R.id.tv_traincode) TextView tv_traincode;
    @BindView(R.id.rv) RecyclerView rv;
    private AdapterRv adapter=null;
    private User loginUser=null;
    /**
     * Shared cache singleton, read again by the adapter to decide whether the row 0 prompt is
     * shown.
     */
    private SharedPCache cache=SharedPCache.getInstance();
    /**
     * Created in onStart only when the download is unfinished, and nulled whenever it is
     * cancelled. A cancelled Timer cannot schedule again, so onStart must build a new one.
     */
    private Timer timer;
    private TimerTask task;
    private Unbinder unbinder;
    private Context context;
    /**
     * Holds the last train-selection popup, so a second click on row 0 does not show it again
     * while it is still open.
     */
    private PopupWindow trainSelectPopup;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basedata, null);
        unbinder= ButterKnife.bind(this,view);
        context=getActivity();
        // Pairs with the unregister in onDestroyView; without it baseDataFinish is never
        // delivered.
        EventBus.getDefault().register(this);
        // initData must run first, because initView reads loginUser to fill the header.
        initData();
        initView();
        return view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible){
        super.onFragmentVisibleChange(visible);
    }

    /**
     * Runs on the main thread, so it may touch the adapter and start an activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseDataFinish(EventBaseDataFinish eventBaseDataFinish){
        LogUtil.i(TAG,"baseDataFinish: 基础数据下载完成");
        // Forces one final refresh so the list shows the finished state before the timer stops.
        handler.sendEmptyMessage(1);
        boolean isFrist= FinalKit.fetchBoolean("isFirstInWallet",true);
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        // The first visit in the simplified wallet build goes to the settings screen once, because
        // the flag is written false before the activity starts. The code below still runs after
        // finish() is requested.
        if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion && isFrist){   //简化版的情况下判断是否是第一次登录电子钱包，是则跳转到设置页面
            FinalKit.putBoolean("isFirstInWallet",false);
            startActivity(new Intent(context, GoToSetting2Activity.class));
            if (getActivity()!=null){
                getActivity().finish();
            }
        }
        String trainCode=PreferenceUtils.getInstance().getTrainCode();
        if(TrainUtil.isGDC(trainCode)){
            // Resets the flag to false first, so it ends true only when a matching seat type is
            // found.
            FuctionControler.setFuctionList1(false);
            if (PreferenceUtils.getInstance().getTrainCode().startsWith("D")){
                ArrayList<String> list=DBUtil.queryseatTypes();
                for (int i = 0; i < list.size() ; i++) {
                    // The return ends the scan at the first "I" or "J" seat type. With the list
                    // ["A", "J", "I"], it stops at index 1 with the flag true.
                    if (TextUtils.equals("I",list.get(i))||TextUtils.equals("J",list.get(i))){
                        FuctionControler.setFuctionList1(true);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean isFinish=false;  //全部下载完成
        try {
            // Only the last entry, whole_seat_area, is checked. The list counts as finished when
            // that entry's percent text reads "已完成" (completed); a null entry or an exception
            // leaves isFinish false.
            ArrayList<IFileProgress> list= getBaseData();
            if (list.size()>0){
                FileProgress fileProgress=(FileProgress) list.get(list.size()-1);
                if (fileProgress!=null&&fileProgress.getPercenta().equals("已完成")){
                    isFinish=true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isFinish){
            LogUtil.i(TAG,"基础数据未下载完成，需要刷新");
            timer = new Timer();
            task = new BaseTimerTask();
            // The first run is immediate (delay 0), then every 500 ms, until onStop or the finish
            // event cancels it.
            timer.schedule(task, 0,500);
        }else {
            LogUtil.i(TAG, "基础数据已下载完成，无需刷新");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling while the fragment is not visible; onStart starts it again if the data is
        // still incomplete.
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Must come after the unregister. A later unbind would throw, because the binding refuses
        // to clear twice.
        unbinder.unbind();
    }

    /**
     * Runs on the Timer's own thread, so it never touches views. It only posts message 1 to the
     * handler, and only while the activity exists and is not finishing.
     */
    class BaseTimerTask extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so the
     * adapter is refreshed there and not on the Timer thread. Any exception during the refresh is
     * dropped.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                switch (msg.what){
                    case 1:
                        // Replaces the adapter's list with a new snapshot of the four progress
                        // entries and redraws every row.
                        adapter.updateData(getBaseData());
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    private void initData() {
        loginUser= SharedPCache.getInstance().readLoginUser_init();
    }

    private void initView() {
        if (loginUser!=null){
            // Both times are stored as Date objects and formatted from their millisecond values.
            tv_time.setText(TimeUtil.getCurrentTime3FromMilliseconds(loginUser.getLoginDate().getTime()));
            tv_serverTime.setText(TimeUtil.getCurrentTime3FromMilliseconds(loginUser.getServerDate().getTime()));
            // The string concatenation turns a null start date into "null", which getStr8Date
            // returns unchanged.
            tv_traindate.setText(getStr8Date(""+loginUser.getStartDate()));
            // Stores the formatted date text under the key "tv_traindate" so it can be read
            // outside this fragment.
            FinalKit.putString("tv_traindate",tv_traindate.getText().toString());
            tv_traincode.setText(""+loginUser.getTrainCode());
        }
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Keeps an existing adapter, so a view rebuilt after onDestroyView reuses it with its old
        // data until the next refresh.
        if(adapter==null){
            adapter=new AdapterRv(getBaseData());
        }
        rv.setAdapter(adapter);
        // This grid layout manager has one span per row and replaces the LinearLayoutManager set
        // above.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new MyItemDecoration());
        adapter.setmOnItemClickListener(new BdDownloadAdapter.OnItembdClickListener() {
            @Override
            public void onClick(int position, int type, IFileProgress fp) {
                // Only row 0, the train row, reacts to a click: it opens a popup to choose among
                // the cached trains.
                switch (position){
                    case 0:   //选择车次
                        final SharedPCache cache = SharedPCache.getInstance();
                        final List<TrainDir> list = cache.readTrainDir_more();
                        // With no cached train list there is nothing to offer, so the click does
                        // nothing.
                        if (list == null) {
                            return;
                        }
                        // Labels are added in the same order as list, so the index the popup
                        // returns maps straight back with list.get(what).
                        List<String> items = new ArrayList<>();
                        for (TrainDir td : list) {
                            Log.i("more", JSON.toJSONString(td));
                            items.add(td.trainToString());
                        }
                        TrainDir trainDir1 = cache.readTrainDir_default();
                        // When there is no default train, the popup gets an empty string to
                        // preselect.
                        String namestr="";
                        if(trainDir1 == null) {
                        }else{
                            namestr=trainDir1.trainToString();
                        }
                        DownSelectPopup pm=
                                new DownSelectPopup((Activity)context,tv_traincode, items,namestr,
                                        new DownSelectPopup.CallBackListener() {
                                            @Override
                                            public void handlerMsg(int what) {
                                                TrainDir trainDir=list.get(what);
                                                // The chosen train becomes the new default in the
                                                // cache; the header text is not updated here.
                                                cache.spTrainDir_default(trainDir);
                                            }
                                        },true);
                        trainSelectPopup=pm.getPopup();
                        if (trainSelectPopup!=null){
                            if (!trainSelectPopup.isShowing()){
                                // Drops the popup below the date view with a vertical offset of
                                // 100.
                                trainSelectPopup.showAsDropDown(tv_traindate,  0, 100);
                            }
                        }
                        break;

                }
            }
        });
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds one row per IFileProgress entry. The row position picks the fixed label, and the entry
     * or a database check sets the status text and color.
     */
    class AdapterRv extends RecyclerView.Adapter {

        private ArrayList<IFileProgress> mData;
        private BdDownloadAdapter.OnItembdClickListener mOnItemClickListener;
        private Context context;

        public void setmOnItemClickListener(BdDownloadAdapter.OnItembdClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public AdapterRv(ArrayList<IFileProgress> mData) {
            this.mData = mData;
        }

        /**
         * Swaps in the list by reference and redraws all rows; it computes no per-row diff.
         */
        public void updateData(ArrayList<IFileProgress> mData){
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.i_recycler_view_1, null));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // Entries may be null when the service has no progress record, and that case is
            // handled below as "not downloaded". The cast requires every non-null entry to be a
            // FileProgress.
            final FileProgress fp = (FileProgress) mData.get(position);

            switch (position){
                case 0:
                    ((BodyViewHolder) holder).name.setText("车次信息");
                    break;
                case 1:
                    ((BodyViewHolder) holder).name.setText("停靠站信息");
                    break;
                case 2:
                    ((BodyViewHolder) holder).name.setText("定员信息");
                    break;
                case 3:
                    ((BodyViewHolder) holder).name.setText("席位预览信息");
                    break;
                case 4:
                    ((BodyViewHolder) holder).name.setText("PSR预览信息");
                    break;
            }

            try {
                CharSequence str="未下载";
                if (fp == null) {
                    ((BodyViewHolder) holder).status.setText(str);
                    ((BodyViewHolder) holder).status.setTextColor(Color.GRAY);

                } else {
                    ((BodyViewHolder) holder).status.setText("" + fp.getPercenta());
                    // Status 0 or 1 shows red; any other status uses the blue color value.
                    if (fp.getStatus() == 0 || fp.getStatus() == 1) {
                        ((BodyViewHolder) holder).status.setTextColor(Color.RED);
                    } else {
                        ((BodyViewHolder) holder).status.setTextColor(0xFF1984D1);
                    }
                }
                if (position == 0){
                    // For row 0 with status 26, the status is replaced by a bold red prompt to
                    // pick a train, but only if a cached train list exists. Otherwise the method
                    // returns early, and no click listener is set for this row.
                    if(fp != null && fp.getStatus() == 26){
                        if (cache.readTrainDir_more()==null){
                            return;
                        }
                        SpannableString span = new SpannableString("请您点击↓选择一列车次");
                        // The bold span covers characters 0 to 11, the whole 11-character prompt.
                        span.setSpan(new StyleSpan(Typeface.BOLD),0,11,0);
                        ((BodyViewHolder) holder).status.setText(span);
                        ((BodyViewHolder) holder).status.setTextColor(Color.RED);
                        ((BodyViewHolder) holder).status.setTextSize(16);
                    }else {
                        ((BodyViewHolder) holder).status.setTextSize(12);
                    }
                }
                if (position == 4){
                    // For row 4, the status comes from a stop-time task looked up with the station
                    // code "AAA". It reads "已完成" (completed) only when the task's flag is "1";
                    // otherwise it reads "未下载" (not downloaded) in gray.
                    StopTimeTaskBean task= DBUtil.QueryStopTimeTaskStationCode("AAA");    //验证PSR数据的下载状态
                    String str2ShowStatus = "未下载";
                    if (task!=null){
                        if (task.getFlag().equals("1")){
                            str2ShowStatus = "已完成";
                        }
                    }
                    ((BodyViewHolder) holder).status.setText(str2ShowStatus);
                    ((BodyViewHolder) holder).status.setTextColor(str2ShowStatus.equals("已完成") ? 0xFF1984D1 : Color.GRAY);
                }
                if (mOnItemClickListener != null) {
                    ((BodyViewHolder) holder).status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the row position, the type value 2 and this row's entry. The
                            // fragment's listener switches on position alone.
                            mOnItemClickListener.onClick(position, 2, fp);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // mData must not be null; an empty list shows no rows.
            if(mData.size() > 0){
                return  mData.size();
            }
            return 0;
        }

        class BodyViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.tv1_rv_1) TextView name;
            @BindView(R.id.tv2_rv_1) TextView status;
            @BindView(R.id.tv3_rv_1) TextView fSize;
            public BodyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Turns an eight-character value into dashed form, for example "12345678" into "1234-56-78".
     * Any other length is returned unchanged.
     */
    public String getStr8Date(String date) {
        if(date.length() == 8) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    private ArrayList<IFileProgress> getBaseData(){   //基础数据
        ArrayList<IFileProgress> alData= new ArrayList<>();
        DbService ser = DbService.getInstance();
        IFileProgress train = ser.getFileDownloadFprog("train_dir");  // 车次信息
        IFileProgress stop = ser.getFileDownloadFprog("stop_time");   // 停靠站信息
        IFileProgress seat = ser.getFileDownloadFprog("train_seat");  // 定员信息
        IFileProgress xw = ser.getFileDownloadFprog("whole_seat_area");    // 席位预览信息
        // The fixed order, train_dir, stop_time, train_seat, whole_seat_area, is what gives each
        // row its label in onBindViewHolder. onStart also relies on whole_seat_area being last.
        alData.add(0,train);
        alData.add(1,stop);
        alData.add(2,seat);
        alData.add(3,xw);
        return alData;
    }
}
