/*
 * Lists DangZhiBuPersonEntity records as single-text rows of the form name(id). Both the
 * constructor and setArray replace a null list with an empty ArrayList, so the adapter always
 * holds a list, and getArray returns that same reference.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.DangZhiBuPersonEntity;

import java.util.ArrayList;
import java.util.List;

public class DangZhiBuPersonAdapter extends BaseAdapter {
	private List<DangZhiBuPersonEntity> array = null;
	private Activity context;
	/**
	 * Holds the entity bound most recently; every getView call overwrites it, and it is shared
	 * across all rows.
	 */
	DangZhiBuPersonEntity entity = null;
	public DangZhiBuPersonAdapter(List<DangZhiBuPersonEntity> array, Activity context) {
		if (array == null) {
			this.array = new ArrayList<DangZhiBuPersonEntity>();
		} else {
			this.array = array;
		}
		this.context = context;
	}

	public int getCount() {
		return array == null ? 0 : array.size();
	}

	public DangZhiBuPersonEntity getItem(int position) {
		return array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setArray(List<DangZhiBuPersonEntity> array) {
		if (array == null) {
			// Substitutes an empty list for null so getCount and getItem always have a list to
			// work on.
			array = new ArrayList<DangZhiBuPersonEntity>();
		} 
		this.array = array;
		notifyDataSetChanged();
	}

	public List<DangZhiBuPersonEntity> getArray() {
		return array;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
		ViewHolder holder=null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row's root layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dangzhibu_person_item, null);

			holder.zuoye_type = (TextView) convertView.findViewById(R.id.zuoye_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		entity = array.get(position);
		// For example, name A and id 3 display as A(3).
		holder.zuoye_type.setText(entity.getName() + "(" + entity.getId() + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		TextView zuoye_type;
	}


}
