/*
 * Shows focus entries (coach, seat, boarding and arrival stations, name and type) in a
 * RecyclerView, numbering rows from 1. A fromType of 0 hides the delete icon. Otherwise, tapping
 * the icon passes that entry to the FocusListener, which is left to remove it, since this adapter
 * changes no data itself. Names ending in S are shown without the S and never get a delete icon.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;

import java.util.List;

public class JjbFocusAdapter extends RecyclerView.Adapter<JjbFocusAdapter.FocusHolder> {
    private Context mContext;
    private List<JjbFocusInfo> mDatas;
    private int mFromType = 1;
    private FocusListener mFocusListener = null;

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDatas(List<JjbFocusInfo> mStations) {
        this.mDatas = mStations;
        notifyDataSetChanged();
    }

    public JjbFocusAdapter(Context mContext, List<JjbFocusInfo> datas, int fromtype) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.mFromType = fromtype;
    }

    @Override
    public FocusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jjb_focus_item, parent, false);
        return new FocusHolder(view);
    }

    @Override
    public void onBindViewHolder(FocusHolder holder, final int position) {
        if (mDatas != null && mDatas.size() > 0) {
            // For example, position 2 with coach 05 shows "3、 05车".
            holder.tvCoachNo.setText((position + 1) + "、 " + mDatas.get(position).getFsCoachNo() + "车");
            holder.tvSeatNo.setText(mDatas.get(position).getFsSeatNo() + " ");
            holder.tvBoardStation.setText(mDatas.get(position).getFsBoardStation() + " ");
            holder.tvArriveStation.setText(mDatas.get(position).getFsArriveStation() + " ");
            String fsName = mDatas.get(position).getFsName();
            if (mFromType != 0) {
                holder.ivFsDelete.setVisibility(View.VISIBLE);
                holder.ivFsDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reports the entry. The list and display stay as they are until new
                        // data arrives through setDatas. setFocusListener must be called before
                        // the icon is tapped.
                        mFocusListener.updateData(mDatas.get(position));
                    }
                });
            } else {
                holder.ivFsDelete.setVisibility(View.GONE);
            }
            // Runs after the fromType branch and overrides it, so an S-suffixed name hides the
            // delete icon even in editable mode. Because the name ends with S, cutting at its last
            // S removes just that letter: ABS becomes AB.
            if (!TextUtils.isEmpty(fsName) && fsName.endsWith("S")) {
                holder.ivFsDelete.setVisibility(View.GONE);
                fsName = fsName.substring(0, fsName.lastIndexOf("S"));
            }
            holder.tvFsName.setText(fsName + " ");
            holder.tvFsType.setText(mDatas.get(position).getFsType());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class FocusHolder extends RecyclerView.ViewHolder {
        ImageView ivFsDelete;
        TextView tvCoachNo;
        TextView tvSeatNo;
        TextView tvBoardStation;
        TextView tvArriveStation;
        TextView tvFsName;
        TextView tvFsType;

        public FocusHolder(View itemView) {
            super(itemView);
            tvSeatNo = (TextView) itemView.findViewById(R.id.tv_fs_seatNo);
            tvCoachNo = (TextView) itemView.findViewById(R.id.tv_fs_coachNo);
            tvArriveStation = (TextView) itemView.findViewById(R.id.tv_fs_arrive);
            tvBoardStation = (TextView) itemView.findViewById(R.id.tv_fs_board);
            tvFsName = (TextView) itemView.findViewById(R.id.tv_fs_name);
            tvFsType = (TextView) itemView.findViewById(R.id.tv_fs_type);
            ivFsDelete = (ImageView) itemView.findViewById(R.id.iv_focus_clear);
        }
    }

    /**
     * Must be set before any delete icon is tapped.
     */
    public void setFocusListener(FocusListener listener) {
        this.mFocusListener = listener;
    }

    public interface FocusListener {
        void updateData(JjbFocusInfo data);
    }
}
