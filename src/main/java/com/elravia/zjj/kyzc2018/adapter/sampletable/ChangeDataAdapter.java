/*
 * Feeds a SampleTableAdapter table of transfer seats from a list of UpCount records: row -1 is the
 * header, column -1 shows the coach number, and columns 0-4 show seat, onward train code, onward
 * start time, boarding station name and onward station. Tapping a cell opens SeatDetailActivity
 * for that row's coach, seat and arrival station. getRowCount caches the row count that bounds the
 * cell lookup.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.UpCount;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 中转席位
 */
public class ChangeDataAdapter extends SampleTableAdapter {
    ////////////////////////////////////////////////////////////////////////////
    private Context mContext = null;

    private final int width;
    private final int height;
    private final int id_table_width;

    /**
     * Index 0 heads the coach column (column -1), leaving 5 data columns; column c is headed by
     * title[c + 1].
     */
    private String[] title = {"车厢", "席位", "中转车次", "中转时间", "发站", "到站"};

    /**
     * Stays 0 until getRowCount runs, so data cells read before that are blank.
     */
    private int count;  // 行数
    private List<UpCount> mDataArr = new ArrayList<UpCount>();
    ////////////////////////////////////////////////////////////////////////////

    public ChangeDataAdapter(Context context) {
        super(context);

        this.mContext = context;
        Resources resources = context.getResources();
        this.width = resources.getDimensionPixelSize(R.dimen.table_width_xiao);
        // All rows, header included, are three table_height_dw units high.
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        this.id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }

    @Override
    public int getRowCount() {
        count = mDataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        return title.length - 1;
    }

    @Override
    public int getWidth(int column) {
        // Only column 2, the onward start time, gets twice the table_width_xiao width; every other
        // column, column -1 included, gets the single width.
        if (column == 0)
            return width;
        else if (column == 1)
            return width;
        else if (column == 2)
            return width * 2;
        else
            return width;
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
        // Negative rows are header cells (view type 0); all others are data cells (type 1).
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
        if (model == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            model = layoutInflater.inflate(getLayoutResource(row, column), parent, false);
        }

        // The listener is reset on every call so it captures the row this view now shows.
        model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("wangliwei=======", "row:  " + row + "column:  " + column);

                // On a header cell row is -1, so mDataArr.get(-1) throws and the catch turns the
                // tap into a printed stack trace instead of a crash; a row past the end of the
                // list does the same.
                try {
                    Intent intent = new Intent(mContext, SeatDetailActivity.class);
                    // sellType 0 and the row's arrival station, not its boarding station, go to
                    // the detail screen along with the coach and seat numbers.
                    intent.putExtra("sellType", 0);
                    intent.putExtra("station", mDataArr.get(row).getArriveStation());
                    intent.putExtra("coachno", mDataArr.get(row).getCoachNo());
                    intent.putExtra("seatno", mDataArr.get(row).getSeatNo());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return super.getView(row, column, model, parent);
    }

    @Override
    public String[] getCellStringValueColor(View model, int row, int column) {
        String[] result = new String[4];
        result[2] = String.valueOf(-1);
        result[3] = String.valueOf(-1);
        // Header cells take title[column + 1]; a column of 5 or more fails the bound and stays
        // blank.
        if (row == -1 && (column + 1) < title.length) {
            result[0] = title[column + 1];

        } else if (row != -1 && row < count) {
            switch (column) {
                case -1:
                    // The coach number is shown as stored, without the trim applied to the other
                    // columns.
                    result[0] = mDataArr.get(row).getCoachNo();
                    break;

                case 0:
                    result[0] = String.valueOf(mDataArr.get(row).getSeatNo()).trim();
                    break;

                case 1:
                    result[0] = String.valueOf(mDataArr.get(row).getRelay_to_trainCode()).trim();
                    break;

                case 2:
                    result[0] = String.valueOf(mDataArr.get(row).getRelay_to_startTime()).trim();
                    break;

                case 3:
                    // Only the boarding station passes through TrainUtil.noToName before display;
                    // the onward station in column 4 is shown as stored.
                    result[0] = TrainUtil.noToName(String.valueOf(mDataArr.get(row).getBoardStation()).trim());
                    break;

                case 4:
                    result[0] = String.valueOf(mDataArr.get(row).getRelay_to_station()).trim();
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
    public void setDataArr(List<UpCount> infoItemList) {
        // Keeps the caller's list by reference; it must not be null, since getRowCount calls
        // size() on it.
        this.mDataArr = infoItemList;
        notifyDataSetChanged();
    }
}
