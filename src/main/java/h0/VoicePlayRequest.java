package h0;

/**
 * 语音播报请求数据:
 * 支持单语音播报和组合播报
 */
public class VoicePlayRequest {

    /**
     * Plain holder; no field is required or validated here.
     */
    public String voiceId;// 语音Id
    public String eventId;// 事件Id
    public String text;// 文本
    public String path;// 语音文件本地路径
    public int type;// 播放组合类型
    public boolean isIncreasePriority;// 是否高优先级


}
