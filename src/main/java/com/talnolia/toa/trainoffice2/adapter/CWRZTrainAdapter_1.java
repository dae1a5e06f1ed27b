/*
 * Shows one row per train entry from a list of CWRZTrainInfoEntity and lets the user edit a row in
 * a dialog. Tapping a row's left area opens a dialog prefilled with that entry. Its date and time
 * fields open pickers that write zero-padded text back into the dialog. Confirming builds a new
 * entity from the dialog fields and puts it in place of the old one at the same position. Tapping
 * the row's next area only hands the view and position to the CWRZItemListener. The adapter edits
 * the very list object it was given or set, so getList and the caller see those changes.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;
import com.talnolia.toa.trainoffice2.view.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

public class CWRZTrainAdapter_1 extends BaseAdapter {
	/**
	 * Read once in the constructor and never refreshed, so every picker opens on the moment the
	 * adapter was built, not the moment it is tapped.
	 */
	private Calendar calendar;
	/**
	 * Rebuilt on each tap of a row's left area; the confirm handler sets it to null after
	 * dismissing.
	 */
	AlertDialog.Builder dialog = null;
	private Context context = null;
	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private List<CWRZTrainInfoEntity> list = null;
	/**
	 * Called only from the next area of a row, with the tapped view and the row position.
	 */
	private CWRZItemListener listener;

	/**
	 * Stores the list by reference; it may be null.
	 */
	public CWRZTrainAdapter_1(List<CWRZTrainInfoEntity> list, Context context, CWRZItemListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		calendar = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		int count = list == null ? 0 : list.size();
		Log.e("aaaa", "position2-count:" + count);
		return count;
	}

	@Override
	public Object getItem(int position) {
		Log.e("count---", "------------" + position);
		// No bounds check here; the list view asks only for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular entry.
		return position;
	}

	/**
	 * 更新数据方法
	 *
	 */
	public void setList(List<CWRZTrainInfoEntity> data) {
		// A null argument keeps the current list, but the view is still told to refresh.
		if (data != null)
			this.list = data;
		notifyDataSetChanged();
		Log.e("count---", "-----setList-------");
	}

	/**
	 * Returns the live list, including any rows replaced through the edit dialog.
	 */
	public List<CWRZTrainInfoEntity> getList() {
		Log.e("count---", "-----getList-------");
		return list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any failure while binding is only printed, and whatever convertView holds at that moment
		// is returned.
		try {
			final ViewHolder holder;
			// A new row is inflated and its views cached in a ViewHolder only when no recycled row
			// is given; otherwise the holder comes back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_info_item, null);
				holder.edt_checi = (TextView) convertView.findViewById(R.id.edt_checi);
				holder.edt_s_station = (TextView) convertView.findViewById(R.id.edt_s_station);
				holder.edt_e_station = (TextView) convertView.findViewById(R.id.edt_e_station);
				holder.edt_c_station = (TextView) convertView.findViewById(R.id.edt_c_station);
				holder.edt_t_station = (TextView) convertView.findViewById(R.id.edt_t_station);
				holder.txt_sdate = (TextView) convertView.findViewById(R.id.txt_sdate);
				holder.txt_edate = (TextView) convertView.findViewById(R.id.txt_edate);
				holder.txt_stime = (TextView) convertView.findViewById(R.id.txt_stime);
				holder.txt_etime = (TextView) convertView.findViewById(R.id.txt_etime);
				holder.txt_bianzu = (TextView) convertView.findViewById(R.id.txt_bianzu);
				holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
				holder.ll_next = (LinearLayout) convertView.findViewById(R.id.ll_next);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Log.e("9283", "------xlk-------001初始化完成");
			// A failure reading or showing the entry leaves the row with whatever text and
			// handlers it had from earlier binds.
			try {
				// Final so the click handlers below capture this entry; handlers are set again on
				// each bind, so a recycled row acts on the position it was last bound to.
				final CWRZTrainInfoEntity entity = list.get(position);
				Log.e("aaaa", "position:" + position + "  entity.getTrain():" + entity.getTrain());
				holder.edt_checi.setText(entity.getTrain());
				holder.edt_s_station.setText(entity.getSfzhan());
				holder.edt_e_station.setText(entity.getZdzhan());
				holder.edt_c_station.setText(entity.getCczhan());
				holder.edt_t_station.setText(entity.getTczhan());
				holder.txt_sdate.setText(entity.getCcdate());
				holder.txt_edate.setText(entity.getTcdate());
				holder.txt_stime.setText(entity.getCctime());
				holder.txt_etime.setText(entity.getTctime());
				holder.txt_bianzu.setText(entity.getBianzu());

				// Each tap inflates a fresh dialog layout and builder, so nothing typed in a
				// cancelled dialog carries over to the next one.
				holder.ll_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						View view = LayoutInflater.from(context).inflate(R.layout.cwrz_train_dialog_view, null);
						dialog = new AlertDialog.Builder(context).setView(view);
						final EditText dialog_checi = (EditText) view.findViewById(R.id.dialog_checi);
						final EditText dialog_sf = (EditText) view.findViewById(R.id.dialog_sf);
						final EditText dialog_dd = (EditText) view.findViewById(R.id.dialog_dd);
						final EditText dialog_cc = (EditText) view.findViewById(R.id.dialog_cc);
						final EditText dialog_tc = (EditText) view.findViewById(R.id.dialog_tc);
						final TextView dialog_sdate = (TextView) view.findViewById(R.id.dialog_sdate);
						final TextView dialog_stime = (TextView) view.findViewById(R.id.dialog_stime);
						final TextView dialog_edate = (TextView) view.findViewById(R.id.dialog_edate);
						final TextView dialog_etime = (TextView) view.findViewById(R.id.dialog_etime);
						final EditText dialog_bianzu = (EditText) view.findViewById(R.id.dialog_bianzu);

						dialog_checi.setText(entity.getTrain());
						dialog_sf.setText(entity.getSfzhan());
						dialog_dd.setText(entity.getZdzhan());
						dialog_cc.setText(entity.getCczhan());
						dialog_tc.setText(entity.getTczhan());
						dialog_sdate.setText(entity.getCcdate());
						dialog_stime.setText(entity.getCctime());
						dialog_edate.setText(entity.getTcdate());
						dialog_etime.setText(entity.getTctime());
						dialog_bianzu.setText(entity.getBianzu());

						// The picker opens on the calendar's date; a chosen date replaces only the
						// dialog text, and the entry changes only when confirm is pressed.
						dialog_sdate.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
										// The picker's month is zero-based, so it is shifted by
										// one before padding; for example month index 10 and day 7
										// become "-11-07" after the year.
										monthOfYear = monthOfYear + 1;
										try {
											StringBuffer sb = null;
											// The four branches pad month and day to two digits
											// independently, giving year-MM-dd.
											if (monthOfYear < 10) {
												if (dayOfMonth < 10) {
													sb = new StringBuffer().append(year).append("-").append("0").append(monthOfYear)
															.append("-").append("0").append(dayOfMonth);
												} else {
													sb = new StringBuffer().append(year).append("-").append("0").append(monthOfYear)
															.append("-").append(dayOfMonth);
												}
											} else {
												if (dayOfMonth < 10) {
													sb = new StringBuffer().append(year).append("-").append(monthOfYear).append("-")
															.append("0").append(dayOfMonth);
												} else {
													sb = new StringBuffer().append(year).append("-").append(monthOfYear).append("-")
															.append(dayOfMonth);
												}
											}
											dialog_sdate.setText(sb.toString());
										} catch (Exception e) {
											Log.e("bindcheci----7", e.getMessage());
											e.printStackTrace();
										}
									}
								}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
										calendar.get(Calendar.DAY_OF_MONTH)).show();
							}
						});
						// Same conversion as the start date, written into the end date field.
						dialog_edate.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
										monthOfYear = monthOfYear + 1;
										try {
											StringBuffer sb = null;
											if (monthOfYear < 10) {
												if (dayOfMonth < 10) {
													sb = new StringBuffer().append(year).append("-").append("0").append(monthOfYear)
															.append("-").append("0").append(dayOfMonth);
												} else {
													sb = new StringBuffer().append(year).append("-").append("0").append(monthOfYear)
															.append("-").append(dayOfMonth);
												}
											} else {
												if (dayOfMonth < 10) {
													sb = new StringBuffer().append(year).append("-").append(monthOfYear).append("-")
															.append("0").append(dayOfMonth);
												} else {
													sb = new StringBuffer().append(year).append("-").append(monthOfYear).append("-")
															.append(dayOfMonth);
												}
											}
											dialog_edate.setText(sb.toString());
										} catch (Exception e) {
											Log.e("bindcheci----7", e.getMessage());
											e.printStackTrace();
										}
									}
								}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
										calendar.get(Calendar.DAY_OF_MONTH)).show();
							}
						});

						// Pickers run in 24-hour mode, as set by the last argument below.
						dialog_stime.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								new TimePickerDialog(context, 3, new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
										try {
											StringBuffer sb = null;
											// Hour and minute are each padded to two digits: hour
											// 9 and minute 5 become "09:05", while hour 14 and
											// minute 30 stay "14:30".
											if (hourOfDay < 10) {
												if (minute < 10) {
													sb = new StringBuffer().append("0").append(hourOfDay).append(":").append("0")
															.append(minute);
												} else {
													sb = new StringBuffer().append("0").append(hourOfDay).append(":").append(minute);
												}
											} else {
												if (minute < 10) {
													sb = new StringBuffer().append(hourOfDay).append(":").append("0").append(minute);
												} else {
													sb = new StringBuffer().append(hourOfDay).append(":").append(minute);
												}
											}
											dialog_stime.setText(sb.toString());
										} catch (Exception e) {
											Log.e("bindcheci----7", e.getMessage());
											e.printStackTrace();
										}
									}
								}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
							}
						});

						// Same as the start time, written into the end time field.
						dialog_etime.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								new TimePickerDialog(context, 3, new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

										try {
											StringBuffer sb = null;
											if (hourOfDay < 10) {
												if (minute < 10) {
													sb = new StringBuffer().append("0").append(hourOfDay).append(":").append("0")
															.append(minute);
												} else {
													sb = new StringBuffer().append("0").append(hourOfDay).append(":").append(minute);
												}
											} else {
												if (minute < 10) {
													sb = new StringBuffer().append(hourOfDay).append(":").append("0").append(minute);
												} else {
													sb = new StringBuffer().append(hourOfDay).append(":").append(minute);
												}
											}
											dialog_etime.setText(sb.toString());
										} catch (Exception e) {
											Log.e("bindcheci----7", e.getMessage());
											e.printStackTrace();
										}
									}
								}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
							}
						});

						// Confirm reads every dialog field as plain text, so empty or malformed
						// values are stored exactly as typed.
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dia, int which) {
								try {
									String train = dialog_checi.getText().toString();
									String strCcdate = dialog_sdate.getText().toString();
									String strTcdate = dialog_edate.getText().toString();
									String strCctime = dialog_stime.getText().toString();
									String strTctime = dialog_etime.getText().toString();
									String sfzhan = dialog_sf.getText().toString();
									String zdzhan = dialog_dd.getText().toString();
									String cczhan = dialog_cc.getText().toString();
									String tczhan = dialog_tc.getText().toString();
									String bianzu = dialog_bianzu.getText().toString();
									// The edited values go into a new entity; the old object held
									// by the list is dropped, not changed.
									CWRZTrainInfoEntity entity = new CWRZTrainInfoEntity();
									entity.setTrain(train);
									entity.setSfzhan(sfzhan);
									entity.setZdzhan(zdzhan);
									entity.setCczhan(cczhan);
									entity.setTczhan(tczhan);
									entity.setCcdate(strCcdate);
									entity.setTcdate(strTcdate);
									entity.setCctime(strCctime);
									entity.setTctime(strTctime);
									entity.setBianzu(bianzu);
									// Removing and then inserting at the captured position keeps
									// the row in place and the list size unchanged;
									// notifyDataSetChanged then redraws it.
									list.remove(position);
									list.add(position, entity);
									Log.e("aaaa", "position:" + position);
									notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Dismissal happens even when building or storing the entry
								// failed.
								dia.dismiss();
								dialog = null;
							}
						});
						// Cancel only closes the dialog; the list and the entry stay as they were.
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dia, int which) {
								dia.dismiss();
							}
						});
						dialog.show();
					}
				});

				holder.ll_next.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.next(v, position);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row is rebound without repeated findViewById calls.
	 */
	private class ViewHolder {
		TextView edt_checi;
		TextView edt_s_station;
		TextView edt_e_station;
		TextView edt_c_station;
		TextView edt_t_station;
		TextView txt_sdate;
		TextView txt_edate;
		TextView txt_stime;
		TextView txt_etime;
		LinearLayout ll_left, ll_next;
		TextView txt_bianzu;
	}
}
