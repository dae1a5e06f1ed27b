/*
 * Feeds a list view with one timeline row per CWZYEntity. Each row shows the entity's work time,
 * job stream name, two counts and a status color, plus a nested list built from its JSONArray
 * through CWZYItemAdapter. Rows are inflated once and then reused through a ViewHolder stored as
 * the view's tag, so getView rebinds the shown fields on each call. Two tappable texts on a row
 * pass the entity's job stream code and name to the DakaClickListener given to the constructor.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWZYEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

import org.json.JSONArray;

public class CWZYAdapter extends BaseAdapter {
    private List<CWZYEntity> list;
    private Context context;
    /**
     * Must be non-null once a row's buttons can be clicked, since both click handlers call it
     * directly.
     */
    private DakaClickListener listener;//时间轴上的选项卡监听

    public CWZYAdapter(List<CWZYEntity> list, Context context,DakaClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so setList(null) empties the view without getView being
        // called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Stores the given reference rather than a copy, then notifies the view so it asks for fresh
     * rows.
     */
    public void setList(List<CWZYEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so edits made through it change the rows but do not
     * notify the view.
     */
    public List<CWZYEntity> getList(){
        return this.list;
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entity across setList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // If anything here throws before a view exists, the incoming convertView is returned,
        // which may be null.
        try {
            ViewHolder holder;
            // Declared final so the click handlers built below capture this row's entity.
            final CWZYEntity entity = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent, so the parent does not apply layout params from the
                // XML root.
                convertView = inflater.inflate(R.layout.cwzy_item, null);
                holder.item_timershaft_tv_date = (TextView) convertView.findViewById(R.id.item_timershaft_tv_date);
                holder.item_timershaft_tv_time = (TextView) convertView.findViewById(R.id.item_timershaft_tv_time);
                holder.item_img_round = (ImageView) convertView.findViewById(R.id.item_img_round);
                holder.item_timershaft_tv_title = (TextView) convertView.findViewById(R.id.item_timershaft_tv_title);
                holder.item_timershaft_tv_operate = (TextView) convertView.findViewById(R.id.item_timershaft_tv_operate);
                holder.item_timershaft_tv_look = (TextView) convertView.findViewById(R.id.item_timershaft_tv_look);
                holder.item_timershaft_tv_num = (TextView) convertView.findViewById(R.id.item_timershaft_tv_num);
                holder.item_timershaft_lv_content = (ChildListView) convertView.findViewById(R.id.item_timershaft_lv_content);
                // Keeping the holder as the tag lets a recycled view skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                String time = entity.getWorkTime();
                try {
                    // A space becomes a line break, so a value with date and time separated by one
                    // space shows on two lines.
                    time = time.replace(" ", "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.item_timershaft_tv_date.setText(time);
                holder.item_timershaft_tv_title.setText(entity.getJobStreamName());

                // Both texts show only when isState is true; the operate text also needs
                // getDaKaBtn empty or "0". For example, state true and daKaBtn "2" hides operate
                // but shows look.
                if(entity.isState()){
                    String dakabtn=entity.getDaKaBtn();
                    if(TextUtils.isEmpty(dakabtn)|| TextUtils.equals("0",dakabtn)){
                        holder.item_timershaft_tv_operate.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE keeps the view's space, so the row layout does not shift.
                        holder.item_timershaft_tv_operate.setVisibility(View.INVISIBLE);
                    }
                    holder.item_timershaft_tv_look.setVisibility(View.VISIBLE);
                }else{
                    holder.item_timershaft_tv_operate.setVisibility(View.INVISIBLE);
                    holder.item_timershaft_tv_look.setVisibility(View.INVISIBLE);
                }

                // Handlers are set on every bind because a recycled view may still hold a handler
                // for another position's entity.
                holder.item_timershaft_tv_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.daka(v,entity.getJobStreamCode(),entity.getJobStreamName());
                    }
                });
                holder.item_timershaft_tv_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showFunMenu(v,entity.getJobStreamCode(),entity.getJobStreamName());
                    }
                });
                // With daKaBtn "2" and workNum 5 this reads 常规打卡（2）  办公次数（5）; a null value prints
                // as "null".
                holder.item_timershaft_tv_num.setText("常规打卡（"+entity.getDaKaBtn()+"）  办公次数（"+entity.getWorkNum()+"）");

                // Codes "0" to "3" pick gray, green, red and orange text and icon. Any other code
                // shows gray, like "0".
                String colorCode=entity.getColor();
                if(TextUtils.equals("1",colorCode)){
                    holder.item_timershaft_tv_title.setTextColor(context.getResources().getColor(R.color.green));
                    holder.item_timershaft_tv_date.setTextColor(context.getResources().getColor(R.color.green));
                    holder.item_timershaft_tv_time.setTextColor(context.getResources().getColor(R.color.green));
                    holder.item_img_round.setImageResource(R.drawable.ball_green);
                }else if(TextUtils.equals("2",colorCode)){
                    holder.item_timershaft_tv_title.setTextColor(context.getResources().getColor(R.color.red));
                    holder.item_timershaft_tv_date.setTextColor(context.getResources().getColor(R.color.red));
                    holder.item_timershaft_tv_time.setTextColor(context.getResources().getColor(R.color.red));
                    holder.item_img_round.setImageResource(R.drawable.point_red);
                }else if(TextUtils.equals("3",colorCode)){
                    holder.item_timershaft_tv_title.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.item_timershaft_tv_date.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.item_timershaft_tv_time.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.item_img_round.setImageResource(R.drawable.ball_yellow);
                }else{
                    holder.item_timershaft_tv_title.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.item_timershaft_tv_date.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.item_timershaft_tv_time.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.item_img_round.setImageResource(R.drawable.ball_gray);
                }

                JSONArray jsonArray = entity.getList();
                // The nested list shows only when the array has at least one element, and gets a
                // new CWZYItemAdapter on each bind.
                if (jsonArray != null && jsonArray.length() > 0) {
                    holder.item_timershaft_lv_content.setVisibility(View.VISIBLE);
                    holder.item_timershaft_lv_content.setAdapter(new CWZYItemAdapter(context, jsonArray));
                } else {
                    // GONE drops the list's space, so rows without children are shorter.
                    holder.item_timershaft_lv_content.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure while binding is logged under the tag test_data, and the partly bound
                // view is still returned.
                Log.e("test_data", e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    private class ViewHolder {
        TextView item_timershaft_tv_date;
        TextView item_timershaft_tv_time;
        ImageView item_img_round;
        TextView item_timershaft_tv_title;
        TextView item_timershaft_tv_operate;
        TextView item_timershaft_tv_look;
        TextView item_timershaft_tv_num;
        ChildListView item_timershaft_lv_content;
    }

}
