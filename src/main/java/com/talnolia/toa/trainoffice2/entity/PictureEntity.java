/*
 * Carries an image id, a source string and a decoded Bitmap, exposed both as public fields and
 * through getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PictureEntity implements Serializable {
    public String img_id;
    public String img_src;
    /**
     * Marking the Bitmap transient keeps it out of Java serialization. A deserialized copy keeps
     * img_id and img_src but has a null bitmap.
     */
    public transient Bitmap bitmap;

    public PictureEntity(){}

    public PictureEntity(String img_id, String img_src, Bitmap bitmap) {
        this.img_id = img_id;
        this.img_src = img_src;
        this.bitmap = bitmap;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
