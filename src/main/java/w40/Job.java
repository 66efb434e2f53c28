/*
 * A unit of work to execute, paired with a long interval value.
 */
package w40;

public interface Job {

    void execute();

    long getInterval();
}
