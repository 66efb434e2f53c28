/*
 * A fixed set of collection outcomes, each pairing a code with a message and exposed as shared
 * constants. The numbers run one by one upward from SUCCESS through NET_EXCEPTION. Because the
 * class extends MarkError, these outcomes can travel wherever that type is expected.
 */
package ye;

import errors.MarkError;

/**
 * How a collection (or a frame's mark request) ended: a code and its message. No line of the app
 * tells the numbers; success is 100000, as the app's other services answer it.
 */
public class ResultCode extends MarkError {
    public static final ResultCode SUCCESS = new ResultCode(100000, "success");
    public static final ResultCode STATE_EXCEPTION = new ResultCode(100001, "state exception");
    public static final ResultCode GLOBAL_BIOMETRIC_CHANGED = new ResultCode(100002, "biometric changed");
    /** The ways a check ends without a result: the user left, the business stopped it, the page went away. */
    public static final ResultCode USER_CANCEL = new ResultCode(100003, "user cancel");
    public static final ResultCode BUSINESS_CANCEL_ACTIVELY = new ResultCode(100004, "business cancel");
    public static final ResultCode ACTIVITY_DESTROY = new ResultCode(100005, "activity destroyed");
    /** The server could not be reached, or answered no result. */
    public static final ResultCode NET_EXCEPTION = new ResultCode(100006, "network exception");

    /**
     * Public and final, so a constant's code and message cannot change after construction.
     */
    public final int code;
    public final String message;

    /**
     * The constructor is public, so codes outside these constants can also be made.
     */
    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
