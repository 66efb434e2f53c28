/*
 * Read-only view of a trace: its timestamp, sampling flag and name.
 */
package trace.api;

public interface TraceInfo {

    long getTimestamp();

    boolean isSampled();

    String getName();

}
