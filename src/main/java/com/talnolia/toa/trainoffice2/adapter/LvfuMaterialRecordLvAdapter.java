/*
 * Shows one row per material in a record: name, number, unit price, unit and valid period in days.
 * The list data, getItem and the inflater come from MyBaseAdapter.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.lvfu.MaterialRecordBean;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class LvfuMaterialRecordLvAdapter extends MyBaseAdapter<MaterialRecordBean.MaterialsBean> {

    public LvfuMaterialRecordLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // `inflater` is inherited from MyBaseAdapter, which also supplies the typed getItem
            // used below.
            convertView = inflater.inflate(R.layout.item_material_record_lv,null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The generic base returns the bean type directly, so no cast is needed.
        MaterialRecordBean.MaterialsBean bean = getItem(position);
        holder.item_mr_tv_name.setText(bean.getName());
        holder.item_mr_tv_num.setText(bean.getNumber());

        String price = bean.getPrice();
        // A null or empty price shows "单价:0.0元". Otherwise the string is parsed as a double and
        // formatted with ConstantsUtil.df. A price that isn't a number makes parseDouble throw,
        // and getView doesn't catch it.
        if(!TextUtils.isEmpty(price)){
            double d = Double.parseDouble(price);
            String format = ConstantsUtil.df.format(d);
            holder.item_mr_tv_price.setText("单价:"+format+"元");
        }else{
            holder.item_mr_tv_price.setText("单价:0.0元");
        }
        holder.item_mr_tv_standard.setText(bean.getUnit());
        // The period is printed as a count of days after "有效期：".
        holder.item_mr_tv_noPeriodDate.setText("有效期："+bean.getPeriod()+"天");//单位是天
        return convertView;
    }

    /**
     * Looks up the five text views once per inflated row, and the row keeps them in its tag.
     */
    class ViewHolder{
        private TextView item_mr_tv_name,//物品名称
                item_mr_tv_standard,//物品单位
                item_mr_tv_num,//数量
                item_mr_tv_price,//单价
                item_mr_tv_noPeriodDate//过期时间
                ;
        public ViewHolder(View convertView) {
            item_mr_tv_name = (TextView) convertView.findViewById(R.id.item_mr_tv_name);
            item_mr_tv_standard = (TextView) convertView.findViewById(R.id.item_mr_tv_standard);
            item_mr_tv_num = (TextView) convertView.findViewById(R.id.item_mr_tv_num);
            item_mr_tv_price = (TextView) convertView.findViewById(R.id.item_mr_tv_price);
            item_mr_tv_noPeriodDate = (TextView) convertView.findViewById(R.id.item_mr_tv_noPeriodDate);

        }
    }



}
