package com.linsh.utilseverywhere;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for UtilsEverywhere's IntentUtils (com.linsh.utilseverywhere), which no registry
 * serves: opens the system settings page of this app, where its permissions are granted.
 */
public class IntentUtils {

    public static void gotoPermissionSetting() {
        Context context = Utils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
