/*
 * Holds a thread count, starting at 1, and a ceiling, defaulting to 10. The setters store any
 * value without checks, so nothing here keeps threadNumber within maxThreadNumber.
 */
package download2;

public class ThreadConfig {
    public void setMaxThreadNumber(int maxThreadNumber) {
        this.maxThreadNumber = maxThreadNumber;
    }

    public int maxThreadNumber = DEFAULT_MAX_THREAD_NUMBER;
    public int threadNumber = DEFAULT_THREAD_NUMBER; //初始值,1

    public static final int DEFAULT_THREAD_NUMBER = 1;
    public static final int DEFAULT_MAX_THREAD_NUMBER = 10;

    public void setThreadNumber(int threadNumber) {
        this.threadNumber = threadNumber;
    }

    public int getThreadNumber() {
        return threadNumber;
    }

    public int getMaxThreadNumber() {
        return maxThreadNumber;
    }
}
