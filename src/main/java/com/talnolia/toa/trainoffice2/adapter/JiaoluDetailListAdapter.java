/*
 * Renders an outer list of sections, where each row pairs the title at one index of titles with
 * the JSONArray at the same index of arrayList, and hosts a nested ChildListView showing at most
 * three of that array's entries. setList replaces both lists together and refreshes. getView picks
 * the JiaoluDetailItemAdapter mode from the row title and wires both the "more" link and nested
 * item clicks to the shared KeshiClickListener. Because both lists are read by the same position,
 * titles must be at least as long as arrayList.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

import org.json.JSONArray;

/**
 * @Description: 一级页面列表
 */
public class JiaoluDetailListAdapter extends BaseAdapter {
    private List<JSONArray> arrayList;
    private Context context;
    private List<String> titles;
    private KeshiClickListener listener;
    public JiaoluDetailListAdapter(Context context, List<JSONArray> arrayList, List<String> titles,KeshiClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.titles = titles;
        this.listener= listener;
    }

    @Override
    public int getCount() {
        // Row count follows arrayList only, and a null list gives 0 rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's JSONArray.
        return position;
    }

    /**
     * Both lists are swapped before the single refresh, so the next layout pass pairs each new
     * array with its new title.
     */
    public void setList(List<JSONArray> arrayList,List<String> titles) {
        try {
            this.arrayList = arrayList;
            this.titles =titles;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JSONArray array = arrayList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_type_item, null);
            holder.txt_type_title = convertView.findViewById(R.id.txt_type_title);
            holder.txt_linear_more = convertView.findViewById(R.id.txt_linear_more);
            holder.ll_linear_more = convertView.findViewById(R.id.ll_linear_more);
            holder.list_type_content = convertView.findViewById(R.id.list_type_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.txt_type_title.setText(titles.get(position));
            // The link shows only when the array has 4 or more entries, matching the 3-row cap
            // below. With 3 entries all rows show and the link hides; with 5 entries 3 rows show
            // and the link appears.
            if(array.length()<4){
                holder.ll_linear_more.setVisibility(View.GONE);
            }else {
                holder.ll_linear_more.setVisibility(View.VISIBLE);
            }
            int count = 0;
            if (array != null && array.length() > 0) {
                // Caps the preview at three rows: a length of 2 gives 2, and a length of 7 gives
                // 3.
                count = array.length() < 3 ? array.length() : 3;
            }
            // Mode 0 goes with "关联车队班组" and mode 1 with "关联车次". Any other title sets no new nested
            // adapter on this row.
            if("关联车队班组".equals(titles.get(position))) {
                holder.list_type_content.setAdapter(new JiaoluDetailItemAdapter(context, array, count,0));
            }else if("关联车次".equals(titles.get(position))){
                holder.list_type_content.setAdapter(new JiaoluDetailItemAdapter(context, array, count,1));
            }

            // Listeners are reattached on every bind, so a recycled row reports the array and
            // position of the data it currently shows.
            holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole array, not only the previewed rows, together with the outer
                    // row position.
                    listener.KeshiMoreClick(v, array,position);
                }
            });


            holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position1 is the tapped row of the nested list and is used directly as an
                    // index into array. The title test repeats the mode choice above, so the
                    // listener gets the same 0 or 1 the nested adapter was built with.
                    if("关联车队班组".equals(titles.get(position))) {
                        listener.KeshiItemClick(view, array.optJSONObject(position1),0);
                    }else if("关联车次".equals(titles.get(position))){
                        Log.e("test_1234","----------");
                         listener.KeshiItemClick(view, array.optJSONObject(position1),1);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("test_aaa" , e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        LinearLayout ll_linear_more;
        TextView txt_linear_more;
        TextView txt_type_title;
        ChildListView list_type_content;
    }
}
