package result;

/**
 * The outcome of a check as a code (for the address parameters: 1 fine, 2 no parameters, 5 no
 * current address, 8 no target address).
 */
public class CheckResult2 {

    public final int code;

    public CheckResult2(int code) {
        this.code = code;
    }
}
