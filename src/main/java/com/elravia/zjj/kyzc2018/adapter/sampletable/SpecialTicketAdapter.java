/*
 * Shows SeatAreaBean records as a table of coach, seat, boarding station, arrival station, ticket
 * type and seat type, and opens SeatDetailActivity when a data row is tapped. The constructor
 * loads the stop time and seat type lists from DBUtil once. The cell method then turns station
 * numbers and seat type codes into names using those lists. Row -1 is the header row and column -1
 * holds the coach number, so header text is headers[column + 1]. getRowCount caches the list size
 * in count, and the cell method fills data text only for rows below that cached value.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialTicketAdapter extends SampleTableAdapter {
    private Context context;
    /**
     * Six labels for columns -1 through 4. getColumnCount returns the length minus one, leaving
     * the first label for column -1.
     */
    String[] headers = {"车厢", "席位", "发站", "到站", "票种","席别"};
    private final int width;
    private final int height;
    private final int id_table_width;
    private List<SeatAreaBean> dataArr = new ArrayList<>();
    /**
     * Written by getRowCount and read by getCellStringValueColor as the upper bound for data rows.
     */
    private int count;
    /**
     * Lookup tables that map station numbers and seat type codes to the names shown in the cells.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<SeatTypeBean> seatTypeList = new ArrayList<>();

    public SpecialTicketAdapter(final Context context) {
        super(context);
        this.context = context;
        this.stopTimeBeanList = DBUtil.queryAllStopTimes();
        this.seatTypeList = DBUtil.queryAllSeatTypes();
        final Resources resources = context.getResources();
        this.width = resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
        // Every row gets this same height, three times the table_height_dw dimension.
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        this.id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }

    public int getRowCount() {
        this.count = this.dataArr.size();
        return this.count;
    }

    public int getColumnCount() {
        return this.headers.length - 1;
    }

    /**
     * Width in pixels as a multiple of table_width_dw: twice for column -1, five times for the
     * station columns 1 and 2, and three times for columns 0 and 3 to 5. Index 8 is also three
     * times, 9 or 14 is five times, and any other index is six times. With a 10 px unit, column 1
     * is 50 px.
     */
    public int getWidth(final int n) {
        final Resources resources = this.context.getResources();
        if (n != 8) {
            if (n != 9 && n != 14) {
                switch (n) {
                    case -1:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
                    case 0:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                    case 1:
                    case 2:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                    case 3:
                    case 4:
                    case 5:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                    default:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
                }
            }
            return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
        }
        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
    }

    public int getHeight(final int n) {
        return this.height;
    }

    /**
     * Any negative row is the header and gets type 0; data rows get type 1. getLayoutResource maps
     * each type to a layout.
     */
    public int getItemViewType(final int n, final int n2) {
        int n3;
        if (n < 0) {
            n3 = 0;
        } else {
            n3 = 1;
        }
        return n3;
    }

    public View getView(final int n, final int n2, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            // Only a null view is inflated, using the layout for this row's type; a recycled view
            // keeps its layout.
            inflate = LayoutInflater.from(this.context).inflate(this.getLayoutResource(n, n2), viewGroup, false);
        }
        // A new listener is set on every call, so a recycled view opens the record of the row it
        // now shows rather than the row it was built for.
        inflate.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the header row do nothing. A data tap passes the record's arrival
                // station, coach and seat, with sellType 0.
                if (n != -1) {
                    Intent intent = new Intent(context, SeatDetailActivity.class);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("station",dataArr.get(n).getArriveStation());
                    intent.putExtra("coachno",dataArr.get(n).getCoachNo());
                    intent.putExtra("seatno",dataArr.get(n).getSeatNo());
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(n, n2, inflate, viewGroup);
    }


    public int getLayoutResource(final int n, final int n2) {
        switch (this.getItemViewType(n, n2)) {
            case 0:
                return R.layout.item_table_header_specials;
            case 1:
                return R.layout.item_table_specials;
            default:
                throw new RuntimeException("wtf?");
        }
    }

    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns four slots: slot 0 is the cell text, slots 2 and 3 are "-1", and slot 1 stays null.
     */
    public String[] getCellStringValueColor(final View view, final int n, final int n2) {
        final String[] array = new String[4];
        final int[] array2 = new int[2];
        array[2] = String.valueOf(-1);
        array[3] = String.valueOf(-1);
        // In the header row, column c shows headers[c + 1]. A column past the last label falls
        // through both branches and gets null text.
        if (n == -1 && n2 + 1 < this.headers.length) {
            array[0] = this.headers[n2 + 1];
            return array;
        }
        // Rows at or past the cached count get no text, which keeps dataArr.get within the size
        // last reported.
        if (n != -1 && n < this.count) {
            String ticketType = "";
            if (n2 == -1) {
                array[0] = this.dataArr.get(n).getCoachNo().trim();
            } else if (n2 == 0) {
                // The trimmed seat number and the seat type go to TrainUtil.fixSeatNo, which
                // yields the shown text.
                array[0] = TrainUtil.fixSeatNo(String.valueOf(this.dataArr.get(n).getSeatNo()).trim(),String.valueOf(this.dataArr.get(n).getSeatType()));
            } else if (n2 == 1) {
                // The trimmed boarding station number is compared with each stop's trimmed number.
                // The last matching stop's name wins, and no match leaves the text null.
                for (int i = 0;i < this.stopTimeBeanList.size();i++){
                    if ((this.stopTimeBeanList.get(i).getStationNo().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getBoardStation()).trim())) {
                        array[0] = this.stopTimeBeanList.get(i).getStationName();
                    }
                }
            } else if (n2 == 2) {
                for (int i = 0;i < this.stopTimeBeanList.size();i++){
                    if ((this.stopTimeBeanList.get(i).getStationNo().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getArriveStation()).trim())) {
                        array[0] = this.stopTimeBeanList.get(i).getStationName();
                    }
                }
            } else if (n2 == 3) {
                // Ticket type code "101" is shown as the group label; every other code is shown as
                // its trimmed raw text.
                if (TextUtils.equals("101",this.dataArr.get(n).getTicketType().trim())) {
                    ticketType = "旅团";
                    array[0] = ticketType;

                } else {

                    ticketType = this.dataArr.get(n).getTicketType().trim();
                    array[0] = ticketType;
                }

            } else if (n2 == 4) {
                // The seat type code is looked up the same way in seatTypeList, with the last
                // match winning and no match leaving null.
                for (int i = 0;i < this.seatTypeList.size();i++){
                    if ((this.seatTypeList.get(i).getSeatTypeCode().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getSeatType()).trim())) {
                        array[0] = this.seatTypeList.get(i).getSeatTypeName().trim();
                    }
                }
            }

            array2[0] = -16776961;
            array2[1] = -65536;
        }
        return array;
    }

    /**
     * Returns an empty string for every cell; cell text in this adapter comes from
     * getCellStringValueColor.
     */
    public String getCellString(final int n, final int n2) {
        return "";
    }

    public List<SeatAreaBean> getDataArr() {
        return this.dataArr;
    }

    /**
     * Keeps the caller's list object itself, then calls notifyDataSetChanged so the table asks for
     * rows and cells again.
     */
    public void setDataArr(final List<SeatAreaBean> dataArr) {
        this.dataArr = dataArr;
        this.notifyDataSetChanged();
    }
}
