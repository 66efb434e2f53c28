/*
 * Reports a marking outcome: a MarkResult with mark, message and JPEG bytes, or a MarkError.
 */
package callback;

import errors.MarkError;

public interface MarkCallback {
    void onSuccess(MarkResult markResult);

    void onFailure(MarkError markError);

    class MarkResult {
        //标记结果，默认为-2
        public int mark = -2;
        public String message;
        public byte[] markJpg;
    }
}
