/*
 * Drives the column screens under Robolectric against StubServer: the category page with its
 * carousel and rows, the plain list page, and the article page that either one opens. await lays
 * out an activity's window and polls until a view shows a given text; the invitation tests reuse
 * it. open builds the launch intent that both list screens read. The last test wraps the
 * /column/show route so that a null row leads the list, then checks that this row neither starts a
 * screen nor opens the share dialog.
 */
package com.obmefen.jyd.column;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.column.activity.Column2Activity;
import com.obmefen.jyd.column.activity.ColumnActivity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Column pages: a category with its carousel, its rows and the article page with its share. */
public class ColumnTest extends AppTestCase {

	/**
	 * Polls through waitFor until find sees the text under the decor view. The root is measured
	 * and laid out at 1080 by 5000 pixels on every round, so rows bound after a server reply exist
	 * as child views when searched. It returns the text view itself, so callers take its parent to
	 * reach the clickable row.
	 */
	public static View await(final Activity a, final String text) throws Exception {
		final View root = a.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, 1080, 5000);
				return find(root, text) != null;
			}
		});
		return find(root, text);
	}

	private static Intent open(Class<?> c) {
		// The component is set by class name. The extras give category 1 and the name 游泳, which
		// the category page shows as its title.
		return new Intent().setClassName("com.obmefen.jyd", c.getName()).putExtra("classifyId", "1").putExtra("name", "游泳");
	}

	@Test
	public void categoryRowAndCarouselOpenArticleWhichShares() throws Exception {
		Activity a = Robolectric.buildActivity(Column2Activity.class, open(Column2Activity.class)).setup().get();
		assertEquals("游泳", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		((View) await(a, "蛙泳入门").getParent()).performClick();
		// The row tap starts the article screen with url columnhost plus the row's column id, here
		// "2".
		Intent article = shadowOf(a).getNextStartedActivity();
		assertEquals(HostService.columnhost + "2", article.getStringExtra("url"));
		// The first carousel card leads to column 1 instead.
		a.findViewById(R.id.viewPagerColumn).findViewById(R.id.cardview).performClick();
		assertEquals(HostService.columnhost + "1", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

		// The intent recorded from the row tap is replayed to build the article page, so its title
		// and share come from those same extras.
		Activity d = Robolectric.buildActivity(ColumnDetailActivity.class, article).setup().get();
		assertEquals("蛙泳入门", ((TextView) d.findViewById(R.id.tv_top_title)).getText().toString());
		// The top-right view shares the article; a dialog appearing is the sign that the share
		// ran.
		d.findViewById(R.id.tv_top_right).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void listPageTitleOpensArticle() throws Exception {
		Activity a = Robolectric.buildActivity(ColumnActivity.class, open(ColumnActivity.class)).setup().get();
		await(a, "夏季游泳小贴士").performClick();
		assertEquals(HostService.columnhost + "1", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		assertNotNull(await(a, "上海"));
	}

	@Test
	public void aNullRowOpensAndSharesNothing() throws Exception {
		// Keeps the original handler so that the wrapper can delegate to it and only reshape the
		// reply.
		StubServer.Route own = route("/column/show");
		// 列表第一项为 null
		answer("/column/show", req -> {
			JsonObject o = (JsonObject) own.handle(req);
			JsonArray rows = new JsonArray();
			rows.add(JsonNull.INSTANCE);
			// The null goes first and the real rows follow, so every real row moves down by one.
			rows.addAll(o.getAsJsonObject("data").getAsJsonArray("columnList"));
			o.getAsJsonObject("data").add("columnList", rows);
			return o;
		});
		Activity a = Robolectric.buildActivity(Column2Activity.class, open(Column2Activity.class)).setup().get();
		View row = (View) await(a, "蛙泳入门").getParent();
		ViewGroup list = (ViewGroup) row.getParent();
		View empty = null;
		// Walks the children from last to first and keeps overwriting, so the lowest-index row
		// with an empty big_title wins. Children without a big_title view are skipped. With [null
		// row, 蛙泳入门 row], index 0 is picked, which is the null entry because it binds no title.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View r = list.getChildAt(i).findViewById(R.id.big_title);
			empty = r != null && ((TextView) r).length() == 0 ? list.getChildAt(i) : empty;
		}
		// If no row had an empty title, empty is still null here and the click throws.
		empty.performClick();
		empty.findViewById(R.id.share).performClick();
		// Neither tap on the null row may start a screen or open a dialog.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A real row's share still opens the dialog, so the empty result above is not a dead
		// listener.
		row.findViewById(R.id.share).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
