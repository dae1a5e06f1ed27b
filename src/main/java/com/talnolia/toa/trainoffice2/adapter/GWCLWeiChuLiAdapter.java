/*
 * Shows a list of GWCLWeiChuLiEntity rows, each with a number, name, time and a signed or unsigned
 * state, and can remove a row after the user confirms. getView fills one inflated row per position
 * from the shared data list. A message sent to mHandler carries a position in its what field, and
 * that position goes through deleteDialog. On confirm, that entry is removed from the same list
 * and the adapter is told to redraw.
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
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.GWCLWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class GWCLWeiChuLiAdapter extends BaseAdapter {
	String tag = "GWCLWeiChuLiAdapter";
	private List<GWCLWeiChuLiEntity> data;
	private Context context;
	private LayoutInflater inflater;
	DBFunction dbf = null;
	String state = "";

	/**
	 * The list is kept by reference, so any later change to it by the caller shows here after a
	 * redraw.
	 */
	public GWCLWeiChuLiAdapter(Context context, List<GWCLWeiChuLiEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dbf = new DBFunction(context);
	}

	@Override
	public int getCount() {
		// Throws if the adapter was built with a null list, because there is no null check here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but the recycled branch replaces it with the one
		// stored on convertView.
		ViewHolder vh = null;
		vh = new ViewHolder();
		Log.e(tag, "position:" + position);
		// A recycled view without a tag is treated like no view, so it is inflated again and gets
		// a holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.gw_wcl_item, null);

			vh.num = (TextView) convertView.findViewById(R.id.gw_wcl_num);
			vh.name = (TextView) convertView.findViewById(R.id.gw_wcl_name);
			vh.jstime = (TextView) convertView.findViewById(R.id.gw_wcl_jstime);
			vh.cls = (TextView) convertView.findViewById(R.id.gw_wcl_cls);

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			// With an empty list or a null entry the row is returned unfilled. Exceptions while
			// binding are printed and the view is still returned.
			if (data != null && data.size() > 0) {
				GWCLWeiChuLiEntity model = data.get(position);
				if (model != null) {

					vh.num.setText(model.getNum());
					vh.name.setText(model.getName());
					vh.jstime.setText(model.getJstime());
					// A cls of "0" shows as unsigned and any other value shows as signed. A null
					// cls also shows as signed.
					if ("0".equals(model.getCls())) {
						vh.cls.setText("未签阅");
					} else {
						vh.cls.setText("签阅");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * The message's what value is used as the list position to delete, for example what = 2 asks
	 * to remove the third entry.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			deleteDialog(msg.what);
		}
	};

	class ViewHolder {
		TextView num;
		TextView name;
		TextView jstime;
		TextView cls;
	}

	public List<GWCLWeiChuLiEntity> getData() {
		return data;
	}



	/**
	 * Removing at a position past the end of the list throws IndexOutOfBoundsException inside the
	 * click. The cancel listener does nothing.
	 */
	private void deleteDialog(final int position) {
		// 弹出删除确认框
		CommonUtil.showDialog(context, "是否确认删除该项数据？", true, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				data.remove(position);
				notifyDataSetChanged();
			}
		}, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, null);
	}
}
