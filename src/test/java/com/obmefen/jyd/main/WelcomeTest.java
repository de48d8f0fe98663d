package com.obmefen.jyd.main;

import android.content.Intent;
import android.os.Looper;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.activity.WelcomeActivity;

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
		String token = prefs().getString("TOKEN", "");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		awaitReplies();
		assertEquals(server.publicKeyBase64(), prefs().getString("PUBLICKKEY", ""));
		assertEquals(token, prefs().getString("TOKEN", ""));
		assertTrue(prefs().getBoolean("USER_IS_LOGIN", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void anInvalidTokenLogsOut() throws Exception {
		login();
		prefs().edit().putString("TOKEN", "expired").commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		awaitReplies();
		assertFalse(prefs().getBoolean("USER_IS_LOGIN", true));
		assertEquals("", prefs().getString("TOKEN", null));
	}
}
