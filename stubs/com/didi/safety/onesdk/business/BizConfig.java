package com.didi.safety.onesdk.business;

/**
 * Stand-in for the face SDK's business config of a collection (the face SDK is not here); the app
 * only keeps it.
 */
public class BizConfig {
}
