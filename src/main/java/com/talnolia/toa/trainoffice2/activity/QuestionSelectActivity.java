/*
 * Shows a two-page question summary screen: the duan page queries history filtered by team and
 * group, and the qita page queries history by date range only, each range read back from a text
 * view. Tabs and the ViewPager stay in step through MyOnClickListener and MyOnPageChangeListener.
 * Team and group choices flow from network results into teamList, groupArray and banzuArray, and
 * from dialog clicks into teamid and groupid, which selectDuan and getDuanHistoryList then read.
 * In each query's success handler, the returned question rows are passed to dbFunction before the
 * list rows are built, and each row then loads its questions from dbFunction.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.DialogTeamArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.QuestionDuanHistoryAdapter;
import com.talnolia.toa.trainoffice2.adapter.QuestionQitaHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetQitaHistoryAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.GetTianBaoHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiAdapterEntity;
import com.talnolia.toa.trainoffice2.entity.TeamEntity;
import com.talnolia.toa.trainoffice2.entity.TianChengHisEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All selection state lives in fields and nothing is restored from the saved Bundle, so the screen
 * starts again from the preference defaults each time it is created.
 */
public class QuestionSelectActivity extends BaseActivity {
    private ViewPager viewpager;
    private TextView txt_question_duan;
    private TextView txt_question_qita;
    private TextView txt_time_duan,txt_time_qita;//时间段选择
    private ListView list_view_duan, list_view_qita;
    private QuestionDuanHistoryAdapter duanAdapter;
    private QuestionQitaHistoryAdapter qitaAdapter;
    /**
     * These list instances are handed to the two adapters at setup; each query clears and refills
     * the same instance before passing it back to its adapter.
     */
    private List<LvZhiAdapterEntity> duanList = new ArrayList<>();
    private List<TianChengHisEntity> qitaList = new ArrayList<>();

    //段修：
    private String team_name = "";
    /**
     * teamid also gates the duan query and the group picker: while it is empty, both only show a
     * toast. A team change in the picker resets groupid and group_name to empty.
     */
    private String teamid = "";
    private String group_name = "";
    private String groupid = "";
    private TextView txt_team, txt_group;
    /**
     * teamList holds the full result of the last successful team fetch, while dialogList is reused
     * on every search keystroke to hold only the matching entries.
     */
    private List<TeamEntity> teamList = new ArrayList<>();
    private List<TeamEntity> dialogList = new ArrayList<>();
    /**
     * groupArray and banzuArray are parallel: banzuArray[i] is the name of groupArray element i,
     * so one dialog click index picks both the shown name and the matching id.
     */
    private JSONArray teamArray = null;
    private JSONArray groupArray = null;
    private String[] banzuArray = null;//部门列表

