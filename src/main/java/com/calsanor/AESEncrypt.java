/*
 * Binds native methods to the JNIEncrypt library, which the static block loads once when the class
 * is first initialized.
 */
package com.calsanor;

public class AESEncrypt {

	static {  
        System.loadLibrary("JNIEncrypt"); 
    }

	public static native String encode(Object obj , String str);
	public static native String decode(Object obj , String str);
	public native String HelloLoad();

	public static native int checkSignature(Object obj);
	public static native byte[] tkdecode(Object obj, String str,int length);

}
