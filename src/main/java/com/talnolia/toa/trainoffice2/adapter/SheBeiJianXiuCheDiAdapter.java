/*
 * Lists maintenance records, one row per SheBeiJianXiuCheDiEntity with its num, chedi and type
 * values. It uses the shebei_jianxiu_item layout and a cached ViewHolder. A DBFunction is created
 * from the context when the adapter is constructed.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheDiEntity;

import java.util.List;

public class SheBeiJianXiuCheDiAdapter extends BaseAdapter implements ListAdapter {
    String tag = "SheBeiJianXiuCheDiAdapter";
    /**
     * Backing data, held by reference. It must not be null, because getCount reads its size
     * without a check, although getView tolerates an empty list.
     */
    private List<SheBeiJianXiuCheDiEntity> data;
    private LayoutInflater inflater;
    private Context context;
    DBFunction dbf = null;

    public SheBeiJianXiuCheDiAdapter(Context context, List<SheBeiJianXiuCheDiEntity> dataList) {
        this.data = dataList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        dbf = new DBFunction(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Returns the same list object the adapter reads from, so changes a caller makes to it show up
     * after the next redraw.
     */
    public List<SheBeiJianXiuCheDiEntity> getData() {
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Logs each requested position at error level and reuses a view only if it carries a holder
     * tag. Any binding error is printed and swallowed, so the row is still returned, possibly with
     * stale texts.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder hold;
        Log.e(tag, "position:" + position);
        if (view == null || view.getTag() == null) {
            hold = new ViewHolder();
            view = inflater.inflate(R.layout.shebei_jianxiu_item, null);
            hold.num = view.findViewById(R.id.num);
            hold.chedi = view.findViewById(R.id.chedi);
            hold.type = view.findViewById(R.id.type);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }
        try {
            if (data != null && data.size() > 0) {
                SheBeiJianXiuCheDiEntity entiity = data.get(position);
                hold.num.setText(entiity.getNum());
                hold.chedi.setText(entiity.getChedi());
                hold.type.setText(entiity.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView num;

        TextView chedi;

        TextView type;
    }
}
