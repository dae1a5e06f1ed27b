/*
 * Shows numbered meal entries, each with a time, a headcount and a cancel icon, taken from the
 * list held by MyBaseAdapter. getView recycles rows through a ViewHolder and passes each cancel
 * tap to the OnCancelListener with the row position. setItem replaces one entry in place and
 * refreshes the list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.lvfu.MealBean;

public class TrainMealLvAdapter extends MyBaseAdapter<MealBean> {
    public TrainMealLvAdapter(Context context) {
        super(context);
    }
    /**
     * The position must already exist in list, and the refresh makes the new values show.
     */
    public void setItem(int postion, MealBean item) {
        list.set(postion,item);
        notifyDataSetChanged();
    }

    private OnCancelListener listener;

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public interface OnCancelListener {
        void onCancel(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_trainmeal_man_g_lv, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MealBean mealBean = getItem(position);
            // Numbering is one-based, so position 0 shows "1", then two spaces, then the time.
            holder.item_tmmg_tv_time.setText((position + 1) + "  " + mealBean.getTime());
            // The headcount is followed by the unit character 人.
            holder.item_tmmg_tv_personNum.setText(mealBean.getTotal() + "人");
            if (mealBean.isEnableCancel()) {
                holder.item_tmmg_iv_cancel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows without a cancel
                // option stay aligned with the others.
                holder.item_tmmg_iv_cancel.setVisibility(View.INVISIBLE);
            }
            // A handler is bound on every call because recycled views are reused for other
            // positions, so the captured position is the one this row now shows.
            holder.item_tmmg_iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCancel(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView item_tmmg_iv_cancel;
        private TextView item_tmmg_tv_time;
        private TextView item_tmmg_tv_personNum;

        public ViewHolder(View view) {
            item_tmmg_iv_cancel = (ImageView) view.findViewById(R.id.item_tmmg_iv_cancel);
            item_tmmg_tv_time = (TextView) view.findViewById(R.id.item_tmmg_tv_time);
            item_tmmg_tv_personNum = (TextView) view.findViewById(R.id.item_tmmg_tv_personNum);
        }
    }

}
