/*
 * Builds one section for each list of SuBaoEntity, titled with TeamName from the same-index object
 * of the titles JSONArray. Each section shows its entry count, either a count of entries whose
 * issign is "0" or a green all-signed notice when there are none, and a SubaoItemAdapter for the
 * entries in a nested ChildListView. setList swaps in new data and refreshes the view. Taps on the
 * more bar send the section's list and position to the SuBaoListener, and taps on a nested row
 * send that row's SuBaoEntity.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import com.talnolia.toa.trainoffice2.listener.SuBaoListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListsubaoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Outer index is the section and the inner list its entries; it must line up with titles by
     * index.
     */
    private List<List<SuBaoEntity>> arrayList;
    /**
     * One JSON object per section, read for its TeamName.
     */
    private JSONArray titles;
    private SuBaoListener listener;
    private List<String> totalnum03;
    private List<String> num03;
    /**
     * Rebuilt on every getView call and used only for its size, holding one "0" per unsigned
     * entry.
     */
    private List<String> notSignNum;


    /**
     * notSignNum is not set here; getView creates it on each bind.
     */
    public ListsubaoAdapter(Context context, List<List<SuBaoEntity>> arrayList, JSONArray titles, SuBaoListener listener, List<String> totalnum03, List<String> num03) {
        this.context = context;
        this.arrayList = arrayList;
        this.titles = titles;
        this.totalnum03 = totalnum03;
        this.num03 = num03;
        this.listener = listener;
    }


    /**
     * A null list is swapped for an empty one, so getCount returns 0 rather than the old data.
     */
    public void setList(List<List<SuBaoEntity>> arrayList, JSONArray titles) {
        if (arrayList != null) {
            this.arrayList = arrayList;
        } else {
            this.arrayList = new ArrayList<List<SuBaoEntity>>();
        }
        // A null titles keeps the previous titles, which stay paired with the new list by index.
        if (titles != null) {
            this.titles = titles;
        }
        // Makes the attached list view rebind every section from the new data.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Read outside the try: an index past arrayList throws from getView, while titles returns
        // null for a missing index and reading TeamName then fails into the catch.
        final List<SuBaoEntity> array = arrayList.get(position);
        JSONObject mJSONObject = titles.optJSONObject(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_type_subao_item, null);
            holder.txt_type_title = (TextView) convertView.findViewById(R.id.txt_type_title);
            holder.txt_linear_more = (TextView) convertView.findViewById(R.id.txt_linear_more);
            holder.ll_linear_more = (LinearLayout) convertView.findViewById(R.id.ll_linear_more);
            holder.list_type_content = (ChildListView) convertView.findViewById(R.id.list_type_content);

            //总条数
            holder.txt_type_total_num = (TextView) convertView.findViewById(R.id.txt_type_total_num);
            //未签收条数
            holder.txt_type_bf_qianshou_num = (TextView) convertView.findViewById(R.id.txt_type_bf_qianshou_num);
            //全部签收
            holder.txt_type_qb_qianshou = (TextView) convertView.findViewById(R.id.txt_type_qb_qianshou);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.txt_type_title.setText(mJSONObject.optString("TeamName"));
            // The count is followed by 条, so five entries show "5条".
            holder.txt_type_total_num.setText(array.size() + "条");

            //未签收的条目
            notSignNum = new ArrayList<>();
            Log.e("array", "-------array--------" + array.toString());
            // A null issign makes the equals call throw, which the catch absorbs, leaving the
            // signing labels below unset for this bind.
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).getIssign().equals("0")) {
                    notSignNum.add(array.get(i).getIssign());
                }
            }

            // With 5 entries of which 2 have issign "0", the red text reads "2条未签收"; with none
            // unsigned, the all-signed text shows in green and the count is hidden.
            if (notSignNum.size() == 0) {
                holder.txt_type_qb_qianshou.setText("已全部签收");
                holder.txt_type_qb_qianshou.setTextColor(Color.GREEN);
                holder.txt_type_bf_qianshou_num.setVisibility(View.GONE);

            } else {
                // Clearing matters because a recycled view may still show the all-signed notice
                // from an earlier section.
                holder.txt_type_qb_qianshou.setText("");
                holder.txt_type_bf_qianshou_num.setVisibility(View.VISIBLE);
                holder.txt_type_bf_qianshou_num.setText(notSignNum.size() + "条未签收");
                holder.txt_type_bf_qianshou_num.setTextColor(Color.RED);
            }

            // Three entries hide the more bar; four or more show it.
            if (array.size() < 4) {
                holder.ll_linear_more.setVisibility(View.GONE);
            } else {
                holder.ll_linear_more.setVisibility(View.VISIBLE);
            }

            int max = array.size();

            // The whole entry count is passed as max along with an empty string; a new adapter per
            // bind keeps recycled sections on this position's entries.
            SubaoItemAdapter adapter = new SubaoItemAdapter(array, context, max, "");
            holder.list_type_content.setAdapter(adapter);

            holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Sends the captured list and section position, which stay correct after
                    // recycling since listeners are replaced on each bind.
                    listener.SubaoMoreClick(arg0, array, position);

                }
            });

            holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // array.get throws for an index outside the list, unlike optJSONObject in the
                    // JSON-based adapters.
                    listener.SubaoItemClick(arg1, array.get(arg2));

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the section's child views, including the three count and signing labels.
     */
    private class ViewHolder {
        TextView txt_type_title;
        LinearLayout ll_linear_more;
        TextView txt_linear_more;
        ChildListView list_type_content;

        //总条数
        TextView txt_type_total_num;
        //未签收条数
        TextView txt_type_bf_qianshou_num;
        //全部签收
        TextView txt_type_qb_qianshou;
    }

}
