/*
 * Binds a list of VipModelEntity rows into the vip_model_item layout, showing a 1-based sequence
 * number, the name and the quota, with two editable fields (actual count and remark) whose text is
 * copied back into the entity for that row. Each row view keeps a ViewHolder that records the
 * position it currently shows and, once a field first gains focus, a TextWatcher for that field.
 * getView detaches those watchers while it fills the fields from the entity and reattaches them
 * afterwards. The list given to the constructor or setList is held by reference, so user edits
 * appear in the list returned by getlist.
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

public class VipModelAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Backing rows, held by reference; may be null if the constructor received null, which
	 * getCount reports as zero rows.
	 */
	private List<VipModelEntity> data;
	
    public VipModelAdapter(Context context, List<VipModelEntity> data) {
		super();
		this.context = context;
		this.data = data;
	}
    
    public List<VipModelEntity> getlist(){
		return data;
		
	}
    
    /**
     * A null argument becomes a new empty list, so after this call getItem and getView never see a
     * null list; the view is then told to rebind every row.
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
		// The id is the position itself, so it does not follow an entity when the list is replaced
		// or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row inflates the layout once and caches its child views in the holder through
		// setTag; a recycled row reads the holder back instead of searching the view tree again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_model_item, null);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.vip_beipin_xunhao = (TextView) convertView.findViewById(R.id.vip_beipin_xunhao);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			holder.actualNum = (EditText) convertView.findViewById(R.id.actualNum);
			holder.beizhu = (EditText) convertView.findViewById(R.id.beizhu);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final VipModelEntity entity = data.get(position);
		// The watchers are created once per holder and read this field when the user types, so
		// edits reach the row the view shows now, not the row it was first bound to.
		holder.position = position;
		// Sequence numbers are 1-based: position 0 displays "1", position 4 displays "5".
		holder.vip_beipin_xunhao.setText((position + 1) + "");
		holder.name.setText(entity.getName());
		holder.num.setText(entity.getNum());
		// The watcher is detached while setText fills the field from the entity, so loading the
		// value is not handled as a user edit; it is attached again right after.
		if (holder.actualNumWatcher != null) {
			holder.actualNum.removeTextChangedListener(holder.actualNumWatcher);
		}
		holder.actualNum.setText(entity.getActualNum());
		if (holder.actualNumWatcher != null) {
			holder.actualNum.addTextChangedListener(holder.actualNumWatcher);
		}
		if (holder.beizhuWatcher != null) {
			holder.beizhu.removeTextChangedListener(holder.beizhuWatcher);
		}
		holder.beizhu.setText(entity.getBeizhu());
		if (holder.beizhuWatcher != null) {
			holder.beizhu.addTextChangedListener(holder.beizhuWatcher);
		}
		final ViewHolder finalHolder = holder;
		// A new focus listener is set on each bind, but it only builds a watcher when the field
		// gains focus and the holder has none yet; after that, focus changes do nothing, so each
		// holder has at most one actual-count watcher.
		holder.actualNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && finalHolder.actualNumWatcher == null) {
					finalHolder.actualNumWatcher = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							try {
								// The entity is looked up when the text changes, through the
								// holder's current position; any exception from the lookup or
								// setter is printed and that edit is not stored.
								VipModelEntity list = data.get(finalHolder.position);
								String info = editable.toString();
								// Both branches store a string, so clearing the field stores an
								// empty string in the entity.
								if (TextUtils.isEmpty(info)) {
									list.setActualNum("");
								} else {
									list.setActualNum(info);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					finalHolder.actualNum.addTextChangedListener(finalHolder.actualNumWatcher);
				}
			}
		});
		holder.beizhu.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The remark watcher is set up the same way as the actual-count one, but its
				// afterTextChanged has no try/catch, so an exception there is not caught in this
				// method.
				if (hasFocus && finalHolder.beizhuWatcher == null) {
					finalHolder.beizhuWatcher = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							VipModelEntity list = data.get(finalHolder.position);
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
		return convertView;
	}

	/**
	 * Per-row cache of child views plus the state the watchers need.
	 */
	class ViewHolder {
		TextView vip_beipin_xunhao;
		TextView name;
		TextView num; //配额或库存
		EditText actualNum;
		EditText beizhu;
		/**
		 * Position of the row this view shows now; rewritten on every bind.
		 */
		int position;
		/**
		 * Both watchers stay null until their field first gains focus while this holder is in use.
		 */
		TextWatcher actualNumWatcher;
		TextWatcher beizhuWatcher;
	}
}
