/*
 * Shows the splash layout, turns on push registration, then tries to log in with saved credentials
 * on a worker thread while a 3-second timer runs. The flags isTimeTaskRunning and isLoginning are
 * shared by the timer and sessionHandler, so whichever of the two finishes last calls
 * loginHandle(). loginHandle() reads the shared response field to pick the next screen, then
 * closes the splash. Both upgrade callbacks end in noUpgradeFlow(), which starts the login and the
 * timer together.
 */
package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.belretra.R;
import com.belretra.beans.AuthPersonalInfoBean;
import com.belretra.beans.LoginInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.StudentDetailInfoBean;
import com.belretra.interfaces.IUpgradeInterface;
import com.belretra.user.UserService;
import com.belretra.util.ToastUtils;
import com.belretra.util.UpgradeUtil;
import com.belretra.util.Utils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 启动画面，尝试自动登陆，3秒后跳入主页（已保存账号免登陆）或登陆界面
 */
public class SplashScreen extends BaseActivity implements IUpgradeInterface {

	/**
	 * 判断是否是定时任务跑的是否完成
	 */
	private boolean isTimeTaskRunning;
	/**
	 * 判断是否登陆程序跑的是否完成
	 */
	private boolean isLoginning;

	/**
	 * 友盟推送封装类
	 */
	private PushAgent mPushAgent;

	/**
	 * 友盟注册回调
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			// The token is read from the agent, not from the parameter. It is saved in the
			// "deviceToken" preferences file, which autoLogin() reads before it sends the login
			// request.
			String deviceToken = mPushAgent.getRegistrationId();
			SharedPreferences sp = SplashScreen.this.getSharedPreferences("deviceToken",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("deviceToken", deviceToken);
			// If the login thread reads the file before this commit, it sends an empty token,
			// because that read falls back to "".
			editor.commit();
		}
	};
	private SharedPreferences sp;
	private String userId;
	private LoginInfoBean response;

	@SuppressLint("HandlerLeak")
	private Handler sessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The flag is cleared before the check, so a timer that fires later sees the login as
			// done and calls loginHandle() itself.
			isLoginning = false;
			// If the timer has already fired, the login result is dispatched here. Both run on the
			// main thread, so exactly one of them calls loginHandle().
			if (!isTimeTaskRunning) {
				loginHandle();
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		mPushAgent = PushAgent.getInstance(this);
		// 设置声音
		mPushAgent.setNotificationPlaySound(1);
		mPushAgent.enable(mRegisterCallback);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		isSimulate = false;
		setContentView(R.layout.splash_screen);
		noUpgradeFlow();
	}

	/**
	 * 自动登陆
	 */
	private void autoLogin() {
		// Credentials come from the "school_uniform" preferences under user_id and user_password.
		// If either is null or empty, isLoginning stays false and only the timer path runs; with a
		// null response it opens LoginActivity.
		sp = getSharedPreferences("school_uniform", Context.MODE_PRIVATE);
		userId = sp.getString("user_id", null);
		final String password = sp.getString("user_password", null);
		if (userId != null && password != null && !Utils.isEmptyString(userId)
				&& !Utils.isEmptyString(password)) {
			// This is set on the main thread before the thread starts, so the timer that runs
			// after this method returns already sees a login in progress.
			isLoginning = true;
			new Thread() {
				@Override
				public void run() {
					SharedPreferences sp = SplashScreen.this.getSharedPreferences(
							"deviceToken", Context.MODE_PRIVATE);
					String deviceToken = sp.getString("deviceToken", "");
					// response is a field that loginHandle() reads later. With iResult 0 the
					// session and the first student record are stored in UserService here.
					response = RequestUtils().login(userId, password, deviceToken);
					if (response != null && response.getiResult() == 0) {
						UserService.getInstance().setUserId(userId);
						UserService.getInstance().setSessionId(response.getSessionID());
						StudentDetailInfoBean sdib = RequestUtils()
								.studentDispatch(userId);
						// Only the first student in the list becomes the current one. An empty
						// list leaves UserService's student unset.
						if(sdib!= null && sdib.getStudentInfo().size()>0){
							UserService.getInstance().setSiic(sdib.getStudentInfo().get(0));
						}
					}
					// The result goes through the handler, which settles the race with the timer and
					// runs loginHandle() on the main thread.
					sessionHandler.sendEmptyMessage(0);
				};
			}.start();
		}
	}

