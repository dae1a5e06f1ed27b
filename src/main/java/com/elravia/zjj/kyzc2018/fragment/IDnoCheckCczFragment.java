/*
 * Lets a user look up records by ID type and ID number and lists the matches in a RecyclerView.
 * onCreateView binds the views and registers with EventBus. initData then builds the layout
 * manager, divider and adapter and loads the cached login user, and initView attaches them and
 * pre-fills the number from the host activity's "idno" extra. A query click clears old results and
 * calls c_ccz_query, which checks the input, shows a progress dialog and runs the remote call on a
 * new thread. The outcome travels as an RpcResponse inside a Message to handler, which dismisses
 * the dialog and refills mData, the list the adapter shows.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.CczCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.views.mater.DownSelectPopup;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDnoCheckCczFragment extends BaseFragment {

    @BindView(R.id.btn_ccz_query_more_flex)
    FlexboxLayout btn_ccz_query_more_flex;
    @BindView(R.id.ccz_query_title)
    ViewGroup ccz_query_title;
    @BindView(R.id.ccz_result_msg)
    TextView ccz_result_msg;
    @BindView(R.id.ccz_query_idType)
    TextView mSelectTv;
    @BindView(R.id.img_ccz_clear)
    ImageView img_ccz_clear;
    @BindView(R.id.ccz_query_idNo)
    EditText ccz_query_idNo;
    @BindView(R.id.ccz_list_query_rv)
    RecyclerView ccz_list_query_rv;
    @BindView(R.id.btn_ccz_query)
    Button btn_ccz_query;

    private Unbinder unbinder;
    private Context context;
    private CustomProgressDialog dialog = null;
    private CczCheckAdapter cczAdapter;
    private RecyclerView.LayoutManager cczLlayoutManager;
    /**
     * Shared by the adapter and the handler; it is cleared before each query and refilled only
     * with result rows whose retcode is "0".
     */
    private JSONArray mData = new JSONArray();
    private List<String> selectData;
    private PopupWindow typeSelectPopup;

    /**
     * Read from SharedPCache at start and read again on a click while still null, so a login made
     * after the screen opened is picked up.
     */
    private User loginUser = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_infor_cx_ccz_check, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Balanced by unregister in onDestroyView. register needs at least one @Subscribe method,
        // and onClick is the only one here.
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
        cczLlayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ccz_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        cczAdapter = new CczCheckAdapter(mData);
        // Fills selectData with the ID type names that the type popup offers.
        getSelectData();

        loginUser = SharedPCache.getInstance().readLoginUser_init();
    }

    private void initView() {


        ccz_list_query_rv.setLayoutManager(cczLlayoutManager);
        ccz_list_query_rv.setAdapter(cczAdapter);
        // The title row and the extra-button area stay hidden on this screen.
        ccz_query_title.setVisibility(View.GONE);
        btn_ccz_query_more_flex.setVisibility(View.GONE);


        // Pre-fills the number when the launching intent carries "idno"; a missing value leaves
        // the field empty.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String idNo = extras.getString("idno") == null ? "" : extras.getString("idno");
            ccz_query_idNo.setText("" + idNo);
        }


    }

    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ccz_clear:
                clear_idNo();
                break;
            // Each tap builds a new DownSelectPopup from selectData, tied to mSelectTv, the view
            // that shows the chosen type. The popup opens 22 pixels below that view, and only when
            // it is not already showing.
            case R.id.ccz_query_idType_flex:

                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                typeSelectPopup = new DownSelectPopup(getActivity(), selectData, mSelectTv, null, true).getPopup();
                if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                    typeSelectPopup.showAsDropDown(mSelectTv, 0, 22);
                }
                break;
            case R.id.btn_ccz_query:


                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                // The old message and rows are cleared, and the adapter refreshed, before the
                // query starts, so a failing query leaves an empty list.
                ccz_result_msg.setText("");
                ccz_result_msg.setVisibility(View.GONE);
                mData.clear();
                cczAdapter.updateData(mData);

                c_ccz_query();
                break;

        }
    }

    private List<String> getSelectData() {
        selectData = StaticCode.getPaperNameList_ccz();
        return selectData;
    }

    public void clear_idNo() {
        ccz_query_idNo.setText("");
    }

    public void c_ccz_query() {
        // Only an empty number is rejected, with a short prompt to enter it.
        final String idNo = ccz_query_idNo.getText().toString();
        if (idNo == null || idNo.length() == 0) {
            Toast.makeText(context, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no user number nothing is sent; instead the message view shows a prompt in opaque
        // red (ARGB 0xffCD3333).
        if (loginUser == null || loginUser.getUserNo() == null || loginUser.getUserNo().equals("")) {
            ccz_result_msg.setVisibility(View.VISIBLE);
            ccz_result_msg.setText("请车长登乘后，再查询！");
            ccz_result_msg.setTextColor(0xffCD3333);
            return;
        }


        // The dialog is created once and reused for later queries; touches outside it do not close
        // it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context).
                    setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Starts as an empty response so that each catch branch has an object to fill with
                // error details.
                RpcResponse response = new RpcResponse();
                try {
                    // Converts the type name shown in mSelectTv into the id value passed to the
                    // service.
                    String id_type_value = StaticCode.getPaperIdByName(mSelectTv.getText().toString());
                    response = new ZcService().c_ccz_query("v2.0.1", loginUser.getUserNo(), id_type_value, idNo);
                    System.out.print("");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // A code of 0 would read as success, so it becomes -1. For example, code "0"
                    // gives retcode -1 and code 500 stays 500.
                    response.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    // Business errors carry their message and code in an ExceptionMsg, which is
                    // mapped the same way as an RPC error.
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    response.setErrorMsg(businessExceptionMessage.getMessage());
                    response.setRetcode(Integer.valueOf(businessExceptionMessage.getCode()) == 0 ? -1 : Integer.valueOf(businessExceptionMessage.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure becomes retcode -1 with the exception's message.
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                // The response goes to the handler as a Serializable in the Message's Bundle, so
                // views are touched only on the handler's thread.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; the worker thread sends each query result here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // ccz_result_msg is null after unbind, which means the view is gone; in that case only
            // the dialog is closed.
            if (ccz_result_msg == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            mData.clear();
            ccz_result_msg.setVisibility(View.GONE);

            RpcResponse response = (RpcResponse) msg.getData().get("data");
            if (dialog != null) {
                dialog.dismiss();
            }
            // A non-zero retcode means the call failed. The toast shows the code, then "---", then
            // the message (for example "-1---timeout"), and the result view is hidden.
            if (response.getRetcode() != 0) {

                String retMsg = response.getRetcode() == 0 ? response.getRetcode() + "---" + response.getResponseBody().toString() : response.getRetcode() + "---" + response.getErrorMsg();
                Toast.makeText(context, retMsg, Toast.LENGTH_SHORT).show();
                ccz_result_msg.setVisibility(View.GONE);
                ccz_result_msg.setText("");
            } else {
                // On success the body is a JSON array with one object per result. Each row carries
                // its own retcode, and only rows with "0" reach the list.
                JSONArray jsonArray1 = (JSONArray) response.getResponseBody();
                for (int i = 0; i < jsonArray1.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                    String retCode = jsonObject.getString("retcode");
                    if (retCode.equals("0")) {
                        mData.add(jsonObject);
                        ccz_result_msg.setVisibility(View.GONE);
                    } else {
                        // A failed row's retmsg is shown; if several rows fail, the last one's
                        // text stays.
                        ccz_result_msg.setVisibility(View.VISIBLE);
                        SpannableString spanText = new SpannableString(jsonObject.getString("retmsg"));
                        // Bolds text starting at index 4, for as many characters as the entered
                        // number has, so the number is expected at the fifth character of retmsg.
                        // For example, the number "12345" bolds indexes 4 to 8.
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + ccz_query_idNo.getText().toString().length(), 0);//加粗
                        ccz_result_msg.setText(spanText);
                    }
                }
            }
            // The adapter is refreshed on every outcome, including failures, where mData stays
            // empty.
            cczAdapter.updateData(mData);
        }
    };


}
