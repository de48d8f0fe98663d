package com.obmefen.jyd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.HttpManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stand-in server per JVM, the app pointed at it, a fresh logged-in user on
 * demand, and a wait that idles the main looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static final StubServer server;
	private static int phones;
	private final Map<String, StubServer.Route> own = new HashMap<>();

	static {
		try {
			server = StubServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("jyd.basichost", server.base());
	}

	/**
	 * Replies still under way reach this test's screens, not the next test's; the server gets back
	 * the routes a test answered otherwise; and as screens a test leaves open stay subscribed to the
	 * bus, the next test gets a bus of its own.
	 */
	@After
	public void settle() throws Exception {
		awaitReplies();
		own.forEach(server::on);
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Waits until no request is under way and the replies have been handled. */
	protected static void awaitReplies() throws Exception {
		Field executor = HttpManager.class.getDeclaredField("EXECUTOR");
		executor.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
		waitFor(() -> requests.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The route the server answers path with now. */
	@SuppressWarnings("unchecked")
	protected static StubServer.Route route(String path) throws Exception {
		Field f = StubServer.class.getDeclaredField("routes");
		f.setAccessible(true);
		return ((Map<String, StubServer.Route>) f.get(server)).get(path);
	}

	/** Answers a path otherwise for one test; the server's own route comes back after it. */
	protected void answer(String path, StubServer.Route route) throws Exception {
		own.putIfAbsent(path, route(path));
		server.on(path, route);
	}

	/** The first TextView under v that shows exactly this text, or null. */
	protected static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	protected static String newPhone() {
		return String.format("139%08d", ++phones);
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
	}

	/** A new user with password "123456", logged in as LoginActivity leaves it. */
	protected static StubServer.User login() {
		StubServer.User u = server.createUser(newPhone(), "123456");
		prefs().edit().putString("TOKEN", server.newToken(u)).putString("id", String.valueOf(u.id))
				.putBoolean("USER_IS_LOGIN", true).putString("login_phone", u.phone).commit();
		return u;
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Keeps the last callback a model made. */
	public static class Reply implements HttpApiResponse {
		public HttpApi api;
		public boolean error;

		@Override
		public void OnHttpResponse(HttpApi api) {
			this.api = api;
		}

		@Override
		public void Error(HttpApi api) {
			this.api = api;
			error = true;
		}

		public HttpApi await() throws Exception {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return api != null;
				}
			});
			return api;
		}
	}
}
