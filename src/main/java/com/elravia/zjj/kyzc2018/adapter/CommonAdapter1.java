/*
 * Fills a table with rows from one of three bean types, chosen by the type passed to the
 * constructor: 1 reads CallReceiveBean, 2 reads UpdateTicketBean and 3 reads TransferServiceBean.
 * The table calls getRowCount, which caches the list size in count, and then
 * getCellStringValueColor for each cell. That method answers header cells from titles and hands
 * body cells to a helper for the type, which puts the display text in slot 0. Row -1 is the header
 * and column -1 is the leading column. Clicks on body cells go to the registered listener along
 * with that row's bean.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * T is not checked: the helpers cast each element to the bean class for type, so a list of any
 * other class throws ClassCastException when its cells are drawn.
 */
public class CommonAdapter1<T> extends SampleTableAdapter {
    private final int type;
    private List<T> dataArr = new ArrayList<>();
    private OnCommonAdaptClickListener clickListener;
    /**
     * Set only by getRowCount; the helpers draw only rows below it, so every body cell stays blank
     * until getRowCount has run after the data was set.
     */
    private int count;
    /**
     * With n titles the table has n-1 body columns plus column -1, and titles[0] labels the corner
     * cell at row -1, column -1.
     */
    private final String[] titles;
    private final Context context;

    public CommonAdapter1(Context context, String[] titles, int type) {
        super(context);
        this.titles = titles;
        this.type = type;
        this.context = context;
    }

    @Override
    public String getCellString(int row, int column) {
        return "";
    }

    @Override
    public int getWidth(int column) {
        return 90;
    }

    @Override
    public int getHeight(int row) {
        return 90;
    }

    @Override
    public String[] getCellStringValueColor(View view, int row, int column) {
        // Slot 0 carries the cell text and slots 2 and 3 carry white as a decimal color string;
        // slot 1 is never set here.
        String[] strings = new String[4];
        int[] ints = new int[2];
        strings[2] = String.valueOf(Color.WHITE);
        strings[3] = String.valueOf(Color.WHITE);
        // row -1 is the header row
        if (row == -1 && (column + 1) < titles.length) {
            // The header is shifted by one: with five titles, header column 2 shows titles[3]. A
            // header column past the end of titles falls through to the helpers, which skip row
            // -1, so its text stays null.
            strings[0] = titles[column + 1];
            return strings;
        }

        // Any type other than 1, 2 or 3 yields cells with only the colors and null text.
        if (type == 1) {
            return callReceiveList(row, column, strings, ints);
        } else if (type == 2) {
            return updateTicket(row, column, strings, ints);
        } else if (type == 3) {
            return pickUp(row, column, strings, ints);
        }
        return strings;
    }

    private String[] callReceiveList(int row, int column, String[] strings, int[] intss) {
        // Header cells and rows at or past count come back with null text.
        if (row != -1 && row < count) {
            CallReceiveBean broadCastBean = (CallReceiveBean) dataArr.get(row);
            switch (column) {
                case -1:
                    strings[0] = broadCastBean.getCoachNo();
                    break;
                case 0:
                    strings[0] = TrainUtil.fixSeatNo(broadCastBean.getSeatNo(), broadCastBean.getSeatTypeCode());
                    break;
                case 1:
                    strings[0] = broadCastBean.getCallRemark();
                    break;
                case 2:
                    strings[0] = StaticCode.getStatusName(broadCastBean.getStatus());
                    break;
                case 3:
                    strings[0] = broadCastBean.getResponseName();
                    break;
                default:
                    break;
            }
            intss[0] = Color.BLUE;
            intss[1] = Color.RED;
        }
        return strings;
    }

