/*
 * Binds DangzhibuEntity records, supplied through the MyBaseAdapter parent, into rows showing
 * party duty, name and position. The duty text view is disabled when the duty equals 党支部书记 and
 * enabled for any other value.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.DangzhibuEntity;

/**
 * 党支部页面的适配器
 *
 */

public class DangzhibuLvAdapter extends MyBaseAdapter<DangzhibuEntity> {
	
	
	public DangzhibuLvAdapter(Context context) {
		// The parent class supplies the inflater used in getView.
		super(context);//父类已经处理好了 inflater
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dangzhibu_lv,null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// getItem comes from the parent class and returns the typed entity for this position.
		DangzhibuEntity dzb = getItem(position);
		String d_zhiwei = dzb.getD_zhiwei();
		vh.item_dzb_tv_dangDuty.setText(d_zhiwei);
		vh.item_dzb_tv_name.setText(dzb.getName());
		vh.item_dzb_tv_position.setText(dzb.getPosition());
		
		// Both branches are needed because rows are recycled: without the else, a view disabled
		// for one record would stay disabled when reused for another.
		if ("党支部书记".equals(d_zhiwei)) {
			vh.item_dzb_tv_dangDuty.setEnabled(false);
		}else{
			vh.item_dzb_tv_dangDuty.setEnabled(true);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		
		private TextView item_dzb_tv_name;
		private TextView item_dzb_tv_position;
		private TextView item_dzb_tv_dangDuty;
		
		public ViewHolder(View view) {
			item_dzb_tv_dangDuty = (TextView) view.findViewById(R.id.item_dzb_tv_dangDuty);
			item_dzb_tv_name = (TextView) view.findViewById(R.id.item_dzb_tv_name);
			item_dzb_tv_position = (TextView) view.findViewById(R.id.item_dzb_tv_position);
			
		}
	}
}
