// Stand-in for the speech SDK's synthesizer settings class of this name (the engine and its settings can't be
// had): no member is read; app-m's app/speech/model/AudioQueue only keeps the one it is given.
package com.didi.speechsynthesizer.config;

public class fiftynineeokcbje_2 {
}
