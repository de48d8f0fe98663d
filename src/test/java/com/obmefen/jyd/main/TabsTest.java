/*
 * Checks the column, supply and "me" tabs of MainActivity and the jumps made from home entries, on
 * a tall h1600dp screen so that the lists lay out many rows. open starts the activity, clicks a
 * tab and waits until the supply list has rows and the static isUpdating flags of SupplyFragment
 * and PersonalFragment, read by reflection in loading, are both clear. close waits for replies and
 * for the same flags before destroying, so no update carries over into the next test. awaitText,
 * click and row find views by text under a root, and started consumes the next started activity.
 */
package com.obmefen.jyd.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.challenge.activity.SportChallengeActivity;
import com.obmefen.jyd.column.activity.Column2Activity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.invitation.activity.InvatationMainActivity;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.fragment.PersonalFragment;
import com.obmefen.jyd.main.fragment.SupplyFragment;
import com.obmefen.jyd.mine.activity.DefaultAvatarActivity;
import com.obmefen.jyd.mine.activity.MyEnergyCouponActivity;
import com.obmefen.jyd.mine.activity.MyEnergyGemsActivity;
import com.obmefen.jyd.mine.activity.MyInformationActivity;
import com.obmefen.jyd.mine.activity.MyOrderActivity;
import com.obmefen.jyd.mine.activity.MyPackageActivity;
import com.obmefen.jyd.mine.activity.ProfileActivity;
import com.obmefen.jyd.mine.activity.SettingActivity;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.supply.activity.ExchangeGiftCodeActivity;
import com.obmefen.jyd.supply.activity.ExchangeSupplyActivity;
import com.obmefen.jyd.supply.activity.ExchangeSupplyCodeActivity;
import com.obmefen.jyd.supply.activity.MySupplyActivity;
import com.obmefen.jyd.supply.entity.Supply;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.DensityUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The column, supply and "me" tabs of MainActivity, and JumpProtocol from the home tab. */
@Config(qualifiers = "h1600dp")
public class TabsTest extends AppTestCase {

