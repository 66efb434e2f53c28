package asr.config;

public interface PcmBufferConfig {
    /**
     * Interface fields are implicitly static and final, so this value is a fixed constant of 320
     * bytes.
     */
    public static int mDataSize = 320;

    /** 错误源接口 */
    public interface ErrorSource {
        void setErrorListener(ErrorCallback callback);
    }

    /** 错误回调接口 */
    public interface ErrorCallback {
        void onError(int errno, String errorMsg);
    }

    /**
     * PCM缓冲处理器接口
     * 定义PCM数据处理的通用行为
     */
    public interface BufferProcessor {
        // 类级缓冲变量
        byte[] mRefBuffer = new byte[PcmBufferConfig.mDataSize];
        /**
         * Interface fields are static, so these two buffers are single arrays shared by every
         * implementation and every thread.
         */
        byte[] mAlgBuffer = new byte[PcmBufferConfig.mDataSize];
        /**
         * 设置PCM反馈回调
         */
        void setPcmFeedCallback(PcmBufferConfig.PcmFeedCallback callback);

        /**
         * Unlike setPcmFeedCallback, this adds a callback beside any already set.
         */
        void addPcmFeedCallback(PcmBufferConfig.PcmFeedCallback pcmFeedCallback);

        /**
         * 处理音频帧
         * @param data 原始PCM数据
         * @param len 数据长度
         */
        void processFrame(byte[] data, int len);
    }

    /**
     * PCM反馈回调接口
     * 用于通知处理后的数据
     */
    public interface PcmFeedCallback {
        /**
         * PCM数据反馈
         * @param data 处理后的PCM数据
         * @param len 数据长度
         */
        void onPcmFeed(byte[] data, int len);
    }
}
