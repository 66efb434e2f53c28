/*
 * Holds a location fix, its navigation attach result and an active flag.
 */
package j3;

import ca.LocationFix;
import ca.NavigationAttachResult;

public class LocationState {
    public LocationFix fix;
    public NavigationAttachResult location;
    public boolean active;
}
