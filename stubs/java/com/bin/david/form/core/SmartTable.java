/*
 * Stand-in for SmartTable's com.bin.david.form.core.SmartTable (served by no registry): a View
 * that draws its TableData on a Canvas - the table title, the X sequence (column letters), the
 * row of column titles, the Y sequence (row numbers) and the content cells through each column's
 * draw format - with grid lines. It scrolls by dragging, zooms by pinching when zoom is enabled,
 * keeps the parts the TableConfig fixes in place, and tells the TableData's OnItemClickListener
 * which content cell was tapped.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.List;

public class SmartTable<T> extends View {

    private final TableConfig config;
    private TableData<T> tableData;

    private boolean zoomEnabled;
    private float maxZoom = 1f;
    private float minZoom = 1f;
    private float zoom = 1f;
    /** Scroll position in table (unzoomed) pixels. */
    private float offsetX;
    private float offsetY;

    // measured layout, in table pixels
    private int measuredVersion = -1;
    private TableData<T> measuredData;
    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int tableTitleHeight;
    private int xSequenceHeight;
    private int columnTitleHeight;
    private int ySequenceWidth;
    private int contentWidth;
    private int contentHeight;

    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final CellInfo<T> cellInfo = new CellInfo<>();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new TableConfig(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(config.lineColor);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTable(distanceX / zoom, distanceY / zoom);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return clickAt(e.getX(), e.getY());
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) {
                    return false;
                }
                float newZoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                // keep the table point under the fingers where it is
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                float tableX = focusX / zoom + offsetX;
                float tableY = focusY / zoom + offsetY;
                zoom = newZoom;
                offsetX = tableX - focusX / zoom;
                offsetY = tableY - focusY / zoom;
                scrollTable(0, 0);
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        offsetX = 0;
        offsetY = 0;
        measuredData = null;
        requestLayout();
        invalidate();
    }

    /** Allows pinch zoom between minZoom and maxZoom when zoom is true. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoomEnabled = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        if (!zoom) {
            this.zoom = 1f;
        }
        invalidate();
    }

    private void measureTable() {
        if (measuredData == tableData && measuredVersion == config.version) {
            return;
        }
        measuredData = tableData;
        measuredVersion = config.version;
        Paint paint = config.getContentPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * config.getVerticalPadding();
        int padding = config.getHorizontalPadding();
        if (tableData == null) {
            columnWidths = new int[0];
            rowHeights = new int[0];
            tableTitleHeight = xSequenceHeight = columnTitleHeight = ySequenceWidth = 0;
            contentWidth = contentHeight = 0;
            return;
        }
        List<Column<T>> columns = tableData.getColumns();
        int rows = tableData.getLineSize();
        columnWidths = new int[columns.size()];
        rowHeights = new int[rows];
        for (int c = 0; c < columns.size(); c++) {
            Column<T> column = columns.get(c);
            int width = (int) Math.ceil(config.getContentPaint().measureText(nonNull(column.getColumnName())));
            for (int r = 0; r < rows; r++) {
                width = Math.max(width, column.getDrawFormat().measureWidth(column, r, config));
                rowHeights[r] = Math.max(rowHeights[r], column.getDrawFormat().measureHeight(column, r, config));
            }
            columnWidths[c] = width + 2 * padding;
        }
        tableTitleHeight = config.showTableTitle ? lineHeight : 0;
        xSequenceHeight = config.showXSequence ? lineHeight : 0;
        columnTitleHeight = lineHeight;
        ySequenceWidth = config.showYSequence
                ? (int) Math.ceil(config.getContentPaint().measureText(String.valueOf(Math.max(rows, 1)))) + 2 * padding
                : 0;
        contentWidth = ySequenceWidth;
        for (int width : columnWidths) {
            contentWidth += width;
        }
        contentHeight = tableTitleHeight + xSequenceHeight + columnTitleHeight;
        for (int height : rowHeights) {
            contentHeight += height;
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float maxOffsetX() {
        return Math.max(0, contentWidth - getWidth() / zoom);
    }

    private float maxOffsetY() {
        return Math.max(0, contentHeight - getHeight() / zoom);
    }

    private void scrollTable(float dx, float dy) {
        offsetX = Math.max(0, Math.min(maxOffsetX(), offsetX + dx));
        offsetY = Math.max(0, Math.min(maxOffsetY(), offsetY + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null) {
            return super.onTouchEvent(event);
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Where the parts of the table are drawn at the current scroll position, in table pixels. */
    private float xSequenceTop;
    private float columnTitleTop;
    /** The content shows below this line and right of contentLeft. */
    private float headerBottom;
    private float ySequenceLeft;
    private float contentLeft;

    private void placeParts() {
        float stickyTop = 0;
        float top = tableTitleHeight - offsetY;
        xSequenceTop = top;
        if (config.fixedXSequence) {
            xSequenceTop = Math.max(top, stickyTop);
            stickyTop = xSequenceTop + xSequenceHeight;
        }
        top += xSequenceHeight;
        columnTitleTop = top;
        if (config.fixedTitle) {
            columnTitleTop = Math.max(top, stickyTop);
            stickyTop = columnTitleTop + columnTitleHeight;
        }
        top += columnTitleHeight;
        headerBottom = Math.max(0, stickyTop);
        ySequenceLeft = config.fixedYSequence ? 0 : -offsetX;
        contentLeft = Math.max(0, ySequenceLeft + ySequenceWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureTable();
        if (tableData == null) {
            return;
        }
        offsetX = Math.max(0, Math.min(maxOffsetX(), offsetX));
        offsetY = Math.max(0, Math.min(maxOffsetY(), offsetY));
        placeParts();
        float viewWidth = getWidth() / zoom;
        float viewHeight = getHeight() / zoom;
        List<Column<T>> columns = tableData.getColumns();
        float columnsLeft = ySequenceWidth - offsetX;
        float rowsTop = tableTitleHeight + xSequenceHeight + columnTitleHeight - offsetY;

        canvas.save();
        canvas.scale(zoom, zoom);

        // content cells
        canvas.save();
        canvas.clipRect(contentLeft, headerBottom, viewWidth, viewHeight);
        float y = rowsTop;
        for (int r = 0; r < rowHeights.length; r++) {
            float bottom = y + rowHeights[r];
            if (bottom > headerBottom && y < viewHeight) {
                float x = columnsLeft;
                for (int c = 0; c < columns.size(); c++) {
                    float right = x + columnWidths[c];
                    if (right > contentLeft && x < viewWidth) {
                        Column<T> column = columns.get(c);
                        rect.set((int) x, (int) y, (int) right, (int) bottom);
                        T value = r < column.getDatas().size() ? column.getDatas().get(r) : null;
                        cellInfo.set(column, value, column.format(r), c, r);
                        column.getDrawFormat().draw(canvas, rect, cellInfo, config);
                        canvas.drawRect(rect, linePaint);
                    }
                    x = right;
                }
            }
            y = bottom;
        }
        canvas.restore();

        // Y sequence: row numbers, given the row index like the content cells
        if (ySequenceWidth > 0) {
            canvas.save();
            canvas.clipRect(0, headerBottom, viewWidth, viewHeight);
            y = rowsTop;
            for (int r = 0; r < rowHeights.length; r++) {
                float bottom = y + rowHeights[r];
                if (bottom > headerBottom && y < viewHeight) {
                    rect.set((int) ySequenceLeft, (int) y, (int) (ySequenceLeft + ySequenceWidth), (int) bottom);
                    int textColor = config.getFontColor();
                    if (config.ySequenceCellBgFormat != null) {
                        fillPaint.setStyle(Paint.Style.FILL);
                        config.ySequenceCellBgFormat.drawBackground(canvas, rect, r, fillPaint);
                        int color = config.ySequenceCellBgFormat.getTextColor(r);
                        if (color != 0) {
                            textColor = color;
                        }
                    }
                    Paint paint = config.getContentPaint();
                    paint.setColor(textColor);
                    TableConfig.drawCenteredText(canvas, String.valueOf(r + 1), rect, paint);
                    canvas.drawRect(rect, linePaint);
                }
                y = bottom;
            }
            canvas.restore();
        }

        // the header rows, over the content
        canvas.save();
        canvas.clipRect(contentLeft, 0, viewWidth, viewHeight);
        float x = columnsLeft;
        for (int c = 0; c < columns.size(); c++) {
            float right = x + columnWidths[c];
            if (right > contentLeft && x < viewWidth) {
                // column titles first: a fixed X sequence stays over a title row scrolled under it
                rect.set((int) x, (int) columnTitleTop, (int) right, (int) (columnTitleTop + columnTitleHeight));
                drawHeaderCell(canvas, nonNull(columns.get(c).getColumnName()));
                if (xSequenceHeight > 0) {
                    rect.set((int) x, (int) xSequenceTop, (int) right, (int) (xSequenceTop + xSequenceHeight));
                    drawHeaderCell(canvas, columnLetters(c));
                }
            }
            x = right;
        }
        canvas.restore();

        // the corner left of the header rows
        if (ySequenceWidth > 0) {
            rect.set((int) ySequenceLeft, (int) columnTitleTop, (int) (ySequenceLeft + ySequenceWidth),
                    (int) (columnTitleTop + columnTitleHeight));
            drawHeaderCell(canvas, "");
            if (xSequenceHeight > 0) {
                rect.set((int) ySequenceLeft, (int) xSequenceTop, (int) (ySequenceLeft + ySequenceWidth),
                        (int) (xSequenceTop + xSequenceHeight));
                drawHeaderCell(canvas, "");
            }
        }

        // the table title, across the whole table
        if (tableTitleHeight > 0) {
            rect.set((int) -offsetX, (int) -offsetY, (int) (contentWidth - offsetX), (int) (tableTitleHeight - offsetY));
            Paint paint = config.getContentPaint();
            paint.setFakeBoldText(true);
            TableConfig.drawCenteredText(canvas, nonNull(tableData.getTableName()), rect, paint);
        }
        canvas.restore();
    }

    private void drawHeaderCell(Canvas canvas, String text) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(config.titleBackgroundColor);
        canvas.drawRect(rect, fillPaint);
        TableConfig.drawCenteredText(canvas, text, rect, config.getContentPaint());
        canvas.drawRect(rect, linePaint);
    }

    /** A, B, ... Z, AA, AB, ... */
    private static String columnLetters(int index) {
        StringBuilder letters = new StringBuilder();
        int n = index + 1;
        while (n > 0) {
            n--;
            letters.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return letters.toString();
    }

    private boolean clickAt(float viewX, float viewY) {
        if (tableData == null || tableData.getOnItemClickListener() == null) {
            return false;
        }
        measureTable();
        placeParts();
        float x = viewX / zoom;
        float y = viewY / zoom;
        if (x < contentLeft || y < headerBottom) {
            return false;
        }
        float tableX = x + offsetX - ySequenceWidth;
        float tableY = y + offsetY - (tableTitleHeight + xSequenceHeight + columnTitleHeight);
        int col = indexAt(columnWidths, tableX);
        int row = indexAt(rowHeights, tableY);
        if (col < 0 || row < 0) {
            return false;
        }
        Column<T> column = tableData.getColumns().get(col);
        T value = row < column.getDatas().size() ? column.getDatas().get(row) : null;
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        tableData.getOnItemClickListener().onClick(column, column.format(row), value, col, row);
        return true;
    }

    private static int indexAt(int[] sizes, float position) {
        if (position < 0) {
            return -1;
        }
        float start = 0;
        for (int i = 0; i < sizes.length; i++) {
            start += sizes[i];
            if (position < start) {
                return i;
            }
        }
        return -1;
    }
}
