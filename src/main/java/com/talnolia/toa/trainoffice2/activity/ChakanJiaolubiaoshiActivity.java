/*
 * Shows one route sign (TrainSign) with its period and the groups and trains tied to it, and lets
 * the user edit, submit or delete them. onCreate reads the sign and dates from the launching
 * intent, fills the header fields and calls getCheciAndGroup. That call fetches both lists from
 * the server, saves them to the local store through dbFunction and hands them to
 * JiaoluDetailListAdapter. The field flag records what the user last picked, and the three dialog
 * button handlers branch on it. Local edits go to the store and are redrawn by ArrayShow, while
 * Dialog_btn_1 with flag 0 packs the stored lists into JSON and posts them through
 * submitJiaoluSign.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.JiaoluDetailItemAdapter;
import com.talnolia.toa.trainoffice2.adapter.JiaoluDetailListAdapter;
import com.talnolia.toa.trainoffice2.async.DeleteJiaolubiaoshiAsync;
import com.talnolia.toa.trainoffice2.async.GetJiaoLuBiaoShiInfAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UpdateJiaoluSignAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看交路标识
 */
public class ChakanJiaolubiaoshiActivity extends BaseActivity implements KeshiClickListener{

    /**
     * Header title; Dialog_btn_0 replaces its text when editing of the sign begins.
     */
    private TextView top_tv_function;
    /**
     * Sign taken from the intent. It stays the same even if the text in checi_ticket is edited,
     * and every local store read, write and delete in this class uses it as the key.
     */
    private String TrainSign = "";//交路标识
    /**
     * Period start, first from the intent and later reset by selectDate; it is passed on to
     * ChakanjiaoluplanActivity.
     */
    private String stime = "";//开始时间
    /**
     * Period end, handled the same way as stime.
     */
    private String etime = "";//结束时间

    /**
     * Main list of sections. KeshiMoreClick hides it and shows list_more instead, and the back
     * button swaps them back.
     */
    private ListView list_content;
    /**
     * Created by ListShow each time it runs; ArrayShow reuses this instance through setList
     * instead of creating a new one.
     */
    private JiaoluDetailListAdapter adapter;
    /**
     * Team and group fields hold the group row tapped last. The dialog handlers read them when
     * flag is 1.
     */
    private String team_name = "";
    private String team_id = "";
    private String group_name = "";
    private String group_id = "";
    /**
     * Shows the sign and stays read-only until Dialog_btn_0 with flag 0 makes it focusable. Its
     * trimmed text is the sign that gets submitted.
     */
    private EditText checi_ticket;
    /**
     * Holds the period as start, separator, end. selectDate and Dialog_btn_1 both cut the first
     * and last ten characters out of this text.
     */
    private TextView checi_time;

    /**
     * Parallel to titleList: entry i of titleList names the section whose rows are arrayList entry
     * i. There are at most two sections, with groups always before trains.
     */
    private List<JSONArray> arrayList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private ListView list_more;
    /**
     * Starts at 0. The tap handlers for group rows set it to 1.
     */
    private int flag = 0;//0交路标识 1班组 2车次
    /**
     * Set to true only by Dialog_btn_0 when flag is 0. selectDate ignores taps until then.
     */
    private boolean state = false;//true能编辑 false不能编辑
    /**
     * Train name sent to UpdateBanzuOrCheciActivity and used by the local train delete when flag
     * is 2.
     */
    private String train = "";



