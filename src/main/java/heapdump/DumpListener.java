/*
 * Callbacks reporting the start, end or cancellation of a heap dump.
 */
package heapdump;

import com.kwai.koom.javaoom.monitor.TriggerReason;

public interface DumpListener {
    void onDumpStart(TriggerReason.DumpReason reason);

    void onDumpEnd(TriggerReason.DumpReason reason);

    void onDumpCancel();
}
