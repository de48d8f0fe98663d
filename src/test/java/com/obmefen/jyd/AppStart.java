/*
 * Smoke test that launches WelcomeActivity, lets three seconds pass on the main looper, and
 * follows the started intent into MainActivity. It then pumps the looper so that server replies
 * are handled, prints each visible non-empty text, and saves a PNG of the whole window.
 */
package com.obmefen.jyd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the stand-in server, the launcher WelcomeActivity, then the
 * MainActivity it opens; prints the texts on screen and writes target/screens/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// idleFor moves the paused looper's clock forward and runs the posts that fall due;
		// without it, the welcome screen would not yet have started its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		// A hundred rounds of idle plus a 20 ms sleep give about two seconds of real time, so HTTP
		// replies from background threads are posted to the main thread and then run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = main.getWindow().getDecorView();
		print(root);
		// createBitmap rejects a zero width or height, so this relies on visible() having attached
		// the window and laid out the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/main.png");
		// mkdirs creates target/screens on the first run; its result is ignored when the folder
		// already exists.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Depth-first walk in which a view that is not VISIBLE ends the recursion, so texts inside a
	 * hidden parent are never printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
