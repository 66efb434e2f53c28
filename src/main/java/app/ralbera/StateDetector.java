/*
 * Component API declaring a single detect call with a Context and int.
 */
package app.ralbera;

import android.content.Context;

@annotations.ComponentApi
public interface StateDetector {
    void detect(Context context, int from);
}
