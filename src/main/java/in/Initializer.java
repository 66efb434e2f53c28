/*
 * Declares a single init step that receives an Android Context.
 */
package in;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
