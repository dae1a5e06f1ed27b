/*
 * Collects one inspection record for a train and posts it through CommonUtil.http. Startup calls
 * getTrackStore to load the rectification options, and only a successful response runs initView,
 * so view fields and the adapter stay null until then. The user enters a train number, picks a
 * station and a date, fetches project templates into projectList and adds rows to list. Two
 * signatures are then captured, and each image is uploaded through mHandler messages 210, 202 and
 * 201, with personType and fillPath telling the handler which slot the upload belongs to. saveData
 * turns the rows into JSON and calls SubmitWebData with the uploaded image paths.
 */
package com.talnolia.toa.trainoffice2.activity;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.GTZBXianChangAdapter_1;
import com.talnolia.toa.trainoffice2.async.GetGaoTieProjectModelAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiXianChangEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.entity.QuestionCheXiangEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GTZBXianChangActivity extends BaseActivity {
    /**
     * The view fields below are assigned only in initView, which runs after getTrackStore
     * succeeds; before that they are null.
     */
    EditText txt_zb_chedi = null;
    TextView txt_zb_time = null;
    TextView xiangdian_type = null;
    TextView txt_zb_sf_station = null;
    TextView txt_zb_type = null;
    ListView list_zhengbei = null;
    TextView txt_zb_add = null; //增加项点

    ScrollView scroll_content_view = null;
    TextView signState_chezhang = null;
    TextView signState_person = null;
    ImageView iv_sign_chezhang = null;
    ImageView iv_sign_person = null;
    EditText edit_zb_bj_name = null;

    /**
     * stationList and sIDList are parallel: index i of one matches index i of the other, so a
     * dialog pick at position i maps to sIDList.get(i).
     */
    private List<String> stationList = new ArrayList<>();
    /**
     * Set only by a station pick; an empty station_id blocks GetProjectModelClick and is otherwise
     * sent as SF_ZhanCode.
     */
    private String sf_station = "";
    private String station_id = "";
    private List<String> sIDList = new ArrayList<>();
    /**
     * Copied from the typeid and typeName intent extras in initView, then sent as typeid and
     * typename on submit.
     */
    private String typeid = "";
    private String typeName = "";

    /**
     * Created in initView and rebuilt each time getTrackStore succeeds.
     */
    private GTZBXianChangAdapter_1 adapter = null;
    /**
     * 24 car labels: twenty numbered cars plus four labels prefixed with 加.
     */
    private String[] chexiangArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "加1", "加2", "加3", "加4"};
    /**
     * projectList holds templates appended by GetProjectModel; list holds the rows added with
     * txt_zb_add, and saveData reads it to build the submitted projects.
     */
    private List<ProjectScoreEntity> projectList = new ArrayList<>();
    private List<GaotieBeiXianChangEntity> list = new ArrayList<>();
    Button btn_zb_get_model = null;
    Button btn_zb_submit = null;

    String txt_zb_chedi_str = "";
    String txt_zb_time_str = "";
    /**
     * fillPath_lcz and fillPath_person are local signature image files; fillPath is whichever of
     * them is being uploaded now.
     */
    private String fillPath_lcz = "";
    private String fillPath = "";
    private String fillPath_person = "";
    /**
     * Server paths returned by a successful upload (DownToken); they stay "" until that slot's
     * upload succeeds and return to "" when the user cancels after a failure.
     */
    private String fillPath_submit_lcz = "";
    private String fillPath_submit_person = "";
    private String edit_zb_bj_name_str = "";
    /**
     * Created in initView; message 210 uses it to upload fillPath.
     */
    PostImgHttp postImg = null;
    /**
     * Set in onActivityResult and read by messages 201 and 202 to choose which slot the upload
     * result changes.
     */
    private int personType = 0; // 0为列车长；1为班级

    String msgid = "";
    /**
     * Parallel arrays from getTrackStore: index i of typeNames, typeIds and stores describes the
     * same rectification option; all three are handed to the adapter.
     */
    String[] typeNames = null;
    String[] typeIds = null;
    String[] stores = null;

    String typeName_str = "";
    String typeid_str = "";
    String itemid_str = "";
    String itemName_str = "";
    String id_str = "";
    String name_str = "";

    /**
     * Parallel arrays filled by xiangdianTypeClick and read by showDialogTraintype at the same
     * index.
     */
    String[] traintypes = null;
    String[] traintypeids = null;
    String traintype_str = "";
    String traintypeid_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the two-argument super.onCreate so that name_str is ready to pass
        // in; getTrackStore then starts the load whose success builds the views.
        setContentView(R.layout.activity_gtzbxian_chang);
        Intent intent = getIntent();
        typeName_str = intent.getStringExtra("typeName");
        typeid_str = intent.getStringExtra("typeid");
        itemid_str = intent.getStringExtra("itemid");
        itemName_str = intent.getStringExtra("itemName");
        id_str = intent.getStringExtra("id");
        name_str = intent.getStringExtra("name");
        super.onCreate(savedInstanceState, name_str);
        getTrackStore();
        initHandler();
    }

    /**
     * Runs only from getTrackStore's success, after typeNames, typeIds and stores are filled,
     * because the adapter takes those arrays when it is built.
     */
    private void initView() {
        postImg = new PostImgHttp(thisContext);
        txt_zb_chedi = (EditText) findViewById(R.id.txt_zb_chedi);
        txt_zb_time = (TextView) findViewById(R.id.txt_zb_time);
        txt_zb_sf_station = (TextView) findViewById(R.id.txt_zb_sf_station);
        txt_zb_type = (TextView) findViewById(R.id.txt_zb_type);
        list_zhengbei = (ListView) findViewById(R.id.list_zhengbei);
        txt_zb_add = (TextView) findViewById(R.id.txt_zb_add);
        btn_zb_get_model = (Button) findViewById(R.id.btn_zb_get_model);
        btn_zb_submit = (Button) findViewById(R.id.btn_zb_submit);

        scroll_content_view = (ScrollView) findViewById(R.id.scroll_content_view);
        xiangdian_type = (TextView) findViewById(R.id.xiangdian_type);
        signState_chezhang = (TextView) findViewById(R.id.zb_tv_lczSign);
        iv_sign_chezhang = (ImageView) findViewById(R.id.gtzb_iv_lczSign);
        signState_person = (TextView) findViewById(R.id.zb_tv_bjSign);
        edit_zb_bj_name = (EditText) findViewById(R.id.edit_zb_bj_name);
        iv_sign_person = (ImageView) findViewById(R.id.gtzb_iv_bjSign);

        // The date starts as today; click_date can change it.
        txt_zb_time.setText(DateUtil.getToday());
        txt_zb_type.setText(typeName_str);
        typeid = typeid_str;
        typeName = typeName_str;
        // The adapter gets the same list object that saveData later reads.
        adapter = new GTZBXianChangAdapter_1(this, chexiangArray, projectList, list, typeNames, typeIds, stores, name_str);
        list_zhengbei.setAdapter(adapter);
        // The list height is recomputed after each change to the row count.
        Utility.setListViewHeightBasedOnChildren(list_zhengbei);
        txt_zb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row starts with empty project, area and remark and an empty car-question
                // list; saveData rejects it until a project is set.
                GaotieBeiXianChangEntity entity = new GaotieBeiXianChangEntity();
                entity.setProject("");
                entity.setProjectid("");
                entity.setArea("");
                entity.setAreaid("");
                entity.setRemark("");
                entity.setQuesCheXiangList(new ArrayList<QuestionCheXiangEntity>());
                list.add(entity);
                adapter.setList(list);
                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
            }
        });
        // btn_main_menu is not declared here; tapping it opens the help popup.
        btn_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * Message protocol for one signature upload: 210 starts sending fillPath, and the uploader
     * reports back with 202 on success or 201 on failure, the two codes given to SendFileThread.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // The dialog offers cancel, which drops the current slot's signature, or
                        // retry, which sends 210 again with the same fillPath and personType.
                        case 201: //上传多媒体文件失败
                            try {
                                dismessProgress();
                                CommonUtil.showDialog(GTZBXianChangActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling deletes the local signature file of the slot
                                        // being uploaded and shows that slot as unsigned again.
                                        // The submit path of that slot is cleared as well.
                                        switch (personType) {
                                            case 0: //列车长
                                                if (!TextUtils.isEmpty(fillPath_lcz))
                                                    FileUtil.deleteFile(fillPath_lcz);
                                                fillPath_lcz = "";
                                                fillPath_submit_lcz = "";
                                                iv_sign_chezhang.setVisibility(View.GONE);
                                                signState_chezhang.setText("未签字");
                                                signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                            case 1: //班级
                                                if (!TextUtils.isEmpty(fillPath_person))
                                                    FileUtil.deleteFile(fillPath_person);
                                                fillPath_person = "";
                                                fillPath_submit_person = "";
                                                iv_sign_person.setVisibility(View.GONE);
                                                signState_person.setText("未签字");
                                                signState_person.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //重试-重新上传多媒体文件
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        // Success carries the server path in the DownToken bundle entry.
                        case 202: //上传多媒体文件成功，显示在界面上
                            try {
                                dismessProgress();
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                // An empty token counts as failure and goes to the 201 dialog.
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(GTZBXianChangActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                    switch (personType) {
                                        case 0: //列车长
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            // The preview shows the local file, while the server
                                            // path from DownToken is what gets submitted.
                                            Glide.with(GTZBXianChangActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1: //班级
                                            iv_sign_person.setVisibility(View.VISIBLE);
                                            Glide.with(GTZBXianChangActivity.this).load(fillPath_person).into(iv_sign_person);
                                            signState_person.setText("已签字");
                                            signState_person.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_person = downLoadImgPath;
                                            break;
                                    }
                                } else {
                                    //失败
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 210: //开始上传多媒体文件
                            showProgress("开始上传多媒体文件···");
                            // Uploads whichever file onActivityResult last put in fillPath; 202
                            // and 201 are the codes sent back for success and failure.
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "HouQing");
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning false lets the Handler's own handleMessage also receive the message.
                return false;
            }
        });
    }

    public void click_date(View view) {
        try {
            String curDate = txt_zb_time.getText().toString();
            // The picker opens on the date already shown, or on today's date when the field is
            // empty.
            DateUtil.showDate(GTZBXianChangActivity.this, TextUtils.isEmpty(curDate) ? DateUtil.getStringDate(new Date()) : curDate, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String dateStr) {
                    txt_zb_time.setText(dateStr);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stations load lazily: the first tap fetches them and opens the dialog when they arrive;
     * later taps reuse the cached lists.
     */
    public void PSZBSelectSFStation(View view) {
        try {
            if (stationList.size() > 0) {
                DialogUtils.showListDialog(GTZBXianChangActivity.this, stationList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int i, String clickStr) {
                        sf_station = clickStr;
                        station_id = sIDList.get(i);
                        txt_zb_sf_station.setText(sf_station);
                    }
                });
            } else {
                //初始化数据
                GetSFStationAsync();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends every returned station to stationList and sIDList at the same index; a response
     * without result "0000" or with an empty list shows nothing.
     */
    public void GetSFStationAsync() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_ditan_wash_getStation");
        CommonUtil.http(1, GTZBXianChangActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("result");
                        if ("0000".equals(resultCode)) {
                            JSONArray array = jsonObject.optJSONArray("list");
                            if (array != null) {
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.optJSONObject(i);
                                        stationList.add(obj.optString("stationName"));
                                        sIDList.add(obj.optString("MsgID"));
                                    }
                                    // The dialog opens as soon as the list arrives, so the first
                                    // tap still ends in a selection.
                                    DialogUtils.showListDialog(GTZBXianChangActivity.this, stationList, new DialogUtils.OnListDialogClick() {
                                        @Override
                                        public void itemClick(int i, String clickStr) {
                                            sf_station = clickStr;
                                            station_id = sIDList.get(i);
                                            txt_zb_sf_station.setText(sf_station);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Closing here also finishes the activity; retry asks for the stations again.
                CommonUtil.showDialog(GTZBXianChangActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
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
     * A null txt_zb_chedi means getTrackStore has not yet succeeded, so the tap only asks for it
     * again. Then train number, station and date are checked in that order, and the first one
     * missing shows its message.
     */
    public void GetProjectModelClick(View view) {
        if (txt_zb_chedi == null) {
            getTrackStore();
            return;
        }
        txt_zb_chedi_str = txt_zb_chedi.getText().toString().trim();
        if (TextUtils.isEmpty(txt_zb_chedi_str)) {
            showDialog("请输入车底号");
            return;
        }
        if (TextUtils.isEmpty(station_id)) {
            showDialog("请选择保洁地");
            return;
        }
        String time = txt_zb_time.getText().toString();
        if (!isStrNotEmpty(time)) {
            showDialog("请选择日期");
            return;
        }

        // id_str goes in as the typeid argument; index is fixed at 1.
        GetProjectModel(id_str, time, 1);
    }

    /**
     * The typeid parameter shadows the field of the same name; index is only passed on to the
     * retry call.
     */
    public void GetProjectModel(String typeid, String time, int index) {
        try {
            String model = sharePrefBaseData.getWebModel();

            if (model != null) {
                // Web models "3", "6" and "7" get a SubmitReceiver built with code 406, and every
                // other model gets null; the same 406 is also passed to the async task. A null
                // model sends no request.
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(406, GTZBXianChangActivity.this);
                } else {
                    submitReciver = null;
                }

                GetGaoTieProjectModelAsync getGaoTieProjectModelAsync = new GetGaoTieProjectModelAsync(GTZBXianChangActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject jsonObject = new JSONObject(data);
                                // A response without a result field defaults to "407", so it
                                // counts as not successful.
                                String requestResult = jsonObject.optString("result", "407");
                                if (requestResult != null && requestResult.equals("0000")) {
                                    JSONArray array = jsonObject.optJSONArray("list");
                                    if (array != null) {
                                        if (array.length() > 0) {
                                            // The first non-empty template list swaps the fetch
                                            // button for the submit button and shows the form.
                                            btn_zb_get_model.setVisibility(View.GONE);
                                            btn_zb_submit.setVisibility(View.VISIBLE);
                                            scroll_content_view.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject obj = array.optJSONObject(i);
                                                ProjectScoreEntity entity = new ProjectScoreEntity();
                                                entity.setProject(obj.optString("project"));
                                                entity.setProjectId(obj.optString("projectid"));
                                                entity.setArea(obj.optString("area"));
                                                entity.setAreaid(obj.optString("areaid"));
                                                entity.setScore(obj.optString("store"));

                                                // Templates are appended and projectList is never
                                                // cleared here.
                                                projectList.add(entity);
                                            }
                                            adapter.setProjectList(projectList);
                                        } else {
                                            // This message covers only an empty list; a missing
                                            // list or a non-"0000" result shows nothing.
                                            showDialog("未获取到项目内容");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            CommonUtil.showDialog(GTZBXianChangActivity.this, resultStatus.getResult() + ":" +
                                    resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry repeats the request with the same type id, date and
                                    // index.
                                    GetProjectModel(typeid, time, index);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Parameters must be set before execute starts the task.
                getGaoTieProjectModelAsync.setParam(typeid, time);
                getGaoTieProjectModelAsync.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code 1 is the 班级 signature slot; onActivityResult routes the result by this code.
     */
    public void click_sign(View view) {
        try {
            //进入签名界面
            startActivityForResult(new Intent(GTZBXianChangActivity.this, SignSaveActivity.class), 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code 0 is the 列车长 signature slot.
     */
    public void click_sign_chezhang(View view) {
        try {
            //进入签名界面
            startActivityForResult(new Intent(GTZBXianChangActivity.this, SignSaveActivity.class), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //RESULT_OK是申请成功 RESULT_CANCELED是取消
        if (resultCode == -1) {
            if (intent != null) {
                switch (requestCode) {
                    case 0: //列车长
                        // A new signature replaces the old one, so the previous local file is
                        // deleted first. Example: the conductor signs, so code 0 sets fillPath_lcz
                        // and fillPath to the new file and personType to 0; 210 uploads it, and
                        // 202 stores the token in fillPath_submit_lcz.
                        if (!TextUtils.isEmpty(fillPath_lcz))
                            FileUtil.deleteFile(fillPath_lcz);
                        fillPath_lcz = intent.getStringExtra("fillPath");
                        // Clearing the old token keeps the new upload from reusing a previous
                        // result.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1: //班级
                        if (!TextUtils.isEmpty(fillPath_person))
                            FileUtil.deleteFile(fillPath_person);
                        fillPath_person = intent.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_person;
                        personType = 1;
                        break;
                }
            }
            //第一步：上传多媒体文件
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * Rows are checked in order, and the first row with an empty project stops the submit with its
     * 1-based position. Example: rows 1 and 2 set and row 3 blank gives "请将第3条数据补充完整" and nothing
     * is sent. With no rows, an empty projects array passes to the name check.
     */
    public void saveData(View view) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                GaotieBeiXianChangEntity entity = list.get(i);
                if (!TextUtils.isEmpty(entity.getProject())) {
                    JSONObject obj = new JSONObject();
                    obj.put("project", entity.getProject());
                    obj.put("projectid", entity.getProjectid());
                    obj.put("area", entity.getArea());
                    obj.put("areaid", entity.getAreaid());
                    obj.put("remark", entity.getRemark());
                    JSONArray array1 = new JSONArray();
                    List<QuestionCheXiangEntity> list2 = entity.getQuesCheXiangList();
                    // Each car question on the row becomes one entry of chexiangList.
                    for (int j = 0; j < list2.size(); j++) {
                        JSONObject obj2 = new JSONObject();
                        obj2.put("chexiangName", list2.get(j).getChexiang());
                        obj2.put("store", list2.get(j).getStore());
                        obj2.put("zg_result", list2.get(j).getZg_result());
                        obj2.put("zg_resultId", list2.get(j).getZg_result_id());
                        obj2.put("zg_store", list2.get(j).getZg_store());
                        // reduce and addscore are always sent as empty strings.
                        obj2.put("reduce", "");
                        obj2.put("addscore", "");

                        // Putting at index j with j counting up from 0 appends the entries in list
                        // order.
                        array1.put(j, obj2);
                    }
                    obj.put("chexiangList", array1);
                    array.put(obj);
                } else {
                    showDialog("请将第" + (i + 1) + "条数据补充完整");
                    return;
                }
            }

            // Date and train number are read again here, so edits made after the templates were
            // fetched are the ones submitted.
            txt_zb_time_str = txt_zb_time.getText().toString();
            txt_zb_chedi_str = txt_zb_chedi.getText().toString().trim();
            edit_zb_bj_name_str = edit_zb_bj_name.getText().toString().trim();
            // The 班级 name is required, and it is checked only after all rows pass.
            if (TextUtils.isEmpty(edit_zb_bj_name_str)) {
                showDialog("请填写保洁名字");
                return;
            }

            // The signature arguments are the server paths from message 202, or "" for a slot that
            // has no successful upload.
            SubmitWebData(typeid, typeName, txt_zb_time_str, txt_zb_chedi_str, fillPath_submit_lcz, fillPath_submit_person, edit_zb_bj_name_str, array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the inspection in one request; the parameters shadow the fields of the same names.
     * msgid is always sent empty. traintype and traintypeid come from the launching intent extras
     * itemName and itemid. Only result "0000" reports success; any other code is shown in a
     * dialog.
     */
    private void SubmitWebData(String typeid, String typeName, String txt_zb_time_str, String txt_zb_chedi_str, String fillPath_submit_lcz, String fillPath_submit_person, String edit_zb_bj_name_str, JSONArray array) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_zhengbei_track_submit");
        map.put("msgid", "");
        map.put("typeid", typeid);
        map.put("typename", typeName);
        map.put("itemName", name_str);
        map.put("itemid", id_str);
        map.put("date", txt_zb_time_str);
        map.put("train", txt_zb_chedi_str);
        // Station name and id come from the last station pick.
        map.put("SF_ZhanName", sf_station);
        map.put("SF_ZhanCode", station_id);
        map.put("traintype", itemName_str);
        map.put("traintypeid", itemid_str);
        // The rows built by saveData go as one JSON string.
        map.put("projects", array.toString());
        map.put("cz_path", fillPath_submit_lcz);
        map.put("bj_path", fillPath_submit_person);
        map.put("bjname", edit_zb_bj_name_str);
        CommonUtil.http(1, GTZBXianChangActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("result");
                        if ("0000".equals(resultCode)) {
                            showDialogFinish("提交成功");
                        } else {
                            showDialog("提交失败:" + resultCode);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Closing finishes the activity; retry resends the same arguments.
                CommonUtil.showDialog(GTZBXianChangActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SubmitWebData(typeid, typeName, txt_zb_time_str, txt_zb_chedi_str, fillPath_submit_lcz, fillPath_submit_person, edit_zb_bj_name_str, array);
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Help menu: position 0 shows showLocationInfo and position 1 shows showProblemInfo.
     */
    public void showMenu() {
        try {
            // A new popup is built on every tap.
            menu = new PopMenu(GTZBXianChangActivity.this);
            String[] items = {"操作步骤", "注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(btn_main_menu);

            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    switch (position) {
                        case 0: //操作步骤
                            showLocationInfo();
                            break;
                        case 1: //注意事项
                            showProblemInfo();
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the rectification options into typeNames, typeIds and stores, then calls initView;
     * each success rebuilds all three arrays and the adapter.
     */
    private void getTrackStore() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_zhengbei_track_store");
        CommonUtil.http(1, GTZBXianChangActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing result defaults to "407", so it counts as not successful and
                    // initView does not run.
                    String resultCode = jsonObject.optString("result", "407");
                    if (resultCode != null && resultCode.equals("0000")) {
                        JSONArray array = jsonObject.optJSONArray("list");
                        if (array != null) {
                            typeNames = null;
                            typeIds = null;
                            stores = null;
                            // The arrays take the response length; for example 3 entries give
                            // length 3, and index 1 holds the second option's zg_result,
                            // zg_resultId and zg_store.
                            typeNames = new String[array.length()];
                            typeIds = new String[array.length()];
                            stores = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                typeNames[i] = obj.optString("zg_result");
                                typeIds[i] = obj.optString("zg_resultId");
                                stores[i] = obj.optString("zg_store");
                            }
                            initView();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Closing here leaves the views unbuilt; a later GetProjectModelClick asks for the
                // options again.
                CommonUtil.showDialog(GTZBXianChangActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTrackStore();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Fixed help text shown in a dialog with only a close action.
     */
    public void showProblemInfo() {
        String str = "";
        str += "问题1：错误信息提示" + "9999:null；";
        str += "\n[解答]：检查手机网络是否正常，如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        str += "\n问题2：错误信息提示209:逻辑调用客户端失败；";
        str += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        str += "\n问题3：其它错误提示；";
        str += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        str += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(GTZBXianChangActivity.this, str, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Fixed text listing the steps of filling in and submitting the form.
     */
    public void showLocationInfo() {
        String str = "";
        str += "步骤1：填写正确的车底号、日期、始发站等，点击获取项目内容，加载项目内容";
        str += "\n步骤2：点击项目，选择填写检查项目";
        str += "\n步骤3：现场整改，选择问题、车厢，然后提交；入库整改，选择问题、车厢，然后提交";
        str += "\n步骤4：确认无误后，双方签字提交";
        CommonUtil.showDialog(GTZBXianChangActivity.this, str, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * Train types are fetched again on every tap, with no cache, and the picker opens when they
     * arrive.
     */
    public void xiangdianTypeClick(View view) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flag", "flag_zhengbei_train_type");
            CommonUtil.http(1, GTZBXianChangActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.optString("result");
                            if ("0000".equals(resultCode)) {
                                JSONArray array = jsonObject.optJSONArray("list");
                                // traintypes and traintypeids are rebuilt at the response length,
                                // one entry per returned item.
                                traintypes = null;
                                traintypeids = null;
                                traintypes = new String[array.length()];
                                traintypeids = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    traintypes[i] = obj.optString("traintype");
                                    traintypeids[i] = obj.optString("traintypeid");
                                }
                                showDialogTraintype();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(String error) {
                    CommonUtil.showDialog(GTZBXianChangActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The view argument is not read, so retry passes null.
                            xiangdianTypeClick(null);
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked position indexes both traintypes and traintypeids, so the shown label and the
     * stored id stay matched.
     */
    public void showDialogTraintype() {
        try {
            DialogUtils.showListDialog(GTZBXianChangActivity.this, Arrays.asList(traintypes), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int position, String clickStr) {
                    xiangdian_type.setText(clickStr);
                    traintype_str = traintypes[position];
                    traintypeid_str = traintypeids[position];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
