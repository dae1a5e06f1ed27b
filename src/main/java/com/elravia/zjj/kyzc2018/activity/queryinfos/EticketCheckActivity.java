/*
 * Lets the user enter an ID number and a travel date, looks up matching e-ticket records over RPC
 * on a background thread, and lists them. onCreate binds views, then initData builds the layout
 * manager and adapter over the shared mData list, and initView installs them and fills the
 * defaults. A click on the query button empties mData and calls eticket_query. That method shows a
 * progress dialog and starts a thread that calls ZcService.check_get_order. The thread posts the
 * RpcResponse to handler, which runs on the main thread, dismisses the dialog, and then either
 * shows a toast or refills mData and refreshes the adapter.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.EticketCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EticketCheckActivity extends FragmentActivity {
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call.
     */
    TextView tvtitle;
    TextView eticket_result_msg;
    ImageView img_eticket_clear;
    TextView eticket_query_traindate;
    EditText eticket_idNo;
    Button btn_eticket_query;
    RecyclerView eticket_list_query_rv;

    /**
     * Created on the first query, reused by later ones, and dismissed and dropped in onDestroy.
     */
    private CustomProgressDialog dialog = null;
    private Context context;
    private RecyclerView.LayoutManager eticketLayoutManager;
    private EticketCheckAdapter eticketCheckAdapter;
    /**
     * Result rows shared by the adapter, onClick and handler; it is only changed on the main
     * thread, and the adapter is told of each change through updateData.
     */
    private JSONArray mData = new JSONArray();

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_eticket_check);
        // Must come before initData, which already calls eticket_list_query_rv.
        ButterKnife.bind(this);
        context = this;
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // initData must run first because initView installs the layout manager and adapter that
        // initData creates.
        initData();
        initView();

    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a dialog that is still showing from outliving the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    private void initData() {
        // Orientation 1 is vertical, and the layout is not reversed.
        eticketLayoutManager = new LinearLayoutManager(context, 1, false);
        eticket_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, 1));
        eticketCheckAdapter = new EticketCheckAdapter(mData);
    }

    private void initView() {
        tvtitle.setText("联网电子票查询");
        eticket_list_query_rv.setLayoutManager(eticketLayoutManager);
        eticket_list_query_rv.setAdapter(eticketCheckAdapter);
        // Defaults the travel date to today, which eticket_query later reads back from this
        // TextView.
        eticket_query_traindate.setText(DateHelper.getNowDateString());
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The ID field is prefilled only when the launching intent carries extras whose "from"
        // value is "search".
        if (extras != null && extras.getString("from").equals("search")) {
            String idno = extras.getString("idno");
            eticket_idNo.setText("" + idno);
        }
        // Shows the clear icon only while the field holds text, and hides it again once the field
        // is emptied.
        eticket_idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    img_eticket_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_eticket_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    img_eticket_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_eticket_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives clicks forwarded by the listeners that the view binding attached, and dispatches on
     * the view id.
     */
    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.img_eticket_clear:
                clear_idNo();
                break;
            case R.id.btn_eticket_query:
                // Hides the old message and empties the list before querying, so stale results are
                // not shown while the new query runs.
                eticket_result_msg.setText("");
                eticket_result_msg.setVisibility(View.GONE);
                mData.clear();
                eticketCheckAdapter.updateData(mData);
                eticket_query();
                break;
            case R.id.btn_eticket_query_more_img:
            case R.id.btn_eticket_query_more:
                Intent intent = new Intent(EticketCheckActivity.this, IDnoCheckActivity.class);
                // The ID is passed to the next screen only when the field is not empty.
                String idNo = eticket_idNo.getText() == null ? "" : eticket_idNo.getText().toString();
                if (!idNo.equals("")) {
                    intent.putExtra("idno", idNo);
                }
                startActivity(intent);
                break;
            case R.id.eticket_query_traindate_flex:
                Intent intent1 = new Intent(EticketCheckActivity.this, CustomTileDimensionsActivity.class);
                // Request code 1002 is the one onActivityResult checks before it reads the picked
                // date.
                startActivityForResult(intent1, 1002);
                break;
            default:
                break;
        }
    }

    public void clear_idNo() {
        eticket_idNo.setText("");
    }

    public void eticket_query() {
        final String idNo = eticket_idNo.getText().toString();
        // When the ID is empty, only a toast appears, and no dialog or thread is started.
        if (idNo == null || idNo.length() == 0) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // The RPC call runs off the main thread, and its result returns through handler because
        // views may only be touched on the main thread.
        Runnable rn = new Runnable() {
            @Override
            public void run() {
                // Removes the dashes, so a "year-month-day" text becomes the digits only, as the
                // service call receives them.
                String traindate = eticket_query_traindate.getText().toString().replaceAll("-", "");

                // Default object that the catch blocks fill in when the call throws.
                RpcResponse rpcResponse = new RpcResponse();
                try {
                    ZcService zcService = new ZcService();
                    rpcResponse = zcService.check_get_order(traindate, idNo, "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // A code that parses to 0 becomes -1, because the handler treats only 0 as
                    // success; for example, code "0" gives -1 and code "502" stays 502.
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode()) == 0 ?
                            -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg message = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(message.getMessage());
                    // Business errors follow the same rule, taking their message and code from the
                    // attached ExceptionMsg.
                    rpcResponse.setRetcode(Integer.valueOf(message.getCode()) == 0 ?
                            -1 : Integer.valueOf(message.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    // Any other failure has no code, so it is marked -1.
                    rpcResponse.setRetcode(-1);
                }
                // what = 0 selects the first branch of handler, and the response travels in the
                // bundle under the key "data".
                Message message = new Message();
                message.what = 0;
                Bundle b = new Bundle();
                b.putSerializable("data", rpcResponse);
                message.setData(b);
                handler.sendMessage(message);
            }
        };
        // 在新线程中执行查询
        Thread thread = new Thread(rn);
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 for request 1002 is accepted; the picker returns the year as an
        // int and the month and day as strings.
        if (resultCode == 2) {
            if (requestCode == 1002) {
                int year = data.getIntExtra("year", 0);
                String month = data.getStringExtra("month");
                String day = data.getStringExtra("day");
                // Rebuilds the "year-month-day" text that eticket_query later strips of its
                // dashes.
                eticket_query_traindate.setText(year + "-" + month + "-" + day);
            }
        }
    }

    /**
     * 接收消息Handler
     */

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mData.clear();
                    eticket_result_msg.setVisibility(View.GONE);
                    Bundle b = msg.getData();// 获取key为data的object。
                    RpcResponse rpcResponse = (RpcResponse) b.get("data");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Any non-zero code shows a toast such as "502---" followed by the error
                    // message, and the list stays empty.
                    if (rpcResponse.getRetcode() != 0) {
                        String msgtext = rpcResponse.getRetcode() == 0 ?
                                rpcResponse.getRetcode() + "---" + rpcResponse.getResponseBody().toString() :
                                rpcResponse.getRetcode() + "---" + rpcResponse.getErrorMsg();
                        Toast.makeText(getApplicationContext(), msgtext, Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the body is expected to be a JSONArray of row objects.
                        JSONArray array = (JSONArray) rpcResponse.getResponseBody();
                        if (array.size() == 0) {
                            eticket_result_msg.setVisibility(View.VISIBLE);
                            SpannableString span = new SpannableString("未查到\"" + eticket_idNo.getText().toString() + "\"的实名制信息，" +
                                    "请仔细核对乘车日期、乘车人证件信息后再试！");
                            // The bold span starts at index 4, the length of the opening text and
                            // quote, and covers the ID; an 18-character ID makes indices 4 to 22
                            // bold.
                            span.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + eticket_idNo.getText().toString().length(), 0);
                            eticket_result_msg.setText(span);
                        } else {
                            // Copies each row into mData, which the adapter then shows.
                            for (int j = 0; j < array.size(); j++) {
                                JSONObject jsonobj = (JSONObject) array.get(j);
                                mData.add(jsonobj);
                            }

                        }
                    }
                    // Runs on every path, so after an error or an empty result the list is shown
                    // empty.
                    eticketCheckAdapter.updateData(mData);
                    // Gives focus back to the ID field, ready for the next search.
                    eticket_idNo.setFocusable(true);
                    eticket_idNo.setFocusableInTouchMode(true);
                    eticket_idNo.requestFocus();
                    eticket_idNo.findFocus();
                    break;
                case 1:
                    // Handles the response the same way as case 0, but does not return focus to
                    // the ID field.
                    mData.clear();
                    eticket_result_msg.setVisibility(View.GONE);
                    Bundle c = msg.getData();
                    RpcResponse rpcResponse1 = (RpcResponse) c.get("data");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (rpcResponse1.getRetcode() != 0) {
                        String msgtext = rpcResponse1.getRetcode() == 0 ?
                                rpcResponse1.getRetcode() + "---" + rpcResponse1.getResponseBody().toString() :
                                rpcResponse1.getRetcode() + "---" + rpcResponse1.getErrorMsg();
                        Toast.makeText(getApplicationContext(), msgtext, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray array = (JSONArray) rpcResponse1.getResponseBody();
                        if (array.size() == 0) {
                            eticket_result_msg.setVisibility(View.VISIBLE);
                            SpannableString span = new SpannableString("未查到\"" + eticket_idNo.getText().toString() + "\"的实名制信息，" +
                                    "请仔细核对乘车日期、乘车人证件信息后再试！");
                            span.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + eticket_idNo.getText().toString().length(), 0);
                            eticket_result_msg.setText(span);
                        } else {
                            for (int j = 0; j < array.size(); j++) {
                                JSONObject jsonobj = (JSONObject) array.get(j);
                                mData.add(jsonobj);
                            }
                        }

                    }
                    eticketCheckAdapter.updateData(mData);
                    break;
                case 2:
                    // Cases 2 and 3 only dismiss the dialog and show a fixed message.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(EticketCheckActivity.this, "没有查到该证件所持联网电子票信息", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(EticketCheckActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
