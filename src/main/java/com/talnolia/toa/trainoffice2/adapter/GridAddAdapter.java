/*
 * Backs a grid of editable one-line text entries followed by one trailing add cell, so the grid
 * always has one more cell than there are entries. getView binds each entry position to an
 * EditText holding that entity's content and turns the final position into the add cell. Edits go
 * straight back into the bound OneTextEntity through a TextWatcher that is attached when the field
 * gains focus and detached whenever the recycled row is rebound. The shared isDelete flag, changed
 * through setDelete, decides whether the entry rows show their delete icons.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.OneTextEntity;

public class GridAddAdapter extends MyBaseAdapter<OneTextEntity>{

    private boolean isDelete = false;// 是否显示删除按钮
    public GridAddAdapter(Context context) {
        super(context);
    }

    /**
     * Rebinds every visible row via notifyDataSetChanged so the delete icons show or hide
     * together.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }


    @Override
    public int getCount() {
        // The extra cell is the add cell: with three entries the count is 4, positions 0 to 2 are
        // edit rows and position 3 is the add cell; with no list the add cell is the only cell.
        return list != null ? list.size() + 1 : 1;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_add_chengwu_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < list.size()) {
                final OneTextEntity entity = list.get(position);
                holder.item_gvadd_et.setVisibility(View.VISIBLE);
                holder.item_gvadd_tv_add.setVisibility(View.GONE);
                // Must run before setText: a recycled row may still hold the watcher of the entity
                // it showed before, and setText would fire it and overwrite that entity's content
                // with this entity's text.
                if (holder.watcher != null) {
                    holder.item_gvadd_et.removeTextChangedListener(holder.watcher);
                    holder.watcher = null;
                }
                holder.item_gvadd_et.setText(entity.getContent());
                if (isDelete) {
                    holder.item_gvadd_iv_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.item_gvadd_iv_delete.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so a click calls remove with the
                // position captured for this binding.
                holder.item_gvadd_iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(position);
                    }
                });

                final ViewHolder finalHolder = holder;
                holder.item_gvadd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Drops any earlier watcher so repeated focus gains leave one watcher
                            // on the field; losing focus leaves the watcher in place until the row
                            // is rebound.
                            if (finalHolder.watcher != null) {
                                finalHolder.item_gvadd_et.removeTextChangedListener(finalHolder.watcher);
                            }
                            finalHolder.watcher = new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Writes each edit into the entity captured when the row was
                                    // bound, with an empty field stored as an empty string.
                                    OneTextEntity oneTextEntity = entity;
                                    String c = s.toString();
                                    if (TextUtils.isEmpty(c)) {
                                        oneTextEntity.setContent("");
                                    } else {
                                        oneTextEntity.setContent(c);
                                    }
                                }
                            };
                            finalHolder.item_gvadd_et.addTextChangedListener(finalHolder.watcher);
                        }
                    }
                });


            } else {
                // Position equals the entry count here, so the row shows only the add label and no
                // delete icon.
                holder.item_gvadd_et.setVisibility(View.GONE);
                holder.item_gvadd_tv_add.setVisibility(View.VISIBLE);
                holder.item_gvadd_iv_delete.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the three child views of a recycled row together with the watcher currently attached
     * to its EditText, so getView can detach it.
     */
    public class ViewHolder {
        EditText item_gvadd_et;
        TextView item_gvadd_tv_add;
        ImageView item_gvadd_iv_delete;
        TextWatcher watcher;
        public ViewHolder(View convertView){
            item_gvadd_et =(EditText) convertView.findViewById(R.id.item_gvadd_et);
            item_gvadd_tv_add = (TextView) convertView.findViewById(R.id.item_gvadd_tv_add);
            item_gvadd_iv_delete = (ImageView) convertView.findViewById(R.id.item_gvadd_iv_delete);
        }
    }

}
