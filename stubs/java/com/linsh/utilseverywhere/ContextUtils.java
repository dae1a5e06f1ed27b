package com.linsh.utilseverywhere;

/**
 * Stand-in for UtilsEverywhere's ContextUtils (com.linsh.utilseverywhere), which no registry
 * serves: system services from the application context given to Utils.init().
 */
public class ContextUtils {

    public static Object getSystemService(String name) {
        return Utils.getContext().getSystemService(name);
    }
}
