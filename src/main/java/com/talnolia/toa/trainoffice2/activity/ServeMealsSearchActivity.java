/*
 * Collects search conditions (team, group, start date and, in one mode, a start train) and then
 * opens the screen chosen by the lfTag extra, passing them as extras. The team list is fetched
 * once in onCreate. Group and train lists are fetched for the selected team each time their rows
 * are tapped, and a list dialog opens as soon as they arrive. Every fetch follows the same
 * pattern: choose a SubmitReceiver from the stored web model, run the async task, parse the JSON
 * with Gson, and keep the data only when the result code is "0000". Picking a team clears the
 * group and train ids, so these must be picked again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetCheCiOfTeamAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainMsgBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ServeMealsSearchActivity extends BaseActivity {

    //组件
    private TextView sms_tv_team;
    private TextView sms_tv_group;
    private TextView sms_tv_startTime;

    private RelativeLayout sms_ly_team;
    private RelativeLayout sms_ly_group;
    private RelativeLayout sms_ly_startTime;
    private RelativeLayout sms_ly_startTrain;

    //数据
    private String teamId;
    private String teamName;
    private String groupId;
    private String groupName;
    private String startTime;
    private String trainCode;
    /**
     * Read from the intent in initView, defaulting to 0. It decides which fields are required,
     * whether the train row shows, and which screen the next button opens.
     */
    private int lfTag;
    private TextView sms_tv_startTrain;

    /**
     * Stays null until the team request succeeds; setTeamWeel shows a wait message while it is
     * null.
     */
    private List<TrainMsgBean.DataBean> teamData = null;
    /**
     * Filled in list order, so a dialog index maps straight back to an entry; replaced on each
     * train fetch.
     */
    private List<TrainNumBean.ListBean> trainList = null;
    /**
     * Replaced on each group fetch; dialog indexes line up with it, so a clicked index picks the
     * matching id.
     */
    private List<TrainMsgBean.DataBean> groupData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_serve_meals_search);
        super.onCreate(savedInstanceState, "选择条件");
        try {
            // initView must run before getTeam and before any click, because it binds the views
            // and reads lfTag.
            initView();
            getTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches layout taps by view id. Any exception is printed and the tap is dropped.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.sms_ly_team:
                    //选择车队
                    setTeamWeel();
                    break;
                // Groups are fetched per team, so a team must be chosen first; the request runs
                // again on every tap.
                case R.id.sms_ly_group:
                    //选择班组
                    if (TextUtils.isEmpty(teamId)) {
                        Toast.makeText(ServeMealsSearchActivity.this, "请选择车队", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getGroup();
                    break;
                // The current startTime is passed in as the starting value, and the picked date
                // string replaces both the field and the label.
                case R.id.sms_ly_startTime:
                    //选择始发时间
                    DateUtil.showDate(ServeMealsSearchActivity.this, startTime, new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker view, String s) {
                            startTime = s;
                            sms_tv_startTime.setText(startTime);
                        }
                    });
                    break;
                case R.id.sms_tv_next: {
                    // Mode 2 skips the team and group checks and forwards whatever is set,
                    // possibly null; every other mode needs both.
                    if (lfTag != 2) {
                        if (TextUtils.isEmpty(teamId)) {
                            Toast.makeText(ServeMealsSearchActivity.this, "请选择车队", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(groupId)) {
                            Toast.makeText(ServeMealsSearchActivity.this, "请选择班组", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(startTime)) {
                        Toast.makeText(ServeMealsSearchActivity.this, "请选择始发时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Modes 1 and 2 pass team, group and date. Mode 3 also requires and passes
                    // trainCode. Modes 4 and 5 share one screen and also send lfTag. Any other
                    // value, including the default 0, starts nothing after the checks pass.
                    switch (lfTag) {
                        case 1:
                            Intent jwIntent = new Intent(ServeMealsSearchActivity.this, ServeMealsReportGActivity.class);
                            jwIntent.putExtra("teamId", teamId);
                            jwIntent.putExtra("groupId", groupId);
                            jwIntent.putExtra("teamName", teamName);
                            jwIntent.putExtra("groupName", groupName);
                            jwIntent.putExtra("startTime", startTime);
                            startActivity(jwIntent);
                            break;
                        case 2://车长
                            Intent cz = new Intent(this, LvfuChezhangSignActivity.class);
                            cz.putExtra("teamId", teamId);
                            cz.putExtra("groupId", groupId);
                            cz.putExtra("teamName", teamName);
                            cz.putExtra("groupName", groupName);
                            cz.putExtra("startTime", startTime);
                            startActivity(cz);
                            break;
                        // trainCode is checked only here; mode 3 is the only listed mode whose
                        // start train row stays visible.
                        case 3:
                            //点餐订单录入
                            if (TextUtils.isEmpty(trainCode)) {
                                Toast.makeText(this, "请选择始发车次", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent speed = new Intent(this, LvfuOrderMaterialActivity.class);
                            speed.putExtra("teamId", teamId);
                            speed.putExtra("groupId", groupId);
                            speed.putExtra("teamName", teamName);
                            speed.putExtra("groupName", groupName);
                            speed.putExtra("startTime", startTime);
                            speed.putExtra("trainCode", trainCode);
                            startActivity(speed);
                            break;
                        case 4:
                        case 5: {
                            //备品录入、盒饭录入
                            Intent materialIntent = new Intent(this, LvfuMaterialRecordActivity.class);
                            materialIntent.putExtra("teamId", teamId);
                            materialIntent.putExtra("teamName", teamName);
                            materialIntent.putExtra("groupId", groupId);
                            materialIntent.putExtra("groupName", groupName);
                            materialIntent.putExtra("startTime", startTime);
                            materialIntent.putExtra("lfTag", lfTag);
                            startActivity(materialIntent);
                            break;
                        }
                    }
                    break;
                }
                // The train list is also fetched per team, so a team is required.
                case R.id.sms_ly_startTrain: {
                    if (TextUtils.isEmpty(teamId)) {
                        Toast.makeText(ServeMealsSearchActivity.this, "请选择车队", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getTrainNum();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取车队
    public void getTeam() {
        // Web models "3", "6" and "7" get a SubmitReceiver with code 406, and others get none.
        // With no stored model the request is never sent, so teamData stays null.
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
        } else {
            return;
        }
        GetTeamOfbendanweiAsync getTeamOfbendanweiAsync = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
            @Override
            public void success(String s) {
                try {
                    Log.e("cc12345", "team--" + s);
                    // An empty body, or a result other than "0000", leaves teamData unchanged, so
                    // the team row keeps showing the wait message.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    TrainMsgBean trainBrgadBean = new Gson().fromJson(s, TrainMsgBean.class);
                    String msg = trainBrgadBean.getResult();
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.equals("0000")) {
                            teamData = trainBrgadBean.getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(ResultStatus resultStatus) {
                try {
                    // Failure shows the result and error joined by a colon.
                    showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, submitReciver, 406);
        // The parameter string includes its single quotes as given.
        getTeamOfbendanweiAsync.setParam("'3'");
        getTeamOfbendanweiAsync.execute("");
    }

    //设置车队轮子
    private void setTeamWeel() {
        // Nothing is loaded yet, either because the request is still pending or because it did not
        // succeed.
        if (teamData == null) {
            Toast.makeText(ServeMealsSearchActivity.this, "数据加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> getmv = new ArrayList<>();
        for (TrainMsgBean.DataBean record : teamData) {
            getmv.add(record.getName());
        }
        DialogUtils.showListDialog(ServeMealsSearchActivity.this, getmv, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int i, String txt) {
                teamName = txt;
                sms_tv_team.setText(txt);
                // getmv was built in teamData order, so index i selects the matching record.
                teamId = teamData.get(i).getId();
                sms_tv_group.setText("");
                groupId = "";
                // Trains are listed per team, so the chosen train is dropped as well.
                sms_tv_startTrain.setText("");
                trainCode = "";
            }
        });
    }

    //获取班组
    public void getGroup() {
        // Same receiver rule and code 406 as getTeam.
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
        } else {
            return;
        }
        GetBanzuAsync getBanzuAsync = new GetBanzuAsync(this, new ResultListener<String>() {
            @Override
            public void success(String s) {
                try {
                    Log.e("cc12345", "group--" + s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    TrainMsgBean trainBrgadBean = new Gson().fromJson(s, TrainMsgBean.class);
                    String msg = trainBrgadBean.getResult();
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.equals("0000")) {
                            groupData = trainBrgadBean.getData();
                            // An empty or missing group list opens no dialog, so the tap shows
                            // nothing.
                            if (groupData != null && groupData.size() != 0) {
                                setGroupWheel();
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
                    showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, submitReciver, 406);
        // The group request is scoped to the currently selected teamId.
        getBanzuAsync.setParam(teamId);
        getBanzuAsync.execute("");
    }

    //设置班组轮子
    private void setGroupWheel() {
        List<String> list = new ArrayList<>();
        for (TrainMsgBean.DataBean record : groupData) {
            list.add(record.getName());
        }
        DialogUtils.showListDialog(ServeMealsSearchActivity.this, list, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int i, String txt) {
                groupName = txt;
                sms_tv_group.setText(txt);
                groupId = groupData.get(i).getId();
            }
        });
    }

    //获取车次
    public void getTrainNum() {
        try {
            // Uses code 407 for both the receiver and the task, unlike the 406 of the team and
            // group lookups.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
            } else {
                return;
            }
            GetCheCiOfTeamAsync getCheciOfTeamAsync = new GetCheCiOfTeamAsync(this, new ResultListener<String>() {
                @Override
                public void success(String s) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            TrainNumBean trainNumBean = new Gson().fromJson(s, TrainNumBean.class);
                            String msg = trainNumBean.getResult();
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.equals("0000")) {
                                    // The dialog opens right after each successful fetch, so every
                                    // tap on the train row reloads the list.
                                    trainList = trainNumBean.getList();
                                    setTrainWheel();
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
                        String error = resultStatus.getResult() + ":" + resultStatus.getError();

                        // Offers close and retry; retry calls getTrainNum again, which reads
                        // teamId as it is at that moment.
                        CommonUtil.showDialog(ServeMealsSearchActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getTrainNum();
                                        dialog.dismiss();
                                    }
                                },
                                "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            getCheciOfTeamAsync.setParam(teamId);
            // Unlike the team and group tasks, this one gets a wait message as its execute
            // argument.
            getCheciOfTeamAsync.execute("正在获取车次列表信息，请稍等···");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置车次轮子
    private void setTrainWheel() {
        List<String> list = new ArrayList<>();
        // Dialog entries follow trainList order; only the train text is kept, not the index.
        for (TrainNumBean.ListBean record : trainList) {
            list.add(record.getTrain());
        }
        DialogUtils.showListDialog(ServeMealsSearchActivity.this, list, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int i, String txt) {
                trainCode = txt;
                sms_tv_startTrain.setText(txt);
            }
        });
    }

    //link view
    private void initView() {
        // Has to be read here, before the switch below and before any next tap uses it.
        lfTag = getIntent().getIntExtra("lfTag", 0);
        btn_main_menu.setVisibility(View.GONE);
        sms_tv_team = (TextView) findViewById(R.id.sms_tv_team);
        sms_tv_group = (TextView) findViewById(R.id.sms_tv_group);
        sms_tv_startTime = (TextView) findViewById(R.id.sms_tv_startTime);
        sms_ly_team = (RelativeLayout) findViewById(R.id.sms_ly_team);
        sms_ly_group = (RelativeLayout) findViewById(R.id.sms_ly_group);
        sms_ly_startTime = (RelativeLayout) findViewById(R.id.sms_ly_startTime);
        sms_ly_startTrain = (RelativeLayout) findViewById(R.id.sms_ly_startTrain);
        sms_tv_startTrain = (TextView) findViewById(R.id.sms_tv_startTrain);
        //只有点餐订单录入需要选择始发车次
        switch (lfTag) {
            // The start train row is hidden for modes 1, 2, 4 and 5, and stays visible for 3 and
            // for any unlisted value such as 0.
            case 1:
                sms_ly_startTrain.setVisibility(View.GONE);
                break;
            case 2://车长
                sms_ly_startTrain.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                sms_ly_startTrain.setVisibility(View.GONE);
                break;
        }
    }
}
