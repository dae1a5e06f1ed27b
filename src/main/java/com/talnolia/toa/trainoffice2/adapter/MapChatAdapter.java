/*
 * Lays out a chat conversation in which every row inflates one layout holding both a left and a
 * right bubble, then shows only one of them. A message whose sender id equals the eid given at
 * construction goes on the right; every other message goes on the left. Both sides show the
 * sender's name and text, and the time line is set either way. setList turns null into an empty
 * list before storing it and refreshes.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.MapChatEntity;
import com.talnolia.toa.trainoffice2.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MapChatAdapter extends BaseAdapter
{
	private List<MapChatEntity> list;
	private Context context;
	/**
	 * Compared with each entity's id in getView by calling equals on this value, so it must be
	 * non-null; otherwise the exception is caught there and the row keeps its earlier content.
	 */
	private String eid = "";

	public MapChatAdapter(List<MapChatEntity> list, Context context, String eid)
	{
		this.list = list;
		this.context = context;
		this.eid = eid;
		if (list == null)
		{
			list = new ArrayList<MapChatEntity>();
		}
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return list.get(arg0);
	}

	public List<MapChatEntity> getList()
	{
		return list;
	}

	public void setList(List<MapChatEntity> list)
	{
		// Because null becomes an empty list here, getView never sees a null list after setList.
		this.list = list == null ? new ArrayList<MapChatEntity>() : list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		// The entity is read outside the try block, so an out-of-range position throws out of
		// getView instead of being caught below.
		MapChatEntity entity = list.get(position);
		String _eid = entity.getId();

		ViewHolder holder = null;

		// A view without a holder tag is inflated again rather than reused.
		if (convertView != null && convertView.getTag() != null)
		{
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.left_layout, null);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_right_title = (TextView) convertView
					.findViewById(R.id.txt_right_title);
			holder.txt_right_message = (TextView) convertView
					.findViewById(R.id.txt_right_message);
			holder.img_right_head = (CircleImageView) convertView
					.findViewById(R.id.img_right_head);
			holder.txt_left_title = (TextView) convertView
					.findViewById(R.id.txt_left_title);
			holder.txt_left_message = (TextView) convertView
					.findViewById(R.id.txt_left_message);
			holder.image_left_head = (CircleImageView) convertView
					.findViewById(R.id.image_left_head);
			holder.ll_left = (LinearLayout) convertView
					.findViewById(R.id.ll_left);
			holder.ll_right = (LinearLayout) convertView
					.findViewById(R.id.ll_right);
			convertView.setTag(holder);
		}

		try
		{
			holder.txt_time.setText(entity.getTime());
			// own messages on the right, others on the left
			if (eid.equals(_eid))
			{
				// Both containers are set on every bind because a recycled row may have shown the
				// other side last time.
				holder.ll_left.setVisibility(View.GONE);
				holder.ll_right.setVisibility(View.VISIBLE);
				holder.txt_right_title.setText(entity.getEname());
				holder.txt_right_message.setText(entity.getMsg());
			}
			else
			{
				holder.ll_left.setVisibility(View.VISIBLE);
				holder.ll_right.setVisibility(View.GONE);
				holder.txt_left_title.setText(entity.getEname());
				holder.txt_left_message.setText(entity.getMsg());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView txt_time;
		TextView txt_right_title;
		TextView txt_right_message;
		CircleImageView img_right_head;
		TextView txt_left_title;
		TextView txt_left_message;
		CircleImageView image_left_head;
		LinearLayout ll_left;
		LinearLayout ll_right;
	}

}
