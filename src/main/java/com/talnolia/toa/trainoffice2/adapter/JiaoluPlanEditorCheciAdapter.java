/*
 * Lists JiaoluPlanEntity trains in rows built from associate_team_item, each carrying a name view,
 * a SwitchView and an ordering text view. Each bind tags the switch with its row position and
 * attaches a touch listener. The listener returns false, so the switch's own touch handling still
 * runs.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.List;

public class JiaoluPlanEditorCheciAdapter extends BaseAdapter {
    private Context context;
    private List<JiaoluPlanEntity> list;

    public JiaoluPlanEditorCheciAdapter(Context context, List<JiaoluPlanEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself rather than the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        JiaoluPlanEntity temp = null;
        try {
            // If the lookup fails, temp stays null. The setText below then throws inside the
            // second try, and the row is returned without new text.
            temp = list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.associate_team_item, null);
            // The train name goes into the view with id banzu_name. checi_paixu is found here but
            // not written in this method.
            viewHolder.checi = convertView.findViewById(R.id.banzu_name);
            viewHolder.switch_view = convertView.findViewById(R.id.switch_view);
            viewHolder.checi_paixu = convertView.findViewById(R.id.checi_paixu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            viewHolder.checi.setText(temp.getTrain());
            // Retagging on every bind keeps the tag matched to the row's current position after
            // recycling. The listener reads the tag back from the view instead of capturing
            // position.
            viewHolder.switch_view.setTag(position);
            viewHolder.switch_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Converts the tag back to an int; a tag that isn't numeric would throw inside
                    // the touch handler.
                    Integer.parseInt(v.getTag().toString());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按下
                            break;
                    }
                    // Returning false leaves the event unconsumed, so SwitchView still receives
                    // and processes it.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView checi;
        SwitchView switch_view;
        TextView checi_paixu;
    }
}
