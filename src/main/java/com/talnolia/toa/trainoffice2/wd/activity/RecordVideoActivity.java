/*
 * Records camera video with microphone audio into a temporary .3gp file and adds a database row
 * for each finished file. The SurfaceHolder callbacks open the camera and keep its preview on
 * screen. The start button builds a MediaRecorder, unlocks the camera and hands it to the
 * recorder. Stopping, or destroying the activity, stops the recorder, releases the camera and
 * saves the file path on a background thread. recorder() and stopRecord() hold the same syncRecord
 * lock, so a start and a stop never run at once.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.dao.WdVedioDAO;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.entity.Videos;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
	/**
	 * Built during construction with this activity as context, before onCreate runs; here it only
	 * supplies the current employee for the save folder.
	 */
	SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Button buttonStart;
	private Button buttonStop;
	/**
	 * Non-null from initRecord until stopRecord or a failed prepare/start releases it; stopRecord
	 * treats non-null as a recording whose file must be saved.
	 */
	private MediaRecorder recorder;
	/**
	 * Null means no timer; every stop path cancels it and sets it back to null.
	 */
	private Timer autoUploadTimer;
	private File myRecAudioFile;// 录制视频文件
	private File dir;// 保存路径
	private boolean isAutoUpload = true;// 定时上传视频
	private Object syncRecord = new Object();// 上传录音的时候等待录音停止
	private static final int AUTO_RECORD_TIME = 20000;// 20秒自动上传

	private static final String TAG = "RecordVideoActivity";
	private Camera camera;
	private Camera.Parameters mParameters;
	/**
	 * Index used both for Camera.open and for looking up the CamcorderProfile; surfaceCreated sets
	 * it from getDefaultCameraId.
	 */
	private int cameraId = 0;

	private boolean previewRunning = false;

	/**
	 * Requested frame size written into the recorder profile; it starts at 768x1024 in onCreate
	 * and surfaceChanged can only lower it.
	 */
	int mVideoWidth;
	int mVideoHight;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_video);
		buttonStart = (Button) findViewById(R.id.start);
		buttonStop = (Button) findViewById(R.id.stop);
		mSurfaceView = (SurfaceView) this.findViewById(R.id.videoView);
		mSurfaceHolder = mSurfaceView.getHolder(); // 绑定SurfaceView，取得SurfaceHolder对象
		mSurfaceHolder.addCallback(this); // RecordVedio实现SurfaceHolder.Callback接口，故用this
		// Push buffers are needed for a camera preview surface on older Android versions; newer
		// versions ignore this setting.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mVideoWidth = 768;
		mVideoHight = 1024;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The buttons are reset on every resume, so the activity always comes back showing start,
		// not stop.
		buttonStart.setOnClickListener(this);
		buttonStop.setOnClickListener(this);
		buttonStart.setVisibility(View.VISIBLE);
		buttonStop.setVisibility(View.GONE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopRecord releases the camera itself when a recording was active; closeCamera covers
		// the preview-only case, where the camera is still held.
		stopRecord();
		closeCamera();
		if (autoUploadTimer != null) {
			autoUploadTimer.cancel();
			autoUploadTimer = null;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:// 开始录像
			// recorder() calls initRecord again, so the MediaRecorder made here is released and
			// replaced before it is used.
			initRecord();
			buttonStart.setVisibility(View.GONE);
			buttonStop.setVisibility(View.VISIBLE);
			recorder();
			break;
		case R.id.stop:// 停止录像
			buttonStart.setVisibility(View.VISIBLE);
			buttonStop.setVisibility(View.GONE);
			// Clearing the flag keeps a pending AutoTask from starting a new recording after this
			// stop.
			isAutoUpload = false;
			if (autoUploadTimer != null) {
				Log.i(TAG, "onClick;stop and cancel timer;");
				autoUploadTimer.cancel();
				autoUploadTimer = null;
			}
			stopRecord();
			closeCamera();
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * camera becomes null only if stopPreview and release both succeed; any exception is only
	 * printed.
	 */
	private void closeCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 录制视频前设置
	private void initRecord() {
		// Per-employee folder, for example MYCREATEPATH + employee + "/video/"; mkdirs creates any
		// missing parent folders as well.
		final String path = ConstantsUtil.FilePath.MYCREATEPATH + sharePrefBaseData.getCurrentEmployee() + File.separator + "video" + File.separator;
		Log.i(TAG, "initRecord;path=" + path);
		dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The previous recorder is released before it is replaced, so its native resources are not
		// left held.
		if (recorder != null) {
			recorder.release();
		}
		recorder = new MediaRecorder();
	}

	private void recorder() { // 视频录制
		synchronized (syncRecord) { // 上次结束之前不要开始下次
			// Recording needs mounted external storage; otherwise only a toast is shown and
			// nothing is created.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {// 检测是否有SD卡
				try {
					initRecord();// 准备

					if (camera != null) {
						// The camera must be unlocked before MediaRecorder.setCamera so the
						// recorder can take control of it.
						camera.stopPreview();
						camera.unlock();
					}
					// createTempFile gives a unique name of the form video<random>.3gp inside dir.
					myRecAudioFile = File.createTempFile("video", ".3gp", dir);

					recorder.setCamera(camera);
					recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
					// MediaRecorder needs the video and audio sources set before setProfile, which
					// also sets the output format.
					recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// The QCIF profile is only a base: its file format, codec and frame size are
					// replaced before it is applied.
					CamcorderProfile cpHigh = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_QCIF);
					cpHigh.fileFormat = MediaRecorder.OutputFormat.THREE_GPP;
					cpHigh.videoCodec = MediaRecorder.VideoEncoder.H264;
					cpHigh.videoFrameHeight = mVideoHight;
					cpHigh.videoFrameWidth = mVideoWidth;
					recorder.setProfile(cpHigh);

					recorder.setOutputFile(myRecAudioFile.getAbsolutePath());

					// On failure the recorder is released and set to null, so stopRecord skips it
					// and no database row is written.
					try {
						recorder.prepare();
						recorder.start();
					} catch (RuntimeException | IOException e) {
						e.printStackTrace();
						recorder.release();
						recorder = null;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "SD卡不存在",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 停止录制视频，并将视频信息写入数据库
	 */
	private void stopRecord() {
		// Order matters: the recorder is stopped and released before the path is saved, so the
		// file is complete when its row is added.
		synchronized (syncRecord) {
			if (autoUploadTimer != null) {
				autoUploadTimer.cancel();
				autoUploadTimer = null;
			}
			if (recorder != null) {
				recorder.stop();
				recorder.reset(); // You can reuse the object by going back to
									// setAudioSource() step
				recorder.release(); // Now the object cannot be reused

				recorder = null;
				Log.i(TAG, "stopRecord;myRecAudioFile="
						+ myRecAudioFile.getName() + ";myRecAudioFile.path="
						+ myRecAudioFile.getAbsolutePath());
				insertVideoInfoInSQL(myRecAudioFile.getAbsolutePath());
				if (camera != null) {
					// After a recording the camera is unlocked and released here, so a later
					// closeCamera finds it null and does nothing.
					camera.stopPreview();
					camera.unlock();
					camera.release();
					camera = null;
				}
			}
		}
	}

	/**
	 * 视频信息写入SQL数据库
	 * 
	 * @param filePath
	 *            视频文件路径
	 */
	private void insertVideoInfoInSQL(final String filePath) {
		// The insert runs on its own thread so database work stays off the UI thread. A new row
		// has upload percentage 0, no upload time and upload ID -1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Videos videoInfo = new Videos();
					SimpleDateFormat sdfnow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String str = sdfnow.format(new Date());
					videoInfo.setCreateTime(str);
					videoInfo.setFileUrl(filePath);
					videoInfo.setUploadPercentage(0);
					videoInfo.setUploadTime(null);
					videoInfo.setUploadID(-1);
					WdVedioDAO wdVedioDAO = new WdVedioDAO(getApplicationContext());
					long insertResult = wdVedioDAO.insert(videoInfo);
					Log.i(TAG, "insertVideoInfoInSQL;insert result="+insertResult+";videoInfo="+videoInfo.getCreateTime()+";filePath="+filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void startUploadService(String notePath, int noteType, int pageNo,
			int recX, int recY, boolean onlyWifi) {
	}

	/**
	 * When isAutoUpload is true, it saves the current recording and starts a new file; the stop
	 * and the start each take the lock separately.
	 */
	class AutoTask extends TimerTask {
		@Override
		public void run() {
			if (isAutoUpload) {
				stopRecord();
				recorder();
			}
		}
	}

	/**
	 * Rotates the preview by 90 degrees, lowers the video size to a supported preview size, then
	 * restarts the preview on the holder.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "surfaceChanged;holder="+holder);
		// If your preview can change or rotate, take care of those
		// events here. Make sure to stop the preview before resizing
		// or reformatting it.

		if (holder.getSurface() == null) {
			return;
		}

		// stop preview before making changes
		try {
			if (camera != null) {
				camera.stopPreview();
			}
		} catch (Exception e) {
			// ignore: tried to stop a non-existent preview
		}

		// make any resize, rotate or reformatting changes here
		// start preview with new settings

		if (camera != null) {
			Camera.Parameters cameraParams = camera.getParameters();
			camera.setParameters(cameraParams);
			camera.setDisplayOrientation(90);
			List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
			Log.d(TAG, "camera set parameters successfully!: "
					+ cameraParams.toString());
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size cs = sizes.get(i);
				Log.d(TAG, "camera set parameters i" + i + ";csize.widht="
						+ cs.width + ";csize.height=" + cs.height);
				// Only a width below the current value is taken, so the result is the narrowest
				// listed size. For example, 1280x720, 640x480, 320x240 gives 768→640→320, ending
				// at 320x240. Equal widths keep the first one found, and the size never grows
				// back.
				if (cs.width < mVideoWidth) {
					mVideoWidth = cs.width;
					mVideoHight = cs.height;
				}
			}
			Log.d(TAG, "camera set parameters successfully!:mVideoWidth= "
					+ mVideoWidth + ";mVideoHight=" + mVideoHight);
		}

		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();

			}
		} catch (Exception e) {
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	/**
	 * A newly opened camera gets no preview here; surfaceChanged, which the holder calls after
	 * creation, attaches and starts it.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated;camera="+camera);
		try {
			if (camera == null) {
				cameraId = getDefaultCameraId();
				camera = getCameraInstance(cameraId);
			} else {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "Error setting camera preview display: " + e.getMessage());
		} catch (Exception e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	/**
	 * The camera is given up whenever the surface goes away; surfaceCreated opens it again when
	 * the surface returns.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed;holder="+holder);
		closeCamera();
		previewRunning = false;
	}

	/**
	 * Keeps the last back-facing camera in index order. With no back camera it falls back to 0 if
	 * any camera exists, or returns -1 after a toast. For example, 0 back and 1 front gives 0.
	 */
	private int getDefaultCameraId() {
		Log.d(TAG, "getDefaultCameraId");
		int defaultId = -1;

		// Find the total number of cameras available
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();

		// Find the ID of the default camera
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			Log.d(TAG, "camera info: " + info.orientation);

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				defaultId = i;
			}
		}

		if (-1 == defaultId) {
			if (numberOfCameras > 0) {
				defaultId = 0;
			} else {
				Toast.makeText(getApplicationContext(), "没有摄像头",
						Toast.LENGTH_LONG).show();
			}
		}

		return defaultId;
	}

	/**
	 * Returns null when opening fails, for example for ID -1; callers then see camera == null and
	 * skip every camera step.
	 */
	public static Camera getCameraInstance(int cameraId) {
		Log.i(TAG, "getCameraInstance;cameraId=" + cameraId);
		Camera c = null;
		try {
			c = Camera.open(cameraId); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			e.printStackTrace();
			Log.e(TAG, "Camera is not available");
		}
		return c; // returns null if camera is unavailable
	}
}
