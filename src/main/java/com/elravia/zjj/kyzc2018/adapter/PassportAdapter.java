/*
 * Supplies a ticket seat table to a SampleTableAdapter-based grid. Header row -1 carries column
 * titles, header column -1 carries each ticket's coach number, and columns 0 to 4 carry seat, from
 * station, to station, ticket type and seat class. setDataArr swaps in the list and refreshes the
 * table, and getRowCount records its size in count, which getCellStringValueColor then uses as the
 * row bound. getView inflates a header or body layout chosen by getItemViewType, attaches a click
 * that opens SeatDetailActivity for the tapped row, and hands the view to the base class.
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
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class PassportAdapter extends SampleTableAdapter {


    /**
     * Row count as last reported by getRowCount; cell lookup uses it as the upper bound for body
     * rows.
     */
    private int count;
    private List<TicketBean> dataArr = new ArrayList<>();

    private List<TicketBean> seatAreaBeans =new ArrayList<>();

    /**
     * Index 0 titles the coach header column at -1, and indices 1 to 5 title body columns 0 to 4,
     * which is why header lookups use column + 1.
     */
    String[] headers = new String[]{"车厢", "席位", "发站", "到站", "票种", "席别"};
    String[] headersFree = new String[]{"车厢", "席位", "发站", "限售站", "票种", "席别"};


    private Context context;
    /**
     * Pixel sizes of three table_width_dw and three table_height_dw units; height is returned for
     * every row by getHeight.
     */
    private final int width ;
    private final int height ;
    private final int id_table_width;

    public PassportAdapter(Context context) {
        super(context);
        this.context=context;
        Resources resource =context.getResources();
        width = resource.getDimensionPixelSize(R.dimen.table_width_dw) *3;
        height= resource.getDimensionPixelSize(R.dimen.table_height_dw)*3;
        id_table_width = resource.getDimensionPixelSize(R.dimen.id_table_width);
    }

    @Override
    public int getRowCount() {
        count=dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // One less than the header count, because headers[0] belongs to the fixed coach column at
        // index -1, leaving 5 body columns.
        return headers.length - 1;
    }

    @Override
    public String getCellString(int column, int row) {
        return "";
    }

    /**
     * Returns a four-slot array. Slot 0 is the cell text, slots 2 and 3 hold Color.WHITE as a
     * decimal string ("-1"), and slot 1 stays null. For row -1 and column 2, column + 1 = 3 picks
     * headers[3].
     */
    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
         String[] cellStringValueColor = new String[4];
        int[] cellColorArr = new int[2];
        cellStringValueColor[2]=String.valueOf(Color.WHITE);
        cellStringValueColor[3]=String.valueOf(Color.WHITE);
        if (row == -1) {
            if (column + 1 < headers.length) {
                cellStringValueColor[0] = headers[column + 1];
                return cellStringValueColor;
            }
        }

        // Body cells are filled only for rows below count; any other row comes back with null text
        // and the white colours.
        if (row != -1 && row < count) {
            if (column == -1) {
                cellStringValueColor[0] = dataArr.get(row).getCoachNo().trim();
            } else {
                switch (column) {
                    case 0:
                        // Seat number and seat type are both turned into strings for
                        // TrainUtil.fixSeatNo, which produces the displayed seat label.
                        cellStringValueColor[0] =  TrainUtil.fixSeatNo(String.valueOf(dataArr.get(row).getSeatNo()).trim(), String.valueOf(dataArr.get(row).getSeatType()));
                        break;
                    case 1:
                        cellStringValueColor[0] = dataArr.get(row).getFromStation();
                        break;
                    case 2:
                        cellStringValueColor[0] = dataArr.get(row).getToStation();
                        break;
                    case 3:
                        // An empty or null ticket type leaves the text null; a non-numeric value
                        // makes Integer.valueOf throw NumberFormatException.
                        if (!TextUtils.isEmpty(dataArr.get(row).getTicketType())) {
                            cellStringValueColor[0] = StaticCode.getTicketTypeNameById(Integer.valueOf(dataArr.get(row).getTicketType()));
                        }
                        break;
                    case 4:
                        cellStringValueColor[0] =StaticCode.getSeatNameById(dataArr.get(row).getSeatType());
                        break;
                }
            }
            cellColorArr[0] = Color.BLUE;
            cellColorArr[1] = Color.RED;

        }
        return cellStringValueColor;
    }

    /**
     * Widths are multiples of table_width_dw: column -1 gets 2 units, columns 1 and 2 get 5,
     * columns 0 and 3 to 5 get 3, and unlisted columns fall through to 6. With a 20px unit, a
     * station column is 100px wide.
     */
    @Override
    public int getWidth(int column) {
        Resources resource =context.getResources();

            switch (column) {
                case -1:
              return     resource.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
                case 0:
                    return resource.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                case 1:
                case 2:
                    return   resource.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                case 3:
                case 4:
                case 5:
                    return     resource.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                case 8:
                    return  resource.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                case 9:
                    return  resource.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                case 14:
                    return resource.getDimensionPixelSize(R.dimen.table_width_dw)*5;

            }

        return resource.getDimensionPixelSize(R.dimen.table_width_dw)*6;
    }


    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
        // getItemViewType yields only 0 for the header row and 1 for body rows, so it never leads
        // to the exception branch.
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
    public int getItemViewType(int row, int column) {
        // Negative rows are the header row; every non-negative row uses the body layout.
        return row < 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {

        // A recycled view keeps its layout, so inflation happens only when none is supplied;
        // passing parent with attachToRoot false gives layout params without attaching.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(getLayoutResource(row, column), parent, false);
        }
        // The listener is replaced on every call because a recycled view may now show another
        // cell; the captured row picks the ticket.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header row clicks do nothing; body clicks pass sellType 0 and the ticket's
                // destination station, coach and seat to SeatDetailActivity.
                if(row!=-1){
                    Intent intent =new Intent(context,SeatDetailActivity.class);
                    intent.putExtra("sellType",0);
                    intent.putExtra("station",dataArr.get(row).getToStation());
                    intent.putExtra("coachno",dataArr.get(row).getCoachNo());
                    intent.putExtra("seatno",dataArr.get(row).getSeatNo());
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(row, column, convertView, parent);
    }

    public List<TicketBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<TicketBean> dataArr) {
        // Stores the caller's list itself, so later changes to it show up on the next refresh;
        // notifyDataSetChanged redraws the table now.
        this.dataArr = dataArr;
        this.notifyDataSetChanged();
    }
}
