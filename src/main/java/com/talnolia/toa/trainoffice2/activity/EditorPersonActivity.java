/*
 * Lets a user create a new person record or edit an existing one, choosing the mode by whether an
 * "eid" extra arrives in the launching intent. Edit mode first fetches the person's details and
 * fills the form. In both modes the submit button validates the form and opens a three-choice
 * dialog, whose handlers (Dialog_btn_0/1/2) record a choice in flag and start an add or update
 * request. Position and role lists come from the local database and are refreshed from the server.
 * Department and team lists are fetched live and picked through dialogs that store the chosen
 * server ids in fields. Every request shares the inherited submitReciver field, which is rebuilt
 * per call with that call's request code.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.AddUserInfoAsync;
import com.talnolia.toa.trainoffice2.async.GetAllKeshiAsync;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetPerssionAsync;
import com.talnolia.toa.trainoffice2.async.GetPositionAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UpdateUserInfoAsync;
import com.talnolia.toa.trainoffice2.async.UserDetailAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JueseEntity;
import com.talnolia.toa.trainoffice2.entity.PersonZhiweiEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state lives in the new_* fields. The text fields are copied from the views at submit time,
 * while the *_id fields are written only by the picker dialogs or by the loaded details, and the
 * ids are what the server receives.
 */
public class EditorPersonActivity extends BaseActivity {
    /**
     * Raw role list from the last successful role request; it is kept after being written to the
     * database.
     */
    private JSONArray juseArray;
    /**
     * Raw position list from the last successful position request, written to the database in the
     * same callback.
     */
    private JSONArray positionArray;
    /**
     * Department records from the last successful getKeshi call; index i matches arr[i], which
     * chooseKeshi relies on to read the id of the picked name.
     */
    private JSONArray cheduiArray;
    private EditText user_eid, user_password,user_phone,user_card_number,user_name;
    private TextView user_default,user_sex,user_position,
            user_chedui,user_banzu,user_perssion,user_time,user_eid_num,user_name_num,user_password_num,user_phone_num,user_card_num;
    /**
     * Department names shown by chooseKeshi; null until getKeshi succeeds, so the picker does
     * nothing before then.
     */
    private String[] arr;
    private String title = "";
    /**
     * new_eid is the person's id from the intent or the form; yy_stime is the start time as first
     * received, passed as the first argument to updates and to detail lookups.
     */
    private String new_eid,yy_stime = "";
    /**
     * 0 for creating a person, 1 for editing; set once in onCreate and read by the dialog button
     * handlers.
     */
    private int type = 0;
    private int flag = 0;// 记录所点的提交按钮：新建时依次为0、2、4，修改时依次为1、3、5
    /**
     * Starts as the same value the form's password field is reset to after a successful create
     * with flag 0; the submit handler overwrites it from the field.
     */
    private String new_pas = "123456";
    private String new_phone = "";
    private String new_sex = "";
    private String new_position = "";
    private String new_position_id = "";
    private String new_stime = "";
    private String new_etime = "";
    private String new_ename;
    private String new_team = "";
    private String new_team_id = "";
    private String new_group = "";
    private String new_group_id = "";
    private String idcare = "";
    /**
     * new_typ holds the role's display text; new_type_id holds the role code from
     * JueseEntity.getCode, which is what gets submitted.
     */
    private String new_typ = "";
    private String new_type_id = "";
    private String new_time = "";
    private String new_default = "";
    /**
     * Cached lists loaded from the database in onCreate; choosePosition and choosePerssion index
     * into them with the dialog's which value.
     */
    private List<PersonZhiweiEntity> zhiweiList = new ArrayList<>();
    private List<JueseEntity> jueseList = new ArrayList<>();
    /**
     * Options for the sex picker; the chosen text itself is submitted, with no separate code.
     */
    private String[] sexes = {"男","女"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument super.onCreate, and inherited views such as
        // tv_Head and btn_main_zc are used only after it returns.
        setContentView(R.layout.activity_editor);
        super.onCreate(savedInstanceState,"编辑用户信息");
        try{
            initView();
            Intent intent = getIntent();
            // A missing extra yields null rather than throwing, so the null-or-empty check below
            // is what selects create mode.
            try {
                new_eid = intent.getStringExtra("eid");
                yy_stime = intent.getStringExtra("ystime");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (new_eid == null||"".equals(new_eid)){
                tv_Head.setText("新建用户信息");
                type = 0;
                btn_main_zc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The form is re-read on every tap so the dialog handlers later submit
                            // what was on screen at validation time; the picker-set ids are not
                            // re-read because the dialogs already stored them.
                            new_eid = user_eid.getText().toString().trim();
                            new_ename = user_name.getText().toString().trim();
                            new_pas = user_password.getText().toString().trim();
                            new_phone = user_phone.getText().toString().trim();
                            new_sex = user_sex.getText().toString().trim();
                            new_position = user_position.getText().toString().trim();
                            new_time = user_time.getText().toString().trim();
                            new_team = user_chedui.getText().toString().trim();
                            new_group = user_banzu.getText().toString().trim();
                            idcare = user_card_number.getText().toString().trim();
                            new_typ = user_perssion.getText().toString().trim();
                            // Checks run in this order and stop at the first failure with one
                            // toast: id, password, name, then the position id and department id
                            // set by the pickers, then the validity period. Team and role ids are
                            // not checked, so they can be sent empty.
                            if (isStrNotEmpty(new_eid)){
                                if (isStrNotEmpty(new_pas)){
                                    if (isStrNotEmpty(new_ename)){
                                        if (isStrNotEmpty(new_position_id)){
                                            if (isStrNotEmpty(new_team_id)){
                                                if (isStrNotEmpty(new_time)) {
                                                    // The period text is split into the ten characters
                                                    // at each end. For a value shaped like
                                                    // yyyy-MM-dd至yyyy-MM-dd (21 characters),
                                                    // substring(0,10) gives the start and
                                                    // substring(11,21) the end. Text shorter than ten
                                                    // characters throws here, and the outer catch
                                                    // swallows it, so no dialog appears.
                                                    new_stime = new_time.substring(0, 10);
                                                    new_etime = new_time.substring(new_time.length() - 10, new_time.length());
                                                    Log.e("time---", new_stime + "至" + new_etime);
                                                    Log.e("time=-=-", new_time);
                                                    String[] tipsStr = {"提交并继续添加人员", "提交并返回上一页", "提交并进入权限调整页"};
                                                    // Opens the three-choice dialog; nothing is sent
                                                    // until one of the Dialog_btn_* handlers runs.
                                                    showHalfDialog(tipsStr, null, "返回继续编辑");
                                                }else {
                                                    Toast.makeText(EditorPersonActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(EditorPersonActivity.this, "请选择车队科室", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(EditorPersonActivity.this, "请选择职位", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(EditorPersonActivity.this, "请输入用户名称", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(EditorPersonActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(EditorPersonActivity.this, "请输入人员工号", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                tv_Head.setText("编辑用户信息");
                // Edit mode requests the details at once and locks the id field so the person's id
                // cannot be changed; the name field only loses touch focus.
                type =1;
                selectRequest(new_eid,yy_stime);
                user_eid.setFocusable(false);
                user_eid.setFocusableInTouchMode(false);
                user_name.setFocusableInTouchMode(false);
                btn_main_zc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Same reading and checks as create mode; type decides which request
                            // the dialog handlers later start.
                            new_eid = user_eid.getText().toString().trim();
                            new_ename = user_name.getText().toString().trim();
                            new_pas = user_password.getText().toString().trim();
                            new_phone = user_phone.getText().toString().trim();
                            new_sex = user_sex.getText().toString().trim();
                            new_position = user_position.getText().toString().trim();
                            new_time = user_time.getText().toString().trim();
                            new_team = user_chedui.getText().toString().trim();
                            new_group = user_banzu.getText().toString().trim();
                            idcare = user_card_number.getText().toString().trim();
                            new_typ = user_perssion.getText().toString().trim();
                            if (isStrNotEmpty(new_eid)){
                                if (isStrNotEmpty(new_pas)){
                                    if (isStrNotEmpty(new_ename)){
                                        if (isStrNotEmpty(new_position_id)){
                                            if (isStrNotEmpty(new_team_id)){
                                                if (isStrNotEmpty(new_time)) {
                                                    // yy_stime is not touched here, so an update carries
                                                    // the start time as first returned by the server,
                                                    // while new_stime carries the edited one.
                                                    new_stime = new_time.substring(0, 10);
                                                    new_etime = new_time.substring(new_time.length() - 10, new_time.length());
                                                    String[] tipsStr = {"提交并继续添加人员", "提交并返回上一页", "提交并进入权限调整页"};
                                                    showHalfDialog(tipsStr, null, "返回继续编辑");
                                                }else {
                                                    Toast.makeText(EditorPersonActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(EditorPersonActivity.this, "请选择车队科室", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(EditorPersonActivity.this, "请选择职位", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(EditorPersonActivity.this, "请输入用户名称", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(EditorPersonActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(EditorPersonActivity.this, "请输入人员工号", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            try {
                // Positions and roles come from the local database first. Only an empty position
                // cache triggers a server fetch, whereas roles are refetched each time the screen
                // opens.
                zhiweiList = dbFunction.getZhiweiList();
                jueseList = dbFunction.getJueseList();
                if (zhiweiList == null||zhiweiList.size()<=0){
                    // getPosition saves to the database but does not reload zhiweiList, so
                    // positions fetched now reach choosePosition only on a later open of this
                    // screen.
                    getPosition();//获取职位信息
                }
                getPerssion();
                // If getZhiweiList returned null, this size call throws after the position and
                // role requests have started, and the catch below then skips getKeshi.
                Log.e("ccc----","----"+zhiweiList.size());
                // The department list has no cache and is fetched every time; chooseKeshi stays
                // silent until it arrives.
                getKeshi();//  获取科室信息
            }catch (Exception e){
                Log.e("dbf_test_4",e.getMessage());
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the form views and wires each editable field to its character counter, with the
     * maximum shown after the slash: 20 for id, password and name, 11 for phone, 18 for the card
     * number.
     */
    private void initView(){
        try{
            user_eid = (EditText) findViewById(R.id.user_eid);
            user_password = (EditText) findViewById(R.id.user_password);
            user_name = (EditText) findViewById(R.id.user_name);
            user_sex = (TextView) findViewById(R.id.user_sex);
            user_phone = (EditText) findViewById(R.id.user_phone);
            user_card_number = (EditText)findViewById(R.id.user_card);
            user_position = (TextView) findViewById(R.id.user_position);
            user_chedui = (TextView) findViewById(R.id.user_chedui);
            user_banzu = (TextView) findViewById(R.id.user_banzu);
            user_perssion = (TextView) findViewById(R.id.user_perssion);
            user_default = (TextView) findViewById(R.id.user_default);
            user_time = (TextView)findViewById(R.id.user_time);
            btn_main_menu.setVisibility(View.GONE);
            // 字符个数
            user_eid_num = (TextView) findViewById(R.id.user_eid_num);
            user_password_num = (TextView) findViewById(R.id.user_password_num);
            user_name_num = (TextView) findViewById(R.id.user_name_num);
            user_phone_num = (TextView) findViewById(R.id.user_phone_num);
            user_card_num = (TextView) findViewById(R.id.user_card_num);
            EditTextChenged(user_eid,user_eid_num,20);
            EditTextChenged(user_password,user_password_num,20);
            EditTextChenged(user_name,user_name_num,20);
            EditTextChenged(user_phone,user_phone_num,11);
            EditTextChenged(user_card_number,user_card_num,18);
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one person's details for the given id and start time, then copies them into both the
     * new_* fields and the form. A SubmitReceiver with code 506 is attached when the web model is
     * 3, 6 or 7, and none for other models. On a null model the field keeps its previous value and
     * the request still runs, unlike the other request methods, which send nothing on a null
     * model.
     */
    private void selectRequest(String eid,String ystime){
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(506,this);
                }
                else{
                    submitReciver = null;
                }
            }

            UserDetailAsync userInfoAsync = new UserDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String content) {
                    try{
                        JSONObject jobj = new JSONObject(content);
                        // Server keys pair a display name with an id (new_posname/new_position,
                        // new_teamname/new_team, new_groupname/new_group), so the *_id fields end
                        // up holding what the pickers would have set; optString gives an empty
                        // string for missing keys.
                        new_eid = jobj.optString("new_eid");
                        new_ename = jobj.optString("new_ename");
                        new_pas = jobj.optString("new_pas");
                        new_phone = jobj.optString("new_phone");
                        new_sex = jobj.optString("new_sex");
                        new_position = jobj.optString("new_posname");
                        new_position_id = jobj.optString("new_position");
                        new_stime = jobj.optString("new_stime");
                        new_etime = jobj.optString("new_etime");
                        new_team = jobj.optString("new_teamname");
                        new_team_id = jobj.optString("new_team");
                        new_group = jobj.optString("new_groupname");
                        new_group_id = jobj.optString("new_group");
                        idcare = jobj.optString("idcare");
                        // Only the role's name is read. new_type_id is not filled here, so an
                        // update sends it empty unless the role picker is used.
                        new_typ = jobj.optString("new_typename");
                        new_default = "默认";

                        user_eid.setText(new_eid);
                        user_password.setText(new_pas);
                        user_name.setText(new_ename);
                        user_sex.setText(new_sex);
                        user_phone.setText(new_phone);
                        user_card_number.setText(idcare);
                        user_position.setText(new_position);
                        user_chedui.setText(new_team);
                        user_banzu.setText(new_group);
                        user_perssion.setText(new_typ);
                        user_default.setText(new_default);
                        // Keeps the start time before trimming; this is the value later passed as
                        // yy_stime to updates.
                        yy_stime = jobj.optString("new_stime");
                        try{
                            // Each time is cut at its first space, so a value like yyyy-MM-dd
                            // HH:mm:ss becomes yyyy-MM-dd. A value without a space makes indexOf
                            // return -1 and substring throw; the catch then leaves that value and
                            // the end time, if not yet cut, untrimmed.
                            new_stime = new_stime.substring(0,new_stime.indexOf(" "));
                            new_etime = new_etime.substring(0,new_etime.indexOf(" "));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Rebuilds the period in the same start至end shape that the submit handler
                        // splits by its first and last ten characters.
                        new_time = new_stime+"至"+new_etime;
                        user_time.setText(new_time);
                        // Counters are set from the loaded text lengths; for example, an
                        // eight-character id shows 8/20.
                        user_eid_num.setText(user_eid.getText().length()+"/20");
                        user_password_num.setText(user_password.getText().length()+"/20");
                        user_name_num.setText(user_name.getText().length()+"/20");
                        user_phone_num.setText(user_phone.getText().length()+"/11");
                        user_card_num.setText(user_card_number.getText().length()+"/18");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus r) {
                    try{
                        // Failures are logged and shown as result:error in a dialog; the form
                        // keeps whatever it held before.
                        Log.e("test_error", r.toString());
                        showDialog(r.getResult() +":"+ r.getError());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            },submitReciver, 506);

            userInfoAsync.setParam(eid, ystime);
            userInfoAsync.execute("正在搜索，请稍等···");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the validity period row. It hands user_time to the inherited
     * getStartOrEndDate, and the submit handler later reads the period from that view.
     */
    public  void ReusefTimeBtn(View view){
        try{
            getStartOrEndDate(user_time,null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * First dialog choice. In create mode flag 0 makes a successful create clear the form for
     * another entry; in edit mode flag 1 makes a successful update finish the screen. The request
     * is asynchronous, so the dialog is dismissed right after it starts, before any result.
     */
    @Override
    public void Dialog_btn_0(View view) {
        super.Dialog_btn_0(view);
        try {
            if (type == 0) {
                try {
                    flag = 0;
                    // All values come from fields filled by the submit handler, the pickers or the
                    // loaded details, not from the views directly.
                    saveData(new_eid, new_ename, new_pas, new_phone, new_sex, new_position_id,
                            new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                flag = 1;
                updateInfo(yy_stime, new_eid, new_ename, new_pas, new_phone, new_sex, new_position_id,
                        new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second choice. Flag 2 makes a successful create finish the screen; flag 3 makes a successful
     * update open the rights screen through jumpToNext.
     */
    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            if (type == 0) {
                flag = 2;
                saveData(new_eid, new_ename, new_pas, new_phone, new_sex, new_position_id,
                        new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
            } else if (type == 1) {
                flag = 3;
                updateInfo(yy_stime, new_eid, new_ename, new_pas, new_phone, new_sex, new_position_id,
                        new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third choice. Flag 4 makes a successful create open the rights screen. In edit mode it sets
     * flag 5 and calls selectRequest instead of sending an update, so the form is refilled from
     * the server; no success switch handles 5.
     */
    @Override
    public void Dialog_btn_2(View view) {
        super.Dialog_btn_2(view);
        try {
            if (type == 0) {
                flag = 4;
                saveData(new_eid, new_ename, new_pas, new_phone, new_sex, new_position_id,
                        new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
            } else if (type == 1) {
                flag = 5;
                selectRequest(new_eid,yy_stime);
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the position list with request code 404 and writes it to the database through
     * saveZhiweiList. Nothing is sent when the web model is null.
     */
    public void getPosition(){
        Log.e("dbf_test_2","=========");
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(404,this);
                }
                else{
                    submitReciver = null;
                }

                GetPositionAsync getPositionAsync = new GetPositionAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        try{
                            Log.e("dbf_test_1",content);
                            if(content != null && content.length() >0) {
                                JSONObject jobj = new JSONObject(content);
                                // A missing result reads as 407, so only an explicit 0000 counts
                                // as success; any other value leaves the database unchanged and
                                // shows nothing.
                                String result = jobj.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    positionArray = jobj.optJSONArray("data");
                                    Log.e("dbf_test","" + dbFunction.saveZhiweiList(positionArray));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },submitReciver, 404);

                getPositionAsync.setParam();
                getPositionAsync.execute("正在提交，请稍侯···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches roles with request code 405, stores them with saveJueseList, then reloads jueseList
     * from the database. Unlike positions, new roles therefore reach choosePerssion in this
     * session.
     */
    public void getPerssion(){
        Log.e("dbf_test_3","=========");
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(405,this);
                }
                else{
                    submitReciver = null;
                }

                GetPerssionAsync getPerssionAsync = new GetPerssionAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        try{
                            if(content != null && content.length() >0) {
                                JSONObject jobj = new JSONObject(content);
                                String result = jobj.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    juseArray = jobj.optJSONArray("list");
                                    Log.e("dbf_test","" + dbFunction.saveJueseList(juseArray));
                                    jueseList = dbFunction.getJueseList();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 405);
                getPerssionAsync.setParam();
                getPerssionAsync.execute("正在提交，请稍侯···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches departments with request code 406. On 0000 it rebuilds arr with one name per record
     * of cheduiArray, in the same order. An empty or missing data array leaves arr empty and shows
     * a toast asking to retry.
     */
    public void getKeshi(){
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(406,this);
                }
                else{
                    submitReciver = null;
                }

                GetAllKeshiAsync getAllKeshiAsync = new GetAllKeshiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        try{
                            Log.e("cc12345",content);
                            if(content != null && content.length() >0){
                                JSONObject jobj = new JSONObject(content);
                                String result = jobj.optString("result","407");
                                if(result != null && result.equals("0000")) {
                                    cheduiArray = jobj.optJSONArray("data");
                                    // arr is sized first, so a missing array yields a zero-length
                                    // arr, which chooseKeshi treats as nothing to show.
                                    arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
                                    if(cheduiArray != null && cheduiArray.length() >0){
                                        for(int i = 0; i < cheduiArray.length(); i++){
                                            JSONObject tempObj = cheduiArray.optJSONObject(i);
                                            arr[i] = tempObj.optString("name");
                                        }
                                    }else {
                                        Toast.makeText(EditorPersonActivity.this,"科室信息缺失，请重试",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 406);
                getAllKeshiAsync.setParam();
                getAllKeshiAsync.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the teams under the given department id with request code 408 and, on 0000, shows
     * them at once in a picker. Picking item which sets the label to banzus[which] and
     * new_group_id to the id of banzuArray at the same index.
     */
    public void getBanzu(String cheduiId){
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(408,this);
                }
                else{
                    submitReciver = null;
                }

                GetBanzuAsync getBanzuAsync = new GetBanzuAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        Log.e("ccccc____",content);
                        if(content != null){
                            try{
                                if(content.length()>0){
                                    JSONObject jobj = new JSONObject(content);
                                    String result = jobj.optString("result","407");
                                    if(result != null && result.equals("0000")){
                                        final JSONArray banzuArray = jobj.optJSONArray("data");
                                        // A missing data array makes banzuArray null and this line
                                        // throw; the catch swallows it and no picker appears.
                                        final String[] banzus = new String[banzuArray.length()];
                                        for (int i = 0; i < banzuArray.length(); i++){
                                            JSONObject banzuObj = banzuArray.optJSONObject(i);
                                            banzus[i] = banzuObj.optString("name");
                                        }

                                        // The dialog is built inside the success callback because
                                        // the list exists only for this response; each chooseBanzu
                                        // tap fetches it again.
                                        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(thisContext);
                                        builder.setTitle("请选择班组");
                                        builder.setItems(banzus, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                user_banzu.setText(banzus[which]);
                                                JSONObject obj = banzuArray.optJSONObject(which);
                                                new_group_id = obj.optString("id");
                                            }
                                        });
                                        builder.show();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 408);
                getBanzuAsync.setParam(cheduiId);
                getBanzuAsync.execute("正在提交，请稍侯···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a new person with request code 407 and a receiver when the web model is 3, 6 or 7,
     * without one for other models, and sends nothing on a null model. The parameters share names
     * with the fields and hide them inside this method; the success callback reads only flag and
     * the views.
     */
    public void saveData(final String new_eid, final String new_ename, final String new_pas, final String new_phone,
                         final String new_sex, final String new_position_id, final String new_stime, final String new_etime,
                         final String new_team_id, final String new_group_id, final String idcare, final String new_type_id){
        Log.e("async_---","职位："+ new_position_id+"开始时间："+ new_stime+"结束时间："+ new_etime+"车队："+ new_team_id+"班组："+
                new_group_id+"权限："+new_type_id);
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(407,this);
                }
                else{
                    submitReciver = null;
                }

                AddUserInfoAsync addUserInfoAsync = new AddUserInfoAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        try{
                            if(content != null && content.length() >0) {
                                JSONObject jobj = new JSONObject(content);
                                String result = jobj.optString("result", "407");
                                if(result != null && result.equals("0000")){
                                    Toast.makeText(EditorPersonActivity.this,"新建人员成功",Toast.LENGTH_SHORT).show();
                                    // flag picks the follow-up: 0 resets the form, 2 closes the
                                    // screen, 4 opens the rights screen; the odd values set in
                                    // edit mode are never used here.
                                    switch (flag){
                                        case 0:
                                            // Only the visible text is reset. new_position_id,
                                            // new_team_id, new_group_id and new_type_id keep the
                                            // previous person's picks, so the next submit passes
                                            // the picker checks even though the labels are blank
                                            // or show defaults.
                                            user_eid.setText("");
                                            user_password.setText("123456");
                                            user_name.setText("");
                                            user_sex.setText("男");
                                            user_phone.setText("");
                                            user_card_number.setText("");
                                            user_position.setText("其他");
                                            user_chedui.setText("");
                                            user_banzu.setText("");
                                            user_perssion.setText("");
                                            user_time.setText("");
                                            // The counters are rewritten to match the reset text,
                                            // so they show 0 for empty fields and 6/20 for the
                                            // reset password.
                                            user_eid_num.setText(user_eid.getText().length()+"/20");
                                            user_password_num.setText(user_password.getText().length()+"/20");
                                            user_name_num.setText(user_name.getText().length()+"/20");
                                            user_phone_num.setText(user_phone.getText().length()+"/11");
                                            user_card_num.setText(user_card_number.getText().length()+"/18");
                                            break;
                                        case 2:
                                            finish();
                                            break;
                                        case 4:
                                            jumpToNext();
                                            break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },submitReciver, 407);
                addUserInfoAsync.setParam(new_eid, new_ename, new_pas, new_phone, new_sex,
                        new_position_id, new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
                addUserInfoAsync.execute("正在提交，请稍侯···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited person with yy_stime as the first value, using request code 407 as saveData
     * does. On 0000 it shows a toast; flag 1 then finishes the screen and flag 3 opens the rights
     * screen, while any other flag only shows the toast.
     */
    public void updateInfo(final String yy_stime, final String new_eid, final String new_ename, final String new_pas, final String new_phone,
                           String new_sex, final String new_position_id, final String new_stime, final String new_etime,
                           final String new_team_id, final String new_group_id, final String idcare,final String new_type_id){
        try{
            String model = sharePrefBaseData.getWebModel();
            if(model != null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver = new SubmitReceiver(407,this);
                }
                else{
                    submitReciver = null;
                }

                UpdateUserInfoAsync updateUserInfoAsync = new UpdateUserInfoAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String content) {
                        try{
                            if(content != null && content.length() >0) {
                                JSONObject jobj = new JSONObject(content);
                                String result = jobj.optString("result", "407");
                                if(result != null && result.equals("0000")){
                                    Toast.makeText(EditorPersonActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                    switch (flag){
                                        case 1:
                                            finish();
                                            break;
                                        case 3:
                                            jumpToNext();
                                            break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus r) {
                        try{
                            showDialog(r.getResult() +":"+ r.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },submitReciver, 407);
                updateUserInfoAsync.setParam(yy_stime, new_eid, new_ename, new_pas, new_phone, new_sex,
                        new_position_id, new_stime, new_etime, new_team_id, new_group_id, idcare, new_type_id);
                updateUserInfoAsync.execute("正在提交，请稍侯···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the two entries of sexes and writes the chosen one into the label that the submit
     * handler reads.
     */
    public void  chooseSex(View view){
        try{
            AlertDialog.Builder builder=new AlertDialog.Builder(thisContext);
            builder.setTitle("请选择人员性别");
            builder.setItems(sexes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    user_sex.setText(sexes[which]);
                }
            });
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Lists position names from zhiweiList. which indexes both the name array and the list, so the
     * stored id matches the shown name; a null or empty list shows nothing.
     */
    public void  choosePosition(View view){
        try{
            Log.e("ccc===","=====111");
            if(zhiweiList != null){
                if(zhiweiList.size() > 0){
                    final String[] zhiweis = new String[zhiweiList.size()];
                    for(int i = 0; i < zhiweiList.size(); i++){
                        zhiweis[i] = zhiweiList.get(i).getName();
                    }

                    Log.e("ccc===","=====");
                    AlertDialog.Builder builder=new AlertDialog.Builder(thisContext);
                    builder.setTitle("请选择职位信息");
                    builder.setItems(zhiweis, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            user_position.setText(zhiweis[which]);
                            new_position_id = zhiweiList.get(which).getId();
                        }
                    });
                    builder.show();
                }
            }
        }catch (Exception e){
            Log.e("ccc===11",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the department names from getKeshi. Picking a name other than new_team clears the team
     * label and new_group, so a team from the old department is not shown; new_group_id is not
     * cleared. The name is then stored, and the id is read from cheduiArray at the same index.
     */
    public void chooseKeshi(View view){
        try{
            if (arr != null && arr.length > 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择车队科室");
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            user_chedui.setText(arr[which]);
                            try{
                                // new_team starts as an empty string in create mode, so a first
                                // pick normally counts as a change; in edit mode it holds the
                                // loaded department name.
                                if(!new_team.equals(arr[which])){
                                    user_banzu.setText("");
                                    new_group = "";
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            new_team = arr[which];
                            JSONObject obj = cheduiArray.optJSONObject(which);
                            new_team_id = obj.optString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create();
                builder.show();
            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void  chooseBanzu(View view){
        try{
            // new_team is refreshed from the label so the check uses what is on screen.
            // new_team_id starts as an empty string, not null, so the label is the effective gate,
            // while the teams are fetched for new_team_id.
            new_team = user_chedui.getText().toString().trim();
            if(new_team_id != null && isStrNotEmpty(new_team)){
                getBanzu(new_team_id);
            }else{
                Toast.makeText(this,"请先选择车队科室",Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads roles from the database when the cached list is empty. The names array is sized
     * before the null check, so a null list from the database throws here and the catch logs it.
     * Picking an entry stores its code, not its name, in new_type_id.
     */
    public void choosePerssion(View view){
        try{
            if (jueseList == null||jueseList.size()<=0){
                jueseList = dbFunction.getJueseList();
            }
            final String[] perssions = new String[jueseList.size()];
            if (jueseList != null ){
                if (jueseList.size()>0){
                    for (int i = 0; i < jueseList.size(); i++) {
                        perssions[i] = jueseList.get(i).getName();
                    }

                    AlertDialog.Builder builder=new AlertDialog.Builder(thisContext);
                    builder.setTitle("请选择人员角色");
                    builder.setItems(perssions, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            user_perssion.setText(perssions[which]);
                            new_type_id = jueseList.get(which).getCode();
                        }
                    });
                    builder.show();
                }

            }
        }catch (Exception e){
            Log.e("ajalkdjfa",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the rights screen with the person's id, the role text in userRight and userIsEditable
     * set to true. finish is not called, so this screen stays on the back stack.
     */
    private void jumpToNext() {
        Intent toRightSetting = new Intent(this,CheckAndEditPersonRightActivity.class);
        toRightSetting.putExtra("new_eid",new_eid);
        toRightSetting.putExtra("userRight",new_typ);
        toRightSetting.putExtra("userIsEditable",true);
        startActivity(toRightSetting);
    }
}
