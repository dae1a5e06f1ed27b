/*
 * Feeds a list view with history rows of TianChengHisEntity, each showing an id, a time, a message
 * and a nested child list of that record's questions. Row views are inflated once and cached in a
 * ViewHolder. On every bind the nested ChildListView gets a fresh TianChengChildProblemAdapter
 * built from the row's question list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TianChengHisEntity;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionQitaHistoryAdapter extends BaseAdapter {

    private List<TianChengHisEntity> array;
    private Activity context;

    public QuestionQitaHistoryAdapter(List<TianChengHisEntity> array, Activity context) {
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (array == null) {
            return 0;
        } else {
            return array.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    /**
     * A null argument is replaced by an empty list, so getArray does not return null after this
     * call. The constructor does no such replacement and may store null, which getCount covers.
     */
    public void setArray(List<TianChengHisEntity> array) {
        if(array == null){
            array = new ArrayList<>();
        }
        this.array = array;
        notifyDataSetChanged();
    }

    public List<TianChengHisEntity> getArray() {
        return array;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The holder is set up outside the try. If binding fails, an inflated row is still returned,
     * only with texts left unset or kept from a recycled row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_his_qita_item, null);
            holder.tiancheng_id = convertView.findViewById(R.id.tiancheng_id);
            holder.tiancheng_time = convertView.findViewById(R.id.tiancheng_time);
            holder.tiancheng_title = convertView.findViewById(R.id.tiancheng_title);
            holder.child_list = convertView.findViewById(R.id.child_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final TianChengHisEntity entity = array.get(position);
            holder.tiancheng_id.setText(entity.getMsgid());
            holder.tiancheng_time.setText(entity.getTime());
            holder.tiancheng_title.setText(entity.getMsg());
            // Setting a new child adapter on every bind replaces whatever questions a recycled row
            // showed before.
            holder.child_list.setAdapter(new TianChengChildProblemAdapter(context, array.get(position).getQuestionList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {

        TextView tiancheng_id;

        TextView tiancheng_time;

        TextView tiancheng_title;

        ChildListView child_list;
    }
}
