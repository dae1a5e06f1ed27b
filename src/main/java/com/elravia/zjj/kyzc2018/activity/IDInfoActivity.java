/*
 * Shows the identity-document details that the launching screen passed in, then looks up the
 * holder's tickets for the logged-in train and pushes a ticket summary or an alert out through a
 * static notifier. With VersonConfig.PASSENGER_INFO_TYPE 1 the lookup starts with local passenger
 * records filtered by ID type, falls back to an online passenger query on a single-thread
 * executor, then to local e-tickets, then to an online real-name query on a plain thread; type 2
 * starts at the e-ticket step. Background results come back through the handler, whose message
 * codes choose the parse or alert routine, so views are only touched on the main thread. A single
 * match is registered as checked through RegisterUtils, several raise a multi-ticket notice, and
 * none raises a not-found or not-this-train notice. Each outbound notice goes to
 * EticketWalletActivity when WalletUtils.isSimpleVersion and isWalletVersion are both true,
 * otherwise to Main2Fragment.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;
import com.elravia.zjj.kyzc2018.activity.business.OnlineSupplyActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.queryinfos.CczCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ContinueActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.InsuranceCheckActivity;
import com.elravia.zjj.kyzc2018.adapter.ManualCheckAdapater;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.bluetooth.TAbnormal_Information;
import com.elravia.zjj.kyzc2018.bluetooth.TTrain_Information;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.fragment.Main2Fragment;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.LogWrite;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.elravia.zjj.kyzc2018.views.RecycleViewDivider;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

public class IDInfoActivity extends AppCompatActivity {
    private static final String TAG = "IDInfoActivity";

    /**
     * View references used by init and the lookup routines; tv_ticketcount stays hidden until a
     * lookup finds more than one ticket.
     */
    TextView tvtitle,idcard_no_centent,ticket_no_content,tv_name1,tv_idnum,tv_sex,tv_nation,tv_startDate,tv_endDate,tv_zj_type,tv_nation_title,
            tv_ticketcount;
    LinearLayout idcard_have_centent;
    ImageView idzp_cphy;
    RecyclerView rv_ticketinfo;
    private String strCPXX = "";
    private ManualCheckAdapater mRvAdapter;
    /**
     * Photo taken from the scanning screen's static holder in onCreate; it may be null, and
     * setImageBitmap then shows no image.
     */
    public Bitmap IDImg;
    /**
     * Document fields read from the launching intent. IDno is the key for every local and online
     * lookup, and a null IDName switches the header to the no-document layout.
     */
    private String IDName = null;
    private String IDno = null;
    private String IDType = null;
    private String IDSex = null;
    private String IDStartDate = null;
    private String IDEndDate = null;
    private String IDNation = null;
    /**
     * Logged-in train and start date. The train matching, the request parameters and the log lines
     * all dereference it, so it must be loaded before any lookup runs.
     */
    private User loginUser;
    View ll_new_product;
    /**
     * Runs the online passenger query off the main thread; shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_info);
        ButterKnife.bind(this);
        // The new-product entry is shown only when TrainUtil.isGDC accepts the stored train code;
        // otherwise it keeps its layout visibility.
        if(TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())){
            ll_new_product.setVisibility(View.VISIBLE);
        }
        // Every extra is read as a Serializable and cast to String; a missing extra gives null,
        // which init checks only for IDName.
        IDName = (String) getIntent().getSerializableExtra("IDName");
        IDno = (String) this.getIntent().getSerializableExtra("IDno");
        IDSex = (String) this.getIntent().getSerializableExtra("IDSex");
        IDNation = (String) this.getIntent().getSerializableExtra("IDNation");
        IDStartDate = (String) this.getIntent().getSerializableExtra("IDStartDate");
        IDEndDate = (String) this.getIntent().getSerializableExtra("IDEndDate");
        IDType= (String) getIntent().getSerializableExtra("IDType");
        // The photo is handed over through a static field on whichever screen the wallet flags
        // select, and that field is cleared so a later visit cannot pick up a stale image.
        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
            IDImg = EticketWalletActivity.vPicImage;
            EticketWalletActivity.vPicImage = null;
        }else {
            IDImg = Main2Fragment.vPicImage;
            Main2Fragment.vPicImage = null;
        }
        // init needs the intent fields and the image already copied, because it renders them and
        // starts the ticket lookup.
        init();
    }

    public void init(){
        // Created before queryTicketInfo, because that call can go straight to queryPsrOnline,
        // which submits to this executor.
        mExecutorService = Executors.newSingleThreadExecutor();
        // Read before the adapter listener and the lookups, which compare every ticket against
        // this user's train number and start date.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        tvtitle.setText("证件识读");
        // 数据缓存
        if (TRSDataCache.getSeatTypeDatMap().size() == 0) {
            // 基础数据加载
            FileCache.allFileCache();
        }
        // One adapter serves passenger, e-ticket and real-name lists; each result path calls
        // setDatas with its own bean type and the tag "bluetooth".
        mRvAdapter = new ManualCheckAdapater(this);
        rv_ticketinfo.setLayoutManager(new LinearLayoutManager(getApplication()));
        rv_ticketinfo.addItemDecoration(new RecycleViewDivider(getApplication(),
                LinearLayoutManager.VERTICAL, 1, getResources()
                .getColor(R.color.inselected)));
        rv_ticketinfo.setAdapter(mRvAdapter);

        // Called when the user checks a row by hand. Passenger rows go through the same train and
        // ID-type gate as the automatic path, while e-ticket and real-name rows are registered
        // without any check.
        mRvAdapter.setCheckListener(new ManualCheckAdapater.CheckListener() {
            @Override
            public void checkPsr(String optType, ZcPsrBean psrBean) {
                // Compares only the first ten characters of both train numbers plus the start
                // date, so either train number must have at least ten characters or substring
                // throws; a row for another train or day is ignored silently.
                if(TextUtils.equals(psrBean.getTrainNo().substring(0,10),loginUser.getTrainNo().substring(0,10))
                        && TextUtils.equals(psrBean.getStartDate(),loginUser.getStartDate())) {
                    // ID types "1", "3" and "N" register at once; any other type needs
                    // confirmation in showContinueCheckDialog first.
                    if("1".equals(psrBean.getIDType()) || "3".equals(psrBean.getIDType()) || "N".equals(psrBean.getIDType())) {
                        // An e-ticket flag of "1" also writes a passenger check record with the
                        // fixed codes "C" and "blue_tooth" before the seat check.
                        if(psrBean.getEticketTrainFlag().equals("1")) {
                            RegisterUtils.insertPsrCheckBean(psrBean, IDInfoActivity.this, "C", "blue_tooth");
                        }
                        RegisterUtils.insertSeatCheckBean(psrBean, null, null, optType);
                    } else {
                        showContinueCheckDialog(psrBean, optType);
                    }
                }
            }

            @Override
            public void checkEticket(String optType, EticketBean eticket) {
                RegisterUtils.insertSeatCheckBean(null, eticket, null, optType);
            }

            @Override
            public void checkRealName(String optType, RealNameTicketInfoBean realNameTicketInfoBean) {
                RegisterUtils.insertSeatCheckBean(null, null, realNameTicketInfoBean, optType);
            }
        });

        // A null IDName means no document was read: the placeholder is shown instead of the detail
        // block, but the ticket lookup below still runs with whatever IDno holds.
        if(IDName!=null) {
            idcard_have_centent.setVisibility(View.VISIBLE);
            idcard_no_centent.setVisibility(View.GONE);
            idzp_cphy.setImageBitmap(IDImg);
            tv_name1.setText(IDName);
            // The number goes through DataUtil.getDisplayID before display instead of being shown
            // raw.
            tv_idnum.setText(DataUtil.getDisplayID(IDno));
            tv_sex.setText(IDSex);
            tv_nation.setText(IDNation);
            tv_startDate.setText(IDStartDate);
            tv_endDate.setText(IDEndDate);
            String paperTypeName=StaticCode.getPaperDisplayNameById(IDType);
            tv_zj_type.setText(paperTypeName);
            // For the document type whose display name is 港澳台居住证 the nation title is hidden; every
            // other type shows it.
            if(paperTypeName.equals("港澳台居住证")){
                tv_nation_title.setVisibility(View.GONE);
            }else{
                tv_nation_title.setVisibility(View.VISIBLE);
            }
        }else {
            idcard_no_centent.setVisibility(View.VISIBLE);
            idcard_have_centent.setVisibility(View.GONE);

        }

        // Hidden at the start of each lookup; handlePsrData, sendEticketInfoToBlue,
        // sendRealNameInfoToBlue and parseOnlineRealName show it again when more than one ticket
        // matches.
        tv_ticketcount.setVisibility(View.GONE);
        queryTicketInfo();
    }


    /**
     * Confirmation step for passengers whose ID type is outside "1", "3" and "N". Confirm performs
     * the same registration as the direct path, with the same e-ticket flag rule; Cancel only
     * closes the dialog. A null bean returns without any dialog.
     */
    private void showContinueCheckDialog(final ZcPsrBean psrBean, final String optType) {
        if(psrBean == null) {
            return;
        }
        final AlertDialog mAlert = new AlertDialog.Builder(this).create();
        View layout = View.inflate(this, R.layout.continue_check, null);
        EditText et_hideNo = (EditText)layout.findViewById(R.id.et_hideNo);
        TextView tv_idType = (TextView)layout.findViewById(R.id.tv_idType);
        LinearLayout llHide = (LinearLayout)layout.findViewById(R.id.ll_hide);
        TextView tv_idNo = (TextView)layout.findViewById(R.id.tv_idNo);
        Button btnCancel = (Button)layout.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button)layout.findViewById(R.id.btn_confirm);

        // The hidden-number input and its row are not used in this flow, so they are hidden before
        // the dialog is shown.
        et_hideNo.setVisibility(View.GONE);
        llHide.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                if(psrBean.getEticketTrainFlag().equals("1")) {
                    RegisterUtils.insertPsrCheckBean(psrBean, IDInfoActivity.this, "C", "blue_tooth");
                }
                RegisterUtils.insertSeatCheckBean(psrBean, null, null, optType);
            }
        });

        // Not cancelable, so it can only be left through Cancel or Confirm, and back or outside
        // taps cannot skip the decision.
        mAlert.setCancelable(false);
        tv_idType.setText(StaticCode.getPaperDisplayNameById(psrBean.getIDType()));
        tv_idNo.setText(DataUtil.getDisplayID(psrBean.getIDNumber()));
        mAlert.setView(layout);
        mAlert.show();
    }

    /**
     * Built during activity construction on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread; background tasks post here before touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1: the real-name query returned code 0; the bundle's "value" holds "0---"
                // followed by the response body.
                case 1:
                    parseOnlineRealName(msg);
                    break;
                // what 2: the real-name query failed; "value" holds the code, "---" and the error
                // text, and is shown as a toast before the network-error notice goes out.
                case 2:
                    {
                    String value = msg.getData().getString("value");
                    Toast.makeText(IDInfoActivity.this, value, Toast.LENGTH_SHORT).show();
                    TAbnormal_Information abnormalInfo = new TAbnormal_Information();
                    abnormalInfo.nTimeOut = 30;
                    abnormalInfo.sTitle = "提示:";
                    LogWrite.writeIDinfoLog("6.网络异常", loginUser.getStartDate(), loginUser.getTrainCode());
                    abnormalInfo.sContent = "网络异常";

                    // A failure inside the notifier is caught and only printed, so the handler
                    // keeps running.
                    try {
                        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                            EticketWalletActivity.ABnormalInformation(abnormalInfo);
                        }else {
                            Main2Fragment.ABnormalInformation(abnormalInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                // what 3 only sends the not-found notice and writes a log line; the on-screen list
                // is left as it is.
                case 3:
                    {
                    TAbnormal_Information abnormalInfo = new TAbnormal_Information();
                    abnormalInfo.nTimeOut = 30;
                    abnormalInfo.sTitle = "提示:";
                    abnormalInfo.sContent = "未查到信息";
                    LogWrite.writeIDinfoLog("5.未查到信息：" + strCPXX, loginUser.getStartDate(), loginUser.getTrainCode());

                    try {
                        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                            EticketWalletActivity.ABnormalInformation(abnormalInfo);
                        }else {
                            Main2Fragment.ABnormalInformation(abnormalInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                // what 4: the online passenger query returned a body other than the not-found
                // text; "ZcPsr" holds the JSON array.
                case 4:
                    parseOnlinePsr(msg);
                    break;
                // what 8: toast and network-error notice, logged under step 4 instead of step 6 as
                // in what 2.
                case 8:
                    Toast.makeText(IDInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                    TAbnormal_Information abnormalInfo = new TAbnormal_Information();
                    abnormalInfo.nTimeOut = 30;
                    abnormalInfo.sTitle = "提示:";
                    abnormalInfo.sContent = "网络异常";
                    LogWrite.writeIDinfoLog("4.网络异常：" + strCPXX, loginUser.getStartDate(), loginUser.getTrainCode());
                    try {
                        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                            EticketWalletActivity.ABnormalInformation(abnormalInfo);
                        }else {
                            Main2Fragment.ABnormalInformation(abnormalInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9://非本列车车票
                    // Posted when no passenger record has exactly the logged-in train number, or
                    // no real-name record matches its first ten characters.
                    TAbnormal_Information duibenAbnormal = new TAbnormal_Information();
                    duibenAbnormal.nTimeOut = 30;
                    duibenAbnormal.sTitle = "提示:";
                    duibenAbnormal.sContent = "非本列车车票";
                    LogWrite.writeIDinfoLog("4.非本列车车票：" + strCPXX, loginUser.getStartDate(), loginUser.getTrainCode());
                    try {
                        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                            EticketWalletActivity.ABnormalInformation(duibenAbnormal);
                        }else {
                            Main2Fragment.ABnormalInformation(duibenAbnormal);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Entry point of the lookup chain. PASSENGER_INFO_TYPE 1 starts with local passenger records,
     * 2 starts with e-tickets, and any other value does no lookup.
     */
    private void queryTicketInfo() {
        if(VersonConfig.PASSENGER_INFO_TYPE == 1) {
            // Only records with ID type "1", "3" or "N" are kept; when none remain, the online
            // query runs even if the database held records of other types.
            List<ZcPsrBean> psrBeanList = DBUtil.queryZcPsrIdNumList(IDno);
            List<ZcPsrBean> positivePsrList = new ArrayList<>();
            if (psrBeanList != null && !psrBeanList.isEmpty()) {
                for (int i = 0; i < psrBeanList.size(); i++) {
                    if(TextUtils.equals(psrBeanList.get(i).getIDType(),"1") ||
                            TextUtils.equals(psrBeanList.get(i).getIDType(),"3") ||
                            TextUtils.equals(psrBeanList.get(i).getIDType(),"N")) {
                        positivePsrList.add(psrBeanList.get(i));
                    }
                }
            }
            if (!positivePsrList.isEmpty()) {
                List<ZcPsrBean> checkList = new ArrayList<>(positivePsrList);
                // The adapter gets a copy so that the list handed to handlePsrData is a separate
                // list object.
                mRvAdapter.setDatas(checkList, "bluetooth");
                handlePsrData(positivePsrList);
            } else {
                queryPsrOnline(IDno);
            }
        }else if(VersonConfig.PASSENGER_INFO_TYPE == 2) {
            queryEticketInfo();
        }
    }

    /**
     * Counts records whose full train number equals the logged-in one. Zero posts what 9. One
     * registers that record and sends its summary. Several show the count and send the
     * multi-ticket notice. Any exception on the way is caught and printed, and the step is
     * dropped.
     */
    private void handlePsrData(List<ZcPsrBean> positivePsrList) {
        try {
            int reCount = 0;
            int recordIndex = -1;
            for(int j=0; j<positivePsrList.size(); j++) {
                ZcPsrBean psrBean = positivePsrList.get(j);
                if(psrBean != null && !TextUtils.isEmpty(psrBean.getTrainNo())) {
                    // Exact equality here, whereas the registration check below compares only the
                    // first ten characters together with the start date.
                    if(psrBean.getTrainNo().equals(loginUser.getTrainNo())) {
                        ++reCount;
                        recordIndex = j;
                    }
                }
            }
            // Counted as zero covers null beans and beans with an empty train number, which are
            // skipped.
            if(reCount <= 0) {
                Message message = new Message();
                message.what = 9;
                handler.sendMessage(message);
            } else if(reCount == 1) {
                // recordIndex holds the last match; with exactly one match that is the only one.
                ZcPsrBean psrBean = positivePsrList.get(recordIndex);
                if(TextUtils.equals(psrBean.getTrainNo().substring(0,10),
                        loginUser.getTrainNo().substring(0,10)) && TextUtils.equals(psrBean.getStartDate(),loginUser.getStartDate())) {
                    if("1".equals(psrBean.getIDType()) || "3".equals(psrBean.getIDType()) || "N".equals(psrBean.getIDType())) {
                        if(psrBean.getEticketTrainFlag().equals("1")) {
                            RegisterUtils.insertPsrCheckBean(psrBean, IDInfoActivity.this, "C", "blue_tooth");
                        }
                        RegisterUtils.insertSeatCheckBean(psrBean, null, null, "1");
                    } else {
                        showContinueCheckDialog(psrBean,"1");
                    }
                }
                // The summary is sent even when the ten-character or start-date check above
                // rejects registration.
                resBluetoothInfo(positivePsrList.get(recordIndex));
            } else {
                // Two or more exact matches: nothing is registered automatically, and the user
                // checks rows by hand in the list.
                tv_ticketcount.setVisibility(View.VISIBLE);
                sendMultiTicketInfo();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab-separated request for the online passenger query: 16 fields, with "0" first,
     * the ID number third, the login start date eighth, the current time ninth, "0" in fields 14
     * and 15 and ZcPsrUtils.PSR_OPERATER_MSG last; the other fields are empty. For ID X the string
     * begins "0", tab, tab, "X" and then five tabs.
     */
    private String getQueryPsrParam() {
        StringBuilder builder = new StringBuilder();
        builder.append("0");
        builder.append("\t\t");
        builder.append(IDno);
        builder.append("\t\t\t\t\t");
        builder.append(loginUser.getStartDate());
        builder.append("\t");
        builder.append(TimeUtil.getCurrentTime2());
        builder.append("\t\t\t\t\t0\t0\t"+ZcPsrUtils.PSR_OPERATER_MSG);
        return builder.toString();
    }

    /**
     * Runs on mExecutorService. A body containing 没有查到 moves on to the local e-ticket lookup, any
     * other successful body is posted as what 4, and a non-zero return code or exception shows a
     * 查询失败 dialog without trying later steps.
     */
    private void queryPsrOnline(final String idNo) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String psrParam = getQueryPsrParam();
                    String terminal = "0";
                    String deviceId = "V2.002.00";
                    ZcService client = new ZcService();
                    int serviceCode = 15;
                    // Blocking network call, which is why the whole task runs on the executor
                    // instead of the main thread.
                    final RpcResponse res = client.univers_command_query(serviceCode, psrParam, terminal, deviceId);
                    if (res.getRetcode() == 0) {
                        String psrStr = res.getResponseBody().toString();
                        // The not-found reply is plain text, so it is caught here before JSON
                        // parsing; queryEticketInfo touches views, so it is posted back to the UI
                        // thread.
                        if(psrStr.contains("没有查到")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    queryEticketInfo();
                                }
                            });
                            return;
                        }
                        // The ID number travels with the body, but parseOnlinePsr reads only
                        // "ZcPsr".
                        Message sendMsg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("ZcPsr", psrStr);
                        bundle.putString("idno", idNo);
                        sendMsg.setData(bundle);
                        sendMsg.what = 4;
                        handler.sendMessage(sendMsg);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(IDInfoActivity.this, "查询失败", res.getErrorMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Only the message is captured, because the anonymous Runnable needs a final
                    // value; a null message shows an empty dialog body.
                    final String errMsg = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.show(IDInfoActivity.this, "查询失败", errMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the main thread, because it updates views directly. It keeps e-tickets whose ID type
     * name contains 二代, 临时 or 户口; with any left it fills the list and sends them out, otherwise it
     * starts the online real-name query.
     */
    private void queryEticketInfo() {
        List<EticketBean> ticketList= DBUtil.queryEticketLists(IDno);
        List<EticketBean> checkList = new ArrayList<>();
        if(!ticketList.isEmpty()) {
            for(int i=0; i<ticketList.size(); i++) {
                EticketBean eticketBean = ticketList.get(i);
                if(eticketBean.getIdTypeName().contains("二代") || eticketBean.getIdTypeName().contains("临时")
                        || eticketBean.getIdTypeName().contains("户口")) {
                    checkList.add(eticketBean);
                }
            }
        }
        if(checkList.size()>0) {
            // Only a single matching e-ticket is registered automatically, with optType "1"; with
            // several, the user checks rows by hand.
            if(checkList.size() == 1) {
                RegisterUtils.insertSeatCheckBean(null, checkList.get(0), null, "1");
            }
            ticket_no_content.setVisibility(View.GONE);
            rv_ticketinfo.setVisibility(View.VISIBLE);
            List<EticketBean> ticketDatas = new ArrayList<>(checkList);
            mRvAdapter.setDatas(ticketDatas, "bluetooth");
            // Sending after the adapter update lets the multi-ticket branch show tv_ticketcount
            // over a list that is already filled.
            sendEticketInfoToBlue(checkList);
        } else {
            realname_record();
        }

    }

    /**
     * One ticket becomes a TTrain_Information summary with a 10-second timeout. Two or more show
     * the count and send the multi-ticket notice. An empty list sends nothing.
     */
    private void sendEticketInfoToBlue(List<EticketBean> checkList) {
        if(!checkList.isEmpty()) {
            if(checkList.size() == 1) {
                EticketBean ticket = checkList.get(0);
                TTrain_Information trainInfo = new TTrain_Information();
                trainInfo.Train_number = TrainUtil.fixTrainCode(ticket.getTrainNo());
                String trainDate = ticket.getTrainDate();
                // Expects an eight-digit yyyyMMdd train date and reformats it as yyyy/MM/dd; a
                // shorter value makes substring throw.
                trainInfo.sDateTime = trainDate.substring(0,4) + "/" + trainDate.substring(4,6)
                        + "/" + trainDate.substring(6, 8);
                String tmpCoach = TrainUtil.fixCoach(ticket.getSeatNo(), ticket.getSeatTypeCode());
                String tmpCoachNo = TrainUtil.fixCoachNo(ticket.getCoachNo());
                // An empty seat-derived suffix becomes "|", so a fixed coach number such as 05
                // with no suffix is sent as 05|.
                if(tmpCoach.isEmpty()) {
                    tmpCoach = "|";
                }
                // A coach number containing 加 is sent without any suffix.
                trainInfo.Carriage_number = tmpCoachNo + (tmpCoachNo.contains("加") ? "" : tmpCoach);
                trainInfo.Start_station = ticket.getFromStationName();
                // The ticket type must be an integer string; parseInt throws otherwise, before
                // anything is sent.
                trainInfo.Ticket_stock = StaticCode.getTicketTypeNameById(Integer.parseInt(ticket.getTicketType()));
                trainInfo.Arrival_station = ticket.getToStationName();
                trainInfo.Seat_number = TrainUtil.fixSeatNo(ticket.getSeatNo(), ticket.getSeatTypeCode());
                trainInfo.nTimeOut = 10;
                if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                    EticketWalletActivity.TransmitTrainInformation(trainInfo);
                }else {
                    Main2Fragment.TransmitTrainInformation(trainInfo);
                }
            } else {
                tv_ticketcount.setVisibility(View.VISIBLE);
                sendMultiTicketInfo();
            }
        }
    }

    /**
     * Same logic as sendEticketInfoToBlue for real-name records. A single record is sent only when
     * its first ten train-number characters match the login train; otherwise nothing goes out. Any
     * other count, including zero, shows the count and sends the multi-ticket notice.
     */
    private void sendRealNameInfoToBlue(List<RealNameTicketInfoBean> infoList) {
        if(infoList.size() == 1) {
            RealNameTicketInfoBean realNameTicket = infoList.get(0);
            if (TextUtils.equals(realNameTicket.getTrain_no().substring(0,10),
                    loginUser.getTrainNo().substring(0,10))) {
                String trainDate = realNameTicket.getTrain_date();
                String fromStation = realNameTicket.getFrom_station_name();
                String toStation = realNameTicket.getTo_station_name();
                String tmpCoach = TrainUtil.fixCoach(realNameTicket.getSeat_no(), realNameTicket.getSeat_type());
                String tmpCoachNo = TrainUtil.fixCoachNo(realNameTicket.getCoach_no());
                if (tmpCoach.isEmpty()) {
                    tmpCoach = "|";
                }

                tmpCoachNo = tmpCoachNo + (tmpCoachNo.contains("加") ? "" : tmpCoach);

                // Station fields go through TrainUtil.noToName first; when that yields empty, the
                // name is looked up from the record's telecode instead.
                String tempFromStation = TrainUtil.noToName(fromStation);
                String tempToStation = TrainUtil.noToName(toStation);
                tempFromStation = TextUtils.isEmpty(tempFromStation) ? TrainUtil.statioName(realNameTicket.getFrom_telecode()) : tempFromStation;
                tempToStation = TextUtils.isEmpty(tempToStation) ? TrainUtil.statioName(realNameTicket.getTo_telecode()) : tempToStation;
                trainDate = trainDate.substring(0, 4) + "/" + trainDate.substring(4, 6)
                        + "/" + trainDate.substring(6, 8);
                // Unlike the other two senders, the raw train code is used here rather than a
                // value passed through TrainUtil.fixTrainCode.
                String Train_number = realNameTicket.getTrain_code();
                String Ticket_stock = StaticCode.getTicketTypeNameById(Integer.parseInt(realNameTicket.getTicket_type()));
                String Seat_number = TrainUtil.fixSeatNo(realNameTicket.getSeat_no(), realNameTicket.getSeat_type());

                sendTicketInfo(Train_number, trainDate, tempFromStation, tmpCoachNo, Ticket_stock,
                        tempToStation, Seat_number);
            }
        } else {
            tv_ticketcount.setVisibility(View.VISIBLE);
            sendMultiTicketInfo();
        }
    }

    /**
     * Shared sender for passenger and real-name summaries. It fills a TTrain_Information with a
     * 10-second timeout and passes it to the notifier chosen by the wallet flags.
     */
    private void sendTicketInfo(String Train_number, String sDateTime, String Start_station, String Carriage_number, String Ticket_stock, String Arrival_station, String Seat_number) {
        TTrain_Information trainInfo = new TTrain_Information();
        trainInfo.Train_number = Train_number;
        trainInfo.sDateTime = sDateTime;
        trainInfo.Start_station = Start_station;
        trainInfo.Carriage_number = Carriage_number;
        trainInfo.Ticket_stock = Ticket_stock;
        trainInfo.Arrival_station = Arrival_station;
        trainInfo.Seat_number = Seat_number;
        trainInfo.nTimeOut = 10;
        if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
            EticketWalletActivity.TransmitTrainInformation(trainInfo);
        }else {
            Main2Fragment.TransmitTrainInformation(trainInfo);
        }

    }

    /**
     * Builds the outbound summary for one passenger record: trims the seat fields before deriving
     * the coach suffix, reformats the yyyyMMdd date with slashes, and parses the ticket type code
     * as an integer.
     */
    private void resBluetoothInfo(ZcPsrBean psrBean) {
        String trainDate = psrBean.getTrainDate();
        String startStation = psrBean.getFromStationName();
        String endStation = psrBean.getToStationName();
        String seatType = psrBean.getSeatTypeCode().trim();
        String tmpCoach = TrainUtil.fixCoach(psrBean.getSeatNo().trim(), seatType);
        String tmpCoachNo = TrainUtil.fixCoachNo(psrBean.getCoachNo());
        if(tmpCoach.isEmpty()) {
            tmpCoach = "|";
        }
        tmpCoachNo = tmpCoachNo + (tmpCoachNo.contains("加") ? "" : tmpCoach);
        trainDate = trainDate.substring(0,4) + "/" + trainDate.substring(4,6)
                + "/" + trainDate.substring(6, 8);
        String Train_number = TrainUtil.fixTrainCode(psrBean.getTrainNo());
        String Ticket_stock = StaticCode.getTicketTypeNameById(Integer.parseInt(psrBean.getTicketTypeCode()));
        String Seat_number = TrainUtil.fixSeatNo(psrBean.getSeatNo(),psrBean.getSeatTypeCode());

        sendTicketInfo(Train_number, trainDate, startStation, tmpCoachNo, Ticket_stock,
                endStation, Seat_number);
    }

    /**
     * Parses the online passenger JSON, sorts it, fills the list and hands it to handlePsrData. An
     * empty or null array, or any exception, falls through to the local e-ticket lookup.
     */
    private void parseOnlinePsr(Message msg) {
        try {
            String psrStr = msg.getData().getString("ZcPsr");
            List<ZcPsrBean> onlinePsrs = JSON.parseArray(psrStr, ZcPsrBean.class);
            if (onlinePsrs != null && onlinePsrs.size()>0) {
                // Puts records whose full train number equals the login train ahead of the rest.
                // Collections.sort is stable, so each group keeps its server order; for example,
                // A, own, B becomes own, A, B.
                Collections.sort(onlinePsrs, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if(o1 instanceof ZcPsrBean && o2 instanceof ZcPsrBean) {
                            ZcPsrBean zcPsrBean = (ZcPsrBean)o2;
                            if(zcPsrBean.getTrainNo().compareTo(loginUser.getTrainNo()) == 0
                                    && ((ZcPsrBean) o1).getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                return 0;
                            } else if(zcPsrBean.getTrainNo().compareTo(loginUser.getTrainNo()) == 0
                                    && ((ZcPsrBean) o1).getTrainNo().compareTo(loginUser.getTrainNo()) != 0) {
                                return 1;
                            } else if(zcPsrBean.getTrainNo().compareTo(loginUser.getTrainNo()) != 0
                                    && ((ZcPsrBean) o1).getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                // Unlike the local path, online records are not filtered by ID type; handlePsrData
                // and the listener apply the ID-type rule only at registration.
                ticket_no_content.setVisibility(View.GONE);
                rv_ticketinfo.setVisibility(View.VISIBLE);
                List<ZcPsrBean> checkList = new ArrayList<>(onlinePsrs);
                mRvAdapter.setDatas(checkList, "bluetooth");
                handlePsrData(onlinePsrs);
            } else {
                queryEticketInfo();
            }
        } catch (Exception e) {
            Log.i("IDInfoActivity", "handleMessage online psr : " + e.getMessage());
            queryEticketInfo();
        }
    }

    /**
     * Handles a successful real-name reply. It strips the "code---" prefix by cutting at the first
     * "[", parses each element into RealNameTicketInfoBean, sorts, shows and sends them, and then
     * tries automatic registration. An empty array clears the list and sends the not-found notice.
     */
    private void parseOnlineRealName(Message msg) {
        try {
            String ticketStr = msg.getData().getString("value");
            // A missing value leaves the screen unchanged.
            if(ticketStr==null){
                return;
            }
            // With a value of 0---[...], this keeps [...]. Without any "[", indexOf gives -1,
            // substring throws, and the catch below only prints it.
            int startindex=ticketStr.indexOf("[");
            ticketStr=ticketStr.substring(startindex);
            JSONArray jsonArray = JSON.parseArray(ticketStr);
            if (jsonArray.size()>0) {
                List<RealNameTicketInfoBean> infoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is re-serialized and parsed separately into the bean; a failure
                    // on any element drops the whole reply in the catch.
                    RealNameTicketInfoBean zcPsrBean = JSON.parseObject(jsonArray.getString(i), RealNameTicketInfoBean.class);
                    infoList.add(zcPsrBean);
                }
                if (infoList.size() > 0) {
                    // Same ordering rule as the passenger sort: records whose full train number
                    // equals the login train come first, and ties keep their order.
                    Collections.sort(infoList, new Comparator<Object>() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            if(o1 instanceof RealNameTicketInfoBean && o2 instanceof RealNameTicketInfoBean) {
                                RealNameTicketInfoBean zcPsrBean = (RealNameTicketInfoBean)o2;
                                RealNameTicketInfoBean zcPsrBean1 = (RealNameTicketInfoBean)o1;
                                if(zcPsrBean.getTrain_no().compareTo(loginUser.getTrainNo()) == 0
                                        && zcPsrBean1.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                    return 0;
                                } else if(zcPsrBean.getTrain_no().compareTo(loginUser.getTrainNo()) == 0 &&
                                        zcPsrBean1.getTrain_no().compareTo(loginUser.getTrainNo()) != 0) {
                                    return 1;
                                } else if(zcPsrBean.getTrain_no().compareTo(loginUser.getTrainNo()) != 0 &&
                                        zcPsrBean1.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });

                    ticket_no_content.setVisibility(View.GONE);
                    rv_ticketinfo.setVisibility(View.VISIBLE);
                    List<RealNameTicketInfoBean> checkList = new ArrayList<>(infoList);
                    mRvAdapter.setDatas(checkList, "bluetooth");
                    // Sent before the registration loop, so the outbound summary or multi-ticket
                    // notice goes out even when no record is registered afterwards.
                    sendRealNameInfoToBlue(infoList);

                    // Matches are counted by the first 10 characters of train_no. One match is
                    // registered only for ID types "1", "3" or "N", with no confirmation dialog.
                    // More than one shows the count view; sendRealNameInfoToBlue has already sent
                    // the multi-ticket notice. None posts what 9.
                    int reCount = 0;
                    int recordIndex = -1;
                    for(int j=0; j<infoList.size(); j++) {
                        RealNameTicketInfoBean infoBean = infoList.get(j);
                        if(infoBean != null) {
                            if(TextUtils.equals(infoBean.getTrain_no().substring(0,10),
                                    loginUser.getTrainNo().substring(0,10))) {
                                ++reCount;
                                recordIndex = j;
                            }
                        }
                    }
                    if(reCount > 0) {
                        if(reCount == 1) {
                            RealNameTicketInfoBean bean = infoList.get(recordIndex);
                            if(TextUtils.equals(bean.getTrain_no().substring(0,10),
                                    loginUser.getTrainNo().substring(0,10))) {
                                if("1".equals(bean.getId_type()) || "3".equals(bean.getId_type()) || "N".equals(bean.getId_type())) {
                                    RegisterUtils.insertSeatCheckBean(null, null, bean, "1");
                                }
                            }
                        } else {
                            tv_ticketcount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 9;
                        handler.sendMessage(message);
                    }
                } else {
                    // With a non-empty array this branch cannot be reached, since every element
                    // adds one bean; it mirrors the empty-array branch below.
                    sendNoContentToBlue();
                    List<RealNameTicketInfoBean> checkList = new ArrayList<>();
                    mRvAdapter.setDatas(checkList, "bluetooth");
                }
            } else {
                // An empty array shows the not-found text in place of the list and clears the
                // adapter.
                sendNoContentToBlue();
                List<RealNameTicketInfoBean> checkList = new ArrayList<>();
                mRvAdapter.setDatas(checkList, "bluetooth");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows 未查到信息 in place of the ticket list and sends the same text as a 30-second notice to the
     * notifier chosen by the wallet flags.
     */
    private void sendNoContentToBlue() {
        TAbnormal_Information abnormalInfo = new TAbnormal_Information();
        abnormalInfo.nTimeOut = 30;
        abnormalInfo.sTitle = "提示:";
        abnormalInfo.sContent = "未查到信息";
        ticket_no_content.setVisibility(View.VISIBLE);
        ticket_no_content.setText(abnormalInfo.sContent);
        rv_ticketinfo.setVisibility(View.GONE);
        try {
            if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                EticketWalletActivity.ABnormalInformation(abnormalInfo);
            }else {
                Main2Fragment.ABnormalInformation(abnormalInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description:实名制查询
     */
    public void realname_record() {

        // Uses a new plain thread instead of mExecutorService, so onDestroy's shutdown does not
        // cover this request. Every outcome, including exceptions, ends in a what 1 or what 2
        // message.
        Runnable runnable = null;
        runnable = new Runnable() {

            public void run() {
                RpcResponse response = new RpcResponse();
                Date currentTime = new Date();
                // Today's date as yyyyMMdd; the System.out line below only prints it.
                String paramTime = DateHelper.getStringByDate("yyyyMMdd", currentTime);
                System.out.print("当前时间："+paramTime);
                int errorCode = -1;
                try {
                    // The login start date and today's date are joined with no separator into one
                    // field. The request is "1", IDno, that field and "000", tab-separated, sent
                    // as service 14.
                    String trainDate = loginUser.getStartDate() + paramTime;
                    String parameter = "1" + "\t" + IDno + "\t"+trainDate+"\t"+"000";
                    response = new ZcService().univers_command_query(14,parameter,"14","V2.002.00");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // A non-zero code from the exception is kept as the return code; code 0 is
                    // replaced by -1, so the result is still posted as a failure (what 2) and
                    // never as an empty success.
                    int errcode = Integer.parseInt(e.getCode()) != 0 ? Integer.parseInt(e.getCode()) : errorCode;
                    response.setRetcode(errcode);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    // Business errors carry their message and code in an ExceptionMsg; the same
                    // zero-to-minus-one rule applies.
                    ExceptionMsg busExceoption = e.getBusinessExceptionMessage();
                    response.setErrorMsg(busExceoption.getMessage());
                    int errcode = Integer.parseInt(busExceoption.getCode()) != 0 ? Integer.parseInt(busExceoption.getCode()) : errorCode;
                    response.setRetcode(errcode);
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other exception becomes return code -1 with the exception message.
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(errorCode);
                }
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                String value = "";
                // The value always starts with the return code and "---"; parseOnlineRealName
                // relies on finding the JSON array after that prefix.
                if (response.getRetcode() == 0) {
                    value = response.getRetcode() + "---" + response.getResponseBody().toString();
                }else {
                    value = response.getRetcode() + "---" + response.getErrorMsg();
                }
                if(response.getRetcode() == 0){
                    b.putString("value", value);
                    msg.setData(b);
                    msg.what = 1;
                }else{
                    b.putString("value", value);
                    msg.setData(b);
                    msg.what = 2;
                }
                // The response is delivered through the handler, so parsing and view updates
                // happen on the main thread.
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Click dispatch for the header and entry views. Most entries open a query screen for the same
     * document number; the back icon finishes the activity.
     */
    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.ll_continue:
                    // ContinueActivity and NewProductActivity receive the number under idNo, while
                    // the query screens below receive it as idno together with from=search; the
                    // key spelling differs per target.
                    Intent btnNOticket_info2 = new Intent(IDInfoActivity.this, ContinueActivity.class);
                    btnNOticket_info2.putExtra("idNo", IDno);
                    startActivity(btnNOticket_info2);
                break;
            case R.id.zj_dzp:
            case R.id.zj_dzp_btn:
                Intent btnNOticket_info = new Intent(IDInfoActivity.this, ETicketQuery.class);
                btnNOticket_info.putExtra("from", "search");
                btnNOticket_info.putExtra("idno", IDno);
                startActivity(btnNOticket_info);
                break;
            case R.id.zj_ccz:
            case R.id.zj_ccz_btn:
                Intent btnCard_info = new Intent(IDInfoActivity.this, CczCheckActivity.class);
                btnCard_info.putExtra("from", "search");
                btnCard_info.putExtra("idno", IDno);
                startActivity(btnCard_info);
                break;
            case R.id.zj_bx:
            case R.id.zj_bx_btn:
                Intent btness = new Intent(IDInfoActivity.this, InsuranceCheckActivity.class);
                btness.putExtra("from", "search");
                btness.putExtra("idno", IDno);
                startActivity(btness);
                break;
            case R.id.zj_bq_btn:
            case R.id.zj_bq:
                Intent btnCard_bq = new Intent(IDInfoActivity.this, OnlineSupplyActivity.class);
                btnCard_bq.putExtra("from", "search");
                btnCard_bq.putExtra("idno", IDno);
                startActivity(btnCard_bq);
                break;
            case R.id.ll_new_product:
                Intent toNewProduct = new Intent(this, NewProductActivity.class);
                toNewProduct.putExtra("idNo",IDno);
                startActivity(toNewProduct);
                break;
        }
    }


    /**
     * Sends 多张票 as a 30-second notice and logs it with the login train. It does not register
     * anything; the caller has already shown or is about to show tv_ticketcount.
     */
    private void sendMultiTicketInfo() {
        TAbnormal_Information abnormalInfo = new TAbnormal_Information();
        abnormalInfo.nTimeOut = 30;
        abnormalInfo.sTitle = "提示:";
        abnormalInfo.sContent = "多张票";
        LogWrite.writeIDinfoLog("5.多张票：" + strCPXX, loginUser.getStartDate(), loginUser.getTrainCode());

        try {
            if(WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                EticketWalletActivity.ABnormalInformation(abnormalInfo);
            }else {
                Main2Fragment.ABnormalInformation(abnormalInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdown lets an online passenger query that is already queued finish, but accepts no new
     * tasks. The real-name thread and handler messages still posted may arrive after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }

}
