/*
 * Lists per-coach passenger counts in a ListView-style adapter. Each PeopleNumBean becomes one row
 * showing the coach number with a 车 suffix and five numeric values, on alternating backgrounds.
 * The list is held by reference and replaced through setData, which triggers a redraw, and getView
 * reuses rows through a ViewHolder stored in the view's tag.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.PeopleNumBean;

import java.util.List;

public class PeopleNumAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PeopleNumBean> mItemList;
    private Context context;
    /**
     * Caches a row's views so a recycled row skips the findViewById lookups; it is stored as the
     * row view's tag.
     */
    public final class ViewHolder {
        TextView tv_coachNo;
        TextView tv_upNum;
        TextView tv_downNum;
        TextView tv_exchangeNum;
        TextView  tv_dingyuan;
        TextView    tv_chenei;
        View ll_bg;
    }

    public PeopleNumAdapter(Context context, List<PeopleNumBean> mItemList) {
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        this.mItemList = mItemList;
    }

    public void setData(List<PeopleNumBean> mItemList)
    {
        this.mItemList=mItemList;
        notifyDataSetChanged();
    }

    public List<PeopleNumBean> getData()
    {
        return mItemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list may be supplied later through setData.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh inflate builds a holder; a recycled view already carries one in its tag
        // from this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.people_num_item, null);
            holder.tv_coachNo = (TextView)convertView.findViewById(R.id.tv_coachNo);
            holder.tv_upNum = (TextView)convertView.findViewById(R.id.tv_upNum);
            holder.tv_downNum = (TextView)convertView.findViewById(R.id.tv_downNum);
            holder.tv_exchangeNum = (TextView)convertView.findViewById(R.id.tv_exchangeNum);
            holder.tv_dingyuan = (TextView)convertView.findViewById(R.id.tv_dingyuan);
            holder.tv_chenei = (TextView)convertView.findViewById(R.id.tv_chenei);
            holder.ll_bg = convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeopleNumBean item = mItemList.get(position);
            holder.tv_coachNo.setText(item.getCoachNo()+"车");
            // Concatenating with an empty string turns each value into its text form before
            // display.
            holder.tv_upNum.setText(""+item.getUpNum());
            holder.tv_dingyuan.setText(""+item.getDingyuan());
            holder.tv_chenei.setText(""+item.getChenei());
            holder.tv_downNum.setText(""+item.getDownNum());
            holder.tv_exchangeNum.setText(""+item.getExchangeNum());
        // Even positions get white and odd ones light grey, so rows 0, 2, 4 alternate with 1, 3,
        // 5. Both branches set a colour because a recycled view keeps its old one.
        if(position%2==0)
        {
            holder.ll_bg.setBackgroundColor(0xffffffff);
        }else{
            holder.ll_bg.setBackgroundColor(0xffeeeeee);
        }
        return convertView;
    }
}
