/*
 * Lists the train-number records held in the local database that have not yet been submitted, and
 * lets the user edit, submit, delete or create them through two pop-up option lists. Tapping a row
 * copies that record's fields into activity fields, and the row menu reads them to open the editor
 * or submit. The main-menu button offers submitting everything, clearing the database or adding a
 * record. Each submission builds a CommitCheCiDetailAsync_1 task whose success callback deletes
 * the record locally and reloads the list from dbFunction. Batch uploads go one record at a time,
 * each started only from the previous upload's success path, directly or through mHandler.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CheCiInforAdapter;
import com.talnolia.toa.trainoffice2.async.CommitCheCiDetailAsync_1;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheCiHistoryActivity
        extends BaseActivity
        implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_checi_history);
        super.onCreate(savedInstanceState,"未提交车次信息");
        // The records are loaded before initView so the adapter is built with them, and mHandler
        // is created before any upload can post to it.
        data=dbFunction.getCheciInforEntityList();
        initHandle();
        initView();
    }

    /**
     * Scratch state shared by isWanZheng and upData: array holds the last checked record's raw
     * station JSON, and str_miss holds either the missing station numbers or the no-stations text
     * that upData turns into its dialog message.
     */
    String array="",str_miss="";

    private void initHandle()
    {
        try {
            mHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // Codes come from upData's success callback: 100 after a single upload,
                    // asyncSuccessAndNext after one step of a batch; deletSuccess reloads the list
                    // the same way as 100.
                    switch(msg.what)
                    {
                        case 100:
                            try {
                                data=dbFunction.getCheciInforEntityList();
                                adapter.setList(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case deletSuccess:
                            try {
                                data=dbFunction.getCheciInforEntityList();
                                adapter.setList(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case asyncSuccessAndNext:
                            try {
                                data=dbFunction.getCheciInforEntityList();
                                adapter.setList(data);
                                // The uploaded record was deleted before this message was sent, so
                                // data.get(0) is the next pending record; passing true makes its
                                // success send this message again until the list is empty.
                                if(data!=null&&data.size()>0)
                                {
                                    upData(data.get(0),true);
                                }else
                                {
                                    Toast.makeText(thisContext,"所有车次信息上传成功。。。",Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                // Runs after either branch, so this dialog appears both when the
                                // next upload starts and when the list has emptied.
                                showDialogFinish("更改信息上传成功。。。");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }break;
                    }


                }
            };
        }catch (Exception e){e.printStackTrace();}
    }
    private ListView checi_lv=null;
    /**
     * Main-menu labels (dialog type 1); their order must match the position cases in dialog: 0
     * submit all, 1 clear all, 2 create new.
     */
    private List<String> list_1=new ArrayList<>();
    /**
     * Row-menu labels (dialog type 0): 0 continue editing, 1 submit this record, 2 delete this
     * record.
     */
    private List<String> list_2=new ArrayList<>();
    /**
     * Current snapshot of the stored records; it is reassigned after every delete or upload and
     * handed to the adapter again.
     */
    List<CheciInforEntity> data=new ArrayList<>();
    CheCiInforAdapter adapter=null;
    /**
     * Sent to EditCheCiScheduleActivity with its own text as both key and value when editing from
     * the row menu.
     */
    String history_edit="history_edit";
    CheciInforEntity checientity=null;
    /**
     * Filled from a fresh database read of the selected record just before submitCheCiDetail,
     * which builds its request from them.
     */
    String sDate="",eDate="",sStation="",eStation="",arrayzhanxu="";
    private void initView()
    {
        try {
            checi_lv=(ListView)findViewById(R.id.checi_lv);
            adapter=new CheCiInforAdapter(data,CheCiHistoryActivity.this);
            checi_lv.setAdapter(adapter);
            btn_main_menu.setOnClickListener(this);
            list_1.add("提交全部车次并返回");
            list_1.add("清空所有记录");
            list_1.add("创建全新车次");
            list_2.add("继续编辑");
            list_2.add("提交当前车次");
            list_2.add("删除当前车次");

            checi_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                        // The tapped record's fields are kept in activity fields because the
                        // dialog callbacks read these fields, not the position; new_trainno holds
                        // the record's id.
                        new_trainno=data.get(position).getId();
                        cheCiText=data.get(position).getCheci();
                        shifaText=data.get(position).getsStation();
                        zhongdaoText=data.get(position).geteStation();
                        sdateText=data.get(position).getsDate();
                        edateText=data.get(position).geteDate();
                        dataArray=data.get(position).getArray();
                        dialog(list_2,0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        try {
            // This listener is registered only on btn_main_menu here, so every click opens the
            // main menu as type 1.
            dialog(list_1,1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialog(List<String> list,final int type)
    {
        try {
            // showHalfDialogLv builds half_dialog; its list then gets a new adapter and click
            // listener here so that taps reach the switch below.
            showHalfDialogLv(list,"取消");
            ListView lv = (ListView)half_dialog.findViewById(R.id.dialog_lv);
            ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, list);
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    try {
                        // The same position means different actions per type: type 0 is the row
                        // menu from list_2, type 1 the main menu from list_1.
                        switch (position)
                        {
                            case 0:
                                try {
                                    if(type==0)
                                    {
                                        half_dialog.dismiss();
                                        Intent intent=new Intent(CheCiHistoryActivity.this,EditCheCiScheduleActivity.class);
                                        intent.putExtra("new_trainno",new_trainno);
                                        intent.putExtra("cheCiText",cheCiText);
                                        intent.putExtra("shifaText",shifaText);
                                        intent.putExtra("zhongdaoText",zhongdaoText);
                                        intent.putExtra("sdateText",sdateText);
                                        intent.putExtra("edateText",edateText);
                                        intent.putExtra("history_edit",history_edit);
                                        startActivity(intent);
                                    }
                                    else if(type==1)
                                    {
                                        half_dialog.dismiss();
                                        // Starts the chained upload at the first stored record; on
                                        // an empty list get(0) throws and the surrounding catch
                                        // only logs it.
                                        submitCheCiDetail_All(data.get(0));
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    if(type==0)
                                    {

                                        // The record is re-read by id so the submission uses the
                                        // database's current values rather than those captured
                                        // when the row was tapped.
                                        checientity=dbFunction.getCheciInforEntity(new_trainno);
                                        sDate=checientity.getsDate();
                                        eDate=checientity.geteDate();
                                        sStation=checientity.getsStation();
                                        eStation=checientity.geteStation();
                                        arrayzhanxu=checientity.getArray();
                                        submitCheCiDetail();
                                        half_dialog.dismiss();

                                    }
                                    else if(type==1)
                                    {
                                        half_dialog.dismiss();
                                        try {
                                            // The no-argument delete is followed by the
                                            // all-cleared toast and closing the screen; if it
                                            // throws, the screen stays open behind an error
                                            // dialog.
                                            dbFunction.delCheciInforEntity();
                                            Toast.makeText(thisContext,"已清除全部车次信息。。。",Toast.LENGTH_LONG).show();
                                            finish();
                                        }catch (Exception e)
                                        {
                                            showDialogFinish("本地数据库清空异常，请联系管理员。。。");
                                            e.printStackTrace();
                                        }


                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                if(type==0)
                                {
                                    half_dialog.dismiss();
                                    try {
                                        // After the delete by id, a new adapter is built instead
                                        // of calling setList; either way the list shows the
                                        // reloaded records.
                                        dbFunction.delCheciInforEntity(new_trainno);
                                        data=dbFunction.getCheciInforEntityList();
                                        adapter=new CheCiInforAdapter(data,CheCiHistoryActivity.this);
                                        checi_lv.setAdapter(adapter);
                                    }catch (Exception e)
                                    {
                                        showDialog("本地数据库清空异常，请联系管理员。。。");
                                        e.printStackTrace();
                                    }
                                }
                                else if(type==1)
                                {
                                    half_dialog.dismiss();
                                    jump(AddCheCiInfoActivity.class,true);
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fields of the row last tapped, written by the row click listener and read by the row menu
     * and submitCheCiDetail.
     */
    String new_trainno,cheCiText,shifaText,zhongdaoText;
    private String sdateText,edateText,dataArray;
    /**
     * Handler message codes; the single-upload case uses the literal 100 instead.
     */
    private final static int asyncSuccessAndNext=102;
    private final static int deletSuccess=103;


    // Collects the numbers of stations without a train code into str_miss
    public boolean isWanZheng(CheciInforEntity dateEntity)
    {
        // Reset on every call, so str_miss only ever describes the record passed in.
        str_miss="";
        boolean flag=false;
        try
        {
            array=dateEntity.getArray();
            JSONArray array1=null;
            // Only an empty station string gives the no-stations text with false; a non-empty
            // string that fails to parse or holds an empty array counts as complete.
            if(isStrNotEmpty(array))
            {
                try
                {
                    array1=new JSONArray(array);
                }
                catch (Exception e)
                {e.printStackTrace();}
                if(array1!=null&&array1.length()>0)
                {
                    JSONObject stationOb;
                    flag=true;
                    for(int i=0;i<array1.length();i++)
                    {
                        stationOb=array1.optJSONObject(i);
                        // A station lacking new_station_traincode marks the record incomplete;
                        // entries that are not JSON objects are skipped.
                        if(stationOb!=null&&!isStrNotEmpty(stationOb.optString("new_station_traincode")))
                        {
                            // Numbers are joined with trailing spaces, e.g. stations 3 and 5
                            // without codes give str_miss "3 5 " and a false result.
                            str_miss+=stationOb.optString("new_station_no")+" ";
                            flag=false;
                        }
                    }
                }else
                {
                    flag=true;
                }

            }else
            {
                str_miss="没有途径车站信息";
            }

        }catch (Exception e){e.printStackTrace();}
        return flag;
    }

    public void upData(final CheciInforEntity dateEntity, final boolean isAll)
    {
        try
        {
            if(!isWanZheng(dateEntity))
            {

                // The no-stations text and an empty str_miss both become the message that no route
                // stations were entered; otherwise, e.g. train G1 with str_miss "3 5 " gives "G1的3
                // 5 站序信息不完整。。。".
                if("没有途径车站信息".equals(str_miss)||!isStrNotEmpty(str_miss))
                {
                    str_miss=dateEntity.getCheci()+"没有填写途径车站信息。。。";
                }else
                {
                    str_miss=dateEntity.getCheci()+"的"+str_miss+"站序信息不完整。。。";
                }
                // Edit opens the editor and closes this screen, Cancel only dismisses, and Delete
                // removes that record and reloads the list without uploading it.
                CommonUtil.showDialog(CheCiHistoryActivity.this, str_miss, false, "编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent=new Intent(CheCiHistoryActivity.this,EditCheCiScheduleActivity.class);
                        // These extras come from get_id, getNew_stime and getNew_etime, unlike the
                        // row menu, which uses getId, getsDate and geteDate and also adds
                        // history_edit.
                        intent.putExtra("new_trainno",dateEntity.get_id());
                        intent.putExtra("cheCiText",dateEntity.getCheci());
                        intent.putExtra("shifaText",dateEntity.getsStation());
                        intent.putExtra("zhongdaoText",dateEntity.geteStation());
                        intent.putExtra("sdateText",dateEntity.getNew_stime());
                        intent.putExtra("edateText",dateEntity.getNew_etime());
                        startActivity(intent);
                        finish();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "删除该车次", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dbFunction.delCheciInforEntity(dateEntity.getId());
                        data=dbFunction.getCheciInforEntityList();
                        adapter.setList(data);
                    }
                },null);
            }else {
                // With no web model stored no task is created and no message is sent, so a batch
                // stops at this record.
                String model=sharePrefBaseData.getWebModel();
                if(model!=null){
                    if(model.equals("3")||model.equals("6")||model.equals("7")){
                        // Models 3, 6 and 7 get a SubmitReceiver built with the same code 407 that
                        // is passed to the task; any other model passes null.
                        submitReciver=new SubmitReceiver(407,this);
                    }else{
                        submitReciver=null;
                    }
                    CommitCheCiDetailAsync_1 task=new CommitCheCiDetailAsync_1(CheCiHistoryActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String response) {
                            try
                            {
                                if(response!=null&&response.length()>0)
                                {
                                    JSONObject ob=new JSONObject(response);
                                    // A missing result field defaults to "407" and counts as not
                                    // successful; only "0000" deletes the record, and any other
                                    // result sends no message, so a batch stops there.
                                    String str_result=ob.optString("result","407");
                                    if(str_result!=null&&str_result.equals("0000"))
                                    {
                                        try {
                                            dbFunction.delCheciInforEntity(dateEntity.getId());
                                        } catch (Exception e) {
                                            showDialog("本地数据库清空异常，请联系管理员。。。");
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(thisContext,dateEntity.getCheci()+"的车次信息上传成功。。。",Toast.LENGTH_LONG).show();
                                        // The list refresh and the next upload go through
                                        // mHandler, which picks 102 to continue a batch or 100 to
                                        // just reload.
                                        if(isAll)
                                        {
                                            mHandler.sendEmptyMessage(asyncSuccessAndNext);
                                        }else
                                        {
                                            mHandler.sendEmptyMessage(100);
                                        }
                                    }
                                }

                            } catch (Exception e)
                            {e.printStackTrace();}

                        }
                        @Override
                        public void failure(ResultStatus status) {
                            try
                            {
                                String str=status.getResult()+":"+status.getError();
                                CommonUtil.showDialog(CheCiHistoryActivity.this, str, false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel closes the whole screen; Retry reruns upData with
                                        // the same record and isAll flag, so a batch can resume
                                        // from the failed record.
                                        finish();
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        upData(dateEntity,isAll);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }catch (Exception e){e.printStackTrace();}

                        }
                    },submitReciver,407);
                    // The station JSON is parsed again here; if parsing throws, the outer catch
                    // logs it and no task is started.
                    JSONArray array_1=new JSONArray(dateEntity.getArray());
                    // Argument order is start time, end time, record id, start station, end
                    // station, stations array; submitCheCiDetail and submitCheCiDetail_All keep
                    // the same order.
                    task.setParam(dateEntity.getNew_stime(),dateEntity.getNew_etime(),dateEntity.getId(),dateEntity.getsStation(),dateEntity.geteStation(),array_1);
                    task.execute("正在上传"+dateEntity.getCheci()+"的车次信息，请稍等。。。");
                }
            }

        }catch (Exception e){e.printStackTrace();}
    }

    private  void submitCheCiDetail()
    {
        try {
            // Must run after the row menu has filled sDate, eDate, sStation, eStation and
            // arrayzhanxu; invalid station JSON throws here and nothing is submitted.
            JSONArray arrayZhanxu = new JSONArray(arrayzhanxu);
            String model=sharePrefBaseData.getWebModel();
            // When model is null, submitReciver keeps whatever value an earlier submission left in
            // it.
            if(model!=null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver=new SubmitReceiver(407,this);
                }else{
                    submitReciver=null;
                }
            }
            CommitCheCiDetailAsync_1 task=new CommitCheCiDetailAsync_1(CheCiHistoryActivity.this, new ResultListener<String>() {
                @Override
                public void success(String response) {
                    if(response!=null&&response.length()>0)
                    {
                        try
                        {
                            JSONObject ob=new JSONObject(response);
                            // optString without a default gives an empty string for a missing
                            // field, so the comparison cannot fail on null and simply does not
                            // match.
                            if(ob.optString("result").equals("0000"))
                            {
                                // Only this one record is deleted and the list reloaded; unlike
                                // the batch paths, nothing else is uploaded afterwards.
                                dbFunction.delCheciInforEntity(new_trainno);
                                data=dbFunction.getCheciInforEntityList();
                                adapter.setList(data);
                                showDialog("提交车次时刻表成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                @Override
                public void failure(ResultStatus status) {
                    try
                    {
                        String str=status.getResult()+":"+status.getError();
                        CommonUtil.showDialog(CheCiHistoryActivity.this, str, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry reads the same activity fields, which still describe the
                                // selected record unless another row has been tapped meanwhile.
                                submitCheCiDetail();

                            }
                        }, "提示");
                    }catch (Exception e){e.printStackTrace();}

                }
            },submitReciver,407);
            task.setParam(sDate,eDate,new_trainno,sStation,eStation,arrayZhanxu);
            task.execute("正在提交当前车次全部信息，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void submitCheCiDetail_All(final CheciInforEntity checiInforEntity)
    {
        try {
            // Unparsable station JSON for the current record throws here and stops the chain
            // before any request is made.
            JSONArray arrayZhanxu = new JSONArray(checiInforEntity.getArray());
            String model=sharePrefBaseData.getWebModel();
            if(model!=null){
                if(model.equals("3")||model.equals("6")||model.equals("7")){
                    submitReciver=new SubmitReceiver(407,this);
                }else{
                    submitReciver=null;
                }
            }
            CommitCheCiDetailAsync_1 task=new CommitCheCiDetailAsync_1(CheCiHistoryActivity.this, new ResultListener<String>() {
                @Override
                public void success(String response) {
                    if(response!=null&&response.length()>0)
                    {
                        try
                        {
                            JSONObject ob=new JSONObject(response);
                            // A result of "0000" deletes this record first, so the reloaded list
                            // starts with the next pending one.
                            if(ob.optString("result").equals("0000")){
                                dbFunction.delCheciInforEntity(checiInforEntity.getId());
                                // The toast shows the record id, not the train number.
                                Toast.makeText(CheCiHistoryActivity.this,checiInforEntity.getId()+"交路标识提交成功",Toast.LENGTH_SHORT).show();
                                data=dbFunction.getCheciInforEntityList();
                                adapter.setList(data);
                                // Calls itself with the new first record until the list is empty,
                                // then shows the all-submitted dialog; a failure or non-"0000"
                                // result ends the chain.
                                if(data.size()>0){
                                    submitCheCiDetail_All(data.get(0));
                                }else{
                                    showDialog("全部的交路标识提交成功");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                @Override
                public void failure(ResultStatus status) {
                    try
                    {
                        String str=status.getResult()+":"+status.getError();
                        CommonUtil.showDialog(CheCiHistoryActivity.this, str, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry takes data.get(0), which is still the failed record
                                // because it was not deleted, so the chain resumes where it
                                // stopped.
                                submitCheCiDetail_All(data.get(0));
                            }
                        }, "提示");
                    }catch (Exception e){e.printStackTrace();}

                }
            },submitReciver,407);
            // Times come from getsDate and geteDate here, while upData sends getNew_stime and
            // getNew_etime for the same positions.
            task.setParam(checiInforEntity.getsDate(),checiInforEntity.geteDate(),checiInforEntity.getId(),checiInforEntity.getsStation(),checiInforEntity.geteStation(),arrayZhanxu);
            task.execute("正在提交当前车次全部信息，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
