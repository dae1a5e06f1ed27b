package com.elravia.zjj.kyzc2018.adapter.styles;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter  {

    private SeatBeans list = new SeatBeans();

    private boolean isHasB = true;      // 是否有B列

    private User loginUser = null;

    private Context context;

    Handler mHandler = new Handler();

    private String mNowStation = "";    // 当前站名，换座时转换为车站编号

    // 插入识别信息
    private void insertPsrData(final ZcPsrBean zcPsrBean, final SeatBean seatBean) {

        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
        } else {
            if (!TextUtils.equals("Ay", zcPsrBean.getNodeCode()) && !TextUtils.equals("AY", zcPsrBean.getNodeCode())) {
                    /* 插入数据 */
                final CheckEticketBean ceBean = new CheckEticketBean();
                ceBean.setTrain_date(zcPsrBean.getTrainDate());
                ceBean.setTrain_no(zcPsrBean.getTrainNo());
                ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
                ceBean.setNode_code(zcPsrBean.getNodeCode());
                ceBean.setDb_name(zcPsrBean.getDbName());
                ceBean.setFlag("0");
                ceBean.setMobile(zcPsrBean.getMobile());
                ceBean.setIn_modify_type("C");
                ceBean.setIn_operate_time(new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()));
                ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);

                DBUtil.insertCheckEticket(ceBean);
                //进行事物识别操作
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        RpcResponse response = new RpcResponse();
                        try {
                            ZcService service = new ZcService();
                            response = service.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                            String responseContent = response.getResponseBody().toString();

                            if (responseContent.contains("该票没有PSR记录！")) {
                                ceBean.setFlag("1");
                                DBUtil.updateCheckEticket(ceBean);
                            } else if (!TextUtils.isEmpty(responseContent)) {
                                JSONArray jsonArray = JSONArray.parseArray(responseContent);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    JSONObject jo = (JSONObject) jsonArray.get(0);
                                    String rturnCode = jo.getString("return_code");
                                    String returnMsg = jo.getString("return_msg");
                                    if (TextUtils.equals("0", rturnCode) && TextUtils.equals(ceBean.getExt_ticket_no(), returnMsg)) {
                                        //该座位已经识别！
                                        if (seatBean != null) {
                                            ceBean.setFlag("1");//保存状态。1代表已经识别。
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DBUtil.updateCheckEticket(ceBean);//保存状态。1代表已经识别
                                                    //修改座位和eTicket的状态,变为"车上已检"状态。
                                                    if ("未进检".equals(seatBean.getEticketState())) {
                                                        seatBean.setEticketState("车上已检");
                                                        zcPsrBean.setTicketState("Y");

                                                        DBUtil.deleteZcPsr(zcPsrBean);
                                                        DBUtil.saveZcPsr(zcPsrBean);
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                    else if (TextUtils.equals("-16012", rturnCode)) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DBUtil.updateCheckEticket(ceBean);
                                                //修改座位和eTicket的状态,变为"车上已检"状态。
                                                if ("未进检".equals(seatBean.getEticketState())) {
                                                    seatBean.setEticketState("车上已检");
                                                    zcPsrBean.setTicketState("Y");

                                                    DBUtil.deleteZcPsr(zcPsrBean);
                                                    DBUtil.saveZcPsr(zcPsrBean);
                                                }
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).start();
            }
        }
    }

    private void cancelNoupState(View view, SeatBean bean) {

        TextView tvType = null;
        String seatNo = bean.getSeatNo();
        if (seatNo.contains("A") || seatNo.contains("Z") || seatNo.contains("a")) {
            tvType = (TextView) view.findViewById(R.id.tv_type6);
        } else if (seatNo.contains("B") || seatNo.contains("X") || seatNo.contains("b")) {
            tvType = (TextView) view.findViewById(R.id.tv_type7);
        } else if (seatNo.contains("C") || seatNo.contains("M") || seatNo.contains("c")) {
            if (isHasB) {
                tvType = (TextView) view.findViewById(R.id.tv_type8);
            } else {
                tvType = (TextView) view.findViewById(R.id.tv_type7);
            }
        } else if (seatNo.contains("D") || seatNo.contains("N") || seatNo.contains("d")) {
            tvType = (TextView) view.findViewById(R.id.tv_type9);
        } else if (seatNo.contains("F") || seatNo.contains("L") || seatNo.contains("f")) {
            tvType = (TextView) view.findViewById(R.id.tv_type10);
        }

        if (tvType != null && tvType.getText().toString().equals("未")) {
            tvType.setText("");
            tvType.setVisibility(View.GONE);
        }
    }
    //输入证件号验证PSR
    private void showPsrCheckPopupWindow(final ZcPsrBean zcPsrBean, final SeatBean seatBean, View view, final int positionF, final SeatCheckBean seatCheckBean, final String flag1, final int position) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView checkoutOk = (TextView) contentView.findViewById(R.id.checkout_ok);
         final EditText et = (EditText) contentView.findViewById(R.id.et_check_id);
        et.setTransformationMethod(new UpperCaseTransform());
        final String idNumber = zcPsrBean.getIDNumber();
        String idToCheck = idNumber;
        //取证件后六位进行校验。
        if(!TextUtils.isEmpty(idNumber) && idNumber.length()>6){
            idToCheck = idNumber.substring(idNumber.length()-6,idNumber.length());
        }

        final String idToCheck2 = idToCheck;
        final User loginUser = new SharedPCache("").readLoginUser_init();
        checkoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(idToCheck2) || !idToCheck2.equals(et.getText().toString().toUpperCase())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    popupWindowPsr.dismiss();
                    //添加到检售bean表中
                    if(TextUtils.equals("2",flag1)){
                        RegisterUtils.insertFocusData(position, seatCheckBean, loginUser, seatBean);
                    }else if(TextUtils.equals("3", flag1)){
                        RegisterUtils.insertTicketData(position, seatCheckBean, loginUser,seatBean);
                    }else{
                        RegisterUtils.updateSeatCheckBean(loginUser, seatCheckBean,seatBean, "1");
                    }

                    insertPsrData(zcPsrBean, seatBean);
                    //密度图的改变
                    updateItem(seatBean, positionF);

                }


            }
        });

        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());
        popupWindowPsr.setOutsideTouchable(true);

        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width =  contentView.getWidth();
        int height =  contentView.getHeight();

        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 注意项列表
     * @param seatBean
     */
    public void showFocusPopup(View view, final SeatBean seatBean, final ZcPsrBean zcPsrBean, final User user, final int positionF) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                300, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

       final SeatCheckBean preSeatCheckBean = seatCheckBeans != null && seatCheckBeans.size() > 0? seatCheckBeans.get(0) : null;

        ListView listFocus = (ListView) contentView.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter(context, R.layout.simple_list_item, Infos.focusType));
        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                popupWindow.dismiss();

                if(seatBean.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())){
                    //电子客票
                    if (seatBean.getEticketState().equals("未进检")){
                        if(!"1".equals(SeatRegFragment.coachCheckType)){
                            //弹出输入证件选择框
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, view, positionF, preSeatCheckBean, "2", position);
                        }else{
                            //添加到检售bean表中
                            RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                            //密度图的改变
                            updateItem(seatBean, positionF);

                            insertPsrData(zcPsrBean, seatBean);
                        }
                    }else{
                        //添加到检售bean表中
                        RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                        //密度图的改变
                        updateItem(seatBean, positionF);

                        insertPsrData(zcPsrBean, seatBean);
                    }
                }else{
                    //添加到检售bean表中
                    RegisterUtils.insertFocusData(position, preSeatCheckBean, user, seatBean);
                    //密度图的改变
                    updateItem(seatBean, positionF);
                }


            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xInScreen, yInScreen - height - 200);

    }

    /**
     * 换座弹窗
     * @param seatBean
     */
    private void showChangePopupWindowFreeDining(final SeatBean seatBean, final View view) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final TextView changeEditButton = (TextView) contentView.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = (TextView) contentView.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = (TextView) contentView.findViewById(R.id.pre_seatno);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idNo = (EditText) contentView.findViewById(R.id.et_idno);
        final TextView tvChooseCoach = (TextView) contentView.findViewById(R.id.tv_choose_coach);
        final TextView tvChooseSeat = (TextView) contentView.findViewById(R.id.tv_choose_seat);
        final User user = SharedPCache.getInstance().readLoginUser_init();

        final Spinner sp_end = (Spinner) contentView.findViewById(R.id.sp_end);
        final Spinner sp_start = (Spinner) contentView.findViewById(R.id.sp_start);
        final TextView btnXwfyFree = (TextView) contentView.findViewById(R.id.btn_xwfy_free);
        final TextView btnClear = (TextView) contentView.findViewById(R.id.btn_clear);      //清除占座信息

        final TextView tvPreCheckInfo = (TextView) contentView.findViewById(R.id.tv_pre_check_info);

        final List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getSeatNo(), seatBean.getCoachno(), seatBean.getStation());

        if (seatCheckBeans != null && seatCheckBeans.size() > 0
                && !TextUtils.isEmpty(seatCheckBeans.get(0).getFlag3())) {

            tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans.get(0).getFlag3());

            tvPreCheckInfo.setVisibility(View.VISIBLE);
        }

        btnXwfyFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();

                FunctionUtil.go2DetailActivity(context,
                        seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
            }
        });

        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String value, String flag) {
                if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                    pre_coachno.setText(value);
                } else {
                    pre_seatno.setText(value);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (TextUtils.isEmpty(pre_coachno.getText())) {
                        ToastUtils.showToast(context,"请先选择车厢");
                        return;
                    }
                    if (TextUtils.isEmpty(pre_seatno.getText())) {
                        ToastUtils.showToast(context,"请先选择席位");
                        return;
                    }

                    RegisterUtils.changeCheck(seatBean,
                                              pre_coachno.getText().toString(),
                                              Infos.seatMap.get(pre_seatno.getText().toString()),
                                              et_name.getText().toString(),
                                              et_idNo.getText().toString(),
                                              "",
                                              context,
                                              user,
                                              TrainUtil.nameToNo(mNowStation));


                    popupWindowChange.dismiss();


            }
        });

        tvChooseCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });
        tvChooseSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coachNo = pre_coachno.getText().toString().trim();
                if (TextUtils.isEmpty(coachNo)) {
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                chooseCoachNo(view, "2", coachNo, seatBean, seatType);
            }
        });

        /*清除占座操作*/
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindowChange.dismiss();

                if (seatCheckBeans == null || seatCheckBeans.size() <= 0) {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                    return;
                }

                for (int i = 0; i < seatCheckBeans.size(); i++) {
                    seatCheckBeans.get(i).setPsgSex("5");
                    seatCheckBeans.get(i).setFlag1("1");
                    seatCheckBeans.get(i).setFlag2("");

                    seatCheckBeans.get(i).setPsgValidedate(TimeUtil.getCurrentTime4());

                    if (user != null) {
                        seatCheckBeans.get(i).setPsgSigndept(user.getKydCode() + user.getUserNanme());
                    }

                    DBUtil.deleteSeatCheck(seatCheckBeans.get(i));
                }

                /*取消占座之后直接上传*/
                SeatCheckDownloadUtil.uploadData(seatBean.getCoachno(), context);
                EventBus.getDefault().post(new MessageEvent(100, "100"));
            }
        });

        popupWindowChange.setBackgroundDrawable(new ColorDrawable());




        // 设置好参数之后再show
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int xInScreen = location[0];
        int yInScreen = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        popupWindowChange.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xInScreen, yInScreen - height - 200);

    }

    public interface ChooseCoachNoListener {
        void onResultCallBack(String coachNo, String flag);
    }

    ChooseCoachNoListener chooseCoachNoListener;

    public void setChooseCoachNoListener(ChooseCoachNoListener chooseCoachNoListener) {
        this.chooseCoachNoListener = chooseCoachNoListener;
    }
}
