/*
 * Builds and submits a train servicing quality acceptance record: a date, a train, an area, a list
 * of per-carriage rows scored against levels fetched for the area, a cleaner name, a remark and
 * two signature images. When the intent carries a "content" JSON, the screen opens that record,
 * and it becomes read-only once a cleaner signature path is present. Otherwise it starts a new
 * record, preloads the area list and waits for an area choice. Choosing an area fetches its
 * levels, which feed the row adapter. Saving validates the form and, if both signatures exist,
 * uploads the train chief's image and then the cleaner's through handler messages 210, 202 and 201
 * before SubmitData posts everything and closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.PSZhengbeiAdapter;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuSuZBAddActivity extends BaseActivity {
    private TextView txt_zb_time,txt_zb_train,txt_zb_area,txt_zb_add;
    private EditText edit_zb_remark,edit_zb_bj_name;
    private ChildListView list_zhengbei;
    private TextView txt_bottom_submit;
    /**
     * Parallel lists filled by GetAreaByTeam: index i of areaList holds an area name and index i
     * of areaIdList holds its id, so both are read with the same dialog position.
     */
    private List<String> areaList=new ArrayList<>();
    private List<String> areaIdList=new ArrayList<>();
    /**
     * Current area name and id. An empty area blocks saving, and an empty area_id blocks adding
     * rows.
     */
    private String area="";
    private String area_id="";
    /**
     * Record date. It defaults to today in initView, is replaced by the stored date when an
     * existing record is opened, and is read back from the date text by PSZBSaveBtn before
     * submitting.
     */
    private String sfdate="";
    private String train="";
    private PSZhengbeiAdapter adapter;
    /**
     * Rows of the record, one JSON object per carriage entry. The same array is handed to the
     * adapter and later serialized as the projects parameter in SubmitData.
     */
    private JSONArray zhengbeiArray;
    /**
     * trainList holds every train number offered by the picker; showList is reused by its search
     * box to hold the filtered matches.
     */
    private List<String> trainList=new ArrayList<>();
    private List<String> showList=new ArrayList<>();
    /**
     * Levels returned for the current area, replaced on each successful GetPSKaoheLevel call.
     */
    private JSONArray levelArray=new JSONArray();
    public PostImgHttp postImg;
    private int thisMyMsgType=1;   //上传文件类别，1 照片
    private String fillPath="";    //当前要上传的文件路径
    /**
     * Server paths returned by the uploads of the train chief and cleaner signatures. An empty
     * value means that image has not been uploaded yet, which is what the 202 handler and
     * PSZBSaveBtn test to pick the next upload.
     */
    private String lczImg="",bjImg="";
    /**
     * Local signature image files, set from SignSaveActivity results or from a stored record.
     */
    private String cz_path="",bj_path="";
    /**
     * Raw "content" extra. When it is non-empty the screen shows an existing record, and msgid,
     * which is sent on submit, comes from it.
     */
    private String json="";
    private String msgid="";
    private String bjName="";
    private String remark="";
    private TextView zb_tv_lczSign,zb_tv_bjSign;    //列车长、保洁员签字文本
    private ImageView pszb_iv_lczSign,pszb_iv_bjSign;

    /**
     * 初始化静态Handler
     */
    private void initHandler() {
        try {
            mHandler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // These messages drive the two-step upload: 210 starts an upload of fillPath,
                    // which replies with 202 on success or 201 on failure. A 291 message only
                    // copies msg.obj into the date text.
                    switch (msg.what){
                        case 201:
                            dismessProgress();
                            // A failure keeps fillPath and thisMyMsgType, so Retry re-sends 210
                            // and repeats the same file. Cancel leaves the upload results as they
                            // are, and a later save resumes from the first image still missing.
                            CommonUtil.showDialog(PuSuZBAddActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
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
                        case 202:
                            dismessProgress();
                            Bundle b=msg.getData();
                            // DownToken carries the uploaded file's server path. A missing or
                            // empty value is treated as a failure and routed to 201.
                            downLoadImgPath=b.getString("DownToken");
                            if(downLoadImgPath!=null&&downLoadImgPath.length()>0){
                                showToastMsg("多媒体上传成功");
                                Log.e(tag,"多媒体上传成功：:imgUrl:"+downLoadImgPath);
                                // Both results being empty means this reply belongs to the first
                                // upload, the chief's image, so it is stored and the cleaner's
                                // file is queued next. Otherwise this is the cleaner's image and
                                // the record can be submitted. Example: after both signatures,
                                // save sends cz_path, reply 202 fills lczImg, bj_path is sent, the
                                // second 202 fills bjImg and SubmitData runs.
                                if(TextUtils.isEmpty(lczImg)&&TextUtils.isEmpty(bjImg)){
                                    lczImg=downLoadImgPath;
                                    fillPath=bj_path;
                                    thisMyMsgType=1;
                                    mHandler.sendEmptyMessage(210);
                                }else{
                                    bjImg=downLoadImgPath;
                                    SubmitData();
                                }
                            }else{
                                mHandler.sendEmptyMessage(201);
                            }
                            break;
                        case 210:
                            showProgress("开始上传多媒体文件···");
                            // Reply codes 202 and 201 tell the upload thread which message to send
                            // back to this handler, so they must match the cases above.
                            postImg.SendFileThread(fillPath,thisMyMsgType,mHandler,
                                    sharePrefBaseData.getDeptCode(),sharePrefBaseData.getBureauCode(),sharePrefBaseData.getCurrentEmployee(),
                                    sharePrefBaseData.getServerUrl(),202, 201,"LiuCun");
                            break;
                        case 291:
                            String time=msg.obj.toString();
                            txt_zb_time.setText(time);
                            break;
                    }
                    // Returning false lets the message continue to the Handler's own handleMessage
                    // as well.
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Builds a fresh handler with the same callback; later sends through mHandler go to this
        // new instance.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pu_su_z_b_add);
        super.onCreate(savedInstanceState,"普速整备质量验收");
        initHandler();
        try {
            // The content extra holds a stored record as JSON text. initView uses it to choose
            // between the edit branch and the new-record branch.
            json = getIntent().getStringExtra("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initTrainStationsData();
    }
    private void initView(){
        try {
            postImg=new PostImgHttp(thisContext);
            txt_zb_time=findViewById(R.id.txt_zb_time);
            txt_zb_train=findViewById(R.id.txt_zb_train);
            txt_zb_area=findViewById(R.id.txt_zb_area);
            txt_zb_add=findViewById(R.id.txt_zb_add);
            edit_zb_remark=findViewById(R.id.edit_zb_remark);
            edit_zb_bj_name = findViewById(R.id.edit_zb_bj_name);
            list_zhengbei=findViewById(R.id.list_zhengbei);
            txt_bottom_submit=findViewById(R.id.txt_bottom_submit);
            btn_main_menu.setVisibility(View.GONE);
            zb_tv_lczSign = findViewById(R.id.zb_tv_lczSign);  //列车长签字文本
            zb_tv_bjSign = findViewById(R.id.zb_tv_bjSign);   //保洁员签字文本
            pszb_iv_lczSign=findViewById(R.id.pszb_iv_lczSign);
            pszb_iv_bjSign=findViewById(R.id.pszb_iv_bjSign);
            // Defaults for a new record are today's date and the train stored in shared
            // preferences; the edit branch overwrites both.
            sfdate=DateUtil.getToday();
            train=sharePrefBaseData.getCurrentTrain();
            // For an existing record, the date, train and area can no longer be changed, and the
            // stored values fill the form.
            if(isStrNotEmpty(json)){
                JSONObject object = new JSONObject(json);
                txt_zb_time.setEnabled(false);
                txt_zb_train.setEnabled(false);
                txt_zb_area.setEnabled(false);
                msgid = object.optString("msgid");
                area = object.optString("area");
                area_id = object.optString("areaid");
                sfdate = object.optString("date");
                train = object.optString("train");
                cz_path = object.optString("cz_path");
                bj_path = object.optString("bj_path");
                bjName = object.optString("bjName");
                remark = object.optString("remark");
                edit_zb_bj_name.setText(bjName);
                edit_zb_remark.setText(remark);
                txt_zb_train.setText(train);
                txt_zb_time.setText(sfdate);
                txt_zb_area.setText(area);
                zhengbeiArray=object.optJSONArray("projects");
                boolean isEnable = true;
                // A stored cleaner signature path marks a finished record. The inputs, the
                // signature buttons, adding rows and submitting are all disabled, and the adapter
                // is built read-only.
                if (isStrNotEmpty(bj_path)) {
                    txt_zb_add.setVisibility(View.GONE);
                    edit_zb_remark.setEnabled(false);
                    zb_tv_lczSign.setEnabled(false);
                    zb_tv_bjSign.setEnabled(false);
                    edit_zb_bj_name.setEnabled(false);
                    zb_tv_lczSign.setText("已签字");
                    zb_tv_lczSign.setTextColor(Color.GREEN);
                    zb_tv_bjSign.setText("已签字");
                    zb_tv_bjSign.setTextColor(Color.GREEN);
                    txt_bottom_submit.setVisibility(View.GONE);
                    isEnable = false;
                }else{
                    txt_bottom_submit.setVisibility(View.VISIBLE);
                }
                // The adapter starts with an empty level list. GetPSKaoheLevel then loads the
                // levels for area_id and hands them over through setLevleArray, because adapter is
                // already set.
                adapter=new PSZhengbeiAdapter(zhengbeiArray,this,levelArray,isEnable);
                list_zhengbei.setAdapter(adapter);
                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
                GetPSKaoheLevel();
            } else{
                txt_zb_train.setText(train);
                txt_zb_time.setText(sfdate);
                // Type 0 loads the areas without opening a dialog, so the first area tap can show
                // the list at once.
                GetAreaByTeam(0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 添加一行
     * @param view
     */
    public void AddOneEntityClick(View view){
        try {
            // Rows can be added only after an area is chosen and the adapter exists. For a new
            // record the adapter is created only when GetPSKaoheLevel succeeds, so the area prompt
            // appears until then, even if an area name is shown.
            if(!TextUtils.isEmpty(area_id)&&zhengbeiArray!=null&&adapter!=null){
                // This blank row has no cx_type key, so optString reads it as empty. PSZBSaveBtn
                // therefore reports the row as incomplete until a cx_type is stored in it.
                JSONObject object=new JSONObject();
                object.put("levelName", "");
                object.put("levelid", "");
                object.put("percent","");
                object.put("chexiang", "");
                object.put("price", "");
                zhengbeiArray.put(object);
                adapter.setArray(zhengbeiArray);
                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
            }else{
                Toast.makeText(this,"请选择区域",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择时间
     * @param view
     */
    public void PSZBSelectDate(View view){
        try {
            getDialogDate(txt_zb_time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择车次
     * @param view
     */
    public void PSZBSelectTrain(View view){
        // Wraps trainNums from the base class as a fixed-size list backed by that array; the
        // dialog filters into showList instead of changing it.
        trainList= Arrays.asList(trainNums);
        showCheciDialog();
    }

    /**
     * 选择区域
     * @param view
     */
    public void PSZBSelectArea(View view){
        try {
            if(areaList.size()>0){
                // Picking the area already selected does nothing. A different one replaces area
                // and area_id from the same index and reloads its levels, and existing rows
                // receive the new levels through setLevleArray.
                DialogUtils.showListDialog(this, areaList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String thisItem) {
                        if(!TextUtils.equals(areaList.get(position),area)){
                            area=areaList.get(position);
                            area_id=areaIdList.get(position);
                            txt_zb_area.setText(area);
                            GetPSKaoheLevel();
                        }
                    }
                });
            }else{
                // No areas are loaded yet, so type 1 fetches them and opens the picker when they
                // arrive.
                GetAreaByTeam(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 签字按钮
     * @param view
     */
    public void LCZ_PSZBSignClick(View view) {
        // Request codes 1 and 2 tell onActivityResult which signature the returned file belongs
        // to.
        startActivityForResult(new Intent(this, SignSaveActivity.class), 1);
    }

    /**
     * 签字按钮
     *
     * @param view
     */
    public void BJ_PSZBSignClick(View view) {
        startActivityForResult(new Intent(this, SignSaveActivity.class), 2);
    }

    /**
     * 查询车次Dialog
     */
    private void showCheciDialog(){
        try {
            View view= LayoutInflater.from(this).inflate(R.layout.train_num_dialog,null);
            AlertDialog dialog=new AlertDialog.Builder(this)
                    .setTitle("请选择车次").setView(view).create();
            EditText search=view.findViewById(R.id.search);
            ImageView imgClear=view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView lv=view.findViewById(R.id.train_list);
            // This local adapter shadows the field of the same name and only serves the picker
            // list.
            DialogTrainArrayAdapter adapter=new DialogTrainArrayAdapter(trainList,this);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the list currently shown, so a position in filtered results maps to
                    // the filtered entry rather than to trainList.
                    List<String> showList=adapter.getList();
                    if (showList!=null&&showList.size()>0){
                        txt_zb_train.setText(showList.get(position));
                    }
                    dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The same showList instance is cleared and refilled on each keystroke and
                    // then handed to the adapter.
                    showList.clear();
                    String checi=editable.toString();
                    if(isStrNotEmpty(checi)){
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i=0;i<trainList.size();i++){
                            // Only the query is upper-cased, so matching is a substring test
                            // against entries as stored. Example: typing k12 searches for K12 and
                            // keeps K123 and K1205 but not G12.
                            if (trainList.get(i).indexOf(checi.toUpperCase())!=-1){
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    }else{
                        imgClear.setVisibility(View.GONE);
                        // An empty query restores the full list and hides the clear button.
                        adapter.setList(trainList);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取所有区域接口
     */
    private void GetAreaByTeam(final int type){
        Map<String,String> rm=new HashMap<>();
        rm.put("flag", "flag_ps_zb_get_area");
        CommonUtil.http(1,this,rm,"", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String data) {
                try {
                    if(!TextUtils.isEmpty(data)){
                        JSONObject obj=new JSONObject(data);
                        // Only result 0000 with a non-empty list is used. Any other reply leaves
                        // the lists empty, so the next area tap requests them again.
                        if("0000".equals(obj.optString("result"))){
                            JSONArray array=obj.optJSONArray("list");
                            if(array!=null&&array.length()>0){
                                // Entries are appended to the existing lists in response order.
                                for(int i=0;i<array.length();i++){
                                    JSONObject object=array.optJSONObject(i);
                                    areaList.add(object.optString("area"));
                                    areaIdList.add(object.optString("area_id"));
                                }
                                // Type 1 came from an area tap, so the picker opens straight away.
                                // Unlike PSZBSelectArea, it reloads levels even when the same area
                                // is chosen again.
                                if(type==1){
                                    DialogUtils.showListDialog(PuSuZBAddActivity.this, areaList, new DialogUtils.OnListDialogClick() {
                                        @Override
                                        public void itemClick(int position, String thisItem) {
                                            area=areaList.get(position);
                                            area_id=areaIdList.get(position);
                                            txt_zb_area.setText(area);
                                            GetPSKaoheLevel();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // Close also finishes the screen; Retry repeats the request with the same type.
                CommonUtil.showDialog(PuSuZBAddActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetAreaByTeam(type);
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * 查询质量验收等级接口
     */
    private void GetPSKaoheLevel(){
        Map<String,String> rm=new HashMap<>();
        rm.put("flag", "flag_ps_kaohe_level");
        // Levels depend on the area, so area_id must be set before this call; both area pickers
        // set it first.
        rm.put("area_id",area_id);
        CommonUtil.http(1,this,rm,"", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String data) {
                try {
                    Log.e("ql_level_string","--------------"+data);
                    if(!TextUtils.isEmpty(data)){
                        SendBackBean priData = JSON.parseObject(data, SendBackBean.class);
                        if("0000".equals(priData.getResult())){
                            String list = priData.getList();
                            // The list field of the reply is a JSON array in text form and is
                            // parsed here with org.json.
                            levelArray=new JSONArray(list);
                            if(!(levelArray==null||levelArray.length()<=0)){
                                // On the first load for a new record there is one blank row, this
                                // time including cx_type, and an editable adapter. Later loads
                                // keep the current rows and only swap the levels.
                                if (adapter==null) {
                                    zhengbeiArray=new JSONArray();
                                    JSONObject obj=new JSONObject();
                                    obj.put("levelName","");
                                    obj.put("levelid","");
                                    obj.put("percent","");
                                    obj.put("chexiang","");
                                    obj.put("price","");
                                    obj.put("cx_type","");
                                    zhengbeiArray.put(obj);
                                    adapter=new PSZhengbeiAdapter(zhengbeiArray,PuSuZBAddActivity.this,levelArray,true);
                                    list_zhengbei.setAdapter(adapter);
                                }else{
                                    adapter.setLevleArray(zhengbeiArray,levelArray);
                                }
                                // Recomputes the list height from its rows after the change, as
                                // this screen does after every row change.
                                Utility.setListViewHeightBasedOnChildren(list_zhengbei);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // Close finishes the screen; Retry repeats the load for the current area_id.
                CommonUtil.showDialog(PuSuZBAddActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetPSKaoheLevel();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * 保存整备质量
     * @param view
     */
    public void PSZBSaveBtn(View view){
        // Checks run in this order: area, every row, cleaner name, then signatures. The first
        // failing check shows its message and stops.
        if(TextUtils.isEmpty(area)){
            showDialog("请选择区域");
        }else{
            // Form values are copied into the fields now, because SubmitData may run later, after
            // the uploads, and it sends these fields rather than reading the views.
            remark = edit_zb_remark.getText().toString();
            bjName = edit_zb_bj_name.getText().toString();
            sfdate=txt_zb_time.getText().toString();
            train=txt_zb_train.getText().toString();
            if(zhengbeiArray!=null&&zhengbeiArray.length()>0){
                for (int i=0;i<zhengbeiArray.length();i++){
                    JSONObject obj=zhengbeiArray.optJSONObject(i);
                    // A row needs a level name, a carriage and a cx_type. The message counts rows
                    // from 1, so the third row is reported as 3.
                    if(TextUtils.isEmpty(obj.optString("levelName"))||TextUtils.isEmpty(obj.optString("chexiang"))||TextUtils.isEmpty(obj.optString("cx_type"))){
                        showDialog("请将第"+(i+1)+"条数据补充完整");
                        return;
                    }
                }
                if (TextUtils.isEmpty(bjName)){
                    showDialog("请输入保洁人员姓名");
                }else {
                    //已经有车厢数据了，确认是否进行提交
                    if(TextUtils.isEmpty(cz_path) && TextUtils.isEmpty(bj_path)){
                        CommonUtil.showDialog(PuSuZBAddActivity.this, "列车长与保洁人员均未签字，是否仍然提交", false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SubmitData();
                            }
                        }, "提示");
                    }else if(!TextUtils.isEmpty(bj_path) && !TextUtils.isEmpty(cz_path)){
                        // Uploads resume from the first missing result. Example: the chief's image
                        // was uploaded but the cleaner's failed and its retry was cancelled, so
                        // lczImg is set and bjImg is empty. This save uploads only bj_path, and
                        // the 202 reply then submits.
                        if (TextUtils.isEmpty(lczImg)) {
                            fillPath=cz_path;
                            thisMyMsgType=1;
                            mHandler.sendEmptyMessage(210);
                        }else if (TextUtils.isEmpty(bjImg)) {
                            fillPath=bj_path;
                            thisMyMsgType=1;
                            mHandler.sendEmptyMessage(210);
                        }else{
                            SubmitData();
                        }
                    }else{
                        // A record with exactly one signature is rejected.
                        showDialog("列车长与保洁人员需同时签字");
                    }
                }
            }else{
                showDialog("请点击添加一行，填写整备信息");
            }
        }
    }

    /**
     * 最终提交数据
     */
    private void SubmitData(){
        Map<String,String> rm=new HashMap<>();
        rm.put("flag", "flag_ps_zhengbei_save");
        rm.put("msgid",msgid);
        rm.put("date",sfdate);
        rm.put("train",train);
        rm.put("area",area);
        rm.put("area_id",area_id);
        // The server paths from the uploads are sent under cz_path and bj_path, not the local
        // files.
        rm.put("cz_path",lczImg);
        rm.put("bj_path",bjImg);
        rm.put("bjName",bjName);
        rm.put("remark",remark);
        // zhengbeiArray is non-null here because every path into SubmitData passes the row check
        // in PSZBSaveBtn.
        rm.put("projects",zhengbeiArray.toString());
        CommonUtil.http(1,this,rm,"", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String data) {
                if(!TextUtils.isEmpty(data)){
                    SendBackBean priData = JSON.parseObject(data, SendBackBean.class);
                    // Only result 0000 closes the screen with a toast; any other result code
                    // leaves the form open and shows nothing.
                    if("0000".equals(priData.getResult())){
                        Toast.makeText(PuSuZBAddActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                // A request failure shows its message. The form and any upload results stay, so
                // saving again skips images already uploaded.
                showDialog(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the earlier signature untouched.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        cz_path = data.getStringExtra("fillPath");
                        // A new chief signature clears both upload results, so both images are
                        // uploaded again in order. The 202 handler needs both results empty to
                        // store its first reply as the chief's image.
                        lczImg = "";
                        bjImg = "";
                        pszb_iv_lczSign.setVisibility(View.VISIBLE);
                        Glide.with(this).load(cz_path).into(pszb_iv_lczSign);
                        break;
                    case 2:
                        bj_path = data.getStringExtra("fillPath");
                        // A new cleaner signature clears only bjImg, so the next save keeps the
                        // chief's upload and sends only this file.
                        bjImg = "";
                        pszb_iv_bjSign.setVisibility(View.VISIBLE);
                        Glide.with(this).load(bj_path).into(pszb_iv_bjSign);
                        break;
                }
            }
        }
    }
}
