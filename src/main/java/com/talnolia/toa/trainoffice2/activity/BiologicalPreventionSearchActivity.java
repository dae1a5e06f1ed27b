/*
 * Queries the pest and vector control records for one train number and date range, and lets the
 * user view, edit or delete each record. The train number comes from the team's train list, which
 * is fetched once, cached in trainList and offered in a filterable picker dialog. searchBtn sends
 * the query through BiologPreventSearchAsync and keeps the returned "list" array in the array
 * field, which PreventSearchAdapter displays. The adapter's row callbacks read that same array by
 * position. They either open BiologicalPreventionAddActivity with the row's JSON or delete the row
 * by its msgid and then remove it locally.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.PreventSearchAdapter;
import com.talnolia.toa.trainoffice2.async.BiologPreventSearchAsync;
import com.talnolia.toa.trainoffice2.async.DiTanDeleteAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.listener.BiologPreventListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiologicalPreventionSearchActivity extends BaseActivity implements BiologPreventListener{

    /**
     * The layout is set before the base class's two-argument onCreate receives the screen title,
     * so initView can then look up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biological_prevention_search);
        super.onCreate(savedInstanceState, "动车组列车病媒生物防治查询");
        initView();
        initTrainStationsData();
    }
    TextView start_checi;
    String start_checi_str = "";
    /**
     * Holds the last successful search result. It stays null until a search returns "0000", and
     * every row callback below indexes into it by adapter position.
     */
    JSONArray array = null;
    TextView txt_start_time = null;
    TextView txt_end_time = null;
    String txt_start_time_str = "";
    String txt_end_time_str = "";
    ListView bolog_prevent_search_lv;
    /**
     * The adapter is built with the still-null array and gets real rows later through setArray.
     */
    private PreventSearchAdapter adapter;
    private void initView() {
        try{
            btn_main_menu.setVisibility(View.GONE);
            start_checi = (TextView) findViewById(R.id.start_checi);
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            bolog_prevent_search_lv = (ListView) findViewById(R.id.bolog_prevent_search_lv);
            adapter = new PreventSearchAdapter(BiologicalPreventionSearchActivity.this,array,this);
            bolog_prevent_search_lv.setAdapter(adapter);
            // The train field starts with the stored current train and both date fields start with
            // today's date, so a search can run without opening any picker.
            start_checi.setText(sharePrefBaseData.getCurrentTrain());
            txt_start_time.setText(DateUtil.getToday());
            txt_end_time.setText(DateUtil.getToday());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Cached result of getTrain. Once it holds rows, later taps on the train field open the picker
     * straight away without another request.
     */
    private List<TrainNumBean.ListBean> trainList = null;
    /**
     * On first use this fetches the team's trains, and getTrain opens the picker itself when the
     * fetch succeeds. Otherwise it opens the picker directly from the cache.
     */
    public void start_checi(View view){
        try{
            if(trainList==null||trainList.size()==0){
                getTrain();
            }else{
                setTrainWheel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Checks train, start date and end date in that order and stops at the first empty one with a
     * dialog. It then runs the search task. If the stored web model is null, no request is sent.
     */
    public void searchBtn(View view){
        try{
            start_checi_str = start_checi.getText().toString().trim();
            txt_start_time_str = txt_start_time.getText().toString().trim();
            txt_end_time_str = txt_end_time.getText().toString().trim();
            if(!isStrNotEmpty(start_checi_str)){
                showDialog("请选择车次信息");
                return;
            }
            if(!isStrNotEmpty(txt_start_time_str)){
                showDialog("请选择开始日期");
                return;
            }
            if(!isStrNotEmpty(txt_end_time_str)){
                showDialog("请选择结束日期");
                return;
            }
            String webModel = sharePrefBaseData.getWebModel();
            if(webModel!=null){
                // For web models 3, 6 and 7 a SubmitReceiver tagged 407 is built and handed to the
                // task; for any other model the task gets null instead.
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver=new SubmitReceiver(407,this);
                }else{
                    submitReciver=null;
                }
                ResultListener<String> resultListener = new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            if(result!=null && result.length() >0){
                                JSONObject jsonObject = new JSONObject(result);
                                // A response without a "result" key defaults to "407" and falls
                                // through like any other non-"0000" code, so the list stays as it
                                // was and no message is shown.
                                String retcode = jsonObject.optString("result", "407");
                                if(retcode !=null && retcode.equals("0000")){
                                    //解析数据
                                    array = jsonObject.optJSONArray("list");
                                    // Replaces the shown rows with the new array; later row clicks
                                    // index into this same array.
                                    adapter.setArray(array);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // The message is the status result and error joined by a colon. Retry
                            // calls searchBtn again, which rereads the current field texts.
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(BiologicalPreventionSearchActivity.this,msg,false,"关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    searchBtn(null);
                                    dialog.dismiss();
                                }
                            },"提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                BiologPreventSearchAsync mInfo = new BiologPreventSearchAsync(
                        this, resultListener, submitReciver,407);
                // The parameters are passed in the order train, start date, end date.
                mInfo.setParam(start_checi_str,
                        txt_start_time_str,
                        txt_end_time_str);
                mInfo.execute("正在提交···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens the add screen with the tapped row serialized as JSON and flag "search"; updateClick
     * does the same with flag "update". The position must match the order of rows in array.
     */
    @Override
    public void searchClick(View view, int position) {
        try {
            JSONObject jsonObject = null;
            jsonObject = array.getJSONObject(position);
            Intent intent = new Intent(BiologicalPreventionSearchActivity.this,BiologicalPreventionAddActivity.class);
            intent.putExtra("json",jsonObject.toString());
            intent.putExtra("flag","search");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateClick(View view, int position) {
        try {
            JSONObject jsonObject = null;
            jsonObject = array.getJSONObject(position);
            Intent intent = new Intent(BiologicalPreventionSearchActivity.this,BiologicalPreventionAddActivity.class);
            intent.putExtra("json",jsonObject.toString());
            intent.putExtra("flag","update");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the row lookup throws, jsonObject stays null and the optString call then throws too,
     * which the outer catch absorbs, so no delete request is sent.
     */
    @Override
    public void deleteClick(View view, final int position) {
        try{
            JSONObject jsonObject = null;
            try {
                jsonObject = array.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // optString returns an empty string when msgid is absent, and deleteOneDataByMsgid
            // rejects that with a dialog.
            String msgid = jsonObject.optString("msgid");
            deleteOneDataByMsgid(msgid,position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a DiTanDeleteAsync request for one record by its msgid, with "2" as the second
     * parameter. It picks the receiver from the web model in the same way as searchBtn. position
     * is final so the success callback can remove that same row.
     */
    private void deleteOneDataByMsgid(String msgid,final int position) {
        try{
            if(!isStrNotEmpty(msgid)){
                showDialog("该条数据唯一标识参数缺失");
                return;
            }
            String webModel = sharePrefBaseData.getWebModel();
            if(webModel!=null){
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver=new SubmitReceiver(407,this);
                }else{
                    submitReciver=null;
                }
                ResultListener<String> resultListener = new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            if(result!=null && result.length() >0){
                                JSONObject jsonObject = new JSONObject(result);
                                String retcode = jsonObject.optString("result", "407");
                                if(retcode !=null && retcode.equals("0000")){
                                    // On "0000" the success dialog appears first. The local row
                                    // removal below runs only on API 19 and above, so on older
                                    // systems the deleted row stays visible until the next search.
                                    showDialog("提交成功");
                                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                                        //JSONArray.remove 需要 4.4 及以上系统
                                        array.remove(position);
                                        adapter.setArray(array);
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
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(BiologicalPreventionSearchActivity.this,msg,false,"关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    searchBtn(null);
                                    dialog.dismiss();
                                }
                            },"提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                DiTanDeleteAsync mInfo = new DiTanDeleteAsync(
                        this, resultListener, submitReciver,407);
                mInfo.setParam(msgid,"2");
                mInfo.execute("正在提交···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both date handlers pass their own TextView to the base class's getDialogDate.
     */
    public void StartDateClick(View view){
        getDialogDate(txt_start_time);
    }
    public void EndDateClick(View view){
        getDialogDate(txt_end_time);
    }
    /**
     * Full list of train numbers in trainList's order; the picker shows it whenever the filter
     * text is empty.
     */
    List<String> listCheCi = new ArrayList<>();
    /**
     * Filtered subset rebuilt on each keystroke. It is one shared list object that is cleared,
     * refilled and handed to the dialog adapter each time.
     */
    private List<String> showList=new ArrayList<>();
    /**
     * 车次滚轮
     */
    private void setTrainWheel() {
        try{
            // listCheCi is cleared before refilling, so repeated opens of the picker do not
            // duplicate entries.
            listCheCi.clear();
            for(TrainNumBean.ListBean bean:trainList){
                listCheCi.add(bean.getTrain());
            }
            showCheciDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询全部车次
     */
    private void getTrain() {
        // Requests the team's trains with flag "flag_train_getteamlist" and the current employee
        // team code. On "0000" with a non-empty list, it caches the list and opens the picker. Any
        // other outcome leaves nothing shown, and a failure offers a Retry that calls getTrain
        // again.
        Map<String, String> params=new HashMap<>();
        params.put("flag", "flag_train_getteamlist");
        params.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
        CommonUtil.http(1, this, params, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String responses) {
                TrainNumBean bean = JSON.parseObject(responses, TrainNumBean.class);
                String code = bean.getResult();
                if (!TextUtils.isEmpty(code) && code.equals("0000")) {
                    trainList=bean.getList();

                    if(trainList!=null&&trainList.size()!=0){
                        setTrainWheel();
                    }
                }
            }

            @Override
            public void failure(String responses) {
                CommonUtil.showDialog(BiologicalPreventionSearchActivity.this,responses,false,"关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },"重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTrain();
                        dialog.dismiss();
                    }
                },"提示");
            }
        });
    }

    /**
     * A fresh dialog is built on every open. Its local adapter shadows the activity's adapter
     * field and only drives the dialog's own list.
     */
    private void showCheciDialog() {
        try{
            View view_dialog = LayoutInflater.from(BiologicalPreventionSearchActivity.this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(BiologicalPreventionSearchActivity.this)
                    .setTitle("请选择车次")//标题
                    .setView(view_dialog)
                    .create();
            EditText search = (EditText) view_dialog.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view_dialog.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView trainListView = (ListView) view_dialog.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi, BiologicalPreventionSearchActivity.this);
            trainListView.setAdapter(adapter);
            trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position refers to the adapter's current list, which is the filtered
                    // showList while text is typed, so the chosen train is read from there rather
                    // than from listCheCi.
                    List<String> list = adapter.getList();
                    if(list!=null&&list.size()>0){
                        start_checi.setText(list.get(position));
                    }
                    dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    showList.clear();
                    String input = s.toString();
                    if(isStrNotEmpty(input)){
                        imgClear.setVisibility(View.VISIBLE);
                        for(int i=0;i<listCheCi.size();i++){
                            // Matching is a substring test of the upper-cased input against each
                            // stored train number, so typing "g12" keeps "G123" and "DG12" but
                            // drops "D125".
                            if(listCheCi.get(i).indexOf(input.toUpperCase())!=-1){
                                showList.add(listCheCi.get(i));
                            }
                        }
                        adapter.setList(showList);
                    }else{
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(listCheCi);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text also fires afterTextChanged, which hides the clear icon
                    // and restores the full list before setList runs again here.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
