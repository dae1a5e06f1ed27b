/*
 * Looks up travel-insurance records by ID type, ID number and travel date, and lists the matches
 * in a RecyclerView. A query click clears old rows and calls insurance_query. That method checks
 * the input and the logged-in user number, shows a progress dialog and calls ZcService on a new
 * thread. The thread posts an RpcResponse, or a code and message built from any exception, to
 * handler. On the main thread, handler toasts the error, shows a bold not-found note, or appends
 * the rows to mData. A date picker returns through onActivityResult, and a "more" button opens
 * IDnoCheckActivity with the entered number.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.InsuranceCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.views.mater.DownSelectPopup;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 乘意险查询
 */
public class InsuranceCheckActivity extends FragmentActivity {
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.insurance_query_idNo)
    EditText insurance_query_idNo;
    @BindView(R.id.btn_insurance_query)
    Button btn_insurance_query;
    @BindView(R.id.insurance_query_idType)
    TextView insurance_query_idType;
    @BindView(R.id.insurance_query_traindate)
    TextView insurance_query_traindate;
    @BindView(R.id.insurance_result_msg)
    TextView insurance_result_msg;
    @BindView(R.id.img_insurance_clear)
    ImageView img_insurance_clear;
    @BindView(R.id.insurance_list_query_rv)
    RecyclerView insurance_list_query_rv;
    @BindView(R.id.insuranceccz_query_area)
    LinearLayout insuranceccz_query_area;


    /**
     * Rebuilt on each ID-type click, and shown only when it is not already showing.
     */
    private PopupWindow idtypeSelectPopup;
    /**
     * Touch bookkeeping for the drag handler in initView: lastY is the previous pointer y inside
     * the list, and heightY is the list height at the latest touch.
     */
    private int lastY = 0;
    private int heightY = 0;
    /**
     * Result rows shared with insuranceCheckAdapter; cleared before each query and filled by
     * handler.
     */
    private JSONArray mData = new JSONArray();
    private List<String> select_idtype_Data = new ArrayList<>();
    /**
     * Created on the first query and reused after that; onDestroy dismisses it and drops it.
     */
    private CustomProgressDialog dialog = null;

    private RecyclerView.LayoutManager layoutManager;

    private InsuranceCheckAdapter insuranceCheckAdapter;
    private Context context;

    /**
     * Read from SharedPCache in initData, and read again on an ID-type click if still null;
     * insurance_query refuses to run without a non-empty user number.
     */
    private User loginUser = null;

    @OnClick({R.id.btn_insurance_query, R.id.insurance_query_idType_flex, R.id.iv_t0,
            R.id.insurance_query_traindate_flex, R.id.img_insurance_clear,
            R.id.btn_insurance_query_more,R.id.btn_insurance_query_more_img})
    @Subscribe
    public void onClick(View view) {
        // The OnClick annotation registers exactly the seven ids handled in this switch.
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.img_insurance_clear:
                clear_idNo();
                break;
            case R.id.btn_insurance_query:
                insurance_result_msg.setText("");
                insurance_result_msg.setVisibility(View.GONE);
                // Old rows are cleared and the list redrawn before the new request, so a failing
                // query leaves the list empty.
                mData.clear();
                insuranceCheckAdapter.updateData(mData);
                insurance_query();
                break;
            case R.id.insurance_query_traindate_flex:
                // Request code 1003 is matched in onActivityResult, which also requires result
                // code 2.
                startActivityForResult(
                        new Intent(this, CustomTileDimensionsActivity.class),
                        1003);
                break;
            case R.id.insurance_query_idType_flex:
                if(loginUser == null){
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                //证件类型
                idtypeSelectPopup = new DownSelectPopup(InsuranceCheckActivity.this,
                        select_idtype_Data, insurance_query_idType, null, true)
                        .getPopup();

                if(idtypeSelectPopup != null && !idtypeSelectPopup.isShowing()){
                    // Drops the popup 22 pixels below the ID-type field.
                    idtypeSelectPopup.showAsDropDown(insurance_query_idType,0, 22);
                }

                break;
            case R.id.btn_insurance_query_more:
            case R.id.btn_insurance_query_more_img:
                //查询更多
                Intent intent = new Intent(InsuranceCheckActivity.this,
                        IDnoCheckActivity.class);
                // 利用Bundle携带数据
                String idno = insurance_query_idNo.getText() == null?"":insurance_query_idNo.getText().toString();
                if(!idno.equals("")){
                    intent.putExtra("idno", idno);
                }

                startActivity(intent);

                break;
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_infor_cx_insurance_check);
        // Binding must come before initData, which uses insurance_list_query_rv.
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);

        // initData creates the layout manager and adapter that initView then attaches to the list,
        // so this order matters.
        initData();
        initView();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still showing before the window goes away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        //加下划线
        insurance_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, 1));
        insuranceCheckAdapter = new InsuranceCheckAdapter(mData);
        // getIdTypeSelectData assigns the field itself as well as returning it.
        select_idtype_Data = getIdTypeSelectData();
        loginUser = SharedPCache.getInstance().readLoginUser_init();
    }

    /***
     * 证件类型
     * **/
    private List<String> getIdTypeSelectData() {
        //获取证件类型
        select_idtype_Data = StaticCode.getPaperNameList();
        return select_idtype_Data;
    }

    /**
     * initView
     */
    private void initView() {
        tvtitle.setText("保险查询");
        insurance_list_query_rv.setLayoutManager(layoutManager);
        insurance_list_query_rv.setAdapter(insuranceCheckAdapter);
        // The travel date defaults to today; insurance_query removes every '-' from whatever text
        // this field holds.
        insurance_query_traindate.setText(DateHelper.getNowDateString());

        // Slides the query area up or down by changing its top margin while a finger moves over
        // the list, so the list can take more room.
        insurance_list_query_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // top is true while the list can still scroll toward its first row, and bot is
                // true while it can still scroll toward its last row.
                boolean top = insurance_list_query_rv.canScrollVertically(-1);
                boolean bot = insurance_list_query_rv.canScrollVertically(1);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) insuranceccz_query_area.getLayoutParams();

                heightY = insurance_list_query_rv.getHeight();
                int a = event.getAction();
                if(a == MotionEvent.ACTION_DOWN){
                    lastY = (int) event.getY();
                }else if(a == MotionEvent.ACTION_MOVE){
                    int nowY = (int) event.getY();
                    int deltaY = nowY - lastY;
                    lastY = nowY;
                    // Finger moving up: the area slides up only once the list cannot scroll
                    // further down and while the margin is above -height+400. Each step is clipped
                    // so the margin never goes below -height. Example: with a 1000 px list at
                    // margin -590, a step of -500 would reach -1090, so it is cut to -410 and the
                    // margin ends at -1000.
                    if(deltaY < 0){
                        if(params.topMargin > (-heightY+400) && !bot){
                            if(params.topMargin + deltaY < -heightY){
                                deltaY = -heightY-params.topMargin;
                            }
                            params.topMargin += deltaY;
                            insuranceccz_query_area.setLayoutParams(params);
                            insuranceccz_query_area.requestLayout();
                        }
                    }else{
                        // Finger moving down: nothing happens while the margin is positive or the
                        // list can still scroll up. Otherwise the margin grows toward 0 and is
                        // clamped there; for example, from -300 a step of +500 becomes +300.
                        if(params.topMargin > 0 || top){

                        }else{
                            if(params.topMargin + deltaY > 0){
                                deltaY = 0 - params.topMargin;
                            }
                            params.topMargin += deltaY;
                            insuranceccz_query_area.setLayoutParams(params);
                            insuranceccz_query_area.requestLayout();
                        }
                    }
                }

                // False leaves the event unconsumed, so the RecyclerView still scrolls normally.
                return false;
            }
        });


        Intent intent = getIntent();
        // Prefills the number only when the activity was started with from set to "search".
        if (intent.getExtras() != null && intent.getExtras().getString("from").equals("search")) {
            String idno = intent.getExtras().getString("idno");
            insurance_query_idNo.setText(""+idno);

        }

        //输入监听，当用户输入时显示清空按钮
        insurance_query_idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text; both callbacks apply
                // the same rule.
                if (s.length() == 0) {
                    img_insurance_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_insurance_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    img_insurance_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_insurance_clear.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /*****
     * 清除证件号码
     ****/
    public void clear_idNo() {
        insurance_query_idNo.setText("");
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; each message
     * carries one RpcResponse under the key "data".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            insurance_result_msg.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            final RpcResponse res = (RpcResponse) bundle.get("data");

            // The dialog is dismissed whatever the outcome.
            if (dialog != null) {
                dialog.dismiss();
            }
            String idno = "";

            // A non-zero retcode is an error; the toast shows the code, three dashes and the error
            // message.
            if (res.getRetcode() != 0) {
                String errMsg = "";
                if(res.getRetcode() == 0){
                    errMsg = res.getRetcode()+"---"+res.getResponseBody().toString();
                }else{
                    errMsg = res.getRetcode()+"---"+res.getErrorMsg();
                }

                //toast错误信息
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();

            } else {
                // On success the body is treated as a JSONArray: an empty array shows the
                // not-found note, and a non-empty one has every object appended to mData.
                JSONArray jsonArray = (JSONArray) res.getResponseBody();
                if (jsonArray.size() == 0) {
                    insurance_result_msg.setVisibility(View.VISIBLE);
                    idno = insurance_query_idNo.getText().toString();
                    SpannableString ss = new SpannableString("未查到" + '"' + idno + '"' + "的乘意险信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                    StyleSpan ssp = new StyleSpan(Typeface.BOLD);
                    // Bolds the entered number. The three-character prefix plus the opening quote
                    // take four characters, so the span starts at index 4 and runs for
                    // idno.length() characters; a 3-character number covers indexes 4 through 6.
                    ss.setSpan(ssp, 4, idno.length() + 4, 0);

                    insurance_result_msg.setText(ss);
                    insurance_result_msg.setTextColor(Color.rgb(0x33,0x33,0x33));
                } else {

                    for(int i = 0; i<jsonArray.size(); i++){
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        mData.add(item);
                    }
                }
            }
            // Refreshes the list in every case and returns focus to the number field.
            insuranceCheckAdapter.updateData(mData);
            insurance_query_idNo.setFocusable(true);
            insurance_query_idNo.setFocusableInTouchMode(true);
            insurance_query_idNo.requestFocus();
            insurance_query_idNo.findFocus();
        }
    };
    /**
     * 保险查询
     */

    public void insurance_query() {

        final String idno = insurance_query_idNo.getText().toString();
        if (idno == null || idno.length() == 0) {
            Toast.makeText(InsuranceCheckActivity.this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }

        //对登录用户工号判断
        if (loginUser == null || loginUser.getUserNo() == null || loginUser.getUserNo().equals("")) {
            insurance_result_msg.setVisibility(View.VISIBLE);
            insurance_result_msg.setText("请车长登乘后，再查询！");
            insurance_result_msg.setTextColor(0xffCD3333);
            return;
        }

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(InsuranceCheckActivity.this)
                    .setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // Runs off the main thread; every outcome, including any caught exception, ends in exactly
        // one message to handler.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();


                try {
                    ZcService service = new ZcService();
                    // The displayed ID-type name is mapped to its code by StaticCode, and the
                    // displayed date loses its dashes.
                    String parpertype = StaticCode.getPaperIdByName(insurance_query_idType.getText().toString());
                    String traindate = insurance_query_traindate.getText().toString().replaceAll("-","");
                    response = service.insurance_query("V2.002.00", loginUser.getUserNo(), parpertype, idno, traindate);

                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // A zero error code is replaced by -1 so that handler never takes a failure
                    // for success; for example, code "0" becomes -1 and code "12" stays 12.
                    response.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg ex = e.getBusinessExceptionMessage();
                    response.setErrorMsg(ex.getMessage());
                    response.setRetcode(Integer.valueOf(ex.getCode()) != 0 ? Integer.valueOf(ex.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other exception also becomes retcode -1, carrying its message.
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // Handler reads the response back from the bundle under the same "data" key.
                bundle.putSerializable("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };

        new Thread(r).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the date-picker request is accepted. The year arrives as an int,
        // and month and day as strings, joined with dashes into the form insurance_query later
        // strips.
        if (resultCode == 2 && requestCode == 1003) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            insurance_query_traindate.setText(year + "-" + month + "-" + day);
        }
    }

}
