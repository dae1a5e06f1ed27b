/*
 * Runs the sign-in form: the user picks a br, a kyd under it, a job type and a start date, and
 * types a train code, name and phone. Input that passes validation goes to
 * LoginUtil.loginByAccount; an error message of "ZC1001" opens an ID-card fallback that calls
 * LoginUtil.loginByIdNo instead. Either success continues into loginZC, which runs the LoginUser
 * RPC on a worker thread and then switches to the next activity on the UI thread. Every list
 * picker follows one path: a dialog posts the chosen row index to handlerDialog, whose message
 * code decides which field is filled. Lookups rely on paired name/code maps that init and
 * loadDataKyd must fill before any picker or login reads them.
 */
package com.elravia.zjj.kyzc2018.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZtcUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TwoInputDialog;
import com.linsh.utilseverywhere.PhoneUtils;
import com.valradex.MQTTUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.FeedbackActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SettingActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.adapter.HistoryNameAdapter;
import com.elravia.zjj.kyzc2018.bean.DeviceInfo;
import com.elravia.zjj.kyzc2018.bean.LoginCache;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.service.GsnService;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.IDCardValidate;
import com.elravia.zjj.kyzc2018.util.OSUtils;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.util.PatternUtil;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Form state lives in ButterKnife-bound views plus in-memory lookup maps; recent train codes and
 * recently used people are read from and written back to FinalKit and PreferenceUtils on each use.
 */
