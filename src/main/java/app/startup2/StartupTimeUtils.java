package app.startup2;

/**
 * Non-instantiable holder: final class with no members declared here.
 */
public final class StartupTimeUtils {
}
