package com.didichuxing.alphaonesdk.databean;

/**
 * Stand-in for the detection SDK's model data of a detection (the SDK and its models are not
 * here): type only, as no line reads a member.
 */
public class DetectModel {
}
