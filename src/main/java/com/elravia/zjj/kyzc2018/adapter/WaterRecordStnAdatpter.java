/*
 * Renders a water-filling statistics table with one row per WaterStatistics, a header at row -1, a
 * coach-number column at column -1, and further columns taken from the title list. setDataArr
 * supplies rows and titles and resets the per-title totals. getRowCount stores the count that
 * getCellStringValueColor checks, so it must run before cells are requested. Station cells show
 * the matching record's fill flag and add to that station's total as they are drawn. The row whose
 * coach number is 合计 reads those totals back, and the last column lists user names.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;
import com.elravia.zjj.kyzc2018.bean.water.WaterStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WaterRecordStnAdatpter extends SampleTableAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private List<WaterStatistics> dataArr = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    private final int height;
    private final int width;
    private int count;
    private List<String> titleContenList = new ArrayList<>();
    private Map<String, Integer> waterCountMap = new HashMap<>();
    private Set<String> countedCells = new HashSet<>();

    public WaterRecordStnAdatpter(final Context context, List<String> mStations) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        final Resources resources = context.getResources();
        width = resources.getDimensionPixelSize(R.dimen.table_width_xwgl);
        height = resources.getDimensionPixelSize(R.dimen.table_height_xwgl);
        stations = mStations;
        waterCountMap.clear();
    }

    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // Title 0 heads column -1, so there is one column fewer than titles. With titles [Coach,
        // S1, S2, Names], columns -1 to 2 exist: 0 and 1 are stations and 2, which is size - 2,
        // holds the names.
        return titleContenList.size() - 1;
    }

    @Override
    public int getWidth(int column) {
        // The name column is five units wide and column 2 is three; every other column is two. If
        // the name column is column 2, the first branch wins.
        if (column == titleContenList.size() - 2) {
            return width * 5;
        } else if (column == 2) {
            return width * 3;
        } else if (column == 3) {
            return width * 2;
        } else {
            return width * 2;
        }
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        final int layoutResource = getLayoutResource(row, column);
        // convertView is never reused: a fresh cell is inflated for each call and handed to
        // SampleTableAdapter.getView.
        final View view = inflater.inflate(layoutResource, parent, false);
        return super.getView(row, column, view, parent);
    }

    @Override
    public String[] getCellStringValueColor(View convertView, int row, int column) {
        // Slot 0 holds the text, slots 2 and 3 start from fgColor and bgColor, and slot 1 stays
        // null.
        int fgColor = -1;
        int bgColor = -1;
        String[] strings = new String[4];
        strings[2] = String.valueOf(fgColor);
        strings[3] = String.valueOf(bgColor);
        String printValue = null;
        // Header cells read title column + 1 and return at once, skipping the color check below.
        if (row == -1 && column + 1 < titleContenList.size()) {//标题
            printValue = titleContenList.get(column + 1);
            strings[0] = printValue;
            return strings;
        } else if (row != -1 && row < count) {
            // Columns before size - 2 are station columns matched by title. Only 0 to 32 are
            // handled, and any other column leaves the text null.
            if (column < titleContenList.size() - 2) {
                switch (column) {
                    case -1://车号,体现合计
                        printValue = dataArr.get(row).getCoachNo().trim();
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                        try {
                            // In the total row each station cell shows the count gathered so far
                            // for its title. That count covers only cells of other rows already
                            // drawn.
                            if (TextUtils.equals(dataArr.get(row).getCoachNo().trim(), "合计")) {
                                for (Map.Entry<String, Integer> map : waterCountMap.entrySet()) {//增加最后一行合计
                                    if (TextUtils.equals(titleContenList.get(column + 1), map.getKey())) {
                                        printValue = map.getValue() + "";
                                    }
                                }
                                break;
                            } else {
                                printValue = "";
                                // The first record whose station equals this column's title
                                // supplies the flag. With no match the cell stays empty.
                                List<WaterRecodeInfo> waterRecodeInfos = dataArr.get(row).getWaterRecodeInfos();
                                if (waterRecodeInfos != null && !waterRecodeInfos.isEmpty()) {
                                    for (int i = 0; i < waterRecodeInfos.size(); i++) {
                                        if (TextUtils.equals(waterRecodeInfos.get(i).getWaterStation(), titleContenList.get(column + 1))) {
                                            printValue = waterRecodeInfos.get(i).getIsFillWater();
                                            for (Map.Entry<String, Integer> map : waterCountMap.entrySet()) {//增加最后一行合计
                                                // countedCells.add returns false for a row,column
                                                // key seen before, so a redrawn cell adds to its
                                                // station total only once.
                                                if (TextUtils.equals(waterRecodeInfos.get(i).getWaterStation(), map.getKey()) && countedCells.add(row + "," + column)) {
                                                    Integer integer = map.getValue();
                                                    integer++;
                                                    waterCountMap.put(map.getKey(), integer);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;

                }
            } else {
                try {
                    // Names from records at any titled station are joined with "/", and the
                    // trailing "/" is removed. A name already contained in the text built so far
                    // is skipped, which also drops a name that is a substring of an earlier one. A
                    // null name throws, and the cell shows empty.
                    List<WaterRecodeInfo> waterRecodeInfos = dataArr.get(row).getWaterRecodeInfos();
                    StringBuilder stringBuilder = new StringBuilder();
                    if (waterRecodeInfos != null && !waterRecodeInfos.isEmpty()) {
                        for (int i = 0; i < waterRecodeInfos.size(); i++) {
                            if (titleContenList.contains(waterRecodeInfos.get(i).getWaterStation())) {
                                if (!stringBuilder.toString().contains(waterRecodeInfos.get(i).getUserName())) {
                                    stringBuilder.append(waterRecodeInfos.get(i).getUserName() + "/");
                                }
                            }
                        }
                    }
                    String s = stringBuilder.toString();
                    if (s.endsWith("/")) {
                        printValue = s.substring(0, s.length() - 1);
                    } else {
                        printValue = s;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    printValue = "";
                }
            }
        }
        // A coach row other than the total row that has no records gets slot 2 set to Color.RED.
        List<WaterRecodeInfo> waterRecodeInfos = dataArr.get(row).getWaterRecodeInfos();
        if ((waterRecodeInfos == null || waterRecodeInfos.size() == 0) && !TextUtils.equals(dataArr.get(row).getCoachNo().trim(), "合计")) {
            strings[2] = String.valueOf(Color.RED);
        }
        strings[0] = printValue;
        return strings;
    }


    @Override
    public int getLayoutResource(int row, int column) {
        final int itemViewType = getItemViewType(row, column);
        int layoutId;

        // getItemViewType returns only 0, for the header row, or 1, for every other row, so the
        // default branch is not reached.
        switch (itemViewType) {
            case 0:
                layoutId = R.layout.item_table_header_specials;
                break;
            case 1:
                layoutId = R.layout.item_table_specials;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutId;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public List<WaterStatistics> getDataArr() {
        return dataArr;
    }

    /**
     * Both lists are kept by reference. Every title gets a zero total and countedCells is cleared,
     * so drawn cells count again from scratch. Duplicate titles share one total.
     */
    public void setDataArr(List<WaterStatistics> dataArr, List<String> titleContenList) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
        this.titleContenList = titleContenList;
        waterCountMap.clear();
        countedCells.clear();
        for (int i = 0; i < titleContenList.size(); i++) {
            waterCountMap.put(titleContenList.get(i), 0);
        }
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row -1 is the header row, so it gets view type 0.
        if (row < 0) {//标题
            return 0;
        } else {
            return 1;
        }
    }
}
