/*
 * Stand-in for SmartTable's com.bin.david.form.data.format.draw.IDrawFormat: measures and draws
 * the cells of a column.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

public interface IDrawFormat<T> {

    /** Width of the cell's content, without the table's horizontal cell padding. */
    int measureWidth(Column<T> column, int position, TableConfig config);

    /** Full height of the cell. */
    int measureHeight(Column<T> column, int position, TableConfig config);

    void draw(Canvas canvas, Rect rect, CellInfo<T> cellInfo, TableConfig config);
}
