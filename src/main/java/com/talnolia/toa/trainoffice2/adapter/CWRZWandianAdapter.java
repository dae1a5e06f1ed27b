/*
 * Lists CWRZWandianEntity rows showing checi, station name, the wandian value and WD_Yuanyin text.
 * When the suoding flag is "0", tapping a row opens a dialog, and the row's next button forwards
 * to a CWRZItemListener. Accepting the dialog builds a new entity from the dialog's four text
 * views, puts it at the same index of the held list, then redraws. The list is held by reference,
 * so that replacement also changes the caller's list and what getList returns. For any other
 * suoding value, rows show no next button and get no click handlers.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZWandianEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.List;

public class CWRZWandianAdapter extends BaseAdapter {

    private List<CWRZWandianEntity> list;
    private Context context;
    /**
     * Receives next(view, position) when a row's next button is pressed; it is never called unless
     * suoding is "0".
     */
    private CWRZItemListener listener;
    /**
     * Checked on every bind; only the exact string "0" unlocks editing, and null counts as locked.
     */
    private String suoding;

    public CWRZWandianAdapter(List<CWRZWandianEntity> list, Context context, CWRZItemListener listener,String suoding) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.suoding = suoding;
    }

    @Override
    public int getCount() {
        int count;
        // A null list reads as zero rows.
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
        Log.e("aaaa", "position2-count:" + count);
        return count;
    }

    @Override
    public Object getItem(final int position) {
        Log.e("count---", "------------" + position);
        return list.get(position);
    }

    public void setList(List<CWRZWandianEntity> list) {
        // Null keeps the current list, but the redraw request is still sent.
        if (list != null) {
            this.list = list;
        }
        this.notifyDataSetChanged();
    }

    public List<CWRZWandianEntity> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the edit dialog or the caller reshuffles the
        // list.
        return position;
    }

    private class ViewHolder {
        LinearLayout ll_left;
        TextView checi;
        TextView name;
        TextView time;
        TextView content;
        LinearLayout ll_next;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        try {
            final ViewHolder viewHolder;
            // Only new rows are inflated and searched; recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_wandian_info_item, null);
                viewHolder.checi = convertView.findViewById(R.id.checi);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.time = convertView.findViewById(R.id.time);
                viewHolder.content = convertView.findViewById(R.id.content);
                viewHolder.ll_left = convertView.findViewById(R.id.ll_left);
                viewHolder.ll_next = convertView.findViewById(R.id.ll_next);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // item and position are final so the click handlers below can capture them. The
                // handlers keep this bind's values, and the notifyDataSetChanged after an edit
                // rebinds the visible rows with fresh handlers.
                final CWRZWandianEntity item = list.get(position);
                Log.e("position", "position--" + position + "--ql" + item.toString());
                viewHolder.checi.setText(item.getCheci());
                viewHolder.name.setText(item.getStation_name());
                viewHolder.time.setText(item.getWandian());
                viewHolder.content.setText(item.getWD_Yuanyin());
                if ("0".equals(suoding)){
                    viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog view is inflated on each click and pre-filled from the
                            // captured item.
                            View dView = LayoutInflater.from(context).inflate(R.layout.cwrz_wandian_dialog_view, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dView);
                            final TextView dialog_checi = dView.findViewById(R.id.dialog_checi);
                            final TextView dialog_name = dView.findViewById(R.id.dialog_name);
                            final TextView dialog_time = dView.findViewById(R.id.dialog_time);
                            final TextView dialog_content = dView.findViewById(R.id.dialog_content);
                            dialog_checi.setText(item.getCheci());
                            dialog_name.setText(item.getStation_name());
                            dialog_time.setText(item.getWandian());
                            dialog_content.setText(item.getWD_Yuanyin());

                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The replacement holds only the four texts read back from
                                        // the dialog; other fields of the original entity are not
                                        // carried over.
                                        String checi = dialog_checi.getText().toString();
                                        String name = dialog_name.getText().toString();
                                        String time = dialog_time.getText().toString();
                                        String content = dialog_content.getText().toString();
                                        CWRZWandianEntity wandianEntity = new CWRZWandianEntity();
                                        wandianEntity.setCheci(checi);
                                        wandianEntity.setStation_name(name);
                                        wandianEntity.setWandian(time);
                                        wandianEntity.setWD_Yuanyin(content);
                                        // Removing and then adding at the same index keeps size
                                        // and order: editing row 2 of 5 still leaves 5 rows, with
                                        // the new entity at index 2. If remove throws, the list is
                                        // unchanged and the exception is only printed.
                                        list.remove(position);
                                        list.add(position, wandianEntity);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // The negative button closes the dialog without touching the list.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });
                    // Set on every unlocked bind, so the row is visible even if the view was
                    // recycled.
                    viewHolder.ll_next.setVisibility(View.VISIBLE);

                    viewHolder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwards the tapped view and the position captured when this row was
                            // bound.
                            listener.next(v, position);
                        }
                    });

                }else {
                    // Locked rows hide the next button and attach no handlers.
                    viewHolder.ll_next.setVisibility(View.GONE);

                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
