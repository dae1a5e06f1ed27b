/*
 * Shows high-speed train preparation rows, each with a project, unit score, car list, deduction,
 * added score and remark, and lets the user edit or delete rows in place when editing is on.
 * Tapping a row's left area opens an edit dialog. Inside it, a project picker and a multi-choice
 * car picker feed the shared fields projectid, project, score and index, and the confirm button
 * writes them back into the row's entity before redrawing. When type is anything but "2", the
 * deduction is filled in automatically as unit score times car count and the added-score field is
 * hidden; with "2" both are typed by hand. Edits change the entities in the caller's list
 * directly, so getList returns the edited rows.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 高铁整备适配器
 */
public class GoatieZhengBeiAdapter extends BaseAdapter {
    private Context context;
    private List<GaotieBeiEntity> list;

    private boolean edit = false;//是否可编辑
    /**
     * Mode flag compared with "2" when rows are drawn and in the edit dialog; any other value,
     * including null, takes the automatic-total path.
     */
    private String type;

    /**
     * Projects offered in the picker; projectArray holds their names in the same order, so an
     * index picked from the names also addresses this list.
     */
    private List<ProjectScoreEntity> projectList;
    /**
     * Car labels for the multi-choice picker; a row's car text is the ticked labels joined by
     * commas, in this array's order.
     */
    private String[] chexiangArray;
    /**
     * Builder of the edit dialog being shown; a new one replaces it on each row tap.
     */
    AlertDialog.Builder dialog = null;

    private String[] projectArray = null;

    public GoatieZhengBeiAdapter(Context context, List<GaotieBeiEntity> data, boolean edit, String type, List<ProjectScoreEntity> projectList, String[] chexiangArray) {
        this.context = context;
        this.list = data;
        this.edit = edit;
        this.type = type;
        this.projectList = projectList;
        this.chexiangArray = chexiangArray;
        // The picker takes a String array, so the names are copied out once here; index i of
        // projectArray matches index i of projectList.
        if (projectList != null) {
            projectArray = new String[projectList.size()];
            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }
        Log.e("ql_test_zb", "--" + type);
    }

    // 更新是否可编辑
    public void setEdit(boolean edit) {
        this.edit = edit;
        // Redraws so the delete button and tap-to-edit follow the new flag.
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
        // Redraws so the column title and the added-score column follow the new type.
        notifyDataSetChanged();
    }

    public List<GaotieBeiEntity> getList() {
        return list;
    }

    // 更新数据
    public void setList(List<GaotieBeiEntity> list) {
        // Keeps the given list object itself, so later edits and deletes change that same list.
        this.list = list;
        notifyDataSetChanged();
    }

