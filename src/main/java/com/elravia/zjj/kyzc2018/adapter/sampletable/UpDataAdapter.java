/*
 * Feeds a SampleTableAdapter table with one row per UpCount: the coach number in column -1, the
 * seat number adjusted for its seat type in column 0, and the boarding and arrival stations as
 * names in columns 1 and 2. Row -1 is the header, and each cell comes back as a four-slot string
 * array with its text in slot 0. Tapping a cell opens SeatDetailActivity for that row's seat.
 * getRowCount caches the list size in count, and getCellStringValueColor bounds rows by that
 * cache, so the bound only changes after getRowCount runs again.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.UpCount;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class UpDataAdapter extends SampleTableAdapter {
	private Context mContext;
	private int count;
	private final int width;
	private final int height;
	private final int id_table_width;
	/**
	 * 车厢 titles the row-header column -1, and the other three title columns 0 to 2, so titles are
	 * read at column+1 and getColumnCount returns 3.
	 */
	private String[] title = new String[]{"车厢", "席位", "发站", "到站"};
	private List<UpCount> mDataArr = new ArrayList<>();
	public UpDataAdapter(Context context) {
		super(context);

		mContext=context;
		Resources resources=mContext.getResources();
		width=resources.getDimensionPixelSize(R.dimen.table_width_xiao);
		height=resources.getDimensionPixelSize(R.dimen.table_height_dw)*3;
		id_table_width=resources.getDimensionPixelSize(R.dimen.id_table_width);
	}

	@Override
	public String[] getCellStringValueColor(View parentView, int row, int column) {
		// Slots 2 and 3 hold white as a decimal colour string, slot 0 holds the text, and slot 1
		// stays null.
		String[] style = new String[4];
		style[2] = String.valueOf(Color.WHITE);
		style[3] = String.valueOf(Color.WHITE);
		// Header row: column -1 gets 车厢, 0 gets 席位, 1 gets 发站, and 2 gets 到站.
		if (row == -1 && (column+1) < title.length) {
			style[0] = title[column+1] ;

			return style;
		}
		// Rows at or past the cached count return colours only.
		if (row == -1 || row >= count) {
			return style;
		}
		switch (column) {
			case -1:
				style[0] =  mDataArr.get(row).getCoachNo();
				break;
			case 0:
				 // TrainUtil.fixSeatNo takes both the raw seat number and the seat type code.
				 style[0] =  String.valueOf(TrainUtil.fixSeatNo(mDataArr.get(row).getSeatNo(),mDataArr.get(row).getSeatTypeCode())).trim();
				break;
			case 1:
				 // Station values are trimmed and then turned into names through
				 // TrainUtil.noToName.
				 style[0] =  TrainUtil.noToName(String.valueOf(mDataArr.get(row).getBoardStation()).trim());
				break;
			case 2:
				style[0] =  TrainUtil.noToName(String.valueOf(mDataArr.get(row).getArriveStation()).trim());
				break;
		}

		return style;
	}
	@Override
	public int getLayoutResource(int row, int column) {
		int layoutResource;
		switch (this.getItemViewType(row, column)) {
			case 0:
				layoutResource = R.layout.item_table_header_specials;
				break;
			case 1:
				layoutResource = R.layout.item_table_specials;
				break;
			default:
				throw new RuntimeException("wtf?");
		}
		return layoutResource;
	}

	@Override
	public String getCellString(int row, int column) {
		return "";
	}

	@Override
	public int getItemViewType(int row, int column) {

		// Negative rows (the header) use the header layout, and all others use the body layout.
		int type = 0;
		if (row < 0) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {

		return 3;
	}

	@Override
	public int getRowCount() {
		count=mDataArr.size();
		return count;
	}

	@Override
	public int getColumnCount() {
		return title.length-1;
	}

	@Override
	public int getWidth(int column) {
		int w=0;
		switch (column) {
			case 0:
				w=width;
				break;
			case 1:
				w=width;
				break;
			case 7:
				w=width;
				break;
			default:
				w=width;
				break;
		}
		return w;
	}

	@Override
	public int getHeight(int row) {
		return height;
	}

	@Override
	public View getView(final int row, final int column, View convertView,
						ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					getLayoutResource(row, column), parent, false);
		}
		// Every cell, header cells included, gets this listener. For row -1, mDataArr.get(-1)
		// throws, the catch prints the trace, and no screen opens.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("wangliwei=======", "row:  " + row + "column:  " + column);
				try{
					Intent it=new Intent(mContext, SeatDetailActivity.class);
					// The detail screen receives sellType 0, the arrival station, the coach number
					// and the seat number of the tapped row.
					it.putExtra("sellType",0);
					it.putExtra("station",mDataArr.get(row).getArriveStation());
					it.putExtra("coachno",mDataArr.get(row).getCoachNo());
					it.putExtra("seatno",mDataArr.get(row).getSeatNo());
					mContext.startActivity(it);
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});


		return super.getView(row, column, convertView, parent);
	}

	/**
	 * The new list is kept by reference, and count catches up on the next getRowCount call.
	 */
	public void setDataArr(List<UpCount> mDataArr) {
		this.mDataArr = mDataArr;
		super.notifyDataSetChanged();
	}
}
