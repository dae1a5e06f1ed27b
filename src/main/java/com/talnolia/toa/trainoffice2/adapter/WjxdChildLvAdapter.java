/*
 * Renders each TypesBean as a row with the type name and a GridView of its items, building a fresh
 * WojuxidiGvAdapter on every bind. The isAdd and isTotal flags are copied into each new grid
 * adapter at bind time. They must therefore be set before rows are drawn; changing them later only
 * affects rows bound afterwards.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.TypesBean;

import java.util.List;

/**
 * 卧具洗涤中的物品lv数据设置
 */
public class WjxdChildLvAdapter extends MyBaseAdapter<TypesBean> {
    private boolean isAdd=true;
    private boolean isTotal=false;

    public void setTotal(boolean total) {
        isTotal = total;
    }

    public WjxdChildLvAdapter(Context context) {
        super(context);
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wjxdchild_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        TypesBean typesBean = getItem(position);
        holder.item_wjxdcl_tv_name.setText(typesBean.getTypeName());
        List<TypesBean.WupinBean> wupinBeans = typesBean.getWupin();
        // A new grid adapter per bind means nothing from a recycled row's previous binding carries
        // over, and counts typed into the grid are written by that adapter into the objects its
        // getItem returns.
        WojuxidiGvAdapter wojuxidiGvAdapter = new WojuxidiGvAdapter(context);
        wojuxidiGvAdapter.setTotal(isTotal);
        wojuxidiGvAdapter.setAdd(isAdd);
        holder.item_wjxdcl_gv_wupin.setAdapter(wojuxidiGvAdapter);
        wojuxidiGvAdapter.addAll(wupinBeans);

        return convertView;
    }

    class ViewHolder {
        private TextView item_wjxdcl_tv_name;
        private GridView item_wjxdcl_gv_wupin;
        public ViewHolder(View v){
            item_wjxdcl_tv_name = (TextView) v.findViewById(R.id.item_wjxdcl_tv_name);
            item_wjxdcl_gv_wupin = (GridView) v.findViewById(R.id.item_wjxdcl_gv_wupin);
        }
    }

    public interface OnTextChangeListener{
        void changed(int p, String arg0);
    }
}
