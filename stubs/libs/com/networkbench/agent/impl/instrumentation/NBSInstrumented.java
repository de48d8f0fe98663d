// Stand-in for tingyun's NBSInstrumented: a marker annotation with no effect.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
