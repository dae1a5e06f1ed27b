/*
 * Lets a team look up the handover records it must receive for a chosen fleet unit, team, train
 * and date, shows them grouped by car with totals of lost and damaged items, and confirms receipt.
 * Fleet units and teams are fetched from the server on demand and picked from dialogs whose click
 * index maps back into the fetched JSON arrays to get ids. A successful query caches the returned
 * records locally, rebuilds the per-car list from that cache, and stores oldMsgID, which the
 * confirm step needs along with the start-work id from preferences and the code and name from the
 * launching intent. Each server call builds a SubmitReceiver only for certain web model values,
 * and most report failure in a dialog with a retry.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.JiaoJieJieShouAdapter;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.JiaojieJieShouAsync;
import com.talnolia.toa.trainoffice2.async.JiaojieQianShouAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that lists the handover records to receive and confirms the shift takeover; it runs its
 * own click handling for every tappable view.
 */
public class BanzuJiaoJieJieShouActivity extends BaseActivity implements View.OnClickListener {
    private ListView jiaojie_jieshou_lv;// listview
    private Button jiaojie_jieshou_search;// 查询
    private TextView jieshou_team;// 接受车队
    private TextView jieshou_group;// 接受班组
    private TextView txt_time;// 日期选择
    private TextView jiaojie_luru_checi;// 车次
    private Button jieban_qr;// 接班确认
    /**
     * Fleet unit names for the picker dialog; arr[i] is the name of cheduiArray item i, so a
     * dialog index selects the matching id in cheduiArray.
     */
    private String[] arr;
    private JSONArray cheduiArray;
    /**
     * Team names for the picker dialog, kept index-aligned with array1 so the chosen index reads
     * the team id from array1.
     */
    private String[] groups;
    /**
     * The "list" array of the last successful query; each item's CheXiang value becomes one row of
     * the list.
     */
    private JSONArray cxarray;// 车厢列表
    /**
     * Shared with the adapter, which is built on this same list; it is cleared and refilled on
     * each successful query and then handed back through setList.
     */
    private List<NewLuruEntity> data = new ArrayList<NewLuruEntity>();// 按车厢汇总的交接信息
    NewLuruEntity entity;//存储列车信息
    /**
     * The "data" array of the last successful query, written to the local database before the
     * per-car rows are read back from it.
     */
    private JSONArray cxgsarray;
    String sftrain = "";
    String sftime = "";
    /**
     * Set only from a fleet unit dialog selection; an empty value blocks the query in getDataInfo.
     */
    private String teamid = "";// 车队id
    /**
     * Set only from a team dialog selection and reset to empty when the cached fleet unit picker
     * switches to a different unit, so a team of the old unit cannot be queried.
     */
    private String groupid = "";// 班组id
    /**
     * Snapshots of the four filter fields taken by getDataInfo; the train and date snapshots are
     * what the query sends.
     */
    private String jieshou_team_txt = "";
    private String jieshou_group_txt = "";
    private String jiaojie_luru_checi_txt = "";// 列车车次信息
    private String txt_time_txt = "";// 时间

    /**
     * Read from preferences at confirm time and sent as the first confirm parameter; confirm stops
     * with a toast when it is empty.
     */
    String MsgID = "";//主功能id
    /**
     * Filled from a successful query response; confirm refuses to run until it is non-empty, so a
     * query must succeed first.
     */
    String oldMsgID = "";//原消息id

    JiaoJieJieShouAdapter adapter;
    private TextView diushi;//丢失
    private TextView sunhuai;//损坏
    /**
     * Scratch values reset for every record inside showNum and then added to the totals.
     */
    int diushinum;//丢失数量
    int sunhuainum;//损坏数量
    /**
     * Taken from the launching intent in onCreate and passed unchanged as the last two confirm
     * parameters.
     */
    private String code;
    private String nameString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base setup runs, then the views are bound, then the adapter
        // is attached; initAdapter needs the list view found by initView.
        setContentView(R.layout.activity_banzu_jiao_jie_jie_shou);
        super.onCreate(savedInstanceState, "班组接收列表");
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        nameString = intent.getStringExtra("name");

