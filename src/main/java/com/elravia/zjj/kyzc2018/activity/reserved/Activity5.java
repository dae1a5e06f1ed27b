/*
 * Runs a full-screen ZBar camera scanner. It returns the first decoded text to its caller under
 * the data extra with RESULT_OK, or RESULT_CANCELED from back. onCreate registers this class as
 * the scan delegate, then starts the camera and spotting. onStop stops the camera and resets the
 * flash toggle, and onRestart starts scanning again. The flash image both shows and drives
 * mFlashState.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;

public class Activity5 extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "Activity5";

    //zbarview
    @BindView(R.id.zbarview)
    ZBarView mQRCodeView;
    //闪关灯打开关闭，分为两步1纯照片显示切换，2打开对应关闭手电筒
    @BindView(R.id.img_flash)
    ImageView imgFlash;

    /*
      闪关灯的样式控制
    */
    private boolean mFlashState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5);

        ButterKnife.bind(this);

        //设置监听事件
        imgFlash.setOnClickListener(v -> {
            //开关控制，显示隐藏
            if(!mFlashState){
                // The flag mirrors the torch, so each tap flips the icon and the light together.
                mFlashState = true;
                //显示状态
                imgFlash.setImageResource(R.mipmap.qr_flash_on);
                //打开手电筒
                mQRCodeView.openFlashlight();
            }else{
                mFlashState = false;
                imgFlash.setImageResource(R.mipmap.qr_flash_off);
                //关闭手电筒
                mQRCodeView.closeFlashlight();
            }

        });

        //设定扫描结果的回调监听
        mQRCodeView.setDelegate(this);
        //打开后摄像头以及开始预览，并没有开始扫描
        mQRCodeView.startCamera();
        //开始点预览，延迟startSpotDelay毫秒后开始识别,一般是预览启动后调用
        mQRCodeView.startSpotAndShowRect();
        //隐藏扫描线和矩形扫描框
        mQRCodeView.hiddenScanRect();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.e(TAG, "扫描到的内容：" + result);
        //停止扫描,关闭镭射
        mQRCodeView.stopSpot();
        // The camera is stopped before finish so that it is released as the result goes back.
        mQRCodeView.stopCamera();

        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Brightness changes and camera open errors are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the onCreate start sequence, since onStop stopped the camera.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
        mQRCodeView.hiddenScanRect();
    }

    @Override
    protected void onStop() {
        // Any exception from stopCamera is printed and ignored, so onStop still resets the flash
        // and calls super.
        try{
            mQRCodeView.stopCamera();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The torch goes off with the camera, so the flag and icon are reset to match; onRestart
        // does not turn it back on.
        mFlashState = false;
        imgFlash.setImageResource(R.mipmap.qr_flash_off);
        super.onStop();
    }

    /**
     * Reports a cancel, which Activity4 shows as 扫码失败.
     */
    @Override
    public void back(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
