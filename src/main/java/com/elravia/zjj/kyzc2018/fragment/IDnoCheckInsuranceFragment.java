/*
 * Queries insurance policies for a travel date, ID type and ID number through ZcService and lists
 * the returned JSON objects in a RecyclerView. onCreateView binds the views and registers with
 * EventBus, then initData builds the adapter and reads the logged-in user before initView attaches
 * them, so that order matters. A query click clears the list, checks the input, shows a progress
 * dialog and runs the RPC on a new thread. The result comes back as a Message to handler, which
 * dismisses the dialog and then either toasts the error, shows a not-found notice or appends the
 * policies to mData. Tapping the date row opens a picker activity, and its result (request code
 * 1006, result code 2) rewrites the date text.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.InsuranceCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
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

public class IDnoCheckInsuranceFragment extends BaseFragment {


    // Views are bound by IDnoCheckInsuranceFragment_ViewBinding
    FlexboxLayout btn_insurance_query_more_flex;
    ViewGroup insurance_query_title;
    TextView insurance_query_traindate;
    TextView insurance_query_idType;
    EditText insurance_query_idNo;
    TextView insurance_result_msg;

    RecyclerView insurance_list_query_rv;

    Button btn_insurance_query;



    private Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared backing list: the adapter is built on it, each query click clears it, and the handler
     * appends results to it before passing it back through updateData.
     */
    private JSONArray mData = new JSONArray();
    private InsuranceCheckAdapter insuranceCheckAdapter;
    /**
     * Replaced by the StaticCode paper-name list in initData, then handed to the ID-type popup as
     * its choices.
     */
    private List<String> select_idtype_Data = new ArrayList<>();
    private Context context;

    /**
     * Read once in initData and read again on an ID-type click if still null; insurance_query
     * refuses to run without a non-empty user number.
     */
    private User loginUser = null;
    private PopupWindow idtypeSelectPopup;

    /**
     * Created lazily on the first query and reused after that; the handler dismisses it on every
     * reply.
     */
    private CustomProgressDialog dialog = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_infor_cx_insurance_check,null);

        // Binding has to come before initData and initView because both touch the bound view
        // fields; unbinder.unbind() in onDestroyView sets them back to null.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Registration means the @Subscribe onClick also receives View objects posted on the
        // default bus, until onDestroyView unregisters.
        EventBus.getDefault().register(this);

        initData();
        initView();
        return view;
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
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        insurance_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context,LinearLayoutManager.VERTICAL));
        insuranceCheckAdapter = new InsuranceCheckAdapter(mData);

        getIdTypeSelectData();

        loginUser = SharedPCache.getInstance().readLoginUser_init();

    }
    private List<String> getIdTypeSelectData() {
        select_idtype_Data = StaticCode.getPaperNameList();
        return select_idtype_Data;
    }

    private void initView() {

        insurance_list_query_rv.setLayoutManager(layoutManager);
        insurance_list_query_rv.setAdapter(insuranceCheckAdapter);

        insurance_query_traindate.setText(DateHelper.getNowDateString());

        insurance_query_title.setVisibility(View.GONE);
        btn_insurance_query_more_flex.setVisibility(View.GONE);

        // Reads the "idno" extra from the host activity's intent; a missing value becomes an empty
        // string, so the field never shows "null".
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null){
            String idNo = bundle.getString("idno");
            if (idNo == null){
                idNo = "";
            }
            insurance_query_idNo.setText(""+idNo);
        }
    }


    /**
     * A Handler built with no Looper argument uses the looper of the thread that constructs the
     * fragment, so replies from the worker thread are handled there, where views can be touched.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The view may already be destroyed and unbound when a late response arrives.
            if (insurance_result_msg == null){
                // The dialog is still dismissed so the spinner does not outlive the view.
                if (dialog != null){
                    dialog.dismiss();
                }
                return;
            }

            insurance_result_msg.setVisibility(View.GONE);
            // The key "data" matches the one the worker thread in insurance_query puts into the
            // bundle.
            RpcResponse response= (RpcResponse) msg.getData().get("data");

            if (dialog != null){
                dialog.dismiss();
            }

            // Any non-zero retcode counts as failure; the worker turns an exception code of 0 into
            // -1, so a failed call is never read as success.
            if (response.getRetcode() != 0){
                Toast.makeText(getActivity(),(response.getRetcode() == 0?""+response.getRetcode()+"---"+response.getResponseBody().toString() :""+response.getRetcode()+"---"+response.getErrorMsg()),Toast.LENGTH_SHORT ).show();
            }else {
                // On success the body is cast to a JSONArray; an empty array means nothing matched
                // and leads to the not-found notice.
                JSONArray policyList = (JSONArray) response.getResponseBody();
                if (policyList.size() == 0){

                    insurance_result_msg.setVisibility(View.VISIBLE);
                    String idNo = insurance_query_idNo.getText().toString();
                    SpannableString styledText = new SpannableString("未查到\""+idNo + "\"的乘意险信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                    // Bold the queried ID number inside the quotes
                    styledText.setSpan(new StyleSpan(Typeface.BOLD), 4, 4+idNo.length(), 0);
                    insurance_result_msg.setText(styledText);
                    insurance_result_msg.setTextColor(0xff333333);
                }else { // 有数据
                    // Results are appended, but the query click already cleared mData, so the list
                    // holds only this query's policies.
                    for (int i=0;i<policyList.size();i++){
                        JSONObject dataItem = (JSONObject)policyList.get(i);
                        mData.add(dataItem);
                    }
                }
            }

            // Runs on every branch past the unbound-view check, so a failed query re-renders the
            // list that was cleared beforehand.
            insuranceCheckAdapter.updateData(mData);

        }
    };
    @Subscribe
    public void onClick(View v){
        switch (v.getId()){

            case R.id.insurance_query_traindate_flex:// -------------乘车日期--------------
                Intent intent = new Intent(context,CustomTileDimensionsActivity.class);
                // The 1006 request code is the one onActivityResult checks before it accepts the
                // picked date.
                startActivityForResult(intent,1006);
                break;
            case R.id.insurance_query_idType_flex:// -------------证件类型--------------
                if (loginUser == null){
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }

                // A new popup is built on every click, anchored to the ID-type text and dropped 22
                // pixels below it; DownSelectPopup presumably writes the choice into that view.
                idtypeSelectPopup = (new DownSelectPopup(getActivity(),select_idtype_Data,insurance_query_idType,null,true)).getPopup();
                if (idtypeSelectPopup !=null && !idtypeSelectPopup.isShowing()){
                    idtypeSelectPopup.showAsDropDown(insurance_query_idType,0,22);
                }
                break;
            case R.id.img_insurance_clear: // -------------清空--------------
                clear_idNo();
                break;
            case R.id.btn_insurance_query: // -------------查询--------------
                // The old message and list are cleared before validation, so stale results
                // disappear even when the query is then refused.
                insurance_result_msg.setText("");
                insurance_result_msg.setVisibility(View.GONE);
                mData.clear();
                insuranceCheckAdapter.updateData(mData);
                insurance_query();
                break;
        }
    }



    public void clear_idNo(){
        insurance_query_idNo.setText("");
    }

    /**
     * ----------------- 查询乘意险 -------------------
     */

    public void insurance_query(){

        final String idNo = insurance_query_idNo.getText().toString();
        if (idNo == null || idNo.length() == 0){
            Toast.makeText(context, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing login shows a red inline message instead of a toast and never opens the
        // dialog.
        if (loginUser == null || loginUser.getUserNo() == null || loginUser.getUserNo().equals("")){
            insurance_result_msg.setVisibility(View.VISIBLE);
            insurance_result_msg.setText("请车长登乘后，再查询！");
            insurance_result_msg.setTextColor(0xffcd3333);
            return;

        }

        if (dialog == null){
            dialog = CustomProgressDialog.createDialog(context).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        Runnable runnable =new Runnable(){
            @Override
            public void run() {
                RpcResponse responseBody = new RpcResponse();
                try {
                    // Turns the displayed ID-type name back into the code the service expects.
                    String idType = StaticCode.getPaperIdByName(insurance_query_idType.getText().toString());
                    // Every hyphen is removed, so year-month-day text joined with "-" goes to the
                    // service as digits only.
                    String train_date = insurance_query_traindate.getText().toString().replaceAll("-","");

                    ZcService service = new ZcService();
                    // This call blocks, which is why it runs on a separate thread instead of the
                    // main one.
                    responseBody = service.insurance_query("V2.002.00", loginUser.getUserNo(), idType, idNo,train_date);

                } catch (RpcException e) {
                    responseBody.setErrorMsg(e.getMessage());
                    // A code of 0 is forced to -1 so the handler treats it as failure. For
                    // example, code "0" becomes -1, while code "7" stays 7.
                    responseBody.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    responseBody.setErrorMsg(exceptionMsg.getMessage());
                    responseBody.setRetcode(Integer.valueOf(exceptionMsg.getCode()) == 0 ? -1 : Integer.valueOf(exceptionMsg.getCode()));
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                    responseBody.setErrorMsg(e.getMessage());
                    responseBody.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",responseBody);
                msg.setData(bundle);
                // Hands the response to the handler's thread, which dismisses the dialog and
                // updates the UI.
                handler.sendMessage(msg);
            }
        };

        new Thread(runnable).start();

    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1006 is handled; other results leave the date unchanged.
        // In that branch data is read without a null check.
        switch (resultCode) {
            case 2:
                if (requestCode == 1006) {
                    // The year comes as an int (0 if missing), while month and day are strings
                    // inserted as sent.
                    int year = data.getIntExtra("year", 0);
                    String month = data.getStringExtra("month");
                    String day = data.getStringExtra("day");
                    insurance_query_traindate.setText(year + "-" + month + "-" + day);
                }
                break;
        }
    }

}
