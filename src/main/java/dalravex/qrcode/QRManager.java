/*
 * Singleton that holds scan settings and routes scan results back to the caller. setView picks the
 * mode: with no view the built-in screen is used, appearance setters apply and results reach a
 * DataCallBack through onDetected; with a view the caller drives the scan through ViewEvent and
 * the control methods, which post messages to the capture activity's handler. setView must come
 * before the setters and recognize, since each checks isCustom when called. Still-image
 * recognition through recPhoto and recPhotoAsync stands apart from both modes.
 */
package dalravex.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import dalravex.exbar.ExBarDecoder;

import java.io.UnsupportedEncodingException;

public class QRManager {

    private Handler captureHandler;

    //扫描到后返回的解码结果
    private String result;

    /**
     * Used only once setTimeOut has set useTimeOut, which nothing here clears again.
     */
    private long timeOut = 10000;
    private boolean useTimeOut = false;
    //是否是自定义UI，由setView是否传入View决定
    private boolean isCustom;
    //自定义扫描界面
    private View mView = null;
    private DataCallBack callBack;
    private ViewEvent viewEvent;

    private boolean autoFlash = true;

    private Activity activity;

    private boolean hasBackIcon = false;
    private Bitmap backIcon = null;

    private boolean hasPhotoIcon = false;
    private Bitmap photoIcon = null;

    private boolean hasFlashIcon = false;
    private Bitmap flashIcon = null;
    private Bitmap flashOnIcon = null;

    private String packageName = null;

    private boolean ShowLogo = true;
    private boolean ShowPhoto = true;

    /**
     * Starts at -1, which matches no case in onDetected, so no callback fires until a status is
     * set.
     */
    private int status = -1;

    private String tipText = "扫描二维码";
    private int tipTextSize = 24;
    private int tipTextColor = 0xff1a6cc7;
    private int scanFrameColor = 0xff1a6cc7;


    long getTimeOut() {
        return timeOut;
    }

    boolean isUseTimeOut() {
        return useTimeOut;
    }

    /**
     * Timeouts and light changes reach the caller only in custom mode with a ViewEvent registered;
     * otherwise they are dropped.
     */
    void onTimeOut() {
        if (isCustom) {
            if (viewEvent != null) {
                viewEvent.onTimeOut();
            }
        }
    }

    private void QRManager() {
        this.result = null;
    }

    /**
     * Caches the capture activity's handler for the control methods; until this runs
     * captureHandler is null and those methods do nothing. The activity must be a CaptureActivity
     * or the cast throws.
     */
    void setActivity(Activity activity) {
        this.activity = activity;
        this.captureHandler = ((CaptureActivity) activity).getmHandler();
    }

    void onLightChanged(float lux) {
        if (isCustom) {
            if (viewEvent != null) {
                viewEvent.onLightChanged(lux);
            }
        }
    }

    /**
     * The instance is built once, when getInstance first touches this holder class.
     */
    private static class LazyHolder {
        private static QRManager INSTANCE = new QRManager();
    }

    public static QRManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    boolean isAutoFlash() {
        return autoFlash;
    }


    boolean isHasFlashIcon() {
        return hasFlashIcon;
    }

    Bitmap getFlashIcon() {
        return flashIcon;
    }

    Bitmap getFlashOnIcon() {
        return flashOnIcon;
    }

    boolean isHasPhotoIcon() {
        return hasPhotoIcon;
    }

    Bitmap getPhotoIcon() {
        return photoIcon;
    }

    boolean isHasBackIcon() {
        return hasBackIcon;
    }

    Bitmap getBackIcon() {
        return backIcon;
    }

    String getPackageName() {
        return packageName;
    }

    boolean ismShowPhoto() {
        return ShowPhoto;
    }

    boolean ismShowLogo() {
        return ShowLogo;
    }

    String getTipText() {
        return tipText;
    }

    int getTipTextSize() {
        return tipTextSize;
    }

    /**
     * Forces the alpha byte to full, so 0x1a6cc7 becomes 0xff1a6cc7 and the tip text can never be
     * transparent.
     */
    int getTipTextColor() {
        return 0xff000000 | tipTextColor;
    }

    int getScanFrameColor() {
        return 0xff000000 | scanFrameColor;
    }

    void setStatus(int status){
        this.status = status;
    }

    void setResult(String result){
        this.result = result;
    }

