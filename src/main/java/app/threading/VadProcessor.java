/*
 * Wraps one VadJni instance. The constructor sets its parameters and creates it for a sample rate,
 * process sends a PCM buffer and reads post data back, and stop releases it. All three are
 * synchronized, and the stopped flag makes process return 0 after stop until initVad runs again.
 */
package app.threading;

import com.weltetor.didispeech.jni.VadJni;

import pg0.NorroNex;

public final class VadProcessor {

    public final VadJni vad = new VadJni();
    public volatile boolean stopped = true;

    public VadProcessor(int sampleRate) {
        vad.setParams(5, 60);
        initVad(sampleRate);
    }

    /**
     * 把音频送入 VAD，并取回处理后的数据。
     */
    public synchronized int process(byte[] pcmBuf, byte[] postDataRet, int postLen) {
        int sendRet;
        int VAD_RET;
        if (stopped) {
            return 0;
        }
        sendRet = vad.sendData(pcmBuf);
        // A non-zero send code is returned as is; otherwise the result of readPostData is
        // returned.
        if (sendRet == 0) {
            VAD_RET = vad.readPostData(postDataRet, postLen);
            return VAD_RET;
        } else {
            NorroNex.error("send  data is error==" + sendRet);
            return sendRet;
        }
    }

    public final synchronized int initVad(int sampleRate) {
        stopped = false;
        int ret = vad.create();
        if (ret != 0) {
            return ret;
        }
        // The second argument is 4 for 16000 Hz and 0 for any other rate.
        ret = vad.init(sampleRate, sampleRate == 16000 ? 4 : 0);
        return ret;
    }

    public synchronized int stop() {
        stopped = true;
        return vad.release();
    }
}
