/*
 * Holds process-wide scan options and the result callback in one lazily created instance.
 * recognize checks that a camera can be opened, parses a form description from the app's assets
 * into the static pages field, and starts CardRecoActivity. Results come back through submit and
 * callBack, which forward to the callback stored by recognize. Setters and setPackageName should
 * be called before recognize, and submit or callBack only after it, because mDataCallBack is null
 * until recognize runs.
 */
package dalravex.form;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import dalravex.engine.FormDataCallBack;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class FormManager {
    public enum supportOrientations { onlyPortrait, onlyLandscapeLeft, allSupport}
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 2;
    public static final int ORIENTATION_LANDSCAPE_LEFT = 3;
    public static final int ORIENTATION_LANDSCAPE_RIGHT = 4;

    private supportOrientations supportOrientation = supportOrientations.allSupport;
    private boolean autoFlash = true;
    private boolean showSupport = true;
    private boolean showLogo = true;
    private boolean useSubmit = true;
    private int guideColor = 0xff1a6cc7;
    private int laserColor = 0xff1a6cc7;
    private Context mContext;
    private FormDataCallBack mDataCallBack;
    private String packageName = null;

    private FormManager() {
    }

    public void setRecoSupportOrientation(supportOrientations orientation) {
        supportOrientation = orientation;
    }

    supportOrientations getSupportOrientation() {
        return supportOrientation;
    }

    boolean isAutoFlash() {
        return autoFlash;
    }

    public void setAutoFlash(boolean autoFlash) {
        this.autoFlash = autoFlash;
    }

    boolean isShowSupport() {
        return showSupport;
    }

    public void showSupport(boolean showSupport) {
        this.showSupport = showSupport;
    }

    boolean isShowLogo() {
        return showLogo;
    }

    public void showLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    boolean isUseSubmit() {
        return useSubmit;
    }

    public void useSubmit(boolean useSubmit) {
        this.useSubmit = useSubmit;
    }

    int getLaserColor() {
        // OR-ing in 0xff000000 forces full opacity, so a colour given without alpha, such as
        // 0x1a6cc7, becomes 0xff1a6cc7 instead of fully transparent.
        return laserColor | 0xff000000;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    int getGuideColor() {
        return guideColor | 0xff000000;
    }

    public void setGuideColor(int guideColor) {
        this.guideColor = guideColor;
    }

    /**
     * The instance is built when LazyHolder is first loaded, which the JVM's class initialisation
     * does exactly once even across threads.
     */
    public static FormManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    String getPackageName(){
        return packageName;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public void recognize(String formDir, FormDataCallBack dataCallBack, Context context){
        mContext = context;
        mDataCallBack = dataCallBack;
        boolean checkHardware = hardwareSupportCheck();
        // Because of short-circuiting, startCamera runs only when the default-camera probe fails,
        // as a second try with the back-facing camera.
        if(checkHardware || startCamera(Camera.CameraInfo.CAMERA_FACING_BACK)){
            Intent mIntent = new Intent(mContext, CardRecoActivity.class);
            // Any failure opening or parsing the asset is only printed, and the activity still
            // starts with whatever pages holds.
            try{
                pages = new Pages();
                InputStream inputStream = mContext.getResources().getAssets().open(formDir);
                try {
                    pages.parseInputStream(inputStream);
                } finally {
                    // Closes the asset stream even when parsing throws.
                    inputStream.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            mContext.startActivity(mIntent);
        }else{
            // This branch runs only when both camera probes fail.
            mDataCallBack.onCameraDenied();
        }
    }

    /**
     * Shared static state, replaced by a new Pages on each recognize call.
     */
    public static Pages pages;

    void submit(List<Map<String,Object>> pageList){
        mDataCallBack.onCardDetected(pageList);
    }

    void callBack(String img_path, Bitmap photo) {
        mDataCallBack.onCardDetected(img_path, photo);
    }

    private static class LazyHolder {
        private static FormManager INSTANCE = new FormManager();
    }

    /**
     * Opens the default camera and writes its own parameters back to it as a usability probe.
     * Returns false if opening or either parameter call throws, or if open returned null. It
     * releases the camera whenever one was opened.
     */
    public static boolean hardwareSupportCheck() {
        boolean result = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            result = false;
        }
        if(mCamera==null)
            return false;
        mCamera.release();
        return result;
    }

    /**
     * Walks every camera and opens each whose facing matches, releasing the previous one first, so
     * at most one stays open. Returns true only when a matching camera opened and nothing threw.
     * An open camera is released before returning.
     */
    public boolean startCamera(int mPosition) {
        Camera mCamera = null;
        boolean mFlag = true;
        try {
            Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, mCameraInfo);
                if (mCameraInfo.facing == mPosition) {
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    mCamera = Camera.open(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mFlag = false;
        }
        if(mCamera==null)
            return false;
        mCamera.release();
        return mFlag;
    }
}
