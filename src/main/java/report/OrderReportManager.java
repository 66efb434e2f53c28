/*
 * Holds one int status in the shared instance; volatile makes a value set on one thread visible to
 * readers on others.
 */
package report;

/**
 * Keeps the status of the order that the map's reports go with; the map scenes' dispatcher
 * (app.navi.business.BusinessDispatcher) sets it when a scene stops. The map report manager
 * k9.ReportManager holds the same status (REPORT_STATUS_END is 3).
 */
public final class OrderReportManager {

    private static final OrderReportManager INSTANCE = new OrderReportManager();

    /**
     * Starts at 0 until setOrderStatus is first called.
     */
    private volatile int orderStatus;

    private OrderReportManager() {
    }

    public static OrderReportManager getInstance() {
        return INSTANCE;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
