/*
 * Manages the list of staff positions stored in the local database through its own DBFunction. The
 * zhiweiList field is shared. The inner adapter reads it on every call, so each change re-reads
 * the database into that field and then calls notifyDataSetChanged. An empty table is seeded with
 * initZhiWu on first open. The reset button reseeds it after a confirmation dialog. New names are
 * saved only when non-empty and not already present.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import java.util.List;

public class ZhiWuGuanLiActivity extends BaseActivity {
    ListView zhiwei_list = null;
    EditText zhiwu_name = null;
    TextView people_text = null;
    ZhiWuAdapter adapter = null;
    DBFunction dbf = null;
    List<ZhiWeiEntity> zhiweiList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_zhi_wu_guan_li);
        super.onCreate(savedInstanceState, "人员职位信息管理");
        init();
    }

    private void init() {
        try {
            zhiwei_list = (ListView) findViewById(R.id.zhiwei_list);
            zhiwu_name = (EditText) findViewById(R.id.zhiwu_name);
            people_text = (TextView) findViewById(R.id.people_text);
            people_text.setFocusable(true);
            people_text.setFocusableInTouchMode(true);

            // Uses a separate DBFunction on the application context, not the inherited dbFunction
            // field.
            dbf = new DBFunction(getApplicationContext());
            zhiweiList = dbf.getZhiWuList();
            // A null or empty table is seeded once and then read again, so the first open shows
            // the initial positions.
            if (zhiweiList == null || zhiweiList.size() == 0) {
                dbf.initZhiWu();
                zhiweiList = dbf.getZhiWuList();
            }
            // The adapter is attached only when the read returned a list. The add and reset
            // handlers later fetch it back from the ListView.
            if (zhiweiList != null) {
                adapter = new ZhiWuAdapter(ZhiWuGuanLiActivity.this);
                zhiwei_list.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 新增职位信息
    public void zhiwuAddBtn(View v) {
        try {
            // Trimming means a name of only spaces counts as empty and gets the empty-name toast.
            String nameStr = zhiwu_name.getText().toString().trim();
            if (nameStr != null && nameStr.length() > 0) {
                // On a duplicate, the input is cleared and nothing is saved.
                if (dbf.searchNameFromZhiWu(nameStr)) {
                    Toast.makeText(ZhiWuGuanLiActivity.this, "该名称" + nameStr + "已存在！",
                            Toast.LENGTH_LONG).show();
                    zhiwu_name.setText("");
                } else {
                    dbf.saveNameToZhiWu(nameStr);
                    // The field must be reassigned before notifying, because the adapter reads
                    // zhiweiList rather than keeping its own copy.
                    zhiweiList = dbf.getZhiWuList();
                    // This local variable shadows the field but refers to the same instance set in
                    // init.
                    ZhiWuAdapter adapter = (ZhiWuAdapter) zhiwei_list
                            .getAdapter();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ZhiWuGuanLiActivity.this, "保存成功！",
                            Toast.LENGTH_LONG).show();
                    zhiwu_name.setText("");
                }
            } else {
                Toast.makeText(ZhiWuGuanLiActivity.this, "名称不能为空！",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 重置职位信息
    public void resetDBBtn(View v) {
        try {
            new AlertDialog.Builder(
                    ZhiWuGuanLiActivity.this)
                    .setTitle("确定重置数据？")
                    .setMessage("若重置职务信息，将清空并还原到初始职务信息，但不影响其他数据！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Runs only after confirmation. The dialog states that
                                    // positions are cleared and restored to the initial set while
                                    // other data stays untouched.
                                    dbf.initZhiWu();
                                    zhiweiList = dbf.getZhiWuList();
                                    if (zhiweiList != null) {
                                        ZhiWuAdapter adapter = (ZhiWuAdapter) zhiwei_list
                                                .getAdapter();
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(ZhiWuGuanLiActivity.this,
                                                "已重置职务信息！", Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        Toast.makeText(ZhiWuGuanLiActivity.this,
                                                "职位数据库存在异常！", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so getCount and getView always see the outer zhiweiList. A null
     * list gives zero rows.
     */
    private class ZhiWuAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public ZhiWuAdapter(Context context) {
            this.mContext = context;
            this.mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return zhiweiList != null ? zhiweiList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values. Rows are drawn only through getView's
            // position index into zhiweiList.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
            // inflated with attachToRoot false, so the parent supplies only layout parameters.
            if (convertView == null
                    || ((ViewHolder) convertView.getTag()) == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.zhiwei_item, parent,
                        false);

                holder.id = (TextView) convertView
                        .findViewById(R.id.zhiwei_id);
                holder.name = (TextView) convertView
                        .findViewById(R.id.zhiwei_name);
                holder.delete = (Button) convertView
                        .findViewById(R.id.zhiwei_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                ZhiWeiEntity entity = zhiweiList.get(position);

                // Concatenating with the empty string turns the id into text. An int passed to
                // setText would instead be read as a string resource ID.
                holder.id.setText("" + entity.getId());
                holder.name.setText(entity.getName());
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches the three child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView id;
            TextView name;
            Button delete;
        }
    }
}
