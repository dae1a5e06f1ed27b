package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 车厢席位的多选宫格：选中状态按位置保存在静态表中（建立适配器时全部置为未选）
 */
public class GridviewAdapter extends BaseAdapter {

    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();

    private final List<TrainSeatBean> mList;
    private final Context mContext;

    public GridviewAdapter(List<TrainSeatBean> list, Context context) {
        mList = list;
        mContext = context;
        isSelected = new HashMap<>();
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(mContext);
            int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
        }
        TrainSeatBean seat = mList.get(position);
        tv.setText(TrainUtil.fixSeatNo(seat.getSeatNo(), seat.getSeatType()));
        boolean selected = Boolean.TRUE.equals(isSelected.get(position));
        tv.setBackgroundColor(selected ? Color.rgb(0x3F, 0x9F, 0xE8) : Color.rgb(0xEE, 0xEE, 0xEE));
        tv.setTextColor(selected ? Color.WHITE : Color.BLACK);
        return tv;
    }
}
