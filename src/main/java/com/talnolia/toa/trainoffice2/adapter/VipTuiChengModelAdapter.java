/*
 * Binds VipModelEntity rows into the vip_tuicheng_model_item layout, with read-only name, quota
 * and actual count and three editable fields (used count, unused count and remark) whose text is
 * copied back into the entity. When flag equals "chakan", the three fields are disabled and made
 * unfocusable, giving a view-only list. Each bind detaches the holder's current watchers, fills
 * the fields, then installs focus listeners that build a fresh watcher on every focus gain. If a
 * field already has focus during the bind, its listener is called directly so the field gets a
 * watcher for the new row straight away. Any exception in getView is printed and the view is still
 * returned.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.VipModelEntity;

import java.util.ArrayList;
import java.util.List;

public class VipTuiChengModelAdapter extends BaseAdapter{
	private Context context;
	private List<VipModelEntity> data;
	/**
	 * The constructor overwrites this default; the "chakan" check below uses equals on the
	 * literal, so a null flag counts as not "chakan".
	 */
	private String flag = "";
	
    public VipTuiChengModelAdapter(Context context, List<VipModelEntity> data, String flag) {
		super();
		this.context = context;
		this.data = data;
		this.flag = flag;
	}
    
    public List<VipModelEntity> getlist(){
		return data;
		
	}
    
    /**
     * A null argument becomes a new empty list before the rows are rebound.
     */
    public void setList(List<VipModelEntity> list) {
    	try {
			if (list != null) {
				 data = list;
			} else {
				data = new ArrayList<VipModelEntity>();
			}
			this.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public VipModelEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every step of the bind is inside this try, so a failure part way through leaves the
		// remaining fields showing whatever the recycled view held before.
		try {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.vip_tuicheng_model_item, null);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.vip_beipin_xunhao = (TextView) convertView.findViewById(R.id.vip_beipin_xunhao);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.actualNum = (TextView) convertView.findViewById(R.id.actualNum);
				holder.beizhu = (EditText) convertView.findViewById(R.id.beizhu);
				holder.useNum = (EditText) convertView.findViewById(R.id.useNum);
				holder.unUseNum = (EditText) convertView.findViewById(R.id.unUseNum);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The position parameter is final because each watcher created below captures it as
			// the row it writes to.
			final VipModelEntity entity = data.get(position);

			holder.vip_beipin_xunhao.setText((position + 1) + "");
			holder.name.setText(entity.getName());
			holder.num.setText(entity.getNum());
			holder.actualNum.setText(entity.getActualNum());
			// Watchers are removed before the setText calls, because a watcher left attached from
			// an earlier bind writes to the position it captured, which can belong to a different
			// row.
			holder.useNum.removeTextChangedListener(holder.useNumWatcher);
			holder.unUseNum.removeTextChangedListener(holder.unUseNumWatcher);
			holder.beizhu.removeTextChangedListener(holder.beizhuWatcher);
			holder.useNum.setText(entity.getUseNum());
			holder.unUseNum.setText(entity.getUnUseNum());
			holder.beizhu.setText(entity.getBeizhu());

			// flag is fixed for the adapter's lifetime, so in "chakan" mode every row's three
			// fields are disabled.
			if (!"".equals(flag) && "chakan".equals(flag)) {
				holder.useNum.setFocusable(false);
				holder.useNum.setEnabled(false);
				holder.unUseNum.setFocusable(false);
				holder.unUseNum.setEnabled(false);
				holder.beizhu.setFocusable(false);
				holder.beizhu.setEnabled(false);
			}

			final ViewHolder finalHolder = holder;
			holder.useNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Each focus gain removes the previous watcher and creates a new one that
					// captures this bind's position, so the field holds only one watcher, bound to
					// the row last shown in this view.
					if (hasFocus) {
						finalHolder.useNum.removeTextChangedListener(finalHolder.useNumWatcher);
						finalHolder.useNumWatcher = new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								try {
									// The lookup is by the position captured from getView; an
									// exception from it or from the setter is printed and the edit
									// is not stored.
									VipModelEntity list = data.get(position);
									String info = editable.toString();
									// An emptied field stores an empty string, never null.
									if (TextUtils.isEmpty(info)) {
										list.setUseNum("");
									} else {
										list.setUseNum(info);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						finalHolder.useNum.addTextChangedListener(finalHolder.useNumWatcher);
					}
				}
			});
			holder.unUseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						finalHolder.unUseNum.removeTextChangedListener(finalHolder.unUseNumWatcher);
						finalHolder.unUseNumWatcher = new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								try {
									VipModelEntity list = data.get(position);
									String info = editable.toString();
									if (TextUtils.isEmpty(info)) {
										list.setUnUseNum("");
									} else {
										list.setUnUseNum(info);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						finalHolder.unUseNum.addTextChangedListener(finalHolder.unUseNumWatcher);
					}
				}
			});
			holder.beizhu.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						finalHolder.beizhu.removeTextChangedListener(finalHolder.beizhuWatcher);
						finalHolder.beizhuWatcher = new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								// Unlike the two count watchers, the remark watcher has no
								// try/catch around the lookup and setter.
								VipModelEntity list = data.get(position);
								String info = editable.toString();
								if (TextUtils.isEmpty(info)) {
									list.setBeizhu("");
								} else {
									list.setBeizhu(info);
								}
							}
						};
						finalHolder.beizhu.addTextChangedListener(finalHolder.beizhuWatcher);
					}
				}
			});
			// A field that keeps focus while its row view is rebound gets no new focus event;
			// calling the listener directly gives it a watcher for the newly bound position.
			if (holder.useNum.hasFocus()) {
				holder.useNum.getOnFocusChangeListener().onFocusChange(holder.useNum, true);
			}
			if (holder.unUseNum.hasFocus()) {
				holder.unUseNum.getOnFocusChangeListener().onFocusChange(holder.unUseNum, true);
			}
			if (holder.beizhu.hasFocus()) {
				holder.beizhu.getOnFocusChangeListener().onFocusChange(holder.beizhu, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Per-row cache of child views and the three watchers that are currently attached.
	 */
	class ViewHolder {
		TextView vip_beipin_xunhao;
		TextView name;
		TextView num; //配额或库存
		TextView actualNum;
		EditText useNum; //使用数量
		EditText unUseNum; //未使用数量
		EditText beizhu;
		/**
		 * The watchers stay null until their field first gains focus.
		 */
		TextWatcher useNumWatcher, unUseNumWatcher, beizhuWatcher;
	}
}