    /**
     * Turns the status set by the scan into one DataCallBack call; plain failure and timeout both
     * go to onRecFailed and differ only in the code passed. Nothing happens without a callback.
     */
    void onDetected(){
        if(callBack!=null){
            switch (status){
                case DataCallBack.CARD_CODE_SUCCESS:
                    callBack.onRecSuccess(status,result);
                    break;
                case DataCallBack.CARD_CODE_CANCEL:
                    callBack.onRecCanceled(status);
                    break;
                case DataCallBack.CARD_CODE_FAIL:
                    callBack.onRecFailed(status);
                    break;
                case DataCallBack.CARD_CODE_FAIL_TIMEOUT:
                    callBack.onRecFailed(status);
                    break;
            }
        }
    }

    void onCustomDetected(){
        if(viewEvent!=null){
            viewEvent.onCodeDetected(result);
        }
    }

    /**
     * Clearing viewEvent after notifying drops later timeouts, light changes and detections until
     * recognize registers a new one.
     */
    void onBack(){
        if(viewEvent != null){
            viewEvent.onBack();
            viewEvent=null;
        }
    }

    /**
     * Supplies the custom decode rectangle that DecodeHandler scales; null makes it decode the
     * whole frame in custom mode.
     */
    Rect getRect(){
        if(isCustom()){
            if(viewEvent!=null){
                return viewEvent.getCustomRect();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any exception, or open
     * returning null, reports no support. An opened camera is released before returning so the
     * real scan can open it again.
     */
    private boolean hardwareSupportCheck(){
        boolean flag = true;
        Camera camera = null;
        try{
            camera = Camera.open();
            Camera.Parameters camPara = camera.getParameters();
            camera.setParameters(camPara);
        }catch (Exception ee){
            flag = false;
        }

        if(camera == null)
            return false;

        if(flag){
            camera.release();
            return true;
        }else{
            camera.release();
            return false;
        }
    }

    View getmView() {
        return mView;
    }

    boolean isCustom(){
        return isCustom;
    }

    /**
     * Returns the capture activity only in custom mode, so built-in mode callers get null.
     */
    public Activity getActivity() {
        if(isCustom){
            return this.activity;
        }else {
            return null;
        }
    }

    public void setView(View view){
        this.mView = view;
        if(view != null){
            this.isCustom = true;
        }else {
            this.isCustom = false;
        }
    }

    /**
     * Stop, pause and continue each post a message to the capture handler, and do nothing in
     * built-in mode or before setActivity.
     */
    public void stopRecognize(){
        if(this.isCustom){
            if (captureHandler != null) {
                Message m = captureHandler.obtainMessage(CaptureActivity.STOP_REC);
                captureHandler.sendMessage(m);
            }
        }
    }

    public void pauseRecognize(){
        if(this.isCustom){
            if (captureHandler != null) {
                Message m = captureHandler.obtainMessage(CaptureActivity.PAUSE_REC);
                captureHandler.sendMessage(m);
            }
        }
    }

    public void continueRecognize(){
        if(this.isCustom){
            if (captureHandler != null) {
                Message m = captureHandler.obtainMessage(CaptureActivity.CONTINUE_REC);
                captureHandler.sendMessage(m);
            }
        }
    }

    /**
     * Calls CameraManager directly rather than posting a message, and only in custom mode.
     */
    public void setFlash(boolean isOn){
        if(this.isCustom){
            if(isOn){
                CameraManager.get().enableFlashlight();
            }else{
                CameraManager.get().disableFlashlight();
            }
        }
    }

    public void openPhoto(){
        if(this.isCustom){
            if (captureHandler != null) {
                Message m = captureHandler.obtainMessage(CaptureActivity.OPEN_PHOTO);
                captureHandler.sendMessage(m);
            }

        }
    }

    /**
     * The flag turns on only when both bitmaps decode non-null; a null result leaves it as it was,
     * while an exception clears it. Like the other appearance setters below, it is ignored in
     * custom mode.
     */
    public void setFlashIcon(Resources res, int on, int off) {
        if (!isCustom){
            try {
                flashOnIcon = BitmapFactory.decodeResource(res, on);
                flashIcon = BitmapFactory.decodeResource(res, off);
                if (flashIcon != null && flashOnIcon != null) {
                    hasFlashIcon = true;
                }
            } catch (Exception e) {
                hasFlashIcon = false;
            }
        }
    }

    public void setPhotoIcon(Resources res, int drawable) {
        if (!isCustom) {
            try {
                photoIcon = BitmapFactory.decodeResource(res, drawable);
                if (photoIcon != null) {
                    hasPhotoIcon = true;
                }
            } catch (Exception e) {
                hasPhotoIcon = false;
            }
        }
    }

    public void setBackIcon(Resources res, int drawable) {
        if (!isCustom) {
            try {
                backIcon = BitmapFactory.decodeResource(res, drawable);
                if (backIcon != null) {
                    hasBackIcon = true;
                }
            } catch (Exception e) {
                hasBackIcon = false;
            }
        }
    }

    public void setScanFrameColor(int color) {
        if (!isCustom) {
            this.scanFrameColor = color;
        }
    }

    public void setTipText(String text) {
        if (!isCustom) {
            this.tipText = text;
        }
    }

    public void setTipTextSize(int size) {
        if (!isCustom) {
            this.tipTextSize = size;
        }
    }

    public void setTipTextColor(int color) {
        if (!isCustom) {
            this.tipTextColor = color;
        }
    }

    public void setShowLogo(boolean show) {
        if (!isCustom) {
            this.ShowLogo = show;
        }
    }

    public void setShowPhoto(boolean show) {
        if (!isCustom) {
            this.ShowPhoto = show;
        }
    }

    public void setTimeOut(long timeOut){
        this.useTimeOut = true;
        this.timeOut = timeOut;
    }

    public void setAutoFlash(boolean isAutoFlash){
        this.autoFlash = isAutoFlash;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Fills a 128-byte buffer natively and decodes it as GB2312 when the call returns 0; all 128
     * bytes are converted, so any trailing zero bytes stay in the string as NUL characters. A
     * nonzero code or unsupported charset returns an empty string.
     */
    public String getKernelVersion() {
        byte[] info = new byte[128];
        String version;
        if (ExBarDecoder.nativeGetVersion(info) == 0) {
            try {
                version = new String(info, "GB2312");
                return version;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 使用此接口进行二维码识别
     * @param mCallBack 回调接口
     * @param context 当前执行的context
     */
    public void recognize(DataCallBack mCallBack, Context context) {
        // The callback is stored even in custom mode, where this overload launches nothing; in
        // built-in mode a null callback also launches nothing, and a failed camera probe calls
        // onCameraDenied instead of starting CaptureActivity.
        this.callBack = mCallBack;
        if(!this.isCustom){
            if(mCallBack != null) {
                if(hardwareSupportCheck()) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    context.startActivity(intent);
                }else {
                    mCallBack.onCameraDenied();
                }
            }
        }
    }

    /**
     * 使用此接口进行二维码识别
     * @param viewCall viewCall
     * @param context context
     */
    public void recognize(ViewEvent viewCall,Context context) {
        // Mirrors the overload above for custom mode: the ViewEvent is stored regardless, and the
        // scan starts only when setView supplied a view.
        this.viewEvent = viewCall;
        if(this.isCustom){
            if(viewCall != null) {
                if(hardwareSupportCheck()) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    context.startActivity(intent);
                }else {
                    viewCall.onCameraDenied();
                }
            }
        }
    }

    /**
     *传入bitmap图片后立刻解析
     * @param bitmap bitmap
     * @param phocb 回调接口
     * @param context context
     */
    public void recPhoto(Bitmap bitmap, PhotoCallBack phocb, Activity context) {
        // Runs on the caller's thread and calls back before returning; a failed signature check
        // and a null decode result both report failure with the original bitmap. phocb must not be
        // null.
        QRPhoto qrphoto = new QRPhoto();
        if(qrphoto.signature(context)) {
            String result=qrphoto.photoRec(bitmap);
            if(result!=null){
                phocb.onPhotoRecSuccess(result);
            }else{
               phocb.onPhotoRecFailed(bitmap);
            }
        }else {
            phocb.onPhotoRecFailed(bitmap);
        }
    }

    /**
     *传入bitmap图片后异步解析
     * @param bitmap bitmap
     * @param phocb phocb
     * @param context context
     */
    public void recPhotoAsync(final Bitmap bitmap, final PhotoCallBack phocb, final Activity context) {
        // Each call starts a new thread; results go out as messages 1 and 2, so the PhotoCallBack
        // methods run on that handler's looper thread rather than the worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QRPhoto qrphoto = new QRPhoto();
                if(qrphoto.signature(context)) {
                    String result=qrphoto.photoRec(bitmap);
                    if(result!=null){
                        Message message = phocb.obtainMessage(1,result);
                        phocb.sendMessage(message);
                    }else{
                        Message message = phocb.obtainMessage(2,bitmap);
                        phocb.sendMessage(message);
                    }
                }else {
                    Message message = phocb.obtainMessage(2,bitmap);
                    phocb.sendMessage(message);
                }
            }
        }).start();
    }

    public String getSDKVersion(){
        return "3.0";
    }
}
