package com.talnolia.toa.trainoffice2.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.service.ChangeWebChannel;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.BadgeView;
import com.talnolia.toa.trainoffice2.wd.activity.VideosActivity;
import com.talnolia.toa.trainoffice2.wd.entity.SuYingActivity;
import java.util.List;

public class NewMainActivity extends BaseActivity implements DakaClickListener {

    // 新通知列表
    List<NewTongZhiEntity> newTongZhiList;
    /**
     * Starts as "", so the equals calls below never see null unless it is reassigned. An empty
     * model matches no branch.
     */
    String model = "";
    Intent intent = null;
    int mainMsgCount = 0;// 首页标题栏消息数量

    BadgeView badge = null;// 声明初始化需要显示消息数量信息
    BadgeView badge_tz = null;// 声明初始化需要显示消息数量信息

    boolean isShowLocalTip = false;//是否延迟显示之前的本地提示信息


    public Handler mMainHandler = null;// 全局一个Handler对象

    /**
     * Parsed from preferences in showBadgeView and added into the main badge total.
     */
    private int mapNum = 0;// 获取图排数量

    // 功能介绍，包含注意事项等.
    public void showProblemInfo() {
        String strInfo = "统一功能：列车速报，乘务日志，铁路电报，上水填报，缺水通知，直供电填报，站通讯录，证件查询，征信查询，车地通讯，综合管理，列车定位等；";
        strInfo += "\n[列车速报]：实时反馈列车当前信息；";
        strInfo += "\n[乘务日志]：实时查询/修改乘务信息；";
        strInfo += "\n[铁路电报]：实时发送铁路超员电报；";
        strInfo += "\n[上水填报]：实时查询填报当前车次的上水信息；";
        strInfo += "\n[缺水通知]：实时发送缺水严重的信息到前方上水站；";
        strInfo += "\n[直供电填报]：实时填报当前车次的直供电信息；";
        strInfo += "\n[站通讯录]：实时查询车次停靠站的联系方式；";
        strInfo += "\n[证件查询]：实时查询铁路证件信息；";
        strInfo += "\n[征信查询]：实时查询个人征信档案；";
        strInfo += "\n[车地通讯]：实时获取通知信息，并可返回相关信息；";
        strInfo += "\n[综合管理]：存放/查询相关文档资料；";
        strInfo += "\n[列车定位]：实时反馈列车位置信息；";
        strInfo += "\n[菜单]：菜单中的重置软件可重新选择网络服务信息；";
        strInfo += "\n[注意]：具体使用流程详见各功能内部信息；";
        strInfo += "\n[提示]：其他功能暂时关闭，如有需要，可咨询使用；选择站车交互通道的用户，如果在作业操作中持续提示超时或其他有关站车通道的错误信息，可点击重置站车通道按钮，来重新登录站车平台；或者直接退出，重新登录软件即可；";

        CommonUtil.showDialog(NewMainActivity.this, strInfo, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "功能介绍");
    }

    // 特别提示信息
    public void showFunctionInfo() {
        String strInfo = "1，主界面向左滑动，可显示其他功能界面；";
        strInfo += "\n2，首页为铁总规定的统一功能，具体使用方式依据总公司通知；";
        strInfo += "\n3，第二页为目前可用的其他定制型功能，如需使用或定制使用，可联系开发人员；";
        // Items 4 and 5 are appended only for the employee "admin". A null employee gets items 1
        // to 3 only.
        if (sharePrefBaseData.getCurrentEmployee() != null && sharePrefBaseData.getCurrentEmployee().equals("admin")) {
            strInfo += "\n4，第三页为目前纯定制型功能，只对部分单位开放，如需使用，可联系开发人员；";
            strInfo += "\n5，各单位手机端负责人如有问题，可联系李工13000000000，或电邮support@mail.example；";
        }
        CommonUtil.showDialog(NewMainActivity.this, strInfo, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "特别提示");
    }

