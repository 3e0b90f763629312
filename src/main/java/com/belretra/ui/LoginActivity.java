/*
 * Collects a phone number and password, checks them locally, then runs the login request on a
 * background thread and hands the outcome to sessionHandler on the UI thread. execLogin sets
 * msg.arg1 to 0 for success, 2 for result codes 11 or 12, 3 for code 40 and 1 for anything else.
 * The handler picks a screen change, error feedback or dialog from that code. The mobileNumber and
 * password fields are written by the login click before the request starts. The handler reads them
 * again when it saves credentials to the "school_uniform" preferences.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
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
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.constants.Constants;
import com.belretra.dialog.MyUnifiedDialog;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.interfaces.IDialogBtnClickInterface;
import com.belretra.user.UserService;
import com.belretra.util.VolleySingleton;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity{
	
	private EditText phoneNumberInput;
	private EditText passwordInput;
	private ImageView phoneClear;
	private ImageView pwClear;
	private TextView backBtn;
	private TextView title;
	private TextView tip;
	
	/**
	 * Last submitted, normalized phone number. The login click sets it and sessionHandler reads it
	 * later, so it holds the value that was sent to execLogin.
	 */
	private String mobileNumber;
	private String password;
	private Button loginBtn;
	private TextView registBtn;
	private TextView forgetPassword;
	private View view;
	/**
	 * Preferences file "school_uniform". user_id and user_password are written here after a
	 * successful login, or after the user confirms the code 11/12 dialog.
	 */
	private SharedPreferences sp;
	
	public static boolean isLoginning = false;
	public final static String PARAM_PHONE = "mobileNumber";
	public final static int REQ_CODE_PW = 1001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Registers this activity with SysApplication, the same object whose exit() is called from
		// onBackPressed.
		SysApplication.getInstance().addActivity(this);
		sp = this.getSharedPreferences("school_uniform", MODE_PRIVATE);
		// The layout is inflated into the view field first. normalFlow sets it as content, and
		// only after that can findView look up the widgets.
		view = View.inflate(this, R.layout.login_activity, null); 
		normalFlow();
		this.isSimulate = false;
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void normalFlow(){
		this.setContentView(view);
		findView();
		setClickEvent();
	}
	
	@Override
	public void initData() {
		// Pre-fills the phone field from a "phoneNumber" extra. With no extras or a null value,
		// the field keeps its current content.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			String phone = bundle.getString("phoneNumber");
			if(phone!=null)
				phoneNumberInput.setText(phone);
		}
	}
	
	private void findView() {
		phoneNumberInput = (EditText) findViewById(R.id.mobile_number_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		phoneClear = (ImageView) findViewById(R.id.home_mobile_number_clear);
		pwClear = (ImageView) findViewById(R.id.password_input_clear);
		backBtn = (TextView) findViewById(R.id.activity_title_back);
		title = (TextView) findViewById(R.id.activity_title_content);
		title.setText("登录");
		tip = (TextView) findViewById(R.id.tip);
		loginBtn = (Button) findViewById(R.id.requestProductsInterface);
		registBtn = (TextView) findViewById(R.id.login_register);
		forgetPassword = (TextView) findViewById(R.id.login_find_password);
	}

	private void setClickEvent() {
		phoneClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneNumberInput.setText("");
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		phoneNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each clear icon is visible only while its own field has focus.
				if (hasFocus)
					phoneClear.setVisibility(View.VISIBLE);
				else {
					phoneClear.setVisibility(View.GONE);
				}
			}
		});
		pwClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					pwClear.setVisibility(View.VISIBLE);
				else {
					pwClear.setVisibility(View.GONE);
				}
			}
		});
		// 忘记密码
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				intent.putExtra("type", "forget_password");
				startActivity(intent);
			}
		});
		// 登录方法
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the phone number is trimmed; the password is taken exactly as typed,
				// including spaces.
				mobileNumber = phoneNumberInput.getText().toString().trim();
				password = passwordInput.getText().toString();
				if ("".equals(mobileNumber)) {
					Toast.makeText(LoginActivity.this, "手机号码不能为空",
							Toast.LENGTH_SHORT).show();

				} else {
					// Accepts 11 digits starting with 1, with a second digit of 3, 4, 5, 7 or 8.
					// Example: "+8613812345678" loses the "+" to become "8613812345678", the 86
					// prefix is cut to give "13812345678", and that matches.
					String match = "[1][34578]\\d{9}";
					// 去除+
					mobileNumber = mobileNumber.replace("+", "");
					// 去掉开头的国家码86
					if (mobileNumber.startsWith("86")) {
						// The prefix is cut once, before matching, so the pattern sees the bare
						// 11-digit number.
						mobileNumber = mobileNumber.substring(2);
					}
					if (!mobileNumber.matches(match)) {
						Toast.makeText(LoginActivity.this, "亲，您的手机号码格式不正确!", Toast.LENGTH_SHORT).show();
					} else {

						if (password == null || password.equals("")) {
							Toast.makeText(LoginActivity.this, "密码不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							// Passwords under six characters stop here; anything six or longer
							// goes on to execLogin.
							if (password.length() < 6) {
								Toast.makeText(LoginActivity.this,
										"密码长度需要在6-10位,请重新输入",
										Toast.LENGTH_SHORT).show();
							} else {
								// Passes the normalized number rather than the raw input, so the
								// request carries it without "+" or the 86 prefix.
								execLogin(mobileNumber, password);
							}
						}
					}
				}
			}

		});
		registBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginActivity.this.startActivity(new Intent(LoginActivity.this,RegistActivity.class));
			}
		});
		tip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the guide page in WapShowActivity, passing the title and
				// Constants.XIN_SHOU_ZHI_YIN as the "wap_title" and "wap_URL" extras.
				Intent intent = new Intent(LoginActivity.this, WapShowActivity.class);
				intent.putExtra("wap_title", "新手指引");
				intent.putExtra("wap_URL", Constants.XIN_SHOU_ZHI_YIN);
				startActivity(intent);
			}
		});
	}
	
	private void execLogin(final String userId, final String password) {
		// The progress dialog is shown on the UI thread. Both network calls then run on a new
		// thread because they return their results directly, and only sessionHandler touches views
		// afterwards.
		ProgressBarDialog.getInstance(this).showProgressbar("登录中...");
		new Thread() {
			@Override
			public void run() {
				// A missing token falls back to an empty string, so login is still attempted
				// without one.
				String deviceToken = LoginActivity.this.getSharedPreferences("deviceToken", MODE_PRIVATE).getString("deviceToken", "");
				LoginInfoBean response = RequestUtils().login(userId, password, deviceToken);
				Message msg = new Message();
				// what is always 0; the outcome travels in arg1 and the response bean in obj.
				msg.what = 0;
				msg.obj = response;
				if (response != null && response.getiResult() == 0) {
					// On result 0, user id and session are stored in UserService before
					// studentDispatch runs.
					UserService.getInstance().setUserId(userId);
					UserService.getInstance().setSessionId(response.getSessionID());
					StudentDetailInfoBean sdib = RequestUtils().studentDispatch(userId);
					// Only the first student entry is kept. A null response or empty list leaves
					// the stored student info unchanged, and the login still counts as a success.
					if(sdib!=null&&sdib.getStudentInfo().size() > 0){
						UserService.getInstance().setSiic(sdib.getStudentInfo().get(0));
					}
					msg.arg1 = 0;
					sessionHandler.sendMessage(msg);
				} else if(response!=null&&(11 == response.getiResult()||12 == response.getiResult())){
					// Codes 11 and 12 also store the user id and session, but the handler asks the
					// user to confirm before leaving this screen.
					UserService.getInstance().setUserId(userId);
					UserService.getInstance().setSessionId(response.getSessionID());
					msg.arg1 = 2;
					sessionHandler.sendMessage(msg);
				} else if(response!=null&&40 == response.getiResult()){
					msg.arg1 = 3;
					sessionHandler.sendMessage(msg);
				} else {
					// A null response lands here too, so a failed request and an unknown code
					// share the error path.
					msg.arg1 = 1;
					sessionHandler.sendMessage(msg);
				}
			}
		}.start();
	}
		
	/**
	 * Built with the no-argument Handler constructor while the activity is created on the UI
	 * thread. handleMessage therefore runs on that thread's looper and may update views.
	 */
	private Handler sessionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressBarDialog.getInstance(LoginActivity.this).closeProgressbar();
			final LoginInfoBean ri = (LoginInfoBean) msg.obj;
			// Uses the server message when present, otherwise the generic request_failed_tip
			// string. ri can be null only on the arg1 1 path.
			String content = ri != null&& ri.getsMsg() != null ? ri.getsMsg() : LoginActivity.this.getResources().getString(R.string.request_failed_tip);
			switch (msg.what) {
			case 0:
				ProgressBarDialog.getInstance(LoginActivity.this).closeProgressbar();
				if(msg.arg1 == 0){
					// Credentials are saved only on success, from the fields set by the last login
					// click.
					sp.edit().putString("user_id", mobileNumber).commit();
					sp.edit().putString("user_password", password).commit();
					Toast.makeText(LoginActivity.this, content, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(LoginActivity.this, HomeFrameworkActivity.class));
					switchAnim();
	    			// finish() takes login off the back stack, so pressing back on the home screen
	    			// does not return here.
	    			finish();
				} else if(msg.arg1 == 1){	
					Toast.makeText(LoginActivity.this, content, Toast.LENGTH_SHORT).show();
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					// Pattern: wait 100 ms, vibrate 400 ms, wait 100 ms, vibrate 400 ms. Repeat
					// index -1 plays it once.
					long[] pattern = {100, 400, 100, 400};
					vibrator.vibrate(pattern,  -1);  
					// Shakes the root content view horizontally between -3 and +3 pixels. Each
					// pass takes 100 ms and repeats 5 times in reverse mode, giving 6 passes or
					// about 600 ms.
					TranslateAnimation translateAnimation = new TranslateAnimation(-3, 3, 0, 0);
					translateAnimation.setDuration(100);
					translateAnimation.setRepeatCount(5);
					translateAnimation.setRepeatMode(Animation.REVERSE);
					((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(translateAnimation);
				} else if(msg.arg1 == 2) {
					// The cancel callback is empty. Only confirm saves credentials and leaves, so
					// cancelling keeps the user on the login screen.
					MyUnifiedDialog dialog = new MyUnifiedDialog(LoginActivity.this, false, false, new IDialogBtnClickInterface() {
						
						@Override
						public void onClickConfirm() {
							sp.edit().putString("user_id", mobileNumber).commit();
							sp.edit().putString("user_password", password).commit();
							// Code 11 opens PerfectPersonalInfoActivity with the phone and student
							// system id. The other value that can reach this branch, 12, opens
							// AuthPersonalInfoActivity with just the phone.
							if(ri.getiResult()==11){
								PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();
								ppib.setRegisterTel(ri.getRegisterTel());
								ppib.setStudentSystemId(ri.getStudentSystemId());
								Intent mIntent = new Intent(LoginActivity.this, PerfectPersonalInfoActivity.class);
								mIntent.putExtra("perfect_info_extra", ppib);
								startActivity(mIntent);
							} else {
								AuthPersonalInfoBean api = new AuthPersonalInfoBean();
								api.setRegisterTel(ri.getRegisterTel());
								Intent mIntent = new Intent(LoginActivity.this, AuthPersonalInfoActivity.class);
								mIntent.putExtra("auth_info_extra", api);
								startActivity(mIntent);
							}
							switchAnim();
			    			finish();
						}
						
						@Override
						public void onClickCancel() {}
					} ,null);
					dialog.setContent(content);
				} else if(msg.arg1 == 3) {
					// Captured as final so the confirm callback can open it later.
					final String url = ri.getUrl();
					MyUnifiedDialog dialog = new MyUnifiedDialog(LoginActivity.this, false, false, new IDialogBtnClickInterface() {
						
						@Override
						public void onClickConfirm() {
							// A null URL makes Uri.parse throw, and a URL with no handling
							// activity makes startActivity throw. Either way the exception is
							// caught and reported with a toast.
							try {
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);	
							} catch (Exception e) {
								Toast.makeText(LoginActivity.this, "无法打开链接", Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void onClickCancel() {}
					} ,null);
					dialog.setContent(content);
				}
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1003 for REQ_CODE_PW carries a "phoneNumberInput" extra that replaces the phone
		// field; a null value clears the field.
		if (requestCode == REQ_CODE_PW) {
			if (resultCode == 1003) {
				String phone = data.getExtras().getString("phoneNumberInput");
				if (phone == null) {
					phone = "";
				}
				phoneNumberInput.setText(phone);
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at the newest intent, so a later read in initData sees the
		// latest phoneNumber extra.
		setIntent(intent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the Volley disk cache is closed and
		// SysApplication.exit() is called.
		VolleySingleton.getInstance(this, false).closeDiskLruCache();
		SysApplication.getInstance().exit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
