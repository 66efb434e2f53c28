package com.didichuxing.apollo.sdk.log;

/**
 * Wraps one error message; the message is never null after construction.
 */
public class ApolloErrorLog {

    public String message = "";

    public ApolloErrorLog(String message) {
        // A null message keeps the empty default.
        if (message != null) {
            this.message = message;
        }
    }

    public String getMessageKey() {
        return "error_msg";
    }

    public String getMessage() {
        // Guards against the public field being set to null after construction.
        return message == null ? "" : message;
    }

    /** getMessageKey by the name the log's reporters use. */
    public String getErrorKey() {
        return getMessageKey();
    }

    /** getMessage by the name the log's reporters use. */
    public String getErrorValue() {
        return getMessage();
    }
}
