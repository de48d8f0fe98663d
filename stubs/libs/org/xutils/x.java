// Stand-in for xUtils3's x: keeps the application (x.Ext.init) and hands out the HTTP and image managers.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

public final class x {

	private static Application app;
	private static final HttpManager httpManager = new HttpManager();
	private static final ImageManager imageManager = new ImageManager();

	private x() {
	}

	public static Application app() {
		return app;
	}

	public static HttpManager http() {
		return httpManager;
	}

	public static ImageManager image() {
		return imageManager;
	}

	public static class Ext {
		public static void init(Application application) {
			app = application;
		}
	}
}
