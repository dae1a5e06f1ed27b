/*
 * Shows in-depot high-speed train work records as list rows, and lets the user delete or edit each
 * one. The delete area hands the position to the ListDelListener and takes no other step here.
 * Tapping a row opens an edit dialog filled from that entry. Its text fields open date, time or
 * selection pickers, and its confirm button checks the input in a fixed order before it puts a new
 * entity into the list at the same position and redraws. The qiquan field is shared by every row's
 * dialog and holds the spare-parts choice, "0" or "1", while a dialog is open.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.KuNeiGaoTieEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.List;

public class GaoTieKuNeiAdapter extends BaseAdapter {
	private Context context;
	private List<KuNeiGaoTieEntity> list;
	private ListDelListener listener;
	/**
	 * Reset to "0" each time a dialog opens, then set from the entry and changed by the yes/no
	 * picker. It is read only when confirm builds the new entity.
	 */
	private String qiquan = "0";
	private SharePrefBaseData sharePrefBaseData;
	BaseActivity baseActivity;

	/**
	 * The list is kept by reference and changed in place by edits, so the caller's list sees every
	 * saved change.
	 */
	public GaoTieKuNeiAdapter(final Context context, List<KuNeiGaoTieEntity> list, ListDelListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		sharePrefBaseData = new SharePrefBaseData(context);
		baseActivity = new BaseActivity();
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, though getItem and getView index into it without a
		// check.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<KuNeiGaoTieEntity> getList() {
		return list;
	}

	/**
	 * Swaps in a new list and redraws at once, so later edits and deletions refer to positions in
	 * the new list.
	 */
	public void setList(List<KuNeiGaoTieEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GaoTieKuNeiHolder holder = null;
		// A new view is inflated when there is none or it has no tag, and the holder is filled
		// from that view.
		if (convertView == null || convertView.getTag() == null) {
			holder = new GaoTieKuNeiHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gaotie_kunei_work_item, null);
			holder.txt_kunei_train = (TextView) convertView.findViewById(R.id.txt_kunei_train);
			holder.txt_kunei_date = (TextView) convertView.findViewById(R.id.txt_kunei_date);
			holder.txt_kunei_time = (TextView) convertView.findViewById(R.id.txt_kunei_time);
			holder.txt_ruku_time = (TextView) convertView.findViewById(R.id.txt_ruku_time);
			holder.txt_beipin_start_time = (TextView) convertView.findViewById(R.id.txt_beipin_start_time);
			holder.txt_beipin_num = (TextView) convertView.findViewById(R.id.txt_beipin_num);
			holder.txt_baojie_start_time = (TextView) convertView.findViewById(R.id.txt_baojie_start_time);
			holder.txt_baojie_end_time = (TextView) convertView.findViewById(R.id.txt_baojie_end_time);
			holder.txt_lianjian_start_time = (TextView) convertView.findViewById(R.id.txt_lianjian_start_time);
			holder.txt_lianjian_end_time = (TextView) convertView.findViewById(R.id.txt_lianjian_end_time);
			holder.txt_chezhang_name = (TextView) convertView.findViewById(R.id.txt_chezhang_name);
			holder.txt_chezhang_phone = (TextView) convertView.findViewById(R.id.txt_chezhang_phone);
			holder.txt_remark = (TextView) convertView.findViewById(R.id.txt_remark);
			holder.ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
			holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
		} else {
			holder = (GaoTieKuNeiHolder) convertView.getTag();
		}

		try {
			// Binding errors, including a position past the end of the list, are caught below and
			// printed, and the view is returned partly filled.
			final KuNeiGaoTieEntity entity = list.get(position);
			holder.txt_kunei_train.setText(entity.getKunei_train());
			holder.txt_kunei_date.setText(entity.getKunei_date());
			holder.txt_kunei_time.setText(entity.getKunei_time());
			holder.txt_ruku_time.setText(entity.getRuku_time());
			holder.txt_beipin_start_time.setText(entity.getBeipin_start_time());
			// "0" shows 否 and "1" shows 是. Any other value is shown as stored, for example "3"
			// shows "3" and an empty value shows blank.
			holder.txt_beipin_num.setText("0".equals(entity.getBeipin_num()) ? "否" : "1".equals(entity.getBeipin_num()) ? "是" : entity.getBeipin_num());
			holder.txt_baojie_start_time.setText(entity.getBaojie_start_time());
			holder.txt_baojie_end_time.setText(entity.getBaojie_end_time());
			holder.txt_lianjian_start_time.setText(entity.getLianjian_start_time());
			holder.txt_lianjian_end_time.setText(entity.getLianjian_end_time());
			holder.txt_chezhang_name.setText(entity.getChezhang_name());
			holder.txt_chezhang_phone.setText(entity.getChezhang_phone());
			holder.txt_remark.setText(entity.getRemark());
			// The click listener captures this call's position, so the listener decides what to
			// delete. Nothing is removed from the list here.
			holder.ll_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.deletePosition(v, position);
				}
			});
			holder.ll_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each row tap builds a new dialog view, so no field values carry over from an
					// earlier dialog.
					qiquan = "0";// 是否备品默认否
					View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gaotie_kunei, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);

					final TextView dialog_text_kunei_train = (TextView) dialogView.findViewById(R.id.dialog_text_kunei_train);
					final TextView dialog_text_kunei_date = (TextView) dialogView.findViewById(R.id.dialog_text_kunei_date);
					final TextView dialog_text_kunei_time = (TextView) dialogView.findViewById(R.id.dialog_text_kunei_time);
					final TextView dialog_text_ruku_time = (TextView) dialogView.findViewById(R.id.dialog_text_ruku_time);
					final TextView dialog_text_beipin_start_time = (TextView) dialogView.findViewById(R.id.dialog_text_beipin_start_time);
					final TextView dialog_text_beipin_num = (TextView) dialogView.findViewById(R.id.dialog_text_beipin_num);
					final TextView dialog_text_baojie_start_time = (TextView) dialogView.findViewById(R.id.dialog_text_baojie_start_time);
					final TextView dialog_text_baojie_end_time = (TextView) dialogView.findViewById(R.id.dialog_text_baojie_end_time);
					final TextView dialog_text_lianjian_start_time = (TextView) dialogView.findViewById(R.id.dialog_text_lianjian_start_time);
					final TextView dialog_text_lianjian_end_time = (TextView) dialogView.findViewById(R.id.dialog_text_lianjian_end_time);
					final EditText dialog_edit_chezhang_name = (EditText) dialogView.findViewById(R.id.dialog_edit_chezhang_name);
					final EditText dialog_edit_chezhang_phone = (EditText) dialogView.findViewById(R.id.dialog_edit_chezhang_phone);
					final EditText dialog_edit_remark = (EditText) dialogView.findViewById(R.id.dialog_edit_remark);

					dialog_text_kunei_train.setText(entity.getKunei_train());
					dialog_text_kunei_date.setText(entity.getKunei_date());
					dialog_text_kunei_time.setText(entity.getKunei_time());
					dialog_text_ruku_time.setText(entity.getRuku_time());
					dialog_text_beipin_start_time.setText(entity.getBeipin_start_time());
					// Only "0" and "1" set the yes/no text below. For any other value the field
					// keeps whatever text the layout gives it, and confirm then checks that text.
					qiquan = entity.getBeipin_num();
					if ("0".equals(qiquan)) {
						dialog_text_beipin_num.setText("否");
					} else if ("1".equals(qiquan)) {
						dialog_text_beipin_num.setText("是");
					}
					dialog_text_baojie_start_time.setText(entity.getBaojie_start_time());
					dialog_text_baojie_end_time.setText(entity.getBaojie_end_time());
					dialog_text_lianjian_start_time.setText(entity.getLianjian_start_time());
					dialog_text_lianjian_end_time.setText(entity.getLianjian_end_time());
					dialog_edit_chezhang_name.setText(entity.getChezhang_name());
					dialog_edit_chezhang_phone.setText(entity.getChezhang_phone());
					dialog_edit_remark.setText(entity.getRemark());
					// The train field is changed through the BaseActivity helper, which gets this
					// text view to update.
					dialog_text_kunei_train.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							baseActivity.changeTrainNumWithList(59, dialog_text_kunei_train);
						}
					});
					dialog_text_kunei_date.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseDateAndSetText(context, dialog_text_kunei_date);
						}
					});
					dialog_text_kunei_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_kunei_time);
						}
					});
					dialog_text_ruku_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_ruku_time);
						}
					});
					dialog_text_beipin_start_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_beipin_start_time);
						}
					});
					dialog_text_baojie_start_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_baojie_start_time);
						}
					});
					dialog_text_baojie_end_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_baojie_end_time);
						}
					});
					dialog_text_lianjian_start_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_lianjian_start_time);
						}
					});
					dialog_text_lianjian_end_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateUtil.chooseTimeAndSetText(context, dialog_text_lianjian_end_time);
						}
					});
					dialog_text_beipin_num.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(context).setItems(new String[]{"否", "是"}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Item 0 is 否 and item 1 is 是. Both the shown text and qiquan
									// are updated, so they stay in step for the save below.
									switch (which) {
									case 0:
										dialog_text_beipin_num.setText("否");
										qiquan = "0";
										break;
									case 1:
										dialog_text_beipin_num.setText("是");
										qiquan = "1";
										break;
									default:
										break;
									}
								}
							}).create().show();
						}
					});
					// Every value is read from the dialog's views at confirm time, not from the
					// entry, so any edits made in the pickers are what gets checked and saved.
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String kunei_train = dialog_text_kunei_train.getText().toString();
							String kunei_date = dialog_text_kunei_date.getText().toString();
							String kunei_time = dialog_text_kunei_time.getText().toString();
							String ruku_time = dialog_text_ruku_time.getText().toString();
							String beipin_start_time = dialog_text_beipin_start_time.getText().toString();
							String beipin_num = dialog_text_beipin_num.getText().toString();
							String baojie_start_time = dialog_text_baojie_start_time.getText().toString();
							String baojie_end_time = dialog_text_baojie_end_time.getText().toString();
							String lianjian_start_time = dialog_text_lianjian_start_time.getText().toString();
							String lianjian_end_time = dialog_text_lianjian_end_time.getText().toString();
							String chezhang_name = dialog_edit_chezhang_name.getText().toString();
							String chezhang_phone = dialog_edit_chezhang_phone.getText().toString();
							String remark = dialog_edit_remark.getText().toString();

							// Checks run in order: train, date and time; then captain name and
							// phone; then the spare-parts pair, the joint-inspection pair and the
							// cleaning pair; then whether all six work fields are empty. The first
							// failure shows its message and returns, and CommonUtil.canCloseDialog
							// is called with false.
							if (CommonUtil.isStrNotEmpty(kunei_train) && CommonUtil.isStrNotEmpty(kunei_date) && CommonUtil.isStrNotEmpty(kunei_time)) {

								// The branch taken when both name and phone are filled is empty,
								// so control falls through to the pair checks.
								if (CommonUtil.isStrNotEmpty(chezhang_name) && CommonUtil.isStrNotEmpty(chezhang_phone)) {
								} else {
									CommonUtil.canCloseDialog(dialog, false);
									Toast.makeText(context, "负责车长姓名和电话不能为空", Toast.LENGTH_SHORT).show();
									return;
								}
								// 有其中一个为null
								if ((!CommonUtil.isStrNotEmpty(beipin_start_time) && CommonUtil.isStrNotEmpty(beipin_num)) || (CommonUtil.isStrNotEmpty(beipin_start_time) && !CommonUtil.isStrNotEmpty(beipin_num))) {
									CommonUtil.canCloseDialog(dialog, false);
									Toast.makeText(context, "请完善备品作业信息", Toast.LENGTH_SHORT).show();
									return;
								}
								// 有其中一个为null
								if ((!CommonUtil.isStrNotEmpty(lianjian_start_time) && CommonUtil.isStrNotEmpty(lianjian_end_time)) || (CommonUtil.isStrNotEmpty(lianjian_start_time) && !CommonUtil.isStrNotEmpty(lianjian_end_time))) {
									CommonUtil.canCloseDialog(dialog, false);
									Toast.makeText(context, "请完善联检作业时间", Toast.LENGTH_SHORT).show();
									return;
								}
								// 有其中一个为null
								if ((!CommonUtil.isStrNotEmpty(baojie_start_time) && CommonUtil.isStrNotEmpty(baojie_end_time)) || (CommonUtil.isStrNotEmpty(baojie_start_time) && !CommonUtil.isStrNotEmpty(baojie_end_time))) {
									CommonUtil.canCloseDialog(dialog, false);
									Toast.makeText(context, "请完善保洁作业时间", Toast.LENGTH_SHORT).show();
									return;
								}
								// 均为null
								if (!CommonUtil.isStrNotEmpty(beipin_start_time) && !CommonUtil.isStrNotEmpty(beipin_num) && !CommonUtil.isStrNotEmpty(baojie_start_time) && !CommonUtil.isStrNotEmpty(baojie_end_time) && !CommonUtil.isStrNotEmpty(lianjian_start_time) && !CommonUtil.isStrNotEmpty(lianjian_end_time)) {
									CommonUtil.canCloseDialog(dialog, false);
									Toast.makeText(context, "作业信息不能全部为空", Toast.LENGTH_SHORT).show();
									return;
								}
								// A new entity replaces the old one. ruku_time and remark are
								// saved as typed, because no check above reads them.
								KuNeiGaoTieEntity entity = new KuNeiGaoTieEntity();
								entity.setKunei_train(kunei_train);
								entity.setKunei_date(kunei_date);
								entity.setKunei_time(kunei_time);
								entity.setRuku_time(ruku_time);
								entity.setBeipin_start_time(beipin_start_time);
								// The stored code comes from qiquan, not from the shown text. An
								// empty shown text saves "" whatever qiquan holds.
								entity.setBeipin_num(CommonUtil.isStrNotEmpty(beipin_num) ? qiquan : "");
								entity.setBaojie_start_time(baojie_start_time);
								entity.setBaojie_end_time(baojie_end_time);
								entity.setLianjian_start_time(lianjian_start_time);
								entity.setLianjian_end_time(lianjian_end_time);
								entity.setChezhang_name(chezhang_name);
								entity.setChezhang_phone(chezhang_phone);
								entity.setRemark(remark);
								// Saving replaces the entry at the captured position, so the list
								// keeps its size and order.
								list.set(position, entity);

								notifyDataSetChanged();
								// canCloseDialog gets true only on this path and on cancel.
								CommonUtil.canCloseDialog(dialog, true);
							} else {
								// Train, date and time are checked first, so this message comes
								// before any other check when one of them is empty.
								CommonUtil.canCloseDialog(dialog, false);
								Toast.makeText(context, "出库车次和日期时间均不可为空", Toast.LENGTH_SHORT).show();
								return;
							}

						}
					});
					// Cancel leaves the list and the entry unchanged. canCloseDialog is called
					// with true before dismiss.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonUtil.canCloseDialog(dialog, true);
							dialog.dismiss();
						}
					});
					builder.create();
					builder.show();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * One field per view in gaotie_kunei_work_item. ll_del and ll_click are the tap areas for
	 * delete and edit.
	 */
	class GaoTieKuNeiHolder {
		TextView txt_kunei_train;
		TextView txt_kunei_date;
		TextView txt_kunei_time;
		TextView txt_ruku_time;
		TextView txt_beipin_start_time;
		TextView txt_beipin_num;
		TextView txt_baojie_start_time;
		TextView txt_baojie_end_time;
		TextView txt_lianjian_start_time;
		TextView txt_lianjian_end_time;
		TextView txt_chezhang_name;
		TextView txt_chezhang_phone;
		TextView txt_remark;
		LinearLayout ll_del;
		LinearLayout ll_click;
	}
}
