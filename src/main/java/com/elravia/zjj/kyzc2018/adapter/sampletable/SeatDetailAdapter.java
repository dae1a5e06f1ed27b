/*
 * Shows a seat list table inside SeatDetailActivity: the row header holds each seat number, and
 * three columns hold the departure station, arrival station and limited-sale station. setDataArr
 * supplies the SeatDetailBean rows, and getRowCount caches their count for cell lookups. Each body
 * cell's text color marks whether the row's ticket type is "-1". Clicking a body cell sends that
 * row's boarding number and from-station name back to the activity through setData.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SeatDetailAdapter extends SampleTableAdapter {
    /**
     * Four labels, one for the row header (-1) and one for each of data columns 0 to 2.
     */
    String[] str;
    private SeatDetailActivity context;
    private final int width, width1;
    private final int height;
    private final int id_table_width;

    /**
     * Set by getRowCount; getCellStringValueColor fills text only for rows below it.
     */
    private int count;
    private List<SeatDetailBean> dataArr = new ArrayList<>();

    public SeatDetailAdapter(SeatDetailActivity context) {
        super(context);
        str = new String[]{"席位号", "发站名", "到站名", "限售站"};
        this.context = context;
        Resources resources = context.getResources();
        // Body columns are 5 table_width_dw units wide and the row header is 3.
        width = resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
        width1 = resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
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
        return str.length - 1;
    }

    /**
     * Column -1 gets width1; every other column, including 0, 1 and 7, gets width.
     */
    @Override
    public int getWidth(int column) {

        if (column == -1) {
            return width1;
        } else if (column == 0) {
            return width;
        } else if (column == 1) {
            return width;
        } else if (column == 7) {
            return width;
        }
        return width;
    }

    @Override
    public int getHeight(int index) {
        return height;
    }

    @Override
    public View getView(final int row, final int column, View view, ViewGroup parent) {
        if (view == null) {
            // 初始化控件
            view = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // Set again on every bind so a reused view carries its current row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //表头不响应
                if (row == -1) {
                    return;
                }
                Log.e("wangliwei=======", "row:  "
                        + String.valueOf(row)
                        + "column:  "
                        + column
                );
                // The row is read from the current list when the click happens, not when the cell
                // was bound.
                String strSeatID = dataArr.get(row).getBoardnum().trim();
                String fromName = dataArr.get(row).getFromname().trim();
                // Hands the row index, the trimmed from-station name and the trimmed boarding
                // number to the activity.
                context.setData(row, fromName, strSeatID);
            }
        });

        return super.getView(row, column, view, parent);
    }

    /**
     * Slot 0 holds the text and slot 2 holds the text color as a decimal int string; slot 3 stays
     * "-1". A blank limit leaves slot 0 null.
     */
    @Override
    public String[] getCellStringValueColor(View view, int row, int column) {
        String[] strColor = new String[4];
        int color[] = new int[2];
        strColor[2] = String.valueOf(-1);
        strColor[3] = String.valueOf(-1);
        if (row == -1 && ((column + 1) < str.length)) {
            strColor[0] = str[column + 1];
            return strColor;
        }
        if (row != -1 && row < count) {
            switch (column) {
                case -1:
                    strColor[0] = dataArr.get(row).getSeatno().trim();
                    break;
                case 0:
                    strColor[0] = String.valueOf(dataArr.get(row).getBoard()).trim();
                    break;
                case 1:
                    strColor[0] = String.valueOf(dataArr.get(row).getArrive()).trim();
                    break;
                case 2:
                    if (!TextUtils.isEmpty(dataArr.get(row).getLimit())) {
                        strColor[0] = String.valueOf(dataArr.get(row).getLimit()).trim();
                    }
                    break;
            }
        }
        // Ticket type "-1" colors the text Color.BLUE, written as "-16776961"; any other value,
        // including null, gives Color.RED, written as "-65536".
        color[0] = Color.BLUE;
        color[1] = Color.RED;
        if ("-1".equals(dataArr.get(row).getTicketype())) {
            strColor[2] = String.valueOf(color[0]);
        } else {
            strColor[2] = String.valueOf(color[1]);
        }
        return strColor;
    }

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

    public List<SeatDetailBean> getDataArr() {
        return dataArr;
    }

    /**
     * Keeps the caller's list itself and redraws; count is updated on the next getRowCount.
     */
    public void setDataArr(List<SeatDetailBean> dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    /**
     * Negative rows are the header and use the header layout.
     */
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


}
