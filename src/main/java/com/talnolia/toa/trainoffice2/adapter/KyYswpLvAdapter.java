/*
 * Shows a list of strings as numbered rows, each with a cancel icon that calls the inherited
 * remove with that row's position. Each row is inflated once, and its views are cached in a
 * ViewHolder tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

public class KyYswpLvAdapter extends MyBaseAdapter<String> {

	public KyYswpLvAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ky_yswp_lv, null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The number is 1-based with a dot, so position 2 shows "3.".
		holder.item_kyYswp_tv_num.setText((position + 1) + ".");
		holder.item_kyYswp_tv_content.setText(getItem(position));
		// The listener is replaced on each bind, so a recycled row's icon acts on the position it
		// currently displays.
		holder.item_kyYswp_iv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				remove(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView item_kyYswp_tv_num, item_kyYswp_tv_content;
		private ImageView item_kyYswp_iv_cancel;

		public ViewHolder(View rootView) {

			item_kyYswp_tv_num = (TextView) rootView
					.findViewById(R.id.item_kyYswp_tv_num);
			item_kyYswp_tv_content = (TextView) rootView
					.findViewById(R.id.item_kyYswp_tv_content);
			item_kyYswp_iv_cancel = (ImageView) rootView
					.findViewById(R.id.item_kyYswp_iv_cancel);
		}
	}

}
