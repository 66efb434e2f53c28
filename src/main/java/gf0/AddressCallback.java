/*
 * Receives an address operation's outcome: an IOException on failure, or an AddressResult.
 */
package gf0;

import java.io.IOException;

public interface AddressCallback {
    void onFailure(IOException e);

    void onSuccess(AddressResult result);
}
