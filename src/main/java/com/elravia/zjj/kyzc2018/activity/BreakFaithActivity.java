/*
 * Looks up people on a break-faith list in one of three modes: the current train's list, an ID
 * number or a name. typePos is set from the choice dialog, and it decides which form rows are
 * shown and which query onClick runs. Train mode sends an RPC request on a single background
 * thread, parses the JSON reply, filters it by ID substring and passes the result to tips. tips
 * switches to the UI thread and shows either the list or a message. ID and name modes call a
 * remote API with type code "0" or "1" and fill the adapter from its reply.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.BreakFaithAdapter;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.views.BaseCheckDialog;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:失信人员
 */
public class BreakFaithActivity extends AppCompatActivity {
    ImageView imgBack;
    TextView tvTitle;
    TextView tvSearchType;
    LinearLayout llStartTime;
    LinearLayout llStation;
    LinearLayout llCard;
    LinearLayout llName;
    EditText edtCardNo;
    TextView tvTrainData;
    TextView tvTrainNo;
    RecyclerView rvList;
    TextView tvMsg;
    EditText edtName;
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy, so queries run one at
     * a time in the order they were submitted.
     */
    private ExecutorService executorService;
    //0-失信人员 1-证件 2-姓名
    private int typePos=0;
    /**
     * Login user read from the cache in initView; it stays null if that read fails, and train-mode
     * queries then refuse to run.
     */
    private User user;
    private BreakFaithAdapter mAdapter;
    private static final String TAG = "BreakFaithActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_faith);
        ButterKnife.bind(this);
        // Guard keeps one executor per activity instance.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // Both setup calls touch views, so they must come after ButterKnife.bind has filled the
        // fields.
        initView();
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            // shutdown lets a running query finish but rejects new ones; an execute call after
            // this throws RejectedExecutionException.
            executorService.shutdown();
        }
    }

    private void initView() {
        tvTitle.setText("失信人员");
        try {
            // Any exception here is only printed, and the train fields keep their layout text.
            user = SharedPCache.getInstance().readLoginUser_init();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getTrainCode())) {
                    tvTrainNo.setText(user.getTrainCode());
                }
                if (!TextUtils.isEmpty(user.getStartDate())) {
                    // Hyphens are stripped, so a date in yyyy-MM-dd form is shown as yyyyMMdd and
                    // later sent in that form as startTrainDate.
                    tvTrainData.setText(user.getStartDate().replace("-", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListView() {
        mAdapter = new BreakFaithAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new MyItemDecoration());
    }

    /**
     * Reads matching rows from the local database. A null or empty result shows tvMsg and hides
     * the list; otherwise the adapter gets the rows.
     */
    private void queryData(String cardNo) {
        List<BreakFaithBean> data = DBUtil.queryBreakFaithBean(cardNo);
        if(data!=null&&data.size()>0){
            mAdapter.setData(data);
            tvMsg.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }else {
            tvMsg.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
       switch (view.getId()){
           case R.id.btn_query:
               // typePos chooses the query; each branch validates its own input and returns early
               // with a toast when it is empty.
               if(typePos==0){
                   String cardNo = edtCardNo.getText().toString().trim();
                   String date = tvTrainData.getText().toString().trim();
                   if (TextUtils.isEmpty(date)) {
                       Toast.makeText(this, "始发日期不能为空", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // The train number sent comes from the cached user, not from the text in
                   // tvTrainNo.
                   if (user == null || TextUtils.isEmpty(user.getTrainNo())) {
                       Toast.makeText(this, "始发车次不能为空", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // cardNo may be empty here, which means the returned list is shown unfiltered.
                   queryBreakFaith(date,user.getTrainNo(),cardNo);
               }else if(typePos==1){
                   String cardNo = edtCardNo.getText().toString().trim();
                   if(TextUtils.isEmpty(cardNo)){
                       Toast.makeText(this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // Type code "0" asks the API to search by ID number; the name branch below
                   // sends "1".
                   queryBreakFaith("0",cardNo);
               }else if(typePos==2){
                   String name = edtName.getText().toString().trim();
                   if(TextUtils.isEmpty(name)){
                       Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   queryBreakFaith("1",name);
               }else {
                   Toast.makeText(this, "请选择查询类型", Toast.LENGTH_SHORT).show();
               }
               break;
           case R.id.iv_t0:
                finish();
               break;
           case R.id.tv_search_type:
                initDialog();
               break;
           default:break;
       }
    }

    private void initDialog() {
        List<String> list = new ArrayList<>();
        list.add("本车次失信人员");
        list.add("证件号查询");
        list.add("姓名查询");

        // position indexes the list built above, so 0, 1 and 2 line up with the typePos values
        // that onClick checks.
        BaseCheckDialog<String> dialog = new BaseCheckDialog<>("提示", new BaseCheckDialog.OnCheckChangeListener<String>() {

            @Override
            public void onItemClick(String item, int position) {
                Log.i("type---", "onItemClick: "+item+" --- "+position);
                tvSearchType.setText(item);
                typePos = position;
                if(position==0){
                    llStartTime.setVisibility(View.VISIBLE);
                    llStation.setVisibility(View.VISIBLE);
                    llCard.setVisibility(View.GONE);
                    llName.setVisibility(View.GONE);
                    // Every branch clears both inputs and hides old results, so a value typed for
                    // one mode is never sent by another.
                    edtCardNo.setText("");
                    edtName.setText("");
                    rvList.setVisibility(View.GONE);
                }else if(position==1){
                    llStartTime.setVisibility(View.GONE);
                    llStation.setVisibility(View.GONE);
                    llCard.setVisibility(View.VISIBLE);
                    llName.setVisibility(View.GONE);
                    edtCardNo.setText("");
                    edtName.setText("");
                    rvList.setVisibility(View.GONE);
                }else if(position==2){
                    llStartTime.setVisibility(View.GONE);
                    llStation.setVisibility(View.GONE);
                    llCard.setVisibility(View.GONE);
                    llName.setVisibility(View.VISIBLE);
                    edtCardNo.setText("");
                    edtName.setText("");
                    rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public String getItemText(String item) {
                return item;
            }
        });
        // typePos is passed so the dialog opens with the current mode preselected.
        dialog.show(this,typePos, list);
    }
    /**
     * Runs the train-mode RPC off the UI thread and reports through tips. The reply is expected as
     * a JSON array whose first element has a data object holding flag and msg, where msg is the
     * JSON list of records.
     */
    public void queryBreakFaith(final String startTrainDate,final String trainNo, final String cardNo) {
        Toast.makeText(this, "正在查询，请稍后……", Toast.LENGTH_SHORT).show();
        executorService.execute(new Runnable() {
            public void run() {
                RpcResponse response;
                Map<String, String> reqMap = new HashMap<String, String>();
                reqMap.put("startTrainDate", startTrainDate);
                reqMap.put("trainNo", trainNo);
                // Station code is sent as an empty string, so the request is scoped only by date
                // and train number.
                reqMap.put("stationCode", "");
                Gson gson = new Gson();
                String reqStr = gson.toJson(reqMap);
                try {
                    // The request map is sent as UTF-8 JSON bytes together with the fixed
                    // arguments 17, "2" and Infos.PACKAGEDATE.
                    response = new ZcService().web_exec(17, reqStr.getBytes("UTF-8"), "2", Infos.PACKAGEDATE);
                    Log.i(TAG, response.getResponseBody().toString());
                    // If the first element has no data key, the null result makes toString throw;
                    // the catch below then shows the network error message.
                    String respbody = getJsonRes(response.getResponseBody().toString(), "data").toString();
                    if(!TextUtils.isEmpty(respbody)){
                        Object flag = getJsonRe(respbody, "flag");
                        // Only a flag equal to the string "0" counts as success. Any other flag
                        // shows the response's error message, or the default text when that is
                        // empty.
                        if(flag.equals("0")){
                            // A reply containing this phrase is treated as no result and sent to
                            // tips as a failure.
                            if(!respbody.contains("未查询到失信人员信息")){
                                Object msg = getJsonRe(respbody, "msg");
                                List<BreakFaithBean> maps = gson.fromJson(msg.toString(), new TypeToken<List<BreakFaithBean>>(){}.getType());
                                if(TextUtils.isEmpty(cardNo)){
                                    tips(true,maps,null);
                                }else {
                                    List<BreakFaithBean> data = new ArrayList<>();
                                    for (BreakFaithBean item : maps){
                                        // Substring match: entering "1234" keeps every record
                                        // whose ID number contains "1234" anywhere.
                                        if(item.getPassengerIdNo().contains(cardNo)){
                                            data.add(item);
                                        }
                                    }
                                    tips(true,data,null);
                                }
                            }else {
                                tips(false,null,response.getErrorMsg());
                            }
                        }else {
                            tips(false,null,response.getErrorMsg());
                        }
                    }else {
                        tips(false,null,response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including JSON parse errors, ends in the same retry message.
                    tips(false,null,"网络访问异常，请重试");
                }
            }
        });
    }

    /**
     * Calls the remote ID or name search on the executor thread; the callback inspects the reply's
     * result code.
     */
    public void queryBreakFaith(final String type, final String cardNo) {
        Log.i("type---", "queryBreakFaith: "+type);
        PreferenceUtils.getInstance().getUserId();
        PreferenceUtils.getInstance().getName();
        Toast.makeText(this, "正在查询，请稍后……", Toast.LENGTH_SHORT).show();
        // The previous result list is hidden before the new query starts.
        rvList.setVisibility(View.GONE);
        executorService.execute(new Runnable() {
            public void run() {
                KGApiUtil.getInstance().breakFaith(type,cardNo,new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String response) {
                        Log.i("type---", "onSucceed: "+response);
                        BaseBean dto = JSON.parseObject(response, BaseBean.class);
                        // Only the result code "0000" counts as success; anything else shows the
                        // error field, or empty text when parsing gave null.
                        if( dto != null && TextUtils.equals(dto.getResult(),"0000")){
                            mAdapter.setData(dto);
                            tvMsg.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }else {
                            tvMsg.setText(dto != null ? ""+dto.getError() : "");
                            tvMsg.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(Exception e, String msg) {
                        Log.i("type---", "onFailed: "+msg);
                        tips(false,null,"网络访问异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Shows data only when flag is true and the list is non-empty. Otherwise it shows msg, or the
     * default "no info" text when msg is empty, so a successful empty result also lands on the
     * message.
     */
    private void tips(final boolean flag, final List<BreakFaithBean> data,final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(flag){
                    if(data!=null&&data.size()>0){
                        mAdapter.setData(data);
                        tvMsg.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                if(TextUtils.isEmpty(msg)){
                    tvMsg.setText("未查询到相关失信人员信息");
                }else {
                    tvMsg.setText(msg);
                }
                tvMsg.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Parses respbody as a JSON array and returns key from its first object. It returns "" for
     * empty input or an empty array, and null when the key is absent.
     */
    private static Object getJsonRes(String respbody, String key) {
        if((TextUtils.isEmpty(respbody)) || (TextUtils.isEmpty(key))) {
            return "";
        }
        JSONArray arr = JSONArray.parseArray(respbody);
        if (arr.size() > 0) {
            com.alibaba.fastjson.JSONObject job = arr.getJSONObject(0);
            return job.get(key);
        }
        return "";
    }
    /**
     * Parses respbody as one JSON object and returns the value of key, or null when absent; empty
     * input gives "".
     */
    private static Object getJsonRe(String respbody, String key) {
        if((TextUtils.isEmpty(respbody)) || (TextUtils.isEmpty(key))) {
            return "";
        }
            com.alibaba.fastjson.JSONObject job = JSONObject.parseObject(respbody);
            return job.get(key);
    }
}
