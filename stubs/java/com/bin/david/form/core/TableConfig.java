/*
 * Stand-in for SmartTable's com.bin.david.form.core.TableConfig: what a SmartTable shows (table
 * title, X sequence of column letters, Y sequence of row numbers), which of its parts stay fixed
 * while the table scrolls, the cell background formats, and the text style and cell padding.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.utils.DensityUtils;

public class TableConfig {

    boolean fixedXSequence;
    boolean fixedYSequence;
    boolean fixedTitle;
    boolean showTableTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    ICellBackgroundFormat<Integer> ySequenceCellBgFormat;
    /** Counts the changes, so the table knows when to measure again. */
    int version;

    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int fontSize;
    private final int fontColor = Color.parseColor("#333333");
    private final int horizontalPadding;
    private final int verticalPadding;
    final int lineColor = Color.parseColor("#DDDDDD");
    final int titleBackgroundColor = Color.parseColor("#F2F2F2");

    public TableConfig(Context context) {
        fontSize = DensityUtils.dp2px(context, 13);
        horizontalPadding = DensityUtils.dp2px(context, 10);
        verticalPadding = DensityUtils.dp2px(context, 8);
    }

    public TableConfig setFixedXSequence(boolean fixedXSequence) {
        this.fixedXSequence = fixedXSequence;
        version++;
        return this;
    }

    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        this.fixedYSequence = fixedYSequence;
        version++;
        return this;
    }

    /** Keeps the row of column titles at the top while the content scrolls. */
    public TableConfig setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
        version++;
        return this;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        version++;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        version++;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat) {
        this.contentCellBackgroundFormat = contentCellBackgroundFormat;
        version++;
        return this;
    }

    /** The Y sequence cells are given the row index, from 0, as for the content cells. */
    public TableConfig setYSequenceCellBgFormat(ICellBackgroundFormat<Integer> ySequenceCellBgFormat) {
        this.ySequenceCellBgFormat = ySequenceCellBgFormat;
        version++;
        return this;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    /** The paint for cell text, reset to the table's text style. */
    public Paint getContentPaint() {
        contentPaint.setTextSize(fontSize);
        contentPaint.setColor(fontColor);
        contentPaint.setStyle(Paint.Style.FILL);
        contentPaint.setTextAlign(Paint.Align.LEFT);
        contentPaint.setFakeBoldText(false);
        return contentPaint;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    /** Draws one line of text centred in rect. */
    public static void drawCenteredText(Canvas canvas, String text, Rect rect, Paint paint) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = rect.exactCenterX() - paint.measureText(text) / 2;
        float y = rect.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, x, y, paint);
    }
}
