/*
 * Binds CWRZQingjiaEntity records to rows that show a name, an ID and the QJ_ShiYou text. When
 * suoding is "0", tapping the left area opens a dialog prefilled with those three values.
 * Confirming the dialog builds a new entity, puts it at the same list position and refreshes the
 * rows. In that mode the next area is visible and gives the tapped view and row position to the
 * CWRZItemListener; otherwise it is hidden. The list is kept by reference, so replaced records
 * show up for the caller and in getList.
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

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.Calendar;
import java.util.List;

public class CWRZQingjiaAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows in display order. Confirmed dialogs replace elements of this same list object. A null
     * list counts as zero rows.
     */
    private List<CWRZQingjiaEntity> list;

    private CWRZItemListener listener;

    private Calendar ca;

    /**
     * Only the exact string "0" turns on editing and the next area. Null or any other value makes
     * the rows read-only, and with no setter every row takes the same branch.
     */
    private String suoding;

    public CWRZQingjiaAdapter(List<CWRZQingjiaEntity> list, Context context, CWRZItemListener listener, String suoding){
        super();
        this.context = context;
        this.list = list;
        this.listener = listener;
        ca = Calendar.getInstance();
        this.suoding = suoding;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        int size=0;
        if(list==null){
            size=0;
        }else{
            size=list.size();
        }
        Log.e("aaaa","position2-count:"+size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        Log.e("count---","------------"+position);
        // The position must lie in 0..getCount()-1, or list.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID equals the position, so IDs move when rows are inserted or removed.
        return position;
    }

    /**
     * A null argument keeps the current list, but the rows are still refreshed.
     */
    public void setList(List<CWRZQingjiaEntity> list){
        if(list!=null){
            this.list=list;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, including records replaced through the dialog.
     */
    public List<CWRZQingjiaEntity> getList(){
        return this.list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Exceptions are caught and printed, and the view built so far is returned, which is null
        // if inflating a new row throws.
        View v=view;
        try {
            final ViewHolder holder;
            // A new row is inflated and its child views stored in a holder in the tag. A recycled
            // row takes that holder back.
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.cwrz_qingjia_info_item, null);
                holder.name = (TextView) v.findViewById(R.id.name);
                holder.eid = (TextView) v.findViewById(R.id.eid);
                holder.content = (TextView) v.findViewById(R.id.content);
                holder.ll_left = (LinearLayout)v.findViewById(R.id.ll_left);
                holder.ll_next = (LinearLayout)v.findViewById(R.id.ll_next);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            try{
                // Captured as final so the dialog is prefilled from the record bound to this row.
                final CWRZQingjiaEntity entity = list.get(position);
                holder.name.setText(entity.getQJE_Name());
                holder.eid.setText(entity.getQJE_ID());
                holder.content.setText(entity.getQJ_ShiYou());
                if("0".equals(suoding)) {
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog view is inflated on every tap, so input from a
                            // cancelled dialog is dropped.
                            View alterDialogView = LayoutInflater.from(context).inflate(R.layout.cwrz_qingjia_dialog_view, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(alterDialogView);
                            final EditText dialog_name = (EditText) alterDialogView.findViewById(R.id.dialog_name);
                            final EditText dialog_eid = (EditText) alterDialogView.findViewById(R.id.dialog_eid);
                            final EditText dialog_content = (EditText) alterDialogView.findViewById(R.id.dialog_content);
                            dialog_name.setText(entity.getQJE_Name());
                            dialog_eid.setText(entity.getQJE_ID());
                            dialog_content.setText(entity.getQJ_ShiYou());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        String name = dialog_name.getText().toString();
                                        String eid = dialog_eid.getText().toString();
                                        String content = dialog_content.getText().toString();
                                        // Straight double and single quotes in the reason text
                                        // become curly ones. Empty content is saved as an empty
                                        // string.
                                        if (content != null && !"".equals(content)) {
                                            content = content.replaceAll("\"", "“").replaceAll("'", "‘");
                                        } else {
                                            content = "";
                                        }
                                        // Only name, ID and QJ_ShiYou are set on the new entity.
                                        // Any other property of the old record is not carried
                                        // over.
                                        CWRZQingjiaEntity entity = new CWRZQingjiaEntity();
                                        entity.setQJE_Name(name);
                                        entity.setQJE_ID(eid);
                                        entity.setQJ_ShiYou(content);
                                        // Remove followed by add at the same index replaces the
                                        // record in place. The index is the position captured at
                                        // bind time.
                                        CWRZQingjiaAdapter.this.list.remove(position);
                                        CWRZQingjiaAdapter.this.list.add(position, entity);
                                        CWRZQingjiaAdapter.this.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even if building the entity throws, so the dialog
                                    // always closes.
                                    dialog.dismiss();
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
                            listener.next(v,position);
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
     * Caches the row's child views in its tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView name;
        TextView eid;
        TextView content;
        LinearLayout ll_left;
        LinearLayout ll_next;
    }
}
