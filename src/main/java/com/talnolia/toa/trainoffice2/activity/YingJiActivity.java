/*
 * Lets train crew report an emergency by picking an event type from a grid and filling in a
 * prefilled dialog. onCreate reads an optional JSON array of titles from the launching intent, and
 * initView builds the grid either from a fixed table of sixteen types or by matching each JSON
 * title against keywords. A grid click opens a report dialog whose location button calls
 * startLocation, which writes the fix into the activity's lat, lng and address fields. The
 * dialog's start button hands those fields to startYingjiAsync. On a "0000" result it saves the
 * report to the local database and jumps to YingJiChuLiActivity, and onDestroy releases the
 * location client.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.YingJiGridAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.StartYingJiAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.YingJiCommonEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several members used here come from BaseActivity because they are not declared in this class:
 * sharePrefBaseData, dbFunction, stations, submitReciver, btn_main_menu, showProgress,
 * dismessProgress, jump, isStrNotEmpty and changeTrainNumUpdateStation.
 */
public class YingJiActivity extends BaseActivity {

    private GridView grid_model;
    private YingJiGridAdapter adapter;
    /**
     * Grid entries, filled once by initView; a clicked grid position is used directly as an index
     * into this list.
     */
    private List<YingJiCommonEntity> list = new ArrayList<>();
    /**
     * Count of consecutive failed location fixes, read and updated only inside the listener in
     * startLocation.
     */
    private int dex = 0;
    private AMapLocationClient mLocationClient;
    /**
     * lat, lng and address hold the last successful fix and stay empty strings until one arrives
     * or after the third failure. They live on the activity, so a fix taken in one dialog carries
     * over into every later dialog until it is replaced or cleared.
     */
    private String lat = "";
    private String lng = "";
    private String address = "";
    /**
     * JSON array text from the intent extra "title"; null or empty selects the fixed event table
     * in initView.
     */
    private String titleJson = "";
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ying_ji);
        super.onCreate(savedInstanceState, "应急处置");
        try {
            // getStringExtra gives null when the extra is absent; TextUtils.isEmpty in initView
            // treats null and "" alike, so either case falls back to the fixed list.
            titleJson = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // Loads the inherited stations array; the dialog falls back to the database if this leaves
        // it null or empty.
        initTrainStationsData();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            grid_model = (GridView) findViewById(R.id.grid_model);
            grid_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Each click inflates a fresh dialog view; the widgets are locals captured
                        // by the listeners below, so every dialog edits only its own fields.
                        View view1 = LayoutInflater.from(YingJiActivity.this).inflate(R.layout.dialog_yingji_view, null);
                        AlertDialog dialog = new AlertDialog.Builder(YingJiActivity.this).setView(view1).show();
                        TextView txt_msg_type = (TextView) view1.findViewById(R.id.txt_msg_type);
                        TextView txt_msg_team = (TextView) view1.findViewById(R.id.txt_msg_team);
                        TextView txt_msg_group = (TextView) view1.findViewById(R.id.txt_msg_group);
                        EditText edit_msg_name = (EditText) view1.findViewById(R.id.edit_msg_name);
                        EditText edit_msg_phone = (EditText) view1.findViewById(R.id.edit_msg_phone);
                        TextView txt_msg_train = (TextView) view1.findViewById(R.id.txt_msg_train);
                        TextView txt_msg_date = (TextView) view1.findViewById(R.id.txt_msg_date);
                        TextView txt_start_station = (TextView) view1.findViewById(R.id.txt_start_station);
                        TextView txt_end_station = (TextView) view1.findViewById(R.id.txt_end_station);
                        Button btn_cancel = (Button) view1.findViewById(R.id.btn_msg_cancel);
                        Button btn_start = (Button) view1.findViewById(R.id.btn_msg_start);
                        Button btn_lat = (Button) view1.findViewById(R.id.btn_reLat);
                        TextView txt_lat = (TextView) view1.findViewById(R.id.txt_lat);
                        TextView txt_lng = (TextView) view1.findViewById(R.id.txt_lng);
                        String type_name = list.get(position).getTitle();
                        // Grid titles may carry "\n" so the label wraps, e.g. "大客流及\n列车晚点" becomes
                        // "大客流及列车晚点"; this cleaned type is what gets displayed, submitted and
                        // stored.
                        String type = type_name.replace("\n", "");
                        txt_msg_type.setText("事件类型：" + type);
                        // Every field is prefilled from shared preferences; only name and phone
                        // are editable text, the rest change through the pickers.
                        txt_msg_team.setText("所属车队：" + sharePrefBaseData.getCurrentEmployeeTeam());
                        txt_msg_group.setText("所属班组：" + sharePrefBaseData.getCurrentEmployeeGroup());
                        edit_msg_name.setText(sharePrefBaseData.getCurrentEmployeeName());
                        edit_msg_phone.setText(sharePrefBaseData.getPhoneNumber());
                        txt_msg_train.setText(sharePrefBaseData.getCurrentTrain());
                        txt_msg_date.setText(sharePrefBaseData.getCurrentTrainStartDate());
                        // Lazily loads the station list for the current train from the local
                        // database when it was not loaded earlier.
                        if (stations == null || stations.length < 1) {
                            stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                        }
                        // Start and end both default to the first station; with no stations the
                        // two views keep whatever text the layout gives them.
                        if (stations != null && stations.length > 0) {
                            txt_start_station.setText(stations[0]);
                            txt_end_station.setText(stations[0]);
                        }
                        txt_msg_train.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 59 has the same value as WhatHandler.WHAT_MODEL_REFERSH; the
                                // TextView is passed so the chosen train number can be shown in
                                // this dialog.
                                changeTrainNumUpdateStation(59, txt_msg_train);
                            }
                        });
                        txt_start_station.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker reads the stations field when it is clicked, not when
                                // the dialog opened, so a train change that replaces the array is
                                // reflected here.
                                AlertDialog alertDialog = new AlertDialog.Builder(YingJiActivity.this)
                                        .setItems(stations, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                txt_start_station.setText(stations[which]);
                                            }
                                        }).create();
                                alertDialog.show();
                            }
                        });
                        txt_end_station.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog alertDialog = new AlertDialog.Builder(YingJiActivity.this)
                                        .setItems(stations, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                txt_end_station.setText(stations[which]);
                                            }
                                        }).create();
                                alertDialog.show();
                            }
                        });
                        btn_lat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fix lands both in these two TextViews and in the activity's
                                // lat, lng and address fields, which the start button reads.
                                startLocation(txt_lat, txt_lng);
                            }
                        });
                        btn_start.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String name = edit_msg_name.getText().toString().trim();
                                String phone = edit_msg_phone.getText().toString();
                                String train = txt_msg_train.getText().toString();
                                String date = txt_msg_date.getText().toString();
                                String start_station = txt_start_station.getText().toString();
                                String end_station = txt_end_station.getText().toString();
                                // Name is trimmed but phone is not, so spaces count toward the
                                // length; phone needs at least 11 characters, e.g. a 10-digit
                                // "1381234567" is rejected.
                                if (isStrNotEmpty(name) && isStrNotEmpty(phone) && phone.length() > 10) {
                                    // lat, lng and address here are the activity fields at click
                                    // time, not the dialog's text views; without a fix they are
                                    // empty strings.
                                    startYingjiAsync(type, name, phone, train, date, start_station, end_station, lat, lng, address);
                                } else {
                                    Toast.makeText(YingJiActivity.this, "列车长姓名和电话不能为空,且列车长电话不能小于11位", Toast.LENGTH_SHORT).show();
                                }
                                // The dialog closes even when validation fails, so the user must
                                // reopen it and re-enter any edits.
                                dialog.dismiss();
                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialog.create();
                        }
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // With no intent titles the full fixed table is used; otherwise only the titles the
            // intent supplies appear, in their given order.
            if (TextUtils.isEmpty(titleJson)) {
                list.add(new YingJiCommonEntity("大客流及\n列车晚点", "YJCL001", R.drawable.grid_train_wandian_icon));
                list.add(new YingJiCommonEntity("火灾爆炸", "YJCL002", R.drawable.grid_fire_icon));
                list.add(new YingJiCommonEntity("从业人员\n伤亡", "YJCL003", R.drawable.grid_lvke_shanghai_icon));
                list.add(new YingJiCommonEntity("长大隧道突发事件", "YJCL004", R.drawable.grid_long_bridge_icon));
                list.add(new YingJiCommonEntity("渡海运输", "YJCL005", R.drawable.grid_sea_yunshu));
                list.add(new YingJiCommonEntity("空调失效", "YJCL006", R.drawable.grid_kongtiao_icon));
                list.add(new YingJiCommonEntity("热备救援", "YJCL007", R.drawable.grid_rebei_check_icon));
                list.add(new YingJiCommonEntity("发生地震", "YJCL008", R.drawable.grid_train_error_icon));
                list.add(new YingJiCommonEntity("群体无票\n强行乘车", "YJCL009", R.drawable.grid_safe_case_icon));
                list.add(new YingJiCommonEntity("食物中毒", "YJCL010", R.drawable.grid_food_safe_icon));
                list.add(new YingJiCommonEntity("人员物品\n坠落股道", "YJCL011", R.drawable.grid_wupin_zhuiluo_icon));
                list.add(new YingJiCommonEntity("重大疫情", "YJCL012", R.drawable.grid_important_wenyi_icon));
                list.add(new YingJiCommonEntity("暴风雨雪\n恶劣天气", "YJCL013", R.drawable.grid_bad_weather_icon));
                list.add(new YingJiCommonEntity("防洪防汛", "YJCL014", R.drawable.grid_water));
                list.add(new YingJiCommonEntity("人力制动", "YJCL015", R.drawable.grid_train_parking_icon));
                list.add(new YingJiCommonEntity("恐怖袭击", "YJCL016", R.drawable.grid_terrorable_fire_icon));
            } else {
                // A malformed titleJson makes this constructor throw; the catch below then skips
                // the adapter setup, so the grid shows nothing.
                JSONArray jsonArray = new JSONArray(titleJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String msg = jsonArray.optString(i);
                        // Keywords are tested in this order and the first match wins, giving codes
                        // YJCL001–YJCL016 as in the fixed table; any title matching none gets
                        // YJCL017 and a generic icon. Example: "群体无票\n强行乘车" does not contain
                        // "群体无票强行乘车" because of the newline, so it falls through to YJCL017.
                        if (msg.contains("列车晚点")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL001", R.drawable.grid_train_wandian_icon));
                        } else if (msg.contains("火灾爆炸")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL002", R.drawable.grid_fire_icon));
                        } else if (msg.contains("人员伤亡")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL003", R.drawable.grid_lvke_shanghai_icon));
                        } else if (msg.contains("隧道")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL004", R.drawable.grid_long_bridge_icon));
                        } else if (msg.contains("渡海运输")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL005", R.drawable.grid_sea_yunshu));
                        } else if (msg.contains("空调失效")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL006", R.drawable.grid_kongtiao_icon));
                        } else if (msg.contains("热备救援")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL007", R.drawable.grid_rebei_check_icon));
                        } else if (msg.contains("地震")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL008", R.drawable.grid_train_error_icon));
                        } else if (msg.contains("群体无票强行乘车")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL009", R.drawable.grid_safe_case_icon));
                        } else if (msg.contains("食物中毒")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL010", R.drawable.grid_food_safe_icon));
                        } else if (msg.contains("坠落股道")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL011", R.drawable.grid_wupin_zhuiluo_icon));
                        } else if (msg.contains("重大疫情")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL012", R.drawable.grid_important_wenyi_icon));
                        } else if (msg.contains("恶劣天气")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL013", R.drawable.grid_bad_weather_icon));
                        } else if (msg.contains("防洪防汛")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL014", R.drawable.grid_water));
                        } else if (msg.contains("人力制动")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL015", R.drawable.grid_train_parking_icon));
                        } else if (msg.contains("恐怖袭击")) {
                            list.add(new YingJiCommonEntity(msg, "YJCL016", R.drawable.grid_terrorable_fire_icon));
                        } else {
                            list.add(new YingJiCommonEntity(msg, "YJCL017", R.drawable.grid_other));
                        }
                    }
                } else {
                    // An empty array leaves the list empty; the adapter below is still attached,
                    // so the grid is blank behind the dialog.
                    showDialogFinish("获取应急事件类型为空，请联系管理员维护");
                }
            }
            adapter = new YingJiGridAdapter(this, list);
            grid_model.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a single high-accuracy AMap fix. The progress indicator stays up until a success,
     * the final failure, a null result or an exception, and each of these dismisses it. Retries
     * re-enter this method from inside the listener.
     */
    private void startLocation(final TextView txt_lat, final TextView txt_lng) {
        try {
            showProgress("正在获取当前位置，请稍后");
            // Each call, including each retry, destroys the earlier client, creates a new one and
            // keeps it in mLocationClient.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With once-location mode the client reports one result and then stops, so each retry
            // needs the new client made above.
            option.setOnceLocation(true);//进行单次定位
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    try {
                        if (aMapLocation != null) {
                            // An AMap error code of 0 marks a successful fix; any other code
                            // counts as a failure for the retry logic below.
                            if (aMapLocation.getErrorCode() == 0) {
                                dismessProgress();
                                dex = 0;
                                // String concatenation turns the doubles into text, e.g. 31.2
                                // becomes "31.2".
                                lat = aMapLocation.getLatitude() + "";
                                lng = aMapLocation.getLongitude() + "";
                                address = aMapLocation.getAddress();
                                txt_lat.setText(lat);
                                txt_lng.setText(lng);
                                Log.e("当前定位信息", aMapLocation.toString());
                                // The client is only stopped, not destroyed; it stays in
                                // mLocationClient until the next call or onDestroy.
                                mLocationClient.stopLocation();//停止定位

                            } else {
                                // dex counts failed fixes and is reset when giving up. From
                                // 0, the first two failures retry (dex goes to 1, then 2) and the
                                // third gives up, so there are three attempts at most. A success
                                // also resets dex, so the next request starts from 0.
                                if (dex > 1) {
                                    dex = 0;
                                    dismessProgress();
                                    // Clearing the fields means a report sent after the third
                                    // failure carries empty location values rather than a stale
                                    // earlier fix.
                                    lat = "";
                                    lng = "";
                                    address = "";
                                    Toast.makeText(YingJiActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    dex++;
                                    showProgress("正在获取当前位置，请稍后");
                                    startLocation(txt_lat, txt_lng);
                                }
                            }
                        } else {
                            // A null result only dismisses the progress; the fields and dex keep
                            // their current values and no message is shown.
                            dismessProgress();
                        }
                    } catch (Exception e) {
                        dismessProgress();
                        e.printStackTrace();
                    }
                }
            });
            mLocationClient.startLocation();//启动定位
        } catch (Exception e) {
            // Any exception while setting up the client also dismisses the progress, so the
            // indicator is not left showing.
            dismessProgress();
            e.printStackTrace();
        }
    }

    /**
     * Sends one emergency report through StartYingJiAsync. If the web model preference is null,
     * nothing is sent and nothing is shown. On success the report is saved as a chat entry and as
     * a main-message entry before the screen changes; on failure a dialog offers a retry with the
     * same arguments.
     */
    public void startYingjiAsync(final String type, final String name, final String phone, final String train, final String start_date, final String start_station, final String end_station, final String lat, final String lng, final String address) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only web models "3", "6" and "7" get a SubmitReceiver; every other model passes
                // null. The inherited submitReciver field is overwritten on each call.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                StartYingJiAsync asyn = new StartYingJiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                // A reply without "result" defaults to "407"; any code other than
                                // "0000" is ignored with no message to the user.
                                String resultCode = jsonObject.optString("result", "407");
                                if (resultCode != null && resultCode.equals("0000")) {
                                    // Remembers the server's msgid, the train and the cleaned type
                                    // in shared preferences.
                                    sharePrefBaseData.setYingJiPosition(jsonObject.optString("msgid"));
                                    sharePrefBaseData.setYingJiTrain(train);
                                    sharePrefBaseData.setYingJiType(type);
                                    Log.e("yingji--",type+"------------"+sharePrefBaseData.getYingJiType());
                                    // Builds the readable report text: type, server time, team and
                                    // group, start date, train, section and the crew leader's name
                                    // and phone.
                                    String msg = type + "：" + jsonObject.optString("time") + "，" +
                                            sharePrefBaseData.getCurrentEmployeeTeam() + "--" +
                                            sharePrefBaseData.getCurrentEmployeeGroup() + "始发日期为" + start_date + "的" + train +
                                            "车次，在运行到  " + start_station + "  至  " + end_station +
                                            "  区间时发生  " + type + "  的紧急事件，列车长姓名为：" + name + "，手机号为：" + phone;
                                    PersonChatEntity personEntity = new PersonChatEntity();
                                    personEntity.setTitle(sharePrefBaseData.getCurrentEmployeeName());
                                    personEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                    personEntity.setChatMessage(msg);
                                    personEntity.setMeSend(true);
                                    personEntity.setMsgType("0");
                                    // The server "time" is split at index 10 into a date part and
                                    // the remaining time part. A value shorter than 10 characters
                                    // makes substring throw; the catch below then skips the
                                    // database writes and the jump.
                                    personEntity.setSendDate(jsonObject.optString("time").substring(0, 10));
                                    personEntity.setSendTime(jsonObject.optString("time").substring(10, jsonObject.optString("time").length()));
                                    personEntity.setOrderTime(jsonObject.optString("time"));
                                    personEntity.setTime(jsonObject.optString("time"));
                                    personEntity.setParentid(jsonObject.optString("msgid"));
                                    dbFunction.saveYingjiChatOneEntity(personEntity);

                                    // A one-entry array for the main message list, keyed by the
                                    // server msgid. DateUtil.getNowTime(1) is read separately for
                                    // time and mtime, so the two can come from different clock
                                    // readings.
                                    JSONArray jsonArray = new JSONArray();
                                    JSONObject jsonMain = new JSONObject();
                                    jsonMain.put("time", DateUtil.getNowTime(1));
                                    jsonMain.put("mid", jsonObject.optString("msgid"));
                                    jsonMain.put("mtime", DateUtil.getNowTime(1).substring(10, DateUtil.getNowTime(1).length()));
                                    jsonMain.put("msg", msg);
                                    jsonMain.put("type", "应急处置");
                                    jsonMain.put("eid", sharePrefBaseData.getCurrentEmployee());
                                    jsonArray.put(jsonMain);
                                    // The entry is filed under the same "应急处置" category it carries
                                    // in its type field.
                                    dbFunction.updateMainMsgEntityByMid("应急处置", jsonArray, 2);

                                    jump(YingJiChuLiActivity.class, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errStatus) {
                        try {
                            CommonUtil.showDialog(
                                    YingJiActivity.this,
                                    errStatus.getResult() + ":" + errStatus.getError(),
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The retry resends the captured parameters, including
                                            // the lat, lng and address passed to the first
                                            // attempt. A fix taken after that attempt is therefore
                                            // not picked up.
                                            startYingjiAsync(type, name, phone, train, start_date, start_station, end_station, lat, lng, address);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The first parameter is the current time from DateUtil; the rest follow the order
                // of this method's arguments.
                asyn.setParam(DateUtil.getNowTime(1), type, name, phone, train, start_date, start_station, end_station, lat, lng, address);
                asyn.execute("正在发送，请稍后");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds message "what" codes as constants.
     */
    private static class WhatHandler {

        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        public static final int WHAT_SELECTED_MODEL = 57;
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        /**
         * Same value as the literal 59 passed to changeTrainNumUpdateStation in the dialog.
         */
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int MODEL_NO = 61;
        /**
         * 0x102 is 258 in decimal.
         */
        public static final int WHAT_SUBMIT_FAILURE = 0x102;
        public static final int WHAT_SUBMIT_SUCCESS = 2;

    }

    /**
     * Takes a View so that it matches the signature a layout onClick attribute requires; it just
     * finishes this screen.
     */
    public void cancel(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the report history screen, YingjiHistoryActivity.
     */
    public void History(View view) {
        try {
            jump(YingjiHistoryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the client from the last startLocation call; clearing the reference means the
        // activity holds no client once it is gone.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
