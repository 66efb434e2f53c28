/*
 * One mutable static int, navVersion, in a class that is never instantiated.
 */
package routing;

/**
 * The navigation version whose provider the registry uses (navservice.NavProviderRegistry); 0 until
 * one is chosen, then the registry takes the first registered provider and keeps its version here.
 */
public final class NavVersionConfig {
    /**
     * Starts at Java's default 0 and holds whatever value any code last wrote.
     */
    public static int navVersion;

    private NavVersionConfig() {
    }
}
