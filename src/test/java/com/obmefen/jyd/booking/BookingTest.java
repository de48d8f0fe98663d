/*
 * Robolectric tests that drive the booking screens against the shared StubServer. Each test builds
 * an activity from a hand-made intent, waits with waitFor until server replies show up in the view
 * tree, and clicks real views. It then checks the next started intent, the toasts, or the orders,
 * coupons and messages the server recorded. Paying tests call login() first, so the orders and
 * coupons they inspect belong to a user created for that test.
 */
package com.obmefen.jyd.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldListActivity;
import com.obmefen.jyd.booking.activity.FieldOrderPaymentActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.activity.FieldTypeActivity;
import com.obmefen.jyd.booking.activity.PayCompleteActivity;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.mine.activity.MyOrderActivity;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;
import com.obmefen.jyd.server.BookingApi;
import com.obmefen.jyd.server.MessageAddressApi;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.user.activity.LoginActivity;
import com.obmefen.jyd.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a venue, buying swim tickets and paying, through the real screens. */
public class BookingTest extends AppTestCase {

	/** Lays the screen out tall and finds the view showing text, or null. */
	private static View shown(Activity a, String text) {
		View root = a.getWindow().getDecorView();
		// An exact 1080 by 5000 pixel pass makes lists lay out and bind rows far below a phone's
		// height, so text in lower rows exists in the tree. The pass is redone on every call
		// because replies keep changing the content.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 5000);
		return find(root, text);
	}

