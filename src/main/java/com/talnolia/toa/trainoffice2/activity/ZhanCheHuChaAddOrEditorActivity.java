/*
 * Runs one form screen for a station-and-train cross-check record, and the "int" intent extra
 * picks the mode: "0" creates a record, "1" resubmits one, "2" reviews one, and "3" shows it for
 * feedback. onCreate reads the extras and, in mode "0", starts loading the problem-type list
 * before initView binds and fills the views. The String fields hold the form's current values, and
 * the pickers and onResume change them. nextBtn sends them through one of four async tasks, each
 * wired the same way, and every server reply counts as accepted only when its "result" field is
 * "0000".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaFankuiAsync;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaFunctionAsync;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaShenHeAsync;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaSubmitAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen's fields are shared by the lifecycle methods, the pickers and the async callbacks,
 * and no method copies them. A callback that fires later always sees whatever the user picked
 * last.
 */
public class ZhanCheHuChaAddOrEditorActivity extends BaseActivity {
    private TextView bianhao_tv,wenti_tv,checi_tv,station_tv,time_tv,fankui_tv;
    private RelativeLayout rl_1,rl_2,rl_3,rl_4,rl_5;
    private LinearLayout ll_bianhao,ll_1,ll_2,ll_3,ll_4,ll_5,ll_6;
    private EditText context_et,shuoming_et;
    /**
     * wenti is the shown problem-type name and value is its matching code. stauts is the raw
     * feedback code ("1" to "3") and fankui is its label. int_id is the mode, and shenfen decides
     * the layout in mode "3".
     */
    private String bianhao="",value="",wenti="",checi="",station="",time="",text="",fankui="",stauts="",shuoming="",int_id="",shenfen="";
    /**
     * These two lists run in step: list_1 holds type codes and list_2 holds type names, so index i
     * in each belongs to the same server entry. Both stay empty until getType gets a "0000" reply.
     */
    private List<String> list_1=new ArrayList<>(),list_2=new ArrayList<>();
    /**
     * Set once in onCreate to the time the screen opened, in "yyyy-MM-dd HH:mm" form. getTime
     * falls back to it when no time is set.
     */
    private String dateTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the try block, so the layout exists even if reading the
        // extras throws. In that case super.onCreate with the title is skipped, but initView still
        // runs.
        setContentView(R.layout.activity_zhanche_hucha_add_editor);
        try{
            Calendar c = Calendar.getInstance();
            dateTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(c.getTime());
            // getStringExtra returns null for any extra the caller left out, so these fields can
            // be null as well as empty.
            bianhao = getIntent().getStringExtra("bianhao");
            wenti = getIntent().getStringExtra("wenti");
            station = getIntent().getStringExtra("station");
            time = getIntent().getStringExtra("time");
            text = getIntent().getStringExtra("context");
            shuoming = getIntent().getStringExtra("shuoming");
            stauts = getIntent().getStringExtra("fankui");
            int_id = getIntent().getStringExtra("int");
            shenfen = getIntent().getStringExtra("shenfen");

            if (isStrNotEmpty(time)){
                time = dateTime;
            }

            // Maps the stored feedback code to the label that initView shows. It is the same
            // code-to-label pairing that fankuiBtn offers. Any other code, null included, leaves
            // fankui as "".
            if ("1".equals(stauts)){
                fankui = "准确";
            }else if ("2".equals(stauts)){
                fankui = "部分准确";
            }else if ("3".equals(stauts)){
                fankui = "不准确";
            }

            String title="";
            // Only mode "0" starts loading the problem types here, and it gets the "report" title.
            // Every other mode gets the "details" title and loads types only when typeBtn finds
            // list_2 empty.
            if ("0".equals(int_id)){
                getType();
                title="站车互查信息提报";
            }else{
                title="站车互查信息详情";
            }
            super.onCreate(savedInstanceState,title);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even when onCreate's try block failed, so the views are always bound and filled
        // from the fields.
        initView();

    }

