package com.didi.sdk.business.api.broadorder;

/**
 * Marks a screen on which the driver may be offered new orders (broad orders) while it shows.
 */
public interface BroadOrderAware {
}
