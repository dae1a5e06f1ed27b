/*
 * Shows per-coach seat counts from TrainBoxCount records. Column -1 holds the carriage, and
 * columns 0 to 7 hold the getAll, getReal, getFree, getNet, getSpecial, getLoss, getRegistration
 * and getNoSeat values. A tap on a data row opens one of five activities chosen by the tapped
 * column. Each gets the row's station, a two-character coach number, the station name given to
 * setDataArr, and the row's getAll and getReal counts. Each data cell's colour slot depends on
 * whether the row has free seats. Taps that fall through to SeatViewPagerActivity pass a
 * one-second guard whose timestamp is static and shared by all instances.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatViewPagerActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;

import java.util.ArrayList;
import java.util.List;

public class TrainBoxAdapter extends SampleTableAdapter {
    private final int height;
    private final int width;
    private List<TrainBoxCount> dataArr = new ArrayList<>();
    /**
     * Cached by getRowCount and used as the upper bound for rows whose cells get text.
     */
    private int count;
    private Context context;
    /**
     * Nine labels for columns -1 to 7; getColumnCount returns eight.
     */
    String[] headers = {"车厢", "定员", "实际", "空闲", "电子", "特殊", "挂失", "登记","无座"};
    /**
     * Only set by setDataArr and sent as the stationname extra with every tap; it stays null until
     * setDataArr runs.
     */
    private String stationName ;

    public TrainBoxAdapter(Context context) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        // One width for every column and one height for every row, read once from dimensions.
        this.width = resources.getDimensionPixelSize(R.dimen.table_width_xwgl);
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_xwgl);
    }


    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        return headers.length - 1;
    }

    @Override
    public int getWidth(int i) {
        return width;
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The header row (negative index) is type 0 and data rows are type 1, matching the two
        // layouts in getLayoutResource.
        return row < 0 ? 0 : 1;
    }

    @Override
    public View getView(final int row, final int column, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when no view is recycled; the layout comes from the row's
            // type.
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // The listener is reset on each bind so it refers to the row and column this view now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (row != -1) {
                    String stationValue = dataArr.get(row).getStation();
                    // The coach number is the first two characters of the carriage text. A
                    // carriage shorter than two characters throws StringIndexOutOfBoundsException
                    // here, before any screen opens.
                    String coachNo = dataArr.get(row).getCarriage().substring(0,2);
                    int amount = dataArr.get(row).getAll();
                    int real = dataArr.get(row).getReal();

                    // The tapped column picks the screen: 2 (getFree) opens FreeSeatsActivity, 3
                    // (getNet) ETicketQuery, 4 (getSpecial) SpecialTicketActivity, and 5 (getLoss)
                    // ReportLossActivity. Every other column, including -1, opens
                    // SeatViewPagerActivity. Each path sends the same extras, with sellType and
                    // ticketType 0.
                    if(column == 2){
                        Intent intent = new Intent(context,FreeSeatsActivity.class);
                        intent.putExtra("station",stationValue);
                        intent.putExtra("coachno",coachNo);
                        intent.putExtra("stationname",stationName);
                        intent.putExtra("sellType",0);
                        intent.putExtra("ticketType",0);
                        intent.putExtra("amount",amount);
                        intent.putExtra("real",real);
                        intent.putExtra("row",row);
                        context.startActivity(intent);

                    }else if(column == 3){
                        Intent intent = new Intent(context,ETicketQuery.class);
                        intent.putExtra("station",stationValue);
                        intent.putExtra("coachno",coachNo);
                        intent.putExtra("stationname",stationName);
                        intent.putExtra("sellType",0);
                        intent.putExtra("ticketType",0);
                        intent.putExtra("amount",amount);
                        intent.putExtra("real",real);
                        intent.putExtra("row",row);
                        context.startActivity(intent);
                    }else if(column == 4){
                        Intent intent = new Intent(context,SpecialTicketActivity.class);
                        intent.putExtra("station",stationValue);
                        intent.putExtra("coachno",coachNo);
                        intent.putExtra("stationname",stationName);
                        intent.putExtra("sellType",0);
                        intent.putExtra("ticketType",0);
                        intent.putExtra("amount",amount);
                        intent.putExtra("real",real);
                        intent.putExtra("row",row);
                        context.startActivity(intent);
                    }else if(column == 5){
                        Intent intent = new Intent(context,ReportLossActivity.class);
                        intent.putExtra("station",stationValue);
                        intent.putExtra("coachno",coachNo);
                        intent.putExtra("stationname",stationName);
                        intent.putExtra("sellType",0);
                        intent.putExtra("ticketType",0);
                        intent.putExtra("amount",amount);
                        intent.putExtra("real",real);
                        intent.putExtra("row",row);
                        context.startActivity(intent);
                    }else {
                        // Only this fallback path is rate-limited. A tap less than a second after
                        // the last accepted one is dropped, and lastClickTime is left unchanged.
                        if (isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(context, SeatViewPagerActivity.class);
                        intent.putExtra("station", stationValue);
                        intent.putExtra("coachno", coachNo);
                        intent.putExtra("stationname", stationName);
                        intent.putExtra("sellType", 0);
                        intent.putExtra("ticketType", 0);
                        intent.putExtra("amount",amount);
                        intent.putExtra("real",real);
                        intent.putExtra("row",row);
                        context.startActivity(intent);
                    }

                }
            }
        });

        return super.getView(row, column, convertView, parent);
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        // Slot 0 is the text and slots 2 and 3 start as "-1"; slot 2 is overwritten with a colour
        // value for data rows.
        String[] value = new String[4];
        value[2] = String.valueOf(-1);
        value[3] = String.valueOf(-1);
        // A header cell at column c shows headers[c + 1]. Columns with no label, and rows at or
        // past count, get null text.
        if (row == -1 && column + 1 < headers.length) {
            value[0] = headers[column + 1];
        } else if (row != -1 && row < count) {
            if (column == -1) {
                value[0] = dataArr.get(row).getCarriage().trim();
            }else if (column == 0) {
                value[0] = String.valueOf(dataArr.get(row).getAll()).trim();
            }else if (column == 1) {
                value[0] = String.valueOf(dataArr.get(row).getReal()).trim();
            }else if (column == 2) {
                value[0] = String.valueOf(dataArr.get(row).getFree()).trim();
            }else if (column == 3) {
                value[0] = String.valueOf(dataArr.get(row).getNet()).trim();
            }else if (column == 4) {
                value[0] = String.valueOf(dataArr.get(row).getSpecial()).trim();
            }else if (column == 5) {
                value[0] = String.valueOf(dataArr.get(row).getLoss()).trim();
            }else if (column == 6) {
                value[0] = String.valueOf(dataArr.get(row).getRegistration()).trim();
            }else if (column == 7) {
                value[0] = String.valueOf(dataArr.get(row).getNoSeat()).trim();
            }
            // Every cell of a data row, including column -1, gets one colour value in slot 2 when
            // getFree is above zero and the other value when it is zero or below.
            if (dataArr.get(row).getFree() > 0){
                value[2] = String.valueOf(-16776961);
            }else {
                value[2] = String.valueOf(-65536);
            }
        }
        return value;
    }

    /**
     * Maps the view type to a layout. Only types 0 and 1 come from getItemViewType, so the
     * exception branch is reached only if that method changes.
     */
    public int getLayoutResource(int row, int column) {
        int layoutId;
        switch (getItemViewType(row, column)) {
            case 0:
                layoutId = R.layout.item_table_header_specials;
                break;
            case 1:
                layoutId = R.layout.item_table_specials;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutId;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public List<TrainBoxCount> getDataArr() {
        return dataArr;
    }

    /**
     * Keeps the caller's list without copying and stores the station name sent with later taps,
     * then notifies the table to reload.
     */
    public void setDataArr(List<TrainBoxCount> dataArr,String stationName) {
        this.dataArr = dataArr;
        this.stationName = stationName;
        this.notifyDataSetChanged();
    }
    /**
     * Time in milliseconds of the last accepted tap. Being static, it is shared by every
     * TrainBoxAdapter instance.
     */
    public static long lastClickTime = 0;
    /**
     * A tap counts as fast only if it comes more than 0 and less than 1000 ms after the last
     * accepted tap. Example: a tap at 5000 is accepted and stored; one at 5600 (gap 600) is
     * rejected; one at 6100 (gap 1100) is accepted and stored. A zero or negative gap is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
