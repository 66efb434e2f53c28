/*
 * Declares a getter for an address string, looked up with an Android Context.
 */
package in;

import android.content.Context;

public interface AddressProvider {
    String getAddress(Context context);

}
