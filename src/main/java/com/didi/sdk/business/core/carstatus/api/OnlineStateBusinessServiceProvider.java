package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import java.util.Map;

/**
 * The driver's online state (start-off: going online to take orders; end-off: going offline), as
 * a service the business implements; OnlineStateBusinessService hands callers on to it.
 */
public interface OnlineStateBusinessServiceProvider {

    /**
     * Told when the driver has gone online (start-off) or offline (end-off).
     */
    interface OnlineStateListener {
        void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras);

        void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras);
    }

    /**
     * An OnlineStateListener that is also told when an end-off was stopped by an interception.
     */
    interface OnlineStateListener2 extends OnlineStateListener {
        default void onEndOffIntercepted(boolean triggeredBySetOnline) {
        }
    }

    /**
     * Marks a listener that stays registered for the whole process.
     */
    interface Keep {
    }

    /**
     * What an end-off asks for: the scene it comes from.
     */
    class EndOffParams {
        public int scene;
    }

    /**
     * State besides online and offline, such as a pending start-off.
     */
    class ExtraState {
        public int state;
    }

    boolean isEndingOff();

    boolean endOff(EndOffParams endOffParams, OnlineStateListener2 listener);

    boolean startOffWithParams(Map<String, String> params);

    void addOnlineStateListener(OnlineStateListener listener);

    void removeOnlineStateListener(OnlineStateListener listener);

    boolean handleInterceptModel(InterceptModel interceptModel);

    boolean detach(Object object);

    boolean isOnline();

    boolean isStartingOff();

    boolean checkIntercept(InterceptParam interceptParam);

    boolean canEndOff(EndOffParams endOffParams);

    boolean startOff(OnlineStateListener2 listener);

    boolean attach(Object object);

    boolean isOffline();

    ExtraState getExtraState();

    void refreshOnlineStatus();

    EndOffParams getEndOffParams();
}
