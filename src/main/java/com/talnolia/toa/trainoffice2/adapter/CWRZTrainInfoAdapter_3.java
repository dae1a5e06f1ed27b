/*
 * Shows a list of train-leg rows, each binding one CWRZTrainInfoEntity's train, stations, planned
 * and actual dates and times, bianzu values, running time, distance and LK_Status to a recycled
 * row view. When suoding is "0", tapping a row opens an edit dialog whose pickers change those
 * values; choosing a train or station calls getStationByNum. That method fetches the train's stops
 * asynchronously, stores them through DBFunction, reads them back and fills the dialog. The fields
 * stations, stationEntityList, s_dex, e_dex and bianzuTypeList hold the open dialog's state and
 * are shared by all rows. Confirming writes the values into the entity and redraws the list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter keeps the list it is handed rather than a copy, so dialog edits land directly in the
 * caller's entity objects. getItemId returns the position, so ids change whenever rows are
 * inserted or removed.
 */
public class CWRZTrainInfoAdapter_3 extends BaseAdapter{
    /**
     * An Activity is required because the adapter builds AlertDialog and DatePickerDialog windows
     * from it, and those need a window token.
     */
    private Activity context;

    /**
     * May be null when passed to the constructor; getCount then reports zero. setList never stores
     * null.
     */
    private List<CWRZTrainInfoEntity> list;
    /**
     * Only the exact string "0" enables the edit dialog and the next button. Any other value,
     * including null, shows the rows read-only with ll_next hidden.
     */
    private String suoding;
    /**
     * Replaced with a new builder on every row tap. The positive and negative buttons are attached
     * to that builder before show, so each dialog has its own handlers.
     */
    AlertDialog.Builder dialog = null;
    private DBFunction dbFunction;
    private SharePrefBaseData sharePrefBaseData;
    private Calendar ca;
    /**
     * getStationByNum sets this before each request: a new receiver when the web model is "3", "6"
     * or "7", otherwise null. It is then passed into GetTrainStationAsync.
     */
    public SubmitReceiver submitReciver = null;
    /**
     * Receives next(view, position) when a row's ll_next is tapped in unlocked mode.
     */
    private CWRZItemListener listener;
    /**
     * Names of the last fetched train's stops, in the same order as stationEntityList, so
     * stations[i] and stationEntityList.get(i) describe the same stop. Both start null and are
     * cleared by getView and on each dialog open, so the first station tap in a dialog triggers a
     * fetch.
     */
    String[] stations = null;
    List<TrainInfoStationEntity> stationEntityList;
    /**
     * Choices for the train picker. When the constructor receives null or an empty array, the
     * first train tap fills it from the database, and the filled array is kept for every later
     * dialog.
     */
    private String[] trainNums;
    /**
     * s_dex and e_dex index into stationEntityList for the stop shown in dialog_cc and the stop
     * shown in dialog_tc. Every running-time and distance calculation reads both, so a picker that
     * sets one relies on the other already pointing at the right stop. getView resets both to 0.
     */
    int s_dex = 0;
    int e_dex = 0;
    /**
     * The value "PS" hides the chedi title and value in both the row and the dialog; any other
     * value, null included, shows them.
     */
    private String dcflag = "";
    /**
     * Choices offered by the dialog_bianzu_type picker. The list is rebuilt when a dialog opens
     * and whenever that field is tapped. Changing the train or the start date can also append an
     * entry.
     */
    private List<String> bianzuTypeList = new ArrayList<>();

    /**
     * Only stores references and creates the preference and database helpers from the context. No
     * data is loaded until a row is drawn or tapped.
     */
    public CWRZTrainInfoAdapter_3(String dc, List<CWRZTrainInfoEntity> list, Activity context, CWRZItemListener listener,String suoding,String[] trainNums) {
        this.context = context;
        this.list = list;
        this.listener=listener;
        this.suoding= suoding;
        this.trainNums= trainNums;
        this.dcflag = dc;
        ca = Calendar.getInstance();
        sharePrefBaseData = new SharePrefBaseData(context);
        dbFunction = new DBFunction(context);
       
    }

    /**
     * Treats a null list as empty, so a ListView can be attached before any data is supplied.
     */
    public int getCount() {
        int count =  list==null?0:list.size();
        Log.e("aaaa","position2-count:"+count);
        return count;
    }

    /**
     * Delegates straight to list.get, so position must lie between 0 and getCount() - 1.
     */
    public Object getItem(int position) {
        Log.e("count---","------------"+position);
        return list.get(position);
    }

