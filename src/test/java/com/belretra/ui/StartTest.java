/*
 * Launches the app and checks where the splash screen hands over: to login when no login is saved
 * or the saved password is refused, and to home when it is accepted. Each test sets up state
 * through the shared AppDriver, idles 3100 ms, waits for the next start and then inspects the
 * activity it follows.
 */
package com.belretra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belretra.AppDriver;
import com.belretra.user.UserService;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account job 1: the start from the launcher, with and without a saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		app.close();
	}

	@Test
	public void withoutSavedLoginLandsOnLogin() {
		Activity splash = app.launch();
		assertEquals(SplashScreen.class, splash.getClass());
		app.idleFor(3100);
		app.waitForStart();
		assertEquals(LoginActivity.class, app.follow().getClass());
	}

	@Test
	public void withSavedLoginLandsOnHome() {
		app.saveLogin(AppDriver.DEMO_PHONE, AppDriver.DEMO_PASSWORD);
		Activity splash = app.launch();
		// 推送注册得到的注册号存为登录时上送的 deviceToken
		String token = splash.getSharedPreferences("deviceToken", 0).getString("deviceToken", "");
		// The push agent answers "" before enable() has run, so without this check a launch that
		// never registered would still pass the equality below with an empty token.
		assertFalse(token.isEmpty());
		assertEquals(PushAgent.getInstance(splash).getRegistrationId(), token);
		app.idleFor(3100);
		app.waitForStart();
		assertEquals(HomeFrameworkActivity.class, app.follow().getClass());
		assertEquals(AppDriver.DEMO_PHONE, UserService.getInstance().getUserId());
		assertEquals("STU0001", UserService.getInstance().getSiic().getStudentSystemId());
	}

	@Test
	public void withStaleSavedLoginLandsOnLoginWithServerMessage() {
		app.saveLogin(AppDriver.DEMO_PHONE, "old999");
		app.launch();
		app.idleFor(3100);
		app.waitForStart();
		assertEquals(LoginActivity.class, app.follow().getClass());
		// This is the sMsg that StubServer's Login returns for a wrong password, shown unchanged
		// as a toast.
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
	}
}
