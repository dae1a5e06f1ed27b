/*
 * Searches trains by keyword through SelectAsync, shows the results in a checkable list and saves
 * the chosen trains to the local database against the checi and time passed in the intent.
 * dataCheCi holds only the latest search's results. checiEntityCount holds selections and is never
 * cleared by a search, so choices from earlier searches stay selected. Both lists are handed to
 * each new AssociateCheCiAdapter. The confirm button joins the adapter's upload list with "/",
 * calls updateJiaoluCheci and finishes with RESULT_OK.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.AssociateCheCiAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiaoluPlanEditorCheciActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private TextView tv_search_cancel;
    private ImageView clearBtn;
    private CheckBox cb;
    private LinearLayout liner_quanxuan;
    private ListView team_lv;
    private AssociateCheCiAdapter cheCiAdapter;
    /**
     * Passed with fuction and the typed keyword to SelectAsync.setParam on every search.
     */
    private String key = "车队车次";
    private String fuction = "T";
    private List<SelectJiaoLuCheCiEntity> checiEntityCount = new ArrayList<>();     //客户端已选车次条数
    /**
     * Results of the latest search, cleared and refilled in the success callback.
     */
    private List<SelectJiaoLuCheCiEntity> dataCheCi = new ArrayList<>();
    /**
     * Together these name the record that updateJiaoluCheci changes. They stay null if the intent
     * lacks them, because getStringExtra overwrites the empty defaults.
     */
    private String checi = "", time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiaolu_plan_editor_checi);
        super.onCreate(savedInstanceState, "挑选车次");
        try {
            Intent intent = getIntent();
            checi = intent.getStringExtra("checi");
            time = intent.getStringExtra("time");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        team_lv = (ListView) findViewById(R.id.team_lv);
        liner_quanxuan = (LinearLayout) findViewById(R.id.liner_quanxuan);
        liner_quanxuan.setOnClickListener(this);
        cb = (CheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking appends each result whose train string is not already selected,
                // numbering orderid from the current selection size. With 2 already chosen and 3
                // new results, they get orderid 3, 4 and 5. Matching is by train string, so a
                // train from an earlier search is not added twice.
                if (isChecked) {
                    for (int i = 0; i < dataCheCi.size(); i++) {
                        SelectJiaoLuCheCiEntity que = dataCheCi.get(i);
                        boolean flag = false;
                        String train = que.getTrain();
                        if (checiEntityCount == null) {
                            checiEntityCount = new ArrayList<SelectJiaoLuCheCiEntity>();
                        }
                        for (SelectJiaoLuCheCiEntity chechi : checiEntityCount) {
                            if (train.equals(chechi.getTrain())) {
                                flag = true;
                                break;
                            }
                        }

                        if (!flag) {
                            que.setOrderid((checiEntityCount.size() + 1) + "");
                            que.setFlag(true);
                            checiEntityCount.add(que);
                        }
                    }
                    // A fresh adapter is built over both lists so every row redraws with its new
                    // selected state.
                    cheCiAdapter = new AssociateCheCiAdapter(JiaoluPlanEditorCheciActivity.this, dataCheCi, checiEntityCount);
                    team_lv.setAdapter(cheCiAdapter);
                } else {
                    // Unchecking only touches trains in the current results. Each one that is
                    // selected loses its orderid and flag and is removed, while selections from
                    // earlier searches stay.
                    for (int i = 0; i < dataCheCi.size(); i++) {
                        SelectJiaoLuCheCiEntity que = dataCheCi.get(i);
                        boolean flag = false;
                        String train = que.getTrain();
                        if (checiEntityCount == null) {
                            checiEntityCount = new ArrayList<SelectJiaoLuCheCiEntity>();
                        }

                        for (SelectJiaoLuCheCiEntity chechi : checiEntityCount) {
                            if (train.equals(chechi.getTrain())) {
                                flag = true;
                                break;
                            }
                        }

                        if (flag) {
                            que.setOrderid("");
                            que.setFlag(false);
                            checiEntityCount.remove(que);
                        }
                    }
                    AssociateCheCiAdapter adapter = new AssociateCheCiAdapter(JiaoluPlanEditorCheciActivity.this, dataCheCi, checiEntityCount);
                    team_lv.setAdapter(adapter);
                }
            }
        });

        Button btn_select = (Button) findViewById(R.id.btn_main_zc);
        btn_select.setVisibility(View.VISIBLE);
        btn_select.setText("确定");
        btn_select.setOnClickListener(this);

        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(this);

        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        clearBtn.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("车次/车队名");
        // 输入框内容发生变化时触发
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable keywords) {
                // The clear icon shows only while the box has text. Upper-casing cannot change
                // emptiness.
                if (TextUtils.isEmpty(keywords.toString().toUpperCase())) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // True is returned only for the search action, so the keyboard's other actions
                // keep their default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Every space is removed, not just the outer ones, so "G 12" is searched as
                    // "G12".
                    String result = et_search.getText().toString().trim().replaceAll(" ", "");
                    if (result != null && !"".equals(result)) {
                        selectRequest(result);
                    } else {
                        Toast.makeText(JiaoluPlanEditorCheciActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }

                    // The keyboard is hidden on a search action even when the input was empty.
                    CommonUtil.hideKeyboard(et_search);
                    flag = true;
                }
                return flag;
            }
        });

    }

    /**
     * 车次搜索请求
     */
    private void selectRequest(String zjz) {
        try {
            // Length is measured after spaces are removed: "G 1" becomes "G1" and is searched, but
            // "G" only shows a toast.
            if (zjz.length() >= 2) {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    // Web models 3, 6 and 7 get a SubmitReceiver with code 506, and any other
                    // model gets null. When the model is null, submitReciver keeps whatever value
                    // it already had.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(506, JiaoluPlanEditorCheciActivity.this);
                    } else {
                        submitReciver = null;
                    }
                }

                SelectAsync selectAsync = new SelectAsync(JiaoluPlanEditorCheciActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("test_data", result);
                            JSONObject jsonObject = new JSONObject(result);
                            // dataCheCi is cleared first, so each search lists only its own results.
                            dataCheCi.clear();
                            JSONArray array = jsonObject.optJSONArray("team_train_list");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // A missing useTag reads as "" through optString, which is not
                                    // "0", so such entries are kept. Each kept entry becomes an
                                    // unselected entity that holds only train_code as its train.
                                    JSONObject train = array.optJSONObject(i);
                                    //useTag为0的车次无效，跳过
                                    if (!"0".equals(train.optString("useTag"))) {
                                        SelectJiaoLuCheCiEntity checiEntity = new SelectJiaoLuCheCiEntity("", "", train.optString("train_code"), "", false);
                                        dataCheCi.add(checiEntity);
                                    }
                                }
                            }
                            // Runs even when the array is missing or empty, so the list is redrawn
                            // empty.
                            ListShow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus result) {
                        try {
                            Log.e("test_error", result.toString());
                            // Failures only show a dialog. dataCheCi and the list on screen are
                            // left as they were.
                            showDialog(result.getResult() + ":" + result.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 506);

                selectAsync.setParam(fuction, key, zjz);
                selectAsync.execute("正在搜索，请稍等···");
            } else {
                Toast.makeText(this, "车次名称不能少于2个字", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the adapter from the current results and the carried-over selection, replacing
     * cheCiAdapter.
     */
    private void ListShow() {
        cheCiAdapter = new AssociateCheCiAdapter(JiaoluPlanEditorCheciActivity.this, dataCheCi, checiEntityCount);
        team_lv.setAdapter(cheCiAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search_cancel) {
            try {
                // Same cleanup as the keyboard search, so this button and the search action send
                // the same keyword. Here the keyboard is hidden only when there is text.
                String result = et_search.getText().toString().trim().replaceAll(" +", "");
                if (result != null && !"".equals(result)) {
                    selectRequest(result);
                    CommonUtil.hideKeyboard(et_search);
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception el) {
                    el.printStackTrace();
                }
            }

        } else if (view.getId() == R.id.iv_search_clear) {
            et_search.setText("");
            clearBtn.setVisibility(View.GONE);
        } else if (view.getId() == R.id.liner_quanxuan) {

        } else if (view.getId() == R.id.btn_main_zc) {
            try {
                // cheCiAdapter is null until a search or select-all has built one. Then allData is
                // null, the buffer stays empty and no update is made.
                List<SelectJiaoLuCheCiEntity> allData = cheCiAdapter != null ? cheCiAdapter.getListUpLoad() : null;
                StringBuffer buffer = new StringBuffer();
                if (allData != null && allData.size() > 0) {
                    // Trains are joined in the upload list's order, so G1, G2 and G3 become
                    // "G1/G2/G3".
                    for (int i = 0; i < allData.size(); i++) {
                        if (i == 0) {
                            buffer.append(allData.get(i).getTrain());
                        } else {
                            buffer.append("/");
                            buffer.append(allData.get(i).getTrain());
                        }
                    }
                }
                boolean result = false;

                // The database is updated only when the joined string is non-empty. Its boolean
                // result is only logged.
                if (isStrNotEmpty(buffer.toString()))
                    result = dbFunction.updateJiaoluCheci(time, checi, buffer.toString());
                Log.e("lksajf", buffer.toString() + "--" + result);
                // RESULT_OK is returned whether or not an update happened or succeeded.
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
