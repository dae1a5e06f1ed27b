/*
 * Looks up real-name records for an ID number on the current train and date, and shows them in a
 * list. In onCreateView, ButterKnife binds the views and clicks, and initData and initView load
 * the login user and train directory from SharedPCache, set the date to today and fill the ID
 * field from the launching intent. A query click empties the shared mData list, then
 * realname_query calls ZcService on a new thread and passes the RpcResponse to handler, which
 * fills mData or shows a message. A picker activity returns the date through onActivityResult, and
 * the next query reads it from the date text.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.RealnameCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDnoCheckRealnameFragment extends BaseFragment {

    TextView query_traincode;
    FlexboxLayout btn_realname_query_more_flex;
    ViewGroup realname_query_title;
    TextView realname_result_msg;
    ImageView img_realname_clear;
    TextView realname_query_traindate;
    EditText realname_idNo;
    Button btn_realname_query;
    RecyclerView realname_list_query_rv;

    private Unbinder unbinder;
    private Context context;
    /**
     * The same array is handed to the adapter and refilled in place, so every updateData call
     * shows its current contents.
     */
    private JSONArray mData = new JSONArray();

    private RecyclerView.LayoutManager realnameLayoutManager;
    private RealnameCheckAdapter realnameCheckAdapter;

    private CustomProgressDialog dialog = null;
    private User loginUser = null;//登录对象
    /**
     * Null until the train directory is cached, and realname_query refuses to run while it stays
     * null.
     */
    private TrainDir trainDir = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_infor_cx_realname_check, null);
        // Binding must come before initData and initView because both use the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Registered here and unregistered in onDestroyView, so both calls follow the view's
        // lifetime.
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
        // After unbind the view fields are null, and handler checks for this when a late response
        // arrives.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {

        realnameLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        realname_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        realnameCheckAdapter = new RealnameCheckAdapter(mData);

        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();
        // Shows the login user's train code as soon as the view opens, or leaves the field
        // unchanged if no user is cached.
        setStartDateTrainCode();
    }


    private void initView() {

        realname_list_query_rv.setLayoutManager(realnameLayoutManager);
        realname_list_query_rv.setAdapter(realnameCheckAdapter);
        realname_query_traindate.setText(DateHelper.getNowDateString());
        btn_realname_query_more_flex.setVisibility(View.GONE);
        realname_query_title.setVisibility(View.GONE);

        //接收idNo的值
        Bundle bd = getActivity().getIntent().getExtras();
        // A null ID extra leaves the field empty rather than showing the text null.
        if (bd != null) {
            String idNo = "";
            if (bd.getString("idno") != null) {
                idNo = bd.getString("idno");
            }
            realname_idNo.setText(idNo + "");
        }
    }


    /**
     * Reached from the listeners set in the binding class, which pass the clicked view, so the
     * switch works by view id.
     */
    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.realname_query_traindate_flex:
                setStartDateTrainCode();
                Intent intent = new Intent(context, CustomTileDimensionsActivity.class);
                // The request code must match the one checked in onActivityResult, or the picked
                // date is ignored.
                startActivityForResult(intent, 0X3ED);

                break;
            case R.id.img_realname_clear:
                clear_idNo();
                break;
            case R.id.btn_realname_query:

                setStartDateTrainCode();
                realname_result_msg.setText("");
                realname_result_msg.setVisibility(View.GONE);

                // The old results are cleared from the list before the new request starts, so a
                // failed or empty query does not leave stale rows.
                mData.clear();
                realnameCheckAdapter.updateData(mData);

                realname_query();
                break;
        }
    }


    public void clear_idNo() {
        realname_idNo.setText("");
    }


    /**
     * Runs on the looper the handler took when the fragment was built, so the worker thread's
     * result can update views here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view was destroyed while the request ran; only the dialog is closed, so no null
            // view is touched.
            if (realname_result_msg == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            realname_result_msg.setVisibility(View.GONE);

            RpcResponse rpcResponse = (RpcResponse) msg.getData().get("data");
            if (dialog != null) {
                dialog.dismiss();
            }
            // A non-zero retcode means failure, including the -1 set by the worker for exceptions,
            // and is shown as a toast.
            if (rpcResponse.getRetcode() != 0) {//失败
                String msgText = "";
                if (rpcResponse.getRetcode() == 0) {
                    msgText = rpcResponse.getRetcode() + "---" + rpcResponse.getResponseBody().toString();
                } else {
                    msgText = rpcResponse.getRetcode() + "---" + rpcResponse.getErrorMsg();
                }
                Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show();
            } else {
                JSONArray ret = (JSONArray) rpcResponse.getResponseBody();
                if (ret.size() == 0) {
                    realname_result_msg.setVisibility(View.VISIBLE);

                    SpannableString result_msg = new SpannableString("未查到\"" + realname_idNo.getText().toString() + "\"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                    // The prefix before the ID is four characters long, so for an ID of 1234 the
                    // bold span covers indices 4 to 8, exactly the ID.
                    result_msg.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + realname_idNo.getText().toString().length(), 0);

                    realname_result_msg.setText(result_msg);

                } else {
                    for (int i = 0; i < ret.size(); i++) {
                        JSONObject obj = (JSONObject) ret.get(i);
                        mData.add(obj);
                    }
                }
            }
            // Runs for every outcome, so the adapter always shows the list as it now stands, even
            // when it is empty.
            realnameCheckAdapter.updateData(mData);
        }
    };

    public void realname_query() {
        // Reloads the train directory so that a later tap can succeed once the cache has it, but
        // stops this query and shows a red notice.
        if (trainDir == null) {
            trainDir = SharedPCache.getInstance().readTrainDir_init();
            realname_result_msg.setVisibility(View.VISIBLE);

            realname_result_msg.setText("车次信息数据没有下载完成，请稍后再试！");
            realname_result_msg.setTextColor(0xffcd3333);

            return;
        }
        final String idNo = realname_idNo.getText().toString();
        // Removes the dashes from the shown date, turning yyyy-MM-dd into yyyyMMdd for the
        // request.
        final String queryDate = realname_query_traindate.getText().toString().replaceAll("-", "");
        if (idNo != null && idNo.length() != 0) {

            // The dialog is created once and reused for later queries.
            if (dialog == null) {
                dialog = CustomProgressDialog.createDialog(context)
                        .setMessage("正在查询中...");
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();

            // The network call runs off the UI thread; its only result is one Message with the
            // response stored under the key data.
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    RpcResponse response = new RpcResponse();
                    int errorcode = 0;
                    try {
                        ZcService zc = new ZcService();
                        String version = "V2.002.00";
                        String TrainNumber = trainDir.createTrainNo();
                        response = zc.realname_query(TrainNumber, queryDate, idNo, version);
                        System.out.print("ssssss");

                    } catch (RpcException e) {
                        response.setErrorMsg(e.getMessage());
                        errorcode = Integer.valueOf(e.getCode()).intValue();
                        // A code of 0 is changed to -1 so that a failure is never read as success
                        // by handler.
                        response.setRetcode(errorcode == 0 ? -1 : errorcode);
                        e.printStackTrace();
                    } catch (BusinessException e) {
                        ExceptionMsg bexception = e.getBusinessExceptionMessage();
                        response.setErrorMsg(bexception.getMessage());
                        errorcode = Integer.valueOf(bexception.getCode()).intValue();
                        response.setRetcode(errorcode == 0 ? -1 : errorcode);
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        response.setErrorMsg(e.getMessage());
                        // An unexpected exception has no code of its own, so it is always reported
                        // as -1.
                        response.setRetcode(-1);
                    }

                    //消息加入消息队列
                    Message msgs = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", response);
                    msgs.setData(bundle);
                    handler.sendMessage(msgs);
                }
            };
            new Thread(run).start();
        } else {
            Toast.makeText(context, "请输入证件号码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The date is taken only when the picker returns result 0X02 for request 0X3ED; otherwise
        // the shown date stays.
        if (resultCode == 0X02 && requestCode == 0X3ED) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String Day = data.getStringExtra("day");
            // The month and day strings are used as given, so the text is only yyyy-MM-dd if the
            // picker pads them.
            realname_query_traindate.setText(year + "-" + month + "-" + Day);
        }
    }

    /**
     * Retries the cache read when no user was loaded before, so the train code shows once a user
     * exists.
     */
    public void setStartDateTrainCode() {
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        if (loginUser != null) {
            query_traincode.setText(loginUser.getTrainCode() + "次");
        }
    }

}
