/*
 * Keeps the started flag and the one-time listener registration under the instance lock, so
 * concurrent startPush and stop calls run one after another.
 */
package com.didi.sdk.business.api.push;

import com.didi.sdk.foundation.push.didi.DiPushCenterCommonPushListenerHhFactory;
import com.didi.sdk.foundation.push.didi.DiPushCenterDmcPushListenerHhFactory;
import com.didi.sdk.talmedex.AbsPushRcvDataListener;
import com.didi.sdk.talmedex.PushRecvDataManager;
import com.didi.sdk.tpush.contrl.TPushManager;

import serviceloader.ComponentFactory;

/**
 * The push channel that brings orders and messages: startPush() connects the push client
 * (TPushManager) unless it is connected already, and its messages go to the listeners that
 * PushRecvDataManager registers (the push center's DMC dispatcher, registered at the first start,
 * hands DMC messages to the push.MessageHandler receivers, its common message dispatcher the common
 * messages to the push.Message2 listeners, and the push listeners listed in
 * META-INF/services, as the push center loads them, are registered with it); stop() closes the
 * connection.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /**
     * Follows the calls, not the connection: true after startPush even if connecting fails, and
     * false after stop().
     */
    private boolean started;
    private AbsPushRcvDataListener dmcListener;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startPush() {
        started = true;
        // dmcListener marks that registration has run, and stop() never clears it, so a start
        // after stop only reconnects and no listener is registered twice.
        if (dmcListener == null) {
            dmcListener = DiPushCenterDmcPushListenerHhFactory.INSTANCE.invoke();
            PushRecvDataManager.getInstance().registerListener(dmcListener);
            PushRecvDataManager.getInstance().registerListener(DiPushCenterCommonPushListenerHhFactory.INSTANCE.invoke());
            for (AbsPushRcvDataListener listener : ComponentFactory.load(AbsPushRcvDataListener.class)) {
                PushRecvDataManager.getInstance().registerListener(listener);
            }
        }
        // Starting only when not connected keeps a repeated startPush from starting the client
        // again.
        if (!TPushManager.getInstance().isConnected()) {
            TPushManager.getInstance().startPush();
        }
    }

    /** Closes the channel (the driver signed out). */
    public synchronized void stop() {
        started = false;
        // Called even when startPush never ran.
        TPushManager.getInstance().stopPush();
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
