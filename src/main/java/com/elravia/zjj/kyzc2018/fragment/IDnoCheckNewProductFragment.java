/*
 * Looks up the products linked to an ID number for the stored train code and start date, and marks
 * each product that cannot be used with a reason. The ID comes from the intent, from typing or
 * from an OCR scan. queryNewProduct runs the remote query on a worker thread and sends one Message
 * to handler. handler parses the JSON list, checks each bean and refreshes the list view. init
 * must first load the stop names and train dates, because the query and the station check both
 * read them. Tapping a product opens the write-confirm screen with that bean.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.NewProductWriteConfirmActivity;
import com.elravia.zjj.kyzc2018.adapter.NewProductAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.NewProductBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDnoCheckNewProductFragment extends BaseFragment {
    private static final String TAG = "IDnoCheckNewProductFrag";
    @BindView(R.id.tv_trainCode)
    TextView tv_trainCode;
    @BindView(R.id.tv_startDate)
    TextView tv_startDate;
    @BindView(R.id.et_IDNo)
    EditText et_IDNo;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.app_bar)
    View app_bar;
    @BindView(R.id.btn_order2)
    View btn_order2;

    private NewProductAdapter adapter;
    private Activity context;
    /**
     * Set only after stops have loaded; its last entry supplies the end date sent with the query.
     */
    private List<String> trainDateList;
    /**
     * Station names taken from the local stop-time table; it stays null when that table is empty,
     * and queryNewProduct then refuses to run.
     */
    private List<String> stopList;
    /**
     * Holds the ID from the intent at first; each query overwrites it with the trimmed,
     * upper-cased input, and handler reads it again in its not-found message.
     */
    private String idNo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_product, null);
        ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so the @Subscribe onClick gets
        // EventBus posts only while the view exists.
        EventBus.getDefault().register(this);
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        app_bar.setVisibility(View.GONE);
        btn_order2.setVisibility(View.GONE);
        FileCache.allFileCache();
        tv_trainCode.setText(PreferenceUtils.getInstance().getTrainCode());
        tv_startDate.setText(PreferenceUtils.getInstance().getStartDate());
        // Starts with no data; handler supplies or clears the list after each query.
        adapter = new NewProductAdapter(getActivity(),null);
        listView.setAdapter(adapter);
        adapter.setOnProductClickListener(new NewProductAdapter.OnProductClickListener() {
            @Override
            public void onClick(NewProductBean bean) {
                writeConfirm(bean);
            }
        });
        // This local list shadows the field; the field receives only the station names, in the
        // loop below.
        List<StopTimeBean> stopList = DBUtil.queryAllStopTimes();
        // Returning early leaves stopList and trainDateList null, and queryNewProduct checks for
        // that before querying.
        if(stopList.size() == 0){
            ToastUtils.showToast(context,"请等待停靠站下载完毕后使用");
            return;
        }
        this.stopList = new ArrayList<>();
        for(int i = 0;i < stopList.size();i++){
            String stationName =stopList.get(i).getStationName();
            this.stopList.add(stationName);
        }

        trainDateList = TrainUtil.getTrainDateList();

        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null) {
            // A missing "idno" extra becomes an empty string, and the text field is then left
            // unchanged.
            idNo = bundle.getString("idno") == null ? "" : bundle.getString("idno");
            if(!TextUtils.isEmpty(idNo)) {
                et_IDNo.setText(idNo);
            }
        }
    }

    private void writeConfirm(NewProductBean bean) {
        Intent intent = new Intent(context, NewProductWriteConfirmActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

    private void queryNewProduct() {
        // Trimmed and upper-cased, so " 1234x " becomes "1234X"; this same value is sent to the
        // server and shown in messages.
        idNo = et_IDNo.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(idNo)) {
            Toast.makeText(context, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (trainDateList == null || stopList == null) {
            ToastUtils.showToast(context,"请等待停靠站下载完毕后使用");
            return;
        }
        // The cast requires the host activity to be an AppCompatActivity; handler dismisses this
        // dialog when the result arrives.
        WaitDialog.show((AppCompatActivity) context,"正在查询");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The parameters are tab-separated positional slots, and empty slots remain as
                    // bare tabs. They hold the ID, the train code, and the start and end dates
                    // with dashes removed (a yyyy-MM-dd value becomes yyyyMMdd), followed by fixed
                    // values. The end date is the last train date, or TimeUtil.getCurrentTime2()
                    // when that list is empty.
                    String paramStr = "4\t\t"+idNo+"\t\t"+PreferenceUtils.getInstance().getTrainCode()+"\t\t\t"
                            +PreferenceUtils.getInstance().getStartDate().replace("-","")+"\t"
                            +(trainDateList.size() > 0 ? trainDateList.get(trainDateList.size()-1).replace("-",""):TimeUtil.getCurrentTime2())+"\t\t\t\t\t0\t0\t"
                            + ZcPsrUtils.PSR_OPERATER_MSG +"\t3";
                    Log.i(TAG, "查询入参: "+paramStr);

                    ZcService service = new ZcService();
                    // This is a blocking remote call, which is why it runs on this worker thread
                    // and not on the handler's thread.
                    RpcResponse rpcResponse = service.univers_command_query(38,paramStr,
                            "0", "V2.002.00");
                    // Retcode 0 sends what 0 with the response body as a string; any other code
                    // sends what 1 with a retry prompt and the server's error text.
                    if (rpcResponse.getRetcode() == 0) {
                        msg.what = 0;
                        msg.obj = rpcResponse.getResponseBody().toString();
                        Log.i(TAG, "查询出参: "+msg.obj);
                    }else{
                        msg.what = 1;
                        msg.obj = "查询失败，请重试"+rpcResponse.getErrorMsg();
                    }
                } catch(BusinessException e) {
                    msg.what =1;
                    msg.obj = e.getBusinessExceptionMessage().getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    msg.what = 1;
                    msg.obj = e.getMessage();
                    e.printStackTrace();
                }
                // Views cannot be touched from this thread; sending the message moves the result
                // onto the handler's thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public  void onClick(View v){
        switch (v.getId()){
            case R.id.img_ocr:
                ocrScan();
                break;
            case R.id.btn_query:
                queryNewProduct();
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and handleMessage runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                // The dialog is dismissed before the liveness check, so it closes even when the
                // activity is going away.
                WaitDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Results that arrive for a finishing or destroyed activity are dropped, because
            // showing a dialog needs a live activity.
            if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 0:
                        try {
                            String msgJson = (String)msg.obj;
                            // A body that begins with [{"data":"1 is treated as "no products
                            // found" before any JSON parsing takes place.
                            if(msgJson.startsWith("[{\"data\":\"1")){
                                MessageDialog.show((AppCompatActivity) getActivity(),"提示",
                                        "未查到\""+idNo+"\"的新产品信息，请仔细核对乘车车次、乘车人证件信息后再试！");
                                adapter.setData(null);
                                // The list view is refreshed by setting the adapter again after
                                // setData.
                                listView.setAdapter(adapter);
                                return;
                            }
                            List<NewProductBean> list = JSON.parseArray(msgJson, NewProductBean.class);
                            if(list != null && list.size() >0){
                                NewProductBean bean = list.get(0);
                                // Only the first bean's retInfo decides whether the whole list is
                                // shown; for any other value, its text is shown in a dialog and
                                // the list is cleared.
                                if("success".equals(bean.getRetInfo())) {
                                    for(int i=0;i<list.size();i++){
                                        NewProductBean productBean = list.get(i);
                                        // The checks run in a fixed order, and the first one that
                                        // fails sets the reason: a valid count of zero, then
                                        // expiry, then out_flag. A bean that passes every check
                                        // keeps whatever reason it came with from parsing.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                                        String flag = productBean.getOut_flag();
                                        if("0".equals(productBean.getValid_count())) {
                                            productBean.setReason("该产品可用次数为0，无法约号，请选择其它产品或进行补票操作");
                                        }else if(df.parse(productBean.getInvalid_date()).getTime() < new Date().getTime()) {
                                            productBean.setReason("该产品已过期，无法约号，请选择其它产品或进行补票操作");
                                        }else if("1".equals(flag) || "2".equals(flag)){
                                            boolean fromFlag = false;
                                            boolean toFlag = false;
                                            // 发站、到站可含多个站名，以*分隔，任一站名在停靠站内即可
                                            String fromStation = productBean.getFrom_station_name();
                                            if (!TextUtils.isEmpty(fromStation)) {
                                                // Example: "A*B*" becomes "A、B、", the trailing
                                                // separator is cut to give "A、B", and the split
                                                // yields A and B. One match in stopList is enough.
                                                fromStation = fromStation.replace("*","、");
                                                if (fromStation.endsWith("、")) {
                                                    fromStation = fromStation.substring(0, fromStation.length()-1);
                                                }
                                            } else {
                                                // A null or empty name becomes "", which splits into
                                                // a single empty entry that matches only if stopList
                                                // holds an empty name.
                                                fromStation = "";
                                            }
                                            String stationsStr[] = fromStation.split("、");
                                            for(int j=0;j<stationsStr.length;j++){
                                                if(stopList.contains(stationsStr[j])){
                                                    fromFlag = true;
                                                    break;
                                                }
                                            }

                                            String toStation = productBean.getTo_station_name();
                                            if (!TextUtils.isEmpty(toStation)) {
                                                toStation = toStation.replace("*","、");
                                                if (toStation.endsWith("、")) {
                                                    toStation = toStation.substring(0, toStation.length()-1);
                                                }
                                            } else {
                                                toStation = "";
                                            }
                                            String stationsStr1[] = toStation.split("、");
                                            for(int j=0;j<stationsStr1.length;j++){
                                                if(stopList.contains(stationsStr1[j])){
                                                    toFlag = true;
                                                    break;
                                                }
                                            }

                                            // The from-station failure is reported first; the
                                            // to-station reason appears only when the from-station
                                            // matched.
                                            if(!fromFlag){
                                                productBean.setReason("发站不在停靠站范围内");
                                            }else if(!toFlag){
                                                productBean.setReason("到站不在停靠站范围内");
                                            }
                                        }else{
                                            // Flags 3, 5, 6 and 9 are replaced by status labels
                                            // (cancelled, refunded, invalidated, returned to
                                            // stock); any other flag is shown as its raw code.
                                            if("3".equals(flag)){
                                                flag = "已取消";
                                            }else if("5".equals(flag)){
                                                flag = "已退";
                                            }else if("6".equals(flag)){
                                                flag = "已失效";
                                            }else if("9".equals(flag)){
                                                flag = "已返库";
                                            }
                                            productBean.setReason("该产品状态为【"+flag+"】，无法约号，请选择其它产品或进行补票操作");
                                        }
                                    }
                                    adapter.setData(list);
                                }else{
                                    MessageDialog.show((AppCompatActivity) getActivity(),"提示",
                                            "错误信息\""+bean.getRetInfo()+"\"");
                                    adapter.setData(null);
                                }
                            }else{
                                MessageDialog.show((AppCompatActivity) getActivity(),"提示",
                                        "未查到\""+idNo+"\"的新产品信息，请仔细核对乘车车次、乘车人证件信息后再试！");
                                adapter.setData(null);
                            }
                            // This runs after all three outcomes above; an exception skips it, so
                            // the previous list stays on screen.
                            listView.setAdapter(adapter);
                        }catch (Exception e){
                            e.printStackTrace();
                            MessageDialog.show((AppCompatActivity) getActivity(),"提示",
                                    "错误信息\""+e.getMessage()+"\"");
                        }
                        break;
                    case 1:
                        // Shows the failure text built on the worker thread exactly as it was
                        // produced.
                        MessageDialog.show((AppCompatActivity) getActivity(),"提示",
                                (String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Time of the last accepted OCR result, used to drop repeated results that arrive within one
     * second.
     */
    private long mOldTime = 0;

    public void ocrScan() {
        // The engine and form settings are applied again on every scan, before recognize is
        // called.
        EngineManager.getInstance().initEngine(context);
        FormManager.getInstance().setPackageName(context.getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);

        FormDataCallBack formDataCallBack = new FormDataCallBack() {

            @Override
            public void onCardDetected(List<Map<String, Object>> map) {

            }

            @Override
            public void onCameraDenied() {

            }

            @Override
            public void onCardDetected(String s, Bitmap srcImg) {
                // 1秒内重复识别的结果忽略
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // With the "18_" prefix, the first two characters parse to 18, so substring(3)
                // gives back s unchanged. A null s becomes "18_null" and then "null", which the
                // check below skips.
                String recWords = "18_" + s;
                if (recWords != null) {
                    try {
                        if (Integer.valueOf(recWords.substring(0,2)) == 18) {
                            recWords = recWords.substring(3);
                        }
                        if (!recWords.equals("null") && !recWords.equals("NULL")) {
                            et_IDNo.setText(recWords);
                        }
                    }catch(Exception e){
                    }
                }
            }
        };
        // Results arrive asynchronously through the callback; only the string-and-bitmap
        // onCardDetected acts on them, and the other two callbacks do nothing.
        FormManager.getInstance().recognize("mrzid.xml", formDataCallBack, context);

    }
}
