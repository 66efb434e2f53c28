/*
 * One-method callback that receives the CollectResult when a collection finishes.
 */
package ye;

import com.didi.safety.onesdk.CollectResult;

/**
 * The business side's callback of a collection's result, told on the main thread.
 */
public interface CollectCallback {
    void onResult(CollectResult result);
}
