/*
 * Lists QuestionCheXiangEntity rows with their carriage, zg_result and zg_store text, and lets the
 * user edit a row in a dialog. Tapping a row's ll_item builds an edit dialog. Tapping its type
 * field opens a second list dialog built from typeNames, and the chosen index also picks the entry
 * at the same index in stores, so the two arrays work as parallel columns. The choice is kept in
 * the adapter-wide typeStr and storeStr fields. The confirm button copies them into the tapped
 * entity and calls notifyDataSetChanged to redraw.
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

/**
 * 车厢整备
 */
public class ZbGaoTieTrackDetailAdapter extends BaseAdapter {
    Context context;
    List<QuestionCheXiangEntity> list = null;
    /**
     * Labels offered in the type picker; the label at index i goes with the score at stores[i].
     */
    String[] typeNames = null;
    /**
     * Scores parallel to typeNames; picking typeNames[which] also reads stores[which], so this
     * array needs at least as many entries.
     */
    String stores[] = null;
    /**
     * Builder of the most recent edit dialog, replaced on every row tap.
     */
    AlertDialog.Builder dialog = null;
    /**
     * Last picked type and score, shared by every row's dialog. They start empty and keep the last
     * choice across dialogs, so the empty check on confirm only blocks until some row has had a
     * pick.
     */
    String typeStr = "";
    String storeStr = "";

    /**
     * Keeps the caller's list itself, so the dialog's setters change entities in the caller's
     * list.
     */
    public ZbGaoTieTrackDetailAdapter(Context context, List<QuestionCheXiangEntity> list, String[] typeNames, String[] stores) {
        this.context = context;
        this.typeNames = typeNames;
        this.stores = stores;
        this.list = list;
    }

    /**
     * Swaps the backing list and redraws; getCount calls list.size() directly, so the list passed
     * here must not be null.
     */
    public void setData(List<QuestionCheXiangEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold viewHold;
        // A new row is inflated once and its views are cached in a ViewHold tag; recycled rows
        // reuse the tag and skip the findViewById lookups.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.gtzb_xianchang_detail_item, null);
            viewHold.chexiang = convertView.findViewById(R.id.chexiang);
            viewHold.typeName = convertView.findViewById(R.id.typeName);
            viewHold.typeScore = convertView.findViewById(R.id.typeScore);
            viewHold.ll_item = convertView.findViewById(R.id.ll_item);
            viewHold.item_cx_iv_delete = convertView.findViewById(R.id.item_cx_iv_delete);
            viewHold.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        try {
            viewHold.chexiang.setText(list.get(position).getChexiang());
            viewHold.typeName.setText(list.get(position).getZg_result());
            viewHold.typeScore.setText(list.get(position).getZg_store());
            // A new listener is set on every bind and captures this position, so a recycled row
            // edits the entry it currently shows, not the one it showed before.
            viewHold.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_zhengbei_xc_detail_item, null);
                    dialog = new AlertDialog.Builder(context)
                            .setView(view1);

                    final TextView chexiang = view1.findViewById(R.id.chexiang);
                    final TextView type = view1.findViewById(R.id.type);
                    final TextView store = view1.findViewById(R.id.store);
                    // Only the carriage is prefilled; type and store start empty in each new
                    // dialog even though typeStr and storeStr may still hold an earlier pick.
                    chexiang.setText(list.get(position).getChexiang());
                    type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no typeNames, tapping the type field does nothing, and typeStr
                            // keeps whatever an earlier pick left in it.
                            if (typeNames != null) {
                                new AlertDialog.Builder(context)
                                        .setTitle("请选择扣分类型")
                                        .setItems(ZbGaoTieTrackDetailAdapter.this.typeNames, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Example: picking index 1 sets typeStr to
                                                // typeNames[1] and storeStr to stores[1], and shows
                                                // both in the dialog.
                                                typeStr = ZbGaoTieTrackDetailAdapter.this.typeNames[which];
                                                storeStr = stores[which];
                                                type.setText(typeStr);
                                                store.setText(storeStr);
                                            }
                                        })
                                        .create()
                                        .show();
                            }

                        }
                    });

                    dialog.setTitle("编辑项目内容");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty typeStr calls canCloseDialog with false and shows a toast
                            // asking for a rectification result. Otherwise carriage, result and
                            // score are written into the entity before canCloseDialog is called
                            // with true.
                            if (TextUtils.isEmpty(typeStr)) {
                                CommonUtil.canCloseDialog(dialog, false);
                                Toast.makeText(context, "请选择整改结果", Toast.LENGTH_SHORT).show();
                            } else {
                                // The carriage is read back from the dialog's TextView, which was
                                // filled from this same entity.
                                list.get(position)
                                        .setChexiang(chexiang.getText().toString());
                                list.get(position)
                                        .setZg_result(typeStr);
                                list.get(position)
                                        .setZg_store(storeStr);
                                CommonUtil.canCloseDialog(dialog, true);
                                // Redraws the list so the edited row shows its new result and
                                // score.
                                notifyDataSetChanged();
                            }

                        }
                    });

                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.canCloseDialog(dialog, true);
                        }
                    });
                    dialog.show();
                }
            });
        } catch (Exception e) {
            // Binding errors are only printed, so the row keeps whatever text its recycled views
            // already held.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Per-row view cache that getView stores in the row's tag.
     */
    class ViewHold {
        LinearLayout ll_item;
        TextView chexiang, typeName, typeScore, delete;
        ImageView item_cx_iv_delete;
    }
}
