/*
 * Binds a list of CWRZTrainInfoEntity rows to list-item views and, when suoding is "0", lets a tap
 * on a row open an edit dialog prefilled from that row's entity. Inside the dialog, choosing a
 * train number calls getStationByNum, which runs GetTrainStationAsync, saves the returned station
 * array through DBFunction, reads it back and fills stationEntityList, stations, s_dex and e_dex.
 * The departure and arrival pickers depend on that shared state: with stations loaded they list
 * them at once and recompute running minutes and distance from the chosen pair, and without it
 * they start a fetch first. Confirming builds a new entity from the dialog text, puts it at the
 * row's position and redraws the list, and every getView call clears the shared station state
 * again.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter for CWRZTrainInfoEntity rows. It also owns the edit dialog for a row, and the
 * station lookup that fills that dialog. The fields stationEntityList, stations, s_dex and e_dex
 * are shared by every row and every dialog this adapter opens. They are not kept per row.
 */
public class CWRZTrainAdapter extends BaseAdapter {

    /**
     * The rows shown and edited, held by reference, so the confirm button's remove and add change
     * the caller's list object directly; a list that rejects those calls makes the save step
     * throw, and the exception is printed.
     */
    private List<CWRZTrainInfoEntity> list;
    /**
     * Receives next(view, position) when a row's ll_next is tapped, which is wired only while
     * suoding is "0".
     */
    private CWRZItemListener listener ;
    private Activity context;
    /**
     * getView compares this with "0" only, so null or any other value hides ll_next and skips
     * wiring the edit dialog.
     */
    private String suoding ;   //1 锁定  0不锁定
    /**
     * Items of the train-number picker; it may start null or empty, in which case a picker tap
     * loads it from dbFunction and keeps it for every later dialog.
     */
    private String[] trainNums;
    /**
     * Stops of the train fetched last, read back from the database, or null after a reset;
     * position i here matches stations[i], and s_dex and e_dex index into it.
     */
    List<TrainInfoStationEntity> stationEntityList;
    /**
     * Captured once in the constructor and never moved, so every date and time picker opens at the
     * moment the adapter was built, not at the moment of the tap.
     */
    private Calendar ca ;
    /**
     * Builder of the edit dialog opened last; each row tap replaces it before the buttons are set
     * and show is called.
     */
    AlertDialog.Builder dialog = null;

    /**
     * Supplies the web model that decides whether a fetch happens, plus the employee and
     * department code sent with it.
     */
    private SharePrefBaseData sharePrefBaseData ;
    /**
     * Reassigned on each fetch: a SubmitReceiver for web models "3", "6" and "7", null for any
     * other model, and passed to GetTrainStationAsync.
     */
    public SubmitReceiver submitReciver = null;
    /**
     * Station names parallel to stationEntityList; when non-null and non-empty the station pickers
     * list them directly, otherwise a tap on them starts a fetch.
     */
    String[] stations = null;

    /**
     * Gives the cached train numbers and stores and reads the station list of a train.
     */
    private DBFunction dbFunction;
    /**
     * Departure index into stationEntityList, paired with e_dex for the running-time and distance
     * calculation.
     */
    int s_dex=0;
    /**
     * Arrival index into stationEntityList; reset to 0 on each getView and set to the last stop by
     * a flag 0 fill.
     */
    int e_dex=0;

