/*
 * Stand-in for SmartTable's com.bin.david.form.data.format.draw.TextDrawFormat: draws a cell's
 * value as one line of centred text over the background of the content cell format.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;

public class TextDrawFormat<T> implements IDrawFormat<T> {

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getContentPaint();
        return (int) Math.ceil(paint.measureText(column.format(position)));
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        Paint.FontMetrics metrics = config.getContentPaint().getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * config.getVerticalPadding();
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getContentPaint();
        int textColor = config.getFontColor();
        ICellBackgroundFormat<CellInfo> background = config.getContentCellBackgroundFormat();
        if (background != null) {
            paint.setStyle(Paint.Style.FILL);
            background.drawBackground(canvas, rect, cellInfo, paint);
            int color = background.getTextColor(cellInfo);
            if (color != 0) {
                textColor = color;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        TableConfig.drawCenteredText(canvas, cellInfo.value, rect, paint);
    }
}
