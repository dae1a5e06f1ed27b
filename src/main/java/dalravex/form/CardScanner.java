package dalravex.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import dalravex.exocrengine.DALRAVEXEngine;
import dalravex.exocrengine.DictManager;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Drives the camera for CardRecoActivity and hands preview frames to the OCR engine, one frame
 * at a time on a worker thread. The engine reads the current item of the form page (as the XML
 * RecoItem.createXml writes) inside the guide frame and answers with a result XML that
 * RecoItem.parseRecoResult reads; the item's szValue is the recognized text.
 * <p>
 * The activity keeps the display in portrait, so the camera preview is turned by 90 degrees and
 * guide-frame coordinates are mapped into the camera's landscape frame.
 */
class CardScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback {
    private static final String TAG = CardScanner.class.getSimpleName();

    /** Preferred preview size; the supported size closest in area is used. */
    private static final int PREFERRED_WIDTH = 1280;
    private static final int PREFERRED_HEIGHT = 720;
    /** ID-1 card width over height (85.6 mm x 54 mm). */
    private static final float CARD_RATIO = 85.6f / 54f;
    private static final long AUTO_FOCUS_INTERVAL = 2000L;
    private static final int RESULT_BUF_LEN = 4096;

    /**
     * Recognition results. checkFormResult decides whether a reading is accepted;
     * itemRecognited then receives the accepted text and its image.
     */
    interface RecoCallBack {
        void itemRecognited(String s, Bitmap bitmap);

        boolean checkFormResult(String result);
    }

    private final CardRecoActivity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mRecoExecutor = Executors.newSingleThreadExecutor();
    private RecoCallBack mCallBack;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPreviewing;
    private boolean mFirstFrame;
    private volatile boolean mRecognizing;
    private boolean mFlashOn;
    private int mFrameOrientation;

    int mPreviewWidth = 640;
    int mPreviewHeight = 480;

    CardScanner(CardRecoActivity activity, int frameOrientation) {
        mActivity = activity;
        mFrameOrientation = frameOrientation;
    }

    void setCallBack(RecoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Opens the camera once to choose the preview size, then releases it for resumeScanning.
     */
    void prepareScanner() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera != null) {
                Camera.Size size = choosePreviewSize(camera.getParameters().getSupportedPreviewSizes());
                if (size != null) {
                    mPreviewWidth = size.width;
                    mPreviewHeight = size.height;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "prepareScanner: " + e);
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long target = (long) PREFERRED_WIDTH * PREFERRED_HEIGHT;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - target)
                    < Math.abs((long) best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }

