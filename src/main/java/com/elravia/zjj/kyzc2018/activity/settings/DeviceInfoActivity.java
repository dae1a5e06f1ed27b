/*
 * Shows device and app information on a read-only screen and warns when the phone clock falls
 * outside the build's validity window. onCreate binds the views and then has init fill every text
 * view from device queries, build constants and fixed date strings. It then checks the window with
 * TimeUtils.Youxiaoqi. The same start and end strings appear in both onCreate and init, so the
 * shown window and the checked window only agree while both pairs are kept equal. Tapping the back
 * icon closes the screen.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.PhoneUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtils;
import com.rallelin.utils.DateHelper;

public class DeviceInfoActivity extends AppCompatActivity {

    ImageView ivT0;
    TextView tvT0;
    TextView deviceip;
    TextView sdcardid;
    TextView deviceid;
    TextView phoneno;
    TextView hardwareinfo;
    TextView softwareinfo;
    TextView versionno;
    TextView versionname;
    TextView packagedate;
    TextView startdate;
    TextView enddate;
    TextView company;
    TextView manufacturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);
        // Fills the view fields through the generated DeviceInfoActivity_ViewBinding; it has to
        // run before init, which writes to those fields.
        ButterKnife.bind(this);

        init();

        String startDate = "2021-11-12";
        String endDate = "2023-10-12";
        // Dashes are stripped so both dates reach Youxiaoqi as digit-only strings; only a return
        // of -1 or -2 raises the warning, and any other value leaves the screen as it is.
        int day = TimeUtils.Youxiaoqi(startDate.replace("-",""),endDate.replace("-",""));
        if(day == -1 || day == -2){
            // setCancelable(false) means back and outside taps do not close the dialog, so the
            // user must press one of its two buttons.
            MessageDialog.show(this, "提示",
                    "当前手机系统日期："+ DateHelper.getNowDateString()
                            + "\n当前版本有效期始：" + startDate
                            + "\n当前版本有效期止：" + endDate
                            + "\n请检查手机系统时间是否正确！！！",
                    "设置日期", "取消")
                    .setCancelable(false).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Opens the system date and time settings and closes this screen; returning
                    // false lets the dialog dismiss.
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    startActivityForResult(intent, 0);
                    finish();
                    return false;
                }
            });
        }
    }

    private void init() {

        tvT0.setText("设备及软件信息");
        String ip = PhoneUtils.getIp();// 获取ip地址
        String deviceId = DeviceUtil.getIMEI();// 设备id
        String sdcard_id = DeviceUtil.getSDcardId();// sdcard id
        String mobilemodel = Build.MODEL;
        String phonecompany = Build.MANUFACTURER;
        String rom_version = Build.VERSION.RELEASE;
        String phoneno = DeviceUtil.getPhoneNo();
        deviceid.setText(deviceId);
        deviceip.setText(ip);
        if(!TextUtils.isEmpty(ip)
                && !ip.startsWith("10.168")
                && !ip.startsWith("10.147")
                && !ip.startsWith("10.167")){
            deviceip.setTextColor(Color.RED);
        }
        sdcardid.setText(sdcard_id);

        this.phoneno.setText(phoneno);

        hardwareinfo.setText(mobilemodel);
        manufacturer.setText(phonecompany);
        // No separator is added, so release 9 is shown as Android9.
        softwareinfo.setText("Android"+rom_version);

        versionno.setText("6.0" + "");
        // Fixed prefix plus Infos.SUBVER, with J20 appended only when the brand string contains
        // J20.
        versionname.setText("kyzc6.0" + Infos.SUBVER +(Build.BRAND.contains("J20")?"J20":""));
        String packageDate = Infos.PACKAGEDATE;
        packagedate.setText(packageDate);
        String startDate = "2021-11-12";
        String endDate = "2023-10-12";
        startdate.setText(startDate);
        enddate.setText(endDate);
    }

    /**
     * Bound to iv_t0 by the view binding; any other id falls through to the empty default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                this.finish();
                break;
            default:
                break;
        }
    }
}
