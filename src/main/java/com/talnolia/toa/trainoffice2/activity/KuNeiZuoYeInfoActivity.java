/*
 * Shows and submits the in-depot work record for one train: seven tasks, each with a start and end
 * time, plus two car numbers and a remark. onCreate reads MsgID, MsgType and the job stream code
 * and name from the launching Intent. initView then binds the views and fills team, train and date
 * from shared preferences, and getInfo queries the saved record by MsgID and copies it into the
 * views. Time views open a picker through getTimeBtn, btn1 to btn7 clear one task through clear,
 * and nextBtn checks the time pairs before sending everything with SubmitKuNeiInforAsync. MsgType
 * "3" switches to a locked view, in which time views tagged "1" ignore taps.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnolia.toa.trainoffice2.async.GetKuNeiInforAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitKuNeiInforAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses sharePrefBaseData, btn_main_menu, submitReciver, half_dialog, the Calendar field c,
 * isStrNotEmpty and the dialog helpers from BaseActivity, since none of them is declared here.
 */
public class KuNeiZuoYeInfoActivity extends BaseActivity {
    /**
     * stime_tvN and etime_tvN hold the start and end of task N as HH:mm text, and a tag of "1" on
     * them makes getTimeBtn ignore taps. Rows 1 to 7 map to the query keys baojie, woju, canliao,
     * shangmei, shuaigua, xiche and diaoche, each with an _s or _e suffix.
     */
    private TextView team_tv, group_tv, checi_tv, date_tv,
            stime_tv1, etime_tv1, stime_tv2, etime_tv2,
            stime_tv3, etime_tv3, stime_tv4, etime_tv4,
            stime_tv5, etime_tv5, stime_tv6, etime_tv6, stime_tv7, etime_tv7;
    /**
     * rl_N is made invisible whenever row N is locked in MsgType "3" mode, together with tagging
     * that row's two time views.
     */
    private RelativeLayout rl_1,rl_2,rl_3,rl_4,rl_5,rl_6,rl_7;
    /**
     * Car number inputs, loaded from the chehao1 and chehao2 keys and sent back in that order.
     */
    private EditText et1, et2;
    private LinearLayout ll;
    /**
     * Remark view, found by R.id.edit_beizhu and exchanged as the beizhu key. Unlike et1 and et2,
     * it is locked in MsgType "3" mode only when the loaded remark is non-empty.
     */
    private TextView edit_remark;

    /**
     * MsgID keys both the query and the submit, and MsgType "3" selects the locked mode. state
     * holds the tag of the view last tapped in getTimeBtn.
     */
    private String MsgID = "", MsgType = "", team = "", team_id = "", checi = "", AllNo = "", date = "", state = "";
    /**
     * Defaults that apply when the Intent gives no usable "code" or "name" extra. Both values are
     * sent with the submit and passed on by the main menu button.
     */
    private String JobStreamCode = "PS_CW_RUKU",JobStreamName = "车底入库管理";
    /**
     * Built in initView as train + "@" + date and sent as the last submit parameter.
     */
    private String MainMsgID = "";
    /**
     * The launching Intent, kept so that initView can read the "time" and "train" extras in
     * MsgType "3" mode.
     */
    private Intent intent = null;

