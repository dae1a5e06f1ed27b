/*
 * Shows ZhanCheHuChaInfEntity items as rows of station, title and time. The list is kept non-null:
 * the constructor uses a new ArrayList when given null or an empty list, and setList clears the
 * current list when given null. getView takes the entity by position and binds it through a
 * ViewHolder cached in the row's tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ZhanCheHuChaInfEntity;

import java.util.ArrayList;
import java.util.List;

public class ZhanCheHuChainfAdapter extends BaseAdapter {

    private Context context;
    private List<ZhanCheHuChaInfEntity> list;

    public ZhanCheHuChainfAdapter(Context context, List<ZhanCheHuChaInfEntity> list) {
        super();
        this.context = context;
        // Both null and an empty argument are replaced by a new ArrayList, so later changes to a
        // caller's empty list are not seen here.
        if (list != null && list.size() > 0)
            this.list = list;
        else
            this.list = new ArrayList<ZhanCheHuChaInfEntity>();
    }

    public void setList(List<ZhanCheHuChaInfEntity> list) {
        // On null the current list is cleared in place; if that list came from a caller, the
        // caller's list is emptied as well.
        if (list != null)
            this.list = list;
        else
            this.list.clear();
        ZhanCheHuChainfAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the entity; callers that need the entity
        // read it from their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The entity is read before the branch, so an out-of-range position throws here, outside
        // the try block.
        ZhanCheHuChaInfEntity item = list.get(i);

        if (view == null) {
            viewHolder = new ViewHolder();
            ZhanCheHuChaInfEntity entity = list.get(i);
            view = LayoutInflater.from(context).inflate(R.layout.linear_layout_item_3, null);

            viewHolder.txt_linear_type = view.findViewById(R.id.txt_linear_type);
            viewHolder.txt_linear_content = view.findViewById(R.id.txt_linear_content);
            viewHolder.title_tv = view.findViewById(R.id.title_tv);
            // title_tv is made visible only when the row is inflated; nothing else hides it, so
            // recycled rows keep it visible.
            viewHolder.title_tv.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {

            viewHolder.txt_linear_type.setText(item.getStation());
            viewHolder.title_tv.setText(item.getTitle());
            viewHolder.txt_linear_content.setText(item.getTime());


        } catch (Exception e) {
            // Binding failures are logged under the test_data tag and then printed.
            Log.e("test_data",e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        TextView txt_linear_type, txt_linear_content, title_tv;
    }
}
