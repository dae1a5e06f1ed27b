/*
 * Supplies shift handover records to a SampleTableAdapter-based grid, one row per coach. The
 * header row sits at index -1 and the coach number at column -1. getCellStringValueColor builds
 * each cell's text and colors from the record's SuccStatistic, marks coaches with nobody on duty
 * and fills the total row. Tapping a body cell opens the detail dialog built by showDetailDialog,
 * or shows a toast when the coach has no handover time.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccRecordSts;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName:     SuccRecodeTabAdapter   
 * @Description: 交接班记录
 *
 */
public class SuccRecodeTabAdapter extends SampleTableAdapter {
	/**
	 * Records in table row order; a record whose trimmed coach number is 合计 is treated as the
	 * total row.
	 */
	private List<SuccRecordSts> dataArr = new ArrayList<>();

	private  LayoutInflater  inflater = null;

	/**
	 * Base cell sizes read from dimension resources; getWidth returns multiples of width.
	 */
	private final int width;
	private final int height;

	private  Context mContext;

	/**
	 * Row count cached by getRowCount and used by getCellStringValueColor to bound the body rows,
	 * so it is only current after getRowCount has run for the present list.
	 */
	private int count;

	/**
	 * The first label belongs to the coach column at -1, so column c shows str[c + 1] and the grid
	 * has str.length - 1 = 4 data columns.
	 */
	String[] str = new String[]{"车厢", "当班人员", "接班时间", "值班发站", "值班到站"};
	
	public SuccRecodeTabAdapter(Context ctx) {
		super(ctx);
		mContext=ctx;

		inflater = LayoutInflater.from(ctx);
		final Resources res = ctx.getResources();
	
		width =  res.getDimensionPixelSize(R.dimen.table_width_xwgl);
		height = res.getDimensionPixelSize(R.dimen.table_height_xwgl);	
		
	  }
	
	
	@Override
	public int getRowCount() {
		count= dataArr.size();
		return count;
	}

	@Override
	public int getColumnCount() {
		return str.length-1;
	}
	
