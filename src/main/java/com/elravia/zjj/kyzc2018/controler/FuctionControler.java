/*
 * Maps the text labels of the function grid to icons and to screens, and holds the two label lists
 * that the grid is built from. The static block fills both lists once, when the class loads, from
 * the stored train code, the seat types in the local database, the department code and the saved
 * job type name; setFuctionList1 can rebuild the first list later. A caller looks a label up with
 * getDrawableByName for its icon and with getFuctionByName for the Intent to start, so each label
 * string must match a case in both switches. Two labels act instead of navigating. One posts an
 * event bus message; the other runs sign-off, which confirms in a dialog, calls the logout RPC on
 * a worker thread, hands the result to a static Handler, then wipes local train data, opens login
 * and ends the process.
 */
package com.elravia.zjj.kyzc2018.controler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talterex.LogUtil;
import com.linsh.utilseverywhere.ToastUtils;
import com.talnolia.toa.trainoffice2.aa_emptypackage.BeipinMainActivity;
import com.talnolia.toa.trainoffice2.activity.BaoJingTelActivity;
import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZSelectActivity;
import com.talnolia.toa.trainoffice2.activity.CardQueryActivity;
import com.talnolia.toa.trainoffice2.activity.DeptBaoJieMainActivity;
import com.talnolia.toa.trainoffice2.activity.DianBaoActivity;
import com.talnolia.toa.trainoffice2.activity.DiaoDuSelectHistoryActivity;
import com.talnolia.toa.trainoffice2.activity.DirectSupplyMainActivity;
import com.talnolia.toa.trainoffice2.activity.DutyCallsMainActivity;
import com.talnolia.toa.trainoffice2.activity.GongDanListActivity;
import com.talnolia.toa.trainoffice2.activity.KeYunMainActivity;
import com.talnolia.toa.trainoffice2.activity.NewSuBaoMsgActivity;
import com.talnolia.toa.trainoffice2.activity.ReSetEidBaseMainActivity;
import com.talnolia.toa.trainoffice2.activity.TrainLocationActivity;
import com.talnolia.toa.trainoffice2.activity.WanDianMessageActivity;
import com.talnolia.toa.trainoffice2.activity.WaterMainActivity;
import com.talnolia.toa.trainoffice2.activity.YishiWupinMainActivity;
import com.talnolia.toa.trainoffice2.activity.ZhengXinBaseMainActivity;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BreakFaithActivity;
import com.elravia.zjj.kyzc2018.activity.BuyTicketInfoActivity;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.activity.DoorCheckActivity;
import com.elravia.zjj.kyzc2018.activity.ECardQueryActivity;
import com.elravia.zjj.kyzc2018.activity.ElecIdentifyActivity;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.activity.KnowledgeBaseActivity;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.NoTicketActivity;
import com.elravia.zjj.kyzc2018.activity.PeopleNumActivity;
import com.elravia.zjj.kyzc2018.activity.QrCodeActivity;
import com.elravia.zjj.kyzc2018.activity.SearchActivity;
import com.elravia.zjj.kyzc2018.activity.SpeedCard.SpeedCardActivity;
import com.elravia.zjj.kyzc2018.activity.SplashActivity;
import com.elravia.zjj.kyzc2018.activity.TrainCrewCheckActivity;
import com.elravia.zjj.kyzc2018.activity.ZCTicketActivity;
import com.elravia.zjj.kyzc2018.activity.ZhongZhuanGuangBoActivity;
import com.elravia.zjj.kyzc2018.activity.business.BusinessOperateActivity;
import com.elravia.zjj.kyzc2018.activity.business.CertificateLostActivity;
import com.elravia.zjj.kyzc2018.activity.business.CheckAndBuPiaoActivity;
import com.elravia.zjj.kyzc2018.activity.business.ConditioningActivity;
import com.elravia.zjj.kyzc2018.activity.business.ElectronicTicketActivity;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.elravia.zjj.kyzc2018.activity.business.LosePropertyActivity;
import com.elravia.zjj.kyzc2018.activity.business.LostThingsActivity;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;
import com.elravia.zjj.kyzc2018.activity.business.NoteListActivity;
import com.elravia.zjj.kyzc2018.activity.business.PassengerPublicListActivity;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;
import com.elravia.zjj.kyzc2018.activity.business.StudentActivity;
import com.elravia.zjj.kyzc2018.activity.business.TraficConflictActivity;
import com.elravia.zjj.kyzc2018.activity.business.TuiChaActivity;
import com.elravia.zjj.kyzc2018.activity.check.ManualCheckActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SeatSettingActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToRegisterActivity;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.queryinfos.CczCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ContinueActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.InsuranceCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.LeftTicketCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.PassportActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryChangeTrainActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryInfosActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryLossTicketActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NotifPersonActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryVIPActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.RealnameCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.RefundOrRetrofitActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.SeatExchangeCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ZheFanActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ZtytkCheckActivity;
import com.elravia.zjj.kyzc2018.activity.reserved.Activity1;
import com.elravia.zjj.kyzc2018.activity.reserved.Activity2;
import com.elravia.zjj.kyzc2018.activity.reserved.Activity4;
import com.elravia.zjj.kyzc2018.activity.retroactive.RetroactiveActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.ClassifySeatListActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatManageActivity;
import com.elravia.zjj.kyzc2018.activity.seatstatistics.SeatStatisticsActivity;
import com.elravia.zjj.kyzc2018.activity.settings.DeviceInfoActivity;
import com.elravia.zjj.kyzc2018.activity.settings.ServerSettingActivity;
import com.elravia.zjj.kyzc2018.activity.standingBook.StandingBookActivity;
import com.elravia.zjj.kyzc2018.activity.standingBook.StandingRecordActivity;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveListActivity;
import com.elravia.zjj.kyzc2018.activity.travelservice.DropOffStationActivity;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain;
import com.elravia.zjj.kyzc2018.event.EventYingJi;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MobclickAgent;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.zlw.main.recorderlib.RecordActivity;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Static-only holder: every field and method is static, so the label lists, the progress dialog
 * and the saved context are shared by every caller in the process.
 */
public class FuctionControler {

