/*
 * Binds a list of LieCheXunShiLRXXEntity records to rows showing a running number and five entity
 * fields. The list is supplied through setList, which also refreshes the view. getCount treats a
 * null list as empty. Each row's six text views are found once and cached in an LCXSHolder tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;

import java.util.List;

public class LCXSAdapter extends BaseAdapter {

    /**
     * This stays null until setList is called, and getCount reports 0 in that case.
     */
    List<LieCheXunShiLRXXEntity> list;

    public List<LieCheXunShiLRXXEntity> getList() {
        return list;
    }

    public void setList(List<LieCheXunShiLRXXEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    Context context;

    public LCXSAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no null or bounds check here, so callers must pass a position below getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any exception is printed and the view is returned as it stands.
        try {
            LCXSHolder holder;
            if (view == null) {
                // Passing the parent with false applies the parent's layout params without
                // attaching the row, which the list does itself.
                view = LayoutInflater.from(context).inflate(R.layout.lieche_xunshi_item, viewGroup, false);
                holder = new LCXSHolder(view);
                view.setTag(holder);
            } else {
                holder = (LCXSHolder) view.getTag();
            }

            LieCheXunShiLRXXEntity entity = list.get(i);

            // The expression is evaluated left to right, so the integers are added first: position
            // 4 shows "5", not "41".
            holder.num.setText(i + 1 + "");
            holder.checi.setText(entity.getCheci());
            holder.sdate.setText(entity.getDate());
            holder.sshike.setText(entity.getTime());
            holder.etime.setText(entity.getEndtime());
            // The view held in stime receives the entity's local value, while etime receives its
            // end time.
            holder.stime.setText(entity.getLocal());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class LCXSHolder {
        TextView num, checi, sdate, sshike, stime, etime;

        public LCXSHolder(View view) {
            num = (TextView) view.findViewById(R.id.xunshi_item_num);
            checi = (TextView) view.findViewById(R.id.xunshi_item_checi);
            sdate = (TextView) view.findViewById(R.id.xunshi_item_sdate);
            sshike = (TextView) view.findViewById(R.id.xunshi_item_sshike);
            stime = (TextView) view.findViewById(R.id.xunshi_item_stime);
            etime = (TextView) view.findViewById(R.id.xunshi_item_etime);
        }
    }
}
