/*
 * An overlay drawn over the camera preview. It dims everything outside CameraManager's framing
 * rectangle, draws corner brackets, tip text and support text, and places torch, gallery and back
 * buttons in the strip above the frame. onDraw recomputes the button rectangles on every frame and
 * reschedules itself every 100 ms, so onTouchEvent hit-tests against the rectangles from the last
 * draw. Colours, texts and visibility flags are read once from QRManager in the constructor.
 * setActivity must be called before button touches, and setLogo before drawing while the logo is
 * shown. Torch state is held in the static bLight, which Torch also reads.
 */
package dalravex.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle
 * and partial transparency outside it, as well as the tip text and the torch,
 * photo and back buttons.
 * 
 */
final class ViewfinderView extends View {
  
  private static final String TAG = ViewfinderView.class.getSimpleName();

  private static final long ANIMATION_DELAY = 100L;
  private static final int OPAQUE = 0xFF;
  /**
   * A touch is widened into a square of this side before hit-testing.
   */
  private static final int BUTTON_TOUCH_TOLERANCE = 20;
  /**
   * Hit rectangles use this size unscaled, while the drawn icons use it times mScale.
   */
  private static final int BUTTON_WIDTH_HEIGHT = 60;
  
  private final Paint paint;
  private final int maskColor;
  private final int frameColor;
  private final int tipColor;
  private final String tipText;
  private final int supportColor;
  private final String supportText;
  private final Torch mTorch;
  private final Photo mPhoto;
  private final Back mBack;
  private final float tipTextSize;
  private final float supportTextSize;
  private Bitmap logo;
  private Rect mTorchRect;
  private Rect mPhotoRect;
  private Rect mBackRect;
  private boolean mShowPhoto = true;
  

