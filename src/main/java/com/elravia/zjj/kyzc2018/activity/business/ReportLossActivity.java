/*
 * Shows the lost-ticket list (挂失票) for the current train, lets the conductor pick a coach, tap a
 * ticket and choose a record type, then reports that choice to a remote service and shows which
 * tickets already have records. onCreate checks the login and reads extras, init loads coaches and
 * stops, and onResume loads tickets from the local database and starts a remote record query.
 * Worker threads build requests from fields set on the UI thread and post results to the handler
 * with what codes 1–4. The handler then updates the database, adapter, toasts and progress dialog
 * on the UI thread.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.ReportLossAdapter;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：挂失补票
 */
public class ReportLossActivity extends FragmentActivity {

	private static final String TAG = "ReportLossActivity";

	/**
	 * Retcode the query result in case 3 is compared with; gsbdj_record compares against the
	 * literal 0, the same value.
	 */
	private static final int SUCCESS_CODE = 0;

	/**
	 * Title-bar views: tvT0 gets the title text, ivT1 and tv_t2 open the records screen, and tvT1
	 * starts a manual re-query.
	 */
	@BindView(R.id.iv_t0)
	ImageView ivT0;
	@BindView(R.id.tv_t0)
	TextView tvT0;
	@BindView(R.id.iv_t1)
	ImageView ivT1;
	@BindView(R.id.tv_t1)
	TextView tvT1;
	@BindView(R.id.tv_t2)
	TextView tv_t2;

	@BindView(R.id.btn_query)
	Button btnQuery;

	/**
	 * Tapping this row opens the coach picker; tvTrainno shows the chosen coach, and its text is
	 * later tested for "全部" to decide between all tickets and one coach.
	 */
	@BindView(R.id.rl_trainno)
	RelativeLayout rlTrain;
	@BindView(R.id.tv_trainno)
	TextView tvTrainno;

	/**
	 * Reopens the record-type dialog for the ticket saved by the last list tap.
	 */
	@BindView(R.id.rl_type)
	RelativeLayout rlType;
	@BindView(R.id.tv_type)
	TextView tvType;

	/**
	 * Ticket count; onResume writes it with the suffix "张", the coach picker with "人".
	 */
	@BindView(R.id.tv_person)
	TextView tvPerson;

	/** 指定车厢下的乘客信息 */
	@BindView(R.id.lv)
	ListView listview;

	/** 车厢号列表 */
	private List<String> coachNos;

	/** 车厢下的乘客信息 */
	private List<GSTicketBean> gsticketAll;

	/**
	 * Set to this activity in init and used by both dialogs and FuctionControler, so it is null
	 * until init has run.
	 */
	private Context context;
	/** 用户信息 */
	private User loginUser = null;
	/**
	 * Defaults, overwritten by the record-type dialog before gsbdj_record reads them; recordId
	 * goes into the request content and recordName into the stored RecordBean.
	 */
	private String recordId = "21";
	private String recordName = "已核实 正常使用";

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread. Codes: 1 report succeeded, 2 report failed, 3 query answered, 4 query could
	 * not reach the service.
	 */
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:

				String message = msg.getData().getString("value");

				// Persist the record built by gsbdj_record before the list is cleared at the end
				// of this case.
				Object[] result = (Object[]) msg.obj;
				// The array order [ticket, recordList] is set in gsbdj_record; what 1 is only sent
				// after the service call returned retcode 0 without an exception, so by then
				// recordList has been built and holds one record.
				GSTicketBean ticket = (GSTicketBean) result[0];
				List<RecordBean> records = (List<RecordBean>) result[1];
				DBUtil.saveRecordLists(records);

				// ticket is the one tapped before this report was sent. The trailing true flags
				// the ticket as reported in the local table.
				DBUtil.updateGSTicketDetailLists(ticket.getId(), ticket.getIdTypeName(), ticket.getIdNo(), ticket.getIdName(), ticket.getTrainDate(), ticket.getStartTraindate(), ticket.getTrainNo(), ticket.getCoachNo(), ticket.getSeatNo(), ticket.getSeatTypeCode(), ticket.getTicketType(), ticket.getFromstationNo(), ticket.getTostationNo(), ticket.getSaleofficeNo(), ticket.getSalewindowNo(), ticket.getSalestatisticsDate(), ticket.getTicketNo(), ticket.getFileStationNo(), ticket.getFileStationTelecode(), true);

