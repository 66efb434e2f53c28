/*
 * Single-method contract that reports the API version as an integer.
 */
package app.driverapi;

@annotation.SdkApi
public interface VersionProvider {

    /**
     * @return api版本
     */
    int getVersion();
}
