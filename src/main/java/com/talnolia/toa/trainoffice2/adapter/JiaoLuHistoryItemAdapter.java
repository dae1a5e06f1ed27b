/*
 * Shows history entries as rows of group name and date, reusing convertView through a holder kept
 * in its tag. A flag fixed in the constructor decides whether every entry is shown or only the
 * first three. setList swaps in or empties the backing list and redraws.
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
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;

import java.util.ArrayList;
import java.util.List;

public class JiaoLuHistoryItemAdapter extends BaseAdapter {

	private List<JiaoLuPlanBanzuEntity> list;
	private Context context;
	private boolean isAll = false;

	public JiaoLuHistoryItemAdapter(Context context,
			List<JiaoLuPlanBanzuEntity> list, boolean isAll) {
		this.context = context;
		// Null or empty input is replaced by a fresh list, so the field starts non-null and
		// setList can clear it in place.
		if (list != null && list.size() > 0)
			this.list = list;
		else
			this.list = new ArrayList<JiaoLuPlanBanzuEntity>();
		this.isAll = isAll;
	}

	public void setList(List<JiaoLuPlanBanzuEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts every entry when isAll is set and at most three otherwise. Five entries with
		// isAll false give 3, and two entries give 2 either way.
		int sum = 0;
		if (list != null && list.size() > 0) {
			if (list.size() >= 3) {
				if (isAll) {
					sum = list.size();
				} else {
					sum = 3;
				}
			} else {
				sum = list.size();
			}
		}
		Log.e("test_data_adapter", sum + "");
		return sum;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		final JiaoLuPlanBanzuEntity message = list.get(position);
		if (convertView == null) {
			view = new ViewHolder();
			JiaoLuPlanBanzuEntity item = list.get(position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.linear_layout_item_3, null);
			view.txt_linear_type = (TextView) convertView
					.findViewById(R.id.txt_linear_type);
			view.txt_linear_content = (TextView) convertView
					.findViewById(R.id.txt_linear_content);
			view.ll_linear_content = (LinearLayout) convertView
					.findViewById(R.id.ll_linear_content);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// A failure while setting text is logged and printed, leaving a recycled row with its old
		// text.
		try {
			view.txt_linear_type.setText(message.getGroupName());
			view.txt_linear_content.setText(message.getDate());
		} catch (Exception e) {
			Log.e("test_data", e.getMessage());
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		LinearLayout ll_linear_content;
		TextView txt_linear_type;
		TextView txt_linear_content;
	}

}
