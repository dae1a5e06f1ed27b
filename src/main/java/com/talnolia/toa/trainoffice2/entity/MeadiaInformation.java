/*
 * Public-field holder pairing a Bitmap with an int type and a source path.
 */
package com.talnolia.toa.trainoffice2.entity;

import android.graphics.Bitmap;

public class MeadiaInformation {
    public Bitmap bitmap;
    public int type;
    public String srcPath; //路径
}
