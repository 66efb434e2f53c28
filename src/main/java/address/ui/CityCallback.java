/*
 * A single-method listener that receives the chosen RpcCity through onCitySelected.
 */
package address.ui;

import com.sdk.poibase.model.city.RpcCity;

public interface CityCallback {
    void onCitySelected(RpcCity city);
}