  private CaptureActivity activity;
  
  
  /**
   * Static, and overwritten by every constructor with QRManager's tip text size.
   */
  private static float GUIDE_FONT_SIZE = 24.0f;
  private static final float SUPPORT_FONT_SIZE = 22.0f;
  /**
   * Equals density / 1.5, so it is 1.0 at density 1.5; at density 3.0 it is 2.0, and a 60 px
   * button is drawn at 120 px.
   */
  private float mScale = 1.0f;
  private boolean mShowLogo = true;
  private Context mContext;
 
  
  public void setbLight(boolean bLight) {
	ViewfinderView.bLight = bLight;
  }
  /**
   * Static, so it is shared by every instance and by Torch; each constructor resets it to false.
   */
  public static boolean bLight = false;
  /**
   * The +0.5 rounds positive values to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which
   * becomes 28 px.
   */
  public static int dip2px(Context context, float dpValue) {  
      final float scale = context.getResources().getDisplayMetrics().density;  
      return (int) (dpValue * scale + 0.5f);  
  }  
  /**
   * Inverse of dip2px: 100 px at density 3 gives 33.3 + 0.5, which becomes 33 dp.
   */
  public static int px2dip(Context context, float pxValue) {  
      final float scale = context.getResources().getDisplayMetrics().density;  
      return (int) (pxValue / scale + 0.5f);  
  }  

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    
    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();    
    // The colour is looked up by name among the host package's resources.
    maskColor = getResources().getColor(ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "color", "viewfinder_mask"));
    
    mShowLogo = QRManager.getInstance().ismShowLogo();
    mShowPhoto = QRManager.getInstance().ismShowPhoto();
    frameColor = QRManager.getInstance().getScanFrameColor();
    tipColor = QRManager.getInstance().getTipTextColor();
    tipText = QRManager.getInstance().getTipText();
    GUIDE_FONT_SIZE = QRManager.getInstance().getTipTextSize();
    supportColor = Color.WHITE;
    supportText = new String("本技术由示例科技提供");
    
    mScale = this.getResources().getDisplayMetrics().density/1.5f;
    tipTextSize = GUIDE_FONT_SIZE * mScale;
    supportTextSize = SUPPORT_FONT_SIZE * mScale;
    
    mTorch = new Torch(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);
    mBack = new Back(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);
    mPhoto = new Photo(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);
    bLight = false;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Before the camera supplies a frame, nothing is drawn and no redraw is scheduled; only
    // invalidate or drawViewfinder starts drawing again.
    Rect frame = CameraManager.get().getFramingRect();
    if (frame == null) {
      return;
    }
    Point point = getRealScreenSize();
    // Buttons are centred at half of frame.top. With frame.top 400 on a 1080 px wide screen, the
    // torch is at (960,200), back at (120,200) and gallery at (540,200).
    mTorchRect = ViewUtil.rectGivenCenter(new Point(point.x - 120, frame.top / 2), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);
    mBackRect  = ViewUtil.rectGivenCenter(new Point(120, frame.top / 2), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);
    mPhotoRect = ViewUtil.rectGivenCenter(new Point(point.x / 2, frame.top / 2), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);

    int width = canvas.getWidth();
    int height = canvas.getHeight();
    // Bracket arms are one tenth of the frame width and 10 px thick, so a 600 px frame gets 60 px
    // arms.
    int rectLength = (frame.right - frame.left) / 10 ;
    int rectWidth = 10;
    // draw darker background outside framing rect
    canvas.save();
    
    paint.setColor(maskColor);
    // Four bands (top, left, right, bottom) cover the screen except the frame, whose right and
    // bottom edges stay clear because of the +1.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    
    paint.setColor(frameColor);
    // Each corner is two overlapping bars, one horizontal and one vertical, extended by 1 px to
    // include the edge pixel.
    canvas.drawRect(frame.left          , frame.top                           , frame.left  + rectLength + 1  , frame.top    + rectWidth + 1, paint);
    canvas.drawRect(frame.left          , frame.top                           , frame.left  + rectWidth + 1   , frame.top    + rectLength + 1, paint);
    
    canvas.drawRect(frame.right - rectLength, frame.top                       , frame.right + 1               , frame.top    + rectWidth + 1, paint);
    canvas.drawRect(frame.right - rectWidth, frame.top                        , frame.right + 1               , frame.top    + rectLength + 1, paint);
    
    canvas.drawRect(frame.left               , frame.bottom - rectWidth       , frame.left  + rectLength + 1  , frame.bottom + 1, paint);
    canvas.drawRect(frame.left               , frame.bottom - rectLength      , frame.left  + rectWidth + 1   , frame.bottom + 1, paint);
    
    canvas.drawRect(frame.right - rectLength  , frame.bottom - rectWidth      , frame.right + 1               , frame.bottom + 1, paint);
    canvas.drawRect(frame.right - rectWidth   , frame.bottom - rectLength     , frame.right + 1               , frame.bottom + 1, paint);
    
    
    canvas.restore();
    
    // Draw the tip result text
    if (tipText != null) {
      canvas.save();
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setColor(tipColor);
      paint.setTextSize(tipTextSize);
      
      // Baseline one third of the way down the frame, centred horizontally.
      int y = frame.top + frame.height() * 1 / 3;
      canvas.translate(frame.left + frame.width() / 2, y);
      
      canvas.drawText(tipText, 0, 0, paint);
      canvas.restore();
    }

    // Draw the support result text
    if (supportText != null && this.mShowLogo) {
      canvas.save();
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setColor(supportColor);
      paint.setTextSize(supportTextSize);
      
      // Baseline one text size above the frame bottom.
      float y = frame.bottom - supportTextSize;
      canvas.translate(frame.left + frame.width() / 2, y);
      
      canvas.drawText(supportText, 0, 0, paint);
      // Treats each character as about one text size wide, so the logo sits left of the text. For
      // example, 10 characters at 22 px plus a 40 px logo gives x = 150, and y2 centres the logo
      // on the text line.
      int x = (int) ((supportText.length() * supportTextSize) / 2) + logo.getWidth();
      int y2 = (int) ((logo.getHeight() + supportTextSize) / 2);
      canvas.drawBitmap(logo, -x, -y2, this.paint);
      canvas.restore();
    }
    //画flash的图标
    if (mTorch != null) {
      canvas.save();
      // Torch draws centred on the origin, so the canvas is moved to the button centre.
      canvas.translate(mTorchRect.exactCenterX(), mTorchRect.exactCenterY());
      mTorch.draw(canvas,mContext);
      canvas.restore();
    }
    
  //画相册图标
    if (mShowPhoto) {
      canvas.save();
      canvas.translate(mPhotoRect.exactCenterX(), mPhotoRect.exactCenterY());
      mPhoto.draw(canvas,mContext);
      canvas.restore();
    }
    
  //画凭返回图标
    if (mBack != null) {
      canvas.save();
      canvas.translate(mBackRect.exactCenterX(), mBackRect.exactCenterY());
      mBack.draw(canvas,mContext);
      canvas.restore();
    }
    
    // Request another update at the animation interval.
    postInvalidateDelayed(ANIMATION_DELAY);
  }

  public void drawViewfinder() {
    invalidate();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  // A NullPointerException inside, for example before setActivity, is swallowed and the touch
	  // is ignored.
	  try{
		// Masking removes the pointer-index bits, leaving only the action.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
	    if (action == MotionEvent.ACTION_DOWN) {
	        // Overlap with a 20x20 square counts as a hit, so a touch up to about 10 px outside a
	        // button still registers.
	        Rect touchDetected = ViewUtil.rectGivenCenter(new Point((int) event.getX(), (int) event.getY()), BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE);
	        // Checked in order: torch, then back, then gallery, and the gallery only when
	        // mShowPhoto is set.
	        if (mTorchRect != null && Rect.intersects(mTorchRect, touchDetected)) {
	          Log.d(TAG, "torch touched");
		         if(bLight)
		         {
		        	 CameraManager.get().disableFlashlight();
		        	 bLight = false;
		         }
		         else
		         {
		        	 CameraManager.get().enableFlashlight();
		        	 bLight = true;
		         }
	          	
	        }
	        else if(mBackRect!=null&&Rect.intersects(mBackRect, touchDetected))
	        {
	         	// Back reports status 1 with a null result, which differs from 0 and -1 set by
	         	// QRPhoto.
	         	QRManager.getInstance().setResult(null);
				QRManager.getInstance().setStatus(1);
				//跳转到无效结果显示页面
				QRManager.getInstance().onDetected();
				activity.finish();
	        }
	        else if(mPhotoRect!=null&&Rect.intersects(mPhotoRect, touchDetected)&&mShowPhoto)
	        {	        	
	         	activity.onPhotoBtnClickQR();
	        }
	    }
	  }
	  catch(NullPointerException e)
	  {
		  
	  }
	  // Returning false on ACTION_DOWN means the later events of that gesture are not delivered to
	  // this view.
	  return false;
  }
  
  /**
   * The bitmap is ignored; this only schedules a redraw.
   */
  public void drawResultBitmap(Bitmap barcode) {
    invalidate();
  }

  public void setLogo(Bitmap logo) {
	this.logo = logo;
  }

  /**
   * Starts from DisplayMetrics, then uses getRawHeight and getRawWidth by reflection on API 14 to
   * 16, or getRealSize on API 17 and above. If reflection fails, the metrics values are kept.
   */
  public Point getRealScreenSize() {  
      int screenWidth = 0;  
      int screenHeight = 0;  
      WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
      Display display = windowManager.getDefaultDisplay();  
      DisplayMetrics displayMetrics = new DisplayMetrics();
      
      display.getMetrics(displayMetrics);
      
      screenHeight = displayMetrics.heightPixels;
      screenWidth = displayMetrics.widthPixels;
      
      
      
      if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
      {  
          try 
          {  
              Method mGetRawH = Display.class.getMethod("getRawHeight");  
              Method mGetRawW = Display.class.getMethod("getRawWidth");
              
              Object t1 = mGetRawH.invoke(display);
              Object t2 = mGetRawW.invoke(display);
              
              screenHeight = (Integer) t1;  
              screenWidth = (Integer) t2;  
          } 
          catch (Exception e) 
          {  
              // fall back to the display metrics
          }  
      } 
      else if (Build.VERSION.SDK_INT >= 17) 
      {  
          try 
          {  
              Point realSize = new Point();  
              Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);  
              screenHeight = realSize.y;  
              screenWidth = realSize.x;  
          }
          catch (Exception e) 
          {  
              // fall back to the display metrics
          }  
      }  
      
      
      
      return new Point(screenWidth, screenHeight);  
  }

/**
 * Needed before back or gallery touches, which call into the activity.
 */
public void setActivity(CaptureActivity captureActivity) {
	this.activity = captureActivity;
}
}
