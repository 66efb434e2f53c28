/*
 * Adapts the singleton CarStatusManager to the online-state contract. Status questions are
 * answered from the manager's flags, and start-off and end-off requests are forwarded to it. Its
 * status callbacks are passed on to permanent listeners and to one-shot listeners, which startOff
 * or endOff add and which are removed as they are told. Every call through manager() registers
 * this object again, so callbacks resume after the manager's listeners are cleared.
 */
package com.didi.sdk.business.core.carstatus;

import android.text.TextUtils;

import com.didi.sdk.business.api.AccountServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.core.carstatus.common.CommonInterceptProcessor;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's online state service, listed in META-INF/services (OnlineStateBusinessService hands its
 * callers on to it): the app's car-status manager (CarStatusManager of the home panel) sends the
 * start-off and end-off requests and keeps whether the driver is online; its results go on to the
 * online state listeners (a start-off by the driver's own request says so). No interception
 * processor is built (core/carstatus/common/CommonInterceptProcessor stays out), so an
 * interception asked for here runs none and answers false.
 */
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider,
        CarStatusManager.StatusListener {

    /**
     * Copy-on-write lists let entries be added or removed while a notification loop runs; each
     * loop walks the snapshot taken when it began.
     */
    private final List<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    /** Told of the result of the start-off or end-off it asked for, then dropped. */
    private final List<OnlineStateListener2> once = new CopyOnWriteArrayList<>();
    /**
     * Stored by endOff and returned by getEndOffParams; the manager request is sent without it.
     */
    private EndOffParams endOffParams;

    public OnlineStateBusinessServiceProviderImpl() {
        CarStatusManager.getInstance().addListener(this);
    }

    /** The home screen clears the manager's listeners when it is destroyed, so each use listens again. */
    private CarStatusManager manager() {
        CarStatusManager manager = CarStatusManager.getInstance();
        manager.addListener(this);
        return manager;
    }

    @Override
    public void onStatusStarted(boolean isOnline) {
        // Only a start that ends online is passed on; otherwise no one is told, and the one-shot
        // listeners keep waiting.
        if (isOnline) {
            boolean bySetOnline = manager().isSetOnline();
            for (OnlineStateListener listener : listeners) {
                listener.onStartOff(bySetOnline, null);
            }
            // Each one-shot listener is removed before it is called, so one that calls startOff
            // again from its callback is queued for the next result.
            for (OnlineStateListener2 listener : once) {
                once.remove(listener);
                listener.onStartOff(bySetOnline, null);
            }
        }
    }

    @Override
    public void onStatusStopped(boolean isOnline) {
        if (!isOnline) {
            for (OnlineStateListener listener : listeners) {
                listener.onEndOff(true, null);
            }
            for (OnlineStateListener2 listener : once) {
                once.remove(listener);
                listener.onEndOff(true, null);
            }
        }
    }

    @Override
    public boolean isOnline() {
        // Online here means the manager is collecting location.
        return manager().isLocationCollecting();
    }

    @Override
    public boolean isOffline() {
        return !isOnline();
    }

    @Override
    public boolean isStartingOff() {
        return manager().isOnlineRequested();
    }

    @Override
    public boolean isEndingOff() {
        return manager().isRequesting();
    }

    @Override
    public boolean startOff(OnlineStateListener2 listener) {
        if (listener != null) {
            once.add(listener);
        }
        manager().setOnline();
        // Always returns true; the outcome arrives later through onStatusStarted.
        return true;
    }

    @Override
    public boolean startOffWithParams(Map<String, String> params) {
        return startOff(null);
    }

    @Override
    public boolean canEndOff(EndOffParams endOffParams) {
        // Allowed only while online and not already ending off; the params are not consulted.
        return isOnline() && !isEndingOff();
    }

    @Override
    public boolean endOff(EndOffParams endOffParams, OnlineStateListener2 listener) {
        // Without a token, false is returned before endOffParams or the listener is stored.
        if (TextUtils.isEmpty(AccountServiceProvider.getInstance().getToken())) {
            // the car-status manager sends nothing for a driver who is not signed in
            return false;
        }
        this.endOffParams = endOffParams;
        if (listener != null) {
            once.add(listener);
        }
        manager().requestStatus(false, null);
        return true;
    }

    @Override
    public EndOffParams getEndOffParams() {
        return endOffParams;
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener listener) {
        // A listener already present is not added twice, so it hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs even when nothing was added, so this object listens to the manager again.
        manager();
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void refreshOnlineStatus() {
        manager().registerListener();
    }

    @Override
    public boolean handleInterceptModel(InterceptModel interceptModel) {
        return false;
    }

    @Override
    public boolean checkIntercept(InterceptParam interceptParam) {
        return false;
    }

    @Override
    public boolean startIntercept(InterceptParam interceptParam) {
        return CommonInterceptProcessor.intercept(interceptParam);
    }

    @Override
    public boolean attach(Object object) {
        return false;
    }

    @Override
    public boolean detach(Object object) {
        return false;
    }

    @Override
    public ExtraState getExtraState() {
        // Builds a new ExtraState on each call, so changes to a returned one are not kept.
        return new ExtraState();
    }
}
