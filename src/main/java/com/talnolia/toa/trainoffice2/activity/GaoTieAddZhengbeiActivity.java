/*
 * Runs a quality-check form for high-speed train servicing. It either starts a new record or
 * reopens one passed as a JSON string in the "content" extra, keeps scored project rows in an
 * adapter, collects two signatures and submits the lot. For a new record the flow is: type list
 * from GetTypeWeb, a station choice, then GetProjectModel with dex 0, which reveals the form. A
 * reopened record fills the form from the JSON and fetches projects with dex 1. Submission runs
 * through mHandler: each signature file is uploaded in turn with messages 210, 202 and 201, the
 * returned tokens are held in lczImg and bjImg, and commit() builds the project array for
 * SubmitWebData. GetTypeWeb, GetProjectModel and SubmitWebData each choose a receiver from the web
 * model setting and show a close/retry dialog on failure.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.GoatieZhengBeiAdapter;
import com.talnolia.toa.trainoffice2.async.GaoTieZBSubmitAsync;
import com.talnolia.toa.trainoffice2.async.GetGaoTieProjectModelAsync;
import com.talnolia.toa.trainoffice2.async.GetGaoTieZBTypeAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.ChildListView;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高铁整备质量验收
 * */
public class GaoTieAddZhengbeiActivity  extends BaseActivity{
    /**
     * Bound in initView. The time, train, type and station labels are disabled once the form is
     * shown, so the header cannot change after projects are loaded.
     */
    private TextView txt_zb_time, txt_zb_sf_station, txt_zb_train, txt_zb_type,
            zb_tv_lczSign, zb_tv_bjSign,txt_zb_add,txt_zb_tishi;
    /**
     * Signature previews, made visible and filled by onActivityResult when a signature screen
     * returns a file path.
     */
    private ImageView gtzb_iv_lczSign, gtzb_iv_bjSign;
    /**
     * Cleaner name field; saveData refuses to continue while it is empty.
     */
    private EditText edit_zb_bj_name;
    private ChildListView list_zhengbei;
    /**
     * The adapter is built over this same list instance, and commit() reads it back row by row.
     * Rows come from the add button, from the first blank row after a dex 0 fetch, or from the
     * JSON in edit mode.
     */
    private List<GaotieBeiEntity> list = new ArrayList<>();
    /**
     * Project choices for the adapter. Each successful GetProjectModel reply appends its items
     * here.
     */
    private List<ProjectScoreEntity> projectList = new ArrayList<>();
    private GoatieZhengBeiAdapter adapter;

