/*
 * Single-method callback for a unit of work run through execute().
 */
package df0;

public interface Task {
    void execute();
}
