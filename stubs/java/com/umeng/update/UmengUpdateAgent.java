/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent (not served by any registry).
 * There is no update service: update() tells the listener "no update" at once.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** The SDK's UpdateStatus.No. */
	private static final int STATUS_NO_UPDATE = 1;

	private static boolean updateOnlyWifi = true;

	private static UmengUpdateListener updateListener;

	/**
	 * Only stored here; in the SDK, true limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}
}
