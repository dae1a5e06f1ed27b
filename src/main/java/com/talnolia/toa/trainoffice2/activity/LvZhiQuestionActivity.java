/*
 * Lets the user record one inspection question under a report, either as a new entry or by editing
 * one loaded from the local database, and sends it to the server. onCreate reads the report and
 * question IDs from the intent, initView binds the form, and initData fills the fixed severity
 * list and, when editing, restores every field and button state. The yes/no buttons and pickers
 * write into shared string fields, while problem types and job positions are fetched on demand
 * through async tasks and cached for later taps. SubmitQuestion builds an entity from those fields
 * and, for web model "0", gets a location first through startLocation before tijiaoSinglQuestion
 * posts it. After a successful post the user either clears the form to add another question under
 * the same report or closes the page.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnolia.toa.trainoffice2.async.GetLvZhiPositionAsync;
import com.talnolia.toa.trainoffice2.async.GetProblemTypeAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TiJiaoSinglQuestionAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LvZhiQuestionActivity：问题填报页面
 */
public class LvZhiQuestionActivity extends BaseActivity {

    /**
     * Rows holding the severity and problem-type pickers; initData, onClick and clearData show
     * them only while isWb is "1" and hide them otherwise.
     */
    private LinearLayout ll_serious, ll_type;
    private EditText edit_content;//问题描述
    private EditText edit_person;//违规姓名
    private TextView txt_serious;//选择严重程度
    private TextView txt_type;//选择问题类型
    private TextView txt_position;//选择职务
    private Button btn_yecha_no, btn_yecha_yes;//夜查  否 是
    private Button btn_yidi_no, btn_yidi_yes;//异地  否 是
    private Button btn_weibiao_no, btn_weibiao_yes;//违标  否 是
    /**
     * typeStringList and typeIdList are parallel, so index i of one matches index i of the other
     * and a picked list position maps straight to its ID. getProblemList fills both, and
     * ChooseSerious clears both whenever the severity changes, because types are fetched per
     * severity.
     */
    private List<String> typeStringList = new ArrayList<>();//问题类型名称
    private List<String> typeIdList = new ArrayList<>();//问题类型ID
    /**
     * Fixed severity lists built in initData; the position chosen in ChooseSerious indexes
     * serIdList, so position 2 gives the name 严重违标 and the ID "3".
     */
    private List<String> serStringList = new ArrayList<>();//问题严重程度名称
    private List<String> serIdList = new ArrayList<>();//问题严重程度ID
    /**
     * Report the question belongs to, taken from the intent extra or, when that is empty, from
     * sharePrefBaseData.getStartTianBaoId(); clearData keeps it, so further questions go into the
     * same report.
     */
    private String parentid = "";//本次天报ID
    /**
     * Empty for a new question; when both this and parentid are set, initData loads the stored
     * question for editing.
     */
    private String proid = "";//问题ID
    /**
     * Holds the loaded question's time so an edit keeps it; when empty, SubmitQuestion uses
     * DateUtil.getNowTime(1) instead.
     */
    private String time = "";//问题发生时间
    /**
     * Each of the three yes/no flags is "0" or "1" and goes into the entity as is; the selected
     * button gets bg_round_tb2 with white text, and its partner gets bg_round_tb1 with orange
     * text.
     */
    private String isNight = "0";//是否夜查 0：不是    1：是
    private String isDif = "0";//是否异地夜查 0：不是    1：是
    private String isWb = "0"; //是否违标  0：否    1：是
    /**
     * Empty until a severity is chosen; ChooseType will not fetch types while it is empty.
     */
    private String seriousid = "";//问题严重程度ID  1：轻微违标 2：一般违标 3：严重违标 4：安全红线
    private String seriousName = "";//问题严重程度
    /**
     * Blanked together with typeName whenever a different severity is picked, so a type chosen
     * under an earlier severity is never sent with a new one.
     */
    private String typeid = "";//问题类型ID
    private String typeName = "";//问题类型名称
    /**
     * Filled from txt_position at submit time rather than on each pick.
     */
    private String posName = "";//违规职务
    private String name = "";//违规人员
    private String content = "";//问题描述
    /**
     * Position names cached from the server's "@"-joined string; stays null until getPositionList
     * succeeds, after which ChoosePosition shows it without a new request.
     */
    private String[] posArray = null;//职务列表
    /**
     * Each startLocation call stops and destroys the previous client before replacing it;
     * onDestroy releases the last one.
     */
    private AMapLocationClient mLocationClient;//定位client
    /**
     * Text form of the last successful fix, so a latitude of 30.5 is stored as "30.5", and it is
     * copied into the entity before submitting.
     */
    private String lat = "";//纬度
    private String lng = "";//经度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lv_zhi_question);
        super.onCreate(savedInstanceState, "问题填报");

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra leaves these null; when isStrNotEmpty rejects proid it is reset
                // to empty, which marks a new question rather than an edit.
                parentid = intent.getStringExtra("parentid");
                proid = intent.getStringExtra("proid");
                if (!isStrNotEmpty(proid)) {
                    proid = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run before initData, because initData writes straight into the views that
        // initView binds.
        initView();
        initData();
    }


