/*
 * Runs the account screens from start to finish against the stub backend, with a new AppDriver and
 * therefore a fresh server and singletons for each test. Each test types into fields, clicks, and
 * then waits for the toast, dialog or next screen that the reply brings. The helper post sends
 * requests as if from another device, so that accounts, student checks and session changes exist
 * on the server before or during the UI steps. The SMS codes come from the stub's lastSmsCode, and
 * the saved login is checked in the school_uniform preferences.
 */
package com.belretra.ui;

import static com.belretra.AppDriver.DEMO_PASSWORD;
import static com.belretra.AppDriver.DEMO_PHONE;
import static com.belretra.AppDriver.text;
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
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.beans.PerfectPersonalInfoBean;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs (issue 5): log in, register, verify and complete a student, passwords, message, log off. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Not known to the stub at the start; registerNewPhone or the register screen creates it.
	 */
	private static final String NEW_PHONE = "13900139000";
	/**
	 * JUnit builds a new instance for each test, so every test gets its own driver and its own
	 * stub server.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		app.close();
	}

	@Test
	public void logInWrongPasswordThenRight() {
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, DEMO_PHONE, "wrong99");
		app.waitForToast("密码错误，请重新输入");
		// The form is the first child of the content view, and that is where the shake animation
		// is expected.
		View form = ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue("form shakes", shadowOf(form).getAnimations().get(0) instanceof TranslateAnimation);
		Vibrator v = (Vibrator) login.getSystemService(Activity.VIBRATOR_SERVICE);
		assertEquals("[100, 400, 100, 400]", java.util.Arrays.toString(shadowOf(v).getPattern()));
		// A failed login keeps the login screen open so the user can try again.
		assertFalse(login.isFinishing());

		logIn(login, DEMO_PHONE, DEMO_PASSWORD);
		app.waitForToast("登录成功");
		assertEquals(HomeFrameworkActivity.class, app.follow().getClass());
		// After a successful login the login screen finishes itself and home is opened.
		assertTrue(login.isFinishing());
		assertEquals(DEMO_PASSWORD, prefs().getString("user_password", null));
		assertEquals(DEMO_PHONE, prefs().getString("user_id", null));
		// 保存的登录不随备份带出本机
		assertEquals(0, RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
	}

	@Test
	public void registerLeadsToStudentCheck() {
		Activity login = app.start(LoginActivity.class, new Intent());
		app.click(login, R.id.login_register);
		Activity reg = app.follow();
		assertEquals(RegistActivity.class, reg.getClass());
		type(reg, R.id.regist_number_input, NEW_PHONE);
		type(reg, R.id.regist_password_input, "pass123");
		// The code can be sent only once phone and password are filled in; the button then stays
		// disabled while its countdown text runs.
		app.click(reg, R.id.regist_code_obtain);
		app.waitForToast("验证码已发送，请注意查收短信");
		TextView codeBtn = reg.findViewById(R.id.regist_code_obtain);
		assertFalse(codeBtn.isEnabled());
		app.waitUntil("countdown", () -> codeBtn.getText().toString().startsWith("剩余"));
		// The stub logs the code it sent, so the test types in the real one.
		type(reg, R.id.regist_code_input, app.server.lastSmsCode(NEW_PHONE));
		app.click(reg, R.id.regist_apply);
		Dialog ok = dialog();
		assertTrue(texts(ok.getWindow().getDecorView()).contains("注册成功"));
		app.click(ok.findViewById(R.id.single_button_confirm));
		// The next screen is started after the dialog's confirm, possibly asynchronously, so the
		// test waits for it first.
		app.waitForStart();
		Activity auth = app.follow();
		assertEquals(AuthPersonalInfoActivity.class, auth.getClass());
		assertEquals("认证个人信息", text(auth, R.id.activity_title_content));
		assertEquals(NEW_PHONE, prefs().getString("user_id", null));
	}

	@Test
	public void registerWithWrongCodeFails() {
		Activity reg = app.start(RegistActivity.class, new Intent());
		type(reg, R.id.regist_number_input, NEW_PHONE);
		type(reg, R.id.regist_password_input, "pass123");
		// Tries to apply with no code, so the missing-code toast is the first check reached.
		app.click(reg, R.id.regist_apply);
		app.waitForToast("请填写验证码");
		type(reg, R.id.regist_password_input, "pass1");
		app.click(reg, R.id.regist_code_obtain);
		// A five-character password is refused before any code is sent.
		app.waitForToast(RegistActivity.PASSWORD_UNMATCH_LENGTH);
		type(reg, R.id.regist_password_input, "pass123");
		type(reg, R.id.regist_code_input, "000000");
		app.click(reg, R.id.regist_apply);
		Dialog d = dialog();
		// The dialog's visible texts, in order, are title, message and button.
		assertEquals("[注册失败, 验证码错误或已过期, 确认]", texts(d.getWindow().getDecorView()).toString());
	}

	@Test
	public void verifyStudentOnRoster() {
		Activity auth = atStudentCheck();
		pickAll(auth);
		type(auth, R.id.auth_personalinfo_studentNameCb, "李思雨");
		// Radio buttons answer false to performClick, so tap is used instead of click.
		tap(auth.findViewById(R.id.auth_personalinfo_sexMaleRb));
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForStart();
		Activity perfect = app.follow();
		assertEquals(PerfectPersonalInfoActivity.class, perfect.getClass());
		// Read after the new screen opens, because the toast and the screen come from the same
		// reply.
		assertEquals("学生身份验证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
	}

	@Test
	public void verifyChecksAndStudentNotOnRoster() {
		// Submitting with gaps shows one toast per check in a fixed order: province, then name,
		// then gender, then the roster lookup.
		Activity auth = atStudentCheck();
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForToast("请选择省份");
		pickAll(auth);
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForToast("请填写姓名");
		type(auth, R.id.auth_personalinfo_studentNameCb, "李思雨");
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForToast("请选择您的性别");
		tap(auth.findViewById(R.id.auth_personalinfo_sexManRb));
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForToast("学校名册中没有找到该学生，请核对填写的信息");
		// A student not on the roster keeps the check screen open.
		assertFalse(auth.isFinishing());
	}

	@Test
	public void logInChecks() {
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, "", DEMO_PASSWORD);
		app.waitForToast("手机号码不能为空");
		logIn(login, "12800138000", DEMO_PASSWORD);
		app.waitForToast("亲，您的手机号码格式不正确!");
		logIn(login, DEMO_PHONE, "");
		app.waitForToast("密码不能为空");
		logIn(login, DEMO_PHONE, "abc12");
		app.waitForToast("密码长度需要在6-10位,请重新输入");
		// Confirms that none of the bad inputs above started a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// 新手指引：本机代用服务器上的页面
		app.click(login, R.id.tip);
		Activity guide = app.follow();
		assertEquals(WapShowActivity.class, guide.getClass());
		String url = shadowOf((WebView) guide.findViewById(R.id.wap_show_wap)).getLastLoadedUrl();
		// The guide page is served by the stub on its own port, and the page itself is fetched
		// below.
		assertEquals("http://127.0.0.1:" + app.server.getPort() + "/ioswebapp/knowapp.html", url);
		try {
			assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h3>新手指引</h3>"));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void completeBodyDataThenLoginAnswers0() {
		// The account is made and the student checked from outside the UI, so this login gets a
		// reply that asks for body data.
		String sid = field(post("Login", "registerTel", registerNewPhone(), "pwd", "pass123"), "sessionID");
		post("studentCheck?sessionID=" + sid, "provice", "浙江省", "city", "杭州市", "schoolName", "杭州市文三街小学", "gradeYear", "2022",
				"name", "李思雨", "sex", "女");
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, NEW_PHONE, "pass123");
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("请先完善学生的身体数据"));
		app.click(d.findViewById(R.id.single_button_confirm));
		Activity p = app.follow();
		assertEquals(PerfectPersonalInfoActivity.class, p.getClass());
		// The progress dialog closes once the student detail has loaded.
		app.waitUntil("student detail", () -> !ShadowDialog.getLatestDialog().isShowing());
		pick(p.findViewById(R.id.auth_personalinfo_gradeCb), "三年级");
		AutoCompleteTextView cls = p.findViewById(R.id.auth_personalinfo_classCB);
		// A touch down on the class field opens its drop-down list.
		cls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		app.idle();
		ListView drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		// Position 1 is expected to be the second class, as the assert below confirms.
		drop.performItemClick(null, 1, 1);
		app.idle();
		assertEquals("2班", cls.getText().toString());
		type(p, R.id.perfect_personalinfo_heightEt, "135");
		// Height gets focus first so that moving off weight later is a real focus change; 135 cm
		// and 30 kg give size 140.
		p.findViewById(R.id.perfect_personalinfo_heightEt).requestFocus();
		type(p, R.id.perfect_personalinfo_weightEt, "30");
		leaveWeight(p);
		assertEquals("140", text(p, R.id.perfect_personalinfo_sizeEt));
		pick(p.findViewById(R.id.perfect_personalinfo_dressHabitCb), "正常");
		type(p, R.id.perfect_personalinfo_shoulderEt, "32");
		type(p, R.id.perfect_personalinfo_studentBustEt, "66");
		app.click(p, R.id.perfect_personalinfo_saveButton);
		Dialog confirm = dialog();
		// The confirm dialog sums up grade, class, name, sex, height and weight before anything is
		// saved.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("三年级2班李思雨,女,身高135CM,体重30KG"));
		app.click(confirm.findViewById(R.id.muti_button_confirm));
		Dialog saved = dialog();
		assertTrue(texts(saved.getWindow().getDecorView()).contains("信息保存完成，开始购物吧"));
		app.click(saved.findViewById(R.id.single_button_confirm));
		assertEquals(HomeFrameworkActivity.class, app.follow().getClass());
		// Saving stores the student id that the server assigned to the new account.
		assertEquals("STU0002", UserService.getInstance().getSiic().getStudentSystemId());
		// After the body data is saved, the same login answers iResult 0.
		assertTrue(post("Login", "registerTel", NEW_PHONE, "pwd", "pass123").contains("\"iResult\":0,"));
	}

	@Test
	public void bodyDataChecks() {
		loggedInHome();
		PerfectPersonalInfoBean ppib = new PerfectPersonalInfoBean();
		ppib.setRegisterTel(DEMO_PHONE);
		ppib.setStudentSystemId("STU0001");
		Activity p = app.start(PerfectPersonalInfoActivity.class, new Intent().putExtra("perfect_info_extra", ppib));
		// Reads the private grade array by reflection and waits until the server's grades have
		// arrived.
		app.waitUntil("the server's grades", () -> {
			try {
				java.lang.reflect.Field f = PerfectPersonalInfoActivity.class.getDeclaredField("gradeCbArray");
				f.setAccessible(true);
				return ((String[]) f.get(p)).length > 0;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		app.click(p, R.id.perfect_personalinfo_saveButton);
		app.waitForToast("身高不能为空");
		type(p, R.id.perfect_personalinfo_heightEt, "200");
		app.click(p, R.id.perfect_personalinfo_saveButton);
		app.waitForToast("体重不能为空");
		type(p, R.id.perfect_personalinfo_weightEt, "30");
		// A typed size is replaced when weight loses focus; with no size fitting 200 cm the field
		// ends up empty.
		type(p, R.id.perfect_personalinfo_sizeEt, "999");
		leaveWeight(p);
		assertEquals("no size fits 200 cm", "", text(p, R.id.perfect_personalinfo_sizeEt));
		app.click(p, R.id.perfect_personalinfo_saveButton);
		app.waitForToast("尺码不能为空");
		type(p, R.id.perfect_personalinfo_heightEt, "150");
		type(p, R.id.perfect_personalinfo_weightEt, "41");
		leaveWeight(p);
		// At 150 cm, 41 kg gives no size while 40 kg gives 150, so 40 kg is the upper limit there.
		assertEquals("over 40 kg at 150 cm", "", text(p, R.id.perfect_personalinfo_sizeEt));
		type(p, R.id.perfect_personalinfo_weightEt, "40");
		leaveWeight(p);
		assertEquals("150", text(p, R.id.perfect_personalinfo_sizeEt));
		app.click(p, R.id.perfect_personalinfo_saveButton);
		app.waitForToast("年级不能为空");
		pick(p.findViewById(R.id.auth_personalinfo_gradeCb), "六年级");
		app.click(p, R.id.perfect_personalinfo_saveButton);
		app.waitForToast("班级不能为空");
	}

	@Test
	public void forgottenPassword() {
		Activity login = app.start(LoginActivity.class, new Intent());
		app.click(login, R.id.login_find_password);
		Activity f = app.follow();
		assertEquals("忘记密码", text(f, R.id.activity_title_content));
		type(f, R.id.forget_password_number_input, DEMO_PHONE);
		Dialog d = newPasswordWithSmsCode(f, "new456");
		assertEquals("[操作成功, 密码已修改，请牢记新密码, 返回登录]", texts(d.getWindow().getDecorView()).toString());
		app.click(d.findViewById(R.id.single_button_confirm));
		assertTrue(f.isFinishing());
		// The start() reuse rule brings back the same login screen, with the phone number already
		// filled in.
		assertEquals(login, app.follow());
		assertEquals(DEMO_PHONE, text(login, R.id.mobile_number_input));
		type(login, R.id.password_input, "new456");
		app.click(login, R.id.requestProductsInterface);
		app.waitForToast("登录成功");
		assertEquals(HomeFrameworkActivity.class, app.follow().getClass());
	}

	@Test
	public void forgottenPasswordChecks() {
		// Checks in order: mismatch, length, missing code, then a wrong code; the old password
		// must still work after all of them.
		Activity f = app.start(ForgetPasswordActivity.class, new Intent().putExtra("type", "forget_password"));
		type(f, R.id.forget_password_number_input, DEMO_PHONE);
		type(f, R.id.forget_pasword_password_input, "new456");
		type(f, R.id.forget_password_pasword_again_input, "new457");
		app.click(f, R.id.forget_password_button_confirm);
		app.waitForToast("两次密码输入不一致，请重新输入");
		type(f, R.id.forget_pasword_password_input, "new45");
		type(f, R.id.forget_password_pasword_again_input, "new45");
		app.click(f, R.id.forget_password_button_confirm);
		app.waitForToast("密码长度需要在6-10位,请重新输入");
		type(f, R.id.forget_pasword_password_input, "new456");
		type(f, R.id.forget_password_pasword_again_input, "new456");
		app.click(f, R.id.forget_password_button_confirm);
		app.waitForToast("请填写验证码");
		type(f, R.id.forget_password_code_input, "000000");
		app.click(f, R.id.forget_password_button_confirm);
		app.waitForToast("验证码错误或已过期");
		// None of the failed attempts changed the password on the server.
		assertTrue(post("Login", "registerTel", DEMO_PHONE, "pwd", DEMO_PASSWORD).contains("\"iResult\":0,"));
	}

	@Test
	public void changePasswordFromMyAccount() {
		HomeFrameworkActivity home = loggedInHome();
		app.click(personalCentre(home).findViewById(R.id.personal_center_myAccountRl));
		Activity account = app.follow();
		assertEquals(MyAccountActivity.class, account.getClass());
		assertEquals(DEMO_PHONE, text(account, R.id.my_account_phoneTv));
		app.click(account, R.id.my_account_password_modify);
		Activity f = app.follow();
		assertEquals(ForgetPasswordActivity.class, f.getClass());
		assertEquals("修改密码", text(f, R.id.activity_title_content));
		assertEquals(DEMO_PHONE, text(f, R.id.forget_password_number_input));
		Dialog d = newPasswordWithSmsCode(f, "new456");
		// Reached from My Account, the success dialog's button reads 确认 rather than the
		// forgot-password flow's button.
		assertEquals("确认", ((TextView) d.findViewById(R.id.single_button_confirm)).getText().toString());
		app.click(d.findViewById(R.id.single_button_confirm));
		assertTrue(f.isFinishing());
		// The saved password follows the change.
		assertEquals("new456", prefs().getString("user_password", null));
		assertTrue(post("Login", "registerTel", DEMO_PHONE, "pwd", "new456").contains("\"iResult\":0,"));
	}

	@Test
	public void leaveMessageFromStudentCheck() {
		Activity auth = atStudentCheck();
		app.click(auth, R.id.liuyan);
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("请输入留言内容"));
		((TextView) d.findViewById(R.id.input_liuyan)).setText("   ");
		app.click(d.findViewById(R.id.muti_button_confirm));
		app.waitForToast("留言内容不能为空");
		assertFalse(d.isShowing());
		app.click(auth, R.id.liuyan);
		d = dialog();
		((TextView) d.findViewById(R.id.input_liuyan)).setText("学生名册里找不到我的孩子");
		app.click(d.findViewById(R.id.muti_button_confirm));
		app.waitForToast("留言提交成功");
		// The message is read back with a fresh session from a new login of the same account.
		assertTrue(post("kefuMsgDispatch?sessionID=" + field(post("Login", "registerTel", NEW_PHONE, "pwd", "pass123"), "sessionID"))
				.contains("学生名册里找不到我的孩子"));
	}

	@Test
	public void logOffButtonClearsSavedLogin() {
		HomeFrameworkActivity home = loggedInHome();
		View centre = personalCentre(home);
		assertEquals(DEMO_PHONE, ((TextView) centre.findViewById(R.id.personal_center_login_status_tv)).getText().toString());
		app.click(centre.findViewById(R.id.personal_center_logoff_btn));
		// Log-off writes empty strings rather than removing the keys.
		assertEquals("", prefs().getString("user_id", null));
		assertEquals("", prefs().getString("user_password", null));
		assertEquals("登录", ((TextView) centre.findViewById(R.id.personal_center_login_status_tv)).getText().toString());
		assertEquals(View.GONE, centre.findViewById(R.id.personal_center_logoff_btn).getVisibility());
		// After log-off the status row opens the login screen directly, with no confirm dialog.
		app.click(centre.findViewById(R.id.personal_center_loginStatusRl));
		assertEquals(LoginActivity.class, app.follow().getClass());
	}

	@Test
	public void logOutRowGoesToLogin() {
		HomeFrameworkActivity home = loggedInHome();
		app.click(personalCentre(home).findViewById(R.id.personal_center_loginStatusRl));
		// While logged in, the same row first asks for confirmation in a dialog.
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("退出登录?"));
		app.click(d.findViewById(R.id.muti_button_confirm));
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class, app.follow().getClass());
	}

	@Test
	public void sessionReplacedElsewhereSendsToLogin() {
		HomeFrameworkActivity home = loggedInHome();
		// Logging in again replaces the session, so the app's stored session is out of date.
		post("Login", "registerTel", DEMO_PHONE, "pwd", DEMO_PASSWORD); // 另一台设备登录
		// The order tab sends a request with the old session, which brings the timeout toast and a
		// move to login.
		app.click(home.mBtnTabs[HomeFrameworkActivity.TAB_POS_ORDER]);
		app.waitForToast("您的登录时间过长或长时间没有操作，请重新登录！");
		app.waitForStart();
		assertEquals(LoginActivity.class, app.follow().getClass());
		assertTrue(home.isFinishing());
		assertEquals("", prefs().getString("user_password", null));
		// The session loss also clears the saved password and the user id.
		assertNull(UserService.getInstance().getUserId());
		// 请求线程随后结束：订单页收到这次的回复，只提示，不再开别的界面
		app.waitUntil("the request thread to end", () -> Thread.getAllStackTraces().values().stream().noneMatch(
				st -> java.util.Arrays.stream(st).anyMatch(f -> f.getMethodName().equals("checkSessionTimeOut"))));
		// The order screen's own request ends later and only shows this toast.
		app.waitForToast("您的登录已失效，请重新登录");
		// Any further screens started must all be the login screen.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName()); // 另一请求也已过期时
		}
	}

	// ---- helpers ----

	/** Moves the focus out of the weight field, where the screen works out the size. */
	private static void leaveWeight(Activity p) {
		// Focus goes to weight and then to shoulder, so weight always loses focus even if it did
		// not have it before.
		p.findViewById(R.id.perfect_personalinfo_weightEt).requestFocus();
		p.findViewById(R.id.perfect_personalinfo_shoulderEt).requestFocus();
	}

	private void logIn(Activity login, String phone, String password) {
		type(login, R.id.mobile_number_input, phone);
		type(login, R.id.password_input, password);
		// This id is the login screen's submit button.
		app.click(login, R.id.requestProductsInterface);
	}

	private HomeFrameworkActivity loggedInHome() {
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, DEMO_PHONE, DEMO_PASSWORD);
		app.waitForToast("登录成功");
		return (HomeFrameworkActivity) app.follow();
	}

	/** The 我 tab's view, after a tap on its tab button. */
	private View personalCentre(HomeFrameworkActivity home) {
		// The tab's fragment view exists only after its button is tapped and 500 ms of looper time
		// has passed.
		app.click(home.mBtnTabs[HomeFrameworkActivity.TAB_POS_PERSONAL]);
		app.idleFor(500);
		return home.mFragmentMap.get(HomeFrameworkActivity.TAB_POS_PERSONAL).getView();
	}

	/** Registers NEW_PHONE from another device (SMS code from the stand-in's log). */
	private String registerNewPhone() {
		// Sends the SMS first, so the stub has a code to log for the register call.
		post("smsSend", "registerTel", NEW_PHONE);
		post("register", "registerTel", NEW_PHONE, "pwd", "pass123", "msgSendNum", app.server.lastSmsCode(NEW_PHONE));
		return NEW_PHONE;
	}

	/** A new account registered elsewhere, logged in on the login screen: its 12 leads to the student check. */
	private Activity atStudentCheck() {
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, registerNewPhone(), "pass123");
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("请先验证学生身份"));
		app.click(d.findViewById(R.id.single_button_confirm));
		Activity auth = app.follow();
		assertEquals(AuthPersonalInfoActivity.class, auth.getClass());
		// Waits until the progress dialog for the school list has closed.
		app.waitUntil("school list", () -> !ShadowDialog.getLatestDialog().isShowing());
		return auth;
	}

	private void pickAll(Activity auth) {
		// Each choice goes through its pop-up list, in the order the form shows them.
		pick(auth.findViewById(R.id.auth_personalinfo_provinceCb), "浙江省");
		pick(auth.findViewById(R.id.auth_personalinfo_townCb), "杭州市");
		pick(auth.findViewById(R.id.auth_personalinfo_regionCb), "西湖区");
		pick(auth.findViewById(R.id.auth_personalinfo_schoolCb), "杭州市文三街小学");
		pick(auth.findViewById(R.id.auth_personalinfo_eduStartDateCb), "2022");
	}

	/** The dialog now showing, once a reply has brought one (the progress dialog does not count). */
	private Dialog dialog() {
		// Skips the progress dialog, so the wait holds out for the dialog that the reply brings.
		app.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressBarDialog));
		return ShadowDialog.getLatestDialog();
	}

	/** A tap on a check box or radio button (they have no OnClickListener, so performClick answers false). */
	private void tap(View v) {
		// The return value is ignored, unlike click, because these views have no listener.
		v.performClick();
		app.idle();
	}

	/** Opens the anchor's pop-up list and taps the row showing item. */
	private void pick(View anchor, String item) {
		tap(anchor);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.my_unify_popwindow_listview);
		// Lets posted work within 400 ms run before the rows are read.
		app.idleFor(400);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row from the adapter and clicks the text view that matches, then checks
			// the anchor now shows that item.
			View row = list.getAdapter().getView(i, null, list);
			TextView tv = row.findViewById(R.id.my_unify_popwindow_item_tv);
			if (item.equals(tv.getText().toString())) {
				app.click(tv);
				assertEquals(item, ((TextView) anchor).getText().toString());
				return;
			}
		}
		// Fails if no row shows the item.
		throw new AssertionError(item + " not offered");
	}

	/** Asks for the SMS code, enters it and the new password twice, confirms; returns the reply's dialog. */
	private Dialog newPasswordWithSmsCode(Activity f, String password) {
		app.click(f, R.id.forget_password_code_obtain);
		app.waitForToast("验证码已发送，请注意查收短信");
		type(f, R.id.forget_password_code_input, app.server.lastSmsCode(DEMO_PHONE));
		type(f, R.id.forget_pasword_password_input, password);
		type(f, R.id.forget_password_pasword_again_input, password);
		app.click(f, R.id.forget_password_button_confirm);
		return dialog();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("school_uniform", 0);
	}

	/** A request from another device to the stand-in backend; returns the reply. */
	private static String post(String svc, String... kv) {
		try {
			// Keys are sent as given and only values are URL-encoded; kv must hold key/value
			// pairs, so its length is even.
			StringBuilder b = new StringBuilder("clientType=android");
			for (int i = 0; i < kv.length; i += 2) {
				b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			// Uses the URL property that AppDriver set; setDoOutput makes the request a POST.
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("belretra.server.url") + svc).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(b.toString().getBytes(StandardCharsets.UTF_8));
			}
			// An HTTP error status makes getInputStream throw, which fails the test.
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String field(String json, String key) {
		// Matches only a string value, the first "key":"value" found; a numeric field would fail
		// the assert below.
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		assertTrue(key + " in " + json, m.find());
		return m.group(1);
	}
}
