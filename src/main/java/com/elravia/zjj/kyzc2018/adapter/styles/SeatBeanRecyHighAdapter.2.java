package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SeatSettingRegisterDialog;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.activity.gotoregister.ToGoRegisterDialog;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.AnimationUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds one coach per row. Each adapter position maps to a coach key, and the seats under that key
 * are spread over five cells (flbg1 to flbg5) by the letter in the seat number. Each cell gets
 * markers, a background icon chosen by ticket type and state, and a click handler for registration
 * or the detail page.
 */
public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter  {
	private Context context;
	/**
	 * lines gives the coach key for each adapter position; seatHash maps that key to the list of
	 * seats for the row.
	 */
	private SeatBeans list = new SeatBeans();
	/**
	 * Per-bind counter of "3"-prefixed seats; zeroed at the start of onBindViewHolder.
	 */
	private int y = 0;
	/**
	 * Recomputed by the first pass of each bind and read only by the second pass of the same bind.
	 */
	private boolean isHasB = true;
	/**
	 * When true, sold seats show the advance station in red instead of the arrival station. Clicks
	 * on free seats then open the dining-coach, custom-seat or free-seat registration flows.
	 */
	private boolean toGoReg = false;
	/**
	 * Passed unchanged to the early-arrival animation for every cell; it starts empty.
	 */
	String stationCode = "";
	/**
	 * Filled during each bind with the seat numbers of that row only; cleared first.
	 */
	ArrayList<String> seatNoList = new ArrayList<>();
	/**
	 * Assigned only inside click handlers, immediately before each showPopupWindow call, so the
	 * most recent click in any row decides its value.
	 */
	private boolean isCheckdInfo = false;
	/**
	 * Compared with each seat's coach number on click. While it is null no coach matches, so every
	 * registration click takes the non-dining path.
	 */
	private String diningCoachno;//餐车号

	/**
	 * Binds the row at position in two passes. The first pass finds out whether the coach has a B
	 * seat; the second binds each seat to its cell. The holder must be a MyViewHolder: the casts
	 * throw otherwise, and the catch at the end absorbs that.
	 */
	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holder, int position) {

		try{

			y = 0;
			// RecyclerView counts setIsRecyclable calls: true cancels one earlier false, and the
			// count does not drop below zero, so the holder stays recyclable.
			holder.setIsRecyclable(true);
		// position indexes list.lines, and the int found there is the key into list.seatHash. A
		// key with no entry yields a null list, and the first size() call throws. The catch below
		// then ends the bind, and the holder keeps its previous views.
		int coachNoKey = list.lines.get(position);
		List<SeatBean> coachSeatList = list.seatHash.get(coachNoKey);
		// Cleared on every bind, so the list holds only the seat numbers of the row bound most
		// recently, which need not be the row the user is looking at.
		seatNoList.clear();
		// 检查该车厢是否有B座
		isHasB = false;
		// The B scan has to finish over the whole row before any cell is bound. Where a C seat
		// goes depends on whether the row has a B seat anywhere, not on the order the seats arrive
		// in. isHasB is reset just above on every bind, so a recycled holder never carries over
		// the previous row's answer.
		for (int i = 0; i < coachSeatList.size(); i++) {
			SeatBean seatBean = coachSeatList.get(i);
			String seatNo = seatBean.getSeatNo();

			// 判断是否是B座
			if (seatNo.contains("B") || seatNo.contains("b")) {
				isHasB = true;
			}
		}

		// Second pass: seats are bound in list order. When two seats in one row map to the same
		// cell, the later seat's text, background and click listener replace the earlier one's.
		// The final locals below are what the click listeners capture for this seat.
		for (int i = 0; i < coachSeatList.size(); i++) {
			SeatBean seatBean = coachSeatList.get(i);
			String seatNoname = seatBean.getSeatNoname();
			final String seatNo = seatBean.getSeatNo();
			final String finalStation = seatBean.getStation();
			final String coachno = seatBean.getCoachno();
			String station = seatBean.getStation();
			// isDining comes from isCustomSeat, not from the coach number. The dining coach is
			// recognised separately, by comparing the seat's coach number with diningCoachno in
			// the click handlers. A free seat can be custom without being in that coach, and the
			// reverse.
			final boolean isDining = seatBean.isCustomSeat();
			String boardStation = seatBean.getBoardStation();
			String arriveStation = seatBean.getArriveStation();
			final String ticketType = seatBean.getTicketType();
			String limitStation = seatBean.getLimitStationName();
			String changeSeat = seatBean.getChangeSeat();
			String isNotify = seatBean.getIsNotify();
			// finalStation2 is the advance station. It is passed to the early-arrival animation,
			// and for sold seats in registration mode it replaces the arrival station.
			// finalStation, the plain station, is what the detail page receives.
			String finalStation2 = seatBean.getAdvanceStation();
			final String state = seatBean.getState();
			String etikState = seatBean.getEticketState();
			final String idName = seatBean.idAndName();
			final String bpType = seatBean.getBpType();
			final String focusType = seatBean.getFocusType();
			String isTicket = seatBean.getIsTicket();
			final ZcPsrBean zcPsrBean = seatBean.getZcPsrBean();

			// An A seat fills cell 1: flbg1, the views ending in 1, and the tvtype6 badge. The
			// letter tests below are separate ifs, not else-ifs, so a seat number containing two
			// of these letters fills two cells. A number with none of A, B, C, D, F, such as an E
			// seat, fills no cell here.
			if (seatNo.contains("A") || seatNo.contains("a")) {

				// The notify marker shows only for the exact value "tx"; any other value,
				// including null, hides it.
				if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
					((MyViewHolder) holder).okNotifyView1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).okNotifyView1.setVisibility(View.GONE);
				}

				// && binds tighter than ||. The note marker shows when gmNo is set and is not the
				// text "null", or diningType is above zero, or noteInfo is set and is not "null".
				// Example: gmNo "null", diningType 0 and an empty noteInfo hide the marker.
				if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
						|| seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo())
						&& !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
					((MyViewHolder) holder).tvNote1.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvNote1.setVisibility(View.GONE);
				}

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

				// Shown only when non-empty. The view is hidden otherwise, so a recycled cell does
				// not keep the previous seat's text.
				if (!TextUtils.isEmpty(etikState)) {
					((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvstate1.setText(etikState);
				} else {
					((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
				}

				((MyViewHolder) holder).tvseat1.setText(seatNoname);
				((MyViewHolder) holder).tvname1.setText(arriveStation);
				// ID and name need both idName and ticketType, so an unsold seat never shows them,
				// even if idName has text.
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
				// A null ticketType marks an unsold seat. The name becomes 空闲, seat, name and
				// limit station turn red, and the type badge is hidden. The white colours set just
				// above must come first, so that a cell recycled from a free seat loses its red
				// once the seat is sold. Only null counts as free: an empty ticketType falls into
				// the sold branch and shows an empty badge.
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
					// A "全" ticket keeps its text on the badge but hides it with INVISIBLE, so the
					// badge still takes its space. Other ticket types show the badge.
					if (ticketType.equals("全")) {
						((MyViewHolder) holder).tvtype1.setText(ticketType);
						((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);

					} else {
						((MyViewHolder) holder).tvtype1.setText(ticketType);
						((MyViewHolder) holder).tvtype1.setVisibility(View.VISIBLE);
						// Only a "学" ticket with isTicket "1" switches the badge text to black.
						if (TextUtils.equals("学", ticketType) && TextUtils.equals("1",isTicket)) {
							((MyViewHolder) holder).tvtype1.setTextColor(Color.BLACK);
						}
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_unchecked);
					}
				}

				// Exactly one icon is chosen for states "1" to "5". Any other state, including
				// null, leaves the icon set by the ticket-type branch.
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

				// State 6 on a free seat shows the 换 badge and a red name. On a sold seat it only
				// switches the background to icon_checked.
				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype6.setText("换");
						((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
					}
				}

				// This runs after the state 6 block and controls the same tvtype6 badge. With an
				// empty changeSeat it hides the badge that state 6 may just have shown, while the
				// red name set there stays. The state 8 and 5 blocks below run later still and can
				// show the badge again with their own text.
				if (!TextUtils.isEmpty(changeSeat)) {
					((MyViewHolder) holder).tvtype6.setText("换");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
				} else {
					((MyViewHolder) holder).tvtype6.setVisibility(View.INVISIBLE);
					((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
				}

				// State 8 shows the 未 badge and icon_checked. Later bpType or focusType still
				// replace the background.
				if ("8".equals(state)) {
					((MyViewHolder) holder).tvtype6.setText("未");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				}

				// For state "5" the chain above first sets icon_unchecked. This later block
				// replaces it with icon_checked and shows the 已 badge, so with state "5" the final
				// background is icon_checked unless bpType or focusType apply.
				if ("5".equals(state)) {
					((MyViewHolder) holder).tvtype6.setText("已");
					((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				}

				// State 9 shows 登 with icon_checked. Any other state hides tvFreeType1, which is
				// why this block must come before the tour-group checks: they may show the view
				// again.
				if ("9".equals(state)) {
					((MyViewHolder) holder).tvFreeType1.setText("登");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_checked);
				} else {
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.GONE);
				}

				// A tour-group mark replaces the 登 text and shows the view even when the state is
				// not 9. Example: state 9 with tour group 团 ends with 团 shown and icon_checked.
				if ("团".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType1.setText("团");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
				}

				if ("计".equals(seatBean.getTourGroup())) {
					((MyViewHolder) holder).tvFreeType1.setText("计");
					((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
				}

				// bpType overrides every state icon set above; only focusType, set next, beats it.
				if (!TextUtils.isEmpty(bpType)) {
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_ticket);
				}
				// Focus is the last background setter, so its icon_focus wins over everything
				// before it. Precedence for flbg1, lowest to highest: ticket type (icon_free or
				// icon_unchecked), the state 1 to 5 chain, state 6, state 8, state 5, state 9,
				// bpType, focusType. Example: state "1" with bpType set and no focusType ends as
				// icon_ticket.
				if (!TextUtils.isEmpty(focusType)) {// 重点旅客
					((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_focus);
					((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).tvFocusType1.setText(focusType);
				} else {
					((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
				}

				// This reads the label back instead of testing ticketType. The text 空闲 is written
				// only in the null-ticket branch, so any other label means a sold seat. For a sold
				// seat the limit station is hidden, and in registration mode (toGoReg) the advance
				// station replaces the arrival station in red.
				if (!TextUtils.equals(((MyViewHolder) holder).tvname1.getText().toString(), "空闲")) {
					((MyViewHolder) holder).tvLimitStation1.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(finalStation2) && toGoReg) {
						((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
						((MyViewHolder) holder).tvname1.setText(finalStation2);
					}

				}

				((MyViewHolder) holder).flbg1.setOnClickListener(new View.OnClickListener() {
					// The listener is replaced on every bind, so the captured seatBean, idName,
					// zcPsrBean and position always belong to the seat most recently drawn in this
					// cell.
					@Override
					public void onClick(View v) {
						// Registration actions run only when App.registration is exactly "1". For
						// any other value, including null or empty, the click opens the detail
						// page for this seat's station, coach and seat number.
						if (App.registration != null && !App.registration.equals("")
								&& App.registration.equals("1")) {
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									// The free/occupied test at click time reads the cell's
									// current label, not the bean. An occupied seat, including one
									// now showing the advance station, opens the popup. Only a
									// label of exactly 空闲 leads to registration.
									if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
										// isCheckdInfo is one field shared by every cell and row.
										// It is false only when the passenger has an idName and
										// SeatRegFragment.coachCheckType is "1", and true
										// otherwise. It is assigned right before showPopupWindow,
										// so the field holds this click's value when the popup is
										// shown.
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
										
										// On this path nothing returned by the dining dialog is
										// written into seatBean. A plain registration only redraws
										// every row, so the cell shows whatever the adapter's data
										// already holds. isChange opens the change popup on the
										// clicked view instead.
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
									if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&&"1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg1,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {
										// A free custom seat outside the dining coach opens
										// SeatSettingRegisterDialog. On a plain registration, the
										// seat type and flag1 returned by the dialog are written
										// into seatBean before notifyDataSetChanged, so the redraw
										// uses the new state. For example, flag1 "1" gives
										// icon_checked on the next bind. A change request instead
										// opens the change popup anchored on the clicked view.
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
											// An ordinary (non-custom) free seat outside the
											// dining coach goes to freeCheckChoose, anchored on
											// this cell.
											freeCheckChoose(((MyViewHolder) holder).flbg1,seatBean);
										}

									}
								}

							} else {
								// Without toGoReg the dining coach gets no special handling. Only
								// a free custom seat opens the settings dialog; every other seat,
								// free ordinary seats included, opens the popup.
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

			// A B seat fills cell 2: flbg2, the views ending in 2, and the tvtype7 badge. It
			// follows the same rules and order as cell 1.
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

				// Same free-seat rule as cell 1: only a null ticketType gives the 空闲 label and the
				// red colours, and the white reset just above must come first.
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

				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype7.setText("换");
						((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
					}

				}

				// Same ordering as cell 1: with an empty changeSeat this hides tvtype7 after the
				// state 6 block. State 8 and 5 can show it again afterwards.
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

				// State 9 must be handled before the tour-group checks, because the else branch
				// hides tvFreeType2 and those checks may show it again.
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

				// A label other than 空闲 means a sold seat; in registration mode the advance
				// station then replaces the arrival station in red.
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
							if (toGoReg) {
								// 餐车
								if (seatBean.getCoachno().equals(diningCoachno)) {
									// Same click rules as cell 1, but they read tvname2. The label
									// test reflects what the last bind wrote into this cell.
									if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
										if (!TextUtils.isEmpty(idName)&& "1".equals(SeatRegFragment.coachCheckType)) {
											isCheckdInfo = false;
										} else {
											isCheckdInfo = true;
										}
										showPopupWindow(seatBean, ((MyViewHolder) holder).flbg2,
												zcPsrBean,(MyViewHolder)holder,position);
									} else {//空闲登记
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
											freeCheckChoose(((MyViewHolder) holder).flbg2,seatBean);
										}
									}
								}

							} else {
								// Outside toGoReg only a free custom seat gets the settings
								// dialog; all other seats in this cell open the popup.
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

			// C placement depends on the row. When any seat in the row has a B, C fills the third
			// cell (flbg3, tvtype8). Otherwise C takes the second cell (flbg2, tvtype7), the one B
			// would have used. Example: seats 01A, 01C, 01D, 01F bind to cells 1, 2, 4 and 5, and
			// cell 3 is left alone; seats 01A, 01B, 01C, 01D, 01F bind to cells 1 to 5.
			if (isHasB) {
				if (seatNo.contains("C") || seatNo.contains("c")) {

					if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
						((MyViewHolder) holder).okNotifyView3.setVisibility(View.VISIBLE);
					} else {
						((MyViewHolder) holder).okNotifyView3.setVisibility(View.GONE);
					}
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

					// Cell 3 is reached only when the row has a B seat. It follows the same
					// free-seat, icon-precedence and badge rules as cell 1, using tvtype8.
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

					// With an empty changeSeat, tvtype8 is hidden after the state 6 block; the
					// later state 8 and 5 blocks can show it again.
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

					// The sold-seat label check works as in cell 1; toGoReg decides whether the
					// advance station replaces the arrival station.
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

				// No B seat is in this row, so cell 2 is unused, and C takes every cell-2 view:
				// tvNote2, tvVip2, tvGs2, tvstate2, tvFreeType2 and the tvtype7 badge. B and C
				// therefore never write the same cell within one row.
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

					// C in cell 2 follows the same free-seat rule as B. It writes the same views,
					// and B never writes them in a row without a B seat.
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

					if ("6".equals(seatBean.getState())) {
						if (ticketType == null) {
							((MyViewHolder) holder).tvtype7.setText("换");
							((MyViewHolder) holder).tvtype7.setVisibility(View.VISIBLE);
							((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
						} else {
							((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_checked);
						}

					}

					// Same badge ordering for tvtype7 as the B cell: the change-seat block, then
					// state 8, then state 5.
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

					// Sold-seat check on tvname2 as in the other cells.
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
								// This listener replaces any earlier one on flbg2 for this row,
								// and it is bound to the C seat.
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

			// A D seat always fills cell 4 with the tvtype9 badge, whether or not the row has a B
			// seat.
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

				// Same free-seat rule: only a null ticketType marks the D seat as 空闲.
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

				if ("6".equals(seatBean.getState())) {
					if (ticketType == null) {
						((MyViewHolder) holder).tvtype9.setText("换");
						((MyViewHolder) holder).tvtype9.setVisibility(View.VISIBLE);
						((MyViewHolder) holder).tvname4.setTextColor(Color.RED);
					} else {
						((MyViewHolder) holder).flbg4.setBackgroundResource(R.drawable.icon_checked);
					}

				}

				// With an empty changeSeat, tvtype9 is hidden after the state 6 block; state 8 or
				// 5 can show it again.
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

				// bpType overrides the state icons for cell 4; focusType, next, overrides bpType.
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

				// Sold-seat check on tvname4; in registration mode the advance station replaces
				// the arrival station.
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

			// An F seat always fills cell 5 with the tvtype10 badge.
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

				// Same free-seat rule as the other cells, applied to the cell 5 views.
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

				// With an empty changeSeat, tvtype10 is hidden after the state 6 block; state 8 or
				// 5 below can show it again.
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

				// Sold-seat check on tvname5, as in the other cells.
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
							// Same three registration flows as cell 1: dining coach, custom free
							// seat, and ordinary free seat through freeCheckChoose.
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

			// Every seat of the row is recorded, including seats whose number matched no cell.
			seatNoList.add(seatNo);

			// Seat numbers that start with "3" use a second letter set, matched in upper case
			// only: Z goes to cell 1, X to 2, M to 3, N to 4, L to 5. Because this is an else-if
			// chain, only the first matching letter binds. These blocks run after the A to F tests
			// for the same seat, so where both touch a cell, the values written here stand.
			if (seatNo.startsWith("3")) {
				// The "3" cells set only seat text, name, e-ticket state, ID, type badge, change
				// and state badges, and background. Click handling here ignores toGoReg and the
				// dining coach.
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

					// In the "3" cells a free seat also gets 空闲 and red seat and name text, but
					// the limit station text colour is not set here.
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

					// State 6 here follows the cell 1 rule: a free seat gets the 換 badge and a red
					// name, and a sold seat gets icon_checked.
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
					// In the "3" cells bpType and focusType still override every state icon,
					// focusType last.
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

								// In the "3" cells a free seat opens the detail page even in
								// registration mode; only an occupied seat gets the popup.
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

					// Unlike the other cells, X applies icon_checked for state 6 before looking at
					// ticketType. A free X seat with state 6 therefore also ends on icon_checked
					// unless bpType or focusType come after it.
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
							// Same as the Z cell: in registration mode occupied seats open the
							// popup and free seats open the detail page.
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
					// State 8 and state 5 set the tvtype8 badge after the change-seat block, so
					// they win over its hiding.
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

					// Same free-seat rule for the N cell, using the cell 4 views and the tvtype9
					// badge.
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

					// The L cell has no e-ticket state block, and its change-seat block comes
					// after focus. That order has no effect on the result, because the change-seat
					// block touches only tvtype10 and tvPreSeat5.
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

					// This runs after focus but still after the state 6 block, so with an empty
					// changeSeat it hides the tvtype10 badge state 6 may have shown. State 8 and 5
					// follow and can show it again.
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

								// In registration mode an occupied L seat opens the popup; a free
								// one opens the detail page.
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
				// Counts the "3"-prefixed seats bound in this row; it is reset to zero at the top
				// of each bind.
				y++;
			}
		}
		}catch (Exception e){
			// An exception stops binding at the point where it happened. Views already set keep
			// their new values, the rest keep the previous row's values, and the exception is only
			// printed.
			e.printStackTrace();
		}
	}

}
