/*
 * Plain static fields without volatile or locking: any class may overwrite them, and a write on
 * one thread has no visibility guarantee for readers on another.
 */
package alertconfig;

/**
 * The bump warning's thresholds, shared by the geofence checks (app.geofence.GeoAlertUtils sets
 * them): the farthest distance at which an approached warning alerts, in metres; the quiet time
 * after an alert, in milliseconds; and by how many metres a fix must come closer to a warning than
 * the fix before to count as approaching it. No file gives other starting values than none.
 */
public class GeoAlertConfig {
    public static int bumpAlertDistance;
    public static long bumpAlertBreakTime;
    public static double approachDistance;
}
