package com.belretra.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belretra.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
