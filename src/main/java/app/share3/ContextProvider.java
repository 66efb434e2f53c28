/*
 * Lets a caller hand over the Android Context that dependent code should use.
 */
package app.share3;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
