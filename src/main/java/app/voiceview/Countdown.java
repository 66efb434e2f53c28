/*
 * Contract for something that reports its remaining time and can restart its timeout.
 */
package app.voiceview;

public interface Countdown {

    long getRemainingTime();

    void resetTimeout();
}
