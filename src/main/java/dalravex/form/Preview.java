package dalravex.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Holds the camera's SurfaceView and lays it out centred with the preview's aspect ratio, filling
 * the width. The preview size is given in camera (landscape) terms; in a portrait layout width
 * and height are swapped.
 */
class Preview extends ViewGroup {

    private final SurfaceView mSurfaceView;
    private final int mPreviewWidth;
    private final int mPreviewHeight;

    public Preview(Context context, AttributeSet attrs, int previewWidth, int previewHeight) {
        super(context, attrs);
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight(width, height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int childHeight = childHeight(width, height);
        int top = (height - childHeight) / 2;
        mSurfaceView.layout(0, top, width, top + childHeight);
    }

    private int childHeight(int width, int height) {
        int previewW = mPreviewWidth;
        int previewH = mPreviewHeight;
        if (height > width) {
            previewW = mPreviewHeight;
            previewH = mPreviewWidth;
        }
        if (previewW <= 0 || previewH <= 0) {
            return height;
        }
        return width * previewH / previewW;
    }
}
