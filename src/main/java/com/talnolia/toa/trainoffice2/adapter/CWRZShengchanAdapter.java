/*
 * Binds a list of production-record entities to list rows that each show fourteen text fields, and
 * lets the user edit or step past a row when the adapter was built with the lock flag "0". getView
 * inflates or recycles a row, fills it from the entity at that position, and then attaches or
 * hides the row's actions. Tapping the left area opens a dialog prefilled with the same fields.
 * Confirming it with a non-empty train number builds a new entity, swaps it into the shared list
 * at the same index and refreshes the view. The next area forwards the tap and its position to the
 * listener supplied by the caller.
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
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 车务日志-生产信息表适配器
 */
public class CWRZShengchanAdapter extends BaseAdapter {
    /**
     * Used to inflate both the row layout and the edit dialog, and to show the toast when the
     * train number is empty.
     */
    private Context context;
    /**
     * Backing data, stored by reference rather than copied, so the edit dialog's remove/add
     * changes the caller's list too; a null list is allowed and counts as zero rows.
     */
    private List<CWRZShengchanEntity> list;
    /**
     * Receives next taps from editable rows together with the tapped row's position.
     */
    private CWRZItemListener listener;
    /**
     * Lock flag; only the exact string "0" enables the edit dialog and the next button, and any
     * other value, including null, leaves rows read-only.
     */
    private String suoding;

