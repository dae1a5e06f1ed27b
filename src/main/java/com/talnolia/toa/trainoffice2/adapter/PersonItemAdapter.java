/*
 * Shows at most the first three people from a JSON array. Each row gives the name, the eid and a
 * line made of team, group and position. The name's colour is chosen from the cls field, and a
 * recycled row is returned to its original colour when the value is neither red nor green.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.view.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;


public class PersonItemAdapter extends BaseAdapter {
    private JSONArray array;
    private Context context;

    public PersonItemAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        int len = 0;
        if (array != null && array.length() > 0) {
            // The count is capped at three. Five entries give 3 rows, two give 2, and a null or
            // empty array gives 0.
            len = (array.length() < 3) ? array.length() : 3;
        }
        Log.e("test_data_adapter", "" + len);
        return len;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JSONObject json = array.optJSONObject(i);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.person_info_manager_item, null);
            holder.img_couple_head = view.findViewById(R.id.img_couple_head);
            holder.txt_name = view.findViewById(R.id.txt_name);
            // The colours are read from the freshly inflated view before any setTextColor runs.
            // This is what lets a recycled row that was turned red or green go back to the
            // layout's colour.
            holder.nameColors = holder.txt_name.getTextColors();
            holder.txt_info = view.findViewById(R.id.txt_info);
            holder.txt_number = view.findViewById(R.id.txt_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            holder.txt_name.setText(json.optString("ename"));
            holder.txt_number.setText(json.optString("eid"));
            // The three fields are joined by single spaces. A missing key contributes "", so the
            // spaces remain.
            holder.txt_info.setText(json.optString("team") + " " + json.optString("group") + " " + json.optString("position"));
            // cls "0" colours the name red and "2" green. Any other value gets the layout's
            // original name colour.
            if ("0".equals(json.optString("cls"))) {
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.red));
            } else if ("2".equals(json.optString("cls"))) {
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.txt_name.setTextColor(holder.nameColors);
            }
        } catch (Exception e) {
            // Log.e does not accept a null message. An exception without a message would make this
            // call throw, outside the catch.
            Log.e("test_data__12_1", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        CircleImageView img_couple_head;
        TextView txt_name;
        ColorStateList nameColors;
        TextView txt_info;
        TextView txt_number;
    }

}
