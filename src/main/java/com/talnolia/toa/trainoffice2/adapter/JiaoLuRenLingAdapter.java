/*
 * Shows one row per JSONObject in a JSONArray, with the address, time and train fields. `setArray`
 * swaps in a new array and redraws the list.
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

public class JiaoLuRenLingAdapter extends BaseAdapter{
	private Context context;
	private JSONArray array;

	public JiaoLuRenLingAdapter(Context context, JSONArray array) {
		super();
		this.context = context;
		this.array = array;
	}

	public JSONArray getArray() {
		return array;
	}

	public void setArray(JSONArray array) {
		this.array = array;
		// Logs the whole array, and this runs on every update.
		Log.e("ql_test_alkj", "--------"+array.toString());
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
		return array == null ? 0 : array.length();
	}

	@Override
	public Object getItem(int position) {
		// `optJSONObject` returns null rather than throwing when the index is out of range or
		// holds a non-object.
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			//第一次加载视图
			convertView = LayoutInflater.from(context).inflate(R.layout.jlrl_item, null);
			holder = new ViewHolder();
			holder.txt_jlrl_address = (TextView) convertView.findViewById(R.id.txt_jlrl_address);
			holder.txt_jlrl_time = (TextView) convertView.findViewById(R.id.txt_jlrl_time);
			holder.txt_jlrl_train = (TextView) convertView.findViewById(R.id.txt_jlrl_train);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject object = array.optJSONObject(position);
		// `optString` gives an empty string for a missing key, so a row with no address shows the
		// label alone.
		holder.txt_jlrl_address.setText("出乘地点："+object.optString("address"));
		holder.txt_jlrl_time.setText(object.optString("time"));
		holder.txt_jlrl_train.setText("车次交路："+object.optString("train"));
		return convertView;
	}

	class ViewHolder {
		TextView txt_jlrl_time,txt_jlrl_train,txt_jlrl_address;
	}

}
