/*
 * An activity for viewing and editing the production rows of one crew-log report. onCreate reads
 * the report keys and the flag suoding from the launching Intent, sets up the back and save
 * buttons, and calls getInfo. getInfo fetches the report detail asynchronously, stores its
 * "sclist" array through dbFunction, and has ListShow build the adapter's rows from that stored
 * copy. A tap on a row reaches next, which records the row index and shared list that the four
 * Dialog_btn handlers then change. saveData turns the adapter's rows into JSON and hands them to
 * saveShengchanlist for upload.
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
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZShengchanAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveShengchanAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CWRZItemListener so the adapter can report a tapped row and its index through next.
 */
public class CWRZShengchanActivity extends BaseActivity implements CWRZItemListener {

    private ListView list_Shengchan_info;

    private Button btn_save;

    private CWRZShengchanAdapter adapter;

    /**
     * Set only by next and read by the Dialog_btn handlers, so a handler acts on the row tapped
     * most recently.
     */
    private int itemIndex;

    /**
     * The empty-string defaults are replaced in onCreate, and getStringExtra returns null for any
     * extra the Intent lacks.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String teamid = "";
    private String groupid = "";
    private String name = "";
    private String funcflag = "";

    private String ccdate = "";
    private String tcdate = "";
    private String teamname = "";
    private String groupname = "";
    /**
     * Replaced by the response's "sclist" in getInfo; optJSONArray yields null when that key is
     * absent.
     */
    private JSONArray array = new JSONArray();

    /**
     * Shared row list: ListShow fills it from the database, next and saveData take it from the
     * adapter, and the dialog handlers edit it in place before pushing it back with setList.
     */
    private List<CWRZShengchanEntity> list = null;
    /**
     * code and name1 are read after initView and are used only as extra parameters of the save
     * request.
     */
    private String code = "";
    private String name1 = "";

