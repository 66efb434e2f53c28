/*
 * Callback that receives a coordinate pair and its address text together with a context.
 */
package df0;

import android.content.Context;

public interface AddressCallback {
    void onAddress(Context context, double lat, double lng, String address);
    
    /**
     * Disabled by default; an implementation must override this to report true.
     */
    default boolean isEnabled() {
        return false;
    }
}
