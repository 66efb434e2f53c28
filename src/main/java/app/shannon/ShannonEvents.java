/*
 * Holds string event ids for the capture flow, covering SDK entry and exit, the guide, capture,
 * torch and volume, upload, error and watermark steps. reportEvent sends one id to
 * SafetyEventTracker as a map whose only key is eventid.
 */
package app.shannon;

import com.didi.safety.god.http.SafetyEventTracker;

import java.util.HashMap;
import java.util.Map;

public class ShannonEvents {

    /**
     * The ids are strings and go into the map unchanged, not parsed as numbers.
     */
    public static final String SHANNON_SDK_INIT = "101010";
    public static final String SHANNON_ENTER_SDK_SUCCESS = "101001";
    public static final String SHANNON_ENTER_SDK_FAILED = "101002";
    public static final String SHANNON_GUIDE_PAGE_SHOW = "101012";
    public static final String SHANNON_START_CAPTURE = "101013";     //点击开始识别
    public static final String SHANNON_START_REAL_CAPTURE = "101020";
    public static final String SHANNON_CLICK_CAPTURE_BUTTON = "101021";
    public static final String SHANNON_CLICK_CAPTURE_GUIDE = "101022"; //拍照页面查看引导按钮
    public static final String SHANNON_TORCH_BUTTON_CLICKED = "101023";
    public static final String SHANNON_VOLUME_BUTTON_CLICKED = "101024";
    public static final String SHANNON_CONFIRM_PAGE_SHOWED = "101030";
    public static final String SHANNON_UPLOAD_SUBMT_CLICKED = "101032";
    public static final String SHANNON_UPLOAD_SUCCESS = "101033";   //上传结果成功
    public static final String SHANNON_CARD_CHECK_ACCESSED = "101034";  //卡片检测页
    public static final String SHANNON_ZOOM_IN_CICKED ="101036";
    public static final String SHANNON_ERROR_REPORTED ="101037";

    /**
     * The order here is not numeric (101041 comes before 101040); each name still maps to its own
     * distinct id.
     */
    public static final String SHANNON_RECAPTURE_CLICKED = "101041";//点击重新拍摄
    public static final String SHANNON_QUIT_SDK = "101040";
    public static final String SHANNON_QUIT_SDK_CANCEL_CLICKED = "101042";//弹窗内-继续识别点击事件

    public static final String SHANNON_ADD_WATERMARK_FAILED ="101051";  //水印渲染失败

    /**
     * 上报自定义事件
     */
    public static void reportEvent(String eventId) {
        // Each call builds a fresh map holding only eventid, so reports share no state between
        // calls.
        Map<String, Object> params = new HashMap<>();
        params.put("eventid", eventId);
        SafetyEventTracker.trackEvent(params);
    }
}