    /**
     * The layout is set before the base class call, and initView runs only after it, because
     * initView reads btn_main_menu and sharePrefBaseData, which this class never assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_select);
        super.onCreate(savedInstanceState, "问题汇总");
        initView();
    }

    private void initView() {
        // Inflates both pages by hand, seeds team and group from stored preferences by user
        // position id, then wires tabs, pager and list adapters; an exception here is logged and
        // leaves the screen only partly wired.
        try{
            btn_main_menu.setVisibility(View.GONE);
            txt_question_duan = findViewById(R.id.txt_question_duan);
            txt_question_qita = findViewById(R.id.txt_question_qita);
            viewpager = findViewById(R.id.viewpager);
            txt_question_duan.setSelected(true);
            //段修
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewduan = inflater.inflate(R.layout.question_layout_duan,
                    null);
            View viewqita = inflater.inflate(R.layout.question_layout_qita,
                    null);
            //时间段windows
            txt_time_duan = viewduan.findViewById(R.id.txt_time_duan);
            txt_time_qita = viewqita.findViewById(R.id.txt_time_qita);
            txt_team = viewduan.findViewById(R.id.txt_team);
            txt_group = viewduan.findViewById(R.id.txt_group);
            // Position "1" gets both team and group prefilled, so it can query at once with a
            // group filter. Position "2" and every other value get only the team, which leaves
            // groupid empty until a group is picked.
            if("1".equals(sharePrefBaseData.getUserPositionID())){
                team_name = sharePrefBaseData.getCurrentEmployeeTeam();
                teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                group_name = sharePrefBaseData.getCurrentEmployeeGroup();
                groupid = sharePrefBaseData.getCurrentEmployeeGroupCode();
                txt_team.setText(team_name);
                txt_group.setText(group_name);
            }else if("2".equals(sharePrefBaseData.getUserPositionID())){
                team_name = sharePrefBaseData.getCurrentEmployeeTeam();
                teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                txt_team.setText(team_name);
            }else{
                team_name = sharePrefBaseData.getCurrentEmployeeTeam();
                teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                txt_team.setText(team_name);
            }
            list_view_duan = viewduan.findViewById(R.id.list_view_duan);
            list_view_qita = viewqita.findViewById(R.id.list_view_qita);
            //默认显示当日区间
            txt_time_duan.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());
            // Both ranges start as today to today. The query methods later take the first ten and
            // the last ten characters of this text as start and end, so each date written here
            // must stay ten characters long, while the separator may change.
            txt_time_qita.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());
            //tabbar设置
            txt_question_duan.setOnClickListener(new MyOnClickListener(0));
            // Indexes 0 and 1 match the order in which the pages are added to views below.
            txt_question_qita.setOnClickListener(new MyOnClickListener(1));
            final ArrayList<View> views = new ArrayList<View>();
            views.add(viewduan);
            views.add(viewqita);
            // Fixed two-page adapter: instantiateItem adds the already inflated view and returns
            // that same view as the page key, which is why isViewFromObject compares by identity.
            // destroyItem removes the view from the pager but keeps it in views for reuse.
            PagerAdapter pagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            viewpager.setAdapter(pagerAdapter);
            // This listener only reacts to page changes, so no callback fires for the first page;
            // that is why the first tab is marked selected by hand above.
            viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
            duanAdapter = new QuestionDuanHistoryAdapter(duanList, this);
            list_view_duan.setAdapter(duanAdapter);
            qitaAdapter = new QuestionQitaHistoryAdapter(qitaList, this);
            list_view_qita.setAdapter(qitaAdapter);
        }catch (Exception e) {
            Log.e("ql_42-4", e.getMessage());
            e.printStackTrace();
        }
    }

    /*
    * 段修
    * 时间区间选择
    * */
    public void getTimeDuan(View v) {
        // Delegates to the base class date helper with the duan text view as its target; whatever
        // that helper writes there is what selectDuan later parses.
        try {
            getStartOrEndDate(txt_time_duan,null,30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    * 其他问题
    * 时间区间选择
    * */
    public void getTimeQita(View v) {
        try {
            // Same as the duan picker, but it writes into the qita text view that selectQita
            // parses.
            getStartOrEndDate(txt_time_qita,null,30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 其他问题
    * 查询
    * */
    public void selectQita(View view) {
        try{
            // Only a non-empty check guards the range text. A text shorter than ten characters
            // makes substring throw; the catch swallows it, so no query runs and no toast appears.
            String time = txt_time_qita.getText().toString();
            if(isStrNotEmpty(time)){
                String start_time = time.substring(0,10);
                // For a text "A  至  B" with ten-character dates A and B, the first substring
                // yields A and this one yields the last ten characters, B, whatever lies between
                // them.
                String end_time = time.substring(time.length() - 10,time.length());
                if(isStrNotEmpty(start_time) && isStrNotEmpty(end_time)){
                    getQitaHistoryList(start_time,end_time);
                }
            }else{
                Toast.makeText(QuestionSelectActivity.this,"请选择查询区间",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    * 段修
    * 查询
    * */
    public void selectDuan(View view) {
        try{
            // Unlike the qita query, the duan query also needs a team. groupid may still be empty
            // and is passed on as it is.
            if(isStrNotEmpty(teamid)){
                String time = txt_time_duan.getText().toString();
                if(isStrNotEmpty(time)){
                    String start_time = time.substring(0,10);
                    String end_time = time.substring(time.length() - 10,time.length());
                    if(isStrNotEmpty(start_time) && isStrNotEmpty(end_time)){
                        getDuanHistoryList(start_time,end_time);
                    }
                }else{
                    Toast.makeText(QuestionSelectActivity.this,"请选择查询区间",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(QuestionSelectActivity.this,"请选择受检的车队/科室/车间",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 段修
     * 车队/科室
     * */
    public void getTeam(View view) {
        try{
            //弹窗
            if(isStrNotEmpty(team_name) && teamList!=null && teamList.size()>0){//列表
                // The cached list is reused only while both a team name and a non-empty list are
                // held. Otherwise the list is fetched again, and the picker opens from the success
                // handler.
                selectTeamWithInput();
            }else{//访问接口
                Log.e("ql_team","'3','2'");
                // The quoted comma list is passed through unchanged as the request parameter.
                getKeshi("'3','2'");//访问接口-- 车队、科室
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     * 车队、科室
     * 获取车队、科室、车间
     * */
    public void getKeshi(String teamType){
        // Fetches the team list for the given types; nothing is requested at all when getWebModel
        // returns null.
        try{
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                // Web models "3", "6" and "7" get a fresh SubmitReceiver built with code 406 and
                // handed to the task; every other model passes null. Every request in this class
                // overwrites the shared submitReciver field, so it refers to the latest one.
                if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7")){
                    submitReciver = new SubmitReceiver(406, this);
                }else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync getTeamAsync=new GetTeamOfbendanweiAsync(QuestionSelectActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            if(result != null && result.length() > 0){
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing "result" key defaults to "407", so only an explicit
                                // "0000" counts as success. Any other status is dropped without a
                                // message.
                                String status = jsonObject.optString("result","407");
                                if(status != null && status.equals("0000")){
                                    // The old list is cleared before the data array is checked. A
                                    // success with an empty array therefore also wipes the cached
                                    // teams, and getTeam will fetch again on the next tap.
                                    teamList.clear();
                                    teamArray = jsonObject.optJSONArray("data");
                                    if(teamArray != null && teamArray.length() > 0){
                                        JSONObject object;
                                        for(int i=0;i<teamArray.length();i++){
                                            object = teamArray.optJSONObject(i);
                                            TeamEntity entity = new TeamEntity();
                                            entity.setName(object.optString("name"));//车队科室名称
                                            entity.setId(object.optString("id"));//车队科室id
                                            teamList.add(entity);
                                        }
                                        // The picker opens only after the loop has filled the new
                                        // list.
                                        selectTeamWithInput();
                                    }else{
                                        showDialog("当前获取车队科室列表为空");
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // The error text joins the result code and the error message with a
                            // colon.
                            String error = resultStatus.getResult()+":"+resultStatus.getError();
                            // Here "close" finishes the whole activity, and "retry" calls getKeshi
                            // again with the same teamType. The history queries below use the same
                            // dialog shape, but there "close" only dismisses it.
                            CommonUtil.showDialog(QuestionSelectActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // teamType is captured by the anonymous listener,
                                            // which Java allows because the parameter is never
                                            // reassigned.
                                            getKeshi(teamType);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getTeamAsync.setParam(teamType);//'3','2'
                getTeamAsync.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 段修：
     * 班组部门
     * */
    public void getGroup(View view) {
        try{
            // Group choices depend on the team, so a team must be set first. The cached names are
            // reused until a team change sets banzuArray back to null.
            if(isStrNotEmpty(teamid)){
                if (banzuArray != null && banzuArray.length>0) {
                    //班组部门选择弹窗
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);//定义一个AlertDialog生成器
                    // This dialog is built the same way in getBanzu after a fetch; both copies
                    // must stay in step, including the index mapping into groupArray.
                    builder.setTitle("请选择班组部门");
                    builder.setItems(banzuArray, new DialogInterface.OnClickListener() {//添加列表
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                group_name = banzuArray[which];
                                // which indexes groupArray directly. That holds only because
                                // banzuArray was built from groupArray in the same order.
                                groupid = groupArray.optJSONObject(which).optString("id");
                                txt_group.setText(group_name);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.create();
                    builder.show();
                }else{
                    //调班组部门接口
                    getBanzu(teamid);
                }
            }else{
                Toast.makeText(QuestionSelectActivity.this,"请选择车队科室",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     * 段修：获取班组部门列表
     * */
    public void getBanzu(String teamid){
        // The teamid parameter shadows the field; getGroup passes the field, so the two agree.
        try{
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7")){
                    submitReciver = new SubmitReceiver(406, this);
                }else {
                    submitReciver = null;
                }
                GetBanzuAsync getBanzuAsync=new GetBanzuAsync(QuestionSelectActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            Log.e("cc12345",result);
                            if(result != null && result.length() > 0){
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.optString("result","407");
                                if(status != null && status.equals("0000")){
                                    groupArray = jsonObject.optJSONArray("data");
                                    if(groupArray != null && groupArray.length() > 0){
                                        //组装部门列表
                                        banzuArray = new String[groupArray.length()];
                                        for(int i=0;i<groupArray.length();i++){
                                            // Names are taken by position, so index i here is
                                            // index i in groupArray. A missing name becomes an
                                            // empty string from optString, and the entry still
                                            // keeps its slot.
                                            banzuArray[i] = groupArray.optJSONObject(i).optString("name");
                                        }
                                        if (banzuArray != null && banzuArray.length>0) {
                                            //班组部门选择弹窗
                                            AlertDialog.Builder builder = new AlertDialog.Builder(QuestionSelectActivity.this);//定义一个AlertDialog生成器
                                            builder.setTitle("请选择班组部门");
                                            builder.setItems(banzuArray, new DialogInterface.OnClickListener() {//添加列表
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        group_name = banzuArray[which];
                                                        groupid = groupArray.optJSONObject(which).optString("id");
                                                        txt_group.setText(group_name);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            builder.create();
                                            builder.show();
                                        }
                                    }else{
                                        // With an empty list, banzuArray stays unset, so the next
                                        // tap on the group field requests the list again.
                                        Toast.makeText(QuestionSelectActivity.this,"当前获取班组列表为空",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // Unlike the team fetch, a failed group fetch offers no retry. Tapping
                            // the group field again repeats the request, because banzuArray is
                            // still unset.
                            showDialog(resultStatus.getResult()+":"+resultStatus.getError());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getBanzuAsync.setParam(teamid);
                getBanzuAsync.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 段修：车队部门选择
     * */
    public void selectTeamWithInput(){
        // Builds the searchable team picker over teamList. The adapter starts with the full list
        // and is given filtered lists as the user types.
        try{
            LayoutInflater inflater = LayoutInflater.from(QuestionSelectActivity.this);
            View mview = inflater.inflate(R.layout.train_num_dialog, null);
            //builder对象
            final AlertDialog alertDialog = new AlertDialog.Builder(QuestionSelectActivity.this).setTitle("请选择车队科室").setView(mview).create();
            final EditText search = mview.findViewById(R.id.search);
            final ImageView imgClear = mview.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView list = mview.findViewById(R.id.train_list);
            final DialogTeamArrayAdapter adapter = new DialogTeamArrayAdapter(teamList, QuestionSelectActivity.this);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is looked up in the adapter's current list, not in
                    // teamList, because after filtering the positions refer to the filtered rows.
                    List<TeamEntity> appliedArrayList = adapter.getList();
                    if(appliedArrayList != null && appliedArrayList.size()>0){
                        TeamEntity entity = appliedArrayList.get(position);
                        // Picking the team that is already selected keeps the chosen group. Only a
                        // different id replaces the team and clears group id, name, text and
                        // banzuArray, so getGroup fetches groups for the new team.
                        if (entity != null) {
                            //车队科室变化时清空已选班组
                            if(!teamid.equals(entity.getId())){
                                team_name = entity.getName();
                                teamid = entity.getId();
                                //班组
                                groupid = "";
                                group_name = "";
                                banzuArray = null;
                                txt_group.setText("");
                                //车队科室
                                txt_team.setText(team_name);
                            }
                        }
                    }
                    // The dialog closes on every click, even when the list was empty or the entry
                    // was null.
                    alertDialog.dismiss();
                }
            });
            //搜索过滤
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // dialogList is rebuilt from scratch on each change, so the result reflects
                    // the whole current text instead of narrowing the previous result.
                    dialogList.clear();
                    String str = s.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < teamList.size(); i++) {
                            TeamEntity entity = teamList.get(i);
                            String teamName = entity.getName();
                            // Matching is a plain, case-sensitive substring test with indexOf, so
                            // a name matches wherever it contains the text; for example, typing
                            // "2" matches a name "Team 12".
                            if (isStrNotEmpty(teamName) && teamName.indexOf(str) != -1) {
                                dialogList.add(entity);
                            }
                        }
                        adapter.setList(dialogList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        // Empty text hands the full list back and hides the clear icon.
                        adapter.setList(teamList);
                    }
                }
            });
            //清空
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text already fires afterTextChanged, which restores teamList;
                    // the next line sets the list once more.
                    search.setText("");
                    adapter.setList(teamList);
                }
            });
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /*
    * 获取段修问题历史数据
    * */
    public void getDuanHistoryList(String start_time,String end_time){
        // Runs the duan history query for the range plus the current team and group. Like the
        // other requests, it does nothing when getWebModel returns null, and it uses code 407,
        // where the team and group fetches use 406.
        try{
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7")){
                    submitReciver = new SubmitReceiver(407, this);
                }else {
                    submitReciver = null;
                }
                GetTianBaoHistoryAsync getTianBaoHistoryAsync = new GetTianBaoHistoryAsync(QuestionSelectActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            if(result != null && result.length() > 0){
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.optString("result","407");
                                if(status != null && status.equals("0000")){
                                    // Keys here are lower case, "tclist" and "prolist", while the
                                    // qita response is read with "tcList" and "proList". org.json
                                    // keys are case-sensitive, so each must match its own
                                    // response.
                                    JSONArray array = jsonObject.optJSONArray("tclist");//天窗申报主表
                                    // prolist is passed to dbFunction before any row is built.
                                    // Each row then fills its question list from dbFunction by its
                                    // own MsgID, after this response's questions have been handed
                                    // over.
                                    JSONArray array2 = jsonObject.optJSONArray("prolist");//问题列表
                                    //保存数据
                                    dbFunction.saveAsyncQuestionTianBao(array2,sharePrefBaseData.getCurrentEmployee());
                                    duanList.clear();
                                    JSONObject object;
                                    // An empty tclist shows a toast, but duanList is still handed
                                    // to the adapter empty, so rows from an earlier query
                                    // disappear.
                                    if(array != null && array.length() > 0){
                                        for(int i=0;i<array.length();i++){
                                            object = array.optJSONObject(i);
                                            //赋值
                                            LvZhiAdapterEntity entity = new LvZhiAdapterEntity();
                                            // Every field is read with optString, so a missing key
                                            // gives an empty string. A non-object element, for
                                            // which optJSONObject returns null, ends the handler
                                            // in the catch before the adapter is updated.
                                            entity.setMsgid(object.optString("MsgID"));
                                            entity.setStartTime(object.optString("StartTime"));
                                            entity.setEndTime(object.optString("EndTime"));
                                            entity.setCheckName(object.optString("CheckName"));
                                            entity.setCheckDuties(object.optString("CheckDuties"));
                                            entity.setXdName(object.optString("XD_Name"));
                                            entity.setXdID(object.optString("XD_ID"));
                                            entity.setTeamID(object.optString("teamID"));
                                            entity.setTeamName(object.optString("teamName"));
                                            entity.setGroupName(object.optString("groupName"));
                                            entity.setGroupID(object.optString("groupID"));
                                            // Key "Trans" feeds setTrain and "startStation" feeds
                                            // setStation. JSON keys and setter names differ here,
                                            // so renaming either side must keep this mapping.
                                            entity.setTrain(object.optString("Trans"));
                                            entity.setStation(object.optString("startStation"));
                                            entity.setEndStation(object.optString("endStation"));
                                            entity.setFlName(object.optString("flName"));
                                            entity.setFlID(object.optString("flID"));
                                            entity.setCkName(object.optString("ckName"));
                                            entity.setPlaceName(object.optString("placeName"));
                                            entity.setPlaceID(object.optString("placeID"));
                                            entity.setPersonName(object.optString("personName"));
                                            entity.setPersonID(object.optString("personID"));
                                            //问题库
                                            entity.setQuestionList(dbFunction.getQuestionListById(object.optString("MsgID")));
                                            duanList.add(entity);
                                        }
                                    }else{
                                        Toast.makeText(QuestionSelectActivity.this,"当前查询历史数据为空",Toast.LENGTH_SHORT).show();
                                    }
                                    // duanList was cleared above, so the adapter is handed it
                                    // even when no rows arrived and the list view is emptied.
                                    duanAdapter.setList(duanList);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            String error = resultStatus.getResult()+":"+resultStatus.getError();
                            CommonUtil.showDialog(QuestionSelectActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry reuses the range captured from this call.
                                            // teamid and groupid are read again when the retried
                                            // call reaches setParam, so a team picked in the
                                            // meantime takes effect.
                                            getDuanHistoryList(start_time,end_time);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver,407);
                // Besides the range, the call passes the fixed value "1" and the current teamid
                // and groupid fields; groupid is an empty string when no group was picked.
                getTianBaoHistoryAsync.setParam(start_time, end_time, "1", teamid, groupid);
                getTianBaoHistoryAsync.execute("正在查询···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*
    * 获取其他问题历史数据
    * */
    public void getQitaHistoryList(String start_time,String end_time){
        // Runs the qita history query over the date range only; no team or group is sent, so
        // selectQita needs no team check.
        try{
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                if(web_model.equals("3") || web_model.equals("6") || web_model.equals("7")){
                    submitReciver = new SubmitReceiver(407, this);
                }else {
                    submitReciver = null;
                }
                GetQitaHistoryAsync getQitaHistoryAsync = new GetQitaHistoryAsync(QuestionSelectActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            // The "-" prefix makes a null result print as "-null" instead of
                            // reaching the log as null.
                            Log.e("ql_331_data","-"+result);
                            if(result != null && result.length() > 0){
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.optString("result","407");
                                // Same status rule as the other handlers: a missing result key
                                // reads as "407", and only "0000" updates the list.
                                if(status != null && status.equals("0000")){
                                    JSONArray array = jsonObject.optJSONArray("tcList");//历史记录列表
                                    JSONArray array2 = jsonObject.optJSONArray("proList");//问题列表
                                    //保存数据
                                    dbFunction.saveLeaderTianchengProblemArray(array2);
                                    // proList has already been passed to dbFunction at this point,
                                    // and each rebuilt row loads its problem list from dbFunction
                                    // by its msgid.
                                    qitaList.clear();
                                    JSONObject object;
                                    if(array != null && array.length() > 0){
                                        for(int i=0;i<array.length();i++){
                                            // getJSONObject throws on a non-object element, where
                                            // the duan loop's optJSONObject returns null. In both
                                            // cases the catch ends the handler before setArray,
                                            // with qitaList holding only the rows built so far.
                                            object = array.getJSONObject(i);
                                            //赋值
                                            TianChengHisEntity entity = new TianChengHisEntity();
                                            entity.setMsgid(object.optString("msgid"));
                                            entity.setTime(object.optString("time"));
                                            entity.setMsg(object.optString("msg"));
                                            //问题库
                                            entity.setQuestionList(dbFunction.getLeaderTianchengProblemList(object.optString("msgid")));
                                            qitaList.add(entity);
                                        }
                                    }else{
                                        Toast.makeText(QuestionSelectActivity.this,"未获取到对应区间内的问题数据",Toast.LENGTH_SHORT).show();
                                    }
                                    // Reached for both empty and non-empty results, so an empty
                                    // query also hands over the cleared list.
                                    qitaAdapter.setArray(qitaList);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            String error = resultStatus.getResult()+":"+resultStatus.getError();
                            CommonUtil.showDialog(QuestionSelectActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry repeats the same range; this query reads no
                                            // other field that could have changed.
                                            getQitaHistoryList(start_time,end_time);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver,407);
                getQitaHistoryAsync.setParam(start_time, end_time);
                getQitaHistoryAsync.execute("正在查询···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 定义一个MyOnClickListener类，当ViewPager中的对应的页面跳转
    public class MyOnClickListener implements View.OnClickListener {

        /**
         * The page index this listener selects, fixed at construction.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // When the page actually changes, setCurrentItem triggers onPageSelected, which
            // updates the tab highlight, so this listener never touches the tabs itself.
            viewpager.setCurrentItem(index);
        }
    }

    // 定义一个MyOnPageChangeListener类，页面变化时，相对应的字体颜色改变
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 当前的页对应的那个字体颜色发生变化
        @Override
        public void onPageSelected(int index) {
            // For index 0 or 1, exactly one tab is selected; the adapter has only those two pages.
            txt_question_duan.setSelected(index == 0);
            txt_question_qita.setSelected(index == 1);
        }
    }


}
