/*
 * Keeps one process-wide registry of open activities and uses it to end sessions: finishing every
 * screen and killing the process, or finishing all but LoginActivity and sending the user to
 * login. Activities register through addActivity, which also prunes finishing ones, and the logout
 * paths clear ids held by UserService. The two session checks scan a raw response for a fixed
 * error fragment and, on a match, run the logout on a Looper they start on the calling thread.
 */
package com.belretra.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belretra.ui.LoginActivity;
import com.belretra.user.UserService;

import java.util.LinkedList;
import java.util.List;

/**
 * 用来管理所有的Activity类，用于管理和退出
 */
public class SysApplication {
	/**
	 * Kept as a LinkedList by stackUpdate, which the session handlers rely on when they cast it to
	 * call getLast, the newest registered activity.
	 */
	public List<Activity> list = new LinkedList<Activity>(); // 用于存放打开Activity
	private static SysApplication instance;

	private Handler sessionHandler;//处理session过期的Handler
	private Handler sysHandler;
	/**
	 * Matched after all spaces are removed from the response, so "iResult" : 10 , also counts.
	 */
	private String ERROR_CODE = "\"iResult\":10,";
	

	private SysApplication() {
	}
	
	/**
	 * 设置一个Handler对象，给外面调用
	 * @param sysHandler
	 */
	public void setSysHandler(Handler sysHandler){
		this.sysHandler = sysHandler;
	}

	public synchronized static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;

	}

	// 添加activity
	public void addActivity(Activity activity) {

		if (list.size() == 0 || !list.contains(activity)) {
		    list.add(activity);
		}
		
		// Pruning after each add drops activities that have begun finishing, since finish() alone
		// never removes them from the list.
		stackUpdate();
	}

    private void stackUpdate() {
        LinkedList<Activity> listCache = new LinkedList<Activity>();
		for (Activity at : list) {
			if (list.contains(at) && !at.isFinishing()) {
				listCache.add(at);
			}
		}
		// Replaces the list with a new object rather than editing it, so a loop still walking the
		// old list is not disturbed.
		list = (List<Activity>) listCache.clone();
    }
	
	/**
	 * 踢下线
	 */
	public void kickUser() {
		if (sysHandler != null) {
			// Only posts message 0; what follows is up to the handler given to setSysHandler, and
			// nothing happens if none was set.
			sysHandler.sendEmptyMessage(0);
		}
	}
	
	// 关闭每个Activity
	public void exit() {
		try {
			for (Activity activity : list) {
				if (activity != null && !activity.isFinishing())
					activity.finish();
			}
			//退出把sessionId清空
			UserService.getInstance().setSessionId(null);
			
			list.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally so the process ends even if finishing activities or clearing the session
			// throws.
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 关闭操作，非退出系统
	 */
	public void off(Context context) {

		try {

            // Credentials are cleared before any screen is finished, so they are gone even if the
            // loop throws.
            offSwitch(context);

			for (Activity activity : list) {
				if (activity != null && !activity.isFinishing() &&
						!LoginActivity.class.getName().equals(activity.getClass().getName()))
					activity.finish();
			}
			stackUpdate();
			} catch (Exception e) {
                Log.e("dev.user", "注销：" + e.toString());
				e.printStackTrace();
		}

	}

    /**
     * 跳转到登录界面
     * @param context
     */
    public void skipToLogin(Context context){
        try {
            for (Activity activity : list) {
                if (activity != null && !activity.isFinishing() &&
                        !LoginActivity.class.getName().equals(activity.getClass().getName()))
                    activity.finish();
            }
            stackUpdate();

            context.startActivity(new Intent(context, LoginActivity.class));
        } catch (Exception e) {
            Log.e("dev.user", "跳转登录：" + e.toString());
            e.printStackTrace();
        }
    }

    public void offSwitch(Context context){
        UserService.getInstance().setUserId(null);
        UserService.getInstance().setSessionId(null);

        SharedPreferences sp = context.getSharedPreferences("school_uniform", Context.MODE_PRIVATE);
        // Each put is committed synchronously on its own; the stored id and password become empty
        // strings rather than removed keys.
        sp.edit().putString("user_id", "").commit();
        sp.edit().putString("user_password", "").commit();
    }

    public boolean isLogin(){
        // Logged in means UserService holds a non-empty user id; null and "" both count as logged
        // out.
        if (TextUtils.isEmpty(UserService.getInstance().getUserId())){
            return false;
        }else
            return true;
    }

    public boolean isLoginning(Context mContext){
        return false;
    }

	@SuppressLint("HandlerLeak")
	public void isOffLine(String result) {

        // Nothing happens unless at least one activity is registered, which getLast in the handler
        // needs.
        if (list.size() != 0 && result != null && result.replace(" ", "").contains(ERROR_CODE)){

            // Creates a Looper for the calling thread, so the call must come from a thread without
            // one; Looper.prepare throws on a thread that already has a Looper, such as the main
            // thread.
            Looper.prepare();
            sessionHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
					Activity activity = ((LinkedList<Activity>) list).getLast();

                    // This path clears the auto-login flag in a separate preferences file, while
                    // checkSessionTimeOut blanks the stored password instead.
                    SharedPreferences sp = activity.getSharedPreferences("traffic_bonus_mobile", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("AutoLoginCK", false).commit();

					Log.i("dev.user", "SysAplication--isOff->true!");

					// Login is started before off() finishes the listed screens; off() skips
					// LoginActivity and also blanks the stored user id and password.
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);

					Toast.makeText(activity, "您的登录时间过长或长时间没有操作，请重新登录！", Toast.LENGTH_SHORT).show();

					off(activity);
					
					sessionHandler = null;
					getLooper().quit();
                }
            };
            sessionHandler.sendEmptyMessage(0);

            // Blocks the calling thread until the handler has run; it then quits the looper, so
            // this call returns and the caller gets the reply.
            Looper.loop();
        }
	}

    @SuppressLint("HandlerLeak")
    public void checkSessionTimeOut(String result) {
        // Same trigger and same thread rule as isOffLine.
        if (list.size() != 0 && result != null && result.replace(" ", "").contains(ERROR_CODE)){
            Looper.prepare();
            sessionHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Activity activity = ((LinkedList<Activity>) list).getLast();
					SharedPreferences sp = activity.getSharedPreferences("school_uniform", Context.MODE_PRIVATE);
					sp.edit().putString("user_password", "").commit();
                    Log.i("dev.user", "SysAplication--isOff->true!");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    Toast.makeText(activity, "您的登录时间过长或长时间没有操作，请重新登录！", Toast.LENGTH_SHORT).show();
                    off(activity);
                    sessionHandler = null;
                    getLooper().quit();
                }
            };
            sessionHandler.sendEmptyMessage(0);

            Looper.loop();
        }
    }

}
