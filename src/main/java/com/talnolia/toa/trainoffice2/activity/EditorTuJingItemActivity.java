/*
 * Android screen for editing one stop in a train's stored list of stops, and for stepping on to
 * the next stop or inserting a new one. onCreate reads the stop index and train code from the
 * Intent, loads the train record through dbFunction and parses its JSON array into stationList,
 * turning day codes into day labels and four-digit times into "HH:MM". UpdataUI fills the form
 * from stationList at itemId. The toolbar button checks the form and opens a list of save actions.
 * saveData writes the form into the current stop, rebuilds the whole JSON array, stores it and
 * posts a message that the handler turns into closing the screen, moving to the next stop or
 * inserting a blank stop.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.entity.PassStationInfEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditorTuJingItemActivity extends BaseActivity {

    /**
     * Zero-based index into stationList of the stop being edited; the screen shows it as itemId +
     * 1, padded to two digits.
     */
    public int itemId = 0;
    public String station_name = "";
    /**
     * These fields hold the current stop's values between UpdataUI, the pickers, the button check
     * and saveData, which copies them into the stop entity.
     */
    private String sDate = "";
    private String sTime = "";
    private String eDate = "";
    private String eTime = "";
    private String checi_id = "";
    private String checi_name = "";

    private CheciInforEntity entity = null;
    private PassStationInfEntity station_entity = null;
    private PassStationInfEntity new_entity = new PassStationInfEntity();

    /**
     * JSON text of every stop, read from the train record and replaced by saveData.
     */
    private String array = "";

    /**
     * Holds the departure fields; UpdataUI hides it for the last stop.
     */
    private LinearLayout ll_start_time = null;

    /**
     * Holds the arrival fields; UpdataUI hides it for the first stop.
     */
    private LinearLayout ll_arrive_time = null;
    private TextView item_id = null;

    private EditText name = null;
    private TextView start_date = null;
    private TextView start_time = null;
    private TextView arrive_date = null;
    private TextView arrive_time = null;
    private EditText checi = null;

    private TextView change_time = null;

    private SwitchView switchView = null;

    /**
     * Save actions shown in the dialog; each position is passed straight to saveData as its
     * argument.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Seven day labels; a label's index in this list is the day code written to JSON, so the order
     * must match the decoding in onCreate.
     */
    private List<String> list_data = new ArrayList<String>();

    /**
     * Every stop of the train, in route order, rebuilt from the stored JSON.
     */
    private List<PassStationInfEntity> stationList = new ArrayList<PassStationInfEntity>();

    /**
     * Handler message codes; save-and-return uses the literal 100.
     */
    private static final int saveAyncSuccessAndEditor = 102;
    private static final int asyncSuccessAndAdd = 103;
    private static final int TIME_NOW_1 = 104;
    private static final int TIME_NOW_2 = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editor_tu_jing_item);
        super.onCreate(savedInstanceState, "编辑停靠站信息");

        try {
            Intent i = getIntent();
            itemId = i.getIntExtra("itemId", 0);
            checi_id = i.getStringExtra("checi_id");

            // Execution goes on after showDialogFinish, so a missing code still reaches the
            // database lookup.
            if (!isStrNotEmpty(checi_id)) {
                showDialogFinish("全车次码缺失，即将关闭界面。。。");
            }

            entity = dbFunction.getCheciInforEntity(checi_id);

            // With a null entity, the next line throws, and the outer catch shows its own closing
            // dialog.
            if (entity == null) {
                showDialogFinish("本地数据库信息缺失，请联系管理员。。。");
            }

            array = entity.getArray();

            JSONArray jsonArray = null;

            // An empty array leaves stationList empty, so the get at the end of this block throws
            // and the outer catch handles it.
            if (isStrNotEmpty(array)) {
                try {
                    // Malformed JSON leaves jsonArray null, and no stops are loaded.
                    jsonArray = new JSONArray(array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // A non-object element still adds a blank entity, so list indices stay
                        // equal to JSON positions.
                        PassStationInfEntity inf = new PassStationInfEntity();
                        JSONObject obj = jsonArray.optJSONObject(j);
                        if (obj != null) {
                            inf = new PassStationInfEntity();
                            inf.setStation_id(obj.optString("new_station_no"));
                            inf.setStation_name(obj.optString("new_station_name"));
                            // Day codes "0" to "6" become the labels in list_data order; any other
                            // value leaves the date unset.
                            if (obj.optString("new_station_day").equals("0")) {
                                inf.setDate("第一天");
                            } else if (obj.optString("new_station_day").equals("1")) {
                                inf.setDate("第二天");
                            } else if (obj.optString("new_station_day").equals("2")) {
                                inf.setDate("第三天");
                            } else if (obj.optString("new_station_day").equals("3")) {
                                inf.setDate("第四天");
                            } else if (obj.optString("new_station_day").equals("4")) {
                                inf.setDate("第五天");
                            } else if (obj.optString("new_station_day").equals("5")) {
                                inf.setDate("第六天");
                            } else if (obj.optString("new_station_day").equals("6")) {
                                inf.setDate("第七天");
                            }

                            // Times are stored as four digits: "0830" becomes "08:30". A non-empty
                            // value shorter than four characters throws here and ends loading
                            // through the outer catch.
                            if (obj.optString("new_station_stime") != null && obj.optString("new_station_stime").length() > 0) {
                                inf.setS_time(obj.optString("new_station_stime").substring(0, 2) + ":" + obj.optString("new_station_stime").substring(2, 4));
                            } else {
                                inf.setS_time("");
                            }
                            if (obj.optString("new_station_atime") != null && obj.optString("new_station_atime").length() > 0) {
                                inf.setE_time(obj.optString("new_station_atime").substring(0, 2) + ":" + obj.optString("new_station_atime").substring(2, 4));
                            } else {
                                inf.setE_time("");
                            }
                            inf.setCheci(obj.optString("new_station_traincode"));
                        }
                        stationList.add(inf);
                    }
                }
            }

            // An itemId outside the list throws, and the outer catch closes the screen.
            station_entity = stationList.get(itemId);

        } catch (Exception e) {
            showDialogFinish("获取本地数据失败，即将关闭本页面。。。");
            e.printStackTrace();
        }

        try {
            // These calls run even when loading failed; errors from the missing stop are then
            // caught inside UpdataUI.
            initHandle();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandle() {
        try {
            // Created on the main thread in onCreate, so every message, including those from
            // saveData, is handled on that thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        // Save-and-return: closes the screen once the data is stored.
                        case 100:
                            try {
                                Toast.makeText(BaseActivity.thisContext, "途经站信息编辑保存成功。。。", Toast.LENGTH_LONG).show();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // Save-and-next: moves the index on and refills the form from the next
                        // stop. This action is only offered when the current stop is not the last.
                        case saveAyncSuccessAndEditor:
                            try {
                                Toast.makeText(EditorTuJingItemActivity.this, "途经站信息编辑保存成功。。。", Toast.LENGTH_LONG).show();
                                itemId += 1;
                                UpdataUI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // Save-and-insert: puts a blank stop right after the saved one and makes
                        // it current. Example: with five stops and index 2 (shown "03"), itemId
                        // becomes 3, the new stop goes in at index 3 as "04", and the stops at
                        // indices 4 and 5 are renumbered "05" and "06".
                        case asyncSuccessAndAdd:
                            try {
                                Toast.makeText(EditorTuJingItemActivity.this, "途经站信息编辑保存成功。。。", Toast.LENGTH_LONG).show();
                                itemId += 1;
                                // The length set here is overwritten by saveData, which stores
                                // stationList.size().
                                entity.setLength(entity.getLength() + 1);
                                station_entity = new PassStationInfEntity();
                                String new_id = "";
                                // Two-digit display number: itemId 2 gives "03", itemId 9 gives
                                // "10".
                                if (itemId < 9) {
                                    new_id = "0" + (itemId + 1);
                                } else {
                                    new_id = (itemId + 1) + "";
                                }
                                station_entity.setStation_id(new_id);
                                // The new stop stays in memory only; it reaches the database with
                                // the next saveData.
                                stationList.add(itemId, station_entity);
                                // renumber the stations after the inserted one
                                for (int i = itemId; i < stationList.size(); i++) {
                                    if (i < 9) {
                                        stationList.get(i).setStation_id("0" + (i + 1));
                                    } else {
                                        stationList.get(i).setStation_id((i + 1) + "");
                                    }
                                }
                                station_entity = stationList.get(itemId);
                                // start_date and checi are not cleared, so the new stop keeps the
                                // previous day and train code unless changed.
                                item_id.setText(new_id);
                                name.setText("");
                                start_time.setText("");
                                arrive_time.setText("");
                                // An inserted stop always has a stop on each side, so both time
                                // rows are shown; the save list is not rebuilt and keeps all three
                                // actions.
                                ll_arrive_time.setVisibility(View.VISIBLE);
                                ll_start_time.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case TIME_NOW_1:
                            try {
                                String time = (String) msg.obj;
                                // Answers the code that startTime passes to changeTime; msg.obj
                                // carries the picked time as a String.
                                start_time.setText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case TIME_NOW_2:
                            try {
                                String time1 = (String) msg.obj;
                                // Same as above for the arrival time, using the code from
                                // arriveTime.
                                arrive_time.setText(time1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the form for the stop at itemId. It sets which time rows show by position,
     * rebuilds the save actions and loads the stop's values into the views. Each step has its own
     * catch, so a failure in one still lets the later steps run.
     */
    public void UpdataUI() {
        try {
            if (itemId == stationList.size() - 1 || itemId == 0) {
                name.setEnabled(true);
            }

            // The last stop has no departure; when there is only one stop, this branch wins, so
            // that stop shows arrival only.
            if (itemId == stationList.size() - 1) {
                name.setEnabled(true);
                ll_start_time.setVisibility(View.GONE);
                ll_arrive_time.setVisibility(View.VISIBLE);
            } else if (itemId == 0) {
                name.setEnabled(true);
                ll_arrive_time.setVisibility(View.GONE);
            } else {
                name.setEnabled(true);
                ll_arrive_time.setVisibility(View.VISIBLE);
                ll_start_time.setVisibility(View.VISIBLE);
            }
            if (itemId == stationList.size() - 1 || itemId == 0) {
                name.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String new_item_id = "";
            if (itemId < 9) {
                new_item_id = "0" + (itemId + 1);
            } else {
                new_item_id = (itemId + 1) + "";
            }
            item_id.setText(new_item_id);
            name.setText("");
            start_time.setText("");
            arrive_time.setText("");

            // The last stop offers only save-and-return; next and insert need a stop after it.
            if (itemId == stationList.size() - 1) {
                list.clear();
                list.add("本地保存并返回上一页");
            } else {
                list.clear();
                list.add("本地保存并返回上一页");
                list.add("本地保存并编辑下一站");
                list.add("本地保存并添加新站");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            station_entity = null;
            // The fields were cleared above; they are refilled here from the stop, so a failing
            // get leaves the form empty.
            station_entity = stationList.get(itemId);
            station_name = station_entity.getStation_name();
            sDate = station_entity.getDate();
            sTime = station_entity.getS_time();
            eTime = station_entity.getE_time();
            checi_name = station_entity.getCheci();
            name.setText(station_name);
            start_time.setText(sTime);
            arrive_time.setText(eTime);
            // An empty day keeps the label already shown in start_date, which can come from the
            // stop edited before.
            if (!"".equals(sDate)) {
                start_date.setText(sDate);
            }
            if (!"".equals(checi_name)) {
                checi.setText(checi_name);
            } else {
                // With no stored train code, the text already typed is kept and upper-cased.
                checi.setText(checi.getText().toString().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        try {
            item_id = (TextView) findViewById(R.id.item_id);
            name = (EditText) findViewById(R.id.name);
            ll_arrive_time = (LinearLayout) findViewById(R.id.ll_arrive_time);
            ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
            start_date = (TextView) findViewById(R.id.start_date);
            start_time = (TextView) findViewById(R.id.start_time);
            arrive_time = (TextView) findViewById(R.id.arrive_time);
            checi = (EditText) findViewById(R.id.checi);

            // UpdataUI needs the views found above, so it must run after them.
            UpdataUI();

            // Order sets the day codes: "第一天" is 0 and "第七天" is 6.
            list_data.add("第一天");
            list_data.add("第二天");
            list_data.add("第三天");
            list_data.add("第四天");
            list_data.add("第五天");
            list_data.add("第六天");
            list_data.add("第七天");

            EditTextChenged(name, null, 20, "站");

            // Swaps the main menu button for the one whose click checks the form and opens the
            // save actions.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);

            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    station_name = name.getText().toString();
                    sDate = start_date.getText().toString();
                    checi_name = checi.getText().toString().toUpperCase();

                    // Name and day are needed for every stop. The first stop also needs a
                    // departure time, the last stop an arrival time, and a middle stop both times
                    // and a train code. The first-stop test comes first, so a single-stop list is
                    // checked as a first stop.
                    if (!isStrNotEmpty(station_name)) {
                        showDialog("请填写途经站名称");
                    } else if (!isStrNotEmpty(sDate)) {
                        showDialog("请选择发车日期");
                    } else if ((itemId) == 0) {
                        sTime = start_time.getText().toString();
                        if (!isStrNotEmpty(sTime)) {
                            showDialog("请选择发车时间");
                        } else {
                            showQdBtn();
                        }
                    } else if ((itemId) == stationList.size() - 1) {
                        eTime = arrive_time.getText().toString();
                        if (!isStrNotEmpty(eTime)) {
                            showDialog("请选择到达时间");
                        } else {
                            showQdBtn();
                        }
                    } else {
                        sTime = start_time.getText().toString();
                        eTime = arrive_time.getText().toString();
                        if (!isStrNotEmpty(sTime)) {
                            showDialog("请选择发车时间");
                        } else if (!isStrNotEmpty(eTime)) {
                            showDialog("请选择到达时间");
                        } else if (!isStrNotEmpty(checi_name)) {
                            showDialog("请填写站车次");
                        } else {
                            showQdBtn();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the actions built by UpdataUI; positions 0 to 2 become saveData(0) to saveData(2),
     * and for the last stop only position 0 exists.
     */
    public void showQdBtn() {
        showHalfDialogLv(list, "取消");
        ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
        dialog_lv.setAdapter(new ArrayAdapter(EditorTuJingItemActivity.this, R.layout.half_dialog_list_item_left, list));

        dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 0:
                        saveData(0);
                        break;

                    case 1:
                        saveData(1);
                        break;

                    case 2:
                        saveData(2);
                        break;
                }
            }
        });
    }

    /**
     * Stores the form into the current stop, then writes every stop again. station_entity is the
     * same object held in stationList, so its fields change in place. The handler message is sent
     * only after the database call; any exception before that shows the storage error and keeps
     * the screen as it is.
     */
    public void saveData(int i) {
        try {
            half_dialog.dismiss();

            station_entity.setStation_name(station_name);
            // The day is kept as its label, as onCreate loads it. The loop below writes it as the
            // picker index, 0 to 6, the "new_station_day" encoding that onCreate decodes.
            station_entity.setDate(sDate);
            station_entity.setS_time(sTime);
            station_entity.setE_time(eTime);
            station_entity.setCheci(checi_name);

            stationList.set(itemId, station_entity);

            JSONArray jsonArray = new JSONArray();
            int length = stationList.size();
            for (int k = 0; k < length; k++) {
                JSONObject obj = new JSONObject();
                // Stop numbers above 9 are kept as they are; others are padded again, so "3" and
                // "03" both become "03". A non-numeric id throws and ends in the catch below.
                obj.put("new_station_no", Integer.parseInt(stationList.get(k).getStation_id()) > 9 ? stationList.get(k).getStation_id() : "0" + Integer.parseInt(stationList.get(k).getStation_id()));
                obj.put("new_station_name", stationList.get(k).getStation_name());
                // Turns the day label back into its code, the inverse of the decoding in onCreate.
                obj.put("new_station_day", dayCode(stationList.get(k).getDate()));
                // "08:30" becomes "0830", matching the four-digit form onCreate reads.
                obj.put("new_station_stime", stationList.get(k).getS_time().replaceAll(":", ""));
                obj.put("new_station_atime", stationList.get(k).getE_time().replaceAll(":", ""));
                obj.put("new_station_traincode", stationList.get(k).getCheci());
                jsonArray.put(obj);
            }

            array = jsonArray.toString();

            entity.setArray(array);
            entity.setLength(stationList.size());
            // Saves the updated train record with the new array and length.
            dbFunction.AddOrupdateCheciInforEntity(entity);

            // The follow-up runs on the handler after this click handler returns.
            if (i == 0) {
                mHandler.sendEmptyMessage(100);
            } else if (i == 1) {
                mHandler.sendEmptyMessage(saveAyncSuccessAndEditor);
            } else if (i == 2) {
                mHandler.sendEmptyMessage(asyncSuccessAndAdd);
            }

        } catch (Exception e) {
            showDialog("本地存储异常，请联系管理员。。。");
            e.printStackTrace();
        }
    }

    /**
     * Maps a day label to its index as text: "第三天" gives "2". A label not in list_data is returned
     * unchanged and stored as it is.
     */
    private String dayCode(String label) {
        int idx = list_data.indexOf(label);
        return idx >= 0 ? idx + "" : label;
    }

    /**
     * Shows the seven day labels; the picked label goes to sDate and start_date and closes the
     * dialog.
     */
    public void startDate(View view) {
        try {
            hide();
            showHalfDialogLv(list_data, "取消");

            ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            dialog_lv.setAdapter(new ArrayAdapter(EditorTuJingItemActivity.this, android.R.layout.simple_list_item_1, list_data));

            dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        sDate = list_data.get(position);
                        start_date.setText(sDate);
                        half_dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTime(View view) {
        try {
            hide();
            // The picked time comes back through the handler's TIME_NOW_1 case, which sets
            // start_time.
            changeTime(TIME_NOW_1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void arriveTime(View view) {
        try {
            hide();
            // The handler's TIME_NOW_2 case puts the picked time into arrive_time.
            changeTime(TIME_NOW_2, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            //强制隐藏Android输入法窗口
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null, the call throws, and the catch
            // leaves the keyboard as it is.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
