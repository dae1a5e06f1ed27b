/*
 * Lists free seats in a fixed-header table, filtered by arrival station and coach number. onCreate
 * reads the station code and coach number from the Intent, then init loads stop times, coach
 * numbers and ticket types through DBUtil, runs the first query, replaces ticket-type codes with
 * names and builds the option lists. Tapping the station or coach label fills the shared data list
 * and opens a dialog. Picking an item sets that label, re-queries from both labels' text and hands
 * the result to FreeSeatsAdapter.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.FreeSeatsAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按车厢号、到达站筛选空闲座位信息
 */
public class FreeSeatsActivity extends FragmentActivity {
	
	/**
	 * Table adapter created once in init; every query result is handed to it through setDataArr.
	 */
	private FreeSeatsAdapter freeSeatsAdapter;
	private Context context;
	
	/**
	 * Station code and coach number from the Intent. They stay null if the Intent carries no
	 * extras.
	 */
	private String station;
	private String coachno;
	
	private String stationname;
	
	/**
	 * Option lists for the two dialogs. stations holds stop names, not codes, with 全部 appended
	 * last, and coachNos gets 全部 appended the same way. Dialog row positions index straight into
	 * these lists.
	 */
	private ArrayList<String> stations = new ArrayList<String>();
	/**
	 * Stop list used to build stations and to turn a chosen station name back into its station
	 * number.
	 */
	private List<StopTimeBean> stopTimeBeanList = new ArrayList<StopTimeBean>();
	
	private List<String> coachNos            = new ArrayList<String>();
	private List<SeatAreaBean> seatAreaBeanList      = new ArrayList<SeatAreaBean>();
	private List<TicketTypeBean> listTT = new ArrayList<TicketTypeBean>();
	
	/**
	 * Rows for whichever dialog opens next, each a map with the key text1. It is rebuilt on every
	 * label click.
	 */
	List<HashMap<String, Object>> data;
	
