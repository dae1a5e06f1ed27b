/*
 * Lists medicine types, each with its name and a nested list of its standard medicines that is
 * shown only while that row is expanded. Expansion is tracked in isUnwindList, one flag per item
 * at the same index, and the overridden add, addAll and remove keep that list in step with the
 * data. changeUnwind flips one flag and refreshes the list, and getView then shows the nested list
 * with a blue arrow, or hides it with a grey arrow.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.MedStandardBean;

import java.util.ArrayList;
import java.util.List;

public class MedicineStandardLvAdapter extends MyBaseAdapter<MedStandardBean.TypesBean> {
    /**
     * Holds one Boolean per data item at the same index, where true means expanded; every new item
     * starts collapsed.
     */
    private List<Boolean> isUnwindList = new ArrayList<>();

    public MedicineStandardLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medtype_lv, null);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // While no items have been added, the list is empty, and the row's visibility and arrow
        // are left as they are.
        if (isUnwindList != null && isUnwindList.size() != 0) {
            if (isUnwindList.get(position)) {
                vHolder.item_medtype_lv.setVisibility(View.VISIBLE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_blue);
            } else {
                vHolder.item_medtype_lv.setVisibility(View.GONE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_gray);
            }
        }
        MedStandardBean.TypesBean bean = getItem(position);
        vHolder.item_medtype_tv_name.setText(bean.getTypeName());
        List<MedStandardBean.TypesBean.MedicinesBean> medicines = bean.getMedicines();

        // A new child adapter is created and filled on every bind, with a white divider between
        // the nested rows.
        MedicineStandardChildLvAdapter medicineChildLvAdapter = new MedicineStandardChildLvAdapter(context);
        vHolder.item_medtype_lv.setAdapter(medicineChildLvAdapter);
        //设置分割线
        ColorDrawable divider = new ColorDrawable(Color.WHITE);
        vHolder.item_medtype_lv.setDivider(divider);
        medicineChildLvAdapter.addAll(medicines);


        if (isUnwindList != null && isUnwindList.size() != 0) {
            if (isUnwindList.get(position)) {
                vHolder.item_medtype_lv.setVisibility(View.VISIBLE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_blue);
            } else {
                vHolder.item_medtype_lv.setVisibility(View.GONE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_gray);
            }
        }
        return convertView;
    }

    @Override
    public void addAll(List<MedStandardBean.TypesBean> data) {
        // Appends one collapsed flag for each new item before the data is added, keeping the
        // indices aligned; for example, adding 3 types to 2 existing ones gives 5 flags.
        for (int i = 0; i < data.size(); i++) {
            isUnwindList.add(false);
        }
        super.addAll(data);
    }

    @Override
    public void add(MedStandardBean.TypesBean item) {
        isUnwindList.add(false);
        super.add(item);
    }

    @Override
    public void remove(int position) {
        // The flag is removed at the same index, so later flags shift down together with their
        // items.
        isUnwindList.remove(position);
        super.remove(position);
    }

    /**
     * position must be a valid index; with flags [false, true], changeUnwind(0) gives [true,
     * true], and the refresh expands row 0.
     */
    public void changeUnwind(int position) {
        isUnwindList.set(position, !isUnwindList.get(position));
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView item_medtype_iv_arrows;
        private TextView item_medtype_tv_name;
        private ListView item_medtype_lv;

        public ViewHolder(View view) {
            item_medtype_iv_arrows = (ImageView) view.findViewById(R.id.item_medtype_iv_arrows);
            item_medtype_tv_name = (TextView) view.findViewById(R.id.item_medtype_tv_name);
            item_medtype_lv = (ListView) view.findViewById(R.id.item_medtype_lv);
        }
    }

}
