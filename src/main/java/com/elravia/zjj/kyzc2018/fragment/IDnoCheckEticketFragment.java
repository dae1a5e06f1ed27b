/*
 * Shows a screen that looks up e-tickets by ID number and travel date, and lists them in a
 * RecyclerView. onCreateView binds the views, registers with EventBus, then builds the list
 * adapter and fills the initial fields. A query button runs a background thread that calls
 * ZcService.check_get_order and passes the RpcResponse back through handler, which refills the
 * shared mData array and refreshes the adapter. The date comes back from
 * CustomTileDimensionsActivity through onActivityResult. Bindings and the EventBus registration
 * are released in onDestroyView.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.EticketCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 电子票凭查询fragment
 */
public class IDnoCheckEticketFragment extends BaseFragment{

    /**
     * Created on the first query and reused after that, so later queries only show and dismiss the
     * same dialog.
     */
    private CustomProgressDialog dialog = null;

    //电子票凭查询层布局
    @BindView(R.id.btn_eticket_query_more_flex)
    FlexboxLayout btn_eticket_query_more_flex;
    @BindView(R.id.eticket_query_title)
    ViewGroup eticket_query_title;
    @BindView(R.id.eticket_result_msg)
    TextView eticket_result_msg;
    @BindView(R.id.img_eticket_clear)
    ImageView img_eticket_clear;
    @BindView(R.id.eticket_query_traindate)
    TextView eticket_query_traindate;
    @BindView(R.id.eticket_query_idNo)
    EditText eticket_idNo;
    @BindView(R.id.btn_eticket_query)
    Button btn_eticket_query;
    @BindView(R.id.eticket_list_query_rv)
    RecyclerView eticket_list_query_rv;

