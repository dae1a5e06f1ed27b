/*
 * Shows one table row per carriage, with a header row at index -1 and the carriage number in
 * column -1, followed by eight count columns. getRowCount caches the list size in count, and
 * getCellStringValueColor uses it as the bound when it fills each cell's text and colours.
 * getItemViewType and getLayoutResource pick a layout for each cell, and they highlight rows whose
 * first two carriage characters appear in the stored "check_coachno" list. getView inflates a new
 * cell and attaches a click handler that chooses a target screen by column. That screen receives
 * the station, the coach number, the counts and the station name set by setDataArr.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatViewPagerRegActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatCheckListActivity;
import com.elravia.zjj.kyzc2018.adapter.SampleTableAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainBoxRegAdapterWallet extends SampleTableAdapter  {
	
	/**
	 * setDataArr replaces this reference outright, so the adapter shows whatever list the caller
	 * passes in.
	 */
	private List<TrainBoxCount> dataArr = new ArrayList<TrainBoxCount>();
	
	private LayoutInflater inflater = null;
	
	/**
	 * headers[0] labels the carriage column -1, so data column c takes its title from headers[c +
	 * 1].
	 */
	String[] headers = {"车厢", "定员", "实际", "空闲", "网售", "特殊", "挂失", "登记", "无座"};	
	/**
	 * Set only in getRowCount, so the cell bound check uses the row count from the most recent
	 * getRowCount call.
	 */
	private int count;
	private Context context;
	private final int width;
	private final int height;
	private final int id_table_width;
	
	/**
	 * Passed to the opened screens as the "stationname" extra; it stays null until setDataArr is
	 * called.
	 */
	private String stationName;
	
	public TrainBoxRegAdapterWallet(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		width = resources.getDimensionPixelSize(R.dimen.table_width_xwgl);
		height = resources.getDimensionPixelSize(R.dimen.table_height_xwgl);
		id_table_width = resources.getDimensionPixelSize(R.dimen.id_table_width);
		// A stored value of "01,03" becomes {"01", "03"}; an empty value or a read failure leaves
		// null, and every data row then uses the plain layout.
		try{
			String cno = FinalKit.fetchString("check_coachno");
			if(!TextUtils.isEmpty(cno)){
				checkCoachno = cno.split("\\,");					
			}else{
				checkCoachno = null;
			}
		}catch(Exception e){
			checkCoachno = null;
		}
	}

	/**
	 * Each entry is compared with the first two characters of a row's carriage string.
	 */
	private String[] checkCoachno;
	@Override
	public int getRowCount() {
		count = dataArr.size();
		return count;
	}

	@Override
	public int getColumnCount() {
		// Nine headers minus the carriage label leaves 8 data columns, numbered 0 to 7.
		return headers.length-1;
	}

	@Override
	public int getWidth(int column) {
		// Every branch returns the same dimension, so all columns have equal width.
		if(column == 0){
			return width;
		}else if(column == 1){
			return width;
		}else if (column == 7) {
			return width;
        }
		
		return width;
	}

	@Override
	public int getHeight(final int row) {
		return height;
	}

	@Override
	public String getCellString(int row, int column) {
		return "";
	}

	@Override
	public String[] getCellStringValueColor(View view,final int row, final int column) {
		// Slot 0 holds the text, slot 2 the text colour and slot 3 the background colour, each as
		// the decimal form of a signed ARGB int; black 0xFF000000 becomes "-16777216". Slot 1 is
		// left null.
		String[] strings = new String[4];
		int[] foreColor = new int[2];
		strings[2] = String.valueOf(0xFF000000);
		strings[3] = String.valueOf(0xFFFFFFFF);
		
		// When both flags are set, header text defaults to white instead of black.
		if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion){
			strings[2] = String.valueOf(0xFFFFFFFF);
		}
		
		// Header cells look up headers[column + 1]: column -1 gets "车厢" and column 7 gets "无座".
		if (row == -1) {
			if (column + 1 < headers.length) {
				strings[0] = headers[column + 1];
			}
			return strings;
		} else if ((row != -1) && (row < count)) {
			switch (column) {
			case -1 :
				strings[0] = dataArr.get(row).getCarriage().trim();
				break;
			case 0 :
				strings[0] = String.valueOf(dataArr.get(row).getAll()).trim();
				break;
			case 1 :
				strings[0] = String.valueOf(dataArr.get(row).getReal()).trim();
				break;
			case 2 :
				strings[0] = String.valueOf(dataArr.get(row).getFree()).trim();
				break;
			case 3 :
				strings[0] = String.valueOf(dataArr.get(row).getNet()).trim();
				break;
			case 4 :
				strings[0] = String.valueOf(dataArr.get(row).getSpecial()).trim();
				break;
			case 5 :
				strings[0] = String.valueOf(dataArr.get(row).getLoss()).trim();
				break;
			case 6 :
				strings[0] = String.valueOf(dataArr.get(row).getRegistration()).trim();
				break;
			case 7 :
				strings[0] = String.valueOf(dataArr.get(row).getNoSeat()).trim();
				break;
			}

			// 有空闲座位显示蓝色，否则显示红色
			foreColor[0] = 0xFF0000FF;
			foreColor[1] = 0xFFFF0000;
			// The colour depends only on the row's free count, so every cell in the row shares it;
			// free = 0 makes the whole row red.
			if (dataArr.get(row).getFree() > 0){
				strings[2] = String.valueOf(foreColor[0]);
			}
			else{
				strings[2] = String.valueOf(foreColor[1]);
			}
		}

		return strings;
	}

	/**
	 * 需要返回R.layout中的值
	 * 并要和getViewTypeCount结合起来，分别返回item对应的viewType
	 */
	@Override
	public int getLayoutResource(final int row, final int column) {
		// Only header (0) and data (1) types are produced, so the default branch is reached only
		// if getItemViewType changes.
		final int viewType = getItemViewType(row, column);
		int res = 0;
		switch (viewType) {
			case 0://头部
				if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion){
					res = R.layout.item_table_header_wallet;
				}else{
					res = R.layout.item_table_header_specials;
				}				
				break;
			case 1://普通
				res = R.layout.item_table_specials;
				
				if(checkCoachno != null){
					int len = checkCoachno.length;
					if(len > 0 && row >=0){
						res = R.layout.item_table_specials;
						for(int i=0;i<len; i++){
							// The carriage string must have at least two characters or substring
							// throws. The loop does not stop at a match, but any single match
							// keeps the highlighted layout.
							String coachNo = dataArr.get(row).getCarriage().substring(0,2);
							if(checkCoachno[i].equals(coachNo)){
								//有需要查票的车厢
								res = R.layout.item_table_row_specials;
							}
						}
					}
				}
				break;
			default:
				throw new RuntimeException("wtf?");
		}
		return res;
	}

	/**
	 * 区分头部和普通行
	 * @param row
	 * @param column
	 * @return
	 */
	@Override
	public int getItemViewType(int row, int column) {
		// Any negative row, including the header's -1, is treated as the header.
		int res = 0;
		if (row < 0) {// 头部
			res = 0;			
		} else {// 普通
			res = 1;			
		}
		return res;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
    }
	
	public List<TrainBoxCount> getDataArr() {
		return dataArr;
	}

	/**
	 * Calling notifyDataSetChanged makes the table ask getRowCount again, which refreshes count
	 * before cells are read.
	 */
	public void setDataArr(List<TrainBoxCount> dataArr, String stationName) {
		this.dataArr = dataArr;
		this.stationName = stationName;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int row, final int column,final View convertView, ViewGroup parent) {
		// A new view is inflated for every cell and convertView is ignored. The listener captures
		// this cell's row and column.
		View view = inflater.inflate(getLayoutResource(row, column), parent, false);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				// Clicks on the header and on data row 0 do nothing.
				if(row!=-1 && row!=0){
					// 站名
					String station = dataArr.get(row).getStation();
					// 车厢号
					String coachno = dataArr.get(row).getCarriage().substring(0,2);
					int amount = dataArr.get(row).getAll();
					int real = dataArr.get(row).getReal();
					// Column 2 (free) opens the free-seat list, 3 (online sales) the ticket query,
					// 4 special tickets, 5 losses, 6 the check list, and 7 the no-seat screen.
					// Columns -1, 0 and 1 fall through to the seat view.
					if(column==2){	
						//空闲
						int sellType = 0;
						int ticketType = 0;								
						Intent intent=new Intent(context, FreeSeatsActivity.class);
						intent.putExtra("station", station);
						intent.putExtra("coachno", coachno);
						intent.putExtra("stationname", stationName);
						intent.putExtra("sellType", sellType);
						intent.putExtra("ticketType", ticketType);
						intent.putExtra("amount", amount);
						intent.putExtra("real", real);
						intent.putExtra("row", row);
												
						context.startActivity(intent);																									
					}else if(column==3){	
						//车票查询					
						int sellType = 0;
						int ticketType = 0;
						Intent intent=new Intent(context, ETicketQuery.class);
						intent.putExtra("station", station);
						intent.putExtra("coachno", coachno);
						intent.putExtra("stationname", stationName);
						intent.putExtra("sellType", sellType);
						intent.putExtra("ticketType", ticketType);
						intent.putExtra("amount", amount);
						intent.putExtra("real", real);
						intent.putExtra("row", row);					
						
						context.startActivity(intent);
					}else if(column==4){	
						//特殊
						int sellType = 0;
						int ticketType = 0;								
						Intent intent=new Intent(context, SpecialTicketActivity.class);
						intent.putExtra("station", station);
						intent.putExtra("coachno", coachno);
						intent.putExtra("stationname", stationName);
						intent.putExtra("sellType", sellType);
						intent.putExtra("ticketType", ticketType);
						intent.putExtra("amount", amount);
						intent.putExtra("real", real);
						intent.putExtra("row", row);										
						
						context.startActivity(intent);																									
					}else if(column==5){						
						//车下挂失
						int sellType = 0;
						int ticketType = 0;
						Intent intent=new Intent(context, ReportLossActivity.class);
						intent.putExtra("station", station);
						intent.putExtra("coachno", coachno);
						intent.putExtra("stationname", stationName);
						intent.putExtra("sellType", sellType);
						intent.putExtra("ticketType", ticketType);
						intent.putExtra("amount", amount);
						intent.putExtra("real", real);
						intent.putExtra("row", row);
						
						context.startActivity(intent);									
					}else if(column==6){						
						//车下登记
						Intent intent = new Intent(context, SeatCheckListActivity.class);
						// The check list reads the station under the key "currentStation", not
						// "station".
						intent.putExtra("currentStation", station);
						intent.putExtra("coachno", coachno);
						context.startActivity(intent);
																			
					}else if(column==7){
						//车下无座
						Intent intent = FuctionControler.go2NoSeat(context);
						intent.putExtra("coachno", coachno);
						context.startActivity(intent);											
					}else{											
						// Only the seat-view branch is debounced; the other columns open on every
						// tap.
						if(isFastDoubleClick()){
							return;
						}
						//车下上菜单
						String coach = FinalKit.fetchString("check_coachno");
						String jobTypeName = FinalKit.fetchString("jobTypeName", "");
						//启用车卡功能的时候，只有选择车卡打开
						if(WalletUtils.isSimpleVersion && jobTypeName.equals("列车员")){
							if(!TextUtils.isEmpty(coach)){
								String[] cd = coach.split("\\,");
								List list = Arrays.asList(cd);
								if(list.contains(coachno)){
									Intent intent=new Intent(context, DrawerSeatViewPagerActivity2.class);
									intent.putExtra("station", station);
									intent.putExtra("coachno", coachno);
									intent.putExtra("stationname", stationName);
									intent.putExtra("sellType", 0);
									intent.putExtra("ticketType", 0);
									intent.putExtra("amount", amount);
									intent.putExtra("real", real);
									intent.putExtra("row", row);						
									
									context.startActivity(intent);
								}else{									
									Toast.makeText(context, "对不起，该车厢不在您负责范围内！", Toast.LENGTH_SHORT).show();
								}
							}else{								
								Intent intent=new Intent(context, DrawerSeatViewPagerActivity2.class);
								intent.putExtra("station", station);
								intent.putExtra("coachno", coachno);
								intent.putExtra("stationname", stationName);
								intent.putExtra("sellType", 0);
								intent.putExtra("ticketType", 0);
								intent.putExtra("amount", amount);
								intent.putExtra("real", real);
								intent.putExtra("row", row);						
								
								context.startActivity(intent);
							}							
						}else{							
							Intent intent=new Intent(context, SeatViewPagerRegActivity.class);
							intent.putExtra("station", station);
							intent.putExtra("coachno", coachno);
							intent.putExtra("stationname", stationName);
							intent.putExtra("sellType", 0);
							intent.putExtra("ticketType", 0);
							intent.putExtra("amount", amount);
							intent.putExtra("real", real);
							intent.putExtra("row", row);									
							context.startActivity(intent);
						}		
					}								
				}							
			}			
		});
		
		// The freshly inflated view, with its listener already set, is passed to the base class as
		// convertView.
		return super.getView(row, column, view, parent);
	}
	 /**
	  * Static, so the one-second window is shared by every instance of this adapter.
	  */
	 public static long lastClickTime;
	    //防止快速点击之跳转
	    public static boolean isFastDoubleClick() {
	        // A click counts as a double click when it comes under 1000 ms after the last accepted
	        // one; rejected clicks do not move the mark. With a click accepted at 5000, a click at
	        // 5600 is refused, and one at 6200 is accepted and sets the mark to 6200.
	        long time = System.currentTimeMillis();
	        long timeInterval = time - lastClickTime;
	        if (timeInterval > 0 && timeInterval < 1000) {
	            return true;
	        }
	        lastClickTime = time;
	        return false;
	    }
	
}
