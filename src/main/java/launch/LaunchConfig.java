/*
 * One shared instance answers launch questions, and its guide check is a constant false that is
 * not read from any setting.
 */
package launch;

/**
 * How the app launches. This version has no first-launch guide pages, so no guide is required.
 */
public final class LaunchConfig {
    public static final LaunchConfig INSTANCE = new LaunchConfig();

    private LaunchConfig() {
    }

    public boolean isGuideRequired() {
        return false;
    }
}
