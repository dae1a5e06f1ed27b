/*
 * Shows SpecialTicketBean records as a table of coach, seat, boarding station, arrival station,
 * ticket type and seat type. When setDataArr is called with sellType 1, a seventh column shows
 * tour group feedback. Station numbers and seat type codes are turned into names through stop time
 * and seat type lists loaded from DBUtil in the constructor. The header array drives both the
 * header text and getColumnCount, so swapping it in setDataArr adds or removes the feedback
 * column. Tapping a data row opens SeatDetailActivity for that record's coach and seat, and count,
 * cached by getRowCount, bounds which rows get cell text.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.SpecialTicketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialTicketAdapter2 extends SampleTableAdapter {
    private Context context;
    /**
     * Starts with six labels for columns -1 to 4. setDataArr with sellType 1 swaps in seven
     * labels, which makes getColumnCount return 6 and brings column 5 into use.
     */
    String[] headers = {"车厢", "席位", "发站", "到站", "票种","席别"};
    private final int width;
    private final int height;
    private final int id_table_width;
    private List<SpecialTicketBean> dataArr = new ArrayList<>();
    /**
     * Set by getRowCount to the list size. The cell method fills data text only for rows below
     * this value.
     */
    private int count;
    /**
     * Name lookups for the station and seat type columns, read from DBUtil once in the
     * constructor.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<SeatTypeBean> seatTypeList = new ArrayList<>();

    public SpecialTicketAdapter2(final Context context) {
        super(context);
        this.context = context;
        this.stopTimeBeanList = DBUtil.queryAllStopTimes();
        this.seatTypeList = DBUtil.queryAllSeatTypes();
        final Resources resources = context.getResources();
        this.width = resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
        // Three times table_height_dw; getHeight returns it for every row.
        this.height = resources.getDimensionPixelSize(R.dimen.table_height_dw) * 3;
        this.id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
    }

    public int getRowCount() {
        this.count = this.dataArr.size();
        return this.count;
    }

    public int getColumnCount() {
        return this.headers.length - 1;
    }

    /**
     * Widths as multiples of table_width_dw follow the same rules as the seat area table, except
     * that column 5, the feedback column, is five units rather than three. With a 10 px unit,
     * column 5 is 50 px and column 4 is 30 px. Column -1 is two units, and unlisted indexes are
     * six units, except 8 (three) and 9 or 14 (five).
     */
    public int getWidth(int n) {
        final Resources resources = this.context.getResources();
        if (n != 8) {
            if (n != 9 && n != 14) {
                switch (n) {
                    case -1:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 2;
                    case 0:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                    case 1:
                    case 2:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                    case 3:
                    case 4:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
                    case 5:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
                    default:
                        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 6;
                }
            }
            return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 5;
        }
        return resources.getDimensionPixelSize(R.dimen.table_width_dw) * 3;
    }

    public int getHeight(final int n) {
        return this.height;
    }

    /**
     * Type 0 for any negative row, which is the header, and 1 for data rows; getLayoutResource
     * picks the layout from this type.
     */
    public int getItemViewType(final int n, final int n2) {
        int n3;
        if (n < 0) {
            n3 = 0;
        } else {
            n3 = 1;
        }
        return n3;
    }

    @Override
    public View getView(final int i, final int j, View inflate, final ViewGroup viewGroup) {
        // A recycled view is reused as is; a null view is inflated with the layout for the row's
        // type.
        if (inflate == null) {
            inflate = LayoutInflater.from(this.context).inflate(this.getLayoutResource(i, j), viewGroup, false);
        }
        // The listener is replaced on each call so that it captures the row currently bound to
        // this view.
        inflate.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps are ignored. For a data row, the arrival station, coach and seat of
                // dataArr[i] are passed with sellType 0.
                if (i != -1) {
                    Intent intent = new Intent(context, SeatDetailActivity.class);
                    intent.putExtra("sellType", 0);
                    intent.putExtra("station",dataArr.get(i).getArriveStation());
                    intent.putExtra("coachno",dataArr.get(i).getCoachNo());
                    intent.putExtra("seatno",dataArr.get(i).getSeatNo());
                    context.startActivity(intent);
                }
            }
        });
        return super.getView(i, j, inflate, viewGroup);
    }


    public int getLayoutResource(final int n, final int n2) {
        switch (this.getItemViewType(n, n2)) {
            case 0:
                return R.layout.item_table_header_specials;
            case 1:
                return R.layout.item_table_specials;
            default:
                throw new RuntimeException("wtf?");
        }
    }

    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Slot 0 carries the text and slots 2 and 3 start as "-1"; slot 1 is never set.
     */
    public String[] getCellStringValueColor(final View view, final int n, final int n2) {
        final String[] array = new String[4];
        final int[] array2 = new int[2];
        array[2] = String.valueOf(-1);
        array[3] = String.valueOf(-1);
        // The header label is headers[column + 1], so with seven labels column 5 reads the
        // feedback label. A column beyond the labels gets null text.
        if (n == -1 && n2 + 1 < this.headers.length) {
            array[0] = this.headers[n2 + 1];
            return array;
        }
        // Data cells are filled only for rows below the count cached by getRowCount.
        if (n != -1 && n < this.count) {
            String ticketType = "";
            switch (n2){
                case -1:
                    array[0] = this.dataArr.get(n).getCoachNo().trim();
                    break;
                case 0:
                    // fixSeatNo receives the trimmed seat number and the seat type and returns the
                    // text shown.
                    array[0] = TrainUtil.fixSeatNo(String.valueOf(this.dataArr.get(n).getSeatNo()).trim(),String.valueOf(this.dataArr.get(n).getSeatType()));
                    break;
                case 1:
                    // Scans every stop and keeps the name of the last one whose trimmed number
                    // equals the boarding station; with no match the cell stays null.
                    for (int i = 0;i < this.stopTimeBeanList.size();i++){
                        if ((this.stopTimeBeanList.get(i).getStationNo().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getBoardStation()).trim())) {
                            array[0] = this.stopTimeBeanList.get(i).getStationName();
                        }
                    }
                    break;
                case 2:
                    // Same scan as the boarding station column, but keyed on the arrival station.
                    for (int i = 0;i < this.stopTimeBeanList.size();i++){
                        if ((this.stopTimeBeanList.get(i).getStationNo().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getArriveStation()).trim())) {
                            array[0] = this.stopTimeBeanList.get(i).getStationName();
                        }
                    }
                    break;
                case 3:
                    // Code "101" becomes the group label; other codes are shown trimmed as they
                    // are.
                    if (TextUtils.equals("101",this.dataArr.get(n).getTicketType().trim())) {
                        ticketType = "旅团";
                        array[0] = ticketType;

                    } else {

                        ticketType = this.dataArr.get(n).getTicketType().trim();
                        array[0] = ticketType;
                    }
                    break;
                case 4:
                    // Matches the record's seat type against each seat type code, with the last
                    // match's trimmed name winning.
                    for (int i = 0;i < this.seatTypeList.size();i++){
                        if ((this.seatTypeList.get(i).getSeatTypeCode().toString().trim()).equals(String.valueOf(this.dataArr.get(n).getSeatType()).trim())) {
                            array[0] = this.seatTypeList.get(i).getSeatTypeName().trim();
                        }
                    }
                    break;
                case 5:
                    // A flag of exactly "1" shows the feedback-given label and anything else shows
                    // not given. TextUtils.equals compares null without throwing, so a missing
                    // flag reads as not given.
                    if (TextUtils.equals("1",this.dataArr.get(n).getTourFeedBack())) {
                        array[0] = "已反馈";

                    } else {

                        array[0] = "未反馈";
                    }
                    break;
                default:
                    break;
            }
            array2[0] = -16776961;
            array2[1] = -65536;
        }
        return array;
    }

    /**
     * Always empty; the shown text is built in getCellStringValueColor.
     */
    public String getCellString(final int n, final int n2) {
        return "";
    }

    public List<SpecialTicketBean> getDataArr() {
        return this.dataArr;
    }

    /**
     * The list is held as given, not copied. The headers are replaced after notifyDataSetChanged
     * is called. A sellType other than 1 restores the six-entry header.
     */
    public void setDataArr(final List<SpecialTicketBean> dataArr,final int sellType) {
        this.dataArr = dataArr;
        this.notifyDataSetChanged();
        if (sellType == 1) {
            this.headers  = new String[]{"车厢", "席位", "发站", "到站", "票种","席别","旅团反馈"};
        } else {
            this.headers  = new String[]{"车厢", "席位", "发站", "到站", "票种","席别"};
        }
    }
}
