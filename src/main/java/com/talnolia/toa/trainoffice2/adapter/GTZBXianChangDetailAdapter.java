/*
 * Backs a list of car entries, one row per QuestionCheXiangEntity, showing the car text and a
 * delete link while the type name and score views stay hidden. Tapping a row opens an edit dialog
 * whose car and deduction-type fields each open a pick list built from the arrays given to the
 * constructor. The picks go into adapter-wide string fields and are copied into that row's entry
 * only when the confirm button finds a non-empty car pick. The list is the caller's own object, so
 * remove and confirm change it in place and then call notifyDataSetChanged to redraw.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.QuestionCheXiangEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

// 整备属性详细列表数据适配器
public class GTZBXianChangDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries shown by the list; a null list gives a count of zero, but remove, getItem and
     * getView index into it directly.
     */
    private List<QuestionCheXiangEntity> list;


    /**
     * typeNames, typeIds and stores are read at the same index when a type is picked, so the last
     * two must be at least as long as typeNames. A null chexiangArray or typeNames makes the
     * matching dialog field do nothing when tapped.
     */
    public GTZBXianChangDetailAdapter(Context context, List<QuestionCheXiangEntity> list, String[] chexiangArray, String[] typeNames, String[] typeIds, String[] stores, String itemName_str) {
        this.context = context;
        this.list = list;
        this.typeNames = typeNames;
        this.typeIds = typeIds;
        this.stores = stores;
        this.chexiangArray = chexiangArray;
        this.itemName_str = itemName_str;
        this.notifyDataSetChanged();
    }


    /**
     * Set through setDelete, which also redraws; getView shows the delete link whatever this flag
     * holds.
     */
    private boolean isDelete = false;


    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }


    /**
     * pos must lie in 0..size-1, or the list throws; after removal every later entry moves up one
     * place.
     */
    public void remove(int pos) {
        list.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public QuestionCheXiangEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so an entry's ID drops by one after a row above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final View view;
        // Views are inflated and looked up only when no recycled row is passed in; the holder is
        // stored as the row's tag so a recycled row reuses those lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.gtzb_xianchang_detail_item, null);

            viewHolder.chexiang = (TextView) view.findViewById(R.id.chexiang);
            viewHolder.typeName = (TextView) view.findViewById(R.id.typeName);
            viewHolder.typeScore = (TextView) view.findViewById(R.id.typeScore);
            viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            viewHolder.item_cx_iv_delete = (ImageView) view.findViewById(R.id.item_cx_iv_delete);
            viewHolder.delete = (TextView) view.findViewById(R.id.delete);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Visibility and listeners are set again on every bind because a recycled row may have
        // shown another position.
        viewHolder.typeName.setVisibility(View.GONE);
        viewHolder.typeScore.setVisibility(View.GONE);
        viewHolder.delete.setVisibility(View.VISIBLE);
        // The listener captures this bind's position; removal redraws every row, so each listener
        // then holds its new index. For example, with three rows, deleting row 0 calls remove(0),
        // and the two remaining rows are rebound as positions 0 and 1.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GTZBXianChangDetailAdapter.this.remove(position);
            }
        });
        viewHolder.chexiang.setText(list.get(position).getChexiang());
        // Type and score text is filled in although both views were just hidden.
        viewHolder.typeName.setText(list.get(position).getZg_result());
        viewHolder.typeScore.setText(list.get(position).getZg_store());


        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes a new dialog view and builder; the builder is kept in the dialog
                // field and gets its title and buttons further down.
                View dialog_zhengbei_xc_detail_item = LayoutInflater.from(GTZBXianChangDetailAdapter.this.context).inflate(R.layout.dialog_zhengbei_xc_detail_item, null);
                //将布局设置给Dialog
                dialog = new AlertDialog.Builder(GTZBXianChangDetailAdapter.this.context).setView(dialog_zhengbei_xc_detail_item);
                final TextView chexiang = (TextView) dialog_zhengbei_xc_detail_item.findViewById(R.id.chexiang);
                final TextView type = (TextView) dialog_zhengbei_xc_detail_item.findViewById(R.id.type);
                final TextView store = (TextView) dialog_zhengbei_xc_detail_item.findViewById(R.id.store);
                final LinearLayout ll_type = (LinearLayout) dialog_zhengbei_xc_detail_item.findViewById(R.id.ll_type);
                final LinearLayout ll_reduce_score = (LinearLayout) dialog_zhengbei_xc_detail_item.findViewById(R.id.ll_reduce_score);
                // The type and score sections of the dialog layout are hidden when it opens.
                ll_type.setVisibility(View.GONE);
                chexiangStr = "";
                ll_reduce_score.setVisibility(View.GONE);
                chexiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picked entry is stored as it stands, and confirm appends 车厢 to it;
                        // picking "3", for example, saves "3车厢" into the entry.
                        if (chexiangArray != null) {
                            new AlertDialog.Builder(context).setTitle("请选择车厢").setItems(chexiangArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // chexiangStr is an adapter field, not per row. It is cleared
                                    // each time an edit dialog opens, so every row needs its own pick.
                                    chexiangStr = chexiangArray[i];
                                    chexiang.setText(chexiangStr);
                                }
                            }).create().show();
                        }
                    }
                });

                type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (typeNames != null) {
                            new AlertDialog.Builder(context).setTitle("请选择扣分类型").setItems(typeNames, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // One index selects the name, the id and the score from the
                                    // three parallel arrays; picking the second name, for example,
                                    // also takes typeIds[1] and stores[1].
                                    typeStr = typeNames[i];
                                    typidStr = typeIds[i];
                                    storeStr = stores[i];
                                    type.setText(typeStr);
                                    store.setText(storeStr);

                                }
                            }).create().show();
                        }
                    }
                });


                dialog.setTitle("编辑车厢内容");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // canCloseDialog gets false on an empty car pick, shown with a toast, and
                        // true once the entry has been updated.
                        if (TextUtils.isEmpty(chexiangStr)) {
                            CommonUtil.canCloseDialog(dialogInterface, false);
                            Toast.makeText(context, "请选择车厢", Toast.LENGTH_SHORT).show();
                        } else {
                            // position is the one captured when the row was bound, and the entry
                            // is changed in place before the redraw.
                            list.get(position).setChexiang(chexiangStr + "车厢");
                            // Type, id and score are written even when no type was picked in this
                            // dialog, so they carry the last values picked in any row, or empty
                            // strings if none was ever picked.
                            list.get(position).setZg_result(typeStr);
                            list.get(position).setZg_result_id(typidStr);
                            list.get(position).setZg_store(storeStr);
                            CommonUtil.canCloseDialog(dialogInterface, true);
                            GTZBXianChangDetailAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel leaves the entry and the shared pick fields as they are.
                        CommonUtil.canCloseDialog(dialogInterface, true);
                    }
                });
                dialog.show();


            }
        });


        return view;
    }

    /**
     * The pick lists passed to the constructor; typeIds and stores are indexed in step with
     * typeNames.
     */
    String[] typeNames = null, typeIds = null, stores = null, chexiangArray = null;
    /**
     * Builder of the most recently opened edit dialog, replaced on each row tap.
     */
    AlertDialog.Builder dialog = null;
    /**
     * These picks start empty and are shared by every row's dialog; chexiangStr is cleared when a
     * dialog opens, the others last for the adapter's lifetime.
     */
    String chexiangStr = "", typeStr = "", typidStr = "", storeStr = "";

    /**
     * Caches a row's child views so a recycled row does not repeat findViewById.
     */
    class ViewHolder {

        TextView chexiang, typeName, typeScore;

        LinearLayout ll_item;
        ImageView item_cx_iv_delete;
        TextView delete;
    }

    String itemName_str = "";
}
