/*
 * finished is volatile as onFinished may run off the main thread, where onDestroy runs; whichever
 * comes first removes the observer, and the later removal finds nothing to do.
 */
package com.didi.sdk.foundation.net.biz;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * Ties a request to a lifecycle: when the lifecycle is destroyed before the answer came, the
 * request is cancelled; when the answer comes, the observer leaves the lifecycle.
 */
public class NetRequestObserver implements DefaultLifecycleObserver {

    /** Gives the tag of the request, set once the request was sent. */
    public interface RequestTagProvider {
        Object getRequestTag();
    }

    private final Lifecycle lifecycle;
    private final RequestTagProvider provider;
    private volatile boolean finished;

    public NetRequestObserver(Lifecycle lifecycle, RequestTagProvider provider) {
        this.lifecycle = lifecycle;
        this.provider = provider;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removed first so the destroyed owner no longer holds this observer.
        owner.getLifecycle().removeObserver(this);
        // A null tag means the request has not gone out, so nothing is cancelled.
        if (!finished && provider.getRequestTag() != null) {
            NetRequestManager.getInstance().cancelRequest(provider.getRequestTag());
        }
    }

    public void onFinished() {
        finished = true;
        // Handed to Schedulers.mainThread because androidx LifecycleRegistry takes observer
        // changes only on the main thread.
        Schedulers.mainThread(() -> lifecycle.removeObserver(this));
    }

    public boolean isFinished() {
        return finished;
    }
}
