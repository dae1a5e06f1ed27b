/*
 * Shows one station's water-filling record for a train, lets the user edit it, and submits it; the
 * record is read from the local database by the station name passed in the intent. The screen
 * switches between a detail view (UIstate 0), a planned-coach picker (1) and an actual-coach
 * picker (2). All three share one adapter and one 26-entry coach list, where ids 0 to 20 are
 * labelled by number and ids 21 to 25 are labelled A1 to A5. Coach selections are stored as
 * space-separated labels such as "3 4 A1". Each picker rebuilds the list from the stored strings,
 * and its confirm button writes the new strings and counts back to the database. Submitting from
 * the detail view sends the stored strings with the counts shown on screen; on a "0000" result it
 * marks the record uploaded and closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.ShangshuiSwitchAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ShangShuiSubmitAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ShangShuiCheXiangEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShangShuiDetailActivity extends BaseActivity {
    /**
     * Display views for the record; num_tv and real_num_tv show the planned and actual counts, and
     * Upload reads these two views back as the counts it sends.
     */
    private TextView team_tv, checi_tv, stime_tv, station_tv, is_shangbao_tv, date_tv,
            num_tv,real_num_tv,beizhu_tv, lv_num_tv;

    private EditText beizhu_et;

    private CheckBox checkbox;

    private ListView chexiang_lv;
    /**
     * Created once in UI() over chexiang_list; the pickers later give it freshly built lists
     * through setList, and the confirm handlers read the edited list back with getList.
     */
    private ShangshuiSwitchAdapter adapter = null;

    /**
     * ll_1 is shown in the detail view and hidden while a picker is open; ll_2 holds the coach
     * list and is made visible by UI() and by both pickers.
     */
    private LinearLayout ll_1, ll_2;

    /**
     * Shown by default in UpdateData and hidden as soon as any planned or actual coach is parsed
     * from the record.
     */
    private RelativeLayout rl_1,rl_2;

    /**
     * Working copies of the record's fields. The coach fields hold space-separated labels or "全列",
     * the counts are kept as strings, and other joins the chosen remark with the free-text remark
     * for submission.
     */
    private String
            team_name = "", ZtCheCi = "", ShiFaTime = "", Chemeid = "", waterStationName = "",
            jstime = "", jhWather_coach = "", sjWather_coach = "", beizhu = "",
            beizhuInf = "", other = "", jhWaterNum = "",sjWaterNum = "";

    /**
     * Copy of the record's upload flag; while it is true, the remark box, the select-all box and
     * the submit button are turned off.
     */
    private boolean isShangbao = false;

    private int UIstate = 0;
    // 0 详情 1 去计划应上车厢 2 上报实际上水车厢

    private String title_name = "上水信息详情";

    /**
     * Record for waterStationName. Several methods reload it from the database instead of using
     * this copy, and the picker confirm handlers work on a local record of the same name.
     */
    private ShangShuiStationInfEntity infEntity = null;
    /**
     * Loaded in getData; only the station names are used, to fill station_list.
     */
    private List<ShangShuiStationInfEntity> inf_list = null;

    /**
     * yishang_list holds the actual-filled coaches as entries taken from chexiang_list, so flag
     * changes on one show in the other.
     */
    private List<ShangShuiCheXiangEntity> chexiang_list = null,yishang_list = null,delect_list = null;//delect_list为因不在应上水车厢内而从实际上水车厢中删除的车厢

    /**
     * beizhu_list is the fixed remark menu with the placeholder at index 0; station_list is
     * rebuilt on every UpdateData.
     */
    private List<String> beizhu_list = null,station_list = null;

    /**
     * Turned false for an uploaded record; passed to the adapter and checked before the date,
     * remark and coach pickers allow changes.
     */
    private boolean isEditor = true;

    /**
     * Message code that makes the handler recount the marked coaches of the open picker.
     */
    public static final int SWITCH_VIEW_PLAN = 4129;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shang_shui_detail);
        super.onCreate(savedInstanceState, title_name);
        // The station name selects which record is loaded; the team is only displayed, while
        // ZtCheCi is also sent on upload.
        waterStationName = getIntent().getStringExtra("waterStationName");
        team_name = getIntent().getStringExtra("team_name");
        ZtCheCi = getIntent().getStringExtra("ZtCheCi");
        getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: views are found first because UpdateData writes to beizhu_et and
        // rl_1/rl_2. UI() comes after getData because it builds the adapter from the filled
        // chexiang_list and uses isEditor.
        initView();
        initHandle();
        getData();
        UI();
    }

    private void initHandle() {
        try {
            // On each SWITCH_VIEW_PLAN message it recounts from the adapter's current list: needed
            // coaches in the plan picker, chosen coaches in the actual picker. In the detail view
            // only the select-all box is cleared.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == SWITCH_VIEW_PLAN) {
                        try {
                            // Every recount clears select-all, so the box has to be ticked again
                            // to apply it to the whole list.
                            checkbox.setChecked(false);
                            int num = 0;
                            List<ShangShuiCheXiangEntity> list = adapter.getList_UI();
                            if (UIstate == 1) {
                                for (ShangShuiCheXiangEntity entity : list) {
                                    if (entity.isNeed()) {
                                        num += 1;
                                    }
                                }
                                lv_num_tv.setText("应上水数：" + num);
                            } else if (UIstate == 2) {
                                for (ShangShuiCheXiangEntity entity : list) {
                                    if (entity.isChoose()) {
                                        num += 1;
                                    }
                                }
                                lv_num_tv.setText("实际上水数：" + num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the coach list and the helper lists, fills the remark menu and loads all station
     * records, then UpdateData applies the current station's record to them.
     */
    public void getData() {
        try {

            chexiang_list = new ArrayList<>();
            // Ids 0 to 20 get their number as label and 21 to 25 get A plus id minus 20; for
            // example, i = 23 gives "A3". The same loop is repeated in getNumBtn and
            // getRealNumBtn, and every label-to-index parse depends on this layout.
            for (int i = 0; i < 26; i++) {
                ShangShuiCheXiangEntity entity = new ShangShuiCheXiangEntity();
                String str = "";
                if(i <= 20){
                    str = "" + i;
                }else {
                    str = "A" + (i-20);
                }
                entity.setId(i);
                entity.setChexiang(str);
                chexiang_list.add(entity);
            }
            delect_list = new ArrayList<>();
            beizhu_list = new ArrayList<>();
            yishang_list = new ArrayList<>();

            //备注
            beizhu_list.add("请选择备注");
            beizhu_list.add("停运");
            beizhu_list.add("折返未上水");
            beizhu_list.add("电报停水");

            inf_list = dbFunction.getShangShuiStationInfEntityList(true);

            UpdateData();//更新数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the station's record with the false flag, marks it local and saves it back. It then
     * copies the record's fields into the working strings and marks coaches: from the stored plan,
     * and, for an uploaded record, also from the stored actual coaches. If the record is missing,
     * showDialogFinish closes the screen.
     */
    public void UpdateData() {
        try {
            infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,false);
            if (infEntity != null) {
                infEntity.setLocal(true);
                dbFunction.AddOrupdateShangShuiStationInfEntity(infEntity);
            }
            if (infEntity == null) {
                showDialogFinish("本地数据库数据读取失败，请联系管理员。本页面即将关闭。。。");
            } else {
                //站名
                station_list = new ArrayList<>();
                // The station names come from inf_list, so the station picker offers whatever
                // getData last loaded.
                for(ShangShuiStationInfEntity entity:inf_list){
                    station_list.add(entity.getWaterStationName());
                }
                //是否上报
                isShangbao = infEntity.isUpload();
                if (isShangbao) {
                    beizhu_et.setEnabled(false);
                    btn_main_zc.setVisibility(View.GONE);
                } else {
                    beizhu_et.setEnabled(true);
                    btn_main_zc.setVisibility(View.VISIBLE);
                }

                //时分
                ShiFaTime = infEntity.getShiFaTime();
                //车组id
                Chemeid = infEntity.getChemeid();
                //加水日期
                jstime = infEntity.getJstime();
                // An empty filling date falls back to dateNow.
                if(!isStrNotEmpty(jstime)){
                    jstime = dateNow;
                }
                //计划应上水车厢
                jhWather_coach = infEntity.getJhWather_coach();
                //实际上水车厢
                sjWather_coach = infEntity.getSjWather_coach();

                //备注
                beizhu = infEntity.getBeizhu();
                //备注Inf
                beizhuInf = infEntity.getBeizhuInf();
                //停运，折返未上水，电报停水
                other = beizhu + beizhuInf;

                //计划应上车数
                jhWaterNum = infEntity.getJhWaterNum();
                //实际上水车数
                sjWaterNum = infEntity.getSjWaterNum();

                try{
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    e.printStackTrace();
                }

                // A label becomes a list index by replacing A with 2. For example, "A1" becomes
                // "21", which is the id of coach A1, and "7" stays index 7. This relies on ids 21
                // to 25 being 20 plus the A number.
                if (!"全列".equals(jhWather_coach)) {
                    if (isStrNotEmpty(infEntity.getJhWather_coach())) {
                        String[] jhChexiangStrArr = jhWather_coach.split(" ");
                        for (int i = 0; i < jhChexiangStrArr.length; i++) {
                            String item_str = jhChexiangStrArr[i];
                            if(item_str.contains("A")){
                                item_str = item_str.replace("A","2");
                            }
                            int a = Integer.parseInt(item_str);
                            ShangShuiCheXiangEntity cheXiangEntity = chexiang_list.get(a);
                            cheXiangEntity.setNeed(true);
                            chexiang_list.set(a, cheXiangEntity);
                            // Hiding these on each parsed coach means they stay visible only when
                            // nothing is marked, as with a "全列" or empty plan.
                            rl_1.setVisibility(View.INVISIBLE);
                            rl_2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // For an uploaded record, each stored actual coach is marked both needed and
                // chosen and added to yishang_list. Editing is switched off through isEditor,
                // which UI() then passes to the adapter.
                if (isShangbao) {
                    beizhu_et.setEnabled(false);
                    btn_main_zc.setVisibility(View.GONE);

                    isEditor = false;

                    String[] sjArr = sjWather_coach.split(" ");
                    yishang_list.clear();
                    for (int i = 0; i < sjArr.length; i++) {
                        String item_str = sjArr[i];
                        if(item_str.contains("A")){
                            item_str = item_str.replace("A","2");
                        }
                        int b = Integer.parseInt(item_str);
                        ShangShuiCheXiangEntity entity = chexiang_list.get(b);
                        entity.setNeed(true);
                        entity.setChoose(true);
                        chexiang_list.set(b, entity);
                        yishang_list.add(entity);
                        rl_1.setVisibility(View.INVISIBLE);
                        rl_2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    beizhu_et.setEnabled(true);
                    btn_main_zc.setVisibility(View.VISIBLE);
                    isEditor = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the select-all box, the back and submit buttons and the adapter, then fills the texts.
     * It is called once from onCreate, after getData has filled chexiang_list and set isEditor.
     */
    public void UI() {
        try {
            if(!isStrNotEmpty(jstime)){
                jstime = dateNow;
            }
            stime_tv.setText(jstime);
            checi_tv.setText(ZtCheCi);
            if (isShangbao) {
                beizhu_et.setEnabled(false);
                checkbox.setVisibility(View.GONE);
                isEditor = false;
            } else {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.VISIBLE);
            }

            // Passes the tick state to adapter.setTotal, with true in the plan picker and false in
            // the actual picker. The plan count shows chexiang_list.size(), which is 26 after any
            // rebuild; the actual count shows the size of the adapter's getList_UI().
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        boolean isChecked = checkbox.isChecked();
                        if(UIstate == 1){
                            adapter.setTotal(isChecked,true);
                            if (isChecked) {
                                lv_num_tv.setText("应上水数：" + chexiang_list.size());
                            } else {
                                lv_num_tv.setText("应上水数：0");
                            }

                        }else if(UIstate == 2) {
                            adapter.setTotal(isChecked,false);
                            if (isChecked) {
                                lv_num_tv.setText("实际上水数：" + adapter.getList_UI().size());
                            } else {
                                lv_num_tv.setText("实际上水数：0");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            ll_2.setVisibility(View.VISIBLE);
            // The adapter is created only here; later pickers replace its data with setList
            // instead of making a new adapter.
            adapter = new ShangshuiSwitchAdapter(this, chexiang_list, true, isEditor);
            chexiang_lv.setAdapter(adapter);


            try {
                // From a picker, back only returns to the detail view; the picker's edits are
                // dropped, because only the confirm button writes them.
                btnBack = new View.OnClickListener() {
                    public void onClick(View v) {
                        if (UIstate == 0) {
                            finish();
                        } else {
                            UIstate = 0;
                            title_name = "上水信息详情";
                            tv_Head.setText(title_name);
                            ll_1.setVisibility(View.VISIBLE);
                            checkbox.setChecked(false);
                            btn_main_zc.setText("提交");
                        }
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            btn_back.setOnClickListener(btnBack);


            if (isShangbao) {
                isEditor = false;
                beizhu_et.setEnabled(false);
                btn_main_zc.setVisibility(View.GONE);
            } else {
                beizhu_et.setEnabled(true);
                btn_main_zc.setVisibility(View.VISIBLE);
            }
            // One button submits in the detail view and confirms in either picker; UIstate decides
            // which.
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hide();

                        checkbox.setChecked(false);


                        if (UIstate == 0) {
                            // The date on screen, possibly changed through DateBtn, becomes the
                            // filling date that Upload sends.
                            jstime = date_tv.getText().toString();
                            // An empty actual count blocks submission and offers a jump into the
                            // actual picker. A count of "0", as written by the remark handler or
                            // by an empty actual pick, is not empty and is submitted.
                            if (isStrNotEmpty(sjWaterNum)) {
                                Upload();
                            } else {
                                CommonUtil.showDialog(ShangShuiDetailActivity.this, "请选择实际上水车厢",false,"关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        },"确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getRealNumBtn(null);
                                            }
                                        }, "提示");
                            }
                        } else if (UIstate == 1) {
                            // Plan confirm: builds the plan string from needed coaches in id order
                            // and clears chosen on coaches outside the plan. It then reconciles
                            // the stored actual coaches with the new plan and saves both.
                            UIstate = 0;
                            title_name = "上水信息详情";
                            tv_Head.setText(title_name);
                            // The adapter's list replaces chexiang_list, so the loop below reads
                            // the flags the user set in the picker.
                            chexiang_list = adapter.getList();

                            int num = 0;
                            // This local string shadows the field, which is why the field is
                            // assigned explicitly after the loop. For example, needed ids 3, 4 and
                            // 22 give "3 4 A2" and jhWaterNum "3".
                            String jhWather_coach = "";
                            for (int i = 0; i < chexiang_list.size(); i++) {
                                ShangShuiCheXiangEntity entity = chexiang_list.get(i);
                                if (entity.isNeed()) {  // 应上
                                    num = num + 1;
                                    if (num == 1) {
                                        jhWather_coach = entity.getChexiang();
                                    } else {
                                        jhWather_coach = jhWather_coach + " " + entity.getChexiang();
                                    }
                                } else {
                                    entity.setChoose(false);
                                    chexiang_list.set(i, entity);
                                }
                            }
                            ShangShuiDetailActivity.this.jhWather_coach = jhWather_coach;
                            jhWaterNum = "" + num;
                            num_tv.setText(jhWaterNum);

                            delect_list.clear();
                            yishang_list.clear();
                            // Reconciliation starts from the stored actual string, not from the
                            // adapter's chosen flags. Each label is mapped back to an entry of the
                            // new list with the same A-to-2 rule.
                            ShangShuiStationInfEntity infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
                            String storedSj = infEntity.getSjWather_coach();
                            if (isStrNotEmpty(storedSj)) {
                                for (String item : storedSj.split(" ")) {
                                    String item_str = item.contains("A") ? item.replace("A","2") : item;
                                    yishang_list.add(chexiang_list.get(Integer.parseInt(item_str)));
                                }
                            }
                            if (yishang_list.size() > 0) {
                                // Walks backwards so that remove(j) does not shift entries still
                                // to be checked. For example, plan "1 2 3" with stored actual "2
                                // A1" keeps actual "2" with count "1" and moves A1 to delect_list.
                                for (int j = yishang_list.size()-1; j >=0; j--) {
                                    int index = yishang_list.get(j).getId();
                                    ShangShuiCheXiangEntity entity = chexiang_list.get(index);
                                    if (!entity.isNeed()) {
                                        delect_list.add(entity);
                                        yishang_list.remove(j);
                                    }
                                }
                            }
                            String sjWather_coach = "";
                            for (int k = 0; k < yishang_list.size(); k++) {
                                ShangShuiCheXiangEntity entity = yishang_list.get(k);
                                if (k == 0) {
                                    sjWather_coach = entity.getChexiang();
                                } else {
                                    sjWather_coach = sjWather_coach + " " + entity.getChexiang();
                                }
                            }
                            ShangShuiDetailActivity.this.sjWather_coach = sjWather_coach;
                            sjWaterNum = "" + yishang_list.size();
                            real_num_tv.setText(sjWaterNum);


                            ll_1.setVisibility(View.VISIBLE);

                            btn_main_zc.setText("提交");

                            //计划应上车数，实际上水车数，计划应上车厢，实际上水车厢
                            infEntity.setJhWaterNum(jhWaterNum);
                            infEntity.setSjWaterNum(sjWaterNum);
                            infEntity.setJhWather_coach(jhWather_coach);
                            infEntity.setSjWather_coach(sjWather_coach);
                            dbFunction.AddOrupdateShangShuiStationInfEntity(infEntity);

                            if (delect_list.size() > 0) {
                                String str = "";
                                // delect_list was filled in reverse, so reading it backwards lists
                                // the dropped coaches in their stored order. Each one is prefixed
                                // by two spaces, and ids above 20 are shown as A plus id minus 20.
                                for (int l = delect_list.size()-1; l >= 0; l--) {
                                    int id  = delect_list.get(l).getId();
                                    if(id <= 20){
                                        str = str + "  " + id;
                                    }else {
                                        int a = id-20;
                                        str = str + "  A" + a;
                                    }
                                }
                                showDialog("实际上水所选车厢：" + str + "车厢不在应上水之内，故已在实际上水车厢内删除");
                            }
                        } else if (UIstate == 2) {
                            // Actual confirm: every chosen coach, in id order, goes into the
                            // actual string and count; the plan fields are left unchanged. For
                            // example, chosen ids 2 and 21 give "2 A1" and count "2".
                            UIstate = 0;
                            title_name = "上水信息详情";
                            tv_Head.setText(title_name);
                            chexiang_list = adapter.getList();

                            yishang_list.clear();
                            for (ShangShuiCheXiangEntity entity : chexiang_list) {
                                if (entity.isChoose()) {
                                    yishang_list.add(entity);
                                }
                            }

                            String sjWather_coach = "";
                            for (int i = 0; i < yishang_list.size(); i++) {
                                ShangShuiCheXiangEntity entity = yishang_list.get(i);
                                if (i == 0) {
                                    sjWather_coach = entity.getChexiang();
                                } else {
                                    sjWather_coach = sjWather_coach + " " + entity.getChexiang();
                                }
                            }
                            sjWaterNum = "" + yishang_list.size();
                            //实际上水车数，实际上水车厢

                            ShangShuiStationInfEntity infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
                            infEntity.setSjWaterNum(sjWaterNum);
                            infEntity.setSjWather_coach(sjWather_coach);
                            dbFunction.AddOrupdateShangShuiStationInfEntity(infEntity);

                            real_num_tv.setText(sjWaterNum);
                            ll_1.setVisibility(View.VISIBLE);
                            btn_main_zc.setText("提交");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The texts are filled last, after the listeners and the adapter exist.
            UpdateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the working fields into the views; it does not touch the coach list or the adapter.
     * stime_tv is set to ShiFaTime here, after UI() put jstime in it, so the departure time is
     * what stays shown.
     */
    public void UpdateUI() {
        try {
            team_tv.setText(team_name);
            checi_tv.setText(ZtCheCi);
            stime_tv.setText(ShiFaTime);
            station_tv.setText(waterStationName);
            if (isShangbao) {
                is_shangbao_tv.setTextColor(Color.GREEN);
                is_shangbao_tv.setText("已上报");
                beizhu_tv.setHint("");
            } else {
                is_shangbao_tv.setTextColor(Color.RED);
                is_shangbao_tv.setText("未上报");
                beizhu_tv.setHint("请点选备注");
            }

            date_tv.setText(jstime);
            num_tv.setText(jhWaterNum);
            real_num_tv.setText(sjWaterNum);

            beizhu_tv.setText(beizhu);
            beizhu_et.setText(beizhuInf);

            // Clears the picker count and select-all, because the text refresh can happen while no
            // picker is open.
            lv_num_tv.setText("");
            checkbox.setChecked(false);
            if (isShangbao) {
                beizhu_et.setEnabled(false);
                btn_main_zc.setVisibility(View.GONE);
            } else {
                beizhu_et.setEnabled(true);
                // The label depends on the view: submit in the detail view, confirm in a picker.
                if (UIstate == 0) {
                    btn_main_zc.setText("提交");
                } else {
                    btn_main_zc.setText("确定");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the base menu button and looks up this layout's views.
     */
    public void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            team_tv = (TextView) findViewById(R.id.team_tv);
            checi_tv = (TextView) findViewById(R.id.checi_tv);
            stime_tv = (TextView) findViewById(R.id.stime_tv);
            station_tv = (TextView) findViewById(R.id.station_tv);
            is_shangbao_tv = (TextView) findViewById(R.id.is_shangbao_tv);
            date_tv = (TextView) findViewById(R.id.date_tv);
            num_tv = (TextView) findViewById(R.id.num_tv);
            real_num_tv = (TextView) findViewById(R.id.real_num_tv);
            beizhu_tv = (TextView) findViewById(R.id.beizhu_tv);
            beizhu_et = (EditText) findViewById(R.id.beizhu_et);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);
            rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
            rl_2 = (RelativeLayout) findViewById(R.id.rl_2);

            lv_num_tv = (TextView) findViewById(R.id.lv_num_tv);
            checkbox = (CheckBox) findViewById(R.id.checkbox);
            chexiang_lv = (ListView) findViewById(R.id.chexiang_lv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the record in the background. Coach strings are reread from the record with the true
     * flag, and the counts are taken from the two count views. The remark is rebuilt from the
     * chosen remark and the edit box just before the parameters are set. If there is no web model,
     * nothing is sent.
     */
    public void Upload() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                submitReciver = null;
                // Web models 3, 6 and 7 get a SubmitReceiver with code 407; any other model passes
                // null as the receiver.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                }

                ShangShuiStationInfEntity stationEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
                jhWather_coach = stationEntity.getJhWather_coach();
                sjWather_coach = stationEntity.getSjWather_coach();

                jhWaterNum = num_tv.getText().toString();
                sjWaterNum = real_num_tv.getText().toString();

                ShangShuiSubmitAsync async = new ShangShuiSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("shangshui", result);
                        try {
                            if (null != result && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                // A missing "result" key reads as "407". Only "0000" counts as
                                // success; any other code leaves the screen open with no message.
                                String result_state = json.optString("result", "407");
                                //提交成功时返回0000
                                if (isStrNotEmpty(result_state)) {
                                    if (result_state.equals("0000")) {

                                        // On success the record is reloaded with the false flag,
                                        // marked uploaded with the current employee, given the
                                        // coach strings from the true-flag record and the
                                        // submitted counts, saved, and the screen closes.
                                        infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName, false);
                                        infEntity.setUpload(true);
                                        infEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                        infEntity.setEname(sharePrefBaseData.getCurrentEmployeeName());

                                        ShangShuiStationInfEntity info = dbFunction.getShangShuiStationInfEntity(waterStationName, true);
                                        infEntity.setJhWather_coach(info.getJhWather_coach());
                                        infEntity.setSjWather_coach(info.getSjWather_coach());
                                        infEntity.setJhWaterNum(jhWaterNum);
                                        infEntity.setSjWaterNum(sjWaterNum);

                                        dbFunction.AddOrupdateShangShuiStationInfEntity(infEntity);
                                        finish();
                                        Toast.makeText(ShangShuiDetailActivity.this, "提交成功。。。", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus rs) {
                        try {
                            // Failure shows the status and error. Retry calls Upload again, which
                            // rereads every value instead of reusing this task.
                            String error = rs.getResult() + ":" + rs.getError();
                            CommonUtil.showDialog(ShangShuiDetailActivity.this, error,false,"关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },"重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Upload();
                                            dialog.dismiss();
                                        }
                                    }, "提示");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                // The remark text is read here, after the task is built and before setParam, so
                // edits made up to the tap are the ones sent.
                beizhuInf = beizhu_et.getText().toString();
                other = beizhu + beizhuInf;
                async.setParam(ZtCheCi, ShiFaTime, Chemeid, waterStationName, jhWather_coach, jhWaterNum, sjWaterNum, sjWather_coach, jstime, other);
                async.execute("正在上传上水信息，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 筛选站名
    public void getStationBtn(View view){
        // Station picker: choosing a name switches waterStationName and reruns getData, which
        // resets the coach list and reloads the record. UpdateUI then refreshes the texts.
        try {
            hide();
            showHalfDialogLv(station_list, "返回");
            ListView lv_station = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter<String> stationAdapter = new ArrayAdapter<String>(ShangShuiDetailActivity.this, android.R.layout.simple_list_item_1, station_list);
            lv_station.setAdapter(stationAdapter);
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    waterStationName = station_list.get(position);
                    station_tv.getText().toString();
                    getData();//重新获取数据
                    UpdateUI();//更新界面
                    half_dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 筛选日期
    public void DateBtn(View view) {
        try {
            hide();
            // Only a record that is editable and not uploaded can change its date. The range given
            // to getDateOfMaxBtn runs from the departure day, parsed from ShiFaTime, to now.
            if(!isShangbao){
                if(isEditor) {
                    Calendar calendar = Calendar.getInstance();
                    // The current time is captured before calendar.set moves the calendar to the
                    // departure day; reading it afterwards would return the departure day.
                    Long futureDate = calendar.getTimeInMillis();
                    // ShiFaTime must start with a date whose year is in characters 0 to 3, month
                    // in 5 to 6 and day in 8 to 9. The month is lowered by one because Calendar
                    // months start at 0, and the time of day keeps the current clock. A shorter or
                    // non-numeric value throws, the exception is caught, and the picker does not
                    // open.
                    calendar.set(Integer.parseInt(ShiFaTime.substring(0, 4)), Integer.parseInt(ShiFaTime.substring(5, 7)) - 1, Integer.parseInt(ShiFaTime.substring(8, 10)));
                    Date pastDate = calendar.getTime();
                    getDateOfMaxBtn(date_tv, pastDate, futureDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 挑选应上水车厢
    public void getNumBtn(View view) {
        try {
            hide();
            // Opens the plan picker. The select-all box appears only for a record that is editable
            // and not uploaded.
            if(!isShangbao){
                if(isEditor) {
                    checkbox.setVisibility(View.VISIBLE);
                }else {
                    checkbox.setVisibility(View.GONE);
                }
            }else {
                checkbox.setVisibility(View.GONE);
            }
            UIstate = 1;
            checkbox.setChecked(false);
            // The list is rebuilt with fresh entries each time, so only the stored plan is marked
            // and any unsaved picks from before are gone.
            chexiang_list.clear();
            for (int i = 0; i < 26; i++) {
                ShangShuiCheXiangEntity entity = new ShangShuiCheXiangEntity();
                String str = "";
                if(i <= 20){
                    str = "" + i;
                }else {
                    str = "A" + (i-20);
                }
                entity.setId(i);
                entity.setChexiang(str);
                chexiang_list.add(entity);
            }
            // Reads the plan from the true-flag record, the same record the confirm handlers
            // write.
            infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
            if (infEntity == null) {
                showDialogFinish("本地数据库数据读取失败，请联系管理员。本页面即将关闭。。。");
            }else {
                jhWather_coach = infEntity.getJhWather_coach();
                // A "全列" plan marks nothing, so the count starts at 0.
                if (!"全列".equals(jhWather_coach)) {
                    if (isStrNotEmpty(jhWather_coach)) {
                        String[] jhChexiangStrArr = jhWather_coach.split(" ");
                        for (int i = 0; i < jhChexiangStrArr.length; i++) {
                            String item_str = jhChexiangStrArr[i];
                            if(item_str.contains("A")){
                                item_str = item_str.replace("A","2");
                            }
                            int a = Integer.parseInt(item_str);
                            ShangShuiCheXiangEntity cheXiangEntity = chexiang_list.get(a);
                            cheXiangEntity.setNeed(true);
                            chexiang_list.set(a, cheXiangEntity);
                        }
                    }
                }
            }
            title_name = "挑选应上水车厢";
            tv_Head.setText(title_name);
            btn_main_zc.setText("确定");

            int num = 0;
            for (ShangShuiCheXiangEntity entity : chexiang_list) {
                if (entity.isNeed()) {
                    num += 1;
                }
            }
            lv_num_tv.setText("应上水数：" + num);

            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            // When a remark is chosen, the adapter gets false in place of isEditor.
            if(isStrNotEmpty(beizhu)){
                adapter.setList(chexiang_list,true,false);
            }else {
                adapter.setList(chexiang_list, true, isEditor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRealNumBtn(View view) {
        try {
            // Opens the actual picker, but only once a plan exists.
            hide();
            if(!isShangbao){
                if(isEditor) {
                    checkbox.setVisibility(View.VISIBLE);
                }else {
                    checkbox.setVisibility(View.GONE);
                }
            }else {
                checkbox.setVisibility(View.GONE);
            }

            infEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
            if (infEntity == null) {
                showDialogFinish("本地数据库数据读取失败，请联系管理员。本页面即将关闭。。。");
            }else {
                jhWather_coach = infEntity.getJhWather_coach();
                // An empty plan, or a "全列" plan while editable, shows a prompt whose confirm opens
                // the plan picker instead. A non-editable record with a "全列" plan goes on to the
                // picker with nothing marked.
                if((isEditor && "全列".equals(jhWather_coach)) || !isStrNotEmpty(jhWather_coach)){
                    //提示去挑选应上水车厢
                    CommonUtil.showDialog(ShangShuiDetailActivity.this, "请选择计划上水车厢",false,"关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getNumBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                }else {
                    UIstate = 2;
                    checkbox.setChecked(false);
                    chexiang_list.clear();

                    for (int i = 0; i < 26; i++) {
                        ShangShuiCheXiangEntity entity = new ShangShuiCheXiangEntity();
                        String str = "";
                        if(i <= 20){
                            str = "" + i;
                        }else {
                            str = "A" + (i-20);
                        }
                        entity.setId(i);
                        entity.setChexiang(str);
                        chexiang_list.add(entity);
                    }
                    // With a "全列" plan no coach is marked and the count starts at 0. Otherwise
                    // plan coaches are marked needed, and stored actual coaches are marked needed
                    // and chosen and collected in yishang_list. The starting count is the size of
                    // yishang_list; for example, plan "1 2" with actual "2" gives 1.
                    if("全列".equals(infEntity.getJhWather_coach())){
                        yishang_list.clear();
                    }else {
                        if (isStrNotEmpty(infEntity.getJhWather_coach())) {
                            String[] jhChexiangStrArr = infEntity.getJhWather_coach().split(" ");
                            for (int i = 0; i < jhChexiangStrArr.length; i++) {
                                String item_str = jhChexiangStrArr[i];
                                if(item_str.contains("A")){
                                    item_str = item_str.replace("A","2");
                                }
                                int a = Integer.parseInt(item_str);
                                ShangShuiCheXiangEntity cheXiangEntity = chexiang_list.get(a);
                                cheXiangEntity.setNeed(true);
                                chexiang_list.set(a, cheXiangEntity);
                            }
                        }
                        yishang_list.clear();
                        if (isStrNotEmpty(infEntity.getSjWather_coach())) {
                            String[] sjChexiangStrArr = infEntity.getSjWather_coach().split(" ");
                            for (int i = 0; i < sjChexiangStrArr.length; i++) {
                                String item_str = sjChexiangStrArr[i];
                                if(item_str.contains("A")){
                                    item_str = item_str.replace("A","2");
                                }
                                int a = Integer.parseInt(item_str);
                                ShangShuiCheXiangEntity cheXiangEntity = chexiang_list.get(a);
                                cheXiangEntity.setNeed(true);
                                cheXiangEntity.setChoose(true);
                                chexiang_list.set(a, cheXiangEntity);
                                yishang_list.add(cheXiangEntity);
                            }
                        }
                    }
                    title_name = "挑选实际上水车厢";
                    tv_Head.setText(title_name);
                    btn_main_zc.setText("确定");
                    int num = yishang_list.size();
                    lv_num_tv.setText("实际上水数：" + num);
                    ll_1.setVisibility(View.GONE);
                    ll_2.setVisibility(View.VISIBLE);

                    // The second argument is false here and true in the plan picker, matching the
                    // flag each picker passes to setTotal.
                    adapter.setList(chexiang_list, false, isEditor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 选择备注
    public void getBeizhuBtn(View view){
        try {
            hide();
            // The remark menu opens only for a record that is editable and not uploaded.
            if(!isShangbao){
                if(isEditor) {
                    showHalfDialogLv(beizhu_list, "返回");
                    ListView lv_beizhu = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                    ArrayAdapter<String> beizhuAdapter = new ArrayAdapter<String>(ShangShuiDetailActivity.this, android.R.layout.simple_list_item_1, beizhu_list);
                    lv_beizhu.setAdapter(beizhuAdapter);
                    lv_beizhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String beizhuStr = beizhu_list.get(position);
                            // The placeholder clears the remark and shows select-all again; any
                            // other entry becomes the remark.
                            if ("请选择备注".equals(beizhuStr)) {
                                beizhu = "";
                                checkbox.setVisibility(View.VISIBLE);//checkbox显示
                            } else {
                                beizhu = beizhuStr;
                            }
                            beizhu_tv.setText(beizhuStr);

                            // A real remark wipes every coach flag and the stored selections: both
                            // strings become empty, both counts become "0", and the record is
                            // saved that way. A later submit therefore sends zero counts unless
                            // coaches are picked again.
                            if (isStrNotEmpty(beizhu)) {
                                for (int i = 0; i < chexiang_list.size(); i++) {
                                    ShangShuiCheXiangEntity entity = chexiang_list.get(i);
                                    entity.setNeed(false);
                                    entity.setChoose(false);
                                    chexiang_list.set(i, entity);

                                    checkbox.setVisibility(View.GONE);//checkbox关闭

                                    yishang_list.clear();
                                }
                                jhWather_coach = "";
                                sjWather_coach = "";
                                jhWaterNum = "0";
                                sjWaterNum = "0";
                                num_tv.setText(jhWaterNum);
                                real_num_tv.setText(sjWaterNum);
                                ShangShuiStationInfEntity stationEntity = dbFunction.getShangShuiStationInfEntity(waterStationName,true);
                                stationEntity.setJhWaterNum(jhWaterNum);
                                stationEntity.setSjWaterNum(sjWaterNum);
                                stationEntity.setJhWather_coach(jhWather_coach);
                                stationEntity.setSjWather_coach(sjWather_coach);
                                dbFunction.AddOrupdateShangShuiStationInfEntity(stationEntity);
                            }
                            half_dialog.dismiss();
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try{
            // The hardware back key mirrors the header back button: it closes the screen in the
            // detail view, and otherwise returns to the detail view without saving. The event is
            // consumed in both cases.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (UIstate == 0) {
                    finish();
                } else {
                    UIstate = 0;
                    title_name = "上水信息详情";
                    tv_Head.setText(title_name);
                    ll_1.setVisibility(View.VISIBLE);
                    checkbox.setChecked(false);
                    btn_main_zc.setText("提交");
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void hide() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the exception is caught and the
            // keyboard is left as it is.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
