/*
 * Binds CWRZPersonEntity records to rows that show zhiwei, name, ID and phone. When suoding is
 * "0", tapping the left area opens a dialog prefilled with those four values. Confirming the
 * dialog writes the values onto the same entity object and refreshes the rows. In that mode the
 * next area is visible and passes the tapped view and row position to the CWRZItemListener;
 * otherwise it is hidden. The list is kept by reference and getList returns it as is.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.List;

public class CWRZPersonAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows in display order. A null list counts as empty.
     */
    private List<CWRZPersonEntity> list;

    private CWRZItemListener listener;

    /**
     * Only the exact string "0" turns on editing and the next area. With no setter, all rows of
     * one adapter behave alike.
     */
    private String suoding;

    public CWRZPersonAdapter(List<CWRZPersonEntity> list, Context context, CWRZItemListener listener, String suoding){
        super();
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.suoding = suoding;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie in 0..getCount()-1, or list.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument keeps the current list, but a refresh is still requested.
     */
    public void setList(List<CWRZPersonEntity> list){
        if(list!=null){
            this.list=list;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, whose entities may have been edited in place by the dialog.
     */
    public List<CWRZPersonEntity> getList(){
        return this.list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Exceptions while binding are caught and printed, and the view built so far is returned,
        // which is null if inflating a new row fails.
        View v=view;
        try {
            final ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.cwrz_person_info_item, null);
                holder.zhiwei = (TextView) v.findViewById(R.id.zhiwei);
                holder.name = (TextView) v.findViewById(R.id.name);
                holder.eid = (TextView) v.findViewById(R.id.eid);
                holder.phone = (TextView) v.findViewById(R.id.phone);
                holder.ll_left = (LinearLayout)v.findViewById(R.id.ll_left);
                holder.ll_next = (LinearLayout)v.findViewById(R.id.ll_next);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            try{
                // Captured as final so the dialog edits exactly the object that was bound to this
                // row.
                final CWRZPersonEntity entity = list.get(position);
                holder.zhiwei.setText(entity.getZhiWei());
                holder.name.setText(entity.getE_Name());
                holder.eid.setText(entity.getE_ID());
                holder.phone.setText(entity.getE_Phone());
                if("0".equals(suoding)) {
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog view is inflated on every tap, so a cancelled dialog
                            // changes nothing.
                            View alterDialogView = LayoutInflater.from(context).inflate(R.layout.cwrz_person_dialog_view, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(alterDialogView);
                            final EditText dialog_zhiwei = (EditText) alterDialogView.findViewById(R.id.dialog_zhiwei);
                            final EditText dialog_name = (EditText) alterDialogView.findViewById(R.id.dialog_name);
                            final EditText dialog_eid = (EditText) alterDialogView.findViewById(R.id.dialog_eid);
                            final EditText dialog_phone = (EditText) alterDialogView.findViewById(R.id.dialog_phone);
                            dialog_zhiwei.setText(entity.getZhiWei());
                            dialog_name.setText(entity.getE_Name());
                            dialog_eid.setText(entity.getE_ID());
                            dialog_phone.setText(entity.getE_Phone());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Values are taken as typed, with no quote replacement and
                                        // no empty-value handling.
                                        String zhiwei = dialog_zhiwei.getText().toString();
                                        String name = dialog_name.getText().toString();
                                        String eid = dialog_eid.getText().toString();
                                        String phone = dialog_phone.getText().toString();
                                        // The setters change the object already in the list, so
                                        // any other holder of a reference to it sees the new
                                        // values too.
                                        entity.setZhiWei(zhiwei);
                                        entity.setE_Name(name);
                                        entity.setE_ID(eid);
                                        entity.setE_Phone(phone);
                                        CWRZPersonAdapter.this.notifyDataSetChanged();
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });
                    // Shown in editable mode; the tap hands the tapped view and this row's
                    // position to the listener.
                    holder.ll_next.setVisibility(View.VISIBLE);
                    holder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.next(v, position);
                        }
                    });
                }else{
                    holder.ll_next.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Holds the row's child views in its tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView zhiwei;
        TextView name;
        TextView eid;
        TextView phone;
        LinearLayout ll_left;
        LinearLayout ll_next;
    }
}
