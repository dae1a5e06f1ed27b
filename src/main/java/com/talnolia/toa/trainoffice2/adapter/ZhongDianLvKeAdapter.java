/*
 * Shows key-passenger records in a list, binding eleven fields of each entity to eleven TextViews
 * of a recycled row layout. The adapter works on the caller's list directly: getData returns that
 * same list, and a confirmed delete removes an item from it and then redraws. Deletion goes
 * through mHandler: a message whose what field is a row position opens the confirmation dialog for
 * that row.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhongDianLvKeEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 重点旅客adapter
 *
 */
public class ZhongDianLvKeAdapter extends BaseAdapter implements ListAdapter {
	private List<ZhongDianLvKeEntity> data; // 要绑定的数据源

	private LayoutInflater inflater;
	/**
	 * Log tag for the per-row position log in getView.
	 */
	String tag = "ZhongDianLvKeAdapter";
	private Context context;
	DBFunction dbf = null;

	public ZhongDianLvKeAdapter(Context context, List<ZhongDianLvKeEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dbf = new DBFunction(context);
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the adapter. The message's what field must be the index of the row to delete.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int pos = msg.what;

			deleteDialog(pos); // 弹出删除确认对话框

		}

	};

	/**
	 * Only the "确定" button changes data; "取消" has an empty listener, so cancelling leaves the list
	 * as it was.
	 */
	private void deleteDialog(final int position) {
		CommonUtil.showDialog(context, "是否确认删除该项数据？", true, "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// remove(int) deletes by index and shifts later items down one place;
						// notifyDataSetChanged then redraws rows against the new positions.
						data.remove(position);

						notifyDataSetChanged();
					}

				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				}, null

		);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		// The ID is the position itself, so IDs of later rows change after a removal.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	public List<ZhongDianLvKeEntity> getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		Log.e(tag, "position:" + position);
		// A recycled view without a tag is inflated again like a new one, so the cast below only
		// meets views this adapter tagged.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zhongdian_lvke_item, null);
			holder.xuhao = (TextView) convertView.findViewById(R.id.zdlk_item_xh);
			holder.riqi = (TextView) convertView.findViewById(R.id.zdlk_item_rq);
			holder.checi = (TextView) convertView.findViewById(R.id.zdlk_item_checi);
			holder.name = (TextView) convertView.findViewById(R.id.zdlk_item_name);
			holder.fazhan = (TextView) convertView.findViewById(R.id.zdlk_item_fz);
			holder.daozhan = (TextView) convertView.findViewById(R.id.zdlk_item_dz);
			holder.xiwei = (TextView) convertView.findViewById(R.id.zdlk_item_xw);
			holder.ddrq = (TextView) convertView.findViewById(R.id.zdlk_item_ddrq);
			holder.fwnr = (TextView) convertView.findViewById(R.id.zdlk_item_fwnr);
			holder.fwr = (TextView) convertView.findViewById(R.id.zdlk_item_fwr);
			holder.other = (TextView) convertView.findViewById(R.id.zdlk_item_other);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// An empty list or a null entity leaves the row showing the values from its previous
			// use.
			if ((data != null) && (data.size() > 0)) {

				final ZhongDianLvKeEntity entity = data.get(position);
				if (entity != null) {
					holder.xuhao.setText(entity.getNum());
					holder.riqi.setText(entity.getDate());
					holder.checi.setText(entity.getCheci());
					holder.name.setText(entity.getName());
					holder.fazhan.setText(entity.getFz());
					holder.daozhan.setText(entity.getDz());
					holder.xiwei.setText(entity.getXw());
					holder.ddrq.setText(entity.getDdrq());

					holder.fwnr.setText(entity.getContent());
					holder.fwr.setText(entity.getFwr());
					holder.other.setText(entity.getOther());


				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		TextView xuhao;
		TextView riqi;
		TextView checi;
		TextView name;
		TextView fazhan;
		TextView daozhan;
		TextView xiwei;
		TextView ddrq;
		TextView fwnr;
		TextView fwr;
		TextView other;
	}

}
