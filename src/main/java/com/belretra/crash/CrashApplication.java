/*
 * Sets up crash handling when the process starts. It records a static instance and copies the
 * debug switch from Constants. It then installs CrashHandler as the default uncaught-exception
 * handler for all threads and initializes Bugly crash reporting. The Bugly strategy names the
 * package as the channel and the device model and OS version as the device id. Other code reaches
 * the object through getInstance, which returns null until onCreate has run.
 */
package com.belretra.crash;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.belretra.constants.Constants;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashApplication extends Application{
	public static final String TAG = "crash";
	
	private static CrashApplication instance;
	
	private boolean isDebugMode;
	
	private void setDebugMode(boolean isDebugMode) {
		this.isDebugMode = isDebugMode;
	}
	
	public boolean getIsDebugMode() {
		return this.isDebugMode;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The guard keeps the first created instance as the one getInstance returns.
		if (instance == null) {
			instance = this;
		}
		setDebugMode(Constants.IS_DEBUG);
		Log.d(TAG, "CrashApplication oncreate begin");
		
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
		// 获取当前包名
		String packageName = getPackageName();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
		strategy.setAppChannel(packageName);
		strategy.setAppReportDelay(1000);
		// The device id joins three fields with semicolons; for example, model X on API 30 with
		// release 11 gives "X;30;11".
		strategy.setDeviceID(Build.MODEL + ";" + Build.VERSION.SDK_INT + ";" + Build.VERSION.RELEASE);
		/**
		 * 测试模式设置成true，可以在控制台看到SDK打印的日志
		 * 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
           输出详细的Bugly SDK的Log；
           每一条Crash都会被立即上报；
           自定义日志将会在Logcat中输出。
		 */
		CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", true, strategy);
		Log.d(TAG, "CrashApplication oncreate end");
	}
	
	public static CrashApplication getInstance() {
		return instance;
	}
	
}
