/*
 * Process-wide hub that runs each incoming push through an interceptor chain and then fans it out
 * to listeners keyed by push type name. dispatch builds a new chain for every message: arrival
 * reporting, deduplication, any interceptors added through addInterceptor, and finally
 * DispatchInterceptor. That last step calls dispatchPush, which notifies listeners for the
 * message's own type and then listeners for the EXTERNAL_PUSH type. Registration and dispatchPush
 * share the instance lock.
 */
package app.push2;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tracking.PushLogger;

public class PushDispatcher {

    /**
     * Holder class, so the single instance is created when the holder is first loaded.
     */
    public static class SingletonHolder {
        public static final PushDispatcher instance = new PushDispatcher();

        public static PushDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * Extra interceptors added at runtime; dispatch copies them into each chain between
     * deduplication and delivery.
     */
    public List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 注册监听到此处，key为pushType，Value为Listeners,集合存储使用方注册监听
     */
    public final ConcurrentHashMap<String, Set<PushListener>> listeners
            = new ConcurrentHashMap<>();

    public PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * key chooses which listener set to notify, while pushType is the message's real type and is
     * passed on to each listener unchanged.
     */
    public final void notifyListeners(String key, String pushType, String message, ExternalMessage.Action action) {
        Set<PushListener> registers = listeners.get(key);

        PushLogger.debug("PushDispatcherManger#dispatcherPush key=" + key
                + ", pushType=" + pushType + ", content=" + message);
        if (registers == null || registers.isEmpty()) {
            return;
        }
        // Listeners run against a copy, so a listener that registers or unregisters during onPush
        // does not disturb this iteration.
        Set<PushListener> snapshot = new HashSet<>(registers);
        Iterator<PushListener> itr = snapshot.iterator();
        while (itr.hasNext()) {
            PushListener r = itr.next();
            r.onPush(message, action, pushType);
        }
    }

    /**
     * If the message type is itself the EXTERNAL_PUSH name, the same set is looked up twice and
     * its listeners get the message twice.
     */
    public synchronized void dispatchPush(String pushType, String message,
                                          ExternalMessage.Action action) {
        notifyListeners(pushType, pushType, message, action);
        notifyListeners(DPushType.EXTERNAL_PUSH.getName(), pushType, message, action);
    }

    public void dispatch(Context context, String message, String type, ExternalMessage.Action action) {
        PushMessage pushMessage = new PushMessage(message, type,
                action);
        // A fresh list for each message, so interceptors added or removed later only affect pushes
        // dispatched afterwards.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ArrivalInterceptor());
        interceptors.add(new DedupInterceptor());
        interceptors.addAll(this.interceptors);
        interceptors.add(new DispatchInterceptor());
        Interceptor.Chain chain = new RealChain(context, pushMessage, interceptors, 0);
        // For a pass-through message that passes the immediate checks, the delivery part of the
        // chain completes asynchronously, so this call can return before listeners are notified.
        chain.proceed(pushMessage);
    }

    public synchronized void registerListener(PushListener listener) {
        if (listener == null
                || listener.pushType() == null) {
            return;
        }
        DPushType pushType = listener.pushType();
        PushLogger.debug("PushDispatcherManger#registerPush pushType= "
                + pushType + ", listener=" + listener);
        String pushKey = pushType.getName();
        Set<PushListener> registers = listeners.get(pushKey);
        if (registers == null) {
            // The HashSet ignores a listener that is already registered and equal to the new one,
            // so registering twice does not double delivery.
            registers = new HashSet<>();
            listeners.put(pushKey, registers);
        }
        registers.add(listener);
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        // Duplicate interceptors, judged by equals, are skipped, so each one runs once per chain.
        if (interceptors.contains(interceptor)) {
            return;
        }
        interceptors.add(interceptor);
    }

    public synchronized boolean unregisterListener(PushListener listener) {
        if (listener == null
                || listener.pushType() == null) {
            return false;
        }
        DPushType pushType = listener.pushType();
        String pushKey = pushType.getName();
        PushLogger.debug("PushDispatcherManger#unregisterPush listener = "
                + listener + ", pushType=" + pushKey);
        Set<PushListener> registers = listeners.get(pushKey);
        if (registers != null
                && !TextUtils.isEmpty(pushKey)) {
            // Returns true only if the listener was actually in the set for its type; an empty set
            // is left in the map.
            return registers.remove(listener);
        }
        return false;
    }

    public synchronized void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }
}
