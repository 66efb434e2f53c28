package com.didi.safety.onesdk.business;

/**
 * Stand-in for the face SDK's controller of a guide page's views (the face SDK is not here); the
 * app only hands it on.
 */
public class ViewController {
}
