/*
 * Callback that supplies the current DriverStatus for each upload, or null to skip it.
 */
package app.driver.upload;

import com.didi.map.sdk.proto.driver.DriverStatus;

public interface UploadParamGetter {
    DriverStatus getDriverStatus();
}
