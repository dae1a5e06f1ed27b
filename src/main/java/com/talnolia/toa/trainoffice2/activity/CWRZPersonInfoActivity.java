/*
 * Shows and edits the crew-member rows of one crew log, either for an existing log or as a step
 * while a new log is being created. onCreate reads the log identifiers from the launching Intent.
 * In edit mode it fetches the person list from the server, stores it through dbFunction and shows
 * it; in add mode it shows whatever dbFunction already holds. The field list and the adapter share
 * the editable rows: next() records the tapped row and opens a four-option half dialog whose
 * Dialog_btn_0..3 handlers change the rows. saveData checks the rows, turns them into JSON and
 * sends them; in add mode a successful save opens the formation screen.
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

import com.talnolia.toa.trainoffice2.aa_emptypackage.NewCWRZBianzuActivity;
import com.talnolia.toa.trainoffice2.adapter.CWRZPersonAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSavePersonAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZPersonInfoActivity extends BaseActivity implements CWRZItemListener {


    /**
     * True when launched while creating a new log. It turns the save button into a next-step
     * button, skips the server fetch, and stops back navigation with a message.
     */
    private boolean isAdd = false;

    private String reportid="";
    private String dcps_flag="";
    private String teamid="";
    private String groupid="";
    private String name="";
    private String funcflag="";
    private String ccdate="";
    private String tcdate="";
    private String teamname="";
    private String groupname="";
    /**
     * Default position titles used to fill an empty list, one row each. With "检车员" listed twice,
     * that gives 11 rows.
     */
    private List<String> zhiweiList=new ArrayList<>();
    /**
     * Receives the fetched peoplelist. saveData builds its own local array instead of using this
     * one.
     */
    private JSONArray array=new JSONArray();


    private ListView list_person_info;
    private Button btn_save;
    /**
     * Working rows shared by ListShow, saveData, next and the dialog handlers. It is re-read from
     * the adapter before edits so that typed values are kept.
     */
    private List<CWRZPersonEntity> list=null;
    private CWRZPersonAdapter adapter;
    private CWRZPersonEntity en=new CWRZPersonEntity("","","","","","");
    /**
     * Row position recorded by next() and then used by the insert and delete handlers.
     */
    private int itemIndex;

    /**
     * When this is "0", the save button is shown and leaving asks for confirmation. Any other
     * value, including null, hides saving and exits at once.
     */
    private String suoding="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwrzperson_info);
        // getStringExtra returns null for a missing key, so a missing extra replaces the ""
        // default with null.
        try {
            Intent intent=getIntent();
            reportid=intent.getStringExtra("reportid");
            dcps_flag=intent.getStringExtra("dcflag");
            teamid=intent.getStringExtra("teamid");
            groupid=intent.getStringExtra("groupid");
            name=intent.getStringExtra("name");
            funcflag=intent.getStringExtra("funcflag");
            ccdate=intent.getStringExtra("ccdate");
            tcdate=intent.getStringExtra("tcdate");
            teamname=intent.getStringExtra("teamname");
            groupname=intent.getStringExtra("groupname");
            suoding=intent.getStringExtra("suoding");

            isAdd = intent.getBooleanExtra("isAdd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base-class overload builds the title from reportid, so the extras have to be read
        // before this call.
        super.onCreate(savedInstanceState,"乘务日志编号—"+reportid);
        initView();
        Log.e("train_info",reportid+":"+dcps_flag+":"+teamid+":"+groupid+":"+name+":"+funcflag);
        // In add mode there is nothing on the server yet, so the rows come only from local storage
        // or the defaults.
        if(!isAdd){
            getInfo(reportid,dcps_flag,teamid,groupid,funcflag);
        }else{
            tv_Head.setText("人员信息");

            ListShow();
        }
    }

    /**
     * Fills the default position list, wires back-button behaviour and sets save-button visibility
     * and label. It must run before ListShow, which relies on zhiweiList.
     */
    private void initView() {
        try {
            list_person_info=(ListView)findViewById(R.id.list_person_info);
            zhiweiList.add("列车长");
            zhiweiList.add("副车长");
            zhiweiList.add("值班员");
            zhiweiList.add("乘务长");
            zhiweiList.add("广播员");
            zhiweiList.add("检车长");
            zhiweiList.add("检车员");
            zhiweiList.add("检车员");
            zhiweiList.add("餐车长");
            zhiweiList.add("厨师长");
            zhiweiList.add("乘警长");
            // Same exit rules as onKeyDown: add mode blocks leaving, "0" asks first, anything else
            // finishes.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdd) {
                        showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                    }else {
                        if ("0".equals(suoding)) {
                            new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }).show();
                        }else{
                            finish();
                        }
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_save=(Button)findViewById(R.id.btn_save);
            // The button stays visible only when suoding is "0". In add mode its label becomes
            // "下一步", and its handler is still saveData.
            if(!"0".equals(suoding)){
                btn_save.setVisibility(View.GONE);
            }
            if(isAdd){
                btn_save.setText("下一步");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取乘务日志详情中的人员信息
     */
    public void getInfo(String reportid,String dcps_flag,String teamid,String groupid,String funcflag) {
        try {
            // When webModel is null, no request is made and the list stays empty. Models "3", "6"
            // and "7" get a SubmitReceiver with code 406; other models pass null.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")|| webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                CWRZDetailAsync task = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String succResult) {
                        try {
                            // An empty or null response is ignored. A missing result field
                            // defaults to "407", and only "0000" is treated as success. Any other
                            // code shows no message.
                            if(succResult!=null&&succResult.length()>0) {

                                JSONObject jo = new JSONObject(succResult);
                                String result = jo.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    // The rows are saved through dbFunction first, because
                                    // ListShow reads them back from there rather than from this
                                    // array.
                                    array=jo.optJSONArray("peoplelist");
                                    dbFunction.saveCWRZPersonArray(array);
                                    ListShow();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Network or server failures are shown as "result:error" in a dialog.
                            // The screen stays open.
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                task.setParam(reportid,dcps_flag,teamid,groupid,funcflag);
                task.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改乘务日志中的人员信息
     */
    public void saveTrainlist(String reportid,String dcps_flag,String stime,String etime,String teamid,String teamname,String groupid,String groupname,JSONArray array) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6")|| webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                CWRZSavePersonAsync task = new CWRZSavePersonAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String succResult) {
                        try {

                            if(succResult!=null&&succResult.length()>0) {

                                JSONObject jo = new JSONObject(succResult);
                                String result = jo.optString("result", "407");
                                // Results other than "0000" are ignored silently, just as in
                                // getInfo.
                                if (result != null && result.equals("0000")) {
                                    if (isAdd) {
                                        Intent intent;
                                        // Dept code HZH or LZJ picks NewCWRZBianzuActivity; all
                                        // others go to CWRZBianzuActivity. Both receive the same
                                        // log identifiers, funcflag "cwrz003", isAdd true and
                                        // suoding "0".
                                        if("HZH".equals(sharePrefBaseData.getDeptCode())||"LZJ".equals(sharePrefBaseData.getDeptCode())){
                                            intent = new Intent(CWRZPersonInfoActivity.this,NewCWRZBianzuActivity.class);
                                        }else {
                                            intent = new Intent(CWRZPersonInfoActivity.this,CWRZBianzuActivity.class);
                                        }
                                        intent.putExtra("name", "编组信息");
                                        intent.putExtra("funcflag", "cwrz003");
                                        intent.putExtra("isAdd", true);
                                        intent.putExtra("reportid", reportid);
                                        intent.putExtra("dcflag", dcps_flag);
                                        intent.putExtra("teamid", teamid);
                                        intent.putExtra("groupid", groupid);
                                        intent.putExtra("ccdate",stime);
                                        intent.putExtra("tcdate",etime);
                                        intent.putExtra("teamname",teamname);
                                        intent.putExtra("groupname",groupname);
                                        intent.putExtra("suoding", "0");
                                        startActivity(intent);
                                        // Finishing here means back from the next creation step
                                        // does not return to this screen.
                                        finish();

                                    } else {
                                        // In edit mode a successful save shows a dialog whose name
                                        // suggests it also closes the screen.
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
                task.setParam(reportid,dcps_flag,stime,etime,teamid,teamname,groupid,groupname,array);
                task.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示列表设置适配器
     */
    private void ListShow(){
        try {
            list=dbFunction.getCWRZPersonList();
            if(list==null||list.size()<1){
                list=new ArrayList<>();
                if ("0".equals(suoding)) {
                    for (int i = 0; i < zhiweiList.size(); i++) {
                        list.add(new CWRZPersonEntity("", zhiweiList.get(i), "", "", "", ""));
                    }
                }else{
                    showDialogFinish("当前获取乘务人员信息为空");
                }
            }
            if(adapter==null) {
                adapter = new CWRZPersonAdapter(list, this,this,suoding);
                list_person_info.setAdapter(adapter);
            }else{
                adapter.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     */
    public void saveData(View view){
        try {
            if(adapter!=null){
                list=adapter.getList();
            }
            if(list!=null&&list.size()>0){
                JSONArray array=new JSONArray();
                boolean isright=true;
                for(int i=0;i<list.size();i++){
                    CWRZPersonEntity entity=list.get(i);

                    // Only rows titled 列车长 or 副车长 are required to have ID, name and phone. The
                    // first incomplete one stops the loop, and nothing is sent.
                    if("列车长".equals(entity.getZhiWei())||"副车长".equals(entity.getZhiWei())) {
                        if(!isStrNotEmpty(entity.getE_ID())||!isStrNotEmpty(entity.getE_Name())||!isStrNotEmpty(entity.getE_Phone())){
                            isright = false;
                            break;
                        }
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("ZhiWei", entity.getZhiWei());
                    jo.put("E_Name", entity.getE_Name());
                    jo.put("E_ID", entity.getE_ID());
                    jo.put("E_Phone", entity.getE_Phone());
                    // OrderID is the row's list index as text. Three rows are sent as "0", "1" and
                    // "2", so the submitted order follows the on-screen order.
                    jo.put("OrderID", i+"");
                    array.put(jo);
                }
                if(isright) {
                    if(array.length()>0) {
                        saveTrainlist(reportid,dcps_flag,ccdate,tcdate,teamid,teamname,groupid,groupname,array);
                    }else {
                        showDialog("当前提交信息为空");
                    }
                }else {
                    showDialog("请补全列车长或副车长信息");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void next(View view, int pos) {
        itemIndex=pos;
        try {

            list=adapter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] item_str=new String[]{"向上添加一条","向下添加一条","删除当前数据","删除本页全部数据"};
        showHalfDialog(item_str,null,"返回继续编辑");
    }

    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try {
            // Inserting at itemIndex pushes the tapped row down. With pos 2, the blank row becomes
            // index 2 and the old row moves to 3, so the blank appears above it.
            list.add(itemIndex,new CWRZPersonEntity("","","","","",""));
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
            // Inserts directly below the tapped row. When the tapped row is last, the blank row is
            // appended at the end instead.
            if (itemIndex + 1 < list.size()) {
                list.add(itemIndex + 1, new CWRZPersonEntity("", "", "", "", "", ""));
            } else {
                list.add(new CWRZPersonEntity("","","","","",""));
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
            // After deleting the last remaining row, two blank rows are added so that the list is
            // never shown empty.
            list.remove(itemIndex);
            Toast.makeText(CWRZPersonInfoActivity.this, "删除当前数据成功", Toast.LENGTH_SHORT).show();
            if(list.size()<1){
                list.add(new CWRZPersonEntity("","","","","",""));
                list.add(new CWRZPersonEntity("","","","","",""));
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
            // Also deletes the rows stored through dbFunction. It then refills the list with the
            // 11 default titles, whatever the value of suoding.
            dbFunction.delCWRZPersonList();
            Toast.makeText(CWRZPersonInfoActivity.this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();
            list.clear();
            for (int i = 0; i < zhiweiList.size(); i++) {
                list.add(new CWRZPersonEntity("", zhiweiList.get(i), "", "", "", ""));
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isAdd) {
                    showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                }else {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        }).show();
                    }else{
                        finish();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
