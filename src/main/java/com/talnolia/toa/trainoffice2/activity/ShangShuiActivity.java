/*
 * Runs a three-step lookup: the user picks a team, then a train belonging to that team, then a
 * date, and the query button fetches that train's per-station water records. Each choice is held
 * twice. The new_* fields hold what the pickers last set, and team, checi and stime hold what the
 * last successful reply confirmed. Whenever a picker sets a value that differs from the confirmed
 * one, the result panel ll is hidden. getData replaces the in-memory list, the adapter contents
 * and the local database table from the server reply. onRestart rebuilds the same list from the
 * database, so a detail screen's changes show up when the user comes back, and each row opens that
 * detail screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.ShangshuiStationInfAdapter;
import com.talnolia.toa.trainoffice2.async.GetCheCiOfTeamAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ShangShuiInfAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Team and train choices are kept as pairs of parallel lists, names in one and ids in the other,
 * so the same index addresses both. Every async task is built with the request code 407 and a
 * receiver chosen from the web model setting.
 */
public class ShangShuiActivity extends BaseActivity {
    private TextView tv_1,tv_2;
    private TextView team_tv_1,checi_tv,stime_tv;
    private LinearLayout ll;
    private ListView station_lv;
    private ShangshuiStationInfAdapter adapter = null;
    /**
     * Confirmed team name. It is set only from shared preferences in initView or by a successful
     * train-list reply, and it is what the detail screen receives.
     */
    private String team = "";
    /**
     * Team chosen in the picker (or preset for userCls 1 and 2). The query button and CheCiBtn
     * check it before doing anything.
     */
    private String new_team = "";
    private String team_id = "";
    private String new_team_id = "";
    private String checi = "";
    private String checi_id = "";
    private String new_checi = "";
    private String new_checi_id = "";
    /**
     * Date of the last query. A train-list reply first sets it to the server's sftime, and a
     * successful getData then overwrites it with new_stime.
     */
    private String stime = "";
    /**
     * Date picked by the user in yyyy-MM-dd form, sent with the query.
     */
    private String new_stime = "";
    /**
     * Number of station rows whose actual water number is empty, recomputed by getData and by
     * onRestart.
     */
    private int count = 0;
    private String checi_shangbao = "";
    private String shangbao_inf = "";
    private String cid = "";
    /**
     * Rows shown by the adapter and indexed by the item-click handler. getData clears and refills
     * it, and onRestart replaces it with the rows read from the database.
     */
    List<ShangShuiStationInfEntity> list = new ArrayList<ShangShuiStationInfEntity>();
    ShangShuiStationInfEntity entity = null;
    /**
     * Team names. list_id holds the matching ids at the same positions.
     */
    List<String> list_team = new ArrayList<String>();
    List<String> list_id = new ArrayList<String>();
    /**
     * Train names. list_checi_id holds the matching allno values at the same positions.
     */
    List<String> list_Checi = new ArrayList<String>();
    List<String> list_checi_id = new ArrayList<String>();
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before BaseActivity's title-taking onCreate, and views are looked up
        // afterwards in initView.
        super.setContentView(R.layout.activity_shang_shui);
        super.onCreate(savedInstanceState,"上水信息查询");
        // The local table is emptied on creation, so onRestart only ever finds rows that getData
        // wrote during this activity's life.
        dbFunction.qingkongShangShuiStationInfEntity();
        initView();
    }
    public void initView(){
        try {
            team_tv_1 = (TextView)this.findViewById(R.id.team_tv_1);
            checi_tv = (TextView)this.findViewById(R.id.checi_tv);
            stime_tv = (TextView)this.findViewById(R.id.stime_tv);
            tv_1 = (TextView)this.findViewById(R.id.tv_1);
            tv_2 = (TextView)this.findViewById(R.id.tv_2);
            ll = (LinearLayout)this.findViewById(R.id.ll);
            station_lv = (ListView)this.findViewById(R.id.station_lv);
            // The adapter starts with no rows and is filled later through setList.
            adapter = new ShangshuiStationInfAdapter(this, null);
            station_lv.setAdapter(adapter);
            // The base activity's menu button is hidden and its other button is reused as the
            // query button.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("查询");
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: team, then train, then date. Only the first missing
                    // value is reported, and the dialog's second button opens that value's picker.
                    if(!isStrNotEmpty(new_team)){
                        try {
                            CommonUtil.showDialog(ShangShuiActivity.this, "请选择车队", false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    TeamBtn(null);
                                    arg0.dismiss();
                                }
                            }, "提示");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if(!isStrNotEmpty(new_checi)){
                        try {
                            CommonUtil.showDialog(ShangShuiActivity.this, "请选择车次", false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    CheCiBtn(null);
                                    arg0.dismiss();
                                }
                            }, "提示");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if(!isStrNotEmpty(new_stime)){
                        try {
                            CommonUtil.showDialog(ShangShuiActivity.this, "请选择时间", false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    onClickStartTimeSelect(null);
                                    arg0.dismiss();
                                }
                            }, "提示");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // All three values are present, so the query runs with the pending train
                        // and date.
                        getData();
                    }

                }
            });
            station_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions match the list field, because the same list object was last handed
                    // to the adapter by getData or onRestart.
                    entity = list.get(position);
                    Intent intent = new Intent(ShangShuiActivity.this,ShangShuiDetailActivity.class);
                    intent.putExtra("waterStationName",entity.getWaterStationName());
                    // The confirmed team is sent here, not the pending one.
                    intent.putExtra("team_name",team);//上报车队信息
                    // The train name is read from the text view, which shows the train most
                    // recently picked.
                    intent.putExtra("ZtCheCi",checi_tv.getText().toString());
                    startActivity(intent);
                }
            });
            // For userCls 1 and 2 the team comes from shared preferences, and both the confirmed
            // and pending fields are set, so CheCiBtn can load trains at once. TeamBtn takes no
            // action for these classes.
            if(userCls == 1 ||userCls == 2) {
                new_team =  sharePrefBaseData.getCurrentEmployeeTeam();
                team = new_team;
                team_tv_1.setText(new_team);
                team_id = sharePrefBaseData.getCurrentEmployeeTeamCode();
                new_team_id = team_id;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onRestart() {
        // Rows are reloaded from the database, so changes saved by the detail screen appear on
        // return.
        list = dbFunction.getShangShuiStationInfEntityList(false);
        count = 0;
        if(list != null && list.size() > 0) {
            for (ShangShuiStationInfEntity entity : list) {
                // A row with a non-empty actual water number is marked uploaded. Otherwise it is
                // counted. For example, 5 rows with 2 empty values give count 2 and the text
                // "2条未上报".
                if (isStrNotEmpty(entity.getSjWaterNum())) {
                    entity.setUpload(true);
                } else {
                    count++;
                }
            }
            ll.setVisibility(View.VISIBLE);
        }else{
            // With no rows the panel is hidden. count then stays 0, so the hidden status text
            // reads as all uploaded.
            ll.setVisibility(View.GONE);
        }
        if(count == 0){
            shangbao_inf = "已全部上报";
        }else{
            shangbao_inf = count + "条未上报";
        }
        tv_2.setText(shangbao_inf);
        adapter.setList(list);
        super.onRestart();
    }
    public void CheCiBtn(View v){
        // If the picked team is the one whose trains are already loaded and the list is non-empty,
        // the cached list is shown without a request.
        if(new_team.equals(team)&&(list_Checi!=null && list_Checi.size()>0)){//车次显示
            showCheci();
        }else if(isStrNotEmpty(new_team_id)){
            //获取，显示该车队的车次
            try {
                String webModel = sharePrefBaseData.getWebModel();
                // Without a web model setting the method returns without any message.
                if (null == webModel) {
                    return;
                }
                // Only web models 3, 6 and 7 get a SubmitReceiver. Every other model passes null
                // to the task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                GetCheCiOfTeamAsync getCheCiOfTeamAsync = new GetCheCiOfTeamAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String str) {
                        try {
                            if(null != str && str.length() > 0) {
                                JSONObject object = new JSONObject(str);
                                // A reply without a result field defaults to "407", so only an
                                // explicit "0000" is processed. Any other code is ignored without
                                // a message.
                                String result = object.optString("result","407");
                                if(null != result && result.equals("0000")){
                                    // The train-list reply's sftime goes into stime, and a later
                                    // successful getData replaces it.
                                    cid = object.optString("cid");
                                    stime = object.optString("sftime");
                                    JSONArray array = object.optJSONArray("list");
                                    // The old trains are cleared on every "0000" reply, so an
                                    // empty reply leaves no trains.
                                    list_Checi.clear();
                                    list_checi_id.clear();
                                    if(array !=null && array.length() > 0){
                                        for(int i= 0; i<array.length(); i++){
                                            JSONObject itemObj = array.optJSONObject(i);
                                            if(null != itemObj) {
                                                // Name and id are added only together, which keeps
                                                // the two lists aligned for showCheci.
                                                list_Checi.add(itemObj.optString("train"));
                                                list_checi_id.add(itemObj.optString("allno"));
                                            }
                                        }
                                    }
                                    // The team is marked as loaded and the train picker is
                                    // opened, even when the reply listed no trains.
                                    team = new_team;
                                    // Team and id become confirmed only here, so the team check in
                                    // showTeam compares against the team whose trains were last
                                    // loaded.
                                    team_id = new_team_id;
                                    showCheci();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorStatus) {
                        try {
                            // The failure text is the result and error joined by a colon. The
                            // retry button calls CheCiBtn again, which re-checks the cache first.
                            String js_str = errorStatus.getResult() + ":" + errorStatus.getError();
                            CommonUtil.showDialog(ShangShuiActivity.this, js_str, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    CheCiBtn(null);
                                    arg0.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The request is keyed by the pending team id, not by the team name.
                getCheCiOfTeamAsync.setParam(new_team_id);
                getCheCiOfTeamAsync.execute("正在获取车次列表信息，请稍等···");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // No team id is known yet, so the user is prompted, and the second button opens the
            // team picker.
            CommonUtil.showDialog(this, "请选择车队", false, "关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    TeamBtn(null);
                    arg0.dismiss();
                }
            }, "提示");
        }
    }
    public void showCheci(){
        try{
            // showHalfDialogLv opens half_dialog, and its list view is then given a fresh adapter
            // over the current train names.
            showHalfDialogLv(list_Checi, "返回");
            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, list_Checi);
            lv.setAdapter(arr_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same position indexes both parallel lists, giving the train name and its
                    // id.
                    new_checi = list_Checi.get(position);
                    new_checi_id = list_checi_id.get(position);
                    checi_tv.setText(new_checi);
                    // Picking a train other than the confirmed one hides the old results and shows
                    // the query button, so stale stations are not left next to the new train.
                    if(!checi.equals(new_checi)){
                        ll.setVisibility(View.GONE);
                        btn_main_zc.setVisibility(View.VISIBLE);
                    }
                    half_dialog.dismiss();
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void getData(){
        try {
            //上水信息查询
            String webModel = sharePrefBaseData.getWebModel();
            if(null == webModel) {
                return;
            }
            // The receiver is chosen from the web model the same way as in CheCiBtn.
            if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
                submitReciver = new SubmitReceiver(407,this);
            }else{
                submitReciver = null;
            }
            ShangShuiInfAsync asyncTask = new ShangShuiInfAsync(ShangShuiActivity.this, new ResultListener<String>() {
                @Override
                public void success(String str) {
                    try {
                        if(null != str && str.length() > 0) {
                            JSONObject object = new JSONObject(str);
                            // As in the other replies, a missing result counts as "407" and
                            // nothing changes unless it is "0000".
                            String result = object.optString("result","407");
                            if(null != result && result.equals("0000")){
                                cid = object.optString("cid");
                                stime = object.optString("sftime");
                                JSONArray array = object.optJSONArray("list");
                                // The list, count and local table are replaced on every "0000"
                                // reply, so an empty array leaves no rows.
                                list.clear();
                                count = 0;
                                // The table is emptied before inserting, so it holds only this
                                // reply's stations.
                                dbFunction.qingkongShangShuiStationInfEntity();
                                if(array !=null && array.length() > 0){
                                    for(int j= 0; j<array.length(); j++){
                                        JSONObject commObj = array.optJSONObject(j);
                                        if(null != commObj) {
                                            ShangShuiStationInfEntity entity = new ShangShuiStationInfEntity();
                                            // checi still holds the previous value until after the
                                            // loop, so the queried train new_checi is stored.
                                            entity.setZtCheCi(new_checi);
                                            // Every row carries the reply's cid and sftime, not
                                            // the date the user picked.
                                            entity.setChemeid(cid);
                                            entity.setShiFaTime(stime);
                                            entity.setId(commObj.optString("id"));
                                            entity.setWaterStationName(commObj.optString("waterStation"));
                                            entity.setJhWaterNum(commObj.optString("jhWaterNum"));
                                            entity.setJhWather_coach(commObj.optString("jhWatherCoach"));
                                            entity.setSjWaterNum(commObj.optString("sjWaterNum"));
                                            entity.setSjWather_coach(commObj.optString("sjWatherCoach"));
                                            entity.setJstime(commObj.optString("jstime"));
                                            entity.setEid(commObj.optString("eid"));
                                            entity.setEname(commObj.optString("ename"));
                                            entity.setRemark(commObj.optString("Remark"));
                                            // Rows with an actual water number are flagged
                                            // uploaded, and the rest raise count. This is the same
                                            // rule onRestart applies.
                                            if(isStrNotEmpty(entity.getSjWaterNum())){
                                                entity.setUpload(true);
                                            }else{
                                                count++;
                                            }
                                            Log.e("dfsfdsg",commObj.optString("waterStation") + commObj.optString("jhWatherCoach") + commObj.optString("jstime"));
                                            // The entity is written once, then written again after
                                            // setLocal(true), and it enters the list with the
                                            // local flag set.
                                            dbFunction.AddOrupdateShangShuiStationInfEntity(entity);
                                            entity.setLocal(true);
                                            dbFunction.AddOrupdateShangShuiStationInfEntity(entity);
                                            list.add(entity);
                                        }
                                    }
                                }
                                // The pending train and date become confirmed only after a "0000"
                                // reply, so later pickers compare against the last query that
                                // succeeded.
                                checi = new_checi;
                                stime = new_stime;
                                checi_shangbao = checi + "上水提报信息";
                                // For example, 4 stations with 1 missing actual number give
                                // "1条未上报". With 0 missing, or no stations at all, the text shows
                                // everything as reported.
                                if(count == 0){
                                    shangbao_inf = "已全部上报";
                                }else{
                                    shangbao_inf = count + "条未上报";
                                }
                                tv_1.setText(checi_shangbao);
                                tv_2.setText(shangbao_inf);
                                // The panel is shown even when the reply listed no stations.
                                ll.setVisibility(View.VISIBLE);
                                adapter.setList(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(ResultStatus errorStatus) {
                    try {
                        String js_str = errorStatus.getResult() + ":" + errorStatus.getError();
                        CommonUtil.showDialog(ShangShuiActivity.this, js_str, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Retry re-runs the query with whatever train and date are pending
                                // at that moment.
                                getData();
                                arg0.dismiss();
                            }
                        }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },submitReciver,407);
            // The train is sent by name together with the picked date. new_checi_id is not passed.
            asyncTask.setParam(new_checi,new_stime);
            asyncTask.execute("正在获取上水详细信息，请稍等···");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void TeamBtn(View v){
        // Only userCls 3 and 4 can load or change the team list. For other classes this method
        // does nothing.
        if(userCls == 3 || userCls == 4) {
            // Once the team list is non-empty it is reused for every later call, without another
            // request.
            if (list_team != null && list_team.size() > 0) {
                showTeam();
            } else {
                try {
                    String webModel = sharePrefBaseData.getWebModel();
                    // Without a web model setting the method returns without any message.
                    if (null == webModel) {
                        return;
                    }
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(407, this);
                    } else {
                        submitReciver = null;
                    }
                    //获取车队列表信息
                    GetTeamOfbendanweiAsync getTeamOfbendanweiAsync = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String str) {
                            try {
                                if (null != str && str.length() > 0) {
                                    JSONObject object = new JSONObject(str);
                                    String result = object.optString("result", "407");
                                    if (null != result && result.equals("0000")) {
                                        JSONArray array = object.optJSONArray("data");
                                        // The old team lists are replaced only when the reply has
                                        // items. An empty "data" array keeps them, and the picker
                                        // still opens.
                                        if (array != null && array.length() > 0) {
                                            list_team.clear();
                                            list_id.clear();
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject itemObj = array.optJSONObject(i);
                                                if (itemObj != null) {
                                                    list_team.add(itemObj.optString("name"));
                                                    list_id.add(itemObj.optString("id"));
                                                }
                                            }
                                        }
                                        showTeam();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(ResultStatus errorStatus) {
                            try {
                                String js_str = errorStatus.getResult() + ":" + errorStatus.getError();
                                CommonUtil.showDialog(ShangShuiActivity.this, js_str, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // Unlike the other failure dialogs, closing this one ends
                                        // the whole activity, because without teams no query can
                                        // be made.
                                        finish();
                                        arg0.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        TeamBtn(null);
                                        arg0.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
                    // The request parameter is passed exactly as this quoted literal.
                    getTeamOfbendanweiAsync.setParam("\'3\'");
                    getTeamOfbendanweiAsync.execute("正在获取本单位车队列表，请稍等···");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void showTeam(){
        try{
            // Same pattern as showCheci: open half_dialog, then bind its list view to the team
            // names.
            showHalfDialogLv(list_team, "返回");
            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, list_team);
            lv.setAdapter(arr_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Id and name are read at the same position from the parallel team lists.
                    new_team_id = list_id.get(position);
                    new_team = list_team.get(position);
                    try{
                        team_tv_1.setText(new_team);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Switching to a different team clears the displayed and pending train, because
                    // the train list belongs to the old team.
                    if(!team_id.equals(new_team_id)){
                        ll.setVisibility(View.GONE);
                        btn_main_zc.setVisibility(View.VISIBLE);
                        checi = "";
                        new_checi = "";
                        new_checi_id = "";
                        checi_tv.setText(checi);
                    }
                    half_dialog.dismiss();
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    public void onClickStartTimeSelect(View v){
        try {
            // The date dialog opens on the current year, month and day.
            c = Calendar.getInstance();
            Dialog fromDate = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    try {
                        String month="";
                        String day = "";
                        // DatePicker months run from 0, so one is added first. Months and days
                        // under 10 get a leading zero. For example, monthOfYear 2 and dayOfMonth 5
                        // give "03" and "05", so new_stime is the year followed by "-03-05".
                        String monthOfYear_str = monthOfYear + 1 + "";
                        String dayOfMonth_str = "" + dayOfMonth;
                        if (monthOfYear + 1 < 10) {
                            month = "0" + monthOfYear_str;
                        } else {
                            month = monthOfYear_str;
                        }
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth_str;
                        } else {
                            day = dayOfMonth_str;
                        }
                        new_stime = year + "-" + month + "-" + day;
                        stime_tv.setText(new_stime);
                        // A date different from the last queried one hides the results and shows
                        // the query button. Picking the same date again leaves the panel as it is.
                        if(!new_stime.equals(stime)){
                            ll.setVisibility(View.GONE);
                            btn_main_zc.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            fromDate.show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