    /**
     * Keeps the list by reference and creates the preference and database helpers with the same
     * activity, which also hosts every dialog, picker and toast this adapter shows.
     */
    public CWRZTrainAdapter(List<CWRZTrainInfoEntity> list, Activity context, CWRZItemListener plc ,String suoding, String[] trainNums) {
        this.context = context;
        this.list = list;
        this.listener = plc;
        this.suoding = suoding;
        this.trainNums = trainNums;
        this.ca = Calendar.getInstance();//得到一个Calendar的实例
        this.sharePrefBaseData = new SharePrefBaseData(context);
        dbFunction = new DBFunction(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows rather than failing.
        int count = list == null ? 0 : list.size();
        Log.e("aaaa","position2-count:"+count);
        return count ;
    }

    @Override
    public Object getItem(int i) {
        Log.e("count---",  "------------"+i);
        // No bounds check here: positions must lie between 0 and getCount() minus one, as the list
        // view passes them.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids follow positions, not entities.
        return i;
    }

    public void setList(List<CWRZTrainInfoEntity> list) {
        // A null argument keeps the current list, but the view is still told to redraw.
        if(list != null){
            this.list = list;
        }
        notifyDataSetChanged();
        Log.e("count---",  "-----setList-------");
    }

    public List<CWRZTrainInfoEntity> getList(){
        Log.e("count---",  "-----getList-------");
        // Returns the same object the adapter edits, so the caller sees rows saved from the
        // dialog.
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any failure while building or binding the view is printed, and whatever convertView
        // holds at that point is returned.
        try {
            // Clears the station state shared by all dialogs on every bind, so a list redraw drops
            // any stations fetched in an open dialog, and the next station tap fetches again.
            s_dex = 0;
            e_dex = 0;
            stationEntityList=null;
            stations = null;
            ViewHolder holder = null ;
            // A recycled row already carries its ViewHolder as tag, so the layout is inflated and
            // searched only once per row view.
            if(convertView == null){
                holder = new ViewHolder();
                // Inflated without a parent, so the root layout parameters of the item layout are
                // not resolved against the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_info_item , null);
                holder.edt_checi = convertView.findViewById(R.id.edt_checi);
                holder.edt_s_station = convertView.findViewById(R.id.edt_s_station);
                holder.edt_e_station = convertView.findViewById(R.id.edt_e_station);
                holder.edt_c_station = convertView.findViewById(R.id.edt_c_station);
                holder.edt_t_station = convertView.findViewById(R.id.edt_t_station);

                holder.txt_sdate = convertView.findViewById(R.id.txt_sdate);
                holder.txt_edate = convertView.findViewById(R.id.txt_edate);
                holder.txt_stime = convertView.findViewById(R.id.txt_stime);
                holder.txt_etime = convertView.findViewById(R.id.txt_etime);

                holder.txt_bianzu = convertView.findViewById(R.id.txt_bianzu);
                holder.edt_yx_time = convertView.findViewById(R.id.edt_yx_time);
                holder.edt_yx_licheng = convertView.findViewById(R.id.edt_yx_licheng);

                holder.edt_linke = convertView.findViewById(R.id.edt_linke);

                holder.ll_left = convertView.findViewById(R.id.ll_left);
                holder.ll_next = convertView.findViewById(R.id.ll_next);

                convertView.setTag(holder);
            }else{
                // Recycled views keep stale text and listeners until the binding below overwrites
                // them.
                holder = (ViewHolder) convertView.getTag() ;
            }
            Log.e("9283", "------xlk-------001初始化完成");

            try{
                // A separate try so that a bad position or entity leaves the recycled view as it
                // was instead of aborting getView.
                final CWRZTrainInfoEntity entity = list.get(position) ;

                Log.e("aaaa","position:"+position + "  entity.getTrain():"+entity.getTrain());

                holder.edt_checi.setText(entity.getTrain());
                holder.edt_s_station.setText(entity.getSfzhan());
                holder.edt_e_station.setText(entity.getZdzhan());
                holder.edt_c_station.setText(entity.getCczhan());
                holder.edt_t_station.setText(entity.getTczhan());
                holder.txt_sdate.setText(entity.getCcdate());
                holder.txt_edate.setText(entity.getTcdate());
                holder.txt_stime.setText(entity.getCctime());
                holder.txt_etime.setText(entity.getTctime());
                holder.txt_bianzu.setText(entity.getBianzu());
                holder.edt_yx_time.setText(entity.getYX_Times());
                holder.edt_yx_licheng.setText(entity.getYX_LiCheng());
                // LK_Status "1" shows 是; "0", null or any other value shows 否.
                if ("1".equals(entity.getLK_Status())) {
                    holder.edt_linke.setText("是");
                } else {
                    holder.edt_linke.setText("否");
                }

                if("0".equals(suoding)){ //点击弹窗
                    // Set anew on each bind so a recycled view opens the dialog for the entity and
                    // position it currently shows; both are captured as final values.
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A fresh dialog layout is inflated per tap, so values changed in an
                            // earlier dialog are not carried over.
                            View dialog_view = LayoutInflater.from(context).inflate(R.layout.cwrz_train_dialog_view, null);
                            // Stored in the shared field, and the positive and negative buttons
                            // below are attached to this builder before it is shown.
                            dialog = new AlertDialog.Builder(context).setView(dialog_view);
                            // These views are captured by the nested listeners below, which read
                            // and write them while the dialog is open.
                            final TextView dialog_checi = dialog_view.findViewById(R.id.dialog_checi);
                            final TextView dialog_sf = dialog_view.findViewById(R.id.dialog_sf);
                            final TextView dialog_dd = dialog_view.findViewById(R.id.dialog_dd);
                            final TextView dialog_cc = dialog_view.findViewById(R.id.dialog_cc);
                            final TextView dialog_tc = dialog_view.findViewById(R.id.dialog_tc);

                            final TextView dialog_sdate = dialog_view.findViewById(R.id.dialog_sdate);
                            final TextView dialog_stime = dialog_view.findViewById(R.id.dialog_stime);
                            final TextView dialog_edate = dialog_view.findViewById(R.id.dialog_edate);
                            final TextView dialog_etime = dialog_view.findViewById(R.id.dialog_etime);
                            final EditText dialog_bianzu = dialog_view.findViewById(R.id.dialog_bianzu);
                            final TextView dialog_linke = dialog_view.findViewById(R.id.dialog_linke);

                            final EditText dialog_yx_time = dialog_view.findViewById(R.id.dialog_yx_time);
                            final EditText dialog_licheng = dialog_view.findViewById(R.id.dialog_licheng);

                            // Prefilled from the row entity, so cancelling leaves the row as it
                            // was.
                            dialog_checi.setText(entity.getTrain());
                            dialog_sf.setText(entity.getSfzhan());
                            dialog_dd.setText(entity.getZdzhan());
                            dialog_cc.setText(entity.getCczhan());
                            dialog_tc.setText(entity.getTczhan());
                            dialog_sdate.setText(entity.getCcdate());
                            dialog_stime.setText(entity.getCctime());
                            dialog_edate.setText(entity.getTcdate());
                            dialog_etime.setText(entity.getTctime());
                            dialog_bianzu.setText(entity.getBianzu());
                            dialog_licheng.setText(entity.getYX_LiCheng());
                            dialog_yx_time.setText(entity.getYX_Times());
                            // 临客标识取当前编辑的这条记录
                            final String[] dialogLinke = {entity.getLK_Status()};
                            // Clears stations left by an earlier dialog, so the first station tap
                            // in this dialog fetches the stations of the shown train instead of
                            // listing another train's.
                            stationEntityList = null;
                            stations = null;
                            // Any LK_Status besides "0" and "1" leaves the label's layout text in
                            // place, which matters because confirm checks that label for text.
                            if("0".equals(entity.getLK_Status())){
                                dialog_linke.setText("否");
                            }else if("1".equals(entity.getLK_Status())){
                                dialog_linke.setText("是");
                            }

                            /**
                             * 车次需要可选中修改
                             **/
                            dialog_checi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Loads the train numbers from the database when none are held.
                                    // If the database has none, the existing array is kept as it is.
                                    if (trainNums == null || trainNums.length == 0) {
                                        List<TrainNumEntity> trainNumList = dbFunction.getTrainNumList();
                                        if (trainNumList != null && trainNumList.size() > 0) {
                                            trainNums = new String[trainNumList.size()];
                                            for (int i = 0; i < trainNumList.size(); i++) {
                                                trainNums[i] = trainNumList.get(i).getTrainNum();
                                            }
                                        }
                                    }
                                    // Picking an entry writes the train number and fetches its
                                    // stations with flag 0, which overwrites all four station
                                    // labels, running time and mileage, and the dates and times
                                    // where the stops provide them.
                                    new AlertDialog.Builder(context).setItems(trainNums, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog_checi.setText(trainNums[which]);
                                            getStationByNum(0 , trainNums[which] ,  dialog_sf , dialog_dd , dialog_cc , dialog_tc , dialog_yx_time ,dialog_licheng, dialog_sdate, dialog_edate , dialog_stime , dialog_etime);
                                        }
                                    }).create().show();
                                }
                            });

