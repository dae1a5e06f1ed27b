/*
 * Feeds a scrollable table with drop-off records. Row -1 is the column-title row and column -1 is
 * the row-header column showing the coach number. Cell text and colour come from
 * getCellStringValueColor as a four-slot array: slot 0 holds the text and slot 2 a text colour,
 * which turns blue for booked passengers. Clicks on data rows report the row index to the
 * registered listener.
 */
package com.elravia.zjj.kyzc2018;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.BusinessDropOffData;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class DropOffTabAdapter extends SampleTableAdapter {
	/**
	 * Cached by getRowCount and used as the row bound in getCellStringValueColor, so it reflects
	 * the list size as of the last getRowCount call.
	 */
	private int count;

	private List<BusinessDropOffData> dataArr = new ArrayList<>();

	/**
	 * Index 0 titles the row-header column -1, so data column c is titled by index c + 1.
	 */
	String[] columnTitles = new String[]{"车厢", "席位", "姓名", "状态", "是否可预约","发站","到站"};

	private final LayoutInflater inflater;

	private OnItemClickListener onItemClickListener = null;
	private final int width;
	private final int height;

	public DropOffTabAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		Resources res = context.getResources();
		width = res.getDimensionPixelSize(R.dimen.table_width_xwgl);
		height = res.getDimensionPixelSize(R.dimen.table_height_xwgl);
	}

	@Override
	public int getRowCount() {
		count = dataArr.size();
		return count;
	}

	@Override
	public int getColumnCount() {
		// Seven titles give six data columns, 0 to 5, plus the header column -1.
		return columnTitles.length - 1;
	}

	@Override
	public int getWidth(int columnIndex) {
		int result;

		// The row-header column gets the base width and data columns get twice that; getHeight
		// treats row -1 the same way.
		if (columnIndex == -1) {
			// -1是列标题,做特殊处理
			result = width;
		} else {
			result = width * 2;
		}

		return result;
	}

	@Override
	public int getHeight(int rowIndex) {
		int result;

		if (rowIndex == -1) {
			result = height;
		} else {
			result = height * 2;
		}
		return result;
	}

	@Override
	public String getCellString(int rowIndex, int columnIndex) {
		// Returns an empty string for every cell; this class builds cell text in
		// getCellStringValueColor.
		return "";
	}

	@Override
	public View getView(final int rowIndex, int columnIndex, View convertView, ViewGroup parent) {
		int layoutResource = getLayoutResource(rowIndex, columnIndex);
		// A new view is inflated on every call instead of reusing convertView, and that view is
		// handed to the base class.
		final View view = inflater.inflate(layoutResource, parent, false);
		view.setOnClickListener(v -> {
			// Header-row clicks (row -1) are ignored.
			if (rowIndex >= 0 && onItemClickListener != null) {
				onItemClickListener.onclick(rowIndex);
			}
		});
		return super.getView(rowIndex, columnIndex, view, parent);
	}

	@Override
	public String[] getCellStringValueColor(View cat, int rowIndex, int columnIndex) {

		// Slots 2 and 3 default to "-1" and slot 1 stays null; the title row returns with only
		// slot 0 set.
		String[] result = new String[4];
		result[2] = String.valueOf(-1);
		result[3] = String.valueOf(-1);

		switch (rowIndex) {
			case -1: // 头部标题
				// For example, column -1 gets "车厢" and column 5 gets the last title.
				if (columnIndex + 1 < columnTitles.length) {
					result[0] = columnTitles[columnIndex + 1];
				}
				return result;
		}

		if (rowIndex == -1 || rowIndex >= count) { // 头部或越界行
			return result;
		}

		// A trimmed reception state of "0", "1", "8" or "9" counts as booked; empty or other
		// states stay unbooked.
		String appointment = "未预约";
		if(!TextUtils.isEmpty(dataArr.get(rowIndex).getReceptionState())) {
			String state = dataArr.get(rowIndex).getReceptionState().trim();
			if("0".equals(state) || "1".equals(state) || "8".equals(state) || "9".equals(state)) {
				appointment = "已预约";
			}
		}
		switch (columnIndex) {
			case 0:
				// If fixSeatNo throws, the trimmed raw seat number remains as the text.
				String seatNo = dataArr.get(rowIndex).getSeatNo().trim();
				result[0] = seatNo;
				try {
					if(!TextUtils.isEmpty(seatNo)) {
						result[0] = TrainUtil.fixSeatNo(seatNo, dataArr.get(rowIndex).getSeatTypeCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				result[0] = dataArr.get(rowIndex).getPassengerName().trim();
				break;
			case 2:
				result[0] = appointment;
				break;
			case 3:
				result[0] = dataArr.get(rowIndex).getCanReception().trim();
				break;
			case 4:
				result[0] = dataArr.get(rowIndex).getFromStationName().trim();
				break;
			case 5:
				result[0] = dataArr.get(rowIndex).getToStationName().trim();
				break;
			case -1:
				// For example, "05车厢" is shown as "05".
				String coach_no = dataArr.get(rowIndex).getCoachNo().trim();
				if(!TextUtils.isEmpty(coach_no)) {
					coach_no = coach_no.replace("车厢", "").trim();
				}
				result[0] = coach_no;
				break;
		}
		if (TextUtils.equals(appointment, "已预约")) {
			// Opaque blue in ARGB form; as a signed int it is -16776961, and that decimal string
			// is what gets stored.
			result[2] = String.valueOf(0xff0000ff);
		}
		return result;
	}

	@Override
	public int getLayoutResource(int rowIndex, int columnIndex) {
		final int layoutResource;
		// Header rows use the header layout and data rows the body layout; getItemViewType returns
		// only 0 or 1.
		switch (getItemViewType(rowIndex, columnIndex)) {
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

	/**
	 * Returns the live list, not a copy.
	 */
	public List<BusinessDropOffData> getDataArr() {
		return dataArr;
	}

	/**
	 * Stores the given list reference itself and refreshes the table.
	 */
	public void setDataArr(List<BusinessDropOffData> dataArr) {
		this.dataArr = dataArr;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onclick(int tag);
	}

	@Override
	public int getItemViewType(int rowIndex, int columnIndex) {
		if (rowIndex < 0) {
			return 0;
		}

		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

}
