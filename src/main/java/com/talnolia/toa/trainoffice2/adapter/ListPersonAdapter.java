/*
 * Builds one section for each JSONArray in arrayList, headed by the same-index entry of titles,
 * with a PersonItemAdapter filling a nested ChildListView. The more bar appears for sections of
 * four or more entries and reports the section's array and index to the KeshiClickListener; a tap
 * on a nested row reports that row's JSONObject with the code 0. Views are recycled through a
 * ViewHolder tag.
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
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

import org.json.JSONArray;

public class ListPersonAdapter extends BaseAdapter {
	private Context context;
	private List<JSONArray> arrayList;
	private List<String> titles;
	private KeshiClickListener listener;

	public ListPersonAdapter(Context context, List<JSONArray> arrayList, List<String> titles, KeshiClickListener listener) {
		this.context = context;
		this.arrayList = arrayList;
		this.titles = titles;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives zero sections.
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Read outside the try, so a bad index throws from getView; final so both listeners
		// capture it.
		final JSONArray array = arrayList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_type_item, null);
			holder.txt_type_title = (TextView) convertView.findViewById(R.id.txt_type_title);
			holder.txt_linear_more = (TextView) convertView.findViewById(R.id.txt_linear_more);
			holder.ll_linear_more = (LinearLayout) convertView.findViewById(R.id.ll_linear_more);
			holder.list_type_content = (ChildListView) convertView.findViewById(R.id.list_type_content);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding errors are only printed; the view is returned either way.
		try {
			holder.txt_type_title.setText(titles.get(position));
			// Three entries hide the more bar; four or more show it.
			if (array.length() < 4) {
				holder.ll_linear_more.setVisibility(View.GONE);
			} else {
				holder.ll_linear_more.setVisibility(View.VISIBLE);
			}
			// A new nested adapter per bind keeps a recycled section from showing an earlier
			// position's people.
			PersonItemAdapter adapter = new PersonItemAdapter(arrayList.get(position), context);
			holder.list_type_content.setAdapter(adapter);
			holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Here the third argument is the section position, not a fixed type code.
					listener.KeshiMoreClick(arg0, array, position);

				}
			});

			holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// The code is always 0 here, and the object is null when the row index holds
					// no JSON object.
					listener.KeshiItemClick(arg1, array.optJSONObject(arg2), 0);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one inflated section.
	 */
	private class ViewHolder {
		TextView txt_type_title;
		LinearLayout ll_linear_more;
		TextView txt_linear_more;
		ChildListView list_type_content;
	}

}
