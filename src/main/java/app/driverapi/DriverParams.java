package app.driverapi;

/**
 * Driver parameters the SDK reads; refresh reloads them and reset clears them.
 */
@annotation.SdkApi
public interface DriverParams {

    /**
     * 获取AppType
     *
     * @return AppType
     */
    int getAppType();

    /**
     * 获取业务大类型
     *
     * @return 业务大类型
     */
    int getBizType();

    /**
     * 获取token
     *
     * @return token
     */
    String getToken();

    /**
     * 获取司机的userId
     *
     * @return userId
     */
    String getUserId();

    /**
     * 获取城市id
     *
     * @return 城市id
     */
    String getCityId();

    /**
     * 获取司机id
     *
     * @return 司机id
     */
    String getDriverId();

    /**
     * Returns the driver's plate number.
     */
    String getPlateNumber();

    /**
     * 获取当前行程id
     *
     * @return orderId
     */
    String getOrderId();

    /**
     * 刷新司机参数
     */
    void refresh();

    /**
     * 重置司机数据
     */
    void reset();

}
