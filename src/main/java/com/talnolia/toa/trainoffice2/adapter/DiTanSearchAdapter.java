/*
 * Binds a JSONArray of objects to list rows, each showing the "EndTrain", "WashNumber" and
 * "EndTime" fields after fixed Chinese prefixes, with update and delete buttons. A button tap is
 * passed to the DiTanListener with only the row position, so the listener has to look that
 * position up in the array itself, for example through getArray. setArray replaces the data and
 * redraws the list. The constructor stores the array as given, and getCount treats a null array as
 * an empty list.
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
import com.talnolia.toa.trainoffice2.listener.DiTanListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiTanSearchAdapter extends BaseAdapter {
	private Context context;
	private JSONArray array;
	DiTanListener listener;

	public JSONArray getArray() {
		return array;
	}

	/**
	 * A null argument is replaced by an empty JSONArray, so after this call getCount returns 0 and
	 * getArray returns an empty array rather than null.
	 */
	public void setArray(JSONArray array) {
		try {
			if (array != null)
				this.array = array;
			else
				this.array = new JSONArray();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public DiTanSearchAdapter(Context context, JSONArray array, DiTanListener listener) {
		this.context = context;
		this.array = array;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			return array.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A view arrives as null only when there is no recycled row to reuse; otherwise the holder
		// stored in its tag already points at its child views.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.ditan_search_item, null);
			holder.end_checi = (TextView) view.findViewById(R.id.end_checi);
			holder.wash_num = (TextView) view.findViewById(R.id.wash_num);
			holder.end_date = (TextView) view.findViewById(R.id.end_date);
			holder.delete = (Button) view.findViewById(R.id.delete);
			holder.update = (Button) view.findViewById(R.id.update);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			// If the element is not a JSONObject, getJSONObject throws and the catch skips the
			// whole bind, so a recycled row keeps the text and listeners of the position it showed
			// before.
			JSONObject object = array.getJSONObject(position);
			holder.end_checi.setText("终到车次：" + object.optString("EndTrain"));
			holder.wash_num.setText("换洗数量：" + object.optString("WashNumber"));
			holder.end_date.setText("终到日期：" + object.optString("EndTime"));

			// Listeners are set again on every bind because recycled rows still hold listeners
			// from an earlier position; each one captures the final position of the row it is
			// bound to now.
			holder.update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.updateClick(v, position);
				}
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.deleteClick(v,position);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Holds the child views found once per inflated row, so binding a recycled row needs no
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView end_checi;
		TextView wash_num;
		TextView end_date;
		Button update;
		Button delete;
	}
}
