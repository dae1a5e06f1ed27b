/*
 * Renders one row per medicine batch with its batch name, quantity and expiry date, and colours
 * the date by comparing it with today's date. Each row view keeps a holder in its tag, so the
 * three text views are looked up only once per inflated view and reused when the list recycles it.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.MedicinesBean;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.Date;

public class MedicineBatchLvAdapter extends MyBaseAdapter<MedicinesBean.BatchsBean>
{

    public MedicineBatchLvAdapter(Context ctx)
    {
        super(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder vHolder;
        // A null convertView means there is no recycled row, so a new row is inflated and given a
        // holder; otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_medbatch_lv, null);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        }
        else
        {
            vHolder = (ViewHolder) convertView.getTag();
        }
        MedicinesBean.BatchsBean bean = getItem(position);
        vHolder.item_medbatch_tv_batch.setText("批次:" + bean.getBatchName());
        vHolder.item_medbatch_tv_num.setText("数量:" + bean.getNum());
        String jiezhidateTime = bean.getShixiaoDate();
        vHolder.item_medbatch_tv_date.setText("失效期:" + jiezhidateTime);
        // Today is formatted as "yyyy-MM-dd", so the expiry string is compared against that
        // format; a true result keeps the date dark grey.
        if (DateUtil.compareDateofString(jiezhidateTime, DateUtil.dateToString(new Date(), "yyyy-MM-dd")))
        {
            // The colour is set in both branches because a recycled row would otherwise keep the
            // colour from its previous batch.
            vHolder.item_medbatch_tv_date.setTextColor(0xff333333);
        }
        else
        {
            // expired batch is shown in orange
            vHolder.item_medbatch_tv_date.setTextColor(0xffff9900);
        }
        return convertView;
    }

    class ViewHolder
    {
        private TextView item_medbatch_tv_batch, item_medbatch_tv_num,
                item_medbatch_tv_date;

        public ViewHolder(View view)
        {
            item_medbatch_tv_batch = ((TextView) view.findViewById(R.id.item_medbatch_tv_batch));
            item_medbatch_tv_num = ((TextView) view.findViewById(R.id.item_medbatch_tv_num));
            item_medbatch_tv_date = ((TextView) view.findViewById(R.id.item_medbatch_tv_date));
        }
    }

}
