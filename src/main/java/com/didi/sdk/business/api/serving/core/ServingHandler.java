package com.didi.sdk.business.api.serving.core;

/**
 * The order that the trip recorder records for, as the serving business hands it over.
 */
public interface ServingHandler {
}
