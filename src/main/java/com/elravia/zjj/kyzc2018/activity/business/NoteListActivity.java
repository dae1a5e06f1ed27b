/*
 * Lists the notes for the current train and opens NoteOnlineActivity to view, edit or create one,
 * provided a user is logged in. On create it fills the list from the JSON last cached in
 * PreferenceUtils. Every onResume refetches from the server through UploadDataUtil and, on a "0"
 * flag, replaces the rows and overwrites that cache with the raw response. mDatas is shared by the
 * adapter and the item-click handler, so the two must be reset together.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.NoteAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.zcapi.model.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NoteListActivity extends AppCompatActivity {

    private static final String TAG = "NoteListActivity";

    /**
     * Assigned by ButterKnife.bind from ids listView and tv_empty; null before onCreate binds
     * them.
     */
    ListView listView;
    View tv_empty;

    private User loginUser = null;
    private List<TrainNoteBean> mDatas;
    private NoteAdapter adapter;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        ButterKnife.bind(this);

        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // If no user is cached or isDbczLogin() is false, the login screen opens and this activity
        // finishes; finish() only schedules closing, so the rest of onCreate still runs.
        if (loginUser == null || !loginUser.isDbczLogin()) {
            Intent intent = new Intent(this, ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
        }

        // mDatas is still null at this point; real rows reach the adapter later through setData.
        adapter = new NoteAdapter(this, mDatas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDatas, which is the same list last handed to adapter.setData,
                // so the row clicked matches the bean read.
                TrainNoteBean bean = mDatas.get(position);
                Intent intent = new Intent(NoteListActivity.this, NoteOnlineActivity.class);
                // Passing a note id opens NoteOnlineActivity in edit mode; add() passes none and
                // so gets create mode.
                intent.putExtra("id", bean.getNoteId());
                intent.putExtra("content", bean.getNoteContent());
                startActivity(intent);
            }
        });
        listView.setEmptyView(tv_empty);

        // The cached string has the server reply's shape, an object whose "rows" field is an array
        // of TrainNoteBean; a parse error is printed and the list stays empty until getData
        // succeeds.
        try {
            String noteJson = PreferenceUtils.getInstance().getAppNote();
            if (!TextUtils.isEmpty(noteJson)) {
                JSONObject object = JSON.parseObject(noteJson);
                String rows = object.getString("rows");
                mDatas = JSON.parseArray(rows, TrainNoteBean.class);
                adapter.setData(mDatas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    private void getData() {
        // Both callbacks dismiss the wait dialog, so every outcome of the request closes it.
        WaitDialog.show(this, "正在刷新");
        UploadDataUtil.getNoteListByTrain(new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                WaitDialog.dismiss();
                JSONObject object = JSON.parseObject(result);
                String flag = object.getString("flag");
                // Flag "0" means success; the whole result, not just rows, is cached so onCreate
                // can parse it the same way.
                if ("0".equals(flag)) {
                    String rows = object.getString("rows");
                    mDatas = JSON.parseArray(rows, TrainNoteBean.class);
                    adapter.setData(mDatas);

                    ToastUtils.show("更新成功");
                    PreferenceUtils.getInstance().setAppNote(result);
                } else {
                    MessageDialog.show(NoteListActivity.this, "刷新失败", "刷新失败");
                }
            }

            @Override
            public void onFailed(Exception e, String result) {
                WaitDialog.dismiss();
                MessageDialog.show(NoteListActivity.this, "刷新失败", result);
            }
        });
    }

    /**
     * Called from the layout's onClick attributes; the View argument is unused.
     */
    public void update(View view) {
        getData();
    }

    public void add(View view) {
        Intent intent = new Intent(this, NoteOnlineActivity.class);
        startActivity(intent);
    }

    public void back(View view) {
        finish();
    }
}
