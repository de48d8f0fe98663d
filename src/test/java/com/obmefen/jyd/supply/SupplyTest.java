/*
 * Tests the supply screens in Robolectric against the server held by AppTestCase: the three-tab
 * list of my supplies, voucher use, pickup codes and mailed supply records. It also covers
 * exchanging a supply to a chosen address, exchange codes and gift codes. exchange writes records
 * straight into the server's exchanges list and address adds addresses through its
 * MessageAddressApi, so each test seeds its data before opening a screen. list and count read a
 * tab's LRecyclerView and its inner adapter's size, and loadMore scrolls to the footer and reports
 * idle to ask for the next page. Results are read from started intents, view text, toasts and the
 * server store.
 */
package com.obmefen.jyd.supply;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldListActivity;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.server.HomeApi.Exchange;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.server.StubServer.User;
import com.obmefen.jyd.server.MessageAddressApi;
import com.obmefen.jyd.supply.activity.ExchangeGiftCodeActivity;
import com.obmefen.jyd.supply.activity.ExchangeScheduleActivity;
import com.obmefen.jyd.supply.activity.ExchangeSupplyActivity;
import com.obmefen.jyd.supply.activity.ExchangeSupplyCodeActivity;
import com.obmefen.jyd.supply.activity.MySupplyActivity;
import com.obmefen.jyd.supply.activity.SupplyDetailActivity;
import com.obmefen.jyd.supply.adapter.SupplyAddressAdapter;
import com.obmefen.jyd.supply.entity.Supply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in and seeds its own records; the only state kept between helpers is the office
 * field set by exchangeWithTwoAddresses.
 */
public class SupplyTest extends AppTestCase {

	@SuppressWarnings("unchecked")
	private static Exchange exchange(User u, int supplyId, int status, String addressId) {
		// Holds the server's monitor while reading the size and appending, so id and insert happen
		// together for any code that also locks on server.
		synchronized (server) {
			List<Exchange> list = (List<Exchange>) server.store.get("exchanges");
			Exchange x = new Exchange();
			x.id = list.size() + 1;
			x.userId = u.id;
			x.supplyId = supplyId;
			x.exchangeType = server.seedItem("supplies", "id", String.valueOf(supplyId)).get("exchangeType").getAsString();
			x.status = status;
			x.addressId = addressId;
			x.code = "123456789012";
			list.add(x);
			return x;
		}
	}

