/*
 * Shows each WaterRecodeInfo as one RecyclerView row of water_recode_item, with coach number, user
 * name, fill flag and station. setDatas swaps the list reference and redraws every row.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;

import java.util.List;

public class WaterRecodeAdapter extends RecyclerView.Adapter<WaterRecodeAdapter.WaterHodler> {
    private Context mContext;
    private List<WaterRecodeInfo> mDatas;

    public WaterRecodeAdapter(Context context, List<WaterRecodeInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setDatas(List<WaterRecodeInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public WaterHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item's XML layout params, while
        // RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.water_recode_item, parent, false);
        return new WaterHodler(inflate);
    }

    @Override
    public void onBindViewHolder(WaterHodler holder, int position) {
        // getItemCount reports zero for a null list, and this check also keeps a bind from reading
        // a null list.
        if (mDatas != null) {
            holder.tvCoachNo.setText(mDatas.get(position).getCoachNo());
            holder.tvName.setText(mDatas.get(position).getUserName());
            holder.tvIsAdd.setText(mDatas.get(position).getIsFillWater());
            holder.tvStation.setText(mDatas.get(position).getWaterStation());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the four TextViews, found once when the row view is created.
     */
    static class WaterHodler extends RecyclerView.ViewHolder {
        TextView tvCoachNo;//车号
        TextView tvName;//姓名
        TextView tvStation;//加水站
        TextView tvIsAdd;//加水标志

        public WaterHodler(View itemView) {
            super(itemView);
            tvIsAdd = itemView.findViewById(R.id.tv_isAdd);
            tvStation = itemView.findViewById(R.id.tv_station);
            tvCoachNo = itemView.findViewById(R.id.tv_coachNo);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
