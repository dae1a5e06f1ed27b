/*
 * Shows a dialog asking the user to grant a named permission in the system settings, optionally
 * opening this app's settings page, and closes the activity either way.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talnolia.toa.trainoffice2.activity.R;

public class PermissionDialogutil {
    

    /**
     * setCancelable(false) means the dialog can only be left through one of its two buttons, and
     * both of them finish the activity.
     */
    public static void showPermissionDialog(Activity context, String perMissionName) {
        new AlertDialog.Builder(context).setMessage("请在设置-应用-" + context.getString(R.string.app_name) + "-权限中开启" + perMissionName + "权限，否则无法正常使用")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goToSetting(context);
                        context.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.finish();
            }
        }).setCancelable(false).show();
    }

    private static void goToSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name makes the details screen open for this
        // app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
