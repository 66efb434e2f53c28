/*
 * Bundles one location reading: coordinate type, time, provider, position, accuracy, altitude,
 * speed and bearing, all as public fields.
 */
package app.poi4;

public final class LocationInfo2 {
	public int coordinateType;
	public long time;
	public String provider;
	public double latitude;
	public double longtitude;
	public float accuracy;
	public double altitude;
	public float speed;
	public float bearing;
}
