/*
 * Settings screen whose buttons open other activities for base data, message reminders, train
 * selection and platform binding. It also shows the stored user and location details in a dialog,
 * and logs out. logoutApp calls loginOutZcPlatform with cls 1. For web model "3" that runs
 * LoginOutZCPlatform and then, whatever the outcome, calls logout and stops the ConnectZC service;
 * other models call logout straight away. cls selects logout's first argument and its progress
 * text: 1 gives "退乘中···" and any other value gives "重置软件中···".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.LoginOutZCPlatform;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.zc.service.ConnectZC;
import com.talnolia.toa.trainoffice2.zc.service.ServiceMgr;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    /**
     * Passed unchanged by logoutApp through loginOutZcPlatform to logout.
     */
    public Handler mMainHandler = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState, "设置");

        //配置的方法
        initView();
    }
    /**
     * 配置的方法
     */
    private void initView() {
        try {
            // The inherited main-menu button is hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 报班基础数据
     * @param v
     */
    public void resetEidBase(View v){
        jump(ReSetEidBaseMainActivity.class,false);
    }

    /**
     * 请显示当前用户信息
     * 当前班组：
     * 当前用户：
     * 当前车次：
     * 请重新登录
     * @param v
     */
    public void showLocationInfo(View v){
        // Starts from the relogin message. Each null check below replaces the whole text with it,
        // but later checks can still append lines after such a reset.
        String msg = "用户信息丢失，请重新登录！";
        if (sharePrefBaseData.getCurrentEmployee()!=null){
            if (sharePrefBaseData.getCurrentEmployeeName()!=null) {
                msg = "当前用户：" + sharePrefBaseData.getCurrentEmployeeName();
            }else{
                msg = "用户信息丢失，请重新登录！";
            }
            if (sharePrefBaseData.getCurrentEmployeeGroup()!=null) {
                msg += "\n出乘车次：" + sharePrefBaseData.getCurrentTrain();
            }else{
                msg = "用户信息丢失，请重新登录！";
            }
            if (sharePrefBaseData.getCurrentEmployeeGroup()!=null) {
                msg += "\n所属班组：" + sharePrefBaseData.getCurrentEmployeeGroup();
            }else{
                msg = "用户信息丢失，请重新登录！";
            }
            // When a last location time is stored, the time, the send count and the last latitude
            // and longitude are shown together. Otherwise only a hint about location and the
            // network is appended, and the earlier text is kept.
            if (sharePrefBaseData.getLocationLast()!=null) {
                msg += "\n最近定位时间：" + sharePrefBaseData.getLocationLast();
                msg += "\n定位总发送次数：" + sharePrefBaseData.getLocationNum();
                msg += "\n最近经纬度：" + sharePrefBaseData.getLocationLATLNG();
            }else{
                msg += "\n定位未开启，或网络不通，请重新选择出乘车次，并保持网络畅通";
            }
        }else{
            msg = "用户信息丢失，请重新登录";
        }

        // A cancelable dialog with a single close button; the null pair leaves out the other
        // button.
        CommonUtil.showDialog(this, msg, true,
                null,null,"关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },"提示");
    }


    /**
     * 设置消息提醒
     */
    public void setMsgTipBtn(View v){
        try {
            jump(SettingMsgTipActivity.class,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 重置车次绑定信息
     */
    public void resetTrain(View v) {
        try {
            Intent intent = new Intent(SettingActivity.this, SelectTrainActivity.class);
            // Passes SelectTrainActivity the origin "Main" in the "from" extra.
            intent.putExtra("from", "Main");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 绑定站车平台
    * */
    public void BangDingZhanCheBtn(View v){
        try {
            jump(LoginZcptActivity.class,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出系统时退出zcPlatform
     * @param cls
     * @param context
     * @param mMainHandler
     */
    @Override
    public void loginOutZcPlatform(final int cls, final Activity context, final Handler mMainHandler) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only web model "3" goes through the platform logout. Any other value logs out
                // directly, and a null web model does neither.
                if (webModel.equals("3")) {
                    ResultListener<String> listener = new ResultListener<String>() {
                        @Override
                        public void success(String s) {
                            try {
                                Log.e(tag, "comid:" + s);
                                JSONObject objResult = new JSONObject(s);
                                // RemoteState defaults to 1 when missing, so only an explicit 0x30
                                // (48) gives the "exited" toast. For example, {"RemoteState":48}
                                // shows the exit toast and {} shows the warning; either way logout
                                // and the service stop follow.
                                int remoteState = objResult.optInt("RemoteState",1);
                                if (remoteState == 0X30) {
                                    Toast.makeText(context, "已退出站车交互平台", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "站车交互平台未正常退出", Toast.LENGTH_LONG).show();
                                }
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                            } catch (Exception e) {
                                // If parsing or a toast throws, the handler repeats the service
                                // stop and the logout, so leaving never depends on a readable
                                // reply.
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                e.printStackTrace();
                            }
                        }

                        // A failed request still logs out and stops ConnectZC, and the catch
                        // repeats both as a fallback.
                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                            } catch (Exception e) {
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                e.printStackTrace();
                            }
                        }
                    };

                    // Flag 404 is given to both the receiver and the task, and in this branch a
                    // SubmitReceiver is always created.
                    int flag = 404;
                    submitReciver = new SubmitReceiver(flag, context);
                    LoginOutZCPlatform asyncTask = new LoginOutZCPlatform(context, listener, submitReciver, flag);
                    asyncTask.setParam();
                    asyncTask.execute("正在退出站车平台...");
                } else {
                    if (cls == 1){
                        logout(1, "退乘中···", mMainHandler);
                    } else {
                        logout(0, "重置软件中···", mMainHandler);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logoutApp(View v) {
        // The logout button always uses cls 1, the "退乘中···" path.
        loginOutZcPlatform(1, this, mMainHandler);
    }
}
