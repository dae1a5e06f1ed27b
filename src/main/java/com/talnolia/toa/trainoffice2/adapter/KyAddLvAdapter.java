/*
 * Shows each string of the list in one TextView, which is cached directly as the row's tag instead
 * of in a holder object.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

public class KyAddLvAdapter extends MyBaseAdapter<String> {

	/**
	 * This field is reassigned on every getView call, so it only refers to the most recently bound
	 * row's text view.
	 */
	private TextView content_item_text;

	public KyAddLvAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		try {
			
			if (view == null) {
				view = inflater.inflate(R.layout.text_item, null);
				content_item_text = (TextView) view
						.findViewById(R.id.content_item_text);
				view.setTag(content_item_text);
			} else {
				content_item_text = (TextView) view.getTag();
			}
			content_item_text.setText(getItem(i));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
