/*
 * Shows numbered rows from a JSONArray, and `type` picks which fields fill the text views. The row
 * count is passed in separately from the array.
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

public class JiaoluDetailItemAdapter extends BaseAdapter{
	
	private Context context;
	private JSONArray array;
	/**
	 * 0 shows "GroupName" and "TeamName", 1 shows only "name" in the group view, and any other
	 * value leaves both views untouched.
	 */
	private int type;
	private int length;
	
	public JiaoluDetailItemAdapter(Context context,JSONArray array,int length,int type){
		this.context = context;
		this.array = array;
		this.type = type;
		this.length = length;
	}

	@Override
	public int getCount() {
		// The row count is the value given to the constructor, not the length of the array.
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
		JSONObject object = array.optJSONObject(position);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaolu_detail_list_item, null);
			holder.group = (TextView) convertView.findViewById(R.id.group);
			holder.team = (TextView) convertView.findViewById(R.id.team);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			if(type==0){
				holder.group.setText(object.optString("GroupName"));
				holder.team.setText(object.optString("TeamName"));
			}else if(type==1){
				// Type 1 does not set the team view, so a recycled row keeps its earlier team
				// text.
				holder.group.setText(object.optString("name"));
			}
			
			// 两位序号
			String num ;
			// A two-digit, one-based number: position 0 gives "01", 8 gives "09", 9 gives "10", 99
			// gives "100".
			if(position<9){
				num = "0"+(position+1);
			}else{
				num = position+1+"";
			}
			holder.location.setText(num);
		} catch (Exception e) {
			Log.e("test_data", e.getMessage());
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder{
		TextView group,team,location;
	}

}
