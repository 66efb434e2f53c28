/*
 * Lifecycle contract for a module: init, then release, each given a Context.
 */
package app.init2;

import android.content.Context;

public interface BrickModule {

    void init(Context context);

    void release(Context context);
}
