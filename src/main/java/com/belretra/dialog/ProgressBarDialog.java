/*
 * Keeps one shared progress dialog for the app in a static field, along with the Activity it was
 * created for. getInstance returns that dialog. It rebuilds the dialog when none exists or when
 * the caller is neither the recorded Activity nor a child of it. showProgressbar configures and
 * shows the shared dialog with no background dim and a custom layout. closeProgressbar dismisses
 * it and clears the field. Calls must go through getInstance first, since both show methods do
 * nothing while the field is null.
 */
package com.belretra.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretra.R;

public class ProgressBarDialog extends ProgressDialog {
	private static ProgressBarDialog progressdialog = null;
	private TextView content;
	
	// 创建对话框所用的Activity，用以判断是否需要重新创建对话框
	private static Activity mActivity;

	public ProgressBarDialog(Activity parentactivity) {
		super(parentactivity);
		// 对全局变量赋值
		mActivity = parentactivity;
	}

	public static ProgressBarDialog getInstance(Activity mActivity) {
		return ProgressBarDialog.createProgressDialog(mActivity);
	}

	/**
	 * showProgressbar:(指定进度条显示文字)
	 */
	public void showProgressbar(String contentTv) {
		// With no shared dialog, the call is silently ignored.
		if (ProgressBarDialog.progressdialog == null) {
		} else {
			ProgressBarDialog.progressdialog.setIndeterminate(true);
			ProgressBarDialog.progressdialog.setCancelable(true);
			ProgressBarDialog.progressdialog.setCanceledOnTouchOutside(false);
			ProgressBarDialog.progressdialog.show();

			// 去灰
			Window window = progressdialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.dimAmount = 0.0f;
			// A dimAmount of 0 removes the grey overlay; it is applied after show, once the window
			// exists.
			window.setAttributes(lp);

			// The custom layout replaces the default content after show, so the lookup that
			// follows searches this layout.
			ProgressBarDialog.progressdialog.setContentView(R.layout.progress_dialog);
			this.content = (TextView) ProgressBarDialog.progressdialog.findViewById(R.id.oaprogresstitle);

			// A null text leaves whatever text the layout defines.
			if (contentTv != null && content != null) {
				this.content.setText(contentTv);
			}
		}
	}
	
	/**
	 * showProgressbar:(默认进度条显示文字)
	 */
	public void showProgressbar() {
		if (ProgressBarDialog.progressdialog == null) {
		} else {
			ProgressBarDialog.progressdialog.setIndeterminate(true);
			ProgressBarDialog.progressdialog.setCancelable(true);
			ProgressBarDialog.progressdialog.setCanceledOnTouchOutside(false);
			ProgressBarDialog.progressdialog.show();

			// 去灰
			Window window = progressdialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.dimAmount = 0.0f;
			window.setAttributes(lp);

			ProgressBarDialog.progressdialog.setContentView(R.layout.progress_dialog);
			this.content = (TextView) ProgressBarDialog.progressdialog.findViewById(R.id.oaprogresstitle);
			// The no-argument form always shows the fixed 加载中... text.
			this.content.setText("加载中...");
		}
	}

	/**
	 * For example, Activity B hosted inside A calls this after A created the dialog. The recorded
	 * Activity is A and B's parent is A, so the dialog is reused. A separate Activity C with no
	 * parent fails both comparisons, so a showing dialog is dismissed and a new one is built on C.
	 */
	private static ProgressBarDialog createProgressDialog(Activity mActivity) {
		// The dialog stores the parent it was made with, so a child of that parent reuses it.
		if (ProgressBarDialog.progressdialog == null || (ProgressBarDialog.mActivity != mActivity
				&& ProgressBarDialog.mActivity != mActivity.getParent())) {
			// 先释放掉上个activity所发出的Dialog
			if (isShowingProgress()) {
				ProgressBarDialog.progressdialog.dismiss();
			}
			// 如果该Activity有Parent，取得Parent，否则取得当前自己
			Activity activity = mActivity.getParent() != null ? mActivity.getParent() : mActivity;
			// Building on the parent records the parent, so any other child of the same parent
			// also reuses this dialog.
			progressdialog = new ProgressBarDialog(activity);
		}
		return ProgressBarDialog.progressdialog;
	}

	public void closeProgressbar() {
		if (ProgressBarDialog.progressdialog != null) {
			ProgressBarDialog.progressdialog.dismiss();
			// Clearing the field makes the next getInstance build a new dialog, even for the same
			// Activity.
			ProgressBarDialog.progressdialog = null;
		}
	}

	private static boolean isShowingProgress() {
		return ProgressBarDialog.progressdialog != null && ProgressBarDialog.progressdialog.isShowing();
	}

}
