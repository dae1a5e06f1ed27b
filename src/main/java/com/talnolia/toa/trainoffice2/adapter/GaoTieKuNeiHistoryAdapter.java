/*
 * Shows rows from a JSONArray, each with the "work_id" value after a number prefix and the "stime"
 * value. The array is never null: a null or empty input to the constructor or to setArray is
 * swapped for a new empty array. Because of that, getCount needs no null check.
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

public class GaoTieKuNeiHistoryAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;

	public GaoTieKuNeiHistoryAdapter(Context context, JSONArray array) {
		this.context = context;
		if (array != null && array.length() > 0) {
			this.array = array;
		} else {
			this.array = new JSONArray();
		}
	}

	public void setArray(JSONArray array) {
		if (array != null && array.length() > 0) {
			this.array = array;
		} else {
			this.array = new JSONArray();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JSON object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// optJSONObject gives null when the entry is missing or not an object; the failure that
		// follows below is caught, and the row keeps its earlier text.
		JSONObject json = array.optJSONObject(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gaotie_kunei_history_item, null);
			vh.txt_order_num = (TextView) convertView.findViewById(R.id.txt_order_num);
			vh.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			// A missing key leaves an empty value after the prefix.
			vh.txt_order_num.setText("编号:" + json.optString("work_id"));
			vh.txt_date.setText(json.optString("stime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txt_order_num;
		TextView txt_date;
	}

}
