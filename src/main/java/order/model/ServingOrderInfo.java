package order.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

import java.util.List;

/***
 * 行程信息
 */
public interface ServingOrderInfo extends IMServiceProvider.TripState, OrderServiceProvider.Order {
    // 固定价格
    int FIXED_PRICE_TYPE = 0;
    // 实时价格，计价器
    int REAL_TIME_TYPE = 1;

    // 行程未开始前计费
    int START_BILL_TYPE_BEFORE_BEGIN_CHARGE = 1;

    //获取订单id
    String getOrderId();

    /**
     * Compare with START_BILL_TYPE_BEFORE_BEGIN_CHARGE (1) to detect billing before the trip
     * begins.
     */
    int getBillType();

    // 获取计价类型
    int getPriceType();

    boolean isPrepaid();

    boolean isTimeout();

    //该订单是否是拼车的
    boolean isCarpool();

    /**
     * 是否已经支付
     *
     * @return true 已支付
     */
    boolean isPaid();

    //司机是否达到平台
    boolean isDriverArrived();

    // 是否支付成功
    boolean isPassengerPaid();

    // 是否需要再支付
    boolean isNeedPay();

    //是否完成
    boolean isFinished();

    //是否可以取消
    boolean isCancelable();

    /**
     * 判断是取消订单是否合法
     *
     * @return true 合法
     */
    boolean isCancelAllowed();

    // 获取终点名称
    String getDestinationName();

    //获取备注
    String getRemark();

    //获取路径
    List<MapServiceProvider.Poi> getRoutePois();

    //判断订单是否已经过期
    boolean isExpired();

    // 判断是否支持
    boolean isSupported();

    /**
     * 判断目的地是否已经设置
     *
     * @return true 设置了目的地
     */
    boolean isDestinationSet();

    /**
     * 获取是否是在路上
     */
    boolean isOnRoute();

    // 是否已规划路线
    boolean isRoutePlanned();

    /**
     * Whether the price may be shown to the user.
     */
    boolean isShowPrice();

    // 失效订单
    boolean isInvalid();

    /**
     * Kept apart from isExpired and isInvalid; each has its own getter.
     */
    boolean isOVerdue();

    /**
     * 判断是否是预约
     *
     * @return true 是预约
     */
    boolean isReserved();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    //判断是否是共享
    boolean isShared();

    /**
     * Expected to return one of the OrderType values: INSTANT 0, PREORDER 1 or INVALID 2.
     */
    @Override
    int getOrderType();

    /**
     * Expected to return an OrderStatus code. The codes are not contiguous; for example, 3 is
     * unused.
     */
    @Override
    int getOrderStatus();
}
