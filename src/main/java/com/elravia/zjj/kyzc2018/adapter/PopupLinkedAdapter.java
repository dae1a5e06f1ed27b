/*
 * Shows a list of strings in a RecyclerView, one text row each, and reports taps to an
 * OnItemClickListener with the tapped row's text. Each PopupLinkedTierHolder is bound by
 * ButterKnife, whose binding routes clicks on tv_verson_item to the holder's onClick. That method
 * passes them to the listener set through setClickListener.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;

import java.util.List;

public class PopupLinkedAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; getItemCount and onBindViewHolder expect it to be non-null.
     */
    private List<String> mData = null;
    private OnItemClickListener mOnItemClickListener;

    public PopupLinkedAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_choose_verson_item, parent, false);
        return new PopupLinkedTierHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PopupLinkedTierHolder instances.
        PopupLinkedTierHolder tierHolder = (PopupLinkedTierHolder) holder;
        tierHolder.tv_verson_item.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<String> data){
        mData = data;
        notifyDataSetChanged();
    }

    class PopupLinkedTierHolder extends RecyclerView.ViewHolder {

        TextView tv_verson_item;

        public PopupLinkedTierHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reached through the binding's click listener. setClickListener must be called before the
         * first tap, since the listener is invoked directly. The text comes from the view, so it
         * matches what onBindViewHolder last set.
         */
        public void onClick(View view) {
            if (view.getId() == R.id.tv_verson_item){
                mOnItemClickListener.onClick(view, tv_verson_item.getText().toString());
            }
        }
    }

    //定义Item的点击监听事件
    public interface OnItemClickListener {
        void onClick(View view, String msg);
    }

    public void setClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
}
