/*
 * Holds the parameters of a navigation request as public fields with getters and setters, and
 * every field is readable and writable directly. The nested builder owns one private working
 * instance; each with-method forwards to the matching setter and returns the builder so calls can
 * be chained. build() then copies that instance field by field through the copy constructor. The
 * copy is shallow: the passway list, route strategy, guide point and page type are shared by
 * reference with the builder's instance. Later with-calls on the same builder therefore leave an
 * already built object unchanged, but changing the contents of a shared list shows up in both.
 * toString prints every field for logging.
 */
package app.navrequest;

import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * request 请求参数封装
 */
public class NaviRequestParam {

    /**
     * Values for naviPage. The field defaults to -1, which matches none of these three, so a page
     * that was never set can be told apart from light navigation (0).
     */
    public static final int NAVIPAGE_LIGHTNAVI = 0;
    public static final int NAVIPAGE_FULLNAVI = 1;
    public static final int NAVIPAGE_MULTIROUTES = 2;

    public boolean autoNav;
    public String naviEngine;
    public String orderId;
    /**
     * There is no plain getter for this field; it is read through getPassengerIdValue, which the
     * copy constructor also uses.
     */
    public String passengerId;
    /**
     * 订单阶段
     */
    public int orderStage;

    public String dispatchId;
    public String dispatchType;

    /**
     * Like the other int fields without an initializer, source and bizType are 0 when never set,
     * so an unset value looks the same as an explicit 0.
     */
    public int source;
    public int bizType;
    public String passengerTraceId;
    public boolean requestExtendData;
    public boolean yawResidentialEnable;
    public boolean newAccidentBubbleEnable;
    public boolean isBTSScene;
    public boolean newVecEnlargeMapEnable;

    public String tripId; // 订单行程id
    public String plateNumber; // 车牌
    public RouteStrategy routeStrategy;
    public boolean isDolphin;
    /**
     * The -1 default lies outside the NAVIPAGE constants 0 to 2 and survives the copy in build(),
     * so readers can detect that no page was chosen.
     */
    public int naviPage = -1; // 判断当前导航，是展开页还是省流页
    public boolean manualStartPoint;
    /**
     * The caller's list is stored as given, not copied. The builder's instance, every object built
     * from it and the caller all see the same list.
     */
    public List<NaviPoi> haitunPasswayList;
    public GuidePoint guidePoint;
    /**
     * The default of 0 is the value that keeps the arrival check on. Neither the setter nor the
     * builder checks the range, so any other int is stored unchanged.
     */
    public int notAutoArrive = 0; // 端上参数，是否进行自流的到达点判断 1:不进行自主到达判断 0:进行自主到达点判断

    /**
     * Starting at UNKNOWN instead of null means getPageType returns a non-null value unless
     * setPageType(null) is called explicitly.
     */
    public PageType pageType = PageType.UNKNOWN;

    /**
     * Starts as an empty string rather than null. toString prints it without the quotes placed
     * around the other string fields.
     */
    public String hhSfcType = "";

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setYawResidentialEnable(boolean yawResidentialEnable) {
        this.yawResidentialEnable = yawResidentialEnable;
    }

