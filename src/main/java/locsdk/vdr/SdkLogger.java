package locsdk.vdr;

/**
 * The VDR log (VdrLogger) under the name the fused-location providers call.
 */
public class SdkLogger extends VdrLogger {
}
