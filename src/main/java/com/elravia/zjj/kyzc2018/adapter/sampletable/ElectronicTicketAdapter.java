/*
 * Shows a list of ticket beans as a table under seven fixed headers. Column -1 shows the coach
 * number, and columns 0 to 5 show seat, e-ticket state, name, ID number, from station and to
 * station. Each value is formatted through `TrainUtil`, `StaticCode` or `DataUtil`. Tapping a body
 * cell opens `EticketInfoCdgActivity` with that row's bean. `setDataArr` replaces the list and
 * redraws, and `getRowCount` stores the size in `count`, which `getCellStringValueColor` uses as
 * its row bound.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.EticketInfoCdgActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class ElectronicTicketAdapter extends SampleTableAdapter {

    private Context context;
    private List<TicketBean> dataArr = new ArrayList<TicketBean>();
    /**
     * Header 0 labels column -1, so header c + 1 belongs to data column c.
     */
    String[] headers = new String[]{"车厢", "席位", "电子票状态", "姓名", "证件号码", "发站", "到站"};
    private int count;
    private final int width;
    private final int height;
    private final int id_table_width;

    public ElectronicTicketAdapter(Context context) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        width = resources.getDimensionPixelSize(R.dimen.table_width_xiao);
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
        // Seven headers give six data columns, numbered 0 to 5, next to the label column -1.
        return headers.length - 1;
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    /**
     * Widths are multiples of `table_width_dw`: for example the coach column (-1) gets 2 units,
     * and the state column (1) and the ID column (3) get 9 units each.
     */
    @Override
    public int getWidth(int column) {
        Resources resources = context.getResources();
        switch (column) {
            case -1:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
            case 0:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 1:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 9;
            case 2:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 7;
            case 3:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 9;
            case 4:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 5:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 6:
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
        // Rebound on every call so the captured row matches the position this recycled view now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps do nothing.
                if (row == -1) {
                } else {
                    TicketBean bean = dataArr.get(row);
                    Intent intent = new Intent(context, EticketInfoCdgActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean is passed under "mPerson" as a `Serializable`, so the detail
                    // screen reads the same object the row shows.
                    bundle.putSerializable("mPerson", bean);
                    intent.putExtras(bundle);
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
                    // The raw seat number is passed with its seat type to `TrainUtil.fixSeatNo` to
                    // produce the displayed seat.
                    cellString[0] = TrainUtil.fixSeatNo(String.valueOf(dataArr.get(row).getSeatNo()).trim(), String.valueOf(dataArr.get(row).getSeatType()));
                    break;
                case 1:
                    // The stored check state is turned into its printable name by `StaticCode`.
                    cellString[0] = StaticCode.getEticketStatePrintName(dataArr.get(row).getCheckState());
                    break;
                case 2:

                    // Name and ID number are shown in the forms `DataUtil` produces, not as
                    // stored.
                    cellString[0] = DataUtil.getDisplayName(dataArr.get(row).getIdName()).trim();
                    break;
                case 3:
                    cellString[0] = DataUtil.getDisplayID(dataArr.get(row).getIdNo());
                    break;
                case 4:
                    // Station codes are turned into names by `TrainUtil.noToName` before trimming.
                    cellString[0] = String.valueOf(TrainUtil.noToName(dataArr.get(row).getFromStation())).trim();
                    break;
                case 5:
                    cellString[0] = String.valueOf(TrainUtil.noToName(dataArr.get(row).getToStation())).trim();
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


    public List<TicketBean> getDataArr() {
        return dataArr;
    }

    /**
     * The list reference is replaced, not copied, and the table redraws right away.
     */
    public void setDataArr(List<TicketBean> dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }
}
