/*
 * Declares what a provider of the driver's online state offers: going online and offline with
 * listeners that hear the result, queries of the current and pending state, interception checks
 * and the attaching and detaching of objects. The nested types carry its data: EndOffParams names
 * where an end-off comes from, SetOnlineStatusResponse takes its fields from the base response,
 * and InterveneState holds one flag for the whole process. Only two methods have bodies here.
 * getInterveneState hands every provider that keeps it the same flag. endOff with one argument
 * calls the two-argument endOff with a null listener, so a provider meets a null
 * OnlineStateListener2 on that path.
 */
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
        /**
         * Empty by default, so an OnlineStateListener2 that does not override it ignores
         * intercepted end-offs.
         */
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
        /** The scene of an end-off that the driver took back. */
        public static final int SCENE_CANCEL = -1;

        /**
         * create leaves this at 0 and createCancel sets SCENE_CANCEL, so a reader tells the two
         * apart by 0 versus -1.
         */
        public int scene;

        /** A plain end-off. */
        public static EndOffParams create() {
            return new EndOffParams();
        }

        public static EndOffParams createCancel() {
            EndOffParams params = new EndOffParams();
            params.scene = SCENE_CANCEL;
            return params;
        }
    }

    /**
     * The backend's answer to setting the online status (dSetOnlineStatus); its fields are those of
     * OnlineStateServiceProvider.SetOnlineStatusResponse.
     */
    class SetOnlineStatusResponse extends com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse {
        public SetOnlineStatusResponse() {
            super(null);
        }

        public SetOnlineStatusResponse(int errno, String errmsg) {
            super(errno, errmsg);
        }
    }

    /**
     * Whether an end-off intervention (the dialog that asks the driver to stay online) shows.
     */
    final class InterveneState {
        /**
         * Created once when the class loads; every provider that keeps the default
         * getInterveneState returns this same object.
         */
        static final InterveneState INSTANCE = new InterveneState();

        /**
         * volatile, so a value set on one thread is seen by a read on another; a read followed by
         * a set is still two separate steps.
         */
        private volatile boolean showing;

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }

    default InterveneState getInterveneState() {
        return InterveneState.INSTANCE;
    }

    default boolean endOff(EndOffParams endOffParams) {
        return endOff(endOffParams, null);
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

    /** Runs an interception the server sent (its param from InterceptParam.Builder); false when none ran. */
    boolean startIntercept(InterceptParam interceptParam);

    boolean canEndOff(EndOffParams endOffParams);

    boolean startOff(OnlineStateListener2 listener);

    boolean attach(Object object);

    boolean isOffline();

    ExtraState getExtraState();

    void refreshOnlineStatus();

    EndOffParams getEndOffParams();
}
