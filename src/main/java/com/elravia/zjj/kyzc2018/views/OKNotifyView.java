package com.elravia.zjj.kyzc2018.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 席位格上的“已通知/已核验”标记：绿色圆点中一个白色对勾
 */
public class OKNotifyView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public OKNotifyView(Context context) {
        this(context, null);
    }

    public OKNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.rgb(0x2E, 0xB8, 0x5C));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f;
        canvas.drawCircle(cx, cy, r, mCirclePaint);
        mTickPaint.setStrokeWidth(r / 4f);
        mTick.reset();
        mTick.moveTo(cx - r * 0.5f, cy);
        mTick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
        mTick.lineTo(cx + r * 0.5f, cy - r * 0.35f);
        canvas.drawPath(mTick, mTickPaint);
    }
}