    private String[] updateTicket(int row, int column, String[] strings, int[] intss) {
        if (row != -1 && row < count) {
            UpdateTicketBean bean = (UpdateTicketBean) dataArr.get(row);
            String coachNo = "", seatNo = "";
            // The new ticket info is parsed again for every cell, so a row with five columns
            // parses the same JSON five times.
            JSONObject json = JSON.parseObject(bean.getNewTicketInfo());
            String name = json.getString("passengerName");
            String idno = json.getString("idcardNo");
            // Coach and seat come only from the old ticket info, which is read only when it is
            // longer than five characters; otherwise both show as empty. Name and ID from the old
            // info fill in only where the new info left them empty.
            if (!TextUtils.isEmpty(bean.getOldTicketInfo()) && bean.getOldTicketInfo().length() > 5) {
                JSONObject jsonOld = JSON.parseObject(bean.getOldTicketInfo());
                coachNo = jsonOld.getString("coachNo");
                seatNo = jsonOld.getString("seatNo");
                if (TextUtils.isEmpty(name)) {
                    name = jsonOld.getString("passengerName");
                }
                if (TextUtils.isEmpty(idno)) {
                    idno = jsonOld.getString("idcardNo");
                }
            }
            // Masking keeps the last four characters: "ABCDEFGH" becomes "****EFGH". An ID of four
            // characters or fewer is shown as is, and a null ID stays null.
            String temp = idno;
            if ((temp != null) && (temp.length() > 4)) {
                temp = "****" + temp.substring(temp.length() - 4);
            }
            switch (column) {
                case -1:
                    strings[0] = coachNo;
                    break;
                case 0:
                    strings[0] = seatNo;
                    break;
                case 1:
                    strings[0] = name;
                    break;
                case 2:
                    strings[0] = temp;
                    break;
                case 3:
                    //0:补票,1:升舱
                    strings[0] = "0".equals(bean.getUpdateType()) ? "补票" : "升舱";
                default:
                    break;
            }
            intss[0] = Color.BLUE;
            intss[1] = Color.RED;
        }
        return strings;
    }

    private String[] pickUp(int row, int column, String[] strings, int[] intss) {
        if (row != -1 && row < count) {
            TransferServiceBean bean = (TransferServiceBean) dataArr.get(row);
            String name = bean.getPassengerName();
            String idno = bean.getIdcardNo();
            String coach = bean.getCoachNo();
            String seat = bean.getSeatNo();
            // Unlike updateTicket this has no null check, so every bean must carry an ID number or
            // length() throws.
            String temp = idno;
            if (temp.length() > 4) {
                temp = "****" + temp.substring(temp.length() - 4);
            }
            switch (column) {
                case -1:
                    strings[0] = coach;
                    break;
                case 0:
                    strings[0] = seat;
                    break;
                case 1:
                    strings[0] = name;
                    break;
                case 2:
                    strings[0] = temp;
                    break;
                case 3:
                    strings[0] = bean.getToStationName();
                default:
                    break;
            }
            intss[0] = Color.BLUE;
            intss[1] = Color.RED;
        }
        return strings;
    }

    @Override
    public int getRowCount() {
        // Recomputed on every call, so count follows whatever list setDataArr last stored; a null
        // list gives zero rows.
        count = dataArr == null ? 0 : dataArr.size();
        return count;
    }

    @Override
    public int getColumnCount() {
        // The leading column -1 is not included in this count.
        return titles.length - 1;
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

    @Override
    public int getItemViewType(int row, int column) {
        // Any negative row, which here is the header row -1, uses the header layout. Every other
        // row uses the body layout, so the exception below is never reached.
        if (row < 0) {
            return 0;
        }
        return 1;
    }

    public void setDataArr(List<T> dataArr) {
        // The list is held by reference, not copied, so later changes to it show up on the next
        // refresh.
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int row, int column, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(getLayoutResource(row, column), parent, false);
        // The listener is set again on every call so that a recycled view reports its current row
        // and column. The click handler ignores the header row and the leading column. It reads
        // clickListener at click time, so a listener set later still gets clicks. Any exception,
        // such as a row past the end of a list that has since shrunk, is only printed.
        view.setOnClickListener(v -> {
            try {
                if (row != -1 && column != -1 && clickListener != null) {
                    clickListener.onCommonAdaptClick(row, column, type, dataArr.get(row));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The superclass fills the view with the cell's content.
        return super.getView(row, column, view, parent);
    }

    public void setCommonAdaptClickListener(OnCommonAdaptClickListener commonAdaptClickListener) {
        this.clickListener = commonAdaptClickListener;
    }

    public interface OnCommonAdaptClickListener {
        /**
         * o is the row's element from the data list, and type lets the receiver know which bean
         * class to cast it to.
         */
        void onCommonAdaptClick(int row, int column, int type, Object o);
    }
}
