/*
 * Declares four static string-returning methods whose bodies are implemented in native code.
 */
package com.alipay.android.app.lib;

public class KeyUtil {
	
	public static native String stra();
	
	public static native String strb();
	
	public static native String strc();
	
	public static native String strd();
	

}
