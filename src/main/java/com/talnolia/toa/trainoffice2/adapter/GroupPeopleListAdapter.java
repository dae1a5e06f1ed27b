/*
 * Feeds a list view with one editable row per EntityGroupPeople record, showing car and crew
 * fields as text views. getView reuses row views through a ViewHolder, copies each field from the
 * record into its view, and attaches click listeners that open an input dialog and write the new
 * text back into both the view and the record. Deleting goes through mHandler: the delete label
 * posts the row position, handleMessage opens a confirmation, and confirming removes the record
 * from the shared list. Every change ends with notifyDataSetChanged so the list redraws from data,
 * which callers can read back through getData.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.EntityGroupPeople;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * Holds no copy of the records: every read, edit and removal works directly on the list passed to
 * the constructor.
 */
public class GroupPeopleListAdapter extends BaseAdapter implements ListAdapter {
	private LayoutInflater inflater;
	private List<EntityGroupPeople> data;
	private Context context;
	/**
	 * Chooses the row layout and whether the third name and symbol pair is used: 0 selects the
	 * plain layout, any other value the layout with the third pair, and only 1 fills and edits
	 * that pair and changes the dialog titles for the second and third names.
	 */
	private int reportType;

	public GroupPeopleListAdapter(Context context, List<EntityGroupPeople> data,
								  int reportType) {
		this.data = data;
		this.context = context;
		// The same context is used for inflating, dialogs and toasts, so it has to be one that can
		// show an AlertDialog window, such as an Activity.
		inflater = LayoutInflater.from(context);
		this.reportType = reportType;
	}

