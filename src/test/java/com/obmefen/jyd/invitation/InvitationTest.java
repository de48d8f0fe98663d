/*
 * Tests the invitation maker: a template tile plus one of the logged-in user's paid bookings of
 * that sport are sent to the server, which builds a web page; the test fetches that page's HTML
 * and checks it. Once a booking is chosen the template can no longer change, and when every order
 * has status "0" the template offers no booking.
 */
package com.obmefen.jyd.invitation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.invitation.activity.InvatationMainActivity;
import com.obmefen.jyd.server.OrderApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static com.obmefen.jyd.column.ColumnTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations: a template, one of my paid bookings of its sport, the page the server makes of them. */
public class InvitationTest extends AppTestCase {

	@Test
	public void makeInvitationFromTemplateAndBookedField() throws Exception {
		// Logs in first because the bookings offered are the logged-in user's orders.
		login();
		final Activity a = Robolectric.buildActivity(InvatationMainActivity.class).setup().get();
		await(a, "篮球\n约战").performClick();
		a.findViewById(R.id.btn_make).performClick();
		// Pressing make with nothing chosen only toasts and starts nothing.
		assertEquals("请选择模板和场次", ShadowToast.getTextOfLatestToast());
		((View) await(a, "2017-07-09 20:00 城市篮球公园").getParent()).performClick();
		// a chosen field keeps the template
		await(a, "羽毛球\n约战").performClick();
		// The second template is refused with a toast while a booking is chosen.
		assertEquals("已选场次，不能更换模板", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_name)).setText("小明");
		a.findViewById(R.id.btn_make).performClick();
		final Intent[] page = new Intent[1];
		// The page opens after a server round trip, so the next started activity is polled; the
		// one-element array lets the lambda hand the intent back.
		waitFor(() -> (page[0] = shadowOf(a).getNextStartedActivity()) != null);
		// The \A delimiter makes Scanner return the whole stream as one token, which is the
		// generated HTML.
		String html = new Scanner(new URL(page[0].getStringExtra(WebViewActivity.WEBVIEWURL)).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(html, html.contains("小明的邀请函") && html.contains("2017-07-09 20:00") && html.contains("城市篮球公园"));
		// The top-right control shares the invitation, as the dialog that appears shows.
		a.findViewById(R.id.tv_top_right).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unpaidBookingsAreNotOffered() throws Exception {
		// Edits the user's stored orders in place, so the server now reports each one with status
		// "0".
		for (JsonObject o : OrderApi.of(server).orders(login().id)) {
			o.addProperty("status", "0");
		}
		Activity a = Robolectric.buildActivity(InvatationMainActivity.class).setup().get();
		await(a, "篮球\n约战").performClick();
		// Waited for because the booking list arrives asynchronously before the toast appears.
		waitFor(() -> "没有可邀请的场次，先去订场吧".equals(ShadowToast.getTextOfLatestToast()));
	}
}
