/*
 * Lists medicine types, each with its name, a nested list of its medicines built by
 * MedicineChildLvAdapter, and two counters. One counts medicines with no batch of nonzero
 * quantity, and the other counts medicines with at least one batch whose date check against today
 * fails. Expansion is tracked per row in isUnwindList, which add, addAll and remove keep aligned
 * with the data, and changeUnwind toggles it. Tapping a nested medicine passes its name and
 * batches to the registered listener, or shows a toast when it has no batches.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.FinalTypesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedicinesBean;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicineTypeLvAdapter extends MyBaseAdapter<FinalTypesBean> {
    /**
     * Holds one expand flag per type at the same index as the data; every flag starts false.
     */
    private List<Boolean> isUnwindList = new ArrayList<>();
    /**
     * A null listener turns taps on nested medicines into no-ops, with no toast either.
     */
    private OnMedClickListener listener;

    public interface OnMedClickListener {
        /**
         * Only called with a non-null, non-empty batch list.
         */
        void onMedClick(String medicineName, List<MedicinesBean.BatchsBean> list);
    }

    public void setListener(OnMedClickListener listener) {
        this.listener = listener;
    }

    public MedicineTypeLvAdapter(Context context) {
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

        // While the flag list is empty, the row's visibility and arrow are left unchanged.
        if (isUnwindList != null && isUnwindList.size() != 0) {
            if (isUnwindList.get(position)) {
                vHolder.item_medtype_lv.setVisibility(View.VISIBLE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_blue);
            } else {
                vHolder.item_medtype_lv.setVisibility(View.GONE);
                vHolder.item_medtype_iv_arrows.setImageResource(R.drawable.arrows_gray);
            }
        }

        FinalTypesBean bean = getItem(position);
        //设置类型
        vHolder.item_medtype_tv_name.setText(bean.getTypeName());
        final List<MedicinesBean> medicines = bean.getMedicines();
        // A null or empty medicine list clears the child adapter, the click listener and both
        // counters, then returns.
        if ((null == medicines) || (medicines.size() == 0)) {
            vHolder.item_medtype_lv.setAdapter(null);
            vHolder.item_medtype_lv.setOnItemClickListener(null);
            vHolder.item_medtype_tv_miss.setText("");
            vHolder.item_medtype_tv_pase.setText("");
            return convertView;
        }

        // A new child adapter is built on every bind; it rebuilds each medicine row and its batch
        // list.
        MedicineChildLvAdapter medicineChildLvAdapter = new MedicineChildLvAdapter(context);
        vHolder.item_medtype_lv.setAdapter(medicineChildLvAdapter);
        medicineChildLvAdapter.addAll(medicines);
        vHolder.item_medtype_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position belongs to the nested list and hides the outer one; it indexes the
                // same medicines list that was given to the child adapter.
                MedicinesBean medicinesBean = medicines.get(position);
                List<MedicinesBean.BatchsBean> batchs = medicinesBean.getBatchs();
                if (listener != null) {
                    if ((null == batchs) || (batchs.size() == 0)) {
                        Toast.makeText(context, "本药品库存为空，无法使用！", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onMedClick(medicinesBean.getMedicineName(), batchs);
                    }
                }
            }
        });
        //统计
        int miss = 0;
        int pase = 0;
        // For each medicine, num counts batches with a nonzero quantity, and dateVail counts
        // batches for which compareDateofString returns false against today's "yyyy-MM-dd". For
        // example, batches (quantity 0) and (quantity 4, check false) give num 1 and dateVail 1,
        // so the medicine is not missing but adds 1 to pase.
        for (MedicinesBean bean2 : medicines) {
            int num = 0;
            int dateVail = 0;
            if (bean2.getBatchs() != null) {
                for (MedicinesBean.BatchsBean beanson : bean2.getBatchs()) {
                    if (beanson.getNum() != 0) {
                        num++;
                    }
                    if (!DateUtil.compareDateofString(beanson.getShixiaoDate(), DateUtil.dateToString(new Date(), "yyyy-MM-dd"))) {
                        dateVail++;
                    }
                }
            }
            // A medicine with null batches or only zero-quantity batches counts as missing.
            if (num == 0) {
                miss++;
                // The miss flag is written onto the medicine bean itself, so anything else holding
                // the bean sees the result.
                bean2.setMiss(true);
            } else {
                bean2.setMiss(false);
            }
            if (dateVail != 0) {
                pase++;
            }
        }
        // A zero count clears the label instead of showing "0", because recycled rows would
        // otherwise keep old text.
        if (miss != 0) {
            vHolder.item_medtype_tv_miss.setText("数量缺失：" + miss);
        } else {
            vHolder.item_medtype_tv_miss.setText("");
        }
        if (pase != 0) {
            vHolder.item_medtype_tv_pase.setText("过期：" + pase);
        } else {
            vHolder.item_medtype_tv_pase.setText("");
        }
        return convertView;
    }

    @Override
    public void addAll(List<FinalTypesBean> data) {
        // Appends one collapsed flag for each new type before the data is added, so the indices
        // stay aligned.
        for (int i = 0; i < data.size(); i++) {
            isUnwindList.add(false);
        }
        super.addAll(data);
    }

    @Override
    public void add(FinalTypesBean item) {
        isUnwindList.add(false);
        super.add(item);
    }

    @Override
    public void remove(int position) {
        // The flag is dropped at the same index, so the remaining flags stay matched to their
        // types.
        isUnwindList.remove(position);
        super.remove(position);
    }

    /**
     * position must be within the flag list; the refresh then redraws the row expanded or
     * collapsed.
     */
    public void changeUnwind(int position) {
        isUnwindList.set(position, !isUnwindList.get(position));
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView item_medtype_iv_arrows;
        private TextView item_medtype_tv_name, item_medtype_tv_pase, item_medtype_tv_miss;
        private ListView item_medtype_lv;

        public ViewHolder(View view) {
            item_medtype_iv_arrows = (ImageView) view.findViewById(R.id.item_medtype_iv_arrows);
            item_medtype_tv_name = ((TextView) view.findViewById(R.id.item_medtype_tv_name));
            item_medtype_tv_pase = ((TextView) view.findViewById(R.id.item_medtype_tv_pase));
            item_medtype_tv_miss = ((TextView) view.findViewById(R.id.item_medtype_tv_miss));
            item_medtype_lv = (ListView) view.findViewById(R.id.item_medtype_lv);
        }
    }

}
