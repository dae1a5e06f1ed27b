package com.linsh.utilseverywhere;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for UtilsEverywhere's DateUtils (com.linsh.utilseverywhere), which no registry serves:
 * the current local date and time as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static String getCurDateTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
