/*
 * Editable handover entry screen. Each row is a NewLuruEntity with a carriage label and a nested
 * list of goods entries. Delete removes the whole row. Add opens a dialog that creates an entry
 * and requires a goods name. Tapping a nested entry opens the same dialog, filled in, to edit it.
 * Every confirmed change or deletion mutates the shared data_1 list or its entities in place,
 * calls notifyDataSetChanged, and then passes the full list to BanZuJiaoJieListener. Cancel
 * buttons only dismiss the dialog.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;
import com.talnolia.toa.trainoffice2.listener.BanZuJiaoJieListener;

import java.util.ArrayList;
import java.util.List;

public class JiaoJieLuRuAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list reference, so removals and edits reach the caller's list too.
     */
    List<NewLuruEntity> data_1 = new ArrayList<>();
    private BanZuJiaoJieListener listener;

    public JiaoJieLuRuAdapter(List<NewLuruEntity> data_1, Context context, BanZuJiaoJieListener listener) {
        this.data_1 = data_1;
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument becomes an empty list, so later get and remove calls never run on null.
     */
    public void setList(List<NewLuruEntity> data_1) {
        if (data_1 != null) {
            this.data_1 = data_1;
        } else {
            this.data_1 = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data_1 != null ? data_1.size() : 0;
    }

    @Override
    public List<NewLuruEntity> getItem(int i) {
        return data_1 != null ? data_1 : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * position is final so the click handlers made in this call can use it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaojie_luru_item, parent, false);
            holder = new ViewHolder();
            holder.luru_add = (TextView) convertView.findViewById(R.id.luru_add);
            holder.luru_del = (TextView) convertView.findViewById(R.id.luru_del);
            holder.luru_tv = (TextView) convertView.findViewById(R.id.luru_tv);
            holder.luru_lv = (ListView) convertView.findViewById(R.id.luru_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list nothing is bound, and a recycled row keeps its old label and entries.
        if (data_1 != null && data_1.size() > 0) {
            holder.luru_lv.setAdapter(new JiaoJieLuRuDetailAdapter(data_1.get(position).getLuRuEntityList(), context));
            holder.luru_tv.setText(data_1.get(position).getChexiang());
        }

        // Removes the row at the position captured at bind time. For example, in a 3-row list,
        // deleting row 1 leaves 2 rows, and the former row 2 rebinds at index 1 with new handlers.
        // The listener receives the delete control's view and the shortened list.
        holder.luru_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_1.remove(position);
                notifyDataSetChanged();
                listener.JiaoJieLuRuClick(view,data_1);
            }
        });

        holder.luru_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry list is copied, and the new entry is added only to the copy on
                // confirm. If the user cancels or leaves the goods name empty, the entity's list
                // stays as it was.
                List<JiaoJieLuRuEntity> items = data_1.get(position).getLuRuEntityList();
                final List<JiaoJieLuRuEntity> newLists = new ArrayList<>();
                newLists.addAll(items);
                final JiaoJieLuRuEntity newEntity = new JiaoJieLuRuEntity();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View typeLayout = inflater.inflate(R.layout.jiaojie_luru_dialog, null);
                builder.setView(typeLayout);
                final AlertDialog dialog = builder.show();
                final EditText luru_goods_et = (EditText) typeLayout.findViewById(R.id.luru_goods_et);//物品名称
                final EditText luru_diushi_et = (EditText) typeLayout.findViewById(R.id.luru_diushi_et);//丢失数
                final EditText luru_sunhuai_et = (EditText) typeLayout.findViewById(R.id.luru_sunhuai_et);//损坏数
                Button luru_queding_btn = (Button) typeLayout.findViewById(R.id.luru_queding_btn);
                Button luru_cancel_btn = (Button) typeLayout.findViewById(R.id.luru_cancel_btn);
                luru_queding_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inside this handler, view is the dialog's confirm button, because it
                        // hides the add control's view. That button is what the listener receives.
                        String goods = luru_goods_et.getText().toString();
                        String diushi = luru_diushi_et.getText().toString();
                        String sunhuai = luru_sunhuai_et.getText().toString();
                        // A goods name is required, and blank lost or damaged counts default to
                        // "0". For example, goods "A", lost "", damaged "2" stores the entry ("A",
                        // "0", "2").
                        if (isStrNotEmpty(goods)) {
                            newEntity.setGoods(goods);
                            newEntity.setDiushi((isStrNotEmpty(diushi) ? diushi : String.valueOf(0)));
                            newEntity.setSunhuai((isStrNotEmpty(sunhuai) ? sunhuai : String.valueOf(0)));
                            newLists.add(newEntity);
                            // The entity gets the larger copy, and the rebind then builds a nested
                            // adapter that shows it.
                            data_1.get(position).setLuRuEntityList(newLists);
                            notifyDataSetChanged();
                            listener.JiaoJieLuRuClick(view, data_1);
                            dialog.dismiss();
                        } else {
                            // The dialog stays open so the user can enter a goods name and confirm
                            // again.
                            Toast.makeText(context, "物品名称不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                luru_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        holder.luru_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // This is the object held in the entity's list, so the setters below edit data_1
                // directly.
                final JiaoJieLuRuEntity entity_item = (JiaoJieLuRuEntity) holder.luru_lv.getItemAtPosition(pos);
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View typeLayout = inflater.inflate(R.layout.jiaojie_luru_dialog, null);
                builder.setView(typeLayout);
                final AlertDialog dialog = builder.show();
                final EditText luru_goods_et = (EditText) typeLayout.findViewById(R.id.luru_goods_et);//物品名称
                final EditText luru_diushi_et = (EditText) typeLayout.findViewById(R.id.luru_diushi_et);//丢失数
                final EditText luru_sunhuai_et = (EditText) typeLayout.findViewById(R.id.luru_sunhuai_et);//损坏数
                Button luru_queding_btn = (Button) typeLayout.findViewById(R.id.luru_queding_btn);
                Button luru_cancel_btn = (Button) typeLayout.findViewById(R.id.luru_cancel_btn);

                // The fields are filled with the current values so that confirming unchanged keeps
                // them.
                luru_goods_et.setText(entity_item.getGoods());
                luru_diushi_et.setText(entity_item.getDiushi());
                luru_sunhuai_et.setText(entity_item.getSunhuai());

                luru_queding_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // This edit path does not check for empty text the way the add path does,
                        // so blank fields are stored as given.
                        entity_item.setGoods(luru_goods_et.getText().toString());
                        entity_item.setDiushi(luru_diushi_et.getText().toString());
                        entity_item.setSunhuai(luru_sunhuai_et.getText().toString());
                        notifyDataSetChanged();
                        dialog.dismiss();
                        // reports the clicked list item view, not the dialog button
                        listener.JiaoJieLuRuClick(view,data_1);
                    }
                });

                luru_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView luru_add;
        TextView luru_del;
        TextView luru_tv;
        ListView luru_lv;
    }

    /**
     * 判断字符串是否不为空
     */
    public boolean isStrNotEmpty(String param) {
        // Only null and "" count as empty. A string of spaces passes, so it is accepted as a goods
        // name.
        return param != null && param.length() > 0;
    }
}
