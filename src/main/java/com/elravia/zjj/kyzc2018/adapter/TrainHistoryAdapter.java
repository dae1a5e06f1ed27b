/*
 * Shows at most five strings from a list owned by the caller and reports a tap on a row through an
 * optional listener. The list is read again at bind and click time, so changes made by the caller
 * appear after it notifies the adapter.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import java.util.List;

public class TrainHistoryAdapter extends RecyclerView.Adapter<TrainHistoryAdapter.VH> {
    /**
     * Receives the string of the tapped row, read from the list at click time.
     */
    public interface onNameItemClickListener {
        void onNameItemClick(String trainNo);
    }

    private Context context;
    private List<String> list;

    /**
     * The listener may be left unset or set to null; taps are then ignored.
     */
    public void setOnNameItemClickListener(onNameItemClickListener onNameItemClickListener) {
        this.onNameItemClickListener = onNameItemClickListener;
    }

    public onNameItemClickListener onNameItemClickListener;

    public TrainHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_train_name_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(TrainHistoryAdapter.VH holder, final int position) {
        holder.tv_name.setText(list.get(position));
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing. The string is taken from the list at the
                // position captured when the row was bound.
                if (onNameItemClickListener != null) {
                    onNameItemClickListener.onNameItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five, so only the first five entries are ever shown, and a null
        // list gives zero rows. For example, 8 entries give 5 rows and 3 entries give 3.
        int count;
        if (list == null) {
            count = 0;
        } else if (list.size() > 5) {
            count = 5;
        } else {
            count = list.size();
        }
        return count;
    }

    class VH extends RecyclerView.ViewHolder {
        TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
