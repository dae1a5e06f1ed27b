/*
 * Backs a list of train-car formation rows, each showing a two-digit sequence number, car fields,
 * a yes/no flag and two staff name/ID pairs taken from a CWRZBianzuEntity. When the lock string
 * given to the constructor equals "0", tapping a row's left area opens an edit dialog filled from
 * that entity. Confirming the dialog replaces the list element at that index with a new entity
 * built from the dialog text and redraws the list. Tapping the row's next area passes the row
 * index to the CWRZItemListener. Any other lock value hides the next area and sets no click
 * handlers. Edits change the list object the adapter holds, so getList and the caller's list see
 * them.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.List;

public class CWRZBianzuAdapter extends BaseAdapter {

	private List<CWRZBianzuEntity> list; // 数据源
	private Context context;
	private CWRZItemListener listener;
	/**
	 * Compared with "0" through "0".equals, so a null value counts as locked.
	 */
	private String SUODING; // 锁定状态，"0" 时可编辑

	public CWRZBianzuAdapter(List<CWRZBianzuEntity> list, Context context,
			CWRZItemListener listener,String suoding) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.SUODING=suoding;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no getView call happens for it.
		int count = 0;
		if (list == null) {
			count = 0;
		} else {
			count = list.size(); // 数据集合的数据量
		}
		Log.e("aaaa", "position2-count:" + count);
		return count;
	}

	@Override
	public Object getItem(int position) {
		Log.e("count---", "------------" + position);
		// Returns the entity itself, unlike the other two adapters, which return the position.
		return list.get(position); // 取出集合中的对应数据
	}

	/**
	 * A null argument keeps the current list, but the refresh still runs.
	 */
	public void setList(List<CWRZBianzuEntity> mlist) {
		if (mlist != null) {
			list = mlist;
		}
		notifyDataSetChanged();
	}

	public List<CWRZBianzuEntity> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position; // 集合中的对应数据的索引值
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		try {
			if (convertView == null) { // 缓存view为空时，重新实例化convertView
				holder = new ViewHolder();
				// 导入view布局
				convertView = LayoutInflater.from(context).inflate(
						R.layout.cwrz_bianzu_info_item, null);
				holder.xuhao= (TextView) convertView.findViewById(R.id.xuhao);
				holder.chexiang= (TextView) convertView.findViewById(R.id.chexiang);
				holder.chezhong= (TextView) convertView.findViewById(R.id.chezhong);
				holder.chehao= (TextView) convertView.findViewById(R.id.chehao);
				holder.chexing= (TextView) convertView.findViewById(R.id.chexing);
				holder.dingyuan= (TextView) convertView.findViewById(R.id.dingyuan);
				holder.suyingche= (TextView) convertView.findViewById(R.id.suyingche);
				holder.name1= (TextView) convertView.findViewById(R.id.name1);
				holder.eid1= (TextView) convertView.findViewById(R.id.eid1);
				holder.name2= (TextView) convertView.findViewById(R.id.name2);
				holder.eid2= (TextView) convertView.findViewById(R.id.eid2);
				holder.ll_left = (LinearLayout) convertView
						.findViewById(R.id.ll_left);
				holder.ll_next = (LinearLayout) convertView
						.findViewById(R.id.ll_next);

				// The holder is stored on the view so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				final CWRZBianzuEntity entity = list.get(position);
				// A null element leaves a recycled row showing whatever it was last bound to.
				if (entity == null)
					return convertView;
				// 填充item内容

	final int	count=position+1;
	// Pads to two digits: position 4 gives count 5 and shows "05"; position 11 gives "12"; from
	// 100 on, three digits show.
	if(count<10){
		holder.xuhao.setText("0"+count);
	}else{
		holder.xuhao.setText(""+count);
	}
				holder.chexiang.setText(entity.getCarNumber());
				holder.chezhong.setText(entity.getCarKind()+"");
				holder.chehao.setText(entity.getCarID());
				holder.chexing.setText(entity.getChexing());
				holder.dingyuan.setText(entity.getDingYuan());
				// Only "0" and "1" are mapped; any other value clears the text.
				if("0".equals(entity.getIsSuYing())){
					holder.suyingche.setText("否");
				}else if("1".equals(entity.getIsSuYing())){
					holder.suyingche.setText("是");
				}else{
					holder.suyingche.setText("");
				}


				holder.name1.setText(entity.getCWE_Name1());
				holder.eid1.setText(entity.getCWE_ID1());
				holder.name2.setText(entity.getCWE_Name2());
				holder.eid2.setText(entity.getCWE_ID2());

				// Only the exact string "0" enables editing; the lock value is fixed per adapter,
				// so every row behaves the same.
				if("0".equals(SUODING)){
					holder.ll_left.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							LayoutInflater layoutInflater=LayoutInflater.from(context);
							View view=layoutInflater.inflate(R.layout.cwrz_bianzu_dialog_view, null);
							// The builder is kept so the confirm and cancel buttons can be added
							// before show.
							AlertDialog.Builder builder=new AlertDialog.Builder(context).setView(view);



							// The sequence number and the yes/no flag are plain TextViews; only
							// the other fields are typed in, and the flag is chosen through a
							// picker.
							final TextView dialog_xuhao= (TextView) view.findViewById(R.id.dialog_xuhao);
							final EditText dialog_chexiang= (EditText) view.findViewById(R.id.dialog_chexiang);
							final EditText dialog_chezhong= (EditText) view.findViewById(R.id.dialog_chezhong);
							final EditText dialog_chehao= (EditText) view.findViewById(R.id.dialog_chehao);
							final EditText dialog_chexing= (EditText) view.findViewById(R.id.dialog_chexing);
							final EditText dialog_dingyuan= (EditText) view.findViewById(R.id.dialog_dingyuan);
							final TextView dialog_suyingche= (TextView) view.findViewById(R.id.dialog_suyingche);
							final EditText dialog_name1= (EditText) view.findViewById(R.id.dialog_name1);
							final EditText dialog_eid1= (EditText) view.findViewById(R.id.dialog_eid1);
							final EditText dialog_name2= (EditText) view.findViewById(R.id.dialog_name2);
							final EditText dialog_eid2= (EditText) view.findViewById(R.id.dialog_eid2);



                            // Not zero-padded like the row: position 4 shows "5" here, and that
                            // text is later saved as the order id.
                            dialog_xuhao.setText(""+(position+1));
                            dialog_chexiang.setText(entity.getCarNumber());
                            dialog_chezhong.setText(entity.getCarKind());
                            dialog_chehao.setText(entity.getCarID());
                            dialog_chexing.setText(entity.getChexing());
                            dialog_dingyuan.setText(entity.getDingYuan());

                            // If the flag is neither "0" nor "1", the dialog keeps the layout's
                            // own text for this field.
                            if("0".equals(entity.getIsSuYing())){
                                dialog_suyingche.setText("否");
                            }else if("1".equals(entity.getIsSuYing())){
                                dialog_suyingche.setText("是");
                            }
                            dialog_name1.setText(entity.getCWE_Name1());
                            dialog_eid1.setText(entity.getCWE_ID1());
                            dialog_name2.setText(entity.getCWE_Name2());
                            dialog_eid2.setText(entity.getCWE_ID2());



							// Opens a second dialog listing 是 then 否; the tapped index selects the
							// text written back into the flag field.
							dialog_suyingche.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View paramView) {
						            AlertDialog.Builder builder=new AlertDialog.Builder(context);
						            String[] itemsStr=new String[2];
						            itemsStr[0]="是";
						            itemsStr[1]="否";


						            DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int which) {
											// The index matches itemsStr, so 0 means 是 and 1 means
											// 否.
											switch (which) {
											case 0:
									        	dialog_suyingche.setText("是");
												break;
											case 1:
									        	dialog_suyingche.setText("否");
												break;

											default:
												break;
											}
										}
									};
							        builder.setItems(itemsStr, listener).show();
								}
							});




							// Confirm builds a fresh entity from the dialog text rather than
							// editing the old one, so properties of the old entity not set below
							// are not carried over.
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										String xuhao= dialog_xuhao.getText().toString();
										String chexiang= dialog_chexiang.getText().toString();
										String chezhong= dialog_chezhong.getText().toString();
										String chehao= dialog_chehao.getText().toString();
										String chexing= dialog_chexing.getText().toString();
										String dingyuan= dialog_dingyuan.getText().toString();
										String suyingche= dialog_suyingche.getText().toString();
										String name1= dialog_name1.getText().toString();
										String eid1= dialog_eid1.getText().toString();
										String name2= dialog_name2.getText().toString();
										String eid2= dialog_eid2.getText().toString();

										CWRZBianzuEntity entity=new CWRZBianzuEntity();
										entity.setOrderid(xuhao);
										entity.setCarNumber(chexiang);
										entity.setCarKind(chezhong);
										entity.setCarID(chehao);
										entity.setChexing(chexing);
										entity.setDingYuan(dingyuan);
										// Only "是" stores "1"; any other text, including an empty
										// field, stores "0".
										if("是".equals(suyingche)){
											entity.setIsSuYing("1");
										}else {
											entity.setIsSuYing("0");
										}
										entity.setCWE_Name1(name1);
										entity.setCWE_ID1(eid1);
										entity.setCWE_Name2(name2);
										entity.setCWE_ID2(eid2);

										// Removing and then inserting at the same index keeps the
										// list's size and order. The position is the one captured
										// when this row was bound.
										list.remove(position);
										list.add(position, entity);
										// Rebinds the visible rows so the edited row shows the new
										// values.
										notifyDataSetChanged();

										dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							// Cancel closes the dialog without touching the list.
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int paramInt) {
									dialog.dismiss();
								}
							});
							builder.show();
						}
					});
					// The next area is shown only in the editable case.
					holder.ll_next.setVisibility(View.VISIBLE);
					holder.ll_next.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							// Hands the tapped view and this row's index to the listener.
							listener.next(paramView, position);
						}
					});
				}else{
					// When locked, the next area is hidden and no row click handlers are set.
					holder.ll_next.setVisibility(View.GONE);
				}


			} catch (Exception e) {
				// A failure while binding is printed, and the view is still returned, possibly
				// partly filled.
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so rebinding only sets text and handlers.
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
	}
}