	/**
	 * Indexed by open's argument: 0 home, 1 column, 2 supply, 3 me. open also takes fragment i
	 * from the fragment manager, relying on the same order.
	 */
	private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_column, R.id.tv_tab_supply, R.id.tv_tab_mine};

	private ActivityController<MainActivity> controller;

	/** Starts MainActivity, opens tab i and waits for the lists the tabs load at start. */
	private View open(int i) throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(TABS[i]).performClick();
		RecyclerView supply = (RecyclerView) main.findViewById(R.id.recylerview_supply);
		// Every tab waits on the supply list, counting rows of the wrapped inner adapter, together
		// with the guards, as the sign that the start requests are done.
		waitFor(() -> !loading() && ((LRecyclerViewAdapter) supply.getAdapter()).getInnerAdapter().getItemCount() > 0);
		return main.getSupportFragmentManager().getFragments().get(i).getView();
	}

	/** The supply and "me" tabs send no new request while one is under way (a static guard). */
	private static boolean loading() throws Exception {
		Field supply = SupplyFragment.class.getDeclaredField("isUpdating");
		Field mine = PersonalFragment.class.getDeclaredField("isUpdating");
		supply.setAccessible(true);
		mine.setAccessible(true);
		// Static fields, so they are read with a null receiver.
		return supply.getBoolean(null) || mine.getBoolean(null);
	}

	@After
	public void close() throws Exception {
		awaitReplies();
		// Both flags must clear before destroying, or a pending update could reach the next test's
		// activity.
		waitFor(() -> !loading());
		controller.pause().stop().destroy();
	}

	/** Waits until a view shows the text. */
	private static View awaitText(View root, String text) throws Exception {
		ArrayList<View> out = new ArrayList<>();
		waitFor(() -> {
			// findViewsWithText appends every view whose text contains the string, ignoring case;
			// the wait ends as soon as one is found.
			root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
			return !out.isEmpty();
		});
		return out.get(0);
	}

	/** Clicks the nearest clickable view around a text. */
	private static void click(View root, String text) throws Exception {
		View v = awaitText(root, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** The list row showing a text. */
	private static View row(View root, String text) throws Exception {
		View v = awaitText(root, text);
		// Climbs until the parent is a RecyclerView, which gives the list item itself.
		while (!(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static Intent started(Class<?> screen) {
		// Consumes the intent, so successive calls check successive starts in order.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static RecyclerView carousel(View tab) throws Exception {
		// The carousel appears only after its data loads, hence the wait.
		waitFor(() -> tab.findViewById(R.id.viewPagerColumn) != null);
		return (RecyclerView) tab.findViewById(R.id.viewPagerColumn);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void columnTabListsCategoriesUnderCarousel() throws Exception {
		View tab = open(1);
		View row = row(tab, "游泳技巧与安全");
		assertEquals("游泳", text(row, R.id.big_title));
		// The read count is digits followed by 人阅读, for example "120人阅读".
		assertTrue(text(row, R.id.read_amount).matches("\\d+人阅读"));
		assertEquals(2, carousel(tab).getAdapter().getItemCount());
	}

	@Test
	public void categoryOpensByRowOrByItsButton() throws Exception {
		View tab = open(1);
		// Tapping the row opens category 1; the row's into_column button opens category 2 the same
		// way.
		click(tab, "游泳技巧与安全");
		Intent next = started(Column2Activity.class);
		assertEquals("1", next.getStringExtra("classifyId"));
		assertEquals("游泳", next.getStringExtra("name"));
		row(tab, "科学跑步，远离伤病").findViewById(R.id.into_column).performClick();
		assertEquals("2", started(Column2Activity.class).getStringExtra("classifyId"));
	}

	@Test
	public void carouselCardOpensItsArticle() throws Exception {
		RecyclerView carousel = carousel(open(1));
		// Cards exist only once the carousel has laid out at least one child.
		waitFor(() -> carousel.getChildCount() > 0);
		carousel.getChildAt(0).findViewById(R.id.cardview).performClick();
		assertEquals(HostService.columnhost + "1", started(ColumnDetailActivity.class).getStringExtra("url"));
	}

	@Test
	@Config(qualifiers = "h300dp")
	public void pullSpinsForOneSecondAndTitleBarFadesInOnScroll() throws Exception {
		// The short h300dp screen leaves the list room to scroll the title bar's fade.
		View tab = open(1);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_refresh);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) controller.get().getSupportFragmentManager().getFragments().get(1)).onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(swipe.isRefreshing());
		ColorDrawable bar = (ColorDrawable) tab.findViewById(R.id.appbar_layout_top).getBackground();
		// The title bar starts fully transparent.
		assertEquals(0, Color.alpha(bar.getColor()));
		// Waits for the first row so there is content to scroll.
		row(tab, "游泳技巧与安全");
		tab.findViewById(R.id.recylerview_home).scrollBy(0, DensityUtil.dip2px(110));
		// Scrolling 110 dp brings the bar to alpha 127, about half of 255.
		assertEquals(127, Color.alpha(bar.getColor()));
	}

	/** The path's first request waits for the latch, then fails or is answered as usual. */
	private void holdFirst(String path, CountDownLatch release, boolean fail) throws Exception {
		// Wraps the existing route. The first request blocks its server thread on the latch for up
		// to 10 seconds, then throws if fail is set or otherwise delegates; later requests go
		// straight through. getAndSet lets just one request count as the first even if two arrive
		// together.
		StubServer.Route own = route(path);
		AtomicBoolean first = new AtomicBoolean(true);
		answer(path, req -> {
			if (first.getAndSet(false)) {
				release.await(10, TimeUnit.SECONDS);
				if (fail) {
					throw new IllegalStateException("down");
				}
			}
			return own.handle(req);
		});
	}

	@Test
	public void recreatedWhileLoadingShowsOneSupplyTabAndTheOldRepliesLandQuietly() throws Exception {
		login();
		CountDownLatch release = new CountDownLatch(1);
		// Both start requests are held, so they are still pending when the activity is recreated.
		holdFirst("/supply/list", release, true);
		holdFirst("/user/show", release, false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		controller.get().findViewById(R.id.tv_tab_supply).performClick();
		// Releasing after the recreate and the tab click makes the old activity's replies, a
		// failed supply list and a user reply, arrive late.
		release.countDown();
		awaitReplies();
		List<View> shown = new ArrayList<>();
		// Collects the fragments that are not hidden: exactly one may be shown, and it must list
		// supplies from the new request.
		for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				shown.add(f.getView());
			}
		}
		assertEquals(1, shown.size());
		row(shown.get(0), "游泳体验券");
	}

	@Test
	public void supplyTabListsGroupsWithoutExchangeWhenLoggedOut() throws Exception {
		// Logged out, the price and gem cost are shown, while the exchange button and the
		// not-enough note are hidden.
		View row = row(open(2), "游泳体验券");
		assertEquals("市场价 ¥40", text(row, R.id.tv_supply_price));
		assertEquals("x3", text(row, R.id.tv_supply_gems));
		assertEquals(View.GONE, row.findViewById(R.id.btn_supply_exchange).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_supply_notenough).getVisibility());
	}

	@Test
	public void exchangeByGemsHandsTheCodeToItsPage() throws Exception {
		StubServer.User u = login();
		// Gives 3 gems at index 2, enough for 游泳体验券 but not for 运动饮料. The exchange spends all 3,
		// leaving gems[2] at 0.
		u.addGems(2, 3);
		View tab = open(2);
		assertEquals(View.VISIBLE, row(tab, "运动饮料").findViewById(R.id.tv_supply_notenough).getVisibility());
		View row = row(tab, "游泳体验券");
		assertEquals("x3", text(row, R.id.tv_gems));
		row.findViewById(R.id.btn_supply_exchange).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_consume_confirm).getRootView();
		assertEquals("您将消耗黄宝石 X3", text(dialog, R.id.tv_consume_gems));
		dialog.findViewById(R.id.btn_consume_confirm).performClick();
		waitFor(() -> "领取 游泳体验券 成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = started(ExchangeSupplyCodeActivity.class);
		// The code page url carries the exchange code as a query parameter.
		assertTrue(next.getStringExtra("url").contains("/supply/code.html?code="));
		assertEquals(2, ((Supply) next.getSerializableExtra("supply")).getId());
		assertEquals(0, u.gems[2]);
	}

	@Test
	public void mailedSupplyGoesOnToTheAddressPage() throws Exception {
		// 5 gems at index 3 pay for 运动毛巾, whose exchange goes to ExchangeSupplyActivity instead of
		// the code page.
		login().addGems(3, 5);
		View tab = open(2);
		row(tab, "运动毛巾").findViewById(R.id.btn_supply_exchange).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_consume_confirm).performClick();
		Intent next = started(ExchangeSupplyActivity.class);
		assertEquals("运动毛巾", ((Supply) next.getSerializableExtra("supply")).getName());
	}

	@Test
	public void gemHelpPageOpens() throws Exception {
		open(2).findViewById(R.id.imgv_top_right).performClick();
		Intent next = started(WebViewActivity.class);
		assertEquals(HostService.energyGemhost, next.getStringExtra(WebViewActivity.WEBVIEWURL));
		assertEquals("能量宝石", next.getStringExtra(WebViewActivity.WEBVIEWTITLE));
	}

	@Test
	public void meTabShowsMyProfile() throws Exception {
		StubServer.User u = login();
		u.nickName = "小明";
		u.city = "杭州";
		// Birthday 30 years and 10 days ago at local midnight, in epoch milliseconds, so the age
		// shown is 30 whatever today's date is.
		u.birthday = LocalDate.now().minusYears(30).minusDays(10).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		u.addGems(1, 4);
		u.energyVolumeNum = 2;
		View tab = open(3);
		assertEquals("小明", text(tab, R.id.tv_name));
		// City and age are joined by two spaces.
		assertEquals("杭州  30岁", text(tab, R.id.tv_area));
		assertEquals("4", text(tab, R.id.tv_energyGemsNum));
		assertEquals("2", text(tab, R.id.tv_energyVolumeNum));
	}

	@Test
	public void meTabLoggedOutOffersLogin() throws Exception {
		View tab = open(3);
		assertEquals("注册/登录", text(tab, R.id.tv_name));
		// Logged out, the gem count is invisible rather than gone.
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_energyGemsNum).getVisibility());
	}

	@Test
	public void meTabRefreshesWhenShownAgain() throws Exception {
		StubServer.User u = login();
		View tab = open(3);
		// The server count changes after the first load; switching to home and back reloads it,
		// and the new count is also cached under energy_gems.
		u.addGems(1, 5);
		controller.get().findViewById(R.id.tv_tab_home).performClick();
		controller.get().findViewById(R.id.tv_tab_mine).performClick();
		waitFor(() -> "5".equals(text(tab, R.id.tv_energyGemsNum)));
		assertEquals("5", prefs().getString("energy_gems", ""));
	}

	@Test
	public void failedRefreshToastsItsError() throws Exception {
		login();
		// The throwing route makes the server answer with an error whose reason phrase becomes the
		// toast.
		answer("/user/show", req -> {
			throw new IllegalStateException("down");
		});
		open(3);
		assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadCountShowsOnTheBadge() throws Exception {
		login();
		answer("/user/message/type/list/count", req -> {
			JsonObject o = server.ok(3);
			// The reply carries a count of 3 and a sucess property set to true.
			o.addProperty("sucess", true);
			return o;
		});
		View badge = open(3).findViewById(R.id.tv_tipnum);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", ((TextView) badge).getText().toString());
	}

	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		login();
		View tab = open(3);
		// items and screens are paired by index; each click must start the matching screen, and
		// started consumes them in order.
		int[] items = {R.id.layout_avatar, R.id.layout_name, R.id.layout_areaage, R.id.layout_myorder,
				R.id.layout_order_obligation, R.id.layout_package, R.id.layout_energyVolume, R.id.layout_energyGems,
				R.id.layout_giftcode, R.id.layout_supply, R.id.layout_settings, R.id.rl_tip};
		Class<?>[] screens = {DefaultAvatarActivity.class, ProfileActivity.class, ProfileActivity.class,
				MyOrderActivity.class, MyOrderActivity.class, MyPackageActivity.class, MyEnergyCouponActivity.class,
				MyEnergyGemsActivity.class, ExchangeGiftCodeActivity.class, MySupplyActivity.class,
				SettingActivity.class, MyInformationActivity.class};
		for (int i = 0; i < items.length; i++) {
			tab.findViewById(items[i]).performClick();
			started(screens[i]);
		}
	}

	@Test
	public void menuItemLoggedOutOpensLogin() throws Exception {
		// Logged out, a menu item opens login instead of its screen.
		open(3).findViewById(R.id.layout_energyGems).performClick();
		started(LoginActivity.class);
	}

	@Test
	public void nativeHomeEntriesJumpToTheirScreens() throws Exception {
		login();
		View tab = open(0);
		// Searching only the icon grid keeps the contains-match of click from landing on another
		// view with the same text.
		View icons = tab.findViewById(R.id.recylerview);
		click(icons, "能量券");
		started(MyEnergyCouponActivity.class);
		click(icons, "挑战");
		started(SportChallengeActivity.class);
		click(icons, "邀约");
		started(InvatationMainActivity.class);
		// The card opens challenge "1", and the column entry opens article 1 at columnhost.
		click(tab, "走满一万步");
		assertEquals("1", started(ChallengeDetailActivity.class).getStringExtra("challengeId"));
		click(tab, "夏季游泳小贴士");
		assertEquals(HostService.columnhost + "1", started(ColumnDetailActivity.class).getStringExtra("url"));
	}

	@Test
	public void loggedOutEnergyEntryOpensLogin() throws Exception {
		click(open(0).findViewById(R.id.recylerview), "能量券");
		started(LoginActivity.class);
	}

	@Test
	public void h5IconOpensTheWebPage() throws Exception {
		// An H5 icon opens the web view with its name as title and the about-us host as url.
		click(open(0).findViewById(R.id.recylerview), "关于我们");
		Intent next = started(WebViewActivity.class);
		assertEquals("关于我们", next.getStringExtra(WebViewActivity.WEBVIEWTITLE));
		assertEquals(HostService.aboutUshost, next.getStringExtra(WebViewActivity.WEBVIEWURL));
	}
}
