/*
 * Checks NetworkStateTracker, which reads the active network from ConnectivityManager into a
 * NetworkState and passes it to its callbacks. A callback gets the current state when it is added,
 * and later only states that differ from the last one. A re-read is triggered either by
 * networkCallback or by NetworkStateBroadcastReceiver on a connectivity change broadcast. The
 * system network callback is registered while at least one callback exists and unregistered when
 * the last one goes. getState reports connected, validated, metered and not-roaming flags.
 */
package com.didi.tools.ultron.loader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTrackerTest {

    @Test
    public void callbacksGetTheStateAtOnceAndThenOnlyRealChangesFromTheSystemListenerOrTheBroadcastReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateTracker tracker = new NetworkStateTracker(context);
        List<NetworkStateTracker.NetworkState> seen = new ArrayList<>();

        tracker.addCallback(seen::add);
        // Robolectric's default active network is connected, and that state is delivered as soon
        // as the first callback is added.
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).isConnected());

        // the same state again: nobody is told
        tracker.networkCallback.onLost(cm.getActiveNetwork());
        assertEquals(1, seen.size());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Once the active network info reads disconnected, the same onLost re-read yields a
        // different state and a second delivery.
        tracker.networkCallback.onLost(cm.getActiveNetwork());
        assertEquals(2, seen.size());
        assertFalse(seen.get(1).isConnected());

        // the connectivity broadcast (NetworkStateBroadcastReceiver) reads the state the same way
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The receiver is an inner class, created through tracker.new so its readings go to this
        // tracker.
        NetworkStateTracker.NetworkStateBroadcastReceiver receiver = tracker.new NetworkStateBroadcastReceiver();
        // Only the connectivity change action makes the receiver re-read: after this airplane-mode
        // intent the count stays at 2 even though the network now reads connected.
        receiver.onReceive(context, new Intent("android.intent.action.AIRPLANE_MODE"));
        assertEquals(2, seen.size());
        receiver.onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(3, seen.size());
        assertTrue(seen.get(2).isConnected());
    }

    @Test
    public void theSystemListenerIsRegisteredOnceWhileACallbackIsThereAndACallbackIsAddedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateTracker tracker = new NetworkStateTracker(context);
        NetworkStateTracker.StateCallback<NetworkStateTracker.NetworkState> callback = state -> { };
        List<NetworkStateTracker.NetworkState> seen = new ArrayList<>();
        NetworkStateTracker.StateCallback<NetworkStateTracker.NetworkState> second = seen::add;

        tracker.addCallback(callback);
        tracker.addCallback(second);
        tracker.addCallback(second);
        // Three adds lead to one system registration: the network callback is registered only when
        // the first callback arrives.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // a later callback is told the state at once, a repeated one is not told again
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).isConnected());

        tracker.removeCallback(callback);
        // With one callback left the system registration stays; removing the last one below
        // unregisters it, so the count drops to 0.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        tracker.removeCallback(second);
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
    }

    @Test
    public void aRoamingMobileLinkIsMeteredAndRoamingAndOnlyAValidatedLinkIsValidated() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo's setRoaming is called by reflection to mark the mobile link as roaming.
        ReflectionHelpers.callInstanceMethod(mobile, "setRoaming", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // Capabilities lacking NET_CAPABILITY_VALIDATED make the state report Validated=false.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        NetworkStateTracker.NetworkState roaming = new NetworkStateTracker(context).getState();
        // A roaming mobile link reads Metered=true and NotRoaming=false.
        assertEquals("[ Connected=true Validated=false Metered=true NotRoaming=false ]", roaming.toString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        // The Wi-Fi link with the validated capability reads Validated=true, Metered=false and
        // NotRoaming=true.
        assertEquals("[ Connected=true Validated=true Metered=false NotRoaming=true ]",
                new NetworkStateTracker(context).getState().toString());
    }
}
