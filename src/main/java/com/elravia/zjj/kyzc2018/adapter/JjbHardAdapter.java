/*
 * Shows a numbered list of JjbHardPkeInfo records, and each row gives the coach, seat, arrival
 * station, count, package type and recycle note. The constructor and setDatas supply the list, and
 * setDatas redraws every row through notifyDataSetChanged. The from-type value passed to the
 * constructor decides for every row whether the delete icon appears. When the icon appears, a tap
 * hands that row's record to the HardListener registered through setHardListener, so
 * setHardListener must be called before such rows are tapped.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;

import java.util.List;

public class JjbHardAdapter extends RecyclerView.Adapter<JjbHardAdapter.HardPkaHolder>
{

    private Context mContext;
    private List<JjbHardPkeInfo> mDatas;
    /**
     * The constructor always replaces this default with its argument, so the value 1 never reaches
     * a bind. A value of 0 hides the delete icon on all rows, and any other value shows it.
     */
    private int mFromType = 1;
    private HardListener mHardListener = null;

    public JjbHardAdapter(Context context, List<JjbHardPkeInfo> list, int mFromType)
    {
        mContext = context;
        mDatas = list;
        this.mFromType = mFromType;
    }

    public void setDatas(List<JjbHardPkeInfo> data)
    {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public HardPkaHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jjb_hardpka_item, parent, false);
        return new HardPkaHolder(view);
    }

    @Override
    public void onBindViewHolder(HardPkaHolder holder, final int position)
    {
        // A null or empty list already makes getItemCount return 0, so no rows are bound in that
        // case.
        if (mDatas != null && mDatas.size() > 0)
        {

            // Rows are numbered from 1 and the unit follows the coach number, so position 0 with
            // coach 05 shows "1、 05车".
            holder.tvCoachNo.setText((position + 1) + "、 " + mDatas.get(position).getHpCoachNo() + "车");
            // Concatenating with a space turns each value into a String, so a null field prints as
            // "null " instead of reaching setText as null.
            holder.tvSeatNo.setText(mDatas.get(position).getHpSeatNo() + " ");
            holder.tvArriveStation.setText(mDatas.get(position).getHpArriveStation() + " ");
            holder.tvHpCount.setText(mDatas.get(position).getHpCount() + "个");
            holder.tvHpType.setText(mDatas.get(position).getHpPackageType() + " ");
            holder.tvHpNote.setText(mDatas.get(position).getHpRecycleSituation());

            // Type 0 is read-only: no delete button
            if (mFromType != 0)
            {
                holder.ivHpDelete.setVisibility(View.VISIBLE);
                // The listener is attached again on every bind, so a recycled holder reports the
                // record at the position it was last bound to; setDatas rebinds every row.
                holder.ivHpDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mHardListener.updateData(mDatas.get(position));
                    }
                });
            }
            else
            {
                holder.ivHpDelete.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setHardListener(HardListener hardListener)
    {
        mHardListener = hardListener;
    }

    public interface HardListener
    {
        void updateData(JjbHardPkeInfo obj);
    }


    /**
     * Each child view is looked up once when a row is inflated, so binding only sets text and
     * visibility.
     */
    static class HardPkaHolder extends RecyclerView.ViewHolder
    {
        TextView tvHpType;
        TextView tvSeatNo;
        TextView tvCoachNo;
        TextView tvHpNote;
        TextView tvArriveStation;
        TextView tvHpCount;
        ImageView ivHpDelete;

        public HardPkaHolder(View view)
        {
            super(view);
            tvHpType = view.findViewById(R.id.tv_hp_type);
            tvSeatNo = view.findViewById(R.id.tv_hp_seatNo);
            tvCoachNo = view.findViewById(R.id.tv_hp_coachNo);
            tvHpNote = view.findViewById(R.id.tv_hp_note);
            tvArriveStation = view.findViewById(R.id.tv_hp_arriveStation);
            tvHpCount = view.findViewById(R.id.tv_hp_count);
            ivHpDelete = view.findViewById(R.id.iv_hp_delete);
        }
    }


}
