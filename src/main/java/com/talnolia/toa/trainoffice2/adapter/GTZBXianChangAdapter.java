/*
 * Shows a list of GaotieBeiXianChangEntity rows, each with a project, a remark, a delete button
 * and a nested list of QuestionCheXiangEntity items drawn by a GTZBXianChangDetailAdapter. Tapping
 * a row's left area opens an edit dialog. A picker in that dialog fills the shared fields project,
 * projectid and index from projectArray and projectList, and the OK button copies them into the
 * row's entity. All edits change the entities inside list in place and then call
 * notifyDataSetChanged, so the same list object the caller holds shows every change.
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
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.List;

public class GTZBXianChangAdapter extends BaseAdapter {

    Context context = null;

    /**
     * Handed unchanged to each row's GTZBXianChangDetailAdapter; nothing in this class reads it
     * otherwise.
     */
    String[] chexiangArray = null;

    /**
     * Feeds projectArray, and on OK supplies projectid, area and areaid by index, so its order
     * must match projectArray.
     */
    List<ProjectScoreEntity> projectList = null;

    /**
     * getCount treats null as zero rows, so getItem and getView, which index it directly, are only
     * reached when it holds rows.
     */
    List<GaotieBeiXianChangEntity> list = null;


    /**
     * Keeps the caller's list itself rather than a copy, so later dialog edits show up in the
     * caller's list.
     */
    public void setList(List<GaotieBeiXianChangEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<GaotieBeiXianChangEntity> getList() {
        return list;
    }

    /**
     * Rebuilds projectArray so its indexes line up with projectList. A picker index i is read as
     * projectArray[i] and as projectList.get(i). When the new list is null, projectArray is
     * cleared too.
     */
    public void setProjectList(List<ProjectScoreEntity> projectList) {
        this.projectList = projectList;
        projectArray = null;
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
     * Builds projectArray the same way setProjectList does; with a null projectList, projectArray
     * stays null and tapping the project field opens no picker.
     */
    public GTZBXianChangAdapter(Context context, String[] chexiangArray, List<ProjectScoreEntity> projectList, List<GaotieBeiXianChangEntity> list,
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
        // The id is the position, so ids shift down by one for every row after a removed one.
        return i;
    }

    AlertDialog.Builder dialog = null;
    private String[] projectArray = null;
    /**
     * project and projectid belong to the adapter, not to one row. The picker sets them and the OK
     * button reads them. Opening a dialog clears them, so each dialog needs its own pick.
     */
    String projectid = "";
    String project = "";
    /**
     * Index of the last project picked in the picker; the OK button uses it to read area and
     * areaid from projectList, and it is shared by all rows.
     */
    int index=0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // The inflated view and its child lookups are cached in the tag, so a recycled view skips
        // inflation and findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gtzb_xianchang_item, null);
            viewHolder.txt_zb_item_project = convertView.findViewById(R.id.txt_zb_item_project);
            viewHolder.txt_zb_item_remark = convertView.findViewById(R.id.txt_zb_item_remark);
            viewHolder.txt_zb_delete = convertView.findViewById(R.id.txt_zb_delete);

            viewHolder.ll_left = convertView.findViewById(R.id.ll_left);

            viewHolder.chexiangLv = convertView.findViewById(R.id.chexiangLv);

            viewHolder.add_cx = convertView.findViewById(R.id.add_cx);

            viewHolder.delete_cx = convertView.findViewById(R.id.delete_cx);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured by all the listeners below, which write into this same object in list;
        // listeners are set again on every bind so a recycled view always targets the row it now
        // shows.
        final GaotieBeiXianChangEntity entity = list.get(position);
        viewHolder.txt_zb_item_project.setText(entity.getProject());
        viewHolder.txt_zb_item_remark.setText(entity.getRemark());
        viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_zhengbei_xianchang_item, null);
                dialog = new AlertDialog.Builder(context).setView(v);
                project = "";
                projectid = "";
                final TextView dialog_txt_zb_project = v.findViewById(R.id.dialog_txt_zb_project);
                final EditText dialog_edit_zb_remark = v.findViewById(R.id.dialog_edit_zb_remark);
                dialog_txt_zb_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (projectArray != null) {
                            new AlertDialog.Builder(context).setTitle("请选择项目").setItems(projectArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int index) {
                                    // Example: with three projects and the second one tapped,
                                    // index is 1, so project is projectArray[1] and projectid
                                    // comes from projectList.get(1), the same entry.
                                    project = projectArray[index];
                                    projectid = projectList.get(index).getProjectId();
                                    GTZBXianChangAdapter.this.index = index;
                                    dialog_txt_zb_project.setText(project);
                                }
                            }).create().show();
                        }

                    }
                });

                dialog.setTitle("编辑项目内容");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        // Fails when no project has been picked in this dialog. It
                        // returns before any entity field is written.
                        if (TextUtils.isEmpty(projectid)) {//如果没选择项目Id 修改失败
                            CommonUtil.canCloseDialog(dialogInterface, false);
                            Toast.makeText(context, "请选择项目", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String remark = dialog_edit_zb_remark.getText().toString().trim();
                        entity.setProject(project);
                        entity.setProjectid(projectid);
                        // Area and areaid come from the projectList entry at the shared index, the
                        // same entry that supplied project and projectid.
                        entity.setArea(projectList.get(GTZBXianChangAdapter.this.index).getArea());
                        entity.setAreaid(projectList.get(GTZBXianChangAdapter.this.index).getAreaid());

                        entity.setRemark(remark);
                        CommonUtil.canCloseDialog(dialogInterface, true);


                        // Rebinds the rows so the row shows its new project and remark.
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
                // Removes the row at the position this view was bound to; the refresh rebinds
                // every remaining row, giving its listeners the new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        // A new detail adapter is built on each bind around the entity's own quesCheXiangList, so
        // changes made in the nested list land in the entity itself.
        final GTZBXianChangDetailAdapter adapter = new GTZBXianChangDetailAdapter(context, entity.getQuesCheXiangList(), chexiangArray,typeNames,typeIds,stores,itemName_str);
        viewHolder.chexiangLv.setAdapter(adapter);
        Utility.setListViewHeightBasedOnChildren(viewHolder.chexiangLv);

        viewHolder.add_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank item with six empty strings; the detail adapter is refreshed to
                // draw it, and the outer refresh rebinds this row.
                entity.getQuesCheXiangList().add(new QuestionCheXiangEntity("","","","","",""));
                adapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
        viewHolder.delete_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reads the detail adapter's delete flag, sets the label by its current value and
               // then stores the inverse; for example, a false flag changes the label to the
               // cancel text and sets the flag to true.
               boolean delete_temp = adapter.isDelete();
               if (delete_temp){
                   viewHolder.delete_cx.setText("-删除车厢");
               }else {
                   viewHolder.delete_cx.setText("-取消删除");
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
    }


    /**
     * These four values are only passed on to each row's detail adapter.
     */
    String[] typeNames=null;
    String[] typeIds=null;
    String[] stores=null;
    String itemName_str="";
}
