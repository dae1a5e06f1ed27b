/*
 * Shows the party-branch roster for the current train crew, or sends users of the "SJP" department
 * straight to ZGSOneActivity instead. onCreate builds the header text from saved crew and train
 * data and then calls GetDangzbList. GetDangzbList starts a GetDangzhibuAsync request, and its
 * success callback parses the JSON with Gson and keeps only crew members whose mianmao is "党员".
 * From three members upward, one conductor, chief police officer or mechanic is named branch
 * secretary and moved to the top, and the list is handed to DangzhibuLvAdapter. Failures offer a
 * close or retry dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.aa_emptypackage.ZGSOneActivity;
import com.talnolia.toa.trainoffice2.adapter.DangzhibuLvAdapter;
import com.talnolia.toa.trainoffice2.async.GetDangzhibuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DangzhibuEntity;
import com.talnolia.toa.trainoffice2.entity.DangzhibuJson;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.LinkedList;
import java.util.List;

public class DangzhibuActivity extends BaseActivity {
    /**
     * Filled in onCreate as team plus group, a line break, then the train; for example team "A",
     * group "B" and train "K1" give "AB\nK1". The success callback later appends a suffix to it
     * for the header.
     */
    private String title = "";

    private ListView dzb_lv;
    private DangzhibuLvAdapter dangzhibuLvAdapter;
    private TextView dzb_tv_title;

    /**
     * Each flag and index pair records whether a member of that position was found in the scan and
     * the last list index where one appeared, because a later match overwrites an earlier one.
     */
    private boolean lcz;//列车长
    private int lczIndex;
    private boolean cjz;//乘警长
    private int cjzIndex;
    private boolean jxs;//机械师
    private int jxsIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dangzhibu);
        super.onCreate(savedInstanceState, "乘务党支部");
        // Users of department code "SJP" are redirected to ZGSOneActivity, and the roster is never
        // loaded for them.
        if("SJP".equals(sharePrefBaseData.getDeptCode())){
            jump(ZGSOneActivity.class,true);
        }else {
            try {
                initView();
                // The adapter has to exist before GetDangzbList runs, because the success callback
                // calls addAll on it.
                dangzhibuLvAdapter = new DangzhibuLvAdapter(this);
                dzb_lv.setAdapter(dangzhibuLvAdapter);
                title = sharePrefBaseData.getCurrentEmployeeTeam() + sharePrefBaseData.getCurrentEmployeeGroup() + "\n" + sharePrefBaseData.getCurrentTrain();
                GetDangzbList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void GetDangzbList() {
        String web_model = sharePrefBaseData.getWebModel();
        // With no web model stored, no request is sent and the list stays empty.
        if (null != web_model) {
            // Web models "3", "6" and "7" get a SubmitReceiver with request code 406, which is
            // passed to the async task. Every other model passes null.
            if (web_model.equals("3") || web_model.equals("6") || web_model.equals("7")) {
                submitReciver = new SubmitReceiver(406, DangzhibuActivity.this);
            } else {
                submitReciver = null;
            }
            GetDangzhibuAsync getDangzhibuAsync = new GetDangzhibuAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // An empty response is ignored without showing any message.
                        if (!TextUtils.isEmpty(result)) {
                            Log.e("ql_test_data",result);
                            DangzhibuJson dangzhibuJson = new Gson().fromJson(result, DangzhibuJson.class);
                            String result1 = dangzhibuJson.getResult();
                            if (!TextUtils.isEmpty(result1)) {
                                // Only result code "0000" is processed. Any other code leaves the
                                // screen empty with no dialog.
                                if ("0000".equals(result1)) {
                                    List<DangzhibuJson.TrainMansBean> trainMans = dangzhibuJson.getTrainMans();
                                    if (null != trainMans && trainMans.size() > 0) {
                                        LinkedList<DangzhibuEntity> linkedList = new LinkedList<>();
                                        for (int i = 0; i < trainMans.size(); i++) {
                                            DangzhibuJson.TrainMansBean trainMansBean = trainMans.get(i);
                                            String mianmao = trainMansBean.getMianmao();//面貌
                                            // Members with an empty or different mianmao are
                                            // dropped. Every kept entity starts with d_zhiwei
                                            // "党员", and its position comes from trainManType.
                                            if (!TextUtils.isEmpty(mianmao)) {
                                                if ("党员".equals(mianmao)) {
                                                    String trainManName = trainMansBean.getTrainManName();
                                                    DangzhibuEntity dangzhibuEntity = new DangzhibuEntity();
                                                    dangzhibuEntity.setName(trainManName);
                                                    dangzhibuEntity.setPosition(trainMansBean.getTrainManType());
                                                    dangzhibuEntity.setD_zhiwei("党员");
                                                    linkedList.add(dangzhibuEntity);
                                                }
                                            }
                                        }
                                        //少于3人时都显示党员；否则列车长、乘警长、机械师依次优先作为党支部书记放在首位
                                        if (linkedList.size() < 3) {
                                            for (DangzhibuEntity item : linkedList) {
                                                item.setD_zhiwei("党员");
                                            }
                                        } else {
                                            // Example: for [A 乘务员, B 机械师, C 列车长, D 乘警长], the scan
                                            // sets jxsIndex to 1, lczIndex to 2 and cjzIndex to 3.
                                            // The list is not changed during the scan, so these
                                            // indexes stay valid for the remove calls below.
                                            for (int i = 0; i < linkedList.size(); i++) {
                                                DangzhibuEntity dangzhibuEntity = linkedList.get(i);
                                                String trainManType = dangzhibuEntity.getPosition();
                                                if ("列车长".equals(trainManType)) {
                                                    lcz = true;
                                                    lczIndex = i;
                                                } else if ("乘警长".equals(trainManType)) {
                                                    cjz = true;
                                                    cjzIndex = i;
                                                } else if ("机械师".equals(trainManType)) {
                                                    jxs = true;
                                                    jxsIndex = i;
                                                }
                                            }
                                            // The else-if chain promotes exactly one person, in
                                            // the order conductor, then chief police, then
                                            // mechanic. In the example above C becomes "党支部书记" and
                                            // the list becomes [C, A, B, D]. B and D stay "党员".
                                            if (lcz) {
                                                DangzhibuEntity dangzhibuEntity = linkedList.get(lczIndex);
                                                dangzhibuEntity.setD_zhiwei("党支部书记");
                                                //把该人员数据放到最前面
                                                DangzhibuEntity dangzhibuEntity2 = new DangzhibuEntity();
                                                // A copy with the three fields is built before the
                                                // original is removed by index, and the copy is then
                                                // inserted at the head of the list.
                                                dangzhibuEntity2.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                dangzhibuEntity2.setPosition(dangzhibuEntity.getPosition());
                                                dangzhibuEntity2.setName(dangzhibuEntity.getName());
                                                linkedList.remove(lczIndex);
                                                linkedList.addFirst(dangzhibuEntity2);
                                            } else if (cjz) {
                                                DangzhibuEntity dangzhibuEntity = linkedList.get(cjzIndex);
                                                dangzhibuEntity.setD_zhiwei("党支部书记");
                                                DangzhibuEntity dangzhibuEntity2 = new DangzhibuEntity();
                                                dangzhibuEntity2.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                dangzhibuEntity2.setPosition(dangzhibuEntity.getPosition());
                                                dangzhibuEntity2.setName(dangzhibuEntity.getName());
                                                linkedList.remove(cjzIndex);
                                                linkedList.addFirst(dangzhibuEntity2);
                                            } else if (jxs) {
                                                DangzhibuEntity dangzhibuEntity = linkedList.get(jxsIndex);
                                                dangzhibuEntity.setD_zhiwei("党支部书记");
                                                DangzhibuEntity dangzhibuEntity2 = new DangzhibuEntity();
                                                dangzhibuEntity2.setD_zhiwei(dangzhibuEntity.getD_zhiwei());
                                                dangzhibuEntity2.setPosition(dangzhibuEntity.getPosition());
                                                dangzhibuEntity2.setName(dangzhibuEntity.getName());
                                                linkedList.remove(jxsIndex);
                                                linkedList.addFirst(dangzhibuEntity2);
                                            }
                                        }
                                        // An empty list here means the response had crew members
                                        // but none of them had mianmao "党员".
                                        if (linkedList.size() < 1) {
                                            showDialogFinish("当前登乘日期对应的乘务日志人员信息中未获取到党员信息，请及时维护");
                                        } else if (linkedList.size() > 0 && linkedList.size() < 3) {
                                            for (DangzhibuEntity item : linkedList) {
                                                item.setD_zhiwei("党员");
                                            }
                                            dzb_tv_title.setText(title + "次党员岗区" + linkedList.size() + "个");
                                        } else {
                                            dzb_tv_title.setText(title + "次乘务党支部");
                                        }
                                        // The adapter receives the list only after the header text
                                        // has been set. Both happen only in the non-empty
                                        // branches.
                                        dangzhibuLvAdapter.addAll(linkedList);
                                    } else {
                                        // Reached when trainMans is null or empty, meaning the
                                        // response listed no crew at all.
                                        showDialogFinish("当前登乘日期对应的乘务日志尚未创建，或未添加出乘人员，无法成立乘务党支部，请及时维护");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or building the list leads to the
                        // parse-failure dialog, so a malformed response never leaves the list half
                        // filled.
                        e.printStackTrace();
                        showDialogFinish("党支部人员数据解析失败，请稍后重试");
                    }
                }

                @Override
                public void failure(ResultStatus error) {
                    try {
                        // The message joins the status result and the error with a colon; for
                        // example "500" and "timeout" give "500:timeout".
                        String errorStr = error.getResult() + ":" + error.getError();
                        DialogInterface.OnClickListener btnRightListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The "关闭" button dismisses the dialog and closes this screen.
                                finish();
                            }
                        };
                        DialogInterface.OnClickListener btnLeftListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The "重试" button runs the whole method again, which creates a new
                                // receiver and a new async task.
                                GetDangzbList();
                            }
                        };
                        CommonUtil.showDialog(DangzhibuActivity.this, errorStr, false, "关闭", btnRightListener, "重试", btnLeftListener, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 406);
            // setParam is called before execute, and execute receives the Chinese loading text as
            // its argument.
            getDangzhibuAsync.setParam();
            getDangzhibuAsync.execute("正在获取党支部人员列表...");
        }
    }

    /**
     * Looks up the list and header views and hides the inherited main-menu button. Errors are only
     * printed, so a failed lookup leaves the fields null.
     */
    private void initView() {
        try {
            dzb_lv = ((ListView) findViewById(R.id.dzb_lv));
            dzb_tv_title = (TextView) findViewById(R.id.dzb_tv_title);
            btn_main_menu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
