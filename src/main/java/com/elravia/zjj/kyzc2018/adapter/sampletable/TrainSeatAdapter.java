/*
 * Feeds a SampleTableAdapter table with one row per TrainSeatCount. Row -1 is the header, column
 * -1 holds the seat-type name, and columns 0 and 1 hold the two counts. Cell text and colours come
 * back from getCellStringValueColor as a four-slot string array, and getLayoutResource picks a
 * header or body layout from the sign of the row. getRowCount caches the list size in count, and
 * getCellStringValueColor bounds rows by that cache, so after setDataArr the bound only moves once
 * getRowCount runs again.
 */
package com.elravia.zjj.kyzc2018.adapter.sampletable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainSeatCount;

import java.util.ArrayList;
import java.util.List;

public class TrainSeatAdapter extends SampleTableAdapter {
	private Context context;
	private int count;
	private final int width;
	private final int height;
	private final int id_table_width;

	private List<TrainSeatCount> dataArr = new ArrayList<>();
	/**
	 * Index 0 titles the row-header column -1, so titles are read at column+1 and getColumnCount
	 * leaves that entry out, which gives two data columns.
	 */
	String[] seatTypeTitles = new String[]{"席别", "定员", "实际"};




	public List<TrainSeatCount> getDataArr() {
		return dataArr;
	}

	public void setDataArr(List<TrainSeatCount> dataArr) {
		this.dataArr = dataArr;
		super.notifyDataSetChanged();
	}
	public TrainSeatAdapter(Context context) {
		super(context);
		this.context=context;
		Resources resources=context.getResources();
		width=resources.getDimensionPixelSize(R.dimen.table_width_xiao);
		// Every row, the header included, is three times the table_height_dw dimension tall.
		height=resources.getDimensionPixelSize(R.dimen.table_height_dw)*3;
		id_table_width=resources.getDimensionPixelSize(R.dimen.id_table_width);
	}

	@Override
	public int getRowCount() {
		// The cached size is the upper bound that getCellStringValueColor checks rows against.
		count=dataArr.size();
		return count;
	}

	@Override
	public int getColumnCount() {
		return seatTypeTitles.length-1;
	}

	@Override
	public int getWidth(int column) {
		int w=0;
		// Every branch yields the same value, so each column, column -1 included, is
		// table_width_xiao wide.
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
	public String getCellString(int row, int column) {
		return "";
	}

	@Override
	public View getView(final int row, final int column, View convertView,
						ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					getLayoutResource(row, column), parent, false);
		}
		// Each bind sets a new listener in place of the old one, so a recycled view logs the row
		// and column it was last bound to.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("wangliwei=======", "row:  " + row + "column:  " + column);
			}
		});


		return super.getView(row, column, convertView, parent);
	}

	@Override
	public int getItemViewType(int row, int column) {
		int type=0;
		if(row<0){
			type=0;
		}else{
			type=1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public String[] getCellStringValueColor(View parentView, int row, int column) {
		// Slot 0 carries the text, and slots 2 and 3 carry white as a decimal colour string; slot
		// 1 is never set.
		String[] style = new String[4];
		style[2] = String.valueOf(Color.WHITE);
		style[3] = String.valueOf(Color.WHITE);
		// Header row: column -1 gets 席别, column 0 gets 定员, and column 1 gets 实际.
		if (row == -1 && (column+1) < seatTypeTitles.length) {
			style[0] = seatTypeTitles[column+1] ;

			return style;
		}
		// Rows at or past the cached count get only the colours, with no text.
		if (row == -1 || row >= count) {
			return style;
		}
		switch (column) {
			case -1:
				style[0] =  dataArr.get(row).getSeattypeName().trim();
				break;
			case 0:
				style[0] =  String.valueOf(dataArr.get(row).getTrainseatCount()).trim();
				break;
			case 1:
				style[0] =  String.valueOf(dataArr.get(row).getSeatareaCount()).trim();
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
				// This throw cannot be reached while getItemViewType returns only 0 or 1.
				throw new RuntimeException("wtf?");
		}
		return layoutResource;
	}


}
