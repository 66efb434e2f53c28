/*
 * Singleton that forwards detect to an implementation looked up from the component factory once,
 * when the instance is built, and does nothing if that lookup returns null.
 */
package app.ralbera;

import android.content.Context;

import component.ComponentFactory;

public final class StateDetectorImpl implements StateDetector {

    public final StateDetector delegate = ComponentFactory.getProvider(StateDetector.class).get();

    public StateDetectorImpl() {}

    public static final StateDetectorImpl getInstance() {
        return Holder.instance;
    }

    @Override
    public final void detect(Context context, int from) {

        if (delegate != null) {
            delegate.detect(context, from);
        }
    }

    /**
     * Class-loading semantics create the instance and run its lookup once, on first access to
     * Holder.
     */
    public static final class Holder {
        public static final StateDetectorImpl instance = new StateDetectorImpl();
    }
}
