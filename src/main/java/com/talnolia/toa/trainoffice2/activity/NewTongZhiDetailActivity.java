/*
 * Shows the sub-items of one notice, identified by the "mid" intent extra, and lets the user sign
 * for it. onCreate binds the list to an adapter over the shared data list. getZiXiangItem then
 * fetches the sub-items for mid and refills that list, while the button runs getDataForWeb, which
 * sends mid as a signing request. Both requests are sent only when a web model is stored, and for
 * models "3", "6" or "7" each attaches a SubmitReceiver with code 407. A successful signing
 * returns RESULT_OK and closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.TZDetailAdapter;
import com.talnolia.toa.trainoffice2.async.NewTongZhiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TZItemListAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TZDetailEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTongZhiDetailActivity extends BaseActivity {

    /**
     * Holds the request body built by the latest getDataForWeb call; the success handler in
     * getZiXiangItem declares its own local object, which hides this field.
     */
    JSONObject object;
    JSONArray jsonArray;
    /**
     * The notice id. onCreate replaces it with the "mid" extra, which is null when the intent
     * lacks it; it is sent with both requests and copied into each sub-item.
     */
    String mid = "";
    private ListView list_show = null;
    TZDetailAdapter adapter = null;
    private Button btn_update_data = null;
    /**
     * The one list instance the adapter is built on; getZiXiangItem clears and refills it in
     * place, then hands it back to the adapter.
     */
    private List<TZDetailEntity> data = new ArrayList<>();

    protected void onCreate(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_tong_zhi_detail);
        super.onCreate(savedInstanceState, "通知详情页");

        // Read before initView and getZiXiangItem, because the fetch started at the end of
        // onCreate sends mid.
        mid = getIntent().getStringExtra("mid");
        initView();
        getZiXiangItem();
    }

    private void initView() {
        list_show = (ListView) findViewById(R.id.list_show);
        btn_update_data = (Button) findViewById(R.id.btn_update_data);
        btn_update_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataForWeb();
            }
        });
        // The adapter shares the data list, so it starts empty and shows rows once getZiXiangItem
        // fills it.
        adapter = new TZDetailAdapter(data, this);
        list_show.setAdapter(adapter);
    }

    //签领
    private void getDataForWeb() {
        String webModel = sharePrefBaseData.getWebModel();
        // With no stored web model nothing is sent and no feedback is shown.
        if (null != webModel) {
            // Only these three models get a SubmitReceiver; any other model passes null, and the
            // task receives the same 407 code either way.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            try {
                NewTongZhiAsync signNumberAsync = new NewTongZhiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        if (null != data && data.length() > 0) {
                            try {
                                JSONObject dataObject = new JSONObject(data);
                                String result = dataObject.optString("result");
                                // Only "0000" counts as signed; any other result, like empty or
                                // null data, leaves the screen open with no message.
                                if (result.equals("0000")) {
                                    showDialog("签收成功");
                                    // RESULT_OK is the code
                                    // NewTongZhiWeiQianShouActivity.onActivityResult checks before
                                    // marking an entry as signed without a new query.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String error = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(NewTongZhiDetailActivity.this, error, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // Retry runs the whole method again, rebuilding the
                                            // receiver choice and the request body.
                                            getDataForWeb();
                                            arg0.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The body is a one-element array; for example, mid "12" gives [{"msgid":"12"}].
                object = new JSONObject();
                object.put("msgid", mid);
                jsonArray = new JSONArray();
                jsonArray.put(object);
                signNumberAsync.setParam(jsonArray);
                signNumberAsync.execute("正在签收，请稍等···");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //获取子项列表
    private void getZiXiangItem() {
        String webModel = sharePrefBaseData.getWebModel();
        if (null != webModel) {
            if ((webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))) {
                submitReciver = new SubmitReceiver(407, this);
            } else submitReciver = null;
            try {
                TZItemListAsync asycn = new TZItemListAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        if (data != null && data.length() > 0) {
                            try {
                                Log.e("0104", "---------子项列表详情---------" + data);
                                JSONObject object = new JSONObject(data);
                                String result = object.optString("result");
                                if (result.equals("0000")) {
                                    JSONArray array = object.optJSONArray("list");
                                    // The list is cleared only after a "0000" result, so when the
                                    // server reports an error the old rows are kept.
                                    NewTongZhiDetailActivity.this.data.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject itemObj = array.getJSONObject(i);
                                        TZDetailEntity entity = new TZDetailEntity();
                                        entity.setTime(itemObj.optString("signTime"));
                                        entity.setTitle(itemObj.optString("title"));
                                        entity.setTitl2(itemObj.optString("msg"));
                                        entity.setOrderid(itemObj.optString("orderid"));
                                        // The sign flag "issign" is stored through setCls, and
                                        // every row gets this screen's mid.
                                        entity.setCls(itemObj.optString("issign"));
                                        entity.setMid(mid);
                                        NewTongZhiDetailActivity.this.data.add(entity);
                                    }
                                }
                                // This runs for any parsed response, so with a non-"0000" result
                                // the adapter just receives the unchanged list.
                                adapter.setList(NewTongZhiDetailActivity.this.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String error = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(NewTongZhiDetailActivity.this, error, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // Unlike the close button of the signing failure
                                            // dialog, closing here also finishes the screen.
                                            finish();
                                            arg0.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            getZiXiangItem();
                                            arg0.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The list request takes the plain mid string rather than a JSON body.
                asycn.setParam(mid);
                asycn.execute("正获取子项列表内容···");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
