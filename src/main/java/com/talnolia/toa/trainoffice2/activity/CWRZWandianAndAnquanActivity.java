/*
 * Shows and submits the wandian rows and the Anquan date range of the report whose reportid
 * arrives in the Intent. On create it starts two CWRZDetailAsync requests: one whose rows are
 * stored through dbFunction and then read back into the list adapter, and one that fills the date
 * range and day count text views. Rows are edited through the half dialog opened by next, whose
 * buttons change the shared list field at the remembered itemIndex. saveData turns the rows into a
 * JSON array for CWRZSaveWandiansync and parses the date text for CWRZSaveAnquanAsync. The suoding
 * extra controls editing: only "0" keeps the save button, adds blank rows on an empty load, allows
 * date picking and asks before leaving.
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
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZWandianAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveAnquanAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveWandiansync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZWandianEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its CWRZItemListener method next stores the row position and opens the row menu that the
 * Dialog_btn overrides act on.
 */
public class CWRZWandianAndAnquanActivity extends BaseActivity implements CWRZItemListener {

    /**
     * Request keys taken from the Intent; the defaults only matter before onCreate, since
     * getStringExtra replaces them and gives null for a missing extra.
     */
    private String reportid="",dcps_flag="",teamid="",groupid="",name="",funcflag="";
    private ListView list_wandian_info;
    private CWRZWandianAdapter adapter;
    private TextView txt_time,txt_days;
    /**
     * ccdate and tcdate go to both save calls as xiayb and fanyb. start_date, stop_date and
     * AQ_DateCount hold the Anquan values, first from the server and later from the text views.
     */
    private String ccdate="",tcdate="",teamname="",groupname="",start_date="",stop_date="",AQ_DateCount="";
    /**
     * Replaced by the "wandianlist" array of a successful getInfo reply; saveData builds its own
     * local array instead.
     */
    private JSONArray  array=new JSONArray();
    /**
     * Shared by ListShow, saveData, next and the Dialog_btn handlers; it is the list the adapter
     * was last given, so changes here show once setList is called.
     */
    private List<CWRZWandianEntity> list=null;
    /**
     * Row chosen in next; the Dialog_btn handlers act on it, so next must run before any of them.
     */
    private int itemIndex;
    /**
     * Cleared by saveData when a row has an empty wandian value, which stops the row array from
     * being sent.
     */
    private boolean flag=true;
    private Button btn_save;
    /**
     * Extra values read after initView and sent with both save requests.
     */
    private String code="",name1="";
    /**
     * "0" means the page is editable; any other value, null included, hides saving and skips the
     * exit prompt.
     */
    private String suoding="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate because reportid is part of the title string
        // handed to the base class.
        setContentView(R.layout.activity_cwrzwandian);
        try {
            Intent intent=getIntent();
            reportid=intent.getStringExtra("reportid");
            dcps_flag=intent.getStringExtra("dcflag");
            teamid=intent.getStringExtra("teamid");
            groupid=intent.getStringExtra("groupid");
            name=intent.getStringExtra("name");
            funcflag=intent.getStringExtra("funcflag");
            ccdate = intent.getStringExtra("ccdate");
            tcdate = intent.getStringExtra("tcdate");
            teamname=intent.getStringExtra("teamname");
            groupname=intent.getStringExtra("groupname");
            suoding=intent.getStringExtra("suoding");
        }catch(Exception e){
            e.printStackTrace();
        }
        // If reading the extras threw, reportid keeps its "" default and the title ends with the
        // separator alone.
        super.onCreate(savedInstanceState,"乘务日志编号—"+reportid);
        initView();
        try{
            Intent intent=getIntent();
            code=intent.getStringExtra("code");
            name1=intent.getStringExtra("name1");
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("train_info",reportid+":"+dcps_flag+":"+teamid+":"+groupid+":"+name+":"+funcflag);

        // Both loads start one after the other. The Anquan load always asks for "cwrz013" in place
        // of the funcflag extra.
        getInfo(reportid,dcps_flag,teamid,groupid,funcflag);
        getAnquanInfo(reportid,dcps_flag,teamid,groupid,"cwrz013");
    }

