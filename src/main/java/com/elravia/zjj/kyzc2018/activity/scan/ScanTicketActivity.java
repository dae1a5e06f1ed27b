/*
 * Runs a camera QR/barcode scanner and routes each scan by its content. In door-check mode the raw
 * text goes straight back to the caller. Otherwise, long non-numeric strings are decoded on a
 * background thread and errors are posted to a main-thread Handler. Strings containing "BTRD" are
 * returned with result code 21, and the rest are decoded into ticket info and shown in
 * EticketInfoActivity. Four document buttons start OCR through FormManager; the extracted document
 * number is either returned (SpeedCard) or opened in EticketInfoActivity. The camera starts in
 * onStart, stops in onStop, and the engine, device manager and scanner view are released in
 * onDestroy.
 */
package com.elravia.zjj.kyzc2018.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.jallero.calsanor.AESEncrypt;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.decode.ZC_GetTicketinfo;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtils;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描纸质车票，调用解析功能
 */
public class ScanTicketActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    private QRCodeView mQRCodeView;
    /**
     * Document buttons wired in cardIntent to choosePhoto with type codes 13, 15, 10 and 18; all
     * four are hidden in door-check mode.
     */
    private TextView tvPassport,tvReturnCard,tvTaiwanCard,tvIdCard;

    private ImageView imgFlash;

    /**
     * Tracks whether the flashlight is on; flipped by each imgFlash click so the icon and the
     * light stay in step.
     */
    private boolean flashState;
    /**
     * Two-digit prefix for the ID card; it selects "mrzid.xml" instead of "mrz.xml" and the branch
     * that only strips the "18_" prefix.
     */
    private final int CARD_TYPE_ID = 18;

    /**
     * One worker thread, so long-string decodes run off the main thread one at a time in
     * submission order.
     */
    ExecutorService executorService;

    /**
     * Holds the "door_scan" extra; if that extra is absent it becomes null, and the
     * "doorCheck".equals checks then simply take the normal branch.
     */
    private String intentMessage = "";


    //记录上次扫描成功的时间
    private long mOldTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_scanticket);

        ButterKnife.bind(this);

        // Created here, before any scan callback can submit work to it.
        executorService = Executors.newSingleThreadExecutor();

        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        tvPassport= findViewById(R.id.tv_passport);
        tvReturnCard= findViewById(R.id.tv_return_card);
        tvTaiwanCard= findViewById(R.id.tv_taiwan_card);
        tvIdCard= findViewById(R.id.tv_id_card);
        imgFlash= findViewById(R.id.img_flash);

        Intent mintent = getIntent();
            // Device init runs only on these two device types; all three callbacks are left empty.
            if (DeviceUtil.isUroDevice() ||  DeviceUtil.isJ20Device()) {
                // 设备初始化
                DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {

                    @Override
                    public void onScan(final int iflag, final String result) {

                    }

                    @Override
                    public void onCard(int status, String psamOrCardNo) {

                    }

                    @Override
                    public void onStudentCard(final int iflag, final TUnStuInfo mReadValue) {

                    }
                });

            }
        if (mintent != null) {
            intentMessage = mintent.getStringExtra("door_scan");
            if ("doorCheck".equals(intentMessage)) {
                tvPassport.setVisibility(View.GONE);
                tvTaiwanCard.setVisibility(View.GONE);
                tvReturnCard.setVisibility(View.GONE);
                tvIdCard.setVisibility(View.GONE);
            }
        }
        // Without the delegate, onScanQRCodeSuccess would never receive results.
        mQRCodeView.setDelegate(this);
        //初始化识别框架对象
        EngineManager.getInstance().initEngine(this);
        // Listeners are attached after the views are looked up above, since cardIntent
        // dereferences them.
        cardIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开后置摄像头开始预览
        requestCodeQRCodePermissions();
        // The camera starts whether or not permission is already held; if it is granted later,
        // onPermissionsGranted repeats these three calls.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框并开始识别
        // Recognition stays active while the scan frame is hidden.
        mQRCodeView.hiddenScanRect();// 隐藏扫描框
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls
        // onPermissionsGranted/onPermissionsDenied and re-runs the annotated method once all perms
        // are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    protected void onStop() {
        // Preview is stopped before super.onStop so the camera is released while the activity is
        // hidden.
        mQRCodeView.stopCamera(); // 关闭摄像头预览
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //回收引擎对象
        EngineManager.getInstance().finishEngine();
        DeviceManagerUtil.getInstance().cancle();
        mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms as feedback for a Bluetooth-device scan.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Routing order matters: the length test runs first, so a 150-char non-numeric string goes to
     * the background decode even if it contains "BTRD". A 150-digit string fails isNumeric and
     * falls through to the next tests. A short string with "BTRD" is returned as a Bluetooth
     * device, and anything else goes to scanTicket.
     */
    @Override
    public void onScanQRCodeSuccess(final String result) {
        if ("doorCheck".equals(intentMessage)) {
            //门禁扫二维码，防止一码多走功能
            Intent intent=new Intent();
            intent.putExtra("qr_result",result);
            // Door-check mode returns the raw text under "qr_result" with result code 100 and
            // closes without decoding.
            this.setResult(100,intent);
            this.finish();
        } else {
            //查询分支
            if (result.length() >= 140 && !isNumeric(result)) {
                //解析串码
                QRCodeResultHandleUtil.responseKeyFlag = false;

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {

                        // The decode runs on the executor thread. Its result travels back through
                        // the main-thread handler as message what=1, because Toasts are shown
                        // there.
                        String decode = QRCodeResultHandleUtil.handlerQrResultWithPsam(result, ScanTicketActivity.this, 1, 0);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("decoderesult", decode);
                        bundle.putString("scanresult", result);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });

            } else if(!result.contains("BTRD")) {
                scanTicket(result);
            } else {
                //蓝牙设备
                vibrate();
                // Recognition is restarted, then the raw text is returned under "TICKET_INFO" with
                // result code 21, the same code choosePhoto uses for "PassPortSN".
                mQRCodeView.startSpot(); // 开始识别
                Toast.makeText(this, "found bt device" + result, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("TICKET_INFO", result);
                this.setResult(21, intent);
                this.finish();
            }
        }
    }

    /**
     * Built with the no-arg constructor during field initialisation, so it is bound to the main
     * looper. Only what==1 is handled, and only decode results containing "-1011" or "-1031"
     * produce feedback; any other result is silently dropped.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String decstring = bundle.getString("decoderesult");
                String scanresult = bundle.getString("scanresult");

                if (decstring.contains("-1011")) {
                    Toast.makeText(ScanTicketActivity.this,"格式错误: "+scanresult, Toast.LENGTH_LONG).show();
                } else if (decstring.contains("-1031")) {// 没有插入psam卡
                    // The PSAM message only mentions the Bluetooth connection when the brand
                    // contains neither "HX" nor "J20".
                    if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
                        Toast.makeText(ScanTicketActivity.this, "请确认是否插入PSAM卡!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ScanTicketActivity.this, "请确认是否插入PSAM卡并检查蓝牙连接状态!", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(ScanTicketActivity.this, scanresult, Toast.LENGTH_LONG).show();
                }
            }
        }
    };
    /**
     * Maps scanner-control view ids to QRCodeView calls; ids not listed do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_spot:
                mQRCodeView.startSpot();
                break;
            case R.id.stop_spot:
                mQRCodeView.stopSpot();
                break;
            case R.id.start_spot_showrect:
                mQRCodeView.startSpotAndShowRect();
                break;
            case R.id.stop_spot_hiddenrect:
                mQRCodeView.stopSpotAndHiddenRect();
                break;
            case R.id.show_rect:
                mQRCodeView.showScanRect();
                break;
            case R.id.hidden_rect:
                mQRCodeView.hiddenScanRect();
                break;
            case R.id.start_preview:
                mQRCodeView.startCamera();
                break;
            case R.id.stop_preview:
                mQRCodeView.stopCamera();
                break;
            case R.id.open_flashlight:
                mQRCodeView.openFlashlight();
                break;
            case R.id.close_flashlight:
                mQRCodeView.closeFlashlight();
                break;
            case R.id.scan_barcode:
                mQRCodeView.changeToScanBarcodeStyle();
                break;
            case R.id.scan_qrcode:
                mQRCodeView.changeToScanQRCodeStyle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a cancelled result for request code 200 with data attached, and only logs
        // the "PassPortSN" extra.
        if (resultCode == RESULT_CANCELED && requestCode == 200 && data != null) {
            try {
                String str = data.getStringExtra("PassPortSN");
                if (str!=null){
                    Log.i("ocr_no", "onActivityResult: "+data.getStringExtra("PassPortSN"));
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 查询车票
     */
    private void scanTicket(String result) {

        String ticketPrint = "";
        String qrOriStr = "";
        try {
            // Re-decodes the default-charset bytes as UTF-8; on failure qrOriStr stays "".
            qrOriStr = new String(result.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // The engine type is the first four characters of TimeUtils.getFormatDate2() parsed as
            // an int. Any exception in this block is swallowed and leaves ticketPrint as "".
            int enginetype_qr = Integer.parseInt(TimeUtils
                    .getFormatDate2().substring(0, 4));
            // 2次解码
            byte[] resultbyte = AESEncrypt.tkdecode(
                    getApplicationContext(), qrOriStr, enginetype_qr);
            ticketPrint = new String(resultbyte, 0, resultbyte.length,
                    "GBK");
        } catch (Exception e) {
        }

        // The decode above does not feed the lookup below, which works on the raw result.
        int ticketStrlen = ticketPrint.length();
        try {
            // Only UnsupportedEncodingException is caught in this block, so a parse failure or
            // another exception from GetTicketInfo propagates to onScanQRCodeSuccess.
            int enginetype = Integer.parseInt(TimeUtils
                    .getFormatDate2().substring(0, 4));
            String json_params = ZC_GetTicketinfo.GetTicketInfo(
                    getApplicationContext(), result, enginetype);

            Intent intent_do_QRcodeScan = new Intent(ScanTicketActivity.this, EticketInfoActivity.class);
            // The literal "ticketinfo" is passed as IDno, with the decoded JSON under the key
            // "ticketinfo".
            intent_do_QRcodeScan.putExtra("IDno", "ticketinfo");
            intent_do_QRcodeScan.putExtra("ticketinfo", json_params);

            startActivity(intent_do_QRcodeScan);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches listeners to the four document buttons with their type codes and to the flash
     * toggle.
     */
    public void cardIntent() {
        tvPassport.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              choosePhoto(13);
                                          }
                                      }
        );
        tvReturnCard.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                choosePhoto(15);
                                            }
                                        }
        );
        tvTaiwanCard.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                choosePhoto(10);
                                            }
                                        }
        );
        tvIdCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            choosePhoto(CARD_TYPE_ID);
                                        }
                                    }
        );

        imgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the light and swaps the icon between qr_flash_on and qr_flash_off based
                // on the current flashState.
                if (!flashState) {
                    flashState = true;
                    imgFlash.setImageResource(R.mipmap.qr_flash_on);
                    mQRCodeView.openFlashlight();
                } else {
                    flashState = false;
                    imgFlash.setImageResource(R.mipmap.qr_flash_off);
                    mQRCodeView.closeFlashlight();
                }

            }
        });
    }

    /**
     * Stops the preview so FormManager can take the camera, configures it (no server submit, auto
     * flash, all orientations), then starts recognition. The card type is captured by the callback
     * below.
     */
    private void choosePhoto(final int cardType) {
        mQRCodeView.stopCamera();
        //设置包名
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        //设置识别是否提交到服务器
        FormManager.getInstance().useSubmit(false);
        //设置是否需要自动开启flash灯
        FormManager.getInstance().setAutoFlash(true);
        //设置相机在横竖屏下的识别
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        //身份证与其他证件使用不同的识别配置
        String configName = cardType == CARD_TYPE_ID ? "mrzid.xml":"mrz.xml";
        // The config file is chosen by card type: the ID card type (18) uses the ID-card config,
        // and every other type uses the generic one.
        FormManager.getInstance().recognize(configName, new FormDataCallBack() {
            //识别成功返回
            @Override
            public void onCardDetected(String s, Bitmap bitmap) {
                ///防止相机在onCardDetected回调次数太过于频繁

                if ((System.currentTimeMillis() - mOldTime) < 1000) {
                    return;
                }
                // Detections within 1000 ms of the last accepted one were dropped above. For
                // example, with mOldTime at 5000 and now at 5600, the callback returns early; at
                // 6100 it proceeds.
                mOldTime = System.currentTimeMillis();
                // The type code is prefixed so the first two characters identify the type, e.g. 13
                // + "_" + text gives "13_...", which parses back to 13.
                s = cardType + "_" + s;
                Log.i("ocr_no", "onCardDetected: " + s);
                // Any exception from substring or parsing is swallowed, leaving the activity open
                // with the camera stopped.
                try {
                    if (s != null) {
                        String gatssid_flag = s.substring(0, 2);
                        // choosePhoto is only called here with 10, 13, 15 or 18, so one of the
                        // extraction branches below always matches.
                        int gatssid_no = Integer.valueOf(gatssid_flag);

                        //取出证件号码
                        if (gatssid_no == 13) {
                            s = getPassportsn(s);
                        } else if (gatssid_no == 15) {
                            s = getHKCardsn(s);
                        } else if (gatssid_no == 10) {
                            s = getTaiwanCardsn(s);

                        } else if (gatssid_no == CARD_TYPE_ID) {
                            // Index 3 skips the "18_" prefix, keeping the full OCR text.
                            s = s.substring(3, s.length());
                        }
                        if (gatssid_no == 13 || gatssid_no == 15 || gatssid_no == 10 || gatssid_no == 18) {
                            // When the launching intent carries "SpeedCard", the number is
                            // returned to the caller with result code 1 instead of opening a new
                            // screen.
                            if (getIntent().getStringExtra("SpeedCard") != null) {
                                Intent intent = new Intent();
                                intent.putExtra("IDno", s);
                                setResult(1, intent);
                                finish();
                                return;
                            }
                            Intent intent = new Intent(ScanTicketActivity.this, EticketInfoActivity.class);
                            intent.putExtra("IDno", s);

                            //放入证件类型
                            intent.putExtra("IDType", DataUtil.getOCR_IdType(gatssid_flag));
                            startActivity(intent);
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("PassPortSN", s);
                    ScanTicketActivity.this.setResult(21, intent);
                    finish();

                } catch (Exception e) {
                }

            }

            // List-based detections are ignored.
            @Override
            public void onCardDetected(List<Map<String, Object>> list) {

            }

            //无相机权限触发回调
            @Override
            public void onCameraDenied() {

            }
        }, ScanTicketActivity.this);
    }

    /**
     * "[0-9]*" must match the whole string, so "123" gives true, "12a" gives false, and "" gives
     * true.
     */
    public boolean isNumeric(String str) {

        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        if (!isNum.matches()) {
            return false;
        }

        return true;
    }

    private String getPassportsn(String s) {
        String sn = "";

        // Index 5 is past the "13_" prefix, so the three characters at indices 5–7 are searched
        // for again from the end. The number is the 9 characters ending one before that last
        // match; e.g. index 50 gives characters 40–48.
        int index = s.lastIndexOf(s.substring(5, 8));
        sn = s.substring(index - 10, index - 1);

        // "<" filler characters are removed, so a shorter number comes back without padding.
        if (sn.contains("<")) {
            sn = sn.replaceAll("<", "");
        }
        return sn;
    }

    private String getTaiwanCardsn(String s) {
        String sn = "";

        // Skips the 3-char "10_" prefix plus two more characters and takes the next 8.
        sn = s.substring(5, 13);
        return sn;
    }

    private String getHKCardsn(String s) {
        String sn = "";

        // Skips the 3-char "15_" prefix plus two more characters and takes the next 9.
        sn = s.substring(5, 14);
        return sn;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Repeats the onStart camera sequence once CAMERA is granted under this request code.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS && perms.contains(Manifest.permission.CAMERA)) {
            // 授权后重新打开后置摄像头开始预览
            mQRCodeView.startCamera();
            mQRCodeView.startSpotAndShowRect(); // 显示扫描框并开始识别
            mQRCodeView.hiddenScanRect();// 隐藏扫描框
        }
    }

    /**
     * A denial is ignored; the scanner view stays without a working preview.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
