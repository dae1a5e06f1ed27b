/*
 * Binds each NewProductOrderBean to a row of new_product_order_item_layout, showing one seat
 * reservation. Eight-digit start and travel dates get year, month and day markers, ID numbers are
 * masked and star-separated station lists are joined. Seat, ticket and ID types go through lookup
 * maps, and status and reserve-mode codes map to labels, with the cancelled and returned statuses
 * drawn in red. The row also flags whether the reservation's start train differs from the train
 * code stored in PreferenceUtils. Rows are recycled through a ViewHolder held in the view tag, so
 * each bind resets every field.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.NewProductOrderBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.List;

public class NewProductOrderAdapter extends CommonAdapter<NewProductOrderBean> {

    public NewProductOrderAdapter(Context context, List<NewProductOrderBean> mDatas) {
        super(context, mDatas);
    }

    /**
     * A null view is inflated and its child views are cached in a ViewHolder tag; otherwise the
     * holder is read back from the reused view's tag.
     */
    public View getView(int position, View view, ViewGroup parent) {
        NewProductOrderBean bean = mDatas.get(position);
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_product_order_item_layout, null);
            holder.tv_id = (TextView) view.findViewById(R.id.tv_id);
            holder.tv_trainCode = (TextView) view.findViewById(R.id.tv_trainCode);
            holder.tv_trainDate = (TextView) view.findViewById(R.id.tv_trainDate);

            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_user = (TextView) view.findViewById(R.id.tv_user);
            holder.tv_user_idNo = (TextView) view.findViewById(R.id.tv_user_idNo);
            holder.tv_from_station_name = (TextView) view.findViewById(R.id.tv_from_station_name);
            holder.tv_to_station_name = (TextView) view.findViewById(R.id.tv_to_station_name);

            holder.tv_seat_types = (TextView) view.findViewById(R.id.tv_seat_types);
            holder.tv_ticket_types = (TextView) view.findViewById(R.id.tv_ticket_types);
            holder.tv_user_idType = (TextView) view.findViewById(R.id.tv_user_idType);

            holder.tv_startDate = (TextView) view.findViewById(R.id.tv_startDate);
            holder.tv_coach = (TextView) view.findViewById(R.id.tv_coach);
            holder.tv_seat = (TextView) view.findViewById(R.id.tv_seat);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_reserve_mode = (TextView) view.findViewById(R.id.tv_reserve_mode);
            holder.tv_this_train = (TextView) view.findViewById(R.id.tv_this_train);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // TextUtils.equals treats two nulls as equal, so the marker is hidden when both codes are
        // null and shown when exactly one of them is null.
        if (!TextUtils.equals(PreferenceUtils.getInstance().getTrainCode(), bean.getStart_train_code())) {
            holder.tv_this_train.setVisibility(View.VISIBLE);
        } else {
            holder.tv_this_train.setVisibility(View.GONE);
        }
        holder.tv_id.setText("约号单号：" + bean.getSequence_no());
        holder.tv_trainCode.setText(bean.getStart_train_code());

        // Only eight-character yyyyMMdd values are reformatted; null, empty and other lengths are
        // shown as received.
        String startDate = bean.getStart_train_date();
        if (!TextUtils.isEmpty(startDate) && bean.getStart_train_date().length() == 8) {
            startDate = startDate.substring(0, 4) + "年" + startDate.substring(4, 6) + "月" + startDate.substring(6, 8) + "日";
        }
        holder.tv_startDate.setText(startDate);

        String date = bean.getTrain_date();
        if (!TextUtils.isEmpty(date) && bean.getTrain_date().length() == 8) {
            date = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
        }
        holder.tv_trainDate.setText(date);

        holder.tv_user.setText(bean.getPassenger_name());

        holder.tv_user_idType.setText(Infos.passengerIDTypeMap.get(bean.getPassenger_id_type()));

        // A value longer than seven characters keeps its first six and last four characters with
        // four stars between, e.g. 123456789012345678 shows as 123456****5678; null and shorter
        // values are shown as they are.
        String user_id_no = bean.getPassenger_id_no();
        if (!TextUtils.isEmpty(user_id_no) && user_id_no.length() > 7) {
            user_id_no = user_id_no.substring(0, 6) + "****" + user_id_no.substring(user_id_no.length() - 4);
        }
        holder.tv_user_idNo.setText(user_id_no);

        // Stars separating station names become the enumeration comma and one trailing separator
        // is removed, so A*B* becomes A、B; null or empty gives an empty string.
        String to_station_names = bean.getTo_station_name();
        if (!TextUtils.isEmpty(to_station_names)) {
            to_station_names = to_station_names.replace("*", "、");
            if (to_station_names.endsWith("、")) {
                to_station_names = to_station_names.substring(0, to_station_names.length() - 1);
            }
        } else {
            to_station_names = "";
        }

        String from_station_names = bean.getFrom_station_name();
        if (!TextUtils.isEmpty(from_station_names)) {
            from_station_names = from_station_names.replace("*", "、");
            if (from_station_names.endsWith("、")) {
                from_station_names = from_station_names.substring(0, from_station_names.length() - 1);
            }
        } else {
            from_station_names = "";
        }

        holder.tv_from_station_name.setText(from_station_names);
        holder.tv_to_station_name.setText(to_station_names);
        // The lookup results are cast to CharSequence for setText.
        holder.tv_seat_types.setText((CharSequence) TRSDataCache.getSeatTypeMap().get(bean.getSeat_type()));
        holder.tv_ticket_types.setText((CharSequence) TRSDataCache.getTicketTypeMap().get(bean.getTicket_type()));

        holder.tv_coach.setText(TrainUtil.fixCoachNo(bean.getCoach_no()));
        holder.tv_seat.setText(TrainUtil.fixSeatNo(bean.getSeat_no(), bean.getSeat_type()));
        // Status codes not listed below are shown as received.
        String status = bean.getOut_flag();
        // The colour is reset to white on each bind so that a recycled row which showed a red
        // status does not keep it; only codes 3 and 5 switch to red.
        holder.tv_status.setTextColor(0xFFffffff);
        if ("1".equals(status)) {
            status = "已约号";
        } else if ("3".equals(status)) {
            holder.tv_status.setTextColor(0xffCD3333);
            status = "已取消";
        } else if ("5".equals(status)) {
            holder.tv_status.setTextColor(0xffCD3333);
            status = "已退号";
        } else if ("7".equals(status)) {
            status = "进站已检";
        } else if ("8".equals(status)) {
            status = "出站已检";
        } else if ("9".equals(status)) {
            status = "已返库";
        } else if ("X".equals(status)) {
            status = "预授权注销";
        } else if ("C".equals(status)) {
            status = "预授权确认";
        } else if ("B".equals(status)) {
            status = "实名验证";
        } else if ("Y".equals(status)) {
            status = "车上已验";
        }
        holder.tv_status.setText(status);
        // Reserve mode 1 is split further by sale mode: G and E each pick their own channel label,
        // and any other sale mode shows the combined label. Modes 2 to 5 map to their own labels,
        // and other values are shown raw.
        String pType = bean.getReserve_mode();

        if ("1".equals(pType)) {
            if ("G".equals(bean.getSale_mode())) {
                pType = "12306APP";
            } else if ("E".equals(bean.getSale_mode())) {
                pType = "12306官网";
            } else {
                pType = "12306官网/APP";
            }
        } else if ("2".equals(pType)) {
            pType = "闸机";
        } else if ("3".equals(pType)) {
            pType = "客运站车APP";
        } else if ("4".equals(pType)) {
            pType = "TVM";
        } else if ("5".equals(pType)) {
            pType = "异常窗口";
        }
        holder.tv_reserve_mode.setText("预订方式：" + pType);
        return view;
    }

    public static class ViewHolder {
        TextView tv_id;
        TextView tv_trainCode;
        TextView tv_trainDate;

        TextView tv_type;
        TextView tv_user;
        TextView tv_user_idType;

        TextView tv_user_idNo;
        TextView tv_from_station_name;
        TextView tv_to_station_name;
        TextView tv_coach;
        TextView tv_seat;

        TextView tv_startDate;
        TextView tv_seat_types;
        TextView tv_ticket_types;
        TextView tv_status;
        TextView tv_reserve_mode;
        TextView tv_this_train;
    }
}
