package util;

/**
 * The app's stream helpers (com.peltelin.driver.util.IoUtils: copy, closeQuietly) under the name the
 * detection SDK's files call.
 */
public abstract class IoUtils extends com.peltelin.driver.util.IoUtils {
}
