/*
 * Displays search results from a JSONArray, one JSONObject per row, showing the date, train, event
 * type, order number and a sign-state icon. setArray swaps in new data and turns null into an
 * empty array. getItem returns the object at a position, or null when that entry is missing or not
 * an object.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeYunSearchListAdapter extends BaseAdapter {

    private JSONArray array;
    private Context context;

    public KeYunSearchListAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }

    /**
     * Returns the current array by reference, not a copy.
     */
    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {

        // Null becomes an empty array so later getItem and getView calls have an array to read.
        this.array = array==null?new JSONArray():array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor may still store null, hence this check.
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder viewHolder = null;
            // Also inflates again when the recycled view has no tag, so the cast below always
            // meets a ViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_keyun_search_lv, null);
                viewHolder.item_kySearch_tv_order = convertView.findViewById(R.id.item_kySearch_tv_order);
                // The start-train slot is bound to the view with id item_kySearch_tv_train.
                viewHolder.item_kySearch_tv_startTrain = convertView.findViewById(R.id.item_kySearch_tv_train);
                viewHolder.item_kySearch_tv_startDate = convertView.findViewById(R.id.item_kySearch_tv_startDate);
                viewHolder.item_kySearch_tv_typeName = convertView.findViewById(R.id.item_kySearch_tv_typeName);
                viewHolder.item_kySearch_iv_signed = convertView.findViewById(R.id.item_kySearch_iv_signed);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // optJSONObject gives null for an entry that isn't an object, and such a row binds
            // nothing.
            JSONObject item = array.optJSONObject(position);
            if (item != null) {
                // optString returns "" for a missing key, so an absent field shows only its label,
                // e.g. "单号：" with nothing after it.
                viewHolder.item_kySearch_tv_startDate.setText("提报时间：" + item.optString("date"));
                viewHolder.item_kySearch_tv_startTrain.setText(item.optString("train"));
                viewHolder.item_kySearch_tv_typeName.setText("事件类型：" + item.optString("title"));
                viewHolder.item_kySearch_tv_order.setText("单号：" + item.optString("msgid"));

                // sign is compared as a string: "1", "2" and "3" each choose a drawable, and any
                // other value sets no image here.
                if("1".equals(item.optString("sign"))){
                    viewHolder.item_kySearch_iv_signed.setImageResource(R.drawable.sign_true);
                }else if("2".equals(item.optString("sign"))){
                    viewHolder.item_kySearch_iv_signed.setImageResource(R.drawable.sign_false);
                }else if("3".equals(item.optString("sign"))){
                    viewHolder.item_kySearch_iv_signed.setImageResource(R.drawable.sign_confirm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    class ViewHolder {
        private TextView item_kySearch_tv_startDate;
        private TextView item_kySearch_tv_order;
        private TextView item_kySearch_tv_startTrain;
        private TextView item_kySearch_tv_typeName;
        private ImageView item_kySearch_iv_signed;
    }

}
