package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.YingjiDakaAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杭州应急处置的流程步骤（服务器返回的 mid、cid、content、time）：每行显示步骤内容，
 * 未确认（time 为空）的步骤可点击确认打卡，确认成功后记下服务器返回的时间
 */
public class HZYingJiProcessAdapter extends BaseAdapter {

    private final Activity context;
    private final JSONArray array;
    private final String parentid;

    public HZYingJiProcessAdapter(Activity context, JSONArray array, String parentid) {
        this.context = context;
        this.array = array == null ? new JSONArray() : array;
        this.parentid = parentid;
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yingji_process_item, null);
            viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.txt_sure = (TextView) convertView.findViewById(R.id.txt_sure);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            final JSONObject obj = array.optJSONObject(position);
            if (obj == null) {
                return convertView;
            }
            viewHolder.txt_content.setText(obj.optString("content"));
            String time = obj.optString("time");
            if (!CommonUtil.isStrNotEmpty(time)) {
                //未确认
                viewHolder.txt_sure.setText("确认");
                viewHolder.txt_sure.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.txt_sure.setBackgroundColor(Color.parseColor("#14a4fb"));
                viewHolder.txt_sure.setEnabled(true);
                viewHolder.txt_sure.setClickable(true);
            } else {
                //已确认
                viewHolder.txt_sure.setText(time);
                viewHolder.txt_sure.setTextColor(Color.parseColor("#009900"));
                viewHolder.txt_sure.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewHolder.txt_sure.setEnabled(false);
                viewHolder.txt_sure.setClickable(false);
            }
            viewHolder.txt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    daka(obj);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 确认该步骤（flag_yj_process_daka），成功后把服务器返回的时间记到该步骤并刷新
     */
    private void daka(final JSONObject obj) {
        try {
            String webModel = new SharePrefBaseData(context).getWebModel();
            SubmitReceiver submitReciver = null;
            if ("3".equals(webModel) || "6".equals(webModel) || "7".equals(webModel)) {
                submitReciver = new SubmitReceiver(117, context);
            }
            YingjiDakaAsync task = new YingjiDakaAsync(context, new ResultListener<String>() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        if ("0000".equals(responseObject.optString("result", "407"))) {
                            obj.put("time", responseObject.optString("time"));
                            Toast.makeText(context, "应急操作确认成功", Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    CommonUtil.showDialog(context, resultStatus.getResult() + ":" + resultStatus.getError(), false,
                            "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    daka(obj);
                                    dialog.dismiss();
                                }
                            }, "提示");
                }
            }, submitReciver, 117);
            task.setParam(parentid, obj.optString("mid"), obj.optString("cid"));
            task.execute("正在提交应急操作确认，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        TextView txt_content;
        TextView txt_sure;
    }
}
