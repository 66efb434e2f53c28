/*
 * Wraps a global layout listener in a weak reference, so registering the wrapper with a
 * ViewTreeObserver does not keep the real listener reachable; each layout pass is forwarded while
 * it is still alive.
 */
package i6;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有真正的布局监听，避免 ViewTreeObserver 长期持有外部对象
 */
public class WeakGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null when constructed with null, and then onGlobalLayout does nothing. Once the target is
     * collected, calls stop without error while this wrapper stays registered.
     */
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (listener != null) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (listenerRef != null) {
            ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGlobalLayout();
            }
        }
    }
}
