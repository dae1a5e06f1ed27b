/*
 * Shows the late-running records for the current train. When the page opens, it fills the list
 * from rows already cached in the local database. The query button starts an asynchronous request,
 * passing 407 and the current train's number and start date. A successful response is written to
 * the database and the list is rebuilt from a fresh read. The fields `list`, `lv` and `adapter`
 * are shared by both paths, so `initView` must have set `lv` before a query result arrives.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.WandianMessageListAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WANDianInfChaXunAsync;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 晚点信息查询界面   功能号：407
 */
public class WanDianMessageActivity extends BaseActivity {
    /**
     * Rows behind the adapter, replaced by a new database read after each successful store;
     * `initView` and the success path both turn a null or empty read into an empty list, so this
     * is non-null once the adapter is built.
     */
    private List<WanDianInfoEntity> list = null;
    private ListView lv;
    private WandianMessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wan_dian_message);
        super.onCreate(savedInstanceState, "晚点信息");

        initView();
    }

    private void initView() {
        try {
            // The base page's main-menu button is hidden on this page.
            btn_main_menu.setVisibility(View.GONE);
            lv = (ListView) findViewById(R.id.list_status);
            // An empty or null read becomes a new empty list, so the adapter is always built with
            // a real list and the page shows no rows rather than failing.
            list = dbFunction.getWanDianInfoEntity(); //本地数据有就加载，没有就显示空列表
            if(list ==null || list.size() <=0){
                list = new ArrayList<WanDianInfoEntity>();
            }
            adapter = new WandianMessageListAdapter(list,WanDianMessageActivity.this);
            lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The view argument is never read, which lets the retry button in the failure dialog call this
     * with null.
     */
    public void ChaXunBtn(View view) { //查询按钮
        wandian();
    }

    /**
     * 查询
     */
    private void wandian() {
        try {
            // Without a web model setting the tap does nothing at all: no request and no message.
            if (sharePrefBaseData.getWebModel() != null) {
                submitReciver = null;
                WANDianInfChaXunAsync async = new WANDianInfChaXunAsync(WanDianMessageActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            // Only a non-empty response whose "result" is exactly "0000" is
                            // handled; any other result code is dropped with no dialog.
                            if (data != null && data.length() > 0) {
                                JSONObject object = new JSONObject(data);
                                String result = object.optString("result");
                                if (result != null && result.length() > 0 && result.equals("0000")) {
                                    //添加如数据库
                                    JSONArray array = object.optJSONArray("list");
                                    // A false return from the store is treated as "nothing new"
                                    // and only shows the up-to-date notice, leaving the current
                                    // list as it is.
                                    boolean b = dbFunction.AddWanDianInfoEntity(array);
                                    if (b) {  //添加成功
                                        list = dbFunction.getWanDianInfoEntity();
                                        if(list ==null || list.size() <=0){
                                            list = new ArrayList<WanDianInfoEntity>();
                                        }
                                        // A new adapter is attached instead of notifying the old
                                        // one, so the list view starts over with the freshly read
                                        // rows.
                                        adapter = new WandianMessageListAdapter(list,WanDianMessageActivity.this);
                                        lv.setAdapter(adapter);
                                    } else {
                                        showDialog("本地已是最新数据。。。");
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
                            // The failure text joins the two parts with a colon, e.g. result "1"
                            // and error "x" show as "1:x".
                            String msg_er = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(WanDianMessageActivity.this,
                                    msg_er, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry runs the full query again, including the web
                                            // model check, before the dialog is dismissed.
                                            ChaXunBtn(null);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407, true);
                // Every dash is removed from the stored start date, so a dashed date is sent as a
                // plain run of digits.
                String date = sharePrefBaseData.getCurrentTrainStartDate().replace("-", "");  //格式化日期
                // Parameters must be set before `execute`; the first two are empty strings and the
                // third is "1", followed by train number and date.
                async.setParam("", "", "1", sharePrefBaseData.getCurrentTrain(),date);
                async.execute("正在查询晚点信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
