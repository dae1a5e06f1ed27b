/*
 * Shows a list of groups, each row carrying the group's name and an embedded ChildListView that
 * lists that group's entries through CWRZItemAdapter. groupList and cwrzsecondLis are read in
 * parallel: a row's position indexes both, so the inner list needs an entry for every group. A
 * more area appears when a group has four or more entries. Taps on it and on inner items go to the
 * CWRZClickListener along with the group's entries, the stored int one and the row position.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZClickListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

public class CWRZGroupAdapter extends BaseAdapter {

	private List<CWRZofGroupEntity> groupList; // 外层数据源
	private List<List<CWRZEntity>> cwrzsecondLis; // 内层数据源
	private Context context;
	/**
	 * Passed unchanged to cwrzMoreClick; not otherwise read here.
	 */
	private int one;
	private CWRZClickListener listener;


	public CWRZGroupAdapter(Context context, List<CWRZofGroupEntity> groupList,
			List<List<CWRZEntity>> cwrzsecondLis, int one,CWRZClickListener listener) {
		this.context = context;
		this.groupList = groupList;
		this.cwrzsecondLis = cwrzsecondLis;
		this.one = one;
		this.listener = listener;
	}

	@Override
	public int getCount() {
	 	return groupList == null ? 0 : groupList.size(); // 数据集合的数据量
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the group entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position; // 集合中的对应数据的索引值
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Read before the try block, so a missing inner list at this position throws out of
		// getView instead of being caught below.
		final List<CWRZEntity> array=cwrzsecondLis.get(position);
		
		ViewHolder holder = null;
		if (convertView == null) { // 缓存view为空时，重新实例化convertView
			holder = new ViewHolder();
			// 导入view布局
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cwrz_group_item, null);
			holder.txt_type_title = (TextView) convertView
					.findViewById(R.id.txt_type_title);
			holder.txt_linear_more = (TextView) convertView
					.findViewById(R.id.txt_linear_more);

			holder.ll_linear_more = (LinearLayout) convertView
					.findViewById(R.id.ll_linear_more);
			holder.list_type_content = (ChildListView) convertView
					.findViewById(R.id.list_type_content);

		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			
			holder.txt_type_title.setText(groupList.get(position).getGroupname());
			
            // Matches the inner adapter's cap of three rows. A group of 3 shows all three and no
            // more area; a group of 5 shows three rows plus the more area.
            if(array.size()<4){
				holder.ll_linear_more.setVisibility(View.GONE);
			}else{
				holder.ll_linear_more.setVisibility(View.VISIBLE);
			}
			
			// A new inner adapter is set on every bind, so a recycled row never keeps the previous
			// group's items.
			holder.list_type_content.setAdapter(new CWRZItemAdapter(context,array));
			
			holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					// Passes the group's full entry list, not only the three rows shown.
					listener.cwrzMoreClick(paramView,array,one,position);
				}
			});	
			
			holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parentView, View itemView,
						int pposition, long id) {
					// Inner rows are the first entries of array in order, so the tapped index
					// selects the matching entity directly.
					listener.cwrzItemClick(itemView, array.get(pposition));
				}
			});
			

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}


	private class ViewHolder {
		TextView txt_type_title;

		TextView txt_linear_more;
		LinearLayout ll_linear_more;
		ChildListView list_type_content;
	}

}
