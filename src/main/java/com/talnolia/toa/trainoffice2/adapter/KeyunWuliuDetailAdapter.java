/*
 * Binds KeyunWuliuEntity records to detail rows that show a marker, a date, a time, a content
 * title and a state. The first row gets a blue marker and every other row a gray one. The entity's
 * time string is parsed once through DateUtil, and the same Date is formatted into separate date
 * and time texts. The state text is coloured by matching it against two fixed strings. Each row's
 * views and the state view's original colours are cached in a ViewHolder tag, so a recycled row
 * can be reset to the layout's look.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.KeyunWuliuEntity;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.Date;

public class KeyunWuliuDetailAdapter extends MyBaseAdapter<KeyunWuliuEntity> {

	public KeyunWuliuDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.keyun_wuliu_detail_item, null);

			holder = new ViewHolder(view);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The whole bind is guarded, so an exception such as a null entity is printed and the view
		// is returned as it stands.
		try {
			KeyunWuliuEntity entity = getItem(i);

			String time = entity.getTime();

			// The else branch matters for recycled rows: without it, a view that was once row 0
			// would keep the blue marker at another position.
			if (i == 0) {
				holder.item_wuliu_iv_ball.setImageResource(R.drawable.point_blue);
			} else {
				holder.item_wuliu_iv_ball.setImageResource(R.drawable.point_gray);
			}
			
			
			// When time is null or fails to parse, the date and time views are left blank.
			holder.item_wuliu_tv_date.setText("");
			holder.item_wuliu_tv_time.setText("");
			if (time != null) {
				try {
					// The same Date feeds both formatters, so the date and time texts always
					// describe one parsed instant.
					Date date = DateUtil.StringToDate2(time);
					String datetimeString = DateUtil.getStringDate(date);
					String abc2 = DateUtil.getStringDate3(date);

					holder.item_wuliu_tv_date.setText(datetimeString);
					holder.item_wuliu_tv_time.setText(abc2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			holder.item_wuliu_tv_title.setText(entity.getContent());
			holder.item_wuliu_tv_state.setText(entity.getState());

			// Only these two state strings change the colour. Any other state uses the layout's
			// default colour.
			if ("未签收".equals(entity.getState())) {
				holder.item_wuliu_tv_state.setTextColor(Color
						.parseColor("#ff6364"));
			} else if ("已签收".equals(entity.getState())) {
				holder.item_wuliu_tv_state.setTextColor(Color
						.parseColor("#009900"));
			} else {
				// Restoring the saved colours is needed because a recycled row may still carry the
				// red or green from its earlier state.
				holder.item_wuliu_tv_state.setTextColor(holder.item_wuliu_tv_state_defaultColor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	class ViewHolder {
		private TextView item_wuliu_tv_date, item_wuliu_tv_time,
				item_wuliu_tv_state, item_wuliu_tv_title;
		private ImageView item_wuliu_iv_ball;
		private ColorStateList item_wuliu_tv_state_defaultColor;

		public ViewHolder(View rootView) {

			item_wuliu_tv_date = (TextView) rootView
					.findViewById(R.id.item_wuliu_tv_date);

			item_wuliu_tv_time = (TextView) rootView
					.findViewById(R.id.item_wuliu_tv_time);

			item_wuliu_tv_state = (TextView) rootView
					.findViewById(R.id.item_wuliu_tv_state);
			// These colours are read right after lookup and before any setTextColor call, so they
			// hold the layout's own colours.
			item_wuliu_tv_state_defaultColor = item_wuliu_tv_state.getTextColors();
			item_wuliu_tv_title = (TextView) rootView
					.findViewById(R.id.item_wuliu_tv_title);

			item_wuliu_iv_ball = (ImageView) rootView
					.findViewById(R.id.item_wuliu_iv_ball);
		}
	}

}
