/*
 * Hands out the one SpiLoader instance by delegating to SpiLoader.getInstance; it keeps no
 * instance of its own.
 */
package plugin;

import app.vallatro.plugin.SpiLoader;

/**
 * The loader of the assistant's split-off parts under the name that the voice view's permission
 * helpers use: {@link SpiLoader}.
 */
public final class PluginRegistry {
    private PluginRegistry() {
    }

    public static SpiLoader getInstance() {
        return SpiLoader.getInstance();
    }
}
