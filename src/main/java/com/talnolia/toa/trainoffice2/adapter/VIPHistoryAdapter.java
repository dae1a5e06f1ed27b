/*
 * Shows history records from a JSONArray. Each row pairs an outbound leg (train chief, delivering
 * person, team, train and date) with a return leg (train chief, receiving person, team, train and
 * date), plus search and delete buttons. Button taps go to the BiologPreventListener passed to the
 * constructor, together with the row position. setArray swaps the data and refreshes, replacing
 * null with an empty array so the list shows zero rows. getView recycles rows through a ViewHolder
 * cached in the view's tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.listener.BiologPreventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIPHistoryAdapter extends BaseAdapter {

    private JSONArray array;
    private Context context;
    /**
     * This listener is called directly on every search or delete tap, so it must be non-null by
     * then.
     */
    BiologPreventListener listener;

    public VIPHistoryAdapter(Context context, JSONArray array, BiologPreventListener listener) {
        this.context = context;
        this.array = array;
        this.listener = listener;
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        try {
            // Replacing null with a new empty array lets later calls on array run without a null
            // check.
            if (array != null) {
                this.array = array;
            } else {
                this.array = new JSONArray();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int arg0) {
        try {
            // get throws JSONException for an index out of range, and the catch turns that into a
            // null return.
            return array.get(arg0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.vip_history_item, null);
            holder.bianhao = (TextView) convertView.findViewById(R.id.bianhao);

            //出发
            holder.start_chezhang = (TextView) convertView
                    .findViewById(R.id.start_chezhang);
            holder.start_give_person = (TextView) convertView
                    .findViewById(R.id.start_give_person);
            holder.start_chedui = (TextView) convertView.findViewById(R.id.start_chedui);
            holder.start_checi = (TextView) convertView.findViewById(R.id.start_checi);

            //返回
            holder.end_chezhang = (TextView) convertView
                    .findViewById(R.id.end_chezhang);
            holder.end_back_person = (TextView) convertView
                    .findViewById(R.id.end_back_person);
            holder.end_chedui = (TextView) convertView
                    .findViewById(R.id.end_chedui);
            holder.end_checi = (TextView) convertView.findViewById(R.id.end_checi);

            holder.delete = (Button) convertView.findViewById(R.id.delete);
            holder.search = (Button) convertView.findViewById(R.id.search);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // getJSONObject throws when the element is missing or is not an object. The catch then
            // skips both the text and the click handlers for this row.
            JSONObject obj = array.getJSONObject(position);
            holder.bianhao.setText(obj.optString("msgid"));
            // Each person's label starts with their role, followed by the name from the record.
            holder.start_chezhang.setText("出乘列车长:" + obj.optString("szcz_LieCheZhangName"));
            holder.start_give_person.setText("送达配送员:" + obj.optString("give_person_name"));
            // The outbound and return team views both show the same team_name field.
            holder.start_chedui.setText(obj.optString("team_name"));
            // The train and date are joined by four spaces on one line.
            holder.start_checi.setText(obj.optString("start_train")
                    + "    " + obj.optString("start_date"));
            holder.end_chezhang.setText("退乘列车长:" + obj.optString("xzcz_LieCheZhangName"));
            holder.end_back_person.setText("接回配送员:" + obj.optString("accept_person_name"));
            holder.end_chedui.setText(obj.optString("team_name"));
            holder.end_checi.setText(obj.optString("end_train")
                    + "    " + obj.optString("end_date"));

            // Handlers are rebound on each call, so a recycled row reports its current position
            // and not the one it was inflated for.
            holder.search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.searchClick(v, position);

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.deleteClick(v, position);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {

        //序号
        TextView bianhao;
        //出发
        //出发车长
        TextView start_chezhang;
        //送达配送员
        TextView start_give_person;
        //车队
        TextView start_chedui;
        //车次
        TextView start_checi;

        //返回
        //退出车长
        TextView end_chezhang;
        //接回配送员
        TextView end_back_person;
        //车队
        TextView end_chedui;
        //车次
        TextView end_checi;

        Button delete;
        Button search;
    }

}