    public void setHaitunPasswayList(List<NaviPoi> haitunPasswayList) {
        this.haitunPasswayList = haitunPasswayList;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    /**
     * This is the only read access to passengerId; the copy constructor depends on it to carry the
     * value into built objects.
     */
    public String getPassengerIdValue() {
        return passengerId;
    }

    public boolean isBTSScene() {
        return isBTSScene;
    }

    public void setBTSScene(boolean isBTSScene) {
        this.isBTSScene = isBTSScene;
    }

    public void setGuidePoint(GuidePoint guidePoint) {
        this.guidePoint = guidePoint;
    }

    /**
     * Any int is accepted here without a range check; the field comment gives meanings only for 0
     * and 1.
     */
    public void setNotAutoArrive(int notAutoArrive) {
        this.notAutoArrive = notAutoArrive;
    }

    public String getNaviEngine() {
        return naviEngine;
    }

    public int getNotAutoArrive() {
        return notAutoArrive;
    }

    /**
     * Accumulates values in one mutable params instance and hands out snapshots of it. Because
     * params is public, callers can also write to it directly, and such writes are captured by the
     * next build() the same way as with-calls.
     */
    public static class NaviRequestParamBuilder {

        public NaviRequestParam params;

        /**
         * The fresh instance carries the field defaults: naviPage -1, pageType UNKNOWN, hhSfcType
         * "" and notAutoArrive 0. Values that are never set stay at these defaults in the built
         * object.
         */
        public NaviRequestParamBuilder() {
            params = new NaviRequestParam();
        }

        /**
         * As with every with-method, null is stored as given. Calling the same with-method twice
         * keeps only the last value.
         */
        public NaviRequestParamBuilder withPassengerId(String passengerId) {
            params.setPassengerId(passengerId);
            return this;
        }

        public NaviRequestParamBuilder withDispatchId(String dispatchId) {
            params.setDispatchId(dispatchId);
            return this;
        }

        public NaviRequestParamBuilder withManualStartPoint(boolean manualStartPoint) {
            params.setManualStartPoint(manualStartPoint);
            return this;
        }

        public NaviRequestParamBuilder withNewVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
            params.setNewVecEnlargeMapEnable(newVecEnlargeMapEnable);
            return this;
        }

        public NaviRequestParamBuilder withBizType(int bizType) {
            params.setBizType(bizType);
            return this;
        }

        public NaviRequestParamBuilder withGuidePoint(GuidePoint guidePoint) {
            params.setGuidePoint(guidePoint);
            return this;
        }

        public NaviRequestParamBuilder withNaviEngine(String naviEngine) {
            params.setNaviEngine(naviEngine);
            return this;
        }

        public NaviRequestParamBuilder withYawResidentialEnable(boolean enable) {
            params.setYawResidentialEnable(enable);
            return this;
        }

        public NaviRequestParamBuilder withAutoNav(boolean autoNav) {
            params.setAutoNav(autoNav);
            return this;
        }

        public NaviRequestParamBuilder withHhSfcType(String sfcType) {
            params.setHhSfcType(sfcType);
            return this;
        }

        public NaviRequestParamBuilder withNewAccidentBubbleEnable(boolean enable) {
            params.setNewAccidentBubbleEnable(enable);
            return this;
        }

        public NaviRequestParamBuilder withTripId(String tripId) {
            params.setTripId(tripId);
            return this;
        }

        public NaviRequestParamBuilder withDolphin(boolean dolphin) {
            params.setDolphin(dolphin);
            return this;
        }

        public NaviRequestParamBuilder withPageType(PageType type) {
            params.setPageType(type);
            return this;
        }

        public NaviRequestParamBuilder withDispatchType(String dispatchType) {
            params.setDispatchType(dispatchType);
            return this;
        }

        public NaviRequestParamBuilder withSource(int source) {
            params.setSource(source);
            return this;
        }

        public NaviRequestParamBuilder withRouteStrategy(RouteStrategy strategy) {
            params.setRouteStrategy(strategy);
            return this;
        }

        public NaviRequestParamBuilder withOrderId(String orderId) {
            params.setOrderId(orderId);
            return this;
        }

        public NaviRequestParamBuilder withOrderStage(int stage) {
            params.setOrderStage(stage);
            return this;
        }

        public NaviRequestParamBuilder withPlateNumber(String plateNumber) {
            params.setPlateNumber(plateNumber);
            return this;
        }

        public NaviRequestParamBuilder withBTSScene(boolean BTSScene) {
            params.setBTSScene(BTSScene);
            return this;
        }

        public NaviRequestParamBuilder withRequestExtendData(boolean requestExtendData) {
            params.setRequestExtendData(requestExtendData);
            return this;
        }

        public NaviRequestParamBuilder withNotAutoArrive(int notAutoArrive) {
            params.setNotAutoArrive(notAutoArrive);
            return this;
        }

        public NaviRequestParamBuilder withNaviPage(int naviPage) {
            params.setNaviPage(naviPage);
            return this;
        }

        public NaviRequestParamBuilder withPassengerTraceId(String passengerTraceId) {
            params.setPassengerTraceId(passengerTraceId);
            return this;
        }

        /**
         * Stores the list reference, so changes the caller makes to the list after build() are
         * visible in the built object.
         */
        public NaviRequestParamBuilder withHaitunPasswayList(List<NaviPoi> haitunPasswayList) {
            params.setHaitunPasswayList(haitunPasswayList);
            return this;
        }

        /**
         * Each call returns a new copy of the working instance. For example,
         * withOrderId("A").build() followed by withOrderId("B").build() produces two objects with
         * orderId "A" and "B": the second with-call only replaces the builder's field, after the
         * first copy was already taken.
         */
        public NaviRequestParam build() {
            return new NaviRequestParam(params);
        }
    }

