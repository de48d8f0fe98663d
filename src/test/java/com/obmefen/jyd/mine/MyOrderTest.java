/*
 * Drives the order screens in Robolectric against the server held by AppTestCase, checking tabs,
 * paging, refresh, cancelling, refunds, ticket codes and packages. Each test logs in, then opens a
 * screen with open or follows an intent a screen started with next. It reads rows through list,
 * orders and row, where list waits for the shown tab's swipe refresh to stop before returning its
 * RecyclerView. Server-side effects are checked by reading OrderApi.of(server) after each UI
 * action. The shadow of the shared app queues started intents, and next takes them in the order
 * the screens started them.
 */
package com.obmefen.jyd.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.PayCompleteActivity;
import com.obmefen.jyd.mine.activity.EnlargeCodeActivity;
import com.obmefen.jyd.mine.activity.MyOrderActivity;
import com.obmefen.jyd.mine.activity.MyPackageActivity;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;
import com.obmefen.jyd.mine.activity.PackageDetailActivity;
import com.obmefen.jyd.mine.activity.RefundDetailActivity;
import com.obmefen.jyd.mine.activity.RefundingActivity;
import com.obmefen.jyd.mine.activity.TestCouponsActivity;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.server.OrderApi;
import com.obmefen.jyd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, tickets, refunds and packages through their screens. */
public class MyOrderTest extends AppTestCase {

	/**
	 * The Robolectric application, whose shadow holds the queue of activity intents that next pops
	 * one at a time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs the activity through create, start and resume to visible, so its views and
	 * fragments exist before the test touches them.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The activity the screens started last, opened. */
	private <T extends Activity> T next(Class<T> c) throws Exception {
		// Peeks first so the intent stays queued while waiting; getNextStartedActivity then
		// removes it, so each call of next takes exactly one started intent.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails here if the screen started another class than the test expects, before that class
		// is built from the intent.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return open(c, intent);
	}

