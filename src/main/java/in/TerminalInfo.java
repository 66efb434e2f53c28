/*
 * Supplies a device key and a terminal id as strings.
 */
package in;

public interface TerminalInfo {

    String getDeviceKey();

    String getTerminalId();
}