	@Override
	public int getCount() {
		// Size is read live on each call, so a removal in deleteDialog shrinks the list on the
		// next redraw.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	public List<EntityGroupPeople> getData() {
		// Returns the adapter's own list, not a copy, so it reflects every edit and deletion made
		// through the rows.
		return data;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after a deletion the rows below shift up and take their
		// predecessors' ids; removing position 1 of 3 gives the old position 2 the id 1.
		return position;
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates the adapter; the message's what field carries the row position to delete.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's thread, where showing the confirmation dialog is allowed.
			deleteDialog(msg.what);
		}

	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled: a fresh view is inflated and its children looked up once, and later
		// calls take the holder back from the view's tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			if (reportType == 0) {
				// This layout has no third name or symbol view, so E_Name3 and E_ID3 stay null in
				// its holder; the later reportType checks keep them from being touched.
				convertView = inflater.inflate(R.layout.trainman_group_list_item, null);
			} else {
				convertView = inflater.inflate(R.layout.trainman_group_list_item_d, null);
				// 保洁员
				holder.E_Name3 = (TextView) convertView.findViewById(R.id.et_group_people_trainman_three);
				holder.E_ID3 = (TextView) convertView.findViewById(R.id.et_group_people_symbol_three);
			}

			holder.linenum = (TextView) convertView.findViewById(R.id.tv_group_people_row_num);
			holder.CarNumber = (TextView) convertView.findViewById(R.id.et_group_people_carriage_num);
			holder.chexing = (TextView) convertView.findViewById(R.id.et_group_people_models);
			holder.DingYuan = (TextView) convertView.findViewById(R.id.et_group_people_complement);
			holder.E_ID1 = (TextView) convertView.findViewById(R.id.et_group_people_symbol_one);
			holder.E_ID2 = (TextView) convertView.findViewById(R.id.et_group_people_symbol_two);
			holder.CarKind = (TextView) convertView.findViewById(R.id.et_group_people_train_type);
			holder.CarID = (TextView) convertView.findViewById(R.id.et_group_people_train_number);
			holder.E_Name1 = (TextView) convertView.findViewById(R.id.et_group_people_trainman_one);
			holder.E_Name2 = (TextView) convertView.findViewById(R.id.et_group_people_trainman_two);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_group_people_delete);

			// Storing the holder as the tag is what lets the else branch skip findViewById for
			// recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs on every call, fresh or recycled, so a reused view never keeps the previous
		// row's values.
		EntityGroupPeople tempGroupList = data.get(position);
		// Concatenating with an empty string passes a String; TextView.setText with a bare int
		// would treat it as a resource id. Position 0 shows 1, position 4 shows 5.
		holder.linenum.setText("" + (position + 1));
		holder.CarNumber.setText(tempGroupList.getCarNumber());
		holder.CarKind.setText(tempGroupList.getCarKind());
		holder.CarID.setText(tempGroupList.getCarID());
		holder.DingYuan.setText(tempGroupList.getDingYuan());
		holder.E_Name1.setText(tempGroupList.getE_Name1());
		holder.E_ID1.setText(tempGroupList.getE_ID1());
		holder.E_Name2.setText(tempGroupList.getE_Name2());
		holder.E_ID2.setText(tempGroupList.getE_ID2());
		holder.chexing.setText(tempGroupList.getChexing());

		// Only reportType 1 fills the third pair; for the reportType 0 layout those holder fields
		// are null, so this guard also avoids a NullPointerException.
		if (reportType == 1) {
			holder.E_ID3.setText(tempGroupList.getE_ID3());
			holder.E_Name3.setText(tempGroupList.getE_Name3());
		}

		// Listeners are replaced on each bind so a recycled view captures the current position
		// rather than the one it was built for.
		holder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// obtainMessage puts the position in msg.what; the actual removal waits for
				// confirmation in deleteDialog.
				mHandler.obtainMessage(position).sendToTarget();
			}

		});

		holder.CarID.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// A new EditText is built per click, so the input starts empty; the current value
				// appears only in the dialog title after the label.
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				// The negative button has a null listener, so it just dismisses the dialog and
				// leaves the record unchanged.
				new android.app.AlertDialog.Builder(context)
						.setTitle("车号" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										// Only an exactly empty entry is rejected with a toast and
										// changes nothing; a string of spaces passes and is
										// stored.
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											// Updating the record as well as the view matters:
											// notifyDataSetChanged rebinds from data, and without
											// the setter the old CarID would reappear on redraw.
											data.get(position).setCarID(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// Same dialog flow as the CarID editor, but the confirmed text goes to the record's car
		// number.
		holder.CarNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("车厢顺号" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position).setCarNumber(
													newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// From here on each field editor follows the CarID pattern: labelled title with the
		// current text, empty check, write to view and record, then refresh; only the label and
		// setter differ.
		holder.CarKind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("车厢种类" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setCarKind(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// The confirmed text is stored as a string through setDingYuan; no numeric check is made
		// on it.
		holder.DingYuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("定员" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setDingYuan(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// Edits the first name field; the matching symbol editor follows and writes E_ID1.
		holder.E_Name1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("乘务员1：" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setE_Name1(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		holder.E_ID1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("符号1：" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setE_ID1(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		holder.E_Name2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				// The title label depends on reportType: with 1 the second name gets a different
				// label, with any other value it keeps the numbered crew label.
				String message = "乘务员2：" + oldTitle;
				if (reportType == 1) {
					message = "售货员：" + oldTitle;
				}
				new android.app.AlertDialog.Builder(context)
						.setTitle(message)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setE_Name2(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// Writes the second symbol, paired with the second name edited above.
		holder.E_ID2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("符号2：" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setE_ID2(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// Edits the chexing field, which is bound from getChexing in the binding block above.
		holder.chexing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				final EditText et = new EditText(context);
				et.setHint("请输入修改信息");
				String oldTitle = ((TextView) v).getText().toString();
				et.setBackgroundResource(R.drawable.icon_et_key_work_background);
				new android.app.AlertDialog.Builder(context)
						.setTitle("车型" + oldTitle)
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(et)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										String newTitle = et.getText()
												.toString();
										if (newTitle.equals("")) {
											Toast.makeText(context,
													"修改内容不能为空！",
													Toast.LENGTH_LONG).show();
										} else {
											((TextView) v).setText(newTitle);
											data.get(position)
													.setChexing(newTitle);
											notifyDataSetChanged();
										}
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		// The third-pair listeners are attached only for reportType 1; with 0 the views do not
		// exist, and with other values they are in the layout but get neither text nor listeners.
		if (reportType == 1) {
			holder.E_Name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					final EditText et = new EditText(context);
					et.setHint("请输入修改信息");
					String oldTitle = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.icon_et_key_work_background);
					// Inside this block reportType is 1, since it is only set in the constructor,
					// so the title takes the second label.
					String message = "乘务员3：" + oldTitle;
					if (reportType == 1) {
						message = "保洁员：" + oldTitle;
					}
					new android.app.AlertDialog.Builder(context)
							.setTitle(message)
							.setIcon(android.R.drawable.ic_menu_info_details)
							.setView(et)
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											String newTitle = et.getText()
													.toString();
											if (newTitle.equals("")) {
												Toast.makeText(context,
														"修改内容不能为空！",
														Toast.LENGTH_LONG).show();
											} else {
												((TextView) v).setText(newTitle);
												// Writes the third name back to the record at the
												// captured position; the third symbol editor below
												// does the same through setE_ID3.
												data.get(position).setE_Name3(newTitle);
												notifyDataSetChanged();
											}
										}

									}).setNegativeButton("取消", null).show();
				}
			});

			holder.E_ID3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					final EditText et = new EditText(context);
					et.setHint("请输入修改信息");
					String oldTitle = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.icon_et_key_work_background);
					new android.app.AlertDialog.Builder(context)
							.setTitle("符号3：" + oldTitle)
							.setIcon(android.R.drawable.ic_menu_info_details)
							.setView(et)
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											String newTitle = et.getText()
													.toString();
											if (newTitle.equals("")) {
												Toast.makeText(context,
														"修改内容不能为空！",
														Toast.LENGTH_LONG).show();
											} else {
												((TextView) v).setText(newTitle);
												data.get(position).setE_ID3(newTitle);
												notifyDataSetChanged();
											}
										}

									}).setNegativeButton("取消", null).show();

				}
			});
		}

		// The returned view is either the fresh inflation or the recycled convertView, now bound
		// to this position.
		return convertView;
	}

	// 删除
	private void deleteDialog(final int position) {
		// Confirming removes the record at the position captured when the row was bound;
		// notifyDataSetChanged then rebinds every row, so later rows get new positions and
		// numbers, for example deleting position 1 of 3 makes the old third row show 2. Cancelling
		// runs an empty listener and leaves the list unchanged.
		CommonUtil.showDialog(context, "是否确认删除该项数据？", true, "确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						// An int argument selects List.remove(int), so this deletes by index; an
						// index at or past the end throws IndexOutOfBoundsException.
						data.remove(position);
						notifyDataSetChanged();
					}
				}, "取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

					}
				}, null);
	}

	/**
	 * Caches a row's child views to avoid repeated lookups; E_Name3 and E_ID3 are set only when
	 * the layout for a reportType other than 0 is inflated.
	 */
	private static class ViewHolder {
		TextView linenum;
		TextView CarNumber;
		TextView CarKind;
		TextView CarID;
		TextView DingYuan;
		TextView E_Name1;
		TextView E_ID1;
		TextView E_Name2;
		TextView E_ID2;
		TextView chexing;
		/**
		 * The delete label holds no record data; its click only posts the row position to
		 * mHandler.
		 */
		TextView delete;

		TextView E_Name3;
		TextView E_ID3;
	}

}
