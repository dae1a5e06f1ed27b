package dalravex.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the scan screen: opening, preview, torch, auto focus, and the framing
 * rect the decoder reads. The screen is portrait, so the framing rect in preview coordinates
 * has the preview's short side as x.
 */
final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL = 1500L;

    private static CameraManager cameraManager;

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private Handler autoFocusHandler;
    private Runnable autoFocusNext;

    private CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
    }

    static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    static CameraManager get() {
        return cameraManager;
    }

    CameraConfigurationManager getCCM() {
        return configManager;
    }

    Camera getCamera() {
        return camera;
    }

    void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            configManager.initFromCameraParameters(camera);
            configManager.setDesiredCameraParameters(camera);
            framingRect = null;
            framingRectInPreview = null;
        }
        camera.setPreviewDisplay(holder);
    }

    void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewing = false;
        }
        if (autoFocusHandler != null) {
            autoFocusHandler.removeCallbacks(autoFocusNext);
            autoFocusHandler = null;
            autoFocusNext = null;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with arg1 the frame width,
     * arg2 its height and obj the NV21 bytes.
     */
    void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Point resolution = configManager.getCameraResolution();
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Focuses now; when focusing ends, next is posted to the handler after a pause, so a caller
     * that refocuses in next keeps the focus running.
     */
    void requestAutoFocus(final Handler handler, final Runnable next) {
        if (camera == null || !previewing) {
            return;
        }
        autoFocusHandler = handler;
        autoFocusNext = next;
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (autoFocusHandler != null && autoFocusNext != null) {
                        autoFocusHandler.postDelayed(autoFocusNext, AUTO_FOCUS_INTERVAL);
                    }
                }
            });
        } catch (RuntimeException e) {
            // fixed-focus cameras refuse auto focus
        }
    }

    void enableFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    void disableFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Turns the preview to match the display rotation, as the Camera documentation describes.
     */
    void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * The screen size in pixels.
     */
    Point getResolution() {
        return configManager.getScreenResolution();
    }

    /**
     * A centred square of 7/10 of the screen width, in screen coordinates; null before the
     * camera is opened.
     */
    Rect getFramingRect() {
        Point screen = configManager.getScreenResolution();
        if (screen == null) {
            return null;
        }
        if (framingRect == null) {
            int side = screen.x * 7 / 10;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rect scaled to the preview as shown upright: x runs over the preview's short
     * side, y over its long side.
     */
    Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            Point camera = configManager.getCameraResolution();
            Point screen = configManager.getScreenResolution();
            if (rect == null || camera == null) {
                return null;
            }
            framingRectInPreview = new Rect(rect.left * camera.y / screen.x, rect.top * camera.x / screen.y,
                    rect.right * camera.y / screen.x, rect.bottom * camera.x / screen.y);
        }
        return framingRectInPreview;
    }
}
