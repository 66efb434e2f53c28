/*
 * One static method turns a throwable into stack text and a caller's map into a private copy
 * before building the record.
 */
package exceptionrecord;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the record of a custom exception; the throwable is kept as its stack text.
 */
public final class ExceptionRecordFactory {

    private ExceptionRecordFactory() {
    }

    public static ExceptionRecord create(String key, String message, Throwable throwable,
            Map<String, String> customInfo) {
        // A missing throwable gives an empty stack text, never null.
        String stack = throwable == null ? "" : Log.getStackTraceString(throwable);
        // The caller's map is copied, so later changes to it do not reach the record; null becomes
        // an empty map.
        Map<String, String> info = customInfo == null ? new HashMap<>() : new HashMap<>(customInfo);
        return new ExceptionRecord(key, message, stack, info);
    }
}
