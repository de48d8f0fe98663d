// Stand-in for xUtils3's DensityUtil: dip to pixel conversion with the display density of the app given to x.Ext.init.
package org.xutils.common.util;

import android.content.res.Resources;

import org.xutils.x;

public final class DensityUtil {

	private DensityUtil() {
	}

	public static int dip2px(float dpValue) {
		Resources res = x.app() != null ? x.app().getResources() : Resources.getSystem();
		return (int) (dpValue * res.getDisplayMetrics().density + 0.5f);
	}
}
