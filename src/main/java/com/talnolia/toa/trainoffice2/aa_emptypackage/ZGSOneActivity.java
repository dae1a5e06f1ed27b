/*
 * A screen that forms a crew party branch for one train number and start date, shown as a list. On
 * start it loads the crew list over HTTP into DangzhibuLvAdapter_1, and on a worker thread it
 * fetches three choice lists (work, grade with score, performance) that are sent to the same
 * adapter. The channel for that second fetch depends on the stored web mode: a socket, ApiUtil, or
 * an HTTP post. The working list lives in dangList; the long-click secretary mark, the add dialog
 * and delete mode each point it back at the adapter's list. checi, date and title are shared by
 * the first load and the history query, and creating the branch needs at least three entries in
 * dangList.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talterex.ApiUtil;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.DangZhiBuPersonAdapter;
import com.talnolia.toa.trainoffice2.adapter.DangzhibuLvAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.entity.DangZhiBuModelEntity;
import com.talnolia.toa.trainoffice2.entity.DangZhiBuPersonEntity;
import com.talnolia.toa.trainoffice2.entity.DangzhibuEntity_1;
import com.talnolia.toa.trainoffice2.entity.DangzhibuJson_1;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.net.SocketTcpFor4G;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies sharePrefBaseData, the top-bar buttons, trainNums,
 * half_dialog, submitReciver and the dialog helpers used here. The activity is also the click
 * listener for the top-bar query button.
 */
