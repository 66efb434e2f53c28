/*
 * Posts the order-serving notification through the system NotificationManager, using a
 * notification NotificationUtil builds from a string resource. The single shared instance holds no
 * state.
 */
package com.didi.sdk.foundation.tools;

import android.app.NotificationManager;
import android.content.Context;

import com.peltelin.driver.R;

import appcore.AppProvider;

/**
 * The app's notice while it works for the driver: a won order being served shows one (the app's
 * push notice, opening the start screen).
 */
public final class ForegroundNotifier {
    /**
     * A fixed id, so posting again replaces the earlier notice instead of adding another. It is
     * package-visible so other code here can use the same id.
     */
    static final int ORDER_SERVING_NOTIFICATION_ID = 4;

    private static final ForegroundNotifier INSTANCE = new ForegroundNotifier();

    private ForegroundNotifier() {
    }

    public static ForegroundNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyOrderServing() {
        NotificationManager manager = (NotificationManager) AppProvider.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(ORDER_SERVING_NOTIFICATION_ID,
                    NotificationUtil.buildNotificationFromRes(R.string.order_serving_notification, true));
        }
    }
}
