/*
 * Fills each search-result row from a WjxdSearchBean with three lines: arrival date and train, the
 * 列车长 name and the 保洁组长 name, reusing rows through a holder kept in the view tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.WjxdSearchBean;

/**
 * 卧具洗涤查询列表adapter
 */
public class WjxdSearchLvAdapter extends MyBaseAdapter<WjxdSearchBean> {


    public WjxdSearchLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.item_wjxd_search_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        WjxdSearchBean bean = getItem(position);
        // Date and train share one TextView separated by four spaces; a null field would print as
        // the word "null" because string concatenation converts it.
        holder.item_wjxdSearch_tv_date.setText(bean.getArriveDate()+"    "+bean.getArriveTrain());
        // Both names get a fixed label prefix and are shown exactly as the bean returns them, with
        // no empty check.
        holder.item_wjxdSearch_tv_lcz.setText("列车长："+bean.getLiechezhangName());
        holder.item_wjxdSearch_tv_bjzz.setText("保洁组长："+bean.getBaojiezuzhangName());
        return convertView;
    }

    class ViewHolder {
        private TextView item_wjxdSearch_tv_date;
        private TextView item_wjxdSearch_tv_lcz;
        private TextView item_wjxdSearch_tv_bjzz;
        public ViewHolder(View v){
            item_wjxdSearch_tv_date = (TextView) v.findViewById(R.id.item_wjxdSearch_tv_date);
            item_wjxdSearch_tv_lcz = (TextView) v.findViewById(R.id.item_wjxdSearch_tv_lcz);
            item_wjxdSearch_tv_bjzz = (TextView) v.findViewById(R.id.item_wjxdSearch_tv_bjzz);
        }
    }
}