	/**
	 * 处理登陆信息
	 */
	private void loginHandle() {
		Intent mIntent = null;
		// Result 0 opens HomeFrameworkActivity, 11 opens PerfectPersonalInfoActivity and 12 opens
		// AuthPersonalInfoActivity. Any other code, or a null response, shows the server message
		// if there is one and opens LoginActivity.
		if (response != null
				&& (response.getiResult() == 0 || response.getiResult() == 11 || response
						.getiResult() == 12)) {
			if (response.getiResult() == 0) {
				mIntent = new Intent(this, HomeFrameworkActivity.class);
				startActivity(mIntent);
			} else if (response.getiResult() == 11) {
				// For codes 11 and 12 the user and session are stored here, because autoLogin()
				// only stores them for code 0.
				UserService.getInstance().setUserId(userId);
				UserService.getInstance().setSessionId(response.getSessionID());
				ToastUtils.getInstance().showShortToast(response.getsMsg());
				PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();
				ppib.setRegisterTel(response.getRegisterTel());
				ppib.setStudentSystemId(response.getStudentSystemId());
				mIntent = new Intent(this, PerfectPersonalInfoActivity.class);
				mIntent.putExtra("perfect_info_extra", ppib);
				startActivity(mIntent);
			} else if (response.getiResult() == 12) {
				UserService.getInstance().setUserId(userId);
				UserService.getInstance().setSessionId(response.getSessionID());
				ToastUtils.getInstance().showShortToast(response.getsMsg());
				AuthPersonalInfoBean api = new AuthPersonalInfoBean();
				api.setRegisterTel(response.getRegisterTel());
				mIntent = new Intent(this, AuthPersonalInfoActivity.class);
				mIntent.putExtra("auth_info_extra", api);
				startActivity(mIntent);
			}
		} else {
			if (response != null
					&& !isStringEmpty(response.getsMsg())) {
				ToastUtils.getInstance().showShortToast(response.getsMsg());
			}
			mIntent = new Intent(this, LoginActivity.class);
			startActivity(mIntent);
		}
		// The splash is finished on every path, so pressing back from the next screen does not
		// return to it.
		finish();
	}

	@Override
	public void initData() {

	}

	@Override
	public void noUpgradeFlow() {
		// This is set before autoLogin(), so a login that finishes early leaves navigation to the
		// timer.
		isTimeTaskRunning = true;
		autoLogin();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The splash lasts at least 3000 ms. If the login is still running at that point,
				// its handler calls loginHandle() when it finishes.
				isTimeTaskRunning = false;
				if (!isLoginning) {
					loginHandle();
				}
			}
		}, 3 * 1000);
	}

	@Override
	public void exceptionalUpgradeFlow(int errCode) {
		// A toast is shown only for E_NO_NETWORK and E_DOWNLOAD, and other codes show nothing.
		// Either way, the normal login flow runs afterwards.
		switch (errCode) {
		case UpgradeUtil.E_NO_NETWORK:
			Toast.makeText(SplashScreen.this, "亲，网络不太给力哦~", Toast.LENGTH_SHORT)
					.show();
			break;

		case UpgradeUtil.E_DOWNLOAD:
			// 下载失败
			Toast.makeText(SplashScreen.this, R.string.update_software_download_err,
					Toast.LENGTH_SHORT).show();
			break;
		}
		noUpgradeFlow();
	}
}
