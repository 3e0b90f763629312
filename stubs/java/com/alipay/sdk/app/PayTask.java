/*
 * Stand-in for the Alipay mobile payment SDK's com.alipay.sdk.app.PayTask (alipaySdk jar, not served by any registry).
 * No money moves: pay() answers "not paid" (6001, user cancelled) unless a test has called setPaysForTest(true),
 * then it answers 9000 (paid) in the SDK's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paysForTest;

	/** Test hook: true makes every following pay() succeed. */
	public static void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	/**
	 * Ignores the activity, which the SDK's PayTask uses to open its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/** Returns resultStatus={...};memo={...};result={...} like the SDK. */
	public String pay(String orderInfo, boolean showLoading) {
		if (paysForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
