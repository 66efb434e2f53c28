package com.didi.aoe.bankocr.model.pojo;

/**
 * Stand-in for the bank card OCR SDK's card detection result (the recogniser is not here): the scan
 * config's detection filters only take it as their type.
 */
public class DetectInfo {
}