    // 清空数据库
    public void showOtherInfo(View btnReset) {
        try {

            Toast.makeText(NewMainActivity.this, "正在清空数据库···", Toast.LENGTH_LONG)
                    .show();

            // The time is reset before the deletes, so it still takes effect if a delete throws. A
            // throw in any delete skips the ones after it.
            sharePrefBaseData.setDiaoLingLastTime("0");
            dbFunction.delAllDb();// 清空数据库
            dbFunction.delOnlyDb();
            dbFunction.delAllFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置班次按钮
    public void resetTrain(View btnReset){
        try {
            intent = new Intent(NewMainActivity.this, SelectTrainActivity.class);// 重定向列车车次信息设置页面；
            // Marks the caller as the main page through the "from" extra.
            intent.putExtra("from", "Main");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 列车定位查询；
    public void trainLocation(View btnReset) {

        jump(TrainLocationSearchActivity.class, false);
    }


    //退出站车平台；
    public void logoutApp(View btnReset) {
        loginOutZcPlatform(1, this, mMainHandler);
    }

    // 主界面图标上的消息数量显示
    private void showBadgeView() {
        try {
            // 小红点显示未读消息数量信息
            mainMsgCount = dbFunction.getNewMsgCountAll(sharePrefBaseData
                    .getCurrentEmployee());// 重新获取未读消息数量；
            mapNum = isStrNotEmpty(sharePrefBaseData.getMapNum()) ? Integer
                    .parseInt(sharePrefBaseData.getMapNum()) : 0;
            if (mapNum > 0) {
                badge.setText(mapNum + "");
                badge.show();
            }

            // The main badge sums unread messages, new notices and mapNum. For example, 5
            // messages, 3 notices and mapNum 2 show "10", and badge_tz shows "3". This branch wins
            // whenever any notice exists, even with 100 or more messages.
            if ((mainMsgCount > 0 && mainMsgCount < 100)
                    || (newTongZhiList != null && newTongZhiList.size() > 0)) {// 消息少于100条或有新通知

                if (newTongZhiList == null) {// 通知列表为空时
                    badge.setText((mainMsgCount + mapNum) + "");

                } else {

                    badge_tz.setText(newTongZhiList.size() + "");
                    badge.setText((mainMsgCount + newTongZhiList.size() + mapNum)
                            + "");

                }
                badge.show();
                badge_tz.show();
                // The flag is cleared after sending, so the local tip is posted only once each
                // time it is set.
                if (isShowLocalTip) {
                    mMainHandler.sendEmptyMessage(206);
                    isShowLocalTip = false;
                }
            } else if (mainMsgCount < 100
                    && (newTongZhiList == null || newTongZhiList.size() <= 100)) {// 没有需要提示的消息
                // 隐藏BadgeView
                badge.hide();
            } else {// 显示···省略号，来提示有大量信息需要处理；
                // Only reached with 100 or more unread messages and no new notices. An ellipsis is
                // shown instead of the count. With 0 or fewer messages and no notices, the branch
                // above hides the main badge, even if mapNum was shown before.
                badge.setText("···");
                badge.show();
                if (isShowLocalTip) {
                    mMainHandler.sendEmptyMessage(206);
                    isShowLocalTip = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 站车交互网和移动互联网切换；
     *
     * @param link_ChannelIndex
     *            ，1是站车交互网，其他是移动互联网；
     */
    private void checkAndOpen(final int link_ChannelIndex) {

        // Both branches sleep and poll for many seconds, so they run on a new thread. Results go
        // back to mMainHandler as what=2 with a text message. Worst case on this branch is 1 + 1 +
        // 20 × 1 + 2 = 24 seconds.
        if (link_ChannelIndex == 1) {// 切换站车交互网

            new Thread(new Runnable() {
                @Override
                public void run() {

                    String tongXunNetWorkType = sharePrefBaseData.getDanKa();
                    Context appContext = getApplicationContext();

                    boolean isExternetCorrect = false;//初始化信息；
                    // A DanKa value of "1" selects the normal-network check with argument 1. Any
                    // other value, including null, selects the APN data-state check. The same test
                    // picks the polling check below.
                    if (tongXunNetWorkType == null || !tongXunNetWorkType.equals("1")) {

                        isExternetCorrect = ChangeWebChannel.getApnWebDataState(appContext, null);

                    } else {

                        isExternetCorrect = ChangeWebChannel.getNormalWebState(appContext, 1);

                    }

                    //当前已为站车交互网
                    if (isExternetCorrect) {
                        // If already on the station network, the launch happens at once and the
                        // switching steps are skipped.
                        mMainHandler.obtainMessage(2, "当前网络为站车交互网").sendToTarget();

                        //启动站车交互软件；
                        openZCApk();

                        return;
                    }


                    if (tongXunNetWorkType != null && tongXunNetWorkType.equals("1")){

                        ChangeWebChannel.updateCurrentAPN(getContentResolver(), "TDBKYZC");

                    }

                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 重连网络
                    ChangeWebChannel.changeNormalWeb(appContext, false);

                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (tongXunNetWorkType == null
                            || !tongXunNetWorkType.equals("1")) {

                        // model "1" and "4" pass opposite arguments to changeWebToApn, and which
                        // gets which is swapped when DanKa is "1". Any other model value,
                        // including the default "", skips this call.
                        if (model.equals("1"))
                            ChangeWebChannel.changeWebToApn(appContext, 1);
                        else if (model.equals("4"))
                            ChangeWebChannel.changeWebToApn(appContext, 0);

                    } else {

                        if (model.equals("1"))
                            ChangeWebChannel.changeWebToApn(appContext, 0);
                        else if (model.equals("4"))
                            ChangeWebChannel.changeWebToApn(appContext, 1);

                    }

                    try {

                        boolean isConnect = false;

                        // 等待网络连接，最多20次
                        if (tongXunNetWorkType != null
                                && tongXunNetWorkType.equals("1")) {
                            // Polls once per second, at most 20 times, and stops at the first
                            // success.
                            for (int i = 0; !isConnect && i < 20; i++) {

                                new Thread();
                                Thread.sleep(1000);
                                isConnect = ChangeWebChannel.getNormalWebState(appContext,
                                        1);
                            }


                        } else {// 手机APN网络；

                            for (int i = 0; !isConnect && i < 20; i++) {

                                new Thread();
                                Thread.sleep(1000);
                                isConnect = ChangeWebChannel.getApnWebDataState(
                                        appContext, null);
                            }

                        }

                        // Waits a further 2 seconds before reporting success and launching.
                        if (isConnect) {

                            new Thread();
                            Thread.sleep(2000);

                            mMainHandler.obtainMessage(2, "切换为站车交互网成功")
                                    .sendToTarget();

                            //启动站车交互软件；
                            openZCApk();

                        } else {
                            mMainHandler.obtainMessage(2, "切换为站车交互网失败")
                                    .sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mMainHandler.obtainMessage(2, "切换为站车交互网失败")
                                .sendToTarget();
                    }
                }
            }).start();
        } else {// 上面为切换站车交互网；下面为切换移动互联网；

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Channel 2 is checked here, where the station branch uses 1. When it already
                    // holds, nothing is switched.
                    boolean isExternetCorrect = ChangeWebChannel.getNormalWebState(
                            getApplicationContext(), 2);

                    if (isExternetCorrect) {
                        mMainHandler.obtainMessage(2, "当前网络为移动互联网")
                                .sendToTarget();
                        return;
                    }
                    // 更改为当前移动APN网络；
                    ChangeWebChannel.updateCurrentAPN(getContentResolver(), "cmwap");
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 重连网络；
                    ChangeWebChannel.changeNormalWeb(getApplicationContext(), false);
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Same mapping as the station branch uses when DanKa is "1": model "1" gives 0
                    // and "4" gives 1. Other values skip the call.
                    if (model.equals("1"))
                        ChangeWebChannel.changeWebToApn(getApplicationContext(), 0);
                    else if (model.equals("4"))
                        ChangeWebChannel.changeWebToApn(getApplicationContext(), 1);

                    // 检查网络状态
                    try {

                        boolean isConnect = false;

                        // Up to 20 one-second polls, with the same channel-2 check as above.
                        for (int i = 0; !isConnect && i < 20; i++) {

                            new Thread();
                            Thread.sleep(1000);
                            isConnect = ChangeWebChannel.getNormalWebState(
                                    getApplicationContext(), 2);
                        }

                        if (isConnect) {
                            mMainHandler
                                    .obtainMessage(2, "切换为移动互联网成功")
                                    .sendToTarget();

                        } else {
                            mMainHandler
                                    .obtainMessage(2, "切换为移动互联网失败")
                                    .sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mMainHandler.obtainMessage(2, "切换为移动互联网失败")
                                .sendToTarget();
                    }
                }
            }).start();
        }
    }

    //启动站车交互软件
    private void openZCApk() {
        try{

            PackageInfo info = null;
            try {
                // A missing package lands in the catch and leaves info null, which shows the toast
                // below.
                info = getPackageManager().getPackageInfo("com.elravia.kyzc.activity", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            if (info == null) {// 未安装
                Toast.makeText(NewMainActivity.this, "请确认是否已安指定站车交互软件！",
                        Toast.LENGTH_LONG).show();
            } else {// 已安装
                // getLaunchIntentForPackage returns null when the package has no launch entry.
                // startActivity then throws, and the outer catch takes it.
                Intent intent = getPackageManager().getLaunchIntentForPackage(
                        "com.elravia.kyzc.activity");
                startActivity(intent);
            }


        }catch(Exception ex){
            ex.printStackTrace();


        }

    }

    /**
     * 弹出对话框显示信息；
     *
     */
    public void showInfo(String strInfo, String title) {

        // A null or empty text is replaced by "功能尚未启用！", so the dialog never opens blank.
        CommonUtil.showDialog(NewMainActivity.this, (strInfo == null || strInfo
                .length() < 1) ? "功能尚未启用！" : strInfo, true, null, null, "关闭",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, title);

    }

    /**
     * 跳转扫描页面，站车交互通道下不可用
     */

    public void blogBtn(View btnReset) {

        try {

            if (model != null) {

                // Models 0, 1, 2 and 4 open the page, while 3 and 5 only show a toast. Any other
                // value, including "", does nothing.
                if (model.equals("0") || model.equalsIgnoreCase("2")
                        || model.equalsIgnoreCase("1")
                        || model.equalsIgnoreCase("4")) {

                    jump(WebScanMainActivity.class, false);

                } else if (model.equals("3") || model.equals("5")) {

                    Toast.makeText(NewMainActivity.this, "站车交互通道，暂时无法使用该功能",
                            Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初乘考试
     */

    public void chengWuKaoShi(View btnReset) {

        try {

            if (model != null) {

                // Same model rules as blogBtn: 0, 1, 2 and 4 open the page, 3 and 5 show a toast,
                // and anything else is ignored.
                if (model.equals("0") || model.equalsIgnoreCase("2")
                        || model.equalsIgnoreCase("1")
                        || model.equalsIgnoreCase("4")) {

                    jump(ChuChengKaoShiMainActivity.class, false);

                } else if (model.equals("3") || model.equals("5")) {

                    Toast.makeText(NewMainActivity.this, "站车交互通道，暂时无法使用该功能",
                            Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 素营
     */
    public void suYingBtn(View btnReset) {

        try {
            jump(SuYingActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 多媒体速报
     */
    public void duoMeiTiSuBao(View btnReset) {

        try {

            jump(DeptShengChanMainActivity.class, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频列表
     */
    public void videosListBtn(View btnReset) {

        try {
            jump(VideosActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 班组管理
     */
    public void banZuGuanLi(View btnReset) {

        try {
            jump(BanZuGuanLiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 交路计划
     */
    public void jiaoLuJiHuan(View btnReset) {

        try {
            jump(JiaoLuPlanActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 干部功能主页面
     */
    public void ganbuBtn(View btnReset) {

        try {

            jump(GanBuTianChengMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
