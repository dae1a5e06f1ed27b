/*
 * Shows alarm phone numbers grouped by bureau: each outer row is one group, drawn as a bureau
 * title above a nested ListView of that group's entries. The title comes from matching the group's
 * first entry's bureau code against the bureau list that the constructor loads once from
 * BaseDataService. On every bind, the nested rows are handed to a new BaoJingTelItemAdapter.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;
import com.talnolia.toa.trainoffice2.service.BaseDataService;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警电话adapter
 */
public class BaoJingTelAdapter extends BaseAdapter {

    private Context context;
    /**
     * One inner list per row. The bureau code of its first entry chooses the row's title.
     */
    List<List<BaojingTelEntity>> list;
    List<EntityLocalBureau> bureaus;

    public BaoJingTelAdapter(Context context, List<List<BaojingTelEntity>> list) {
        this.context = context;
        // A null or empty list becomes a new empty list, so getCount and getView never see null.
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list = new ArrayList<List<BaojingTelEntity>>();
        }

        // Loaded once per adapter. Later calls to setList reuse the same bureau list.
        bureaus = BaseDataService.getEntityBureau();
    }

    public void setList(List<List<BaojingTelEntity>> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list = new ArrayList<List<BaojingTelEntity>>();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the group list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        List<BaojingTelEntity> r = list.get(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_bao_jing_tel, null);
            viewHolder.Bureau_tv = (TextView) view.findViewById(R.id.Bureau_tv);
            viewHolder.list_type_content = (ListView) view.findViewById(R.id.list_type_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Clearing the title and the nested adapter first keeps a recycled row from showing the
        // previous group when the lookup below fails.
        viewHolder.Bureau_tv.setText("");
        viewHolder.list_type_content.setAdapter(null);
        try {
            // An empty inner list throws here and is caught. If no bureau matches, the title stays
            // empty.
            String bCode = r.get(0).getbCode();
            for (EntityLocalBureau entity : bureaus) {
                if (entity.getBureauCode().equals(bCode)) {
                    viewHolder.Bureau_tv.setText(entity.getBureauName());
                    break;
                }
            }

            // A fresh child adapter is set on every bind, because the nested ListView may belong
            // to a recycled row.
            BaoJingTelItemAdapter baoJingTelItemAdapter = new BaoJingTelItemAdapter(context, r);
            viewHolder.list_type_content.setAdapter(baoJingTelItemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private class ViewHolder {
        TextView Bureau_tv;
        ListView list_type_content;
    }
}
