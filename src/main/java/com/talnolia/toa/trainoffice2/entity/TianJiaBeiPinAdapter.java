/*
 * Backs a list view with a list of TianJiaBeiPinEntity, drawing each entry as a row of four text
 * views. Rows are reused through a ViewHolder kept in the view tag, so findViewById runs once per
 * inflated row. Deletion goes through mHandler: a message whose what field holds a position opens
 * a confirm dialog, and confirming removes that entry and refreshes the view. The list is the one
 * the caller passed in, so both getData and the caller see the removal.
 */
package com.talnolia.toa.trainoffice2.entity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 添加备品adapter
 */
public class TianJiaBeiPinAdapter extends BaseAdapter {

	private List<TianJiaBeiPinEntity> data;
	private LayoutInflater inflater;
	private Context context;
	String tag = "TianJiaBeiPinAdapter";
	DBFunction dbf = null;
	public TianJiaBeiPinAdapter(Context context, List<TianJiaBeiPinEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dbf = new DBFunction(context);
	}

	private void deleteDialog(final int position){
		CommonUtil.showDialog(context, "是否确认删除该项数据？", true,
				"确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog , int which) {
						// Removes by index from the shared list, using the position captured when
						// the dialog opened.
						data.remove(position);
						// Tells the attached view to redraw with the smaller list.
						notifyDataSetChanged();
					}
				},

				"取消",

						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}, null);

	}
	// msg.what carries the position of the item to delete
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			deleteDialog(msg.what);
		}

	};

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the ids of later rows shift after each deletion.
		return position;
	}

	public List<TianJiaBeiPinEntity> getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.e(tag, "position:" + position);
		ViewHolder holder = null;
		// A recycled row is reused only if it carries a holder. Otherwise a new row is inflated
		// and its holder attached to it.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tjbp_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tjbp_name);
			holder.guige = (TextView) convertView.findViewById(R.id.tjbp_value);
			holder.danwei = (TextView) convertView.findViewById(R.id.tjbp_danwei);
			holder.num = (TextView) convertView.findViewById(R.id.tjbp_num);
			convertView.setTag(holder);
		}
		try {
			if (null != data && data.size() > 0) {

				TianJiaBeiPinEntity entity = data.get(position);
				if (entity != null) {
					holder.name.setText(entity.getName());
					holder.guige.setText(entity.getValue());
					holder.danwei.setText(entity.getDanwei());
					holder.num.setText(entity.getNum());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView name, guige, danwei, num;
	}
}
