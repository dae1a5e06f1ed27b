/*
 * Runs a screen for a VIP supply handover at departure: the user picks a date and a train, enters
 * a 车底号, loads the item list for that train, reviews it, collects two signatures and submits
 * everything. click_search fetches items through GetVipModelAsync and refills modelList, which
 * VipModelAdapter displays. submitBtn reads the adapter's rows back into jsonArray and snapshots
 * the form fields, and submitAsyc then sends both through VipChuChengCommitAsync. Each signature
 * comes back from SignSaveActivity into onActivityResult, which records the local file path and
 * the role in fillPath and personType and posts message 210 to mHandler. The handler uploads that
 * file; on 202 it stores the returned token in the role's fillPath_submit field for submission,
 * and on 201 it offers a retry or a reset of that role.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.VipModelAdapter;
import com.talnolia.toa.trainoffice2.async.GetVipModelAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.VipChuChengCommitAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.VipModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnScrollListener only to show the signature area (sign_ll) once the item list has
 * been scrolled to its last row; onScroll is left empty.
 */
public class VIPBeiPinChuChengActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private TextView vip_beipin_date=null;
    private TextView vip_beipin_checi;
    private String train="";
    /**
     * Holds the last "list" array returned by a successful search; modelList is rebuilt from it.
     */
    private JSONArray array=new JSONArray();
    private ListView lv;
    private VipModelAdapter adapter=null;
    /**
     * Shared with VipModelAdapter: click_search clears and refills this same list object and then
     * hands it to the adapter again.
     */
    private List<VipModelEntity> modelList = new ArrayList<>();
    private LinearLayout addkeyun_ll_bt;
    private ImageView iv_sign_chezhang,iv_sign_psy;
    public PostImgHttp postImg;
    /**
     * fillPath_lcz and fillPath_psy hold the local signature files for requestCode 0 and 1, and
     * fillPath is whichever of the two the next 210 upload sends; an empty string means no local
     * file.
     */
    private  String fillPath_lcz="",fillPath_psy="",fillPath="",lczImg="";
    /**
     * Snapshot of the form fields taken in submitBtn and read by submitAsyc, so these values are
     * only current right after submitBtn has run.
     */
    private  String dateString="";
    private  String checiString="";
    private  String chediString="";
    private  String psy_nameString="";
    private TextView signState_chezhang,signState_psy,chedi;
    private int thisMyMsgType = 1;
    private int personType = 0;//0表示列车长的消息，1表示配送员
    /**
     * Built by submitBtn from the adapter's rows; submitAsyc sends it without rebuilding it, so
     * submitAsyc must always follow submitBtn.
     */
    JSONArray jsonArray;
    private EditText psy_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first and the base setup with the screen title runs next; initView
        // comes after both and reads inherited members such as btn_main_menu and
        // sharePrefBaseData.
        setContentView(R.layout.activity_vipbei_pin_chu_cheng);
        super.onCreate(savedInstanceState,"上值出乘交接");
        initView();
        initTrainStationsData();
    }

    /**
     * sign_ll is toggled by onScrollStateChanged; ll_1 starts hidden and is shown after a
     * successful search.
     */
    private LinearLayout sign_ll,ll_1;

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            postImg = new PostImgHttp(thisContext);
            vip_beipin_date = (TextView) findViewById(R.id.vip_beipin_date);
            vip_beipin_checi = (TextView)findViewById(R.id.vip_beipin_checi);
            lv = (ListView)findViewById(R.id.lv);
            iv_sign_chezhang = (ImageView)findViewById(R.id.iv_sign_chezhang);
            iv_sign_psy = (ImageView)findViewById(R.id.iv_sign_psy);
            sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            // The item area and the button row (addkeyun_ll_bt) stay hidden until click_search
            // gets a "0000" result.
            ll_1.setVisibility(View.GONE);
            addkeyun_ll_bt = (LinearLayout)findViewById(R.id.addkeyun_ll_bt);
            addkeyun_ll_bt.setVisibility(View.GONE);
            signState_psy = (TextView) findViewById(R.id.signState_psy);
            signState_chezhang = (TextView) findViewById(R.id.signState_chezhang);
            chedi = (TextView)findViewById(R.id.chedi);
            psy_name = (EditText)findViewById(R.id.psy_name);
            // Defaults are today's date and the current train from stored base data; click_date
            // and click_checi can change both.
            vip_beipin_date.setText(DateUtil.getToday());
            vip_beipin_checi.setText(sharePrefBaseData.getCurrentTrain());
            // The adapter wraps modelList, which is still empty at this point.
            adapter  = new VipModelAdapter(this ,modelList);
            lv.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(lv);
            lv.setOnScrollListener(this);
            // mHandler must exist before any signature result arrives, because onActivityResult
            // posts to it.
            initHandler();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //处理签字图片的上传及其结果
    private void initHandler(){
        // Handles three message codes for the signature upload: 210 starts it, 202 reports success
        // with a token and 201 reports failure. personType and fillPath must both be set before
        // 210 is sent, because this code reads them.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                try{
                    switch (msg.what) {
                        case 210: // 上传多媒体文件
                            showProgress("开始上传多媒体文件···");
                            // The 202 and 201 arguments match the cases below, so the upload
                            // thread reports its result back to this same handler.
                            postImg.SendFileThread(fillPath, 1, mHandler,
                                    sharePrefBaseData.getDeptCode(),
                                    sharePrefBaseData.getBureauCode(),
                                    sharePrefBaseData.getCurrentEmployee(),
                                    sharePrefBaseData.getServerUrl(),
                                    202,
                                    201,
                                    "HouQing");

                            break;

                        case 202: // 多媒体上传成功
                            try{
                                dismessProgress();
                                // The token is read from the message's DownToken entry and
                                // trimmed; a blank value means the upload gave no usable token.
                                downLoadImgPath = msg.getData()
                                        .getString("DownToken").trim();
                                if (downLoadImgPath != null
                                        && downLoadImgPath.length() > 0) {
                                    Toast.makeText(VIPBeiPinChuChengActivity.this, "多媒体上传成功",
                                            Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                    // The role comes from personType at the moment the reply
                                    // arrives. The preview loads the local file rather than the
                                    // uploaded copy, and the token goes into that role's
                                    // fillPath_submit field, which submitAsyc sends.
                                    switch (personType){
                                        case 0:
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            Glide.with(VIPBeiPinChuChengActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23,204,78));
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1:
                                            iv_sign_psy.setVisibility(View.VISIBLE);
                                            Glide.with(VIPBeiPinChuChengActivity.this).load(fillPath_psy).into(iv_sign_psy);
                                            signState_psy.setText("已签字");
                                            signState_psy.setTextColor(Color.rgb(23,204,78));
                                            fillPath_submit_psy = downLoadImgPath;
                                            break;
                                    }
                                } else {
                                    // A blank token is handled exactly like a failed upload.
                                    mHandler.sendEmptyMessage(201);
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;

                        case 201: // 多媒体文件上传失败
                            try{
                                dismessProgress();
                                CommonUtil.showDialog(VIPBeiPinChuChengActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling deletes the local signature file for the
                                        // current role and marks it unsigned. The fillPath_submit
                                        // value for that role is cleared as well.
                                        switch (personType){
                                            case 0:
                                                if(!TextUtils.isEmpty(fillPath_lcz)){
                                                    FileUtil.deleteFile(fillPath_lcz);
                                                }
                                                fillPath_lcz = "";
                                                fillPath_submit_lcz = "";
                                                iv_sign_chezhang.setVisibility(View.GONE);
                                                signState_chezhang.setText("未签字");
                                                signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                            case 1:
                                                if(!TextUtils.isEmpty(fillPath_psy)){
                                                    FileUtil.deleteFile(fillPath_psy);
                                                }
                                                fillPath_psy = "";
                                                fillPath_submit_psy = "";
                                                iv_sign_psy.setVisibility(View.GONE);
                                                signState_psy.setText("未签字");
                                                signState_psy.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry resends the same fillPath for the same personType,
                                        // since the failure path changes neither of them.
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // Returning false lets the Handler's own handleMessage run as well, as
                // Handler.Callback defines.
                return false;
            }
        });
    }

    //日历选择
    public void click_date(View view){
        try{
            // This local dateString hides the field of the same name; the field is only filled in
            // submitBtn.
            String dateString = vip_beipin_date.getText().toString();
            // An empty text falls back to today's date so the picker has a starting value.
            dateString = TextUtils.isEmpty(dateString)?DateUtil.getStringDate(new Date()):dateString;
            DateUtil.showDate(this, dateString , new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String date) {
                    vip_beipin_date.setText(date);
                    // The choice is also copied into the inherited dateStr, but submitBtn reads
                    // the text view, not dateStr.
                    VIPBeiPinChuChengActivity.this.dateStr = date;
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //出乘车次选择
    public void click_checi(View view){
        try{
            // trainList is rebuilt from trainNums on every open; Arrays.asList gives a fixed-size
            // view, which the dialog only reads.
            trainList = Arrays.asList(trainNums);
            showCheciDialog();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void click_search(View view){
        // The train is read from the text view, which holds either the stored current train or the
        // picker's choice; the 车底号 is checked before the train.
        chediString = chedi.getText().toString().trim();
        train = vip_beipin_checi.getText().toString().trim();
        try{
            if(!isStrNotEmpty(chediString)){
                showDialog("请填写车底号");
            }else{
                if(!isStrNotEmpty(train)){
                    showDialog("请选择出乘车次");
                }else{
                    final String webModels = sharePrefBaseData.getWebModel();
                    // With no stored web model, no request is made and no message is shown.
                    if(webModels!=null) {
                        // Models "3", "6" and "7" get a SubmitReceiver with code 406, the same
                        // code passed to GetVipModelAsync; every other model passes null.
                        if (webModels.equals("3") || webModels.equals("6") || webModels.equals("7")) {
                            submitReciver = new SubmitReceiver(406, VIPBeiPinChuChengActivity.this);
                        } else {
                            submitReciver = null;
                        }
                        GetVipModelAsync getVipModelAsync = new GetVipModelAsync(VIPBeiPinChuChengActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                Log.e("zlh_test_vipmodel","-----"+result);
                                if(result!=null&&result.length()>0){
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // A reply without "result" defaults to "407", so only an
                                        // explicit "0000" fills the list; any other code leaves
                                        // the screen unchanged and shows no message.
                                        String jsonObject_result = jsonObject.optString("result", "407");
                                        if (jsonObject_result != null && jsonObject_result.equals("0000")) {
                                            array = jsonObject.optJSONArray("list");
                                            // The list is cleared first, so a repeated search
                                            // replaces the rows instead of appending to them.
                                            modelList.clear();
                                            for(int i=0;i<array.length();i++){
                                                JSONObject obj = array.getJSONObject(i);
                                                VipModelEntity vipModelEntity = new VipModelEntity();
                                                vipModelEntity.setName(obj.optString("name"));
                                                vipModelEntity.setId(obj.optString("id"));
                                                vipModelEntity.setNum(obj.optString("num"));
                                                // The given count starts out equal to the expected
                                                // count: an item with num "5" is sent as num "5" and
                                                // giveNum "5" unless its adapter row is changed
                                                // before submit.
                                                vipModelEntity.setActualNum(obj.optString("num"));
                                                vipModelEntity.setBeizhu("");
                                                modelList.add(vipModelEntity);
                                            }
                                            adapter.setList(modelList);
                                            ll_1.setVisibility(View.VISIBLE);
                                            addkeyun_ll_bt.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void failure(ResultStatus resultStatus) {
                                try {
                                    CommonUtil.showDialog(VIPBeiPinChuChengActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retry reruns the whole search, so it reads the 车底号
                                            // and train fields again.
                                            click_search(null);
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                        // The query is keyed only by the train number; the 车底号 is validated above
                        // but is not passed here.
                        getVipModelAsync.setParam(train);
                        getVipModelAsync.execute("");
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * trainList is the full set of numbers for the picker; showList is reused for filter results
     * and cleared on every text change.
     */
    private List<String> trainList = new ArrayList<>();
    private List<String> showList = new ArrayList<>();

    public void submitBtn(View view) {
        try {
            dateString = vip_beipin_date.getText().toString().trim();
            checiString = vip_beipin_checi.getText().toString().trim();
            chediString = chedi.getText().toString().trim();
            psy_nameString = psy_name.getText().toString().trim();
            // Rows are read back from the adapter, so whatever is in the list at this moment is
            // what gets sent.
            List<VipModelEntity> list = adapter.getlist();
            jsonArray = new JSONArray();
            // jsonArray is built before the fields are validated, so it is rebuilt on every press,
            // even when a check later fails.
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("name", list.get(i).getName());
                obj.put("id", list.get(i).getId());
                obj.put("num", list.get(i).getNum());
                obj.put("giveNum", list.get(i).getActualNum());
                obj.put("remark", list.get(i).getBeizhu());
                jsonArray.put(i, obj);
            }
            // Checks run in order and stop at the first empty field: date, train, 车底号, then the
            // delivery person's name.
            if (!isStrNotEmpty(dateString)) {
                showDialog("请选择出乘日期");
            } else if (!isStrNotEmpty(checiString)) {
                showDialog("请选择出乘车次");
            } else if (!isStrNotEmpty(chediString)) {
                showDialog("请输入车底号");
            } else if (!isStrNotEmpty(psy_nameString)) {
                showDialog("请输入配送员名字");
            } else if(TextUtils.isEmpty(fillPath_submit_lcz)&&TextUtils.isEmpty(fillPath_submit_psy)){
                CommonUtil.showDialog(VIPBeiPinChuChengActivity.this, "列车长与配送员均未签字，是否仍然提交", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitAsyc();
                    }
                }, "提示");
            }else if(TextUtils.isEmpty(fillPath_submit_psy)||TextUtils.isEmpty(fillPath_submit_lcz)){
                showDialog("列车长与配送员需同时签字");
            } else {
                submitAsyc();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void submitAsyc(){
        try{
            // As in click_search, a null web model sends nothing, and models "3", "6" and "7" pair
            // a SubmitReceiver with code 407.
            final String webModels = sharePrefBaseData.getWebModel();
            if(webModels!=null) {
                if (webModels.equals("3") || webModels.equals("6") || webModels.equals("7")) {
                    submitReciver = new SubmitReceiver(407, VIPBeiPinChuChengActivity.this);
                } else {
                    submitReciver = null;
                }
                VipChuChengCommitAsync chuChengCommitAsync = new VipChuChengCommitAsync(VIPBeiPinChuChengActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if(result!=null && result.length()>0){
                                JSONObject jsonObject = new JSONObject(result);
                                String jsonObject_result = jsonObject.optString("result", "407");
                                // Only "0000" closes the page through showDialogFinish; any other
                                // code is ignored and shows no message.
                                if(jsonObject_result!=null && jsonObject_result.equals("0000")){
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String err = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(VIPBeiPinChuChengActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry goes through submitBtn rather than submitAsyc, so the
                                    // fields, rows and signature checks are all taken again from
                                    // the current screen.
                                    submitBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Sends the snapshot fields from submitBtn plus both uploaded tokens. A token is
                // empty when that role's signature was never uploaded, which the confirmation
                // branch in submitBtn allows.
                chuChengCommitAsync.setParam("", dateString, checiString, chediString,
                        jsonArray, fillPath_submit_lcz,fillPath_submit_psy,psy_nameString);
                chuChengCommitAsync.execute("正在提交···");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Request code 0 files the returned signature under the lcz role in onActivityResult;
     * click_sign uses 1 for the psy role.
     */
    public void click_sign_chezhang(View view){
        try{
            startActivityForResult(new Intent(this, SignSaveActivity.class), 0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void click_sign(View view){
        try{
            startActivityForResult(new Intent(this, SignSaveActivity.class), 1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing screen changes nothing and starts no upload.
        if(resultCode==RESULT_OK){
            if(data!=null){
                switch (requestCode){
                    case 0://列车长
                        // The role's previous local file is deleted before it is replaced, so
                        // signing again does not leave the old file behind.
                        if(!TextUtils.isEmpty(fillPath_lcz)){
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        // fillPath and personType are set together, so the handler uploads this
                        // file and stores the token under this role.
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1://配送员
                        if(!TextUtils.isEmpty(fillPath_psy)){
                            FileUtil.deleteFile(fillPath_psy);
                        }
                        fillPath_psy = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_psy;
                        personType = 1;
                        break;
                }

            }
            // The upload is posted for any RESULT_OK; when data is null, fillPath and personType
            // keep their previous values.
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * Uploaded signature tokens for each role. They are set on message 202 and cleared when the
     * user cancels a failed upload; an empty value means that role has no signature for
     * submission.
     */
    private  String fillPath_submit_lcz="",fillPath_submit_psy="";

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, so visibility is only updated once scrolling stops.
        if (scrollState == 0) {
            // 滚动到底部
            if ((view.getLastVisiblePosition()) == (view.getCount()-1)) {
                sign_ll.setVisibility(View.VISIBLE);
                Log.e("zlh-1020", "---显示---");
            }else{
                sign_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Builds a new train picker on every call, with a local adapter that starts on trainList; the
     * text filter switches that adapter between showList and trainList.
     */
    private void showCheciDialog(){
        try{
            View layout = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请选择车次").setView( layout);

            final AlertDialog dialog = builder.create();

            final EditText search = (EditText) layout.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) layout.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView trainListView = (ListView) layout.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            trainListView.setAdapter(adapter);
            trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index the list the adapter currently shows, which is the filtered
                    // list while a filter is active.
                    List<String> trainNums = adapter.getList();
                    if (trainNums != null && trainNums.size() > 0) {
                        // Sets both the train field and the text view; click_search and submitBtn
                        // later read the text view.
                        train = trainNums.get(position);
                        vip_beipin_checi.setText(trainNums.get(position));
                    }
                    dialog.dismiss();
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // showList is cleared before each pass, so the results reflect only the
                    // current text.
                    showList.clear();
                    String addStr = s.toString();
                    if (isStrNotEmpty(addStr)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            // The typed text is upper-cased and matched as a substring of the
                            // stored numbers as they are; for example, "g1" becomes "G1" and
                            // matches both "G101" and "DG15".
                            if (trainList.get(i).indexOf(addStr.toUpperCase()) != -1) {
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList);
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text also fires afterTextChanged, which already resets the list
                    // to trainList; the explicit setList repeats that.
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


}
