/*
 * Shows one row per car (JsonDataBean), labelled with its number and holding a nested ListView of
 * that car's types, each driven by a new WjxdChildLvAdapter that inherits the isAdd flag. Each
 * row's cancel icon asks for confirmation and, on yes, removes the row and reports the car number
 * through the optional OnCallBack. When isAdd is false the cancel icon is hidden, so rows cannot
 * be deleted from the screen. setData replaces the contents with a new set of cars while keeping
 * the type lists already held for matching car numbers.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.JsonDataBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.TypesBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 卧具洗涤列表的lv数据设置
 */
public class WjxdLvAdapter extends MyBaseAdapter<JsonDataBean> {
    private OnCallBack callBack;
    private boolean isAdd=true;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public WjxdLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wjxd_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        JsonDataBean bean=getItem(position);
        holder.item_wjxd_tv_chexiang.setText("车厢号："+bean.getNum());
        List<TypesBean> typesBeans=bean.getTypes();
        WjxdChildLvAdapter wjxdChildLvAdapter=new WjxdChildLvAdapter(context);
        wjxdChildLvAdapter.setAdd(isAdd);
        holder.item_wjxd_lv_types.setAdapter(wjxdChildLvAdapter);
        wjxdChildLvAdapter.addAll(typesBeans);
        if(!isAdd){
            holder.item_wjxd_iv_cancel.setVisibility(View.GONE);
        }
        //删除item操作
        holder.item_wjxd_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showDialog(context, "是否确定要进行删除？", false, "是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position and bean are the values captured when this row was
                                // bound, and close receives the car number.
                                remove(position);
                                if(callBack!=null)
                                callBack.close(bean.getNum());
                                dialog.dismiss();
                            }
                        }, "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "");
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView item_wjxd_tv_chexiang;
        private ListView item_wjxd_lv_types;
        private ImageView item_wjxd_iv_cancel;
        public ViewHolder(View v){
            item_wjxd_iv_cancel = (ImageView) v.findViewById(R.id.item_wjxd_iv_cancel);
            item_wjxd_tv_chexiang = (TextView) v.findViewById(R.id.item_wjxd_tv_chexiang);
            item_wjxd_lv_types = (ListView) v.findViewById(R.id.item_wjxd_lv_types);
        }
    }

    public interface OnCallBack{
        void close(String type);
    }

    //初始化已有数据
    public void setData(List<JsonDataBean> json){
        // A null or empty argument returns early and leaves the current rows untouched rather than
        // clearing them.
        if(json==null||json.size()==0) return;
        //修改当前item数据
        for(JsonDataBean bean:json){
            for(JsonDataBean bean1:list){
                // Each incoming bean needs a non-null number because equals is called on it.
                // Example: current rows are car 3 with types T and car 4; incoming cars 3 and 5
                // give rows 3 (types T) and 5 (its own types), and car 4 is dropped. If two
                // current rows share a number, the later one's types win.
                if(bean.getNum().equals(bean1.getNum())){
                    bean.setTypes(bean1.getTypes());
                }
            }
        }
        list.clear();
        list.addAll(json);
        notifyDataSetChanged();
    }
}
