/*
 * Draws a dark gray hairline along the bottom edge of each attached RecyclerView child.
 * ItemDecoration.onDraw runs before the children are drawn, so the lines sit under the item views.
 */
package com.elravia.zjj.kyzc2018.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//分割线的使用
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Paint paint = new Paint();
        paint.setColor(parent.getContext().getResources().getColor(android.R.color.darker_gray));
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // getX and getY include any translation, so the line follows items while they animate.
            // Only attached children are visited, not every adapter position.
            float x = view.getX();
            float y = view.getY();
            int w = view.getWidth();
            int h = view.getHeight();
            c.drawLine(x, y + h, x + w, y + h, paint);
        }
        super.onDraw(c, parent, state);
    }
}