				// The flag shows in the list only while gsticketAll still holds this same bean; a
				// coach change or onResume between tap and reply replaces the list with fresh
				// objects.
				ticket.setIsClick(true);
				reportLossAdapter.setData(gsticketAll);
				Toast.makeText(ReportLossActivity.this, "上报成功!", Toast.LENGTH_SHORT).show();
				// Cleared only after saveRecordLists has consumed it.
				if (records != null) {
					records.clear();
				}
				break;
			case 2:

				String message2 = msg.getData().getString("value");

				Toast.makeText(ReportLossActivity.this, message2, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// queryKyRecordInfo stores the RpcResponse as a Serializable under "data".
				RpcResponse response = (RpcResponse) msg.getData().get("data");
				// Keyed by ticketNo, each value is [eName, type name, flag1]. A ticket number that
				// appears twice, in the same or different data blocks, keeps only the values of
				// the later entry.
				Map<String, ArrayList<String>> map = new HashMap<>();
				if (response.getRetcode() == SUCCESS_CODE) {
					// The body is read as a JSONArray whose items each carry data.resultMsg,
					// itself an array of record objects.
					JSONArray responseJSON = (JSONArray) response.getResponseBody();
					if (responseJSON.size() > 0) {
						for (int s = 0; s < responseJSON.size(); s++) {
							JSONObject metdods = responseJSON.getJSONObject(s);
							JSONObject data = metdods.getJSONObject("data");
							JSONArray repstMsg = data.getJSONArray("resultMsg");
							if (repstMsg.size() > 0) {
								for (int i = 0; i < repstMsg.size(); i++) {
									JSONObject resultMsg = repstMsg.getJSONObject(i);
									String passportNo = resultMsg.getString("ticketNo");
									String name = resultMsg.getString("eName");
									String satisfied = resultMsg.getString("recordTypeCode");
									String recordTime = resultMsg.getString("flag1");
									// Maps the record type code to its display name; a code
									// missing from recordTypeMap gives null.
									String type = Infos.recordTypeMap.get(satisfied);
									ArrayList<String> list = new ArrayList<String>();
									list.add(name);
									list.add(type);
									list.add(recordTime);

									map.put(passportNo, list);
								}

							}
						}
					}

					// The operator map has to be set before setData and notifyDataSetChanged so
					// the redrawn rows can look up each ticket's record.
					reportLossAdapter.setOperatorMap(map);
					reportLossAdapter.setData(gsticketAll);
					reportLossAdapter.notifyDataSetChanged();
					// cpdialog exists only after a tv_t1 tap, so the automatic query from onResume
					// reaches here with it null or hidden.
					if (cpdialog != null && cpdialog.isShowing()) {
						try {
							cpdialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (cpdialog != null && cpdialog.isShowing()) {
						cpdialog.dismiss();
					}
					Toast.makeText(ReportLossActivity.this, String.valueOf(response.getErrorMsg()), Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				// Sent by queryKyRecordInfo when the retcode is -991 or when the call threw.
				if (cpdialog != null && cpdialog.isShowing()) {
					cpdialog.dismiss();
				}
				Toast.makeText(ReportLossActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};

	private CustomProgressDialog dialog = null;
	private String gsataType = "";
	private String opNo = "";
	private String opName = "";

	private String bureau_name = "";
	private String bureau_code = "";
	private String dept_name = "";
	private String dept_code = "";

	private String trainno = "";
	private String startdate = "";
	private String traincode = "";

	private String station;
	private String coachno;

	private String stationname;
	private String ticketNo;
	private String name;
	private String seatTypecode;
	private String train;
	private String seat;
	private String time;
	private String from, to;// 起始站名，目的站名
	private PopupWindow popupWindow;
	private View popupWindowView;
	private List<CertificateBean> passengerIDTypeList;
	private List<StopTimeBean> stopList;

	private ReportLossAdapter reportLossAdapter;
	private List<RecordBean> recordList;
	/** 选中的车厢号 */
	private String coachID;

	private boolean C_LOG_SWITHCH = true;

	/**
	 * If the login is missing or not boarded, this starts ConductorActivity and calls finish()
	 * before init; Android then skips onStart and onResume, so onResume never sees a null
	 * reportLossAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportloss);
		ButterKnife.bind(this);
		loginUser = SharedPCache.getInstance().readLoginUser_init();
		if(null==loginUser||!loginUser.isDbczLogin()){
			Intent intent=new Intent(ReportLossActivity.this,ConductorActivity.class);
			intent.putExtra("title", "请实名登乘");
			startActivity(intent);
			ToastUtils.showNew("未登乘，请登乘后操作");
			finish();
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				// Missing extras become "", so onResume treats a missing coachno like an empty one
				// and loads all tickets.
				station = bundle.getString("station") == null ? "" : bundle.getString("station");
				coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
				stationname = bundle.getString("stationname") == null ? "" : bundle.getString("stationname");

			}
		}
		// init must run before onResume, which needs reportLossAdapter and the login fields.
		init();

	}

	/**
	 * 初始化页面基本数据信息
	 */
	private void initData() {

		// Copies login and preference values into fields that gsbdj_record later joins into its
		// request; queryKyRecordInfo reads loginUser directly.
		opNo = loginUser.getUserNo();
		opName = loginUser.getUserNanme();
		bureau_name = PreferenceUtils.getInstance().getBureauName();
		bureau_code = loginUser.getBrCode();
		dept_name = PreferenceUtils.getInstance().getDeptName();
		dept_code = loginUser.getKydCode();
		trainno = loginUser.getTrainNo();
		startdate = loginUser.getStartDate();
		traincode = loginUser.getTrainCode();
	}

	private void init() {
		tvT1.setVisibility(View.VISIBLE);
		initData();
		context = ReportLossActivity.this;
		tvT0.setText("挂失票");

		ivT1.setVisibility(View.VISIBLE);
		// The "全部" entry is appended last, so in the coach picker that final position means all
		// coaches; other positions map one-to-one to coachNos because the picker rows are built
		// from it in order.
		coachNos = DBUtil.queryCoachnos();
		stopList = DBUtil.queryAllStopTimes();
		coachNos.add(coachNos.size(), "全部");

		reportLossAdapter = new ReportLossAdapter(this);
		listview.setAdapter(reportLossAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Stores the tapped ticket and its fields; gsbdj_record reads name, train, seat,
				// seatTypecode, ticketNo, from and to from these fields when its thread runs.
				click = position;
				clickTicket = gsticketAll.get(position);
				name = gsticketAll.get(position).getIdName();
				train = gsticketAll.get(position).getCoachNo();
				seat = gsticketAll.get(position).getSeatNo();
				seatTypecode = gsticketAll.get(position).getSeatTypeCode();
				ticketNo = gsticketAll.get(position).getTicketNo();
				// Resolves station numbers to names through stopList; the last matching stop wins,
				// and with no match from and to keep the previous ticket's values, or null before
				// any match.
				for (int i = 0; i < stopList.size(); i++) {
					if (stopList.get(i).getStationNo().equals(gsticketAll.get(position).getFromstationNo())) {
						from = stopList.get(i).getStationName();
					}
				}
				for (int i = 0; i < stopList.size(); i++) {
					if (stopList.get(i).getStationNo().equals(gsticketAll.get(position).getTostationNo())) {
						to = stopList.get(i).getStationName();
					}
				}
				// The dialog rows are built from this list in the same order, so a dialog position
				// indexes passengerIDTypeList directly.
				passengerIDTypeList = new ArrayList<CertificateBean>();
				Iterator<String> iterator = Infos.recordTypeMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					CertificateBean bean = new CertificateBean();
					bean.setId("" + key);
					bean.setName("" + Infos.recordTypeMap.get(key));
					passengerIDTypeList.add(bean);
					System.out.println("recordType   key= " + key + " and value= " + Infos.recordTypeMap.get(key));
				}

				List<LinkedHashMap<String, Object>> list1 = new ArrayList<LinkedHashMap<String, Object>>();
				if (passengerIDTypeList.size() > 0) {
					for (int i = 0; i < passengerIDTypeList.size(); i++) {
						LinkedHashMap<String, Object> map1 = new LinkedHashMap<String, Object>();
						map1.put("text1", "" + passengerIDTypeList.get(i).getName());
						list1.add(map1);
					}
				}
				showRecordTypeDialog("挂失补类型", list1, 1);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// coachno comes from the launching extras. "合计" is turned into "" so the next onResume
		// also loads all tickets.
		if (this.coachno == null || this.coachno.isEmpty() == true) {
			gsticketAll = DBUtil.queryGSTicketsAll();
		} else {
			if (this.coachno.equals("合计")) {
				this.coachno = "";
				tvTrainno.setText("全部");
				gsticketAll = DBUtil.queryGSTicketsAll();
			} else {
				tvTrainno.setText(this.coachno);
				gsticketAll = DBUtil.queryGSTickets(this.coachno);
			}
		}
		// The query reply arrives later through case 3, which applies the operator map and sets
		// gsticketAll on the adapter again.
		queryKyRecordInfo();
		reportLossAdapter.setData(gsticketAll);
		tvPerson.setText(gsticketAll.size() + "张");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing before the window goes away keeps a showing progress dialog from outliving
		// the activity.
		if (cpdialog != null && cpdialog.isShowing()) {
			cpdialog.dismiss();
		}
		cpdialog = null;
	}

	/**
	 * Builds a custom list dialog; show() runs before the inner views are looked up, and title and
	 * list fall back to "" and an empty list when null.
	 */
	private void showCoachDialog(String title, List<LinkedHashMap<String, Object>> list, int flag) {
		title = title == null ? "" : title;
		list = list == null ? new ArrayList<LinkedHashMap<String, Object>>() : list;

		AlertDialog dlgedit;
		dlgedit = new AlertDialog.Builder(context).create();
		View view = View.inflate(context, R.layout.select_dialog_list, null);
		dlgedit.setView(view);
		dlgedit.show();

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		SimpleAdapter sa = new SimpleAdapter(context, list, R.layout.select_adapter_list_item, new String[] { "text1" }, new int[] { R.id.text1 });

		tv_title.setText("" + title);

		final AlertDialog dialog = dlgedit;
		ibtn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		lv.setAdapter(sa);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				coachID = coachNos.get(position);
				tvTrainno.setText(coachID);
				// Tests the displayed text rather than the position, so any coach label containing
				// "全部" also loads all tickets.
				if (tvTrainno.getText().toString().contains("全部")) {
					gsticketAll = DBUtil.queryGSTicketsAll();
				} else {
					gsticketAll = DBUtil.queryGSTickets(coachID);
				}
				reportLossAdapter.setData(gsticketAll);
				tvPerson.setText(gsticketAll.size() + "人");
				dialog.dismiss();
			}
		});

	}

	/**
	 * Same dialog layout as the coach picker. A row picks the record type, starts the report
	 * thread, closes the dialog, blocks the UI thread 500 ms, then starts a separate query thread.
	 */
	private void showRecordTypeDialog(String title, List<LinkedHashMap<String, Object>> list, int flag) {
		title = title == null ? "" : title;
		list = list == null ? new ArrayList<LinkedHashMap<String, Object>>() : list;

		AlertDialog dlgedit;
		dlgedit = new AlertDialog.Builder(context).create();
		View view = View.inflate(context, R.layout.select_dialog_list, null);
		dlgedit.setView(view);
		dlgedit.show();

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		SimpleAdapter sa = new SimpleAdapter(context, list, R.layout.select_adapter_list_item, new String[] { "text1" }, new int[] { R.id.text1 });

		tv_title.setText("" + title);

		final AlertDialog dialog = dlgedit;
		ibtn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		lv.setAdapter(sa);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				recordId = passengerIDTypeList.get(position).getId();
				recordName = passengerIDTypeList.get(position).getName();
				gsbdj_record();
				dialog.dismiss();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The report and query threads are not otherwise ordered, so handler messages 1 or
				// 2 and 3 or 4 may arrive in either order.
				queryKyRecordInfo();
			}
		});

	}

	/**
	 * ButterKnife routes taps on the listed ids here; ids without a case fall to default and do
	 * nothing.
	 */
	@Subscribe
	@OnClick({ R.id.btn_query, R.id.iv_t0, R.id.rl_trainno, R.id.rl_type, R.id.tv_t1, R.id.iv_t1, R.id.tv_t2 })
	public void onClick(View v) {
		switch (v.getId()) {

		// Opens the "记录" function screen with type "report", as tv_t2 does; nothing happens when
		// no intent is returned.
		case R.id.iv_t1:
			Intent intent2 = FuctionControler.getFuctionByName("记录", context);
			if (null != intent2) {
				intent2.putExtra("type", "report");
				context.startActivity(intent2);
			}
			break;
		case R.id.iv_t0:
			finish();
			break;
		case R.id.tv_t1:
			// The progress dialog is created once and reused; handler cases 3 and 4 dismiss it.
			if (cpdialog == null)
				cpdialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
			cpdialog.show();

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			queryKyRecordInfo();

			break;

		case R.id.tv_t2:
			Intent intent = FuctionControler.getFuctionByName("记录", context);
			if (null != intent) {
				intent.putExtra("type", "report");
				context.startActivity(intent);
			}
			break;

		case R.id.rl_trainno:
			List<LinkedHashMap<String, Object>> list2 = new ArrayList<LinkedHashMap<String, Object>>();
			if (coachNos.size() > 0) {
				for (int i = 0; i < coachNos.size(); i++) {
					LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("text1", "" + coachNos.get(i));
					list2.add(map);
				}
			}
			showCoachDialog("车厢号", list2, 1);
			break;

		case R.id.rl_type:
			// clickTicket is set only by a list tap, so this type dialog needs a tapped ticket
			// first.
			if (clickTicket == null) {
				Toast.makeText(ReportLossActivity.this, "请先选择车票", Toast.LENGTH_SHORT).show();
				break;
			}

			passengerIDTypeList = new ArrayList<CertificateBean>();
			Iterator<String> iterator = Infos.recordTypeMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				CertificateBean bean = new CertificateBean();
				bean.setId("" + key);
				bean.setName("" + Infos.recordTypeMap.get(key));
				passengerIDTypeList.add(bean);
				System.out.println("recordType   key= " + key + " and value= " + Infos.recordTypeMap.get(key));
			}

			List<LinkedHashMap<String, Object>> list1 = new ArrayList<LinkedHashMap<String, Object>>();
			if (passengerIDTypeList.size() > 0) {
				for (int i = 0; i < passengerIDTypeList.size(); i++) {
					LinkedHashMap<String, Object> map1 = new LinkedHashMap<String, Object>();
					map1.put("text1", "" + passengerIDTypeList.get(i).getName());
					list1.add(map1);
				}
			}
			showRecordTypeDialog("挂失补类型", list1, 1);
			break;

		default:

			break;
		}
	}

	private CustomProgressDialog cpdialog = null;

	private int click;

	/** The ticket saved by the last list tap. */
	private GSTicketBean clickTicket;

	/**
	 * 上报挂失补记录，结果通过 handler 发送给UI
	 */
	public void gsbdj_record() {

		// Only the ticket object is captured here; the other request fields, recordId included,
		// are read from the activity fields when the thread runs.
		final GSTicketBean ticket = clickTicket;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Date date = new Date();
				List<RecordBean> recordList = null;
				String s = DateHelper.getStringByDate("yyyyMMddHHmmss", date);
				System.out.print("当前时间：" + s);
				RpcResponse response = new RpcResponse();
				int code = -1;
				try {
					// Departure time of the boarding station, defaulting to "0900" when from
					// matches no stop; the last matching stop wins.
					String tmpTime = "0900";
					for (int i = 0; i < stopList.size(); i++) {
						if (stopList.get(i).getStationName().equals(from)) {
							tmpTime = stopList.get(i).getStartTime();
						}
					}
					// Tab-separated request: the first field joins startdate, trainno and the
					// yyyyMMddHHmmss timestamp s with no separator. Each "" holds a field slot, so
					// removing one shifts every later field.
					String content = startdate + trainno + s + "\t" + startdate + "\t" + tmpTime + "\t" + traincode + "\t" + trainno + "\t" + from + "\t" + to + "\t" + bureau_name + "\t" + bureau_code + "\t" + dept_name + "\t" + dept_code + "\t" + "" + "\t" + "" + "\t" + opName + "\t" + opNo + "\t" + train + "\t" + seat + "\t" + "" + "\t" + from + "\t" + to + "\t" + "" + "\t" + seatTypecode + "\t" + seatTypecode + "\t" + recordId + "\t" + Infos.recordTypeMap.get(recordId) + "\t" + ticketNo + "\t" + "" + "\t" + s + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "0";
					recordList = new ArrayList<RecordBean>();

					// Mirrors the content fields for local storage, with two differences:
					// start_time is "" instead of tmpTime, and the type name comes from recordName
					// instead of the map lookup.
					RecordBean recordBean = new RecordBean();
					recordBean.setDepart_date(startdate);
					recordBean.setStart_time("");
					recordBean.setTrain_code(traincode);
					recordBean.setTrain_no(trainno);
					recordBean.setStart_station_name(from);
					recordBean.setEnd_station_name(to);
					recordBean.setBureau_name(bureau_name);
					recordBean.setBureau_code(bureau_code);
					recordBean.setDept_name(dept_name);
					recordBean.setDept_code(dept_code);
					recordBean.setTeam_name("");
					recordBean.setGroup_name("");
					recordBean.setE_name(loginUser.getUserNanme());
					recordBean.setPhone_no(opNo);
					recordBean.setCoach_no(train);

					recordBean.setStart_seat_no(seat);
					recordBean.setEnd_seat_no("");
					recordBean.setStation_range_begin(from);
					recordBean.setStation_range_end(to);
					recordBean.setA_stations("");
					recordBean.setOld_seat_type(seatTypecode);
					recordBean.setNew_seat_type(seatTypecode);
					recordBean.setRecord_type_code(recordId);

					recordBean.setRecord_type_name(recordName);

					recordBean.setTicket_no(ticketNo);
					recordBean.setOther("");
					recordBean.setFlag1(s);
					recordBean.setFlag2("");
					recordBean.setFlag3("");
					recordBean.setFlag4("");
					recordBean.setFlag5("");

					recordBean.setOperate_type("0");
					recordBean.setRecord_type("2");
					recordList.add(recordBean);

					ZcService service = new ZcService();
					response = service.univers_command_query(1, content, "0", "V2.002.00");
				} catch (RpcException e) {
					// A code of 0 is replaced by -1, so a failed call never reads as success and
					// never reaches handler case 1.
					response.setErrorMsg(e.getMessage());
					response.setRetcode(Integer.valueOf(e.getCode()) == 0 ? code : Integer.valueOf(e.getCode()));
					e.printStackTrace();
				} catch (BusinessException e) {
					ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
					response.setErrorMsg(exceptionMsg.getMessage());
					response.setRetcode(Integer.valueOf(exceptionMsg.getCode()) == 0 ? code : Integer.valueOf(exceptionMsg.getCode()));
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					response.setErrorMsg(e.getMessage());
					response.setRetcode(-1);
				}

				Message message = new Message();
				Bundle data = new Bundle();
				// Formats "retcode---body" on success and "retcode---error" otherwise; retcode 5
				// with error "x" gives "5---x", the text case 2 toasts.
				String value = response.getRetcode() == 0 ? response.getRetcode() + "---" + response.getResponseBody().toString() : response.getRetcode() + "---" + response.getErrorMsg();
				if (response.getRetcode() == 0) {
					data.putString("value", value);
					message.setData(data);
					message.what = 1;
					message.obj = new Object[] { ticket, recordList };
				} else {
					data.putString("value", value);
					message.setData(data);
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		};
		// Each report starts a new thread; the handler alone brings the result back to the UI
		// thread.
		new Thread(runnable).start();
	}

	/**
	 * 问题票接口查询
	 */
	private void queryKyRecordInfo() {
		// endDate is today as yyyyMMdd; startDate and trainCode come from the login user, and the
		// JSON is built by string joining, so values are inserted unescaped.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Long nowTime = System.currentTimeMillis();
		String endDate = formatter.format(nowTime);
		final String content = "{\"startDate\":\"" + loginUser.getStartDate() + "\",\"endDate\":\"" + endDate + "\",\"trainCode\":\"" + loginUser.getTrainCode() + "\"}";
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle data = new Bundle();
				RpcResponse response = null;
				try {
					ZcService service = new ZcService();
					// Command 14 is sent as GB2312 bytes; if the call returns null, getRetcode
					// throws and the catch reports what 4.
					response = service.web_exec(14, content.getBytes("GB2312"), "2", "V2.002.00");
					data.putSerializable("data", response);
					message.what = 3;
					message.setData(data);
					// -991 is sent at once as what 4; any other retcode, success or not, goes to
					// case 3, which shows the error text for non-zero codes.
					if (response.getRetcode() == -991) {
						message.what = 4;
						handler.sendMessage(message);
						return;
					}

				} catch (Exception e) {
					// On an exception the Bundle may lack "data", but case 4 never reads it.
					message.what = 4;
					e.printStackTrace();
				}

				handler.sendMessage(message);
			}
		};

		new Thread(runnable).start();
	}

}
