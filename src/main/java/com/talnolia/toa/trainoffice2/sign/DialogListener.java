/*
 * Callback through which the signature dialog passes its SignResultEntity back.
 */
package com.talnolia.toa.trainoffice2.sign;

import com.talnolia.toa.trainoffice2.entity.SignResultEntity;

/**
 * Description：手写签字的监听器
 */
public interface DialogListener {
    public void refreshActivity(SignResultEntity entity);
}
