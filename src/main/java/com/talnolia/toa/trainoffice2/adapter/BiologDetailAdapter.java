/*
 * Lists the entries of a JSONArray as numbered rows, each showing its SmailType text and either a
 * button or a status text according to its checknameState. Pressing the button writes "1" into
 * that entry's JSONObject and swaps the button for the text. The change therefore lives in the
 * array itself, survives rebinding, and is seen by anyone holding the same array. The flag set at
 * construction decides whether the button can be pressed: "search" disables it, and any other
 * value, null included, leaves it clickable.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiologDetailAdapter extends BaseAdapter {

    private JSONArray array;
    private Context context;
    private String flag = "";

    public BiologDetailAdapter(Context context, JSONArray array, String flag) {
        if (array == null) {
            this.array = new JSONArray();
        } else {
            this.array = array;
        }
        this.context = context;
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and the context together and redraws; a null array becomes an empty one,
     * as in the constructor, and the flag is left unchanged.
     */
    public void setArray(JSONArray array, Context context) {
        if (array == null) {
            this.array = new JSONArray();
        } else {
            this.array = array;
        }
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.array != null ? array.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position throws JSONException, which is turned into null.
            return this.array.get(position);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.biolog_add_detail_item, parent, false);

            holder.xuhao = (TextView) convertView.findViewById(R.id.xuhao);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            holder.state_btn = (Button) convertView.findViewById(R.id.state_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {//新增/查询--子列表
            // TextUtils.isEmpty covers both a null and an empty flag, which get the same clickable
            // button as "update" and unknown values.
            if (TextUtils.isEmpty(flag)) {
                holder.state_btn.setClickable(true);
            } else if ("update".equals(flag)) {
                holder.state_btn.setClickable(true);
            } else if ("search".equals(flag)) {
                holder.state_btn.setClickable(false);
                holder.state_btn.setEnabled(false);
            } else {
                holder.state_btn.setClickable(true);
            }

            final JSONObject object = array.getJSONObject(position);
            // Row numbers are one-based: position 0 shows 1 and position 4 shows 5.
            holder.xuhao.setText(position + 1 + "");
            holder.name.setText(object.optString("SmailType"));

            String state = object.optString("checknameState");
            // A missing or empty state, or "0", shows the button; "1" shows the text; any other
            // value changes neither view and leaves them as the reused row had them.
            if (TextUtils.isEmpty(state)) {
                holder.state_btn.setVisibility(View.VISIBLE);
                holder.state_tv.setVisibility(View.GONE);
            } else {
                if ("0".equals(state)) {
                    holder.state_btn.setVisibility(View.VISIBLE);
                    holder.state_tv.setVisibility(View.GONE);
                } else if ("1".equals(state)) {
                    holder.state_btn.setVisibility(View.GONE);
                    holder.state_tv.setVisibility(View.VISIBLE);
                }
            }

            final ViewHolder finalHolder = holder;
            // A new listener is set on every bind so it captures the object and holder of the row
            // shown now, not the row this view showed before it was recycled.
            holder.state_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // object is the instance held in array, so this put changes the shared
                        // data; the next getView for this position reads "1" and shows the text in
                        // place of the button.
                        object.put("checknameState", "1");

                        finalHolder.state_btn.setVisibility(View.GONE);
                        finalHolder.state_tv.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView xuhao;
        TextView name;
        Button state_btn;
        TextView state_tv;
    }
}
