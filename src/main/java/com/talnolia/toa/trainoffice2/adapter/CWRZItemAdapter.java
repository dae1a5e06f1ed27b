/*
 * Displays at most the first three entries of a CWRZEntity list, each row showing the entity's
 * name and ccdate text. CWRZGroupAdapter uses it as the inner list of each group row and shows its
 * own more area for the rest.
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
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;

import java.util.List;

public class CWRZItemAdapter extends BaseAdapter {

	private List<CWRZEntity> array; // 数据源
	private Context context;
	

	public CWRZItemAdapter(Context context, List<CWRZEntity> array) {
		this.context = context;
		this.array = array;
	}



	@Override
	public int getCount() {
		int count = 0;
		// Null or empty gives 0; a list of 2 gives 2; a list of 7 gives 3.
		if (array == null || array.size() <= 0) {
			count = 0;  //数据集合的数据量
		} else {
			//只显示3条数据,不足3条的时候显示实际数据数量
			if(array.size()<3){
				count = array.size();
			}else{
				count = 3; 
			}
		    
		}
		Log.e("test_data_adapter", ""+count);
		return count; 
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position; // 集合中的对应数据的索引值
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Because the count is capped at the list size and at three, position is always a valid
		// index here.
		final CWRZEntity entity=array.get(position);
		
		/** 布局复用 */
		ViewHolder holder = null;
		
		if (convertView == null) { // 缓存view为空时，重新实例化convertView
			holder = new ViewHolder();
			// 导入view布局
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cwrz_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);

			// The holder is stored on the view so a recycled row skips the lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			
			holder.name.setText(entity.getName());
			
			holder.time.setText(entity.getCcdate());

		} catch (Exception e) {
			// Text-setting failures are logged and printed, and the row is still returned.
			Log.e("test_data", e.getMessage());
			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder { 
		TextView name;
		TextView time;
	}

}
