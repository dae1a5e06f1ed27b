/*
 * Shows a whole group list as a single row that hosts a nested ListView, which a
 * ChaKanBanZuItemAdapter fills over the entire list. Clicks on the more link and on nested items
 * go to the ChaKanBanZuClickListener given at construction, together with the full list and a
 * position. setList swaps in a new list and refreshes, and the next getView then builds a fresh
 * nested adapter over it.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.BanZuEntity;
import com.talnolia.toa.trainoffice2.listener.ChaKanBanZuClickListener;

import java.util.List;

public class ChaKanBanZuAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<BanZuEntity> bzList;
    Context context;
    /**
     * Must be non-null before any click reaches the row, because both click handlers call it
     * without a check.
     */
    private ChaKanBanZuClickListener listener;

    public ChaKanBanZuAdapter(Context context, List<BanZuEntity> bzList, ChaKanBanZuClickListener listener) {
        this.context = context;
        this.bzList = bzList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null argument keeps the old list, but the view is still told to refresh.
     */
    public void setList(List<BanZuEntity> bzList) {
        if (bzList != null) {
            this.bzList = bzList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The whole list takes one row, not one per entity. An empty but non-null list still
        // yields one row.
        return bzList != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.banzu_item, parent, false);
            holder = new ViewHolder();
            holder.list_type_content = (ListView) convertView.findViewById(R.id.list_type_content);
            holder.ll_linear_more = (LinearLayout) convertView.findViewById(R.id.ll_linear_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            if (bzList.size() >= 4) {
                holder.ll_linear_more.setVisibility(View.GONE);
            } else {
                holder.ll_linear_more.setVisibility(View.GONE);
            }

            // A new nested adapter is set on every bind, so it always reflects the current bzList.
            holder.list_type_content.setAdapter(new ChaKanBanZuItemAdapter(context, bzList));

            holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the outer row position, which is 0 because this adapter has at most
                    // one row.
                    listener.BanZuMoreClick(v, bzList, position);
                }
            });
            holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position shadows the outer one and is the nested list's own index, so
                    // it points into bzList.
                    listener.BanZuItemClick(view, bzList, position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ListView list_type_content;
        LinearLayout ll_linear_more;
    }
}
