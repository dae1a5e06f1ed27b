/*
 * Shows and edits a list of per-train rows, each keyed by a CheCi and an SF_date, for the report
 * whose id arrives in the launching Intent. On create it reads the extras, then fetches train
 * numbers and saved rows from the server, stores the rows through dbFunction and reads them back
 * to build the adapter. saveData serialises the adapter's rows into a JSONArray and sends it with
 * the report metadata. The string extra suoding decides whether saving is offered and whether
 * leaving needs confirmation. Both network calls share the inherited submitReciver field, rebuilt
 * before each request.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.CWRZShengchanAdapter_1;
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
 * Implements CWRZItemListener so the adapter can call next() when a row asks for its action menu.
 */
public class NewCWRZShengchanActivity extends BaseActivity implements CWRZItemListener {
    private ListView list_Shengchan_info;
    private CWRZShengchanAdapter_1 adapter;
    /**
     * Each of these string fields defaults to "", but getStringExtra returns null for an absent
     * extra, so after onCreate any of them may be null.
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
     * Replaced by the server's "sclist" array in getInfo; saveData builds and sends its own local
     * array instead of this one.
     */
    private JSONArray array = new JSONArray();

    private Button btn_save;
    /**
     * Holds rows last read from the database in ListShow, or from the adapter in saveData and
     * next().
     */
    private List<CWRZShengchanEntity> list = null;

