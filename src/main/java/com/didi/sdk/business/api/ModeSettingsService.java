/*
 * A singleton built eagerly, with no methods beyond getInstance. ModeState is a final nested type
 * with no members, so it carries nothing but its type.
 */
package com.didi.sdk.business.api;

/**
 * The listen-mode settings, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class ModeSettingsService {
    private static final ModeSettingsService INSTANCE = new ModeSettingsService();

    private ModeSettingsService() {
    }

    public static ModeSettingsService getInstance() {
        return INSTANCE;
    }

    /** The listen mode's state as the listen-mode component reports it (no file reads a member of it). */
    public static final class ModeState {
    }
}
