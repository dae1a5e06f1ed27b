/*
 * Shows the seats of one train coach in a SmartTable and lets the user narrow the list with seven
 * spinners: station, boarding stop, arrival stop, sell type, ticket type, coach and seat type.
 * init loads the stop, ticket-type, coach and seat-type lookups through DBUtil, fills the spinner
 * adapters and attaches listeners. Each listener updates a filter field and calls queryData when
 * the position changes. queryData filters seat records, or fetches ticket records for the chosen
 * sell type, and passes them to getTable, which turns them into a column-major string array and
 * installs the click handler that opens SeatDetailActivity. The lookup maps must be filled before
 * queryData runs, because getTable reads them to turn codes into names.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatListActivity extends FragmentActivity {
	private Context context;
	/**
	 * Static, so one value is shared by every instance of this activity. While it is true, init
	 * moves each spinner to its saved position before the listeners are attached.
	 */
	private static boolean firstLaunch = true;
	@BindView(R.id.iv_t0)
	ImageView ivT0;
	@BindView(R.id.tv_t0)
	TextView tvT0;
	@BindView(R.id.sp_1)
	Spinner sp1;
	@BindView(R.id.sp_2)
	Spinner sp2;
	@BindView(R.id.sp_3)
	Spinner sp3;
	@BindView(R.id.sp_4)
	Spinner sp4;
	@BindView(R.id.sp_5)
	Spinner sp5;
	@BindView(R.id.sp_6)
	Spinner sp6;
	@BindView(R.id.sp_7)
	Spinner sp7;
	@BindView(R.id.tv_amount)
	TextView tv_amount;
	@BindView(R.id.tv_currentReal)
	TextView tv_currentReal;
	@BindView(R.id.table)
	SmartTable table;

	private ArrayTableData<String> tableData;
	/**
	 * Column headers for each sell type: title1 matches the six cells getTable fills for sell type
	 * 0, title2 the three cells for types 1 and 2, and title3 the five cells for types 3 and 4.
	 */
	private String[] title1 = { "席位", "席别", "发站", "到站", "售出类型", "票种" };
	private String[] title2 = { "席位", "席别", "状态" };
	private String[] title3 = { "席位", "证件类型", "姓名", "证件号", "席位类型" };
	/**
	 * stations holds every stop name in stop order. froms leaves out the last stop and tos leaves
	 * out the first, so for stops A, B, C froms is A, B and tos is B, C.
	 */
	private ArrayList<String> stations = new ArrayList<String>();
	private ArrayList<String> froms = new ArrayList<String>();
	private ArrayList<String> tos = new ArrayList<String>();
	private ArrayList<String> coachNos = new ArrayList<String>();
	private ArrayList<String> seatTypes = new ArrayList<String>();
	private ArrayList<String> seatTypeNames = new ArrayList<String>();
	private List<StopTimeBean> list1 = new ArrayList<StopTimeBean>();
	private List<String> list2 = new ArrayList<String>();
	private List<String> list3 = new ArrayList<String>();
	/**
	 * stopMapI2N maps a list position to a station number and stopMapN2I maps it back. stopMapC2N
	 * maps a station number to its name and stopMapN2C maps a name to its number.
	 */
	private Map<Integer, String> stopMapI2N = new HashMap<Integer, String>();
	private Map<String, Integer> stopMapN2I = new HashMap<String, Integer>();
	private Map<String, String> stopMapC2N = new HashMap<String, String>();
	private Map<String, String> stopMapN2C = new HashMap<String, String>();
	private Map<Integer, String> coachMapI2N = new HashMap<Integer, String>();
	private Map<String, Integer> coachMapN2I = new HashMap<String, Integer>();
	private Map<Integer, String> sellTypeMapI2N = new HashMap<Integer, String>();
	private Map<String, Integer> sellTypeMapN2I = new HashMap<String, Integer>();
	/**
	 * Ticket type code to name and back; getTable uses the code-to-name side for the last column
	 * of sell type 0.
	 */
	private Map<String, String> ticketTypeMapI2N = new HashMap<String, String>();
	private Map<String, String> ticketTypeMapN2I = new HashMap<String, String>();
	/**
	 * Seat type code to name and back; the sp7 listener turns a picked name into a code, and
	 * getTable turns codes into names.
	 */
	private Map<String, String> seatTypeMapI2N = new HashMap<String, String>();
	private Map<String, String> seatTypeMapN2I = new HashMap<String, String>();
	/**
	 * Spinner position to seat type name and back, where position 0 is the all-seats entry and
	 * position i + 1 is seatTypes entry i.
	 */
	private Map<Integer, String> seatTMapI2N = new HashMap<Integer, String>();
	private Map<String, Integer> seatTMapN2I = new HashMap<String, Integer>();
	/**
	 * Current filters. station and coachno are the DB query keys. seatType "*" means every seat
	 * type, and "" leaves the seat list empty. fromStation and toStation hold numeric station
	 * codes for the range check.
	 */
	private String station = "";
	private String coachno = "";
	private String seatType = "*";
	private String fromStation = "*";
	private String toStation = "*";
	/**
	 * sellType and ticketType are spinner positions, not codes. amount and real are the two counts
	 * shown in the header.
	 */
	private int sellType = 0;
	private int ticketType = 0;
	private int amount = 0;
	private int real = 0;

	// 当前spinner内容的选择位置
	private int currentPos1 = 0;
	private int currentPos2 = 0;
	private int currentPos3 = 0;
	private int currentPos4 = 0;
	private int currentPos5 = 0;
	private int currentPos6 = 0;
	private int currentPos7 = 0;
	// 上一次spinner内容的选择位置
	private int lastPos1 = 0;
	private int lastPos2 = 0;
	private int lastPos3 = 0;
	private int lastPos4 = 0;
	private int lastPos5 = 0;
	private int lastPos6 = 0;
	private int lastPos7 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainbox);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		context = this;
		tvT0.setText("车厢定员");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing string extra falls back to "", and a missing int extra falls back to 0.
			station = extras.getString("station") == null ? "" : extras.getString("station");
			coachno = extras.getString("coachno") == null ? "" : extras.getString("coachno");
			sellType = extras.getInt("sellType", 0);
			ticketType = extras.getInt("ticketType", 0);
			amount = extras.getInt("amount", 0);
			real = extras.getInt("real", 0);
		}
		// Setting last and current to the same value means the first sp4 or sp5 callback at that
		// position does not trigger another query.
		lastPos4 = sellType;
		lastPos5 = ticketType;
		currentPos4 = sellType;
		currentPos5 = ticketType;

		list1.clear();
		list2.clear();
		list3.clear();
		stations.clear();
		coachNos.clear();
		seatTypes.clear();
		seatTypeNames.clear();
		stopMapI2N.clear();
		stopMapN2I.clear();
		stopMapC2N.clear();
		stopMapN2C.clear();
		coachMapI2N.clear();
		coachMapN2I.clear();
		sellTypeMapI2N.clear();
		sellTypeMapN2I.clear();
		ticketTypeMapI2N.clear();
		ticketTypeMapN2I.clear();
		seatTypeMapI2N.clear();
		seatTypeMapN2I.clear();
		seatTMapI2N.clear();
		seatTMapN2I.clear();
		list1 = DBUtil.queryAllStopTimes();
		for (int i = 0; i < list1.size(); i++) {
			StopTimeBean bean = list1.get(i);
			String stationNo = bean.getStationNo();
			String stationName = bean.getStationName();
			stopMapI2N.put(i, stationNo);
			stopMapN2I.put(stationNo, i);
			stopMapC2N.put(stationNo, stationName);
			stopMapN2C.put(stationName, stationNo);
			stations.add(stationName);
			// The last stop can only be an arrival and the first only a boarding stop, which keeps
			// froms and tos one shorter than stations.
			if (i < (list1.size() - 1))
				froms.add(stationName);
			if (i > 0)
				tos.add(stationName);
		}
		// A "station" extra that is not a station number of the stop list keeps position 0.
		if (stopMapN2I.containsKey(station)) {
			lastPos1 = stopMapN2I.get(station);
			currentPos1 = lastPos1;
		}
		// With fewer than two stops froms and tos are empty and the stations stay unset. Names
		// are turned back into codes through stopMapN2C, so two stops with the same name resolve
		// to the later code.
		if (!tos.isEmpty()) {
			fromStation = stopMapN2C.get(froms.get(currentPos2)); // 发站
			toStation = stopMapN2C.get(tos.get(currentPos3)); // 到站
		}

		// Entries are read by keys 0 to size - 1, so list2 follows key order and sp4 position i
		// stands for key i. queryData and getTable treat positions 0 to 4 as their sell type
		// cases.
		Map<Integer, Object> trainboxSellTMap = Infos.trainboxSellTMap;
		for (int i = 0; i < trainboxSellTMap.size(); i++) {
			String sellType = (String) trainboxSellTMap.get(i);
			list2.add(sellType);
			sellTypeMapI2N.put(i, sellType);
			sellTypeMapN2I.put(sellType, i);


		}
		// list3 supplies the sp5 entries. queryData applies a ticket-type filter only when the sp5
		// position is not 0.
		Map<Integer, Object> trainboxTTMap = Infos.trainboxTTMap;
		for (int i = 0; i < trainboxTTMap.size(); i++) {
			String ticketType = (String) trainboxTTMap.get(i);
			list3.add(ticketType);
		}

		List<TicketTypeBean> list = DBUtil.queryAllTicketTypes();
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TicketTypeBean ticketTypeBean = list.get(i);
				String ticketTypeCode = ticketTypeBean.getTicketTypeCode();
				String ticketTypeName = ticketTypeBean.getTicketTypeName();
				ticketTypeMapI2N.put(ticketTypeCode, ticketTypeName);
				ticketTypeMapN2I.put(ticketTypeName, ticketTypeCode);
			}
		}
		coachNos = DBUtil.queryCoachnos();
		// indexOf returns -1 when the extra coach is not in the list. The selection below is
		// clamped to 0, and a callback at position 0 then differs from -1, so it loads the first
		// coach.
		lastPos6 = coachNos.indexOf(coachno);
		currentPos6 = lastPos6;
		seatTypes = DBUtil.queryseatTypes();
		List<SeatTypeBean> list4 = DBUtil.queryAllSeatTypes();
		if (list4.size() > 0) {
			for (SeatTypeBean seatTypeBean : list4) {
				String seatTypeCode = seatTypeBean.getSeatTypeCode();
				String seatTypeName = seatTypeBean.getSeatTypeName();
				seatTypeMapI2N.put(seatTypeCode, seatTypeName);
				seatTypeMapN2I.put(seatTypeName, seatTypeCode);
			}
		}
		// The all-seats entry always sits at position 0. A seat type code with no name in
		// seatTypeMapI2N adds a null entry.
		seatTypeNames.add("全部席位");
		seatTMapI2N.put(0, "全部席位");
		seatTMapN2I.put("全部席位", 0);
		for (int i = 0; i < seatTypes.size(); i++) {
			String seatTypeName = seatTypeMapI2N.get(seatTypes.get(i));
			seatTypeNames.add(seatTypeName);
			seatTMapI2N.put((i + 1), seatTypeName);
			seatTMapN2I.put(seatTypeName, (i + 1));
		}

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, stations);
		sp1.setAdapter(adapter1);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, froms);
		sp2.setAdapter(adapter2);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, tos);
		sp3.setAdapter(adapter3);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, list2);
		sp4.setAdapter(adapter4);
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, list3);
		sp5.setAdapter(adapter5);
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, coachNos);
		sp6.setAdapter(adapter6);
		ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, seatTypeNames);
		sp7.setAdapter(adapter7);
		if (firstLaunch) {
			sp1.setSelection(lastPos1);
			sp2.setSelection(lastPos2);
			sp3.setSelection(lastPos3);
			sp4.setSelection(lastPos4);
			sp5.setSelection(lastPos5);
			sp6.setSelection(Math.max(lastPos6, 0));
			sp7.setSelection(lastPos7);
		}

		// Every spinner listener follows one pattern: it records the new position, and only when
		// that differs from the saved one does it update the filter, call queryData and save the
		// position. A callback that repeats the current position does nothing.
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos1 = position; // 获取选择位置
				if (lastPos1 != currentPos1) {
					String station = stations.get(position);
					// The station filter stores the station number, not the name shown. An unknown
					// name gives "".
					SeatListActivity.this.station = (stopMapN2C.get(station) == null) ? "" : stopMapN2C.get(station);
					queryData();
					lastPos1 = currentPos1; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos2 = position;
				if (lastPos2 != currentPos2) {
					fromStation = stopMapN2C.get(froms.get(currentPos2));
					queryData();
					lastPos2 = currentPos2; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos3 = position;
				if (lastPos3 != currentPos3) {
					toStation = stopMapN2C.get(tos.get(currentPos3));
					queryData();
					lastPos3 = currentPos3; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos4 = position;
				// sellType is updated on every callback, even when the position has not changed.
				sellType = currentPos4;
				if (lastPos4 != currentPos4) {
					queryData();
					lastPos4 = currentPos4; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos5 = position;
				if (lastPos5 != currentPos5) {
					ticketType = currentPos5;
					queryData();
					lastPos5 = currentPos5; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos6 = position;
				if (lastPos6 != currentPos6) {
					coachno = coachNos.get(position);
					queryData();
					lastPos6 = currentPos6; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPos7 = position;
				if (lastPos7 != currentPos7) {
					String seatTypeName = seatTypeNames.get(currentPos7);
					// The first entry stands for every seat type. Any other name is turned into
					// its code, and a name with no code gives "", which makes queryData skip every
					// seat.
					if (seatTypeName.equals(seatTypeNames.get(0)))
						seatType = "*";
					else
						seatType = (seatTypeMapN2I.get(seatTypeName) == null) ? "" : seatTypeMapN2I.get(seatTypeName);
					queryData();
					lastPos7 = currentPos7; // 备份上一次的位置
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// These counts come from the extras. The queryData call below replaces them with DB
		// counts.
		tv_amount.setText("共" + amount + "人");
		tv_currentReal.setText(real + "人");
		queryData();
	}

	/**
	 * Builds one map with keys sellType, data and title for the current filters, hands it to
	 * getTable, and then refreshes both header counts. Only the sp4 position decides which data
	 * source and headers are used.
	 */
	@SuppressWarnings("unchecked")
	private void queryData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// getTable casts this value back to Integer, so it must stay boxed as an int.
		map.put("sellType", currentPos4);
		List<TrainSeatBean> trainSeats = DBUtil.queryTrainSeats(coachno);

		List<SeatAreaBean> seats = DBUtil.querySeats(station, coachno);
		List<SeatAreaBean> seatsTemp = new ArrayList<SeatAreaBean>();
		List<SeatAreaBean> list1 = new ArrayList<SeatAreaBean>();
		List<SeatAreaBean> list2 = new ArrayList<SeatAreaBean>();
		List<SeatAreaBean> list3 = new ArrayList<SeatAreaBean>();

		// If seatType is "" or the station has no seats, seatsTemp stays empty and every later
		// filter yields nothing.
		if (!seatType.equals("") && seats.size() > 0) { // 1、查询出符合席别类型的座位
			if (seatType.equals("*"))
				seatsTemp = seats;
			else {
				for (SeatAreaBean bean : seats) {
					String seatTypeCode = bean.getSeatType();
					if (seatTypeCode.equals(seatType))
						seatsTemp.add(bean);
				}
			}
		}
		if (null != seatsTemp && seatsTemp.size() > 0) { // 过滤出符合发售区间的座位
			for (SeatAreaBean bean : seatsTemp) {
				String boardStation = bean.getBoardStation();
				String arriveStation = bean.getArriveStation();
				// Station codes are parsed as integers, so they must be numeric. A seat is kept
				// only if its whole sold segment lies inside the chosen range. For example, with
				// from 3 and to 7, a seat sold 4 to 6 stays and a seat sold 2 to 6 is dropped.
				if (!boardStation.equals("") && !arriveStation.equals("") && !fromStation.equals("") && !toStation.equals("")) {
					int bSC = Integer.valueOf(boardStation);
					int aSC = Integer.valueOf(arriveStation);
					int sourceStation = Integer.valueOf(fromStation);
					int targetStation = Integer.valueOf(toStation);
					if (bSC >= sourceStation && aSC <= targetStation) {
						list1.add(bean);
					}
				}
			}
		}

		if (null != list1 && list1.size() > 0) { // 2、过滤出票种不符合类型的座位
			// Any sp5 position other than 0 drops the seats whose ticket type code is "1".
			// Position 0 keeps all of them.
			if (ticketType != 0) {
				for (SeatAreaBean bean : list1) {
					String ticketType1 = bean.getTicketType();
					if (!ticketType1.equals("1")) {
						list2.add(bean);
					}
				}
				list1 = list2;
			}
		}
		// The sp4 position chooses the rows and headers. Case 0 shows the filtered seats with
		// title1, and cases 3 and 4 show ticket records with title3.
		switch (currentPos4) {
		case 0:
			map.put("data", list1);
			map.put("title", title1);
			break;
		case 1:
		case 2:
			int len3 = trainSeats.size();
			int len4 = list1.size();
			if (len3 != len4) {
				for (SeatAreaBean bean : list1) {
					bean.getSeatNo();
					for (TrainSeatBean trainSeat : trainSeats) {
						trainSeat.getSeatNo();
					}
				}
			}
			map.put("data", list3);
			map.put("title", title2);
			break;
		case 3:
			// Ticket records come straight from the DB for the station and coach, without the
			// seat-type, range or ticket-type filters.
			map.put("data", DBUtil.queryEtickets(station, coachno));
			map.put("title", title3);
			break;
		case 4:
			map.put("data", DBUtil.queryGSTickets(station, coachno));
			map.put("title", title3);
			break;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(map);
		getTable(list);

		// amount counts every seat of the coach and real counts the station's seat records, both
		// taken before any filtering.
		amount = trainSeats.size();
		real = seats.size();
		tv_amount.setText("共" + amount + "人");
		tv_currentReal.setText(real + "人");
	}

	/**
	 * Reads the last map in the list, or falls back to title1, currentPos4 and an empty list. It
	 * writes one row of strings per record, cast to the bean class for the sell type, then
	 * transposes the rows and installs them as SmartTable data with a click listener and styling.
	 */
	private void getTable(List<Map<String, Object>> list) {
		String[] title = title1;
		int sellType = currentPos4;
		int len = 0;
		List data1 = new ArrayList();
		if (null != list) {
			for (Map<String, Object> map : list) {
				title = (String[]) map.get("title");
				sellType = (Integer) map.get("sellType");
				data1 = (List) map.get("data");
			}
		}
		// 组织成二维数组
		List data2 = data1;
		len = title.length;
		// One row per record, with as many cells as there are headers. Cells that are not filled
		// stay null.
		String[][] column = new String[data2.size()][len];
		for (int i = 0; i < data2.size(); i++) {
			switch (sellType) {
			case 0:
				SeatAreaBean bean0 = (SeatAreaBean) data2.get(i);
				column[i][0] = bean0.getSeatNo();
				String sType0 = bean0.getSeatType() == null ? "" : bean0.getSeatType();
				if (!sType0.equals("")) {
					// A code missing from a lookup map gives a null cell rather than the raw code.
					column[i][1] = seatTypeMapI2N.get(sType0);
				}
				String bSC0 = bean0.getBoardStation() == null ? "" : bean0.getBoardStation();
				if (stopMapC2N.size() > 0) {
					column[i][2] = stopMapC2N.get(bSC0);
				}
				String aSC0 = bean0.getArriveStation() == null ? "" : bean0.getArriveStation();
				if (stopMapC2N.size() > 0) {
					column[i][3] = stopMapC2N.get(aSC0);
				}
				String ssType0 = "";
				// The sold-type column is always left blank.
				column[i][4] = ssType0;
				String tType0 = bean0.getTicketType() == null ? "" : bean0.getTicketType();
				if (!tType0.equals("")) {
					column[i][5] = ticketTypeMapI2N.get(tType0);
				}
				break;
			case 1:
			case 2:
				TrainSeatBean bean1 = (TrainSeatBean) data2.get(i);
				column[i][0] = bean1.getSeatNo();
				String sType1 = bean1.getSeatType() == null ? "" : bean1.getSeatType();
				if (!sType1.equals("")) {
					column[i][1] = seatTypeMapI2N.get(sType1);
				}
				// Rows of types 1 and 2 are always labelled as unsold.
				column[i][2] = "未售";
				break;
			case 3:
				EticketBean bean2 = (EticketBean) data2.get(i);
				column[i][0] = bean2.getSeatNo();
				column[i][1] = bean2.getIdTypeName();
				column[i][2] = bean2.getIdName();
				String idNo2 = bean2.getIdNo() == null ? "" : bean2.getIdNo();
				// IDs longer than 14 characters keep the first 10 and everything from index 14,
				// with four characters masked. For example, 123456789012345678 becomes
				// 1234567890****5678. Shorter IDs are shown in full.
				if (idNo2.length() > 14) {
					idNo2 = idNo2.substring(0, 10) + "****" + idNo2.substring(14, idNo2.length());
					column[i][3] = idNo2;
				} else {
					column[i][3] = idNo2;
				}
				String ssType2 = bean2.getSeatTypeCode() == null ? "" : bean2.getSeatTypeCode();
				if (!ssType2.equals("")) {
					column[i][4] = seatTypeMapI2N.get(ssType2);
				}
				break;
			case 4:
				GSTicketBean bean3 = (GSTicketBean) data2.get(i);
				column[i][0] = bean3.getSeatNo();
				// Ticket fields of type 4 have every space removed before they are shown or
				// masked.
				column[i][1] = bean3.getIdTypeName() == null ? "" : bean3.getIdTypeName().replace(" ", "");
				column[i][2] = bean3.getIdName() == null ? "" : bean3.getIdName().replace(" ", "");
				String idNo3 = bean3.getIdNo() == null ? "" : bean3.getIdNo().replace(" ", "");
				if (idNo3.length() > 14) {
					idNo3 = idNo3.substring(0, 10) + "****" + idNo3.substring(14, idNo3.length());
					column[i][3] = idNo3;
				} else {
					column[i][3] = idNo3;
				}
				String ssType3 = bean3.getSeatTypeCode() == null ? "" : bean3.getSeatTypeCode();
				if (!ssType3.equals("")) {
					column[i][4] = seatTypeMapI2N.get(ssType3);
				}
				break;
			}
		}

		// 对数组行列颠倒便于展示
		String[][] transposed = new String[len][data2.size()];
		for (int i = 0; i < column.length; i++) {
			for (int j = 0; j < column[i].length; j++) {
				transposed[j][i] = column[i][j];
			}
		}
		// Every row is drawn 30dp high, and column width keeps the default measurement.
		tableData = ArrayTableData.create("", title, transposed, new TextDrawFormat<String>() {
			@Override
			public int measureWidth(Column<String> column, int position, TableConfig config) {
				return super.measureWidth(column, position, config);
			}

			@Override
			public int measureHeight(Column<String> column, int position, TableConfig config) {
				return DensityUtils.dp2px(context, 30);
			}
		});
		// Copies for the click listener, so a click uses the data and sell type of this build.
		final List finalData = data2;
		final String finalStation = station;
		final int finalSellType = sellType;
		tableData.setOnItemClickListener(new TableData.OnItemClickListener<String>() {
			@Override
			public void onClick(Column column, String value, String o, int col, int row) {
				Intent intent = new Intent(SeatListActivity.this, SeatDetailActivity.class);
				intent.putExtra("sellType", finalSellType);
				intent.putExtra("station", finalStation);
				String cn = "";
				String sn = "";
				switch (finalSellType) {
				case 0:
					// The clicked row index matches the record index, because the transpose keeps
					// record order inside each column.
					SeatAreaBean bean0 = (SeatAreaBean) finalData.get(row);
					cn = bean0.getCoachNo();
					sn = bean0.getSeatNo();
					break;
				case 1:
				// For types 1 and 2 the coach and seat numbers stay empty, so the click only shows
				// the toast.
				case 2:
					
					break;
				case 3:
					EticketBean bean1 = (EticketBean) finalData.get(row);
					cn = bean1.getCoachNo();
					sn = bean1.getSeatNo();
					break;
				case 4:
					GSTicketBean bean2 = (GSTicketBean) finalData.get(row);
					cn = bean2.getCoachNo();
					sn = bean2.getSeatNo();
					break;
				}
				intent.putExtra("coachno", cn);
				intent.putExtra("seatno", sn);
				// Detail opens only when a coach number, a seat number and the activity's current
				// station are all non-empty.
				if (cn.equals("") || sn.equals("") || station.equals(""))
					Toast.makeText(SeatListActivity.this, "无法查看详细信息...", Toast.LENGTH_SHORT).show();
				else
					startActivity(intent);
			}
		});
		table.setTableData(tableData);
		// Zoom is allowed, up to twice and down to half the normal size.
		table.setZoom(true, 2f, 0.5f);
		// The Y sequence column stays fixed while scrolling, the table title and X sequence header
		// are hidden, and rows get striped backgrounds.
		table.getConfig().setFixedXSequence(false).setFixedYSequence(true).setShowTableTitle(false).setShowXSequence(false).setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
			@Override
			public int getTextColor(CellInfo cellInfo) {
				return 0;
			}

			@Override
			public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
				// Rows with even indexes get a light gray background, and odd rows keep the
				// default.
				if (cellInfo.row % 2 == 0) {
					paint.setColor(context.getResources().getColor(R.color.gray_light));
					canvas.drawRect(rect, paint);
				}
			}
		}).setYSequenceCellBgFormat(new ICellBackgroundFormat<Integer>() {
			@Override
			public void drawBackground(Canvas canvas, Rect rect, Integer integer, Paint paint) {
				if (integer % 2 == 0) {
					paint.setColor(context.getResources().getColor(R.color.gray_light));
					canvas.drawRect(rect, paint);
				}
			}

			@Override
			public int getTextColor(Integer integer) {
				return 0;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back icon closes this screen.
	 */
	@OnClick({ R.id.iv_t0 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_t0:
			finish();
			break;
		}
	}
}
