/*
 * Entry screen for two emergency flows, type 0 and type 1, plus a link to the history screen. Each
 * button first checks a message id cached in shared preferences for its type. If an id is cached,
 * the chat screen opens at once. If not, GetYingjiHistoryData asks the server whether a case is
 * open. With no open case it goes to the type selection screen. With an open case it caches the
 * case fields for that type, stores the returned chat entries in the local database, updates the
 * main message entry, and then opens the chat.
 */
package com.talnolia.toa.trainoffice2.hangzhou;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HZYingjiMainActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout is set before calling the base-class overload, which takes the screen title
        // as its second argument.
        setContentView(R.layout.activity_h_z_yingji_main);
        super.onCreate(savedInstanceState, "应急处置");
    }

    /**
     * Type 1 button: the cached id is the msgid that GetYingjiHistoryData stores for type 1. An
     * empty or null value sends a server query instead of opening the chat.
     */
    public void HZYJSuBao(View view) {
        String id = sharePrefBaseData.getHZYingJiSuBao();
        if (TextUtils.isEmpty(id)) {
            GetYingjiHistoryData(1);
        } else {
            Intent intent = new Intent(this, HZYingJiChatActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Type 0 counterpart of HZYJSuBao. It reads the id that GetYingjiHistoryData stores for type
     * 0.
     */
    public void HZYJStart(View view) {
        String id = sharePrefBaseData.getHZYingJiQiDong();
        if (TextUtils.isEmpty(id)) {
            GetYingjiHistoryData(0);
        } else {
            Intent intent = new Intent(this, HZYingJiChatActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * Queries the server for an open case of the given type, sending the type as a decimal string
     * and an empty msgid. Only a non-empty reply whose result is "0000" leads anywhere. Any other
     * result code or an empty body ends silently, with no dialog and no screen change.
     */
    private void GetYingjiHistoryData(final int type) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("flag", "flag_get_yj_history");
        parmas.put("type", type + "");
        parmas.put("msgid", "");
        CommonUtil.http(0, this, parmas, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        String result = object.optString("result");
                        if ("0000".equals(result)) {
                            String msgid = object.optString("msgid");
                            // An empty msgid means no case is open, so the user is sent to pick an
                            // emergency type instead of to the chat.
                            if (TextUtils.isEmpty(msgid)) {
                                // No ongoing emergency: open the type selection
                                String jsonarray = object.optString("type_array");
                                if (TextUtils.isEmpty(jsonarray)) {
                                    showDialog("获取应急类型基础数据失败，请联系管理员");
                                } else {
                                    // The type list goes across as a raw JSON string under "json".
                                    // The type travels under the key "tag" here, but under "type"
                                    // for the chat screen.
                                    Intent intent = new Intent(HZYingjiMainActivity.this, HZYingJiActivity.class);
                                    intent.putExtra("tag", type);
                                    intent.putExtra("json", jsonarray);
                                    startActivity(intent);
                                }
                            } else {
                                // Ongoing emergency: cache its state and chat history, then open the chat
                                String yjlx = object.optString("name");
                                String cc = object.optString("train");
                                String lastid = object.optString("maxid");
                                // Type 0 writes the QiDong set of preferences. Every other value,
                                // including 1, writes the SuBao set. The msgid is written last; it
                                // is the value the button handlers test to skip this query next
                                // time.
                                if (type == 0) {
                                    sharePrefBaseData.setYingJiQiDongType(yjlx);
                                    sharePrefBaseData.setYingJiQiDongTrain(cc);
                                    sharePrefBaseData.setHZYingJiLastId(lastid);
                                    sharePrefBaseData.setHZYingJiQiDong(msgid);
                                } else {
                                    sharePrefBaseData.setYingJiSuBaoType(yjlx);
                                    sharePrefBaseData.setYingJiSuBaoTrain(cc);
                                    sharePrefBaseData.setHZSuBaoLastId(lastid);
                                    sharePrefBaseData.setHZYingJiSuBao(msgid);
                                }
                                JSONArray chatArray = object.optJSONArray("chat_array");
                                // If chat_array is missing or empty, nothing is saved and the main
                                // message entry is left unchanged, but the chat screen still opens
                                // below.
                                if (chatArray != null && chatArray.length() > 0) {
                                    List<PersonChatEntity> list = new ArrayList<>();
                                    for (int i = 0; i < chatArray.length(); i++) {
                                        JSONObject object1 = chatArray.optJSONObject(i);
                                        // Each server row becomes one PersonChatEntity. Both
                                        // orderTime and time are filled from the same "time"
                                        // field.
                                        PersonChatEntity entity = new PersonChatEntity();
                                        entity.setOrderTime(object1.optString("time"));
                                        // Eid is always the current employee, whoever sent the
                                        // row.
                                        entity.setEid(sharePrefBaseData.getCurrentEmployee());
                                        String date = object1.optString("sendDate");
                                        entity.setTime(object1.optString("time"));
                                        entity.setSendDate(date);
                                        entity.setSendTime(object1.optString("sendMinTime"));
                                        String eid = object1.optString("eid");
                                        // Sender detection: a row counts as "me" only when its eid
                                        // is non-empty and equals the current employee. An empty
                                        // eid therefore gives meSend false.
                                        if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                            entity.setMeSend(true);
                                        } else {
                                            entity.setMeSend(false);
                                        }
                                        entity.setIsdel(object1.optString("isdel"));
                                        entity.setMsgType(object1.optString("msgType"));
                                        entity.setTitle(object1.optString("ename"));
                                        entity.setChatMessage(object1.optString("content"));
                                        entity.setMsgid(object1.optString("msgid"));
                                        entity.setParentid(object1.optString("parentID"));
                                        list.add(entity);
                                    }
                                    // The whole converted list is saved in a single call, after
                                    // the loop.
                                    dbFunction.saveYingjiChatList(list);
                                    String str = "";
                                    if (type == 0) {
                                        str = "一键启动";
                                    } else {
                                        str = "一键速报";
                                    }
                                    // For example, type 0 with a server time of T gives "一键启动：T".
                                    // The label is recomputed with the same type test before each
                                    // later use, so it always holds the same value.
                                    String msg = str + "：" + object.optString("time");
                                    JSONArray EBelowJsonArray = new JSONArray();
                                    JSONObject jsonObject1 = new JSONObject();
                                    // DateUtil.getNowTime(1) is called separately for time and for
                                    // mtime. mtime keeps the text from index 10 onward of its
                                    // result.
                                    jsonObject1.put("time", DateUtil.getNowTime(1));
                                    // mid is the same top-level msgid that was cached in
                                    // preferences above, which ties this entry to the open case.
                                    jsonObject1.put("mid", object.optString("msgid"));
                                    jsonObject1.put("mtime", DateUtil.getNowTime(1).substring(10));
                                    jsonObject1.put("msg", msg);
                                    if (type == 0) {
                                        str = "一键启动";
                                    } else {
                                        str = "一键速报";
                                    }
                                    jsonObject1.put("type", str);
                                    jsonObject1.put("eid", sharePrefBaseData.getCurrentEmployee());
                                    EBelowJsonArray.put(jsonObject1);
                                    if (type == 0) {
                                        str = "一键启动";
                                    } else {
                                        str = "一键速报";
                                    }
                                    dbFunction.updateMainMsgEntityByMid(str, EBelowJsonArray, 2);
                                }
                                // Reached whether or not chat rows were returned, as long as msgid
                                // was non-empty.
                                Intent intent = new Intent(HZYingjiMainActivity.this, HZYingJiChatActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSON parse or put errors are only printed. The user sees no dialog, and no
                    // screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String failure) {
                // Failure dialog: "关闭" finishes this activity. "重试" reruns the same query with the
                // same type, so each further failure shows another dialog.
                CommonUtil.showDialog(HZYingjiMainActivity.this, failure, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetYingjiHistoryData(type);
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Opens the history list. It does not depend on any cached case id.
     */
    public void HZYJHistoryClick(View view) {
        jump(HZYingjiHistoryActivity.class, false);
    }
}
