/*
 * One GPS sample; a new point has zero speed, bearing and timestamp, and an accuracy of 100.
 */
package sensor.data;

public class GpsPoint {
    public double speed;
    public double accuracy;
    public double bearing;
    public long timestamp;
    public GpsPoint(){
        speed = 0.0;
        accuracy = 100.0;
        bearing = 0.0;
        timestamp = 0;
    }
}
