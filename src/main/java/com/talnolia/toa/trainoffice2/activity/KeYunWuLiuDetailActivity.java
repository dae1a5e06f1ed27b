/*
 * Shows the detail entries for one record, identified by the "msgid" extra. onCreate starts
 * KeYunWuLiuDetailAsync when the id is non-empty, or closes with a message otherwise, and then
 * builds the list and adapter in initView. A successful response is saved through dbFunction, and
 * the list is filled from what the database returns rather than from the raw JSON. On failure the
 * user can close the screen or retry, which repeats the whole request.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.KeyunWuliuDetailAdapter;
import com.talnolia.toa.trainoffice2.async.KeYunWuLiuDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KeyunWuliuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeYunWuLiuDetailActivity extends BaseActivity {

    private ListView list_show;
    private KeyunWuliuDetailAdapter adapter;
    /**
     * Stays an empty string when the intent is null, and in that case no request is made and no
     * message is shown.
     */
    private String msgid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_wu_liu_detail);
        super.onCreate(savedInstanceState, "流转详情");
        try {
            Intent intent = getIntent();
            if (null != intent) {
                msgid = intent.getStringExtra("msgid");
                if (isStrNotEmpty(msgid)) {
                    // The request starts before initView creates the adapter, and the success
                    // callback is what reads adapter; initView runs after both branches and after
                    // a null intent.
                    GetWuLiuDetail();
                } else {
                    showDialogFinish("单号数据异常，请检查");
                }
            }
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            list_show = (ListView) findViewById(R.id.list_show);
            adapter = new KeyunWuliuDetailAdapter(this);
            list_show.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单流转详情
     */
    public void GetWuLiuDetail() {
        try {
            // Web models "3", "6" and "7" get a SubmitReceiver with code 407, and all others pass
            // null; with no stored web model nothing is requested and nothing is shown.
            String webmodel = sharePrefBaseData.getWebModel();
            if (null != webmodel) {
                if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                KeYunWuLiuDetailAsync asy = new KeYunWuLiuDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (null != data && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                // A missing result defaults to "407", so only "0000" goes on; any
                                // other result leaves the list empty with no message.
                                String result = obj.optString("result", "407");
                                if (null != result && result.equals("0000")) {
                                    JSONArray array = obj.optJSONArray("data");
                                    if (array != null && array.length() > 0) {
                                        // The array is saved first and the list is then read back,
                                        // so the rows shown are the stored entries; an empty
                                        // read-back adds nothing and shows no message.
                                        dbFunction.saveWuLiuState(array);
                                        List<KeyunWuliuEntity> entities = dbFunction.getWuLiuStateList();
                                        if (entities != null && entities.size() > 0) {
                                            adapter.addAll(entities);
                                        }
                                    } else {
                                        showDialogFinish("当前获取订单流转信息为空");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A JSON parse error or a failure in the database calls ends the
                            // screen with an error message.
                            showDialogFinish("获取订单流转信息异常，请稍后重试");
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            final String msg = error.getResult() + ":" + error.getError();
                            // Two buttons. Close dismisses the dialog and finishes the activity.
                            // Retry calls GetWuLiuDetail again, which builds a new receiver and
                            // async task, and then dismisses the dialog.
                            CommonUtil.showDialog(KeYunWuLiuDetailActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    KeYunWuLiuDetailActivity.this.finish();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetWuLiuDetail();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                asy.setParam(msgid);
                asy.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
