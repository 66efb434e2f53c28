/*
 * An immutable holder of one location reference; the location may be null, which
 * MapExtraPointProvider checks for.
 */
package mapextra;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * A location of the location SDK as the map's extra point data is asked for it.
 */
public final class DidiLocationWrapper {
    public final DIDILocation location;

    public DidiLocationWrapper(DIDILocation location) {
        this.location = location;
    }
}