    // 更新项目列表
    public void setProjectList(List<ProjectScoreEntity> projectList) {
        this.projectList = projectList;
        if (projectList != null) {
            // Rebuilt together with the new list so picker indices still line up with projectList.
            projectArray = new String[projectList.size()];
            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Any exception while binding is printed, and the view is returned as far as it was
        // filled.
        try {
            // Child views are looked up once per inflated row view and cached in the holder;
            // recycled views reuse the cached holder.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.zhengbei_item, null);

                holder.txt_zb_item_project = (TextView) view.findViewById(R.id.txt_zb_item_project);
                holder.txt_zb_item_score = (TextView) view.findViewById(R.id.txt_zb_item_score);
                holder.txt_zb_item_cx = (TextView) view.findViewById(R.id.txt_zb_item_cx);
                holder.txt_zb_title_kf = (TextView) view.findViewById(R.id.txt_zb_title_kf);
                holder.txt_zb_item_kf = (TextView) view.findViewById(R.id.txt_zb_item_kf);
                holder.txt_zb_title_jf = (TextView) view.findViewById(R.id.txt_zb_title_jf);
                holder.txt_zb_item_jf = (TextView) view.findViewById(R.id.txt_zb_item_jf);
                holder.txt_zb_item_remark = (TextView) view.findViewById(R.id.txt_zb_item_remark);
                holder.txt_zb_delete = (TextView) view.findViewById(R.id.txt_zb_delete);
                holder.ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // This entity is the object the edit dialog later writes into, so confirming an edit
            // changes the list entry directly.
            final GaotieBeiEntity entity = list.get(position);
            if (entity != null) {
                holder.txt_zb_item_project.setText(entity.getProject());
                holder.txt_zb_item_score.setText(entity.getStore());
                holder.txt_zb_item_cx.setText(entity.getChexiang());
                holder.txt_zb_item_kf.setText(entity.getReduce());
                holder.txt_zb_item_jf.setText(entity.getAddscore());
                holder.txt_zb_item_remark.setText(entity.getRemark());
            }

            // Both branches set the title and visibility because recycled views keep whatever
            // state the last row left on them.
            if (!"2".equals(type)) {
                holder.txt_zb_title_kf.setText("合计");

                holder.txt_zb_title_jf.setVisibility(View.GONE);
                holder.txt_zb_item_jf.setVisibility(View.GONE);
            } else {
                holder.txt_zb_title_kf.setText("扣分");

                holder.txt_zb_title_jf.setVisibility(View.VISIBLE);
                holder.txt_zb_item_jf.setVisibility(View.VISIBLE);
            }

            if (edit) {
                holder.txt_zb_delete.setVisibility(View.VISIBLE);
                holder.ll_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A fresh dialog view and builder are made on every tap; only the shared
                        // adapter fields carry values between dialogs, and the next lines reset
                        // them from the row.
                        View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_zhengbei_layout, null);
                        dialog = new AlertDialog.Builder(context).setView(dialog_view);

                        final TextView dialog_txt_zb_project = (TextView) dialog_view.findViewById(R.id.dialog_txt_zb_project);
                        final TextView dialog_txt_zb_score = (TextView) dialog_view.findViewById(R.id.dialog_txt_zb_score);
                        final TextView dialog_txt_zb_chexiang = (TextView) dialog_view.findViewById(R.id.dialog_txt_zb_chexiang);
                        TextView dialog_zb_title_jf = (TextView) dialog_view.findViewById(R.id.dialog_zb_title_jf);
                        final EditText dialog_edit_zb_kf = (EditText) dialog_view.findViewById(R.id.dialog_edit_zb_kf);
                        final EditText dialog_edit_zb_jf = (EditText) dialog_view.findViewById(R.id.dialog_edit_zb_jf);
                        final EditText dialog_edit_zb_remark = (EditText) dialog_view.findViewById(R.id.dialog_edit_zb_remark);

                        // The dialog starts from the row's saved values; these adapter fields are
                        // shared by all rows, so they hold the values of one edit dialog at a
                        // time.
                        projectid = entity.getProjectid();
                        project = entity.getProject();
                        score = entity.getStore();
                        // An empty saved unit score becomes "0" so a later multiplication has a
                        // number to parse.
                        if (TextUtils.isEmpty(score)) {
                            score = "0";
                        }
                        dialog_txt_zb_project.setText(project);
                        dialog_txt_zb_score.setText(score);
                        dialog_txt_zb_chexiang.setText(entity.getChexiang());
                        dialog_edit_zb_kf.setText(entity.getReduce());
                        dialog_edit_zb_jf.setText(entity.getAddscore());
                        dialog_edit_zb_remark.setText(entity.getRemark());

                        // Outside type "2" the added score is neither shown nor edited, but its
                        // old value is still read back from the hidden field and saved on confirm.
                        if (!"2".equals(type)) {
                            dialog_edit_zb_jf.setVisibility(View.GONE);
                            dialog_zb_title_jf.setVisibility(View.GONE);
                        }

                        // Ticks start all unchecked for each edit dialog, so picking cars again
                        // replaces the saved list rather than adding to it. The array lives as
                        // long as the dialog, so reopening the picker within the same dialog shows
                        // the earlier ticks. chexiangArray must be non-null here.
                        final boolean[] checkedItems = new boolean[chexiangArray.length];

                        // index is the number of cars chosen in this dialog. It starts at the
                        // row's saved car count, so a total computed before cars are picked again
                        // uses those cars.
                        index = 0;// 车厢数
                        // Example: a saved car text of "1,3,5" gives index 3.
                        String savedChe = entity.getChexiang();
                        if (!TextUtils.isEmpty(savedChe)) {
                            index = savedChe.split(",").length;
                        }

                        dialog_txt_zb_project.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The project picker opens only when a project list was supplied.
                                if (projectArray != null) {
                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context).setTitle("请选择项目").setItems(projectArray, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which 下标从0开始
                                            project = projectArray[which];
                                            // which also indexes projectList, so the id and unit
                                            // score match the chosen name.
                                            projectid = projectList.get(which).getProjectId();
                                            score = projectList.get(which).getScore();

                                            dialog_txt_zb_project.setText(project);
                                            dialog_txt_zb_score.setText(score);

                                            String chexiang = dialog_txt_zb_chexiang.getText().toString();

                                            // When cars are already chosen outside type "2", the
                                            // deduction is recomputed for the new unit score; for
                                            // example, score "2" with index 3 gives "6.0".
                                            if ((!TextUtils.isEmpty(chexiang)) && !"2".equals(type)) {
                                                if (TextUtils.isEmpty(score)) {
                                                    score = "0";
                                                }
                                                double sc = Double.parseDouble(score);
                                                dialog_edit_zb_kf.setText(String.valueOf(sc * index));
                                            }
                                        }
                                    });
                                    alertBuilder.create().show();
                                }
                            }
                        });
                        dialog_txt_zb_chexiang.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String projectId = projectid;
                                // A project must be set before cars can be picked, because the
                                // deduction needs its unit score; otherwise the user gets a hint
                                // instead.
                                if (TextUtils.isEmpty(projectId)) {
                                    Toast.makeText(context, "请先选择项目", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (chexiangArray != null) {
                                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context).setTitle("请选择车厢").setMultiChoiceItems(chexiangArray, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which,
                                                                boolean isChecked) {

                                                // Only records the tick; nothing is applied until
                                                // the confirm button is pressed.
                                                checkedItems[which] = isChecked;

                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                StringBuffer sb = new StringBuffer();
                                                // Recounts from the ticks so index equals the number
                                                // of cars in the new text.
                                                index = 0;
                                                for (int i = 0; i < chexiangArray.length; i++) {
                                                    if (checkedItems[i]) {
                                                        sb.append(chexiangArray[i]);
                                                        sb.append(",");
                                                        index++;
                                                    }
                                                }
                                                // An empty string means nothing was ticked; the car
                                                // text and deduction then stay as they were.
                                                String che = sb.toString();
                                                if (TextUtils.isEmpty(che)) {
                                                    Toast.makeText(context, "车厢不能为空", Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    // Drops the trailing comma; for example, ticks on
                                                    // "1" and "3" build "1,3," and display "1,3".
                                                    che = che.substring(0, che.length() - 1);
                                                    dialog_txt_zb_chexiang.setText(che);

                                                    // Type "2" leaves the deduction as the user typed
                                                    // it.
                                                    if (!"2".equals(type)) {
                                                        // score 项目单价
                                                        if (TextUtils.isEmpty(score)) {
                                                            score = "0";
                                                        }
                                                        // Example: a unit score of "1.5" with four cars
                                                        // gives a deduction of "6.0".
                                                        double sc = Double.parseDouble(score);
                                                        dialog_edit_zb_kf.setText(String.valueOf(sc * index));
                                                    }
                                                }
                                            }
                                        });

                                        alertBuilder.show();
                                    }

                                }

                            }
                        });

                        dialog.setTitle("编辑项目内容");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String che = dialog_txt_zb_chexiang.getText().toString();
                                // The entity is written only when both a project id and a car list
                                // are present; otherwise the dialog is kept open with a hint.
                                if (TextUtils.isEmpty(projectid)) {
                                    // 保持对话框不关闭
                                    CommonUtil.canCloseDialog(dialog, false);
                                    Toast.makeText(context, "请选择项目", Toast.LENGTH_SHORT).show();

                                } else if (TextUtils.isEmpty(che)) {
                                    CommonUtil.canCloseDialog(dialog, false);
                                    Toast.makeText(context, "请选择车厢", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The deduction and added score are stored as typed text;
                                    // nothing here parses or checks them.
                                    String Jf_sc = dialog_edit_zb_jf.getText().toString();
                                    String Kf_sc = dialog_edit_zb_kf.getText().toString();
                                    String remark = dialog_edit_zb_remark.getText().toString();

                                    // Values come from the shared fields, so a project picked in
                                    // the dialog replaces the row's project, id and unit score
                                    // together.
                                    entity.setProject(project);
                                    entity.setProjectid(projectid);
                                    entity.setStore(score);
                                    entity.setChexiang(che);
                                    entity.setAddscore(Jf_sc);
                                    entity.setReduce(Kf_sc);
                                    entity.setRemark(remark);

                                    CommonUtil.canCloseDialog(dialog, true);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // Cancel writes nothing back; the entity keeps its old values, and the
                        // shared fields are reset on the next row tap.
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtil.canCloseDialog(dialog, true);
                            }
                        });
                        dialog.show();

                    }
                });
            } else {
                holder.txt_zb_delete.setVisibility(View.GONE);
            }

            // Set on every bind, so a click removes the row at the position of the latest bind.
            // Removing from the caller's list and redrawing rebinds the remaining rows with their
            // new positions.
            holder.txt_zb_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {
        TextView txt_zb_item_project;
        TextView txt_zb_item_score;
        TextView txt_zb_item_cx;
        TextView txt_zb_title_kf;
        TextView txt_zb_item_kf;
        TextView txt_zb_title_jf;
        TextView txt_zb_item_jf;
        TextView txt_zb_item_remark;
        TextView txt_zb_delete;
        LinearLayout ll_left;
    }

    /**
     * Working values of the open edit dialog. They start from the row on each tap, change with the
     * pickers, and are copied into the entity on confirm; index is the car count that multiplies
     * score.
     */
    String projectid = "";
    String project = "";
    String score = "0";
    int index = 0;

}
