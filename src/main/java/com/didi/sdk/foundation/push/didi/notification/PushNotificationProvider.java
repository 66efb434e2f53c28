/*
 * Defines the contract for supplying the notification shown for each push connection state; every
 * getter may return null, and the three int constants, checked by the PushConnState annotation,
 * name the states.
 */
package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotation.ProviderApi;

@ProviderApi
public interface PushNotificationProvider {

    int TYPE_DISCONNECTED = -1;

    int TYPE_CONNECTING = 0;

    int TYPE_CONNECTED = 1;

    /**
     * With SOURCE retention, only lint and the IDE check values against the three constants; the
     * annotation is gone after compilation and any int still compiles.
     */
    @IntDef(value = {TYPE_DISCONNECTED, TYPE_CONNECTING, TYPE_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    @interface PushConnState {
    }

    //TYPE_DISCONNECTED
    @Nullable
    Notification getDisconnectedNotification();

    //TYPE_CONNECTED
    @Nullable
    Notification getConnectedNotification();

    //TYPE_CONNECTING
    @Nullable
    Notification getConnectingNotification();

}
