/*
 * Runs a form for reporting in-depot fixes on a high-speed train set (a car-set number, a date, a
 * departure station and a category fixed to 库内), plus a growing list of defect rows and two
 * hand-drawn signatures. The departure stations are fetched from the server once and cached.
 * Project choices come from GetProjectModel and are shared with GTZBRukuAdapter, which edits the
 * rows in the shared list. Each signature is drawn in SignSaveActivity, then uploaded through a
 * Handler state machine (210 starts an upload, 202 means success, 201 means failure), with
 * personType deciding which of the two signature slots receives the result. saveData serialises
 * the rows and sends them, together with the uploaded signature tokens, through
 * GaoTieZBrukuSubmitAsync.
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
import com.talnolia.toa.trainoffice2.adapter.GTZBRukuAdapter;
import com.talnolia.toa.trainoffice2.async.GaoTieZBrukuSubmitAsync;
import com.talnolia.toa.trainoffice2.async.GetGaoTieProjectModelAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiEntity;
import com.talnolia.toa.trainoffice2.entity.ProjectScoreEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GTZBRukuActivity extends BaseActivity {
    EditText txt_zb_chedi = null;
    TextView txt_zb_time = null;
    TextView txt_zb_sf_station = null;
    TextView txt_zb_type = null;
    ListView list_zhengbei = null;
    TextView txt_zb_add = null;
    ScrollView scroll_content_view=null;
    TextView signState_chezhang=null;
    TextView signState_person=null;
    ImageView iv_sign_chezhang=null;
    ImageView iv_sign_person=null;
    EditText edit_zb_bj_name=null;
    /**
     * Parallel to sIDList: index i here is the display name of the station whose id is at index i
     * in sIDList. Both are filled only by GetSFStationAsync, and a non-empty stationList is
     * treated as an already loaded cache.
     */
    private List<String> stationList = new ArrayList<>();
    /**
     * Set together with station_id whenever a station is picked from the list dialog; an empty
     * station_id blocks GetProjectModelClick.
     */
    private String sf_station = "";
    private String station_id = "";
    private List<String> sIDList = new ArrayList<>();
    /**
     * typeid and typeName are fixed to "1" and "库内" in initView, and nothing in this class changes
     * them afterwards.
     */
    private String typeid = "";
    private String typeName = "";
    private GTZBRukuAdapter adapter = null;
    /**
     * The 24 labels handed to the adapter as the choices for each row's chexiang value: "1" to
     * "20" followed by "加1" to "加4".
     */
    private String[] chexiangArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "加1", "加2", "加3", "加4"};
    /**
     * The same instance is held by the adapter, so entities added in GetProjectModel are visible
     * to it before setProjectList refreshes it.
     */
    private List<ProjectScoreEntity> projectList = new ArrayList<>();
    /**
     * The defect rows shown in list_zhengbei, also shared by reference with the adapter; saveData
     * reads it back to build the submission array.
     */
    private List<GaotieBeiEntity> list = new ArrayList<>();
   Button btn_zb_get_model=null;
   Button btn_zb_submit=null;
   String txt_zb_chedi_str="";
    String txt_zb_time_str="";
    /**
     * fillPath_lcz is the local file of the signature from request code 0. fillPath_person is the
     * local file from request code 1. fillPath is whichever of the two is being uploaded now, and
     * the case 210 upload reads it.
     */
    private String fillPath_lcz="";
    private String fillPath="";
    private String fillPath_person="";
    /**
     * Server tokens returned by a successful upload (case 202). They stay empty until an upload
     * succeeds, are cleared if the user cancels after a failure, and are the values that actually
     * get submitted.
     */
    private String fillPath_submit_lcz="";
    private String fillPath_submit_person="";
    private String edit_zb_bj_name_str="";
    PostImgHttp postImg=null;
    /**
     * 0 means the signature whose file is fillPath_lcz and 1 means the one whose file is
     * fillPath_person. It is set in onActivityResult and read by the 202 and 201 branches to pick
     * which views and paths to update.
     */
    private int personType=0;
    String msgid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gtzbruku);
        super.onCreate(savedInstanceState,"高铁整备入库整改上报");
        initView();
        initHandler();
    }

    private void initView() {
        // The upload helper is created once here and reused by every case 210 message.
        postImg=new PostImgHttp(thisContext);
        txt_zb_chedi = (EditText) findViewById(R.id.txt_zb_chedi);
        txt_zb_time = (TextView) findViewById(R.id.txt_zb_time);
        txt_zb_sf_station = (TextView) findViewById(R.id.txt_zb_sf_station);
        txt_zb_type = (TextView) findViewById(R.id.txt_zb_type);
        list_zhengbei = (ListView) findViewById(R.id.list_zhengbei);
        txt_zb_add = (TextView) findViewById(R.id.txt_zb_add);
        btn_zb_get_model=(Button)findViewById(R.id.btn_zb_get_model);
        btn_zb_submit=(Button)findViewById(R.id.btn_zb_submit);
        scroll_content_view=(ScrollView)findViewById(R.id.scroll_content_view);
        signState_chezhang=(TextView)findViewById(R.id.zb_tv_lczSign);
        iv_sign_chezhang=(ImageView) findViewById(R.id.gtzb_iv_lczSign);
        signState_person=(TextView)findViewById(R.id.zb_tv_bjSign);
        edit_zb_bj_name=(EditText)findViewById(R.id.edit_zb_bj_name);
        iv_sign_person=(ImageView)findViewById(R.id.gtzb_iv_bjSign);
        // The date defaults to today's date from DateUtil, and the category is preset in both the
        // label and the typeid/typeName fields sent on submit.
        txt_zb_time.setText(DateUtil.getToday());
        txt_zb_type.setText("库内");
        typeid = "1";
        typeName = "库内";

        // The adapter receives the field instances themselves, so later changes to list and
        // projectList only need setList or setProjectList to be reflected.
        adapter = new GTZBRukuAdapter(this, chexiangArray,projectList,list);
        list_zhengbei.setAdapter(adapter);
        // Recomputes the list's height from its children. It is called again after each added row
        // so the new row is laid out at full height.
        Utility.setListViewHeightBasedOnChildren(list_zhengbei);

        txt_zb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row starts with all four fields empty. saveData refuses to submit while
                // any row's project is still empty.
                GaotieBeiEntity entity = new GaotieBeiEntity();
                entity.setProject("");
                entity.setProjectid("");
                entity.setChexiang("");
                entity.setRemark("");
                list.add(entity);
                adapter.setList(list);
                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
            }
        });
        // btn_main_menu comes from the base activity, and tapping it opens the help menu built in
        // showMenu.
        btn_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

    }

    private void initHandler() {
        // The message codes form a small loop: 210 starts the upload of fillPath, and PostImgHttp
        // is given 202 and 201 as its success and failure codes. 201 offers a retry that posts 210
        // again, and 202 with an empty token is turned into 201. Returning false lets the
        // Handler's own handleMessage run as well.
        mHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // upload succeeded
                        case 202:
                            try {
                                dismessProgress();
                                // DownToken is the server-side reference for the uploaded file; it
                                // is stored into the matching submit path below.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(GTZBRukuActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                    // For example, after the signature from request code 0
                                    // uploads, personType is 0, so fillPath_lcz is shown in
                                    // iv_sign_chezhang, the label turns green with 已签字 and the
                                    // token goes into fillPath_submit_lcz.
                                    switch (personType) {
                                        case 0:
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            Glide.with(GTZBRukuActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1:
                                            iv_sign_person.setVisibility(View.VISIBLE);
                                            Glide.with(GTZBRukuActivity.this).load(fillPath_person).into(iv_sign_person);
                                            signState_person.setText("已签字");
                                            signState_person.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_person = downLoadImgPath;
                                            break;
                                    }

                                } else {
                                    // A success message without a usable token is handled exactly
                                    // like an upload failure.
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // start uploading the local signature image
                        case 210:
                            showProgress("开始上传多媒体文件···");
                            // The arguments are the file, the constant 1, this handler, department
                            // and bureau codes, current employee, server URL, the success and
                            // failure codes, and the string "HouQing".
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(),
                                    sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "HouQing");
                            break;
                        // upload failed
                        case 201:
                            try {
                                dismessProgress();
                                // Cancel discards the signature for the current personType: it
                                // deletes the local file, clears both its local and submit paths,
                                // hides the image and resets the label to red 未签字. Retry re-posts
                                // 210, which re-uploads fillPath unchanged.
                                CommonUtil.showDialog(GTZBRukuActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (personType) {
                                            case 0:
                                                if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                    FileUtil.deleteFile(fillPath_lcz);
                                                }
                                                fillPath_lcz = "";
                                                fillPath_submit_lcz = "";
                                                iv_sign_chezhang.setVisibility(View.GONE);
                                                signState_chezhang.setText("未签字");
                                                signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                            case 1:
                                                if (!TextUtils.isEmpty(fillPath_person)) {
                                                    FileUtil.deleteFile(fillPath_person);
                                                }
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
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    public void click_date(View view) {
        try {
            // Seeds the picker with the date already shown, falling back to today when the label
            // is empty; the picked date replaces the label text.
            String dateString = this.txt_zb_time.getText().toString();
            if (TextUtils.isEmpty(dateString)) {
                dateString = DateUtil.getStringDate(new Date());
            }
            DateUtil.showDate(GTZBRukuActivity.this, dateString, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker picker, String date) {
                    GTZBRukuActivity.this.txt_zb_time.setText(date);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void PSZBSelectSFStation(View view) {
        try {
            // The first tap, with an empty cache, only triggers the fetch, which opens the dialog
            // itself; later taps reuse the cached lists.
            if (stationList.size() > 0) {
                DialogUtils.showListDialog(GTZBRukuActivity.this, stationList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String obj) {
                        GTZBRukuActivity.this.sf_station = obj;
                        // The clicked position indexes sIDList, relying on both lists being filled
                        // in the same order.
                        GTZBRukuActivity.this.station_id = sIDList.get(position);
                        GTZBRukuActivity.this.txt_zb_sf_station.setText(GTZBRukuActivity.this.sf_station);
                    }
                });
            } else {
                GetSFStationAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetSFStationAsync() {
        Map<String, String> paramsMap = new HashMap<>();
        // The request is identified only by this flag value and carries no other parameters.
        paramsMap.put("flag", "flag_ditan_wash_getStation");
        CommonUtil.http(1, GTZBRukuActivity.this, paramsMap, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String obj) {
                try {
                    if(!TextUtils.isEmpty(obj)){
                        JSONObject json=new JSONObject(obj);
                        // Only result "0000" is accepted. For example,
                        // {"result":"0000","list":[{"stationName":"A","MsgID":"5"}]} appends "A"
                        // and "5", and picking position 0 sets station_id to "5". An empty or
                        // missing list shows no dialog.
                        if("0000".equals(json.optString("result"))){
                            JSONArray list=json.optJSONArray("list");
                            if(list!=null&&list.length()>0){
                                for(int i=0;i<list.length();i++){
                                    JSONObject entity=list.optJSONObject(i);
                                    stationList.add(entity.optString("stationName"));
                                    sIDList.add(entity.optString("MsgID"));
                                }
                                DialogUtils.showListDialog(GTZBRukuActivity.this, stationList, new DialogUtils.OnListDialogClick() {
                                    @Override
                                    public void itemClick(int position, String obj) {
                                        GTZBRukuActivity.this.sf_station = obj;
                                        GTZBRukuActivity.this.station_id = sIDList.get(position);
                                        GTZBRukuActivity.this.txt_zb_sf_station.setText(GTZBRukuActivity.this.sf_station);
                                    }
                                });
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(String msg) {
                // Closing the failure dialog finishes the whole activity, because the form cannot
                // proceed without a station; Retry calls this method again.
                CommonUtil.showDialog(GTZBRukuActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GTZBRukuActivity.this.finish();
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

    public  void GetProjectModelClick(View view){
        // The checks run in order (car-set number, then departure station, then date), and the
        // first one that fails shows a message and stops. Only when all three pass is
        // GetProjectModel called with typeid and dex 1.
        txt_zb_chedi_str=txt_zb_chedi.getText().toString().trim();
        if(TextUtils.isEmpty(txt_zb_chedi_str)){
            showDialog("请输入车底号");
            return;
        }
        if (TextUtils.isEmpty(station_id)){
            showDialog("请选择始发站");
            return;
        }
        String timeStr=txt_zb_time.getText().toString();
        if (isStrNotEmpty(timeStr)){
            GetProjectModel(typeid,timeStr,1);
        }else {
            showDialog("请选择日期");
        }
    }
    /**
     * Does nothing when the stored web mode is null. For modes "3", "6" and "7" a SubmitReceiver
     * with code 406 is created and handed to the task, otherwise null is passed. dex is used only
     * to repeat the same call on retry.
     */
    public void GetProjectModel(final String typeid, final String date, final int dex){
        try{
            String webModel=sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetGaoTieProjectModelAsync mAsyncTask=new GetGaoTieProjectModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String obj) {
                        try{
                            if(obj!=null&&obj.length()>0){
                               JSONObject json=new JSONObject(obj);
                               // A response without a result field defaults to "407", so it falls
                               // outside the "0000" branch; result codes other than "0000" change
                               // nothing on screen.
                               String result=json.optString("result","407");
                               if(result!=null&&result.equals("0000")){
                                   JSONArray list=json.optJSONArray("list");
                                   if(list!=null&&list.length()>0){
                                       // After projects load, the fetch button is hidden and the
                                       // submit button and form body are shown, so this success
                                       // path is normally reached once per screen.
                                       btn_zb_get_model.setVisibility(View.GONE);
                                       btn_zb_submit.setVisibility(View.VISIBLE);
                                       scroll_content_view.setVisibility(View.VISIBLE);
                                       for(int i=0;i<list.length();i++){
                                           JSONObject jsonObject=list.optJSONObject(i);
                                           ProjectScoreEntity entity=new ProjectScoreEntity();
                                           entity.setProject(jsonObject.optString("project"));
                                           entity.setProjectId(jsonObject.optString("projectid"));
                                           projectList.add(entity);
                                       }
                                       adapter.setProjectList(projectList);
                                   }else{
                                       showDialog("未获取到项目内容");
                                   }
                               }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                          try{
                              CommonUtil.showDialog(GTZBRukuActivity.this, status.getResult()+":" + status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();
                                  }
                              }, "重试", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      // Retry repeats the request with the same typeid, date and
                                      // dex that were captured in the final parameters.
                                      GetProjectModel(typeid,date,dex);
                                      dialog.dismiss();
                                  }
                              }, "提示");
                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                    }
                },submitReciver,406);
                // The task receives typeid and date through setParam before execute; execute is
                // given an empty string.
                mAsyncTask.setParam(typeid,date);
                mAsyncTask.execute("");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void click_sign(View view) {
        try {
            Intent i = new Intent(GTZBRukuActivity.this, SignSaveActivity.class);
            // Request code 1 marks the signature stored in fillPath_person, and onActivityResult
            // uses it to set personType to 1.
            startActivityForResult(i, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void click_sign_chezhang(View view) {
        try {
            Intent i = new Intent(GTZBRukuActivity.this, SignSaveActivity.class);
            // Request code 0 marks the signature stored in fillPath_lcz (personType 0).
            startActivityForResult(i, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return changes anything. The previous local file for that slot is
        // deleted before being replaced, downLoadImgPath is cleared, and fillPath and personType
        // are pointed at the new signature so the case 210 upload and its reply target the right
        // slot.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                 switch (requestCode){
                     case  0:
                         if (!TextUtils.isEmpty(fillPath_lcz)) {
                             FileUtil.deleteFile(fillPath_lcz);
                         }
                         fillPath_lcz=data.getStringExtra("fillPath");
                         downLoadImgPath="";
                         fillPath=fillPath_lcz;
                         personType=0;
                         break;
                     case  1:
                         if (!TextUtils.isEmpty(fillPath_person)) {
                             FileUtil.deleteFile(fillPath_person);
                         }
                         fillPath_person=data.getStringExtra("fillPath");
                         downLoadImgPath="";
                         fillPath=fillPath_person;
                         personType=1;
                         break;
                 }
            }
            // Posting 210 starts the upload immediately, so every accepted signature is uploaded
            // straight away rather than at submit time.
            mHandler.sendEmptyMessage(210);
        }
    }
    public  void saveData(View view){
       try{
           JSONArray dataArray=new JSONArray();
           // Rows are serialised in display order. The first row with an empty project aborts the
           // whole submit with a 1-based index, so a blank third row produces 请将第3条数据补充完整 and
           // nothing is sent.
           for(int i=0;i<list.size();i++){
               GaotieBeiEntity entity=list.get(i);
               if(TextUtils.isEmpty(entity.getProject())){
                   showDialog("请将第"+(i+1)+"条数据补充完整");
                   return;
               }
               JSONObject json=new JSONObject();
               json.put("project",entity.getProject());
               json.put("projectid",entity.getProjectid());
               json.put("chexiang",entity.getChexiang());
               json.put("remark",entity.getRemark());
               dataArray.put(json);
           }

           // Date, car-set number and the typed name are re-read from the views at submit time;
           // the signature values come from the tokens stored by case 202, not from the local
           // files.
           txt_zb_time_str=txt_zb_time.getText().toString();
           txt_zb_chedi_str=txt_zb_chedi.getText().toString().trim();
           edit_zb_bj_name_str=edit_zb_bj_name.getText().toString().trim();
           SubmitWebData(typeid,typeName,txt_zb_time_str,txt_zb_chedi_str,fillPath_submit_lcz,fillPath_submit_person,edit_zb_bj_name_str,dataArray);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }
    /**
     * All inputs are final so the Retry button resends the same snapshot. station_id, sf_station
     * and msgid are read from the fields when setParam runs, so they reflect their current values
     * on each attempt.
     */
    private void SubmitWebData(final String typeid,final String typeName, final String txt_zb_time_str, final String txt_zb_chedi_str,
                               final String fillPath_submit_lcz,final String fillPath_submit_person, final String edit_zb_bj_name_str, final JSONArray dataArray) {
        try{
            String webModel=sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Uses the same web-mode rule as GetProjectModel: modes "3", "6" and "7" get a
                // SubmitReceiver with code 406, any other mode gets null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GaoTieZBrukuSubmitAsync mAsyncTask=new GaoTieZBrukuSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String obj) {
                        try{
                            if(obj!=null&&obj.length()>0){
                               // the response is only parsed; no further action is taken on success
                               JSONObject json=new JSONObject(obj);
                               json.optString("result","407");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void failure(ResultStatus status) {
                          try{
                              CommonUtil.showDialog(GTZBRukuActivity.this, status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();
                                  }
                              }, "重试", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      SubmitWebData(typeid,typeName,txt_zb_time_str,txt_zb_chedi_str,fillPath_submit_lcz,fillPath_submit_person,edit_zb_bj_name_str,dataArray);
                                      dialog.dismiss();
                                  }
                              }, "提示");
                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                    }
                },submitReciver,406);
                // Parameter order matters to the task: msgid, station id and name, type id and
                // name, date, car-set number, the two signature tokens, the name and finally the
                // row array.
                mAsyncTask.setParam(msgid,station_id,sf_station,typeid,typeName,txt_zb_time_str,txt_zb_chedi_str,fillPath_submit_lcz,fillPath_submit_person,edit_zb_bj_name_str,dataArray);
                mAsyncTask.execute("正在提交数据");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public   void showMenu(){
        try{
            // The menu is kept in the inherited menu field so the item listener can dismiss it
            // before showing the chosen help dialog.
            menu = new PopMenu(this);
            String[] mRemins = {"操作步骤", "注意事项"};
            menu.addItems(mRemins);
            menu.showAsDropDown(btn_main_menu);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    // Position 0 (操作步骤) shows the step-by-step guide, and position 1 (注意事项) shows
                    // the troubleshooting notes.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showProblemInfo() {
        // Builds a fixed troubleshooting text covering the 9999 and 209 error codes plus general
        // advice, then shows it in a dialog with a single 关闭 button.
        String msg = "";
        msg += "问题1：错误信息提示9999:null；";
        msg += "\n[解答]：检查手机网络是否正常，如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题2：错误信息提示209:逻辑调用客户端失败；";
        msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg += "\n问题3：其它错误提示；";
        msg += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";

        msg += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    public void showLocationInfo() {
        // Builds the fixed four-step usage guide, matching the order enforced by
        // GetProjectModelClick (car-set number, date, station, then load projects), and shows it
        // with a single 关闭 button.
        String msg = "";

        msg += "步骤1：填写正确的车底号、日期、始发站、类别默认库内，点击获取项目内容，加载项目内容";
        msg += "\n步骤2：点击项目，选择检查项目";
        msg += "\n步骤3：选择车厢";
        msg += "\n步骤4：确认无误后，双方签字提交";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }
}
