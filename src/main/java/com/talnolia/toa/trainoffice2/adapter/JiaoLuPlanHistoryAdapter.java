/*
 * Lists train-sign records; each row shows a nested list of the records that the database holds
 * for that sign, with uploaded ones left out. The constructor and `setList` drop any train sign
 * whose records are all uploaded, so every remaining row has at least one child. `getView` runs
 * the same query and filter again for its row's child list. Clicks do not act locally: they post a
 * message carrying the row index as "sel_id" to the shared activity handler, with code 4128 for
 * "more" and 4129 for the row or a child item.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JiaoLuPlanHistoryAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<JiaoLuPlanInfEntity> data;
    DBFunction dbFunction = null;

    public JiaoLuPlanHistoryAdapter(List<JiaoLuPlanInfEntity> data, Context context) {
        this.context = context;
        // The database helper is created before filtering, because the constructor's pruning
        // queries it for each sign.
        dbFunction = new DBFunction(this.context);
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<JiaoLuPlanInfEntity>();
        }
        Iterator<JiaoLuPlanInfEntity> iterator = this.data.iterator();
        while (iterator.hasNext()) {
            JiaoLuPlanInfEntity entity = iterator.next();
            // The child records for this sign, fetched in the order the helper returns them.
            List<JiaoLuPlanBanzuEntity> list = dbFunction.getOrderJiaoLuPlanBanzuEntityList(entity.getTrainSign());
            for (int i = 0; i < list.size(); i++) {
                JiaoLuPlanBanzuEntity entity2 = list.get(i);
                if (entity2.isUpload()) {
                    // Stepping the index back after a removal keeps the next element, which has
                    // shifted into slot i, from being skipped.
                    list.remove(entity2);
                    i--;
                }
            }
            // A sign with no unuploaded records is removed from the list through the iterator,
            // which avoids a ConcurrentModificationException.
            if (list == null || list.size() <= 0)
                iterator.remove();
        }
        inflater = LayoutInflater.from(this.context);
    }

    public void setList(List<JiaoLuPlanInfEntity> data) {
        // A non-null argument replaces the list and is then pruned in place, so the caller's list
        // loses those signs too; null clears the current list.
        if (data != null)
            this.data = data;
        else
            this.data.clear();

        Iterator<JiaoLuPlanInfEntity> iterator = this.data.iterator();
        while (iterator.hasNext()) {
            JiaoLuPlanInfEntity entity = iterator.next();
            List<JiaoLuPlanBanzuEntity> list = dbFunction.getOrderJiaoLuPlanBanzuEntityList(entity.getTrainSign());
            for (int i = 0; i < list.size(); i++) {
                JiaoLuPlanBanzuEntity entity2 = list.get(i);
                if (entity2.isUpload()) {
                    list.remove(entity2);
                    i--;
                }
            }
            if (list == null || list.size() <= 0)
                iterator.remove();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView txt_type_title;
        private TextView txt_linear_more;
        private LinearLayout ll_linear_more;
        public ChildListView list_type_content;
        private LinearLayout ll_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // 列表布局
            convertView = LayoutInflater.from(context).inflate(R.layout.list_type_item, null);
            holder.txt_type_title = (TextView) convertView.findViewById(R.id.txt_type_title);
            holder.txt_linear_more = (TextView) convertView.findViewById(R.id.txt_linear_more);
            holder.ll_linear_more = (LinearLayout) convertView.findViewById(R.id.ll_linear_more);
            holder.list_type_content = (ChildListView) convertView.findViewById(R.id.list_type_content);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views carry the row index, so the click handlers know which row they belong to
        // even after views are recycled.
        holder.ll_item.setTag(position);
        holder.ll_linear_more.setTag(position);
        holder.list_type_content.setTag(position);
        JiaoLuPlanInfEntity jiaoLuPlanInfEntity = data.get(position);
        // The database is queried on every bind rather than the children being cached, so each row
        // reflects the current upload state.
        List<JiaoLuPlanBanzuEntity> childList = dbFunction.getOrderJiaoLuPlanBanzuEntityList(jiaoLuPlanInfEntity.getTrainSign());
        for (int i = 0; i < childList.size(); i++) {
            JiaoLuPlanBanzuEntity entity2 = childList.get(i);
            if (entity2.isUpload()) {
                childList.remove(entity2);
                i--;
            }
        }
        try {
            holder.txt_type_title.setText(jiaoLuPlanInfEntity.getTrainSign());
            // 不足4条时隐藏“更多”
            if (childList.size() < 4) {
                holder.ll_linear_more.setVisibility(View.GONE);
            } else {
                holder.ll_linear_more.setVisibility(View.VISIBLE);
            }
            // A new child adapter is made on every bind; its third argument is false.
            holder.list_type_content.setAdapter(new JiaoLuHistoryItemAdapter(context, childList, false));

            holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The tag is the parent row index, so the receiver gets which train sign was
                    // tapped.
                    int sel_id = Integer.parseInt(arg0.getTag().toString());
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sel_id", sel_id);
                    msg.setData(bundle);
                    msg.what = 4128;
                    BaseActivity.mHandler.sendMessage(msg);
                }
            });
            holder.ll_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    int sel_id = Integer.parseInt(arg0.getTag().toString());
                    message(sel_id);
                }
            });
            holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // `arg0` is the child list, whose tag is the parent row index, so every child
                    // click reports the parent row rather than the child's position in `arg2`.
                    int sel_id = Integer.parseInt(arg0.getTag().toString());
                    message(sel_id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 信息传递
     *
     * @param sel_id
     */
    private void message(int sel_id) {
        // Sends code 4129 with the parent row index in "sel_id"; both the row click and the
        // child-item click go through here.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("sel_id", sel_id);
        msg.setData(bundle);
        msg.what = 4129;
        BaseActivity.mHandler.sendMessage(msg);
    }
}
