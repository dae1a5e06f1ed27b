/*
 * Binds a list of CWRZLeaderEntity records to list rows that show a name, an ID, a date and a time
 * split from LDCC_time, two stations and the JC_Wenti text. When suoding is "0", tapping a row's
 * left area opens an edit dialog prefilled from the record, with date and time pickers. Confirming
 * the dialog builds a new entity from the fields, puts it into the same list slot and refreshes
 * the rows. In that mode the next area is visible and passes its tap and the row position to the
 * CWRZItemListener; in any other mode it is hidden. The list is kept by reference, so edits are
 * visible to whoever passed it in and through getList.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZLeaderEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.Calendar;
import java.util.List;

public class CWRZLeaderAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows in display order. Confirmed dialogs replace elements of this same list object, so the
     * caller's reference sees the edits. A null list counts as zero rows.
     */
    private List<CWRZLeaderEntity> list;

    private CWRZItemListener listener;

    /**
     * Captured once, in the constructor. The date and time pickers always open at that moment, not
     * at the time of the tap and not at the value already in the field.
     */
    private Calendar ca;

    /**
     * Only the exact string "0" turns on editing and the next area. Any other value, including
     * null, makes every row read-only. There is no setter, so all rows of one adapter take the
     * same branch.
     */
    private String suoding;

    public CWRZLeaderAdapter(List<CWRZLeaderEntity> list, Context context, CWRZItemListener listener, String suoding){
        super();
        this.context = context;
        this.list = list;
        this.listener = listener;
        ca = Calendar.getInstance();
        this.suoding = suoding;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        int size=0;
        if(list==null){
            size=0;
        }else{
            size=list.size();
        }
        Log.e("aaaa","position2-count:"+size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        Log.e("count---","------------"+position);
        // The position must lie in 0..getCount()-1, or list.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so IDs shift when rows are inserted or removed.
        return position;
    }

    /**
     * A null argument keeps the current list, but a refresh is still requested.
     */
    public void setList(List<CWRZLeaderEntity> list){
        if(list!=null){
            this.list=list;
        }
        this.notifyDataSetChanged();
        Log.e("count---","-----setList-------");
    }

    /**
     * Returns the live list, including any records replaced through the edit dialog.
     */
    public List<CWRZLeaderEntity> getList(){
        Log.e("count---","-----getList-------");
        return this.list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag. A new row is inflated without a
        // parent, so the root's layout_* attributes from XML are not applied.
        View v=view;
        // Exceptions are caught and printed, and whatever view was built so far is returned. If
        // inflating a new row throws, that is null.
        try {
            final ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.cwrz_leader_info_item, null);
                holder.name = (TextView) v.findViewById(R.id.name);
                holder.eid = (TextView) v.findViewById(R.id.eid);
                holder.date = (TextView) v.findViewById(R.id.date);
                holder.time = (TextView) v.findViewById(R.id.time);
                holder.station = (TextView) v.findViewById(R.id.station);
                holder.estation = (TextView) v.findViewById(R.id.estation);
                holder.content = (TextView) v.findViewById(R.id.content);
                holder.ll_left = (LinearLayout)v.findViewById(R.id.ll_left);
                holder.ll_next = (LinearLayout)v.findViewById(R.id.ll_next);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            Log.e("9283","------xlk-------001初始化完成");
            try{
                // Captured as final so the dialog below is prefilled from the record that was
                // shown when this row was bound.
                final CWRZLeaderEntity entity = list.get(position);
                String time=entity.getLDCC_time();
                holder.name.setText(entity.getLDE_Name());
                holder.eid.setText(entity.getLDE_ID());
                // LDCC_time is split at its first space into a date part and a time part. If there
                // is no space, the whole string goes to the date view and the time view is
                // cleared. A null or empty time clears both views.
                if(time!=null&&!"".equals(time)) {
                    showDateTime(time, holder.date, holder.time);
                }else{
                    holder.date.setText("");
                    holder.time.setText("");
                }
                holder.station.setText(entity.getSC_station());
                holder.estation.setText(entity.getXC_station());
                holder.content.setText(entity.getJC_Wenti());
                if("0".equals(suoding)) {
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog view is inflated on every tap, so typing in a cancelled
                            // dialog leaves no trace.
                            View alterDialogView = LayoutInflater.from(context).inflate(R.layout.cwrz_leader_dialog_view, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(alterDialogView);
                            final EditText dialog_name = (EditText) alterDialogView.findViewById(R.id.dialog_name);
                            final EditText dialog_eid = (EditText) alterDialogView.findViewById(R.id.dialog_eid);
                            final TextView dialog_date = (TextView) alterDialogView.findViewById(R.id.dialog_date);
                            final TextView dialog_time = (TextView) alterDialogView.findViewById(R.id.dialog_time);
                            final EditText dialog_station = (EditText) alterDialogView.findViewById(R.id.dialog_station);
                            final EditText dialog_estation = (EditText) alterDialogView.findViewById(R.id.dialog_estation);
                            final EditText dialog_content = (EditText) alterDialogView.findViewById(R.id.dialog_content);
                            dialog_name.setText(entity.getLDE_Name());
                            dialog_eid.setText(entity.getLDE_ID());
                            String time=entity.getLDCC_time();
                            // With no stored time, the date and time fields keep whatever text the
                            // dialog layout gives them, and that text is what gets saved on
                            // confirm.
                            if(time!=null&&!"".equals(time)) {
                                showDateTime(time, dialog_date, dialog_time);
                            }
                            dialog_station.setText(entity.getSC_station());
                            dialog_estation.setText(entity.getXC_station());
                            dialog_content.setText(entity.getJC_Wenti());
                            dialog_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The picker starts at the date held in ca, not at the text
                                    // currently shown in the field.
                                    new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            String month = "";
                                            // The picker's month is zero-based, hence the +1.
                                            // Month and day are each padded to two digits; for
                                            // example, month index 2 and day 5 give year-03-05.
                                            int tempMonth = monthOfYear + 1;
                                            try {
                                                if (tempMonth < 10) {
                                                    if (dayOfMonth < 10) {
                                                        month = new StringBuffer().append(year).append("-").append("0").append(tempMonth).append("-").append("0").append(dayOfMonth).toString();
                                                    } else {
                                                        month = new StringBuffer().append(year).append("-").append("0").append(tempMonth).append("-").append(dayOfMonth).toString();
                                                    }
                                                } else {
                                                    if (dayOfMonth < 10) {
                                                        month = new StringBuffer().append(year).append("-").append(tempMonth).append("-").append("0").append(dayOfMonth).toString();
                                                    } else {
                                                        month = new StringBuffer().append(year).append("-").append(tempMonth).append("-").append(dayOfMonth).toString();
                                                    }
                                                }
                                                dialog_date.setText(month);
                                            } catch (Exception e) {
                                                Log.e("bindcheci----7", e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)).show();
                                }
                            });
                            dialog_time.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The final argument true puts the picker in 24-hour mode,
                                    // starting at ca's hour and minute.
                                    new TimePickerDialog(context, 3, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            String time = "";
                                            try {
                                                // Hour and minute are padded to two digits and ":00"
                                                // seconds is appended; for example, hour 9 and
                                                // minute 5 give 09:05:00.
                                                if (hourOfDay < 10) {
                                                    if (minute < 10) {
                                                        time = new StringBuffer().append("0").append(hourOfDay).append(":").append("0").append(minute).toString();
                                                    } else {
                                                        time = new StringBuffer().append("0").append(hourOfDay).append(":").append(minute).toString();
                                                    }
                                                } else {
                                                    if (minute < 10) {
                                                        time = new StringBuffer().append(hourOfDay).append(":").append("0").append(minute).toString();
                                                    } else {
                                                        time = new StringBuffer().append(hourOfDay).append(":").append(minute).toString();
                                                    }
                                                }
                                                dialog_time.setText(time+":00");
                                            } catch (Exception e) {
                                                Log.e("bindcheci----7", e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    }, ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), true).show();
                                }
                            });
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        String name = dialog_name.getText().toString();
                                        String eid = dialog_eid.getText().toString();
                                        String date = dialog_date.getText().toString();
                                        String time = dialog_time.getText().toString();
                                        String station = dialog_station.getText().toString();
                                        String estation = dialog_estation.getText().toString();
                                        String content = dialog_content.getText().toString();
                                        // Straight double and single quotes in the content become
                                        // curly ones, so the saved text holds neither. Empty
                                        // content is saved as an empty string.
                                        if (content != null && !"".equals(content)) {
                                            content = content.replaceAll("\"", "“").replaceAll("'", "‘");
                                        } else {
                                            content = "";
                                        }
                                        // The new entity gets only the fields set below. Any other
                                        // property of the old record is not copied over.
                                        CWRZLeaderEntity entity = new CWRZLeaderEntity();
                                        entity.setLDE_Name(name);
                                        entity.setLDE_ID(eid);
                                        // Date and time are joined by one space to match the split
                                        // in showDateTime. With an empty date the value starts
                                        // with that space and reads back as an empty date plus the
                                        // time.
                                        entity.setLDCC_time(date + " " + time);
                                        entity.setSC_station(station);
                                        entity.setXC_station(estation);
                                        entity.setJC_Wenti(content);
                                        // Removing and then inserting at the same index replaces
                                        // the record in place. The index is the position captured
                                        // when this row was bound.
                                        CWRZLeaderAdapter.this.list.remove(position);
                                        CWRZLeaderAdapter.this.list.add(position, entity);
                                        CWRZLeaderAdapter.this.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even when building the entity throws, so the dialog
                                    // always closes.
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });
                    // Shown in editable mode; the tap hands the tapped view and this row's
                    // position to the listener.
                    holder.ll_next.setVisibility(View.VISIBLE);
                    holder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.next(v,position);
                        }
                    });
                }else{
                    holder.ll_next.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Expects a non-null string. For the pattern "yyyy-MM-dd HH:mm:ss", sp is 10, the date view
     * gets the first ten characters, and substring(10) keeps the leading space, which trim removes
     * before it reaches the time view.
     */
    private static void showDateTime(String time, TextView d, TextView t) {
        int sp=time.indexOf(" ");
        d.setText((sp<0?time:time.substring(0,sp)).trim());
        t.setText(sp<0?"":time.substring(sp).trim());
    }

    /**
     * Holds the row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView name;
        TextView eid;
        TextView date;
        TextView time;
        TextView station;
        TextView estation;
        TextView content;
        LinearLayout ll_left;
        LinearLayout ll_next;
    }

}