    /**
     * Labels for the first function group, in insertion order. setFuctionList1 clears and refills
     * it, so its contents depend on the train, department and job type in effect at the last
     * rebuild.
     */
    public static List<String> fuctionList = new ArrayList<>();

    /**
     * Labels for the second function group. Inside this class only the static block fills it, so
     * it reflects the train code stored when the class was first loaded and is not rebuilt when
     * setFuctionList1 runs.
     */
    public static List<String> fuctionList2 = new ArrayList<>();

    static {
        //动车系列的台账
        boolean addStb = !TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode());
        // addStb starts true for trains where TrainUtil.isGDC is false. For isGDC trains whose
        // code starts with "D", the stored seat types are scanned so that the ledger entry can
        // still be offered. For example, "D123" with seat types ["O", "I"] sets addStb to true. An
        // isGDC code starting with another letter keeps false, and no database query is made.
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode()) && PreferenceUtils.getInstance().getTrainCode().startsWith("D")) {
            ArrayList<String> seatTypesList = DBUtil.queryseatTypes();
            for (int i = 0; i < seatTypesList.size(); i++) {
                // TextUtils.equals compares the two values and allows nulls. The loop breaks on
                // the first "I" or "J", because one match is enough to enable the entry.
                if (TextUtils.equals("I", seatTypesList.get(i)) ||
                        TextUtils.equals("J", seatTypesList.get(i))) {
                    addStb = true;
                    break;
                }
            }
        }
        // In setFuctionList1 the flag is read only in the isGDC branch; other trains always get
        // the ledger entry whatever the flag is.
        setFuctionList1(addStb);
        String trainCode = PreferenceUtils.getInstance().getTrainCode();
        // contains checks the whole code, not just its first letter. "K123" holds none of C, D or
        // G, so the list starts with 列车冲动. "G12" skips it, and the list starts with 应急处置.
        if (!trainCode.contains("C") && !trainCode.contains("D") && !trainCode.contains("G")) {
            fuctionList2.add("列车冲动");
        }
        // Each label added here has a matching case in getDrawableByName and in getFuctionByName,
        // so the whole second group gets an icon and an action.
        fuctionList2.add("应急处置");
        fuctionList2.add("位置查询");
        fuctionList2.add("乘务日志");
        fuctionList2.add("铁路电报");
        fuctionList2.add("上水管理");
        fuctionList2.add("直供电");
        fuctionList2.add("报警电话");
        fuctionList2.add("经停站电话");
        fuctionList2.add("征信管理");
        fuctionList2.add("遗失物品查询");
        fuctionList2.add("客运记录");
        fuctionList2.add("列车速报");
        fuctionList2.add("调令查询");
        fuctionList2.add("晚点消息");
        fuctionList2.add("工单消息");
        fuctionList2.add("班组信息");
        fuctionList2.add("证件查询");

    }


    /**
     * Context saved by logout and read later by the Handler and logoutData, which start the login
     * screen from it and cast it to Activity to finish it. The context passed in must therefore be
     * an Activity.
     */
    private static Context mContext;
    /**
     * Progress dialog shared between logout, which creates it, and the Handler, which dismisses
     * it. Null means that no logout is in progress.
     */
    private static CustomProgressDialog dialog = null;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first loads this class, and that thread must have one. The worker thread in logout
     * posts exactly one message here per logout attempt.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing first clears the spinner before any toast is shown. Resetting the field
            // to null lets a later logout create a new dialog.
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // The "data" key must match the one the worker thread uses when it fills the Bundle.
            // The value is always an RpcResponse, even when the call threw, because the worker
            // builds one in its catch blocks.
            RpcResponse rpcRes = (RpcResponse) msg.getData().get("data");
            // The key is removed on every logout result, success or failure, before the result is
            // inspected.
            FinalKit.remove("isFirstInWallet");
            // Only a non-zero return code counts as a failure worth showing. The worker maps
            // exception codes of 0 to -1, so a failed call cannot reach this point with 0.
            if (rpcRes.getRetcode() != 0) {
                String msgStr = "";
                if (rpcRes.getRetcode() == 0) {
                    msgStr = rpcRes.getRetcode() + "---" + rpcRes.getResponseBody().toString();
                } else {
                    msgStr = rpcRes.getRetcode() + "---" + rpcRes.getErrorMsg();
                }
                // The toast joins the code and the server text with "---". For example, a return
                // code of -1 with the message "timeout" shows "-1---timeout".
                Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT).show();
            }
            // This runs whether the RPC succeeded or not, so a failed server logout still clears
            // local data and ends the process.
            logoutData();
        }
    };


    /**
     * Entry point for the 退乘 label. If a login user is cached, it shows a summary dialog and
     * starts logout only when the positive button is pressed. With no cached user it returns
     * without any message.
     */
    private static void exitApp(final Context context) {
        try {
            // The cached login user supplies the server login time, the train code and the name
            // shown in the dialog.
            final User user = SharedPCache.getInstance().readLoginUser_init();
            if (null == user) {
                return;
            }
            // Train direction is optional here; when it is null, the start and end station line is
            // left out.
            TrainDir trainDir = SharedPCache.getInstance().readTrainDir_init();
            // The custom layout gives a title view and a content view, and is set as the dialog
            // body below.
            View logout_view = LayoutInflater.from(context).inflate(R.layout.v_logout, null);
            final TextView tv_content = (TextView) logout_view.findViewById(R.id.tv_content);
            TextView tv_title = (TextView) logout_view.findViewById(R.id.tv_title);
            // The session length is the current device time minus the server login time. For
            // example, a login 9,000,000 ms ago passes 9,000,000 to TimeUtil.formatTime, which is
            // 2.5 hours. The login moment itself is formatted separately by
            // TimeUtil.getCurrentTime3FromMilliseconds.
            String content = "\t\t您本次登录时间: " + "\n\t\t\t\t" +
                    TimeUtil.getCurrentTime3FromMilliseconds(user.getServerDate().getTime()) + " , " + "共" +
                    TimeUtil.formatTime(System.currentTimeMillis() - user.getServerDate().getTime()) + ".\n\n" +
                    "\t\t登录车次: " + user.getTrainCode() + ".\n\n";
            // Station names are added only when a TrainDir was cached; the two blank lines and the
            // closing thanks line are added either way.
            if (null != trainDir) {
                content += "\t\t始发终到站: " + trainDir.getFromStation() + "-" + trainDir.getToStation() + ".\n\n";
            }
            content += "\n\n";
            content += "\n\t\t感谢您的使用,辛苦啦!";
            // The title combines the user name with the saved job type name. An empty default is
            // used when no job type was stored, so the title then ends with just the colon.
            tv_title.setText("亲爱的\t" + user.getUserNanme() + "\t" + FinalKit.fetchString("jobTypeName", "") + ":");
            tv_content.setText("" + content);
            // The builder uses the given context, so the dialog belongs to whatever screen called
            // getFuctionByName.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The positive button hands the same context to logout, and logoutData later casts it
            // to Activity, so this flow needs an Activity context.
            builder.setTitle("确定退乘？").setView(logout_view).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (user != null) {
                                logout(context);
                            } else {
                                Toast.makeText(context, "当前信息有误,无法退乘.", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
            // Cancel only closes the dialog; no state has been changed at this point.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Nothing else happens until the user presses one of the two buttons; the method
            // returns as soon as the dialog is shown.
            builder.create().show();
        } catch (Exception e) {
            // Any failure while reading the caches, inflating the layout or building the text ends
            // up here, and the user sees only a retry toast instead of the dialog.
            e.printStackTrace();
            ToastUtils.show("请稍后重试");
        }

    }

    /**
     * Starts the server logout. It saves the context for the Handler, shows a progress dialog,
     * then runs the RPC on a new thread so that the blocking call stays off the calling thread.
     */
    private static void logout(Context mContext_m) {
        // This overwrites any earlier saved context, so the most recent caller is the one that
        // gets finished in logoutData.
        mContext = mContext_m;
        // The null check stops a second spinner if logout is triggered again before the Handler
        // has dismissed the first one; the existing dialog is kept.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(mContext);
            dialog.setMessage("正在退乘...");
            dialog.show();
        }
        // The worker always sends exactly one message, on success or on any exception, so the
        // Handler always runs and the dialog is always dismissed.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A fresh Message with an empty target is fine here, because sendMessage on the
                // Handler sets the target.
                Message msg = new Message();
                RpcResponse rpcRes = new RpcResponse();
                try {
                    // Blocking RPC call with the given version string. On success, its response
                    // replaces the placeholder RpcResponse built above.
                    rpcRes = LoginUser.getInstance().userLogout("V2.002.00");
                } catch (RpcException e) {
                    // The RPC exception text becomes the error message. Its code is run through
                    // Integer.valueOf, and a code of 0 is replaced by -1 so that the Handler still
                    // sees a failure; for example, a code of "401" stays 401.
                    rpcRes.setErrorMsg(e.getMessage());
                    rpcRes.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    // Business errors carry their own ExceptionMsg, which supplies both the
                    // message and the code, and the same 0 to -1 rule applies.
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    rpcRes.setErrorMsg(businessExceptionMessage.getMessage());
                    rpcRes.setRetcode(Integer.valueOf(businessExceptionMessage.getCode()) != 0 ? Integer.valueOf(businessExceptionMessage.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other exception gets the fixed code -1 and its own message, which the
                    // Handler then shows as "-1---" followed by that text.
                    e.printStackTrace();
                    rpcRes.setErrorMsg(e.getMessage());
                    rpcRes.setRetcode(-1);
                }
                // RpcResponse can be put in the Bundle with putSerializable only because it is
                // Serializable; the Handler reads it back from the same "data" key.
                Bundle data = new Bundle();
                data.putSerializable("data", rpcRes);
                msg.setData(data);
                // Sending the message hands the result to the Handler's Looper thread, where the
                // UI work of dismissing, toasting and starting activities is done.
                handler.sendMessage(msg);
            }
        };
        // A plain new thread is started for each logout call; nothing keeps a reference to it or
        // stops it.
        new Thread(runnable).start();
    }

    /**
     * Local sign-off sequence run by the Handler: clear the cached DB data and train caches, exit
     * the app, start the login screen, finish the calling Activity, then end the process. Data is
     * wiped before the navigation steps.
     */
    private static void logoutData() {
        // Local data is cleared first, so that the login screen and any later start find no train
        // data left from this session.
        Infos.clearDbDate();
        SharedPCache.getInstance().clearTrain();
        // A new SharedPTrain built with an empty name clears its train data, in addition to the
        // SharedPCache train data cleared just before.
        new SharedPTrain("").clearTrain();
        // App.exit is called before the login Intent is built; the Intent comes from the saved
        // mContext, not from the App object.
        App.exit();
        // go2Login builds a plain LoginActivity Intent with no extras; it is started from the
        // saved context, which the next statement also casts to Activity.
        Intent intent = go2Login(mContext);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
        // System.exit(0) ends the process right after the login screen is requested, so nothing
        // placed after this call ever runs.
        System.exit(0);
    }

    /**
     * Returns the icon resource for a grid label. Several labels share one icon through
     * fall-through cases, and an unknown label returns -1, which callers must check before using
     * it as a resource id.
     */
    public static int getDrawableByName(String name) {
        // -1 is the value for "no icon" and is returned when no case matches.
        int resId = -1;
        // A switch on a String compares with equals, so the label must match exactly, and a null
        // name throws NullPointerException.
        switch (name) {
            case "电子票":
                resId = R.drawable.ic_eticket;
                break;
            case "银通卡":
                resId = R.drawable.ic_unioncard;
                break;
            case "乘车证":
                resId = R.drawable.ic_querycards;
                break;
            case "电子票查询":
                resId = R.drawable.ic_eticket_online;
                break;
            case "特殊人员":
                resId = R.drawable.ic_specialpsg;
                break;
            case "挂失票":
                resId = R.drawable.ic_lossticket;
                break;
            // Stacked case labels fall through, so 乘意险 and 保险查询 resolve to the same insurance
            // icon.
            case "乘意险":
            case "保险查询":
                resId = R.drawable.ic_insurance;
                break;
            case "列车冲动":
                resId = R.drawable.lcssdf;
                break;
            case "位置查询":
                resId = R.drawable.grid_daofa_icon;
                break;
            case "电子身份证查询":
            case "优惠资质":
                resId = R.drawable.ic_zizhi;
                break;
            case "应急处置":
                resId = R.drawable.icon_yingji_chuli;
                break;
            case "广深高铁银联刷卡":
                resId = R.drawable.ic_queryunioncard;
                break;
            case "重点人员":
                resId = R.drawable.ic_querykeyperson;
                break;
            case "会员信息":
                resId = R.drawable.ic_queryvip;
                break;
            case "在线补签":
                resId = R.drawable.ic_onlinesupply;
                break;
            case "退乘":
                resId = R.drawable.ic_logout;
                break;
            case "中转广播":
                resId = R.drawable.ic_zzgb;
                break;
            // These three cover the labels setFuctionList1 builds as "更换" plus the job type name
            // when that name is 列车员, 列车长 or 值班员; any other job name has no case here and gets -1.
            case "更换列车员":
            case "更换列车长":
            case "更换值班员":
                resId = R.drawable.ic_changeconductor;
                break;
            case "外委人员登记":
                resId = R.drawable.ic_waiwei;
                break;
            case "其它车次":
                resId = R.drawable.con_other_train;
                break;
            case "中转查询":
                resId = R.drawable.ic_changetrain;
                break;
            case "护照旅客":
                resId = R.drawable.ic_hzlk;
                break;
            case "行程冲突":
                resId = R.drawable.ic_trafficconflict;
                break;
            case "余票查询":
                resId = R.drawable.ic_leftticket;
                break;
            case "特殊票种":
                resId = R.drawable.ic_specialticket;
                break;
            case "空闲席位":
                resId = R.drawable.ic_freeseat;
                break;
            case "无座旅客":
                resId = R.drawable.icon_noseat;
                break;
            case "购票信息":
            case "实名制查询":
                resId = R.drawable.ic_ticketinfo;
                break;
            case "证件丢失":
                resId = R.drawable.ic_certificate_lost;
                break;
            case "席位置换":
                resId = R.drawable.ic_exchangeseat;
                break;
            case "晚点消息":
                resId = R.drawable.ic_wandian;
                break;
            case "计次·定期票":
                resId = R.drawable.ic_new_product;
                break;
            case "席位统计":
            case "席位管理":
                resId = R.drawable.ic_seatmanage;
                break;
            case "车次信息":
                resId = R.drawable.ic_traininfo;
                break;
            case "工单消息":
                resId = R.drawable.ic_gongdan;
                break;
            case "核验补票":
                resId = R.drawable.ic_hybp;
                break;
            case "调令消息":
                resId = R.drawable.ic_diaoling;
                break;
            case "车次开班":
                resId = R.drawable.ic_cckb;
                break;
            case "补码":
                resId = R.drawable.ic_bm;
                break;
            case "绑定二维码":
                resId = R.drawable.ic_bdewm;
                break;
            case "商务座服务单":
                resId = R.drawable.ic_swzfwd;
                break;
            case "席位调整":
                resId = R.drawable.ic_trainrecord;
                break;
            case "问卷调查":
                resId = R.drawable.ic_wjdc;
                break;
            case "折返查询":
                resId = R.drawable.zfxx;
                break;
            case "列车记事本":
                resId = R.drawable.note_icon;
                break;
            case "车门口验票":
                resId = R.drawable.ic_doorcheck;
                break;
            case "换座退差":
                resId = R.drawable.ic_hztc;
                break;
            case "遗失物品":
                resId = R.drawable.ic_lossproperty;
                break;
            case "定制":
                resId = R.drawable.ic_adjust_more;
                break;
            case "空调故障":
                resId = R.drawable.ic_conditioning_bg;
                break;
            case "去向登记":
                resId = R.drawable.ic_go_to_reg;
                break;
            case "席位增删":
                resId = R.drawable.ic_xwzs;
                break;
            case "台账":
                resId = R.drawable.ic_standingbook;
                break;
            case "接续旅客":
                resId = R.drawable.ic_continue;
                break;
            case "引导服务":
                resId = R.drawable.ic_drop_off;
                break;
            case "失信人员":
                resId = R.drawable.ic_losefaith;
                break;
            case "列车速报":
            case "新版速报":
                resId = R.drawable.xbsb;
                break;
            case "乘务日志":
                resId = R.drawable.cwrz;
                break;
            case "铁路电报":
                resId = R.drawable.tldb;
                break;
            case "上水管理":
                resId = R.drawable.ssgl;
                break;
            case "直供电":
                resId = R.drawable.zgd;
                break;
            case "报警电话":
                resId = R.drawable.tlg;
                break;
            case "经停站电话":
                resId = R.drawable.txl;
                break;
            case "征信管理":
                resId = R.drawable.zxgl;
                break;
            case "证件查询":
                resId = R.drawable.grid_zhengjian;
                break;
            case "遗失物品查询":
                resId = R.drawable.yswp;
                break;
            case "客运记录":
                resId = R.drawable.kyjl;
                break;
            case "速通卡核验":
                resId = R.drawable.speedcard;
                break;
            case "购票查询":
                resId = R.drawable.shopticket;
                break;
            case "出入库考核":
                resId = R.drawable.crk;
                break;
            case "调令查询":
                resId = R.drawable.lssj;
                break;
            case "办公文件":
                resId = R.drawable.bjwj;
                break;
            case "班组信息":
                resId = R.drawable.ssbz;
                break;
            case "常见问题":
                resId = R.drawable.icon_know;
                break;
            // These three labels take their icon from the mipmap resources, not the drawable ones
            // like every other case.
            case "手动查验":
            case "开车前退票":
            case "手动登记":
                resId = R.mipmap.img_revise_number;
                break;
            case "录音":
                resId = R.drawable.icon_record;
                break;
            case "e卡通·地方卡":
                resId = R.drawable.icon_e_card;
                break;
            // No match keeps resId at -1.
            default:

                break;
        }
        return resId;
    }

    /**
     * Builds the Intent for a grid label; it does not start it. Most cases also log an analytics
     * event through MobclickAgent. The result is null for 应急处置 and 退乘, which act directly, and for
     * any unknown label, so callers must check for null before starting it.
     */
    public static Intent getFuctionByName(String functionName, Context mContext) {
        Intent intent = null;
        // Matching is exact and case-sensitive; a null functionName throws NullPointerException
        // before any case is tried.
        switch (functionName) {
            case "中转广播":
                intent = go2zzgb(mContext);
                break;
            case "护照旅客":
                intent = go2Passport(mContext);
                break;
            case "外委人员登记":
                intent = go2TrainCrewActivity(mContext);
                break;
            // All three crew-change labels open the same screen and log the same event name,
            // whichever job type was used to build the label.
            case "更换列车长":
            case "更换值班员":
            case "更换列车员":
                intent = go2Conductor(mContext);
                MobclickAgent.onEvent("genghuanliechezhang");
                break;
            case "其它车次":
                intent = go2PeopleNum(mContext);
                break;
            case "席位统计":
                MobclickAgent.onEvent("xiweitongji");
                intent = go2SeatStatistics(mContext);
                break;
            case "席位管理":
                MobclickAgent.onEvent("xiweiguanli");
                intent = go2SeatManage(mContext);
                break;
            case "车次信息":
                intent = go2queryTrainInfo(mContext);
                break;
            case "会员信息":
                MobclickAgent.onEvent("huiyuanxinxi");
                intent = go2queryVIP(mContext);
                break;
            case "重点人员":
                MobclickAgent.onEvent("zhongdianrenyuan");
                intent = go2SpecialPassenger(mContext);
                break;
            case "席位置换":
                MobclickAgent.onEvent("xiweizhihuan");
                intent = go2querySeatExchange(mContext);
                break;
            case "中转查询":
                MobclickAgent.onEvent("zhongzhuanchaxun");
                intent = go2queryChangeTrain(mContext);
                break;
            case "行程冲突":
                intent = go2traficConflict(mContext);
                break;
            case "余票查询":
                MobclickAgent.onEvent("yupiaochaxun");
                intent = go2queryLeftTicket(mContext);
                break;
            case "特殊票种":
                MobclickAgent.onEvent("teshupiaozhong");
                intent = go2querySpecialTicket(mContext);
                break;
            case "乘意险":
            case "保险查询":
                MobclickAgent.onEvent("chengyixian");
                intent = go2queryInsurance(mContext);
                break;
            // Both e-ticket labels log the same event and open the ETicketQuery screen.
            case "电子票查询":
            case "电子票":
                MobclickAgent.onEvent("lianwnagdianzipiao");
                intent = go2queryEticketCheck(mContext);
                break;
            // 购票信息 and 购票查询 both open BuyTicketInfoActivity and both log "goupiaochaxun".
            case "购票信息":
                MobclickAgent.onEvent("goupiaochaxun");
                intent = new Intent(mContext, BuyTicketInfoActivity.class);
                break;
            case "电子身份证查询":
                intent = go2ElecIdentify(mContext);
                break;
            case "无座旅客":
                MobclickAgent.onEvent("wuzuolvke");
                intent = go2NoSeat(mContext);
                break;
            case "证件丢失":
                intent = go2CertificateLostActivity(mContext);
                break;
            // This label opens SpeedCardActivity, the same screen as 速通卡核验, but logs no event.
            case "广深高铁银联刷卡":
                intent = go2queryUnionPay(mContext);
                break;
            // 特殊人员 reaches the same screen as 重点人员 through go2SpecialPassenger but logs no
            // analytics event.
            case "特殊人员":
                intent = go2SpecialPassenger(mContext);
                break;
            case "乘车证":
                MobclickAgent.onEvent("chengchezheng");
                intent = go2queryCards(mContext);
                break;
            case "银通卡":
                MobclickAgent.onEvent("yintongka");
                intent = go2queryZTYTK(mContext);
                break;
            case "空闲席位":
                MobclickAgent.onEvent("kongxianxiwei");
                intent = go2queryFreeSeats(mContext);
                break;
            case "在线补签":
                MobclickAgent.onEvent("zaixianbuqian");
                intent = go2onlineSupply(mContext);
                break;
            // This posts an EventYingJi on the default EventBus and leaves intent null; what
            // happens next is decided by the event's subscribers.
            case "应急处置":
                go2YingJi(mContext);
                break;
            case "列车冲动":
                intent = go2chongdong(mContext);
                break;
            case "位置查询":
                intent = go2StationLine(mContext);
                break;
            case "计次·定期票":
                intent = go2NewProductActivity(mContext);
                break;
            // This shows the sign-off dialog and returns null. If the user confirms, the context
            // given here is the one later finished in logoutData.
            case "退乘":
                MobclickAgent.onEvent("tuicheng");
                exitApp(mContext);
                break;
            case "核验补票":
                intent = go2Check(mContext);
                break;
            case "换座退差":
                intent = go2TuiCHa(mContext);
                break;
            case "绑定二维码":
                intent = go2FirstBindcd(mContext);
                break;
            case "车次开班":
                intent = go2Bindcd(mContext);
                break;
            case "补码":
                intent = go2buma(mContext);
                break;
            case "商务座服务单":
                intent = go2Service(mContext);
                break;
            case "问卷调查":
                intent = go2wj(mContext);
                break;
            case "折返查询":
                intent = go2ZheFan(mContext);
                break;
            case "列车记事本":
                intent = go2Note(mContext);
                break;
            case "车门口验票":
                intent = go2DoorCheck(mContext);
                break;
            case "优惠资质":
                intent = go2Student(mContext);
                break;
            case "遗失物品":
                intent = go2lostThings(mContext);
                break;
            case "空调故障":
                intent = go2Conditioning(mContext);
                break;
            case "挂失票":
                MobclickAgent.onEvent("guashupiao");
                intent = go2ReportLoss(mContext);
                break;
            // 席位调整 opens LosePropertyActivity through go2LoseProperty.
            case "席位调整":
                MobclickAgent.onEvent("xiweitiaozheng");
                intent = go2LoseProperty(mContext);
                break;
            case "记录":
                intent = go2Passenger(mContext);
                break;
            case "信息查询":
                MobclickAgent.onEvent("xinxichaxun");
                intent = go2Queryinfos(mContext);
                break;
            case "业务操作":
                intent = go2BusinessOperate(mContext);
                break;
            case "实名制查询":
                MobclickAgent.onEvent("shimingzhichaxun");
                intent = go2RealnameCheckActivity(mContext);
                break;
            case "去向登记":
                MobclickAgent.onEvent("quxiangdangji");
                intent = go2GoToReginster(mContext);
                break;
            case "席位增删":
                intent = go2SeatSetting(mContext);
                break;
            case "接续旅客":
                intent = go2Continue(mContext);
                break;
            case "台账":
                intent = go2StadingBook(mContext);
                break;
            case "手动查验":
                intent = goToManualCheck(mContext);
                break;
            case "开车前退票":
                intent = goToRefuActivity(mContext);
                break;
            case "引导服务":
                intent = go2DropOff(mContext);
                break;
            case "失信人员":
                intent = go2GoToLoseFaith(mContext);
                break;
            // BaseActivity.streamCode and streamName are read at call time and passed as the
            // "code" and "name" extras; 乘务日志 and 铁路电报 below pass the same pair.
            case "列车速报":
                MobclickAgent.onEvent("liechesubao");
                intent = new Intent(mContext, NewSuBaoMsgActivity.class);
                intent.putExtra("code", BaseActivity.streamCode);
                intent.putExtra("name", BaseActivity.streamName);
                break;
            case "乘务日志":
                MobclickAgent.onEvent("chengwurizhi");
                intent = new Intent(mContext, CWRZSelectActivity.class);
                intent.putExtra("code", BaseActivity.streamCode);
                intent.putExtra("name", BaseActivity.streamName);
                break;
            case "铁路电报":
                MobclickAgent.onEvent("tieludianbao");
                intent = new Intent(mContext, DianBaoActivity.class);
                intent.putExtra("code", BaseActivity.streamCode);
                intent.putExtra("name", BaseActivity.streamName);
                break;
            case "上水管理":
                MobclickAgent.onEvent("shangshuiguanli");
                intent = new Intent(mContext, WaterMainActivity.class);
                break;
            case "直供电":
                MobclickAgent.onEvent("zhigongdian");
                intent = new Intent(mContext, DirectSupplyMainActivity.class);
                break;
            case "报警电话":
                MobclickAgent.onEvent("baojingdianhua");
                intent = new Intent(mContext, BaoJingTelActivity.class);
                break;
            case "经停站电话":
                MobclickAgent.onEvent("jingtingzhandianhua");
                intent = new Intent(mContext, DutyCallsMainActivity.class);
                break;
            case "证件查询":
                intent = new Intent(mContext, CardQueryActivity.class);
                break;
            case "征信管理":
                MobclickAgent.onEvent("zhengxinguanli");
                intent = new Intent(mContext, ZhengXinBaseMainActivity.class);
                break;
            case "遗失物品查询":
                MobclickAgent.onEvent("yishiwupinchaxun");
                intent = new Intent(mContext, YishiWupinMainActivity.class);
                break;
            case "客运记录":
                MobclickAgent.onEvent("keyunjilu");
                intent = new Intent(mContext, KeYunMainActivity.class);
                break;
            case "速通卡核验":
                MobclickAgent.onEvent("sutongkaheyan");
                intent = new Intent(mContext, SpeedCardActivity.class);
                break;
            case "购票查询":
                MobclickAgent.onEvent("goupiaochaxun");
                intent = new Intent(mContext, BuyTicketInfoActivity.class);
                break;
            case "调令查询":
                MobclickAgent.onEvent("diaolingchaxun");
                intent = new Intent(mContext, DiaoDuSelectHistoryActivity.class);
                break;
            case "出入库考核":
                MobclickAgent.onEvent("churukukaohe");
                intent = new Intent(mContext, DeptBaoJieMainActivity.class);
                break;
            // Same screen as 列车速报 but with no code or name extras, and with a different event
            // name.
            case "新版速报":
                MobclickAgent.onEvent("xinbansubao");
                intent = new Intent(mContext, NewSuBaoMsgActivity.class);
                break;
            // Same screen as 调令查询; only the analytics event name differs.
            case "调令消息":
                MobclickAgent.onEvent("diaolingxinxi");
                intent = new Intent(mContext, DiaoDuSelectHistoryActivity.class);
                break;
            case "晚点消息":
                MobclickAgent.onEvent("wandianxioaxi");
                intent = new Intent(mContext, WanDianMessageActivity.class);
                break;
            case "工单消息":
                MobclickAgent.onEvent("gongdanxiaoxi");
                intent = new Intent(mContext, GongDanListActivity.class);
                break;
            case "班组信息":
                MobclickAgent.onEvent("banzuxinxi");
                intent = new Intent(mContext, ReSetEidBaseMainActivity.class);
                break;
            case "常见问题":
                MobclickAgent.onEvent("zhishiku");
                intent = new Intent(mContext, KnowledgeBaseActivity.class);
                break;
            // The recorder screen receives FileUtil.dir_record as its "file_path" extra; 手动登记
            // below passes the same extra to NoTicketActivity.
            case "录音":
                intent = new Intent(mContext, RecordActivity.class);
                intent.putExtra("file_path", FileUtil.dir_record);
                break;
            case "手动登记":
                intent = new Intent(mContext, NoTicketActivity.class);
                intent.putExtra("file_path", FileUtil.dir_record);
                break;
            case "e卡通·地方卡":
                intent =  new Intent(mContext, ECardQueryActivity.class);
                break;
            // An unknown label leaves intent null, so nothing opens and nothing is logged.
            default:

                break;
        }
        // The returned Intent has no flags set, except for whatever a helper added.
        return intent;
    }

    /**
     * The 车次开班 label opens Activity1; 补码 and 绑定二维码 below open Activity4 and Activity2.
     */
    private static Intent go2Bindcd(Context mContext) {
        return new Intent(mContext, Activity1.class);
    }

    private static Intent go2buma(Context mContext) {
        return new Intent(mContext, Activity4.class);
    }

    private static Intent go2FirstBindcd(Context mContext) {
        return new Intent(mContext, Activity2.class);
    }

    private static Intent go2Service(Context mContext) {
        return new Intent(mContext, CallReceiveListActivity.class);
    }

    private static Intent go2ElecIdentify(Context mContext) {
        return new Intent(mContext, ElecIdentifyActivity.class);
    }

    private static Intent go2TrainCrewActivity(Context mContext) {
        return new Intent(mContext, TrainCrewCheckActivity.class);
    }

    private static Intent goToManualCheck(Context mContext) {
        return new Intent(mContext, ManualCheckActivity.class);
    }

    private static Intent goToRefuActivity(Context mContext) {
        return new Intent(mContext, RefundOrRetrofitActivity.class);
    }

    private static Intent go2DropOff(Context mContext) {
        return new Intent(mContext, DropOffStationActivity.class);
    }

    /**
     * Chooses the ledger screen from the saved job type. StandingRecordActivity opens for 值班员, or
     * for 列车员 when WalletUtils.isSimpleVersion is true; every other case opens
     * StandingBookActivity.
     */
    private static Intent go2StadingBook(Context mContext) {
        // An empty default means no job type saved, which matches neither name and so leads to
        // StandingBookActivity.
        String jobTypeName = FinalKit.fetchString("jobTypeName", "");
        final boolean lcvFlag = WalletUtils.isSimpleVersion && TextUtils.equals(jobTypeName, "列车员");
        // For example, job 列车员 with isSimpleVersion false gives StandingBookActivity, while job
        // 值班员 gives StandingRecordActivity whatever the version flag is.
        return lcvFlag || TextUtils.equals(jobTypeName, "值班员")
                ? new Intent(mContext, StandingRecordActivity.class)
                : new Intent(mContext, StandingBookActivity.class);
    }

    private static Intent go2Continue(Context mContext) {
        return new Intent(mContext, ContinueActivity.class);
    }

    private static Intent go2DoorCheck(Context mContext) {
        return new Intent(mContext, DoorCheckActivity.class);
    }

    private static Intent go2SeatSetting(Context mContext) {
        return new Intent(mContext, SeatSettingActivity.class);
    }


    public static Intent go2BusinessOperate(Context mContext) {
        return new Intent(mContext, BusinessOperateActivity.class);
    }

    public static Intent go2Search(Context mContext) {
        return new Intent(mContext, SearchActivity.class);
    }

    public static Intent go2Main(Context mContext) {
        return new Intent(mContext, Main2Activity.class);
    }

    /**
     * Same target as go2EticketInfoActivity, but it adds fromScan=1 so that the e-ticket screen
     * can tell it was opened from a scan.
     */
    public static Intent go2Scan(Context mContext) {
        Intent intent = new Intent(mContext, EticketInfoActivity.class);
        intent.putExtra("fromScan", 1);
        return intent;
    }

    public static Intent go2SeatManage(Context mContext) {
        return new Intent(mContext, SeatManageActivity.class);
    }

    public static Intent go2PeopleNum(Context mContext) {
        return new Intent(mContext, PeopleNumActivity.class);
    }

    public static Intent go2SeatStatistics(Context mContext) {
        return new Intent(mContext, SeatStatisticsActivity.class);
    }

    public static Intent go2Queryinfos(Context mContext) {
        return new Intent(mContext, QueryInfosActivity.class);
    }

    public static Intent go2Login(Context mContext) {
        return new Intent(mContext, LoginActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this Intent be started from a context that is not an Activity.
     */
    public static Intent go2Splash(Context mContext) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent go2ServerSetting(Context mContext) {
        return new Intent(mContext, ServerSettingActivity.class);
    }

    public static Intent go2DeviceInfo(Context mContext) {
        return new Intent(mContext, DeviceInfoActivity.class);
    }

    public static Intent go2queryCards(Context mContext) {
        return new Intent(mContext, CczCheckActivity.class);
    }

    public static Intent go2queryChangeTrain(Context mContext) {
        return new Intent(mContext, QueryChangeTrainActivity.class);
    }

    public static Intent go2queryInsurance(Context mContext) {
        return new Intent(mContext, InsuranceCheckActivity.class);
    }

    public static Intent go2queryLeftTicket(Context mContext) {
        return new Intent(mContext, LeftTicketCheckActivity.class);
    }

    public static Intent go2queryLossTicket(Context mContext) {
        return new Intent(mContext, QueryLossTicketActivity.class);
    }

    public static Intent go2SpecialPassenger(Context mContext) {
        return new Intent(mContext, NotifPersonActivity.class);
    }

    /**
     * The union pay entry reuses SpeedCardActivity, the same screen as the speed card check label.
     */
    public static Intent go2queryUnionPay(Context mContext) {
        return new Intent(mContext, SpeedCardActivity.class);
    }

    public static Intent go2queryVIP(Context mContext) {
        return new Intent(mContext, QueryVIPActivity.class);
    }

    public static Intent go2querySeatExchange(Context mContext) {
        return new Intent(mContext, SeatExchangeCheckActivity.class);
    }

    public static Intent go2queryTrainInfo(Context mContext) {
        return new Intent(mContext, TrainInfoActivity.class);
    }

    public static Intent go2queryEticketCheck(Context mContext) {
        return new Intent(mContext, ETicketQuery.class);
    }

    public static Intent go2queryElectronicTicket(Context mContext) {
        return new Intent(mContext, ElectronicTicketActivity.class);
    }

    public static Intent go2queryFreeSeats(Context mContext) {
        return new Intent(mContext, FreeSeatsActivity.class);
    }

    /**
     * Opens the classified seat list with search_type "6" as a string extra; the other search
     * types of that screen are not used from this class.
     */
    public static Intent go2NoSeat(Context mContext) {
        Intent i = new Intent(mContext, ClassifySeatListActivity.class);
        i.putExtra("search_type", "6");
        return i;
    }

    public static Intent go2querySpecialTicket(Context mContext) {
        return new Intent(mContext, SpecialTicketActivity.class);
    }

    public static Intent go2queryZTYTK(Context mContext) {
        return new Intent(mContext, ZtytkCheckActivity.class);
    }

    public static Intent go2lostThings(Context mContext) {
        return new Intent(mContext, LostThingsActivity.class);
    }

    /**
     * Opens the same LosePropertyActivity as go2LoseProperty further down; the two differ only in
     * the case of one letter in the name.
     */
    public static Intent go2loseProperty(Context mContext) {
        return new Intent(mContext, LosePropertyActivity.class);
    }

    public static Intent go2onlineSupply(Context mContext) {
        return new Intent(mContext, RetroactiveActivity.class);
    }

    public static Intent go2chongdong(Context mContext) {
        return new Intent(mContext, BeipinMainActivity.class);
    }

    /**
     * The context argument is ignored; this only posts an event, so it returns void and
     * getFuctionByName leaves intent null for this label.
     */
    public static void go2YingJi(Context mContext) {
        EventBus.getDefault().post(new EventYingJi());
    }

    /**
     * The train code and start date are read from PreferenceUtils when the Intent is built, so the
     * screen sees the values stored at tap time.
     */
    public static Intent go2StationLine(Context mContext) {
        Intent intent = new Intent(mContext, TrainLocationActivity.class);
        intent.putExtra("trainCode", PreferenceUtils.getInstance().getTrainCode());
        intent.putExtra("sftime", PreferenceUtils.getInstance().getStartDate());
        return intent;
    }

    public static Intent go2Student(Context mContext) {
        return new Intent(mContext, StudentActivity.class);
    }

    public static Intent go2CertificateLostActivity(Context mContext) {
        return new Intent(mContext, CertificateLostActivity.class);
    }

    public static Intent go2NewProductActivity(Context mContext) {
        return new Intent(mContext, NewProductActivity.class);
    }

    public static Intent go2Check(Context mContext) {
        return new Intent(mContext, CheckAndBuPiaoActivity.class);
    }

    public static Intent go2TuiCHa(Context mContext) {
        return new Intent(mContext, TuiChaActivity.class);
    }

    public static Intent go2wj(Context mContext) {
        return new Intent(mContext, QrCodeActivity.class);
    }

    public static Intent go2ZheFan(Context mContext) {
        return new Intent(mContext, ZheFanActivity.class);
    }

    public static Intent go2Note(Context mContext) {
        return new Intent(mContext, NoteListActivity.class);
    }

    public static Intent go2traficConflict(Context mContext) {
        return new Intent(mContext, TraficConflictActivity.class);
    }

    public static Intent go2LoseProperty(Context mContext) {
        return new Intent(mContext, LosePropertyActivity.class);
    }

    public static Intent go2Conditioning(Context mContext) {
        return new Intent(mContext, ConditioningActivity.class);
    }

    public static Intent go2ReportLoss(Context mContext) {
        return new Intent(mContext, ReportLossActivity.class);
    }

    public static Intent go2Passenger(Context mContext) {
        return new Intent(mContext, PassengerPublicListActivity.class);
    }

    /**
     * One screen serves all three crew-change labels.
     */
    public static Intent go2Conductor(Context mContext) {
        return new Intent(mContext, ConductorActivity.class);
    }

    public static Intent go2zzgb(Context mContext) {
        return new Intent(mContext, ZhongZhuanGuangBoActivity.class);
    }

    public static Intent go2Passport(Context mContext) {
        return new Intent(mContext, PassportActivity.class);
    }

    public static Intent go2RealnameCheckActivity(Context mContext) {
        return new Intent(mContext, RealnameCheckActivity.class);
    }

    public static Intent go2GoToReginster(Context mContext) {
        return new Intent(mContext, GoToRegisterActivity.class);
    }

    public static Intent go2GoToLoseFaith(Context mContext) {
        return new Intent(mContext, BreakFaithActivity.class);
    }

    public static Intent go2ZCTicket(Context mContext) {
        return new Intent(mContext, ZCTicketActivity.class);
    }

    /**
     * Plain e-ticket Intent without the fromScan extra that go2Scan adds.
     */
    public static Intent go2EticketInfoActivity(Context mContext) {
        return new Intent(mContext, EticketInfoActivity.class);
    }

    /**
     * Rebuilds fuctionList from scratch, using the current train code, department code and job
     * type name, and keeps the entries in display order. The static block calls it once; calling
     * it again replaces the whole list but leaves fuctionList2 unchanged.
     */
    public static void setFuctionList1(boolean addStb) {
        // Clearing first means repeated calls never duplicate entries.
        fuctionList.clear();
        fuctionList.add("车门口验票");
        // isGDC trains get the counted and periodic ticket entry and the guidance service entry,
        // and the ledger only when addStb is true; other trains get the ledger unconditionally, so
        // addStb has no effect for them.
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())) {
            fuctionList.add("计次·定期票");
            fuctionList.add("引导服务");
            if (addStb) {
                fuctionList.add("台账");
            }
        } else {
            fuctionList.add("台账");
        }
        fuctionList.add("换座退差");
        // Department codes are compared exactly, so only "HZH" adds the notebook entry and only
        // "YHS" adds the electronic ID entry; a null code adds neither.
        if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
            fuctionList.add("列车记事本");
        }
        if ("YHS".equals(PreferenceUtils.getInstance().getDeptCode())) {
            fuctionList.add("电子身份证查询");
        }
        // These entries are added for every train and department, after the conditional ones, in a
        // fixed order.
        fuctionList.add("折返查询");
        fuctionList.add("证件丢失");
        fuctionList.add("核验补票");
        fuctionList.add("中转广播");
        fuctionList.add("优惠资质");
        fuctionList.add("在线补签");
        fuctionList.add("席位置换");
        fuctionList.add("中转查询");
        fuctionList.add("余票查询");
        fuctionList.add("特殊票种");
        fuctionList.add("空闲席位");
        fuctionList.add("无座旅客");
        fuctionList.add("乘车证");
        fuctionList.add("电子票查询");
        fuctionList.add("银通卡");
        fuctionList.add("乘意险");
        fuctionList.add("挂失票");
        fuctionList.add("席位调整");
        fuctionList.add("会员信息");
        fuctionList.add("重点人员");
        fuctionList.add("失信人员");
        fuctionList.add("护照旅客");
        fuctionList.add("常见问题");
        fuctionList.add("席位增删");
        // The crew-change label is built from the saved job type, for example "更换列车长" for job 列车长.
        // Only the names 列车员, 列车长 and 值班员 produce labels that the two lookup switches recognise.
        String jobTypeName = FinalKit.fetchString("jobTypeName", "");
        // An empty or missing job type falls back to "更换列车员".
        if (!TextUtils.isEmpty(jobTypeName)) {
            fuctionList.add("更换" + jobTypeName);
        } else {
            fuctionList.add("更换列车员");
        }
        fuctionList.add("其它车次");
        fuctionList.add("录音");
        fuctionList.add("手动登记");
        fuctionList.add("e卡通·地方卡");
        // The sign-off entry is always added last, so it is the final item in the list.
        fuctionList.add("退乘");
        // Each entry is logged under the tag "台账" so that the built list can be checked in the
        // log.
        for (int i = 0; i < fuctionList.size(); i++)
            LogUtil.d("台账", fuctionList.get(i));
    }

}
