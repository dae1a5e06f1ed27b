/*
 * Stand-in for SmartTable's com.bin.david.form.data.column.Column: one table column, its title,
 * its values from top to bottom and the format that measures and draws its cells.
 */
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.List;

public class Column<T> {

    private final String columnName;
    private final List<T> datas;
    private final IDrawFormat<T> drawFormat;

    public Column(String columnName, List<T> datas, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.datas = datas;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<T> getDatas() {
        return datas;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    /** The text shown for the value at position; empty for a missing value. */
    public String format(int position) {
        if (position < 0 || position >= datas.size()) {
            return "";
        }
        T value = datas.get(position);
        return value == null ? "" : value.toString();
    }
}
