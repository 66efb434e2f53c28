/*
 * Holds one process-wide volatile int that callers read and write directly; the class cannot be
 * instantiated.
 */
package com.didi.sdk.business.core.broadorder.filter;

/**
 * The driver's manual listening state (set through the broadcast order provider), shared by the
 * whole process.
 */
public final class ManualStatusFilter {
    public static volatile int sManualListenState;

    private ManualStatusFilter() {
    }
}
