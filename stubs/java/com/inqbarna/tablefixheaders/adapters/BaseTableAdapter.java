/*
 * Stand-in for TableFixHeaders' com.inqbarna.tablefixheaders.adapters.BaseTableAdapter: keeps the
 * observers of a TableAdapter and tells them when the data changed.
 */
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BaseTableAdapter implements TableAdapter {

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /** The table lays out its cells again from the adapter. */
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
