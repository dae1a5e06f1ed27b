/*
 * Turns a list of field labels and a JSON object into label/value rows for a work-order detail
 * view. The label at list index i is paired with the JSON value under key "f" + (i + 1), and the
 * first value, a document-type code, is replaced by its display name. Rows with an empty value are
 * dropped, so there can be fewer rows than labels.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 工单信息详情适配器
 */
public class GongDanInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<InfoEntity> lists = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private JSONObject object = null;


    public GongDanInfoAdapter(Context mContext, List<String> list, JSONObject object) {

        this.mContext = mContext;
        this.object = object;
        // Rows are built only when labels are given; otherwise both lists stay empty and nothing
        // is shown.
        if (list != null && list.size() > 0) {
            this.list = list;
            getList();
        } else {
            this.list = new ArrayList<>();
            lists = new ArrayList<>();
        }
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Appends to lists without clearing it, so each call adds another full set of rows.
     */
    public void getList() {
        try {
            for (int i = 0; i < list.size(); i++) {
                String key = "f" + (i + 1);
                // optString returns an empty string for a missing key, and such values are skipped
                // below. Example: two labels with the object {"f1":"B"} give one row, 护照 under the
                // first label.
                String value = object.optString(key);
                // Codes other than the five handled are shown unchanged.
                if (i == 0) {
                    if ("1".equals(value)) {//1 二代身份证
                        value = "二代身份证";
                    } else if ("2".equals(value)) {//2 一代身份证
                        value = "一代身份证";
                    } else if ("C".equals(value)) {//C 港澳通行证
                        value = "港澳通行证";
                    } else if ("G".equals(value)) {//G 台湾通行证
                        value = "台湾通行证";
                    } else if ("B".equals(value)) {//B 护照
                        value = "护照";
                    }
                }
                // 为空时不显示
                if (value != null && value.trim().length() > 0) {
                    InfoEntity entity = new InfoEntity();
                    entity.text_info = value;
                    entity.text_name = list.get(i);
                    lists.add(entity);
                }

            }
        } catch (Exception e) {
            // An error such as a null JSON object stops the loop and keeps the rows built so far.
            e.printStackTrace();
        }

    }


    @Override
    public int getCount() {
        return (lists != null ? lists.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row entity.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gongdan_info_item, null);
            holder.info_tv = (TextView) view.findViewById(R.id.info_tv);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        InfoEntity entity = lists.get(i);

        holder.info_tv.setText(entity.text_info);
        holder.name_tv.setText(entity.text_name);


        return view;
    }

    private static class ViewHolder {
        TextView info_tv;
        TextView name_tv;

    }

    protected class InfoEntity {
        String text_info = "", text_name = "";

    }
}
