/*
 * Shows a list of per-train production records as list rows, each row binding seventeen text
 * fields from one entity. When the lock string given at construction equals "0", tapping a row's
 * left block opens an edit dialog pre-filled from that entity. Two of the dialog's fields, ticket
 * count and delay time, each open a smaller input dialog whose button can fetch a value from the
 * server through CommonUtil.http. Confirming the edit dialog writes the trimmed values back into
 * the same entity object held in the list, with blanks saved as "0", then calls
 * notifyDataSetChanged so the rows redraw. getList and setList hand out and replace the same list
 * reference, so callers see these edits.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZShengchanAdapter_1 extends BaseAdapter {
    /**
     * Backing data for the rows; it may be null, in which case getCount reports zero rows.
     * Entities in it are changed in place by the row edit dialog, so whoever else holds this list
     * sees those changes.
     */
    private List<CWRZShengchanEntity> list;
    /**
     * Used to inflate every row and dialog layout and as the context for each AlertDialog built
     * here, so it has to be a live Activity whenever a row is tapped.
     */
    private Activity context;
    /**
     * Only compared against "0" in getView. Exactly that string turns on the tap-to-edit dialog,
     * and any other value, null included, leaves rows display-only.
     */
    private String suoding;

    /**
     * Stores the references exactly as given and copies nothing, so later changes the caller makes
     * to the list appear on the next redraw.
     */
    public CWRZShengchanAdapter_1(List<CWRZShengchanEntity> list, Activity activity,String suoding) {
        context=activity;
        this.list = list;
        this.suoding=suoding;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list
        // instead of throwing.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Logs each requested position before indexing. A position outside the list still throws
        // from List.get, since nothing checks the range here.
        Log.e("count---","------------"+position);
        return list.get(position);
    }
    /**
     * Replaces the backing list only when the argument is non-null. A null argument keeps the old
     * list.
     */
    public void setList(List<CWRZShengchanEntity> list) {
        if (list!=null){
            this.list = list;
        }
        // Runs whether or not the list was replaced, so setList(null) still forces every visible
        // row to rebind from the current list.
        notifyDataSetChanged();
        Log.e("count---","-----setList-------");
    }
    /**
     * Returns the live list, not a copy, so it already holds any values saved through the row edit
     * dialog.
     */
    public List<CWRZShengchanEntity> getList() {

        Log.e("count---","-----getList-------");
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular entity once setList swaps the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The outer try covers inflation and view lookup. If either fails, the error is printed
        // and whatever convertView holds at that point is returned.
        try {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row to reuse. Inflating with a null
            // parent means the layout's root attributes are applied without any ListView layout
            // params.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_shengchan_info_item_1, null);
                viewHolder.ll_left=convertView.findViewById(R.id.ll_left);
                viewHolder.txt_sc_train=convertView.findViewById(R.id.txt_sc_train);
                viewHolder.txt_sc_sf_date=convertView.findViewById(R.id.txt_sc_sf_date);

                viewHolder.txt_sc_dingyuan=convertView.findViewById(R.id.txt_sc_dingyuan);
                viewHolder.txt_sc_sp_num=convertView.findViewById(R.id.txt_sc_sp_num);
                viewHolder.txt_sc_cb_num=convertView.findViewById(R.id.txt_sc_cb_num);
                viewHolder.txt_sc_kzlv_percent=convertView.findViewById(R.id.txt_sc_kzlv_percent);
                viewHolder.txt_sc_cz_num=convertView.findViewById(R.id.txt_sc_cz_num);
                viewHolder.txt_sc_gn_num=convertView.findViewById(R.id.txt_sc_gn_num);
                viewHolder.txt_sc_wj_num=convertView.findViewById(R.id.txt_sc_wj_num);
                viewHolder.txt_sc_cy_price=convertView.findViewById(R.id.txt_sc_cy_price);
                viewHolder.txt_sc_good_price=convertView.findViewById(R.id.txt_sc_good_price);
                viewHolder.txt_sc_cb_price=convertView.findViewById(R.id.txt_sc_cb_price);
                viewHolder.txt_sc_ky_zf=convertView.findViewById(R.id.txt_sc_ky_zf);
                viewHolder.txt_sc_xb_ci=convertView.findViewById(R.id.txt_sc_xb_ci);
                viewHolder.txt_sc_xb_num=convertView.findViewById(R.id.txt_sc_xb_num);
                viewHolder.txt_sc_gw_num=convertView.findViewById(R.id.txt_sc_gw_num);
                viewHolder.txt_sc_wd_time=convertView.findViewById(R.id.txt_sc_wd_time);

                // Storing the holder as the tag lets recycled rows take the else branch and skip
                // all seventeen findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The inner try keeps binding separate from inflation, so a failure while filling one
            // entity's values still returns the already-built row view.
            try {
                // Declared final so the listeners below capture this exact entity object. The edit
                // dialog later calls its setters directly, which changes the element inside the
                // list.
                final CWRZShengchanEntity entity =list.get(position);
                // Values are shown exactly as the getters return them. Nothing is formatted or
                // defaulted here, unlike the save path below, which turns blanks into "0".
                viewHolder.txt_sc_train.setText(entity.getCheCi());
                viewHolder.txt_sc_sf_date.setText(entity.getSfdate());

                viewHolder.txt_sc_dingyuan.setText(entity.getDingyuan());
                viewHolder.txt_sc_sp_num.setText(entity.getYS_Renshu());
                viewHolder.txt_sc_cb_num.setText(entity.getCB_RenShu());
                viewHolder.txt_sc_kzlv_percent.setText(entity.getYS_ShangZuoLv());
                viewHolder.txt_sc_cz_num.setText(entity.getCZ_RenShu());
                viewHolder.txt_sc_gn_num.setText(entity.getGN_Renshu());
                viewHolder.txt_sc_wj_num.setText(entity.getWJ_RenShu());
                viewHolder.txt_sc_cy_price.setText(entity.getCY_Jinkuan());
                viewHolder.txt_sc_good_price.setText(entity.getSP_Jinkuan());
                viewHolder.txt_sc_cb_price.setText(entity.getCB_jinKuan());
                viewHolder.txt_sc_ky_zf.setText(entity.getKY_zafei());
                viewHolder.txt_sc_xb_ci.setText(entity.getYS_XingBaoPiCi());
                viewHolder.txt_sc_xb_num.setText(entity.getYS_XingBao());
                viewHolder.txt_sc_gw_num.setText(entity.getYS_GongWen());
                viewHolder.txt_sc_wd_time.setText(entity.getWandian());
                // Only the exact string "0" attaches a listener. Rows bound under any other value
                // get no click handler from this code.
                if ("0".equals(suoding)){
                    viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A fresh dialog view is inflated on every tap, so each dialog has
                                // its own text views and never shares them with the row or with an
                                // earlier dialog.
                                LayoutInflater layoutInflater = LayoutInflater.from(context);
                                View useInfoView = layoutInflater.inflate(R.layout.cwrz_shengchan_dialog_view_1, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(useInfoView);

                                final TextView dialog_sc_train=useInfoView.findViewById(R.id.dialog_sc_train);
                                final TextView dialog_sc_sf_date=useInfoView.findViewById(R.id.dialog_sc_sf_date);

                                final TextView  dialog_sc_dingyuan=useInfoView.findViewById(R.id.dialog_sc_dingyuan);
                                final TextView  dialog_sc_sp_num=useInfoView.findViewById(R.id.dialog_sc_sp_num);
                                final TextView  dialog_sc_cb_num=useInfoView.findViewById(R.id.dialog_sc_cb_num);
                                final TextView  dialog_sc_kzlv_percent=useInfoView.findViewById(R.id.dialog_sc_kzlv_percent);
                                final TextView  dialog_sc_cz_num=useInfoView.findViewById(R.id.dialog_sc_cz_num);
                                final TextView  dialog_sc_gn_num=useInfoView.findViewById(R.id.dialog_sc_gn_num);
                                final TextView  dialog_sc_wj_num=useInfoView.findViewById(R.id.dialog_sc_wj_num);
                                final TextView  dialog_sc_cy_price=useInfoView.findViewById(R.id.dialog_sc_cy_price);
                                final TextView  dialog_sc_good_price=useInfoView.findViewById(R.id.dialog_sc_good_price);
                                final TextView  dialog_sc_ky_zf=useInfoView.findViewById(R.id.dialog_sc_ky_zf);
                                final TextView  dialog_sc_cb_price=useInfoView.findViewById(R.id.dialog_sc_cb_price);
                                final TextView  dialog_sc_xb_ci=useInfoView.findViewById(R.id.dialog_sc_xb_ci);
                                final TextView  dialog_sc_xb_num=useInfoView.findViewById(R.id.dialog_sc_xb_num);
                                final TextView  dialog_sc_gw_num=useInfoView.findViewById(R.id.dialog_sc_gw_num);
                                final TextView  dialog_sc_wd_time=useInfoView.findViewById(R.id.dialog_sc_wd_time);

                                // Pre-fills every dialog field from the entity's current values,
                                // using the same field-to-getter pairing as the row binding above.
                                dialog_sc_train.setText(entity.getCheCi());
                                dialog_sc_sf_date.setText(entity.getSfdate());

                                dialog_sc_dingyuan.setText(entity.getDingyuan());
                                dialog_sc_sp_num.setText(entity.getYS_Renshu());
                                dialog_sc_cb_num.setText(entity.getCB_RenShu());
                                dialog_sc_kzlv_percent.setText(entity.getYS_ShangZuoLv());
                                dialog_sc_cz_num.setText(entity.getCZ_RenShu());
                                dialog_sc_gn_num.setText(entity.getGN_Renshu());
                                dialog_sc_wj_num.setText(entity.getWJ_RenShu());
                                dialog_sc_cy_price.setText(entity.getCY_Jinkuan());
                                dialog_sc_good_price.setText(entity.getSP_Jinkuan());
                                dialog_sc_cb_price.setText(entity.getCB_jinKuan());
                                dialog_sc_ky_zf.setText(entity.getKY_zafei());
                                dialog_sc_xb_ci.setText(entity.getYS_XingBaoPiCi());
                                dialog_sc_xb_num.setText(entity.getYS_XingBao());
                                dialog_sc_gw_num.setText(entity.getYS_GongWen());
                                dialog_sc_wd_time.setText(entity.getWandian());

                                // Tapping the ticket-count field opens a second, smaller dialog.
                                // It only changes this edit dialog's field and does not touch the
                                // entity until the edit dialog itself is confirmed.
                                dialog_sc_sp_num.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        // The same input-or-select layout is reused for the
                                        // delay-time prompt further down. Here the box starts
                                        // empty with a hint, instead of being seeded with the
                                        // field's current value.
                                        View shixiaoView = layoutInflater.inflate(R.layout.dialog_input_or_select, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(shixiaoView);
                                        final EditText wandian_shichang = (EditText) shixiaoView.findViewById(R.id.wandian_shichang);
                                        TextView btn_select_wandian = shixiaoView.findViewById(R.id.btn_select_wandian);
                                        wandian_shichang.setHint("请输入售票人数");
                                        builder.setTitle("售票人数");
                                        // The fetch button asks the server for ticket counts for
                                        // this train and departure date, then writes their total
                                        // into the text box for the user to confirm or change.
                                        btn_select_wandian.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, String> params = new HashMap<>();
                                                // The flag value selects the server action. The
                                                // train and date come from the entity captured when
                                                // the row was bound, not from any text edited in the
                                                // dialog.
                                                params.put("flag", "flag_get_chengjiang_peopleNum");//请求码
                                                params.put("SF_train_Code", entity.getCheCi());
                                                params.put("Start_day", entity.getSfdate());
                                                CommonUtil.http(1, context, params, "正在查询售票人数", new CommonUtil.OnHttpCallBack() {
                                                    @Override
                                                    public void success(String result) {
                                                        try {
                                                            // A null or empty body is ignored, and the text box
                                                            // keeps whatever the user typed.
                                                            if (result != null && result.length() > 0) {
                                                                JSONObject jsonObject = new JSONObject(result);
                                                                // A missing "result" key falls back to "407". That
                                                                // fails the "0000" check, so a reply without a
                                                                // result code changes nothing.
                                                                String code = jsonObject.optString("result", "407");
                                                                if (code != null) {
                                                                    if (code.equals("0000")) {
                                                                        // Only a "0000" reply reaches here. A missing "list"
                                                                        // gives a null array, and the loop's length call
                                                                        // then throws into the catch below.
                                                                        JSONArray array = jsonObject.optJSONArray("list");
                                                                        int sum = 0;
                                                                        for (int y = 0; y < array.length(); y++) {
                                                                            JSONObject object = array.optJSONObject(y);
                                                                            // A blank or non-numeric People_num makes parseInt
                                                                            // throw, so the partial sum is dropped and the box
                                                                            // is not updated.
                                                                            int People_num = Integer.parseInt(object.optString("People_num"));
                                                                            sum += People_num;
                                                                        }
                                                                        // Entries with People_num "12" and "30" give a sum
                                                                        // of 42, written into the box as the text "42". An
                                                                        // empty list writes "0".
                                                                        wandian_shichang.setText(String.valueOf(sum));
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(String errorMessage) {
                                                        // The server or network error text is shown in a
                                                        // one-button notice. The input dialog stays open
                                                        // behind it.
                                                        CommonUtil.showDialog(context, errorMessage, false, "确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }, null, null, "提示");
                                                    }
                                                });
                                            }
                                        });
                                        // Copies the typed count into the edit dialog's ticket
                                        // field, using "0" when the box is empty.
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String binkeTime = wandian_shichang.getText().toString();
                                                if (TextUtils.isEmpty(binkeTime)){
                                                    dialog_sc_sp_num.setText("0");
                                                }else{
                                                    dialog_sc_sp_num.setText(binkeTime);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        // Cancel closes only this input dialog and leaves the edit
                                        // dialog's ticket field as it was.
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                });

                                // The delay-time field follows the same pattern as the ticket
                                // count. Here the server returns one value, which replaces the
                                // box's text instead of being summed.
                                dialog_sc_wd_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        View shixiaoView = layoutInflater.inflate(R.layout.dialog_input_or_select, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(shixiaoView);
                                        builder.setTitle("晚点时长");
                                        final EditText shixiao_wandian_shichang = (EditText) shixiaoView.findViewById(R.id.wandian_shichang);
                                        TextView btn_select_wandian = shixiaoView.findViewById(R.id.btn_select_wandian);
                                        // Seeding the box with the field's current text means that
                                        // confirming without typing keeps the old delay value.
                                        shixiao_wandian_shichang.setText(dialog_sc_wd_time.getText().toString());
                                        btn_select_wandian.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, String> params = new HashMap<>();
                                                // The flag value selects the delay lookup on the
                                                // server. The train and date keys use different
                                                // names from the ticket-count request above.
                                                params.put("flag", "flag_get_train_wandian");//请求码
                                                params.put("Train", entity.getCheCi());
                                                params.put("SF_date", entity.getSfdate());
                                                CommonUtil.http(0, context, params, "正在获取晚点时长", new CommonUtil.OnHttpCallBack() {
                                                    @Override
                                                    public void success(String result) {
                                                        try {
                                                            // A null or empty body is ignored. A missing
                                                            // "result" falls back to "407" and fails the "0000"
                                                            // check, so nothing changes.
                                                            if (result != null && result.length() > 0) {
                                                                JSONObject jsonObject = new JSONObject(result);
                                                                String code = jsonObject.optString("result", "407");
                                                                if (code != null) {
                                                                    if (code.equals("0000")) {
                                                                        // A reply without a "delay" key gives an empty
                                                                        // string here, which is written as "0". For example,
                                                                        // a delay of "15" is written as "15".
                                                                        String delay = jsonObject.optString("delay");
                                                                        if (TextUtils.isEmpty(delay)){
                                                                            shixiao_wandian_shichang.setText("0");
                                                                        }else{
                                                                            shixiao_wandian_shichang.setText(delay);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }catch (Exception e){
                                                            // Parse errors are printed only, leaving the box as
                                                            // the user left it.
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(String errorMessage) {
                                                        // The error text is shown in a one-button notice,
                                                        // and the delay input dialog stays open.
                                                        CommonUtil.showDialog(context, errorMessage, false, "确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }, null, null, "提示");
                                                    }
                                                });

                                            }
                                        });
                                        // Copies the box into the edit dialog's delay field, using
                                        // "0" when the box is empty.
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String s_wandian = shixiao_wandian_shichang.getText().toString();
                                                if (TextUtils.isEmpty(s_wandian)) {
                                                    dialog_sc_wd_time.setText("0");
                                                } else {
                                                    dialog_sc_wd_time.setText(s_wandian);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        // Cancel leaves the edit dialog's delay field unchanged.
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                });

                                // Saving reads back every dialog field and trims it, then writes
                                // it into the captured entity. Everything happens inside one try,
                                // so an exception here skips both the redraw and canCloseDialog
                                // and is only printed.
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Reads the text as it is now, including any value
                                            // written by the ticket or delay sub-dialogs, not the
                                            // value the dialog opened with.
                                            String s_dialog_sc_train=dialog_sc_train.getText().toString().trim();
                                            String s_dialog_sc_sf_date=dialog_sc_sf_date.getText().toString().trim();

                                            String s_dialog_sc_dingyuan=dialog_sc_dingyuan.getText().toString().trim();
                                            String s_dialog_sc_sp_num=dialog_sc_sp_num.getText().toString().trim();
                                            String s_dialog_sc_cb_num=dialog_sc_cb_num.getText().toString().trim();
                                            String s_dialog_sc_kzlv_percent=dialog_sc_kzlv_percent.getText().toString().trim();
                                            String s_dialog_sc_cz_num=dialog_sc_cz_num.getText().toString().trim();
                                            String s_dialog_sc_gn_num=dialog_sc_gn_num.getText().toString().trim();
                                            String s_dialog_sc_wj_num=dialog_sc_wj_num.getText().toString().trim();
                                            String s_dialog_sc_cy_price=dialog_sc_cy_price.getText().toString().trim();
                                            String s_dialog_sc_good_price=dialog_sc_good_price.getText().toString().trim();
                                            String s_dialog_sc_ky_zf=dialog_sc_ky_zf.getText().toString().trim();
                                            String s_dialog_sc_cb_price=dialog_sc_cb_price.getText().toString().trim();
                                            String s_dialog_sc_xb_ci=dialog_sc_xb_ci.getText().toString().trim();
                                            String s_dialog_sc_xb_num=dialog_sc_xb_num.getText().toString().trim();
                                            String s_dialog_sc_gw_num=dialog_sc_gw_num.getText().toString().trim();
                                            String s_dialog_sc_wd_time=dialog_sc_wd_time.getText().toString().trim();


                                            // Train and departure date are saved as trimmed text
                                            // with no fallback, so a blank stays blank on the
                                            // entity.
                                            entity.setCheCi(s_dialog_sc_train);
                                            entity.setSfdate(s_dialog_sc_sf_date);

                                            // The other fifteen fields fall back to "0" whenever
                                            // CommonUtil.isStrNotEmpty rejects the trimmed text.
                                            // For example, " 120 " is saved as "120", and a field
                                            // of only spaces trims to "" and would be saved as "0"
                                            // under that check.
                                            entity.setDingyuan(CommonUtil.isStrNotEmpty(s_dialog_sc_dingyuan) ? s_dialog_sc_dingyuan : "0");
                                            entity.setYS_Renshu(CommonUtil.isStrNotEmpty(s_dialog_sc_sp_num) ? s_dialog_sc_sp_num : "0");
                                            entity.setCB_RenShu(CommonUtil.isStrNotEmpty(s_dialog_sc_cb_num) ? s_dialog_sc_cb_num : "0");
                                            entity.setYS_ShangZuoLv(CommonUtil.isStrNotEmpty(s_dialog_sc_kzlv_percent) ? s_dialog_sc_kzlv_percent : "0");
                                            entity.setCZ_RenShu(CommonUtil.isStrNotEmpty(s_dialog_sc_cz_num) ? s_dialog_sc_cz_num : "0");
                                            entity.setGN_Renshu(CommonUtil.isStrNotEmpty(s_dialog_sc_gn_num) ? s_dialog_sc_gn_num : "0");
                                            entity.setWJ_RenShu(CommonUtil.isStrNotEmpty(s_dialog_sc_wj_num) ? s_dialog_sc_wj_num : "0");
                                            entity.setCY_Jinkuan(CommonUtil.isStrNotEmpty(s_dialog_sc_cy_price) ? s_dialog_sc_cy_price : "0");
                                            entity.setSP_Jinkuan(CommonUtil.isStrNotEmpty(s_dialog_sc_good_price) ? s_dialog_sc_good_price : "0");
                                            entity.setCB_jinKuan(CommonUtil.isStrNotEmpty(s_dialog_sc_cb_price) ? s_dialog_sc_cb_price : "0");
                                            entity.setKY_zafei(CommonUtil.isStrNotEmpty(s_dialog_sc_ky_zf) ? s_dialog_sc_ky_zf : "0");
                                            entity.setYS_XingBaoPiCi(CommonUtil.isStrNotEmpty(s_dialog_sc_xb_ci) ? s_dialog_sc_xb_ci : "0");
                                            entity.setYS_XingBao(CommonUtil.isStrNotEmpty(s_dialog_sc_xb_num) ? s_dialog_sc_xb_num : "0");
                                            entity.setYS_GongWen(CommonUtil.isStrNotEmpty(s_dialog_sc_gw_num) ? s_dialog_sc_gw_num : "0");
                                            entity.setWandian(CommonUtil.isStrNotEmpty(s_dialog_sc_wd_time) ? s_dialog_sc_wd_time : "0");
                                            // The entity is the same object stored in the list, so
                                            // redrawing shows the saved values in the row without
                                            // replacing anything in the list.
                                            notifyDataSetChanged();

                                            // Called only after every setter and the redraw have
                                            // succeeded, since it sits at the end of the same try.
                                            CommonUtil.canCloseDialog(dialog, true);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Cancel leaves the entity untouched, including any values brought
                                // in through the ticket or delay sub-dialogs.
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        CommonUtil.canCloseDialog(dialog, true);
                                    }
                                });
                                builder.create();
                                builder.show();
                            } catch (Exception e) {
                                // Any failure while building or showing the edit dialog is logged
                                // and printed. No dialog appears, and the row stays as it was.
                                Log.e("ql_test----", "----" + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    });
                }

            } catch (Exception e) {
                // A failure while binding values is logged here, and the row is still returned
                // with whatever fields had been set before the error.
                Log.e("shengchan==", e.getMessage());
                e.printStackTrace();
            }
        }catch (Exception e){
          e.printStackTrace();
        }

        // Returns the row to the ListView. The same view object may later come back to getView as
        // convertView for a different position.
        return convertView;
    }
        /**
         * Holds the row's views, filled once when the row is inflated and read back through the
         * view tag each time the row is reused.
         */
        private class ViewHolder {
            LinearLayout ll_left;//分屏固定块
            TextView txt_sc_train;//人工添加 车次
            TextView txt_sc_sf_date;//发车日期
            TextView txt_sc_dingyuan;//人工添加 定员
            TextView txt_sc_sp_num;//售票人数
            TextView txt_sc_cb_num;//乘警人数
            TextView txt_sc_kzlv_percent;//上座率%
            TextView txt_sc_cz_num;//餐车人数
            TextView txt_sc_gn_num;//改签人数
            TextView txt_sc_wj_num;

            TextView txt_sc_cy_price;//餐饮金款
            TextView txt_sc_good_price;//商品金款
            TextView txt_sc_cb_price;//乘警金款
            TextView txt_sc_ky_zf;//客运杂费

            TextView txt_sc_xb_ci;//行包批次
            TextView txt_sc_xb_num;//行包件数
            TextView txt_sc_gw_num;//邮政公文
            TextView txt_sc_wd_time;//人工添加   晚点时长


        }
}
