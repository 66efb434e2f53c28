// Stand-in for the KOOM heap-dump library's trigger reason (the library is not served): only the
// type of a dump's reason, which the app's heapdump/DumpListener hands on; no line reads one.
package com.kwai.koom.javaoom.monitor;

public class TriggerReason {

    /** Why a heap dump was taken. */
    public static class DumpReason {
    }
}
