/*
 * Binds a list of SheBeiJianXiuPsSelectEntity records to rows that show eight text fields plus a
 * button label chosen from fctype. getView fills recycled rows through a ViewHolder kept in the
 * view tag. Deletion goes through mHandler: a message whose what field holds a row position opens
 * a confirm dialog. Confirming removes that entry from the shared list and redraws.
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
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuPsSelectEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class SheBeiJianXiuPsSelectAdapter extends BaseAdapter implements ListAdapter {
    String tag = "SheBeiJianXiuPsSelectAdapter";

    private LayoutInflater inflater;
    private Context context;

    DBFunction dbf = null;
    private List<SheBeiJianXiuPsSelectEntity> data;

    public SheBeiJianXiuPsSelectAdapter(Context context, List<SheBeiJianXiuPsSelectEntity> data) {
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
     * Hands out the same list object the adapter displays, so changes made through it appear once
     * notifyDataSetChanged is called.
     */
    public List<SheBeiJianXiuPsSelectEntity> getData() {
        return this.data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs at error level on every bind, once per row each time the list draws it.
        Log.e(tag, "position:" + position);

        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shebei_jianxiu_ps_select_item, null);

            holder.sfdate = (TextView) convertView.findViewById(R.id.sfdate);
            holder.checi = (TextView) convertView.findViewById(R.id.checi);
            holder.chehao = (TextView) convertView.findViewById(R.id.chehao);
            holder.dept = (TextView) convertView.findViewById(R.id.dept);
            holder.gnfl = (TextView) convertView.findViewById(R.id.gnfl);
            holder.xftype = (TextView) convertView.findViewById(R.id.xftype);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            holder.btn = (TextView) convertView.findViewById(R.id.btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // The size check guards against an empty list; any exception thrown while binding is
            // printed, and the remaining fields of that row are not updated.
            if (this.data != null && this.data.size() > 0) {
                SheBeiJianXiuPsSelectEntity obj = data.get(position);

                holder.sfdate.setText(obj.getSfdate());
                holder.checi.setText(obj.getCheci());
                holder.chehao.setText(obj.getChehao());
                holder.dept.setText(obj.getDept());
                holder.gnfl.setText(obj.getGnfl());
                holder.xftype.setText(obj.getXftype());
                holder.name.setText(obj.getName());
                holder.msg.setText(obj.getMsg());

                String fctype = obj.getFctype();
                // Only the exact string "20" selects the repaired label; null, empty or any other
                // code shows the repair-feedback label, and the null test comes first so a missing
                // code cannot throw.
                if (fctype != null && fctype.equals("20")) {
                    holder.btn.setText("已修复");
                } else {
                    holder.btn.setText("报修反馈");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Asks for confirmation before dropping the row at position; the index is captured when the
     * dialog opens, so it must still point at the same entry when the user confirms.
     */
    private void deleteDialog(final int position) {
        String msg = "是否确认删除该项数据？";

        CommonUtil.showDialog(context, msg, true, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Removing by index shifts every later entry down by one, and notifyDataSetChanged
                // makes the list query getCount and getView again. Example: removing 1 from 4
                // entries leaves 3 rows, and the former row 2 is now at 1.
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
        // The no-argument Handler binds to the looper of the thread that built the adapter, so the
        // dialog opens there whichever thread sent the message; msg.what is the row index, e.g. 2
        // targets the third row.
        @Override
        public void handleMessage(Message msg) {
            //显示删除提示框, 不用其他数据，只用position
            deleteDialog(msg.what);
        }
    };

    class ViewHolder {
        TextView sfdate;
        TextView checi;
        TextView chehao;
        TextView dept;
        TextView gnfl;
        TextView xftype;
        TextView name;
        TextView msg;
        TextView btn;
    }
}
