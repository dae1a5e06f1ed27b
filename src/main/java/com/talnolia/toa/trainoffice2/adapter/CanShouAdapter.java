/*
 * Shows a list of CanShouEntity records, one row per entry, with ten text fields copied from the
 * entity's getters. Rows are inflated once from canshou_list_show and then reused through a
 * ViewHolder kept in the view tag. The constructor's list is used directly and never replaced, and
 * its size gives the row count.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CanShouEntity;

import java.util.List;

public class CanShouAdapter extends BaseAdapter {
	private Context context;
	private List<CanShouEntity> list;
	private LayoutInflater inflater;

	public CanShouAdapter(Context context, List<CanShouEntity> list) {
		try{
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The list from the constructor must be non-null here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the parent does not apply layout params from the
				// XML root.
				convertView = this.inflater.inflate(R.layout.canshou_list_show, null);

				viewHolder.name = (TextView) convertView
						.findViewById(R.id.et_group_canshou_name);

				viewHolder.danwei = (TextView) convertView
						.findViewById(R.id.et_group_canshou_danwei);

				viewHolder.num = (TextView) convertView
						.findViewById(R.id.et_group_canshou_num);

				viewHolder.xs = (TextView) convertView
						.findViewById(R.id.et_group_canshou_xs);

				viewHolder.allxs = (TextView) convertView
						.findViewById(R.id.et_group_canshou_allxs);

				viewHolder.jh = (TextView) convertView
						.findViewById(R.id.et_group_canshou_jh);

				viewHolder.alljh = (TextView) convertView
						.findViewById(R.id.et_group_canshou_alljh);

				viewHolder.get = (TextView) convertView
						.findViewById(R.id.et_group_canshou_get);


				viewHolder.start = (TextView) convertView
						.findViewById(R.id.et_group_canshou_start);


				viewHolder.end= (TextView) convertView
						.findViewById(R.id.et_group_canshou_end);
				// Keeping the holder as the tag lets a recycled row skip the findViewById lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// All ten fields are set on each bind, so a recycled row never keeps text from its
			// previous position.
			CanShouEntity entity = this.list.get(position);

			viewHolder.name.setText(entity.getName());
			viewHolder.danwei.setText(entity.getDanwei());
			viewHolder.num.setText(entity.getNum());
			viewHolder.xs.setText(entity.getXsprice());
			viewHolder.allxs.setText(entity.getAllxs());
			viewHolder.jh.setText(entity.getJhprice());
			viewHolder.alljh.setText(entity.getAlljh());
			viewHolder.get.setText(entity.getAllget());
			viewHolder.start.setText(entity.getStart());
			viewHolder.end.setText(entity.getEnd());
			return convertView;
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only after an exception, returning convertView as it stands: partly bound, or
		// null if inflation failed.
		return convertView;
	}

	/**
	 * Static, so the holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView name, danwei, num, xs, allxs, jh, alljh,get,start,end;
	}

}
