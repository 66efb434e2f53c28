package callback;

/**
 *
 * 状态回调，通过下面三个方法来获取sdk的状态
 */
public interface StatusCallback {
    //通过数字状态码code来获取其文本描述
    void onStatusCode(int statusCode, String statusText);
    //通过文本描述来区分不同的状态
    void onStatusText(String statusText);
    //错误码
    void onStatusDetail(int statusCode, String statusErrorData, String statusErrorMsg);
}
