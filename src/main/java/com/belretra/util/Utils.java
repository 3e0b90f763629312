/*
 * Static helpers used across the app: null and blank string substitution, toasts, dp-to-pixel
 * conversion, a day difference between two date strings, mobile number checks and double-click
 * throttling. isServiceRunning is the only instance method and is reached through the lazily
 * created shared instance.
 */
package com.belretra.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class Utils {

	private static Utils instance = null;

	/**
	 * The constructor is public, so callers can also create separate instances apart from
	 * getInstance.
	 */
	public Utils() {

	}

	public static Utils getInstance() {
		if (instance == null)
			instance = new Utils();

		return instance;
	}
	
	private final String TAG = "app.dev";
	
	/**
	 * 是否服务还在后台运行
	 * 
	 * @param context
	 * @param className
	 *            类的全路径名称
	 * @return
	 */
	public boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for every running service and matches on the fully qualified class name.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}

		Log.i(TAG, "service is running?: " + isRunning);
		return isRunning;
	}

	public static boolean isFastDoubleClick(long lastClickTime) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// True only when the last click was between 0 and 2000 ms ago exclusive; a future or equal
		// timestamp gives false.
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		return false;
	}
	
	public static String fillNull(String data){
		return data == null ? "" : data;
	}
	
	public static String fillNullReq(String data){
		// Both null and "" become "0".
		return TextUtils.isEmpty(data) ? "0" : data;
	}
	
	/**
	 * 为null的填充为破折号
	 * @param data
	 * @return
	 */
	public static String fillNullTv(String data){
		// The literal text "null" is treated like a real null.
		return data == null || "null".equals(data) ? "——" : data;
	}
	
	/**
	 * 为null的填充为0
	 * @param data
	 * @return
	 */
	public static String fillNullWith0(String data){
		return data == null || "null".equals(data) ? "0" : data;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long getDaysSpace(String dateStr1, String dateStr2){
		long space = 0;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		    Calendar c1 = Calendar.getInstance();  
		    Calendar c2 = Calendar.getInstance();  
		    c1.setTime(sdf.parse(dateStr1));  
		    c2.setTime(sdf.parse(dateStr2));  
		    long a1 = c1.getTimeInMillis();  
		    long a2 = c2.getTimeInMillis();  
		    
		    // Whole days between the two parsed dates; dates ten days apart give 10, and a second
		    // date earlier than the first gives a negative count.
		    space = (a2-a1)/(1000*60*60*24);
		}catch(ParseException e){
			Log.e("app.dev","getMonthSpace occurs error:"+e.toString());
			// Either string failing to parse as yyyy-MM-dd yields 9999.
			space = 9999;
		}
		
		return space;
	}
	
	/**
	 * 判断手机号码格式是否正确
	 * @param context
	 * @param mobileNum
	 * @return
	 */
	public static boolean isFullfilCarrNum(Context context,String mobileNum){
		boolean flag = false;
		if(TextUtils.isEmpty(mobileNum)){
			if(context != null){
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
			return flag;
		}
		// After '+' is removed and a leading "86" is dropped, the number must be 11 digits
		// starting with 1, with a second digit of 3, 4, 5, 7 or 8. Toasts appear only when context
		// is non-null.
		String regex = "[1][34578]\\d{9}";
		mobileNum = mobileNum.replace("+", "");
		if( mobileNum.startsWith("86")) {
			mobileNum = mobileNum.substring(2);
		}
		
		flag = mobileNum.matches(regex);
		if(context != null){
			if(!flag)Toast.makeText(context, "手机号码号码格式不正确", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	
	public static void showShortToast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
	public static int dip2px(Context context, float dpValue) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5
	    // + 0.5, which is 5.
	    return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 判断数据是否是空串
	 * @param data
	 * @return
	 */
	public static boolean isEmptyString(String data){
		// Strings made only of spaces or other trimmable whitespace count as empty.
		if(null == data || "".equals(data) || data.replace(" ", "").trim().length() < 1){
			return true;
		}
		return false;
	}
}
