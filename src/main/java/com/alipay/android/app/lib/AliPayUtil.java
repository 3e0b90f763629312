/*
 * Runs an Alipay payment on a worker thread and reports the outcome to the Handler given at
 * construction. The outcome arrives as a Message whose what is ALIPAY_SUCCESS or ALIPAY_FAILED and
 * whose obj is a text for the user. Status "9000" counts as success. "8000" and every other status
 * count as failure, each with its own text.
 */
package com.alipay.android.app.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class AliPayUtil {
	public static final int ALIPAY_SUCCESS = 0;
	public static final int ALIPAY_FAILED  = 1;
	
	private Activity	 mActivity = null;
	
	private Handler  	 resHandler = null;
	
	public AliPayUtil(Activity activity, Handler responseHandler)
	{
		mActivity = activity;
		resHandler = responseHandler;
	}
	
	public void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				// The pay call blocks this worker thread until a result string comes back, so the
				// UI thread is never held.
				String result = alipay.pay(payInfo, true);

				PayResult payResult = new PayResult(result);

				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				Message msg = new Message();
				if (TextUtils.equals(resultStatus, "9000")) {
					msg.what = ALIPAY_SUCCESS;
					msg.obj  = "支付成功";
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						msg.what = ALIPAY_FAILED;
						msg.obj  = "支付结果确认中";

					} else {
						// 其他值判断为支付失败
						msg.what = ALIPAY_FAILED;
						msg.obj  = "支付失败(请确认您已经安装了支付宝客户端)";
					}
				}
				// The message is delivered on the thread whose looper owns resHandler, not on this
				// worker thread.
				resHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
