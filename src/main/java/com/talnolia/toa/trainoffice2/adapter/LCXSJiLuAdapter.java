/*
 * Binds a list of LieCheXunShiEntity records to rows showing a running number, the entity's local
 * value and its uuid. setList replaces the list and refreshes the view, and getCount treats null
 * as empty. Row views are found once and cached in an LCXSJiLuHolder tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;

import java.util.List;

public class LCXSJiLuAdapter extends BaseAdapter {

    /**
     * This is null until setList is called, and getItem has no guard for that case.
     */
    List<LieCheXunShiEntity> list;
    Context context;

    public void setList(List<LieCheXunShiEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LCXSJiLuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            LCXSJiLuHolder holder;
            if (view == null) {
                // Inflating against the parent with false keeps the parent's layout params but
                // leaves the attaching to the list.
                view = LayoutInflater.from(context).inflate(R.layout.xunshi_list_item, viewGroup, false);
                holder = new LCXSJiLuHolder(view);
                view.setTag(holder);
            } else {
                holder = (LCXSJiLuHolder) view.getTag();
            }

            LieCheXunShiEntity entity = list.get(i);

            // Integer addition runs before the string concatenation, so position 0 shows "1".
            holder.num.setText(i+1 + "");
            holder.local.setText(entity.getLocal());
            holder.uuid.setText(entity.getUuid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class LCXSJiLuHolder {
        TextView num, local, uuid;

        public LCXSJiLuHolder(View view) {
            // The holder's field names differ from the layout ids they bind, so this constructor
            // is the place to check when the layout changes.
            num = (TextView) view.findViewById(R.id.xslist_item_xsbh);
            local = (TextView) view.findViewById(R.id.xslist_item_xssj);
            uuid = (TextView) view.findViewById(R.id.xslist_item_bqh);
        }
    }
}
