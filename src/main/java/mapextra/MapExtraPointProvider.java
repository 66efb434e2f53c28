/*
 * A stateless singleton that turns a wrapped location into a message carrying only the location's
 * provider as its original source.
 */
package mapextra;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;

/**
 * The extra data of a track point that goes with the location to the server: where the location
 * originally came from.
 */
public final class MapExtraPointProvider {
    private static final MapExtraPointProvider INSTANCE = new MapExtraPointProvider();

    private MapExtraPointProvider() {
    }

    public static MapExtraPointProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a missing location.
     */
    public MapTrackExtraPointData fetch(DidiLocationWrapper wrapper) {
        if (wrapper == null || wrapper.location == null) {
            return null;
        }
        // Only the source field is set; every other field of the built message is left unset.
        return new MapTrackExtraPointData.Builder()
                .original_loc_source(wrapper.location.getProvider())
                .build();
    }
}
