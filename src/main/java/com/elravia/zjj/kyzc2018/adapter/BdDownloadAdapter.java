/*
 * Binds a list of FileProgress entries to view_rv_item rows, one row per entry, each showing a
 * label, a status and a date. Rows 0 to 3 get fixed labels. The status text and color depend on
 * whether the entry is null. Tapping the status reports the row to the optional listener set with
 * setmOnItemClickListener, and updateData swaps the whole list and redraws every row.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.Date;

public class BdDownloadAdapter extends RecyclerView.Adapter<BdDownloadAdapter.ViewHolder> {
	/**
	 * 监听事件实现类
	 */
	private OnItembdClickListener mOnItemClickListener;
	/**
	 * Backing list, which may be null, in which case getItemCount reports zero rows; null entries
	 * stand for files not yet downloaded.
	 */
	private ArrayList<FileProgress> mData;

	public BdDownloadAdapter(ArrayList<FileProgress> data) {
		super();
		this.mData = data;
	}

	public void updateData(ArrayList<FileProgress> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_item, parent, false);
		return new ViewHolder(root);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		IFileProgress data = mData.get(position);
		// Only positions 0 to 3 are given a label here.
		switch (position) {
		case 0:
			viewHolder.jc_data_name_tv.setText("车次信息");
			break;
		case 1:
			viewHolder.jc_data_name_tv.setText("停靠站信息");
			break;
		case 2:
			viewHolder.jc_data_name_tv.setText("定员信息");
			break;
		case 3:
			viewHolder.jc_data_name_tv.setText("席位预览信息");
			break;
		}
		// A null entry shows "未下载" in one color with the current time as its date, while a
		// non-null entry shows its task status name in a second color with an empty date.
		viewHolder.jc_data_state_tv.setText(null == data ? "未下载" : data.percent().taskStatus().getDisplayName());
		viewHolder.jc_data_state_tv.setTextColor(null == data ? -15104815 : -65536);
		viewHolder.jc_data_date_tv.setText(null == data ? DateHelper.getStringByDate("yyyy-MM-dd HH:mm", new Date()) : "");
		// Click handlers are attached only if a listener was set before binding; the listener gets
		// the bound position, the fixed code 4 and the entry, which may be null.
		if (mOnItemClickListener != null) {
			final IFileProgress data2 = data;
			viewHolder.jc_data_state_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position, 4, data2);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return null == mData ? 0 : mData.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView jc_data_name_tv, jc_data_state_tv, jc_data_date_tv;

		public ViewHolder(View view) {
			super(view);
			jc_data_name_tv = (TextView) view.findViewById(R.id.jc_data_name_tv);
			jc_data_state_tv = (TextView) view.findViewById(R.id.jc_data_state_tv);
			jc_data_date_tv = (TextView) view.findViewById(R.id.jc_data_date_tv);
		}
	}

	public interface OnItembdClickListener {
		/* 点击事件 */
		void onClick(int pos, int cid, IFileProgress data);
	}

	public OnItembdClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(OnItembdClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
