package com.didi.sdk.business.core.broadorder.api;

/**
 * How the broadcast-order business is set up by the app.
 */
public class BroadOrderBusinessConfig {
}
