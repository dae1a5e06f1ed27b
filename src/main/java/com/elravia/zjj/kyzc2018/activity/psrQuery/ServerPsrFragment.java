/*
 * Looks up a passenger's ticket records by ID number, using the cached train code and a chosen
 * travel date, and shows the records that pass a coach/seat or boarding/arrival-station filter in
 * a RecyclerView. A query starts from the query button, from an OCR result in ocrScan, or from an
 * IDNoEvent posted on EventBus, and VersonConfig.PASSENGER_INFO_TYPE picks psr_query or
 * eticket_query. Either method calls ZcService on a new thread and posts a Message to handler. The
 * handler parses the body into ZcPsrBean or ServerPsrBean according to type, filters it through
 * DataUtil.getEligibleData and feeds serverPsrAdapter. The fields checkSourceType, isOcr and type
 * pass the mode between the text watcher, the click handlers and the handler, so the order in
 * which they are set matters.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.queryinfos.IDnoCheckActivity;
import com.elravia.zjj.kyzc2018.adapter.ServerPsrAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.ServerPsrBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.IDNoEvent;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound in onCreateView, so every other method assumes it has run. The host must be an
 * AppCompatActivity, because context is cast to Activity for the OCR engine and to
 * AppCompatActivity for MessageDialog.
 */
