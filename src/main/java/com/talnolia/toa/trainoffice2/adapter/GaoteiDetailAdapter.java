/*
 * Shows one list row per JSON object in a JSONArray, filling twenty-one text views of the
 * item_belong_detail layout from string values of that object. Rows have no click handling.
 * setArray swaps the data and triggers a redraw, and getCount reports zero while the array is
 * null. getView inflates a row only when the list offers no recycled view, and keeps the row's
 * views in a ViewHolder tag so later binds skip the id lookups.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GaoteiDetailAdapter extends BaseAdapter {

    /**
     * Backing rows; may be null, in which case getCount returns 0 and the list draws nothing.
     */
    private JSONArray array;
    private Context context;

    public GaoteiDetailAdapter(JSONArray array, Context context){
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject yields null instead of throwing when the index is out of range or the
        // element is not an object.
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids belong to the slot and not to a record, and shift when
        // setArray changes the order.
        return position;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        // Makes the attached list ask again for getCount and getView, so the new array is drawn
        // without recreating the adapter.
        notifyDataSetChanged();
    }

    public JSONArray getArray() {
        // Hands out the live array, so changes made through it show only after the next redraw.
        return array;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            // Final so it can be read inside the try block for this position; it is read again on
            // every bind, never cached in the holder.
            final JSONObject object = array.optJSONObject(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent; the list attaches the returned view itself after
                // getView returns.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_belong_detail, null);
                viewHolder.leibie = (TextView) convertView.findViewById(R.id.leibie);
                viewHolder.zhuanxiangjia = (TextView) convertView.findViewById(R.id.zhuanxiangjia);
                viewHolder.shuixiang = (TextView) convertView.findViewById(R.id.shuixiang);
                viewHolder.wuwuxiang = (TextView) convertView.findViewById(R.id.wuwuxiang);
                viewHolder.canjiren_wc = (TextView) convertView.findViewById(R.id.canjiren_wc);
                viewHolder.car_length = (TextView) convertView.findViewById(R.id.car_length);
                viewHolder.car_height = (TextView) convertView.findViewById(R.id.car_height);
                viewHolder.dingyuan = (TextView) convertView.findViewById(R.id.dingyuan);
                viewHolder.zhouzhong = (TextView) convertView.findViewById(R.id.zhouzhong);
                viewHolder.zaizhong = (TextView) convertView.findViewById(R.id.zaizhong);
                viewHolder.zhoushi = (TextView) convertView.findViewById(R.id.zhoushi);
                viewHolder.zizhong = (TextView) convertView.findViewById(R.id.zizhong);
                viewHolder.gonglv = (TextView) convertView.findViewById(R.id.gonglv);
                viewHolder.liangxu = (TextView) convertView.findViewById(R.id.liangxu);
                viewHolder.player = (TextView) convertView.findViewById(R.id.player);
                viewHolder.player_num = (TextView) convertView.findViewById(R.id.player_num);
                viewHolder.yinshui = (TextView) convertView.findViewById(R.id.yinshui);
                viewHolder.jibian = (TextView) convertView.findViewById(R.id.jibian);
                viewHolder.chair_type = (TextView) convertView.findViewById(R.id.chair_type);
                viewHolder.duanmen = (TextView) convertView.findViewById(R.id.duanmen);
                viewHolder.ruku_time = (TextView) convertView.findViewById(R.id.ruku_time);
                // The tag is how the else branch finds the holder on a recycled row, so each
                // inflated row must carry one.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every text view is set on every bind, which overwrites text left from the row's
            // previous position; optString gives "" for a missing key and the plain text form of
            // numbers, e.g. 12 becomes "12".
            viewHolder.leibie.setText(object.optString("S_CARTYPE"));
            viewHolder.zhuanxiangjia.setText(object.optString("S_BOGIETYPE"));
            viewHolder.shuixiang.setText(object.optString("I_TANKVOLUME"));
            viewHolder.wuwuxiang.setText(object.optString("I_SEWAGEBOXVOL"));
            viewHolder.canjiren_wc.setText(object.optString("C_WC"));
            viewHolder.car_length.setText(object.optString("I_LENGTH"));
            viewHolder.car_height.setText(object.optString("I_HEIGHT"));
            viewHolder.dingyuan.setText(object.optString("I_PASSENGERCOUNT"));
            viewHolder.zhouzhong.setText(object.optString("F_AXLEHEIGHT"));
            viewHolder.zaizhong.setText(object.optString("F_LOADWEIGHT"));
            viewHolder.zhoushi.setText(object.optString("S_AXLEFORM"));
            viewHolder.zizhong.setText(object.optString("F_WEIGHT"));
            viewHolder.gonglv.setText(object.optString("I_POWERRATING"));
            viewHolder.liangxu.setText(object.optString("I_CARSEQUENCE"));
            viewHolder.player.setText(object.optString("C_VEDIOPLAYER"));
            viewHolder.player_num.setText(object.optString("I_TERMINALCOUNT"));
            viewHolder.yinshui.setText(object.optString("S_WATERDEVICE"));
            viewHolder.jibian.setText(object.optString("S_COLECTTYPE"));
            viewHolder.chair_type.setText(object.optString("S_SEATTYPE"));
            viewHolder.duanmen.setText(object.optString("S_DOORTYPE"));
            viewHolder.ruku_time.setText(object.optString("CreateDate"));

        } catch (Exception e) {
            // Any exception while inflating or binding is logged and swallowed, so a view is still
            // returned and may show some text from its previous use.
            Log.e("eeee", e.getMessage());
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Inner holder created once per inflated row and reused for every later position that row
     * shows.
     */
    class ViewHolder {
        TextView leibie;
        TextView zhuanxiangjia;
        TextView shuixiang;
        TextView wuwuxiang;
        TextView canjiren_wc;
        TextView car_length;
        TextView car_height;
        TextView dingyuan;
        TextView zhouzhong;
        TextView zaizhong;
        TextView zhoushi;
        TextView zizhong;
        TextView gonglv;
        TextView liangxu;
        TextView player;
        TextView player_num;
        TextView yinshui;
        TextView jibian;
        TextView chair_type;
        TextView duanmen;
        TextView ruku_time;

    }
}