	/**
	 * Column 0 is three units wide and columns 1, 5 and 6 four units. Any other column, including
	 * the coach column -1, is two units wide.
	 */
	@Override
	public int getWidth(int column) {
		if (column == 0) {
			return width * 3;
		}
		if (column == 5) {
			return width * 4;
		}

		if (column ==6){
			return width * 4;
		}

		if (column ==1){
			return width * 4;
		}

		return width * 2;
	}
	
	
	@Override
	public int getHeight(int column) {
		return height;
	}

	
      /**
       * A new cell is inflated on every call without using convertView, and its click listener is
       * attached before the base class fills it. Only body rows (row >= 0) react: a record with a
       * non-empty duty time opens the detail dialog, and any other shows a toast saying no
       * attendant has taken over that coach.
       */
      @Override
	public View getView(final int row, int column, View convertView, ViewGroup parent) {


		final View item = inflater.inflate(getLayoutResource(row, column),parent, false);

		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (row >= 0) {

					SuccRecordSts rd = dataArr.get(row);
					if(rd!=null && rd.getSuccStatistic()!=null && !TextUtils.isEmpty(rd.getSuccStatistic().getDutyTime())){
						showDetailDialog(arg0,row);
					}else{
						ToastUtils.showToast(mContext, "该车厢尚无列车员接班");
					}
				}
			}
	    });
		
		return super.getView(row, column, item, parent);
	}

      /**
       * Count of non-empty duty names. It grows as column-0 body cells are filled and is rebuilt
       * from zero for the total row.
       */
      private int mWorkCount=0;
	/**
	 * Returns four slots: slot 0 holds the cell text, and slots 2 and 3 hold colors as decimal
	 * strings of ARGB ints, both white by default. Slot 1 stays null. Header cells get only their
	 * label, and rows at or beyond count keep the defaults.
	 */
	@Override
	public String[] getCellStringValueColor(View item, int row, int column) {
		String content[] = new String[4];
		int[] colorr = new int[2];
		content[2]=String.valueOf(Color.WHITE);
		content[3] = String.valueOf(Color.WHITE);
		if (row == -1 && column + 1 < str.length) {
				content[0] = str[column + 1];
				return content;
		}
		if(row!=-1&&row<count){
			if(column==-1){
				String coachNo = dataArr.get(row).getCoachNo().trim();//车厢
				if(!TextUtils.isEmpty(coachNo)){
					// Removes the word 车厢 and trims again, leaving just the coach number.
					coachNo=coachNo.replace("车厢", "").trim();
				}
				content[0] = coachNo;
			}else{//其他列
				switch (column) {
				case 0:
					if (TextUtils.equals(dataArr.get(row).getCoachNo().trim(), "合计")) {
						// The total row shows how many non-empty duty names the earlier rows have.
						// setDataArr resets the count.
						mWorkCount = 0;
						// Example: three rows with a name, an empty name and a name, followed by
						// the total row, give 2. Rows below the total row are not counted.
						for (int i = 0; i < row; i++) {
							SuccRecordSts prev = dataArr.get(i);
							if (!TextUtils.equals(prev.getCoachNo().trim(), "合计")
									&& !TextUtils.isEmpty(prev.getSuccStatistic().getDutyName())) {
								mWorkCount++;
							}
						}
						content[0] = "" + mWorkCount;
					} else {
						String yewuy = dataArr.get(row).getSuccStatistic().getDutyName();
						if (!TextUtils.isEmpty(yewuy)) {
							mWorkCount++;
						}
						content[0] = yewuy;//业务员
					}
					break;
				case 1:
					String time = dataArr.get(row).getSuccStatistic().getDutyTime();
					content[0]=time;
					// A time of 14 or more characters is read by position: month from indexes 4–6,
					// day 6–8, hour 8–10 and minute 10–12, giving MM月dd号 HH:mm. A shorter value is
					// shown unchanged.
					if(!TextUtils.isEmpty(time) && time.length()>13){
						String month=time.substring(4,6);
						String day=time.substring(6,8);
						String hour = time.substring(8,10);
						String mimute = time.substring(10,12);
						content[0]=month+"月"+day+"号 "+hour+":"+mimute;
					}

					break;
				case 2:
					content[0] = dataArr.get(row).getSuccStatistic().getDutyBoard();
					break;
				case 3:
					content[0] = dataArr.get(row).getSuccStatistic().getDutyArrive();
					break;

				}
			}
			// Body text is red when the coach has no duty name and black otherwise; the total row
			// is always black.
			colorr[0]=Color.BLACK;
			colorr[1] = Color.RED;
			if (TextUtils.isEmpty(dataArr.get(row).getSuccStatistic().getDutyName()) &&
					 !TextUtils.equals(dataArr.get(row).getCoachNo().trim(), "合计")) {//判断 是否值班
				content[2] = String.valueOf(colorr[1]);
			}else{
				content[2] = String.valueOf(colorr[0]);
			}
			
		}
		return content;
	}

	
	@Override
	public String getCellString(int row, int column) {
		return "";
	}

	@Override
	public int getLayoutResource(int row, int column) {
		final int layoutResource;

		// Header rows (type 0) get the header layout and body rows (type 1) the plain cell layout.
		switch (getItemViewType(row, column)) {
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
	public int getItemViewType(int row, int column) {
		int type;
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


	/**
	 * Returns the adapter's own list reference, so changes made through it show up in the table.
	 */
	public List<SuccRecordSts> getDataArr() {
		return dataArr;
	}




	/**
	 * Restarts the duty counter at 0 for the new records before asking the grid to redraw.
	 */
	public void setDataArr(List<SuccRecordSts> data) {
		mWorkCount=0;
		this.dataArr = data;
		notifyDataSetChanged();
	}


	/**
	 * 显示详情
	 */
	public void showDetailDialog(View v,int row){

		if(dataArr == null){
			return;
		}
		if(dataArr.get(row)==null){
			return;
		}
		SuccRecordSts sts = dataArr.get(row);
		if(sts==null){
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		View view = View.inflate(mContext, R.layout.succrecord_detail_popup, null);


		dialog.setView(view);
		// The dialog is shown before its views are filled. They all belong to the view passed to
		// setView, so the texts and adapters set afterwards still appear.
		dialog.show();

        TextView tvTrainNo = view.findViewById(R.id.tv_dt_trainNo);
		TextView tvqj = view.findViewById(R.id.tv_dt_qj);
		TextView tvName = view.findViewById(R.id.tv_dt_name);
		TextView tvcoachNo = view.findViewById(R.id.tv_dt_coachNo);
		TextView tvTime = view.findViewById(R.id.tv_dt_time);
		TextView tvTime1 = view.findViewById(R.id.tv_dt_time1);

		Button btnBack = view.findViewById(R.id.btn_back);

		RecyclerView rvFocus = view.findViewById(R.id.rv_dt_focus);//重点交接
		// Each of the three lists gets its own adapter over the record's focus, hardware or
		// attention items, a vertical LinearLayoutManager and dividers between rows.
		JjbFocusAdapter adapterFocus = new JjbFocusAdapter(mContext,dataArr.get(row).getJjbFocusInfos(), 0);
		rvFocus.setLayoutManager(new LinearLayoutManager(mContext));
		rvFocus.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
		rvFocus.setAdapter(adapterFocus);

		RecyclerView rvHard = view.findViewById(R.id.rv_dt_hard);//硬件交接
		JjbHardAdapter adapterHard = new JjbHardAdapter(mContext,dataArr.get(row).getJjbHardPkeInfos(), 0);
		rvHard.setLayoutManager(new LinearLayoutManager(mContext));
		rvHard.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
		rvHard.setAdapter(adapterHard);

		RecyclerView rvNote = view.findViewById(R.id.rv_dt_note);//注意事项
		JjbAttentionAdapter adapterNote = new JjbAttentionAdapter(mContext,dataArr.get(row).getJjbAttentionInfos(), 0);
		rvNote.setLayoutManager(new LinearLayoutManager(mContext));
		rvNote.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
		rvNote.setAdapter(adapterNote);

        //setText
		tvqj.setText(sts.getSuccStatistic().getDutyBoard()+"——"+sts.getSuccStatistic().getDutyArrive());
		tvName.setText(sts.getSuccStatistic().getDutyName());
		tvcoachNo.setText(sts.getCoachNo());

		String time= sts.getSuccStatistic().getDutyTime();

		// At least 14 characters are needed because the seconds come from indexes 12–14; the
		// result reads MM月dd日HH时mm分ss秒. A shorter or empty time leaves the field untouched.
		if(!TextUtils.isEmpty(time) && time.length()>13){
			String month=time.substring(4,6);
			String day=time.substring(6,8);
			String hour = time.substring(8,10);
			String mimute = time.substring(10,12);
			String second = time.substring(12,14);

			tvTime1.setText(month+"月"+day+"日"+hour+"时"+mimute+"分"+second+"秒");
		}

		// The back button only dismisses the dialog.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

	}

  
}