	/** The list of the tab on show, once loaded. */
	private static RecyclerView list(FragmentActivity a) throws Exception {
		// Walks every fragment and keeps the view of the last one that is not hidden, so when tabs
		// are switched by hiding fragments the shown one wins.
		View v = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			v = f.isHidden() ? v : f.getView();
		}
		SwipeRefreshLayout swipe = v.findViewById(R.id.swipe_refresh);
		// Waits for the refresh to stop so the adapter holds the loaded page and not the empty
		// list from before the reply.
		waitFor(() -> !swipe.isRefreshing());
		return v.findViewById(R.id.recylerview_home);
	}

	@SuppressWarnings("unchecked")
	private static List<Order> orders(RecyclerView rv) {
		// Unwraps the LRecyclerViewAdapter to the app's BaseAdapter inside it and returns that
		// data list, whose size leaves out any rows the wrapper adds.
		return (List<Order>) ((com.obmefen.jyd.comcon.adapter.BaseAdapter) ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).getDataList();
	}

	private static View row(RecyclerView rv, int position, int id) throws Exception {
		// A RecyclerView binds holders only for rows in its laid-out window, so it scrolls first,
		// then waits for the holder at that adapter position and returns the child view with id
		// inside it.
		rv.scrollToPosition(position);
		waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
		return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	/** Scrolls to the end of the list, which asks the tab for its next page. */
	private static void loadMore(RecyclerView rv) throws Exception {
		// Last position of the wrapping adapter, which counts any rows it adds beyond the orders.
		int last = rv.getAdapter().getItemCount() - 1;
		rv.scrollToPosition(last);
		waitFor(() -> rv.findViewHolderForAdapterPosition(last) != null);
		// The idle state is reported by hand so the list runs its end-of-list check while the last
		// row is laid out.
		rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
	}

	/**
	 * Linear search on getType: the first match, or null when no order has that type.
	 */
	private static Order find(List<Order> orders, String type) {
		for (Order o : orders) {
			if (o.getType().equals(type)) {
				return o;
			}
		}
		return null;
	}

	@Test
	public void listsEachTabPagesAndRefreshes() throws Exception {
		StubServer.User u = login();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
		RecyclerView rv = list(a);
		// Five rows on the first page and seven after one load-more, so the second request appends
		// the user's remaining two orders.
		assertEquals(5, orders(rv).size());
		loadMore(rv);
		waitFor(() -> orders(rv).size() == 7);

		// Adds a copy of the user's first order on the server and calls onRefresh on the first
		// fragment; the new order must then head the list, so refresh fetches page one again.
		JsonObject added = OrderApi.of(server).addOrder(u.id, OrderApi.of(server).orders(u.id).get(0).deepCopy());
		((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		assertEquals(added.get("orderNum").getAsString(), orders(list(a)).get(0).getOrderNum());

		// Tabs, the status every row on that tab must carry, and its row count, matched by index:
		// for example, tv_tab_using shows 3 orders, each with status "2".
		int[] tabs = {R.id.tv_tab_paying, R.id.tv_tab_using, R.id.tv_tab_used, R.id.tv_tab_cancel};
		String[] statuses = {"0", "2", "4", "6"};
		int[] counts = {3, 3, 1, 1};
		for (int i = 0; i < tabs.length; i++) {
			// Each click switches tab, and list(a) then finds the newly shown fragment and waits
			// for its load.
			a.findViewById(tabs[i]).performClick();
			List<Order> shown = orders(list(a));
			assertEquals(counts[i], shown.size());
			for (Order o : shown) {
				assertEquals(statuses[i], o.getStatus());
			}
		}
	}

	@Test
	public void cancelAnUnpaidOrder() throws Exception {
		login();
		// Starting through actionStart with 1 uses the intent it builds; next asserts that it
		// starts MyOrderActivity.
		MyOrderActivity.actionStart(app, 1);
		MyOrderActivity a = next(MyOrderActivity.class);
		RecyclerView rv = list(a);
		Order order = orders(rv).get(0);
		row(rv, 0, R.id.btn_order_cancel).performClick();
		// click searches the dialog's decor view for the text view labelled 不要这单了 and taps it.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不要这单了");
		// Waiting for one row left shows the row left this tab; the server check shows the order
		// itself was cancelled there.
		waitFor(() -> orders(rv).size() == 1);
		assertEquals(OrderApi.CANCELLED, OrderApi.of(server).order(order.getOrderNum()).get("status").getAsString());
		a.findViewById(R.id.tv_tab_all).performClick();
		RecyclerView all = list(a);
		// On the all tab the total stays five, since the cancelled order is still listed there.
		assertEquals(5, orders(all).size());

		// Cancelled from 全部, the list reloads once, without each order twice.
		Order unpaid = orders(all).get(0);
		row(all, 0, R.id.btn_order_cancel).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不要这单了");
		// Waits until the first row's status leaves "0", then awaitReplies lets later replies
		// land, so a second reload appending rows would show up in the size check.
		waitFor(() -> !"0".equals(orders(all).get(0).getStatus()));
		awaitReplies();
		assertEquals(5, orders(all).size());
		assertEquals(OrderApi.CANCELLED, OrderApi.of(server).order(unpaid.getOrderNum()).get("status").getAsString());
	}

	@Test
	public void aFailedLaterPageIsAskedForAgainOnEachTab() throws Exception {
		login();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
		int[] tabs = {R.id.tv_tab_all, R.id.tv_tab_paying, R.id.tv_tab_using, R.id.tv_tab_used, R.id.tv_tab_cancel};
		// The normal /order/list handler, kept so the wrapper below can pass to it after the first
		// call fails.
		StubServer.Route own = route("/order/list");
		for (int tab : tabs) {
			a.findViewById(tab).performClick();
			RecyclerView rv = list(a);
			// Counter in a one-element array so the lambda can change it; it starts again at 0 for
			// each tab.
			int[] asked = {0};
			// Registered after list(a) loaded page one, so only the first load-more request on
			// this tab throws and later ones go to the normal handler.
			answer("/order/list", req -> {
				if (asked[0]++ == 0) {
					throw new IllegalStateException("down");
				}
				return own.handle(req);
			});
			loadMore(rv);
			waitFor(() -> asked[0] == 1);
			awaitReplies();
			// A second scroll to the end must send another request, bringing asked to 2, so the
			// failed page does not stop paging on this tab.
			loadMore(rv);
			waitFor(() -> asked[0] == 2);
			awaitReplies();
		}
	}

	@Test
	public void cachedOrdersGoOnWithTheSecondPage() throws Exception {
		StubServer.User u = login();
		JsonArray cached = new JsonArray();
		// Caches the first PAGE_SIZE orders, each run through server.expand, under the allorder
		// preference before the screen opens.
		for (JsonObject o : OrderApi.of(server).orders(u.id).subList(0, OrderApi.PAGE_SIZE)) {
			cached.add(server.expand(o));
		}
		prefs().edit().putString("allorder", cached.toString()).commit();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
		RecyclerView rv = list(a);
		// The five cached orders show first; load-more must then ask for page two, so row 6 is the
		// server's seventh order.
		assertEquals(5, orders(rv).size());
		loadMore(rv);
		// Waiting for more than five rows and then for replies to settle means a page appended
		// twice would push the count past seven.
		waitFor(() -> orders(rv).size() > 5);
		awaitReplies();
		assertEquals(7, orders(rv).size());
		assertEquals(OrderApi.of(server).orders(u.id).get(6).get("orderNum").getAsString(), orders(rv).get(6).getOrderNum());
	}

	/**
	 * Depth-first search for a TextView, buttons included, whose text equals text exactly; it
	 * clicks the first match and stops once a click returns true.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		// The loop condition checks instanceof again, so a view that is not a group skips the loop
		// with no separate branch.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void detailFromAPushShowsTheTicketCodes() throws Exception {
		StubServer.User u = login();
		// Takes the user's third order, whose detail must list three ticket codes.
		String orderNum = OrderApi.of(server).orders(u.id).get(2).get("orderNum").getAsString();
		OrderDetailActivity.actionStart(app, orderNum);
		OrderDetailActivity a = next(OrderDetailActivity.class);
		RecyclerView rv = a.findViewById(R.id.rv_codes);
		waitFor(() -> rv.getAdapter().getItemCount() == 3);
		assertEquals("待使用", ((TextView) a.findViewById(R.id.tv_order_status)).getText().toString());
		// The first code row begins with the order number's first four characters followed by a
		// space.
		assertEquals(orderNum.substring(0, 4) + " ", ((TextView) row(rv, 0, R.id.tv_orderdateil_codenumber)).getText().toString().substring(0, 5));
		// The third row's QR image view has a drawable, so a code image was made for that row too.
		assertNotNull(((ImageView) row(rv, 2, R.id.iv_orderdetail_qrcode)).getDrawable());
	}

	@Test
	public void payButtonOfAnUnpaidOrderReachesThePayStandIn() throws Exception {
		login();
		// The tab extra 1 opens that tab, and the first row's pay button starts the order detail.
		RecyclerView rv = list(open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("tab", 1)));
		row(rv, 0, R.id.btn_order_pay).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		// The detail's pay button is clicked only after it becomes visible, once the detail has
		// loaded.
		waitFor(() -> detail.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.btn_pay).performClick();
		// The payment result screen is started with the state extra "6001".
		assertEquals("6001", next(PayCompleteActivity.class).getIntent().getStringExtra("state"));
	}

	@Test
	public void refundAPaidOrderThenSeeItUnderRefundedWithItsProgress() throws Exception {
		login();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("tab", 2));
		RecyclerView rv = list(a);
		// Picks the first order of type "3" on tab 2, and its refund button is found at that
		// order's index in the list.
		Order order = find(orders(rv), "3");
		row(rv, orders(rv).indexOf(order), R.id.btn_order_refund).performClick();
		RefundingActivity refunding = next(RefundingActivity.class);
		refunding.findViewById(R.id.btn_refund).performClick();
		// Refunding leaves two rows on this tab, and the server then holds status "6" for the
		// order.
		waitFor(() -> orders(rv).size() == 2);
		assertEquals("6", OrderApi.of(server).order(order.getOrderNum()).get("status").getAsString());
		// The row that showed the tickets now shows a booking, under its date label.
		assertEquals("日期:  ", ((TextView) row(rv, 0, R.id.tv_order_datetag)).getText().toString());

		// The refunded order heads the cancel tab; its refund button opens RefundDetailActivity,
		// whose state text must come to start with 退款成功.
		a.findViewById(R.id.tv_tab_cancel).performClick();
		RecyclerView refunded = list(a);
		assertEquals(order.getOrderNum(), orders(refunded).get(0).getOrderNum());
		row(refunded, 0, R.id.btn_order_refund).performClick();
		TextView state = next(RefundDetailActivity.class).findViewById(R.id.tv_refund_state);
		waitFor(() -> state.getText().toString().startsWith("退款成功"));
	}

	@Test
	public void aCouponOrderIsRefundedAsCoupons() throws Exception {
		StubServer.User u = login();
		// The server's JSON object for the fifth order; the wait below reads this same object, so
		// it relies on the server changing its status in place.
		JsonObject o = OrderApi.of(server).orders(u.id).get(4);
		RecyclerView rv = list(open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("tab", 2)));
		row(rv, 2, R.id.btn_order_refund).performClick();
		RefundingActivity refunding = next(RefundingActivity.class);
		refunding.findViewById(R.id.btn_refund).performClick();
		waitFor(() -> "6".equals(o.get("status").getAsString()));
		// The refund shows up on the user as energyVolumeNum reaching 1.
		assertEquals(1, u.energyVolumeNum);
	}

	@Test
	public void swimTicketsEnlargeACode() throws Exception {
		login();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("tab", 2));
		RecyclerView rv = list(a);
		// On the first order of type "3" in tab 2, the btn_order_pay button starts
		// TestCouponsActivity with the ticket codes.
		row(rv, orders(rv).indexOf(find(orders(rv), "3")), R.id.btn_order_pay).performClick();
		TestCouponsActivity tickets = next(TestCouponsActivity.class);
		RecyclerView codes = tickets.findViewById(R.id.rv_codes);
		waitFor(() -> codes.getAdapter().getItemCount() == 3);
		assertEquals("儿童票", ((TextView) row(codes, 2, R.id.tv_tickettype)).getText().toString());
		// Tapping the third ticket's QR image starts EnlargeCodeActivity with a code extra ending
		// in "03" and a drawn image.
		row(codes, 2, R.id.iv_orderdetail_qrcode).performClick();
		EnlargeCodeActivity big = next(EnlargeCodeActivity.class);
		assertTrue(big.getIntent().getStringExtra("code").endsWith("03"));
		assertNotNull(((ImageView) big.findViewById(R.id.iv_code)).getDrawable());
	}

	@Test
	public void packagesOpenTheirDetail() throws Exception {
		login();
		MyPackageActivity a = open(MyPackageActivity.class, new Intent(app, MyPackageActivity.class));
		RecyclerView rv = list(a);
		// The wrapping adapter's count holds one more row than the packages, so five packages give
		// six.
		assertEquals(5, rv.getAdapter().getItemCount() - 1);
		row(rv, 0, R.id.layout_package).performClick();
		next(PackageDetailActivity.class);
	}

	@Test
	public void aFailedOrEmptyFirstPageShowsTheEmptyView() throws Exception {
		// With the token set to "expired" and no login, the first page does not load, and the
		// empty view must still show.
		prefs().edit().putString("TOKEN", "expired").commit();
		MyOrderActivity a = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
		list(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());

		StubServer.User u = login();
		// Clearing the user's orders on the server makes tab 3 load an empty first page, which
		// must show the empty view too.
		OrderApi.of(server).orders(u.id).clear();
		MyOrderActivity b = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("tab", 3));
		assertEquals(0, orders(list(b)).size());
		assertEquals(View.VISIBLE, b.findViewById(R.id.empty_view).getVisibility());
	}
}
