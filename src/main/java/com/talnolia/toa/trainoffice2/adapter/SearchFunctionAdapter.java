/*
 * Shows a list of app functions from ActivityEntity, each row an icon and a name, and opens the
 * function when the row is tapped. An entity flagged as tips only shows a short notice. Any other
 * entity starts its activity class with BaseActivity's current stream code and name as extras, and
 * the hosting activity then finishes.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;

import java.util.List;

public class SearchFunctionAdapter extends BaseAdapter {
    /**
     * Functions to show; getCount treats null as no rows.
     */
    private List<ActivityEntity> list;
    private Activity context;

    public SearchFunctionAdapter(List<ActivityEntity> list, Activity context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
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
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Errors are swallowed at two levels. The inner try covers filling the row and setting its
     * listener. The outer try covers the lookup and inflation, and when it catches, the incoming
     * convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            final ActivityEntity entity = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_item, null);
                holder.name = convertView.findViewById(R.id.txt_name);
                holder.img = convertView.findViewById(R.id.img);
                holder.rl_click = convertView.findViewById(R.id.rl_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                holder.img.setImageResource(entity.getRes());
                holder.name.setText(entity.getActivityName());
                // The listener is set again on every bind, so a recycled row opens the entity now
                // at this position and not the one it showed before.
                holder.rl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(entity.isTips()){
                            Toast.makeText(context, "当前所选为乘务作业功能，请从乘务作业流中进入", Toast.LENGTH_SHORT).show();
                        }else{
                            // The extras read BaseActivity.streamCode and streamName when the row
                            // is tapped, not when it is bound, so they carry whatever stream is
                            // current at the moment of the press.
                            Intent intent = new Intent(context, entity.getCls());
                            intent.putExtra("code", BaseActivity.streamCode);
                            intent.putExtra("name", BaseActivity.streamName);
                            context.startActivity(intent);
                            // Finishing the current activity takes it off the back stack, so going
                            // back from the opened function does not return to this list.
                            context.finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {

        ImageView  img;

        TextView name;

        RelativeLayout rl_click;
    }

}
