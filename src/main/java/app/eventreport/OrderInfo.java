package app.eventreport;

/**
 * manage the order information what have to passed by connector
 */
public interface OrderInfo {
    /**
     * Every getter returns a String, numeric values such as coordinates included, so callers must
     * parse them.
     */
    public String getTravelID();

    public String getOrderStatus();

    public String getOrderType();

    public String getStartPoint();
    public String getEndPoint();

    public String getRouteID();

    public String getOrderID();

    // destination location
    public String getDestination();

    public String getOriginName();

    /**
     * Deprecated: prefer getStartPoint, getEndPoint or getDestination for positions.
     */
    public @Deprecated
    String getLatitude();

    public @Deprecated
    String getLongitude();

    // start point direction
    public String getDirection();

    public String getPassengerPhone();

}
