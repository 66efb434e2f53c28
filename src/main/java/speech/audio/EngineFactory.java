/*
 * Maps an engine type name to an AsrEngine: only "asr2v" produces an engine, any other type gives
 * null, and extra is ignored.
 */
package speech.audio;

import android.content.Context;

import engine.AsrEngine;

public class EngineFactory {
  public static final AsrEngine createEngine(Context context, String type, String extra) {
    if ("asr2v".equals(type)) {
      return new asr.Asr2vEngine(context);
    }
    return null;
  }

  public static final AsrEngine createEngineDefault(Context context, String type) {
    return createEngine(context, type, null);
  }
}
