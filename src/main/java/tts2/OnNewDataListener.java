/*
 * Callback passed through setOnNewDataListener; each call gives a byte buffer and a length.
 */
package tts2;

/**
 * PCM
 * 当前设置为数据回调
 */
public interface OnNewDataListener {
    int onNewData(byte[] data, int len);
}
