package app.toggle3;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import q20.ToggleProvider;

/**
 * Adapts Apollo toggles to ToggleProvider; listeners are wrapped per add call, and removal does
 * nothing, so added listeners stay registered.
 */
public class ApolloToggleProvider implements ToggleProvider {

    @Override
    public boolean allow(String key) {
        return Apollo.getToggle(key).isAllow();
    }

    @Override
    public void removeStateListener(StateListener listener) {

    }

    @Override
    public void addStateListener(final StateListener listener) {
        Apollo.addToggleListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }

    @Override
    public <T> T getParams(String key, String name, T def) {
        // Missing toggle or experiment falls back to def, so callers always get def's type when
        // nothing is configured.
        IToggle toggle = Apollo.getToggle(key);
        if (toggle == null) {
            return def;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return def;
        }
        return experiment.getValue(name, def);
    }
}
