/*
 * Creates, edits or deletes a single train note on the server. The note id and text arrive as
 * intent extras. With no id the screen is in create mode; with an id it shows the delete button
 * and saves as a modification. Saves and deletes go through UploadDataUtil behind a wait dialog,
 * and only a "0" flag in the JSON reply counts as success, after which the user confirms and the
 * activity finishes. Leaving in create mode with text still in the editor prompts for an upload
 * first.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class NoteOnlineActivity extends AppCompatActivity {

    private static final String TAG = "NoteOnlineActivity";

    EditText tv_note;
    TextView tv_delete;
    TextView tv_title;

    /**
     * noteId stays null in create mode; content holds the trimmed editor text as of the latest
     * save or back.
     */
    private String noteId, content = "";

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_online);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            noteId = intent.getStringExtra("id");
            content = intent.getStringExtra("content");
            tv_note.setText(content);
            // TextUtils.isEmpty treats null and "" alike, so both select create mode; tv_delete is
            // made visible only in the edit branch.
            if (TextUtils.isEmpty(noteId)) {
                tv_title.setText("新建记事本");
            } else {
                tv_delete.setVisibility(View.VISIBLE);
                tv_title.setText("修改记事本");
            }

        }

    }

    public void delete(View view) {
        // Asks for confirmation, then deletes noteId on the server.
        MessageDialog.show(NoteOnlineActivity.this, "提示", "确定删除该记事本？", "确定", "取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Returning false below lets the confirm dialog close normally while the
                        // request runs under the wait dialog.
                        WaitDialog.show(NoteOnlineActivity.this, "正在删除");
                        UploadDataUtil.deleteNoteById(noteId, new ApiUtil.OnCallBack() {
                            @Override
                            public void onSucceed(String result) {
                                WaitDialog.dismiss();
                                JSONObject object = JSON.parseObject(result);
                                String flag = object.getString("flag");
                                if ("0".equals(flag)) {
                                    // The success dialog cannot be cancelled, so the user must
                                    // press OK, which finishes back to the list, whose onResume
                                    // then refetches.
                                    MessageDialog.show(NoteOnlineActivity.this, "提示", "删除成功", "确定")
                                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    finish();
                                                    return false;
                                                }
                                            }).setCancelable(false);
                                } else {
                                    MessageDialog.show(NoteOnlineActivity.this, "提示", "删除失败");
                                }
                            }

                            @Override
                            public void onFailed(Exception e, String result) {
                                WaitDialog.dismiss();
                                MessageDialog.show(NoteOnlineActivity.this, "提示", "删除失败：" + result);
                            }
                        });
                        return false;
                    }
                }).setCancelable(false);
    }


    /**
     * Takes a View only to serve the layout's onClick; back() calls it with null.
     */
    public void save(View view) {
        content = tv_note.getText().toString().trim();
        // Text is trimmed first, so input like "   " becomes "" and is rejected with a toast, with
        // no request sent.
        if (!TextUtils.isEmpty(content)) {
            TrainNoteBean bean = new TrainNoteBean();
            // Edit mode sends the existing id plus the modifier's name; create mode leaves the id
            // unset and sends the creator's name instead.
            if (!TextUtils.isEmpty(noteId)) {
                bean.setNoteId(noteId);
                bean.setModifyName(PreferenceUtils.getInstance().getName());
            } else {
                bean.setCreateName(PreferenceUtils.getInstance().getName());
            }
            bean.setNoteContent(content);
            // IMEI, train code and start date link the note to this device and the current trip on
            // the server.
            bean.setImei(DeviceUtil.getIMEI());
            bean.setTrainCode(PreferenceUtils.getInstance().getTrainCode());
            bean.setStartDate(PreferenceUtils.getInstance().getStartDate());
            WaitDialog.show(this, "正在保存");
            UploadDataUtil.uploadNote(bean, new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String result) {
                    WaitDialog.dismiss();
                    JSONObject object = JSON.parseObject(result);
                    String flag = object.getString("flag");
                    if ("0".equals(flag)) {
                        MessageDialog.show(NoteOnlineActivity.this, "提示", "保存成功", "确定")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        finish();
                                        return false;
                                    }
                                }).setCancelable(false);
                    } else {
                        MessageDialog.show(NoteOnlineActivity.this, "提示", "保存失败");
                    }
                }

                @Override
                public void onFailed(Exception e, String result) {
                    WaitDialog.dismiss();
                    MessageDialog.show(NoteOnlineActivity.this, "提示", "保存失败：" + result);
                }
            });
        } else {
            ToastUtils.showToast(this, "不能上传空内容");
        }
    }

    public void back(View view) {
        content = tv_note.getText().toString().trim();
        // Only create mode with non-empty text prompts; in edit mode, edits not yet saved are
        // dropped without asking.
        if (TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(content)) {
            MessageDialog.show(NoteOnlineActivity.this, "提示", "您编辑的内容尚未上传，是否上传？",
                    "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // save(null) finishes only after a successful upload and OK; on
                            // failure or empty text the user stays on this screen.
                            save(null);
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    finish();
                    return false;
                }
            }).setCancelable(false);
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        back(null);
    }
}
