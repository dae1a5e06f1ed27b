/*
 * Shows the "name" field of each object in a JSONArray as one text line per item. setContentArray
 * swaps the array and redraws, and a null array gives no items. getItem returns the position
 * itself, not the element, so callers read the array by position.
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

public class FanKuiJiaoLuAdapter extends BaseAdapter {
	private Context context;
	private JSONArray array;
	private LayoutInflater inflater;

	public FanKuiJiaoLuAdapter(Context context, JSONArray array){
		this.context=context;
		this.array=array;
		inflater= LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return array==null?0:array.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the JSON element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setContentArray(JSONArray array){
		this.array = array;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// The element is read before the view is inflated or reused. A null element only fails
			// at the optString call, and by then the view has already been prepared.
			JSONObject object = array.optJSONObject(position);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_grid_jiaolu, null);
				holder=new ViewHolder();
				holder.txt_jiaolu=(TextView) view.findViewById(R.id.txt_jiaolu);
				view.setTag(holder);
			}else {
				holder=(ViewHolder) view.getTag();
			}
			// A missing "name" key shows an empty string.
			holder.txt_jiaolu.setText(object.optString("name"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
	
	class ViewHolder{
		TextView txt_jiaolu;
	}

}
