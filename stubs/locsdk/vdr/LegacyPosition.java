package locsdk.vdr;

/**
 * Stand-in of the VDR engine's position from a Bluetooth receiver's sensors (the engine is not
 * available here): type only, as the providers hand it on to the engine.
 */
public class LegacyPosition {
}
