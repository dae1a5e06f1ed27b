/*
 * Lists names in a RecyclerView from one of two sources: LoginCache records passed to the
 * two-argument constructor, or plain strings passed through setData. flag picks the source. It
 * starts false, so list names are shown, and the first setData call switches to infoList from then
 * on. Row clicks are forwarded to the listener registered with setOnNameItemClickListener, along
 * with the clicked view, its adapter position and the holder.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.LoginCache;

import java.util.List;

public class HistoryNameAdapter extends RecyclerView.Adapter<HistoryNameAdapter.VH> {

    private Context context;
    private List<LoginCache> list;
    /**
     * When false, rows come from list; when true, from infoList. Only setData sets it to true.
     */
    private boolean flag = false;
    private List<String> infoList;

    public onNameItemClickListener onNameItemClickListener;

    public HistoryNameAdapter(Context context) {
        this.context = context;
    }

    public HistoryNameAdapter(Context context, List<LoginCache> list) {
        this.context = context;
        this.list = list;
        flag = false;
    }

    public void setData(List<String> infoList) {
        this.infoList = infoList;
        flag = true;
        // A null infoList still sets flag, so getItemCount becomes 0, but no refresh is posted.
        if (infoList != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.history_name_item, parent, false);
        final VH vh = new VH(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before the first row click, because it is called without
                // a null check. getAdapterPosition returns the row's current position, which can
                // be RecyclerView.NO_POSITION while the data is changing.
                HistoryNameAdapter.this.onNameItemClickListener.onNameItemClick(view, vh.getAdapterPosition(), vh);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // This reads the same source that getItemCount counted, so position stays within that
        // list.
        if (!flag) {
            vh.tv_name.setText(list.get(position).getName());
        } else {
            vh.tv_name.setText(infoList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (!flag) {
            return list != null ? list.size() : 0;
        }
        return infoList != null ? infoList.size() : 0;
    }

    class VH extends RecyclerView.ViewHolder {

        TextView tv_name;

        public VH(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface onNameItemClickListener {
        void onNameItemClick(View view, int position, RecyclerView.ViewHolder holder);
    }

    public void setOnNameItemClickListener(onNameItemClickListener onNameItemClickListener) {
        this.onNameItemClickListener = onNameItemClickListener;
    }
}
