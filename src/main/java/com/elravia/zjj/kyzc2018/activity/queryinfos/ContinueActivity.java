/*
 * Looks up passengers by ID number and shows them in a list, with the current user's train listed
 * first. The user picks an ID type from a dialog and either types a number or fills it with the
 * camera scanner. Pressing query, or a successful scan, runs qeuryData: a pool thread sends a
 * tab-separated query built by queryPsrPara and posts the RpcResponse to mHandler. The handler
 * then parses, filters and sorts the results on the main thread before handing them to
 * ContinueAdapter. mUser and mStopTimeBeans are loaded once in init, and both the query and the
 * sorting depend on them.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ContinueAdapter;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.elravia.zjj.kyzc2018.views.RecycleViewDivider;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：接续旅客查询界面
 */
public class ContinueActivity extends AppCompatActivity {
    private static final String TAG = "ContinueActivity";

    /**
     * View fields are filled by ContinueActivity_ViewBinding inside onCreate and set back to null
     * by unbind in onDestroy.
     */
    RecyclerView rvContinue;
    TextView tvIdNo;
    TextView tvTitle;
    TextView tvIdType;
    ImageView imgOcr;
    Unbinder mBind;

    /**
     * Replaced with a new list on every successful response, so older results never mix with new
     * ones.
     */
    private ArrayList<ZcPsrBean> mZcPsrBeanList;//查询返回人员信息list
    private String mIdNo;
    private ContinueAdapter mContinueAdapter;
    /**
     * Created in init with five threads and shut down with shutdownNow in onDestroy.
     */
    private ExecutorService mExecutorService = null;
    private CustomProgressDialog mDialog = null;
    private Gson mGson;
    private User mUser;
    private ArrayList<CertificateBean> mIdTypeList;

    /**
     * Read once in init; queryPsrPara uses the first entry's start date and the last entry's day
     * difference.
     */
    private List<StopTimeBean> mStopTimeBeans;//停运时间List

    /**
     * 证件类型
     * 默认居民身份证
     */
    private String mCertificateID = "1";//默认身份证

