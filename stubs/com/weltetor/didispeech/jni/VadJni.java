package com.weltetor.didispeech.jni;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the speech engine's native voice activity detector (JNI), whose library does not
 * exist here. With no model every frame counts as voice: the audio sent in is read back out as
 * the post data unchanged. Codes are 0 for success, -1 before create/init.
 */
public final class VadJni {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean created;
    private boolean inited;

    public void setParams(int startFrames, int endFrames) {
    }

    public synchronized int create() {
        created = true;
        return 0;
    }

    public synchronized int init(int sampleRate, int mode) {
        if (!created || sampleRate <= 0) {
            return -1;
        }
        inited = true;
        return 0;
    }

    public synchronized int sendData(byte[] pcm) {
        if (!inited) {
            return -1;
        }
        pending.write(pcm, 0, pcm.length);
        return 0;
    }

    /** Copies up to len bytes of the audio sent so far into out; returns how many. */
    public synchronized int readPostData(byte[] out, int len) {
        byte[] all = pending.toByteArray();
        int n = Math.min(Math.min(len, out.length), all.length);
        System.arraycopy(all, 0, out, 0, n);
        pending.reset();
        pending.write(all, n, all.length - n);
        return n;
    }

    public synchronized int release() {
        created = false;
        inited = false;
        pending.reset();
        return 0;
    }
}
