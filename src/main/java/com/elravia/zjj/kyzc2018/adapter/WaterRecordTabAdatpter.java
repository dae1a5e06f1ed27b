/*
 * Lays out a water-refill record table with one row per WaterStatistics entry. A leading header
 * column shows the coach number, and three data columns list, for each refill record of that
 * coach, the station, the fill state and the submitter, one record per text line. The base
 * SampleTableAdapter asks for sizes, cell text and layouts by row and column, with row -1 as the
 * header row and column -1 as the header column. getRowCount stores the row total in count, and
 * getCellStringValueColor uses count as its bound, so data cells fill only after the row count has
 * been read for the current data. Row heights grow with the number of records so the stacked lines
 * fit.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;
import com.elravia.zjj.kyzc2018.bean.water.WaterStatistics;

import java.util.ArrayList;
import java.util.List;

public class WaterRecordTabAdatpter extends SampleTableAdapter {

    /**
     * Row total cached by getRowCount; getCellStringValueColor fills data cells only for rows
     * below it.
     */
    private int count;

    private List<WaterStatistics> dataArr = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Base cell width in pixels from a dimension resource; getWidth returns multiples of it.
     */
    private final int width;
    /**
     * Base cell height in pixels; getHeight returns it or a multiple of it.
     */
    private final int height;
    private final int id_table_width;
    /**
     * Station numbers from the caller; they pass through initStations, but the titles come out the
     * same for any list.
     */
    private List<String> stations = new ArrayList<String>();
    /**
     * Column titles, with index 0 for the header column (column -1) and indexes 1 to 3 for columns
     * 0 to 2.
     */
    private List<String> titleList = new ArrayList<>();

    public WaterRecordTabAdatpter(Context context, List<String> stationNos) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        final Resources res = context.getResources();
        width = res.getDimensionPixelSize(R.dimen.table_width_xwgl);
        height = res.getDimensionPixelSize(R.dimen.table_height_xwgl);
        id_table_width = res.getDimensionPixelSize(R.dimen.id_table_width);

        this.stations = stationNos;
        initStations();
    }

    /**
     * Ends with titleList holding exactly the four fixed titles whatever stations holds, because
     * the list is cleared again before they are added.
     */
    private void initStations() {
        titleList.clear();
        if (stations != null && !stations.isEmpty()) {
            titleList.add("车厢");
            for (int i = 0; i < stations.size(); i++) {
                titleList.add(stations.get(i));
            }
            titleList.add("提交人");
        }
        titleList.clear();
        titleList.add("车厢");
        titleList.add("上水站");
        titleList.add("上水状态");
        titleList.add("提交人");
    }

    @Override public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    /**
     * One fewer than the titles, because the first title belongs to header column -1, which is not
     * counted; four titles give 3.
     */
    @Override public int getColumnCount() {
        return (titleList.size() - 1);
    }

    /**
     * Column 2 is three base widths, columns 0, 1, 3 and 4 are two, and any other column,
     * including header column -1, is one; with a base width of 40 px, column 2 is 120 px.
     */
    @Override public int getWidth(int column) {
        if (column == 0) {
            return 2 * width;
        } else if (column == 2) {
            return 3 * width;
        } else if (column == 1) {
            return 2 * width;
        } else if(column ==3){
            return 2 * width;
        } else if (column == 4) {
            return 2 * width;
        }
        return width;
    }

    @Override public int getHeight(int row) {
        if (row == -1) {
            return height;
        }
        // A data row is one base height per refill record, so 3 records at 30 px give 90 px, and
        // an empty list still gets one height; a null list or an index past the data ends up in
        // the catch.
        try {
            int size = dataArr.get(row).getWaterRecodeInfos().size();
            if (size == 0) return height;
            return height * size;
        }catch (Exception e){
            // rows without record data get a fixed triple height
        }
        return 3*height;
    }

    @Override public String getCellString(int row, int column) {
        return "";
    }

    /**
     * The header row (row -1) uses type 0 and every other row uses type 1, which getLayoutResource
     * maps to a layout.
     */
    @Override public int getItemViewType(int row, int column) {
        if (row < 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Inflates a new view for the cell's layout on each call and hands it to super.getView in
     * place of convertView, so the base class fills that view.
     */
    @Override public View getView(int row, int column, View convertView, ViewGroup parent) {
        final int layoutResource = getLayoutResource(row, column);
        final View view = inflater.inflate(layoutResource, parent, false);
        return super.getView(row, column, view, parent);
    }

    @Override public String[] getCellStringValueColor(View view, int row, int column) {
        // Slot 0 carries the cell text, and slots 2 and 3 start as "-1"; slot 2 gets Color.RED as
        // a string when the row has no records.
        String[] result = new String[4];
        int[] colors = new int[2];
        result[2] = String.valueOf(-1);
        result[3] = String.valueOf(-1);
        if (row == -1 ) {
            // Header cells shift by one into titleList, so column -1 shows titleList[0] and column
            // 2 shows titleList[3]; a column past the titles returns with slot 0 still null.
            int index = column + 1;
            if(index < titleList.size()){
                result[0] = titleList.get(index);
                return result;
            }
        }
        // Rows at or beyond count, as getRowCount last stored it, return only the defaults.
        if (row != -1 && row < count) {
            if (column != -1) {
                switch (column) {
                    // Joins the stations of all records with newlines and no trailing newline, so
                    // records A and B give "A\nB".
                    case 0:
                        result[0] = "";
                        List<WaterRecodeInfo> planLines = dataArr.get(row).getWaterRecodeInfos();
                        if (planLines != null && !planLines.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < planLines.size(); i++) {
                                if (i == planLines.size() - 1) {
                                    sb.append(planLines.get(i).getWaterStation());
                                } else {
                                    sb.append(planLines.get(i).getWaterStation() + "\n");
                                }
                            }
                            result[0] = sb.toString();
                        }
                        break;
                    case 1:
                        List<WaterRecodeInfo> planLines2 = dataArr.get(row).getWaterRecodeInfos();
                        // A row without records shows a no-record message in this column and sets
                        // slot 1; otherwise the fill states are joined one per line.
                        if (planLines2 == null || planLines2.size() == 0) {
                            result[0] = "无上水记录";
                            result[1] = String.valueOf(-65536);
                        }else{
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < planLines2.size(); i++) {
                                if (i == planLines2.size() - 1) {
                                    sb.append(planLines2.get(i).getIsFillWater());
                                } else {
                                    sb.append(planLines2.get(i).getIsFillWater() + "\n");
                                }
                            }
                            result[0] = sb.toString();
                        }
                        break;
                    case 2:
                        result[0] = "";
                        List<WaterRecodeInfo> planLines3 = dataArr.get(row).getWaterRecodeInfos();
                        if (planLines3 != null && !planLines3.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < planLines3.size(); i++) {
                                if (i == planLines3.size() - 1) {
                                    sb.append(planLines3.get(i).getUserName());
                                } else {
                                    sb.append(planLines3.get(i).getUserName() + "\n");
                                }
                            }
                            // A trailing slash after the last submitter name is dropped, so
                            // "x\ny/" becomes "x\ny".
                            if (sb.toString().endsWith("/")) {
                                result[0] = sb.toString().substring(0, sb.toString().length() - 1);
                            } else {
                                result[0] = sb.toString();
                            }
                        }
                        break;

                }
            } else {
                // The header column shows the coach number with surrounding whitespace trimmed.
                result[0] = dataArr.get(row).getCoachNo().trim();
            }
            int posColor = Color.BLUE;
            int negColor = Color.RED;
            colors[0] = posColor;
            colors[1] = negColor;
            // Runs for header and data columns alike, so every cell of a record-less row gets the
            // red marker in slot 2.
            try {
                if(dataArr.get(row).getWaterRecodeInfos() == null || dataArr.get(row).getWaterRecodeInfos().size() == 0)
                    result[2] = String.valueOf(colors[1]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Maps the view type to the header or body layout; any other type throws.
     */
    @Override public int getLayoutResource(int row, int column) {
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

    public List<WaterStatistics> getDataArr() {
        return dataArr;
    }

    /**
     * Replaces the rows and requests a redraw, then rebuilds the titles from the new stations; the
     * caller's list is held, not copied.
     */
    public void setDataArr(List<WaterStatistics> dataArr,List<String> stationNos) {
        this.dataArr = dataArr;
        notifyDataSetChanged();

        this.stations = stationNos;
        initStations();
    }

    @Override public int getViewTypeCount() {
        return 3;
    }
}
