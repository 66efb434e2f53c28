/*
 * Measures wall-clock time from construction until stop() is called, using
 * System.currentTimeMillis, so a change to the system clock shifts the result.
 */
package app.timing;

/**
 * 秒表
 */
public class Stopwatch {

    /**
     * Stays 0 until stop() runs. Each later call to stop() overwrites it with the time elapsed
     * since construction.
     */
    public long elapsedMillis;
    public String label;
    public long startTime;

    public Stopwatch(String label) {
        this.label = label;
        startTime = System.currentTimeMillis();
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public String getLabel() {
        return label;
    }

    public void stop() {
        elapsedMillis = System.currentTimeMillis() - startTime;
    }
}
