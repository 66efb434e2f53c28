/*
 * Collects location fixes between analysis passes and judges whether they look like a ride. Fixes
 * are kept only if accurate enough, and filterLocations checks their speeds against the configured
 * bounds, storing the verdict in riding for isRiding to report.
 */
package ride.safety;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.ILocation;

import java.util.ArrayList;
import java.util.List;

public class LocationBuffer {
    public boolean riding;
    public List<ILocation> locations = new ArrayList<>(10);

    public void clear() {
        locations.clear();
    }

    public void add(ILocation location) {
        // Smaller accuracy values pass; null fixes and fixes above the configured limit (default
        // 25) are dropped.
        if (location != null && location.getAccuracy() <= RideConfig.getInstance().getAccuracy()) {
            locations.add(location);
        }
    }

    public boolean isRiding() {
        return riding;
    }

    @NonNull
    public List<ILocation> filterLocations() {
        riding = true;
        if (!locations.isEmpty()) {
            double totalSpeed = 0;
            for (ILocation location : locations) {
                // Speeds are in m/s, and times 3.6 gives km/h; one fix above the maximum marks the
                // batch as not riding, but its list is still returned.
                if (location.getSpeed() * 3.6 > RideConfig.getInstance().getSpeedMax()) {
                    riding = false;
                }
                totalSpeed += location.getSpeed() * 3.6;
            }
            double average = totalSpeed / locations.size();

            // 判定速度均值是否低于下限
            if (average < RideConfig.getInstance().getSpeedMin()) {
                riding = false;
                return new ArrayList<>();
            }
        } else {
            riding = false;
        }
        // Returns the internal list itself, so a caller that sorts it reorders the buffer.
        return locations;
    }

}
