/*
 * Holds the protocol name constant and four logging methods whose bodies are empty, so every call
 * discards its message.
 */
package bt;

public class BtProtocol {

    public static final String PROTOCOL_NAME = "BT Protocol";

    // Minimal logging stubs
    public static void logDebug(String msg) {}
    public static void logInfo(String msg) {}
    public static void logWarning(String msg) {}
    public static void logError(String msg) {}
}
