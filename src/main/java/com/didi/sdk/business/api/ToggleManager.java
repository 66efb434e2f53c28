/*
 * Reads toggles from Apollo and wraps them so callers get null-tolerant answers: a null toggle
 * counts as off, and a missing experiment yields each parameter's default. addToggleListener and
 * observe each add one more Apollo listener per call, and nothing here removes them, so calling
 * either twice for a name doubles the callbacks.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The app's feature toggles, read from Apollo: whether a toggle is on, and its parameters.
 */
public final class ToggleManager {
    private static final ToggleManager INSTANCE = new ToggleManager();

    private ToggleManager() {
    }

    public static ToggleManager getInstance() {
        return INSTANCE;
    }

    public static ToggleManager instance() {
        return INSTANCE;
    }

    /** Apollo's toggle of that name (or the default) now; the listener gets it again after each change. */
    public IToggle addToggleListener(String name, boolean defaultValue, ToggleCallbacks.ToggleListener listener) {
        // The listener reads the toggle again when Apollo reports a change, instead of holding the
        // value read below, so it sees the state at that moment.
        Apollo.addToggleListener(() -> listener.onToggleChanged(Apollo.getToggle(name, defaultValue)));
        return Apollo.getToggle(name, defaultValue);
    }

    public Toggle get(String name) {
        // No default is passed here; if Apollo gives null, the wrapper answers false and default
        // parameters.
        return new Toggle(Apollo.getToggle(name));
    }

    public Toggle getToggle(String name, boolean defaultValue) {
        return new Toggle(Apollo.getToggle(name, defaultValue));
    }

    /** Hands the callback Apollo's toggle of that name now and again after each change of the toggles. */
    public void observe(String name, ToggleCallbacks.Callback callback) {
        // The current toggle is delivered first, on the caller's thread, so the callback gets at
        // least one call even if nothing ever changes.
        callback.onToggle(Apollo.getToggle(name));
        Apollo.addToggleListener(() -> callback.onToggle(Apollo.getToggle(name)));
    }

    /** One toggle: on or off, and the parameters of its experiment. */
    public static final class Toggle {
        private final IToggle toggle;

        Toggle(IToggle toggle) {
            this.toggle = toggle;
        }

        public boolean isEnabled() {
            return toggle != null && toggle.isEnabled();
        }

        public Params params() {
            // Example: with a null toggle, params().getInt("n", 5) returns 5, because the
            // experiment is null too.
            return new Params(toggle == null ? null : toggle.getExperiment());
        }
    }

    /** The parameters of a toggle's experiment; a missing one gives its default. */
    public static final class Params {
        private final IExperiment experiment;

        Params(IExperiment experiment) {
            this.experiment = experiment;
        }

        public int getInt(String key, int defaultValue) {
            return experiment == null ? defaultValue : experiment.getInt(key, defaultValue);
        }

        public String getString(String key, String defaultValue) {
            return experiment == null ? defaultValue : experiment.getValue(key, defaultValue);
        }
    }
}
