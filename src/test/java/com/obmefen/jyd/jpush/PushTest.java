/*
 * Sends JPush broadcasts to the app and checks which activity, if any, a tapped notification
 * starts. It also checks the toasts that the connectivity receiver shows on network changes. push
 * wraps an attribute JSON inside the push extras, broadcasts it, idles the main looper so the
 * receiver runs, and returns the next started activity, or null. open is push with the
 * notification-opened action.
 */
package com.obmefen.jyd.jpush;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.challenge.activity.SportChallengeActivity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tapped notification opens the screen of its type; the network receiver toasts each change. */
public class PushTest extends AppTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends a notification whose "attribute" is the given JSON, as the push service escapes it, and returns what opened. */
	private Intent push(String action, String attribute) {
		Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "通知");
		if (attribute != null) {
			// The attribute is a JSON string nested inside a JSON object, so its quotes are
			// escaped: {"type":"3"} is sent as {"attribute":"{\"type\":\"3\"}"}.
			intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"attribute\":\"" + attribute.replace("\"", "\\\"") + "\"}");
		}
		app.sendBroadcast(intent);
		// Receivers run on the main looper; idling it delivers the broadcast before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent open(String attribute) {
		return push(JPushInterface.ACTION_NOTIFICATION_OPENED, attribute);
	}

	@Test
	public void eachTypeOpensItsScreen() {
		// Type 1 opens a column article whose url is columnhost plus the id, here "2".
		Intent i = open("{\"type\":\"1\",\"id\":\"2\",\"title\":\"蛙泳入门\",\"imageUrl\":\"\",\"descr\":\"四步学会蛙泳\"}");
		assertEquals(ColumnDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(HostService.columnhost + "2", i.getStringExtra("url"));
		// Type 3 opens MainActivity with tab "1".
		i = open("{\"type\":\"3\"}");
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("tab"));
		// Type 4 passes the order number through to the order detail screen.
		i = open("{\"type\":\"4\",\"orderNum\":\"20170000000001\"}");
		assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("20170000000001", i.getStringExtra("orderNum"));
		assertEquals(SportChallengeActivity.class.getName(), open("{\"type\":\"5\"}").getComponent().getClassName());
	}

	@Test
	public void otherPayloadsOpenNothing() {
		// Type 1 without an id opens nothing, and neither do an opened notification with no extras
		// or a notification that was only received.
		assertNull(open("{\"type\":\"1\"}"));
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, null));
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null));
	}

	@Test
	public void networkChangesToast() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// A null active network is reported as disconnected.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		// A connected Wi-Fi network makes the receiver toast the Wi-Fi message.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WIFI已连接", ShadowToast.getTextOfLatestToast());
	}
}
