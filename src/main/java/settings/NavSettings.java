/*
 * Holds one mutable static int, passNavMode, which starts at 0.
 */
package settings;

/**
 * Navigation settings kept for the engine: the pass-point navigation mode the proxy is given.
 */
public final class NavSettings {
    public static int passNavMode;

    private NavSettings() {
    }
}