    /**
     * Parallel arrays filled by GetTypeWeb: typeArr[i] is the label shown in the chooser and
     * typeidArr[i] is the id stored when that label is picked. Both stay null until that call
     * succeeds, which the type tap checks.
     */
    private String[] typeArr;
    private String[] typeidArr;
    /**
     * Carriage options passed to the adapter: twenty numbered entries followed by four "加"
     * entries, 24 in all.
     */
    private String[] chexiangArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "13", "14", "15", "16", "17","18","19","20","加1","加2","加3","加4"};

    /**
     * The get-project button starts the first project fetch and is hidden once the form shows. The
     * submit button is shown only for editable forms.
     */
    private Button btn_zb_get_model,btn_zb_submit;
    private ScrollView scroll_content_view;

    /**
     * Uploader driven by message 210. It is created in initView with the activity context.
     */
    public PostImgHttp postImg;

    /**
     * Form state sent on submit. In edit mode these values come from the JSON extra; for a new
     * record msgid stays empty. cz_path and bj_path are the signature file paths, set by
     * onActivityResult or loaded from JSON. A non-empty bj_path loaded from JSON makes the form
     * read-only.
     */
    private String sf_station = "", station_id = "", type = "", typeid = "",
            cz_path = "", bj_path = "", bjName = "", msgid = "",date="",train="";
    /**
     * Message type passed to SendFileThread. Every assignment in this class sets it to 1.
     */
    private int thisMyMsgType = 1;
    /**
     * fillPath is the file the next 210 message uploads. lczImg and bjImg hold the DownToken
     * values returned for the conductor and cleaner signatures. An empty token means that
     * signature still has to be uploaded, and the 202 case relies on this to tell the two uploads
     * apart.
     */
    private String fillPath = "", lczImg = "", bjImg = "";
    /**
     * Parallel station lists: stationList[i] is shown in the chooser and sIDList[i] becomes
     * station_id. GetSFStationAsync fills them, and PSZBSelectSFStation reuses them while they are
     * non-empty.
     */
    private List<String> stationList = new ArrayList<>();
    private List<String> sIDList = new ArrayList<>();
    /**
     * Raw JSON from the "content" extra. A non-empty value puts initView into edit mode.
     */
    private String json="";

    /**
     * Builds mHandler, the message loop for signature uploads and date picks. The codes are: 210
     * starts an upload of fillPath, 202 reports its success, 201 its failure, and 291 delivers a
     * chosen date. onCreate and onRestart both call this, replacing the previous handler each
     * time.
     */
    private void initHandler() {
        // Handler处理模块
        try {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // Upload failed. The retry button sends 210 again, which re-uploads the
                        // same fillPath because nothing has changed it in between.
                        case 201:// 上传失败，提示是否重新发送
                            dismessProgress();
                            CommonUtil.showDialog(GaoTieAddZhengbeiActivity.this,
                                    "发送失败，是否重新发送···", false, "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mHandler.sendEmptyMessage(210);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                            break;
                        case 202:// 多媒体上传完成
                            dismessProgress();
                            // The token arrives in the message bundle under "DownToken". A missing
                            // or empty token is treated as a failure and routed to 201.
                            downLoadImgPath = msg.getData().getString("DownToken");
                            if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                showToastMsg("多媒体上传成功");
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                // Uploads go conductor first. When neither token is set, this
                                // reply belongs to the conductor, so its token is stored and the
                                // cleaner file is queued. Otherwise the reply belongs to the
                                // cleaner and the form is committed. Example: after a fresh
                                // conductor signature both tokens are empty, so two 210/202 round
                                // trips happen before commit().
                                if (TextUtils.isEmpty(lczImg) && TextUtils.isEmpty(bjImg)){
                                    lczImg=downLoadImgPath;
                                    fillPath=bj_path;
                                    thisMyMsgType = 1;
                                    mHandler.sendEmptyMessage(210);
                                }else{
                                    bjImg = downLoadImgPath;
                                    commit();
                                }
                            } else {
                                mHandler.sendEmptyMessage(201);
                            }
                            break;
                        case 210://发送多媒体(供调用)
                            // Sends fillPath together with the department, bureau, employee and
                            // server settings. 202 and 201 are the codes the uploader is given for
                            // its success and failure replies.
                            showProgress("开始上传多媒体文件···");
                            postImg.SendFileThread(fillPath, thisMyMsgType, mHandler, sharePrefBaseData
                                            .getDeptCode(),
                                    sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(),
                                    202,
                                    201,
                                    "LiuCun");
                            break;
                        case 291://日期选择后执行
                            // The chosen date arrives in msg.obj. Only the label is updated,
                            // because the local name shadows the field; commit() later reads the
                            // date back from this label.
                            String date = msg.obj.toString();
                            txt_zb_time.setText(date);
                            break;
                    }
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing for a plain Handler.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启恢复到页面时处理
     * */
    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which also receives the screen title.
        setContentView(R.layout.activity_zhengbei_gaotie);
        super.onCreate(savedInstanceState,"高铁整备质量验收");
        try {
            // Without this extra the activity starts a new record; initView tests the value.
            json = getIntent().getStringExtra("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initHandler();
        initTrainStationsData();
    }

    private void initView() {
        try {
            postImg = new PostImgHttp(thisContext);
            txt_zb_time = findViewById(R.id.txt_zb_time);
            txt_zb_sf_station = findViewById(R.id.txt_zb_sf_station);
            txt_zb_train = findViewById(R.id.txt_zb_train);
            txt_zb_type = findViewById(R.id.txt_zb_type);
            zb_tv_lczSign = findViewById(R.id.zb_tv_lczSign);
            zb_tv_bjSign = findViewById(R.id.zb_tv_bjSign);
            gtzb_iv_lczSign = findViewById(R.id.gtzb_iv_lczSign);
            gtzb_iv_bjSign = findViewById(R.id.gtzb_iv_bjSign);

            edit_zb_bj_name = findViewById(R.id.edit_zb_bj_name);
            list_zhengbei = findViewById(R.id.list_zhengbei);
            txt_zb_add = findViewById(R.id.txt_zb_add);
            txt_zb_tishi = findViewById(R.id.txt_zb_tishi);
            btn_zb_get_model = findViewById(R.id.btn_zb_get_model);
            btn_zb_submit = findViewById(R.id.btn_zb_submit);
            scroll_content_view = findViewById(R.id.scroll_content_view);//scrollView
            // Defaults for a new record: today's date and the current train from stored settings.
            // Edit mode overwrites both below.
            txt_zb_time.setText(DateUtil.getToday());
            txt_zb_train.setText(sharePrefBaseData.getCurrentTrain());

            txt_zb_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the date picker. 291 is the code the handler's date case consumes.
                    changeDate(291,3);
                }
            });

            txt_zb_train.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The train chooser opens only once the base class has loaded train numbers;
                    // otherwise the tap does nothing.
                    if (trainNums != null && trainNums.length > 0) {
                        changeTrainNumWithListUnStation(txt_zb_train);
                    }
                }
            });

            txt_zb_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeArr is null until GetTypeWeb succeeds. A tap before then, or after a
                    // reply with no usable types, shows the maintenance hint instead.
                    if (typeArr!=null&&typeArr.length>0){
                        new AlertDialog.Builder(GaoTieAddZhengbeiActivity.this)
                                .setTitle("请选择表单类型")
                                .setItems(typeArr, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes both parallel arrays, keeping the label
                                        // and its id in step.
                                        type = typeArr[which];
                                        typeid = typeidArr[which];
                                        txt_zb_type.setText(type);

                                    }
                                }).show();
                    }else{
                        showDialog("当前获取类型列表为空，请联系管理员维护");
                    }
                }
            });

            txt_zb_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends a blank row shaped like the one added after a dex 0 fetch. The list
                    // is then resized so the enclosing scroll view shows every row.
                    list.add(new GaotieBeiEntity("","","","","0","0",""));
                    adapter.setList(list);
                    Utility.setListViewHeightBasedOnChildren(list_zhengbei);
                }
            });

            // Edit mode fills the header and rows from the JSON, locks the header, and fetches
            // projects with dex 1 to feed the adapter built here. Otherwise only the type list is
            // fetched, and the form waits for a project fetch.
            if (isStrNotEmpty(json)){
                txt_zb_time.setEnabled(false);
                txt_zb_sf_station.setEnabled(false);
                txt_zb_train.setEnabled(false);
                txt_zb_type.setEnabled(false);

                // optString turns missing keys into empty strings, so a partial record still
                // opens.
                JSONObject jo = new JSONObject(json);
                msgid = jo.optString("msgid");
                // The stored station name and code are restored so that a resubmit sends the same
                // station.
                sf_station = jo.optString("SF_ZhanName");
                station_id = jo.optString("SF_ZhanCode");
                typeid = jo.optString("typeid");
                type = jo.optString("typename");
                date = jo.optString("date");
                train = jo.optString("train");
                cz_path = jo.optString("cz_path");
                bj_path = jo.optString("bj_path");
                bjName=jo.optString("bjname");

                txt_zb_train.setText(train);
                txt_zb_time.setText(date);
                txt_zb_type.setText(type);
                txt_zb_sf_station.setText(sf_station);

                // Each project object becomes one row. A missing or empty array leaves the list
                // empty.
                JSONArray projects = jo.optJSONArray("projects");
                if (projects != null && projects.length() > 0) {
                    for (int i = 0; i < projects.length(); i++) {
                        JSONObject po = projects.optJSONObject(i);

                        GaotieBeiEntity entity = new GaotieBeiEntity();
                        entity.setProjectid(po.optString("projectid"));
                        entity.setProject(po.optString("project"));
                        entity.setStore(po.optString("store"));
                        entity.setChexiang(po.optString("chexiang"));
                        entity.setAddscore(po.optString("addscore"));
                        entity.setReduce(po.optString("reduce"));
                        entity.setRemark(po.optString("remark"));

                        list.add(entity);
                    }
                }

                txt_zb_time.setEnabled(false);
                txt_zb_train.setEnabled(false);
                txt_zb_type.setEnabled(false);

                // Hides the hint and the get-project button and shows the form, matching what dex
                // 0 does for new records.
                txt_zb_tishi.setVisibility(View.GONE);
                btn_zb_get_model.setVisibility(View.GONE);
                scroll_content_view.setVisibility(View.VISIBLE);
                edit_zb_bj_name.setText(bjName);
                boolean isModify = true;//true 表可以修改
                // A stored cleaner signature path marks the record as signed: adding rows, the
                // name field and both signature buttons are locked, and submit is hidden. Without
                // it the record can be edited and resubmitted under the same msgid.
                if (isStrNotEmpty(bj_path)){
                    isModify = false;
                    txt_zb_add.setVisibility(View.GONE);
                    zb_tv_lczSign.setEnabled(false);
                    zb_tv_bjSign.setEnabled(false);
                    edit_zb_bj_name.setEnabled(false);

                    zb_tv_lczSign.setText("已签字");
                    zb_tv_lczSign.setTextColor(Color.GREEN);
                    zb_tv_bjSign.setText("已签字");
                    zb_tv_bjSign.setTextColor(Color.GREEN);

                    btn_zb_submit.setVisibility(View.GONE);
                }else{
                    btn_zb_submit.setVisibility(View.VISIBLE);
                }
                // The adapter receives the row list, the modify flag, the type id, the still-empty
                // project list and the carriage options. Projects reach it later through the dex 1
                // fetch.
                adapter = new GoatieZhengBeiAdapter(this,list,isModify,typeid,projectList,chexiangArray);
                list_zhengbei.setAdapter(adapter);
                Utility.setListViewHeightBasedOnChildren(list_zhengbei);

                // The date comes from the JSON, so projects are fetched for the record's own date.
                GetProjectModel(typeid,date,1);
            }else {
                // For a new record only the type list loads here; stations load on the first tap
                // of the station field.
                GetTypeWeb();
            }

            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配属整备-选择始发站
     * @param v 控件
     * */
    public void PSZBSelectSFStation(View v){
        // Stations are fetched once and reused on later taps. While the lists are empty, a tap
        // starts the fetch, and that fetch opens the chooser itself on success. The chosen
        // position indexes sIDList in step with stationList.
        try{
            if (stationList.size()>0) {
                DialogUtils.showListDialog(this, stationList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String value) {
                        sf_station = value;
                        station_id = sIDList.get(position);
                        txt_zb_sf_station.setText(sf_station);
                    }
                });
            }else {
                GetSFStationAsync();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取项目按钮-点击
     * @param v 按钮控件
     * */
    public void GetProjectModelClick(View v){
        // Station is checked first, then type, then date, and only the first missing one is
        // reported. The date is the label's text, which defaults to today. dex 0 tells the success
        // handler to reveal the form.
        if (TextUtils.isEmpty(station_id)){
            showDialog("请选择始发站");
        }else if (TextUtils.isEmpty(typeid)){
            showDialog("请选择类型");
        }else{
            String strDate = txt_zb_time.getText().toString();
            if (isStrNotEmpty(strDate)){
                GetProjectModel(typeid,strDate,0);
            }else{
                showDialog("请选择日期");
            }
        }

    }

    /**
     * 保存数据-点击
     * */
    public void saveData(View v){
        try {
            // The rows and the cleaner name are checked first. The signatures then decide the
            // path: neither signed asks for confirmation and commits with empty image tokens;
            // exactly one signed is refused; both signed goes through the upload chain.
            bjName = edit_zb_bj_name.getText().toString();
            if (list == null || list.size() < 1) {
                showDialog("请添加一条考核项目");
                return;
            }

            if (!isStrNotEmpty(bjName)) {
                showDialog("请填写保洁人员姓名");
                return;
            }

            if (TextUtils.isEmpty(cz_path)&&TextUtils.isEmpty(bj_path)){
                CommonUtil.showDialog(this, "列车长与保洁人员均未签字，是否仍然提交", false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                commit();
                            }
                        }, "提示");
            }else if (TextUtils.isEmpty(bj_path)||TextUtils.isEmpty(cz_path)){
                showDialog("列车长与保洁人员需同时签字");
                return;
            }else{
                // Uploads whichever signature has no token yet, conductor first, and the 202 case
                // continues the chain. Example: re-signing the conductor clears both tokens, so
                // cz_path goes first. Re-signing only the cleaner clears just bjImg, so bj_path is
                // sent and its 202 reply commits directly.
                if (TextUtils.isEmpty(lczImg)){
                    fillPath = cz_path;
                    thisMyMsgType = 1;
                    mHandler.sendEmptyMessage(210);
                }else if (TextUtils.isEmpty(bjImg)){
                    fillPath = bj_path;
                    thisMyMsgType = 1;
                    mHandler.sendEmptyMessage(210);
                }else{
                    commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns each row into a JSON object of its seven fields and submits the array. The first row
     * without a project stops the whole submit with a 1-based row number: with three rows where
     * the second is blank, the message names row 2 and nothing is sent.
     */
    private void commit(){
        try{
            JSONArray ja = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                GaotieBeiEntity entity = list.get(i);
                if (TextUtils.isEmpty(entity.getProject())) {
                    showDialog("请将第" + (i + 1) + "条数据补充完整");
                    return;
                }
                JSONObject jo = new JSONObject();
                jo.put("project", entity.getProject()); // 项目
                jo.put("projectid", entity.getProjectid());
                jo.put("store", entity.getStore());
                jo.put("chexiang", entity.getChexiang());
                jo.put("addscore", entity.getAddscore());
                jo.put("reduce", entity.getReduce());
                jo.put("remark", entity.getRemark());
                ja.put(jo);
            }

            // Date and train are taken from the labels at submit time, so a date picked through
            // message 291 is included.
            date = txt_zb_time.getText().toString();
            train = txt_zb_train.getText().toString();

            SubmitWebData(typeid,type,date,train,lczImg,bjImg,bjName,ja);
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * 获取整备表单类型(Web)
     * */
    public void GetTypeWeb(){
        try {
            // Web models "3", "6" and "7" each get a SubmitReceiver on code 406; any other value
            // passes null. A null web model skips the request entirely.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("6")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else {
                    submitReciver = null;
                }
                GetGaoTieZBTypeAsync getTypeAsync = new GetGaoTieZBTypeAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jo = new JSONObject(response);
                                // A reply without "result" defaults to "407", so only an explicit
                                // "0000" is accepted. Any other reply is dropped without a
                                // message.
                                String result = jo.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    JSONArray list = jo.optJSONArray("list");
                                    JSONArray newList = new JSONArray();
                                    // 过滤掉typeid为1的类型
                                    for(int i=0;i<list.length();i++){
                                        JSONObject item = list.getJSONObject(i);
                                        String typeid = item.optString("typeid");
                                        if (!"1".equals(typeid)){
                                            JSONObject obj = new JSONObject();
                                            obj.put("typeid",item.optString("typeid"));
                                            obj.put("typeName",item.optString("typeName"));
                                            newList.put(obj);
                                        }
                                    }

                                    // The arrays are sized to the filtered list so their indexes
                                    // match. A reply holding only type "1" leaves both arrays
                                    // empty, which the type tap treats as no types.
                                    typeArr = new String[newList.length()];
                                    typeidArr = new String[newList.length()];
                                    for (int i = 0; i < newList.length(); i++) {
                                        JSONObject item = newList.optJSONObject(i);
                                        typeArr[i] = item.optString("typeName");
                                        typeidArr[i] = item.optString("typeid");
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
                            // The dialog shows the result code and error text. Retry reruns the
                            // whole request, including the receiver choice.
                            CommonUtil.showDialog(GaoTieAddZhengbeiActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GetTypeWeb();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getTypeAsync.setParam();
                getTypeAsync.execute("正在获取单据类型");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 异步查询始发站
     */
    public void GetSFStationAsync() {
        // Posts the flag "flag_ditan_wash_getStation" through CommonUtil.http. A "0000" reply with
        // stations fills the parallel lists and opens the chooser at once; any other reply does
        // nothing.
        Map<String,String> kvMap = new HashMap<>();
        kvMap.put("flag","flag_ditan_wash_getStation");
        CommonUtil.http(1, this, kvMap, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                try{
                    if (!TextUtils.isEmpty(response)){
                        JSONObject jo = new JSONObject(response);
                        if ("0000".equals(jo.optString("result"))){
                            JSONArray list = jo.optJSONArray("list");
                            if (list!=null&&list.length()>0){
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject obj = list.optJSONObject(i);
                                    // Appends rather than replaces. PSZBSelectSFStation calls this
                                    // only while the lists are empty.
                                    stationList.add(obj.optString("stationName"));
                                    sIDList.add(obj.optString("MsgID"));
                                }
                                DialogUtils.showListDialog(GaoTieAddZhengbeiActivity.this, stationList, new DialogUtils.OnListDialogClick() {
                                    @Override
                                    public void itemClick(int position, String value) {
                                        sf_station = value;
                                        station_id = sIDList.get(position);
                                        txt_zb_sf_station.setText(sf_station);
                                    }
                                });
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Unlike the other failure dialogs, which only dismiss, closing this one also
                // finishes the activity.
                CommonUtil.showDialog(GaoTieAddZhengbeiActivity.this, error, false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GetSFStationAsync();
                                dialog.dismiss();
                            }
                        }, "提示");
            }
        });
    }

    /**
     * 获取配置项目(Web)
     * */
    public void GetProjectModel(String typeid, String date, final int dex){
        // dex selects the follow-up to a successful fetch. With 0, from the get button, the header
        // is locked and the form is revealed with one blank row and an editable adapter. With 1,
        // from edit mode, the projects go to the adapter built in initView. typeid and date reach
        // the request through setParam.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("6")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else {
                    submitReciver = null;
                }
                GetGaoTieProjectModelAsync getTypeAsync = new GetGaoTieProjectModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jo = new JSONObject(response);
                                // As in GetTypeWeb, only an explicit "0000" reply proceeds.
                                String result = jo.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    JSONArray list = jo.optJSONArray("list");
                                    // An empty project list shows "未获取到项目内容". With dex 0 the
                                    // form stays hidden and the get button stays visible.
                                    if(list!=null&&list.length()>0) {
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject item = list.optJSONObject(i);
                                            // Each item becomes a ProjectScoreEntity from its
                                            // project, projectid and store fields, appended to
                                            // projectList.
                                            projectList.add(new ProjectScoreEntity(
                                                    item.optString("project"),
                                                    item.optString("projectid"),
                                                    item.optString("store")));
                                        }
                                        switch (dex){
                                            case 0:// 获取按钮选择项目后执行
                                                txt_zb_time.setEnabled(false);
                                                txt_zb_train.setEnabled(false);
                                                txt_zb_sf_station.setEnabled(false);
                                                txt_zb_type.setEnabled(false);

                                                txt_zb_tishi.setVisibility(View.GONE);
                                                btn_zb_get_model.setVisibility(View.GONE);
                                                btn_zb_submit.setVisibility(View.VISIBLE);
                                                scroll_content_view.setVisibility(View.VISIBLE);
                                                // The activity prefix is needed because the local
                                                // JSONArray named list shadows the field here.
                                                GaoTieAddZhengbeiActivity.this.list.add(new GaotieBeiEntity("","","","","0","0",""));
                                                adapter = new GoatieZhengBeiAdapter(GaoTieAddZhengbeiActivity.this,
                                                        GaoTieAddZhengbeiActivity.this.list,true,
                                                        typeid,projectList,chexiangArray);
                                                list_zhengbei.setAdapter(adapter);
                                                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
                                                break;
                                            case 1:// 编辑页面执行
                                                adapter.setProjectList(projectList);
                                                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        showDialog("未获取到项目内容");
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
                            CommonUtil.showDialog(GaoTieAddZhengbeiActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry reuses the same typeid, date and dex, so a
                                            // retried edit-mode fetch still takes the dex 1 path.
                                            GetProjectModel(typeid,date,dex);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getTypeAsync.setParam(typeid,date);
                getTypeAsync.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 提交整备数据(Web)
     * */
    public void SubmitWebData(String typeid, String typename, String date,
                              String train, String lczPath,String bjPath,String bjName,JSONArray projects){
        try {
            // Sends msgid, station id and station name from the fields, together with the given
            // header values, both image tokens, the cleaner name and the project array. Only a
            // "0000" reply shows a toast and closes the screen. Retry resubmits the same
            // arguments.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("6")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else if (webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else {
                    submitReciver = null;
                }
                GaoTieZBSubmitAsync getTypeAsync = new GaoTieZBSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jo = new JSONObject(response);
                                String result = jo.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    Toast.makeText(GaoTieAddZhengbeiActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            CommonUtil.showDialog(GaoTieAddZhengbeiActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SubmitWebData(typeid,typename,date,train,lczPath,bjPath,bjName,projects);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getTypeAsync.setParam(msgid,station_id,sf_station,typeid,typename,date,train,lczPath,bjPath,bjName,projects);
                getTypeAsync.execute("正在提交数据");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 列车长签名-点击
     * @param v 控件
     * */
    public void LCZ_GTZBSignClick(View v){
        // Request code 1 marks the conductor signature in onActivityResult.
        Intent intent = new Intent(this, SignSaveActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 保洁人员签名-点击
     * @param v 控件
     * */
    public void BJ_GTZBSignClick(View v){
        // Request code 2 marks the cleaner signature in onActivityResult.
        Intent intent = new Intent(this, SignSaveActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * 跳转到签名界面后，返回的数据处理
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signature screen or a missing result leaves the current paths and tokens
        // unchanged.
        if (resultCode != RESULT_OK || data == null){
            return;
        }
        switch (requestCode){
            case 1:
                // A new conductor signature clears both tokens, so the next save uploads both
                // files again in order. The preview loads the returned file path.
                cz_path = data.getStringExtra("fillPath");
                lczImg = "";
                bjImg = "";
                gtzb_iv_lczSign.setVisibility(View.VISIBLE);
                Glide.with(this).load(cz_path).into(gtzb_iv_lczSign);
                break;
            case 2:
                // A new cleaner signature clears only its own token, so the stored conductor token
                // is reused on the next save.
                bj_path = data.getStringExtra("fillPath");
                bjImg = "";
                gtzb_iv_bjSign.setVisibility(View.VISIBLE);
                Glide.with(this).load(bj_path).into(gtzb_iv_bjSign);
                break;
        }
    }

    /**
     * 右上角菜单按钮监听设置
     * */
    public void showMenu() {
        try {
            // The menu is rebuilt on every tap. Position 0 opens the operating steps and position
            // 1 the notes dialog.
            menu = new PopMenu(this);
            String[] titles = new String[]{"操作步骤","注意事项"};
            menu.addItems(titles);
            menu.showAsDropDown(btn_main_menu);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProblemInfo() {
        // ++num numbers the three problems 1, 2 and 3 in order; the closing note is unnumbered.
        String problem = "";
        int num = 0;
        problem += "问题" + (++num)
                + "：错误信息提示" + "9999:null" + "；"
                + "\n[解答]：检查手机网络是否正常，如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        problem += "\n问题" + (++num)
                + "：错误信息提示" + "209" + ":逻辑调用客户端失败；"
                + "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        problem += "\n问题" + (++num)
                + "：其它错误提示；"
                + "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        problem += "\n" + "特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(this, problem, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    public void showLocationInfo() {
        // Builds four numbered steps followed by a "注：" line, shown under the title "操作步骤".
        String location = "";
        int num = 0;
        location += "步骤" + (++num) + "：选择单据类别，点击查询，加载项目内容";
        location += "\n步骤" + (++num) + "：点击项目，选择检查项目";
        location += "\n步骤" + (++num) + "：选择车厢，根据实际情况，修改或填写分值";
        location += "\n步骤" + (++num) + "：确认无误后，双方签字提交";
        location += "\n注：";
        CommonUtil.showDialog(this, location, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }
}
