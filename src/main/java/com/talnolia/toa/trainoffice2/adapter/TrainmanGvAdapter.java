/*
 * Supplies grid cells for a list of strings held in MyBaseAdapter. It inflates the cell layout
 * once per recycled view and keeps the cell's name and work-type text views in a ViewHolder stored
 * as the view's tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

public class TrainmanGvAdapter extends MyBaseAdapter<String> {
    public TrainmanGvAdapter(Context context) {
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
            // A recycled cell gets back the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {
        private TextView item_trainman_tv_name;
        private TextView item_trainman_tv_workType;

        /**
         * Both text views are looked up once, when the cell is created.
         */
        public ViewHolder(View view) {
            item_trainman_tv_name = (TextView) view.findViewById(R.id.item_trainman_tv_name);
            item_trainman_tv_workType = (TextView) view.findViewById(R.id.item_trainman_tv_workType);
        }
    }
}
