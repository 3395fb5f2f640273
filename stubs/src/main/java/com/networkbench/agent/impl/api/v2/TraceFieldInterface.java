/*
 * Stand-in for the Tingyun (NetworkBench) TraceFieldInterface, which no registry serves.
 */
package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Marker that the Tingyun byte-code instrumentation adds to traced classes. A class may
 * receive its trace unit through {@link #_nbs_setTrace}; the default keeps nothing.
 */
public interface TraceFieldInterface {

    default void _nbs_setTrace(NBSTraceUnit trace) {
    }
}
