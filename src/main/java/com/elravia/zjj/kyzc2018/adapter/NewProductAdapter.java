/*
 * Binds each NewProductBean to a row of new_product_item_layout and turns raw codes and strings
 * into labelled display text. Phone and ID numbers are masked and star-separated station lists are
 * joined with the enumeration comma. Direction, product type and status codes map to labels, while
 * ID, seat and ticket types go through lookup maps. An eight-digit invalid date gets year, month
 * and day markers. Rows are recycled through a ViewHolder kept in the view tag, so every bind sets
 * each field and both visibility states again, and the owner's OnProductClickListener receives the
 * bean whose order button was tapped.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.NewProductBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;

import java.util.List;

public class NewProductAdapter extends CommonAdapter<NewProductBean> {

    /**
     * Optional callback, null until setOnProductClickListener is called; while it is null,
     * order-button taps do nothing.
     */
    private OnProductClickListener onProductClickListener;

    public NewProductAdapter(Context context, List<NewProductBean> mDatas) {
        super(context, mDatas);
    }

    /**
     * A null view is inflated and its child views are cached in a ViewHolder stored as the tag; a
     * non-null view is expected to carry that tag from an earlier bind.
     */
    public View getView(int position, View view, ViewGroup parent) {
        // Final so the click listener below captures the bean of this particular bind.
        final NewProductBean bean = mDatas.get(position);
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_product_item_layout, null);
            holder.tv_id = (TextView) view.findViewById(R.id.tv_id);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            holder.tv_direction = (TextView) view.findViewById(R.id.tv_direction);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_user = (TextView) view.findViewById(R.id.tv_user);
            holder.tv_count = (TextView) view.findViewById(R.id.tv_count);

            holder.tv_user_idNo = (TextView) view.findViewById(R.id.tv_user_idNo);
            holder.tv_from_station_name = (TextView) view.findViewById(R.id.tv_from_station_name);
            holder.tv_to_station_name = (TextView) view.findViewById(R.id.tv_to_station_name);
            holder.tv_invalid_date = (TextView) view.findViewById(R.id.tv_invalid_date);

            holder.btn_order = view.findViewById(R.id.btn_order);

            holder.tv_seat_types = (TextView) view.findViewById(R.id.tv_seat_types);
            holder.tv_ticket_types = (TextView) view.findViewById(R.id.tv_ticket_types);
            holder.tv_user_idType = (TextView) view.findViewById(R.id.tv_user_idType);
            holder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Replaced on every bind, because a recycled row would otherwise report the bean it showed
        // before.
        holder.btn_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onProductClickListener != null) {
                    onProductClickListener.onClick(bean);
                }
            }
        });
        holder.tv_id.setText("订单号：" + bean.getOrder_id());
        holder.tv_name.setText(bean.getFavor_name());

        // A mobile number longer than ten characters keeps its first three and last four
        // characters with four stars between, e.g. 12345678901 shows as -123****8901. A shorter
        // non-empty value is shown whole after the dash, and an empty or null one adds nothing.
        String user_mobile = bean.getUser_mobile();
        if (TextUtils.isEmpty(user_mobile)) {
            user_mobile = "";
        } else {
            user_mobile = "-" + ((user_mobile.length() > 10) ? (user_mobile.substring(0, 3) + "****" + user_mobile.substring(user_mobile.length() - 4)) : user_mobile);
        }
        holder.tv_user.setText("乘车人：" + bean.getUser_name() + user_mobile);

        // Only the code 2 counts as two-way; any other value, null included, shows as one-way.
        holder.tv_direction.setText("区间方向：" + ("2".equals(bean.getDirection()) ? "双向" : "单向"));

        // Null becomes empty, and a value longer than seven characters keeps its first six and
        // last four characters, e.g. 123456789012345678 shows as 123456****5678.
        String user_id_no = (bean.getUser_id_no() == null) ? "" : bean.getUser_id_no();
        if (user_id_no.length() > 7) {
            user_id_no = user_id_no.substring(0, 6) + "****" + user_id_no.substring(user_id_no.length() - 4);
        }
        holder.tv_user_idNo.setText("证件号：" + user_id_no);

        // Station lists arrive star-separated: each star becomes the enumeration comma and one
        // trailing separator is dropped, e.g. A*B* shows as A、B.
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

        holder.tv_from_station_name.setText("发站：" + from_station_names);
        holder.tv_to_station_name.setText("到站：" + to_station_names);
        // Shown as valid count over use count.
        holder.tv_count.setText("剩余/总次数：" + bean.getValid_count() + "/" + bean.getUse_count());

        // If a lookup has no entry for the code and returns null, the concatenation prints the
        // text null.
        holder.tv_user_idType.setText("证件类型：" + Infos.passengerIDTypeMap.get(bean.getUser_id_type()));
        holder.tv_seat_types.setText("可用席别：" + TRSDataCache.getSeatTypeMap().get(bean.getSeat_types()));
        holder.tv_ticket_types.setText("可用票种：" + TRSDataCache.getTicketTypeMap().get(bean.getTicket_types()));
        // Codes 1, 2 and 3 map to product-type labels; any other value is shown as received.
        String pType = bean.getFavor_type();
        if ("1".equals(pType)) {
            pType = "计次卡";
        } else if ("2".equals(pType)) {
            pType = "定期卡";
        } else if ("3".equals(pType)) {
            pType = "企业通勤卡";
        }
        holder.tv_type.setText("产品类型：" + pType);
        String idate = bean.getInvalid_date();
        // Only an eight-character value, read as yyyyMMdd, gets year, month and day markers;
        // anything else is shown unchanged.
        if (!TextUtils.isEmpty(idate) && idate.length() == 8) {
            idate = idate.substring(0, 4) + "年" + idate.substring(4, 6) + "月" + idate.substring(6, 8) + "日";
        }
        holder.tv_invalid_date.setText("失效日期：" + idate);

        // Status codes not listed below fall through and are shown raw.
        String status = bean.getOut_flag();
        if ("1".equals(status)) {
            status = "已订";
            // For booked products the date line is relabelled as the latest activation date, which
            // overwrites the text set above, so this call must stay after that one.
            holder.tv_invalid_date.setText("最晚激活日期：" + idate);
        } else if ("2".equals(status)) {
            status = "已激活";
        } else if ("3".equals(status)) {
            status = "已取消";
        } else if ("5".equals(status)) {
            status = "已退";
        } else if ("6".equals(status)) {
            status = "已失效";
        } else if ("9".equals(status)) {
            status = "已返库";
        }
        holder.tv_status.setText("状态：" + status);

        String reason = bean.getReason();
        // Both visibilities are set in each branch because a recycled row may carry the opposite
        // state: a reason hides the order button and shows the reason in its place.
        if (TextUtils.isEmpty(reason)) {
            holder.tv_reason.setVisibility(View.GONE);
            holder.btn_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reason.setVisibility(View.VISIBLE);
            holder.btn_order.setVisibility(View.GONE);
            holder.tv_reason.setText("不可用原因：" + reason);
        }
        return view;
    }

    /**
     * Reads the trimmed string as an amount in tenths and puts a decimal point before its last
     * digit, so 5 gives 0.5元 and 125 gives 12.5元. A null, empty or blank value comes back as an
     * empty string.
     */
    private String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        price = price.trim();
        if (price.length() == 1) {
            price = "0." + price + "元";
        } else if (price.length() > 1) {
            price = price.substring(0, price.length() - 1) + "." + price.substring(price.length() - 1) + "元";
        }
        return price;
    }

    /**
     * Caches the row's child views so reused rows skip findViewById.
     */
    public static class ViewHolder {
        TextView tv_id;
        TextView tv_name;

        TextView tv_direction;
        TextView tv_type;
        TextView tv_user;
        TextView tv_user_idType;
        TextView tv_count;

        TextView tv_user_idNo;
        TextView tv_from_station_name;
        TextView tv_to_station_name;
        TextView tv_seat_types;
        TextView tv_ticket_types;
        TextView tv_invalid_date;
        View btn_order;
        TextView tv_reason;
        TextView tv_status;
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    /**
     * Implemented by the owner to act on the product whose order button was tapped.
     */
    public interface OnProductClickListener {
        void onClick(NewProductBean bean);
    }
}