@SuppressLint("NonConstantResourceId")
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Each bound view field stays null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_settings)
    TextView tv_settings;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_tel)
    EditText et_tel;
    /**
     * A TextView, not an EditText, so the date changes only through init's default and the picker
     * in setDate; login strips its dashes.
     */
    @BindView(R.id.et_traindate)
    TextView et_traindate;
    /**
     * The transformation set in init only changes how letters are drawn; the stored text keeps the
     * typed case, which is why login calls toUpperCase.
     */
    @BindView(R.id.et_traincode)
    EditText et_traincode;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.layout_kyd)
    LinearLayout layout_kyd;
    @BindView(R.id.tv_kyd)
    TextView tv_kyd;
    @BindView(R.id.layout_br)
    LinearLayout layout_br;
    @BindView(R.id.tv_br)
    TextView tv_br;
    @BindView(R.id.tv_job)
    TextView tv_job;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_imei)
    TextView tv_imei;
    @BindView(R.id.tv_ip)
    TextView tv_ip;
    @BindView(R.id.ll_test)
    View ll_test;
    @BindView(R.id.ll_kg)
    View ll_kg;
    /**
     * Tapping this opens the picker of cached people (message code 4).
     */
    @BindView(R.id.iv_name_tel)
    ImageView iv_nameTel;
    @BindView(R.id.tl_person)
    LinearLayout block_person;
    /**
     * Shows cached people as name chips in a five-column grid built by initName.
     */
    @BindView(R.id.name_recycler)
    RecyclerView nameRecycler;
    /**
     * The display form yyyy-MM-dd; login and test4 remove the dashes, so the server receives an
     * eight-digit yyyyMMdd string.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Recent train codes keyed 0 to at most 4, newest at key 0; readers loop over indices
     * 0..size-1, so keys must stay contiguous from 0, which tcHistoryMap_init maintains.
     */
    private Map<Integer, String> tcHistoryMap = new HashMap<Integer, String>();
    /**
     * kyd names under the currently chosen br in kydNameToCode order; picker positions from
     * message code 2 index straight into it, so it must not change while that dialog is open.
     */
    private List<String> list2 = new ArrayList<>();
    Context context;
    /**
     * Progress dialog created lazily and reused by both login paths; every callback checks it for
     * null before dismissing.
     */
    CustomProgressDialog dialog = null;

    @BindView(R.id.iv_traincode_his)
    ImageView iv_tc_his;
    /**
     * The order of job types matters: a successful login stores index+1 of the chosen entry as the
     * position.
     */
    private ArrayList<String> jobTypeName = new ArrayList<>();

    /**
     * Display order for the br picker; every name here must also be a key of brNameToCode or login
     * finds no code and rejects the form.
     */
    private ArrayList<String> brNameArr = new ArrayList<>();
    private Map<String, String> brNameToCode = new HashMap<>();
    /**
     * Inverse of brNameToCode, used only to turn the saved login_brCode back into a label in init.
     */
    private Map<String, String> brCodeToName = new HashMap<>();
    /**
     * A LinkedHashMap so iteration follows the order entries were read from the data, which makes
     * setKyd's first match, and so its default choice, predictable.
     */
    private Map<String, String> kydNameToCode = new LinkedHashMap<String, String>();
    private Map<String, String> kydCodeToName = new HashMap<>();
    /**
     * Maps each kyd name to the br code in the third field of its data entry; setKyd filters on
     * it.
     */
    public Map<String, String> kydNameTobrCode = new HashMap<>();
    /**
     * Replaced wholesale each time the cache string is parsed; indices from the history dialog and
     * the name grid refer to whichever list was parsed last.
     */
    private List<LoginCache> loginCacheList;
    private HistoryNameAdapter historyNameAdapter;

    /**
     * Created with the no-argument constructor during field initialisation on the main thread, so
     * messages run on the main looper and may touch views.
     */
    private Handler handlerDialog = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Code 1 comes from the br picker; setKyd then rebuilds list2 and preselects that
                // br's first kyd.
                case 1: {
                    int position = msg.arg1;
                    String brStr = brNameArr.get(position);
                    LoginActivity.this.tv_br.setText(brStr);
                    setKyd(brStr);
                    break;
                }
                // Code 2 comes from the kyd picker; the code is saved under login_kydCode so init
                // can restore the choice next time.
                case 2: {
                    int position = msg.arg1;
                    String kydName = list2.get(position);
                    LoginActivity.this.tv_kyd.setText(kydName);
                    String kydCode = kydNameToCode.get(kydName);
                    FinalKit.putString("login_kydCode", kydCode);
                    break;
                }
                // Code 3 comes from the train-code history picker; a position with no key becomes
                // the text "null" because null + "" yields that string in Java.
                case 3: {
                    int position = msg.arg1;
                    String traincodeStr = tcHistoryMap.get(position);
                    et_traincode.setText(traincodeStr + "");
                    break;
                }
                // Code 4 fills the form from a cached person; setKyd runs before tv_kyd.setText so
                // the cached kyd name replaces the default first kyd that setKyd chooses.
                case 4: {
                    LoginCache cache = loginCacheList.get(msg.arg1);
                    tv_job.setText(cache.getPosition());
                    et_name.setText(cache.getName());
                    et_tel.setText(cache.getPhone());
                    tv_br.setText(cache.getBrName());
                    setKyd(cache.getBrName());
                    tv_kyd.setText(cache.getDeptName());
                    et_id.setText(cache.getUserID());
                    et_psw.setText(cache.getUserPWD());

                    break;
                }
                case 5: {
                    int position = msg.arg1;
                    String jobStr = jobTypeName.get(position);
                    tv_job.setText(jobStr);
                    break;
                }
                // Code 6 fills the form from a test5 row split on tabs; for a row whose last field
                // is empty, split drops the trailing empty string, leaving three parts, so
                // split[3] throws after name, phone and id are set, and the catch absorbs it.
                case 6: {
                    try {
                        if (testUsers != null) {
                            String userStr = testUsers.get(msg.arg1);
                            String[] split = userStr.split("\t");
                            et_name.setText(split[0]);
                            et_tel.setText(split[1]);
                            et_id.setText(split[2]);
                            et_psw.setText(split[3]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }

            super.handleMessage(msg);
        }
    };


    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to precede init, which writes to bound views right away.
        ButterKnife.bind(this);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (DeviceUtil.isAndroidQ()) {
            // Runs before init so any FileUtil path change is in place before the rest of setup.
            FileUtil.changePathForAndroidQ(this);
        }

        init();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void init() {
        // Only the kyd maps are cleared; brNameArr is appended to, which holds because init runs
        // once per activity instance, from onCreate.
        kydNameToCode.clear();
        kydCodeToName.clear();
        kydNameTobrCode.clear();
        brNameArr.add("哈尔滨局");
        brNameArr.add("沈阳局");
        brNameArr.add("北京局");
        brNameArr.add("太原局");
        brNameArr.add("呼和浩特局");
        brNameArr.add("郑州局");
        brNameArr.add("武汉局");
        brNameArr.add("西安局");
        brNameArr.add("济南局");
        brNameArr.add("上海局");
        brNameArr.add("南昌局");
        brNameArr.add("广铁集团");
        brNameArr.add("南宁局");
        brNameArr.add("成都局");
        brNameArr.add("昆明局");
        brNameArr.add("兰州局");
        brNameArr.add("乌鲁木齐局");
        brNameArr.add("青藏公司");
        brNameArr.add("香港铁路公司");

        // Each br name maps to a one-letter code that login sends as bureau_num; these entries and
        // brCodeToName below must stay exact inverses.
        brNameToCode.put("哈尔滨局", "B");
        brNameToCode.put("沈阳局", "T");
        brNameToCode.put("北京局", "P");
        brNameToCode.put("太原局", "V");
        brNameToCode.put("呼和浩特局", "C");
        brNameToCode.put("郑州局", "F");
        brNameToCode.put("武汉局", "N");
        brNameToCode.put("西安局", "Y");
        brNameToCode.put("济南局", "K");
        brNameToCode.put("上海局", "H");
        brNameToCode.put("南昌局", "G");
        brNameToCode.put("广铁集团", "Q");
        brNameToCode.put("南宁局", "Z");
        brNameToCode.put("成都局", "W");
        brNameToCode.put("昆明局", "M");
        brNameToCode.put("兰州局", "J");
        brNameToCode.put("乌鲁木齐局", "R");
        brNameToCode.put("青藏公司", "O");
        brNameToCode.put("香港铁路公司", "X");

        brCodeToName.put("B", "哈尔滨局");
        brCodeToName.put("T", "沈阳局");
        brCodeToName.put("P", "北京局");
        brCodeToName.put("V", "太原局");
        brCodeToName.put("C", "呼和浩特局");
        brCodeToName.put("F", "郑州局");
        brCodeToName.put("N", "武汉局");
        brCodeToName.put("Y", "西安局");
        brCodeToName.put("K", "济南局");
        brCodeToName.put("H", "上海局");
        brCodeToName.put("G", "南昌局");
        brCodeToName.put("Q", "广铁集团");
        brCodeToName.put("Z", "南宁局");
        brCodeToName.put("W", "成都局");
        brCodeToName.put("M", "昆明局");
        brCodeToName.put("J", "兰州局");
        brCodeToName.put("R", "乌鲁木齐局");
        brCodeToName.put("O", "青藏公司");
        brCodeToName.put("X", "香港铁路公司");
        // Assigned before initName and the pickers, which pass context to adapters and dialogs.
        context = LoginActivity.this;


        jobTypeName.clear();
        jobTypeName.add("列车长");
        jobTypeName.add("值班员");
        jobTypeName.add("列车员");

        // Must run before the saved selection is restored, because setKyd filters kydNameToCode
        // and would find nothing if it were still empty.
        loadDataKyd();


        String brCode = FinalKit.fetchString("login_brCode");
        // The saved kyd code is read before setKyd runs, since setKyd overwrites login_kydCode
        // with the first kyd of the restored br.
        String kydCode = FinalKit.fetchString("login_kydCode");
        if (!TextUtils.isEmpty(brCode)) {
            String brName = brCodeToName.get(brCode);
            tv_br.setText(brName);
            setKyd(brName);
        }
        // Shows the saved kyd label even though setKyd has just stored the first kyd's code under
        // login_kydCode.
        if (!TextUtils.isEmpty(kydCode)) {
            String kydName = kydCodeToName.get(kydCode);
            tv_kyd.setText(kydName);
        }

        // Defaults the start date to today in format1's form.
        String startDate = format1.format(new Date());//获取当前的系统时间
        et_traindate.setText(startDate);

        // 车次输入时小写字母显示为大写
        et_traincode.setTransformationMethod(new ReplacementTransformationMethod() {
            // ReplacementTransformationMethod maps each char in getOriginal to the char at the
            // same index in getReplacement, so the two arrays must stay equal in length and
            // aligned letter for letter.
            protected char[] getOriginal() {
                return new char[]{
                        'q', 'w', 'e', 'r', 't', 'y',
                        'u', 'i', 'o', 'p', 'a', 's', 'd',
                        'f', 'g', 'h', 'j', 'k', 'l', 'z',
                        'x', 'c', 'v', 'b', 'n', 'm'};
            }

            @Override
            protected char[] getReplacement() {
                return new char[]{
                        'Q', 'W', 'E', 'R', 'T', 'Y',
                        'U', 'I', 'O', 'P', 'A', 'S',
                        'D', 'F', 'G', 'H', 'J', 'K',
                        'L', 'Z', 'X', 'C', 'V', 'B',
                        'N', 'M'};
            }
        });

        initName();
        // Defaults the job to the first entry of jobTypeName.
        tv_job.setText(jobTypeName.get(0));
        // The version label suffix depends on whether Build.BRAND contains "J20" or "Uro", checked
        // in that order.
        if (Build.BRAND.contains("J20")) {
            tv_version.setText(Infos.SUBVER + "J20-V6.0");
        } else if (Build.BRAND.contains("Uro")) {
            tv_version.setText(Infos.SUBVER + "DT50-V6.0");
        } else {
            tv_version.setText(Infos.SUBVER + "-V6.0");
        }

        tv_imei.setText("设备ID：" + DeviceUtil.getIMEI());
        tv_ip.setText("设备IP：" + PhoneUtils.getIp());
    }

    /**
     * Fills the three kyd maps from a string of entries separated by ";" whose fields are
     * "code,name,brCode"; for example, the entry "K1,N1,P" maps N1 to K1, K1 to N1, and N1 to br
     * code P. Entries are added on top of the existing maps without clearing, so a name that
     * reappears just overwrites its earlier values.
     */
    public void loadDataKyd() {
        try {
            // Data saved in PreferenceUtils takes priority; the bundled asset is read only when
            // that value is null or empty.
            String kydNames = PreferenceUtils.getInstance().getAppDeptData();
            if (TextUtils.isEmpty(kydNames)) {
                LogUtil.i(TAG, "sp数据为空，开始读取默认数据");
                InputStream in = App.get().getAssets().open("KYD191010.bcp");

                // The asset is decoded as GB2312, so its bytes must be in that charset or names
                // will not match what the views show.
                Reader reader = new InputStreamReader(in, "GB2312");
                StringBuilder builder = new StringBuilder();
                char[] buf = new char[4096];
                try {
                    int len;
                    // Reads in 4096-char chunks until read returns -1 at end of stream; an
                    // IOException keeps whatever was read so far.
                    while ((len = reader.read(buf)) != -1) {
                        builder.append(buf, 0, len);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                kydNames = builder.toString();
            }

            // kydNames is non-null here: either the preference value was non-empty or the asset
            // path built a string.
            if (!kydNames.equals("")) {
                String[] split = kydNames.split(";");
                String[][] array = new String[split.length][];
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    // A segment without a comma is skipped; one with a comma but fewer than three
                    // fields throws on split1[2] after its first two puts, and the outer catch
                    // then ends the loop, so later segments are not loaded.
                    if (s.contains(",")) {
                        String[] split1 = split[i].split(",");
                        array[i] = split1;
                        kydNameToCode.put(split1[1], split1[0]);
                        kydCodeToName.put(split1[0], split1[1]);
                        kydNameTobrCode.put(split1[1], split1[2]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs which login mode ZcAppConfigBean reports; the same flag decides in login whether a
        // user ID and password are required.
        LogUtil.d(TAG, "当前登录模式：" + (ZcAppConfigBean.getInstance().isOldLoginModel() ? "老版本" : "新版本"));
        // Reloads kyd data on each resume, so data saved to PreferenceUtils while another screen
        // was open takes effect on return.
        loadDataKyd();

    }

    /**
     * Builds the name grid from the cached people; with no cache it returns before setting a
     * layout manager or adapter, leaving the grid empty.
     */
    private void initName() {
        String loginCache = PreferenceUtils.getInstance().getLoginCache();
        if (TextUtils.isEmpty(loginCache)) return;

        loginCacheList = JSON.parseArray(loginCache, LoginCache.class);
        nameRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        historyNameAdapter = new HistoryNameAdapter(context, loginCacheList);
        nameRecycler.setAdapter(historyNameAdapter);
        // Fills the form exactly as handler code 4 does, again calling setKyd before setting the
        // kyd label.
        historyNameAdapter.setOnNameItemClickListener((view, position, v) -> {

            LoginCache cache = loginCacheList.get(position);
            tv_job.setText(cache.getPosition());
            et_name.setText(cache.getName());
            et_tel.setText(cache.getPhone());
            tv_br.setText(cache.getBrName());
            setKyd(cache.getBrName());
            tv_kyd.setText(cache.getDeptName());
            et_id.setText(cache.getUserID());
            et_psw.setText(cache.getUserPWD());

        });
    }

    @Subscribe // 订阅事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The device IMEI is stored under APP_IMEI before login, whether or not the form
                // passes validation.
                FinalKit.putString("APP_IMEI", DeviceUtil.getIMEI());
                login();
                // The name grid is made visible on every login tap, even one that fails
                // validation.
                nameRecycler.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_settings: {
                Intent in = new Intent(context, SettingActivity.class);
                in.putExtra("title_name", "系统设置");
                startActivity(in);
                break;
            }
            case R.id.layout_kyd: {

                // The keyboard is hidden first so it does not cover the list dialog.
                hideImputMethod(v);
                // Rows come from list2, so nothing can be picked here until a br has been chosen
                // or restored; an empty list2 still opens an empty dialog.
                List<HashMap<String, Object>> datas2 = new ArrayList<>();
                if (list2.size() > 0) {
                    for (int a = 0; a < list2.size(); a++) {
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("text1", "" + list2.get(a));
                        datas2.add(hashMap2);
                    }
                }
                showDialog("站段单位", datas2, 2);
                break;
            }
            case R.id.layout_br: {
                hideImputMethod(v);
                List<HashMap<String, Object>> datas1 = new ArrayList<>();
                if (brNameArr.size() > 0) {
                    for (int a = 0; a < brNameArr.size(); a++) {
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("text1", "" + brNameArr.get(a));
                        datas1.add(hashMap2);
                    }
                }

                showDialog("局级单位", datas1, 1);
                break;
            }
            case R.id.layout_job:
                showJobDialog();
                break;
            case R.id.et_traindate:
                hideImputMethod(v);
                setDate();
                break;
            case R.id.iv_name_tel: {
                // The cache is parsed again so the row positions in this dialog match
                // loginCacheList when handler code 4 uses them.
                String loginCache = PreferenceUtils.getInstance().getLoginCache();
                if (TextUtils.isEmpty(loginCache)) {
                    ToastUtils.showToast(this, "暂无历史记录");
                    return;
                }
                loginCacheList = JSON.parseArray(loginCache, LoginCache.class);

                List<HashMap<String, Object>> datas2 = new ArrayList<>();
                for (int a = 0; a < loginCacheList.size(); a++) {
                    HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                    LoginCache cache = loginCacheList.get(a);
                    // Each row reads "name:phone".
                    hashMap2.put("text1", cache.getName() + ":" + cache.getPhone());
                    datas2.add(hashMap2);
                }

                showDialog("历史人员信息", datas2, 4);
                break;
            }
            case R.id.iv_traincode_his: {

                // The history is parsed again on each tap, so this shows what tcHistoryMap_init
                // last saved.
                String historyJson = FinalKit.fetchString("traincode", "");
                if (!historyJson.equals("")) {
                    tcHistoryMap.clear();
                    Gson gson = new Gson();
                    tcHistoryMap = gson.fromJson(historyJson, new TypeToken<Map<Integer, String>>() {
                    }.getType());
                    // When the stored JSON parses to null, the saved history string is reset to
                    // empty.
                    if (tcHistoryMap == null) {
                        FinalKit.putString("traincode", "");
                    }
                }


                List<HashMap<String, Object>> datas11 = new ArrayList<>();
                if (tcHistoryMap.size() > 0) {
                    // Looks keys up by position 0..size-1, relying on the contiguous keys
                    // tcHistoryMap_init writes.
                    for (int a = 0; a < tcHistoryMap.size(); a++) {
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("text1", "" + tcHistoryMap.get(a));
                        datas11.add(hashMap2);
                    }
                    showDialog("历史车次", datas11, 3);
                } else {
                    ToastUtils.showToast(this, "暂无历史车次");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the given view's window; any exception is printed and ignored so
     * the picker still opens.
     */
    private void hideImputMethod(View view) {

        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves traincode to key 0 and shifts the others down, keeping at most five unique codes.
     * Example: {0:G1,1:G2,2:G3} with G2 gives otherCodes {0:G1,1:G3} and matchIndex 1; key 1 is
     * removed, then 0:G2, 1:G1, 2:G3 are written. With five stored codes and no match, key 4 is
     * removed and keys 1..4 take the first four old codes, so the oldest drops out.
     */
    private void tcHistoryMap_init(String traincode) {
        // Gson reads the JSON object's string keys back as Integer keys because of the TypeToken
        // type.
        String historyJson = FinalKit.fetchString("traincode", "");
        if (!historyJson.equals("")) {
            tcHistoryMap.clear();
            Gson gson = new Gson();
            tcHistoryMap = gson.fromJson(historyJson, new TypeToken<Map<Integer, String>>() {
            }.getType());
            if (tcHistoryMap == null) {
                FinalKit.putString("traincode", "");
            }
        }

        if (tcHistoryMap.size() > 0) {
            Map<Integer, String> otherCodes = new HashMap<Integer, String>();
            if (tcHistoryMap.size() > 5) { //超过5个做清除
                for (int a = 5; a < tcHistoryMap.size(); a++) {
                    tcHistoryMap.remove(a);
                }
            }

            int index_t = 0;
            // When five codes are held, matchIndex starts at 4 so that, with no match, the last
            // slot is removed; with fewer it starts at -1 and nothing is removed.
            int matchIndex = tcHistoryMap.size() > 4 ? 4 : -1;
            int length = tcHistoryMap.size();
            if (length > 4) {
                length = 5;
            }

            for (int a = 0; a < length; a++) {
                String StrValue = tcHistoryMap.get(a);
                // A code equal to traincode is left out of otherCodes, which drops duplicates;
                // otherCodes is re-keyed from 0 in the original order.
                if (!StrValue.equals(traincode)) {
                    otherCodes.put(index_t, StrValue);
                    index_t++;
                } else {
                    matchIndex = a;
                }
            }

            length = otherCodes.size();
            if (matchIndex != -1 && matchIndex < 5) {
                tcHistoryMap.remove(matchIndex);
            }

            // At most four older codes follow the new one, keeping the total at five.
            if (length > 4) {
                length = 4;
            }

            // Writing key 0 and then keys 1..length overwrites the old slots in place, so every
            // key from 0 to length holds the new order.
            tcHistoryMap.put(0, traincode);

            for (int a = 0; a < length; a++) {
                tcHistoryMap.put(a + 1, otherCodes.get(a));
            }

        } else {
            tcHistoryMap.put(0, traincode);
        }

        // Gson writes the Integer keys as JSON strings, the form the read at the top expects.
        FinalKit.putString("traincode", new Gson().toJson(tcHistoryMap));
    }

    /**
     * Reads the form, checks it in a fixed order with a toast naming the first failure, records
     * history and cache, then starts the account login; success and the ID-card fallback both end
     * in loginZC.
     */
    public void login() {
        final String startDate = et_traindate.getText().toString().replaceAll("-", "");
        final String trainCode = et_traincode.getText().toString().toUpperCase();
        final String name = et_name.getText().toString().trim();
        final String phone = et_tel.getText().toString();
        String bureau_text = tv_br.getText().toString();
        final String bureau_num = brNameToCode.get(bureau_text);
        String kyd_text = tv_kyd.getText().toString();
        final String kyd_num = kydNameToCode.get(kyd_text);
        final String userId = et_id.getText().toString();
        final String userPWD = et_psw.getText().toString();
        final String jobTypeStr = tv_job.getText().toString();
        // Stored before validation, so these values persist even when the form is rejected;
        // showIDLoginDialog and loginZC read jobTypeName back from FinalKit.
        FinalKit.putString("trainCode", trainCode);
        FinalKit.putString("jobTypeName", jobTypeStr);

        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(this, "始发日期选择有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(trainCode)) {
            Toast.makeText(this, "请输入始发车次.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户姓名.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed name must pass PatternUtil.isChinese.
        if (!PatternUtil.isChinese(name)) {
            com.linsh.utilseverywhere.ToastUtils.show("姓名不能包含特殊字符");
            return;
        }
        // Only the length is checked: the phone text must be exactly 11 chars.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "用户电话有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        // bureau_num comes from the visible br label, so a label missing from brNameToCode yields
        // null and is rejected here; the same holds for kyd_num below.
        if (TextUtils.isEmpty(bureau_num)) {
            Toast.makeText(this, "未选择局级单位.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(kyd_num)) {
            Toast.makeText(this, "未选择站段单位.", Toast.LENGTH_SHORT).show();
            return;
        }
        // User ID and password are required only when ZcAppConfigBean does not report the old
        // login model.
        if (!ZcAppConfigBean.getInstance().isOldLoginModel()) {
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, "请输入客管用户ID.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userPWD)) {
                Toast.makeText(this, "请输入客管用户密码.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // History and cache are updated before the network call, so they are recorded even if
        // login fails.
        tcHistoryMap_init(trainCode);

        cacheLoginInfo(jobTypeStr, bureau_text, bureau_num, kyd_text, kyd_num, name, phone, userId, userPWD);

        // Built once with outside taps disabled, then reused on later attempts.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(LoginActivity.this)
                    .setMessage("正在登录...");
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();

        LoginUtil.loginByAccount(trainCode, startDate, bureau_text, bureau_num,
                kyd_text, kyd_num, name, phone, userId, userPWD,
                new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        // Stores the job's index+1 as the position: the three entries in
                        // jobTypeName give "1", "2" or "3", and a label not in the list gives "0".
                        PreferenceUtils.getInstance()
                                .setPosition("" + (jobTypeName.indexOf(jobTypeStr) + 1));
                        PreferenceUtils.getInstance().setIsEmergency(false);
                        // The progress dialog stays up on this path; loginZC dismisses it when its
                        // RPC finishes.
                        loginZC(startDate, trainCode, name, phone, bureau_text, bureau_num,
                                kyd_text, kyd_num);
                    }

                    @Override
                    public void onFailed(Exception e, String msg) {
                        if (dialog != null) dialog.dismiss();
                        // An exception whose message is exactly "ZC1001" switches to the
                        // name-and-ID-card dialog; any other failure shows msg in a non-cancelable
                        // dialog.
                        if (e != null && "ZC1001".equals(e.getMessage())) {
                            showIDLoginDialog(startDate, trainCode, name, phone, bureau_text,
                                    bureau_num, kyd_text, kyd_num);
                        } else {
                            MessageDialog.show(LoginActivity.this, "登录失败", msg)
                                    .setCancelable(false);
                        }
                    }
                });
    }

    /**
     * Asks for a name and an ID-card number and calls LoginUtil.loginByIdNo with the form values
     * already checked by the caller; success marks the session as emergency and continues into
     * loginZC.
     */
    private void showIDLoginDialog(String startDate, String trainCode, String name, String phone,
                                   String bureau_text, String bureau_num, String kyd_text,
                                   String kyd_num) {
        // Reads the job saved by login or test4 rather than the view, so it matches the value from
        // the last submit.
        String jobType = FinalKit.fetchString("jobTypeName", "");
        // Any job other than "列车员" gets the longer notice text.
        String tips = !jobType.equals("列车员") ?
                "客管系统异常，请输入姓名和身份证号码登录，登录后无法使用客管功能" :
                "客管系统异常，请输入姓名和身份证号码登录";
        TwoInputDialog.show(
                this, false, "应急登录", tips,
                "登录", "取消")
                .setCancelable(false)
                .setHintText("姓名", "身份证号")
                .setInputText(name)
                .setOkButton((baseDialog, v, inputStr, inputStr2) -> {
                    // The OK handler returns true after each rejected input and false once the
                    // request has been sent.
                    final String name1 = inputStr.trim();
                    final String idCard = inputStr2;
                    if (TextUtils.isEmpty(name1)) {
                        ToastUtils.showToast(this, "姓名不能为空");
                        return true;
                    }
                    if (TextUtils.isEmpty(idCard)) {
                        ToastUtils.showToast(this, "身份证号不能为空");
                        return true;
                    }
                    // IDCardValidate returns text describing the problem, and an empty result
                    // counts as valid.
                    String validate = IDCardValidate.IDCardValidate(idCard);
                    if (!TextUtils.isEmpty(validate)) {
                        ToastUtils.showToast(this, "身份证号有误：" + validate);
                        return true;
                    }

                    if (dialog == null) {
                        dialog = CustomProgressDialog.createDialog(LoginActivity.this)
                                .setMessage("正在登录...");
                        dialog.setCanceledOnTouchOutside(false);
                    }

                    dialog.show();
                    // The typed name name1 replaces the form name, while the phone still comes
                    // from the form.
                    LoginUtil.loginByIdNo(
                            trainCode,
                            startDate,
                            bureau_text,
                            bureau_num,
                            kyd_text,
                            kyd_num,
                            name1,
                            phone,
                            idCard,
                            new ApiUtil.OnCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    if (dialog != null) dialog.dismiss();
                                    // Position is derived the same way as in login (index+1), from
                                    // the job read at the top of this method.
                                    PreferenceUtils.getInstance()
                                            .setPosition("" + (jobTypeName.indexOf(jobType) + 1));
                                    PreferenceUtils.getInstance().setIsEmergency(true);
                                    loginZC(startDate,
                                            trainCode,
                                            name1,
                                            phone,
                                            bureau_text,
                                            bureau_num,
                                            kyd_text,
                                            kyd_num);
                                }

                                @Override
                                public void onFailed(Exception e, String msg) {
                                    if (dialog != null) dialog.dismiss();
                                    MessageDialog.show(LoginActivity.this, "登录失败", msg)
                                            .setCancelable(false);
                                }
                            });

                    return false;
                });
    }

    /**
     * 缓存登陆信息（密码不缓存）
     */
    private void cacheLoginInfo(String jobType, String brName, String brCode, String deptName, String deptCode, String name, String phone, String id, String psw) {
        // Rebuilds the cached people list: drops any entry with the same name and any whose name
        // fails PatternUtil.isChinese, appends the new person at the end, then drops the oldest if
        // more than five remain.
        String loginCache = PreferenceUtils.getInstance().getLoginCache();
        List<LoginCache> loginCacheList = new ArrayList<>();
        if (!TextUtils.isEmpty(loginCache)) {
            // The parsed list goes into the field, and the local list collects the surviving
            // entries.
            this.loginCacheList = JSON.parseArray(loginCache, LoginCache.class);
            for (int i = 0; i < this.loginCacheList.size(); i++) {
                LoginCache loginCache1 = this.loginCacheList.get(i);
                // Skipping a same-name entry removes duplicates, so a person who logs in again
                // moves to the end as the newest entry.
                if (TextUtils.equals(name, loginCache1.getName())) continue;
                if (PatternUtil.isChinese(loginCache1.getName())) {
                    loginCacheList.add(loginCache1);
                }
            }

        }
        //最多缓存5个
        loginCacheList.add(new LoginCache(jobType, brName, brCode, deptName, deptCode, name, phone, id, ""));
        // Example: five cached people plus one new name makes six, and removing index 0 drops the
        // oldest to leave five.
        if (loginCacheList.size() > 5) {
            loginCacheList.remove(0);
        }
        PreferenceUtils.getInstance().setLoginCache(JSON.toJSONString(loginCacheList));
        // Rebuilds the name grid from the value just saved.
        initName();
    }

    /**
     * 公司登录服务器
     *
     * @param name      用户名称
     * @param phone     用户电话
     */
    final void loginZC(final String startDate, final String trainCode,
                       final String name, final String phone, final String bureau_text, final String bureau_num,
                       final String kyd_text, final String kyd_num) {
        // Starts two threads at once: this one logs in through LoginUser and then leaves the
        // screen, and the second uploads device info; neither waits for the other.
        Runnable runnable = () -> {
            final RpcResponse rsp = new RpcResponse();
            try {
                // The shared User from LoginUser is updated in place before userLogin reads it.
                User user = LoginUser.getInstance().getUser();
                user.setStartDate(startDate);
                user.setTrainCode(trainCode);
                user.setUserNanme(name);
                user.setUserNo(phone);
                user.setBrCode(bureau_num);
                user.setKydCode(kyd_num);
                user.setDbczLogin(true);

                // The version sent is PACKAGEDATE with its dashes removed, followed by SUBVER.
                String softVer = Infos.PACKAGEDATE.replace("-", "") + Infos.SUBVER;
                final RpcResponse rpcResponse = LoginUser.getInstance().userLogin(user, true, softVer);
                // A retcode of 0 means success; any other value takes the error branch below.
                if (rpcResponse.getRetcode() == 0) {
                    // The default is the current trainCode, so when no lastTrainCode is stored the
                    // codes match and nothing is deleted; only a stored empty string reaches the
                    // deleting else branch.
                    String traincodeString = FinalKit.fetchString("lastTrainCode", trainCode);
                    if (!TextUtils.isEmpty(traincodeString)) {
                        if (!trainCode.equals(traincodeString)) {//不一样就清除
                            // The three dining tables are cleared whenever the train code differs
                            // from the one of the last successful login.
                            DBUtil.deleteAllTrainDining();
                            DBUtil.deleteAllSeatDiningBean();
                            DBUtil.deleteAllSeatDiningCheckBean();
                        }
                    } else {//为空就清除
                        DBUtil.deleteAllTrainDining();
                        DBUtil.deleteAllSeatDiningBean();
                        DBUtil.deleteAllSeatDiningCheckBean();
                    }
                    FinalKit.putString("lastTrainCode", trainCode);//记录，每次比较，查询

                    try {
                        // A failure to start GsnService is printed and does not stop the login.
                        startService(new Intent(LoginActivity.this, GsnService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UploadDataUtil.upLoadAll();

                    //开启mqtt订阅
                    if ("H".equals(bureau_num) && com.util.FinalKit.fetchBoolean("mqtt_enable", true)) {
                        // If already connected it subscribes at once; otherwise it subscribes in
                        // the connect success callback, and a connect failure is only logged.
                        if (MQTTUtil.getInstance().isConnected()) {
                            subscribe(startDate, trainCode);
                        } else {
                            ZtcUtil.initMQTT(new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken iMqttToken) {
                                    Log.i(TAG, "MQTT connect onSuccess");
                                    try {
                                        subscribe(startDate, trainCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                    Log.e(TAG, "MQTT connect onFailure");
                                    if (throwable != null) throwable.printStackTrace();
                                }
                            });
                        }
                    } else {
                        MQTTUtil.getInstance().disConnect();
                    }

                    // View and activity calls are posted to the UI thread because this runnable
                    // runs on a worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) dialog.dismiss();
                            VersonConfig.setVersonType();
                            String jobTypeStr = FinalKit.fetchString("jobTypeName", "");
                            // For "列车员" the "中转广播" entry is removed from
                            // FuctionControler.fuctionList before the next screen builds its menu.
                            if (jobTypeStr.equals("列车员")) {
                                FuctionControler.fuctionList.remove("中转广播");
                            }
                            // When WalletUtils.isSimpleVersion is set, "列车员" goes to
                            // DownloadActivity with isWalletVersion set, and other jobs go to the
                            // main screen; without it every job goes to the main screen.
                            if (WalletUtils.isSimpleVersion) {
                                if (jobTypeStr.equals("列车员")) {
                                    WalletUtils.isWalletVersion = true;
                                    Intent intent = new Intent(context, DownloadActivity.class);
                                    startActivity(intent);
                                    finish();
                                    User user = SharedPCache.getInstance().readLoginUser_init();
                                    // The toast shows the login date of the cached user, falling
                                    // back to the device clock when that user is null.
                                    long mDate = user != null ? user.getLoginDate().getTime() : System.currentTimeMillis();
                                    Toast.makeText(getApplicationContext(), "登录成功. \n"
                                            + "服务器时间:" + TimeUtil.getCurrentTime3FromMilliseconds(mDate), Toast.LENGTH_SHORT).show();
                                } else {
                                    User user = SharedPCache.getInstance().readLoginUser_init();
                                    Intent it = FuctionControler.go2Main(context);
                                    it.putExtra("checkHotfix", true);
                                    startActivity(it);
                                    finish();
                                    long mDate = user != null ? user.getLoginDate().getTime() : System.currentTimeMillis();
                                    Toast.makeText(getApplicationContext(), "登录成功. \n"
                                            + "服务器时间:" + TimeUtil.getCurrentTime3FromMilliseconds(mDate), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                User user = SharedPCache.getInstance().readLoginUser_init();
                                Intent it = FuctionControler.go2Main(context);
                                it.putExtra("checkHotfix", true);
                                startActivity(it);
                                finish();
                                long mDate = user != null ? user.getLoginDate().getTime() : System.currentTimeMillis();
                                Toast.makeText(getApplicationContext(), "登录成功. \n"
                                        + "服务器时间:" + TimeUtil.getCurrentTime3FromMilliseconds(mDate), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Retcode -1106 shows the server message and opens the system date
                            // settings.
                            if (rpcResponse.getRetcode() == -1106) {
                                Toast.makeText(getApplicationContext(),
                                        rpcResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                            } else {
                                String errorMsg = rpcResponse.getErrorMsg();
                                // For the unregistered-device message, the terminal number is the
                                // text between the 4-char marker "终端号：" and ",SD卡号："; for example
                                // "...终端号：AB12 ,SD卡号：..." yields "AB12" after trim.
                                if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("终端号、SIM卡号或SD卡号在系统中未定义")) {
                                    String title = "设备未注册";
                                    int deviceNoStart = errorMsg.indexOf("终端号：") + 4;
                                    String substring = errorMsg.substring(deviceNoStart, errorMsg.indexOf(",SD卡号："));
                                    String deviceNo = substring.trim();//获取终端号
                                    String mMessage = "请联系工作人员进行注册\n" + bureau_text + "-" + kyd_text
                                            + "\n【" + deviceNo + "】";
                                    MessageDialog.show(LoginActivity.this, title, mMessage)
                                            .setCancelable(false);
                                }
                                // A failure toast with the server message is shown on every
                                // non-1106 error, alongside the dialog above when it applies.
                                Toast.makeText(LoginActivity.this, "登录失败:" + rpcResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                            if (dialog != null) dialog.dismiss();
                        }
                    });
                }
            } catch (BusinessException e1) {
                // A BusinessException is reported as its code followed by its message, and the
                // progress dialog is closed.
                System.err.println(e1);
                final ExceptionMsg errMsg = e1.getBusinessExceptionMessage();
                final String text = errMsg.getCode() + errMsg.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "登录失败：" + text, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (final Exception e) {
                // Any other exception closes the dialog and shows its message.
                e.printStackTrace();
                rsp.setErrorMsg(e.getMessage());
                rsp.setRetcode(-1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "登录失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        };
        new Thread(runnable).start();


        new Thread(() -> {
            try {
                // Device info is not uploaded when the name is longer than 15 chars or contains a
                // line break.
                if (name.length() > 15 || name.contains("\n"))
                    return;

                DeviceInfo deviceInfo = OSUtils.getDeviceInfo(LoginActivity.this);
                deviceInfo.setTrainCode(trainCode);
                deviceInfo.setStartDate(startDate);
                deviceInfo.setUserName(name);
                deviceInfo.setPhone(phone);
                deviceInfo.setBrName(bureau_text);
                deviceInfo.setDeptName(kyd_text);

                JSONObject jsonObject = new JSONObject();
                // The upload body is a JSON object with dataFlag 1 and the DeviceInfo under
                // "data", sent through UploadDataUtil.upLoad with type 1.
                jsonObject.put("dataFlag", 1);
                jsonObject.put("data", deviceInfo);
                UploadDataUtil.upLoad(1, jsonObject.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Subscribes to the topic formed by trainCode followed by startDate, for example "G1" followed
     * by the eight-digit date, at MQTT QoS 2; results are only logged.
     */
    final void subscribe(final String startDate, final String trainCode) throws MqttException {
        MQTTUtil.getInstance()
                .subscribe(trainCode + startDate, 2, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        LogUtil.i(TAG, "onSuccess: mqtt订阅成功" + ",topic:【" + trainCode + startDate + "】");
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        LogUtil.e(TAG, "onFailure: mqtt订阅失败");
                        if (throwable != null) throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shows a list dialog whose rows read the "text1" key of each map; a tap posts a Message whose
     * what is flag and arg1 is the row position to handlerDialog, then closes the dialog, so flag
     * must match a case in handleMessage.
     */
    private void showDialog(String titleStr, List<HashMap<String, Object>> datas, int flag) {
        // A null title becomes empty and a null list shows a toast instead of a dialog; an empty
        // list still opens.
        if (titleStr == null) {
            titleStr = "";
        }
        if (datas == null) {
            ToastUtils.showToast(this, "暂无数据");
            return;
        }
        final AlertDialog dialog2 = new AlertDialog.Builder(context).create();
        final View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog2.setView(view);
        dialog2.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter sadapter = new SimpleAdapter(context, datas, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(titleStr);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        lv.setAdapter(sadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Message msg = new Message();
                msg.what = flag;
                msg.arg1 = position;
                handlerDialog.sendMessage(msg);
                dialog2.dismiss();
            }
        });
    }


    /**
     * Saves the br code under login_brCode, rebuilds list2 with every kyd whose br code matches,
     * and preselects the first match by setting tv_kyd and saving its code under login_kydCode.
     */
    private void setKyd(String brName) {
        String brCode = brNameToCode.get(brName);
        FinalKit.putString("login_brCode", brCode);
        list2.clear();
        // An empty br code leaves list2 empty, so no kyd is preselected.
        if (!TextUtils.equals(brCode, "")) {
            Iterator<Map.Entry<String, String>> entries2 = kydNameToCode.entrySet().iterator();
            while (entries2.hasNext()) {
                Map.Entry<String, String> entry2 = entries2.next();
                String key = entry2.getKey();//key值
                String kydBrCode = kydNameTobrCode.get(key);
                if (brCode.equals(kydBrCode)) {
                    list2.add(key);
                }
            }
        }
        if (list2.size() > 0) {
            List<HashMap<String, Object>> datas = new ArrayList<>();
            for (int a = 0; a < 10; a++) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("text1", a + "");
                hashMap.put("text2", a + "");
                datas.add(hashMap);
            }

            // The first match in kydNameToCode order becomes the default kyd.
            String s = list2.get(0);
            tv_kyd.setText(s);
            String kydCode = kydNameToCode.get(s);
            FinalKit.putString("login_kydCode", kydCode);
        }
    }

    /**
     * Opens a year-month-day picker limited to a fixed start set in the code through tomorrow,
     * starting on today; the chosen date is written in format1's form.
     */
    private void setDate() {
        Date dates = new Date();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here means January.
        startDate.set(2018, 0, 1);
        selectedDate.setTime(dates);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(dates);
        // Adding one to DAY_OF_YEAR on a lenient Calendar rolls into the next year when today is
        // the last day of the year.
        endDate.set(Calendar.DAY_OF_YEAR, endDate.get(Calendar.DAY_OF_YEAR) + 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String startDate = format1.format(date);
                et_traindate.setText(startDate);
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();


        pvTime.show();
    }

    /**
     * Same list dialog as showDialog but with the fixed job list and message code 5.
     */
    private void showJobDialog() {
        List<HashMap<String, Object>> jobTypeNameList = new ArrayList<>();
        for (int a = 0; a < jobTypeName.size(); a++) {
            HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
            hashMap2.put("text1", "" + jobTypeName.get(a));
            jobTypeNameList.add(hashMap2);
        }


        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter sadapter = new SimpleAdapter(context, jobTypeNameList, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText("职位");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(sadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = position;
                handlerDialog.sendMessage(msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the form with fixed sample values; setKyd runs before the kyd label so the fixed kyd
     * replaces the default one.
     */
    public void test1(View view) {
        tv_job.setText("列车长");
        et_name.setText("李明");
        et_tel.setText("13900000001");
        tv_br.setText("北京局");
        setKyd("北京局");
        tv_kyd.setText("北京客运段");
        et_id.setText("testuser1");
        et_psw.setText("13900000001");
        et_traincode.setText("G1");
    }

    /**
     * Fills the form with a second fixed sample in the same way as test1.
     */
    public void test3(View view) {
        tv_job.setText("列车长");
        et_name.setText("赵华");
        et_tel.setText("13900000002");
        tv_br.setText("北京局");
        setKyd("北京局");
        tv_kyd.setText("北京客运段");
        et_id.setText("testuser2");
        et_psw.setText("13900000002");
        et_traincode.setText("G1");

    }

    /**
     * Runs login's checks except the user ID and password, then goes straight to the ID-card
     * dialog without calling loginByAccount or updating history and cache.
     */
    public void test4(View view) {

        final String startDate = et_traindate.getText().toString().replaceAll("-", "");
        final String trainCode = et_traincode.getText().toString().toUpperCase();
        final String name = et_name.getText().toString().trim();
        final String phone = et_tel.getText().toString();
        String bureau_text = tv_br.getText().toString();
        final String bureau_num = brNameToCode.get(bureau_text);
        String kyd_text = tv_kyd.getText().toString();
        final String kyd_num = kydNameToCode.get(kyd_text);
        final String jobTypeStr = tv_job.getText().toString();
        FinalKit.putString("trainCode", trainCode);
        FinalKit.putString("jobTypeName", jobTypeStr);

        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(this, "始发日期选择有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(trainCode)) {
            Toast.makeText(this, "请输入始发车次.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户姓名.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PatternUtil.isChinese(name)) {
            com.linsh.utilseverywhere.ToastUtils.show("姓名不能包含特殊字符");
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "用户电话有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bureau_num)) {
            Toast.makeText(this, "未选择局级单位.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(kyd_num)) {
            Toast.makeText(this, "未选择站段单位.", Toast.LENGTH_SHORT).show();
            return;
        }
        showIDLoginDialog(startDate, trainCode, name, phone, bureau_text,
                bureau_num, kyd_text, kyd_num);
    }

    /**
     * Presets the train code, job, br and kyd, then shows the test user list under message code 6.
     */
    public void test5(View view) {

        et_traincode.setText("G3254");
        tv_job.setText("列车长");
        tv_br.setText("郑州局");
        setKyd("郑州局");
        tv_kyd.setText("郑州客运段");
        List<HashMap<String, Object>> datas = new ArrayList<>();

        // 每行：姓名\t电话\t工号\t密码
        String userStr = "测试一\t13800000001\t10001\tYOUR_PASSWORD\n" +
                "测试二\t13800000002\t10002\tYOUR_PASSWORD\n" +
                "测试三\t13800000003\t10003\tYOUR_PASSWORD\n" +
                "测试四\t13800000004\t10004\t\n" +
                "测试五\t13800000005\t10005\tYOUR_PASSWORD\n" +
                "测试六\t13800000006\t10006\tYOUR_PASSWORD\n" +
                "测试七\t13800000007\t10007\tYOUR_PASSWORD\n" +
                "测试八\t13800000008\t10008\tYOUR_PASSWORD\n" +
                "测试九\t13800000009\t10009\tYOUR_PASSWORD\n" +
                "测试十\t13800000010\t10010\tYOUR_PASSWORD\n" +
                "测试十一\t13800000011\t10011\tYOUR_PASSWORD\n" +
                "测试十二\t13800000012\t10012\tYOUR_PASSWORD\n" +
                "测试十三\t13800000013\t10013\tYOUR_PASSWORD\n" +
                "测试十四\t13800000014\t10014\tYOUR_PASSWORD\n" +
                "测试十五\t13800000015\t10015\tYOUR_PASSWORD\n" +
                "测试十六\t13800000016\t10016\tYOUR_PASSWORD\n" +
                "测试十七\t13800000017\t10017\tYOUR_PASSWORD\n" +
                "测试十八\t13800000018\t10018\tYOUR_PASSWORD\n" +
                "测试十九\t13800000019\t10019\tYOUR_PASSWORD\n" +
                "测试二十\t13800000020\t10020\tYOUR_PASSWORD\n" +
                "测试二十一\t13800000021\t10021\tYOUR_PASSWORD\n" +
                "测试二十二\t13800000022\t10022\tYOUR_PASSWORD\n" +
                "测试二十三\t13800000023\t10023\tYOUR_PASSWORD\n" +
                "测试二十四\t13800000024\t10024\tYOUR_PASSWORD\n" +
                "测试二十五\t13800000025\t10025\tYOUR_PASSWORD\n" +
                "测试二十六\t13800000026\t10026\tYOUR_PASSWORD\n" +
                "测试二十七\t13800000027\t10027\tYOUR_PASSWORD\n" +
                "测试二十八\t13800000028\t10028\tYOUR_PASSWORD\n" +
                "测试二十九\t13800000029\t10029\tYOUR_PASSWORD\n" +
                "测试三十\t13800000030\t10030\tYOUR_PASSWORD\n" +
                "测试三十一\t13800000031\t10031\tYOUR_PASSWORD\n" +
                "测试三十二\t13800000032\t10032\tYOUR_PASSWORD\n" +
                "测试三十三\t13800000033\t10033\tYOUR_PASSWORD\n" +
                "测试三十四\t13800000034\t10034\tYOUR_PASSWORD\n" +
                "测试三十五\t13800000035\t10035\tYOUR_PASSWORD\n" +
                "测试三十六\t13800000036\t10036\tYOUR_PASSWORD\n" +
                "测试三十七\t13800000037\t10037\tYOUR_PASSWORD\n" +
                "测试三十八\t13800000038\t10038\tYOUR_PASSWORD\n" +
                "测试三十九\t13800000039\t10039\tYOUR_PASSWORD\n" +
                "测试四十\t13800000040\t10040\tYOUR_PASSWORD\n" +
                "测试四十一\t13800000041\t10041\tYOUR_PASSWORD\n" +
                "测试四十二\t13800000042\t10042\tYOUR_PASSWORD\n" +
                "测试四十三\t13800000043\t10043\tYOUR_PASSWORD\n" +
                "测试四十四\t13800000044\t10044\tYOUR_PASSWORD\n" +
                "测试四十五\t13800000045\t10045\tYOUR_PASSWORD\n" +
                "测试四十六\t13800000046\t10046\tYOUR_PASSWORD\n" +
                "测试四十七\t13800000047\t10047\tYOUR_PASSWORD\n" +
                "测试四十八\t13800000048\t10048\tYOUR_PASSWORD\n" +
                "测试四十九\t13800000049\t10049\tYOUR_PASSWORD";
        // testUsers is built only on the first call; later calls reuse it, and handler code 6
        // indexes it by row position.
        String[] split = userStr.split("\n");
        if (testUsers == null) {
            testUsers = new ArrayList<>();
            testUsers.addAll(Arrays.asList(split));
        }
        // testUsers and split come from the same string, so their sizes match and split[i] is in
        // range.
        for (int i = 0; i < testUsers.size(); i++) {
            String s1 = split[i];
            String[] split1 = s1.split("\t");

            HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
            // Each row reads "name:phone:id".
            hashMap2.put("text1", split1[0] + ":" + split1[1] + ":" + split1[2]);
            datas.add(hashMap2);
        }
        showDialog("测试人员", datas, 6);

    }

    /**
     * Null until test5 runs; handler code 6 checks for null before reading it.
     */
    private List<String> testUsers;

    /**
     * Opens FeedbackActivity.
     */
    public void test2(View view) {
        startActivity(new Intent(LoginActivity.this, FeedbackActivity.class));
    }
}
