package com.didi.sdk.audiorecorder.model;

/**
 * The result of one recording, handed to the recorder's result listener (no file reads a member of
 * it).
 */
public class RecordResult {
}
