/*
 * Renders at most the first three SelectJiaoLuBanZuEntity records, each as a row with group name,
 * team name and a two-digit order number, with the row's switch hidden. ConnectBanZuAdapter builds
 * this adapter over its full list and shows its own "more" link when there are more entries. Views
 * are cached per position in zhanxuMap instead of reusing convertView.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.HashMap;
import java.util.List;

/**
 * 班组以下的适配器
 */
public class ConnectbanzuItemAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SelectJiaoLuBanZuEntity> bzList;
    String text = "";
    /**
     * Overwritten on every getCount call, so the value passed to the constructor does not decide
     * how many rows show.
     */
    int count = 0;
    HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();

    public ConnectbanzuItemAdapter(List<SelectJiaoLuBanZuEntity> bzList, Context context, int count, String text) {
        this.context = context;
        this.bzList = bzList;
        this.count = count;
        this.text = text;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null keeps the current list; the refresh runs either way.
     */
    public void setList(List<SelectJiaoLuBanZuEntity> bzList) {
        if (null != bzList) {
            this.bzList = bzList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the rows at three: a list of five gives 3, a list of two gives 2. bzList must be
        // non-null here.
        if (bzList.size() > 3) {
            count = 3;
        } else {
            count = bzList.size();
        }
        return count;
    }

    @Override
    public SelectJiaoLuBanZuEntity getItem(int position) {
        return bzList != null ? bzList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        TextView checi;
        TextView chedui_name;
        TextView checi_paixu;
        SwitchView switch_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myConvertView = null;
        final ViewHolder mViewHolder;
        // The first request for a position inflates and caches its row; later requests for that
        // position reuse it.
        if (null == zhanxuMap.get(position)) {
            myConvertView = inflater.inflate(R.layout.associate_team_and_group_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.checi = (TextView) myConvertView.findViewById(R.id.banzu_name);
            mViewHolder.chedui_name = (TextView) myConvertView.findViewById(R.id.chedui_name);
            mViewHolder.checi_paixu = (TextView) myConvertView.findViewById(R.id.checi_paixu);
            mViewHolder.switch_view = (SwitchView) myConvertView.findViewById(R.id.switch_view);
            mViewHolder.switch_view.setVisibility(View.GONE);
            zhanxuMap.put(position, myConvertView);
            myConvertView.setTag(mViewHolder);
        } else {
            myConvertView = zhanxuMap.get(position);
            mViewHolder = (ViewHolder) myConvertView.getTag();
        }
        try {
            if (null != bzList && bzList.size() > 0) {
                SelectJiaoLuBanZuEntity entity = bzList.get(position);
                mViewHolder.checi.setText(entity.getGroupname());
                mViewHolder.chedui_name.setText(entity.getTeamname());
                // Orders below 10 get a leading zero so they read as two digits: "7" becomes "07",
                // while "12" stays "12". A non-numeric orderid throws here and is caught below, so
                // the names are already set but the order number is not.
                if (Integer.parseInt(entity.getOrderid()) > 9) {
                    mViewHolder.checi_paixu.setText("" + entity.getOrderid());
                } else {
                    mViewHolder.checi_paixu.setText("0" + entity.getOrderid());
                }
                // Hidden again on every bind as well as at inflation.
                mViewHolder.switch_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myConvertView;
    }
}
