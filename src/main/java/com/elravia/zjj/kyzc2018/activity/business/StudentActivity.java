/*
 * Looks up a student's discount qualification by ID number and shows either the record or a
 * message. In search mode, query runs ZcService on a worker thread and posts the response to
 * handleResult on the UI thread. When the launching intent has fromCheck set, the input row and
 * button are hidden and the RpcResponse passed in "result" is shown directly. handleResult reads
 * the first element of a JSON array body, splits its "data" string on tabs and fills the info
 * views by fixed field positions. Each outcome shows one of tv_result (a message) or tv_info (the
 * record) and hides the other.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import org.greenrobot.eventbus.Subscribe;

public class StudentActivity extends AppCompatActivity {
    private static final String TAG = "StudentActivity";

    @BindView(R.id.tv_t0)
    TextView tvtitle;
    @BindView(R.id.tv_info)
    View tv_info;
    @BindView(R.id.et_idNo)
    EditText et_idNo;
    @BindView(R.id.img_eticket_clear)
    ImageView img_eticket_clear;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_enter_year)
    TextView tv_enter_year;
    @BindView(R.id.tv_school_system)
    TextView tv_school_system;
    @BindView(R.id.tv_from_city_name)
    TextView tv_from_city_name;
    @BindView(R.id.tv_to_city_name)
    TextView tv_to_city_name;
    @BindView(R.id.tv_preference_start_date)
    TextView tv_preference_start_date;
    @BindView(R.id.tv_preference_stop_date)
    TextView tv_preference_stop_date;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_cardNo)
    TextView tv_cardNo;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;

    @BindView(R.id.ll_input)
    View ll_input;
    @BindView(R.id.btn_query)
    View btn_query;

    /**
     * Read from the launching intent. When true, the activity only displays a result it was given
     * and keeps the search controls hidden.
     */
    private boolean fromCheck;
    /**
     * Created on the first query and reused by later ones; the worker thread's UI callbacks
     * dismiss it.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student);
        // Binding must come after setContentView because views are found from the window's decor
        // view. The listeners below use the bound fields.
        ButterKnife.bind(this);
        this.tvtitle.setText("优惠资质查询");

        et_idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text to clear. INVISIBLE keeps its
                // layout space, so the field does not shift.
                if(s.length() == 0){
                    img_eticket_clear.setVisibility(View.INVISIBLE);
                }else{
                    img_eticket_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        et_idNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same query as the button, and returning
                // true consumes it. Any other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    query();
                    return true;
                }
                return false;
            }
        });

        // Only digits and x/X can be typed. TYPE_CLASS_PHONE asks the keyboard for a numeric-style
        // layout.
        et_idNo.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'x','X','0','1','2','3','4','5','6','7','8','9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The flag defaults to false when the extra is absent, which gives the normal search
            // screen.
            fromCheck = intent.getBooleanExtra("fromCheck", false);
            if(fromCheck){
                ll_input.setVisibility(View.GONE);
                btn_query.setVisibility(View.GONE);

                // A caller that sets fromCheck must also supply an RpcResponse under "result",
                // because handleResult reads it straight away.
                RpcResponse rpcResponse = (RpcResponse) intent.getSerializableExtra("result");
                handleResult(rpcResponse);
            }
        }
    }

    private void query(){
        // Both panes are hidden first so an old result does not stay on screen while the new query
        // runs.
        tv_result.setVisibility(View.GONE);
        tv_info.setVisibility(View.GONE);
        // The input is trimmed, so whitespace-only input counts as empty and gets the prompt
        // without calling the service.
        String idNo = et_idNo.getText().toString().trim();
        if(TextUtils.isEmpty(idNo)){
            MessageDialog.show(StudentActivity.this, "提示", "请输入身份证号");
            return;
        }

        if(dialog == null){
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // The request is ZCY, two tabs, the upper-cased ID and a trailing tab, so a typed x and X
        // send the same text. For example, "12345x" becomes "ZCY\t\t12345X\t".
        String content = "ZCY\t\t" + idNo.toUpperCase() + "\t";
        // The service call blocks, so it runs off the UI thread. Both the result and any error are
        // posted back with runOnUiThread because views may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZcService zcTerminal = new ZcService();
                    final RpcResponse rpcResponse = zcTerminal.univers_command_query(23,content, "23", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before the response is shown, in both the
                            // success and error paths, so the spinner never outlives the query.
                            if(dialog != null){
                                dialog.dismiss();
                            }
                            handleResult(rpcResponse);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog != null){
                                dialog.dismiss();
                            }
                            tv_result.setVisibility(View.VISIBLE);
                            tv_info.setVisibility(View.GONE);
                            tv_result.setText("查询出错：" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A nonzero retcode shows the response's error message. A zero retcode parses the body as a
     * JSON array: an empty array means no record was found, and otherwise the first element's
     * "data" string is split on tabs. If the first field is "-1", the second field is shown as a
     * message; anything else is read as a record using fields 2, 3 and 7 to 16. Any parse or index
     * error in the zero-retcode path is caught and shown as a query error.
     */
    private void handleResult(RpcResponse rpcResponse){
        Log.i(TAG, "getRetcode: " + rpcResponse.getRetcode() + ",getErrorMsg: " + rpcResponse.getErrorMsg());
        Log.i(TAG, "getResponseBody: " + rpcResponse.getResponseBody().toString());
        if(rpcResponse.getRetcode() == 0){
            try{
                JSONArray jsonArray = JSON.parseArray(rpcResponse.getResponseBody().toString());
                if(jsonArray.size() > 0){
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String responseBody = jsonObject.getString("data");
                    responseBody = responseBody.replace("\u0017\t", "");

                    // String.split drops trailing empty strings, so a record with blank final
                    // fields comes out shorter. A high index then throws
                    // ArrayIndexOutOfBoundsException, which the outer catch shows as a query
                    // error.
                    String[] data = responseBody.split("\t");
                    if("-1".equals(data[0])){
                        tv_result.setVisibility(View.VISIBLE);
                        tv_info.setVisibility(View.GONE);
                        tv_result.setText(data[1]);
                    }else{
                        for(int i=0; i<data.length; i++){
                            Log.i(TAG, "handleResult: " + i + "=" + data[i]);
                        }
                        tv_result.setVisibility(View.GONE);
                        tv_info.setVisibility(View.VISIBLE);
                        tv_student_name.setText(data[7].trim());
                        // Shows field 3 followed by field 2 in parentheses. With "A" at index 2
                        // and "B" at index 3, the text is "B(A)".
                        tv_school_name.setText(data[3].trim() + "(" + data[2].trim() + ")");
                        tv_enter_year.setText(data[8].trim());
                        tv_school_system.setText(data[9].trim());
                        tv_from_city_name.setText(data[10].trim());
                        tv_to_city_name.setText(data[11].trim());
                        tv_preference_start_date.setText(data[13].trim());
                        tv_preference_stop_date.setText(data[14].trim());
                        tv_cardNo.setText(data[12].trim());

                        // remaining count out of 4
                        try{
                            // Fields 15 and 16 are not trimmed, so a number with surrounding
                            // spaces fails to parse. For example, counts 1 and 2 give 4-1-2 = 1.
                            int firstCount = Integer.parseInt(data[15]);
                            int secondCount = Integer.parseInt(data[16]);
                            tv_count.setText(String.valueOf(4-firstCount-secondCount));
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            tv_count.setText("");
                        }
                    }
                }else{
                    // An empty array from a successful call means the service returned no record
                    // for this ID.
                    tv_result.setVisibility(View.VISIBLE);
                    tv_info.setVisibility(View.GONE);
                    tv_result.setText("未找到该学生的资质和购票记录！");
                }
            }catch (Exception e){
                e.printStackTrace();
                tv_result.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                tv_result.setText("查询出错：" + e.getMessage());
            }
        }else{
            tv_result.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            tv_result.setText("查询出错：" + rpcResponse.getErrorMsg());
        }
    }

    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_eticket_clear:
                // Clearing the text also hides the clear icon through the TextWatcher added in
                // onCreate.
                et_idNo.setText("");
                break;
            case R.id.iv_t0:
                this.finish();
                break;
            case R.id.btn_query:
                query();
                break;
        }
    }
}