    /**
     * The layout is set before the base onCreate, which receives the screen title. getStringExtra
     * gives null for a missing extra, which replaces the empty defaults. The views are bound
     * before the request starts, so the request's callback can fill list_content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chakan_jiaolubiaoshi);
        super.onCreate(savedInstanceState,"查看交路标识");

        Intent receiver_data = getIntent();
        try {
            TrainSign = receiver_data.getStringExtra("TrainSign");
            stime = receiver_data.getStringExtra("stime");
            etime = receiver_data.getStringExtra("etime");
        }catch (Exception e){
            e.printStackTrace();
        }

        initView();
        getCheciAndGroup(TrainSign);
    }

    /**
     * Binds the views, makes the sign and period fields read-only, and hides two base menu
     * buttons.
     */
    private void initView() {
        top_tv_function = (TextView) findViewById(R.id.top_tv_function);

        list_content = (ListView) findViewById(R.id.list_content);//显示页面
        list_more = (ListView) findViewById(R.id.list_more);//展开页面
        checi_ticket = (EditText) findViewById(R.id.checi_ticket);
        checi_time = (TextView) findViewById(R.id.checi_time);

        // Focus is turned off both for touch and in general. Dialog_btn_0 turns both back on when
        // editing starts.
        checi_ticket.setFocusable(false);
        checi_ticket.setFocusableInTouchMode(false);
        checi_time.setClickable(false);
        btn_main_menu.setVisibility(View.GONE);
        btn_main_zc.setVisibility(View.GONE);

        checi_ticket.setText(TrainSign);
        // With ten-character dates the text is ten characters, the separator, then ten characters.
        // The substring cuts in selectDate and Dialog_btn_1 depend on this layout.
        checi_time.setText(stime+"    至    "+etime);
        // This first back listener is replaced by the one set in KeshiMoreClick once a section is
        // expanded.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the expanded list hidden, back closes the screen. Otherwise ListShow
                // rebuilds the main adapter from the current sections.
                if (list_more.getVisibility() == View.GONE){
                    finish();
                }else {
                    ListShow();
                }
            }
        });
    }

    /**
     * Does nothing until state is true. It lets getStartOrEndDate fill checi_time, then reads the
     * first and last ten characters back as stime and etime. Text shorter than ten characters
     * makes substring throw. The catch logs this and leaves both dates as they were.
     */
    public void selectDate(View view) {
        try{
            if(state){
                getStartOrEndDate(checi_time,null);
                String periodText = checi_time.getText().toString().trim();
                stime= periodText.substring(0,10);
                etime= periodText.substring(periodText.length()-10,periodText.length());
            }
        }catch (Exception e){
            Log.e("error___",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 已知交路批号，获取关联车次和关联车组
     * @param TrainSign 交路批号
     */
    public void getCheciAndGroup(final String TrainSign) {
        // Nothing is requested when the web model is null. For models 3, 6 and 7 a SubmitReceiver
        // with code 407 goes to the task, otherwise null. submitJiaoluSign and deleteTrainSign
        // make the same choice.
        try {

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

            // Only a reply whose result is 0000 is used. A missing result defaults to 407, so it
            // counts as not successful. Other results show nothing, and a parse error is only
            // logged.
            GetJiaoLuBiaoShiInfAsync async = new GetJiaoLuBiaoShiInfAsync(ChakanJiaolubiaoshiActivity.this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        Log.e("string--", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result=jsonObject.optString("result","407");
                            if (result!=null&&(result.equals("0000"))) {

                                // Either key may be absent. optJSONArray then gives null, which
                                // the checks below handle.
                                JSONArray jsonArray = jsonObject.optJSONArray("trainlist");
                                JSONArray groupArray = jsonObject.optJSONArray("grouplist");

                                // At least one array must be non-empty. A reply with neither
                                // shows the empty message and leaves the previous lists in place.
                                if ((jsonArray != null && jsonArray.length() >= 1)
                                        || (groupArray != null && groupArray.length() >= 1)) {
                                    try {
                                        // Both lists are emptied before refilling, so repeated
                                        // loads never stack up more than two sections.
                                        arrayList.clear();
                                        titleList.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Groups are added before trains. The adapter passes
                                    // KeshiItemClick 0 for a row of the section titled as groups,
                                    // and KeshiMoreClick picks out that section by its title.
                                    if (groupArray != null && groupArray.length() > 0){
                                        arrayList.add(groupArray);
                                        titleList.add("关联车队班组");
                                    }
                                    if (jsonArray != null && jsonArray.length() > 0){
                                        arrayList.add(jsonArray);
                                        titleList.add("关联车次");
                                    }

                                    // Both arrays are stored under this sign, the same key that
                                    // ArrayShow and Dialog_btn_1 later use to read the rows back.
                                    dbFunction.savebanzuArray(groupArray,TrainSign);
                                    dbFunction.savecheciArray(jsonArray,TrainSign);
                                    //调用Adapter
                                    ListShow();
                                } else {
                                    Toast.makeText(ChakanJiaolubiaoshiActivity.this, "当前查询内容为空", Toast.LENGTH_SHORT).show();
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
                        String s = status.getResult() + ":" + status.getError();
                        showDialog(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            // The sign is set on the task before execute starts it. The text given to execute is
            // the waiting message.
            async.setParam(TrainSign);
            async.execute("正在查询，请稍等···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交交路标识
     * @param traintSign 交路批号
     * @param startdate 执行周期开始时间
     * @param enddate 执行周期结束时间
     * @param UpdateTeamjsonArray 封装的班组信息集合
     * @param TrainjsonArray 封装的车次信息集合
     */
    private void submitJiaoluSign(final String traintSign, final String startdate, final String enddate,
    final JSONArray UpdateTeamjsonArray,final JSONArray TrainjsonArray) {

        // Sends the edited sign, its period and the packed group and train arrays. The parameters
        // are final so the retry button can call this method again with the same values. Success
        // only shows a toast. Failure offers a close button, which finishes the activity, and a
        // retry button.
        String VehicleKindRus = sharePrefBaseData.getWebModel();
        if (VehicleKindRus != null) {
            if (VehicleKindRus.equals("3") || VehicleKindRus.equals("6") || VehicleKindRus.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            UpdateJiaoluSignAsync async = new UpdateJiaoluSignAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        Log.e("string--", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result=jsonObject.optString("result");
                            // Comparing from the literal side avoids a null result. Any other code
                            // is silent.
                            if ("0000".equals(result)){
                                Toast.makeText(ChakanJiaolubiaoshiActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        String s = status.getResult() + ":" + status.getError();
                        CommonUtil.showDialog(ChakanJiaolubiaoshiActivity.this, s, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitJiaoluSign(traintSign, startdate,enddate,UpdateTeamjsonArray,TrainjsonArray);
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            async.setParam(traintSign, startdate,enddate,UpdateTeamjsonArray,TrainjsonArray);
            async.execute("正在提交交路标识，请稍等···");
        }
    }


    /**
     * 已知交路标识删除数据
     * @param TrainSign 交路批号
     */
    public void deleteTrainSign(final String TrainSign) {
        // Asks the server to delete the sign passed in. On result 0000 it shows a toast and
        // finishes the activity. This method does not touch the local store. Failures show the
        // status dialog, and the model check works as in getCheciAndGroup.
        try {

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                DeleteJiaolubiaoshiAsync async = new DeleteJiaolubiaoshiAsync(ChakanJiaolubiaoshiActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject jsonObject = new JSONObject(data);
                                String result=jsonObject.optString("result","407");
                                if (result!=null&&(result.equals("0000"))) {
                                    try {
                                        Toast.makeText(ChakanJiaolubiaoshiActivity.this,"删除当前交路标识成功",Toast.LENGTH_SHORT).show();
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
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
                            String s = status.getResult() + ":" + status.getError();
                            showDialog(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 407);
                async.setParam(TrainSign);
                async.execute("正在查询，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示数据
    private void ListShow(){
        // Builds a new adapter over the shared section lists each time and passes this activity as
        // its KeshiClickListener, so the adapter can call KeshiItemClick and KeshiMoreClick. With
        // no sections, list_content keeps whatever adapter it had before.
        try{
            if (arrayList.size() > 0){
                adapter = new JiaoluDetailListAdapter(ChakanJiaolubiaoshiActivity.this,arrayList,titleList,this);
                list_content.setAdapter(adapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //重新显示数据
    private void ArrayShow(){
        // Rebuilds both sections from the local store after a local edit or a return from the
        // update screen. Group rows get the same keys the tap handlers read (TeamValue, TeamName,
        // GroupValue, GroupName). Train rows get name. Both keep orderid.
        try {
            List<SelectJiaoLuBanZuEntity> groupList = dbFunction.getjiaolubanzuByTrainSign(TrainSign);
            List<SelectJiaoLuCheCiEntity> checiList = dbFunction.getjiaolucheciByTrainSign(TrainSign);

            JSONArray newarray1 = new JSONArray();
            JSONArray newarray2 = new JSONArray();

            // A null or empty group list leaves newarray1 empty, so no group section is added.
            if (groupList != null && groupList.size() > 0){
                for (int i =0 ;i < groupList.size();i++){
                    JSONObject jsonObject = new JSONObject();
                    SelectJiaoLuBanZuEntity itemTeam = groupList.get(i);
                    jsonObject.put("TeamValue",itemTeam.getTeamid());
                    jsonObject.put("TeamName",itemTeam.getTeamname());
                    jsonObject.put("GroupValue",itemTeam.getGroupid());
                    jsonObject.put("GroupName",itemTeam.getGroupname());
                    jsonObject.put("orderid",itemTeam.getOrderid());//添加序号
                    newarray1.put(jsonObject);
                }
            }

            // Train entries become name and orderid objects, in the order the store returns them.
            if (checiList != null && checiList.size() > 0){
                for (int j = 0; j<checiList.size();j++){
                    JSONObject jsonObject1 = new JSONObject();
                    SelectJiaoLuCheCiEntity itemCheci = checiList.get(j);
                    jsonObject1.put("name",itemCheci.getTrain());
                    jsonObject1.put("orderid",itemCheci.getOrderid());//添加序号
                    newarray2.put(jsonObject1);
                }
            }

            try {
                arrayList.clear();
                titleList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the store has no groups, trains move to index 0. The click handlers identify
            // the group section by its title, not its position.
            if (newarray1.length() >0){
                arrayList.add(newarray1);
                titleList.add("关联车队班组");
            }
            if (newarray2.length() > 0){
                arrayList.add(newarray2);
                titleList.add("关联车次");
            }

            Log.e("sss-----",arrayList.size()+"重新展示"+titleList.size());
            // Updates the adapter from ListShow in place. If both stores are empty, it receives
            // two empty lists.
            adapter.setList(arrayList,titleList);
        }catch (Exception e){
            Log.e("ssss",e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 点击右侧更多按键显示的内容
     * @param view 更多按钮
     * @param array 展开的数据
     * @param position 班组车次位置
     */
    @Override
    public void KeshiMoreClick(View view, final JSONArray array, final int position) {
        // Hides the main list and shows the full array of the tapped section in list_more.
        // position is the section index into titleList. The bounds check lets an out-of-range
        // index count as not a group section instead of throwing.
        Log.e("slkjfa","-------");
        list_content.setVisibility(View.GONE);
        list_more.setVisibility(View.VISIBLE);

        int line1 = array.length();
        JiaoluDetailItemAdapter myadapter = new JiaoluDetailItemAdapter(ChakanJiaolubiaoshiActivity.this,
                array,line1,position);
        list_more.setAdapter(myadapter);
        // Computed once and captured by the row listener, so later changes to titleList do not
        // change how this expanded list reacts.
        final boolean isGroupSection = position < titleList.size() && "关联车队班组".equals(titleList.get(position));

        list_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Rows of the train section do nothing on tap.
                if (isGroupSection){
                    flag = 1;//展开项可修改
                    try {
                        // Same steps as KeshiItemClick: remember the group, then open the plan
                        // screen with the sign and period. A missing row object throws inside the
                        // try and is only logged.
                        team_id = array.optJSONObject(position1).optString("TeamValue");//车队ID
                        team_name = array.optJSONObject(position1).optString("TeamName");//车队名
                        group_id = array.optJSONObject(position1).optString("GroupValue");//班组ID
                        group_name = array.optJSONObject(position1).optString("GroupName");//班组名

                        Intent intent = new Intent(ChakanJiaolubiaoshiActivity.this,ChakanjiaoluplanActivity.class);
                        intent.putExtra("TrainSign",TrainSign);
                        intent.putExtra("team_name",team_name);
                        intent.putExtra("team_id",team_id);
                        intent.putExtra("group_name",group_name);
                        intent.putExtra("group_id",group_id);
                        intent.putExtra("stime",stime);
                        intent.putExtra("etime",etime);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // Replaces the initView listener. The first back press restores list_content, and a press
        // while it is visible finishes the activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //显示头布局
                    if (list_content.getVisibility() == View.GONE){
                        list_content.setVisibility(View.VISIBLE);
                        list_more.setVisibility(View.GONE);
                    }else{
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void KeshiItemClick(View view,JSONObject object, final int position) {
        // Handles only position 0, the group section as the adapter reports it. It keeps the
        // tapped group's ids and names for the dialog handlers, sets flag to 1 and opens
        // ChakanjiaoluplanActivity. optString gives empty text for any missing key.
        if (position == 0){
           try{
               flag = 1;//展开项可修改
               team_id = object.optString("TeamValue");//车队ID
               team_name = object.optString("TeamName");//车队名
               group_id = object.optString("GroupValue");//班组ID
               group_name = object.optString("GroupName");//班组名

               Intent intent = new Intent(ChakanJiaolubiaoshiActivity.this,ChakanjiaoluplanActivity.class);
               intent.putExtra("TrainSign",TrainSign);
               intent.putExtra("team_name",team_name);
               intent.putExtra("team_id",team_id);
               intent.putExtra("group_name",group_name);
               intent.putExtra("group_id",group_id);
               intent.putExtra("stime",stime);
               intent.putExtra("etime",etime);
               startActivity(intent);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    @Override
    public void Dialog_btn_0(View view) {
        // Runs the base handler first, then branches on flag. 0 turns on editing of the sign field
        // and the period picker. 1 and 2 open UpdateBanzuOrCheciActivity for a result with request
        // codes 1 and 2. The extra named flag there is 0 for a group and 1 for a train, not this
        // activity's values. The dialog is dismissed even after an exception.
        super.Dialog_btn_0(view);
        try {
            if (flag == 0){//更改交路标识
                state = true;
                checi_ticket.setFocusableInTouchMode(true);
                checi_ticket.setFocusable(true);
                checi_ticket.requestFocus();
                top_tv_function.setText("编辑交路标识");
            }else if (flag == 1){//更改班组
                Intent intent = new Intent(ChakanJiaolubiaoshiActivity.this,UpdateBanzuOrCheciActivity.class);
                intent.putExtra("title","更改班组");
                intent.putExtra("sign",TrainSign);
                intent.putExtra("train","");
                intent.putExtra("teamid",team_id);
                intent.putExtra("groupid",group_id);
                intent.putExtra("flag",0);
                startActivityForResult(intent, 1);
            }else if (flag == 2){//更改车次
                Intent intent = new Intent(ChakanJiaolubiaoshiActivity.this,UpdateBanzuOrCheciActivity.class);
                intent.putExtra("title","更改车次");
                intent.putExtra("sign",TrainSign);
                intent.putExtra("train",train);
                intent.putExtra("teamid","");
                intent.putExtra("groupid","");
                intent.putExtra("flag",1);
                startActivityForResult(intent,2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        half_dialog.dismiss();
    }

    @Override
    public void Dialog_btn_1(View view) {
        // flag 0 packs and submits the sign, 1 opens the plan screen for the remembered group, and
        // 2 deletes the current train from the local store and redraws.
        super.Dialog_btn_1(view);
        if (flag == 0){//提交交路标识
            String traintSign = checi_ticket.getText().toString().trim();
            if (isStrNotEmpty(traintSign)){
                String timeAll = checi_time.getText().toString().trim();
                if (isStrNotEmpty(timeAll)){
                    //切割时间
                    String startdate = timeAll.substring(0,10);
                    String enddate = timeAll.substring(timeAll.length()-10,timeAll.length());

                    //封装车次
                    List<SelectJiaoLuCheCiEntity> checiList = dbFunction.getjiaolucheciByTrainSign(TrainSign);
                    // Trains and groups are read from the local store under TrainSign, where they
                    // were saved, even when the sign text in the field was edited.
                    List<SelectJiaoLuBanZuEntity> groupList = dbFunction.getjiaolubanzuByTrainSign(TrainSign);

                    List<SelectJiaoLuCheCiEntity> newCheciList = new ArrayList<>();
                    JSONArray UpdateTeamjsonArray = new JSONArray();
                    // Collects distinct team ids. Two groups of the same team produce one id, so
                    // the trains are copied once for that team.
                    HashSet<String> nameSet = new HashSet<>();

                    if (null != groupList && groupList.size() >0){
                        for (int i =0 ; i<groupList.size();i++){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("teamid",groupList.get(i).getTeamid());
                                jsonObject.put("groupid",groupList.get(i).getGroupid());
                                jsonObject.put("orderid",groupList.get(i).getOrderid());
                                UpdateTeamjsonArray.put(jsonObject);
                                nameSet.add(groupList.get(i).getTeamid());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //为每个车队ID复制一份车次
                    Iterator<String> iterator = nameSet.iterator();
                    // The trains are copied once per team. For example, two distinct team ids and
                    // three stored trains give six entries, each tagged with one team id and
                    // keeping its train and orderid. With no groups, nothing is copied and
                    // TrainjsonArray is sent empty. HashSet order is not defined, so the team
                    // blocks can come in any order.
                    if (nameSet.size() > 0 && checiList != null && checiList.size() > 0){
                        while (iterator.hasNext()){
                            String itemname = iterator.next();
                            Log.e("aaaaaaaaa",itemname);
                            for (int j =0;j < checiList.size(); j++){
                                SelectJiaoLuCheCiEntity itemcheci = new SelectJiaoLuCheCiEntity();
                                itemcheci.setTeamid(itemname);
                                itemcheci.setTrain(checiList.get(j).getTrain());
                                itemcheci.setOrderid(checiList.get(j).getOrderid());
                                newCheciList.add(itemcheci);
                            }
                        }
                    }

                    //车次数组封装
                    JSONArray TrainjsonArray = new JSONArray();
                    // Each copy becomes one object with teamid, train and orderid. A JSON error
                    // drops only that entry.
                    if (newCheciList.size() > 0){
                        for (int i = 0; i < newCheciList.size(); i++) {
                            try{
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("teamid",newCheciList.get(i).getTeamid());
                                jsonObject.put("train",newCheciList.get(i).getTrain());
                                jsonObject.put("orderid",newCheciList.get(i).getOrderid());
                                TrainjsonArray.put(jsonObject);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // The trimmed field text is sent as the sign, while the lists come from the
                    // store under the original TrainSign.
                    submitJiaoluSign(traintSign,startdate,enddate,UpdateTeamjsonArray,TrainjsonArray);
                }else {
                    // The period text is empty, so nothing is sent.
                    Toast.makeText(this,"有效期不能为空",Toast.LENGTH_SHORT).show();
                }
            }else {
                // The sign field is empty, so nothing is sent.
                Toast.makeText(this,"交路标识不能为空",Toast.LENGTH_SHORT).show();
            }
        }else if (flag == 1){//展示交路计划
            Intent intent = new Intent(ChakanJiaolubiaoshiActivity.this,ChakanjiaoluplanActivity.class);
            intent.putExtra("TrainSign",TrainSign);
            intent.putExtra("team_name",team_name);
            intent.putExtra("team_id",team_id);
            intent.putExtra("group_name",group_name);
            intent.putExtra("group_id",group_id);
            intent.putExtra("stime",stime);
            intent.putExtra("etime",etime);
            startActivity(intent);
        }else if (flag == 2){//删除当前车次
            try {
                // The delete happens only in the local store, keyed by train and sign. ArrayShow
                // then redraws the sections from what remains.
                dbFunction.deleteCheciByTrainAndSign(train,TrainSign);
                ArrayShow();
                Toast.makeText(this,"删除当前车次成功",Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        half_dialog.dismiss();
    }

    @Override
    public void Dialog_btn_2(View view) {
        // flag 0 asks the server to delete the whole sign. flag 1 deletes the remembered group
        // from the local store and redraws. Any other flag only dismisses the dialog.
        super.Dialog_btn_2(view);
        try {
            if (flag == 0){//删除交路标识
                deleteTrainSign(TrainSign);
            }else if (flag == 1){//删除班组
                dbFunction.deleteBanzuData(team_id,group_id,TrainSign);
                ArrayShow();
                Toast.makeText(this,"删除当前班组成功",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        half_dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 得到新Activity 关闭后返回的数据
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results redraw. Both request codes from Dialog_btn_0 lead to the same
        // reload from the local store, and cancelled results leave the lists as they are.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1://更改班组
                    ArrayShow();
                    break;
                case 2://更改车次
                    ArrayShow();
                    break;
            }
        }
    }

}
