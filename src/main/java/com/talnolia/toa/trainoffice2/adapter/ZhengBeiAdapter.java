/*
 * Shows search results held in a JSONArray as rows of train and date, a category or area line, and
 * a cleaner line. The flag given to the constructor decides which keys are read: 0 reads typename
 * and bjname, and any other value reads area and bjName. setArray replaces the array and redraws,
 * and getArray returns the array currently shown.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengBeiAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;
    private int flag;

    public ZhengBeiAdapter(Context context, JSONArray array, int flag) {
        this.context = context;
        this.array = array;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null array, possible through the constructor, counts as zero rows.
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject gives null for an entry that is not a JSON object.
        return array.optJSONObject(position);
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        // Null becomes an empty JSONArray, so after setArray the array is never null and getCount
        // reads 0.
        this.array = array == null ? new JSONArray() : array;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_wjxd_search_lv, null);
                holder.item_wjxdSearch_tv_date = (TextView) convertView.findViewById(R.id.item_wjxdSearch_tv_date);
                holder.item_wjxdSearch_tv_lcz = (TextView) convertView.findViewById(R.id.item_wjxdSearch_tv_lcz);
                holder.item_wjxdSearch_tv_bjzz = (TextView) convertView.findViewById(R.id.item_wjxdSearch_tv_bjzz);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject jsonObject = array.optJSONObject(position);
            // An entry that is not an object is skipped, so a recycled row keeps its previous
            // text.
            if (jsonObject != null) {
                // Train and date are joined by four spaces on one line, and either becomes an
                // empty string if its key is missing.
                holder.item_wjxdSearch_tv_date.setText(jsonObject.optString("train") + "    " + jsonObject.optString("date"));
                if (flag == 0) {
                    holder.item_wjxdSearch_tv_lcz.setText("类别：" + jsonObject.optString("typename"));
                    holder.item_wjxdSearch_tv_bjzz.setText("保洁人员：" + jsonObject.optString("bjname"));
                } else {
                    holder.item_wjxdSearch_tv_lcz.setText("区域：" + jsonObject.optString("area"));
                    holder.item_wjxdSearch_tv_bjzz.setText("保洁人员：" + jsonObject.optString("bjName"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView item_wjxdSearch_tv_date;//车次/时间
        TextView item_wjxdSearch_tv_lcz;//类别/区域
        TextView item_wjxdSearch_tv_bjzz;//保洁人员
    }
}
