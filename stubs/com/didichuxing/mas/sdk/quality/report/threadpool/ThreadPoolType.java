// Stand-in for the quality-monitoring SDK's thread pool kinds (outside code that cannot be had
// here): the kinds that the app's pools (threadpool/) name.
package com.didichuxing.mas.sdk.quality.report.threadpool;

public enum ThreadPoolType {
    CACHED,
    CUSTOM,
    FIXED,
    SCHEDULED,
    SINGLE
}
