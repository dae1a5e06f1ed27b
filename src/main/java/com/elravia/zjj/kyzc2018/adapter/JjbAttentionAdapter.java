/*
 * Lists attention notes in a RecyclerView, numbering each row from 1. The fromType given to the
 * constructor decides whether notes can be edited: 0 hides the delete icon, and any other value
 * shows it. A tap on the icon removes that note from the shared list, passes the list to the
 * AttentionListener and redraws.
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
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;

import java.util.List;

public class JjbAttentionAdapter extends RecyclerView.Adapter<JjbAttentionAdapter.AttentionHolder> {
    private Context mContext;
    /**
     * Held by reference, so deletions here also change the caller's list.
     */
    private List<JjbAttentionInfo> mDatas;
    private int mFromType = 1;
    private AttentionListener mAttentionListener = null;

    public void setDatas(List<JjbAttentionInfo> data) {
    this.mDatas=data;
    notifyDataSetChanged();
    }
    public JjbAttentionAdapter(Context mContext, List<JjbAttentionInfo> datas, int fromType) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.mFromType = fromType;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jjb_attention_item, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, final int position) {
        if (mDatas != null && mDatas.size() > 0) {
            // For example, position 0 with note X shows "1、  X".
            holder.tvNote.setText((position + 1) + "、  " + mDatas.get(position).getNeedAttention());
            if (mFromType != 0) {
                holder.ivAtDelete.setVisibility(View.VISIBLE);
                holder.ivAtDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time. notifyDataSetChanged afterwards
                        // rebinds every row, so each row's listener gets its new index.
                        // setAttenListener must be called before a delete is tapped.
                        mDatas.remove(position);
                        mAttentionListener.updateData(mDatas);
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.ivAtDelete.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class AttentionHolder extends RecyclerView.ViewHolder {
        ImageView ivAtDelete;
        TextView tvNote;

        public AttentionHolder(View itemView) {
            super(itemView);
            tvNote = (TextView) itemView.findViewById(R.id.tv_at_note);
            ivAtDelete = (ImageView) itemView.findViewById(R.id.iv_at_delete);
        }
    }

    /**
     * The listener receives the shortened list after each delete.
     */
    public void setAttenListener(AttentionListener listener) {
        this.mAttentionListener = listener;
    }

    public interface AttentionListener {
        void updateData(List<JjbAttentionInfo> data);
    }
}
