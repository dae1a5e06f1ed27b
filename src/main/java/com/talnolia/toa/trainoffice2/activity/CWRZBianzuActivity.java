/*
 * Shows and edits the train consist rows of one crew log report, and submits them. In edit mode,
 * getInfo downloads the rows, stores them through dbFunction, and ListShow reads them back from
 * the local store into a CWRZBianzuAdapter. In add mode, ListShow runs straight away on whatever
 * the store already holds. getModelList loads car-body templates, and picking one in selectModel
 * makes getModelDetail write car fields into the adapter's rows. The per-row menu (next plus the
 * Dialog_btn_ handlers) and the swap button change the same list that the adapter holds, and
 * saveData serialises that list for saveTrainlist.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZBianzuAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZGetChediModelDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZGetChediModelListAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveBianzuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编组信息
 */
public class CWRZBianzuActivity extends BaseActivity implements CWRZItemListener {

    private Button btn_save;

    private ListView list_bianzu_info;

    private CWRZBianzuAdapter adapter;

    /**
     * Chosen by the "isAdd" extra. When true, back navigation is blocked, the save button is
     * relabelled, and a successful save moves on to CWRZZhongdianActivity instead of closing this
     * screen.
     */
    private boolean isAdd = false;

    private String reportid = "";//乘务日志编号
    private String dcps_flag = "";//调车标识
    private String teamid = "";//车队id
    private String groupid = "";//班组id
    private String name = "";//功能名称
    private String funcflag = "";//功能标识
    private String ccdate = "";
    private String tcdate = "";
    private String teamname = "";
    private String groupname = "";
    private LinearLayout ll_keshi_type;

    private TextView txt_model;

    /**
     * Holds the last "bianzulist" array received by getInfo. The JSON arrays that saveData and the
     * template responses build are locals that shadow this field.
     */
    private JSONArray array = new JSONArray();

    /**
     * Working copy of the rows. Most handlers reassign it from adapter.getList() before changing
     * it, so edits go straight into the adapter's own list, and adapter.setList then redraws it.
     */
    private List<CWRZBianzuEntity> list = null;

    /**
     * Row position passed to next(). The Dialog_btn_ handlers read it later, so it must be set
     * before any of them runs.
     */
    private int itemIndex;

    /**
     * Template display names, in the same order as modelIdList. selectModel uses one dialog index
     * to read both.
     */
    private String[] models = null;

    /**
     * Template ids, appended in response order, so position i matches models[i].
     */
    private List<String> modelIdList = new ArrayList<String>();

    /**
     * Compared with "0" throughout. Only that exact value shows the save controls, allows the swap
     * button, seeds blank rows and asks for confirmation on back. A missing extra leaves it null,
     * which counts the same as any value other than "0".
     */
    private String suoding = "";

