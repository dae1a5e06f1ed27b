/*
 * Builds one section view for each JSONArray in arrayList, headed by the entry of titles at the
 * same index, with a KeshiItemAdapter filling a nested ChildListView from that array. Taps on the
 * section's more bar or on a nested row go to the KeshiClickListener, tagged with a type code
 * chosen by which of two fixed title strings the section has. arrayList and titles are read by the
 * same index, so titles needs at least as many entries as arrayList. Rows are recycled through a
 * ViewHolder kept as the inflated view's tag.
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

public class ListKeshiAdapter extends BaseAdapter {

    private Context context;
    private List<JSONArray> arrayList;
    private List<String> titles;
    private KeshiClickListener listener;


    public ListKeshiAdapter(Context context, List<JSONArray> arrayList, List<String> titles, KeshiClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.titles = titles;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // A null list gives zero sections instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the section's JSONArray.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Read before the try block, so an index past the end of arrayList throws out of getView
        // rather than being logged. It is final so both click listeners below capture this
        // section's array.
        final JSONArray array = arrayList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_type_item, null);
            holder.txt_type_title = (TextView) convertView.findViewById(R.id.txt_type_title);
            holder.txt_linear_more = (TextView) convertView.findViewById(R.id.txt_linear_more);
            holder.ll_linear_more = (LinearLayout) convertView.findViewById(R.id.ll_linear_more);
            holder.list_type_content = (ChildListView) convertView.findViewById(R.id.list_type_content);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any failure while binding, such as titles being shorter than arrayList, is caught here
        // and the partly bound view is still returned.
        try {
            holder.txt_type_title.setText(titles.get(position));
            // The more bar shows only for four or more entries: length 3 hides it, length 4 shows
            // it.
            if (array.length() < 4) {
                holder.ll_linear_more.setVisibility(View.GONE);
            } else {
                holder.ll_linear_more.setVisibility(View.VISIBLE);
            }

            // A new nested adapter is made on every bind, recycled views included, so the nested
            // list always shows this position's array.
            KeshiItemAdapter adapter = new KeshiItemAdapter(context, arrayList.get(position));
            holder.list_type_content.setAdapter(adapter);

            // Listeners are replaced on each bind and capture position and array, so a recycled
            // view reports the section it now shows.
            holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The title picks the code passed on: 车队科室 gives 0, 班组部门 gives 1, and any
                    // other title makes the tap do nothing.
                    if ("车队科室".equals(titles.get(position))) {
                        listener.KeshiMoreClick(arg0, array, 0);
                    } else if ("班组部门".equals(titles.get(position))) {
                        Log.e("test_1234", "----------");
                        listener.KeshiMoreClick(arg0, array, 1);
                    }
                }
            });

            holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    if ("车队科室".equals(titles.get(position))) {
                        // optJSONObject returns null instead of throwing when the row index holds
                        // no JSON object, so the listener can receive null.
                        listener.KeshiItemClick(arg1, array.optJSONObject(arg2), 0);
                    } else if ("班组部门".equals(titles.get(position))) {
                        Log.e("test_1234", "----------");
                        listener.KeshiItemClick(arg1, array.optJSONObject(arg2), 1);
                    }

                }
            });

        } catch (Exception e) {
            Log.e("test_aaa", e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the four child views found once per inflated section.
     */
    private class ViewHolder {
        TextView txt_type_title;
        LinearLayout ll_linear_more;
        TextView txt_linear_more;
        ChildListView list_type_content;
    }

}
