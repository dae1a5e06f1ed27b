/*
 * Turns a list of TrainBoxCount records into a table with one row per coach. Row -1 is the header
 * row and column -1 is the coach column, so data columns 0 to 7 show titles[1] to titles[8].
 * setDataArr supplies the list and the station name. getRowCount caches the size in count, and
 * getCellStringValueColor uses that as its row bound, so the table must ask for the row count
 * before it asks for cell values. getView inflates the layout picked by getLayoutResource and
 * attaches a click listener that opens a different screen per column, passing the row's station
 * and its two-character coach prefix.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatCheckListActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatViewPagerActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.List;

public class TrainBoxRegAdapter extends SampleTableAdapter {
    /**
     * Pixel size read from resources; getWidth gives this same value to every column.
     */
    private final int width ;
    /**
     * One height for every row, header row included.
     */
    private final int height;
    /**
     * Row count cached by getRowCount. It keeps its old value after setDataArr until getRowCount
     * runs again, and it bounds the rows that getCellStringValueColor fills.
     */
    private int count;
    private  final int id_table_width ;

    private List<TrainBoxCount> dataArr = new ArrayList<>();
    private LayoutInflater inflater = null;
    /**
     * Header labels. Index 0 labels column -1, so 9 labels give data columns 0 to 7.
     */
    String[] titles =new  String[]{"车厢","定员","实际","空闲","电子",
            "特殊","挂失","登记","无座"};
    private Context context;
    private String stationName;
    /**
     * Coach prefixes read once in the constructor. It is null when the stored value is empty or
     * reading it throws, and then getLayoutResource never swaps in the alternate row layout.
     */
    private String[] checkCoachno;

    public TrainBoxRegAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        width = resources.getDimensionPixelSize(R.dimen.table_width_xwgl);
        height = resources.getDimensionPixelSize(R.dimen.table_height_xwgl);
        id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
        try {
            String strCoachno = FinalKit.fetchString("check_coachno");
            if (!TextUtils.isEmpty(strCoachno)) {
                // Splitting on commas turns "01,05" into ["01","05"]. Entries are compared with
                // equals against two-character prefixes, so any space around a comma stops that
                // entry from matching.
                checkCoachno = strCoachno.split("\\,");
            } else {
                checkCoachno = null;
            }
        } catch (Exception e){
            checkCoachno = null;
        }
    }

    /***
     * 行数
     */
    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    /***
     * 列数
     * 列数由String[] titles 长度决定
     */
    @Override
    public int getColumnCount() {
        // Returns 8 for the 9 titles, because the coach column at index -1 is not counted.
        return titles.length - 1;
    }

    /**
     * Every branch returns the same value, so all columns are equally wide.
     */
    @Override
    public int getWidth(int column) {
        if(column == 0){
            return width;
        }
        else if(column == 1){
            return width;
        }
        else if( column == 7){
            return width;
        }else{
            return width;
        }
    }

    /***
     * 高度设置
     */
    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public String getCellString(int row, int column) {
        // Always returns an empty string; the visible text comes from getCellStringValueColor
        // instead.
        return "";
    }


    /***
     * 点击事件
     */
    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each cell gets
        // its own listener bound to its own row and column.
        View vp = inflater.inflate(getLayoutResource(row,column), parent, false);
        vp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on header cells do nothing.
                if (row == -1) {
                    return;
                }
                String station = dataArr.get(row).getStation();
                // Only the first two characters of the carriage text identify the coach in the
                // extras passed on. Carriage text shorter than two characters throws here.
                String coachno = dataArr.get(row).getCarriage().substring(0,2);
                int amount = dataArr.get(row).getAll();
                int real = dataArr.get(row).getReal();
                // Column c shows titles[c+1], so column 2 is the free-seat count and opens the
                // free-seat screen. Columns 2 to 5 each open the screen matching their label and
                // pass the same set of extras.
                if (column==2) {
                    //车厢车位信息
                    Intent intent = new Intent( context, FreeSeatsActivity.class);
                    intent.putExtra("station",station);
                    intent.putExtra("coachno",coachno);
                    intent.putExtra("stationname",stationName);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("ticketType", 0);
                    intent.putExtra("amount", amount);
                    intent.putExtra("real", real);
                    intent.putExtra("row", row);
                    context.startActivity(intent);
                } else if (column==3) {
                    //电子票查询
                    Intent intent = new Intent( context, ETicketQuery.class);
                    intent.putExtra("station",station);
                    intent.putExtra("coachno",coachno);
                    intent.putExtra("stationname",stationName);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("ticketType", 0);
                    intent.putExtra("amount", amount);
                    intent.putExtra("real", real);
                    intent.putExtra("row", row);
                    context.startActivity(intent);
                } else if (column == 4) {
                    Intent intent = new Intent(context, SpecialTicketActivity.class);
                    intent.putExtra("station",station);
                    intent.putExtra("coachno",coachno);
                    intent.putExtra("stationname",stationName);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("ticketType", 0);
                    intent.putExtra("amount", amount);
                    intent.putExtra("real", real);
                    intent.putExtra("row", row);
                    context.startActivity(intent);
                } else if (column == 5) {
                    Intent intent = new Intent( context, ReportLossActivity.class);
                    intent.putExtra("station",station);
                    intent.putExtra("coachno",coachno);
                    intent.putExtra("stationname",stationName);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("ticketType", 0);
                    intent.putExtra("amount", amount);
                    intent.putExtra("real", real);
                    intent.putExtra("row", row);
                    context.startActivity(intent);
                } else if (column == 6) {
                    //快捷登记页面
                    Intent intent = new Intent(context, SeatCheckListActivity.class);
                    // The quick-registration screen receives the station under the key
                    // currentStation, and receives only that and the coach.
                    intent.putExtra("currentStation",station);
                    intent.putExtra("coachno",coachno);
                    context.startActivity(intent);
                } else if (column == 7) {
                    //无座页面
                    Intent intent = FuctionControler.go2NoSeat(context);
                    intent.putExtra("coachno", coachno);
                    context.startActivity(intent);
                }
                else{
                    // Columns -1, 0 and 1 fall through to the seat pager. Only this path is
                    // throttled, so a second tap within one second is dropped.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent( context, SeatViewPagerActivity.class);
                    intent.putExtra("station",station);
                    intent.putExtra("coachno",coachno);
                    intent.putExtra("stationname",stationName);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("ticketType", 0);
                    intent.putExtra("amount", amount);
                    intent.putExtra("real", real);
                    intent.putExtra("row", row);
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(row, column, vp, parent);
    }

    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        // res[0] holds the text, res[2] the text colour as a decimal string, and res[3] stays
        // "-1"; res[1] is left null.
        String[] res = new String[4];
        int[] cellcolor = new int[2];
        res[2] = String.valueOf(-1);
        res[3] = String.valueOf(-1);
        // In the header row, column c shows titles[c+1], so column -1 gives the coach label. A
        // column at or beyond 8 gets no text.
        if (row == -1 && column+1 < titles.length) {
            res[0] = titles[column+1];
        } else   if (row != -1 && row < count){
            switch (column) {
                case -1:
                    //车厢
                    res[0] = dataArr.get(row).getCarriage().trim();
                    break;
                case 0:
                    //定员
                    res[0] = String.valueOf( dataArr.get(row).getAll()).trim();
                    break;
                case 1:
                    //实际
                    res[0] = String.valueOf( dataArr.get(row).getReal()).trim();
                    break;
                case 2:
                    //空闲
                    res[0] = String.valueOf( dataArr.get(row).getFree()).trim();
                    break;
                case 3:
                    //电子
                    res[0] = String.valueOf( dataArr.get(row).getNet()).trim();
                    break;
                case 4:
                    //特殊
                    res[0] = String.valueOf( dataArr.get(row).getSpecial()).trim();
                    break;
                case 5:
                    //挂失
                    res[0] = String.valueOf( dataArr.get(row).getLoss()).trim();
                    break;
                case 6:
                    //登记
                    res[0] = String.valueOf( dataArr.get(row).getRegistration()).trim();
                    break;
                case 7:
                    //无座
                    res[0] = String.valueOf( dataArr.get(row).getNoSeat()).trim();
                    break;
                default:
                    break;
            }

            cellcolor[0] = Color.BLUE;
            cellcolor[1] = Color.RED;

            // 空闲
            if (dataArr.get(row).getFree() >0) {
                res[2] = String.valueOf(cellcolor[0]);
            } else {
                res[2] = String.valueOf(cellcolor[1]);
            }
        }
        return res;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The header row is type 0 and data rows are type 1; getLayoutResource switches on this
        // value.
        if (row < 0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getLayoutResource(final int row, final int column) {
        int layout;
        switch (getItemViewType(row, column)) {
            case 0:
                layout = R.layout.item_table_header_specials;
                break;
            case 1:
                layout = R.layout.item_table_specials;
                // Example: with checkCoachno ["01","05"], a row whose carriage text starts with
                // "05" gets item_table_row_specials; any other row keeps item_table_specials.
                if (checkCoachno != null) {
                    int length = checkCoachno.length;
                    if (length > 0 && row >= 0) {
                        for (int i = 0; i < length; i++) {
                            String coachno = dataArr.get(row).getCarriage().substring(0, 2);
                            if (checkCoachno[i].equals(coachno)) {
                                layout = R.layout.item_table_row_specials;
                            }
                        }
                    }
                }
                break;
            default:
                // getItemViewType only returns 0 or 1, so this branch is not reached.
                throw new RuntimeException("wtf?");
        }
        return layout;
    }

    public List<TrainBoxCount> getDataArr() {
        return dataArr;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through. Also keeps the
     * station name, which is forwarded to the opened screens, and then asks the table to redraw.
     */
    public void setDataArr(List<TrainBoxCount> msgs, String stationName) {
        this.dataArr = msgs;
        this.stationName = stationName;
        notifyDataSetChanged();
    }

    /**
     * 添加一个连续按钮点击事件的过滤器
     */
    public static long lastClickTime = 0;
    /**
     * lastClickTime is static, so the one-second window is shared by every adapter instance. It
     * moves only when a click is accepted: a click at 5000 ms sets it, a click at 5600 (gap 600)
     * is rejected, and a click at 6100 (gap 1100) is accepted. A zero or negative gap is also
     * accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD&& timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
