/*
 * Form that creates a department-type record. The user picks a type from a fixed list, types a
 * name, picks a validity period and, only for the type at position 2, a train-type property. The
 * save button opens a three-choice dialog; each choice stores a tag and calls saveBefore.
 * saveBefore validates the fields, cuts start and end dates from the period text, and calls
 * saveKeshi, which sends the data through AddKeshiAsync. On a "0000" reply, the stored tag decides
 * what happens next: reset the form through mHandler, finish the screen, or open
 * TeamAddAndChangeGroupActivity with the name and the returned teamid. tag is shared state written
 * before the request and read later in the asynchronous callback.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.AddKeshiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加科室
 */
public class AddKeshiActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Opens the three save choices; made visible here because the base layout's menu button is
     * hidden.
     */
    private Button btn_main_zc;

    private TextView txt_keshi_type;
    private EditText txt_keshi_name;
    /**
     * Shows the current name length against name_num, for example "0/20".
     */
    private TextView txt_name_num;
    // 车队类型的话，显示以下控件
    private LinearLayout ll_keshi_property;
    /**
     * Only visible while the chosen type is the one at position 2 of partnames.
     */
    private TextView txt_keshi_property;
    private TextView txt_keshi_state;

    /**
     * What code for the handler message that clears the form after a successful save with tag 0.
     */
    private static final int SAVE_AND_GOON = 102;

    /**
     * partnames and partids are parallel lists: index i of one matches index i of the other. For
     * example, index 2 pairs "车队" with id "3".
     */
    private List<String> partnames = null;
    private List<String> partids = null;
    /**
     * Parallel list pair for the train-type property; index 0 pairs "其他" with id "0".
     */
    private List<String> traintypenames = null;
    private List<String> traintypeids = null;

    /**
     * Empty until a type is picked; saveBefore checks this first and asks for a type while it is
     * empty.
     */
    private String partname = "";
    private String part_id = "";
    /**
     * Limit shown in the counter and passed to EditTextChenged together with the name field.
     */
    private int name_num = 20;

    /**
     * Defaults sent as the property for types that are not at position 2; picking such a type
     * resets the property to these values.
     */
    private String new_traintypename = "其它";
    private String new_traintypeid = "0";
    private String name = "";
    private String stime = "";
    private String etime = "";
    private String useful_time = "";

    // 是否是车队  true 车队  false 不是车队
    private boolean isChedui = false;

    /**
     * Save choice 0, 1 or 2. It must be set before saveBefore, because the success callback reads
     * it only when the reply arrives.
     */
    private int tag = 0;

    /**
     * 初始化消息处理器handler
     */
    private void initHandle() {
        try {
            mHandler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Clears the selections and the fields but leaves isChedui and the property
                    // row's visibility unchanged. The next save still asks for a type first,
                    // because partname is empty. The property name becomes "" rather than the
                    // default, so choosing type 2 again requires a new property pick.
                    if(msg.what == SAVE_AND_GOON){
                        try {
                            partname = "";
                            part_id = "";
                            new_traintypename = "";
                            new_traintypeid = "";
                            txt_keshi_type.setText("");
                            txt_keshi_name.setText("");
                            txt_keshi_property.setText("");
                            txt_keshi_state.setText("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument base onCreate, which also receives the title.
        setContentView(R.layout.activity_add_keshi);
        super.onCreate(savedInstanceState, "新建车队科室");
        initView();
        initData();
        // The handler is created last; it is only sent to from the network success callback, which
        // cannot run before this.
        initHandle();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_main_zc = (Button) findViewById(R.id.btn_main_zc);
        btn_main_zc.setVisibility(View.VISIBLE);
        btn_main_menu.setVisibility(View.GONE);
        ll_keshi_property = (LinearLayout) findViewById(R.id.ll_keshi_property);

        btn_main_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three labels line up, in order, with Dialog_btn_0, Dialog_btn_1 and
                // Dialog_btn_2, which set tag to 0, 1 and 2; these match the switch cases in
                // saveKeshi.
                showHalfDialog(new String[]{
                        "提交并继续添加科室",
                        "提交并返回上一页",
                        "提交并为本科室添加班组或部门"
                }, null, "取消保存");
            }
        });

        txt_keshi_type =  (TextView) findViewById(R.id.txt_keshi_type);
        txt_keshi_name = (EditText) findViewById(R.id.txt_keshi_name);
        txt_name_num = (TextView) findViewById(R.id.txt_name_num);

        txt_keshi_property = (TextView) findViewById(R.id.txt_keshi_property);
        txt_keshi_state = (TextView) findViewById(R.id.txt_keshi_state);

        // Sets the starting counter text; with an empty field this reads "0/20".
        txt_name_num.setText(txt_keshi_name.getText().length() + "/" + name_num);
        EditTextChenged(txt_keshi_name, txt_name_num, name_num);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        try {
            partnames = new ArrayList<String>();
            partids = new ArrayList<String>();
            partids.add("1");
            partnames.add("科室");
            partids.add("2");
            partnames.add("车间");
            partids.add("3");
            partnames.add("车队");
            partids.add("9");
            partnames.add("其它");

            traintypenames = new ArrayList<String>();
            traintypeids = new ArrayList<String>();
            traintypeids.add("0");
            traintypenames.add("其他");
            traintypeids.add("1");
            traintypenames.add("普速列车");
            traintypeids.add("2");
            traintypenames.add("高铁动车");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void Dialog_btn_0(View v){
        super.Dialog_btn_0(v);
        try {
            // The tag is stored before saveBefore starts the request. The dialog is dismissed
            // afterwards even when validation fails and only a toast is shown.
            tag = 0;
            saveBefore();
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View v){
        super.Dialog_btn_1(v);
        try {
            tag = 1;
            saveBefore();
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View v){
        super.Dialog_btn_2(v);
        try {
            tag = 2;
            saveBefore();
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择科室类型
     * @param view
     */
    public void getTeamPartnameBtn(View view) {
        try {
            // Hides the keyboard so it does not cover the half dialog.
            hide();
            showHalfDialogLv(partnames, "取消");
            final ListView list = (ListView)half_dialog.findViewById(R.id.dialog_lv);
            // Re-sets the dialog's list adapter with partnames so that this click listener applies
            // to those rows.
            list.setAdapter(new ArrayAdapter<String>(AddKeshiActivity.this,R.layout.half_dialog_list_item, partnames));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        partname = partnames.get(position);
                        part_id = partids.get(position);

                        txt_keshi_type.setText(partname);
                        half_dialog.dismiss();

                        // Position 2 is "车队" in the order built by initData; changing that order
                        // changes which type shows the property row.
                        if(position == 2){

                            // Switching to this type keeps the current property. After an earlier
                            // non-2 pick that is the default "其它", so saveBefore accepts it
                            // without a new choice.
                            isChedui = true;
                            ll_keshi_property.setVisibility(View.VISIBLE);

                        }else {

                            isChedui = false;
                            ll_keshi_property.setVisibility(View.GONE);

                            // For other types, any earlier property pick is replaced with the
                            // defaults before it can be sent.
                            new_traintypeid = "0";
                            new_traintypename = "其它";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择车队属性
     * @param view
     */
    public void teamTraintypenameBtn(View view) {
        try {
            hide();
            showHalfDialogLv(traintypenames, "取消");
            final ListView list = (ListView)half_dialog.findViewById(R.id.dialog_lv);
            list.setAdapter(new ArrayAdapter<String>(AddKeshiActivity.this,R.layout.half_dialog_list_item, traintypenames));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {

                        new_traintypename = traintypenames.get(position);
                        new_traintypeid = traintypeids.get(position);

                        txt_keshi_property.setText(new_traintypename);
                        half_dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 有效期控件
     * @param view
     */
    public void ReusefTimeBtn(View view) {
        try {
            // Fills txt_keshi_state; saveBefore later reads its first and last 10 characters as
            // the start and end dates.
            getStartOrEndDate(txt_keshi_state, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上传之前的判断
     */
    private void saveBefore() {
        try {

            // The name is trimmed, but the period text is used as-is.
            name = txt_keshi_name.getText().toString().trim();
            useful_time = txt_keshi_state.getText().toString();

            // Checks run in this order: type, then name, then the branch for the chosen type. Each
            // missing field shows its own toast and stops the save.
            if(isStrNotEmpty(partname)){
                if(isStrNotEmpty(name)){
                    if(!isChedui){
                        // 非车队
                        if(isStrNotEmpty(useful_time)){

                            // For text shaped like "yyyy-MM-dd~yyyy-MM-dd", stime is the first 10
                            // characters and etime the last 10. Text shorter than 10 characters
                            // throws, the exception is caught and printed, and no request is sent.
                            stime = useful_time.substring(0,10);
                            etime = useful_time.substring(
                                    useful_time.length()-10, useful_time.length());

                            if(isStrNotEmpty(stime) && isStrNotEmpty(etime)){
                                saveKeshi(name, stime, etime, partname, part_id, new_traintypename, new_traintypeid);
                            }

                        }else{
                            Toast.makeText(this, "请输入车队有效期", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // 车队
                        if(isStrNotEmpty(new_traintypename)){
                            if(isStrNotEmpty(useful_time)){

                                stime = useful_time.substring(0,10);
                                etime = useful_time.substring(
                                        useful_time.length()-10, useful_time.length());

                                if(isStrNotEmpty(stime) && isStrNotEmpty(etime)){
                                    saveKeshi(name, stime, etime, partname, part_id, new_traintypename, new_traintypeid);
                                }

                            }else{
                                Toast.makeText(this, "请输入车队有效期", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(this, "请选择车队属性", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(this, "请输入科室名称", Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(this, "请选择科室类型", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param name 科室名称
     * @param startTime 有效开始时间
     * @param endTime 有效结束时间
     * @param partName 科室类型
     * @param partId 科室类型id
     * @param traintypeName 车队属性名称
     * @param traintypeId 车队属性id
     */
    public void saveKeshi(final String name, String startTime, String endTime,
                          String partName, String partId, String traintypeName,
                          String traintypeId){
        try {
            // A null web mode sends nothing. Modes "3", "6" and "7" attach a SubmitReceiver with
            // code 407; other modes pass null.
            String webModel = sharePrefBaseData.getWebModel();
            if(webModel != null){
                //根据模式判断是否启用本地广播接收器
                if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                AddKeshiAsync addKeshiAsync = new AddKeshiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            // A null or empty reply shows nothing and leaves the form as it is.
                            if(result != null && result.length() >0){

                                JSONObject json = new JSONObject(result);

                                // A missing "result" key defaults to "407", so the failure dialog
                                // shows "科室添加失败:407".
                                String resultcode = json.optString("result", "407");
                                if(resultcode != null && resultcode.equals("0000")){
                                    Toast.makeText(AddKeshiActivity.this, "科室添加成功", Toast.LENGTH_SHORT).show();

                                    // tag holds the choice made before the request was sent;
                                    // nothing in this class changes it while the request is
                                    // running.
                                    switch (tag){

                                        case 0:// 提交并继续添加

                                            // After a tag 0 submit the form is emptied for the
                                            // next entry.
                                            mHandler.sendEmptyMessage(SAVE_AND_GOON);
                                            break;
                                        case 1:// 提交返回上一页

                                            finish();

                                            break;
                                        case 2:// 添加班组或部门

                                            try {
                                                Intent intent = new Intent(AddKeshiActivity.this,
                                                        TeamAddAndChangeGroupActivity.class);
                                                intent.putExtra("name", name);
                                                // The new record's teamid comes from the reply;
                                                // optString gives an empty string when the key is
                                                // absent.
                                                intent.putExtra("teamid", json.optString("teamid"));
                                                intent.putExtra("bname", "");
                                                startActivity(intent);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            break;
                                    }

                                } else {
                                    showDialog("科室添加失败:" + resultcode);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorStatus) {
                        try{
                            // Builds the dialog text as result and error joined by a colon.
                            String message = errorStatus.getResult() + ":" + errorStatus.getError();
                            showDialog(message);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                // The property is sent for every type; non-2 types send the defaults "其它" and "0"
                // unless the form was reset.
                addKeshiAsync.setParam(name, startTime, endTime,
                        partName, partId, traintypeName, traintypeId);
                addKeshiAsync.execute("正在上传科室详细信息，请稍等···");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 隐藏键盘
     */
    public void hide(){
        try {
            InputMethodManager inputMgr = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null; the resulting exception is
            // caught and the keyboard is simply left as it is.
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the save button uses the anonymous listener set in initView.
     */
    @Override
    public void onClick(View view) {

    }
}
