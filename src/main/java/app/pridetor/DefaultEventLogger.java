/*
 * Event logger that turns each event into a LoggerParam and hands it to the shared EventTracker.
 * Every log call funnels through createParam, which stamps the instance's token, business code,
 * sequence id and current session id; detail and extra maps or JSON objects are serialized, with a
 * missing one written as an empty JSON object. init must run after AppContextHolder holds a
 * context, since it passes that context to the tracker.
 */
package app.pridetor;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import tracker.EventTracker;
import util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DefaultEventLogger implements EventLogger {

  public String bizCode;
  public final String trackerName;
  public String token;
  public String seqId;
  public String sessionId;
  public String pageName;
  public final String appKey;

  public DefaultEventLogger(String bizCode, String token, String sessionId, final String appKey,
      final String trackerName) {
    this.bizCode = bizCode;
    this.token = token;
    // One random sequence id per logger instance, shared by every event it logs.
    seqId = UUID.randomUUID().toString();
    this.sessionId = sessionId;
    this.appKey = appKey;
    this.trackerName = trackerName;
  }

  @Override
  public void init() {
    // 注册tracker
    EventTracker.getInstance().setTrackerName(trackerName);
    EventTracker.getInstance().init(AppContextHolder.getAppContext(), sessionId, appKey);
  }

  @Override
  public void logEvent(String eventId) {
    // logEvent and logEventWithDetail delegate down to logEventWithExtra, so all map-based logging
    // ends in one place.
    logEventWithDetail(eventId, null);
  }

  @Override
  public void flush() {
    EventTracker.getInstance().flush();
  }

  @Override
  public void logEventWithExtra(String eventId, Map<String, Object> eventDetail,
      Map<String, Object> extra) {
    LoggerParam param = createParam(eventId);
    if (eventDetail != null) {
      param.eventDetail = JsonUtils.mapToJsonString(eventDetail);
    } else {
      param.eventDetail = "{}";
    }
    if (extra != null) {
      param.extra = JsonUtils.mapToJsonString(extra);
    } else {
      param.extra = "{}";
    }
    // 格式化数据, 然后打日志
    EventTracker.getInstance().log(param);
  }

  @Override
  public void logEventWithDetail(String eventId, Map<String, Object> detailMap) {
    logEventWithExtra(eventId, detailMap, null);
  }

  @Override
  public void setSessionId(String sessionId) {
    // The field and the tracker are updated together so params built later carry the same session
    // id the tracker uses.
    this.sessionId = sessionId;

    EventTracker.getInstance().setSessionId(sessionId);
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  @Override
  public void logErrorCode(String eventId, int errono) {
    HashMap<String, Object> m = new HashMap<>();
    // The error number is logged as a detail map with the single key code; for example errono 500
    // becomes the map {code=500}.
    m.put("code", errono);
    logEventWithDetail(eventId, m);
  }

  public final LoggerParam createParam(String eventId) {
    LoggerParam param = new LoggerParam();
    param.token = token;
    param.bizCode = bizCode;
    param.seqId = seqId;
    param.channel = "1";
    param.eventId = eventId;
    param.sessionId = sessionId;
    return param;
  }

  @Override
  public void logEventWithJson(String eventId, JSONObject eventDetail, JSONObject extra) {
    LoggerParam param = createParam(eventId);
    if (eventDetail != null) {
      param.eventDetail = eventDetail.toString();
    } else {
      param.eventDetail = "{}";
    }
    if (extra != null) {
      param.extra = extra.toString();
    } else {
      param.extra = "{}";
    }
    // 格式化数据, 然后打日志
    EventTracker.getInstance().log(param);
  }
}
