/*
 * Binds found-item records to rows that each have a summary block and a detail block, and lets one
 * row at a time be expanded. The expanded row's position is kept in index, with -1 meaning none;
 * the show and cancel click handlers set or clear it and call notifyDataSetChanged, so every
 * visible row is rebound against the new index and any row expanded before collapses. Each
 * record's claimed flag picks the status text and colour used in both blocks.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.YiShiEntity;

import java.util.List;

public class YiShiAdapter_1 extends BaseAdapter {

	String tag = "YiShiAdapter";
	private List<YiShiEntity> data;// 传进来的数据
	private LayoutInflater inflater;
	private Context context;
	DBFunction dbf = null;
	/**
	 * Position of the expanded row, or -1; shared by all rows so only one can show details at a
	 * time.
	 */
	private int index = -1;

	public YiShiAdapter_1(Context ctx, List<YiShiEntity> data) {
		this.data = data;
		context = ctx;
		inflater = LayoutInflater.from(context);
		dbf = new DBFunction(ctx);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<YiShiEntity> getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(tag, "position:" + position);

		ViewHolder viewHolder = null;
		// An untagged view holds no ViewHolder, so it is inflated and its views looked up again.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yishiwp_detail_item, null);
			viewHolder.ll_yiwp_jy = (LinearLayout) convertView.findViewById(R.id.ll_yiwp_jy);
			viewHolder.ll_show_detail = (LinearLayout) convertView.findViewById(R.id.ll_show_detail);
			viewHolder.ll_yswp_xx = (LinearLayout) convertView.findViewById(R.id.ll_yswp_xx);
			viewHolder.ll_cancel_detail = (LinearLayout) convertView.findViewById(R.id.ll_cancel_detail);

			viewHolder.txt_code = (TextView) convertView.findViewById(R.id.txt_code);
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_location = (TextView) convertView.findViewById(R.id.txt_location);

			viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			viewHolder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);

			viewHolder.txt_code_detail = (TextView) convertView.findViewById(R.id.txt_code_detail);
			viewHolder.txt_name_detail = (TextView) convertView.findViewById(R.id.txt_name_detail);
			viewHolder.txt_location_detail = (TextView) convertView.findViewById(R.id.txt_location_detail);
			viewHolder.txt_place_detail = (TextView) convertView.findViewById(R.id.txt_place_detail);
			viewHolder.txt_state_detail = (TextView) convertView.findViewById(R.id.txt_state_detail);
			viewHolder.txt_phone_detail = (TextView) convertView.findViewById(R.id.txt_phone_detail);
			viewHolder.txt_time_detail = (TextView) convertView.findViewById(R.id.txt_time_detail);
			viewHolder.txt_card_detail = (TextView) convertView.findViewById(R.id.txt_card_detail);
			viewHolder.txt_record_detail = (TextView) convertView.findViewById(R.id.txt_record_detail);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// With no data, the view is returned without binding.
			if (data == null || data.size() <= 0)
				return convertView;
			final YiShiEntity entity = data.get(position);
			String ling = entity.getIsLing();
			String lingStr = "";
			// Only "1" counts as claimed; any other non-null value shows the unclaimed text, while
			// null leaves the status text empty and its colour unset.
			if (ling != null) {
				if (ling.equals("1")) {
					lingStr = "已领取";
					viewHolder.txt_state.setTextColor(context.getResources().getColor(R.color.green));
				} else {
					lingStr = "未领取";
					viewHolder.txt_state.setTextColor(context.getResources().getColor(R.color.cff6364));
				}
			}
			String codeStr = entity.getBianhao();
			String nameStr = entity.getName();

			viewHolder.txt_code.setText("物品编号：" + codeStr);
			viewHolder.txt_name.setText("物品名称：" + nameStr);
			viewHolder.txt_location.setText("存放位置：" + entity.getWeizhi());
			viewHolder.txt_state.setText(lingStr);
			viewHolder.txt_time.setText("拾捡日期：" + entity.getTime());

			viewHolder.txt_code_detail.setText(entity.getBianhao());
			viewHolder.txt_name_detail.setText(entity.getName());
			viewHolder.txt_location_detail.setText(entity.getWeizhi());
			viewHolder.txt_state_detail.setText(lingStr);
			viewHolder.txt_place_detail.setText(entity.getBuwei());
			viewHolder.txt_phone_detail.setText(entity.getPhone());
			viewHolder.txt_time_detail.setText(entity.getTime());
			viewHolder.txt_card_detail.setText(entity.getCard());
			viewHolder.txt_record_detail.setText(entity.getKyjl());

			// The expanded row hides the summary and show-detail blocks and shows the detail
			// block; every other row shows the opposite, which also resets recycled views.
			if(index == position){
				viewHolder.ll_yiwp_jy.setVisibility(View.GONE);
				viewHolder.ll_show_detail.setVisibility(View.GONE);
				viewHolder.ll_yswp_xx.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.ll_yiwp_jy.setVisibility(View.VISIBLE);
				viewHolder.ll_show_detail.setVisibility(View.VISIBLE);
				viewHolder.ll_yswp_xx.setVisibility(View.GONE);
			}
			
			// Final copy so the anonymous listeners can reach this row's views; new listeners
			// replace the old ones on each bind, so a recycled view always acts for its current
			// position.
			final ViewHolder viewHolder_1 = viewHolder;
			viewHolder.ll_show_detail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Changing visibility here gives immediate feedback; notifyDataSetChanged then
					// rebinds all rows from index so the rest collapse.
					index = position;
					viewHolder_1.ll_yiwp_jy.setVisibility(View.GONE);
					viewHolder_1.ll_yswp_xx.setVisibility(View.VISIBLE);
					notifyDataSetChanged();
				}
			});

			viewHolder.ll_cancel_detail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing index collapses every row on the rebind.
					index = -1;
					viewHolder_1.ll_yiwp_jy.setVisibility(View.VISIBLE);
					viewHolder_1.ll_yswp_xx.setVisibility(View.GONE);
					notifyDataSetChanged();
				}
			});

		} catch (Exception e) {
			// Binding errors are logged and printed, and the partly bound view is still returned.
			Log.e("kjlsak", e.getMessage());
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the summary and detail TextViews and the four LinearLayout blocks whose visibility is
	 * toggled.
	 */
	class ViewHolder {
		TextView txt_code, txt_name, txt_location, txt_state, txt_time, txt_code_detail, txt_name_detail,
				txt_location_detail, txt_place_detail, txt_state_detail, txt_phone_detail, txt_time_detail,
				txt_card_detail, txt_record_detail;
		LinearLayout ll_yiwp_jy, ll_show_detail, ll_yswp_xx, ll_cancel_detail;
	}

}
