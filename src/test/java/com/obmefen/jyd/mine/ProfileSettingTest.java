/*
 * Exercises profile editing, avatar choice and upload, real-name submission and the settings forms
 * in Robolectric against the server held by AppTestCase. The forms cover passwords, pay password,
 * phone, the quiz switch, feedback and the about page. Tests act through views and wait for a
 * toast as the sign a request finished. They then check the server's user object or store and the
 * app preferences. meTab hosts PersonalFragment in a bare FragmentActivity and keeps its
 * controller in a field, so closeMeTab can destroy it after each test. form opens the settings
 * screen on one row and, given a phone, requests a code and types the one the server last sent.
 */
package com.obmefen.jyd.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.main.entity.GetGuessDataPostApi;
import com.obmefen.jyd.main.fragment.PersonalFragment;
import com.obmefen.jyd.main.model.MainModel;
import com.obmefen.jyd.mine.activity.DefaultAvatarActivity;
import com.obmefen.jyd.mine.activity.ProfileActivity;
import com.obmefen.jyd.mine.activity.SettingActivity;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, avatar and the settings screen, through the screens and the stand-in server. */
public class ProfileSettingTest extends AppTestCase {

	/**
	 * Builds with a default intent and runs setup so the views exist.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Passes only when the latest toast equals text exactly; an earlier toast with this text does
	 * not count once another has followed it.
	 */
	private static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Controller of the host activity built by meTab; it stays null when a test never opens the
	 * tab.
	 */
	private ActivityController<FragmentActivity> meTab;

	/** Unregisters the "me" tab from the events. */
	@After
	public void closeMeTab() throws Exception {
		// Pending replies are awaited first, then the host is destroyed, which takes the fragment
		// down with it.
		awaitReplies();
		if (meTab != null) {
			meTab.destroy();
		}
	}

	/** The "me" tab, after its first load of the user. */
	private View meTab(int id) throws Exception {
		meTab = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = meTab.get();
		// commitNow attaches the fragment at once, so its views can be looked up on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
		TextView name = (TextView) host.findViewById(R.id.tv_name);
		// Waits for tv_name to read 未设置, which this helper takes as the sign the first user load
		// has landed.
		waitFor(() -> "未设置".equals(name.getText().toString()));
		return host.findViewById(id);
	}

	/** Clicks the view showing this text under root, once it is there. */
	private static void clickText(View root, String text) throws Exception {
		View[] found = new View[1];
		// The lambda both searches and stores the match, so the click uses the same view the wait
		// found.
		waitFor(() -> (found[0] = find(root, text)) != null);
		found[0].performClick();
	}

	/** Opens a form of the settings screen; with a code, asks for it for phone and types it. */
	private static SettingActivity form(int row, String phone) throws Exception {
		SettingActivity a = open(SettingActivity.class);
		a.findViewById(row).performClick();
		// With a phone, it taps get-code, waits for the 验证码已发送 toast and types
		// server.lastSmsCode(phone); with null, the code field is left to the test.
		if (phone != null) {
			a.findViewById(R.id.tv_get_code).performClick();
			toast("验证码已发送");
			type(a, R.id.et_code, server.lastSmsCode(phone));
		}
		return a;
	}

