/*
 * Renders each medicine with its name, its effect text, its total stock summed over all batches,
 * and a nested, disabled ListView of those batches. A fresh row is inflated on every call and
 * convertView is ignored, so no state carries over from a recycled row.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.medicine.MedicinesBean;

import java.util.List;

public class MedicineChildLvAdapter extends MyBaseAdapter<MedicinesBean>
{

    /**
     * Holds only the batch adapter created most recently; each row that has batches builds its own
     * adapter in getView.
     */
    private MedicineBatchLvAdapter medicineBatchLvAdapter;

    public MedicineChildLvAdapter(Context ctx)
    {
        super(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // convertView is not reused here, so each bind inflates a new row along with its nested
        // list.
        convertView = inflater.inflate(R.layout.item_medchild_lv, null);
        ViewHolder vHolder = new ViewHolder(convertView);
        convertView.setTag(vHolder);
        try
        {
            MedicinesBean bean = getItem(position);
            vHolder.item_medchild_tv_name.setText(bean.getMedicineName());
            vHolder.item_medchild_tv_effect.setText("功能主治：" + bean.getEffect());
            List<MedicinesBean.BatchsBean> batchs = bean.getBatchs();
            // Sums every batch quantity; for example, batches of 3 and 5 with unit "盒" give num 8
            // and the text "数量：8盒".
            int num = 0;
            // With null or empty batches, the nested list gets no adapter and num stays 0.
            if (batchs != null && batchs.size() != 0)
            {
                medicineBatchLvAdapter = new MedicineBatchLvAdapter(context);
                vHolder.item_medchild_lv_pici.setAdapter(medicineBatchLvAdapter);
                // Clearing the pressed state and disabling the nested batch list stops its rows
                // from reacting to touches.
                vHolder.item_medchild_lv_pici.setPressed(false);
                vHolder.item_medchild_lv_pici.setEnabled(false);
                medicineBatchLvAdapter.addAll(batchs);
                for (MedicinesBean.BatchsBean batchs_bean : batchs)
                {
                    num += batchs_bean.getNum();
                }
            }
            // A zero total, which also happens when every batch has quantity 0, shows the red
            // out-of-stock text and blanks the use label.
            if (num != 0)
            {
                vHolder.item_medchild_tv_num.setText("数量：" + num + bean.getUnit());
                vHolder.item_medchild_tv_num.setTextColor(0xff666666);
                vHolder.item_medchild_tv_use.setText("使用>>");
            }
            else
            {
                vHolder.item_medchild_tv_num.setText("暂无库存！");
                vHolder.item_medchild_tv_num.setTextColor(0xffff0000);
                vHolder.item_medchild_tv_use.setText("");
            }
        }
        catch (Exception e)
        {
            // Any exception while binding is only printed, and the partly filled row is still
            // returned.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder
    {
        private TextView item_medchild_tv_name, item_medchild_tv_effect,
                item_medchild_tv_num, item_medchild_tv_use;

        private ListView item_medchild_lv_pici;

        public ViewHolder(View view)
        {
            item_medchild_tv_num = ((TextView) view.findViewById(R.id.item_medchild_tv_num));
            item_medchild_tv_use = ((TextView) view.findViewById(R.id.item_medchild_tv_use));
            item_medchild_tv_name = (TextView) view.findViewById(R.id.item_medchild_tv_name);
            item_medchild_tv_effect = ((TextView) view.findViewById(R.id.item_medchild_tv_effect));

            item_medchild_lv_pici = (ListView) view.findViewById(R.id.item_medchild_lv_pici);
        }
    }

}
