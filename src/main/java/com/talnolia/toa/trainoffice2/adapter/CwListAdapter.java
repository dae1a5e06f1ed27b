/*
 * Lists report rows from a list of EntityCwrzList, each showing a running number, the report id
 * and the title. Recycled rows are reused through a ViewHolder kept as the row's tag. A null list
 * shows no rows.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.EntityCwrzList;

import java.util.List;

public class CwListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    List<EntityCwrzList> list = null;

    public CwListAdapter(Context mContext, List<EntityCwrzList> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so rows cannot be read back through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        try {
            // A recycled row is reused only if it carries a holder tag; otherwise a new row is
            // inflated against the parent without attaching it.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.cw_list_item, parent, false);

                holder.cw_num = (TextView) view.findViewById(R.id.cw_num);
                holder.cw_rid = (TextView) view.findViewById(R.id.cw_rid);
                holder.cw_rname = (TextView) view.findViewById(R.id.cw_rname);

                view.setTag(holder);
            }
            // Binding errors are printed and the row keeps its previous text.
            try {
                EntityCwrzList enity = list.get(position);
                // The number shown counts from one: position 0 shows "1", position 4 shows "5".
                String num = (position + 1) + "";
                holder.cw_num.setText(num);
                holder.cw_rid.setText(enity.getReportid());
                holder.cw_rname.setText(enity.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView cw_num; // 序号
        TextView cw_rid; // 报表id
        TextView cw_rname; // 报表内容
    }
}
