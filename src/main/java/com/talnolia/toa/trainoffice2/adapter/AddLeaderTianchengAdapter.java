/*
 * Backs a list of leader entries (name, nature, company, department) held in a List that the
 * caller supplies and the adapter edits in place. getView fills a recycled row, passes delete
 * clicks to the ListDelListener with the row position, and opens an edit dialog on row clicks.
 * Confirming the dialog with a non-empty name replaces the element at that position and refreshes
 * the list. getList returns the same list object, so callers see those edits.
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
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class AddLeaderTianchengAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0; setList and getList store and return this
     * reference itself, and confirmed edits call set on it.
     */
    private List<LeaderTianchengEntity> list;
    private Context context;
    /**
     * Receives delete requests with the clicked view and position; the adapter never removes items
     * itself.
     */
    private ListDelListener listener;

    public AddLeaderTianchengAdapter(List<LeaderTianchengEntity> list, Context context, ListDelListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // Null-safe count; every call also logs it under the tag "aaaa".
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
        // Unlike getCount, this is not null-safe, and an out-of-range position throws from the
        // list.
        return list.get(position);
    }
    /**
     * Accepts null, which leaves getCount at 0; notifyDataSetChanged makes the attached list
     * redraw.
     */
    public void setList(List<LeaderTianchengEntity> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public List<LeaderTianchengEntity> getList(){
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception, e.g. from list.get on a null list, is printed and convertView is returned
        // as it came in, possibly null.
        try {
            final LeaderTianchengEntity entity = list.get(position);

            // Rows are inflated once and their child views cached in a ViewHolder tag, so a
            // recycled convertView skips the findViewById calls.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_leader_tiancheng,null);
                holder.txt_name = (TextView)convertView.findViewById(R.id.txt_name);
                holder.txt_nature = (TextView)convertView.findViewById(R.id.txt_nature);
                holder.txt_company = (TextView)convertView.findViewById(R.id.txt_company);
                holder.txt_bumen = (TextView)convertView.findViewById(R.id.txt_bumen);
                holder.ll_del = (LinearLayout)convertView.findViewById(R.id.ll_del);
                holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_name.setText(entity.getName());
            holder.txt_nature.setText(entity.getNature());
            holder.txt_company.setText(entity.getCompany());
            holder.txt_bumen.setText(entity.getBumem());

            // Listeners are reattached on every call because a recycled row may now show another
            // position; each closure captures the current position and entity.
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deletePosition(v,position );
                }
            });
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row click inflates a new dialog view, prefilled from the entity bound
                    // to this row.
                    View myView = LayoutInflater.from(context).inflate(R.layout.dialog_leader_tiancheng,null);
                    AlertDialog.Builder dialog=  new AlertDialog.Builder(context).setView(myView);

                    final EditText dialog_name = (EditText) myView.findViewById(R.id.dialog_name);
                    final EditText dialog_nature = (EditText) myView.findViewById(R.id.dialog_nature);
                    final EditText dialog_company = (EditText) myView.findViewById(R.id.dialog_company);
                    final EditText dialog_bumen = (EditText) myView.findViewById(R.id.dialog_bumen);

                    dialog_name.setText(entity.getName());
                    dialog_nature.setText(entity.getNature());
                    dialog_company.setText(entity.getCompany());
                    dialog_bumen.setText(entity.getBumem());

                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = dialog_name.getText().toString();
                            String nature = dialog_nature.getText().toString();
                            String company = dialog_company.getText().toString();
                            String bumen = dialog_bumen.getText().toString();

                            // Only the name is required; nature, company and department may be
                            // saved empty.
                            if(CommonUtil.isStrNotEmpty(name)){
                                // The new object receives only these four fields, so anything else
                                // held by the old entity at this position is not carried over.
                                LeaderTianchengEntity entity = new LeaderTianchengEntity();
                                entity.setName(name);
                                entity.setNature(nature);
                                entity.setCompany(company);
                                entity.setBumem(bumen);
                                // Writes into the shared list, so the caller's list changes too;
                                // the position is the one captured when the row was last bound.
                                list.set(position,entity);
                                notifyDataSetChanged();
                                // true follows a successful save and false follows a failed check,
                                // so the closing behaviour passed to CommonUtil follows the
                                // validation result.
                                CommonUtil.canCloseDialog(dialog,true);
                            }else{
                                CommonUtil.canCloseDialog(dialog,false);
                                Toast.makeText(context,"请填写完整的检查人信息",Toast.LENGTH_SHORT).show();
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
        TextView txt_name;
        TextView  txt_nature;
        TextView  txt_company;
        TextView  txt_bumen;
        LinearLayout ll_del;
        LinearLayout ll_click;
    }
}