	private static String text(Activity a, int id) {
		// A missing view or one that is not a TextView throws, which fails the test at this point.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the minimal entity that the venue screens read from the "entity" extra; the name is
	 * derived from the id, so venueId "1" gives 场馆1.
	 */
	private static FieldListEntity venue(String venueId, String sportId, int code) {
		FieldListEntity e = new FieldListEntity();
		e.venueId = venueId;
		e.sportId = sportId;
		e.sportCode = code;
		e.venueName = "场馆" + venueId;
		return e;
	}

	private static Intent intent(Class<?> c) {
		// The explicit component in the app's package lets Robolectric resolve the activity class
		// when it builds from this intent.
		return new Intent().setClassName("com.obmefen.jyd", c.getName());
	}

	/** The booking of one slot of venue 1 on a day from now, as the select screen hands it on. */
	private static Intent oneSlot(int days) {
		CH_seatInfo seat = new CH_seatInfo();
		seat.setPlacesetID("11");
		seat.setTimeId("3");
		seat.setPrice("60");
		ArrayList<CH_seatInfo> list = new ArrayList<>();
		list.add(seat);
		// The dates are ISO yyyy-MM-dd strings, so oneSlot(2) is the day after tomorrow; type "2"
		// matches what FieldSelectActivity sends on confirm, as selectSlotsThenConfirm checks.
		return intent(FieldOrderPaymentActivity.class).putExtra("entity", venue("1", "1", 1)).putExtra("type", "2")
				.putExtra("date", LocalDate.now().plusDays(days).toString()).putExtra("list", list);
	}

	private static List<JsonObject> ordersOf(StubServer.User u) {
		List<JsonObject> mine = new ArrayList<>();
		// BookingApi.orders holds the orders of every test run in this JVM, so filtering by user
		// id keeps only those of this test's user, in server order.
		for (JsonObject o : BookingApi.orders(server)) {
			if (o.get("userId").getAsInt() == u.id) {
				mine.add(o);
			}
		}
		return mine;
	}

	@Test
	public void sportGridOpensVenueListOfThatSport() throws Exception {
		Activity grid = Robolectric.buildActivity(FieldTypeActivity.class).setup().get();
		// The grid fills from a server reply, so the test waits for the label first; the click
		// then goes to the label's parent, the cell that reacts to the tap.
		waitFor(() -> shown(grid, "羽毛球") != null);
		((View) shown(grid, "羽毛球").getParent()).performClick();
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(FieldListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("羽毛球", ((FieldTypeEntity) next.getSerializableExtra("entity")).name);
		// Choosing a sport also finishes the grid screen.
		assertTrue(grid.isFinishing());

		Activity list = Robolectric.buildActivity(FieldListActivity.class, next).setup().get();
		waitFor(() -> shown(list, "星光羽毛球中心") != null);
		assertNotNull(shown(list, "阳光羽毛球馆"));
		// Only venues of the chosen sport are listed, so a basketball venue must be absent.
		assertNull(shown(list, "城市篮球公园"));
	}

	@Test
	public void venueListSwitchesSportAndIndoor() throws Exception {
		Activity list = Robolectric.buildActivity(FieldListActivity.class, intent(FieldListActivity.class)
				.putExtra("entity", new FieldTypeEntity()).putExtra("list", new ArrayList<FieldTypeEntity>())).setup().get();
		waitFor(() -> shown(list, "城市篮球公园") != null);
		// Per the test name, tv_top_right switches sport and the indoor filter; the basketball
		// park then goes away and the swimming venue appears.
		list.findViewById(R.id.tv_top_right).performClick();
		waitFor(() -> shown(list, "城市篮球公园") == null);
		assertNotNull(shown(list, "碧水游泳馆"));
	}

	/** On a 360x740 dp phone (xxhdpi) all seven days are laid out, and the last one opens its day. */
	@Test
	@Config(qualifiers = "w360dp-h740dp-xxhdpi")
	public void venueDetailsAndSevenDaysLeadToFieldSelection() throws Exception {
		Intent in = intent(FieldDetailsActivity.class).putExtra("entity", venue("1", "1", 1)).putExtra("code", 1)
				.putExtra("latStr", 0).putExtra("longStr", 0);
		Activity details = Robolectric.buildActivity(FieldDetailsActivity.class, in).setup().get();
		RecyclerView days = details.findViewById(R.id.rv_days);
		// RecyclerView creates children only for rows that fit, so a child count of 7 shows that
		// every day was laid out.
		waitFor(() -> days.getChildCount() == 7);
		assertEquals("电话 010-88880001", text(details, R.id.tv_phone));
		assertNotNull(shown(details, "木地板"));
		// Child 6 is the last of the seven days, so its date is today plus six, which the next
		// assertions read from the started intent.
		days.getChildAt(6).findViewById(R.id.btn_go).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(FieldSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(LocalDate.now().plusDays(6).toString(), next.getStringExtra("date"));
	}

	@Test
	public void unknownVenueShowsTheServerMessage() throws Exception {
		// Venue 99 is unknown to the server, and its error message reaches the user as a toast.
		Robolectric.buildActivity(FieldDetailsActivity.class, intent(FieldDetailsActivity.class).putExtra("entity", venue("99", "1", 1))).setup();
		waitFor(() -> "场馆不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void selectSlotsThenConfirm() throws Exception {
		Activity select = Robolectric.buildActivity(FieldSelectActivity.class, intent(FieldSelectActivity.class)
				.putExtra("entity", venue("1", "1", 1)).putExtra("date", "")).setup().get();
		waitFor(() -> shown(select, "¥60") != null);
		assertEquals(LocalDate.now().toString(), text(select, R.id.tv_date));
		select.findViewById(R.id.btn_confirm).performClick();
		// Confirming with nothing selected only shows a toast and starts nothing.
		assertEquals("请选择场次", ShadowToast.getTextOfLatestToast());

		shown(select, "¥60").performClick();
		shown(select, "¥40").performClick();
		// The total is the sum of the selected prices, 60 + 40 = 100, shown with two decimals.
		assertEquals("合计：¥100.00", text(select, R.id.tv_total));
		// Tapping the first cell marked as selected unselects it; the total drops to 60, so it was
		// the 40 slot.
		shown(select, "已选").performClick();
		assertEquals("合计：¥60.00", text(select, R.id.tv_total));
		select.findViewById(R.id.btn_confirm).performClick();
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("type"));
		CH_seatInfo seat = ((ArrayList<CH_seatInfo>) next.getSerializableExtra("list")).get(0);
		// The seat handed on carries its time range and field label, here 19:00-20:00 on field 1
		// for the 60 slot that remains.
		assertEquals("19:00-20:00 1号场", seat.getTime() + "-" + seat.getTimeNext() + " " + seat.getFied());
	}

	@Test
	public void payByCouponCreatesPaidOrderAndBooksTheSlot() throws Exception {
		StubServer.User u = login();
		// The server keeps this same User object, so setting energyVolumeNum here gives the user
		// two coupons, and later server changes are visible through u.
		u.energyVolumeNum = 2;
		Activity pay = Robolectric.buildActivity(FieldOrderPaymentActivity.class, oneSlot(2)).setup().get();
		waitFor(() -> "可用能量券 2 张".equals(text(pay, R.id.tv_quan)));
		assertEquals("应付：¥60.00", text(pay, R.id.tv_total));
		pay.findViewById(R.id.btn_pay_quan).performClick();
		// Paying by coupon finishes the page, and the intent it started carries the SUCCESS state.
		waitFor(() -> pay.isFinishing());
		Intent done = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayCompleteActivity.SUCCESS, done.getStringExtra("state"));
		Activity result = Robolectric.buildActivity(PayCompleteActivity.class, done).setup().get();
		assertEquals("支付成功", text(result, R.id.tv_state));
		JsonObject order = ordersOf(u).get(0);
		// Status 2 and payWay 3 are what the server stores for a coupon-paid order; one slot uses
		// one coupon, so 2 - 1 = 1 coupon is left.
		assertEquals("2", order.get("status").getAsString());
		assertEquals("3", order.get("payWay").getAsString());
		assertEquals(1, u.energyVolumeNum);
		// The third message in the user's inbox is the paid notice.
		assertEquals("订单已支付", ((MessageAddressApi) server.store.get("messages")).inbox(u.id).get(2).content);
		// actionStart runs with the finished payment page as its context, and the intent it
		// started is taken from that page's shadow.
		OrderDetailActivity.actionStart(pay, order.get("orderNum").getAsString());
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		// The detail page prints the amount as a double, 60.0, unlike the 60.00 on the payment
		// page.
		waitFor(() -> text(detail, R.id.tv_order_info).endsWith("金额: ¥60.0"));

		Activity select = Robolectric.buildActivity(FieldSelectActivity.class, intent(FieldSelectActivity.class)
				.putExtra("entity", venue("1", "1", 1)).putExtra("date", LocalDate.now().plusDays(2).toString())).setup().get();
		// Reopening the select screen for the same day shows the paid slot as booked.
		waitFor(() -> shown(select, "已订") != null);
	}

	@Test
	public void couponPayFailsWithTooFewCouponsOrLoggedOut() throws Exception {
		StubServer.User u = login();
		Activity pay = Robolectric.buildActivity(FieldOrderPaymentActivity.class, oneSlot(3)).setup().get();
		pay.findViewById(R.id.btn_pay_quan).performClick();
		// With energyVolumeNum left unset, the user has too few coupons: the server's refusal
		// shows as a toast, and no order is stored.
		waitFor(() -> "能量券不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ordersOf(u).isEmpty());

		// With TOKEN cleared, the next pay request is rejected and the page sends the user to
		// LoginActivity.
		prefs().edit().putString("TOKEN", "").commit();
		pay.findViewById(R.id.btn_pay_quan).performClick();
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// below still returns it.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buySwimTicketsByCoupon() throws Exception {
		Activity details = Robolectric.buildActivity(FieldDetailsActivity.class, intent(FieldDetailsActivity.class)
				.putExtra("entity", venue("4", "4", 6)).putExtra("code", 6).putExtra("latStr", "").putExtra("longStr", "")).setup().get();
		waitFor(() -> "成人票 ¥40".equals(text(details, R.id.tv_adult_price)));
		details.findViewById(R.id.btn_buy).performClick();
		// Buying with zero tickets shows a toast.
		assertEquals("请选择购票数量", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.btn_adult_add).performClick();
		details.findViewById(R.id.btn_adult_add).performClick();
		details.findViewById(R.id.btn_child_add).performClick();
		details.findViewById(R.id.btn_buy).performClick();

		// The login comes after the buy click but before the payment page is built, so that page
		// and its request use this user.
		StubServer.User u = login();
		u.energyVolumeNum = 3;
		Activity pay = Robolectric.buildActivity(FieldOrderPaymentActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		// 100 = two adult tickets at 40 plus one child ticket, which leaves 20 for the child
		// price.
		assertEquals("应付：¥100.00", text(pay, R.id.tv_total));
		pay.findViewById(R.id.btn_pay_quan).performClick();
		waitFor(() -> pay.isFinishing());
		JsonObject tickets = ordersOf(u).get(0).getAsJsonObject("fieldInformation").getAsJsonObject("ticketList");
		assertEquals(2, tickets.getAsJsonObject("adult").get("num").getAsInt());
		assertEquals(1, tickets.getAsJsonObject("child").get("num").getAsInt());
		// Three tickets take all three coupons, one each, just as one slot took one coupon above.
		assertEquals(0, u.energyVolumeNum);
	}

	@Test
	public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
		StubServer.User u = login();
		Activity pay = Robolectric.buildActivity(FieldOrderPaymentActivity.class, oneSlot(4)).setup().get();
		pay.findViewById(R.id.btn_pay_ali).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity result = Robolectric.buildActivity(PayCompleteActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		// The result page built from the intent that Alipay started reports the payment as
		// unfinished.
		assertEquals("支付未完成", text(result, R.id.tv_state));

		pay.findViewById(R.id.btn_pay_wx).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Each button makes its own order: Alipay with payWay 1 and WeChat with payWay 2, both at
		// status 0, unlike the status 2 of a coupon-paid order.
		assertEquals("1 0 2 0", ordersOf(u).get(0).get("payWay").getAsString() + " " + ordersOf(u).get(0).get("status").getAsString()
				+ " " + ordersOf(u).get(1).get("payWay").getAsString() + " " + ordersOf(u).get(1).get("status").getAsString());
		// WXPayEntryActivity takes the intent started for WeChat and forwards the result to the
		// result page, which also reads as unfinished.
		Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		result = Robolectric.buildActivity(PayCompleteActivity.class, shadowOf(wx).getNextStartedActivity()).setup().get();
		assertEquals("支付未完成", text(result, R.id.tv_state));
	}

	/** An empty Alipay reply and a refused sport list reach their screens, which tell the user. */
	@Test
	public void anEmptyAlipayReplyAndARefusedSportListAreTold() throws Exception {
		login();
		// The Alipay route answers with zero bytes for this test only, and the server gets its own
		// route back in settle.
		answer("/alipay/pay", req -> new byte[0]);
		Activity pay = Robolectric.buildActivity(FieldOrderPaymentActivity.class, oneSlot(4)).setup().get();
		// Waiting out the page's opening requests and then resetting ShadowToast makes the count
		// below see only the toast caused by the empty reply.
		awaitReplies();
		ShadowToast.reset();
		pay.findViewById(R.id.btn_pay_ali).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		// An empty reply starts no activity.
		assertNull(shadowOf(pay).getNextStartedActivity());

		// server.fail builds an error reply that carries this message, which the sport grid shows
		// as a toast.
		answer("/sport/type_list", req -> server.fail("项目维护中"));
		Robolectric.buildActivity(FieldTypeActivity.class).setup();
		waitFor(() -> "项目维护中".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUnpaidOrderReachesTheOpenPayingTab() throws Exception {
		login();
		// Tab 1 opens the orders awaiting payment, whose rows carry a 付款 button.
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("tab", 1)).setup().get();
		LocalDate day = LocalDate.now().plusDays(5);
		// Rows are labelled by date plus the weekday in parentheses, built here with the app's own
		// DateUtils so the weekday text matches.
		String row = day + "(" + DateUtils.getWeekOfDate(java.sql.Date.valueOf(day)) + ")";
		waitFor(() -> shown(orders, "付款") != null);
		// A new unpaid Alipay order for five days ahead is placed from another page, and the
		// orders list that is already open must pick it up without being reopened.
		Robolectric.buildActivity(FieldOrderPaymentActivity.class, oneSlot(5)).setup().get().findViewById(R.id.btn_pay_ali).performClick();
		waitFor(() -> shown(orders, row) != null);
	}

	@Test
	public void aMainScreenOpenedAgainBeforeTheFixStillShowsTheVenueNearIt() throws Exception {
		login();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// 定位未返回就退出再打开
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// The second MainActivity is the one that receives the location; the first was destroyed
		// before any location arrived.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.41);
		fix.setLatitude(39.90);
		// simulateLocation reaches only listeners registered at this point, which means those of
		// the second screen.
		shadowOf(lm).simulateLocation(fix);
		try {
			waitFor(() -> shown(main.get(), "阳光羽毛球馆") != null);
		} finally {
			// The finally block waits for replies and destroys the screen even when the wait
			// fails, so it does not keep listening into later tests.
			awaitReplies();
			main.pause().stop().destroy();
		}
	}
}
