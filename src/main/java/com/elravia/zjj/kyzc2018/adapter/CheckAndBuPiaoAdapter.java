/*
 * Backs a ListView of passenger ticket rows (ZcPsrBean). Each row shows ticket, seat, passenger
 * and student-validity details and, when a registration record matches the row, who registered it
 * and when. The constructor builds an ID-type list from Infos.passengerIDTypeMap and a ticket-type
 * code-to-name map from DBUtil, and getView reads both. setData copies rows into the adapter's own
 * list. setOperatorMap supplies registration records keyed by a string that getView rebuilds from
 * the saved start date, coach, seat and station names.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAndBuPiaoAdapter extends BaseAdapter {

    private static final String TAG = "CheckAndBuPiaoAdapter";

    private LayoutInflater layoutInflater;

    /**
     * Created in the constructor and only cleared or refilled afterwards, so it is never null;
     * later changes to the caller's list do not show here.
     */
    private List<ZcPsrBean> list ;
    private List<CertificateBean> passengerIDTypeList;

    /**
     * Maps ticket type code to name. An unknown code gives null, which setText shows as empty
     * text.
     */
    private Map<String, String> ticketMapC2N;

    private boolean isStateShow = true; //是否显示状态

    // key:乘车日期+车厢+席位+发站+到站 value:操作人，登记类型，登记时间，票号
    private Map<String, ArrayList<String>> operatorMap = new HashMap<>();

    public CheckAndBuPiaoAdapter(Context context) {
        this.list = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);

        passengerIDTypeList = new ArrayList<>();

        // Keys and names are concatenated with "" so both are stored as strings.
        for (String key : Infos.passengerIDTypeMap.keySet()) {
            CertificateBean p = new CertificateBean();
            p.setId("" + key);
            p.setName("" + Infos.passengerIDTypeMap.get(key));
            passengerIDTypeList.add(p);
        }

        // Reads the ticket types from the database on the thread that constructs the adapter.
        getTicketTypes();
    }

    /**
     * Copies the rows instead of keeping the caller's list; a null or empty list leaves the
     * adapter empty.
     */
    public void setData(List<ZcPsrBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Has no bounds check, so an out-of-range position throws.
     */
    public String getIdNoByPosition(int position) {
        return list.get(position).getIDNumber();
    }

    /**
     * Does not call notifyDataSetChanged, so the change shows only when rows are next drawn.
     */
    public void setStateViewVisibility(boolean isVisibility) {
        isStateShow = isVisibility;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // New rows inflate a layout and store the holder as the view's tag; recycled rows reuse
        // that tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.check_item_view1, null);
            // 缓存优化
            holder = new ViewHolder();
            v.setTag(holder);
            // 登记标志
            holder.tvRegistration = (TextView) v.findViewById(
                    R.id.tv_registration);
            // 上车点信息
            holder.tv_original = (TextView) v.findViewById(R.id.tv_original);
            // 车票信息
            holder.tvFrom = (TextView) v.findViewById(R.id.tv_from);
            holder.tvTo = (TextView) v.findViewById(R.id.tv_to);
            holder.tv_tickettype = (TextView) v.findViewById(R.id.tv_tickettype);
            holder.tvCarriage = (TextView) v.findViewById(R.id.tv_carriage);
            holder.tvSeat = (TextView) v.findViewById(R.id.tv_seat);
            // 乘车人信息
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.tvCard = (TextView) v.findViewById(R.id.tv_card);
            holder.tvType = (TextView) v.findViewById(R.id.tv_type);
            // 备注信息
            holder.tvGsbType = (TextView) v.findViewById(R.id.tv_gsbtype);
            holder.tvOperator = (TextView) v.findViewById(R.id.tv_operator);
            // 乘坐状态
            holder.tv_state = (TextView) v.findViewById(R.id.tv_state);
            holder.state = v.findViewById(R.id.state);
            //上车时间
            holder.tv_startDate = (TextView) v.findViewById(R.id.tv_startDate);
            //车票查询
            holder.tv_query = (TextView) v.findViewById(R.id.tv_query);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ZcPsrBean p = list.get(position);

        // Ticket type "3" labels the action as a student-ticket check; every other type gets the
        // passenger-record label. A null type code throws here.
        if (p.getTicketTypeCode().equals("3")) {
            holder.tv_query.setText("学生票核验");
        } else {
            holder.tv_query.setText("开具客运记录");
        }

        // The validity flag maps Y to valid, N to invalid, Z to blank, and anything else,
        // including null, to "空". INVISIBLE hides the block but keeps its space in the layout.
        if (isStateShow) {
            holder.state.setVisibility(View.VISIBLE);
            String state = p.getStudentValidFlag();
            if ("Y".equals(state)) {
                holder.tv_state.setText("资质有效");
            } else if ("N".equals(state)) {
                holder.tv_state.setText("资质无效");
            } else if ("Z".equals(state)) {
                holder.tv_state.setText("");
            } else {
                holder.tv_state.setText("空");
            }
        } else {
            holder.state.setVisibility(View.INVISIBLE);
        }

        // 车票类型
        String ticketTypeCode = p.getTicketTypeCode();
        holder.tv_tickettype.setText(ticketMapC2N.get(ticketTypeCode));

        String ticketNo = p.getEticketNO();
        if (!TextUtils.isEmpty(ticketNo) && ticketNo != null) {
            // A 25-character ticket number is cut to the 7 characters at indexes 14 to 20,
            // dropping the first 14 and the last 4. Other lengths are shown in full.
            if (ticketNo.length() == 25) {
                ticketNo = ticketNo.substring(ticketNo.length() - 11,
                        ticketNo.length() - 4);
            }
        }
        holder.tv_original.setText(ticketNo);

        // 上车日期
        String startDate = p.getTrainDate();
        String startTime = p.getStartTime();
        // Date "20180315" and time "0830" give "2018年03月15日 08:30". If either value is null or too
        // short, the catch shows whatever was reached: a reformatted date can appear next to a raw
        // time.
        try {
            startDate = startDate.substring(0, 4) + "年" + startDate.substring(4, 6)
                    + "月" + startDate.substring(6, 8) + "日";
            startTime = startTime.substring(0, 2) + ":" + startTime.substring(2, 4);
            holder.tv_startDate.setText(p.getBoardTrainCode() + "   " + startDate + " " + startTime);
        } catch (Exception e) {
            holder.tv_startDate.setText(p.getBoardTrainCode() + "   " + startDate + " " + startTime);
        }

        holder.tvFrom.setText(p.getFromStationName());

        holder.tvTo.setText(p.getToStationName());
        holder.tvCarriage.setText(p.getCoachNo());
        String seatNo = p.getSeatNo();
        String seatType = p.getSeatTypeCode();
        // The seat number is passed through TrainUtil.fixSeatNo with the seat type code before
        // display.
        seatNo = TrainUtil.fixSeatNo(seatNo, seatType);
        holder.tvSeat.setText(seatNo);

        holder.tvName.setText(p.getIDName());

        String cardId = p.getIDNumber();
        // IDs longer than 17 characters keep the first 10 and everything from index 14, so
        // "110101199003071234" becomes "1101011990****1234". Shorter IDs are shown in full, and
        // null throws.
        if (cardId.length() > 17) {
            cardId = cardId.substring(0, 10) + "****"
                    + cardId.substring(14);
        }
        holder.tvCard.setText(cardId);

        // There is no break, so the last matching type wins. With no match, the type text stays
        // empty.
        holder.tvType.setText("");
        for (int i = 0; i < passengerIDTypeList.size(); i++) {
            if (passengerIDTypeList.get(i).getId().equals(p.getIDType())) {
                holder.tvType.setText(passengerIDTypeList.get(i).getName());
            }
        }

        // 自动匹配登记操作工号
        String userIdNo = PreferenceUtils.getInstance().getStartDate()
                .replace("-", "") + p.getCoachNo() + p.getSeatNo() + p.getFromStationName() +
                p.getToStationName();
        LogUtil.i(TAG, "index=" + userIdNo);
        // All registration views are hidden first, so a recycled row does not keep another
        // passenger's registration.
        holder.tvRegistration.setVisibility(View.GONE);
        holder.tvOperator.setVisibility(View.GONE);
        holder.tvGsbType.setVisibility(View.GONE);
        // This local list hides the row-list field for the rest of the method.
        ArrayList<String> list = operatorMap.get(userIdNo);

        if (list != null) {

            int size = list.size();
            // Entries are operator, type, time and, optionally, ticket number. A time such as
            // "20180315083000" becomes "2018年03月15日083000". If the time is null or too short, the
            // exception is caught and the raw time is kept.
            if (size >= 3) {
                String gsr = list.get(0);
                String gsbType = list.get(1);
                String gsbTime = list.get(2);
                try {
                    gsbTime = gsbTime.substring(0, 4) + "年"
                            + gsbTime.substring(4, 6) + "月"
                            + gsbTime.substring(6, 8) + "日"
                            + gsbTime.substring(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.tvGsbType.setVisibility(View.VISIBLE);
                holder.tvGsbType.setText("登记类型：" + gsbType + "\n登记时间：" + gsbTime);

                // With a null operator the type and time are still shown, but the operator line
                // and the registration flag stay hidden.
                if (gsr != null) {
                    holder.tvOperator.setText("操作人：" + gsr);

                    try {
                        // A non-empty fourth entry adds the ticket number to the operator line.
                        if (list.size() >= 4) {
                            String ticket_no = list.get(3);
                            if (!TextUtils.isEmpty(ticket_no)) {
                                holder.tvOperator.setText("操作人:" + gsr + "(票号:" + ticket_no + ")");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.tvOperator.setVisibility(View.VISIBLE);
                    holder.tvRegistration.setVisibility(View.VISIBLE);
                }

            }
        }

        return v;
    }

    static class ViewHolder {
        // 登记标志
        TextView tvRegistration;
        // 上车点信息
        TextView tv_original;
        // 车票信息
        TextView tvFrom, tvTo,tv_tickettype, tvCarriage, tvSeat;
        // 乘车人信息
        TextView tvName, tvCard, tvType;
        // 备注信息
        TextView tvGsbType, tvOperator;
        // 乘坐状态
        View state;
        TextView tv_state;
        TextView tv_query;
        TextView tv_startDate;
    }

    /**
     * 获取车票类型
     */
    private void getTicketTypes() {

        // Expects a non-null result, because size() is called on it directly.
        List<TicketTypeBean> dbList = DBUtil.queryAllTicketTypes();
        ticketMapC2N = new HashMap<>();
        if (dbList.size() > 0) {
            for (TicketTypeBean bean : dbList) {
                ticketMapC2N.put(bean.getTicketTypeCode(), bean.getTicketTypeName());
            }
        }
    }

    /**
     * 设置乘车人登记信息
     */
    public void setOperatorMap(Map<String, ArrayList<String>> operatorMap) {
        // Empties the previously supplied map object, so a caller still holding it sees it
        // cleared. A null argument throws at size() after that clear. The method does not refresh
        // the list.
        if (this.operatorMap != null) {
            this.operatorMap.clear();
        }
        this.operatorMap = operatorMap;
        this.operatorMap.size();
    }
}
