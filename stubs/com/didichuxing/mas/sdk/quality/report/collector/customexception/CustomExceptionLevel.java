// Stand-in for the APM SDK's custom exception levels (outside code that cannot be had here): the
// levels that quality/exception/CustomExceptionService reports with.
package com.didichuxing.mas.sdk.quality.report.collector.customexception;

public enum CustomExceptionLevel {
    INFO,
    WARN,
    ERROR,
    CRITICAL
}
