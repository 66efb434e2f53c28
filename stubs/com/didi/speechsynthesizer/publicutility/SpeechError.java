// Stand-in for the speech SDK's error (see SpeechSynthesizer): the stand-in engine reports none.
package com.didi.speechsynthesizer.publicutility;

public class SpeechError {
}
