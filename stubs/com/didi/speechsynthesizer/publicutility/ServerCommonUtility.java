// Stand-in for the speech SDK's byte helpers for its server's answers (see SpeechSynthesizer): where a marker
// stands in an answer, and a range of its bytes.
package com.didi.speechsynthesizer.publicutility;

import java.util.Arrays;

public final class ServerCommonUtility {
    private ServerCommonUtility() {
    }

    /** The first index at or after from where marker stands in data, or -1. */
    public static int indexOf(byte[] data, byte[] marker, int from) {
        for (int i = Math.max(from, 0); i <= data.length - marker.length; i++) {
            int j = 0;
            while (j < marker.length && data[i + j] == marker[j]) {
                j++;
            }
            if (j == marker.length) {
                return i;
            }
        }
        return -1;
    }

    /** The bytes of data from index from up to, not including, index to. */
    public static byte[] copyBytesOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }
}