    /**
     * initView：初始化控件方法
     */
    private void initView() {
        try {
            // Hides the base screen's main-menu button on this page.
            btn_main_menu.setVisibility(View.GONE);
            ll_serious = findViewById(R.id.ll_serious);
            ll_type = findViewById(R.id.ll_type);
            edit_content = findViewById(R.id.edit_content);
            edit_person = findViewById(R.id.edit_person);
            txt_serious = findViewById(R.id.txt_serious);
            txt_type = findViewById(R.id.txt_type);
            txt_position = findViewById(R.id.txt_position);
            btn_yecha_no = findViewById(R.id.btn_yecha_no);
            btn_yecha_yes = findViewById(R.id.btn_yecha_yes);
            btn_yidi_no = findViewById(R.id.btn_yidi_no);
            btn_yidi_yes = findViewById(R.id.btn_yidi_yes);
            btn_weibiao_no = findViewById(R.id.btn_weibiao_no);
            btn_weibiao_yes = findViewById(R.id.btn_weibiao_yes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * initData：初始化数据方法
     */
    private void initData() {
        try {
            // Names and IDs are added in the same order so that index i of serStringList pairs
            // with index i of serIdList.
            serStringList.add("轻微违标");
            serStringList.add("一般违标");
            serStringList.add("严重违标");
            serStringList.add("安全红线");
            serIdList.add("1");
            serIdList.add("2");
            serIdList.add("3");
            serIdList.add("4");
            // An edit happens only when parentid and proid are both present and the database
            // returns a match; with parentid but no proid the form opens empty as a new question
            // under that report.
            if (isStrNotEmpty(parentid)) {
                if (isStrNotEmpty(proid)) {
                    // A null result leaves every field at its default, so the form opens blank
                    // even though proid is set.
                    LvZhiQuestionEntity questionEntity = dbFunction.getQuestionEntityById(parentid, proid);
                    if (questionEntity != null) {
                        time = questionEntity.getTime();
                        isNight = questionEntity.getIsNight();
                        isDif = questionEntity.getIsDif();
                        isWb = questionEntity.getIsWb();
                        seriousid = questionEntity.getSeriousid();
                        // The severity name is rebuilt from the stored ID instead of being read
                        // from the entity; any ID outside "1" to "4" leaves seriousName empty.
                        if ("1".equals(seriousid)) {
                            seriousName = "轻微违标";
                        } else if ("2".equals(seriousid)) {
                            seriousName = "一般违标";
                        } else if ("3".equals(seriousid)) {
                            seriousName = "严重违标";
                        } else if ("4".equals(seriousid)) {
                            seriousName = "安全红线";
                        }
                        txt_serious.setText(seriousName);

                        // The stored type is kept so the question can be resubmitted without
                        // refetching; typeStringList stays empty until ChooseType fetches it.
                        typeid = questionEntity.getTypeid();
                        typeName = questionEntity.getTypeName();

                        txt_type.setText(typeName);
                        posName = questionEntity.getPosName();
                        txt_position.setText(posName);
                        name = questionEntity.getName();
                        edit_person.setText(name);


                        content = questionEntity.getContent();
                        edit_content.setText(content);

                        // Any value other than "0", including null, highlights the yes button.
                        if ("0".equals(isNight)) {
                            btn_yecha_no.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_yecha_no.setTextColor(getResources().getColor(R.color.white));
                            btn_yecha_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_yecha_yes.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            btn_yecha_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_yecha_yes.setTextColor(getResources().getColor(R.color.white));
                            btn_yecha_no.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_yecha_no.setTextColor(getResources().getColor(R.color.orange));
                        }

                        if ("0".equals(isDif)) {
                            btn_yidi_no.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_yidi_no.setTextColor(getResources().getColor(R.color.white));
                            btn_yidi_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_yidi_yes.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            btn_yidi_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_yidi_yes.setTextColor(getResources().getColor(R.color.white));
                            btn_yidi_no.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_yidi_no.setTextColor(getResources().getColor(R.color.orange));
                        }

                        // The severity and type rows follow the violation flag, as they do in
                        // onClick.
                        if ("0".equals(isWb)) {
                            btn_weibiao_no.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_weibiao_no.setTextColor(getResources().getColor(R.color.white));
                            btn_weibiao_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_weibiao_yes.setTextColor(getResources().getColor(R.color.orange));
                            ll_serious.setVisibility(View.GONE);
                            ll_type.setVisibility(View.GONE);
                        } else {
                            btn_weibiao_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                            btn_weibiao_yes.setTextColor(getResources().getColor(R.color.white));
                            btn_weibiao_no.setBackgroundResource(R.drawable.bg_round_tb1);
                            btn_weibiao_no.setTextColor(getResources().getColor(R.color.orange));
                            ll_serious.setVisibility(View.VISIBLE);
                            ll_type.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // With no parentid in the intent, the question goes into the report that is
                // currently started, as stored in shared preferences.
                parentid = sharePrefBaseData.getStartTianBaoId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * onClick：点击事件方法
     *
     * @param view View
     */
    public void onClick(View view) {
        // Handles the six yes/no buttons as three exclusive pairs: the tapped button is
        // highlighted, its partner is dimmed and the matching flag is set. Any other view ID
        // changes nothing.
        try {
            if (view.getId() == R.id.btn_yecha_no) {//夜查否
                btn_yecha_no.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_yecha_no.setTextColor(getResources().getColor(R.color.white));
                btn_yecha_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_yecha_yes.setTextColor(getResources().getColor(R.color.orange));
                isNight = "0";
            } else if (view.getId() == R.id.btn_yecha_yes) {//夜查是
                btn_yecha_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_yecha_yes.setTextColor(getResources().getColor(R.color.white));
                btn_yecha_no.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_yecha_no.setTextColor(getResources().getColor(R.color.orange));
                isNight = "1";
            } else if (view.getId() == R.id.btn_yidi_no) {//异地夜查否
                btn_yidi_no.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_yidi_no.setTextColor(getResources().getColor(R.color.white));
                btn_yidi_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_yidi_yes.setTextColor(getResources().getColor(R.color.orange));
                isDif = "0";
            } else if (view.getId() == R.id.btn_yidi_yes) {//异地夜查是
                btn_yidi_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_yidi_yes.setTextColor(getResources().getColor(R.color.white));
                btn_yidi_no.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_yidi_no.setTextColor(getResources().getColor(R.color.orange));
                isDif = "1";
            } else if (view.getId() == R.id.btn_weibiao_no) {//违标否
                btn_weibiao_no.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_weibiao_no.setTextColor(getResources().getColor(R.color.white));
                btn_weibiao_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_weibiao_yes.setTextColor(getResources().getColor(R.color.orange));
                // Choosing no violation only hides severity and type and keeps their values;
                // SubmitQuestion sends them as empty while isWb is "0".
                ll_serious.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
                isWb = "0";
            } else if (view.getId() == R.id.btn_weibiao_yes) {//违标是
                btn_weibiao_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                btn_weibiao_yes.setTextColor(getResources().getColor(R.color.white));
                btn_weibiao_no.setBackgroundResource(R.drawable.bg_round_tb1);
                btn_weibiao_no.setTextColor(getResources().getColor(R.color.orange));
                ll_serious.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                isWb = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ChooseSerious：选择严重程度
     *
     * @param view View
     */
    public void ChooseSerious(View view) {
        try {
            // initData fills this list, so the check only guards against it being empty.
            if (serStringList.size() > 0) {
                DialogUtils.showListDialog(this, serStringList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String value) {
                        // Picking the same severity again keeps the current type. A different pick
                        // clears the cached types and the chosen type, because types belong to a
                        // severity. For example, switching from 轻微违标 to 严重违标 sets seriousid to
                        // "3", empties both type lists and blanks txt_type, so the next ChooseType
                        // requests the types for "3".
                        if (!value.equals(seriousName)) {
                            seriousName = value;
                            seriousid = serIdList.get(position);
                            txt_serious.setText(seriousName);

                            typeStringList.clear();
                            typeIdList.clear();

                            typeid = "";
                            typeName = "";
                            txt_type.setText(typeName);

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ChooseType：选择问题类型方法
     *
     * @param view View
     */
    public void ChooseType(View view) {
        try {
            // Types depend on the severity, so nothing is fetched until one is chosen.
            if (!isStrNotEmpty(seriousid)) {
                showDialog("请选择严重程度");
            } else {

                // A filled cache for the current severity is shown directly; an empty one triggers
                // a fetch, and the fetch's success handler shows the list itself.
                if (typeStringList.size() > 0) {
                    DialogUtils.showListDialog(this, typeStringList, new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int position, String value) {
                            typeName = value;
                            typeid = typeIdList.get(position);
                            txt_type.setText(typeName);
                        }
                    });
                } else {
                    getProblemList(seriousid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getProblemList：获取问题类型方法
     *
     * @param serous 问题严重程度ID
     */
    public void getProblemList(final String serous) {
        try {
            // The stored web model decides whether a SubmitReceiver built with 406 is handed to
            // the task: models "3", "6" and "7" get one, others get null. submitReciver is a field
            // that tijiaoSinglQuestion and getPositionList also overwrite on each call.
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetProblemTypeAsync async = new GetProblemTypeAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject downObj = new JSONObject(response);
                                // A missing result key yields "407"; only "0000" is processed, and
                                // any other result ends without a message.
                                String result = downObj.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    JSONArray typeArray = downObj.optJSONArray("fenlei");
                                    if (typeArray != null && typeArray.length() > 0) {
                                        // Each entry's NAME and MSGID are appended at the same
                                        // index, which keeps the two lists aligned for the picker.
                                        for (int i = 0; i < typeArray.length(); i++) {
                                            JSONObject itemObject = typeArray.optJSONObject(i);
                                            typeStringList.add(itemObject.optString("NAME"));
                                            typeIdList.add(itemObject.optString("MSGID"));
                                        }
                                        if (typeStringList.size() > 0) {
                                            DialogUtils.showListDialog(LvZhiQuestionActivity.this, typeStringList, new DialogUtils.OnListDialogClick() {
                                                @Override
                                                public void itemClick(int position, String value) {
                                                    typeName = value;
                                                    typeid = typeIdList.get(position);
                                                    txt_type.setText(typeName);
                                                }
                                            });
                                        }
                                    } else {
                                        // An absent or empty fenlei array is reported to the user,
                                        // and the cache stays empty, so the next tap requests
                                        // again.
                                        showDialog("当前获取问题类型数据为空");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The error text is the result code and the error joined by a colon;
                            // 重试 calls getProblemList again with the same severity ID, and 关闭 only
                            // dismisses.
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiQuestionActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getProblemList(serous);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The severity ID is the only request parameter.
                async.setParam(serous);
                async.execute("正在获取问题类型...");
            } else {
                // With no web model stored, nothing is requested and only a log line is written.
                Log.e("0218", "----------model为空--------");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * SubmitQuestion：提交问题方法
     *
     * @param view View
     */
    public void SubmitQuestion(View view) {
        try {
            // ASCII double and single quotes in the description are swapped for full-width marks,
            // each " becoming “ and each ' becoming ‘, so He said "no" becomes He said “no“.
            content = edit_content.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                content = content.replaceAll("\"", "“").replaceAll("'", "‘");
            } else {
                content = "";
            }
            // Name and position are read from the views at submit time, so the position picker
            // only needs to set txt_position.
            name = edit_person.getText().toString();
            posName = txt_position.getText().toString();
            // An edited question keeps its stored time; a new question, or one stored without a
            // time, gets the current time.
            String t = isStrNotEmpty(time) ? time : DateUtil.getNowTime(1);
            // For a non-violation, severity and type are sent empty whatever was picked earlier,
            // and no picks are required.
            if ("0".equals(isWb)) {
                LvZhiQuestionEntity entity = new LvZhiQuestionEntity();
                entity.setParentid(parentid);
                entity.setProid(proid);
                entity.setContent(content);
                entity.setIsDif(isDif);
                entity.setIsNight(isNight);
                entity.setIsWb(isWb);
                entity.setName(name);
                entity.setSeriousid("");
                entity.setSeriousName("");
                entity.setTime(t);
                entity.setTypeid("");
                entity.setTypeName("");
                entity.setPosName(posName);

                // Web model "0" locates first and submits from the location callback; every other
                // model, including null, submits at once without setting coordinates.
                if ("0".equals(sharePrefBaseData.getWebModel())) {//定位后提交
                    // dex counts failed location attempts and is zeroed here so each submission
                    // gets the full set of retries.
                    dex = 0;
                    startLocation(entity);
                } else {//直接提交
                    tijiaoSinglQuestion(entity);
                }


            } else {
                // A violation needs both severity and type; the first missing one is reported and
                // nothing is submitted.
                if (!isStrNotEmpty(seriousid)) {
                    showDialog("请选择严重程度");
                } else if (!isStrNotEmpty(typeid)) {
                    showDialog("请选择问题类型");
                } else {
                    LvZhiQuestionEntity entity = new LvZhiQuestionEntity();
                    entity.setParentid(parentid);
                    entity.setProid(proid);
                    entity.setContent(content);
                    entity.setIsDif(isDif);
                    entity.setIsNight(isNight);
                    entity.setIsWb(isWb);
                    entity.setName(name);
                    entity.setSeriousid(seriousid);
                    entity.setSeriousName(seriousName);
                    entity.setTime(t);
                    entity.setTypeid(typeid);
                    entity.setTypeName(typeName);
                    entity.setPosName(posName);
                    if ("0".equals(sharePrefBaseData.getWebModel())) {//定位后提交
                        dex = 0;
                        startLocation(entity);
                    } else {//直接提交
                        tijiaoSinglQuestion(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startLocation：开始定位方法，定位失败时重试，多次失败后不带位置提交
     *
     * @param questionEntity 问题实体对象
     */
    private void startLocation(final LvZhiQuestionEntity questionEntity) {
        try {
            // The progress dialog opened here is closed in the callback, either before submitting
            // or when no location arrives.
            showProgress("正在提交，请稍后");
            // A client from an earlier submit or retry is stopped and destroyed before a new one
            // replaces it, so only one client is in use at a time.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode asks for a single fix per client; a retry comes from building a new client
            // rather than waiting on this one.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    try {
                        if (null != amapLocation) {
                            if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                                // Latitude, longitude and address go into the entity, and dex is
                                // zeroed so a later submission starts its retries from zero.
                                lat = amapLocation.getLatitude() + "";//纬度
                                lng = amapLocation.getLongitude() + "";//经度
                                String address = amapLocation.getAddress();//地址
                                Log.e("当前定位信息", amapLocation.toString());
                                questionEntity.setLat(lat);
                                questionEntity.setLng(lng);
                                questionEntity.setAddress(address);
                                dex = 0;
                                dismessProgress();
                                tijiaoSinglQuestion(questionEntity);
                                mLocationClient.stopLocation();
                            } else {
                                // The first two failures, seen with dex 0 and then 1, restart
                                // location; the third, seen with dex 2, submits with empty lat,
                                // lng and address. A question is therefore sent after at most
                                // three attempts even with no fix.
                                if (dex > 1) {
                                    dex = 0;
                                    questionEntity.setLat("");
                                    questionEntity.setLng("");
                                    questionEntity.setAddress("");
                                    dismessProgress();
                                    tijiaoSinglQuestion(questionEntity);
                                } else {
                                    dex++;
                                    showProgress("正在提交，请稍后");
                                    // This stops and destroys the earlier client, then builds a
                                    // new AMapLocationClient and replaces mLocationClient.
                                    startLocation(questionEntity);
                                }
                            }
                        } else {
                            // A null location closes the progress dialog and leaves the question
                            // unsent.
                            dismessProgress();
                        }
                    } catch (Exception e) {
                        dismessProgress();
                        e.printStackTrace();
                    }

                }
            });
            // Starts only after the option and listener are set, so the first result reaches the
            // listener above.
            mLocationClient.startLocation();
        } catch (Exception e) {
            dismessProgress();
            e.printStackTrace();
        }

    }
    /**
     * Failed-attempt counter shared by SubmitQuestion, which zeroes it, and the location callback,
     * which increments, checks and resets it.
     */
    int dex = 0;

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the base class tears the page down.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * tijiaoSinglQuestion：提交问题方法
     *
     * @param questionEntity 问题实体对象
     */
    private void tijiaoSinglQuestion(final LvZhiQuestionEntity questionEntity) {
        try {
            // The same web model rule as in getProblemList decides the SubmitReceiver.
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                TiJiaoSinglQuestionAsync async = new TiJiaoSinglQuestionAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject downObj = new JSONObject(response);
                                String result = downObj.optString("result", "407");
                                // Only result "0000" counts as success and offers 继续添加, which
                                // clears the form for another question under the same parentid, or
                                // 取消, which closes the page; other results show nothing.
                                if (result != null && result.equals("0000")) {//提交成功
                                    CommonUtil.showDialog(LvZhiQuestionActivity.this, "提交成功，是否继续添加问题", false, "继续添加", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            clearData();
                                            dialog.dismiss();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }

                                    }, "提示");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiQuestionActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Retry resends the same entity, with any location already
                                    // attached, rather than locating again.
                                    tijiaoSinglQuestion(questionEntity);
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The whole entity, including location fields when set, is the request parameter.
                async.setParam(questionEntity);
                async.execute("正在提交，请稍后...");
            } else {
                Log.e("0218", "----------model为空--------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * clearData：清空数据方法
     */
    private void clearData() {
        try {
            // proid and time are cleared so the next submission is a new question stamped with the
            // time it is submitted.
            proid = "";
            time = "";
            // Every flag returns to "0", which matches the no buttons highlighted and the severity
            // and type rows hidden below.
            isNight = "0";
            isDif = "0";
            isWb = "0";
            // The cached type lists are kept, but with seriousName now empty the next severity
            // pick always differs from it and clears them.
            seriousid = "";
            seriousName = "";
            txt_serious.setText(seriousName);

            typeid = "";
            typeName = "";
            txt_type.setText(typeName);
            posName = "";
            txt_position.setText(posName);
            name = "";
            edit_person.setText(name);
            content = "";
            edit_content.setText(content);

            btn_yecha_no.setBackgroundResource(R.drawable.bg_round_tb2);
            btn_yecha_no.setTextColor(getResources().getColor(R.color.white));
            btn_yecha_yes.setBackgroundResource(R.drawable.bg_round_tb1);
            btn_yecha_yes.setTextColor(getResources().getColor(R.color.orange));


            btn_yidi_no.setBackgroundResource(R.drawable.bg_round_tb2);
            btn_yidi_no.setTextColor(getResources().getColor(R.color.white));
            btn_yidi_yes.setBackgroundResource(R.drawable.bg_round_tb1);
            btn_yidi_yes.setTextColor(getResources().getColor(R.color.orange));


            btn_weibiao_no.setBackgroundResource(R.drawable.bg_round_tb2);
            btn_weibiao_no.setTextColor(getResources().getColor(R.color.white));
            btn_weibiao_yes.setBackgroundResource(R.drawable.bg_round_tb1);
            btn_weibiao_yes.setTextColor(getResources().getColor(R.color.orange));
            ll_serious.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * ChoosePosition：选择职务方法
     *
     * @param view View
     */
    public void ChoosePosition(View view) {
        try {
            // Positions are fetched once and then served from posArray; a pick only sets
            // txt_position, which SubmitQuestion reads.
            if (posArray != null && posArray.length > 0) {
                DialogUtils.showListDialog(LvZhiQuestionActivity.this, Arrays.asList(posArray), new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String value) {
                        txt_position.setText(value);
                    }
                });
            } else {
                getPositionList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getPositionList：获取职务列表方法
     */
    public void getPositionList() {
        try {
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetLvZhiPositionAsync async = new GetLvZhiPositionAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject downObj = new JSONObject(response);
                                String result = downObj.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    String data = downObj.optString("data");
                                    if (isStrNotEmpty(data)) {
                                        // The server sends positions as one "@"-separated string,
                                        // so "A@B@C" gives three entries, and split drops trailing
                                        // empty entries, so "A@B@" gives two.
                                        posArray = data.split("@");
                                        if (posArray != null && posArray.length > 0) {
                                            DialogUtils.showListDialog(LvZhiQuestionActivity.this, Arrays.asList(posArray), new DialogUtils.OnListDialogClick() {
                                                @Override
                                                public void itemClick(int position, String value) {
                                                    txt_position.setText(value);
                                                }
                                            });
                                        }
                                    } else {
                                        // An empty data string leaves posArray unchanged, so the
                                        // next tap requests the list again.
                                        showDialog("当前获取人员职位列表为空");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiQuestionActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry repeats the whole request, and a success then fills
                                    // the cache and shows the list.
                                    getPositionList();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The position request takes no parameters.
                async.setParam();
                async.execute("正在获取职位列表...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
