/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (the zbar flavour is served by
 * no registry). The camera is a device: this plain view opens the back camera through
 * android.hardware.Camera, shows its preview, draws the scan frame, switches the torch and reports
 * to its Delegate what the camera gives - an open failure (no camera, no permission, camera busy)
 * and changes of ambient brightness read from the preview frames. It has no barcode decoder, so
 * it never reports a scan result by itself; onScanQRCodeSuccess is only ever called with a real
 * result by whatever decodes one.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

public abstract class QRCodeView extends RelativeLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeView";
    /** Average luminance below which the scene counts as dark. */
    private static final int DARK_THRESHOLD = 60;
    private static final long BRIGHTNESS_INTERVAL_MS = 150;

    public interface Delegate {
        /** A code was read; result is its text. */
        void onScanQRCodeSuccess(String result);

        /** The scene got dark (isDark true) or light again. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private Boolean lastDark;
    private long lastBrightnessCheck;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera and starts its preview; tells the delegate when that fails. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        int backId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backId = i;
                break;
            }
        }
        if (backId < 0 && Camera.getNumberOfCameras() > 0) {
            backId = 0;
        }
        try {
            if (backId < 0) {
                throw new RuntimeException("no camera");
            }
            camera = Camera.open(backId);
            cameraId = backId;
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera", e);
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    /** Stops the preview, hides the frame and releases the camera. */
    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop preview", e);
            }
            camera.release();
            camera = null;
        }
        lastDark = null;
    }

    /** Spotting means decoding the preview frames; with no decoder here there is nothing to start. */
    public void startSpot() {
    }

    public void stopSpot() {
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void hiddenScanRect() {
        scanBoxView.setVisibility(View.GONE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** A wide, low frame for one-dimensional barcodes. */
    public void changeToScanBarcodeStyle() {
        scanBoxView.barcodeStyle = true;
        scanBoxView.invalidate();
    }

    /** A square frame for QR codes. */
    public void changeToScanQRCodeStyle() {
        scanBoxView.barcodeStyle = false;
        scanBoxView.invalidate();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "flash mode " + mode, e);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop preview", e);
            }
        }
    }

    /** Reads the ambient brightness from the luminance plane of the preview frames. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = SystemClock.uptimeMillis();
        if (data == null || delegate == null || now - lastBrightnessCheck < BRIGHTNESS_INTERVAL_MS) {
            return;
        }
        lastBrightnessCheck = now;
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        int pixels = Math.min(data.length, size.width * size.height);
        if (pixels <= 0) {
            return;
        }
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xff;
            samples++;
        }
        boolean dark = sum / samples < DARK_THRESHOLD;
        if (lastDark == null || lastDark != dark) {
            lastDark = dark;
            delegate.onCameraAmbientBrightnessChanged(dark);
        }
    }

    /** The scan frame: dimmed surroundings and corner marks. */
    private static class ScanBoxView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();
        boolean barcodeStyle;

        ScanBoxView(Context context) {
            super(context);
            maskPaint.setColor(0x33000000);
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int side = Math.min(width, height) * 2 / 3;
            int frameWidth = barcodeStyle ? width * 5 / 6 : side;
            int frameHeight = barcodeStyle ? side / 2 : side;
            frame.left = (width - frameWidth) / 2;
            frame.top = (height - frameHeight) / 2;
            frame.right = frame.left + frameWidth;
            frame.bottom = frame.top + frameHeight;
            canvas.drawRect(0, 0, width, frame.top, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
            canvas.drawRect(0, frame.bottom, width, height, maskPaint);
            float length = getResources().getDisplayMetrics().density * 20;
            float thick = getResources().getDisplayMetrics().density * 3;
            canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
            canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);
        }
    }
}
