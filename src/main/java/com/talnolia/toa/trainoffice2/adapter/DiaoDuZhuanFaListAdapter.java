/*
 * Shows a JSONArray of people, each row with a status label, "name", "ename" and a checkbox, and
 * keeps checkbox states in a map from row position to Boolean. The map is static: each constructor
 * makes a new one, and the static getIsSelected returns it. So every instance, and any caller,
 * uses whichever map the latest constructor or setIsSelected put in place. The constructor fills
 * the map from each object's "type", and getView only reads it. This class sets no checkbox
 * listener, so other code has to change the map and then redraw for changes to show.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @self 调度转发人员信息适配器
 */
public class DiaoDuZhuanFaListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    JSONArray array = null;

    /**
     * Keyed by row position, not by person, so the keys must match the order of the array.
     */
    private static HashMap<Integer, Boolean> isSelected;
    public DiaoDuZhuanFaListAdapter(Context context, JSONArray array) {
        this.mContext = context;
        this.array = array;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This replaces the shared map, so any adapter made earlier now reads the states of this
        // array.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * The array must not be null here, because its length is read directly; with a null array the
     * constructor throws.
     */
    private void initDate() {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // For example, a type of "0" leaves the row unchecked. A type of "1", or a missing
            // type (an empty string from optString), starts the row checked.
            String type = object.optString("type");
            if (type != null && !type.equals("0")) {
                getIsSelected().put(i, true);
            } else {
                getIsSelected().put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return array != null ? array.length() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        if (convertView == null
                || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.diaodu_zhuanfa_item, viewgroup, false);
            viewHolder.diaodu_zf_bzzt = (TextView) convertView
                    .findViewById(R.id.diaodu_zf_bzzt); // 班次状态
            viewHolder.diaodu_zf_bzname = (TextView) convertView
                    .findViewById(R.id.diaodu_zf_bzname); // 姓名
            viewHolder.ename = (TextView) convertView
                    .findViewById(R.id.diaodu_zf_ename); // 姓名
            viewHolder.diaodu_zf_bziszf = (CheckBox) convertView
                    .findViewById(R.id.diaodu_zf_bziszf); // 是否转发

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = array.optJSONObject(position);
            String bzzt = object.optString("bztype");
            // Codes "0", "1" and "2" become labels, and any other code is shown as it is. A
            // missing "bztype" gives an empty string, which matches no code and leaves the label
            // blank.
            if (bzzt != null) {
                if (bzzt.equals("0"))
                    bzzt = "休班";
                else if (bzzt.equals("1"))
                    bzzt = "始发";
                else if (bzzt.equals("2"))
                    bzzt = "在途";
            } else {
                bzzt = "休班";
            }

            viewHolder.diaodu_zf_bzzt.setText(bzzt);
            viewHolder.diaodu_zf_bzname.setText(object.optString("name"));
            viewHolder.ename.setText(object.optString("ename"));
            // get returns a Boolean that is unboxed here. If the map has no entry for this
            // position, unboxing throws; the catch logs it and the checkbox keeps its last state.
            viewHolder.diaodu_zf_bziszf.setChecked(getIsSelected().get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the static map for every instance, then redraws only this adapter. The new map
     * needs an entry for each position, or getView leaves those checkboxes unchanged.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        DiaoDuZhuanFaListAdapter.isSelected = isSelected;
        //刷新重绘
        notifyDataSetChanged();
    }

    /**
     * The checkbox is public, so code outside the package can reach it through the holder in a
     * row's tag.
     */
    public static class ViewHolder{
        TextView diaodu_zf_bzzt;
        TextView diaodu_zf_bzname;
        public CheckBox diaodu_zf_bziszf;
        TextView ename;
    }
}
