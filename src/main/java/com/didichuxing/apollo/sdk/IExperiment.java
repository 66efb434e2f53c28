/*
 * Gives typed access to a toggle's parameters by key, and each default also fixes the result type.
 * The default methods forward alias names to abstract ones. An implementer supplies getParam and
 * getInt, and get, the generic getValue and getParameter follow from them.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The parameters of a toggle. A missing key, or a value of another type, gives the default.
 * The fiftynine* names are the forms in which the app's callers ask for the same values.
 */
public interface IExperiment {

    <T> T getParam(String key, T defaultValue);

    /** getParam by the short name some callers use. */
    default <T> T get(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    <T> T fiftynineeokcbje(String key, T defaultValue);

    <T> T fiftyninedehiwnahj(String key, T defaultValue);

    <T> T fiftyninenvcdvzxzu(String key, T defaultValue);

    String getValue(String key, String defaultValue);

    int getValue(String key, int defaultValue);

    long getValue(String key, long defaultValue);

    /** getParam under the name some callers give it, for a default of any type. */
    default <T> T getValue(String key, T defaultValue) {
        // Overload choice decides the route: a String, int or long default picks a declared
        // getValue. Any other default, for example true boxed to Boolean, falls through to this
        // generic one.
        return getParam(key, defaultValue);
    }

    String fiftynineliqdg(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    default int getParameter(String key, int defaultValue) {
        // Calls getInt with no lookup of its own, so both names always agree.
        return getInt(key, defaultValue);
    }

    /** The experiment as JSON, for the logs. */
    JSONObject toJsonObject();
}
