/*
 * Stand-in for the Tingyun (NetworkBench) NBSTraceUnit, which no registry serves.
 */
package com.networkbench.agent.impl.instrumentation;

/**
 * One traced unit of work handed to {@code TraceFieldInterface._nbs_setTrace}. Carries no data
 * here, since no agent runs.
 */
public class NBSTraceUnit {
}
