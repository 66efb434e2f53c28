/*
 * Stand-in for the eID card reader SDK's read result (the SDK and its card reader are not here):
 * the app's callbacks only hand it on.
 */
package com.eidlink.ralbetix.sdk.bean;

public class EidlinkResult {
}
