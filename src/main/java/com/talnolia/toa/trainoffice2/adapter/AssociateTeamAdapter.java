/*
 * Shows team entries by name, one row each, recycling row views through a ViewHolder kept as the
 * view's tag. setList replaces the list and redraws.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.AssociateBanZuEntity;

import java.util.List;

public class AssociateTeamAdapter extends BaseAdapter {

	Context context;
	/**
	 * May be null. getCount then returns 0 and no rows are drawn.
	 */
	List<AssociateBanZuEntity> bzList;
	LayoutInflater inflater;

	public AssociateTeamAdapter(Context context, List<AssociateBanZuEntity> bzList) {
		this.context = context;
		this.bzList = bzList;
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<AssociateBanZuEntity> pList) {
		if (pList != null) {
			bzList = pList;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bzList != null ? bzList.size() : 0;
	}

	@Override
	public AssociateBanZuEntity getItem(int arg0) {
		return bzList != null ? bzList.get(arg0) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no view to reuse. A reused view already carries its
		// holder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.associate_team_item, parent, false);
			holder = new ViewHolder();
			holder.banzu_name = (TextView)convertView.findViewById(R.id.banzu_name); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		try {
			if (bzList != null && bzList.size()>0) {
				// Only the name field of the shared row layout is bound here.
				AssociateBanZuEntity filesubject = (AssociateBanZuEntity) bzList.get(position);
				holder.banzu_name.setText(filesubject.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView banzu_name;
	}
}
