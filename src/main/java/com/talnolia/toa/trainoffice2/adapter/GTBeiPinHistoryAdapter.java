/*
 * Shows a history list backed by a JSONArray of objects, one row per object. Each row shows a
 * number, start and end train numbers, and start and end dates. The search and delete buttons on
 * each row pass that row's position to a BiologPreventListener, which does the actual work.
 * setArray swaps the data and redraws.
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

public class GTBeiPinHistoryAdapter extends BaseAdapter{
	private Context context;
    private JSONArray array;
	/**
	 * Receives searchClick and deleteClick calls with the clicked view and the row position.
	 */
	BiologPreventListener listener;


	public GTBeiPinHistoryAdapter(Context context, JSONArray array, BiologPreventListener listener) {
		super();
		this.context = context;
		this.array = array;
		this.listener = listener;
	}


	public JSONArray getArray() {
		return array;
	}


	/**
	 * A null array is replaced by an empty JSONArray, so getCount returns 0 and later reads have
	 * an array to work on.
	 */
	public void setArray(JSONArray array) {
		try{
			if(array!=null){
				this.array = array;
			}else{
				this.array = new JSONArray();
			}
			notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		// Also guards a null array passed to the constructor, which setArray would not have
		// replaced.
		return array==null?0:array.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			// An out-of-range position raises JSONException, which is printed and turned into a
			// null item.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_history_item, null);
			viewHolder.bianhao = (TextView) convertView.findViewById(R.id.bianhao);
			viewHolder.start_checi = (TextView) convertView.findViewById(R.id.start_checi);
			viewHolder.start_date = (TextView) convertView.findViewById(R.id.start_date);
			viewHolder.end_checi = (TextView) convertView.findViewById(R.id.end_checi);
			viewHolder.end_date = (TextView) convertView.findViewById(R.id.end_date);
			viewHolder.delete = (Button) convertView.findViewById(R.id.delete);
			viewHolder.search = (Button) convertView.findViewById(R.id.search);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		try {
			JSONObject json = array.getJSONObject(position);
			// optString returns an empty string for a missing key, so a row with no msgid shows
			// just the 编号: label.
			viewHolder.bianhao.setText("编号:"+json.optString("msgid"));
			viewHolder.start_checi.setText("出乘车次:"+json.optString("start_checi"));
			viewHolder.start_date.setText("出乘日期:"+json.optString("start_date"));

			viewHolder.end_checi.setText("退乘车次:"+json.optString("end_checi"));
			viewHolder.end_date.setText("退乘日期:"+json.optString("end_date"));

			// Listeners are set on every bind, not only at inflation, so a recycled row reports
			// its current position rather than the one it was created for.
			viewHolder.search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.searchClick(v,position);
				}
			});
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.deleteClick(v,position);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	class ViewHolder{ 
		TextView bianhao;
		TextView start_checi;
		TextView start_date;

		TextView end_checi;
		TextView end_date;

		Button delete;
		Button search;
    }

	
}
