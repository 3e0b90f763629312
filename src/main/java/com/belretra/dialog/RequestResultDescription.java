/*
 * Shows a short message as either a toast or a ShowAlertDialog, chosen by TOASTSHOW or DIALOGSHOW.
 * showResultDescription packs the text and title into an array and posts it to a Handler. The
 * display therefore runs on the thread that created this object, and that thread must have a
 * Looper.
 */
package com.belretra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belretra.R;

/**
 * 
 * 信息提示
 * 
 */
public class RequestResultDescription {
	
	public final static int TOASTSHOW = 0;

	public final static int DIALOGSHOW = 1;

	private Context context;

	public RequestResultDescription(Context context) {
		this.context = context;
	}

	// 内容与标题作为数组交给Handler显示
	public void showResultDescription(int showtype, String description, String title) {
		Message msg = new Message();
		msg.what = showtype;
		// Index 0 is the description and index 1 the title; the toast uses only the description.
		msg.obj = new String[] { description, title };
		dialogHandler.sendMessage(msg);

	}

	@SuppressLint("HandlerLeak")
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOASTSHOW:
				Toast.makeText(context, ((String[]) msg.obj)[0], Toast.LENGTH_SHORT).show();
				break;
			case DIALOGSHOW:
				ShowAlertDialog alert = new ShowAlertDialog(context, R.style.alertdialog, ((String[]) msg.obj)[1]
						, ((String[]) msg.obj)[0]);
				alert.show();
				break;
			// Any other showtype is dropped without output.
			default:
				break;
			}
		}
	};

}
