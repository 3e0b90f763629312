/*
 * Callback pair for a dialog's two buttons, cancel and confirm.
 */
package com.belretra.interfaces;

public interface IDialogBtnClickInterface {
    public void onClickCancel();
    public void onClickConfirm();
}
