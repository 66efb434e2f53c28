package listener;

import callback.JpgCallback;

/**
 * Receives jpg results.
 */
public interface JpgListener {
    /**
     * Receives a jpg result.
     *
     * @param jpgResult the result
     */
    void onResult(JpgCallback.JpgResult jpgResult);
}
