package dalravex.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import dalravex.exbar.ExBarDecoder;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan loop of CaptureActivity on the main thread: asks the camera for a preview frame,
 * lets DecodeHandler decode it on its own thread, and on its answer either hands the result to
 * the activity or asks for the next frame. Scanning goes on after a result as long as the
 * activity stays open (custom mode).
 */
final class CaptureActivityHandler extends Handler {
    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final int decode_id;
    private final int decode_succeeded_id;
    private final int decode_failed_id;
    private final int quit_id;
    private State state;

    private final Runnable autoFocus = new Runnable() {
        @Override
        public void run() {
            if (state != State.DONE) {
                CameraManager.get().requestAutoFocus(CaptureActivityHandler.this, this);
            }
        }
    };

    CaptureActivityHandler(CaptureActivity activity) {
        this.activity = activity;
        String packageName = QRManager.getInstance().getPackageName();
        decode_id = ViewUtil.getResourseIdByName(packageName, "id", "decode");
        decode_succeeded_id = ViewUtil.getResourseIdByName(packageName, "id", "decode_succeeded");
        decode_failed_id = ViewUtil.getResourseIdByName(packageName, "id", "decode_failed");
        quit_id = ViewUtil.getResourseIdByName(packageName, "id", "quit");
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        if (message.what == decode_succeeded_id) {
            state = State.SUCCESS;
            activity.handleDecode((ExBarDecoder) message.obj);
            if (!activity.isFinishing()) {
                restartPreviewAndDecode();
            }
        } else if (message.what == decode_failed_id) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), decode_id);
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), decode_id);
            restartAutoFocus();
            activity.drawViewfinder();
        }
    }

    void restartAutoFocus() {
        removeCallbacks(autoFocus);
        CameraManager.get().requestAutoFocus(this, autoFocus);
    }

    /**
     * Stops the preview and the decode thread; later messages are dropped.
     */
    void quitSynchronously() {
        state = State.DONE;
        removeCallbacks(autoFocus);
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), quit_id).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(decode_succeeded_id);
        removeMessages(decode_failed_id);
    }

    /**
     * Takes a full picture into CaptureActivity.QRCardFullImage, then scans on.
     */
    void takePicture() {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null || state == State.DONE) {
            return;
        }
        try {
            camera.takePicture(activity.getShutterCallback(), null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        CaptureActivity.QRCardFullImage = bitmap;
                    }
                    if (state == State.DONE) {
                        return;
                    }
                    // takePicture stops the preview
                    CameraManager.get().stopPreview();
                    CameraManager.get().startPreview();
                    state = State.SUCCESS;
                    restartPreviewAndDecode();
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture: " + e);
        }
    }

    /**
     * The looper thread DecodeHandler runs on.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivity activity;
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(CaptureActivity activity) {
            super("QRDecodeThread");
            this.activity = activity;
        }

        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new DecodeHandler(activity);
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }
}
