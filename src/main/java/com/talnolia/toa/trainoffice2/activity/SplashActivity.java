/*
 * Splash screen that checks six runtime permissions and then sends the user to the right screen.
 * When all six are granted, onCreate initialises ZtcUtil and the view, then picks the next screen
 * from stored settings. Otherwise PermissionGen requests them; its result, forwarded from
 * onRequestPermissionsResult, calls doSuccess, which routes the same way, or doFail, which offers
 * the settings page or exit. Without stored setup a countdown starts, and when it ends, or when
 * its label is tapped, the app goes to department selection.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ZtcUtil;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 欢迎界面
 */

public class SplashActivity extends BaseActivity {
    /**
     * Assigned only in initView. The timer callbacks and startClock use it, so initView must run
     * before startClock.
     */
    private TextView splash_time = null;

    /**
     * Runs 3200 ms with 1000 ms ticks. Ticks arrive with about 3200, 2200 and 1200 ms left, and
     * integer division shows them as 3, 2 and 1.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 3200, 1000) {
        @Override
        public void onTick(long l) {
            long s = l / 1000;
            Log.e("1209","------onTick------"+"跳过" + s + "s");
            splash_time.setText("跳过" + s + "s");
        }

        @Override
        public void onFinish() {
            // No tick reaches zero, so onFinish writes the final 0 itself.
            splash_time.setText("跳过0s");
            jump(SelectDeptActivity.class, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState,"");
        // All six permissions must already be granted. If any one is missing, the whole set goes
        // to PermissionGen under request code 1, which links the result to doSuccess and doFail.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try {
                // A failure in ZtcUtil.init is only logged, and routing continues either way.
                ZtcUtil.init(getApplication());
            }catch (Exception e){
                e.printStackTrace();
            }
            initView();
            // Routing order: first the stored dept, bureau and server URL, then the logged-in
            // employee, then the current train. Only missing setup falls through to the countdown.
            if (sharePrefBaseData.getDeptCode() != null && sharePrefBaseData.getBureauCode() != null
                    && sharePrefBaseData.getServerUrl() != null) {
                if (sharePrefBaseData.getCurrentEmployee() != null) {
                    if (sharePrefBaseData.getCurrentTrain() != null) {
                        jump(NewMainActivity.class, true);
                    } else {
                        // Started directly instead of through jump so the "from" extra can be
                        // attached. finish then ends the splash.
                        Intent intent = new Intent(SplashActivity.this, SelectTrainActivity.class);
                        intent.putExtra("from", "UpdateVersion");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    jump(LoginActivity.class, true);
                }
            } else {
                startClock();
            }
        }else{
            PermissionGen.needPermission(this,1,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Forwarding lets PermissionGen call the annotated doSuccess or doFail for request
            // code 1.
            PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Repeats the onCreate routing after the user grants the permissions. Here the view setup and
     * routing sit inside a try, so a failure there is only logged.
     */
    @PermissionSuccess(requestCode=1)
    public void doSuccess(){
        try {
            ZtcUtil.init(getApplication());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            initView();
            if (sharePrefBaseData.getDeptCode() != null && sharePrefBaseData.getBureauCode() != null
                    && sharePrefBaseData.getServerUrl() != null) {
                if (sharePrefBaseData.getCurrentEmployee() != null) {
                    if (sharePrefBaseData.getCurrentTrain() != null) {
                        jump(NewMainActivity.class, true);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, SelectTrainActivity.class);
                        intent.putExtra("from", "UpdateVersion");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    jump(LoginActivity.class, true);
                }
            } else {
                startClock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The first choice finishes the splash. The second opens the system app details page so the
     * permissions can be granted there.
     */
    @PermissionFail(requestCode = 1)
    public void doFail(){
        CommonUtil.showDialog(this,"用户拒绝相关程序关键权限，\n请在设置-应用-"+
                (getString(R.string.app_name))+"-权限中开启权限，否则无法正常使用",false,"取消",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashActivity.this.finish();
                        dialog.dismiss();
                    }
                }, "去设置",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToSetting();
                                dialog.dismiss();
                            }
                        },"提示");

    }
    private void goToSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI is built from ConstantsUtil.PACKAGENAME, not from getPackageName(), so
        // the page opened is the one for that constant's package.
        intent.setData(Uri.fromParts("package", ConstantsUtil.PACKAGENAME, null));
        startActivity(intent);

    }

    /**
     * 初始化欢迎界面
     */
    private void initView() {
        splash_time = (TextView) findViewById(R.id.splash_time);
        splash_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the countdown label skips to department selection without waiting. This
                // listener is set in initView on every path, while only startClock makes the label
                // visible.
                jump(SelectDeptActivity.class, true);
            }
        });
    }

    private void startClock() {
        splash_time.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from calling jump after the activity is gone, for
        // example when the label was tapped first.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
