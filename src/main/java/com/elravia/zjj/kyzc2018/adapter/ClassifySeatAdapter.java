/*
 * Feeds a seat table from a list of SeatAreaBean records. Row -1 is the header row and column -1
 * is the coach column, with five more columns from seat to seat class. getCellStringValueColor
 * supplies each cell's text from the record, converting station codes, ticket types and seat types
 * to names. A type of "1" swaps the arrival header and column for the limit station. Clicking any
 * data cell opens SeatDetailActivity for that row's coach, seat and arrival station.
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
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifySeatAdapter extends SampleTableAdapter{
    
    /**
     * Refreshed only in getRowCount and used as the upper row bound in getCellStringValueColor, so
     * that check reflects the size at the last getRowCount call.
     */
    private int count;
    private List<SeatAreaBean> dataArr = new ArrayList<>();          // 数据源
    private List<SeatAreaBean>  seatAreaBeans = new ArrayList<>();
    /**
     * Entry 0 is the coach header for column -1, so column c takes its header from index c+1.
     */
    String[] headers = {"车厢", "席位", "发站", "到站", "票种", "席别"};
    String[] freeHeaders = {"车厢", "席位", "发站", "限售站", "票种", "席别"};
    /**
     * height is returned for every row; width is computed but getWidth recomputes column widths
     * from resources.
     */
    private final int width, height;
    private Context context;
    private final int id_table_width;
    private String type;

    public ClassifySeatAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        final Resources res = context.getResources();
        width = res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
        height = res.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        id_table_width = res.getDimensionPixelSize(R.dimen.id_table_width);
    }

    @Override
    public int getRowCount() {
         count = dataArr.size();
        return count; // 数据源大小
    }

    @Override
    public int getColumnCount() {
        // Type "1" replaces headers with freeHeaders for the rest of this instance. The result,
        // 6-1=5, counts columns 0 to 4, because the coach column is -1.
        if (!TextUtils.isEmpty(type) && type.equals("1")){
            headers = freeHeaders;
        }
        return headers.length - 1;
    }

    @Override
    public int getWidth(int column) {
        final Resources res = context.getResources();
        // Widths are multiples of the base table_width_dw; with a base of 20px, column -1 is 40px
        // and columns 1 and 2 are 100px. Only -1 to 4 occur with five columns, so 5, 8, 9, 14 and
        // default apply only to wider tables.
        switch (column) {
            case -1: //车厢列
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
            case 0:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 1:
            case 2 :
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 3:
            case 4:
            case 5:
               return  res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 8:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 9:
            case 14:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            default:
                return res.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
        }
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // Rebound on every call so a recycled cell opens the current row. The header row is
        // skipped, and sellType is always 0. The station passed is the arrival station even in
        // limit-station mode.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(row != -1){
                    Intent intent = new Intent(context,SeatDetailActivity.class);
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

    @Override
    public String getCellString(int row, int column) {
        // Cells are filled from getCellStringValueColor instead.
        return "";
    }

    @Override
    public String[] getCellStringValueColor(View view, int row, int column) {
        // Index 0 carries the cell text and indexes 2 and 3 are set to "-1"; index 1 stays null.
        String[] strings = new String[4];
        try {
            int[]colors = new int[2];
            strings[2] = String.valueOf(-1);
            strings[3] = String.valueOf(-1);
            // Header cells use headers[column+1]; the bound check leaves text null for columns
            // past the header array.
            if (row == -1) {
                if ((column + 1) < headers.length) {
                    strings[0] = headers[column + 1];
                }
                return strings;
            } else {
                // Rows at or beyond the cached count return the blank array.
                if (row >= count)
                    return strings;
            }
            if (column == -1) {
                strings[0] = dataArr.get(row).getCoachNo().trim();

            } else {
                switch (column) {
                    case 0:
                        strings[0] = TrainUtil.fixSeatNo(String.valueOf(dataArr.get(row).getSeatNo()).trim(),
                                String.valueOf(dataArr.get(row).getSeatType()));
                        break;
                    case 1://发站
                        // Board and arrival values are station codes turned into names by
                        // TrainUtil.noToName.
                        strings[0] = TrainUtil.noToName(dataArr.get(row).getBoardStation());
                        break;
                    case 2://到站或限售站
                        if (!TextUtils.isEmpty(type) && type.equals("1")) {
                            strings[0] = TrainUtil.noToName(dataArr.get(row).getLimitStation());
                        }else{
                            strings[0] = TrainUtil.noToName(dataArr.get(row).getArriveStation());
                        }
                        break;
                    case 3:
                        // "-1" marks a free seat. Other values are parsed as integers, so
                        // non-numeric text throws and leaves the cell text null.
                        if ("-1".equals(dataArr.get(row).getTicketType()))
                            strings[0] = "空闲";
                        else
                            strings[0] = StaticCode.getTicketTypeNameById(Integer.valueOf(dataArr.get(row).getTicketType().trim()));
                        break;
                    case 4:
                        strings[0] = StaticCode.getSeatNameById(dataArr.get(row).getSeatType());
                        break;
                }
            }
            colors[0] = Color.BLUE;
            colors[1] = Color.RED;
        }catch (Exception e){
            e.printStackTrace();
        }
        return strings;
    }

    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
        // getItemViewType only yields 0 for the header and 1 for data rows, so the throwing branch
        // is not reached from this class.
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

    // 数据源调用方法
    public List<SeatAreaBean> getDataArr() {
        return dataArr;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next refresh.
     * It must not be null, since getRowCount reads its size.
     */
    public void setDataArr(List<SeatAreaBean> dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int row, int column) {
        // Any negative row, in practice -1, is the header row.
        if (row < 0) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