    /**
     * "0" means the page is editable: the save button stays visible and leaving asks for
     * confirmation. Any other value, null included, hides save and exits directly.
     */
    private String suoding = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwrzshengchan);

        try {
            // These extras must be read before super.onCreate, because the title passed to it is
            // built from reportid.
            Intent data = this.getIntent();
            reportid = data.getStringExtra("reportid");
            dcps_flag = data.getStringExtra("dcflag");
            teamid = data.getStringExtra("teamid");
            groupid = data.getStringExtra("groupid");
            name = data.getStringExtra("name");
            funcflag = data.getStringExtra("funcflag");

            ccdate = data.getStringExtra("ccdate");
            tcdate = data.getStringExtra("tcdate");
            teamname = data.getStringExtra("teamname");
            groupname = data.getStringExtra("groupname");
            suoding = data.getStringExtra("suoding");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the Intent has no reportid, string concatenation puts the text "null" into the title.
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        // initView runs after suoding is set because it uses that flag to decide whether the save
        // button is shown.
        initView();
        try {
            Intent data = this.getIntent();
            code = data.getStringExtra("code");
            name1 = data.getStringExtra("name1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("Shengchan_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // Loading starts on every onCreate, so the list is fetched again each time the activity is
        // recreated.
        getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
    }

    private void initView() {
        try {
            list_Shengchan_info = (ListView) findViewById(R.id.list_shengchan_info);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Asks for confirmation only on an editable page, since edits that were not
                    // submitted would be lost. A locked page closes at once.
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        finish();
                    }
                }
            });
            // The main-menu button is hidden on this page, so the back button is the only exit it
            // offers.
            btn_main_menu.setVisibility(View.GONE);
            btn_save = (Button) findViewById(R.id.btn_save);
            // Uses the same "0" test as the exit confirmation, so save and the confirmation always
            // appear together.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the report detail. The success callback parses the reply, and on result "0000" it
     * stores the sclist rows locally before showing them. When the web model is null, no request
     * is sent and the list stays empty.
     */
    public void getInfo(String reportid, String dcflag, String teamid, String groupid, String funcflag) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models "3", "6" and "7" attach a SubmitReceiver with code 406. Every other
                // model passes null to the async task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZDetailAsync async = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        Log.e("cc12345--", s);
                        if (s != null) {
                            try {
                                if (s.length() > 0) {
                                    JSONObject object = new JSONObject(s);
                                    // A reply with no "result" key counts as "407". Only "0000"
                                    // goes further, and any other code is dropped without a
                                    // message.
                                    String result = object.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        JSONArray checicheck = object.optJSONArray("CheCis");
                                        array = object.optJSONArray("sclist");
                                        // The server rows are saved before ListShow runs because
                                        // ListShow reads its rows back from the database, not from
                                        // this array.
                                        dbFunction.saveCWRZShengchanArray(array);
                                        // The "CheCis" array is passed so that ListShow can build
                                        // rows from train numbers when the stored list is empty.
                                        ListShow(checicheck);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Failures show the status result and error joined by a colon, for
                            // example "500:timeout".
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(reportid, dcflag, teamid, groupid, funcflag);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the edited rows along with the report's header fields. It uses the same web-model
     * test and receiver code 406 as getInfo.
     */
    public void saveShengchanlist(String reportid, String dcflag, String ccdate, String tcdate, String teamid,
                                  String teamname, String groupid, String groupname, JSONArray array) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveShengchanAsync async = new CWRZSaveShengchanAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        Log.e("cc12345--", s);
                        if (s != null) {
                            try {
                                if (s.length() > 0) {
                                    JSONObject object = new JSONObject(s);
                                    String result = object.optString("result", "407");
                                    // Only a "0000" result confirms the save. Other results, and
                                    // replies that fail to parse, give no feedback.
                                    if (result != null && result.equals("0000")) {
                                        showDialogFinish("提交保存成功");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // code and name1 come from the activity fields, not from this method's parameters.
                async.setParam(reportid, dcflag, ccdate, tcdate, teamid, teamname, groupid, groupname, array, code, name1);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array parameter hides the field of the same name. Here it holds the train numbers from
     * "CheCis", not the sclist rows.
     */
    private void ListShow(JSONArray array) {
        try {
            list = dbFunction.getCWRZShengchanList();
            List<CWRZShengchanEntity> list1 = new ArrayList<>();
            // Row source by priority, for example: 3 stored rows are shown as they are; with none
            // stored and 2 CheCis entries, 2 rows hold only CheCi and SF_date; with neither, 2
            // blank rows appear so the user has something to edit.
            if (list != null && list.size() >= 1) {
                Log.e("ql_sc_test", "============1");
                list1 = list;
            } else {
                Log.e("ql_sc_test", "============0");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.optJSONObject(i);
                        list1.add(new CWRZShengchanEntity("", jb.optString("CheCi"),
                                jb.optString("SF_date"), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    }
                } else {
                    list1.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    list1.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                }
            }
            // The adapter is created once with the suoding flag. Later reloads only swap its list.
            if (adapter == null) {
                adapter = new CWRZShengchanAdapter(list1, this, this, suoding);
                list_Shengchan_info.setAdapter(adapter);
            } else {
                adapter.setList(list1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveData(View v) {
        try {
            if (adapter != null) {
                // The adapter's list is read first so that edits made in the rows are the ones
                // uploaded.
                list = adapter.getList();
            }

            if (list != null) {
                if (list.size() > 0) {
                    JSONArray scDetail = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        CWRZShengchanEntity entity = list.get(i);
                        JSONObject object = new JSONObject();
                        object.put("CheCi", entity.getCheCi());
                        // Each numeric field that isStrNotEmpty rejects is sent as "0". For
                        // example, a blank wandian goes out as WD_ShiChang "0", and CheCi is sent
                        // as it stands.
                        object.put("WD_ShiChang", isStrNotEmpty(entity.getWandian()) ? entity.getWandian() : String.valueOf(0));
                        object.put("dingyuan", isStrNotEmpty(entity.getDingyuan()) ? entity.getDingyuan() : String.valueOf(0));
                        object.put("YS_Renshu", isStrNotEmpty(entity.getYS_Renshu()) ? entity.getYS_Renshu() : String.valueOf(0));
                        object.put("KY_Jinkuan", isStrNotEmpty(entity.getKY_Jinkuan()) ? entity.getKY_Jinkuan() : String.valueOf(0));
                        object.put("YS_XingBao", isStrNotEmpty(entity.getYS_XingBao()) ? entity.getYS_XingBao() : String.valueOf(0));
                        object.put("YS_GongWen", isStrNotEmpty(entity.getYS_GongWen()) ? entity.getYS_GongWen() : String.valueOf(0));
                        object.put("CY_Jinkuan", isStrNotEmpty(entity.getCY_Jinkuan()) ? entity.getCY_Jinkuan() : String.valueOf(0));
                        object.put("SP_Jinkuan", isStrNotEmpty(entity.getSP_Jinkuan()) ? entity.getSP_Jinkuan() : String.valueOf(0));
                        object.put("CB_RenShu", isStrNotEmpty(entity.getCB_RenShu()) ? entity.getCB_RenShu() : String.valueOf(0));
                        object.put("CB_jinKuan", isStrNotEmpty(entity.getCB_jinKuan()) ? entity.getCB_jinKuan() : String.valueOf(0));
                        object.put("GN_Renshu", isStrNotEmpty(entity.getGN_Renshu()) ? entity.getGN_Renshu() : String.valueOf(0));
                        object.put("WJ_RenShu", isStrNotEmpty(entity.getWJ_RenShu()) ? entity.getWJ_RenShu() : String.valueOf(0));
                        object.put("YS_ShangZuoLv", isStrNotEmpty(entity.getYS_ShangZuoLv()) ? entity.getYS_ShangZuoLv() : String.valueOf(0));
                        object.put("YS_XingBaoPiCi", isStrNotEmpty(entity.getYS_XingBaoPiCi()) ? entity.getYS_XingBaoPiCi() : String.valueOf(0));
                        // orderid is the row's zero-based position as text, so the server gets
                        // rows in display order: "0", "1", "2" and so on.
                        object.put("orderid", "" + i);
                        scDetail.put(object);
                    }
                    if (scDetail.length() > 0) {
                        saveShengchanlist(reportid, dcps_flag, ccdate, tcdate, teamid,
                                teamname, groupid, groupname, scDetail);
                    } else {
                        // This toast appears only when scDetail is empty. A list with no rows is
                        // already stopped by the size check above, so it sends nothing and shows
                        // no message.
                        Toast.makeText(CWRZShengchanActivity.this, "当前提交生产状况为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void next(View v, int Index) {
        // Stores the index for the Dialog_btn handlers. The list is refreshed from the adapter
        // here so that those handlers edit the rows currently shown.
        itemIndex = Index;
        try {
            list = adapter.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The four options are add above, add below, delete this row and delete all. Dialog_btn_0
        // to Dialog_btn_3 below carry them out in that order.
        showHalfDialog(new String[]{"向上添加一条",
                        "向下添加一条", "删除当前数据", "删除本页全部数据"},
                null, "返回继续编辑");
    }

    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try {
            // Inserting at itemIndex pushes the tapped row down. With itemIndex 2, the blank row
            // takes position 2 and the old row moves to 3.
            list.add(itemIndex, new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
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
            // With 3 rows, tapping index 0 inserts at 1, and tapping index 2 appends at the end.
            if (itemIndex + 1 < list.size()) {
                list.add(itemIndex + 1, new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            } else {
                list.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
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
            // Only the in-memory list changes here. The database copy keeps the row until the next
            // load replaces it or a save is made.
            list.remove(itemIndex);
            Toast.makeText(this, "删除当前数据成功", Toast.LENGTH_SHORT).show();
            // Deleting the last row refills two blank rows, so the page never shows an empty list.
            if (list.size() < 1) {
                list.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                list.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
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
            // Unlike single-row delete, this also clears the stored copy in the database before
            // resetting the list to two blank rows.
            dbFunction.delCWRZShengchanList();
            Toast.makeText(this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();
            list.clear();
            list.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            list.add(new CWRZShengchanEntity("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {

            // Back is handled on ACTION_DOWN with the same rules as the back button. Returning
            // true consumes the key so the base class does not also close the activity.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if ("0".equals(suoding)) {
                    new AlertDialog.Builder(thisContext)
                            .setTitle("提示")
                            .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CWRZShengchanActivity.this.finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    finish();
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other keys, and a back press that throws, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
