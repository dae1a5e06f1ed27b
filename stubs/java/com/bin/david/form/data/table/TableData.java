/*
 * Stand-in for SmartTable's com.bin.david.form.data.table.TableData: a table's name, its columns
 * and the listener told which cell was clicked.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.List;

public class TableData<T> {

    private final String tableName;
    private final List<Column<T>> columns;
    private OnItemClickListener<T> onItemClickListener;

    public TableData(String tableName, List<Column<T>> columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    /** The number of rows: the length of the longest column. */
    public int getLineSize() {
        int size = 0;
        for (Column<T> column : columns) {
            size = Math.max(size, column.getDatas().size());
        }
        return size;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        /** value is the cell's text, t its value; col and row count from 0. */
        void onClick(Column<T> column, String value, T t, int col, int row);
    }
}
