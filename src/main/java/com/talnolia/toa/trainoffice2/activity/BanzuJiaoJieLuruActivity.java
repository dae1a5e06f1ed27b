/*
 * Screen for entering team handover records, grouped by car, and submitting them. Team, group and
 * today's date fill the header when the screen is created, and the train label is refreshed from
 * shared preferences on each onResume after SelectTrainActivity. The list starts with one car row,
 * and add_chexiang appends more rows picked from a dialog. Edits come back through
 * JiaoJieLuRuClick, which saves the list in damagedList and recomputes the diushi and sunhuai
 * totals. On submit, addDataInfo turns damagedList into a JSONArray and checks the header fields.
 * It then sends the data through JiaojieLuRuAsync along with the "code" and "name" intent extras.
 * A date picked in the picker arrives as Handler message 293.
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

import com.talnolia.toa.trainoffice2.adapter.JiaoJieLuRuAdapter;
import com.talnolia.toa.trainoffice2.async.JiaojieLuRuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;
import com.talnolia.toa.trainoffice2.listener.BanZuJiaoJieListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BanzuJiaoJieLuruActivity extends BaseActivity implements View.OnClickListener,BanZuJiaoJieListener{
    private ListView jiaojie_luru_lv;
    List<NewLuruEntity> entityList = new ArrayList<>();
    JiaoJieLuRuAdapter adapter = null;
    private TextView jiaojie_luru_chedui,jiaojie_luru_banzu,jiaojie_luru_time,add_chexiang,diushi_total,sunhuai_total,jiaojie_luru_checi;
    private Button luru_submit;
    /**
     * Filled from getStartWorkState each time addDataInfo runs; if it is empty, the submit is
     * refused.
     */
    private String MsgID = "";
    private String jiaojie_luru_checi_txt;
    private String jiaojie_luru_time_txt;
    /**
     * Stays null until the adapter first calls JiaoJieLuRuClick, and submit shows a toast instead
     * of sending while it is null or empty.
     */
    List<NewLuruEntity> damagedList;
    /**
     * Used as scratch values, overwritten for each item inside JiaoJieLuRuClick.
     */
    int diushinum,sunhuainum;
    JiaoJieLuRuEntity en;
    /**
     * A new array is created at the start of every addDataInfo call, so a retry does not append to
     * the previous payload.
     */
    JSONArray jsonArray = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banzu_jiaojie_luru);
        super.onCreate(savedInstanceState, "班组交接录入");
        // Set here so the caller receives RESULT_OK whenever the screen is left.
        setResult(RESULT_OK);
        try {
            initView();
            Intent intent = getIntent();
            // Both extras may be null if the caller did not supply them; they are only passed on,
            // through setParam, when the data is submitted.
            code = intent.getStringExtra("code");
            nameString = intent.getStringExtra("name");

            // Runs after initView because it sets the adapter on the ListView that initView looks
            // up.
            initAadapter();
            // The handler built here processes what == 293, the same number changeDate receives
            // when the date label is clicked.
            initHandler();
            btn_main_menu.setVisibility(View.GONE);
            Date  date=new Date();
            // Today's date fills the date label in yyyy-MM-dd form, formatted with the device's
            // default locale.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            String today=sdf.format(date);
            jiaojie_luru_time.setText(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String code;
    private String nameString;

    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 293:// 获取指定时间
                            String date = msg.obj.toString();
                            // When DateUtil.compareDateofString returns true for the picked date
                            // against today, a toast is shown and the label goes back to today;
                            // otherwise the picked text is shown as is.
                            if(DateUtil.compareDateofString(date,DateUtil.getToday())){
                                Toast.makeText(BanzuJiaoJieLuruActivity.this,"所选日期不能大于当前日期",Toast.LENGTH_SHORT).show();
                                jiaojie_luru_time.setText(DateUtil.getToday());
                            }else{
                                jiaojie_luru_time.setText(date);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAadapter(){
        try {
            // Seeds the list with one car, "1车", holding a single entity built from "全部", "0",
            // "0".
            List<JiaoJieLuRuEntity> list = new ArrayList<>();
            JiaoJieLuRuEntity en = new JiaoJieLuRuEntity("全部","0","0");
            list.add(en);
            NewLuruEntity newLuruEntity = new NewLuruEntity("1车",list);
            entityList.add(newLuruEntity);
            // The adapter is handed the same entityList that add_chexiang later appends to before
            // it calls setList.
            adapter = new JiaoJieLuRuAdapter(entityList,this,this);
            jiaojie_luru_lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        jiaojie_luru_lv = (ListView) findViewById(R.id.jiaojie_luru_lv);
        jiaojie_luru_chedui = (TextView) findViewById(R.id.jiaojie_luru_chedui);
        // Team and group are read from shared preferences only here, so later changes to the
        // preferences do not show until the screen is recreated.
        jiaojie_luru_chedui.setText(sharePrefBaseData.getCurrentEmployeeTeam());
        jiaojie_luru_banzu = (TextView) findViewById(R.id.jiaojie_luru_banzu);
        jiaojie_luru_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
        jiaojie_luru_time = (TextView) findViewById(R.id.jiaojie_luru_time);
        jiaojie_luru_time.setOnClickListener(this);
        add_chexiang = (TextView)findViewById(R.id.add_chexiang);
        add_chexiang.setOnClickListener(this);
        diushi_total = (TextView) findViewById(R.id.diushi_total);
        sunhuai_total = (TextView) findViewById(R.id.sunhuai_total);
        luru_submit = (Button) findViewById(R.id.luru_submit);
        luru_submit.setOnClickListener(this);
        jiaojie_luru_checi = (TextView) findViewById(R.id.jiaojie_luru_checi);
        //点击次车次信息
        jiaojie_luru_checi.setOnClickListener(this);
    }

    /**
     * The parameter is final so the failure callback's retry can resubmit the same list; the
     * header fields are read again on each call.
     */
    private void  addDataInfo(final List<NewLuruEntity> data)  {
        try{
            jsonArray = new JSONArray();
            jiaojie_luru_checi_txt = jiaojie_luru_checi.getText().toString();
            jiaojie_luru_time_txt = jiaojie_luru_time.getText().toString();
            MsgID = sharePrefBaseData.getStartWorkState();
            Log.e("1218","---------MsgID------------"+MsgID);


                // Each item of each car becomes one JSON object tagged with its car name; for
                // example, car "1车" with two items and "2车" with one item give three objects.
                if(data!=null && data.size()>0){
                    for (int i = 0;i<data.size();i++){
                        List<JiaoJieLuRuEntity> list = data.get(i).getLuRuEntityList();
                        for (int m = 0;m<list.size();m++){
                            JSONObject jsonObject = new JSONObject();
                            JiaoJieLuRuEntity dataEntity = data.get(i).getLuRuEntityList().get(m);
                            jsonObject.put("chexiang",data.get(i).getChexiang());
                            // One item with empty goods stops the whole submit with a toast, and
                            // nothing is sent even if the other items are valid.
                            if(!isStrNotEmpty(dataEntity.getGoods())){
                                Toast.makeText(BanzuJiaoJieLuruActivity.this,"提交物品内容不能为空",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            jsonObject.put("name",dataEntity.getGoods());
                            // An empty sunhuai or diushi is sent as the string "0"; all counts go
                            // out as strings, not numbers.
                            jsonObject.put("sunhuai",isStrNotEmpty(dataEntity.getSunhuai())?dataEntity.getSunhuai():String.valueOf(0));
                            jsonObject.put("diushi",isStrNotEmpty(dataEntity.getDiushi())?dataEntity.getDiushi():String.valueOf(0));
                            //将所有物品的数据添加到jsonarray中
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                // Checked in this order after the array is built: train, date, MsgID, then data;
                // only the first failing check shows a toast, and the built array is not sent.
                if(!isStrNotEmpty(jiaojie_luru_checi_txt)){
                    Toast.makeText(BanzuJiaoJieLuruActivity.this,"趟车次信息为空",Toast.LENGTH_SHORT).show();
                }else if(!isStrNotEmpty(jiaojie_luru_time_txt)){
                    Toast.makeText(BanzuJiaoJieLuruActivity.this,"趟始发日期为空",Toast.LENGTH_SHORT).show();
                }else if(!isStrNotEmpty(MsgID)){
                    Toast.makeText(BanzuJiaoJieLuruActivity.this,"主功能id为空",Toast.LENGTH_SHORT).show();
                }else if(data==null||data.size() == 0){
                    Toast.makeText(BanzuJiaoJieLuruActivity.this,"提交的物品数据为空",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String webModel = sharePrefBaseData.getWebModel();

                    if(webModel!=null){
                        if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
                            submitReciver = new SubmitReceiver(407, this);
                        }else{
                            submitReciver = null;
                        }
                        JiaojieLuRuAsync asy = new JiaojieLuRuAsync(this, new ResultListener<String>() {
                            @Override
                            public void success(String value) {
                                Log.e("1218","提交班组交接班的数据成功----->"+value);
                                try {
                                    JSONObject json = new JSONObject(value);
                                    // A reply without a "result" key counts as "407"; only "0000"
                                    // opens the finish dialog, and other results show nothing,
                                    // while a reply that is not JSON throws an exception that is
                                    // caught and printed.
                                    String result = json.optString("result", "407");
                                    if (result.equals("0000")) {
                                        showDialogFinish("提交成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                //放弃   提交重试
                                try {
                                    String da = status.getResult()+ ":" + status.getError();
                                    CommonUtil.showDialog(BanzuJiaoJieLuruActivity.this,da, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Unlike the query screen, closing here only dismisses
                                            // the dialog, so the user stays on the form with the
                                            // entered data.
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A retry re-runs the whole of addDataInfo with the
                                            // same list, so the header values and MsgID are read
                                            // again.
                                            addDataInfo(data);
                                            dialog.dismiss();
                                        }
                                    },"提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                        // The arguments are, in order: train text, date text, MsgID, item array,
                        // then the "code" and "name" intent extras.
                        asy.setParam(jiaojie_luru_checi_txt, jiaojie_luru_time_txt, MsgID, jsonArray, code, nameString);

                        asy.execute("正在提交班组交接列表，请稍等···");

                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("1225","--------JSONException--------"+e.getMessage());
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jiaojie_luru_time:
                // 293 matches the case in initHandler that receives the picked date.
                changeDate(293, 3);
                break;
            case R.id.luru_submit:
                try {
                    // Submit uses damagedList, the list the adapter last reported, rather than
                    // entityList.
                    if(damagedList!=null&& damagedList.size()>0){
                        addDataInfo(damagedList);
                    }else{
                        Toast.makeText(this,"当前提交物品数据为空",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("1225","---------luru_submit-------"+e.getMessage());
                    e.printStackTrace();
                }
                break;
            case R.id.jiaojie_luru_checi:
                try {
                getCheCiInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.add_chexiang:
                // A new list with one blank entity is made on each click, so each added car gets
                // its own item list.
                final List<JiaoJieLuRuEntity> newEntities = new ArrayList<>();
                newEntities.add(new JiaoJieLuRuEntity( "", "","" ));
                // 25 choices: "1车" to "20车" followed by "加1" to "加5"; which indexes into this
                // array.
                final String items[] = new String[]{"1车","2车","3车","4车","5车","6车","7车","8车","9车","10车","11车","12车","13车","14车","15车","16车","17车","18车","19车","20车","加1","加2","加3","加4","加5"};
                AlertDialog.Builder builder = new AlertDialog.Builder(BanzuJiaoJieLuruActivity.this);
                builder.setTitle("请选择车厢");
                //    设置一个下拉的列表选择项
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String text = items[which];
                        NewLuruEntity newLuruEntity = new NewLuruEntity(text, newEntities);
                        // The same car can be chosen more than once, and each choice adds a
                        // separate row with that name.
                        entityList.add(newLuruEntity);
                        adapter.setList(entityList);
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();

                break;
        }
    }

    /**
     * The train chosen in SelectTrainActivity comes back through shared preferences, read in
     * onResume, not through an activity result.
     */
    private void getCheCiInfo() {
        try {
            Intent intent_checi = new Intent(this, SelectTrainActivity.class);
            intent_checi.putExtra("from","BanzuJiaoJieLuruActivity");
            startActivity(intent_checi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void JiaoJieLuRuClick(View v, List<NewLuruEntity> data) {
        Log.e("1216","---------丢失或者损坏物品的数据------"+data.toString());
        if(data!=null){
            // A null list is stored as an empty list, so submit then shows its empty-data toast.
            damagedList = data;
        }else{
            damagedList = new ArrayList<>();

        }
        // The totals are recomputed from zero on each callback; for example, items with diushi "2"
        // and "" and sunhuai "1" and "3" show diushi 2 and sunhuai 4.
        int diushi_total_num = 0;
        int sunhuai_total_num = 0;
        for (int i = 0;i<data.size();i++){
            List<JiaoJieLuRuEntity> list = data.get(i).getLuRuEntityList();

            for (int s = 0;s<list.size();s++){
                //丢失数量
                JiaoJieLuRuEntity en = list.get(s);
                // An empty string counts as 0; text that is not a number makes Integer.parseInt
                // throw NumberFormatException, which this method does not catch.
                if(!en.getDiushi().equals("")){
                    diushinum = Integer.parseInt(en.getDiushi());
                }else{
                    diushinum = 0;
                }

                //损坏的数量
                if(!en.getSunhuai().equals("")){
                    sunhuainum = Integer.parseInt(en.getSunhuai());
                }else{
                    sunhuainum = 0;
                }

                diushi_total_num = diushi_total_num+diushinum;
                sunhuai_total_num = sunhuai_total_num+sunhuainum;
            }
        }
        diushi_total.setText("丢失："+diushi_total_num);
        sunhuai_total.setText("损坏："+sunhuai_total_num);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from SelectTrainActivity too; if no train is stored, the label keeps its
        // current text.
        if(sharePrefBaseData.getCurrentTrain()!=null){
            jiaojie_luru_checi.setText(sharePrefBaseData.getCurrentTrain());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // -1 is the value of RESULT_OK, the same result set in onCreate.
        setResult(-1);
    }
}
