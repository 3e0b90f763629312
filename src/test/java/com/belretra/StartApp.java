/*
 * Runs the app from its launcher the way a user would see it and reports the result instead of
 * asserting anything. It launches, advances the main looper past the splash, opens the screen that
 * was asked for last, and then prints the backend URL, that screen's class and its visible texts.
 * Finally it draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.belretra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host (kept out of the test run; see the README): opens
 * the launcher, runs past the splash, prints the screen it lands on and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		app.launch();
		// Advances the main looper's clock by 3.1 s so that work posted with delays up to that
		// long runs.
		app.idleFor(3100);
		app.waitForStart();
		// Opens only the last screen started, which is the one the app ends up on.
		Activity screen = app.follow();
		app.idleFor(1000);
		View root = screen.getWindow().getDecorView();
		// May be null on screens without this title view, which is why the line below checks for
		// it.
		View title = screen.findViewById(R.id.activity_title_content);
		System.out.println("Backend: " + com.belretra.constants.Constants.SERVER_URL);
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Title: " + (title == null ? "" : AppDriver.texts(title)));
		System.out.println("Texts: " + AppDriver.texts(root));
		// Sized from the laid-out decor view; native graphics mode lets draw render real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
		app.close();
	}
}
