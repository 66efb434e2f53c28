/*
 * Stand-in for the navigation engine's swig enum of temporary voice kinds (the engine's native half is not here): the app only hands one on.
 */
package com.didi.hawiinav.swig;

public final class RGTemporaryVoiceTypeEnum {
}
