/*
 * Renders at most the first three SelectJiaoLuCheCiEntity records, each as a row with the train
 * value and a two-digit order number. ConnectCheCiAdapter builds it over its whole list and
 * handles the "more" link for longer lists. Row views are inflated once per position and kept in
 * zhanxuMap, so convertView is not used.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;

import java.util.HashMap;
import java.util.List;

public class ConnectcheciItemAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SelectJiaoLuCheCiEntity> bzList;
    String text = "";
    /**
     * Reassigned by getCount on every call, so the constructor argument does not affect the row
     * count.
     */
    int count = 0;

    HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();

    public ConnectcheciItemAdapter(List<SelectJiaoLuCheCiEntity> bzList, Context context, int count, String text) {
        this.context = context;
        this.bzList = bzList;
        this.count = count;
        this.text = text;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<SelectJiaoLuCheCiEntity> bzList) {
        if (null != bzList) {
            this.bzList = bzList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Limits display to three rows: six entries give 3, one entry gives 1. bzList must not be
        // null when this runs.
        if (bzList.size() > 3) {
            count = 3;
        } else {
            count = bzList.size();
        }
        return count;
    }

    @Override
    public SelectJiaoLuCheCiEntity getItem(int position) {
        return bzList != null ? bzList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        TextView checi;
        TextView checi_paixu;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myConvertView = null;
        final ViewHolder mViewHolder;
        // Inflates and caches a row the first time a position is requested; afterwards the cached
        // view and its holder are reused.
        if (null == zhanxuMap.get(position)) {
            myConvertView = inflater.inflate(R.layout.associate_checi_detail_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.checi = (TextView) myConvertView.findViewById(R.id.checi_name);
            mViewHolder.checi_paixu = (TextView) myConvertView.findViewById(R.id.checi_paixu);
            zhanxuMap.put(position, myConvertView);
            myConvertView.setTag(mViewHolder);
        } else {
            myConvertView = zhanxuMap.get(position);
            mViewHolder = (ViewHolder) myConvertView.getTag();
        }
        try {
            if (null != bzList && bzList.size() > 0) {
                SelectJiaoLuCheCiEntity entity = bzList.get(position);
                mViewHolder.checi.setText(entity.getTrain());
                // The parsed number is printed, so values are normalised: "3" shows as "03", "003"
                // also shows as "03", and "15" shows as "15". A non-numeric orderid throws, which
                // the catch below swallows after the train text is already set.
                if (Integer.parseInt(entity.getOrderid()) > 9) {
                    mViewHolder.checi_paixu.setText("" + Integer.parseInt(entity.getOrderid()));
                } else {
                    mViewHolder.checi_paixu.setText("0" + Integer.parseInt(entity.getOrderid()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myConvertView;
    }
}
