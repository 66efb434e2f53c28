package app.driverapi;

/**
 * Deprecated session contract kept on the SDK surface.
 */
@Deprecated
@annotation.SdkApi
public interface DriverSession {

    /**
     * @return 用户身份是否合法
     */
    boolean isValid();

    /**
     * @return 当前会话是否已经过期
     */
    boolean isExpired();

    /**
     * @return sessionId
     */
    String getSessionId();

}
