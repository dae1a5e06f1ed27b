/*
 * Stand-in for TableFixHeaders' com.inqbarna.tablefixheaders.TableFixHeaders (the library is
 * served by no registry): a ViewGroup that lays out a TableAdapter's cells in a grid whose first
 * row (row -1) and first column (column -1) stay in place while the body scrolls and flings in
 * both directions. Cells are built through the adapter's getView and reused by view type; only
 * the visible ones are attached. The layout is rebuilt when the adapter reports a change.
 */
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;

public class TableFixHeaders extends ViewGroup {

    private TableAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            needRelayout = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /** widths[0] and heights[0] are the header column and header row; then column/row 0, 1, ... */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int tableScrollX;
    private int tableScrollY;
    private boolean needRelayout = true;

    /** Attached cells: view -> {row, column, view type}. */
    private final Map<View, int[]> cells = new IdentityHashMap<>();
    private final SparseArray<ArrayDeque<View>> recycled = new SparseArray<>();

    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setWillNotDraw(false);
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        cells.clear();
        recycled.clear();
        tableScrollX = 0;
        tableScrollY = 0;
        needRelayout = true;
        requestLayout();
        invalidate();
    }

    private void readSizes() {
        if (adapter == null) {
            widths = new int[0];
            heights = new int[0];
            return;
        }
        int columnCount = adapter.getColumnCount();
        int rowCount = adapter.getRowCount();
        widths = new int[columnCount + 1];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = adapter.getWidth(i - 1);
        }
        heights = new int[rowCount + 1];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = adapter.getHeight(i - 1);
        }
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        readSizes();
        setMeasuredDimension(size(widthMeasureSpec, sum(widths)), size(heightMeasureSpec, sum(heights)));
    }

    private static int size(int measureSpec, int wanted) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(size, wanted);
        }
        return wanted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed || needRelayout) {
            needRelayout = false;
            readSizes();
            fill();
        }
    }

    private int maxScrollX() {
        return Math.max(0, sum(widths) - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, sum(heights) - getHeight());
    }

    private void scrollTableTo(int x, int y) {
        int newX = Math.max(0, Math.min(x, maxScrollX()));
        int newY = Math.max(0, Math.min(y, maxScrollY()));
        if (newX != tableScrollX || newY != tableScrollY) {
            tableScrollX = newX;
            tableScrollY = newY;
            fill();
        }
    }

    /** Attaches the cells that are visible at the current scroll position. */
    private void fill() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int[] position = cells.get(child);
            if (position != null) {
                ArrayDeque<View> stack = recycled.get(position[2]);
                if (stack == null) {
                    stack = new ArrayDeque<>();
                    recycled.put(position[2], stack);
                }
                stack.push(child);
            }
        }
        removeAllViewsInLayout();
        cells.clear();
        if (adapter == null || widths.length == 0 || heights.length == 0) {
            invalidate();
            return;
        }
        tableScrollX = Math.max(0, Math.min(tableScrollX, maxScrollX()));
        tableScrollY = Math.max(0, Math.min(tableScrollY, maxScrollY()));
        int width = getWidth();
        int height = getHeight();
        int headerWidth = widths[0];
        int headerHeight = heights[0];

        // visible body columns and rows: [firstColumn, lastColumn], [firstRow, lastRow]
        int firstColumn = -1;
        int lastColumn = -2;
        int firstColumnLeft = 0;
        int left = headerWidth - tableScrollX;
        for (int column = 0; column < widths.length - 1; column++) {
            int right = left + widths[column + 1];
            if (right > headerWidth && left < width) {
                if (firstColumn < 0) {
                    firstColumn = column;
                    firstColumnLeft = left;
                }
                lastColumn = column;
            }
            left = right;
        }
        int firstRow = -1;
        int lastRow = -2;
        int firstRowTop = 0;
        int top = headerHeight - tableScrollY;
        for (int row = 0; row < heights.length - 1; row++) {
            int bottom = top + heights[row + 1];
            if (bottom > headerHeight && top < height) {
                if (firstRow < 0) {
                    firstRow = row;
                    firstRowTop = top;
                }
                lastRow = row;
            }
            top = bottom;
        }

        // body first, then the headers over it, the corner last
        top = firstRowTop;
        for (int row = firstRow; row >= 0 && row <= lastRow; row++) {
            left = firstColumnLeft;
            for (int column = firstColumn; column >= 0 && column <= lastColumn; column++) {
                addCell(row, column, left, top);
                left += widths[column + 1];
            }
            top += heights[row + 1];
        }
        left = firstColumnLeft;
        for (int column = firstColumn; column >= 0 && column <= lastColumn; column++) {
            addCell(-1, column, left, 0);
            left += widths[column + 1];
        }
        top = firstRowTop;
        for (int row = firstRow; row >= 0 && row <= lastRow; row++) {
            addCell(row, -1, 0, top);
            top += heights[row + 1];
        }
        addCell(-1, -1, 0, 0);
        invalidate();
    }

    private void addCell(int row, int column, int left, int top) {
        int type = adapter.getItemViewType(row, column);
        ArrayDeque<View> stack = recycled.get(type);
        View convertView = stack == null || stack.isEmpty() ? null : stack.pop();
        View view = adapter.getView(row, column, convertView, this);
        if (view == null) {
            return;
        }
        int cellWidth = widths[column + 1];
        int cellHeight = heights[row + 1];
        cells.put(view, new int[]{row, column, type});
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(cellWidth, cellHeight);
        }
        addViewInLayout(view, -1, params, true);
        view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        view.layout(left, top, left + cellWidth, top + cellHeight);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int[] position = cells.get(child);
        if (position == null || widths.length == 0 || heights.length == 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // keep scrolled cells out of the fixed header row and column
        int clipLeft = position[1] >= 0 ? widths[0] : 0;
        int clipTop = position[0] >= 0 ? heights[0] : 0;
        int clipRight = position[1] >= 0 ? getWidth() : widths[0];
        int clipBottom = position[0] >= 0 ? getHeight() : heights[0];
        int saved = canvas.save();
        canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return result;
    }

    /** Tells a parent such as a ViewPager that a sideways drag scrolls the table while it can. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? tableScrollX > 0 : tableScrollX < maxScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - event.getX());
                int dy = (int) (lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                scrollTableTo(tableScrollX + dx, tableScrollY + dy);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityX) > minimumVelocity || Math.abs(velocityY) > minimumVelocity) {
                    scroller.fling(tableScrollX, tableScrollY, -velocityX, -velocityY,
                            0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTableTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
