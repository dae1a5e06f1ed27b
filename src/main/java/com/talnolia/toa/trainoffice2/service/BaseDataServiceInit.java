/*
 * Keeps the Context given at construction; initBaseData returns false without reading it.
 */
package com.talnolia.toa.trainoffice2.service;

import android.content.Context;

public class BaseDataServiceInit {

    private Context context;
    public BaseDataServiceInit(Context context) {
        this.context = context;
    }

    public boolean initBaseData() {
        return false;
    }
}
