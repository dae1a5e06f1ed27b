/*
 * Shows a dialog with a touch drawing pad for capturing a signature, then saves the drawing and
 * passes it on. onCreate sets the layout and calls initView, which sizes the window from the
 * screen width before creating the PaintView, because the view's bitmap is sized from those window
 * parameters. PaintView keeps finished strokes in a cached bitmap and the stroke in progress in a
 * Path. Confirm saves the bitmap through SignFunction, passes the file name to FileUploadFunction,
 * reports a SignResultEntity to the DialogListener and dismisses the dialog. Clear wipes the
 * bitmap, and cancel closes without calling the listener.
 */
package com.talnolia.toa.trainoffice2.utils;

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
import com.talnolia.toa.trainoffice2.listener.DialogListener;

public class WritePadDialog extends Dialog {
    PaintView mView;
    static final int BACKGROUND_COLOR = Color.WHITE;
    static final int BRUSH_COLOR = Color.BLACK;
    /**
     * Receives the SignResultEntity when the confirm button is pressed.
     */
    DialogListener dialogListener;

    Activity context;
    int mColorIndex;
    WindowManager.LayoutParams layoutParams;
    FrameLayout frameLayout=null;

    SignFunction sFunction = null;
    SignResultEntity entity = null;
    FileUploadFunction fileUpload =null;

    public WritePadDialog(Activity context, DialogListener dialogListener, Handler refreshMainUI,
                          int position, int keyId, int spId) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
        // The upload helper gets the handler, position and ids passed in here, and receives the
        // saved file name on confirm.
        sFunction = new SignFunction(context);
        fileUpload = new FileUploadFunction(context, "sign", refreshMainUI,position, keyId,
                                             spId, "flag_zgs_filesave");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.write_pad);
        initView();
    }

    private void initView() {
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // 获取 Dialog 布局参数
            layoutParams = this.getWindow().getAttributes();
            // Both sides come from the screen width. On a 1080-pixel-wide screen the dialog is 972
            // high and 1076 wide.
            layoutParams.height = (int) (width * 0.9);
            layoutParams.width = width - 4;
            getWindow().setAttributes(layoutParams);
            // Created only after layoutParams is set, because PaintView.init reads its width and
            // height. If it were created earlier, init would fail inside its catch and leave no
            // bitmap.
            mView = new PaintView(context);
            frameLayout = (FrameLayout) this.findViewById(R.id.tablet_view);
            frameLayout.addView(mView);
            mView.requestFocus();
            Button mClear = (Button) this.findViewById(R.id.tablet_clear);
            mClear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mView.clear();
                    // Clearing also sets the frame's background to the signColor resource.
                    frameLayout.setBackgroundColor(context.getResources().getColor(R.color.signColor));
                }
            });
            Button mGetSign = (Button) this.findViewById(R.id.tablet_ok);
            mGetSign.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // A new entity is made on each press. A null bitmap or an empty file name
                        // from saveBitmap both give result 9999 with the retry message. If no
                        // exception occurs, the listener is called and the dialog dismissed after
                        // either outcome.
                        entity = new SignResultEntity();
                        Bitmap bitmap = mView.getCachebBitmap();
                        if (bitmap != null) {
                            String md5FileName = sFunction.saveBitmap(bitmap);
                            if (md5FileName != null && md5FileName.length() > 0) {
                                // Hands the saved file name to the upload helper; result 0000 is
                                // set whatever this call does.
                                fileUpload.onActivityResult(0, 0, null, null, null, md5FileName);
                                entity.setResult("0000");
                                entity.setError("");
                                entity.setBitmap(bitmap);
                                entity.setPath(md5FileName);
                                entity.setUrl("");
                            } else {
                                entity.setResult("9999");
                                entity.setError("签名失败，请重试···");
                            }
                        } else {
                            entity.setResult("9999");
                            entity.setError("签名失败，请重试···");
                        }

                        dialogListener.refreshActivity(entity);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Button mCancel = (Button) this.findViewById(R.id.tablet_cancel);
            mCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WritePadDialog.this.cancel();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drawing surface: completed strokes live in cachebBitmap and the current stroke in path, and
     * onDraw paints both.
     */
    class PaintView extends View {

        public Bitmap getCachebBitmap() {

            return cachebBitmap;
        }

        private Paint paint;
        private Canvas cacheCanvas;
        private Bitmap cachebBitmap;
        private Path path;

        public PaintView(Context context) {
            super(context);
            init();
        }

        private void init() {
            try {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(3);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(BRUSH_COLOR);
                path = new Path();
                // The bitmap is the dialog width by 80% of its height. For example, a 1076 by 972
                // dialog gives 1076 by 777, since 972 × 0.8 = 777.6 is truncated.
                int dw = layoutParams.width;
                int dh = layoutParams.height;

                double tmpHei = dh * 0.8;
                dh = (int)tmpHei;
                cachebBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cachebBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills the whole cache canvas with the background colour, then restores the brush colour
         * so later strokes draw black. Does nothing if init never created a canvas.
         */
        public void clear() {
            try {
                if (cacheCanvas != null) {
                    paint.setColor(BACKGROUND_COLOR);
                    cacheCanvas.drawPaint(paint);
                    paint.setColor(BRUSH_COLOR);
                    cacheCanvas.drawColor(BACKGROUND_COLOR);
                    invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
        // The path is drawn over the bitmap so the stroke in progress shows before the finger
        // lifts.
        canvas.drawBitmap(cachebBitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    private float cur_x, cur_y;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
            int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
            if (curW >= w && curH >= h) {
                return;
            }

            if (curW < w)
                curW = w;
            if (curH < h)
                curH = h;

            Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
                    Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            if (cachebBitmap != null) {
                newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
            }
            cachebBitmap = newBitmap;
            cacheCanvas = newCanvas;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Down starts a new subpath at the touch point. Each move adds a quadratic segment with the
     * previous point as control and the new point as end. On up the stroke is drawn into the
     * bitmap and the path is emptied, so afterwards only the bitmap shows it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cur_x = x;
                cur_y = y;
                path.moveTo(cur_x, cur_y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(cur_x, cur_y, x, y);
                cur_x = x;
                cur_y = y;
                break;
            case MotionEvent.ACTION_UP:
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
        }

        invalidate();
        // Returning true consumes the down event, which makes the view receive the following move
        // and up events.
        return true;
    }
}
}
