/*
 * Looks up the signing certificates of one fixed package through the PackageManager and returns
 * the hash code of the first one, or -1 when the lookup throws.
 */
package com.calsanor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureTool {

    //包名
    private static final String PKGNAME = "com.elravia.zcsdk";
    /**
     * 获得签名
     */
    public static int getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(PKGNAME, PackageManager.GET_SIGNATURES);
            Signature[] sigs = packageInfo.signatures;
            // A missing package or an empty signatures array throws here, and the catch turns
            // either into -1.
            return sigs[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