	/**
	 * Tabs are taken by fragment manager index 0, 1, 2, and the fragment must already have a view.
	 */
	private static LRecyclerView list(MySupplyActivity a, int tab) {
		return (LRecyclerView) a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recylerview_home);
	}

	private static int count(RecyclerView rv) {
		// Counts the inner adapter's items, leaving out the rows the wrapping adapter adds.
		return ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount();
	}

	/** Opens my supplies, taps the first row and returns the screen it starts. */
	private static Intent openFirst() throws Exception {
		MySupplyActivity a = Robolectric.buildActivity(MySupplyActivity.class).setup().get();
		// Waits for both a row and its holder, since data can arrive before layout binds it.
		waitFor(() -> count(list(a, 0)) > 0 && list(a, 0).findViewHolderForAdapterPosition(0) != null);
		list(a, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void listsMySuppliesOnThreeTabsAndPages() throws Exception {
		User u = login();
		// Eleven status-0 records of supply 1 and one status-1 record of supply 4 make twelve,
		// shown as a first page of ten and a second of two.
		for (int i = 0; i < 11; i++) {
			exchange(u, 1, 0, "");
		}
		exchange(u, 4, 1, "");
		MySupplyActivity a = Robolectric.buildActivity(MySupplyActivity.class).setup().get();
		RecyclerView all = list(a, 0);
		waitFor(() -> count(all) == 10);
		// Position 10 is the row after the ten items; once it is the last visible, an idle state
		// asks for the next page.
		all.scrollToPosition(10);
		waitFor(() -> ((LinearLayoutManager) all.getLayoutManager()).findLastVisibleItemPosition() == 10);
		all.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
		waitFor(() -> count(all) == 12);
		a.findViewById(R.id.tv_tab_using).performClick();
		// The using tab shows a full page of ten, and the used tab holds only the status-1 record,
		// whose button reads 已领取 and is disabled.
		waitFor(() -> count(list(a, 1)) == 10);
		a.findViewById(R.id.tv_tab_used).performClick();
		waitFor(() -> list(a, 2).findViewById(R.id.btn_supply_action) != null);
		Button b = (Button) list(a, 2).findViewById(R.id.btn_supply_action);
		assertEquals("已领取", b.getText().toString());
		assertFalse(b.isEnabled());
		assertEquals(1, count(list(a, 2)));
	}

	@Test
	public void venueVoucherOpensVenueList() throws Exception {
		exchange(login(), 2, 0, "");
		// Seeds the sport type cache with one entry named 游泳; tapping 使用 starts FieldListActivity
		// carrying that entry.
		prefs().edit().putString("spotrtypelist", "{\"success\":true,\"data\":[{\"id\":\"4\",\"name\":\"游泳\",\"code\":6}]}").commit();
		MySupplyActivity a = Robolectric.buildActivity(MySupplyActivity.class).setup().get();
		waitFor(() -> list(a, 0).findViewById(R.id.btn_supply_action) != null);
		Button use = (Button) list(a, 0).findViewById(R.id.btn_supply_action);
		assertEquals("使用", use.getText().toString());
		use.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FieldListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("游泳", ((FieldTypeEntity) next.getSerializableExtra("entity")).getName());
		// With no sport types cached the list is fetched first, and the voucher's sport still opens.
		prefs().edit().remove("spotrtypelist").commit();
		use.performClick();
		// With no cache the start waits on a fetch, so the test waits for the intent to be queued.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("游泳", ((FieldTypeEntity) shadowOf(a).getNextStartedActivity().getSerializableExtra("entity")).getName());
	}

	/** A page that fails to load leaves load-more working on each tab: the next scroll to the end asks again. */
	@Test
	public void failedPageIsAskedForAgain() throws Exception {
		User u = login();
		// 22 records alternating status 0 and 1 give 22 on the all tab and 11 per status, so every
		// tab has more than one page of ten.
		for (int i = 0; i < 22; i++) {
			exchange(u, 1, i % 2, "");
		}
		MySupplyActivity a = Robolectric.buildActivity(MySupplyActivity.class).setup().get();
		int[] tabs = {R.id.tv_tab_all, R.id.tv_tab_using, R.id.tv_tab_used};
		// The normal handler is saved and put back in finally, so a failed wait cannot leave the
		// route throwing for later steps.
		StubServer.Route records = route("/supply/exchange/list");
		// Counts failed requests over all tabs, so the failure on tab number tab brings it to tab
		// + 1.
		int[] failed = {0};
		for (int tab = 0; tab < 3; tab++) {
			a.findViewById(tabs[tab]).performClick();
			RecyclerView rv = list(a, tab);
			waitFor(() -> count(rv) == 10);
			// While swapped in, every list request throws.
			server.on("/supply/exchange/list", req -> {
				failed[0]++;
				throw new IllegalStateException("down");
			});
			try {
				loadMore(rv);
				int n = tab + 1;
				waitFor(() -> failed[0] == n);
				awaitReplies();
			} finally {
				server.on("/supply/exchange/list", records);
			}
			// With the handler back, a second load-more on the same tab must fetch the page,
			// showing the failure did not stop paging.
			loadMore(rv);
			waitFor(() -> count(rv) > 10);
		}
	}

	/** Scrolls the list to its footer and lets it settle there, as a user's fling to the end does. */
	private static void loadMore(RecyclerView rv) throws Exception {
		// Position count(rv) is one past the last item; findLastVisibleItemPosition reaching it
		// means that end row is laid out.
		rv.scrollToPosition(count(rv));
		waitFor(() -> ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == count(rv));
		rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
	}

	@Test
	public void opensPickupCode() throws Exception {
		exchange(login(), 1, 0, "");
		Intent next = openFirst();
		assertEquals(SupplyDetailActivity.class.getName(), next.getComponent().getClassName());
		// Builds the detail screen from the intent the row tap started.
		SupplyDetailActivity d = Robolectric.buildActivity(SupplyDetailActivity.class, next).setup().get();
		TextView code = (TextView) d.findViewById(R.id.tv_code);
		waitFor(() -> code.length() > 0);
		// The 12-digit code is shown in groups of four, each followed by a space.
		assertEquals("1234 5678 9012 ", code.getText().toString());
		assertNotNull(((ImageView) d.findViewById(R.id.iv_code)).getDrawable());
	}

	@Test
	public void showsMailedSupplyRecord() throws Exception {
		User u = login();
		// Supply 3 with an address opens ExchangeScheduleActivity rather than the code screen.
		exchange(u, 3, 0, address(u, "张三", "13800000000", "科技园1号"));
		Intent next = openFirst();
		assertEquals(ExchangeScheduleActivity.class.getName(), next.getComponent().getClassName());
		ExchangeScheduleActivity s = Robolectric.buildActivity(ExchangeScheduleActivity.class, next).setup().get();
		assertEquals("已兑换，等待发货", ((TextView) s.findViewById(R.id.tv_code)).getText().toString());
		String info = ((TextView) s.findViewById(R.id.tv_supply_info)).getText().toString();
		// The full text is the assertion message, so a failure shows what was rendered; province,
		// city and area come from address.
		assertTrue(info, info.contains("收货地址：张三 13800000000 广东省深圳市南山区科技园1号"));
	}

	/** The second of the two addresses that exchangeWithTwoAddresses lists. */
	private String office;

	/** Gives u the gems for the towel (seed supply 3) and two addresses, then opens its exchange with both listed. */
	private ExchangeSupplyActivity exchangeWithTwoAddresses(User u) throws Exception {
		// Calls addGems(3, 5); a successful exchange later brings u.gems[3] to 0.
		u.addGems(3, 5);
		address(u, "李四", "13800000001", "科技园1号");
		office = address(u, "李四", "13800000001", "软件园2号");
		// Builds the Supply from the seed JSON with Gson and passes it as the supply extra.
		Supply towel = new Gson().fromJson(server.seedItem("supplies", "id", "3"), Supply.class);
		ExchangeSupplyActivity a = Robolectric.buildActivity(ExchangeSupplyActivity.class, new Intent().putExtra("supply", towel)).setup().get();
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.recylerview_home);
		// Row 1 having a holder means both address rows are bound.
		waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
		return a;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void exchangesMailedSupplyToChosenAddress() throws Exception {
		User u = login();
		ExchangeSupplyActivity a = exchangeWithTwoAddresses(u);
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.recylerview_home);
		// The first address starts checked; checking the second and exchanging must record office
		// as the address.
		assertTrue(((CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_choose)).isChecked());
		rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_choose).performClick();
		a.findViewById(R.id.btn_exchange).performClick();
		waitFor(a::isFinishing);
		assertEquals(0, u.gems[3]);
		List<Exchange> list = (List<Exchange>) server.store.get("exchanges");
		Exchange x = list.get(list.size() - 1);
		assertEquals(u.id, x.userId);
		assertEquals(office, x.addressId);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void removedAddressKeepsTheChoiceBelowIt() throws Exception {
		User u = login();
		ExchangeSupplyActivity a = exchangeWithTwoAddresses(u);
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.recylerview_home);
		rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_choose).performClick();
		((SupplyAddressAdapter) ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).remove(0);
		waitFor(() -> count(rv) == 1 && rv.findViewHolderForAdapterPosition(0) != null);
		assertTrue(((CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_choose)).isChecked());
		a.findViewById(R.id.btn_exchange).performClick();
		waitFor(a::isFinishing);
		List<Exchange> list = (List<Exchange>) server.store.get("exchanges");
		assertEquals(office, list.get(list.size() - 1).addressId);
	}

	@Test
	public void exchangeNeedsAnAddress() throws Exception {
		login();
		Supply towel = new Gson().fromJson(server.seedItem("supplies", "id", "3"), Supply.class);
		ExchangeSupplyActivity a = Robolectric.buildActivity(ExchangeSupplyActivity.class, new Intent().putExtra("supply", towel)).setup().get();
		// With no addresses, replies settle before the tap, so the screen must toast 请选择收货地址 and
		// stay open.
		awaitReplies();
		a.findViewById(R.id.btn_exchange).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void showsExchangedSupplyCode() throws Exception {
		Supply drink = new Gson().fromJson(server.seedItem("supplies", "id", "1"), Supply.class);
		Intent intent = new Intent().putExtra("url", server.base() + "/supply/code.html?code=1").putExtra("supply", drink);
		ExchangeSupplyCodeActivity a = Robolectric.buildActivity(ExchangeSupplyCodeActivity.class, intent).setup().get();
		// Without login, the code screen shows the supply's name from the extra and draws a code
		// image.
		assertEquals("运动饮料", ((TextView) a.findViewById(R.id.tv_supply_name)).getText().toString());
		assertNotNull(((ImageView) a.findViewById(R.id.iv_code)).getDrawable());
	}

	/** Types a gift code, redeems it and returns the toast shown. */
	private static String redeem(String code) throws Exception {
		// Clears earlier toasts so the wait below sees this redemption's toast and not a previous
		// one.
		ShadowToast.reset();
		ExchangeGiftCodeActivity a = Robolectric.buildActivity(ExchangeGiftCodeActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_code)).setText(code);
		a.findViewById(R.id.btn_exchange).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void redeemsGiftCode() throws Exception {
		User u = login();
		// A valid code adds an exchange of supply 1 for this user.
		assertEquals("兑换成功，获得 运动饮料，可在我的补给中查看", redeem("JYD2026GIFT0001"));
		List<Exchange> list = (List<Exchange>) server.store.get("exchanges");
		assertEquals(u.id, list.get(list.size() - 1).userId);
		assertEquals(1, list.get(list.size() - 1).supplyId);
	}

	@Test
	public void usedOrUnknownGiftCodeIsRefused() throws Exception {
		login();
		assertEquals("兑换码不存在", redeem("JYD0000"));
		// The first redemption uses the code up, so the second must be refused.
		redeem("JYD2026GIFT0002");
		assertEquals("兑换码已被使用", redeem("JYD2026GIFT0002"));
	}

	/** An address of the user as the address screens keep it; the first one is the default. */
	private static String address(User u, String name, String phone, String detail) {
		// Province, city and area are fixed, so only name, phone and detail vary; the new id comes
		// back as a string, as exchange records hold it.
		MessageAddressApi.Address a = new MessageAddressApi.Address();
		a.name = name;
		a.phone = phone;
		a.province = "广东省";
		a.city = "深圳市";
		a.area = "南山区";
		a.detailedAddress = detail;
		return String.valueOf(((MessageAddressApi) server.store.get("messages")).addAddress(u.id, a).id);
	}
}
