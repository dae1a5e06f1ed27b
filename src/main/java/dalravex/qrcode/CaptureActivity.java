/*
 * Runs a camera barcode-scanning screen and reports each outcome through the QRManager singleton.
 * Each outcome is a result string plus a status: 0 on decode, 1 on back or cancel, -1 when the
 * camera or license check fails, and -2 on timeout. onCreate probes the camera, builds the
 * overlay, checks the decoder license and may start a timeout Timer. onResume or surfaceCreated
 * then opens the camera once a preview surface exists and creates CaptureActivityHandler, which
 * leads to handleDecode. Codes posted to mHandler pause, resume, stop or time out scanning, and
 * the gallery path closes the camera until didFinishPhotoRec reopens it.
 */
package dalravex.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dalravex.exbar.ExBarDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only after the preview surface exists;
 * hasSurface carries that state across pause and resume.
 */
public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Created by initCamera once the driver opens, then quit and nulled in onPause and
	 * onPhotoBtnClickQR, so it is null whenever the camera is closed.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether a resume can open the
	 * camera at once or must wait for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Recomputed on each resume: false when the ringer is not in normal mode, so silent or vibrate
	 * mode gets no beep.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	/**
	 * Per-channel volume for MediaPlayer.setVolume, on its 0.0 to 1.0 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;
	public static final String EXTRA_SCAN_RESULT = "dalravex.qrcard.scanResult";

	public static final String QR_RECO_RESULT = "dalravex.qrcard.recoResult";
	public static final String QR_FINAL_RESULT = "dalravex.qrcard.finalResult";
	public static final String QR_EDITED = "dalravex.qrcard.edited";

	public static final int QR_RETURN_RESULT = 300;

	// unique ID
	private static int uniqueOMatic = 10;
	/**
	 * Message codes read by mHandler, public so other classes can post them through getmHandler;
	 * they stay distinct from MSG_POPUP (1001) because all share one Handler.
	 */
	public static final int PAUSE_REC = 1003;
	public static final int STOP_REC = 1002;
	public static final int CONTINUE_REC = 1004;
	public static final int TIMEOUT = 1005;

	public static final int OPEN_PHOTO = 1006;

	public static final int PHOTO_QR= 0x1028;
	/**
	 * Takes the counter's current value, 10, and leaves the counter at 11, so a further field set
	 * this way would get the next number.
	 */
	private final static int REQUEST_DATA_ENTRY = uniqueOMatic++;


	private static final int MSG_POPUP=1001;

	/**
	 * True while a gallery image is being picked; it stops onResume and surfaceCreated from
	 * reopening the camera until didFinishPhotoRec clears it.
	 */
	private boolean bPhotoReco;
	private QRPhoto qrPhoto;

	public int MY_SCAN_REQUEST_CODE_QR=0x6a;


	/**
	 * 捕获全屏幕图
	 *
	 */
	public static Bitmap QRCardFullImage = null;
	/**
	 * Set by checkVersion: true while the license date has not passed, false once it has.
	 */
	public static boolean initSuccess = false;

	/**
	 * Result of the camera probe; when false no overlay or camera is set up and the permission
	 * path runs instead.
	 */
	private boolean bCamera;
	private FrameLayout mainLayout;
	private PopupWindow popupWindow;
	private View customView;
	private Bitmap logo;
	private TextView version_tv;
	private byte[] dbpath;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The package name must be set before any ViewUtil lookup below, since every layout, id,
		// drawable and raw resource is resolved by name against it.
		if(QRManager.getInstance().getPackageName()==null){
			QRManager.getInstance().setPackageName(getApplicationContext().getPackageName());
		}
		manager = QRManager.getInstance();
		manager.setActivity(this);
		// Opens and releases the camera once as a probe; if that fails, the else branch further
		// down handles the missing camera.
		bCamera = hardwareSupportCheck();


		CameraManager.init(getApplication());

		if(Build.VERSION.SDK_INT>=19){
			getWindow().setFlags(0x08000000, 0x08000000);
		}

		setContentView(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "layout", "qrpreview"));

		// With auto flash on, the light listener turns the torch on the first time a reading is 5
		// lux or less; first re-arms that one-shot check.
		if(QRManager.getInstance().isAutoFlash()){
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
			first = true;
		}
		if(bCamera){
			viewfinderView = new ViewfinderView(this, null);
			mainLayout = (FrameLayout) findViewById(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "id", "fl_id"));
			version_tv = new TextView(this);
			version_tv.setText("非正式版");
			version_tv.setTextColor(Color.RED);
			version_tv.setTextSize(14);
			// Pinned bottom right with a 100 pixel bottom margin and turned 90 degrees;
			// checkVersion hides it when the license runs far into the future.
			FrameLayout.LayoutParams tv_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.RIGHT);
			tv_params.setMargins(0,0,0,100);
			version_tv.setRotation(90);
			version_tv.setLayoutParams(tv_params);
			mainLayout.addView(version_tv);
			customView = QRManager.getInstance().getmView();
			// In custom mode a caller-supplied view replaces the built-in viewfinder; it is first
			// detached from any earlier parent, because addView throws if the view still has one.
			if(customView !=null && QRManager.getInstance().isCustom()){
				customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				if(customView.getParent() != null){
					((FrameLayout) customView.getParent()).removeView(customView);
				}
				mainLayout.addView(customView);
			}else{
				viewfinderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				mainLayout.addView(viewfinderView);
				viewfinderView.setActivity(this);
				int logoId = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "drawable", "yidaoboshi");
				logo = BitmapFactory.decodeResource(getResources(), logoId);
				viewfinderView.setLogo(logo);
			}
			hasSurface = false;
			bPhotoReco = false;
			bLight = false;
			// Must run after version_tv exists, since checkVersion may hide it.
			checkVersion();
			if(QRManager.getInstance().isUseTimeOut()){
				startDelay();
			}
		}else{
			// Without camera access, the default mode shows a dialog through MSG_POPUP 100 ms
			// later; custom mode reports status -1 through onBack and does not finish the activity
			// here.
			if(!manager.isCustom()){//非自定义模式
				Runnable r = new Runnable() {
					@Override
					public void run() {
						Message msg =  mHandler.obtainMessage(MSG_POPUP);
						msg.sendToTarget();
					}
				};

				mHandler.postDelayed(r, 100);
			}else{
				manager.setStatus(-1);
				manager.onBack();
				Toast.makeText(CaptureActivity.this,"相机权限受限",Toast.LENGTH_SHORT).show();
			}
		}
	}

	private TimerTask mTimeOutTask;
	private Timer mTimeOutTimer;
	/**
	 * Restarts the timeout: any pending timer is cancelled first so only one TIMEOUT is ever
	 * queued, then a one-shot Timer fires after QRManager's timeout in milliseconds.
	 */
	public void startDelay(){
		if(mTimeOutTimer != null)
		{
			mTimeOutTimer.cancel();
			mTimeOutTimer = null;
		}
		if(mTimeOutTask != null)
		{
			mTimeOutTask.cancel();
			mTimeOutTask = null;
		}
		mTimeOutTask = new TimerTask() {

			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it only posts TIMEOUT; the handling
				// itself runs on the main thread.
				Message msg = mHandler.obtainMessage(TIMEOUT);
				mHandler.sendMessage(msg);
			}
		};
		mTimeOutTimer = new Timer();
		mTimeOutTimer.schedule(mTimeOutTask, QRManager.getInstance().getTimeOut());

	}

	/**
	 * Cancels and nulls both timer and task; harmless when nothing is pending, as in onDestroy and
	 * the TIMEOUT branch.
	 */
	public void stopDelay(){
		if(mTimeOutTimer != null){
			mTimeOutTimer.cancel();
			mTimeOutTimer = null;
		}

		if(mTimeOutTask != null){
			mTimeOutTask.cancel();
			mTimeOutTask = null;
		}
	}


	/**
	 * Threshold compared against the first value of each light sensor reading.
	 */
	private float flashNum = 5.0f;
	private boolean first = true;
	private SensorManager sensorManager;
	boolean bLight;
	/**
	 * In custom mode every reading goes to QRManager.onLightChanged and the torch is left alone;
	 * otherwise the torch is enabled once, on the first reading at or below flashNum.
	 */
	private SensorEventListener listener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
			float lightSensor = sensorEvent.values[0];
			if (lightSensor <= flashNum && first && !QRManager.getInstance().isCustom() && viewfinderView != null) {
				first =false;
				viewfinderView.setbLight(true);
				CameraManager.get().enableFlashlight();
			}
			if (QRManager.getInstance().isCustom()) {
				QRManager.getInstance().onLightChanged(lightSensor);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	private static final String validDate="2019-06-30";
	/**
	 * Created with the activity on the main thread, so every branch below runs there and may touch
	 * views; unknown codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg){
			if(msg.what == MSG_POPUP){
				// Portrait is forced before the permission dialog; the dialog cannot be cancelled,
				// so its only exit reports status -1 with a null result and closes the screen.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AlertDialog.Builder b=new AlertDialog.Builder(CaptureActivity.this);
                b.setTitle("相机权限\n");
                b.setMessage("权限受限，请手动添加相机权限");
                b.setCancelable(false);
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
	                    manager.setResult(null);
	                    manager.setStatus(-1);
	                    manager.onDetected();
                        finish();
                    }
                });
                b.create().show();
			}else if(msg.what == STOP_REC){
				if(manager.isCustom()){
					manager.onBack();
				}
				finish();
			}else if(msg.what == PAUSE_REC){
				CameraManager.get().stopPreview();
			}else if(msg.what == CONTINUE_REC){
				// Needs a live CaptureActivityHandler, meaning the camera must be open when
				// CONTINUE_REC arrives.
				CameraManager.get().startPreview();
				handler.restartAutoFocus();
			}else if(msg.what == TIMEOUT){
				// Custom mode only notifies and keeps scanning; the default mode reports status -2
				// with a null result and closes.
				stopDelay();
				if(QRManager.getInstance().isCustom()){
					QRManager.getInstance().onTimeOut();
				}else {
					QRManager.getInstance().setResult(null);
					QRManager.getInstance().setStatus(-2);
					QRManager.getInstance().onDetected();
					CaptureActivity.this.finish();
				}
			}else if(msg.what == OPEN_PHOTO){
				onPhotoBtnClickQR();
			}
		}
	};

	/**
	 * Tries to open the default camera; a RuntimeException or a null camera means false. On
	 * success the camera is released at once so initCamera can open it later.
	 */
	public static  boolean hardwareSupportCheck() {
		Camera result = null;

		boolean qlopened =false;
		try
		{
			result = Camera.open();
			qlopened = true;
		}
		catch (RuntimeException e)
		{
			result = null;
		}

		if (result== null)
			return false;

		if( qlopened){
			result.release();

		}
	return qlopened;


	}


	@Override
	protected void onResume() {
		super.onResume();
		// Skipped while a photo is being picked or without a camera. If the surface survived the
		// pause the camera reopens now; otherwise surfaceCreated does it.
		if(bCamera && !bPhotoReco){
			SurfaceView surfaceView = (SurfaceView) findViewById(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "id", "QRpreview_view"));
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			
			// Beep and vibrate are re-evaluated on every resume because the ringer mode may have
			// changed while paused.
			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		}
	}

    @Override
    protected void onPause() {
            super.onPause();
            // The decode handler is quit before the driver closes; onResume rebuilds both.
            if (handler != null) {
                    handler.quitSynchronously();
                    handler = null;
            }
            CameraManager.get().closeDriver();
    }
	
	@Override
	protected void onDestroy() {
		// Releases what earlier steps acquired: overlay views, the timeout timer, the light
		// listener and the beep player.
		if(mainLayout != null){
			mainLayout.removeAllViews();
		}
		stopDelay();
		if(sensorManager != null){
			sensorManager.unregisterListener(listener);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

    private void initCamera(SurfaceHolder surfaceHolder) {

            // Any open or orientation failure returns quietly and leaves handler null, so no
            // decoding starts.
            try {
                    CameraManager.get().openDriver(surfaceHolder);
				    CameraManager.get().setCameraDisplayOrientation(this, 0, CameraManager.get().getCamera());
            } catch (IOException ioe) {
                    return;
            } catch (RuntimeException e) {
                    return;
            }
            if (handler == null) {
                    handler = new CaptureActivityHandler(this);
            }
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

         // hasSurface stops a second open of the camera, and bPhotoReco defers opening until
         // gallery picking ends.
         if (!hasSurface && !bPhotoReco) {
			 hasSurface = true;
			 initCamera(holder);
		 }

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next resume waits for a new surface instead of opening the camera on one
		// that is gone.
		hasSurface = false;
	}


	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * The decode handler, null whenever the camera is closed; getmHandler below returns the
	 * activity's own message handler instead.
	 */
	public Handler getHandler() {
		return handler;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void drawViewfinder(){
		viewfinderView.drawViewfinder();
	}

	/**
	 * Hands a decoded barcode result to the manager.
	 * 
	 * @param barcode
	 *            The decoder holding the result; ignored when null.
	 */
	public void handleDecode(ExBarDecoder barcode) {
		
		if(barcode==null){
			return;
		}


		if (barcode!=null) {
			// szResult becomes the result with status 0; the default mode notifies and closes at
			// once, while custom mode calls onCustomDetected and keeps scanning.
			manager.setResult(barcode.szResult);
			manager.setStatus(0);
			if(!manager.isCustom()){
				manager.onDetected();
				finish();
			}else{
				manager.onCustomDetected();
			}
		}

	}

	private void initBeepSound() {
		// Builds the player once and only when beeping is allowed; the raw beep resource is read
		// through its file descriptor, which is closed once setDataSource has it. On IOException
		// the player is dropped and later beeps are skipped.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			int soundId = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "raw", "beep");
			AssetFileDescriptor file = getResources().openRawResourceFd(
					soundId);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// The beep needs both playBeep and a prepared player; vibration depends only on vibrate.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};



	@Override
	public boolean onTouchEvent(MotionEvent event) {

		try {
			// Only a release is handled, and only on API 14 or later with a camera; a
			// NullPointerException makes the event count as unhandled.
			if(Build.VERSION.SDK_INT<14){
				return false;
			}
			if(!bCamera){
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			Point point=CameraManager.get().getResolution();
			switch(event.getAction())
			{
			case MotionEvent.ACTION_UP:
				// A release in the right fifth and top quarter is passed on; elsewhere autofocus
				// restarts. Example: at 1080 by 1920, integer math gives 864 and 480, so x above
				// 864 with y below 480 is passed on.
				if(x > point.x*8/10 && y<point.y/4)
					return false;
				CaptureActivity.this.handleDecode((ExBarDecoder)null);
				if (handler != null) {
					handler.restartAutoFocus();
				}
				return true;
			}
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	/**
	 * Copies asset a to file path b in 1 KB chunks, overwriting b; any exception returns false,
	 * and finally closes whichever stream was opened.
	 */
	public boolean copyFile(String a, String b) {
		InputStream is = null;
		OutputStream fos = null;
		try {
			is = this.getResources().getAssets().open(a);
			File save = new File(b);
			fos = new FileOutputStream(save);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			is.close();
			fos.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public boolean CheckExist(String str) {
		File ret = new File(str);
		if (ret.exists())
			return true;
		return false;
	}


	/**
	 * Plays the system key click as a shutter sound and is handed out through getShutterCallback.
	 */
	private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	};

	public Camera.ShutterCallback getShutterCallback()
	{
		return shutterCallback;
	}

	/*
	 资源文件路径
	 */
	private final String RESOURCEFILEPATH   = Environment.getExternalStorageDirectory().getAbsolutePath()+"/exidcard/";

	private final String DICTPATH="/data/data/com.exidcard";

	public void OnShotBtnClick(View v) {
		 CaptureActivity.this.handleDecode((ExBarDecoder)null);
		 handler.takePicture();
	}


	/**
	 * Reports cancel status 1 with a null result and closes, without calling onDetected or onBack
	 * as onBackPressed does.
	 */
	public void OnBackBtnClick(View v){
		manager.setResult(null);
		manager.setStatus(1);
		finish();
	}

	/**
	 *
	 * 相册登记
	 *
	 */
	public void onPhotoBtnClickQR() {

		// Scanning is torn down in this order: timeout, light listener, torch flag, decode
		// handler, camera driver. bPhotoReco is set before the driver closes so no resume or
		// surface callback reopens it; the picked image returns through onActivityResult.
		stopDelay();
		if(sensorManager != null)
		{
			sensorManager.unregisterListener(listener);
		}
		if(viewfinderView!=null){

			viewfinderView.setbLight(false);

		}
		bPhotoReco = true;
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		Log.d(TAG, "DR qrphoto");
		qrPhoto = new QRPhoto(this);
		qrPhoto.openPhoto();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only PHOTO_QR with RESULT_OK is decoded, before scanning resumes; a cancel for any
		// request code restarts the timeout when enabled and resumes scanning.
		if (Activity.RESULT_OK == resultCode) {

			if(requestCode == PHOTO_QR){
				Log.d(TAG, "DR received data");
				qrPhoto.photoRec(data);
				didFinishPhotoRec();
			}
		}
		else if(Activity.RESULT_CANCELED == resultCode){
			if(QRManager.getInstance().isUseTimeOut()){
				startDelay();
			}
			didFinishPhotoRec();
		}
	}

	/**
	 * 
	 * 处理相册返回，继续扫描
	 */

	public void didFinishPhotoRec(){
		// Repeats onResume's camera and beep setup after gallery picking; since bPhotoReco is
		// cleared first, the condition below depends only on bCamera.
		bPhotoReco = false;

		 if(bCamera && !bPhotoReco){

			SurfaceView surfaceView = (SurfaceView) findViewById(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "id", "QRpreview_view"));
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		}
   }


	/**
	 *
	 * 处理相册返回，继续扫描
	 */

	public void didFinishPhotoRec(String result){
		bPhotoReco = false;
		// Unlike the no-argument version, hasSurface is forced true, so the camera opens at once
		// instead of waiting for surfaceCreated.
		hasSurface = true;
		if(bCamera && !bPhotoReco){

			SurfaceView surfaceView = (SurfaceView) findViewById(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "id", "QRpreview_view"));
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		}
	}

	/**
	 * Set in onCreate from QRManager.getInstance and used alongside direct getInstance calls.
	 */
	private QRManager manager;
	//检查版本有效性

	private void checkVersion(){
		// The native signature check must return 1; any other code shows a blocking dialog that
		// sets status -1 and closes.
		int code = ExBarDecoder.nativeCheckSignature(getApplicationContext());
		if(code != 1)
		{
			AlertDialog.Builder b=new AlertDialog.Builder(CaptureActivity.this);
			b.setTitle("识别核心初始化失败\n");
			b.setMessage("请检查识别核心授权是否过期");
			b.setCancelable(false);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					QRManager.getInstance().setStatus(-1);
					CaptureActivity.this.finish();

				}
			});
			b.create().show();
		}else{
			ExBarDecoder.hasInit = true;
			String version = QRManager.getInstance().getKernelVersion();
			Log.i("version","version:"+version.split(";")[1].substring(5,15));
			// The expiry comes from the kernel version string: its second ';'-separated field,
			// characters 5 to 14, parsed as yyyy-MM-dd.
			final String currentVersion = version.split(";")[1].substring(5,15);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date nowDate = null;
			Date vdate = null;
			try {
				vdate = sdf.parse(currentVersion);
				nowDate = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// more than 1.5 years of validity left: treat as a release build
			if(vdate.getTime()-nowDate.getTime()>=47304000000L){
				initSuccess =true;
				version_tv.setVisibility(View.GONE);
			}else{
				try {
					initSuccess =true;
					Date crtDate = sdf.parse(validDate);
					// The effective expiry is the earlier of the version date and validDate.
					long tar =  Math.min(vdate.getTime(),crtDate.getTime());
					Date dtar = new Date(tar);
					// warn during the last 7 days before expiry
					if(tar - nowDate.getTime() <=604800000L && tar - nowDate.getTime() >= 0) {
						AlertDialog.Builder b = new AlertDialog.Builder(CaptureActivity.this);
						b.setTitle("提示："+"\n");
						b.setMessage("测试版将于"+sdf.format(dtar)+"过期");
						b.setCancelable(true);
						b.create().show();
					}
					// Once the expiry has passed, initSuccess goes back to false and a
					// non-cancelable dialog closes the screen.
					if(tar-nowDate.getTime()<0){
						initSuccess = false;
						AlertDialog.Builder b=new AlertDialog.Builder(CaptureActivity.this);
						b.setTitle("提示");
						b.setMessage("识别核心初始化失败，请检查授权并重试");
						b.setCancelable(false);
						b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									CaptureActivity.this.finish();
								}
						});

						b.create().show();
					}
				}catch (ParseException ex){
					// If validDate cannot be parsed, the same warning and expiry checks use the
					// version date alone.
					initSuccess =true;
					long tar =  vdate.getTime();
					Date dtar = new Date(tar);
					if(tar - nowDate.getTime() <=604800000L && tar - nowDate.getTime() >= 0) {
						AlertDialog.Builder b = new AlertDialog.Builder(CaptureActivity.this);
						b.setTitle("提示："+"\n");
						b.setMessage("测试版将于"+sdf.format(dtar)+"过期");
						b.setCancelable(true);
						b.create().show();
					}
					if(tar-nowDate.getTime()<0){
						initSuccess = false;
						AlertDialog.Builder b=new AlertDialog.Builder(CaptureActivity.this);
						b.setTitle("提示");
						b.setMessage("识别核心初始化失败，请检查授权并重试");
						b.setCancelable(false);
						b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								CaptureActivity.this.finish();
							}
						});
						b.create().show();
					}
				}
			}
		}
	}
	
	/**
	 * True once the current time is past midnight, local time, at the start of the validDate day.
	 */
	private static boolean hasExpired(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date crtDate = null;
		Date nowDate = null;
		try {
			crtDate = sdf.parse(validDate);
			nowDate = new Date();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(crtDate.getTime()<nowDate.getTime())
			return true;
		else
			return false;
	}

	/**
	 *
	 * 返回键时加回调
	 */
	@Override
	public void onBackPressed() {
		// Reports cancel status 1 with a null result. The default mode then calls onDetected and
		// custom mode calls onBack, and the default back handling finishes the activity.
		QRManager.getInstance().setResult(null);
		QRManager.getInstance().setStatus(1);
		if(!QRManager.getInstance().isCustom()){
			manager.onDetected();
		}else{
			manager.onBack();
		}
		super.onBackPressed();
	}
}
