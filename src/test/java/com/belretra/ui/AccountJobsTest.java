package com.belretra.ui;

import static com.belretra.AppDriver.DEMO_PASSWORD;
import static com.belretra.AppDriver.DEMO_PHONE;
import static com.belretra.AppDriver.text;
import static com.belretra.AppDriver.texts;
import static com.belretra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.AppDriver;
import com.belretra.R;
import com.belretra.dialog.ProgressBarDialog;
import com.belretra.user.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

	private static final String NEW_PHONE = "13900139000";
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
		View form = ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue("form shakes", shadowOf(form).getAnimations().get(0) instanceof TranslateAnimation);
		Vibrator v = (Vibrator) login.getSystemService(Activity.VIBRATOR_SERVICE);
		assertEquals("[100, 400, 100, 400]", java.util.Arrays.toString(shadowOf(v).getPattern()));
		assertFalse(LoginActivity.class.getName(), login.isFinishing());

		logIn(login, DEMO_PHONE, DEMO_PASSWORD);
		app.waitForToast("登录成功");
		assertEquals(HomeFrameworkActivity.class, app.follow().getClass());
		assertTrue(login.isFinishing());
		assertEquals(DEMO_PASSWORD, prefs().getString("user_password", null));
		assertEquals(DEMO_PHONE, prefs().getString("user_id", null));
	}

	@Test
	public void registerLeadsToStudentCheck() {
		Activity login = app.start(LoginActivity.class, new Intent());
		app.click(login, R.id.login_register);
		Activity reg = app.follow();
		assertEquals(RegistActivity.class, reg.getClass());
		type(reg, R.id.regist_number_input, NEW_PHONE);
		type(reg, R.id.regist_password_input, "pass123");
		app.click(reg, R.id.regist_code_obtain);
		app.waitForToast("验证码已发送，请注意查收短信");
		TextView codeBtn = reg.findViewById(R.id.regist_code_obtain);
		assertFalse(codeBtn.isEnabled());
		app.waitUntil("countdown", () -> codeBtn.getText().toString().startsWith("剩余"));
		type(reg, R.id.regist_code_input, app.server.lastSmsCode(NEW_PHONE));
		app.click(reg, R.id.regist_apply);
		Dialog ok = dialog();
		assertTrue(texts(ok.getWindow().getDecorView()).contains("注册成功"));
		app.click(ok.findViewById(R.id.single_button_confirm));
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
		app.click(reg, R.id.regist_apply);
		app.waitForToast("请填写验证码");
		type(reg, R.id.regist_code_input, "000000");
		app.click(reg, R.id.regist_apply);
		Dialog d = dialog();
		assertEquals("[注册失败, 验证码错误或已过期, 确认]", texts(d.getWindow().getDecorView()).toString());
	}

	@Test
	public void verifyStudentOnRoster() {
		Activity auth = atStudentCheck();
		pickAll(auth);
		type(auth, R.id.auth_personalinfo_studentNameCb, "李思雨");
		tap(auth.findViewById(R.id.auth_personalinfo_sexMaleRb));
		app.click(auth, R.id.auth_personalinfo_submitBtn);
		app.waitForStart();
		Activity perfect = app.follow();
		assertEquals(PerfectPersonalInfoActivity.class, perfect.getClass());
		assertEquals("学生身份验证成功", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(auth.isFinishing());
	}

	@Test
	public void verifyChecksAndStudentNotOnRoster() {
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
		assertFalse(auth.isFinishing());
	}

	// ---- helpers ----

	private void logIn(Activity login, String phone, String password) {
		type(login, R.id.mobile_number_input, phone);
		type(login, R.id.password_input, password);
		app.click(login, R.id.requestProductsInterface);
	}

	/** A new account registered elsewhere, logged in on the login screen: its 12 leads to the student check. */
	private Activity atStudentCheck() {
		post("smsSend", "registerTel", NEW_PHONE);
		post("register", "registerTel", NEW_PHONE, "pwd", "pass123", "msgSendNum", app.server.lastSmsCode(NEW_PHONE));
		Activity login = app.start(LoginActivity.class, new Intent());
		logIn(login, NEW_PHONE, "pass123");
		Dialog d = dialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("请先验证学生身份"));
		app.click(d.findViewById(R.id.single_button_confirm));
		Activity auth = app.follow();
		assertEquals(AuthPersonalInfoActivity.class, auth.getClass());
		app.waitUntil("school list", () -> !ShadowDialog.getLatestDialog().isShowing());
		return auth;
	}

	private void pickAll(Activity auth) {
		pick(auth.findViewById(R.id.auth_personalinfo_provinceCb), "浙江省");
		pick(auth.findViewById(R.id.auth_personalinfo_townCb), "杭州市");
		pick(auth.findViewById(R.id.auth_personalinfo_regionCb), "西湖区");
		pick(auth.findViewById(R.id.auth_personalinfo_schoolCb), "杭州市文三街小学");
		pick(auth.findViewById(R.id.auth_personalinfo_eduStartDateCb), "2022");
	}

	/** The dialog now showing, once a reply has brought one (the progress dialog does not count). */
	private Dialog dialog() {
		app.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressBarDialog));
		return ShadowDialog.getLatestDialog();
	}

	/** A tap on a check box or radio button (they have no OnClickListener, so performClick answers false). */
	private void tap(View v) {
		v.performClick();
		app.idle();
	}

	/** Opens the anchor's pop-up list and taps the row showing item. */
	private void pick(View anchor, String item) {
		tap(anchor);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.my_unify_popwindow_listview);
		app.idleFor(400);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView tv = row.findViewById(R.id.my_unify_popwindow_item_tv);
			if (item.equals(tv.getText().toString())) {
				app.click(tv);
				assertEquals(item, ((TextView) anchor).getText().toString());
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("school_uniform", 0);
	}

	/** A request from another device to the stand-in backend; returns the reply. */
	private static String post(String svc, String... kv) {
		try {
			StringBuilder b = new StringBuilder("clientType=android");
			for (int i = 0; i < kv.length; i += 2) {
				b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("belretra.server.url") + svc).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(b.toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		assertTrue(key + " in " + json, m.find());
		return m.group(1);
	}
}
