/*
 * Looks up a fixed package name and returns the hash code of its first signing signature.
 */
package com.jallero.calsanor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Package Name:com.jallero.calsanor <br>
 * ClassName: SignatureTool <br>
 * Description: keytool工具类 <br>
 */
public class SignatureTool {
	/*主包名*/
	private static final String PKGNAME = "com.elravia.kyzc.activity";

	public static int getSignature(Context context)
	{
		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getPackageManager().getPackageInfo(PKGNAME, PackageManager.GET_SIGNATURES);
			Signature signature = packageinfo.signatures[0];
			return signature.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the package not being installed, yields -1.
			return -1;
		}
	}

}