	@Test
	public void editProfileShowsOnMeTab() throws Exception {
		StubServer.User u = login();
		// Opens the me tab first so its area view is live and must pick up the change after
		// saving.
		TextView area = (TextView) meTab(R.id.tv_area);
		ProfileActivity a = open(ProfileActivity.class);
		type(a, R.id.et_nickname, "跑跑");
		a.findViewById(R.id.rb_female).performClick();
		a.findViewById(R.id.tv_birthday).performClick();
		// The birthday picker is a PopupWindow: clicking the year picker's third child, then
		// confirm, gives 1989-01-01.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) pop.getContentView().findViewById(R.id.year_number_picker)).getChildAt(2).performClick();
		pop.getContentView().findViewById(R.id.confirm_btn).performClick();
		assertEquals("1989-01-01", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
		a.findViewById(R.id.tv_region).performClick();
		// The region dialog lists province, city and district in turn, and clickText waits for
		// each level to appear before tapping it.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		clickText(dialog, "广东省");
		clickText(dialog, "广州市");
		clickText(dialog, "天河区");
		waitFor(() -> "广东省 广州市 天河区".equals(((TextView) a.findViewById(R.id.tv_region)).getText().toString()));
		a.findViewById(R.id.tv_top_right).performClick();
		// Saving through the top-right button finishes the screen; the user then holds the new
		// nickname, sex 2 after rb_female, and the district as area.
		waitFor(a::isFinishing);
		assertEquals("跑跑", u.nickName);
		assertEquals(2, u.sex);
		assertEquals("天河区", u.area);
		// Month 0 is January in GregorianCalendar, and DateUtils.getAge works from today's date,
		// so the expected age text changes over time.
		int age = DateUtils.getAge(new GregorianCalendar(1989, 0, 1).getTime());
		waitFor(() -> ("广州市  " + age + "岁").equals(area.getText().toString()));
	}

	@Test
	public void pickDefaultAvatar() throws Exception {
		StubServer.User u = login();
		// Starts with an uploaded avatar path so the test can see it cleared to empty once a
		// default is picked.
		u.avatar = "/rest/upload/avatar/old";
		DefaultAvatarActivity a = open(DefaultAvatarActivity.class);
		View grid = a.findViewById(R.id.rv_avatar);
		// Measuring and laying out the grid at 720×2000 makes the RecyclerView create its child
		// views, so child 3 exists to click.
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 2000);
		((ViewGroup) grid).getChildAt(3).findViewById(R.id.rl_defalutavatar).performClick();
		waitFor(a::isFinishing);
		// Child 3 gives defaultImageIndex 3, and the user_info preference carries the same index
		// once the me tab has loaded the user.
		assertEquals(3, u.defaultImageIndex);
		assertEquals("", u.avatar);
		meTab(R.id.imgv_photo);
		assertTrue(prefs().getString("user_info", "").contains("\"defaultImageIndex\":3"));
	}

	@Test
	public void uploadAvatar() throws Exception {
		StubServer.User u = login();
		DefaultAvatarActivity a = open(DefaultAvatarActivity.class);
		// The top-right button starts a picker; the test sends back its result with a content URI
		// whose stream yields three bytes.
		a.findViewById(R.id.tv_top_right).performClick();
		Uri uri = Uri.parse("content://media/photo/1");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(a::isFinishing);
		// After upload, photo_path is the server base followed by the avatar path the server set
		// on the user.
		assertEquals(server.base() + u.avatar, prefs().getString("photo_path", ""));
	}

	@Test
	public void realNameIsDecryptedOnTheServer() throws Exception {
		StubServer.User u = login();
		// Stores the server's public key for the app, and the server-side user must then hold the
		// plain name and ID number.
		prefs().edit().putString("PUBLICKKEY", server.publicKeyBase64()).commit();
		ProfileActivity a = open(ProfileActivity.class);
		type(a, R.id.et_realname, "张三");
		type(a, R.id.et_idcard, "110105199001011234");
		a.findViewById(R.id.btn_realname).performClick();
		toast("实名信息已提交");
		assertEquals("张三", u.realName);
		assertEquals("110105199001011234", u.IDCard);
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		StubServer.User u = login();
		// With USER_HAS_PASSWORD true the password form opens as a change form, titled 修改登录密码.
		prefs().edit().putBoolean("USER_HAS_PASSWORD", true).commit();
		SettingActivity a = form(R.id.tv_password, u.phone);
		assertEquals("修改登录密码", ((TextView) a.findViewById(R.id.tv_top_title)).getText().toString());
		type(a, R.id.et_password, "654321");
		a.findViewById(R.id.btn_submit).performClick();
		toast("登录密码已修改");
		// Logs in on a new LoginActivity with the new password; the screen finishing means the
		// login succeeded.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone, u.phone);
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
	}

	@Test
	public void wrongCodeKeepsThePassword() throws Exception {
		StubServer.User u = login();
		// Pay password form with no code requested, so the wrong code "x" must leave no pay
		// password stored for this user.
		SettingActivity a = form(R.id.tv_pay_password, null);
		type(a, R.id.et_code, "x");
		type(a, R.id.et_password, "654321");
		a.findViewById(R.id.btn_submit).performClick();
		toast("修改失败，请检查验证码");
		assertNull(((Map<?, ?>) server.store.get("payPasswords")).get(u.id));
	}

