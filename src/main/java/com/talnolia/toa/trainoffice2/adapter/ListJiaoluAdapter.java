/*
 * Shows groups of JiaoluEntity lists. The title of each group is read from "TeamName" in the JSON
 * object at the same index of titles. Each row shows the title, a nested ChildListView backed by a
 * JiaoluItemAdapter given at most 3 as its size, and a "more" bar shown for groups of four or
 * more. A click on the bar sends the whole group and its index to JiaoluListener, and a click on a
 * nested item sends that one entity.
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
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;
import com.talnolia.toa.trainoffice2.listener.JiaoluListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListJiaoluAdapter extends BaseAdapter {

	private Context context;
	private List<List<JiaoluEntity>> arrayList;
	private JSONArray titles;
	private JiaoluListener listener;

	public ListJiaoluAdapter(Context context, List<List<JiaoluEntity>> arrayList, JSONArray titles,
			JiaoluListener listener) {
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
		final List<JiaoluEntity> array = arrayList.get(i);
		// This is null when titles has no object at this index. The optString call in the try then
		// throws, and the rest of the bind is skipped.
		JSONObject object = titles.optJSONObject(i);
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
			holder.txt_type_title.setText(object.optString("TeamName"));
			// The bar appears once a group has more entries than the cap of 3 below: 3 entries
			// hide it and 4 show it.
			if (array.size() < 4) {
				holder.ll_linear_more.setVisibility(View.GONE);
			} else {
				holder.ll_linear_more.setVisibility(View.VISIBLE);
			}
			// The size is the smaller of the group size and 3, so 2 entries give 2 and 5 entries
			// give 3.
			int size = array.size() < 3 ? array.size() : 3;
			holder.list_type_content.setAdapter(new JiaoluItemAdapter(array, context, size));
			holder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bar's listener passes the full group, not the capped view, together with
					// this row's index i.
					listener.JiaoluMoreClick(v, array, i);
				}
			});

			holder.list_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
						// i1 is the nested row's position and is used directly as an index into
						// this group's list.
						listener.JiaoluItemClick(view, array.get(i1));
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
