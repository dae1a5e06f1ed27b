/*
 * Lists preparation projects from a JSONArray, each row showing the project name, its comma-joined
 * car names and a remark. Tapping a row's txt_zb_delete view sends the row's msgid and projectid
 * with flag flag_zhengbei_project_sign through CommonUtil.http. A "0000" result shows a success
 * dialog and removes the row once that dialog is dismissed. A request failure offers a retry that
 * resends the same request. A null array is replaced by an empty one in both the constructor and
 * setData, so getCount never reads null.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整备项目认领ListView Adapter
 */
public class XianChangClaimAdapter extends BaseAdapter {


    JSONArray array;
    Context context;

    public XianChangClaimAdapter(JSONArray array, Context context) {
        if (array != null) {
            this.array = array;
        } else {
            this.array = new JSONArray();
        }
        this.context = context;
    }

    public void setData(JSONArray array) {
        if (array != null) {
            this.array = array;
        } else {
            this.array = new JSONArray();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        // Gives back only the position, not the row's JSON object; row data is read from the array
        // field.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.claim_item, null);
            holder.txt_zb_item_project = (TextView) convertView.findViewById(R.id.txt_zb_item_project);
            holder.txt_zb_item_cx = (TextView) convertView.findViewById(R.id.txt_zb_item_cx);
            holder.txt_zb_item_remark = (TextView) convertView.findViewById(R.id.txt_zb_item_remark);
            holder.txt_zb_delete = (TextView) convertView.findViewById(R.id.txt_zb_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = null;
        try {
            // Stops at the first JSONException. A row without "chexiangList" shows empty car
            // text and still gets its own click listener.
            object = array.getJSONObject(position);
            holder.txt_zb_item_project.setText(object.optString("project"));
            String str = "";
            JSONArray cxArray = object.optJSONArray("chexiangList");
            if (cxArray == null) {
                cxArray = new JSONArray();
            }
            // Every car name is appended followed by a comma; e.g. names "1" and "2" build "1,2,",
            // which the trimming below turns into "1,2".
            for (int i = 0; i < cxArray.length(); i++) {
                JSONObject chexiang = cxArray.getJSONObject(i);
                if (i == cxArray.length()) {
                    str += chexiang.optString("chexiangName");
                } else {
                    str += chexiang.optString("chexiangName") + ",";
                }

            }
            // 去掉末尾的逗号
            holder.txt_zb_item_cx.setText(str.length() > 0 ? str.substring(0, str.length() - 1) : str);
            holder.txt_zb_item_remark.setText(object.optString("remark"));
            // The listener captures this row's object and position as bound, so a tap acts on the
            // data shown when the row was last drawn.
            final JSONObject finalObject = object;
            holder.txt_zb_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String msgId = finalObject.optString("msgid");
                    String projectId = finalObject.optString("projectid");
                    XianChangClaimAdapter.this.getAsync(msgId, projectId, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt_zb_item_project;
        TextView txt_zb_item_cx;
        TextView txt_zb_item_remark;
        TextView txt_zb_delete;
    }


    /**
     * Builds the request map and posts it with a progress message; context must be an Activity,
     * because a failed cast is caught by the outer catch and only printed, and nothing is sent.
     */
    private void getAsync(final String msgid, final String projectid, final int position) {

        try {
            Map<String, String> map = new HashMap<>();
            map.put("flag", "flag_zhengbei_project_sign");
            map.put("msgid", msgid);
            map.put("projectid", projectid);
            CommonUtil.http(1, (Activity) context, map, "正在提交信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    // An empty result, a result that is not JSON, or a result code other than
                    // "0000" ends with no dialog; a missing "result" key falls back to "407",
                    // which counts as not successful.
                    if (result != null && result.length() > 0) {//判断result中是否有内容
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            String resultCode = jsonResult.optString("result", "407");
                            if (resultCode != null && resultCode.equals("0000")) {
                                CommonUtil.showDialog(context, "提交成功", false, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The row is removed only after the user dismisses the
                                        // success dialog, then the list redraws; JSONArray.remove
                                        // shifts later entries down by one.
                                        array.remove(position);
                                        notifyDataSetChanged();
                                    }
                                }, null, null, "提示");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    CommonUtil.showDialog(context, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls getAsync again with the same ids and position, so it
                            // shows a new progress message and can lead to another failure dialog.
                            getAsync(msgid, projectid, position);
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
