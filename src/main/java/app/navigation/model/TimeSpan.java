/*
 * Holds a start time, an end time and a done flag, each with a getter and a setter. Both times
 * start at -1 and done starts false, and nothing checks that the end follows the start.
 */
package app.navigation.model;

public class TimeSpan {
    public long startTime = -1;
    public long endTime = -1;
    public boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
