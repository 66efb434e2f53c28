/*
 * Immutable map location made of a required LatLng coordinate plus an optional title and
 * description; the getters mirror the public final fields.
 */
package app.navi.data;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class LocationPoint {

    @NonNull
    public final LatLng point;
    public final String title;
    public final String description;

    /**
     * Only point is annotated non-null; title and description may be null and are stored as given.
     */
    public LocationPoint(@NonNull LatLng point, String title, String description) {
        this.point = point;
        this.title = title;
        this.description = description;
    }

    @NonNull
    public LatLng getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
