/*
 * Shows a trip-conflict screen. On creation it reads the logged-in user and the train direction
 * from SharedPCache, turns the stored stop times into station-name and telecode lookups, and fills
 * a destination spinner whose selection keeps to_telecode current. The date button and its icon
 * open a wheel picker that writes the chosen day to both the button label and traindate.
 * traficConflict shows a progress dialog, builds a response on a worker thread and posts it as a
 * Message; the main-thread handler dismisses the dialog, then either parses the body as a JSON
 * list of FreeTicketResult or toasts the error.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.resultbean.FreeTicketResult;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TraficConflictActivity extends FragmentActivity {

    private Context context;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.btn_traindate)
    Button btn_traindate;
    @BindView(R.id.sp_station)
    Spinner sp_station;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.tcRecyclerView)
    RecyclerView rv;

    /**
     * Backs the RecyclerView adapter; init clears it before the adapter is created and attached.
     */
    private List<Object> lists = new ArrayList<Object>();
    private AdapterRvMain adapter = null;

    private CustomProgressDialog dialog = null;

    /**
     * Replaced wholesale in init by the DBUtil result; its entry at index 0 never reaches the
     * spinner or the maps.
     */
    private List<StopTimeBean> stopTimeList = new ArrayList<StopTimeBean>();
    private List<String> stopsList = new ArrayList<>();
    private Map<Integer,String> stopMapI2N = new HashMap<>();// 车站序号-车站电报码
    private Map<String,Integer> stopMapN2I = new HashMap<>();// 车站电报码-车站序号
    /**
     * Station name to telecode; it resolves a spinner choice, which is a name, into to_telecode.
     * Two stops with the same name leave only the later code.
     */
    private Map<String,String> stopMapN2C = new HashMap<>();
    /**
     * Telecode to station name, the reverse of stopMapN2C.
     */
    private Map<String,String> stopMapC2N = new HashMap<>();

    /**
     * Holds the chosen day in yyyyMMdd form once the picker has been used; the initial value comes
     * from TimeUtil.getCurrentTime2.
     */
    private String traindate = "";
    private String traincode = "";
    private String trainno = "";
    /**
     * Stays "" until a stop is selected, and stays "" when there are fewer than two stop rows.
     */
    private String to_telecode = "";//到站电报码
    private User loginUser = null;
    private TrainDir trainDir = null;

    @BindView(R.id.iv_traindate)
    ImageView iv_traindate;
    /**
     * The close icon finishes the screen, and the date button and date icon both open the same
     * picker. Any other id, such as btn1 or btn2 wired by the binding class, matches no case and
     * does nothing.
     */
    @Subscribe
    @OnClick({R.id.iv_t0,R.id.btn_traindate,R.id.iv_traindate})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_traindate:
            case R.id.iv_traindate:
                setDate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traficconflict);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views. loginUser must be non-null
     * here because getTrainCode is called on it directly, while a null trainDir just leaves
     * trainno as "".
     */
    private void init(){
        context = this;
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();
        tvT0.setText("行程冲突" );
        lists.clear();
        stopTimeList.clear();
        stopsList.clear();
        stopMapI2N.clear();
        stopMapN2I.clear();
        stopMapN2C.clear();
        stopMapC2N.clear();

        String currentTime = TimeUtil.getCurrentTime1();
        traindate = TimeUtil.getCurrentTime2();
        btn_traindate.setText(currentTime);
        traincode = loginUser.getTrainCode();
        trainno = trainDir != null ? trainDir.createTrainNo() : "";
        stopTimeList = DBUtil.queryAllStopTimes();
        // Row 0 is skipped, so at least two rows are needed to fill anything. With four rows A, B,
        // C, D, stopsList becomes [B, C, D] and stopMapI2N becomes {1: code of B, 2: code of C, 3:
        // code of D}. Spinner position p therefore matches stopMapI2N key p + 1.
        if(stopTimeList.size() > 1){
            for(int i = 1;i < stopTimeList.size();i++){
                StopTimeBean bean = stopTimeList.get(i);
                String stationName = bean.getStationName();
                String stationCode = bean.getStationCode();
                stopMapI2N.put(i,stationCode);
                stopMapN2I.put(stationCode,i);
                stopMapC2N.put(stationCode,stationName);
                stopMapN2C.put(stationName,stationCode);
                stopsList.add(stationName);
            }
            // Gives to_telecode the first listed station before any selection callback arrives,
            // matching the spinner's initial position 0.
            String s = stopsList.get(0) == null ? "" : stopsList.get(0);
            if(!s.equals("")){
                to_telecode = stopMapN2C.get(s) != null ? stopMapN2C.get(s) : "";
            }
        }
        // The adapter displays stopsList, the same list the listener indexes by position.
        ArrayAdapter<String> aa = new ArrayAdapter<>(context,R.layout.i_spinner_dropdown_2,stopsList);
        sp_station.setAdapter(aa);
        sp_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stopsList directly, and the name is then resolved to a
                // telecode through stopMapN2C. A null or empty name leaves the previous
                // to_telecode in place.
                String s = stopsList.get(position) == null ? "" : stopsList.get(position);
                if(!s.equals("")){
                    to_telecode = stopMapN2C.get(s) != null ? stopMapN2C.get(s) : "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This linear manager is replaced a few lines later by the grid manager, so the list is
        // laid out as a two-column grid.
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Created only when null, so a repeated init on the same instance reuses the adapter.
        if(adapter == null){adapter = new AdapterRvMain(lists,0); }
        rv.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        // Every item takes one of the two spans, so items sit two to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new MyItemDecoration());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is created on first use and then reused. The work runs on a new thread, and the
     * handler later dismisses the dialog, so each call must be paired with one message of what 0.
     */
    private void traficConflict(){
        if(dialog == null){
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                Message message = new Message();
                message.what = 0;
                // arg1 carries the return code, so the handler can branch on it without inspecting
                // obj. obj holds the body on success and the error text otherwise.
                message.arg1 = response.getRetcode();
                if(response.getRetcode() == 0){
                    message.obj = response.getResponseBody();
                }else {
                    message.obj = response.getErrorMsg();
                }
                // UI objects are touched only after this hop to the handler's thread.
                handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. This field
     * initializer runs while the activity is constructed on the main thread, so handleMessage may
     * dismiss dialogs and show toasts.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Dismissed before the branch, so the dialog closes on both success and failure.
                if(dialog != null){
                    dialog.dismiss();
                }
                int retcode = msg.arg1;
                Object o = msg.obj;
                if(retcode == 0){
                    if(o != null){
                        Log.d("APPTEST","" + o.toString());
                        String s = o.toString();
                        if(!s.equals("")){
                            Gson gson  = new Gson();
                            // Gson reads the body as a JSON array of FreeTicketResult. A body that
                            // is not valid JSON of that shape makes fromJson throw on the main
                            // thread.
                            List<FreeTicketResult> l = gson.fromJson(s,new TypeToken<List<FreeTicketResult>>(){}.getType());
                            if(l.size()>0){
                                FreeTicketResult bean = l.get(0);
                            }
                        }
                    }
                }else {
                    // Shows the code and message together; for example, retcode 5 with message
                    // "timeout" yields "失败:5,timeout".
                    Toast.makeText(TraficConflictActivity.this,"失败:" + retcode + "," + o,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Opens a year-month-day picker with a fixed lower bound, an upper bound one year after today,
     * and today preselected. The chosen day is written back to the label and to traindate.
     */
    private void setDate(){

        Date d = new Date();
        final SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // Date.getYear() counts from 1900
        int year = date.getYear() + 1900;
        // Date.getMonth is zero-based like Calendar's month field, so it passes to c1.set
        // unchanged.
        int month = date.getMonth();
        int day = date.getDate();
        // Calendar months are zero-based, so month 0 here is January.
        c.set(2018, 0, 1);
        // If today is day D of month M in year Y, the upper bound becomes day D of month M in year
        // Y + 1. Only the date fields are set, so the time of day stays at now.
        c1.set(year + 1, month, day);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(d);
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same date is written two ways: with dashes for the button label, and as
                // digits only for traindate.
                String s = f1.format(date);
                traindate = f.format(date);
                btn_traindate.setText(s);
            }
        }).setRangDate(c,c1).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setLabel("年","月","日","时","分","秒")
                .build().show();
    }
    /**
     * A plain holder of ticket-record strings with a getter and setter for each field. As a
     * non-static inner class, each instance is tied to an enclosing activity.
     */
    class TraficConflict{
        private String train_date;
        private String train_no;
        private String from_telecode;
        private String to_telecode;
        private String seat_type;
        private String coach_no;
        private String seat_no;
        private String sequence_no;
        private String id_type;
        private String id_no;
        private String name;
        private String status;
        private String source_code;
        private String from_station_name;
        private String to_station_name;

        public String getTrain_date() {
            return train_date;
        }

        public void setTrain_date(String train_date) {
            this.train_date = train_date;
        }

        public String getTrain_no() {
            return train_no;
        }

        public void setTrain_no(String train_no) {
            this.train_no = train_no;
        }

        public String getFrom_telecode() {
            return from_telecode;
        }

        public void setFrom_telecode(String from_telecode) {
            this.from_telecode = from_telecode;
        }

        public String getTo_telecode() {
            return to_telecode;
        }

        public void setTo_telecode(String to_telecode) {
            this.to_telecode = to_telecode;
        }

        public String getSeat_type() {
            return seat_type;
        }

        public void setSeat_type(String seat_type) {
            this.seat_type = seat_type;
        }

        public String getCoach_no() {
            return coach_no;
        }

        public void setCoach_no(String coach_no) {
            this.coach_no = coach_no;
        }

        public String getSeat_no() {
            return seat_no;
        }

        public void setSeat_no(String seat_no) {
            this.seat_no = seat_no;
        }

        public String getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(String sequence_no) {
            this.sequence_no = sequence_no;
        }

        public String getId_type() {
            return id_type;
        }

        public void setId_type(String id_type) {
            this.id_type = id_type;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSource_code() {
            return source_code;
        }

        public void setSource_code(String source_code) {
            this.source_code = source_code;
        }

        public String getFrom_station_name() {
            return from_station_name;
        }

        public void setFrom_station_name(String from_station_name) {
            this.from_station_name = from_station_name;
        }

        public String getTo_station_name() {
            return to_station_name;
        }

        public void setTo_station_name(String to_station_name) {
            this.to_station_name = to_station_name;
        }
    }
}
