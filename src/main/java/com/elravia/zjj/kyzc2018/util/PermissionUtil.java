/*
 * Checks Android runtime permissions and asks for any that are not yet granted. checkPermission
 * calls success right away when the device is below Android 6.0 or when every permission is
 * already held. Otherwise it only opens the system request and does not call success; the answer
 * arrives in the Activity's onRequestPermissionsResult with the same request code, where
 * verifyPermissions can check the results.
 */
package com.elravia.zjj.kyzc2018.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    //检查权限信息     回调：permissionInterface
    public static void checkPermission(Activity activity, String[] permissions, int requestCode, permissionInterface permissionInterface) {
        //Android 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions are granted at install time, so there is nothing to
            // ask for at runtime.
            permissionInterface.success();
            return;
        }
        //检查是否拥有权限
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            // Only the missing permissions are requested. For example, asking for CAMERA and
            // STORAGE when CAMERA is already held requests only STORAGE.
            requestContactsPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            permissionInterface.success();
        }
    }

    /**
     * 权限申请
     *
     * @param activity
     * @param permission
     * @param requestCode
     */
    public static void requestContactsPermissions(Activity activity, String[] permission, int requestCode) {
        if (shouldShowPermissions(activity, permission)) {
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        }
    }

    //验证权限信息
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty results array, which Android delivers when the request was interrupted, counts
        // as not granted.
        if (grantResults.length < 1) {
            return false;
        }

        // Returns true only if every result is granted; a single denial makes the whole request
        // fail.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 寻找被拒绝的权限
     *
     * @param activity
     * @param permissions
     * @return
     */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // Keeps the order of the input and adds each permission that is not currently granted,
            // so the result can be empty but is never null.
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * 检测权限是否要显示提示
     *
     * @param activity    acttivity
     * @param permissions 权限列表
     * @return true if for at least one permission the user
     * has previously rejected this permission.
     * @see Activity#shouldShowRequestPermissionRationale(String)
     */
    public static boolean shouldShowPermissions(Activity activity, String... permissions) {
        for (String value : permissions) {
            // Returns at the first permission that needs a rationale; the rest are not checked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Callback run only when all requested permissions are already available at the moment of the
     * check.
     */
    public interface permissionInterface {
        void success();
    }
}
