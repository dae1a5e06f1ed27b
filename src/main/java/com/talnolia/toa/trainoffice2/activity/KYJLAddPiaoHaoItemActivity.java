/*
 * Edits a list of entries stored in shared preferences as one string joined by "@". Message 0 on
 * mHandler re-reads that string, splits it and rebuilds the horizontal list's adapter. Each action
 * that changes the stored string sends message 0 afterwards, so the preference is the only source
 * and the view always redraws from it. Adding upper-cases the input and rejects whole-entry
 * duplicates, and delete-all stores an empty string after confirmation. Confirm and cancel both
 * call onActivityResult directly on KYJLReBeiActivity.instence, with requestCode 1 or 2 and
 * resultCode 1, then finish.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.talnolia.toa.trainoffice2.adapter.KYJLPiaoHaoItemAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 客运交路修改票号界面
 */
public class KYJLAddPiaoHaoItemActivity extends BaseActivity {

    EditText kyjl_ph_text = null;
    HorizontalListView horizontalListView = null;

    /**
     * Holds the last "@"-joined string read from or written to the preference.
     */
    String contentStr = "";
    List<String> contentList = null;
    KYJLPiaoHaoItemAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kyjladd_piao_hao_item);
        super.onCreate(savedInstanceState, "修改票号");
        initHandler();
        initView();

    }

    private void initHandler() {
        try {
            // mHandler must exist before initView sends its first message, which is why onCreate
            // calls initHandler first. The no-argument Handler binds to the creating thread's
            // looper, here the main thread.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        try {
                            contentList = new ArrayList<String>();
                            contentStr = sharePrefBaseData.getKYJLPiaoHao();
                            if (contentStr != null && contentStr.length() > 0) {
                                // "A1@B2" splits into A1 and B2. An empty or missing string skips
                                // the split, so the list shows no items.
                                String[] result = contentStr.split("@");
                                if (result != null && result.length > 0) {
                                    for (int i = 0; i < result.length; i++) {
                                        contentList.add(result[i]);
                                    }
                                }
                            }
                            adapter = new KYJLPiaoHaoItemAdapter(KYJLAddPiaoHaoItemActivity.this, contentList);
                            horizontalListView.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            kyjl_ph_text = (EditText) findViewById(R.id.kyjl_ph_text);
            horizontalListView = (HorizontalListView) findViewById(R.id.water_info_list);
            // The list is filled when the main looper handles this message, after onCreate has
            // returned.
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItemBtn(View v) {
        try {
            String value = kyjl_ph_text.getText().toString();
            // Input is not trimmed, so spaces count toward the length check and are stored as
            // typed.
            if (value != null && value.length() > 0) {
                value = value.toUpperCase();
                contentStr = sharePrefBaseData.getKYJLPiaoHao();
                if (contentStr != null && contentStr.length() > 0) {
                    //重复问题
                    if (("@" + contentStr + "@").indexOf("@" + value + "@") != -1) {
                        showDialog("填写信息重复，请检查···");
                    } else {
                        contentStr = contentStr + "@" + value;
                    }
                } else {
                    contentStr = value;
                }
                // This runs after a duplicate as well, rewriting the unchanged string and
                // redrawing the same list.
                sharePrefBaseData.setKYJLPiaoHao(contentStr);
                mHandler.sendEmptyMessage(0);
            } else {
                showDialog("填写的信息有误，请检查···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delallBtn(View v) {
        try {
            CommonUtil.showDialog(this, "是否删除全部票号数据···", false, "确定", new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing an empty string makes the next handler pass build an empty
                            // list.
                            contentStr = "";
                            sharePrefBaseData.setKYJLPiaoHao(contentStr);
                            mHandler.sendEmptyMessage(0);
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitBtn(View v) {
        try {
            CommonUtil.showDialog(this, "确认当前修改，并返回上一页", false, "确定", new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The result goes to the previous screen by calling its static
                                // instance directly, not through setResult, with requestCode 1 for
                                // confirm. If that call throws, the exception is caught before
                                // dismiss and finish, so the dialog and this screen stay open.
                                KYJLReBeiActivity.instence.onActivityResult(1, 1, null);
                                dialog.dismiss();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishBtn(View v) {
        try {
            CommonUtil.showDialog(this, "取消当前修改，并返回上一页", false, "确定", new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Cancel uses requestCode 2. It writes nothing to the preference,
                                // so entries added or deleted here were already stored when they
                                // were made.
                                KYJLReBeiActivity.instence.onActivityResult(2, 1, null);
                                dialog.dismiss();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