    /**
     * Binds the views, changes which rows and action button show based on the mode, then fills
     * every view from the fields.
     */
    public void initView(){
        try{
            bianhao_tv=(TextView)findViewById(R.id.bianhao_tv);
            ll_bianhao=(LinearLayout)findViewById(R.id.ll_bianhao);
            rl_1=(RelativeLayout)findViewById(R.id.rl_1);
            rl_2=(RelativeLayout)findViewById(R.id.rl_2);
            rl_3=(RelativeLayout)findViewById(R.id.rl_3);
            rl_4=(RelativeLayout)findViewById(R.id.rl_4);
            rl_5=(RelativeLayout)findViewById(R.id.rl_5);
            ll_1=(LinearLayout)findViewById(R.id.ll_1);
            ll_2=(LinearLayout)findViewById(R.id.ll_2);
            ll_3=(LinearLayout)findViewById(R.id.ll_3);
            ll_4=(LinearLayout)findViewById(R.id.ll_4);
            ll_5=(LinearLayout)findViewById(R.id.ll_5);
            ll_6=(LinearLayout)findViewById(R.id.ll_6);
            wenti_tv=(TextView)findViewById(R.id.wenti_tv);
            checi_tv=(TextView)findViewById(R.id.checi_tv);
            station_tv=(TextView)findViewById(R.id.station_tv);
            time_tv=(TextView)findViewById(R.id.time_tv);
            context_et=(EditText)findViewById(R.id.context_et);
            fankui_tv=(TextView)findViewById(R.id.fankui_tv);
            shuoming_et=(EditText)findViewById(R.id.shuoming_et);

            // Mode "0" hides the record number, since a new record has none yet, and hides ll_5
            // and ll_6. Modes "1" and "2" also hide ll_5 and ll_6, and they show btn_main_zc
            // labelled "submit" or "review". nextBtn routes mode "1" to save and mode "2" to
            // updateShenHe(2).
            if ("0".equals(int_id)){
                ll_bianhao.setVisibility(View.GONE);
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);
            }else if ("1".equals(int_id)){
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);
                btn_main_zc.setVisibility(View.VISIBLE);
                btn_main_zc.setText("提交");
            }else if ("2".equals(int_id)){
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);
                btn_main_zc.setVisibility(View.VISIBLE);
                btn_main_zc.setText("审核");
            }else if ("3".equals(int_id)){
                // In mode "3" the reporting side ("检举方") sees no ll_5, ll_6 or action button. Any
                // other role has ll_3 hidden instead, and the button is relabelled "feedback",
                // which nextBtn routes to fankui().
                if ("检举方".equals(shenfen)){
                    ll_5.setVisibility(View.GONE);
                    ll_6.setVisibility(View.GONE);
                    btn_main_zc.setVisibility(View.GONE);
                }else{
                    ll_3.setVisibility(View.GONE);
                    btn_main_zc.setText("反馈");
                }
            }

            // Mode "3" turns off clicks on ll_1 to ll_4 and hides rl_1 to rl_4. It runs after the
            // role check, so both the reporting side and the other side get it.
            if ("3".equals(int_id)){
                ll_1.setClickable(false);
                ll_2.setClickable(false);
                ll_3.setClickable(false);
                ll_4.setClickable(false);
                rl_1.setVisibility(View.INVISIBLE);
                rl_2.setVisibility(View.INVISIBLE);
                rl_3.setVisibility(View.INVISIBLE);
                rl_4.setVisibility(View.INVISIBLE);
            }

            // The intent extras are read a second time here, so the values set in onCreate are
            // replaced, apart from wenti and fankui. The raw "fankui" extra goes to stauts, and
            // fankui keeps the label chosen in onCreate.
            checi= sharePrefBaseData.getCurrentTrain();
            bianhao = getIntent().getStringExtra("bianhao");
            station = getIntent().getStringExtra("station");
            time = getIntent().getStringExtra("time");
            text = getIntent().getStringExtra("context");
            shuoming = getIntent().getStringExtra("shuoming");
            stauts = getIntent().getStringExtra("fankui");
            int_id = getIntent().getStringExtra("int");

            // wenti and fankui come from onCreate, not from the re-read above, so the type name
            // and feedback label match what onCreate derived.
            bianhao_tv.setText(bianhao);
            wenti_tv.setText(wenti);
            checi_tv.setText(checi);
            station_tv.setText(station);
            time_tv.setText(time);
            context_et.setText(text);
            fankui_tv.setText(fankui);
            shuoming_et.setText(shuoming);

            // The menu button is hidden in every mode.
            btn_main_menu.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs when the screen first shows and again when the user comes back from SelectTrainActivity
     * (see cheCiBtn). Each time it pulls the current train from shared preferences.
     */
    @Override
    protected void onResume(){
        super.onResume();
        try{
            // The train label is read before it is overwritten so a change can be detected. On the
            // first resume it already holds the same train that initView set, so station is kept.
            String current_check = checi_tv.getText().toString();
            checi= sharePrefBaseData.getCurrentTrain();
            checi_tv.setText(checi);
            // A station belongs to one train's station list (getStation loads the stations of the
            // current train). If the train changes, for example from train A to train B, the old
            // station is cleared so it cannot be sent with the wrong train. A null current train
            // throws here, and the catch only logs it.
            if (!checi.equals(current_check)){
                station = "";
                station_tv.setText(station);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mode "2" reviews, mode "3" sends feedback, and any other mode saves.
     */
    public void nextBtn(View view) {
        try{
            if ("2".equals(int_id)){
                updateShenHe(2);
            }else if ("3".equals(int_id)){
                fankui();
            }else{
                save();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the problem-type list and fills list_1 and list_2 from it. It is called
     * from onCreate in mode "0", from typeBtn when the list is empty, and from this method's own
     * retry.
     */
    public void getType(){
        try{
            String webModel= sharePrefBaseData.getWebModel();
            // A null web model starts no task and shows nothing, and the other three request
            // methods act the same way. Models "3", "6" and "7" get a SubmitReceiver with request
            // code 407, and every other model passes null.
            if(webModel!=null){
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                // 根据参数启动AsyncTask
                ZhanCheHuChaFunctionAsync task =
                        new ZhanCheHuChaFunctionAsync(this, new ResultListener<String>() {
                            @Override
                            public void success(final String result) {
                                try{
                                    // An empty or null reply closes the screen through
                                    // showDialogFinish, because the form cannot be filled in
                                    // without problem types.
                                    if (result != null && result.length() > 0) {
                                        JSONObject jObject = new JSONObject(result);
                                        // A reply with no "result" key falls back to "407", so it
                                        // is not taken as success.
                                        String code = jObject.optString("result", "407");
                                        if (isStrNotEmpty(code) && code.equals("0000")) {
                                            // Both lists are cleared before the refill, so a retry
                                            // or a second load does not add duplicate entries.
                                            list_2.clear();
                                            list_1.clear();
                                            JSONArray jArray = jObject.optJSONArray("list");
                                            // Entries that are not JSON objects are skipped. Code
                                            // and name are always added together, so the two lists
                                            // stay the same length.
                                            for (int i=0;i<jArray.length();i++){
                                                JSONObject jObject2 = jArray.optJSONObject(i);
                                                if (jObject2 != null) {
                                                    try{
                                                         list_1.add(jObject2.optString("code"));
                                                         list_2.add(jObject2.optString("name"));
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            Toast.makeText(ZhanCheHuChaAddOrEditorActivity.this, "问题模块字段获取成功。。。", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        showDialogFinish("问题板块字段缺失，请联系管理员。该界面即将关闭。。。");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void failure(ResultStatus error) {
                                try{
                                    // The error text is the status result and error joined by a
                                    // colon. "Close" ends the screen. "Retry" goes through
                                    // typeBtn, which calls getType again while list_2 is still
                                    // empty.
                                    String content = error.getResult() + ":" + error.getError();
                                    CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, content, false,
                                            "关闭", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    typeBtn(null);
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // 执行任务传递参数
                task.setParam();
                task.execute("正在问题板块数据，请稍等。。。");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the form and sends it as a new or updated record. Checks run in a fixed order (type,
     * station, time, description), and only the first one that fails is reported.
     */
    public void save(){
        try{
            // Description and time are read from the views, not from the fields. getTime gives the
            // picker time_tv and does not store the chosen value in time, so the view is the only
            // place that value lives.
            text = context_et.getText().toString();
            time = time_tv.getText().toString();
            // The three picker checks each offer a "confirm" button that opens the matching picker
            // (typeBtn, getStation or getTime), so the user can fix the gap straight from the
            // dialog.
            if (!isStrNotEmpty(wenti)){
                CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, "请选择问题板块", false,
                        "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                typeBtn(null);
                                dialog.dismiss();
                            }
                        }, "提示");
            }else if(!isStrNotEmpty(station)){
                CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, "请选择问题单位", false,
                        "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getStation(null);
                                dialog.dismiss();
                            }
                        }, "提示");
            }else if(!isStrNotEmpty(time)){
                CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, "请选择问题发生时间", false,
                        "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getTime(null);
                                dialog.dismiss();
                            }
                        }, "提示");
            }else if(!isStrNotEmpty(text)){
                // The description has no picker, so a plain message is shown.
                showDialog("请填写问题描述");
            }else{
                // On this path the task gets wenti, value, station, time and text in that order.
                // value is set only by typeBtn, so in modes other than "0" it stays "" unless the
                // user picks a type again on this screen.
                String webModel= sharePrefBaseData.getWebModel();
                if(webModel!=null){
                    if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(407, this);
                    } else {
                        submitReciver = null;
                    }
                    // 根据参数启动AsyncTask
                    ZhanCheHuChaSubmitAsync task =
                            new ZhanCheHuChaSubmitAsync(this, new ResultListener<String>() {
                                @Override
                                public void success(final String result) {
                                    try{
                                        if (result != null && result.length() > 0) {
                                            JSONObject jObject = new JSONObject(result);
                                            String code = jObject.optString("result", "407");
                                            if (isStrNotEmpty(code) && code.equals("0000")) {
                                                showDialogFinish("提交保存成功。。。");
                                            }
                                        } else {
                                            showDialog("提交保存失败，请联系管理员。。。");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void failure(ResultStatus error) {
                                    try{
                                        String content = error.getResult() + ":" + error.getError();
                                        CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, content, false,
                                                "关闭", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, "重试", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // A retry calls save() again, which re-reads the
                                                        // views and re-runs every check before sending.
                                                        save();
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, submitReciver, 407);
                    // 执行任务传递参数
                    task.setParam(wenti,value,station,time,text);
                    // On success the screen closes through showDialogFinish after a confirmation.
                    // An empty reply keeps the screen open with an error message.
                    task.execute("正在获取车互查信息，请稍等。。。");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a status change for record bianhao, with the type as a string: 2 becomes "2". nextBtn
     * only passes 2 (review). The success message also handles 1 as "submit".
     */
    public void updateShenHe(final int type){
        try{
            String webModel= sharePrefBaseData.getWebModel();
            if(webModel!=null){
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                // 根据参数启动AsyncTask
                ZhanCheHuChaShenHeAsync task =
                        new ZhanCheHuChaShenHeAsync(this, new ResultListener<String>() {
                            @Override
                            public void success(final String result) {
                                try{
                                    if (result != null && result.length() > 0) {
                                        JSONObject jObject = new JSONObject(result);
                                        String code = jObject.optString("result", "407");
                                        if (isStrNotEmpty(code) && code.equals("0000")) {
                                            String alter = "";
                                            // alter picks the first word of the success toast. Any
                                            // type other than 1 or 2 gives a toast with no verb.
                                            if (type ==1){
                                                alter = "提交";
                                            }else if(type ==2){
                                                alter = "审核";
                                            }
                                            // The screen closes before the toast appears. The
                                            // toast uses the activity as its context, so it still
                                            // shows after finish().
                                            finish();
                                            Toast.makeText(ZhanCheHuChaAddOrEditorActivity.this, alter + "成功。。。", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        showDialog("车互查信息更新失败，请联系管理员。。。");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void failure(ResultStatus error) {
                                try{
                                    String content = error.getResult() + ":" + error.getError();
                                    CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, content, false,
                                            "关闭", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateShenHe(type);
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // 执行任务传递参数
                task.setParam(bianhao,""+type);
                // A retry calls updateShenHe with the same type, so it resends the same request.
                task.execute("正在获取车互查信息，请稍等。。。");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends feedback for record bianhao: the code in stauts (from the intent, or from fankuiBtn)
     * and the explanation text. No check is made that a feedback code has been chosen.
     */
    public void fankui(){
        try{
            // The explanation is re-read from the edit box on every call, including a retry, so
            // edits made after a failure are sent.
            shuoming = shuoming_et.getText().toString();
            String webModel= sharePrefBaseData.getWebModel();
            if(webModel!=null){
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                // 根据参数启动AsyncTask
                ZhanCheHuChaFankuiAsync task =
                        new ZhanCheHuChaFankuiAsync(this, new ResultListener<String>() {
                            @Override
                            public void success(final String result) {
                                try{
                                    if (result != null && result.length() > 0) {
                                        JSONObject jObject = new JSONObject(result);
                                        String code = jObject.optString("result", "407");
                                        if (isStrNotEmpty(code) && code.equals("0000")) {
                                            finish();
                                            Toast.makeText(ZhanCheHuChaAddOrEditorActivity.this, "反馈成功。。。", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        showDialog("反馈信息提交失败，请联系管理员。。。");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void failure(ResultStatus error) {
                                try{
                                    String content = error.getResult() + ":" + error.getError();
                                    CommonUtil.showDialog(ZhanCheHuChaAddOrEditorActivity.this, content, false,
                                            "关闭", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    fankui();
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // 执行任务传递参数
                task.setParam(bianhao,stauts,shuoming);
                // Parameters go bianhao, stauts, shuoming. On a "0000" reply the screen closes and
                // a "feedback succeeded" toast shows.
                task.execute("正在提交反馈信息，请稍等。。。");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the loaded problem-type names in the half-screen list dialog. If nothing is loaded
     * yet, it starts getType instead, so the user has to tap again after the list arrives.
     */
    public void typeBtn(View view){
        try{
            if (list_2 != null && list_2.size() > 0) {
                showHalfDialogLv(list_2, "取消");
                ListView mListView = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                ArrayAdapter adapter = new ArrayAdapter(this,
                        R.layout.half_dialog_list_item_left, list_2);
                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // list_1 and list_2 share the same index, so the picked position gives
                        // both the shown name (wenti) and the code (value) that save sends.
                        wenti = list_2.get(position);
                        value = list_1.get(position);
                        wenti_tv.setText(wenti);
                        half_dialog.dismiss();
                    }
                });
            } else {
                // The type load is asynchronous, so no dialog opens on this tap.
                getType();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cheCiBtn(View view){//车次信息修改
        try{
            // The "from" extra names this screen so SelectTrainActivity can tell who opened it.
            // The chosen train comes back through shared preferences, and onResume picks it up.
            Intent intent = new Intent(this, SelectTrainActivity.class);
            intent.putExtra("from","ZhanCheHuChaAddOrEditorActivity");
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists the stations of the train saved in preferences, not the one shown in checi_tv.
     * onResume keeps the two the same. If the station lookup returns null, the loop throws and is
     * only logged, and no dialog opens.
     */
    public void getStation(View view){
        try{
            final List<String> list = new ArrayList<>();
            stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
            for (int i = 0; i < stations.length; i++) {
                list.add(stations[i]);
            }
            // The list is built fresh on each call, so a train change is reflected the next time
            // the picker opens.
            showHalfDialogLv(list, "取消");
            ListView mListView = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter adapter = new ArrayAdapter(this,
                    R.layout.half_dialog_list_item_left, list);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only the station name is kept, and it is what save sends as the problem
                    // station.
                    station = list.get(position);
                    station_tv.setText(station);
                    half_dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Offers the three feedback choices and stores both the label and its code.
     */
    public void fankuiBtn(View view){//反馈
        try{
            final List<String> list_fankui = new ArrayList<>();
            final List<String> list_fnakui_1 = new ArrayList<>();
            // Labels and codes are paired by index: position 0 is label "准确" with code "1",
            // position 1 is "部分准确" with "2", and position 2 is "不准确" with "3". This matches the
            // mapping in onCreate.
            list_fankui.add("准确");
            list_fankui.add("部分准确");
            list_fankui.add("不准确");

            list_fnakui_1.add("1");
            list_fnakui_1.add("2");
            list_fnakui_1.add("3");

            showHalfDialogLv(list_fankui, "取消");
            ListView mListView = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter adapter = new ArrayAdapter(ZhanCheHuChaAddOrEditorActivity.this,
                    R.layout.half_dialog_list_item_left, list_fankui);
            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // fankui only updates the label. stauts is the value that fankui() sends.
                    fankui = list_fankui.get(position);
                    stauts = list_fnakui_1.get(position);
                    fankui_tv.setText(fankui);
                    half_dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a date-time picker that writes into time_tv, starting from the current time value.
     */
    public void getTime(View view){
        try {
            // With no time set, the picker starts at dateTime, the moment the screen opened. That
            // fallback is also stored in time.
            if (!isStrNotEmpty(time)){
                time = dateTime;
            }
            final DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                    this, time);
            // The picker gets time_tv directly, so save must read the chosen time back from that
            // view.
            dateTimePicKDialog.dateTimePicKDialog(time_tv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
