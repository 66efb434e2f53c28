package callback;

/**
 * Receives recording state changes and raw recorded bytes.
 */
public interface AudioDataListener {
    /**
     * 录音状态回调
     * @param recording 是否正在录音
     * @param errno 错误码
     */
    void onAudioState(boolean recording , int errno);
    /**
     * 返回的录音字节数据
     * @param data 音频数据
     * @param isInit 是否为SDK初始化 true 初始化
     */
    void onAudioData(byte[] data,boolean isInit);
}
