/*
 * A flow runs each step by calling onCreate, which hands over the listener for its result, and
 * later onDestroy.
 */
package core;

import android.content.Context;
import android.os.Bundle;

/**
 * One step of a verification flow: created with its parameters and the listener it reports its
 * result to, and destroyed when the flow moves on.
 */
public interface Component {
    void onCreate(Context context, Bundle params, ComponentListener listener);

    void onDestroy();
}
