/*
 * Describes one named switch with its on/off answer and its experiment. isAllow and isEnabled
 * forward to allow, and getParams forwards to getExperiment, so implementers write only the
 * abstract forms.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.jsbridge.IJson;

/**
 * One feature switch: whether it is on, and the experiment parameters that come with it.
 * The fiftynine* names are the forms in which the app's callers ask for the same values.
 */
public interface IToggle extends IJson {

    String getName();

    boolean allow();

    /**
     * Unlike isAllow, isAllowed and fiftynineiwnxg are abstract and do not forward to allow, so
     * each implementation answers them on its own.
     */
    boolean isAllowed();

    boolean fiftynineiwnxg();

    default boolean isAllow() {
        return allow();
    }

    default boolean isEnabled() {
        return allow();
    }

    IExperiment getExperiment();

    /** The experiment's parameters, by the name some callers use. */
    default IExperiment getParams() {
        return getExperiment();
    }

    IExperiment fiftyninebiqhij();
}
