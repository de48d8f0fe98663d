/*
 * Tests drive WelcomeActivity under Robolectric against the server from AppTestCase, and each test
 * first calls login() so a token and the login flag are already in prefs. After the key and token
 * requests answer, the tests check the stored public key, the login state and the hand-off to
 * MainActivity. When both requests throw, the tests expect the login to survive and a direct token
 * check to report the failure to its caller. When the token is rejected, the tests expect the
 * login to be cleared.
 */
package com.obmefen.jyd.main;

import android.content.Intent;
import android.os.Looper;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.activity.WelcomeActivity;
import com.obmefen.jyd.main.model.MainModel;
import com.obmefen.jyd.server.HomeApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the public key, the stored token's check, then the main screen. */
public class WelcomeTest extends AppTestCase {

	@Test
	public void keepsThePublicKeyThenOpensMain() throws Exception {
		login();
		// The token is read before the activity starts so the test can show that the welcome flow
		// leaves it unchanged.
		String token = prefs().getString("TOKEN", "");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		awaitReplies();
		assertEquals(server.publicKeyBase64(), prefs().getString("PUBLICKKEY", ""));
		assertEquals(token, prefs().getString("TOKEN", ""));
		assertTrue(prefs().getBoolean("USER_IS_LOGIN", false));
		// The start of MainActivity is expected only after three seconds of main-looper time, so
		// the clock is advanced before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void failedKeyAndTokenChecksKeepTheLoginAndReachTheCaller() throws Exception {
		login();
		String token = prefs().getString("TOKEN", "");
		// Both handlers throw, and the assertions below expect the caller to see this as an HTTP
		// 500 with the error flag set.
		server.on("/key", req -> {
			throw new IllegalStateException("down");
		});
		server.on("/user/token/validate", req -> {
			throw new IllegalStateException("down");
		});
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			awaitReplies();
			assertEquals(token, prefs().getString("TOKEN", ""));
			assertTrue(prefs().getBoolean("USER_IS_LOGIN", false));
			Reply check = new Reply();
			new MainModel(welcome).chckToken(check, token);
			assertEquals(500, check.await().httpException.getCode());
			assertTrue(check.error);
		} finally {
			// Runs even when an assertion fails, putting the HomeApi routes back on the server in
			// place of the throwing handlers.
			HomeApi.register(server);
		}
	}

	@Test
	public void anInvalidTokenLogsOut() throws Exception {
		login();
		// commit writes synchronously, so the activity reads this token and not the one login()
		// stored.
		prefs().edit().putString("TOKEN", "expired").commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		awaitReplies();
		assertFalse(prefs().getBoolean("USER_IS_LOGIN", true));
		// A default of null makes the test require the key to be present with an empty value, not
		// merely absent.
		assertEquals("", prefs().getString("TOKEN", null));
	}
}
