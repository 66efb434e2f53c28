package com.didi.aoe.bankocr.model;

/**
 * Stand-in for the bank card OCR SDK's recognition result (the recogniser is not here): the scan
 * config's recognition filters only take it as their type.
 */
public class RecongnitionInfo {
}
