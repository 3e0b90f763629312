package com.belretra.util;

import android.os.Handler;
import android.widget.Toast;

import com.belretra.crash.CrashApplication;

public class ToastUtils {
	
	private static ToastUtils instance;
	
	public static ToastUtils getInstance() {
		if (instance == null) {
			instance = new ToastUtils();
		}
		return instance;
	}

	/**
	 * One Toast is reused, so a new text replaces the one being shown.
	 */
	private Toast mToast;
	
	private String mContent;

	private void showToast(String content, int duration) {
		/**
		 * 避免相同内容的提示框重复弹出
		 */
		if (!content.equals(mContent)) {
			if (mToast == null) {
				mToast = Toast.makeText(CrashApplication.getInstance(), content, duration);
			} else {
				mToast.setText(content);
				mToast.setDuration(duration);
			}
			// The same text is not shown again while the toast is up: about 2 s short, 3.5 s long.
			// Handler() needs a Looper on the calling thread.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mContent = null;					
				}
			}, duration == Toast.LENGTH_LONG ? 3500 : 2000);
			mContent = content;
			mToast.show();
		}
	}

	public void showShortToast(String content) {
		showToast(content, Toast.LENGTH_SHORT);
	}

	public void showLongToast(String content) {
		showToast(content, Toast.LENGTH_LONG);
	}	
	

}
