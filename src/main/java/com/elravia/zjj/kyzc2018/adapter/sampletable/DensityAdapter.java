/*
 * Feeds a scrolling table with a header row built from `titles` and body cells read from the
 * string grid `newData`, where grid index 0 holds the row labels. `setDataArr` swaps the titles,
 * bean list and grid together and then redraws. Tapping any cell calls `showPopup`, which asks
 * `TrainUtil` for a map about the row's station (and, for columns above 0, the column's title). It
 * shows that map's title and content list in a full-screen popup, or a toast when the map is
 * empty. `getRowCount` stores the row total in `count`, and `getCellStringValueColor` uses that
 * stored value as its upper bound.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.DensityBean;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DensityAdapter extends SampleTableAdapter {

    private Context context;
    /**
     * One bean per body row; its station name is what `showPopup` looks up for a tapped row.
     */
    private List<DensityBean> dataArr = new ArrayList<DensityBean>();
    private List<DensityBean> dataArrColumn = new ArrayList<DensityBean>();
    /**
     * Entry 0 belongs to the row-label column -1, so the header of data column c is `titles.get(c
     * + 1)`.
     */
    private List<String> titles = new ArrayList<String>();
    /**
     * Indexed as [column + 1][row]: outer index 0 gives row labels and outer index c + 1 gives
     * data column c.
     */
    String[][] newData;
    /**
     * Row total saved by `getRowCount`; until it runs after a data change it still holds the
     * previous size.
     */
    private int count;
    private final int width;
    private final int height;
    private final int id_table_width;

    public DensityAdapter(Context context) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        // Every column gets this same width of five `table_width_dw` units.
        width = resources.getDimensionPixelSize(R.dimen.table_width_dw)*5;
        height = resources.getDimensionPixelSize(R.dimen.table_height_dw)*3;
        id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }

    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // Minus one because the first title labels column -1; for example, 6 titles give data
        // columns 0 to 4.
        return titles.size()-1;
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    @Override
    public int getWidth(int column) {

        switch (column) {
            case 0:
                return width;
            case 1:
                return width;
            case 7:
                return width;
            default:
                return width;
        }
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row -1 is the header row, so type 0 selects the header layout in `getLayoutResource`.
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
    public View getView(final int row,final int column, View convertView, ViewGroup parent) {
        // A recycled view is reused; only a missing one is inflated, with the layout matching the
        // header or body type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // Final copy so the click listener can anchor the popup on this cell.
        final View view = convertView;

        // The listener is set on every call because recycled views move between positions and the
        // captured row and column must be current.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //表格内容点击事件
                showPopup(view,2,column,row);
                Log.e("tester=======", "row:  " + row + "column:  "+column);
            }
        });

        // The prepared view is handed on to the base class's `getView`, whose result is returned.
        return super.getView(row, column, convertView, parent);
    }

    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        // Slots 2 and 3 always hold "-1", slot 1 is never set, and slot 0 carries the text, which
        // stays null when a bound check below returns early.
        String[] cellString;
        cellString = new String[4];
        cellString[2] = String.valueOf(-1);
        cellString[3] = String.valueOf(-1);

        if (row == -1) {
            // Header cells past the last title return the defaults with no text.
            if ((column + 1) >= titles.size()) {
                return cellString;
            }
            cellString[0] = titles.get(column + 1);
        } else if (row != -1) {
            // Rows at or past the stored `count` get the defaults.
            if (row >= count) {
                return cellString;
            }
            if (column == -1) {
                cellString[0] = dataArr.get(row).getStationName().trim();
                // Row labels come from `newData[0][row]`.
                cellString[0]=newData[column+1][row];
            } else {
                cellString[0] = dataArr.get(row).getCountMaparrive();
                // Example: column 2, row 4 shows `newData[3][4]`.
                cellString[0] = newData[column + 1][row];
            }
        }
        return cellString;
    }

    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
        // Type 0 maps to the header layout and type 1 to the body layout; any other type throws.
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


    public List<DensityBean> getDataArr() {
        return dataArr;
    }

    /**
     * The same list becomes `dataArr` and `dataArrColumn`, and `titles` and `data` must match its
     * size and the column count. All fields are assigned before `notifyDataSetChanged` so the
     * redraw sees a consistent set.
     */
    public void setDataArr(List<DensityBean> dataArrColumn, String[][] data, List<String> titles) {
        this.titles = titles;
        this.dataArr = dataArrColumn;
        this.dataArrColumn = dataArrColumn;
        this.newData = data;
        notifyDataSetChanged();
    }

    //type为1显示始发站标记，为3显示终到站标记，为2不显示标记
    private void showPopup(View parent, int type, int column, int row) {
        // Only rows 0 through size − 3 open a popup; with 10 rows that is rows 0 to 7, while the
        // header and the last two rows do nothing.
        if ((row >= 0)&&(row <= dataArr.size() - 3)) {
            String col2 = "";    //第一列
            String row2 = "";    //第一行
            col2 = dataArr.get(row).getStationName().trim();

            Map map;
            // Column -1 or 0 looks up by the station number alone; a higher column looks up by the
            // column title's station number paired with the row's.
            if (column <= 0){  //第一列或者行坐标
                map = TrainUtil.getBoardByCoach(TrainUtil.nameToNo(col2), type, column, null);  //编码转换
            }else {
                if (column < 1){
                    return;
                }
                // Same +1 offset as the header, so this is the tapped column's own title.
                row2 = titles.get(column + 1);
                map = TrainUtil.getBoardByFromToStation(TrainUtil.nameToNo(row2).trim(), TrainUtil.nameToNo(col2), type);
            }

            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_stop, null);
            TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
            TextView tv_sign = (TextView) popupView.findViewById(R.id.tv_sign);
            ListView lv = (ListView) popupView.findViewById(R.id.lv);

            ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
            List<String> list_stop = new ArrayList<>();
            // The map's "title" entry becomes the heading, and its "content" string list becomes
            // the list rows; a missing or empty content shows an empty list.
            if (map.size() > 0) {
                String sign = "";
                String title = map.get("title") == null ? "" : map.get("title").toString();
                List<String> content = (List<String>) map.get("content");
                if(content == null || content.size()<=0){
                    content=list_stop;
                }
                List<String> list_station = new ArrayList<>();
                if (content.size() > 0) {
                    for (int i = 0; i < content.size(); i++) {
                        String name = content.get(i);
                        list_station.add(name);
                    }
                }
                lv.setAdapter(new ArrayAdapter<String>(context, R.layout.i_popup_lv_stop, list_station));
                tv_title.setText(""+title);
                // `getView` always passes 2, so in this table the mark stays hidden.
                switch (type) {
                    case 1:
                        tv_sign.setVisibility(View.VISIBLE);
                        sign = "始发站";
                        tv_sign.setText(sign);
                        break;
                    case 2:
                        tv_sign.setVisibility(View.GONE);
                        sign = "";
                        break;
                    case 3:
                        tv_sign.setVisibility(View.VISIBLE);
                        sign = "终到站";
                        tv_sign.setText(sign);
                        break;
                    default:
                        break;
                }
                // The popup is full-screen and focusable, and outside touches do not close it;
                // only the close icon below dismisses it.
                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_transparent_1));
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            } else {
                // An empty map shows a short "no related information" toast instead of a popup.
                Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
