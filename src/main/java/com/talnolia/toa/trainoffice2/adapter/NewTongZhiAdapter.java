/*
 * Shows a list of notices, each row with message, time, type and title, plus either a sign button
 * or a signed label chosen by the entity's issign value. Tapping the sign button runs
 * getDataForWeb, which sends the notice's mid through NewTongZhiAsync. On a non-empty reply the
 * notice is marked signed, replaced in the list by a copy and the list refreshed; on failure a
 * dialog offers to close or retry. Tapping the details button, shown only when isitem is "1",
 * starts NewTongZhiDetailActivity for a result with the notice's mid. The list returned by
 * getArray is the same object the sign flow edits in place.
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
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.NewTongZhiDetailActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.NewTongZhiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTongZhiAdapter extends BaseAdapter {
    private List<NewTongZhiEntity> array;
    /**
     * Held as an Activity because the details click calls startActivityForResult on it.
     */
    private Activity context;
    /**
     * The entity most recently bound by getView; it is a field, and after the first try block it
     * is read again to decide the details button.
     */
    NewTongZhiEntity entity = null;

    public NewTongZhiAdapter(List<NewTongZhiEntity> array, Activity context) {
        super();
        // A null list becomes an empty list, so getCount reports 0 and getArray always has a list
        // to return.
        if (array == null) {
            array = new ArrayList<NewTongZhiEntity>();
        }
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据源
     */
    public void setArray(List<NewTongZhiEntity> array) {
        // Same null handling as the constructor; the given list object is kept, so later sign
        // edits change that list too.
        if (array == null) {
            array = new ArrayList<NewTongZhiEntity>();
        }
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<NewTongZhiEntity> getArray() {
        return array;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.newtongzhi_item, null);
            holder.newtongzhi_msg = (TextView) convertView.findViewById(R.id.newtongzhi_msg);
            holder.newtongzhi_time = (TextView) convertView.findViewById(R.id.newtongzhi_time);
            holder.newtongzhi_type = (TextView) convertView.findViewById(R.id.newtongzhi_type);
            holder.qianshou_type = (TextView) convertView.findViewById(R.id.qianshou_type);
            holder.qianshou = (TextView) convertView.findViewById(R.id.qianshou);
            holder.newtongzhi_title = (TextView) convertView.findViewById(R.id.newtongzhi_title);
            holder.xiangqing = (TextView) convertView.findViewById(R.id.xiangqing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            entity = array.get(position);
            String temp = "";
            // Messages containing <br> are split into lines, each followed by a newline, and the
            // third piece loses its first five characters: "a<br>b<br>12345xyz" shows as
            // "a\nb\nxyz\n". A third piece shorter than five characters makes substring throw, and
            // the catch below then skips the rest of this block for the row.
            if (entity.getMsg().indexOf("<br>") != -1) {
                String[] strMsg = entity.getMsg().split("<br>");
                for (int i = 0; i < strMsg.length; i++) {
                    if (i == 2) {
                        temp += strMsg[i].substring(5, strMsg[i].length()) + "\n";
                    } else {
                        temp += strMsg[i] + "\n";
                    }
                }
            } else {
                temp = entity.getMsg();
            }
            holder.newtongzhi_msg.setText(temp);
            holder.newtongzhi_time.setText(entity.getTime());
            holder.newtongzhi_type.setText(entity.getType());
            holder.newtongzhi_title.setText(entity.getTitle());
            Log.e("holder.qianshou", "entity.getMid() :" + entity.getMid());
            // Only "0" and "1" change the two views: "0" shows the sign button, "1" shows the
            // signed label.
            if (entity.getIssign().equals("0")) {
                holder.qianshou.setText("签收");
                holder.qianshou.setVisibility(View.VISIBLE);
                holder.qianshou_type.setVisibility(View.GONE);
            } else if (entity.getIssign().equals("1")) {
                holder.qianshou_type.setText("已签收");
                holder.qianshou.setVisibility(View.GONE);
                holder.qianshou_type.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            holder.qianshou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position captured at bind time picks the entity from the current list
                    // when the button is clicked.
                    final int index = position;
                    final NewTongZhiEntity sourceEntity = array.get(index);
                    //签收一条通知
                    getDataForWeb(sourceEntity, index);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //1       是否添加详情
        if (entity.getIsitem().equals("1")) {
            holder.xiangqing.setVisibility(View.VISIBLE);
        } else {
            holder.xiangqing.setVisibility(View.GONE);
        }
        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = position;
                final NewTongZhiEntity sourceEntity = array.get(index);
                //查看通知详情
                Intent intent = new Intent(context, NewTongZhiDetailActivity.class);
                intent.putExtra("mid", sourceEntity.getMid());
                // The row's position is the request code, so a signed return marks this row.
                context.startActivityForResult(intent, index);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView newtongzhi_msg;
        TextView newtongzhi_time;
        TextView newtongzhi_type;
        TextView newtongzhi_title;
        TextView qianshou_type;
        TextView qianshou;
        TextView xiangqing;
    }

    /**
     * 签收一条通知
     */
    private void getDataForWeb(final NewTongZhiEntity sourceEntity, final int position) {
        // Builds the result listener first, then sends a one-element JSON array holding an object
        // with msgid set to the notice's mid through NewTongZhiAsync, passing 407 and the progress
        // text as given. A JSONException while building the request means no request is sent.
        try {
            ResultListener<String> listener = new ResultListener<String>() {

                @Override
                public void success(String object) {
                    // Any non-empty reply counts as success; its content is not otherwise read.
                    if (null != object && object.length() > 0) {
                        try {
                            //签收
                            sourceEntity.setIssign("1");
                            // The source is marked signed before copying, so the copy carries
                            // issign "1"; the copy takes only the nine fields set here.
                            NewTongZhiEntity destinationEntity = new NewTongZhiEntity();
                            destinationEntity.setMid(sourceEntity.getMid());
                            destinationEntity.setMsg(sourceEntity.getMsg());
                            destinationEntity.setTime(sourceEntity.getTime());
                            destinationEntity.setType(sourceEntity.getType());
                            destinationEntity.setFromename(sourceEntity.getFromename());
                            destinationEntity.setSigntime(sourceEntity.getSigntime());
                            destinationEntity.setIssign(sourceEntity.getIssign());
                            destinationEntity.setTitle(sourceEntity.getTitle());
                            destinationEntity.setIsitem(sourceEntity.getIsitem());
                            // 移除旧的条目
                            array.remove(position);
                            //插入新的副本
                            array.add(position, destinationEntity);
                            // The removal and insertion use the position captured at click time,
                            // so the copy lands at that index before the list is redrawn.
                            notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        // The dialog text is the status result and error joined by a colon.
                        String msg = status.getResult() + ":" + status.getError();

                        CommonUtil.showDialog(context, msg, false,
                                "关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //关闭对话框
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {

                                    // Retry reuses the same entity and position, starting a new
                                    // request before the dialog is dismissed.
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        //重新签收
                                        getDataForWeb(sourceEntity, position);
                                        //关闭对话框
                                        dialog.dismiss();
                                    }
                                }, "提示");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            String message = "正在签收，请稍等···";
            NewTongZhiAsync async = new NewTongZhiAsync(context, listener, null, 407);
            JSONObject json = new JSONObject();
            json.put("msgid", sourceEntity.getMid());
            JSONArray param = new JSONArray();
            param.put(json);
            async.setParam(param);
            async.execute(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
