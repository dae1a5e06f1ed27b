/*
 * Forms the top level of a three-level list, with one row per entry of teamArray titled with its
 * Teamname and a nested ChildListView driven by a CWRZGroupAdapter. The rows rely on three
 * parallel collections that share an index, so entry i of teamArray, groupAllList and cwrzAllList
 * all describe the same team. The row count comes from teamArray alone. Each nested adapter
 * receives that team's group list, its per-group entity lists, the team position and the shared
 * CWRZClickListener.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZClickListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

import org.json.JSONArray;

public class CWRZAllAdapter extends BaseAdapter {
    private Context context;
    private List<List<List<CWRZEntity>>> cwrzAllList;
    private List<List<CWRZofGroupEntity>> groupAllList;
    private JSONArray teamArray;
    private CWRZClickListener listener;

    public CWRZAllAdapter(Context context, JSONArray teamArray, List<List<CWRZofGroupEntity>> groupAllList, List<List<List<CWRZEntity>>> cwrzAllList, CWRZClickListener listener) {
        this.context = context;
        this.teamArray = teamArray;
        this.groupAllList = groupAllList;
        this.cwrzAllList = cwrzAllList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Only teamArray decides the count; a null teamArray gives an empty list even when the
        // other two lists hold data.
        return teamArray == null ? 0 : teamArray.length();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Replaces all three collections in one call so their indices stay aligned, then redraws; the
     * arguments are stored as given, with no copy and no null check.
     */
    public void setList(JSONArray teamArray, List<List<CWRZofGroupEntity>> groupAllList, List<List<List<CWRZEntity>>> cwrzAllList) {
        this.teamArray = teamArray;
        this.groupAllList = groupAllList;
        this.cwrzAllList = cwrzAllList;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // If either list is shorter than teamArray, get throws here; the outer catch prints
            // the exception and the view is returned without being bound.
            List<List<CWRZEntity>> list = cwrzAllList.get(position);
            List<CWRZofGroupEntity> list1 = groupAllList.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_team_item, null);
                holder.txt_type_title = convertView.findViewById(R.id.txt_type_title);
                holder.list_type_content = convertView.findViewById(R.id.list_type_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {//乘务日志---三级列表---父列表
                holder.txt_type_title.setText(teamArray.optJSONObject(position).optString("Teamname"));
                // A new adapter is built for each bind so that a recycled row shows this
                // position's groups; the team position is passed on alongside the listener.
                CWRZGroupAdapter adapter = new CWRZGroupAdapter(context, list1, list, position, listener);
                holder.list_type_content.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

    public class ViewHolder {
        TextView txt_type_title;
        ChildListView list_type_content;
    }
}
