/*
 * Renders one row per JiaoJieLuRuEntity with its goods name, lost count and damaged count, and
 * makes the arrow layout visible. The row adapters in this package create it as the nested adapter
 * for each carriage row, and create a new one on every bind.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;

import java.util.List;

//交接录入详情
public class JiaoJieLuRuDetailAdapter extends BaseAdapter {
    Context context;
    private List<JiaoJieLuRuEntity> data;

    public JiaoJieLuRuDetailAdapter(List<JiaoJieLuRuEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * A null list leaves the current data in place, but the view is still refreshed.
     */
    public void setList(List<JiaoJieLuRuEntity> list) {
        if (list != null) {
            this.data = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public JiaoJieLuRuEntity getItem(int i) {
        // Returns null when no list is held. An index out of range throws from List.get.
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaojie_luru_detail_item, viewGroup, false);
            holder = new ViewHolder();
            holder.goods = (TextView) view.findViewById(R.id.goods);
            holder.diushi = (TextView) view.findViewById(R.id.diushi);
            holder.sunhuai = (TextView) view.findViewById(R.id.sunhuai);
            holder.jiantou = (RelativeLayout) view.findViewById(R.id.jiantou);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The guard skips binding when the list is empty. Otherwise the three texts are taken from
        // the entity at this index.
        if (data != null && data.size() > 0) {
            JiaoJieLuRuEntity entity = data.get(i);
            holder.goods.setText(entity.getGoods());
            holder.diushi.setText(entity.getDiushi());
            holder.sunhuai.setText(entity.getSunhuai());
            // Set visible on every bind so a recycled row shows the arrow as well.
            holder.jiantou.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView goods;
        TextView diushi;
        TextView sunhuai;
        RelativeLayout jiantou;
    }

    /**
     * 判断字符串是否不为空
     */
    public boolean isStrNotEmpty(String param) {
        // Only null and "" count as empty. A string of spaces counts as not empty.
        return param != null && param.length() > 0;
    }
}
