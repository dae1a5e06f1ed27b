/*
 * Shows each JSONObject of a JSONArray as a row in item_wan_dian_info_list, reading named fields
 * with optString, so a missing key shows as an empty string. The array is replaced with an empty
 * one whenever null is passed to the constructor or setArray, so getCount and getView never see a
 * null array after construction. The place line joins placeFrom and placeTo when placeTo is not
 * empty. Bureau_tv is looked up but given no text here. A failure while binding a row is printed,
 * and the view is returned as it stands.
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

public class WANDianInfoAdapter extends BaseAdapter {
	private Context context;
	private JSONArray array;

	/**
	 * A null array is replaced by an empty JSONArray, so the list shows no rows instead of
	 * failing.
	 */
	public WANDianInfoAdapter(JSONArray array, Context context) {
		super();
		this.context = context;
		if (array != null) {
			this.array = array;
		} else {
			this.array = new JSONArray();
		}
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject returns null when the index is out of range or the element is not an
		// object.
		return array.optJSONObject(position);
	}

	/**
	 * Same null-to-empty rule as the constructor, followed by a rebind of all rows.
	 */
	public void setArray(JSONArray array) {
		if (array != null) {
			this.array = array;
		} else {
			this.array = new JSONArray();
		}
		this.notifyDataSetChanged();
	}

	public JSONArray getarray() {
		return array;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// If this element is not an object, object is null, the first optString call throws,
			// and the catch below prints it.
			JSONObject object = array.optJSONObject(position);
			ViewHolder holder;
			// The layout is inflated once per new row, and the child views are cached in the
			// holder; recycled rows read the holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_wan_dian_info_list, null);
				holder.train_tv = (TextView) convertView
						.findViewById(R.id.train_tv);
				holder.station_tv = (TextView) convertView
						.findViewById(R.id.station_tv);
				holder.sfdate_tv = (TextView) convertView
						.findViewById(R.id.sfdate_tv);
				holder.sftime_tv = (TextView) convertView
						.findViewById(R.id.sftime_tv);
				holder.checi_tv = (TextView) convertView
						.findViewById(R.id.checi_tv);
				holder.date_tv = (TextView) convertView
						.findViewById(R.id.date_tv);
				holder.place_tv = (TextView) convertView
						.findViewById(R.id.place_tv);
				holder.yuanyin_tv = (TextView) convertView
						.findViewById(R.id.yuanyin_tv);
				holder.xuanchuan_tv = (TextView) convertView
						.findViewById(R.id.xuanchuan_tv);
				holder.Bureau_tv = (TextView) convertView
						.findViewById(R.id.Bureau_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.train_tv.setText(object.optString("sftrain"));
			holder.station_tv.setText(object.optString("sfstation"));
			holder.sfdate_tv.setText(object.optString("sfdate"));
			holder.sftime_tv.setText(object.optString("sftime"));
			holder.checi_tv.setText(object.optString("ztrain"));
			holder.date_tv.setText(object.optString("latetime"));

			String placeStr = "";
			String placeFrom = object.optString("placeFrom");
			String placeTo = object.optString("placeTo");
			// Example: placeFrom "A" and placeTo "B" show as "A  至  B"; with placeTo empty, only
			// "A" is shown.
			if (placeTo != null && placeTo.length() > 0) {
				placeStr = placeFrom + "  至  " + placeTo;
			} else {
				placeStr = placeFrom;
			}
			holder.place_tv.setText(placeStr);
			holder.yuanyin_tv.setText(object.optString("yuanyin"));
			holder.xuanchuan_tv.setText(object.optString("gonggao"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Per-row cache of the row layout's text views.
	 */
	class ViewHolder {
		TextView train_tv;
		TextView station_tv;
		TextView sfdate_tv;
		TextView sftime_tv;
		TextView checi_tv;
		TextView date_tv;
		TextView place_tv;
		TextView yuanyin_tv;
		TextView xuanchuan_tv;
		TextView Bureau_tv;
	}
}
