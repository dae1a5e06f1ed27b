package com.linsh.utilseverywhere;

/**
 * Stand-in for UtilsEverywhere's ScreenUtils (com.linsh.utilseverywhere), which no registry
 * serves: the screen width in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
