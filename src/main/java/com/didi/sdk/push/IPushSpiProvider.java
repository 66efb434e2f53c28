package com.didi.sdk.push;

/**
 * Base of the push module's SPI providers (push.api.PushStatusProvider), by which they are looked up.
 */
public interface IPushSpiProvider {
}
