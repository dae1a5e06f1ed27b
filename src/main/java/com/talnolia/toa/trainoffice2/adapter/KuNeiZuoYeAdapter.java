/*
 * Shows a JSONArray of objects as rows of four texts read by key: "train" with a prefix, "sftime",
 * "chezhang" and "phone". The array can be given to the constructor or replaced later through
 * setArray, which also refreshes the list. Both swap a null or empty array for a new empty one, so
 * getCount never sees null.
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

/**
 * 库内作业
 */	
public class KuNeiZuoYeAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;

	public KuNeiZuoYeAdapter(Context context, JSONArray array) {
		this.context = context;
		// A null or empty input becomes a new empty JSONArray, which keeps array non-null for
		// getCount and getView.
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
		// Notifying makes the attached list query the new count and rebind its rows.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the JSON object, so callers must read the element
		// from the array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// optJSONObject returns null for a missing or non-object element. The first optString call
		// below then throws inside the try, and the row keeps whatever text it had before.
		final JSONObject object = array.optJSONObject(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ku_nei_zuo_ye, null);
			holder.checi = (TextView) convertView.findViewById(R.id.checi);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.chezhang = (TextView) convertView.findViewById(R.id.chezhang);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// optString gives "" for a missing key, so an object without "train" shows just the
			// prefix.
			holder.checi.setText("编号:" + object.optString("train"));
			holder.date.setText(object.optString("sftime"));
			holder.chezhang.setText(object.optString("chezhang"));
			holder.num.setText(object.optString("phone"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView checi, date, chezhang, num;
	}

}
