/*
 * Holds a shared lock object, a volatile singleton slot and a concurrent map whose keys and values
 * are service connections.
 */
package com.xiaomi.security.xsof.internal;

import android.content.ServiceConnection;

import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionRegistry {
    public static final Object lock = new Object();
    public static volatile ConnectionRegistry instance;
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

}
