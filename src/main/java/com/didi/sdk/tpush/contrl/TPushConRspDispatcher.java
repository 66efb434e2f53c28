package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.tpush.IConnectionRspListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 连接结果回调的分发器
 */
public class TPushConRspDispatcher {

    /**
     * LinkedHashSet keeps registration order for notification and ignores duplicate registrations.
     */
    public Set<IConnectionRspListener> listeners = new LinkedHashSet<>();

    /**
     * 消息分发handler
     */
    public final  Handler handler = new Handler(Looper.getMainLooper()) {
        // Every message code goes to listeners unchanged as a connection result.
        public void handleMessage(Message msg) {
            TPushConRspDispatcher.this.dispatchMessage(msg.what);
        };
    };

    /**
     * 分发消息.
     *
     * @param what
     *            消息类型
     */
    private  void dispatchMessage(int what) {
        notifyListeners(what);
    }

    /**
     * May be called from any thread; delivery always happens later on the main looper.
     */
    public  void sendEvent(int evnetType) {
        handler.sendEmptyMessage(evnetType);
    }


    /**
     * 注册连接信令响应的回调监听器.
     *
     * @param listener
     */
    public void addListener(IConnectionRspListener listener) {
        if (listener == null)
            return;
        synchronized (this) {
            listeners.add(listener);
        }
    }


    /**
     * 通知消息给所有注册的观察者
     *
     * @param what
     *            消息类型
     */
    public final synchronized void notifyListeners(int what) {
        // Runs under the dispatcher lock, so a listener that adds or removes listeners from its
        // callback re-enters the lock on the same thread; the loop walks a copy of the set.
        for (IConnectionRspListener listener : new LinkedHashSet<>(listeners)) {
            if (null == listener) {
                continue;
            }

            // Every value of what ends up in the default branch, so each listener gets the raw
            // code.
            switch (what) {
                default:
                    listener.onConnectionResult(what);
                    break;
            }
        }
    }

    public synchronized void removeListener(IConnectionRspListener listener) {
        listeners.remove(listener);
    }

}