    /**
     * code and name1 are read after initView and are used only as the last two parameters of the
     * save request.
     */
    private String code = "";
    private String name1 = "";
    /**
     * Compared only against "0": "0" keeps the save button and the exit confirmation; any other
     * value, including null, hides save and exits directly.
     */
    private String suoding = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate because the title passed to it embeds
        // reportid.
        setContentView(R.layout.activity_new_c_w_r_z_shengchan);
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        // Must follow the read of suoding, since initView decides from it whether btn_save stays
        // visible.
        initView();
        try {
            Intent intent = getIntent();
            code = intent.getStringExtra("code");
            name1 = intent.getStringExtra("name1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Shengchan_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // Starts the load once every extra is in place; the rows appear only when the async
        // success callback reaches ListShow.
        getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
    }

    private void initView() {
        try {
            list_Shengchan_info = (ListView) findViewById(R.id.list_shengchan_info);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "0".equals tolerates a null suoding, which falls through to finishing at
                    // once.
                    if ("0".equals(suoding)) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(BaseActivity.thisContext);
                        builder1.setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                                }).show();
                    } else {
                        finish();
                    }
                }
            });
            // btn_back and btn_main_menu are inherited fields, used here without a null check, so
            // a failure is caught and only printed.
            btn_main_menu.setVisibility(View.GONE);

            btn_save = (Button) findViewById(R.id.btn_save);
            // When the save button is gone, no save can start from this screen.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //异步获取车次及生产状况信息
    public void getInfo(final String reportid, final String dcps_flag, final String TeamId,
                        final String GroupId, final String funcFlag) {
        try {
            // With a null web model no request is made and no message is shown.
            String sfModel = sharePrefBaseData.getWebModel();
            if (sfModel != null) {

                // Only models "3", "6" and "7" get a SubmitReceiver tied to code 406; other models
                // pass null to the async task.
                if (sfModel.equals("3") || sfModel.equals("6") || sfModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, NewCWRZShengchanActivity.this);
                } else {
                    submitReciver = null;
                }
                CWRZDetailAsync async = new CWRZDetailAsync(NewCWRZShengchanActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("cc12345--", result);
                        try {
                            if (result != null) {
                                if (result.length() > 0) {
                                    JSONObject getresult = new JSONObject(result);
                                    // A reply without a "result" key defaults to "407", so it
                                    // takes the same path as any non-"0000" reply: nothing is
                                    // shown and the list is left unchanged.
                                    String resultString = getresult.optString("result", "407");
                                    if (resultString != null && resultString.equals("0000")) {
                                        //报文操作
                                        JSONArray CheCis = getresult.optJSONArray("CheCis");
                                        // optJSONArray yields null when "sclist" is missing, and
                                        // that null is handed to saveCWRZShengchanArray.
                                        array = getresult.optJSONArray("sclist");
                                        dbFunction.saveCWRZShengchanArray(array);
                                        // ListShow reads the rows back from the database rather
                                        // than from this reply, so the list shows what
                                        // saveCWRZShengchanArray stored.
                                        ListShow(CheCis);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Server or transport failures surface as a dialog of the form
                            // "result:error".
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The lowercase reportid and dcps_flag here are this method's parameters, which
                // onCreate fills from the fields of the same names.
                async.setParam(reportid, dcps_flag, TeamId, GroupId, funcFlag);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交保存生产状况
    public void saveShengchanlist(String reportId, String dcps_flag, String ccdate, String tcdate,
                                  String TeamId, String teamName, String GroupId, String groupName,
                                  JSONArray array) {
        try {
            String sfModel = sharePrefBaseData.getWebModel();
            if (sfModel != null) {

                if (sfModel.equals("3") || sfModel.equals("6") || sfModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, NewCWRZShengchanActivity.this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveShengchanAsync async = new CWRZSaveShengchanAsync(NewCWRZShengchanActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("cc12345--", result);
                        try {
                            if (result != null) {
                                if (result.length() > 0) {
                                    JSONObject getresult = new JSONObject(result);
                                    String resultString = getresult.optString("result", "407");
                                    if (resultString != null && resultString.equals("0000")) {
                                        // Only a "0000" reply confirms the save; other replies end
                                        // silently and the screen stays open.
                                        showDialogFinish("提交保存成功");

                                    }

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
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
                // code and name1 come from the fields, not from this method's parameters.
                async.setParam(reportId, dcps_flag, ccdate, tcdate, TeamId, teamName, GroupId, groupName, array, code, name1);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per entry of CheCis, in CheCis order, reusing a stored entity when its date
     * plus CheCi matches and otherwise adding a blank one. Example: stored rows (d1,K1) and
     * (d1,K2) with CheCis [(d1,K1),(d1,K3)] give the stored K1 entity, then a blank K3 row; K2 is
     * dropped.
     */
    private void ListShow(JSONArray CheCis) {
        try {
            list = dbFunction.getCWRZShengchanList();
            List<CWRZShengchanEntity> lists_1 = new ArrayList<>();
            if (list != null && list.size() >= 1) {
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // The lookup key is the plain concatenation of date and CheCi with no
                    // separator.
                    strings.add(list.get(i).getSfdate() + list.get(i).getCheCi());
                }
                for (int j = 0; j < CheCis.length(); j++) {
                    // If the key is present, the inner loop below compares CheCi and date
                    // separately, so the added entities are the ones that match on both fields.
                    if (!strings.contains(CheCis.optJSONObject(j).optString("SF_date") + CheCis.optJSONObject(j).optString("CheCi"))) {
                        lists_1.add(new CWRZShengchanEntity("", CheCis.optJSONObject(j).optString("CheCi"), CheCis.optJSONObject(j).optString("SF_date"),
                                "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", ""));
                    } else {
                        // Every stored entity that matches is added, so two stored rows for one
                        // train produce two list rows.
                        for (int k = 0; k < list.size(); k++) {
                            CWRZShengchanEntity entity = list.get(k);
                            if (TextUtils.equals(entity.getCheCi(), CheCis.optJSONObject(j).optString("CheCi")) && TextUtils.equals(entity.getSfdate(), CheCis.optJSONObject(j).optString("SF_date"))) {
                                lists_1.add(entity);
                            }
                        }

                    }
                }
            } else if (CheCis != null && CheCis.length() > 0) {
                for (int i = 0; i < CheCis.length(); i++) {
                    JSONObject jsonObject = CheCis.optJSONObject(i);
                    lists_1.add(new CWRZShengchanEntity("", jsonObject.optString("CheCi"), jsonObject.optString("SF_date"),
                            "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", ""));
                }
            }

            // The adapter is created once with suoding; later loads only swap its list.
            if (adapter == null) {
                adapter = new CWRZShengchanAdapter_1(lists_1, NewCWRZShengchanActivity.this, suoding);
                list_Shengchan_info.setAdapter(adapter);
            } else {
                adapter.setList(lists_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the adapter's current rows in display order and submits them; with no adapter and
     * no earlier load, list is still null and nothing is sent.
     */
    public void saveData(View v) {
        try {
            if (adapter != null) {
                // Taking the list from the adapter picks up the rows as they currently stand
                // there, including additions or removals.
                list = adapter.getList();
            }
            if (list != null) {
                if (list.size() > 0) {
                    JSONArray array = new JSONArray();
                    for(int i=0;i<list.size();i++){
                        CWRZShengchanEntity entity =  list.get(i);
                        JSONObject object = new JSONObject();
                        object.put("CheCi",entity.getCheCi());
                        object.put("SF_date",entity.getSfdate());
                        // A blank field is sent as "0"; for example an entity with getWandian()
                        // empty yields WD_ShiChang "0", while "12" is sent unchanged.
                        object.put("WD_ShiChang",isStrNotEmpty(entity.getWandian())?entity.getWandian():String.valueOf(0));
                        object.put("dingyuan",isStrNotEmpty(entity.getDingyuan())?entity.getDingyuan():String.valueOf(0));
                        object.put("YS_Renshu",isStrNotEmpty(entity.getYS_Renshu())?entity.getYS_Renshu():String.valueOf(0));
                        object.put("KY_Jinkuan",isStrNotEmpty(entity.getKY_Jinkuan())?entity.getKY_Jinkuan():String.valueOf(0));
                        object.put("YS_XingBao",isStrNotEmpty(entity.getYS_XingBao())?entity.getYS_XingBao():String.valueOf(0));
                        object.put("YS_GongWen",isStrNotEmpty(entity.getYS_GongWen())?entity.getYS_GongWen():String.valueOf(0));
                        object.put("CY_Jinkuan",isStrNotEmpty(entity.getCY_Jinkuan())?entity.getCY_Jinkuan():String.valueOf(0));
                        object.put("SP_Jinkuan",isStrNotEmpty(entity.getSP_Jinkuan())?entity.getSP_Jinkuan():String.valueOf(0));
                        object.put("CB_RenShu",isStrNotEmpty(entity.getCB_RenShu())?entity.getCB_RenShu():String.valueOf(0));
                        object.put("CB_jinKuan",isStrNotEmpty(entity.getCB_jinKuan())?entity.getCB_jinKuan():String.valueOf(0));
                        object.put("KY_ZaFei",isStrNotEmpty(entity.getKY_zafei())?entity.getKY_zafei():String.valueOf(0));
                        object.put("GN_Renshu",isStrNotEmpty(entity.getGN_Renshu())?entity.getGN_Renshu():String.valueOf(0));
                        object.put("WJ_RenShu",isStrNotEmpty(entity.getWJ_RenShu())?entity.getWJ_RenShu():String.valueOf(0));
                        object.put("YS_ShangZuoLv",isStrNotEmpty(entity.getYS_ShangZuoLv())?entity.getYS_ShangZuoLv():String.valueOf(0));
                        object.put("YS_XingBaoPiCi",isStrNotEmpty(entity.getYS_XingBaoPiCi())?entity.getYS_XingBaoPiCi():String.valueOf(0));
                        object.put("CZ_RenShu",isStrNotEmpty(entity.getCZ_RenShu())?entity.getCZ_RenShu():String.valueOf(0));
                        // orderid is the row's position as a string, "0" for the first row, so the
                        // server receives the on-screen order.
                        object.put("orderid",""+i);
                        array.put(object);
                    }
                    if(array.length() >0){
                        // The metadata passed here comes from the fields read in onCreate.
                        saveShengchanlist(reportid,dcps_flag,ccdate,tcdate,teamid,teamname,groupid,groupname,array);
                    }else{
                        Toast.makeText(NewCWRZShengchanActivity.this,"当前提交生产状况为空",Toast.LENGTH_SHORT).show();
                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void next(View view, int index) {
        try {
            // Refreshes list from the adapter, falling back to an empty list when the adapter
            // returns null; a null adapter throws here and the exception is only printed.
            list = adapter.getList();

            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The four menu labels are passed to the inherited showHalfDialog with a null second
        // argument, and index is not used in this method.
        String[] type = new String[]{"向上添加一条", "向下添加一条", "删除当前数据", "删除本页全部数据"};
        showHalfDialog(type, null, "返回继续编辑");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Handles only the ACTION_DOWN of the back key; other keys and actions go to the
            // superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Repeats the back-button rule from initView so the hardware key and the on-screen
                // button behave alike.
                if ("0".equals(suoding)) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(BaseActivity.thisContext);
                    builder1.setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                            }).show();
                } else {
                    finish();
                }

                // Returning true consumes the key, so the default back handling does not also
                // finish the activity while the dialog is open.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the handler above throws, so the default handling still runs.
        return super.onKeyDown(keyCode, event);
    }
}
