/*
 * Exercises the home tab of MainActivity against StubServer. It covers the icon and card lists
 * cached in shared preferences and refreshed from the server, icons and cards that open native or
 * web screens, pull-to-refresh and the scroll fades, gift packs that depend on login, the daily
 * quiz dialog, and the nearby venue card. start builds the activity; startLoaded also waits for
 * one icon and one card. find, scrollTo and tap work on the visible view tree. tearDown waits for
 * pending replies before destroying the activity, so no request is still in flight when the screen
 * goes.
 */
package com.obmefen.jyd.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.entity.GetNewPackEntity;
import com.obmefen.jyd.main.view.NewPackDialog;
import com.obmefen.jyd.mine.activity.MyEnergyCouponActivity;
import com.obmefen.jyd.mine.activity.MyEnergyGemsActivity;
import com.obmefen.jyd.server.HomeApi;
import com.obmefen.jyd.server.OrderApi;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity against the stand-in server. */
public class HomeTabTest extends AppTestCase {

	/**
	 * Set by start; stays null in a test that never starts the activity, which tearDown checks
	 * for.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@After
	public void tearDown() throws Exception {
		awaitReplies();
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	private void startLoaded() throws Exception {
		start();
		// Waits for both an icon (关于我们) and a card (每日步行挑战) because the two lists come from
		// separate requests, /home/icon_list and /home/recommended.
		waitFor(() -> find("关于我们") != null && find("每日步行挑战") != null);
	}

	/** Scrolls the home list down until the text shows. */
	private View scrollTo(String text) {
		RecyclerView list = main.findViewById(R.id.recylerview_home);
		// At most 30 steps of 100 pixels, 3000 pixels in all, before it gives up and returns null.
		for (int i = 0; i < 30 && find(text) == null; i++) {
			list.scrollBy(0, 100);
		}
		return find(text);
	}

	private View find(String text) {
		return visibleText(main.getWindow().getDecorView(), text);
	}

