/*
 * Holds one immutable int code for a check's outcome; the constructor stores any value without
 * checking it.
 */
package result;

/**
 * The outcome of a check as a code (for the address parameters: 1 fine, 2 no parameters, 5 no
 * current address, 8 no target address).
 */
public class CheckResult {

    public final int code;

    public CheckResult(int code) {
        this.code = code;
    }
}
