/*
 * Keeps a deprecated static logging API available, with level-named methods in plain, tagged, map
 * and throwable forms. Every method body is empty, so calls compile and return without writing
 * anything.
 */
package rr;

import java.util.Map;

import sr.LogApiMarker;

@Deprecated
@LogApiMarker
public class LogUtil {
    /**
     * Accepts a tag and varargs, but the arguments are neither read nor stored, so passing null or
     * an empty array has no effect.
     */
    public static void debug(String tag, Object... args) {
    }

    public static void error(String tag, Object... args) {
    }

    public static void wtf(String tag, Object... args) {
    }

    public static void critical(String tag, Object... args) {
    }

    /**
     * Tagged variants add a subTag after the tag; like the rest, they ignore all of their
     * arguments.
     */
    public static void noticeTagged(String tag, String subTag, Object... messages) {
    }

    public static void info(String tag, Object... args) {
    }

    public static void infoTagged(String tag, String subTag, Object... messages) {
    }

    public static void warn(String tag, Object... args) {
    }

    public static void warnTagged(String tag, String subTag, Object... messages) {
    }

    public static void verbose(String tag, Object... args) {
    }

    public static void debugTagged(String tag, String subTag, Object... messages) {
    }

    public static void errorTagged(String tag, String subTag, Object... messages) {
    }

    public static void wtfTagged(String tag, String subTag, Object... messages) {
    }

    public static void criticalTagged(String tag, String subTag, Object... messages) {
    }

    public static void verboseTagged(String tag, String subTag, Object... messages) {
    }

    public static void fatal(String tag, Object... messages) {
    }

    public static void fatalTagged(String tag, String subTag, Object... messages) {
    }

    public static void trace(String tag, Object... messages) {
    }
    public static void traceTagged(String tag, String subTag, Object... messages) {
    }

    /**
     * Has the same empty body as debug, so callers see no difference between the two.
     */
    public static void debugVarargs(String tag, Object... args) {
    }

    /**
     * Map variants accept any Map type and never iterate it, so a null or empty map changes
     * nothing.
     */
    public static void debugMap(String tag, Map<?, ?> map) {
    }

    public static void debugTaggedMap(String tag, String subTag, Map<?, ?> map) {
    }

    public static void infoMap(String tag, Map<?, ?> map) {
    }

    public static void infoTaggedMap(String tag, String subTag, Map<?, ?> map) {
    }

    public static void warnMap(String tag, Map<?, ?> map) {
    }

    public static void warnTaggedMap(String tag, String subTag, Map<?, ?> map) {
    }

    public static void verboseMap(String tag, Map<?, ?> map) {
    }

    public static void traceMap(String tag, Map<?, ?> map) {
    }

    public static void traceTaggedMap(String tag, String subTag, Map<?, ?> map) {
    }

    public static void verboseTaggedMap(String tag, String subTag, Map<?, ?> map) {
    }

    /**
     * Throwable variants neither log nor rethrow the error, so any error passed here is silently
     * dropped.
     */
    public static void debugError(String tag, Throwable error) {
    }

    public static void warnThrowable(String tag, Throwable error) {
    }

    public static void infoThrowable(String tag, Throwable error) {
    }
    public static void debugTaggedThrowable(String tag, String subTag, Throwable error) {
    }

    public static void errorTaggedThrowable(String tag, String subTag, Throwable error) {
    }

    public static void verboseThrowable(String tag, Throwable error) {
    }

    public static void traceThrowable(String tag, Throwable error) {
    }

    public static void verboseTaggedThrowable(String tag, String subTag, Throwable error) {
    }

    /**
     * Carries no level in its name; like the other tagged throwable methods, it does nothing.
     */
    public static void taggedThrowable(String tag, String subTag, Throwable error){
    }

    public static void warnTaggedThrowable(String tag, String subTag, Throwable error){
    }
}
