/*
 * Two public doubles, 0 until set; no range is checked.
 */
package com.didi.map.sdk.assistant.orange;

/**
 * A point (latitude and longitude in degrees) that the voice assistant sends with its requests.
 */
public class Latlng {
    public double lat;
    public double lng;
}
