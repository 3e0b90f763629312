/*
 * Drives the cart, order confirmation, cashier, order list, order status and logistics screens
 * under Robolectric, with an AppDriver starting and following real activities and fragments. Each
 * test first seeds server state directly through RequestPackUtil calls (cartAdd, book, ship), then
 * logs in with home(), switches tabs with tab() and moves between screens with app.follow().
 * Replies arrive asynchronously, so assertions wait on polled conditions with app.waitUntil rather
 * than reading views at once. The test host neither draws nor scrolls on its own, so helpers such
 * as pull, frames and tick supply touch drags, draw frames and check-box taps by hand.
 */
package com.belretra.ui;

import static com.belretra.AppDriver.DEMO_PASSWORD;
import static com.belretra.AppDriver.DEMO_PHONE;
import static com.belretra.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.beans.AddToOrderResBean;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.net.RequestPackUtil;
import com.belretra.pulltorefresh.library.PullToRefreshListView;
import com.belretra.user.UserService;
import com.belretra.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Cart, order and payment jobs (issue 7), driven through the real screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own driver and no
	 * running activities carry over from one test to the next.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		// Releases whatever the driver started; without it, activities and dialogs from one test
		// could still be live when the next one starts.
		app.close();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 启动命令的模式：图片真正解码
	public void cartTabChangesCountsTicksDeletesAndSubmits() {
		// The cart lists the newest line first, so the C203 line lands at row 0 and the C201 line
		// at row 1; every index below depends on that order.
		cartAdd("STU0001", "C201", "C203");
		HomeFrameworkActivity home = home();
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		ListView lv = list(cart.getView(), R.id.shopping_car_listview);
		app.waitUntil("two cart lines", () -> lv.getChildCount() == 2);
		// Real bitmap decoding under NATIVE graphics mode is what lets the row image change from
		// the placeholder to a downloaded picture.
		app.waitUntil("line picture", () -> picture(lv.getChildAt(1), R.id.shopping_car_goodsIv));
		List<String> row = texts(lv.getChildAt(1));
		assertTrue(row.toString(), row.containsAll(List.of("长袖白衬衫，免烫面料", "张小明", "140cm", "1", "59.5")));
		assertTrue(texts(lv.getChildAt(0)).toString(), texts(lv.getChildAt(0)).containsAll(List.of("速干运动短裤", "45.0")));
		// 加、输入、减
		app.click(lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountAddIv));
		// The line costs 59.5 each, so one tap on the plus button gives 2 × 59.5 = 119.0.
		assertEquals("119.0", text(lv.getChildAt(1), R.id.shopping_car_goodsTotalPrice));
		((TextView) lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountTv)).setText("3");
		// Setting the count text directly must recompute the line total as well: 3 × 59.5 = 178.5.
		assertEquals("178.5", text(lv.getChildAt(1), R.id.shopping_car_goodsTotalPrice));
		app.click(lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountSubtractIv));
		// Subtract steps 3 down to 2, leaving the line total back at 119.0 for the tick checks
		// below.
		assertEquals("2", text(lv.getChildAt(1), R.id.shopping_car_goodsCountTv));
		TextView total = cart.getView().findViewById(R.id.shopping_car_goodsPriceTv);
		// 未勾选时提交
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		// With no line ticked, submit shows only a toast and opens no screen.
		app.waitForToast("还没选择购物车中的商品哦~");
		// 逐行勾选、全选、取消
		tick(lv.getChildAt(1));
		// Only the ticked line counts toward the footer total: row 1 at 2 × 59.5 = 119.0.
		assertEquals("119.0", total.getText().toString());
		app.click(cart.getView().findViewById(R.id.select_tv));
		// Select all adds row 0's 45.0, giving 119.0 + 45.0 = 164.0; a second tap clears every
		// tick, so the total drops to 0.0 and the label goes back to its select-all text.
		assertEquals("164.0", total.getText().toString());
		app.click(cart.getView().findViewById(R.id.select_tv));
		assertEquals("0.0", total.getText().toString());
		assertEquals("全选", text(cart.getView(), R.id.select_tv));
		// 删除一行（确认框），角标跟着变
		app.waitUntil("badge 2", () -> "2".equals(badge(home)));
		app.click(lv.getChildAt(0).findViewById(R.id.shopping_car_goodsDeleteIv));
		Dialog d = dialog("确认从购物车中删除？");
		app.click(d.findViewById(R.id.muti_button_confirm));
		app.waitForToast("已从购物车删除");
		// Deleting row 0 leaves only the C201 line, which now sits at row 0.
		app.waitUntil("one cart line", () -> lv.getChildCount() == 1);
		app.waitUntil("badge 1", () -> "1".equals(badge(home)));
		// 勾选后提交 → 确认订单（重新加载后数量回到服务器的1件）
		app.click(lv.getChildAt(0).findViewById(R.id.shopping_car_goodsCountAddIv));
		tick(lv.getChildAt(0));
		assertEquals("119.0", total.getText().toString());
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.waitForStart();
		Activity confirm = app.follow();
		assertEquals(OrderConfirmActivity.class, confirm.getClass());
		ListView clv = list(confirm.getWindow().getDecorView(), R.id.order_confirm_listView);
		// 129.00 is consistent with the 119.0 goods total plus the 10.00 freight shown in the
		// address test.
		app.waitUntil("confirm prices", () -> "129.00".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		assertTrue(texts(clv).toString(), texts(clv).containsAll(List.of("长袖白衬衫，免烫面料", "119.0", "2", "140cm", "张小明")));
	}

	@Test
	public void cartLineTickedBeforeMoreLinesLoadIsSubmittedWithSelectAll() {
		// Eleven lines: ten C203 lines and then C201 added last, so C201 comes first on page one
		// and one C203 line is left for the second page.
		cartAdd("STU0001", "C203", "C203", "C203", "C203", "C203", "C203", "C203", "C203", "C203", "C203", "C201");
		HomeFrameworkActivity home = home();
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		PullToRefreshListView ptr = cart.getView().findViewById(R.id.shopping_car_listview);
		ListView lv = ptr.getRefreshableView();
		// The adapter count, not the child count, is checked here, because only the rows that fit
		// on screen become child views.
		app.waitUntil("first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
		// Row 0 (the C201 line at 59.5) is ticked while only ten lines are loaded; the select-all
		// total later proves that tick survives the page load.
		tick(lv.getChildAt(0));
		// 上拉加载更多，再全选提交：先勾的一行也在订单里
		lv.setSelection(9);
		frames(home);
		pull(ptr, 400, 100);
		// The second page brings the eleventh line.
		app.waitUntil("next page", () -> lv.getAdapter().getCount() == 11);
		// The next tap must wait until the pull-up has fully finished refreshing.
		app.waitUntil("pull-up done", () -> !ptr.isRefreshing());
		app.click(cart.getView().findViewById(R.id.select_tv));
		// Select all over all eleven lines: 10 × 45.0 + 59.5 = 509.5.
		assertEquals("509.5", text(cart.getView(), R.id.shopping_car_goodsPriceTv));
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.waitForStart();
		assertEquals(OrderConfirmActivity.class, app.follow().getClass());
	}

	@Test
	public void orderConfirmShowsAddressPricesCountdownAndRoundTripsTheAddressManager() {
		cartAdd("STU0001", "C201");
		// Adds a second address; the header below still shows the first one, which stays the
		// default until changed through the address manager.
		assertEquals(0, RequestPackUtil.getInstance().addrAdd(DEMO_PHONE, "", "李娜", "13900139000", "上海市", "上海市", "浦东新区",
				"世纪大道", "1号", "", "I").getiResult());
		Activity confirm = submitCart(home());
		app.waitUntil("header", () -> "张伟".equals(AppDriver.text(confirm, R.id.order_confirm_header_addresseeName)));
		assertEquals("13800138000", AppDriver.text(confirm, R.id.order_confirm_header_addresseePhone));
		assertEquals("浙江省杭州市西湖区文三路100号2幢301室", AppDriver.text(confirm, R.id.order_confirm_header_addresseeAddr));
		// The confirm total is goods plus freight: 59.50 + 10.00 = 69.50.
		app.waitUntil("prices", () -> "69.50".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		assertEquals("59.50", AppDriver.text(confirm, R.id.order_confirm_bottom_productsPrice));
		assertEquals("10.00", AppDriver.text(confirm, R.id.order_confirm_bottom_freithtPrice));
		// 付款剩余时间倒数
		TextView left = confirm.findViewById(R.id.order_status_compelteTimeCountTv);
		// The payment window begins just under thirty minutes; matching 00:29:5x leaves up to ten
		// seconds of slack for reaching this point.
		app.waitUntil("countdown", () -> left.getText().toString().matches("00:29:5\\d"));
		String first = left.getText().toString();
		// The mm:ss strings have fixed width, so a plain string compare orders them like times and
		// a smaller string means the countdown has moved.
		app.waitUntil("countdown ticks", () -> left.getText().toString().compareTo(first) < 0);
		// 点收货人 → 管理地址，选另一个地址为默认，返回后头部跟着变
		app.click(confirm, R.id.LinearLayout01);
		app.waitForStart();
		Activity addrs = app.follow();
		assertEquals(AddressManegeActivity.class, addrs.getClass());
		ListView alv = addrs.findViewById(R.id.address_manage_listview);
		app.waitUntil("two addresses", () -> alv.getChildCount() == 2);
		// Ticking the second address's default box makes it the default, and the reloaded list
		// puts the new default first.
		alv.getChildAt(1).findViewById(R.id.address_manage_item_isDefaultCb).performClick();
		app.waitUntil("new default first", () -> alv.getChildCount() == 2
				&& "李娜".equals(text(alv.getChildAt(0), R.id.address_manage_item_nameTv)));
		// back() resumes the screen underneath, which is how the confirm screen learns of the
		// newly chosen address.
		assertEquals(confirm, back(addrs));
		app.waitUntil("chosen address", () -> "李娜".equals(AppDriver.text(confirm, R.id.order_confirm_header_addresseeName)));
		assertEquals("上海市上海市浦东新区世纪大道1号", AppDriver.text(confirm, R.id.order_confirm_header_addresseeAddr));
		// Waits for the re-priced reply to land before paying, so the cashier reads the final
		// total.
		settle(); // the prices for the chosen address follow the header
		// 去支付 → 收银台
		app.click(confirm, R.id.order_confirm_toPayBtn);
		Activity cashier = app.follow();
		assertEquals(AliPayActivity.class, cashier.getClass());
		// The cashier repeats the confirm screen's total for the new address.
		assertEquals("69.50", AppDriver.text(cashier, R.id.alipay_priceTv));
	}

	@Test
	public void unifiedOrderFromOrdersTabShowsSchoolAddressPricesAndPays() {
		// With no cloth arguments, cartAdd only makes sure the session is logged in.
		cartAdd("STU0001");
		// Creates a unified order for the student at 434.00 directly on the server, so the orders
		// tab shows exactly one order.
		assertEquals(0, RequestPackUtil.getInstance().bookAllInfoDeal(DEMO_PHONE, "140", "STU0001", "434.00").getiResult());
		HomeFrameworkActivity home = home();
		OrderFragment orders = tab(home, HomeFrameworkActivity.TAB_POS_ORDER);
		ListView lv = list(orders.getView(), R.id.order_fragment_lv);
		app.waitUntil("the unified order", () -> lv.getChildCount() == 1);
		app.click(lv.getChildAt(0).findViewById(R.id.order_fragment_itemLL));
		Activity unify = app.follow();
		assertEquals(OrderConfirm4UnifyActivity.class, unify.getClass());
		app.waitUntil("prices", () -> "434.00".equals(AppDriver.text(unify, R.id.order_confirm_productsPriceTv)));
		assertEquals("王老师", AppDriver.text(unify, R.id.order_confirm_header_addresseeName));
		assertEquals("0571-88000001", AppDriver.text(unify, R.id.order_confirm_header_addresseePhone));
		assertTrue(AppDriver.text(unify, R.id.order_confirm_header_addresseeAddr).endsWith("文三路18号（学校传达室）"));
		assertEquals("434.00", AppDriver.text(unify, R.id.order_confirm_bottom_productsPrice));
		// Freight is 0.00 here, so the goods total equals the full 434.00.
		assertEquals("0.00", AppDriver.text(unify, R.id.order_confirm_bottom_freithtPrice));
		TextView left = unify.findViewById(R.id.order_status_compelteTimeCountTv);
		app.waitUntil("countdown", () -> left.getText().toString().matches("00:29:5\\d"));
		String first = left.getText().toString();
		app.waitUntil("countdown ticks", () -> left.getText().toString().compareTo(first) < 0);
		ListView ulv = list(unify.getWindow().getDecorView(), R.id.order_confirm_listView);
		assertTrue(texts(ulv).toString(), texts(ulv).containsAll(List.of("纯棉短袖上衣加短裤，透气吸汗", "98.0", "运动外套加长裤，弹力面料", "138.0")));
		app.click(unify, R.id.order_confirm_toPayBtn);
		Activity cashier = app.follow();
		assertEquals(AliPayActivity.class, cashier.getClass());
		assertEquals("434.00", AppDriver.text(cashier, R.id.alipay_priceTv));
		// 另一台设备上已付款：刷新时价格被拒，去支付不开收银台
		String bookId = unify.getIntent().getStringExtra("bookId");
		ship(bookId);
		// A downward drag from 100 to 400 is a pull-to-refresh; the refreshed price request is
		// refused because the order has shipped.
		pull(unify.findViewById(R.id.order_confirm_listView), 100, 400);
		app.waitForToast("订单已发货，不能修改收货地址");
		app.click(unify, R.id.order_confirm_toPayBtn);
		app.waitForToast("订单出现点问题哦，下拉刷新一下再试吧~");
		// No activity is queued, so the refused order never reaches the cashier.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// 订单在另一台设备上删除后再打开：没有收货信息，下拉只提示，刷新结束
		unify.onBackPressed();
		RequestPackUtil.getInstance().deleteInfo(DEMO_PHONE, "2", bookId);
		// The unified screen is reopened for the deleted order with addrFlag "0"; the first load
		// reports the order as missing.
		Activity gone = app.start(OrderConfirm4UnifyActivity.class, new Intent().putExtra("bookId", bookId).putExtra("addrFlag", "0"));
		app.waitForToast("订单不存在");
		PullToRefreshListView ptr = gone.findViewById(R.id.order_confirm_listView);
		pull(ptr, 100, 400);
		app.waitForToast("还未选择收货信息，请选择添加");
		// The refresh must end after the toast; a pull that never ends would leave the spinner on
		// forever.
		assertTrue(!ptr.isRefreshing());
	}

	@Test
	public void cashierFailsUnpaidThenPaysAndTheOrderShips() {
		// One C203 line at 45.0 gives 55.00 on the confirm screen once the 10.00 freight is added.
		cartAdd("STU0001", "C203");
		HomeFrameworkActivity home = home();
		Activity confirm = submitCart(home);
		app.waitUntil("prices", () -> "55.00".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		app.click(confirm, R.id.order_confirm_toPayBtn);
		Activity cashier = app.follow();
		assertEquals("收银台", AppDriver.text(cashier, R.id.activity_title_content));
		assertEquals("55.00", AppDriver.text(cashier, R.id.alipay_priceTv));
		app.click(cashier, R.id.alipay_activity_toPayRl);
		// Payment fails by default, showing a single-button dialog; the cashier stays open so the
		// user can retry.
		app.click(dialog("支付失败(请确认您已经安装了支付宝客户端)").findViewById(R.id.single_button_confirm));
		assertTrue(!cashier.isFinishing());
		// The payment switch is static state, so the finally block resets it even if an assertion
		// fails and it does not leak into other tests.
		PayTask.setPaysForTest(true);
		try {
			app.click(cashier, R.id.alipay_activity_toPayRl);
			// Matched by prefix only, because the message ends with a tracking number that varies.
			Dialog ok = dialog("支付成功，商家已发货，快递单号SF", true);
			app.click(ok.findViewById(R.id.single_button_confirm));
		} finally {
			PayTask.setPaysForTest(false);
		}
		// A successful payment closes the cashier once the dialog is confirmed.
		assertTrue(cashier.isFinishing());
		// 订单：已付款并已发货
		OrderFragment orders = tab(home, HomeFrameworkActivity.TAB_POS_ORDER);
		ListView lv = list(orders.getView(), R.id.order_fragment_lv);
		// The server ships on payment, so the single order shows as shipped and its action button
		// offers confirm receipt.
		app.waitUntil("shipped order", () -> lv.getChildCount() == 1
				&& "已发货".equals(text(lv.getChildAt(0), R.id.order_item_paystatusTv)));
		assertEquals("确认收货", text(lv.getChildAt(0), R.id.order_item_handleBtn));
		app.click(lv.getChildAt(0).findViewById(R.id.order_fragment_itemLL));
		Activity status = app.follow();
		// The third step row appears only after the status reply arrives, so that row is the
		// readiness signal; the second row must be visible too.
		app.waitUntil("steps", () -> status.findViewById(R.id.order_status_rl3).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, status.findViewById(R.id.order_status_rl2).getVisibility());
		assertTrue(AppDriver.text(status, R.id.order_status_payOrderTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void ordersTabListsPullsOpensPaysConfirmsAndDeletes() {
		// The empty cartAdd only logs in; the loop then makes nine orders of C203.
		cartAdd("STU0001");
		for (int i = 0; i < 9; i++) {
			book("C203");
		}
		// The unpaid order gets an address but no payment; the C202 order is paid and shipped,
		// giving eleven orders in total.
		String unpaid = book("C201");
		RequestPackUtil.getInstance().bookAddAddr(DEMO_PHONE, unpaid, defaultAddr());
		ship(book("C202"));
		HomeFrameworkActivity home = home();
		OrderFragment orders = tab(home, HomeFrameworkActivity.TAB_POS_ORDER);
		PullToRefreshListView ptr = orders.getView().findViewById(R.id.order_fragment_lv);
		ListView lv = ptr.getRefreshableView();
		app.waitUntil("first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
		// Rows 0 and 1 are the shipped and unpaid orders, the two made last.
		List<String> shipped = texts(lv.getChildAt(0)), open = texts(lv.getChildAt(1));
		// 99.00 is the C202 total, 89.00 goods plus 10.00 freight as the status test shows.
		assertTrue(shipped.toString(), shipped.containsAll(List.of("已发货", "针织开衫", "99.00元", "确认收货")));
		assertTrue(shipped.toString(), shipped.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
		assertTrue(open.toString(), open.containsAll(List.of("未付款", "69.50元", "去付款")));
		app.waitUntil("order picture", () -> picture(lv.getChildAt(0), R.id.order_item_goodsImg));
		String left = text(lv.getChildAt(1), R.id.order_item_goodsTime);
		// An unpaid row shows its remaining payment time as mm:ss inside the thirty-minute window.
		assertTrue(left, left.matches("00:29:\\d\\d"));
		app.waitUntil("countdown ticks", () -> text(lv.getChildAt(1), R.id.order_item_goodsTime).compareTo(left) < 0);
		// 下拉刷新
		pull(ptr, 100, 400);
		// Checked straight after the drag, before any reply, to prove the drag itself started the
		// refresh.
		assertTrue(ptr.isRefreshing());
		app.waitUntil("pull-down done", () -> !ptr.isRefreshing());
		// A pull-down reloads the first page only, so the count returns to ten.
		assertEquals(10, lv.getAdapter().getCount());
		// 上拉加载更多
		lv.setSelection(9);
		frames(home);
		// An upward drag from 400 to 100 at the list's end asks for the next page.
		pull(ptr, 400, 100);
		assertTrue(ptr.isRefreshing());
		app.waitUntil("next page", () -> lv.getAdapter().getCount() == 11);
		app.waitUntil("pull-up done", () -> !ptr.isRefreshing());
		// Child indices are positions among visible views, not adapter positions, so scrolling
		// back to the top makes child 0 and 1 the shipped and unpaid rows again.
		lv.setSelection(0);
		frames(home);
		// 行 → 确认订单 / 订单状态；去付款 → 确认订单
		app.click(lv.getChildAt(1).findViewById(R.id.order_fragment_itemLL));
		// Tapping an unpaid row opens the confirm screen; a shipped row opens the status screen,
		// and the unpaid row's button also leads to the confirm screen.
		assertEquals(OrderConfirmActivity.class, app.follow().getClass());
		app.click(lv.getChildAt(0).findViewById(R.id.order_fragment_itemLL));
		assertEquals(OrderStatusActivity.class, app.follow().getClass());
		app.click(lv.getChildAt(1).findViewById(R.id.order_item_handleBtn));
		assertEquals(OrderConfirmActivity.class, app.follow().getClass());
		// 确认收货（确认框）
		app.click(lv.getChildAt(0).findViewById(R.id.order_item_handleBtn));
		app.click(dialog("请检查是否已完成实物收货，确认？").findViewById(R.id.muti_button_confirm));
		app.waitForToast("确认收货成功");
		// After confirming receipt the same row moves to completed.
		app.waitUntil("completed", () -> "已完成".equals(text(lv.getChildAt(0), R.id.order_item_paystatusTv)));
		// 删除（确认框）
		app.click(lv.getChildAt(1).findViewById(R.id.delete));
		app.click(dialog("确定删除订单信息吗?").findViewById(R.id.muti_button_confirm));
		app.waitForToast("删除成功");
		// The deleted unpaid row must leave row 1 and the list must shrink.
		app.waitUntil("row gone", () -> lv.getAdapter().getCount() == 9 && !"未付款".equals(text(lv.getChildAt(1), R.id.order_item_paystatusTv)));
	}

	@Test
	public void orderStatusShowsStepsOpensTrackingConfirmsReceiptAndPaysWhenUnpaid() {
		cartAdd("STU0001");
		// Two orders: the unpaid C201 with an address, and the shipped C202, which is listed
		// first.
		String unpaid = book("C201");
		RequestPackUtil.getInstance().bookAddAddr(DEMO_PHONE, unpaid, defaultAddr());
		ship(book("C202"));
		HomeFrameworkActivity home = home();
		OrderFragment orders = tab(home, HomeFrameworkActivity.TAB_POS_ORDER);
		ListView lv = list(orders.getView(), R.id.order_fragment_lv);
		app.waitUntil("orders", () -> lv.getChildCount() == 2);
		app.click(lv.getChildAt(0).findViewById(R.id.order_fragment_itemLL));
		Activity status = app.follow();
		assertEquals(OrderStatusActivity.class, status.getClass());
		app.waitUntil("steps", () -> status.findViewById(R.id.order_status_rl3).getVisibility() == View.VISIBLE);
		assertEquals("已发货", AppDriver.text(status, R.id.activity_title_content));
		assertEquals("张伟", AppDriver.text(status, R.id.order_confirm_header_addresseeName));
		assertEquals("99.00", AppDriver.text(status, R.id.order_confirm_productsPriceTv));
		// The 99.00 total and 89.00 goods differ by the 10.00 freight.
		assertEquals("89.00", AppDriver.text(status, R.id.order_confirm_bottom_productsPrice));
		List<String> all = texts(status.getWindow().getDecorView());
		assertTrue(all.toString(), all.containsAll(List.of("V领针织开衫，柔软亲肤", "下单时间", "付款时间", "发货时间", "顺丰快递", "物流信息>")));
		// 物流行 → 物流信息
		View tracking = status.findViewById(R.id.order_status_ll);
		View row = null;
		// Keeps the last child of the tracking area whose texts contain the logistics link; if no
		// child has it, row stays null and the click below fails.
		for (int i = 0; i < ((ViewGroup) tracking).getChildCount(); i++) {
			row = texts(((ViewGroup) tracking).getChildAt(i)).contains("物流信息>") ? ((ViewGroup) tracking).getChildAt(i) : row;
		}
		app.click(row);
		Activity wl = app.follow();
		assertEquals(ExpressLogisticsActivity.class, wl.getClass());
		// The logistics screen receives the shipped order's tracking number, which begins with SF
		// followed by digits.
		assertTrue(wl.getIntent().getStringExtra("sendNum").matches("SF\\d+"));
		// 确认收货 → 订单tab
		app.click(status, R.id.order_confirm_toPayBtn);
		app.click(dialog("请检查是否已完成实物收货，确认？").findViewById(R.id.muti_button_confirm));
		app.waitForToast("确认收货成功");
		assertTrue(status.isFinishing());
		// Confirming receipt finishes the status screen and brings home back on the orders tab.
		assertEquals(home, app.follow());
		assertEquals(HomeFrameworkActivity.TAB_POS_ORDER, home.curPos);
		// 未付款订单（消息中心带来的订单号）：去支付 → 收银台
		Intent in = new Intent();
		AddToOrderResBean ri = new AddToOrderResBean();
		ri.setBookId(unpaid);
		in.putExtra("AddToOrderResBean", ri);
		in.putExtra("order_status", 6);
		Activity status2 = app.start(OrderStatusActivity.class, in);
		// The button text and the price both depend on the status reply, so both are awaited
		// together.
		app.waitUntil("unpaid", () -> "去支付".equals(AppDriver.text(status2, R.id.order_confirm_toPayBtn))
				&& "69.50".equals(AppDriver.text(status2, R.id.order_confirm_productsPriceTv)));
		assertEquals("未付款", AppDriver.text(status2, R.id.activity_title_content));
		app.click(status2, R.id.order_confirm_toPayBtn);
		Activity cashier = app.follow();
		assertEquals(AliPayActivity.class, cashier.getClass());
		assertEquals("69.50", AppDriver.text(cashier, R.id.alipay_priceTv));
	}

	@Test
	public void logisticsShowsTheStepsOfOneTrackingNumberNewestMarked() {
		cartAdd("STU0001");
		String book = book("C202");
		ship(book);
		// Reads the tracking number from the order's fourth step as the server reports it after
		// shipping.
		String sendNum = RequestPackUtil.getInstance().bookInfoDetail(DEMO_PHONE, book).getBookStepInfo().get(3).getSendNum();
		home();
		Intent in = new Intent();
		in.putExtra("bookId", book);
		in.putExtra("sendNum", sendNum);
		Activity wl = app.start(ExpressLogisticsActivity.class, in);
		ListView lv = wl.findViewById(R.id.express_logistics_listview);
		// One tracking number with two steps gives exactly two rows.
		app.waitUntil("steps", () -> lv.getChildCount() == 2);
		assertEquals("商家已发货，顺丰快递已揽收", text(lv.getChildAt(0), R.id.express_logistics_occurName));
		assertEquals("快件已发出，正在运往张伟所在地", text(lv.getChildAt(1), R.id.express_logistics_occurName));
		assertTrue(text(lv.getChildAt(1), R.id.express_logistics_occurTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The newest step sits on top with the sending icon; older steps use the dispatching icon.
		assertEquals(R.drawable.order_status_delivery_sending_icon, icon(lv.getChildAt(0)));
		assertEquals(R.drawable.order_status_delivery_dispatching_icon, icon(lv.getChildAt(1)));
		assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.divide_line_all).getVisibility());
	}

	// ---- rules and error paths the jobs rest on ----

	@Test
	public void cartCountClampsAndSubmitRefusalsOfferBodyDataOnlyForCode8() {
		// The first student's C203 line is added before the second student exists.
		cartAdd("STU0001", "C203");
		HomeFrameworkActivity home = home();
		// Registers a second student whose body data is not filled in; its C201 line is added next
		// and so comes first in the cart.
		assertEquals(0, RequestPackUtil.getInstance().studentCheck(DEMO_PHONE, "浙江省", "杭州市", "杭州市文三街小学", "2022", "三年级", "1班",
				"李思雨", "", "女").getiResult());
		cartAdd("STU0002", "C201");
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		ListView lv = list(cart.getView(), R.id.shopping_car_listview);
		app.waitUntil("two cart lines", () -> lv.getChildCount() == 2);
		TextView count = lv.getChildAt(1).findViewById(R.id.shopping_car_goodsCountTv);
		// Each triple is typed text, expected count and expected line total: 0 and empty both fall
		// back to 1 (45.0), while 3 gives 3 × 45.0 = 135.0.
		for (String[] c : new String[][] { { "0", "1", "45.0" }, { "", "1", "45.0" }, { "3", "3", "135.0" } }) {
			count.setText(c[0]);
			assertEquals(c[1], count.getText().toString());
			assertEquals(c[2], text(lv.getChildAt(1), R.id.shopping_car_goodsTotalPrice));
		}
		// 学生缺身体数据（8）→ 去完善
		tick(lv.getChildAt(0));
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.click(dialog("请先完善学生李思雨的身体数据").findViewById(R.id.muti_button_confirm));
		Activity perfect = app.follow();
		assertEquals(PerfectPersonalInfoActivity.class, perfect.getClass());
		// The body-data screen is opened for the refused line's student and told it came from the
		// cart.
		assertEquals("STU0002", ((PerfectPersonalInfoBean) perfect.getIntent()
				.getSerializableExtra("perfect_info_extra")).getStudentSystemId());
		assertEquals("fromShoppingCarFragment", perfect.getIntent().getStringExtra("type"));
		// 其他拒绝：只显示服务器的话
		tick(lv.getChildAt(0));
		tick(lv.getChildAt(1));
		String carId = RequestPackUtil.getInstance().carInfoDispatch(DEMO_PHONE, "0", "10").getCarInfo().get(1).getCarId();
		// Marks the second server line with dealState D, so the server refuses the submit with a
		// plain message.
		RequestPackUtil.getInstance().carAdd(DEMO_PHONE, "STU0001", "ADD", "[{\"carId\":\"" + carId + "\",\"dealState\":\"D\"}]");
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.click(dialog("购物车商品已失效，请刷新后重试").findViewById(R.id.muti_button_confirm));
		// Refusals other than code 8 open nothing; the dialog only shows the server's text.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void loggedOffCartAsksForLoginAndSelectAllWaitsForLines() {
		cartAdd("STU0001", "C203");
		HomeFrameworkActivity home = home();
		// Moving to the personal tab destroys the cart tab's view, so returning builds it again in
		// the logged-off state.
		PersonalCenterFragment me = tab(home, HomeFrameworkActivity.TAB_POS_PERSONAL); // 购物车页的视图随之销毁
		app.click(me.getView().findViewById(R.id.personal_center_logoff_btn));
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		app.waitForToast("您还没有登录，请先登录一下吧~");
		app.click(cart.getView().findViewById(R.id.select_tv));
		// With no lines loaded, select all leaves its label unchanged.
		assertEquals("全选", text(cart.getView(), R.id.select_tv));
	}

	@Test
	public void cartLineDetailsKeepTheLineSizeWhenTheUserComesBack() {
		cartAdd("STU0001", "C202");
		HomeFrameworkActivity home = home();
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		ListView lv = list(cart.getView(), R.id.shopping_car_listview);
		app.waitUntil("the cart line", () -> lv.getChildCount() == 1);
		app.click(lv.getChildAt(0).findViewById(R.id.shopping_car_goodsIv));
		app.waitForStart();
		Activity d = app.follow();
		assertEquals(ProductDetailActivity.class, d.getClass());
		app.waitUntil("the details", () -> "针织开衫".equals(AppDriver.text(d, R.id.product_details_nameTv)));
		assertEquals("140cm", AppDriver.text(d, R.id.product_details_sizeCb));
		// Pausing and resuming reloads the details; the size chosen from the cart line must
		// survive the reload.
		app.controller(d).pause().resume(); // 切到别的应用再回来：详情重新加载
		app.idle();
		settle();
		assertEquals("140cm", AppDriver.text(d, R.id.product_details_sizeCb));
	}

	@Test
	public void orderConfirmWithoutAddressAsksForOneAndRefusesToPay() {
		cartAdd("STU0001", "C203");
		// Flag D on the only address removes it, leaving the account with no address.
		RequestPackUtil.getInstance().addrAdd(DEMO_PHONE, defaultAddr(), "", "", "", "", "", "", "", "", "D");
		Activity confirm = submitCart(home());
		dialog("收货地址信息不存在，请选择添加");
		// Dismissing the dialog keeps it from covering the screen and from being taken as the
		// latest dialog in later checks.
		ShadowDialog.getLatestDialog().dismiss();
		// Without an address, the header and the price show a dash placeholder.
		assertEquals("——", AppDriver.text(confirm, R.id.order_confirm_header_addresseeName));
		assertEquals("——", AppDriver.text(confirm, R.id.order_confirm_productsPriceTv));
		app.click(confirm, R.id.order_confirm_toPayBtn);
		app.waitForToast("订单收货地址不存在，请选择添加");
		PullToRefreshListView ptr = confirm.findViewById(R.id.order_confirm_listView);
		pull(ptr, 100, 400);
		app.waitForToast("还未选择收货信息，请选择添加");
		// The pull shows a toast and ends the refresh at once rather than leaving it running.
		assertTrue(!ptr.isRefreshing());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void orderConfirmRefusesToPayAfterAFailedPriceOrAnEndedCountdownAndEndsItsRefreshes() {
		cartAdd("STU0001", "C203");
		Activity confirm = submitCart(home());
		app.waitUntil("prices", () -> "55.00".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		AddToOrderResBean order = (AddToOrderResBean) confirm.getIntent().getSerializableExtra("AddToOrderResBean");
		PullToRefreshListView ptr = confirm.findViewById(R.id.order_confirm_listView);
		// 另一台设备上已付款：刷新时价格被拒，去支付不开收银台
		ship(order.getBookId());
		pull(ptr, 100, 400);
		app.waitForToast("订单已发货，不能修改收货地址");
		app.click(confirm, R.id.order_confirm_toPayBtn);
		app.waitForToast("订单出现点问题哦，下拉刷新一下再试吧~");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// 地址都删掉后下拉刷新：提示，刷新结束
		RequestPackUtil.getInstance().addrAdd(DEMO_PHONE, defaultAddr(), "", "", "", "", "", "", "", "", "D");
		pull(ptr, 100, 400);
		dialog("收货地址信息不存在，请选择添加");
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(!ptr.isRefreshing());
		// 付款时间已到的订单：去支付不可点
		order.setCountDown(0);
		// Restarting the screen with the changed bean shows the ended label and disables the pay
		// button.
		app.start(new Intent(confirm.getIntent()).putExtra("AddToOrderResBean", order));
		assertEquals("已结束", AppDriver.text(confirm, R.id.order_status_compelteTimeCountTv));
		assertTrue(!confirm.findViewById(R.id.order_confirm_toPayBtn).isEnabled());
	}

	@Test
	public void cashierShowsTheServerRefusalAndLetsTheUserTryAgain() {
		cartAdd("STU0001", "C203");
		Activity confirm = submitCart(home());
		app.waitUntil("prices", () -> "55.00".equals(AppDriver.text(confirm, R.id.order_confirm_productsPriceTv)));
		app.click(confirm, R.id.order_confirm_toPayBtn);
		Activity cashier = app.follow();
		// Ships the very order the cashier holds, so paying is refused with a server message.
		ship(((OrderBookInfoBean) cashier.getIntent().getSerializableExtra("OrderBookInfoBean")).getBookId());
		// The toast count from before the click is the baseline, so only toasts from this test's
		// clicks are counted.
		int before = ShadowToast.shownToastCount();
		app.click(cashier, R.id.alipay_activity_toPayRl);
		app.waitUntil("refusal", () -> ShadowToast.shownToastCount() == before + 1);
		assertEquals("订单已发货，无需支付", ShadowToast.getTextOfLatestToast());
		// 提示还在屏上时再点：同一句话不再弹一次
		app.click(cashier, R.id.alipay_activity_toPayRl);
		// The dialog showing at this moment is the second request's; once it closes, that reply
		// has been handled.
		Dialog box = ShadowDialog.getLatestDialog();
		app.waitUntil("the second reply", () -> !box.isShowing());
		// The same message while its toast is still showing is not shown a second time.
		assertEquals(before + 1, ShadowToast.shownToastCount());
		// 提示消失后再点，拒绝又弹出来
		app.idleFor(2000);
		app.click(cashier, R.id.alipay_activity_toPayRl);
		app.waitUntil("refusal again", () -> ShadowToast.shownToastCount() == before + 2);
		assertEquals("订单已发货，无需支付", ShadowToast.getTextOfLatestToast());
		assertTrue(!cashier.isFinishing());
	}

	@Test
	public void statusAndLogisticsShowServerRefusals() {
		cartAdd("STU0001");
		String book = book("C202");
		ship(book);
		home();
		Intent in = new Intent();
		AddToOrderResBean ri = new AddToOrderResBean();
		ri.setBookId(book);
		ri.setBookStatus("已发货");
		in.putExtra("AddToOrderResBean", ri);
		in.putExtra("order_status", OrderFragment.ORDER_WAIT_RECIEVE);
		Activity status = app.start(OrderStatusActivity.class, in);
		app.waitUntil("steps", () -> status.findViewById(R.id.order_status_rl3).getVisibility() == View.VISIBLE);
		// Confirms receipt on the server first, so the screen's own confirm is refused because the
		// order is already completed.
		RequestPackUtil.getInstance().bookConfirm(DEMO_PHONE, book, "已发货"); // 另一台设备上已确认
		app.click(status, R.id.order_confirm_toPayBtn);
		app.click(dialog("请检查是否已完成实物收货，确认？").findViewById(R.id.muti_button_confirm));
		app.waitForToast("订单当前状态为已完成，不能确认收货");
		assertTrue(!status.isFinishing());
		// 订单在另一台设备上删除后下拉刷新：提示，刷新结束
		RequestPackUtil.getInstance().deleteInfo(DEMO_PHONE, "2", book);
		PullToRefreshListView ptr = status.findViewById(R.id.order_confirm_listView);
		pull(ptr, 100, 400);
		app.waitForToast("订单不存在");
		// The refresh on a deleted order ends after the toast.
		assertTrue(!ptr.isRefreshing());
		// 物流：查无此号；缺单号 → 回登录
		Intent wl = new Intent().putExtra("bookId", book).putExtra("sendNum", "SF0");
		app.start(ExpressLogisticsActivity.class, wl);
		app.waitForToast("没有查询到该快递单号的物流信息");
		app.start(ExpressLogisticsActivity.class, new Intent().putExtra("bookId", book));
		// Without a sendNum the logistics screen sends the user to login.
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	private HomeFrameworkActivity home() {
		// Saves the demo login before launch so the app starts signed in.
		app.saveLogin(DEMO_PHONE, DEMO_PASSWORD);
		app.launch();
		// Advances 3.1 s of looper time so the launch screen moves on to the next activity.
		app.idleFor(3100);
		app.waitForStart();
		Activity a = app.follow();
		assertEquals(HomeFrameworkActivity.class, a.getClass());
		// Waits half a second so the home screen's first replies arrive before the tabs are used.
		settle();
		return (HomeFrameworkActivity) a;
	}

	@SuppressWarnings("unchecked")
	private <T> T tab(HomeFrameworkActivity home, int pos) {
		// Tapping a tab button starts the pager's scroll toward that page.
		app.click(home.mBtnTabs[pos]);
		// The pager slides on draw frames (computeScroll), which the host does not draw by itself.
		View vp = home.findViewById(R.id.viewPager1);
		// The canvas matches the pager's size; the pager must already be laid out, since a bitmap
		// of zero width or height cannot be created.
		Canvas canvas = new Canvas(Bitmap.createBitmap(vp.getWidth(), vp.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0, end = 100; i < end; i++) {
			// end stays at 100 until scrollX reaches the target page, then becomes i + 3, so three
			// more frames run; for pos 2 and width 1080 the loop stops three frames after scrollX
			// reaches 2160, and never runs past 100 frames.
			end = vp.getScrollX() == pos * vp.getWidth() && end == 100 ? i + 3 : end;
			app.idleFor(20);
			home.getWindow().getDecorView().draw(canvas);
		}
		app.idle();
		settle();
		// The fragment map is filled when a page is created, and the view exists only after
		// creation finishes, so both must be awaited.
		app.waitUntil("tab " + pos, () -> home.mFragmentMap.get(pos) != null && home.mFragmentMap.get(pos).getView() != null);
		return (T) home.mFragmentMap.get(pos);
	}

	/** Puts lines in the cart as the product screens do (one of each cloth, the student's size). */
	private void cartAdd(String student, String... cloths) {
		// Logs in through the server only once per run of the app's user state; later calls reuse
		// the stored user and session.
		if (UserService.getInstance().getUserId() == null) {
			UserService.getInstance().setUserId(DEMO_PHONE);
			UserService.getInstance().setSessionId(RequestPackUtil.getInstance().login(DEMO_PHONE, DEMO_PASSWORD, "").getSessionID());
		}
		for (String c : cloths) {
			// Each cloth becomes one cart line of count 1 in size 140 for the given student.
			assertEquals(0, RequestPackUtil.getInstance().carAdd(UserService.getInstance().getUserId(), student, "ADD",
					"[{\"clothid\":\"" + c + "\",\"size\":\"140\",\"clothNum\":1}]").getiResult());
		}
	}


	/** Cart tab: ticks all lines and submits; returns the order confirmation that opens. */
	private Activity submitCart(HomeFrameworkActivity home) {
		ShoppingCarFragment cart = tab(home, HomeFrameworkActivity.TAB_POS_CART);
		ListView lv = list(cart.getView(), R.id.shopping_car_listview);
		// At least one line must be loaded, or select all would have nothing to tick.
		app.waitUntil("cart lines", () -> lv.getChildCount() > 0);
		// Ticks every line, so the submitted order contains the whole cart.
		app.click(cart.getView().findViewById(R.id.select_tv));
		app.click(cart.getView().findViewById(R.id.shopping_car_submitBtn));
		app.waitForStart();
		Activity confirm = app.follow();
		assertEquals(OrderConfirmActivity.class, confirm.getClass());
		return confirm;
	}

	/** An order made from one cart line of the cloth (status 待确认); returns its bookId. */
	private String book(String cloth) {
		cartAdd("STU0001", cloth);
		// The first line of page 0 (page size 10) is the newest, the one just added, so the order
		// holds only that cloth.
		ShoppingCarInnerBean l = RequestPackUtil.getInstance().carInfoDispatch(DEMO_PHONE, "0", "10").getCarInfo().get(0);
		AddToOrderResBean r = RequestPackUtil.getInstance().carToBook(DEMO_PHONE, String.valueOf(l.getClothAllPrice()),
				"[{\"carId\":\"" + l.getCarId() + "\",\"clothNum\":1}]");
		// The server message is the assertion text, so a refused order shows why it failed.
		assertEquals(r.getsMsg(), 0, r.getiResult());
		return r.getBookId();
	}

	private String defaultAddr() {
		// The first address in the list is used as the default.
		return RequestPackUtil.getInstance().addrInfo(DEMO_PHONE).getAddrInfo().get(0).getAddrID();
	}

	/** Confirms the order with the default address and pays it (the server then ships it). */
	private void ship(String book) {
		// Attaching the address returns the order's full price, which the payment calls must
		// repeat.
		String price = RequestPackUtil.getInstance().bookAddAddr(DEMO_PHONE, book, defaultAddr()).getAllPrice();
		String str = RequestPackUtil.getInstance().alipay(DEMO_PHONE, book, price, null, null).getAlipayStr();
		// Reporting a payment result of "0" makes the server treat the order as paid, and the
		// shipping that follows happens on the server.
		assertEquals(0, RequestPackUtil.getInstance().alipayBack(DEMO_PHONE, book, price, str, "0").getiResult());
	}

	/** A finger drag on the pull widget from y0 to y1: DOWN, MOVEs, UP. */
	private void pull(View ptr, float y0, float y1) {
		// All events share one down time so the widget reads them as one gesture.
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		// Five moves 20 ms apart; for y0 = 100 and y1 = 400 they land at 160, 220, 280, 340 and
		// 400, a downward pull.
		for (int i = 1; i <= 5; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
	}

	/** Lets replies in flight arrive (half a second of real time). */
	private void settle() {
		// Uses wall-clock time because replies come back on other threads, which advancing the
		// looper alone cannot hurry.
		long end = System.currentTimeMillis() + 500;
		app.waitUntil("a moment", () -> System.currentTimeMillis() > end);
	}

	/** Runs a few frames (layout and draw) of the screen. */
	private void frames(Activity a) {
		View root = a.getWindow().getDecorView();
		// The canvas matches the window, so the whole screen is drawn each frame.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Five frames of 20 ms each give scrolls and layouts started earlier time to settle.
		for (int i = 0; i < 5; i++) {
			app.idleFor(20);
			root.draw(canvas);
		}
	}

	/** Presses back on the top screen; the live screen below comes to the front again (onResume). */
	@SuppressWarnings("unchecked")
	private Activity back(Activity top) {
		// Back is pressed on the top screen, which finishes it.
		top.onBackPressed();
		app.idle();
		try {
			// Reads the driver's private list of running controllers by name; if that field is
			// renamed, the lookup fails as an AssertionError.
			Field f = AppDriver.class.getDeclaredField("running");
			f.setAccessible(true);
			ActivityController<? extends Activity> under = null;
			for (ActivityController<? extends Activity> c
					: (List<ActivityController<? extends Activity>>) f.get(app)) {
				// Keeps the last controller in the list that is neither the top screen nor
				// finishing, i.e. the screen that sits just below.
				under = c.get() == top || c.get().isFinishing() ? under : c;
			}
			// Pausing and resuming it reproduces the return to the front, so its onResume reloads
			// its data.
			under.pause().resume();
			app.idle();
			return under.get();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** True once the row's image shows the downloaded picture rather than the placeholder. */
	private static boolean picture(View row, int id) {
		Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
		// The placeholder is made from corporation_icon, so a bitmap from any other source means
		// the download has been shown.
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != R.drawable.corporation_icon;
	}

	private static int icon(View row) {
		// Returns the resource id the status drawable was made from, so it can be compared with
		// the expected icon.
		return shadowOf(((ImageView) row.findViewById(R.id.express_logistics_statusImgIv))
				.getDrawable()).getCreatedFromResId();
	}

	/** Taps a cart line's check box (it has no click listener, only a checked-change one). */
	private void tick(View row) {
		// A click toggles the box and fires its checked-change listener, which updates the totals;
		// idle lets that update finish.
		row.findViewById(R.id.shopping_car_goodsCb).performClick();
		app.idle();
	}

	private static ListView list(View root, int id) {
		// The pull widget wraps the real ListView, which holds the rows.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Dialog dialog(String content) {
		return dialog(content, false);
	}

	/** Waits for the latest dialog to show the text (or, with prefix, a text starting with it). */
	private Dialog dialog(String content, boolean prefix) {
		// Both checks are needed: the latest dialog must be showing and one of its texts must
		// match; an older dialog that has been closed does not count.
		app.waitUntil("dialog " + content, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
						.anyMatch(t -> prefix ? t.startsWith(content) : t.equals(content)));
		return ShadowDialog.getLatestDialog();
	}

	private static String badge(Activity home) {
		BadgeView b = find(home.getWindow().getDecorView(), BadgeView.class);
		// Returns null when no badge exists or it is hidden, so tests can wait for a visible
		// count.
		return b == null || b.getVisibility() != View.VISIBLE ? null : b.getText().toString();
	}

	private static <V> V find(View v, Class<V> cls) {
		// Searches depth-first and returns the first match in pre-order, or null when nothing
		// matches.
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