    /**
     * Constructed during field setup on the activity's thread, so results posted from the pool are
     * handled on the UI thread; only what == 0 is acted on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭提示框
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                if (bundle == null) return;
                RpcResponse rpcResponse = (RpcResponse) bundle.get("data");
                if (rpcResponse == null) return;
                // Failures caught on the worker always carry a nonzero code, because a code of 0
                // is rewritten to -1 there.
                if (rpcResponse.getRetcode() != 0) {
                    MessageDialog.show(ContinueActivity.this, "提示", rpcResponse.getErrorMsg());
                    return;
                }
                JsonParser parser = new JsonParser();
                // The body must be a JSON array; each element is mapped to a ZcPsrBean and null
                // results are dropped.
                JsonArray jsonArray = parser.parse(rpcResponse.getResponseBody().toString()).getAsJsonArray();
                mZcPsrBeanList = new ArrayList<>();
                for (JsonElement e : jsonArray) {
                    ZcPsrBean bean = mGson.fromJson(e, ZcPsrBean.class);
                    if (bean != null) {
                        mZcPsrBeanList.add(bean);
                    }
                }
                //获取查询结果
                if (mZcPsrBeanList.size() == 1 && mZcPsrBeanList.get(0).getRetInfo().contains("没有查到")) {
                    ToastUtils.show(mZcPsrBeanList.get(0).getRetInfo());
                    mZcPsrBeanList.clear();
                }
                //排序
                Collections.sort(mZcPsrBeanList, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof ZcPsrBean && o2 instanceof ZcPsrBean) {
                            ZcPsrBean com1 = (ZcPsrBean) o2;
                            ZcPsrBean com2 = (ZcPsrBean) o1;
                            if (com1.getTrainNo().compareTo(mUser.getTrainNo()) == 0 && com2.getTrainNo().compareTo(mUser.getTrainNo()) == 0) {
                                return 0;
                            } else if (com1.getTrainNo().compareTo(mUser.getTrainNo()) == 0 && com2.getTrainNo().compareTo(mUser.getTrainNo()) != 0) {
                                return 1;
                            } else if (com1.getTrainNo().compareTo(mUser.getTrainNo()) != 0 && com2.getTrainNo().compareTo(mUser.getTrainNo()) == 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }

                        return 0;
                    }
                });
                //刷新adapter
                mContinueAdapter.setData(mZcPsrBeanList);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);
        mBind = ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views; the engine is
     * initialised here so that ocrScan can use it later.
     */
    private void init() {
        //引擎扫描id初始化
        EngineManager.getInstance().initEngine(this);
        tvTitle.setText("接续旅客");
        tvIdType.setText("二代");
        mIdNo = getIntent().getStringExtra("idNo");
        if (!TextUtils.isEmpty(mIdNo)) {
            tvIdNo.setText(mIdNo);
        }

        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(5);
        }
        // mUser is read once; its train number drives sorting and its start date fills the query's
        // date range.
        mUser = SharedPCache.getInstance().readLoginUser_init();
        mStopTimeBeans = DBUtil.queryAllStopTimes();
        mContinueAdapter = new ContinueAdapter(ContinueActivity.this, mUser);
        rvContinue.setLayoutManager(new LinearLayoutManager(this));
        rvContinue.addItemDecoration(new RecycleViewDivider(getApplication(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.inselected)));
        rvContinue.setAdapter(mContinueAdapter);
    }

    /**
     * Validates the inputs, shows a progress dialog and sends the query on the pool; the handler
     * dismisses the dialog when the result arrives.
     */
    private void qeuryData() {
        if (TextUtils.isEmpty(tvIdNo.getText()) || TextUtils.isEmpty(tvIdType.getText())) {
            ToastUtils.show(this, "证件类型和证件号不能为空");
            return;
        }
        // The dialog is created once and reused for later queries.
        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();


        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                //通用查询，查询类型15
                String query_para = queryPsrPara(1, 40);
                RpcResponse rpcResponse = new RpcResponse();
                try {
                    // Query type 15 is sent with page 1 of size 40 from queryPsrPara.
                    rpcResponse = new ZcService().univers_command_query(15, query_para, "0", "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // The exception's code is parsed as an integer and 0 becomes -1 so it can't
                    // read as success; for example "0" becomes -1 and "1005" stays 1005.
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(exceptionMsg.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(exceptionMsg.getCode()) == 0 ? -1 : Integer.valueOf(exceptionMsg.getCode()));
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    rpcResponse.setErrorMsg(e1.getMessage());
                    rpcResponse.setRetcode(-1);
                }

                // The result travels in a Bundle under "data", which putSerializable allows only
                // because RpcResponse is Serializable.
                Message msg = Message.obtain();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", rpcResponse);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Single click target for every view wired in ContinueActivity_ViewBinding; tv_idType and
     * iv_more both open the ID-type picker.
     */
    public void onBFClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                this.finish();
                break;
            case R.id.btn_query:
                //查询
                qeuryData();
                break;
            case R.id.img_ocr:
                //扫描
                tvIdNo.setText("");
                if (TextUtils.isEmpty(tvIdType.getText().toString())) {
                    com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(this, "证件类型不能为空");
                    return;
                }
                // The type text chooses the scanner's card code: 18 for second-generation,
                // temporary and foreign-resident cards, 13 for passports, 15 for Hong Kong/Macau
                // permits, 10 for Taiwan permits; any other type starts no scan.
                if (tvIdType.getText().toString().contains("二代") || tvIdType.getText().toString().contains("临时") || tvIdType.getText().toString().contains("外留")) {
                    ocrScan(18);
                } else if (tvIdType.getText().toString().contains("护照")) {
                    ocrScan(13);
                } else if (tvIdType.getText().toString().contains("港内")) {
                    ocrScan(15);
                } else if (tvIdType.getText().toString().contains("台内")) {
                    ocrScan(10);
                }
                break;
            case R.id.iv_more:
            case R.id.tv_idType:
                // Rebuilt from Infos.ocrIDTypeMap each time the picker opens; each map key becomes
                // the bean id and each value its name.
                mIdTypeList = new ArrayList<>();

                for (String key : Infos.ocrIDTypeMap.keySet()) {
                    CertificateBean bean = new CertificateBean();
                    bean.setId(key + "");
                    bean.setName(Infos.ocrIDTypeMap.get(key) + "");
                    mIdTypeList.add(bean);
                }

                //证件类型dialog list
                List<HashMap<String, Object>> dataList = new ArrayList<>();
                if (mIdTypeList.size() > 0) {
                    HashMap<String, Object> hm;
                    for (int i = 0; i < mIdTypeList.size(); i++) {
                        hm = new HashMap<>();
                        hm.put("text1", mIdTypeList.get(i).getName() + "");
                        dataList.add(hm);
                    }
                }
                showDialog("证件类型", dataList, 1);
                break;
            default:
                break;
        }
    }

    /**
     * dialog选择list
     */
    private void showDialog(String title, List<HashMap<String, Object>> data, int type) {
        if (title == null) {
            title = "";
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        final AlertDialog dialog = new AlertDialog.Builder(ContinueActivity.this).create();
        final View dialogView = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(dialogView);
        dialog.show();

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        ImageButton ibtnClose = dialogView.findViewById(R.id.ibtn_close);
        ListView lv = dialogView.findViewById(R.id.lv);

        SimpleAdapter sa;
        // Only "text1" is filled, so the text2 view in each row stays blank.
        sa = new SimpleAdapter(this, data, R.layout.select_adapter_list_item,
                new String[]{"text1", "text2"}, new int[]{R.id.text1, R.id.text2});
        tv_title.setText(title + "");

        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(sa);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mIdTypeList because the dialog rows were built in the same
                // order.
                mCertificateID = mIdTypeList.get(position).getId();
                tvIdType.setText(mIdTypeList.get(position).getName());
                // The scan icon appears only for the six types that onBFClick maps to a card code.
                if (tvIdType.getText().toString().contains("二代") || tvIdType.getText().toString().contains("外留") || tvIdType.getText().toString().contains("临时") || tvIdType.getText().toString().contains("护照") || tvIdType.getText().toString().contains("港内") || tvIdType.getText().toString().contains("台内")) {
                    imgOcr.setVisibility(View.VISIBLE);
                } else {
                    imgOcr.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * @param cardType //10:台湾通行证 15:港澳通行证 13:护照 18:二代证
     */
    public void ocrScan(final int cardType) {

        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        //是否使用预览提交
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        String cardName = "mrz.xml";
        // Card type 18 loads the mrzid.xml config; all other types use mrz.xml.
        if (cardType == 18) {
            cardName = "mrzid.xml";
        }
        String ocrConfig = cardName;
        FormManager.getInstance().recognize(ocrConfig, new FormDataCallBack() {
            @Override
            public void onCameraDenied() {
            }

            @Override
            public void onCardDetected(List<Map<String, Object>> list) {
            }

            //MRZ data
            @Override
            public void onCardDetected(String s, Bitmap bitmap) {
                // Detections arriving within 1000 ms of the last accepted one are dropped, so a
                // card held in view starts only one query.
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // The "NN_" prefix lets the parsers below index the text; every card code is two
                // digits, so characters 0–1 hold the type and the text proper starts at index 3.
                String MRZData = cardType + "_" + s;
                if (MRZData != null) {
                    try {
                        int recognizeType = Integer.valueOf(MRZData.substring(0, 2));
                        if (recognizeType == 13) {//护照
                            MRZData = getPassportsn(MRZData);
                        } else if (recognizeType == 15) {//港澳通行证
                            MRZData = getHKCardsn(MRZData);
                        } else if (recognizeType == 10) {//台湾通行证
                            MRZData = getTaiwanCardsn(MRZData);
                        } else if (recognizeType == 18) {//二代证
                            // Removes the three-character "18_" prefix and keeps the rest as the
                            // ID number.
                            String id = MRZData.substring(3, MRZData.length());
                            MRZData = id;
                        }
                        // A null s makes the text "18_null", which becomes "null" here and is
                        // rejected.
                        if (!MRZData.equals("null") && !MRZData.equals("NULL")) {
                            tvIdNo.setText(MRZData + "");
                            qeuryData();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, this);

    }

    /**
     * Takes the three characters at indices 5–7 (2–4 of the scanned text), finds their last
     * occurrence at index k, and returns the nine characters from k-10 to k-2 with '<' removed;
     * for example, k = 50 yields characters 40–48.
     */
    private String getPassportsn(String xml) {
        int exp_date_and_peoso_num_index = xml
                .lastIndexOf(xml.substring(5, 8));
        String passportsn = xml.substring(exp_date_and_peoso_num_index - 10,
                exp_date_and_peoso_num_index - 1);
        if (passportsn.contains("<")) {
            passportsn = passportsn.replaceAll("<", "");
        }
        return passportsn;
    }

    /**
     * Returns eight characters, indices 5–12, which are characters 2–9 of the scanned text.
     */
    private String getTaiwanCardsn(String xml) {

        return xml.substring(5, 13);
    }

    /**
     * Returns nine characters, indices 5–13, which are characters 2–10 of the scanned text.
     */
    private String getHKCardsn(String xml) {
        String hkcardsn = null;
        hkcardsn = xml.substring(5, 14);
        return hkcardsn;
    }

    /**
     * Unbinds the views, interrupts any running query with shutdownNow, and dismisses the progress
     * dialog before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mBind != null) {
            mBind.unbind();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }


    /**
     * Time of the last accepted scan detection, used for the 1000 ms debounce.
     */
    private long mOldTime = 0;


    /**
     * Builds 16 tab-separated fields: "0", the ID type, the upper-cased trimmed ID number, four
     * blanks, the user's start date, the end date, four blanks, page number, page size and
     * ZcPsrUtils.PSR_OPERATER_MSG. The end date is the first stop time's start date plus the last
     * stop time's day difference, and stays empty when there are no stop times.
     */
    public String queryPsrPara(int pageNum, int pageSize) {
        String endTraindate = "";
        if (mStopTimeBeans != null && !mStopTimeBeans.isEmpty()) {
            String startTraindate = mStopTimeBeans.get(0).getStartTraindate();
            String days = mStopTimeBeans.get(mStopTimeBeans.size() - 1).getDayDifference();
            endTraindate = TimeUtil.addDays(startTraindate, days);
        }
        return "0" + "\t" + mCertificateID + "\t" + tvIdNo.getText().toString().toUpperCase().trim() + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + ""
                + "\t" + mUser.getStartDate() + "\t" + endTraindate + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + pageNum
                + "\t" + pageSize + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
    }

}
