/*
 * Edits a list of GaotieBeiEntity rows, each showing a project, a carriage list and a remark, with
 * a delete action. Tapping a row's left area opens an edit dialog. There the user picks a project
 * from the names in projectList, then one or more carriages from chexiangArray, and types a
 * remark. The save button checks that a project and carriages are chosen before writing them into
 * the row's entity and redrawing. Picks made in the dialog live in the adapter's project and
 * projectid fields, so they are shared by whichever edit dialog is open.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class GTZBRukuAdapter extends BaseAdapter {
    Context context = null;
    /**
     * Carriage labels offered in the multi-choice picker; its length also sizes each dialog's
     * checked array.
     */
    String[] chexiangArray = null;
    List<ProjectScoreEntity> projectList = null;
    List<GaotieBeiEntity> list = null;
    AlertDialog.Builder dialog = null;
    /**
     * Project names in projectList order, so one picker index addresses both projectArray and
     * projectList.
     */
    private String[] projectArray = null;//项目数组

    /**
     * project and projectid belong to the adapter, not to a row or a dialog. They are cleared
     * each time a row's dialog opens, so the "choose a project" checks need a pick made in that
     * dialog.
     */
    String projectid = "",project="";

    /**
     * Builds projectArray from projectList; a null projectList leaves projectArray null, and the
     * project picker then does nothing when tapped.
     */
    public GTZBRukuAdapter(Context context,
                           String[] chexiangArray,List<ProjectScoreEntity> projectList,List<GaotieBeiEntity> list) {
        this.context = context;
        this.chexiangArray = chexiangArray;
        this.projectList = projectList;
        this.list = list;

        if (projectList!=null) {
            projectArray = new String[projectList.size()];
            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }
    }

    /**
     * Replaces the rows and redraws; the dialog and delete edit this list in place, so getList
     * returns those edits.
     */
    public void setList(List<GaotieBeiEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<GaotieBeiEntity> getList(){

        return list;
    }

    /**
     * Rebuilds projectArray from the new list, keeping names and ids aligned by index, then
     * redraws.
     */
    public void setProjectList(List<ProjectScoreEntity> projectList) {
        this.projectList = projectList;

        if (projectList!=null) {
            projectArray = new String[projectList.size()];
            for (int i = 0; i < projectList.size(); i++) {
                projectArray[i] = projectList.get(i).getProject();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public GaotieBeiEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gtzb_ruku_item, null);
            viewHolder.txt_zb_item_project = (TextView) convertView.findViewById(R.id.txt_zb_item_project);
            viewHolder.txt_zb_item_cx = (TextView) convertView.findViewById(R.id.txt_zb_item_cx);
            viewHolder.txt_zb_item_remark = (TextView) convertView.findViewById(R.id.txt_zb_item_remark);
            viewHolder.txt_zb_delete = (TextView) convertView.findViewById(R.id.txt_zb_delete);

            viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The entity is captured for this bind, so the dialog opened from this row writes into
        // this object.
        final GaotieBeiEntity entity = list.get(position);
        viewHolder.txt_zb_item_project.setText(entity.getProject());
        viewHolder.txt_zb_item_cx.setText(entity.getChexiang());
        viewHolder.txt_zb_item_remark.setText(entity.getRemark());
        viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog view and builder are made on each tap, so each edit starts from
                // the layout's own texts rather than the entity's current values.
                final View dialogView  = LayoutInflater.from(context).inflate(R.layout.dialog_zhengbei_ruku, null);
                dialog = new AlertDialog.Builder(context).setView(dialogView);
                project = "";
                projectid = "";

                final TextView dialog_txt_zb_project = (TextView) dialogView.findViewById(R.id.dialog_txt_zb_project);
                final TextView dialog_txt_zb_chexiang = (TextView) dialogView.findViewById(R.id.dialog_txt_zb_chexiang);

                final EditText dialog_edit_zb_remark = (EditText) dialogView.findViewById(R.id.dialog_edit_zb_remark);

                dialog_txt_zb_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (projectArray!=null) {
                            new AlertDialog.Builder(context).setTitle("请选择项目").setItems(projectArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The same index reads the name from projectArray and the id
                                    // from projectList; the two match because projectArray was
                                    // built from projectList in order.
                                    project = projectArray[which];
                                    projectid = projectList.get(which).getProjectId();
                                    dialog_txt_zb_project.setText(project);
                                }
                            }).create().show();
                        }
                    }
                });

                // Created once per edit dialog, so the carriage picker starts with nothing ticked
                // when the dialog opens, but keeps its ticks when reopened within that dialog.
                final boolean[] checked = new boolean[chexiangArray.length];

                index = 0;
                dialog_txt_zb_chexiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Carriage choice is blocked until a project id has been picked in this
                        // dialog.
                        if(TextUtils.isEmpty(projectid)){
                            Toast.makeText(context,"请先选择项目",Toast.LENGTH_SHORT).show();
                        }else{
                            if(chexiangArray!=null){
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("请选择车厢").setMultiChoiceItems(chexiangArray, checked, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        // Ticks are stored at once, so they are kept even if the
                                        // picker is dismissed without 确定.
                                        checked[which] = isChecked;
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Joins the ticked labels in array order with commas.
                                        // Ticking the first and third of [1,2,3] gives "1,3,",
                                        // then "1,3" after the trailing comma is cut. With nothing
                                        // ticked the buffer stays empty, a toast is shown and the
                                        // text view keeps its earlier value.
                                        StringBuffer buffer = new StringBuffer();

                                        index = 0;
                                        for(int i=0; i<chexiangArray.length; i++){
                                            if(checked[i]){
                                                buffer.append(chexiangArray[i]);
                                                buffer.append(",");
                                                index++;
                                            }
                                        }
                                        String cxStr = buffer.toString();
                                        if(TextUtils.isEmpty(cxStr)){
                                            Toast.makeText(context,"车厢不能为空",Toast.LENGTH_SHORT).show();
                                        }else{
                                            // 去掉末尾的逗号
                                            cxStr = cxStr.substring(0,cxStr.length()-1);
                                            dialog_txt_zb_chexiang.setText(cxStr);
                                        }
                                    }
                                }).show();
                            }
                        }
                    }
                });

                dialog.setTitle("编辑项目内容");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The carriages are read from the text view, not the checked array, so
                        // only a list confirmed with 确定 is saved.
                        String chexiang = dialog_txt_zb_chexiang.getText().toString();
                        if(TextUtils.isEmpty(projectid)){
                            // canCloseDialog is given false on each failed check, and true on save
                            // or cancel.
                            CommonUtil.canCloseDialog(dialog,false);
                            Toast.makeText(context,"请选择项目",Toast.LENGTH_SHORT).show();
                        }else if(TextUtils.isEmpty(chexiang)){
                            CommonUtil.canCloseDialog(dialog,false);
                            Toast.makeText(context,"请选择车厢",Toast.LENGTH_SHORT).show();
                        }else{
                            String remark = dialog_edit_zb_remark.getText().toString();

                            // The picks are copied into the entity only after both checks pass;
                            // notifyDataSetChanged then redraws the row with the new values.
                            entity.setProject(project);
                            entity.setProjectid(projectid);
                            entity.setChexiang(chexiang);
                            entity.setRemark(remark);

                            CommonUtil.canCloseDialog(dialog,true);

                            notifyDataSetChanged();
                        }

                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtil.canCloseDialog(dialog,true);
                    }
                });

                dialog.show();
            }
        });
        viewHolder.txt_zb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; because listeners are reset on
                // every bind, this is the row's position as of the last redraw.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    int index = 0;
    /**
     * Holds the row's text views and the clickable left area, found once per inflated view.
     */
    class ViewHolder{
        TextView txt_zb_item_project,txt_zb_item_cx,txt_zb_item_remark,txt_zb_delete;
        LinearLayout ll_left;
    }
}
