/*
 * Drives a barcode scan head and a card reader through one shared singleton, and delivers their
 * results to an OnDeviceCallback on the main thread. initDevice must run first: it creates two
 * single-thread executors, one for card-reader calls and one for scan-head calls, then opens both
 * devices on them. Scan results are picked up by a scheduled task that polls every 100 ms while
 * hasData is set. Card reads loop on the card executor until they get data, are cancelled or time
 * out. cancle powers both devices down and shuts all three executors, so initDevice is needed
 * again afterwards.
 */
package com.elravia.zjj.kyzc2018.activity.scan;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.rallelin.scan.ScanDevice;
import com.rallelin.ytk.Device;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceManagerUtil {

    private ExecutorService mExecutorService;
    private ExecutorService mScanExecutorService;
    private ScheduledExecutorService mScheduledExecutorService;
    private OnDeviceCallback mScanCallback;
    private OnDeviceCallback mCallback;
    private ScanDevice mScanDevice;
    private Device mDevice;
    private int scanStart = -1;
    /**
     * Switches the scan poller on: scanDate sets it after starting a scan, and the poller clears
     * it once it delivers a result or times out.
     */
    private boolean hasData = false;
    private static final String TAG = "DeviceUtil";
    /**
     * Return code of idPowerOn; only 0 leads on to EWInit.
     */
    private int powerOn = -1;
    /**
     * Loop condition for both card-read loops; volatile so that a write from cancle or
     * readCardAlways on another thread stops a running loop.
     */
    private volatile boolean isCard = false;

    public static int DEVICE_TYPE = 1;//默认一体机
    /**
     * These two type codes choose which callback method mainUI calls and which start time costTime
     * measures.
     */
    public static final int CARD_TYPE = 1;
    public static final int SCAN_TYPE = 2;

    public static final int KEYCODE_FUNCTION_LEFT = 520;
    public static final int KEYCODE_FUNCTION_RIGHT = 521;
    public static final int STUDENT_CARD = 2;

    private DeviceManagerUtil(){

    }
    /**
     * Holder idiom: the JVM initializes Instance on the first getInstance call, and class
     * initialization is thread-safe, so exactly one instance is built.
     */
    private static class Instance{
        private static final DeviceManagerUtil sInstence = new DeviceManagerUtil();
    }

    /**
     * 获取本类的唯一实例
     */
    public static DeviceManagerUtil getInstance(){
        return Instance.sInstence;
    }

    /**
     * 初始化设备
     */
    public void initDevice(OnDeviceCallback mCallback) {
        // initScan and initCard both submit work to these executors, so the executors must exist
        // before those calls. Keeping them separate means a long card-read loop cannot hold up
        // scan-head calls.
        mExecutorService = Executors.newSingleThreadExecutor();
        mScanExecutorService = Executors.newSingleThreadExecutor();
        initScan(mCallback);
        initCard(mCallback);
    }

    /**
     * 初始化扫描
     */
    public void initScan(OnDeviceCallback callback){
        this.mScanCallback = callback;

        mScanExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Closes any earlier scan head before fetching the instance again, so a repeated
                // init starts from a closed device.
                cancleScan();
                mScanDevice = ScanDevice.getInstence();
                Log.i(TAG, "initScan: " + mScanDevice.scanOpen());
            }
        });
        // Stops the previous poller so that repeated initScan calls leave only one poller running.
        if(mScheduledExecutorService != null){
            mScheduledExecutorService.shutdownNow();
        }
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        // Runs first after 100 ms and then 100 ms after each run ends. It does nothing until
        // hasData is true and a scan device exists.
        mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Local copy, so a concurrent cancleScan that nulls the field cannot change the
                // device partway through this tick.
                ScanDevice scanDevice = mScanDevice;
                if(hasData && scanDevice != null){
                    String data = scanDevice.scanDateReceived();
                    Log.i(TAG, "hasData: " + data + "  " + hasData);
                    // Measured from startScanTime, which scanDate sets. With TIME = 5 this fires
                    // once at least 6000 ms have passed.
                    boolean costTime = costTime(SCAN_TYPE, TIME);
                    if(costTime){
                        //已超时,关闭扫描设备
                        hasData = false;
                        stopScan();
                        if(!hasData){
                            mainUI(SCAN_TYPE, 101, "获取数据超时，请重试", mScanCallback);
                        }
                        return;
                    }
                    // An empty read keeps the poller waiting for the next tick.
                    if(TextUtils.isEmpty(data)){
                        hasData = true;
                        return;
                    }
                    // "-3"、"-5" 时继续等待数据
                    if(!TextUtils.equals(data, "-3") && !TextUtils.equals(data, "-5")){
                        // Any other value, including other negative codes, counts as the final
                        // result and is delivered with state 100.
                        hasData = false;
                        stopScan();
                        if(!hasData){
                            mainUI(SCAN_TYPE, 100, data, mScanCallback);
                        }
                    }
                }
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 初始化读卡
     */
    public void initCard(OnDeviceCallback callback){
        mCallback = callback;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Powers off any previous Device first, so re-initializing does not leave two
                // handles powered.
                cancleCard();
                mDevice = Device.getInstence();

                powerOn = mDevice.idPowerOn();
                Log.d(TAG, "上电 "+powerOn);
                // EWInit runs only after a successful power-on. Otherwise the callback receives
                // state 102.
                if(powerOn == 0){
                    byte[] ATR_SN = new byte[10];
                    byte[] ATRInfo = new byte[1024];
                    /*初始化识读模块和加密模块。*/
                    mDevice.EWInit(ATR_SN,ATRInfo);
                }else{
                    mainUI(CARD_TYPE, 102, "上电失败，请重新初始化上电", callback);
                }
            }
        });
    }

    /**
     * 新卡，没有退卡之前，连续读卡
     * @param isCard 是否继续读卡
     */
    public void readCardAlways(boolean isCard){
        // Continuous mode: every non-empty read is delivered with state 100, including the "1100"
        // failure string. There is no timeout, so the loop runs until isCard turns false or the
        // thread is interrupted.
        if(mExecutorService == null || mExecutorService.isShutdown()){
            mainUI(CARD_TYPE, 103, "未初始化，请先调用initScan", mCallback);
            return;
        }
        // Passing false stops a running loop, and the newly submitted task then exits at once.
        this.isCard = isCard;
        startCardTime = System.currentTimeMillis();
        submit = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                while (DeviceManagerUtil.this.isCard && !Thread.currentThread().isInterrupted()) {
                    String info = getCardInfo();
                    Log.i(TAG, "readCard: " + info);
                    if(!TextUtils.isEmpty(info)){
                        mainUI(CARD_TYPE, 100, info, mCallback);
                    }
                }
            }
        });
    }

    /**
     * Starts one scan. The result arrives later through the poller set up in initScan.
     */
    public void scanDate() {
        if(mScanExecutorService == null || mScanExecutorService.isShutdown()){
            mainUI(CARD_TYPE, 103, "未初始化，请先调用initScan", mScanCallback);
            return;
        }

        // Set on the caller thread before the task is queued, so the timeout also counts any time
        // spent waiting in the queue.
        startScanTime = System.currentTimeMillis();

        mScanExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if(mScanDevice != null){
                    scanStart = mScanDevice.scanStart(0);
                    // Switches the poller on once scanStart has returned.
                    hasData = true;
                    Log.i(TAG, "run: " + scanStart);
                }
            }
        });
    }

    /**
     * Millisecond timestamps that costTime subtracts from the current time.
     */
    private long startCardTime;
    private long startScanTime;
    /**
     * Handle of the most recent card-read task; readCard and cancle cancel it.
     */
    private Future<?> submit;
    /**
     * Single read: loops until getCardInfo returns non-empty text, delivers it with state 100 and
     * stops. It reports state 101 once costTime says the time is up. Because "1100" is non-empty,
     * a failed read is delivered as state 100 with that text.
     */
    public void readCard() {
        startCardTime = System.currentTimeMillis();
        if(mExecutorService == null){
            mainUI(CARD_TYPE, 103, "未初始化，请先调用initScan", mCallback);
            return;
        }
        isCard = true;
        // The executor has one thread, so a new task would queue behind a still-running loop.
        // Cancelling with interrupt ends the old loop first.
        if(submit != null){
            submit.cancel(true);
        }
        try {
            submit = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    while (isCard && !Thread.currentThread().isInterrupted()) {
                        String info = getCardInfo();
                        Log.i(TAG, "readCard: " + info);
                        if (!TextUtils.isEmpty(info)) {
                            isCard = false;
                            mainUI(CARD_TYPE, 100, info, mCallback);
                            // isCard is already false, so the loop ends anyway. The cancel also
                            // sets the interrupt flag on this thread.
                            if(submit != null){
                                submit.cancel(true);
                            }
                        } else {
                            boolean costTime = costTime(CARD_TYPE, TIME);
                            if (costTime) {
                                isCard = false;
                                //读卡超时
                                mainUI(CARD_TYPE, 101, "读卡超时，请重试", mCallback);
                                return;
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            // submit throws once cancle has shut the executor down. The error is reported to the
            // callback as state 103.
            e.printStackTrace();
            isCard = false;
            mainUI(CARD_TYPE, 103, "未初始化，请先调用initScan", mCallback);
        }
    }

    /**
     * Integer division truncates the elapsed time: 5999 ms gives 5, which is not greater than 5,
     * while 6000 ms gives 6, which returns true. An unknown type leaves costTime at 0 and returns
     * false.
     */
    public boolean costTime(int type, int seconds){
        long costTime = 0;
        switch (type){
            case SCAN_TYPE:
                costTime = System.currentTimeMillis() - startScanTime;
                break;
            case CARD_TYPE:
                costTime = System.currentTimeMillis() - startCardTime;
                break;
        }
        if(costTime/1000 > seconds){
            return true;
        }
        return false;
    }

    /**
     * Returns "" when there is no device or readIDCard returns a positive code, "1100" for a
     * negative code, and decoded text for 0.
     */
    private String getCardInfo(){
        Device device = mDevice;
        if(device == null){
            return "";
        }
        String info = "";
        byte[] ATR_SN = new byte[10];
        byte[] ATRInfo = new byte[1024];
        byte[] IDInfo = new byte[2046];
        byte[] flas = new byte[2];

        int rd = device.readIDCard(ATR_SN, ATRInfo, IDInfo);
        if(rd == 0){//读卡OK
            // Two bytes decoded as UTF-16LE give one character. If that character is "I", 30 bytes
            // are taken; otherwise 36.
            flas[0] = ATRInfo[249];
            flas[1] = ATRInfo[250];
            String mStr = castU2S(flas);
            int mCount;

            if(!"I".equals(mStr)){
                mCount = 36;
            }else{
                mCount = 30;
            }

            byte[] mBuffer = new byte[mCount];
            int mLength = 122;
            // Copies ATRInfo[122] onward, which is 122..157 for 36 bytes (18 UTF-16 characters) or
            // 122..151 for 30 bytes (15 characters).
            for(int i=0;i<mCount;i++){
                mBuffer[i] = ATRInfo[mLength++];
            }
            info =  castU2S(mBuffer);
        }else if(rd < 0){//读卡失败
            info = "1100";
        }
        Log.i(TAG, "getCardInfo: " + info);
        return info;
    }

    // 停止扫描
    public void stopScan() {
        ScanDevice scanDevice = mScanDevice;
        if (scanDevice != null) {
            scanDevice.scanStop();
        }
    }

    // 关闭扫描头
    public void cancleScan() {
        // If scanClose throws, the exception is only printed and the field keeps its old value.
        try {
            if (mScanDevice != null) {
                mScanDevice.scanClose();
            }
            mScanDevice = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭读卡模块
    public void cancleCard() {
        try {
            if (mDevice != null) {
                mDevice.powerOff();
            }
            mDevice = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop flag and the task are stopped before the devices are closed, so a running read loop
     * is told to exit before its device is powered off. The executors are shut down last.
     */
    public void cancle(){
        isCard = false;
        if(submit != null){
            submit.cancel(true);
        }
        cancleScan();
        cancleCard();

        try {
            if(mExecutorService != null){
                if (!mExecutorService.isShutdown()) {
                    mExecutorService.shutdown();
                    // Waits up to 300 ms for queued work to finish, then interrupts running tasks
                    // with shutdownNow. This repeats until the executor terminates. An
                    // InterruptedException falls through to the catch.
                    while (!mExecutorService.awaitTermination(300, TimeUnit.MILLISECONDS)){
                        mExecutorService.shutdownNow();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(mScanExecutorService != null){
                if (!mScanExecutorService.isShutdown()) {
                    mScanExecutorService.shutdown();
                    while (!mScanExecutorService.awaitTermination(300, TimeUnit.MILLISECONDS)){
                        mScanExecutorService.shutdownNow();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(mScheduledExecutorService != null){
                if (!mScheduledExecutorService.isShutdown()) {
                    mScheduledExecutorService.shutdown();
                    while (!mScheduledExecutorService.awaitTermination(300, TimeUnit.MILLISECONDS)){
                        mScheduledExecutorService.shutdownNow();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "cancle: ");
    }

    private Handler mHandler;
    /**
     * Creates the main-looper Handler on first use and posts the callback, so onCard and onScan
     * always run on the UI thread. A null callback, or a type other than CARD_TYPE or SCAN_TYPE,
     * drops the result.
     */
    private void mainUI(final int type, final int state, final String data, final OnDeviceCallback callback){
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        if(callback != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(type == CARD_TYPE){
                        callback.onCard(state, data);
                    }else if(type == SCAN_TYPE){
                        callback.onScan(state, data);
                    }
                }
            });
        }
    }

    /**
     * Each two bytes become one character. The JDK must support UTF-16LE, so the catch branch
     * returning "" is not reached in practice.
     */
    public String castU2S(byte[] mBuffer){
        String val = "";
        try {
            val = new String(mBuffer,"UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  val;
    }

    /**
     * 设置时间超时时间
     */
    private static final int TIME = 5;
    /**
     * States used in this class: 100 data, 101 timeout, 102 power-on failure, 103 not initialized.
     * onStudentCard receives the raw return code of the read instead.
     */
    public interface OnDeviceCallback{
        void onCard(int state, String data);
        void onScan(int state, String data);
        void onStudentCard(int state, TUnStuInfo mInfo);
    }

    /**
     * 读学生卡
     */
    public void readStudentCard() {
        // Runs synchronously on the caller's thread and calls the static Device.readStudentCard,
        // not mDevice. The callback is invoked directly, not through mainUI. When the read fails,
        // the TUnStuInfo passed on keeps its default field values.
        int ret0 = -1;

        byte[] SfzCardbuff = new byte[2048];

        ret0 = Device.readStudentCard(SfzCardbuff);

        Log.i(TAG, "readStudentCard: " + ret0);

        TUnStuInfo tunstuInfo = new TUnStuInfo();
        if (ret0 == 0) {
            // Buffer layout, read in order: 9-byte serial at 0, single bytes at 9 and 10, name
            // 11..46, home address 47..62, school name 63..110, school address 111..126, 3 bytes
            // at 127, ID 130..147, and 3 bytes at 148.
            tunstuInfo.CardSN = Get_CarNumber(SfzCardbuff, 0);
            tunstuInfo.Tickedtimes = Get_TimeHave(SfzCardbuff, 9);
            tunstuInfo.TickTimes = Get_TimeHaveed(SfzCardbuff, 10);
            tunstuInfo.StudentName = Get_Name(SfzCardbuff, 11);
            tunstuInfo.StudentAddr = Get_HomeAddr(SfzCardbuff, 47);
            tunstuInfo.CollegeName = Get_SchoolName(SfzCardbuff, 63);
            tunstuInfo.CollegeAddr = Get_SchoolAddr(SfzCardbuff, 111);
            tunstuInfo.ReleaseDate = Get_PressDateTime(SfzCardbuff, 127);
            tunstuInfo.sfID = Get_ID(SfzCardbuff, 130);
            tunstuInfo.EnrollDate = Get_InReg(SfzCardbuff, 148);
        }
        mCallback.onStudentCard(ret0, tunstuInfo);
    }
    //////////////////////////////////////////////////////////////////////////////////////////

    //获取学生卡
    private String Get_InReg(final byte[] Buf, int Offset) {
        String info = "";
        // Three bytes become six uppercase hex digits, e.g. 0x1A 0x2B 0x3C gives "1A2B3C".
        // Formatting a byte this way treats it as unsigned, so -1 prints as "FF".
        for( int i = 0; i < 3; i++ ) { info += String.format("%02X", Buf[Offset++]); }
        return info;
    }

    /**
     * Copies bytes starting at Offset until the first zero or 16 bytes. The whole 16-byte buffer
     * is decoded, so any unfilled zero bytes become NUL characters at the end of the string.
     */
    private String Get_HomeAddr(final byte[] Buf, int Offset) {
        String info = "";
        byte[] bufff = new byte[16];
        for( int i = 0; i < 16; i++ ) {
            if( Buf[Offset*0 + Offset + i] != 0 ) {
                bufff[i] = Buf[Offset*0 + Offset + i];
            }else {
                break;
            }
        }
        try {
            info += new String(bufff, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same copy-until-zero pattern as Get_HomeAddr, but over 48 bytes.
     */
    private String Get_SchoolName(final byte[] Buf, int Offset) {
        String info = "";
        byte[] bufff = new byte[48];
        for( int i = 0; i < 48; i++ ) {

            if( Buf[Offset*0 + Offset + i] != 0 ) {
                bufff[i] = Buf[Offset*0 + Offset + i];
            }else {
                break;
            }
        }
        try {
            info += new String(bufff, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same pattern over 16 bytes starting at Offset.
     */
    private String Get_SchoolAddr(final byte[] Buf, int Offset) {
        String info = "";
        byte[] bufff = new byte[16];
        for( int i = 0; i < 16; i++ ) {
            if( Buf[Offset*0 + Offset + i] != 0 ) {
                bufff[i] = Buf[Offset*0 + Offset + i];
            }else {
                break;
            }
        }
        try {
            info += new String(bufff, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same three-byte hex encoding as Get_InReg.
     */
    private String Get_PressDateTime(final byte[] Buf, int Offset) {
        String info = "";
        for( int i = 0; i < 3; i++ ) { info += String.format("%02X", Buf[Offset++]); }
        return info;
    }

    /**
     * Returns the raw signed byte, so stored values 0x80 to 0xFF come back negative.
     */
    private byte Get_TimeHave(final byte[] Buf, int Offset) {
        return Buf[Offset];
    }

    /**
     * Widening to int keeps the sign, so 0xFF gives -1.
     */
    private int Get_TimeHaveed(final byte[] Buf, int Offset) {
        return Buf[Offset];
    }

    /**
     * Unlike the text fields, this copies all 18 bytes without stopping at a zero and decodes them
     * as UTF-8.
     */
    private String Get_ID(final byte[] Buf, int Offset) {
        String info = "";
        byte[] bufff = new byte[18];
        for( int i = 0; i < bufff.length; i++ ) {
            bufff[i] = Buf[Offset*0 + Offset + i];
            Log.i(TAG, "Get_ID: "+(int) bufff[i]);
        }
        try {
            info = new String(bufff, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }

    private int ByteToInt(byte Buf){
        int Result;
        if( Buf > 0 ) {
            Result = Buf;
        }else {
            Result = Buf + 256;
        }
        return Result;
    }

    /**
     * Same copy-until-zero pattern over 36 bytes, decoded as GB2312.
     */
    private String Get_Name(final byte[] Buf, int Offset) {
        String info = "";
        byte[] bufff = new byte[36];
        for( int i = 0; i < bufff.length; i++ ) {
            if( Buf[Offset*0 + Offset + i] != 0 ) {
                bufff[i] = Buf[Offset*0 + Offset + i];
            }else {
                break;
            }
        }
        try {
            info += new String(bufff, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }

    private String Get_CarNumber(final byte[] Buf, int Offset) {
        // The first byte plus eight more gives 9 bytes, that is 18 hex characters.
        String result = String.format("%02X", Buf[Offset++]);
        for( int i = 0; i < 8; i++ ) { result += String.format("%02X", Buf[Offset++]); }
        return result;
    }

    /**
     * True only when a default NFC adapter exists and is enabled. A null context returns false.
     */
    public boolean hasNfc(Context mContext){
        boolean hasNfc = false;
        if(mContext == null){
            return hasNfc;
        }
        NfcManager nfcManager = (NfcManager) mContext.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();

        if(nfcAdapter != null && nfcAdapter.isEnabled()){
            hasNfc = true;
        }
        return hasNfc;
    }

}
