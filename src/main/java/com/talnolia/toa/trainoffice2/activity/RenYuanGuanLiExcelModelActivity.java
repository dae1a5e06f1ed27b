/*
 * Edits the staff records of the current employee group, which is read from sharePrefBaseData, and
 * lists them on a single screen. init loads the position list and the staff list from DBFunction,
 * and RenYuanAdapter reads the renyuanList field directly. Each change reassigns that field and
 * calls notifyDataSetChanged to refresh the rows. The adding, row-editing and saving paths all go
 * through saveEditText, which writes the form into editEntity. editEntity must be set before a
 * save: the add button sets it to the entity returned by insertDataByID, and a row's edit dialog
 * sets it to that row's entity. Two layouts are swapped to switch between list mode and edit mode,
 * and a third area holds the form fields and can be shown or hidden.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import java.util.List;

public class RenYuanGuanLiExcelModelActivity extends BaseActivity
{
    /**
     * Form area holding the input fields; editOrNoBtn shows and hides it, and the button label
     * tells the user what the next press will do.
     */
    LinearLayout renyuan_edit = null;
    /**
     * Save/cancel bar; it is visible only while a row picked from the list is being edited.
     */
    LinearLayout renyuan_save_Layout = null;
    /**
     * Normal-mode button bar; it is hidden while the save/cancel bar is shown and shown again
     * after a save or cancel.
     */
    LinearLayout renyuan_edit_Layout = null;

    TextView renyuan_text = null;
    EditText renyuan_name = null;
    EditText renyuan_eid = null;
    TextView renyuan_zhiwu = null;
    TextView renyuan_sex = null;
    EditText renyuan_phone = null;
    ListView renyuan_list = null;

    Button renyuan_all_btn = null;
    Button renyuan_save_btn = null;

    DBFunction dbf = null;
    List<ZhiWeiEntity> zhiwuList = null;
    /**
     * Rows shown by the adapter; the field is replaced, not modified, after each update, and a
     * notifyDataSetChanged call follows.
     */
    List<PeopleBaseEntity> renyuanList = null;
    /**
     * Entity that saveEditText writes into; it is set by the add button or by the edit dialog of a
     * row.
     */
    PeopleBaseEntity editEntity = null;

    RenYuanAdapter adapter = null;

    String tag = "RenYuanGuanLiExcelModelActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is inflated before the base class's two-argument onCreate, which receives the
        // screen title.
        setContentView(R.layout.activity_ren_yuan_guan_li_excel_model);
        super.onCreate(savedInstanceState, "人员管理");

        init();
    }

    private void init()
    {
        try
        {
            renyuan_edit = (LinearLayout)findViewById(R.id.renyuan_edit);
            renyuan_save_Layout = (LinearLayout)findViewById(R.id.renyuan_save_Layout);
            renyuan_edit_Layout = (LinearLayout)findViewById(R.id.renyuan_edit_Layout);

            renyuan_text = (TextView)findViewById(R.id.renyuan_text);
            renyuan_name = (EditText)findViewById(R.id.renyuan_name);
            renyuan_eid = (EditText)findViewById(R.id.renyuan_eid);
            renyuan_zhiwu = (TextView)findViewById(R.id.renyuan_zhiwu);
            renyuan_sex = (TextView)findViewById(R.id.renyuan_sex);
            renyuan_phone = (EditText)findViewById(R.id.renyuan_phone);
            renyuan_list = (ListView)findViewById(R.id.renyuan_list);

            renyuan_all_btn = (Button)findViewById(R.id.renyuan_all_btn);
            renyuan_save_btn = (Button)findViewById(R.id.renyuan_save_btn);

            renyuan_text.setFocusable(true);
            renyuan_text.setFocusableInTouchMode(true);

            // The application context is used for the database helper and the adapter, so neither
            // holds a reference to this activity.
            dbf = new DBFunction(getApplicationContext());
            zhiwuList = dbf.getZhiWuList();
            // The list holds only the staff of the group currently stored in shared preferences;
            // each later reload uses the same group.
            renyuanList = dbf.getPeopleBaseEntityNotNull(sharePrefBaseData.getCurrentEmployeeGroup());

            adapter = new RenYuanAdapter(getApplicationContext());
            renyuan_list.setAdapter(adapter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //选择职务
    public void onClickZhiWuSelect(View view)
    {
        try
        {
            // With no positions loaded, the tap does nothing and no dialog appears.
            if(zhiwuList!=null && zhiwuList.size()>0)
            {
                int size = zhiwuList.size();
                final String[] webs = new String[size];
                for(int i=0; i<size; i++)
                {
                    // Appending an empty string turns a null name into the text "null" instead of
                    // throwing.
                    webs[i]=zhiwuList.get(i).getName()+"";
                }

                if(webs.length>0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("请选择职务");
                    builder.setItems(webs, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The chosen label is copied into the text view; saveEditText later
                            // reads it back from there as the position value.
                            renyuan_zhiwu.setText(webs[which]);
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //选择性别
    public void onClickSexSelect(View view)
    {
        try
        {
            // Three fixed labels; the chosen one is stored as text, just like the position.
            final String[] webs = new String[]{"男","女","缺省"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择员工性别");
            builder.setItems(webs, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    renyuan_sex.setText(webs[which]);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties all five form fields, the read-only position and sex views included.
     */
    private void clearEditText()
    {
        renyuan_name.setText("");
        renyuan_eid.setText("");
        renyuan_zhiwu.setText("");
        renyuan_sex.setText("");
        renyuan_phone.setText("");
    }
    /**
     * A type of 1 means a save from edit mode, which switches back to list mode; a type of 0 (from
     * the add button) leaves the layouts as they are.
     */
    private void saveEditText(int type)
    {
        try
        {
            PeopleBaseEntity entity = null;
            // Every value is trimmed first, so a field holding only spaces counts as empty and
            // fails the checks below.
            String name = renyuan_name.getText().toString().trim();
            String eid = renyuan_eid.getText().toString().trim();
            String zhiwu = renyuan_zhiwu.getText().toString().trim();
            String sex = renyuan_sex.getText().toString().trim();
            String phone = renyuan_phone.getText().toString().trim();
            // Checks run in order (name, ID, position, sex), and only the first missing one is
            // reported; the phone number is optional.
            if(name==null || name.equals(""))
            {
                Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "请将姓名补充完整！", Toast.LENGTH_LONG).show();
            }else if(eid==null || eid.equals(""))
            {
                Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "请将工号补充完整！", Toast.LENGTH_LONG).show();
            }else if(zhiwu==null || zhiwu.equals(""))
            {
                Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "请将职务补充完整！", Toast.LENGTH_LONG).show();
            }else if(sex==null || sex.equals(""))
            {
                Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "请将性别补充完整！", Toast.LENGTH_LONG).show();
            }else
            {
                // The existing editEntity object is modified in place and then written back with
                // an update; no new entity is made here.
                entity = editEntity;
                entity.setE_ID(eid);
                entity.setE_Name(name);
                entity.setZhiwei(zhiwu);
                entity.setSex(sex);
                entity.setPhone(phone);
                boolean ok = dbf.updatePeopleBaseEntity(entity);
                // The list is reloaded and refreshed whether or not the update succeeded.
                renyuanList = dbf.getPeopleBaseEntityNotNull(sharePrefBaseData.getCurrentEmployeeGroup());
                ((RenYuanAdapter)(renyuan_list.getAdapter())).notifyDataSetChanged();
                if(ok)
                {
                    Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "数据保存成功！", Toast.LENGTH_LONG).show();
                    // The form is cleared only on success, so after a failure the user's input
                    // remains for a retry.
                    clearEditText();

                    if(type==1)
                    {
                        renyuan_save_Layout.setVisibility(View.GONE);
                        renyuan_edit_Layout.setVisibility(View.VISIBLE);
                        // The edit area is visible at this point, so this toggle hides it and sets
                        // the button text to the "show" label.
                        editOrNoBtn(null);
                    }
                }else
                {
                    Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "数据保存失败！", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 保存按钮点击事件
     * */
    public void peopleSaveBtn(View view)
    {
        // Saves from edit mode; on success the screen goes back to the normal button bar.
        saveEditText(1);
    }

    /**
     * 取消按钮点击事件
     * */
    public void peopleCancelBtn(View view)
    {
        try
        {
            // Returns to list mode without writing anything; editEntity keeps its last value.
            renyuan_save_Layout.setVisibility(View.GONE);
            renyuan_edit_Layout.setVisibility(View.VISIBLE);
            // The edit area is made visible first so that the toggle below always ends with it
            // hidden and with the "show" label on the button.
            renyuan_edit.setVisibility(View.VISIBLE);
            clearEditText();

            editOrNoBtn(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 新增按钮点击事件
     * */
    public void peopleAddBtn(View view)
    {
        try
        {
            // The new record starts as the entity returned for the current group, and saveEditText
            // then fills in the form values and updates it.
            editEntity = dbf.insertDataByID(sharePrefBaseData.getCurrentEmployeeGroup());
            saveEditText(0);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 根据E_ID查询人员
     * */
    public void renyuanSearchByEid(View view)
    {
        try
        {
            PeopleBaseEntity entity = null;
            String eid = renyuan_eid.getText().toString().trim();
            // An empty ID does nothing; a found entity fills every form field, ID included.
            if(eid!=null && !eid.equals(""))
            {
                // The search only fills the form; editEntity is not changed, so a later save
                // writes into whichever entity was set before.
                entity = dbf.searchPeopleBaseEntityByEid(eid, sharePrefBaseData.getCurrentEmployeeGroup());
                if(entity!=null)
                {
                    try
                    {
                        renyuan_name.setText(entity.getE_Name());
                        renyuan_zhiwu.setText(entity.getZhiwei());
                        renyuan_eid.setText(entity.getE_ID());
                        renyuan_sex.setText(entity.getSex());
                        renyuan_phone.setText(entity.getPhone());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }else
                {
                    Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "查无此人，请添加...", Toast.LENGTH_LONG).show();
                }

            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到新人员管理界面
     * */
    public void openNewGuanLi(View view)
    {
        try
        {
            // Opens the other staff-management activity, with true passed as the second argument
            // to the base class's jump.
            jump(RenYuanGuanLiActivity.class, true);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 编辑或隐藏按钮点击事件
     * */
    public void editOrNoBtn(View view)
    {
        try
        {
            // The view parameter is not used, so other methods call this with null to reuse the
            // toggle.
            if(renyuan_edit.getVisibility()==View.VISIBLE)
            {
                renyuan_edit.setVisibility(View.GONE);
                renyuan_all_btn.setText("显示编辑区");
            }else
            {
                renyuan_edit.setVisibility(View.VISIBLE);
                renyuan_all_btn.setText("隐藏编辑区");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 一键清空按钮点击事件
     * */
    public void clearDBBtn(View view)
    {

    }


    /**
     * Rows read renyuanList from the enclosing activity at bind time, so reassigning that field
     * and then calling notifyDataSetChanged is enough to show new data.
     */
    private class RenYuanAdapter extends BaseAdapter
    {
        private Context mContext;
        private LayoutInflater mInflater;

        public RenYuanAdapter(Context c)
        {
            this.mContext = c;
            this.mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            // A null list gives zero rows, so a failed load in init leaves an empty list view.
            return renyuanList == null ? 0 : renyuanList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View v= null;
            ViewHolder viewHolder = null;
            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and tagged.
            if (convertView != null && convertView.getTag() != null)
            {
                v = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            } else
            {
                viewHolder = new ViewHolder();
                v = mInflater.inflate(R.layout.renyuan_item, parent, false);
                viewHolder.eid = (TextView) v.findViewById(R.id.renyuan_id);
                viewHolder.name = (TextView) v.findViewById(R.id.renyuan_name);
                viewHolder.phone = (TextView)v.findViewById(R.id.renyuan_phone);
                viewHolder.zhiwu = (TextView)v.findViewById(R.id.renyuan_zhiwu);
                viewHolder.delete = (Button)v.findViewById(R.id.renyuan_delete);
                viewHolder.edit = (Button)v.findViewById(R.id.renyuan_edit);
                v.setTag(viewHolder);
            }
            try
            {
                // Listeners are set again on each bind because recycled rows would otherwise keep
                // the callbacks of the entity they showed before.
                final PeopleBaseEntity entity = renyuanList.get(position);
                viewHolder.eid.setText(entity.getE_ID());
                viewHolder.name.setText(entity.getE_Name());
                viewHolder.phone.setText(entity.getPhone());
                viewHolder.zhiwu.setText(entity.getZhiwei());
                // The entity and its id are captured as final so that the click handlers act on
                // the row that was bound, not on one from a later scroll.
                final int id = entity.getId();
                viewHolder.delete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Log.e(tag, "delete;id:"+id+"   position:"+position);
                        try
                        {
                            new AlertDialog.Builder(RenYuanGuanLiExcelModelActivity.this)
                                    .setTitle("确定删除此条数据？")
                                    .setMessage("删除后可重新录入其他人员信息！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            try
                                            {
                                                // Deletion blanks all five fields and saves with an
                                                // update, so the database row itself stays and only
                                                // its contents are cleared.
                                                entity.setE_ID("");
                                                entity.setE_Name("");
                                                entity.setZhiwei("");
                                                entity.setSex("");
                                                entity.setPhone("");
                                                boolean ok = dbf.updatePeopleBaseEntity(entity);
                                                // The list is reloaded with the same group query,
                                                // whatever the result of the update.
                                                renyuanList = dbf.getPeopleBaseEntityNotNull(sharePrefBaseData.getCurrentEmployeeGroup());
                                                ((RenYuanAdapter)(renyuan_list.getAdapter())).notifyDataSetChanged();
                                                if(ok)
                                                {
                                                    Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "数据删除成功！", Toast.LENGTH_LONG).show();
                                                }else
                                                {
                                                    Toast.makeText(RenYuanGuanLiExcelModelActivity.this, "数据删除失败！", Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                        }
                                    })
                                    .show();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                viewHolder.edit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Log.e(tag, "edit;id:"+id+"   position:"+position);
                        try
                        {
                            new AlertDialog.Builder(RenYuanGuanLiExcelModelActivity.this)
                                    .setTitle("确定编辑此条数据？")
                                    .setMessage("通过编辑区域修改必要的数据！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            try
                                            {
                                                // Makes this row the target of the next
                                                // saveEditText, so pressing save updates this
                                                // entity.
                                                editEntity = entity;
                                                // Switches to edit mode: the save/cancel bar
                                                // replaces the normal bar, and the form is forced
                                                // visible.
                                                renyuan_save_Layout.setVisibility(View.VISIBLE);
                                                renyuan_edit_Layout.setVisibility(View.GONE);

                                                renyuan_edit.setVisibility(View.VISIBLE);
                                                renyuan_name.setText(editEntity.getE_Name());
                                                renyuan_eid.setText(editEntity.getE_ID());
                                                renyuan_zhiwu.setText(editEntity.getZhiwei());
                                                renyuan_sex.setText(editEntity.getSex());
                                                renyuan_phone.setText(editEntity.getPhone());
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                        }
                                    })
                                    .show();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return v;
        }

        /**
         * Caches the child views of an inflated row, so that binding skips findViewById on reuse.
         */
        class ViewHolder
        {
            TextView eid;
            TextView name;
            TextView zhiwu;
            TextView phone;
            Button delete;
            Button edit;
        }
    }
}
