/*
 * Lists WSMainTwoEntity score items (number, name, remark, score) from a list that stays null
 * until setList is called; getCount treats null as zero rows. Tapping a score opens a dialog with
 * a numeric field. Confirming a non-empty value updates the row text and the entity, saves the
 * entity through DBFunction, then adds up the scores of all items in the list. The sum is stored
 * through updateWSMainOneEntity under the changed entity's value and is also written into the
 * TextView passed to the constructor.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.WSMainTwoEntity;

import java.util.List;

public class WSDaFenAdapter extends BaseAdapter implements ListAdapter {
	List<WSMainTwoEntity> list;
	Context context;
	String tag = "WSDaFenAdapter";
	DBFunction dbFunction = null;
	 /**
	  * TextView outside the list that receives the new total after each confirmed edit.
	  */
	 TextView textView = null;

	public WSDaFenAdapter(Context context,TextView textView) {
		this.context = context;
		this.dbFunction = new DBFunction(context);
		this.textView = textView;
	}

	/**
	 * The list is held by reference, so score edits change the caller's entities too.
	 */
	public void setList(List<WSMainTwoEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list !=null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			WSDaFenHolder holder;
			if (convertView == null) {
				// Inflating with the parent and false applies the parent's layout parameters
				// without attaching the row to it.
				convertView = LayoutInflater.from(context).inflate(R.layout.weisheng_dafen_item, parent, false);
				holder = new WSDaFenHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (WSDaFenHolder) convertView.getTag();
			}
			WSMainTwoEntity entity = list.get(position);
			holder.num.setText(entity.getNum());
			holder.name.setText(entity.getName());
			holder.bz.setText(entity.getBz());
			holder.sj.setText(entity.getSj());
			// The listener is replaced on every bind, so it captures the position of the row this
			// view shows now.
			holder.sj.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					final EditText et = new EditText(context);
					et.setHint("请输入修改信息");
					// The input type asks for a numeric keyboard that allows a decimal point, for
					// values such as 7.5.
					et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					String current = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.icon_et_key_work_background);
					new AlertDialog.Builder(context).setTitle("当前：" + current)
							.setIcon(android.R.drawable.ic_menu_info_details).setView(et)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								String input = et.getText().toString();
								// Only empty input is rejected; a toast is shown and nothing is
								// stored or summed.
								if (input.equals("")) {
									Toast.makeText(context, "修改内容不能为空！", Toast.LENGTH_LONG).show();
								} else {
									((TextView) v).setText(input);
									list.get(position).setSj(input);
									notifyDataSetChanged();
									WSMainTwoEntity changed = list.get(position);
									dbFunction.updateWSMainTwoEntity(changed);
									String value = changed.getValue();
									// total score of all items
									double total = 0.0;
									// The total includes every item: null scores are skipped, and
									// scores that do not parse are printed and add nothing.
									// Example: "8", "7.5", null and "x" give 15.5.
									for (int i = 0; i < list.size(); i++) {
										WSMainTwoEntity item = list.get(i);
										if (item != null) {
											String sj = item.getSj();
											if (sj != null) {
												try {
													total += Double.parseDouble(sj);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									}
									// Concatenating a double gives Java's default form, so a total
									// of 15 is stored and shown as "15.0".
									String totalStr = "" + total;
									dbFunction.updateWSMainOneEntity(value, totalStr);
									try {
										// This call has its own try, so a failure to show the
										// total does not affect the two database updates that have
										// already run.
										textView.setText("" + totalStr);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton("取消", null).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Looks up the four text views once, when the row is inflated.
	 */
	class WSDaFenHolder {
		TextView num, name, bz, sj;
		public WSDaFenHolder(View v) {
			num = (TextView) v.findViewById(R.id.weis_dafen_item_num);
			name = (TextView) v.findViewById(R.id.weis_dafen_item_name);
			bz = (TextView) v.findViewById(R.id.weis_dafen_item_bz);
			sj = (TextView) v.findViewById(R.id.weis_dafen_item_sj);
		}
	}
}
