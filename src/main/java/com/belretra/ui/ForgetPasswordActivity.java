/*
 * Drives a password reset or change screen: the user enters a phone number, requests an SMS auth
 * code, types a new password twice, and submits. Network calls run on plain background threads and
 * post their results to sessionHandler on the main thread, using what 0 for the auth-code request
 * and what 1 for the reset. A successful code request starts a countdown that re-enables the code
 * button after 60 seconds. It also registers an SmsObserver whose handler fills the code field.
 * The title set in onResume later decides what the success dialog's button does.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.RegistAuthCodeBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.net.RequestPackUtil;
import com.belretra.user.UserService;
import com.belretra.util.SmsObserver;
import com.belretra.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class ForgetPasswordActivity extends BaseActivity {
	
	private TextView backBtn, titleTv;
	private EditText phoneInput, authcodeInput, passwordInput, passwordInputAgain;
	private TextView phoneClear;
	/**
	 * Static, like recLen, mt and handler, so the countdown state and its button reference are
	 * shared across instances of this activity.
	 */
	private static TextView authcodeBtn;
	private TextView pwClear, pwClearAgain;
	private Button cancleButton, sureButton;
	public static final String INTENT_REG_PHONE = "phoneNumber";
	private SmsObserver smsObserver;
	private String mobileNumber, passWord, authCode;
	/**
	 * Seconds left before another auth code may be requested; 0 means the button may be enabled.
	 */
	private static int recLen = 0;
	private final String ERR1_PHONE = "手机号码不能为空，请输入";
	private final String ERR1_NEW_PW = "密码不能为空，请输入";
	private final String ERR2_NEW_PW = "密码需要数字和字母组成,长度在6-10位,请重新输入";
	private final String ERR4_NEW_PW = "密码不能含有空白字符，请重新输入";
	private final String ERR5_NEW_PW = "请先确认要设定的密码是否正确";
	private final String ERR6_NEW_PW = "两次密码输入不一致，请重新输入";
	private static MyThread mt;
	private String type = "";
	// Counts down the seconds until a new auth code may be requested
	private static Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			recLen--;
			authcodeBtn.setText("剩余" + recLen + "秒");
			if(recLen == 0){
				authcodeBtn.setEnabled(true);
				authcodeBtn.setText("获取验证码");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		SysApplication.getInstance().addActivity(this);
		
		findView();
		setListener();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The optional "type" extra keeps its previous value when absent, so it defaults to the
		// empty string.
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		titleTv = (TextView) findViewById(R.id.activity_title_content);
		titleTv.setVisibility(View.VISIBLE);
		// The forget-password title is the default; only a "modify_password" type replaces it, and
		// the success dialog later compares against this title text.
		titleTv.setText("忘记密码");
		if (type != null && !Utils.isEmptyString(type)) {
			if (type.equalsIgnoreCase("forget_password"))
				titleTv.setText("忘记密码");
			else if (type.equalsIgnoreCase("modify_password")) {
				titleTv.setText("修改密码");
			}
		}
	}

	private void findView(){
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		phoneInput = (EditText) findViewById(R.id.forget_password_number_input);
		// When isLogin() reports true, the phone field is prefilled with the stored user id.
		if (isLogin()) {
			phoneInput.setText(UserService.getInstance().getUserId());
		}
		phoneClear = (TextView) findViewById(R.id.forget_password_number_clear);
		authcodeInput = (EditText) findViewById(R.id.forget_password_code_input);
		authcodeBtn = (TextView) findViewById(R.id.forget_password_code_obtain);
		passwordInput = (EditText) findViewById(R.id.forget_pasword_password_input);
		pwClear = (TextView) findViewById(R.id.forget_password_pasword_clear);
		passwordInputAgain = (EditText) findViewById(R.id.forget_password_pasword_again_input);
		pwClearAgain = (TextView) findViewById(R.id.forget_password_pasword_again_clear);
		cancleButton = (Button) findViewById(R.id.forget_password_button_cancel);
		sureButton = (Button) findViewById(R.id.forget_password_button_confirm);
	}

	private void setListener(){
		backBtn.setOnClickListener(mClickListener);
		phoneInput.setOnFocusChangeListener(pedFocusChange);
		phoneClear.setOnClickListener(mClickListener);
		authcodeBtn.setOnClickListener(mClickListener);
		passwordInput.setOnFocusChangeListener(pedFocusChange);
		pwClear.setOnClickListener(mClickListener);
		passwordInputAgain.setOnFocusChangeListener(pedFocusChange);
		pwClearAgain.setOnClickListener(mClickListener);
		cancleButton.setOnClickListener(mClickListener);
		sureButton.setOnClickListener(mClickListener);
	}

	@Override
	public void initData() {
		// The observer is created once and reports codes to handler4SmsAuthCode; it is only
		// registered after a successful code request.
		if (smsObserver == null) {
			smsObserver = new SmsObserver(handler4SmsAuthCode, this);
		}
		// Keeps the code button disabled if a countdown from an earlier instance is still running.
		if (recLen > 0) {
			authcodeBtn.setEnabled(false);
		}
	}

	/**
	 * Checks the phone number, then both passwords, then the auth code, stopping at the first
	 * failure so only one message shows. It also stores the trimmed number, password and code in
	 * fields that resetPassword's thread reads.
	 */
	private boolean vertifyInputMatch() {
		boolean result = false;
		mobileNumber = phoneInput.getText().toString().trim();
		passWord = passwordInput.getText().toString();
		String passwordAgain = passwordInputAgain.getText().toString();
		authCode = authcodeInput.getText().toString();
		if(Utils.isFullfilCarrNum(this, mobileNumber)){
			if(verifyPW(passWord, passwordAgain)){
				if(TextUtils.isEmpty(authCode)){
					Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
				}else{
					result = true;
				}
			}
		}
		return result;
	}

	private void resetPassword() {
		if (vertifyInputMatch()) {
			ProgressBarDialog.getInstance(this).showProgressbar("重置中...");

			// arg1 is 0 only when a response arrived with iResult 0; a null response or any other
			// result gives 1, which sessionHandler shows as a toast.
			new Thread() {
				public void run() {
					RegistAuthCodeBean response = RequestPackUtil
							.getInstance().findBackPassword(mobileNumber, passWord, authCode);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = response;
					if (response != null && response.getiResult() == 0) {
						msg.arg1 = 0;
						sessionHandler.sendMessage(msg);
					} else {
						msg.arg1 = 1;
						sessionHandler.sendMessage(msg);
					}
				};
			}.start();
		}

	}

	private void obtainAuthCode() {
		mobileNumber = phoneInput.getText().toString().trim();
		if(Utils.isFullfilCarrNum(this, mobileNumber)){
			ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
			// The request result is posted unchecked; sessionHandler decides success from iResult
			// and always closes the progress bar.
			new Thread(){
				@Override
				public void run() {
					RegistAuthCodeBean response = RequestPackUtil
							.getInstance().obtainAuthCode(mobileNumber);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = response;
					sessionHandler.sendMessage(msg);
				}
			}.start();
		}
	}

	private Handler sessionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ForgetPasswordActivity.this)
					.closeProgressbar();
			RegistAuthCodeBean ri = (RegistAuthCodeBean) msg.obj;
			String content = "";
			// The server's message is preferred; a null response or message falls back to the
			// generic failure string.
			if (ri != null && ri.getsMsg() != null) {
				content = ri.getsMsg();
			} else {
				content = (ForgetPasswordActivity.this).getResources()
						.getString(R.string.request_failed_tip);
			}
			switch (msg.what) {
			case 0:
				if (ri != null && ri.getiResult() == 0) {
					authcodeBtn.setEnabled(false);
					// Set to 61 because the first tick decrements before displaying, so the button
					// shows 60 first and counts down to 0.
					recLen = 61;
					// One MyThread runnable is kept and reused, but each successful request starts
					// it on a new Thread.
					if(mt == null){
						mt = new MyThread();
					}
					new Thread(mt).start();
					// The sender number the observer listens for comes from the response, or "0"
					// when none is given.
					String sendNumer = "0";
					if (ri.getRegisterTel() != null) {
						sendNumer = ri.getRegisterTel();
					}
					smsObserver.setTelNumber(sendNumer);
					getContentResolver().registerContentObserver(SmsObserver.SMS, true,
							smsObserver);
					// The session id from the code request is stored for the later reset call.
					UserService.getInstance().setSessionId(ri.getSessionID());
				} 
				Toast.makeText(ForgetPasswordActivity.this, content, Toast.LENGTH_SHORT)
				.show();
				break;

			case 1:
				if (msg.arg1 == 0) {
					// Ending the countdown stops MyThread's loop after its current sleep.
					recLen = 0;
					
					Dialog dialog = new Dialog(ForgetPasswordActivity.this,
							R.style.alertdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.alert_single_btn_dialog);
					TextView dialog_desc = (TextView) dialog
							.findViewById(R.id.single_dialog_desc);
					dialog_desc.setText(Utils.fillNullTv(ri.getsMsg()));
					TextView single_dialog_title = (TextView) dialog
							.findViewById(R.id.single_dialog_title);
					single_dialog_title.setText("操作成功");
					Button btn_login = (Button) dialog
							.findViewById(R.id.single_button_confirm);
					// The button label and its action depend on the title chosen in onResume.
					if (titleTv.getText().toString().equalsIgnoreCase("忘记密码")) {
						btn_login.setText("返回登录");
					} else if (titleTv.getText().toString()
							.equalsIgnoreCase("修改密码")) {
						btn_login.setText("确认");
					}
					btn_login.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
						if (titleTv.getText().toString()
								.equalsIgnoreCase("忘记密码")) {
								// Opens the login screen with the registered number as the
								// phoneNumber extra, leaves this screen and clears the stored user
								// id.
								Intent intent = new Intent(ForgetPasswordActivity.this,LoginActivity.class);
								intent.putExtra(INTENT_REG_PHONE, ri.getRegisterTel());
								startActivity(intent);
								onBackPressed();
							dialog.dismiss();
							UserService.getInstance().setUserId(null);
						} else if (titleTv.getText().toString()
							.equalsIgnoreCase("修改密码")) {
							// In the modify case the new password text is written under
							// "user_password" in the "school_uniform" preferences before
							// finishing.
							SharedPreferences sp = getSharedPreferences("school_uniform", Context.MODE_PRIVATE);
							sp.edit().putString("user_password",passwordInput.getText().toString()).commit();
							
								finish();
							}
						}
					});
					dialog.show();
				} else if (msg.arg1 == 1) {
					Toast.makeText(ForgetPasswordActivity.this, content,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Only the first failing check shows a toast, in this order: empty password, empty
	 * confirmation, whitespace, mismatch, then fewer than 6 characters. Passing null as newPw
	 * skips both confirmation checks, which the focus listener uses. For example, "ab 12" with a
	 * matching confirmation fails on whitespace, and "ab12" fails on length.
	 */
	private boolean verifyPW(String pw, String newPw) {
		boolean valid = true;
		String str_toast = null;
		if ("".equals(pw)) {
			str_toast = ERR1_NEW_PW;
		} 
		else if (newPw != null && "".equals(newPw)) {
			str_toast = ERR5_NEW_PW;
		} 
		else if (checkBlank(pw)) {
			str_toast = ERR4_NEW_PW;
		} 
		else if (newPw != null && !pw.equals(newPw)) {
			str_toast = ERR6_NEW_PW;
		} 
		else if (pw != null && pw.length() < 6) {
			str_toast = "密码长度需要在6-10位,请重新输入";
		} 
		if (str_toast != null) {
			Toast.makeText(this, str_toast, Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * Compiles the regex on each call and requires it to match the whole input.
	 */
	private static boolean match(String regex, String input) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		return matcher.matches();
	}
	
	/**
	 * Returns true if the input contains at least one whitespace character anywhere.
	 */
	private boolean checkBlank(String input) {
		Pattern pattern = Pattern.compile("[\\s]+");
		Matcher matcher = pattern.matcher(input);
		boolean flag = false;
		while (matcher.find()) {
			flag = true;
		}
		return flag;
	}

	private class MyThread implements Runnable {
		@Override
		public void run() {
			// Reads the static recLen, which the main-thread handler decrements; the loop ends
			// once it is 0 or less.
			while (recLen > 0) {
				try {
					handler.sendEmptyMessage(0);
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives the code found by SmsObserver. It unregisters the observer so only one code is
	 * taken, then fills the code field and makes its text visible.
	 */
	private Handler handler4SmsAuthCode = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(ForgetPasswordActivity.this).closeProgressbar();
			getContentResolver().unregisterContentObserver(
					smsObserver);
			// msg.obj is used without a null check, so the observer must always send an object.
			String value = msg.obj.toString();
			if (!TextUtils.isEmpty(value) && authcodeInput != null) {
				authcodeInput.setText(value);
				authcodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		}
	};
	
	/**
	 * Shows each field's clear button only while that field has focus, and validates the field
	 * when focus leaves it.
	 */
	private OnFocusChangeListener pedFocusChange = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.forget_password_number_input:
				if(hasFocus){
					phoneClear.setVisibility(View.VISIBLE);
				}else{
					phoneClear.setVisibility(View.GONE);
					if("".equals(phoneInput.getText().toString().trim())){
						Toast.makeText(ForgetPasswordActivity.this, ERR1_PHONE, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.forget_pasword_password_input:
				if(hasFocus){
					pwClear.setVisibility(View.VISIBLE);
				}else{
					pwClear.setVisibility(View.GONE);
					// Passing null checks only the first password, without the confirmation.
					verifyPW(passwordInput.getText().toString(), null);
				}
				break;
			case R.id.forget_password_pasword_again_input:
				if(hasFocus){
					pwClearAgain.setVisibility(View.VISIBLE);
					// Warns when the confirmation field gets focus before a password has been
					// entered above.
					if(TextUtils.isEmpty(passwordInput.getText().toString())){
						Utils.showShortToast(ForgetPasswordActivity.this, "请在上面编辑框内输入要设定的密码");
					}
				}else{
					pwClearAgain.setVisibility(View.GONE);
					// A mismatched confirmation is cleared on leaving the field, so the user must
					// retype it.
					if(!passwordInputAgain.getText().toString().equals(passwordInput.getText().toString())){
						Utils.showShortToast(ForgetPasswordActivity.this, "两次输入密码不一致，请重新输入");
				          passwordInputAgain.setText("");
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The back and cancel paths unregister the SMS observer before leaving, as onKeyDown
			// and onDestroy also do.
			case R.id.activity_title_back:
				getContentResolver().unregisterContentObserver(
						smsObserver);
				onBackPressed();
				break;
			case R.id.forget_password_number_clear:
				phoneInput.setText("");
				break;
			case R.id.forget_password_code_obtain:
				obtainAuthCode();
				break;
			case R.id.forget_password_pasword_clear:
				passwordInput.setText("");
				break;
			case R.id.forget_password_pasword_again_clear:
				passwordInputAgain.setText("");
				break;
			case R.id.forget_password_button_cancel:
				getContentResolver().unregisterContentObserver(
						smsObserver);
				onBackPressed();
				break;
			case R.id.forget_password_button_confirm:
				resetPassword();
				break;
			default:
				break;
			}
		}
	};
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key unregisters the observer; the key is still passed to the superclass so
		// normal back handling happens.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			getContentResolver().unregisterContentObserver(
					smsObserver);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters again on destroy, covering exits that bypass the back and cancel handlers.
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Only delegates to the superclass, so onResume's getIntent() sees the new intent's "type"
		// extra.
		super.setIntent(newIntent);
	}
}
