/*
 * Defines the string keys under which voice and recognition settings are passed as extras, plus
 * three integer codes. It holds no state and has no methods.
 */
package asr.config;

public class VoiceIntentExtras {

    public static final String EXTRA_APP_PARAM = "app_param";
    /**
     * The field name differs from its key string "xtype", so always reference the constant rather
     * than retyping the key.
     */
    public static  final String app_version = "xtype";

    public static  final String close_type = "type";
    public static  final String order_id = "order_id";

    public static  final String EXTRA_SESSION_ID = "app_sessionid";


    public static  final String EXTRA_NEW_ASR_URL = "asr_url";


    public static  final String USE_WS = "use_ws";
    public static  final String VAD_IS_ON = "vad_is_on";

    public static  final String MIC_IS_USED = "useMic";
    public static  final String VAD_CONFIG = "vadConfig";

    /**
     * These three codes are distinct ints (0, 1, 2); keep any new code distinct from them.
     */
    public static  final int type_endTime = 0;
    public static  final int type_wakeUp = 1;
    public static  final int type_other = 2;

    public static final String EXTRA_PID = "pid";

    public static final String EXTRA_CALLER = "caller";
    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_LANGUAGE = "language";

    public static final String EXTRA_KEYWORDS = "keywords";

    public static final String EXTRA_URL = "url";
    public static final  String EXTRA_USE_ASR_PRE_ENV = "use_asr_pre_env";
    public static final String NEW_ASR_DOMAIN = "new_asr_domain";
    /**
     * Both timeout key names end in _ms, which marks millisecond values.
     */
    public static final String EXTRA_SILENCE_TIMEOUT_MS = "silence_timeout_ms";
    public static final String EXTRA_COLD_START_TIMEOUT_MS = "cold_start_timeout_ms";
}
