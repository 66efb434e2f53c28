/*
 * One static, non-volatile field, written by setProcess; the last call wins.
 */
package f00;

/**
 * The face check's config: the name of the process it runs in.
 */
public final class ConfigHolder {

    private static String process;

    private ConfigHolder() {
    }

    public static void setProcess(String processName) {
        process = processName;
    }
}
