/*
 * Drives LoginActivity through Robolectric: each test types into the screen's EditTexts, clicks
 * its views, then checks toasts, the values kept in prefs(), the server's records and the
 * MessageEvent types posted on the default EventBus. The test object subscribes before the
 * activity is built, so an event posted while the activity starts is collected too. typeCode and
 * logInByPassword bundle the steps several tests share. The same btn_login submits whichever form
 * the screen shows after tv_switch, tv_register or tv_forget is clicked, and each outcome is told
 * apart by its toast.
 */
package com.obmefen.jyd.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.main.fragment.PersonalFragment;
import com.obmefen.jyd.mine.activity.SettingActivity;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens: log in by password or SMS code, register, find password, log out. */
public class LoginActivityTest extends AppTestCase {

	/**
	 * Event types in the order they were delivered; JUnit makes a new test object per test, so the
	 * list starts empty each time and index 0 is the first event of that test.
	 */
	private final List<Integer> events = new ArrayList<>();
	private LoginActivity activity;

	@Before
	public void setUp() {
		// Registered before buildActivity so that anything the activity posts during create, start
		// and resume is recorded as well.
		EventBus.getDefault().register(this);
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The default EventBus lives for the whole process; without this, each finished test
		// object would stay subscribed and keep receiving later tests' events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * With no threadMode given, EventBus calls this on the thread that posts the event.
	 */
	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		events.add(event.TYPE);
	}

	/**
	 * The cast throws ClassCastException if the id is not an EditText; setText replaces whatever
	 * the field held.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		// performClick runs the view's click listener at once on the calling thread.
		activity.findViewById(id).performClick();
	}

	/** Asks for a code for the phone typed and types it in. */
	private void typeCode(String phone) throws Exception {
		type(R.id.et_phone, phone);
		click(R.id.tv_get_code);
		// The code is read from the server only after this toast appears, since before the request
		// completes the server may hold no code for the phone.
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.et_code, server.lastSmsCode(phone));
	}

	private void logInByPassword(String phone, String password) throws Exception {
		type(R.id.et_phone, phone);
		type(R.id.et_password, password);
		click(R.id.btn_login);
		// A successful login is detected by the activity finishing itself, not by a toast.
		waitFor(activity::isFinishing);
	}

	@Test
	public void logInByPasswordStoresTheLoginState() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		logInByPassword(u.phone, "123456");
		// The token saved in prefs must be one the server handed out for this user: server.tokens
		// maps it back to u.id.
		assertEquals(Integer.valueOf(u.id), server.tokens.get(prefs().getString("TOKEN", "")));
		assertEquals(String.valueOf(u.id), prefs().getString("id", ""));
		assertTrue(prefs().getBoolean("USER_IS_LOGIN", false));
		assertEquals(u.phone, prefs().getString("login_phone", ""));
		assertTrue(prefs().getString("user_info", "").contains(u.phone));
		// get(0) throws if no event arrived, so this also fails when LOGIN was never posted.
		assertEquals(Integer.valueOf(MessageEvent.LOGIN), events.get(0));
	}

	@Test
	public void logInBySmsCode() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		// Switches the form to the SMS code login before typeCode fills et_code.
		click(R.id.tv_switch);
		typeCode(u.phone);
		click(R.id.btn_login);
		waitFor(activity::isFinishing);
		assertEquals(String.valueOf(u.id), prefs().getString("id", ""));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		type(R.id.et_phone, u.phone);
		type(R.id.et_password, "000000");
		click(R.id.btn_login);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves the screen open and posts no event at all.
		assertFalse(activity.isFinishing());
		assertTrue(events.isEmpty());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = newPhone();
		click(R.id.tv_register);
		click(R.id.tv_protocol);
		// Takes the intent that tv_protocol started; it is null, and the next line throws, if no
		// activity was started.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(HostService.protocolhost, web.getStringExtra(WebViewActivity.WEBVIEWURL));
		typeCode(phone);
		type(R.id.et_password, "abc123");
		click(R.id.btn_login);
		// Registration is confirmed by its toast only; the same activity is then used for the
		// password login.
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		logInByPassword(phone, "abc123");
		assertEquals(String.valueOf(server.userByPhone(phone).id), prefs().getString("id", ""));
	}

	@Test
	public void findPasswordThenLogInWithTheNewOne() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		click(R.id.tv_forget);
		typeCode(u.phone);
		type(R.id.et_password, "654321");
		click(R.id.btn_login);
		waitFor(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
		logInByPassword(u.phone, "654321");
		assertEquals(String.valueOf(u.id), prefs().getString("id", ""));
	}

	@Test
	public void logOutThenMeTabShowsLoggedOut() throws Exception {
		// The nickname is set on the server's user record, so the check below shows that
		// PersonalFragment loaded it from the server.
		login().nickName = "小明";
		// Kept before logging out so the server can be checked for having dropped this exact
		// token.
		String token = prefs().getString("TOKEN", "");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist for the findViewById
		// that follows.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
		TextView name = (TextView) host.findViewById(R.id.tv_name);
		waitFor(() -> "小明".equals(name.getText().toString()));
		// Logout happens in a separate SettingActivity; the fragment in the other host learns of
		// it only through the event checked below.
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.tv_logout).performClick();
		waitFor(setting::isFinishing);
		assertFalse(server.tokens.containsKey(token));
		// The default is true, so a missing key fails this check as well as a key left true.
		assertFalse(prefs().getBoolean("USER_IS_LOGIN", true));
		assertEquals("", prefs().getString("id", ""));
		assertEquals(Integer.valueOf(MessageEvent.LOGOUT), events.get(0));
		// The name field falls back to the register/login prompt once the logged-out state reaches
		// the fragment.
		assertEquals("注册/登录", name.getText().toString());
	}
}
