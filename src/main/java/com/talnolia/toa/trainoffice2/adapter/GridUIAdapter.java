/*
 * Backs a grid of feature tiles, one per ActivityEntity, each showing an image and a name and
 * opening a screen when tapped. The tap handler routes by the tile's name: the "站车互查" tile opens
 * its editor with blank fields, the "应急处置" tile either opens the emergency chat directly or first
 * asks the server for the current emergency through GetYingjiHistoryData, and every other tile
 * launches the entity's own class with the current stream code and name. The emergency position
 * kept in SharePrefBaseData picks the branch, and a successful lookup that returns a msgid stores
 * it, so later taps skip the request. Chat history returned by the server is saved through
 * DBFunction before the chat screen opens.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.activity.YingJiActivity;
import com.talnolia.toa.trainoffice2.activity.YingJiChuLiActivity;
import com.talnolia.toa.trainoffice2.activity.ZhanCheHuChaAddOrEditorActivity;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GridUIAdapter extends BaseAdapter {
    private Activity context;
    private List<ActivityEntity> list;
    private SharePrefBaseData sharePrefBaseData;


    /**
     * Reassigned on every GetYingjiHistoryData call, to a SubmitReceiver for web models 3, 6 and 7
     * and to null otherwise, and then handed to the request task.
     */
    public SubmitReceiver submitReciver = null;

    //初始化一个dbfunction
    private DBFunction dbFunction = null;

    public GridUIAdapter(List<ActivityEntity> list, Activity context) {
        this.context = context;
        this.list = list;
        sharePrefBaseData = new SharePrefBaseData(context);
        // Built from the application context, so the database helper does not hold the activity
        // passed in.
        dbFunction = new DBFunction(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * 更新list
     *
     * @param data
     */
    public void setList(List<ActivityEntity> data) {
        // Keeps the caller's list itself, not a copy, so later changes to it show on the next
        // rebind; getList returns that same reference.
        list = data;
        notifyDataSetChanged();
    }

    public List<ActivityEntity> getList() {
        return list;
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids carry no identity across setList calls.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        try {
            // Read before the holder is set up; a bad position throws into the outer catch, which
            // prints the trace and returns the view it was given.
            final ActivityEntity entity = list.get(i);
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.grid_ui_item, null);
                viewHolder.txt_title = (TextView) view.findViewById(R.id.txt_title);
                viewHolder.img_bac = (ImageView) view.findViewById(R.id.img_bac);
                viewHolder.ll_fun = (LinearLayout) view.findViewById(R.id.ll_fun);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                viewHolder.img_bac.setImageResource(entity.getRes());
                // FIT_XY stretches the tile image to fill the view, ignoring its aspect ratio.
                viewHolder.img_bac.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.txt_title.setText(entity.getActivityName());
                // Rebound each time so the click acts on the entity at this position, not on the
                // one a recycled view showed before.
                viewHolder.ll_fun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("站车互查".equals(entity.getActivityName())) {
                            Intent intent = new Intent(context, ZhanCheHuChaAddOrEditorActivity.class);
                            intent.putExtra("bianhao", "");
                            intent.putExtra("wenti", "");
                            intent.putExtra("station", "");
                            intent.putExtra("time", "");
                            intent.putExtra("context", "");
                            // Every extra is a string, so "int" is sent as the text "0" rather
                            // than as an int.
                            intent.putExtra("int", 0 + "");
                            intent.putExtra("fankui", "");
                            intent.putExtra("shuoming", "");
                            intent.putExtra("shenfen", "检举方");// 自定义字段shenfen，此处为检举方

                            context.startActivity(intent);
                        } else if ("应急处置".equals(entity.getActivityName())) {//应急消息处理
                            // A stored emergency position means an emergency is already recorded
                            // on this device, so no request is made.
                            if (CommonUtil.isStrNotEmpty(sharePrefBaseData.getYingJiPosition())) {
                                //直接跳转应急消息
                                Intent intent = new Intent(context, YingJiChuLiActivity.class);
                                context.startActivity(intent);
                            } else {
                                //请求后台，获取当前车应急事件及应急事件聊天记录
                                GetYingjiHistoryData();
                            }
                        } else {
                            Intent intent = new Intent(context, entity.getCls());
                            // Passes the stream code and name held in BaseActivity's static fields
                            // at tap time, with an empty date.
                            intent.putExtra("code", BaseActivity.streamCode);
                            intent.putExtra("name", BaseActivity.streamName);
                            intent.putExtra("date", "");
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void GetYingjiHistoryData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // With no web model stored nothing is requested and the tap has no visible effect.
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, context);
                } else {
                    submitReciver = null;
                }
                // The receiver and the code 406 go to the async task together; its success and
                // failure callbacks below drive all further navigation.
                GetYingjiHistoryDataAsync getYingjiHistoryDataAsync = new GetYingjiHistoryDataAsync(context, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("ql_chat_83", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing result defaults to "407", so only an explicit "0000"
                                // reaches the branches below; any other code or an empty reply
                                // does nothing.
                                String code = jsonObject.optString("result", "407");
                                if (code != null && code.equals("0000")) {
                                    // A non-empty msgid means the server already has an emergency
                                    // for this train: its id, train, name and last message id are
                                    // cached, which also makes the next tile tap go straight to
                                    // YingJiChuLiActivity.
                                    if (CommonUtil.isStrNotEmpty(jsonObject.optString("msgid"))) {
                                        //应急消息记录存在
                                        //1.填写应急消息相关方法
                                        sharePrefBaseData.setYingJiPosition(jsonObject.optString("msgid"));
                                        sharePrefBaseData.setYingJiTrain(jsonObject.optString("train"));
                                        sharePrefBaseData.setYingJiType(jsonObject.optString("name"));
                                        sharePrefBaseData.setYingJiLastId(jsonObject.optString("maxid"));
                                        //2.数据库保存聊天记录
                                        JSONArray jsonArray = jsonObject.optJSONArray("chat_array");
                                        // A missing or empty chat_array skips the save, leaving
                                        // stored chat as it was.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            //存在聊天记录
                                            List<PersonChatEntity> list = new ArrayList<>();
                                            for (int q = 0; q < jsonArray.length(); q++) {
                                                JSONObject chatjsonObject = jsonArray.optJSONObject(q);
                                                PersonChatEntity personChatEntity = new PersonChatEntity();
                                                //排序字段
                                                personChatEntity.setOrderTime(chatjsonObject.optString("time"));
                                                // Each message is tagged with the current employee
                                                // as owner, and its time field is also used as the
                                                // ordering key.
                                                personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                                String sendDate = chatjsonObject.optString("sendDate");
                                                personChatEntity.setTime(chatjsonObject.optString("time"));
                                                personChatEntity.setSendDate(sendDate);
                                                personChatEntity.setSendTime(chatjsonObject.optString("sendMinTime"));
                                                // meSend is true only when the message's eid is
                                                // non-empty and equals the current employee;
                                                // otherwise the message counts as received.
                                                String eid = chatjsonObject.optString("eid");
                                                if (CommonUtil.isStrNotEmpty(eid)) {
                                                    if (eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                                        personChatEntity.setMeSend(true);
                                                    } else {
                                                        personChatEntity.setMeSend(false);
                                                    }
                                                } else {
                                                    personChatEntity.setMeSend(false);
                                                }
                                                personChatEntity.setIsdel(chatjsonObject.optString("isdel"));
                                                personChatEntity.setMsgType(chatjsonObject.optString("msgType"));
                                                personChatEntity.setTitle(chatjsonObject.optString("ename"));
                                                personChatEntity.setChatMessage(chatjsonObject.optString("content"));
                                                personChatEntity.setMsgid(chatjsonObject.optString("msgid"));
                                                personChatEntity.setParentid(chatjsonObject.optString("parentID"));
                                                list.add(personChatEntity);
                                            }
                                            // Saves the whole batch in one call after the loop has
                                            // built every entity.
                                            dbFunction.saveYingjiChatList(list);
                                        }

                                        //添加首页的提示
                                        JSONArray jsonArrayMsg = new JSONArray();
                                        // Builds a one-element array describing the emergency for
                                        // the home screen's message list, keyed by the emergency's
                                        // msgid.
                                        JSONObject jsonObjectMsg = new JSONObject();
                                        jsonObjectMsg.put("time", DateUtil.getNowTime(1));
                                        jsonObjectMsg.put("mid", jsonObject.optString("msgid"));
                                        // Keeps the timestamp from index 10 on, dropping its first
                                        // ten characters.
                                        jsonObjectMsg.put("mtime", DateUtil.getNowTime(1).substring(10));
                                        jsonObjectMsg.put("msg", "应急事件");
                                        jsonObjectMsg.put("type", "应急处置");
                                        jsonObjectMsg.put("eid", sharePrefBaseData.getCurrentEmployee());
                                        jsonArrayMsg.put(jsonObjectMsg);
                                        // Stores the entry under the "应急处置" type, the same name
                                        // the tile click tests for.
                                        dbFunction.updateMainMsgEntityByMid("应急处置", jsonArrayMsg, 2);
                                        //3.跳转app进去应急详情页
                                        Intent intent = new Intent(context, YingJiChuLiActivity.class);
                                        // Opened last, after the preferences and the database have
                                        // been written.
                                        context.startActivity(intent);

                                    } else {
                                        //不存在应急消息记录
                                        //1.注册应急消息
                                        Intent intent = new Intent(context, YingJiActivity.class);
                                        // With no emergency on record the user goes to
                                        // YingJiActivity, passing the server's title or an empty
                                        // string.
                                        intent.putExtra("title", jsonObject.optString("title", ""));
                                        context.startActivity(intent);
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
                            // The message joins the status result and error with a colon; the
                            // close button only dismisses the dialog.
                            CommonUtil.showDialog(context, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry runs the whole lookup again, building a new receiver
                                    // and a new async task.
                                    GetYingjiHistoryData();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Both parameters and the execute argument are empty strings.
                getYingjiHistoryDataAsync.setParam("", "");
                getYingjiHistoryDataAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a tile's image, title and clickable container so recycled views skip findViewById.
     */
    class ViewHolder {
        ImageView img_bac;
        TextView txt_title;
        LinearLayout ll_fun;
    }
}
