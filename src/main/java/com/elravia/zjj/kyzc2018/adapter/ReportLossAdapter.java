/*
 * Lists lost-ticket report records (GSTicketBean) in a ListView. Each row turns station numbers
 * into names using stop times loaded from DBUtil when the adapter is built. It turns the
 * passenger's document type code into a name through a list built from Infos.passengerIDTypeMap,
 * and it masks long ID numbers. When setOperatorMap supplies a three-entry list for the ticket
 * number, the row also shows the operator and extra ticket fields. setData copies rows and
 * redraws, while setOperatorMap does not redraw by itself, so its values appear on the next bind.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportLossAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * This is the adapter's own copy of the rows; setData replaces its contents rather than
     * keeping the caller's list.
     */
    private List<GSTicketBean> list = new ArrayList<>();
    /**
     * Keyed by ticket number; each value is read as operator, number and type, and is used only
     * when it has exactly three entries.
     */
    private Map<String, ArrayList<String>> operatorMap = new HashMap<>();
    /**
     * Loaded once when the adapter is built, so stations added to the database later are not seen
     * until a new adapter is made.
     */
    private List<StopTimeBean> stopList = DBUtil.queryAllStopTimes();
    private List<CertificateBean> passengerIDTypeList;


    public ReportLossAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.passengerIDTypeList = new ArrayList<CertificateBean>();
        // Each map entry becomes a CertificateBean with the key as id and the mapped value as
        // display name, for the document type lookup in getView.
        for(String key : Infos.passengerIDTypeMap.keySet()) {
            CertificateBean bean = new CertificateBean();
            bean.setId("" + key);
            bean.setName("" + Infos.passengerIDTypeMap.get(key));
            passengerIDTypeList.add(bean);
            System.out.println("devuser   key= " + key + " and value= " + Infos.passengerIDTypeMap.get(key));
        }
    }


    public void setData(List<GSTicketBean> list) {
        // A null list is ignored and the current rows are kept, while an empty list clears them.
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable across setData.
        return position;
    }

    /**
     * Holds the holder of the row most recently bound; getView reassigns it on every call before
     * using it.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its views in the tag, and recycled rows read
        // that tag back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.report_item_view1,
                    null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvRegistration = (TextView) convertView
                    .findViewById(R.id.tv_registration);
            holder.tvOriginal = (TextView) convertView
                    .findViewById(R.id.tv_original);
            holder.tvReport = (TextView) convertView
                    .findViewById(R.id.tv_report);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tvTo = (TextView) convertView.findViewById(R.id.tv_to);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvReportnum = (TextView) convertView
                    .findViewById(R.id.tv_reportnum);
            holder.tvCarriage = (TextView) convertView
                    .findViewById(R.id.tv_carriage);
            holder.tvSeat = (TextView) convertView.findViewById(R.id.tv_seat);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCard = (TextView) convertView.findViewById(R.id.tv_card);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvOperator = (TextView) convertView.findViewById(R.id.tv_operator);
            holder.tvGsbType = (TextView) convertView.findViewById(R.id.tv_gsbtype);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvOriginal.setText("");
        holder.tvReport.setText(list.get(position).getTicketNo());

        // These three views are hidden on every bind and shown again only when operator data
        // exists, so recycled rows don't keep another ticket's values.
        holder.tvRegistration.setVisibility(View.GONE);
        holder.tvOperator.setVisibility(View.GONE);
        holder.tvGsbType.setVisibility(View.GONE);

        String ticketNo = list.get(position).getTicketNo();
        if (ticketNo != null) {
            ArrayList<String> ticketOperator = operatorMap.get(ticketNo);
            if (!(ticketOperator == null || ticketOperator.size() != 3)) {
                String qrcode = ticketOperator.get(0);
                String gsbNo = ticketOperator.get(1);
                String gsbType = ticketOperator.get(2);

                holder.tvGsbType.setVisibility(View.VISIBLE);
                holder.tvGsbType.setText(gsbNo + "\n"+ gsbType);


                // The operator label and registration mark appear only when the operator entry is
                // non-null, while the number and type are shown whenever the three-entry list
                // exists.
                if (qrcode != null) {
                    holder.tvOperator.setText("操作人： " + qrcode);
                    holder.tvOperator.setVisibility(View.VISIBLE);
                    holder.tvRegistration.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.tvFrom.setText("");
        holder.tvTo.setText("");
        // This is a linear scan over all stops; if several share a station number, the last one
        // wins. When nothing matches, the field stays blank from the reset above.
        for (int i = 0; i < stopList.size(); i++) {
            if (stopList.get(i).getStationNo().equals(list.get(position).getFromstationNo())) {
                holder.tvFrom.setText(stopList.get(i).getStationName());
            }
        }
        for (int i = 0; i < stopList.size(); i++) {
            if (stopList.get(i).getStationNo().equals(list.get(position).getTostationNo())) {
                holder.tvTo.setText(stopList.get(i).getStationName());
            }
        }
        holder.tvState.setText("");
        holder.tvReportnum.setText("");
        holder.tvCarriage.setText(list.get(position).getCoachNo());
        String seatNo = list.get(position).getSeatNo();
        String seatTypeCode = list.get(position).getSeatTypeCode();
        holder.tvSeat.setText(TrainUtil.fixSeatNo(seatNo, seatTypeCode));
        holder.tvName.setText(list.get(position).getIdName());
        String passIdNo = list.get(position).getIdNo();
        // IDs longer than 17 characters keep the first ten characters and everything from index
        // 14, with characters 10 to 13 replaced by asterisks. An 18-character ID therefore stays
        // 18 long with four asterisks in the middle, and shorter values are shown whole.
        if(passIdNo.length() > 17){
            holder.tvCard.setText(passIdNo.substring(0, 10) + "****" + passIdNo.substring(14));
        }else{
            holder.tvCard.setText(passIdNo);
        }

        holder.tvType.setText("");
        for (int i = 0; i < passengerIDTypeList.size(); i++) {
            // Compares each bean's id with the ticket's id type value and shows the mapped name;
            // types that match nothing leave the field blank.
            if (passengerIDTypeList.get(i).getId().equals(list.get(position).getIdTypeName())) {
                holder.tvType.setText(passengerIDTypeList.get(i).getName());
            }
        }
        holder.tvNum.setText("");

        return convertView;
    }

    static class ViewHolder {
        TextView tvRegistration; // 登记
        TextView tvOriginal; // 原票
        TextView tvReport;// 报失
        TextView tvFrom;// 始发站
        TextView tvTo;// 终点站
        TextView tvState;// 状态
        TextView tvReportnum;// 报失次数
        TextView tvCarriage;// 车厢
        TextView tvSeat;// 座位
        TextView tvName;// 姓名
        TextView tvCard;// 证件号码
        TextView tvType;// 证件类型
        TextView tvNum;// 详情数字
        TextView tvOperator;//操作人
        TextView tvGsbType;//车票类型
    }

    /**
     * Empties the previously held map, then keeps a reference to the given map instead of copying
     * it. No redraw happens here, so rows show the new operators only on their next bind.
     */
    public void setOperatorMap(Map<String, ArrayList<String>> operatorMap) {
        if (this.operatorMap != null) {
            this.operatorMap.clear();
        }
        this.operatorMap = operatorMap;
        this.operatorMap.size();
    }
}
