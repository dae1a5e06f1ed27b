/*
 * Shows a list of history records handed over as JSON text in the launching Intent, and can re-run
 * the same query in place. initView copies the array and five filter values out of the Intent and
 * binds the array to a DiaoDuHistoryListAdapter. sendBtn replays those stored filters through
 * DiaoDuSelectHistoryAsync; on success it builds the adapter or swaps its data, and on failure it
 * shows a dialog. onActivityResult starts that re-query when a result with request code 0 comes
 * back OK.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.DiaoDuHistoryListAdapter;
import com.talnolia.toa.trainoffice2.async.DiaoDuSelectHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调令历史数据列表
 *
 */
public class DiaoduHistoryDetailActivity extends BaseActivity {

    private ListView msgListView = null;

    /**
     * Stays null until a non-empty array is bound, whether from the Intent or from the first
     * successful query; the success callback checks for this.
     */
    private DiaoDuHistoryListAdapter adapter = null;

    /**
     * These filter values are read once from the Intent in initView and passed unchanged to every
     * later query; getStringExtra yields null for any extra the caller left out.
     */
    private String selectType = "";

    private String time1 = "";

    private String time2= "";

    private String qstype = "";

    private String reportid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diaodu_history_detail);
        super.onCreate(savedInstanceState,
                "调令历史数据列表");
        try {
            // btn_main_menu is used only after the base onCreate has run with this layout already
            // set.
            btn_main_menu.setVisibility(View.GONE);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                // When "array" is missing or empty, no adapter is attached and the list stays
                // blank until a query succeeds.
                String array = intent.getStringExtra("array");
                selectType = intent.getStringExtra("selectType");
                time1 = intent.getStringExtra("time1");
                time2 = intent.getStringExtra("time2");
                qstype = intent.getStringExtra("qstype");
                reportid = intent.getStringExtra("reportid");
                // Looked up even when there is no array, because the success callback in sendBtn
                // later needs it.
                msgListView = (ListView) findViewById(R.id.msgListView);
                if (isStrNotEmpty(array)) {
                    // Text that is not a JSON array throws here; the catch below swallows it and
                    // leaves adapter null.
                    JSONArray jsonArray = new JSONArray(array);
                    adapter = new DiaoDuHistoryListAdapter(this, jsonArray);
                    msgListView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBtn() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // A null web model skips the whole query, so nothing happens and no dialog is shown.
            if (webModel != null) {
                // Only the values "3", "6" and "7" attach a SubmitReceiver; any other value passes
                // a null receiver to the task, and code 506 is still given to it.
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            506, this);
                } else {
                    submitReciver = null;
                }
                DiaoDuSelectHistoryAsync diaoduSelectHistoryAsync = new DiaoDuSelectHistoryAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only the "data" array of the response is used; if it is missing or
                            // not an array, the list keeps its current contents.
                            JSONArray array = jsonObject.optJSONArray("data");
                            if (array != null) {
                                // The first successful load creates the adapter; later loads
                                // replace the adapter's array so the same list view is reused.
                                if (adapter == null) {
                                    adapter = new DiaoDuHistoryListAdapter(DiaoduHistoryDetailActivity.this, array);
                                    msgListView.setAdapter(adapter);
                                } else {
                                    adapter.setArray(array);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The dialog text is the result and the error joined by a colon.
                            String msg = resultStatus.getResult()
                                    + ":" + resultStatus.getError();
                            showDialog(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 506);
                diaoduSelectHistoryAsync.setNewParams(selectType, time1, time2, qstype, reportid, "1");
                diaoduSelectHistoryAsync.execute("正在检索历史数据，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消
     */
    public void cancelBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK && requestCode == 0) {
            try {
                sendBtn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
