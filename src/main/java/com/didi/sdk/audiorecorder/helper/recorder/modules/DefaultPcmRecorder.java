/*
 * A PcmRecorder with no behaviour of its own; its only member is a mutable static flag shared by
 * every reader in the process.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

/**
 * The default PCM recorder that the recorder factory creates. LOG_MODULE_START_FLAG turns on the
 * audio modules' log of each started-state read (off unless a debugging host sets it).
 */
public class DefaultPcmRecorder implements PcmRecorder {
    public static boolean LOG_MODULE_START_FLAG = false;
}
