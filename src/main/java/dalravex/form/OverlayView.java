package dalravex.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawn over the camera preview: a dimmed mask around the guide frame, the frame's corners in
 * the guide colour, a moving laser line, the scan instructions, a back button, the torch button
 * when the device has a flash, and in submit mode a submit button. A tap on the torch toggles
 * the flash, on back closes the screen, on submit submits, anywhere else refocuses.
 */
class OverlayView extends View {
    private static final int BUTTON_SIZE = 70;
    private static final int TEXT_SIZE = 36;
    private static final long ANIMATION_DELAY = 40L;
    private static final int LASER_STEP = 8;

    private final CardRecoActivity mActivity;
    private final boolean mShowTorch;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Torch mTorch;
    private final Back mBack;
    private final float mScale;
    private Rect mGuide;
    private Rect mCameraPreviewRect;
    private Rect mTorchRect;
    private Rect mBackRect;
    private Rect mSubmitRect;
    private int mRotation;
    private int mLaserOffset;
    private String mScanInstructions = "请将证件放入框内";

    public OverlayView(CardRecoActivity captureActivity, AttributeSet attributeSet, boolean showTorch) {
        super(captureActivity, attributeSet);
        mActivity = captureActivity;
        mShowTorch = showTorch;
        mScale = getResources().getDisplayMetrics().density / 1.5f;
        mTorch = new Torch(BUTTON_SIZE * mScale, BUTTON_SIZE * mScale);
        mBack = new Back(BUTTON_SIZE * mScale, BUTTON_SIZE * mScale);
    }

    public void setScanInstructions(String scanInstructions) {
        mScanInstructions = scanInstructions;
        invalidate();
    }

    /**
     * This overlay plays no capture animation.
     */
    public boolean isAnimating() {
        return false;
    }

    public void setCameraPreviewRect(Rect rect) {
        mCameraPreviewRect = rect;
    }

    /**
     * @param rotation degrees the frame is turned: 0 draws the text upright, 90 and 270 sideways
     */
    public void setGuideAndRotation(Rect guide, int rotation) {
        mGuide = guide;
        mRotation = rotation;
        invalidate();
    }

    public void setTorchOn(boolean on) {
        mTorch.setOn(on);
        invalidate();
    }

    public Rect getTorchRect() {
        return mTorchRect;
    }

    private static Rect rectGivenCenter(Point center, int width, int height) {
        return new Rect(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGuide == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int button = (int) (BUTTON_SIZE * mScale);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, mGuide.top, mPaint);
        canvas.drawRect(0, mGuide.top, mGuide.left, mGuide.bottom, mPaint);
        canvas.drawRect(mGuide.right, mGuide.top, width, mGuide.bottom, mPaint);
        canvas.drawRect(0, mGuide.bottom, width, height, mPaint);

        mPaint.setColor(FormManager.getInstance().getGuideColor());
        int arm = mGuide.width() / 10;
        int thick = (int) (6 * mScale) + 1;
        canvas.drawRect(mGuide.left, mGuide.top, mGuide.left + arm, mGuide.top + thick, mPaint);
        canvas.drawRect(mGuide.left, mGuide.top, mGuide.left + thick, mGuide.top + arm, mPaint);
        canvas.drawRect(mGuide.right - arm, mGuide.top, mGuide.right, mGuide.top + thick, mPaint);
        canvas.drawRect(mGuide.right - thick, mGuide.top, mGuide.right, mGuide.top + arm, mPaint);
        canvas.drawRect(mGuide.left, mGuide.bottom - thick, mGuide.left + arm, mGuide.bottom, mPaint);
        canvas.drawRect(mGuide.left, mGuide.bottom - arm, mGuide.left + thick, mGuide.bottom, mPaint);
        canvas.drawRect(mGuide.right - arm, mGuide.bottom - thick, mGuide.right, mGuide.bottom, mPaint);
        canvas.drawRect(mGuide.right - thick, mGuide.bottom - arm, mGuide.right, mGuide.bottom, mPaint);

        mPaint.setColor(FormManager.getInstance().getLaserColor());
        mLaserOffset = (mLaserOffset + LASER_STEP) % Math.max(1, mGuide.height());
        int laserY = mGuide.top + mLaserOffset;
        canvas.drawRect(mGuide.left + thick, laserY, mGuide.right - thick, laserY + 2, mPaint);

        if (mScanInstructions != null) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(TEXT_SIZE * mScale);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            canvas.rotate(mRotation, mGuide.centerX(), mGuide.centerY());
            canvas.drawText(mScanInstructions, mGuide.centerX(), mGuide.centerY(), mPaint);
            canvas.restore();
        }

        int buttonY = Math.max(button, mGuide.top / 2);
        mBackRect = rectGivenCenter(new Point(button, buttonY), button, button);
        canvas.save();
        canvas.translate(mBackRect.centerX(), mBackRect.centerY());
        mBack.draw(canvas, getContext());
        canvas.restore();

        if (mShowTorch) {
            mTorchRect = rectGivenCenter(new Point(width - button, buttonY), button, button);
            canvas.save();
            canvas.translate(mTorchRect.centerX(), mTorchRect.centerY());
            mTorch.draw(canvas, getContext());
            canvas.restore();
        }

        if (FormManager.getInstance().isUseSubmit()) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(TEXT_SIZE * mScale);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mSubmitRect = rectGivenCenter(new Point(width / 2, buttonY), button * 2, button);
            canvas.drawText("提交", mSubmitRect.centerX(), mSubmitRect.centerY() + TEXT_SIZE * mScale / 3, mPaint);
        } else {
            mSubmitRect = null;
        }

        postInvalidateDelayed(ANIMATION_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mTorchRect != null && mTorchRect.contains(x, y)) {
            mActivity.toggleFlash();
        } else if (mBackRect != null && mBackRect.contains(x, y)) {
            mActivity.onBackPressed();
        } else if (mSubmitRect != null && mSubmitRect.contains(x, y)) {
            mActivity.submit();
        } else {
            mActivity.triggerAutoFocus();
        }
        return true;
    }
}
