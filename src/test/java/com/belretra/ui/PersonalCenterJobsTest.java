/*
 * Drives the personal centre and the screens it leads to end to end under Robolectric, using an
 * AppDriver that launches, clicks, follows started activities and polls until background replies
 * arrive. Every test starts with personalCentre, which logs in with the demo account and stores
 * the HomeFrameworkActivity in the home field that later steps use to switch tabs. Server data
 * such as students, addresses and orders is seeded or changed directly through the RequestPackUtil
 * singleton, and the UI is then checked against it. The helpers lay lists out at fixed sizes so
 * row views exist, build touch sequences for wheels and pull-to-refresh, and read check box,
 * typeface and icon state from rows.
 */
package com.belretra.ui;

import static com.belretra.AppDriver.DEMO_PASSWORD;
import static com.belretra.AppDriver.DEMO_PHONE;
import static com.belretra.AppDriver.texts;
import static com.belretra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.net.RequestPackUtil;
import com.belretra.pulltorefresh.library.PullToRefreshBase;
import com.belretra.user.UserService;
import com.belretra.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Personal centre jobs (issue 8): the tab's rows, students, addresses, returns, messages, customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest {

	/**
	 * JUnit creates a new test instance for each test, so each test gets its own driver and
	 * nothing carries over between tests through this field.
	 */
	private final AppDriver app = new AppDriver();
	/**
	 * Null until personalCentre runs, so any test that touches home.mBtnTabs or home.mFragmentMap
	 * must call personalCentre first.
	 */
	private HomeFrameworkActivity home;

	/**
	 * Runs after every test, including failed ones, so the driver is closed even when an assertion
	 * stops a test early.
	 */
	@After
	public void close() {
		app.close();
	}

	@Test
	public void personalCentreRowsOpenTheirScreensAndAskForLoginWhenLoggedOut() {
		View me = personalCentre();
		// rows and screens are parallel arrays: the row at index i must open the screen at the
		// same index, so a new row needs its screen added at the same position.
		int[] rows = { R.id.personal_center_myAccountRl, R.id.personal_center_myInfoRl, R.id.personal_center_addressManagementRl,
				R.id.my_liuyanRl, R.id.personal_center_goodsReturnRl, R.id.personal_center_abountUsRl };
		Class<?>[] screens = { MyAccountActivity.class, MyStudentsInfoActivity.class, AddressManegeActivity.class, LiuYanActivity.class,
				ReturnGoodsActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			app.click(me.findViewById(rows[i]));
			// next() takes one intent off the started-activity queue, so each row click has to
			// start exactly one activity or later pairs would shift out of step.
			Intent next = next();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the returns row is checked for its type extra, because it opens
			// ReturnGoodsActivity in its group-order mode.
			if (rows[i] == R.id.personal_center_goodsReturnRl) {
				assertEquals("tuangou_order", next.getStringExtra("type"));
			}
		}
		// The order and cart rows start no new screen; they switch the home activity's tab, so
		// follow() returns home itself and only curPos changes.
		app.click(me.findViewById(R.id.personal_center_myOrderRl));
		assertEquals(home, app.follow());
		assertEquals(HomeFrameworkActivity.TAB_POS_ORDER, home.curPos);
		app.click(me.findViewById(R.id.personal_center_myBuyCarRl));
		app.follow();
		assertEquals(HomeFrameworkActivity.TAB_POS_CART, home.curPos);
		// 注销后，各行要求先登录
		app.click(me.findViewById(R.id.personal_center_logoff_btn));
		// After logging off, the same row shows the please-log-in toast and starts LoginActivity
		// instead of the students screen.
		app.click(me.findViewById(R.id.personal_center_myInfoRl));
		assertEquals("您还没有登录，请先登录一下吧~", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void myStudentsListedViewedModifiedDeletedAndAdded() {
		View me = personalCentre();
		app.click(me.findViewById(R.id.personal_center_myInfoRl));
		Activity list = app.follow();
		AbsListView lv = (AbsListView) list.findViewById(R.id.my_studentsinfo_listview);
		// The demo account starts with exactly one student, so the wait ends once the list has
		// loaded that row.
		app.waitUntil("students", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View row = row(lv, 0);
		assertTrue(texts(row).contains("张小明"));
		// 查看：只读
		app.click(row.findViewById(R.id.my_studentsinfo_item_modifyrl));
		Activity view = app.follow();
		// The detail screen fills in after a reply, so the test waits for the stored height before
		// asserting the other fields.
		app.waitUntil("detail", () -> "135".equals(AppDriver.text(view, R.id.modify_personalinfo_studentHeightTv)));
		assertEquals("查看学生信息", AppDriver.text(view, R.id.activity_title_content));
		assertEquals("杭州市文三街小学", AppDriver.text(view, R.id.school));
		// In view mode the fields are disabled and the save button is gone, which is what makes
		// the screen read-only.
		assertFalse(view.findViewById(R.id.modify_personalinfo_studentHeightTv).isEnabled());
		assertEquals(View.GONE, view.findViewById(R.id.modify_personalinfo_saveBtn).getVisibility());
		view.onBackPressed();
		// 修改并保存
		app.click(row(lv, 0).findViewById(R.id.my_studentsinfo_item_modifyTv));
		Activity modify = app.follow();
		app.waitUntil("detail", () -> "135".equals(AppDriver.text(modify, R.id.modify_personalinfo_studentHeightTv)));
		assertEquals("修改学生信息", AppDriver.text(modify, R.id.activity_title_content));
		type(modify, R.id.modify_personalinfo_studentHeightTv, "146");
		type(modify, R.id.modify_personalinfo_studentWeightTv, "38");
		type(modify, R.id.modify_personalinfo_studentSizeTv, "150");
		app.click(modify, R.id.modify_personalinfo_saveBtn);
		app.waitForToast("学生信息修改成功");
		// A successful save finishes the modify screen on its own, so a finishing activity shows
		// the save went through.
		assertTrue(modify.isFinishing());
		app.click(row(lv, 0).findViewById(R.id.my_studentsinfo_item_modifyrl));
		Activity again = app.follow();
		// Reopening in view mode and waiting for the new size shows the values were stored on the
		// server, not just kept in the form.
		app.waitUntil("saved size", () -> "150".equals(AppDriver.text(again, R.id.modify_personalinfo_studentSizeTv)));
		assertEquals("146", AppDriver.text(again, R.id.modify_personalinfo_studentHeightTv));
		again.onBackPressed();
		// 新增：打开学生验证
		app.click(list, R.id.order_add_buycar_btn);
		assertEquals(AuthPersonalInfoActivity.class, app.follow().getClass());
		// 同一屏再被打开来选学生：点行不再打开学生
		Object listed = lv.getAdapter();
		// The list screen is started again with the select flag, and the waits below use the lv
		// already held, so the reload is expected on that list.
		app.start(MyStudentsInfoActivity.class, new Intent().putExtra(MyStudentsInfoActivity.INTENT_EXTRA_ISFORSELECTINFO, true));
		app.waitUntil("students reloaded", () -> lv.getAdapter() != listed); // 学生验证页的回复也会关掉进度框
		// performClick plus idle stands in for a tap; in select mode the row click must start
		// nothing, so the started-activity queue stays empty.
		row(lv, 0).findViewById(R.id.my_studentsinfo_item_modifyrl).performClick();
		app.idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// 删除：先确认
		app.click(row(lv, 0).findViewById(R.id.delete));
		Dialog d = ShadowDialog.getLatestDialog();
		// The confirmation text includes the student's name, taken from the row being deleted.
		assertEquals("确定删除学生信息: 张小明", ((TextView) d.findViewById(R.id.muti_dialog_desc)).getText().toString());
		app.click(d.findViewById(R.id.muti_button_confirm));
		app.waitForToast("删除成功");
		// The list is empty only after the confirm button is pressed and the delete reply arrives.
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void studentPickedForAnOrderStaysPickedWhenTheListScrolls() {
		personalCentre();
		String[][] more = { { "浙江省", "杭州市", "杭州市文三街小学", "2022", "李思雨", "女" }, { "浙江省", "杭州市", "杭州市学军小学", "2024", "王浩然", "男" },
				{ "江苏省", "南京市", "南京市鼓楼实验中学", "2024", "陈静怡", "女" } };
		for (String[] m : more) {
			// Registers three more students on the server for the demo phone; a result of 0 counts
			// as success, giving four students with the one already there.
			assertEquals(0, RequestPackUtil.getInstance().studentCheck(DEMO_PHONE, m[0], m[1], m[2], m[3], "", "", m[4], "", m[5]).getiResult());
		}
		// The select flag is passed here by its literal key rather than through
		// INTENT_EXTRA_ISFORSELECTINFO.
		Activity list = app.start(MyStudentsInfoActivity.class, new Intent().putExtra("isForSelectInfo", true));
		AbsListView lv = (AbsListView) list.findViewById(R.id.my_studentsinfo_listview);
		app.waitUntil("four students", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		// A 150-pixel list shows only a few of the four rows, so scrolling 40 pixels at a time
		// makes the list recycle row views between positions.
		scrollDownAndBack(lv, 150, 40);
		// After recycling, the first student must still be ticked and the fourth must not, so a
		// check state cannot follow a reused view to another row.
		assertTrue(((CheckBox) row(lv, 0).findViewById(R.id.my_studentsinfo_item_studentInfoCb)).isChecked());
		assertFalse(((CheckBox) row(lv, 3).findViewById(R.id.my_studentsinfo_item_studentInfoCb)).isChecked());
	}

	@Test
	public void addressesListedAddedOnWheelsEditedMadeDefaultAndDeleted() {
		View me = personalCentre();
		app.click(me.findViewById(R.id.personal_center_addressManagementRl));
		Activity list = app.follow();
		AbsListView lv = (AbsListView) list.findViewById(R.id.address_manage_listview);
		app.waitUntil("addresses", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// 删除唯一的地址（先确认），列表变空
		app.click(row(lv, 0).findViewById(R.id.address_manage_item_deleteBtn));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确认删除这条收货地址信息？", ((TextView) d.findViewById(R.id.muti_dialog_desc)).getText().toString());
		app.click(d.findViewById(R.id.muti_button_confirm));
		// The none_tip_view becomes visible when the list is empty, which the test uses as the
		// sign that the delete reply arrived.
		app.waitUntil("empty list", () -> list.findViewById(R.id.none_tip_view).getVisibility() == View.VISIBLE);
		// 第一个新地址：滚轮选省市区，成为默认地址
		addAddress(list, "李娜", "广东省", "深圳市", "南山区", "科技园路", "8号");
		app.waitUntil("one address", () -> lv.getAdapter().getCount() == 1);
		assertTrue(((CheckBox) row(lv, 0).findViewById(R.id.address_manage_item_isDefaultCb)).isChecked());
		assertTrue(texts(row(lv, 0)).contains("广东省深圳市南山区科技园路8号"));
		addAddress(list, "王强", "浙江省", "杭州市", "西湖区", "文三路", "9号");
		app.waitUntil("two addresses", () -> lv.getAdapter().getCount() == 2);
		// The second address is added as a non-default address and sits below the default.
		assertFalse(((CheckBox) row(lv, 1).findViewById(R.id.address_manage_item_isDefaultCb)).isChecked());
		// 设为默认：默认地址排在最前
		tick(row(lv, 1).findViewById(R.id.address_manage_item_isDefaultCb));
		app.waitUntil("new default first", () -> texts(row(lv, 0)).contains("王强"));
		assertTrue(((CheckBox) row(lv, 0).findViewById(R.id.address_manage_item_isDefaultCb)).isChecked());
		assertFalse(((CheckBox) row(lv, 1).findViewById(R.id.address_manage_item_isDefaultCb)).isChecked());
		// 编辑
		app.click(row(lv, 1).findViewById(R.id.address_manage_item_editBtn));
		Activity edit = app.follow();
		assertEquals("李娜", AppDriver.text(edit, R.id.add_address_personet));
		// The region field shows province, city and district joined with no separator, matching
		// the order the wheels were set in.
		assertEquals("广东省深圳市南山区", AppDriver.text(edit, R.id.edit_address_tv));
		type(edit, R.id.add_address_details_et, "10号");
		app.click(edit, R.id.add_address_saveBtn);
		// Saving finishes the edit screen, and follow() then moves on to the list it returns to.
		app.waitUntil("back to list", () -> edit.isFinishing());
		app.follow();
		app.waitUntil("edited", () -> texts(row(lv, 1)).contains("广东省深圳市南山区科技园路10号"));
		// 地址多到要滚动：滚下去再滚回来，复用的行不改默认地址
		for (int i = 3; i <= 10; i++) {
			RequestPackUtil.getInstance().addrAdd(DEMO_PHONE, "", "收件人" + i, "13900139000", "上海市", "上海市", "浦东新区", "世纪大道", i + "号", "", "I");
		}
		((AddressManegeActivity) list).initData();
		app.waitUntil("ten addresses", () -> lv.getAdapter().getCount() == 10);
		// A 400-pixel list with 60-pixel steps shows only part of the ten rows, so rows are
		// recycled while scrolling down and back.
		scrollDownAndBack(lv, 400, 60);
		// Gives any requests that recycled check boxes might send time to finish before the server
		// is read.
		app.idleFor(500);
		// Reads the server rather than the UI: the entry whose main address ID is "A", which this
		// test treats as the default, must still be the address made default above, so scrolling
		// changed nothing.
		assertEquals("王强", RequestPackUtil.getInstance().addrInfo(DEMO_PHONE).getAddrInfo().stream()
				.filter(a -> "A".equals(a.getMainAddrID())).findFirst().get().getSendName());
	}

	@Test
	public void returnAppliedForACompletedOrderWithItsAmountChecks() {
		View me = personalCentre();
		// Builds a paid and received group order so there is a completed order to return.
		String bookId = completedGroupOrder();
		// 订单tab中已完成订单的 退/换货 按钮所带的参数
		Intent intent = new Intent().putExtra("type", "normal_order").putExtra("order_number_tag", bookId)
				.putExtra("order_fee_4tuihuanhuo", "434.00").putExtra("show_tag", true);
		// The extras match those the order tab passes, so the original number and amount are
		// filled in from them.
		ReturnGoodsActivity r = app.start(ReturnGoodsActivity.class, intent);
		assertEquals(bookId, AppDriver.text(r, R.id.apply_return_originNumberTv));
		assertEquals("434.00", AppDriver.text(r, R.id.apply_return_originPriceEt));
		// The original amount is shown but cannot be edited, and the apply type starts as a
		// return.
		assertFalse(r.findViewById(R.id.apply_return_originPriceEt).isEnabled());
		assertEquals("退货", AppDriver.text(r, R.id.apply_return_applyTypeCb));
		// The form checks its fields in order: empty reason first, then empty amount, then its
		// format, then the cap.
		app.click(r, R.id.apply_return_applyBtn);
		assertEquals("退换货原因不能为空", ShadowToast.getTextOfLatestToast());
		type(r, R.id.apply_return_applyResonEt, "尺码偏小");
		app.click(r, R.id.apply_return_applyBtn);
		assertEquals("申请退换金额不能为空", ShadowToast.getTextOfLatestToast());
		// A lone "." is not empty but fails the format check.
		type(r, R.id.apply_return_applyPriceEt, ".");
		app.click(r, R.id.apply_return_applyBtn);
		assertEquals("申请退换金额格式不正确", ShadowToast.getTextOfLatestToast());
		// 500 is larger than the 434.00 order amount, so the cap message is shown.
		type(r, R.id.apply_return_applyPriceEt, "500");
		app.click(r, R.id.apply_return_applyBtn);
		assertEquals("申请退换金额不能大于订单金额", ShadowToast.getTextOfLatestToast());
		// 98 passes every check, the request is sent and the screen finishes on success.
		type(r, R.id.apply_return_applyPriceEt, "98");
		app.click(r, R.id.apply_return_applyBtn);
		app.waitForToast("退换货成功");
		assertTrue(r.isFinishing());
		// 个人中心的退/换货列表：审核通过，待寄件
		app.click(me.findViewById(R.id.personal_center_goodsReturnRl));
		Activity list = app.follow();
		// The first tab shows the list of applications; the screen opened from the personal centre
		// does not start on it here.
		tick(list.findViewById(R.id.nav_radiobtn1));
		// The list is wrapped in a PullToRefreshBase, so the inner list view is taken from
		// getRefreshableView.
		AbsListView lv = (AbsListView) ((PullToRefreshBase<?>) list.findViewById(R.id.my_return_goods_listview)).getRefreshableView();
		app.waitUntil("returns", () -> lv.getAdapter().getCount() == 1);
		// An approved application waits for goods to be sent, so its row shows that state, the
		// order number and the courier-entry action.
		assertTrue(texts(row(lv, 0)).containsAll(List.of("待寄件", bookId, "录退货快递号")));
	}

	@Test
	public void exchangeForAGroupOrderPickedThenCourierEnteredForTheApprovedOne() {
		View me = personalCentre();
		String bookId = completedGroupOrder();
		app.click(me.findViewById(R.id.personal_center_goodsReturnRl));
		ReturnGoodsActivity r = (ReturnGoodsActivity) app.follow();
		AbsListView lv = (AbsListView) ((PullToRefreshBase<?>) r.findViewById(R.id.my_return_goods_listview)).getRefreshableView();
		app.waitUntil("returns loaded", () -> lv.getAdapter() != null);
		// No applications exist yet, so the first tab loads an empty list.
		assertEquals(0, lv.getAdapter().getCount());
		// 申请团购退(换)货：选订单号
		TextView nav2 = (TextView) r.findViewById(R.id.nav_radiobtn2);
		assertEquals("申请团购退(换)货", nav2.getText().toString());
		// Ticking the second tab shows the apply form, and for group orders the type starts as an
		// exchange.
		tick(nav2);
		assertEquals(View.VISIBLE, r.findViewById(R.id.apply_returnSv).getVisibility());
		assertEquals("换货", AppDriver.text(r, R.id.apply_return_applyTypeCb));
		// The order number is not typed; it is picked from a list of the user's group orders on a
		// separate screen.
		app.click(r, R.id.apply_return_select_originNumberRl);
		Activity pick = app.follow();
		AbsListView orders = (AbsListView) pick.findViewById(R.id.select_order_number_listview);
		app.waitUntil("group orders", () -> orders.getAdapter().getCount() == 1);
		assertTrue(texts(row(orders, 0)).contains("订单号: " + bookId));
		// Tapping the row ticks its check box; the select button then returns the pick to the
		// form.
		app.click(row(orders, 0));
		assertTrue(((CheckBox) row(orders, 0).findViewById(R.id.select_order_item_cb)).isChecked());
		app.click(pick, R.id.select_number);
		// follow() returns the same ReturnGoodsActivity, so the form keeps its state and now shows
		// the picked number.
		assertEquals(r, app.follow());
		assertEquals(bookId, AppDriver.text(r, R.id.apply_return_originNumberTv));
		type(r, R.id.apply_return_applyResonEt, "换大一码");
		// An exchange needs only a reason; no amount is entered for it.
		app.click(r, R.id.apply_return_applyBtn);
		app.waitForToast("退换货成功");
		// 再从个人中心进入：列表中审核通过（待寄件）的一条，录入快递
		app.click(me.findViewById(R.id.personal_center_goodsReturnRl));
		ReturnGoodsActivity r2 = (ReturnGoodsActivity) app.follow();
		// 重新打开时停在第二个标签：只显示申请表
		assertEquals(View.VISIBLE, r2.findViewById(R.id.apply_returnSv).getVisibility());
		assertEquals(View.GONE, r2.findViewById(R.id.my_return_goods_fl).getVisibility());
		AbsListView lv2 = (AbsListView) ((PullToRefreshBase<?>) r2.findViewById(R.id.my_return_goods_listview)).getRefreshableView();
		tick(r2.findViewById(R.id.nav_radiobtn1));
		app.waitUntil("the exchange", () -> lv2.getAdapter().getCount() == 1);
		View row = row(lv2, 0);
		assertTrue(texts(row).containsAll(List.of("待寄件", bookId)));
		// The status icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.my_return_unsent_icon, icon(row));
		// The handle button opens a dialog for the courier details, which checks the tracking
		// number first and the courier name second.
		app.click(row.findViewById(R.id.return_item_handleBtn));
		Dialog d = ShadowDialog.getLatestDialog();
		app.click(d.findViewById(R.id.muti_button_confirm));
		assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.kuaidi_danhao)).setText("SF123456789");
		app.click(d.findViewById(R.id.muti_button_confirm));
		assertEquals("快递名称不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.kuaidi_mingcheng)).setText("顺丰快递");
		app.click(d.findViewById(R.id.muti_button_confirm));
		// After the courier is entered the row moves to waiting for refund, its icon changes and
		// the handle button is hidden.
		app.waitUntil("refund pending", () -> texts(row(lv2, 0)).contains("待退款"));
		assertEquals(R.drawable.my_return_unrefund_icon, icon(row(lv2, 0)));
		assertEquals(View.GONE, row(lv2, 0).findViewById(R.id.return_item_handleBtn).getVisibility());
		// The success message is found by searching every shown dialog, because the latest dialog
		// need not be the one showing it.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && texts(x.getWindow().getDecorView()).contains("录入快递单号成功,请耐心等待")));
	}

	@Test
	public void messageCentreBoldUnreadPullsAndOpensEachTypeMarkingItRead() {
		personalCentre();
		RequestPackUtil r = RequestPackUtil.getInstance();
		// Each pass creates a group order, which adds one message, then deletes the order; six
		// passes add six messages.
		for (int i = 0; i < 6; i++) { // 更多消息：每张统购单生成一条，删掉订单后再下
			assertEquals(0, r.deleteInfo(DEMO_PHONE, "2", r.bookAllInfoDeal(DEMO_PHONE, "", "STU0001", "434.00").getBookID()).getiResult());
		}
		String bookId = completedGroupOrder(); // 再加 BOOK 和 SENDNUM 各一条，共 11 条
		// The message centre is reached from the home tab's fragment, so the test switches to the
		// home tab first.
		app.click(home.mBtnTabs[HomeFrameworkActivity.TAB_POS_HOME]);
		app.click(home.mFragmentMap.get(0).getView().findViewById(R.id.home_fragment_msg));
		Activity mc = app.follow();
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) mc.findViewById(R.id.message_center_listView);
		AbsListView lv = (AbsListView) ptr.getRefreshableView();
		// The first page holds 10 messages, so with 11 in total one is left for the next page.
		app.waitUntil("first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
		// New messages show in bold until opened; the newest, the shipped notice, is first.
		assertTrue(bold(row(lv, 0)));
		assertTrue(msg(lv, 0).startsWith("您的订单") && msg(lv, 0).contains("已发货"));
		// A negative dy pulls up, which loads the next page and adds the eleventh, oldest message:
		// the welcome text.
		pull(ptr, -400); // 上拉加载更多
		app.waitUntil("second page", () -> lv.getAdapter().getCount() == 11);
		assertEquals("欢迎注册校服订购！请先验证学生身份并完善身体数据，即可订购校服。", msg(lv, 10));
		// 各类型：TXT 详情、HTML 网页、BOOK 订单、SENDNUM 物流、CLOTHID 商品
		app.click(row(lv, 10).findViewById(R.id.message_center_item_ll));
		Activity detail = app.follow();
		assertEquals(MessageDetailActivity.class, detail.getClass());
		assertEquals(msg(lv, 10), AppDriver.text(detail, R.id.content));
		// 仍开着的详情收到另一条消息
		app.start(MessageDetailActivity.class, new Intent().putExtra("message_content", "另一条消息"));
		assertEquals("另一条消息", AppDriver.text(detail, R.id.content));
		detail.onBackPressed();
		// Row 9 is a web page message; only its intent is checked, with its title and a URL ending
		// in the page path.
		app.click(row(lv, 9).findViewById(R.id.message_center_item_ll));
		Intent html = next();
		assertEquals(WapShowActivity.class.getName(), html.getComponent().getClassName());
		assertEquals("购买须知", html.getStringExtra("wap_title"));
		assertTrue(html.getStringExtra("wap_URL").endsWith("/page/belreTra.html"));
		// Row 1 is an order message whose intent carries an AddToOrderResBean for the order just
		// completed.
		app.click(row(lv, 1).findViewById(R.id.message_center_item_ll));
		Intent book = next();
		assertEquals(OrderStatusActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(bookId, ((com.belretra.beans.AddToOrderResBean) book.getSerializableExtra("AddToOrderResBean")).getBookId());
		// Row 8 is a product message; the product screen receives a ClothInfoBean and loads the
		// product details itself.
		app.click(row(lv, 8).findViewById(R.id.message_center_item_ll));
		Activity cloth = app.follow();
		assertEquals(ProductDetailActivity.class, cloth.getClass());
		assertEquals("C201", ((com.belretra.beans.ClothInfoBean) cloth.getIntent().getSerializableExtra("ClothInfoBean")).getClothid());
		// Adding to the cart needs the product loaded, so the test waits until the button is
		// enabled and a name is shown.
		app.waitUntil("the product", () -> cloth.findViewById(R.id.product_details_addToShoppingCarBtn).isEnabled()
				&& !AppDriver.text(cloth, R.id.product_details_nameTv).isEmpty());
		app.click(cloth, R.id.product_details_addToShoppingCarBtn);
		app.waitForToast("已加入购物车");
		cloth.onBackPressed();
		// Row 0 is a shipping message; the tracking number passed to the logistics screen appears
		// inside the message text.
		app.click(row(lv, 0).findViewById(R.id.message_center_item_ll));
		Activity express = app.follow();
		assertEquals(ExpressLogisticsActivity.class, express.getClass());
		assertTrue(msg(lv, 0).contains(express.getIntent().getStringExtra("sendNum")));
		express.onBackPressed();
		// 下拉刷新：点过的已读，其余仍加粗
		pull(ptr, 400);
		app.waitUntil("reloaded read", () -> lv.getAdapter().getCount() == 10 && !bold(row(lv, 0)));
		assertFalse(bold(row(lv, 1)) || bold(row(lv, 8)) || bold(row(lv, 9)));
		assertTrue(bold(row(lv, 2)));
	}

	@Test
	public void customerServiceMessageWrittenInItsDialogEmptyRefused() {
		View me = personalCentre();
		app.click(me.findViewById(R.id.my_liuyanRl));
		Activity ly = app.follow();
		// The customer service list reuses the order_fragment_lv id and is also wrapped in a
		// PullToRefreshBase.
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) ly.findViewById(R.id.order_fragment_lv);
		AbsListView lv = (AbsListView) ptr.getRefreshableView();
		app.waitUntil("list", () -> lv.getAdapter() != null);
		assertEquals(0, lv.getAdapter().getCount());
		app.click(ly, R.id.commit);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.input_liuyan)).setText("   ");
		app.click(d.findViewById(R.id.muti_button_confirm));
		assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
		// The dialog closes even when the message is refused, so a new dialog must be opened to
		// try again.
		assertFalse(d.isShowing());
		app.click(ly, R.id.commit);
		Dialog d2 = ShadowDialog.getLatestDialog();
		((TextView) d2.findViewById(R.id.input_liuyan)).setText("冬装 何时 发货");
		app.click(d2.findViewById(R.id.muti_button_confirm));
		app.waitForToast("留言提交成功");
		// The new message only shows after a pull-down reload.
		pull(ptr, 400);
		app.waitUntil("both messages", () -> lv.getAdapter().getCount() == 2);
		// The service's message is listed before the user's; each row's texts are a sender label,
		// a time and the content.
		assertEquals("客服", texts(row(lv, 0)).get(0));
		List<String> mine = texts(row(lv, 1));
		assertEquals("我", mine.get(0));
		// The time must be a full date and time, for example 2024-05-01 09:30:00.
		assertTrue(mine.get(1).matches("时间: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("消息内容: 冬装何时发货", mine.get(2));
	}

	@Test
	public void studentChosenAsCurrentInSelectModeFromTheAddOnScreen() {
		personalCentre();
		// Adds a second student on the server, so the select list has two entries with the demo
		// account's own student first.
		assertEquals(0, RequestPackUtil.getInstance().studentCheck(DEMO_PHONE, "浙江省", "杭州市", "杭州市文三街小学", "2022", "三年级", "1班",
				"李思雨", "", "女").getiResult());
		app.click(home.mBtnTabs[HomeFrameworkActivity.TAB_POS_HOME]);
		app.click(home.mFragmentMap.get(0).getView().findViewById(R.id.home_fragment_order_add));
		Activity add = app.follow();
		// The add-on screen shows the current student's name before anything is changed.
		assertEquals("张小明", AppDriver.text(add, R.id.uniform_order_add_studentNameTv));
		// Choosing a size opens the student list in select mode, with the current student's box
		// ticked.
		app.click(add, R.id.uniform_order_add_sizeSelectRl);
		Activity select = app.follow();
		AbsListView lv = (AbsListView) select.findViewById(R.id.my_studentsinfo_listview);
		app.waitUntil("two students", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		CheckBox first = (CheckBox) row(lv, 0).findViewById(R.id.my_studentsinfo_item_studentInfoCb);
		// The ticked box is also disabled, so the current student cannot be unticked into having
		// no selection.
		assertTrue(first.isChecked() && !first.isEnabled());
		// Ticking the second student unticks the first and disables the second, so only one
		// student is current at a time.
		tick(row(lv, 1).findViewById(R.id.my_studentsinfo_item_studentInfoCb));
		assertFalse(((CheckBox) row(lv, 0).findViewById(R.id.my_studentsinfo_item_studentInfoCb)).isChecked());
		CheckBox second = (CheckBox) row(lv, 1).findViewById(R.id.my_studentsinfo_item_studentInfoCb);
		assertTrue(second.isChecked() && !second.isEnabled());
		select.onBackPressed();
		// Going back leaves the new choice stored in UserService as the current student.
		assertEquals("李思雨", UserService.getInstance().getSiic().getName());
		// Starting the add-on screen again makes the open instance read the current student again,
		// so its name field changes.
		app.start(UniformOrderAddActivity.class, new Intent()); // 返回：增订页重新读取当前学生
		assertEquals("李思雨", AppDriver.text(add, R.id.uniform_order_add_studentNameTv));
	}

	@Test
	public void studentFormChecksEachRequiredFieldAndMatchesTheSizeOnLeavingHeightOrWeight() {
		View me = personalCentre();
		app.click(me.findViewById(R.id.personal_center_myInfoRl));
		AbsListView lv = (AbsListView) app.follow().findViewById(R.id.my_studentsinfo_listview);
		app.waitUntil("students", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		app.click(row(lv, 0).findViewById(R.id.my_studentsinfo_item_modifyTv));
		Activity m = app.follow();
		// The form is filled after a reply, so the test waits for the stored size before changing
		// fields.
		app.waitUntil("detail", () -> "140".equals(AppDriver.text(m, R.id.modify_personalinfo_studentSizeTv)));
		// ids and tips are parallel: blanking the field at index i must give the tip at the same
		// index.
		int[] ids = { R.id.modify_personalinfo_classCB, R.id.modify_personalinfo_studentHeightTv, R.id.modify_personalinfo_studentWeightTv,
				R.id.modify_personalinfo_studentSizeTv };
		String[] tips = { "班级不能为空", "身高不能为空", "体重不能为空", "尺码不能为空" };
		String[] kept = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			kept[i] = AppDriver.text(m, ids[i]);
			// Each field is blanked alone with a single space and then restored, so every save
			// fails on that one field only and the form stays open.
			type(m, ids[i], " ");
			app.click(m, R.id.modify_personalinfo_saveBtn);
			assertEquals(tips[i], ShadowToast.getTextOfLatestToast());
			assertFalse(m.isFinishing());
			type(m, ids[i], kept[i]);
		}
		// 身高或体重失去焦点时按区间匹配尺码；无匹配则清空尺码
		View height = m.findViewById(R.id.modify_personalinfo_studentHeightTv), weight = m.findViewById(R.id.modify_personalinfo_studentWeightTv);
		type(m, R.id.modify_personalinfo_studentHeightTv, "145");
		type(m, R.id.modify_personalinfo_studentWeightTv, "38");
		height.requestFocus();
		weight.requestFocus();
		// Height 145 with weight 38 falls in the ranges for size 150.
		assertEquals("150", AppDriver.text(m, R.id.modify_personalinfo_studentSizeTv));
		// With weight 42, moving focus back to height takes it from weight; no size range matches,
		// so the size field is cleared.
		type(m, R.id.modify_personalinfo_studentWeightTv, "42");
		height.requestFocus();
		assertEquals("", AppDriver.text(m, R.id.modify_personalinfo_studentSizeTv));
		// The cleared size then blocks saving with the empty-size message.
		app.click(m, R.id.modify_personalinfo_saveBtn);
		assertEquals("尺码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addressFormShowsEachEmptyFieldsMessage() {
		View me = personalCentre();
		app.click(me.findViewById(R.id.personal_center_addressManagementRl));
		Activity list = app.follow();
		app.waitUntil("addresses", () -> ((AbsListView) list.findViewById(R.id.address_manage_listview)).getAdapter() != null);
		app.click(list, R.id.address_manage_add_btn);
		Activity add = app.follow();
		// The contact field starts as the logged-in phone and is cleared so its empty check can be
		// reached.
		assertEquals(DEMO_PHONE, AppDriver.text(add, R.id.add_address_contactet)); // 默认填登录手机号
		type(add, R.id.add_address_contactet, "");
		// Each step pairs the message expected on save with what is entered just before it; null
		// enters nothing and "wheels" picks the region on the wheel screen.
		String[][] steps = { { "收货人姓名不能为空", null }, { "联系方式不能为空", "张伟" }, { "请填写11位手机号码", "1380013" }, { "所在地址不能为空", DEMO_PHONE },
				{ "街道信息不能为空", "wheels" }, { "详细地址不能为空", "文三路" } };
		// fields holds the view typed into at each step, with 0 where nothing is typed or the
		// wheels are used.
		int[] fields = { 0, R.id.add_address_personet, R.id.add_address_contactet, R.id.add_address_contactet, 0, R.id.add_address_street_et };
		// Traced: empty name gives the name message; typing a name leaves the contact empty; seven
		// digits fail the 11-digit check; the full phone leaves the region empty; the wheels leave
		// the street empty; a street leaves only the detail empty.
		for (int i = 0; i < steps.length; i++) {
			if ("wheels".equals(steps[i][1])) {
				app.click(add, R.id.add_address_positionRl);
				Activity wheels = app.follow();
				spin((WheelView) wheels.findViewById(R.id.id_province), "浙江省");
				app.click(wheels, R.id.address_select_confirmBtn);
				app.follow();
				// Only the province wheel is turned, so the city and district keep their first
				// items.
				assertEquals("浙江省杭州市上城区", AppDriver.text(add, R.id.add_address_tv)); // 市、区取首项
			} else if (steps[i][1] != null) {
				type(add, fields[i], steps[i][1]);
			}
			app.click(add, R.id.add_address_saveBtn);
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
		}
		// Every step failed a check, so the add screen never finished.
		assertFalse(add.isFinishing());
	}

	// ---- helpers ----

	/** Lays the list out at the given height, then scrolls it down eight steps and back up nine, so its rows are recycled. */
	private void scrollDownAndBack(AbsListView lv, int height, int step) {
		// The list is laid out at a fixed 480-pixel width and the given height so it has real rows
		// to scroll.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, height);
		// 17 passes give eight steps down and nine up, one more than down, so the list ends back
		// at the top.
		for (int i = 0; i < 17; i++) {
			lv.scrollListBy(i < 8 ? step : -step);
			// Idling after each step lets the list bind rows and run any listeners before the next
			// scroll.
			app.idle();
		}
	}

	/** Logs in from the launcher with the saved demo login and opens the personal centre tab. */
	private View personalCentre() {
		// The login is saved before launch so the app logs in with it on its own.
		app.saveLogin(DEMO_PHONE, DEMO_PASSWORD);
		app.launch();
		app.idleFor(3100);
		app.waitForStart();
		// The screen started after the launcher is the home activity, kept in home for the tab
		// switches.
		home = (HomeFrameworkActivity) app.follow();
		app.click(home.mBtnTabs[HomeFrameworkActivity.TAB_POS_PERSONAL]);
		// The personal tab's fragment is index 3 and its view is created after the tab switch, so
		// the test waits for both to exist.
		app.waitUntil("personal tab", () -> home.mFragmentMap.get(3) != null && home.mFragmentMap.get(3).getView() != null);
		return home.mFragmentMap.get(3).getView();
	}

	/** Taps a check box (it has no click listener, only a checked-change one). */
	private void tick(View box) {
		// performClick toggles the CheckBox, which fires its checked-change listener; idling then
		// runs the work that listener starts.
		box.performClick();
		app.idle();
	}

	/**
	 * Waits for a start, then takes the next started intent off Robolectric's queue; each call
	 * uses up one intent.
	 */
	private Intent next() {
		app.waitForStart();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The laid-out row view at the adapter position. */
	private View row(AbsListView lv, int position) {
		// A 2000-pixel tall layout makes the list create views for as many rows as fit, so rows
		// below the first screen can be reached.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 2000);
		// Child views are indexed from the first visible position, so the adapter position is
		// offset by it; a position that is not laid out gives null.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private void addAddress(Activity list, String name, String province, String city, String district, String street, String detail) {
		// Opens the add form, sets the region on the wheel screen, then fills in name, street and
		// detail and saves.
		app.click(list, R.id.address_manage_add_btn);
		Activity add = app.follow();
		app.click(add, R.id.add_address_positionRl);
		Activity wheels = app.follow();
		spin((WheelView) wheels.findViewById(R.id.id_province), province);
		spin((WheelView) wheels.findViewById(R.id.id_city), city);
		spin((WheelView) wheels.findViewById(R.id.id_district), district);
		app.click(wheels, R.id.address_select_confirmBtn);
		// The wheel screen returns to the same add form, which must show the three region parts
		// joined together.
		assertEquals(add, app.follow());
		assertEquals(province + city + district, AppDriver.text(add, R.id.add_address_tv));
		type(add, R.id.add_address_personet, name);
		type(add, R.id.add_address_street_et, street);
		type(add, R.id.add_address_details_et, detail);
		app.click(add, R.id.add_address_saveBtn);
		// A save finishes the form only after its reply, so the test waits for it before returning
		// to the list.
		app.waitUntil("saved", () -> add.isFinishing());
		assertEquals(list, app.follow());
	}

	/** Drags the wheel one item at a time until the centre item shows the text. */
	private void spin(WheelView wheel, String text) {
		// The centre child of the wheel is taken as the selected item; at most 40 drags are tried
		// before giving up.
		for (int i = 0; i < 40 && !text.equals(((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString()); i++) {
			// The drag is one child's height plus a pixel, for example 300 / 5 + 1 = 61 pixels,
			// just enough to move the wheel on by one item.
			int step = wheel.getHeight() / wheel.getChildCount() + 1;
			long t = SystemClock.uptimeMillis();
			// Each drag presses at y 500 and moves up by step, bringing later items into the
			// centre.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 - step, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500 - step, 0));
			app.idle();
		}
		// If 40 drags never reach the text, this assertion fails with the item last shown.
		assertEquals(text, ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString());
	}

	private static int icon(View row) {
		// Robolectric's drawable shadow gives the resource id the status icon was created from, so
		// states are compared by resource.
		return shadowOf(((android.widget.ImageView) row.findViewById(R.id.return_item_statusIv)).getDrawable()).getCreatedFromResId();
	}

	private static boolean bold(View row) {
		Typeface t = ((TextView) row.findViewById(R.id.message_center_item_msgTv)).getTypeface();
		// A null typeface is the default and counts as not bold; otherwise the BOLD bit of its
		// style decides.
		return t != null && (t.getStyle() & Typeface.BOLD) != 0;
	}

	private String msg(AbsListView lv, int position) {
		// Reads the message text of a row after laying the list out through row.
		return ((TextView) row(lv, position).findViewById(R.id.message_center_item_msgTv)).getText().toString();
	}

	/** Pulls the list down (dy > 0) or up (dy < 0) with a real touch sequence. */
	private void pull(PullToRefreshBase<?> ptr, int dy) {
		// The touch goes down, moves half the distance, then the whole distance and lifts, so the
		// view sees a drag of dy pixels.
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy / 2, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
		// Idling lets the refresh or load-more request started by the gesture run.
		app.idle();
	}

	/** A group order for the current student, paid and received through the stand-in as the app calls it. */
	private String completedGroupOrder() {
		// The order goes through the steps in the order the app makes them: create the order, get
		// the payment string, report the payment back with that string, then confirm receipt.
		RequestPackUtil r = RequestPackUtil.getInstance();
		String id = r.bookAllInfoDeal(DEMO_PHONE, "", "STU0001", "434.00").getBookID();
		String str = r.alipay(DEMO_PHONE, id, "434.00", "", "").getAlipayStr();
		// Both the payment report and the confirmation must return 0, or the order would not be
		// completed and the tests using it would not see it.
		assertEquals(0, r.alipayBack(DEMO_PHONE, id, "434.00", str, "").getiResult());
		assertEquals(0, r.bookConfirm(DEMO_PHONE, id, "0").getiResult());
		return id;
	}
}