public class ZGSOneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the choice-list fetch in get_dangzhibu_model_list.
     */
    public static final String tag = "ZGSOneActivity";
    private ListView dzb_lv;
    private TextView dzb_tv_title;
    private DangzhibuLvAdapter_1 dangzhibuLvAdapter;
    /**
     * lcz, cjz and jxs are reset to false on every successful non-empty load, then set by the
     * automatic secretary scan in the non-"1" branch of GetDangzbList.
     */
    private boolean lcz;//列车长
    /**
     * Index into dangList of the first entry whose position is 列车长 or 副车长. The scan stops there,
     * so later entries are never checked.
     */
    private int lczIndex;//列车长的索引位置
    private boolean cjz;//乘警长
    /**
     * The scan has no break for this case, so this holds the last 乘警长 index seen before the scan
     * ends or before it stops at a 列车长 entry.
     */
    private int cjzIndex;//乘警长的索引位置
    private boolean jxs;//机械师
    /**
     * Same as cjzIndex: it holds the last 机械师 index seen before the scan ends.
     */
    private int jxsIndex;//机械师的索引位置

    /**
     * Written by the ApiUtil callback and polled by the worker thread in get_dangzhibu_model_list.
     * volatile makes the callback's write visible to the polling loop.
     */
    volatile String result_ZCTD="";
    /**
     * Prefix of the list header, built as date, newline, train number. For date D and train C the
     * header becomes "D\nC次乘务党支部" or a similar suffix.
     */
    private String title="";
    /**
     * These three lists are filled from list1, list2 and list3 of the choice-list response,
     * cleared before each refill, and handed to the adapter together.
     */
    private List<DangZhiBuModelEntity> listModel_1 =new ArrayList<>();
    private List<DangZhiBuModelEntity> listModel_2 =new ArrayList<>();
    private List<DangZhiBuModelEntity> listModel_3 =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the screen title 乘务党支部.
        setContentView(R.layout.activity_z_g_s_one);
        super.onCreate(savedInstanceState, "乘务党支部");

        try {
            // Must run before setAdapter, because it assigns dzb_lv. It also uses the base top-bar
            // buttons, so it follows super.onCreate.
            initView();
            checi = sharePrefBaseData.getCurrentTrain();
            date = sharePrefBaseData.getCurrentTrainStartDate();
            title=date+"\n"+checi;
            // The adapter is created before the first load because the load callback writes into
            // it through addAll.
            dangzhibuLvAdapter = new DangzhibuLvAdapter_1(this,date);
            dzb_lv.setAdapter(dangzhibuLvAdapter);
            // An empty third argument is normal mode: the loaded entries stay in dangList after
            // being shown.
            GetDangzbList(checi, date, "");
            // The choice-list fetch blocks for up to 60 seconds while it polls for a reply, so it
            // runs on its own thread and not on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        get_dangzhibu_model_list();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();
            initTrainStationsData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * checi and date hold the train and date currently shown. onCreate sets them from preferences
     * and the history query overwrites them.
     */
    String flag="",checi="",date="";
    /**
     * Null until the first successful load with entries. chuangJianBtn returns at once while it is
     * null.
     */
    LinkedList<DangzhibuEntity_1> dangList=null;
    /**
     * Taken from the first returned crew entry only. "1" selects the branch that keeps every
     * entry; any other value keeps only party members.
     */
    String dzbType="";
    /**
     * Asks the server for the crew list of train checi on date and rebuilds dangList from it. It
     * then applies the size rules and the automatic secretary choice and hands the result to the
     * adapter. histor_search "history" marks a history query; it is passed on to the adapter and
     * kept on retry.
     */
    public void GetDangzbList(final String checi, final String date, final String histor_search) {
        try {
            Map<String, String> map = new HashMap<>();
            // The flag value names the server operation; checi and date select the train run.
            map.put("flag", "flag_get_dangzhibu_list_shoudong");
            map.put("checi", checi);
            map.put("date", date);
            // CommonUtil.http shows the given loading text and reports back through success or
            // failure.
            CommonUtil.http(1, this, map, "正在加载信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    if (result != null && result.length() > 0) {
                        String rCode = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a result field counts as "407". Any code other than
                            // "0000" is dropped with no message, and dangList keeps its old value.
                            rCode = jsonObject.optString("result", "407");
                            if (!TextUtils.isEmpty(rCode)) {
                                if ("0000".equals(rCode)) {
                                    Gson gson = new Gson();
                                    DangzhibuJson_1 dangzbModel = gson.fromJson(result, DangzhibuJson_1.class);
                                    List<DangzhibuJson_1.TrainMansBean> trainMans = dangzbModel.getList();
                                    // If the crew list is null or empty, no entries are built and
                                    // the finish dialog below is shown instead.
                                    if (trainMans != null && trainMans.size() > 0) {
                                        dzbType = trainMans.get(0).getDZBType();
                                        dangList = new LinkedList<>();
                                        lcz = false;
                                        cjz = false;
                                        jxs = false;
                                        Log.e("0512","----before---dzbType------"+dzbType);
                                        // Type "1" keeps every crew entry whatever its party post
                                        // and shows the ll_2 panel; the other branch hides ll_2.
                                        if("1".equals(dzbType)){
                                            Log.e("0512","----1---dzbType------"+dzbType);
                                            ll_2.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < trainMans.size(); i++) {
                                                DangzhibuJson_1.TrainMansBean trainMansBean = trainMans.get(i);
                                                String partyPosition = trainMansBean.getPartyPosition();//党支部职务
                                                String NAME = trainMansBean.getNAME();
                                                DangzhibuEntity_1 dangzhibuEntity = new DangzhibuEntity_1();
                                                dangzhibuEntity.setName(NAME);//人员姓名
                                                dangzhibuEntity.setPosition(trainMansBean.getPOSITION());//岗位职务
                                                dangzhibuEntity.setD_zhiwei(partyPosition);
                                                dangzhibuEntity.setId(trainMansBean.getId());
                                                dangzhibuEntity.setWorkName(trainMansBean.getWorkName());
                                                dangzhibuEntity.setWorkId(trainMansBean.getWorkId());
                                                // The area text is split on "~". For "A~B", EaraOne
                                                // is "A" and EaraTwo is "B"; an empty area sets both
                                                // to "".
                                                if(!TextUtils.isEmpty(trainMansBean.getEara())) {
                                                    dangzhibuEntity.setEaraOne(trainMansBean.getEara().split("~")[0]);
                                                    dangzhibuEntity.setEaraTwo(trainMansBean.getEara().split("~")[1]);
                                                }else {
                                                    dangzhibuEntity.setEaraOne("");
                                                    dangzhibuEntity.setEaraTwo("");
                                                }
                                                dangzhibuEntity.setGradeName(trainMansBean.getGradeName());
                                                dangzhibuEntity.setGradeId(trainMansBean.getGradeId());
                                                dangzhibuEntity.setScore(trainMansBean.getScore());
                                                dangzhibuEntity.setPerformanceName(trainMansBean.getPerformanceName());
                                                dangzhibuEntity.setPerformanceId(trainMansBean.getPerformanceId());
                                                dangzhibuEntity.setEvaluate(trainMansBean.getEvaluate());
                                                dangzhibuEntity.setPublicEvaluate(trainMansBean.getPublicEvaluate());
                                                dangzhibuEntity.setMsgID(trainMansBean.getMsgID());
                                                dangzhibuEntity.setDzbID(trainMansBean.getDzbID());
                                                dangzhibuEntity.setDZBType(trainMansBean.getDZBType());

                                                dangList.add(dangzhibuEntity);
                                            }
                                            // The size rules for type "1": no entries gives the
                                            // finish dialog; 1 or 2 gives a count header; 3 or
                                            // more gives the party-member header. Every entry is
                                            // relabelled 党员 in both non-empty cases.
                                            if (dangList.size() < 1) {
                                                showDialogFinish("当前"
                                                        + "登乘日期对应的乘务日志人员信息中未获取到党员信息，请及时维护");
                                            } else if (dangList.size() > 0 && dangList.size() < 3) {
                                                for (DangzhibuEntity_1 dangzhibuEntity_1 : dangList){
                                                    dangzhibuEntity_1.setD_zhiwei("党员");
                                                }
                                                // With two entries the header reads title followed
                                                // by "次党员岗区2个".
                                                dzb_tv_title.setText(title + "次党员岗区" + dangList.size()+"个");
                                            }else {
                                                for (DangzhibuEntity_1 dangzhibuEntity_1 : dangList){
                                                    dangzhibuEntity_1.setD_zhiwei("党员");
                                                }
                                                dzb_tv_title.setText(title + "次党员乘务人员");
                                            }
                                        }else{
                                            Log.e("0512","----0---dzbType------"+dzbType);
                                            ll_2.setVisibility(View.GONE);
                                            // Non-"1" types keep only entries whose party post is
                                            // 党员 or 党支部书记; entries with an empty post are skipped.
                                            for (int i = 0; i < trainMans.size(); i++) {
                                                DangzhibuJson_1.TrainMansBean trainMansBean = trainMans.get(i);
                                                String partyPosition = trainMansBean.getPartyPosition();//党支部职务

                                                if (!TextUtils.isEmpty(partyPosition)){
                                                    if("党员".equals(partyPosition) || "党支部书记".equals(partyPosition)){
                                                        String NAME = trainMansBean.getNAME();

                                                        DangzhibuEntity_1 dangzhibuEntity = new DangzhibuEntity_1();
                                                        dangzhibuEntity.setName(NAME);//人员姓名
                                                        dangzhibuEntity.setPosition(trainMansBean.getPOSITION());//岗位职务
                                                        dangzhibuEntity.setD_zhiwei(partyPosition);
                                                        dangzhibuEntity.setId(trainMansBean.getId());
                                                        dangzhibuEntity.setWorkName(trainMansBean.getWorkName());
                                                        dangzhibuEntity.setWorkId(trainMansBean.getWorkId());
                                                        if(!TextUtils.isEmpty(trainMansBean.getEara())) {
                                                            dangzhibuEntity.setEaraOne(trainMansBean.getEara().split("~")[0]);
                                                            dangzhibuEntity.setEaraTwo(trainMansBean.getEara().split("~")[1]);
                                                        }else {
                                                            dangzhibuEntity.setEaraOne("");
                                                            dangzhibuEntity.setEaraTwo("");
                                                        }
                                                        dangzhibuEntity.setGradeName(trainMansBean.getGradeName());
                                                        dangzhibuEntity.setGradeId(trainMansBean.getGradeId());
                                                        dangzhibuEntity.setScore(trainMansBean.getScore());
                                                        dangzhibuEntity.setPerformanceName(trainMansBean.getPerformanceName());
                                                        dangzhibuEntity.setPerformanceId(trainMansBean.getPerformanceId());
                                                        dangzhibuEntity.setEvaluate(trainMansBean.getEvaluate());
                                                        dangzhibuEntity.setPublicEvaluate(trainMansBean.getPublicEvaluate());
                                                        dangzhibuEntity.setMsgID(trainMansBean.getMsgID());
                                                        dangzhibuEntity.setDzbID(trainMansBean.getDzbID());
                                                        dangzhibuEntity.setDZBType(trainMansBean.getDZBType());

                                                        dangList.add(dangzhibuEntity);
                                                    }
                                                }
                                            }

                                            // With fewer than 3 members there is no branch, so
                                            // every entry, including a returned 党支部书记, is
                                            // relabelled 党员.
                                            if (dangList.size() < 3) {
                                                for (DangzhibuEntity_1 dangzhibuEntity_1 : dangList){
                                                    dangzhibuEntity_1.setD_zhiwei("党员");
                                                }
                                            } else {
                                                // The test runs on the raw response text. If 党支部书记
                                                // appears anywhere in it, the list keeps the
                                                // server's secretary and no automatic choice is
                                                // made.
                                                if (!result.contains("党支部书记")) {
                                                    // Scans positions in list order to find candidates
                                                    // for secretary: 列车长 or 副车长 first, then 乘警长, then
                                                    // 机械师.
                                                    for (int i = 0; i < dangList.size(); i++) {
                                                        String position = dangList.get(i).getPosition();
                                                        if ("列车长".equals(position) || "副车长".equals(position)) {
                                                            lcz = true;
                                                            lczIndex = i;
                                                            break;
                                                        } else if ("乘警长".equals(position)) {
                                                            cjz = true;
                                                            cjzIndex = i;
                                                        } else if ("机械师".equals(position)) {
                                                            jxs = true;
                                                            jxsIndex = i;
                                                        }
                                                    }
                                                    // Only one candidate is promoted, with 列车长 or 副车长
                                                    // taking precedence over 乘警长 and 乘警长 over 机械师.
                                                    if (lcz) {
                                                        // The entry is marked secretary, copied field by
                                                        // field, and the copy moves to the front of the
                                                        // list. The marked original is the one removed.
                                                        DangzhibuEntity_1 dangzhibuEntity = dangList.get(lczIndex);
                                                        dangzhibuEntity.setD_zhiwei("党支部书记");

                                                        DangzhibuEntity_1 d = new DangzhibuEntity_1();
                                                        d.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                        d.setPosition(dangzhibuEntity.getPosition());
                                                        d.setName(dangzhibuEntity.getName());
                                                        d.setId(dangzhibuEntity.getId());
                                                        d.setWorkName(dangzhibuEntity.getWorkName());
                                                        d.setWorkId(dangzhibuEntity.getWorkId());
                                                        d.setEaraOne(dangzhibuEntity.getEaraOne());
                                                        d.setEaraTwo(dangzhibuEntity.getEaraTwo());
                                                        d.setGradeName(dangzhibuEntity.getGradeName());
                                                        d.setGradeId(dangzhibuEntity.getGradeId());
                                                        d.setScore(dangzhibuEntity.getScore());
                                                        d.setPerformanceName(dangzhibuEntity.getPerformanceName());
                                                        d.setPerformanceId(dangzhibuEntity.getPerformanceId());
                                                        d.setEvaluate(dangzhibuEntity.getEvaluate());
                                                        d.setPublicEvaluate(dangzhibuEntity.getPublicEvaluate());
                                                        d.setMsgID(dangzhibuEntity.getMsgID());
                                                        d.setDzbID(dangzhibuEntity.getDzbID());
                                                        d.setDZBType(dangzhibuEntity.getDZBType());

                                                        // remove takes an index here, so the entry at
                                                        // lczIndex is removed. For [P0, P1, P2] with
                                                        // lczIndex 2, the list becomes [copy of P2, P0, P1].
                                                        dangList.remove(lczIndex);
                                                        dangList.addFirst(d);
                                                    } else if (cjz) {
                                                        DangzhibuEntity_1 dangzhibuEntity = dangList.get(cjzIndex);
                                                        dangzhibuEntity.setD_zhiwei("党支部书记");
                                                        DangzhibuEntity_1 d = new DangzhibuEntity_1();
                                                        d.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                        d.setPosition(dangzhibuEntity.getPosition());
                                                        d.setName(dangzhibuEntity.getName());
                                                        d.setId(dangzhibuEntity.getId());
                                                        d.setWorkName(dangzhibuEntity.getWorkName());
                                                        d.setWorkId(dangzhibuEntity.getWorkId());
                                                        d.setEaraOne(dangzhibuEntity.getEaraOne());
                                                        d.setEaraTwo(dangzhibuEntity.getEaraTwo());
                                                        d.setGradeName(dangzhibuEntity.getGradeName());
                                                        d.setGradeId(dangzhibuEntity.getGradeId());
                                                        d.setScore(dangzhibuEntity.getScore());
                                                        d.setPerformanceName(dangzhibuEntity.getPerformanceName());
                                                        d.setPerformanceId(dangzhibuEntity.getPerformanceId());
                                                        d.setEvaluate(dangzhibuEntity.getEvaluate());
                                                        d.setPublicEvaluate(dangzhibuEntity.getPublicEvaluate());
                                                        d.setMsgID(dangzhibuEntity.getMsgID());
                                                        d.setDzbID(dangzhibuEntity.getDzbID());
                                                        d.setDZBType(dangzhibuEntity.getDZBType());

                                                        dangList.remove(cjzIndex);
                                                        dangList.addFirst(d);
                                                    } else if (jxs) {
                                                        DangzhibuEntity_1 dangzhibuEntity = dangList.get(jxsIndex);
                                                        dangzhibuEntity.setD_zhiwei("党支部书记");
                                                        DangzhibuEntity_1 d = new DangzhibuEntity_1();
                                                        d.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                        d.setPosition(dangzhibuEntity.getPosition());
                                                        d.setName(dangzhibuEntity.getName());
                                                        d.setId(dangzhibuEntity.getId());
                                                        d.setWorkName(dangzhibuEntity.getWorkName());
                                                        d.setWorkId(dangzhibuEntity.getWorkId());
                                                        d.setEaraOne(dangzhibuEntity.getEaraOne());
                                                        d.setEaraTwo(dangzhibuEntity.getEaraTwo());
                                                        d.setGradeName(dangzhibuEntity.getGradeName());
                                                        d.setGradeId(dangzhibuEntity.getGradeId());
                                                        d.setScore(dangzhibuEntity.getScore());
                                                        d.setPerformanceName(dangzhibuEntity.getPerformanceName());
                                                        d.setPerformanceId(dangzhibuEntity.getPerformanceId());
                                                        d.setEvaluate(dangzhibuEntity.getEvaluate());
                                                        d.setPublicEvaluate(dangzhibuEntity.getPublicEvaluate());
                                                        d.setMsgID(dangzhibuEntity.getMsgID());
                                                        d.setDzbID(dangzhibuEntity.getDzbID());
                                                        d.setDZBType(dangzhibuEntity.getDZBType());

                                                        dangList.remove(jxsIndex);
                                                        dangList.addFirst(d);
                                                    }
                                                }
                                            }


                                            // The same three-way size rule as type "1". With 3 or
                                            // more entries the labels, including any promoted
                                            // secretary, are kept and the header names the branch.
                                            if (dangList.size() < 1) {
                                                showDialogFinish("当前"
                                                        + "登乘日期对应的乘务日志人员信息中未获取到党员信息，请及时维护");
                                            } else if (dangList.size() > 0 && dangList.size() < 3) {
                                                for (DangzhibuEntity_1 dangzhibuEntity_1 : dangList){
                                                    dangzhibuEntity_1.setD_zhiwei("党员");
                                                }
                                                dzb_tv_title.setText(title + "次党员岗区" + dangList.size()+"个");
                                            } else {
                                                dzb_tv_title.setText(title + "次乘务党支部");
                                            }
                                        }
                                        // In history mode the list is handed to the adapter and
                                        // then emptied. Later code that reads dangList sees it
                                        // empty until addBtn, deletePersonBtn or a secretary change
                                        // points it at the adapter's list again.
                                        if ("history".equals(histor_search)) {
                                            // The adapter receives the mode string along with the
                                            // entries, so history results can be shown differently
                                            // from a normal load.
                                            dangzhibuLvAdapter.addAll(dangList, "history");
                                            dangList.clear();
                                        } else {
                                            // In normal mode dangList keeps the entries, so
                                            // chuangJianBtn can submit them directly.
                                            dangzhibuLvAdapter.addAll(dangList, "");
                                        }
                                    } else {

                                        // Reached when the call succeeds but no crew entries are
                                        // returned.
                                        showDialogFinish("当前"
                                                + "登乘日期对应的乘务日志尚未创建，或未添加出乘人员，无法成立乘务党支部，请及时维护");
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void failure(String error) {
                    // The failure dialog offers close or retry. Close ends the activity only when
                    // the flag field equals "history".
                    CommonUtil.showDialog(ZGSOneActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if ("history".equals(flag)) {
                                ZGSOneActivity.this.finish();
                            }
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry repeats the same train, date and mode.
                            if ("history".equals(histor_search)) {
                                GetDangzbList(checi, date, "history");
                            } else {
                                GetDangzbList(checi, date, "");
                            }
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * ll_2 is shown only for type "1" loads. delete_person is the button whose label
     * deletePersonBtn toggles.
     */
    LinearLayout ll_2=null;
    Button delete_person=null;
    /**
     * Binds the list, title, delete button and ll_2 panel. It turns the top-bar menu button into a
     * 查询 button that opens the history search, and sets up long-click to mark a secretary.
     */
    private void initView() {
        try {
            dzb_lv = (ListView) findViewById(R.id.dzb_lv);
            dzb_tv_title = (TextView) findViewById(R.id.dzb_tv_title);
            delete_person = (Button) findViewById(R.id.delete_person);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("查询");
            btn_main_zc.setOnClickListener(this);
            dzb_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read through the adapter, so position refers to the adapter's
                    // current list.
                    DangzhibuEntity_1 item = (DangzhibuEntity_1) parent.getAdapter().getItem(position);
                    String positions = item.getPosition();
                    String d_zhiwei = item.getD_zhiwei();
                    final String id1 = item.getId();
                    final String name = item.getName();
                    final String MsgID=item.getMsgID();
                    final String DzbID=item.getDzbID();
                    final String name1 = item.getName();

                    // Only 列车长 or 副车长 entries not already marked 党支部书记 get the confirmation
                    // dialog; long-clicks on other entries do nothing.
                    if ("列车长".equals(positions) || "副车长".equals(positions)) {
                        if (!"党支部书记".equals(d_zhiwei)) {
                            try {
                                CommonUtil.showDialog(ZGSOneActivity.this, "是否将“"+name1+"”标记为党支部书记", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The list position goes along so the success handler can
                                        // move that entry to the front.
                                        signDangzhiShuJi(id1,name,MsgID,DzbID,position);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Returning false reports the long-click as not consumed.
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen person's name, id, MsgID and DzbID to the server to mark them as branch
     * secretary. On success it rebuilds the list from the adapter, with the new secretary first
     * and every former secretary demoted to 党员.
     */
    private void signDangzhiShuJi(final String id, final String name, final String MsgID, final String DzbID, final int position) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flag", "flag_sign_dangzhibu_shuji");
            map.put("name", name);
            map.put("id", id);
            map.put("MsgID", MsgID);
            map.put("DzbID", DzbID);
            CommonUtil.http(1, this, map, "正在提交信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    String rCode = null;
                    if (result != null && result.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            rCode = jsonObject.optString("result", "407");
                            if (!TextUtils.isEmpty(rCode)) {
                                if ("0000".equals(rCode)) {
                                    // The success message is shown before the list is rebuilt.
                                    showDialog("提交成功");

                                    // A new LinkedList built from the adapter's list, so removal
                                    // and addFirst work on this copy; the adapter gets it back
                                    // through addAll.
                                    dangList = new LinkedList<>(dangzhibuLvAdapter.getList());
                                    // Demotes every current secretary, so at most the new one
                                    // holds the post afterwards.
                                    for (int i = 0; i < dangList.size(); i++) {
                                        if (dangList.get(i).getD_zhiwei().equals("党支部书记")) {
                                            dangList.get(i).setD_zhiwei("党员");
                                        }
                                    }
                                    // The entry is read by the long-clicked position, after
                                    // demotion but before any reordering, so the index still
                                    // matches.
                                    DangzhibuEntity_1 dangzhibuEntity = dangList.get(position);

                                    DangzhibuEntity_1 d = new DangzhibuEntity_1();
                                    d.setD_zhiwei("党支部书记");
                                    d.setPosition(dangzhibuEntity.getPosition());
                                    d.setName(dangzhibuEntity.getName());
                                    d.setId(dangzhibuEntity.getId());
                                    d.setWorkName(dangzhibuEntity.getWorkName());
                                    d.setWorkId(dangzhibuEntity.getWorkId());
                                    d.setEaraOne(dangzhibuEntity.getEaraOne());
                                    d.setEaraTwo(dangzhibuEntity.getEaraTwo());
                                    d.setGradeName(dangzhibuEntity.getGradeName());
                                    d.setGradeId(dangzhibuEntity.getGradeId());
                                    d.setScore(dangzhibuEntity.getScore());
                                    d.setPerformanceName(dangzhibuEntity.getPerformanceName());
                                    d.setPerformanceId(dangzhibuEntity.getPerformanceId());
                                    d.setEvaluate(dangzhibuEntity.getEvaluate());
                                    d.setPublicEvaluate(dangzhibuEntity.getPublicEvaluate());
                                    d.setMsgID(dangzhibuEntity.getMsgID());
                                    d.setDzbID(dangzhibuEntity.getDzbID());
                                    // For [A, B, C] with C chosen at index 2, the list becomes [C
                                    // as secretary, A, B].
                                    dangList.remove(position);
                                    dangList.addFirst(d);

                                    Log.e("0227", "-------dangList--------" + dangList.toString());
                                    dangzhibuLvAdapter.addAll(dangList, "");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    CommonUtil.showDialog(ZGSOneActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry resends the same person and position.
                            signDangzhiShuJi(id, name, MsgID, DzbID, position);
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches the work, grade and performance choice lists and passes them to the adapter. It runs
     * on the thread started in onCreate and blocks until a reply arrives or 60 seconds pass. The
     * request carries the bureau, department, team, group, employee, device and train values from
     * preferences.
     */
    private void get_dangzhibu_model_list() {
        // resultStatus only receives an error message, when no web mode is stored; nothing later
        // reads it.
        ResultStatus resultStatus = new ResultStatus();
        String strResult = null;
        JSONObject jso_trainItems = new JSONObject();
        try {
            jso_trainItems.put("BureauCode", sharePrefBaseData.getBureauCode());
            jso_trainItems.put("BureauName", sharePrefBaseData.getBureauName());
            jso_trainItems.put("DeptCode", sharePrefBaseData.getDeptCode());
            jso_trainItems.put("DeptName", sharePrefBaseData.getDeptName());
            jso_trainItems.put("TeamName", sharePrefBaseData.getCurrentEmployeeTeam());
            jso_trainItems.put("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            jso_trainItems.put("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            jso_trainItems.put("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            jso_trainItems.put("eid", sharePrefBaseData.getCurrentEmployee());
            jso_trainItems.put("ename", sharePrefBaseData.getCurrentEmployeeName());
            jso_trainItems.put("phone", sharePrefBaseData.getPhoneNumber());
            // apkkey(1) and the fixed authcode value are sent as stored constants.
            jso_trainItems.put("apkkey", ConstantsUtil.apkkey(1));
            jso_trainItems.put("my_device", sharePrefBaseData.getdevID());
            jso_trainItems.put("trainCode", sharePrefBaseData.getCurrentTrain());
            jso_trainItems.put("trainNo", sharePrefBaseData.getCurrentTrainAllNo());

            jso_trainItems.put("DeptSonCode", sharePrefBaseData.getDeptCode());
            jso_trainItems.put("DeptSonName", sharePrefBaseData.getDeptName());
            jso_trainItems.put("authcode", "FF000000");
            jso_trainItems.put("WebChannels", sharePrefBaseData.getWebModel());
            jso_trainItems.put("user_id", sharePrefBaseData.getCurrentEmployee());
            jso_trainItems.put("userName", sharePrefBaseData.getCurrentEmployeeName());
            // The flag value selects the choice-list operation; the same JSON is sent on every
            // channel.
            jso_trainItems.put("flag", "flag_get_dangzhibu_model_list");

            String soapbody = jso_trainItems.toString();
            String webModel = sharePrefBaseData.getWebModel();
            // Web modes "6" and "7" send over SocketTcpFor4G and wait for the reply to appear in
            // preferences.
            if (webModel != null && (webModel.equals("6") || webModel.equals("7"))) {

                String result = "";
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("KYGL.4G");
                    // submitReciver is registered for action "KYGL.4G" on the application context
                    // before sending, so it is in place when a reply arrives.
                    this.getApplicationContext().registerReceiver(this.submitReciver, intentFilter);
                    SocketTcpFor4G socketTcpFor4G = new SocketTcpFor4G(this.getApplicationContext());
                    // The third argument is 0 here, and the same value is passed to
                    // ApiUtil.netWork below.
                    boolean isSend = socketTcpFor4G.send(jso_trainItems.toString(), sharePrefBaseData.getSDIDHex(), 0);
                    if (isSend) {
                        // Busy-polls getZtxl until it is non-empty. "NoData" becomes an error JSON
                        // with result "9999", which the parser below then ignores.
                        boolean isWite = true;
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis();
                        while (isWite) {
                            result = sharePrefBaseData.getZtxl();
                            if (result != null && !result.equals("")) {
                                isWite = false;
                                if (result.equals("NoData")) {
                                    result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                                } else {
                                    Log.e("ql_524==1", "---" + result);
                                }
                                Log.e(tag, "4G通道--while (isWite)：等待数据:result:" + result);
                            }
                            end = System.currentTimeMillis();
                            // After 60000 ms with no value, the result becomes a timeout error
                            // JSON with result "9999".
                            if (isWite && end - start >= 60000) {
                                result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                                break;
                            }
                        }
                    } else {
                        // If the send fails, no wait happens and a "9999" error JSON is used.
                        result = "{\"result\":\"9999\",\"error\":\"发送失败，请重试···\"}";
                    }
                    // the receiver is only unregistered when sending and waiting went through without an exception
                    try {
                        // Unregistered on the application context, the same context it was
                        // registered on.
                        this.getApplicationContext().unregisterReceiver(this.submitReciver);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    Log.e("ql-423--",e.getMessage());
                    e.printStackTrace();
                }

                strResult = result;
            } else if (webModel != null && webModel.equals("11")) {

                try {
                    // Cleared before sending so the loop below cannot take a reply from an earlier
                    // call.
                    result_ZCTD = "";
                    ApiUtil.netWork(jso_trainItems.toString(), 0, new ApiUtil.OnCallBack() {
                        @Override
                        public void onSucceed(String result_Fragmt) {
                            Log.e(tag, "onSucceed: " + result_Fragmt);
                            result_ZCTD = result_Fragmt;
                        }

                        @Override
                        public void onFailed(Exception e, String errMessage) {
                            Log.e(tag, "onFailed: " + errMessage);
                            // The error text is errMessage when present, else the exception's
                            // message, else the timeout text; it is wrapped in a "9999" JSON.
                            result_ZCTD = "{\"result\":\"9999\",\"error\":\"" + (errMessage == null ? (e != null ? e.getMessage() : "等待接收数据超时，稍后重试···") : errMessage) + "\"}";
                        }

                    });
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    String result = "";
                    // Polls result_ZCTD with no pause until it is non-empty or 60000 ms have
                    // passed. "NoData" becomes a "9999" error JSON.
                    while (true) {
                        result = result_ZCTD;
                        if (result != null && !result.equals("")) {
                            if (result.equals("NoData")) {
                                result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                            }
                            Log.e(tag, "站车通道--while (isWite)：等待数据:result:" + result);
                            break;
                        }
                        end = System.currentTimeMillis();
                        if (end - start >= 60000) {
                            result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                            break;
                        }
                    }
                    strResult = result;
                } catch (Exception e) {
                    Log.e(tag, "站车通道" + e.getMessage());
                    e.printStackTrace();
                }
            } else if (webModel != null) {
                LogUtil.logInfo(this.getClass(), "http:==" + jso_trainItems.toString());

                try {
                    strResult = HttpConnectionUtil.getResponse(sharePrefBaseData.getServerUrl(), soapbody);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (strResult != null) {
                    LogUtil.logInfo(this.getClass(), "result: " + strResult);
                } else {
                    LogUtil.logInfo(this.getClass(), "result: " + "null");
                }
            } else {
                // A null web mode sends nothing and leaves strResult null.
                resultStatus.setError("缓存故障，请清除后重新进入");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a non-empty reply is parsed. The "9999" error JSONs fail the "0000" check, so the
        // adapter keeps its earlier choice lists.
        if (strResult != null && strResult.length() > 0) {
            String rCode = null;
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                rCode = jsonObject.optString("result", "407");
                if (!TextUtils.isEmpty(rCode)) {
                    if ("0000".equals(rCode)) {
                        JSONObject json = new JSONObject(strResult);
                        JSONArray json_list1 = json.optJSONArray("list1");
                        JSONArray json_list2 = json.optJSONArray("list2");
                        JSONArray json_list3 = json.optJSONArray("list3");
                        // Cleared before refilling so a repeated fetch does not duplicate entries.
                        listModel_1.clear();
                        listModel_2.clear();
                        listModel_3.clear();
                        // list1 supplies workName and workId, list2 gradeName, gradeId and score,
                        // and list3 performanceName and performanceId. Missing keys become empty
                        // strings through optString.
                        for (int i=0; i < json_list1.length(); i++) {
                            JSONObject jsonObject1 = json_list1.getJSONObject(i);
                            DangZhiBuModelEntity dangZhiBuModelEntity = new DangZhiBuModelEntity();
                            dangZhiBuModelEntity.setWorkName(jsonObject1.optString("workName"));
                            dangZhiBuModelEntity.setWorkId(jsonObject1.optString("workId"));
                            listModel_1.add(dangZhiBuModelEntity);
                        }
                        for (int i=0; i < json_list2.length(); i++) {
                            JSONObject jsonObject2 = json_list2.getJSONObject(i);
                            DangZhiBuModelEntity dangZhiBuModelEntity = new DangZhiBuModelEntity();
                            dangZhiBuModelEntity.setGradeName(jsonObject2.optString("gradeName"));
                            dangZhiBuModelEntity.setGradeId(jsonObject2.optString("gradeId"));
                            dangZhiBuModelEntity.setScore(jsonObject2.optString("score"));
                            listModel_2.add(dangZhiBuModelEntity);
                        }
                        for (int i=0; i < json_list3.length(); i++) {
                            JSONObject jsonObject3 = json_list3.getJSONObject(i);
                            DangZhiBuModelEntity dangZhiBuModelEntity = new DangZhiBuModelEntity();
                            dangZhiBuModelEntity.setPerformanceName(jsonObject3.optString("performanceName"));
                            dangZhiBuModelEntity.setGetPerformanceId(jsonObject3.optString("performanceId"));
                            listModel_3.add(dangZhiBuModelEntity);
                        }
                        // All three lists go to the adapter in one call, after every list has been
                        // filled.
                        dangzhibuLvAdapter.setModelData(listModel_1,listModel_2,listModel_3);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept in fields so showCheciDialog can write the chosen train into start_checi.
     */
    AlertDialog.Builder dialog=null;
    TextView start_checi=null;
    /**
     * Opens the history query dialog with train and date filled in from preferences. Tapping the
     * train opens the train picker, and tapping the date opens a date picker. 查询 reloads the list
     * in history mode for the chosen values.
     */
    public void historyBtn(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_dangzhibu_search, null);

        dialog = new AlertDialog.Builder(this)
                .setView(contentView);
        start_checi=(TextView)contentView.findViewById(R.id.start_checi);
        TextView start_date=(TextView)contentView.findViewById(R.id.start_date);

        start_checi.setText(sharePrefBaseData.getCurrentTrain());
        start_date.setText(sharePrefBaseData.getCurrentTrainStartDate());

        start_checi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // trainNums comes from BaseActivity. Without entries the picker is not opened
                    // and a message asks the user to re-board.
                    if (trainNums != null && trainNums.length > 0) {
                        // Arrays.asList wraps the array as a fixed-size list, which the picker
                        // filters but never changes.
                        trainList = Arrays.asList(trainNums);
                        showCheciDialog();
                    } else {
                        ZGSOneActivity.this.showDialog("加载车次列表异常,请退乘并重新登乘");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    final String date = start_date.getText().toString();
                    // The picker opens on the date already shown, or on today's date when the
                    // field is empty.
                    String defaultDate = "";
                    if (TextUtils.isEmpty(date)) {
                        defaultDate = DateUtil.getStringDate(new Date());
                    } else {
                        defaultDate = date;
                    }
                    DateUtil.showDate(ZGSOneActivity.this, defaultDate, new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker datePicker, String yeay_month_day) {
                            start_date.setText(yeay_month_day);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Overwrites the shared checi, date and title, so the header and later retries use the
        // queried run.
        dialog.setPositiveButton("查询", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                checi = start_checi.getText().toString();
                date = start_date.getText().toString();
                title=date+"\n"+checi;
                // The adapter gets the new date before the reload fills it.
                dangzhibuLvAdapter.setStartTrainTime(date);
                GetDangzbList(checi, date, "history");

            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // CommonUtil.canCloseDialog is called with true when 取消 is pressed.
                CommonUtil.canCloseDialog(dialog,true);
            }
        });
        dialog.show();
    }

    /**
     * Closes the screen.
     */
    public void quxiaoBtn(View view) {
        finish();
    }


    /**
     * trainList is the full train list for the picker. showList holds the filtered subset and is
     * reused on each keystroke.
     */
    private List<String> trainList = new ArrayList<>();
    private List<String> showList = new ArrayList<>();

    /**
     * Shows a searchable list of trains. Picking one writes it into start_checi of the history
     * dialog and closes the picker.
     */
    private void showCheciDialog() {
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车次").setView(contentView)
                    .create();
            final EditText search = (EditText) contentView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) contentView.findViewById(R.id.qingkong_btn);
            // The clear icon starts hidden and appears only while the search text is non-empty.
            imgClear.setVisibility(View.GONE);
            ListView train_list = (ListView) contentView.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            train_list.setAdapter(adapter);
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the adapter's current list so the position matches the filtered view
                    // and not the full list.
                    List<String> mList = adapter.getList();
                    if (mList != null && mList.size() > 0) {
                        start_checi.setText(mList.get(position));
                    }
                    dialog.dismiss();
                }
            });

            //输入框变化监听
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // showList is cleared and refilled in place on every change, and the adapter
                    // is handed the same list object again.
                    showList.clear();
                    String searchStr = s.toString();

                    if (ZGSOneActivity.this.isStrNotEmpty(searchStr)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            // Only the query is uppercased, so typing "g1" matches an entry
                            // "G123", while entries are compared exactly as stored.
                            if (trainList.get(i).indexOf(searchStr.toUpperCase()) != -1) {
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        // An empty query restores the full list.
                        adapter.setList(trainList);
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires afterTextChanged, which restores the full list
                    // too.
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //创建党支部按钮
    public void chuangJianBtn(View view) {
        // Sends every dangList entry to the server to create the branch. It needs at least 3
        // entries; on success it reloads the current run in history mode.
        try {
            JSONArray jsonArray = new JSONArray();
            // dangList stays null until a load returns entries, so the button does nothing before
            // then.
            if (dangList == null) {
                return;
            }
            Log.e("20210426", "---dangList.size()---" + dangList.size());

            if (dangList.size() >= 3) {

                for (int i = 0; i < dangList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    // Train and date come from preferences, not from the checi and date fields, so
                    // the branch is created for the current run even after a history query.
                    jsonObject.put("checi", sharePrefBaseData.getCurrentTrain());
                    jsonObject.put("date", sharePrefBaseData.getCurrentTrainStartDate());
                    jsonObject.put("name", dangList.get(i).getName());
                    jsonObject.put("id", dangList.get(i).getId());
                    jsonObject.put("zhiwu", dangList.get(i).getPosition());

                    // Each entry carries the train, date, name, id and post position, stored at
                    // its list index.
                    jsonArray.put(i, jsonObject);
                }

                Map<String, String> map = new HashMap<>();
                map.put("flag", "flag_dzb_set_up");
                // The whole array goes as one JSON string under "list".
                map.put("list", jsonArray.toString());
                CommonUtil.http(1, this, map, "正在创建，请稍后", new CommonUtil.OnHttpCallBack() {
                    @Override
                    public void success(String result) {
                        if (result != null && result.length() > 0) {
                            String rCode = null;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                rCode = jsonObject.optString("result", "407");
                                if (!TextUtils.isEmpty(rCode)) {
                                    if ("0000".equals(rCode)) {
                                        CommonUtil.showDialog(ZGSOneActivity.this, "创建成功", false, "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming the success dialog reloads the current
                                                // run in history mode.
                                                GetDangzbList(sharePrefBaseData.getCurrentTrain(), sharePrefBaseData.getCurrentTrainStartDate(), "history");
                                                dialog.dismiss();
                                            }
                                        }, null, null, "提示");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String error) {
                        CommonUtil.showDialog(ZGSOneActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A retry rebuilds the request from dangList as it is at retry
                                // time.
                                chuangJianBtn(null);
                                dialog.dismiss();
                            }
                        }, "提示");
                    }
                });

            } else {
                // With 0 to 2 entries no request is sent; only this message is shown.
                showDialog("当前成员小于3人，不满足创建条件");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only on the top-bar query button, so every click opens the history dialog
     * whatever view is passed.
     */
    @Override
    public void onClick(View v) {
        try {
            historyBtn(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The add-person dialog's fields are kept in fields so that getWebForName can fill them from
     * its reply.
     */
    EditText work_name=null;
    TextView eid,sex,birthDate,education,joinTime,unit,workshop,gangweizhiwu, branch, phone;
    public void addBtn(View view) {
        // Opens a dialog to add a person by name. The lookup button fills the detail fields, and
        // 确定 appends a new 党员 entry to the adapter's list.
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dzb_add_person, null);
            Button chaxun_person = (Button) contentView.findViewById(R.id.chaxun_person);
            work_name = (EditText) contentView.findViewById(R.id.work_name);
            eid = (TextView) contentView.findViewById(R.id.eid);
            sex = (TextView) contentView.findViewById(R.id.sex);
            birthDate = (TextView) contentView.findViewById(R.id.birthDate);
            education = (TextView) contentView.findViewById(R.id.education);
            joinTime = (TextView) contentView.findViewById(R.id.joinTime);
            unit = (TextView) contentView.findViewById(R.id.unit);
            workshop = (TextView) contentView.findViewById(R.id.workshop);
            gangweizhiwu = (TextView) contentView.findViewById(R.id.position);
            branch = (TextView) contentView.findViewById(R.id.branch);
            phone = (TextView) contentView.findViewById(R.id.phone);

            chaxun_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed name is trimmed before the lookup.
                    String name = work_name.getText().toString().trim();
                    getWebForName(name);
                }
            });

            AlertDialog.Builder addPersonDialog = new AlertDialog.Builder(this).
                    setView(contentView);
            addPersonDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only name, post position and id come from the dialog; every other field is
                    // set to "".
                    DangzhibuEntity_1 dangzhibuEntity = new DangzhibuEntity_1();
                    dangzhibuEntity.setD_zhiwei("党员");
                    dangzhibuEntity.setPosition(gangweizhiwu.getText().toString());
                    dangzhibuEntity.setName(work_name.getText().toString().trim());
                    // The id is whatever eid shows, which is empty if no lookup filled it.
                    dangzhibuEntity.setId(eid.getText().toString());
                    dangzhibuEntity.setWorkName("");
                    dangzhibuEntity.setWorkId("");
                    dangzhibuEntity.setEaraOne("");
                    dangzhibuEntity.setEaraTwo("");
                    dangzhibuEntity.setGradeName("");
                    dangzhibuEntity.setGradeId("");
                    dangzhibuEntity.setScore("");
                    dangzhibuEntity.setPerformanceName("");
                    dangzhibuEntity.setPerformanceId("");
                    dangzhibuEntity.setEvaluate("");
                    dangzhibuEntity.setPublicEvaluate("");
                    dangzhibuEntity.setMsgID("");
                    dangzhibuEntity.setDzbID("");
                    // dangList is pointed at the adapter's own list and the entry is appended in
                    // place, so the adapter is only notified and not reloaded.
                    dangList = dangzhibuLvAdapter.getList();
                    dangList.add(dangzhibuEntity);
                    dangzhibuLvAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            // Cancel closes the dialog without adding anything.
            addPersonDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            addPersonDialog.setTitle("添加人员信息");
            addPersonDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the candidates from a multi-match lookup. It is cleared before each refill and read by
     * the picker by position.
     */
    List<DangZhiBuPersonEntity> dzbPersonList = new ArrayList<>();
    /**
     * 查询对应的人员列表
     *
     * @param workName
     */
    public void getWebForName(final String workName) {
        // Sends the name to the server. With exactly one match it fills the add dialog's fields
        // directly; with several it opens a picker list; with none, or a failed parse, nothing
        // changes.
        Map<String, String> map = new HashMap<String, String>();
        map.put("flag", "flag_dzb_tiaoxuan_person");
        map.put("name", workName);
        CommonUtil.http(1, ZGSOneActivity.this, map, "正在查询，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                if (result != null && result.length() > 0) {
                    JSONObject jsonObject = null;
                    String rCode = "";
                    try {
                        jsonObject = new JSONObject(result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A reply that fails to parse leaves jsonObject null, and it is then ignored.
                    if (jsonObject != null) {

                        rCode = jsonObject.optString("result", "407");

                        if (!TextUtils.isEmpty(rCode)) {
                            if ("0000".equals(rCode)) {
                                JSONArray jsonArray = jsonObject.optJSONArray("list");
                                if (jsonArray != null) {
                                    // With a single match the detail fields are filled, but the
                                    // typed name stays as entered.
                                    if (jsonArray.length() == 1) {
                                        JSONObject json = null;
                                        try {
                                            json = jsonArray.getJSONObject(0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        eid.setText(json.optString("id"));
                                        sex.setText(json.optString("sex"));
                                        birthDate.setText(json.optString("birthDate"));
                                        education.setText(json.optString("education"));
                                        joinTime.setText(json.optString("joinTime"));
                                        unit.setText(json.optString("unit"));
                                        workshop.setText(json.optString("workshop"));
                                        gangweizhiwu.setText(json.optString("position"));
                                        branch.setText(json.optString("branch"));
                                        phone.setText(json.optString("phone"));
                                    } else if (jsonArray.length() > 1) {
                                        // Cleared so a new lookup does not append to the previous
                                        // candidates.
                                        dzbPersonList.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = null;
                                            try {
                                                json = jsonArray.getJSONObject(i);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            DangZhiBuPersonEntity dangZhiBuPersonEntity = new DangZhiBuPersonEntity();
                                            dangZhiBuPersonEntity.setName(json.optString("name"));
                                            dangZhiBuPersonEntity.setId(json.optString("id"));
                                            dangZhiBuPersonEntity.setSex(json.optString("sex"));
                                            dangZhiBuPersonEntity.setBirthDate(json.optString("birthDate"));
                                            dangZhiBuPersonEntity.setEducation(json.optString("education"));
                                            dangZhiBuPersonEntity.setJoinTime(json.optString("joinTime"));
                                            dangZhiBuPersonEntity.setUnit(json.optString("unit"));
                                            dangZhiBuPersonEntity.setWorkshop(json.optString("workshop"));
                                            dangZhiBuPersonEntity.setPosition(json.optString("position"));
                                            dangZhiBuPersonEntity.setBranch(json.optString("branch"));
                                            dangZhiBuPersonEntity.setPhone(json.optString("phone"));
                                            dzbPersonList.add(dangZhiBuPersonEntity);
                                        }
                                        // showHalfDialogLv_1 from BaseActivity builds half_dialog,
                                        // whose list and title views are looked up next.
                                        showHalfDialogLv_1(dzbPersonList, "取消");
                                        ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                                        TextView detail_title_1 = (TextView) half_dialog.findViewById(R.id.detail_title_1);
                                        detail_title_1.setText("请选择人员");
                                        final DangZhiBuPersonAdapter dzbPersonAdapter = new DangZhiBuPersonAdapter(dzbPersonList, ZGSOneActivity.this);
                                        dialog_lv.setAdapter(dzbPersonAdapter);
                                        dzbPersonAdapter.setArray(dzbPersonList);
                                        dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Copies the chosen candidate's details into the add
                                                // dialog, then closes the picker.
                                                eid.setText(dzbPersonList.get(position).getId());
                                                sex.setText(dzbPersonList.get(position).getSex());
                                                birthDate.setText(dzbPersonList.get(position).getBirthDate());
                                                education.setText(dzbPersonList.get(position).getEducation());
                                                joinTime.setText(dzbPersonList.get(position).getJoinTime());
                                                unit.setText(dzbPersonList.get(position).getUnit());
                                                workshop.setText(dzbPersonList.get(position).getWorkshop());
                                                gangweizhiwu.setText(dzbPersonList.get(position).getPosition());
                                                branch.setText(dzbPersonList.get(position).getBranch());
                                                phone.setText(dzbPersonList.get(position).getPhone());
                                                half_dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(String error) {
                // A retry repeats the lookup with the same name.
                CommonUtil.showDialog(ZGSOneActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWebForName(workName);
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Switches the adapter's delete mode on or off and relabels the button: entering delete mode
     * shows 取消 in gray, and leaving it shows 删除 in white. dangList is then pointed at the
     * adapter's list so that creation submits what remains after deletions.
     */
    public void deletePersonBtn(View view) {
        try {
            boolean isDelete = dangzhibuLvAdapter.isDelete();
            Log.e("ql_test_delete", isDelete + "11");
            if (isDelete) {
                delete_person.setText("删除");
                delete_person.setTextColor(Color.WHITE);
            } else {
                delete_person.setText("取消");
                delete_person.setTextColor(Color.GRAY);
            }
            // The label is chosen from the old state before the flip, so its text always describes
            // the next press.
            dangzhibuLvAdapter.setDelete(!isDelete);
            // Pointing dangList at the adapter's list here also restores it after a history load
            // emptied it.
            dangList = dangzhibuLvAdapter.getList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
