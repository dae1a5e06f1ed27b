/*
 * Lists the medicines chosen for an application. Each row shows the name with its batch number and
 * the quantity with its unit, plus a cancel icon whose visibility setShowCancel toggles for the
 * whole list. Tapping the icon removes that row through the MyBaseAdapter base and then reports
 * the removed medicine's id to the listener set with setOnRemoveClick. isEnabled returns false, so
 * the rows themselves cannot be selected.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.ApplyMedicinesBean;

/**
 * 药品申领提交界面的Adapter
 **/

public class MedicineApplyLvAdapter extends MyBaseAdapter<ApplyMedicinesBean> {

    /**
     * One flag applies to all rows; setShowCancel refreshes so every visible row picks up the new
     * icon visibility.
     */
    private boolean showCancel;
    private onRemoveClick onRemoveClick;

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        notifyDataSetChanged();
    }

    public MedicineApplyLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medapply_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            final ApplyMedicinesBean applyMedicinesBean = getItem(position);
            // The name and batch number are joined as name(batch), so a name "A" with batch "01"
            // reads "A(01)"; quantity and unit are joined with no space, so 2 and "盒" read "2盒".
            viewHolder.medapply_tv_name.setText(applyMedicinesBean.getName() + "(" + applyMedicinesBean.getBitchNum() + ")");
            viewHolder.medapply_tv_num.setText(applyMedicinesBean.getNum() + applyMedicinesBean.getUnit());
            if (showCancel) {
                viewHolder.medapply_iv_cancel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.medapply_iv_cancel.setVisibility(View.GONE);
            }
            // The listener captures this bind's position and bean and is replaced on each bind, so
            // a recycled row removes the item it currently shows.
            viewHolder.medapply_iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The row is removed before the callback runs, and a null listener only
                        // skips the report.
                        remove(position);
                        if (onRemoveClick != null) {
                            onRemoveClick.onRemove(applyMedicinesBean.getMedicineId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled for selection and item clicks; the cancel icon has its own
        // listener, which still responds.
        return false;
    }

    public void setOnRemoveClick(MedicineApplyLvAdapter.onRemoveClick onRemoveClick) {
        this.onRemoveClick = onRemoveClick;
    }

    /**
     * Callback that receives the id of a medicine the user removed from the list.
     */
    public interface onRemoveClick {
        void onRemove(String medicineId);
    }

    class ViewHolder {
        private TextView medapply_tv_name, medapply_tv_num;
        private ImageView medapply_iv_cancel;

        public ViewHolder(View view) {
            medapply_tv_name = (TextView) view.findViewById(R.id.medapply_tv_name);
            medapply_tv_num = (TextView) view.findViewById(R.id.medapply_tv_num);
            medapply_iv_cancel = (ImageView) view.findViewById(R.id.medapply_iv_cancel);
        }
    }
}
