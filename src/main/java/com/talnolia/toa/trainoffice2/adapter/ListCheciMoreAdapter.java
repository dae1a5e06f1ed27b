/*
 * Lists every object of a JSONArray as a row showing "train_code", a "start_date"~"stop_date"
 * range and "TeamName". The code's colour is chosen by "useTag". A null array counts as empty.
 * Each row's views and the code view's original colours are cached in a ViewHolder tag.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ListCheciMoreAdapter extends BaseAdapter {

	private JSONArray array;
	private Context context;
	
	
	public ListCheciMoreAdapter(JSONArray array, Context context) {
		this.array = array;
		this.context = context;
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.length();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		JSONObject object = null;
		try {
			// The element is null when it is not a JSON object. The bind below then throws inside
			// its try and leaves the row's old texts.
			object = array.optJSONObject(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.checi_info_item, null);
			holder.txt_checi = (TextView) view.findViewById(R.id.txt_checi);
			holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
			holder.txt_type = (TextView) view.findViewById(R.id.txt_type);
			// The colours are saved once at inflate time, before any colour change, so they can
			// restore recycled rows later.
			holder.checiColors = holder.txt_checi.getTextColors();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			holder.txt_checi.setText(object.optString("train_code"));
			// With start "A" and stop "B" this shows "A~B". Missing keys give "", so the row shows
			// just "~".
			holder.txt_time.setText(object.optString("start_date") + "~" + object.optString("stop_date"));
			holder.txt_type.setText(object.optString("TeamName"));
			// useTag "0" turns the code red and "2" turns it green. Other values restore the
			// layout's original colour.
			if ("0".equals(object.optString("useTag"))) {
				holder.txt_checi.setTextColor(context.getResources().getColor(R.color.red));
			} else if ("2".equals(object.optString("useTag"))) {
				holder.txt_checi.setTextColor(context.getResources().getColor(R.color.green));
			} else {
				holder.txt_checi.setTextColor(holder.checiColors);
			}
		} catch (Exception e) {
			// A failed bind is logged under this tag and its stack trace is printed, and the row
			// is still returned.
			Log.e("test_data___1", e.getMessage());
			e.printStackTrace();
		}
		return view;
	}


	private class ViewHolder {
		TextView txt_checi;
		TextView txt_time;
		TextView txt_type;
		ColorStateList checiColors;
	}

}
