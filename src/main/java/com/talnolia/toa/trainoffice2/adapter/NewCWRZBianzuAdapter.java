/*
 * Shows CWRZBianzuEntity rows with a padded sequence number, car fields, a yes/no flag and two
 * staff name/id pairs. When suoding is "0", rows can be edited. Tapping the left area opens a
 * prefilled dialog; confirming builds a new entity, stores it at that position, reports it through
 * CWRZItemListener.edit and redraws. The next area is then shown and forwards taps to
 * CWRZItemListener.next. For any other suoding, the next area is hidden and no tap handler is set
 * on the left area.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;

import java.util.List;

public class NewCWRZBianzuAdapter extends MyBaseAdapter<CWRZBianzuEntity> {

	private CWRZItemListener listener;
	/**
	 * Fixed at construction; only "0" enables editing and the next area.
	 */
	private String suoding;

	/**
	 * Clears without a redraw, then addAll copies the given rows in and redraws once.
	 */
	public void setList(List<CWRZBianzuEntity> list) {
		this.list.clear();
		addAll(list);
	}

	public NewCWRZBianzuAdapter(Context context,String suoding,CWRZItemListener listener) {
		super(context);
		this.listener = listener;
		this.suoding = suoding;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		try {
			ViewHolder holder;
			if (view == null) {
				// Reuses the row view and its ViewHolder tag when the list view offers one.
				view = inflater.inflate(R.layout.cwrz_bianzu_info_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final CWRZBianzuEntity entity = list.get(position);
			// The sequence is 1-based and padded to two digits: position 0 shows "01", position 9
			// shows "10".
			int p = position + 1;
			if (p < 10) {
				holder.xuhao.setText("0" + p);
			} else {
				holder.xuhao.setText(p + "");
			}
			holder.chexiang.setText(entity.getCarNumber());
			holder.chezhong.setText(entity.getCarKind() + "");
			holder.chehao.setText(entity.getCarID());
			holder.chexing.setText(entity.getChexing());
			holder.dingyuan.setText(entity.getDingYuan());
			// "0" shows 否, "1" shows 是, and any other value shows blank, so a recycled row never
			// keeps an old label.
			if ("0".equals(entity.getIsSuYing())) {
				holder.suyingche.setText("否");
			} else if ("1".equals(entity.getIsSuYing())) {
				holder.suyingche.setText("是");
			} else {
				holder.suyingche.setText("");
			}
			holder.name1.setText(entity.getCWE_Name1());
			holder.eid1.setText(entity.getCWE_ID1());
			holder.name2.setText(entity.getCWE_Name2());
			holder.eid2.setText(entity.getCWE_ID2());

			if ("0".equals(suoding)) {
				// The listener is set again on every bind so it captures this row's position and
				// entity.
				holder.ll_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						View dialogView = LayoutInflater.from(context).inflate(R.layout.cwrz_bianzu_dialog_view, null);
						AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);

						final TextView dialog_xuhao = (TextView) dialogView.findViewById(R.id.dialog_xuhao);
						final EditText dialog_chexiang = (EditText) dialogView.findViewById(R.id.dialog_chexiang);
						final EditText dialog_chezhong = (EditText) dialogView.findViewById(R.id.dialog_chezhong);
						final EditText dialog_chehao = (EditText) dialogView.findViewById(R.id.dialog_chehao);
						final EditText dialog_chexing = (EditText) dialogView.findViewById(R.id.dialog_chexing);
						final EditText dialog_dingyuan = (EditText) dialogView.findViewById(R.id.dialog_dingyuan);
						final TextView dialog_suyingche = (TextView) dialogView.findViewById(R.id.dialog_suyingche);
						final EditText dialog_name1 = (EditText) dialogView.findViewById(R.id.dialog_name1);
						final EditText dialog_eid1 = (EditText) dialogView.findViewById(R.id.dialog_eid1);
						final EditText dialog_name2 = (EditText) dialogView.findViewById(R.id.dialog_name2);
						final EditText dialog_eid2 = (EditText) dialogView.findViewById(R.id.dialog_eid2);

						// Unpadded here, so position 0 shows "1". This text is read back as the
						// order id on confirm.
						dialog_xuhao.setText((position + 1) + "");
						dialog_chexiang.setText(entity.getCarNumber());
						dialog_chezhong.setText(entity.getCarKind());
						dialog_chehao.setText(entity.getCarID());
						dialog_chexing.setText(entity.getChexing());
						dialog_dingyuan.setText(entity.getDingYuan());
						if ("0".equals(entity.getIsSuYing())) {
							dialog_suyingche.setText("否");
						} else if ("1".equals(entity.getIsSuYing())) {
							dialog_suyingche.setText("是");
						}
						dialog_name1.setText(entity.getCWE_Name1());
						dialog_eid1.setText(entity.getCWE_ID1());
						dialog_name2.setText(entity.getCWE_Name2());
						dialog_eid2.setText(entity.getCWE_ID2());

						dialog_suyingche.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The picker changes only the label; confirm turns the label into
								// the stored flag.
								new AlertDialog.Builder(context).setItems(new String[]{"是", "否"}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:
												dialog_suyingche.setText("是");
												break;
											case 1:
												dialog_suyingche.setText("否");
												break;
										}
									}
								}).show();
							}
						});

						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									String xuhao = dialog_xuhao.getText().toString();
									String chexiang = dialog_chexiang.getText().toString();
									String chezhong = dialog_chezhong.getText().toString();
									String chehao = dialog_chehao.getText().toString();
									String chexing = dialog_chexing.getText().toString();
									String dingyuan = dialog_dingyuan.getText().toString();
									String suyingche = dialog_suyingche.getText().toString();
									String name1 = dialog_name1.getText().toString();
									String eid1 = dialog_eid1.getText().toString();
									String name2 = dialog_name2.getText().toString();
									String eid2 = dialog_eid2.getText().toString();

									// Only the fields shown in the dialog are set on the
									// replacement entity.
									CWRZBianzuEntity edit_entity = new CWRZBianzuEntity();
									edit_entity.setOrderid(xuhao);
									edit_entity.setCarNumber(chexiang);
									edit_entity.setCarKind(chezhong);
									edit_entity.setCarID(chehao);
									edit_entity.setChexing(chexing);
									edit_entity.setDingYuan(dingyuan);
									// 是 stores "1"; anything else, including a blank label, stores
									// "0".
									if ("是".equals(suyingche)) {
										edit_entity.setIsSuYing("1");
									} else {
										edit_entity.setIsSuYing("0");
									}
									edit_entity.setCWE_Name1(name1);
									edit_entity.setCWE_ID1(eid1);
									edit_entity.setCWE_Name2(name2);
									edit_entity.setCWE_ID2(eid2);
									// Stores the row before notifying the listener, so the
									// listener sees the list already updated, then redraws.
									list.set(position, edit_entity);
									listener.edit(position, edit_entity);
									notifyDataSetChanged();
									dialog.dismiss();
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						});

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.show();
					}
				});
				// Made visible and wired with the row position so the listener knows which row was
				// tapped.
				holder.ll_next.setVisibility(View.VISIBLE);
				holder.ll_next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.next(v,position);
					}
				});

			}else {
				// With suoding other than "0" the next area is hidden.
				holder.ll_next.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Looks up the row's child views once per inflated view.
	 */
	private class ViewHolder {
		TextView xuhao;
		TextView chexiang;
		TextView chezhong;
		TextView chehao;
		TextView chexing;
		TextView dingyuan;
		TextView suyingche;

		TextView name1;
		TextView eid1;

		TextView name2;
		TextView eid2;

		LinearLayout ll_left;
		LinearLayout ll_next;

		public ViewHolder(View view) {
			xuhao = (TextView) view.findViewById(R.id.xuhao);
			chexiang = (TextView) view.findViewById(R.id.chexiang);
			chezhong = (TextView) view.findViewById(R.id.chezhong);
			chehao = (TextView) view.findViewById(R.id.chehao);
			chexing = (TextView) view.findViewById(R.id.chexing);
			dingyuan = (TextView) view.findViewById(R.id.dingyuan);
			suyingche = (TextView) view.findViewById(R.id.suyingche);

			name1 = (TextView) view.findViewById(R.id.name1);
			eid1 = (TextView) view.findViewById(R.id.eid1);

			name2 = (TextView) view.findViewById(R.id.name2);
			eid2 = (TextView) view.findViewById(R.id.eid2);

			ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
			ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
		}
	}

	/**
	 * Callbacks for the host. edit gets the position and the replacement after it is stored, and
	 * next gets the tapped view and the row position.
	 */
	public interface CWRZItemListener{
		void edit(int position,CWRZBianzuEntity editEntity);
		void next(View view,int position);
	}
}