	/** The shown TextView with the text (hidden tabs left out). */
	private static View visibleText(View v, String text) {
		// An invisible view hides its whole subtree, so texts inside hidden tabs are never
		// matched.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = visibleText(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the clickable row that shows the text. */
	private static void tap(View v) {
		// Climbs to the first ancestor that has a click listener, since the text view itself
		// usually has none; this assumes some ancestor has one.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private Intent next() throws Exception {
		Intent[] next = new Intent[1];
		// Polled because screens usually start after a server reply; the array lets the lambda
		// return the intent.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	private void assertStarted(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private ViewGroup giftCard() {
		// The gift pack card is reached through the parent of ll_nearly; a card with no children
		// means no packs are shown.
		return (ViewGroup) ((View) main.findViewById(R.id.ll_nearly).getParent()).findViewById(R.id.cardview);
	}

	/**
	 * Posts an app event through EventBus; the tests below use LOGIN, LOGOUT and PAYCOMPLETE to
	 * make the home tab reload.
	 */
	private static void post(int type) {
		MessageEvent e = new MessageEvent();
		e.TYPE = type;
		EventBus.getDefault().post(e);
	}

	@Test
	public void cachedContentStaysWhenRequestsFail() throws Exception {
		// Seeds both caches before start so they show at once. Then the icon route fails with a
		// message and the card route throws, which reaches the app as Internal Server Error.
		prefs().edit().putString("MAINTOPDATALIST", "{\"success\":true,\"data\":[{\"name\":\"缓存图标\",\"isNative\":\"1\"}]}")
				.putString("MAINACTIVITYLIST", "{\"success\":true,\"data\":[{\"name\":\"缓存卡片\",\"isNative\":\"1\"}]}").commit();
		server.on("/home/icon_list", req -> server.fail("服务器维护"));
		server.on("/home/recommended", req -> {
			throw new IllegalStateException("down");
		});
		try {
			start();
			assertNotNull(find("缓存图标"));
			assertNotNull(find("缓存卡片"));
			// Both failure toasts appear, yet the cached items are still on screen.
			waitFor(() -> ShadowToast.showedToast("服务器维护") && ShadowToast.showedToast("Internal Server Error"));
			assertNotNull(find("缓存图标"));
			assertNotNull(find("缓存卡片"));
		} finally {
			// server.on replaced the home routes, so they are registered again for later tests.
			HomeApi.register(server);
		}
	}

	@Test
	public void iconGridIsLoadedAndCached() throws Exception {
		startLoaded();
		for (String name : new String[]{"能量券", "挑战", "邀约"}) {
			assertNotNull(name, find(name));
		}
		// The loaded icon list is written back into the cache.
		assertTrue(prefs().getString("MAINTOPDATALIST", "").contains("关于我们"));
	}

	@Test
	public void anEmptyCachedIconListGivesWayToTheLoadedOne() throws Exception {
		// An empty cached list must not keep the loaded icons from showing.
		prefs().edit().putString("MAINTOPDATALIST", "{\"success\":true,\"data\":[]}").commit();
		startLoaded();
		assertNotNull(find("能量券"));
	}

	@Test
	public void iconsOpenTheirScreens() throws Exception {
		startLoaded();
		// Logged out, the coupon icon leads to login; once USER_IS_LOGIN is set, the same icon
		// opens the coupon screen.
		tap(find("能量券"));
		assertStarted(LoginActivity.class, next());
		tap(find("关于我们"));
		Intent web = next();
		assertStarted(WebViewActivity.class, web);
		// A web icon opens WebViewActivity with the page url on the server's base.
		assertEquals(server.base() + "/aboutus/aboutUs.html", web.getStringExtra(WebViewActivity.WEBVIEWURL));
		prefs().edit().putBoolean("USER_IS_LOGIN", true).commit();
		tap(find("能量券"));
		assertStarted(MyEnergyCouponActivity.class, next());
	}

	@Test
	public void recommendedCardsAreShown() throws Exception {
		startLoaded();
		assertNotNull(find("每日步行挑战"));
		assertNotNull(find("走满一万步"));
		assertNotNull(scrollTo("去看看"));
		assertNotNull(scrollTo("了解详情"));
		// The loaded cards are cached too.
		assertTrue(prefs().getString("MAINACTIVITYLIST", "").contains("运动专栏"));
	}

	@Test
	public void cardsOpenNativeOrH5Screens() throws Exception {
		startLoaded();
		// A native card opens the challenge with its id, the column card opens the article url,
		// and an H5 card opens the web view titled with the card's name.
		tap(find("每日步行挑战"));
		Intent challenge = next();
		assertStarted(ChallengeDetailActivity.class, challenge);
		assertEquals("1", challenge.getStringExtra("challengeId"));
		tap(scrollTo("运动专栏"));
		Intent column = next();
		assertStarted(ColumnDetailActivity.class, column);
		assertTrue(column.getStringExtra("url").endsWith("/rest/column/detail?columnId=1"));
		tap(scrollTo("能量宝石"));
		Intent web = next();
		assertStarted(WebViewActivity.class, web);
		assertEquals("能量宝石", web.getStringExtra(WebViewActivity.WEBVIEWTITLE));
	}

	@Test
	public void pullToRefreshShowsNewCardsAndTheTitleFades() throws Exception {
		startLoaded();
		// Adds a card to the server's seeded recommended array; the finally block removes it so
		// later tests see the original list.
		JsonObject card = new JsonParser().parse("{\"name\":\"新活动\",\"isNative\":\"0\",\"h5url\":\"\"}").getAsJsonObject();
		server.seedArray("recommended").add(card);
		try {
			TextView title = (TextView) ((View) main.findViewById(R.id.ll_scan).getParent()).findViewById(R.id.tv_title);
			((LRecyclerView) main.findViewById(R.id.recylerview_home)).forceToRefresh();
			assertEquals(0f, title.getAlpha(), 0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			waitFor(() -> scrollTo("新活动") != null);
			assertEquals(1f, title.getAlpha(), 0);
		} finally {
			server.seedArray("recommended").remove(card);
		}
	}

	@Test
	public void topBarFadesInWhileScrolling() throws Exception {
		startLoaded();
		View bar = main.findViewById(R.id.fr_top);
		assertEquals(0f, bar.getAlpha(), 0);
		RecyclerView list = main.findViewById(R.id.recylerview_home);
		// 75 dp converted to pixels; scrolling that far should bring the bar to half opacity,
		// within 0.02 to allow for rounding.
		int half = (int) (75 * main.getResources().getDisplayMetrics().density);
		list.scrollBy(0, half);
		assertEquals(0.5f, bar.getAlpha(), 0.02f);
	}

	@Test
	public void giftPacksWhenLoggedIn() throws Exception {
		login();
		start();
		// Gift packs come from a request made only with a login token present.
		waitFor(() -> find("新手能量券礼包") != null);
		assertNotNull(find("红宝石 x3"));
	}

	@Test
	public void claimingAGiftOpensNewPackDialog() throws Exception {
		StubServer.User u = login();
		start();
		waitFor(() -> find("新手能量券礼包") != null);
		RecyclerView packs = main.findViewById(R.id.recylerview_newpack);
		// Claiming the first pack starts NewPackDialog as an activity, with the pack as
		// serializable data. The server credits 2 energy coupons, and the pack list still holds 2
		// items afterwards.
		packs.getChildAt(0).findViewById(R.id.btn_get).performClick();
		Intent dialog = next();
		assertStarted(NewPackDialog.class, dialog);
		assertEquals("新手能量券礼包", ((GetNewPackEntity) dialog.getSerializableExtra("data")).name);
		// Builds the dialog activity from the recorded intent to check what it shows.
		NewPackDialog shown = Robolectric.buildActivity(NewPackDialog.class, dialog).setup().get();
		assertNotNull(visibleText(shown.getWindow().getDecorView(), "能量券 x2"));
		assertEquals(2, u.energyVolumeNum);
		assertEquals(2, packs.getAdapter().getItemCount());
	}

	@Test
	public void fragmentPackIsCombinedIntoAGem() throws Exception {
		StubServer.User u = login();
		start();
		waitFor(() -> find("新手碎片礼包") != null);
		tap(((View) find("新手碎片礼包").getParent()).findViewById(R.id.btn_get));
		// fragments[1] reaching 10 marks the fragment pack as credited. Pressing 合成 on the gems
		// screen uses all 10 and shows x1.
		waitFor(() -> u.fragments[1] == 10);
		View gems = Robolectric.buildActivity(MyEnergyGemsActivity.class).setup().get().getWindow().getDecorView();
		waitFor(() -> find(gems, "红宝石碎片") != null && find(gems, "合成") != null);
		find(gems, "合成").performClick();
		waitFor(() -> find(gems, "x1") != null);
		assertEquals(0, u.fragments[1]);
	}

	@Test
	public void expiredLoginOpensLoginActivity() throws Exception {
		login();
		start();
		waitFor(() -> find("新手能量券礼包") != null);
		// An invalid token makes the next claim come back as expired, which opens login and shows
		// a toast.
		prefs().edit().putString("TOKEN", "expired").commit();
		tap(find("新手能量券礼包").getRootView().findViewById(R.id.btn_get));
		assertStarted(LoginActivity.class, next());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Looks through every shown dialog for the one holding btn_start, which is the quiz, and
	 * presses start so that a question appears.
	 */
	private Dialog quiz() throws Exception {
		Dialog[] quiz = new Dialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.findViewById(R.id.btn_start) != null) {
					quiz[0] = d;
				}
			}
			return quiz[0] != null;
		});
		quiz[0].findViewById(R.id.btn_start).performClick();
		return quiz[0];
	}

	/** Taps the right answer of the question shown, then, if asked, a wrong one at once. */
	private JsonObject answer(Dialog dialog, boolean andAWrongOne) throws Exception {
		View screen = dialog.getWindow().getDecorView();
		JsonObject q = null;
		// Identifies the shown question by matching each seeded subject against the dialog's
		// visible text; the last match wins, and q stays null if none matches.
		for (Object o : server.seedArray("quizzes")) {
			JsonObject x = (JsonObject) o;
			q = visibleText(screen, x.get("subject").getAsString()) != null ? x : q;
		}
		String right = null;
		String wrong = null;
		// Sorts the answers by comparing each answerCode with the question's answer; if several
		// answers are wrong, the last one is kept.
		for (Object o : q.getAsJsonArray("answerList")) {
			JsonObject a = (JsonObject) o;
			if (a.get("answerCode").equals(q.get("answer"))) {
				right = a.get("answerName").getAsString();
			} else {
				wrong = a.get("answerName").getAsString();
			}
		}
		// The wrong answer is tapped right after the right one, with no wait for the reply in
		// between.
		for (String name : andAWrongOne ? new String[]{right, wrong} : new String[]{right}) {
			waitFor(() -> visibleText(dialog.getWindow().getDecorView(), name) != null);
			tap(visibleText(dialog.getWindow().getDecorView(), name));
		}
		return q;
	}

	@Test
	public void quizAnsweredAndAwardClaimed() throws Exception {
		StubServer.User u = login();
		start();
		Dialog dialog = quiz();
		JsonObject q = answer(dialog, false);
		String prize = q.getAsJsonObject("awardDetail").get("name").getAsString();
		// The success line is built from the award's name, for example "答对啦! 获得红宝石 x1".
		waitFor(() -> visibleText(dialog.getWindow().getDecorView(), "答对啦! 获得" + prize + " x1") != null);
		dialog.findViewById(R.id.btn_get).performClick();
		waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		// Claiming the award credits one gem to the user.
		assertEquals(1, u.gemNumber);
	}

	@Test
	public void aSecondAnswerTappedBeforeTheReplyIsIgnored() throws Exception {
		StubServer.User u = login();
		start();
		Dialog dialog = quiz();
		JsonObject q = answer(dialog, true);
		String prize = q.getAsJsonObject("awardDetail").get("name").getAsString();
		waitFor(() -> visibleText(dialog.getWindow().getDecorView(), "答对啦! 获得" + prize + " x1") != null);
		// After every reply has landed, the success text is still shown and today's stored answer
		// for the user is "0", so the second tap did not change the result.
		awaitReplies();
		assertNotNull(visibleText(dialog.getWindow().getDecorView(), "答对啦! 获得" + prize + " x1"));
		Map<?, ?> answers = (Map<?, ?>) server.store.get("quizAnswers");
		assertEquals("0", answers.get(u.id + ":" + LocalDate.now()));
	}

	@Test
	public void quizTimesOut() throws Exception {
		StubServer.User u = login();
		start();
		Dialog dialog = quiz();
		// Seven seconds of looper time with no answer closes the dialog; the server then stores
		// "1" as today's answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertFalse(dialog.isShowing());
		Map<?, ?> answers = (Map<?, ?>) server.store.get("quizAnswers");
		waitFor(() -> "1".equals(answers.get(u.id + ":" + LocalDate.now())));
	}

	@Test
	public void lastVenueNearTheFixThenNoLastOrder() throws Exception {
		// Keeps a reference to the user's orders so they can be emptied later in the test.
		List<JsonObject> orders = OrderApi.of(server).orders(login().id);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before start so that the tab asks for a location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		start();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.41);
		fix.setLatitude(39.90);
		// This location yields the last venue with its address and 0.9km, and its longitude is
		// saved under longL.
		shadowOf(lm).simulateLocation(fix);
		waitFor(() -> find("阳光羽毛球馆") != null);
		assertNotNull(find("体育路1号"));
		assertNotNull(find("0.9km"));
		assertEquals("116.41", prefs().getString("longL", ""));
		// The booking button opens field selection for venue "1", and the booking-again row opens
		// the field details.
		main.findViewById(R.id.btn_booking).performClick();
		Intent select = next();
		assertStarted(FieldSelectActivity.class, select);
		assertEquals("1", ((FieldListEntity) select.getSerializableExtra("entity")).venueId);
		main.findViewById(R.id.ll_booking_again).performClick();
		assertStarted(FieldDetailsActivity.class, next());

		// With no orders left, a PAYCOMPLETE event reloads the tab and hides the venue row.
		orders.clear();
		post(MessageEvent.PAYCOMPLETE);
		View venue = ((ViewGroup) main.findViewById(R.id.ll_nearly)).getChildAt(0);
		waitFor(() -> venue.getVisibility() == View.GONE);
	}

	@Test
	public void loginAndLogoutReloadTheGiftPacks() throws Exception {
		startLoaded();
		// Logged out, the gift card is empty. LOGIN fills it, and LOGOUT after the token is
		// removed empties it again.
		assertEquals(0, giftCard().getChildCount());
		login();
		post(MessageEvent.LOGIN);
		waitFor(() -> find("新手能量券礼包") != null);
		prefs().edit().remove("TOKEN").remove("USER_IS_LOGIN").commit();
		post(MessageEvent.LOGOUT);
		waitFor(() -> giftCard().getChildCount() == 0);
	}
}
