/*
 * Stand-in for SmartTable's com.bin.david.form.data.CellInfo: the cell being drawn, handed to the
 * content cell background format. row and col count from 0 within the data.
 */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {

    public T data;
    public int row;
    public int col;
    public String value;
    public Column<T> column;

    public void set(Column<T> column, T data, String value, int col, int row) {
        this.column = column;
        this.data = data;
        this.value = value;
        this.col = col;
        this.row = row;
    }
}
