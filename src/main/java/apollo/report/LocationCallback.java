/*
 * Adapts the SDK's location listener interface to LocationDispatcher, passing each location change
 * to the dispatcher that created it.
 */
package apollo.report;

import com.didi.sdk.business.api.LocationApi;

public class LocationCallback implements LocationApi.LocationListener
{
    public final LocationDispatcher outer;

    public LocationCallback(LocationDispatcher outer) {
        this.outer = outer;
    }

    @Override
    public void onLocationChanged(LocationApi.LocationInfo ann) {
        LocationDispatcher.dispatchLocation(outer, ann);
    }
}
