/*
 * Draws the theme's listDivider drawable between RecyclerView items. For a vertical list it draws
 * a line under each child across the padded width; for a horizontal list it draws a line right of
 * each child down the padded height. getItemOffsets reserves that strip beside every item, and
 * onDraw then paints the divider into it for each attached child. The orientation is checked once
 * in the constructor and fixed after that.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the listDivider theme attribute is read, at index 0 of the styled array.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * 自定义分割线
     *
     * @param context     上下文
     * @param orientation 列表方向
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        // If the theme defines no listDivider, getDrawable returns null, and every later size and
        // draw call needs a drawable, so the theme must supply one.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only 0 or 1 can be stored, so anything that is not vertical is horizontal.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());    // 底部留出分割线高度
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);     // 右侧留出分割线宽度
        }
    }

    private void setOrientation(int orientation) {
        if (HORIZONTAL_LIST == orientation || VERTICAL_LIST == orientation) {
            mOrientation = orientation;
        } else {
            // Any other orientation is rejected at construction, before any drawing.
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    // 绘制竖向的下划线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits below the child's bottom margin and is shifted by its translation, so
            // it moves with animated items. For example, bottom 200, margin 4 and translationY
            // 10.4 give top 214, and a 2 px divider ends at 216.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    // 绘制横向的分割线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same rule across: the right edge plus the right margin plus the rounded
            // translationX, reaching right by the intrinsic width.
            final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
