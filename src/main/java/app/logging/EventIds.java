/*
 * String event ids that callers pass to EventReporter, whose LogReporter copies the chosen id into
 * the eventId of each uploaded record, so the id is the only field telling one event kind from
 * another. Most ids are small positive numbers, the error ids use negative values (-1, -2, -110),
 * and the numbers are neither contiguous nor listed in order.
 */
package app.logging;

public interface EventIds {

    /**
     * 进入sdk
     */
    String EVENT_ID_ENTER_SDK                 = "1";
    /**
     * 流程请求
     */
    String EVENT_ID_PROCEDURE_REQUEST         = "2";
    /**
     * 流程返回
     */
    String EVENT_ID_PROCEDURE_CALLBACK        = "3";
    /**
     * 流程下一步
     */
    String EVENT_ID_PROCEDURE_NEXT            = "4";
    /**
     * 人车合一触发
     */
    String EVENT_ID_DORVONIX_TRIGGER           = "5";
    /**
     * 人车合一返回
     */
    String EVENT_ID_DORVONIX_CALLBACK          = "6";
    /**
     * 人脸识别触发
     */
    String EVENT_ID_FACE_TRIGGER              = "7";
    /**
     * 人脸识别返回
     */
    String EVENT_ID_FACE_CALLBACK             = "8";
    /**
     * 门神触发
     */
    String EVENT_ID_NORTANIX_TRIGGER           = "9";
    /**
     * 门神回调返回
     */
    String EVENT_ID_NORTANIX_CALLBACK          = "10";
    /**
     * OCR触发
     */
    String EVENT_ID_OCR_TRIGGER               = "11";
    /**
     * OCR返回
     */
    String EVENT_ID_OCR_CALLBACK              = "12";
    /**
     * H5页面创建
     */
    String EVENT_ID_PAGE_H5_TRIGGER           = "13";
    /**
     * 错误状态通知
     */
    String EVENT_ID_ERROR_TRIGGER             = "-1";
    /**
     * 错误状态返回
     */
    String EVENT_ID_ERROR_CALLBACK            = "-2";
    /**
     * 页面加载
     */
    String EVENT_ID_ENTER_PAGE_NATIVE_TRIGGER = "14";
    /**
     * h5页面关闭
     */
    String EVENT_ID_PAGE_H5_CLOSE             = "16";
    /**
     * Takes 17, between the H5 close id 16 and the native close id 18; a new id should not reuse a
     * listed value, since two kinds sharing one string could not be told apart in the upload.
     */
    String EVENT_ID_PAGE_H5_PRESS_BUTTON="17";
    /**
     * Native页面关闭
     */
    String EVENT_ID_PAGE_NATIVE_CLOSE         = "18";
    /**
     * Native页面点击按钮
     */
    String EVENT_ID_PAGE_NATIVE_PRESS_BUTTON  = "19";
    /**
     * greatwall请求oneid
     */
    String EVENT_ID_VELSAZA_GET_ONEID       = "20";

    /**
     * 退出sdk
     */
    String EVENT_ID_EXIT_SDK                  = "49";

    /**
     * 引导页展示
     */
    String EVENT_ID_GUIDEPAGE_VIEW            = "54";

    /**
     * 引导页开始
     */
    String EVENT_ID_GUIDEPAGE_BEGIN           = "55";

    /**
     * Declared out of order: 15 fills the gap between 14 and 16.
     */
    String EVENT_ID_END_TRIGGER = "15";

    /**
     * 其他一些异常上报
     */
    String EVENT_ID_LOG_EXCEPTION = "-110";

}
