/*
 * Tests drive the energy coupon and gem screens through Robolectric against StubServer. They set a
 * user's counts directly on the server's user object, then read text from views found by id and
 * index and click them. The views helper forces a layout pass before each search so that
 * RecyclerView rows exist to be found. The tests also collect EventBus messages, so purchases, use
 * and composing can be checked both on screen and on the server.
 */
package com.obmefen.jyd.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.mine.activity.BuyCouponActivity;
import com.obmefen.jyd.mine.activity.EnergyCouponDetailActivity;
import com.obmefen.jyd.mine.activity.EnlargeCodeActivity;
import com.obmefen.jyd.mine.activity.MyEnergyCouponActivity;
import com.obmefen.jyd.mine.activity.MyEnergyGemsActivity;
import com.obmefen.jyd.server.EnergyApi;
import com.obmefen.jyd.server.StubServer;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Energy coupons and gems, through their screens and the stand-in server. */
public class EnergyTest extends AppTestCase {

	/**
	 * Holds the TYPE of each MessageEvent posted on the default bus during one test; checks only
	 * use contains, so order and duplicates do not matter.
	 */
	public final List<Integer> events = new ArrayList<>();

	@Subscribe
	public void onMessageEvent(MessageEvent e) {
		events.add(e.TYPE);
	}

	@Before
	public void listen() {
		// Subscribing here and unsubscribing in stop keeps the bus from delivering to, or holding
		// on to, the objects of earlier tests.
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
	}

	/** Every view under root with this id, after a layout pass. */
	private static List<View> views(View root, int id) {
		// A fixed 720 by 4000 pixel exact size forces a layout pass; RecyclerView binds rows only
		// during layout, and the large height lets rows further down the list be bound too.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 4000);
		List<View> out = new ArrayList<>();
		collect(root, id, out);
		return out;
	}

	/**
	 * Preorder depth-first walk, so matches are ordered as they appear in the view tree and the
	 * root itself can match.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), id, out);
		}
	}

	private static String text(Activity a, int id, int index) throws Exception {
		View root = a.getWindow().getDecorView();
		// Polls with a fresh layout each time until at least index + 1 matches exist; for example,
		// index 1 needs two coupon rows to be bound.
		waitFor(() -> views(root, id).size() > index);
		return ((TextView) views(root, id).get(index)).getText().toString();
	}

	private static void click(Activity a, int id, int index) throws Exception {
		// Called only for its wait, so the view is bound before it is clicked.
		text(a, id, index);
		views(a.getWindow().getDecorView(), id).get(index).performClick();
	}

	@Test
	public void listsCouponsAndMyCountThenOpensBuying() throws Exception {
		StubServer.User u = login();
		// Set on the server's user before the screen loads, so the count request returns 7.
		u.energyVolumeNum = 7;
		MyEnergyCouponActivity a = Robolectric.buildActivity(MyEnergyCouponActivity.class).setup().get();
		assertEquals("50点能量券", text(a, R.id.tv_coupon_num, 1));
		assertEquals("¥42", text(a, R.id.tv_coupon_price, 1));
		waitFor(() -> "7".equals(text(a, R.id.tv_coupon_count, 0)));
		click(a, R.id.btn_coupon_buy, 1);
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyCouponActivity.class.getName(), buy.getComponent().getClassName());
		a.findViewById(R.id.tv_top_right).performClick();
		assertEquals(EnergyCouponDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void usingOneSpendsItAndShowsItsCode() throws Exception {
		StubServer.User u = login();
		u.energyVolumeNum = 3;
		MyEnergyCouponActivity a = Robolectric.buildActivity(MyEnergyCouponActivity.class).setup().get();
		waitFor(() -> "3".equals(text(a, R.id.tv_coupon_count, 0)));
		a.findViewById(R.id.btn_coupon_use).performClick();
		// Using a coupon answers asynchronously, so the test waits for the started activity before
		// reading it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent code = shadowOf(a).getNextStartedActivity();
		assertEquals(EnlargeCodeActivity.class.getName(), code.getComponent().getClassName());
		assertEquals(12, code.getStringExtra("code").length());
		// One coupon spent: 3 becomes 2 on the server and on screen.
		assertEquals(2, u.energyVolumeNum);
		assertEquals("2", text(a, R.id.tv_coupon_count, 0));
		assertTrue(events.contains(MessageEvent.CONSUMECOUPON));
	}

	@Test
	public void noCouponLeftToUse() throws Exception {
		login();
		MyEnergyCouponActivity a = Robolectric.buildActivity(MyEnergyCouponActivity.class).setup().get();
		// A freshly logged-in user is expected to start with zero coupons.
		waitFor(() -> "0".equals(text(a, R.id.tv_coupon_count, 0)));
		a.findViewById(R.id.btn_coupon_use).performClick();
		waitFor(() -> "能量券不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Takes the intent from the buy button of the second coupon row, so BuyCouponActivity receives
	 * the same extras the list screen passes.
	 */
	private Intent couponIntent() throws Exception {
		MyEnergyCouponActivity list = Robolectric.buildActivity(MyEnergyCouponActivity.class).setup().get();
		click(list, R.id.btn_coupon_buy, 1);
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * The buy button is clicked only once it is enabled; the method returns without waiting for
	 * the purchase to finish.
	 */
	private BuyCouponActivity buy(Intent intent) throws Exception {
		BuyCouponActivity a = Robolectric.buildActivity(BuyCouponActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.btn_buy).isEnabled());
		a.findViewById(R.id.btn_buy).performClick();
		return a;
	}

