/*
 * Runs the registration screen, where the user enters a phone number, a password and an SMS code.
 * A "get code" click checks the inputs and calls obtainAuthCode on a background thread;
 * sessionHandler gets the reply and starts a 61-second countdown through MyThread and the static
 * handler. It also registers smsObserver, whose result reaches handler4SmsAuthCode and fills the
 * code field. A register click checks the inputs, sends the request off the main thread, and on
 * success shows a dialog whose button starts autoLogin; loginHandler then saves the credentials
 * and opens the next screen. The fields mobileNumber and passWord are shared by validation,
 * registration, login and saving, so they must be set before those steps run.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.AuthPersonalInfoBean;
import com.belretra.beans.LoginInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.RegistAuthCodeBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;
import com.belretra.util.SmsObserver;
import com.belretra.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 *
 */

@SuppressLint("HandlerLeak")
public class RegistActivity extends BaseActivity {
	
	public static final String INTENT_REG_PHONE = "phoneNumber";
	private final String ERR1_PHONE = "手机号码不能为空，请输入";
	private final String ERR1_NEW_PW = "密码不能为空，请输入";
	private final String ERR4_NEW_PW = "密码不能含有空白字符，请重新输入";
	/**
	 * verifyPW shows this message when the password is shorter than 6 characters.
	 */
	public static final String PASSWORD_UNMATCH_LENGTH = "密码长度需要在6-10位,请重新输入";
	public static final String PASSWORD_UNMATCH = "密码需要数字和字母组成,长度在6-10位,请重新输入";
	
	/** 手机号码编辑框 */
	private EditText phoneInput;
	/** 密码编辑框 */
	private EditText passwordInput;
	/** 验证码编辑框 */
	private EditText authcodeInput;

	/** 清除手机号码 按钮 */
	private ImageView phoneClear;
	/** 清除密码 按钮 */
	private ImageView pwClear;

	/** 获取验证码 按钮 */
	private static TextView authcodeBtn;
	/** 注册 按钮 */
	private Button registBtn;
	/** 返回 按钮 */
	private TextView backBtn;
	/** 标题 */
	private TextView title;
	
	/**
	 * Set by vertifyInputMatch (mobileNumber is also set by the get-code click). They are read
	 * later by the register thread, by autoLogin from the success dialog, and by loginHandler when
	 * it saves the credentials.
	 */
	private String mobileNumber;
	private String passWord;
	private String authCode;
	
	/**
	 * Seconds left in the code countdown. It is set to 61 when a code is sent and lowered by one
	 * on each handler tick, and MyThread stops when it reaches 0. Because it is static, a new
	 * instance can see a countdown that is still running in initData.
	 */
	private static int recLen;
	private static MyThread mt;
	
	/**
	 * Preferences file where loginHandler stores user_id and user_password after a login.
	 */
	private SharedPreferences sp;

	// watches incoming sms to read the auth code.
	private SmsObserver smsObserver;
	// receives the auth code read by the SmsObserver and fills it into the input.
	private Handler handler4SmsAuthCode = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// The progress bar is closed here and the observer is unregistered, so only the first
			// code read gets filled in.
			ProgressBarDialog.getInstance(RegistActivity.this).closeProgressbar();
			//auth code received, stop observing sms.
			RegistActivity.this.getContentResolver().unregisterContentObserver(
					smsObserver);
			// msg.obj must not be null, because toString is called on it before the empty check.
			String value = msg.obj.toString();
			if (!TextUtils.isEmpty(value) && authcodeInput != null) {
				authcodeInput.setText(value);
				// Shows the filled-in code as plain visible text instead of masked input.
				authcodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		SysApplication.getInstance().addActivity(this);
		sp = getSharedPreferences("school_uniform", MODE_PRIVATE);
		// findView must run before setListener, because the listeners are attached to the views it
		// looks up.
		findView();
		setListener();
	}

