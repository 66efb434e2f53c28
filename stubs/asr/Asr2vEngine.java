/*
 * Stand-in for the speech SDK's "asr2v" recognition engine (native, can't be had here): made for
 * a context; no recognition runs.
 */
package asr;

import android.content.Context;

import engine.AsrEngine;

public class Asr2vEngine extends AsrEngine {
    public Asr2vEngine(Context context) {
    }
}