public class ServerPsrFragment extends BaseFragment{
    private static final String TAG = "ServerPsrFragment";
    /**
     * Set from getContext() in onCreateView and null before that, so showDialog, ocrScan and the
     * message dialogs work only after the view is created.
     */
    private Context context;
    @BindView(R.id.tv_boardStation)
    TextView tvBoardStation;
    @BindView(R.id.tv_arrStation)
    TextView tvArrStation;
    @BindView(R.id.fl_stations)
    FlexboxLayout stationLayout;
    @BindView(R.id.et_seatNo)
    EditText etSeatNo;
    @BindView(R.id.fl_seat)
    FlexboxLayout seatLayout;
    @BindView(R.id.tv_coachNo)
    TextView tvCoachNo;
    @BindView(R.id.et_trainCode)
    EditText etTrainCode;
    @BindView(R.id.tv_querymode)
    TextView tvQueryEticketMode;
    @BindView(R.id.fl_equery_mode)
    FlexboxLayout equeryModeLayout;
    @BindView(R.id.eticket_idNo)
    EditText eticket_idNo;
    @BindView(R.id.btn_eticket_query)
    Button btn_eticket_query;
    @BindView(R.id.eticket_query_traindate)
    TextView eticket_query_traindate;//乘车日期
    @BindView(R.id.eticket_list_query_rv)
    RecyclerView eticket_list_query_rv;//回显查询结果
    @BindView(R.id.eticket_result_msg)
    TextView eticket_result_msg;//返回的查询结果
    @BindView(R.id.eticket_query_idtype)
    TextView idType;//证件类型
    @BindView(R.id.eticket_query_idtype_flex)
    FlexboxLayout fbLayout_idtpe;//证件类型
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.img_eticket_clear)
    ImageView imgIdClear;
    @BindView(R.id.img_ocr)
    ImageView imgOcr;

    /**
     * Created in initData and attached in initView, which is why initData has to run first.
     */
    private RecyclerView.LayoutManager eticketLayoutManager;
    private ServerPsrAdapter serverPsrAdapter;//查询结果adapter
    /**
     * Built lazily on the first eticket_query and reused. Every handler branch that ends a query
     * dismisses it if it exists, so psr_query, which does not show it, is unaffected.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Holds the raw beans of the latest response. It is cleared on each button query and again in
     * the handler before it is refilled, and it is copied before filtering so the filter works on
     * a separate list.
     */
    private List<Object> mData = new ArrayList<>();//查询结果展示类表
    /**
     * Display names come from the values of Infos.passengerIDTypeMap in that map's key order, and
     * the picker's position indexes straight into this list. psr_query maps the chosen name back
     * through StaticCode.getPaperIdByName.
     */
    private ArrayList<String> mTypeNameList;//查询证件类型名称
    //查询返回数据源标记
    private int checkSourceType=1;
    /**
     * Set to 1 by psr_query and 2 by eticket_query on the UI thread before the worker starts. The
     * handler reads it when the result arrives to choose the bean class and the adapter's display
     * type, so it reflects the most recently started query.
     */
    private int type;
    /**
     * Becomes true on the first OCR or IDNoEvent query. Only those two paths assign it, so
     * afterwards it stays true and makes the text watcher reset to manual mode even on
     * multi-character changes.
     */
    private boolean  isOcr=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.activity_infor_cx_eticket_check, container, false /* attachToRoot*/);
        // Must come before initData and initView, which both touch bound views.
        ButterKnife.bind(this, view);
        context=getContext();
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // and EventBus throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Started here for ocrScan and released in onDestroy.
        EngineManager.getInstance().initEngine((Activity) context);
        initData();
        initView();
        return view;
    }

    @Override
    @Subscribe()
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the destroyed fragment stops receiving
        // IDNoEvent posts.
        EventBus.getDefault().unregister(this);
        EngineManager.getInstance().finishEngine();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Cleared because initData runs with every onCreateView. Without this, the station pickers
        // would list each stop repeatedly.
        stations.clear();
        List<StopTimeBean> listst = DBUtil.queryAllStopTimes();
        // A null result from the database leaves the station pickers empty instead of failing.
        if (listst != null) {
            for (int i = 0; i < listst.size(); i++) {
                String stationName = listst.get(i).getStationName();
                stations.add(stationName);
            }
        }
        // Replaces the empty initial list, and the query-mode picker indexes into whatever list
        // this returns.
        eticketQueryModes=StaticCode.getAllQueryModeName();
        // 设置线型显示
        eticketLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // 把Item的分割线注册进RecyclerView 这里为线型 ,VERTICAL为竖向的分割线水平的是HORIZONTAL
        eticket_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // The adapter starts with the same list object as mData; later results are handed over
        // through updateData.
        serverPsrAdapter = new ServerPsrAdapter(mData);
        mTypeNameList=new ArrayList<>();
        // Only the map's values are kept for display; the keys are dropped.
        for (String key : Infos.passengerIDTypeMap.keySet()) {
            mTypeNameList.add(Infos.passengerIDTypeMap.get(key)+"");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvtitle.setText("联网电子票查询");
        imgOcr.setVisibility(View.VISIBLE);
         // The string query_eticket_mode1 selects the coach and seat filter, and any other mode
         // selects the station filter, both in the watcher and in the query-button checks.
         tvQueryEticketMode.setText(this.getResources().getString(R.string.query_eticket_mode1));
        idType.requestFocus();

        fbLayout_idtpe.setVisibility(View.VISIBLE);
        eticket_list_query_rv.setLayoutManager(eticketLayoutManager);
        eticket_list_query_rv.setAdapter(serverPsrAdapter);
        eticket_query_traindate.setText(DateHelper.getNowDateString());//乘车日期默认当前日期
        // The default type is one of the names that keep the OCR button visible, matching imgOcr
        // being shown above.
        idType.setText("二代");
        eticket_idNo.setHint("请输入证件号");
        // The train code cannot be typed and is filled from PreferenceUtils, and onClick refuses a
        // query while it is empty.
        etTrainCode.setEnabled(false);//车次不可编辑
        etTrainCode.setText(PreferenceUtils.getInstance().getTrainCode());//默认加载缓存的车次

        //车次转小写为大写
        etTrainCode.setTransformationMethod(mMethod);
        //证件号全部转换为大写
        eticket_idNo.setTransformationMethod(mMethod);
        //输入框内容变化监听并联动相关控件，清除按钮、前端查询选项
        eticket_idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after is the length of the text replacing the changed range. Deleting, typing a
                // single character or clearing with setText("") gives 0 or 1 and resets to manual
                // mode: checkSourceType becomes 1, the query-mode row shows, and the seat or
                // station row shows to match the current mode. A longer insertion resets only when
                // isOcr is already true.
                if (after<= 1) {
                    checkSourceType=1;
                    equeryModeLayout.setVisibility(View.VISIBLE);
                    if(TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                        seatLayout.setVisibility(View.VISIBLE);
                        stationLayout.setVisibility(View.GONE);
                    }else{
                        seatLayout.setVisibility(View.GONE);
                        stationLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Worked case: the first 18-character OCR result arrives with isOcr false, so
                    // nothing resets here. On later results isOcr is true and this branch resets
                    // to manual mode, then the lines after setText in ocrScan switch back to OCR
                    // mode.
                    if(isOcr) {
                        checkSourceType=1;
                        equeryModeLayout.setVisibility(View.VISIBLE);
                        if(TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                            seatLayout.setVisibility(View.VISIBLE);
                            stationLayout.setVisibility(View.GONE);
                        }else{
                            seatLayout.setVisibility(View.GONE);
                            stationLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // text appears or disappears.
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);  // 设置图标不可见
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);  // 设置图标可见
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the check after the edit, so the icon matches the final text.
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);  // 设置图标不可见
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);  // 设置图标可见
                }
            }
        });
        // An ID passed in the arguments is placed in the field. Because isOcr is still false,
        // either branch of the watcher leaves the fragment in manual mode.
        if (getArguments() != null) {
            String idnoStr = getArguments().getString("idno");
            eticket_idNo.setText(idnoStr + "");
        }

    }

    // 创建查询点击事件
    @Subscribe
    @OnClick({R.id.btn_eticket_query, R.id.eticket_query_traindate_flex, R.id.eticket_query_idtype,R.id.img_eticket_idtype, R.id.img_eticket_clear, R.id.btn_eticket_query_more,R.id.btn_eticket_query_more_img, R.id.img_ocr,
            R.id.fl_equery_mode, R.id.tv_boardStation, R.id.tv_arrStation, R.id.tv_coachNo})

    public void onClick(View view) {
        // One listener serves every view listed in @OnClick and dispatches on the view id.
        switch (view.getId()) {
            case R.id.btn_eticket_query:
                // 点击查询，初始化数据
                eticket_result_msg.setText("");//查询提示语
                eticket_result_msg.setVisibility(View.GONE);//隐藏按钮
                // Old results are cleared before validation, so a refused query still leaves an
                // empty list.
                mData.clear();
                serverPsrAdapter.updateData(mData,1);
                if(TextUtils.isEmpty(etTrainCode.getText())){
                    MessageDialog.show((AppCompatActivity)context, "提示","车次信息不能为空");
                    return;
                }
                if(TextUtils.isEmpty(idType.getText())){
                    MessageDialog.show((AppCompatActivity)context, "提示","证件类型不能为空");
                    return;
                }
                // checkSourceType 1 means the criteria were entered by hand: coach plus a 2 to 4
                // character seat, or both stations, depending on the selected mode. The value 2 is
                // set after an OCR result or an IDNoEvent and skips these checks; it is also
                // passed to DataUtil.getEligibleData.
                if(checkSourceType==1) {
                    if (TextUtils.equals(this.getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                        if(TextUtils.isEmpty(tvCoachNo.getText())||TextUtils.isEmpty(etSeatNo.getText())){
                            MessageDialog.show((AppCompatActivity)context, "提示","手工输入查询车厢和席位信息不能为空");
                            return;
                        }
                        int seatNolen=etSeatNo.getText().toString().length();
                        // For example "5" (length 1) and "12345" (length 5) are rejected, while
                        // "05" and "0105" pass.
                        if(seatNolen<2||seatNolen>4){
                            MessageDialog.show((AppCompatActivity)context, "提示","席位长度有误，请重新输入");
                            return;
                        }
                    }else{
                        if(TextUtils.isEmpty(tvBoardStation.getText())||TextUtils.isEmpty(tvArrStation.getText())){
                            MessageDialog.show((AppCompatActivity)context, "提示","手工输入查询发到站信息不能为空");
                            return;
                        }
                    }
                }

                // The value 1 sends the ID through psr_query, and any other value uses
                // eticket_query; both re-check that the ID is not empty.
                if(VersonConfig.PASSENGER_INFO_TYPE==1){//实名制
                    psr_query();
                }else{
                   eticket_query();
                }
                break;
            case R.id.btn_eticket_query_more:
            case R.id.btn_eticket_query_more_img:
                // The current ID goes along as the "idno" extra only when the field is not empty.
                Intent intent = new Intent(getActivity(), IDnoCheckActivity.class);
                String eticketNum = "";
                if (null == eticket_idNo.getText()) {
                    eticketNum = "";
                } else {
                    eticketNum = eticket_idNo.getText().toString();
                }
                if (!eticketNum.equals("")) {
                    intent.putExtra("idno", eticketNum);//跳转到身份核验界面
                }
                startActivity(intent);

                break;
            case R.id.fl_equery_mode:
                // Changing the query mode swaps the seat and station rows but leaves
                // checkSourceType unchanged.
                showDialog("请选择查询方式", eticketQueryModes, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String value=eticketQueryModes.get(position);
                        tvQueryEticketMode.setText(value);
                        if(TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), value)) {
                            seatLayout.setVisibility(View.VISIBLE);//显示车厢、席位选项
                            stationLayout.setVisibility(View.GONE);
                        }else{
                            seatLayout.setVisibility(View.GONE);
                            stationLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            // Setting empty text fires the watcher with after 0, which also returns the fragment
            // to manual mode.
            case R.id.img_eticket_clear:
                // 清楚证件号
                eticket_idNo.setText("");
                break;
            case R.id.eticket_query_traindate_flex:
                //日历选择器
                setDate();
                break;
            case R.id.eticket_query_idtype:
            case R.id.img_eticket_idtype:
                // Captured before the picker opens, so the callback can tell whether the type
                // really changed.
                final String oldIdType=idType.getText().toString();
                showDialog("请选择证件类型", mTypeNameList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        idType.setText(mTypeNameList.get(position));
                        String newIdType=idType.getText().toString();
                        // Only a real change resets to manual mode; picking the same type again
                        // keeps OCR mode.
                        if(!TextUtils.equals(oldIdType,newIdType)){
                            checkSourceType=1;
                            seatLayout.setVisibility(View.VISIBLE);//显示车厢、席位选项
                        }
                        // The OCR button stays visible only for names containing one of these six
                        // fragments, the same ones the img_ocr case maps to a scan code.
                        if(newIdType.contains("二代")||newIdType.contains("外留")||newIdType.contains("临时")||newIdType.contains("护照")||newIdType.contains("港内")||newIdType.contains("台内")) {
                            imgOcr.setVisibility(View.VISIBLE);
                        }else{
                            imgOcr.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            // clear_idNo runs the watcher reset first, so a scan that yields nothing leaves an
            // empty field in manual mode.
            case R.id.img_ocr:
                //扫描证件
                clear_idNo();
                if(TextUtils.isEmpty(idType.getText().toString())){
                    ToastUtils.show(context,"请先选择证件类型");
                    return;
                }
                String idTypename=idType.getText().toString();
                // Names are tested in this order, so a name containing several fragments takes the
                // first match, and a name matching none starts no scan. The number passed is what
                // ocrScan puts in front of its result and reads back.
                if(idTypename.contains("二代")||idTypename.contains("临时")||idTypename.contains("外留")){
                    ocrScan(18);
                }else if(idTypename.contains("护照")){
                    ocrScan(13);
                }else if(idTypename.contains("港内")){
                    ocrScan(15);
                }else if(idTypename.contains("台内")){
                    ocrScan(10);
                }
                break;
            // Both station pickers share the list built in initData, and the picked position
            // indexes back into it.
            case R.id.tv_boardStation:
                //配置发站
                showDialog("请选择发站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvBoardStation.setText(stations.get(position));
                    }
                });
                break;
            case R.id.tv_arrStation:
                //配置到站
                showDialog("请选择到站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvArrStation.setText(stations.get(position));
                    }
                });
                break;
            // Coach numbers come from the shared Infos.waterCoachNos list, indexed by the picked
            // position.
            case R.id.tv_coachNo:
                //配置车厢号
                showDialog("请选择车厢", Infos.waterCoachNos, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvCoachNo.setText(Infos.waterCoachNos.get(position));
                    }
                });
                break;
        }
    }

    /**
     * 清除证件号
     */
    public void clear_idNo() {
        // Also fires the ID watcher with after 0, which resets manual mode.
        eticket_idNo.setText("");
    }


    /**
     * psr库接口查询
     */
    private void psr_query() {
        // Uppercased because the transformation method only changes what is drawn, and getText
        // still returns the typed lowercase letters.
        final String idNo = eticket_idNo.getText().toString().toUpperCase();
        if (idNo.length() == 0) {
            Toast.makeText(getActivity(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
         }
        // Set before the worker starts so that handler parses the body as ZcPsrBean.
        type=1;
        // Runs on a new thread and reports back only through handler: what 0 carries the
        // RpcResponse, and what 8 carries a text shown in a message dialog.
        final Runnable runnable = () -> {
            try {
                // 查询日期
                String strDate = eticket_query_traindate.getText().toString().replaceAll("-", "");
                // The date text loses its dashes, so ten characters become the eight-digit form.
                // In the tab-separated string, empty fields stay as consecutive tabs so each value
                // keeps its position, and the same date fills both the start and end date, so only
                // that day is searched.
                String seachParam = "";
                RpcResponse rpcResponse=new RpcResponse();
                //{ 0:电子票，1:纸质票， 3：二代， -1：读卡器}\t请求证件类型\t请求证件号\t姓名\t车次\t席别\t铺别\t开车日期（yyyymmdd）\t截至日期（yyyymmdd）\t
                seachParam="0\t" + StaticCode.getPaperIdByName(idType.getText().toString()) + "\t" + idNo +"\t\t"+etTrainCode.getText().toString().trim().toUpperCase()+"\t\t\t"
                        +strDate+"\t" +strDate+"\t\t\t\t\t0\t0\t"+ ZcPsrUtils.PSR_OPERATER_ONLINEQUERY;
                // The command number, parameter string, "0" and version text go to ZcService as
                // given.
                rpcResponse = new ZcService().univers_command_query(15, seachParam, "0", "V2.002.00");
                if (rpcResponse.getRetcode() == 0) {
                    // A successful call whose body contains this text is reported as a no-result
                    // message and is not parsed.
                    if(rpcResponse.getResponseBody().toString().contains("没有查到")) {
                        Message message = new Message();
                        message.what = 8;
                        Bundle bb = new Bundle();
                        bb.putString("data", "没有查到满足条件的PSR信息");
                        message.setData(bb);
                        handler.sendMessage(message);
                        return;
                    }
                    Message message = new Message();
                    Bundle bb = new Bundle();
                    bb.putSerializable("data", rpcResponse);
                    message.setData(bb);
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 8;
                    Bundle bb = new Bundle();
                    bb.putString("data", rpcResponse.getErrorMsg());
                    message.setData(bb);
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any exception, including one from the service call, becomes a what 8 message
                // carrying its text.
                e.printStackTrace();
                Message message = new Message();
                message.what = 8;
                Bundle bb = new Bundle();
                bb.putString("data", e.getMessage());
                message.setData(bb);
                handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 二代证订单查询
     */
    public void eticket_query() {
        // Set first so that handler parses the body as ServerPsrBean.
        type = 2;
        final String idNo = eticket_idNo.getText().toString().toUpperCase();
        if (idNo == null || idNo.length() == 0) {
            Toast.makeText(getActivity(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Built once and reused; a touch outside does not cancel it, so it stays until handler
        // dismisses it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity())
                    .setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // 联网
        final Runnable runnable = () -> {
                // 查询日期
                String strDate = eticket_query_traindate.getText().toString().replaceAll("-", "");
                // 查询结果存储对象
                RpcResponse rpcResponse = new RpcResponse();
                // Each exception type is turned into a failed RpcResponse, so a what 0 message
                // follows both success and failure.
                try {
                    ZcService zcService = new ZcService();
                    // 获取电子票列表
                    rpcResponse = zcService.check_get_order(strDate, idNo, "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // A code of 0 becomes -1 so the handler does not take the failure for success;
                    // for example "0" gives -1 and "1001" stays 1001.
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg bizExcptMsg = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(bizExcptMsg.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(bizExcptMsg.getCode()) == 0 ? -1 : Integer.valueOf(bizExcptMsg.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    // Other exceptions carry no code, so -1 marks them as failed.
                    rpcResponse.setRetcode(-1);
                }
                Message message = new Message();
                message.what = 0;
                Bundle bb = new Bundle();
                bb.putSerializable("data", rpcResponse);
                message.setData(bb);
                handler.sendMessage(message);
        };
        new Thread(runnable).start();
    }
    // 消息处理
    Handler handler = new Handler() {
        // new Handler() binds to the looper of the thread that constructs the fragment, so
        // handleMessage and all its view updates run there rather than on the worker threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the fragment has left its activity are dropped, since the
            // toasts and dialogs need the activity.
            if(ServerPsrFragment.this.getActivity()==null) return;
            switch (msg.what) {
                case 0:
                    try {
                        // Cleared again before being refilled from this response.
                        mData.clear();
                        eticket_result_msg.setVisibility(View.GONE);
                        RpcResponse response = (RpcResponse) msg.getData().get("data");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A non-zero code is shown as a toast in the form code---message, for
                        // example -1---followed by the exception text.
                        if (0 != response.getRetcode()) {
                            String errMsg;
                            if (response.getRetcode() == 0) {
                                errMsg = response.getRetcode() + "---" + response.getResponseBody().toString();
                            } else {
                                errMsg = response.getRetcode() + "---" + response.getErrorMsg();
                            }
                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            if(type == 1){
                                // Parsing errors, such as a body that is not a JSON array, fall to
                                // the catch below and show the parse-failure toast.
                                List<ZcPsrBean> list = JSON.parseArray(response.getResponseBody().toString(), ZcPsrBean.class);
                                if( list.size()==0) {//判断psr查询结果
                                    eticket_result_msg.setVisibility(View.VISIBLE);
                                    // The bold span starts at index 4 because three characters and
                                    // a quote come before the ID. For an 18-character ID it covers
                                    // indices 4 to 22, exactly the ID.
                                    SpannableString showMsg=new SpannableString("未查到\""+eticket_idNo.getText().toString()+"\"的电子票信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                                    // 设置字体
                                    showMsg.setSpan(new StyleSpan(Typeface.BOLD), 4, eticket_idNo.getText().toString().length()+4, 0);
                                    eticket_result_msg.setText(showMsg);
                                    serverPsrAdapter.updateData(new ArrayList<>(), type);
                                }else{
                                    for (int i = 0; i < list.size(); i++) {
                                        mData.add(list.get(i));
                                    }
                                    // The filter gets a copy of mData plus the current coach, seat
                                    // and stations and the code of the selected query mode. This
                                    // branch passes 1 where the order branch passes 5.
                                    List<Object> checkList=DataUtil.getEligibleData(new ArrayList<>(mData),1,checkSourceType,tvCoachNo.getText().toString().trim(),etSeatNo.getText().toString().trim(),
                                            tvBoardStation.getText().toString(),tvArrStation.getText().toString(),StaticCode.getEQueryModeCode(tvQueryEticketMode.getText().toString()));
                                    // An empty filter result shows the same not-found text as an
                                    // empty response, and the adapter gets a fresh empty list.
                                    if(checkList==null||checkList.isEmpty()) {
                                        eticket_result_msg.setVisibility(View.VISIBLE);
                                        SpannableString showMsg=new SpannableString("未查到\""+eticket_idNo.getText().toString()+"\"的电子票信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                                        showMsg.setSpan(new StyleSpan(Typeface.BOLD), 4, eticket_idNo.getText().toString().length()+4, 0);
                                        eticket_result_msg.setText(showMsg);
                                        serverPsrAdapter.updateData(new ArrayList<>(), type);
                                    }else{
                                        serverPsrAdapter.updateData(checkList, type);
                                    }
                                }
                            }else{
                                // Same flow as the psr branch, but the body is parsed as
                                // ServerPsrBean and the message speaks of real-name information.
                                List<ServerPsrBean> list = JSON.parseArray(response.getResponseBody().toString(), ServerPsrBean.class);
                                if( list.size()==0) {//判断实名制查询结果
                                    eticket_result_msg.setVisibility(View.VISIBLE);
                                    SpannableString showMsg=new SpannableString("未查到\""+eticket_idNo.getText().toString()+"\"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                                    // 设置字体
                                    showMsg.setSpan(new StyleSpan(Typeface.BOLD), 4, eticket_idNo.getText().toString().length()+4, 0);
                                    eticket_result_msg.setText(showMsg);
                                    serverPsrAdapter.updateData(new ArrayList<>(), type);
                                }
                                else{
                                    // 遍历查询条件中数组数据
                                    for (int i = 0; i < list.size(); i++) {
                                        mData.add(list.get(i));
                                    }
                                    List<Object> checkList=DataUtil.getEligibleData(new ArrayList<>(mData),5,checkSourceType,tvCoachNo.getText().toString().trim(),etSeatNo.getText().toString().trim(),
                                            tvBoardStation.getText().toString(),tvArrStation.getText().toString(),StaticCode.getEQueryModeCode(tvQueryEticketMode.getText().toString()));
                                    if(checkList==null||checkList.isEmpty()) {
                                        eticket_result_msg.setVisibility(View.VISIBLE);
                                        SpannableString showMsg=new SpannableString("未查到\""+eticket_idNo.getText().toString()+"\"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                                        // 设置字体
                                        showMsg.setSpan(new StyleSpan(Typeface.BOLD), 4, eticket_idNo.getText().toString().length()+4, 0);
                                        eticket_result_msg.setText(showMsg);
                                        serverPsrAdapter.updateData(new ArrayList<>(), type);
                                    }else{
                                        serverPsrAdapter.updateData(checkList, type);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "查询结果解析失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Starts a new eticket_query on the handler's thread, which reads the current ID
                // field.
                case 5:
                    eticket_query();
                    break;
                // Cases 2 and 3 only dismiss the progress dialog and show a fixed toast.
                case 2:// 没有查到该证件所持联网电子票信息
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "没有查到该证件所持联网电子票信息", Toast.LENGTH_SHORT).show();
                    break;
                case 3:// 网络异常
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                // Carries psr_query's no-result texts and errors, shown in a modal message dialog.
                case 8:// 提示信息
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String err2 = msg.getData().getString("data");
                    MessageDialog.show((AppCompatActivity)context, "提示",err2);
                    break;
            }
        }
    };

    /**
     * Produces yyyy-MM-dd text, and the query methods strip its dashes to get the eight-digit
     * date.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 设置日历
     */
    private void setDate() {
        Date date = new Date();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 - 1 picks the first month; the earliest selectable
        // date is the first day of that year.
        startDate.set(2018, 1 - 1, 1);
        //  当前日期时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date);
        // Calendar is lenient by default, so days past the year end roll over; day 363 of a
        // 365-day year plus 5 becomes day 3 of the next year.
        endDate.set(endDate.DAY_OF_YEAR, endDate.get(endDate.DAY_OF_YEAR) + 5);//当前日期后5天
        // 时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            // The picked date only replaces the date text. Nothing is queried until the query
            // button is pressed, and only the year, month and day wheels are shown.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = format1.format(date);
                eticket_query_traindate.setText(time);
            }
        })
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})// 默认是"年月日时分秒" true为显示false隐藏
                .setTitleSize(14)//标题文字大小
                .setTitleText("始发日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.colorPrimary))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        pvTime.show();
    }

    // 车次字母由小写转换为大写
    ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {
        @Override
        protected char[] getOriginal() {
            // Paired by index with the replacement array (q to Q and so on). Both arrays must keep
            // the same length and order, or letters would be drawn as the wrong capitals; only
            // drawn text changes, never the stored text.
            char[] aa = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a',
                    's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v',
                    'b', 'n', 'm'};
            return aa;
        }

        @Override
        protected char[] getReplacement() {
            char[] cc = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A',
                    'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V',
                    'B', 'N', 'M'};
            return cc;
        }
    };
    /**
     * Builds one map per entry under the key text1, which SimpleAdapter binds to R.id.text1. The
     * local dialog inside is separate from the progress-dialog field.
     */
    private  void showDialog(String title, final ArrayList<String> list, final AdapterView.OnItemClickListener listener){
        List<Map<String, String>> lists = new ArrayList<>();
        for (int i = 0; i <list.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text1", list.get(i) + "");
            lists.add(map);
        }
        if (title == null) {
            title = "";
        }
        // The list is filled after show(), which works because the views are looked up in the
        // inflated layout v itself.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View v = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(v);
        dialog.show();

        TextView tvTitle =  v.findViewById(R.id.tv_title);
        ImageButton ibClose =  v.findViewById(R.id.ibtn_close);
        ListView lv =  v.findViewById(R.id.lv);
        final SimpleAdapter adapter = new SimpleAdapter(context, lists, R.layout.select_adapter_list_item, new String[] { "text1" }, new int[] { R.id.text1 });

        tvTitle.setText(title);

        ibClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The caller's listener runs first with the same position, which indexes the list the
            // caller passed in, and then the dialog closes.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent,view,position,id);
                }
                dialog.dismiss();
            }
        });

    }
    /**
     * Declared after their first use but initialised as fields, so they exist before onCreateView
     * runs.
     */
    private ArrayList<String> eticketQueryModes = new ArrayList<>();
    private ArrayList<String> stations = new ArrayList<>();

    /**
     * 调用OCR进行证件扫描
     *
     * @param cardType 证件类型
     */
    public void ocrScan(int cardType) {
        // Configures the FormManager singleton before each recognition: no submit step, automatic
        // flash and every orientation.
        FormManager.getInstance().setPackageName(
                context.getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(
                FormManager.supportOrientations.allSupport);
        String filename = "mrz.xml";
        // Code 18 uses the mrzid.xml template, and every other code uses mrz.xml.
        if (cardType == 18) {
            filename = "mrzid.xml";
        }
        FormManager.getInstance().recognize(filename,
                new FormDataCallBack() {

                    @Override
                    public void onCardDetected(
                            List<Map<String, Object>> retData) {
                    }

                    @Override
                    public void onCardDetected(String retData, Bitmap mImg) {
                        // Callbacks within one second of the last accepted one are dropped: a
                        // result at 0 ms is used, one at 600 ms is ignored, and one at 1200 ms is
                        // used.
                        if (System.currentTimeMillis() - mOldTime < 1000L) {
                            return;
                        }
                        mOldTime = System.currentTimeMillis();
                        // The code goes in front so the first two characters identify it. Each
                        // call in this class passes a two-digit code, so substring(0, 2) reads it
                        // back, and for 18 substring(3) removes the "18_" prefix.
                        retData = cardType + "_" + retData;
                        if (retData != null) {
                            try {
                                int code = Integer.valueOf(retData.substring(0,
                                        2));
                                if (code == 13) {
                                    // For the other codes, the DataUtil helpers derive the ID from
                                    // the prefixed text.
                                    retData = DataUtil.getPassportsn(retData);
                                } else if (code == 15) {
                                    retData = DataUtil.getHKCardsn(retData);
                                } else if (code == 10) {
                                    retData = DataUtil.getTaiwanCardsn(retData);
                                } else if (code == 18) {
                                    retData = retData.substring(3);
                                }
                                // A result that reads as the text null is ignored, leaving the
                                // field emptied by clear_idNo.
                                if (retData.equals("null")
                                        || retData.equals("NULL")) {
                                    return;
                                }
                                // setText runs the watcher first, which may reset manual mode, so
                                // the lines below must come after it for OCR mode to win.
                                eticket_idNo.setText(retData);//设置证件号并查询
                                //重新选择联网查询方式查询
                                checkSourceType=2;
                                isOcr=true;
                                // Coach and seat are emptied and the filter rows hidden, so no
                                // earlier manual input reaches the filter.
                                tvCoachNo.setText("");
                                etSeatNo.setText("");
                                seatLayout.setVisibility(View.GONE);
                                stationLayout.setVisibility(View.GONE);
                                equeryModeLayout.setVisibility(View.INVISIBLE);
                                if(VersonConfig.PASSENGER_INFO_TYPE==1){//实名制
                                    psr_query();
                                }else{
                                    eticket_query();
                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onCameraDenied() {
                    }
                }, context);
    }
    /**
     * Time of the last accepted OCR result, used for the one-second debounce.
     */
    private long mOldTime = 0;

    /**
     * 接收到events类型的事件，就会调用这个方法。且在主线程执行
     * 订阅了订阅者，订阅消息
     * ThreadMode threadMode 来设置运行环境
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTable(IDNoEvent event) {
        // ThreadMode.MAIN makes EventBus deliver on the main thread, so the view updates here are
        // allowed; an empty ID is ignored.
        if(!TextUtils.isEmpty(event.getIdNo())) {
            eticket_idNo.setText(event.getIdNo());
            // Same order as an OCR result: the text is set first, then OCR mode is set after the
            // watcher has run, the manual fields are cleared and the query starts.
            checkSourceType=2;
            isOcr=true;
            tvCoachNo.setText("");
            etSeatNo.setText("");
            seatLayout.setVisibility(View.GONE);
            stationLayout.setVisibility(View.GONE);
            equeryModeLayout.setVisibility(View.INVISIBLE);
            if(VersonConfig.PASSENGER_INFO_TYPE==1){//实名制
                psr_query();
            }else{
                eticket_query();
            }
        }
    }
}
