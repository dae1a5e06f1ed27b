/*
 * Runs an entry form that starts blank or is filled from one JSON record, which comes either in
 * the launch intent or from a request by message ID. The record's values sit in string fields that
 * mirror the views: ShowDetailData copies JSON into both, and SubmitBtn copies the views back,
 * checks them and passes them with a people array to SubmitReBeiInfoAsync. Three GridAddAdapter
 * grids hold staff names, tagged with codes 1, 2 and 3 when read and written. Both CheZhang
 * pickers share one cached name and ID list that GetCheZhangList loads. Before each request, the
 * stored web model decides whether a SubmitReceiver goes with it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.GridAddAdapter;
import com.talnolia.toa.trainoffice2.async.GetCheZhangListAsync;
import com.talnolia.toa.trainoffice2.async.GetReBeiDetailDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitReBeiAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.OneTextEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mHandler, submitReciver, sharePrefBaseData, btn_main_menu, changeDate, showDialog,
 * showDialogFinish and isStrNotEmpty without declaring them, so all of them come from
 * BaseActivity.
 */
public class ReBeiInputActivity extends BaseActivity {
    private TextView txt_banzu;
    private TextView txt_team;
    private TextView rebei_tv_czClear,txt_work_date;

    private TextView rebei_tv_cwEdit,rebei_tv_cfEdit,rebei_tv_bjEdit;

    private CheckBox rebei_cb_cwOpen,rebei_cb_cyOpen;

    private LinearLayout rebei_ll_cb,ll_footer;

    private GridAddAdapter cwyAdapter,cfAdapter,bjAdapter;

    private GridView rebei_gv_chengwu,rebei_gv_cf,rebei_gv_bj;

    private EditText edit_train,edit_bianzu,edit_dingyuan,edit_chaoxiang,edit_chedi,
            edit_train_phone_1,edit_my_phone_1,edit_train_phone_2,edit_my_phone_2,
            edit_company,edit_fuze_name,edit_fuze_phone,rebei_et_beizhu;

    private TextView edit_train_name_1,edit_train_name_2;

    private int from=0;//0-新建，1-由传入的json显示，2-按消息ID查询详情
    private String rebeiJson="";
    /**
     * This is the record being shown. It is set from the intent JSON or from the first element of
     * a fetched list, and only ShowDetailData reads it.
     */
    private JSONObject object=null;
    /**
     * These hold the form values between steps: ShowDetailData fills them from JSON, SubmitBtn
     * fills them from the views, and SubmitReBeiInfoAsync sends them. MsgID stays empty for a new
     * form unless a loaded record supplies one.
     */
    private String MsgID="",rebeidate="",Train="",BianZu="",DingYuan="",Chaoxiang="",Chedi="",
            CheZhang1="",CheZhang1_Id="",ShouChi1="",Phone1="",CheZhang2="",CheZhang2_Id="",
            ShouChi2="",Phone2="",company="",fuze="",company_phone="",remark="",qiyong="";
    /**
     * These hold staff parsed from a loaded record, split by their ZhiWei code. ShowDetailData
     * appends to them and then hands each list to its adapter.
     */
    private List<OneTextEntity> chengwuList=new ArrayList<>(),canfuList=new ArrayList<>(),baojieList=new ArrayList<>();

    /**
     * These are parallel arrays from GetCheZhangList: nameArr[i] is the person whose ID is
     * idArray[i]. Once filled, both name pickers reuse them without loading again.
     */
    private String[] nameArr=null,idArray=null;

