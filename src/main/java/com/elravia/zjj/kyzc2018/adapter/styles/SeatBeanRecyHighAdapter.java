/*
 * Draws a train's seat map in a RecyclerView and records seat checks from taps on it. Each adapter
 * position picks a row key from SeatBeans.lines, and the seats stored under that key in seatHash
 * are placed into one of five slots by the letter in their seat number. Each slot's background
 * icon and badges come from the seat's state, ticket type and flags. When App.registration is "1",
 * a tap runs through dining-coach, free-seat and occupied-seat branches into dialogs and popups;
 * these write SeatCheckBean records through DBUtil and RegisterUtils and end in updateItem, which
 * re-reads the record, rebinds the row and posts an EventBus message. The fields isCheckdInfo,
 * psgIdnoPassed, chooseCoachNoListener and Infos.seatMap carry state between those steps, and
 * onCreateViewHolder must run before any popup because it caches the Context and display height
 * they use.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.text.TextUtils;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SeatSettingRegisterDialog;
import com.elravia.zjj.kyzc2018.activity.gotoregister.ToGoRegisterDialog;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.AnimationUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.elravia.zjj.kyzc2018.adapter.coachno.RVSingleChooseAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import org.greenrobot.eventbus.EventBus;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NoteActivity;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
import java.text.SimpleDateFormat;
import android.widget.ImageView;
import com.elravia.zjj.kyzc2018.views.OKNotifyView;

/**
 * Typed on the raw RecyclerView.ViewHolder. Every holder comes from onCreateViewHolder, which only
 * builds MyViewHolder, so the many casts in onBindViewHolder and in the click handlers hold only
 * while that stays the single factory.
 */
