/*
 * Single-method callback that hands a SignResultEntity to the implementer through refreshActivity.
 */
package com.talnolia.toa.trainoffice2.listener;

import com.talnolia.toa.trainoffice2.entity.SignResultEntity;

public interface DialogListener {
    public void refreshActivity(SignResultEntity info);
}
