package com.belretra.ui;

import static com.belretra.AppDriver.DEMO_PASSWORD;
import static com.belretra.AppDriver.DEMO_PHONE;
import static com.belretra.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.net.RequestPackUtil;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Cart, order and payment jobs (issue 7), driven through the real screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		app.close();
	}

	@Test
	public void cartTabChangesCountsTicksDeletesAndSubmits() {
		cartAdd("STU0001", "C201", "C203");
		HomeFrameworkActivity home = home();
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		ListView lv = list(cart.getView(), R.id.shopping_car_listview);
		app.waitUntil("two cart lines", () -> lv.getChildCount() == 2);
		List<String> row = texts(lv.getChildAt(1));
		assertTrue(row.toString(), row.containsAll(List.of("长袖白衬衫，免烫面料", "张小明", "140cm", "1", "59.5")));
		assertTrue(texts(lv.getChildAt(0)).toString(), texts(lv.getChildAt(0)).containsAll(List.of("速干运动短裤", "45.0")));
		// 加、输入、减
		app.click(lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountAddIv));
		assertEquals("119.0", text(lv.getChildAt(1), R.id.shopping_car_goodsTotalPrice));
		((TextView) lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountTv)).setText("3");
		assertEquals("178.5", text(lv.getChildAt(1), R.id.shopping_car_goodsTotalPrice));
		app.click(lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountSubtractIv));
		assertEquals("2", text(lv.getChildAt(1), R.id.shopping_car_goodsCountTv));
		View total = cart.getView().findViewById(R.id.shopping_car_goodsPriceTv);
		// 未勾选时提交
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.waitForToast("还没选择购物车中的商品哦~");
		// 逐行勾选、全选、取消
		tick(lv.getChildAt(1));
		assertEquals("119.0", ((TextView) total).getText().toString());
		app.click(cart.getView().findViewById(R.id.select_tv));
		assertEquals("164.0", ((TextView) total).getText().toString());
		app.click(cart.getView().findViewById(R.id.select_tv));
		assertEquals("0.0", ((TextView) total).getText().toString());
		assertEquals("全选", text(cart.getView(), R.id.select_tv));
		// 删除一行（确认框），角标跟着变
		app.waitUntil("badge 2", () -> "2".equals(badge(home)));
		app.click(lv.getChildAt(0).findViewById(R.id.shopping_car_goodsDeleteIv));
		Dialog d = dialog("确认从购物车中删除？");
		app.click(d.findViewById(R.id.muti_button_confirm));
		app.waitForToast("已从购物车删除");
		app.waitUntil("one cart line", () -> lv.getChildCount() == 1);
		app.waitUntil("badge 1", () -> "1".equals(badge(home)));
		// 勾选后提交 → 确认订单（重新加载后数量回到服务器的1件）
		app.click(lv.getChildAt(0).findViewById(R.id.shopping_car_goodsCountAddIv));
		tick(lv.getChildAt(0));
		assertEquals("119.0", ((TextView) total).getText().toString());
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.waitForStart();
		Activity confirm = app.follow();
		assertEquals(OrderConfirmActivity.class, confirm.getClass());
		ListView clv = list(confirm.getWindow().getDecorView(), R.id.order_confirm_listView);
		app.waitUntil("confirm prices", () -> "129.00".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		assertTrue(texts(clv).toString(), texts(clv).containsAll(List.of("长袖白衬衫，免烫面料", "119.0", "2", "140cm", "张小明")));
	}

	// ---- helpers ----

	private HomeFrameworkActivity home() {
		app.saveLogin(DEMO_PHONE, DEMO_PASSWORD);
		app.launch();
		app.idleFor(3100);
		app.waitForStart();
		Activity a = app.follow();
		assertEquals(HomeFrameworkActivity.class, a.getClass());
		return (HomeFrameworkActivity) a;
	}

	@SuppressWarnings("unchecked")
	private <T> T tab(HomeFrameworkActivity home, int pos) {
		app.click(home.mBtnTabs[pos]);
		// The pager slides on draw frames (computeScroll), which the host does not draw by itself.
		View vp = home.findViewById(R.id.viewPager1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(vp.getWidth(), vp.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0, end = 100; i < end; i++) {
			end = vp.getScrollX() == pos * vp.getWidth() && end == 100 ? i + 3 : end;
			app.idleFor(20);
			home.getWindow().getDecorView().draw(canvas);
		}
		app.idle();
		app.waitUntil("tab " + pos, () -> home.mFragmentMap.get(pos) != null && home.mFragmentMap.get(pos).getView() != null);
		return (T) home.mFragmentMap.get(pos);
	}

	/** Puts lines in the cart as the product screens do (one of each cloth, the student's size). */
	private void cartAdd(String student, String... cloths) {
		if (UserService.getInstance().getUserId() == null) {
			UserService.getInstance().setUserId(DEMO_PHONE);
			UserService.getInstance().setSessionId(RequestPackUtil.getInstance().login(DEMO_PHONE, DEMO_PASSWORD, "").getSessionID());
		}
		for (String c : cloths) {
			assertEquals(0, RequestPackUtil.getInstance().carAdd(UserService.getInstance().getUserId(), student, "ADD",
					"[{\"clothid\":\"" + c + "\",\"size\":\"140\",\"clothNum\":1}]").getiResult());
		}
	}

	/** Taps a cart line's check box (it has no click listener, only a checked-change one). */
	private void tick(View row) {
		row.findViewById(R.id.shopping_car_goodsCb).performClick();
		app.idle();
	}

	private static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Dialog dialog(String content) {
		app.waitUntil("dialog " + content, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(content));
		return ShadowDialog.getLatestDialog();
	}

	private static String badge(Activity home) {
		BadgeView b = find(home.getWindow().getDecorView(), BadgeView.class);
		return b == null || b.getVisibility() != View.VISIBLE ? null : b.getText().toString();
	}

	private static <V> V find(View v, Class<V> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V f = find(((ViewGroup) v).getChildAt(i), cls);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
