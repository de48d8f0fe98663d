// Stand-in for tingyun's NBSJSONArrayInstrumentation: plain pass-through to org.json.JSONArray.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class NBSJSONArrayInstrumentation {

	private NBSJSONArrayInstrumentation() {
	}

	public static JSONArray init(String json) throws JSONException {
		return new JSONArray(json);
	}
}
