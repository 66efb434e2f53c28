/*
 * Two mutable global flags, both false until some code sets them.
 */
package app.config5;

public final class DebugFlags {
    public static boolean sIsDevelop;

    public static boolean sIsCalling = false;
}
