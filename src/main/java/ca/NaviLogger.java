/*
 * Logging sink that takes a priority and text; three priority levels are defined as constants 1 to
 * 3.
 */
package ca;

public interface NaviLogger {

    int KEY_PRIORITY = 1;
    int DEBUG_PRIORITY = 2;
    int TEST_PRIORITY = 3;

    void onLog(int priority, String logContent);
}
