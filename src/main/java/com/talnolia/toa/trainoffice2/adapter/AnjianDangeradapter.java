/*
 * Backs an editable list of dangerous-goods entries, each with a name and a count, held in a
 * caller-supplied List that the adapter edits in place. getView binds a recycled row, passes
 * delete clicks to the ListDelListener and opens an edit dialog on row clicks. Confirming with
 * both fields filled replaces the element at that position with a new entity that keeps the old
 * msgid, then refreshes the list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.AnjianDangerEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class AnjianDangeradapter extends BaseAdapter {
    /**
     * Shared with the caller through the constructor, setList and getList; confirmed edits call
     * set on it, so the caller's list changes too.
     */
    private List<AnjianDangerEntity> list;
    private Context context;
    private ListDelListener listener;

    public AnjianDangeradapter(List<AnjianDangerEntity> list, Context context, ListDelListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Null-safe count, logged under the tag "aaaa" on every call.
        int count = list==null?0: list.size();
        Log.e("aaaa","position2-count:"+count);
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Logs each requested position; list.get throws on a null list or an out-of-range
        // position.
        Log.e("count---","------------"+position);
        return list.get(position);
    }
    public void setList(List<AnjianDangerEntity> list){
        // A null argument keeps the current list, yet the refresh below still runs.
        if(list!=null)
            this.list=list;
        notifyDataSetChanged();
    }
    public List<AnjianDangerEntity> getList(){
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Exceptions, e.g. from list.get, are printed and convertView is returned unchanged,
        // possibly null.
        try {
            final AnjianDangerEntity entity = list.get(position);
            ViewHolder holder = null;
            // Rows are inflated once and their child views cached in a ViewHolder tag for reuse by
            // recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_anjian_danger,null);
                holder.edt_num = (TextView)convertView.findViewById(R.id.edt_num);
                holder.edt_name = (TextView)convertView.findViewById(R.id.edt_name);
                holder.ll_del = (LinearLayout)convertView.findViewById(R.id.ll_del);
                holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.edt_name.setText(entity.getwName());
            holder.edt_num.setText(entity.getwNum());
            // Reattached on each bind so a recycled row reports its current position to the
            // listener.
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deletePosition(v,position );

                }
            });
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog view is inflated anew per click and prefilled with the row's
                    // current name and count.
                    View myView = LayoutInflater.from(context).inflate(R.layout.diaolg_anjian_danger,null);
                    AlertDialog.Builder dialog=  new AlertDialog.Builder(context).setView(myView);

                    final EditText dialog_name = (EditText) myView.findViewById(R.id.dialog_name);
                    final EditText dialog_num = (EditText) myView.findViewById(R.id.dialog_num);

                    dialog_name.setText(entity.getwName());
                    dialog_num.setText(entity.getwNum());
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = dialog_name.getText().toString();
                            String num = dialog_num.getText().toString();
                            // Both fields must be non-empty, e.g. name "A" with an empty count
                            // shows the toast, passes false to CommonUtil and leaves the list
                            // unchanged; the count is kept as text without any numeric check.
                            if(name!=null&&name.length()>0&&num!=null&&num.length()>0){

                                AnjianDangerEntity  entity1 = new AnjianDangerEntity();
                                entity1.setwName(name);
                                entity1.setwNum(num);
                                // The msgid is copied from the entity being replaced; only name,
                                // count and msgid are set on the new object.
                                entity1.setMsgid(entity.getMsgid());
                                // Replaces the element at the position captured at bind time and
                                // triggers a redraw.
                                list.set(position,entity1);
                                notifyDataSetChanged();
                                CommonUtil.canCloseDialog(dialog,true);
                            }else{
                                CommonUtil.canCloseDialog(dialog,false);
                                Toast.makeText(context,"危险品名称和数量不能为空",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.canCloseDialog(dialog,true);
                            dialog.dismiss();

                        }
                    });
                    // The result of create() is not kept; show() on the builder creates and shows
                    // its own dialog.
                    dialog.create();
                    dialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView edt_name;
        TextView edt_num;
        LinearLayout ll_del;
        LinearLayout ll_click;
    }
}
