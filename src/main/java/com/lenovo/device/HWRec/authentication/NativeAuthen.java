/*
 * Declares static native hooks for context setup, a local availability check and token creation,
 * loading the native library once when the class initializes.
 */
package com.lenovo.device.HWRec.authentication;

import android.content.Context;

public abstract class NativeAuthen {
	public static native void setContext(Context context,int daemonVer);
	public static native boolean isLocalAvaliable();
	public static native String initToken(String clientId, String clientSecret);
	static {
		System.loadLibrary("authenticationHWRec");
	}
}
