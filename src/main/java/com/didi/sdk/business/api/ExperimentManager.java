/*
 * Wraps an Apollo toggle. getExperiment looks the toggle up by name, isHit asks it whether it is
 * allowed, and Params reads values from the toggle's experiment with the caller's default passed
 * along.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The app's experiments: an experiment is the Apollo toggle of its name, hit when the toggle is
 * on, with the toggle's experiment parameters.
 */
public final class ExperimentManager {
    private static final ExperimentManager INSTANCE = new ExperimentManager();

    private ExperimentManager() {
    }

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    public Experiment getExperiment(String name) {
        // A new wrapper is made at each call, around the toggle that Apollo gives back at that
        // moment.
        return new Experiment(Apollo.getToggle(name));
    }

    public static final class Experiment {
        private final IToggle toggle;

        Experiment(IToggle toggle) {
            this.toggle = toggle;
        }

        public boolean isHit() {
            return toggle.allow();
        }

        public Params getParams() {
            return new Params(toggle);
        }
    }

    public static final class Params {
        private final IToggle toggle;

        Params(IToggle toggle) {
            this.toggle = toggle;
        }

        public String getString(String key, String defaultValue) {
            return toggle.getExperiment().getValue(key, defaultValue);
        }
    }
}
