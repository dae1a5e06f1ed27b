/*
 * Draws the flashlight button as a bitmap centred on the canvas origin, using the on or off image
 * according to the shared ViewfinderView.bLight flag. Icons come from QRManager when it supplies
 * them, otherwise from the drawables qrflashon and qrflash looked up by name in the host package.
 * The caller translates the canvas to the button centre first.
 */
package dalravex.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Flashlight toggle button drawn on the viewfinder
 */

class Torch {
	
  @SuppressWarnings("unused")
private static final String TAG = Torch.class.getSimpleName();

  // Background alpha of torch
  private static final int BG_ALPHA = 0x60;
  private static final float CORNER_RADIUS = 5;

  /**
   * Drawn size in pixels, fixed by the constructor.
   */
  private float mWidth;
  private float mHeight;

  public Torch(float width, float height) {
    this.mWidth = width;
    this.mHeight = height;
  }

  public void draw(Canvas canvas,Context context) {
    canvas.save();
    
    Bitmap bmTorch = null;
    // Icons supplied through QRManager take priority over the packaged drawables.
    if(QRManager.getInstance().isHasFlashIcon())
    {    	
    	if(ViewfinderView.bLight)
    		bmTorch = QRManager.getInstance().getFlashOnIcon();
    	else
    		bmTorch = QRManager.getInstance().getFlashIcon();
    }
    else
    {        	
    	int id = 0;
    	if(ViewfinderView.bLight)    		
    		id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "drawable", "qrflashon");
    	else
    		id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "drawable", "qrflash");
        bmTorch = BitmapFactory.decodeResource(context.getResources(), id);
    }
    // A null bitmap skips drawing, and the canvas is still restored.
    if(bmTorch != null)
    {
	    // Shifts the origin by half the size so the image is centred: a 90x90 button is drawn from
	    // (-45,-45) to (45,45).
	    canvas.translate(-mWidth / 2, -mHeight/ 2);
	    drawImage(canvas,bmTorch,0,0,(int)mWidth,(int)mHeight,0,0);
    }
    
    canvas.restore();
  }
  /**
   * Because drawBitmap gets a null source rectangle, the whole bitmap is scaled into width by
   * height at orgX,orgY.
   */
  public void drawImage(Canvas canvas,Bitmap bmTorch, int orgX, int orgY, int width,int height,int imageX, int imageY){
	  Rect _srcRect = new Rect();
      Rect _desRect = new Rect();
      _srcRect.left   =imageX;
      _srcRect.top    = imageY;
      _srcRect.right  =imageX+ width;
      _srcRect.bottom = imageY+height;

      _desRect.left  = orgX;
      _desRect.top   = orgY;
      _desRect.right = orgX+width;
      _desRect.bottom = orgY+height;

      canvas.drawBitmap(bmTorch, null, _desRect, null);
  }
}
