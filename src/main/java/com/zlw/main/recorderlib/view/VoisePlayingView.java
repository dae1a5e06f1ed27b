/*
 * Draws a sound-wave indicator: a row of vertical bars while playing, or a centered image scaled
 * to the view height while idle. A background worker thread sets each bar's height to |sin(i +
 * phase)| of the content height. It then sleeps pointerSpeed ms and posts to a Handler, which
 * calls invalidate on the Handler's thread. The bar list is shared with the worker and guarded by
 * synchronizing on it. onLayout rebuilds the bars and their spacing. start, stop and the window
 * attach and detach callbacks create or interrupt the worker.
 */
package com.zlw.main.recorderlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.zlw.main.recorderlib.R;
import com.zlw.main.recorderlib.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoisePlayingView extends View {

    private Paint paint;

    private int pointerColor = Color.RED;// 滑动条颜色
    private float basePointX;// 其实X坐标
    /**
     * Baseline at the bottom edge inside the padding. Bars grow upward from it.
     */
    private float basePointY;// 起始Y坐标
    private int pointerNum; // 声波条数量
    private float pointerWidth; // 声波宽
    /**
     * Horizontal gap between bars, computed in onLayout.
     */
    private float pointerPadding; // 声波边界
    /**
     * Sleep in milliseconds between animation frames, so a smaller value animates faster.
     */
    private int pointerSpeed; // 声波动态播放速度
    private int pointerImg; // 波形图片

    /**
     * Shared between the UI thread and the worker. Rebuilding the list and updating heights both
     * lock on this object.
     */
    private List<Pointer> pointers;

    private boolean isPlaying = false;

    private Thread myThread;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the view. The worker only sends messages, and the redraw happens on that
     * thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    public VoisePlayingView(Context context) {
        super(context);
        init();
    }

    public VoisePlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoisePlayingViewAttr);
        pointerColor = ta.getColor(R.styleable.VoisePlayingViewAttr_pointer_color, Color.RED);
        // This two-argument constructor defaults to 5 bars, while the three-argument one defaults
        // to 4.
        pointerNum = ta.getInt(R.styleable.VoisePlayingViewAttr_pointer_num, 5);
        pointerWidth = ScreenUtil.dp2px(getContext(), ta.getFloat(R.styleable.VoisePlayingViewAttr_pointer_width, 5));
        pointerSpeed = ta.getInt(R.styleable.VoisePlayingViewAttr_pointer_speed, 40);
        pointerImg = ta.getResourceId(R.styleable.VoisePlayingViewAttr_pointer_img, R.drawable.icon_logo);
        ta.recycle();
        init();
    }

    public void setPointerImg(int pointerImg) {
        this.pointerImg = pointerImg;
        invalidate();
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        paint.setColor(pointerColor);
        invalidate();
    }

    /**
     * The bar list and spacing are rebuilt only in onLayout, so a new count shows after the next
     * layout pass.
     */
    public void setPointerNum(int pointerNum) {
        this.pointerNum = pointerNum;
        invalidate();
    }

    /**
     * Drawing picks up the new width at once, but the gap between bars keeps its old value until
     * the next onLayout.
     */
    public void setPointerWidth(int pointerWidth) {
        this.pointerWidth = pointerWidth;
        invalidate();
    }

    /**
     * The worker reads this value on every loop, so a change applies from the next frame.
     */
    public void setPointerSpeed(int pointerSpeed) {
        this.pointerSpeed = pointerSpeed;
        invalidate();
    }

    public VoisePlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoisePlayingViewAttr);
        pointerColor = ta.getColor(R.styleable.VoisePlayingViewAttr_pointer_color, Color.RED);
        pointerNum = ta.getInt(R.styleable.VoisePlayingViewAttr_pointer_num, 4);
        pointerWidth = ScreenUtil.dp2px(getContext(), ta.getFloat(R.styleable.VoisePlayingViewAttr_pointer_width, 5));
        pointerSpeed = ta.getInt(R.styleable.VoisePlayingViewAttr_pointer_speed, 40);
        pointerImg = ta.getResourceId(R.styleable.VoisePlayingViewAttr_pointer_img, R.drawable.icon_logo);
        ta.recycle();
        init();
    }

    /**
     * Must run before any setter, because setPointerColor writes to paint.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(pointerColor);

        pointers = new ArrayList<>();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        basePointY = getHeight() - getPaddingBottom();

        // 默认进来时高度为随机数
        Random random = new Random();
        synchronized (pointers) {
        if (pointers != null) pointers.clear();
        for (int i = 0; i < pointerNum; i++) {
            // nextInt(10)+1 gives 1 to 10, so each bar starts at 10% to 100% of the content
            // height. For example, with a content height of 200 and a draw of 3, the bar is
            // 0.4*200 = 80 px.
            pointers.add(new Pointer((float) (0.1 * (random.nextInt(10) + 1) * (getHeight() - getPaddingBottom() - getPaddingTop()))));
        }
        }

        // Spreads the leftover width over pointerNum-1 gaps, so the last bar ends at the right
        // padding. With a width of 300, no padding, 4 bars and a bar width of 10, the gap is
        // (300-40)/3 ≈ 86.7.
        pointerPadding = (getWidth() - getPaddingLeft() - getPaddingRight() - pointerWidth * pointerNum) / (pointerNum - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPlaying) {
            basePointX = 0 + getPaddingLeft();
            for (int i = 0; i < pointers.size(); i++) {
                // Each bar spans from the baseline minus its height down to the baseline.
                canvas.drawRect(basePointX, basePointY - pointers.get(i).getHeight(), basePointX + pointerWidth,
                        basePointY, paint);
                basePointX += (pointerWidth + pointerPadding);
            }
        } else {
            //得到bitmap
            Bitmap btp = BitmapFactory.decodeResource(this.getResources(), pointerImg);
            //获取整张图片原始宽高
            int bitmapWidth = btp.getWidth();
            int bitmapHeight = btp.getHeight();
            // 从图片中裁取的矩形块
            Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
            //绘制图片控制矩形块
            Rect dst = new Rect(0, 0, bitmapWidth * getHeight() / bitmapHeight, getHeight());
            // dst.right is the scaled width, so the image is centered horizontally and may
            // overflow both sides.
            canvas.drawBitmap(btp, src, new Rect((getWidth() - dst.right) / 2, 0, (getWidth() + dst.right) / 2, getHeight()), paint);
        }
    }

    /**
     * The worker thread is created when none is running. stop() and detaching from the window end
     * it.
     */
    public void start() {
        if (!isPlaying) {
            if (myThread == null) {
                myThread = new Thread(new MyRunnable());
                myThread.start();
            }
            // onDraw reads this flag to choose bars over the image, and the worker reads it to
            // decide whether to post redraws.
            isPlaying = true;
        }
    }

    public void stop() {
        isPlaying = false;
        if (myThread != null) {
            // The interrupt makes the worker's sleep throw, and the catch block returns. The
            // invalidate below redraws the idle image.
            myThread.interrupt();
            myThread = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the worker only if playback was still on when the view was detached.
        if (isPlaying && myThread == null) {
            myThread = new Thread(new MyRunnable());
            myThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the worker but leaves isPlaying set, so reattaching resumes the animation.
        if (myThread != null) {
            myThread.interrupt();
            myThread = null;
        }
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Phase added to each bar's index. It grows by 0.1 per frame posted while playing.
            float temp = 0;
            while (temp < Integer.MAX_VALUE) {
                try {
                    synchronized (pointers) {
                    for (int i = 0; i < pointers.size(); i++) {
                        // For example, bar 2 at phase 0.5 gives |sin 2.5| ≈ 0.598 of the height
                        // from the baseline up to the top padding.
                        float sin = (float) Math.abs(Math.sin(i + temp));
                        pointers.get(i).setHeight((basePointY - getPaddingTop()) * sin);
                    }
                    }
                    Thread.sleep(pointerSpeed);
                    if (isPlaying) {
                        myHandler.sendEmptyMessage(0);
                    } else {
                        // 暂停时波形相位不前进
                        continue;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the worker.
                    return;
                }
                // Reached only after a redraw is posted, because the paused branch continues past
                // this step.
                temp += 0.1;
            }
        }
    }

    /**
     * Holds one bar's height in pixels. The worker writes it, and onDraw reads it.
     */
    public class Pointer {
        private float height;

        public Pointer(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
