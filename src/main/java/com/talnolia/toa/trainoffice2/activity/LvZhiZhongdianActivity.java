/*
 * Fetches a JSON list through GetLvzhiZhongDianAsync with code 407 as soon as the screen is
 * created, and shows it in LvZhiZhongDianAdapter. init must run first so the adapter exists when
 * the success callback hands it the returned "list" array. A failure shows a dialog: close
 * finishes the screen, retry runs the same request again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.LvZhiZhongDianAdapter;
import com.talnolia.toa.trainoffice2.async.GetLvzhiZhongDianAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LvZhiZhongdianActivity extends BaseActivity {
    private ListView list_show;
    private LvZhiZhongDianAdapter adapter;
    /**
     * The array starts empty so the adapter has data before the response arrives. A successful
     * response replaces it.
     */
    private JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lv_zhi_zhongdian);
        super.onCreate(savedInstanceState,"重点工作");
        init();
        GetLvzhiZhongDianList();
    }

    private void init(){
        try {
            btn_main_menu.setVisibility(View.GONE);
            list_show = (ListView) findViewById(R.id.list_show);
            adapter = new LvZhiZhongDianAdapter(this,array);
            list_show.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取重点工作列表
     */
    public void GetLvzhiZhongDianList() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // A SubmitReceiver is created only for web models "3", "6" and "7"; otherwise null
                // is passed. When the web model is null, no request is sent.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                GetLvzhiZhongDianAsync getLvzhiZhongDianAsync = new GetLvzhiZhongDianAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.optString("result", "407");
                                if (result != null) {
                                    // Any result other than "0000", including the "407" default
                                    // for a missing key, leaves the list unchanged with no
                                    // message.
                                    if (result.equals("0000")) {
                                        // If "list" is absent, optJSONArray returns null, and that
                                        // null is what the field and the adapter receive.
                                        array = jsonObject.optJSONArray("list");
                                        adapter.setArray(array);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String type = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiZhongdianActivity.this, type, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing the dialog also closes the screen, since it
                                            // has nothing to show without the list.
                                            finish();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GetLvzhiZhongDianList();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                getLvzhiZhongDianAsync.setParam();
                getLvzhiZhongDianAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