	@BindView(R.id.iv_t0) ImageView ivT0;
	/* 标题控件 */
	@BindView(R.id.tv_t0) TextView tvT0;
	@BindView(R.id.tv_station) TextView tvStation;
	@BindView(R.id.tv_coach) TextView tvCoach;
	private TextView tv_number;
	private TableFixHeaders tableFixHeaders;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeseats);
		ButterKnife.bind(this);
        
        Intent intent = getIntent();
		if (intent != null){
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing extra becomes an empty string, which init treats as no coach filter.
				station = bundle.getString("station") == null ? "" : bundle.getString("station");
				coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
				stationname = bundle.getString("stationname") == null ? "" : bundle.getString("stationname");
			}
		}
		
		tv_number = (TextView) findViewById(R.id.tv_number);
		tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
		
		init();
	}

	private void init() {
		context = this;
		
		
		tvT0.setText("空闲座位");
		stopTimeBeanList = DBUtil.queryAllStopTimes();
		coachNos = DBUtil.queryCoachnos();
		
		listTT = DBUtil.queryAllTicketTypes();
		tvStation.setText(TrainUtil.noToName(station));	/* 显示车站名 */
		
		/* 有车厢号时按车站和车厢号查询空闲座位 */
		if (coachno != null && !coachno.isEmpty()) {
			tvCoach.setText(coachno);	/* 首先将车厢号显示在选择车厢控件上 */
			if (coachno.equals("合计")) {	/* 筛选项中有合计一项 */
				coachno = "";
				tvCoach.setText("全部");
			}
			seatAreaBeanList = DBUtil.queryFreeSeats(station, coachno);
		} else {
			seatAreaBeanList = DBUtil.queryFreeSeats("", "");
		}
		
		freeSeatsAdapter = new FreeSeatsAdapter(context);           	// 设置adapter并绑定到表格上
		tableFixHeaders.setAdapter(freeSeatsAdapter);
		
		// Swaps each seat's ticket-type code for its name. A mismatch writes 空闲, but the code was
		// copied into ticketType first, so a later match still wins. For example, with codes [A,
		// B] and a seat of B, j=0 writes 空闲 and j=1 writes B's name. A code with no match ends as
		// 空闲; with an empty type table the seat keeps its code.
		for (int i = 0; i < seatAreaBeanList.size(); i++) {
			String ticketType = seatAreaBeanList.get(i).getTicketType();
			for (int j = 0; j < listTT.size(); j++) {
				if (ticketType.equals(listTT.get(j).getTicketTypeCode())) {
					seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
					break;
				} else {
					seatAreaBeanList.get(i).setTicketType("空闲");  // 默认状态
				}
			}
		}
		
		tv_number.setText("已查询出：" + seatAreaBeanList.size() + "个");		/* 查询出信息，个数显示 */
		
		/* 获取到达站信息，用于到达站选择对话框 */
		if (stopTimeBeanList.size() > 0) {
			// Adds the name of every stop except the last one in stopTimeBeanList.
			for (int i = 0; i < stopTimeBeanList.size(); i++) {
				StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
				String st = stopTimeBean.getStationNo();            /* 临时备份到达站编码 */
				String stn = stopTimeBean.getStationName();         /* 临时备份到达站名称 */
				if (i < stopTimeBeanList.size() - 1) {
					stations.add(stn);
				}
			}
		}
		
		// Appended last so both dialogs show 全部 after the real entries; the item handlers read 全部
		// back from the label and turn it into an empty filter.
		coachNos.add(coachNos.size(), "全部");
		stations.add(stations.size(), "全部");
		
		freeSeatsAdapter.setDataArr(seatAreaBeanList);
	}
	
	private void showDialog(String title, List<HashMap<String, Object>> list, final int selectType) {
		// Station dialog. Rows show the text1 value of each map, so row positions match stations
		// as onClick built them. A null title or list becomes an empty one.
		if (null == title)
			title = "";
		if (null == list)
			list = new ArrayList<HashMap<String, Object>>();
		
        final AlertDialog dialog = new AlertDialog.Builder(context).create();           //生成Dialog
        View v = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(v);

        dialog.show();

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) v.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) v.findViewById(R.id.lv);
        SimpleAdapter detailAdapter = new SimpleAdapter(this, list, R.layout.select_adapter_list_item,
                new String[] { "text1" }, new int[] { R.id.text1 });
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(detailAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
            	
            	/* 到达车站控件显示 */
            	tvStation.setText(stations.get(postion));
            	
            	// Both filters come from the labels, so the current coach choice is kept when only
            	// the station changes.
            	String stn = tvCoach.getText().toString().trim();
            	String sce = tvStation.getText().toString().trim();
            	
            	// A coach of 全部 becomes an empty coach filter. The query made in this branch
            	// stands only if the branches below do not query again, which happens only when
            	// the station label matches no stop name.
            	if (stn.equals("全部")) {
            		String scel = sce;
            		if (sce.equals("全部")) {
            			scel = "";
            		}
            		seatAreaBeanList = DBUtil.queryFreeSeats(scel, "");
            		stn = "";
            	}
            	
            	// A station of 全部 queries every station. Any other name is matched against trimmed
            	// stop names and queried by that stop's station number; if names repeat, the last
            	// matching stop wins.
            	if (sce.equals("全部")) {
            		seatAreaBeanList = DBUtil.queryFreeSeats("", stn);
            	} else
            	if (sce == null || sce.equals("")) {
            		seatAreaBeanList = DBUtil.queryFreeSeats(sce, stn);
            	} else {
            	for (int i = 0; i < stopTimeBeanList.size(); i++) {
            		if (stopTimeBeanList.get(i).getStationName().toString().trim().equals(sce)) {
            			seatAreaBeanList = DBUtil.queryFreeSeats(stopTimeBeanList.get(i).getStationNo(), stn);
            		}
            	   }
            	}
            	
    			// Same code-to-name swap as in init, with the same fallback to 空闲.
    			for (int i = 0; i < seatAreaBeanList.size(); i++) {
    				String ticketType = seatAreaBeanList.get(i).getTicketType();
    				for (int j = 0; j < listTT.size(); j++) {
    					if (ticketType.equals(listTT.get(j).getTicketTypeCode())) {
    						seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
    						break;
    					} else {
    						seatAreaBeanList.get(i).setTicketType("空闲");  // 默认状态
    					}
    				}
    			}
            	freeSeatsAdapter.setDataArr(seatAreaBeanList);
    			tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");		/* 查询出信息，个数显示 */
            	// The dialog closes only after the table and the count are updated; the close
            	// button dismisses it without querying.
            	dialog.dismiss();
            }
        });
    }
	
	// 显示车厢号选择对话框
	private void showCoachDialog(String title, List<HashMap<String, Object>> list, final int selectType) {
        
        // Coach dialog. It follows the same flow as the station dialog, but a picked row sets the
        // coach label from coachNos and the station label's text is used as it stands.
        if (null == title)
			title = "";
		if (null == list)
			list = new ArrayList<HashMap<String, Object>>();
		
        final AlertDialog dialog = new AlertDialog.Builder(context).create();           //生成Dialog
        View v = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(v);

        dialog.show();

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) v.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) v.findViewById(R.id.lv);
        SimpleAdapter detailAdapter = new SimpleAdapter(this, list, R.layout.select_adapter_list_item,
                new String[] { "text1" }, new int[] { R.id.text1 });
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(detailAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
            	
            	/* 车厢（coachno）控件显示 */
            	tvCoach.setText(coachNos.get(postion));
            	
            	String sce = tvStation.getText().toString().trim();
            	String stn = tvCoach.getText().toString().trim();
            	
            	// Same filter rules as the station dialog: 全部 for the coach becomes an empty coach
            	// filter, and 全部 for the station queries every station.
            	if (stn.equals("全部")) {
            		String scel = sce;
            		if (sce.equals("全部")) {
            			scel = "";
            		}
            		seatAreaBeanList = DBUtil.queryFreeSeats(scel, "");
            		stn = "";
            	}
            	
            	if (sce.equals("全部")) {
            		seatAreaBeanList = DBUtil.queryFreeSeats("", stn);
            	} else
            	if (sce == null || sce.equals("")) {
            		seatAreaBeanList = DBUtil.queryFreeSeats(sce, stn);
            	} else {
            	for (int i = 0; i < stopTimeBeanList.size(); i++) {
            		// The station label holds a name, so it is turned back into the matching
            		// stop's station number before querying.
            		if (stopTimeBeanList.get(i).getStationName().toString().trim().equals(sce)) {
            			seatAreaBeanList = DBUtil.queryFreeSeats(stopTimeBeanList.get(i).getStationNo(), stn);
            		}
            	   }
            	}
            	
    			// Same code-to-name swap as in init: a code with no match ends as 空闲.
    			for (int i = 0; i < seatAreaBeanList.size(); i++) {
    				String ticketType = seatAreaBeanList.get(i).getTicketType();
    				for (int j = 0; j < listTT.size(); j++) {
    					if (ticketType.equals(listTT.get(j).getTicketTypeCode())) {
    						seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
    						break;
    					} else {
    						seatAreaBeanList.get(i).setTicketType("空闲");  // 默认状态
    					}
    				}
    			}
            	freeSeatsAdapter.setDataArr(seatAreaBeanList);
    			tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");		/* 查询出信息，个数显示 */
            	dialog.dismiss();
            }
        });
    }
	
	@OnClick({R.id.iv_t0, R.id.tv_coach, R.id.tv_station})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_t0:			// 返回键
			finish();
			break;
		
		case R.id.tv_station:   	// 筛选到达车站

			// Rebuilt on each click in stations order, so dialog row i corresponds to
			// stations.get(i).
			data = new ArrayList<HashMap<String, Object>>();
			if (stations.size()>0) {
				for (int inc = 0; inc < stations.size(); inc++) {
					HashMap<String,Object> map = new HashMap<String,Object>();
					String title = stations.get(inc);
					map.put("text1",""+title);
					data.add(map);
				}
			}
			showDialog("车站", data, 1);
			
			break;
		case R.id.tv_coach:         // 筛选车厢
			
			// Built in coachNos order so the dialog's row position picks the same entry in
			// coachNos.
			data = new ArrayList<HashMap<String, Object>>();
			if (coachNos.size() > 0) {
				for (int inc = 0; inc < coachNos.size(); inc++) {
					HashMap<String,Object> map = new HashMap<String,Object>();
					String title = coachNos.get(inc);
					map.put("text1",""+title);
					data.add(map);
				}
			}
			showCoachDialog("车厢号", data, 1);
			
			break;
			
		default:
			break;
		}   
	}
}
