/*
 * Shows free-seat records as a table under six headers. Column -1 shows the coach, and columns 0
 * to 4 show seat, boarding station, limit station, ticket type and seat-type name. Station and
 * seat-type codes are turned into names by scanning lookup lists that the constructor reads from
 * `DBUtil`. Tapping a body cell opens `SeatDetailActivity` for that row's arrive station, coach
 * and seat, with a `sellType` of 0. `getRowCount` stores the row total in `count`, which bounds
 * the rows that `getCellStringValueColor` fills.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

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
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeSeatsAdapter extends SampleTableAdapter {

    private Context context;
    private List<SeatAreaBean> dataArr = new ArrayList<SeatAreaBean>();
    /**
     * Lookup list of station numbers and names, used to name the boarding and limit stations.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<StopTimeBean>();
    private List<TicketTypeBean> listTT = new ArrayList<TicketTypeBean>();
    /**
     * Lookup list of seat-type codes and names, used by data column 4.
     */
    private List<SeatTypeBean> list7 = new ArrayList<SeatTypeBean>();
    /**
     * Header 0 labels column -1, so the six headers give data columns 0 to 4.
     */
    String[] headers = new String[]{"车厢", "席位", "发站", "限售站", "票种", "席别"};
    private int count;
    private final int width;
    private final int height;
    private final int id_table_width;

    public FreeSeatsAdapter(Context context) {
        super(context);
        this.context = context;
        // The lookup lists are read once here; `setDataArr` replaces only the rows, not these
        // lists.
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        listTT = DBUtil.queryAllTicketTypes();
        list7 = DBUtil.queryAllSeatTypes();
        Resources resources = context.getResources();
        width = resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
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
        return headers.length - 1;
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    /**
     * Widths are multiples of `table_width_dw`: for example the coach column (-1) gets 2 units,
     * the seat column (0) gets 3, and the ticket type (3) gets 2.
     */
    @Override
    public int getWidth(int column) {
        Resources resources = context.getResources();
        switch (column) {
            case -1:
                //第一列
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
            case 0:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 1:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 2:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 3:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
            case 4:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 5:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 8:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 9:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 14:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            default:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
        }

    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getItemViewType(int row, int column) {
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

    @Override
    public View getView(final int row, int column, View convertView, ViewGroup parent) {
        // A recycled view is reused, and a view is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);

        }
        // Rebound on every call so the captured row matches what this recycled view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (row == -1) {
                    // 每一列头部点击事件
                } else {
                    //每一列点击详情
                    Intent intent = new Intent(context, SeatDetailActivity.class);
                    // The row's arrive station, coach and seat numbers go to the detail screen,
                    // together with a fixed `sellType` of 0.
                    intent.putExtra("sellType", 0);
                    intent.putExtra("station", dataArr.get(row).getArriveStation());
                    intent.putExtra("coachno", dataArr.get(row).getCoachNo());
                    intent.putExtra("seatno", dataArr.get(row).getSeatNo());
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(row, column, convertView, parent);
    }

    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        String[] cellString;
        int[] lineHeight;
        cellString = new String[4];
        lineHeight = new int[2];
        // `Color.WHITE` is 0xFFFFFFFF, so slots 2 and 3 hold "-1", and slot 0 carries the text.
        cellString[2] = String.valueOf(Color.WHITE);
        cellString[3] = String.valueOf(Color.WHITE);

        if (row == -1) {
            // Header cells past the last header return the defaults with no text.
            if ((column + 1) >= headers.length) {
                return cellString;
            }
            cellString[0] = headers[column + 1];
        } else if (row != -1) {
            // Rows at or past the stored `count` return the defaults.
            if (row >= count) {
                return cellString;
            }
            switch (column) {
                case -1:
                    cellString[0] = dataArr.get(row).getCoachNo().trim();
                    break;
                case 0:
                    // The seat number is formatted together with its seat type by
                    // `TrainUtil.fixSeatNo`.
                    cellString[0] = TrainUtil.fixSeatNo(String.valueOf(dataArr.get(row).getSeatNo()).trim(), String.valueOf(dataArr.get(row).getSeatType()));
                    break;
                case 1:
                    // Linear scan comparing trimmed station-number strings; the loop does not stop
                    // at a match, so the last matching stop wins, and with no match the text stays
                    // null.
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        if (stopTimeBeanList.get(i).getStationNo().toString().trim().equals(String.valueOf(dataArr.get(row).getBoardStation()).trim())) {
                            cellString[0] = stopTimeBeanList.get(i).getStationName();
                        }
                    }

                    break;
                case 2:
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        // Same scan, but keyed on the record's limit station instead of its
                        // boarding station.
                        if (stopTimeBeanList.get(i).getStationNo().toString().trim().equals(String.valueOf(dataArr.get(row).getLimitStation()).trim())) {
                            cellString[0] = stopTimeBeanList.get(i).getStationName();
                        }
                    }
                    break;
                case 3:
                    // The ticket type is shown as stored, only trimmed.
                    cellString[0] = dataArr.get(row).getTicketType().trim();
                    break;
                case 4:
                    // The seat-type code is matched against `list7` as trimmed strings, and the
                    // last match's name is shown.
                    for (int i = 0; i < list7.size(); i++) {
                        if (list7.get(i).getSeatTypeCode().toString().trim().equals(String.valueOf(dataArr.get(row).getSeatType()).trim())) {
                            cellString[0] = list7.get(i).getSeatTypeName().trim();
                        }
                    }
                    break;
                default:
                    break;
            }
            lineHeight[0] = Color.BLUE;
            lineHeight[1] = Color.RED;
        }
        return cellString;
    }

    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
        // Type 0 (row -1) uses the header layout and type 1 uses the body layout; any other type
        // throws.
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


    public List<SeatAreaBean> getDataArr() {
        return dataArr;
    }

    /**
     * Only the row list is swapped and the table redraws; the lookup lists stay as the constructor
     * loaded them.
     */
    public void setDataArr(List<SeatAreaBean> dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }
}
