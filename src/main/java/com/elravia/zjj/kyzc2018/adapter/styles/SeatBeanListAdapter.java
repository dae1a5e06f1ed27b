/*
 * ListView adapter that shows seats one line at a time. Each list row has five slots, which take
 * the seat whose number contains A, B, C, D or F. A row position is mapped to a line number
 * through list.lines, and that line's SeatBean list is fetched from list.seatHash. getView clears
 * the five slots and then fills each one from the line's seats. setData swaps the whole SeatBeans
 * object and refreshes.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;

import java.util.List;

public class SeatBeanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starting with an empty SeatBeans lets getCount work before setData is called.
     */
    private SeatBeans list = new SeatBeans();

    public SeatBeanListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * A null argument is ignored: the previous data stays and no refresh happens.
     */
    public void setData(SeatBeans data) {
        if (data != null) {
            this.list = data;
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The row count is the size of seatHash, so lines must hold an entry for every position
        // below it.
        return list.seatHash.size();
    }

    @Override
    public Object getItem(int position) {
        // Here seatHash is looked up by position directly, while getView first maps the position
        // through lines.
        return list.seatHash.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Slots 1 to 5 match the letters A, B, C, D and F in getView. Each slot has a seat, a name
     * (arrival station) and a type (ticket type) text, plus its own layout and background frame.
     */
    static class ViewHolder {
        TextView tvname1;
        TextView tvseat1;
        TextView tvtype1;
        LinearLayout llseat1;
        TextView tvname2;
        TextView tvseat2;
        TextView tvtype2;
        LinearLayout llseat2;
        TextView tvname3;
        TextView tvseat3;
        TextView tvtype3;
        LinearLayout llseat3;
        TextView tvname4;
        TextView tvseat4;
        TextView tvtype4;
        LinearLayout llseat4;
        TextView tvname5;
        TextView tvseat5;
        TextView tvtype5;
        LinearLayout llseat5;
        FrameLayout flbg1;
        FrameLayout flbg2;
        FrameLayout flbg3;
        FrameLayout flbg4;
        FrameLayout flbg5;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the inflater does not apply the root
            // element's layout_ attributes.
            convertView = layoutInflater.inflate(R.layout.seat_list_item_view, null);
            itemHolder = new ViewHolder();
            // The holder is tagged before its fields are filled; it is the same object, so the
            // fields found next are what a recycled view gets back.
            convertView.setTag(itemHolder);
            itemHolder.flbg1 = convertView.findViewById(R.id.fl_bg1);
            itemHolder.flbg2 = convertView.findViewById(R.id.fl_bg2);
            itemHolder.flbg3 = convertView.findViewById(R.id.fl_bg3);
            itemHolder.flbg4 = convertView.findViewById(R.id.fl_bg4);
            itemHolder.flbg5 = convertView.findViewById(R.id.fl_bg5);
            itemHolder.llseat1 = convertView.findViewById(R.id.ll_seat1);
            itemHolder.llseat2 = convertView.findViewById(R.id.ll_seat2);
            itemHolder.llseat3 = convertView.findViewById(R.id.ll_seat3);
            itemHolder.llseat4 = convertView.findViewById(R.id.ll_seat4);
            itemHolder.llseat5 = convertView.findViewById(R.id.ll_seat5);
            itemHolder.tvseat1 = convertView.findViewById(R.id.tv_seat1);
            itemHolder.tvseat2 = convertView.findViewById(R.id.tv_seat2);
            itemHolder.tvseat3 = convertView.findViewById(R.id.tv_seat3);
            itemHolder.tvseat4 = convertView.findViewById(R.id.tv_seat4);
            itemHolder.tvseat5 = convertView.findViewById(R.id.tv_seat5);
            itemHolder.tvname1 = convertView.findViewById(R.id.tv_name1);
            itemHolder.tvname2 = convertView.findViewById(R.id.tv_name2);
            itemHolder.tvname3 = convertView.findViewById(R.id.tv_name3);
            itemHolder.tvname4 = convertView.findViewById(R.id.tv_name4);
            itemHolder.tvname5 = convertView.findViewById(R.id.tv_name5);
            itemHolder.tvtype1 = convertView.findViewById(R.id.tv_type1);
            itemHolder.tvtype2 = convertView.findViewById(R.id.tv_type2);
            itemHolder.tvtype3 = convertView.findViewById(R.id.tv_type3);
            itemHolder.tvtype4 = convertView.findViewById(R.id.tv_type4);
            itemHolder.tvtype5 = convertView.findViewById(R.id.tv_type5);
        } else {
            // A recycled row reuses its holder instead of searching for its views again.
            itemHolder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        int lineno = list.lines.get(position);
        Log.e("wangliweival", "" + lineno);
        // mlist must be non-null, because the loop below calls size() on it.
        List<SeatBean> mlist = list.seatHash.get(lineno);
        // All fifteen texts are cleared first because a recycled row still shows its old line;
        // without this, slots with no seat in this line would keep seats from another line.
        itemHolder.tvseat1.setText("");
        itemHolder.tvname1.setText("");
        itemHolder.tvtype1.setText("");
        itemHolder.tvseat2.setText("");
        itemHolder.tvname2.setText("");
        itemHolder.tvtype2.setText("");
        itemHolder.tvseat3.setText("");
        itemHolder.tvname3.setText("");
        itemHolder.tvtype3.setText("");
        itemHolder.tvseat4.setText("");
        itemHolder.tvname4.setText("");
        itemHolder.tvtype4.setText("");
        itemHolder.tvseat5.setText("");
        itemHolder.tvname5.setText("");
        itemHolder.tvtype5.setText("");
        // Each seat is checked against all five letters. When several seats in a line match the
        // same letter, the last one wins. For example, 05A, 05C and 05F fill slots 1, 3 and 5, and
        // slots 2 and 4 stay empty.
        for (int i = 0; i < mlist.size(); i++) {
            // contains() tests for a substring, so a seat number holding two of the letters fills
            // both slots, and one holding none of them is not shown anywhere.
            String seatno = mlist.get(i).getSeatNo();
            String stationname = mlist.get(i).getArriveStation();
            String type = mlist.get(i).getTicketType();
            //A位置
            if (seatno.contains("A")) {
                //有座位时显示座位、到站和票种
                itemHolder.tvseat1.setText(seatno);
                itemHolder.tvname1.setText(stationname);
                itemHolder.tvtype1.setText(type);
            } else {
                //如果当前列表无座位
                String sothernoth = itemHolder.tvseat1.getText().toString();
                // The slot was either cleared above or filled by an earlier seat in this line.
                // Both branches below write back what it already shows, so a non-matching seat
                // leaves the slot unchanged.
                String sortname = itemHolder.tvname1.getText().toString();
                String sorttype = itemHolder.tvtype1.getText().toString();
                if (sothernoth.equals("") || sothernoth == null) {
                    itemHolder.tvseat1.setText("");
                    itemHolder.tvname1.setText("");
                    itemHolder.tvtype1.setText("");
                } else {
                    //保留已显示的座位、到站和票种
                    itemHolder.tvseat1.setText(sothernoth);
                    itemHolder.tvname1.setText(sortname);
                    itemHolder.tvtype1.setText(sorttype);
                }
            }
            //B位置
            if (seatno.contains("B")) {
                //有座位时显示座位、到站和票种
                itemHolder.tvseat2.setText(seatno);
                // Slot 2 takes the seat whose number contains B, with the same keep-what-is-shown
                // rule when there is no match.
                itemHolder.tvname2.setText(stationname);
                itemHolder.tvtype2.setText(type);
            } else {
                //如果当前列表无座位
                String sothernoth = itemHolder.tvseat2.getText().toString();
                String sortname = itemHolder.tvname2.getText().toString();
                String sorttype = itemHolder.tvtype2.getText().toString();
                if (sothernoth.equals("") || sothernoth == null) {
                    itemHolder.tvseat2.setText("");
                    itemHolder.tvname2.setText("");
                    itemHolder.tvtype2.setText("");
                } else {
                    //保留已显示的座位、到站和票种
                    itemHolder.tvseat2.setText(sothernoth);
                    itemHolder.tvname2.setText(sortname);
                    itemHolder.tvtype2.setText(sorttype);
                }
            }
            //C位置
            if (seatno.contains("C")) {
                //有座位时显示座位、到站和票种
                itemHolder.tvseat3.setText(seatno);
                // Slot 3 takes the seat whose number contains C.
                itemHolder.tvname3.setText(stationname);
                itemHolder.tvtype3.setText(type);
            } else {
                //如果当前列表无座位
                String sothernoth = itemHolder.tvseat3.getText().toString();
                String sortname = itemHolder.tvname3.getText().toString();
                String sorttype = itemHolder.tvtype3.getText().toString();
                if (sothernoth.equals("") || sothernoth == null) {
                    itemHolder.tvseat3.setText("");
                    itemHolder.tvname3.setText("");
                    itemHolder.tvtype3.setText("");
                } else {
                    //保留已显示的座位、到站和票种
                    itemHolder.tvseat3.setText(sothernoth);
                    itemHolder.tvname3.setText(sortname);
                    itemHolder.tvtype3.setText(sorttype);
                }
            }
            //D位置
            if (seatno.contains("D")) {
                //有座位时显示座位、到站和票种
                itemHolder.tvseat4.setText(seatno);
                // Slot 4 takes the seat whose number contains D.
                itemHolder.tvname4.setText(stationname);
                itemHolder.tvtype4.setText(type);
            } else {
                //如果当前列表无座位
                String sothernoth = itemHolder.tvseat4.getText().toString();
                String sortname = itemHolder.tvname4.getText().toString();
                String sorttype = itemHolder.tvtype4.getText().toString();
                if (sothernoth.equals("") || sothernoth == null) {
                    itemHolder.tvseat4.setText("");
                    itemHolder.tvname4.setText("");
                    itemHolder.tvtype4.setText("");
                } else {
                    //保留已显示的座位、到站和票种
                    itemHolder.tvseat4.setText(sothernoth);
                    itemHolder.tvname4.setText(sortname);
                    itemHolder.tvtype4.setText(sorttype);
                }
            }
            //F位置
            if (seatno.contains("F")) {
                //有座位时显示座位、到站和票种
                itemHolder.tvseat5.setText(seatno);
                // Slot 5 takes the seat whose number contains F. No slot tests for E, so a seat
                // whose number only has E is not shown.
                itemHolder.tvname5.setText(stationname);
                itemHolder.tvtype5.setText(type);
            } else {
                //如果当前列表无座位
                String sothernoth = itemHolder.tvseat5.getText().toString();
                String sortname = itemHolder.tvname5.getText().toString();
                String sorttype = itemHolder.tvtype5.getText().toString();
                if (sothernoth.equals("") || sothernoth == null) {
                    itemHolder.tvseat5.setText("");
                    itemHolder.tvname5.setText("");
                    itemHolder.tvtype5.setText("");
                } else {
                    //保留已显示的座位、到站和票种
                    itemHolder.tvseat5.setText(sothernoth);
                    itemHolder.tvname5.setText(sortname);
                    itemHolder.tvtype5.setText(sorttype);
                }
            }
        }
        // The same view is returned whether it was inflated or recycled, now holding this line's
        // seats.
        return convertView;
    }
}
