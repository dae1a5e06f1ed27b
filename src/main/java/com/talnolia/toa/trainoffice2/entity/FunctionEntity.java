/*
 * Pairs a name with a Bitmap in a Serializable object that has no accessors.
 */
package com.talnolia.toa.trainoffice2.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class FunctionEntity implements Serializable {
    private String name;
    private Bitmap bitmap;
}
