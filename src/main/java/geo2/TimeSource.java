/*
 * Supplies the current time in milliseconds; installed through CoordinateTransform.setTimeSource
 * to replace the system clock.
 */
package geo2;

public interface TimeSource {
    long currentMillis();
}