    /**
     * Note the parameter order: the list comes first and the context second, unlike the field
     * order above.
     */
    public CWRZShengchanAdapter(List<CWRZShengchanEntity> list, Context context, CWRZItemListener listener, String suod) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.suoding = suod;
    }

    @Override
    public int getCount() {
        // A null list yields 0, so the list view shows no rows instead of failing before setList
        // supplies data.
        int count = list == null ? 0 : list.size();
        Log.e("aaaa","position2-count:"+count);
        return count;
    }


    @Override
    public Object getItem(int position) {
        Log.e("count---","------------"+position);
        // There is no range check here; it relies on the list view asking only for positions below
        // getCount.
        return list.get(position);
    }

    /**
     * A null argument keeps the current list, but the view is still told to refresh either way.
     */
    public void setList(List<CWRZShengchanEntity> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
        Log.e("count---","-----setList-------");
    }

    public List<CWRZShengchanEntity> getList() {
        Log.e("count---","-----getList-------");
        // Returns the same list object the adapter edits, so it already includes any rows replaced
        // through the dialog.
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the index, so a row's ID follows its position rather than the record it
        // holds.
        return position;
    }


    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups on every
     * bind.
     */
    private class ViewHolder {
        LinearLayout ll_left, ll_next;
        TextView checi, dingyuan, yunsong_person, jinkuan, yunsong_bag, food_jinkuan, yunsong_gongwen;
        TextView jinkuan_good, chebu_number, jinkuan_chebu, guannei_number, waiju_number, shangzuo_lv, yunsong_bag_pici;

    }



    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        try{
            ViewHolder holder = null;
            // A null view means no recycled row is available, so a new one is inflated and its
            // children looked up once.
            if (v == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied against the list.
                v = LayoutInflater.from(context).inflate(R.layout.cwrz_shengchan_info_item, null);
                holder.checi = (TextView) v.findViewById(R.id.checi);
                holder.dingyuan = (TextView) v.findViewById(R.id.dingyuan);
                holder.yunsong_person = (TextView) v.findViewById(R.id.yunsong_person);
                holder.jinkuan = (TextView) v.findViewById(R.id.jinkuan);
                holder.yunsong_bag = (TextView) v.findViewById(R.id.yunsong_bag);
                holder.food_jinkuan = (TextView) v.findViewById(R.id.food_jinkuan);
                holder.yunsong_gongwen = (TextView) v.findViewById(R.id.yunsong_gongwen);
                holder.jinkuan_good = (TextView) v.findViewById(R.id.jinkuan_good);
                holder.chebu_number = (TextView) v.findViewById(R.id.chebu_number);
                holder.jinkuan_chebu = (TextView) v.findViewById(R.id.jinkuan_chebu);
                holder.guannei_number = (TextView) v.findViewById(R.id.guannei_number);
                holder.waiju_number = (TextView) v.findViewById(R.id.waiju_number);
                holder.shangzuo_lv = (TextView) v.findViewById(R.id.shangzuo_lv);
                holder.yunsong_bag_pici = (TextView) v.findViewById(R.id.yunsong_bag_pici);
                holder.ll_left = (LinearLayout) v.findViewById(R.id.ll_left);
                holder.ll_next = (LinearLayout) v.findViewById(R.id.ll_next);
                // Stores the holder on the row so the else branch below can recover it when the
                // row is recycled.
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            Log.e("9283", "------xlk-------001初始化完成");
            try{
                // Declared final so that the click listeners created below can read this
                // position's entity when the dialog opens.
                final CWRZShengchanEntity clsdjbxxEntity = list.get(position);
                holder.checi.setText(clsdjbxxEntity.getCheCi());
                holder.dingyuan.setText(clsdjbxxEntity.getDingyuan());             // 定员
                holder.yunsong_person.setText(clsdjbxxEntity.getYS_Renshu());
                holder.jinkuan.setText(clsdjbxxEntity.getKY_Jinkuan());
                holder.yunsong_bag.setText(clsdjbxxEntity.getYS_XingBao());
                holder.food_jinkuan.setText(clsdjbxxEntity.getCY_Jinkuan());
                holder.yunsong_gongwen.setText(clsdjbxxEntity.getYS_GongWen());
                holder.jinkuan_good.setText(clsdjbxxEntity.getSP_Jinkuan());
                holder.chebu_number.setText(clsdjbxxEntity.getCB_RenShu());
                holder.jinkuan_chebu.setText(clsdjbxxEntity.getCB_jinKuan());
                holder.guannei_number.setText(clsdjbxxEntity.getGN_Renshu());
                holder.waiju_number.setText(clsdjbxxEntity.getWJ_RenShu());
                holder.shangzuo_lv.setText(clsdjbxxEntity.getYS_ShangZuoLv());
                holder.yunsong_bag_pici.setText(clsdjbxxEntity.getYS_XingBaoPiCi());
                // Comparing from the literal makes a null lock flag count as locked rather than
                // throwing.
                if("0".equals(suoding)){
                    // A new listener is set on every bind, so a recycled row always opens the
                    // dialog for its current position.
                    holder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View diaView = LayoutInflater.from(context).inflate(R.layout.cwrz_shengchan_dialog_view, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(diaView);

                            final EditText dialog_checi = (EditText) diaView.findViewById(R.id.dialog_checi);
                            final EditText dialog_dingyuan = (EditText) diaView.findViewById(R.id.dialog_dingyuan);
                            final EditText dialog_yunsong_person = (EditText) diaView.findViewById(R.id.dialog_yunsong_person);
                            final EditText dialog_jinkuan = (EditText) diaView.findViewById(R.id.dialog_jinkuan);
                            final EditText dialog_yunsong_bag = (EditText) diaView.findViewById(R.id.dialog_yunsong_bag);
                            final EditText dialog_food_jinkuan = (EditText) diaView.findViewById(R.id.dialog_food_jinkuan);
                            final EditText dialog_yunsong_gongwen = (EditText) diaView.findViewById(R.id.dialog_yunsong_gongwen);
                            final EditText dialog_jinkuan_good = (EditText) diaView.findViewById(R.id.dialog_jinkuan_good);
                            final EditText dialog_chebu_number = (EditText) diaView.findViewById(R.id.dialog_chebu_number);
                            final EditText dialog_jinkuan_chebu = (EditText) diaView.findViewById(R.id.dialog_jinkuan_chebu);
                            final EditText dialog_guannei_number = (EditText) diaView.findViewById(R.id.dialog_guannei_number);
                            final EditText dialog_waiju_number = (EditText) diaView.findViewById(R.id.dialog_waiju_number);
                            final EditText dialog_shangzuo_lv = (EditText) diaView.findViewById(R.id.dialog_shangzuo_lv);
                            final EditText dialog_gongwen_pici = (EditText) diaView.findViewById(R.id.dialog_gongwen_pici);

                            // Prefills each dialog field from the entity so the user edits the
                            // current values instead of retyping them.
                            dialog_checi.setText(clsdjbxxEntity.getCheCi());
                            dialog_dingyuan.setText(clsdjbxxEntity.getDingyuan());
                            dialog_yunsong_person.setText(clsdjbxxEntity.getYS_Renshu());
                            dialog_jinkuan.setText(clsdjbxxEntity.getKY_Jinkuan());
                            dialog_yunsong_bag.setText(clsdjbxxEntity.getYS_XingBao());
                            dialog_food_jinkuan.setText(clsdjbxxEntity.getCY_Jinkuan());
                            dialog_yunsong_gongwen.setText(clsdjbxxEntity.getYS_GongWen());
                            dialog_jinkuan_good.setText(clsdjbxxEntity.getSP_Jinkuan());
                            dialog_chebu_number.setText(clsdjbxxEntity.getCB_RenShu());
                            dialog_jinkuan_chebu.setText(clsdjbxxEntity.getCB_jinKuan());
                            dialog_guannei_number.setText(clsdjbxxEntity.getGN_Renshu());
                            dialog_waiju_number.setText(clsdjbxxEntity.getWJ_RenShu());
                            dialog_shangzuo_lv.setText(clsdjbxxEntity.getYS_ShangZuoLv());
                            dialog_gongwen_pici.setText(clsdjbxxEntity.getYS_XingBaoPiCi());

                            // Replaces the row with the dialog's values, but only when a train
                            // number was entered.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // Every field is read as plain text; nothing here checks
                                        // that the counts or amounts are numeric.
                                        String item_checi = dialog_checi.getText().toString();
                                        String item_dingyuan = dialog_dingyuan.getText().toString();
                                        String item_yunsong_person = dialog_yunsong_person.getText().toString();
                                        String item_jinkuan = dialog_jinkuan.getText().toString();
                                        String item_yunsong_bag = dialog_yunsong_bag.getText().toString();
                                        String item_food_jinkuan = dialog_food_jinkuan.getText().toString();
                                        String item_yunsong_gongwen = dialog_yunsong_gongwen.getText().toString();
                                        String item_jinkuan_good = dialog_jinkuan_good.getText().toString();
                                        String item_chebu_number = dialog_chebu_number.getText().toString();
                                        String item_jinkuan_chebu = dialog_jinkuan_chebu.getText().toString();
                                        String item_guannei_number = dialog_guannei_number.getText().toString();
                                        String item_waiju_number = dialog_waiju_number.getText().toString();
                                        String item_shangzuo_lv = dialog_shangzuo_lv.getText().toString();
                                        String item_gongwen_pici = dialog_gongwen_pici.getText().toString();

                                        CWRZShengchanEntity item = new CWRZShengchanEntity();

                                        // The train number is the only required field; without it
                                        // nothing is written and the toast below is shown instead.
                                        if(CommonUtil.isStrNotEmpty(item_checi)) {
                                            item.setCheCi(item_checi);
                                            // Blank optional fields are stored as "0", so a
                                            // cleared dingyuan box saves "0" rather than an empty
                                            // string.
                                            item.setDingyuan(CommonUtil.isStrNotEmpty(item_dingyuan)?item_dingyuan:"0");
                                            item.setYS_Renshu(CommonUtil.isStrNotEmpty(item_yunsong_person)?item_yunsong_person:"0");
                                            item.setKY_Jinkuan(CommonUtil.isStrNotEmpty(item_jinkuan)?item_jinkuan:"0");
                                            item.setYS_XingBao(CommonUtil.isStrNotEmpty(item_yunsong_bag)?item_yunsong_bag:"0");
                                            item.setCY_Jinkuan(CommonUtil.isStrNotEmpty(item_food_jinkuan)?item_food_jinkuan:"0");
                                            item.setYS_GongWen(CommonUtil.isStrNotEmpty(item_yunsong_gongwen)?item_yunsong_gongwen:"0");
                                            item.setSP_Jinkuan(CommonUtil.isStrNotEmpty(item_jinkuan_good)?item_jinkuan_good:"0");
                                            item.setCB_RenShu(CommonUtil.isStrNotEmpty(item_chebu_number)?item_chebu_number:"0");
                                            item.setCB_jinKuan(CommonUtil.isStrNotEmpty(item_jinkuan_chebu)?item_jinkuan_chebu:"0");
                                            item.setGN_Renshu(CommonUtil.isStrNotEmpty(item_guannei_number)?item_guannei_number:"0");
                                            item.setWJ_RenShu(CommonUtil.isStrNotEmpty(item_waiju_number)?item_waiju_number:"0");
                                            item.setYS_ShangZuoLv(CommonUtil.isStrNotEmpty(item_shangzuo_lv)?item_shangzuo_lv:"0");
                                            // The dialog_gongwen_pici box is saved into the
                                            // YS_XingBaoPiCi value, the same one the row's
                                            // yunsong_bag_pici view displays.
                                            item.setYS_XingBaoPiCi(CommonUtil.isStrNotEmpty(item_gongwen_pici)?item_gongwen_pici:"0");

                                            // Removing and then inserting at the same index keeps
                                            // the row order: with three rows and position 1,
                                            // removal leaves two, and the add puts the new entity
                                            // back at index 1, giving three again.
                                            list.remove(position);
                                            list.add(position, item);
                                            // Redraws the list so the row shows the saved values
                                            // immediately.
                                            notifyDataSetChanged();
                                            // The flag passed to canCloseDialog is true after a
                                            // successful save and false on the empty-train-number
                                            // path below.
                                            CommonUtil.canCloseDialog(dialogInterface, true);
                                        }else {
                                            CommonUtil.canCloseDialog(dialogInterface, false);
                                            Toast.makeText(context, "车次不能为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Cancel writes nothing to the list; it only passes true to
                            // canCloseDialog.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CommonUtil.canCloseDialog(dialogInterface, true);
                                }
                            });
                            builder.create();
                            // The dialog is shown from the row click, so one dialog opens per tap.
                            builder.show();
                        }
                    });
                    // Set back to visible on each bind because the view may be a recycled row that
                    // was last bound while hidden.
                    holder.ll_next.setVisibility(View.VISIBLE);
                    holder.ll_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the position captured when this row was bound, which matches
                            // the row shown as long as the list has not changed since then.
                            listener.next(view, position);
                        }
                    });
                }else{
                    // Locked rows hide the next area, but any left-area listener attached in an
                    // earlier bind of this recycled view stays in place.
                    holder.ll_next.setVisibility(View.GONE);
                }

            }catch(Exception ex){
                // Errors while filling a row are logged, and the row keeps whatever text it
                // already had.
                Log.e("shengchan==",ex.getMessage());
                ex.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // If the row was inflated, it is returned even when filling it failed; it is null only if
        // inflation itself threw.
        return v;
    }



}
