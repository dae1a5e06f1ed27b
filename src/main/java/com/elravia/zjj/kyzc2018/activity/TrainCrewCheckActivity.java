/*
 * Runs a screen where the user picks an identity document type, then fills in a document number by
 * typing or by camera recognition, and sends a query built from that number. onCreate starts the
 * scanning engine and fills in default text, and onDestroy closes the engine and the query
 * executor. Button clicks arrive through onClick, which closes the screen, opens the type picker,
 * starts a scan or submits the query. The scan callback writes the recognised number into etIdNo,
 * and the query reads it back from that field together with the start date of the user loaded at
 * startup, so both paths meet in that one field.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外委人员登记
 */
public class TrainCrewCheckActivity extends AppCompatActivity {
    /**
     * Time in milliseconds of the last scan result that was accepted; onCardDetected drops any
     * result that arrives less than 1000 ms after it.
     */
    private long mOldTime = 0;

    @BindView(R.id.tv_t0)
    TextView tvTitle;
    @BindView(R.id.tv_idtype)
    TextView tvIdType;
    @BindView(R.id.et_idNo)
    TextView etIdNo;
    @BindView(R.id.img_clear)
    ImageView imgClear;

    /**
     * Read once in init; getQueryPsrParam takes its start date, so a query depends on init having
     * run first.
     */
    private User loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_crew_check);
        ButterKnife.bind(this);
        // The engine is started before any scan can be requested and is closed again in onDestroy.
        EngineManager.getInstance().initEngine(this); // 初始化扫描引擎
        init();
    }

    private void init(){
        tvTitle.setText("外委人员登记");

        tvIdType.requestFocus();
        // Preset to a supported type so a scan can start without opening the picker; ocrScan maps
        // this label to a numeric card code.
        tvIdType.setText("二代居民身份证");
        etIdNo.setHint("请输入证件号");
        imgClear.setVisibility(View.GONE);
        loginUser = SharedPCache.getInstance().readLoginUser_init();
    }

    @OnClick({R.id.iv_t0, R.id.idtype_flex, R.id.img_ocr, R.id.btn_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.idtype_flex:
                // The keys only carry the labels; items follows HashMap iteration order, not the
                // order of these puts. The dialog and the click handler share the same items list,
                // so the chosen position still maps to the label that was shown.
                Map<String, String> maps = new HashMap<>();
                maps.put("1", "二代居民身份证");
                maps.put("B", "护照");
                maps.put("E", "港澳通行证");
                maps.put("F", "台湾通行证");
                final ArrayList<String> items = new ArrayList<>();
                Iterator<String> it = maps.keySet().iterator();
                while (it.hasNext()) {
                    items.add("" + maps.get(it.next()));
                }
                showDialog("请选择证件类型", items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvIdType.setText(items.get(position));
                    }
                });
                break;
            case R.id.img_ocr:
                // The old number is cleared before scanning, so a scan that yields nothing leaves
                // the field empty rather than stale.
                clear_idNo();
                if (!TextUtils.isEmpty(tvIdType.getText().toString())) {
                    ocrScan(tvIdType.getText().toString());
                } else {
                    ToastUtils.show(this, "请先选择证件类型");
                }
                break;
            case R.id.btn_query:
                queryPsrInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Created on first use by queryPsrInfo and shut down in onDestroy; with one thread, queries
     * run one at a time in the order they were submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * 外委人员查询
     */
    private void queryPsrInfo(){
        // The query runs off the main thread on a single-thread executor created on first use.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // Only the failure path reaches the user; a successful result is only written to the log.
        mExecutorService.submit(() -> {
            ApiUtil.univers_command_query(15, getQueryPsrParam(), "0", new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String result) {
                    LogUtil.d("外委人员", result);
                }

                @Override
                public void onFailed(Exception e, String result) {
                    MessageDialog.show(TrainCrewCheckActivity.this, "提示", result);
                }
            });
        });
    }

    /**
     * 获取外委人员查询接口参数（以制表符分隔）
     */
    private String getQueryPsrParam() {
        // Builds 16 tab-separated fields whose meaning is fixed by position: 0, empty, document
        // number, four empties, the user's start date, the current time, four empties, 0, 0 and
        // the operator constant. Adding or dropping one tab shifts every later field, and an empty
        // number still yields 16 fields with the third one blank.
        StringBuilder sb = new StringBuilder();
        String idNo = etIdNo.getText().toString().trim();
        sb.append("0\t")
                .append("\t")
                .append(idNo).append("\t") // 证件号码
                .append("\t")
                .append("\t")
                .append("\t")
                .append("\t")
                .append(loginUser.getStartDate()).append("\t")
                .append(TimeUtil.getCurrentTime2()).append("\t")
                .append("\t")
                .append("\t")
                .append("\t")
                .append("\t")
                .append("0").append("\t")
                .append("0").append("\t")
                .append(ZcPsrUtils.PSR_OPERATER_TRAINCREW);
        return sb.toString();
    }

    ///////////////////////////// ++++++++++ OCR +++++++++++ /////////////////////////////

    /**
     * 证件扫描
     */
    public void ocrScan(String cardtype) {
        // Maps the label to a two-digit card code by substring, testing the ID card labels first.
        // Every label the picker offers contains one of these substrings, so parseInt gets digits;
        // choosing 护照, for example, gives 13.
        String cardtypeStr = cardtype;
        String tempcardtype = cardtypeStr;
        if (cardtypeStr.contains("身份证") || cardtypeStr.contains("外国人居留证")) {
            tempcardtype = "18";
        } else if (cardtypeStr.contains("护照")) {
            tempcardtype = "13";
        } else if (cardtypeStr.contains("港澳")) {
            tempcardtype = "15";
        } else if (cardtypeStr.contains("台湾")) {
            tempcardtype = "10";
        }
        final int cardType = Integer.parseInt(tempcardtype);
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport); //支持横竖屏识别
        // Code 18 uses its own mrzid.xml template; every other code uses mrz.xml.
        String mrzXmlFile = "mrz.xml";
        if (cardType == 18) {
            mrzXmlFile = "mrzid.xml";
        }
        FormManager.getInstance().recognize(mrzXmlFile, new FormDataCallBack() {
            @Override
            public void onCardDetected(String recognizeInfo, Bitmap bmp) {
                // The code is prefixed so the handler can read it back below: with code 13 the
                // string begins "13_".
                String cardInfo = cardType + "_" + recognizeInfo;
                // Results inside the 1000 ms window are dropped without updating mOldTime, so the
                // window always counts from the last accepted result.
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                try {
                    // 去掉证件前面的标记位
                    String idNO = cardInfo;
                    // The first two characters are the code prefixed above. For 18 the three
                    // characters "18_" are cut off directly, so "18_ABC" becomes "ABC"; codes 13,
                    // 15 and 10 are passed to the DataUtil helpers with the prefix still attached.
                    int tempType = Integer.parseInt(cardInfo.substring(0, 2));
                    if (tempType == 13) {
                        idNO = DataUtil.getPassportsn(cardInfo);
                    } else if (tempType == 15) {
                        idNO = DataUtil.getHKCardsn(cardInfo);
                    } else if (tempType == 10) {
                        idNO = DataUtil.getTaiwanCardsn(cardInfo);
                    } else if (tempType == 18) {
                        idNO = cardInfo.substring(3);
                    }
                    // A literal "null" or "NULL" from extraction leaves the field as it was, which
                    // is empty after clear_idNo.
                    if (!(idNO.equals("null") || idNO.equals("NULL"))) {
                        etIdNo.setText(idNO);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or extraction is logged, and the user is asked to
                    // rescan or type the number.
                    LogUtil.d("证件扫描", "" + e);
                    MessageDialog.show(TrainCrewCheckActivity.this, "提示", "证件号识别失败，请重新扫描或手动输入");
                }
            }

            @Override
            public void onCardDetected(java.util.List<java.util.Map<String, Object>> infos) {
            }

            @Override
            public void onCameraDenied() {
            }
        }, this); // 启动拍照扫描图片识别

    }

    /**
     * 清空ocr扫描内容
     */
    public void clear_idNo() {
        etIdNo.setText("");
    }

    private void showDialog(String title, final ArrayList<String> items,
                            final AdapterView.OnItemClickListener at) {

        // Each label becomes a one-entry map under key "text1", which the adapter below binds to
        // R.id.text1 in every row.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < items.size(); i++) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text1", "" + items.get(i));
            list.add(map);
        }
        String st;
        // A null title shows as an empty heading.
        if (null == title) {
            st = "";
        } else {
            st = title;
        }

        final AlertDialog dlg = new android.app.AlertDialog.Builder(this)
                .create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dlg.setView(view);
        // The dialog is shown before its widgets are filled in; they are looked up on the view
        // inflated above, which exists either way.
        dlg.show();

        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);

        SimpleAdapter adp = new SimpleAdapter(this, // 表示视图的上下文
                list, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv.setText(st);
        ibtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        lv.setAdapter(adp);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The caller's listener runs first, then the dialog closes whether or not a
                // listener was given.
                if (null != at) {
                    at.onItemClick(arg0, arg1, arg2, arg3);
                }
                dlg.dismiss();

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the engine started in onCreate.
        EngineManager.getInstance().finishEngine(); //关闭扫描引擎
        if (mExecutorService != null) {
            // shutdown lets an already submitted query finish but accepts no new ones.
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }
}