    /**
     * A null argument becomes a new empty list, so getCount returns 0 instead of relying on the
     * null check. notifyDataSetChanged makes the ListView call getView again for the visible rows.
     */
    public void setList(List<CWRZTrainInfoEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<CWRZTrainInfoEntity>();
        }
        notifyDataSetChanged();
    }

    public List<CWRZTrainInfoEntity> getList() {
        return list;
    }

    /**
     * The position doubles as the id; nothing in the entity is used.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView calls this on every scroll and after every notifyDataSetChanged, and each call
     * clears the shared station state. A redraw therefore makes the next station tap in an open
     * dialog fetch the stops again. Both try blocks only print exceptions, so a row that fails to
     * bind is still returned, possibly showing values left over from a recycled row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        try{
            final ViewHolder holder;
            // Resetting here means a dialog never starts with indexes or stops left over from
            // another row's train.
            s_dex = 0;
            e_dex = 0;
            stationEntityList = null;
            stations = null;
            // A view is inflated only when ListView has none to recycle. The holder is stored as
            // the tag so later calls skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflating with a null parent means the root's layout parameters from the XML are
                // not applied against the ListView.
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_info_item_1, null);
                holder.edt_checi = (TextView) convertView.findViewById(R.id.edt_checi);
                holder.edt_s_station = (TextView) convertView.findViewById(R.id.edt_s_station);
                holder.edt_e_station = (TextView) convertView.findViewById(R.id.edt_e_station);
                holder.edt_c_station = (TextView) convertView.findViewById(R.id.edt_c_station);
                holder.edt_t_station = (TextView) convertView.findViewById(R.id.edt_t_station);
                holder.txt_sdate = (TextView)convertView.findViewById(R.id.txt_sdate);
                holder.txt_edate = (TextView)convertView.findViewById(R.id.txt_edate);
                holder.txt_stime = (TextView)convertView.findViewById(R.id.txt_stime);
                holder.txt_etime = (TextView)convertView.findViewById(R.id.txt_etime);
                holder.txt_bianzu = (TextView)convertView.findViewById(R.id.txt_bianzu);
                holder.edt_yx_time = (TextView)convertView.findViewById(R.id.edt_yx_time);
                holder.edt_yx_licheng = (TextView)convertView.findViewById(R.id.edt_yx_licheng);
                holder.edt_linke = (TextView)convertView.findViewById(R.id.edt_linke);
                holder.txt_sdate_sj = (TextView)convertView.findViewById(R.id.txt_sdate_sj);
                holder.txt_stime_sj = (TextView)convertView.findViewById(R.id.txt_stime_sj);
                holder.txt_edate_sj = (TextView)convertView.findViewById(R.id.txt_edate_sj);
                holder.txt_etime_sj = (TextView)convertView.findViewById(R.id.txt_etime_sj);
                holder.txt_chedi = (TextView)convertView.findViewById(R.id.txt_chedi);
                holder.txt_chedi_title = (TextView)convertView.findViewById(R.id.txt_chedi_title);
                holder.txt_bianzu_type = (TextView)convertView.findViewById(R.id.txt_bianzu_type);
                holder.ll_left = (LinearLayout)convertView.findViewById(R.id.ll_left);
                holder.ll_next = (LinearLayout)convertView.findViewById(R.id.ll_next);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try{

                // Declared final so the click listeners below capture this row's entity; the
                // dialog's confirm handler writes straight into it.
                final CWRZTrainInfoEntity entity1 = list.get(position);



                // TextUtils.equals tolerates a null dcflag; null takes the visible branch.
                if (TextUtils.equals("PS", dcflag)) {
                    holder.txt_chedi.setVisibility(View.GONE);
                    holder.txt_chedi_title.setVisibility(View.GONE);
                } else {
                    holder.txt_chedi.setVisibility(View.VISIBLE);
                    holder.txt_chedi_title.setVisibility(View.VISIBLE);
                }
                holder.edt_checi.setText(entity1.getTrain());
                holder.edt_s_station.setText(entity1.getSfzhan());
                holder.edt_e_station.setText(entity1.getZdzhan());
                holder.edt_c_station.setText(entity1.getCczhan());
                holder.edt_t_station.setText(entity1.getTczhan());

                holder.txt_sdate.setText(entity1.getCcdate());
                holder.txt_edate.setText(entity1.getTcdate());
                holder.txt_stime.setText(entity1.getCctime());
                holder.txt_etime.setText(entity1.getTctime());
                holder.txt_bianzu.setText(entity1.getBianzu());
                holder.edt_yx_time.setText(entity1.getYX_Times());
                holder.edt_yx_licheng.setText(entity1.getYX_LiCheng());
                // Only "1" shows 是; "0", null or any other value shows 否. The dialog at open time
                // treats these values differently.
                if ("1".equals(entity1.getLK_Status())){
                    holder.edt_linke.setText("是");
                }else{
                    holder.edt_linke.setText("否");
                }
                holder.txt_sdate_sj.setText(entity1.getSF_date_real());
                holder.txt_stime_sj.setText(entity1.getSF_time_real());
                holder.txt_edate_sj.setText(entity1.getZD_date_real());
                holder.txt_etime_sj.setText(entity1.getZD_time_real());
                holder.txt_chedi.setText(entity1.getCheDi_Num());
                // Row 0 with an empty BianZu_ID gets SetDateTime6(Ccdate) + Train + "编组", and that
                // value is stored in the entity, not just shown, so later rows can copy it. Any
                // later row with an empty id copies whatever list.get(0) holds at that moment. If
                // row 0's id is still empty then, the copied value is empty as well.
                if (position == 0) {
                    if (TextUtils.isEmpty(entity1.getBianZu_ID())) {
                        entity1.setBianZu_ID(
                                DateUtil.SetDateTime6(entity1.getCcdate())
                                        + entity1.getTrain() + "编组");
                        holder.txt_bianzu_type.setText(DateUtil.SetDateTime6(entity1.getCcdate())
                                + entity1.getTrain() + "编组");
                    } else {
                        holder.txt_bianzu_type.setText(entity1.getBianZu_ID());
                    }
                } else {

                    if (TextUtils.isEmpty(entity1.getBianZu_ID())) {
                        entity1.setBianZu_ID(
                                list.get(0).getBianZu_ID());
                        holder.txt_bianzu_type.setText(list.get(0).getBianZu_ID());
                    } else {
                        holder.txt_bianzu_type.setText(entity1.getBianZu_ID());
                    }
                }
                // Each bind replaces both click listeners, so a recycled view never keeps a
                // listener that captured another row's position or entity.
                if ("0".equals(suoding)){
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A fresh dialog view and builder are created per tap. Clearing
                            // stations and stationEntityList makes the station pickers fetch stops
                            // for the train actually shown, instead of reusing the last dialog's
                            // train.
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_dialog_view_1, null);

                            dialog = new AlertDialog.Builder(context).setView(dialogView);
                            stations = null;
                            stationEntityList = null;
                            // A one-element array lets the inner 是/否 listener change a value that
                            // the confirm handler reads later, since anonymous classes can capture
                            // only effectively final locals. It starts as the entity's LK_Status.
                            final String[] dialogLinke = {entity1.getLK_Status()};

                            final TextView dialog_checi = (TextView) dialogView.findViewById(R.id.dialog_checi);
                            final TextView dialog_sf = (TextView) dialogView.findViewById(R.id.dialog_sf);
                            final TextView dialog_dd = (TextView) dialogView.findViewById(R.id.dialog_dd);
                            final TextView dialog_cc = (TextView) dialogView.findViewById(R.id.dialog_cc);
                            final TextView dialog_tc = (TextView) dialogView.findViewById(R.id.dialog_tc);

                            final TextView dialog_sdate = (TextView) dialogView.findViewById(R.id.dialog_sdate);
                            final TextView dialog_stime = (TextView) dialogView.findViewById(R.id.dialog_stime);
                            final TextView dialog_edate = (TextView) dialogView.findViewById(R.id.dialog_edate);
                            final TextView dialog_etime = (TextView) dialogView.findViewById(R.id.dialog_etime);
                            final EditText dialog_bianzu = (EditText) dialogView.findViewById(R.id.dialog_bianzu);
                            final TextView dialog_linke = (TextView)dialogView.findViewById(R.id.dialog_linke);
                            final EditText dialog_yx_time = (EditText) dialogView.findViewById(R.id.dialog_yx_time);
                            final EditText dialog_licheng = (EditText) dialogView.findViewById(R.id.dialog_licheng);

                            final TextView dialog_sdate_sj = (TextView) dialogView.findViewById(R.id.dialog_sdate_sj);
                            final TextView dialog_stime_sj = (TextView) dialogView.findViewById(R.id.dialog_stime_sj);
                            final TextView dialog_edate_sj = (TextView) dialogView.findViewById(R.id.dialog_edate_sj);
                            final TextView dialog_etime_sj = (TextView) dialogView.findViewById(R.id.dialog_etime_sj);

                             TextView dailog_chedi_title = (TextView)dialogView.findViewById(R.id.dialog_chedi_title);
                            final EditText dialog_chedi = (EditText)dialogView.findViewById(R.id.dialog_chedi);
                            final TextView dialog_bianzu_type = (TextView) dialogView.findViewById(R.id.dialog_bianzu_type);
                            // Row 0 offers a single label built from SF_date_real, whereas the row
                            // display uses Ccdate. Later rows offer one label per distinct
                            // date-and-train pair among rows 0 through position. For example, at
                            // position 2, if rows 0 and 1 share a date and train and row 2
                            // differs, two entries result.
                            bianzuTypeList.clear();
                            if (position == 0) {

                                bianzuTypeList.add(DateUtil.SetDateTime6(entity1.getSF_date_real())
                                        + entity1.getTrain() + "编组");
                            } else {
                                for (int i = 0; i < position+1; i++) {


                                    if (!bianzuTypeList.contains(DateUtil.SetDateTime6(list.get(i).getCcdate())
                                            + list.get(i).getTrain() + "编组")) {
                                        bianzuTypeList.add(DateUtil.SetDateTime6(list.get(i).getCcdate())
                                                + list.get(i).getTrain() + "编组");
                                    }
                                }
                            }

                            if (TextUtils.equals("PS", dcflag)) {
                                dialog_chedi.setVisibility(View.GONE);
                                dailog_chedi_title.setVisibility(View.GONE);
                            } else {
                                dialog_chedi.setVisibility(View.VISIBLE);
                                dailog_chedi_title.setVisibility(View.VISIBLE);
                            }


                            dialog_checi.setText(entity1.getTrain());
                            dialog_sf.setText(entity1.getSfzhan());
                            dialog_dd.setText(entity1.getZdzhan());
                            dialog_cc.setText(entity1.getCczhan());
                            dialog_tc.setText(entity1.getTczhan());
                            dialog_sdate.setText(entity1.getCcdate());
                            dialog_stime.setText(entity1.getCctime());
                            dialog_edate.setText(entity1.getTcdate());
                            dialog_etime.setText(entity1.getTctime());
                            dialog_bianzu.setText(entity1.getBianzu());
                            dialog_licheng.setText(entity1.getYX_LiCheng());
                            dialog_yx_time.setText(entity1.getYX_Times());
                            // Unlike the row display, a status other than "0" or "1", or null,
                            // leaves the layout's own text in dialog_linke. This matters because
                            // the confirm button refuses to close while that text is empty.
                            if ("0".equals(entity1.getLK_Status())){
                                dialog_linke.setText("否");
                            }else if ("1".equals(entity1.getLK_Status())){
                                dialog_linke.setText("是");
                            }
                            dialog_sdate_sj.setText(entity1.getSF_date_real());
                            dialog_stime_sj.setText(entity1.getSF_time_real());
                            dialog_edate_sj.setText(entity1.getZD_date_real());
                            dialog_etime_sj.setText(entity1.getZD_time_real());
                            dialog_chedi.setText(entity1.getCheDi_Num());
                            dialog_bianzu_type.setText(entity1.getBianZu_ID());

                            // Picking a train writes it into dialog_checi, refreshes the bianzu
                            // label from the dialog's start date, and then fetches that train's
                            // stops with flag 0 so that stations and the route fields match the
                            // new train.
                            View.OnClickListener checiListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The train list is loaded from the database when trainNums
                                    // is null or empty. When the database returns nothing, the
                                    // previous array stays in place.
                                    if (trainNums == null || trainNums.length == 0) {
                                        List<TrainNumEntity> trainNumList = dbFunction.getTrainNumList();
                                        if (trainNumList != null && trainNumList.size() > 0) {
                                            trainNums = new String[trainNumList.size()];
                                            for (int j = 0; j < trainNumList.size(); j++) {
                                                trainNums[j] = trainNumList.get(j).getTrainNum();
                                            }
                                        }
                                    }
                                    // The list shows trainNums as it stands after the lazy load,
                                    // so an empty database leaves whatever array the constructor
                                    // supplied.
                                    new AlertDialog.Builder(context).setItems(trainNums, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog_checi.setText(trainNums[which]);

                                            // The label uses the dialog's current start date, not
                                            // the stored entity date, so an edited date is already
                                            // included.
                                            String bianzu_time = dialog_sdate.getText().toString();
                                            String bianzu_checi = dialog_checi.getText().toString();
                                            String bianzu_type = DateUtil.SetDateTime6(bianzu_time) + bianzu_checi + "编组";
                                            // Row 0 owns entry 0, so its label is replaced in
                                            // place. For other rows, a label that already exists
                                            // is selected. A new label is appended as a choice,
                                            // but the field falls back to entry 0, so the row
                                            // stays grouped with an earlier label until the user
                                            // picks otherwise.
                                            if (position == 0) {
                                                dialog_bianzu_type.setText(bianzu_type);
                                                bianzuTypeList.set(0, bianzu_type);
                                            } else {
                                                if (bianzuTypeList.contains(bianzu_type)) {

                                                    dialog_bianzu_type.setText(bianzu_type);
                                                } else {

                                                    dialog_bianzu_type.setText(bianzuTypeList.get(0));
                                                    bianzuTypeList.add(bianzu_type);

                                                }

                                            }
                                            // Flag 0 tells getStationByNum to reset both dialog_cc
                                            // and dialog_tc to the first and last stops and to
                                            // recompute times and distance.
                                            getStationByNum(0,trainNums[which],dialog_sf, dialog_dd, dialog_cc, dialog_tc, dialog_yx_time,
                                                    dialog_licheng,dialog_sdate, dialog_edate, dialog_stime, dialog_etime, dialog_sdate_sj,
                                                    dialog_edate_sj, dialog_stime_sj, dialog_etime_sj);
                                        }
                                    }).create().show();
                                }
                            };


                            dialog_checi.setOnClickListener(checiListener);
                            // With stops already loaded, the picker sets dialog_cc and s_dex and
                            // recalculates using the current e_dex. Without them, it fetches with
                            // flag 1, which shows the same picker once the stops arrive. A train
                            // number must be entered first, otherwise the "请先选择车次" toast is shown
                            // and nothing is fetched.
                            View.OnClickListener ccClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (stations != null && stations.length > 0) {
                                        new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog_cc.setText(stations[which]);
                                                s_dex = which;

                                                String yx_time_1 = "";
                                                String yx_licheng_1 = "";
                                                try {
                                                    // The Days difference counts whole days between the
                                                    // two stops. Example: Days "1" at s_dex and "2" at
                                                    // e_dex give minus_days 1; start 22:30:00 and arrive
                                                    // 06:15:00 differ by -975 minutes; -975 + 1 * 1440 =
                                                    // 465 minutes of running time.
                                                    int minus_days = Integer.parseInt(stationEntityList.get(s_dex)
                                                            .getDays())
                                                            - Integer.parseInt(stationEntityList
                                                            .get(e_dex)
                                                            .getDays());
                                                    minus_days = Math.abs(minus_days);
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    Date date = df.parse(stationEntityList.get(s_dex)
                                                            .getStartTime());
                                                    Date date2 = df.parse(stationEntityList.get(e_dex)
                                                            .getArriveTime());
                                                    // Both times are parsed with "HH:mm:ss" onto the
                                                    // same base day, so the difference is only the clock
                                                    // gap in minutes and can be negative. The added day
                                                    // minutes make overnight runs come out positive.
                                                    // Only the day count is made absolute, not the
                                                    // total.
                                                    int time = (int) ((date2.getTime() - date.getTime()) / 1000 / 60);
                                                    yx_time_1 = ""
                                                            + (time + minus_days * 24 * 60);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                                try {
                                                    // Distances are cumulative per stop, so the absolute
                                                    // difference is the same whichever stop comes first.
                                                    // Example: "120" at one stop and "455" at the other
                                                    // give 335.
                                                    int licheng = Integer.parseInt(stationEntityList.get(s_dex)
                                                            .getDistance())
                                                            - Integer.parseInt(stationEntityList
                                                            .get(e_dex)
                                                            .getDistance());
                                                    licheng = Math.abs(licheng);
                                                    yx_licheng_1 = licheng + "";
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Both fields are always overwritten, even with ""
                                                // when a calculation failed, so the values shown
                                                // always belong to the current pair of stops.
                                                dialog_licheng.setText(yx_licheng_1);
                                                dialog_yx_time.setText(yx_time_1);
                                            }
                                        }).create().show();
                                    } else {

                                        if (CommonUtil.isStrNotEmpty(dialog_checi.getText().toString())) {
                                            getStationByNum(1,dialog_checi.getText().toString(),dialog_sf, dialog_dd, dialog_cc, dialog_tc, dialog_yx_time,
                                                    dialog_licheng,dialog_sdate, dialog_edate, dialog_stime, dialog_etime, dialog_sdate_sj,
                                                    dialog_edate_sj, dialog_stime_sj, dialog_etime_sj);
                                        }else{
                                            Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            };
                            dialog_cc.setOnClickListener(ccClickListener);
                            // Mirror of the dialog_cc listener for dialog_tc: it sets e_dex, keeps
                            // s_dex, and fetches with flag 2 when no stops are loaded yet.
                            View.OnClickListener tcClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (stations != null && stations.length > 0) {
                                        new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog_tc.setText(stations[which]);
                                                e_dex = which;

                                                String yx_time_1 = "";
                                                String yx_licheng_1 = "";
                                                try {
                                                    int minus_days = Integer.parseInt(stationEntityList.get(s_dex)
                                                            .getDays())
                                                            - Integer.parseInt(stationEntityList
                                                            .get(e_dex)
                                                            .getDays());
                                                    minus_days = Math.abs(minus_days);
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    Date date = df.parse(stationEntityList.get(s_dex)
                                                            .getStartTime());
                                                    Date date2 = df.parse(stationEntityList.get(e_dex)
                                                            .getArriveTime());
                                                    int time = (int) ((date2.getTime() - date.getTime()) / 1000 / 60);
                                                    yx_time_1 = ""
                                                            + (time + minus_days * 24 * 60);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    int licheng = Integer.parseInt(stationEntityList.get(s_dex)
                                                            .getDistance())
                                                            - Integer.parseInt(stationEntityList
                                                            .get(e_dex)
                                                            .getDistance());
                                                    licheng = Math.abs(licheng);
                                                    yx_licheng_1 = licheng + "";
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                dialog_licheng.setText(yx_licheng_1);
                                                dialog_yx_time.setText(yx_time_1);
                                            }
                                        }).create().show();
                                    } else {

                                        if (CommonUtil.isStrNotEmpty(dialog_checi.getText().toString())) {
                                            getStationByNum(2,dialog_checi.getText().toString(), dialog_sf, dialog_dd, dialog_cc, dialog_tc, dialog_yx_time,
                                                    dialog_licheng,dialog_sdate, dialog_edate, dialog_stime, dialog_etime, dialog_sdate_sj,
                                                    dialog_edate_sj, dialog_stime_sj, dialog_etime_sj);
                                        }else{
                                            Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            };
                            dialog_tc.setOnClickListener(tcClickListener);
                            // The actual-date and actual-time fields, together with dialog_edate,
                            // delegate to DateUtil helpers. dialog_sdate has its own picker
                            // because changing it must also refresh the bianzu label.
                            dialog_sdate_sj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getDateBtn(dialog_sdate_sj, context);
                                }
                            });
                            dialog_edate_sj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getDateBtn(dialog_edate_sj, context);
                                }
                            });
                            dialog_sdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Calendar c = Calendar.getInstance();
                                    // The picker always opens at today's date, not at the date
                                    // already in the field.
                                    new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view,
                                                                      int year, int monthOfYear, int dayOfMonth) {
                                                    try {

                                                        // Each rule builds the whole string again rather
                                                        // than padding in place. Example: month 3, day 5.
                                                        // The first rule gives year-03-5, and the day rule
                                                        // then overwrites it with year-3-05. Only the third
                                                        // rule produces year-03-05, so it must stay last.
                                                        // Month 10, day 7 gets year-10-07 from the day rule
                                                        // alone.
                                                        String sdate = year + "-" + (monthOfYear + 1)
                                                                + "-" + dayOfMonth;
                                                        if (monthOfYear + 1 < 10) {
                                                            sdate = year + "-" + "0"
                                                                    + (monthOfYear + 1) + "-"
                                                                    + dayOfMonth;
                                                        }
                                                        if (dayOfMonth < 10) {
                                                            sdate = year + "-"
                                                                    + (monthOfYear + 1) + "-" + "0"
                                                                    + dayOfMonth;
                                                        }
                                                        if (monthOfYear + 1 < 10 && dayOfMonth < 10) {
                                                            sdate = year + "-" + "0"
                                                                    + (monthOfYear + 1) + "-" + "0"
                                                                    + dayOfMonth;
                                                        }
                                                        dialog_sdate.setText(sdate);

                                                        // The label follows the same row-0 and other-row
                                                        // rules as after a train change, using the date just
                                                        // picked and the train currently in the dialog.
                                                        String bianzu_time = sdate;
                                                        String bianzu_checi = dialog_checi.getText().toString();
                                                        String bianzu_type = DateUtil.SetDateTime6(bianzu_time) + bianzu_checi + "编组";
                                                        if (position == 0) {


                                                            dialog_bianzu_type.setText(bianzu_type);


                                                            bianzuTypeList.set(0, bianzu_type);
                                                        } else {
                                                            if (bianzuTypeList.contains(bianzu_type)) {

                                                                dialog_bianzu_type.setText(bianzu_type);
                                                            } else {

                                                                dialog_bianzu_type.setText(bianzuTypeList.get(0));
                                                                bianzuTypeList.add(bianzu_type);

                                                            }

                                                        }


                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                            c.get(Calendar.DAY_OF_MONTH)).show();
                                }
                            });
                            dialog_edate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getDateBtn(dialog_edate, context);
                                }
                            });
                            dialog_stime.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getTimeBtn(dialog_stime, context);
                                }
                            });
                            dialog_etime.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getTimeBtn(dialog_etime, context);
                                }
                            });
                            dialog_stime_sj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getTimeBtn(dialog_stime_sj, context);
                                }
                            });
                            dialog_etime_sj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DateUtil.getTimeBtn(dialog_etime_sj, context);
                                }
                            });
                            dialog_linke.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The item index doubles as the stored status: index 0 is 否
                                    // and is stored as "0", index 1 is 是 and is stored as "1",
                                    // matching the values the row display checks.
                                    new AlertDialog.Builder(context).setItems(new String[]{"否", "是"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialogLinke[0] = String.valueOf(which);
                                            switch (which){
                                                case 0:
                                                    dialog_linke.setText("否");
                                                    break;
                                                case 1:
                                                    dialog_linke.setText("是");
                                                    break;
                                            }
                                        }
                                    }).create().show();
                                }
                            });

                            // The list is rebuilt on every tap. The current row's entry comes from
                            // the dialog's unsaved date and train, while earlier rows use their
                            // stored Ccdate and Train. Row 0 instead uses its stored SF_date_real
                            // and Train, so unsaved dialog edits do not appear there. The chosen
                            // text is only put in the field; the entity changes on confirm.
                            dialog_bianzu_type.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    bianzuTypeList.clear();
                                    if (position == 0) {
                                        bianzuTypeList.add(DateUtil.SetDateTime6(entity1.getSF_date_real())
                                                + entity1.getTrain() + "编组");
                                    } else {
                                        for (int i = 0; i < position + 1; i++) {
                                            if (i == position) {
                                                String bianzu_time = dialog_sdate.getText().toString();
                                                String bianzu_checi = dialog_checi.getText().toString();
                                                String bianzu_type = DateUtil.SetDateTime6(bianzu_time) + bianzu_checi + "编组";
                                                if (!bianzuTypeList.contains(bianzu_type)) {
                                                    bianzuTypeList.add(bianzu_type);
                                                }
                                            } else {
                                                if (!bianzuTypeList.contains(DateUtil.SetDateTime6(list.get(i).getCcdate())
                                                        + list.get(i).getTrain() + "编组")) {
                                                    bianzuTypeList.add(DateUtil.SetDateTime6(list.get(i).getCcdate())
                                                            + list.get(i).getTrain() + "编组");
                                                }

                                            }

                                        }
                                    }


                                    DialogUtils.showListDialog(context, bianzuTypeList, new DialogUtils.OnListDialogClick() {
                                        @Override
                                        public void itemClick(int position, String msg) {
                                            dialog_bianzu_type.setText(msg);

                                        }
                                    });
                                }
                            });

                            // Nothing reaches the entity until this handler runs. Cancelling, or a
                            // dismissal the dialog allows, discards every edit except changes to
                            // the shared station state and bianzuTypeList.
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The dialog is kept open while dialog_linke is empty.
                                    // CommonUtil.canCloseDialog gets false on that path and true
                                    // on the other; dialogLinke itself is not what is checked.
                                    if (CommonUtil.isStrNotEmpty(dialog_linke.getText().toString())) {
                                        try {
                                            String checi = dialog_checi.getText().toString();
                                            String train_date_start = dialog_sdate.getText().toString();
                                            String train_date_end = dialog_edate.getText().toString();
                                            String train_time_start = dialog_stime.getText().toString();
                                            String train_time_end = dialog_etime.getText().toString();
                                            String station_front = dialog_sf.getText().toString();
                                            String station_end = dialog_dd.getText().toString();
                                            String station_start = dialog_cc.getText().toString();
                                            String station_to = dialog_tc.getText().toString();
                                            String bianzu = dialog_bianzu.getText().toString();

                                            String yx_licheng = dialog_licheng.getText().toString();
                                            String yx_time = dialog_yx_time.getText().toString();

                                            String sf_date_real = dialog_sdate_sj.getText().toString();
                                            String zd_date_real = dialog_edate_sj.getText().toString();
                                            String sf_time_real = dialog_stime_sj.getText().toString();
                                            String zd_time_real = dialog_etime_sj.getText().toString();

                                            String bianzu_type = dialog_bianzu_type.getText().toString();
                                            String chedi = dialog_chedi.getText().toString();


                                            entity1.setTrain(checi);
                                            entity1.setSfzhan(station_front);
                                            entity1.setZdzhan(station_end);
                                            entity1.setCczhan(station_start);
                                            entity1.setTczhan(station_to);
                                            entity1.setCcdate(train_date_start);
                                            entity1.setTcdate(train_date_end);
                                            entity1.setCctime(train_time_start);
                                            entity1.setTctime(train_time_end);

                                            entity1.setSF_date_real(sf_date_real);
                                            entity1.setSF_time_real(sf_time_real);
                                            entity1.setZD_date_real(zd_date_real);
                                            entity1.setZD_time_real(zd_time_real);

                                            // Empty bianzu, LK_Status, distance and running time
                                            // are stored as "0". BianZu_ID and CheDi_Num are
                                            // stored exactly as typed, even when empty.
                                            entity1.setBianzu(CommonUtil.isStrNotEmpty(bianzu) ? bianzu : "0");
                                            entity1.setLK_Status(CommonUtil.isStrNotEmpty(dialogLinke[0]) ? dialogLinke[0] : "0");
                                            entity1.setYX_LiCheng(CommonUtil.isStrNotEmpty(yx_licheng) ? yx_licheng : "0");
                                            entity1.setYX_Times(CommonUtil.isStrNotEmpty(yx_time) ? yx_time : "0");
                                            entity1.setBianZu_ID(bianzu_type);
                                            entity1.setCheDi_Num(chedi);

                                            // Redraws the rows so the edited entity appears at
                                            // once. That redraw also runs getView, which clears
                                            // the shared station state.
                                            notifyDataSetChanged();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        CommonUtil.canCloseDialog(dialog, true);
                                    } else {
                                        CommonUtil.canCloseDialog(dialog, false);
                                        Toast.makeText(context, "请选择临客标识", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only closes; the entity keeps its previous values.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                    // In unlocked mode the next button is shown and reports this row's position to
                    // CWRZItemListener.
                    holder.ll_next.setVisibility(View.VISIBLE);
                    holder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.next(v,position);
                        }
                    });
                }else{
                    // In read-only mode ll_next is hidden, but ll_left gets no listener in this
                    // branch.
                    holder.ll_next.setVisibility(View.GONE);
                }
           }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the row's views once per inflated layout, so rebinding only sets text and visibility.
     */
    private class ViewHolder{

        TextView edt_checi;
        TextView edt_s_station;
        TextView edt_e_station;
        TextView edt_c_station;
        TextView edt_t_station;
        TextView txt_sdate;
        TextView txt_edate;
        TextView txt_stime;
        TextView txt_etime;
        TextView txt_bianzu;
        TextView edt_yx_time;
        TextView edt_yx_licheng;
        TextView edt_linke;
        TextView txt_sdate_sj;
        TextView txt_stime_sj;
        TextView txt_edate_sj;
        TextView txt_etime_sj;
        TextView txt_chedi;
        TextView txt_chedi_title;
        TextView txt_bianzu_type;
        LinearLayout ll_left;
        LinearLayout ll_next;
    }

    /**
     * flag selects what happens once the stops arrive: 0 fills the route, dates, times, running
     * time and distance from the first and last stop; 1 opens the picker for dialog_cc; 2 opens
     * the picker for dialog_tc. The TextViews all belong to the open dialog and are written only
     * inside the success callback. A null web model sends no request at all.
     */
    private void getStationByNum(final int flag, final String checi, final TextView dialog_sf, final TextView dialog_dd, final TextView dialog_cc, final TextView dialog_tc, final TextView dialog_yx_time,
                                 final TextView dialog_licheng, final TextView txt_sdate, final TextView txt_edate, final TextView txt_stime, final TextView txt_etime, final TextView txt_sdate_sj,
                                 final TextView txt_edate_sj, final TextView txt_stime_sj, final TextView txt_etime_sj) {


        String model= sharePrefBaseData.getWebModel();
        if(model!=null){
            // Only these three model values get a SubmitReceiver. Every other non-null value sends
            // the request with a null receiver.
            if (model.equals("3")||model.equals("6")||model.equals("7")) {
                submitReciver = new SubmitReceiver(10, context);
            }else {
                submitReciver=null;
            }
            ResultListener resultListener = new ResultListener<String>() {
                @Override
                public void success(String result) {

                    try {
                        Log.e("ckjs111111",result);
                        // The expected reply is a JSON object whose "result" is "0000" and whose
                        // "data" is an array of stops. A null or empty reply, or any other result
                        // code, changes nothing and shows no message.
                        if (result != null && result.length() > 0) {
                            JSONObject jo = new JSONObject(result);
                            if ("0000".equals(jo.getString("result"))) {
                                JSONArray ja = jo.getJSONArray("data");
                                // The stops are saved under the train number and then read back,
                                // so the picker and calculations use the database rows, not the
                                // raw JSON.
                                dbFunction.saveTrainOfStationInfo(ja,checi);
                                stationEntityList = dbFunction.getTrainInfoStationByTrain(checi);
                                if (stationEntityList != null && stationEntityList.size() > 0) {
                                    // Rebuilt from scratch so that indexes in stations line up one
                                    // for one with stationEntityList.
                                    stations = new String[stationEntityList.size()];
                                    for (int i = 0; i < stationEntityList.size(); i++) {
                                        stations[i] = stationEntityList.get(i).getStationName();
                                    }
                                    // Example: five stops give s_dex 0 and e_dex 4. dialog_sf and
                                    // dialog_cc get the first stop; dialog_dd and dialog_tc get
                                    // the last stop.
                                    if (flag == 0) {
                                        s_dex = 0;
                                        e_dex = stationEntityList.size() - 1;

                                        dialog_sf.setText(stationEntityList.get(s_dex).getStationName());
                                        dialog_dd.setText(stationEntityList.get(e_dex).getStationName());
                                        dialog_cc.setText(stationEntityList.get(s_dex).getStationName());
                                        dialog_tc.setText(stationEntityList.get(e_dex).getStationName());

                                        // Planned and actual dates are overwritten only when the
                                        // stop has a value, so existing text survives a stop
                                        // without dates.
                                        if (CommonUtil.isStrNotEmpty(stationEntityList.get(s_dex).getStartDate())) {
                                            txt_sdate.setText(stationEntityList.get(s_dex).getStartDate());
                                            txt_sdate_sj.setText(stationEntityList.get(s_dex).getStartDate());
                                        }
                                        if (CommonUtil.isStrNotEmpty(stationEntityList.get(e_dex).getArriveDate())) {
                                            txt_edate.setText(stationEntityList.get(e_dex).getArriveDate());
                                            txt_edate_sj.setText(stationEntityList.get(e_dex).getArriveDate());
                                        }
                                        String start_time = stationEntityList.get(s_dex).getStartTime();
                                        if (CommonUtil.isStrNotEmpty(start_time)) {
                                            // Times longer than six characters are cut to the
                                            // first five, so "08:15:00" becomes "08:15". Six
                                            // characters or fewer are kept unchanged.
                                            if (start_time.length() > 6) {
                                                start_time = start_time.substring(0, 5);
                                            }
                                            txt_stime.setText(start_time);
                                            txt_stime_sj.setText(start_time);
                                        }
                                        String arrive_time = stationEntityList.get(e_dex).getArriveTime();
                                        if (CommonUtil.isStrNotEmpty(arrive_time)) {
                                            if (arrive_time.length() > 6) {
                                                arrive_time = arrive_time.substring(0, 5);
                                            }
                                            txt_etime.setText(arrive_time);
                                            txt_etime_sj.setText(arrive_time);
                                        }
                                        // running time in minutes (day offset plus clock difference) and distance between the chosen stations
                                        String yx_time_1 = "";
                                        String yx_licheng_1 = "";
                                        try {
                                            int minus_days = Integer.parseInt(stationEntityList.get(s_dex)
                                                    .getDays())
                                                    - Integer.parseInt(stationEntityList
                                                    .get(e_dex)
                                                    .getDays());
                                            minus_days = Math.abs(minus_days);
                                            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                            Date date = df.parse(stationEntityList.get(s_dex)
                                                    .getStartTime());
                                            Date date2 = df.parse(stationEntityList.get(e_dex)
                                                    .getArriveTime());
                                            int time = (int) ((date2.getTime() - date.getTime()) / 1000 / 60);
                                            yx_time_1 = ""
                                                    + (time + minus_days * 24 * 60);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            int licheng = Integer.parseInt(stationEntityList.get(s_dex)
                                                    .getDistance())
                                                    - Integer.parseInt(stationEntityList
                                                    .get(e_dex)
                                                    .getDistance());
                                            licheng = Math.abs(licheng);
                                            yx_licheng_1 = licheng + "";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog_licheng.setText(yx_licheng_1);
                                        dialog_yx_time.setText(yx_time_1);
                                    } else if (flag == 1) {
                                        // The stop chosen here becomes s_dex. e_dex is found by
                                        // matching dialog_tc's text against the stop names, and
                                        // the last match wins if a name repeats. With no match,
                                        // e_dex keeps its previous value, which is 0 after a
                                        // getView reset.
                                        if (stations != null && stations.length > 0) {
                                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog_cc.setText(stations[which]);
                                                    s_dex = which;
                                                    for (int i = 0; i < stations.length; i++) {
                                                        if (stations[i].equals(dialog_tc.getText().toString())) {
                                                            e_dex = i;
                                                        }
                                                    }

                                                    String yx_time_1 = "";
                                                    String yx_licheng_1 = "";
                                                    try {
                                                        int minus_days = Integer.parseInt(stationEntityList.get(s_dex)
                                                                .getDays())
                                                                - Integer.parseInt(stationEntityList
                                                                .get(e_dex)
                                                                .getDays());
                                                        minus_days = Math.abs(minus_days);
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        Date date = df.parse(stationEntityList.get(s_dex)
                                                                .getStartTime());
                                                        Date date2 = df.parse(stationEntityList.get(e_dex)
                                                                .getArriveTime());
                                                        int time = (int) ((date2.getTime() - date.getTime()) / 1000 / 60);
                                                        yx_time_1 = ""
                                                                + (time + minus_days * 24 * 60);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        int licheng = Integer.parseInt(stationEntityList.get(s_dex)
                                                                .getDistance())
                                                                - Integer.parseInt(stationEntityList
                                                                .get(e_dex)
                                                                .getDistance());
                                                        licheng = Math.abs(licheng);
                                                        yx_licheng_1 = licheng + "";
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    dialog_licheng.setText(yx_licheng_1);
                                                    dialog_yx_time.setText(yx_time_1);
                                                }
                                            }).create().show();
                                        }
                                    } else if (flag == 2) {
                                        // Mirror of flag 1: the chosen stop becomes e_dex, and
                                        // s_dex is matched from dialog_cc's text under the same
                                        // rules.
                                        if (stations != null && stations.length > 0) {
                                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog_tc.setText(stations[which]);
                                                    e_dex = which;
                                                    for (int i = 0; i < stations.length; i++) {
                                                        if (stations[i].equals(dialog_cc.getText().toString())) {
                                                            s_dex = i;
                                                        }
                                                    }

                                                    String yx_time_1 = "";
                                                    String yx_licheng_1 = "";
                                                    try {
                                                        int minus_days = Integer.parseInt(stationEntityList.get(s_dex)
                                                                .getDays())
                                                                - Integer.parseInt(stationEntityList
                                                                .get(e_dex)
                                                                .getDays());
                                                        minus_days = Math.abs(minus_days);
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        Date date = df.parse(stationEntityList.get(s_dex)
                                                                .getStartTime());
                                                        Date date2 = df.parse(stationEntityList.get(e_dex)
                                                                .getArriveTime());
                                                        int time = (int) ((date2.getTime() - date.getTime()) / 1000 / 60);
                                                        yx_time_1 = ""
                                                                + (time + minus_days * 24 * 60);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        int licheng = Integer.parseInt(stationEntityList.get(s_dex)
                                                                .getDistance())
                                                                - Integer.parseInt(stationEntityList
                                                                .get(e_dex)
                                                                .getDistance());
                                                        licheng = Math.abs(licheng);
                                                        yx_licheng_1 = licheng + "";
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    dialog_licheng.setText(yx_licheng_1);
                                                    dialog_yx_time.setText(yx_time_1);
                                                }
                                            }).create().show();
                                        }
                                    }
                                } else {
                                    // Shown when the stops were saved and read back but the
                                    // database returned none for this train.
                                    Toast.makeText(context, "获取当前车次对应的途径站失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // JSON that lacks "result" or "data", or a database error, lands here and
                        // shows the same failure toast.
                        e.printStackTrace();
                        Toast.makeText(context, "获取当前车次对应的途径站失败", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    // Shows the status result and error joined by ":" in a plain alert; the
                    // dialog's fields are left unchanged.
                    try {
                        new AlertDialog.Builder(context).
                                setMessage(resultStatus.getResult() + ":" + resultStatus.getError()).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The receiver may be null. The request carries the current employee, the train number
            // and the department code, and the string passed to execute is the loading text. The
            // result comes back later on the listener above, so this method returns before any
            // field is filled.
            GetTrainStationAsync getTrainStationAsync = new GetTrainStationAsync(context, resultListener, submitReciver, 10);
            getTrainStationAsync.setParam(sharePrefBaseData.getCurrentEmployee(), checi, sharePrefBaseData.getDeptCode());
            getTrainStationAsync.execute("正在加载车次信息···");
        }
    }

}
