/*
 * Picks the main thread or a worker thread for an RPC callback.
 */
package com.didichuxing.foundation.rpc.annotation;

/**
 * The thread an RPC callback runs on.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
