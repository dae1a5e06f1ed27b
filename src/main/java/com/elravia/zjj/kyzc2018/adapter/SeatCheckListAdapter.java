/*
 * Shows seat check records as a table with a fixed header row and a fixed first column. Row -1 is
 * the header and column -1 the fixed coach column, so the six scrolling columns plus the fixed one
 * map onto the seven headers as headers[column + 1]. getCellStringValueColor converts station,
 * seat-type and check-state codes to display names, bounded by the count that getRowCount
 * refreshes. getView attaches a handler that opens the seat detail screen for the tapped record,
 * then lets the base class fill the cell.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class SeatCheckListAdapter extends SampleTableAdapter {

    private List<SeatCheckBean> dataArr = new ArrayList<SeatCheckBean>();
    private List<SeatAreaBean> seatAreaBeans = new ArrayList<SeatAreaBean>();

    private Context context;
    private int count;
    private final int width;
    private final int height;
    private final int id_table_width;

    /**
     * Index 0 labels the fixed column -1; every other column c reads headers[c + 1].
     */
    String[] headers = {"车厢", "席位", "发站", "到站", "席别", "登记", "操作人"};

    public SeatCheckListAdapter(final Context context) {
        super(context);

        this.context = context;
        final Resources res = context.getResources();

        // 表格框的宽度和高度
        width = res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
        // Every row, header included, gets this height from getHeight.
        height = res.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        id_table_width = res.getDimensionPixelSize(R.dimen.id_table_width);


    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    /***
     *         String[] headers = {"车厢", "席位", "发站", "到站", "席别", "登记", "操作人"};
     *
     ***/
    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        // Indices 2 and 3 hold "-1" (Color.WHITE), which the base class treats as black text with
        // no background change; index 1 is never filled.
        String[] result = new String[4];
        int[] color = new int[2];
        result[2] = String.valueOf(Color.WHITE);
        result[3] = String.valueOf(Color.WHITE);
        // Header cells: column -1 gives "车厢" and column 5 gives "操作人".
        if (row == -1 && column + 1 < headers.length) {
            result[0] = headers[column + 1];
            return result;
        }
        // count is set by getRowCount, so it bounds rows only after the table has asked for the
        // row count; a row at or beyond it returns with null display text.
        if (row != -1 && row < count) {
            switch (column) {
                case -1: //车厢
                    result[0] = dataArr.get(row).getCoachNo().trim();
                    break;
                case 0: //席位
                {
                    // The raw seat number is shown unless both it and a seat type are non-empty,
                    // in which case TrainUtil formats it; a missing type is first looked up from
                    // the coach number.
                    String seatNo = String.valueOf(dataArr.get(row).getSeatNo()).trim();
                    String seatType = String.valueOf(dataArr.get(row).getSeatType());
                    if (TextUtils.isEmpty(seatType)) {
                        seatType = DBUtil.querySeatTypeInTrainSeat(dataArr.get(row).getCoachNo());
                    }
                    result[0] = seatNo;
                    // 格式化座位号
                    if (!TextUtils.isEmpty(seatNo) && !TextUtils.isEmpty(seatType)) {
                        result[0] = TrainUtil.fixSeatNo(seatNo, seatType);
                    }
                }
                break;
                case 1: //发站
                    result[0] = TrainUtil.noToName(dataArr.get(row).getBoardStation());
                    break;
                case 2: //到站
                    result[0] = TrainUtil.noToName(dataArr.get(row).getArriveStation());
                    break;
                case 3: //席别
                    result[0] = StaticCode.getSeatNameById(dataArr.get(row).getSeatType()); // 座位类型
                    break;
                case 4: //登记
                    result[0] = StaticCode.getCheckStateName(dataArr.get(row).getFlag1()); // 验证状态
                    break;
                case 5: //操作人
                    // Only values longer than three characters are shown, with capital A-Z letters
                    // stripped, so "AB12" becomes "12"; shorter or empty values leave the cell
                    // text null.
                    String value = dataArr.get(row).getPsgSigndept();
                    if (!TextUtils.isEmpty(value) && value.length() > 3) {
                        value = value.replaceAll("[A-Z]", "");
                        result[0] = value;
                    }
                    break;
            }
            color[0] = Color.BLUE;
            color[1] = Color.RED;
        }
        return result;
    }

    //行的总数
    @Override
    public int getRowCount() {
        // Caches the size that getCellStringValueColor uses as its row bound.
        count = dataArr.size();
        return count;
    }

    //列的总数
    @Override
    public int getColumnCount() {
        // 第一列为固定列
        return headers.length - 1;
    }

    /**
     * 列宽度
     *
     * @param column 列下标
     * @return
     */
    @Override
    public int getWidth(int column) {
        // Widths are multiples of the table_width_dw dimension: 2 for the fixed coach column, 5
        // for both station columns and 3 for the other shown columns. With a 20px unit, for
        // example, a station column is 100px wide.
        final Resources res = context.getResources();
        switch (column) {
            // 车厢
            case -1:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
            // 席位
            case 0:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            // 发站
            case 1:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            // 到站
            case 2:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            // 席别
            case 3:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            // 登记
            case 4:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            // 操作人
            case 5:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 8:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 9:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 14:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            default:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
        }
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Header row cells use type 0 and data cells type 1, which getLayoutResource maps to the
        // header and data layouts.
        return (row < 0) ? (0) : (1);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 行高度
     *
     * @param row 行下标
     * @return
     */
    @Override
    public int getHeight(int row) {
        return height;
    }

    /**
     * 每行视图布局
     *
     * @param row
     * @param column
     * @return
     */
    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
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

    /**
     * Returns the list the table reads from, not a copy.
     */
    public List<SeatCheckBean> getDataArr() {
        return dataArr;
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        // Inflated here so a listener can be attached; the base getView then receives a non-null
        // view and only fills it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // 表格事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read at click time from the current list; header cells (row -1) do
                // nothing, and the detail screen receives the row's arrival station, coach and
                // seat.
                if (row != -1) {
                    Intent intent=new Intent(context, SeatDetailActivity.class);
                    intent.putExtra("sellType",0);
                    intent.putExtra("station",dataArr.get(row).getArriveStation());
                    intent.putExtra("coachno",dataArr.get(row).getCoachNo());
                    intent.putExtra("seatno",dataArr.get(row).getSeatNo());
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(row, column, convertView, parent);
    }

    public void setDataArr(List<SeatCheckBean> dataArr) {
        // Keeps the caller's list itself; notifyDataSetChanged makes the table query getRowCount
        // again, which refreshes count.
        this.dataArr = dataArr;
        this.notifyDataSetChanged();
    }
}
