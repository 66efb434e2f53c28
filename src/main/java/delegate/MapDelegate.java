package delegate;

/**
 * What a map adapter is for one map engine's map; the app's factories only make and hand it on,
 * so it has no members.
 */
public interface MapDelegate {
}
