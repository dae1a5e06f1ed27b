/*
 * Edits the train-formation list of one crew log, split into tabs with one tab per formation type.
 * Extras from the launching Intent select the log. When not in add mode, getInfo downloads the
 * rows and the type list and stores them in the local database and shared preferences; ListShow
 * then rebuilds tabList from that stored copy and creates one radio button per type. tabList,
 * typeList and rbList share the same index, tabIndex names the visible tab, and the adapter shows
 * the list of that tab. Rows can be filled from a server route model, edited, and reordered
 * through the half dialog; saveData and saveTrainlist then flatten and post them.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.NewCWRZBianzuAdapter;
import com.talnolia.toa.trainoffice2.entity.BianzuTypeBean;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluBianzuBean;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCWRZBianzuActivity extends BaseActivity implements NewCWRZBianzuAdapter.CWRZItemListener {
    /**
     * Log tag used only by the tab-switch listener.
     */
    private final String TAG = "wsd--";
    private RadioGroup cwrzBianzu_rg;
    private ListView cwrzBianzu_lv_info;
    private TextView cwrzBianzu_tv_model, cwrzBianzu_tv_getModel;
    private Button btn_save;
    private LinearLayout cwrzBianzu_ll_choose;
    private NewCWRZBianzuAdapter adapter;
    /**
     * True when this screen is one step of creating a new log. In that mode no data is fetched,
     * the save button reads as the next step, leaving by back is refused, and a successful save
     * opens the key-work screen instead of only reporting success.
     */
    private boolean isAdd = false;
    /**
     * Date, train and formation name of the selected type. ListShow sets them from typeList entry
     * 0, and each tab change updates them; modelTrain and modelTime are what the get-model button
     * queries.
     */
    private String modelTime, modelTrain, chooseBianzuName;
    /**
     * Values copied from the launching Intent; getStringExtra yields null for any absent key,
     * replacing these empty defaults. suoding is compared with "0" and "1" throughout: "0" keeps
     * the save and model controls visible and pads empty tabs with blank rows.
     */
    private String reportid = "", dcps_flag = "", teamid = "", groupid = "", name = "", funcflag = "", ccdate = "", tcdate = "", teamname = "", groupname = "", suoding = "";
    /**
     * models holds the candidate source trains from a route lookup and feeds selectModel; cars
     * holds the car rows of the last lookup that returned cars.
     */
    private List<JiaoluBianzuBean> models, cars;
    /**
     * Last bianzhulist array received by getInfo, kept after it has been written to the database.
     */
    private JSONArray array = new JSONArray();
    /**
     * tabIndex is the visible tab; itemIndex is the row last tapped, and every Dialog_btn handler
     * acts on that row.
     */
    private int tabIndex, itemIndex;

    /**
     * One row list per formation type, in typeList order; saveData relies on tabList.get(i)
     * belonging to typeList.get(i).
     */
    private List<List<CWRZBianzuEntity>> tabList = new ArrayList<>();
    /**
     * All rows read back from the local database, before they are split by formation name.
     */
    private List<CWRZBianzuEntity> allList;
    List<BianzuTypeBean> typeList;//编组列表：类型保存
    /**
     * Radio buttons in the same order as typeList; only entry 0 is ever read, to uncheck the first
     * tab.
     */
    private List<RadioButton> rbList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_cwrzbianzu);
        try {
            Intent get = getIntent();
            // The extras are read before super.onCreate because the title passed to it is built
            // from reportid.
            reportid = get.getStringExtra("reportid");
            dcps_flag = get.getStringExtra("dcflag");
            teamid = get.getStringExtra("teamid");
            groupid = get.getStringExtra("groupid");
            name = get.getStringExtra("name");
            funcflag = get.getStringExtra("funcflag");
            ccdate = get.getStringExtra("ccdate");
            tcdate = get.getStringExtra("tcdate");
            teamname = get.getStringExtra("teamname");
            groupname = get.getStringExtra("groupname");
            suoding = get.getStringExtra("suoding");
            isAdd = get.getBooleanExtra("isAdd", false);
            super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
            Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);

            initView();

            // The activity is passed as the item listener, so row taps arrive in next and row
            // edits arrive in edit.
            adapter = new NewCWRZBianzuAdapter(this, suoding, this);
            cwrzBianzu_lv_info.setAdapter(adapter);
            // An existing log is fetched from the server first. A new log goes straight to
            // ListShow, which builds the tabs from what is already stored locally, with blank rows
            // when suoding is "0".
            if (!isAdd) {
                getInfo();
            } else {
                ListShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****************************************************************
     * 功能描述：乘务日志统一接口获取信息
     ****************************************************************/
    public void getInfo() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("flag", "flag_cwrz_get_bianzulist10");
            params.put("Reportid", reportid);
            params.put("dcflag", dcps_flag);
            params.put("teamid", teamid);
            params.put("groupid", groupid);
            params.put("funcflag", funcflag);
            CommonUtil.http(1, this, params, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String s) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject object = new JSONObject(s);
                            // A missing result field becomes "407", so only an explicit "0000"
                            // counts as success; any other result leaves the screen unchanged and
                            // shows no message.
                            String result = object.optString("result", "407");
                            if ("0000".equals(result)) {
                                array = object.optJSONArray("bianzhulist");
                                // Rows and the type list are stored before ListShow runs, because
                                // ListShow reads both back from the database and shared
                                // preferences rather than from this response.
                                dbFunction.saveCWRZBianzuArray(array);
                                String namelist = object.optString("namelist");
                                sharePrefBaseData.setCWRZBianzuTypes(namelist);
                                ListShow();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String s) {
                    showDialog(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 功能描述： 加载ListView、给ListView的RadioButton添加点击事件
     */
    private void ListShow() {
        try {
            // Buttons from an earlier build are removed before new ones are inflated for the
            // current type list.
            cwrzBianzu_rg.removeAllViews();
            // The type list is parsed with fastjson from the namelist text saved by getInfo; a
            // null or empty result means no tabs can be built.
            typeList = JSON.parseArray(sharePrefBaseData.getCWRZBianzuTypes(), BianzuTypeBean.class);
            if (typeList != null && typeList.size() > 0) {
                // The first type is the tab selected at start, so its date, train and name become
                // the defaults for the get-model button.
                modelTime = typeList.get(0).getDate();
                modelTrain = typeList.get(0).getTrain();
                chooseBianzuName = typeList.get(0).getBianZhuName();
            }
            tabIndex = 0;
            //按照typelist分类保存编组数据
            allList = dbFunction.getCWRZBianzuList();
            // Tabs are built when the log is editable (suoding "0") or when stored rows exist;
            // otherwise a message is shown and the screen is closed.
            if ("0".equals(suoding) || !(allList == null || allList.size() == 0)) {
                if (typeList != null && typeList.size() > 0) {
                    for (int i = 0; i < typeList.size(); i++) {
                        tabList.add(new ArrayList<>());
                        String bianZhuName = typeList.get(i).getBianZhuName();
                        // With no stored rows, a case that only reaches this point when suoding is
                        // "0", every tab starts with two blank rows.
                        if (allList == null || allList.size() == 0) {
                            if ("0".equals(suoding)) {
                                tabList.get(i).add(new CWRZBianzuEntity());
                                tabList.get(i).add(new CWRZBianzuEntity());
                            }
                        } else {
                            // Each row goes to the tab whose type name equals its getBianZhuName,
                            // and a row whose name matches no type appears in no tab. Example:
                            // types A and B with stored rows A, A, C give tab A two rows and tab B
                            // the two blank placeholders.
                            for (int j = 0; j < allList.size(); j++) {
                                if (bianZhuName.equals(allList.get(j).getBianZhuName())) {
                                    tabList.get(i).add(allList.get(j));
                                }
                            }
                            if (tabList.get(i).size() == 0) {
                                tabList.get(i).add(new CWRZBianzuEntity());
                                tabList.get(i).add(new CWRZBianzuEntity());
                            }
                        }
                        // Inflated with attachToRoot false so the button can be configured before
                        // addView attaches it to the group.
                        RadioButton viewButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, cwrzBianzu_rg, false);
                        viewButton.setText(typeList.get(i).getBianZhuName());
                        if (i == 0) {
                            // The first button starts checked to match tabIndex 0 and the adapter
                            // content set after the loop.
                            viewButton.setChecked(true);
                        }
                        // Copy of i that the listener can capture, identifying the tab that this
                        // button selects.
                        final int finalI = i;
                        viewButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Only the newly checked button acts; calls made while a button is
                                // being unchecked also reach this listener with b false and are
                                // ignored.
                                if (b) {
                                    if (finalI != 0) {
                                        // The first button was checked directly before it joined
                                        // the group, so it is unchecked explicitly when another
                                        // tab is chosen.
                                        rbList.get(0).setChecked(false);
                                    }
                                    Log.i(TAG, "finalI--" + finalI);
                                    modelTime = typeList.get(finalI).getDate();
                                    modelTrain = typeList.get(finalI).getTrain();
                                    chooseBianzuName = typeList.get(finalI).getBianZhuName();
                                    tabIndex = finalI;
                                    // Switching tabs hands the adapter the tab's own list object,
                                    // so later inserts and moves change tabList directly.
                                    adapter.setList(tabList.get(finalI));
                                }

                            }
                        });
                        rbList.add(viewButton);
                        cwrzBianzu_rg.addView(viewButton);

                    }
                    // The first tab is shown once all of its buttons exist.
                    adapter.setList(tabList.get(0));
                } else {
                    showDialogFinish("获取编组列表信息为空");
                }
            } else {
                showDialogFinish("当前获取信息为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /*****************************************************************************
     * 功能描述：获取原车次模型接口
     */
    private void jiaoluBianzuPS(final String train, final String time, final boolean type) {
        // Looks up a train's route formation. type is false when called from the get-model button
        // and true when called for a model already chosen in selectModel.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flag", "flag_ps_jiaolu_bianzu");
            params.put("train", train);
            params.put("time", time);
            params.put("datacls", "2");

            CommonUtil.http(0, this, params, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        SendBackBean sendBackBean = JSON.parseObject(s, SendBackBean.class);
                        if ("0000".equals(sendBackBean.getResult())) {
                            String list = sendBackBean.getList();
                            if (!TextUtils.isEmpty(list)) {
                                // A list containing the key TRAIN_NO_CL holds candidate source
                                // trains, not cars. From the button, it is stored in models and
                                // the chooser row is shown. After a model has already been chosen,
                                // it means no formation was found, and only a message is shown.
                                if (list.contains("TRAIN_NO_CL")) {
                                    if (type) {
                                        showDialog("未查询到该车次的交路和编组信息！");
                                    } else {
                                        models = JSON.parseArray(list, JiaoluBianzuBean.class);
                                        cwrzBianzu_ll_choose.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    cars = JSON.parseArray(list, JiaoluBianzuBean.class);
                                    List<String> carlist = new ArrayList<>();
                                    for (int i = 0; i < tabList.get(tabIndex).size(); i++) {
                                        carlist.add(tabList.get(tabIndex).get(i).getCarNumber());
                                    }
                                    if (cars != null && cars.size() > 0) {
                                        // The current tab grows with blank rows until it has one
                                        // row per car; for example, 2 rows and 8 cars add 6. A tab
                                        // longer than the car list keeps the rows after the first
                                        // cars.size() unchanged.
                                        if (cars.size() > tabList.get(tabIndex).size()) {
                                            int addnum = cars.size() - tabList.get(tabIndex).size();
                                            for (int i = 0; i < addnum; i++) {
                                                tabList.get(tabIndex).add(new CWRZBianzuEntity());
                                            }
                                        }
                                        // Car i overwrites the route fields of row i in place,
                                        // leaving the other fields of the row as they were, and
                                        // orderid restarts at 1 in car order.
                                        for (int i = 0; i < cars.size(); i++) {
                                            CWRZBianzuEntity bianzuEntity = tabList.get(tabIndex).get(i);
                                            JiaoluBianzuBean bean = cars.get(i);
                                            bianzuEntity.setCarNumber(bean.getCAR_ORDER());
                                            bianzuEntity.setCarKind(bean.getCAR_KIND());
                                            bianzuEntity.setCarID(bean.getCAR_NO());
                                            bianzuEntity.setChexing(bean.getCAR_TYPE());
                                            bianzuEntity.setDingYuan(bean.getPASSENGER_CAPACITY());
                                            bianzuEntity.setOrderid("" + (i + 1));
                                        }
                                        adapter.setList(tabList.get(tabIndex));
                                    }
                                }
                            }

                        }
                    }

                }

                @Override
                public void failure(String s) {
                    showDialog(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 功能描述：获取原车次模型接口
     */
    private void jiaoluBianzuDC(final String train, final String time, final boolean type) {
        // Same flow as jiaoluBianzuPS against the other endpoint, sending "cls" instead of
        // "datacls" and recognizing the candidate list by the key ORG_TRAIN_NO.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flag", "flag_dc_jiaolu_bianzu");
            params.put("train", train);
            params.put("time", time);
            params.put("cls", "2");
            CommonUtil.http(0, this, params, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        SendBackBean sendBackBean = JSON.parseObject(s, SendBackBean.class);
                        if ("0000".equals(sendBackBean.getResult())) {
                            String list = sendBackBean.getList();
                            if (!TextUtils.isEmpty(list)) {
                                // From the button, candidate source trains fill models and reveal
                                // the chooser. After a model has been chosen, the same shape of
                                // response means no formation was found.
                                if (list.contains("ORG_TRAIN_NO")) {
                                    if (type) {
                                        showDialog("未查询到该车次的交路和编组信息！");
                                    } else {
                                        models = JSON.parseArray(list, JiaoluBianzuBean.class);
                                        cwrzBianzu_ll_choose.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    cars = JSON.parseArray(list, JiaoluBianzuBean.class);
                                    List<String> carlist = new ArrayList<>();
                                    for (int i = 0; i < tabList.get(tabIndex).size(); i++) {
                                        carlist.add(tabList.get(tabIndex).get(i).getCarNumber());
                                    }
                                    if (cars != null && cars.size() > 0) {
                                        // Same padding and overwrite as in jiaoluBianzuPS: rows
                                        // are added until there is one per car, then row i takes
                                        // car i's fields and orderid i + 1.
                                        if (cars.size() > tabList.get(tabIndex).size()) {
                                            int addnum = cars.size() - tabList.get(tabIndex).size();
                                            for (int i = 0; i < addnum; i++) {
                                                tabList.get(tabIndex).add(new CWRZBianzuEntity());
                                            }
                                        }
                                        for (int i = 0; i < cars.size(); i++) {
                                            CWRZBianzuEntity bianzuEntity = tabList.get(tabIndex).get(i);
                                            JiaoluBianzuBean bean = cars.get(i);
                                            bianzuEntity.setCarNumber(bean.getCAR_ORDER());
                                            bianzuEntity.setCarKind(bean.getCAR_KIND());
                                            bianzuEntity.setCarID(bean.getCAR_NO());
                                            bianzuEntity.setChexing(bean.getCAR_TYPE());
                                            bianzuEntity.setDingYuan(bean.getPASSENGER_CAPACITY());
                                            bianzuEntity.setOrderid("" + (i + 1));
                                        }
                                        adapter.setList(tabList.get(tabIndex));
                                    }
                                }
                            }

                        }
                    }

                }

                @Override
                public void failure(String s) {
                    showDialog(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 功能描述：  获取交路编组按钮
     */
    public void cwrzBianzu_click_getModel(View view) {
        try {
            // Train numbers containing G, D or C go to jiaoluBianzuDC and all others to
            // jiaoluBianzuPS; for example, "G101" uses DC and "K45" uses PS. type false lets a
            // candidate list open the chooser.
            if (modelTrain.contains("G") || modelTrain.contains("D") || modelTrain.contains("C")) {
                jiaoluBianzuDC(modelTrain, modelTime, false);
            } else {
                jiaoluBianzuPS(modelTrain, modelTime, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 功能描述：编组列表
     */
    public void selectModel(View view) {
        try {
            // Nothing happens until a lookup from the get-model button has filled models.
            if (models != null) {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    JiaoluBianzuBean bean = models.get(i);
                    // Each label reads as train number followed by the date in parentheses, and
                    // list position i maps back to models.get(i).
                    names.add(bean.getORG_TRAIN_NO() + "(" + bean.getORG_DATE() + ")");
                }
                DialogUtils.showListDialog(this, names, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int i, String name) {
                        JiaoluBianzuBean bean = models.get(i);
                        cwrzBianzu_tv_model.setText(name);
                        // The chosen model is fetched with type true, so its cars fill the current
                        // tab, and another candidate list only produces a not-found message.
                        if (bean.getORG_TRAIN_NO().contains("G") || bean.getORG_TRAIN_NO().contains("D") || bean.getORG_TRAIN_NO().contains("C")) {
                            jiaoluBianzuDC(bean.getORG_TRAIN_NO(), bean.getORG_DATE(), true);
                        } else {
                            jiaoluBianzuPS(bean.getORG_TRAIN_NO(), bean.getORG_DATE(), true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 功能描述：  保存按钮
     */
    public void saveData(View view) {
        try {
            // Every tab is written, not just the visible one.
            if (tabList != null&& tabList.size()>0) {
                List<CWRZBianzuEntity> allbian = new ArrayList<>();
                for (int i = 0; i < tabList.size(); i++) {
                    // typeList.get(i) supplies the type of tab i, relying on ListShow having built
                    // one tab per type in the same order.
                    BianzuTypeBean bianzuTypeBean = typeList.get(i);
                    List<CWRZBianzuEntity> bianzuEntities = tabList.get(i);
                    for (int j = 0; j < bianzuEntities.size(); j++) {
                        bianzuEntities.get(j).setBianZhuName(bianzuTypeBean.getBianZhuName());
                        bianzuEntities.get(j).setSF_Checi(bianzuTypeBean.getTrain());
                        bianzuEntities.get(j).setSF_date(bianzuTypeBean.getDate());
                        bianzuEntities.get(j).setIsSuYing("0");
                        bianzuEntities.get(j).setPSDC_Flag(dcps_flag);
                        bianzuEntities.get(j).setCwrz_flag("APP");
                        // Order ids are renumbered by list position within each tab, so inserts
                        // and moves from the half dialog are reflected; for example, the third row
                        // of any tab gets "3".
                        bianzuEntities.get(j).setOrderid("" + (j + 1));
                    }
                    // The tabs are concatenated in type order into one list so that a single
                    // request carries all of them.
                    allbian.addAll(bianzuEntities);
                }
                Gson gson = new Gson();
                // Gson turns the entity fields into the JSON text sent as the bianzulist
                // parameter.
                saveTrainlist(gson.toJson(allbian));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交编组数据
     */
    public void saveTrainlist(String bianzuJson) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flag", "flag_cwrz_save_bianzu10");
            params.put("Reportid", reportid);
            params.put("bianzulist", bianzuJson);
            CommonUtil.http(1, this, params, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        SendBackBean sendBackBean = JSON.parseObject(s, SendBackBean.class);
                        String result = sendBackBean.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            if ("0000".equals(result)) {
                                // In add mode the next creation step opens with the log's
                                // identifying extras and suoding "0", and this screen finishes so
                                // that back does not return to it.
                                if (isAdd) {
                                    Intent next = new Intent(NewCWRZBianzuActivity.this, NewCWRZZhongdianActivity.class);
                                    next.putExtra("name", "重点工作");
                                    next.putExtra("funcflag", "cwrz005");
                                    next.putExtra("isAdd", true);
                                    next.putExtra("reportid", reportid);
                                    next.putExtra("dcflag", dcps_flag);
                                    next.putExtra("teamid", teamid);
                                    next.putExtra("groupid", groupid);
                                    next.putExtra("ccdate", ccdate);
                                    next.putExtra("tcdate", tcdate);
                                    next.putExtra("teamname", teamname);
                                    next.putExtra("groupname", groupname);
                                    next.putExtra("suoding", "0");
                                    startActivity(next);
                                    finish();
                                } else {
                                    showDialogFinish("提交保存成功");
                                }
                            } else {
                                // A non-success result is shown together with the response's error
                                // field, which is read from the raw text because SendBackBean is
                                // used here only for result.
                                showDialog(result + ":" + JSON.parseObject(s).getString("error"));
                            }
                        }
                    }
                }

                @Override
                public void failure(String s) {
                    showDialog(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********************************************************************************************
     * 功能描述：   ListView点击 弹出半窗的接口方法
     */
    @Override
    public void next(View view, int i) {
        try {
            // The tapped position is kept for the Dialog_btn handlers, which run after the user
            // picks one of the six options.
            itemIndex = i;
            // The options are, in order: insert above, insert below, move up, move down, delete
            // this row, and delete all rows on this page. Dialog_btn_0 to Dialog_btn_5 perform
            // these actions in the same order.
            String[] array = new String[]{"向上添加一条", "向下添加一条", "向上移动", "向下移动", "删除当前数据", "删除本页全部数据"};
            showHalfDialog(array, null, "返回继续编辑");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void edit(int pos, CWRZBianzuEntity entity) {
        // Adapter edits are written back into the current tab at the edited position.
        tabList.get(tabIndex).set(pos, entity);
    }


    @Override
    public void Dialog_btn_0(View view) {
        super.Dialog_btn_0(view);
        try {
            // Inserting at itemIndex pushes the tapped row down by one, so the blank row appears
            // above it.
            tabList.get(tabIndex).add(itemIndex, new CWRZBianzuEntity());
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            // Inserting below the last row appends instead; for example, tapping index 2 in a
            // 3-row tab adds a blank at index 3.
            if (itemIndex + 1 < tabList.get(tabIndex).size()) {
                tabList.get(tabIndex).add(itemIndex + 1, new CWRZBianzuEntity());
            } else {
                tabList.get(tabIndex).add(new CWRZBianzuEntity());
            }
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View view) {
        super.Dialog_btn_2(view);
        try {
            // The first row cannot move up. Otherwise the row above is taken out and reinserted
            // after the tapped row, so [A,B,C] with itemIndex 1 becomes [B,A,C].
            if (itemIndex != 0) {
                CWRZBianzuEntity bianzuEntity = tabList.get(tabIndex).get(itemIndex - 1);
                tabList.get(tabIndex).remove(itemIndex - 1);
                tabList.get(tabIndex).add(itemIndex, bianzuEntity);
            }
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_3(View view) {
        super.Dialog_btn_3(view);
        try {
            // The last row cannot move down. Otherwise the tapped row is taken out and reinserted
            // one place later, so [A,B,C] with itemIndex 1 becomes [A,C,B].
            if ((itemIndex + 1) != tabList.get(tabIndex).size()) {
                CWRZBianzuEntity bianzuEntity = tabList.get(tabIndex).get(itemIndex);
                tabList.get(tabIndex).remove(itemIndex);
                tabList.get(tabIndex).add(itemIndex + 1, bianzuEntity);
            }
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_4(View view) {
        super.Dialog_btn_4(view);
        try {
            tabList.get(tabIndex).remove(itemIndex);
            Toast.makeText(this, "删除当前数据成功", Toast.LENGTH_SHORT).show();
            // A tab emptied by deletion is refilled with two blank rows, the same placeholder used
            // when a type has no stored rows.
            if (tabList.get(tabIndex).size() < 1) {
                tabList.get(tabIndex).add(new CWRZBianzuEntity());
                tabList.get(tabIndex).add(new CWRZBianzuEntity());
            }
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_5(View view) {
        super.Dialog_btn_5(view);
        try {
            // The stored rows are cleared through dbFunction and the visible tab is reset to two
            // blank rows; the other tabs keep their rows in memory and are still sent by saveData.
            dbFunction.delCWRZBianzuList();
            Toast.makeText(this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();
            tabList.get(tabIndex).clear();
            tabList.get(tabIndex).add(new CWRZBianzuEntity());
            tabList.get(tabIndex).add(new CWRZBianzuEntity());
            adapter.setList(tabList.get(tabIndex));
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*****************************************************************************
     * 功能描述：  初始化控件
     */
    private void initView() {
        // Finds the views and configures the base activity's title-bar buttons: back asks before
        // leaving, and the extra button swaps the two crew members of each row.
        try {
            cwrzBianzu_rg = (RadioGroup) findViewById(R.id.cwrzBianzu_rg);
            cwrzBianzu_lv_info = (ListView) findViewById(R.id.cwrzBianzu_lv_info);
            cwrzBianzu_tv_model = (TextView) findViewById(R.id.cwrzBianzu_tv_model);
            cwrzBianzu_tv_getModel = (TextView) findViewById(R.id.cwrzBianzu_tv_getModel);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In add mode leaving is refused and a message asks the user to complete the
                    // form and press next. Otherwise a confirmation dialog appears, and the screen
                    // closes only on the positive button.
                    if (isAdd) {
                        showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                    } else {
                        new AlertDialog.Builder(BaseActivity.thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setWidth(120);
            btn_main_zc.setText("调换人\n员顺序");
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Swapping is skipped when suoding is "1". The tab first takes the
                        // adapter's current list so that edits made in the adapter are included;
                        // then each row exchanges CWE_Name1 with CWE_Name2 and CWE_ID1 with
                        // CWE_ID2.
                        if (!"1".equals(suoding) && adapter != null) {
                            tabList.set(tabIndex, adapter.getList());
                            if (tabList.get(tabIndex) != null && tabList.get(tabIndex).size() > 0) {
                                for (int i = 0; i < tabList.get(tabIndex).size(); i++) {
                                    CWRZBianzuEntity entity = tabList.get(tabIndex).get(i);
                                    String cwe_Name1 = entity.getCWE_Name1();
                                    String cwe_Name2 = entity.getCWE_Name2();
                                    String cwe_ID1 = entity.getCWE_ID1();
                                    String cwe_ID2 = entity.getCWE_ID2();
                                    entity.setCWE_Name1(cwe_Name2);
                                    entity.setCWE_Name2(cwe_Name1);
                                    entity.setCWE_ID1(cwe_ID2);
                                    entity.setCWE_ID2(cwe_ID1);
                                    tabList.get(tabIndex).set(i, entity);
                                }
                            }
                            adapter.setList(tabList.get(tabIndex));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btn_save = (Button) findViewById(R.id.btn_save);
            cwrzBianzu_ll_choose = (LinearLayout) findViewById(R.id.cwrzBianzu_ll_choose);
            // Any suoding other than "0" hides saving and the model controls, so the rows can only
            // be viewed. When it is "0", the get-model link is shown and the chooser row stays
            // hidden until a candidate list arrives.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);//隐藏用户下一步按钮
                cwrzBianzu_ll_choose.setVisibility(View.GONE);
                cwrzBianzu_tv_getModel.setVisibility(View.GONE);
            } else {
                cwrzBianzu_tv_getModel.setVisibility(View.VISIBLE);
                cwrzBianzu_ll_choose.setVisibility(View.GONE);
            }
            if (isAdd) {
                // In add mode the save button keeps its handler but is labelled as the next step.
                btn_save.setText("下一步");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the key-down of back is handled here, and every branch consumes it by returning
            // true, so the system never closes the screen on its own.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                //继续退出处理
                if (isAdd) {
                    showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                } else {
                    // An editable log (suoding "0") asks for confirmation first; any other log
                    // closes at once.
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(BaseActivity.thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        finish();
                    }

                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other keys, and back after a caught exception, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
