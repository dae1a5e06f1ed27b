/*
 * Lists emergency check-in steps and lets the user report each one through a YingjiDakaListener.
 * getView shows each step's content and styles its button by whether getTime is empty. An empty
 * time means the step is not yet reported, so the button is blue and enabled; otherwise the button
 * is green on white and disabled. A tap hands the clicked view, the position and the entity's mid
 * and cid to the listener.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.YingjiProcessEntity;
import com.talnolia.toa.trainoffice2.listener.YingjiDakaListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

//应急管理打卡adapter
public class YingjiProcessAdapter extends BaseAdapter
{
	private List<YingjiProcessEntity> list;
	private Context context;
	private YingjiDakaListener listener;
	
	public YingjiProcessAdapter(List<YingjiProcessEntity> list,Context context,YingjiDakaListener listener)
	{
		this.list = list;
		this.context = context;
		this.listener = listener;
		// A null list becomes an empty ArrayList, so getView never indexes into null; setList
		// follows the same rule.
		if (list == null)
		{
			this.list = new ArrayList<YingjiProcessEntity>();
		}
	}

	@Override
	public int getCount()
	{
		if (list == null)
		{
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int i)
	{
		return list.get(i);
	}

	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<YingjiProcessEntity> getList() {
		return list;
	}

	public void setList(List<YingjiProcessEntity> list) {
		this.list=list==null?new ArrayList<>():list;
        notifyDataSetChanged();
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yingji_process_item, null);
			
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			viewHolder.txt_sure = (TextView) convertView.findViewById(R.id.txt_sure);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
		
		try
		{
			final YingjiProcessEntity entity = list.get(position);
			
			viewHolder.txt_content.setText(entity.getContent());
			
			// The button state is set on every bind because a recycled row may still carry the
			// other state.
			if(!CommonUtil.isStrNotEmpty(entity.getTime())){
				//未上报
				viewHolder.txt_sure.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.txt_sure.setBackgroundColor(Color.parseColor("#14a4fb"));
				viewHolder.txt_sure.setEnabled(true);
				viewHolder.txt_sure.setClickable(true);
			}else{
				//已上报
				viewHolder.txt_sure.setTextColor(Color.parseColor("#009900"));
				viewHolder.txt_sure.setBackgroundColor(Color.parseColor("#FFFFFF"));
				// A disabled view does not deliver clicks, so the listener below fires only for
				// unreported steps.
				viewHolder.txt_sure.setEnabled(false);
				viewHolder.txt_sure.setClickable(false);
			}
			
			// A new listener is attached on each bind, so it captures this row's position and
			// entity rather than those of the row the view was recycled from.
			viewHolder.txt_sure.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View clickedView)
				{
					listener.daka(clickedView, position, entity.getMid(), entity.getCid());
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	class ViewHolder
	{
		TextView txt_content;
		TextView txt_sure;
	}
}
