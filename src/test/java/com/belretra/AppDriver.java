/*
 * Gives each test a clean app process under Robolectric. Its static initialiser points the app's
 * server URLs at a free local port, and each driver starts a StubServer on that port and clears
 * the app's static singletons. Activities started through it are kept as controllers in running,
 * so start, follow, controller and destroy all work on the same live screens. The wait methods
 * keep running the main looper until a condition holds, which lets replies from background threads
 * reach the UI.
 */
package com.belretra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretra.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does under Robolectric: a fresh process state and stand-in backend per
 * test, activities started as the app starts them, clicks, typing and waits for replies.
 */
public class AppDriver {

	public static final String DEMO_PHONE = "13800138000";
	public static final String DEMO_PASSWORD = "abc123";
	/**
	 * Asks the OS for a free port once per class load; the socket is closed before StubServer
	 * binds the same port.
	 */
	private static final int PORT = freePort();

	/**
	 * A backend named with -Dbelretra.server.url (its pages with -Dbelretra.web.url) is used as it is;
	 * else each driver starts its own (also in a second sandbox, such as a native-graphics test's,
	 * which loads this class again).
	 */
	private static final boolean OWN_SERVER = System.getProperty("belretra.server.url") == null
			|| Boolean.getBoolean("belretra.server.own");

	static {
		// The own flag is set along with the URLs, so a second load of this class, which already
		// sees the url property, still works out OWN_SERVER as true and starts its own server.
		if (OWN_SERVER) {
			System.setProperty("belretra.server.url", "http://127.0.0.1:" + PORT + "/v1/");
			System.setProperty("belretra.web.url", "http://127.0.0.1:" + PORT);
			System.setProperty("belretra.server.own", "true");
		}
	}

	public final StubServer server;
	private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

	public AppDriver() {
		// Null when an outside backend is named; tests that read server then need it to be their
		// own.
		server = OWN_SERVER ? StubServer.start(PORT) : null;
		Application app = RuntimeEnvironment.getApplication();
		// A new process on a device: the app's singletons start empty.
		setStatic("com.belretra.crash.CrashApplication", "instance", app);
		// Each static field whose type is its own class (a singleton instance) or Activity is set
		// to null; other static fields keep their values.
		for (String c : new String[] { "com.belretra.util.ToastUtils", "com.belretra.user.UserService",
				"com.belretra.application.SysApplication", "com.belretra.net.RequestPackUtil",
				"com.belretra.dialog.ProgressBarDialog" }) {
			for (Field f : field(c)) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
						&& (f.getType().getName().equals(c) || f.getType() == Activity.class)) {
					setStatic(c, f.getName(), null);
				}
			}
		}
	}

	/** Stops the backend. The screens stay alive, so replies still in flight reach live screens. */
	public void close() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the launcher activity as Android does. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher entry, so the class started is whichever one the app
		// declares.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
		return cls.cast(start(intent));
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		String name = intent.getComponent().getClassName();
		// A screen of the same class that is still alive gets the intent through newIntent and is
		// resumed instead of a second copy being built, so follow() after a back-navigation
		// returns the existing screen.
		for (ActivityController<? extends Activity> c : running) {
			Activity a = c.get();
			if (a.getClass().getName().equals(name) && !a.isFinishing() && !a.isDestroyed()) {
				c.newIntent(intent);
				c.resume();
				idle();
				return a;
			}
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// setup() takes the new activity through create, start and resume to visible before
			// idle() runs the work it posted.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			running.add(c);
			idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			// A class name that does not exist in the app fails the test rather than being
			// skipped.
			throw new AssertionError(e);
		}
	}

	/** The controller of a running screen, to take it through its life (pause, resume, destroy). */
	public ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> c : running) {
			if (c.get() == a) {
				return c;
			}
		}
		throw new AssertionError("not running: " + a);
	}

	/** Closes the screen and destroys it, as Android does after back. */
	public void destroy(Activity a) {
		a.finish();
		// Closes the screen in the same order Android does (pause, stop, destroy); controller
		// fails the test if the activity was not started through this driver.
		controller(a).pause().stop().destroy();
		idle();
	}

	/** Opens the screen the app asked for last, as Android would. */
	public Activity follow() {
		// Every started intent is taken off the queue and only the last one is opened, so earlier
		// requests made in the same step are dropped.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no screen was started", next != null);
		Intent last = next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			last = next;
		}
		return start(last);
	}

	/** Waits until the condition holds, running the main looper meanwhile. */
	public void waitUntil(String what, BooleanSupplier condition) {
		// Fails after 15 s; each pass runs the main looper before testing the condition, then
		// sleeps 20 ms so background request threads can move on.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public void waitForStart() {
		waitUntil("a screen to start",
				() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	public void waitForToast(String text) {
		// Either the newest toast has the text or any toast shown so far does, so a toast later
		// covered by another one still counts.
		waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
				|| ShadowToast.showedToast(text));
	}

	public Dialog waitForDialog() {
		// A dialog that was already the latest before the call never satisfies the wait; only a
		// newer one that is showing does.
		Dialog before = ShadowDialog.getLatestDialog();
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public void click(View v) {
		// performClick returns false when the view has no click listener, so this fails for views
		// that would ignore a tap.
		assertTrue("not clickable: " + v, v.performClick());
		idle();
	}

	public void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the visible views under root, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	/**
	 * Goes depth first in child order; a view that is not VISIBLE hides its whole subtree, and
	 * empty texts are skipped.
	 */
	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Saves the demo login as a successful login does. */
	public void saveLogin(String phone, String password) {
		// Uses the same preference file and keys that the login screen reads; commit writes
		// synchronously, so the value is there before the next step.
		RuntimeEnvironment.getApplication().getSharedPreferences("school_uniform", 0).edit()
				.putString("user_id", phone).putString("user_password", password).commit();
	}

	private static Field[] field(String cls) {
		try {
			return Class.forName(cls).getDeclaredFields();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void setStatic(String cls, String name, Object value) {
		try {
			Field f = Class.forName(cls).getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int freePort() {
		// Port 0 makes the OS choose a free port; try-with-resources closes the socket right after
		// its number is read.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
