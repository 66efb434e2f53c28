/*
 * Supplies page, entrance page and caller ids; PAGE_ID_PICKUP_COMFIRM selects the pickup-confirm
 * drag event.
 */
package app.map;

public interface MapPageInfo {

    public static final String PAGE_ID_HOME = "homepage";
    public static final String PAGE_ID_PICKUP_COMFIRM = "pickupconfirm";

    String getPageId();
    String getEntrancePageId();
    String getCallerId();

}
