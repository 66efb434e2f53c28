/*
 * Holds, as string constants, the operation names that identify each remote call the tracker can
 * make: time sync, GPS and GPS-with-IMU heartbeats, journey start and end, driver info, risk,
 * sensor, collision and distraction reports, rule and jolt data queries, and call, point and
 * exemption reports.
 */
package tracker.safety;

/**
 * Fields declared in an interface are implicitly public static final, so each name is a
 * compile-time constant that callers can compare with or use in switch cases.
 */
public interface ApiEndpoints {

    /**
     * kop接入，时间同步
     */
    String API_KOP_TIME = "kop.time";

    /**
     * gps 上传接口
     */
    String API_GPS_UPLOAD = "pf.dss.heatbeat";

    /**
     * gps 与 imu 数据上传接口
     */
    String API_GPS_WITH_IMU_UPLOAD = "pf.dss.heartbeatWithIMU";

    /**
     * 启动事件,行程开始事件上报
     */
    String API_JOURNEY_START = "pf.dss.startJourney";

    /**
     * 司机信息上报
     */
    String API_REPORT_DRIVER_INFO = "pf.dss.reportDriverInfo";

    /**
     * 连续风险行为上报
     */
    String API_REPORT_SERIES_RISK_BEHAVIOR = "pf.dss.reportDrivingRisk";

    /**
     * 风险信息上传
     */
    String API_UPLOAD_RISK_INFO = "pf.dss.uploadRiskInfo";

    /**
     * 风险行为上报接口
     */
    String API_REPORT_RISK_BEHAVIOR = "pf.dss.reportRiskBehavior";

    /**
     * 结束事件,行程结束时的事件上报
     */
    String API_JOURNEY_STOP = "pf.dss.endJourney";

    /**
     * 传感器相关上报
     */
    String API_SENSOR_UPLOAD = "pf.dss.reportSuddenInfo";

    /**
     * 碰撞接口上传
     */
    String API_REPORT_COLLISION = "pf.dss.reportCollision";

    /**
     * 开始上报分心数据
     */
    String API_START_DISTRACTION = "pf.dss.startDistraction";

    /**
     * 结束分心数据上报
     */
    String API_END_DISTRACTION = "pf.dss.endDistraction";

    /**
     * 获取规则信息
     */
    String API_GET_RULE_INFO = "pf.dss.getRuleInfo";

    /**
     * 提交颠簸数据
     */
    String API_REPORT_JOLT = "dss.xuanwu.b.reportBumpAlert";

    /**
     * 获取颠簸数据
     */
    String API_GET_JOLT_DATA = "dss.xuanwu.b.getDrivingWarnDataByLocation";

    /**
     * 打电话、后台的接口
     */
    String API_SAFE_RIDE_CALL = "lj.dss.d.rideSafeCall";

    /**
     * 上传打点信息
     */
    String API_SAFE_RIDE_POINTS = "lj.dss.d.rideSafePoints";

    /**
     * 分心豁免
     */
    String API_DISTRACTION_EXEMPT = "pf.dss.distractionExempt";

}
