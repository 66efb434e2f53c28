// Stand-in for the eID card reader SDK's device info (the SDK can't be had here): the type that
// the eID engine's contract (app/ralbetix/OcrEngine.getDeviceSn) takes. Type only.
package app.sdk;

public class DeviceInfo {
}
