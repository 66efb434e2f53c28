/*
 * One switch, read and written directly by the reader's classes.
 */
package d70;

/**
 * Settings of the eID reader shared by its classes: whether its log is also written to a file.
 */
public final class EidConfig {
    public static boolean logToFile = false;

    private EidConfig() {
    }
}