    private void initView(){
        try {
            list_wandian_info=(ListView)findViewById(R.id.list_wandian_info);
            txt_time=(TextView)findViewById(R.id.txt_time);
            txt_days=(TextView)findViewById(R.id.txt_days);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving an editable page asks for confirmation first, because unsent edits
                    // are lost once the activity finishes.
                    if ("0".equals(suoding)){
                        new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                    }else {
                        finish();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            btn_save = (Button) findViewById(R.id.btn_save);
            // Locked pages hide the save button. Because btn_save is looked up inside the same
            // try, a failure before it also skips this step.
            if(!"0".equals(suoding)){
                btn_save.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the wandian rows. With a null web model no request is sent, and the list keeps
     * whatever it shows now.
     */
    public void getInfo(final String reportId, final String dcpsFlag, final String teamId, final String groupId, final String funcFlag){
        try{
            String WebModel=sharePrefBaseData.getWebModel();
            if(WebModel!=null){
                // Only web models "3", "6" and "7" get a SubmitReceiver. The inherited
                // submitReciver field is overwritten by every request method, and the task keeps
                // the reference it was given here.
                if(WebModel.equals("3")||WebModel.equals("6")||WebModel.equals("7")){
                    submitReciver=new SubmitReceiver(406,this);
                }else{
                    submitReciver=null;
                }
                CWRZDetailAsync asyn=new CWRZDetailAsync(this,new ResultListener<String>() {

                    @Override
                    public void success(String result) {
                        try {
                            if(result!=null&&result.length()>0){
                                JSONObject obj=new JSONObject(result);
                                // optString falls back to "407" when the reply has no "result"
                                // key, so only an explicit "0000" counts as success.
                                String cwrz_code=obj.optString("result", "407");
                                if(cwrz_code!=null&&cwrz_code.equals("0000")){
                                    array=obj.optJSONArray("wandianlist");
                                    // The rows are stored first and ListShow reads them back from
                                    // dbFunction, so the adapter shows the stored copy, not this
                                    // array.
                                    dbFunction.saveCWRZWandianArray(array);
                                    ListShow();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            showDialog(status.getResult()+":"+status.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver,406);
                asyn.setParam(reportId, dcpsFlag, teamId,groupId, funcFlag);
                asyn.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void ListShow(){
        try {
            // An empty or null result yields a fresh list. An editable page gets two blank rows to
            // type into, a locked one stays empty.
            list = dbFunction.getCWRZWandianList();
            if(list==null||list.size()<1){
                list=new ArrayList<>();
                if("0".equals(suoding)){
                    list.add(new CWRZWandianEntity("","","","",""));
                    list.add(new CWRZWandianEntity("","","","",""));
                }

            }
            // The adapter is built once and bound to the ListView; later loads only swap its list,
            // which keeps the existing binding.
            if (adapter == null) {
                adapter = new CWRZWandianAdapter(list, this, this,suoding);
                list_wandian_info.setAdapter(adapter);
            } else {
                adapter.setList(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same request pattern as getInfo but with receiver code 405. On success it only updates the
     * two text views.
     */
    public void getAnquanInfo(final String reportId, final String dcpsFlag, final String teamId, final String groupId, final String funcFlag){
        try{
            String WebModel=sharePrefBaseData.getWebModel();
            if(WebModel!=null){
                if(WebModel.equals("3")||WebModel.equals("6")||WebModel.equals("7")){
                    submitReciver=new SubmitReceiver(405,this);
                }else{
                    submitReciver=null;
                }
                CWRZDetailAsync asyn=new CWRZDetailAsync(this,new ResultListener<String>() {

                    @Override
                    public void success(String result) {
                        try {
                            if(result!=null&&result.length()>0){
                                JSONObject obj=new JSONObject(result);
                                String cwrz_code=obj.optString("result", "407");
                                if(cwrz_code!=null&&cwrz_code.equals("0000")){
                                    start_date=obj.optString("start_date");
                                    stop_date=obj.optString("stop_date");
                                    AQ_DateCount=obj.optString("AQ_DateCount");
                                    // The range is shown only when start_date is non-empty.
                                    // optString gives "" for a missing key, so a reply without
                                    // dates leaves the views as they were.
                                    if(isStrNotEmpty(start_date)){
                                        txt_time.setText(start_date+"  至  "+stop_date);
                                        txt_days.setText(AQ_DateCount);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            showDialog(status.getResult()+":"+status.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver,405);
                asyn.setParam(reportId, dcpsFlag, teamId,groupId, funcFlag);
                asyn.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void getDate(View view){
        try{
            // Date picking is allowed only on an editable page. Both text views go to
            // getStartOrEndDate1 so the chosen range lands where saveData reads it.
            if("0".equals(suoding)){
                getStartOrEndDate1(txt_time,txt_days,null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs two independent submissions: rows first, then the Anquan values. A row error stops only
     * the first one.
     */
    public void saveData(View view){
        flag=true;
        try{
            if(adapter!=null){
                // The adapter's list is the edited one, so it is taken before the rows are
                // serialized.
                list=adapter.getList();
            }
            if(list!=null&&list.size()>0){
                JSONArray array=new JSONArray();
                for(int i=0;i<list.size();i++){
                    CWRZWandianEntity en=list.get(i);
                    JSONObject obj=new JSONObject();
                    obj.put("checi",en.getCheci());
                    obj.put("station_name",en.getStation_name());
                    // The first row with an empty wandian value sets flag to false, shows its
                    // 1-based number (row i=2 is reported as 3) and breaks, so no row array is
                    // sent.
                    if(isStrNotEmpty(en.getWandian())){
                        obj.put("wandian", en.getWandian());
                    }else{
                        flag=false;
                        Toast.makeText(this,"第"+(i+1)+"条数据的晚点时长为空，请填写",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    obj.put("WD_Yuanyin",en.getWD_Yuanyin());
                    // orderid is the row's position as a string ("0", "1", …), which keeps the
                    // on-screen order in the request.
                    obj.put("orderid",""+i);
                    array.put(obj);
                }
                if(flag){
                    if(array.length()>0){
                        saveTrainlist(reportid,dcps_flag,ccdate,tcdate,teamid,teamname,groupid,groupname,array);
                    }else{
                        Toast.makeText(this,"当前提交晚点信息为空",Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                Toast.makeText(this,"当前提交晚点信息为空",Toast.LENGTH_SHORT).show();
            }

            // The time text holds "start  至  stop", both dates 10 characters long
            String date=txt_time.getText().toString().trim();
            if(isStrNotEmpty(date)){
                // For a 25-character text (10 + "  至  " of 5 + 10), start_date is characters 0–9
                // and stop_date is characters 15–24. Shorter text makes substring throw, which
                // skips the Anquan save.
                start_date=date.substring(0,10);
                stop_date=date.substring(date.length()-10,date.length());
            }
            AQ_DateCount=txt_days.getText().toString().trim();
            // The Anquan save runs whatever flag says; it only needs a start_date, either parsed
            // here or left from the server reply.
            if(isStrNotEmpty(start_date)){
                saveAnquan(reportid,dcps_flag,ccdate,tcdate,teamid,teamname,groupid,groupname,start_date,stop_date,AQ_DateCount);
            }else{
                Toast.makeText(this,"当前提交安全天数信息为空",Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**保存乘务日志列车信息**/
    public void saveTrainlist(final String reportId,final String dcpsFlag,final String xiayb,final String fanyb,final String teamId,final String teamName,final String groupId,final String groupName,final JSONArray array){
        // Same null-web-model and receiver rules as getInfo. A success reply shows a toast only
        // when result is "0000"; any other code is ignored silently.
        try{
            String WebModel=sharePrefBaseData.getWebModel();
            if(WebModel!=null){
                if(WebModel.equals("3")||WebModel.equals("6")||WebModel.equals("7")){
                    submitReciver=new SubmitReceiver(406,this);
                }else{
                    submitReciver=null;
                }
                CWRZSaveWandiansync asyn=new CWRZSaveWandiansync(this,new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        // Log.e is called before the null check, so a null result reaches Log
                        // first.
                        Log.e("cc12345--", result);
                        if(result!=null){
                            try {
                                if(result.length()>0){
                                    JSONObject obj=new JSONObject(result);
                                    String code=obj.optString("result","407");
                                    if(code!=null&&code.equals("0000")){
                                        Toast.makeText(CWRZWandianAndAnquanActivity.this,"提交保存成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            showDialog(status.getResult()+":"+status.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver,406);
                asyn.setParam(reportId, dcpsFlag, xiayb, fanyb, teamId, teamName, groupId, groupName, array,code,name1);
                asyn.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**保存乘务日志安全天数**/
    public void saveAnquan(final String reportId,final String dcpsFlag,final String xiayb,final String fanyb,final String teamId,final String teamName,final String groupId,final String groupName,final String start_date,final String stop_date,final String AQ_DateCount){
        // Mirrors saveTrainlist for the date range and day count, also passing code and name1. It
        // uses receiver code 406, not 405.
        try{
            String WebModel=sharePrefBaseData.getWebModel();
            if(WebModel!=null){
                if(WebModel.equals("3")||WebModel.equals("6")||WebModel.equals("7")){
                    submitReciver=new SubmitReceiver(406,this);
                }else{
                    submitReciver=null;
                }
                CWRZSaveAnquanAsync asyn=new CWRZSaveAnquanAsync(this,new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("cc12345--", result);
                        if(result!=null){
                            try {
                                if(result.length()>0){
                                    JSONObject obj=new JSONObject(result);
                                    String code=obj.optString("result","407");
                                    if(code!=null&&code.equals("0000")){
                                        Toast.makeText(CWRZWandianAndAnquanActivity.this,"提交保存成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            showDialog(status.getResult()+":"+status.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver,406);
                asyn.setParam(reportId, dcpsFlag, xiayb, fanyb, teamId, teamName, groupId, groupName, start_date,stop_date,AQ_DateCount, code, name1);
                asyn.execute("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //Shows the row action dialog for the selected item
    @Override
    public void next(View v,int position){
        // The position is stored before the list is refreshed, so the Dialog_btn handlers use both
        // this index and the adapter's current list.
        itemIndex=position;
        try{
            list=adapter.getList();
        }catch(Exception e){
            e.printStackTrace();
        }
        // The four entries match Dialog_btn_0 to Dialog_btn_3 in order: insert above, insert
        // below, delete this row, delete every row.
        String str[]={"向上添加一条","向下添加一条","删除当前数据","删除本页全部数据"};
        showHalfDialog(str,null,"返回继续编辑");
    }

    //Inserts a blank row above the selected item
    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try{
            // Inserting at itemIndex pushes the chosen row and the rows after it down by one.
            list.add(itemIndex, new CWRZWandianEntity("","","","",""));
            adapter.setList(list);
            half_dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    //Inserts a blank row below the selected item
    @Override
    public void Dialog_btn_1(View v) {
        super.Dialog_btn_1(v);
        try{
            // With 3 rows and itemIndex 2, 3 is not less than 3, so the blank row is appended at
            // the end; otherwise it goes right after the chosen row.
            if(itemIndex+1<list.size()){
                list.add(itemIndex+1,new CWRZWandianEntity("","","","",""));
            }else{
                list.add(new CWRZWandianEntity("","","","",""));
            }
            adapter.setList(list);
            half_dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    //Deletes the selected item
    @Override
    public void Dialog_btn_2(View v) {
        super.Dialog_btn_2(v);
        try{
            // Removing the last remaining row leaves the list empty, and two blank rows are added
            // back so the list never stays empty after a delete.
            list.remove(itemIndex);
            Toast.makeText(this,"删除当前数据成功",Toast.LENGTH_SHORT).show();
            if(list.size()<1){
                list.add(new CWRZWandianEntity("","","","",""));
                list.add(new CWRZWandianEntity("","","","",""));
            }
            adapter.setList(list);
            half_dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Deletes the stored rows through dbFunction, then resets the screen to two blank rows,
     * whatever suoding holds.
     */
    @Override
    public void Dialog_btn_3(View v) {
        super.Dialog_btn_3(v);
        try{
            dbFunction.delCWRZWandianList();
            Toast.makeText(this,"删除本页全部数据成功",Toast.LENGTH_SHORT).show();
            list.clear();
            list.add(new CWRZWandianEntity("","","","",""));
            list.add(new CWRZWandianEntity("","","","",""));
            adapter.setList(list);
            half_dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        try{
            // The event is consumed only for a back key-down. Other keys, or an exception in this
            // block, fall through to the base class.
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN) {
                if("0".equals(suoding)){
                    new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                }else {
                    finish();
                }
                // Returning true stops the default back handling, so the activity closes only
                // through finish above.
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
