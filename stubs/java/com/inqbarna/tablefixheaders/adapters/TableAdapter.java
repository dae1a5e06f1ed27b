/*
 * Stand-in for TableFixHeaders' com.inqbarna.tablefixheaders.adapters.TableAdapter (the library is
 * served by no registry). Rows and columns count from 0; row -1 is the fixed header row and
 * column -1 the fixed header column, so getView, getWidth, getHeight and getItemViewType are also
 * asked for -1.
 */
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getHeight(int row);

    int getWidth(int column);

    int getItemViewType(int row, int column);

    int getViewTypeCount();
}