        initView();
        initAdapter();
        initHandler();
        // The main menu button inherited from the base screen is hidden here.
        btn_main_menu.setVisibility(View.GONE);
    }

    /**
     * 初始化handlder
     */
    private void initHandler() {
        try {
            // Handles only messages with what 293, the same code this screen passes to changeDate
            // when the date field is tapped; the message object holds the picked date as text.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 293) {
                        String today = msg.obj.toString();
                        // A true result from compareDateofString shows the warning toast and puts
                        // today's date back in the field; otherwise the picked date is shown as
                        // is.
                        if (DateUtil.compareDateofString(today,
                                DateUtil.getToday())) {
                            Toast.makeText(BanzuJiaoJieJieShouActivity.this,"所选日期不能大于当前日期",
                                    Toast.LENGTH_SHORT).show();
                            txt_time.setText(DateUtil.getToday());
                        } else {
                            txt_time.setText(today);
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter receives the same list instance that queries refill.
        adapter = new JiaoJieJieShouAdapter(data, this);
        jiaojie_jieshou_lv.setAdapter(adapter);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        jiaojie_jieshou_lv = (ListView) findViewById(R.id.jiaojie_jieshou_lv);
        jiaojie_jieshou_search = (Button) findViewById(R.id.jiaojie_jieshou_search);
        jiaojie_jieshou_search.setOnClickListener(this);
        jieshou_team = (TextView) findViewById(R.id.jieshou_team);
        jieshou_team.setOnClickListener(this);
        jieshou_group = (TextView) findViewById(R.id.jieshou_group);
        jieshou_group.setOnClickListener(this);

        txt_time = (TextView) findViewById(R.id.txt_time);
        // The date filter starts as today so a query can run without opening the date picker.
        txt_time.setText(DateUtil.getToday());
        txt_time.setOnClickListener(this);

        jiaojie_luru_checi = (TextView) findViewById(R.id.jiaojie_luru_checi);
        jiaojie_luru_checi.setOnClickListener(this);

        jieban_qr = (Button) findViewById(R.id.jieban_qr);
        jieban_qr.setOnClickListener(this);

        diushi = (TextView) findViewById(R.id.diushi);
        sunhuai = (TextView) findViewById(R.id.sunhuai);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tappable view is routed by id; the team field uses the cached unit list when
        // present and fetches it otherwise, the group field always fetches teams of the current
        // unit.
        if (id == R.id.jiaojie_jieshou_search) {//查询
            getDataInfo();
        } else if (id == R.id.jieshou_team) {//接收车队
            try {
                // Once TeamBtn has filled arr, later taps reuse it without another server call.
                if (arr != null && arr.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BanzuJiaoJieJieShouActivity.this);
                    builder.setTitle("请选择车队科室");
                    builder.setItems(arr, new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                jieshou_team.setText(arr[which]);
                                // which indexes arr and cheduiArray alike because both were built
                                // in the same order.
                                String newTeamId = cheduiArray.optJSONObject(which).optString("id");
                                // Picking a different unit clears the team, since team ids belong
                                // to the unit; picking the same unit again keeps the chosen team.
                                if (!newTeamId.equals(teamid)) {
                                    groupid = "";
                                    jieshou_group.setText("");
                                }
                                teamid = newTeamId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    Log.e("1224","----------------3333333333------------");
                    // No cached units yet, so fetch them; TeamBtn opens the picker itself once the
                    // list arrives.
                    TeamBtn();//获取车队信息
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("1224","----------catch--------"+e.getMessage());
            }
        } else if (id == R.id.jieshou_group) {//接受班组
            try {
                // Teams are fetched for whatever teamid holds now, which may still be empty if no
                // unit was chosen.
                getGroup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.txt_time) {//时间
            // The 293 code comes back to mHandler with the picked date.
            changeDate(293, 3);
        } else if (id == R.id.jiaojie_luru_checi) {//车次
            getCheCiInfo();
        } else if(id == R.id.jieban_qr){//确定
            qrjiaoban();
        }
    }

    /**
     * 请求数据
     */
    private void getDataInfo() {
        // The view texts are read again on every call, so a retry from the failure dialog uses the
        // current filters.
        jieshou_team_txt = jieshou_team.getText().toString();
        jieshou_group_txt = jieshou_group.getText().toString();
        jiaojie_luru_checi_txt = jiaojie_luru_checi.getText().toString();// 车次
        txt_time_txt = txt_time.getText().toString();// 时间
        // Checks run in order unit id, team id, train, date; the first empty one shows its toast
        // and no request is sent.
        if (teamid.equals("") && teamid.length() == 0) {
            Toast.makeText(BanzuJiaoJieJieShouActivity.this,"查询车队信息为空",
                    Toast.LENGTH_SHORT).show();
        } else if (groupid.equals("") && groupid.length() == 0) {
            Toast.makeText(BanzuJiaoJieJieShouActivity.this,"查询班组为空",
                    Toast.LENGTH_SHORT).show();
        } else if (jiaojie_luru_checi_txt.equals("") && jiaojie_luru_checi_txt.length() == 0) {
            Toast.makeText(BanzuJiaoJieJieShouActivity.this,"查询车次信息为空",
                    Toast.LENGTH_SHORT).show();
        } else if (txt_time_txt.equals("") && txt_time_txt.length() == 0) {
            Toast.makeText(BanzuJiaoJieJieShouActivity.this,"查询日期为空",
                    Toast.LENGTH_SHORT).show();
        } else {
            // With no web model stored, nothing is sent and no message is shown.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only web model values 3, 6 and 7 get a SubmitReceiver, built with code 407, the
                // same code given to the request.
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            407, this);
                } else {
                    submitReciver = null;
                }
                JiaojieJieShouAsync async = new JiaojieJieShouAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        Log.e("1219", "----交接录入获取列表----->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only result 0000 is handled; any other result is only logged and the
                            // list keeps its previous rows.
                            if (jsonObject.optString("result").equals("0000")) {
                                // oldMsgID is stored before the arrays are read, so a response
                                // missing "list" or "data" still updates it while getJSONArray
                                // throws and the rows stay as before.
                                oldMsgID = jsonObject.optString("oldMsgID");
                                cxarray = jsonObject.getJSONArray("list");
                                cxgsarray = jsonObject.getJSONArray("data");//缓存列轨信息
                                data.clear();
                                if (cxgsarray != null) {
                                    // The records are cached first because the loop below reads
                                    // each car's records back from this database rather than from
                                    // the response.
                                    dbFunction.saveJiaoJieList(cxgsarray);
                                }
                                Log.e("1219", "---------" + cxarray.length());
                                if (cxarray != null && cxarray.length() > 0) {
                                    for (int i = 0; i < cxarray.length(); i++) {
                                        entity = new NewLuruEntity();
                                        // Example: with "list" holding cars 01 and 02, two rows
                                        // are built, each carrying whatever records getJiaoJieByCX
                                        // returns for its car.
                                        List<JiaoJieLuRuEntity> list = dbFunction.getJiaoJieByCX(cxarray.optJSONObject(i).optString("CheXiang"));
                                        entity.setChexiang(cxarray.optJSONObject(i).optString("CheXiang"));
                                        entity.setLuRuEntityList(list);
                                        data.add(entity);
                                    }
                                }
                                adapter.setList(data);

                                // The confirm button shows only when at least one car came back,
                                // so an empty result hides it.
                                if (cxarray != null && cxarray.length() > 0) {
                                    jieban_qr.setVisibility(View.VISIBLE);
                                } else {
                                    jieban_qr.setVisibility(View.GONE);
                                }
                                // Totals are recomputed from the rebuilt rows after the adapter is
                                // updated.
                                showNum(data);
                            } else {

                                Log.e("1219", "获取列表失败" + response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            String string = error.getResult() + ":"
                                    + error.getError();
                            // The close button only dismisses; the retry button runs the whole
                            // query again with the current filters.
                            CommonUtil.showDialog(BanzuJiaoJieJieShouActivity.this, string, false, "关闭",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            getDataInfo();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Parameters are the train, date, unit id and team id; the unit and team names are
                // not sent.
                async.setParam(jiaojie_luru_checi_txt, txt_time_txt,
                        teamid, groupid);
                async.execute("正在获取交接单接受列表，请稍等···");
            }
        }
    }


    /**
     * 获取车队信息
     */
    public void TeamBtn() {
        // Fetches the unit list, caches it in arr and cheduiArray for later taps, and opens the
        // unit picker straight away.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            407, this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync async = new GetTeamOfbendanweiAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        Log.e("1218", "------获取当前客运段的车队列表--------" + response);
                        try {
                            Log.e("cc1234", response);
                            if (response != null && response.length() > 0) {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing result key defaults to 407, so only an explicit 0000
                                // proceeds; any other result is ignored without a message.
                                String result = jsonObject
                                        .optString("result", "407");
                                if (result != null
                                        && result.equals("0000")) {

                                    cheduiArray = jsonObject
                                            .optJSONArray("data");
                                    // arr is replaced even when the list is empty, leaving a
                                    // zero-length array so the next tap fetches again.
                                    arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
                                    if (cheduiArray != null && cheduiArray.length() > 0) {
                                        for (int i = 0; i < cheduiArray.length(); i++) {
                                            JSONObject json = cheduiArray
                                                    .optJSONObject(i);
                                            arr[i] = json.optString("name");
                                        }
                                    } else {
                                        // An empty or missing list shows this toast and the check
                                        // below skips the picker.
                                        Toast.makeText(BanzuJiaoJieJieShouActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
                                    }

                                    if (arr != null && arr.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                BanzuJiaoJieJieShouActivity.this);
                                        builder.setTitle("请选择车队科室");
                                        builder.setItems(
                                                arr,
                                                new android.content.DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        try {
                                                            // This picker sets only the unit text and teamid;
                                                            // the chosen team is left as it was.
                                                            jieshou_team
                                                                    .setText(arr[which]);
                                                            teamid = cheduiArray
                                                                    .optJSONObject(
                                                                            which).optString(
                                                                            "id");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create();
                                        builder.show();

                                    }

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            String string = error.getResult() + ":"
                                    + error.getError();
                            // Closing this failure dialog finishes the whole screen, while retry
                            // repeats the fetch.
                            CommonUtil.showDialog(BanzuJiaoJieJieShouActivity.this, string, false, "关闭",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            TeamBtn();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The filter value is passed with its quotes as written.
                async.setParam("'3'");
                async.execute("正在获取本单位车队列表，请稍等···");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the last fetched team list so the picker callback can map the clicked index to a team
     * id.
     */
    JSONArray array1 = null;

    /**
     * 获取班组
     */
    public void getGroup() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")) {
                    // Team lookups use code 406 for both the receiver and the request, unlike the
                    // 407 used by the other calls.
                    submitReciver = new SubmitReceiver(
                            406, this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync async = new GetBanzuAsync(this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String response) {
                                Log.e("cc123", response);
                                try {
                                    if (response != null && response.length() > 0) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // As with units, only an explicit 0000 result shows the
                                        // picker; an empty list shows nothing at all.
                                        String result = jsonObject.optString(
                                                "result", "407");
                                        if (result != null
                                                && result.equals("0000")) {

                                            array1 = jsonObject
                                                    .optJSONArray("data");
                                            if (array1 != null && array1.length() > 0) {
                                                try {
                                                    // groups is rebuilt on every fetch, so the dialog
                                                    // always lists the teams of the current unit.
                                                    groups = new String[array1.length()];
                                                    for (int i = 0; i < array1.length(); i++) {
                                                        JSONObject json = array1
                                                                .optJSONObject(i);
                                                        groups[i] = json.optString("name");
                                                    }
                                                    if (groups != null && groups.length > 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                BanzuJiaoJieJieShouActivity.this);
                                                        builder.setTitle("请选择班组");
                                                        builder.setItems(
                                                                groups,
                                                                new android.content.DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        try {
                                                                            jieshou_group
                                                                                    .setText(groups[which]);
                                                                            groupid = array1
                                                                                    .optJSONObject(
                                                                                            which)
                                                                                    .optString("id");
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                        builder.create();
                                                        builder.show();
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ccerror_1",
                                                            e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("ccerror", e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus error) {
                                try {
                                    // Failure here uses the base showDialog, so there is no retry
                                    // button for team lookups.
                                    showDialog(error.getResult() + ":"
                                            + error.getError());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                // The only parameter is the current unit id.
                async.setParam(teamid);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到车次选择界面
     */
    private void getCheCiInfo() {
        try {
            Intent intent = new Intent(BanzuJiaoJieJieShouActivity.this,
                    SelectTrainActivity.class);
            // The extra names a different screen as the caller; it is passed as written.
            intent.putExtra("from", "BanzuJiaoJieLuruActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the train field always reflects the current train
        // in preferences, overwriting any earlier value.
        jiaojie_luru_checi.setText(sharePrefBaseData.getCurrentTrain());//获取当前车次信息
    }

    /**
     * 接班确认
     */
    private void qrjiaoban() {
        try {
            // Requires a non-empty start-work id from preferences and an oldMsgID from a
            // successful query; either missing stops with a toast.
            MsgID = sharePrefBaseData.getStartWorkState();
            if (MsgID.equals("") && MsgID.length() == 0) {
                Toast.makeText(BanzuJiaoJieJieShouActivity.this,"主功能id为空",
                        Toast.LENGTH_SHORT).show();
            } else if (oldMsgID == null || oldMsgID.length() == 0) {
                Toast.makeText(BanzuJiaoJieJieShouActivity.this,"原消息id为空",
                        Toast.LENGTH_SHORT).show();
            } else {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    if (webModel.equals("3")
                            || webModel.equals("6")
                            || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(
                                407, this
                        );
                    } else {
                        submitReciver = null;
                    }
                    JiaojieQianShouAsync async = new JiaojieQianShouAsync(
                            this, new ResultListener<String>() {
                        @Override
                        public void success(String response) {
                            Log.e("1218", "接班确认成功----->" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response);
                                String result = jsonObject.optString(
                                        "result", "407");
                                // On 0000 a success dialog appears and its button returns result
                                // code -1, the value of RESULT_OK, before closing; any other code
                                // is shown in a toast and the screen stays open.
                                if (result.equals("0000")) {
                                    try {
                                        CommonUtil.showDialog(BanzuJiaoJieJieShouActivity.this,
                                                "提交成功", false,
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        setResult(-1);
                                                        finish();
                                                    }
                                                }, null, null, "提示");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(BanzuJiaoJieJieShouActivity.this, "提交失败：" + result,
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus error) {
                            try {
                                String string = error.getResult()
                                        + ":" + error.getError();
                                CommonUtil.showDialog(BanzuJiaoJieJieShouActivity.this,
                                        string, false, "关闭",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Closing after a failed confirm finishes the
                                                // screen; retry calls qrjiaoban again, which
                                                // re-reads the start-work id and reuses oldMsgID.
                                                finish();
                                                dialog.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                qrjiaoban();//重新提交
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                            407);
                    // Sends the start-work id, the message id from the last query, and the code
                    // and name from the launching intent.
                    async.setParam(MsgID, oldMsgID, code,
                            nameString);
                    async.execute("正在确认交接单，请稍等···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //列车丢失、损坏数量
    private void showNum(List<NewLuruEntity> data) {
        // Sums lost and damaged counts over every record of every car; an empty string counts as
        // zero.
        int diushiTotal = 0;
        int sunhuaiTotal = 0;
        // Example: car 01 with lost values "2" and "" and car 02 with "3" gives a lost total of 5.
        for (int i = 0; i < data.size(); i++) {
            List<JiaoJieLuRuEntity> list = data.get(i).getLuRuEntityList();
            for (int j = 0; j < list.size(); j++) {
                diushinum = 0;
                sunhuainum = 0;
                if (!list.get(j).getDiushi().equals("")) {
                    // A non-numeric value throws here, which ends this method before the labels
                    // change; in the query callback it is caught there, so the old totals stay
                    // shown.
                    diushinum = Integer.parseInt(list.get(j).getDiushi());
                }
                if (!list.get(j).getSunhuai().equals("")) {
                    sunhuainum = Integer.parseInt(list.get(j).getSunhuai());
                }
                diushiTotal += diushinum;
                sunhuaiTotal += sunhuainum;
            }
        }
        diushi.setText("丢失：" + diushiTotal);
        sunhuai.setText("损坏：" + sunhuaiTotal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same result code -1 is set whenever the screen is destroyed, whether or not the
        // takeover was confirmed.
        setResult(-1);
    }
}
