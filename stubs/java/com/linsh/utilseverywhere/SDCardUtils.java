package com.linsh.utilseverywhere;

import android.os.Environment;

/**
 * Stand-in for UtilsEverywhere's SDCardUtils (com.linsh.utilseverywhere), which no registry
 * serves: whether the external storage is mounted for reading and writing.
 */
public class SDCardUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
