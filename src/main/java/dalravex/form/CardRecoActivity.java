/*
 * Runs a camera screen that fills in a multi-item form by recognition: a CardScanner feeds each
 * accepted string and bitmap into the current item of the static page, and a list drawn over the
 * preview shows item names with their contents. onCreate must build the scanner before the preview
 * layout, because the layout reads the scanner's preview size, and must build the list view before
 * the layout adds it. A double-check callback accepts a result only after it repeats within a
 * six-slot ring buffer or after enough attempts, and then the selection moves to the next item.
 * Device orientation, display rotation and FormManager settings decide how the guide frame and the
 * list are rotated; without a camera, a delayed popup lets the user leave.
 */
package dalravex.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.DictManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CardRecoActivity extends Activity {
	public static final String FORM_RECO_RESULT = "dalravex.form.recoResult";
	public static final String FORM_EDITED = "dalravex.form.edited";
	public static final String FORM_FINAL_RESULT = "dalravex.form.finalResult";

	/**
	 * Seeds the consecutive RESULT_* codes declared further down. Static fields initialize in
	 * textual order, so this value is set before they read it.
	 */
	private static int lastResult = 13274384;
	public static final int FORM_RETURN_RESULT = 150;

	private static final String TAG = CardRecoActivity.class.getSimpleName();
	private static final long[] VIBRATE_PATTERN = { 0L, 70L, 10L, 40L };
	public int MY_SCAN_REQUEST_CODE_FORM = 101;
	Preview mPreview;
	private boolean bCamera;
	private CardScanner mCardScanner;

	private OverlayView mOverlay;
	private Rect mGuideFrame;
	private int mLastDegrees;
	private int mFrameOrientation;
	private int mLastFormOrientation;
	private TextView version_tv;
	private FrameLayout mMainLayout;
	private RelativeLayout mListLayout;
	private ListView mListView;
	private int compareCount;
	private ArrayList<String> nameArray;
	private ArrayList<String> contentArray;
	private ArrayList<Bitmap> imageArray;
	private int sameCount;
	private String[] checkArray;
	private int checkIndex;
	private MyAdapter adapter;

	private PopupWindow popupWindow;
	/**
	 * Created while the activity is constructed, so messages run on that thread's looper. Message
	 * 1001 is posted only from the no-camera branch of onCreate. It builds a popup whose button
	 * dismisses it and finishes the activity with result code REQUEST_DATA_ENTRY.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				int rid = ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "layout", "popupview");
				View popView = getLayoutInflater().inflate(rid, null);
				Button okButton = (Button) popView.findViewById(ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "id", "okButton"));
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.dismiss();

						Intent intent = new Intent();
						setResult(REQUEST_DATA_ENTRY, intent);
						finish();
					}
				});
				// -2 is WRAP_CONTENT for both sides, and true makes the popup focusable. The 17
				// passed to showAtLocation equals Gravity.CENTER, which places the popup in the
				// middle of the window holding the overlay.
				popupWindow = new PopupWindow(popView, -2, -2, true);
				popupWindow.setTouchable(true);
				popupWindow.showAtLocation(mOverlay, 17, 0, 0);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		Log.i(TAG, "onCreate() ================================================================");
		super.onCreate(icicle);

		// 设置好packageName
		if (FormManager.getInstance().getPackageName() == null) {
			FormManager.getInstance().setPackageName(this.getApplicationContext().getPackageName());
		}

		// 1 is Window.FEATURE_NO_TITLE. It has to be requested before any content view is set, and
		// setPreviewLayout sets one later in this method.
		requestWindowFeature(1);

		if (android.os.Build.VERSION.SDK_INT >= 14) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		{
			// Check whether a camera can be opened.
			bCamera = hardwareSupportCheck();
		}

		// The whole camera setup sits inside one try. Any exception skips the rest of the setup
		// and only shows a toast, so later fields such as the adapter or the orientation listener
		// can stay null.
		if (bCamera) {
			Log.i("DEBUG_TIME1", "CardRecoActivity_onCreate=" + System.currentTimeMillis());

			Log.i("DEBUG_TIME1", "CardRecoActivity_onCreate=" + System.currentTimeMillis());
			try {
				initData();

				mGuideFrame = new Rect();
				mLastDegrees = -1;

				// Starts the frame orientation at 3, the value of ORIENTATION_LANDSCAPE_RIGHT,
				// when only landscape-left is supported, and at 1 (ORIENTATION_PORTRAIT)
				// otherwise. doOrientationChange replaces this value once readings arrive.
				if (FormManager.getInstance().getSupportOrientation() == FormManager.supportOrientations.onlyLandscapeLeft)
					mFrameOrientation = 3;
				else
					mFrameOrientation = 1;

				mLastFormOrientation = 1;

				// Order matters here. The scanner has to exist before setPreviewLayout reads its
				// preview size, and mListView has to exist before setPreviewLayout adds it to the
				// list panel.
				mCardScanner = new CardScanner(this, mFrameOrientation);
				mCardScanner.setCallBack(initRecoCallBack());
				mCardScanner.prepareScanner();

				mListView = new ListView(this);
				mListView.setBackgroundColor(Color.BLACK);
				mListView.getBackground().setAlpha(200);
				setPreviewLayout();

				// loadData returns the shared listData instance. Later loadData calls refill the
				// very list this adapter shows, so they only need notifyDataSetChanged afterwards.
				adapter = new MyAdapter(this, loadData(), //
						ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "layout", "form_item"),//
						new String[] { "itemName", "itemContent" }, //
						new int[] { ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "id", "itemName"),//
								ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "id", "itemContent") });

				// page.nCurrentItem is the single index shared by the list highlight, the
				// recognition callback and the double-check rule.
				adapter.setSelectItem(page.nCurrentItem);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// Tapping a row makes it current, so the next accepted result fills that
						// item instead.
						page.nCurrentItem = i;
						adapter.setSelectItem(page.nCurrentItem);
						adapter.notifyDataSetChanged();
					}
				});

				// The fixed-orientation modes ignore the sensor angle and pin the degrees to 270
				// or 0, so doOrientationChange always receives the same value for them.
				orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
					public void onOrientationChanged(int orientation) {
						if (FormManager.getInstance().getSupportOrientation() == FormManager.supportOrientations.onlyLandscapeLeft)
							doOrientationChange(270);
						else if (FormManager.getInstance().getSupportOrientation() == FormManager.supportOrientations.onlyPortrait) {
							doOrientationChange(0);
						} else {
							doOrientationChange(orientation);
						}
					}
				};

				// With auto flash enabled, the light sensor may switch the torch once. The first
				// flag arms that single toggle, and onPause disarms it.
				if (FormManager.getInstance().isAutoFlash()) {
					sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
					sensor =sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
					sensorManager.registerListener(listener,sensor, SensorManager.SENSOR_DELAY_FASTEST);
					first = true;
				}
			} catch (Exception e) {
				handleGeneralExceptionError(e);
			}

			// Checked after the try block, so it runs even if setup failed. The dialog cannot be
			// cancelled, and its button only finishes the activity.
			if (!DictManager.hasInit()) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("识别核心初始化失败，请检查授权并重试").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				}).create().show();
			}
			Log.i("DEBUG_TIME", "CardRecoActivity_onCreate=" + System.currentTimeMillis());
		} else {
			// Without a camera, no scanner or preview is built. The overlay exists only as the
			// popup's anchor, and the popup is posted 100 ms later instead of being shown inside
			// onCreate.
			mOverlay = new OverlayView(this, null, false);
			Runnable SyncCardDB = new Runnable() {
				public void run() {
					mHandler.obtainMessage(1001).sendToTarget();
				}
			};

			mHandler.postDelayed(SyncCardDB, 100);

		}
	}

	private SensorManager sensorManager;
	/**
	 * Light level threshold, in lux, at or below which the auto-flash toggle fires.
	 */
	private float flashNum = 5.0F;
	private Sensor sensor;
	private boolean first = false;

	private SensorEventListener listener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Example: a reading of 3.0 with first set flips the torch and clears first, so a
			// later reading of 2.0 does nothing. A reading of 6.0 never triggers the toggle.
			if (event.values[0] <= flashNum) {
				if (first) {
					first = false;
					toggleFlash();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * Rows are maps keyed itemName and itemContent. The adapter and submit both use this same
	 * instance.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();

	/**
	 * Colors the selected row's name blue and every other row's name white.
	 */
	private class MyAdapter extends SimpleAdapter {
		public MyAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String from[], int to[]) {
			super(context, data, resource, from, to);
		}

		private int selectItem = -1;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Passing null instead of convertView inflates a fresh row on each call, so a recycled
			// row never carries over an old color.
			View view = super.getView(position, null, parent);
			TextView textView = (TextView) view.findViewById(ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "id", "itemName"));
			if (position == selectItem) {
				textView.setTextColor(Color.BLUE);
			} else {
				textView.setTextColor(Color.WHITE);
			}

			return view;
		}
	}

	/**
	 * Binds the static page to the first page of FormManager.pages. Builds three lists that run in
	 * parallel with its items: names, recognized text starting empty, and bitmaps starting null.
	 * checkArray starts as CHECK_NUM empty strings, so every slot holds a non-null value.
	 */
	private void initData() {
		page = FormManager.pages.getPage(0);
		
		checkArray = new String[CHECK_NUM];
		for (int index = 0; index < CHECK_NUM; index++) {
			checkArray[index] = "";
		}

		nameArray = new ArrayList<>();
		contentArray = new ArrayList<>();
		imageArray = new ArrayList<>();
		for (int itemIndex = 0; itemIndex < page.getItemCount(); itemIndex++) {
			String szName = page.getItem(itemIndex).szName;
			nameArray.add(itemIndex, szName);
			contentArray.add(itemIndex, "");
			imageArray.add(itemIndex, null);
		}
	}

	/**
	 * The scanner uses both methods of this callback. checkFormResult decides whether a raw result
	 * is accepted, and itemRecognited then stores the accepted value.
	 */
	private CardScanner.RecoCallBack initRecoCallBack() {
		return new CardScanner.RecoCallBack() {
			@Override
			public void itemRecognited(String s, Bitmap bitmap) {
				// Writes go to the current item and overwrite any earlier value there.
				contentArray.set(page.nCurrentItem, s);
				imageArray.set(page.nCurrentItem, bitmap);

				loadData();

				Log.e(TAG, "contentArray[" + page.nCurrentItem + "]:" + contentArray.get(page.nCurrentItem));

				// Advances only while another item follows. On the last item the index stays put,
				// so further results overwrite that item; for example, with 3 items, index 2 stays
				// 2.
				if (page.nCurrentItem + 1 < page.getItemCount())
					page.nCurrentItem++;

				adapter.setSelectItem(page.nCurrentItem);
				adapter.notifyDataSetChanged();

				// Scrolls so the new current row stays visible.
				mListView.smoothScrollToPosition(page.nCurrentItem);
			}

			@Override
			public boolean checkFormResult(String result) {
				Log.e(TAG, "result:" + result);
				// Items with bDoubleCheck 0 accept the first result at once and reset the attempt
				// counter.
				if (page.getItem(page.nCurrentItem).bDoubleCheck == 0) {
					Log.e(TAG, "disable double-check");
					compareCount = 0;
					return true;
				} else {
					Log.e(TAG, "enable double-check");
				}

				Log.e(TAG, "compareCount:" + compareCount + ", checkIndex:" + checkIndex);

				// A null result, or one equal to the previous item's content, is rejected without
				// touching the counters or the ring buffer. This keeps the same text from filling
				// two consecutive items.
				if (result == null || (page.nCurrentItem > 0 && result.equals(contentArray.get(page.nCurrentItem - 1)))) {
					return false;
				} else {
					// checkArray is a ring of CHECK_NUM slots. Each result is stored at
					// checkIndex, which wraps back to 0 after slot 5.
					sameCount = 0;
					checkArray[checkIndex] = result;
					checkIndex++;
					if (checkIndex + 1 > CHECK_NUM)
						checkIndex = 0;

					// The post-increment means the check sees the old count. The twelfth buffered
					// attempt since the last reset (count 11 > 10) is therefore accepted whether
					// or not the results agree.
					if (compareCount++ > CMP_THRESHOLD) {
						Log.e(TAG, "compareCount > " + CMP_THRESHOLD);
						compareCount = 0;
						return true;
					}

					// Counts the slots equal to result, including the slot just written, and
					// accepts once the count reaches SAME_THRESHOLD. Example: results A, B, A
					// leave the buffer holding A, B, A, so the third call returns true. The buffer
					// is not cleared on acceptance, so entries from the previous item still count.
					for (int index = 0; index < CHECK_NUM; index++) {
						if (checkArray[index] != null) {
							if (checkArray[index].equals(result)) {
								sameCount++;
							}

							if (sameCount >= SAME_THRESHOLD) {
								Log.e(TAG, "sameCount > " + SAME_THRESHOLD);
								compareCount = 0;
								return true;
							}
						}
					}
					return false;
				}
			}
		};
	}

	// Rebuilds the list rows from the item names and recognized contents
	private List<Map<String, Object>> loadData() {
		// Clears and refills the list in place instead of creating a new one, because the adapter
		// holds this instance. Each name gets a trailing colon.
		listData.clear();
		for (int i = 0; i < page.getItemCount(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemName", nameArray.get(i) + ":");
			map.put("itemContent", contentArray.get(i));
			listData.add(map);
		}

		return listData;
	}

	/** Frame orientation values passed to the scanner. */
	private static final int ORIENTATION_LANDSCAPE_LEFT = 4;
	private static final int ORIENTATION_LANDSCAPE_RIGHT = 3;
	private static final int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 2;
	private static final int ORIENTATION_PORTRAIT = 1;

	private OrientationEventListener orientationListener;

	/**
	 * SAME_THRESHOLD is how many matches are needed among the CHECK_NUM buffered results.
	 * CMP_THRESHOLD bounds the number of attempts before a result is accepted anyway.
	 */
	private static final int SAME_THRESHOLD = 2;
	private static final int CMP_THRESHOLD = 10;
	private static final int CHECK_NUM = 6;
	/**
	 * Checks whether a camera can be opened.
	 * 
	 * @return false if the camera could not be opened.
	 */
	public static boolean hardwareSupportCheck() {

		// Opens the default camera and releases it at once. A RuntimeException from open, as
		// thrown when the camera is in use, counts as no support.
		Camera camera;
		try {
			camera = Camera.open();
			if (camera != null) {
				camera.release();
				return true;
			}
			return false;
		} catch (RuntimeException re) {
			return false;
		}
	}

	/**
	 * Handler for unexpected runtime errors. Displays an error message.
	 * 
	 * @param e
	 *            runtime exception thrown by any part of the application
	 */
	private void handleGeneralExceptionError(Exception e) {
		// The exception itself is not shown. The toast shows a fixed key string, centred and moved
		// 75 px above the middle.
		Toast toast = Toast.makeText(this, "ERROR_CAMERA_UNEXPECTED_FAIL", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, TOAST_OFFSET_Y);
		toast.show();
	}

	/**
	 * DEGREE_DELTA is the half-width of the window around 90, 180 and 270 degrees within which a
	 * reading counts as that orientation.
	 */
	private static final int DEGREE_DELTA = 15;
	private static final int TOAST_OFFSET_Y = -75;

	/**
	 * Called as the device orientation changes. Works with onResume() to ensure that the orientation is changed correctly between landscape and
	 * portrait when the app loses and resumes focus.
	 * 
	 * @param degrees
	 *            - 0 through 360 indicating the degrees the device has turned since first being oriented.
	 */
	private void doOrientationChange(int degrees) {
		// OrientationEventListener reports -1 (ORIENTATION_UNKNOWN) when the device lies flat.
		// Negative values are ignored, and so are calls made before the scanner exists.
		if (degrees < 0)
			return;

		if (mCardScanner == null) {
			// not ready yet.. ignore.
			return;
		}

		// Adds the display rotation so the angle is relative to the natural orientation. Values
		// above 360 are brought back into range, while exactly 360 stays as it is and is treated
		// as portrait below.
		degrees += getRotationalOffset();

		// scale in to one orbit around...
		while (degrees > 360)
			degrees -= 360;

		// since we're 'rotating' the frame to the natural orientation, this
		// calculation is relative to natural orientation.
		int nextDegrees = -1;

		if (isLowResolution()) {
			// low resolution devices are essentially always portrait. The degrees
			// that are used to save and send the photo must also be 'faked' and
			// set to 0.
			mFrameOrientation = ORIENTATION_PORTRAIT;
			nextDegrees = 0;
		} else {
			// Within 15 to 345, only the open windows 75–105, 165–195 and 255–285 choose an
			// orientation. Angles between these windows leave nextDegrees at -1, so nothing
			// changes. Example: 80 gives 90 and landscape left, while 45 keeps the previous state.
			// Near 0 means portrait, and 180 also maps to portrait with 0 degrees.
			if ((degrees >= (0 + DEGREE_DELTA)) && degrees <= (360 - DEGREE_DELTA)) {
				// portrait upside down is treated as portrait.
				if (degrees > (90 - DEGREE_DELTA) && degrees < (90 + DEGREE_DELTA)) {
					nextDegrees = 90;
					mFrameOrientation = ORIENTATION_LANDSCAPE_LEFT;
				} else if (degrees > (180 - DEGREE_DELTA) && degrees < (180 + DEGREE_DELTA)) {
					mFrameOrientation = ORIENTATION_PORTRAIT;
					nextDegrees = 0;
				} else if (degrees > (270 - DEGREE_DELTA) && degrees < (270 + DEGREE_DELTA)) {
					nextDegrees = 270;
					mFrameOrientation = ORIENTATION_LANDSCAPE_RIGHT;
				}
			} else {
				mFrameOrientation = ORIENTATION_PORTRAIT;
				nextDegrees = 0;
			}
		}

		// Applies only a changed value. mLastDegrees leaves -1 only through setLastDegrees, and
		// while it is -1 every valid reading is applied again.
		if (nextDegrees >= 0 && nextDegrees != mLastDegrees) {

			Log.d(TAG, "onOrientationChanged(" + nextDegrees + ") calling setDeviceOrientation(" + mFrameOrientation + ")");
			mCardScanner.setDeviceOrientation(mFrameOrientation);
			setDeviceDegrees(nextDegrees);

			// The list panel is rotated only when isUseSubmit is set, the same condition under
			// which setPreviewLayout added it.
			if (FormManager.getInstance().isUseSubmit())
				rotateForm(mFrameOrientation);
		}
	}

	private void rotateForm(int frameOrientation) {
		// 屏幕方向改变

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// When the display width equals the preview height, the preview's own dimensions are used
		// instead: the width takes the preview height and the height takes the preview width.
		if (width == mCardScanner.mPreviewHeight) {
			width = mCardScanner.mPreviewHeight;
			height = mCardScanner.mPreviewWidth;
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();

		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mListLayout.getLayoutParams();
		switch (frameOrientation) {
		// Portrait puts the panel across the full width over the bottom three fifths. Example: a
		// 1080x1920 display gives 1080 by 1152.
		case ORIENTATION_PORTRAIT:
			mListLayout.setRotation(0);

			frameLayoutParams.width = width;
			frameLayoutParams.height = height * 3 / 5;
			frameLayoutParams.gravity = Gravity.BOTTOM;

			frameLayoutParams.setMargins(0, 0, 0, 0);
			break;
		case ORIENTATION_LANDSCAPE_LEFT:
			// Rotated 270, so the panel's width spans the screen height and its height is half the
			// screen width. A left margin of width/4 shifts it sideways. Example: 1080x1920 gives
			// 1920 by 540 with a margin of 270.
			mListLayout.setRotation(270);

			frameLayoutParams.width = height;
			frameLayoutParams.height = width / 2;
			frameLayoutParams.gravity = Gravity.CENTER;

			frameLayoutParams.setMargins(width / 4, 0, 0, 0);
			break;
		case ORIENTATION_LANDSCAPE_RIGHT:
			// Mirrors landscape left: rotated 90 with a negative margin, which is -270 on a
			// 1080-wide screen.
			mListLayout.setRotation(90);

			frameLayoutParams.width = height;
			frameLayoutParams.height = width / 2;
			frameLayoutParams.gravity = Gravity.CENTER;

			frameLayoutParams.setMargins(-width / 4, 0, 0, 0);

			break;
		default:
			mListLayout.setRotation(0);

			frameLayoutParams.width = width;
			frameLayoutParams.height = height * 3 / 5;
			frameLayoutParams.gravity = Gravity.BOTTOM;

			frameLayoutParams.setMargins(0, 0, 0, 0);
			break;
		}

		Log.d(TAG, "width:" + layoutParams.width + ", height:" + layoutParams.height);
		mListView.setLayoutParams(layoutParams);
		mListLayout.setLayoutParams(frameLayoutParams);

		// Scrolls to the current item only when the orientation differs from the previous call.
		// mLastFormOrientation starts at 1.
		if (frameOrientation != mLastFormOrientation) {
			mListView.smoothScrollToPosition(page.nCurrentItem);
		}

		mLastFormOrientation = frameOrientation;
	}

	/**
	 * Returns the current display rotation in degrees.
	 */
	private int getRotationalOffset() {
		// Maps the Surface.ROTATION_* constants to degrees. Any other value gives 0.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();

		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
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
		return degrees;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (bCamera) {
			// Each resume starts the double-check counters from zero, though checkArray keeps its
			// old entries.
			compareCount = 0;
			sameCount = 0;
			checkIndex = 0;

			Log.i(TAG, "onResume() ----------------------------------------------------------");
			Log.i("DEBUG_TIME", "CardRecoActivity_onResume1=" + System.currentTimeMillis());

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// ORIENTATION_PORTRAIT is 1, the same value as
			// ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. The activity stays locked to portrait, and
			// doOrientationChange handles rotation by turning the guide frame and the list.
			setRequestedOrientation(ORIENTATION_PORTRAIT);

			if (orientationListener != null) {
				orientationListener.enable();
			}

			Log.i("DEBUG_TIME", "CardRecoActivity_onResume2=" + System.currentTimeMillis());
			// After a successful restart the torch is switched off. The overlay icon follows only
			// if the scanner accepts the change.
			if (!restartPreview()) {
				Log.e(TAG, "Could not connect to camera.");
				showErrorMessage("ERROR_CAMERA_UNEXPECTED_FAIL");
			}
			else
			{
				setFlashOn(false);
			}
			Log.i("DEBUG_TIME", "CardRecoActivity_onResume3=" + System.currentTimeMillis());
		}

		// Runs on every resume, including the no-camera path, where mCardScanner is null and the
		// call returns at once.
		doOrientationChange(mLastDegrees);
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause() xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		super.onPause();
		// Disarms the auto-flash toggle. It is armed only in onCreate, so after any pause the
		// light sensor no longer switches the torch.
		first = false;

		if (orientationListener != null) {
			orientationListener.disable();
		}

		setFlashOn(false);

		if (mCardScanner != null) {
			mCardScanner.pauseScanning();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy()");

		// The light listener stays registered across pause and resume and is removed only here.
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}

		if (mOverlay != null) {
			mOverlay = null;
		}

		if (mCardScanner != null) {
			mCardScanner.endScanning();
			mCardScanner = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, String.format("onActivityResult(requestCode:%d, resultCode:%d, ...", requestCode, resultCode));
		Log.i("DEBUG_TIME", "CardRecoActivity_onActivityResult=" + System.currentTimeMillis());
		// Only FORM_RETURN_RESULT (150) from a child activity is passed on to the caller, and it
		// ends this screen. Any other result leaves scanning running.
		if (resultCode == FORM_RETURN_RESULT) {
			this.setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "CardRecoActivity.onBackPressed()");

		// Without a camera, mCardScanner is null, so Back does nothing and the popup's button is
		// the only way out.
		if (mOverlay.isAnimating()) {
			// just return to the preview
			try {
				restartPreview();
			} catch (RuntimeException e) {
				Log.w(TAG, "*** could not return to preview: " + e);
			}
		} else {
			if (mCardScanner != null)
				super.onBackPressed();
		}

	}

	/**
	 * The view has just processed its first frame. Notify the scannerView.
	 */
	void onFirstFrame(int orientation) {
		Log.d(TAG, "mFirstPreviewFrame");

		// The overlay takes the preview's on-screen bounds from the surface view's layout
		// position.
		SurfaceView surfaceView = mPreview.getSurfaceView();

		if (mOverlay != null)
			mOverlay.setCameraPreviewRect(new Rect(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom()));
		// the camera has just started. The device orientation may not yet be the current orientation. If it doesn't match the current
		// mLastDegrees, then we'll call setDeviceDegrees here for the first time.
		if (isLowResolution()) {
			mFrameOrientation = ORIENTATION_PORTRAIT;
			setDeviceDegrees(0);
		} else if (mLastDegrees == -1) {
			// fail safe. If the orientation is uninitialized, we can't trust that the device orientation is 'right-side-up'
			// even if we're in PORTRAIT and not upside down orientation mode.
			mFrameOrientation = ORIENTATION_PORTRAIT;
			setDeviceDegrees(0);
		}

		// The orientation reported by the scanner is only compared and logged. Nothing changes
		// when it differs.
		if (orientation != mFrameOrientation) {
			Log.d(TAG, "the orientation of the scanner doesn't match the orientation of the activity");
		}
	}

	/**
	 * Redraws the overlay with the scanner's current guide frame and the preview bounds. The guide
	 * is rotated 270 only in landscape-left-only mode, and low resolution always uses 0.
	 */
	void InvalidateOverlapView() {
		Log.d(TAG, "mFirstPreviewFrame");

		SurfaceView surfaceView = mPreview.getSurfaceView();

		int left, top, right, bottom;
		left = surfaceView.getLeft();
		top = surfaceView.getTop();
		right = surfaceView.getRight();
		bottom = surfaceView.getBottom();
		Log.i("DEBUG_TIME", "CardRecoActivity_InvalidateOverlapView=" + System.currentTimeMillis());

		mGuideFrame = mCardScanner.getGuideFrame();
		int surfaceViewWidth = surfaceView.getWidth();
		int mPreviewWidth = mCardScanner.mPreviewWidth;

		if (mOverlay != null) {
			mOverlay.setCameraPreviewRect(new Rect(left, top, right, bottom));

			if (isLowResolution()) {
				// the frame will look cramped if displayed in landscape-mode on a low resolution device.
				// Display a more comfortable frame in the scanning activity.
				mOverlay.setGuideAndRotation(mGuideFrame, 0);
			} else if (FormManager.getInstance().getSupportOrientation() == FormManager.supportOrientations.onlyLandscapeLeft) {
				mOverlay.setGuideAndRotation(mGuideFrame, 270);
			} else
				mOverlay.setGuideAndRotation(mGuideFrame, 0);

			mOverlay.invalidate();
		}
	}

	private void showErrorMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Connects to the camera and starts scanning.
	 *
	 * @return false on various exceptions (typically, a null SurfaceHolder)
	 */
	private boolean restartPreview() {
		// Returns true only when a preview with a surface holder exists and the scanner reports
		// that scanning resumed. Any exception gives false.
		Log.d(TAG, "restartPreview()");

		boolean bRet = false;
		try {
			if (null != mPreview) {
				SurfaceHolder surfaceHolder = mPreview.getSurfaceHolder();
				if (null != surfaceHolder) {
					boolean bResult = mCardScanner.resumeScanning(surfaceHolder);
					bRet = bResult;
				}
			}
		} catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	private void setDeviceDegrees(int degrees) {
		View surface = mPreview.getSurfaceView();
		if (null == surface) {
			// surface can get out of sync if the camera is interrupted (for e.g., incoming call).
			// we can at least *try* to recover by ignoring the orientation change, but things like
			// portrait-upside-down might not be displayed correctly until the next orientation change.
			Log.d(TAG, "surface view is null.. recovering... rotation might be weird.");
			return;
		}

		// Shifts the scanner's guide frame down by the surface view's top so it lines up with the
		// overlay's coordinates. Example: a guide top of 300 with a surface top of 50 becomes 350.
		mGuideFrame = mCardScanner.getGuideFrame(mCardScanner.getScreenSize().x, mCardScanner.getScreenSize().y);
		mGuideFrame.top = mGuideFrame.top + surface.getTop();
		mGuideFrame.bottom = mGuideFrame.bottom + surface.getTop();
		mOverlay.setGuideAndRotation(mGuideFrame, degrees);

		// we set mLastDegrees to -1 at rest. once rotation occurs, we refer to it thereafter.
		if (mLastDegrees != -1)
			mLastDegrees = degrees;
	}

	/**
	 * Toggles the flash.
	 */
	void toggleFlash() {
		// Needs mCardScanner, and flips whatever torch state the scanner reports.
		setFlashOn(!mCardScanner.isFlashOn());
	}

	/**
	 * Turn the flash on or off.
	 *
	 * @param on
	 *            - true if the flash should be on
	 */
	void setFlashOn(boolean on) {
		// Does nothing until the preview layout exists. The overlay's torch icon changes only when
		// the scanner reports success, so a failed switch leaves the icon as it was.
		if (mPreview == null || mOverlay == null)
			return;

		boolean succeeded = mCardScanner.setFlashOn(on);
		if (succeeded) {
			// UI is only updated if we weren't an early-return.
			mOverlay.setTorchOn(on);
		}
	}

	/**
	 * Request that the camera focus on the center of the scanning region. This should be called in response to user interaction (such as a click
	 * or a touch).
	 */
	void triggerAutoFocus() {
		mCardScanner.triggerAutoFocus(true);

	}

	private void setPreviewLayout() {
		Log.i("DEBUG_TIME", "CardRecoActivity_setPreviewLayout1=" + System.currentTimeMillis());
		// Set frame layout for the camera preview to mLayout with no layout params specified
		mMainLayout = new FrameLayout(this);
		mMainLayout.setBackgroundColor(Color.BLACK);
		mMainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		mPreview = new Preview(this, null, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
		mPreview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.TOP));
		mMainLayout.addView(mPreview);

		// The overlay's torch control depends on the device reporting a camera flash feature.
		mOverlay = new OverlayView(this, null, deviceSupportsTorch(this));
		mOverlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Set the scan instructions in the overlay
		Intent intent = getIntent();
		if (intent != null) {
			String instructions = intent.getStringExtra(EXTRA_SCAN_INSTRUCTIONS);
			if (instructions != null) {
				mOverlay.setScanInstructions(instructions);
			}
		}
		Log.i("DEBUG_TIME", "CardRecoActivity_setPreviewLayout1=" + System.currentTimeMillis());
		mMainLayout.addView(mOverlay);

		version_tv = new TextView(this);
		version_tv.setText("");
		version_tv.setTextColor(Color.RED);
		version_tv.setTextSize(14.0f);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		frameLayoutParams.setMargins(0, 0, 0, 100);
		// Rotated 90 and pinned to the bottom-right corner with a 100 px bottom margin.
		version_tv.setRotation(90);
		version_tv.setLayoutParams(frameLayoutParams);
		mMainLayout.addView(version_tv);

		mListLayout = new RelativeLayout(this);

		RelativeLayout.LayoutParams params_list = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(params_list);
		mListLayout.addView(mListView);

		FrameLayout.LayoutParams frameLayoutParams_list = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Uses the same size rule as rotateForm. The panel starts in the portrait layout: full
		// width over the bottom three fifths.
		if (width == mCardScanner.mPreviewHeight) {
			width = mCardScanner.mPreviewHeight;
			height = mCardScanner.mPreviewWidth;
		}

		frameLayoutParams_list.width = width;
		frameLayoutParams_list.height = height * 3 / 5;
		frameLayoutParams_list.gravity = Gravity.BOTTOM;
		if (FormManager.getInstance().isUseSubmit())
			mMainLayout.addView(mListLayout, frameLayoutParams_list);

		// On API 19 and above the navigation bar is made translucent. Earlier in onCreate, API 14
		// and above hides it.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		Log.i("DEBUG_TIME", "CardRecoActivity_setPreviewLayout1=" + System.currentTimeMillis());

		setContentView(mMainLayout);
	}

	private void checkVersion() {
		// Expects a kernel version string with at least two ';'-separated fields, the second
		// holding a yyyy-MM-dd date at characters 5 to 14.
		String version = EngineManager.getInstance().getKernelVersion();

		String[] tmps = version.split(";");
		String date = tmps[1].substring(5, 15);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date curTime = null;
		Date remoteTime = null;
		try {
			remoteTime = sdf.parse(date);
			curTime = new Date();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long past = remoteTime.getTime() - curTime.getTime();
		long last = 47304000000L;

		int result = (past < last) ? -1 : ((past == last) ? 0 : 1);

		try {
			Date lastTime = sdf.parse("2019-06-30");

			// Shows a cancelable warning when the earlier of the kernel date and a fixed cutoff
			// date is at most seven days ahead, which includes dates already past. If the cutoff
			// cannot be parsed, the kernel date alone is used.
			long early = Math.min(remoteTime.getTime(), lastTime.getTime());
			Date earlyTime = new Date(early);

			if (early - curTime.getTime() <= 86400000 * 7) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CardRecoActivity.this);
				builder.setTitle("提示：\n");
				builder.setMessage("测试版将于" + sdf.format(earlyTime) + "过期");
				builder.setCancelable(true);
				builder.create().show();
			}
		} catch (ParseException e) {
			long early = remoteTime.getTime();
			Date earlyTime = new Date(early);

			if (early - curTime.getTime() <= 86400000 * 7) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CardRecoActivity.this);
				builder.setTitle("提示：\n");
				builder.setMessage("测试版将于" + sdf.format(earlyTime) + "过期");
				builder.setCancelable(true);
				builder.create().show();
			}
		}
	}


	/**
	 * Delegates to the scanner, so it must not be called before mCardScanner exists.
	 */
	public boolean isLowResolution() {
		return mCardScanner.isLowResolution();
	}

	private void setResultAndFinish(int resultCode, Intent intent) {
		setResult(resultCode, intent);
		// Also clears the static marked card image before finishing.
		markedCardImage = null;
		finish();
	}

	public Rect getTorchRect() {
		// Null before any overlay has been created and after onDestroy.
		if (mOverlay == null)
			return null;

		return mOverlay.getTorchRect();
	}

	/**
	 * Return whether the device has a camera flash.
	 *
	 * @return true if the device reports the camera flash feature.
	 */
	public static boolean deviceSupportsTorch(Context context) {
		PackageManager pm = context.getPackageManager();

		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public int getLastDegrees() {
		return mLastDegrees;
	}

	public void setLastDegrees(int mLastDegrees) {
		this.mLastDegrees = mLastDegrees;
	}

	public static final String EXTRA_CAPTURED_CARD_IMAGE = "dalravex.form.capturedCardImage";

	public static final String EXTRA_RETURN_CARD_IMAGE = "dalravex.form.returnCardImage";

	public static final String EXTRA_NO_CAMERA = "dalravex.form.noCamera";

	public static final String EXTRA_SCAN_RESULT = "dalravex.form.scanResult";

	/**
	 * EXTRA_SCAN_INSTRUCTIONS is an optional string extra that can be used to display custom instructions on the scanning activity.
	 */
	public static final String EXTRA_SCAN_INSTRUCTIONS = "dalravex.form.scanInstructions";

	public static final String EXTRA_SCAN_OVERLAY_LAYOUT_ID = "dalravex.form.scanOverlayLayoutId";

	public static final String EXTRA_GUIDE_COLOR = "dalravex.form.guideColor";

	public static final String EXTRA_KEEP_APPLICATION_THEME = "dalravex.form.keepApplicationTheme";

	/**
	 * Five consecutive codes starting at lastResult's initial value. Each ++ reads the shared
	 * counter and then advances it.
	 */
	public static final int RESULT_CARD_INFO = lastResult++,
			RESULT_ENTRY_CANCELED = lastResult++,
			RESULT_SCAN_NOT_AVAILABLE = lastResult++,
			RESULT_SCAN_SUPPRESSED = lastResult++,
			RESULT_CONFIRMATION_SUPPRESSED = lastResult++;

	private static int uniqueOMatic = 10;
	/**
	 * The post-increment yields 10, so REQUEST_DATA_ENTRY is 10 and uniqueOMatic ends at 11. This
	 * is the result code the no-camera popup returns.
	 */
	private static final int REQUEST_DATA_ENTRY = uniqueOMatic++;

	/**
	 * Static, so these bitmaps and page outlive any single activity instance. initData sets page.
	 */
	public static Bitmap markedCardImage = null;
	public static Bitmap cardFullImage = null;

	public static Page page = null;

	public void submit() {
		// Hands over the current rows, each holding a name with its colon suffix and the
		// recognized content, then closes the screen.
		FormManager.getInstance().submit(listData);
		finish();
	}

	public void callBack(String result, Bitmap bitmap) {
		// Forwards one result and bitmap to FormManager and closes the screen.
		FormManager.getInstance().callBack(result, bitmap);
		finish();
	}

}
