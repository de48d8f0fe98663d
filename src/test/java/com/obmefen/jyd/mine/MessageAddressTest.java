/*
 * Tests cover the message categories, the unread badge and the address book screens, against the
 * MessageAddressApi that the server keeps under "messages". Each test seeds data through that api,
 * drives the activities under Robolectric, then checks both the rows on screen and the api's
 * stored objects. It keeps references to those objects to see in-place changes. Helpers open a
 * message category by its type extra, seed an address, and find a RecyclerView row by adapter
 * position, which is null until the row is bound, so tests wait on it before reading.
 */
package com.obmefen.jyd.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.mine.activity.DetailInformationActivity;
import com.obmefen.jyd.mine.activity.EditMyAddressActivity;
import com.obmefen.jyd.mine.activity.MyAddressActivity;
import com.obmefen.jyd.mine.activity.SettingActivity;
import com.obmefen.jyd.mine.activity.MyInformationActivity;
import com.obmefen.jyd.server.MessageAddressApi;
import com.obmefen.jyd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageAddressTest extends AppTestCase {

	/**
	 * A field initializer runs after the AppTestCase constructor, so server must already be
	 * assigned when this lookup runs.
	 */
	private final MessageAddressApi api = (MessageAddressApi) server.store.get("messages");

	@Test
	public void unreadBadgeShowsOnMeTabAndDropsWhenACategoryIsOpened() throws Exception {
		login();
		// The tab extra "3" makes MainActivity open on the tab that holds the badge.
		Activity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tab", "3")).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.tv_tipnum);
		// A freshly logged-in user is expected to have 2 unread messages; opening category "1" is
		// expected to bring this down to 1.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
		Activity detail = open(DetailInformationActivity.class, "1");
		waitFor(() -> "1".contentEquals(badge.getText()));
		assertEquals("欢迎加入", text(row(detail, 0), R.id.tv_myinformation_title));
	}

	@Test
	public void categoriesShowTheirLatestMessageAndOpenOne() throws Exception {
		StubServer.User u = login();
		api.send(u.id, 3, "新活动", "游泳馆开业");
		Activity a = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		waitFor(() -> row(a, 2) != null);
		assertEquals("系统消息", text(row(a, 0), R.id.tv_myinformation_title));
		assertEquals("游泳馆开业", text(row(a, 2), R.id.tv_myinformation_content));
		// Row 1 is a category with no message for this user, so its latest-content text is empty.
		assertEquals("", text(row(a, 1), R.id.tv_myinformation_content));
		row(a, 2).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailInformationActivity.class.getName(), next.getComponent().getClassName());
		// The category type travels as the string "3", not as a number.
		assertEquals("3", next.getStringExtra("type"));
	}

	@Test
	public void openingACategoryMarksItRead() throws Exception {
		StubServer.User u = login();
		api.send(u.id, 2, "订单已支付", "羽毛球场地");
		open(DetailInformationActivity.class, "2");
		// After category 2 is opened, inbox entry 2 is expected to be read while entry 0 stays
		// unread, so only the opened category is marked.
		waitFor(() -> api.inbox(u.id).get(2).isRead == 1);
		assertEquals(0, api.inbox(u.id).get(0).isRead);
	}

	@Test
	public void swipedRowIsDeleted() throws Exception {
		StubServer.User u = login();
		api.send(u.id, 2, "订单一", "");
		api.send(u.id, 2, "订单二", "");
		Activity a = open(DetailInformationActivity.class, "2");
		waitFor(() -> row(a, 1) != null);
		// Deleting row 0 is expected to leave the message sent first, so the newer message is the
		// one shown at row 0.
		row(a, 0).findViewById(R.id.tv_myinformation_delete).performClick();
		waitFor(() -> list(a).getAdapter().getItemCount() == 1 && row(a, 0) != null);
		assertEquals("订单一", text(row(a, 0), R.id.tv_myinformation_title));
	}

	@Test
	public void aTapAfterASwipeLeavesTheTappedRowClosed() throws Exception {
		StubServer.User u = login();
		api.send(u.id, 2, "订单一", "");
		api.send(u.id, 2, "订单二", "");
		Activity a = open(DetailInformationActivity.class, "2");
		waitFor(() -> row(a, 1) != null);
		// A drag from x 200 to 100 to the left; the test expects the row to rest open at 100 dp
		// converted to pixels.
		touch(row(a, 0), MotionEvent.ACTION_DOWN, 200);
		touch(row(a, 0), MotionEvent.ACTION_MOVE, 100);
		touch(row(a, 0), MotionEvent.ACTION_UP, 100);
		assertEquals(Utils.dip2px(a, 100), row(a, 0).getScrollX());
		// A down and an up at the same x is a tap, which must leave row 1 unscrolled.
		touch(row(a, 1), MotionEvent.ACTION_DOWN, 200);
		touch(row(a, 1), MotionEvent.ACTION_UP, 200);
		assertEquals(0, row(a, 1).getScrollX());
	}

	private static void touch(View row, int action, float x) {
		// Down time and event time are both 0 and y is fixed at 20, so only the action and x vary
		// between calls.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
	}

	@Test
	public void listShowsAddressesWithTheDefaultTicked() throws Exception {
		StubServer.User u = login();
		// Per the assertions, sex "1" shows as the surname plus 先生 and "2" as the surname plus 女士,
		// so 张三 becomes 张先生, and only the first address starts ticked as default.
		address(u, "张三", "1");
		address(u, "李四", "2");
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_address).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(MyAddressActivity.class.getName(), open.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(MyAddressActivity.class, open).setup().get();
		waitFor(() -> row(a, 1) != null);
		assertEquals("张先生", text(row(a, 0), R.id.tv_address_name));
		// Province, city, area and detail are joined with no separator.
		assertEquals("广东省深圳市南山区科技园1号", text(row(a, 0), R.id.tv_address_address));
		assertEquals("李女士", text(row(a, 1), R.id.tv_address_name));
		assertTrue(box(a, 0).isChecked());
		assertFalse(box(a, 1).isChecked());
	}

	@Test
	public void addAnAddressWithARegionFromThePicker() throws Exception {
		StubServer.User u = login();
		Activity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		list.findViewById(R.id.tv_top_right).performClick();
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		// Adding uses request code 2 and editing uses 1.
		assertEquals(2, add.requestCode);
		Activity edit = Robolectric.buildActivity(EditMyAddressActivity.class, add.intent).setup().get();
		fill(edit, R.id.et_address_name, "王五");
		fill(edit, R.id.et_address_phone, "13800000000");
		fill(edit, R.id.et_address_detail, "体育西路8号");
		edit.findViewById(R.id.tv_address_region).performClick();
		for (String place : new String[]{"广东省", "广州市", "天河区"}) {
			// The latest dialog is looked up again on each pick, and the test waits until the next
			// place name is present before clicking it.
			View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			waitFor(() -> find(picker, place) != null);
			find(picker, place).performClick();
		}
		waitFor(() -> "广东省广州市天河区".equals(text(edit.getWindow().getDecorView(), R.id.tv_address_region)));
		edit.findViewById(R.id.tv_top_right).performClick();
		waitFor(edit::isFinishing);
		MessageAddressApi.Address saved = api.addresses.get(api.addresses.size() - 1);
		assertEquals(u.id, saved.userId);
		assertEquals("天河区", saved.area);
		// A user's only address is expected to be saved as the default.
		assertEquals(1, saved.isDefault);
		// Sending RESULT_OK back for the add request makes the list reload and show the new
		// address.
		shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
		waitFor(() -> row(list, 0) != null);
		assertEquals("王先生", text(row(list, 0), R.id.tv_address_name));
	}

	@Test
	public void editAnAddress() throws Exception {
		StubServer.User u = login();
		MessageAddressApi.Address address = address(u, "张三", "1");
		Activity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		waitFor(() -> row(list, 0) != null);
		row(list, 0).findViewById(R.id.ll_address_edit).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1, edit.requestCode);
		Activity e = Robolectric.buildActivity(EditMyAddressActivity.class, edit.intent).setup().get();
		assertEquals("张三", text(e.getWindow().getDecorView(), R.id.et_address_name));
		fill(e, R.id.et_address_detail, "科技园2号");
		e.findViewById(R.id.tv_top_right).performClick();
		waitFor(e::isFinishing);
		// The test's own Address object is expected to change in place, with the area left as it
		// was.
		assertEquals("科技园2号", address.detailedAddress);
		assertEquals("南山区", address.area);
	}

	@Test
	public void tickingAnotherAddressMakesItTheOnlyDefault() throws Exception {
		StubServer.User u = login();
		MessageAddressApi.Address first = address(u, "张三", "1");
		MessageAddressApi.Address second = address(u, "李四", "2");
		Activity a = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		waitFor(() -> row(a, 1) != null);
		box(a, 1).performClick();
		// The test waits until the server's default and the ticks on screen agree, then ticks the
		// first address to move the default back.
		waitFor(() -> second.isDefault == 1 && !box(a, 0).isChecked());
		assertEquals(0, first.isDefault);
		box(a, 0).performClick();
		waitFor(() -> first.isDefault == 1 && !box(a, 1).isChecked());
	}

	@Test
	public void deleteAnAddressAfterConfirming() throws Exception {
		StubServer.User u = login();
		MessageAddressApi.Address first = address(u, "张三", "1");
		MessageAddressApi.Address second = address(u, "李四", "2");
		Activity a = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		waitFor(() -> row(a, 1) != null);
		row(a, 0).findViewById(R.id.ll_address_delete).performClick();
		// The address is removed only after the confirm button in the latest dialog is clicked.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
		waitFor(() -> list(a).getAdapter().getItemCount() == 1);
		assertFalse(api.addresses.contains(first));
		assertTrue(api.addresses.contains(second));
		// After the default address is deleted, the one left is expected to stay unticked.
		assertFalse(box(a, 0).isChecked());
	}

	@Test
	public void aLoggedOutUserIsToldToLogIn() throws Exception {
		Robolectric.buildActivity(MyAddressActivity.class).setup();
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Activity open(Class<? extends Activity> c, String type) {
		// Uses the application as context and always sets a "name" extra as well as the type.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("type", type).putExtra("name", "消息");
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private MessageAddressApi.Address address(StubServer.User u, String name, String sex) {
		MessageAddressApi.Address a = new MessageAddressApi.Address();
		a.name = name;
		a.sex = sex;
		a.phone = "13800000000";
		a.province = "广东省";
		a.city = "深圳市";
		a.area = "南山区";
		a.detailedAddress = "科技园1号";
		return api.addAddress(u.id, a);
	}

	private static RecyclerView list(Activity a) {
		return (RecyclerView) a.findViewById(R.id.recylerview_home);
	}

	private static View row(Activity a, int i) {
		// Returns null while the position is not bound, which is what the waitFor calls poll on.
		RecyclerView.ViewHolder h = list(a).findViewHolderForAdapterPosition(i);
		return h == null ? null : h.itemView;
	}

	private static CheckBox box(Activity a, int i) {
		// Assumes the row is bound; callers wait for it first, otherwise row returns null and this
		// throws.
		return (CheckBox) row(a, i).findViewById(R.id.cb_address_default);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void fill(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}
}
