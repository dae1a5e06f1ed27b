/*
 * Builds and submits the start record behind the screen titled 开始履职. The user picks a check
 * classification, a check item, a department, an optional group and a supervising person. A ground
 * check then needs an area and takes warehouse text, while a riding check needs a train and a
 * starting station. Each picker shows its cached name list, or when that list is empty runs an
 * async task whose success handler fills parallel name and ID lists and opens the list dialog.
 * Changing a higher-level choice clears the choices and caches that depend on it, so later pickers
 * fetch again. On submit the fields go into a LvZhiStartEntity, which may first get an AMap
 * location fix; on success the server id goes into preferences and the entity into the local
 * database, so the next opening reloads it for updating.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetCheckAreaAsync;
import com.talnolia.toa.trainoffice2.async.GetLeaderOfTeamOrGroupAsync;
import com.talnolia.toa.trainoffice2.async.GetNameByGroupAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.GetXiangDianAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.StartTianBaoSubmitAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses members inherited from BaseActivity: sharePrefBaseData, dbFunction, submitReciver,
 * stations, btn_main_menu, showDialog, showDialogFinish, showProgress, dismessProgress,
 * isStrNotEmpty, getStationByNum and initTrainStationsData.
 */
public class LvZhiStartActivity extends BaseActivity {
    /**
     * ll_cangku and ll_area are visible only for ground checks and ll_station only for riding
     * checks; the two star labels beside train and group are shown only for riding checks.
     */
    private LinearLayout ll_cangku, ll_station, ll_area;
    private TextView txt_fenlei, txt_xiangdian, txt_train, txt_team,
            txt_group, txt_area, txt_name, txt_train_star, txt_group_star;
    private EditText edit_cangku, edit_station;
    private Button getmodel_btn;

    /**
     * Display names for each picker. flStringList is a fixed two-entry list whose index becomes
     * flID. The others are filled by the fetch methods and act as caches, so a non-empty list
     * opens its dialog without a network call.
     */
    private List<String> flStringList = new ArrayList<>();
    private List<String> xdStringList = new ArrayList<>();
    private List<String> teamStringList = new ArrayList<>();
    private List<String> groupStringList = new ArrayList<>();
    private List<String> placeStringList = new ArrayList<>();
    private List<String> personStringList = new ArrayList<>();

    /**
     * Each ID list runs parallel to the name list of the same kind: both are appended in the same
     * loop, and the position a dialog returns is used to index the ID list. Clearing one without
     * the other would break the pairing.
     */
    private List<String> xdIDList = new ArrayList<>();
    private List<String> teamIDList = new ArrayList<>();
    private List<String> groupIDList = new ArrayList<>();
    private List<String> placeIDList = new ArrayList<>();
    private List<String> personIDList = new ArrayList<>();

    /**
     * Current selections as name and ID pairs plus free text; an empty string means not chosen,
     * and the isStrNotEmpty guards treat it as missing. msgid holds the server id of an earlier
     * submission. time, when non-empty, overrides the current time as the start time.
     */
    private String flName = "", flID = "", xdName = "", xdID = "", train = "",
            teamName = "", teamID = "", groupName = "", groupID = "",
            ckName = "", station = "", placeName = "", placeID = "", personName = "",
            personID = "", msgid = "", time = "";
    /**
     * Set to 1 once the train picker has been opened; from then on onResume takes the train from
     * preferences instead of keeping its own.
     */
    private int trainFlag = 0;
    /**
     * Fixed tag handed to StartTianBaoSubmitAsync.setParam with every submission.
     */
    private String flag = "flag_dept_start_tianbao0506";

    /**
     * One AMap client at a time: startLocation stops and destroys any previous client before
     * creating a new one, and onDestroy releases the last one.
     */
    private AMapLocationClient mLocationClient;
    private int dex = 0;//定位失败重新尝试的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument base onCreate, which takes the screen title.
        // This way the views exist when initView looks them up and initData writes into them.
        setContentView(R.layout.activity_lv_zhi_start);
        super.onCreate(savedInstanceState, "开始履职");

