/*
 * Shows medicine application records. Each row has the applicant, the application time and a
 * colored status label decoded from the record's status code, with items supplied by MyBaseAdapter
 * through getItem.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.MedApplyRecordBean;

/**
 * 药品申领记录列表Adapter
 **/

public class MedicineApplyRecordLvAdapter extends MyBaseAdapter<MedApplyRecordBean.RecordsBean> {

    public MedicineApplyRecordLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medapplyrecord_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MedApplyRecordBean.RecordsBean recordsBean = getItem(position);

        viewHolder.item_mar_tv_applyPerson.setText("申领人：" + recordsBean.getApplyPersion());
        viewHolder.item_mar_tv_date.setText("申领时间：" + recordsBean.getApplyDate());

        String applyStatus = recordsBean.getApplyStatus();
        // Calling equals on the literal keeps a null status from throwing and lets it reach the
        // last branch. Code "1" shows submitted in green, "2" shows allocated in orange, and "3"
        // shows rejected in red.
        if ("1".equals(applyStatus)) {
            viewHolder.item_mar_tv_status.setText("已提交");
            viewHolder.item_mar_tv_status.setTextColor(Color.rgb(0, 255, 64));
        } else if ("2".equals(applyStatus)) {
            viewHolder.item_mar_tv_status.setText("已下拨");
            viewHolder.item_mar_tv_status.setTextColor(Color.rgb(255, 102, 0));
        } else if ("3".equals(applyStatus)) {
            viewHolder.item_mar_tv_status.setText("已驳回");
            viewHolder.item_mar_tv_status.setTextColor(Color.rgb(255, 0, 0));
        } else {
            // Any other status, or null, shows no status text.
            viewHolder.item_mar_tv_status.setText("");
        }

        return convertView;
    }


    /**
     * The three text views are looked up once per inflated row and reused when the row is
     * recycled.
     */
    class ViewHolder {
        private TextView item_mar_tv_applyPerson, item_mar_tv_date, item_mar_tv_status;

        public ViewHolder(View view) {
            item_mar_tv_status = (TextView) view.findViewById(R.id.item_mar_tv_status);
            item_mar_tv_date = (TextView) view.findViewById(R.id.item_mar_tv_date);
            item_mar_tv_applyPerson = (TextView) view.findViewById(R.id.item_mar_tv_applyPerson);
        }
    }
}
