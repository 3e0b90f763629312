/*
 * Drives the app end to end under Robolectric through AppDriver: each test starts from a saved
 * demo login, taps home tiles, tab buttons and list items, and checks the screens that start, the
 * text they show and the toasts they raise. Touch helpers (tap, swipe) dispatch raw MotionEvents,
 * and settle advances the shadow clock frame by frame so the ViewPager slide completes. holding
 * and ended work as a pair around the shared sent list: holding runs a step while locked on
 * app.server, records the request threads it started and runs a second step before any reply gets
 * through, and ended then joins exactly those threads. Popups are read back from the shadow
 * application by choose.
 */
package com.belretra.ui;

import static com.belretra.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.beans.ClothInfoBean;
import com.belretra.net.HttpUtil;
import com.belretra.net.RequestPackUtil;
import com.belretra.pulltorefresh.library.PullToRefreshGridView;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.view.FocusGallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Issue 6: home tab, tab bar, add-on and unified uniforms, product details, about. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

	/**
	 * JUnit makes a new instance for every test method, so each test gets its own driver, closed
	 * again by close.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		// Runs after every test, whether it passed or threw, so the driver is always closed.
		app.close();
	}

	/** Starts with the demo login saved, as the app starts on a phone that logged in before. */
	private HomeFrameworkActivity home() {
		// Saved before launch so the app finds the login already present when it starts.
		app.saveLogin(DEMO_PHONE, DEMO_PASSWORD);
		app.launch();
		// Lets 3100 ms of scheduled time pass so timed launch work runs; only then is the start
		// awaited and the screen it opened followed.
		app.idleFor(3100);
		app.waitForStart();
		// The cast throws ClassCastException, failing the test, if the screen reached is not the
		// home framework.
		return (HomeFrameworkActivity) app.follow();
	}

	private static View page(HomeFrameworkActivity home, int tab) {
		// Tabs are keyed 0 to 3; getView is null until that fragment's view exists, which is why
		// openTile waits on it.
		return home.mFragmentMap.get(tab).getView();
	}

	/** A finger tap: the home tiles act on their touch listener. */
	private void tap(View v) {
		// Down and up share downTime t and are 50 ms apart at point (1,1), so a touch listener
		// sees a short tap inside the view.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs posted work so a screen the tap starts is already recorded when started reads it.
		app.idle();
	}

	private Intent started() {
		// getNextStartedActivity removes the oldest recorded intent, so each call consumes one
		// start and calls must follow the order of starts.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", i);
		return i;
	}

	@Test
	public void homeTabShowsBannerUnreadCountAndOpensTiles() {
		HomeFrameworkActivity home = home();
		View v = page(home, 0);
		LinearLayout dots = v.findViewById(R.id.point_layout);
		// Three dots mean the server's three banner entries arrived; the gallery adapter is read
		// only after this.
		app.waitUntil("the server's banner", () -> dots.getChildCount() == 3);
		FocusGallery banner = v.findViewById(R.id.bannner_gallery);
		assertTrue(String.valueOf(banner.getAdapter().getItem(0)).endsWith("/img/banner1.png"));
		assertTrue(String.valueOf(banner.getAdapter().getItem(2)).endsWith("/img/banner3.png"));
		// 4 s 自动轮播已排定（本布局下 Gallery 只排出一张整宽图片，右移找不到下一张，见报告）
		assertTrue("the banner's auto step is armed", banner.myHandler.hasMessages(0));
		// The unread badge must be visible and show the server's count of 3.
		TextView unread = v.findViewById(R.id.home_fragment_unReadMsgTv);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("3", unread.getText().toString());

		// Each tap is followed by exactly one started, which pops that tap's intent so none is
		// left for the next check.
		tap(v.findViewById(R.id.home_fragment_msg));
		assertEquals(MessageCenterActivity.class.getName(), started().getComponent().getClassName());
		tap(v.findViewById(R.id.home_fragment_order_add));
		assertEquals(UniformOrderAddActivity.class.getName(), started().getComponent().getClassName());
		tap(v.findViewById(R.id.home_fragment_order_unify));
		assertEquals(UniformOrderUnifyActivity.class.getName(), started().getComponent().getClassName());
		// Three parallel arrays indexed by i: tile id, expected wap_title extra and expected URL
		// suffix.
		int[] pages = { R.id.home_fragment_uniform_see, R.id.home_fragment_enterprise_culture, R.id.home_fragment_enterprise_honour };
		String[] titles = { "购买须知", "企业文化", "企业荣誉" };
		String[] urls = { "/page/belreTra.html", "/page/companyCulture.html", "/page/companyHonor.html" };
		for (int i = 0; i < 3; i++) {
			tap(v.findViewById(pages[i]));
			Intent wap = started();
			assertEquals(WapShowActivity.class.getName(), wap.getComponent().getClassName());
			assertEquals(titles[i], wap.getStringExtra("wap_title"));
			assertTrue(wap.getStringExtra("wap_URL").endsWith(urls[i]));
			// 第一页新开，其后两页送到仍开着的同一网页界面
			Activity w = app.start(wap);
			// The title bar shows the wap_title extra, and the WebView's shadow records the URL it
			// was last asked to load.
			assertEquals(titles[i], text(w, R.id.activity_title_content));
			// endsWith because only the path is fixed; the host part comes from the app's
			// configuration.
			assertTrue(shadowOf((WebView) w.findViewById(R.id.wap_show_wap)).getLastLoadedUrl().endsWith(urls[i]));
		}
	}

	@Test
	public void tabBarMovesBetweenTabsShowsBadgesAndExitsOnSecondBack() {
		HomeFrameworkActivity home = home();
		ViewPager pager = home.findViewById(R.id.viewPager1);
		// Waiting for the badge first means its request has finished before the tabs start moving.
		app.waitUntil("the new-version badge on the personal tab", () -> texts(home.mBtnTabs[3]).contains("new"));
		// Indexed by tab; tab 0 is never visited by the loop, so its entry is null and never
		// compared.
		String[] titles = { null, "购物车", "订单", "我" };
		// The order 2, 1, 3 moves the pager forward, backward, then forward across a skipped tab.
		for (int tab : new int[] { 2, 1, 3 }) {
			app.click(home.mBtnTabs[tab]);
			// Without settle the slide would stay mid-way, since it only advances when
			// computeScroll runs.
			settle(pager);
			assertEquals(tab, pager.getCurrentItem());
			// curPos must track the pager's current item, and the tab button must show as
			// selected.
			assertEquals(tab, home.curPos);
			assertTrue(home.mBtnTabs[tab].isSelected());
			assertEquals(titles[tab], ((TextView) page(home, tab).findViewById(R.id.activity_title_content)).getText().toString());
		}
		app.waitUntil("the new badge on the about row", () -> texts(page(home, 3)).contains("new"));
		// From tab 3, a swipe with dir -1 lands on tab 2.
		swipe(pager, -1);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, home.curPos);
		assertTrue(home.mBtnTabs[2].isSelected());
		// The order page's none_tip_view turning visible shows its list request was handled.
		app.waitUntil("the order list", () -> page(home, 2).findViewById(R.id.none_tip_view).getVisibility() == View.VISIBLE);

		// The first back only raises the toast; the screen stays open.
		home.onBackPressed();
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Kept so the original manager is put back in finally.
		SecurityManager sm = System.getSecurityManager();
		// The second back calls System.exit; this manager's checkExit throws instead, carrying the
		// status, so the test JVM survives, and checkPermission allows everything else.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
			public void checkPermission(java.security.Permission p) {
			}
		});
		try {
			home.onBackPressed();
			fail("the second back did not exit");
		} catch (SecurityException e) {
			// The message carries the status passed to exit, which must be 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored even when an assertion inside try fails.
			System.setSecurityManager(sm);
		}
		// finish ran before exit, so the screen is marked finishing.
		assertTrue(home.isFinishing());
	}

	@Test
	public void aFailedCartCountLetsTheNextOneThrough() {
		// The cart is seeded through RequestPackUtil directly, before the home screen launches.
		RequestPackUtil r = RequestPackUtil.getInstance();
		// The session from this login is stored so the following carAdd runs as the demo user.
		UserService.getInstance().setSessionId(r.login(DEMO_PHONE, DEMO_PASSWORD, "").getSessionID());
		// An iResult of 0 is the success the test expects from the server.
		assertEquals(0, r.carAdd(DEMO_PHONE, "STU0001", "ADD", "[{\"clothid\":\"C201\",\"size\":\"140\",\"clothNum\":1}]").getiResult());
		HomeFrameworkActivity home = home();
		app.waitUntil("the cart badge", () -> texts(home.mBtnTabs[1]).contains("1"));
		// TIME_OUT_LENGTH is a static shared by every test in the JVM, so it is saved here and
		// restored in finally.
		int timeout = HttpUtil.TIME_OUT_LENGTH;
		HttpUtil.TIME_OUT_LENGTH = 300;
		try { // the count on the next resume gets no answer in time
			// ended runs as the meanwhile step, while the server lock is still held, so the count
			// request waits on its reply past the 300 ms limit, fails, and its thread finishes
			// without a reply.
			holding(() -> app.controller(home).pause().resume(), this::ended);
		} finally {
			HttpUtil.TIME_OUT_LENGTH = timeout;
		}
		// A second item is added, so a working count must now read 2, showing that the failed
		// count did not block later ones.
		assertEquals(0, r.carAdd(DEMO_PHONE, "STU0001", "ADD", "[{\"clothid\":\"C203\",\"size\":\"140\",\"clothNum\":1}]").getiResult());
		// A fresh pause and resume, with the normal timeout back, sends the next count.
		app.controller(home).pause().resume();
		app.waitUntil("the cart badge", () -> texts(home.mBtnTabs[1]).contains("2"));
	}

	@Test
	public void repliesThatComeAfterTheHomeScreenIsGoneChangeNothing() {
		HomeFrameworkActivity home = home();
		LinearLayout dots = page(home, 0).findViewById(R.id.point_layout);
		app.waitUntil("the server's banner", () -> dots.getChildCount() == 3);
		// 首页的轮播图
		holding(() -> app.controller(home).pause().resume(), () -> app.controller(home).pause().stop().destroy());
		ended();
		// "我"页的版本检查
		HomeFrameworkActivity me = app.start(HomeFrameworkActivity.class, new Intent().putExtra(HomeFrameworkActivity.TAB_FLAG, 3));
		app.waitUntil("the new badge on the about row", () -> texts(page(me, 3)).contains("new"));
		holding(() -> app.controller(me).pause().resume(), () -> app.controller(me).pause().stop().destroy());
		ended();
	}

	@Test
	public void picturesFromStorageShowAsThumbnails() throws Exception {
		// The file is removed when the JVM exits.
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		// Only the 1200 by 900 size matters here; the pixels are left at their default.
		ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", photo);
		HomeFrameworkActivity home = home();
		ImageView a = new ImageView(home), b = new ImageView(home);
		((BaseFragment) home.mFragmentMap.get(0)).inflateSdCardImage(photo.getPath(), a);
		app.start(MessageDetailActivity.class, new Intent()).inflateSdCardImage(photo.getPath(), b);
		for (ImageView v : new ImageView[] { a, b }) {
			Bitmap shown = ((BitmapDrawable) v.getDrawable()).getBitmap();
			// The 4 to 3 shape is kept at width 150: 900 × 150 / 1200 = 112.5, shown as 113.
			assertEquals("150x113", shown.getWidth() + "x" + shown.getHeight());
		}
	}

	/** The threads of the requests that the last step in holding started. */
	private final List<Thread> sent = new ArrayList<>();

	/**
	 * Runs the step while the stand-in holds back its replies (it answers under its own lock), waits
	 * until the requests it started are sent, and runs meanwhile before the replies are let through.
	 */
	private void holding(Runnable step, Runnable meanwhile) {
		// A snapshot of live threads before the step, so threads the step starts can be told
		// apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// Every reply waits until this block exits, so the meanwhile step always runs before any
		// reply is handled.
		synchronized (app.server) {
			step.run();
			// Runs work the step posted, so request threads it schedules have started before the
			// scan below.
			app.idle();
			// Cleared on each call, so ended joins only the threads of the last holding.
			sent.clear();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only new threads with default names, which begin with "Thread-", count as
				// requests; named threads are skipped.
				if (!before.contains(t) && t.getName().startsWith("Thread-")) {
					sent.add(t);
				}
			}
			// A thread counts as sent once it has ended or any frame of its stack is in HttpUtil,
			// meaning it has reached the network call and is waiting there.
			app.waitUntil("the requests sent", () -> sent.stream().allMatch(t -> !t.isAlive()
					|| Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(HttpUtil.class.getName()))));
			meanwhile.run();
		}
	}

	/** Waits until the requests that holding saw sent have ended and their results are handled. */
	private void ended() {
		// Each thread gets up to 10 s; one still alive after that is left running and the test
		// goes on.
		for (Thread t : sent) {
			try {
				t.join(10000);
			} catch (InterruptedException e) {
				// An interrupt while waiting becomes a test failure.
				throw new AssertionError(e);
			}
		}
		// Runs what the request threads posted back to the main looper, so their results are
		// handled before the test checks anything.
		app.idle();
	}

	/** Runs the pager's slide to its end, frame by frame: it advances when drawn, as on the screen. */
	private void settle(ViewPager pager) {
		// 60 frames of 16 ms give about 960 ms of clock for the slide to finish.
		for (int i = 0; i < 60; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// computeScroll moves the pager's scroller to the current clock time, as drawing would
			// on a device.
			pager.computeScroll();
			app.idle();
		}
	}

	/** A finger swipe across the pager: dir -1 moves to the tab on the left, 1 to the right. */
	private void swipe(View v, int dir) {
		long t = SystemClock.uptimeMillis();
		// y is the middle; a rightward swipe starts at 80% of the width, a leftward one at 20%, so
		// the drag has room to travel.
		float y = v.getHeight() / 2f, x = dir > 0 ? v.getWidth() * 0.8f : v.getWidth() * 0.2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 6% each carry the finger 60% of the width; with width 480 and dir -1, x
			// goes from 96 to 384.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - dir * i * v.getWidth() * 0.06f, y, 0));
		}
		// The finger lifts 110 ms after touching down, past half the width, so the pager turns the
		// page.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - dir * v.getWidth() * 0.6f, y, 0));
		// The cast means swipe only works on a ViewPager.
		settle((ViewPager) v);
	}

	/** Links the roll's 李思雨 to the demo account, as the student check does. */
	private void linkSecondStudent() {
		// An iResult of 0 is expected; afterwards the demo account has two students, which the
		// picker test counts.
		assertEquals(0, RequestPackUtil.getInstance().studentCheck(DEMO_PHONE, "浙江省", "杭州市", "杭州市文三街小学", "2022", "三年级", "1班",
				"李思雨", "", "女").getiResult());
	}

	/** Opens a screen from a home tile. */
	private Activity openTile(HomeFrameworkActivity home, int id) {
		// Waits until the home fragment's view exists, since findViewById on a null page would
		// throw.
		app.waitUntil("the home tab", () -> page(home, 0) != null);
		tap(page(home, 0).findViewById(id));
		// follow returns the screen the tap started.
		return app.follow();
	}

	/** The rows of a list or grid, laid out as on the screen. */
	private static List<View> rows(AbsListView list) {
		List<View> out = new ArrayList<>();
		// Only rows currently laid out, not the adapter's full count, so callers wait on
		// getChildCount first.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(list.getChildAt(i));
		}
		return out;
	}

	/** A tap on a check box (it has no click listener of its own, so performClick says false). */
	private void tick(View box) {
		// The return value is ignored; a checkable view still toggles and fires its change
		// listener.
		box.performClick();
		app.idle();
	}

	private static String shown(View v, int id) {
		// Throws ClassCastException if the view with that id is not a TextView.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Picks an entry of the drop-down list that opened last. */
	private void choose(String entry) {
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		ListView lv = pw.getContentView().findViewById(R.id.my_unify_popwindow_listview);
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so entries not laid out on screen are
			// found too, and the click lands on that built row.
			TextView tv = lv.getAdapter().getView(i, null, lv).findViewById(R.id.my_unify_popwindow_item_tv);
			seen.add(tv.getText().toString());
			if (entry.equals(tv.getText().toString())) {
				app.click(tv);
				// Picking an entry must close the drop-down.
				assertFalse(pw.isShowing());
				return;
			}
		}
		// The failure message lists every entry seen, to show what was offered.
		fail(entry + " not in " + seen);
	}

	@Test
	public void addOnUniformsGoToCartAndFollowTheChosenStudent() {
		HomeFrameworkActivity home = home();
		// Linked before the screen opens, so the student picker later lists two students.
		linkSecondStudent();
		Activity add = openTile(home, R.id.home_fragment_order_add);
		assertEquals(UniformOrderAddActivity.class, add.getClass());
		assertEquals("张小明", text(add, R.id.uniform_order_add_studentNameTv));
		assertEquals("140", text(add, R.id.uniform_order_add_studentSizeTv));
		assertEquals("男", text(add, R.id.sex));
		GridView grid = ((PullToRefreshGridView) add.findViewById(R.id.uniform_order_add_listview)).getRefreshableView();
		// Waits for two laid-out rows and all three items from the server before reading them.
		app.waitUntil("the add-on items", () -> grid.getChildCount() >= 2 && grid.getAdapter().getCount() == 3);
		List<View> items = rows(grid);
		assertEquals("长袖白衬衫，免烫面料", shown(items.get(0), R.id.uniform_order_add_uniformTitle));
		assertEquals("59.50", shown(items.get(0), R.id.uniform_order_add_uniformPrice));
		assertEquals("尺码：140cm", shown(items.get(0), R.id.uniform_order_add_sizeSelectCb));

		// With nothing ticked, the add is refused with a toast.
		app.click(add, R.id.uniform_order_add_addToCarTv);
		assertEquals("还没选择商品哦~", ShadowToast.getTextOfLatestToast());

		// Ticking the size box of row 1 opens the size drop-down that choose reads.
		tick(items.get(1).findViewById(R.id.uniform_order_add_sizeSelectCb));
		choose("150");
		assertEquals("尺码：150cm", shown(items.get(1), R.id.uniform_order_add_sizeSelectCb));
		tick(items.get(0).findViewById(R.id.uniform_order_add_uniformCb));
		tick(items.get(1).findViewById(R.id.uniform_order_add_uniformCb));
		app.click(add, R.id.uniform_order_add_addToCarTv);
		app.waitForToast("已加入购物车");

		// The student row opens the student picker screen.
		app.click(add, R.id.uniform_order_add_sizeSelectRl);
		Activity pick = app.follow();
		assertEquals(MyStudentsInfoActivity.class, pick.getClass());
		ListView students = pick.findViewById(R.id.my_studentsinfo_listview);
		app.waitUntil("the students", () -> students.getChildCount() == 2);
		assertEquals("李思雨", shown(students.getChildAt(1), R.id.my_studentsinfo_item_studentname));
		// Ticking row 1 chooses the second student before going back.
		tick(students.getChildAt(1).findViewById(R.id.my_studentsinfo_item_studentInfoCb));
		app.click(pick, R.id.activity_title_back);
		assertTrue(pick.isFinishing());
		// The same add instance is checked afterwards, so this start brings it back rather than
		// making a new one.
		app.start(UniformOrderAddActivity.class, new Intent());
		assertEquals("李思雨", text(add, R.id.uniform_order_add_studentNameTv));
		assertEquals("女", text(add, R.id.sex));
		app.waitUntil("the list for 李思雨", () -> grid.getChildCount() >= 2);

		// Brings home back; the cart badge must count the two lines just added.
		app.start(HomeFrameworkActivity.class, new Intent());
		app.waitUntil("the cart badge", () -> texts(home.mBtnTabs[1]).contains("2"));
		app.click(home.mBtnTabs[1]);
		settle(home.findViewById(R.id.viewPager1));
		ListView cart = ((PullToRefreshListView) page(home, 1).findViewById(R.id.shopping_car_listview)).getRefreshableView();
		// The adapter is null until the cart list loads.
		app.waitUntil("the two cart lines", () -> cart.getAdapter() != null && cart.getAdapter().getCount() >= 2);
	}

	/** The add-on list, loaded, opened from its home tile. */
	private Activity addOn(HomeFrameworkActivity home) {
		Activity add = openTile(home, R.id.home_fragment_order_add);
		GridView grid = ((PullToRefreshGridView) add.findViewById(R.id.uniform_order_add_listview)).getRefreshableView();
		// Waits only for two laid-out rows, enough for item to reach positions 0 and 1.
		app.waitUntil("the add-on items", () -> grid.getChildCount() >= 2);
		return add;
	}

	private static View item(Activity list, int grid, int i) {
		// getChildAt counts laid-out rows, so i is a position on screen.
		return ((PullToRefreshGridView) list.findViewById(grid)).getRefreshableView().getChildAt(i);
	}

	@Test
	public void productDetailsAddToCartAndTheBadgeFollows() {
		HomeFrameworkActivity home = home();
		Activity add = addOn(home);
		app.click(item(add, R.id.uniform_order_add_listview, 0).findViewById(R.id.uniform_order_add_uniformImg));
		Activity d = app.follow();
		assertEquals(ProductDetailActivity.class, d.getClass());
		// The last description field is the signal that the details have loaded.
		app.waitUntil("the details", () -> text(d, R.id.product_details_productDes3).equals("多色可选"));
		assertEquals("校园白衬衫", text(d, R.id.product_details_nameTv));
		assertEquals("ZD-201", text(d, R.id.product_details_clothVersionTv));
		assertEquals("59.50", text(d, R.id.product_details_clothPriceTv));
		assertEquals("免烫面料，易打理", text(d, R.id.product_details_productDes1));
		assertEquals("张小明", text(d, R.id.product_details_studentName));
		FocusGallery pics = d.findViewById(R.id.bannner_gallery);
		assertTrue(String.valueOf(pics.getAdapter().getItem(1)).endsWith("/img/C201_2.png"));
		// A message with what 0 on the gallery's handler is the next automatic step.
		assertTrue("the pictures' auto step is armed", pics.myHandler.hasMessages(0));
		assertEquals(3, ((LinearLayout) d.findViewById(R.id.point_layout)).getChildCount());
		assertEquals("白色", text(d, R.id.product_details_colourCb));
		assertEquals("140cm", text(d, R.id.product_details_sizeCb));

		tick(d.findViewById(R.id.product_details_colourCb));
		choose("浅蓝色");
		tick(d.findViewById(R.id.product_details_sizeCb));
		choose("150");
		// Two clicks raise the count from 1 to 3.
		app.click(d, R.id.product_details_goodsCountAddIv);
		app.click(d, R.id.product_details_goodsCountAddIv);
		assertEquals("3", text(d, R.id.product_details_goodsCount));
		app.click(d, R.id.product_details_addToShoppingCarBtn);
		app.waitForToast("已加入购物车");
		app.destroy(d);
		// Destroying the screen must remove the queued step, or the handler would keep stepping a
		// gone screen.
		assertFalse("a closed screen's pictures stop stepping", pics.myHandler.hasMessages(0));

		app.start(HomeFrameworkActivity.class, new Intent());
		app.waitUntil("the cart badge", () -> texts(home.mBtnTabs[1]).contains("1"));
		app.click(home.mBtnTabs[1]);
		settle(home.findViewById(R.id.viewPager1));
		View cart = page(home, 1);
		app.waitUntil("the cart line", () -> texts(cart).contains("150cm"));
		// The collected texts are the failure message, to show what the cart held.
		assertTrue(texts(cart).toString(), texts(cart).contains("3"));
	}

	/** A total in the unified screen's bottom bar (the items carry views of the same ids). */
	private static String bar(Activity u, int id) {
		// Items carry views with the same ids, so the search starts from the bottom bar, the
		// submit button's parent, to avoid hitting an item's copy.
		return shown((View) u.findViewById(R.id.uniform_order_unify_addToCarTv).getParent(), id);
	}

	@Test
	public void unifiedUniformsSubmitOpensOrderConfirm() {
		HomeFrameworkActivity home = home();
		Activity u = openTile(home, R.id.home_fragment_order_unify);
		assertEquals(UniformOrderUnifyActivity.class, u.getClass());
		assertEquals("张小明", text(u, R.id.uniform_order_unify_studentNameTv));
		// The set totals 434.00 actual against 534.00 original.
		app.waitUntil("the set", () -> bar(u, R.id.actual_price).equals("434.00"));
		assertEquals("534.00", bar(u, R.id.origin_price));
		assertEquals("纯棉短袖上衣加短裤，透气吸汗", shown(item(u, R.id.uniform_order_unify_listview, 0), R.id.uniform_order_unify_uniformTitle));
		app.click(u, R.id.uniform_order_unify_addToCarTv);
		app.waitForToast("统购订单已生成，请尽快完成支付");
		Activity c = app.follow();
		assertEquals(OrderConfirm4UnifyActivity.class, c.getClass());
		// The confirm screen gets the server's order id, which starts with BK, and addrFlag "0".
		assertTrue(c.getIntent().getStringExtra("bookId").startsWith("BK"));
		assertEquals("0", c.getIntent().getStringExtra("addrFlag"));
		app.waitUntil("the order's total", () -> texts(c.getWindow().getDecorView()).contains("434.00"));
	}

	@Test
	public void unifiedProductDetailsAddToCartOpensTheCart() {
		HomeFrameworkActivity home = home();
		Activity u = openTile(home, R.id.home_fragment_order_unify);
		app.waitUntil("the set", () -> bar(u, R.id.actual_price).equals("434.00"));
		app.click(item(u, R.id.uniform_order_unify_listview, 1).findViewById(R.id.uniform_order_unify_uniformImg));
		Activity d = app.follow();
		assertEquals(ProductUnifyDetailActivity.class, d.getClass());
		app.waitUntil("the details", () -> text(d, R.id.product_details_productDes2).equals("袖口反光条，上学路上更安全"));
		assertEquals("春秋运动套装", text(d, R.id.product_details_nameTv));
		assertEquals("藏青色", text(d, R.id.product_details_colourCb));
		assertEquals("140cm", text(d, R.id.product_details_sizeCb));
		assertNull(((CompoundButton) d.findViewById(R.id.product_details_sizeCb)).getButtonDrawable()); // 下拉选择，无勾选框
		// 同一详情页又打开另一件：颜色选项跟着新商品
		tick(d.findViewById(R.id.product_details_colourCb));
		choose("藏青色");
		// Opening another item from the same list reuses the open detail screen instead of
		// starting a new one.
		app.click(item(u, R.id.uniform_order_unify_listview, 0).findViewById(R.id.uniform_order_unify_uniformImg));
		assertSame(d, app.follow());
		app.waitUntil("the other details", () -> text(d, R.id.product_details_productDes2).equals("领口加固，耐洗不变形"));
		assertEquals("夏季短袖套装", text(d, R.id.product_details_nameTv));
		tick(d.findViewById(R.id.product_details_colourCb));
		choose("白色");
		tick(d.findViewById(R.id.product_details_sizeCb));
		choose("160");
		// 数量 0 留在框里，加入时被拒；清空变 0
		type(d, R.id.product_details_goodsCount, "0");
		// A typed 0 stays in the box here, and adding with it is refused.
		assertEquals("0", text(d, R.id.product_details_goodsCount));
		app.click(d, R.id.product_details_addToShoppingCarBtn);
		assertEquals("请填写商品数量", ShadowToast.getTextOfLatestToast());
		type(d, R.id.product_details_goodsCount, "");
		// Clearing the box shows 0, where the other detail screen shows 1.
		assertEquals("0", text(d, R.id.product_details_goodsCount));
		type(d, R.id.product_details_goodsCount, "1");
		app.click(d, R.id.product_details_addToShoppingCarBtn);
		app.waitForToast("已加入购物车");
		// A successful add finishes the detail screen and returns to the home screen on the cart
		// tab.
		assertTrue(d.isFinishing());
		Activity back = app.follow();
		assertSame(home, back);
		settle(home.findViewById(R.id.viewPager1));
		// curPos 1 is the cart tab.
		assertEquals(1, home.curPos);
		View cart = page(home, 1);
		app.waitUntil("the unified line", () -> { // 帧随时钟走：回复晚到也排得出行
			// Each poll advances 16 ms so frames keep running and a late reply still gets laid out
			// as rows.
			app.idleFor(16);
			return texts(cart).contains("160cm");
		});
		app.waitUntil("the cart badge", () -> texts(home.mBtnTabs[1]).contains("1"));
	}

	@Test
	public void aboutShowsVersionNameAndCode() {
		HomeFrameworkActivity home = home();
		app.click(home.mBtnTabs[3]);
		settle(home.findViewById(R.id.viewPager1));
		app.click(page(home, 3).findViewById(R.id.personal_center_abountUsRl));
		Activity about = app.follow();
		assertEquals(AboutUsActivity.class, about.getClass());
		// The about screen shows version name 1.0 and version code 1.
		assertEquals("1.0", text(about, R.id.about_us_version_name));
		assertEquals("1", text(about, R.id.about_us_version_code));
	}

	@Test
	public void loggedOutTilesAskForLoginAndUpToDateAppHasNoNewBadge() {
		// The latest version equals the app's own 1.0, so no new badge may appear.
		app.server.setLatestVersion("1.0");
		HomeFrameworkActivity home = home();
		ViewPager pager = home.findViewById(R.id.viewPager1);
		app.click(home.mBtnTabs[3]);
		settle(pager);
		// Logging off leaves the home screen open with no session.
		app.click(page(home, 3).findViewById(R.id.personal_center_logoff_btn));
		assertFalse(texts(home.mBtnTabs[3]).contains("new"));
		assertFalse(texts(page(home, 3)).contains("new"));
		app.click(home.mBtnTabs[0]);
		settle(pager);
		// Clears earlier starts so started reads only what the tiles start.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		int[] tiles = { R.id.home_fragment_msg, R.id.home_fragment_order_add, R.id.home_fragment_order_unify,
				R.id.home_fragment_uniform_see, R.id.home_fragment_enterprise_culture, R.id.home_fragment_enterprise_honour };
		for (int n = 0; n < tiles.length; n++) {
			// Reset each round, so null means this tile raised no toast.
			ShadowToast.reset();
			tap(page(home, 0).findViewById(tiles[n]));
			// Only the first three tiles raise the login toast; the three info pages go to login
			// without one.
			assertEquals(n < 3 ? "您还没有登录，请先登录一下吧~" : null, ShadowToast.getTextOfLatestToast());
			assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // 前三格另开一次（singleTask，无妨）
		}
	}

	@Test
	public void productDetailsCountStaysInRangeAndAFailedLoadBlocksAdding() {
		HomeFrameworkActivity home = home();
		// A cloth id the server has no item for.
		ClothInfoBean gone = new ClothInfoBean();
		gone.setClothid("C999");
		Intent i = new Intent().putExtra("ClothInfoBean", gone).putExtra("StudentInfoInnerClass", UserService.getInstance().getSiic());
		ProductDetailActivity d = app.start(ProductDetailActivity.class, i);
		app.waitForToast("该商品不存在或已下架");
		// A failed load leaves the add button disabled.
		assertFalse(d.findViewById(R.id.product_details_addToShoppingCarBtn).isEnabled());

		// Back to the home tab before opening the add-on list from its tile.
		app.click(home.mBtnTabs[0]);
		Activity add = addOn(home);
		app.click(item(add, R.id.uniform_order_add_listview, 1).findViewById(R.id.uniform_order_add_uniformImg));
		Activity ok = app.follow();
		app.waitUntil("the details", () -> text(ok, R.id.product_details_nameTv).equals("针织开衫"));
		assertTrue(ok.findViewById(R.id.product_details_addToShoppingCarBtn).isEnabled());
		// Subtracting from 1 keeps 1, the lowest count here.
		app.click(ok, R.id.product_details_goodsCountSubstract);
		assertEquals("1", text(ok, R.id.product_details_goodsCount));
		type(ok, R.id.product_details_goodsCount, "0");
		assertEquals("1", text(ok, R.id.product_details_goodsCount));
		type(ok, R.id.product_details_goodsCount, "12345");
		// Counts are held to 1 through 9999: 0 becomes 1, 12345 becomes 9999, and an empty box
		// becomes 1.
		assertEquals("9999", text(ok, R.id.product_details_goodsCount));
		type(ok, R.id.product_details_goodsCount, "");
		assertEquals("1", text(ok, R.id.product_details_goodsCount));

		// 订单详情里看过的一行（3件，只读），再从增订列表打开另一件：数量回到可改的1，颜色跟着新商品
		ClothInfoBean line = new ClothInfoBean();
		line.setClothid("C201");
		line.setSize("150");
		line.setClothNum(3);
		// Started with order_details, an ordered line opens in the same ok instance, with its
		// count of 3 shown read-only.
		app.start(ProductDetailActivity.class, new Intent().putExtra("ClothInfoBean", line)
				.putExtra("StudentInfoInnerClass", UserService.getInstance().getSiic())
				.putExtra("type", "product_detail_zhiding_size").putExtra("order_details", true));
		app.waitUntil("the ordered line", () -> text(ok, R.id.product_details_nameTv).equals("校园白衬衫"));
		assertEquals("3", text(ok, R.id.product_details_goodsCount));
		assertFalse(ok.findViewById(R.id.product_details_goodsCount).isEnabled());
		tick(ok.findViewById(R.id.product_details_colourCb));
		choose("浅蓝色");
		app.click(item(add, R.id.uniform_order_add_listview, 1).findViewById(R.id.uniform_order_add_uniformImg));
		// Opening an add-on item again reuses the same screen, which must turn editable with count
		// 1.
		assertSame(ok, app.follow());
		app.waitUntil("the add-on again", () -> text(ok, R.id.product_details_nameTv).equals("针织开衫"));
		assertTrue(ok.findViewById(R.id.product_details_goodsCount).isEnabled());
		assertEquals("1", text(ok, R.id.product_details_goodsCount));
		tick(ok.findViewById(R.id.product_details_colourCb));
		choose("灰色");
	}

	@Test
	public void aSecondUnifiedOrderShowsTheServerRefusal() {
		HomeFrameworkActivity home = home();
		Activity u = openTile(home, R.id.home_fragment_order_unify);
		app.waitUntil("the set", () -> bar(u, R.id.actual_price).equals("434.00"));
		app.click(u, R.id.uniform_order_unify_addToCarTv);
		app.waitForToast("统购订单已生成，请尽快完成支付");
		// Cleared so a null below shows the second submit started no screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		app.click(u, R.id.uniform_order_unify_addToCarTv);
		// The server refuses a second unified order for the student, and the refusal is shown as a
		// toast.
		app.waitForToast("该学生已有统购订单，请到订单列表查看");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
