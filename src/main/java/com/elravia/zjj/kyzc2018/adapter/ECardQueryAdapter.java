/*
 * Shows a list of ZcPsrBean passenger records in a RecyclerView, one i_ticket_1 row per record.
 * setData replaces the list and refreshes every row. onBindViewHolder formats each field on its
 * way to the screen: it trims the text fields, rewrites the date, completes the seat number
 * through TrainUtil using a seat type that DBUtil looks up by coach number, masks part of the ID
 * number, and shows or hides an optional e-ticket type label.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ECardQueryAdapter extends RecyclerView.Adapter<ECardQueryAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount treats both null and empty as no rows.
     */
    private List<ZcPsrBean> mBeanList;

    public ECardQueryAdapter() {
    }

    /**
     * The caller's list is kept as given, so later changes to it show only after another refresh.
     */
    public void setData(List<ZcPsrBean> beanList) {
        mBeanList = beanList;
        this.notifyDataSetChanged();
    }

    @Override
    public ECardQueryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_ticket_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ECardQueryAdapter.ViewHolder holder, int position) {
        final ZcPsrBean bean = mBeanList.get(position);
        if (bean != null) {
            // The name, train code and station getters must return non-null values, since trim is
            // called on each result directly.
            holder.tvName.setText(bean.getIDName().trim());//姓名
            holder.tvBoardTrainCode.setText(bean.getBoardTrainCode().trim());//车次
            holder.tvStationName.setText(bean.getFromStationName().trim());//车站

            // The date must be yyyyMMdd. For example, "20180305" is shown as "2018年3月5日". On any
            // failure the date text is cleared.
            String trainDate = bean.getTrainDate();//乘车日期
            // stringToDate throws ParseException on text that doesn't match and
            // NullPointerException on a null date; this catch handles both.
            try {
                Date date = stringToDate(trainDate, "yyyyMMdd");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
                holder.tvTrainDate.setText(simpleDateFormat.format(date));
            } catch (Exception ignored) {
                holder.tvTrainDate.setText("");
            }

            String seatNo = TrainUtil.fixSeatNo(bean.getSeatNo(), DBUtil.querySeatTypeInTrainSeat(bean.getCoachNo()));
            // "无座" is shown on its own; fixSeatNo has already put "号" into any other seat number.
            if (TextUtils.equals("无座", seatNo)) {
                holder.tvSeat.setText("无座");
            } else {
                holder.tvSeat.setText(TrainUtil.fixSeatNo(bean.getSeatNo(), DBUtil.querySeatTypeInTrainSeat(bean.getCoachNo())));
            }
            holder.tvCoachNo.setText(bean.getCoachNo() + "车");//车厢号

            // Example: "123456789012345678" keeps indexes 0 to 9, replaces indexes 10 to 13 with
            // "****", and keeps the rest, giving "1234567890****5678". A number of 17 characters
            // or fewer is shown unchanged. idNumber must not be null.
            String idNumber = bean.getIDNumber();
            // 证件号中间四位以*号遮挡
            String idNum = "";
            if (idNumber.length()>17){
                idNum = idNumber.substring(0,10)+"****"+idNumber.substring(14);
            }else {
                idNum = idNumber;
            }
            holder.tvCardId.setText(idNum.trim());//身份证号

            // TextUtils.isEmpty covers null as well as "", so the label is hidden whenever
            // getFalg1 has no text.
            if (!TextUtils.isEmpty(bean.getFalg1())) {
                holder.tvETicketType.setText(bean.getFalg1());//E票类型
                holder.tvETicketType.setVisibility(View.VISIBLE);
            } else {
                holder.tvETicketType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mBeanList != null && mBeanList.size() > 0) {
            return mBeanList.size();
        }
        return 0;
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * rows.
     */
    public static Date stringToDate(String dateString, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(dateString);
    }

    /**
     * Its fields stay package-private because the generated
     * ECardQueryAdapter$ViewHolder_ViewBinding assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_idno)
        TextView tvCardId;
        @BindView(R.id.tv_traincode)
        TextView tvBoardTrainCode;
        @BindView(R.id.tv_from)
        TextView tvStationName;
        @BindView(R.id.tv_traindate)
        TextView tvTrainDate;
        @BindView(R.id.tv_coach)
        TextView tvCoachNo;
        @BindView(R.id.tv_seat)
        TextView tvSeat;
        @BindView(R.id.tv_eticket_type)
        TextView tvETicketType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
