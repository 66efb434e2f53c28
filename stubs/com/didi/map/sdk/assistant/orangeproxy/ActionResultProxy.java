package com.didi.map.sdk.assistant.orangeproxy;

/**
 * Stand-in for the voice assistant SDK's result of a recognised action (the SDK is not here); the
 * app only hands it on.
 */
public class ActionResultProxy {
}
