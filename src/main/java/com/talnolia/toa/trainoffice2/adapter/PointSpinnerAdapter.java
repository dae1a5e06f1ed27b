/*
 * Feeds a spinner from a list of strings. Each call builds a new horizontal row holding an empty
 * ImageView and a TextView with the item's text at the given size.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PointSpinnerAdapter extends BaseAdapter {
	private ArrayList<String> items = new ArrayList<String>();
	private Context context = null;
	private int textSize = 18;

	public PointSpinnerAdapter(Context context, ArrayList<String> items,
			int textSize) {
		this.items = items;
		this.context = context;
		// Passed to TextView.setTextSize(float), so the number is read as scaled pixels (sp).
		this.textSize = textSize;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewgroup) {
		// convertView is ignored, so every call creates new views instead of reusing old ones.
		LinearLayout spinnerLayout = new LinearLayout(this.context);
		spinnerLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView spinnerImage = new ImageView(this.context);
		spinnerLayout.addView(spinnerImage);

		TextView spinnerText = new TextView(this.context);
		spinnerText.setText(items.get(position));
		spinnerText.setTextSize(textSize);
		spinnerLayout.addView(spinnerText);
		return spinnerLayout;
	}
}
