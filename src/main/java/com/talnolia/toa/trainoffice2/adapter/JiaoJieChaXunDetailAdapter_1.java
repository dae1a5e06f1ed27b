/*
 * Shows one row per NewLuruEntity, with a carriage label and a nested list of goods entries. From
 * a row the user can append a default entry, or tap an entry to retype its three values in a
 * dialog. Each bind gives the row's nested ListView a new JiaoJieLuRuDetailAdapter over that
 * entity's current entry list, so a list that was replaced shows up after notifyDataSetChanged.
 * Edits change the shared NewLuruEntity and JiaoJieLuRuEntity objects in place. Only a confirmed
 * dialog edit passes the whole list to the listener; appending does not.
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

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;
import com.talnolia.toa.trainoffice2.listener.BanZuJiaoJieListener;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class JiaoJieChaXunDetailAdapter_1 extends BaseAdapter {
    Context context;
    /**
     * The constructor stores the caller's list reference without copying it, so the caller's list
     * sees the changes made by the row handlers. A null list is accepted and counts as zero rows.
     */
    List<NewLuruEntity> data_1 = new ArrayList<>();
    private BanZuJiaoJieListener listener;

    public JiaoJieChaXunDetailAdapter_1(List<NewLuruEntity> data_1, Context context, BanZuJiaoJieListener listener) {
        this.data_1 = data_1;
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument is swapped for an empty list so the handlers' data_1.get calls never run on
     * null. The view is refreshed in either case.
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
        // Returns the whole backing list whatever the index, or null when no list is held.
        return data_1 != null ? data_1 : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners created below can reach this row's nested
        // ListView.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaojie_luru_item, parent, false);
            holder = new ViewHolder();
            holder.luru_add = (TextView) convertView.findViewById(R.id.luru_add);
            holder.luru_tv = (TextView) convertView.findViewById(R.id.luru_tv);
            holder.luru_lv = (ListView) convertView.findViewById(R.id.luru_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list nothing is bound, and a recycled row keeps its old contents.
        if (data_1 != null && data_1.size() > 0) {
            holder.luru_lv.setAdapter(new JiaoJieLuRuDetailAdapter(data_1.get(position).getLuRuEntityList(), context));
            // Runs after setAdapter so it works on the adapter that was just bound.
            Utility.setListViewHeightBasedOnChildren(holder.luru_lv);
            holder.luru_tv.setText(data_1.get(position).getChexiang());
        }
        // Listeners are attached again on every bind, so a recycled row acts on the position it
        // now shows and not on the one it was inflated for.
        holder.luru_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = position;
                // The new entry goes into a copy of the entry list, and the copy is then set back
                // on the entity. For example, an entity with 2 entries ends up with a new 3-entry
                // list whose last item is goods "物品" with "0" lost and "0" damaged.
                List<JiaoJieLuRuEntity> items = data_1.get(pos).getLuRuEntityList();
                final List<JiaoJieLuRuEntity> newLists = new ArrayList<>();
                newLists.addAll(items);
                final JiaoJieLuRuEntity newEntity = new JiaoJieLuRuEntity();
                newEntity.setGoods("物品");
                newEntity.setSunhuai("0");
                newEntity.setDiushi("0");
                newLists.add(newEntity);
                data_1.get(pos).setLuRuEntityList(newLists);
                Utility.setListViewHeightBasedOnChildren(holder.luru_lv);
                // The rebind builds a new nested adapter over the replaced list, and that is what
                // makes the appended entry appear.
                notifyDataSetChanged();
            }
        });

        holder.luru_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // This is the same object held in the entity's list, so setting its fields edits
                // data_1 in place.
                final JiaoJieLuRuEntity entity_item = (JiaoJieLuRuEntity) holder.luru_lv.getItemAtPosition(pos);
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View typeLayout = inflater.inflate(R.layout.jiaojie_luru_dialog, null);
                builder.setView(typeLayout);
                // The fields are not filled from the entry here, so whatever is typed replaces all
                // three values, blank text included.
                final AlertDialog dialog = builder.show();
                final EditText luru_goods_et = (EditText) typeLayout.findViewById(R.id.luru_goods_et);//物品名称
                final EditText luru_diushi_et = (EditText) typeLayout.findViewById(R.id.luru_diushi_et);//丢失数
                final EditText luru_sunhuai_et = (EditText) typeLayout.findViewById(R.id.luru_sunhuai_et);//损坏数
                Button luru_queding_btn = (Button) typeLayout.findViewById(R.id.luru_queding_btn);

                luru_queding_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        entity_item.setGoods(luru_goods_et.getText().toString());
                        entity_item.setDiushi(luru_diushi_et.getText().toString());
                        entity_item.setSunhuai(luru_sunhuai_et.getText().toString());
                        // Rebinds the rows so the nested lists show the edited values.
                        notifyDataSetChanged();
                        dialog.dismiss();
                        // reports the clicked list item view, not the dialog button
                        listener.JiaoJieLuRuClick(view,data_1);
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView luru_add;
        TextView luru_tv;
        ListView luru_lv;
    }
}
