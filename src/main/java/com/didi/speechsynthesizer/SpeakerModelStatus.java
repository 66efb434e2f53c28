/*
 * Lists the four states of a speaker voice model, each with an int code and a Chinese description;
 * fromCode turns a stored code back into its constant by scanning values() in declaration order.
 */
package com.didi.speechsynthesizer;

public enum SpeakerModelStatus {
    /**
     * 使用中
     */
    MODEL_STATUS_USED(0, "使用中"),

    /**
     * 已下载
     */
    MODEL_STATUS_DOWNLOADED(1, "已下载"),

    /**
     * 未下载
     */
    MODEL_STATUS_NOT_DOWNLOADED(2, "未下载"),

    /**
     * 正在下载
     */
    MODEL_STATUS_DOWNLOADING(3, "下载中");

    /**
     * 默认发音人名称
     */
    public static final String TTS_DEFAULT_NAME = "ttsdefault";

    private final int code;
    private final String desc;

    SpeakerModelStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Codes 0 to 3 map to a constant; any other code, such as 7, throws IllegalArgumentException
     * instead of returning null, so callers reading saved codes must catch it.
     */
    public static SpeakerModelStatus fromCode(int code) {
        for (SpeakerModelStatus status : SpeakerModelStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        throw new IllegalArgumentException("无效的模型状态码：" + code);
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
