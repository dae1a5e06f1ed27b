package com.linsh.utilseverywhere;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for UtilsEverywhere's Utils (com.linsh.utilseverywhere), which no registry serves.
 * Written from the app's callers: init() keeps the application, whose context the other
 * stand-in utilities of this package use when called without one.
 */
public class Utils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    static Context getContext() {
        if (application == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return application;
    }
}
