/*
 * Shows a list of YingJiModelEntity rows kept in the local database and refreshes them from the
 * server on demand. On create, the list is filled from dbFunction, but only if the database
 * already holds entries. GetModel sends a request through GetChatYingjiModelAsync. A successful
 * reply is written to the database and then read back, so the screen shows the stored rows rather
 * than the raw reply. A failed request opens a dialog whose retry button just calls GetModel
 * again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.YingJiModelAdapter;
import com.talnolia.toa.trainoffice2.async.GetChatYingjiModelAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YingJiModelActivity extends BaseActivity {
    private ListView list_model;
    private YingJiModelAdapter adapter;
    /**
     * Stays null until initView reads the database, and is replaced by every reload after a
     * successful fetch.
     */
    private List<YingJiModelEntity> modelList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate, which receives the
        // screen title. initView runs last because it uses views from this layout and
        // btn_main_menu inherited from BaseActivity.
        setContentView(R.layout.activity_chat_model);
        super.onCreate(savedInstanceState, "应急处置模板");
        initView();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            list_model = (ListView) findViewById(R.id.list_model);
            modelList = dbFunction.getYingJiModelEntityList();
            // When the database is empty, no adapter is created here; GetModel's success path then
            // builds it the first time data arrives.
            if (modelList != null && modelList.size() > 0) {
                adapter = new YingJiModelAdapter(this, modelList);
                list_model.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view argument is never read, which lets the retry dialog call GetModel(null). If
     * getWebModel returns null, nothing is sent and no message is shown.
     */
    public void GetModel(View view) {
        try {
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                // Only web model values "3", "6" and "7" get a SubmitReceiver with code 117; any
                // other value passes null to the task. The inherited submitReciver field is
                // overwritten either way.
                if (web_model.equals("3") || web_model.equals("6") || web_model.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                GetChatYingjiModelAsync getYingjiModelAsync = new GetChatYingjiModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            Log.e("cc1234", response);
                            if (response != null && response.length() > 0) {
                                JSONObject responseObject = new JSONObject(response);
                                // A missing result key defaults to "407", so only an explicit
                                // "0000" counts as success. Any other code is dropped without a
                                // dialog, since only failure() shows one.
                                String result = responseObject.optString("result", "407");

                                if (result != null && result.equals("0000")) {
                                    JSONArray data = responseObject.optJSONArray("data");
                                    // The data array is saved first and then read back from the
                                    // database, so the rows shown follow the stored form rather
                                    // than the raw JSON.
                                    dbFunction.saveYingJiModelEntityList(data);

                                    modelList = dbFunction.getYingJiModelEntityList();
                                    // If the reloaded list is empty, an existing adapter keeps its
                                    // previous rows.
                                    if (modelList != null && modelList.size() > 0) {
                                        if (adapter == null) {
                                            adapter = new YingJiModelAdapter(YingJiModelActivity.this, modelList);
                                            list_model.setAdapter(adapter);
                                        } else {
                                            adapter.setList(modelList);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing or database error is only printed, and the list stays as
                            // it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The dialog text is the result and the error joined by a colon: for
                            // result R and error E the text is "R:E".
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(YingJiModelActivity.this, errorStr, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetModel(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                // setParam is called before execute, which takes the progress text shown while
                // waiting.
                getYingjiModelAsync.setParam();
                getYingjiModelAsync.execute("正在获取模板信息，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
