package com.didi.safety.onesdk.business.model;

/**
 * Stand-in for the face SDK's random face-position settings of a collection (the face SDK is not
 * here): a bare type that the quality report carries; no line reads a member.
 */
public class RandomPositionParam {
}
