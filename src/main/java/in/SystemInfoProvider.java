/*
 * Supplies the device brand, OS version and OS name as strings.
 */
package in;

public interface SystemInfoProvider {

    String getBrand();

    String getOsVersion();

    String getOS();
}
