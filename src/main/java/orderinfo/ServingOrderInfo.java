/*
 * Only getters, with no defaults, so an implementer supplies every one; order.ServingOrderInfo
 * extends it and reads getStatus and isPoolOrder again under other names. The ids come in mixed
 * types: getSid, getBusinessId and getImProductId are ints, the user and IM passenger ids are
 * longs, and the order, service and travel ids are Strings.
 */
package orderinfo;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

/**
 * An order that is being served, as the serving flow, the IM and the location report read it:
 * its ids and status, the passenger, the route points, the IM keys and the travel it belongs to.
 */
public interface ServingOrderInfo {
    int getSid();
    int getBusinessId();
    String getOrderId();
    /**
     * order.ServingOrderInfo.getOrderStatus returns this value unchanged.
     */
    int getStatus();
    String getPassengerHeadUrl();
    String getNickName();
    String getPhone();
    String getDriverBindData();
    boolean isNewOrder();
    boolean isWaitingForPassenger();
    boolean isOngoing();
    boolean isCompleted();
    boolean isClosedStatus();
    int getOrderType();
    boolean isSharedOrder();
    boolean isUnfinished();
    boolean isSupportCall();
    /**
     * order.ServingOrderInfo.isCarpool returns this value unchanged.
     */
    boolean isPoolOrder();
    long getCurrentUserId();
    long getImPassengerId();
    String getImSecretKey();
    String getCurrentUserToken();
    int getImProductId();
    int getImBackgroundRes();
    /**
     * The route points come as MapServiceProvider.Poi: one start point, one end point, and a list
     * of stopovers.
     */
    MapServiceProvider.Poi getFromPoi();
    MapServiceProvider.Poi getToPoi();
    List<MapServiceProvider.Poi> getStopoverPois();
    String getThemeColor();
    boolean isDisplayable();
    boolean isRecordRequired();
    boolean isLocked();
    String getStriveCarLevel();
    String getServiceId();
    String cityId();
    String getBaseProductId();
    boolean isSpecialStatus();
    boolean isTravelOrder();
    boolean isTravelWaiting();
    String getTravelId();
    boolean isTravelArrived();
    int getTravelFlag();
    boolean needsSplitDisplay();
    boolean isFinishable();
    boolean isUnknownStatus();
    String getSubtitle();
    String getExtraInfo();
    boolean isPaid();
    boolean isInProgress();
    int getMappedStatus();
}
