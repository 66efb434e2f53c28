/*
 * Sends and receives broadcasts through one LocalBroadcastManager, fetched from ApiContextHolder's
 * app context on every call. Every send overload builds or takes an intent and ends in send().
 * Both register overloads end in the one that takes an IntentFilter.
 */
package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiContextHolder;

/**
 * The app's in-process broadcasts: every send and receiver goes through the app context's
 * LocalBroadcastManager, so the actions stay inside the app.
 */
public final class BroadcastUtil {

    /** Fills the intent of a broadcast before it is sent. */
    public interface IntentFiller {
        void fill(Intent intent);
    }

    private BroadcastUtil() {
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(ApiContextHolder.getInstance().getAppContext());
    }

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void sendBroadcast(Intent intent) {
        send(intent);
    }

    public static void sendBroadcast(String action) {
        send(new Intent(action));
    }

    public static void sendBroadcast(String action, IntentFiller filler) {
        Intent intent = new Intent(action);
        // A null filler sends the bare action. Otherwise any extras or data the filler sets are in
        // place before the intent is sent.
        if (filler != null) {
            filler.fill(intent);
        }
        send(intent);
    }

    public static void sendLocalBroadcast(String action) {
        sendBroadcast(action);
    }

    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches nothing, so the receiver is registered but never
        // called.
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    /**
     * Only undoes registrations made through this class, because the local manager keeps its own
     * receiver list, apart from Context.registerReceiver.
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
