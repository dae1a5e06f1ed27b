/*
 * Feeds a SampleTableAdapter table entirely from strings: the title list supplies header text and
 * the column count, and each row of dataArr is a list of strings whose element 0 fills the
 * row-header column and element c+1 fills data column c. Column widths grow with the length of
 * each header.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 特殊车厢统计2
 */
public class BoxStatisticsAdapter2 extends SampleTableAdapter {
    ////////////////////////////////////////////////////////////////////////////
    private static final String TAG = "BoxStatisticsAdapter2";

    private Context context = null;

    private final int height;

    private int count;  // 行数
    /**
     * Element 0 of each inner list is the row label (column -1); a row shorter than the title list
     * leaves its trailing cells blank.
     */
    private List<List<String>> dataArr = new ArrayList<>();

    private List<String> title = null;

    ////////////////////////////////////////////////////////////////////////////

    public BoxStatisticsAdapter2(Context context, List<String> title) {
        super(context);

        this.context = context;
        this.title = title;
        Resources resources = context.getResources();
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
    }

    @Override
    public int getRowCount() {
        // A null list counts as zero rows; the result is cached in count, which bounds the
        // data-cell lookup.
        count = dataArr == null ? 0 : dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // The first title heads column -1 and is not counted; a null title gives no columns.
        return title == null ? 0 : title.size() - 1;
    }

    @Override
    public int getWidth(int column) {
        Resources resources = context.getResources();
        // Column -1 is 5 units wide; data column c gets one unit more than the length of its
        // header, e.g. a 3-character title gives 4 units.
        if (column == -1)
            return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
        else
            return resources.getDimensionPixelSize(R.dimen.table_width_dw) * (title.get(column + 1).length() + 1);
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
        if (row < 0) {
            return 0;
        }
        return 1;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int row, int column, View arg1, ViewGroup arg2) {
        if (arg1 == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            arg1 = layoutInflater.inflate(getLayoutResource(row, column), arg2, false);
        }
        return super.getView(row, column, arg1, arg2);
    }

    @Override
    public String[] getCellStringValueColor(View model, int row, int column) {
        LogUtil.e(TAG, "getCellStringValueColor: row=" + row + ",column" + column);
        String[] result = new String[4];
        result[2] = String.valueOf(-1);
        result[3] = String.valueOf(-1);

        // The header row reads title[column + 1]; a data cell reads the row's element column + 1
        // only if the row is long enough, else result[0] stays null.
        if (row == -1 && (column + 1) < title.size()) {
            result[0] = title.get(column + 1);
        } else if (row != -1 && row < count) {
            List<String> info = dataArr.get(row);
            if (column + 1 < info.size()) {
                result[0] = info.get(column + 1);
            }
        }

        return result;
    }


    @Override
    public int getLayoutResource(final int row, final int column) {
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

    //////////////////////////////  设置函数   ///////////////////////////////////////
    public void setDataArr(List<List<String>> dataArr) {
        // Keeps the caller's list by reference; null is accepted, since getRowCount treats it as
        // zero rows.
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }
}