    public int getBizType() {
        return bizType;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Returns the stored reference, or null if none was set. It is the same list object held by
     * the builder and by every copy made from it.
     */
    public List<NaviPoi> getHaitunPasswayList() {
        return haitunPasswayList;
    }

    /**
     * Returns -1 when no page was ever set, a value that differs from all three NAVIPAGE
     * constants.
     */
    public int getNaviPage() {
        return naviPage;
    }

    public void setPassengerTraceId(String passengerTraceId) {
        this.passengerTraceId = passengerTraceId;
    }

    public void setAutoNav(boolean autoNav) {
        this.autoNav = autoNav;
    }

    public void setHhSfcType(String hhSfcType) {
        this.hhSfcType = hhSfcType;
    }

    public boolean isAutoNav() {
        return autoNav;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The parameter name differs from the field isDolphin, so the assignment needs no this
     * qualifier.
     */
    public void setDolphin(boolean dolphin) {
        isDolphin = dolphin;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setNewVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
        this.newVecEnlargeMapEnable = newVecEnlargeMapEnable;
    }

    public boolean isNewVecEnlargeMapEnable() {
        return newVecEnlargeMapEnable;
    }

    public boolean isYawResidentialEnable() {
        return yawResidentialEnable;
    }

    public boolean isManualStartPoint() {
        return manualStartPoint;
    }

    /**
     * Returns UNKNOWN when never set, because of the field initializer.
     */
    public PageType getPageType() {
        return pageType;
    }

    public GuidePoint getGuidePoint() {
        return guidePoint;
    }

    public void setRequestExtendData(boolean requestExtendData) {
        this.requestExtendData = requestExtendData;
    }

    public String getTripId() {
        return tripId;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public RouteStrategy getRouteStrategy() {
        return this.routeStrategy;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setNaviEngine(String naviEngine) {
        this.naviEngine = naviEngine;
    }

    public boolean isDolphin() {
        return isDolphin;
    }

    public boolean isRequestExtendData() {
        return requestExtendData;
    }

    public void setNaviPage(int naviPage) {
        this.naviPage = naviPage;
    }

    public void setManualStartPoint(boolean manualStartPoint) {
        this.manualStartPoint = manualStartPoint;
    }

    public int getSource() {
        return source;
    }

    public boolean isNewAccidentBubbleEnable() {
        return newAccidentBubbleEnable;
    }

    public String getPassengerTraceId() {
        return passengerTraceId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Returns "" rather than null when never set.
     */
    public String getHhSfcType() {
        return hhSfcType;
    }

    public void setNewAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
        this.newAccidentBubbleEnable = newAccidentBubbleEnable;
    }


    /**
     * Lists all 26 fields under the prefix "ReqParam". String fields are quoted, except hhSfcType,
     * so a null string prints as 'null'. Enum, list and object fields use their own toString.
     */
    @Override
    public String toString() {
        return "ReqParam{" + "autoNav=" + autoNav + ", naviEngine='" + naviEngine + '\'' + ", orderId='" + orderId
                + '\'' + ", orderStage=" + orderStage + ", dispatchId='" + dispatchId + '\'' + ", dispatchType='"
                + dispatchType + '\'' + ", source=" + source + ", bizType=" + bizType + ", passengerTraceId='"
                + passengerTraceId + '\'' + ", requestExtendData=" + requestExtendData + ", yawResidentialEnable="
                + yawResidentialEnable + ", newAccidentBubbleEnable=" + newAccidentBubbleEnable + ", isBTSScene="
                + isBTSScene + ", newVecEnlargeMapEnable=" + newVecEnlargeMapEnable + ", passengerId='" + passengerId + '\''
                + ", pageType=" + pageType + ", tripId='" + tripId + '\'' + ", plateNumber='" + plateNumber + '\''
                + ", routeStrategy=" + routeStrategy + ", isDolphin=" + isDolphin + ", naviPage=" + naviPage
                + ", manualStartPoint=" + manualStartPoint + ", haitunPasswayList=" + haitunPasswayList + ", guidePoint="
                + guidePoint + ", notAutoArrive=" + notAutoArrive + ", hhSfcType=" + hhSfcType + '}';
    }

    /**
     * Leaves every field at its declared default, including naviPage -1 and pageType UNKNOWN.
     */
    public NaviRequestParam() {
    }

    /**
     * Copies each of the 26 fields through its getter; passing null fails with a
     * NullPointerException on the first call. Primitives and strings are copied as values, while
     * the list, route strategy, guide point and page type are shared references.
     */
    public NaviRequestParam(NaviRequestParam param) {
        this.autoNav = param.isAutoNav();
        this.naviEngine = param.getNaviEngine();
        this.orderId = param.getOrderId();
        this.passengerId = param.getPassengerIdValue();
        this.orderStage = param.getOrderStage();
        this.dispatchId = param.getDispatchId();
        this.dispatchType = param.getDispatchType();
        this.source = param.getSource();
        this.bizType = param.getBizType();
        this.passengerTraceId = param.getPassengerTraceId();
        this.requestExtendData = param.isRequestExtendData();
        this.yawResidentialEnable = param.isYawResidentialEnable();
        this.newAccidentBubbleEnable = param.isNewAccidentBubbleEnable();
        this.isBTSScene = param.isBTSScene();
        this.newVecEnlargeMapEnable = param.isNewVecEnlargeMapEnable();
        this.tripId = param.getTripId();
        this.plateNumber = param.getPlateNumber();
        this.routeStrategy = param.getRouteStrategy();
        this.isDolphin = param.isDolphin();
        // Copying naviPage as it is keeps an unset -1 distinguishable in the built object.
        this.naviPage = param.getNaviPage();
        this.manualStartPoint = param.isManualStartPoint();
        // Only the reference is copied, so both objects point to one list and a change to its
        // contents affects both.
        this.haitunPasswayList = param.getHaitunPasswayList();
        this.guidePoint = param.getGuidePoint();
        // If setPageType(null) was called on the source, the copy also holds null rather than
        // falling back to UNKNOWN.
        this.pageType = param.getPageType();
        this.notAutoArrive = param.getNotAutoArrive();
        // An empty hhSfcType stays empty and a null one stays null; this constructor does not
        // normalize values.
        this.hhSfcType = param.getHhSfcType();
    }
}
