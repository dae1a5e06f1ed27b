/*
 * Builds a station-by-station seat sales table for a train: each row is one PassInfoBean and each
 * column is a sold or remaining seat count. The constructor fixes the 17 header labels once,
 * choosing among three label sets from the logged-in user's train code and the seat types read
 * from the database. setDataArr later supplies the rows and a train type, and that train type
 * decides which bean field feeds several columns. getRowCount caches the row count that
 * getCellStringValueColor checks rows against, and getView inflates a header or body layout
 * through getLayoutResource before handing the cell to the base adapter.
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
import com.elravia.zjj.kyzc2018.bean.PassInfoBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotifyAdapter extends SampleTableAdapter {
    /**
     * Header labels: index 0 labels the row-header column (-1) and index c+1 labels data column c,
     * so 17 labels give 16 data columns.
     */
    String[] str;
    private Context context;
    private final int width;
    private final int height;
    private final int id_table_width;

    /**
     * Row count cached by getRowCount; getCellStringValueColor treats rows at or past it as empty,
     * so it is only current after getRowCount has run since the last setDataArr.
     */
    private int count;
    private List<PassInfoBean> dataArr = new ArrayList<>();
    /**
     * Stays 1 until setDataArr passes another value; 1 takes the first branch in the
     * type-dependent columns, and any other value takes the second.
     */
    private int traintype = 1;
    /**
     * Concatenation of every seattype value from the database query, e.g. rows with "X" and "I"
     * give "XI"; it is only ever tested with contains("I").
     */
    private String strSeattype = "";
    private User loginUser;
    private String trainCode;


    public NotifyAdapter(Context context, String trainCode) {
        super(context);
        this.context = context;
        this.trainCode = trainCode;
        Resources resources = context.getResources();
        // The header choice below reads the train code from this cached login user, not from the
        // trainCode argument.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // Each entry is cast to a Map and read under the key "seattype"; a missing key appends the
        // text "null" to strSeattype.
        List datas = DBUtil.queryTrainSeatSumBySeattype();
        for (int i = 0; i < datas.size(); i++) {
            strSeattype = strSeattype + ((Map) datas.get(i)).get("seattype");

        }
        // Train codes containing C, D or G get one of the first two label sets, picked by whether
        // any seat type is "I"; any other code gets the third set.
        if (isCDG(loginUser.getTrainCode())) {
            if (strSeattype.contains("I")) {
                str = new String[]{"站名", " 一等卧 ", "二等卧", "一等座", "二等座", "动卧", "无座", "乘车证动卧", "乘车证其他", "中转", "售出合计", "剩余一等卧", "剩余二等卧", "剩余一等座", "剩余二等座", "剩余动卧", "二等座与无座"};
            } else {
                str = new String[]{"站名", " 一等座 ", "二等座", "特等座", "商务座", "动卧", "无座", "乘车证动卧", "乘车证其他", "中转", "售出合计", "剩余一等座", "剩余二等座", "剩余特等座", "剩余商务座", "剩余动卧", "二等座与无座"};

            }
        } else {
            str = new String[]{"站名", "硬座", "软座", "硬卧", "软卧", "商务座", "无座", "卧铺", "乘车证其他", "中转", "售出合计", "剩余硬卧", "剩余软卧", "剩余硬座", "剩余软座", "剩余商务座", "硬座与无座"};
        }

        width = resources.getDimensionPixelSize(R.dimen.table_width_xiao);
        // Every row is three table_height_dw units tall, and getHeight returns this for any index.
        height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);


    }

    /**
     * True when the code contains C, D or G anywhere, not only as a prefix; e.g. "G101" and "K1D"
     * both pass. A null code throws NullPointerException.
     */
    public boolean isCDG(String trainNo) {
        if (trainNo.contains("C") || trainNo.contains("D") || trainNo.contains("G")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Also refreshes the cached count that cell lookups compare rows against.
     */
    @Override
    public int getRowCount() {
        count = dataArr.size();
        return count;
    }

    /**
     * Leaves out the first label, which belongs to the row-header column -1.
     */
    @Override
    public int getColumnCount() {
        return str.length - 1;
    }

    /**
     * Widths in table_width_dw units: the row header (-1) and columns 9 and 14 are 5 wide, columns
     * 0 to 3 are 4, columns 4, 5 and 8 are 3, and every other column (6, 7, 10 to 13, 15) is 6.
     */
    @Override
    public int getWidth(int column) {

        Resources resources = context.getResources();

        switch (column) {
            case -1:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            case 0:
            case 1:
            case 2:
            case 3:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 4;
            case 4:
            case 5:
            case 8:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
            case 9:
            case 14:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
            default:
                return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
        }
    }

    @Override
    public int getHeight(int index) {
        return height;
    }

    @Override
    public View getView(final int row, final int column, View view, ViewGroup parent) {
        // Only a null view is inflated; a view passed in is reused as it is.
        if (view == null) {
            // 初始化控件
            view = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        }
        // A new listener is set on every bind so a reused view reports its current row and column;
        // it only logs them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("wangliwei=======", "row:  " + String.valueOf(row) + "column:  " + column);
            }
        });

        return super.getView(row, column, view, parent);
    }

    /**
     * Returns four strings: slot 0 holds the cell text, slots 2 and 3 are preset to "-1", and slot
     * 1 is left null. Header cells take their label from str. Body cells pick a bean field by
     * column, and for columns 0 to 4 and 10, 11, 13 and 14 that field depends on traintype, on an
     * "I" seat type, or on both.
     */
    @Override
    public String[] getCellStringValueColor(View view, int row, int column) {
        String[] strColor = new String[4];
        strColor[2] = String.valueOf(-1);
        strColor[3] = String.valueOf(-1);

        // Header row: column c shows str[c+1], so column -1 shows the station-name label and
        // column 15 shows the last label.
        if (row == -1 && ((column + 1) < str.length)) {
            strColor[0] = str[column + 1];

            return strColor;
        }
        // A header column past the labels, or a row not covered by the cached count, gets no text.
        if (row == -1 || row >= count) {
            return strColor;
        }

        switch (column) {
            case -1:
                strColor[0] = dataArr.get(row).getStationName().trim();
                break;
            // Shows the Rw count when traintype is 1 and the Yz count for any other traintype.
            case 0:
                String strCount = String.valueOf(dataArr.get(row).getRw_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getRw_count()).trim();
                    if (strSeattype.contains("I")) {
                        strCount = String.valueOf(dataArr.get(row).getRw_count()).trim();// 软卧
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getYz_count()).trim();// 硬座
                }
                strColor[0] = strCount;
                break;
            // Shows the Rz count, switched to the Yw count when any seat type is "I", whatever the
            // traintype.
            case 1:
                strCount = String.valueOf(dataArr.get(row).getRz_count()).trim();//软座
                if (strSeattype.contains("I")) {
                    strCount = String.valueOf(dataArr.get(row).getYw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            case 2:
                strCount = String.valueOf(dataArr.get(row).getYz_count()).trim();//硬座
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getYz_count()).trim();// 硬座
                    // Columns 2, 4 and 14 show a literal "0" when traintype is 1 and an "I" seat
                    // type exists; e.g. column 2 with traintype 1 and no "I" shows the Yz count,
                    // and with traintype 2 it shows the Yw count.
                    if (strSeattype.contains("I")) {
                        strCount = "0";
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getYw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            case 3:
                strCount = String.valueOf(dataArr.get(row).getSw_count()).trim();//商务座
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getSw_count()).trim();// 商务座
                    if (strSeattype.contains("I")) {
                        strCount = String.valueOf(dataArr.get(row).getRz_count()).trim();// 软座
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getRw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            case 4:
                strCount = String.valueOf(dataArr.get(row).getYw_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getYw_count()).trim();
                    if (strSeattype.contains("I")) {
                        strCount = "0";
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getSw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            // Columns 5 to 9 and 12 each read one fixed field, whatever the train type or seat
            // types.
            case 5:
                strCount = String.valueOf(dataArr.get(row).getWz_count()).trim();//无座
                strColor[0] = strCount;
                break;
            case 6:
                strCount = String.valueOf(dataArr.get(row).getMp_wp()).trim();
                strColor[0] = strCount;
                break;
            case 7:
                strCount = String.valueOf(dataArr.get(row).getMp_other()).trim();//乘车证其他
                strColor[0] = strCount;
                break;
            case 8:
                strCount = String.valueOf(dataArr.get(row).getRelay_count()).trim();//中转
                strColor[0] = strCount;
                break;
            case 9:
                strCount = String.valueOf(dataArr.get(row).getSchj()).trim();//售出合计
                strColor[0] = strCount;
                break;
            case 10:
                strCount = String.valueOf(dataArr.get(row).getLeft_rw_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getLeft_rw_count()).trim();
                    if (strSeattype.contains("I")) {
                        strCount = String.valueOf(dataArr.get(row).getLeft_rw_count()).trim();// 软卧
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getLeft_yw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            case 11:
                strCount = String.valueOf(dataArr.get(row).getLeft_rz_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getLeft_rz_count()).trim();// 软座
                    if (strSeattype.contains("I")) {
                        strCount = String.valueOf(dataArr.get(row).getLeft_yw_count()).trim();
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getLeft_rw_count()).trim();
                }

                strColor[0] = strCount;
                break;
            case 12:
                strCount = String.valueOf(dataArr.get(row).getLeft_yz_count()).trim();
                strColor[0] = strCount;
                break;
            case 13:
                strCount = String.valueOf(dataArr.get(row).getLeft_sw_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getLeft_sw_count()).trim();
                    if (strSeattype.contains("I")) {
                        strCount = String.valueOf(dataArr.get(row).getLeft_rz_count()).trim();// 软座
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getLeft_rz_count()).trim();
                }
                strColor[0] = strCount;
                break;
            case 14:
                strCount = String.valueOf(dataArr.get(row).getLeft_yw_count()).trim();
                if (traintype == 1) {
                    strCount = String.valueOf(dataArr.get(row).getLeft_yw_count()).trim();
                    if (strSeattype.contains("I")) {
                        strCount = "0";
                    }
                } else {
                    strCount = String.valueOf(dataArr.get(row).getLeft_sw_count()).trim();
                }
                strColor[0] = strCount;
                break;
            // traintype is passed on to the bean, which computes this combined count itself.
            case 15:
                strCount = String.valueOf(dataArr.get(row).getYzAndWzCount(traintype)).trim();
                strColor[0] = strCount;
                break;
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
            // This class's getItemViewType only yields 0 for rows below zero and 1 otherwise, so
            // this branch is reached only if an override returns another type.
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    /**
     * Returns the list the adapter reads, not a copy.
     */
    public List<PassInfoBean> getDataArr() {
        return dataArr;
    }

    /**
     * Keeps the caller's list itself along with the train type, then asks the table to redraw;
     * count stays stale until getRowCount is called next.
     */
    public void setDataArr(List<PassInfoBean> dataArr, int traintype) {
        this.dataArr = dataArr;
        this.traintype = traintype;
        notifyDataSetChanged();
    }

    /**
     * Always empty; this adapter supplies its cell text in slot 0 of getCellStringValueColor.
     */
    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    /**
     * Row -1 is the header row; its type 0 maps to the header layout.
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
