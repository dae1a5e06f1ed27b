/*
 * Shows a list of GaotieBeiXianChangEntity rows, each with its project, a comma-joined summary of
 * its chexiang values, a remark, a delete button and a nested list drawn by
 * GTZBXianChangDetailAdapter_1. Tapping a row's left area opens an edit dialog filled with the
 * row's current texts. The dialog has two pickers: a single-choice project picker and a
 * multi-choice chexiang picker. The chexiang picker rewrites the entity's QuestionCheXiangEntity
 * list at once. The dialog's OK button requires a project picked in this dialog and a non-empty
 * chexiang text before it writes project, projectid, area, areaid and remark into the entity.
 * Every change edits the entities in list in place and is followed by notifyDataSetChanged.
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
import com.talnolia.toa.trainoffice2.entity.GaotieBeiXianChangEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.entity.QuestionCheXiangEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

public class GTZBXianChangAdapter_1 extends BaseAdapter {

    Context context = null;

    String[] chexiangArray = null;

    /**
     * Feeds projectArray; on OK its entry at the picked index supplies area and areaid, so its
     * order must match projectArray.
     */
    List<ProjectScoreEntity> projectList = null;

    /**
     * getCount treats null as zero rows; getItem and getView index it directly.
     */
    List<GaotieBeiXianChangEntity> list = null;


    /**
     * Keeps the caller's list itself, so dialog edits are visible through it and through getList.
     */
    public void setList(List<GaotieBeiXianChangEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<GaotieBeiXianChangEntity> getList() {
        return list;
    }

    public void setProjectList(List<ProjectScoreEntity> projectList) {
        this.projectList = projectList;
        if(projectList!=null)
        {
            projectArray = new String[projectList.size()];

            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Fills projectArray from projectList by position; with a null projectList, projectArray stays
     * null and the project picker never opens.
     */
    public GTZBXianChangAdapter_1(Context context, String[] chexiangArray, List<ProjectScoreEntity> projectList, List<GaotieBeiXianChangEntity> list,
                                  String[] typeNames,
                                  String[] typeIds,
                                  String[] stores,
                                  String itemName_str) {
        this.context = context;
        this.chexiangArray = chexiangArray;
        this.projectList = projectList;
        this.list = list;
        this.typeNames=typeNames;
        this.typeIds=typeIds;
        this.stores=stores;
        this.itemName_str=itemName_str;

        if(projectList!=null) {
            projectArray  = new String[projectList.size()];

            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public GaotieBeiXianChangEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift after a row is removed.
        return i;
    }

    AlertDialog.Builder dialog = null;
    private String[] projectArray = null;
    /**
     * Written by the project picker and read by the OK button; both are cleared whenever an edit
     * dialog opens.
     */
    String projectid = "";
    String project = "";
    int index=0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // The inflated view and its lookups, including choose_cx, are cached in the tag for
        // recycled views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gtzb_xianchang_item_1, null);
            viewHolder.txt_zb_item_project = convertView.findViewById(R.id.txt_zb_item_project);
            viewHolder.txt_zb_item_remark = convertView.findViewById(R.id.txt_zb_item_remark);
            viewHolder.txt_zb_delete = convertView.findViewById(R.id.txt_zb_delete);

            viewHolder.ll_left = convertView.findViewById(R.id.ll_left);

            viewHolder.chexiangLv = convertView.findViewById(R.id.chexiangLv);

            viewHolder.add_cx = convertView.findViewById(R.id.add_cx);

            viewHolder.delete_cx = convertView.findViewById(R.id.delete_cx);

            viewHolder.choose_cx = convertView.findViewById(R.id.choose_cx);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GaotieBeiXianChangEntity entity = list.get(position);
        viewHolder.txt_zb_item_project.setText(entity.getProject());

        // Joins each item's chexiang with commas and drops the trailing comma; for items "1" and
        // "3" the text becomes "1,3," and then "1,3".
        List<QuestionCheXiangEntity> cxList = entity.getQuesCheXiangList();
        // A null or empty list shows a blank summary.
        if(cxList!=null&&cxList.size()>0) {
            String desc_temp = "";
            for (int i =0;i<cxList.size();i++){
                desc_temp += cxList.get(i).getChexiang()+",";
            }

            viewHolder.choose_cx.setText(desc_temp.substring(0,desc_temp.length()-1));
        }else {
            viewHolder.choose_cx.setText("");
        }

        viewHolder.txt_zb_item_remark.setText(entity.getRemark());
        // Final copy of the holder so the listeners below can read the row's texts and relabel its
        // delete button.
        final ViewHolder holder = viewHolder;
        viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_zhengbei_xianchang_item, null);
                dialog = new AlertDialog.Builder(context).setView(v);
                project = "";
                projectid = "";
                // One-element array so the picker listener can store the picked position for the
                // OK listener; it stays -1 until a project is picked in this dialog.
                final int[] pickedIndex = {-1};
                final TextView dialog_txt_zb_project = v.findViewById(R.id.dialog_txt_zb_project);
                final TextView dialog_txt_zb_cx = v.findViewById(R.id.dialog_txt_zb_cx);
                final EditText dialog_edit_zb_remark = v.findViewById(R.id.dialog_edit_zb_remark);

                // The dialog starts with the row's current texts, but project and projectid were
                // just cleared, so OK still fails until a project is picked again.
                dialog_txt_zb_project.setText(holder.txt_zb_item_project.getText());
                dialog_txt_zb_cx.setText(holder.choose_cx.getText());
                dialog_edit_zb_remark.setText(holder.txt_zb_item_remark.getText());

                dialog_txt_zb_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (projectArray != null) {
                            new AlertDialog.Builder(context).setTitle("请选择项目").setItems(projectArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int index) {
                                    project = projectArray[index];
                                    projectid = projectList.get(index).getProjectId();
                                    pickedIndex[0] = index;
                                    dialog_txt_zb_project.setText(project);
                                }
                            }).create().show();
                        }

                    }
                });
                dialog_txt_zb_cx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chexiangArray != null) {
                            // The checked state starts all false each time the picker opens, so
                            // earlier choices are not pre-ticked.
                            final boolean[] checked = new boolean[chexiangArray.length];
                            if (chexiangArray != null) {
                                new AlertDialog.Builder(context).setTitle("请选择车厢").setMultiChoiceItems(chexiangArray, checked, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                        checked[i] = b;
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The entity's item list is cleared and rebuilt with one
                                        // item per ticked entry, in array order, holding the
                                        // chexiang and five empty strings; for entries A, B and C
                                        // with A and C ticked, the list holds A and C and the
                                        // label reads "A,C".
                                        StringBuffer sb = new StringBuffer();
                                        entity.getQuesCheXiangList().clear();
                                        for (int j = 0; j < chexiangArray.length; j++) {
                                            index=0;
                                            if (checked[j]) {
                                                entity.getQuesCheXiangList().add(new QuestionCheXiangEntity(chexiangArray[j],"","","","",""));
                                                sb.append(chexiangArray[j] + ",");
                                                index++;
                                            }
                                        }
                                        // Stores the same entity object back at its position; the
                                        // entity was already changed in place.
                                        list.set(position,entity);

                                        // With nothing ticked the label becomes empty, which makes
                                        // the outer OK fail its chexiang check.
                                        dialog_txt_zb_cx.setText(sb.length() > 0 ? sb.substring(0,sb.length()-1) : "");
                                        // The row's summary and nested list update at once;
                                        // pressing cancel on the edit dialog afterwards does not
                                        // undo this change.
                                        notifyDataSetChanged();
                                    }
                                }).show();
                            }
                        }
                    }
                });

                dialog.setTitle("编辑项目内容");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        if (TextUtils.isEmpty(projectid)) {//如果没选择项目Id 修改失败
                            CommonUtil.canCloseDialog(dialogInterface, false);
                            Toast.makeText(context, "请选择项目", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Checks the dialog's label text, which was filled from the row, so a row
                        // that already has chexiang values passes without opening the chexiang
                        // picker again.
                        if (TextUtils.isEmpty(dialog_txt_zb_cx.getText().toString().trim())) {//如果没选择车厢 修改失败
                            CommonUtil.canCloseDialog(dialogInterface, false);
                            Toast.makeText(context, "请选择车厢", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String remark = dialog_edit_zb_remark.getText().toString().trim();
                        entity.setProject(project);
                        entity.setProjectid(projectid);
                        // Reaching this line means projectid was set by the picker in this dialog,
                        // so pickedIndex holds that pick's position in projectList.
                        entity.setArea(projectList.get(pickedIndex[0]).getArea());
                        entity.setAreaid(projectList.get(pickedIndex[0]).getAreaid());

                        entity.setRemark(remark);
                        CommonUtil.canCloseDialog(dialogInterface, true);


                        notifyDataSetChanged();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CommonUtil.canCloseDialog(dialogInterface, true);

                    }
                });
                dialog.show();

            }
        });
        viewHolder.txt_zb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//---> delete message
                // Removes the row this view was bound to; the refresh rebinds the remaining rows
                // with their new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        // A new detail adapter is built on each bind around the entity's own item list, so nested
        // edits change the entity.
        final GTZBXianChangDetailAdapter_1 adapter = new GTZBXianChangDetailAdapter_1(context, entity.getQuesCheXiangList(), chexiangArray,typeNames,typeIds,stores,itemName_str);
        viewHolder.chexiangLv.setAdapter(adapter);
        viewHolder.add_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank item with six empty strings, then refreshes the nested list and
                // this adapter, which rebuilds the row's summary text.
                entity.getQuesCheXiangList().add(new QuestionCheXiangEntity("","","","","",""));
                adapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
        viewHolder.delete_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Toggles the detail adapter's delete flag; the label is chosen from the value
               // before the toggle, so a true flag brings back the delete label and sets the flag
               // to false.
               boolean delete_temp = adapter.isDelete();
               if (delete_temp){
                   holder.delete_cx.setText("-删除车厢");
               }else {
                   holder.delete_cx.setText("-取消删除");
               }
               Log.e("1216","-----delete------"+delete_temp);
               adapter.setDelete(!delete_temp);
                Log.e("1216","-----！delete------"+!delete_temp);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_zb_item_project;
        TextView txt_zb_item_remark;
        TextView txt_zb_delete;

        LinearLayout ll_left;

        ChildListView chexiangLv;

        TextView add_cx;
        TextView delete_cx;

        TextView choose_cx;
    }

    private void tianjiaProblem() {

    }

    /**
     * These values are only passed on to each row's detail adapter.
     */
    String[] typeNames=null;
    String[] typeIds=null;
    String[] stores=null;
    String itemName_str="";
}
