/*
 * GridView that records whether a measure pass is under way: isMesaure turns true when onMeasure
 * starts and back to false when onLayout starts, so other code can read it during those passes.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomSeatGridView extends GridView {
    public boolean isMesaure = false;//判断是否调用过onMeasure方法

    public CustomSeatGridView(Context context) {
        super(context);
    }

    public CustomSeatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeatGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before calling super so code run during the superclass measure pass reads true.
        isMesaure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reset before super so code run during layout reads false.
        isMesaure = false;
        super.onLayout(changed, left, top, right, bottom);
    }


}