public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter {

	/**
	 * Receives one pick from the grid that chooseCoachNo opens. Every implementation registered in
	 * this class reads the second argument, not the first: "1" means the first argument is a coach
	 * number, and any other value means it is a seat label.
	 */
	public interface ChooseCoachNoListener {
		void onResultCallBack(String seatNo, String coachNo);
	}

	/**
	 * There is one slot for this listener. Each change popup overwrites it when it opens, so coach
	 * and seat picks always fill the popup that was opened last. chooseCoachNo checks the slot for
	 * null before it calls it.
	 */
	ChooseCoachNoListener chooseCoachNoListener;

	/**
	 * Row source. lines gives the row key for each adapter position, and seatHash maps that key to
	 * the seats drawn in the row. getItemCount counts seatHash, so both collections must describe
	 * the same rows or positions near the end fall out of range.
	 */
	private SeatBeans list = new SeatBeans();
	private Context context;
	/**
	 * Counts the seats whose number starts with "3" while one row is bound. onBindViewHolder sets
	 * it back to zero at the start of every call.
	 */
	private int y = 0;

	private String trainData;
	private String trainNo;
	private WindowManager wm;
	/**
	 * Recomputed for each row at the start of onBindViewHolder. It is true when any seat number in
	 * the row contains B or b. It decides whether C seats use the third slot or the second, and
	 * cancelNoupState reads whatever value the last bound row left here.
	 */
	private boolean isHasB = true;
	/**
	 * Stop list used to find the next station code. The first constructor loads it from DBUtil,
	 * the second takes the caller's list, and setData reuses whatever list is held.
	 */
	List<StopTimeBean> stopTimeBeans = new ArrayList<StopTimeBean>();

	/**
	 * Read again from SharedPCache in both constructors, in setData and at each showPopupWindow
	 * call. Every action handler in the popups tests this user's name and stops with a message
	 * when it is empty.
	 */
	private User loginUser = null;

	/**
	 * Becomes true only in the three-argument constructor. It switches on the dining and free-seat
	 * registration branches of a tap, the red advance-station label during bind, and the
	 * change-seat button in showPopupWindow.
	 */
	private boolean toGoReg = false;
	/**
	 * Current station name, copied from SeatRegFragment.nowStation while toGoReg is set.
	 * TrainUtil.nameToNo turns it into the station number used to query check records and passed
	 * to RegisterUtils.
	 */
	private String mNowStation = "";
	private String mNowStationNo = "";
	/**
	 * Code of the stop after the current one. It is only assigned when a following stop exists,
	 * and it is passed to AnimationUtil for the advance-arrival animation of every slot.
	 */
	String stationCode = "";

	/**
	 * Display height in pixels, set in onCreateViewHolder. showPsgCheckPopupWindow measures the
	 * room below its anchor against it, so the value is 0 until the first holder has been created.
	 */
	private int mScreenHeight;
	/**
	 * Yes/no answer from the tour-group dialog's radio buttons. It is reset to "N" each time the
	 * dialog opens and is sent as the third tab-separated field of the request.
	 */
	private String isAdd = "N";

	/**
	 * Cleared at the start of each bind and then filled with every seat number of that row, in
	 * list order, including seats that match no slot.
	 */
	ArrayList<String> seatNoList = new ArrayList<String>();

	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
	 * constructs the adapter. The worker threads in showTourGroupDialog and insertPsrData use it
	 * to return there before they touch views, dialogs or the SeatBean.
	 */
	Handler mHandler = new Handler();

	/**
	 * Gate for the popup actions. While it is false, the normal, focus, ticket, change-seat and
	 * advance actions open showPsgIdnoCheck first. A correct ID suffix sets it true again. Every
	 * tap on a slot recomputes it before the popup opens.
	 */
	private boolean isCheckdInfo = false;
	/**
	 * One-shot pass set by showPsgIdnoCheck after a correct ID suffix. showPopupWindow copies it
	 * into idnoPassedF and clears it at once, so the pass counts only for the popup opened right
	 * after the check.
	 */
	private boolean psgIdnoPassed = false;
	/**
	 * Coach number compared with the tapped seat's coach while toGoReg is set. A free seat in this
	 * coach opens ToGoRegisterDialog instead of the custom-seat or free-seat choices.
	 */
	private String diningCoachno;

	/**
	 * Builds the adapter for viewing. It loads all stops from DBUtil, derives the next station
	 * code, reads the logged-in user and asks for a full redraw. toGoReg keeps its false initial
	 * value here, so the registration-only branches stay off.
	 */
	public SeatBeanRecyHighAdapter(SeatBeans list) {
		this.list = list;

		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		// Stops come straight from the database here; the other constructor receives them from its
		// caller instead.
		stopTimeBeans = DBUtil.queryAllStopTimes();

		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			// The size test keeps get(current + 1) in range. Example with five stops: current 2
			// picks stop 3; current 4, the last stop, fails the test and stationCode keeps its
			// earlier value; current -1 picks stop 0, which matches the note that a train not yet
			// running starts from the first stop.
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			mNowStation = SeatRegFragment.nowStation;
		}

		mNowStationNo = TrainUtil.nameToNo(mNowStation);

		loginUser = new SharedPCache("").readLoginUser_init();

		// Asks for a full rebind as soon as the data is in place. Any RecyclerView already
		// attached to this adapter redraws every row.
		this.notifyDataSetChanged();
	}

	/**
	 * Builds the adapter for registration mode. It sets toGoReg, keeps the dining coach number and
	 * the caller's stop list, and then derives the next station code the same way as the first
	 * constructor. Unlike the first constructor it does not query DBUtil for stops and does not
	 * call notifyDataSetChanged.
	 */
	public SeatBeanRecyHighAdapter(SeatBeans list, String diningCoachno,
								   List<StopTimeBean> stopTimeBeans) {

		this.list = list;
		toGoReg = true;
		this.diningCoachno = diningCoachno;
		this.stopTimeBeans = stopTimeBeans;

		mNowStationNo = TrainUtil.nameToNo(mNowStation);
		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		// The stop list comes from the argument, so the next-station lookup below depends on the
		// caller passing the current trip's stops.
		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			// The station name is held statically by SeatRegFragment. The tap handlers,
			// updateOneSeatState and the change popups convert it to a number each time they query
			// or write records.
			mNowStation = SeatRegFragment.nowStation;
		}

		loginUser = new SharedPCache("").readLoginUser_init();
	}

	/**
	 * Swaps in new row data and refreshes the derived station fields from the held stop list and
	 * from SeatRegFragment. It does not notify the RecyclerView, so the caller must trigger the
	 * redraw.
	 */
	public void setData(SeatBeans list) {
		this.list = list;

		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			mNowStation = SeatRegFragment.nowStation;
		}

		mNowStationNo = TrainUtil.nameToNo(mNowStation);

		loginUser = new SharedPCache("").readLoginUser_init();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The Context is cached from the parent every time a holder is created. Every dialog,
		// toast and popup in this adapter uses this field, so none of them can open before the
		// first holder exists.
		this.context = viewGroup.getContext();
		// The WindowManager is fetched once and then reused. The display height is still read
		// again for every new holder.
		if (wm == null) {
			wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}

		mScreenHeight = wm.getDefaultDisplay().getHeight();
		// attachToRoot is false, so the parent's layout params apply without the view being added
		// to it; RecyclerView attaches the view itself.
		View settingSeat = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.seat_list_item_view_new, viewGroup, false);
		return new MyViewHolder(settingSeat);

	}//餐车号

	/**
	 * Draws one row. A first pass decides whether the row has a B seat, and a second pass sends
	 * each seat into the slot its letter selects. Inside a slot block, later steps overwrite
	 * earlier ones, so the order of the steps decides which background icon wins. Any exception is
	 * caught at the end and printed.
	 */
	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holder, int position) {

		try{

			y = 0;
			// getItemViewType returns the position, so every row has its own view type.
			// RecyclerView only hands a recycled holder back to the same position.
			holder.setIsRecyclable(true);
		// The adapter position indexes lines, and the int found there is the key into seatHash
		// that yields this row's seat list.
		int coachNoKey = list.lines.get(position);
		List<SeatBean> coachSeatList = list.seatHash.get(coachNoKey);
		seatNoList.clear();
		// 检查该车厢是否有B座
		isHasB = false;
		for (int i = 0; i < coachSeatList.size(); i++) {
			SeatBean seatBean = coachSeatList.get(i);
			String seatNo = seatBean.getSeatNo();

			// 判断是否是B座
			if (seatNo.contains("B") || seatNo.contains("b")) {
				isHasB = true;
			}
		}

		// Second pass, one iteration per seat. The locals are final because the click listeners
		// created below capture them. Each seat only touches the views of the slot its letter
		// selects.
		for (int i = 0; i < coachSeatList.size(); i++) {
			SeatBean seatBean = coachSeatList.get(i);
			String seatNoname = seatBean.getSeatNoname();
			// The letter tests below check both cases for A to F, but only upper case for Z, X, M,
			// N and L.
			final String seatNo = seatBean.getSeatNo();
			final String finalStation = seatBean.getStation();
			final String coachno = seatBean.getCoachno();
			String station = seatBean.getStation();
			final boolean isDining = seatBean.isCustomSeat();
			String boardStation = seatBean.getBoardStation();
			String arriveStation = seatBean.getArriveStation();
			// A null value, not an empty one, marks a free seat during bind. showPopupWindow tests
			// the same value with TextUtils.isEmpty, so an empty string is drawn as occupied but
			// opens the popup in its free-seat form.
			final String ticketType = seatBean.getTicketType();
			String limitStation = seatBean.getLimitStationName();
			String changeSeat = seatBean.getChangeSeat();
			String isNotify = seatBean.getIsNotify();
			// Advance-arrival station name, set by updateOneSeatState from the tq part of flag3.
			// When a slot shows an occupied seat and toGoReg is set, this name replaces the
			// arrival station and is drawn in red.
			String finalStation2 = seatBean.getAdvanceStation();
			// State code copied from the stored record's flag1 by updateOneSeatState. The slot
			// blocks map it to background icons and badges.
			final String state = seatBean.getState();
			String etikState = seatBean.getEticketState();
			// Shown under the seat only when it and ticketType are both non-empty. The tap
			// handlers also test it to decide whether an ID check is required.
			final String idName = seatBean.idAndName();
			final String bpType = seatBean.getBpType();
			final String focusType = seatBean.getFocusType();
			String isTicket = seatBean.getIsTicket();
			// Passenger record passed to showPopupWindow and on to the PSR checks. It may be null,
			// and the popup actions test it for null before they read its e-ticket flag.
			final ZcPsrBean zcPsrBean = seatBean.getZcPsrBean();

			// Slot 1 uses flbg1, the views ending in 1, and tvtype6 as its second badge, and it
			// takes seats whose number contains A. Slots 2 to 5 repeat the same order of steps on
			// their own views.
			if (seatNo.contains("A") || seatNo.contains("a")) {

				// The notify marker is shown only for the exact value "tx", which
				// updateOneSeatState copies when the stored flag3 contains tx.
				if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
					((MyViewHolder) holder).okNotifyView1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).okNotifyView1.setVisibility(View.GONE);
				}

				// The note marker shows when any of three extras is present: a gmNo that is
				// neither empty nor the text "null", a dining type above 0, or a noteInfo that is
				// neither empty nor "null". Because && binds tighter than ||, the gmNo pair is
				// tested as one term. Example: gmNo "null" with dining type 2 still shows the
				// marker.
				if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
						|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
						&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
					((MyViewHolder) holder).tvNote1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvNote1.setVisibility(View.GONE);
				}

				// The VIP, GS-ticket and break-faith badges follow their SeatBean flags one to
				// one. Each badge is set back to GONE when its flag is false, so a rebound holder
				// does not keep an old badge.
				if (seatBean.isVip()) {
					((MyViewHolder) holder).tvVip1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvVip1.setVisibility(View.GONE);
				}

				if (seatBean.isGsTicket()) {
					((MyViewHolder) holder).tvGs1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvGs1.setVisibility(View.GONE);
				}

				if (seatBean.isBreakFaith()) {
					((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.GONE);
				}

				// E-ticket state text, for example "未进检" (not yet checked in), which insertPsrData
				// later changes to "车上已检" (checked on board). The line is shown only when the text
				// is non-empty.
				if (!TextUtils.isEmpty(etikState)) {
					((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvstate1.setText(etikState);
				} else {
					((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvseat1.setText(seatNoname);
				((MyViewHolder) holder).tvname1.setText(arriveStation);
				if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
					((MyViewHolder) holder).tvIdAndName1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvIdAndName1.setText(idName);
				} else {
					((MyViewHolder) holder).tvIdAndName1.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvname1.setTextColor(Color.WHITE);
				((MyViewHolder) holder).tvseat1.setTextColor(Color.WHITE);
				// 提前到站
				AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg1, isNotify,
						seatBean.getSeatType(), stationCode, finalStation2);
				// A null ticketType means a free seat. The arrival text becomes "空闲" (free), the
				// seat and limit-station texts turn red, the type badge hides and the free icon is
				// set. Later steps, here and in the tap handler, read tvname1's text back to tell
				// a free seat from an occupied one.
				if (ticketType == null) {
					((MyViewHolder) holder).tvseat1.setText(seatNoname);
					((MyViewHolder) holder).tvname1.setText("空闲");
					((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
					((MyViewHolder) holder).tvseat1.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation1.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvLimitStation1.setText(limitStation);
					((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_free);

				} else {
					// "全" (full fare) keeps the type badge invisible, while any other type, such
					// as "学" (student), is shown. Both cases start from the unchecked icon, which
					// the state steps below may replace.
					if (ticketType.equals("全")) {
						((MyViewHolder) holder).tvtype1.setText(ticketType);
						((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);

					} else {
						((MyViewHolder) holder).tvtype1.setText(ticketType);
						((MyViewHolder) holder).tvtype1.setVisibility(View.VISIBLE);
						// A student ticket whose isTicket is "1" draws its type badge text in
						// black.
						if (TextUtils.equals("学", ticketType) && TextUtils.equals("1",isTicket)) {
							((MyViewHolder) holder).tvtype1.setTextColor(Color.BLACK);
						}
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
					}
				}

				// Maps state codes to the background: 1 checked, 2 focus, 3 ticket, 4 new, 5
				// unchecked. Any other value keeps the icon from the ticket-type step. These are
				// the flag1 values that updateOneSeatState copies, so the advance popup's writes
				// of 1, 2 and 3 appear here as the checked, focus and ticket icons.
				if (state != null && state.equals("1")) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				} else if (state != null && state.equals("2")) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_focus);
				} else if (state != null && state.equals("3")) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_ticket);
				} else if (state != null && state.equals("4")) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_new);
				} else if (state != null && state.equals("5")) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
				}

				// State 6 on a free seat adds the "换" (change) badge and red arrival text. On an
				// occupied seat it only switches the background to the checked icon.
				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype6.setText("换");
						((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
					}
				}

				// changeSeat is set by updateOneSeatState only when the coach and seat parsed from
				// flag3 pass DBUtil.queryIsLegal. A non-empty value shows the same "换" badge.
				// Otherwise the badge becomes invisible and the previous-seat text is removed.
				if (!TextUtils.isEmpty(changeSeat)) {
					((MyViewHolder) holder).tvtype6.setText("换");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvtype6.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
				}

				// State 8 reuses the second badge with "未" (not yet). Because this step runs after
				// the changeSeat step, its label replaces a "换" already shown, and it also forces
				// the checked icon.
				if ("8".equals(state)) {
					((MyViewHolder) holder).tvtype6.setText("未");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				}

				// Example for state "5": the mapping above first gives the unchecked icon, then
				// this step sets the checked icon and the "已" (already) badge. The bpType and
				// focus steps below can still replace the icon.
				if ("5".equals(state)) {
					((MyViewHolder) holder).tvtype6.setText("已");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				}

				// State 9 shows "登" (registered) on the free-type badge together with the checked
				// icon. Every other state hides that badge, and the tour-group tests right after
				// can show it again.
				if ("9".equals(state)) {
					((MyViewHolder) holder).tvFreeType1.setText("登");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				} else {
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.GONE);
				}

				// The tour-group tests run after the state-9 step, so a group seat in state 9
				// shows "团" or "计" instead of "登" while keeping the checked icon.
				if ("团".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType1.setText("团");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
				}

				if ("计".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType1.setText("计");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
				}

				// The last two steps decide the background. A supplementary-ticket type (bpType)
				// sets the ticket icon, and a focus type then sets the focus icon over it.
				// Example: state "1" with both bpType and focusType set ends on icon_focus.
				if (!TextUtils.isEmpty(bpType)) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_ticket);
				}
				// The focus-type text also fills its own badge, which is hidden when the value is
				// empty.
				if (!TextUtils.isEmpty(focusType)) {// 重点旅客
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_focus);
					((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvFocusType1.setText(focusType);
				} else {
					((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
				}

				// This test reads the label set above rather than ticketType, so it follows the
				// "空闲" decision. Occupied seats hide the limit-station text and, in registration
				// mode, show the advance station in red instead of the arrival station.
				if (!TextUtils.equals(((MyViewHolder) holder).tvname1.getText().toString(), "空闲")) {
					((MyViewHolder) holder).tvLimitStation1.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
						((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
						((MyViewHolder) holder).tvname1.setText(finalStation2);
					}

				}

				((MyViewHolder) holder).flbg1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Registration mode is on only when App.registration equals "1"; the null
						// and empty tests in front of equals keep the call from failing on null.
						// Outside registration mode, both remaining branches open the same detail
						// screen with the seat's station, coach and seat number.
						if (App.registration != null && !App.registration.equals("")
								&& App.registration.equals("1")) {
							// Inside registration mode the constructor decides the path. With
							// toGoReg the dining-coach and free-seat flows apply. Without it, a
							// free custom seat opens the settings dialog and every other seat
							// opens the action popup.
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									// Free or occupied is read from the label text at the moment
									// of the tap. Occupied seats in the dining coach open the
									// action popup; free ones open ToGoRegisterDialog.
									if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
										// An ID check is required (isCheckdInfo false) only when
										// the seat shows a passenger label and
										// SeatRegFragment.coachCheckType is "1". The popup's
										// actions then go through showPsgIdnoCheck first.
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg1,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// 餐车登记
										ToGoRegisterDialog dialog = new ToGoRegisterDialog(context, seatBean);
										
										// The dialog reports back through onRegister. A change
										// request opens the free-seat change popup anchored on the
										// tapped view; anything else just redraws every row.
										dialog.setToGoRegisterListener(
												new ToGoRegisterDialog.ToGoRegisterListener() {
													@Override
													public void onRegister(SeatAreaDiningBean bean, boolean isChange) {
														if (isChange) {// 跟换座位
															showChangePopupWindowFreeDining(seatBean,v);
														} else {
															// A full notifyDataSetChanged is used here, not
															// updateItem, so the seat's state is not read again
															// from DBUtil before the redraw.
															notifyDataSetChanged();
														}
													}
												});
										dialog.show();
									}
								} else {
									if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg1,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// isDining comes from seatBean.isCustomSeat(). Free custom
										// seats open SeatSettingRegisterDialog with mode argument
										// 1; other free seats get the three-way choice in
										// freeCheckChoose.
										if (isDining) {// 自定义类型余票登记
											SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
											dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatCheckBean bean, boolean b) {
													if (b) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														//自定义座位登记
														seatBean.setSeatType(bean.getSeatType());
														// For a plain registration, the seat takes its type
														// and state from the returned record's seatType and
														// flag1, so the redraw below shows the new state
														// without a database read.
														seatBean.setState(bean.getFlag1());
														notifyDataSetChanged();
													}
												}
											});
											dialog.show();
										} else {// 空余座位登记
											freeCheckChoose(((MyViewHolder) holder).flbg1,seatBean);
										}

									}
								}

							} else {
								// Without toGoReg a free custom seat still opens the settings
								// dialog. A free ordinary seat goes on to showPopupWindow, where
								// the empty ticket type hides the passenger actions and the popup
								// heading reads as a free seat.
								if (((MyViewHolder) holder).tvname1.getText().equals("空闲") && isDining) {
									SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
									dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
										@Override
										public void onRegister(SeatCheckBean bean, boolean b) {
											if (b) {// 跟换座位
												showChangePopupWindowFreeDining(seatBean,v);
											} else {
												//自定义座位登记
												seatBean.setSeatType(bean.getSeatType());
												seatBean.setState(bean.getFlag1());
												notifyDataSetChanged();
											}
										}
									});
									dialog.show();
								} else {
									if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}
									// The popup receives the holder and the adapter position so
									// that its actions can rebind just this row through
									// updateItem.
									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg1, zcPsrBean,(MyViewHolder)holder,position);
								}
							}

						} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						} else {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						}
					}
				});

			}

			// Slot 2 uses flbg2, the views ending in 2 and tvtype7. It takes B seats here and, in
			// rows without B, also C seats through the else branch further down, so its views are
			// shared by the two letters.
			if (seatNo.contains("B") || seatNo.contains("b")) {
				if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
					((MyViewHolder) holder).okNotifyView2.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).okNotifyView2.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
						|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
						&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
					((MyViewHolder) holder).tvNote2.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvNote2.setVisibility(View.GONE);
				}

				// As in slot 1, the e-ticket state line appears only for a non-empty value; here
				// it is drawn after the note marker instead of after the badges, which does not
				// change the result.
				if (!TextUtils.isEmpty(etikState)) {
					((MyViewHolder) holder).tvstate2.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvstate2.setText(etikState);
				} else {
					((MyViewHolder) holder).tvstate2.setVisibility(View.GONE);
				}

				if (seatBean.isVip()) {
					((MyViewHolder) holder).tvVip2.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvVip2.setVisibility(View.GONE);
				}

				if (seatBean.isGsTicket()) {
					((MyViewHolder) holder).tvGs2.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvGs2.setVisibility(View.GONE);
				}

				if (seatBean.isBreakFaith()) {
					((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvseat2.setText(seatNoname);
				((MyViewHolder) holder).tvname2.setText(arriveStation);
				if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
					((MyViewHolder) holder).tvIdAndName2.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvIdAndName2.setText(idName);
				} else {
					((MyViewHolder) holder).tvIdAndName2.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvname2.setTextColor(Color.WHITE);
				((MyViewHolder) holder).tvseat2.setTextColor(Color.WHITE);
				// 提前到站
				AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg2, isNotify,
						seatBean.getSeatType(), stationCode, finalStation2);

				// Free-seat handling is the same as in slot 1. The full-fare test below is written
				// as a negation with the branches swapped, and both orders set the same views.
				if (ticketType == null) {
					((MyViewHolder) holder).tvseat2.setText(seatNoname);
					((MyViewHolder) holder).tvname2.setText("空闲");
					((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
					((MyViewHolder) holder).tvseat2.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation2.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation2.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvLimitStation2.setText(limitStation);
					((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_free);
				} else {

					if (!ticketType.equals("全")) {
						((MyViewHolder) holder).tvtype2.setText(ticketType);
						((MyViewHolder) holder).tvtype2.setVisibility(View.VISIBLE);
						if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
							((MyViewHolder) holder).tvtype2.setTextColor(Color.BLACK);
						}
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
					} else {
						((MyViewHolder) holder).tvtype2.setText(ticketType);
						((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
					}

				}

				// Same state-to-icon mapping as slot 1, applied to flbg2; the background set by
				// the last matching step below is the one that shows.
				if (state != null && state.equals("1")) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
				} else if (state != null && state.equals("2")) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
				} else if (state != null && state.equals("3")) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
				} else if (state != null && state.equals("4")) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_new);
				} else if (state != null && state.equals("5")) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
				}

				if ("6".equals(seatBean.getState())) {
					// For B seats the "换" badge and the red text on a free seat in state 6 go to
					// tvtype7 and tvname2.
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype7.setText("换");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

				}

				if (!TextUtils.isEmpty(changeSeat)) {
					((MyViewHolder) holder).tvtype7.setText("换");
					((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvtype7.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).tvPreSeat2.setVisibility(View.GONE);
				}

				if ("8".equals(state)) {
					((MyViewHolder) holder).tvtype7.setText("未");
					((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
				}

				if ("5".equals(state)) {
					((MyViewHolder) holder).tvtype7.setText("已");
					((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
				}

				// State 9 and the tour-group markers use tvFreeType2, which C seats in rows
				// without B also write to.
				if ("9".equals(state)) {
					((MyViewHolder) holder).tvFreeType2.setText("登");
					((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
				} else {
					((MyViewHolder) holder).tvFreeType2.setVisibility(View.GONE);
				}

				if ("团".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType2.setText("团");
					((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
				}

				if ("计".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType2.setText("计");
					((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(bpType)) {
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
				}

				if (!TextUtils.isEmpty(focusType)) {// 重点旅客
					((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
					((MyViewHolder) holder).tvFocusType2.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvFocusType2.setText(focusType);
				} else {
					((MyViewHolder) holder).tvFocusType2.setVisibility(View.GONE);
				}

				// Occupied B seats hide tvLimitStation2 and, in registration mode, show the
				// advance station on tvname2.
				if (!TextUtils.equals(((MyViewHolder) holder).tvname2.getText().toString(), "空闲")) {
					((MyViewHolder) holder).tvLimitStation2.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
						((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvname2.setText(finalStation2);
					}
				}

				((MyViewHolder) holder).flbg2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (App.registration != null && !App.registration.equals("")
								&& App.registration.equals("1")) {
							// The tap routing for slot 2 matches slot 1, but it reads tvname2 to
							// decide whether the seat is free.
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {//空闲登记
										// ToGoRegisterDialog gets the tapped SeatBean. A reported
										// change opens showChangePopupWindowFreeDining on this
										// slot's view.
										ToGoRegisterDialog dialog = new ToGoRegisterDialog(context, seatBean);
										dialog.setToGoRegisterListener(
												new ToGoRegisterDialog.ToGoRegisterListener() {
													@Override
													public void onRegister(SeatAreaDiningBean bean, boolean isChange) {
														if (isChange) {// 跟换座位
															showChangePopupWindowFreeDining(seatBean,v);
														} else {
															notifyDataSetChanged();

														}
													}
												});
										dialog.show();
									}
								} else {
									if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// 余票登记
										if (isDining) {// 自定义类型余票登记
											SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
											dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatCheckBean bean, boolean b) {
													if (b) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														//自定义座位登记
														seatBean.setSeatType(bean.getSeatType());
														seatBean.setState(bean.getFlag1());
														notifyDataSetChanged();
													}
												}
											});
											dialog.show();
										} else {// 空余座位登记
											// A free ordinary seat in a non-dining coach gets the
											// register, reuse or change choice, anchored on flbg2.
											freeCheckChoose(((MyViewHolder) holder).flbg2,seatBean);
										}
									}
								}

							} else {
								if (((MyViewHolder) holder).tvname2.getText().equals("空闲") && isDining) {
									SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
									dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
										@Override
										public void onRegister(SeatCheckBean bean, boolean b) {
											if (b) {// 跟换座位
												showChangePopupWindowFreeDining(seatBean,v);
											} else {
												//自定义座位登记
												seatBean.setSeatType(bean.getSeatType());
												seatBean.setState(bean.getFlag1());
												notifyDataSetChanged();
											}
										}
									});
									dialog.show();
								} else {
									if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}
									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2, zcPsrBean,(MyViewHolder)holder,position);
								}
							}

						} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						} else {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						}
					}
				});

			}

			// C seats go to slot 3 only when the row has a B; the else branch draws them into slot
			// 2's views. A row without B therefore never fills slot 3 from a C seat.
			if (isHasB) {
				if (seatNo.contains("C") || seatNo.contains("c")) {

					if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
						((MyViewHolder) holder).okNotifyView3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).okNotifyView3.setVisibility(View.GONE);
					}
					// Slot 3 uses flbg3, the views ending in 3 and tvtype8. Its note marker
					// applies the same three-way test as the other slots.
					if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
							|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
							&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
						((MyViewHolder) holder).tvNote3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvNote3.setVisibility(View.GONE);
					}

					if (seatBean.isVip()) {
						((MyViewHolder) holder).tvVip3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvVip3.setVisibility(View.GONE);
					}

					if (seatBean.isGsTicket()) {
						((MyViewHolder) holder).tvGs3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvGs3.setVisibility(View.GONE);
					}

					if (seatBean.isBreakFaith()) {
						((MyViewHolder) holder).tvBreakFaith3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvBreakFaith3.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate3.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate3.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvseat3.setText(seatNoname);
					((MyViewHolder) holder).tvname3.setText(arriveStation);
					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName3.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName3.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname3.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat3.setTextColor(Color.WHITE);
					// 提前到站
					AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg3,
							isNotify, seatBean.getSeatType(), stationCode, finalStation2);

					// A free C seat in a row with B uses tvname3 for the "空闲" label that its tap
					// handler reads back.
					if (ticketType == null) {
						((MyViewHolder) holder).tvseat3.setText(seatNoname);
						((MyViewHolder) holder).tvname3.setText("空闲");
						((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat3.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation3.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation3.setText(limitStation);
						((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_free);

					} else {
						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype3.setText(ticketType);
							// The student-ticket colour test lists its two conditions in the other
							// order; both must hold, as in the other slots.
							if (TextUtils.equals("1", isTicket) && TextUtils.equals("学", ticketType)) {
								((MyViewHolder) holder).tvtype3.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).tvtype3.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype3.setText(ticketType);
							((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					// The state mapping for flbg3 is split over several lines, but the codes and
					// icons match slot 1.
					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg3
								.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg3
								.setBackgroundResource(R.drawable.icon_unchecked);
					}

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype8.setText("换");
							((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg3
									.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype8.setText("换");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype8.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat3.setVisibility(View.GONE);

					}

					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype8.setText("未");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype8.setText("已");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("9".equals(state)) {
						((MyViewHolder) holder).tvFreeType3.setText("登");
						((MyViewHolder) holder).tvFreeType3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					} else {
						((MyViewHolder) holder).tvFreeType3.setVisibility(View.GONE);
					}

					if ("团".equals(seatBean.getTourGroup())) {
						((MyViewHolder) holder).tvFreeType3.setText("团");
						((MyViewHolder) holder).tvFreeType3.setVisibility(View.VISIBLE);
					}

					if ("计".equals(seatBean.getTourGroup())) {
						((MyViewHolder) holder).tvFreeType3.setText("计");
						((MyViewHolder) holder).tvFreeType3.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType3.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType3.setVisibility(View.GONE);
					}

					// Occupied C seats hide tvLimitStation3 and, in registration mode, show the
					// advance station in red on tvname3.
					if (!TextUtils.equals(((MyViewHolder) holder).tvname3.getText().toString(), "空闲")) {
						((MyViewHolder) holder).tvLimitStation3.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
							((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
							((MyViewHolder) holder).tvname3.setText(finalStation2);
						}

					}

					((MyViewHolder) holder).flbg3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {
								// The tap routing for a C seat in slot 3 matches the other slots
								// and reads tvname3.
								if (toGoReg) {
									// 餐车
									if (seatBean.getCoachno().equals(diningCoachno)) {
										if (!((MyViewHolder) holder).tvname3.getText().equals("空闲")) {
											if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
												isCheckdInfo = false;
											} else {
												isCheckdInfo = true;
											}
											showPopupWindow(seatBean,
													((MyViewHolder) holder).flbg3, zcPsrBean,(MyViewHolder)holder,position);
										} else {// 空闲登记
											ToGoRegisterDialog dialog = new ToGoRegisterDialog(context,seatBean);
											dialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatAreaDiningBean bean,boolean isChange) {
													if (isChange) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														notifyDataSetChanged();
													}
												}
											});
											dialog.show();
										}

									} else {
										if (!((MyViewHolder) holder).tvname3.getText().equals("空闲")) {
											if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
												isCheckdInfo = false;
											} else {
												isCheckdInfo = true;
											}
											showPopupWindow(seatBean,
													((MyViewHolder) holder).flbg3, zcPsrBean,(MyViewHolder)holder,position);
										} else {
											// 余票登记
											if (isDining) {// 自定义类型余票登记
												SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
												dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
													@Override
													public void onRegister(SeatCheckBean bean, boolean b) {
														if (b) {// 跟换座位
															showChangePopupWindowFreeDining(seatBean,v);
														} else {
															//自定义座位登记
															seatBean.setSeatType(bean.getSeatType());
															seatBean.setState(bean.getFlag1());
															notifyDataSetChanged();
														}
													}
												});
												dialog.show();
											} else {// 空余座位登记
												freeCheckChoose(((MyViewHolder) holder).flbg3,seatBean);
											}
										}
									}

								} else {
									// Outside toGoReg, only a free custom seat opens the settings
									// dialog; all other C seats in slot 3 open the action popup.
									if (((MyViewHolder) holder).tvname3.getText().equals("空闲")
											&& isDining) {
										SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
										dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
											@Override
											public void onRegister(SeatCheckBean bean, boolean b) {
												if (b) {// 跟换座位
													showChangePopupWindowFreeDining(seatBean,v);
												} else {
													//自定义座位登记
													seatBean.setSeatType(bean.getSeatType());
													seatBean.setState(bean.getFlag1());
													notifyDataSetChanged();
												}
											}
										});
										dialog.show();
									} else {
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg3,zcPsrBean,(MyViewHolder)holder,position);
									}
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});

				}
			} else {

				// No B in this row, so the C seat is drawn into slot 2: okNotifyView2, tvNote2,
				// tvtype7 and flbg2. The click listener set below replaces any listener on flbg2.
				if (seatNo.contains("C") || seatNo.contains("c")) {

					if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
						((MyViewHolder) holder).okNotifyView2.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).okNotifyView2.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
							|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
							&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
						((MyViewHolder) holder).tvNote2.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvNote2.setVisibility(View.GONE);
					}

					if (seatBean.isVip()) {
						((MyViewHolder) holder).tvVip2.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvVip2.setVisibility(View.GONE);
					}

					if (seatBean.isGsTicket()) {
						((MyViewHolder) holder).tvGs2.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvGs2.setVisibility(View.GONE);
					}

					if (seatBean.isBreakFaith()) {
						((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate2.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate2.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvseat2.setText(seatNoname);
					((MyViewHolder) holder).tvname2.setText(arriveStation);
					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName2.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName2.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname2.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat2.setTextColor(Color.WHITE);
					// 提前到站
					AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg2,
							isNotify, seatBean.getSeatType(), stationCode, finalStation2);

					// A free C seat drawn in slot 2 writes "空闲" to tvname2, and the flbg2 tap
					// handler below reads that label.
					if (ticketType == null) {
						((MyViewHolder) holder).tvseat2.setText(seatNoname);
						((MyViewHolder) holder).tvname2.setText("空闲");
						((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation2.setText(limitStation);
						((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_free);

					} else {

						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype2.setText(ticketType);
							((MyViewHolder) holder).tvtype2.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype2.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype2.setText(ticketType);
							((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
						}
					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
					}

					// State 6 on this C seat uses tvtype7, the second badge of slot 2.
					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype7.setText("换");
							((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype7.setText("换");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype7.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat2.setVisibility(View.GONE);
					}

					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype7.setText("未");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype7.setText("已");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("9".equals(state)) {
						((MyViewHolder) holder).tvFreeType2.setText("登");
						((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					} else {
						((MyViewHolder) holder).tvFreeType2.setVisibility(View.GONE);
					}

					if ("团".equals(seatBean.getTourGroup())) {
						((MyViewHolder) holder).tvFreeType2.setText("团");
						((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
					}

					if ("计".equals(seatBean.getTourGroup())) {
						((MyViewHolder) holder).tvFreeType2.setText("计");
						((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType2.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType2.setVisibility(View.GONE);
					}

					// Occupied C seats in slot 2 hide tvLimitStation2 and, in registration mode,
					// show the advance station on tvname2.
					if (!TextUtils.equals(((MyViewHolder) holder).tvname2.getText().toString(), "空闲")) {
						((MyViewHolder) holder).tvLimitStation2.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
							((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
							((MyViewHolder) holder).tvname2.setText(finalStation2);
						}

					}

					((MyViewHolder) holder).flbg2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {
								// The handler routes as in slot 2, but captures the C seat's own
								// SeatBean, idName and zcPsrBean.
								if (toGoReg) {
									// 餐车
									if (seatBean.getCoachno().equals(diningCoachno)) {
										if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
											if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
												isCheckdInfo = false;
											} else {
												isCheckdInfo = true;
											}
											showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
													zcPsrBean,(MyViewHolder)holder,position);
										} else {
											ToGoRegisterDialog dialog = new ToGoRegisterDialog(context, seatBean);
											dialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatAreaDiningBean bean,boolean isChange) {
													if (isChange) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														notifyDataSetChanged();

													}
												}
											});
											dialog.show();
										}

									} else {
										if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
											if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
												isCheckdInfo = false;
											} else {
												isCheckdInfo = true;
											}
											showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
													zcPsrBean,(MyViewHolder)holder,position);
										} else {
											// 余票登记
											if (isDining) {// 自定义类型余票登记
												SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
												dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
													@Override
													public void onRegister(SeatCheckBean bean, boolean b) {
														if (b) {// 跟换座位
															showChangePopupWindowFreeDining(seatBean,v);
														} else {
															//自定义座位登记
															seatBean.setSeatType(bean.getSeatType());
															seatBean.setState(bean.getFlag1());
															notifyDataSetChanged();
														}
													}
												});
												dialog.show();
											} else {// 空余座位登记
												freeCheckChoose(((MyViewHolder) holder).flbg2,seatBean);
											}
										}
									}

								} else {
									if (((MyViewHolder) holder).tvname2.getText().equals("空闲")
											&& isDining) {
										SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
										dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
											@Override
											public void onRegister(SeatCheckBean bean, boolean b) {
												if (b) {// 跟换座位
													showChangePopupWindowFreeDining(seatBean,v);
												} else {
													//自定义座位登记
													seatBean.setSeatType(bean.getSeatType());
													seatBean.setState(bean.getFlag1());
													notifyDataSetChanged();
												}
											}
										});
										dialog.show();
									} else {
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2, zcPsrBean,(MyViewHolder)holder,position);
									}
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});

				}
			}

			// Slot 4 uses flbg4, the views ending in 4 and tvtype9, and takes seats whose number
			// contains D.
			if (seatNo.contains("D") || seatNo.contains("d")) {

				if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
					((MyViewHolder) holder).okNotifyView4.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).okNotifyView4.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
						|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
						&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
					((MyViewHolder) holder).tvNote4.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvNote4.setVisibility(View.GONE);
				}

				if (seatBean.isVip()) {
					((MyViewHolder) holder).tvVip4.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvVip4.setVisibility(View.GONE);
				}

				if (seatBean.isGsTicket()) {
					((MyViewHolder) holder).tvGs4.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvGs4.setVisibility(View.GONE);
				}

				if (seatBean.isBreakFaith()) {
					((MyViewHolder) holder).tvBreakFaith4.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvBreakFaith4.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(etikState)) {
					((MyViewHolder) holder).tvstate4.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvstate4.setText(etikState);
				} else {
					((MyViewHolder) holder).tvstate4.setVisibility(View.GONE);
				}
				((MyViewHolder) holder).tvseat4.setText(seatNoname);
				// Slot 4 sets the ID and name label before the arrival text; the views end in the
				// same state as in the other slots.
				if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
					((MyViewHolder) holder).tvIdAndName4.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvIdAndName4.setText(idName);
				} else {
					((MyViewHolder) holder).tvIdAndName4.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvname4.setText(arriveStation);
				((MyViewHolder) holder).tvname4.setTextColor(Color.WHITE);
				((MyViewHolder) holder).tvseat4.setTextColor(Color.WHITE);
				// 提前到站
				AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg4, isNotify,
						seatBean.getSeatType(), stationCode, finalStation2);

				// A free D seat writes "空闲" to tvname4, the label its tap handler compares
				// against.
				if (ticketType == null) {
					((MyViewHolder) holder).tvseat4.setText(seatNoname);
					((MyViewHolder) holder).tvname4.setText("空闲");
					((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
					((MyViewHolder) holder).tvseat4.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation4.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation4.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvLimitStation4.setText(limitStation);
					((MyViewHolder) holder).tvtype4.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_free);

				} else {

					if (!ticketType.equals("全")) {
						((MyViewHolder) holder).tvtype4.setText(ticketType);
						((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
						if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
							((MyViewHolder) holder).tvtype4.setTextColor(Color.BLACK);
						}
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
					} else {
						((MyViewHolder) holder).tvtype4.setText(ticketType);
						((MyViewHolder) holder).tvtype4.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
					}

				}

				if (state != null && state.equals("1")) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
				} else if (state != null && state.equals("2")) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_focus);
				} else if (state != null && state.equals("3")) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_ticket);
				} else if (state != null && state.equals("4")) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_new);
				} else if (state != null && state.equals("5")) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
				}

				// State 6 on a D seat uses tvtype9 and tvname4.
				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype9.setText("换");
						((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
					}

				}

				if (!TextUtils.isEmpty(changeSeat)) {
					((MyViewHolder) holder).tvtype9.setText("换");
					((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvtype9.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).tvPreSeat4.setVisibility(View.GONE);
				}

				if ("8".equals(state)) {
					((MyViewHolder) holder).tvtype9.setText("未");
					((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
				}

				if ("5".equals(state)) {
					((MyViewHolder) holder).tvtype9.setText("已");
					((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
				}

				if ("9".equals(state)) {
					((MyViewHolder) holder).tvFreeType4.setText("登");
					((MyViewHolder) holder).tvFreeType4.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
				} else {
					((MyViewHolder) holder).tvFreeType4.setVisibility(View.GONE);
				}

				if ("团".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType4.setText("团");
					((MyViewHolder) holder).tvFreeType4.setVisibility(View.VISIBLE);
				}

				if ("计".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType4.setText("计");
					((MyViewHolder) holder).tvFreeType4.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(bpType)) {
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_ticket);
				}

				if (!TextUtils.isEmpty(focusType)) {// 重点旅客
					((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_focus);
					((MyViewHolder) holder).tvFocusType4.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvFocusType4.setText(focusType);
				} else {
					((MyViewHolder) holder).tvFocusType4.setVisibility(View.GONE);
				}

				// Occupied D seats hide tvLimitStation4 and, in registration mode, show the
				// advance station on tvname4.
				if (!TextUtils.equals(((MyViewHolder) holder).tvname4.getText().toString(), "空闲")) {
					((MyViewHolder) holder).tvLimitStation4.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
						((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
						((MyViewHolder) holder).tvname4.setText(finalStation2);
					}

				}

				((MyViewHolder) holder).flbg4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (App.registration != null && !App.registration.equals("")
								&& App.registration.equals("1")) {
							// The tap routing for slot 4 matches slot 1 and reads tvname4.
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									if (!((MyViewHolder) holder).tvname4.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg4,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										ToGoRegisterDialog dialog = new ToGoRegisterDialog(context, seatBean);
										dialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
											@Override
											public void onRegister(SeatAreaDiningBean bean,boolean isChange) {
												if (isChange) {// 跟换座位
													showChangePopupWindowFreeDining(seatBean,v);
												} else {
													notifyDataSetChanged();

												}
											}
										});
										dialog.show();
									}

								} else {
									if (!((MyViewHolder) holder).tvname4.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg4,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// 余票登记
										if (isDining) {// 自定义类型余票登记
											SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
											dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatCheckBean bean, boolean b) {
													if (b) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														//自定义座位登记
														seatBean.setSeatType(bean.getSeatType());
														seatBean.setState(bean.getFlag1());
														notifyDataSetChanged();
													}
												}
											});
											dialog.show();
										} else {// 空余座位登记
											freeCheckChoose(((MyViewHolder) holder).flbg4,seatBean);
										}
									}
								}

							} else {
								if (((MyViewHolder) holder).tvname4.getText().equals("空闲")
										&& isDining) {
									SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
									dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
										@Override
										public void onRegister(SeatCheckBean bean, boolean b) {
											if (b) {// 跟换座位
												showChangePopupWindowFreeDining(seatBean,v);
											} else {
												//自定义座位登记
												seatBean.setSeatType(bean.getSeatType());
												seatBean.setState(bean.getFlag1());
												notifyDataSetChanged();
											}
										}
									});
									dialog.show();
								} else {
									if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}
									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg4,zcPsrBean,(MyViewHolder)holder,position);
								}
							}

						} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						} else {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						}

					}
				});

			}

			// Slot 5 uses flbg5, the views ending in 5 and tvtype10, and takes seats whose number
			// contains F.
			if (seatNo.contains("F") || seatNo.contains("f")) {

				if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
					((MyViewHolder) holder).okNotifyView5.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).okNotifyView5.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
						|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
						&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
					((MyViewHolder) holder).tvNote5.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvNote5.setVisibility(View.GONE);
				}

				if (seatBean.isVip()) {
					((MyViewHolder) holder).tvVip5.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvVip5.setVisibility(View.GONE);
				}

				if (seatBean.isGsTicket()) {
					((MyViewHolder) holder).tvGs5.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvGs5.setVisibility(View.GONE);
				}

				if (seatBean.isBreakFaith()) {
					((MyViewHolder) holder).tvBreakFaith5.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvBreakFaith5.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(etikState)) {
					((MyViewHolder) holder).tvstate5.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvstate5.setText(etikState);
				} else {
					((MyViewHolder) holder).tvstate5.setVisibility(View.GONE);
				}
				((MyViewHolder) holder).tvseat5.setText(seatNoname);

				((MyViewHolder) holder).tvname5.setText(arriveStation);
				if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
					((MyViewHolder) holder).tvIdAndName5.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvIdAndName5.setText(idName);
				} else {
					((MyViewHolder) holder).tvIdAndName5.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvname5.setTextColor(Color.WHITE);
				((MyViewHolder) holder).tvseat5.setTextColor(Color.WHITE);
				// 提前到站
				AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg5, isNotify,
						seatBean.getSeatType(), stationCode, finalStation2);

				// A free F seat writes "空闲" to tvname5, the label its tap handler reads back.
				if (ticketType == null) {
					((MyViewHolder) holder).tvseat5.setText(seatNoname);
					((MyViewHolder) holder).tvname5.setText("空闲");
					((MyViewHolder) holder).tvname5.setTextColor(Color.RED);
					((MyViewHolder) holder).tvseat5.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation5.setTextColor(Color.RED);
					((MyViewHolder) holder).tvLimitStation5.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvLimitStation5.setText(limitStation);
					((MyViewHolder) holder).tvtype5.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_free);

				} else {

					if (!ticketType.equals("全")) {
						((MyViewHolder) holder).tvtype5.setText(ticketType);
						((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
						if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
							((MyViewHolder) holder).tvtype5.setTextColor(Color.BLACK);
						}
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
					} else {
						((MyViewHolder) holder).tvtype5.setText(ticketType);
						((MyViewHolder) holder).tvtype5.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
					}

				}

				if (state != null && state.equals("1")) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
				} else if (state != null && state.equals("2")) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_focus);
				} else if (state != null && state.equals("3")) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_ticket);
				} else if (state != null && state.equals("4")) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_new);
				} else if (state != null && state.equals("5")) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
				}

				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype10.setText("换");
						((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname5.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
					}

				}

				// For F seats the "换", "未" and "已" labels all go to tvtype10, so the later state
				// steps replace a change label.
				if (!TextUtils.isEmpty(changeSeat)) {
					((MyViewHolder) holder).tvtype10.setText("换");
					((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvtype10.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).tvPreSeat5.setVisibility(View.GONE);
				}

				if ("8".equals(state)) {
					((MyViewHolder) holder).tvtype10.setText("未");
					((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
				}

				if ("5".equals(state)) {
					((MyViewHolder) holder).tvtype10.setText("已");
					((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
				}

				if ("9".equals(state)) {
					((MyViewHolder) holder).tvFreeType5.setText("登");
					((MyViewHolder) holder).tvFreeType5.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
				} else {
					((MyViewHolder) holder).tvFreeType5.setVisibility(View.GONE);
				}

				if ("团".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType5.setText("团");
					((MyViewHolder) holder).tvFreeType5.setVisibility(View.VISIBLE);
				}

				if ("计".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType5.setText("计");
					((MyViewHolder) holder).tvFreeType5.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(bpType)) {
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_ticket);
				}

				if (!TextUtils.isEmpty(focusType)) {// 重点旅客
					((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_focus);
					((MyViewHolder) holder).tvFocusType5.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvFocusType5.setText(focusType);
				} else {
					((MyViewHolder) holder).tvFocusType5.setVisibility(View.GONE);
				}

				// Occupied F seats hide tvLimitStation5 and, in registration mode, show the
				// advance station on tvname5.
				if (!TextUtils.equals(((MyViewHolder) holder).tvname5.getText().toString(), "空闲")) {
					((MyViewHolder) holder).tvLimitStation5.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
						((MyViewHolder) holder).tvname5.setTextColor(Color.RED);
						((MyViewHolder) holder).tvname5.setText(finalStation2);
					}

				}

				((MyViewHolder) holder).flbg5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (App.registration != null && !App.registration.equals("")
								&& App.registration.equals("1")) {
							// The tap routing for slot 5 matches slot 1 and reads tvname5.
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									if (!((MyViewHolder) holder).tvname5.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}

										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg5,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										ToGoRegisterDialog dialog = new ToGoRegisterDialog(context, seatBean);
										dialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
											@Override
											public void onRegister(SeatAreaDiningBean bean,boolean isChange) {
												if (isChange) {// 跟换座位
													showChangePopupWindowFreeDining(seatBean,v);
												} else {
													notifyDataSetChanged();

												}
											}
										});
										dialog.show();
									}

								} else {
									if (!((MyViewHolder) holder).tvname5.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg5,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// 余票登记
										if (isDining) {// 自定义类型余票登记
											SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
											dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
												@Override
												public void onRegister(SeatCheckBean bean, boolean b) {
													if (b) {// 跟换座位
														showChangePopupWindowFreeDining(seatBean,v);
													} else {
														//自定义座位登记
														seatBean.setSeatType(bean.getSeatType());
														seatBean.setState(bean.getFlag1());
														notifyDataSetChanged();
													}
												}
											});
											dialog.show();
										} else {// 空余座位登记
											freeCheckChoose(((MyViewHolder) holder).flbg5,seatBean);
										}
									}

								}

							} else {
								if (((MyViewHolder) holder).tvname5.getText().equals("空闲")
										&& isDining) {
									SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context,seatBean,1);
									dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
										@Override
										public void onRegister(SeatCheckBean bean, boolean b) {
											if (b) {// 跟换座位
												showChangePopupWindowFreeDining(seatBean,v);
											} else {
												//自定义座位登记
												seatBean.setSeatType(bean.getSeatType());
												seatBean.setState(bean.getFlag1());
												notifyDataSetChanged();
											}
										}
									});
									dialog.show();
								} else {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}
									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg5,zcPsrBean,(MyViewHolder)holder,position);
								}
							}

						} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						} else {
							FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
						}

					}
				});
			}

			// The seat number is appended after its slot is drawn, including seat numbers that
			// matched no slot.
			seatNoList.add(seatNo);

			// Seat numbers starting with "3" use a second scheme: Z, X, M, N and L fill slots 1 to
			// 5, tested in upper case only. These blocks leave out the notify, note, VIP, GS,
			// break-faith and advance-arrival steps. In registration mode, a tap on a free one
			// opens the detail screen instead of a registration dialog.
			if (seatNo.startsWith("3")) {
				if (seatNo.contains("Z")) {
					((MyViewHolder) holder).tvseat1.setText(seatNoname);
					((MyViewHolder) holder).tvname1.setText(arriveStation);

					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate1.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName1.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName1.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName1.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname1.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat1.setTextColor(Color.WHITE);

					// A free Z seat is drawn like a free A seat, except that the limit-station
					// colour is not set here. The occupied path in these blocks does not hide that
					// text.
					if (ticketType == null) {
						((MyViewHolder) holder).tvseat1.setText(seatNoname);
						((MyViewHolder) holder).tvname1.setText("空闲");
						((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat1.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation1.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation1.setText(limitStation);
						((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_free);

					} else {
						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype1.setText(ticketType);
							((MyViewHolder) holder).tvtype1.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype1.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype1.setText(ticketType);
							((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
					}

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype6.setText("换");
							((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype6.setText("换");
						((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype6.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
					}

					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype6.setText("未");
						((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype6.setText("已");
						((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
					}
					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_ticket);
					}
					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType1.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).flbg1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {

								// Only an occupied Z seat opens the action popup in registration
								// mode; the toGoReg and dining-coach tests are not made in this
								// block.
								if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}

									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg1,
											zcPsrBean,(MyViewHolder)holder,position);
								} else {
									FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});
				} else if (seatNo.contains("X")) {
					((MyViewHolder) holder).tvseat2.setText(seatNoname);
					((MyViewHolder) holder).tvname2.setText(arriveStation);

					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate2.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate2.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName2.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName2.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname2.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat2.setTextColor(Color.WHITE);

					if (ticketType == null) {
						((MyViewHolder) holder).tvseat2.setText(seatNoname);
						((MyViewHolder) holder).tvname2.setText("空闲");
						((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat2.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation2.setText(limitStation);
						((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_free);

					} else {

						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype2.setText(ticketType);
							((MyViewHolder) holder).tvtype2.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype2.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype2.setText(ticketType);
							((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_unchecked);
					}

					// For X seats, state 6 always sets the checked icon first and adds the "换"
					// badge only on a free seat, the reverse of the nesting in the other slots.
					if ("6".equals(seatBean.getState())) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype7.setText("换");
							((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						}
					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype7.setText("换");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype7.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat2.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvNoup2.setVisibility(View.GONE);
					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype7.setText("未");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype7.setText("已");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType2.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType2.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType2.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).flbg2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {

								if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}

									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
											zcPsrBean,(MyViewHolder)holder,position);

								} else {
									FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});
				} else if (seatNo.contains("M")) {
					((MyViewHolder) holder).tvseat3.setText(seatNoname);
					((MyViewHolder) holder).tvname3.setText(arriveStation);

					// M seats fill slot 3 whatever isHasB says, unlike C seats.
					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate3.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate3.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName3.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName3.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname3.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat3.setTextColor(Color.WHITE);

					if (ticketType == null) {
						((MyViewHolder) holder).tvseat3.setText(seatNoname);
						((MyViewHolder) holder).tvname3.setText("空闲");
						((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat3.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation3.setText(limitStation);
						((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_free);

					} else {
						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype3.setText(ticketType);
							((MyViewHolder) holder).tvtype3.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype3.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype3.setText(ticketType);
							((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_unchecked);
					}

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype8.setText("换");
							((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype8.setText("换");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype8.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat3.setVisibility(View.GONE);

					}

					((MyViewHolder) holder).tvNoup3.setVisibility(View.GONE);
					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype8.setText("未");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype8.setText("已");
						((MyViewHolder) holder).tvtype8.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_checked);
					}

					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType3.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType3.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType3.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).flbg3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {

								if (!((MyViewHolder) holder).tvname3.getText().equals("空闲")) {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;

									} else {
										isCheckdInfo = true;
									}

									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg3,
											zcPsrBean,(MyViewHolder)holder,position);
								} else {
									FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});
				} else if (seatNo.contains("N")) {
					((MyViewHolder) holder).tvseat4.setText(seatNoname);
					((MyViewHolder) holder).tvname4.setText(arriveStation);

					// N seats fill slot 4, with tvtype9 as the second badge, the same as D seats.
					if (!TextUtils.isEmpty(etikState)) {
						((MyViewHolder) holder).tvstate4.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvstate4.setText(etikState);
					} else {
						((MyViewHolder) holder).tvstate4.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName4.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName4.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName4.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname4.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat4.setTextColor(Color.WHITE);

					if (ticketType == null) {
						((MyViewHolder) holder).tvseat4.setText(seatNoname);
						((MyViewHolder) holder).tvname4.setText("空闲");
						((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat4.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation4.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation4.setText(limitStation);
						((MyViewHolder) holder).tvtype4.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_free);

					} else {
						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype4.setText(ticketType);
							((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype4.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype4.setText(ticketType);
							((MyViewHolder) holder).tvtype4.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_unchecked);
					}

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype9.setText("换");
							((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype9.setText("换");
						((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype9.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat4.setVisibility(View.GONE);
					}

					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype9.setText("未");
						((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype9.setText("已");
						((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
					}

					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType4.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType4.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType4.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).flbg4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {

								if (!((MyViewHolder) holder).tvname4.getText().equals("空闲")) {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}

									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg4,
											zcPsrBean,(MyViewHolder)holder,position);
								} else {
									FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});
				} else if (seatNo.contains("L")) {
					((MyViewHolder) holder).tvseat5.setText(seatNoname);
					((MyViewHolder) holder).tvname5.setText(arriveStation);

					// The L block shows no e-ticket state line and draws the ID and name label
					// first.
					if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(ticketType)) {
						((MyViewHolder) holder).tvIdAndName5.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvIdAndName5.setText(idName);
					} else {
						((MyViewHolder) holder).tvIdAndName5.setVisibility(View.GONE);
					}

					((MyViewHolder) holder).tvname5.setTextColor(Color.WHITE);
					((MyViewHolder) holder).tvseat5.setTextColor(Color.WHITE);

					if (ticketType == null) {
						((MyViewHolder) holder).tvseat5.setText(seatNoname);
						((MyViewHolder) holder).tvname5.setText("空闲");
						((MyViewHolder) holder).tvname5.setTextColor(Color.RED);
						((MyViewHolder) holder).tvseat5.setTextColor(Color.RED);
						((MyViewHolder) holder).tvLimitStation5.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvLimitStation5.setText(limitStation);
						((MyViewHolder) holder).tvtype5.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_free);

					} else {
						if (!ticketType.equals("全")) {
							((MyViewHolder) holder).tvtype5.setText(ticketType);
							((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
							if (TextUtils.equals("学", ticketType) && TextUtils.equals("1", isTicket)) {
								((MyViewHolder) holder).tvtype5.setTextColor(Color.BLACK);
							}
							((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
						} else {
							((MyViewHolder) holder).tvtype5.setText(ticketType);
							((MyViewHolder) holder).tvtype5.setVisibility(View.INVISIBLE);
							((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
						}

					}

					if (state != null && state.equals("1")) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
					} else if (state != null && state.equals("2")) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_focus);
					} else if (state != null && state.equals("3")) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_ticket);
					} else if (state != null && state.equals("4")) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_new);
					} else if (state != null && state.equals("5")) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_unchecked);
					}

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype10.setText("换");
							((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname5.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					// In the L block the bpType and focus steps run before the changeSeat and
					// state 8/5 steps. A state 8 or 5 seat therefore ends on the checked icon even
					// when it has a focus type, unlike the other slots.
					if (!TextUtils.isEmpty(bpType)) {
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_ticket);
					}

					if (!TextUtils.isEmpty(focusType)) {// 重点旅客
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_focus);
						((MyViewHolder) holder).tvFocusType5.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvFocusType5.setText(focusType);
					} else {
						((MyViewHolder) holder).tvFocusType5.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(changeSeat)) {
						((MyViewHolder) holder).tvtype10.setText("换");
						((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).tvtype10.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).tvPreSeat5.setVisibility(View.GONE);
					}

					if ("8".equals(state)) {
						((MyViewHolder) holder).tvtype10.setText("未");
						((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
					}

					if ("5".equals(state)) {
						((MyViewHolder) holder).tvtype10.setText("已");
						((MyViewHolder) holder).tvtype10.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).flbg5.setBackgroundResource(R.drawable.icon_checked);
					}

					((MyViewHolder) holder).flbg5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (App.registration != null && !App.registration.equals("")
									&& App.registration.equals("1")) {

								if (!((MyViewHolder) holder).tvname5.getText().equals("空闲")) {
									if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
										isCheckdInfo = false;
									} else {
										isCheckdInfo = true;
									}

									showPopupWindow(seatBean, ((MyViewHolder) holder).flbg5,
											zcPsrBean,(MyViewHolder)holder,position);
								} else {
									FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
								}

							} else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							} else {
								FunctionUtil.go2DetailActivity(context, finalStation, coachno, seatNo);
							}

						}
					});
				}
				y++;
			}
		}
		}catch (Exception e){
			// Any exception while drawing ends the loop early. It is printed and swallowed, so one
			// bad row does not crash the list, and the seats after the failing one keep whatever
			// their views already showed.
			e.printStackTrace();
		}
	}

    @Override
    public int getItemCount() {
        // Counts the keys in seatHash, while binding indexes lines by position, so the two must
        // stay the same size.
        return list.seatHash.size();
    }

    /**
     * Change popup for a free seat, opened from freeCheckChoose. It shows any existing change
     * target from the seat's first check record, lets the user pick a coach and seat through
     * chooseCoachNo, and hands the change to RegisterUtils.changeCheck on confirm. Its clear
     * button resets all of the seat's check records and uploads the coach.
     */
    private void showChangePopupWindowFree(final SeatBean bean, final View v){
        View contentView = LayoutInflater.from(context).inflate(R.layout.togo_free_change_seat_popwindow, null);
        // The last argument makes the popup focusable, which the name and ID EditText fields need
        // to take input.
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView changeEditButton=contentView.findViewById(R.id.change_edit_button);
        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdNo = contentView.findViewById(R.id.et_idno);

        TextView chooseCoachView=contentView.findViewById(R.id.tv_choose_coach);
        TextView chooseSeatView=contentView.findViewById(R.id.tv_choose_seat);
        // The login user is read once when the popup opens, and the confirm handler uses this
        // copy.
        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner xwlSpinner =  contentView.findViewById(R.id.sp_end);
        Spinner xwlSpinner1 =  contentView.findViewById(R.id.sp_start);
        TextView freeButton = contentView.findViewById(R.id.btn_xwfy_free);
        TextView clearButton = contentView.findViewById(R.id.btn_clear);

        TextView preCheckInfo = contentView.findViewById(R.id.tv_pre_check_info);
        // Only the first matching record feeds the "当前席位换到" (seat changed to) line, and only when
        // its flag3 is non-empty. The flag3 text is shown as stored, including any tx or tq
        // markers.
        List<SeatCheckBean> checkList = DBUtil.querySeatCheck(bean.getCoachno(),bean.getSeatNo(),bean.getStation());
        if(checkList!=null&&checkList.size()>0&&!TextUtils.isEmpty(checkList.get(0).getFlag3())){
            preCheckInfo.setText("当前席位换到:"+checkList.get(0).getFlag3());
            preCheckInfo.setVisibility(View.VISIBLE);
        }
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();
                FunctionUtil.go2DetailActivity(context,bean.getStation(),bean.getCoachno(),bean.getSeatNo());
            }
        });

        // Replaces the adapter-wide listener, so picks from chooseCoachNo now fill this popup's
        // two fields. A popup opened later takes them over.
        this.setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String info, String num) {
                if (!TextUtils.isEmpty(num)&&num.equals("1")){
                    preCoachno.setText(info);
                }else{
                    preSeatno.setText(info);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a coach and a seat must be picked before confirming. The seat label is
                // turned back into a raw seat number through Infos.seatMap, which holds the seat
                // list from the latest chooseCoachNo call.
                if (TextUtils.isEmpty(preCoachno.getText())){
                    ToastUtils.showToast(context,"请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())){
                    ToastUtils.showToast(context,"请先选择席位");
                    return;
                }
                // No to-station is passed here. showChangePopupWindow passes the advance station
                // number in this position when the advance popup opens it.
                RegisterUtils.changeCheck(bean,preCoachno.getText().toString(),Infos.seatMap.get(preSeatno.getText().toString()),etName.getText().toString(),etIdNo.getText().toString(),"",context,u,TrainUtil.nameToNo(mNowStation));
                popupWindowChange.dismiss();
            }
        });

        chooseCoachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Coach picking uses flag "1" and anchors the chooser on the seat view v captured
                // from the method argument, not on the text that was tapped.
                chooseCoachNo(v,"1","",bean,"");
            }
        });

        chooseSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {


                // A seat can only be picked after a coach: with the coach field empty the tap does
                // nothing. Otherwise the coach's seat type from DBUtil decides how the seat labels
                // in the chooser are formatted.
                String coachNoStr=preCoachno.getText().toString().trim();
                if(TextUtils.isEmpty(coachNoStr)){
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                chooseCoachNo(v,"2",coachNoStr,bean,seatType);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the popup first, then resets every check record of this seat at its
                // station: psgSex "5", flag1 "1", flag2 empty. Each record is passed to
                // DBUtil.deleteSeatCheckBean and then DBUtil.saveSeatCheck. The coach's data is
                // uploaded and MessageEvent 100 is posted for subscribers to reload.
                popupWindowChange.dismiss();
                List<SeatCheckBean> checks = DBUtil.querySeatCheck(bean.getCoachno(), bean.getSeatNo(), bean.getStation());
                if(checks==null||checks.size()<=0){
                    ToastUtils.showToast(context,"未查到当前席位登记信息");
                    return;
                }
                for(int m=0;m<checks.size();m++){
                    checks.get(m).setPsgSex("5");
                    checks.get(m).setFlag1("1");
                    checks.get(m).setFlag2("");
                    checks.get(m).setPsgSex("5");
                    DBUtil.deleteSeatCheckBean(checks.get(m));
                    DBUtil.saveSeatCheck(checks.get(m));
                }
                SeatCheckDownloadUtil.uploadData(bean.getCoachno(),context);
                EventBus.getDefault().post(new MessageEvent(100,"100"));
            }
        });


        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        // Placement: the popup's top-left goes to the anchor's x, 200 pixels plus the content
        // height above the anchor. The content has not been laid out yet, so getHeight returns 0
        // and the offset comes to 200.
        v.getLocationInWindow(location);
        int x=location[0];
        int y=location[1];
        int width = contentView.getWidth();
        popupWindowChange.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x,
                y - contentView.getHeight()-200);
    }

    /**
     * Change popup for an occupied seat. It has the same coach and seat picking as the free
     * variant, plus two spinners filled with every stop name, with the destination spinner preset
     * to the seat's arrival station. to_station is passed on to RegisterUtils.changeCheck.
     */
    private void showChangePopupWindow(final SeatBean bean, final View v, ZcPsrBean psrBean, String to_station, String toStationName, MyViewHolder holder, SeatCheckBean preCheck){
        View contentView = LayoutInflater.from(context).inflate(R.layout.change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView changeEditButton=contentView.findViewById(R.id.change_edit_button);
        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdNo = contentView.findViewById(R.id.et_idno);

        TextView chooseCoachView=contentView.findViewById(R.id.tv_choose_coach);
        TextView chooseSeatView=contentView.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner xwlSpinner =  contentView.findViewById(R.id.sp_to);
        Spinner xwlSpinner1 =  contentView.findViewById(R.id.sp_start);

        // Stops are read again from DBUtil into a local list that hides the field. mPositon_xwl
        // ends as the index of the last stop whose name equals the arrival station, or 0 when none
        // matches.
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        List<String> stationIds = new ArrayList<>();
        int mPositon_xwl = 0;
        for(int i=0;i<stopTimeBeans.size();i++){
            String stationId = stopTimeBeans.get(i).getStationName();
            stationIds.add(stationId);
            if(stationId.equals(bean.getArriveStation())){
                mPositon_xwl = i;
            }
        }

        this.setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String info, String num) {
                if (!TextUtils.isEmpty(num)&&num.equals("1")){
                    preCoachno.setText(info);
                }else{
                    preSeatno.setText(info);
                }
            }
        });

        ArrayAdapter<String> adapter =new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, stationIds);
        xwlSpinner1.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, stationIds));
        // Both spinners list the same station names; only the destination spinner gets a preset
        // selection.
        xwlSpinner.setAdapter(adapter);
        xwlSpinner.setSelection(mPositon_xwl);



        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preCoachno.getText())){
                    ToastUtils.showToast(context,"请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())){
                    ToastUtils.showToast(context,"请先选择席位");
                    return;
                }
                // An exception from the change is shown to the user, and the popup then stays open.
                try {
                    RegisterUtils.changeCheck(bean,preCoachno.getText().toString(),Infos.seatMap.get(preSeatno.getText().toString()),etName.getText().toString(),etIdNo.getText().toString(),to_station,context,u,TrainUtil.nameToNo(mNowStation));
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showToast(context,"换座失败");
                    return;
                }

                popupWindowChange.dismiss();
            }
        });

        chooseCoachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                chooseCoachNo(v,"1","",bean,"");
            }
        });

        chooseSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {


                String coachNoStr=preCoachno.getText().toString().trim();
                if(TextUtils.isEmpty(coachNoStr)){
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                chooseCoachNo(v,"2",coachNoStr,bean,seatType);
            }
        });


        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x=location[0];
        int y=location[1];
        int width = contentView.getWidth();
        popupWindowChange.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x,
                y - contentView.getHeight()-200);
    }

    /**
     * Opens a centred three-column chooser. With flag "1" it lists coach numbers from
     * DBUtil.queryDiningSumByCoachnos. Otherwise it lists the seats of coachno, formatted with
     * type "M" when that coach is among the dining coaches and with the given seatType otherwise.
     */
    private void chooseCoachNo(View targetV,String flag,String coachno,SeatBean seatBean,String seatType){
        // The map is cleared on every open, coach picks included, so a seat must be picked after
        // the latest coach pick for the confirm to find its raw number.
        Infos.seatMap.clear();
        View contentView = LayoutInflater.from(context).inflate(R.layout.coach_single_choose, null);
        RecyclerView rlv =  contentView.findViewById(R.id.rlv);
        List<String> coachNoList=new ArrayList<>();
        if(flag.equals("1")){
            coachNoList=DBUtil.queryDiningSumByCoachnos();
        }else{
            ArrayList<String> dinings = DBUtil.queryDiningCoachnoOne();
            if(dinings!=null&&dinings.size()>0&&dinings.contains(coachno)){
                List<TrainDiningBean> list = DBUtil.queryTrainDiningSeat(coachno);
                coachNoList=new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(TrainDiningBean bean:list){
                        // Each displayed label is mapped back to its raw seat number for
                        // RegisterUtils.changeCheck. If two raw numbers produce the same label,
                        // only the later one stays in the map.
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(),"M"),bean.getSeatNo());
                        coachNoList.add(TrainUtil.fixSeatNo(bean.getSeatNo(),"M"));
                    }
                }
            }else{
                List<TrainSeatBean> list = DBUtil.queryTrainSeats(coachno);
                coachNoList=new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(TrainSeatBean bean:list){
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(),seatType),bean.getSeatNo());
                        coachNoList.add(TrainUtil.fixSeatNo(bean.getSeatNo(),seatType));
                    }
                }
            }
        }


        rlv.setLayoutManager(new GridLayoutManager(context,3));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RVSingleChooseAdapter adapter=null;
        // The chooser adapter receives the same flag: "1" for coaches and "2" for seats.
        if(flag.equals("1")){
            adapter = new RVSingleChooseAdapter(context,coachNoList,"1");
        }else{
            adapter = new RVSingleChooseAdapter(context,coachNoList,"2");
        }
        rlv.setAdapter(adapter);

        adapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String info,String num) {
                // Forwards the pick to whichever popup registered the listener last, then closes
                // the chooser.
                if (chooseCoachNoListener != null) {
                    chooseCoachNoListener.onResultCallBack(info,num);
                }

                popupWindow.dismiss();
            }
        });
        // While the chooser is open the screen is dimmed to alpha 0.5. The dismiss listener sets
        // it back to 1.0, so every way of closing the chooser restores the screen.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置背景颜色变暗
        ViewUtil.setBackgroundAlpha(0.5f,context);
        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 界面消失后恢复界面背景颜色
                ViewUtil.setBackgroundAlpha(1.0f,context);
            }
        });
        // 居中显示
        popupWindow.showAtLocation(targetV,Gravity.CENTER, 0, 0);

    }


    //显示重要信息
    private void showPopupWindow(SeatBean seatBean, View view, ZcPsrBean bean,MyViewHolder holder,int position) {
        // Takes the one-shot ID pass and clears the field straight away, so only this popup's
        // handlers see it. When the department code is "HZH", the change, focus, advance and
        // ticket handlers read idnoPassedF.
        final boolean idnoPassedF = psgIdnoPassed;
        psgIdnoPassed = false;
        loginUser = new SharedPCache("").readLoginUser_init();
        String changeFlag3 = "";//换前席位
        String flag3 = "";
        String tiqian = "";
        String isNotify = "";
        SeatCheckBean preSeatCheckBean=null;
        // A seat with a boarding station looks up its check record at the current station. The
        // first record found becomes preSeatCheckBean, and its flag3 drives the notify, advance
        // and previous-seat lines. Without a boarding station nothing is read, and the clear
        // button stays hidden.
        if (seatBean.getBoardStation()!=null){
            List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(),
                    TrainUtil.nameToNo(mNowStation));
            if (list.size()>0) {
                preSeatCheckBean = list.get(0);
                changeFlag3 = preSeatCheckBean.getFlag3();
                flag3 = preSeatCheckBean.getFlag3();
                // flag3 parsing: a tx marker sets isNotify and is removed, and without tx isNotify
                // is cleared again. Everything after tq is taken as the advance station number and
                // cut off. Example: "05车012Atxtq07" gives isNotify "tx", tiqian "07" and
                // changeFlag3 "05车012A".
                if (!TextUtils.isEmpty(changeFlag3)) {
                    isNotify = "tx";
                    if (changeFlag3.contains("tx")) {
                        changeFlag3 = changeFlag3.replace("tx", "");
                    } else {
                        isNotify = "";
                    }
                    if (changeFlag3.contains("tq")) {
                        tiqian = changeFlag3.substring(changeFlag3.indexOf("tq") + 2);
                        changeFlag3 = changeFlag3.substring(0, changeFlag3.indexOf("tq"));
                    }
                }
            }
        }


        View contentView = LayoutInflater.from(context).inflate(R.layout.share_popwindow_xwfy, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        final TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);      //备注
        final TextView tvRecord = (TextView) contentView.findViewById(R.id.tv_record);
        final TextView tvNormal = (TextView) contentView.findViewById(R.id.tv_normal);  //正常
        final TextView tvFocus = (TextView) contentView.findViewById(R.id.tv_focus);    //重点人员
        final TextView tvTicket = (TextView) contentView.findViewById(R.id.tv_ticket);  //补票
        final TextView tvNotify = (TextView) contentView.findViewById(R.id.tv_notify);  //通知
        final TextView tvAdvance = (TextView) contentView.findViewById(R.id.tv_advance);//提前申请到站
        final TextView tvDetailId = (TextView) contentView.findViewById(R.id.tv_detail_id);//身份证
        final TextView tvDetailName = (TextView) contentView.findViewById(R.id.tv_detail_name);//乘客姓名
        final TextView tvSeat = (TextView) contentView.findViewById(R.id.tv_seat);  //座位号
        final TextView tvcoachno = (TextView) contentView.findViewById(R.id.tv_coachno);  //车厢号
        final TextView tvDetailSeatFy = (TextView) contentView.findViewById(R.id.tv_detail_seat_fy);//乘车详情
        final TextView tvFromStation = (TextView) contentView.findViewById(R.id.fromStation);
        final TextView tvToStation = (TextView) contentView.findViewById(R.id.toStation);
        final TextView tvChangeDivider = (TextView) contentView.findViewById(R.id.change_divider);
        final TextView tvGmno = (TextView) contentView.findViewById(R.id.tv_gmno);
        final TextView tvDiningType = (TextView) contentView.findViewById(R.id.tv_dining_type);
        final TextView tvOtherInfo = (TextView) contentView.findViewById(R.id.tv_note_info);
        final TextView tvChildInfo = (TextView) contentView.findViewById(R.id.tv_child_info);
        final TextView tvVipInfo = (TextView) contentView.findViewById(R.id.tv_vip_info);
        final TextView tvBreakFaith = (TextView) contentView.findViewById(R.id.tv_break_faith);
        final TextView tvlNoUp = (TextView) contentView.findViewById(R.id.ll_noup_seat);
        final TextView tvChangeInfo = (TextView) contentView.findViewById(R.id.tv_change_info);

        final TextView tvFocusInfo = (TextView) contentView.findViewById(R.id.tv_focus_info);
        final TextView tvTicketInfo = (TextView) contentView.findViewById(R.id.tv_ticket_info);

        final LinearLayout llregName=(LinearLayout)contentView.findViewById(R.id.register_layout);

        final RelativeLayout rlIdType = (RelativeLayout) contentView.findViewById(R.id.rlIdType);
        final TextView tvIdTypeName = (TextView) contentView.findViewById(R.id.tv_idTypeName);
        if (!TextUtils.isEmpty(seatBean.getPsgIdtype())) {
            rlIdType.setVisibility(View.VISIBLE);
            tvIdTypeName.setText(seatBean.getPsgIdtype());
        }
        User user = SharedPCache.getInstance().readLoginUser_init();
        // The focus and ticket info lines show only when the record's psgFolk or psgAdrs appears
        // in Infos.focusType or Infos.ticketType, the same lists offered by showFocusPopup and
        // showTicketPopup.
        if (preSeatCheckBean != null && !TextUtils.isEmpty(preSeatCheckBean.getPsgFolk())) {
            if (Infos.focusType.contains(preSeatCheckBean.getPsgFolk())){
                tvFocusInfo.setVisibility(View.VISIBLE);
                tvFocusInfo.setText("重点人员类型:"+preSeatCheckBean.getPsgFolk());
            }
        }

        if (preSeatCheckBean != null && !TextUtils.isEmpty(preSeatCheckBean.getPsgAdrs())) {
            if (Infos.ticketType.contains(preSeatCheckBean.getPsgAdrs())){
                tvTicketInfo.setVisibility(View.VISIBLE);
                tvTicketInfo.setText("补票类型:"+preSeatCheckBean.getPsgAdrs());
            }
        }

        //换前席位
        if (!TextUtils.isEmpty(changeFlag3)&&changeFlag3.contains("车")) {
            tvChangeInfo.setVisibility(View.VISIBLE);
            // The previous-seat line uses the two characters before 车 and the first four after it,
            // with the seat part formatted by that coach's seat type. Example: "05车012A" shows
            // "换前席位:05车" followed by the formatted 012A. A shorter string makes substring throw,
            // and the catch then shows the raw text.
            try {
                String preSeatNo = changeFlag3.split("车")[0];
                preSeatNo = preSeatNo.substring(preSeatNo.length() - 2);
                String preSeatTrainNo = "";
                preSeatTrainNo = changeFlag3.split("车")[1];
                preSeatTrainNo = preSeatTrainNo.substring(0, 4);
                preSeatTrainNo = TrainUtil.fixSeatNo(preSeatTrainNo, DBUtil.querySeatTypeInTrainSeat(preSeatNo));
                tvChangeInfo.setText("换前席位:" + preSeatNo + "车" + preSeatTrainNo);
            } catch (Exception e) {
                tvChangeInfo.setText("换前席位:" + changeFlag3);
            }
        } else {
            tvChangeInfo.setVisibility(View.GONE);
        }

        // An empty ticket type means a free seat. The passenger actions, ID, name, destination and
        // register block are hidden, and the from-station line reads "空闲席位" (free seat).
        if (TextUtils.isEmpty(seatBean.getTicketType())){
            tvNormal.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            tvTicket.setVisibility(View.GONE);
            tvlNoUp.setVisibility(View.GONE);
            tvDetailId.setVisibility(View.GONE);
            tvDetailName.setVisibility(View.GONE);
            tvToStation.setVisibility(View.GONE);
            llregName.setVisibility(View.GONE);
            tvFromStation.setText("空闲席位");
        }

        // The VIP line and the break-faith line both show getVipBFInfo; each appears only when its
        // own flag is set.
        if (seatBean.isVip()) {
            tvVipInfo.setText(seatBean.getVipBFInfo());
            tvVipInfo.setVisibility(View.VISIBLE);
        } else {
            tvVipInfo.setVisibility(View.GONE);
        }

        if (seatBean.isBreakFaith()) {
            tvBreakFaith.setText(seatBean.getVipBFInfo());
            tvBreakFaith.setVisibility(View.VISIBLE);
        } else {
            tvBreakFaith.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(seatBean.getGmNo()) || TextUtils.equals(seatBean.getGmNo(), "null"))
            tvGmno.setVisibility(View.GONE);
        else {
            tvGmno.setVisibility(View.VISIBLE);
            tvGmno.setText("公免号：" + seatBean.getGmNo());
        }
        // Only dining types 1 and 2 have a label. Any other positive value shows the view with
        // whatever text the layout holds.
        if (seatBean.getDiningType() > 0) {
            tvDiningType.setVisibility(View.VISIBLE);
            if (seatBean.getDiningType() == 1)
                tvDiningType.setText("套餐类型：套餐一");
            if (seatBean.getDiningType() == 2)
                tvDiningType.setText("套餐类型：套餐二");
        } else
            tvDiningType.setVisibility(View.GONE);
        // noteInfo may hold two parts joined by a colon. The text after the first colon goes to
        // the companion line and the text before it to the "其他" (other) line. Example: "abc:xyz"
        // shows both lines, ":xyz" only the companion line. The companion wording depends on
        // whether the ticket type is "孩" (child).
        String otherInfo = seatBean.getNoteInfo();
        if (TextUtils.isEmpty(otherInfo) || TextUtils.equals(seatBean.getNoteInfo(), "null")) {
            tvOtherInfo.setVisibility(View.GONE);
            tvChildInfo.setVisibility(View.GONE);
        } else {
            if (otherInfo.contains(":")) {
                String childInfo = otherInfo.substring(otherInfo.indexOf(":") + 1);
                if (!TextUtils.isEmpty(childInfo)) {
                    if (TextUtils.equals("孩", seatBean.getTicketType())) {
                        tvChildInfo.setText("同行:" + childInfo);
                    } else {
                        tvChildInfo.setText("同行儿童:" + childInfo);
                    }
                    tvChildInfo.setVisibility(View.VISIBLE);
                } else {
                    tvChildInfo.setVisibility(View.GONE);
                }
                otherInfo = otherInfo.substring(0, otherInfo.indexOf(":"));
                if (!TextUtils.isEmpty(otherInfo)) {
                    tvOtherInfo.setVisibility(View.VISIBLE);
                    tvOtherInfo.setText("其他：" + otherInfo);
                } else {
                    tvOtherInfo.setVisibility(View.GONE);
                }
            } else {
                tvOtherInfo.setVisibility(View.VISIBLE);
                tvOtherInfo.setText("其他：" + seatBean.getNoteInfo());
            }
        }


        tvcoachno.setText(TrainUtil.fixCoachNo(seatBean.getCoachno()) + "车");
        tvSeat.setText(TrainUtil.fixSeatNo(seatBean.getSeatNo(), seatBean.getSeatType()));

        // ID and name are hidden here and shown again further down only when the seat carries
        // them.
        tvDetailId.setVisibility(View.GONE);
        tvDetailName.setVisibility(View.GONE);

        // The advance-station row appears only when a tq part was found; the station number is
        // turned back into a name.
        if (!TextUtils.isEmpty(tiqian)) {
            RelativeLayout layout = contentView.findViewById(R.id.advance_station);
            layout.setVisibility(View.VISIBLE);
            TextView advanceStation = contentView.findViewById(R.id.tv_advance_station);
            advanceStation.setText(TrainUtil.noToName(tiqian));
        }

        final TextView tvChangeSeat = (TextView) contentView.findViewById(R.id.ll_change_seat); //换座
        final TextView tvClear = (TextView) contentView.findViewById(R.id.tv_clear); //清除

        // Without a previous record there is nothing to clear. INVISIBLE keeps the button's space
        // in the layout.
        if (preSeatCheckBean == null) {
            tvClear.setVisibility(View.INVISIBLE);
        }

        // Effectively final copies, so that the listeners below can capture the record and the
        // user.
        SeatCheckBean finalPreSeatCheckBean = preSeatCheckBean;
        User finalUser = user;
        // Like every action here, clearing dismisses the popup first and stops when the login user
        // has no name.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                // Clearing asks for confirmation. On OK the record, user and seat go to
                // RegisterUtils.clearCheckInfo, and MessageEvent 100 is posted.
                MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) context, "确定删除？", "您点击了清除登记操作，请确认是否继续执行此操作？", "确定", "取消", "");
                messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        messageDialog.doDismiss();
                        RegisterUtils.clearCheckInfo(finalPreSeatCheckBean, context, finalUser, seatBean);
                        EventBus.getDefault().post(new MessageEvent(100, "100"));
                        return true;

                    }
                });
            }
        });
        // The change-seat button and its divider exist only in registration mode.
        if (toGoReg) {
            tvChangeDivider.setVisibility(View.VISIBLE);
            tvChangeSeat.setVisibility(View.VISIBLE);

        } else {
            tvChangeDivider.setVisibility(View.GONE);
            tvChangeSeat.setVisibility(View.GONE);
        }

        // noUpFlag is 2 when the record's flag1 is already "8", and the button is then relabelled
        // "已上\n旅客" (passenger boarded); otherwise it is 1. RegisterUtils.noUpCheck receives the
        // value.
        int noUpFlag = 1;
        if (preSeatCheckBean != null && TextUtils.equals(preSeatCheckBean.getFlag1(), "8")) {
            tvlNoUp.setText("已上\n旅客");
            noUpFlag = 2;
        }

        // The unparsed flag3, with any tx and tq still in it, is what the notify and advance
        // handlers build on.
        String flag3Final=flag3;
        // Notify action. It stops the slot's animation, then adds the tx marker. With a record, tx
        // is appended to flag3 unless already present (an empty flag3 becomes "tx"), flag2 is
        // cleared and the signer and time are stamped. Without one, a new record with flag1 "1"
        // and flag3 "tx" is built from the seat, and the seat is marked checked locally. Both
        // paths end in updateItem.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                AnimationUtil.getInstance().canleAnimation(view);
                if (finalPreSeatCheckBean != null) {
                    if (!TextUtils.isEmpty(flag3Final)) {
                        if (!flag3Final.contains("tx"))
                            finalPreSeatCheckBean.setFlag3(flag3Final + "tx");
                    } else {
                        finalPreSeatCheckBean.setFlag3("tx");
                    }
                    finalPreSeatCheckBean.setFlag2("");
                    if (finalUser != null) {
                        finalPreSeatCheckBean.setPsgSigndept(finalUser.getKydCode() + finalUser.getUserNanme());
                    }
                    finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                    DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                } else {
                    SeatCheckBean checkBean = new SeatCheckBean();
                    checkBean.setArriveStation(seatBean.getArriveStationnum());       //到达站
                    checkBean.setBoardStation(seatBean.getBoardStationnum());
                    checkBean.setCoachNo(seatBean.getCoachno());            //车厢名
                    checkBean.setSeatNo(seatBean.getSeatNo());                 //座位号
                    checkBean.setSeatType(seatBean.getSeatType());

                    if (finalUser != null) {
                        checkBean.setPsgSigndept(finalUser.getKydCode() + finalUser.getUserNanme());
                        checkBean.setTrainNo(finalUser.getTrainNo());
                        checkBean.setTrainDate(finalUser.getStartDate());
                    }
                    checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                    checkBean.setFlag1("1");
                    checkBean.setFlag3("tx");
                    checkBean.setFlag2("");
                    DBUtil.deleteSeatCheck(checkBean);
                    seatBean.setState("1");
                    seatBean.setFlag3("tx");
                    view.setBackgroundResource(R.drawable.icon_checked);
                }
                updateItem(seatBean, position);

            }
        };
        tvNotify.setOnClickListener(listener);
        int noUpFlagFinal = noUpFlag;

        // No-up action. Seats whose record has flag1 "9", the state drawn as "登", are refused, as
        // in the change and normal actions.
        tvlNoUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                    ToastUtils.showToast(context,"当前席位暂不支持该操作");
                    return;
                }
                RegisterUtils.noUpCheck(finalUser, seatBean, finalPreSeatCheckBean, noUpFlagFinal, TrainUtil.nameToNo(mNowStation));
                updateItem(seatBean, position);
            }
        });
        // Passed to the change popups as their toStationName argument.
        String notfiyFinal = isNotify;
        tvChangeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                // For the "HZH" department code, isCheckdInfo is recomputed: an unchecked e-ticket
                // ("未进检") in a coach with check type "1" needs the ID check, unless this popup was
                // opened right after a pass.
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                    if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }

                if (isCheckdInfo) {
                    if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                        ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        return;
                    }
                    List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(),seatBean.getSeatNo(),seatBean.getStation());
                    // A single record with flag1 "6" first asks whether to add identity data. Yes
                    // opens showPsgCheckPopupWindow on that record; cancel goes on to the change
                    // popup.
                    if (seatCheckBeans != null && seatCheckBeans.size() == 1 && "6".equals(seatCheckBeans.get(0).getFlag1())) {
                        AlertDialog.Builder builder  = new AlertDialog.Builder(context)    ;
                        builder.setTitle("是否补充登记身份信息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                showPsgCheckPopupWindow(view,seatCheckBeans.get(0));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showChangePopupWindow(seatBean, view, bean, "", notfiyFinal, holder, finalPreSeatCheckBean);
                            }
                        }).create().show();
                    } else {
                        showChangePopupWindow(seatBean, view, bean, "", notfiyFinal, holder, finalPreSeatCheckBean);
                    }
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }


            }
        });

        // The previous-passenger block appears when a previous name or ID is present, and its ID
        // is masked the same way as the current one.
        if (!TextUtils.isEmpty(seatBean.getPreName())||!TextUtils.isEmpty(seatBean.getPreIdNo())){
            RelativeLayout llPre=(RelativeLayout) contentView.findViewById(R.id.pre_data);
            llPre.setVisibility(View.VISIBLE);
            final TextView tvPrePsginfo = (TextView) contentView.findViewById(R.id.tv_pre_psg_info);
            final TextView tvStationinfo = (TextView) contentView.findViewById(R.id.tv_pre_station_info);
            tvStationinfo.setText(seatBean.getPreBoardStation() + " -- " + seatBean.getPreArriveStation());
            String psgId = seatBean.getPreIdNo();
            if (!TextUtils.isEmpty(psgId) && psgId.length() > 17) {
                psgId = psgId.substring(0, 10) + "****" + psgId.substring(14, psgId.length());
            }
            tvPrePsginfo.setText(psgId + " " + seatBean.getPreName());
        }


        String id = seatBean.getPsgIdno();
        if (!TextUtils.isEmpty(id)) {
            // IDs longer than 17 characters keep the first ten characters and the tail from index
            // 14, with four stars between them. An 18-character ID shows characters 0–9, then
            // ****, then 14–17. Shorter IDs are shown whole.
            if (id.length()>17) {
                id = id.substring(0, 10) + "****" + id.substring(14, id.length());
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(id);
            }else {
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(id);
            }
        }
        String psgname = seatBean.getPsgName();
        if (!TextUtils.isEmpty(psgname)) {
            tvDetailName.setVisibility(View.VISIBLE);
            String star = "";
            // The name shows its first character followed by one star for each remaining
            // character, so a three-character name appears as its first character plus **.
            for (int i = 0; i < psgname.length() - 1; i++) {
                star = star + "*";
            }
            tvDetailName.setText(psgname.substring(0, 1) + star);
        }

        if (!TextUtils.isEmpty(seatBean.getBoardStation()))
            tvFromStation.setText(seatBean.getBoardStation());
        tvToStation.setText(seatBean.getArriveStation());
        tvDetailSeatFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(),seatBean.getCoachno(), seatBean.getSeatNo());
                popupWindow.dismiss();
            }
        });


        // Normal check. With the gate open, a record flagged "9" is refused. For a type-1
        // passenger whose PSR record has e-ticket flag "1", an unchecked e-ticket in a coach whose
        // check type is not "1" goes through showPsrCheckPopupWindow with flag "1". Every other
        // e-ticket case updates the record, refreshes the row and sends PSR recognition. Seats
        // without an e-ticket only update and refresh.
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                if (isCheckdInfo) {

                    if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                        ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        return;
                    }
                    if (seatBean.getPasssengerInfoType() == 1 && bean != null && "1".equals(bean.getEticketTrainFlag())) {
                        // 未进检
                        if (seatBean.getEticketState().equals("未进检")) {
                            if (!("1").equals(SeatRegFragment.coachCheckType)) {
                                showPsrCheckPopupWindow(bean, seatBean, view, position, finalPreSeatCheckBean, "1", 0);
                                return;
                            } else {
                                RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                                updateItem(seatBean, position);
                                insertPsrData(bean, seatBean);
                                return;
                            }
                        } else {
                            RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                            updateItem(seatBean, position);
                            insertPsrData(bean, seatBean);
                            return;
                        }

                    }
                    RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                    updateItem(seatBean, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        // The focus action opens showFocusPopup once the gate is open, after the same
        // department-code recheck as the change action.
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }
                if (isCheckdInfo) {
                    showFocusPopup(view, seatBean, bean, finalUser, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        // The advance action passes the unparsed flag3 and the notify value on to
        // showAdavancePopupWindow, which cuts any tq part itself.
        tvAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }
                if (isCheckdInfo) {
                    showAdavancePopupWindow(seatBean, view, bean, holder, flag3Final,notfiyFinal, finalPreSeatCheckBean,position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        // The ticket action opens showTicketPopup once the gate is open.
        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }

                if (isCheckdInfo) {
                    showTicketPopup(view, seatBean, bean, finalUser, holder, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });

        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                // The note screen receives the whole SeatBean as a Serializable extra under
                // "note_seat".
                Intent intent = new Intent(context, NoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note_seat", seatBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        Button tourCheck=contentView.findViewById(R.id.tourCheck);
        LinearLayout llTourCheck=contentView.findViewById(R.id.ll_tourCheck);
        // The tour-group button is shown only for seats whose tour group is "团". The dialog works
        // from the seat's PSR record and returns at once when that record is null.
        if (TextUtils.equals(seatBean.getTourGroup(),"团")){
            llTourCheck.setVisibility(View.VISIBLE);
            User finalTraffUser = user;
            tourCheck.setOnClickListener(view1 -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                showTourGroupDialog(seatBean.getZcPsrBean(), context, finalTraffUser);
            });
        }

        Button studentNote=contentView.findViewById(R.id.studentNote);
        LinearLayout llStudentNote=contentView.findViewById(R.id.ll_studentNote);
        if(TextUtils.equals(seatBean.getTicketType(),"学")){
            llStudentNote.setVisibility(View.VISIBLE);
            User finalTraffUser = user;
            studentNote.setOnClickListener(view1 -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }

                // Student tickets: an unchecked e-ticket must first get a supplementary-ticket
                // registration. After confirmation an existing record is stamped with signer and
                // time and passed to DBUtil.deleteSeatCheck. Without a record only the redraw
                // happens.
                if (TextUtils.equals(seatBean.getEticketState(), "未进检")&&
                        seatBean.getPasssengerInfoType() == 1 &&
                        bean != null &&
                        "1".equals(bean.getEticketTrainFlag())){
                    MessageDialog.show((AppCompatActivity) context, "提示", "当前车票状态为\"未进检\"，请先对学生票进行补票登记后再进行此项登记操作");
                    return;
                }
                MessageDialog.show((AppCompatActivity) context, "提示", "学生票核验备注登记后，表示已为该学生票旅客进行补全，不需要在核验补票页面做资质核验")
                        .setOkButton("确定")
                        .setCancelButton("取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                if (finalPreSeatCheckBean != null){
                                    if (finalTraffUser != null) {
                                        finalPreSeatCheckBean.setPsgSigndept(finalTraffUser.getKydCode() + finalTraffUser.getUserNanme());
                                    }
                                    finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                    DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                                }
                                notifyDataSetChanged();
                                return false;
                            }
                        });
            });
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // With an outside-touchable popup and a background drawable set, a touch outside the popup
        // closes it.
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        //获取该View在窗口中的位置 即 xOff yOff
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        int w = contentView.getWidth();
        int h = contentView.getHeight();

        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenHeight = display.getHeight();

        // pheight is the room from the anchor down to the bottom of the display. Below 130dp the
        // popup moves up by 130dp instead of 200 pixels. Example: display height 1920, anchor y
        // 1850, density 3: 70 is under 390, so the popup's top goes to 1850 − 0 − 390, the content
        // height being 0 before layout.
        int pheight = screenHeight - y;

        if (pheight < ViewUtil.dp2px(context, 130)) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, (y - h) - ViewUtil.dp2px(context, 130));
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, (y - h - 200));
        }
    }

    /**
     * Sends tour-group feedback for a seat's e-ticket. The dialog collects the booking unit and a
     * yes/no answer, then a worker thread calls ZcService.univers_command_query_loc with the fixed
     * arguments shown and posts the outcome back through mHandler. A reply whose data is exactly
     * "0\t0\t0" updates or creates the seat's check record and shows a success message.
     */
    public void showTourGroupDialog(ZcPsrBean psrBean, Context mContext, User user) {
        if (psrBean == null) {
            return;
        }
        isAdd = "N";

        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View root = View.inflate(mContext, R.layout.tour_group_check_dialog, null);
        dialog.setView(root);
        dialog.show();
        Button confi = root.findViewById(R.id.btn_confirm);
        Button cancel = root.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        TextView tv_operator = root.findViewById(R.id.tv_operator);
        RadioGroup radioGroup = root.findViewById(R.id.rg);
        RadioButton rb_y = root.findViewById(R.id.rb_y);
        RadioButton rb_n = root.findViewById(R.id.rb_n);
        EditText et_unit = root.findViewById(R.id.tv_unit);
        TextView tv_code25 = root.findViewById(R.id.tv_code25);

        tv_code25.setText(psrBean.getEticketNO());
        // The operator label shows the cached login user's name, read from SharedPCache rather
        // than from the user argument.
        tv_operator.setText(new SharedPCache("").readLoginUser_init().getUserNanme());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rb_y.getId()) {
                isAdd = "Y";
            } else if (checkedId == rb_n.getId()) {
                isAdd = "N";
            }
        });

        // Without a booking unit the dialog stays open and a prompt appears. Otherwise the dialog
        // closes before the request starts.
        confi.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et_unit.getText())) {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "请输入订票单位");
            } else {
                dialog.dismiss();
                new Thread(() -> {
                    String res;
                    try {
                        // Request body: e-ticket number, booking unit, isAdd and the tour-operator
                        // constant, separated by tabs. isAdd is read when the thread runs, after
                        // the dialog has closed.
                        String params = psrBean.getEticketNO() + "\t" + et_unit.getText().toString() + "\t" + isAdd + "\t" + ZcPsrUtils.PSR_OPERATER_TOUR;
                        Log.i("isAdd", "showTourGroupDialog: " + isAdd);
                        ZcService service = new ZcService();
                        RpcResponse rpcResponse = service.univers_command_query_loc(42, params, "42", "AX", "V2.002.00");
                        // The reply is handled on mHandler's thread because it touches the
                        // database and shows dialogs. The final message is then posted once more
                        // to the same handler.
                        mHandler.post(() -> {
                            // A null body gives an empty message. With retcode 0 but a data value
                            // other than the success pattern, the raw body is shown as the
                            // message.
                            String msg = rpcResponse.getResponseBody() == null ? "" : rpcResponse.getResponseBody().toString();
                            if (rpcResponse.getRetcode() == 0) {
                                if (!TextUtils.isEmpty(msg)) {
                                    JSONArray jsonArray = JSON.parseArray(msg);
                                    if (null != jsonArray && jsonArray.size() > 0) {
                                        String res_responseinfo = jsonArray.getJSONObject(0).getString("data");
                                        if (TextUtils.equals("0\t0\t0", res_responseinfo)) {
                                            // Records are looked up by the PSR's coach, seat and
                                            // boarding station number, converted with the
                                            // adapter's stopTimeBeans field.
                                            List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(psrBean.getCoachNo(), psrBean.getSeatNo(), TrainUtil.nameToNo(psrBean.getFromStationName(), stopTimeBeans));
                                            if (!seatCheckBeans.isEmpty()) {
                                                for (int i = 0; i < seatCheckBeans.size(); i++) {
                                                    SeatCheckBean checkBean = seatCheckBeans.get(i);
                                                    // realName rewrite. Example: "a#b#c" becomes
                                                    // "a#1#c": field 1 is replaced by 1, and every other
                                                    // field keeps its # except the last. String.split
                                                    // drops trailing empty fields, so "x#y##" yields
                                                    // only two fields and becomes "x#1#".
                                                    String[] realName = checkBean.getRealName().split("#");
                                                    StringBuilder newrealName = new StringBuilder();

                                                    for (int j = 0; j < realName.length; j++) {
                                                        if (j == 1) {
                                                            newrealName.append("1#");
                                                        } else if (j != realName.length -1){
                                                            newrealName.append(realName[j] + "#");
                                                        } else {
                                                            newrealName.append(realName[j]);
                                                        }
                                                    }
                                                    if (user != null) {
                                                        checkBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());
                                                    }
                                                    checkBean.setRealName(newrealName.toString());
                                                    checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                                    checkBean.setFlag2("");
                                                    DBUtil.deleteSeatCheck(checkBean);
                                                }
                                            } else {
                                                // With no record yet, a new one carries realName
                                                // "#1####", the passenger's coach, seat, boarding
                                                // and arrival station numbers, the seat type, and
                                                // the train data from the user.
                                                SeatCheckBean cb = new SeatCheckBean();
                                                cb.setRealName("#1####");
                                                cb.setCoachNo(psrBean.getCoachNo());
                                                cb.setSeatNo(psrBean.getSeatNo());
                                                cb.setBoardStation(TrainUtil.nameToNo(psrBean.getFromStationName(), stopTimeBeans));
                                                cb.setArriveStation(TrainUtil.nameToNo(psrBean.getToStationName(), stopTimeBeans));
                                                cb.setSeatType(psrBean.getSeatTypeCode());
                                                if (user != null) {
                                                    cb.setPsgSigndept(user.getKydCode() + user.getUserNanme());
                                                    cb.setTrainNo(user.getTrainNo());
                                                    cb.setTrainDate(user.getStartDate());
                                                }
                                                cb.setPsgValidedate(TimeUtil.getCurrentTime4());
                                                cb.setFlag2("");
                                                DBUtil.deleteSeatCheck(cb);
                                            }
                                            msg = "旅游团体票核验反馈成功";
                                        }
                                    }
                                }
                            } else {
                                // A non-zero retcode shows the service's error message.
                                msg = rpcResponse.getErrorMsg();
                            }
                            String finalMsg = msg;
                            mHandler.post(() -> MessageDialog.show((AppCompatActivity) mContext, "提示", finalMsg));
                        });
                    } catch (Exception e) {
                        // An exception from the call is shown as its message text on the handler's
                        // thread.
                        res = e.getMessage();
                        mHandler.post(() -> MessageDialog.show((AppCompatActivity) mContext, "提示", res));
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    /**
     * Advance-arrival popup. Any tq part is cut from flag3 so that the new station replaces the
     * old one. Each button writes flag3 as base + "tq" + station number, together with a flag1
     * code: ticket 3, focus 2, register 1, and change 6 when the seat's state is already 6.
     * Existing records are updated in place; without one, RegisterUtils.insertAdavanceData builds
     * it.
     */
    private void showAdavancePopupWindow(SeatBean csb, View view, ZcPsrBean zcPsrBean, MyViewHolder holder, String flag3, String isNotify, SeatCheckBean c, int position) {
        if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
            flag3 = flag3.substring(0, flag3.indexOf("tq"));
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.advance_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_purpose = contentView.findViewById(R.id.tv_purpose);
        tv_purpose.setText(csb.getArriveStation());
        Spinner sp_advance = contentView.findViewById(R.id.sp_advance);
        List<String> purposeStations = new ArrayList<>();
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();

        // Stations strictly between the boarding and arrival station
        List<String> advanceStations = new ArrayList<>();
        // Example: boarding station number 3 and arrival 6 list stops 4 and 5. The numbers are
        // parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException out of
        // this method.
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            StopTimeBean bean = stopTimeBeans.get(i);
            String name = bean.getStationName();
            int stationNum = Integer.valueOf(bean.getStationNo());
            if (stationNum > Integer.valueOf(csb.getBoardStationnum()) && stationNum < Integer.valueOf(csb.getArriveStationnum())) {
                advanceStations.add(name);
            }
        }
        // Adjacent stations leave nothing to choose. A toast explains, and the popup, which has
        // not been shown yet, is never displayed.
        if (advanceStations.size() <= 0) {
            com.linsh.utilseverywhere.ToastUtils.showNew("当前席位发站到站为相邻站，无法登记提前到站");
            popupWindow.dismiss();
            return;
        }

        User u = SharedPCache.getInstance().readLoginUser_init();
        String finalFlag3 = flag3;
        int positionF = position;
        sp_advance.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, advanceStations));
        Button ticketEcxamine = contentView.findViewById(R.id.btn_ticket);
        Button register = contentView.findViewById(R.id.btn_register);
        Button abandonCheck = contentView.findViewById(R.id.btn_focus);
        Button change = contentView.findViewById(R.id.btn_change);

        ticketEcxamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner item is a station name, and TrainUtil.nameToNo turns it into the
                // number stored after tq. Example: base "05车012Atx" with station number "07" gives
                // "05车012Atxtq07", which showPopupWindow and updateOneSeatState parse back.
                String boardStation = (String) sp_advance.getSelectedItem();

                if (!TextUtils.isEmpty(boardStation)) {
                    if (c != null) {
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("3");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }

                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","3");
                    }

                    // The slot's advance-arrival animation starts at once with the current
                    // next-station code, before the row is rebound.
                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);

                    popupWindow.dismiss();

                    updateItem(csb, positionF);
                }
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                popupWindow.dismiss();

                if (!TextUtils.isEmpty(boardStation)) {
                    // A seat already in state 6 is updated in place with flag1 "6" and a reload
                    // event. Any other seat opens the change popup with the chosen station number
                    // as to_station.
                    if ("6".equals(csb.getState())) {
                        if (c != null) {
                            c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                            c.setFlag2("");
                            c.setFlag1("6");
                            c.setPsgAdrs("");
                            c.setPsgFolk("");
                            c.setPsgValidedate(TimeUtil.getCurrentTime4());
                            if (u != null) {
                                c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(c);
                        } else {
                            RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","6");
                        }

                        AnimationUtil
                                .getInstance()
                                .nowArrivedAheadOfTime(view, stationCode, csb);

                        popupWindow.dismiss();

                        EventBus.getDefault().post(new MessageEvent(100,"100"));
                    } else {
                        showChangePopupWindow(csb, view,zcPsrBean, TrainUtil.nameToNo(boardStation),isNotify,holder,c);
                    }
                }
            }
        });
        // This button, btn_focus, records the advance arrival with flag1 "2", which the bind draws
        // as the focus icon.
        abandonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(boardStation)) {
                    if (c != null) {
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("2");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","2");
                    }

                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);
                    popupWindow.dismiss();
                    updateItem(csb, positionF);
                }
            }
        });
        // Register records the advance arrival with flag1 "1", drawn as the checked icon, and
        // rebinds the row.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(boardStation)) {
                    popupWindow.dismiss();

                    if (c != null) {
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("1");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","1");
                    }

                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);

                    updateItem(csb, positionF);
                }
            }
        });

        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int offset = 200;
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - offset);
    }

    /**
     * Adds a name and ID to an existing record. Both fields must be non-empty, otherwise the tap
     * does nothing. The record is stamped and passed to DBUtil.deleteSeatCheck, and MessageEvent
     * 100 is posted.
     */
    private void showPsgCheckPopupWindow(View view, SeatCheckBean c) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.add_check_psg, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText et_name = contentView.findViewById(R.id.et_name);
        final EditText et_idno = contentView.findViewById(R.id.et_idno);
        TextView psg_check = contentView.findViewById(R.id.psg_check);

        psg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(et_idno.getText())) {
                    c.setPsgName(et_name.getText().toString());
                    c.setPsgIdno(et_idno.getText().toString());
                    c.setPsgValidedate(TimeUtil.getCurrentTime4());
                    c.setFlag2("");
                    DBUtil.deleteSeatCheck(c);
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new MessageEvent(100,"100"));
                }
            }
        });

        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        // h_need is 260dp, and mScreenHeight comes from onCreateViewHolder. Example: screen height
        // 1920, anchor y 1500, density 3: 420 is under 780, so the popup goes 780 pixels above the
        // anchor instead of 600.
        int h_need = ViewUtil.dp2px(context, 260);
        // Not enough room below the anchor: shift the popup further up
        if ((mScreenHeight - y) < h_need) {
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - h_need);
        } else {
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - 600);
        }
    }    // 当前站名，换座时转换为车站编号

    // 插入识别信息
    private void insertPsrData(final ZcPsrBean zcPsrBean, final SeatBean seatBean) {

        // Without a login only a message is shown. PSR records whose node code is "Ay" or "AY" are
        // skipped entirely.
        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
        } else {
            if (!TextUtils.equals("Ay", zcPsrBean.getNodeCode()) && !TextUtils.equals("AY", zcPsrBean.getNodeCode())) {
                    /* 插入数据 */
                final CheckEticketBean ceBean = new CheckEticketBean();
                // The CheckEticketBean starts with flag "0" and is inserted before the request, so
                // a failed call leaves a stored record still at "0".
                ceBean.setTrain_date(zcPsrBean.getTrainDate());
                ceBean.setTrain_no(zcPsrBean.getTrainNo());
                ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
                ceBean.setNode_code(zcPsrBean.getNodeCode());
                ceBean.setDb_name(zcPsrBean.getDbName());
                ceBean.setFlag("0");
                ceBean.setMobile(zcPsrBean.getMobile());
                ceBean.setIn_modify_type("C");
                // The operation time is formatted as yyyyMMddHHmmss in the device's default time
                // zone.
                ceBean.setIn_operate_time(new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()));
                ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);

                DBUtil.insertCheckEticket(ceBean);
                //进行事物识别操作
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        // The recognition request runs off the calling thread. A null response
                        // body makes toString throw, and the catch prints it.
                        RpcResponse response = new RpcResponse();
                        try {
                            ZcService service = new ZcService();
                            response = service.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                            String responseContent = response.getResponseBody().toString();

                            // Three outcomes. The no-PSR-record message sets flag "1" and stores
                            // the bean from the worker thread. Return code "0" with return_msg
                            // equal to the ticket number sets flag "1". Return code "-16012"
                            // stores the bean with its flag unchanged. The last two move to
                            // mHandler's thread and turn a "未进检" seat into "车上已检" with ticket
                            // state Y.
                            if (responseContent.contains("该票没有PSR记录！")) {
                                ceBean.setFlag("1");
                                DBUtil.updateCheckEticket(ceBean);
                            } else if (!TextUtils.isEmpty(responseContent)) {
                                JSONArray jsonArray = JSONArray.parseArray(responseContent);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    JSONObject jo = (JSONObject) jsonArray.get(0);
                                    String rturnCode = jo.getString("return_code");
                                    String returnMsg = jo.getString("return_msg");
                                    if (TextUtils.equals("0", rturnCode) && TextUtils.equals(ceBean.getExt_ticket_no(), returnMsg)) {
                                        //该座位已经识别！
                                        if (seatBean != null) {
                                            ceBean.setFlag("1");//保存状态。1代表已经识别。
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DBUtil.updateCheckEticket(ceBean);//保存状态。1代表已经识别
                                                    //修改座位和eTicket的状态,变为"车上已检"状态。
                                                    if ("未进检".equals(seatBean.getEticketState())) {
                                                        seatBean.setEticketState("车上已检");
                                                        zcPsrBean.setTicketState("Y");

                                                        // The PSR record is passed to DBUtil.deleteZcPsr and
                                                        // then DBUtil.saveZcPsr with its new state.
                                                        DBUtil.deleteZcPsr(zcPsrBean);
                                                        DBUtil.saveZcPsr(zcPsrBean);
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                    else if (TextUtils.equals("-16012", rturnCode)) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DBUtil.updateCheckEticket(ceBean);
                                                //修改座位和eTicket的状态,变为"车上已检"状态。
                                                if ("未进检".equals(seatBean.getEticketState())) {
                                                    seatBean.setEticketState("车上已检");
                                                    zcPsrBean.setTicketState("Y");

                                                    DBUtil.deleteZcPsr(zcPsrBean);
                                                    DBUtil.saveZcPsr(zcPsrBean);
                                                }
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).start();
            }
        }
    }

    /**
     * Clears the "未" badge of the slot a seat uses, chosen by the same letter rules as the bind. C
     * and M seats pick tv_type8 or tv_type7 from the current isHasB field.
     */
    private void cancelNoupState(View view, SeatBean bean) {

        TextView tvType = null;
        String seatNo = bean.getSeatNo();
        if (seatNo.contains("A") || seatNo.contains("Z") || seatNo.contains("a")) {
            tvType = (TextView) view.findViewById(R.id.tv_type6);
        } else if (seatNo.contains("B") || seatNo.contains("X") || seatNo.contains("b")) {
            tvType = (TextView) view.findViewById(R.id.tv_type7);
        } else if (seatNo.contains("C") || seatNo.contains("M") || seatNo.contains("c")) {
            if (isHasB) {
                tvType = (TextView) view.findViewById(R.id.tv_type8);
            } else {
                tvType = (TextView) view.findViewById(R.id.tv_type7);
            }
        } else if (seatNo.contains("D") || seatNo.contains("N") || seatNo.contains("d")) {
            tvType = (TextView) view.findViewById(R.id.tv_type9);
        } else if (seatNo.contains("F") || seatNo.contains("L") || seatNo.contains("f")) {
            tvType = (TextView) view.findViewById(R.id.tv_type10);
        }

        if (tvType != null && tvType.getText().toString().equals("未")) {
            tvType.setText("");
            tvType.setVisibility(View.GONE);
        }
    }
    //输入证件号验证PSR
    private void showPsrCheckPopupWindow(final ZcPsrBean zcPsrBean, final SeatBean seatBean, View view, final int positionF, final SeatCheckBean seatCheckBean, final String flag1, final int position) {
        // Checks the last six characters of the PSR record's ID against typed input before
        // registering. On a match, flag1 selects the action: "2" focus data, "3" ticket data,
        // anything else an update with flag1 "1". positionF is the adapter position for
        // updateItem; position is the list index of the chosen focus or ticket type.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView checkoutOk = (TextView) contentView.findViewById(R.id.checkout_ok);
         final EditText et = (EditText) contentView.findViewById(R.id.et_check_id);
        // The transformation only changes what is displayed, which is why the comparison also
        // upper-cases the typed text itself.
        et.setTransformationMethod(new UpperCaseTransform());
        final String idNumber = zcPsrBean.getIDNumber();
        String idToCheck = idNumber;
        //取证件后六位进行校验。
        if(!TextUtils.isEmpty(idNumber) && idNumber.length()>6){
            idToCheck = idNumber.substring(idNumber.length()-6,idNumber.length());
        }

        final String idToCheck2 = idToCheck;
        final User loginUser = new SharedPCache("").readLoginUser_init();
        checkoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(idToCheck2) || !idToCheck2.equals(et.getText().toString().toUpperCase())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    popupWindowPsr.dismiss();
                    //添加到检售bean表中
                    if(TextUtils.equals("2",flag1)){
                        RegisterUtils.insertFocusData(position, seatCheckBean, loginUser, seatBean);
                    }else if(TextUtils.equals("3", flag1)){
                        RegisterUtils.insertTicketData(position, seatCheckBean, loginUser,seatBean);
                    }else{
                        RegisterUtils.updateSeatCheckBean(loginUser, seatCheckBean,seatBean, "1");
                    }

                    insertPsrData(zcPsrBean, seatBean);
                    //密度图的改变
                    updateItem(seatBean, positionF);

                }


            }
        });

        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());
        popupWindowPsr.setOutsideTouchable(true);

        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width =  contentView.getWidth();
        int height =  contentView.getHeight();

        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 注意项列表
     * @param seatBean
     */
    public void showFocusPopup(View view, final SeatBean seatBean, final ZcPsrBean zcPsrBean, final User user, final int positionF) {
        // Focus-type list in a popup with a fixed width of 300 pixels.
        View contentView = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                300, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

       // The first check record of the seat at its station, or null, is handed to every insert
       // below.
       final SeatCheckBean preSeatCheckBean = seatCheckBeans != null && seatCheckBeans.size() > 0? seatCheckBeans.get(0) : null;

        ListView listFocus = (ListView) contentView.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter(context, R.layout.simple_list_item, Infos.focusType));
        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
                popupWindow.dismiss();

                // Routing mirrors the normal action. Unchecked e-tickets outside check type "1"
                // verify the ID suffix through showPsrCheckPopupWindow with flag "2". Other
                // e-tickets insert the focus data, refresh the row and send PSR recognition, and
                // seats without an e-ticket only insert and refresh. The clicked index selects the
                // entry in Infos.focusType.
                if(seatBean.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())){
                    //电子客票
                    if (seatBean.getEticketState().equals("未进检")){
                        if(!"1".equals(SeatRegFragment.coachCheckType)){
                            //弹出输入证件选择框
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, view, positionF, preSeatCheckBean, "2", position);
                        }else{
                            //添加到检售bean表中
                            RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                            //密度图的改变
                            updateItem(seatBean, positionF);

                            insertPsrData(zcPsrBean, seatBean);
                        }
                    }else{
                        //添加到检售bean表中
                        RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                        //密度图的改变
                        updateItem(seatBean, positionF);

                        insertPsrData(zcPsrBean, seatBean);
                    }
                }else{
                    //添加到检售bean表中
                    RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                    //密度图的改变
                    updateItem(seatBean, positionF);
                }


            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xInScreen, yInScreen - height - 200);

    }

    /**
     * 换座弹窗
     * @param seatBean
     */
    private void showChangePopupWindowFreeDining(final SeatBean seatBean, final View view) {
        // Change popup for free dining or custom seats, opened when their registration dialog asks
        // for a change. It matches showChangePopupWindowFree, except that its clear button stamps
        // time and signer and passes each record only to DBUtil.deleteSeatCheck.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final TextView changeEditButton = (TextView) contentView.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = (TextView) contentView.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = (TextView) contentView.findViewById(R.id.pre_seatno);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idNo = (EditText) contentView.findViewById(R.id.et_idno);
        final TextView tvChooseCoach = (TextView) contentView.findViewById(R.id.tv_choose_coach);
        final TextView tvChooseSeat = (TextView) contentView.findViewById(R.id.tv_choose_seat);
        final User user = SharedPCache.getInstance().readLoginUser_init();

        final Spinner sp_end = (Spinner) contentView.findViewById(R.id.sp_end);
        final Spinner sp_start = (Spinner) contentView.findViewById(R.id.sp_start);
        final TextView btnXwfyFree = (TextView) contentView.findViewById(R.id.btn_xwfy_free);
        final TextView btnClear = (TextView) contentView.findViewById(R.id.btn_clear);      //清除占座信息

        final TextView tvPreCheckInfo = (TextView) contentView.findViewById(R.id.tv_pre_check_info);

        // Records are read once when the popup opens, and the clear button works on this snapshot.
        final List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

        if (seatCheckBeans != null && seatCheckBeans.size() > 0
                && !TextUtils.isEmpty(seatCheckBeans.get(0).getFlag3())) {

            tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans.get(0).getFlag3());

            tvPreCheckInfo.setVisibility(View.VISIBLE);
        }

        btnXwfyFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();

                FunctionUtil.go2DetailActivity(context,
                        seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
            }
        });

        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String value, String flag) {
                if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                    pre_coachno.setText(value);
                } else {
                    pre_seatno.setText(value);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (TextUtils.isEmpty(pre_coachno.getText())) {
                        ToastUtils.showToast(context,"请先选择车厢");
                        return;
                    }
                    if (TextUtils.isEmpty(pre_seatno.getText())) {
                        ToastUtils.showToast(context,"请先选择席位");
                        return;
                    }

                    RegisterUtils.changeCheck(seatBean,
                                              pre_coachno.getText().toString(),
                                              Infos.seatMap.get(pre_seatno.getText().toString()),
                                              et_name.getText().toString(),
                                              et_idNo.getText().toString(),
                                              "",
                                              context,
                                              user,
                                              TrainUtil.nameToNo(mNowStation));


                    popupWindowChange.dismiss();


            }
        });

        tvChooseCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });
        tvChooseSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coachNo = pre_coachno.getText().toString().trim();
                if (TextUtils.isEmpty(coachNo)) {
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                chooseCoachNo(view, "2", coachNo, seatBean, seatType);
            }
        });

        /*清除占座操作*/
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindowChange.dismiss();

                if (seatCheckBeans == null || seatCheckBeans.size() <= 0) {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                    return;
                }

                for (int i = 0; i < seatCheckBeans.size(); i++) {
                    seatCheckBeans.get(i).setPsgSex("5");
                    seatCheckBeans.get(i).setFlag1("1");
                    seatCheckBeans.get(i).setFlag2("");

                    seatCheckBeans.get(i).setPsgValidedate(TimeUtil.getCurrentTime4());

                    if (user != null) {
                        seatCheckBeans.get(i).setPsgSigndept(user.getKydCode() + user.getUserNanme());
                    }

                    DBUtil.deleteSeatCheck(seatCheckBeans.get(i));
                }

                /*取消占座之后直接上传*/
                SeatCheckDownloadUtil.uploadData(seatBean.getCoachno(), context);
                EventBus.getDefault().post(new MessageEvent(100, "100"));
            }
        });

        popupWindowChange.setBackgroundDrawable(new ColorDrawable());




        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        popupWindowChange.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xInScreen, yInScreen - height - 200);

    }

    public void setChooseCoachNoListener(ChooseCoachNoListener chooseCoachNoListener) {
        // Replaces the current listener rather than adding one; only the latest popup receives
        // picks.
        this.chooseCoachNoListener = chooseCoachNoListener;
    }  // 是否是在查验信息


    // 录入电子票
    public void showTicketPopup(final View view, final SeatBean seatBean, ZcPsrBean zcPsrBean, final User u, final MyViewHolder holder,
                                         final int positionF) {
        // Ticket-type list in a popup 500 pixels wide. It routes like showFocusPopup, with flag
        // "3" and RegisterUtils.insertTicketData.
        int width = 500;
        View viewF = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(viewF, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView f = (ListView) viewF.findViewById(R.id.list_focus);

        f.setAdapter(new ArrayAdapter(context,
                R.layout.simple_list_item, Infos.ticketType));

        final ZcPsrBean finalZcPsrBean = zcPsrBean;
        List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

        SeatCheckBean seatCheckBean;
        if (list != null && list.size() > 0){
            seatCheckBean = list.get(0);
        }else {
            seatCheckBean = null;
        }
        // The first check record or null, captured for the item handler.
        final SeatCheckBean finalSeatCheckBean = seatCheckBean;
        f.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                popupWindow.dismiss();
                if (seatBean.getPasssengerInfoType() == 1 && finalZcPsrBean != null && "1".equals(finalZcPsrBean.getEticketTrainFlag())){
                    if (seatBean.getEticketState().equals("未进检")){
                        if (!"1".equals(SeatRegFragment.coachCheckType)){
                            showPsrCheckPopupWindow(finalZcPsrBean, seatBean, view, positionF, finalSeatCheckBean, "3", position);
                        }else {
                            RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                            updateItem(seatBean,positionF);
                            SeatBeanRecyHighAdapter.this.insertPsrData(finalZcPsrBean,seatBean);
                        }
                    }else {
                        RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                        updateItem(seatBean,positionF);
                        SeatBeanRecyHighAdapter.this.insertPsrData(finalZcPsrBean,seatBean);
                    }
                }else {
                    RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                    updateItem(seatBean,positionF);
                }
            }

        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popHeight = viewF.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y-popHeight-200);


    }


    // 空闲座位登记
    private void freeCheckChoose(View view, final SeatBean seatBean) {

        // Three choices for a free seat. OK registers through RegisterUtils.showFreeSeatRegister
        // with the current station number, "席位复用" (seat reuse) opens the detail screen, and the
        // cancel button opens the free-seat change popup. Each handler dismisses the dialog itself
        // and returns true.
        MessageDialog update_dialog = MessageDialog.build((AppCompatActivity) context);
        update_dialog.setTitle("请选择操作类型？")
                .setMessage("点击弹窗外部可关闭弹窗")
                .setOkButton("登记", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        RegisterUtils.showFreeSeatRegister(seatBean, view, context, TrainUtil.nameToNo(mNowStation));
                        return true;
                    }
                })
                .setOtherButton("席位复用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        FunctionUtil.go2DetailActivity(context,seatBean.getStation(),seatBean.getCoachno(),seatBean.getSeatNo());
                        return true;
                    }
                })
                .setCancelButton("换座", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        showChangePopupWindowFree(seatBean, view);
                        return true;
                    }
                })
                .show();
    }

    // 核验旅客证件后六位
    private void showPsgIdnoCheck(final ZcPsrBean zcPsrBean, final SeatBean seatBean,
                                  final View view, final MyViewHolder holder, final int position) {
        View psgView = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(psgView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView checkok_btn = (TextView) psgView.findViewById(R.id.checkout_ok);
        final EditText check_et = (EditText) psgView.findViewById(R.id.et_check_id);
        check_et.setTransformationMethod(new UpperCaseTransform());
        // Checks against the seat's own psgIdno rather than the PSR record. On success it opens
        // the gate, sets the one-shot pass and reopens showPopupWindow for the same seat, so the
        // user then repeats the action.
        final String psgIdno = seatBean.getPsgIdno();
        String idTemp = "";
        if (!TextUtils.isEmpty(psgIdno) && psgIdno.length() > 6){
            idTemp = psgIdno.substring(psgIdno.length() - 6, psgIdno.length());
        }else {
            idTemp = psgIdno;
        }
        final String idToCheck = idTemp;
        checkok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(idToCheck) || !idToCheck.equals(check_et.getText().toString().toUpperCase())){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }else {
                    popupWindowPsr.dismiss();
                    isCheckdInfo = true;
                    psgIdnoPassed = true;
                    showPopupWindow(seatBean, view, zcPsrBean, holder, position);
                }
            }
        });

        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindowPsr.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popWidth = psgView.getWidth();
        int popHeight = psgView.getHeight();
        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0,0);

    }

    /**
     * Refresh path after single-seat actions: copy the stored record into the SeatBean, rebind
     * only that position, then post MessageEvent 1 so other subscribers can refresh.
     */
    private void updateItem(SeatBean seatBean,int position){
        updateOneSeatState(seatBean);
        notifyItemChanged(position);
        EventBus.getDefault().post(new MessageEvent(1,"1"));
    }

    // 更新某一个席位的状态
    private void updateOneSeatState(SeatBean seatBean){
        // Records are read at the current station number. When several match, each iteration
        // overwrites the seat's fields, so the last record wins. An empty list leaves the seat
        // unchanged.
        List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(),TrainUtil.nameToNo(mNowStation));
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                String flag1 = list.get(j).getFlag1();
                seatBean.setState(flag1);
                seatBean.setGmNo(list.get(j).getGmNo());        //更新公免旅客数据
                seatBean.setDiningType(list.get(j).getDiningType());
                seatBean.setNoteInfo(list.get(j).getNoteInfo());
                String flag3 = list.get(j).getFlag3();
                seatBean.setFlag3(flag3);
                // Change-seat parse: the two characters before 车 are the coach and the four after
                // it the seat. changeSeat is set only when DBUtil.queryIsLegal accepts the pair,
                // and a string that is too short is ignored by the empty catch.
                try {
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String[] splitRe = flag3.split("车");
                        String coach = splitRe[0].substring(splitRe[0].length() -2);
                        String seat = splitRe[1].substring(0, 4);
                        if (DBUtil.queryIsLegal(coach, seat)) {
                            seatBean.setChangeSeat(coach + "车" + seat);
                        }
                    }

                } catch (Exception e) {

                }
                // isNotify is set to "tx" when flag3 carries the marker.
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                    seatBean.setIsNotify("tx");
                }
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                    try {
                        // The advance station number is the two characters after tq. Example:
                        // "05车012Atxtq07" gives "07", which TrainUtil.noToName turns into a name.
                        // With fewer than two characters after tq, substring throws and the
                        // exception is printed.
                        String advanceStationNo = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                        seatBean.setAdvanceStation(TrainUtil.noToName(advanceStationNo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // 设置重点旅客
                String psgFolk = list.get(j).getPsgFolk();
                String psgAdrs = list.get(j).getPsgAdrs();
                // Focus and supplementary-ticket types are copied even when empty, so the bind
                // hides their markers once the record no longer holds them.
                seatBean.setFocusType(psgFolk);
                seatBean.setBpType(psgAdrs);
                // For states 8 and 5 the raw flag3 is also kept as the seat's no-up station.
                if ("8".equals(flag1) || "5".equals(flag1)) {
                    seatBean.setNoupStation(list.get(j).getFlag3());
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is then only rebound
        // for the position it was created for, and onCreateViewHolder runs once for each new
        // position.
        return position;
    }

    /**
     * Holds the five seat slots of a row. Views ending in 1 to 5 belong to slots 1 to 5, and
     * tvtype6 to tvtype10 are the second badges of slots 1 to 5.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView flbg1;
        ImageView flbg2;
        ImageView flbg3;
        ImageView flbg4;
        ImageView flbg5;
        TextView tvseat1;
        TextView tvseat2;
        TextView tvseat3;
        TextView tvseat4;
        TextView tvseat5;
        TextView tvname1;
        TextView tvname2;
        TextView tvname3;
        TextView tvname4;
        TextView tvname5;
        TextView tvtype1;
        TextView tvtype2;
        TextView tvtype3;
        TextView tvtype4;
        TextView tvtype5;
        TextView tvtype6;
        TextView tvtype7;
        TextView tvtype8;
        TextView tvtype9;
        TextView tvtype10;
        TextView tvstate1;
        TextView tvstate2;
        TextView tvstate3;
        TextView tvstate4;
        TextView tvstate5;
        TextView tvPreSeat1;
        TextView tvPreSeat2;
        TextView tvPreSeat3;
        TextView tvPreSeat4;
        TextView tvPreSeat5;
        TextView tvLimitStation1;
        TextView tvLimitStation2;
        TextView tvLimitStation3;
        TextView tvLimitStation4;
        TextView tvLimitStation5;
        TextView tvIdAndName1;
        TextView tvIdAndName2;
        TextView tvIdAndName3;
        TextView tvIdAndName4;
        TextView tvIdAndName5;
        TextView tvNoup1;
        TextView tvNoup2;
        TextView tvNoup3;
        TextView tvNoup4;
        TextView tvNoup5;
        TextView tvNote1;
        TextView tvNote2;
        TextView tvNote3;
        TextView tvNote4;
        TextView tvNote5;
        TextView tvVip1;
        TextView tvVip2;
        TextView tvVip3;
        TextView tvVip4;
        TextView tvVip5;
        TextView tvBreakFaith1;
        TextView tvBreakFaith2;
        TextView tvBreakFaith3;
        TextView tvBreakFaith4;
        TextView tvBreakFaith5;
        TextView tvGs1;
        TextView tvGs2;
        TextView tvGs3;
        TextView tvGs4;
        TextView tvGs5;
        TextView tvFocusType1;
        TextView tvFocusType2;
        TextView tvFocusType3;
        TextView tvFocusType4;
        TextView tvFocusType5;
        TextView tvFreeType1;
        TextView tvFreeType2;
        TextView tvFreeType3;
        TextView tvFreeType4;
        TextView tvFreeType5;
        OKNotifyView okNotifyView1;
        OKNotifyView okNotifyView2;
        OKNotifyView okNotifyView3;
        OKNotifyView okNotifyView4;
        OKNotifyView okNotifyView5;


        /**
         * All view lookups happen once here, so onBindViewHolder never calls findViewById. The
         * break-faith views map to the tv_black_list ids and the notify views to notify1 to
         * notify5.
         */
        public MyViewHolder(View view) {
            super(view);
            flbg1 = (ImageView) view.findViewById(R.id.img_1);
            flbg2 = (ImageView) view.findViewById(R.id.img_2);
            flbg3 = (ImageView) view.findViewById(R.id.img_3);
            flbg4 = (ImageView) view.findViewById(R.id.img_4);
            flbg5 = (ImageView) view.findViewById(R.id.img_5);
            tvseat1 = (TextView) view.findViewById(R.id.tv_seat1);
            tvseat2 = (TextView) view.findViewById(R.id.tv_seat2);
            tvseat3 = (TextView) view.findViewById(R.id.tv_seat3);
            tvseat4 = (TextView) view.findViewById(R.id.tv_seat4);
            tvseat5 = (TextView) view.findViewById(R.id.tv_seat5);
            tvname1 = (TextView) view.findViewById(R.id.tv_name1);
            tvname2 = (TextView) view.findViewById(R.id.tv_name2);
            tvname3 = (TextView) view.findViewById(R.id.tv_name3);
            tvname4 = (TextView) view.findViewById(R.id.tv_name4);
            tvname5 = (TextView) view.findViewById(R.id.tv_name5);
            tvtype1 = (TextView) view.findViewById(R.id.tv_type1);
            tvtype2 = (TextView) view.findViewById(R.id.tv_type2);
            tvtype3 = (TextView) view.findViewById(R.id.tv_type3);
            tvtype4 = (TextView) view.findViewById(R.id.tv_type4);
            tvtype5 = (TextView) view.findViewById(R.id.tv_type5);
            tvtype6 = (TextView) view.findViewById(R.id.tv_type6);
            tvtype7 = (TextView) view.findViewById(R.id.tv_type7);
            tvtype8 = (TextView) view.findViewById(R.id.tv_type8);
            tvtype9 = (TextView) view.findViewById(R.id.tv_type9);
            tvtype10 = (TextView) view.findViewById(R.id.tv_type10);
            tvstate1 = (TextView) view.findViewById(R.id.tv_state1);
            tvstate2 = (TextView) view.findViewById(R.id.tv_state2);
            tvstate3 = (TextView) view.findViewById(R.id.tv_state3);
            tvstate4 = (TextView) view.findViewById(R.id.tv_state4);
            tvstate5 = (TextView) view.findViewById(R.id.tv_state5);
            tvPreSeat1 = (TextView) view.findViewById(R.id.tv_pre_seat1);
            tvPreSeat2 = (TextView) view.findViewById(R.id.tv_pre_seat2);
            tvPreSeat3 = (TextView) view.findViewById(R.id.tv_pre_seat3);
            tvPreSeat4 = (TextView) view.findViewById(R.id.tv_pre_seat4);
            tvPreSeat5 = (TextView) view.findViewById(R.id.tv_pre_seat5);
            tvLimitStation1 = (TextView) view.findViewById(R.id.tv_limitstation1);
            tvLimitStation2 = (TextView) view.findViewById(R.id.tv_limitstation2);
            tvLimitStation3 = (TextView) view.findViewById(R.id.tv_limitstation3);
            tvLimitStation4 = (TextView) view.findViewById(R.id.tv_limitstation4);
            tvLimitStation5 = (TextView) view.findViewById(R.id.tv_limitstation5);
            tvIdAndName1 = (TextView) view.findViewById(R.id.tv_idAndName1);
            tvIdAndName2 = (TextView) view.findViewById(R.id.tv_idAndName2);
            tvIdAndName3 = (TextView) view.findViewById(R.id.tv_idAndName3);
            tvIdAndName4 = (TextView) view.findViewById(R.id.tv_idAndName4);
            tvIdAndName5 = (TextView) view.findViewById(R.id.tv_idAndName5);
            tvNoup1 = (TextView) view.findViewById(R.id.tv_noup1);
            tvNoup2 = (TextView) view.findViewById(R.id.tv_noup2);
            tvNoup3 = (TextView) view.findViewById(R.id.tv_noup3);
            tvNoup4 = (TextView) view.findViewById(R.id.tv_noup4);
            tvNoup5 = (TextView) view.findViewById(R.id.tv_noup5);
            tvNote1 = (TextView) view.findViewById(R.id.tv_note1);
            tvNote2 = (TextView) view.findViewById(R.id.tv_note2);
            tvNote3 = (TextView) view.findViewById(R.id.tv_note3);
            tvNote4 = (TextView) view.findViewById(R.id.tv_note4);
            tvNote5 = (TextView) view.findViewById(R.id.tv_note5);
            tvVip1 = (TextView) view.findViewById(R.id.tv_vip1);
            tvVip2 = (TextView) view.findViewById(R.id.tv_vip2);
            tvVip3 = (TextView) view.findViewById(R.id.tv_vip3);
            tvVip4 = (TextView) view.findViewById(R.id.tv_vip4);
            tvVip5 = (TextView) view.findViewById(R.id.tv_vip5);
            tvBreakFaith1 = (TextView) view.findViewById(R.id.tv_black_list1);
            tvBreakFaith2 = (TextView) view.findViewById(R.id.tv_black_list2);
            tvBreakFaith3 = (TextView) view.findViewById(R.id.tv_black_list3);
            tvBreakFaith4 = (TextView) view.findViewById(R.id.tv_black_list4);
            tvBreakFaith5 = (TextView) view.findViewById(R.id.tv_black_list5);
            tvGs1 = (TextView) view.findViewById(R.id.tv_gs1);
            tvGs2 = (TextView) view.findViewById(R.id.tv_gs2);
            tvGs3 = (TextView) view.findViewById(R.id.tv_gs3);
            tvGs4 = (TextView) view.findViewById(R.id.tv_gs4);
            tvGs5 = (TextView) view.findViewById(R.id.tv_gs5);
            tvFocusType1 = (TextView) view.findViewById(R.id.tv_focus_type1);
            tvFocusType2 = (TextView) view.findViewById(R.id.tv_focus_type2);
            tvFocusType3 = (TextView) view.findViewById(R.id.tv_focus_type3);
            tvFocusType4 = (TextView) view.findViewById(R.id.tv_focus_type4);
            tvFocusType5 = (TextView) view.findViewById(R.id.tv_focus_type5);
            tvFreeType1 = (TextView) view.findViewById(R.id.tv_freeType1);
            tvFreeType2 = (TextView) view.findViewById(R.id.tv_freeType2);
            tvFreeType3 = (TextView) view.findViewById(R.id.tv_freeType3);
            tvFreeType4 = (TextView) view.findViewById(R.id.tv_freeType4);
            tvFreeType5 = (TextView) view.findViewById(R.id.tv_freeType5);
            okNotifyView1 = (OKNotifyView ) view.findViewById(R.id.notify1);
            okNotifyView2 = (OKNotifyView ) view.findViewById(R.id.notify2);
            okNotifyView3 = (OKNotifyView ) view.findViewById(R.id.notify3);
            okNotifyView4 = (OKNotifyView ) view.findViewById(R.id.notify4);
            okNotifyView5 = (OKNotifyView ) view.findViewById(R.id.notify5);

        }
    }

}
