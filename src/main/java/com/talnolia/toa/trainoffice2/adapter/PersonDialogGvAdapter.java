package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;

/**
 * 就餐人员选择对话框中的人员格子：显示姓名和工种，已选中的人员高亮
 */
public class PersonDialogGvAdapter extends MyBaseAdapter<TrainMansBean> {

    public PersonDialogGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trainman_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrainMansBean bean = getItem(position);
        holder.item_trainman_tv_name.setText(bean.getTrainManName());
        holder.item_trainman_tv_workType.setText(bean.getTrainManType());
        convertView.setBackgroundColor(bean.isChoose() ? Color.parseColor("#14a4fb") : Color.TRANSPARENT);
        int textColor = bean.isChoose() ? Color.WHITE : Color.BLACK;
        holder.item_trainman_tv_name.setTextColor(textColor);
        holder.item_trainman_tv_workType.setTextColor(textColor);
        return convertView;
    }

    class ViewHolder {
        private TextView item_trainman_tv_name;
        private TextView item_trainman_tv_workType;

        public ViewHolder(View view) {
            item_trainman_tv_name = (TextView) view.findViewById(R.id.item_trainman_tv_name);
            item_trainman_tv_workType = (TextView) view.findViewById(R.id.item_trainman_tv_workType);
        }
    }
}
