/*
 * Drives a bedding-wash handover form in two modes, chosen by the "content" intent extra. With no
 * extra, the user fills in a new form; with it, a saved record is parsed and shown read-only. In
 * the new-form flow, the user picks a date and train, and get-base fetches the carriage list and
 * then the item types. The carriage dialog copies those types into one entry per chosen carriage
 * for WjxdLvAdapter, and the total button sums them into WjxdChildLvAdapter. Submitting flattens
 * the adapter rows into sendList, uploads the two signature pictures one after another through
 * handler messages steered by lczImg and bjImg, and then commit posts everything.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.WjxdChildLvAdapter;
import com.talnolia.toa.trainoffice2.adapter.WjxdLvAdapter;
import com.talnolia.toa.trainoffice2.entity.ChexiangEntity;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.JsonDataBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.SendListBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.TypesBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.WjxdSearchBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WojuxidiCommitActivity extends BaseActivity {

    /**
     * wjxd_lv_chexiang lists the per-carriage entries; wjxd_lv_total shows the two summed buckets
     * built by wjxdC_click_total.
     */
    private ListView wjxd_lv_chexiang,wjxd_lv_total;

    private WjxdLvAdapter wjxdLvAdapter;
    private WjxdChildLvAdapter wjxdChildLvAdapter;

    private TextView wjxd_tv_team,wjxd_tv_group,wjxd_tv_date,wjxd_tv_train,wjxd_tv_lczSign,wjxd_tv_bjSign;
    private ImageView wjxd_iv_lczSign,wjxd_iv_bjSign;
    private EditText wjxd_et_beizhu,wjxd_et_bjName,wjxd_et_lczName;
    private LinearLayout wjxd_ll_beizhu, wjxd_ll_content;
    private TextView wjxd_tv_getBase,wjxd_tv_chooseChexiang,wjxd_tv_total;

    private TextView wjxd_tv_commit;

    /**
     * Item-type templates from getTypes; setChexiangData copies them for every chosen carriage, so
     * they must be loaded first.
     */
    private List<TypesBean> wjxdTypes;
    /**
     * Carriage names from getChexiang, indexed in step with chooseList.
     */
    private List<String> chexiangs;

    /**
     * Selection flag per carriage: index i says whether chexiangs.get(i) is picked. getChexiang
     * appends one true per carriage, the adapter's close callback clears one, and the carriage
     * dialog replaces the whole list.
     */
    private LinkedList<Boolean> chooseList = new LinkedList<>();

    /**
     * Message codes handed to PostImgHttp: 201 reports a failed upload and 202 a finished one,
     * while 210 is posted locally to start an upload.
     */
    private static final int REQUEST_WILLUPLOADPATH = 201;
    private static final int REQUEST_UPLOADSUCCESSPATH = 202;

    //-------------------上传多媒体文件需要的参数---------------------------
    private String fillPath = "";
    //上传服务器的类
    public PostImgHttp postImg;
    /**
     * Form values read from the views just before validation and commit.
     */
    private String bjName = "" ;
    private String arriveDate = "";
    private String arriveTrain = "";
    /**
     * Local paths of the signature pictures returned by SignSaveActivity; each stays empty until
     * the user signs.
     */
    private String lczSign = "";
    private String bjSign = "";
    /**
     * Server paths of the uploaded signatures, sent by commit. An empty value means that signature
     * still has to be uploaded, and the handler uses the pair to decide which upload comes next.
     */
    private String lczImg = "";
    private String bjImg = "";
    private String beizhu = "";
    /**
     * JSON of a saved record from the intent; empty means a new form, and setData, onKeyDown and
     * the back button all branch on it.
     */
    private String content = "";

    /**
     * One row per item, per type, per carriage, rebuilt by dealList each time submit is pressed.
     */
    private List<SendListBean> sendList;
    //当前消息类型
    private int thisMyMsgType = 1;
    /**
     * Set once a carriage choice is confirmed. From then on, date, train and get-base stay locked,
     * and the carriage dialog shows a warning instead of the lock hint.
     */
    private boolean isSuoding;

    /**
     * Record id taken from content; it stays empty for a new form and is sent as id by commit.
     */
    private String msgid = "";

    /**
     * Builds the handler that runs the signature upload chain; onRestart calls it again, which
     * replaces mHandler with a fresh instance.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case REQUEST_WILLUPLOADPATH:
                            // On failure the progress is dropped, and a retry posts 210, which
                            // re-uploads whatever fillPath still holds, so the same picture is
                            // sent again.
                            dismessProgress();
                            //消息发送失败
                            CommonUtil.showDialog(WojuxidiCommitActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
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
                        case REQUEST_UPLOADSUCCESSPATH:
                            //保存上传后服务器返回的下载路径
                            dismessProgress();
                            // The server path comes back in the DownToken bundle entry; a missing
                            // or empty value is treated as a failure and rerouted to the 201
                            // branch.
                            downLoadImgPath = msg.getData().getString("DownToken");
                            if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                //消息发送成功
                                showToastMsg("多媒体上传成功");
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                // Both paths empty means this was the first upload, the lczSign
                                // picture, so its result goes to lczImg and bjSign is queued next;
                                // otherwise this is the second upload and the form is committed.
                                // Example: after signing, lczImg and bjImg are both empty, so the
                                // first success sets lczImg and posts 210 for bjSign, and the
                                // second success sets bjImg and calls commit.
                                if(TextUtils.isEmpty(lczImg)&& TextUtils.isEmpty(bjImg)){
                                    lczImg = downLoadImgPath ;
                                    fillPath = bjSign;
                                    thisMyMsgType = 1;
                                    mHandler.sendEmptyMessage(210);
                                }else {
                                    bjImg = downLoadImgPath;
                                    commit();
                                }
                            } else {
                                mHandler.sendEmptyMessage(REQUEST_WILLUPLOADPATH);
                            }
                            break;
                        // Uploads the file at fillPath through PostImgHttp, which reports back to
                        // this handler with 202 or 201; dept code, bureau code, employee and
                        // server URL come from sharePrefBaseData.
                        case 210:
                            //开始上传到服务器
                            showProgress("开始上传多媒体文件···");
                            //上传服务器的过程
                            postImg.SendFileThread(fillPath, thisMyMsgType, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), REQUEST_UPLOADSUCCESSPATH, REQUEST_WILLUPLOADPATH, "HouQin");
                            break;
                    }
                } catch (Exception e) {
                    // Any exception while handling a message is only printed, and that message is
                    // dropped.
                    e.printStackTrace();
                }

                // Returning false lets Handler.handleMessage run as well after this callback.
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the upload handler when the activity comes back to the foreground.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wojuxidi_commit);
        super.onCreate(savedInstanceState,"卧具洗涤交接单");
        // initView must run first because setData and the later steps use the views it looks up;
        // any exception during setup is printed, and the screen stays as far as it got.
        try{
            initView();
            setData();
            initHandler();
            initTrainStationsData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wires both adapters and fills the header, then either prepares an empty new form or loads
     * the saved record from content and locks every input.
     */
    private void setData() {
        wjxdLvAdapter = new WjxdLvAdapter(this);
        wjxd_lv_chexiang.setAdapter(wjxdLvAdapter);
        // When the adapter reports a closed carriage, every chexiangs index equal to that name
        // gets its flag cleared, so the carriage dialog shows it unselected.
        wjxdLvAdapter.setCallBack(new WjxdLvAdapter.OnCallBack() {
            @Override
            public void close(String s) {
                for (int i = 0; i <chexiangs.size() ; i++) {
                    if (s.equals(chexiangs.get(i))){
                        chooseList.set(i,false);
                    }
                }
            }
        });

        wjxdChildLvAdapter = new WjxdChildLvAdapter(this);
        wjxdChildLvAdapter.setTotal(true);
        wjxd_lv_total.setAdapter(wjxdChildLvAdapter);

        content = getIntent().getStringExtra("content");
        wjxd_tv_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
        wjxd_tv_group.setText(sharePrefBaseData.getCurrentEmployeeGroup());

        // New form: the defaults come from today and the stored employee, and the list area and
        // submit button stay hidden until getTypes succeeds.
        if (TextUtils.isEmpty(content)){
            wjxd_tv_date.setText(DateUtil.getToday());
            wjxd_tv_train.setText(sharePrefBaseData.getCurrentTrain());
            wjxd_et_lczName.setText(sharePrefBaseData.getCurrentEmployeeName());

            wjxd_ll_content.setVisibility(View.GONE);
            wjxd_tv_commit.setVisibility(View.GONE);

            // The back button asks before leaving because the form would be lost; onKeyDown does
            // the same for the hardware key.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showDialog(WojuxidiCommitActivity.this, "返回后本页面已填写数据将不再保存，是否继续？", false, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        }else {
            // Saved record: the fetch, carriage, total and submit buttons are hidden and every
            // field is disabled, so the page only displays data.
            wjxd_tv_getBase.setVisibility(View.GONE);
            wjxd_tv_chooseChexiang.setVisibility(View.GONE);
            wjxd_tv_total.setVisibility(View.GONE);
            wjxd_tv_commit.setVisibility(View.GONE);

            wjxd_tv_date.setEnabled(false);
            wjxd_tv_train.setEnabled(false);
            wjxd_et_lczName.setEnabled(false);
            wjxd_et_bjName.setEnabled(false);
            wjxd_et_beizhu.setEnabled(false);
            wjxd_tv_lczSign.setEnabled(false);
            wjxd_tv_bjSign.setEnabled(false);

            // fastjson maps the content string onto WjxdSearchBean, and msgid keeps its id for
            // commit.
            WjxdSearchBean wjxdSearchBean = JSON.parseObject(content, WjxdSearchBean.class);
            msgid = wjxdSearchBean.getId();
            wjxd_et_lczName.setText(wjxdSearchBean.getLiechezhangName());
            wjxd_et_bjName.setText(wjxdSearchBean.getBaojiezuzhangName());
            wjxd_tv_date.setText(wjxdSearchBean.getArriveDate());
            wjxd_tv_train.setText(wjxdSearchBean.getArriveTrain());
            beizhu = wjxdSearchBean.getBeizhu();
            if (TextUtils.isEmpty(beizhu)){
                wjxd_ll_beizhu.setVisibility(View.GONE);
                wjxd_et_beizhu.setVisibility(View.GONE);
            }else {
                wjxd_et_beizhu.setText(beizhu);
            }
            // Existing signature paths go straight into lczImg and bjImg, and each non-empty one
            // is shown as signed in green.
            lczImg = wjxdSearchBean.getLiechezhangSign();
            if (!TextUtils.isEmpty(lczImg)){
                wjxd_tv_lczSign.setText("已签字");
                wjxd_tv_lczSign.setTextColor(Color.GREEN);
            }
            bjImg = wjxdSearchBean.getBaojiezuzhangSign();
            if (!TextUtils.isEmpty(bjImg)){
                wjxd_tv_bjSign.setText("已签字");
                wjxd_tv_bjSign.setTextColor(Color.GREEN);
            }

            // The saved per-carriage data feeds the list with setAdd(false), and the totals are
            // computed right away, passing null because no view triggered it.
            List<JsonDataBean> jsonDataBeans = wjxdSearchBean.getJsonData();
            wjxdLvAdapter.setData(jsonDataBeans);
            wjxdLvAdapter.setAdd(false);

            wjxdC_click_total(null);
        }

    }

    /**
     * Posts the date and train with the carriage flag. On result 0000 it stores the carriage
     * names, appends one true flag per name to chooseList and then calls getTypes, so types are
     * only fetched after carriages. An empty body or another result code does nothing, and a
     * transport failure offers a retry.
     */
    public void getChexiang() {
        Map<String,String> auth = new HashMap<>();

        auth.put("flag","flag_getChexiangFromCwrz");
        auth.put("date",arriveDate);
        auth.put("train",arriveTrain);

        CommonUtil.http(1, this, auth, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                if (!TextUtils.isEmpty(json)){
                    ChexiangEntity chexiangEntity = JSON.parseObject(json, ChexiangEntity.class);
                    String result = chexiangEntity.getResult();
                    if ("0000".equals(result)){
                        chexiangs = chexiangEntity.getChexiangs();

                        if (chexiangs != null) {
                            for (int i = 0; i < chexiangs.size(); i++) {
                                chooseList.add(true);
                            }
                        }

                        getTypes();
                    }
                }
            }

            @Override
            public void failure(String reason) {
                CommonUtil.showDialog(WojuxidiCommitActivity.this, reason, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getChexiang();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Fetches the item-type templates for arriveDate; the response's list field is itself a JSON
     * array, parsed into wjxdTypes. Only on result 0000 are the content area and submit button
     * revealed.
     */
    public void getTypes() {
        Map<String,String> auth = new HashMap<>();

        auth.put("flag","flag_wojuxidi_getTypes");
        auth.put("date",arriveDate);

        CommonUtil.http(1, this, auth, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                if (!TextUtils.isEmpty(json)){
                    SendBackBean chexiangEntity = JSON.parseObject(json, SendBackBean.class);
                    String result = chexiangEntity.getResult();
                    if ("0000".equals(result)){
                        Log.i("wsd--","list---------"+chexiangEntity.getList());
                        wjxdTypes = JSON.parseArray(chexiangEntity.getList(), TypesBean.class);

                        wjxd_ll_content.setVisibility(View.VISIBLE);
                        wjxd_tv_commit.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(String reason) {
                CommonUtil.showDialog(WojuxidiCommitActivity.this, reason, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTypes();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Opens the picker at the date currently shown and writes the pick back to both the view and
     * arriveDate.
     */
    public void wjxdC_click_date(View view) {
        arriveDate = wjxd_tv_date.getText().toString();

        DateUtil.showDate(this, arriveDate, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker view, String date) {
                wjxd_tv_date.setText(date);
                arriveDate = date;
            }
        });
    }

    /**
     * Does nothing when trainNums is null or empty; a picked entry sets arriveTrain and the shown
     * train.
     */
    public void wjxdC_click_train(View view) {
        if (trainNums != null && trainNums.length > 0) {
            DialogUtils.showListDialog(this, Arrays.asList(trainNums), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int position, String num) {
                    arriveTrain = num;
                    wjxd_tv_train.setText(num);
                }
            });
        }
    }

    /**
     * Requests the team's train list by team code with a progress message; a failure offers a
     * retry that re-runs it.
     */
    private void getTrain() {
        Map<String,String> auth = new HashMap<>();
        auth.put("flag","flag_train_getteamlist");
        auth.put("teamid",sharePrefBaseData.getCurrentEmployeeTeamCode());

        CommonUtil.http(1, this, auth, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                TrainNumBean trainNumBean = JSON.parseObject(json,TrainNumBean.class);
                String result = trainNumBean.getResult();
                if (!TextUtils.isEmpty(result)){
                    if (result.equals("0000")){

                    }
                }
            }

            @Override
            public void failure(String reason) {
                CommonUtil.showDialog(WojuxidiCommitActivity.this, reason, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTrain();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * Reads date and train from the views and checks them in that order, showing one toast for the
     * first missing value; only when both are set does getChexiang start the fetch chain.
     */
    public void wjxdC_click_getBase(View view) {
        arriveDate = wjxd_tv_date.getText().toString();
        arriveTrain = wjxd_tv_train.getText().toString();

        if (TextUtils.isEmpty(arriveDate)){

            showToastMsg("请选择退乘日期");
        }else if (TextUtils.isEmpty(arriveTrain)){
            showToastMsg("请选择退乘车次");
        }else {
            getChexiang();
        }
    }

    /**
     * Shows the carriage picker with the current flags. Its result needs a second confirmation,
     * and only then are date and train locked, the flags replaced by the dialog's list and the
     * per-carriage data rebuilt.
     */
    public void wjxdC_click_Chexiang(View view) {
            DialogUtils.chooseChexiang(this, isSuoding ? "":"确定后将锁定为本趟乘务，\n请您仔细核对", chexiangs, chooseList, new DialogUtils.OnCxEnsureListener() {
                @Override
                public void ensure(LinkedList<Boolean> mlist, List<String> chooseChexiangs) {
                    String message = isSuoding?"确定后可能影响到已填写数据，是否确定？": "确定后将锁定为本趟乘务,是否确定？";
                    CommonUtil.showDialog(WojuxidiCommitActivity.this, message, false, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isSuoding = true;
                            wjxd_tv_getBase.setVisibility(View.GONE);
                            wjxd_tv_date.setEnabled(false);
                            wjxd_tv_train.setEnabled(false);
                            chooseList = mlist;
                            // setChexiangData builds fresh entries, so counts already typed in for
                            // the previous choice are replaced, which is why the locked case warns
                            // first.
                            setChexiangData(chooseChexiangs);
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
    }

    /**
     * Builds one JsonDataBean per chosen carriage, each with its own copy of every type and item
     * in wjxdTypes, so editing one carriage's counts never changes another's. Example: 3 carriages
     * and 2 types of 4 items give 3 entries holding 24 new item objects. A null or empty choice
     * leaves the list untouched, and wjxdTypes must already be set.
     */
    public void setChexiangData(List<String> chooseChexiangs) {
        if (chooseChexiangs != null && chooseChexiangs.size() != 0) {
            List<JsonDataBean> list = new ArrayList<>();
            for (String chexiang : chooseChexiangs) {
                List<TypesBean> types = new ArrayList<>();
                for (TypesBean typesBean : wjxdTypes) {
                    List<TypesBean.WupinBean> w = typesBean.getWupin();
                    List<TypesBean.WupinBean> ws = new ArrayList<>();
                    // A type without items still gets an empty item list.
                    if (w != null) {
                        for (TypesBean.WupinBean wupinBean : w) {
                            ws.add(new TypesBean.WupinBean(wupinBean.getId(), wupinBean.getName(), wupinBean.getNum()));
                        }
                    }
                    types.add(new TypesBean(typesBean.getTypeId(), typesBean.getTypeName(), typesBean.getIsClean(), ws));
                }

                list.add(new JsonDataBean(chexiang, types));
            }
            wjxdLvAdapter.setData(list);

            wjxd_tv_team.requestFocus();
            wjxd_tv_team.setFocusable(true);
            wjxd_tv_team.setFocusableInTouchMode(true);
        }
    }

    /**
     * Sums every carriage's item counts into two buckets: types whose isClean is "0" go to the
     * first, all others to the second. Items are matched by position: while a bucket's size
     * differs from the current item list, the item is copied in, and once the sizes match, each
     * count is added to the one at the same index. Example: carriage 1 with clean items A 3, B 2
     * and carriage 2 with A 1, B 4 give A 4, B 6.
     */
    public void wjxdC_click_total(View view) {
        wjxdChildLvAdapter.clear();
        LinkedList<JsonDataBean> jsonDataBeans = wjxdLvAdapter.getList();

        List<TypesBean> totalList = new ArrayList<>();
        ArrayList<TypesBean.WupinBean> wupinBeans = new ArrayList<>();
        ArrayList<TypesBean.WupinBean> wupinBeans2  = new ArrayList<>();

        totalList.add(new TypesBean("", "干净卧具", "0", wupinBeans));
        totalList.add(new TypesBean("", "更换卧具", "1", wupinBeans2));

        // With no carriages, the totals list stays cleared and a toast is shown.
        if (jsonDataBeans.size() != 0) {
            for (int i = 0; i < jsonDataBeans.size(); i++) {
                List<TypesBean> typesBeans = jsonDataBeans.get(i).getTypes();
                for (int j = 0; j < typesBeans.size(); j++) {
                    TypesBean typesBean = typesBeans.get(j);
                    List<TypesBean.WupinBean> wupinBeans1 = typesBean.getWupin();

                    List<TypesBean.WupinBean> wupinBeans3;
                    if ("0".equals(typesBean.getIsClean())) {
                        wupinBeans3 = totalList.get(0).getWupin();
                    }else {
                        wupinBeans3 = totalList.get(1).getWupin();
                    }

                    for (int k = 0; k <wupinBeans1.size() ; k++) {
                        TypesBean.WupinBean w = wupinBeans1.get(k);

                        if (wupinBeans3.size() != wupinBeans1.size()) {
                            wupinBeans3.add(new TypesBean.WupinBean(w.getId(),w.getName(),w.getNum()));
                        }else {
                            TypesBean.WupinBean wupinBean = wupinBeans3.get(k);
                            // Counts are strings, so both are parsed and the sum is stored back as
                            // text; a non-numeric count throws NumberFormatException.
                            wupinBean.setNum(""+(Integer.parseInt(w.getNum()) + Integer.parseInt(wupinBean.getNum())));
                            wupinBeans3.set(k,wupinBean);
                        }
                    }

                }
            }
            wjxdChildLvAdapter.addAll(totalList);
        }else {
            showToastMsg("暂无数据！");
        }
    }

    /**
     * Request code 1 marks the lczSign result in onActivityResult, and code 2 marks the bjSign
     * one.
     */
    public void wjxdC_click_lczSign(View view) {
        startActivityForResult(new Intent(this, SignSaveActivity.class), 1);
    }

    public void wjxdC_click_bjSign(View view) {
        startActivityForResult(new Intent(this, SignSaveActivity.class), 2);
    }

    /**
     * Checks date, train and bjName in that order, then flattens the rows. Signing is all or
     * nothing: with neither signature it asks for confirmation and commits without pictures, with
     * both it starts the upload chain at whichever picture has no server path yet, and with
     * exactly one it shows an error.
     */
    public void wjxdC_click_commit(View view) {
        bjName = wjxd_et_bjName.getText().toString();
        arriveDate = wjxd_tv_date.getText().toString();
        arriveTrain = wjxd_tv_train.getText().toString();
        beizhu = wjxd_et_beizhu.getText().toString();

        if (TextUtils.isEmpty(arriveDate)){
            showToastMsg("请选择到达日期");
        }else if (TextUtils.isEmpty(arriveTrain)){
            showToastMsg("请选择到达车次");
        }else if (TextUtils.isEmpty(bjName)){
            showToastMsg("请输入保洁组长姓名");
        }else {
            dealList();
            if (TextUtils.isEmpty(lczSign) && TextUtils.isEmpty(bjSign)){
                CommonUtil.showDialog(this, "列车长与保洁人员均未签字，是否仍然提交", false, "关闭", new DialogInterface.OnClickListener() {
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
            }else if (!TextUtils.isEmpty(lczSign) && !TextUtils.isEmpty(bjSign)){
                // Example: after fresh signing both server paths are empty, so lczSign goes first
                // and the handler queues bjSign; if only bjSign was redone, lczImg is kept and
                // only bjSign is uploaded.
                if (TextUtils.isEmpty(lczImg)) {
                    fillPath = lczSign;
                    thisMyMsgType = 1;
                    mHandler.sendEmptyMessage(210);
                }else {
                    if (TextUtils.isEmpty(bjImg)) {
                        fillPath = bjSign;
                        thisMyMsgType = 1;
                        mHandler.sendEmptyMessage(210);
                    }else {
                        commit();
                    }
                }
            }else {
                showDialog("列车长与保洁人员需同时签字");
            }
        }
    }

    /**
     * Flattens the nested adapter data into sendList: one SendListBean per item, carrying its
     * carriage, type id, type name, isClean, item id, name and count. Example: 2 carriages with 2
     * types of 3 items each give 12 rows.
     */
    private void dealList() {
        LinkedList<JsonDataBean> jsonDataBeans = wjxdLvAdapter.getList();
        sendList = new ArrayList<>();
        for (JsonDataBean j:jsonDataBeans){
            for (TypesBean typesBean:j.getTypes()){
                for (TypesBean.WupinBean w:typesBean.getWupin()){
                    SendListBean sendListBean = new SendListBean(j.getNum(),typesBean.getTypeId(),typesBean.getTypeName(),typesBean.getIsClean(),w.getId(),w.getName(),w.getNum());
                    sendList.add(sendListBean);
                }
            }
        }
    }

    /**
     * Posts the form fields, the sendList JSON and both signature server paths under the commit
     * flag, with msgid as id, which is empty for a new form. A transport failure offers a retry
     * that re-sends the same values.
     */
    public void commit() {
        Map<String,String> auth = new HashMap<>();
        auth.put("flag","flag_wojuxidi_commit");
        auth.put("id",msgid);
        auth.put("arriveDate",arriveDate);
        auth.put("arriveTrain",arriveTrain);
        auth.put("jsonData",JSON.toJSONString(sendList));
        auth.put("beizhu",beizhu);
        auth.put("liechezhangSign",lczImg);
        auth.put("baojiezuzhangName",bjName);
        auth.put("baojiezuzhangSign",bjImg);

        CommonUtil.http(1, this, auth, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                // An empty response body shows nothing.
                if(!TextUtils.isEmpty(json)){
                    SendBackBean sendBackBean = JSON.parseObject(json,SendBackBean.class);
                    // Only the "0000" result code leads to the success toast and closes the page.
                    if ("0000".equals(sendBackBean.getResult())){
                        showToastMsg("提交成功！");
                        finish();
                    }else {
                        showToastMsg("提交失败！");
                    }
                }
            }

            @Override
            public void failure(String reason) {
                CommonUtil.showDialog(WojuxidiCommitActivity.this, reason, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commit();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or data are ignored. A new lczSign clears both server paths,
        // so the next submit uploads both pictures in order, while a new bjSign clears only bjImg;
        // the handler's first-upload test needs lczImg empty whenever the chain starts from
        // lczSign.
        if (resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case 1:
                    lczSign = data.getStringExtra("fillPath");
                    lczImg = "";
                    bjImg = "";
                    wjxd_iv_lczSign.setVisibility(View.VISIBLE);
                    // Glide shows the local picture as a preview.
                    Glide.with(this).load(lczSign).into(wjxd_iv_lczSign);
                    break;
                case 2:
                    bjSign = data.getStringExtra("fillPath");
                    bjImg = "";
                    wjxd_iv_bjSign.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bjSign).into(wjxd_iv_bjSign);
                    break;
            }
        }
    }

    /**
     * Creates the uploader, hides the main menu button and looks up every view; it must run before
     * setData.
     */
    private void initView() {
        postImg = new PostImgHttp(thisContext);
        btn_main_menu.setVisibility(View.GONE);

        wjxd_lv_chexiang = (ListView) findViewById(R.id.wjxd_lv_chexiang);
        wjxd_lv_total = (ListView) findViewById(R.id.wjxd_lv_total);

        wjxd_tv_team = (TextView) findViewById(R.id.wjxd_tv_team);
        wjxd_tv_group = (TextView) findViewById(R.id.wjxd_tv_group);
        wjxd_tv_date = (TextView) findViewById(R.id.wjxd_tv_date);
        wjxd_tv_train = (TextView) findViewById(R.id.wjxd_tv_train);
        wjxd_tv_lczSign = (TextView) findViewById(R.id.wjxd_tv_lczSign);
        wjxd_tv_bjSign = (TextView) findViewById(R.id.wjxd_tv_bjSign);

        wjxd_et_beizhu = (EditText) findViewById(R.id.wjxd_et_beizhu);
        wjxd_et_bjName = (EditText) findViewById(R.id.wjxd_et_bjName);
        wjxd_et_lczName = (EditText) findViewById(R.id.wjxd_et_lczName);

        wjxd_iv_lczSign = (ImageView) findViewById(R.id.wjxd_iv_lczSign);
        wjxd_iv_bjSign = (ImageView) findViewById(R.id.wjxd_iv_bjSign);

        wjxd_ll_content = (LinearLayout) findViewById(R.id.wjxd_ll_content);
        wjxd_ll_beizhu = (LinearLayout) findViewById(R.id.wjxd_ll_beizhu);

        wjxd_tv_getBase = (TextView) findViewById(R.id.wjxd_tv_getBase);
        wjxd_tv_chooseChexiang = (TextView) findViewById(R.id.wjxd_tv_chooseChexiang);
        wjxd_tv_total = (TextView) findViewById(R.id.wjxd_tv_total);

        wjxd_tv_commit = (TextView) findViewById(R.id.wjxd_tv_commit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a new form intercepts the back key. The confirmation dialog finishes the activity,
        // and returning false without calling super keeps the key from closing the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(content)) {
            //确认是否离开本页面
            CommonUtil.showDialog(WojuxidiCommitActivity.this, "返回后本页面已填写数据将不再保存，是否继续？", false, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.dismiss();
                }
            }, "提示");
            //对监听事件进行拦截
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
