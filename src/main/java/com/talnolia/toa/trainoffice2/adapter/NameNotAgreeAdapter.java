/*
 * Binds a caller-supplied list of NameNotAgreeEntity rows to item views showing two names, a
 * ticket, a yes/no check flag and two stations. Delete taps are passed to a ListDelListener. A row
 * tap opens an edit dialog prefilled from that row, with a yes/no picker and station pickers.
 * Confirming replaces the entity at that position in the shared list with a new one built from the
 * dialog fields, then redraws. The check field carries the picked flag from the picker to the
 * confirm handler.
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

import com.talnolia.toa.trainoffice2.activity.AddNameNotAgreeActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.NameNotAgreeEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class NameNotAgreeAdapter extends BaseAdapter{

    /**
     * Held by reference, so the replacement done on dialog confirm is visible to whoever passed
     * the list in.
     */
    private List<NameNotAgreeEntity> list;
    private Context context;

    /**
     * Choices for both station pickers. If null or empty when a dialog opens, it is loaded from
     * the activity and kept for later dialogs.
     */
    private String[] stations;

    private ListDelListener listener;

    /**
     * Flag as "0" or "1" for the row being edited. It is shared by all rows: each bind overwrites
     * it, the row tap resets it, the picker sets it, and confirm reads it.
     */
    private String check = "0";

    private AddNameNotAgreeActivity activity;

    public NameNotAgreeAdapter(List<NameNotAgreeEntity> list, AddNameNotAgreeActivity activity,Context context, ListDelListener listener,String[] stations) {
        this.list = list;
        this.context = context;
        this.stations = stations;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        int count = list == null ? 0 : list.size();
        Log.e("aaaa", "position2-count:" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        Log.e("count---","------------"+position);
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument keeps the current list but still triggers a redraw.
     */
    public void setList(List<NameNotAgreeEntity> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public List<NameNotAgreeEntity> getList(){
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        try {
            final NameNotAgreeEntity entity = list.get(position);
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_name_not_agree, null);
                holder.item_sj_name = view.findViewById(R.id.item_sj_name);
                holder.item_name_2 = view.findViewById(R.id.item_name_2);
                holder.txt_piaohao = view.findViewById(R.id.txt_piaohao);
                holder.item_txt_sign = view.findViewById(R.id.item_txt_sign);
                holder.item_start_station = view.findViewById(R.id.item_start_station);
                holder.item_end_station = view.findViewById(R.id.item_end_station);
                holder.ll_del = view.findViewById(R.id.ll_del);
                holder.ll_click = view.findViewById(R.id.ll_click);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            check = entity.getISCheck();
            holder.item_sj_name.setText(entity.getSJName());
            holder.item_name_2.setText(entity.getTicketName());
            holder.txt_piaohao.setText(entity.getTicket());
            // Only "0" and "1" are mapped to a label, 否 and 是 respectively.
            if ("0".equals(entity.getISCheck())){
                holder.item_txt_sign.setText("否");
            }else if ("1".equals(entity.getISCheck())){
                holder.item_txt_sign.setText("是");
            }
            holder.item_start_station.setText(entity.getUPStation());
            holder.item_end_station.setText(entity.getToStation());
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion is left to the listener; the adapter does not remove the row
                    // itself.
                    listener.deletePosition(view,position);
                }
            });
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start from the edited row's own value, not the last rendered row's
                    check = entity.getISCheck();
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_name_not_agree,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);
                    final EditText dialog_name1 = dialogView.findViewById(R.id.dialog_name1);
                    final EditText dialog_name2 = dialogView.findViewById(R.id.dialog_name2);
                    final EditText txt_station = dialogView.findViewById(R.id.txt_station);
                    final TextView txt_sign = dialogView.findViewById(R.id.txt_sign);
                    final TextView txt_station_true = dialogView.findViewById(R.id.txt_station_true);
                    final TextView txt_station_arrive = dialogView.findViewById(R.id.txt_station_arrive);

                    dialog_name1.setText(entity.getSJName());
                    dialog_name2.setText(entity.getTicketName());
                    txt_station.setText(entity.getTicket());
                    if ("0".equals(entity.getISCheck())){
                        txt_sign.setText("否");
                    }else if ("1".equals(entity.getISCheck())){
                        txt_sign.setText("是");
                    }
                    txt_station_true.setText(entity.getUPStation());
                    txt_station_arrive.setText(entity.getToStation());

                    // Picking index 0 shows 是 and sets check to "1". Index 1 shows 否 and sets "0".
                    txt_sign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(new String[]{"是", "否"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            txt_sign.setText("是");
                                            check = "1";
                                            break;
                                        case 1:
                                            txt_sign.setText("否");
                                            check = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });

                    // Loads the stations lazily, so an adapter built with no stations still gets
                    // picker choices.
                    if (stations == null || stations.length < 1){
                        stations = activity.getStation();
                    }

                    txt_station_true.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The index comes from a picker filled with the same array, so
                                    // it selects the tapped name.
                                    txt_station_true.setText(stations[i]);
                                }
                            }).show();
                        }
                    });

                    txt_station_arrive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    txt_station_arrive.setText(stations[i]);
                                }
                            }).show();
                        }
                    });
                    // On confirm, a fresh entity is built from the dialog fields and written at
                    // the captured position. This relies on the list still holding that row.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String name_1 = dialog_name1.getText().toString();
                            String name_2 = dialog_name2.getText().toString();
                            String station = txt_station.getText().toString();
                            String true_station = txt_station_true.getText().toString();
                            String arrive_station = txt_station_arrive.getText().toString();
                            NameNotAgreeEntity entity = new NameNotAgreeEntity();
                            entity.setSJName(name_1);
                            entity.setTicketName(name_2);
                            // Falls back to "0" when check is empty according to
                            // CommonUtil.isStrNotEmpty.
                            entity.setISCheck(CommonUtil.isStrNotEmpty(check) ? check : "0");
                            entity.setTicket(station);
                            entity.setUPStation(true_station);
                            entity.setToStation(arrive_station);
                            // The replacement goes into the shared list, and the redraw rebinds
                            // the row from it.
                            list.set(position, entity);
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });

        } catch (Exception e) {
            Log.e("name_not_agree_error", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the row's child views, stored as the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView item_sj_name;
        TextView item_name_2;
        TextView txt_piaohao;
        TextView item_txt_sign;
        TextView item_start_station;
        TextView item_end_station;
        LinearLayout ll_del;
        LinearLayout ll_click;
    }

}
