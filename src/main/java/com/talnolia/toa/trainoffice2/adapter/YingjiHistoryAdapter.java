/*
 * Shows emergency history records from a JSONArray, one row per JSON object, filling four text
 * views from fixed keys. Rows are recycled through a ViewHolder tag. setArray swaps the array and
 * redraws, and a null array simply yields no rows.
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
 * 应急管理历史数据adapter
 */
public class YingjiHistoryAdapter extends BaseAdapter
{
	/**
	 * May be null; getCount treats null as an empty list.
	 */
	private JSONArray array;
	private Context context;
	
	public YingjiHistoryAdapter(JSONArray array,Context context)
	{
		this.array = array;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		if (array == null)
		{
			return 0;
		}
		return array.length();
	}

	@Override
	public Object getItem(int position)
	{
		// optJSONObject returns null for an out-of-range index or a non-object entry instead of
		// throwing.
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Reuses only views tagged with a holder and inflates yingji_history_item otherwise.
		if (convertView == null || convertView.getTag() == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yingji_history_item, null);
			
			viewHolder.txt_msg_type = (TextView) convertView.findViewById(R.id.txt_msg_type);
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_chezhang = (TextView) convertView.findViewById(R.id.txt_chezhang);
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			
			convertView.setTag(viewHolder);
		} 
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		try
		{
			// optString yields an empty string for a missing key, so absent fields leave gaps. A
			// null json throws inside the try, and the row keeps its recycled text.
			JSONObject json = array.optJSONObject(position);
			viewHolder.txt_msg_type.setText("事件类型："+json.optString("name"));
			viewHolder.txt_name.setText("发送人    "+json.optString("ename"));
			viewHolder.txt_chezhang.setText("车长信息："+json.optString("chezhang")+"      "+json.optString("phone"));
			
			StringBuffer sb = new StringBuffer();
			// Builds one sentence from stime, etime, TeamName, GroupName, sftime, train, sStation,
			// eStation and name, always in that order.
			sb.append("事件内容：").append(json.optString("stime")).append("至").append(json.optString("etime")).append("，")
			.append(json.optString("TeamName")).append(json.optString("GroupName")).append("始发时间为：")
			.append(json.optString("sftime")).append("的").append(json.optString("train")).append("车次运行在")
			.append(json.optString("sStation")).append(json.optString("eStation")).append("之间时，发生")
			.append(json.optString("name"));
			viewHolder.txt_content.setText(sb.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView txt_msg_type,txt_name,txt_chezhang,txt_content;
	}
	
	/**
	 * Null is accepted here too and shows as an empty list.
	 */
	public void setArray(JSONArray array)
	{
		this.array = array;
		notifyDataSetChanged();
	}
}