	@Test
	public void firstPurchaseIsFree() throws Exception {
		StubServer.User u = login();
		BuyCouponActivity a = buy(couponIntent());
		assertEquals("¥0", text(a, R.id.tv_coupon_price, 0));
		waitFor(a::isFinishing);
		// The free purchase of the second coupon, listed as 50 points, raises the user's count
		// from 0 to 50.
		assertEquals(50, u.energyVolumeNum);
		assertTrue(events.contains(MessageEvent.ADDCOUPON));
	}

	@Test
	public void laterPurchaseGoesToPaymentWhichStaysUnpaid() throws Exception {
		StubServer.User u = login();
		Intent intent = couponIntent();
		// The first purchase with this intent is free and is completed first, so the next one goes
		// to payment.
		waitFor(buy(intent)::isFinishing);
		BuyCouponActivity a = buy(intent);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rg_pay).getVisibility());
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		// No pay way is clicked, and the test expects the request to go to the Alipay path.
		assertEquals("/rest/energy/alipay/buy", server.last.path);
		assertFalse(a.isFinishing());
		// An unpaid purchase leaves the count at the 50 from the free one.
		assertEquals(50, u.energyVolumeNum);
	}

	/** Buys (by the pay way's button, 0 when free); an answer that is not JSON shows an error, the screen stays. */
	private void toldOfAnAnswerThatIsNotJson(Intent intent, int way) throws Exception {
		// Clearing old toasts means the non-null check below only sees a toast raised by this
		// purchase.
		ShadowToast.reset();
		BuyCouponActivity a = Robolectric.buildActivity(BuyCouponActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.btn_buy).isEnabled());
		if (way != 0) {
			a.findViewById(way).performClick();
		}
		a.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(a.isFinishing());
	}

	@Test
	public void purchaseAnswersThatAreNotJsonAreToldAsErrors() throws Exception {
		StubServer.User u = login();
		Intent intent = couponIntent();
		// The working free-purchase handler is kept so it can be put back once the failing free
		// case has been checked.
		StubServer.Route free = route("/energy/buy");
		for (String path : new String[]{"/energy/buy", "/energy/alipay/buy", "/energy/wechat/buy"}) {
			answer(path, req -> new StubServer.Html("系统维护", ""));
		}
		// Order matters: the free buy must fail first, then succeed once the handler is restored,
		// so that the Alipay and WeChat buys take the paid paths. Only that one success counts,
		// leaving 50.
		toldOfAnAnswerThatIsNotJson(intent, 0);
		server.on("/energy/buy", free);
		waitFor(buy(intent)::isFinishing);
		toldOfAnAnswerThatIsNotJson(intent, R.id.rb_alipay);
		toldOfAnAnswerThatIsNotJson(intent, R.id.rb_wechat);
		assertEquals(50, u.energyVolumeNum);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void historyIsGroupedByMonth() throws Exception {
		StubServer.User u = login();
		// Milliseconds in a day, 86,400,000; 70 days back is more than two months of at most 31
		// days, so the first record always falls in an earlier month.
		long day = 24L * 3600 * 1000;
		long[] times = {System.currentTimeMillis() - 70 * day, System.currentTimeMillis() - 1000, System.currentTimeMillis()};
		for (int i = 0; i < 3; i++) {
			EnergyApi.Record r = new EnergyApi.Record();
			r.userId = u.id;
			// The last record has type 2 and the others type 1, so the list shows rows of both
			// signs.
			r.type = i == 2 ? 2 : 1;
			r.quantity = 10;
			r.title = "购买";
			r.createTime = times[i];
			((List<EnergyApi.Record>) server.store.get("couponRecords")).add(r);
		}
		EnergyCouponDetailActivity a = Robolectric.buildActivity(EnergyCouponDetailActivity.class).setup().get();
		assertEquals("-10点券", text(a, R.id.tv_coupon_num, 0));
		assertEquals("+10点券", text(a, R.id.tv_coupon_num, 2));
		// Two month headers are expected: one for the current month and one for the record 70 days
		// back, formatted with the default locale and time zone.
		assertEquals(2, views(a.getWindow().getDecorView(), R.id.tv_month).size());
		assertEquals("本月", text(a, R.id.tv_month, 0));
		assertEquals(new java.text.SimpleDateFormat("yyyy年MM月").format(times[0]), text(a, R.id.tv_month, 1));
	}

	@Test
	public void listsMyGemsAndFragmentsAndOpensTheHelpPage() throws Exception {
		StubServer.User u = login();
		// The test expects this to show as "x3" in the second gem row.
		u.addGems(2, 3);
		u.fragments[1] = 4;
		MyEnergyGemsActivity a = Robolectric.buildActivity(MyEnergyGemsActivity.class).setup().get();
		assertEquals("x3", text(a, R.id.tv_first_num, 1));
		assertEquals("黄宝石", text(a, R.id.tv_first_name, 1));
		// Ten fragments make one gem, so 4 shows as 4/10 and the button reports too few fragments.
		assertEquals("4/10", text(a, R.id.tv_second_num, 0));
		assertEquals("碎片不足", text(a, R.id.btn_combine, 0));
		a.findViewById(R.id.tv_top_right).performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(HostService.energyGemhost, help.getStringExtra(WebViewActivity.WEBVIEWURL));
	}

	@Test
	public void composesAGemFromFragments() throws Exception {
		StubServer.User u = login();
		u.fragments[1] = 12;
		MyEnergyGemsActivity a = Robolectric.buildActivity(MyEnergyGemsActivity.class).setup().get();
		assertEquals("合成", text(a, R.id.btn_combine, 0));
		click(a, R.id.btn_combine, 0);
		waitFor(() -> "x1".equals(text(a, R.id.tv_first_num, 0)));
		// Composing takes 10 of 12 fragments: one gem is made and 2 fragments are left.
		assertEquals("2/10", text(a, R.id.tv_second_num, 0));
		assertEquals(1, u.gemNumber);
		assertTrue(events.contains(MessageEvent.ADDGEM));
	}

	@Test
	public void notEnoughFragmentsToCompose() throws Exception {
		StubServer.User u = login();
		u.fragments[1] = 9;
		MyEnergyGemsActivity a = Robolectric.buildActivity(MyEnergyGemsActivity.class).setup().get();
		click(a, R.id.btn_combine, 0);
		waitFor(() -> "碎片不足".equals(ShadowToast.getTextOfLatestToast()));
		// With 9 of the 10 fragments needed, nothing is spent and no gem is made.
		assertEquals(9, u.fragments[1]);
		assertEquals(0, u.gemNumber);
	}

	@Test
	public void loggedOutIsToldToLogIn() throws Exception {
		// No login() call, so no token is stored and the screen is expected to ask the user to log
		// in.
		Robolectric.buildActivity(MyEnergyGemsActivity.class).setup();
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