    /**
     * The layout is set before the base onCreate, and the title passed to it is built from
     * reportid. For that reason the extras are read in between.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在子类里设置布局
        setContentView(R.layout.activity_cwrzbianzu);
        // getStringExtra returns null for an absent key, so a missing extra replaces the ""
        // default with null rather than keeping it.
        try {
            Intent intent = getIntent();
            reportid = intent.getStringExtra("reportid");
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name");
            funcflag = intent.getStringExtra("funcflag");
            ccdate = intent.getStringExtra("ccdate");
            tcdate = intent.getStringExtra("tcdate");
            teamname = intent.getStringExtra("teamname");
            groupname = intent.getStringExtra("groupname");
            suoding = intent.getStringExtra("suoding");
            isAdd = intent.getBooleanExtra("isAdd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);

        // initView runs before any data load, so list_bianzu_info is already found when ListShow
        // or getModelDetail attaches the adapter.
        initView();

        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":"
                + groupid + ":" + name + ":" + funcflag);
        // An existing report loads its rows from the server. A new one shows the locally stored
        // rows at once. Templates are requested in both cases.
        if (!isAdd) {
            getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
        } else {
            ListShow();
        }
        getModelList(teamid);

    }


    /**
     * Wires the header buttons and hides the save controls according to suoding and isAdd. It is
     * called once, from onCreate.
     */
    private void initView() {
        try {
            list_bianzu_info = (ListView) findViewById(R.id.list_bianzu_info);
            txt_model = (TextView) findViewById(R.id.txt_model);
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // In add mode, leaving is refused with a message rather than confirmed. The
                    // back key in onKeyDown follows the same rule.
                    if (isAdd) {
                        showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                    } else {
                        new AlertDialog.Builder(BaseActivity.thisContext)
                                .setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });

            // The main menu button is hidden, and btn_main_zc is reused as the button that swaps
            // the two crew members.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setWidth(120);
            btn_main_zc.setText("调换人\n员顺序");
            btn_main_zc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if ("1".equals(suoding)) {// 已锁定
                            return;
                        }

                        // For every row, name 1 and id 1 trade places with name 2 and id 2. For
                        // example, a row with A/1 and B/2 becomes B/2 and A/1. Pressing the button
                        // twice restores the original order.
                        if (adapter != null) {
                            list = adapter.getList();
                            if (list != null && list.size() > 0) {
                                String value1 = "";
                                String value2 = "";
                                String name1 = "";
                                String name2 = "";
                                // 交换每条记录的两名乘务人员
                                for (int i = 0; i < list.size(); i++) {
                                    CWRZBianzuEntity entity = list.get(i);
                                    name1 = entity.getCWE_Name1();
                                    name2 = entity.getCWE_Name2();
                                    value1 = entity.getCWE_ID1();
                                    value2 = entity.getCWE_ID2();
                                    entity.setCWE_Name1(name2);
                                    entity.setCWE_Name2(name1);
                                    entity.setCWE_ID1(value2);
                                    entity.setCWE_ID2(value1);
                                    list.set(i, entity);
                                }
                            }
                            // Redraws the adapter with the swapped rows. This runs even when the
                            // list was empty.
                            adapter.setList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_save = (Button) findViewById(R.id.btn_save);
            ll_keshi_type = (LinearLayout) findViewById(R.id.ll_keshi_type);

            // Any suoding other than exactly "0", including null, hides both the save button and
            // the template picker row.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
                ll_keshi_type.setVisibility(View.GONE);
            }
            if (isAdd) {
                btn_save.setText("下一步");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载编组信息
     */
    public void getInfo(String reportId, String dcpsFlag, String teamId, String groupId, String funcFlag) {
        // The request runs asynchronously. Its success callback saves the response to the local
        // store and then calls ListShow.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // Without a web model setting, no request is made and the list stays as it is.
            if (null == webModel) {
                return;
            }
            // A SubmitReceiver is attached only for web models "3", "6" and "7". It is stored in
            // the shared submitReciver field, so each new request replaces the previous receiver.
            // In onCreate, for example, the 404 receiver from getModelList overwrites this one.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
            CWRZDetailAsync async = new CWRZDetailAsync(this,
                    new ResultListener<String>() {

                        @Override
                        public void success(String obj) {
                            try {
                                if (obj != null && obj.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(
                                            obj);
                                    // A missing "result" key falls back to "407", so it is handled
                                    // like any other code that is not "0000": the callback returns
                                    // without a message.
                                    String result = jsonObject.optString(
                                            "result", "407");
                                    if (result == null || !result.equals("0000")) {
                                        return;
                                    }
                                    // optJSONArray gives null when "bianzulist" is missing. The
                                    // rows shown afterwards come from the local store, not
                                    // straight from this JSON.
                                    array = jsonObject
                                            .optJSONArray("bianzulist");
                                    dbFunction.saveCWRZBianzuArray(array);
                                    ListShow();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus obj) {
                            try {
                                showDialog(obj.getResult() + ":"
                                        + obj.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                    406);
            async.setParam(reportId, dcpsFlag, teamId, groupId, funcFlag);
            async.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads rows from the local store and either creates the adapter or gives the existing one
     * the new list.
     */
    private void ListShow() {
        try {
            list = dbFunction.getCWRZBianzuList();

            // When the store returns no rows, an editable report gets two blank rows to type into.
            // Otherwise showDialogFinish reports the empty result, and the empty list is still
            // attached.
            if (list == null || list.size() < 1) {
                list = new ArrayList<CWRZBianzuEntity>();
                if ("0".equals(suoding)) {
                    list.add(new CWRZBianzuEntity());
                    list.add(new CWRZBianzuEntity());
                } else {
                    showDialogFinish("当前获取信息为空");
                }
            }

            // The adapter is built only once. Later calls, including the one after each getInfo
            // success, reuse it through setList.
            if (adapter == null) {
                adapter = new CWRZBianzuAdapter(list, this, this, suoding);
                list_bianzu_info.setAdapter(adapter);
            } else {
                adapter.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills models and modelIdList from the template response. It only logs parse problems and
     * changes no rows.
     */
    public void getModelList(String teamId) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (null == webModel) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(404, this);
            } else {
                submitReciver = null;
            }
            CWRZGetChediModelListAsync async = new CWRZGetChediModelListAsync(this,
                    new ResultListener<String>() {

                        @Override
                        public void success(String obj) {
                            try {
                                if (obj != null && obj.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(
                                            obj);
                                    String result = jsonObject.optString(
                                            "result", "407");
                                    if (result == null || !result.equals("0000")) {
                                        return;
                                    }
                                    JSONArray array = jsonObject
                                            .optJSONArray("list");
                                    // An empty or missing "list" leaves models null, and
                                    // selectModel then shows a toast instead of a picker.
                                    if (array != null && array.length() > 0) {
                                        models = new String[array.length()];
                                        for (int i = 0; i < array.length(); i++) {
                                            models[i] = array.optJSONObject(i).optString("TrainBodyName");
                                            modelIdList.add(array.optJSONObject(i).optString("TrainBodyvalue"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus obj) {
                            try {
                                showDialog(obj.getResult() + ":"
                                        + obj.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                    404);
            async.setParam( teamId);
            async.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the template names and loads the chosen one. It gives the picked index to both the id
     * list and the name array.
     */
    public void selectModel(View view) {
        try {
            // models stays null until getModelList's response arrives, so a tap before then also
            // ends in the "empty" toast.
            if (models != null && models.length > 0) {
                new AlertDialog.Builder(this).setItems(models, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            getModelDetail(teamid, modelIdList.get(which), models[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                Toast.makeText(this, "车底模板为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The teamid parameter shadows the field of the same name. selectModel passes the field value,
     * so the two are equal on that path.
     */
    public void getModelDetail(String teamid, String modelid, final String modelName) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (null == webModel) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(404, this);
            } else {
                submitReciver = null;
            }
            CWRZGetChediModelDetailAsync async = new CWRZGetChediModelDetailAsync(this,
                    new ResultListener<String>() {

                        @Override
                        public void success(String obj) {
                            try {
                                if (obj != null && obj.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(
                                            obj);
                                    String result = jsonObject.optString(
                                            "result", "407");
                                    if (result == null || !result.equals("0000")) {
                                        return;
                                    }
                                    JSONArray array = jsonObject
                                            .optJSONArray("list");
                                    if (array != null) {
                                        // A template can be picked before ListShow has created the
                                        // adapter, for example while getInfo is still waiting. In
                                        // that case an empty adapter is attached here first.
                                        if (adapter == null) {
                                            list = new ArrayList<CWRZBianzuEntity>();
                                            adapter = new CWRZBianzuAdapter(list, CWRZBianzuActivity.this, CWRZBianzuActivity.this, suoding);
                                            list_bianzu_info.setAdapter(adapter);
                                        }
                                        list = adapter.getList();
                                        // The list is padded with blank rows up to the template
                                        // length, but it is never shortened. For example, 3 rows
                                        // and a 5-car template gain 2 blanks, and rows 0 to 4
                                        // receive car data. With 6 rows, row 5 keeps its old car
                                        // fields.
                                        if(array.length()>list.size()){
                                            int count = array.length()-list.size();
                                            for(int i = 0;i<count;i++){
                                                list.add(new CWRZBianzuEntity());
                                            }
                                        }
                                        // Only car fields and orderid are overwritten. Crew names,
                                        // ids and the suying value already in each row stay.
                                        for (int i = 0; i < array.length(); i++) {
                                            CWRZBianzuEntity entity = list.get(i);
                                            JSONObject object = array.optJSONObject(i);
                                            entity.setCarNumber(object.optString("CarNumber"));
                                            entity.setCarKind(object.optString("CarKind"));
                                            entity.setCarID(object.optString("CarID"));
                                            entity.setChexing(object.optString("chexing"));
                                            entity.setDingYuan(object.optString("DingYuan"));
                                            // Order ids written here start at 1. For example, the
                                            // third car gets "3". saveData later rewrites orderid
                                            // from the row position.
                                            entity.setOrderid((i+1)+"");
                                        }
                                        adapter.setList(list);
                                        // The label shows the template name only after its rows
                                        // were applied, so a failed or non-"0000" response leaves
                                        // the previous name.
                                        txt_model.setText(modelName);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus obj) {
                            try {
                                showDialog(obj.getResult() + ":"
                                        + obj.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                    404);
            async.setParam(teamid, modelid);
            async.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns every adapter row into a JSON object and submits the array through saveTrainlist.
     * Blank rows are included as they are.
     */
    public void saveData(View view) {
        try {
            // When no adapter exists yet, the list field is used as it stands. It may be null, and
            // then nothing is sent.
            if (adapter != null) {
                list = adapter.getList();

            }
            // An empty list returns silently, with no toast.
            if (list == null || list.size() <= 0) {
                return;
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                CWRZBianzuEntity entity = list.get(i);
                JSONObject object = new JSONObject();

                object.put("CarNumber",entity.getCarNumber());
                object.put("CarKind",entity.getCarKind());
                object.put("CarID", entity.getCarID());
                object.put("chexing", entity.getChexing());
                object.put("DingYuan",entity.getDingYuan());

                object.put("CWE_Name1", entity.getCWE_Name1());
                object.put("CWE_ID1", entity.getCWE_ID1());

                object.put("CWE_Name2", entity.getCWE_Name2());
                object.put("CWE_ID2", entity.getCWE_ID2());

                object.put("suying",entity.getIsSuYing());

                // orderid is the 0-based row position at save time, so moves from the row menu are
                // reflected. For example, the third row is sent as "2".
                object.put("orderid", i + "");

                array.put(object);
            }
            if (array.length() > 0) {
                saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, array);
            } else {
                Toast.makeText(this, "当前提交信息为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters are final because the success callback reads them to build the next screen's
     * intent.
     */
    public void saveTrainlist(final String reportid, final String dcps_flag, final String stime, final String etime, final String teamid,
                              final String teamname, final String groupid, final String groupname, JSONArray array) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (null == webModel) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
            CWRZSaveBianzuAsync async = new CWRZSaveBianzuAsync(this,
                    new ResultListener<String>() {

                        @Override
                        public void success(String obj) {
                            Log.e("cc12345--保存更新列车信息", obj);
                            try {
                                if (obj != null && obj.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(
                                            obj);
                                    String result = jsonObject.optString(
                                            "result", "407");
                                    // Only a "0000" result acts. Any other code, or a missing key
                                    // (read as "407"), leaves the screen unchanged with no
                                    // message.
                                    if (result != null
                                            && result.equals("0000")) {
                                        // After a successful add, the next step opens with the
                                        // same report identifiers, isAdd still true and suoding
                                        // forced to "0". This screen then closes, so back does not
                                        // return here.
                                        if (isAdd) {
                                            Intent intent = new Intent(CWRZBianzuActivity.this,
                                                    CWRZZhongdianActivity.class);
                                            intent.putExtra("name", "编组信息");
                                            intent.putExtra("funcflag",
                                                    "cwrz005");
                                            intent.putExtra("isAdd", true);
                                            intent.putExtra("reportid", reportid);
                                            intent.putExtra("dcflag", dcps_flag);
                                            intent.putExtra("teamid", teamid);
                                            intent.putExtra("groupid", groupid);
                                            intent.putExtra("ccdate", stime);
                                            intent.putExtra("tcdate", etime);
                                            intent.putExtra("teamname", teamname);
                                            intent.putExtra("groupname", groupname);
                                            intent.putExtra("suoding", "0");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            showDialogFinish("提交保存成功");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus obj) {
                            try {
                                showDialog(obj.getResult() + ":"
                                        + obj.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                    406);
            async.setParam(reportid, dcps_flag, stime, etime, teamid, teamname, groupid, groupname, array);
            async.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called through CWRZItemListener when a row is chosen. It stores the row position and the
     * adapter's current list for the Dialog_btn_ handlers, then opens the six-option menu.
     */
    @Override
    public void next(View v, int itemIndex) {
        this.itemIndex = itemIndex;
        try {
            list = adapter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showHalfDialog(new String[]{"向上添加一条", "向下添加一条", "向上移动", "向下移动", "删除当前数据", "删除本页全部数据"}, null, "返回继续编辑");
    }


    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try {
            // Inserts a blank row at the chosen position, so the chosen row moves down. For
            // example, itemIndex 2 puts the blank at 2 and the old row at 3.
            list.add(itemIndex, new CWRZBianzuEntity());
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View v) {
        super.Dialog_btn_1(v);
        try {
            // On the last row, the blank is appended. Otherwise it goes just after the chosen row.
            // For example, with size 4 and itemIndex 1, it is inserted at 2.
            if (itemIndex + 1 < list.size()) {
                list.add(itemIndex + 1, new CWRZBianzuEntity());
            } else {
                list.add(new CWRZBianzuEntity());
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View v) {
        super.Dialog_btn_2(v);
        try {
            // Swaps the chosen row with the one above it. For itemIndex 2, the row at 1 is
            // removed, which shifts the chosen row to 1, and is then reinserted at 2. The first
            // row cannot move up.
            if (itemIndex != 0) {
                CWRZBianzuEntity entity = list.get(itemIndex - 1);
                list.remove(itemIndex - 1);
                list.add(itemIndex, entity);
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_3(View v) {
        super.Dialog_btn_3(v);
        try {
            // Swaps the chosen row with the one below it. For itemIndex 1 in 4 rows, row 1 is
            // removed, row 2 slides to 1, and the removed row returns at 2. The last row does not
            // move.
            if (itemIndex + 1 != list.size()) {
                CWRZBianzuEntity entity = list.get(itemIndex);
                list.remove(itemIndex);
                list.add(itemIndex + 1, entity);
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_4(View v) {
        super.Dialog_btn_4(v);
        try {
            // Deleting the last remaining row seeds two blank rows again, as ListShow does, so the
            // list is never left empty.
            list.remove(itemIndex);
            Toast.makeText(this, "删除当前数据成功", Toast.LENGTH_SHORT).show();
            if (list.size() < 1) {
                list.add(new CWRZBianzuEntity());
                list.add(new CWRZBianzuEntity());
            }

            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_5(View v) {
        super.Dialog_btn_5(v);
        try {
            // Removes the rows from the local store at once, before any save. The on-screen list
            // is then reset to two blank rows.
            dbFunction.delCWRZBianzuList();
            Toast.makeText(this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();
            list.clear();
            list.add(new CWRZBianzuEntity());
            list.add(new CWRZBianzuEntity());
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles only the back key press. Other keys, or an exception in this handler, go to the base
     * implementation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Add mode blocks leaving. An editable report asks for confirmation first. Any
                // other suoding value closes without asking, unlike the header back button, which
                // always asks outside add mode.
                if (isAdd) {
                    showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                } else {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext)
                                .setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        finish();
                    }

                }
                // Returning true consumes the back press, so the default finish does not also run.
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
