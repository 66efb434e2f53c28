/*
 * Creates a new AudioFocusRequest builder for the given focus gain type.
 */
package i6;

import android.media.AudioFocusRequest;

public final class AudioFocusBuilderFactory {

    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
