/*
 * Lists knowledge-base titles, showing each item's tid and its bt text, and reports a tap on a row
 * to an optional OnItemClicklicener. setData replaces the list and refreshes every row. The
 * holder's views are filled by ButterKnife through KonwledgeBaseAdapter$ViewHolder_ViewBinding,
 * which depends on the holder's field names.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.KnowledgeBaseBean;

import java.util.List;

public class KonwledgeBaseAdapter extends RecyclerView.Adapter<KonwledgeBaseAdapter.ViewHolder>
{

    private List<KnowledgeBaseBean.TitleList> mBeanList;
    private OnItemClicklicener mOnItemClicklicener;

    public void setData(List<KnowledgeBaseBean.TitleList> list)
    {
        this.mBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public KonwledgeBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_knowledge_base_layout, viewGroup, false);
        return new KonwledgeBaseAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i)
    {
        KnowledgeBaseBean.TitleList bean = mBeanList.get(i);
        holder.tvTid.setText(String.valueOf(bean.getTid()));
        // Turn escaped line breaks from the data into real ones
        String bt = bean.getBt();
        // A literal backslash followed by n becomes a single newline, so stored text A\nB shows A
        // and B on separate lines. The pair backslash and r is handled the same way.
        if (bt.contains("\\n"))
            bt = bt.replace("\\n", "\n");
        if (bt.contains("\\r"))
            bt = bt.replace("\\r", "\r");
        holder.tvBT.setText(bt);

        // The handler captures this row's bean, so the listener receives the item object rather
        // than its index.
        holder.clRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps do nothing until setOnItemClicklicener has supplied a listener.
                if (mOnItemClicklicener != null)
                    mOnItemClicklicener.OnItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Before setData is called the list is null, and it counts as zero rows.
        if (mBeanList != null && mBeanList.size() > 0)
            return mBeanList.size();
        return 0;
    }

    public void setOnItemClicklicener(OnItemClicklicener mOnItemClicklicener)
    {
        this.mOnItemClicklicener = mOnItemClicklicener;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * These fields stay non-private so the binding class can assign them, and renaming one
         * needs the same change in that class.
         */
        TextView tvTid;
        TextView tvBT;
        ConstraintLayout clRoot;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClicklicener
    {
        void OnItemClick(KnowledgeBaseBean.TitleList tid);

    }


}
