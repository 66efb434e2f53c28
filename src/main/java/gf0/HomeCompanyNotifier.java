/*
 * Delivers home and company change events to registered listeners on the main thread. Each
 * dispatch method returns at once when nobody is registered. Called from another thread, it posts
 * itself, directly or through a notify wrapper, to a Handler bound to the main looper. There the
 * repeated call passes the thread check and loops over the listeners in registration order.
 */
package gf0;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

// 家/通勤 更新通知辅助类
public class HomeCompanyNotifier {
    /**
     * Registration order is call order; addListener keeps entries unique.
     */
    public final ArrayList<HomeCompanyListener> listeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void dispatchCompanyDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        // Off the main thread the event is re-posted instead of delivered; the emptiness check
        // runs again when the posted call executes, so a listener removed in between is not
        // called.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(this::dispatchCompanyDeleted);
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onCompanyDeleted();
        }
    }

    /**
     * Forwards to dispatchCompanyUpdated; the posted lambdas in the dispatch methods call these
     * wrappers with the captured arguments.
     */
    public final void notifyCompanyUpdated(RpcPoi rpcPoi) {
        dispatchCompanyUpdated(rpcPoi);
    }

    public void dispatchHomeUpdated(@Nullable RpcPoi home) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(() -> notifyHomeUpdated(home));
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onHomeUpdated(home);
        }
    }

    public final void notifyHomeAndCompanyUpdated(RpcPoi home, RpcPoi company) {
        dispatchHomeAndCompanyUpdated(home, company);
    }

    public void dispatchHomeAndCompanyUpdated(@Nullable RpcPoi home, @Nullable RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(() -> notifyHomeAndCompanyUpdated(home, company));
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onHomeAndCompanyUpdated(home, company);
        }
    }

    public void dispatchHomeDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(this::dispatchHomeDeleted);
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onHomeDeleted();
        }
    }

    public void removeListener(HomeCompanyListener listener) {
        listeners.remove(listener);
    }

    public void dispatchCompanyUpdated(@Nullable RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(() -> notifyCompanyUpdated(company));
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onCompanyUpdated(company);
        }
    }

    public final void notifyHomeUpdated(RpcPoi rpcPoi) {
        dispatchHomeUpdated(rpcPoi);
    }

    public void dispatchHomeAndCompanyDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(this::dispatchHomeAndCompanyDeleted);
            return;
        }
        for (HomeCompanyListener listener : listeners) {
            listener.onHomeAndCompanyDeleted();
        }
    }

    /**
     * A listener already present is not added again, so each one receives an event at most once
     * per dispatch.
     */
    public void addListener(HomeCompanyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
