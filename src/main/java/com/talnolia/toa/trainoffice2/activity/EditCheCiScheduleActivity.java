/*
 * Builds, edits and submits the ordered list of stops for one train, keeping that list as a JSON
 * array string in the local store under the key new_trainno. onCreate reads the intent extras and
 * wires the screen. The list is then either created from a stop count entered in showAddTrainNum
 * or loaded from the store by historyEdit. Inserting or deleting a row reloads the stored array
 * into the shared list data, changes it, renumbers it and writes it back through saveAndUpdCheCi;
 * onRestart reloads the stored array after the stop editor returns. The confirm menu reads the
 * stored record and hands it to submitCheCiDetail, whose asynchronous result reaches cheCiHandle
 * or the inherited mHandler.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ZhanXuAdapter;
import com.talnolia.toa.trainoffice2.async.CommitCheCiDetailAsync_1;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.entity.PassStationInfEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the two header buttons and for taps on the station rows;
 * each row tap opens a second, row-specific menu with its own listener.
 */
public class EditCheCiScheduleActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
    private TextView schedule_trainno, schedule_shifa_zhongdao, add_checi_date, edit_checi_prompt;
    private ListView editCheCiLv, lv;
    /**
     * data is the working list that the add, insert, delete and save paths share, and
     * saveAndUpdCheCi serialises it; data1 is rebuilt from the store by historyEdit and onRestart
     * for display; saveAndUpdCheCi_1 reads data_shang.
     */
    List<PassStationInfEntity> data = new ArrayList<>(), data1, data_shang;
    /**
     * These three fixed menus are for the first, a middle and the last row; listData points at
     * whichever one the tapped row needs.
     */
    List<String> listData1 = new ArrayList<>();
    List<String> listData2 = new ArrayList<>();
    List<String> listData3 = new ArrayList<>();
    List<String> listData = new ArrayList<>();
    /**
     * The confirm menu entries; the listener in onClick matches the tapped entry against these
     * exact strings, so a text change here must be made there too.
     */
    List<String> qdlistData = new ArrayList<>();
    ZhanXuAdapter zhanXuAdapter;
    PassStationInfEntity entity_item;
    String cheCiText, shifaText, zhongdaoText, dateText;
    private String sdateText, edateText;

    /**
     * Created in initHandle; the submit success callback posts its two success codes here, while
     * failures go to mHandler.
     */
    Handler cheCiHandle = null;

    String flag_shang = "";
    /**
     * Number of stop rows chosen in the count dialog, after clamping to the range 2 to 80.
     */
    int numTKZ;
    /**
     * These are filled from the stored record when the confirm button is tapped and are then read
     * by submitCheCiDetail, so the confirm tap must happen before any submit.
     */
    CheciInforEntity checientity = null;
    String sDate = "", eDate = "", sStation = "", eStation = "", new_trainno;
    String arrayzhanxu = "";

    /**
     * onCreate overwrites this default with the intent extra, which becomes null when the extra is
     * absent; the null check in onCreate covers that case.
     */
    String history_edit = "EditCheCiScheduleActivity";
    /**
     * Set to "exit" or "continue" just before a submit; the success callback uses it to pick which
     * message to post, and any other value posts nothing.
     */
    String flag_success = "";

    /**
     * 消息处理类
     */
    private static class WhatHandler
    {
        /**
         * 提交成功并继续
         */
        public static final int SUBMMIT_SUCCESS_CONTINUE = 102;
        /**
         * 提交成功并退出
         */
        public static final int SUBMMIT_SUCCESS_EXIT = 103;

        /**
         * 提交失败
         */
        public static final int SUBMMIT_FAILE = 104;
    }

    /**
     * Handles the two header buttons: the menu button starts a new stop list, and the confirm
     * button offers the submit and save choices.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_main_menu:
                // The prompt is hidden because the count dialog is about to create rows.
                edit_checi_prompt.setVisibility(View.GONE);
                showAddTrainNum();
                /**
                 * 增加列车站序
                 */
                break;

            case R.id.btn_main_zc:
                Toast.makeText(EditCheCiScheduleActivity.this, "确定按钮的点击事件", Toast.LENGTH_LONG).show();
                // The list inside half_dialog is looked up right after this call, so the call must
                // come first.
                showHalfDialogLv(qdlistData, "取消");

                lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditCheCiScheduleActivity.this,
                        android.R.layout.simple_list_item_1, qdlistData);
                lv.setAdapter(adapter);
                // The submit uses the record as last written to the store, not the rows on screen;
                // every add, insert and delete in this class writes to the store before it
                // returns.
                checientity = dbFunction.getCheciInforEntity(new_trainno);
                sDate = checientity.getsDate();
                eDate = checientity.geteDate();
                sStation = checientity.getsStation();
                eStation = checientity.geteStation();
                arrayzhanxu = checientity.getArray();
                // The listener is attached again on each confirm tap, and it captures the record
                // fields read just above.
                lv.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        Object object = lv.getItemAtPosition(position);
                        // An entry is matched by its text from qdlistData; the two submit entries
                        // differ only in the flag that later selects the success dialog.
                        if (object.equals("提交并退出"))
                        {
                            flag_success = "exit";
                            submitCheCiDetail();

                        }
                        else if (object.equals("提交并继续新建车次"))
                        {
                            flag_success = "continue";
                            submitCheCiDetail();

                        }
                        else if (object.equals("保存本地并退出"))
                        {
                            // The save-locally entries write nothing here, because the stop list
                            // was already stored by saveAndUpdCheCi after each add, insert or
                            // delete.
                            finish();

                        }
                        else if (object.equals("保存本地并继续创建新车次"))
                        {
                            jump(AddCheCiInfoActivity.class, true);

                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The extras are read before super.onCreate because the screen title passed to it is built
        // from cheCiText.
        setContentView(R.layout.activity_edit_che_ci_schedule);
        Intent intent = this.getIntent();
        new_trainno = intent.getStringExtra("new_trainno");
        cheCiText = intent.getStringExtra("cheCiText");
        shifaText = intent.getStringExtra("shifaText");
        zhongdaoText = intent.getStringExtra("zhongdaoText");
        dateText = intent.getStringExtra("dateText");

        sdateText = intent.getStringExtra("sdateText");
        edateText = intent.getStringExtra("edateText");
        // This may be null when the caller did not pass the extra.
        history_edit = intent.getStringExtra("history_edit");

        super.onCreate(savedInstanceState, cheCiText + "车次信息");

        // initView runs after super.onCreate because it wires btn_main_menu, btn_main_zc and
        // btn_back, which this class never declares or assigns.
        initView();
        initHandle();
        Log.e("history_edit", "--------history_edit---------" + history_edit);
        // The stored list is loaded only when opened with history_edit equal to "history_edit" and
        // the stored array string is not empty; hiding the menu button then stops a second station
        // count from being entered.
        if (null != history_edit && history_edit.equals("history_edit"))
        {
            CheciInforEntity ce = dbFunction.getCheciInforEntity(new_trainno);
            String zhanxu = ce.getArray();
            // This tests the length of the string, not the number of stations, so a stored "[]"
            // (length 2) still loads and shows an empty list.
            if (zhanxu.length() > 0)
            {

                historyEdit(new_trainno);
                btn_main_menu.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the header from the extras, keeps the list hidden behind the prompt until rows exist,
     * attaches the listeners and fills the fixed menu lists.
     */
    private void initView()
    {
        schedule_trainno = (TextView) findViewById(R.id.edit_checi_schedule_trainno);// 车次
        schedule_shifa_zhongdao = (TextView) findViewById(R.id.edit_checi_schedule_shifa_zhongdao);// 始发——终到
        add_checi_date = (TextView) findViewById(R.id.add_checi_date);// 时间起始、结束
        edit_checi_prompt = (TextView) findViewById(R.id.edit_checi_prompt);// 初始化提示
        editCheCiLv = (ListView) findViewById(R.id.edit_checi_lv);

        schedule_trainno.setText(new_trainno);
        schedule_shifa_zhongdao.setText(shifaText + " 到 " + zhongdaoText);
        // The date line shows the start date, the "至" separator and the end date, taken as the
        // caller passed them.
        add_checi_date.setText(sdateText + "至" + edateText);
        editCheCiLv.setVisibility(View.GONE);
        edit_checi_prompt.setVisibility(View.VISIBLE);
        btn_main_menu.setOnClickListener(this);
        btn_main_zc.setOnClickListener(this);
        editCheCiLv.setOnItemClickListener(this);

        // The adapter starts without rows; setList in showAddTrainNum or getAndUpDateCheCi, or a
        // new adapter in historyEdit, onRestart and the row menus, supplies them later.
        zhanXuAdapter = new ZhanXuAdapter(null, EditCheCiScheduleActivity.this);
        editCheCiLv.setAdapter(zhanXuAdapter);

        listData1.add("编辑该站");
        listData1.add("向下插入新站");
        listData1.add("删除该站");

        listData2.add("编辑该站");
        listData2.add("向上插入新站");
        listData2.add("向下插入新站");
        listData2.add("删除该站");

        listData3.add("编辑该站");
        listData3.add("向上插入新站");
        listData3.add("删除该站");

        qdlistData.add("提交并退出");
        qdlistData.add("提交并继续新建车次");
        qdlistData.add("保存本地并退出");
        qdlistData.add("保存本地并继续创建新车次");

        btn_back.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Reads the stored record for id, parses its array into data1 with readable times, shows the
     * list with a new adapter and switches the buttons to edit mode.
     */
    private void historyEdit(String id)
    {
        CheciInforEntity cie = dbFunction.getCheciInforEntity(id);
        String zhanxu = cie.getArray();
        btn_main_zc.setVisibility(View.VISIBLE);
        edit_checi_prompt.setVisibility(View.GONE);
        btn_main_menu.setVisibility(View.GONE);
        editCheCiLv.setVisibility(View.VISIBLE);

        // data is created with its field and is not set to null in this class, so data1 gets a
        // fresh list here; the rows shown are not copied into data, which the row menus later
        // reload from the store.
        if (data != null)
        {
            data1 = new ArrayList<>();
        }
        else
        {
            data1 = data;
        }
        try
        {

            JSONArray ja = new JSONArray(zhanxu);
            for (int i = 0; i < ja.length(); i++)
            {
                JSONObject jb = ja.getJSONObject(i);
                String new_station_no = jb.optString("new_station_no");
                String new_station_name = jb.optString("new_station_name");
                String new_station_day = jb.optString("new_station_day");
                String new_station_stime = jb.optString("new_station_stime");
                String new_station_atime = jb.optString("new_station_atime");
                String new_station_traincode = jb.optString("new_station_traincode");

                PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                passStationInfEntity.setStation_name(new_station_name);
                // The number is parsed and turned back into a string, which drops the zero padding
                // saveAndUpdCheCi adds, so "03" is shown as "3".
                passStationInfEntity.setStation_id(Integer.parseInt(new_station_no) + "");
                // A stored time such as "0830" becomes "08:30"; this assumes the value has at
                // least four characters, and an empty value becomes an empty string.
                if (null != new_station_stime && new_station_stime.length() > 0)
                    passStationInfEntity.setS_time(new_station_stime.substring(0, 2) + ":"
                            + new_station_stime.substring(2, 4));
                else
                {
                    passStationInfEntity.setS_time("");
                }

                if (null != new_station_atime && new_station_atime.length() > 0)
                {
                    passStationInfEntity.setE_time(new_station_atime.substring(0, 2) + ":"
                            + new_station_atime.substring(2, 4));
                }
                else
                {
                    passStationInfEntity.setE_time("");
                }

                data1.add(passStationInfEntity);
            }

        }
        catch (JSONException e)
        {
            // If the array cannot be parsed, the rows read before the error stay in data1 and are
            // still shown.
            e.printStackTrace();
        }
        ZhanXuAdapter zx = new ZhanXuAdapter(data1, this);
        editCheCiLv.setAdapter(zx);
    }

    /**
     * The handler is created in onCreate without a looper argument, so it runs messages on the
     * main thread, where the dialogs can be shown.
     */
    private void initHandle()
    {
        cheCiHandle = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // After a successful submit with "continue", the dialog's button opens
                    // AddCheCiInfoActivity to start another train; the "exit" case shows a dialog
                    // through showDialogFinish.
                    case WhatHandler.SUBMMIT_SUCCESS_CONTINUE:
                        CommonUtil.showDialog(EditCheCiScheduleActivity.this, "提交车次信息成功", false, "确定",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        jump(AddCheCiInfoActivity.class, true);
                                    }
                                }, null, null, "提示");
                        break;
                    case WhatHandler.SUBMMIT_SUCCESS_EXIT:
                        showDialogFinish("提交车次信息成功");
                        break;
                }

            }

        };

    }

    /**
     * Runs when the user returns to this screen, for example from the stop editor, and rebuilds
     * the shown rows from the store so edits made there appear; unlike historyEdit, it leaves the
     * buttons and the prompt as they are.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (data != null)
        {
            data1 = new ArrayList<>();
        }
        else
        {
            data1 = data;
        }
        // The record is assumed to exist here, because the stop editor is reached only from rows
        // already written to the store.
        String zhanxu = dbFunction.getCheciInforEntity(new_trainno).getArray();

        try
        {
            JSONArray ja = new JSONArray(zhanxu);
            for (int i = 0; i < ja.length(); i++)
            {
                JSONObject jb = ja.getJSONObject(i);
                String new_station_no = jb.optString("new_station_no");
                String new_station_name = jb.optString("new_station_name");
                String new_station_day = jb.optString("new_station_day");
                String new_station_stime = jb.optString("new_station_stime");
                String new_station_atime = jb.optString("new_station_atime");
                String new_station_traincode = jb.optString("new_station_traincode");

                PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                passStationInfEntity.setStation_name(new_station_name);
                passStationInfEntity.setStation_id(Integer.parseInt(new_station_no) + "");
                if (null != new_station_stime && new_station_stime.length() > 0)
                    passStationInfEntity.setS_time(new_station_stime.substring(0, 2) + ":"
                            + new_station_stime.substring(2, 4));
                else
                {
                    passStationInfEntity.setS_time("");
                }
                if (null != new_station_atime && new_station_atime.length() > 0)
                {
                    passStationInfEntity.setE_time(new_station_atime.substring(0, 2) + ":"
                            + new_station_atime.substring(2, 4));
                }
                else
                {
                    passStationInfEntity.setE_time("");
                }
                data1.add(passStationInfEntity);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ZhanXuAdapter zx = new ZhanXuAdapter(data1, this);
        editCheCiLv.setAdapter(zx);
    }

    /**
     * Loads the stored array into data without reformatting, so station numbers keep their padding
     * and times stay in the "HHMM" form, and then passes data to the adapter.
     */
    private void getAndUpDateCheCi()
    {
        CheciInforEntity cie = dbFunction.getCheciInforEntity(new_trainno);
        if (cie == null)
        {
            showDialogFinish("本地数据库信息缺失，请联系管理员。。。");
        }
        String zhanxu = cie.getArray();

        JSONArray jsonArray = null;
        // An empty or missing array string skips the parse, and the adapter gets data as it
        // already is.
        if (isStrNotEmpty(zhanxu))
        {
            try
            {
                jsonArray = new JSONArray(zhanxu);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (jsonArray != null && jsonArray.length() > 0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                    // optJSONObject gives null for an element that is not an object; an empty
                    // entity is still added, so the row count matches the array length.
                    JSONObject jobj = jsonArray.optJSONObject(i);
                    if (jobj != null)
                    {
                        passStationInfEntity = new PassStationInfEntity();
                        passStationInfEntity.setStation_id(jobj.optString("new_station_no"));
                        passStationInfEntity.setStation_name(jobj.optString("new_station_name"));
                        passStationInfEntity.setDate(jobj.optString("new_station_day"));
                        passStationInfEntity.setS_time(jobj.optString("new_station_stime"));
                        passStationInfEntity.setE_time(jobj.optString("new_station_atime"));
                        passStationInfEntity.setCheci(jobj.optString("new_station_traincode"));
                    }
                    // Rows are appended after whatever data already holds, because data is not
                    // cleared first.
                    data.add(passStationInfEntity);
                }
            }
        }
        zhanXuAdapter.setList(data);
    }

    /**
     * Parses the array captured at the confirm tap, picks a receiver from the web model, then
     * starts CommitCheCiDetailAsync_1 with the record fields and a listener that turns the server
     * reply into a handler message or a retry dialog.
     */
    private void submitCheCiDetail()
    {
        try
        {
            JSONArray ja = new JSONArray(arrayzhanxu);
            String webModel = sharePrefBaseData.getWebModel();
            if (null != webModel)
            {
                // Web models "3", "6" and "7" get a SubmitReceiver with code 407, and other models
                // get none; if the web model is null, submitReciver keeps its earlier value.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                {
                    submitReciver = new SubmitReceiver(407, EditCheCiScheduleActivity.this);
                }
                else
                {
                    submitReciver = null;
                }
            }

            CommitCheCiDetailAsync_1 cb;
            // Both callbacks of this listener are written to the ResultListener interface; the
            // success callback decides between the success and failure messages.
            cb = new CommitCheCiDetailAsync_1(this, new ResultListener<String>()
            {
                @Override
                public void success(String t)
                {

                    android.os.Message msg = new android.os.Message();
                    try
                    {
                        if (t != null && t.length() > 0)
                        {
                            JSONObject jobj = new JSONObject(t);
                            // Only a result field of "0000" counts as accepted; any other value
                            // reaches neither handler, so nothing is shown.
                            if (jobj.optString("result").equals("0000"))
                            {
                                // 提交成功
                                dbFunction.delCheciInforEntity(new_trainno);
                                // The local record is deleted before the success dialog appears,
                                // so after a successful submit nothing for this train is left in
                                // the store.
                                if (flag_success.equals("exit"))
                                {
                                    msg.what = WhatHandler.SUBMMIT_SUCCESS_EXIT;
                                    cheCiHandle.sendMessage(msg);

                                }
                                else if (flag_success.equals("continue"))
                                {
                                    msg.what = WhatHandler.SUBMMIT_SUCCESS_CONTINUE;
                                    cheCiHandle.sendMessage(msg);
                                }
                            }
                        }
                        else
                        {
                            // 成功取得了数据，但是为空
                            android.os.Message message = new android.os.Message();
                            message.what = WhatHandler.SUBMMIT_FAILE;
                            message.obj = "获取的数据有误，object err···";
                            // Failure messages go to the inherited mHandler, because cheCiHandle
                            // has no case for SUBMMIT_FAILE.
                            mHandler.sendMessage(message);
                        }
                    }
                    catch (Exception e)
                    {
                        e.getStackTrace();
                        // 解析数据的时候，报了错
                        String errMsg = "获取的数据有误," + e.getMessage();
                        android.os.Message message = new android.os.Message();
                        message.what = WhatHandler.SUBMMIT_FAILE;
                        message.obj = errMsg;
                        mHandler.sendMessage(message);
                    }

                }

                @Override
                public void failure(ResultStatus status)
                {
                    try
                    {
                        // The dialog text is the status result and its error joined by a colon.
                        String errMsg = status.getResult() + ":" + status.getError();
                        CommonUtil.showDialog(EditCheCiScheduleActivity.this, errMsg, false, "关闭",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // The retry runs the whole submit again with the same
                                        // arrayzhanxu and flag_success, so a new task and a new
                                        // receiver choice are made.
                                        submitCheCiDetail();
                                    }
                                }, "提示");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            // The parameters must be set before execute; the string passed to execute is the
            // waiting text for the task.
            cb.setParam(sDate, eDate, new_trainno, sStation, eStation, ja);
            cb.execute("正在提交当前车次全部信息，请稍等……");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the number of stops, with 2 as the default, and then creates that many numbered
     * rows with the start and end stations filled in.
     */
    private void showAddTrainNum()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View myView = inflater.inflate(R.layout.chezhan_num_view, null);
        builder.setView(myView);
        final AlertDialog dialog = builder.show();

        final EditText et_Threshold = (EditText) myView.findViewById(R.id.edThreshold);
        et_Threshold.setText("2");
        myView.findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The screen switches to list mode before the input is read, so it changes even
                // when the count is out of range.
                editCheCiLv.setVisibility(View.VISIBLE);
                edit_checi_prompt.setVisibility(View.GONE);
                btn_main_menu.setVisibility(View.GONE);
                btn_main_zc.setVisibility(View.VISIBLE);

                String numText = et_Threshold.getText().toString().trim();
                int num;
                try
                {
                    // Empty or non-numeric input gives 0, which the clamp below raises to 2.
                    num = Integer.parseInt(numText);
                }
                catch (NumberFormatException e)
                {
                    // 输入为空或非数字时按最小站数处理
                    num = 0;
                }
                // The count is clamped to the range 2 to 80: an input of "0" or "1" becomes "2",
                // "100" becomes "80", and "15" stays 15.
                if (num < 2)
                {
                    numText = "2";
                }
                else if (num > 80)
                {
                    numText = "80";
                }
                // numText is now either the clamp value or text that already parsed, so this
                // second parse succeeds.
                numTKZ = Integer.parseInt(numText);
                // 增加数据行
                for (int i = 0; i < numTKZ; i++)
                {
                    PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                    passStationInfEntity.setStation_id((i + 1) + "");
                    if (i == 0)
                    {
                        passStationInfEntity.setStation_name(shifaText);
                    }
                    else if (i == (numTKZ - 1))
                    {
                        passStationInfEntity.setStation_name(zhongdaoText);
                    }
                    // Rows are appended to data; the menu button is hidden above, so this normally
                    // runs once per screen.
                    data.add(passStationInfEntity);
                }
                zhanXuAdapter.setList(data);
                // The rows are stored at once because the row menus reload the list from the store
                // before they change it.
                saveAndUpdCheCi();
                dialog.dismiss();
            }
        });

        myView.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

    }

    /**
     * Rebuilds the whole record from data and the header values and writes it under new_trainno,
     * so each call replaces the stored stop list completely.
     */
    private void saveAndUpdCheCi()
    {
        /* 把站序数据整理之后，写到数据库中。这趟车如果有就更新，没有就新增 */
        CheciInforEntity cie = new CheciInforEntity();
        cie.setId(new_trainno);// 车次id

        cie.setsStation(shifaText);
        cie.seteStation(zhongdaoText);
        // The stored length is the number of rows in data at this moment.
        cie.setLength(data.size());
        cie.setCheci(cheCiText);
        cie.setsDate(sdateText);
        cie.seteDate(edateText);

        // 拼装站序数据
        JSONObject jobjzhanxu = new JSONObject();
        JSONArray jaryzhanxu = new JSONArray();
        int zhanxunum = data.size();
        for (int i = 0; i < zhanxunum; i++)
        {
            JSONObject jobj = new JSONObject();
            try
            {
                // Numbers up to 9 get a leading zero and larger ones are kept as they are: "3"
                // gives "03", "03" gives "03", and "12" stays "12".
                jobj.put("new_station_no", Integer.parseInt(data.get(i).getStation_id()) > 9 ? (data.get(i)
                        .getStation_id()) : ("0" + Integer.parseInt(data.get(i).getStation_id())));
                jobj.put("new_station_name", data.get(i).getStation_name());
                jobj.put("new_station_day", data.get(i).getDate());
                // The colons are removed, which undoes the formatting used for display: "08:30" is
                // stored as "0830".
                jobj.put("new_station_stime", data.get(i).getS_time().replaceAll(":", ""));
                jobj.put("new_station_atime", data.get(i).getE_time().replaceAll(":", ""));
                jobj.put("new_station_traincode", data.get(i).getCheci());
                jaryzhanxu.put(jobj);
            }
            catch (JSONException e)
            {
                // A row that fails to serialise is left out of the array, while the length set
                // above still counts it.
                e.printStackTrace();
            }
        }

        cie.setArray(jaryzhanxu.toString());
        dbFunction.AddOrupdateCheciInforEntity(cie);

    }

    /**
     * Same record layout as saveAndUpdCheCi but built from data_shang, with the values copied as
     * they are, without number padding or colon removal.
     */
    private void saveAndUpdCheCi_1()
    {
        /* 把站序数据整理之后，写到数据库中。这趟车如果有就更新，没有就新增 */
        CheciInforEntity cie = new CheciInforEntity();
        cie.setId(new_trainno);// 车次id

        cie.setsStation(shifaText);
        cie.seteStation(zhongdaoText);
        cie.setLength(data_shang.size());
        cie.setCheci(cheCiText);
        cie.setsDate(sdateText);
        cie.seteDate(edateText);

        // 拼装站序数据
        JSONObject jobjzhanxu = new JSONObject();
        JSONArray jaryzhanxu = new JSONArray();
        int zhanxunum = data_shang.size();
        for (int i = 0; i < zhanxunum; i++)
        {
            JSONObject jobj = new JSONObject();
            try
            {
                jobj.put("new_station_no", data_shang.get(i).getStation_id());
                jobj.put("new_station_name", data_shang.get(i).getStation_name());
                jobj.put("new_station_day", data_shang.get(i).getDate());
                jobj.put("new_station_stime", data_shang.get(i).getS_time());
                jobj.put(" new_station_atime", data_shang.get(i).getE_time());
                jobj.put("new_station_traincode", data_shang.get(i).getCheci());
                jaryzhanxu.put(jobj);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        cie.setArray(jaryzhanxu.toString());
        dbFunction.AddOrupdateCheciInforEntity(cie);

    }

    /**
     * Shows the menu that fits the tapped row; its actions use the captured position to edit,
     * insert or delete against the stored list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        entity_item = (PassStationInfEntity) editCheCiLv.getItemAtPosition(position);
        String itemtext = "点击第" + position + "项，文本内容为：" + entity_item.getStation_id() + "，ID为：" + id;
        // Which menu appears depends on the row: the first and last rows get no item that would
        // place a station before the start or after the end. The last row is detected through
        // the list's row count.
        if (position == 0)
        {
            listData = listData1;
        }
        else if (position == editCheCiLv.getCount() - 1)
        {
            listData = listData3;
        }
        else
        {
            listData = listData2;
        }

        // The row menu reuses half_dialog and the lv field, which the confirm menu uses as well.
        showHalfDialogLv(listData, "取消");

        lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditCheCiScheduleActivity.this,
                android.R.layout.simple_list_item_1, listData);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener()
        {

            // Holds the blank row created by the two insert actions.
            private PassStationInfEntity entity;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {
                Object object = lv.getItemAtPosition(pos);
                if (object.equals("编辑该站"))
                {
                    Toast.makeText(EditCheCiScheduleActivity.this, "编辑该站", Toast.LENGTH_LONG).show();
                    // Editing happens in EditorTuJingItemActivity, which gets the train id, the
                    // row position, the row count and type 0; onRestart reloads the list when the
                    // user comes back.
                    Intent intent = new Intent(EditCheCiScheduleActivity.this, EditorTuJingItemActivity.class);
                    intent.putExtra("checi_id", new_trainno);
                    intent.putExtra("itemId", position);
                    intent.putExtra("shifaText", shifaText);
                    intent.putExtra("zhongdaoText", zhongdaoText);
                    intent.putExtra("dateText", dateText);
                    intent.putExtra("tjznum", editCheCiLv.getCount());
                    intent.putExtra("type", 0);// 编辑途径站
                    startActivity(intent);
                    half_dialog.dismiss();

                }
                else if (object.equals("向上插入新站"))
                {
                    // The list is reloaded from the store before the insert, so the in-memory rows
                    // are replaced by the last saved ones, including edits from the stop editor.
                    String zhanxu = dbFunction.getCheciInforEntity(new_trainno).getArray();
                    try
                    {
                        if (data != null)
                        {
                            // removeAll with the list itself empties it before the reload.
                            data.removeAll(data);
                        }
                        JSONArray ja = new JSONArray(zhanxu);
                        for (int i = 0; i < ja.length(); i++)
                        {
                            PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                            JSONObject jb = ja.getJSONObject(i);
                            String new_station_no = jb.optString("new_station_no");
                            String new_station_name = jb.optString("new_station_name");
                            String new_station_day = jb.optString("new_station_day");
                            String new_station_stime = jb.optString("new_station_stime");
                            String new_station_atime = jb.optString("new_station_atime");
                            String new_station_traincode = jb.optString("new_station_traincode");

                            passStationInfEntity.setStation_id(new_station_no);
                            passStationInfEntity.setStation_name(new_station_name);
                            passStationInfEntity.setCheci(new_station_traincode);
                            passStationInfEntity.setS_time(new_station_stime);
                            passStationInfEntity.setE_time(new_station_atime);
                            passStationInfEntity.setDate(new_station_day);
                            data.add(passStationInfEntity);
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    entity = new PassStationInfEntity();
                    // The new row gets the tapped row's 1-based number and takes its place, and
                    // each later row adds 1 to its own number. With 01, 02, 03 and index 1 tapped:
                    // new row 2, then 02 becomes 3 and 03 becomes 4.
                    entity.setStation_id((position + 1) + "");

                    data.add(position, entity);
                    for (int i = position + 1; i < data.size(); i++)
                    {
                        data.get(i).setStation_id((Integer.parseInt(data.get(i).getStation_id()) + 1) + "");
                    }

                    // The store is written first; the new adapter and the setList call then show
                    // the same list.
                    saveAndUpdCheCi();
                    ZhanXuAdapter zx = new ZhanXuAdapter(data, EditCheCiScheduleActivity.this);
                    editCheCiLv.setAdapter(zx);
                    zx.setList(data);
                    half_dialog.dismiss();

                }
                else if (object.equals("向下插入新站"))
                {
                    Toast.makeText(EditCheCiScheduleActivity.this, "向下插入新站", Toast.LENGTH_LONG).show();

                    String zhanxu = dbFunction.getCheciInforEntity(new_trainno).getArray();
                    try
                    {
                        if (data != null)
                        {
                            data.removeAll(data);
                        }
                        JSONArray ja = new JSONArray(zhanxu);
                        for (int i = 0; i < ja.length(); i++)
                        {
                            PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                            JSONObject jb = ja.getJSONObject(i);
                            String new_station_no = jb.optString("new_station_no");
                            String new_station_name = jb.optString("new_station_name");
                            String new_station_day = jb.optString("new_station_day");
                            String new_station_stime = jb.optString("new_station_stime");
                            String new_station_atime = jb.optString("new_station_atime");
                            String new_station_traincode = jb.optString("new_station_traincode");

                            passStationInfEntity.setStation_id(new_station_no);
                            passStationInfEntity.setStation_name(new_station_name);
                            passStationInfEntity.setCheci(new_station_traincode);
                            passStationInfEntity.setS_time(new_station_stime);
                            passStationInfEntity.setE_time(new_station_atime);
                            passStationInfEntity.setDate(new_station_day);
                            data.add(passStationInfEntity);
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    entity = new PassStationInfEntity();
                    // The new row goes just after the tapped one, and the rows after it are
                    // numbered from their index. With 3 rows and index 0 tapped: the new row at
                    // index 1 is 2, and indices 2 and 3 become 3 and 4.
                    entity.setStation_id((position + 2) + "");
                    data.add(position + 1, entity);
                    for (int i = position + 2; i < data.size(); i++)
                    {
                        // Unlike the insert-above path, numbers here come from the row index and
                        // not from the previous number.
                        data.get(i).setStation_id((i + 1) + "");
                    }

                    saveAndUpdCheCi();
                    ZhanXuAdapter zx = new ZhanXuAdapter(data, EditCheCiScheduleActivity.this);
                    editCheCiLv.setAdapter(zx);
                    half_dialog.dismiss();
                }
                else if (object.equals("删除该站"))
                {

                    // Delete also starts from the stored list, so the position refers to a row of
                    // the last saved state.
                    String zhanxu = dbFunction.getCheciInforEntity(new_trainno).getArray();

                    try
                    {
                        if (data != null)
                        {
                            data.removeAll(data);
                        }
                        JSONArray ja = new JSONArray(zhanxu);
                        for (int i = 0; i < ja.length(); i++)
                        {
                            PassStationInfEntity passStationInfEntity = new PassStationInfEntity();
                            JSONObject jb = ja.getJSONObject(i);
                            String new_station_no = jb.optString("new_station_no");
                            String new_station_name = jb.optString("new_station_name");
                            String new_station_day = jb.optString("new_station_day");
                            String new_station_stime = jb.optString("new_station_stime");
                            String new_station_atime = jb.optString("new_station_atime");
                            String new_station_traincode = jb.optString("new_station_traincode");

                            passStationInfEntity.setStation_id(new_station_no);
                            passStationInfEntity.setStation_name(new_station_name);
                            passStationInfEntity.setCheci(new_station_traincode);
                            passStationInfEntity.setS_time(new_station_stime);
                            passStationInfEntity.setE_time(new_station_atime);
                            passStationInfEntity.setDate(new_station_day);
                            data.add(passStationInfEntity);
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    Toast.makeText(EditCheCiScheduleActivity.this, "删除该站", Toast.LENGTH_LONG).show();
                    if (data != null)
                    {
                        // After removal, rows from the same index on are renumbered by position:
                        // deleting index 1 of 4 rows makes the remaining indices 1 and 2 become 2
                        // and 3.
                        data.remove(position);
                    }
                    for (int i = position; i < data.size(); i++)
                    {
                        data.get(i).setStation_id((i + 1) + "");
                    }

                    // The shortened list is saved, so the stored length and array drop by one row.
                    saveAndUpdCheCi();
                    ZhanXuAdapter zx = new ZhanXuAdapter(data, EditCheCiScheduleActivity.this);
                    editCheCiLv.setAdapter(zx);
                    half_dialog.dismiss();
                }
            }
        });

    }
}
