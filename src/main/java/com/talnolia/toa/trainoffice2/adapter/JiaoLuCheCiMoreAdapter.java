/*
 * Feeds a list view with rows of train numbers and their two-digit order labels. setList swaps in
 * new data and asks the view to redraw. getView builds one row per position the first time it is
 * asked and keeps it in a position-keyed map, so later calls for that position return the same
 * view instead of using the passed convertView.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;

import java.util.HashMap;
import java.util.List;

public class JiaoLuCheCiMoreAdapter extends BaseAdapter {
	Context context;
	List<SelectJiaoLuCheCiEntity> bzList;
	LayoutInflater inflater;
	int count;
	String str1;
	/**
	 * Row views keyed by position. Entries are never removed, so a position keeps its first row
	 * view even after setList changes the data.
	 */
	HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();
	public JiaoLuCheCiMoreAdapter(List<SelectJiaoLuCheCiEntity> bzList,
			Context context, int count, String str1) {
		this.context = context;
		this.bzList = bzList;
		this.count = count;
		this.str1 = str1;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list keeps the current one, but the view is still told to redraw.
	 */
	public void setList(List<SelectJiaoLuCheCiEntity> bzList) {
		if (bzList != null) {
			this.bzList = bzList;
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return bzList.size();
	}

	public SelectJiaoLuCheCiEntity getItem(int position) {
		if (bzList != null) {
			return bzList.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder = null;
		if (zhanxuMap.get(position) == null) {
			v = inflater.inflate(R.layout.associate_checi_detail_item, parent,
					false);
			holder = new ViewHolder();
			holder.checi = (TextView) v
					.findViewById(R.id.checi_name);
			holder.checi_paixu = (TextView) v
					.findViewById(R.id.checi_paixu);
			zhanxuMap.put(position, v);
			v.setTag(holder);
		} else {
			v = zhanxuMap.get(position);
			holder = (ViewHolder) v.getTag();
		}
		try {
			if (bzList != null && bzList.size() > 0) {
				SelectJiaoLuCheCiEntity item = bzList.get(position);
				holder.checi.setText(item.getTrain());
				// Ids below 10 get a leading zero, so "7" shows as "07" and "12" stays "12". A
				// non-numeric id throws, is caught and printed, and the label keeps its old text.
				if (Integer.parseInt(item.getOrderid()) > 9) {
					holder.checi_paixu.setText(item.getOrderid());
				} else {
					holder.checi_paixu.setText("0" + item.getOrderid());
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	class ViewHolder {
		TextView checi;
		TextView checi_paixu;
	}
}