	private void findView() {
		phoneInput = (EditText) findViewById(R.id.regist_number_input);
		passwordInput = (EditText) findViewById(R.id.regist_password_input);
		authcodeInput = (EditText) findViewById(R.id.regist_code_input);
		phoneClear = (ImageView) findViewById(R.id.regist_number_clear);
		pwClear = (ImageView) findViewById(R.id.regist_password_input_clear);
		// authcodeBtn is static, so the static countdown handler always updates whichever button
		// was assigned here last.
		authcodeBtn = (TextView) findViewById(R.id.regist_code_obtain);
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("注册");
		registBtn = (Button) findViewById(R.id.regist_apply);
	}
	
	@Override
	public void initData() {
		// The observer is created only once and reports to handler4SmsAuthCode.
		if(this.smsObserver == null) {
			smsObserver = new SmsObserver(this.handler4SmsAuthCode, this);
		}
		// A countdown left running by an earlier instance keeps the new button disabled until the
		// handler re-enables it at 0.
		if(recLen>0){
			authcodeBtn.setEnabled(false);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return the newest one.
		setIntent(intent);
	}
	
	private void setListener() {
		authcodeBtn.setOnClickListener(mClickListener);
		registBtn.setOnClickListener(mClickListener);
		backBtn.setOnClickListener(mClickListener);
		phoneClear.setOnClickListener(mClickListener);
		pwClear.setOnClickListener(mClickListener);
		phoneInput.setOnFocusChangeListener(pedFocusChange);
		passwordInput.setOnFocusChangeListener(pedFocusChange);
	}

	/**
	 * Checks the phone number first, then the password, then that the code is not empty, and
	 * stores all three in fields for regist. Because of the && short-circuit, a failed phone check
	 * skips verifyPW, so at most one password toast appears. Only the phone number is trimmed.
	 */
	private boolean vertifyInputMatch() {
		boolean result = false; 
		mobileNumber = phoneInput.getText().toString().trim();
		passWord = passwordInput.getText().toString();
		authCode = authcodeInput.getText().toString();
		if(Utils.isFullfilCarrNum(this, mobileNumber)&&verifyPW(passWord)) {
			if(TextUtils.isEmpty(authCode)) {
				Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * While a field has focus its clear icon is visible. When focus leaves, an empty phone number
	 * shows a toast, and the password is run through verifyPW, which shows its own toast.
	 */
	private View.OnFocusChangeListener pedFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			switch (v.getId()) {
			case R.id.regist_number_input:
				if (hasFocus) {
					phoneClear.setVisibility(View.VISIBLE);
				} else {
					phoneClear.setVisibility(View.GONE);
					if ("".equals(phoneInput.getText().toString().trim())) {
						Toast.makeText(RegistActivity.this, ERR1_PHONE,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.regist_password_input:
				if (hasFocus) {
					pwClear.setVisibility(View.VISIBLE);
				} else {
					pwClear.setVisibility(View.GONE);
					verifyPW(passwordInput.getText().toString());
				}
				break;
			default:
				break;
			}
		}

	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// 返回
			case R.id.activity_title_back:
				// The SMS observer is unregistered before leaving, so it stops watching once the
				// screen is gone.
				RegistActivity.this.getContentResolver().unregisterContentObserver(smsObserver);
				onBackPressed();
				break;
			// 清除手机号码,密码（输入框）
			case R.id.regist_number_clear:
				phoneInput.setText("");
				break;
			case R.id.regist_password_input_clear:
				passwordInput.setText("");
				break;

			// 获取验证码
			case R.id.regist_code_obtain:
				mobileNumber = phoneInput.getText().toString().trim();
				String password = passwordInput.getText().toString();
				// The password is checked here even though only the phone number is sent, so bad
				// input is caught before a code is requested.
				if(Utils.isFullfilCarrNum(RegistActivity.this, mobileNumber)&&verifyPW(password)) {
					obtainAuthCode();
				}
				break;

			// 注册
			case R.id.regist_apply:
				regist();
				break;

			default:
				break;
			}
		}
	};
	
	private void obtainAuthCode() {
		// The number is read again inside the thread, so an edit made after this check is what
		// gets sent. The reply reaches sessionHandler with what 0.
		if(Utils.isFullfilCarrNum(this, phoneInput.getText().toString().trim())) {
			ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
			new Thread() {
				@Override
				public void run() {
					RegistAuthCodeBean response = RequestUtils().obtainAuthCode(phoneInput.getText().toString().trim());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = response;
					sessionHandler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * arg1 is 0 only when the response exists and iResult is 0. A null response or any other
	 * result gives 1, which sessionHandler shows as a failure dialog.
	 */
	private void regist() {
		if(vertifyInputMatch()) {
			ProgressBarDialog.getInstance(this).showProgressbar("注册中...");
			new Thread() {
				@Override
				public void run() {
					RegistAuthCodeBean response = RequestUtils().register(mobileNumber, passWord, authCode);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = response;
					if(response!=null&&response.getiResult() == 0) {
						msg.arg1 = 0;
						sessionHandler.sendMessage(msg);
					} else {
						msg.arg1 = 1;
						sessionHandler.sendMessage(msg);
					}
				}
			}.start();
		}
		
	}
	
	/**
	 * Logs in on a background thread with the stored device token, which is empty if none is
	 * saved. Result 0 stores the user and session and loads the first student record, giving arg1
	 * 0. Results 11 and 12 store the user and session only, giving arg1 2. Anything else gives
	 * arg1 1. Every reply is sent with what 0.
	 */
	private void autoLogin(final String userId,final String password) {
		ProgressBarDialog.getInstance(this).showProgressbar("请稍后...");
		new Thread() {
			public void run() {
				String deviceToken = getSharedPreferences("deviceToken",
						MODE_PRIVATE).getString("deviceToken", "");
				LoginInfoBean response = RequestUtils().login(userId, password, deviceToken);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = response;
				if(response!=null&&response.getiResult() == 0) {
					UserService.getInstance().setUserId(userId);
					UserService.getInstance().setSessionId(response.getSessionID());
					StudentDetailInfoBean sdib = RequestUtils().studentDispatch(userId);
					if(sdib!=null&&sdib.getStudentInfo().size()>0) {
		        		UserService.getInstance().setSiic(sdib.getStudentInfo().get(0));
		        	}
					msg.arg1 = 0;
					loginHandler.sendMessage(msg);
				} else if (response!=null && (11 == response.getiResult() || 12 == response.getiResult())) {
					UserService.getInstance().setUserId(userId);
					UserService.getInstance().setSessionId(response.getSessionID()); 
					msg.arg1 = 2;
					loginHandler.sendMessage(msg);
				} else {
					msg.arg1 = 1;
					loginHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	
	// handler for RequestUtils
	private Handler sessionHandler = new Handler() {

		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(RegistActivity.this).closeProgressbar();
			RegistAuthCodeBean ri = (RegistAuthCodeBean) msg.obj;
			// Uses the server message when one is present, otherwise the request_failed_tip
			// string. The same text is used for the toast and the failure dialog.
			String content = ri!=null&&!TextUtils.isEmpty(ri.getsMsg()) ? ri.getsMsg():getResources().getString(R.string.request_failed_tip);
			
			switch (msg.what) {
			case 0: 
				if(ri!=null&&ri.getiResult() == 0) {
					authcodeBtn.setEnabled(false);
					// Starting at 61 makes the first tick display 60 and re-enable the button
					// after 61 ticks, about 61 seconds.
					recLen = 61;
					if(mt==null){
						mt = new MyThread();
					}
					// Each code request starts a new thread running the shared Runnable. Its loop
					// ends once recLen reaches 0.
					new Thread(mt).start();
					// "0" is passed to the observer when the response carries no registration
					// number.
					String sendNumer = "0";
					if (ri.getRegisterTel() != null) {
						sendNumer = ri.getRegisterTel();
					}
					smsObserver.setTelNumber(sendNumer);
	                // watch incoming sms for the auth code
	                RegistActivity.this.getContentResolver().registerContentObserver(SmsObserver.SMS, true,
	                			smsObserver);
	                
	                // The session id from the code request is kept in UserService after each
	                // successful code request.
	                UserService.getInstance().setSessionId(ri.getSessionID());
				}
				Toast.makeText(RegistActivity.this, content, Toast.LENGTH_LONG).show();
				break;
			case 1: // 注册
				if(msg.arg1 == 0) {
					// Setting recLen to 0 makes MyThread's loop condition fail at its next check.
					recLen = 0;//注册成功
					
					final Dialog dialog = new Dialog(RegistActivity.this, R.style.alertdialog);
					dialog.setCanceledOnTouchOutside(false);
	        		dialog.setContentView(R.layout.alert_single_btn_dialog);
	        		TextView dialog_desc = (TextView) dialog.findViewById(R.id.single_dialog_desc);
	        		StringBuffer sbDesc = new StringBuffer();
					sbDesc.append("恭喜您，");
					sbDesc.append("<font color=#FF8F17>");
					// The registered number from the response is shown in orange, because the text
					// goes through Html.fromHtml.
					sbDesc.append(ri.getRegisterTel());
					sbDesc.append("</font>");
					sbDesc.append("，您已成功注册，赶快去体验吧！");
	        		dialog_desc.setText(Html.fromHtml(sbDesc.toString()));
	        		TextView dialog_title = (TextView) dialog.findViewById(R.id.single_dialog_title);
	        		dialog_title.setText("注册成功");
	        		Button btn_login = (Button) dialog.findViewById(R.id.single_button_confirm);
	        		
	        		btn_login.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Login runs on its own thread, so the user id cleared next is set
							// again by that thread when the server returns 0, 11 or 12.
							autoLogin(mobileNumber, passWord);
							dialog.dismiss();
							UserService.getInstance().setUserId(null);
						}
					});
	        		dialog.show();
				} else if(msg.arg1 == 1) {
					final Dialog mDialog = new Dialog( RegistActivity.this, R.style.alertdialog);
		    		mDialog.setCanceledOnTouchOutside(false);
					mDialog.setContentView(R.layout.alert_single_btn_dialog);
					TextView desc = (TextView) mDialog.findViewById(R.id.single_dialog_desc);
					TextView title = (TextView) mDialog.findViewById(R.id.single_dialog_title);
					title.setText("注册失败");
					desc.setText(content);
					Button confirm = (Button) mDialog.findViewById(R.id.single_button_confirm);
					confirm.setText("确认");
	        		confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
	        		mDialog.show();
				}
				break;
			}
		};
	};
	
	// handler for Request Utils
	private Handler loginHandler = new Handler() {

		// arg1 0 saves the credentials and moves to the home screen, finishing this one. arg1 1
		// toasts, vibrates and shakes the layout. arg1 2 saves the credentials and opens the
		// completion screen for result 11 or the authentication screen otherwise, leaving this
		// activity open.
		public void handleMessage(Message msg) {
			ProgressBarDialog.getInstance(RegistActivity.this).closeProgressbar();
			LoginInfoBean ri = (LoginInfoBean)msg.obj;
			String content =ri!=null && ri.getsMsg() != null ? ri.getsMsg() : getResources().getString(R.string.request_failed_tip);
			switch (msg.what) {
			case 0:
				ProgressBarDialog.getInstance(RegistActivity.this).closeProgressbar();
				if(msg.arg1 == 0) {
					sp.edit().putString("user_id", mobileNumber).commit(); 
					sp.edit().putString("user_password", passWord).commit();
					Toast.makeText(RegistActivity.this, content, Toast.LENGTH_SHORT).show();
		        	startActivity(new Intent(RegistActivity.this, HomeFrameworkActivity.class));
		        	finish();
				} else if(msg.arg1 == 1) {
					Toast.makeText(RegistActivity.this, content, Toast.LENGTH_SHORT).show();
					Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400};
					// The pattern alternates off and on times in milliseconds starting with a
					// delay, and -1 plays it once without repeating.
					vibrator.vibrate(pattern, -1);
					// Moves the root view between -3 and 3 pixels, 100 ms per pass, with 5
					// reversing repeats, about 600 ms in all.
					Animation translateAnimation = new TranslateAnimation(-3, 3, 0, 0);
					translateAnimation.setDuration(100);
					translateAnimation.setRepeatCount(5);
					translateAnimation.setRepeatMode(Animation.REVERSE);
					((ViewGroup)findViewById(android.R.id.content)).getChildAt(0).startAnimation(translateAnimation);
				} else if(msg.arg1 == 2) {
					sp.edit().putString("user_id", mobileNumber).commit(); 
					sp.edit().putString("user_password", passWord).commit();
					if (ri.getiResult() == 11) {// 信息待完善
						PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();
						ppib.setRegisterTel(ri.getRegisterTel());
						ppib.setStudentSystemId(ri.getStudentSystemId());
						Intent mIntent = new Intent(RegistActivity.this,PerfectPersonalInfoActivity.class);
						mIntent.putExtra("perfect_info_extra",ppib);
						startActivity(mIntent);
					} else { // 信息待认证
						AuthPersonalInfoBean api = new AuthPersonalInfoBean();
						api.setRegisterTel(ri.getRegisterTel());
						Intent mIntent = new Intent(RegistActivity.this,AuthPersonalInfoActivity.class);
						mIntent.putExtra("auth_info_extra",api);
						startActivity(mIntent);
					}
				} 
				break;
			}
		};
	};
		
	/**
	 * 短信验证码倒计时
	 */
	private static Handler handler = new Handler(){
        // Each tick lowers the shared recLen and shows the seconds left. At 0 it re-enables the
        // button and restores its label.
        public void handleMessage(android.os.Message msg) {
        	recLen --;
        	authcodeBtn.setText("剩余"+recLen+"秒");
            if(recLen==0){//结束计时
            	authcodeBtn.setEnabled(true);
            	authcodeBtn.setText("获取验证码");
			}
        };
	};
	
	/**
	 * Sends one tick per second while recLen is above 0. The count is lowered only by the handler,
	 * so the loop ends through those handled ticks: with recLen at 1, one tick is sent, the
	 * handler makes it 0, and the next check exits.
	 */
	private class MyThread implements Runnable{
		@Override
		public void run() {
			while (recLen > 0) {
				try {
					handler.sendEmptyMessage(0);
					Thread.sleep(1000); // 休眠1000毫秒
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Checks run in order: empty or null, then any whitespace, then length under 6, and the first
	 * failure is the message shown. For example, "ab c12" fails on whitespace, "abc12" fails on
	 * length, and "abc123" passes. It returns false exactly when a toast was shown.
	 */
	private boolean verifyPW(String pw) {
		boolean result = true;
		String str_toast = null;
		if ("".equals(pw) || pw == null) {
			str_toast = ERR1_NEW_PW;
		} else {
			if (checkBlank(pw)) {
				str_toast = ERR4_NEW_PW;
			} else if (pw != null && pw.length() < 6) {
				str_toast = PASSWORD_UNMATCH_LENGTH;
			}
		}

		if (str_toast != null) {
			Toast.makeText(RegistActivity.this, str_toast, Toast.LENGTH_LONG)
					.show();
			result = false;
		}
		return result;
	}

	private static boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * Returns true if the string holds whitespace anywhere. The loop visits every match, but a
	 * single match already decides the result.
	 */
	private boolean checkBlank(String str) {
		String regex = "[\\s]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		boolean flag = false;
		while (matcher.find()) {
			flag = true;
		}
		return flag;
	}
	

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==  KeyEvent.KEYCODE_BACK){
			// The observer is unregistered when the back key is pressed, and back handling is then
			// left to the superclass.
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer again when the activity is destroyed, also covering exits that
		// did not go through the back paths.
		getContentResolver().unregisterContentObserver(smsObserver);
	}

}
