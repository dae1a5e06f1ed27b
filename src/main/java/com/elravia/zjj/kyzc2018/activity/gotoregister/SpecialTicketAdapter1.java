/*
 * Table adapter for a list of SeatCheckBean rows, where row -1 is the header and column -1 is the
 * first column, and each cell's text comes from getCellStringValueColor. Station and seat-type
 * codes are turned into names by looking them up in the stop and seat-type lists that the
 * constructor reads once from DBUtil. Tapping a data cell opens SeatDetailActivity for that row's
 * seat. setDataArr swaps in new rows and refreshes the table.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialTicketAdapter1 extends SampleTableAdapter {
    /**
     * Rows shown in the table; setDataArr replaces the whole list.
     */
    private List<SeatCheckBean> dataArr = new ArrayList<>();
    private Context context;
    private final int width;
    private final int height;
    private final int id_table_width;
    /**
     * Header texts indexed by column + 1, so titles[0] labels column -1.
     */
    String[] titles = {"车厢", "席位", "发站", "到站", "票种", "席别"};
    /**
     * Cached row total, set only in getRowCount; getCellStringValueColor fills data cells only for
     * rows below it, so it depends on getRowCount having run.
     */
    private int count;
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<SeatTypeBean> list7 = new ArrayList<>();

    public SpecialTicketAdapter1(Context context) {
        super(context);
        this.context = context;
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        list7 = DBUtil.queryAllSeatTypes();
        Resources resources = context.getResources();
        int width1 = resources.getDimensionPixelSize(R.dimen.table_width_dw);
        width = width1 * 3;
        // Rows are three times table_height_dw tall, and getHeight returns this for every row.
        height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;

        id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }

    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // Six titles minus one gives columns 0 to 4; column -1 is handled separately in getWidth
        // and in the cell text.
        return titles.length - 1;
    }

    @Override
    public int getWidth(int column) {
        int width;
        // Widths are multiples of table_width_dw: column -1 gets 2, columns 0 and 3 to 5 get 3,
        // the station columns 1 and 2 get 5, and unlisted columns get 6.
        switch (column) {
            case -1:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 2;
                break;
            case 0:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                break;
            case 1:
            case 2:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                break;
            case 3:
            case 4:
            case 5:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                break;
            case 8:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                break;
            case 9:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                break;
            case 14:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                break;
            default:
                width = context.getResources().getDimensionPixelSize(R.dimen.table_width_dw) * 6;
                break;
        }
        return width;
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Negative rows are the header and use type 0; every other row uses type 1, and
        // getLayoutResource maps each type to a layout.
        if (row < 0) {
            //如果 row=-1，显示表头;
            return 0;
        } else {
            //否则显示正常的item布局
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        View view = null;
        // get reusable or create new view
        if (convertView == null) {
            int layoutResource = getLayoutResource(row, column);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutResource, parent, false);
        } else {
            view = convertView;
        }
        //添加点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(row!=-1) {
                    Intent intent = new Intent(context, SeatDetailActivity.class);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("station",  dataArr.get(row).getArriveStation());
                    intent.putExtra("coachno",  dataArr.get(row).getCoachNo());
                    intent.putExtra("seatno",  dataArr.get(row).getSeatNo());
                context.startActivity(intent);
                }
            }
        });
        return super.getView(row, column, view, parent);
    }

    @Override
    public int getLayoutResource(int row, int column) {
        int layoutResource;
        switch (getItemViewType(row, column)) {
            case 0:
                layoutResource = R.layout.item_table_header_specials;
                break;
            case 1:
                layoutResource = R.layout.item_table_specials;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    @Override
    public String[] getCellStringValueColor(View view, int row, int column) {
        // mm[0] carries the cell text and mm[2], mm[3] hold the colour white as decimal strings;
        // mm[1] stays null.
        String[] mm = new String[4];
        int[] colors = new int[2];
        mm[2] = String.valueOf(Color.WHITE);
        mm[3] = String.valueOf(Color.WHITE);
        // In the header, column 2 shows titles[3], and a column past the end of titles leaves
        // mm[0] null.
        if (row == -1 && column + 1 < titles.length) {
            mm[0] = titles[column + 1];
        } else if (row != -1 && row < count) {
            switch (column) {
                case -1:
                    //车厢号
                    mm[0] = dataArr.get(row).getCoachNo().trim();
                    break;
                case 0:
                    //席位号
                    mm[0] = String.valueOf(dataArr.get(row).getSeatNo()).trim();
                    break;
                case 1:
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        // Boarding station: stop numbers are compared as trimmed strings and the
                        // name of the last matching stop is used; with no match the cell text
                        // stays null.
                        if (stopTimeBeanList.get(i).getStationNo().toString().trim().equals(String.valueOf(dataArr.get(row).getBoardStation()).trim())) {
                            mm[0] = stopTimeBeanList.get(i).getStationName();
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        // The same lookup, applied to the arrival station.
                        if (stopTimeBeanList.get(i).getStationNo().toString().trim().equals(String.valueOf(dataArr.get(row).getArriveStation()).trim())) {
                            mm[0] = stopTimeBeanList.get(i).getStationName();
                        }
                    }
                    break;
                case 3:
                    mm[0] = dataArr.get(row).getTicketType().trim();
                    break;
                case 4:
                    for (int i = 0; i < list7.size(); i++) {
                        // The seat-type code is matched the same way against the seat types loaded
                        // in the constructor.
                        if (list7.get(i).getSeatTypeCode().toString().trim().equals(String.valueOf(dataArr.get(row).getSeatType()).trim())) {
                            mm[0] = list7.get(i).getSeatTypeName().trim();
                        }
                    }
                    break;
            }
            colors[0] = Color.BLUE;
            colors[1] = Color.RED;
        }
        return mm;
    }

    public List<SeatCheckBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<SeatCheckBean> dataArr) {
        // Keeps the given list itself and tells the table to redraw; getRowCount then picks up the
        // new size.
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }
}
