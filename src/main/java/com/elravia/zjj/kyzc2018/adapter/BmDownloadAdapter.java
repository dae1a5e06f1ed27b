/*
 * Shows one row per station stop, with download progress for four data files at that stop and an
 * optional passenger-data status. Each row's data is a map from a file key (update_seat_area,
 * pass_infor_2011_07, eticket_seat, gs_info) to its FileProgress. The station name, planned
 * download time and each file's download station come from DbService on every bind, matched to the
 * row by position. The passenger column shows only for VersonConfig.PASSENGER_INFO_TYPE 1 or 3 and
 * reads its status from DBUtil, and taps on the four file cells go to an optional listener with a
 * column code from 1 to 4.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BmDownloadAdapter extends RecyclerView.Adapter<BmDownloadAdapter.ViewHolder> {
	/**
	 * 监听事件实现类
	 */
	private OnItemClickListener mOnItemClickListener;
	/**
	 * One map per row, with row i shown against the i-th stop of DbService's stop list; a missing
	 * key means that file has no progress yet, and a null list gives zero rows.
	 */
	private ArrayList<HashMap<String, FileProgress>> mData;

	public BmDownloadAdapter(ArrayList<HashMap<String, FileProgress>> data) {
		super();
		this.mData = data;
	}

	public void updateData(ArrayList<HashMap<String, FileProgress>> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bm_download, parent, false);
		return new ViewHolder(root);
	}

	/**
	 * Parses and formats the 12-digit date-time string built in getStartDownloadTime; one instance
	 * is kept per adapter.
	 */
	SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * Read lazily on the first bind and kept once non-null; while the cache returns null, each
	 * bind reads it again.
	 */
	private User loginUser = null;
	/**
	 * Five minutes in milliseconds (5 × 60 × 1000 = 300000), subtracted from a stop's start time
	 * to get its download time.
	 */
	static final long time = 5 * 60 * 1000;

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// Even rows get one background and odd rows another, applied to all six cells so the
		// stripe runs across the whole row.
		if (position % 2 == 0) {
			viewHolder.bm_data_staion_name_flex.setBackgroundColor(-65794);
			viewHolder.bm_data_staion_seat_flex.setBackgroundColor(-65794);
			viewHolder.bm_data_staion_pass_flex.setBackgroundColor(-65794);
			viewHolder.bm_data_staion_eticket_flex.setBackgroundColor(-65794);
			viewHolder.bm_data_staion_gsticket_flex.setBackgroundColor(-65794);
			viewHolder.bm_data_isDown_flex.setBackgroundColor(-65794);
		} else {
			viewHolder.bm_data_staion_name_flex.setBackgroundColor(-394759);
			viewHolder.bm_data_staion_seat_flex.setBackgroundColor(-394759);
			viewHolder.bm_data_staion_pass_flex.setBackgroundColor(-394759);
			viewHolder.bm_data_staion_eticket_flex.setBackgroundColor(-394759);
			viewHolder.bm_data_staion_gsticket_flex.setBackgroundColor(-394759);
			viewHolder.bm_data_isDown_flex.setBackgroundColor(-394759);
		}
		// When the passenger column is hidden, the status text set for it further down has no
		// visible effect.
		if (VersonConfig.PASSENGER_INFO_TYPE == 1 || VersonConfig.PASSENGER_INFO_TYPE == 3) {
			// 此处需要显示乘客信息加载标签
			viewHolder.bm_data_isDown_flex.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bm_data_isDown_flex.setVisibility(View.GONE);
		}

		DbService dbService = DbService.getInstance();
		// Each bind reads the current stop list and download stations, so rows follow whatever
		// DbService holds at bind time.
		List<IStopTime> stopTimeList = dbService.getStopTimes();
		dbService.getConcurStopTime();
		// The station where each file is downloaded: the no-argument call serves the seat file and
		// the keyed calls serve the other three.
		IStopTime seatDownloadStation = dbService.getDownloadStation();
		IStopTime passDownloadStation = dbService.getDownloadStation("pass_infor_2011_07");
		IStopTime eticketDownloadStation = dbService.getDownloadStation("eticket_seat");
		IStopTime gsDownloadStation = dbService.getDownloadStation("gs_info");
		// A map must exist for this position; a missing key yields null, which the cells below
		// show as not downloaded.
		HashMap<String, FileProgress> maps = mData.get(position);
		final FileProgress seat = maps.get("update_seat_area");
		final FileProgress pass = maps.get("pass_infor_2011_07");
		final FileProgress eticket = maps.get("eticket_seat");
		final FileProgress gsticket = maps.get("gs_info");
		// stopTime stays null when the position is past the stop list. The name is then blank, and
		// so is the download time text.
		IStopTime stopTime = null;
		if (position < stopTimeList.size()) {
			stopTime = stopTimeList.get(position);
		}
		viewHolder.bm_data_staion_name_tv.setText(stopTime == null ? "" : stopTime.getName());
		if (null == loginUser) {
			loginUser = SharedPCache.getInstance().readLoginUser_init();
		}
		// The download time needs both a logged-in user and a stop for this row; otherwise the
		// time cell is cleared.
		if (null != loginUser && null != stopTime && stopTimeList != null) {
			String startTime = getStartDownloadTime(loginUser.getStartDate(), stopTime, stopTimeList);
			viewHolder.bm_download_time_tv.setText(startTime);
		} else {
			viewHolder.bm_download_time_tv.setText("");
		}
		// A null seat progress shows "未下载" and a size of ".00B"; otherwise the percent text and
		// the formatted file size are shown.
		viewHolder.bm_data_staion_seat_tv.setText(seat == null ? "未下载" : seat.getPercenta());
		/* 设置文件大小 */
		viewHolder.bm_data_staion_seat_size
				.setText(seat == null ? ".00B" : FileUtil.formatFileSize(Long.valueOf(seat.getFileSize())));
		// Status 16 at this file's own download station gets its own color. Otherwise, status 0 or
		// 1, or an error code of 0 or more, gets a second color, and all else a third. For
		// example, status 16 at a different station with error code -1 falls to the third color.
		// The pass, eticket and gs cells below repeat this rule against their own download
		// stations.
		if (null != seat && stopTime != null && stopTime.equals(seatDownloadStation)
				&& seat.getStatus() == 16)
			viewHolder.bm_data_staion_seat_tv.setTextColor(-14513374);
		else
			viewHolder.bm_data_staion_seat_tv.setTextColor(null == seat ? -7829368
					: (seat.getStatus() == 0
							|| seat.getStatus() == 1
							|| seat.getErrCode() > -1
									? -65536
									: -15104815));
		viewHolder.bm_data_staion_pass_tv.setText(pass == null ? "未下载" : pass.getPercenta());
		/* 设置文件大小 */
		viewHolder.bm_data_staion_pass_size
				.setText(pass == null ? ".00B" : FileUtil.formatFileSize(Long.valueOf(pass.getFileSize())));
		if (null != pass && stopTime != null && stopTime.equals(passDownloadStation)
				&& pass.getStatus() == 16)
			viewHolder.bm_data_staion_pass_tv.setTextColor(-14513374);
		else
			viewHolder.bm_data_staion_pass_tv.setTextColor(null == pass ? -7829368
					: (pass.getStatus() == 0
							|| pass.getStatus() == 1
							|| pass.getErrCode() > -1
									? -65536
									: -15104815));
		viewHolder.bm_data_staion_eticket_tv.setText(eticket == null ? "未下载" : eticket.getPercenta());
		/* 设置文件大小 */
		viewHolder.bm_data_staion_eticket_size
				.setText(eticket == null ? ".00B" : FileUtil.formatFileSize(Long.valueOf(eticket.getFileSize())));
		if (null != eticket && stopTime != null && stopTime.equals(eticketDownloadStation)
				&& eticket.getStatus() == 16)
			viewHolder.bm_data_staion_eticket_tv.setTextColor(-14513374);
		else
			viewHolder.bm_data_staion_eticket_tv.setTextColor(null == eticket ? -7829368
					: (eticket.getStatus() == 0
							|| eticket.getStatus() == 1
							|| eticket.getErrCode() > -1
									? -65536
									: -15104815));
		viewHolder.bm_data_staion_gsticket_tv.setText(gsticket == null ? "未下载" : gsticket.getPercenta());
		/* 设置文件大小 */
		viewHolder.bm_data_staion_gsticket_size
				.setText(gsticket == null ? ".00B" : FileUtil.formatFileSize(Long.valueOf(gsticket.getFileSize())));
		if (null != gsticket && stopTime != null && stopTime.equals(gsDownloadStation)
				&& gsticket.getStatus() == 16)
			viewHolder.bm_data_staion_gsticket_tv.setTextColor(-14513374);
		else
			viewHolder.bm_data_staion_gsticket_tv.setTextColor(
					null == gsticket ? -7829368 : (gsticket.getStatus() == 0
							|| gsticket.getStatus() == 1
							|| gsticket.getErrCode() > -1
									? -65536
									: -15104815));

		// 乘客数据加载状态
		try {
			if (stopTime != null) {
				// Looks up the stop's task record by train number and station code, where a flag
				// of "0" means passenger data is loaded; type 1 reads getFlag and type 3 reads
				// getRealNameFlag.
				StopTimeTaskBean bean = DBUtil.QueryStopTimeTaskTrainNoAndStatCode(stopTime.getTrainNo(),
						stopTime.getTeleCode());
				if (bean != null) {
					if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
						viewHolder.bm_data_isDown_tv.setText(bean.getFlag().equals("0") ? "已完成" : "未下载");
						viewHolder.bm_data_isDown_tv
								.setTextColor(bean.getFlag().equals("0") ? -14513374 : -7829368);
					} else if (VersonConfig.PASSENGER_INFO_TYPE == 3) {
						viewHolder.bm_data_isDown_tv.setText(bean.getRealNameFlag().equals("0") ? "已完成" : "未下载");
						viewHolder.bm_data_isDown_tv
								.setTextColor(bean.getRealNameFlag().equals("0") ? -14513374 : -7829368);
					}
				} else {
					viewHolder.bm_data_isDown_tv.setText("未下载");
					viewHolder.bm_data_isDown_tv.setTextColor(-7829368);
				}
			} else {
				viewHolder.bm_data_isDown_tv.setText("未下载");
				viewHolder.bm_data_isDown_tv.setTextColor(-7829368);
			}
		} catch (Exception e) {
			// Any exception from the lookup or from reading a flag falls back to the
			// not-downloaded text and color.
			viewHolder.bm_data_isDown_tv.setText("未下载");
			viewHolder.bm_data_isDown_tv.setTextColor(-7829368);
		}

		// Listeners are set only if one was registered before binding. Each file cell reports the
		// bound position, its column code (seat 1, pass 2, eticket 3, gs 4) and that file's
		// progress, which may be null.
		if (mOnItemClickListener != null) {
			final FileProgress seat2 = seat;
			final FileProgress pass2 = pass;
			final FileProgress eticket2 = eticket;
			final FileProgress gsticket2 = gsticket;
			viewHolder.bm_data_staion_gsticket_flex.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position, 4, gsticket2);
				}
			});
			viewHolder.bm_data_staion_eticket_flex.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position, 3, eticket2);
				}
			});
			viewHolder.bm_data_staion_pass_flex.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position, 2, pass2);
				}
			});
			viewHolder.bm_data_staion_seat_flex.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position, 1, seat2);
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return null == mData ? 0 : mData.size();
	}

	/**
	 * Builds the HH:mm text for a stop's download time. With no login date it only formats the
	 * start time, adding a colon when it has four digits, e.g. "0830" becomes "08:30". Otherwise
	 * it parses the train date without dashes plus the start time, moves it back five minutes and
	 * keeps characters 8 to 12 (hour and minute). For example, "2018-03-05" and "0003" give
	 * "201803050003", then "201803042358", shown as "23:58". The login date's value only chooses
	 * the path.
	 */
	private String getStartDownloadTime(String loginDate, IStopTime stopTime, List<IStopTime> stopTimeList) {
		if (null == loginDate || "".equals(loginDate))
			return stopTime.getStartT().length() != 4 ? stopTime.getStartT()
					: stopTime.getStartT().substring(0, 2) + ":" + stopTime.getStartT().substring(2, 4);
		String stime = stopTime.trainDate().replaceAll("-", "") + stopTime.getStartT();
		long startTime = 0;
		try {
			startTime = SDF.parse(stime).getTime();
			Date dd = new Date(startTime - time);// 5分钟前开始下载
			String fomart = SDF.format(dd).substring(8, 12);
			return fomart.substring(0, 2) + ":" + fomart.substring(2, 4);
		} catch (ParseException e) {
			return stopTime.getStartT().length() != 4 ? stopTime.getStartT()
					: stopTime.getStartT().substring(0, 2) + ":" + stopTime.getStartT().substring(2, 4);
		}
	}

	/**
	 * Wraps the error code in parentheses, or returns empty text for null progress.
	 */
	private String getErrMsg(FileProgress fp1) {
		return null == fp1 ? "" : "(" + fp1.getErrCode() + ")";
	}

	/**
	 * Finds the row's cells once per inflated view, so binding only sets text, colors and
	 * listeners.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView bm_data_staion_name_tv, bm_data_staion_seat_tv, bm_data_staion_pass_tv, bm_data_staion_eticket_tv,
				bm_data_staion_gsticket_tv, bm_data_isDown_tv;
		FlexboxLayout bm_data_staion_name_flex, bm_data_staion_seat_flex, bm_data_staion_pass_flex,
				bm_data_staion_eticket_flex, bm_data_staion_gsticket_flex, bm_data_isDown_flex;
		TextView bm_download_time_tv, bm_data_staion_seat_size, bm_data_staion_pass_size, bm_data_staion_eticket_size,
				bm_data_staion_gsticket_size;

		public ViewHolder(View view) {
			super(view);
			bm_data_staion_name_tv = (TextView) view.findViewById(R.id.bm_data_staion_name_tv);
			bm_data_staion_seat_tv = (TextView) view.findViewById(R.id.bm_data_staion_seat_tv);
			bm_data_staion_pass_tv = (TextView) view.findViewById(R.id.bm_data_staion_pass_tv);
			bm_data_staion_eticket_tv = (TextView) view.findViewById(R.id.bm_data_staion_eticket_tv);
			bm_data_staion_gsticket_tv = (TextView) view.findViewById(R.id.bm_data_staion_gsticket_tv);
			bm_data_isDown_tv = (TextView) view.findViewById(R.id.bm_data_isDown_tv);
			bm_data_staion_name_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_staion_name_flex);
			bm_data_staion_seat_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_staion_seat_flex);
			bm_data_staion_pass_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_staion_pass_flex);
			bm_data_staion_eticket_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_staion_eticket_flex);
			bm_data_staion_gsticket_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_staion_gsticket_flex);
			bm_data_isDown_flex = (FlexboxLayout) view.findViewById(R.id.bm_data_isDown_flex);
			bm_download_time_tv = (TextView) view.findViewById(R.id.bm_download_time_tv);
			bm_data_staion_seat_size = (TextView) view.findViewById(R.id.bm_data_staion_seat_size);
			bm_data_staion_pass_size = (TextView) view.findViewById(R.id.bm_data_staion_pass_size);
			bm_data_staion_eticket_size = (TextView) view.findViewById(R.id.bm_data_staion_eticket_size);
			bm_data_staion_gsticket_size = (TextView) view.findViewById(R.id.bm_data_staion_gsticket_size);
		}
	}

	/**
	 * cid identifies the tapped file cell: 1 seat, 2 pass, 3 eticket, 4 gs.
	 */
	public interface OnItemClickListener {
		/* 点击事件 */
		void onClick(int pos, int cid, IFileProgress data);
	}

	public OnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
