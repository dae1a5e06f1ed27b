/*
 * Shows DeptShengChanAddressEntity records as rows of name, score and standard, and lets the user
 * change a row's score in place. Tapping the score opens an AlertDialog whose EditText is titled
 * with the current value; confirming writes the typed text to the tapped TextView and to the
 * entity's type, then refreshes the list. A functionCls of 1 hides the standard column on every
 * row. The constructor keeps the caller's list, so edits show up there too.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;

import java.util.List;

public class DeptScShiJiAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DeptShengChanAddressEntity> list;
    /**
     * 1 hides the biaozhun column on every row; any other value shows it.
     */
    int functionCls = 0;

    public DeptScShiJiAdapter(Context context, List<DeptShengChanAddressEntity> list, int functionCls) {
        try {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(this.context);
            this.functionCls = functionCls;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null by the time the view asks for the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        try {
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dept_sc_shiji_item, null);
                holder.name = convertView.findViewById(R.id.dept_sc_shiji_item_name);      //生产安排名称
                holder.fenshu = convertView.findViewById(R.id.dept_sc_shiji_item_fenshu);  //生产安排分数
                holder.biaozhun = convertView.findViewById(R.id.dept_sc_shiji_item_biaozhun);   //生产安排标准
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches are set on each bind so a recycled row never keeps the visibility from
            // an earlier binding.
            if (functionCls == 1) {//不显示标准值
                holder.biaozhun.setVisibility(View.GONE);
            } else {
                holder.biaozhun.setVisibility(View.VISIBLE);
            }
            DeptShengChanAddressEntity entity = list.get(position);
            holder.name.setText(entity.getName());
            holder.biaozhun.setText(entity.getBiaozhun());
            // The score column displays the entity's type value, which is also the field the
            // dialog edits.
            holder.fenshu.setText(entity.getType());
            // A new listener is attached on every bind, replacing the one from the row's previous
            // position, so a recycled view edits the entity at its current position.
            holder.fenshu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final EditText et = new EditText(context);
                    et.setHint("请输入修改信息");
                    // Titles the dialog with the text shown at tap time, for example 原值：80 when
                    // the view reads 80.
                    String s = ((TextView) v).getText().toString();
                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                    new AlertDialog.Builder(context).setTitle("原值：" + s)
                            .setIcon(android.R.drawable.ic_menu_info_details)
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Any input, including an empty one, is accepted and
                                        // written as the new score.
                                        String s = et.getText().toString();
                                        ((TextView) v).setText(s);
                                        // Writes the value back to the entity so it survives the
                                        // refresh and later rebinds of this position.
                                        list.get(position).setType(s);
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name, fenshu, biaozhun;
    }
}
