package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件（如标签）从左到右排列，放不下时自动换行
 */
public class FlowView extends ViewLayout {

    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
