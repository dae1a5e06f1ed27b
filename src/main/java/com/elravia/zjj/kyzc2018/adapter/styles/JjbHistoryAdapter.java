/*
 * RecyclerView adapter that lists SuccessionBean records, one jjb_history_item row each. Each row
 * shows the charge coach number, the user name and the boarding--arrival section. The list is kept
 * by reference and replaced whole through setDatas, which redraws every row.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccessionBean;

import java.util.List;

public class JjbHistoryAdapter extends RecyclerView.Adapter<JjbHistoryAdapter.JjbHolder>{
    private Context mContext;
    private List<SuccessionBean> mDatas;

    public JjbHistoryAdapter(Context context, List<SuccessionBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }
    public void setDatas(List<SuccessionBean> datas) {

        this.mDatas = datas;
        notifyDataSetChanged();
    }
    @Override
    public JjbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jjb_history_item,
                parent, false);
        return new JjbHolder(view);
    }

    @Override
    public void onBindViewHolder(JjbHolder holder, int position) {
        // getItemCount calls mDatas.size() without a check, so the list must be non-null; this
        // guard covers binding only.
        if (mDatas != null && mDatas.size() > 0) {
                holder.tvCoachNo.setText(mDatas.get(position).getChargeCoachNo());
                holder.tvName.setText(mDatas.get(position).getUserName());
                // For example, boarding A and arrival B show as A--B.
                holder.tvQj.setText(mDatas.get(position).getBoardStation()+"--"+mDatas.get(position).getArriveStation());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Keeps the three TextViews found once at creation, so binding does not search the view tree
     * again.
     */
    static class JjbHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvQj,tvCoachNo;
        public JjbHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvQj = itemView.findViewById(R.id.tv_qj);
            tvCoachNo = itemView.findViewById(R.id.tv_coachNo);
        }
    }
}