    //电子票凭查询的adapter和数据和布局
    private EticketCheckAdapter eticketCheckAdapter;
    /**
     * Shared by the adapter and the handler: each response clears it and refills it, so results
     * replace earlier ones rather than pile up.
     */
    private JSONArray mData = new JSONArray();
    private RecyclerView.LayoutManager eticketLayoutManager;
    private Unbinder unbinder;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView=inflater.inflate(R.layout.activity_infor_cx_eticket_check, null);
        // Must run before initData and initView, because both read fields that this call fills in.
        unbinder = ButterKnife.bind(this, convertView);
        context=getActivity();
        // Paired with the unregister in onDestroyView; EventBus requires at least one @Subscribe
        // method, and onClick carries that annotation.
        EventBus.getDefault().register(this);
        // initData must come first: initView hands the layout manager and adapter built there to
        // the RecyclerView, and would pass nulls otherwise.
        initData();
        initView();
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so nothing may touch those views after this call.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //初始化参数配置
    private void initData(){
        eticketLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        eticket_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, 1));
        eticketCheckAdapter=new EticketCheckAdapter(mData);
    }
    //初始化组件配置
    private void initView() {
        eticket_list_query_rv.setLayoutManager(eticketLayoutManager);
        eticket_list_query_rv.setAdapter(eticketCheckAdapter);

        // The travel date starts as today and is changed only by onActivityResult.
        eticket_query_traindate.setText(DateHelper.getNowDateString());
        eticket_query_title.setVisibility(View.GONE);
        btn_eticket_query_more_flex.setVisibility(View.GONE);

        //获取传进来的证件号
        Bundle bundle1 = getActivity().getIntent().getExtras();
        if(bundle1!=null){
            // A missing "idno" extra becomes an empty string, so the field is left blank rather
            // than showing "null".
            String idNo = bundle1.getString("idno")==null?"":bundle1.getString("idno");
            eticket_idNo.setText(""+idNo);
        }
    }

    //定义查询电子票凭的返回数据处理
    Handler handler = new Handler() {
        // Created with the no-argument constructor, it runs on the looper of the thread that built
        // the fragment; the worker thread in eticket_query posts its result here so that views are
        // touched only on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                mData.clear();
                eticket_result_msg.setVisibility(View.GONE);
                // The "data" key matches the one the worker thread uses when it packs the
                // response.
                RpcResponse rpcResponse = (RpcResponse) msg.getData().get("data");
                if(dialog !=null)dialog.dismiss();
                // A retcode of 0 means success; a failed call reaches the else branch with a code
                // that is never 0.
                if (rpcResponse.getRetcode()==0){
                    JSONArray jsonArray = (JSONArray)rpcResponse.getResponseBody();
                    if (jsonArray.size()==0){
                        //未查到此证件号的信息
                        eticket_result_msg.setVisibility(View.VISIBLE);
                        SpannableString span = new SpannableString("未查到\"" + eticket_idNo.getText().toString()+"\"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                        // The bold range starts at 4, the length of the prefix 未查到 plus the
                        // opening quote, and spans the ID, e.g. "ABC" gives characters 4 to 7.
                        span.setSpan(new StyleSpan(Typeface.BOLD), 4, eticket_idNo.getText().toString().length()+4,0);
                        eticket_result_msg.setText(span);
                    }else {
                        for(int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                            mData.add(jsonObject);
                        }
                    }
                }else{
                    String msgInfor = rpcResponse.getRetcode()==0?rpcResponse.getRetcode()+"---"+ rpcResponse.getResponseBody().toString():rpcResponse.getRetcode()+"---"+ rpcResponse.getErrorMsg();
                    Toast.makeText(context, msgInfor, Toast.LENGTH_SHORT).show();
                }
                    // Runs on every path, so an error or an empty result leaves the list empty.
                    eticketCheckAdapter.updateData(mData);
            } catch (Exception e) {

            }

        }
    };

    @Subscribe
    @OnClick({R.id.eticket_query_traindate_flex,R.id.btn_eticket_query,R.id.img_eticket_clear})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.eticket_query_traindate_flex:
                Intent intent2 = new Intent(context, CustomTileDimensionsActivity.class);
                // Request code 1004 is the one onActivityResult checks before reading the picked
                // date.
                startActivityForResult(intent2, 1004);
                break;
            case R.id.btn_eticket_query:
                //查询电子票凭信息
                eticket_result_msg.setText("");
                eticket_result_msg.setVisibility(View.GONE);
                // Clears the old rows at once, before the background query returns.
                mData.clear();
                eticketCheckAdapter.updateData(mData);
                eticket_query();
                break;
            case R.id.img_eticket_clear:
                //清空证件号码
                clear_idNo();
                break;
        }
    }

    //清除证件号码
    public void clear_idNo(){
        eticket_idNo.setText("");
    }


    //电子票凭查询
    public void eticket_query(){
        // The ID is read here, on the calling thread, and captured as final for the worker thread.
        final String idNo = eticket_idNo.getText().toString();
        if(idNo==null||idNo.length()==0){
            Toast.makeText(context,"请输入证件号码",Toast.LENGTH_SHORT).show();
            return;
            }
        if(dialog ==null){
           dialog = CustomProgressDialog.createDialog(context).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
           }
        dialog.show();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Strips the hyphens, so a year-month-day string from the date field is sent as
                // digits only.
                String date = eticket_query_traindate.getText().toString().replaceAll("-","");
                RpcResponse rpcResponse =new RpcResponse();
                int returnCode = -1;
                try {
                    rpcResponse = new ZcService().check_get_order(date, idNo, "V2.002.00");
                }catch (RpcException ex) {
                    rpcResponse.setErrorMsg(ex.getMessage());
                    // Uses the exception's own code unless it is 0, then falls back to -1, so a
                    // failure can never look like success (retcode 0) to the handler.
                    rpcResponse.setRetcode(Integer.valueOf(ex.getCode()).intValue() != 0 ? Integer.valueOf(ex.getCode()).intValue(): returnCode);
                    ex.printStackTrace();
                } catch (BusinessException ex) {
                    ExceptionMsg msg  = ex.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(msg.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(msg.getCode()).intValue() != 0 ? Integer.valueOf(msg.getCode()).intValue(): returnCode);
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    // Any other exception is always reported with retcode -1.
                    rpcResponse.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data",rpcResponse);
                msg.setData(bundle2);
                // Hands the response to the handler thread; views are never touched on this worker
                // thread.
                handler.sendMessage(msg);
            }
        };
        Thread threadTest = new Thread(runnable);
        threadTest.start();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 2 for the date request; any other result leaves the date as it
        // was.
        if (resultCode == 2 && requestCode == 1004) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            // Year is an int that defaults to 0; month and day are joined as given, so their
            // padding depends on the picker.
            eticket_query_traindate.setText(year + "-" + month + "-" + day);
        }
    }
}
