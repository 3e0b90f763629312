/*
 * A Dialog with two constructors. The four-argument one inflates an alert layout, fills its title
 * and message views, and closes itself when the confirm button is pressed. The three-argument one
 * only inflates a progress-bar layout and leaves desc unused. Neither constructor shows the
 * dialog, so callers must call show(), as RequestResultDescription does.
 */
package com.belretra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belretra.R;

public class ShowAlertDialog extends Dialog {

	/**
	 * 显示对话框的文本
	 * 
	 * @param context
	 * @param them
	 * @param tilte
	 *            对话框标题
	 * @param desc
	 *            对话框内容
	 */

	public ShowAlertDialog(Context context, int them, String tilte, String desc) {
		super(context, them);
		View view = View.inflate(context, R.layout.alert_dialog, null);
		this.setContentView(view);
		// The views are looked up after setContentView, because findViewById searches only the
		// content set on this dialog.
		TextView text_dialog_title = (TextView) this
				.findViewById(R.id.text_alert_dialog_title);
		TextView text_dialog_desc = (TextView) this
				.findViewById(R.id.text_alert_dialog_desc);
		text_dialog_desc.setText(desc);
		text_dialog_title.setText(tilte);
		Button confirmBtn = (Button) this
				.findViewById(R.id.button_order_dialog_confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * @param context
	 * @param them
	 * @param desc
	 */
	public ShowAlertDialog(Context context, int them, String desc) {
		super(context, them);
		// desc is not applied here; the layout's own content is shown unchanged.
		View view = View.inflate(context, R.layout.progressbar_dialog, null);
		this.setContentView(view);
	}

}
