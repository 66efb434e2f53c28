package com.didi.aoe.didivdr;

/**
 * Stand-in for the AOE SDK's VDR entry (the AOE on-device inference SDK is not here): only the
 * model versions that the VDR's TCN configuration table names.
 */
public class AoeSDK {

    /** The TCN model versions the SDK can load. */
    public enum Version {
        NINTH_MODEL,
        TENTH_MODEL
    }
}
