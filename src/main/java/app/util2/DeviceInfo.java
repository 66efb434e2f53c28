/*
 * getName returns null here, so no device name is ever read.
 */
package app.util2;

public class DeviceInfo {

    public String getName() {
        return null;
    }
}