    Point getScreenSize() {
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Screens whose short side is under 480 pixels.
     */
    boolean isLowResolution() {
        Point size = getScreenSize();
        return Math.min(size.x, size.y) < 480;
    }

    /**
     * The guide frame on the preview surface, which fills the screen width with the preview's
     * aspect ratio.
     */
    Rect getGuideFrame() {
        int width = getScreenSize().x;
        return getGuideFrame(width, width * mPreviewWidth / mPreviewHeight);
    }

    /**
     * A card-shaped frame centred in width x height: 90% of the width when upright (portrait
     * orientations), otherwise 90% of the height as the card's long side.
     */
    Rect getGuideFrame(int width, int height) {
        int guideWidth;
        int guideHeight;
        if (mFrameOrientation == FormManager.ORIENTATION_PORTRAIT
                || mFrameOrientation == FormManager.ORIENTATION_PORTRAIT_UPSIDE_DOWN) {
            guideWidth = width * 9 / 10;
            guideHeight = (int) (guideWidth / CARD_RATIO);
        } else {
            guideHeight = Math.min(height * 9 / 10, (int) (width * 9 / 10 * CARD_RATIO));
            guideWidth = (int) (guideHeight / CARD_RATIO);
        }
        int left = (width - guideWidth) / 2;
        int top = (height - guideHeight) / 2;
        return new Rect(left, top, left + guideWidth, top + guideHeight);
    }

    void setDeviceOrientation(int orientation) {
        mFrameOrientation = orientation;
    }

    /**
     * Opens the camera and starts the preview as soon as the surface exists.
     *
     * @return false when the camera cannot be opened
     */
    boolean resumeScanning(SurfaceHolder holder) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "resumeScanning: " + e);
                return false;
            }
            if (mCamera == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);
        }
        mFirstFrame = true;
        mSurfaceHolder = holder;
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
        return true;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            mPreviewing = true;
            triggerAutoFocus(false);
        } catch (Exception e) {
            Log.e(TAG, "startPreview: " + e);
        }
    }

    void pauseScanning() {
        mMainHandler.removeCallbacksAndMessages(null);
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
            mSurfaceHolder = null;
        }
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            if (mPreviewing) {
                mCamera.stopPreview();
                mPreviewing = false;
            }
            mCamera.release();
            mCamera = null;
        }
        mFlashOn = false;
    }

    void endScanning() {
        pauseScanning();
        mRecoExecutor.shutdown();
    }

    boolean isFlashOn() {
        return mFlashOn;
    }

    /**
     * @return true when the camera took the new torch mode
     */
    boolean setFlashOn(boolean on) {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
            mFlashOn = on;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "setFlashOn: " + e);
            return false;
        }
    }

    /**
     * Focuses once now; onAutoFocus schedules the next focus while the preview runs.
     */
    void triggerAutoFocus(boolean isManual) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mMainHandler.removeCallbacks(mFocusRunnable);
        try {
            mCamera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "autoFocus (" + (isManual ? "manual" : "auto") + "): " + e);
        }
    }

    private final Runnable mFocusRunnable = new Runnable() {
        @Override
        public void run() {
            triggerAutoFocus(false);
        }
    };

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mPreviewing) {
            mMainHandler.postDelayed(mFocusRunnable, AUTO_FOCUS_INTERVAL);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mFirstFrame) {
            mFirstFrame = false;
            mActivity.onFirstFrame(mFrameOrientation);
            mActivity.InvalidateOverlapView();
        }
        if (mRecognizing || data == null || mCallBack == null || !DictManager.hasInit()) {
            return;
        }
        Page page = CardRecoActivity.page;
        if (page == null || page.getItemCount() == 0) {
            return;
        }
        final RecoItem item = page.getItem(page.nCurrentItem);
        final Rect frameRect = guideFrameInPreview();
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mRecognizing = true;
        mRecoExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    recognize(data, width, height, frameRect, item);
                } finally {
                    mRecognizing = false;
                }
            }
        });
    }

    /**
     * The portrait guide frame in the camera's landscape frame: the surface's y axis runs along
     * the frame's x axis, and its x axis runs against the frame's y axis.
     */
    private Rect guideFrameInPreview() {
        int surfaceWidth = getScreenSize().x;
        int surfaceHeight = surfaceWidth * mPreviewWidth / mPreviewHeight;
        Rect guide = getGuideFrame(surfaceWidth, surfaceHeight);
        return new Rect(guide.top * mPreviewWidth / surfaceHeight,
                (surfaceWidth - guide.right) * mPreviewHeight / surfaceWidth,
                guide.bottom * mPreviewWidth / surfaceHeight,
                (surfaceWidth - guide.left) * mPreviewHeight / surfaceWidth);
    }

    private void recognize(byte[] nv21, int width, int height, Rect rect, RecoItem template) {
        byte[] itemXml = template.createXml();
        if (itemXml == null) {
            return;
        }
        byte[] result = new byte[RESULT_BUF_LEN];
        int ret = DALRAVEXEngine.nativeRecoItemNV21(nv21, width, height, rect.left, rect.top, rect.right, rect.bottom,
                itemXml, itemXml.length, result, result.length);
        if (ret <= 0) {
            return;
        }
        RecoItem item = new RecoItem();
        if (!item.parseRecoResult(result)) {
            return;
        }
        final String text = item.szValue;
        final Bitmap image = cropImage(nv21, width, height, rect);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera == null || mCallBack == null || !mCallBack.checkFormResult(text)) {
                    return;
                }
                if (FormManager.getInstance().isUseSubmit()) {
                    mCallBack.itemRecognited(text, image);
                } else {
                    mActivity.callBack(text, image);
                }
            }
        });
    }

    /**
     * The guide-frame part of the frame, turned upright for the portrait screen.
     */
    private static Bitmap cropImage(byte[] nv21, int width, int height, Rect rect) {
        try {
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(rect, 90, out);
            byte[] jpeg = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (RuntimeException e) {
            Log.w(TAG, "cropImage: " + e);
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }
}
