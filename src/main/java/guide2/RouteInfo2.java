/*
 * Immutable value for one route entry: title and subtitle, a kind code, a distance, a location,
 * three float measures, a timestamp, an image URL and an extra string. The constructor sets every
 * field once, and each field is exposed both as a public final field and through a getter.
 */
package guide2;

import com.didi.map.outer.model.LatLng;

public class RouteInfo2 {

    public final String title;
    public final String subtitle;
    public final int kind;
    public final double distance;
    public final LatLng location;
    public final float size;
    public final float scale;
    public final float weight;
    public final long timestamp;
    public final String imageUrl;
    public final String extra;


    /**
     * Stores each argument as given with no checks, so null strings or a null location reach the
     * getters unchanged.
     */
    public RouteInfo2(String title, String subtitle, int kind, double distance,
                      LatLng location, float size, float scale, float weight,
                      long timestamp, String imageUrl,String extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.kind = kind;
        this.distance = distance;
        this.location = location;
        this.size = size;
        this.scale = scale;
        this.weight = weight;
        this.timestamp = timestamp;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public float getSize() {
        return size;
    }

    public int getKind() {
        return kind;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWeight() {
        return this.weight;
    }

    public double getDistance() {
        return distance;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Returns the imageUrl field exactly as it was passed to the constructor.
     */
    public String getImageUrlText() {
        return this.imageUrl;
    }

    public String getExtra() {
        return extra;
    }
}
