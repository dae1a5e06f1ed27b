/*
 * Lets the user query messages between a start and an end date for a chosen message type, list
 * them, read one, and sign all unsigned ones at once. queryBtn sends the three field values
 * through JDQueryAsync, and its success callback rebuilds list and posts message 100 to mHandler,
 * which then builds the adapter. The date buttons set flag before the inherited date dialog opens,
 * and onActivityResult later writes date_Str into whichever field flag names. qianyueBtn gathers
 * the msgids whose sign is "0" and submits them through JDYiJIanQueryAsync. Both requests use code
 * 112 and, for web models 3, 6 and 7, a SubmitReceiver.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.JDQueryAdapter;
import com.talnolia.toa.trainoffice2.async.JDQueryAsync;
import com.talnolia.toa.trainoffice2.async.JDYiJIanQueryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianDanQueryActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Rebuilt from list each time message 100 is handled; null until then.
     */
    JDQueryAdapter adapter = null;
    /**
     * Entries from the last query whose data array had entries; an empty or missing array leaves
     * the previous list in place.
     */
    List<JDQueryEntity> list = null;
    ListView lView = null;
    TextView jandan_query_stime = null;
    TextView jandan_query_etime = null;
    TextView jandan_query_cls = null;
    String stime = "";
    String etime = "";
    String cls = "";
    /**
     * Label of the chosen message type; jiandancls holds its code, 0 or 1, from the same index.
     */
    String selectedText = "";
    String jiandancls = "";
    /**
     * true when the next picked date belongs to the start field, false for the end field.
     */
    boolean flag = true;
    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static JianDanQueryActivity instence = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiandan_query);
        super.onCreate(savedInstanceState, "消息查询");
        instence = this;
        initView();
        initHandle();
    }

    @Override
    protected void onDestroy() {
        // Clears only when it still points to this screen, so a newer instance that has already
        // replaced it keeps its reference.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    public void initView() {
        activityCls = 18;
        lView = (ListView) findViewById(R.id.jandan_query_list);
        lView.setOnItemClickListener(this);
        jandan_query_stime = (TextView) findViewById(R.id.jandan_query_stime);
        jandan_query_etime = (TextView) findViewById(R.id.jandan_query_etime);
        jandan_query_cls = (TextView) findViewById(R.id.jandan_query_cls);
    }

    /**
     * flag must be set before the dialog opens, since onActivityResult reads it to pick the target
     * field.
     */
    public void startDateBtn(View view) {
        try {
            flag = true;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopDateBtn(View view) {
        try {
            flag = false;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void msgClsBtn(View view) {
        try {
            // webs and webValuess are parallel arrays: choosing index 1 shows 一般 and stores code
            // 1.
            String[] webs = new String[]{"紧急", "一般"};
            String[] webValuess = new String[]{"0", "1"};
            AlertDialog.Builder builder = new AlertDialog.Builder(JianDanQueryActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择消息类型");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        selectedText = webs[which];
                        jandan_query_cls.setText(selectedText);
                        jiandancls = webValuess[which];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandle() {
        try {
            // Message 100 is the only one handled; the query callback posts it after filling list.
            mHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 100) {
                        try {
                            textData();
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

    private void textData() {
        try {
            // A null or empty list gets a dialog through showDialogFinish instead of an adapter.
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialogFinish("尚未获取简单查询信息···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // A new adapter is created for each result, so the list view shows the latest list.
        adapter = new JDQueryAdapter(JianDanQueryActivity.this);
        adapter.setList(list);
        lView.setAdapter(adapter);
    }

    public void qianyueBtn(View view) {
        try {
            // The list is processed only after the user confirms the warning dialog; the cancel
            // button just closes it.
            CommonUtil.showDialog(JianDanQueryActivity.this, "数据提交成功后无法修改", false, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (list != null && list.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        JDQueryEntity entity = new JDQueryEntity();
                        // collect the ids of all messages not yet signed
                        for (int index = 0; index < list.size(); index++) {
                            entity = list.get(index);
                            if (entity != null) {
                                String sign = entity.getSign();
                                // Example: entries with signs 0, 1, 0 give an array of two
                                // objects, each of the form {"msgid": id}; null entries and null
                                // signs are skipped.
                                if (sign != null && sign.equals("0")) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("msgid", entity.getMsgid());
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Nothing is sent when every entry is already signed; a dialog says so
                        // instead.
                        if (jsonArray.length() > 0) {
                            String facecode = sharePrefBaseData.getWebModel();
                            if (facecode != null) {
                                if(facecode.equals("3") || facecode.equals("6") || facecode.equals("7")){
                                    submitReciver = new SubmitReceiver(112, JianDanQueryActivity.this);
                                }else{
                                    submitReciver = null;
                                }
                                JDYiJIanQueryAsync async = new JDYiJIanQueryAsync(JianDanQueryActivity.this, new ResultListener<String>() {
                                    @Override
                                    public void success(String t) {
                                        // After a successful submit the screen shows a closing
                                        // dialog; list and the signs in it are not changed here.
                                        showDialogFinish("数据提交成功，即将退出当前界面···");
                                    }

                                    @Override
                                    public void failure(ResultStatus resultStatus) {
                                        try {
                                            showDialog("操作失败\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, submitReciver, 112);
                                // The whole array goes as one JSON string, e.g. [{"msgid":"7"}].
                                async.setParam(jsonArray.toString());
                                async.execute("正在发送数据，请稍等···");
                            }
                        } else {
                            showDialog("当前界面所有通知均已签阅，无需重复操作···");
                        }
                    } else {
                        // Reached when no query has produced a list yet.
                        showDialog("发送数据异常，请检查...");
                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryBtn(View view) {
        // Values are read from the views, so cls is the label text, e.g. 紧急, not the code held in
        // jiandancls.
        cls = jandan_query_cls.getText().toString();
        etime = jandan_query_etime.getText().toString();
        stime = jandan_query_stime.getText().toString();
        try {
            // Checks run in the order start, end, type, and only the first empty field is
            // reported.
            if (stime != null && stime.length() > 0) {
                if (etime != null && etime.length() > 0) {
                    if (cls != null && cls.length() > 0) {
                        String facecode = sharePrefBaseData.getWebModel();
                        // When no web model is stored, the button does nothing.
                        if (facecode != null) {
                            if(facecode.equals("3") || facecode.equals("6") || facecode.equals("7")){
                                submitReciver = new SubmitReceiver(112, JianDanQueryActivity.this);
                            }else{
                                submitReciver = null;
                            }
                            JDQueryAsync async = new JDQueryAsync(JianDanQueryActivity.this, new ResultListener<String>() {
                                @Override
                                public void success(String t) {
                                    try {
                                        if (t != null && t.length() > 0) {
                                            JSONObject jsonObject = new JSONObject(t);
                                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                // A fresh list replaces the old one only when the
                                                // data array has entries; null array elements are
                                                // skipped.
                                                list = new ArrayList<JDQueryEntity>();
                                                for (int index = 0; index < jsonArray.length(); index++) {
                                                    JSONObject jsonObjectt = jsonArray.getJSONObject(index);
                                                    if (jsonObjectt != null) {
                                                        JDQueryEntity entity = new JDQueryEntity();
                                                        //key：cls  msgid 	jstime 	content 	sign
                                                        entity.setCls(jsonObjectt.optString("cls"));
                                                        entity.setJstime(jsonObjectt.optString("jstime"));
                                                        entity.setContent(jsonObjectt.optString("content"));
                                                        entity.setMsgid(jsonObjectt.optString("msgid"));
                                                        entity.setSign(jsonObjectt.optString("sign"));
                                                        list.add(entity);
                                                    }
                                                }
                                                if (list != null && list.size() > 0) {
                                                    // Hands off to mHandler, whose message 100 leads to
                                                    // textData and then initAdapter.
                                                    mHandler.sendEmptyMessage(100);
                                                } else {
                                                    showDialog("未获取到对应数据，请检查");
                                                }
                                            }
                                        } else {
                                            // This dialog covers only an empty body; a missing or
                                            // empty data array shows nothing.
                                            showDialog("未获取到对应数据，请检查");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failure(ResultStatus resultStatus) {
                                    try {
                                        showDialog("操作失败\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, submitReciver, 112);
                            async.setParam(stime, etime, cls);
                            async.execute("正在简单信息，请稍等···");
                        }
                    } else {
                        showDialog("消息类型数据异常，请检查。。。");
                    }
                } else {
                    showDialog("截止时间数据异常，请检查。。。");
                }
            } else {
                showDialog("开始时间数据异常，请检查。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // date_Str is inherited; it goes into the start field when flag is true and the end field
        // otherwise, for every activity result whatever its requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        if (flag)
            jandan_query_stime.setText(date_Str);
        else
            jandan_query_etime.setText(date_Str);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes list directly; a null list or an out-of-range index throws and is
            // caught here.
            showDialog("内容：" + list.get(position).getContent(), "内容详情");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