    /**
     * Reads the launch extras before initView and getInfo, because both depend on MsgID and
     * MsgType. An exception anywhere in the body is only printed, which leaves the screen partly
     * set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try{
            setContentView(R.layout.activity_ku_nei_zuo_ye_info);
            super.onCreate(savedInstanceState,"库内看车信息上报");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            intent = getIntent();
            try
            {
                // Either extra may be absent and come back null. "3".equals(MsgType) tolerates a
                // null MsgType, and a null MsgID is replaced in initView.
                MsgID = intent.getStringExtra("MsgID");
                MsgType = intent.getStringExtra("MsgType");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // A missing "code" or "name" extra, or one that isStrNotEmpty rejects, falls back
                // to the field's default, so the submit carries the default instead of an empty
                // value.
                JobStreamCode = getIntent().getStringExtra("code");
                if(!isStrNotEmpty(JobStreamCode))
                {
                    JobStreamCode = "PS_CW_RUKU";
                }
                JobStreamName = getIntent().getStringExtra("name");
                if(!isStrNotEmpty(JobStreamName))
                {
                    JobStreamName = "车底入库管理";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // initView runs before getInfo, so the query carries MsgID after the stored fallback
            // at the MsgID check in initView. The view fields that the query callbacks write to
            // are assigned only inside initView.
            initView();
            getInfo();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        // Binds the views and loads team, train, date and the fallback MsgID from shared
        // preferences. It applies the MsgType "3" lock before the header texts are written.
        try{
            // The main menu button is hidden here and hidden again in mode 3.
            btn_main_menu.setVisibility(View.GONE);
            rl_1 = (RelativeLayout)findViewById(R.id.rl_1);
            rl_2 = (RelativeLayout)findViewById(R.id.rl_2);
            rl_3 = (RelativeLayout)findViewById(R.id.rl_3);
            rl_4 = (RelativeLayout)findViewById(R.id.rl_4);
            rl_5 = (RelativeLayout)findViewById(R.id.rl_5);
            rl_6 = (RelativeLayout)findViewById(R.id.rl_6);
            rl_7 = (RelativeLayout)findViewById(R.id.rl_7);
            ll = (LinearLayout)findViewById(R.id.ll);
            team_tv = (TextView)findViewById(R.id.team_tv);
            group_tv = (TextView)findViewById(R.id.group_tv);
            checi_tv = (TextView)findViewById(R.id.checi_tv);
            date_tv = (TextView)findViewById(R.id.date_tv);
            stime_tv1 = (TextView)findViewById(R.id.stime_tv1);
            etime_tv1 = (TextView)findViewById(R.id.etime_tv1);
            stime_tv2 = (TextView)findViewById(R.id.stime_tv2);
            etime_tv2 = (TextView)findViewById(R.id.etime_tv2);
            stime_tv3 = (TextView)findViewById(R.id.stime_tv3);
            etime_tv3 = (TextView)findViewById(R.id.etime_tv3);
            stime_tv4 = (TextView)findViewById(R.id.stime_tv4);
            etime_tv4 = (TextView)findViewById(R.id.etime_tv4);
            stime_tv5 = (TextView)findViewById(R.id.stime_tv5);
            etime_tv5 = (TextView)findViewById(R.id.etime_tv5);
            stime_tv6 = (TextView)findViewById(R.id.stime_tv6);
            etime_tv6 = (TextView)findViewById(R.id.etime_tv6);
            stime_tv7 = (TextView)findViewById(R.id.stime_tv7);
            etime_tv7 = (TextView)findViewById(R.id.etime_tv7);
            et1 = (EditText)findViewById(R.id.et1);
            et2 = (EditText)findViewById(R.id.et2);

            // Team, team code, train, full train number and work date all come from shared
            // preferences. AllNo is used here only in the error log below.
            team = sharePrefBaseData.getCurrentEmployeeTeam();
            team_id = sharePrefBaseData.getCurrentEmployeeTeamCode();
            checi = sharePrefBaseData.getCurrentTrain();
            AllNo = sharePrefBaseData.getCurrentTrainAllNo();
            edit_remark = (TextView) findViewById(R.id.edit_beizhu);
            date = sharePrefBaseData.getZuoYeDate();
            // This runs before mode 3 replaces date and checi with Intent extras, so MainMsgID
            // keeps the shared-preference values. For example, train K101 and date value d give
            // "K101@d".
            MainMsgID = checi + "@" + date;

            // A MsgID from the Intent takes priority. The stored in-depot MsgID is used only when
            // that one is missing or empty, and getInfo then queries with it.
            if(!isStrNotEmpty(MsgID))
            {
                MsgID = sharePrefBaseData.getKuNeiZuoYeMsgID();
            }

            // Mode 3 locks every row up front: it hides each rl_N, tags all fourteen time views
            // "1", disables both car numbers and hides ll. The success callback in getInfo later
            // repeats the row locks for rows whose start time was loaded.
            if("3".equals(MsgType))
            {
                rl_1.setVisibility(View.INVISIBLE);
                rl_2.setVisibility(View.INVISIBLE);
                rl_3.setVisibility(View.INVISIBLE);
                rl_4.setVisibility(View.INVISIBLE);
                rl_5.setVisibility(View.INVISIBLE);
                rl_6.setVisibility(View.INVISIBLE);
                rl_7.setVisibility(View.INVISIBLE);
                stime_tv1.setTag("1");etime_tv1.setTag("1");
                stime_tv2.setTag("1");etime_tv2.setTag("1");
                stime_tv3.setTag("1");etime_tv3.setTag("1");
                stime_tv4.setTag("1");etime_tv4.setTag("1");
                stime_tv5.setTag("1");etime_tv5.setTag("1");
                stime_tv6.setTag("1");etime_tv6.setTag("1");
                stime_tv7.setTag("1");etime_tv7.setTag("1");
                et1.setEnabled(false);et2.setEnabled(false);
                ll.setVisibility(View.INVISIBLE);
                btn_main_menu.setVisibility(View.GONE);
                // From here the header shows the Intent's "time" and "train". Either one may be
                // null if its extra is absent.
                date = intent.getStringExtra("time");
                checi = intent.getStringExtra("train");
            }

            // Written after the mode 3 switch so the header shows the train and date actually in
            // effect.
            team_tv.setText(team);
            group_tv.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            checi_tv.setText(checi);
            date_tv.setText(date);

            // Hands MsgID and the job stream code and name to KuNeiZuoYeEndActivity, then finishes
            // this screen so that back navigation does not return to it.
            btn_main_menu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(KuNeiZuoYeInfoActivity.this,KuNeiZuoYeEndActivity.class);
                    intent.putExtra("MsgID",MsgID);
                    intent.putExtra("JobStreamCode",JobStreamCode);
                    intent.putExtra("JobStreamName",JobStreamName);
                    startActivity(intent);
                    KuNeiZuoYeInfoActivity.this.finish();
                }
            });
        }
        catch(Exception e)
        {
            // Logs AllNo together with the stack trace when view setup fails.
            Log.e("sdjgfk",AllNo);
            e.printStackTrace();
        }
    }

    /**
     * 设置时间
     */
    @Override
    public void getTimeBtn(final View view)
    {
        try{
            // Reset first, so a tag that fails the String cast leaves state empty and the picker
            // still opens.
            state = "";
            try
            {
                state = (String)view.getTag();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Any tag other than "1", including null, opens the picker, while locked views carry
            // "1" and do nothing.
            if(!"1".equals(state))
            {
                // The picker starts at the current hour and minute. The false argument selects the
                // 12-hour style, but the callback still receives hours from 0 to 23.
                c = Calendar.getInstance();
                new TimePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute)
                            {
                                try{
                                    // Pads hour and minute to two digits: hour 9 and minute 5 give
                                    // "09:05", and hour 14 and minute 30 give "14:30". The result
                                    // is written into the tapped view, which must be a TextView.
                                    String str = hour + "";
                                    if(hour < 10)
                                    {
                                        str = "0" + hour;
                                    }
                                    str += ":";
                                    String num = minute + "";
                                    if(minute < 10)
                                    {
                                        num = "0" + minute;
                                    }
                                    str += num;
                                    ((TextView)view).setText(str);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        },c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),false).show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * btn1 to btn7 each pass one label to clear. The label must match a case in clear's switch
     * exactly, or choosing it does nothing.
     */
    public void btn1(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空库内保洁时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 2, the bedding change times.
     */
    public void btn2(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空卧具更换时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 3, the meal loading times.
     */
    public void btn3(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空上餐时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 4, the coal loading times.
     */
    public void btn4(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空上煤时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 5, the car coupling and uncoupling times.
     */
    public void btn5(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空甩挂车时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 6, the car washing times.
     */
    public void btn6(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空洗车作业时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to clear row 7, the station shunting times.
     */
    public void btn7(View v)
    {
        try{
            List<String> selectList = new ArrayList<>();
            selectList.add("清空车站调车时间");
            clear(selectList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取库内看车信息
     */
    public void getInfo()
    {
        // Queries only when a web model is stored; a null model returns without querying. Models
        // "3", "6" and "7" get a SubmitReceiver with code 406, which is handed to the task along
        // with the same code; all other models pass null.
        try{
            String web_model = sharePrefBaseData.getWebModel();
            if(web_model != null)
            {
                //写接收器
                if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7"))
                {
                    submitReciver = new SubmitReceiver(406,KuNeiZuoYeInfoActivity.this);
                }
                else
                {
                    submitReciver = null;
                }

                GetKuNeiInforAsync async = new GetKuNeiInforAsync(KuNeiZuoYeInfoActivity.this,
                        new ResultListener<String>()
                        {
                            @Override
                            public void success(String jsonStr)
                            {
                                try{
                                    // A null or empty response is ignored. A missing result key
                                    // reads as "407", so only an explicit "0000" fills the views.
                                    if(jsonStr != null && jsonStr.length() > 0)
                                    {
                                        JSONObject jsonObject = new JSONObject(jsonStr);
                                        String result = jsonObject.optString("result","407");
                                        if(result != null && result.equals("0000"))
                                        {
                                            // optString yields an empty string for a missing key,
                                            // so an absent field blanks its view instead of
                                            // keeping earlier text.
                                            stime_tv1.setText(jsonObject.optString("baojie_s"));
                                            etime_tv1.setText(jsonObject.optString("baojie_e"));
                                            stime_tv2.setText(jsonObject.optString("woju_s"));
                                            etime_tv2.setText(jsonObject.optString("woju_e"));
                                            stime_tv3.setText(jsonObject.optString("canliao_s"));
                                            etime_tv3.setText(jsonObject.optString("canliao_e"));
                                            stime_tv4.setText(jsonObject.optString("shangmei_s"));
                                            etime_tv4.setText(jsonObject.optString("shangmei_e"));
                                            stime_tv5.setText(jsonObject.optString("shuaigua_s"));
                                            etime_tv5.setText(jsonObject.optString("shuaigua_e"));
                                            stime_tv6.setText(jsonObject.optString("xiche_s"));
                                            etime_tv6.setText(jsonObject.optString("xiche_e"));
                                            stime_tv7.setText(jsonObject.optString("diaoche_s"));
                                            etime_tv7.setText(jsonObject.optString("diaoche_e"));
                                            et1.setText(jsonObject.optString("chehao1"));
                                            et2.setText(jsonObject.optString("chehao2"));
                                            edit_remark.setText(jsonObject.optString("beizhu"));

                                            // In mode 3 a row is locked only when its start time
                                            // was loaded, and the end time is not checked. The
                                            // remark can be locked only here, and only when it is
                                            // non-empty.
                                            if("3".equals(MsgType))
                                            {
                                                if(isStrNotEmpty(jsonObject.optString("baojie_s")))
                                                {
                                                    rl_1.setVisibility(View.INVISIBLE);
                                                    stime_tv1.setTag("1");etime_tv1.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("woju_s")))
                                                {
                                                    rl_2.setVisibility(View.INVISIBLE);
                                                    stime_tv2.setTag("1");etime_tv2.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("canliao_s")))
                                                {
                                                    rl_3.setVisibility(View.INVISIBLE);
                                                    stime_tv3.setTag("1");etime_tv3.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("shangmei_s")))
                                                {
                                                    rl_4.setVisibility(View.INVISIBLE);
                                                    stime_tv4.setTag("1");etime_tv4.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("shuaigua_s")))
                                                {
                                                    rl_5.setVisibility(View.INVISIBLE);
                                                    stime_tv5.setTag("1");etime_tv5.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("xiche_s")))
                                                {
                                                    rl_6.setVisibility(View.INVISIBLE);
                                                    stime_tv6.setTag("1");etime_tv6.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("diaoche_s")))
                                                {
                                                    rl_7.setVisibility(View.INVISIBLE);
                                                    stime_tv7.setTag("1");etime_tv7.setTag("1");
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("chehao1")))
                                                {
                                                    et1.setEnabled(false);
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("chehao2")))
                                                {
                                                    et2.setEnabled(false);
                                                }
                                                if(isStrNotEmpty(jsonObject.optString("beizhu")))
                                                {
                                                    edit_remark.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status)
                            {
                                try{
                                    // A failed query shows a dialog only in mode 3 and is silent
                                    // otherwise. Retry reruns getInfo, which rebuilds the receiver
                                    // and queries again.
                                    if("3".equals(MsgType))
                                    {
                                        CommonUtil.showDialog(KuNeiZuoYeInfoActivity.this, status.getResult() + ":" +
                                                        status.getError(), false, "关闭",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, "重试", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        getInfo();
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        },submitReciver,406);
                // The query's only parameter is MsgID, as resolved in initView.
                async.setParam(MsgID);
                async.execute("正在查询库内作业信息。。。");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除文字
     * @param selectList
     */
    public void clear(final List<String> selectList)
    {
        try{
            // showHalfDialogLv opens half_dialog, and the list inside it is then rebound with a
            // left-aligned item layout and the click handler below.
            showHalfDialogLv(selectList,"取消");
            ListView lv = (ListView)half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter arrayAdapter = new ArrayAdapter(KuNeiZuoYeInfoActivity.this,
                    R.layout.half_dialog_list_item_left,selectList);
            lv.setAdapter(arrayAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id)
                {
                    // Each case blanks both times of one row and closes the dialog. A label with
                    // no matching case leaves the dialog open.
                    String str = selectList.get(p);
                    switch (str)
                    {
                        case "清空库内保洁时间":
                            stime_tv1.setText("");
                            etime_tv1.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空卧具更换时间":
                            stime_tv2.setText("");
                            etime_tv2.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空上餐时间":
                            stime_tv3.setText("");
                            etime_tv3.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空上煤时间":
                            stime_tv4.setText("");
                            etime_tv4.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空甩挂车时间":
                            stime_tv5.setText("");
                            etime_tv5.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空洗车作业时间":
                            stime_tv6.setText("");
                            etime_tv6.setText("");
                            half_dialog.dismiss();
                            break;
                        case "清空车站调车时间":
                            stime_tv7.setText("");
                            etime_tv7.setText("");
                            half_dialog.dismiss();
                            break;
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 提交库内看车信息
     * @param v
     */
    public void nextBtn(View v)
    {
        try{
            // Every value is read from the shown text. A row counts as filled when isStrNotEmpty
            // accepts its text.
            String stime1 = stime_tv1.getText().toString();String etime1 = etime_tv1.getText().toString();
            String stime2 = stime_tv2.getText().toString();String etime2 = etime_tv2.getText().toString();
            String stime3 = stime_tv3.getText().toString();String etime3 = etime_tv3.getText().toString();
            String stime4 = stime_tv4.getText().toString();String etime4 = etime_tv4.getText().toString();
            String stime5 = stime_tv5.getText().toString();String etime5 = etime_tv5.getText().toString();
            String stime6 = stime_tv6.getText().toString();String etime6 = etime_tv6.getText().toString();
            String stime7 = stime_tv7.getText().toString();String etime7 = etime_tv7.getText().toString();
            String checehao1 = et1.getText().toString();String checehao2 = et2.getText().toString();
            String beizhu = edit_remark.getText().toString();
            // Rows are checked in order from 1 to 7, and the first row with exactly one of start
            // and end filled is reported. For example, a start of 08:00 with an empty end in row 1
            // gives the cleaning-time prompt, and nothing is sent.
            if((!isStrNotEmpty(stime1) && isStrNotEmpty(etime1)) || (!isStrNotEmpty(etime1) && isStrNotEmpty(stime1)))
            {
                showDialog("请完善库内保洁时间");
            }
            else if((!isStrNotEmpty(stime2) && isStrNotEmpty(etime2)) || (!isStrNotEmpty(etime2) && isStrNotEmpty(stime2)))
            {
                showDialog("请完善卧具更换时间");
            }
            else if((!isStrNotEmpty(stime3) && isStrNotEmpty(etime3)) || (!isStrNotEmpty(etime3) && isStrNotEmpty(stime3)))
            {
                showDialog("请完善上餐时间");
            }
            else if((!isStrNotEmpty(stime4) && isStrNotEmpty(etime4)) || (!isStrNotEmpty(etime4) && isStrNotEmpty(stime4)))
            {
                showDialog("请完善上煤时间");
            }
            else if((!isStrNotEmpty(stime5) && isStrNotEmpty(etime5)) || (!isStrNotEmpty(etime5) && isStrNotEmpty(stime5)))
            {
                showDialog("请完善甩挂车时间");
            }
            else if((!isStrNotEmpty(stime6) && isStrNotEmpty(etime6)) || (!isStrNotEmpty(etime6) && isStrNotEmpty(stime6)))
            {
                showDialog("请完善洗车作业时间");
            }
            else if((!isStrNotEmpty(stime7) && isStrNotEmpty(etime7)) || (!isStrNotEmpty(etime7) && isStrNotEmpty(stime7)))
            {
                showDialog("请完善车站调车时间");
            }
            else if(!isStrNotEmpty(stime1) && !isStrNotEmpty(etime1) && !isStrNotEmpty(stime2) && !isStrNotEmpty(etime2) &&
                    !isStrNotEmpty(stime3) && !isStrNotEmpty(etime3) && !isStrNotEmpty(stime4) && !isStrNotEmpty(etime4) &&
                    !isStrNotEmpty(stime5) && !isStrNotEmpty(etime5) && !isStrNotEmpty(stime6) && !isStrNotEmpty(etime6) &&
                    !isStrNotEmpty(stime7) && !isStrNotEmpty(etime7))
            {
                // This is reached only when rows 1 to 7 are all empty. The car numbers and the
                // remark do not count.
                showDialog("请完善作业内容");
            }
            else
            {
                // As in getInfo, a null web model skips the submit with no message, and models
                // "3", "6" and "7" get a SubmitReceiver with code 406.
                String web_model = sharePrefBaseData.getWebModel();
                if(web_model != null)
                {
                    //写接收器
                    if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7"))
                    {
                        submitReciver = new SubmitReceiver(406,KuNeiZuoYeInfoActivity.this);
                    }
                    else
                    {
                        submitReciver = null;
                    }

                    SubmitKuNeiInforAsync async = new SubmitKuNeiInforAsync(KuNeiZuoYeInfoActivity.this,
                            new ResultListener<String>()
                            {
                                @Override
                                public void success(String jsonStr)
                                {
                                    try{
                                        // Only result "0000" shows the finishing dialog. Any other
                                        // result, or an empty response, leaves the screen open
                                        // with no message.
                                        if(jsonStr != null && jsonStr.length() > 0)
                                        {
                                            JSONObject jsonObject = new JSONObject(jsonStr);
                                            String result = jsonObject.optString("result","407");
                                            if(result != null && result.equals("0000"))
                                            {
                                                showDialogFinish("成功提交库内作业信息,即将关闭本界面。。。");
                                            }
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failure(ResultStatus status)
                                {
                                    try{
                                        // A failed submit shows the dialog in every mode, unlike
                                        // the query. Retry calls nextBtn(null); v is never read,
                                        // so the form is read and validated again from the current
                                        // views.
                                        CommonUtil.showDialog(KuNeiZuoYeInfoActivity.this, status.getResult() + ":" +
                                                        status.getError(), false, "关闭",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, "重试", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        nextBtn(null);
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            },submitReciver,406);
                    // Parameter order is MsgID, start and end for rows 1 to 7, car numbers 1 and
                    // 2, the remark, the job stream code and name, and finally MainMsgID. Any
                    // change must keep the order that SubmitKuNeiInforAsync.setParam expects.
                    async.setParam(MsgID,stime1,etime1,stime2,etime2,stime3,etime3,stime4,etime4,stime5,etime5,
                            stime6,etime6,stime7,etime7,checehao1,checehao2,beizhu,JobStreamCode,JobStreamName,
                            MainMsgID);
                    async.execute("提交库内作业信息。。。");
                }
            }
        }
        catch(Exception e)
        {
            Log.e("GL_error","5555555555");
            e.printStackTrace();
        }
    }
}