        // The stored id decides whether initData restores an earlier submission, so it has to be
        // read before initData runs.
        msgid = sharePrefBaseData.getStartTianBaoId();
        initView();
        initData();
        initTrainStationsData();
    }

    //初始化控件
    private void initView() {
        try {
            // The inherited main-menu button is hidden on this screen. All lookups share one try
            // block.
            btn_main_menu.setVisibility(View.GONE);
            ll_cangku = (LinearLayout) findViewById(R.id.ll_cangku);
            ll_station = (LinearLayout) findViewById(R.id.ll_station);
            ll_area = (LinearLayout) findViewById(R.id.ll_area);
            txt_fenlei = (TextView) findViewById(R.id.txt_fenlei);
            txt_xiangdian = (TextView) findViewById(R.id.txt_xiangdian);
            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_group = (TextView) findViewById(R.id.txt_group);
            edit_cangku = (EditText) findViewById(R.id.edit_cangku);
            txt_area = (TextView) findViewById(R.id.txt_area);
            txt_name = (TextView) findViewById(R.id.txt_name);
            txt_train_star = (TextView) findViewById(R.id.txt_train_star);
            txt_group_star = (TextView) findViewById(R.id.txt_group_star);
            edit_station = (EditText) findViewById(R.id.edit_station);
            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //初始化列表和数据相关
    private void initData() {
        try {
            // Order matters: index 0 is ground check and index 1 is riding check. Fenlei stores
            // the chosen index as flID, so "0" means ground check everywhere else in this class.
            flStringList.add("地面检查");
            flStringList.add("添乘检查");
            // With a saved id, the screen reopens an earlier submission. Every selection comes
            // back from the entity in the local database, and the button is relabelled for
            // updating. The picker caches stay empty, so each picker fetches again when first
            // opened.
            if (isStrNotEmpty(msgid)) {
                LvZhiStartEntity lvZhiStartEntity = dbFunction.getLvZhiStartEntity();
                flName = lvZhiStartEntity.getFlName();
                flID = lvZhiStartEntity.getFlID();
                xdName = lvZhiStartEntity.getXdName();
                xdID = lvZhiStartEntity.getXdID();
                train = lvZhiStartEntity.getTrain();
                teamName = lvZhiStartEntity.getTeamName();
                teamID = lvZhiStartEntity.getTeamID();
                groupName = lvZhiStartEntity.getGroupName();
                groupID = lvZhiStartEntity.getGroupID();
                ckName = lvZhiStartEntity.getCkName();
                station = lvZhiStartEntity.getStation();
                placeID = lvZhiStartEntity.getPlaceID();
                placeName = lvZhiStartEntity.getPlaceName();
                personName = lvZhiStartEntity.getPersonName();
                personID = lvZhiStartEntity.getPersonID();

                // flID "0" gives the ground layout. Any other value, including an empty one
                // restored from the entity, gives the riding layout.
                if ("0".equals(flID)) {//地检
                    txt_train_star.setVisibility(View.INVISIBLE);
                    txt_group_star.setVisibility(View.INVISIBLE);
                    ll_cangku.setVisibility(View.VISIBLE);
                    ll_area.setVisibility(View.VISIBLE);
                    ll_station.setVisibility(View.GONE);
                } else {//添乘
                    txt_train_star.setVisibility(View.VISIBLE);
                    txt_group_star.setVisibility(View.VISIBLE);
                    ll_cangku.setVisibility(View.GONE);
                    ll_area.setVisibility(View.GONE);
                    ll_station.setVisibility(View.VISIBLE);
                }
                txt_fenlei.setText(flName);
                txt_xiangdian.setText(xdName);
                txt_train.setText(train);
                txt_team.setText(teamName);
                txt_group.setText(groupName);
                txt_area.setText(placeName);
                txt_name.setText(personName);
                edit_cangku.setText(ckName);
                edit_station.setText(station);
                getmodel_btn.setText("更新履职信息");
            } else {
                // A fresh form defaults to ground check, matching index 0 of flStringList. Because
                // flID is already set, the check-item picker works at once.
                flID = "0";
                flName = "地面检查";
                txt_fenlei.setText(flName);
                txt_train_star.setVisibility(View.INVISIBLE);
                txt_group_star.setVisibility(View.INVISIBLE);
                ll_cangku.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                ll_station.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //检查分类
    public void Fenlei(View view) {
        // Called from the layout with the tapped view. The chosen index is turned into a string
        // and compared with flID, so picking the current classification again changes nothing. For
        // example, flID "0" and position 1 give "1", which differs and triggers the reset below.
        try {
            DialogUtils.showListDialog(this, flStringList,
                    new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int position, String content) {
                            if (!String.valueOf(position).equals(flID)) {
                                flName = content;
                                flID = String.valueOf(position);
                                txt_fenlei.setText(flName);

                                //清空检查项目
                                xdStringList.clear();
                                // Check items are fetched per classification (getXiangDian sends
                                // flID), so their cache is dropped here and fetched again for the
                                // new value.
                                xdIDList.clear();
                                xdName = "";
                                xdID = "";
                                txt_xiangdian.setText(xdName);

                                //清空车次数据
                                train = "";
                                txt_train.setText(train);

                                //清空管辖部门
                                teamName = "";
                                // Train, team, group and person are cleared on every
                                // classification change. The team name cache is kept because
                                // getKeShiByTag always uses the same fixed tag, which does not
                                // depend on the classification.
                                teamID = "";
                                txt_team.setText(teamName);

                                //清空班组
                                groupStringList.clear();
                                groupIDList.clear();
                                groupName = "";
                                groupID = "";
                                txt_group.setText("");

                                // Position 0 is ground check: hide the stars, show the warehouse
                                // and area rows, and drop the cached places and the chosen place.
                                if (position == 0) {//地面检查
                                    txt_train_star.setVisibility(View.INVISIBLE);
                                    txt_group_star.setVisibility(View.INVISIBLE);
                                    ll_cangku.setVisibility(View.VISIBLE);
                                    ll_area.setVisibility(View.VISIBLE);
                                    ll_station.setVisibility(View.GONE);

                                    //清空地点
                                    placeStringList.clear();
                                    placeIDList.clear();
                                    placeName = "";
                                    placeID = "";
                                    txt_area.setText(placeName);
                                } else {//添乘检查
                                    txt_train_star.setVisibility(View.VISIBLE);
                                    txt_group_star.setVisibility(View.VISIBLE);
                                    ll_cangku.setVisibility(View.GONE);
                                    ll_area.setVisibility(View.GONE);
                                    ll_station.setVisibility(View.VISIBLE);

                                    // Riding check: the inherited stations array is cleared along
                                    // with the station text. SelectStation then ignores taps until
                                    // a train is picked again and onResume reloads the stations.
                                    stations = null;
                                    //清空在乘站
                                    station = "";
                                    edit_station.setText(station);
                                }

                                //清空人员
                                personStringList.clear();
                                // The person list depends on team and group, which were just
                                // cleared.
                                personIDList.clear();
                                personID = "";
                                personName = "";
                                txt_name.setText(personName);
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //检查项点
    public void Xiangdian(View view) {
        // Requires a classification. It then reuses the cached item list when it has entries;
        // otherwise getXiangDian fetches the list and shows it.
        try {
            if (!isStrNotEmpty(flID)) {
                showDialog("请先选择检查分类");
                return;
            }
            // The cache has entries only after a fetch for the current classification, because
            // Fenlei clears it on every change.
            if (xdStringList.size() > 0) {
                DialogUtils.showListDialog(this, xdStringList,
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String content) {
                                // Selection is matched by name: tapping the name already chosen
                                // keeps xdID. Otherwise the ID at the same position in xdIDList is
                                // taken.
                                if (!content.equals(xdName)) {
                                    xdName = content;
                                    xdID = xdIDList.get(position);
                                    txt_xiangdian.setText(xdName);
                                }
                            }
                        });
            } else {
                getXiangDian();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取检查项目
    public void getXiangDian() {
        // Every fetch method here follows the same pattern: read the web model from preferences,
        // prepare submitReciver, build the async task with success and failure listeners, set its
        // parameters and execute it. With a null web model nothing is sent and no message appears.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For web model "3", "6" or "7", a SubmitReceiver bound to code 406 is created and
                // passed to the task together with the same 406. For any other value the shared
                // inherited submitReciver field is reset to null, so a receiver from an earlier
                // request is not reused.
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetXiangDianAsync getXiangDianAsync = new GetXiangDianAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            // Only a non-empty response whose result field equals "0000" is
                            // parsed. A missing result key yields "407", and any code other than
                            // "0000" is ignored without a message.
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        // Each array element adds its name and its id in the same
                                        // step, so the lists stay index-aligned. A missing key
                                        // becomes an empty string but still takes its slot.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject xdJson = jsonArray.optJSONObject(i);
                                            xdStringList.add(xdJson.optString("name"));
                                            xdIDList.add(xdJson.optString("id"));
                                        }
                                        if (xdStringList.size() > 0) {
                                            // The dialog opens right after loading, so one tap
                                            // both fetches the list and shows it.
                                            DialogUtils.showListDialog(LvZhiStartActivity.this, xdStringList,
                                                    new DialogUtils.OnListDialogClick() {
                                                        @Override
                                                        public void itemClick(int position, String content) {
                                                            if (!content.equals(xdName)) {
                                                                xdName = content;
                                                                xdID = xdIDList.get(position);
                                                                txt_xiangdian.setText(xdName);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // Only an empty or missing "list" array is reported to the
                                        // user; a result other than "0000" is not.
                                        showDialog("当前获取检查项目字典数据为空");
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
                            // The message joins the result code and the error with a colon; for
                            // example, result "E1" and error "busy" show "E1:busy".
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiStartActivity.this, errorStr,false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry runs the whole fetch again, including the
                                            // web-model check and the receiver setup.
                                            getXiangDian();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The item fetch is keyed by the classification index string, so ground and riding
                // checks get their own item lists.
                getXiangDianAsync.setParam(flID);
                getXiangDianAsync.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择车次
    public void SelectTrain(View view) {
        try {
            // The train picker is started without a result. Its choice is read back from
            // preferences in onResume, which is why trainFlag is set here; the "from" extra names
            // this screen to the picker.
            Intent intent = new Intent(this, SelectTrainActivity.class);
            intent.putExtra("from", "LvZhiStartActivity");
            startActivity(intent);
            trainFlag = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //清空车次
    public void ClearTrain(View view) {
        // Clearing the train also clears the starting station and the inherited stations array,
        // because SelectStation needs both a train and its stations. Team and group are left as
        // they are.
        try {
            train = "";
            txt_train.setText(train);

            station = "";
            edit_station.setText(station);
            stations = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //查询车次相关信息
    public void SearchInfo(View view) {
        // Looks up team and group for the chosen train on a date string. A non-empty time longer
        // than 10 characters is cut to its first 10 (a 19-character value keeps characters 0 to
        // 9). A shorter non-empty time is used as is, and an empty one falls back to
        // DateUtil.getToday().
        try {
            if (isStrNotEmpty(train)) {
                //查询班组数据
                String checkTime = time;
                if (isStrNotEmpty(time)) {
                    if (time.length() > 10) {
                        checkTime = time.substring(0, 10);
                    }
                } else {
                    checkTime = DateUtil.getToday();
                }
                getTeamAndGroupByTrain(checkTime, train);
            } else {
                showDialog("请选择车次");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //根据车次查询班组数据
    public void getTeamAndGroupByTrain(String checkTime, String trainStr) {
        // Same request pattern as getXiangDian, but the success handler sets team and group
        // directly instead of offering a list. A failure only shows the error, without a retry
        // button.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetNameByGroupAsync async = new GetNameByGroupAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc12345", result);
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    // The keys are read exactly as cased here ("TeamID",
                                    // "Teamname", "groupID", "groupname"). A missing key gives an
                                    // empty string, which blanks the field. A changed team or
                                    // group clears the cached group and person lists and the
                                    // chosen person.
                                    if (!jsonObject.optString("TeamID").equals(teamID)
                                            || !jsonObject.optString("groupID").equals(groupID)) {
                                        groupStringList.clear();
                                        groupIDList.clear();
                                        personStringList.clear();
                                        personIDList.clear();
                                        personID = "";
                                        personName = "";
                                        txt_name.setText(personName);
                                    }
                                    teamID = jsonObject.optString("TeamID");
                                    teamName = jsonObject.optString("Teamname");
                                    groupID = jsonObject.optString("groupID");
                                    groupName = jsonObject.optString("groupname");

                                    // Only the team and group labels change here; the person label
                                    // was already blanked above if either id changed.
                                    txt_team.setText(teamName);
                                    txt_group.setText(groupName);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Parameters are the date string from SearchInfo and then the train number.
                async.setParam(checkTime, trainStr);
                async.execute("正在加载");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择管辖部门
    public void SelectTeam(View view) {
        // Team selection requires a classification and a check item. The team list depends on
        // neither, so once fetched it stays cached across classification changes.
        try {
            if (!isStrNotEmpty(flID)) {
                showDialog("请先选择检查分类");
                return;
            }
            if (!isStrNotEmpty(xdID)) {
                showDialog("请先选择检查项目");
                return;
            }
            if (teamStringList.size() > 0) {
                DialogUtils.showListDialog(this, teamStringList,
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String content) {
                                // A different team invalidates the group and person choices and
                                // their caches, since both are fetched for a specific team
                                // (GetTeamOfGroup and GetLeaderOfTeamOrGroup take teamID).
                                if (!content.equals(teamName)) {
                                    teamName = content;
                                    teamID = teamIDList.get(position);
                                    txt_team.setText(teamName);

                                    //清空班组
                                    groupStringList.clear();
                                    groupIDList.clear();
                                    groupName = "";
                                    groupID = "";
                                    txt_group.setText("");

                                    //清空人员
                                    personStringList.clear();
                                    personIDList.clear();
                                    personID = "";
                                    personName = "";
                                    txt_name.setText(personName);
                                }
                            }
                        });
            } else {
                // The tag string, quotes and commas included, is passed to the task unchanged.
                getKeShiByTag("'3','2'");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取部门数据
    public void getKeShiByTag(String tag) {
        // Fetches the department list for the given tag. The retry button on failure calls this
        // method again with the same tag.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync getTeamOfbendanweiAsync = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    // The check-item response keeps its array under "list"; this
                                    // response keeps it under "data", as do the group, person and
                                    // area responses.
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject xdJson = jsonArray.optJSONObject(i);
                                            teamStringList.add(xdJson.optString("name"));
                                            teamIDList.add(xdJson.optString("id"));
                                        }
                                        if (teamStringList.size() > 0) {
                                            DialogUtils.showListDialog(LvZhiStartActivity.this, teamStringList,
                                                    new DialogUtils.OnListDialogClick() {
                                                        @Override
                                                        public void itemClick(int position, String content) {
                                                            // Same reset as in SelectTeam. The first pick after
                                                            // a fetch also clears group and person, unless the
                                                            // name equals the team already set, for example by
                                                            // SearchInfo.
                                                            if (!content.equals(teamName)) {
                                                                teamName = content;
                                                                teamID = teamIDList.get(position);
                                                                txt_team.setText(teamName);

                                                                //清空班组
                                                                groupStringList.clear();
                                                                groupIDList.clear();
                                                                groupName = "";
                                                                groupID = "";
                                                                txt_group.setText("");

                                                                //清空人员
                                                                personStringList.clear();
                                                                personIDList.clear();
                                                                personID = "";
                                                                personName = "";
                                                                txt_name.setText(personName);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // An empty array is shown in a dialog here, while the
                                        // group, person and area fetches use a short Toast
                                        // instead.
                                        showDialog("当前获取数据列表为空");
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
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiStartActivity.this, errorStr, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getKeShiByTag(tag);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getTeamOfbendanweiAsync.setParam(tag);
                getTeamOfbendanweiAsync.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择班组
    public void SelectGroup(View view) {
        // Needs a classification, a check item and a team. The group cache belongs to the current
        // team, because each team change in a picker clears it, so a non-empty cache is shown
        // directly.
        try {
            if (!isStrNotEmpty(flID)) {
                showDialog("请先选择检查分类");
                return;
            }
            if (!isStrNotEmpty(xdID)) {
                showDialog("请先选择检查项目");
                return;
            }
            if (!isStrNotEmpty(teamID)) {
                showDialog("请先选择受检部门");
                return;
            }
            if (groupStringList.size() > 0) {
                DialogUtils.showListDialog(this, groupStringList,
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String content) {
                                // A new group changes who can be the supervising person, so the
                                // chosen person and the person cache are dropped; the team stays.
                                if (!content.equals(groupName)) {
                                    groupName = content;
                                    groupID = groupIDList.get(position);
                                    txt_group.setText(groupName);

                                    personStringList.clear();
                                    personIDList.clear();
                                    personID = "";
                                    personName = "";
                                    txt_name.setText(personName);
                                }
                            }
                        });
            } else {
                // Groups are fetched for the team id chosen now.
                GetTeamOfGroup(teamID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取班组数据
    public void GetTeamOfGroup(String id) {
        // Fetches the groups of the given team id. On failure only the error dialog is shown, and
        // the user has to tap the group picker again.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync getBanzuAsync = new GetBanzuAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject groupJson = jsonArray.optJSONObject(i);
                                            groupStringList.add(groupJson.optString("name"));
                                            groupIDList.add(groupJson.optString("id"));
                                        }
                                        if (groupStringList.size() > 0) {
                                            DialogUtils.showListDialog(LvZhiStartActivity.this, groupStringList,
                                                    new DialogUtils.OnListDialogClick() {
                                                        @Override
                                                        public void itemClick(int position, String content) {
                                                            if (!content.equals(groupName)) {
                                                                groupName = content;
                                                                groupID = groupIDList.get(position);
                                                                txt_group.setText(groupName);

                                                                personStringList.clear();
                                                                personIDList.clear();
                                                                personID = "";
                                                                personName = "";
                                                                txt_name.setText(personName);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        Toast.makeText(LvZhiStartActivity.this, "当前获取班组列表为空", Toast.LENGTH_SHORT).show();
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
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getBanzuAsync.setParam(id);
                getBanzuAsync.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //清空班组
    public void ClearBanZu(View view) {
        // Only the group name and id are blanked. The group cache, the chosen person and the
        // person cache stay, so SelectGroup still shows the cached list.
        try {
            groupName = "";
            groupID = "";
            txt_group.setText(groupName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择在乘站
    public void SelectStation(View view) {
        try {
            // The station picker opens only when a train is set and the inherited stations array
            // has entries; otherwise the tap does nothing. "single" is passed as true, and request
            // code 0 is matched in onActivityResult.
            if (isStrNotEmpty(train) && stations != null && stations.length > 0) {
                Intent intent = new Intent(this, SelectStationActivity.class);
                intent.putExtra("stations", stations);
                intent.putExtra("single", true);
                startActivityForResult(intent, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择主管人员
    public void SelectPerson(View view) {
        try {
            // Needs a classification, a check item and a team. Group is optional, so an empty
            // groupID is passed to the leader fetch as it is.
            if (!isStrNotEmpty(flID)) {
                showDialog("请先选择检查分类");
                return;
            }
            if (!isStrNotEmpty(xdID)) {
                showDialog("请先选择检查项目");
                return;
            }
            if (!isStrNotEmpty(teamID)) {
                showDialog("请先选择受检部门");
                return;
            }
            // Every team change in a picker, every new group pick and every classification change
            // drops this cache, so a stored list is reused only while those stay the same.
            if (personStringList.size() > 0) {
                DialogUtils.showListDialog(this, personStringList,
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String content) {
                                if (!content.equals(personName)) {
                                    personName = content;
                                    personID = personIDList.get(position);
                                    txt_name.setText(personName);
                                }
                            }
                        });
            } else {
                GetLeaderOfTeamOrGroup(teamID, groupID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取主管人员
    public void GetLeaderOfTeamOrGroup(String teamId, String groupId) {
        // Fetches candidate persons for the team id and group id given. Failures show the error
        // without a retry button.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetLeaderOfTeamOrGroupAsync async = new GetLeaderOfTeamOrGroupAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject groupJson = jsonArray.optJSONObject(i);
                                            personStringList.add(groupJson.optString("name"));
                                            personIDList.add(groupJson.optString("id"));
                                        }
                                        if (personStringList.size() > 0) {
                                            // A single candidate is chosen at once without a
                                            // dialog. For example, a response with one entry sets
                                            // personName and personID from entry 0 and updates the
                                            // label.
                                            if (personStringList.size() == 1) {
                                                personName = personStringList.get(0);
                                                personID = personIDList.get(0);
                                                txt_name.setText(personName);
                                            } else {
                                                DialogUtils.showListDialog(LvZhiStartActivity.this, personStringList,
                                                        new DialogUtils.OnListDialogClick() {
                                                            @Override
                                                            public void itemClick(int position, String content) {
                                                                if (!content.equals(personName)) {
                                                                    personName = content;
                                                                    personID = personIDList.get(position);
                                                                    txt_name.setText(personName);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    } else {
                                        Toast.makeText(LvZhiStartActivity.this, "当前获主管人员为空", Toast.LENGTH_SHORT).show();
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
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(teamId, groupId);
                async.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择检查地区
    public void ChooseArea(View view) {
        // The area only matters for ground checks, but this picker only checks for a
        // classification and a check item. The area list takes no parameters, so once loaded it is
        // reused until Fenlei clears it when the classification switches to ground check.
        try {
            if (!isStrNotEmpty(flID)) {
                showDialog("请先选择检查分类");
                return;
            }
            if (!isStrNotEmpty(xdID)) {
                showDialog("请先选择检查项目");
                return;
            }
            if (placeStringList.size() > 0) {
                DialogUtils.showListDialog(this, placeStringList,
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String content) {
                                if (!content.equals(placeName)) {
                                    placeName = content;
                                    placeID = placeIDList.get(position);
                                    txt_area.setText(placeName);
                                }
                            }
                        });
            } else {
                GetCheckArea();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取地区
    public void GetCheckArea() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetCheckAreaAsync async = new GetCheckAreaAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject placeJson = jsonArray.optJSONObject(i);
                                            placeStringList.add(placeJson.optString("name"));
                                            placeIDList.add(placeJson.optString("id"));
                                        }
                                        if (placeStringList.size() > 0) {
                                            DialogUtils.showListDialog(LvZhiStartActivity.this, placeStringList,
                                                    new DialogUtils.OnListDialogClick() {
                                                        @Override
                                                        public void itemClick(int position, String content) {
                                                            if (!content.equals(placeName)) {
                                                                placeName = content;
                                                                placeID = placeIDList.get(position);
                                                                txt_area.setText(placeName);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        Toast.makeText(LvZhiStartActivity.this, "当前获取地区列表为空", Toast.LENGTH_SHORT).show();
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
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The area request is sent with no parameters.
                async.setParam();
                async.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on first show and after every return from another activity, including the train and
        // station pickers.
        super.onResume();
        try {
            // After the train picker has been opened, each resume reads the current train from
            // preferences and loads its stations from the local database. The flag stays set, so
            // later resumes repeat this.
            if (trainFlag == 1) {
                train = sharePrefBaseData.getCurrentTrain();
                txt_train.setText(train);

                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
            } else {
                // Otherwise, when a train is kept here but preferences hold a different current
                // train, the inherited getStationByNum is called with this train, an empty second
                // argument and 0.
                if (isStrNotEmpty(train) && !train.equals(sharePrefBaseData.getCurrentTrain())) {
                    getStationByNum(train, "", 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 0 comes from SelectStation. Only the station text box is filled; the
            // station field catches up when SubmitBtn reads the box.
            if (resultCode == RESULT_OK && requestCode == 0) {
                edit_station.setText(data.getStringExtra("station"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //提交
    public void SubmitBtn(View view) {
        try {
            // Checks run in a fixed order and stop at the first gap: classification, check item,
            // team, person, then either area for ground checks or train and starting station for
            // riding checks. Group is never required.
            if (!isStrNotEmpty(flID)) {
                showDialog("请选择检查分类");
                return;
            }
            if (!isStrNotEmpty(xdID)) {
                showDialog("请选择检查项目");
                return;
            }
            if (!isStrNotEmpty(teamID)) {
                showDialog("请选择受检部门");
                return;
            }
            if (!isStrNotEmpty(personID)) {
                showDialog("请选择主管人员");
                return;
            }
            // Ground check: the train label is still copied into the entity, so a train picked
            // earlier is sent as well, while the station is sent empty.
            if ("0".equals(flID)) {//地面检查
                if (!isStrNotEmpty(placeID)) {
                    showDialog("请选择检查地区");
                    return;
                } else {
                    // The train comes from the label rather than the field, and the warehouse name
                    // from the free-text box, so hand-typed warehouse text is included.
                    train = txt_train.getText().toString();
                    ckName = edit_cangku.getText().toString();

                    LvZhiStartEntity lvZhiStartEntity = new LvZhiStartEntity();
                    lvZhiStartEntity.setMsgid(msgid);
                    // The employee id is taken from preferences at submit time.
                    lvZhiStartEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                    lvZhiStartEntity.setFlID(flID);
                    lvZhiStartEntity.setFlName(flName);
                    lvZhiStartEntity.setXdID(xdID);
                    lvZhiStartEntity.setXdName(xdName);
                    lvZhiStartEntity.setTrain(train);
                    lvZhiStartEntity.setTeamID(teamID);
                    lvZhiStartEntity.setTeamName(teamName);
                    lvZhiStartEntity.setGroupID(groupID);
                    lvZhiStartEntity.setGroupName(groupName);
                    lvZhiStartEntity.setCkName(ckName);
                    lvZhiStartEntity.setPersonID(personID);
                    lvZhiStartEntity.setPersonName(personName);
                    lvZhiStartEntity.setStation("");
                    lvZhiStartEntity.setPlaceName(placeName);
                    lvZhiStartEntity.setPlaceID(placeID);

                    //使用自选的开始时间
                    if (isStrNotEmpty(time)) {
                        // A non-empty chosen time wins; otherwise DateUtil.getNowTime(1) stamps
                        // the current time. startTianBao sets the start time again the same way
                        // after the server answers.
                        lvZhiStartEntity.setStartTime(time);
                    } else {
                        lvZhiStartEntity.setStartTime(DateUtil.getNowTime(1));
                    }

                    String webModel = sharePrefBaseData.getWebModel();
                    // Only web model "0" attaches a location first. dex is reset so startLocation
                    // gets its full set of attempts.
                    if ("0".equals(webModel)) {
                        dex = 0;
                        //先定位再提交
                        startLocation(lvZhiStartEntity);
                    } else {
                        startTianBao(lvZhiStartEntity);
                    }
                }
            } else {//添乘检查
                // A riding check reads train and station straight from the widgets, so a station
                // typed by hand counts as much as one returned by the picker.
                train = txt_train.getText().toString();
                station = edit_station.getText().toString();
                if (!isStrNotEmpty(train)) {
                    showDialog("请选择添乘车次");
                    return;
                }
                if (!isStrNotEmpty(station)) {
                    showDialog("请填写开始站");
                    return;
                }

                LvZhiStartEntity lvZhiStartEntity = new LvZhiStartEntity();
                lvZhiStartEntity.setMsgid(msgid);
                lvZhiStartEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                lvZhiStartEntity.setFlID(flID);
                lvZhiStartEntity.setFlName(flName);
                lvZhiStartEntity.setXdID(xdID);
                lvZhiStartEntity.setXdName(xdName);
                lvZhiStartEntity.setTrain(train);
                lvZhiStartEntity.setTeamID(teamID);
                lvZhiStartEntity.setTeamName(teamName);
                lvZhiStartEntity.setGroupID(groupID);
                lvZhiStartEntity.setGroupName(groupName);
                // Fields used only for ground checks are sent empty, so warehouse and area values
                // left from an earlier ground selection are not submitted.
                lvZhiStartEntity.setCkName("");
                lvZhiStartEntity.setPersonID(personID);
                lvZhiStartEntity.setPersonName(personName);
                lvZhiStartEntity.setStation(station);
                lvZhiStartEntity.setPlaceName("");
                lvZhiStartEntity.setPlaceID("");

                //使用自选的开始时间
                if (isStrNotEmpty(time)) {
                    lvZhiStartEntity.setStartTime(time);
                } else {
                    lvZhiStartEntity.setStartTime(DateUtil.getNowTime(1));
                }

                String webModel = sharePrefBaseData.getWebModel();
                if ("0".equals(webModel)) {
                    dex = 0;
                    //先定位再提交
                    startLocation(lvZhiStartEntity);
                } else {
                    startTianBao(lvZhiStartEntity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, replaces any earlier client, and asks AMap for one high-accuracy
     * fix. The listener writes latitude, longitude and address into the entity and then submits
     * it.
     */
    private void startLocation(final LvZhiStartEntity entity) {
        try {
            showProgress("正在提交，请稍后");
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            // A new client is made for each attempt after the old one has been stopped and
            // destroyed.
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode
                    (AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只获取一次定位信息
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    try {
                        // A null location only hides the progress dialog; nothing is submitted in
                        // that case.
                        if (location != null) {
                            if (location.getErrorCode() == 0) {
                                // Coordinates are stored as strings made by concatenating each
                                // double with an empty string.
                                String lat = location.getLatitude() + "";//纬度
                                String lng = location.getLongitude() + "";//经度
                                String address = location.getAddress();//地址
                                Log.e("当前定位信息", location.toString());
                                entity.setLat(lat);
                                entity.setLng(lng);
                                entity.setAddress(address);

                                //重置定位失败重新尝试的次数
                                dex = 0;
                                dismessProgress();
                                startTianBao(entity);
                                mLocationClient.stopLocation();
                            } else {
                                // Retry budget, with dex starting at 0: the first failure raises
                                // it to 1 and retries, the second raises it to 2 and retries, and
                                // the third sees dex > 1 and submits without coordinates. At most
                                // three fixes are requested.
                                if (dex > 1) {
                                    //重置定位失败重新尝试的次数
                                    dex = 0;
                                    dismessProgress();
                                    startTianBao(entity);
                                } else {
                                    dex = dex + 1;
                                    showProgress("正在提交，请稍后");
                                    // The retry enters startLocation again, which shows the
                                    // progress dialog and replaces this client.
                                    startLocation(entity);
                                }
                            }
                        } else {
                            dismessProgress();
                        }
                    } catch (Exception ex) {
                        // An exception in the callback hides the progress dialog, and the entity
                        // is not submitted.
                        dismessProgress();
                        ex.printStackTrace();
                    }
                }
            });
            mLocationClient.startLocation();
        } catch (Exception ex) {
            dismessProgress();
            ex.printStackTrace();
        }
    }

    //提交开始履职信息
    private void startTianBao(final LvZhiStartEntity entity) {
        // Sends the entity with the fixed flag; with a null web model nothing is sent. The retry
        // button in the failure dialog resends the same entity object, including any coordinates
        // already set.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, LvZhiStartActivity.this);
                } else {
                    submitReciver = null;
                }
                StartTianBaoSubmitAsync async = new StartTianBaoSubmitAsync(LvZhiStartActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc123411", result);
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultStr = jsonObject.optString("result", "407");
                                if (resultStr != null && resultStr.equals("0000")) {
                                    // The server-generated id replaces msgid both in preferences
                                    // and on the entity. The next time this screen opens, initData
                                    // therefore takes the restore path and the button reads as an
                                    // update.
                                    String serverId = jsonObject.optString("id");//获取服务器生成返回的id

                                    //保存id
                                    sharePrefBaseData.setStartTianBaoId(serverId);
                                    entity.setMsgid(serverId);

                                    if (isStrNotEmpty(time)) {
                                        entity.setStartTime(time);
                                    } else {
                                        entity.setStartTime(DateUtil.getNowTime(1));
                                    }
                                    //保存开始履职填报信息
                                    dbFunction.saveLvZhiStartEntity(entity);

                                    // The finishing dialog appears only after the entity has been
                                    // written to the local database.
                                    showDialogFinish("提交成功");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiStartActivity.this,errorStr,false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startTianBao(entity);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(flag, entity);
                async.execute("正在提交，请稍等");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the AMap client and drops the reference before the base teardown runs.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
