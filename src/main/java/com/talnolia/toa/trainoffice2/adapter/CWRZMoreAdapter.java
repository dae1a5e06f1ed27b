/*
 * A read-only adapter that shows each CWRZEntity as a row with its name and its Ccdate value,
 * using the cwrz_item layout. The child views are held in a tag-stored holder so recycled rows
 * skip the lookups.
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
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;

import java.util.List;

public class CWRZMoreAdapter extends BaseAdapter {

    private List<CWRZEntity> array;
    private Context context;

    public CWRZMoreAdapter(Context context, List<CWRZEntity> array){
        super();
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the entity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Read outside the try, so a null list or a bad position throws out of getView. Only the
        // setText calls are guarded.
        final CWRZEntity object = array.get(position);
        ViewHolder holder;
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cwrz_item,null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        try {
            holder.name.setText(object.getName());
            holder.time.setText(object.getCcdate());
        }catch (Exception e){
            Log.e("test_data",e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private  class ViewHolder{
        TextView name;
        TextView time;
    }

}
