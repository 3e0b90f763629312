/*
 * Wraps a themed Dialog that shows a title, an HTML-formatted message, and either one confirm
 * button or a confirm/cancel pair, chosen by mutiButtons. The constructor builds and shows the
 * dialog at once through initDialog. initDialog also wires each button to the caller's
 * IDialogBtnClickInterface and dismisses after the callback. The text setters can be called
 * afterwards to replace the defaults; each passes its text through Utils.fillNullTv and
 * Html.fromHtml and does nothing if its view is absent. showDialog and dismissDialog act only once
 * a dialog exists.
 */
package com.belretra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.util.Utils;

public class MyUnifiedDialog {
	
	private Context context;
	
	private TextView titleTextView;
	
	private TextView contentTextView;
	
	private Button confirmBtn;
	
	private Button cancelBtn;
	
	private Dialog dialog;
	
	private boolean mutiButtons;
	
	public MyUnifiedDialog(Context context, boolean cancelAble, boolean mutiButtons, final IDialogBtnClickInterface clickBtnListener, 
			DialogInterface.OnCancelListener cancelListener) {
		this.context = context;
		if (this.mutiButtons != mutiButtons) {
			this.dialog = null;
		}
		this.mutiButtons = mutiButtons;
		// On a new object dialog is still null, so initDialog runs here and the dialog appears as
		// soon as it is constructed.
		if (dialog == null) {
			initDialog(cancelAble, mutiButtons, clickBtnListener, cancelListener);
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();		
		}
	}
	
	/**
	 * This replaces the fixed 温馨提示 title that initDialog sets, and markup such as <b> in the text
	 * is rendered as styling.
	 */
	public void setTitle(String title) {
		if (titleTextView != null) { 
			titleTextView.setText(Html.fromHtml(Utils.fillNullTv(title)));
		}
	}
	
	public void setContent(String content) {
		if (contentTextView != null) {
			contentTextView.setText(Html.fromHtml(Utils.fillNullTv(content)));
		}
	}
	
	public void setConfirmBtnText(String confirmTxt) {
		if (confirmBtn != null) {
			confirmBtn.setText(Html.fromHtml(Utils.fillNullTv(confirmTxt)));
		}
	}
	
	/**
	 * In single-button mode cancelBtn is never assigned, so this call has no effect there.
	 */
	public void setCancelBtnText(String cancelTxt) {
		if (cancelBtn != null) {
			cancelBtn.setText(Html.fromHtml(Utils.fillNullTv(cancelTxt)));
		}
	}
	
	private void initDialog(boolean cancelAble, boolean mutiButtons, final IDialogBtnClickInterface clickBtnListener, 
			DialogInterface.OnCancelListener cancelListener) {
		
		// Both branches use the alertdialog style and block dismissal by outside touches. Only the
		// multi-button branch applies cancelAble, so the single-button dialog keeps Dialog's
		// default and can be cancelled with the back key.
		if (mutiButtons) {
			dialog = new Dialog(context, R.style.alertdialog);
			dialog.setCanceledOnTouchOutside(false);// 点击外层不消失
			dialog.setCancelable(cancelAble);
			dialog.setContentView(R.layout.alert_muti_btn_dialog);
			contentTextView = (TextView) dialog.findViewById(R.id.muti_dialog_desc);
			titleTextView = (TextView) dialog.findViewById(R.id.muti_dialog_title);
			titleTextView.setText("温馨提示");
			confirmBtn = (Button) dialog.findViewById(R.id.muti_button_confirm);
			cancelBtn = (Button) dialog.findViewById(R.id.muti_button_cancel);
			
			// clickBtnListener is dereferenced only on click, so a null listener fails on the
			// first button press, not at construction.
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is told before the dismiss, so during the callback the dialog
					// still reports itself as showing.
					clickBtnListener.onClickCancel();
					dialog.dismiss();
				}
			});
			
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickBtnListener.onClickConfirm();
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			dialog = new Dialog(context, R.style.alertdialog);
			dialog.setCanceledOnTouchOutside(false);// 点击外层不消失
			dialog.setContentView(R.layout.alert_single_btn_dialog);
			contentTextView = (TextView) dialog.findViewById(R.id.single_dialog_desc);
			titleTextView = (TextView) dialog.findViewById(R.id.single_dialog_title);
			titleTextView.setText("温馨提示");
			confirmBtn = (Button) dialog.findViewById(R.id.single_button_confirm);
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickBtnListener.onClickConfirm();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
