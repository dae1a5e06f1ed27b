/*
 * Shows each standard medicine as a row with its name and its quantity followed by its unit. It
 * reuses the item_medapply_lv layout and recycled views through a tag-stored holder, and it always
 * hides that layout's cancel image.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.MedStandardBean;

public class MedicineStandardChildLvAdapter extends MyBaseAdapter<MedStandardBean.TypesBean.MedicinesBean>
{

    public MedicineStandardChildLvAdapter(Context ctx)
    {
        super(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder vHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_medapply_lv, null);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        }
        else
        {
            vHolder = (ViewHolder) convertView.getTag();
        }

        MedStandardBean.TypesBean.MedicinesBean bean = getItem(position);
        vHolder.medapply_tv_name.setText(bean.getName());
        // The quantity is followed directly by the unit text, with no separator in between.
        vHolder.medapply_tv_num.setText(bean.getNum() + bean.getUnit());
        // The cancel image is hidden on every bind, so neither a new nor a recycled row ever shows
        // it.
        vHolder.medapply_iv_cancel.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder
    {
        private TextView medapply_tv_name, medapply_tv_num;

        private ImageView medapply_iv_cancel;

        public ViewHolder(View view)
        {
            medapply_tv_name = (TextView) view.findViewById(R.id.medapply_tv_name);
            medapply_tv_num = (TextView) view.findViewById(R.id.medapply_tv_num);
            medapply_iv_cancel = (ImageView) view.findViewById(R.id.medapply_iv_cancel);

        }
    }

}
