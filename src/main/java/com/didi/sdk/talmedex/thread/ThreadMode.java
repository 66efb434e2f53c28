/*
 * Three constants only, with no fields or methods; code that switches on a mode must handle each
 * one.
 */
package com.didi.sdk.talmedex.thread;

/**
 * The thread a push listener is told on: the main thread, one background thread in order, or any
 * pool thread.
 */
public enum ThreadMode {
    MAIN,
    BACKGROUND,
    ASYNC
}
