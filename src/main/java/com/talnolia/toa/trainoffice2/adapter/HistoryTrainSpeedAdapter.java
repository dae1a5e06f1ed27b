/*
 * Shows train speed history entries, each with its time formatted as year-month-day
 * hour:minute:second in a text view and its content in an editable field. Every call inflates a
 * new row and ignores convertView, so no views are reused.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.EntityTrainSpeed;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryTrainSpeedAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One shared formatter for all rows, using the device's default locale and time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<EntityTrainSpeed> mEntityTrainSpeeds;

    public HistoryTrainSpeedAdapter(Context context, List<EntityTrainSpeed> entityTrainSpeeds) {
        this.mContext = context;
        this.mEntityTrainSpeeds = entityTrainSpeeds;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Requires a non-null list, as set in the constructor.
        return mEntityTrainSpeeds.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = inflater.inflate(R.layout.item_history_train_speed, null);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_history_train_speed_time);
        EditText editText = (EditText) convertView.findViewById(R.id.tv_history_train_speed_content);
        // The time value goes straight to the formatter, which accepts a Date or a number of
        // milliseconds.
        textView.setText(format.format(mEntityTrainSpeeds.get(i).getTime()));
        editText.setText(mEntityTrainSpeeds.get(i).getConent());
        return convertView;
    }
}
