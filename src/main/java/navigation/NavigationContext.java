/*
 * Both are plain static fields that start as null and are written and read directly by any code
 * using the class.
 */
package navigation;

import com.didi.map.outer.model.LatLng;

/**
 * The navigation's process-wide context (static): the car's latest position and the extra
 * information (the version tag) that goes with navigation requests.
 */
public class NavigationContext {
    public static LatLng carpos;
    public static String extraInfo;
}
