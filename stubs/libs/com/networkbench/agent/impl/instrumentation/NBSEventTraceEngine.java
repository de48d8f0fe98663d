// Stand-in for tingyun's NBSEventTraceEngine: click tracing does nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTraceEngine {

	private NBSEventTraceEngine() {
	}

	public static void onClickEventEnter(View view, Object target) {
	}

	public static void onClickEventExit() {
	}
}
