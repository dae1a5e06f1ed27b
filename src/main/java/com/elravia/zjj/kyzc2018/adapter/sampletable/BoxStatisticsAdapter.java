/*
 * Feeds a SampleTableAdapter table of per-station seat counts, where row -1 is the header and
 * column -1 holds the station name. The train type given to setDataArr picks one of two title
 * arrays, which sets both the header text and how many count columns exist, and also picks which
 * BoxStatisticsCount getter fills a data column. getRowCount caches the row count that
 * getCellStringValueColor uses as its row bound, so cell text depends on getRowCount having run
 * since the last setDataArr.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.BoxStatisticsCount;

import java.util.ArrayList;
import java.util.List;

/*
 * 特殊车厢统计
 */
public class BoxStatisticsAdapter extends SampleTableAdapter
{
    ////////////////////////////////////////////////////////////////////////////
    private Context context = null;

    private final int width;
    private final int height;
    private final int id_table_width;

    /**
     * Stays 0 until getRowCount runs, so before then every data cell is left blank.
     */
    private int count;  // 行数

    private List<BoxStatisticsCount> dataArr = new ArrayList<BoxStatisticsCount>();
    /**
     * 1 selects title1 and the first branch of each type-dependent column; any other value selects
     * title2.
     */
    private int trainType = 1;

    /**
     * Index 0 of each array heads the station-name column (column -1); index c+1 heads data column
     * c.
     */
    String[] title1 = {"站名", "合计", "一等座", "二等座", "特等座", "商务座", "一等卧", "二等卧", "动卧", "无座", "多功能座"};
    String[] title2 = {"站名", "合计", "硬座", "软座", "硬卧", "商务座", "多功能座", "二等包座", "软卧", "无座"};
    ////////////////////////////////////////////////////////////////////////////

    public BoxStatisticsAdapter(Context context) {
        super(context);

        this.context = context;
        Resources resources = context.getResources();
        this.width = resources.getDimensionPixelSize(R.dimen.table_width_xiao);
        // Every row, header included, is three table_height_dw units high.
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        this.id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }



    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        String[] title = null;
        if (trainType == 1)
            title = this.title1;
        else
            title = this.title2;
        // The station column is not counted: title1 gives 10 data columns (0 to 9), title2 gives 9
        // (0 to 8).
        return title.length - 1;
    }

    @Override
    public int getWidth(int column) {
        Resources resources = context.getResources();
        // Widths are in table_width_dw units and ignore trainType: 5 units for the station column,
        // 4 for columns 0-2 and 6-8, 5 for the rest.
        switch (column) {
            case -1:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 4;
            default:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
        }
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
        // Row -1 is the header row; every other row is a data cell.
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
    public View getView(final int row, final int column, View model, ViewGroup parent) {
        // A recycled view is reused as is; only a missing one is inflated, with the header or cell
        // layout chosen by the row.
        if (model == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            model = layoutInflater.inflate(getLayoutResource(row, column), parent, false);
        }

        // The listener is replaced on every call so it reports the row and column this view now
        // shows; it only logs.
        model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("wangliwei=======", "row:  " + row + "column:  " + column);
            }
        });

        return super.getView(row, column, model, parent);
    }


    @Override
    public String[] getCellStringValueColor(View model, int row, int column) {
        // Only result[0], the cell text, is set below; result[1] stays null while result[2] and
        // result[3] hold "-1".
        String[] result = new String[4];
        result[2] = String.valueOf(-1);
        result[3] = String.valueOf(-1);

        String[] title;
        if (trainType == 1)
            title = this.title1;
        else
            title = this.title2;

        // Header cells read title[column + 1], so column -1 gets index 0; the bound check blanks
        // columns past the array, e.g. column 9 with title2 (length 10).
        if (row == -1 && (column + 1) < title.length) {
            if (1 == trainType)
                result[0] = title1[column + 1];
            else
                result[0] = title2[column + 1];
        } else if (row != -1 && row < count) {
            // Each case reads one count from the row; with trainType 1, column 1 shows
            // getAll_first under title1[2], while any other type shows getAll_hardseat under
            // title2[2].
            switch (column) {
                case -1:
                    result[0] = dataArr.get(row).getStationName().trim();
                    break;

                case 0:
                    result[0] = String.valueOf(dataArr.get(row).getAll()).trim();
                    break;

                case 1:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_first()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_hardseat()).trim();
                    break;

                case 2:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_second()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_softseat()).trim();
                    break;

                case 3:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_principal()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_hardbed()).trim();
                    break;

                case 4:
                    // Column 4 reads getAll_business for both types, matching index 5 of both
                    // title arrays.
                    result[0] = String.valueOf(dataArr.get(row).getAll_business()).trim();
                    break;

                case 5:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_visitseat()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_function_seat()).trim();
                    break;

                case 6:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_hardbed()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_firstboxseat()).trim();
                    break;

                case 7:
                    if (1 == trainType)
                        result[0] = String.valueOf(dataArr.get(row).getAll_softbed()).trim();
                    else
                        result[0] = String.valueOf(dataArr.get(row).getAll_softbed()).trim();
                    break;

                case 8:
                    result[0] = String.valueOf(dataArr.get(row).getAll_noseat()).trim();
                    break;

                // Column 9 exists only under title1; under title2 the table has no column 9.
                case 9:
                    result[0] = String.valueOf(dataArr.get(row).getAll_function_seat()).trim();
                    break;

                default:
                    break;
            }
        }

        return result;
    }


    @Override
    public int getLayoutResource(final int row, final int column) {
        final int layoutResource;
        // getItemViewType yields only 0 or 1, so the throwing default is reached only if that
        // method changes.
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
    public List<BoxStatisticsCount> getDataArr() {
        // Returns the stored list itself, not a copy.
        return dataArr;
    }

    public void setDataArr(List<BoxStatisticsCount> dataArr, int trainType) {
        // Stores the caller's list by reference together with the type; the list must not be null,
        // since getRowCount calls size() on it directly.
        this.dataArr = dataArr;
        this.trainType = trainType;
        notifyDataSetChanged();
    }
}
