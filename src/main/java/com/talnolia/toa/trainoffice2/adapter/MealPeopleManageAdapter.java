/*
 * Lists dining-car staff by name and composition type, taking items and the inflater from
 * MyBaseAdapter. A person with no type set shows a red prompt to choose one instead of a type.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;

/**
 * 餐车人员管理adapter
 **/

public class MealPeopleManageAdapter extends MyBaseAdapter<TrainMansBean> {

    public MealPeopleManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mpm_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainMansBean trainMansBean = getItem(position);

        viewHolder.item_mpm_tv_name.setText(trainMansBean.getTrainManName());

        String trainManType = trainMansBean.getTrainManType();
        // TextUtils.isEmpty treats null and "" alike, so both get the red "请选择成分" prompt, while a
        // set type is drawn in black. Both branches set the color, so a recycled row never keeps
        // the other state's color.
        if (!TextUtils.isEmpty(trainManType)) {
            viewHolder.item_mpm_tv_type.setText(trainManType);
            viewHolder.item_mpm_tv_type.setTextColor(Color.rgb(0, 0, 0));
        } else {
            viewHolder.item_mpm_tv_type.setText("请选择成分");
            viewHolder.item_mpm_tv_type.setTextColor(Color.rgb(255, 0, 0));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView item_mpm_tv_name, item_mpm_tv_type;

        public ViewHolder(View view) {
            item_mpm_tv_name = (TextView) view.findViewById(R.id.item_mpm_tv_name);
            item_mpm_tv_type = (TextView) view.findViewById(R.id.item_mpm_tv_type);
        }
    }
}