    /**
     * 功能描述：接收选择的日期并刷新工作日期
     * 参数：
     * 返回值：
     */
    private void initHandler(){
        try{
            // Replaces the inherited mHandler. Whatever object a message carries is shown as text
            // in the work date view, and SubmitBtn later reads that text back as rebeidate.
            mHandler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    String value=msg.obj.toString();
                    txt_work_date.setText(value);
                    // Returning false lets the Handler's own handleMessage run after this
                    // callback, as Android's Handler contract defines.
                    return false;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A fresh handler is built on every restart, in addition to the one built in onCreate.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_bei_input);
        super.onCreate(savedInstanceState,"热备信息填写");
        initView();
        try{
            Intent intent=getIntent();
            // A missing extra gives 0, so a plain launch shows a blank form that holds only the
            // defaults set in initView.
            from=intent.getIntExtra("from",0);
            if(from!=0){
                if(from==1){
                    rebeiJson=intent.getStringExtra("json");
                    // A malformed JSON extra throws here. The catch below swallows the exception,
                    // and the rest of this block, including initHandler, is skipped.
                    object=new JSONObject(rebeiJson);
                    ShowDetailData();
                }else if(from==2){
                    MsgID=intent.getStringExtra("msgid");
                    if(isStrNotEmpty(MsgID)){
                        // The record loads asynchronously, so the views are filled only when the
                        // reply arrives, after onCreate has returned.
                        GetReBeiDetail();
                    }else {
                        // Without a message ID there is nothing to load, so showDialogFinish is
                        // called with a message instead.
                        showDialogFinish("数据传输异常，请联系管理员");
                    }
                }
            }
            initHandler();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：切换随车乘务员列表的删除状态
     * 参数：
     * 返回值：
     */
    public void rebei_click_cwOpen(View view){
        // The label shows the action the next tap will take. If the adapter is in delete mode, the
        // label becomes 删除 in red and the mode is turned off; otherwise it becomes 取消 in gray and
        // the mode is turned on. Example: starting from false, one tap gives 取消 and the mode
        // becomes true.
        boolean delete=cwyAdapter.isDelete();
        Log.e("ql_test_delete",delete+"11");
        if(delete){
            rebei_tv_cwEdit.setText("删除");
            rebei_tv_cwEdit.setTextColor(Color.RED);
        }else{
            rebei_tv_cwEdit.setText("取消");
            rebei_tv_cwEdit.setTextColor(Color.GRAY);
        }
        cwyAdapter.setDelete(!delete);
    }
    /**
     * 功能描述：切换餐服乘务员列表的删除状态
     * 参数：
     * 返回值：
     */
    public void rebei_click_cfOpen(View view){
        // Applies the same toggle as rebei_click_cwOpen to the cfAdapter grid and its label.
        boolean delete=cfAdapter.isDelete();
        if(delete){
            rebei_tv_cfEdit.setText("删除");
            rebei_tv_cfEdit.setTextColor(Color.RED);
        }else{
            rebei_tv_cfEdit.setText("取消");
            rebei_tv_cfEdit.setTextColor(Color.GRAY);
        }
        cfAdapter.setDelete(!delete);
    }
    /**
     * 功能描述：切换保洁列表的删除状态
     * 参数：
     * 返回值：
     */
    public void rebei_click_bjOpen(View view){
        // Applies the same toggle as rebei_click_cwOpen to the bjAdapter grid and its label.
        boolean delete=bjAdapter.isDelete();
        if(delete){
            rebei_tv_bjEdit.setText("删除");
            rebei_tv_bjEdit.setTextColor(Color.RED);
        }else{
            rebei_tv_bjEdit.setText("取消");
            rebei_tv_bjEdit.setTextColor(Color.GRAY);
        }
        bjAdapter.setDelete(!delete);
    }


    /**
     * 功能描述：初始化热备控件
     * 参数：
     * 返回值：
     */
    private void initView(){
        try{
            // Hides the inherited main menu button on this screen.
            btn_main_menu.setVisibility(View.GONE);
            txt_banzu=(TextView)findViewById(R.id.txt_banzu);
            // The group and team labels come from stored preferences and are never edited on this
            // screen.
            txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            txt_team=(TextView)findViewById(R.id.txt_team);
            txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            rebei_tv_czClear=(TextView)findViewById(R.id.rebei_tv_czClear);

            txt_work_date=(TextView)findViewById(R.id.txt_work_date);
            rebei_tv_cwEdit=(TextView)findViewById(R.id.rebei_tv_cwEdit);
            rebei_tv_cfEdit=(TextView)findViewById(R.id.rebei_tv_cfEdit);
            rebei_tv_bjEdit=(TextView)findViewById(R.id.rebei_tv_bjEdit);

            edit_train=(EditText)findViewById(R.id.edit_train);
            edit_bianzu=(EditText)findViewById(R.id.edit_bianzu);
            edit_dingyuan=(EditText)findViewById(R.id.edit_dingyuan);
            edit_chaoxiang=(EditText)findViewById(R.id.edit_chaoxiang);
            edit_chedi=(EditText)findViewById(R.id.edit_chedi);
            edit_train_name_1=(TextView)findViewById(R.id.edit_train_name_1);
            edit_train_phone_1=(EditText)findViewById(R.id.edit_train_phone_1);
            edit_my_phone_1=(EditText)findViewById(R.id.edit_my_phone_1);
            edit_train_name_2=(TextView)findViewById(R.id.edit_train_name_2);
            edit_train_phone_2=(EditText)findViewById(R.id.edit_train_phone_2);
            edit_my_phone_2=(EditText)findViewById(R.id.edit_my_phone_2);
            edit_company=(EditText)findViewById(R.id.edit_company);
            edit_fuze_name=(EditText)findViewById(R.id.edit_fuze_name);
            edit_fuze_phone=(EditText)findViewById(R.id.edit_fuze_phone);
            rebei_et_beizhu=(EditText)findViewById(R.id.rebei_et_beizhu);

            rebei_gv_chengwu=(GridView)findViewById(R.id.rebei_gv_chengwu);
            rebei_gv_cf=(GridView)findViewById(R.id.rebei_gv_cf);
            rebei_gv_bj=(GridView)findViewById(R.id.rebei_gv_bj);
            rebei_cb_cwOpen=(CheckBox)findViewById(R.id.rebei_cb_cwOpen);
            rebei_cb_cyOpen=(CheckBox)findViewById(R.id.rebei_cb_cyOpen);
            rebei_ll_cb=(LinearLayout)findViewById(R.id.rebei_ll_cb);
            ll_footer=(LinearLayout)findViewById(R.id.ll_footer);

            // Defaults the work date to today; ShowDetailData overwrites it when a record is
            // loaded.
            rebeidate= DateUtil.getToday();
            txt_work_date.setText(rebeidate);

            // Pre-selects the current employee as CheZhang1, so a new form can pass the
            // CheZhang1_Id check in SubmitBtn without anyone picking, as long as that stored ID is
            // non-empty.
            CheZhang1=sharePrefBaseData.getCurrentEmployeeName();
            CheZhang1_Id=sharePrefBaseData.getCurrentEmployee();
            edit_train_name_1.setText(CheZhang1);
            // The checkbox only shows or hides the crew grid and changes its own label; the grid's
            // entries are not touched.
            rebei_cb_cwOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        rebei_cb_cwOpen.setText("收起");
                        rebei_gv_chengwu.setVisibility(View.VISIBLE);
                    }else{
                        rebei_cb_cwOpen.setText("展开");
                        rebei_gv_chengwu.setVisibility(View.GONE);
                    }
                }
            });
            // Same pattern, applied to the rebei_ll_cb container.
            rebei_cb_cyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        rebei_cb_cyOpen.setText("收起");
                        rebei_ll_cb.setVisibility(View.VISIBLE);
                    }else{
                        rebei_cb_cyOpen.setText("展开");
                        rebei_ll_cb.setVisibility(View.GONE);
                    }
                }
            });
            txt_work_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date picking is handed to the inherited changeDate with these arguments as
                    // they are.
                    changeDate(292, 3);
                }
            });

            // Each grid gets its own adapter. SubmitBtn and ShowDetailData reach the staff entries
            // only through these three fields.
            cwyAdapter=new GridAddAdapter(ReBeiInputActivity.this);
            rebei_gv_chengwu.setAdapter(cwyAdapter);
            cfAdapter=new GridAddAdapter(ReBeiInputActivity.this);
            rebei_gv_cf.setAdapter(cfAdapter);
            bjAdapter=new GridAddAdapter(ReBeiInputActivity.this);
            rebei_gv_bj.setAdapter(bjAdapter);

            rebei_gv_chengwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getCount is the adapter's item count, so only a tap on the last item, the
                    // add cell, appends an empty entry.
                    if (position == parent.getCount() - 1) {
                        cwyAdapter.add(new OneTextEntity());
                    }
                }
            });
            // Same add-cell rule as the crew grid, applied to the cf grid.
            rebei_gv_cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == parent.getCount() - 1) {
                        cfAdapter.add(new OneTextEntity());
                    }
                }
            });
            // Same add-cell rule as the crew grid, applied to the bj grid.
            rebei_gv_bj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == parent.getCount() - 1) {
                        bjAdapter.add(new OneTextEntity());
                    }
                }
            });
            // Clears only the two CheZhang slots and their phone views, leaving the vehicle and
            // company fields as they are. Because CheZhang1_Id is emptied, SubmitBtn rejects the
            // form until someone picks CheZhang1 again.
            rebei_tv_czClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheZhang1="";
                    CheZhang1_Id="";
                    ShouChi1="";
                    Phone1="";
                    CheZhang2="";
                    CheZhang2_Id="";
                    ShouChi2="";
                    Phone2="";

                    edit_train_name_1.setText(CheZhang1);
                    edit_train_phone_1.setText(ShouChi1);
                    edit_my_phone_1.setText(Phone1);
                    edit_train_name_2.setText(CheZhang2);
                    edit_train_phone_2.setText(ShouChi2);
                    edit_my_phone_2.setText(Phone2);
                }
            });
            // With no cached list, the first tap only starts GetCheZhangList(1), which opens the
            // picker itself once the list arrives. Later taps open the picker directly from
            // nameArr.
            edit_train_name_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(nameArr==null||nameArr.length<=0){
                        GetCheZhangList(1);
                    }else{
                        new AlertDialog.Builder(ReBeiInputActivity.this).setItems(nameArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same which index reads both arrays, keeping the name and the
                                // ID in step.
                                CheZhang1=nameArr[which];
                                CheZhang1_Id=idArray[which];
                                edit_train_name_1.setText(CheZhang1);
                            }
                        }).create().show();
                    }
                }
            });
            // Works the same as slot 1 but writes the CheZhang2 fields. Both slots share the
            // cached arrays, so one load serves both.
            edit_train_name_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(nameArr==null||nameArr.length<=0){
                        GetCheZhangList(2);
                    }else{
                        new AlertDialog.Builder(ReBeiInputActivity.this).setItems(nameArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CheZhang2=nameArr[which];
                                CheZhang2_Id=idArray[which];
                                edit_train_name_2.setText(CheZhang2);
                            }
                        }).create().show();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：清空按钮
     * 参数：
     * 返回值：
     */
    public void ClearBtn(View view){
        try{
            // Resets every form field and view except the work date and the three staff grids,
            // which keep their entries. Because CheZhang1_Id is also reset, a leader must be
            // picked again before submitting.
            Train="";BianZu="";DingYuan="";Chaoxiang="";Chedi="";CheZhang1="";CheZhang1_Id="";
            ShouChi1="";Phone1="";CheZhang2="";CheZhang2_Id="";ShouChi2="";Phone2="";company="";
            fuze="";company_phone="";remark="";

            edit_train.setText(Train);
            edit_bianzu.setText(BianZu);
            edit_dingyuan.setText(DingYuan);
            edit_chaoxiang.setText(Chaoxiang);
            edit_chedi.setText(Chedi);
            edit_train_name_1.setText(CheZhang1);
            edit_train_phone_1.setText(ShouChi1);
            edit_my_phone_1.setText(Phone1);
            edit_train_name_2.setText(CheZhang2);
            edit_train_phone_2.setText(ShouChi2);
            edit_my_phone_2.setText(Phone2);
            edit_company.setText(company);
            edit_fuze_name.setText(fuze);
            edit_fuze_phone.setText(company_phone);
            rebei_et_beizhu.setText(remark);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 功能描述：提交按钮
     * 参数：
     * 返回值：
     */
    public void SubmitBtn(View view){
        try{
            // The views are copied into the fields first, so the checks and the request see what
            // is on screen. CheZhang1, CheZhang2 and their IDs are not read from views; only the
            // pickers, the clear actions and ShowDetailData set them.
            rebeidate=txt_work_date.getText().toString();
            Train=edit_train.getText().toString();
            BianZu=edit_bianzu.getText().toString();
            DingYuan=edit_dingyuan.getText().toString();
            Chaoxiang=edit_chaoxiang.getText().toString();
            Chedi=edit_chedi.getText().toString();
            ShouChi1=edit_train_phone_1.getText().toString();
            Phone1=edit_my_phone_1.getText().toString();
            ShouChi2=edit_train_phone_2.getText().toString();
            Phone2=edit_my_phone_2.getText().toString();
            company=edit_company.getText().toString();
            fuze=edit_fuze_name.getText().toString();
            company_phone=edit_fuze_phone.getText().toString();
            remark=rebei_et_beizhu.getText().toString();

            // The checks run in order and stop at the first gap: first the vehicle fields (Train
            // is not among them), then CheZhang1's ID and two phones, then the company trio. The
            // CheZhang2 fields are never required. Example: BianZu is filled but Chedi is blank,
            // so the first dialog appears and nothing is sent.
            if(!isStrNotEmpty(rebeidate)||!isStrNotEmpty(BianZu)||
                    !isStrNotEmpty(DingYuan)||!isStrNotEmpty(Chaoxiang)||!isStrNotEmpty(Chedi)){
                showDialog("请补全车辆相关信息");
                return;
            }
            if(!isStrNotEmpty(CheZhang1_Id)||!isStrNotEmpty(ShouChi1)||!isStrNotEmpty(Phone1)){
                showDialog("请补全车长1的相关信息");
                return;
            }
            if(!isStrNotEmpty(company)||!isStrNotEmpty(fuze)||!isStrNotEmpty(company_phone)){
                showDialog("请补全餐饮保洁公司相关信息");
                return;
            }
            //拼接乘务、餐服、保洁人员
            JSONArray peopleArray = new JSONArray();
            // Each adapter entry becomes an object with name and position, using position 1 for
            // the crew grid, 2 for cf and 3 for bj. Entries keep their grid order and their
            // content is not filtered. Example: two crew entries and one cf entry give three
            // objects with positions 1, 1 and 2.
            List<OneTextEntity> chengwuLi=cwyAdapter.getList();
            List<OneTextEntity> cfLi=cfAdapter.getList();
            List<OneTextEntity> bjLi=bjAdapter.getList();
            if(chengwuLi!=null&&chengwuLi.size()>0){
                for(int i=0;i<chengwuLi.size();i++){
                    OneTextEntity entity=chengwuLi.get(i);
                    JSONObject obj=new JSONObject();
                    obj.put("name",entity.getContent());
                    obj.put("position","1");
                    peopleArray.put(obj);
                }
            }
            if(cfLi!=null&&cfLi.size()>0){
                for(int i=0;i<cfLi.size();i++){
                    OneTextEntity entity=cfLi.get(i);
                    JSONObject obj=new JSONObject();
                    obj.put("name",entity.getContent());
                    obj.put("position","2");
                    peopleArray.put(obj);
                }
            }
            if(bjLi!=null&&bjLi.size()>0){
                for(int i=0;i<bjLi.size();i++){
                    OneTextEntity entity=bjLi.get(i);
                    JSONObject obj=new JSONObject();
                    obj.put("name",entity.getContent());
                    obj.put("position","3");
                    peopleArray.put(obj);
                }
            }
            // The request is sent only after every check has passed; if all grids are empty, the
            // array is sent empty.
            SubmitReBeiInfoAsync(peopleArray);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：查看热备信息详情
     * 参数：
     * 返回值：
     */
    public void GetReBeiDetail(){
        try{
            // The web model decides the receiver. For 3, 6 or 7, a new SubmitReceiver is stored in
            // the inherited submitReciver; for any other value, it is set to null. A null model
            // means no request is made at all.
            String webType = sharePrefBaseData.getWebModel();
            if (webType != null) {
                if (webType.equals("3") ||
                        webType.equals("6") ||
                        webType.equals("7")) {
                    this.submitReciver = new SubmitReceiver(406,ReBeiInputActivity.this);
                } else {
                    this.submitReciver = null;
                }
                GetReBeiDetailDataAsync getReBeiDetailDataAsync=new GetReBeiDetailDataAsync(ReBeiInputActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try{
                            if((json!=null)&&(json.length()>0)){
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing result key falls back to 407, so only an explicit 0000
                                // counts as success. Any other result is ignored without showing a
                                // message.
                                String result = jsonObject.optString("result","407");
                                if((result!=null)&&(result.equals("0000"))){
                                    JSONArray list=jsonObject.optJSONArray("list");
                                    if(list!=null&&list.length()>0){
                                        // Only the first element of the list is shown; any further
                                        // elements are ignored.
                                        object=list.optJSONObject(0);
                                        ShowDetailData();
                                    }
                                }
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            // On failure, 关闭 closes the screen, and 重试 calls GetReBeiDetail again
                            // with the same MsgID.
                            CommonUtil.showDialog(ReBeiInputActivity.this, status.getResult()+":"+status.getError(),false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetReBeiDetail();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },this.submitReciver, 406);
                // The request is keyed by MsgID, with an empty second parameter.
                getReBeiDetailDataAsync.setParam(MsgID,"");
                getReBeiDetailDataAsync.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Copies object into the fields and views, and then into the grids. Every key is read with
     * optString, so a missing key gives an empty value instead of an exception. A null object
     * leads to showDialogFinish instead.
     */
    private void ShowDetailData(){
        try{
            if(object!=null){
                // The record's own MsgID replaces the one from the intent, and
                // SubmitReBeiInfoAsync later passes this value on.
                MsgID=object.optString("MsgID");
                rebeidate=object.optString("rebeidate");
                Train=object.optString("Train");
                BianZu=object.optString("BianZu");
                DingYuan=object.optString("DingYuan");
                Chaoxiang=object.optString("Chaoxiang");
                Chedi=object.optString("Chedi");
                CheZhang1=object.optString("CheZhang1");
                CheZhang1_Id=object.optString("CheZhang1_Id");
                ShouChi1=object.optString("ShouChi1");
                Phone1=object.optString("Phone1");
                CheZhang2=object.optString("CheZhang2");
                CheZhang2_Id=object.optString("CheZhang2_Id");
                ShouChi2=object.optString("ShouChi2");
                Phone2=object.optString("Phone2");
                company=object.optString("company");
                fuze=object.optString("fuze");
                company_phone=object.optString("company_phone");
                remark=object.optString("remark");
                qiyong=object.optString("qiyong");

                txt_work_date.setText(rebeidate);
                edit_train.setText(Train);
                edit_bianzu.setText(BianZu);
                edit_dingyuan.setText(DingYuan);
                edit_chaoxiang.setText(Chaoxiang);
                edit_chedi.setText(Chedi);
                edit_train_name_1.setText(CheZhang1);
                edit_train_phone_1.setText(ShouChi1);
                edit_my_phone_1.setText(Phone1);
                edit_train_name_2.setText(CheZhang2);
                edit_train_phone_2.setText(ShouChi2);
                edit_my_phone_2.setText(Phone2);
                edit_company.setText(company);
                edit_fuze_name.setText(fuze);
                edit_fuze_phone.setText(company_phone);
                rebei_et_beizhu.setText(remark);

                // Any qiyong other than "0" locks the form: inputs are disabled and the clear
                // link, the edit links and the footer are hidden. A missing key also locks it,
                // because optString then returns a value that is not "0".
                if(!"0".equals(qiyong)){
                    edit_train.setEnabled(false);
                    txt_work_date.setEnabled(false);
                    edit_bianzu.setEnabled(false);
                    edit_dingyuan.setEnabled(false);
                    edit_chaoxiang.setEnabled(false);
                    edit_chedi.setEnabled(false);
                    edit_train_name_1.setEnabled(false);
                    edit_train_phone_1.setEnabled(false);
                    edit_my_phone_1.setEnabled(false);
                    edit_train_name_2.setEnabled(false);
                    edit_train_phone_2.setEnabled(false);
                    edit_my_phone_2.setEnabled(false);
                    edit_company.setEnabled(false);
                    edit_fuze_name.setEnabled(false);
                    edit_fuze_phone.setEnabled(false);
                    rebei_et_beizhu.setEnabled(false);
                    rebei_tv_czClear.setVisibility(View.GONE);
                    rebei_tv_cwEdit.setVisibility(View.GONE);
                    rebei_tv_cfEdit.setVisibility(View.GONE);
                    rebei_tv_bjEdit.setVisibility(View.GONE);
                    ll_footer.setVisibility(View.GONE);
                }

                // Loaded people use the ZhiWei and E_Name keys, while SubmitBtn writes position
                // and name. Codes other than 1, 2 and 3 are dropped. The three lists are appended
                // to and never cleared before each addAll.
                JSONArray peopleArray=object.optJSONArray("people");
                if(peopleArray!=null&&peopleArray.length()>0){
                    for(int i=0;i<peopleArray.length();i++){
                        JSONObject obj=peopleArray.optJSONObject(i);
                        if("1".equals(obj.optString("ZhiWei"))){//乘务员
                            chengwuList.add(new OneTextEntity(obj.optString("E_Name")));
                        }else if("2".equals(obj.optString("ZhiWei"))){//餐服
                            canfuList.add(new OneTextEntity(obj.optString("E_Name")));
                        }else if("3".equals(obj.optString("ZhiWei"))){//保洁
                            baojieList.add(new OneTextEntity(obj.optString("E_Name")));
                        }
                    }
                    cwyAdapter.addAll(chengwuList);
                    cfAdapter.addAll(canfuList);
                    bjAdapter.addAll(baojieList);
                }
            }else{
                showDialogFinish("数据异常，请联系管理员检查");
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：提交热备信息
     * 参数：
     * 返回值：
     */
    public void SubmitReBeiInfoAsync(final JSONArray peopleArray){
        try{
            // Chooses the receiver in the same way as GetReBeiDetail; a null web model again skips
            // the request.
            String webType = sharePrefBaseData.getWebModel();
            if (webType != null) {
                if (webType.equals("3") ||
                        webType.equals("6") ||
                        webType.equals("7")) {
                    this.submitReciver = new SubmitReceiver(406,ReBeiInputActivity.this);
                } else {
                    this.submitReciver = null;
                }

                SubmitReBeiAsync submitReBeiAsync=new SubmitReBeiAsync(ReBeiInputActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try{
                            if((json!=null)&&(json.length()>0)){
                                JSONObject jsonObject = new JSONObject(json);
                                String result = jsonObject.optString("result","407");
                                // On 0000, a toast is shown and the screen closes. Any other
                                // result leaves the screen open with no message.
                                if((result!=null)&&(result.equals("0000"))){
                                    Toast.makeText(ReBeiInputActivity.this,"提交热备信息成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            // 关闭 only dismisses the dialog and keeps the form. 重试 resends the same
                            // peopleArray together with the field values as they are at that
                            // moment.
                            CommonUtil.showDialog(ReBeiInputActivity.this, status.getResult()+":"+status.getError(),false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SubmitReBeiInfoAsync(peopleArray);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },this.submitReciver, 406);
                // The parameters are positional: MsgID, the date, the vehicle fields, both
                // CheZhang slots with their phones, the company trio, the remark, and then the
                // people array. qiyong is not sent.
                submitReBeiAsync.setParam(MsgID,rebeidate,Train,BianZu,DingYuan,Chaoxiang,Chedi,CheZhang1,CheZhang1_Id,ShouChi1,Phone1,
                        CheZhang2,CheZhang2_Id,ShouChi2,Phone2,company,fuze,company_phone,remark,peopleArray);
                submitReBeiAsync.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 功能描述：获取车长列表
     * 参数：
     * 返回值：
     */
    public void GetCheZhangList(final int type){
        try{
            String webType = sharePrefBaseData.getWebModel();
            if (webType != null) {
                if (webType.equals("3") ||
                        webType.equals("6") ||
                        webType.equals("7")) {
                    // Chooses the receiver in the same way as GetReBeiDetail; a null web model
                    // again skips the request.
                    this.submitReciver = new SubmitReceiver(406,ReBeiInputActivity.this);
                } else {
                    this.submitReciver = null;
                }

                GetCheZhangListAsync getCheZhangListAsync=new GetCheZhangListAsync(ReBeiInputActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try{
                            if((json!=null)&&(json.length()>0)){
                                JSONObject jsonObject = new JSONObject(json);
                                String result = jsonObject.optString("result","407");
                                if((result!=null)&&(result.equals("0000"))){
                                    JSONArray list=jsonObject.optJSONArray("list");
                                    if(list!=null&&list.length()>0){
                                        // A successful load replaces both arrays together, so the
                                        // cache matches the last non-empty reply.
                                        nameArr=new String[list.length()];
                                        idArray=new String[list.length()];
                                        for(int i=0;i<list.length();i++){
                                            JSONObject obj=list.optJSONObject(i);
                                            // A null list element leaves that index null in both
                                            // arrays.
                                            if(obj!=null){
                                                nameArr[i]=obj.optString("E_Name");
                                                idArray[i]=obj.optString("E_ID");
                                            }
                                        }
                                        // The picker opens directly from the reply, so the tap
                                        // that started the load still ends in a choice.
                                        new AlertDialog.Builder(ReBeiInputActivity.this).setItems(nameArr, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A type of 1 fills slot 1; any other value fills
                                                // slot 2.
                                                if(type==1){
                                                    CheZhang1=nameArr[which];
                                                    CheZhang1_Id=idArray[which];
                                                    edit_train_name_1.setText(CheZhang1);
                                                }else{
                                                    CheZhang2=nameArr[which];
                                                    CheZhang2_Id=idArray[which];
                                                    edit_train_name_2.setText(CheZhang2);
                                                }
                                            }
                                        }).create().show();
                                    }else{
                                        // The arrays are left as they were, so the next tap on an
                                        // empty cache tries the load again.
                                        showDialog("获取列车长数据列表为空，请联系车队，即使维护数据");
                                    }
                                }
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            CommonUtil.showDialog(ReBeiInputActivity.this, status.getResult()+":"+status.getError(),false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry reuses the same type, so the chosen name still
                                    // goes to the slot that was tapped.
                                    GetCheZhangList(type);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },this.submitReciver, 406);
                // This request takes no parameters.
                getCheZhangListAsync.setParam();
                getCheZhangListAsync.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
