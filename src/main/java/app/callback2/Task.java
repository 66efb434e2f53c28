/*
 * A single-method interface, so any lambda without arguments can serve as a Task.
 */
package app.callback2;

/**
 * A single unit of work with no argument and no result.
 */
public interface Task {
    void execute();
}
