/*
 * Builds a per-station table of how many passengers are on board a train, split by seat class, and
 * lets the user save it as a CSV file. initBoxStatisticsData reads the stop times and seat-area
 * records through DBUtil. It counts each record as one boarding at its board station and one
 * arrival at its arrive station, then walks the stops in order to keep running on-board totals.
 * getTable hands those counters to BoxStatisticsAdapter in stop order, and saveData copies the
 * adapter's cells into FileUtil.Table and writes the file. The fields are shared state: they are
 * filled by init and read by the later steps, so initBoxStatisticsData must run before getTable
 * and saveData.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.BoxStatisticsAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.BoxStatisticsCount;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DialogUtils;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.RegexUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoxStatisticsFragment extends BaseFragment{
	private Context context;
	private LayoutInflater inflater;
	private TableFixHeaders tableFixHeaders;
	private BoxStatisticsAdapter myAdapter;
	/**
	 * Seat-area records for the whole train; the field is replaced by the query result on each
	 * load, not refilled.
	 */
	private List<SeatAreaBean> list = new ArrayList<SeatAreaBean>();
	/**
	 * One counter per stop, keyed by station number; it holds board, arrive and running "all"
	 * counts for each seat class.
	 */
	private Map<String,BoxStatisticsCount> countMap = new HashMap<>();
	/**
	 * Maps stop index to station number for every stop but the last, so its size sets the number
	 * of table rows.
	 */
	private Map<Integer,String> stationMap = new HashMap<>();
	/**
	 * Maps station number to station name, used for row labels.
	 */
	private Map<String,String> stationI2NMap = new HashMap<>();
	private List<StopTimeBean> stopTime;
	/**
	 * Chooses whether seat type "9" counts as business or soft seat, the adapter mode (1 or 2) and
	 * the column count.
	 */
	private boolean isGDC = true;
	private User loginUser = null;//登录的数据

	private final String TAG = "BoxStatisticsFragment";

	/**
	 * Shows the chosen station name; its text also becomes part of the saved file name.
	 */
	TextView edType;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
															Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with no parent, so the layout's own root layout params are not applied against
		// a container.
		View view = inflater.inflate(R.layout.fragment_boxstatistics, null);
		// Binding is needed so the @OnClick save handler is wired to R.id.save_data.
		ButterKnife.bind(this, view);
		tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table_vip);
		edType = (TextView) view.findViewById(R.id.ed_type);
		// Runs after the views are looked up, because init uses tableFixHeaders and edType.
		init();
		return view;
	}


	/**
	 * Loads the login record first, because isGDC depends on its train code; the adapter is
	 * attached before the data is computed, and getTable must follow initBoxStatisticsData because
	 * it reads the maps that step fills.
	 */
	private void init() {
		//获取登录的实体类
		loginUser = SharedPCache.getInstance().readLoginUser_init();
		
		context = getActivity();
		myAdapter = new BoxStatisticsAdapter(context);
		tableFixHeaders.setAdapter(myAdapter);
		isGDC = TrainUtil.isGDC(loginUser.getTrainCode());
		initBoxStatisticsData();
		getTable();
	}

	/**
	 * Rebuilds every map from the database, tallies boardings and arrivals per stop and seat
	 * class, then derives running on-board totals and sets the station label.
	 */
	private void initBoxStatisticsData() {
		list.clear();
		list = DBUtil.queryAllSeatAreas();
		countMap.clear();
		stationMap.clear();
		stationI2NMap.clear();
		stopTime = DBUtil.queryAllStopTimes();
		// With no stop times all maps stay empty, so getTable later draws nothing and the label is
		// left unset.
		if(stopTime.size()>0){
			for (int i=0;i<stopTime.size();i++){
				StopTimeBean bean = stopTime.get(i);
				String stationNo = bean.getStationNo();
				String stationName = bean.getStationName();
				// The final stop is left out of stationMap, so the table gets a row for every stop
				// except the last.
				if (i<stopTime.size()-1){
					stationMap.put(i,stationNo);
				}
				stationI2NMap.put(stationNo,stationName);
				// A repeated station number replaces the earlier counter, so only one counter
				// exists per number.
				countMap.put(stationNo,new BoxStatisticsCount());
			}
			if(list.size()>0){
				for(SeatAreaBean bean : list){
					String boardStation = bean.getBoardStation();
					String arriveStation = bean.getArriveStation();
					// A record that boards and arrives at the same station adds nothing to any
					// count.
					if(boardStation.equals(arriveStation)){
						continue;
					}
					String seatType = bean.getSeatType();
					// Only the first character of the seat type picks the class; for example "3X"
					// is switched on "3". An empty type stays "" and matches no case below.
					if (seatType.length()>0){
						seatType=seatType.substring(0,1);
					}
					String seatNo = bean.getSeatNo();
					// A seat number of length 0 or 1 is skipped entirely, not even counted as
					// no-seat.
					if(seatNo.length()>1) {
						// A record counts as seated when its last character passes the RegexUtil
						// check, or else when the whole number is below 3000. The numeric parse
						// runs only when the character check fails, so the number must then be all
						// digits. For example, "0512" gives 512 and is seated; "3005" is no-seat
						// unless its last character passes the check.
						if(RegexUtil.checkSpecilaSeatNo(seatNo.substring(seatNo.length()-1)) || Integer.valueOf(seatNo)<3000){
							// Each case adds one to the class count and one to the "all" count at
							// both the board and arrive stations. A first character not listed
							// here adds to no count, not even "all".
							switch (seatType) {
								case "B":
								case "1":
									// A station missing from countMap is skipped for that end
									// only, so the other end can still be counted.
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_hardseat(countMap.get(boardStation).getBoard_hardseat() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_hardseat(countMap.get(arriveStation).getArrive_hardseat() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "C":
								case "J":
								case "3":
								case "5":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_hardbed(countMap.get(boardStation).getBoard_hardbed() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_hardbed(countMap.get(arriveStation).getArrive_hardbed() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "M":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_first(countMap.get(boardStation).getBoard_first() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_first(countMap.get(arriveStation).getArrive_first() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "O":
								case "S":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_second(countMap.get(boardStation).getBoard_second() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_second(countMap.get(arriveStation).getArrive_second() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "P":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_principal(countMap.get(boardStation).getBoard_principal() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_principal(countMap.get(arriveStation).getArrive_principal() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								// On a GDC train the break inside the if ends the case; on any
								// other train control falls through into the soft-seat cases
								// below.
								case "9":
									if (isGDC) {
										if (countMap.get(boardStation) != null) {
											countMap.get(boardStation).setBoard_business(countMap.get(boardStation).getBoard_business() + 1);
										}
										if (countMap.get(arriveStation) != null) {
											countMap.get(arriveStation).setArrive_business(countMap.get(arriveStation).getArrive_business() + 1);
										}
										if (countMap.get(boardStation) != null) {
											countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
										}
										if (countMap.get(arriveStation) != null) {
											countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
										}
										break;
									}
									// not a GDC train: counted as soft seat
								case "2":
								case "7":
								case "8":
								case "D":
								case "E":
								case "K":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_softseat(countMap.get(boardStation).getBoard_softseat() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_softseat(countMap.get(arriveStation).getArrive_softseat() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "I":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_visitseat(countMap.get(boardStation).getBoard_visitseat() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_visitseat(countMap.get(arriveStation).getArrive_visitseat() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "4":
								case "6":
								case "A":
								case "F":
								case "G":
								case "H":
								case "L":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_softbed(countMap.get(boardStation).getBoard_softbed() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_softbed(countMap.get(arriveStation).getArrive_softbed() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
								case "Q":
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_function_seat(countMap.get(boardStation).getBoard_function_seat() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_function_seat(countMap.get(arriveStation).getArrive_function_seat() + 1);
									}
									if (countMap.get(boardStation) != null) {
										countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
									}
									if (countMap.get(arriveStation) != null) {
										countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
									}
									break;
							}
						}
						else {
							if (countMap.get(boardStation) != null) {
								countMap.get(boardStation).setBoard_noseat(countMap.get(boardStation).getBoard_noseat() + 1);
							}
							if (countMap.get(arriveStation) != null) {
								countMap.get(arriveStation).setArrive_noseat(countMap.get(arriveStation).getArrive_noseat() + 1);
							}
							if (countMap.get(boardStation) != null) {
								countMap.get(boardStation).setBoard_all(countMap.get(boardStation).getBoard_all() + 1);
							}
							if (countMap.get(arriveStation) != null) {
								countMap.get(arriveStation).setArrive_all(countMap.get(arriveStation).getArrive_all() + 1);
							}
						}
					}
				}
			}
			// running totals of passengers on board after each station
			for (int i=0;i<stopTime.size();i++){
				String station = stopTime.get(i).getStationNo();
				// The first stop has no previous total, so its totals equal its boarding counts
				// and arrivals there are ignored.
				if(i == 0){
					if (countMap.get(station) != null) {
						countMap.get(station).setAll(countMap.get(station).getBoard_all());
						countMap.get(station).setAll_business(countMap.get(station).getBoard_business());
						countMap.get(station).setAll_first(countMap.get(station).getBoard_first());
						countMap.get(station).setAll_firstboxseat(countMap.get(station).getBoard_firstboxseat());
						countMap.get(station).setAll_hardbed(countMap.get(station).getBoard_hardbed());
						countMap.get(station).setAll_hardseat(countMap.get(station).getBoard_hardseat());
						countMap.get(station).setAll_noseat(countMap.get(station).getBoard_noseat());
						countMap.get(station).setAll_principal(countMap.get(station).getBoard_principal());
						countMap.get(station).setAll_second(countMap.get(station).getBoard_second());
						countMap.get(station).setAll_softbed(countMap.get(station).getBoard_softbed());
						countMap.get(station).setAll_softseat(countMap.get(station).getBoard_softseat());
						countMap.get(station).setAll_visitseat(countMap.get(station).getBoard_visitseat());
						countMap.get(station).setAll_function_seat(countMap.get(station).getBoard_function_seat());
					}
					continue;
				}

				// Worked example: 12 on board after stop A, with 5 boarding and 3 arriving at B,
				// gives 12 + 5 - 3 = 14 after B.
				String item = stopTime.get(i-1).getStationNo();
				// If either counter is missing, this stop's totals are not set here, and the next
				// stop builds on whatever this stop already holds.
				if(countMap.get(item)!=null&&countMap.get(station)!=null){
					countMap.get(station).setAll(countMap.get(item).getAll()+countMap.get(station).getBoard_all()-countMap.get(station).getArrive_all());
					countMap.get(station).setAll_business(countMap.get(item).getAll_business()+countMap.get(station).getBoard_business()-countMap.get(station).getArrive_business());
					countMap.get(station).setAll_first(countMap.get(item).getAll_first()+countMap.get(station).getBoard_first()-countMap.get(station).getArrive_first());
					countMap.get(station).setAll_firstboxseat(countMap.get(item).getAll_firstboxseat()+countMap.get(station).getBoard_firstboxseat()-countMap.get(station).getArrive_firstboxseat());
					countMap.get(station).setAll_hardbed(countMap.get(item).getAll_hardbed()+countMap.get(station).getBoard_hardbed()-countMap.get(station).getArrive_hardbed());
					countMap.get(station).setAll_hardseat(countMap.get(item).getAll_hardseat()+countMap.get(station).getBoard_hardseat()-countMap.get(station).getArrive_hardseat());
					countMap.get(station).setAll_noseat(countMap.get(item).getAll_noseat()+countMap.get(station).getBoard_noseat()-countMap.get(station).getArrive_noseat());
					countMap.get(station).setAll_principal(countMap.get(item).getAll_principal()+countMap.get(station).getBoard_principal()-countMap.get(station).getArrive_principal());
					countMap.get(station).setAll_second(countMap.get(item).getAll_second()+countMap.get(station).getBoard_second()-countMap.get(station).getArrive_second());
					countMap.get(station).setAll_softbed(countMap.get(item).getAll_softbed()+countMap.get(station).getBoard_softbed()-countMap.get(station).getArrive_softbed());
					countMap.get(station).setAll_softseat(countMap.get(item).getAll_softseat()+countMap.get(station).getBoard_softseat()-countMap.get(station).getArrive_softseat());
					countMap.get(station).setAll_visitseat(countMap.get(item).getAll_visitseat()+countMap.get(station).getBoard_visitseat()-countMap.get(station).getArrive_visitseat());
					countMap.get(station).setAll_function_seat(countMap.get(item).getAll_function_seat()+countMap.get(station).getBoard_function_seat()-countMap.get(station).getArrive_function_seat());
				}
			}
		}
		// The label starts as the current stop name from DbService when one is available,
		// otherwise as the first stop's name.
		if(stopTime.size()>0){
			String currentStation = "";
			try {
				currentStation = DbService.getInstance().getConcurStopTime().getName();
				edType.setText(currentStation);
			}
			catch (NullPointerException e){
				e.printStackTrace();
			}

			if(TextUtils.isEmpty(currentStation))
				edType.setText(stopTime.get(0).getStationName());
		}
		// The dialog rows are built from stopTime in the same order, so a clicked row's position
		// indexes stopTime directly in showDialog.
		edType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<HashMap<String, Object>> data = new ArrayList<>();
				if(stopTime.size()>0){
					for (int i=0;i<stopTime.size();i++){
						HashMap<String, Object> map = new HashMap<>();
						map.put("text1",""+stopTime.get(i).getStationName());
						data.add(map);
					}
				}
				showDialog("车站",data,1);
			}
		});
	}

	/**
	 * Shows a list dialog of station names; picking a row sets the label to that stop's name and
	 * closes the dialog.
	 */
	private void showDialog(String title, List<HashMap<String, Object>> data, final int type) {
		// Null title and data are replaced with empty values, so the dialog still opens with a
		// blank title or no rows.
		if(title == null)
			title = "";
		if(data == null)
			data = new ArrayList<>();
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
		dialog.setView(dialogView);
		dialog.show();
		final TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		final ImageButton ibtn_close = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
		ListView lv = (ListView) dialogView.findViewById(R.id.lv);
		// SimpleAdapter puts each row map's "text1" value into the row view's R.id.text1.
		SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.select_adapter_list_item, new
				String[]{"text1"}, new int[]{R.id.text1});
		tv_title.setText("" + title);
		ibtn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the label changes; the counts and the table are not recomputed on this
				// choice.
				edType.setText(stopTime.get(position).getStationName());
				dialog.dismiss();
			}
		});
	}

	/**
	 * Fills one BoxStatisticsCount per row in stop order, sets its station name, and passes the
	 * list to the adapter. Mode 1 is used for GDC trains and mode 2 otherwise.
	 */
	private void getTable() {
		if (countMap.size()>0){
			// Sized one row less than countMap, matching stationMap when station numbers are
			// unique; a size of 0 yields a zero-row array instead of a negative size.
			String[][] table = new String[countMap.size()-1< 0?0:countMap.size()-1][10];
			Set<String> set = countMap.keySet();
			List<String> list = new ArrayList<String>();
			for(String s:set){
				list.add(s);
			}

			List<BoxStatisticsCount> dataArr = new ArrayList<>();

			if (isGDC){
				// GDC trains get an eleventh column for the function-seat total.
				table = new String[countMap.size()-1< 0?0:countMap.size()-1][11];
				for (int i=0;i<stationMap.size();i++){
					// Indexes 0 to size-1 follow stop order, because stationMap was filled by stop
					// index.
					String station = stationMap.get(i);
					BoxStatisticsCount boxStatisticsCount = countMap.get(station);

					dataArr.add(boxStatisticsCount);
					// A station with no known name gets an empty label rather than null.
					String stationName = stationI2NMap.get(station)==null?"":stationI2NMap.get(station);
					// The name is stored on the counter itself, so the adapter can show it from
					// dataArr.
					boxStatisticsCount.setStationName(stationName);
					table[i][0] = ""+stationName;
					table[i][1] = String.valueOf(boxStatisticsCount.getAll());
					table[i][2] = String.valueOf(boxStatisticsCount.getAll_first());
					table[i][3] = String.valueOf(boxStatisticsCount.getAll_second());
					table[i][4] = String.valueOf(boxStatisticsCount.getAll_principal());
					table[i][5] = String.valueOf(boxStatisticsCount.getAll_business());
					table[i][6] = String.valueOf(boxStatisticsCount.getAll_visitseat());
					table[i][7] = String.valueOf(boxStatisticsCount.getAll_firstboxseat());
					table[i][8] = String.valueOf(boxStatisticsCount.getAll_softseat());
					table[i][9] = String.valueOf(boxStatisticsCount.getAll_noseat());
					table[i][10] = String.valueOf(boxStatisticsCount.getAll_function_seat());
				}
				myAdapter.setDataArr(dataArr,1);
			}
			else {
				for (int i=0;i<stationMap.size();i++){
					String station = stationMap.get(i);
					BoxStatisticsCount boxStatisticsCount = countMap.get(station);

					dataArr.add(boxStatisticsCount);

					String stationName = stationI2NMap.get(station)==null?"":stationI2NMap.get(station);
					boxStatisticsCount.setStationName(stationName);
					table[i][0] = ""+stationName;
					table[i][1] = String.valueOf(boxStatisticsCount.getAll());
					table[i][2] = String.valueOf(boxStatisticsCount.getAll_first());
					table[i][3] = String.valueOf(boxStatisticsCount.getAll_second());
					table[i][4] = String.valueOf(boxStatisticsCount.getAll_principal());
					table[i][5] = String.valueOf(boxStatisticsCount.getAll_business());
					table[i][6] = String.valueOf(boxStatisticsCount.getAll_visitseat());
					table[i][7] = String.valueOf(boxStatisticsCount.getAll_firstboxseat());
					table[i][8] = String.valueOf(boxStatisticsCount.getAll_softseat());
					table[i][9] = String.valueOf(boxStatisticsCount.getAll_noseat());
				}
				myAdapter.setDataArr(dataArr,2);
			}
		}
	}

	@OnClick({R.id.save_data})
	public void onClick(View view){
		switch (view.getId()) {
			// The "saved" alert is shown before saveData runs, so it appears even if the write
			// then fails.
			case R.id.save_data:
				DialogUtils.getInstance().alertInfo(getContext(), "已保存到" + FileUtil.dir_zcdata);
				saveData();
				break;
		}
	}


	/**
	 * Copies every adapter cell, headers included, into the shared FileUtil.Table and writes it as
	 * a CSV.
	 */
	public void saveData(){
		// One extra row and column hold the headers, which the adapter serves at index -1. For
		// example, i=0, j=0 reads the corner cell (-1, -1). FileUtil.Table must have at least this
		// many rows and columns.
		int row = myAdapter.getRowCount() + 1;
		int column = myAdapter.getColumnCount() + 1 ;
		for (int i = 0; i < row; i ++) {
			for (int j = 0; j < column; j++) {
				// Element 0 of the returned array is the cell's text.
				FileUtil.Table[i][j]=myAdapter.getCellStringValueColor(null, i-1, j-1)[0];
			}
		}
		Log.i(TAG, "saveTable: row "+row+"   column  "+column);
		// The file name joins start date, train code and the shown station name with underscores
		// and ends in "车内人数.csv", so the same train, date and station give the same name.
		FileUtil.saveTable(loginUser.getStartDate()+"_"+loginUser.getTrainCode()+"_"+edType.getText().toString()+"_"+"车内人数"+".csv",row,column);

	}
}
