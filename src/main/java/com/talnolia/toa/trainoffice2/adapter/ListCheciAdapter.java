/*
 * Shows groups of trains. Each group is a JSONArray paired with the title at the same index in
 * titles, so titles must be at least as long as arrayList. Each row shows the title, a nested
 * ChildListView filled by a new CheciItemAdapter, and a "more" bar that appears only for groups of
 * four or more. Clicks on the bar or on nested items go to KeshiClickListener with the group and a
 * flag: 0 when the title is "已挑选车次" and 1 when it is "可挑选车次". Clicks under any other title are
 * ignored.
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

public class ListCheciAdapter extends BaseAdapter {

	private List<JSONArray> arrayList;
	private List<String> titles;
	private Context context;
	private KeshiClickListener listener;

	public ListCheciAdapter(Context context, List<JSONArray> arrayList, List<String> titles, KeshiClickListener listener) {
		this.context = context;
		this.arrayList = arrayList;
		this.titles = titles;
		this.listener = listener;
	}

	@Override
	public int getCount() {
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// The array is final, so the listeners created below capture this row's group at bind
		// time.
		final JSONArray array = arrayList.get(i);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.list_type_item, null);
			holder.txt_type_title = (TextView) view.findViewById(R.id.txt_type_title);
			holder.txt_linear_more = (TextView) view.findViewById(R.id.txt_linear_more);
			holder.ll_linear_more = (LinearLayout) view.findViewById(R.id.ll_linear_more);
			holder.list_type_content = (ChildListView) view.findViewById(R.id.list_type_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {
			holder.txt_type_title.setText(titles.get(i));
			// For example, a group of 3 hides the bar and a group of 4 shows it.
			if (array.length() < 4) {
				holder.ll_linear_more.setVisibility(View.GONE);
			} else {
				holder.ll_linear_more.setVisibility(View.VISIBLE);
			}
			// A fresh nested adapter is built on every bind, so a recycled row never shows the
			// previous group's items.
			holder.list_type_content.setAdapter(new CheciItemAdapter(arrayList.get(i), context));
			holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The title is looked up when the click happens, not when the row is bound, so
					// the flag follows whatever titles holds at that moment.
					if ("已挑选车次".equals(titles.get(i))) {
						listener.KeshiMoreClick(v, array, 0);
					} else if ("可挑选车次".equals(titles.get(i))) {
						listener.KeshiMoreClick(v, array, 1);
					}
				}
			});

			holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
					if ("已挑选车次".equals(titles.get(i))) {
						// i1 is the position within the nested list, and optJSONObject gives null
						// if it has no object at that index.
						listener.KeshiItemClick(view, array.optJSONObject(i1), 0);
					} else if ("可挑选车次".equals(titles.get(i))) {
						listener.KeshiItemClick(view, array.optJSONObject(i1), 1);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


	private class ViewHolder {
		TextView txt_type_title;
		TextView txt_linear_more;
		LinearLayout ll_linear_more;
		ChildListView list_type_content;
	}

}
