/*
 * Two conversions per plug-in: a card bundle flattened into a map, and a router bundle rebuilt as
 * a card bundle.
 */
package bundle;

import android.os.Bundle;

import java.util.Map;

/**
 * A plug-in's converter between the router's bundle and the bundle of the card it opens, found by
 * the plug-in's alias.
 */
public interface BundleInterceptor {

    Map<String, Object> toMap(Bundle cardBundle);

    Bundle toCardBundle(Bundle routerBundle);
}
