/*
 * Binds a list of SheBeiJianXiuSelectEntity records to rows showing a name, a time, two
 * identifiers and a type, plus a repair status derived from fctype and a fixed details label. Rows
 * are recycled through a ViewHolder kept in the view tag. mHandler turns a message carrying a row
 * position into a confirm dialog. Its confirm button removes that entry from the shared list and
 * redraws.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class SheBeiJianXiuSelectAdapter extends BaseAdapter implements ListAdapter {
    String tag = "SheBeiJianXiuSelectAdapter";

    private LayoutInflater inflater;
    private Context context;

    DBFunction dbf = null;
    private List<SheBeiJianXiuSelectEntity> data;

    public SheBeiJianXiuSelectAdapter(Context context, List<SheBeiJianXiuSelectEntity> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        dbf = new DBFunction(context);
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    /**
     * Returns the live list the adapter displays rather than a copy.
     */
    public List<SheBeiJianXiuSelectEntity> getData() {
        return this.data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e(tag, "position:" + position);

        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shebei_jianxiu_select_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.jctimm = (TextView) convertView.findViewById(R.id.jctimm);
            holder.czh = (TextView) convertView.findViewById(R.id.czh);
            holder.clh = (TextView) convertView.findViewById(R.id.clh);
            holder.xftype = (TextView) convertView.findViewById(R.id.xftype);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.fctype = (TextView) convertView.findViewById(R.id.fctype);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (this.data != null && this.data.size() > 0) {
                SheBeiJianXiuSelectEntity obj = data.get(position);

                // Each holder field is paired with a specific getter, e.g. the name view gets
                // getEname and the czh view gets getCdh, so a layout change must keep these pairs
                // in step.
                holder.name.setText(obj.getEname());
                holder.jctimm.setText(obj.getJctime());
                holder.czh.setText(obj.getCdh());
                holder.clh.setText(obj.getClh());
                holder.xftype.setText(obj.getXftype());

                // Three outcomes: null gives the unknown-status label, exactly "20" gives the
                // repaired label, and any other value, including empty, gives the not-repaired
                // label.
                String fctype = obj.getFctype();
                if(fctype != null) {
                    if(fctype.equals("20")) {
                        holder.fctype.setText("已修复");
                    } else {
                        holder.fctype.setText("未修复");
                    }
                } else {
                    holder.fctype.setText("未知状态");
                }

                // The details label is the same for every row; setting it on each bind overwrites
                // whatever text a recycled view carried.
                holder.detail.setText("查看详情");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Confirmation step for removing the entry at position. On confirm the list shrinks by one,
     * and notifyDataSetChanged redraws it with every later row moved up one place; cancel leaves
     * the data untouched.
     */
    private void deleteDialog(final int position) {
        String msg = "是否确认删除该项数据？";

        CommonUtil.showDialog(context, msg, true, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                data.remove(position);
                notifyDataSetChanged();
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }, null);
    }

    /**
     * 跨线程更新ui操作
     */
    Handler mHandler = new Handler() {
        // Runs on the thread whose looper the no-argument Handler bound to at construction, and
        // uses msg.what alone as the index of the row to delete.
        @Override
        public void handleMessage(Message msg) {
            //显示删除提示框, 不用其他数据，只用position
            deleteDialog(msg.what);
        }
    };

    class ViewHolder {
        TextView name;
        TextView jctimm;
        TextView czh;
        TextView clh;
        TextView xftype;
        TextView detail;
        TextView fctype;
    }
}
