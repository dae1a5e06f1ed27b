/*
 * Displays one crew log report. onCreate reads the request parameters from the launching Intent,
 * sets a title from reportid and looks up the views, then getInfo starts a CWRZDetailAsync
 * request. On a "0000" result, the response's train, people, bianzu and qingjia arrays are stored
 * through dbFunction, and ListShow reads them back into four list adapters. The namelist array
 * becomes a row of radio-button tabs, each filtering bianzu entries by name. The zdwork array
 * becomes a second tab row whose selection changes the text in txt_zhongdian.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.CWRZBianzuAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZPersonAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZQingjiaAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZTrainAdapter_2_1;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZZhongdianEntity;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCWRZALLInfoActivity extends BaseActivity {

    private ListView list_train_info, list_person_info, list_bianzu_info, list_qingjia_info;
    private CWRZTrainAdapter_2_1 trainAdapter;
    private CWRZPersonAdapter_1 personAdapter;
    private CWRZBianzuAdapter_1 bianzuAdapter;
    private CWRZQingjiaAdapter_1 qingjiaAdapter;
    private TextView txt_zhongdian;
    /**
     * Index of the bianzu tab last selected; ListShow resets it to 0 each time it rebuilds the
     * tabs.
     */
    private int tabIndex;
    /**
     * Every bianzu entity read back from dbFunction, before it is split by name into the tabList
     * buckets.
     */
    private List<CWRZBianzuEntity> allList;
    private RadioGroup cwrzBianzu_rg;
    private RadioGroup cwrz_zd_rg;
    /**
     * One bucket per namelist entry, in the same order, so tabList.get(i) holds the entities shown
     * when the i-th bianzu tab is checked.
     */
    private List<List<CWRZBianzuEntity>> tabList = new ArrayList<>();
    /**
     * Tab buttons kept in creation order; the listeners read index 0 of each list to uncheck the
     * first tab, which starts out checked.
     */
    private List<RadioButton> bz_rbList = new ArrayList<>();
    private List<RadioButton> zd_rbList = new ArrayList<>();

    /**
     * Request parameters copied from the launching Intent in onCreate; getInfo receives them
     * unchanged, and dcps_flag is also given to the train adapter.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String teamid = "";
    private String groupid = "";
    private String name = "";
    private String funcflag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs with the title, the same order used by
        // the other BaseActivity screens with a title.
        setContentView(R.layout.activity_new_c_w_r_z_a_l_l_info);
        try {
            Intent intent = getIntent();
            // getStringExtra returns null for a missing key, so each of these fields can end up
            // null despite its empty default, and the title would then contain "null".
            reportid    = intent.getStringExtra("reportid");
            dcps_flag   = intent.getStringExtra("dcflag");
            teamid      = intent.getStringExtra("teamid");
            groupid     = intent.getStringExtra("groupid");
            name        = intent.getStringExtra("name");
            funcflag    = intent.getStringExtra("funcflag");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);

        // initView must run before getInfo, because ListShow, reached from the request's success
        // callback, uses the views looked up here.
        initView();

        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
    }

    private void initView(){
        try {
            // Hides the inherited main-menu button on this screen; any failure finding views is
            // only printed.
            btn_main_menu.setVisibility(View.GONE);

            list_train_info     = (ListView) findViewById(R.id.list_train_info);
            list_person_info    = (ListView) findViewById(R.id.list_person_info);
            list_bianzu_info    = (ListView) findViewById(R.id.list_bianzu_info);
            list_qingjia_info   = (ListView) findViewById(R.id.list_qingjia_info);
            txt_zhongdian       = (TextView) findViewById(R.id.txt_zhongdian);
            cwrzBianzu_rg       = (RadioGroup) findViewById(R.id.cwrzBianzu_rg);
            cwrz_zd_rg          = (RadioGroup) findViewById(R.id.cwrz_zd_rg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getInfo(String reportid,String dcps_flag, String teamid, String groupid, String funcflag){
        try{
            // The web model string chooses the receiver setup; when it is null, no request is made
            // and the screen stays empty.
            String mmsin = sharePrefBaseData.getWebModel();
            if (mmsin != null){
                CWRZDetailAsync cwrzDetailAsync = null;
                // Models "3", "6" and "7" get a SubmitReceiver built with code 406, and the task
                // receives that receiver along with the same code; every other model passes null.
                if(mmsin.equals("3") || mmsin.equals("6") || mmsin.equals("7")){
                    submitReciver = new SubmitReceiver(406,this);
                }else {
                    submitReciver = null;
                }
                cwrzDetailAsync = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String res) {
                        Log.e("cc12345--1111",res);
                        try {
                            if((res != null)){
                                if(res.length() > 0){
                                    JSONObject response = new JSONObject(res);
                                    // A missing result field defaults to "407", so only an
                                    // explicit "0000" stores and shows data; any other code does
                                    // nothing, and the dialog is not shown.
                                    String cwrz_result = response.optString("result","407");
                                    if(cwrz_result != null){
                                        if(cwrz_result.equals("0000")){
                                            JSONArray trainlist = response.optJSONArray("trainlist");
                                            // The arrays are saved before ListShow because
                                            // ListShow reads train, people, bianzu and qingjia
                                            // data back from dbFunction, not from the response;
                                            // namelist and zdwork are not saved and go straight to
                                            // ListShow.
                                            dbFunction.saveCWRZTrainArray(trainlist);
                                            JSONArray peoplelist = response.optJSONArray("peoplelist");
                                            dbFunction.saveCWRZPersonArray(peoplelist);
                                            JSONArray bianzulist = response.optJSONArray("bianzulist");
                                            dbFunction.saveCWRZBianzuArray(bianzulist);
                                            JSONArray namelist = response.optJSONArray("namelist");
                                            JSONArray qingjialist = response.optJSONArray("qingjialist");
                                            dbFunction.saveCWRZQingjiaArray(qingjialist);
                                            JSONArray zdwork = response.optJSONArray("zdwork");
                                            ListShow(namelist, zdwork);
                                            Log.e("ql_test_zdwork",zdwork.toString());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus res) {
                        try {
                            // Shows the failure as "result:error" text taken from the
                            // ResultStatus.
                            showDialog(res.getResult()+":"+res.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,406);
                // Parameters must be set before execute; the single execute argument is an empty
                // string.
                cwrzDetailAsync.setParam(reportid,dcps_flag,teamid,groupid,funcflag);
                cwrzDetailAsync.execute("");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the four lists from stored data, builds the bianzu tabs from namelist, and builds the
     * key-issue tabs from zdwork. Each setAdapter or setList is followed by
     * Utility.setListViewHeightBasedOnChildren, so the list's height is recomputed for its new
     * rows.
     */
    private void ListShow(JSONArray namelist, JSONArray zdwork){
        try {
            //TODO:--------------Train---配属列车信息--------------
            List<CWRZTrainInfoEntity> trainList     = dbFunction.getCWRZTrainList();
            trainAdapter 			                = new CWRZTrainAdapter_2_1(dcps_flag,trainList, this);
            list_train_info.setAdapter(trainAdapter);
            Utility.setListViewHeightBasedOnChildren(list_train_info);

            //TODO:--------------Person---工作分工--------------
            List<CWRZPersonEntity> allList2         = dbFunction.getCWRZPersonList();
            personAdapter 			                = new CWRZPersonAdapter_1(allList2, this);
            list_person_info.setAdapter(personAdapter);
            Utility.setListViewHeightBasedOnChildren(list_person_info);

            //TODO:---------------作业卡编组页卡列表-----------------------------
            List<CWRZBianzuEntity> bianzulist_load  = new ArrayList<CWRZBianzuEntity>();
            bianzuAdapter                           = new CWRZBianzuAdapter_1(bianzulist_load,this);
            list_bianzu_info.setAdapter(bianzuAdapter);
            Utility.setListViewHeightBasedOnChildren(list_bianzu_info);

            //TODO:-------------------- title view -----------------------------------
            cwrzBianzu_rg.removeAllViews();
            tabIndex = 0;

            // Example: namelist ["A","B"] with stored entities named A, B and A gives tabList[0]
            // two entries and tabList[1] one. An entity whose name is not in namelist appears in
            // no tab, and a name listed twice gets two tabs with the same entities.
            allList = dbFunction.getCWRZBianzuList();
            if (namelist != null) {
                for(int i = 0; i < namelist.length(); i++){
                    tabList.add(new ArrayList<CWRZBianzuEntity>());
                    String bzname = namelist.optString(i);
                    if(allList != null && allList.size() > 0){
                        for(int j = 0; j < allList.size(); j++){
                            if(bzname.equals(allList.get(j).getBianZhuName())){
                                tabList.get(i).add(allList.get(j));
                            }
                        }
                    }
                    // Inflated against the group for its layout parameters but not attached;
                    // addView below adds it after its listener is set.
                    final RadioButton radioButton = (RadioButton) LayoutInflater.from(NewCWRZALLInfoActivity.this).inflate(R.layout.item_radiobutton, cwrzBianzu_rg, false);
                    radioButton.setText(namelist.optString(i));
                    // The first tab is checked before its listener exists, so this initial check
                    // does not trigger setList.
                    if(i == 0){
                        radioButton.setChecked(true);
                    }
                    final int finalI = i;
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                // Picking any other tab unchecks tab 0 explicitly, because it was
                                // checked directly with setChecked.
                                if(finalI != 0){
                                    bz_rbList.get(0).setChecked(false);
                                }
                                tabIndex = finalI;

                                // Swaps the adapter's data to the chosen tab's bucket and
                                // recomputes the list height.
                                bianzuAdapter.setList(tabList.get(finalI));
                                Utility.setListViewHeightBasedOnChildren(list_bianzu_info);
                            }
                        }
                    });
                    bz_rbList.add(radioButton);
                    cwrzBianzu_rg.addView(radioButton);
                }
                Log.e("ql_cwrz_all_bz","----"+tabList.toString());
                // An empty namelist has no tab 0, so the bianzu list is left empty.
                if (namelist.length() > 0) {
                    bianzuAdapter.setList(tabList.get(0));
                    Utility.setListViewHeightBasedOnChildren(list_bianzu_info);
                }
            }

            //TODO:---------------请假、替班、加班
            List<CWRZQingjiaEntity> allList4         = dbFunction.getCWRZQingjiaList();
            qingjiaAdapter 			                = new CWRZQingjiaAdapter_1(allList4, this);
            list_qingjia_info.setAdapter(qingjiaAdapter);
            Utility.setListViewHeightBasedOnChildren(list_qingjia_info);

            //TODO:--------------重点问题title view---------------------
            cwrz_zd_rg.removeAllViews();
            // Each zdwork object becomes an entity with CreateDate as its tab label and the zdwork
            // text as its body. An empty or absent zdwork leaves no key-issue tabs and does not
            // change txt_zhongdian.
            if(zdwork != null && zdwork.length() > 0){
                List<CWRZZhongdianEntity> allList_new = new ArrayList<>();
                for(int i = 0; i < zdwork.length(); i++){
                    JSONObject zd_info_obj = zdwork.optJSONObject(i);
                    CWRZZhongdianEntity zhongdianEntity = new CWRZZhongdianEntity();
                    zhongdianEntity.setCreateDate(zd_info_obj.optString("CreateDate"));
                    // Text for which isStrNotEmpty is false is stored as an empty string.
                    zhongdianEntity.setZD_Connect(isStrNotEmpty(zd_info_obj.optString("zdwork")) ? zd_info_obj.optString("zdwork") : "");
                    allList_new.add(zhongdianEntity);
                }
                // zdwork has at least one entry here, so entry 0's text is shown until another tab
                // is chosen.
                txt_zhongdian.setText(allList_new.get(0).getZD_Connect());
                if(allList_new.size() > 0){
                    for(int m = 0; m < allList_new.size(); m++){
                        final RadioButton radioButton = (RadioButton) LayoutInflater.from(NewCWRZALLInfoActivity.this).inflate(R.layout.item_radiobutton, cwrz_zd_rg, false);
                        radioButton.setText(allList_new.get(m).getCreateDate());
                        if(m == 0){
                            radioButton.setChecked(true);
                        }
                        final int finalM = m;
                        // Checking a date tab shows that entry's text; choosing any tab but the
                        // first unchecks tab 0, which was checked directly.
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    if(finalM != 0){
                                        zd_rbList.get(0).setChecked(false);
                                    }
                                    txt_zhongdian.setText(allList_new.get(finalM).getZD_Connect());
                                }
                            }
                        });
                        zd_rbList.add(radioButton);
                        cwrz_zd_rg.addView(radioButton);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
