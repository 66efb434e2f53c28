/*
 * Callback that receives each raw GNSS measurement event as text.
 */
package vdr;

/**
 * Receives the raw GNSS measurements of the location SDK as their text form.
 */
public interface GnssMeasurementListener {
    void onGnssMeasurement(String eventArgs);
}
