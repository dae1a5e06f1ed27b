/*
 * Runs the off-duty handoff screen for VIP supply items. It loads the team's group list, then lets
 * the user pick an outbound date and train. It fetches the last handoff record for that pair into
 * an editable item list, collects two signatures and submits the lot. Each signature comes back
 * through onActivityResult and is uploaded by a Handler loop: 210 starts an upload, 202 reports
 * success and 201 failure. That loop stores the returned server token for the right signer.
 * personType and fillPath are shared between these steps, and the commit needs the msgID and items
 * that a successful search fills in.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.VipTuiChengModelAdapter;
import com.talnolia.toa.trainoffice2.async.GetGroupListAsync;
import com.talnolia.toa.trainoffice2.async.GetVipStartSearchAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.VipTuiChengCommitAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.VipModelEntity;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下值退乘
 */
public class VIPBeiPinTuiChengActivity extends BaseActivity {

    /**
     * team and group show the employee's stored values. The two chucheng fields drive the search,
     * and the two tuicheng fields are the ones sent on submit.
     */
    TextView team, group,chucheng_date,chucheng_checi,tuicheng_date,tuicheng_checi;
    private LinearLayout ll_1;
    private ListView lv;
    private LinearLayout addkeyun_ll_bt;
    private ImageView iv_sign_chezhang,iv_sign_psy;
    private EditText chedi,psy_name;
    public static LinearLayout top_ll;
    TextView vip_beipin_checi;
    /**
     * These are parallel arrays filled from the group list reply. gNames[i] is what the chooser
     * shows, and gCodes[i] is the id kept in newGroupCode when that name is picked. Both stay null
     * until a reply arrives with at least one entry.
     */
    String[] gNames = null, gCodes = null;
    String newGroupCode = "";
    /**
     * Holds the items array of the last record from a successful search; each such search replaces
     * it.
     */
    private JSONArray array = new JSONArray();
    /**
     * Backing rows for the list view. The adapter is built with this same list, and click_search
     * clears and refills it in place.
     */
    private List<VipModelEntity> modelList = new ArrayList<>();
    private VipTuiChengModelAdapter adapter = null;
    private TextView signState_chezhang,signState_psy;
    /**
     * fillPath_lcz and fillPath_psy are the local signature files of the train conductor and the
     * distributor. fillPath is the file that message 210 uploads next.
     */
    private String fillPath_lcz = "",fillPath_psy="" ,fillPath = "";
    //0 列车长 1 配送员
    private int personType = 0;

    /**
     * These are the server tokens (DownToken) returned by successful uploads. submitBtn checks
     * them, not the local paths, to decide whether each person has signed.
     */
    private String fillPath_submit_lcz = "",fillPath_submit_psy = "";
    PostImgHttp postImg;
    /**
     * Record id taken from the search reply and sent with the commit; it stays empty until a
     * search succeeds.
     */
    private String msgID = "";
    private String chedihao = "";
    /**
     * submitBtn takes a snapshot of the form into these fields and submitAsyc reads it later, so a
     * submission sends the values as they were when the button was pressed.
     */
    private String dateString = "";
    private String checiString = "";
    private String chediString = "";
    private String psy_nameString = "";
    /**
     * Holds the item rows that submitBtn serializes for the commit.
     */
    JSONArray jsonArray;

    /**
     * Cached train list from getTrain. While it is null or empty, choosing the outbound train
     * fetches it again.
     */
    private List<TrainNumBean.ListBean> trainList;
    /**
     * Train names taken from trainList for the outbound picker. showList holds the filtered subset
     * while search text is typed.
     */
    List<String> listCheCi = new ArrayList<>();//车次

    private List<String> showList = new ArrayList<>();