                            /**
                             * 出发站选择
                             **/
                            View.OnClickListener ccClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With stations loaded the list is shown now; otherwise a
                                    // fetch with flag 1 loads the stations and then opens this
                                    // same picker from the async callback.
                                    if(stations!=null&&stations.length>0) {
                                        new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String chezhan = stations[which];
                                                dialog_cc.setText(chezhan);
                                                // Only the departure index changes. The arrival
                                                // index stays at its last value: the last station
                                                // after a flag 0 fill, or the shown arrival after a fetch.
                                                s_dex = which;
                                                // Both results start empty and stay empty when
                                                // parsing fails, which blanks the mileage and
                                                // running-time fields.
                                                String gps_lc = "";
                                                String gps_time = "";
                                                try {
                                                    // Minutes are the day difference times 1440 plus the
                                                    // clock difference; e.g. departure day "1" at
                                                    // 22:30:00 and arrival day "2" at 01:15:00 give m 1,
                                                    // d_m -1275 and z_m 1440 - 1275 = 165. A time
                                                    // without seconds does not match HH:mm:ss and
                                                    // throws, leaving gps_time empty.
                                                    int m = Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDays()) - Integer.parseInt(stationEntityList.get(e_dex).getDays()));
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                                    Date s_dt = sdf.parse(stationEntityList.get(s_dex).getStartTime());
                                                    Date e_dt = sdf.parse(stationEntityList.get(e_dex).getArriveTime());

