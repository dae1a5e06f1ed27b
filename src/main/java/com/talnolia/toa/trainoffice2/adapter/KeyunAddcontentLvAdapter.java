/*
 * Shows a list of strings as numbered rows, each with a cancel icon that calls the inherited
 * remove with that row's position. Each row is inflated once, and its three child views are cached
 * in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

public class KeyunAddcontentLvAdapter extends MyBaseAdapter<String> {

	public KeyunAddcontentLvAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_keyun_addcontent_lv,
					null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The number is 1-based, so position 0 shows "1、" and position 4 shows "5、".
		holder.item_add_tv_num.setText((position + 1) + "、");
		holder.item_add_tv_content.setText(getItem(position));
		// A new listener is set on every bind, replacing the one from the row's earlier position,
		// so a recycled row always removes the position it currently shows.
		holder.item_add_iv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				remove(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView item_add_tv_num, item_add_tv_content;
		private ImageView item_add_iv_cancel;

		public ViewHolder(View rootView) {

			item_add_tv_num = (TextView) rootView
					.findViewById(R.id.item_add_tv_num);
			item_add_tv_content = (TextView) rootView
					.findViewById(R.id.item_add_tv_content);
			item_add_iv_cancel = (ImageView) rootView
					.findViewById(R.id.item_add_iv_cancel);
		}
	}

}
