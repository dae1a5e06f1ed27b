/*
 * Adapts a list of entries into rows that each show one entry's name, and tapping a row opens a
 * dialog for starting an emergency report of that event type. The dialog is prefilled from stored
 * preferences: team, group, conductor name and phone, train and start date. It also offers start
 * and end station pickers, filled from a station list cached on the adapter. On submit, the
 * checked form fields go into a request map sent through CommonUtil.http. When the response
 * carries result "0000", the adapter stores the returned msgid, train and event name under one of
 * two preference groups chosen by the adapter's mode. It then records a message row through
 * DBFunction, opens HZYingJiChatActivity and finishes the host activity.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ModelEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiChatActivity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelAdapter extends BaseAdapter {
    private List<ModelEntity> array;
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Mode chosen by the caller: 0 stores a successful response under the QiDong preference
     * setters and labels it with the first label string, while any other value uses the SuBao
     * setters and the second label. The value is also passed to the chat screen as the "type"
     * extra.
     */
    private int type = 0;
    private SharePrefBaseData sharePrefBaseData;
    /**
     * Station names for the current train, loaded lazily on the first row tap and then shared by
     * every dialog this adapter opens.
     */
    private String[] stations;
    private DBFunction dbFunction;

    public ModelAdapter(Activity context, List<ModelEntity> mArray, int type) {
        this.array = mArray;
        this.context = context;
        this.type = type;
        this.mInflater = LayoutInflater.from(context);
        sharePrefBaseData = new SharePrefBaseData(context);
        dbFunction = new DBFunction(context);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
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

    public List<ModelEntity> getArray() {
        return array;
    }

    /**
     * Replaces the backing list reference rather than copying into it, then asks the list view to
     * redraw.
     */
    public void setArray(List<ModelEntity> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final ModelEntity entity = array.get(position);
            ViewHolder viewHolder;
            // A recycled view without a ViewHolder tag is treated like a fresh one and
            // re-inflated, so the cast in the else branch always receives a holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();

                convertView = mInflater.inflate(
                        R.layout.chakan_banzu_item_1, parent, false);
                viewHolder.chakan_banzu_name = (TextView) convertView
                        .findViewById(R.id.chakan_banzu_name);
                viewHolder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.chakan_banzu_name.setText(entity.getName());
            // The listener is set again on every bind, so a recycled row's click always refers to
            // the entity now shown at this position, not the one it showed before.
            viewHolder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final String type_name = entity.getName();

                        // The dialog view is inflated with no parent because it belongs to the
                        // AlertDialog, not to the list row.
                        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_yingji_view, null);
                        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).show();

                        final TextView txt_msg_type = (TextView) view1.findViewById(R.id.txt_msg_type);
                        txt_msg_type.setText("事件类型：" + type_name);
                        final TextView txt_msg_team = (TextView) view1.findViewById(R.id.txt_msg_team);
                        txt_msg_team.setText("所属车队：" + sharePrefBaseData.getCurrentEmployeeTeam());
                        final TextView edit_msg_group = (TextView) view1.findViewById(R.id.txt_msg_group);
                        edit_msg_group.setText("所属班组：" + sharePrefBaseData.getCurrentEmployeeGroup());
                        // Only the name and phone are editable fields; team, group, train and date
                        // are shown as read-only text taken from preferences.
                        final EditText edit_msg_name = (EditText) view1.findViewById(R.id.edit_msg_name);
                        edit_msg_name.setText(sharePrefBaseData.getCurrentEmployeeName());
                        final EditText edit_msg_phone = (EditText) view1.findViewById(R.id.edit_msg_phone);
                        edit_msg_phone.setText(sharePrefBaseData.getPhoneNumber());
                        final TextView txt_msg_train = (TextView) view1.findViewById(R.id.txt_msg_train);
                        txt_msg_train.setText(sharePrefBaseData.getCurrentTrain());
                        final TextView txt_msg_date = (TextView) view1.findViewById(R.id.txt_msg_date);
                        txt_msg_date.setText(sharePrefBaseData.getCurrentTrainStartDate());
                        final TextView txt_start_station = (TextView) view1
                                .findViewById(R.id.txt_start_station);
                        final TextView txt_end_station = (TextView) view1
                                .findViewById(R.id.txt_end_station);
                        Button btn_msg_cancel = (Button) view1.findViewById(R.id.btn_msg_cancel);
                        Button btn_msg_start = (Button) view1.findViewById(R.id.btn_msg_start);
                        // The stations are fetched again only while the cache is null or empty, so
                        // a train with no stored stations is looked up on every tap.
                        if (stations == null || stations.length < 1) {
                            stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                        }
                        // Both the start and end station default to the first station in the list.
                        // With no stations, both keep the text from the layout.
                        if (stations != null && stations.length > 0) {
                            txt_start_station.setText(stations[0]);
                            txt_end_station.setText(stations[0]);
                        }
                        txt_start_station.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker lists the same cached array, so the chosen index maps
                                // directly to stations[which].
                                new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        txt_start_station.setText(stations[which]);
                                    }
                                }).create().show();
                            }
                        });
                        txt_end_station.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        txt_end_station.setText(stations[which]);
                                    }
                                }).create().show();
                            }
                        });

                        btn_msg_start.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the entity's type code together with its display name
                                // (type_name), which was captured when the dialog opened.
                                String type = entity.getType();
                                String trainName = edit_msg_name.getText().toString().trim();
                                String trainPhone = edit_msg_phone.getText().toString();
                                String train = txt_msg_train.getText().toString();
                                String startDate = txt_msg_date.getText().toString();
                                String startStation = txt_start_station.getText().toString();
                                String endStation = txt_end_station.getText().toString();
                                // The name is trimmed before the empty check but the phone is not.
                                // The phone must be longer than 10 characters: a 10-character
                                // number is rejected and an 11-character one passes.
                                if (TextUtils.isEmpty(trainName) || TextUtils.isEmpty(trainPhone) || trainPhone.length() <= 10) {
                                    Toast.makeText(context, "列车长姓名和电话不能为空,且列车长电话不能小于11位", Toast.LENGTH_SHORT).show();
                                } else {
                                    startYingjiAsync(type, type_name, trainName, trainPhone, train, startDate, startStation, endStation);
                                }
                                // The dialog closes on both branches, so after the warning toast
                                // the user has to tap the row again and re-enter the values.
                                dialog.dismiss();
                            }
                        });
                        btn_msg_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView chakan_banzu_name;
        LinearLayout ll_click;
    }

    /**
     * Builds the request map from the form values and the team and group names and codes in
     * preferences, sends it, and reacts to the reply. Only the type, type_name and train arguments
     * are read later inside the callback, so only those are final.
     */
    private void startYingjiAsync(final String type, final String type_name, String trainName, String trainPhone, final String train, final String startDate, String startStation, String endStation) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_hz_yj_start");
        // The message id is sent empty; the reply's msgid is what gets stored.
        map.put("msgid", "");//唯一码
        map.put("type_name", type_name);//事件类型
        map.put("type", type);//事件类型编号
        map.put("team_name", sharePrefBaseData.getCurrentEmployeeTeam());//车队
        map.put("team_id", sharePrefBaseData.getCurrentEmployeeTeamCode());//车队编号
        map.put("group_name", sharePrefBaseData.getCurrentEmployeeGroup());//班组
        map.put("group_id", sharePrefBaseData.getCurrentEmployeeGroupCode());//班组编号
        map.put("train_name", trainName);//列车长姓名
        map.put("train_phone", trainPhone);//列车长电话
        map.put("train", train);//车次(车组号)
        map.put("start_date", startDate);//启动日期
        map.put("start_station", startStation);//始发站（开始区间）
        map.put("end_station", endStation);//终到站（结束区间）
        // Latitude, longitude and address are always sent as empty strings from here.
        map.put("lat", "");//纬度
        map.put("lng", "");//经度
        map.put("address", "");//位置
        // The send time is taken when the request is built, not when the reply arrives.
        map.put("time", DateUtil.getNowTime(1));//发送时间
        CommonUtil.http(0, context, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                try {
                    // An empty reply, a reply whose result is anything but "0000", and a JSON
                    // parse error all end here with no message to the user.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0000".equals(jsonObject.optString("result"))) {
                            if (ModelAdapter.this.type == 0) {
                                sharePrefBaseData.setHZYingJiQiDong(jsonObject.optString("msgid"));
                                sharePrefBaseData.setYingJiQiDongTrain(train);
                                sharePrefBaseData.setYingJiQiDongType(type_name);
                            } else {
                                sharePrefBaseData.setHZYingJiSuBao(jsonObject.optString("msgid"));
                                sharePrefBaseData.setYingJiSuBaoTrain(train);
                                sharePrefBaseData.setYingJiSuBaoType(type_name);
                            }
                            // The message text joins the mode label with the time value returned
                            // in the reply.
                            String msg = (ModelAdapter.this.type == 0 ? "一键启动" : "一键速报") + "：" + jsonObject.optString("time");
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("time", DateUtil.getNowTime(1));
                            jsonObject2.put("mid", jsonObject.optString("msgid"));
                            // mtime is the same current-time string as "time" with its first ten
                            // characters dropped.
                            jsonObject2.put("mtime", DateUtil.getNowTime(1).substring(10));
                            jsonObject2.put("msg", msg);
                            jsonObject2.put("type", ModelAdapter.this.type == 0 ? "一键启动" : "一键速报");
                            jsonObject2.put("eid", sharePrefBaseData.getCurrentEmployee());
                            jsonArray.put(jsonObject2);
                            // The record is a one-element JSON array keyed by the mode label,
                            // carrying the returned msgid and the current employee.
                            dbFunction.updateMainMsgEntityByMid(ModelAdapter.this.type == 0 ? "一键启动" : "一键速报", jsonArray, 2);
                            Intent intent = new Intent(context, HZYingJiChatActivity.class);
                            intent.putExtra("type", ModelAdapter.this.type);
                            // The chat screen is started before the host activity is finished, so
                            // the user lands in the chat instead of returning to the event list.
                            context.startActivity(intent);
                            context.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Shows the error text in a dialog whose only button simply closes it. No retry is
                // offered and the form dialog is already gone.
                CommonUtil.showDialog(context, error, false, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null, "提示");
            }
        });
    }
}
