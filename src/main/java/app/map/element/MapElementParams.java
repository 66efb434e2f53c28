/*
 * Mutable holder passing a context, an order id, park-line parameters, a flag and the callback for
 * cleared or created route elements.
 */
package app.map.element;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

public class MapElementParams {
    public ParkLineParam parkLineParam;

    public Context mContext;
    /**
     * 订单id
     */
    public String orderId;
    /*
    * 默认为false
    */
    public boolean isV6XMin = false;

    /**
     * 对外回调
     */
    public MapElementDrawCallback mapElementDrawCallback;
}
