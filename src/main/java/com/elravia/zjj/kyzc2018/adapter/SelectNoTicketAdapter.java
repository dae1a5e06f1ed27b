/*
 * Lists no-ticket registrations in a RecyclerView, one SeatCheckBean per row. onBindViewHolder
 * turns the record's codes into labels: ticket origin from psgSex, ticket kind from ticketType,
 * station names, a coach and seat line, and the ID type name. Tapping a row asks for confirmation,
 * then blanks the record, saves it through DBUtil, drops it from the list and refreshes all rows.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.List;

/**
 * 无票登记列表适配器
 */
public class SelectNoTicketAdapter extends RecyclerView.Adapter<SelectNoTicketAdapter.ViewHolder> {
    private AppCompatActivity mContext;
    private int typeBF;
    private List<SeatCheckBean> mBeanList;

    public SelectNoTicketAdapter(AppCompatActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list; deletions later remove entries from this same list.
     */
    public void setData(List<SeatCheckBean> mBeanList) {
        this.mBeanList = mBeanList;
        this.typeBF = 0;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_no_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SeatCheckBean bean = mBeanList.get(position);

        // psgSex codes: "7" is this train's ticket, "8" no ticket, "9" another train's ticket. Any
        // other code leaves the text empty.
        holder.tvOriginalTicket.setText("");
        if (TextUtils.equals(bean.getPsgSex(), "7")) {
            holder.tvOriginalTicket.setText("本列票");
        }
        if (TextUtils.equals(bean.getPsgSex(), "8")) {
            holder.tvOriginalTicket.setText("无票");
        }
        if (TextUtils.equals(bean.getPsgSex(), "9")) {
            holder.tvOriginalTicket.setText("非本列票");
        }
        // If formatting the train number throws, the raw value is shown instead.
        try {
            String trainCode = TrainUtil.fixTrainCode(bean.getTrainNo());
            holder.tvOriginalTrainCode.setText(trainCode);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvOriginalTrainCode.setText(bean.getTrainNo() + "");
        }


        // Codes outside "1"–"5" leave the label empty.
        holder.tvTicketType.setText("");
        String ticketType = bean.getTicketType();
        // 票种 1：成人票 2：儿童票 3：学生票 4：残军票 5：免票
        switch (ticketType) {
            case "1":
                holder.tvTicketType.setText("全");
                break;
            case "2":
                holder.tvTicketType.setText("孩");
                break;
            case "3":
                holder.tvTicketType.setText("学");
                break;
            case "4":
                holder.tvTicketType.setText("军");
                break;
            case "5":
                holder.tvTicketType.setText("免");
                break;
        }
        holder.tvStartStation.setText(TrainUtil.noToName(bean.getBoardStation()));
        holder.tvArriveStation.setText(TrainUtil.noToName(bean.getArriveStation()));

        // With no coach number the seat text is left empty.
        holder.tvSeatInfo.setText("");
        if (!TextUtils.isEmpty(bean.getCoachNo())) {

            if (!TextUtils.isEmpty(bean.getSeatNo())) {
                // The coach-and-seat text is set first and replaced only for numeric seats above
                // 3000. Coach "05" with seat "3005" shows "05 车 无座", while seat "12A" fails to
                // parse and keeps "05 车 12A 号".
                holder.tvSeatInfo.setText(bean.getCoachNo() + " 车 " + bean.getSeatNo() + " 号");
                try {
                    int nSeatNo = Integer.valueOf(bean.getSeatNo());
                    // 座号大于3000按无座显示
                    if (nSeatNo > 3000) {
                        holder.tvSeatInfo.setText(bean.getCoachNo() + " 车 " + "无座");
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvSeatInfo.setText(bean.getCoachNo() + " 车 " + "无座");
            }
        }


        holder.tvIdType.setText(StaticCode.getPaperDisplayNameById(bean.getPsgIdtype()));
        holder.tvIdNo.setText(bean.getPsgIdno());
        // The listener captures this bind's position and bean; deleting refreshes every row, so
        // listeners bound after the refresh carry positions in the shortened list.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.show(mContext, "提示", "是否删除该条登记信息？", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The record stays in storage with its fields emptied and psgSex set to
                        // "5", a code none of the labels above display; it is saved before being
                        // removed from the list.
                        bean.setPsgSex("5");
                        bean.setBoardStation("");
                        bean.setArriveStation("");
                        bean.setCoachNo("");
                        bean.setSeatNo("");
                        bean.setTicketType("");
                        bean.setPsgIdtype("");
                        bean.setPsgIdno("");
                        DBUtil.saveSeatCheck(bean);
                        // notifyDataSetChanged, rather than a single-item removal, rebinds every
                        // row so later rows get listeners with their shifted positions.
                        mBeanList.remove(position);
                        notifyDataSetChanged();
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the adapter can be attached before setData.
        if (mBeanList != null && mBeanList.size() > 0) {
            return mBeanList.size();
        }
        return 0;
    }

    /**
     * Fields are package-private so the generated binding class in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clRoot;
        TextView tvOriginalTrainCode, tvTicketType, tvStartStation, tvSeatInfo, tvArriveStation, tvOriginalTicket, tvIdType, tvIdNo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds through SelectNoTicketAdapter$ViewHolder_ViewBinding; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);

        }
    }
}
