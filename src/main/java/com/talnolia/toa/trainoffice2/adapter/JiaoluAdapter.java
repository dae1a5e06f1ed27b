/*
 * Shows a train sign and a date range per row, reading from a JSONArray with a row count passed in
 * separately. Start and end times are cut at the first space before display.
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

public class JiaoluAdapter extends BaseAdapter{

	private JSONArray array;
	private Context context;
	/**
	 * The row count is taken as given and not checked against the array; a larger value makes
	 * `optJSONObject` return null for the extra rows.
	 */
	private int length;
	
	public JiaoluAdapter(JSONArray array,Context context,int length){
		this.array = array;
		this.context = context;
		this.length = length;
	}
	
	@Override
	public int getCount() {
		return length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The object is read before the holder is set up; if it is null, `optString` throws inside
		// the try block and the row keeps whatever text it had before.
		JSONObject obj = array.optJSONObject(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaolu_info_item, null);
			holder.ticket = (TextView) convertView.findViewById(R.id.ticket);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.ticket.setText(obj.optString("TrainSign"));
			String stime = obj.optString("stime");
			String etime = obj.optString("etime");
			// 只保留日期部分
			stime = stime.indexOf(" ") >= 0 ? stime.substring(0, stime.indexOf(" ")) : stime;
			etime = etime.indexOf(" ") >= 0 ? etime.substring(0, etime.indexOf(" ")) : etime;
			// Shows start and end joined by "~".
			holder.time.setText(stime+"~"+etime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView ticket;
		TextView time;
	}

}