    /**
     * Source and filtered lists for showCheciDialogTC, kept apart from the outbound picker's
     * lists.
     */
    List<String> trainList_tc = new ArrayList<>();//车次
    private List<String> showList_tc = new ArrayList<>();
    String flag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the screen title, so the
        // views exist when initView looks them up.
        setContentView(R.layout.activity_vipbei_pin_tui_cheng);
        super.onCreate(savedInstanceState, "下值退乘交接");
        initView();
        initHandler();
        getGroupFromWeb();
        initTrainStationsData();
    }

    private void initView() {
        try {
            // Hides the base menu button, builds the upload helper and binds the views. The item
            // block and the submit area stay hidden until a search returns items. The return date
            // defaults to today and the return train to the current train from preferences.
            btn_main_menu.setVisibility(View.GONE);
            postImg=new PostImgHttp(thisContext);

            team = (TextView) findViewById(R.id.team);
            group = (TextView) findViewById(R.id.group);
            chucheng_date = (TextView) findViewById(R.id.chucheng_date);
            chucheng_checi = (TextView) findViewById(R.id.chucheng_checi);
            tuicheng_date = (TextView) findViewById(R.id.tuicheng_date);
            tuicheng_checi = (TextView) findViewById(R.id.tuicheng_checi);
            lv = (ListView) findViewById(R.id.lv);
            iv_sign_chezhang = (ImageView) findViewById(R.id.iv_sign_chezhang);
            iv_sign_psy = (ImageView) findViewById(R.id.iv_sign_psy);
            signState_psy = (TextView) findViewById(R.id.signState_psy);
            signState_chezhang = (TextView) findViewById(R.id.signState_chezhang);
            chedi = (EditText) findViewById(R.id.chedi);
            psy_name = (EditText) findViewById(R.id.psy_name);
            top_ll = (LinearLayout) findViewById(R.id.top_ll);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_1.setVisibility(View.GONE);

            addkeyun_ll_bt = (LinearLayout) findViewById(R.id.addkeyun_ll_bt);
            addkeyun_ll_bt.setVisibility(View.GONE);
            team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            group.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            adapter = new VipTuiChengModelAdapter(VIPBeiPinTuiChengActivity.this, modelList, flag);
            tuicheng_date.setText(DateUtil.getToday());
            tuicheng_checi.setText(sharePrefBaseData.getCurrentTrain());
            lv.setAdapter(adapter);
            // Sizes the list view to its rows; at this point the list is still empty.
            Utility.setListViewHeightBasedOnChildren(lv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        // Works as the upload state machine. Message 210 uploads fillPath and names 202 and 201 as
        // the success and failure replies. The reply branches read personType when the reply
        // arrives, so they update whichever signer was returned most recently. Returning false
        // leaves the message to the Handler's own handleMessage as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 210://上传
                            showProgress("开始上传多媒体文件···");
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201,"HouQing");
                            break;
                        case 202://上传成功
                            try {
                                dismessProgress();
                                // DownToken is the server reference for the uploaded file. An
                                // empty token is treated as a failed upload by sending 201.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath == null || downLoadImgPath.length() <= 0) {
                                    mHandler.sendEmptyMessage(201);
                                    break;
                                }
                                Toast.makeText(VIPBeiPinTuiChengActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                // Example: after click_sign_chezhang, personType is 0. The local
                                // file fillPath_lcz is then shown in iv_sign_chezhang, the label
                                // changes to signed and the token goes to fillPath_submit_lcz.
                                switch (personType){
                                    case 0://车长
                                        iv_sign_chezhang.setVisibility(View.VISIBLE);
                                        Glide.with(VIPBeiPinTuiChengActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                        signState_chezhang.setText("已签字");
                                        signState_chezhang.setTextColor(Color.rgb(23,204,78));
                                        fillPath_submit_lcz = downLoadImgPath;
                                        break;
                                    case 1://配送员
                                        iv_sign_psy.setVisibility(View.VISIBLE);
                                        Glide.with(VIPBeiPinTuiChengActivity.this).load(fillPath_psy).into(iv_sign_psy);
                                        signState_psy.setText("已签字");
                                        signState_psy.setTextColor(Color.rgb(23,204,78));
                                        fillPath_submit_psy = downLoadImgPath;

                                        break;
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 201:// 上传失败
                            try {
                                dismessProgress();
                                // Cancel deletes the local file for the signature being uploaded
                                // and shows it as unsigned again, clearing its fillPath_submit_lcz
                                // or fillPath_submit_psy. Retry sends 210 and re-uploads the same
                                // fillPath.
                                CommonUtil.showDialog(VIPBeiPinTuiChengActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch (personType){
                                            case 0:
                                                if(!TextUtils.isEmpty(fillPath_lcz)){
                                                    //先删除原来的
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
                                                    //先删除原来的
                                                    FileUtil.deleteFile(fillPath_psy);
                                                }
                                                fillPath_psy = "";
                                                fillPath_submit_psy = "";
                                                iv_sign_psy.setVisibility(View.GONE);
                                                signState_psy.setText("未签字");
                                                signState_psy.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                        }

                                        dialogInterface.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mHandler.sendEmptyMessage(210);
                                        dialogInterface.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Opens a chooser of group names from a view click. Both arrays must exist and have the same
     * length; otherwise showDialogFinish reports that no group list was fetched. Picking index
     * which shows gNames[which] in the group field and keeps gCodes[which] in newGroupCode.
     */
    public void selectNewGroup(View view) {
        try {
            if (gNames != null && gCodes != null && gNames.length == gCodes.length) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择班组信息");
                builder.setItems(gNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String gName = gNames[which];
                        group.setText(gName);
                        newGroupCode = gCodes[which];
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            } else {
                showDialogFinish("未获取到班组列表，请重试···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the group list of the employee's team. For web models 3, 6 and 7 it passes a
     * SubmitReceiver on code 506 to the async, and for other models it passes none. A null web
     * model skips the request entirely, so gNames stays null and selectNewGroup later reports no
     * list.
     */
    private void getGroupFromWeb() {
        try {
            String currentSpecialTrainSubmitTag = sharePrefBaseData.getWebModel();
            if (currentSpecialTrainSubmitTag != null) {
                if (currentSpecialTrainSubmitTag.equals("3") || currentSpecialTrainSubmitTag.equals("6") || currentSpecialTrainSubmitTag.equals("7")) {
                    submitReciver = new SubmitReceiver(506, VIPBeiPinTuiChengActivity.this);
                } else {
                    submitReciver = null;
                }
                GetGroupListAsync async = new GetGroupListAsync(VIPBeiPinTuiChengActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            // Each entry of data gives a name and an id at the same index. An
                            // empty or missing data array leaves the arrays unchanged and shows a
                            // finishing dialog.
                            JSONArray array = new JSONObject(result).optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                gNames = new String[array.length()];
                                gCodes = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    gNames[i] = obj.optString("name");
                                    gCodes[i] = obj.optString("id");
                                }
                            } else {
                                showDialogFinish("未获取到班组数据，请重试或联系管理员····");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The failure text is the result and the error joined by a colon.
                            String failResult = status.getResult() + ":" + status.getError();
                            showDialog(failResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 506);
                async.setNewParam("flag_getgrouplist", "", "");
                async.execute("正在获取所属车队的班组列表，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //选择日期 确定出乘日期
    public void click_date_chucheng(View view) {
        // The picker starts on the current text, or on today's date when the field is blank. The
        // chosen value goes to the field and also to the inherited dateStr. click_date_tc writes
        // that same dateStr, so it holds whichever date was picked last.
        String date = chucheng_date.getText().toString();
        if(TextUtils.isEmpty(date)){
            date = DateUtil.getStringDate(new Date());
        }
        DateUtil.showDate(this, date, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker view, String dateStr) {
                chucheng_date.setText(dateStr);
                VIPBeiPinTuiChengActivity.this.dateStr = dateStr;
            }
        });
    }

    /**
     * Fetches the train list on first use, and that fetch opens the picker itself when it returns
     * trains. Later clicks reuse the cached trainList.
     */
    public void click_checi_chucheng(View view) {
        try{
            if(trainList == null || trainList.size() == 0){
                getTrain();
            }else{
                setTrainWheel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //选择日期 确定退乘日期
    public void click_date_tc(View view) {
        // Picks the return date that submitBtn sends. It also overwrites the shared dateStr.
        String date = tuicheng_date.getText().toString();
        if(TextUtils.isEmpty(date)){
            date = DateUtil.getStringDate(new Date());
        }
        DateUtil.showDate(this, date, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker view, String dateStr) {
                tuicheng_date.setText(dateStr);
                VIPBeiPinTuiChengActivity.this.dateStr = dateStr;
            }
        });
    }

    /**
     * Offers the inherited trainNums array as choices for the return train; when that array is
     * null or empty the click does nothing. Arrays.asList wraps the array as a fixed-size list
     * view.
     */
    public void click_checi_tc(View view) {
        try {
            if (trainNums != null && trainNums.length > 0) {
                List<String> checiList = Arrays.asList(trainNums);
                DialogUtils.showListDialog(VIPBeiPinTuiChengActivity.this, checiList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String item) {
                        tuicheng_checi.setText(item);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签字
    public void click_sign(View view) {
        // Request code 1 tells onActivityResult that the result is the distributor's signature.
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签字
    public void click_sign_chezhang(View view) {
        // Request code 0 tells onActivityResult that the result is the conductor's signature.
        Intent intent = new Intent(this, SignSaveActivity.class);
        startActivityForResult(intent, 0);
    }

    //查询
    public void click_search(View view) {
        // Looks up the outbound record for the chosen date and train. Both fields must be
        // non-empty; otherwise a prompt is shown and no request is sent.
        try {
            String todayString = chucheng_date.getText().toString();
            String checiString = chucheng_checi.getText().toString();
            if (!isStrNotEmpty(todayString)) {
                showDialog("请选择出乘日期");
                return;
            }
            if (!isStrNotEmpty(checiString)) {
                showDialog("请选择出乘车次");
                return;
            }
            // Web models 3, 6 and 7 get a SubmitReceiver on code 406, the same code the async
            // uses. A null web model skips the search without any message.
            String currentSpecialTrainSubmitTag = sharePrefBaseData.getWebModel();
            if (currentSpecialTrainSubmitTag != null) {
                if (currentSpecialTrainSubmitTag.equals("3") || currentSpecialTrainSubmitTag.equals("6") || currentSpecialTrainSubmitTag.equals("7")) {
                    submitReciver = new SubmitReceiver(406, VIPBeiPinTuiChengActivity.this);
                } else {
                    submitReciver = null;
                }
                GetVipStartSearchAsync async = new GetVipStartSearchAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                // A reply without a result key defaults to 407, so only an
                                // explicit 0000 is accepted.
                                String res = object.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    JSONArray listArray = object.optJSONArray("list");
                                    if (listArray != null && listArray.length() > 0) {
                                        // Only the last record is used. Example: with three
                                        // records for that date and train, index 2 supplies the
                                        // msgid, the car-set number and the items.
                                        JSONObject listObj = listArray.optJSONObject(listArray.length() - 1);//取最后一个
                                        msgID = listObj.optString("msgid");
                                        chedihao = listObj.optString("chedi");
                                        chedi.setText(chedihao);
                                        array = listObj.optJSONArray("list");
                                        // Rows are rebuilt only when the reply has at least one
                                        // record. An empty list keeps the rows from any earlier
                                        // search.
                                        modelList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            VipModelEntity en = new VipModelEntity();
                                            en.setName(jsonObject.optString("name"));
                                            en.setId(jsonObject.optString("id"));
                                            en.setNum(jsonObject.optString("num"));
                                            // giveNum maps to actualNum, and submitBtn writes it
                                            // back under the same key.
                                            en.setActualNum(jsonObject.optString("giveNum"));
                                            //已使用和未使用数量先写死为0
                                            en.setUseNum("0");
                                            en.setUnUseNum("0");
                                            en.setBeizhu(jsonObject.optString("remark"));
                                            modelList.add(en);
                                        }
                                        // Showing the item block and submit area here is what
                                        // makes submitting reachable after a search.
                                        adapter.setList(modelList);
                                        ll_1.setVisibility(View.VISIBLE);
                                        addkeyun_ll_bt.setVisibility(View.VISIBLE);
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
                            // Retry calls click_search again, so it re-reads the date and train
                            // fields as they are at that moment.
                            CommonUtil.showDialog(VIPBeiPinTuiChengActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    click_search(null);
                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(todayString, checiString);
                async.execute("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (data != null) {
                switch (requestCode){
                    case 0:
                        if(!TextUtils.isEmpty(fillPath_lcz)){
                            //先删除原来的
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(fillPath_psy)){
                            //先删除原来的
                            FileUtil.deleteFile(fillPath_psy);
                        }
                        fillPath_psy = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_psy;
                        personType = 1;
                        break;
                }

            }
            mHandler.sendEmptyMessage(210);
        }
    }

    //提交
    public void submitBtn(View view) {
        // Reads the return form into fields and serializes the adapter's rows into jsonArray. It
        // then checks date, train, car-set number and distributor name in that order and stops at
        // the first blank one. Because serializing comes first, a failed check still replaces
        // jsonArray.
        try {
            dateString = tuicheng_date.getText().toString().trim();
            checiString = tuicheng_checi.getText().toString().trim();
            chediString = chedi.getText().toString().trim();
            psy_nameString = psy_name.getText().toString().trim();
            List<VipModelEntity> list = adapter.getlist();
            jsonArray = new JSONArray();
            // Each row is written with the keys the search reply used, plus useNum and unUseNum.
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("name",list.get(i).getName());
                jo.put("id",list.get(i).getId());
                jo.put("num",list.get(i).getNum());
                jo.put("giveNum",list.get(i).getActualNum());
                jo.put("remark",list.get(i).getBeizhu());
                jo.put("useNum",list.get(i).getUseNum());
                jo.put("unUseNum",list.get(i).getUnUseNum());
                jsonArray.put(i,jo);
            }
            if (!isStrNotEmpty(dateString)) {
                showDialog("请选择退乘日期");
                return;
            }
            if (!isStrNotEmpty(checiString)) {
                showDialog("请选择退乘车次");
                return;
            }
            if (!isStrNotEmpty(chediString)) {
                showDialog("请输入车底号");
                return;
            }
            if (!isStrNotEmpty(psy_nameString)) {
                showDialog("请输入配送员姓名");
                return;
            }
            // The signature rule has three cases. If neither token is set, it asks for
            // confirmation before submitting. If exactly one is set, it refuses. If both are set,
            // it submits at once. Example: the conductor upload succeeded but the distributor's
            // did not, so fillPath_submit_psy is empty and the user is told both must sign.
            if (TextUtils.isEmpty(fillPath_submit_lcz) && TextUtils.isEmpty(fillPath_submit_psy)) {
                CommonUtil.showDialog(this, "列车长与配送员均未签字，是否仍然提交", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        submitAsyc();
                    }
                }, "提示");
            }else if(TextUtils.isEmpty(fillPath_submit_psy) || TextUtils.isEmpty(fillPath_submit_lcz)){
                showDialog("列车长与配送员需同时签字");
            }else{
                submitAsyc();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the snapshot taken by submitBtn, together with msgID and the two signature tokens. Web
     * models 3, 6 and 7 pair it with a SubmitReceiver on code 407. A null web model sends nothing.
     */
    private void submitAsyc(){
        try {
            String currentSpecialTrainSubmitTag = sharePrefBaseData.getWebModel();
            if (currentSpecialTrainSubmitTag != null) {
                if (currentSpecialTrainSubmitTag.equals("3") || currentSpecialTrainSubmitTag.equals("6") || currentSpecialTrainSubmitTag.equals("7")) {
                    submitReciver = new SubmitReceiver(407, VIPBeiPinTuiChengActivity.this);
                } else {
                    submitReciver = null;
                }

                VipTuiChengCommitAsync async = new VipTuiChengCommitAsync(VIPBeiPinTuiChengActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject object = new JSONObject(result);
                                        // Only result 0000 closes the screen, through
                                        // showDialogFinish; any other result shows nothing.
                                        String res = object.optString("result", "407");
                                        if (res != null && res.equals("0000")) {
                                            showDialogFinish("提交成功，本页面即将关闭");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus resultStatus) {
                                try {
                                    String errorString = resultStatus.getResult() + ":" + resultStatus.getError();
                                    CommonUtil.showDialog(VIPBeiPinTuiChengActivity.this, errorString, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retry runs submitBtn rather than submitAsyc. The
                                            // form is therefore re-read and re-checked, and the
                                            // signature rule is applied again.
                                            submitBtn(null);
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                async.setParam(msgID, dateString, checiString, chediString, jsonArray,fillPath_submit_lcz,fillPath_submit_psy,psy_nameString);
                async.execute("正在提交···");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**整理车次列表并弹出选择框*/
    private void setTrainWheel() {
        // Rebuilds the name list from trainList on each call, so the dialog always reflects the
        // cached list, then opens it.
        try {
            listCheCi.clear();
            for (TrainNumBean.ListBean l : trainList) {
                listCheCi.add(l.getTrain());
            }
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**获取车次信息*/
    private void getTrain() {
        // Asks for the trains of the employee's team. A reply with result 0000 caches its list and
        // opens the picker. Any other result, or an empty list, returns without a message.
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_train_getteamlist");
        map.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
        CommonUtil.http(1, this, map, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String s) {
                TrainNumBean trainNumBean = JSON.parseObject(s, TrainNumBean.class);
                String result = trainNumBean.getResult();
                if (!TextUtils.isEmpty(result) && result.equals("0000")) {
                    trainList = trainNumBean.getList();
                    if (trainList == null || trainList.size() == 0) {
                        return;
                    }
                    setTrainWheel();
                }
            }

            @Override
            public void failure(String result) {
                CommonUtil.showDialog(VIPBeiPinTuiChengActivity.this, result, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retry sends the same request again.
                        getTrain();
                        dialogInterface.dismiss();
                    }
                }, "提示");
            }
        });
    }
    private void showCheciDialog() {
        try {

            // Builds a searchable train picker over listCheCi. The clear icon stays hidden until
            // text is typed.
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车次").setView(view).create();
            final EditText search = (EditText) view.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list = (ListView) view.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi, this);
            train_list.setAdapter(adapter);
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the adapter's current list, so position refers to the filtered rows
                    // when search text is active.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        chucheng_checi.setText(list.get(position));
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
                    // Filters by substring after upper-casing the typed text. Example: typing g1
                    // searches for G1, which keeps G101 and G12 but not an entry spelled in lower
                    // case. Blank text restores the full list and hides the clear icon.
                    showList.clear();
                    String str = s.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listCheCi.size(); i++) {
                            if (listCheCi.get(i).contains(str.toUpperCase())) {
                                showList.add(listCheCi.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(listCheCi);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires afterTextChanged, which restores the full list;
                    // setList then sets the full list again.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker for the return train with the same search behaviour. It reads trainList_tc, filters
     * into showList_tc and writes the chosen item to tuicheng_checi.
     */
    private void showCheciDialogTC() {
        try {

            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车次").setView(view).create();
            final EditText search = (EditText) view.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list = (ListView) view.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList_tc, this);
            train_list.setAdapter(adapter);
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        tuicheng_checi.setText(list.get(position));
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
                    showList_tc.clear();
                    String str = s.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList_tc.size(); i++) {
                            // The indexOf check is the same substring test that the outbound
                            // picker does with contains.
                            if (trainList_tc.get(i).indexOf(str.toUpperCase()) != -1) {
                                showList_tc.add(trainList_tc.get(i));
                            }
                        }
                        adapter.setList(showList_tc);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList_tc);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search.setText("");
                    adapter.setList(trainList_tc);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
