/*
 * Shows a title-less dialog in which the user draws a signature by touch and then confirms, clears
 * or cancels it. initView sizes the window from the screen width and only then creates the inner
 * PaintView, whose init sizes its off-screen bitmap from those same layout parameters, so that
 * order is required. Strokes are built in a Path and committed to the cached bitmap when the
 * finger lifts, and onDraw paints the cache with the live stroke on top. On confirm the cached
 * bitmap is saved through SignFunction, its path is given to FileUploadFunction, and a
 * SignResultEntity with result 0000 or 9999 goes to the DialogListener before the dialog closes.
 */
package com.talnolia.toa.trainoffice2.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SignResultEntity;
import com.talnolia.toa.trainoffice2.utils.FileUploadFunction;
import com.talnolia.toa.trainoffice2.utils.SignFunction;

/**
 * Description：手写签字的方法
 */
public   class WritePadDialog  extends Dialog {
    int mColorIndex;
    FrameLayout frameLayout = null;
    /**
     * The owning Activity, used for the window service, for resources and as the PaintView's
     * context.
     */
    Activity context;
    PaintView mView;
    DialogListener dialogListener;
    /**
     * Set in initView before PaintView is built; PaintView.init reads its width and height, so it
     * is null until onCreate has run.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * The handler and the three codes are only passed on to FileUploadFunction together with the
     * fixed strings sign and flag_zgs_filesave; both helpers created here are used by the OK
     * button.
     */
    public WritePadDialog(final Activity context, final DialogListener dialogListener,
                          final Handler handler, int requestCode, int resultCode, int dataCode) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
        sFunction = new SignFunction(context);
        fileUpload =new FileUploadFunction(context,"sign",handler,requestCode,resultCode,dataCode,"flag_zgs_filesave");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which Android otherwise
        // rejects with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.write_pad);
        initView();
    }

    private void initView() {
        int dialog_width = 0;
        int dialog_height = 0;
        // Any exception while building the view is printed and swallowed, leaving the dialog with
        // whatever parts were set up before it.
        try {
            WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width  = wm.getDefaultDisplay().getWidth();

            layoutParams = this.getWindow().getAttributes();
            dialog_width = width ;
            // the dialog height is derived from the screen width
            dialog_height = (int) (width * 0.9);
            layoutParams.height =dialog_height;
            // Example: on a 1080-pixel-wide screen the window becomes 1076 wide and 972 high.
            layoutParams.width = dialog_width - 4;
            this.getWindow().setAttributes(layoutParams);
            // Created only now because PaintView.init needs layoutParams; built earlier, init
            // would fail and leave no bitmap.
            mView = new PaintView(context);

            frameLayout = (FrameLayout) findViewById(R.id.tablet_view);
            frameLayout.addView(mView);
            mView.requestFocus();
            Button btn = (Button) findViewById(R.id.tablet_clear);
            btn.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    mView.clear();
                    // Besides whitening the bitmap, clearing resets the frame background to the
                    // signColor resource.
                    frameLayout.setBackgroundColor(context.getResources().getColor(R.color.signColor));
                }
            });

            btn = (Button) findViewById(R.id.tablet_ok);
            btn.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    try{
                        // A new entity on each press, kept in the entity field.
                        entity =  new SignResultEntity();
                        Bitmap bitmap =  mView.getCachebBitmap();
                        // saveBitmap returns the stored image's path; a null or empty path is
                        // treated as a failure.
                        String imgPath = bitmap!=null ? sFunction.saveBitmap(bitmap) : null;
                        if(imgPath!=null&& imgPath.length()>0){
                            // Only the image path carries data into FileUploadFunction; the codes
                            // and the other arguments are zero or null.
                            fileUpload.onActivityResult(0,0,null,null,null,imgPath);
                            entity.setResult("0000");
                            entity.setError("");
                            entity.setBitmap(bitmap);
                            entity.setPath(imgPath);
                            entity.setUrl("");
                        }else{
                            // A null cache bitmap or a failed save is reported as result 9999
                            // with an error message.
                            entity.setResult("9999");
                            entity.setError("签名失败，请重试···");
                        }

                        // Both outcomes reach the listener before the dialog is dismissed.
                        dialogListener.refreshActivity(entity);
                        WritePadDialog.this.dismiss();
                    }catch(Exception ex){
                        ex.printStackTrace();
                        entity = new SignResultEntity();
                        entity.setResult("9999");
                        entity.setError("签名失败，请重试···");
                        dialogListener.refreshActivity(entity);
                        WritePadDialog.this.dismiss();
                    }
                }
            });

            btn = (Button) findViewById(R.id.tablet_cancel);
            btn.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    // Cancelling closes the dialog without calling the listener, so the caller
                    // receives no SignResultEntity.
                    WritePadDialog.this.cancel();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    static final int BACKGROUND_COLOR = Color.WHITE;
    static final int BRUSH_COLOR = Color.BLACK;

    /**
     * An inner, non-static class, so init can read the enclosing dialog's layoutParams.
     */
    class PaintView extends View {
        private Paint paint;
        private Canvas cacheCanvas;
        /**
         * Off-screen bitmap holding every finished stroke; it is what the OK button saves.
         */
        private Bitmap cachebBitmap;
        private Path path;

        public Bitmap getCachebBitmap() {
            return cachebBitmap;
        }

        public PaintView(Context context){
            super(context);
            init();
        }

        /**
         * Last touch point, used as the start and control point of the next segment.
         */
        private float cur_x, cur_y;

        private void init() {
            try{
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(3);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(BRUSH_COLOR);

                path = new Path();
                int width = layoutParams.width;
                int height =  layoutParams.height;
                // The bitmap gets 80% of the window height: a 972-pixel window gives 777, as the
                // cast truncates 777.6.
                height = (int) (height * 0.8);
                // ARGB_8888 uses four bytes per pixel, so 1076 by 777 takes about 3.3 MB.
                cachebBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cachebBitmap);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        public void clear() {
            try{
                // Without a canvas there is nothing to clear, so the call does nothing.
                if (cacheCanvas != null) {

                    // drawPaint floods the whole bitmap with the white paint; the colour is then
                    // put back to black for later strokes.
                    paint.setColor(Color.WHITE);
                    cacheCanvas.drawPaint(paint);

                    paint.setColor(Color.BLACK);
                    cacheCanvas.drawColor(BACKGROUND_COLOR);
                    // Schedules onDraw so the blank cache is shown.
                    invalidate();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Finished strokes first, then the live path on top, so a stroke shows while it is
            // still being drawn.
            canvas.drawBitmap(cachebBitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            try{
                int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
                int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
                // The bitmap only grows: if it already covers the new size it is kept, so
                // shrinking the view loses no drawing.
                if (curW >= w && curH >= h) {
                    return;
                }

                // Each side grows on its own; example: a 1076 by 777 bitmap and a 1076 by 900 view
                // give a 1076 by 900 bitmap.
                if (curW < w)
                    curW = w;
                if (curH < h)
                    curH = h;

                Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
                        Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas();
                newCanvas.setBitmap(newBitmap);
                if (cachebBitmap != null) {
                    // Existing strokes are copied to the top-left corner of the larger bitmap
                    // before the swap.
                    newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
                }
                cachebBitmap = newBitmap;
                cacheCanvas = newCanvas;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cur_x = x;
                    cur_y = y;

                    // Starts a new contour at the touch point without drawing anything.
                    path.moveTo(cur_x, cur_y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Adds a quadratic segment from the last point to the new one, with the last
                    // point as control point, then advances the last point.
                    path.quadTo(cur_x, cur_y, x, y);
                    cur_x = x;
                    cur_y = y;
                    break;

                case MotionEvent.ACTION_UP:
                    // On lift the stroke is drawn into the cache and the path emptied, so the path
                    // only ever holds the current stroke.
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();

            // Returning true claims the gesture, so the MOVE and UP events keep arriving.
            return true;
        }
    }
    /**
     * Created in the constructor; the OK button uses it to save the bitmap.
     */
    SignFunction sFunction = null;
    /**
     * Holds the last result sent to the listener.
     */
    SignResultEntity entity = null;
    FileUploadFunction fileUpload = null;
}
