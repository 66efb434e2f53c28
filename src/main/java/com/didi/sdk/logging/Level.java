/*
 * Each constant stores its one-letter label in a public field set by its constructor.
 */
package com.didi.sdk.logging;

/**
 * The level of a log line; name is the letter a text log line shows for it.
 */
public enum Level {
    INFO("I"),
    WARN("W"),
    ERROR("E");

    public final String name;

    Level(String name) {
        this.name = name;
    }
}
