/*
 * Shows a RecyclerView list in one of two modes, chosen by whichever setData overload ran last: a
 * list of BreakFaithBean records, or the Data list taken from a BaseBean. The typeBF flag set
 * there decides which list getItemCount counts and which branch onBindViewHolder reads, so the two
 * always look at the same list. In the BaseBean mode each row gets an expand control that toggles
 * a detail line on and off.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.BaseBean;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;

import java.util.List;

public class BreakFaithAdapter extends RecyclerView.Adapter<BreakFaithAdapter.ViewHolder> {

    private List<BreakFaithBean> mBeanList;
    private List<BaseBean.Data> mBean;

    /**
     * 0 selects mBeanList and 1 selects mBean. It starts at 0, so before any setData call the
     * count is 0 because mBeanList is still null.
     */
    private int typeBF;

    /**
     * Switches to mode 0 even for a null list; getItemCount then returns 0.
     */
    public void setData(List<BreakFaithBean> bean) {
        mBeanList = bean;
        typeBF = 0;
        notifyDataSetChanged();
    }

    /**
     * A null BaseBean is ignored, so the previous mode and data stay on screen.
     */
    public void setData(BaseBean bean) {
        if (bean != null) {
            mBean = bean.getData();
            typeBF = 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public BreakFaithAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bread_faith_layout, parent, false);
        return new BreakFaithAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BreakFaithAdapter.ViewHolder holder, final int position) {
        if (typeBF == 0) {
            BreakFaithBean bean = mBeanList.get(position);
            holder.tvName.setText(bean.getPassengerName());
            holder.tvCardId.setText(bean.getPassengerIdNo());
            holder.tvMsg.setText(bean.getPromptMsg());
            // The expand control and detail line are hidden in this mode, because these records
            // have no detail text.
            holder.tvExpansion.setVisibility(View.GONE);
            holder.tvMsgDetail.setVisibility(View.GONE);
        } else if (typeBF == 1) {
            // Visibility and detail text are reset on every bind, because a recycled holder may
            // still show an expanded detail from another row.
            holder.tvExpansion.setVisibility(View.VISIBLE);
            holder.tvMsgDetail.setText("");
            holder.tvMsgDetail.setVisibility(View.GONE);
            BaseBean.Data bean = mBean.get(position);
            holder.tvName.setText(bean.getName());
            holder.tvCardId.setText(bean.getId());
            holder.tvMsg.setText(bean.getCls());
            // A new listener replaces the old one on each bind and captures this row's bean, so
            // the detail shown always belongs to the current position.
            holder.tvExpansion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking toggles the detail: if visible, clear and hide it; otherwise fill
                    // it with a label plus getDetail() and show it.
                    if (holder.tvMsgDetail.getVisibility() == View.VISIBLE) {
                        holder.tvMsgDetail.setText("");
                        holder.tvMsgDetail.setVisibility(View.GONE);
                    } else {
                        holder.tvMsgDetail.setText("详细内容：" + bean.getDetail());
                        holder.tvMsgDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (typeBF == 0) {
            // Returns the list size, or 0 when the list is null or empty.
            return mBeanList != null && mBeanList.size() > 0 ? mBeanList.size() : 0;
        } else if (typeBF == 1) {
            return mBean != null && mBean.size() > 0 ? mBean.size() : 0;
        }
        // Any other typeBF value shows no rows.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_card_id)
        TextView tvCardId;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.tv_msg_detail)
        TextView tvMsgDetail;
        @BindView(R.id.tv_expansion)
        TextView tvExpansion;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores a listener that receives a card id string.
     */
    private OnItemClicklicener mOnItemClicklicener;

    public void setOnItemClicklicener(OnItemClicklicener onItemClicklicener) {
        this.mOnItemClicklicener = onItemClicklicener;
    }

    public interface OnItemClicklicener {
        void OnItemClick(String cardId);
    }

}
