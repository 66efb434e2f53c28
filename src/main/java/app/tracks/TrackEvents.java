/*
 * String keys that name tracking events, such as sensor and jolt triggers, phone call begin and
 * end, fatigue and server-side speeding, service start and stop, HTTP results and retries, and
 * heartbeats. Fields of an interface are implicitly public, static and final, so code can read
 * them as TrackEvents.X or use them directly after implementing the interface. No logic lives
 * here, only the key values.
 */
package app.tracks;

public interface TrackEvents {

    String TRACK_JOLT_TRACKER_TRIGGER = "tracks_jolt_tracker_trigger";
    String TRACKS_SENSOR_TRACKER_TRIGGER_CK = "tracks_sensor_tracker_trigger_ck";
    String TRACK_PHONE_CALL_REPORT_CK = "tracks_phone_call_report_ck"; // 事件标识：电话CK

    String SENSOR_UNSUPPORTED = "tracks_sensor_unsupported"; // 事件标识：不支持sensor

    String PHONE_CALL_BEGIN_TRIGGER = "tracks_call_begin_trigger"; // 事件标识：电话开始上报
    String PHONE_CALL_END_TRIGGER = "tracks_call_end_trigger"; // 事件标识：电话结束上报
    String TRACK_PLAY_PHONE_REPORT_CK = "tracks_play_phone_report_ck";

    /**
     * The field is named Exception, and its value follows the same tracks_ prefix as most other
     * keys.
     */
    String Exception = "tracks_exception";
    String FATIGUE_TRIGGER = "tracks_fatigue_trigger"; // 事件标识：疲劳驾驶上报
    String TRACK_C_SENSOR_PERFORMANCE = "tracks_c_sensor_performance";
    String SPEEDING_SERVER_TRIGGER = "tracks_server_overspeed_trigger"; // 事件标识：超速服务端上报
    String TRACK_START_SERVICE_CK = "tracks_start_service_ck"; // 启动服务CK上报
    String TRACK_STOP_SERVICE_CK = "tracks_stop_server_ck"; // 停止服务CK上报

    String TRACK_HTTP_RETRY_SUCCESS = "tracks_http_retry_success"; // 重试成功CK上报
    String TRACK_HTTP_RETRY_FAILED = "tracks_http_retry_failure"; // 重试失败CK上报

    String LOC_ACCELERATION_TRIGGER = "tracks_gps_acc_trigger"; // 急加速
    String TRACK_OPEN_SAFETY_BIZ_TYPES_SW = "tracks_open_safety_biz_types_sw";
    String TRACK_RETRY_REQUEST_RESULT_SW = "tracks_retry_request_result_sw";
    String KOP_TIME = "tracks_kop_time";
    String TRACK_HEART_BEAT_REPORT_CK = "tracks_heart_beat_report_ck"; // 心跳包上报

    String SDK_START = "tracks_sdk_start";
    String HTTP_SUCCESS = "tracks_http_success";
    String HTTP_ERROR = "tracks_http_error";
    /**
     * The value starts with tech_ rather than tracks_, so it does not share the prefix of the
     * other keys.
     */
    String DEVICE_WHICH_ENABLE = "tech_tracks_audio_port";
}