                                                    // Both times parse onto the same base day, so the
                                                    // difference is the clock gap in milliseconds;
                                                    // integer division drops leftover seconds.
                                                    int d_m = (int) ((e_dt.getTime()-s_dt.getTime()) / 1000 / 60);
                                                    int z_m = m*1440+d_m;
                                                    gps_time = String.valueOf(z_m);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                try {
                                                    // Mileage is the absolute difference of the two
                                                    // cumulative distances, e.g. "120" and "455" give
                                                    // "335"; a null or non-numeric distance throws and
                                                    // leaves it empty.
                                                    gps_lc = String.valueOf(Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDistance()) - Integer.parseInt(stationEntityList.get(e_dex).getDistance())));
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                // Written on every pick, so a failed calculation
                                                // clears the earlier values.
                                                dialog_licheng.setText(gps_lc);
                                                dialog_yx_time.setText(gps_time);
                                            }
                                        }).create().show();
                                    }else{
                                        // With no train text a fetch has nothing to query, so the
                                        // user is asked to choose a train first.
                                        if(CommonUtil.isStrNotEmpty(dialog_checi.getText().toString())){
                                            getStationByNum(1 , dialog_checi.getText().toString() ,  dialog_sf , dialog_dd ,dialog_cc , dialog_tc,dialog_yx_time,dialog_licheng , dialog_sdate, dialog_edate , dialog_stime , dialog_etime);
                                        }else{
                                            Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            };
                            dialog_cc.setOnClickListener(ccClickListener);

                            /**
                             * 到站方法
                             **/
                            View.OnClickListener tcClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Works like the departure picker, but the chosen index
                                    // becomes the arrival end and a fetch uses flag 2.
                                    if(stations!=null&&stations.length>0) {
                                        new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String chezhan = stations[which];
                                                dialog_tc.setText(chezhan);
                                                // Only the arrival index changes; the departure
                                                // index stays as last set.
                                                e_dex = which;
                                                String gps_lc = "";
                                                String gps_time = "";
                                                try {
                                                    // Same formula as in the departure picker, now with
                                                    // the new e_dex.
                                                    int m = Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDays()) - Integer.parseInt(stationEntityList.get(e_dex).getDays()));
                                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                                    Date s_dt = sdf.parse(stationEntityList.get(s_dex).getStartTime());
                                                    Date e_dt = sdf.parse(stationEntityList.get(e_dex).getArriveTime());

                                                    int d_m = (int) ((e_dt.getTime()-s_dt.getTime()) / 1000 / 60);
                                                    int z_m = m*1440+d_m;
                                                    gps_time = String.valueOf(z_m);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                try {
                                                    gps_lc = String.valueOf(Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDistance()) - Integer.parseInt(stationEntityList.get(e_dex).getDistance())));
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                dialog_licheng.setText(gps_lc);
                                                dialog_yx_time.setText(gps_time);
                                            }
                                        }).create().show();
                                    }else {
                                        if(CommonUtil.isStrNotEmpty(dialog_checi.getText().toString())){
                                            getStationByNum(2, dialog_checi.getText().toString() ,  dialog_sf , dialog_dd ,dialog_cc , dialog_tc , dialog_yx_time ,dialog_licheng, dialog_sdate, dialog_edate , dialog_stime , dialog_etime);
                                        }else{
                                            Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            };
                            dialog_tc.setOnClickListener(tcClickListener);

                            /**
                             *发车日期选择
                             **/
                            final TextView sdateView = dialog_sdate;
                            // The picked date is written as the year, then month and day each
                            // padded to two digits, joined by hyphens.
                            sdateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens at ca's date, not at the date already shown in the
                                    // label.
                                    new DatePickerDialog(context, 3,
                                            new DatePickerDialog.OnDateSetListener() {
                                                public void onDateSet(DatePicker view,
                                                                      int year, int monthOfYear, int dayOfMonth) {
                                                    // DatePicker months are zero-based, so monthOfYear 2
                                                    // becomes 3 and is written "03".
                                                    int month_add = monthOfYear + 1;
                                                    try {
                                                        String setDateStr;
                                                        // Four branches pad month and day separately; e.g.
                                                        // month 11 and day 4 give "11-04" after the year.
                                                        if(month_add<10){
                                                            if(dayOfMonth < 10){
                                                                setDateStr = new StringBuffer().append(year).append("-").append("0").append(month_add).append("-").append("0").append(dayOfMonth).toString();
                                                            }else{
                                                                setDateStr = new StringBuffer().append(year).append("-").append("0").append(month_add).append("-").append(dayOfMonth).toString();
                                                            }
                                                        }else{
                                                            if(dayOfMonth < 10){
                                                                setDateStr = new StringBuffer().append(year).append("-").append(month_add).append("-").append("0").append(dayOfMonth).toString();
                                                            }else{
                                                                setDateStr = new StringBuffer().append(year).append("-").append(month_add).append("-").append(dayOfMonth).toString();
                                                            }
                                                        }
                                                        sdateView.setText(setDateStr);
                                                    } catch (Exception e) {
                                                        Log.e("bindcheci----7",e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, ca.get(Calendar.YEAR), // 传入年份
                                            ca.get(Calendar.MONTH), // 传入月份
                                            ca.get(Calendar.DAY_OF_MONTH) // 传入天数

                                    ).show();
                                }
                            });
                            //到达日期选择
                            final TextView edateView = dialog_edate;
                            // Same formatting as the departure date, written to the arrival date
                            // label.
                            edateView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new DatePickerDialog(context, 3,
                                            new DatePickerDialog.OnDateSetListener() {
                                                public void onDateSet(DatePicker view,
                                                                      int year, int monthOfYear, int dayOfMonth) {
                                                    int month_add = monthOfYear + 1;
                                                    try {
                                                        String setDateStr;
                                                        if(month_add<10){
                                                            if(dayOfMonth < 10){
                                                                setDateStr = new StringBuffer().append(year).append("-").append("0").append(month_add).append("-").append("0").append(dayOfMonth).toString();
                                                            }else{
                                                                setDateStr = new StringBuffer().append(year).append("-").append("0").append(month_add).append("-").append(dayOfMonth).toString();
                                                            }
                                                        }else{
                                                            if(dayOfMonth < 10){
                                                                setDateStr = new StringBuffer().append(year).append("-").append(month_add).append("-").append("0").append(dayOfMonth).toString();
                                                            }else{
                                                                setDateStr = new StringBuffer().append(year).append("-").append(month_add).append("-").append(dayOfMonth).toString();
                                                            }
                                                        }
                                                        edateView.setText(setDateStr);
                                                    } catch (Exception e) {
                                                        Log.e("bindcheci----7",e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, ca.get(Calendar.YEAR), // 传入年份
                                            ca.get(Calendar.MONTH), // 传入月份
                                            ca.get(Calendar.DAY_OF_MONTH) // 传入天数

                                    ).show();
                                }
                            });
                            //发车时间
                            final TextView stimeView = dialog_stime;
                            // Opens a 24-hour picker, the last argument being true, at ca's hour
                            // and minute.
                            stimeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new TimePickerDialog(context , 3, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                            try {
                                                String setTiem;
                                                // i is the hour and i1 the minute; each below 10
                                                // gets a leading zero, e.g. 7 and 5 give "07:05". No
                                                // seconds are written, unlike the HH:mm:ss strings
                                                // the station calculation parses.
                                                if(i<10){
                                                    if(i1<10){
                                                        setTiem = new StringBuffer().append("0").append(i).append(":").append("0").append(i1).toString();
                                                    }else{
                                                        setTiem = new StringBuffer().append("0").append(i).append(":").append(i1).toString();
                                                    }
                                                }else{
                                                    if(i1<10){
                                                        setTiem = new StringBuffer().append(i).append(":").append("0").append(i1).toString();
                                                    }else{
                                                        setTiem = new StringBuffer().append(i).append(":").append(i1).toString();
                                                    }
                                                }
                                                stimeView.setText(setTiem);
                                            }catch(Exception e){
                                                Log.e("bindcheci----7",e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    } , ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE) , true).show();
                                }
                            });
                            // 到达时间
                            final TextView etimeView = dialog_etime;
                            // Same HH:mm formatting, written to the arrival time label.
                            etimeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new TimePickerDialog(context, 3, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                            try {
                                                String setTiem;
                                                if(i<10){
                                                    if(i1<10){
                                                        setTiem = new StringBuffer().append("0").append(i).append(":").append("0").append(i1).toString();
                                                    }else{
                                                        setTiem = new StringBuffer().append("0").append(i).append(":").append(i1).toString();
                                                    }
                                                }else{
                                                    if(i1<10){
                                                        setTiem = new StringBuffer().append(i).append(":").append("0").append(i1).toString();
                                                    }else{
                                                        setTiem = new StringBuffer().append(i).append(":").append(i1).toString();
                                                    }
                                                }
                                                etimeView.setText(setTiem);
                                            }catch(Exception e){
                                                Log.e("bindcheci----7",e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    } , ca.get(Calendar.HOUR_OF_DAY),ca.get(Calendar.MINUTE) , true).show();
                                }
                            });

                            // Final alias so the nested item listener can update the label.
                            final TextView dialog_linke2 = dialog_linke;
                            dialog_linke.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Item index 0 is 否 and 1 is 是, so storing the index as text
                                    // yields the "0" and "1" that LK_Status uses when the row is
                                    // drawn.
                                    new AlertDialog.Builder(context).setItems(new String[]{"否", "是"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialogLinke[0] = String.valueOf(which);
                                            switch (which){
                                                case 0:
                                                    dialog_linke2.setText("否");
                                                    break;
                                                case 1:
                                                    dialog_linke2.setText("是");
                                                    break;
                                            }
                                        }
                                    }).create().show();
                                }
                            });

                            // Reads every dialog label at tap time, so the saved row reflects all
                            // picker changes made in this dialog.
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // The check is on the shown flag text, not on dialogLinke[0].
                                    if(CommonUtil.isStrNotEmpty(dialog_linke.getText().toString())) {
                                        try {
                                            String checi = dialog_checi.getText().toString();
                                            String sdate = sdateView.getText().toString();
                                            String edate = edateView.getText().toString();
                                            String stime = stimeView.getText().toString();
                                            String etime = etimeView.getText().toString();
                                            String sf = dialog_sf.getText().toString();
                                            String dd = dialog_dd.getText().toString();
                                            String cc =dialog_cc.getText().toString();
                                            String tc =dialog_tc.getText().toString();
                                            String bianzu = dialog_bianzu.getText().toString();
                                            String lc = dialog_licheng.getText().toString();
                                            // This local holds the running-time text and shadows
                                            // the s_dex field only inside this method; the field
                                            // is not changed.
                                            String s_dex = dialog_yx_time.getText().toString();
                                            // Only the fields set below are filled on the new
                                            // entity, which replaces the old one.
                                            CWRZTrainInfoEntity trainInfoEntity = new CWRZTrainInfoEntity();
                                            trainInfoEntity.setTrain(checi);
                                            trainInfoEntity.setSfzhan(sf);
                                            trainInfoEntity.setZdzhan(dd);
                                            trainInfoEntity.setCczhan(cc);
                                            trainInfoEntity.setTczhan(tc);
                                            trainInfoEntity.setCcdate(sdate);
                                            trainInfoEntity.setTcdate(edate);
                                            trainInfoEntity.setCctime(stime);
                                            trainInfoEntity.setTctime(etime);
                                            // Empty bianzu, flag, mileage and running time fall
                                            // back to "0"; train, station, date and time text is
                                            // stored as shown, even when empty.
                                            trainInfoEntity.setBianzu(CommonUtil.isStrNotEmpty(bianzu) ? bianzu : "0");
                                            trainInfoEntity.setLK_Status(CommonUtil.isStrNotEmpty(dialogLinke[0]) ? dialogLinke[0] : "0");
                                            trainInfoEntity.setYX_LiCheng(CommonUtil.isStrNotEmpty(lc) ? lc : String.valueOf(0));
                                            trainInfoEntity.setYX_Times(CommonUtil.isStrNotEmpty(s_dex) ? s_dex : String.valueOf(0));
                                            // Remove then add at the same index keeps every other
                                            // row in place; position is the one captured when this
                                            // row was bound.
                                            list.remove(position);
                                            list.add(position,trainInfoEntity);
                                            Log.e("aaaa","position:"+position);
                                            // Triggers getView for visible rows, which also resets
                                            // the shared station state.
                                            notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Reached even when the save threw, so the dialog is
                                        // passed true after any save attempt.
                                        CommonUtil.canCloseDialog(dialogInterface, true);
                                    }else {
                                        // An empty flag label passes false to canCloseDialog and
                                        // shows a toast instead of saving.
                                        CommonUtil.canCloseDialog(dialogInterface, false);
                                        Toast.makeText(context,"请选择临客标识",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    // Discards the dialog; the row is untouched because edits live
                                    // only in the dialog views.
                                    di.dismiss();
                                }
                            });
                            // Builds and shows the dialog from the configured builder.
                            dialog.show();
                        }
                    });




                    // Visibility is set on each bind because a recycled row may come from a row in
                    // either state.
                    holder.ll_next.setVisibility(View.VISIBLE);
                    holder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands the position captured at bind time to the listener.
                            listener.next(view , position);
                        }
                    });
                }else{
                    // Locked rows hide the button.
                    holder.ll_next.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }

        return convertView;
    }


    /**
     * 车次选择器的再次获取
     *
     * @param flag 选车次后填充全部-0；出发站选择-1；到达站选择-2；
     */
    private void getStationByNum(final int flag, String checi, final TextView dialog_sf, final TextView dialog_dd, final TextView dialog_cc, final TextView dialog_tc, final TextView dialog_yx_time, final TextView dialog_licheng, TextView txt_sdate , TextView txt_edate , TextView txt_stime , final TextView txt_etime) {
        // A null web model ends the method with no fetch and no message, so the stations stay
        // unloaded.
        String clysmodel = sharePrefBaseData.getWebModel();
        if (clysmodel != null) {
            if (clysmodel.equals("3") || clysmodel.equals("6") || clysmodel.equals("7")) {
                submitReciver = new SubmitReceiver(10, context);
            } else {
                submitReciver = null;
            }
            // The result arrives later in success or failure; this method returns right after
            // execute, before any shared state changes.
            GetTrainStationAsync getTrainStationAsync = new GetTrainStationAsync(context, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        Log.e("ckjs111111", result);
                        // A null or empty result does nothing.
                        if (result != null && result.length() > 0) {
                            JSONObject object = new JSONObject(result);
                            String resultStation = object.getString("result");
                            // Only result code "0000" proceeds; any other code is ignored without
                            // a message.
                            if ("0000".equals(resultStation)) {
                                JSONArray array = object.getJSONArray("data");
                                //获取到结果先把数据保存到本地数据库
                                dbFunction.saveTrainOfStationInfo(array,checi);
                                // The lists below are read back from the database for this train,
                                // not taken from the JSON array directly.
                                stationEntityList = dbFunction.getTrainInfoStationByTrain(checi);
                                if (stationEntityList != null && stationEntityList.size() > 0) {
                                    // Names are built in the same order, so a picker index maps
                                    // straight into stationEntityList.
                                    stations = new String[stationEntityList.size()];
                                    for (int i = 0; i < stationEntityList.size(); i++) {
                                        stations[i] = stationEntityList.get(i).getStationName();
                                    }
                                    // For flags 1 and 2 the indices come from the names already
                                    // shown, so the end not being picked keeps its station; a name
                                    // not found maps to index 0, the first stop.
                                    if (flag != 0) {
                                        s_dex = indexOfStation(dialog_cc.getText().toString());
                                        e_dex = indexOfStation(dialog_tc.getText().toString());
                                    }

                                    // Flag 0 treats the train's first and last stops as both
                                    // origin and terminus and as departure and arrival.
                                    if (flag == 0) {
                                        s_dex = 0;
                                        e_dex = stationEntityList.size()-1;
                                        dialog_sf.setText(stationEntityList.get(s_dex).getStationName());
                                        dialog_dd.setText(stationEntityList.get(e_dex).getStationName());
                                        dialog_cc.setText(stationEntityList.get(s_dex).getStationName());
                                        dialog_tc.setText(stationEntityList.get(e_dex).getStationName());
                                        // Dates and times are overwritten only when the stop
                                        // provides them, so earlier dialog values survive
                                        // otherwise.
                                        if(CommonUtil.isStrNotEmpty(stationEntityList.get(s_dex).getStartDate())){
                                            txt_sdate.setText(stationEntityList.get(s_dex).getStartDate());
                                        }
                                        if(CommonUtil.isStrNotEmpty(stationEntityList.get(e_dex).getArriveDate())){
                                            txt_edate.setText(stationEntityList.get(e_dex).getArriveDate());
                                        }
                                        String c_time = stationEntityList.get(s_dex).getStartTime();
                                        if(CommonUtil.isStrNotEmpty(c_time)){
                                            // Times longer than six characters keep the first
                                            // five, e.g. "08:15:00" becomes "08:15"; shorter
                                            // strings are shown unchanged.
                                            if(c_time.length() > 6){
                                                c_time = c_time.substring(0,5);
                                            }
                                            txt_stime.setText(c_time);
                                        }
                                        String d_time = stationEntityList.get(e_dex).getArriveTime();
                                        if(CommonUtil.isStrNotEmpty(d_time)){
                                            if(d_time.length() > 6){
                                                d_time = d_time.substring(0,5);
                                            }
                                            txt_etime.setText(d_time);
                                        }

                                        String gps_time = "";
                                        String gps_lc = "";
                                        try {
                                            // For the whole run, e.g. days "1" and "1", start
                                            // 08:15:00 and arrival 12:40:00 give m 0, d_m 265 and
                                            // z_m 265.
                                            int m = Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDays()) - Integer.parseInt(stationEntityList.get(e_dex).getDays()));
                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                            Date s_dt = sdf.parse(stationEntityList.get(s_dex).getStartTime());
                                            Date e_dt = sdf.parse(stationEntityList.get(e_dex).getArriveTime());

                                            int d_m = (int) ((e_dt.getTime()-s_dt.getTime()) / 1000 / 60);
                                            int z_m = m*1440+d_m;
                                            gps_time = String.valueOf(z_m);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            // Mileage here is the gap between the first and last
                                            // stops' cumulative distances.
                                            gps_lc = String.valueOf(Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDistance()) - Integer.parseInt(stationEntityList.get(e_dex).getDistance())));
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        dialog_licheng.setText(gps_lc);
                                        dialog_yx_time.setText(gps_time);

                                    } else if (flag == 1) {
                                        // Completes the departure tap that started the fetch by
                                        // opening the picker now.
                                        if(stations!=null&&stations.length>0) {
                                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String chezhan = stations[which];
                                                    dialog_cc.setText(chezhan);
                                                    // The arrival index stays as derived above from the
                                                    // shown arrival name.
                                                    s_dex = which;
                                                    String gps_lc = "";
                                                    String gps_time = "";
                                                    try {
                                                        int m = Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDays()) - Integer.parseInt(stationEntityList.get(e_dex).getDays()));
                                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                                        Date s_dt = sdf.parse(stationEntityList.get(s_dex).getStartTime());
                                                        Date e_dt = sdf.parse(stationEntityList.get(e_dex).getArriveTime());

                                                        int d_m = (int) ((e_dt.getTime()-s_dt.getTime()) / 1000 / 60);
                                                        int z_m = m*1440+d_m;
                                                        gps_time = String.valueOf(z_m);
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        gps_lc = String.valueOf(Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDistance()) - Integer.parseInt(stationEntityList.get(e_dex).getDistance())));
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                    dialog_licheng.setText(gps_lc);
                                                    dialog_yx_time.setText(gps_time);
                                                }
                                            }).create().show();
                                        }
                                    } else if (flag == 2) {
                                        // Completes the arrival tap that started the fetch by
                                        // opening the picker now.
                                        if(stations!=null&&stations.length>0) {
                                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String chezhan = stations[which];
                                                    dialog_tc.setText(chezhan);
                                                    // The departure index stays as derived above from
                                                    // the shown departure name.
                                                    e_dex = which;
                                                    String gps_lc = "";
                                                    String gps_time = "";
                                                    try {
                                                        int m = Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDays()) - Integer.parseInt(stationEntityList.get(e_dex).getDays()));
                                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                                        Date s_dt = sdf.parse(stationEntityList.get(s_dex).getStartTime());
                                                        Date e_dt = sdf.parse(stationEntityList.get(e_dex).getArriveTime());

                                                        int d_m = (int) ((e_dt.getTime()-s_dt.getTime()) / 1000 / 60);
                                                        int z_m = m*1440+d_m;
                                                        gps_time = String.valueOf(z_m);
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                    try {
                                                        gps_lc = String.valueOf(Math.abs(Integer.parseInt(stationEntityList.get(s_dex).getDistance()) - Integer.parseInt(stationEntityList.get(e_dex).getDistance())));
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                    dialog_licheng.setText(gps_lc);
                                                    dialog_yx_time.setText(gps_time);
                                                }
                                            }).create().show();
                                        }
                                    }

                                } else {
                                    // Reached when the train's stored stops read back null or
                                    // empty after a "0000" result.
                                    Toast.makeText(context, "获取当前车次对应的途径站失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // JSON errors, such as a missing result or data key, end up here and are
                        // only printed.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // Shows the status result and error joined by a colon in a message dialog.
                        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(resultStatus.getResult() + ":" + resultStatus.getError()).create();
                        dialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 10);
            // Set before execute: the current employee, the train and the department code.
            getTrainStationAsync.setParam(sharePrefBaseData.getCurrentEmployee(), checi,sharePrefBaseData.getDeptCode());
            // The string passed to execute is the loading message text.
            getTrainStationAsync.execute("正在加载车次信息·····");
        }
    }

    /**
     * Linear search for the first exact name match; 0 is returned when none matches, so an unknown
     * name and the first stop give the same index. It requires stations to be non-null, which
     * holds at its only call sites inside the filled branch.
     */
    private int indexOfStation(String name) {
        for (int i = 0; i < stations.length; i++) {
            if (name.equals(stations[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Caches the item's child views so getView looks them up once per inflated row.
     */
    private class ViewHolder{
        TextView edt_checi;
        TextView edt_s_station;
        TextView edt_e_station;
        TextView edt_c_station;
        TextView edt_t_station;

        TextView txt_sdate;
        TextView txt_stime;
        TextView txt_sdate_sj;
        TextView txt_stime_sj;

        TextView txt_edate;
        TextView txt_etime;
        TextView txt_edate_sj;
        TextView txt_etime_sj;

        TextView txt_bianzu;
        TextView edt_yx_time;
        TextView edt_yx_licheng;

        TextView edt_linke;

        LinearLayout ll_left;
        LinearLayout ll_next;
    }
}