	@Test
	public void setFirstPasswordAfterSmsLogin() throws Exception {
		String phone = newPhone();
		LoginActivity login = open(LoginActivity.class);
		// tv_switch picks SMS-code login for a new phone, so the user has no password and the form
		// then offers to set one.
		login.findViewById(R.id.tv_switch).performClick();
		type(login, R.id.et_phone, phone);
		login.findViewById(R.id.tv_get_code).performClick();
		toast("验证码已发送");
		type(login, R.id.et_code, server.lastSmsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		SettingActivity a = form(R.id.tv_password, null);
		assertEquals("设置登录密码", ((TextView) a.findViewById(R.id.tv_top_title)).getText().toString());
		type(a, R.id.et_password, "abc123");
		a.findViewById(R.id.btn_submit).performClick();
		toast("密码已设置");
		// The server stores the MD5 of the password, and the settings row then reads 修改登录密码.
		assertEquals(StubServer.md5("abc123"), server.userByPhone(phone).passwordMd5);
		assertEquals("修改登录密码", ((TextView) a.findViewById(R.id.tv_password)).getText().toString());
	}

	@Test
	public void setPayPassword() throws Exception {
		StubServer.User u = login();
		SettingActivity a = form(R.id.tv_pay_password, u.phone);
		type(a, R.id.et_password, "888888");
		a.findViewById(R.id.btn_submit).performClick();
		toast("支付密码已设置");
		// The pay password is stored as MD5 too, keyed by user id in the payPasswords map.
		assertEquals(StubServer.md5("888888"), ((Map<?, ?>) server.store.get("payPasswords")).get(u.id));
	}

	@Test
	public void changePhone() throws Exception {
		StubServer.User u = login();
		String phone = newPhone();
		SettingActivity a = open(SettingActivity.class);
		a.findViewById(R.id.tv_phone).performClick();
		type(a, R.id.et_phone, phone);
		// The code is requested for the new phone, not the old one; afterwards the server user and
		// the login_phone preference both hold it.
		a.findViewById(R.id.tv_get_code).performClick();
		toast("验证码已发送");
		type(a, R.id.et_code, server.lastSmsCode(phone));
		type(a, R.id.et_password, "123456");
		a.findViewById(R.id.btn_submit).performClick();
		toast("手机号已更换");
		assertEquals(phone, u.phone);
		assertEquals(phone, prefs().getString("login_phone", ""));
	}

	@Test
	public void quizSwitchedOffGivesNoQuiz() throws Exception {
		StubServer.User u = login();
		SettingActivity a = open(SettingActivity.class);
		// Unchecking the quiz box sets guessStatus "0" on the server, and a direct
		// MainModel.getGuessDate call then gets a response with a null entity.
		a.findViewById(R.id.cb_quiz).performClick();
		toast("已关闭每日竞猜");
		assertEquals("0", u.guessStatus);
		Reply reply = new Reply();
		new MainModel(a).getGuessDate(reply);
		assertNull(((GetGuessDataPostApi) reply.await()).response.entity);
	}

	@Test
	public void feedbackIsStored() throws Exception {
		StubServer.User u = login();
		SettingActivity a = form(R.id.tv_feedback, null);
		type(a, R.id.et_feedback, "希望多开几家游泳馆");
		a.findViewById(R.id.btn_submit).performClick();
		toast("感谢您的反馈");
		List<?> feedback = (List<?>) server.store.get("feedback");
		// The last stored feedback entry must contain the user id and the text in this JSON key
		// order.
		assertTrue(feedback.get(feedback.size() - 1).toString().contains("\"userId\":" + u.id + ",\"context\":\"希望多开几家游泳馆\""));
	}

	@Test
	public void aboutPageOpens() {
		// No login is needed: tapping about starts WebViewActivity with HostService.aboutUshost as
		// its URL extra.
		SettingActivity a = open(SettingActivity.class);
		a.findViewById(R.id.tv_about).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(HostService.aboutUshost, web.getStringExtra(WebViewActivity.WEBVIEWURL));
	}
}
