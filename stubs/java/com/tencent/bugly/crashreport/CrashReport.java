/*
 * Stand-in for the Tencent Bugly SDK's com.tencent.bugly.crashreport.CrashReport (not served by any registry).
 * Nothing is reported: initCrashReport does nothing and UserStrategy only keeps its values.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
	}

	public static class UserStrategy {
		private String appChannel;
		private long appReportDelay;
		private String deviceID;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}

		public void setAppReportDelay(long appReportDelay) {
			this.appReportDelay = appReportDelay;
		}

		public void setDeviceID(String deviceID) {
			this.deviceID = deviceID;
		}
	}
}
