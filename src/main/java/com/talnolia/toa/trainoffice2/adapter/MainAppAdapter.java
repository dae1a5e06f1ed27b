/*
 * Backs the home-screen grid of app icons, where each ActivityEntity supplies an icon resource, a
 * display name and a target activity class. Tapping a row's click area starts that class and
 * passes BaseActivity.streamCode and streamName as the "code" and "name" extras. setList replaces
 * the entries and refreshes the grid, and getList returns them.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;

import java.util.List;

/**
 * 首页应用图标管理adapter
 **/

public class MainAppAdapter extends BaseAdapter {
    private List<ActivityEntity> list;
    /**
     * Typed as an Activity because it inflates rows and also starts the target activities from the
     * click handlers.
     */
    private Activity context;

    public MainAppAdapter(List<ActivityEntity> list, Activity context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setList(List<ActivityEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ActivityEntity> getList() {
        return this.list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            // The entity is fetched first and kept final so the click listener below can capture
            // it.
            final ActivityEntity entity = list.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.rl_click = (RelativeLayout) convertView.findViewById(R.id.rl_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                holder.img.setImageResource(entity.getRes());
                holder.name.setText(entity.getActivityName());
                // A new listener is set on every bind and replaces the one from the row's earlier
                // position, so a recycled row opens the class of its current entity.
                holder.rl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // streamCode and streamName are read when the tap happens, not when the
                        // row is bound, so the extras carry the values current at click time.
                        Intent i = new Intent(context, entity.getCls());
                        i.putExtra("code", BaseActivity.streamCode);
                        i.putExtra("name", BaseActivity.streamName);
                        context.startActivity(i);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("djflkaj", e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView img;
        RelativeLayout rl_click;
    }
}
