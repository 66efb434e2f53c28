/*
 * Contract for objects that report a minimum and a maximum count.
 */
package df0;

public interface CountRange {
    int getMaxCount();

    int getMinCount();
}
