/*
 * Empty interface marked with SdkApi; it declares no methods or constants.
 */
package app.driverapi;

@annotation.SdkApi
public interface DriverApiMarker {
}
